package com.torvevia.priterio.viewer.core.http;

import com.torvevia.priterio.viewer.core.CoreStrings;
import com.torvevia.priterio.viewer.core.GroupPathUtil;
import com.torvevia.priterio.viewer.core.RecordConsumer;
import com.torvevia.priterio.viewer.core.RecordRequest;
import com.torvevia.priterio.viewer.core.RecordSource;
import com.torvevia.priterio.viewer.core.ReportChannel;
import com.torvevia.priterio.viewer.core.ReportClient;
import com.torvevia.priterio.viewer.core.ServerReportChannel;
import com.torvevia.priterio.viewer.core.SortSpecification;
import com.torvevia.priterio.viewer.core.SubreportID;
import com.dranetor.Utilities.EncoderDecoder;
import com.dranetor.Utilities.Environment;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;

/**
 * This class implements a HTTP (hypertext transfer protocol) based
 * ReportChannel for report client contexts that require web based
 * viewing support. It performs the operations on the ReportChannel
 * by sending the relevant command information to the server as a
 * hypertext URL request.
 */
public class HTTPReportChannel extends ServerReportChannel {
	
	// Protocol constants
	public static final int AristotleProtocol = 1;
	public static final int SocratesProtocol = 2;
	public static final int SerengetiProtocol = 3;
	
	private boolean retryRequest = false;
	
	/**
	 * Construct a ReportChannel that uses HTTP connections
	 * to report servers to satisfy data requests.
	 *
	 * @param	reportClient	The report client that requested this ReportChannel
	 * @param	reportSpec	A specification of the report.
	 * @param	promptOnRefresh	A boolean flag indicating if the report expect a
	 *					refresh command to display prompts.
	 */
	public HTTPReportChannel(ReportClient reportClient, ReportChannel.Specification reportSpec, boolean promptOnRefresh) {
		super(reportClient, reportSpec, promptOnRefresh);
	}
	
	/**
	 * Override of inherited method that defaults the report title
	 * to the file part of the report URL when no title is set.
	 */
	public void setReportTitle(String title) {
		super.setReportTitle(title);
		
		// Only when no title is set, the title falls back to the file part of the report name
		// resolved against the document URL; a malformed URL leaves it empty.
		if (reportTitle.length() == 0) {
			// resolve the report name against the document URL
			URL documentURL = (reportClient == null ? null : reportClient.getDocumentURL());
			try {
				URL reportURL = new URL(documentURL, reportName);
				reportTitle = reportURL.getFile();					
			} catch (MalformedURLException e) {
			}
		}
	}
	
	
	/**
	 * Returns a boolean value indicating whether the server
	 * is capable of processing requests for better data
	 * of an already received page.
	 * 
	 * @return boolean	true or false
	 */
	public boolean canGetBetterPage() {
		// Servers below version 4 cannot return improved data for a page that was already
		// received.
		return (serverVersionN >= 4);
	}
	
	/**
	 * Returns a boolean value indicating whether this report
	 * channel supports exporting drilldown data for charts 
	 * and maps. Overridden to indicate which servers are
	 * capable of drilldown.
	 * 
	 * @return boolean	true or false
	 */
	public boolean canExportDrillDown() {
		return (serverVersionN >= 7);
	}
	
	/**
	 * Returns a boolean value indicating whether this report
	 * channel supports exporting just subreport objects. 
	 * 
	 * @return boolean	true or false
	 */
	public boolean canExportSubreport() {
		return (serverVersionN >= 7);
	}

	/**
	 * Returns a boolean value indicating whether this report
	 * channel supports exporting a subset of pages. 
	 * 
	 * @return boolean	true or false
	 */
	public boolean canExportPageRange() {
		return (serverVersionN >= 7);
	}
	
