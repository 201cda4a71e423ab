/*
 * Collects the fixed string keys that name entries in property bags (connection information,
 * capability flags, prompt options and print status), plus one static helper that tests a name
 * against a list of alternatives without regard to case. Every key is a compile-time constant
 * String, so Java copies its text into each class that uses it. Changing a value therefore only
 * takes effect in callers once they are recompiled, and a changed value no longer matches entries
 * already stored under the old text. The helper pairs with keys that have several accepted
 * spellings, such as the user ID pseudonym array.
 */
package com.dranetor.sdk.occa.report.lib;

public final class PropertyBagHelper {

	public static final String CONNINFO_DATABASE_DLL = "Database DLL";

	public static final String CONNINFO_SSO_ENABLED = "SSO Enabled";

	public static final String CONNINFO_SERVER_TYPE = "Server Type";

	public static final String CONNINFO_NETWORK_LAYER = "NETWORKLAYER";

	public static final String CONNINFO_SERVER_NAME = "Server Name";

	public static final String CONNINFO_DATABASE_NAME = "Database Name";

	public static final String CONNINFO_CONNECTION_STRING = "Connection String";

	public static final String CONNINFO_URI = "URI";

	public static final String CONNINFO_DISPLAY_NAME = "Display Name";

	public static final String CONNINFO_AUTHENTICATION_MODE = "AUTHENTICATION_MODE";

	public static final String CONNINFO_POOL_MODE = "POOL_MODE";

	public static final String CONNINFO_POOL_TIME = "POOL_TIME";

	public static final String CONNINFO_ARRAY_FETCH_SIZE = "ARRAY_FETCH_SIZE";

	public static final String CONNINFO_ARRAY_BIND_SIZE = "ARRAY_BIND_SIZE";

	public static final String CONNINFO_LOG_TIMEOUT = "LOG_TIMEOUT";

	public static final String CONNINFO_BOE_LOGON_TOKEN = "Logon Token";

	public static final String CONNINFO_BOE_SERVER_LOGON_TOKEN = "Server Logon Token";
    public static final String CONNINFO_BOE_SERIALIZED_SESSION = "SERIALIZED_SESSION";

	public static final String CONNINFO_SSO_TOKEN = "SSO_TOKEN";

	public static final String CONNINFO_CRQE_DATABASETYPE = "QE_DatabaseType"; // note
																				// this
																				// is
																				// a
																				// String

	public static final String CONNINFO_CRQE_SERVERDESCRIPTION = "QE_ServerDescription";

	public static final String CONNINFO_CRQE_SQLDB = "QE_SQLDB"; // note this is
																	// a String

	public static final String CONNINFO_CRQE_LOGONPROPERTIES = "QE_LogonProperties";
	public static final String CONNINFO_PRECRQE_SERVERNAME = "PreQEServerName";
	public static final String CONNINFO_PRECRQE_DATABASENAME = "database";

	public static final String CONNINFO_CRQE_DATABASENAME = "QE_DatabaseName";

	public static final String CONNINFO_JDBC_DATABASECLASSNAME = "Database Class Name";

	public static final String CONNINFO_JDBC_CONNECTION_URL = "Connection URL";

	public static final String CONNINFO_DATASOURCE_TYPE = "Data Source Type";

	public static final String CONNINFO_EBIS_CONNECTION_ID = "EBIS Connection ID";

	public static final String CONNINFO_JCO_CONNECTION_ID = "JCO Connection ID";

	public static final String CONNINFO_JCO_CONNECTION_INFO_STRING = "JCO Connection Info String";

	public static final String CONNINFO_HANA_INSTANCE_NUMBER = "Instance Number";
	/**
	 * These two hold version text rather than a key name, and they sit beside the Hana Version key
	 * below.
	 */
	public static final String CONNINFO_HANA_VERSION_1 = "1.0";
	public static final String CONNINFO_HANA_VERSION_2 = "2.0";
	public static final String CONNINFO_HANA_DATABASE_NAME = "Hana Database Name";
	public static final String CONNINFO_HANA_VERSION = "Hana Version";
	public static final String CONNINFO_HANA_SINGLE_SERVER = "Hana Single Server";

	public static final String CONNINFO_HCP_CONNECTION_URL = "HCP Connection URL";
	public static final String CONNINFO_WS_SECURITY_FILE = "WS-Security File Location";
	public static final String CONNINFO_XML_CONVERT_MULTI2TABLE = "Convert Mulitivalue to Table";

	public static final String CONNINFO_POJO_PACKAGE_NAME = "POJO Package Name";

	public static final String CONNINFO_POJO_CLASS_NAME = "POJO Class Name";

	public static final String CONNINFO_POJO_TYPE_PATH = "POJO Type Path";
	
	public static final String CONNINFO_POJO_PROJECT_NAME = "POJO Project Name";
	
	public static final String CONNINFO_DSL_WEB_SERVICE_URL = "Web Service URL";

	public static final String CONNINFO_DSL_AUTH_MODE = "authMode";

