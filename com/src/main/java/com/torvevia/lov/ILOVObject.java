package com.torvevia.lov;

import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.xml.serialization.IXMLSerializable;

import java.util.List;
import java.util.UUID;

/**
 * One level of a list of values: the field it lists, the fields shown beside it, its sort, and
 * the levels it depends on.
 */
public abstract interface ILOVObject extends IXMLSerializable, IClone
{
  public abstract UUID getCUID();

  public abstract String getName();

  public abstract ILOVField getField();

  public abstract List<ILOVField> getSiblingFields();

  public abstract SortOrder getSortOrder();

  /**
   * How this level's field is compared against the values chosen on the levels it depends on.
   */
  public abstract FilterType getCompareType();

  /**
   * CUIDs of other ILOVObjects, as returned by their getCUID.
   */
  public abstract List<UUID> getDependentCUIDs();
}
