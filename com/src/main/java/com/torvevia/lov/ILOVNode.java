/*
 * Declares a named, XML-serializable node that holds a list of string field values, a FilterType
 * and a UUID, each read through a get method and replaced through a put method.
 */
package com.torvevia.lov;

import com.dranetor.xml.serialization.IXMLSerializable;

import java.util.List;
import java.util.UUID;

public abstract interface ILOVNode
  extends IXMLSerializable
{
  public abstract String getName();
  
  public abstract void putName(String name);
  
  public abstract List<String> getFieldValues();
  
  public abstract void putFieldValues(List<String> fieldValues);
  
  public abstract FilterType getFilterType();
  
  public abstract void putFilterType(FilterType filterType);
  
  public abstract UUID getCUID();
  
  public abstract void putCUID(UUID cuid);
}
