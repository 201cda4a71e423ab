package com.dranetor.Utilities;

import java.io.IOException;

/**
 * A stream that knows how many bytes it has read and can move to a byte position.
 */
public interface StreamRandomAccess
{
	int getCurByteN() throws IOException;

	/**
	 * The position is an int, so offsets beyond Integer.MAX_VALUE cannot be reached.
	 */
	void seek(int byteN) throws IOException;
}
