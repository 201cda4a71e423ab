package com.dranetor.reports.common.value;

import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.IInputArchive;
import com.dranetor.reports.common.archive.IOutputArchive;
import com.dranetor.reports.common.filemanagement.ExtendedDataInput;
import com.dranetor.reports.common.filemanagement.ExtendedDataOutput;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * An array value can contain arrays of all the different Value types used by java based reports,
 * but not arrays of arrays.
 * All non-null elements of the array must be of the same ValueType. Arrays that combine
 * range values with non-range values can be created with the fromMixedRange methods, which
 * coerce the non-range elements into range values.
 * The elements can be read with get(i), by iteration, or as a List by calling getList().
 *
 */
public abstract class ArrayValue extends FormulaValue implements Iterable<FormulaValue>
{
   private final ValueType arrayValueType;

   private static final FormulaValue[] emptyArray = new FormulaValue[0];

   public static final ArrayValue emptyNumberArray = new BasicArrayValue(emptyArray, FormulaValueType.number);
   public static final ArrayValue emptyCurrencyArray = new BasicArrayValue(emptyArray, FormulaValueType.currency);
   public static final ArrayValue emptyBooleanArray = new BasicArrayValue(emptyArray, FormulaValueType.bool);
   public static final ArrayValue emptyDateArray = new BasicArrayValue(emptyArray, FormulaValueType.date);
   public static final ArrayValue emptyTimeArray = new BasicArrayValue(emptyArray, FormulaValueType.time);
   public static final ArrayValue emptyDateTimeArray = new BasicArrayValue(emptyArray, FormulaValueType.dateTime);
   public static final ArrayValue emptyStringArray = new BasicArrayValue(emptyArray, FormulaValueType.string);
   
   public static final ArrayValue emptyNumberRangeArray = new BasicArrayValue(emptyArray, FormulaValueType.numberRange);
   public static final ArrayValue emptyCurrencyRangeArray = new BasicArrayValue(emptyArray, FormulaValueType.currencyRange);
   public static final ArrayValue emptyDateRangeArray = new BasicArrayValue(emptyArray, FormulaValueType.dateRange);
   public static final ArrayValue emptyTimeRangeArray = new BasicArrayValue(emptyArray, FormulaValueType.timeRange);
   public static final ArrayValue emptyDateTimeRangeArray = new BasicArrayValue(emptyArray, FormulaValueType.dateTimeRange);
   public static final ArrayValue emptyStringRangeArray = new BasicArrayValue(emptyArray, FormulaValueType.stringRange);
   
   
   /**
    * 
    * @param elementValueType
    * @throws IllegalArgumentException
    */
   protected ArrayValue(FormulaValueType elementValueType)
   {
      // Arrays of arrays are rejected here, for every subclass, before any elements are looked at.
      if (elementValueType.isArray())
      {
         throw new IllegalArgumentException("Arrays are not permitted in an ArrayValue.");
      }

      // The stored type is the array form of the element type, so getValueType reports the array
      // type and not the element type.
      this.arrayValueType = elementValueType.toValueType().getArrayValueType();
   }

   /**
    * Coerces the non-range values in the array into the appropriate range values, in place.
    * 
    * @param array The array to transform.
    * @param elementValueType  The FormulaValueType of the elements in the array.
    * @return The FormulaValueType of the range elements in the array.
    */
   private static final FormulaValueType coerceToRange(FormulaValue[] array, FormulaValueType elementValueType)
   {
      // A non-range element type is turned into its range form, for example number into
      // numberRange; booleans have no range form, so they throw.
      if (!elementValueType.isRange())
      {
         if (elementValueType == FormulaValueType.bool)
         {
            throw new IllegalArgumentException("There are no boolean range values");
         }
         elementValueType = elementValueType.getRangeFormulaValueType();
      }
      if (array.length > 0)
      {
         for (int i = 0; i < array.length; i++)
         {
            // Null elements stay null; only non-null scalars are wrapped, and elements that are
            // already ranges are left alone.
            if (array[i] != null)
            {
               ValueType valueType = array[i].getValueType();
               if (!valueType.isRange())
               {
                  // This writes into the caller's array, so callers pass a copy when the source
                  // must stay unchanged.
                  array[i] = RangeValue.fromSingleValue(array[i]);
                  valueType = array[i].getValueType();
               }
            }
         }
      }

      return elementValueType;
   }


