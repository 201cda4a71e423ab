/*
 * Type-safe enumeration of 19 report features, each pairing an int code from 0 to 18 with a string
 * name. The constructor is private, so the only instances are the static fields, and callers can
 * compare them with ==. from_int and from_string map a code or a name to that shared instance,
 * while toString and value map back. For every constant x, from_int(x.value()) and
 * from_string(x.toString()) both return x. Adding a feature therefore means adding a code, an
 * instance and a case in all three mapping methods, kept in step. An unknown code or name throws
 * ReportSDKIndexOutOfBoundsException.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * Defines the report features that are not supported.
 *
 */
public final class UnsupportedFeatureType
{
  /**
   * Codes run without gaps from 0 to 18 and must stay distinct, because each one is a case label
   * in from_int and toString, and duplicate labels do not compile.
   */
  public static final int _reportsWithVBSyntaxFormulas  = 0;
  public static final int _objectPropertiesReadOnly = 1;
  public static final int _objectPropertiesLockSizePosition = 2;
  public static final int _chartsChartTexturesAndPictures = 3;
  public static final int _chartsGroup = 4;
  public static final int _geographicMaps = 5;
  public static final int _subreportReImport=6;
  public static final int _oleObjects=7;
  public static final int _reposisObject=8;
  public static final int _textObjects=9;
  public static final int _readOnlyReport=10;
  public static final int _olapGridObjects=11;
  public static final int _chartsOlap=12;
  public static final int _font=13;
  public static final int _specialFieldCEUserID=14;
  public static final int _specialFieldCEUserName=15;
  public static final int _specialFieldCEUserTimeZone=16;
  public static final int _unsupportedChartType=17;
  public static final int _dateTimeReportOption=18;

  /**
   * Each instance is created once when the class initialises. The int codes are compile-time
   * constants, so they already hold their values when these constructors run.
   */
  public static final UnsupportedFeatureType reportsWithVBSyntaxFormulas = new UnsupportedFeatureType(UnsupportedFeatureType._reportsWithVBSyntaxFormulas);
  public static final UnsupportedFeatureType objectPropertiesReadOnly = new UnsupportedFeatureType(UnsupportedFeatureType._objectPropertiesReadOnly);
  public static final UnsupportedFeatureType objectPropertiesLockSizePosition = new UnsupportedFeatureType(UnsupportedFeatureType._objectPropertiesLockSizePosition);
  public static final UnsupportedFeatureType chartsChartTexturesAndPictures = new UnsupportedFeatureType(UnsupportedFeatureType._chartsChartTexturesAndPictures);
  public static final UnsupportedFeatureType chartsGroup = new UnsupportedFeatureType(UnsupportedFeatureType._chartsGroup);
  public static final UnsupportedFeatureType geographicMaps = new UnsupportedFeatureType(UnsupportedFeatureType._geographicMaps);
  public static final UnsupportedFeatureType subreportReImport = new UnsupportedFeatureType(UnsupportedFeatureType._subreportReImport);
  public static final UnsupportedFeatureType oleObjects = new UnsupportedFeatureType(UnsupportedFeatureType._oleObjects);
  public static final UnsupportedFeatureType reposisObject = new UnsupportedFeatureType(UnsupportedFeatureType._reposisObject);
  public static final UnsupportedFeatureType textObjects = new UnsupportedFeatureType(UnsupportedFeatureType._textObjects);
  public static final UnsupportedFeatureType readOnlyReport = new UnsupportedFeatureType(UnsupportedFeatureType._readOnlyReport);
  public static final UnsupportedFeatureType olapGridObjects = new UnsupportedFeatureType(UnsupportedFeatureType._olapGridObjects);
  public static final UnsupportedFeatureType chartsOlap = new UnsupportedFeatureType(UnsupportedFeatureType._chartsOlap);
  public static final UnsupportedFeatureType font = new UnsupportedFeatureType(UnsupportedFeatureType._font);
  public static final UnsupportedFeatureType specialFieldCEUserID = new UnsupportedFeatureType(UnsupportedFeatureType._specialFieldCEUserID);
  public static final UnsupportedFeatureType specialFieldCEUserName = new UnsupportedFeatureType(UnsupportedFeatureType._specialFieldCEUserName);
  public static final UnsupportedFeatureType specialFieldCEUserTimeZone = new UnsupportedFeatureType(UnsupportedFeatureType._specialFieldCEUserTimeZone);
  public static final UnsupportedFeatureType unsupportedChartType = new UnsupportedFeatureType(UnsupportedFeatureType._unsupportedChartType);
  public static final UnsupportedFeatureType dateTimeReportOption = new UnsupportedFeatureType(UnsupportedFeatureType._dateTimeReportOption);
  /**
   * The default of 0 is always overwritten by the constructor, so each instance holds exactly the
   * code it was built with.
   */
  private int _value = 0;


