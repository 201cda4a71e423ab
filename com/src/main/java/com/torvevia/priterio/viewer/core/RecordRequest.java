/*
 * Describes one viewer request to a report channel and reports its life cycle to a ReportClient. A
 * caller picks the kind of request by calling one command method such as getPage or export. That
 * method stores the command code and its arguments in fields, which the getters then expose.
 * start() and the end methods each notify the client at most once, passing a numeric ID from a
 * shared static counter and, when setParameters was not called, the toString() text as the
 * parameter description. suspend() holds back a plain end() until resume(), while cancel and the
 * failing end overloads resume first, so their end is reported unless the request already ended.
 */
package com.torvevia.priterio.viewer.core;

import com.dranetor.sdk.occa.report.lib.PropertyBag;

import java.awt.Point;
import java.net.URL;

public class RecordRequest {
	/**
	 * Command codes stored in command; it stays INVALID until a command method runs, and
	 * toString() maps any code without a case, including INVALID, to "?".
	 */
	public static final int  INVALID         = 0;
	public static final int  GET_PAGE        = 1;
	public static final int  GET_TOTALLER    = 2;
	public static final int  NAVIGATE        = 3;
	public static final int  GET_LASTPAGE    = 4;
	public static final int  REFRESH         = 5;
	public static final int  SEARCH_TEXT     = 6;
	public static final int  SEARCH_RECORD   = 7;
	public static final int  CHART_DRILLDOWN = 8;
	public static final int  MAP_DRILLDOWN   = 9;
	public static final int  EXPORT          = 10;
	public static final int  GET_EXPORT_INFO = 12;

	/**
	 * The client may be null, in which case start() and end() skip their notifications; the
	 * capability bag is only stored and handed back by getClientCapability.
	 */
	public RecordRequest(ReportClient reportClient_, PropertyBag clientCapability_) {
		reportClient = reportClient_;
		clientCapabillity = clientCapability_;
	}

	private ReportClient reportClient;

	/**
	 * Each command method writes only the fields its command uses and leaves the rest as an
	 * earlier call on this instance left them, so after a second command the getters for unrelated
	 * fields can return stale values.
	 */
	private int         command = INVALID;
	private SubreportID subreportID;
	private int[]       drillDownGroupPath;
	private int         pageN;
	private boolean     interactiveParametersOnly;
	private boolean     canHavePlaceholders;
	private boolean     canOmitPageCount;
	private boolean     canOmitRedundantBitmaps;
	private int[]       searchGroupPath;
	private String      searchString;
	private String      searchFormula;
	private Point       coord;
	/**
	 * sectionN and exportFormatN start at -1 rather than 0 and keep that value until
	 * searchForRecord or export sets them.
	 */
	private int         sectionN = -1;
	private int         exportFormatN = -1;
	private int         exportStartPageN;
	private int         exportEndPageN;
	private String      exportFormatName;
	private String      exportInfoType;

	private PropertyBag clientCapabillity;
	
	public int          getCommand              ()                            { return command;                     }

	/**
	 * The has* tests only check for null, so an empty group path array still counts as present.
	 */
	public boolean      hasSubreportID          ()                            { return subreportID != null;         }
	public SubreportID  getSubreportID          ()                            { return subreportID;                 }

	public boolean      hasDrillDownGroupPath   ()                            { return drillDownGroupPath != null;  }
	public int[]        getDrillDownGroupPath   ()                            { return drillDownGroupPath;          }
	public PropertyBag  getClientCapability     ()                            { return clientCapabillity;           }
	public int          getPageN                ()                            { return pageN;                       }
	public boolean      promptForInteractiveParametersOnly ()                 { return interactiveParametersOnly;   }
	public boolean      pageCanHavePlaceholders ()                            { return canHavePlaceholders;         }
	public boolean      pageCanOmitPageCount    ()                            { return canOmitPageCount;            }
	public boolean      pageCanOmitRedundantBitmaps ()                        { return canOmitRedundantBitmaps;     }

