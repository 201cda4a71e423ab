/*
 * Holds every text the viewer shows as a public field with an English default, set at construction
 * whatever locale is given. The locale reaches only the CoreStrings instance this object owns.
 * Because the fields are public and not final, a caller can replace any text after construction.
 */
package com.torvevia.priterio.viewer.applet;

import com.torvevia.priterio.viewer.core.CoreStrings;

import java.util.Locale;

/**
 * The texts of the viewer's window, its controls and dialogs. The texts are English, whatever the
 * locale; the locale is handed on to the core strings for the reports.
 */
public class ViewerStrings {
	/**
	 * setLocale hands the locale to this same instance instead of replacing it, so code that kept
	 * a reference to coreStrings still holds the object in use.
	 */
	public final CoreStrings coreStrings;

	public ViewerStrings(Locale locale) {
		coreStrings = new CoreStrings(locale);
	}

	/**
	 * Only the core strings get the new locale; every text field of this class keeps its current
	 * value.
	 */
	public void setLocale(Locale locale) {
		coreStrings.setLocale(locale);
	}

	// The viewer
	public String appletName = "Report Viewer";
	public String buildNumber = "1.0";
	/**
	 * appletInfo is a literal of its own and is not built from appletName and buildNumber, so
	 * changing either of those leaves it as it is.
	 */
	public String appletInfo = "Report Viewer 1.0";
	public String mainReport = "Main Report";
	public String drillDown = "Drill Down";
	public String subreportTabText = "Subreport";
	public String closeODSubreportPrompt = "Close the views opened from this one?";
	public String invalidURL = "The link is not a valid URL.";
	public String groupNotFound = "The group was not found.";
	public String textNotFound = "The text was not found.";
	public String noGroupInformation = "No group information";
	public String groupByTotallerNode = "Drill down on this group";

	// Buttons
	public String ok = "OK";
	public String cancel = "Cancel";
	public String help = "Help";

	// Toolbar tips
	public String printButtonTip = "Print Report";
	public String exportButtonTip = "Export Report";
	public String groupTreeButtonTip = "Show/Hide Group Tree";
	public String stopButtonTip = "Stop Loading";
	public String refreshButtonTip = "Refresh";
	public String interactButtonTip = "Change Parameter Values";
	public String firstPageButtonTip = "Go to First Page";
	public String previousPageButtonTip = "Go to Previous Page";
	public String nextPageButtonTip = "Go to Next Page";
	public String lastPageButtonTip = "Go to Last Page";
	public String pageNumberTip = "Go to Page";
	public String findTextButtonTip = "Find Text";
	public String zoomComboBoxTip = "Zoom";
	public String pageWidth = "Page Width";
	public String wholePage = "Whole Page";

	// Export
	public String exportFormat = "Format";
	public String allPages = "All pages";
	public String pageRange = "Pages";
	public String fileName = "File";

	// Logons
	public String databaseLogonLabel = "Log on to the database";
	public String serverName = "Server";
	public String databaseName = "Database";
	public String userID = "User ID";
	public String password = "Password";
	public String subreportLabel = "Subreport";
	public String cmsLogonLabel = "Log on to the report server";
	public String cmsName = "System";
	public String userName = "User Name";
	public String authenticationType = "Authentication";
	/**
	 * The help texts are arrays, and each default holds a single element.
	 */
	public String[] databaseLogonHelp = { "Enter the user ID and password for the database." };
	public String[] cmsLogonHelp = { "Enter the user name and password for the report server." };

	// Parameters
	public String[] parameterHelp = { "Enter or choose a value for the parameter." };
	public String nullValue = "Null value";
	public String availableValues = "Available Values";
	public String selectedValues = "Selected Values";
	public String addRange = "Add Range";
	public String addToValue = "Add";
	public String remove = "Remove";
	public String rangeStart = "Start of range";
	public String rangeEnd = "End of range";
	public String includeValue = "Include this value";
	/**
	 * {0} and {1} mark the places for values: stringLengthLimit with 1 and 20 reads "From 1 to 20
	 * characters", and maxValueRangeLimit with 100 reads "At most 100".
	 */
	public String example = "Example: {0}";
	public String stringLengthLimit = "From {0} to {1} characters";
	public String minStringLengthLimit = "At least {0} characters";
	public String maxStringLengthLimit = "At most {0} characters";
	public String valueRangeLimit = "From {0} to {1}";
	public String minValueRangeLimit = "At least {0}";
	public String maxValueRangeLimit = "At most {0}";
	public String year = "Year";
	public String month = "Month";
	public String day = "Day";
	public String hour = "Hour";
	public String minute = "Minute";
	public String second = "Second";
}
