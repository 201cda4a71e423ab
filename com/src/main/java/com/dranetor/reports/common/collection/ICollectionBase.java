package com.dranetor.reports.common.collection;

import java.util.List;

/**
 * A list of named items that may be made read-only.
 */
public interface ICollectionBase<T> extends List<T>
{
   /**
    * @param itemName the name of an item
    * @return the item with that name
    */
   public T get( String itemName );

   /**
    * @param readOnly whether the collection refuses changes
    */
   public void setReadOnly(boolean readOnly);
}