	public static final String CONNINFO_DSL_REPOSITORY_OBJECT_PATH = "Repository Object Path";

	/**
	 * Alternate spellings of the user ID key, for use with hasPropertyName. That check ignores
	 * case, so entries that differ only in case, such as "User ID" and "User Id" or "UserName" and
	 * "Username", match exactly the same inputs, and an input of "uid" matches "UID".
	 */
	public static final String CONNINFO_DSL_USERID_PSEUDONYMS[] = { "User ID",
			"UserId", "User Id", "UID", "User", "userName", "UserName", "Username" };

	/**
	 * Has the same text as the first entry of the pseudonym array, so a name equal to this key
	 * also passes hasPropertyName against that array.
	 */
	public static final String CONNINFO_DSL_USERID = "User ID";

	public static final String CONNINFO_DSL_PASSWORD = "Password";

	public static final String CONNINFO_INFO_OBJECT_CUID = "Info Object Cuid";

	public static final String CONNINFO_DSL_CONNECTION_TIMESTAMP = "Connection ID TimeStamp";

	public static final String CONNINFO_DSL_INFO_OBJECT_TIMESTAMP = "Info Object TimeStamp";

	public static final String CONNINFO_DSL_USE_DCO = "Use DCO";
	
	public static final String CONNINFO_DSL_BEX_QUERY = "BExQueryWithSystemAndClientIDs";
	
	public static final String CONNINFO_DSL_BEX_QUERY_NAME = "BExQueryName";
	
	public static final String CONNINFO_MAIN_REPORT_DSL_BEX_QUERY = "MainReportBExQueryWithSystemAndClientID";
	
	public static final String CONNINFO_DSL_SAP_VARIABLE_VALUES = "SapVariableValues";
	
	public static final String CONNINFO_SUGGESTED_CONNECTION_NAME = "SuggestedConnectionName";

	public static final String CAPINFO_QUERY_EDITABLE = "Query Editable Support";

	public static final String CAPINFO_TECHNICAL_NAME = "Technical Name Support";

	public static final String CONNPROPERTY_CANSHOWSQLQUERY = "Can Show Sql Query";
	
	public static final String CONNINFO_DSL_USE_PARAMETER_DEFAULT_VALUES = "UseParameterDefaultValues";
	
	public static final String CONNINFO_CAN_SUPPORT_JOINS = "Can Support Joins";
	
	public static final String CONNECTION_UNIQUE_NAME = "Connection Unique Name";
	
	public static final String MEMORY_SESSION_IDENTIFIER = "Memory Session Identifier"; 
	
	public static final String PROMPTPROPERTY_INCLUDEONDEMANDSUBREPORT = "IncludeOndemandSubreport";

	public static final String PROMPTPROPERTY_REPORTNAME = "ReportName";
	
	public static final String PROMPTPROPERTY_ALL = "All";
	
	public static final String PROMPTPROPERTY_INCLUDEMETADATASUBCONNECTIONS = "IncludeMetaDataSubConnections";
	
	public static final String PROMPTPROPERTY_INCLUDEOLAPCONNECTIONS = "IncludeOlapConnections";
	
	public static final String TEXTOBJECT = "TextObject";

	public static final String GRAPHICS2D_OBJECT = "Graphics2DObject";
	public static final String FIRST_BASELINE = "FirstBaseLine";
	public static final String JNDI_OPTIONALNAME = "JNDI Datasource Name";

	public static final String JAVA_RESULTSET = "Java ResultSet";
	
	public static final String STATUSKEY_PRINTCURRENTPAGE = "print_current_page";
	public static final String STATUSKEY_PRINTPERCENTAGECOMPLETE = "print_precentage_complete";

	
	
    public static final String USERNAME_FOR_SPECIAL_SUPPRESSDATA_CONNECTION = "User Name for Special Suppress Data Connection";
	
	
	public static final String PROTOCOL = "PROTOCOL";

	public static final String LOCATION_TYPE = "LOCATION_TYPE";

  public static final String CONNINFO_TEXT_FILES = "Text Files";
  public static final String CONNINFO_PROTOCOL_CIFS = "PROTOCOL_CIFS"; 
  public static final String CONNINFO_LOCATION_LOCAL = "LOCATION_LOCAL";  

  public static final String CONNINFO_XML_FILES = "XML Files";  


    
	
	// check to see if the specified propName is in the list of names
	public static boolean hasPropertyName(String propName, String[] names) {
			
		// A null list or a null name gives false instead of throwing, so callers can pass an
		// optional array without checking it first.
		if( (null == names) || (null == propName) ) {
		 return false;	
		}
		
		// Scans in array order and stops at the first match; a null entry is passed over because
		// equalsIgnoreCase returns false for a null argument.
		for (int i=0;i< names.length;i++) {
			// The comparison ignores case, so "username" matches the "userName" entry, but the
			// whole text must still match, so "User" does not match "User ID".
			if ( propName.equalsIgnoreCase(names[i]) ) {
				return true;
			}
		}
		// Reached when no entry matches, which includes an array with no entries.
		return false;
	}
}