   /**
    * This private method is one of the main entry points into the ArrayValue class.
    * It returns a cached empty array where one exists, otherwise it creates a BasicArrayValue.
    * 
    * The array may contain nulls.
    * 
    * No copying is performed, so the resulting ArrayValue is directly dependent
    * on the supplied array.
    * 
    * @param elementValueType the FormulaValueType to be used in the ArrayValue.
    *    No mixed range types can be used. In those cases fromMixedRangeArray()
    *    must be used.
    * 
    * @param formulaValueArray The array used to create the ArrayValue. The array is not copied,
    *    so this array must not be changed after this method is called.
    *    All elements in the array must either be FormulaValue instances or null.
    *
    * @return ArrayValue The ArrayValue instance or null, if input formulaValueArray was null.
    */
   private static final ArrayValue fromArrayInternal(FormulaValue[] formulaValueArray, FormulaValueType elementValueType)
   {
      if (formulaValueArray == null)
      {
         return null;
      }

      // Use cached empty arrays if array is empty and has an elementValueType with a cached empty array.
      if (formulaValueArray.length == 0)
      {
         // The case values are the element type codes; each range code equals its scalar code plus
         // 4096, for example 6 and 4102. Types without a case, such as unknown, fall through to a
         // new instance.
         switch (elementValueType.value())
         {
            case 6: // number
               return ArrayValue.emptyNumberArray;

            case 7: // currency
               return ArrayValue.emptyCurrencyArray;

            case 8: // bool
               return ArrayValue.emptyBooleanArray;

            case 9: // date
               return ArrayValue.emptyDateArray;

            case 10: // time
               return ArrayValue.emptyTimeArray;

            case 15: // dateTime
               return ArrayValue.emptyDateTimeArray;

            case 11: // string
               return ArrayValue.emptyStringArray;

            case 4102: // numberRange
               return ArrayValue.emptyNumberRangeArray;

            case 4103: // currencyRange
               return ArrayValue.emptyCurrencyRangeArray;

            case 4105: // dateRange
               return ArrayValue.emptyDateRangeArray;

            case 4106: // timeRange
               return ArrayValue.emptyTimeRangeArray;

            case 4111: // dateTimeRange
               return ArrayValue.emptyDateTimeRangeArray;

            case 4107: // stringRange
               return ArrayValue.emptyStringRangeArray;

            default:
               break;
         }
      }

      // The array is wrapped without a copy, so a later change to it would change this value and
      // could break the element-type check.
      return new BasicArrayValue(formulaValueArray, elementValueType);
   }

   /**
    * Copies an array from an input array.
    * 
    * @param array The array to copy.
    * @return A new array, which the caller receives ownership of, or the input array
    *    itself if it is null or empty.
    */
   private static FormulaValue[] copyArray(FormulaValue[] array)
   {
      if (array == null)
      {
         return null;
      }
      if (array.length == 0)
      {
         // An empty array is handed back as is; sharing it is harmless because it has no elements
         // to change.
         return array;
      }
      return array.clone();
   }

   /**
    * Converts a list into an array. An empty list gives the constant empty array.
    * 
    * @param list
    *    An input list of FormulaValue objects.
    * @return
    *    Array of FormulaValue objects (or null, if input list was null).
    * @throws IllegalArgumentException
    *    Thrown if a non-null object in the list is not a FormulaValue.
    */
   private static FormulaValue[] listToArray(List list)
   {
      // from null to null
      if (list == null)
      {
         return null;
      }

      // From an empty list to returning the constant empty array
      final int size = list.size();
      if (size == 0)
      {
         // All empty lists share one constant array, which is later mapped to a cached empty
         // ArrayValue.
         return emptyArray;
      }

      FormulaValue[] formulaValueArray = new FormulaValue[size];

      // Turn list into array
      for (int i = 0; i < size; i++)
      {
         Object value = list.get(i);
         // Nulls are allowed, but any other non-FormulaValue object rejects the whole list.
         if ((value == null) || (value instanceof FormulaValue))
         {
            formulaValueArray[i] = (FormulaValue)value;
         }
         else
         {
            throw new IllegalArgumentException("All values in the list must be 'FormulaValue' objects.");
         }
      }

      return formulaValueArray;
   }

