package com.torvevia.reports.reportdatainterface;

/**
 * A row of a pull-model session's result set.
 */
public interface IDataRecord
{
  /**
   * Columns are counted from 0, in the order the session's run selected them.
   */
  public Object getObj(int column);
}