  /**
   * Construct a UnsupportedFeatureType from an int.
   *
   * @param i int  The constant value
   */
  private UnsupportedFeatureType(int i)
  {
    _value = i;
  }

  /**
   * Returns <i>UnsupportedFeatureType</i> based on integer given.
   * @param i integer.
   * @return UnsupportedFeatureType.
   */
  public static final UnsupportedFeatureType from_int(int i)
  {
  // The lookup returns the existing singleton and never builds a new instance, which keeps ==
  // comparisons valid for values that come from stored codes.
  switch(i)
  {
    case _reportsWithVBSyntaxFormulas:
      return reportsWithVBSyntaxFormulas;
    case _objectPropertiesReadOnly:
      return objectPropertiesReadOnly;
    case _objectPropertiesLockSizePosition:
      return objectPropertiesLockSizePosition;
    case _chartsChartTexturesAndPictures:
      return chartsChartTexturesAndPictures;
    case _chartsGroup:
      return chartsGroup;
    case _geographicMaps:
      return geographicMaps;
    case _subreportReImport:
      return subreportReImport;
    case _oleObjects:
      return oleObjects;
    case _reposisObject:
      return reposisObject;
    case _textObjects:
      return textObjects;
    case _readOnlyReport:
      return readOnlyReport;
    case _olapGridObjects:
      return olapGridObjects;
    case _chartsOlap:
      return chartsOlap;
      case _font:
        return font;
    case _specialFieldCEUserID:
        return specialFieldCEUserID;
        case _specialFieldCEUserName:
            return specialFieldCEUserName;
        case _specialFieldCEUserTimeZone:
            return specialFieldCEUserTimeZone;
        case _unsupportedChartType:
            return unsupportedChartType;
    case _dateTimeReportOption:
      return dateTimeReportOption;
    // Any int outside 0 to 18, for example -1 or 19, lands here. A new constant needs its own case
    // above, or from_int will reject it.
    default:
       // UnsupportedFeatureType constant is not supported
       // Invalid enum UnsupportedFeatureType
       throw new ReportSDKIndexOutOfBoundsException("CRSDK00002033");
    }
  }

