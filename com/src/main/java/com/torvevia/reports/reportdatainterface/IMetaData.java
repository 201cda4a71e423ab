package com.torvevia.reports.reportdatainterface;

import java.util.ArrayList;

/**
 * The columns of a pull-model session, and the logon and parameter values it runs with.
 */
public interface IMetaData
{
  /**
   * Column indexes for getNthDataColumn run from 0 to one less than this count.
   */
  public int getNDataColumns();

  public IDataColumn getNthDataColumn(int column) throws ReportDataInterfaceException;

  /**
   * Logs the report's connections on with the user and password (only those of the server and
   * database, when they are named); with neither a user nor a password nothing changes.
   */
  public void setNthTableLogOnInfo(int table, String server, String database, String user, String password) throws ReportDataInterfaceException;

  /**
   * Each entry sets the current values of one parameter, named within its subreport.
   */
  public void setParameteValues(ArrayList<ParameterValueInfo> parameterValues) throws ReportDataInterfaceException;
}