   /**
    * The result will either be one of the scalar value types or range types, or the unknown type
    * if the array is null, empty or all elements are null.
    * @param array The array in which the value type must be determined.
    * @return The array value type's element value type.
    */
   private static FormulaValueType getElementValueType(FormulaValue[] array)
   {
      FormulaValueType elementValueType = FormulaValueType.unknown;
      if (array != null)
      {
         for (int i = 0; i < array.length; i++)
         {
            if (array[i] != null)
            {
               // Only the first non-null element decides the type; the others are checked later by
               // the BasicArrayValue constructor.
               elementValueType = array[i].getFormulaValueType();
               break;
            }
         }
      }

      return elementValueType;
   }


   /**
    * The array may contain nulls.
    * 
    * The array is copied, so it is ok for the caller to change the
    * array after this method is called.
    * 
    * @param formulaValueArray
    *           The array used to create the ArrayValue. The list cannot be a mixed
    *           range list (ie. range values cannot not be combined with non-range values).
    *           Either all values must be ranges or no range values at all.
    *           The elements must be instances of FormulaValue or null.
    * 
    * @return ArrayValue The ArrayValue instance or null, if input formulaValueArray was null.
    */
   public static ArrayValue fromArray(FormulaValue[] formulaValueArray, FormulaValueType elementValueType)
   {
      return ArrayValue.fromArrayInternal(ArrayValue.copyArray(formulaValueArray), elementValueType);
   }

   
   /**
    * The array may contain nulls.
    * 
    * The array is copied, so it is ok for the caller to change the
    * array after this method is called.
    * 
    * This method tries to determine the array's elementValueType from the first non-null
    * element found. If no such element exists, the unknown elementValueType is used.
    * 
    * @param formulaValueArray
    *           The array used to create the ArrayValue. The list cannot be a mixed
    *           range list (ie. range values cannot not be combined with non-range values).
    *           Either all values must be ranges or no range values at all.
    *           The elements must be instances of FormulaValue or null.
    * 
    * @return ArrayValue The ArrayValue instance or null, if input formulaValueArray was null.
    */
   public static ArrayValue fromArray(FormulaValue[] formulaValueArray)
   {
      // The type is read from the caller's array before copying; the copy has the same contents,
      // so the result is the same.
      return ArrayValue.fromArrayInternal(
         ArrayValue.copyArray(formulaValueArray),
         ArrayValue.getElementValueType(formulaValueArray));
   }
   
   
   /**
    * The array may contain nulls. The array is allowed to be a mixed range
    * list meaning that range values can be combined with non-range values.
    * If the list contains non-range items, they are coerced into the
    * matching range values.
    * 
    * The array is copied, so it is ok for the caller to change the
    * array after this method is called.
    * 
    * This method tries to determine the array's elementValueType from the first non-null
    * element found.
    * 
    * @param formulaValueArray
    *           The array used to create the ArrayValue. The array can be a mixed
    *           range list meaning that range values can be combined with non-range values.
    *           If the list contains non-range items, they are coerced into the
    *           matching range values.
    *           The elements must be instances of FormulaValue or null.
    * 
    * @return ArrayValue The ArrayValue instance.
    */
   public static ArrayValue fromMixedRangeArray(FormulaValue[] formulaValueArray)
   {
      // The type is taken before coercion, so for a mixed list it is whatever the first non-null
      // element has, scalar or range; coerceToRange then turns it into a range type.
      FormulaValueType elementValueType = getElementValueType(formulaValueArray);
      formulaValueArray = ArrayValue.copyArray(formulaValueArray);
      // Coercion runs on the copy, so the caller's array keeps its non-range elements.
      elementValueType = coerceToRange(formulaValueArray, elementValueType);
      return ArrayValue.fromArrayInternal(formulaValueArray, elementValueType);
   }

