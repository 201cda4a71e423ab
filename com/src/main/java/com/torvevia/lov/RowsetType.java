/*
 * Names whether a rowset's type is unknown, forward-only or able to move backward.
 */
package com.torvevia.lov;

public enum RowsetType
{
  ROWSET_TYPE_UNKNOWN,
  ROWSET_TYPE_FORWARD_ONLY,
  ROWSET_TYPE_BACKWARDABLE;
  
  private RowsetType() {}
}
