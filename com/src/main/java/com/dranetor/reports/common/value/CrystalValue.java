package com.dranetor.reports.common.value;

import com.dranetor.reports.common.CrystalCommonResources;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.IInputArchive;
import com.dranetor.reports.common.archive.IOutputArchive;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.filemanagement.ExtendedDataInput;
import com.dranetor.reports.common.filemanagement.ExtendedDataInputStream;
import com.dranetor.reports.common.filemanagement.ExtendedDataOutput;
import com.dranetor.reports.common.filemanagement.ExtendedDataOutputStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Comparator;

/**
 * The root of all CrystalValue types. CrystalValue objects are
 * typed data instances used to represent runtime values of different types.
 * Each CrystalValue type is represented by a class, for example numbers are
 * represented by NumberValue and currency amounts by CurrencyValue.
 */
public abstract class CrystalValue implements CrystalComparable
{
  public abstract ValueType getValueType();

  /**
   * Delegates to the case-sensitive hash so it stays consistent with equals(Object), which is also
   * case-sensitive.
   */
  public int hashCode()
  {
    return hashCode(false);
  }

  public abstract int hashCode(boolean caseInsensitive);

  public abstract String toString();

  /**
   * Default equality is case-sensitive, matching hashCode().
   */
  public boolean equals(Object obj)
  {
    return equals(obj, false);
  }

  public abstract boolean equals(Object other, boolean caseInsensitive);

  public abstract int compareTo(Object other, Comparator<String> stringComparator);

  /**
   * Compares the thisValue with otherValue. Handles the trivial cases where a value is null;
   * null is ordered before any other value.
   * Values that are not trivial will delegate to individual class compareTo functions.
   */
  public static int compare(CrystalValue thisValue, CrystalValue otherValue,
      Comparator<String> stringComparator)
  {
    // A null sorts before every value, and two nulls are equal. Only when both are non-null is the
    // type's own compareTo called with the given string comparator.
    if (thisValue == null)
    {
      return otherValue == null ? 0 : -1;
    }
    else if (otherValue == null)
    {
      return 1;
    }
    return thisValue.compareTo(otherValue, stringComparator);
  }

  /**
   * Compares thisInt with otherInt.
   * @param thisInt <code>int</code>
   * @param otherInt <code>int</code>
   * @return -1 if thisInt < otherInt, +1 if thisInt > otherInt and 0 if they are equal.
   */
  static int compare(int thisInt, int otherInt)
  {
    // Returns exactly -1, 0 or 1 instead of a difference, so extreme inputs cannot overflow. For
    // example, Integer.MIN_VALUE - 1 would wrap to a positive number.
    if (thisInt > otherInt)
    {
      return 1;
    }
    if (thisInt < otherInt)
    {
      return -1;
    }
    return 0;
  }

  /**
   * False orders before true.
   */
  static int compare(boolean thisValue, boolean otherValue)
  {
    if (thisValue == otherValue)
    {
      return 0;
    }

    return thisValue ? 1 : -1;
  }

  /**
   * The limit is inclusive: a value whose stream encoding is exactly limit bytes fits.
   */
  public boolean canStoreValue(ValueType type, int limit)
  {
    assert type != null;

    int size = getEncodedSize(type);
    return size <= limit;
  }

  /**
   * Same check against the archive encoding, which each type sizes separately from the stream
   * encoding.
   */
  public boolean canStoreValueToArchive(ValueType type,
      int limit)
  {
    assert type != null;

    int size = getEncodedSizeForArchive(type);
    return size <= limit;
  }

  public abstract void store(ValueType type, ExtendedDataOutput out) throws IOException;

  public abstract void storeToArchive(ValueType type, IOutputArchive ar) throws ArchiveException;

  public abstract int getEncodedSize(ValueType type);

  public abstract int getEncodedSizeForArchive(ValueType type);

  /**
   * Only numbers, currency, date and time have a fixed size. Every other type answers false.
   */
  public static boolean HasFixedEncodedSize(ValueType type)
  {
    if (!type.isNumber() && (type != ValueType.currency && 
        type != ValueType.date && type != ValueType.time ))
      return false;
    
    return true;
  }

  /**
   * Call this only for types accepted by HasFixedEncodedSize. Any other type throws
   * IllegalArgumentException. For example, currency gives 8 bytes.
   */
  public static int GetFixedEncodedSize(ValueType type)
  {
      if (type.isNumber())
        return NumberValue.GetMaxEncodedSize(type);
      else if (type == ValueType.currency)
        return CurrencyValue.GetMaxEncodedSize();
      else if (type == ValueType.date)
        return DateValue.GetMaxEncodedSize();
      else if (type == ValueType.time)
        return TimeValue.GetMaxEncodedSize();
		    
    throw new IllegalArgumentException();
  }