   /**
    * The array may contain nulls. The array is allowed to be a mixed range
    * list meaning that range values can be combined with non-range values.
    * If the list contains non-range items, they are coerced into the
    * matching range values.
    * 
    * The array is copied, so it is ok for the caller to change the
    * array after this method is called.
    * 
    * @param formulaValueArray
    *           The array used to create the ArrayValue. The array can be a mixed
    *           range list meaning that range values can be combined with non-range values.
    *           If the list contains non-range items, they are coerced into the
    *           matching range values.
    *           The elements must be instances of FormulaValue or null.
    * 
    * @return ArrayValue The ArrayValue instance.
    */
   public static ArrayValue fromMixedRangeArray(FormulaValue[] formulaValueArray, FormulaValueType elementValueType)
   {
      formulaValueArray = ArrayValue.copyArray(formulaValueArray);
      elementValueType = coerceToRange(formulaValueArray, elementValueType);
      return ArrayValue.fromArrayInternal(formulaValueArray, elementValueType);
   }


   /**
    * Creates a one-item array value.
    *
    * @param formulaValue
    *    Any FormulaValue object. Must not be null, since its type is used as the element type.
    * @return
    *    An ArrayValue with exactly one element.
    */
   public static ArrayValue fromSingleValue(FormulaValue formulaValue)
   {
      // This dereferences formulaValue to get its type, so a null argument throws a
      // NullPointerException.
      return ArrayValue.fromArrayInternal(
         new FormulaValue[]{ formulaValue },
         formulaValue.getFormulaValueType());
   }

   /**
    * Creates a one-item array value, using the supplied element FormulaValueType.
    *
    * @param formulaValue
    *    Any FormulaValue object. Can be null.
    * @return
    *    An ArrayValue with exactly one element. Any null FormulaValue object will result in
    *    a one-element array with a null element.
    */
   public static ArrayValue fromSingleValue(FormulaValue formulaValue, FormulaValueType elementFormulaValueType)
   {
      return ArrayValue.fromArrayInternal(
         new FormulaValue[]{ formulaValue },
         elementFormulaValueType);
   }

   /**
    * The list may contain nulls. It must not be a mixed range list
    * (ie. range values cannot not be combined with non-range values).
    * 
    * The elements must be instances of FormulaValue or null.
    * 
    * The list is converted to an internal array. This method is
    * basically a wrapper for fromArray.
    * 
    * @param formulaValueList The list of FormulaValues which should be turned into an ArrayValue. This list is ONLY used to create the internal array. Changing this list afterwards has no effect on the returned ArrayValue.
    * 
    * @return ArrayValue. The ArrayValue instance or null, if input formulaValueList was null.
    * 
    */
   public static ArrayValue fromList(List formulaValueList)
   {
      return ArrayValue.fromList(formulaValueList, false);
   }
   
   private static ArrayValue fromList(List formulaValueList, boolean coerceToRange)
   {
      FormulaValue[] formulaValueArray = ArrayValue.listToArray(formulaValueList);
      FormulaValueType elementValueType = ArrayValue.getElementValueType(formulaValueArray);

      if (coerceToRange)
      {
         // The result in elementValueType is not used; the type passed below is found again from
         // the coerced elements.
         elementValueType = coerceToRange(formulaValueArray, elementValueType);
      }

      // The elements were already coerced in place, so after coercion the first non-null element
      // gives a range type.
      return ArrayValue.fromArrayInternal(formulaValueArray, ArrayValue.getElementValueType(formulaValueArray));
   }
   

