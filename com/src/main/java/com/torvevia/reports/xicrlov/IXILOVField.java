package com.torvevia.reports.xicrlov;

import com.dranetor.sdk.occa.report.data.IField;

/**
 * A field of a list-of-values data source in the form of the enterprise repository: one level of
 * the list, the field shown beside it, and the level below it.
 */
public interface IXILOVField
{
  public String getName();

  public void putName(String name);

  public IField getField();

  /**
   * The put methods replace the stored reference outright; XILOVField keeps no copy and does no
   * checking.
   */
  public void putField(IField field);

  public int getSortOrder();

  public void putSortOrder(int sortOrder);

  public IXILOVField getSibling();

  public void putSibling(IXILOVField sibling);

  public IXILOVField getChild();

  public void putChild(IXILOVField child);
}
