/*
 * Typed constants for kinds of data definition change, each given as an int code and as a shared
 * instance. from_int turns a code into its instance and value() gives the code back. Instances can
 * therefore be compared with ==, and the codes can be used in switch statements.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

final class DataDefChangeType
{
  /**
   * Compile-time constants, so from_int can use them as case labels; they run without gaps from 0
   * to 21.
   */
  public static final int _unknown = 0;
  public static final int _resultField = 1;
  public static final int _group = 2;
  public static final int _sort = 3;
  public static final int _filter = 4;
  public static final int _groupFilter = 5;
  public static final int _parameterField = 6;
  public static final int _formulaField = 7;
  public static final int _parameterFieldCurrentValues = 8;
  public static final int _groupConditionField = 9;
  public static final int _runningTotalField = 10;
  public static final int _fieldName = 11;
  public static final int _groupCondition = 12;
  public static final int _groupSort = 13;
  public static final int _recordSort = 14;
  public static final int _lovNetwork = 15;
  public static final int _lovDataSource = 16;
  public static final int _alert = 17;
  public static final int _groupIdentifier = 18;
  public static final int _parameterGroup = 19;
  public static final int _parameterGroups = 20;
  public static final int _indexedField = 21;
  /**
   * One instance per code. groupIdentifier is declared out of numeric order but still carries 18,
   * and from_int finds it by code.
   */
  public static final DataDefChangeType unknown = new DataDefChangeType(0);
  public static final DataDefChangeType resultField = new DataDefChangeType(1);
  public static final DataDefChangeType group = new DataDefChangeType(2);
  public static final DataDefChangeType sort = new DataDefChangeType(3);
  public static final DataDefChangeType filter = new DataDefChangeType(4);
  public static final DataDefChangeType groupFilter = new DataDefChangeType(5);
  public static final DataDefChangeType parameterField = new DataDefChangeType(6);
  public static final DataDefChangeType formulaField = new DataDefChangeType(7);
  public static final DataDefChangeType parameterFieldCurrentValues = new DataDefChangeType(8);
  public static final DataDefChangeType groupConditionField = new DataDefChangeType(9);
  public static final DataDefChangeType groupIdentifier = new DataDefChangeType(18);
  public static final DataDefChangeType runningTotalField = new DataDefChangeType(10);
  public static final DataDefChangeType fieldName = new DataDefChangeType(11);
  public static final DataDefChangeType groupCondition = new DataDefChangeType(12);
  public static final DataDefChangeType groupSort = new DataDefChangeType(13);
  public static final DataDefChangeType recordSort = new DataDefChangeType(14);
  public static final DataDefChangeType lovNetwork = new DataDefChangeType(15);
  public static final DataDefChangeType lovDataSource = new DataDefChangeType(16);
  public static final DataDefChangeType alert = new DataDefChangeType(17);
  public static final DataDefChangeType parameterGroup = new DataDefChangeType(19);
  public static final DataDefChangeType parameterGroups = new DataDefChangeType(20);
  public static final DataDefChangeType indexedField = new DataDefChangeType(21);
  /**
   * The code passed to the private constructor; nothing changes it afterwards.
   */
  private int _value = 0;

  /**
   * Private, so no instances exist beyond the static fields above.
   */
  private DataDefChangeType(int value)
  {
    this._value = value;
  }

  /**
   * Returns the shared instance for a code, e.g. 18 gives groupIdentifier. A code outside 0..21,
   * such as 22 or -1, falls past the switch and throws an index-out-of-bounds exception.
   */
  public static final DataDefChangeType from_int(int value)
  {
    switch (value)
    {
      case _unknown:
        return unknown;
      case _resultField:
        return resultField;
      case _group:
        return group;
      case _sort:
        return sort;
      case _filter:
        return filter;
      case _groupFilter:
        return groupFilter;
      case _parameterField:
        return parameterField;
      case _formulaField:
        return formulaField;
      case _parameterFieldCurrentValues:
        return parameterFieldCurrentValues;
      case _groupConditionField:
        return groupConditionField;
      case _runningTotalField:
        return runningTotalField;
      case _fieldName:
        return fieldName;
      case _groupCondition:
        return groupCondition;
      case _groupSort:
        return groupSort;
      case _recordSort:
        return recordSort;
      case _lovNetwork:
        return lovNetwork;
      case _lovDataSource:
        return lovDataSource;
      case _alert:
        return alert;
      case _groupIdentifier:
        return groupIdentifier;
      case _parameterGroup:
        return parameterGroup;
      case _parameterGroups:
        return parameterGroups;
      case _indexedField:
        return indexedField;
    }
    throw new ReportSDKIndexOutOfBoundsException("CRSDK00001692");
  }


  /**
   * Returns the int code, so from_int(t.value()) yields t again.
   */
  public int value()
  {
    return this._value;
  }
}