   /**
    * The list may contain nulls. It must not be a mixed range list
    * (ie. range values cannot not be combined with non-range values).
    * 
    * The elements must be instances of FormulaValue or null.
    * 
    * The list is converted to an internal array. This method is
    * basically a wrapper for fromArray.
    * 
    * @param formulaValueList The list of FormulaValues which should be turned into an ArrayValue. This list is ONLY used to create the internal array. Changing this list afterwards has no effect on the returned ArrayValue.
    * @param elementValueType The FormulaValueType used for all objects in the list.
    * 
    * @return ArrayValue. The ArrayValue instance or null, if input formulaValueList was null.
    * 
    */
   public static ArrayValue fromList(List formulaValueList, FormulaValueType elementValueType)
   {
      return ArrayValue.fromList(formulaValueList, elementValueType, false);
   }
   
   private static ArrayValue fromList(List formulaValueList, FormulaValueType elementValueType, boolean coerceToRange)
   {
      // listToArray builds a fresh array, so coercing it in place cannot touch the caller's list.
      FormulaValue[] arrayElements = ArrayValue.listToArray(formulaValueList);

      if (coerceToRange)
      {
         elementValueType = coerceToRange(arrayElements, elementValueType);
      }
       
      // Create the ArrayValue from the internal array. This method makes no copy of the array,
      // so the array cannot be used directly elsewhere.
      return ArrayValue.fromArrayInternal(arrayElements, elementValueType);
   }


   /**
    * The list may contain nulls.
    * 
    * The list may be a mixed range list (ie. range values can be combined
    * with non-range values). If non-range values are found, they are automatically
    * coerced into range values.
    * 
    * This method tries to determine the array's elementValueType from the first non-null
    * element found.
    * 
    * The elements must be instances of FormulaValue or null.
    * 
    * The list is converted to an internal array. This method is
    * basically a wrapper for fromArray.
    * 
    * @param formulaValueList The list of FormulaValues which should be turned into an ArrayValue.
    * This list is ONLY used to create the internal array.
    * Changing this list afterwards has no effect on the ArrayValue.
    * 
    * @return ArrayValue. The new ArrayValue instance.
    * 
    */
   public static ArrayValue fromMixedRangeList(List formulaValueList)
   {
      return ArrayValue.fromList(formulaValueList, true);
   }
   

   /**
    * The list may contain nulls.
    * 
    * The list may be a mixed range list (ie. range values can be combined
    * with non-range values). If non-range values are found, they are automatically
    * coerced into range values.
    * 
    * The elements must be instances of FormulaValue or null.
    * 
    * The list is converted to an internal array. This method is
    * basically a wrapper for fromArray.
    * 
    * @param formulaValueList The list of FormulaValues which should be turned into an ArrayValue.
    *        This list is ONLY used to create the internal array.
    *        Changing this list afterwards has no effect on the ArrayValue.
    * @param elementValueType The FormulaValueType used for all objects in the list.
    * 
    * @return ArrayValue. The new ArrayValue instance.
    * 
    */
   public static ArrayValue fromMixedRangeList(List formulaValueList, FormulaValueType elementValueType)
   {
      return ArrayValue.fromList(formulaValueList, elementValueType, true);
   }

   
   ////////////////////////////////////////////////////////////////////////////////
   ///////////////////////////   Serialization   //////////////////////////////////
   ////////////////////////////////////////////////////////////////////////////////
   
   @Override
   public void store(ValueType arrayValueType, ExtendedDataOutput out) throws IOException
   {
      // The caller must pass this array's own type; the element type for each item comes from it.
      assert(arrayValueType == getValueType());

      // Save array length as an Int.
      out.writeInt(getLength());

      // Store all elements in the array, one at a time.
      for (FormulaValue fv : this)
      {
         // Every element is written with the non-array type, so a loader must read each item with
         // that same type.
         fv.store(arrayValueType.getNonArrayValueType(), out);
      }
   }

   @Override
   public void storeToArchive(ValueType arrayValueType, IOutputArchive ar) throws ArchiveException
   {
      assert(arrayValueType == getValueType());

      // Save array length as an Int.
      ar.storeInt32(getLength());

      // Store all elements in the array, one at a time.
      for (FormulaValue fv : this)
      {
         fv.storeToArchive(arrayValueType.getNonArrayValueType(), ar);
      }
   }

