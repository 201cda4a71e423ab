package com.torvevia.lov;

import java.util.List;
import java.util.UUID;

/**
 * What a list-of-values fetch asks for: the LOV object to list and the values already chosen on
 * the levels it depends on.
 */
public abstract interface ILOVContext
{
  public abstract UUID getFetchLOVUUID();

  /**
   * Each node carries the chosen field values and the FilterType used to compare them.
   */
  public abstract List<ILOVNode> getLOVNodes();
}
