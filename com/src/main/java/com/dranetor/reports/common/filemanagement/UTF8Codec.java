package com.dranetor.reports.common.filemanagement;

import java.nio.charset.StandardCharsets;

/**
 * UTF-8 encoding and decoding into caller-supplied arrays.
 */
public final class UTF8Codec {

    /**
     * Allow no instances.
     */
    private UTF8Codec () { }

    /**
     * @param str the string.
     * @return the number of bytes its UTF-8 form takes.
     */
    public static int size ( String str ) {
        // The whole string is encoded just to count its bytes; encode makes the same call, so the
        // two sizes agree.
        return str.getBytes (StandardCharsets.UTF_8).length;
    }

    /**
     * Encode a string.
     * @param str the string.
     * @param dest the array to write into, with room for <code>size(str)</code> bytes from <code>off</code>.
     * @param off the offset in <code>dest</code>.
     * @return the number of bytes written.
     */
    public static int encode ( String str, byte[] dest, int off ) {
        final byte[] bytes = str.getBytes (StandardCharsets.UTF_8);
        // dest must have room for every byte; if it does not, arraycopy throws before writing
        // anything.
        System.arraycopy (bytes, 0, dest, off, bytes.length);
        return bytes.length;
    }

    /**
     * Decode UTF-8 bytes.
     * @param src the bytes.
     * @param off the offset in <code>src</code>.
     * @param len the number of bytes.
     * @param dest the array for the chars, with room for <code>len</code> chars from <code>destOff</code>.
     * @param destOff the offset in <code>dest</code>.
     * @return the number of chars decoded.
     */
    public static int decode ( byte[] src, int off, int len, char[] dest, int destOff ) {
        // Malformed bytes decode to replacement characters rather than throwing.
        final String s = new String (src, off, len, StandardCharsets.UTF_8);
        s.getChars (0, s.length (), dest, destOff);
        return s.length ();
    }

} // class UTF8Codec
