package com.dranetor.MetafileRenderer;

import java.io.ByteArrayOutputStream;

/** Writes little-endian EMF and WMF records for the tests. */
final class MetafileBytes
{
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /**
     * ByteArrayOutputStream.write keeps only the low 8 bits, so each value goes out as 16 bits,
     * low byte first, and any higher bits are dropped.
     */
    MetafileBytes i16(int... values)
    {
        for (int v : values) {
            out.write(v);
            out.write(v >> 8);
        }
        return this;
    }

    MetafileBytes i32(int... values)
    {
        // The low half goes first, then the high half, so the 32-bit value is little-endian too.
        for (int v : values) i16(v, v >> 16);
        return this;
    }

    /** An EMF record: type, size, then 32-bit parameters. */
    MetafileBytes emr(int type, int... params)
    {
        // The size counts bytes, type and size included: emr(14, 0, 0, 20) is 8 + 12 = 20 bytes.
        return i32(type, 8 + 4 * params.length).i32(params);
    }

    /** A WMF record: size in words, function, then 16-bit parameters. */
    MetafileBytes wmr(int function, int... params)
    {
        // The size counts 16-bit words, including the two-word size and the function: wmr(0) is 3
        // words.
        return i32(3 + params.length).i16(function).i16(params);
    }

    /** An EMF header for a w x h pixel frame at 100 dpi, with room for 4 objects. */
    static MetafileBytes emf(int w, int h)
    {
        // The frame is in hundredths of a millimetre. At 100 dpi one pixel is 25.4 of them, so 100
        // px gives 2540.
        return new MetafileBytes().emr(1, 0, 0, w - 1, h - 1, 0, 0, w * 254 / 10, h * 254 / 10,
                0x464D4520, 0x10000, 0, 0, 4, 0, 0, 0, 1000, 1000, 254, 254);
    }

    /** A WMF header (memory metafile, version 0x300, 4 objects), optionally after a placeable header. */
    static MetafileBytes wmf(int[] placeableBounds)
    {
        MetafileBytes bytes = new MetafileBytes();
        if (placeableBounds != null) {
            bytes.i32(0x9AC6CDD7).i16(0).i16(placeableBounds).i16(1440).i32(0).i16(0);
        }
        return bytes.i16(1, 9, 0x300).i32(0).i16(4).i32(0).i16(0);
    }

    byte[] toByteArray()
    {
        return out.toByteArray();
    }
}
