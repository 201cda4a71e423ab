package com.torvevia.reports.reportdatainterface;

/**
 * The rows a pull-model session read: before the first row until next is called.
 */
public interface IResultSet
{
  public int getNDataColumns();

  public boolean next();

  /**
   * Valid only after next has returned true.
   */
  public IDataRecord getRecord();
}
