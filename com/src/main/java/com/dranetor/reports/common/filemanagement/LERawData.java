package com.dranetor.reports.common.filemanagement;

/**
 * Converts chars to and from bytes in little-endian order, the order of
 * UTF-16LE text.
 */
public final class LERawData {

    /**
     * Allow no instances.
     */
    private LERawData () { }

    /**
     * Low byte first: bytes 0x41, 0x00 give 0x0041.
     */
    public static char charFromData ( byte[] b, int off ) {
        return (char)((b[off] & 0xFF) | ((b[off + 1] & 0xFF) << 8));
    }

    /**
     * Writes two bytes at off and off+1.
     */
    public static void charToData ( char v, byte[] b, int off ) {
        b[off] = (byte)v;
        b[off + 1] = (byte)(v >>> 8);
    }

} // class LERawData
