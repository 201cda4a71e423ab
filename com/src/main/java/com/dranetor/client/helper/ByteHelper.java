package com.dranetor.client.helper;

/**
 * Splits 16- and 32-bit values into halves. Results are signed Java types, so halves at or above
 * 0x80 or 0x8000 come back negative.
 */
public final class ByteHelper {
    /**
     * Extracts high byte a 16-bit data type
     * 
     * @param l
     *            16-bit data type short
     * @return byte --- high byte
     */
    public static final byte HIBYTE(short l) {
        // Masking after the shift drops the sign-extended bits. (short)0x1234 gives 0x12, and
        // (short)0x8000 gives (byte)0x80, which is -128.
        return (byte) ((l >> 8) & 0xFF);
    }

    /**
     * Extracts high word a 32-bit data type
     * 
     * @param l
     *            32-bit data type int
     * @return short --- high word
     */
    public static final short HIWORD(int l) {
        return (short) ((l >> 16) & 0xFFFF);
    }

    /**
     * Extracts low byte a 16-bit data type
     * 
     * @param l
     *            16-bit data type short
     * @return byte --- low byte
     */
    public static final byte LOBYTE(short l) {
        return (byte) l;
    }

    /**
     * Extracts low word a 32-bit data type
     * 
     * @param l
     *            32-bit data type int
     * @return short --- low word
     */
    public static final short LOWORD(int l) {
        // The narrowing cast keeps the low 16 bits, so 0x12345678 gives 0x5678.
        return (short) l;
    }

}