	/**
	 * Returns a boolean value indicating whether this report
	 * channel supports exporting to a specific format. 
	 * 
	 * @param   exportFormatN	The numeric handle of the export format.
	 * @return boolean	        true or false
	 */
	public boolean canExportToFormat(int exportFormatN, boolean isSubreport) {
	
		if (!super.canExportToFormat(exportFormatN, isSubreport)) {
			return(false);
		}
		
		CoreStrings coreStrings = reportClient.getCoreStrings();
		// The language check only matters for format 1 on older print engines.
		boolean isJapanese = coreStrings.getUILanguage().equalsIgnoreCase("ja");
	
		// Each format index is allowed only from the print engine version at which
		// getExportFormatID has a matching server id; unknown indexes are refused.
		switch (exportFormatN) {
			case 0:
				return (isSubreport == false);
				
			case 1:
				// Format 1 is offered to Japanese UI users only when peVersionN is at least 2144.
				return ((peVersionN >= 2144) || (isJapanese == false));
			
			case 2:
			case 3:
				return true;
		
			case 4:
				return (peVersionN >= 2048);
		
			case 5:
				return (peVersionN >= 2336);
			
			case 6:
				return (peVersionN >= 2816);
				
			case 7:
				return (false);
		}
		
		return(false);
	}
	 
	 
	/**
	 * Send the RecordRequest to the server through a new
	 * RecordSource that feeds the given consumer.
	 */
	public void startRequest(RecordRequest request, RecordConsumer recordConsumer) {
		super.startRequest(request, recordConsumer);
		startRequest(getRecordSource(request, recordConsumer));
	}

	
	/**
	 * Used for reissuing an asynchronous command through
	 * a new RecordSource.
	 */
	protected void restartRequest(RecordRequest request, RecordConsumer recordConsumer) {
		super.restartRequest(request, recordConsumer);
		startRequest(getRecordSource(request, recordConsumer));
	}
	