   /**
    * This method can also be used to load an empty array (a zero-item array).
    */
   public static ArrayValue LoadFromArchive(ValueType arrayValueType, IInputArchive ar) throws ArchiveException
   {
      assert arrayValueType.isArray();

      // Read in the number of items in the array.
      int size = ar.loadInt32();
      // A negative count can only come from corrupt data; it is rejected before any loop runs.
      if (size < 0)
      {
         throw new IllegalArgumentException("Invalid array length: " + size);
      }

      // Collect the items as they are read, so storage grows with the data actually present.
      List<FormulaValue> items = new ArrayList<FormulaValue>();

      for (int i = 0; i < size; i++)
      {
         // Load every item from the archive
         items.add(FormulaValue.LoadFromArchive(arrayValueType.getNonArrayValueType(), ar));
      }


      // The element type comes from the given array type, so an empty or all-null array keeps it.
      return ArrayValue.fromArray(items.toArray(new FormulaValue[items.size()]),
         FormulaValueType.fromValueType(arrayValueType.getNonArrayValueType()));
   }
   
   /**
    * This method can also be used to load an empty array (a zero-item array).
    */
   public static ArrayValue Load(ValueType arrayValueType, ExtendedDataInput in) throws IOException
   {
      assert arrayValueType.isArray();

      // Read in the number of items in the array.
      int size = in.readInt();
      if (size < 0)
      {
         throw new IOException("Invalid array length: " + size);
      }

      // Collect the items as they are read, so storage grows with the data actually present.
      List<FormulaValue> items = new ArrayList<FormulaValue>();

      for (int i = 0; i < size; i++)
      {
         // Load every item from the input
         items.add(FormulaValue.Load(arrayValueType.getNonArrayValueType(), in));
      }


      // The element type comes from the given array type, so an empty or all-null array keeps it.
      return ArrayValue.fromArray(items.toArray(new FormulaValue[items.size()]),
         FormulaValueType.fromValueType(arrayValueType.getNonArrayValueType()));
   }
   
   
   @Override
   public int getEncodedSizeForArchive(ValueType arrayValueType)
   {
      assert(arrayValueType == getValueType());

      // This counts the 4-byte length prefix; for example, three 8-byte items give 4 + 24 = 28.
      int totalSize = 4; // Initialize with size of array size (always an int32).

      for (FormulaValue fv : this)
      {
         totalSize += fv.getEncodedSizeForArchive(arrayValueType.getNonArrayValueType());
      }

      return totalSize;
   }
   
   
   @Override
   public int getEncodedSize(ValueType arrayValueType)
   {
      assert(arrayValueType == getValueType());

      int totalSize = 4; // Initialize with size of array size (always an int32).

      for (FormulaValue fv : this)
      {
         totalSize += fv.getEncodedSize(arrayValueType.getNonArrayValueType());
      }

      return totalSize;
   }

   
   ////////////////////////////////////////////////////////////////////////////////
   ///////////////////////////   to<Type>() methods   /////////////////////////////
   ////////////////////////////////////////////////////////////////////////////////
   
   
   @Override
   public FormulaValue coerceToNumber()
   {
      return coerceArrayTo(FormulaValueType.number);
   }
   
   @Override
   public FormulaValue coerceToCurrency()
   {
      return coerceArrayTo(FormulaValueType.currency);
   }
   
   @Override
   public FormulaValue coerceToBoolean()
   {
      return coerceArrayTo(FormulaValueType.bool);
   }
   
   
   @Override
   public FormulaValue coerceToDate()
   {
      return coerceArrayTo(FormulaValueType.date);
   }
   
   
   @Override
   public FormulaValue coerceToTime()
   {
      return coerceArrayTo(FormulaValueType.time);
   }
   
