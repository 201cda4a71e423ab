/*
 * Defines a closed set of 31 special-field descriptors, each a shared static instance that carries
 * an index, a code, a display name and three flags. Two numbering schemes exist side by side. The
 * index constants 0 to 30 are used by fromId and getId, and a separate code is used by fromCode
 * and getCode. For many entries the two differ: recordNumber has index 6 but code 13. Both lookups
 * hand back the same instances, so callers can compare them by reference. Both throw
 * IndexOutOfBoundsException for any value outside 0 to 30.
 */
package com.dranetor.reports.reportdefinition;

import com.torvevia.reports.dpom.processingplan.ConstantValueField;


public final class SpecialVarFieldType
{
	/**
	 * The index constants run from 0 to 30 with no gaps. They are compile-time constants, which
	 * lets fromId use them as case labels, and each one is the first constructor argument of the
	 * matching instance below.
	 */
	public static final int printDateIndex = 0;
	public static final int printTimeIndex = 1;
	public static final int modificationDateIndex = 2;
	public static final int modificationTimeIndex = 3;
	public static final int dataDateIndex = 4;
	public static final int dataTimeIndex = 5;
	public static final int recordNumberIndex = 6;
	public static final int pageNumberIndex = 7;
	public static final int groupNumberIndex = 8;
	public static final int totalPageCountIndex = 9;
	public static final int reportTitleIndex = 10;
	public static final int reportCommentsIndex = 11;
	public static final int recordSelectionIndex = 12;
	public static final int groupSelectionIndex = 13;
	public static final int filenameIndex = 14;
	public static final int fileAuthorIndex = 15;
	public static final int fileCreationDateIndex = 16;
	public static final int pageNofMIndex = 17;
	public static final int hPageNumberIndex = 18;
	
	public static final int currentCEUserNameIndex = 19;
	
	public static final int currentCEUserIdIndex = 20;
	
	public static final int currentCEUserTimeZoneIndex = 21;

	public static final int printTimeZoneIndex = 22;

	public static final int dataTimeZoneIndex = 23;

	public static final int contentLocaleIndex = 24;
	public static final int selectionLocaleIndex = 25;
	/**
	 * This alias shares index 25. A switch cannot repeat a label, so fromId has no case of its own
	 * for it, and fromId(selectionLocaleAltIndex) returns selectionLocale.
	 */
	public static final int selectionLocaleAltIndex = selectionLocaleIndex; 

	public final static int inRepeatedGroupHeaderIndex = 26;
	
	public static final int onFirstRecordIndex = 27;
	
	public static final int onLastRecordIndex = 28;
	
	public static final int drillDownGroupLevelIndex = 29;
	public static final int hierarchicalIndentIndex = 30;
	
	/**
	 * This alias has the same value as currentCEUserIdIndex (20), so a lookup through it returns
	 * currentCEUserId.
	 */
	public final static int currentCEUserIdAltIndex = currentCEUserIdIndex;
	
	/**
	 * This is a literal that equals the highest index plus one, matching the 31 instances. It does
	 * not follow changes to the constants above.
	 */
	public final static int fieldCount = 31;
	/**
	 * This alias equals pageNofMIndex (17), so fromId resolves it to pageNofM.
	 */
	public static final int pageNofMAltIndex = pageNofMIndex;
	
