package com.torvevia.reports.xicrlov;

import com.torvevia.lov.ILOVDataSource;

/**
 * A list-of-values data source of the enterprise repository that can be turned into one of the
 * report.
 */
public interface IXILOVDataSource
{
  public ILOVDataSource toXIILOVDataSource();
}
