package com.torvevia.lov;

import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.xml.serialization.IXMLSerializable;

import java.util.List;
import java.util.UUID;

/**
 * The list-of-values data sources of a report.
 */
public abstract interface ILOVDataSources extends List<ILOVDataSource>, IClone, IXMLSerializable
{
  public abstract ILOVDataSource findByID(UUID id);

  public abstract int findIndexOf(Object object);
}
