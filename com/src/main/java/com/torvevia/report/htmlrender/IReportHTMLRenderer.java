package com.torvevia.report.htmlrender;

import com.dranetor.sdk.occa.report.lib.ReportSDKExceptionBase;

import java.io.IOException;
import java.io.InputStream;

/**
 * Turns a report content stream into HTML, with the options controlling how it is rendered.
 */
public interface IReportHTMLRenderer {

	/**
	 * Renders the content of a report as HTML.
	 * 
	 * @param reportContent
	 *            an InputStream delivering the report content.
	 * @param options
	 *            options controlling rendering.
	 * 
	 * @return a ReportHTMLRenderResult object describing the result of
	 *         rendering.
	 * @throws IOException
	 */
	public ReportHTMLRenderResult render(InputStream reportContent,
			ReportHTMLRendererOptions options) throws IOException,
			ReportSDKExceptionBase;

}
