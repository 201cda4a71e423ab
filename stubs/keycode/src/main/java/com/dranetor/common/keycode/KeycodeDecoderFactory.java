/*
 * Stand-in (stubs/keycode): the licence keycode decoder is not in this code base. This stand-in
 * refuses every keycode; it decodes none.
 */
package com.dranetor.common.keycode;

/**
 * Hands out keycode decoders.
 */
public final class KeycodeDecoderFactory
{
    private KeycodeDecoderFactory()
    {
    }

    /**
     * @return a new decoder
     */
    public static KeyDecoderV2 getKeycodeDecoderV2()
    {
        return new KeyDecoderV2();
    }
}
