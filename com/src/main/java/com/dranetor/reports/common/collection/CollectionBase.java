package com.dranetor.reports.common.collection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * An ArrayList whose add, remove and clear overrides honour the read-only flag, reject nulls and
 * reject items of the wrong type.
 */
public abstract class CollectionBase<T> extends ArrayList<T> implements com.dranetor.reports.common.collection.ICollectionBase<T>
{
   protected boolean readOnly = false;


   /**
    * Gives a string representation of the list.  This is mostly used
    * for debugging.
    * @return a String representation of the Collection.
    */
   public String toString()
   {
      // Wraps each element in brackets, for example "[a][b]". An empty collection gives "".
      StringBuilder message = new StringBuilder();
      Iterator it = iterator();
      while(it.hasNext())
      {
         Object obj = it.next();
         message.append( "[" + obj + "]" );
      }
      return message.toString();
   }


   public void setReadOnly(boolean readOnly)
   {
      this.readOnly = readOnly;
   }

   /**
    * Check for an object of the correct type.
    * @param obj the object to compare type
    * @return true if obj is an acceptable type
    */
   protected abstract boolean isValidObjectType(Object obj);

   /**
    * Subclasses return false to block removal, which makes remove(Object) throw.
    */
   protected boolean canRemoveItem(Object obj)
   {
      return true;
   }

   /**
    * Add a object to this collection.
    *
    * @param obj the object to add.
    */
   public boolean add(T obj)
   {
      // The read-only check lives here. addObject does not repeat it.
      if (readOnly)
         throw new UnsupportedOperationException("Cannot modify a read-only collection.");

      return this.addObject(obj);
   }


   /**
    * Add an object to the Collection.
    *
    * @param obj the object to add; must not be null.
    */
   public boolean addObject(T obj)
   {
      // Both checks run before the list changes, so a rejected object leaves the collection as it
      // was.
      if (obj == null)
         throw new IllegalArgumentException();

      if (!isValidObjectType(obj))
         throw new ClassCastException();

      return super.add(obj);
   }

   /**
    * Add a set of objects to this Collection.
    *
    * @param coll Collection of objects to add.
    */
   public boolean addAll( Collection<? extends T> coll )
   {
      if (readOnly)
         throw new UnsupportedOperationException("Cannot modify a read-only collection.");

      return super.addAll(coll);
   }

   /**
    * Remove all elements from this collection.
    */
   public void clear()
   {
      if (readOnly)
         throw new UnsupportedOperationException("Cannot modify a read-only collection.");

     super.clear();
   }

   /**
    * Return the CollectionItem specified by the name.  This snippet
    * can be used to convert from a name to the real object.
    * @param itemName name of the object to return.
    * @return the object specified by the input name.
    */
   public T get( String itemName )
   {
      // this method should always be overriden. e.g. in CollectionWithNameLookup
      throw new UnsupportedOperationException();
   }

   /**
    * Goes through remove(Object) so the read-only and canRemoveItem rules apply. An index out of
    * range throws from get.
    */
   public T remove(int index)
   {
      T objRemoved = get (index);
      if (!remove(objRemoved))
         return null;
      return objRemoved;
   }

   public boolean remove(Object obj)
   {
      if (readOnly)
         throw new UnsupportedOperationException("Cannot modify a read-only collection.");

      // Runs even when obj is not in the list, so a blocked object throws rather than returning
      // false.
      if (!canRemoveItem(obj))
         throw new UnsupportedOperationException(
            "This object cannot be removed from the collection.");

      // Matches by equals and removes only the first equal element.
      int index = super.indexOf(obj);
      if (index == -1)
         return false;

      super.remove(index);
      return true;
   }

   /**
    * Removes and returns the item specified by the name.
    */
   public T removeByName( String itemName )
   {
      // this method should always be overriden. e.g. in CollectionWithNameLookup
      throw new UnsupportedOperationException();
   }

}