	public boolean      hasSearchGroupPath      ()                            { return searchGroupPath != null;     }
	public int[]        getSearchGroupPath      ()                            { return searchGroupPath;             }
	public String       getSearchString         ()                            { return searchString;                }
	public String       getSearchFormula        ()                            { return searchFormula;               }
	public Point        getCoord                ()                            { return coord;                       }
	public int          getSectionN             ()                            { return sectionN;                    }

	public int          getExportFormatN        ()                            { return exportFormatN;               }
	public int          getExportStartPageN     ()                            { return exportStartPageN;            }
	public int          getExportEndPageN       ()                            { return exportEndPageN;              }
	public String       getExportInfoType       ()                            { return exportInfoType;              }
	public String	    getExportFormatName     ()                            { return exportFormatName;            }

	/**
	 * Also clears interactiveParametersOnly, which otherwise only refreshData writes, so a page
	 * request made after a refresh does not keep reporting the refresh's flag.
	 */
	public void         getPage                 (SubreportID subreportID_, int[] drillDownGroupPath_, int pageN_,
	                                             boolean canHavePlaceholders_, boolean canOmitPageCount_,
	                                             boolean canOmitRedundantBitmaps_) {
		command                 = GET_PAGE;
		subreportID             = subreportID_;
		drillDownGroupPath      = drillDownGroupPath_;
		pageN                   = pageN_;
		canHavePlaceholders     = canHavePlaceholders_;
		canOmitPageCount        = canOmitPageCount_;
		canOmitRedundantBitmaps = canOmitRedundantBitmaps_;
		interactiveParametersOnly = false;
	}

	public void         getTotaller             (SubreportID subreportID_, int[] drillDownGroupPath_) {
		command                 = GET_TOTALLER;
		subreportID             = subreportID_;
		drillDownGroupPath      = drillDownGroupPath_;
	}

	/**
	 * searchGroupPath is written only here, and toString prints it only for NAVIGATE.
	 */
	public void         navigate                (SubreportID subreportID_, int[] drillDownGroupPath_, int[] searchGroupPath_) {
		command                 = NAVIGATE;
		subreportID             = subreportID_;
		drillDownGroupPath      = drillDownGroupPath_;
		searchGroupPath         = searchGroupPath_;
	}

	public void         getLastPageN            (SubreportID subreportID_, int[] drillDownGroupPath_) {
		command                 = GET_LASTPAGE;
		subreportID             = subreportID_;
		drillDownGroupPath      = drillDownGroupPath_;
	}

	/**
	 * Sets no subreport or drill-down path, so hasSubreportID and hasDrillDownGroupPath still
	 * reflect whatever an earlier command left.
	 */
	public void         refreshData             (int pageN_, boolean interactiveParametersOnly_, boolean canHavePlaceholders_,
	                                             boolean canOmitPageCount_, boolean canOmitRedundantBitmaps_) {
		command                 = REFRESH;
		pageN                   = pageN_;
		interactiveParametersOnly = interactiveParametersOnly_;
		canHavePlaceholders     = canHavePlaceholders_;
		canOmitPageCount        = canOmitPageCount_;
		canOmitRedundantBitmaps = canOmitRedundantBitmaps_;
	}

	public void         searchForText           (SubreportID subreportID_, int[] drillDownGroupPath_, int pageN_, String searchString_) {
		command                 = SEARCH_TEXT;
		subreportID             = subreportID_;
		drillDownGroupPath      = drillDownGroupPath_;
		pageN                   = pageN_;
		searchString            = searchString_;
	}

	public void         searchForRecord         (SubreportID subreportID_, int[] drillDownGroupPath_, String searchFormula_,
	                                             int pageN_, int sectionN_) {
		command                 = SEARCH_RECORD;
		subreportID             = subreportID_;
		drillDownGroupPath      = drillDownGroupPath_;
		pageN                   = pageN_;
		searchFormula           = searchFormula_;
		sectionN                = sectionN_;
	}

