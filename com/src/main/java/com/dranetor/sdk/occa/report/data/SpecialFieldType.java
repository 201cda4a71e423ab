/*
 * Maps kinds of special report fields between three forms: a fixed set of shared SpecialFieldType
 * instances, integer codes 0 through 29, and text tags such as "PrintDate". from_int and
 * from_string turn a code or a tag into one of the shared instances, and value and toString go the
 * other way. The constructor is private and the 30 instances are built once in static fields, so
 * the shown code creates exactly one instance per code. Codes and tags outside the known set make
 * both lookup methods throw ReportSDKIndexOutOfBoundsException instead of returning null.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * The SpecialFieldType enumeration class.
 * 
 */
public final class SpecialFieldType
{

   /**
    * Creates a new instance of SpecialFieldType.
    * @param i the primitive value of this enumeration constant.
    */
   private SpecialFieldType( int i )
   {
      // The field initializer has already set _value to 0 before this body runs, and this
      // assignment replaces it with the code passed in. Because the constructor is private, its
      // only callers are the static constants at the bottom of the class, each passing its own
      // _xxx code.
      _value = i;
   }

   /**
    * Returns the index value of the object
    */
   public int value()
   {
      // Returns the integer code, 0 to 29, that from_int accepts back. For example,
      // pageNumber.value() is 9, and from_int(9) returns that same pageNumber instance.
      return _value;
   }

   /**
    * Returns one of the constants defined by SpecialFieldType
    */
   public final static SpecialFieldType from_int( int i )
   {
      // Declared final with no initializer, so the compiler checks that each case assigns it
      // exactly once before the return. A case added without an assignment, or with two, would not
      // compile.
      final SpecialFieldType finalReturn;

      // The case labels are the _xxx int constants, which can serve as labels because they are
      // static final with literal initializers. Each code maps to the static instance built from
      // that code; for example, 16 gives fileName and 29 gives selectionLocale.
      switch( i )
      {
      case SpecialFieldType._recordKey:
         finalReturn = recordKey;
         break;
      case SpecialFieldType._recordGroupPath:
         finalReturn = recordGroupPath;
         break;
      case SpecialFieldType._printDate:
         finalReturn = printDate;
         break;
      case SpecialFieldType._printTime:
         finalReturn = printTime;
         break;
      case SpecialFieldType._modificationDate:
         finalReturn = modificationDate;
         break;
      case SpecialFieldType._modificationTime:
         finalReturn = modificationTime;
         break;
      case SpecialFieldType._dataDate:
         finalReturn = dataDate;
         break;
      case SpecialFieldType._dataTime:
         finalReturn = dataTime;
         break;
      case SpecialFieldType._recordNumber:
         finalReturn = recordNumber;
         break;
      case SpecialFieldType._pageNumber:
         finalReturn = pageNumber;
         break;
      case SpecialFieldType._groupNumber:
         finalReturn = groupNumber;
         break;
      case SpecialFieldType._totalPageCount:
         finalReturn = totalPageCount;
         break;
      case SpecialFieldType._reportTitle:
         finalReturn = reportTitle;
         break;
      case SpecialFieldType._reportComments:
         finalReturn = reportComments;
         break;
      case SpecialFieldType._recordSelection:
         finalReturn = recordSelection;
         break;
      case SpecialFieldType._groupSelection:
         finalReturn = groupSelection;
         break;
      case SpecialFieldType._fileName:
         finalReturn = fileName;
         break;
      case SpecialFieldType._fileAuthor:
         finalReturn = fileAuthor;
         break;
      case SpecialFieldType._fileCreationDate:
         finalReturn = fileCreationDate;
         break;
      case SpecialFieldType._pageNOfM:
         finalReturn = pageNOfM;
         break;
      case SpecialFieldType._reportPath:
         finalReturn = reportPath;
         break;
      case SpecialFieldType._recordGroupNamePath:
         finalReturn = recordGroupNamePath;
         break;
      case SpecialFieldType._hPageNumber:
         finalReturn = hPageNumber;
         break;
      case SpecialFieldType._printTimeZone:
         finalReturn = printTimeZone;
         break;
      case SpecialFieldType._dataTimeZone:
         finalReturn = dataTimeZone;
         break;
      case SpecialFieldType._contentLocale:
         finalReturn = contentLocale;
         break;
      case SpecialFieldType._currentCEUserName:
         finalReturn = currentCEUserName;
         break;
      case SpecialFieldType._currentCEUserTimeZone:
         finalReturn = currentCEUserTimeZone;
         break;
      case SpecialFieldType._currentCEUserID:
         finalReturn = currentCEUserID;
         break;
      case SpecialFieldType._selectionLocale:
         finalReturn = selectionLocale;
         break;
      default:
         // Any code outside 0 to 29, such as -1 or 30, ends up here and throws. This method
         // therefore never returns null.
         throw new ReportSDKIndexOutOfBoundsException( "CRSDK00001992" );
      }
      // The result is one of the shared static instances, never a newly built one, so two calls
      // with the same code give the same reference.
      return finalReturn;
   }

