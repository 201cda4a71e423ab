/*
 * Carries one custom function change to listeners: the change type, the affected index and the
 * related object, all set in the constructor and only read afterwards.
 */
package com.dranetor.sdk.occa.report.application;

import java.util.EventObject;

class CustomFunctionControllerEvent extends EventObject
{
  private int m_Index = 0;
  private Object m_Object = null;
  private CustomFunctionChangeType m_Type = null;

  public CustomFunctionControllerEvent(CustomFunctionController source, CustomFunctionChangeType type, int nIndex, Object object)
  {
    super(source);
    this.m_Index = nIndex;
    this.m_Object = object;
    this.m_Type = type;
  }

  public int getIndex()
  {
    return this.m_Index;
  }

  public Object getObject()
  {
    return this.m_Object;
  }

  public CustomFunctionChangeType getCustomFunctionChangeType()
  {
    return this.m_Type;
  }
}
