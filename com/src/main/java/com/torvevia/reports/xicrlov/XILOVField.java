/*
 * Holds one list-of-values field, with no checks. Each put stores the value its get later returns,
 * and sibling and child link fields into the levels that XILOVDataSource's schema starts from.
 */
package com.torvevia.reports.xicrlov;

import com.dranetor.sdk.occa.report.data.IField;

/**
 * A field of a list-of-values data source in the form of the enterprise repository.
 */
public class XILOVField implements IXILOVField
{
  private String m_name;
  private IField m_field;
  private int m_sortOrder;
  /**
   * Sibling is the field shown beside this level; child is the level below. Both are null until
   * set.
   */
  private IXILOVField m_sibling;
  private IXILOVField m_child;

  public String getName()
  {
    return m_name;
  }

  public void putName(String name)
  {
    m_name = name;
  }

  public IField getField()
  {
    return m_field;
  }

  public void putField(IField field)
  {
    m_field = field;
  }

  public int getSortOrder()
  {
    return m_sortOrder;
  }

  public void putSortOrder(int sortOrder)
  {
    m_sortOrder = sortOrder;
  }

  public IXILOVField getSibling()
  {
    return m_sibling;
  }

  public void putSibling(IXILOVField sibling)
  {
    m_sibling = sibling;
  }

  public IXILOVField getChild()
  {
    return m_child;
  }

  public void putChild(IXILOVField child)
  {
    m_child = child;
  }
}
