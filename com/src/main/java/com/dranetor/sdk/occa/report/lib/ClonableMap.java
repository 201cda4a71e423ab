package com.dranetor.sdk.occa.report.lib;

import com.dranetor.client.helper.CloneUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * A hash map that can copy itself shallow or deep and compare content with another ClonableMap.
 */
public class ClonableMap<K, V> extends HashMap<K, V> implements IClone
{

   public ClonableMap(Map<? extends K, ? extends V> m)
   {
      super(m);
   }


   public ClonableMap()
   {
      super();
   }


   public Object clone(boolean deepClone)
   {
      Object newMap = null;

      try
      {
         newMap = this.getClass().newInstance();
      }
      catch(InstantiationException ie)
      {
      }
      catch(IllegalAccessException iae)
      {
      }

      // If instantiation failed, newMap is null and copyTo throws its null-pointer exception.
      copyTo(newMap, deepClone);

      return newMap;
   }


   @SuppressWarnings("unchecked")
   public void copyTo(Object destObj, boolean deepCopy)
   {
      if(destObj == null)
      {
         throw new ReportSDKNullPointerException("CRSDK00001233"); //$NON-NLS-1$
      }

      if(!(destObj instanceof ClonableMap))
      {
         throw new ReportSDKClassCastException("CRSDK00001567"); //$NON-NLS-1$
      }

      // Explicit cast.
      ClonableMap<K, V> destMap = (ClonableMap<K, V>)destObj;

      // Make a shallow copy of old elements.
      HashMap<K, V> oldElements = new HashMap<K, V>(destMap);

      // Remove all existing elements.
      destMap.clear();

      // Get the keys.
      for(K sKey : this.keySet())
      {
         // Get the value.
         V obj = this.get(sKey);

         // Check to see if we should clone.
         if((obj instanceof IClone) && deepCopy)
         {
            // See if we can do a copy instead of a clone.
            if((oldElements.get(sKey) instanceof IClone)
                  && CloneUtil.canCopyTo((IClone)obj,
                        (IClone)oldElements.get(sKey)))
            {
               // Get the old element.
               IClone oldElement = (IClone)oldElements.get(sKey);

               ((IClone)obj).copyTo(oldElement, true);

               // An existing destination value is updated in place and kept, so outside references
               // to it see the new content.
               destMap.put(sKey, (V)oldElement);
            }
            else
            {
               // We don't check here to see if we could copy the values
               // passed in as we already removed all the old elements
               // from destMap at this point.

               IClone clone = (IClone)((IClone)obj).clone(true);

               // A deep copy only clones values that implement IClone; any other value is shared
               // by reference.
               destMap.put(sKey, (V)clone);
            }
         }
         else
         {
            destMap.put(sKey, obj);
         }
      }
   }


   @SuppressWarnings("unchecked")
   public boolean hasContent(Object obj)
   {
      // NULL is incompatible
      if(obj == null)
      {
         return false;
      }
      //Objects are physically the same, so it's OK.
      if(obj == this)
      {
         return true;
      }

      if(!(obj instanceof ClonableMap))
      {
         return false;
      }

      ClonableMap<K, V> map = (ClonableMap<K, V>) obj;
      if(map.size() != this.size())
      {
         return false;
      }

      // Iterate through all the elements of this map and verify
      // the other map has the same set of values.
      for(K sKey : this.keySet())
      {
         V value = this.get(sKey);

         if(value == null)
         {
            // A null value matches only a key that is present with a null value, not a key that is
            // absent.
            if(!(map.get(sKey) == null && map.containsKey(sKey)))
            {
               return false;
            }

            continue;
         }

         // Get the corresponding value
         // in the other map.
         Object objCompare = map.get(sKey);
         // This null check runs only after this side's value is known to be non-null, so a null
         // here is always a mismatch.
         if(objCompare == null)
         {
            return false;
         }

         // Comparable values are compared before falling back to
         // hasContent() or equals().
         if(value instanceof Comparable)
         {
            // Do the compare.
            if(((Comparable<Object>)value).compareTo(objCompare) != 0)
            {
               return false;
            }

         }
         else if(value instanceof IClone)
         {
            if(!((IClone)value).hasContent(objCompare))
            {
               return false;
            }
         }
         else
         {
            // Do the compare.
            if(!value.equals(objCompare))
            {
               return false;
            }

         }
      }

      // We made it, must have the same contents.
      return true;
   }

}
