package com.dranetor.Utilities;

import java.io.IOException;

/**
 * Reads integers stored least significant byte first; the suffix tells signed (s) or unsigned (u).
 */
public interface LittleEndianDataInput
{
	long readInt64s() throws IOException;

	/**
	 * Unsigned 32-bit values come back as long, since an int cannot hold values above 2147483647.
	 */
	long readInt32u() throws IOException;

	int readInt32s() throws IOException;

	int readInt16u() throws IOException;

	int readInt16s() throws IOException;

	int readInt8u() throws IOException;

	int readInt8s() throws IOException;
}
