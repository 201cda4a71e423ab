/*
 * Typed constants for kinds of database change, pairing int codes 0 to 7 with shared instances.
 * from_int maps a code to its instance and value() maps back.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

final class DatabaseChangeType
{
  public static final int _unknown = 0;
  public static final int _connectionInfo = 1;
  public static final int _table = 2;
  public static final int _tableLink = 3;
  public static final int _field = 4;
  public static final int _dataSource = 5;
  public static final int _connectionParameters = 6;
  public static final int _dataSourceParameterFormula = 7;
  public static final DatabaseChangeType unknown = new DatabaseChangeType(0);
  public static final DatabaseChangeType connectionInfo = new DatabaseChangeType(1);
  public static final DatabaseChangeType table = new DatabaseChangeType(2);
  public static final DatabaseChangeType tableLink = new DatabaseChangeType(3);
  public static final DatabaseChangeType field = new DatabaseChangeType(4);
  public static final DatabaseChangeType dataSource = new DatabaseChangeType(5);
  public static final DatabaseChangeType connectionParameters = new DatabaseChangeType(6);
  public static final DatabaseChangeType dataSourceParameterFormula = new DatabaseChangeType(7);
  private int _value = 0;

  /**
   * Private, so the eight static fields are the only instances and == is enough to compare them.
   */
  private DatabaseChangeType(int value)
  {
    this._value = value;
  }

  /**
   * Returns the shared instance for a code, e.g. 2 gives table. A code outside 0..7 reaches the
   * throw after the switch.
   */
  public static final DatabaseChangeType from_int(int value)
  {
    switch (value)
    {
      case _unknown:
        return unknown;
      case _connectionInfo:
        return connectionInfo;
      case _table:
        return table;
      case _tableLink:
        return tableLink;
      case _field:
        return field;
      case _dataSource:
        return dataSource;
      case _connectionParameters:
        return connectionParameters;
      case _dataSourceParameterFormula:
        return dataSourceParameterFormula;
    }
    throw new ReportSDKIndexOutOfBoundsException("CRSDK00001649");
  }


  /**
   * Returns the code this instance was built with.
   */
  public int value()
  {
    return this._value;
  }
}