  /**
   * Retrieves value from an <code>ExtendedDataInput</code>.
   * @param type type of value to load
   * @param in <code>ExtendedDataInput</code> where the value is loaded from
   * @return a new instance of CrystalValue.
   */
  public static CrystalValue Load(ValueType type, ExtendedDataInput in) throws IOException
  {
    // No presence flag is read here. The caller must already have consumed it, as LoadFromStream
    // does.
    CrystalValue value = null;
    if (type.isBlob())
    {
      value = BinaryValue.Load(in);
    }
    else
    {
      value = FormulaValue.Load(type, in);
    }
    return value;
  }

  /**
   * Stores a value to an <code>Archive</code>.
   * @param value CrystalValue to store
   * @param type type of value to store
   * @param ar <code>Archive</code> where the value is stored
   */
  public static void StoreToArchive(CrystalValue value, ValueType type,
      IOutputArchive ar) throws ArchiveException
  {
    // A SpecialCrystalValue is written as absent, so it loads back as null. The flag precedes the
    // payload, matching the read order in LoadFromArchive.
    boolean hasValue = value != null && !(value instanceof SpecialCrystalValue);
    ar.storeBoolean(hasValue);
    if (hasValue)
    {
      value.storeToArchive(type, ar);
    }
  }

  /**
   * Retrieves a value from an <code>IInputArchive</code>.
   * @param type type of value to load
   * @param ar <code>IInputArchive</code> to load from
   * @return a new instance of CrystalValue.
   */
  public static CrystalValue LoadFromArchive(ValueType type, IInputArchive ar)
      throws ArchiveException
  {
    CrystalValue value = null;
    boolean hasValue = ar.loadBoolean();

    // With a false flag, no payload is read and null is returned.
    if (!hasValue)
      return null;

    if (type.isBlob())
    {
      value = BinaryValue.LoadFromArchive(ar);
    }
    else
    {
      value = FormulaValue.LoadFromArchive(type, ar);
    }
    return value;
  }

  /**
   * Load Field Value from archive.
   * 
   * @param type Type of field value.
   * @param ar IInputArchive to read from.
   * @param largeValues true if the byte count of the field value is stored as a 32-bit value.
   * @return CrystalValue Crystal value loaded from archive.
   */
  public static CrystalValue LoadFieldValue(ValueType type, IInputArchive ar,
      boolean largeValues) throws ArchiveException
  {
    // The length prefix is 32-bit or unsigned 16-bit, selected by largeValues, and must match how
    // it was written. Only a zero count is acted on: it means no value, and nothing further is
    // read.
    final int nBytes = largeValues ? ar.loadInt32() : ar.loadInt16u();
    if (nBytes == 0)
      return null;
    
    CrystalValue value = null;
    
    // Time is one 32-bit CR time. Date-time is a CR date followed by a CR time, and that order is
    // significant.
    if (type == ValueType.time)
    {
      int timeVal = ar.loadInt32();
      value = TimeValue.fromCRTime(timeVal);
    }
    else if (type == ValueType.dateTime)
    {
      int dateVal = ar.loadInt32();
      int timeVal = ar.loadInt32();
      DateValue date = DateValue.fromCRDate(dateVal);
      TimeValue time = TimeValue.fromCRTime(timeVal);
      value = DateTimeValue.fromDateAndTimeValues(date, time);
    }
    else if (type == ValueType.member)
    {
      // The display name is read before the unique name, although the factory takes the unique
      // name first.
      String displayName = ar.loadString();
      String uniqueName = ar.loadString();
      boolean isAggregateMember = ar.loadBoolean();
      int levelIndex = ar.loadInt32();
      value = MemberValue.fromMemberValues(uniqueName, displayName, isAggregateMember, levelIndex);
    }
    else if (type.isBlob())
    {
      value = BinaryValue.LoadFromArchive(ar);
    }
    else
    {
      value = FormulaValue.LoadFromArchive(type, ar);
    }
    return value;
  }

  /**
   * Stores a value to an <code>OutputStream</code>.
   * @param value CrystalValue to store
   * @param type type of value to store
   * @param outputStream <code>OutputStream</code> to write to
   */
  public static void StoreToStream(CrystalValue value, ValueType type,
      OutputStream outputStream) throws IOException
  {
    ExtendedDataOutput out = new ExtendedDataOutputStream(outputStream);

    StoreToStream(value, type, out);
  }

