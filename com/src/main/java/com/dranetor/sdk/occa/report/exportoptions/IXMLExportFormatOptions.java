/*
 * XML export options hold a single int selection, read and written through one getter and setter
 * pair.
 */
package com.dranetor.sdk.occa.report.exportoptions;

/**
 * The interface of {@link XMLExportFormatOptions}.
 */
public interface IXMLExportFormatOptions extends IExportFormatOptions
{
	public int getXMLExportSelection();

	public void setXMLExportSelection(int xmlExportSelection);
}
