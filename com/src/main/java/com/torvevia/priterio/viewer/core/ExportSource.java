package com.torvevia.priterio.viewer.core;

/**
 * A record source whose stream is either the exported file or an error record stream.
 */
public interface ExportSource extends RecordSource {
	/**
	 * True when the stream is the exported file's bytes; false when it is TSLV records, such as an
	 * error.
	 */
	public boolean isExportFileStream();
}
