/*
 * Reads little-endian values from a DataInput, building every multi-byte number from single bytes
 * read low byte first, and counts the bytes consumed in curByteN. The DataInput methods map onto
 * these little-endian readers, so readInt, readLong and readShort here decode little-endian rather
 * than DataInput's big-endian order. seek only moves forward by skipping; readBoolean, readLine
 * and readUTF always throw IOException.
 */
package com.dranetor.Utilities;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;

public class LittleEndianDataInputStream implements LittleEndianDataInput, DataInput, StreamRandomAccess
{
	protected DataInput in;
	/**
	 * Bytes consumed so far; every read goes through readInt8u, readInt8s, readFully or skipBytes,
	 * each of which advances it, and the byte-array subclass resets it on a backward seek.
	 */
	protected int curByteN;
	
	public LittleEndianDataInputStream(DataInput in_)
	{
		in = in_;
	}
	
	public void close() throws IOException
	{
		if (in instanceof DataInputStream)
		{
			((DataInputStream)in).close();
		}
	}

	public long readInt64s() throws IOException
	{
		long low = readInt32u();
		// The low 32 bits come first and are read unsigned, so they add without sign extension;
		// the high half is signed and carries the sign of the result.
		return ((long)readInt32s() << 32) + low;
	}

	public long readInt32u() throws IOException
	{
		long low = readInt16u();
		// Both halves are unsigned and the result is a long, so values up to 4294967295 stay
		// positive.
		return ((long)readInt16u() << 16) + low;
	}

	public int readInt32s() throws IOException
	{
		int low = readInt16u();
		return (readInt16s() << 16) + low;
	}

	public int readInt16u() throws IOException
	{
		int low = readInt8u();
		return (readInt8u() << 8) + low;
	}

	public int readInt16s() throws IOException
	{
		int low = readInt8u();
		// Only the high byte is signed: bytes 0xFE 0xFF give (-1 << 8) + 254 = -2.
		int i = (readInt8s() << 8) + low;
			return i;
	}

	public int readInt8u() throws IOException
	{
		// readUnsignedByte yields 0..255, so the wider readers can add this as a low part without
		// sign extension.
		int b = in.readUnsignedByte();
		curByteN++;
		return b;
	}

	public int readInt8s() throws IOException
	{
		int b = in.readByte();
		curByteN++;
		return b;
	}

	/* (non-Javadoc)
	 * @see java.io.DataInput#readBoolean()
	 */
	public boolean readBoolean() throws IOException
	{
		throw new IOException("LittleEndianDataInputStream: 'readBoolean' not implemented.");
	}

	/* (non-Javadoc)
	 * @see java.io.DataInput#readByte()
	 */
	public byte readByte() throws IOException
	{
		return (byte)readInt8s();
	}

	/* (non-Javadoc)
	 * @see java.io.DataInput#readChar()
	 */
	public char readChar() throws IOException
	{
		return (char)readInt16u();
	}

	/* (non-Javadoc)
	 * @see java.io.DataInput#readDouble()
	 */
	public double readDouble() throws IOException
	{
		return Double.longBitsToDouble(readInt64s());
	}

	/* (non-Javadoc)
	 * @see java.io.DataInput#readFloat()
	 */
	public float readFloat() throws IOException
	{
		return Float.intBitsToFloat(readInt32s());
	}

	/* (non-Javadoc)
	 * @see java.io.DataInput#readFully(byte[])
	 */
	public void readFully(byte[] b) throws IOException
	{
		in.readFully(b);
		curByteN += b.length;
	}

	/* (non-Javadoc)
	 * @see java.io.DataInput#readFully(byte[], int, int)
	 */
	public void readFully(byte[] b, int off, int len) throws IOException
	{
		in.readFully(b, off, len);
		curByteN += len;
	}

	/* (non-Javadoc)
	 * @see java.io.DataInput#readInt()
	 */
	public int readInt() throws IOException
	{
		return readInt32s();
	}

	/* (non-Javadoc)
	 * @see java.io.DataInput#readLine()
	 */
	public String readLine() throws IOException
	{
		throw new IOException("LittleEndianDataInputStream: 'readLine' not implemented.");
	}

	/* (non-Javadoc)
	 * @see java.io.DataInput#readLong()
	 */
	public long readLong() throws IOException
	{
		return readInt64s();
	}

	/* (non-Javadoc)
	 * @see java.io.DataInput#readShort()
	 */
	public short readShort() throws IOException
	{
		return (short)readInt16s();
	}

	/* (non-Javadoc)
	 * @see java.io.DataInput#readUnsignedByte()
	 */
	public int readUnsignedByte() throws IOException
	{
		return readInt8u();
	}

	/* (non-Javadoc)
	 * @see java.io.DataInput#readUnsignedShort()
	 */
	public int readUnsignedShort() throws IOException
	{
		return readInt16u();
	}

	/* (non-Javadoc)
	 * @see java.io.DataInput#readUTF()
	 */
	public String readUTF() throws IOException
	{
		throw new IOException("LittleEndianDataInputStream: 'readUTF' not implemented.");
	}

	/* (non-Javadoc)
	 * @see java.io.DataInput#skipBytes(int)
	 */
	public int skipBytes(int n) throws IOException
	{
		// The wrapped stream may skip fewer bytes than requested, so only the reported count is
		// added.
		n = in.skipBytes(n);
		curByteN += n;
		return n;
	}

	/* (non-Javadoc)
	 * @see com.dranetor.Utilities.StreamRandomAccess#getCurByteN()
	 */
	public int getCurByteN()
	{
		return curByteN;
	}
	
	/* (non-Javadoc)
	 * @see com.dranetor.Utilities.StreamRandomAccess#seek(int)
	 */
	public void seek(int byteN) throws IOException
	{
		if (byteN == curByteN)
			return;

		if (byteN < curByteN)
			throw new IOException("LittleEndianDataInputStream: 'seek' cannot go backwards.");
		
		int nBytesToSkip = byteN - curByteN;				
		// Repeats because skipBytes may fall short; a skip of zero or less means the stream ended
		// before byteN.
		while (nBytesToSkip > 0)
		{
			int nCanSkip = skipBytes(nBytesToSkip);
			if (nCanSkip <= 0)			
				throw new IOException("LittleEndianDataInputStream: 'seek' cannot go beyond end of file.");
			nBytesToSkip -= nCanSkip;
		}		
	}

}
