package com.torvevia.reports.reportdatainterface;

/**
 * A column of a pull-model session: a field of the report.
 */
public interface IDataColumn
{
  /**
   * The name of the report field behind this column.
   */
  public String getName();

  /**
   * @return "Special" for a special field of the report, "Data" for any other
   */
  public String getColumnCategory();

  /**
   * @return true if the column holds the formatted text of a value rather than the value
   */
  public boolean isFormattedValue();
}
