package com.torvevia.prompting.internal;

import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.torvevia.lov.ILOVDataSource;

public interface ILOVDataSourceController
{
   public int add(ILOVDataSource dataSource) throws ReportSDKException;
   public int add(int idx, ILOVDataSource dataSource) throws ReportSDKException;
   public void modify(ILOVDataSource oldDataSource, ILOVDataSource newDataSource) throws ReportSDKException;
   public void modify(int idx, ILOVDataSource dataSource) throws ReportSDKException;
   public void remove(ILOVDataSource dataSource) throws ReportSDKException;
   public void remove(int idx) throws ReportSDKException;
}
