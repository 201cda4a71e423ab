package com.dranetor.sdk.occa.report.exportoptions;

import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

import java.util.Locale;

/**
 * The options of one export format.
 */
public interface IExportFormatOptions extends IClone
{
	/**
	 * Checks that the option values are valid; throws a ReportSDKException, with its message in
	 * the given locale, if they are not.
	 */
	public void checkValidity(Locale locale) throws ReportSDKException;
}
