package com.dranetor.Utilities;

import java.io.DataInput;
import java.io.IOException;

/**
 * Class for reading bitfields in smaller chunks than a byte. Chunk
 * size must be 1, 2, 4 or 8 bits.
 */
public class SubByteDataInputStream
{
	private DataInput in;	// Input stream to read from
	private int nBitsPerInt;// Size of a sub-byte int
	private int curByte;	// Current byte
	private int mask;		// Mask to apply to get current int
	private int shift;		// Shift value to get current int
	
	/**
	 * Create a stream for reading sub-byte chunks of data.
	 * @param in_ The DataInput from which we should read the data
	 * @param nBitsPerInt_ Size of a "sub-byte int" in bits (must be 1, 2, 4 or 8)
	 */
	public SubByteDataInputStream(DataInput in_, int nBitsPerInt_)
	{
		in = in_;
		nBitsPerInt = nBitsPerInt_;
		
		// Any other width leaves mask at 0, so every read returns 0.
		switch (nBitsPerInt) {
			case 1: mask = 0x01; break; //00000001;
			case 2: mask = 0x03; break; //00000011;
			case 4: mask = 0x0F; break; //00001111;
			case 8: mask = 0xFF; break; //11111111;
		}
		
		// A negative shift means no byte is buffered, so the first read fetches one.
		shift = -1;	
	}


	/**
	 * Read the next sub-byte int from the stream
	 * @return Next sub-byte from the stream
	 * @exception IOException
	 */
	public int readUnsignedSubByte() throws IOException
	{
		// If we have gone past end of a block byte, read
		// in next block.
		
		if (shift < 0)
		{
			curByte = in.readUnsignedByte();
			// Chunks are taken most-significant first; with 2 bits the shifts go 6, 4, 2, 0 and
			// then -2 triggers the next byte.
			shift = 8 - nBitsPerInt;
		}
		
		int i = (curByte >> shift) & mask;
		
		shift -= nBitsPerInt;
		
		return i;
	}
	
	/**
	 * Read a "normal" byte (also ignores any sub-bytes that have not
	 * been read yet).
	 * @return Next byte from the stream
	 * @exception IOException
	 */
	public int readUnsignedByte() throws IOException
	{
		// Drops unread chunks of the buffered byte so the full byte read stays byte-aligned.
		ignoreRemainingSubBytes();
		return in.readUnsignedByte();
	}

	/**
	 * Ignores the remaining sub-bytes in the current byte.
	 */
	public void ignoreRemainingSubBytes()
	{
		shift = -1;
	}
}
