package com.torvevia.priterio.viewer.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Vector;

/**
 * A channel to a report file on this machine. The file holds the records a page server sends:
 * the reply to a page request for each page, in page order, each from its EPMainReportStart
 * record to its EPMainReportEnd record, and the totaller records of the group tree between
 * them. The channel gives the pages, the group tree and a refresh, which reads the file again;
 * the viewer finds groups, text and the last page in the pages themselves.
 */
public class FileReportChannel extends ReportChannel {
	private static final int mainReportStartTag = 3;
	private static final int mainReportEndTag = 4;
	private static final int firstTotallerTag = 0x190;
	private static final int lastTotallerTag = 0x195;
	private static final int endOfStreamTag = 3338;

	private final File file;
	private Vector<byte[]> pages;
	private byte[] totaller;

	/**
	 * Reads the file; a missing file or one that holds no page throws, with a message for the
	 * user. With no title, the file's name is the title.
	 */
	public FileReportChannel(ReportClient reportClient_, String fileName, String reportTitle_) throws IOException {
		super(reportClient_, fileName, reportTitle_);
		file = new File(fileName);
		if (!file.isFile()) throw new FileNotFoundException(fileName);
		readFile();
		// reportTitle is set by the superclass, so an empty title is replaced only after a
		// successful read.
		if (reportTitle.length() == 0) setReportTitle(file.getName());
	}

	/**
	 * Splits the file into the records of each page and the totaller records.
	 */
	private synchronized void readFile() throws IOException {
		byte[] bytes = Files.readAllBytes(file.toPath());
		ByteArrayInputStream in = new ByteArrayInputStream(bytes);
		TSLVInputStream tslvIn = new TSLVInputStream(in);
		Vector<byte[]> newPages = new Vector<byte[]>();
		ByteArrayOutputStream newTotaller = new ByteArrayOutputStream();
		int pageStart = -1;
		int recordStart = 0;
		TSLVRecord record = new TSLVRecord();
		try {
			// Stops at the end-of-stream record or when no record is left. Records after it are
			// ignored.
			while (tslvIn.readTSLVRecord(record) && record.tag != endOfStreamTag) {
				// The offset just past the record read. For example, 100 bytes with 60 still
				// available gives 40.
				int recordEnd = bytes.length - in.available();
				// A start inside an open page is ignored, so a page runs from its first start to
				// the next end. An end with no open page is skipped.
				if (record.tag == mainReportStartTag && pageStart < 0) {
					pageStart = recordStart;
				} else if (record.tag == mainReportEndTag && pageStart >= 0) {
					// The page holds everything from the first byte of its start record to the
					// last byte of its end record.
					byte[] page = new byte[recordEnd - pageStart];
					System.arraycopy(bytes, pageStart, page, 0, page.length);
					newPages.addElement(page);
					pageStart = -1;
				} else if (pageStart < 0 && record.tag >= firstTotallerTag && record.tag <= lastTotallerTag) {
					newTotaller.write(bytes, recordStart, recordEnd - recordStart);
				}
				recordStart = recordEnd;
			}
		} catch (EOFException e) {
			// a record cut short, as in a file that is no report stream: the file ends before it
		}
		// The check comes before the fields are assigned, so a failed refresh keeps the pages and
		// totaller already read.
		if (newPages.size() == 0) throw new IOException(reportClient.getCoreStrings().noPagesInFile + ": " + file);
		pages = newPages;
		// With no totaller records, GET_TOTALLER ends with the notInFile error.
		totaller = newTotaller.size() == 0 ? null : newTotaller.toByteArray();
	}

	public String getReportParameters() { return null; }
	public boolean setReportParameters(String reportParameters) { return false; }
	public String getServerParameters() { return null; }

	public boolean canGetSetSelectionFormula() { return false; }
	public String getSelectionFormula() { return null; }
	public boolean setSelectionFormula(String selectionFormula) { return false; }

	public boolean canGetSetGroupSelectionFormula() { return false; }
	public String getGroupSelectionFormula() { return null; }
	public boolean setGroupSelectionFormula(String groupSelectionFormula) { return false; }

	public boolean canNavigate() { return false; }
	public boolean canGetLastPageN() { return false; }
	public boolean canSearchForText() { return false; }
	public boolean canSearchForRecord() { return false; }
	public boolean canExport() { return false; }

	/**
	 * The file holds the main report only: a request for a subreport or a drill-down, or one
	 * the file cannot answer, ends with an error.
	 */
	public void startRequest(RecordRequest request, RecordConsumer consumer) {
		byte[] records = null;
		String errorMessage = reportClient.getCoreStrings().notInFile;
		if (!request.hasSubreportID()) {
			switch (request.getCommand()) {
				case RecordRequest.REFRESH:
					try {
						readFile();
					} catch (IOException e) {
						// A failed refresh ends the request with the exception's message, and no
						// page is sent.
						errorMessage = e.getMessage();
						break;
					}
					// fall through: the refreshed page
				case RecordRequest.GET_PAGE:
					// Page numbers start at 1, and page 1 is element 0. A drill-down path or a
					// page out of range ends with notInFile.
					if (!request.hasDrillDownGroupPath() && request.getPageN() >= 1 && request.getPageN() <= pages.size())
						records = pages.elementAt(request.getPageN() - 1);
					break;
				case RecordRequest.GET_TOTALLER:
					// The file's group tree is whole, so any group asked for is in it.
					records = totaller;
					break;
			}
		}
		new FileRecordSource(request, consumer, records, errorMessage).startRequest();
	}

	/**
	 * Serves one request from bytes already in memory. Null records make the request end with the
	 * error message.
	 */
	private class FileRecordSource extends RecordSourceBase {
		private final byte[] records;
		private final String errorMessage;

		FileRecordSource(RecordRequest request_, RecordConsumer consumer_, byte[] records_, String errorMessage_) {
			super(FileReportChannel.this.reportClient, request_, consumer_);
			records = records_;
			errorMessage = errorMessage_;
		}

		public void startRequest() {
			consumer.setRequest(request);
			consumer.setProducer(this);
			request.start();
			new TSLVReader(request, this, consumer, reportClient.getCoreStrings());
		}

		public InputStream openInputStream() {
			if (records == null) {
				// The request is ended and the consumer told before null is returned.
				request.end(errorMessage);
				consumer.setErrorMessage(errorMessage);
				return null;
			}
			return new ByteArrayInputStream(records);
		}

		/**
		 * Nothing to release; the bytes belong to the channel.
		 */
		public void dispose() {
		}
	}
}
