package com.torvevia.reports.reportdatainterface;

import java.util.ArrayList;

/**
 * The values of one parameter of the report a session runs.
 */
public class ParameterValueInfo
{
  private final String m_name;
  private final String m_reportName;
  /**
   * The list is stored as passed, without a copy, so later changes to it show through the getter.
   */
  private final ArrayList<?> m_values;

  /**
   * @param reportName the subreport of the parameter; empty for the main report
   * @param values the values, as formula values
   */
  public ParameterValueInfo(String name, String reportName, ArrayList<?> values)
  {
    m_name = name;
    m_reportName = reportName;
    m_values = values;
  }

  public String getName()
  {
    return m_name;
  }

  public String getReportName()
  {
    return m_reportName;
  }

  public ArrayList<?> getValues()
  {
    return m_values;
  }
}