	/**
	 * The constructor arguments are, in order, index, reportScoped, calculated, name, code and
	 * hierarchical. The names of printDate, printTime, dataDate and dataTime come from
	 * ConstantValueField calls made during class initialization, while every other entry uses a
	 * string literal.
	 */
	public static final SpecialVarFieldType printDate = new SpecialVarFieldType(printDateIndex, true, false, ConstantValueField.mt.om(), 0, false);
	public static final SpecialVarFieldType printTime = new SpecialVarFieldType(printTimeIndex, true, false, ConstantValueField.ms.om(), 1, false);
	public static final SpecialVarFieldType modificationDate = new SpecialVarFieldType(modificationDateIndex, true, false, "ModificationDate", 2, false);
	public static final SpecialVarFieldType modificationTime = new SpecialVarFieldType(modificationTimeIndex, true, false, "ModificationTime", 3, false);
	public static final SpecialVarFieldType dataDate = new SpecialVarFieldType(dataDateIndex, true, false, ConstantValueField.mp.om(), 4, false);
	public static final SpecialVarFieldType dataTime = new SpecialVarFieldType(dataTimeIndex, true, false, ConstantValueField.mo.om(), 5, false);
	/**
	 * From recordNumber through pageNofM, code and index part ways: recordNumber is index 6 and
	 * code 13, and reportTitle is index 10 and code 6. An index passed to fromCode therefore
	 * returns a different entry. hPageNumber and every later entry have a code equal to its index.
	 */
	public static final SpecialVarFieldType recordNumber = new SpecialVarFieldType(recordNumberIndex, false, true, "RecordNumber", 13, false);
	public static final SpecialVarFieldType pageNumber = new SpecialVarFieldType(pageNumberIndex, false, true, "PageNumber", 17, false);
	public static final SpecialVarFieldType groupNumber = new SpecialVarFieldType(groupNumberIndex, false, true, "GroupNumber", 14, false);
	public static final SpecialVarFieldType totalPageCount = new SpecialVarFieldType(totalPageCountIndex, false, true, "TotalPageCount", 15, false);
	public static final SpecialVarFieldType reportTitle = new SpecialVarFieldType(reportTitleIndex, true, false, "ReportTitle", 6, false);
	public static final SpecialVarFieldType reportComments = new SpecialVarFieldType(reportCommentsIndex, true, false, "ReportComments", 7, false);
	public static final SpecialVarFieldType recordSelection = new SpecialVarFieldType(recordSelectionIndex, true, false, "RecordSelection", 8, false);
	public static final SpecialVarFieldType groupSelection = new SpecialVarFieldType(groupSelectionIndex, true, false, "GroupSelection", 9, false);
	public static final SpecialVarFieldType filename = new SpecialVarFieldType(filenameIndex, true, false, "Filename", 10, false);
	public static final SpecialVarFieldType fileAuthor = new SpecialVarFieldType(fileAuthorIndex, true, false, "FileAuthor", 11, false);
	public static final SpecialVarFieldType fileCreationDate = new SpecialVarFieldType(fileCreationDateIndex, true, false, "FileCreationDate", 12, false);
	public static final SpecialVarFieldType pageNofM = new SpecialVarFieldType(pageNofMIndex, false, true, "PageNofM", 16, false);
	public static final SpecialVarFieldType hPageNumber = new SpecialVarFieldType(hPageNumberIndex, true, false, "HPageNumber", 18, false);
	public static final SpecialVarFieldType currentCEUserName = new SpecialVarFieldType(currentCEUserNameIndex, true, false, "CurrentCEUserName", 19, false);
	public static final SpecialVarFieldType currentCEUserId = new SpecialVarFieldType(currentCEUserIdIndex, true, false, "CurrentCEUserID", 20, false);
	public static final SpecialVarFieldType currentCEUserTimeZone = new SpecialVarFieldType(currentCEUserTimeZoneIndex, true, false, "CurrentCEUserTimeZone", 21, false);
	public static final SpecialVarFieldType printTimeZone = new SpecialVarFieldType(printTimeZoneIndex, true, false, "PrintTimeZone", 22, false);
	public static final SpecialVarFieldType dataTimeZone = new SpecialVarFieldType(dataTimeZoneIndex, true, false, "DataTimeZone", 23, false);
	public static final SpecialVarFieldType contentLocale = new SpecialVarFieldType(contentLocaleIndex, false, true, "ContentLocale", 24, false);
	public static final SpecialVarFieldType selectionLocale = new SpecialVarFieldType(selectionLocaleIndex, true, false, "SelectionLocale", 25, false);
	public static final SpecialVarFieldType inRepeatedGroupHeader = new SpecialVarFieldType(inRepeatedGroupHeaderIndex, false, true, "InRepeatedGroupHeader", 26, false);
	public static final SpecialVarFieldType onFirstRecord = new SpecialVarFieldType(onFirstRecordIndex, false, true, "OnFirstRecord", 27, false);
	public static final SpecialVarFieldType onLastRecord = new SpecialVarFieldType(onLastRecordIndex, false, true, "OnLastRecord", 28, false);
	public static final SpecialVarFieldType drillDownGroupLevel = new SpecialVarFieldType(drillDownGroupLevelIndex, false, true, "DrillDownGroupLevel", 29, false);
	/**
	 * This is the only entry whose hierarchical flag is true.
	 */
	public static final SpecialVarFieldType hierarchicalIndent = new SpecialVarFieldType(hierarchicalIndentIndex, false, true, "HierarchicalIndent", 30, true);

	
	/**
	 * This is the position used by fromId. The instances together cover 0 to 30 once each.
	 */
	private final int id;
	/**
	 * In every instance exactly one of reportScoped and calculated is true. The date, time, title,
	 * file, user and time-zone entries, plus selectionLocale, are report-scoped. The counters,
	 * contentLocale and the record and group position entries are calculated.
	 */
	private final boolean reportScoped;
	private final boolean calculated;
	private final String name;
	private final boolean hierarchical;
	/**
	 * This is the key used by fromCode. Across all instances the codes are a rearrangement of 0 to
	 * 30, so no two entries share a code.
	 */
	private final int code;


	/**
	 * The constructor is private, so the static fields above are the only instances outside
	 * reflection. That is what makes comparing by reference valid.
	 */
	private SpecialVarFieldType(int specialVarFieldId, boolean isReportScoped, boolean isCalculated, String specialVarFieldName, int code, boolean isHierarchical)
	{
		this.id = specialVarFieldId;			
		this.reportScoped = isReportScoped;	
		this.calculated = isCalculated;		
		this.name = specialVarFieldName;		
		this.code = code;						
		this.hierarchical = isHierarchical;
	}


