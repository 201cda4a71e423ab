package com.jalrolor.Utilities;

import java.io.DataInput;
import java.io.IOException;

/**
 * A specialized data input stream that allows multiple integers
 * of less than 8-bits to be read from a byte stream.
 */
public class SubByteDataInputStream
{
    private DataInput input;
    private int bitsPerSample;
    private int currentByte;
    private int mask;
    private int bitsRemaining;

    /**
     * Creates a data input stream to read data from the specified
     * underlying data input stream.
     * @param in a DataInput to be used as the underlying input stream.
     * @param bitsPerSample the number of bits per sample, must be 1, 2, 4 or 8.
     */
    public SubByteDataInputStream(DataInput in, int bitsPerSample)
    {
        // Only 1, 2, 4 and 8 set a mask. Any other value leaves mask at 0, so every sample reads
        // as 0.
        input = in;
        this.bitsPerSample = bitsPerSample;
        switch (bitsPerSample)
            {
            case 1: mask = (1 << 1) - 1; break;
            case 2: mask = (1 << 2) - 1; break;
            case 4: mask = (1 << 4) - 1; break;
            case 8: mask = (1 << 8) - 1; break;
            default: break;
            }
        // -1 means no byte has been loaded yet; the next readBits fetches one.
        bitsRemaining = -1;
    }

    /**
     * Returns the next sample in the stream. 
     * Samples are assumed to start at byte boundarys. If end of stream
     * is reached, IOException is thrown
     * @return int next sample
     * @exception IOException end of stream
     *
     * @see DataInput#readUnsignedByte
     */
    public int readBits() throws IOException
    {
        // Samples never cross a byte boundary. Once the low bits are used up, the next byte is
        // read.
        if (bitsRemaining < 0)
            {
            currentByte = input.readUnsignedByte();
            bitsRemaining = 8 - bitsPerSample;
            }

        // Reads from the most significant bits first. With 2 bits, byte 0xB4 gives 2, 3, 1, 0.
        int value = (currentByte >> bitsRemaining) & mask ;
        bitsRemaining -= bitsPerSample;
        return value;
    }

    /**
     * Returns the next aligned byte in the stream.
     * Advances to byte boundary and than calls DataInput.readUnsignedByte.
     * If end of stream is reached, IOException is thrown
     * @exception IOException end of stream
     *
     * @see DataInput#readUnsignedByte
     */
     public int readAlignedByte() throws IOException
    {
        alignToByte();
        return input.readUnsignedByte();
    }

    /**
     * Advances the stream to the next byte boundary.
     */
    public void alignToByte()
    {
        bitsRemaining = -1;
    }

}