   @Override
   public FormulaValue coerceToDateTime()
   {
      return coerceArrayTo(FormulaValueType.dateTime);
   }
   
   
   @Override
   public FormulaValue coerceToString()
   {
      return coerceArrayTo(FormulaValueType.string);
   }
   
   
   /**
    * 
    * @param newBaseType The FormulaValueType in which the new array's element values should be coerced to.
    * The newBaseType can be any scalar type (boolean, number, string, etc.), but not an array or range type.
    * @return The coerced array, or null if any element could not be coerced.
   */
   private FormulaValue coerceArrayTo(FormulaValueType newBaseType)
   {
      FormulaValueType arrayType = getFormulaValueType();
      FormulaValueType baseType = arrayType.getBaseFormulaValueType();
      
      // If the base type already matches, the same instance is returned without copying.
      if (baseType == newBaseType)
      {
         return this;
      }
      
      FormulaValueType elementType = newBaseType;
      
      // Check for ranges, since this specifies that values are ranges, not ordinary values.
      if (arrayType.isRange())
      {
         elementType = elementType.getRangeFormulaValueType();
      }
      
      
      int nElements = getLength();
      if (nElements == 0)
      {
         // An empty array gives the cached empty array for the target type, or a new one if that
         // type has none.
         return ArrayValue.fromArrayInternal(ArrayValue.emptyArray, elementType);
      }
      

      FormulaValue[] elements = new FormulaValue[nElements];
      for (int i=0; i<nElements; i++)
      {
         // Null elements stay null.
         if (this.get(i) != null)
         {
            elements[i] = coerce(this.get(i), elementType);
            if (elements[i] == null)
            {
               // One element that cannot be coerced makes the whole result null, not a partial
               // array.
               return null;
            }
         }
      }
      
      return ArrayValue.fromArrayInternal(elements, elementType);
   }
   
   
   @Override
   public FormulaValue coerceToArray()
   {
      return this;
   }
   
   
   ////////////////////////////////////////////////////////////////////////////////

   
   public abstract int getLength();
   
   public abstract FormulaValue get(int i);

   /**
    * Make a list of all the array elements.
    * @return
    *   a new list containing the elements of this array.
    */
   public List<FormulaValue> getList()
   {
      // A fresh list each call, so changing it does not affect this immutable value.
      List<FormulaValue> list = new ArrayList<FormulaValue>(getLength());
      for(int i=0; i<getLength(); i++)
      {
         list.add(get(i));
      }
      return list;
   }
   
   
   @Override
   public ValueType getValueType()
   {
      return this.arrayValueType;
   }
   
   
   public FormulaValueType getElementFormulaValueType()
   {
      return getFormulaValueType().getNonArrayFormulaValueType();
   }


   @Override
   public boolean equals(Object obj, boolean caseInsensitive)
   {
      if (obj == this)
      {
         return true;
      }
      // The classes must match exactly and so must the lengths; the element types are compared
      // only through each element's equals.
      if (obj != null && obj.getClass() == getClass() && ((ArrayValue)obj).getLength() == getLength())
      {
         ArrayValue otherArray = (ArrayValue)obj;
         for (int i = 0; i < getLength(); i++)
         {
            if (get(i) == null)
            {
               if (otherArray.get(i) != null)
               {
                  return false;
               }
            }
            else if (!get(i).equals(otherArray.get(i), caseInsensitive))
            {
               return false;
            }
         }
         return true;
      }
      return false;
   }


   @Override
   public int compareTo(Object obj, Comparator stringComparator)
   {
      if (obj == this)
      {
         return 0;
      }
      ArrayValue otherArray = (ArrayValue)obj;
      if (getValueType() != otherArray.getValueType())
      {
         throw new ClassCastException("Can't compare ArrayValues with different valueTypes");
      }

      // Shorter arrays come first.
      int comparison = compare(getLength(), otherArray.getLength());
      if (comparison != 0)
      {
         return comparison;
      }

      for (int i = 0; i < getLength(); i++)
      {
         // Null elements come before non-null elements.
         comparison = compare(get(i) == null ? 0 : 1, otherArray.get(i) == null ? 0 : 1);
         if (comparison != 0)
         {
            return comparison;
         }
         // After the null check, this is true only when both elements are non-null, so compareTo
         // never gets a null receiver.
         if (get(i) != null || otherArray.get(i) != null)
         {
            comparison = get(i).compareTo(otherArray.get(i), stringComparator);
            if (comparison != 0)
            {
               return comparison;
            }
         }
      }
      return 0;
   }


