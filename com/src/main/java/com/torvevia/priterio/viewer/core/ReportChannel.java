/*
 * Serves as the base for channels that answer viewer requests for one report, and picks a concrete
 * channel for a given specification. getReportChannel tries, in order, a server channel over HTTP,
 * a local data source factory, an in-process engine factory for .rpt names and finally a file
 * channel. It loads the two factories by class name at run time. An instance keeps the report name
 * and title, the highest engine version it has been told about and a viewer generation number
 * renewed on reset(). Subclasses implement the parameter and formula accessors and startRequest,
 * and override the can* checks, which in turn decide what getExportFormatInfo lists.
 */
package com.torvevia.priterio.viewer.core;

import com.torvevia.priterio.viewer.core.http.HTTPReportChannel;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

public abstract class ReportChannel {
	// Format: 0xMMmm
	//  MM   Major Version
	//  mm   Minor Version
	
	public static final int v6AristotlePE  = 0x0600;
	
	/**
	 * The constants ascend with the version, so updatePEVersionN can compare them with >; e.g.
	 * 0x0B50 is greater than 0x0B00.
	 */
	public static final int v7SocratesPE = 0x0700;
	public static final int v7SocratesSlip1PE = 0x0701;
	
	public static final int v8SerengetiPE = 0x0800;
	
	public static final int v85ZebraPE = 0x0850;
	
	public static final int v85McKinleyPE = 0x0860;
	
	public static final int v9ApolloPE = 0x0900;
	
	public static final int v9PatagoniaPE = 0x0920;
	
	public static final int v10NewtonPE = 0x0A00;
	
	public static final int v11CB1PE = 0x0B00;
	
	public static final int v115JupiterPE = 0x0B50;
	
	public static final int v118BailyPE = 0x0B80;
	
	public static final int v119MercuryPE = 0x0B90;
	
	public static final int v12TitanPE = 0x0C00;
	
	public static final int v13SaturnPE = 0x0D00;

	/**
	 * Holds the inputs getReportChannel reads. reportName drives most of the choice, while
	 * reportSource and serverParameters can force a channel type.
	 */
	public static class Specification {
		public Specification
			(Object       reportSource_,  String       reportName_,
			 String       reportTitle_,   String       reportParameters_,
			 String       selectionFormula_, String       serverParameters_) {
			reportSource      = reportSource_;
			reportName        = reportName_;
			reportTitle       = reportTitle_;
			reportParameters  = reportParameters_;
			selectionFormula  = selectionFormula_;
			serverParameters  = serverParameters_;
		}

		public Object reportSource;
		public String reportName;
		public String reportTitle;
		public String reportParameters;
		public String selectionFormula;
		public String serverParameters;
	}

	/**
	 * Returns null for a null array or when no entry yields a channel. Otherwise the array has one
	 * slot per specification in the same order, with null where that entry failed; e.g. three
	 * specifications of which only the second resolves give {null, channel, null}.
	 */
	public static ReportChannel[]
	                     getReportChannels         (ReportClient reportClient, Specification[] specifications, boolean promptOnRefresh) {
		if (specifications == null) return null;

		ReportChannel[] reportChannels = new ReportChannel[specifications.length];

		int             nValidChannels = 0;
		ReportChannel   reportChannel;
		for (int reportN = 0; reportN < specifications.length; reportN++) {
			reportChannels[reportN] = reportChannel = getReportChannel(reportClient, specifications[reportN], promptOnRefresh);
			if (reportChannel != null) nValidChannels++;
		}
		if (nValidChannels == 0) return null;

		return reportChannels;
	}

	public static ReportChannel
	                     getReportChannel          (ReportClient reportClient, Specification specification, boolean promptOnRefresh) {
		// A null reportName gives no channel; the specification and reportClient must themselves
		// be non-null, since both are read before any check.
		if (specification.reportName == null) return null;
		
		// The viewer counts as downloaded from the network whenever the client reports a document
		// URL.
		boolean viewerDownloadedFromNetwork = reportClient.getDocumentURL() != null;

		boolean reportNameIsNetworkURL = false;
		// A name that does not parse as a URL throws MalformedURLException and is treated as
		// local; any protocol starting with http, https included, counts as a network URL.
		try {
			URL reportURL = new URL(specification.reportName);
			if (reportURL.getProtocol().startsWith("http")) reportNameIsNetworkURL = true;
		} catch (MalformedURLException e) {}

		// A server channel is chosen for a network URL, for non-empty server parameters, or for a
		// viewer that runs in a browser and came from the network; an empty serverParameters
		// string does not count.
		boolean mustUseReportServer = reportNameIsNetworkURL;
		if (specification.serverParameters != null && specification.serverParameters.length() > 0) mustUseReportServer = true;
		else if (reportClient.isRunningInBrowser() && viewerDownloadedFromNetwork) mustUseReportServer = true;

		if (mustUseReportServer) {
			return new HTTPReportChannel(reportClient, specification, promptOnRefresh);
		}

		// try local DataProvider
		if (specification.reportSource != null) {
			// Loaded by name so this class needs no compile-time link to the factory. Any failure,
			// including a missing class, is shown as an error and ends the search with null rather
			// than falling through to the other channel types.
			try {
				Class              factoryClass   = Class.forName("com.torvevia.priterio.viewer.core.rs.RSReportChannelFactory");
				ReportChannelFactory factory = (ReportChannelFactory) factoryClass.newInstance();
				return factory.newReportChannel(reportClient, specification, promptOnRefresh);
			} catch (Exception e) {
				reportClient.showErrorMessage(e.getMessage());
			}
			return null;
		}

		// try in-process Java Report Engine or Report Engine
		if (specification.reportName.length() == 0) return null;
		// Only the exact suffixes .rpt and .RPT select the engine factory, so a mixed-case suffix
		// goes straight to the file channel; failures here are swallowed, and the search falls
		// through to the file channel.
		if (specification.reportName.endsWith(".rpt") || specification.reportName.endsWith(".RPT")) {
			try {
				Class              factoryClass   = Class.forName("com.torvevia.priterio.viewer.core.jrc.JRCReportChannelFactory");
				ReportChannelFactory factory = (ReportChannelFactory) factoryClass.newInstance();
				return factory.newReportChannel(reportClient, specification, promptOnRefresh);
			} catch (Exception e) {
			}
		}

		// try report file
		try {
			// Last resort: any exception while opening the file is shown to the user, and null is
			// returned.
			return new FileReportChannel(reportClient, specification.reportName, specification.reportTitle);
		} catch (Exception e) {
			reportClient.showErrorMessage(e.getMessage());
		}
		return null;
	}