	/**
	 * coord is set as a new Point here and in drillDownOnMap, which is what lets toString read
	 * coord.x and coord.y for these two commands.
	 */
	public void         drillDownOnChart        (SubreportID subreportID_, int[] drillDownGroupPath_, int pageN_, int x, int y) {
		command                 = CHART_DRILLDOWN;
		subreportID             = subreportID_;
		drillDownGroupPath      = drillDownGroupPath_;
		pageN                   = pageN_;
		coord                   = new Point(x, y);
	}

	public void         drillDownOnMap          (SubreportID subreportID_, int[] drillDownGroupPath_, int pageN_, int x, int y) {
		command                 = MAP_DRILLDOWN;
		subreportID             = subreportID_;
		drillDownGroupPath      = drillDownGroupPath_;
		pageN                   = pageN_;
		coord                   = new Point(x, y);
	}

	/**
	 * startPageN and endPageN are stored as given, with no range or order check.
	 */
	public void         export                  (SubreportID subreportID_, int[] drillDownGroupPath_,
	                                             int exportFormatN_, int startPageN, int endPageN) {
		command                 = EXPORT;
		subreportID             = subreportID_;
		drillDownGroupPath      = drillDownGroupPath_;
		exportFormatN           = exportFormatN_;
		exportStartPageN        = startPageN;
		exportEndPageN          = endPageN;
	}
	
	/**
	 * For this command toString prints only the format name and info type, not the subreport or
	 * path, even though both are stored.
	 */
	public void 		getExportInfo			(SubreportID subreportID_, int[] drillDownGroupPath_,
												String exportFormatName_, String exportInfoType_)
	{
		command 				= GET_EXPORT_INFO;
		subreportID 			= subreportID_;
		drillDownGroupPath 		= drillDownGroupPath_;
		exportFormatName		= exportFormatName_;
		exportInfoType			= exportInfoType_;
	}

	/**
	 * Runs as each instance is created: the request takes the current static counter value and
	 * then advances it, so the first request gets 0 and the next 1; this ID ties together the
	 * start and end notifications.
	 */
	private             int               requestID = nextRequestID++;
	private             URL               requestURL;
	private             String            requestParameters;
	private             boolean           cancelled;
	private             Exception         exception;
	private             String            errorMessage;

	private             boolean           requestStarted;
	private             boolean           requestSuspended;
	private             boolean           requestEnded;

	/**
	 * Reports the start to the client once; later calls do nothing. If setParameters supplied
	 * neither a URL nor parameters, the toString() description is stored and sent instead, e.g.
	 * "GetTotaller (null, null)" for a totaller request with no subreport or path.
	 */
	public void         start() {
		if (requestStarted) {
		} else {
			if (requestURL == null && requestParameters == null) {
				requestParameters = toString();
			}

			if (reportClient != null) {
				reportClient.requestStarted(requestID, requestURL, requestParameters);
			}

			requestStarted = true;
		}
	}

	/**
	 * Values set after start() reach the client only through the end notification.
	 */
	public void         setParameters(URL requestURL_, String requestParameters_) {
		requestURL        = requestURL_;
		requestParameters = requestParameters_;
	}

	/**
	 * While suspended, a plain end() call is ignored; resume() only clears the flag and does not
	 * report the end itself, so end() has to be called again afterwards.
	 */
	public void         suspend() {
		requestSuspended = true;
	}

	public void         resume() {
		requestSuspended = false;
	}

	/**
	 * Marks the request cancelled and clears any suspension so the end cannot be held back, then
	 * reports the end with cancelled set to true; if end already ran, nothing more is sent.
	 */
	public void         cancel() {
		cancelled = true;
		resume();
		end();
	}

	/**
	 * The exception is stored before ending so the client receives it in requestEnded; like
	 * cancel, this overrides a suspension.
	 */
	public void         end(Exception exception_) {
		exception = exception_;
		resume();
		end();
	}

	/**
	 * The message is passed as errorMessage, while exception keeps whatever was set before, null
	 * by default.
	 */
	public void         end(String errorMessage_) {
		errorMessage = errorMessage_;
		resume();
		end();
	}