  /**
   * Stores a value to an <code>ExtendedDataOutput</code>.
   * @param value CrystalValue to store
   * @param type type of value to store
   * @param dataOutput <code>ExtendedDataOutput</code> to write to
   */
  public static void StoreToStream(CrystalValue value, ValueType type,
      ExtendedDataOutput dataOutput)
      throws IOException
  {
    // Unlike StoreToArchive, a SpecialCrystalValue is not filtered out here. It is written with a
    // true flag and its own store().
    boolean hasValue = value != null;
    dataOutput.writeBoolean(hasValue);
    if (hasValue)
    {
      value.store(type, dataOutput);
    }
  }

  /**
   * Retrieves a value from an <code>InputStream</code>.
   * @param type type of value to load
   * @param is <code>InputStream</code> to read from
   * @return a new instance of CrystalValue.
   */
  public static CrystalValue LoadFromStream(ValueType type, InputStream is)
      throws IOException
  {
    ExtendedDataInput dis = new ExtendedDataInputStream(is);
    return LoadFromStream(type, dis);
  }

  public static CrystalValue LoadFromStream(ValueType type, ExtendedDataInput dis)
      throws IOException
  {
    // Mirrors StoreToStream: a boolean flag, then the payload only when the flag is true.
    boolean hasValue = dis.readBoolean();

    if (!hasValue)
      return null;

    return Load(type, dis);
  }

  /**
   * Return a dummy value to be stored in a field.
   * @param valueType the type of the field
   * @return a randomly generated value for a valueType.
   */
  public static CrystalValue CreateDummyValue(ValueType valueType, int stringFieldIndex)
  {
    CrystalValue value = null;
    
    // Types 11 and 13 both produce a string, with stringFieldIndex choosing the word set. Type 14
    // yields null. All others use index 0.
    switch (valueType.value())
   {
	   // string based types
	   case ValueType._string:
	   case ValueType._memo:
	        value = GetRandomValue(ValueType.string, stringFieldIndex);
	        break;
	    
	   // none
	   case ValueType._blob:
	        break;
	    
	   default:
	        value = GetRandomValue(valueType, 0);
	        
	  }
	  return value;
}
   
  /**
   * Return a dummy value to be stored in a field.
   * @param valueType the type of the field
    * @return a randomly generated value for a valueType.
   */
  private static CrystalValue GetRandomValue(ValueType valueType, int stringFieldIndex)
  {
    switch (valueType.value())
    {
      // signed 8-bit
      case ValueType._int8s:
      {
        // A draw in [0, 255) shifted by Byte.MIN_VALUE, giving -128 to 126.
        long numVal = (long)(Math.random()*255);
        numVal += Byte.MIN_VALUE;
        return NumberValue.fromLong(numVal);
      }
      // unsigned 8-bit
      case ValueType._int8u:
      {
        long numVal = (long)(Math.random()*255);
        return NumberValue.fromLong(numVal);
      }
        
      // signed 16-bit
      case ValueType._int16s:
      {
        // A draw in [0, 65535) shifted by Short.MIN_VALUE, giving -32768 to 32766.
        long numVal = (long)(Math.random()*0xffff);
        numVal += Short.MIN_VALUE;
        return NumberValue.fromLong(numVal);
      }
        
      // unsigned 16-bit
      case ValueType._int16u:
      {
        long numVal = (long)(Math.random()*0xffff);
        return NumberValue.fromLong(numVal);
      }
        
      // signed 32-bit
      case ValueType._int32s:
      {
        // The range is computed in long because the int subtraction would overflow: 2147483647 -
        // (-2147483648) = 4294967295.
        long range = (long)Integer.MAX_VALUE - Integer.MIN_VALUE;
        long numVal = (long)(Math.random() * range);
        numVal += Integer.MIN_VALUE;
        return NumberValue.fromLong(numVal);
      }
        
      // unsigned 32-bit
      case ValueType._int32u:
      {
        long range = (long)Integer.MAX_VALUE - Integer.MIN_VALUE;
        long numVal = (long)(Math.random() * range);
        // Unshifted, so the result lies between 0 and 4294967294, which is held as a long.
        return NumberValue.fromLong(numVal);
      }
        
      // floating point number
      case ValueType._number:
      {
        // Whole numbers only, with the same range as the signed 32-bit case.
        long range = (long)Integer.MAX_VALUE - Integer.MIN_VALUE;
        long numVal = (long)(Math.random() * range);
        numVal += Integer.MIN_VALUE;
        return NumberValue.fromLong(numVal);
      }
       
      // currency
      case ValueType._currency:
      {
        long range = (long)Integer.MAX_VALUE - Integer.MIN_VALUE;
        long numVal = (long)(Math.random() * range);
        numVal += Integer.MIN_VALUE;
        // fromLong scales by 100, so a draw of 5 becomes a scaled value of 500.0.
        return CurrencyValue.fromLong(numVal);
      }
        
      // boolean
      case ValueType._boolean:
        return BooleanValue.fromBoolean(Math.random() >= 0.5);
        
      // date
      case ValueType._date:
      {
        int dateOffset = (int)(Math.random()*255);
        // Subtracts between 0 and 254 from the current CR date.
        return DateValue.fromCRDate(DateValue.now().getCRDate() - dateOffset);
      }
        
      // time
      case ValueType._time:
      {
        int timeOffset = (int)(Math.random() *0xffff);
        // Adds between 0 and 65534 to the current CR time.
        return TimeValue.fromCRTime(TimeValue.now().getCRTime() + timeOffset);
      }
        
      // date-time
      case ValueType._dateTime:
      {
        int dateOffset = (int)(Math.random()*255);
        int timeOffset = (int)(Math.random() * 0xffff);
        DateValue dateValue = DateValue.fromCRDate(DateValue.now().getCRDate() - dateOffset);
        TimeValue timeValue = TimeValue.fromCRTime(TimeValue.now().getCRTime() + timeOffset);
        return DateTimeValue.fromDateAndTimeValues(dateValue, timeValue);
      }
        
      // string based types
      case ValueType._string:
      case ValueType._memo:
      {
        int nStrings = 0;
        int nRandomStringTypes = 2;						
        String startID;
        // An even index selects the "Colour" set of 14 entries and an odd index the "Weekday" set
        // of 7. The resource key is the prefix followed by a number.
        switch(stringFieldIndex % nRandomStringTypes)
        {
          case 0:
            startID = "Colour";
            nStrings = 14;
            break;
          default:
            startID = "Weekday";
            nStrings = 7;
            break;
         }
        int id = (int)(Math.random() % nStrings);		
		String stringVal = CrystalCommonResources.getInstance().loadString(startID + id);
		CrystalAssert.ASSERT(stringVal!=null && stringVal.length()>0, "Random string value should not be empty");
        return StringValue.fromString(stringVal);    
      }
        
      default:
      {
        // If the assertion does not stop execution, the caller receives null.
        CrystalAssert.ASSERT(false, "Unsupported value type for random value.");
        
        return null;
      }
    }
  }
  
