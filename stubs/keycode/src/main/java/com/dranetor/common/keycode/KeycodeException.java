/*
 * Stand-in (stubs/keycode): the licence keycode decoder is not in this code base. This stand-in
 * refuses every keycode; it decodes none.
 */
package com.dranetor.common.keycode;

/**
 * A keycode could not be decoded, or a property could not be read from it.
 */
public class KeycodeException extends Exception
{
    private static final long serialVersionUID = 1L;

    public KeycodeException(String message)
    {
        super(message);
    }
}