	/**
	 * Reports the end once, and only while not suspended. The parameters fallback mirrors start(),
	 * so a request ended without ever starting still describes itself.
	 */
	public void         end() {
		if (requestSuspended || requestEnded) {
		} else {
			if (requestURL == null && requestParameters == null) {
				requestParameters = toString();
			}

			if (reportClient != null) {
				reportClient.requestEnded(requestID, requestURL, requestParameters, cancelled, exception, errorMessage);
			}

			requestEnded = true;
		}
	}

	/**
	 * Builds a one-line description from only the fields the current command uses, appending flags
	 * by name only when true; e.g. getPage(null, null, 3, true, false, false) gives "GetPage
	 * (null, null, 3, canHavePlaceholders)".
	 */
	public String       toString                () {
		switch (command) {
		case GET_PAGE        : return
			"GetPage (" +
			toString(subreportID) + ", " +
			toString(drillDownGroupPath) + ", " +
			pageN + (canHavePlaceholders ? ", canHavePlaceholders" : "") + (canOmitPageCount ? ", canOmitPageCount" : "") + 
			(canOmitRedundantBitmaps ? ", canOmitRedundantBitmaps" : "") +
			")";
		case GET_TOTALLER    : return
			"GetTotaller (" +
			toString(subreportID) + ", " +
			toString(drillDownGroupPath) + ")";
		case NAVIGATE        : return
			"Navigate (" +
			toString(subreportID) + ", " +
			toString(drillDownGroupPath) + ", " +
			toString(searchGroupPath) + ")";
		case GET_LASTPAGE    : return
			"GetLastPageN (" +
			toString(subreportID) + ", " +
			toString(drillDownGroupPath) + ")";
		case REFRESH         : return
			"Refresh (" + pageN + (interactiveParametersOnly ? ", interactiveParametersOnly" : "") +
			(canHavePlaceholders ? ", canHavePlaceholders" : "") + (canOmitPageCount ? ", canOmitPageCount" : "") + 
			(canOmitRedundantBitmaps ? ", canOmitRedundantBitmaps" : "") + ")";
		// The search text is wrapped in double quotes without escaping, and a null string prints
		// as null inside the quotes.
		case SEARCH_TEXT     : return
			"TextSearch (" +
			toString(subreportID) + ", " +
			toString(drillDownGroupPath) + ", " +
			pageN + ", \"" + searchString + "\"" +
			")";
		case SEARCH_RECORD   : return
			"RecordSearch (" +
			toString(subreportID) + ", " +
			toString(drillDownGroupPath) + ", " +
			pageN + ", \"" + searchFormula + "\", " + sectionN +
			")";
		case CHART_DRILLDOWN : return
			"ChartDrilldown (" +
			toString(subreportID) + ", " +
			toString(drillDownGroupPath) + ", " +
			pageN + ", " +
			coord.x + ", " + coord.y +
			")";
		case MAP_DRILLDOWN   : return
			"MapDrilldown (" +
			toString(subreportID) + ", " +
			toString(drillDownGroupPath) + ", " +
			pageN + ", " +
			coord.x + ", " + coord.y +
			")";
		case EXPORT          : return
			"Export (" +
			toString(subreportID) + ", " +
			toString(drillDownGroupPath) + ", " +
			exportFormatN + ", " + exportStartPageN + ", " + exportEndPageN +
			")";
		case GET_EXPORT_INFO : return
			"GetExportInfo (" + exportFormatName + ", " + exportInfoType + ")";
		}

		return "?";
	}

	/**
	 * Prints null for an absent path, otherwise the path as GroupPathUtil formats it, inside
	 * square brackets.
	 */
	private static String    toString(int[] groupPath) {
		if (groupPath == null) return "null";
		return "[" + GroupPathUtil.toString(groupPath) + "]";
	}

	/**
	 * Shows a subreport by its tab ID in angle brackets, or null when absent.
	 */
	private static String    toString(SubreportID subreportID) {
		if (subreportID == null) return "null";
		return "<" + subreportID.getTabID() + ">";
	}

	/**
	 * Shared by all instances; it starts at 0 and only the requestID initializer advances it.
	 */
	private static int       nextRequestID;
}