	// Looks up a type by its index
	public static SpecialVarFieldType fromId(int id) throws IndexOutOfBoundsException
	{
		// Any id outside 0 to 30, negative ones included, reaches the default branch and throws an
		// IndexOutOfBoundsException with no message. Each valid id returns the instance built with
		// that index, so fromId(x).getId() == x.
		switch (id)
		{
			case printDateIndex:            return printDate;
			case printTimeIndex:            return printTime;
			case modificationDateIndex:     return modificationDate;
			case modificationTimeIndex:     return modificationTime;
			case dataDateIndex:				return dataDate;
			case dataTimeIndex:             return dataTime;
			case recordNumberIndex:         return recordNumber;
			case pageNumberIndex:           return pageNumber;
			case groupNumberIndex:          return groupNumber;
			case totalPageCountIndex:       return totalPageCount;
			case reportTitleIndex:          return reportTitle;
			case reportCommentsIndex:       return reportComments;
			case recordSelectionIndex:	    return recordSelection;
			case groupSelectionIndex:	    return groupSelection;
			case filenameIndex:				return filename;
			case fileAuthorIndex:			return fileAuthor;
			case fileCreationDateIndex:		return fileCreationDate;
			case pageNofMIndex:				return pageNofM;
			case hPageNumberIndex:			return hPageNumber;
			case currentCEUserNameIndex:	return currentCEUserName;
			case currentCEUserIdIndex:		return currentCEUserId;
			case currentCEUserTimeZoneIndex:		return currentCEUserTimeZone;
			case printTimeZoneIndex:		return printTimeZone;
			case dataTimeZoneIndex: 		return dataTimeZone;
			case contentLocaleIndex:		return contentLocale;
			case selectionLocaleIndex:		return selectionLocale;  		   
			case inRepeatedGroupHeaderIndex:return inRepeatedGroupHeader;
			case onFirstRecordIndex:		return onFirstRecord;
			case onLastRecordIndex:			return onLastRecord;
			case drillDownGroupLevelIndex:	return drillDownGroupLevel;
			case hierarchicalIndentIndex:	return hierarchicalIndent;
			default:							throw new IndexOutOfBoundsException();
		}
	}


	// Looks up a type by its code
	public static SpecialVarFieldType fromCode(int code) throws IndexOutOfBoundsException
	{
		// Trace: fromCode(13) returns recordNumber, whose getId() is 6. fromCode(6) returns
		// reportTitle, whose index is 10. For every code c in 0 to 30, fromCode(c).getCode() == c,
		// and anything else throws IndexOutOfBoundsException.
		switch (code)
		{
			case 0:                return printDate;
			case 1:                return printTime;
			case 2:         return modificationDate;
			case 3:         return modificationTime;
			case 4:                 return dataDate;
			case 5:                 return dataTime;
			case 6:              return reportTitle;
			case 7:           return reportComments;
			case 8:          return recordSelection;
			case 9:           return groupSelection;			
			case 10:                 return filename;
			case 11:               return fileAuthor;
			case 12:         return fileCreationDate;
			case 13:          return recordNumber;
			case 14:					 return groupNumber;
			case 15:                return totalPageCount;
			case 16:           	 return pageNofM;
			case 17:               return pageNumber;
			case 18:              return hPageNumber;
			case 19:		 return currentCEUserName;
			case 20:			 return currentCEUserId;
			case 21:	 return currentCEUserTimeZone;
			case 22:			 return printTimeZone;
			case 23:			 return dataTimeZone;
			case 24:	         return contentLocale;
			case 25:          return selectionLocale;
			case 26:	 return inRepeatedGroupHeader;
			case 27:			 return onFirstRecord;
			case 28:			 return onLastRecord;
			case 29:			 return drillDownGroupLevel;
			case 30:			return hierarchicalIndent;
			default:														 throw new IndexOutOfBoundsException();
		}
	}


	/**
	 * Returns the value that fromId accepts; it is not always equal to getCode.
	 */
	public int getId()
	{
		return this.id;
	}


	public boolean isReportScoped()
	{
		return this.reportScoped;
	}


	public boolean isCalculated()
	{
		return this.calculated;
	}

	public boolean isHierarchical()
	{
		return this.hierarchical;
	}
	
	public String getName()
	{
		return this.name;
	}


	/**
	 * Returns the value that fromCode accepts. For recordNumber this is 13, while its id is 6.
	 */
	public int getCode()
	{
		return this.code;
	}


	/**
	 * Returns the same string as getName, so printing an instance shows its name, for example
	 * "PageNofM" for pageNofM.
	 */
	@Override
	public String toString()
	{
		return this.name;
	}

}
