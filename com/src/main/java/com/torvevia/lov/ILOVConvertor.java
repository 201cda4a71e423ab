package com.torvevia.lov;

/**
 * Converts a list-of-values data source to the form of the enterprise repository.
 */
public abstract interface ILOVConvertor
{
  /**
   * Returns Object, so callers must cast to the type they expect.
   */
  public abstract Object toXILOVDataSource();

  public abstract ILOVDataSource toXIILOVDataSource();
}
