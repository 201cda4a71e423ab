/*
 * Describes one data definition change: its type, the index it concerns, a second target index and
 * the related object, all set in the constructor and only read afterwards.
 */
package com.dranetor.sdk.occa.report.application;

import java.util.EventObject;

class DataDefControllerEvent extends EventObject
{
  private DataDefChangeType m_Type = null;

  private int m_Index = 0;

  private Object m_Object = null;

  private int m_ToIndex = 0;

  public DataDefControllerEvent(
    DataDefController source,
    DataDefChangeType type,
    int nIndex,
    int toIndex,
    Object object)
  {
    super(source);
    this.m_Type = type;
    this.m_Index = nIndex;
    this.m_ToIndex = toIndex;
    this.m_Object = object;
  }

  public DataDefChangeType getDataDefChangeType()
  {
    return this.m_Type;
  }

  public int getIndex()
  {
    return this.m_Index;
  }

  public Object getObject()
  {
    return this.m_Object;
  }

  public int getToIndex()
  {
    return this.m_ToIndex;
  }
}