	/**
	 * Construct an instance of our RecordSource that can be used
	 * to fetch the returned Reply records stream.
	 */
	private HTTPRecordSource getRecordSource(RecordRequest request, RecordConsumer recordConsumer) {
		CoreStrings coreStrings = reportClient.getCoreStrings();
		
		// determine the request command URL string
		StringBuffer requestName = new StringBuffer();
		StringBuffer parameters = new StringBuffer();
		StringBuffer info = new StringBuffer(); // this contains sensitive information such as logon and cookie info
		String reportLocation = reportName;		
		
		if (serverParameters != null) {
			reportLocation = serverParameters;
		}
		
		// Only the part before the first '?' is kept, because the viewer parameters appended next
		// start their own query string.
		int startOfQueryString = reportLocation.indexOf('?');
		if (startOfQueryString >= 0) {
			// drop any query string already present in the report location
			requestName.append(reportLocation.substring(0, startOfQueryString));
		} else requestName.append(reportLocation);
		requestName.append("?viewer=java&vfmt=encp&vgen=").append(thisViewerGenerationN);
		requestName.append("&pversion=").append(3);
		// compile and inject current locale information
		String localeString = coreStrings.getReportLocale().toString().replace('_', '-');
		requestName.append("&language="). append(localeString);
		requestName.append("&promptOnRefresh=");
		// A retried request always sends promptOnRefresh=0, so the server is not asked to prompt a
		// second time for the same refresh.
		requestName.append(retryRequest ? "0" : (promptOnRefresh ? "1" : "0"));
		
		// Start constructing the parameters string which contains all the parameter names and values.
		// It is posted separately from the URL where the platform can reliably post data.
		
		parameters.append("cmd=").append(getCommandName(request.getCommand()));
		
		if (request.hasSubreportID()) {
			parameters.append("&subrpt=");
			parameters.append(EncoderDecoder.encode(getSubreportTag(request.getSubreportID())));
		}
		
		
		if (request.hasDrillDownGroupPath()) {
			String groupPath = GroupPathUtil.toString(request.getDrillDownGroupPath());
			parameters.append("&brch=").append(groupPath);
			// Command 2 maps to get_ttl, which also receives the drilldown group path as its title
			// info.
			if (request.getCommand() == RecordRequest.GET_TOTALLER)
				parameters.append("&ttl_info=").append(groupPath);
		}
		
		
		if (request.promptForInteractiveParametersOnly())
			parameters.append("&prompt_only=1");
			
		if (request.getPageN() > 0)
			parameters.append("&page=").append(request.getPageN());
			
		if (request.pageCanHavePlaceholders())
			parameters.append("&incomplete_page=1");
			
		if (request.pageCanOmitPageCount())
			parameters.append("&incomplete_page_count=1");
			
		if (request.pageCanOmitRedundantBitmaps())
			parameters.append("&smart_images=1");
			
		if (request.hasSearchGroupPath())
			parameters.append("&grp=").append(GroupPathUtil.toString(request.getSearchGroupPath()));
		
		if (request.getExportFormatN() > -1) {
			parameters.append("&export_fmt=");
			parameters.append(getExportFormatID(request.getExportFormatN()));
			
			int startPageN = request.getExportStartPageN();
			int endPageN = request.getExportEndPageN();
			// The export range is encoded with brackets for a given bound and parentheses for an
			// open one: start 3 and end 0 gives "[3-)", start 0 and end 5 gives "(-5]".
			if (startPageN > 0 || endPageN > 0) {
				parameters.append("&export_opt=");
				StringBuffer pageRange = new StringBuffer();
				if (startPageN > 0)
					pageRange.append("[").append(startPageN);
				else 
					pageRange.append("(");
				pageRange.append("-");
				if (endPageN > 0)
					pageRange.append(endPageN).append("]");
				else
					pageRange.append(")");
				parameters.append(EncoderDecoder.encode(pageRange.toString()));
			}
		}
		
		if (selectionFormula != null)
			parameters.append("&sf=").append(EncoderDecoder.encode(selectionFormula));
		if (groupSelectionFormula != null)
			parameters.append("&gf=").append(EncoderDecoder.encode(groupSelectionFormula));
			
		// search parameters
		if (request.getSearchString() != null) {
			parameters.append("&text=").append(EncoderDecoder.encode(request.getSearchString()));
			parameters.append("&dir=for&case=0");
		}
		
		if (request.getCoord() != null) {
			parameters.append("&coord=");
			parameters.append(request.getCoord().x).append("-");
			parameters.append(request.getCoord().y);
		}
		
		if (request.getSectionN() != -1) {
			parameters.append("&section=").append(request.getSectionN());
		}
		
		if (request.getSearchFormula() != null) {
			parameters.append("&srchf=");
			parameters.append(EncoderDecoder.encode(request.getSearchFormula()));
		}
		
		if (request.getExportFormatName() != null 
			&& request.getExportInfoType() != null) {
			
			parameters.append("&export_fmt=")
				.append(EncoderDecoder.encode(request.getExportFormatName()));
			parameters.append("&exportinfo_type=")
				.append(EncoderDecoder.encode(request.getExportInfoType()));
		}
		
		// compose the connection specific distributing server logon info string...
		String cmsLogonInfo = cmsLogonInfoTable.toString(publicKey);
		if (cmsLogonInfo != null) {
			if (info.length() > 0)
				info.append('&');
			info.append(cmsLogonInfo);
		}
		// compose the database logon info string...
		String logonInfo = logonInfoTable.toString(publicKey);
		if (logonInfo != null) {
			if (info.length() > 0)
				info.append('&');
			info.append(logonInfo);
		}
		
		// compose the prompted parameter values string...
		String promptInfo = promptInfoTable.toString();
		// Prompt values are ordinary parameters, unlike the logon and cookie strings, and are
		// built without the public key.
		if (promptInfo != null) {
			parameters.append('&').append(promptInfo);
		}
		
		// compose the database logon cookie info string...
		String cookieInfo = cookieInfoTable.toString();
		if (cookieInfo != null) {
			if (info.length() > 0)
				info.append('&');
			info.append(cookieInfo);
		}
		
		// compose one isort parameter per interactive sort
		Iterator i = interactiveSorts.iterator();
		while(i.hasNext()) {
			SortSpecification sort = (SortSpecification)i.next();
			parameters.append("&isort");
			// A negative groupN yields a bare "isort" name; otherwise the group number is
			// appended, as in "isort2".
			if(sort.groupN >= 0) {
				parameters.append(sort.groupN);
			}
			parameters.append("=");
			// The value takes the form "0:A:field" or "0:D:field" and is encoded as one unit.
			String iSortValue = "0:" + (sort.isAscending()? "A" : "D") + ":" + sort.fieldName;
			parameters.append(EncoderDecoder.encode(iSortValue));
		}
		
		String requestParameters = parameters.toString();
		String sensitiveInfo = info.toString();	// now get a string from the info, this is sensitive information.

		URL documentURL = (reportClient == null ? null : reportClient.getDocumentURL());
		try {
			// The request path is resolved against the document URL here, before the post-only
			// parameters are appended below, so requestNameString keeps the bare command URL used
			// when data is posted separately.
			requestName = new StringBuffer((new URL(documentURL, requestName.toString())).toString());
		} catch (MalformedURLException e) {
			System.err.println("Invalid URL: <" + documentURL + "> + <" + requestName.toString() + ">");
			// A null return is tolerated by startRequest, which then does nothing.
			return(null);
		}
		
		String requestNameString = requestName.toString();
		// When the platform cannot reliably post data, every parameter, including the logon and
		// cookie info, travels in the URL query string instead of the request body.
		if (!Environment.canReliablyPostData()) {
			if ( requestParameters.length() > 0 )
				requestName.append('&').append(requestParameters);
			// also append this sensitive information to the URL if we are
			// running on a platform that does not support posting data.
			if ( sensitiveInfo.length() > 0 )
				requestName.append('&').append(sensitiveInfo);
		}
		
		URL url = null;
		try {
			url = new URL(requestName.toString());
		} catch (MalformedURLException e) {
			System.err.println("Invalid URL: <" + requestName.toString() + ">");
			return(null);
		}
		// Command 10 (export) and command 12 (get_exportinfo) need their own reply handling; every
		// other command reads a plain record stream.
		if (request.getCommand() == RecordRequest.EXPORT) {
			return(new HTTPExportSource(reportClient, request, url, requestNameString, requestParameters, sensitiveInfo, recordConsumer));
		} else if (request.getCommand() == RecordRequest.GET_EXPORT_INFO) {
			return(new HTTPStringResultSource(reportClient, request, url, requestNameString, requestParameters, sensitiveInfo, recordConsumer));
		} 
		return(new HTTPRecordSource(reportClient, request, url, requestNameString, requestParameters, sensitiveInfo, recordConsumer));
	}

	
	/**
	 * Maps a RecordRequest command number to the server's command name; unknown numbers give an
	 * empty name.
	 */
	private String getCommandName(int command) {
	
		switch (command) {
			
			case RecordRequest.GET_PAGE:
				return("get_pg");
				
			case RecordRequest.GET_TOTALLER:
				return("get_ttl");
				
			case RecordRequest.NAVIGATE:
				return("nav");
				
			case RecordRequest.GET_LASTPAGE:
				return("get_lpg");
				
			case RecordRequest.REFRESH:
				return("rfsh");
				
			case RecordRequest.SEARCH_TEXT:
				return("srch");
				
			case RecordRequest.SEARCH_RECORD:
				return("bsrch");
				
			case RecordRequest.CHART_DRILLDOWN:
				return("chrt_dd");
				
			case RecordRequest.MAP_DRILLDOWN:
				return("map_dd");
				
			case RecordRequest.EXPORT:
				return("export");
				
			case RecordRequest.GET_EXPORT_INFO:
				return("get_exportinfo");
		}
		
		return("");
	}
	