   /**
   * Return a string representation of a CrystalValue.
   * @param crystalValue the CrystalValue to convert
   * @return a string representation of the CrystalValue.
   */
  public static String CrystalValueToString(CrystalValue crystalValue)
  {
    // Null and SpecialCrystalValue become an empty string, as does any type without a case below,
    // such as the integer number types.
    if(crystalValue == null || crystalValue instanceof SpecialCrystalValue )
    {
      return "";
    } 
    switch(crystalValue.getValueType().value())
    { 
    // boolean
    case ValueType._boolean:
      return Boolean.toString(((BooleanValue)crystalValue).getBoolean());
    
    // currency
    case ValueType._currency:
      return Double.toString(((CurrencyValue)crystalValue).getDouble());
      
    // date-time
    case ValueType._dateTime:
      return ((DateTimeValue)crystalValue).getJavaDate().toString();
    
    // date
    case ValueType._date:
      return ((DateValue)crystalValue).getJavaDate().toString();
      
	// floating point number
	case ValueType._number:
	  return Double.toString(((NumberValue)crystalValue).getDouble());

    // time
    case ValueType._time:
      return ((TimeValue)crystalValue).getJavaDate().toString();

    // string
    case ValueType._string:
      return ((StringValue)crystalValue).getString();
      
    default:
      return "";
    }
  }
  
  /**
   * Return the default value for a field Type.
   * 
   * @param valueType Type of field
   * @return default value for this type
   */
  public static CrystalValue GetDefaultValueForType(ValueType valueType)
  {
    valueType = valueType.getUnifiedNumberValueType();
    
    switch(valueType.getBaseValueType().value())
    {
      // none
      case ValueType._blob:
        return null;
  
      // number, currency, boolean, date, time, string, date-time
      case ValueType._number:
      case ValueType._currency:
      case ValueType._boolean:
      case ValueType._date:
      case ValueType._time:
      case ValueType._string:
      case ValueType._dateTime:
        break;
  
      // Type 13 is mapped to the matching string type, keeping its range-array, array or range
      // shape. The checks run in that order.
      case ValueType._memo:
        valueType = (valueType.isRangeArray() ? ValueType.stringRangeArray :
                      (valueType.isArray() ? ValueType.stringArray :
                        (valueType.isRange() ? ValueType.stringRange :
                          ValueType.string)));
        break;
      default:
        // With assertions disabled, an unexpected base type silently returns null.
        assert false : "Unexpected ValueType";
        return null;
    }
    // The default is the zero value of the resolved formula type.
    return FormulaValue.makeZeroValue(FormulaValueType.fromValueType(valueType));
  }
}