   /**
    * Returns one of the constants defined by SpecialFieldType
    */
   public final static SpecialFieldType from_string( String sVal )
   {
      // Matching uses String.equals, so it is exact and case sensitive. "printdate" does not match
      // "PrintDate" and falls through to the throw at the end. A null sVal throws
      // NullPointerException on this first call. Every tag is distinct, so the order of these
      // checks does not change which constant is returned; it only changes how many comparisons a
      // given tag costs.
      if( sVal.equals( tagReportPath ) )
      {
         return SpecialFieldType.reportPath;
      }
      if( sVal.equals( tagRecordKey ) )
      {
         return SpecialFieldType.recordKey;
      }
      if( sVal.equals( tagRecordGroupPath ) )
      {
         return SpecialFieldType.recordGroupPath;
      }
      if( sVal.equals( tagPrintDate ) )
      {
         return SpecialFieldType.printDate;
      }
      if( sVal.equals( tagPrintTime ) )
      {
         return SpecialFieldType.printTime;
      }
      if( sVal.equals( tagModificationDate ) )
      {
         return SpecialFieldType.modificationDate;
      }
      if( sVal.equals( tagModificationTime ) )
      {
         return SpecialFieldType.modificationTime;
      }
      if( sVal.equals( tagDataDate ) )
      {
         return SpecialFieldType.dataDate;
      }
      if( sVal.equals( tagDataTime ) )
      {
         return SpecialFieldType.dataTime;
      }
      if( sVal.equals( tagRecordNumber ) )
      {
         return SpecialFieldType.recordNumber;
      }
      if( sVal.equals( tagPageNumber ) )
      {
         return SpecialFieldType.pageNumber;
      }
      if( sVal.equals( tagGroupNumber ) )
      {
         return SpecialFieldType.groupNumber;
      }
      if( sVal.equals( tagTotalPageCount ) )
      {
         return SpecialFieldType.totalPageCount;
      }
      if( sVal.equals( tagReportTitle ) )
      {
         return SpecialFieldType.reportTitle;
      }
      if( sVal.equals( tagReportComments ) )
      {
         return SpecialFieldType.reportComments;
      }
      if( sVal.equals( tagRecordSelection ) )
      {
         return SpecialFieldType.recordSelection;
      }
      if( sVal.equals( tagGroupSelection ) )
      {
         return SpecialFieldType.groupSelection;
      }
      // Two spellings map to fileName here: the tag "FileName" and the literal "Filename".
      // toString always writes "FileName", so "Filename" can be read but is never produced. For
      // example, from_string("Filename").toString() gives "FileName".
      if( sVal.equals( tagFileName ) || sVal.equals( "Filename" ) )
      {
         return SpecialFieldType.fileName;
      }
      if( sVal.equals( tagFileAuthor ) )
      {
         return SpecialFieldType.fileAuthor;
      }
      if( sVal.equals( tagFileCreationDate ) )
      {
         return SpecialFieldType.fileCreationDate;
      }
      if( sVal.equals( tagPageNofM ) )
      {
         return SpecialFieldType.pageNOfM;
      }
      if( sVal.equals( tagRecordGroupNamePath ) )
      {
         return SpecialFieldType.recordGroupNamePath;
      }
      if( sVal.equals( tagContentLocale ) )
      {
         return SpecialFieldType.contentLocale;
      }
      if( sVal.equals( tagDataTimeZone ) )
      {
         return SpecialFieldType.dataTimeZone;
      }
      if( sVal.equals( tagPrintTimeZone ) )
      {
         return SpecialFieldType.printTimeZone;
      }
      if( sVal.equals( tagHPageNumber ) )
      {
         return SpecialFieldType.hPageNumber;
      }
      if( sVal.equals( tagCurrentCEUserID ) )
      {
         return SpecialFieldType.currentCEUserID;
      }
      if( sVal.equals( tagCurrentCEUserName ) )
      {
         return SpecialFieldType.currentCEUserName;
      }
      if( sVal.equals( tagCurrentCEUserTimeZone ) )
      {
         return SpecialFieldType.currentCEUserTimeZone;
      }
      if( sVal.equals( tagSelectionLocale ) )
      {
         return SpecialFieldType.selectionLocale;               
      }
      // Reached only when no tag matched, including for the empty string or a tag with extra
      // spaces. The method throws here rather than falling back to a default constant.
      throw new ReportSDKIndexOutOfBoundsException( "CRSDK00001993" );
   }