  /**
   * Returns the enumerated value based on the value
   * of the <i>UnsupportedFeatureType</i> variable passed in as a <i>String</i>.
   * @param sVal The String value to construct a <i>UnsupportedFeatureType</i>.
   * @return  Returns the object that represents the UnsupportedFeatureType.
   */
  public static final UnsupportedFeatureType from_string(String sVal)
  {
    // Names are matched case-sensitively with String.equals, so "Font" matches and "font" does
    // not. A null sVal throws NullPointerException at this first comparison, before any name is
    // tried.
    if (sVal.equals("ReportsWithVBSyntaxFormulas"))
    {
      return reportsWithVBSyntaxFormulas;
    }
    else if (sVal.equals("ObjectPropertiesReadOnly"))
    {
      return objectPropertiesReadOnly;
    }
    else if (sVal.equals("ObjectPropertiesLockSizePosition"))
    {
      return objectPropertiesLockSizePosition;
    }
    else if (sVal.equals("ChartsChartTexturesAndPictures"))
    {
      return chartsChartTexturesAndPictures;
    }
    else if (sVal.equals("ChartsGroup"))
    {
      return chartsGroup;
    }
    else if (sVal.equals("GeographicMaps"))
    {
      return geographicMaps;
    }
    else if (sVal.equals("SubreportReImport"))
    {
      return subreportReImport;
    }
    else if (sVal.equals("OleObjects"))
    {
      return oleObjects;
    }
    else if (sVal.equals("ReposisObject"))
    {
      return reposisObject;
    }
    else if (sVal.equals("TextObjects"))
    {
      return textObjects;
    }
    else if (sVal.equals("ReadOnlyReport"))
    {
      return readOnlyReport;
    }
    else if (sVal.equals("OlapGridObjects"))
    {
      return olapGridObjects;
    }
    else if (sVal.equals("ChartsOlap"))
    {
      return chartsOlap;
    }
    else if (sVal.equals("Font"))
    {
      // The names from specialFieldCEUserID through unsupportedChartType start with a lowercase
      // letter, here and in toString alike. Changing the case in only one of the two places breaks
      // the round trip.
      return font;
    }
    else if (sVal.equals("specialFieldCEUserID"))
    {
      return specialFieldCEUserID;
    }
    else if (sVal.equals("specialFieldCEUserName"))
    {
      return specialFieldCEUserName;
    }
    else if (sVal.equals("specialFieldCEUserTimeZone"))
    {
          return specialFieldCEUserTimeZone;
        }
    else if (sVal.equals("unsupportedChartType"))
      {
            return unsupportedChartType;
          }
    else if (sVal.equals("DateTimeReportOption"))
    {
      // The chain is checked in order and stops at the first match. Since all the names are
      // distinct, the order does not change the result, only how many comparisons an input needs.
      return dateTimeReportOption;
    }
    else
    {
      // UnsupportedFeatureType constant is not supported
      // UnsupportedFeatureType is invalid
      throw new ReportSDKIndexOutOfBoundsException("CRSDK00002034");
    }
  }

  /**
   * Returns the enumerated value of the
   * <i>UnsupportedFeatureType</i> variable in its <i>String</i> format.
   * @return String.
   */
  public java.lang.String toString()
  {
    // The private constructor is only ever called with the codes 0 to 18, so every instance has a
    // case here, and the null default cannot be reached.
    switch(_value)
    {
      case _reportsWithVBSyntaxFormulas:
          return "ReportsWithVBSyntaxFormulas";
      case _objectPropertiesReadOnly:
          return "ObjectPropertiesReadOnly";
      case _objectPropertiesLockSizePosition:
          return "ObjectPropertiesLockSizePosition";
      case _chartsChartTexturesAndPictures:
          return "ChartsChartTexturesAndPictures";
      case _chartsGroup:
          return "ChartsGroup";
      case _geographicMaps:
          return "GeographicMaps";
      case _subreportReImport:
          return "SubreportReImport";
      case _oleObjects:
          return "OleObjects";
      case _reposisObject:
          return "ReposisObject";
      case _textObjects:
          return "TextObjects";
      case _readOnlyReport:
          return "ReadOnlyReport";
      case _olapGridObjects:
          return "OlapGridObjects";
      case _chartsOlap:
          return "ChartsOlap";
      case _font:
          return "Font";
      case _specialFieldCEUserID:
          return "specialFieldCEUserID";
      case _specialFieldCEUserName:
              return "specialFieldCEUserName";
      case _specialFieldCEUserTimeZone:
                return "specialFieldCEUserTimeZone";
      case _unsupportedChartType:
                return "unsupportedChartType";
      case _dateTimeReportOption:
          return "DateTimeReportOption";
      default:
          return null;
    }
}

  /**
   * Returns an integer that holds values.
   * @return integer.
   */
  public int value()
  {
    // Returns the code the instance was built with. Passing it to from_int returns this same
    // instance, so the code is the form to store and restore.
    return _value;
  }
}