   @Override
   public int hashCode(boolean caseInsensitive)
   {
      int result = 17;
      for (int i = 0; i < getLength(); i++)
      {
         // The usual 17/37 mix keeps element order significant; null elements add 0.
         result = 37 * result + (get(i) == null ? 0 : get(i).hashCode(caseInsensitive));
      }
      return result;
   }


   @Override
   public String toString()
   {
      StringBuilder s = new StringBuilder();
      s.append("a(");
      for (int i = 0; i < getLength(); i++)
      {
         if (i > 0)
         {
            s.append(" ");
         }
         s.append(get(i));
      }
      s.append(")");
      return s.toString();
   }
   
   
   ////////////////////////////////////////////////////////////////////////////////
   //////  Private nested class for the common and basic type of array values    //
   ////////////////////////////////////////////////////////////////////////////////

   /**
    * This private class implements ArrayValue by storing the values in an array.
    * 
    * The array is not allowed to have mixed range values; all non-null
    * elements must have the ValueType that matches the element value type.
    * 
    */
   private static final class BasicArrayValue extends ArrayValue
   {
      // The actual array within this object
      private final FormulaValue[] array;

      /**
       * Creates an ArrayValue containing the supplied array.
       *
       * The array may contain nulls.
       * 
       * @param array The actual array, which is the content inside this ArrayValue. The valueType of
       *    every non-null element must match the element value type.
       * @param elementValueType The FormulaValueType of the elements.
       * @throws IllegalArgumentException If the array is non-empty and the element type is unknown,
       *    or if an element has a different ValueType.
       */
      private BasicArrayValue(FormulaValue[] array, FormulaValueType elementValueType)
      {
         super(elementValueType);

         // The array is stored without copying; copying is done in the fromArrayxxx methods.
         this.array = array;

         // Check input - valueType should match the elements' value types:
         if (array.length > 0)
         {
            // Only non-empty arrays need a known type; empty arrays of unknown type are allowed.
            if (elementValueType.getBaseFormulaValueType() == FormulaValueType.unknown)
            {
               throw new IllegalArgumentException("An array value cannot be of unknown type");
            }

            ValueType arrayBaseValueType = elementValueType.toValueType();
            for (int i=0; i<array.length; i++)
            {
               if (array[i] != null)
               {
                  ValueType valueType = array[i].getValueType();
                  // Types are compared by identity, so a scalar mixed into a range array is
                  // rejected here unless coerceToRange ran first.
                  if (valueType != arrayBaseValueType)
                  {
                     throw new IllegalArgumentException(
                        "All Values must have the same ValueType.");
                  }
               }
            }
         }
      }

      @Override
      public final int getLength()
      {
         return this.array.length;
      }

      @Override
      public FormulaValue get(int i)
      {
         return this.array[i];
      }
      
      @Override
      public FormulaValue coerceToRange()
      {
         if (getValueType().isRange())
         {
            return this;
         }
         // Coerce a copy, so that this value stays unchanged.
         FormulaValue[] rangeArray = ArrayValue.copyArray(array);
         // The copy is coerced, so this instance and any array it shares stay unchanged.
         FormulaValueType valueType = ArrayValue.coerceToRange(rangeArray, getFormulaValueType().getNonArrayFormulaValueType());
         return new BasicArrayValue(rangeArray, valueType);
      }
      
      
      @Override
      public Iterator<FormulaValue> iterator()
      {
         // The unmodifiable wrapper makes remove() unsupported, so iteration cannot change the
         // stored array.
         return Collections.unmodifiableCollection(Arrays.asList(array)).iterator();
      }

   }


}