   /**
    * Returns a string representation of the object
    */
   public String toString()
   {
      // Starts as null, and the switch below has no default branch. Every code the private
      // constructor receives from the static constants has a case, so each instance shown in this
      // class gets a non-null tag.
      String finalReturn = null;

      // The inverse of from_string for every tag. For instance, printTime has _value 3, this
      // switch picks tagPrintTime, and from_string("PrintTime") returns printTime again, so
      // writing and then reading a constant yields the same instance.
      switch( _value )
      {
      case SpecialFieldType._recordKey:
         finalReturn = tagRecordKey;
         break;
      case SpecialFieldType._recordGroupPath:
         finalReturn = tagRecordGroupPath;
         break;
      case SpecialFieldType._printDate:
         finalReturn = tagPrintDate;
         break;
      case SpecialFieldType._printTime:
         finalReturn = tagPrintTime;
         break;
      case SpecialFieldType._modificationDate:
         finalReturn = tagModificationDate;
         break;
      case SpecialFieldType._modificationTime:
         finalReturn = tagModificationTime;
         break;
      case SpecialFieldType._dataDate:
         finalReturn = tagDataDate;
         break;
      case SpecialFieldType._dataTime:
         finalReturn = tagDataTime;
         break;
      case SpecialFieldType._recordNumber:
         finalReturn = tagRecordNumber;
         break;
      case SpecialFieldType._pageNumber:
         finalReturn = tagPageNumber;
         break;
      case SpecialFieldType._groupNumber:
         finalReturn = tagGroupNumber;
         break;
      case SpecialFieldType._totalPageCount:
         finalReturn = tagTotalPageCount;
         break;
      case SpecialFieldType._reportTitle:
         finalReturn = tagReportTitle;
         break;
      case SpecialFieldType._reportComments:
         finalReturn = tagReportComments;
         break;
      case SpecialFieldType._recordSelection:
         finalReturn = tagRecordSelection;
         break;
      case SpecialFieldType._groupSelection:
         finalReturn = tagGroupSelection;
         break;
      case SpecialFieldType._fileName:
         finalReturn = tagFileName;
         break;
      case SpecialFieldType._fileAuthor:
         finalReturn = tagFileAuthor;
         break;
      case SpecialFieldType._fileCreationDate:
         finalReturn = tagFileCreationDate;
         break;
      case SpecialFieldType._pageNOfM:
         finalReturn = tagPageNofM;
         break;
      case SpecialFieldType._reportPath:
         finalReturn = tagReportPath;
         break;
      case SpecialFieldType._recordGroupNamePath:
         finalReturn = tagRecordGroupNamePath;
         break;
      case SpecialFieldType._dataTimeZone:
         finalReturn = tagDataTimeZone;
         break;
      case SpecialFieldType._printTimeZone:
         finalReturn = tagPrintTimeZone;
         break;
      case SpecialFieldType._contentLocale:
         finalReturn = tagContentLocale;
         break;
      case SpecialFieldType._hPageNumber:
         finalReturn = tagHPageNumber;
         break;
      case SpecialFieldType._currentCEUserName:
         finalReturn = tagCurrentCEUserName;
         break;
      case SpecialFieldType._currentCEUserTimeZone:
         finalReturn = tagCurrentCEUserTimeZone;
         break;
      case SpecialFieldType._currentCEUserID:
         finalReturn = tagCurrentCEUserID;
         break;
      case SpecialFieldType._selectionLocale:
         finalReturn = tagSelectionLocale;
         break;        
      }
      return finalReturn;
   }

