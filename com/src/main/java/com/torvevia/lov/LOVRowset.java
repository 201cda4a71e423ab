package com.torvevia.lov;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows read for a list of values, held in memory. It starts before the first row; columns are
 * numbered from 1.
 */
public class LOVRowset
  implements ILOVRowset
{
  private List<ILOVField> m_metaData = new ArrayList<ILOVField>();
  private List<List<Object>> m_rows = new ArrayList<List<Object>>();
  private int m_current = -1;

  public LOVRowset() {
  }

  public List<ILOVField> getMetaData() {
    return this.m_metaData;
  }

  public void setMetaData(List<ILOVField> metaData) {
    this.m_metaData = metaData;
  }

  public void addRow(List<Object> row) {
    this.m_rows.add(row);
  }

  public int getColumnCount() {
    return this.m_metaData.size();
  }

  /**
   * Once m_current reaches the row count it stops moving, so calls after the end keep returning
   * false. An empty rowset returns false on the first call.
   */
  public boolean moveNext() {
    if (this.m_current < this.m_rows.size()) {
      this.m_current++;
    }
    return this.m_current < this.m_rows.size();
  }

  /**
   * Valid only after moveNext has returned true. The column is 1-based, so column 1 reads element
   * 0 of the current row.
   */
  public String getString(int column) {
    Object value = this.m_rows.get(this.m_current).get(column - 1);
    return (value != null) ? value.toString() : null;
  }
}
