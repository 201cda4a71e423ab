package com.torvevia.lov;

/**
 * The rows read for a list of values. It starts before the first row; columns are numbered from 1.
 */
public abstract interface ILOVRowset
{
  public abstract int getColumnCount();

  public abstract boolean moveNext();

  /**
   * Read only after moveNext has returned true; the column runs from 1 to getColumnCount.
   */
  public abstract String getString(int column);
}
