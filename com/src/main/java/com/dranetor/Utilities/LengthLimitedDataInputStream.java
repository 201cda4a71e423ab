/*
 * Wraps a DataInput so that at most nBytesInStream bytes can be consumed through it. It counts
 * bytes in curByteN and throws EOFException before any read that would cross the limit. Each
 * primitive read checks the limit, delegates to the wrapped stream, then advances the count.
 * skipBytes clamps to the limit, seek moves forward only by repeated skips, and readLine and
 * readUTF always throw IOException.
 */
package com.dranetor.Utilities;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

public class LengthLimitedDataInputStream implements DataInput, StreamRandomAccess
{
	private DataInput in;
	/**
	 * The limit in bytes, measured from this wrapper's first read; curByteN starts at 0 from the
	 * same point.
	 */
	private int nBytesInStream;
	private int curByteN;
	
	public LengthLimitedDataInputStream(DataInput in_, int nBytesInStream_)
	{
		in = in_;
		nBytesInStream = nBytesInStream_;
	}
	
	public void seekToEnd() throws IOException
	{		
		// Skipping to the limit discards any unread remainder, leaving the wrapped stream at the
		// end of this bounded region.
		seek(nBytesInStream);
	}

	public void close() throws IOException
	{
		// Only a DataInputStream is closed; any other DataInput is left open.
		if (in instanceof DataInputStream)
		{
			((DataInputStream)in).close();
		}
	}
	
	private void checkLimit(int nBytesToRead) throws IOException
	{
		// Checked before delegating, so a read that would cross the limit fails without consuming
		// bytes of the wrapped stream; e.g. with 98 of 100 bytes read, readInt needs 4 and throws.
		if (curByteN + nBytesToRead > nBytesInStream)
			throw new EOFException();
	}
	
	/* (non-Javadoc)
	 * @see java.io.DataInput#readBoolean()
	 */
	public boolean readBoolean() throws IOException
	{
		checkLimit(1);
		boolean b = in.readBoolean();
		curByteN++;
		return b;
	}

	/* (non-Javadoc)
	 * @see java.io.DataInput#readByte()
	 */
	public byte readByte() throws IOException
	{
		checkLimit(1);
		byte b = in.readByte();
		curByteN++;
		return b;
	}

	/* (non-Javadoc)
	 * @see java.io.DataInput#readChar()
	 */
	public char readChar() throws IOException
	{
		checkLimit(2);
		char c = in.readChar();
		curByteN += 2;
		return c;
	}

	/* (non-Javadoc)
	 * @see java.io.DataInput#readDouble()
	 */
	public double readDouble() throws IOException
	{
		checkLimit(8);
		double d = in.readDouble();
		curByteN += 8;
		return d;
	}

	/* (non-Javadoc)
	 * @see java.io.DataInput#readFloat()
	 */
	public float readFloat() throws IOException
	{
		checkLimit(4);
		float f = in.readFloat();
		curByteN += 4;
		return f;
	}

	/* (non-Javadoc)
	 * @see java.io.DataInput#readFully(byte[])
	 */
	public void readFully(byte[] b) throws IOException
	{
		checkLimit(b.length);
		in.readFully(b);
		curByteN += b.length;
	}

	/* (non-Javadoc)
	 * @see java.io.DataInput#readFully(byte[], int, int)
	 */
	public void readFully(byte[] b, int off, int len) throws IOException
	{
		checkLimit(len);
		in.readFully(b, off, len);
		curByteN += len;
	}

	/* (non-Javadoc)
	 * @see java.io.DataInput#readInt()
	 */
	public int readInt() throws IOException
	{
		checkLimit(4);
		int i = in.readInt();
		curByteN += 4;
		return i;
	}

	/* (non-Javadoc)
	 * @see java.io.DataInput#readLine()
	 */
	public String readLine() throws IOException
	{
		throw new IOException("LengthLimitedDataInputStream: 'readLine' not implemented.");
	}

	/* (non-Javadoc)
	 * @see java.io.DataInput#readLong()
	 */
	public long readLong() throws IOException
	{
		checkLimit(8);
		long l = in.readLong();
		curByteN += 8;
		return l;
	}

	/* (non-Javadoc)
	 * @see java.io.DataInput#readShort()
	 */
	public short readShort() throws IOException
	{
		checkLimit(2);
		short s = in.readShort();
		curByteN += 2;
		return s;
	}

	/* (non-Javadoc)
	 * @see java.io.DataInput#readUnsignedByte()
	 */
	public int readUnsignedByte() throws IOException
	{
		checkLimit(1);
		int b = in.readUnsignedByte();
		curByteN++;
		return b;
	}

	/* (non-Javadoc)
	 * @see java.io.DataInput#readUnsignedShort()
	 */
	public int readUnsignedShort() throws IOException
	{
		checkLimit(2);
		int s = in.readUnsignedShort();
		curByteN += 2;
		return s;
	}

	/* (non-Javadoc)
	 * @see java.io.DataInput#readUTF()
	 */
	public String readUTF() throws IOException
	{
		throw new IOException("LengthLimitedDataInputStream: 'readUTF' not implemented.");
	}

	/* (non-Javadoc)
	 * @see java.io.DataInput#skipBytes(int)
	 */
	public int skipBytes(int n) throws IOException
	{
		// At or past the limit, n is left unchanged, so checkLimit throws EOFException for any
		// positive n; otherwise n is clamped, e.g. curByteN 90, limit 100, n 25 gives n 10.
		if (curByteN >= nBytesInStream)
			;	 
		else if (curByteN + n > nBytesInStream)
			n = nBytesInStream - curByteN;	// would seek too far - clamp to the end of the limited stream
		
		checkLimit(n);
		// The wrapped stream may skip fewer bytes than asked, so the count advances by what it
		// reports.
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
			throw new IOException("LengthLimitedDataInputStream: 'seek' cannot go backwards.");
		
		int nBytesToSkip = byteN - curByteN;				
		// Loops because skipBytes may skip fewer bytes than requested; a target beyond the limit
		// first skips up to the limit, then the next skipBytes throws EOFException from
		// checkLimit.
		while (nBytesToSkip > 0)
		{
			int nCanSkip = skipBytes(nBytesToSkip);
			if (nCanSkip <= 0)
				throw new EOFException();
			nBytesToSkip -= nCanSkip;	// For EOF, will still throw IOE
		}		
	}

}
