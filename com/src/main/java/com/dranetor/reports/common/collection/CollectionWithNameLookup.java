package com.dranetor.reports.common.collection;

import com.dranetor.reports.common.StringUtil;

import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

/**
 * Generic class for the Collections that also support a lookup by name.
 * Override getNameForObject() to return the name of the object.
 * If the objects does NOT have a name, getNameForObject should return null.
 */
public abstract class CollectionWithNameLookup<T> extends CollectionBase<T>
{
   /**
    * A map used to lookup from the name to the object.
    */
   protected Map<String, T> nameToObjectMap = new TreeMap<String, T>();

   /**
    * use this indicator to know if string comparison is case sensitive or not.
    */
   protected boolean caseSensitive = false;

   /**
    * allow duplicate names
    */
   protected boolean allowDuplicateNames = false;

   /**
    * The default is case-insensitive names with duplicate names rejected.
    */
   public CollectionWithNameLookup()
   {
      this(false, false);
   }

   public CollectionWithNameLookup(boolean caseSensitive, boolean allowDuplicateNames)
   {
      this.caseSensitive = caseSensitive;
      this.allowDuplicateNames = allowDuplicateNames;
   }

    /**
     * Return the name of the object. The name is a String used to lookup the
     * object. When adding the objects to the Collection both the name and the
     * object are stored into Maps.  This is used to lookup the object by name.
     * This method should be implemented in the all derived classes to follow
     * the appropriate rules for the derived class
     * @param obj the object to get the name for obj
     * @return a String that indicates the name of the object.
     */
   protected abstract String getNameForObject(Object obj);

   /**
    * The list copy is shallow, so elements are shared. The name map gets its own TreeMap, so later
    * adds and removes on one copy leave the other's index intact.
    */
   public Object clone()
   {
      CollectionWithNameLookup<T> newCollection = (CollectionWithNameLookup<T>) super.clone();
      newCollection.nameToObjectMap = new TreeMap<String, T>();
      newCollection.nameToObjectMap.putAll(nameToObjectMap);
      return newCollection;
   }

   /**
    * Add a object to this collection.
    *
    * @param obj the object to add.
    */
   public boolean add(T obj)
   {
      if (readOnly)
         throw new UnsupportedOperationException("Cannot modify a read-only collection.");

      return this.addObject(obj);
   }

    /**
     * Add an object to the Collection.
     *
     * @param obj the object to add; ignored if it has no name.
     */
   public boolean addObject(T obj)
   {
      // first get the name of the object.
      String objName = getNameForObject(obj);
      // An object without a name is not added at all, and false is returned.
      if (objName == null)
          return false;

      // strip white spaces from name
      if (objName.trim().length() != 0)
      {
         // Names that are entirely whitespace are left as they are.
         objName = StringUtil.stripWhiteSpaces(objName);
      }

      // remove case sensitivity
      if (!caseSensitive)
        objName = objName.toLowerCase();

      // Checked before the list changes, so a duplicate leaves both the list and the map
      // untouched. When duplicates are allowed, the map keeps the last object added under that
      // name.
      if (!this.allowDuplicateNames && this.nameToObjectMap.containsKey(objName))
        throw new UnsupportedOperationException("An object with the name '" + objName + "' already exists in the collection.");


      // add the item to the Collection
      boolean result = super.addObject(obj);

      // An empty name is stored in the list but not in the map, so it cannot be found by name.
      if (objName != null && objName.length() > 0)
         nameToObjectMap.put(objName, obj);

      return result;
   }

    /**
     * Remove all elements from this collection.
     */
   public void clear()
   {
     // The base clear throws on a read-only collection before the map is touched, which keeps the
     // list and the map in step.
     super.clear();

     if (!nameToObjectMap.isEmpty())
          nameToObjectMap.clear();
   }

   /**
    * Return the CollectionItem specified by the name.  This snippet
    * can be used to convert from a name to the real object.
    * @param itemName name of the object to return.
    * @return the object specified by the input name.
    */
   public T get( String itemName )
   {
      // strip white spaces from name
      String itemNameCopy = itemName;
      // Normalises the name the same way addObject does, so lookups hit the stored keys.
      if (itemNameCopy != null && itemNameCopy.trim().length() != 0)
         itemNameCopy = StringUtil.stripWhiteSpaces(itemNameCopy);

      // remove case sensitivity
      if (!caseSensitive)
         itemNameCopy = itemNameCopy.toLowerCase();

      return nameToObjectMap.get(itemNameCopy);
   }

    public T remove(int index)
   {
      T objToRemove = get (index);
      if (!remove(objToRemove))
         return null;
      return objToRemove;
   }
   public boolean remove(Object obj)
   {
      // The map is only updated after the list removal succeeds. Read-only and canRemoveItem
      // failures throw before either changes.
      if (!super.remove(obj))
         return false;

      // the object's name, stripped of white space and case as addObject stores it
      String objName = normalizeName(getNameForObject(obj));

      // Another object with the same name may remain when duplicates are allowed; it keeps the name.
      if (obj.equals(this.nameToObjectMap.get(objName)))
      {
         this.nameToObjectMap.remove(objName);
         for (T other : this)
         {
            String otherName = getNameForObject(other);
            if (otherName != null && normalizeName(otherName).equals(objName))
               this.nameToObjectMap.put(objName, other);
         }
      }

      return true;
   }

   private String normalizeName(String name)
   {
      if (name.trim().length() != 0)
         name = StringUtil.stripWhiteSpaces(name);
      if (!caseSensitive)
         name = name.toLowerCase();
      return name;
   }

   /**
    * Removes and returns the item specified by the name.
    */
   public T removeByName( String itemName )
   {
      // Returns null when no object has that name.
      T objToRemove = get (itemName);
      if (objToRemove == null)
         return null;
      if (!remove(objToRemove))
         return null;
      return objToRemove;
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

      // Stops at the first object without a name and returns false. Objects added before it stay,
      // and a duplicate name throws midway with the same effect.
      for(T obj : coll)
         if (!this.addObject(obj))
            return false;

      return true;
   }

}
