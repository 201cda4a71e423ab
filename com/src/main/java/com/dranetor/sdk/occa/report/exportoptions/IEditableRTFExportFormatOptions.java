/*
 * Adds to the page-based export options a single flag for inserting page breaks into the editable
 * rich-text output.
 */
package com.dranetor.sdk.occa.report.exportoptions;

/**
 * The interface of {@link EditableRTFExportFormatOptions}.
 */
public interface IEditableRTFExportFormatOptions extends IPageBasedExportFormatOptions
{
	public boolean getInsertPageBreaks();

	public void setInsertPageBreaks(boolean bInsertPageBreaks);
}