	/**
	 * Fields are joined with ':' in the fixed order the server parses, ending with the clicked
	 * point as "x-y".
	 */
	private String getSubreportTag(SubreportID subreportID) {
	
		// generate the string understood by the server
		return(subreportID.getInstanceID()
			+ ":" + subreportID.getSubreportName()
			+ ":" + GroupPathUtil.toString(subreportID.getContainingLogicalGroupPath())
			+ ":" + subreportID.getContainingPageN()
			+ ":" + subreportID.getClickedPoint().x
			+ '-' + subreportID.getClickedPoint().y);
	}
	
	/**
	 * At print engine version 2144 and above the crxf ids are used; below it the older u2f ids are
	 * used.
	 */
	private String getExportFormatID(int exportFormatN) {
		
		// maps the viewer's export format index to the server's export format id
		switch (exportFormatN) {
			case 0:
				return("u2fcr:0");
				
			case 1:
				return (peVersionN >= 2144 ? "crxf_wordw:0" : "u2fwordw:0"); 
				
			case 2:
				return (peVersionN >= 2144 ? "crxf_xls:9" : "u2fxls:5");
				
			case 3:
				return (peVersionN >= 2144 ? "crxf_rtf:0" : "u2frtf:0");
					
			case 4:
				return (peVersionN >= 2144 ? "crxf_pdf:0" : "u2fpdf:0");
				
			case 5:
				return("crxf_xls:10");	
				
			case 6:
				return("crxf_rtf:1");
				
			case 7:
				return("");
				
			default:
				return("");
		}
	}
	
	/**
	 * Start the given RecordSource, if there is one.
	 */
	private void startRequest(RecordSource recordSource) {
		if (recordSource != null)
			recordSource.startRequest();
	}
	
	
	
	public String getExportStreamDefinition(RecordRequest request) {
		// The record source is built only to read its stream definition and is never started, so
		// no consumer is needed.
		return getRecordSource(request, null).getStreamDefinition();
	}

}
