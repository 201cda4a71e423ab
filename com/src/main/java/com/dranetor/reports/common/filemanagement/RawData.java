/*
 * Packs and unpacks big-endian chars, integers and IEEE floats in a byte array at a given offset.
 * Wider widths are built from narrower ones: 64 bits as two 32-bit halves, 32 bits as two 16-bit
 * halves. No method checks bounds, so an offset too near the array's end throws
 * ArrayIndexOutOfBoundsException.
 */
package com.dranetor.reports.common.filemanagement;

/**
 * Converts numbers to and from bytes in big-endian (network, Java) order,
 * the order of <code>DataInput</code> and <code>DataOutput</code>.
 */
public final class RawData {

    /**
     * Allow no instances.
     */
    private RawData () { }

    public static char charFromData ( byte[] b, int off ) {
        return (char)Int16uFromData (b, off);
    }

    public static void charToData ( char v, byte[] b, int off ) {
        Int16ToData (v, b, off);
    }

    public static int Int16sFromData ( byte[] b, int off ) {
        // The cast to short sign-extends: bytes 0xFF 0xFE read 65534 unsigned but -2 here.
        return (short)Int16uFromData (b, off);
    }

    public static int Int16uFromData ( byte[] b, int off ) {
        // Masking with 0xFF stops byte sign extension; without it 0xFF would become -1 and set
        // every high bit.
        return ((b[off] & 0xFF) << 8) | (b[off + 1] & 0xFF);
    }

    public static void Int16ToData ( int v, byte[] b, int off ) {
        // Only the low 16 bits of v are stored; higher bits are dropped.
        b[off] = (byte)(v >>> 8);
        b[off + 1] = (byte)v;
    }

    public static int Int32sFromData ( byte[] b, int off ) {
        return ((b[off] & 0xFF) << 24) | ((b[off + 1] & 0xFF) << 16)
            | ((b[off + 2] & 0xFF) << 8) | (b[off + 3] & 0xFF);
    }

    public static long Int32uFromData ( byte[] b, int off ) {
        // Widening through the long mask keeps the result non-negative: bytes FF FF FF FF give
        // 4294967295, not -1.
        return Int32sFromData (b, off) & 0xFFFFFFFFL;
    }

    public static void Int32ToData ( int v, byte[] b, int off ) {
        Int16ToData (v >>> 16, b, off);
        Int16ToData (v, b, off + 2);
    }

    public static long Int64sFromData ( byte[] b, int off ) {
        // The low half is read unsigned, or its sign bit would fill the upper 32 bits with ones.
        return ((long)Int32sFromData (b, off) << 32) | Int32uFromData (b, off + 4);
    }

    public static void Int64ToData ( long v, byte[] b, int off ) {
        Int32ToData ((int)(v >>> 32), b, off);
        Int32ToData ((int)v, b, off + 4);
    }

    public static float FloatFromData ( byte[] b, int off ) {
        return Float.intBitsToFloat (Int32sFromData (b, off));
    }

    public static void FloatToData ( float v, byte[] b, int off ) {
        // floatToIntBits maps every NaN to one bit pattern, so NaN payloads do not survive a round
        // trip.
        Int32ToData (Float.floatToIntBits (v), b, off);
    }

    public static double DoubleFromData ( byte[] b, int off ) {
        return Double.longBitsToDouble (Int64sFromData (b, off));
    }

    public static void DoubleToData ( double v, byte[] b, int off ) {
        Int64ToData (Double.doubleToLongBits (v), b, off);
    }

} // class RawData
