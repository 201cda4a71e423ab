/*
 * Declares a manager that reports its LOV type, lists data source names, looks one up by name, and
 * reads or replaces connection property bags.
 */
package com.torvevia.lov;

import com.torvevia.prompting.internal.PropertyBag;

import java.util.List;

public abstract interface ILOVDSManager
{
  public abstract String getLOVType();
  
  public abstract List<String> getAvailableLOVDataSourceNames();
  
  public abstract ILOVDataSource getLOVDataSource(String name);
  
  public abstract List<PropertyBag> getConnectionInfo();
  
  public abstract void putConnectionInfo(List<PropertyBag> connectionInfo);
}
