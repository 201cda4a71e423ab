package com.torvevia.lov;

/**
 * The order in which the rows of a list of values are sorted on one column.
 */
public enum SortOrder
{
  /**
   * NoSort means no ordering is applied on the column.
   */
  NoSort,
  
  Ascending,
  
  Descending;
  
  private SortOrder() {}
}
