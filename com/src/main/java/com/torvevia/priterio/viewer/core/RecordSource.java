package com.torvevia.priterio.viewer.core;

import java.io.IOException;
import java.io.InputStream;

/**
 * Where the records of one request come from; startRequest starts a reader that feeds the
 * request's consumer from openInputStream.
 */
public interface RecordSource {
	public void startRequest();
	/**
	 * A failure to open is reported to the caller as IOException.
	 */
	public InputStream openInputStream() throws IOException;
	public void dispose();
}
