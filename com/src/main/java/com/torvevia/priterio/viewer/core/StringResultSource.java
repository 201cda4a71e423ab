package com.torvevia.priterio.viewer.core;

/**
 * A record source whose stream is either a text result or an error record stream.
 */
public interface StringResultSource extends RecordSource {
	/**
	 * True when the stream holds the text result; false sends it down the TSLV path.
	 */
	public boolean isStringResultStream();
	/**
	 * Charset name used to decode the text result.
	 */
	public String getContentEncoding();
}
