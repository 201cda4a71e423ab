/*
 * Holds the English texts the viewer core shows and the locale reports are asked for in. The texts
 * are public non-final fields, so code holding an instance can replace any of them. The locale
 * changes only which locale the server formats reports for; the texts and the reported UI language
 * stay English.
 */
package com.torvevia.priterio.viewer.core;

import java.util.Locale;

/**
 * The texts the viewer core shows, and the locale the reports are asked for in. The texts are
 * English, whatever the locale.
 */
public class CoreStrings {
	/**
	 * Never null once constructed, because setLocale replaces null.
	 */
	private Locale reportLocale;

	public CoreStrings(Locale locale) {
		setLocale(locale);
	}

	public void setLocale(Locale locale) {
		// For example, setLocale(null) stores the JVM default locale as it is at the time of the
		// call.
		reportLocale = locale == null ? Locale.getDefault() : locale;
	}

	/** The language the texts are in. */
	public String getUILanguage() {
		// Always "en", whatever the report locale, since the texts below are English.
		return "en";
	}

	/** The locale the server formats the reports for. */
	public Locale getReportLocale() {
		return reportLocale;
	}

	// Messages
	public String errorConnFailed = "The connection to the report server failed.";
	public String noResponse = "The report server did not respond.";
	public String loading = "Loading...";
	public String missingImage = "The image is missing.";
	public String cannotPrint = "The report cannot be printed.";
	public String exportCompleted = "The export is complete.";
	/**
	 * FileReportChannel appends ": " and the file to this text when a file holds no page.
	 */
	public String noPagesInFile = "The file holds no report pages";
	/**
	 * FileReportChannel reports this for a request the file cannot answer, unless a refresh fails
	 * with its own message.
	 */
	public String notInFile = "The report file does not hold this part of the report.";

	// Values
	public String trueValue = "True";
	public String falseValue = "False";

	// Field lists
	public String databaseFields = "Database Fields";
	public String formulaFields = "Formula Fields";
	public String otherFields = "Other Fields";

	// Export formats
	public String formatCrystalReport = "Report (RPT)";
	public String formatPDF = "Adobe Acrobat (PDF)";
	public String formatMSExcelFormattedData = "Microsoft Excel (XLS)";
	public String formatMSExcelDataOnly = "Microsoft Excel Data Only (XLS)";
	public String formatMSWord = "Microsoft Word (RTF)";
	public String formatMSWordEditable = "Microsoft Word Editable (RTF)";
	public String formatRTF = "Rich Text Format (RTF)";
	public String formatCSV = "Comma Separated Values (CSV)";

	// Tooltips of report objects
	public String toolTipString = "String";
	public String toolTipNumber = "Number";
	public String toolTipCurrency = "Currency";
	public String toolTipBoolean = "Boolean";
	public String toolTipDate = "Date";
	public String toolTipTime = "Time";
	public String toolTipDateTime = "Date and Time";
	public String toolTipMemo = "Memo";
	public String toolTipTextObject = "Text Object";
	public String toolTipBlobField = "Picture";
	public String toolTipChart = "Chart";
	public String toolTipMap = "Map";
	public String toolTipCrossTab = "Cross-Tab";
	public String toolTipOLAPGrid = "OLAP Grid";
	public String toolTipOLEObject = "OLE Object";
	public String toolTipSubreport = "Subreport";
}
