package com.torvevia.reports.xicrlov;

import com.dranetor.sdk.occa.report.data.IQueryDefinition;

/**
 * A list-of-values data source in the form of the enterprise repository: its name, its query, and
 * its fields from the top level down.
 */
public class XILOVDataSource
{
  /**
   * Every field starts null until its put method is called.
   */
  private String m_name;
  private IQueryDefinition m_definition;
  /**
   * The top-level field; the levels below are reached through its child links.
   */
  private IXILOVField m_schema;

  public String getName()
  {
    return m_name;
  }

  public void putName(String name)
  {
    m_name = name;
  }

  public IQueryDefinition getDefinition()
  {
    return m_definition;
  }

  public void putDefinition(IQueryDefinition definition)
  {
    m_definition = definition;
  }

  public IXILOVField getSchema()
  {
    return m_schema;
  }

  public void putSchema(IXILOVField schema)
  {
    m_schema = schema;
  }
}
