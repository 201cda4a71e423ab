/*
 * Adds to the page-based export options two flags: creating bookmarks from the group tree, and
 * printing when the document loads.
 */
package com.dranetor.sdk.occa.report.exportoptions;

/**
 * The interface of {@link PDFExportFormatOptions}.
 */
public interface IPDFExportFormatOptions extends IPageBasedExportFormatOptions
{
	public boolean getCreateBookmarksFromGroupTree();

	public void setCreateBookmarksFromGroupTree(boolean bCreateBookmarksFromGroupTree);

	public boolean getPrintOnLoad();

	public void setPrintOnLoad(boolean bPrintOnLoad);
}
