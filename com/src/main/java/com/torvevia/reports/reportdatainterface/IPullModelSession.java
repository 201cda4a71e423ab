package com.torvevia.reports.reportdatainterface;

/**
 * A session that runs a report's query and hands its rows out.
 */
public interface IPullModelSession
{
  public IMetaData getMetaData();

  /**
   * Must finish before getResultSet has any rows to hand out.
   */
  public void run(SessionOptions options, SessionResults results) throws ReportDataInterfaceException;

  public IResultSet getResultSet();

  public void close();
}
