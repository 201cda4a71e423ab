/*
 * A record cursor. first, last, next, previous and moveTo position it; isEOF, getCurrentRecord and
 * getCurrentRecordNumber read where it stands; and getRecordCount is given a
 * FetchedRecordCountInfo.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ReportSDKException;

/**
 * The interface of {@link EmptyCursor}.
 */
public interface ICursor
{
	public boolean getIsTotalRecordKnown() throws ReportSDKException;

	public int getRecordCount(FetchedRecordCountInfo fInfo) throws ReportSDKException;

	public void moveFirst() throws ReportSDKException;

	public void moveLast() throws ReportSDKException;

	public boolean moveNext() throws ReportSDKException;

	public boolean movePrevious() throws ReportSDKException;

	public boolean isEOF() throws ReportSDKException;

	public boolean moveTo(int index) throws ReportSDKException;

	public Record getCurrentRecord() throws ReportSDKException;

	public int getCurrentRecordNumber() throws ReportSDKException;

	/**
	 * Unlike every other method here, addNew and delete declare no ReportSDKException.
	 */
	public void addNew();

	public void delete();
}
