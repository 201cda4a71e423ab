/*
 * Little-endian reader over a byte array that, unlike its parent, can seek backwards by reopening
 * the array at the target offset.
 */
package com.dranetor.Utilities;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class LittleEndianDataByteArrayInputStream extends LittleEndianDataInputStream implements StreamRandomAccess
{
	private byte[] byteArray;

	public LittleEndianDataByteArrayInputStream(byte[] byteArray_)
	{
		super(new DataInputStream(new ByteArrayInputStream(byteArray_)));
		byteArray = byteArray_;
	}
	
	public void seek(int byteN) throws IOException
	{
		if (byteN < 0)
			throw new IOException("LittleEndianDataByteArrayInputStream: Cannot seek to a negative offset.");
		
		if (byteN >= curByteN)
			super.seek(byteN);
		else
		{
			// For a backward seek the old stream is closed and a new one starts at byteN, with
			// curByteN set to match.
			close();
			
			curByteN = byteN;
			
			in = new DataInputStream(new ByteArrayInputStream(byteArray, curByteN, byteArray.length - curByteN));
		}
	}

}
