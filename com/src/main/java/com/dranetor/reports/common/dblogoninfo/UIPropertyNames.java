package com.dranetor.reports.common.dblogoninfo;

/**
 * Holds string keys for UI property names. Only the public constants are meant to be used from
 * outside the class.
 */
public final class UIPropertyNames {

	// Cannot instantiate this class
	private UIPropertyNames() {
	}
	
	// EDS properties for UI design
	public static final String uiControlType = "PropInfo_UiControlType";
	public static final String listValues = "PropInfo_ListValues";
	public static final String navigateTree = "PropInfo_NavigateTree";
	// PropInfo_NavigateTree takes value from DatabaseLookupFlags. PropInfo_NavigateStart takes the name of the node to be the root.
	public static final String navigateStart = "PropInfo_NavigateStart"; 
	/**
	 * Takes effect only when the control type is editBox or largeEditBox.
	 */
	public static final String allowFileBrowse = "PropInfo_AllowFileBrowse";		//This is enabled only when UIControlType is either editBox or largeEditBox
	public static final String allowDirectoryBrowse = "PropInfo_AllowDirectoryBrowse"; 	//This is enabled only when UIControlType is either editBox or largeEditBox. also folderBrowse type 	
	public static final String dialogCaption = "PropInfo_DialogCaption";			//This is enabled only when UIControlType is either editBox or largeEditBox
	
	/**
	 * Keys from here on do not use the PropInfo_ prefix.
	 */
	public static final String login = "LOGIN";
	
	// EDS property keys/names for file browse property when UIControlType is fileBrowse
	public static final String fileBrowseFilter = "PropInfo_FileBrowseFilter";
	public static final String fileBrowseInitDir = "PropInfo_FileBrowseInitDir";

	// EDS property keys/names for property type which can change value using up/down keys. The value range takes form of "min:max". Default value can be -1:-1
	public static final String valueRangeLimit = "PropInfo_ValueRangeLimit";

	// EDS property keys/names for request handlers
	public static final String requestHandler = "PropInfo_RequestHandler";
	public static final String requestHandlerType = "PropInfo_RequestHandlerType";

	//page keys/names
	private static final String tab = "PropInfo_Tab";				// For setting the UI page name for the properties 
	/**
	 * Public alias for the private tab key, so page and tab resolve to the same string.
	 */
	public static final String page = tab;						// Same as tab.
	private static final String advancedTab = "PropInfo_AdvanceTab";		// For setting the UI page name for the advanced properties
	/**
	 * The key text is spelled "AdvanceTab", and readers must match this exact string.
	 */
	public static final String advancedPage = advancedTab;				// Same as advancedTab.
	private static final String tabProperties = "PropInfo_TabProperties";	// For setting the position of the UI page
	public static final String pageProperties = tabProperties;			// Same as tabProperties.

	// EDS property keys/names for UI group
	public static final String controlWidth = "PropInfo_ControlWidth";
	
	public static final String propertyControlUpdateMessage = "PropInfo_PropertyControlUpdateMessage";
	public static final String uiUpdateType = "PropInfo_UpdateMessageType"; // used in PropInfo_PropertyControlUpdateMessage. See UIUpdateType
	public static final String updateToValue = "PropInfo_UpdateToValue";	// used in PropInfo_PropertyControlUpdateMessage.
	/**
	 * Holds the number value built by UIProperty.newInitialActivePage.
	 */
	public static final String activePage = "PropInfo_ActivePage";   // an ID to indicate the page. See UIProperty.newInitialActivePage

	public static final String requestHandlerID = "PropInfo_HR_RequestHandler_ID";
	public static final String uiMessage = "PropInfo_HR_UIMessage";
	public static final String uiPropList = "PropInfo_HR_UIPropertyList";
	public static final String dataSourceFormat = "DS_FORMAT";
	public static final String instanceNum = "INSTANCE_NUM";
	public static final String dataSource = "DATASOURCE";
	public static final String hostName = "HOSTNAME";
}
