package com.torvevia.reports.reportdatainterface;

/**
 * What a run of a pull-model session gives back besides its rows.
 */
public class SessionResults
{
  /** The number of rows read. */
  public int recordCount = 0;
}