	public InfoPrompter         getInfoPrompter      () { return infoPrompter;                     }
	public void                 setInfoPrompter      (InfoPrompter infoPrompter_) { infoPrompter = infoPrompter_; }

	public static short         getViewerGenerationN () { return curViewerGenerationN; }
	/**
	 * Math.random() lies in [0, 1), so the new value is a whole number from 0 to 999; it is shared
	 * by all channels, and two generations can draw the same number.
	 */
	public static void          updateViewerGenerationN () { curViewerGenerationN = (short) Math.floor(Math.random() * 1000); }



	protected ReportClient     reportClient;
	protected InfoPrompter     infoPrompter;

	/**
	 * curViewerGenerationN is shared, while thisViewerGenerationN keeps the value this channel
	 * took at its last reset(); the two differ once another channel resets, unless the random draw
	 * repeats.
	 */
	private   static transient short curViewerGenerationN;
	protected        transient short thisViewerGenerationN;

	protected transient int     peVersionN = v6AristotlePE;
	public    int               getPEVersionN        () { return peVersionN;                   }
	/**
	 * Only raises the version: updatePEVersionN(0x0900) after 0x0B00 leaves 0x0B00, and within
	 * this class only reset() lowers it, back to the first constant.
	 */
	public    synchronized void updatePEVersionN     (int versionN) {
		if (versionN > peVersionN) peVersionN = versionN;
	}

	/**
	 * Never null, because the setters turn null into an empty string.
	 */
	protected String            reportName = "";
	protected String            reportTitle = "";
	
	/**
	 * Format codes passed as exportFormatN to canExportToFormat and canExportPageRangeToFormat,
	 * and used by getExportFormatInfo.
	 */
	public static final int toCrystalReport = 0;
	public static final int toMSWord = 1;
	public static final int toMSExcelFormattedData = 2;
	public static final int toRTF = 3; 
	public static final int toPDF = 4;
	public static final int toMSExcelDataOnly = 5;
	public static final int toMSWordEditable = 6;
	public static final int toCSV = 7;
	
	/**
	 * reset() runs last, so the version and generation are set up after the name and title are
	 * stored.
	 */
	protected ReportChannel
	                            (ReportClient reportClient_,  String reportName_, String reportTitle_) {
		reportClient      = reportClient_;
		setReportName(reportName_);
		setReportTitle(reportTitle_);
		reset();
	}

	/**
	 * Restarts the channel from the lowest version constant and draws a fresh shared generation
	 * number, which this channel then copies.
	 */
	public void               reset			() {
		peVersionN = v6AristotlePE;
		updateViewerGenerationN();
		thisViewerGenerationN = curViewerGenerationN;
	}

	public String               getReportName        () { return reportName;                   }
	public void                 setReportName        (String reportName_) {
		if (reportName_ == null) {
			reportName  = "";
		} else {
			reportName  = reportName_;
		}
	}
	public String               getReportTitle        () { return reportTitle;                   }
	public void                 setReportTitle        (String reportTitle_) {
		if (reportTitle_ == null) {
			reportTitle  = "";
		} else {
			reportTitle  = reportTitle_;
		}
	}

	public abstract String      getReportParameters  ();
	public abstract boolean     setReportParameters  (String reportParameters);

	public abstract String      getServerParameters  ();

	public boolean              canGetSetSelectionFormula    () { return true;                         }
	public abstract String      getSelectionFormula  ();
	public abstract boolean     setSelectionFormula  (String selectionFormula);

	public boolean              canGetSetGroupSelectionFormula    () { return true;                         }
	public abstract String      getGroupSelectionFormula  ();
	public abstract boolean     setGroupSelectionFormula  (String groupSelectionFormula);