   /**
    * The primitive value of the SpecialFieldType.
    */
   private int _value = 0;

   /**
    * Each tag is the text form of one constant: toString writes it and from_string reads it back.
    * Renaming a tag changes both the text that is written and the text that is accepted, so stored
    * text using the old tag would then make from_string throw.
    */
   private static final String tagReportPath = "ReportPath";
   private static final String tagRecordKey = "RecordKey";
   private static final String tagRecordGroupPath = "RecordGroupPath";
   private static final String tagPrintDate = "PrintDate";
   private static final String tagPrintTime = "PrintTime";
   private static final String tagModificationDate = "ModificationDate";
   private static final String tagModificationTime = "ModificationTime";
   private static final String tagDataDate = "DataDate";
   private static final String tagDataTime = "DataTime";
   private static final String tagRecordNumber = "RecordNumber";
   private static final String tagPageNumber = "PageNumber";
   private static final String tagGroupNumber = "GroupNumber";
   private static final String tagTotalPageCount = "TotalPageCount";
   private static final String tagReportTitle = "ReportTitle";
   private static final String tagReportComments = "ReportComments";
   private static final String tagRecordSelection = "RecordSelection";
   private static final String tagGroupSelection = "GroupSelection";
   private static final String tagFileName = "FileName";
   private static final String tagFileAuthor = "FileAuthor";
   private static final String tagFileCreationDate = "FileCreationDate";
   private static final String tagPageNofM = "PageNofM";
   private static final String tagHPageNumber = "HPageNumber";
   private static final String tagRecordGroupNamePath = "RecordGroupNamePath";
   private static final String tagContentLocale = "ContentLocale";
   private static final String tagPrintTimeZone = "PrintTimeZone";
   private static final String tagDataTimeZone = "DataTimeZone";
   private static final String tagCurrentCEUserName = "CurrentCEUserName";
   private static final String tagCurrentCEUserTimeZone = "CurrentCEUserTimeZone";
   private static final String tagCurrentCEUserID = "CurrentCEUserID";
   private static final String tagSelectionLocale = "SelectionLocale";

   /**
    * The following enumerations are *not* instances of the SpecialFieldType class.
    */
   public static final int _recordKey = 0;
   /**
    * The codes run without gaps from 0 (_recordKey, above) to 29. Each code needs a case in
    * from_int, a case in toString and a static instance below. Without the from_int case, from_int
    * throws for that code; without the toString case, toString returns null for that instance.
    */
   public static final int _recordGroupPath = 1;
   public static final int _printDate = 2;
   public static final int _printTime = 3;
   public static final int _modificationDate = 4;
   public static final int _modificationTime = 5;
   public static final int _dataDate = 6;
   public static final int _dataTime = 7;
   public static final int _recordNumber = 8;
   public static final int _pageNumber = 9;
   public static final int _groupNumber = 10;
   public static final int _totalPageCount = 11;
   public static final int _reportTitle = 12;
   public static final int _reportComments = 13;
   public static final int _recordSelection = 14;
   public static final int _groupSelection = 15;
   public static final int _fileName = 16;
   public static final int _fileAuthor = 17;
   public static final int _fileCreationDate = 18;
   public static final int _pageNOfM = 19;
   public static final int _reportPath = 20;
   public static final int _recordGroupNamePath = 21;
   public static final int _hPageNumber = 22;
   public static final int _printTimeZone = 23;
   public static final int _dataTimeZone = 24;
   public static final int _contentLocale = 25;
   public static final int _currentCEUserName = 26;
   public static final int _currentCEUserTimeZone = 27;
   public static final int _currentCEUserID = 28;
   public static final int _selectionLocale = 29;

