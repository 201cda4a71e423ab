/*
 * Locates a subreport for a request by its name, a page number, x and y offsets, a print record
 * number and a group tree node given as an ITotallerNodeID. Unlike the other request contexts, it
 * extends no interface.
 */
package com.dranetor.sdk.occa.report.reportsource;

/**
 * The interface of {@link SubreportRequestContext}.
 */
public interface ISubreportRequestContext
{
	public int getPageNumber();

	public String getSubreportName();

	public ITotallerNodeID getTotallerNodeID();

	public int getXOffset();

	public int getYOffset();

	public int getPrintRecordNumber();

	public void setPageNumber(int nPageNumber);

	public void setSubreportName(String sSubreportName);

	public void setTotallerNodeID(ITotallerNodeID _totallerNodeID);

	public void setXOffset(int iXOffset);

	public void setYOffset(int iYOffset);

	public void setPrintRecordNumber(int iPrintRecordNumber);
}
