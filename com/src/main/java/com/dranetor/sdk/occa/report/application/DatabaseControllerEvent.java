/*
 * Describes one database change: its type, index and related object. Only the six-argument
 * constructor also sets the old and new alias strings.
 */
package com.dranetor.sdk.occa.report.application;

import java.util.EventObject;

class DatabaseControllerEvent extends EventObject
{
  private DatabaseChangeType m_Type = null;

  private int m_Index = 0;

  private Object m_Object = null;

  private String m_OldAlias = null;

  private String m_NewAlias = null;

  /**
   * Leaves both aliases null, so readers of getOldAlias and getNewAlias must allow null for events
   * built this way.
   */
  public DatabaseControllerEvent(
    DatabaseController source,
    DatabaseChangeType type,
    int nIndex,
    Object object)
  {
    super(source);
    this.m_Type = type;
    this.m_Index = nIndex;
    this.m_Object = object;
  }

  public DatabaseControllerEvent(
    DatabaseController source,
    DatabaseChangeType type,
    int nIndex,
    Object object,
    String oldAlias,
    String newAlias)
  {
    super(source);
    this.m_Type = type;
    this.m_Index = nIndex;
    this.m_Object = object;
    this.m_OldAlias = oldAlias;
    this.m_NewAlias = newAlias;
  }

  public DatabaseChangeType getDatabaseChangeType()
  {
    return this.m_Type;
  }

  /**
   * Package-level alias of getDatabaseChangeType that returns the same field.
   */
  DatabaseChangeType getEventType()
  {
    return this.m_Type;
  }

  public int getIndex()
  {
    return this.m_Index;
  }

  
  public String getNewAlias() 
  {
    return this.m_NewAlias;
  }

  public Object getObject()
  {
    return this.m_Object;
  }
  
  
  public String getOldAlias() 
  {
    return this.m_OldAlias;
  }
}
