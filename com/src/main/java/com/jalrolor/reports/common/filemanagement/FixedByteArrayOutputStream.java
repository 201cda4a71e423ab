package com.jalrolor.reports.common.filemanagement;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes into a byte array of a size known in advance; writing past its end throws an IOException.
 */
public class FixedByteArrayOutputStream extends OutputStream
{
    private final byte[] bytes;
    /**
     * Number of bytes written so far, which is also the index of the next write.
     */
    private int count;

    public FixedByteArrayOutputStream(int capacity)
    {
        bytes = new byte[capacity];
    }

    public void write(int b) throws IOException
    {
        if (count >= bytes.length)
            throw new IOException("FixedByteArrayOutputStream: capacity " + bytes.length + " exceeded");
        bytes[count++] = (byte) b;
    }

    /** Returns the array itself, whose length is the capacity. */
    public byte[] getBytes()
    {
        // The array is not copied, and bytes past the written count stay zero.
        return bytes;
    }
}
