/*
 * Classifies a formula symbol as one of a fixed set of special report fields and gives the value
 * type that field carries. Each name constant is tested in exactly one branch of
 * getFieldValueType, so the 31 names split into 7 unsigned-integer, 17 string, 4 date and 3 time
 * fields. isSpecialField is a yes/no wrapper over that classification. Matching ignores case.
 */
package com.dranetor.client.helper;

import com.dranetor.sdk.occa.report.data.FieldValueType;

public final class SpecialFieldHelper
{
	/**
	 * These values are the symbol spellings that are recognised. A new constant is only recognised
	 * once it is added to one of the branches in getFieldValueType.
	 */
	public static final String strReportPath         = "ReportPath";
	public static final String strRecordKey          = "RecordKey";
	public static final String strRecordGroupPath    = "GroupPath";
	public static final String strPrintDate          = "PrintDate";
	public static final String strPrintTime          = "PrintTime";
	public static final String strModificationDate   = "ModificationDate";
	public static final String strModificationTime   = "ModificationTime";
	public static final String strDataDate           = "DataDate";
	public static final String strDataTime           = "DataTime";
	public static final String strRecordNumber       = "RecordNumber";
	public static final String strPageNumber         = "PageNumber";
	public static final String strGroupNumber        = "GroupNumber";
	public static final String strTotalPageCount     = "TotalPageCount";
	public static final String strReportTitle        = "ReportTitle";
	public static final String strReportComments     = "ReportComments";
	public static final String strRecordSelection    = "RecordSelection";
	public static final String strGroupSelection     = "GroupSelection";
	/**
	 * The value's casing differs from the constant name. This does not matter because every
	 * comparison uses equalsIgnoreCase.
	 */
	public static final String strFileName           = "Filename";
	public static final String strFilePathName       = "FilePathName";
	public static final String strFileAuthor         = "FileAuthor";
	public static final String strFileCreationDate   = "FileCreationDate";
	public static final String strPageNofM           = "PageNofM";
	public static final String strHPageNumber        = "HPageNumber";
	/**
	 * strModificationDate and strFilePathName are tested in the date and string branches below,
	 * respectively.
	 */
	public static final String strRecordGroupNamePath = "RecordGroupNamePath";
	public static final String strContentLocale      = "ContentLocale";
	public static final String strPrintTimeZone      = "PrintTimeZone";
	public static final String strDataTimeZone       = "DataTimeZone";
	public static final String strCurrentCEUserName  = "CurrentCEUserName";
	public static final String strCurrentCEUserTimeZone  = "CurrentCEUserTimeZone";
	public static final String strCurrentCEUserID     = "CurrentCEUserID";
	public static final String strSelectionLocale    = "SelectionLocale";

/**
 * @brief Determines the value type of the passed-in formula symbol if it is one of the special field symbols
 * 
 * @param dataSource formula symbol
 * @return the value type of the special field, or unknownField if the symbol is not a special field
 */
	static public FieldValueType getFieldValueType( String dataSource )
	{
		// The symbol must be checked for null here, before any equalsIgnoreCase call is made on
		// it. A null or empty symbol returns unknownField.
		if (( dataSource == null ) || ( dataSource.length() == 0 ))
		{
			return FieldValueType.unknownField;
		}

		// Each test compares the whole string. For example, "pagenumber" matches PageNumber and
		// returns int32uField, but "PageNumber2" matches nothing in any branch and falls through
		// to unknownField.
		if ( dataSource.equalsIgnoreCase( strRecordKey ) || 
			  dataSource.equalsIgnoreCase(strRecordNumber)  ||
			  dataSource.equalsIgnoreCase(strPageNumber)    ||
			  dataSource.equalsIgnoreCase(strGroupNumber)   ||
			  dataSource.equalsIgnoreCase(strTotalPageCount)||
			  dataSource.equalsIgnoreCase(strHPageNumber)   ||
			  dataSource.equalsIgnoreCase(strCurrentCEUserID) )
		{
			return FieldValueType.int32uField;
		}
		else if ( dataSource.equalsIgnoreCase( strReportPath ) || 
				    dataSource.equalsIgnoreCase(strRecordGroupPath)   ||
				    dataSource.equalsIgnoreCase(strReportTitle)       ||
				    dataSource.equalsIgnoreCase(strReportComments)    ||
				    dataSource.equalsIgnoreCase(strRecordSelection)   ||
				    dataSource.equalsIgnoreCase(strGroupSelection)    ||
				    dataSource.equalsIgnoreCase(strFileName)          ||
				    dataSource.equalsIgnoreCase(strFilePathName)      ||
				    dataSource.equalsIgnoreCase(strFileAuthor)        ||
				    dataSource.equalsIgnoreCase(strPageNofM)          ||
				    dataSource.equalsIgnoreCase(strRecordGroupNamePath)   ||
				    dataSource.equalsIgnoreCase(strContentLocale)         ||
				    dataSource.equalsIgnoreCase(strPrintTimeZone)         ||
 					  dataSource.equalsIgnoreCase(strDataTimeZone)          || 
				    dataSource.equalsIgnoreCase(strCurrentCEUserName)    ||
				    dataSource.equalsIgnoreCase(strCurrentCEUserTimeZone)    ||
				    dataSource.equalsIgnoreCase(strSelectionLocale))
 					  
		{
			// PrintTimeZone and DataTimeZone end up here, not in the time branch. The whole-string
			// comparison does not treat "PrintTime" as a prefix match.
			return FieldValueType.stringField;
		}
		else if ( dataSource.equalsIgnoreCase(strPrintDate) || 
                    dataSource.equalsIgnoreCase(strModificationDate)|| 
                    dataSource.equalsIgnoreCase(strDataDate)||
                    dataSource.equalsIgnoreCase(strFileCreationDate))
		{
			return FieldValueType.dateField;
		}
		else if (dataSource.equalsIgnoreCase( strPrintTime) ||
                   dataSource.equalsIgnoreCase( strModificationTime) ||
                   dataSource.equalsIgnoreCase( strDataTime))
		{
			return FieldValueType.timeField;
		}
		else
		{
			// Any non-empty symbol that matches no constant ends here. A call with that symbol to
			// isSpecialField therefore returns false.
			return FieldValueType.unknownField;
		}
	}

	
	
    /** indicates whether the parameter is one of the special fields.
     * @param dataSource formula symbol
     * @return true if the symbol is a special field
     */
	public static boolean isSpecialField( String dataSource )
    {
        // getFieldValueType already maps null and empty input to unknownField, so this early
        // return gives the same false result.
        if( dataSource == null || dataSource.length() == 0 )
        {
            return false;
        }

        return ( getFieldValueType( dataSource )!= FieldValueType.unknownField);
    }
}
