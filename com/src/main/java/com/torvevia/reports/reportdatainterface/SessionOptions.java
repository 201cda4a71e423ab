package com.torvevia.reports.reportdatainterface;

/**
 * How a pull-model session runs.
 */
public class SessionOptions
{
  /** The indexes of the columns to read; null reads them all. */
  public int[] selectedColumns = null;

  /** Read the rows from the database rather than from the report's saved data. */
  public boolean alwaysRefresh = false;
}
