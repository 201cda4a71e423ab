/*
 * Database option flags in which each nonzero value is a distinct bit, so 1 and 4 combine to 5.
 */
package com.dranetor.sdk.occa.report.application;

public final class DBOptions
{
  public static final int _useDefault = 0;
  public static final int _doNotVerifyDB = 1;
  public static final int _mapFieldByRowsetPosition = 2;
  public static final int _ignoreCurrentTableQualifiers = 4;
  public static final int _doNotIgnoreErrors = 16;
  private DBOptions()
  {
  }
}