	/**
	 * No-op here, as is setPromptOnRefresh; a subclass has to override them for the call to have
	 * any effect.
	 */
	public void                 changeSort           (SortSpecification interactiveSort) {
	}

	public void                 setPromptOnRefresh   (boolean promptOnRefresh_) {
	}

	/**
	 * Base defaults: most operations are allowed, while better pages, drill-down or subreport
	 * export and page-range export stay off until a subclass overrides them.
	 */
	public boolean              canGetPage           () { return true;                         }
	public boolean              canGetBetterPage     () { return false;                        }
	public boolean              canGetTotaller       () { return true;                         }
	public boolean              canNavigate          () { return true;                         }
	public boolean              canGetLastPageN      () { return true;                         }
	public boolean              canRefreshData       () { return true;                         }
	public boolean              canSearchForText     () { return true;                         }
	public boolean              canSearchForRecord   () { return true;                         }
	public boolean              canDrillDownOnChart  () { return true;                         }
	public boolean		    canGetExportInfo	 () { return true;			   }
	public boolean              canExport            () { return true;                         }
	public boolean              canExportDrillDown   () { return false;                        }
	public boolean              canExportSubreport   () { return false;                        }
	/**
	 * Accepts every format for both subreports and main reports here, so the base
	 * getExportFormatInfo lists all eight formats.
	 */
	public boolean              canExportToFormat    (int exportFormatN, boolean isSubreport) {
		return true;
	}
	public boolean              canExportPageRange   () { return false;                        }
	/**
	 * Always false in the base class because canExportPageRange() is false. When a subclass
	 * enables page ranges, five of the eight codes qualify, while codes 0, 5 and 7 still do not.
	 */
	public boolean              canExportPageRangeToFormat (int exportFormatN) {
		if (!canExportPageRange()) return false;
		switch (exportFormatN) {
			case toMSWord:
			case toMSExcelFormattedData:
			case toRTF:
			case toPDF:
			case toMSWordEditable:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Builds the export format entries in a fixed order, 0, 4, 2, 5, 1, 6, 3, 7, rather than
	 * numeric order, and skips any format that canExportToFormat rejects. Several formats share an
	 * extension: three use .rtf and two .xls. reportClient must be non-null to supply the display
	 * names.
	 */
	public Vector<ExportFormatInfo> getExportFormatInfo(boolean isSubreport) {
		CoreStrings coreStrings = reportClient.getCoreStrings();

		Vector<ExportFormatInfo> export_format_info = new Vector<ExportFormatInfo>();

		if (canExportToFormat(toCrystalReport, isSubreport))
			export_format_info.addElement(new ExportFormatInfo(toCrystalReport	, coreStrings.formatCrystalReport, ".rpt", canExportPageRangeToFormat(toCrystalReport)));
		if (canExportToFormat(toPDF, isSubreport))
			export_format_info.addElement(new ExportFormatInfo(toPDF				, coreStrings.formatPDF, ".pdf", canExportPageRangeToFormat(toPDF)));
		if (canExportToFormat(toMSExcelFormattedData, isSubreport))
			export_format_info.addElement(new ExportFormatInfo(toMSExcelFormattedData, coreStrings.formatMSExcelFormattedData, ".xls", canExportPageRangeToFormat(toMSExcelFormattedData)));
		if (canExportToFormat(toMSExcelDataOnly, isSubreport))
			export_format_info.addElement(new ExportFormatInfo(toMSExcelDataOnly  , coreStrings.formatMSExcelDataOnly, ".xls", canExportPageRangeToFormat(toMSExcelDataOnly)));
		if (canExportToFormat(toMSWord, isSubreport))
			export_format_info.addElement(new ExportFormatInfo(toMSWord		 	, coreStrings.formatMSWord, ".rtf", canExportPageRangeToFormat(toMSWord)));
		if (canExportToFormat(toMSWordEditable, isSubreport))
			export_format_info.addElement(new ExportFormatInfo(toMSWordEditable	, coreStrings.formatMSWordEditable, ".rtf", canExportPageRangeToFormat(toMSWordEditable)));
		if (canExportToFormat(toRTF, isSubreport))
			export_format_info.addElement(new ExportFormatInfo(toRTF				, coreStrings.formatRTF, ".rtf", canExportPageRangeToFormat(toRTF)));
		if (canExportToFormat(toCSV, isSubreport))
			export_format_info.addElement(new ExportFormatInfo(toCSV				, coreStrings.formatCSV, ".csv", canExportPageRangeToFormat(toCSV)));

		// A new Vector is built on each call, so callers may change it without affecting the
		// channel.
		return export_format_info;
	}

	/** <code>startRequest</code> is called by the viewer client to start
	  * processing a request to the report channel.
	  */
	public abstract void        startRequest         (RecordRequest request, RecordConsumer consumer);

	// *** EXPORT API ***
	
	/** Returns a textual definition of the export stream.
	 */
	public String               getExportStreamDefinition(RecordRequest request_) { return null; }

	/** Shuts down the channel.
	 */
	public void shutDown() {}
}
