/*
 * Pairs an export format type with the options for that format, plus a flag read by getUseDefault
 * and written by setUseDefault.
 */
package com.dranetor.sdk.occa.report.exportoptions;

import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * The interface of {@link ExportOptions}.
 */
public interface IExportOptions extends IClone
{
	public ReportExportFormat getExportFormatType();

	public Object getFormatOptions();

	public void setExportFormatType(ReportExportFormat exportFormatType);

	/**
	 * setFormatOptions is overloaded; an argument typed as IExportFormatOptions selects the second
	 * form, any other object the first.
	 */
	public void setFormatOptions(Object formatOptions);

	public void setFormatOptions(IExportFormatOptions formatOptions);

	public boolean getUseDefault();

	public void setUseDefault(boolean isUseDefault);
}