   /**
    * Each instance is built from its own code, so value() on a constant equals the _xxx field of
    * the same name. These run during class initialization. The int codes and tag strings they
    * depend on are compile-time constants, so they already hold their values no matter where they
    * sit in the class.
    */
   public static final SpecialFieldType recordKey = new SpecialFieldType( _recordKey );
   public static final SpecialFieldType recordGroupPath = new SpecialFieldType( _recordGroupPath );
   public static final SpecialFieldType printDate = new SpecialFieldType( _printDate );
   public static final SpecialFieldType printTime = new SpecialFieldType( _printTime );
   public static final SpecialFieldType modificationDate = new SpecialFieldType( _modificationDate );
   public static final SpecialFieldType modificationTime = new SpecialFieldType( _modificationTime );
   public static final SpecialFieldType dataDate = new SpecialFieldType( _dataDate );
   public static final SpecialFieldType dataTime = new SpecialFieldType( _dataTime );
   public static final SpecialFieldType recordNumber = new SpecialFieldType( _recordNumber );
   public static final SpecialFieldType pageNumber = new SpecialFieldType( _pageNumber );
   public static final SpecialFieldType groupNumber = new SpecialFieldType( _groupNumber );
   public static final SpecialFieldType totalPageCount = new SpecialFieldType( _totalPageCount );
   public static final SpecialFieldType reportTitle = new SpecialFieldType( _reportTitle );
   public static final SpecialFieldType reportComments = new SpecialFieldType( _reportComments );
   public static final SpecialFieldType recordSelection = new SpecialFieldType( _recordSelection );
   public static final SpecialFieldType groupSelection = new SpecialFieldType( _groupSelection );
   public static final SpecialFieldType fileName = new SpecialFieldType( _fileName );
   public static final SpecialFieldType fileAuthor = new SpecialFieldType( _fileAuthor );
   public static final SpecialFieldType fileCreationDate = new SpecialFieldType( _fileCreationDate );
   public static final SpecialFieldType pageNOfM = new SpecialFieldType( _pageNOfM );
   public static final SpecialFieldType reportPath = new SpecialFieldType( _reportPath );
   public static final SpecialFieldType recordGroupNamePath = new SpecialFieldType( _recordGroupNamePath );
   /**
    * The declaration order here differs from the code order: contentLocale (25) comes before
    * dataTimeZone (24) and printTimeZone (23). Only the code passed to the constructor decides the
    * mapping, not where the field is placed.
    */
   public static final SpecialFieldType contentLocale = new SpecialFieldType( _contentLocale );
   public static final SpecialFieldType dataTimeZone = new SpecialFieldType( _dataTimeZone );
   public static final SpecialFieldType printTimeZone = new SpecialFieldType( _printTimeZone );
   public static final SpecialFieldType hPageNumber = new SpecialFieldType( _hPageNumber );
   public static final SpecialFieldType currentCEUserName = new SpecialFieldType( _currentCEUserName );
   public static final SpecialFieldType currentCEUserTimeZone = new SpecialFieldType( _currentCEUserTimeZone );
   public static final SpecialFieldType currentCEUserID = new SpecialFieldType( _currentCEUserID );
   public static final SpecialFieldType selectionLocale = new SpecialFieldType( _selectionLocale );


}
