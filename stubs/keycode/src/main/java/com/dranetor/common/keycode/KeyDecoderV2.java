/*
 * Stand-in (stubs/keycode): the licence keycode decoder is not in this code base. This stand-in
 * refuses every keycode; it decodes none, so no keycode is ever accepted.
 */
package com.dranetor.common.keycode;

/**
 * Decodes a licence keycode and answers questions about it. This stand-in accepts no keycode.
 */
public class KeyDecoderV2
{
    /**
     * Sets the keycode to decode.
     * @param keycode the keycode
     * @throws KeycodeException always: no keycode is valid here
     */
    public void SetKey(String keycode) throws KeycodeException
    {
        throw new KeycodeException("Keycode refused: no keycode decoder is available");
    }

    /**
     * @param name a keycode property name
     * @return never
     * @throws KeycodeException always: no keycode has been decoded
     */
    public long GetProperty(String name) throws KeycodeException
    {
        throw new KeycodeException("No keycode decoded");
    }

    /**
     * @return true: with no decoded keycode there is nothing unexpired
     * @throws KeycodeException never
     */
    public boolean IsExpired() throws KeycodeException
    {
        return true;
    }
}
