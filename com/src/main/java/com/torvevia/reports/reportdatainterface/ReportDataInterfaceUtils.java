package com.torvevia.reports.reportdatainterface;

/**
 * Helpers for the options of a pull-model session.
 */
public final class ReportDataInterfaceUtils
{
  private ReportDataInterfaceUtils()
  {
  }

  /**
   * @return the indexes of the columns that are selected, in order
   */
  public static int[] GetSelectedColumns(boolean[] selected)
  {
    // The count comes first so the array has its exact size; for example {true, false, true} gives
    // {0, 2}.
    int count = 0;
    for (boolean isSelected : selected)
    {
      if (isSelected)
        count++;
    }
    int[] columns = new int[count];
    for (int i = 0, n = 0; i < selected.length; i++)
    {
      if (selected[i])
        columns[n++] = i;
    }
    return columns;
  }
}
