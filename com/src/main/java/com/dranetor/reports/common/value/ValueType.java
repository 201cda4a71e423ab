/*
 * Defines the integer codes for value types and one shared, immutable ValueType instance for each
 * code it supports, and converts between codes, names and instances. Each code keeps a base type
 * in its low twelve bits and may add a range flag (0x1000) and an array flag (0x2000). The kind
 * predicates mask off the flags before testing the base, while isRange and isArray test only the
 * flags. fromInt is the central lookup: the getXxxValueType methods build a new code with bit
 * operations and pass it to fromInt to get a shared instance back.
 */
package com.dranetor.reports.common.value;

/**
 * Represents the different types of Value Objects. A ValueType can represent a base
 * value, range value, or array value.
 * 
 * <p>This class is immutable.
 */
public final class ValueType {
   /* 8-bit signed */
   public static final int _int8s = 0;
   /* 8-bit unsigned */
   public static final int _int8u = 1;
   /* 16-bit signed */
   public static final int _int16s = 2;
   /* 16-bit unsigned */
   public static final int _int16u = 3;
   /* 32-bit signed */
   public static final int _int32s = 4;
   /* 32-bit unsigned */
   public static final int _int32u = 5;
   /* 64-bit signed */
   public static final int _int64s = 0x00000011;
   /* 64-bit unsigned */
   public static final int _int64u = 0x00000012;

   /* accurate decimal */
   public static final int _decimal = 0x00000010;
   /* 64-bit IEEE floating point */
   public static final int _number = 6;
   /**
    * Currency is kept apart from the number group: isNumber returns false for it, and only
    * isNumeric counts it, which also lets getUnifiedNumberValueType and convertToFormulaValueType
    * leave currency unchanged.
    */
   public static final int _currency = 7;

   /* boolean value */
   public static final int _boolean = 8;
   /* date value */
   public static final int _date = 9;
   /* time value */
   public static final int _time = 10;
   /**
    * convertToFormulaValueType maps memo onto this code and carries over any range or array bits,
    * so memo values become strings in formulas.
    */
   public static final int _string = 11;
   /**
    * isMemo tests this base code after masking, so a memo code with flag bits set still counts as
    * memo.
    */
   public static final int _memo = 13;
   /* a blob */
   public static final int _blob = 14;
   /* date-time value */
   public static final int _dateTime = 15;
   /**
    * The four private graphic codes 20, 21, 23 and 24 pass isValidValue, but fromInt returns the
    * shared blob instance for each of them, so fromInt(20).value() is 14, not 20; fromString has
    * no names for them.
    */
   private static final int _bitmap = 20;
   private static final int _icon = 21;
   /**
    * isGraphic treats this code as a graphic, as it does every blob code.
    */
   public static final int _picture = 22;
   private static final int _ole = 23;
   private static final int _chart = 24;
	
   /** ValueType of a struct of group data. */
   public static final int _groupInstance      = 25;

   /** ValueType of a struct of member data. */
   public static final int _member             = 26;

   /* 32-bit pointer */
   public static final int _pointer = 100;
   /* 32-bit pointer to Interface */
   public static final int _interfacePtr = 101;
   /* the same value type as input */
   public static final int _sameAsInput = 250;

   // value types bitfields
   /* unknown value type -- placeholder */
   public static final int _unknown = 0x000000ff;
   /**
    * Low twelve bits hold the base type, and every base code, including _unknown (0xff) and
    * _sameAsInput (250), fits below it, so masking strips only the flag bits. Example:
    * _stringRangeArray is 0x300B, and 0x300B & 0xFFF = 0x00B = _string.
    */
   public static final int baseValueMask = 0x00000FFF;
   /* spare bitfields - used with value Type bitfield */
   public static final int range = 0x00001000;
   /**
    * Array flag; it sits above baseValueMask and does not overlap the range flag, so both can be
    * set on the same code and tested on their own.
    */
   public static final int array = 0x00002000;
   /**
    * Both flags together, 0x3000; isRangeArray holds only when both bits are set.
    */
   public static final int rangeArray = (range | array);

    // value types with an optional range differentiator
    public static final int _numberRange = _number | range;
    /**
     * Each range code is the base code ORed with the flag, e.g. _currencyRange = 7 | 0x1000 =
     * 0x1007. No range code exists for boolean, memo, blob, picture, pointer or the integer and
     * decimal types.
     */
    public static final int _currencyRange = _currency | range;
    public static final int _dateRange = _date | range;
    public static final int _timeRange = _time | range;
    public static final int _dateTimeRange = _dateTime | range;
    public static final int _stringRange = _string | range;
    public static final int _unknownRange = _unknown | range;
    
    /**
     * Group-instance and member types have all four forms (base, range, array, range-array), each
     * with a shared instance, a toString name and a fromString entry.
     */
    public static final int _groupInstanceRange = _groupInstance | range;
    public static final int _memberRange = _member | range;


    // value types with an optional array differentiator   
    public static final int _numberArray = _number | array;
    /**
     * Array codes set bit 0x2000, e.g. _booleanArray = 8 | 0x2000 = 0x2008; boolean has an array
     * form here even though it has no range form.
     */
    public static final int _currencyArray = _currency | array;
    public static final int _booleanArray = _boolean | array;
    public static final int _dateArray = _date | array;
    public static final int _timeArray = _time | array;
    public static final int _dateTimeArray = _dateTime | array;
    public static final int _stringArray = _string | array;
    public static final int _unknownArray = _unknown | array;
    
    public static final int _groupInstanceArray = _groupInstance | array;
    public static final int _memberArray = _member | array;


    // value types with an optional range/array differentiator
    public static final int _numberRangeArray = _number | rangeArray;
    /**
     * Range-array codes set both flags, e.g. _currencyRangeArray = 7 | 0x3000 = 0x3007.
     */
    public static final int _currencyRangeArray = _currency | rangeArray;
    public static final int _dateRangeArray = _date | rangeArray;
    public static final int _timeRangeArray = _time | rangeArray;
    public static final int _dateTimeRangeArray = _dateTime | rangeArray;
    public static final int _stringRangeArray = _string | rangeArray;
    public static final int _unknownRangeArray = _unknown | rangeArray;

    public static final int _groupInstanceRangeArray = _groupInstance | rangeArray;
    public static final int _memberRangeArray = _member | rangeArray;


   // ValueType objects for primitive types
   public static final ValueType int8s = new ValueType( ValueType._int8s );
   /**
    * Every code that has a case in fromInt has one shared instance; fromInt and fromString hand
    * back these same objects, so == against a constant works for values obtained through them,
    * which ValueTypeUtil relies on when it compares types with ==.
    */
   public static final ValueType int8u = new ValueType( ValueType._int8u );
   public static final ValueType int16s = new ValueType( ValueType._int16s );
   public static final ValueType int16u = new ValueType( ValueType._int16u );
   public static final ValueType int32s = new ValueType( ValueType._int32s );
   public static final ValueType int32u = new ValueType( ValueType._int32u );
    /**
     * The 64-bit codes are 0x11 and 0x12 (17 and 18), above _decimal at 0x10, so the integer codes
     * are not contiguous and isInteger has to list each one.
     */
    public static final ValueType int64s = new ValueType(ValueType._int64s);
    public static final ValueType int64u = new ValueType(ValueType._int64u);

    /**
     * isFloat counts decimal alongside number, so decimal is unified to number by
     * getUnifiedNumberValueType and convertToFormulaValueType.
     */
    public static final ValueType decimal = new ValueType(ValueType._decimal);

   public static final ValueType number = new ValueType( ValueType._number );
   public static final ValueType currency = new ValueType( ValueType._currency );
   public static final ValueType bool = new ValueType( ValueType._boolean );
   public static final ValueType date = new ValueType( ValueType._date );
   public static final ValueType time = new ValueType( ValueType._time );
    public static final ValueType dateTime = new ValueType(ValueType._dateTime);
   public static final ValueType string = new ValueType( ValueType._string );
   public static final ValueType memo = new ValueType( ValueType._memo );
   public static final ValueType blob = new ValueType( ValueType._blob );
   public static final ValueType picture = new ValueType( ValueType._picture );

   /**
    * Think twice before using this ValueType -- such a value can only occur in
    *  an internal interface.
     */
   public static final ValueType pointer = new ValueType( ValueType._pointer );
   public static final ValueType interfacePtr = new ValueType( ValueType._interfacePtr );
   /**
    * fromString has no name for pointer, interfacePtr or sameAsInput, and toString returns "?" for
    * each of them.
    */
   public static final ValueType sameAsInput = new ValueType( ValueType._sameAsInput );
   /**
    * fromString returns this instance for any unmatched name, so a "?" produced by toString reads
    * back as unknown.
    */
   public static final ValueType unknown = new ValueType( ValueType._unknown );

    public static final ValueType groupInstance = new ValueType(ValueType._groupInstance);

    public static final ValueType member = new ValueType(ValueType._member);


   // ValueType objects for range types
   public static final ValueType numberRange = new ValueType( ValueType._numberRange );
   public static final ValueType currencyRange = new ValueType( ValueType._currencyRange );
   public static final ValueType dateRange = new ValueType( ValueType._dateRange );
   public static final ValueType timeRange = new ValueType( ValueType._timeRange );
    public static final ValueType dateTimeRange = new ValueType(ValueType._dateTimeRange);
   public static final ValueType stringRange = new ValueType( ValueType._stringRange );
   public static final ValueType unknownRange = new ValueType( ValueType._unknownRange );
    public static final ValueType groupInstanceRange = new ValueType(ValueType._groupInstanceRange);
    public static final ValueType memberRange = new ValueType(ValueType._memberRange);


   // ValueType objects for array types
   public static final ValueType numberArray = new ValueType( ValueType._numberArray );
   public static final ValueType currencyArray = new ValueType( ValueType._currencyArray );
   public static final ValueType booleanArray = new ValueType( ValueType._booleanArray );
   public static final ValueType dateArray = new ValueType( ValueType._dateArray );
   public static final ValueType timeArray = new ValueType( ValueType._timeArray );
    public static final ValueType dateTimeArray = new ValueType(ValueType._dateTimeArray);
   public static final ValueType stringArray = new ValueType( ValueType._stringArray );
   public static final ValueType unknownArray = new ValueType( ValueType._unknownArray );
    public static final ValueType groupInstanceArray = new ValueType(ValueType._groupInstanceArray);
    public static final ValueType memberArray = new ValueType(ValueType._memberArray);


   // ValueType objects for range/array types
   public static final ValueType numberRangeArray = new ValueType( ValueType._numberRangeArray );
   public static final ValueType currencyRangeArray = new ValueType( ValueType._currencyRangeArray );
   public static final ValueType dateRangeArray = new ValueType( ValueType._dateRangeArray );
   public static final ValueType timeRangeArray = new ValueType( ValueType._timeRangeArray );
    public static final ValueType dateTimeRangeArray = new ValueType(
            ValueType._dateTimeRangeArray);
   public static final ValueType stringRangeArray = new ValueType( ValueType._stringRangeArray );
   public static final ValueType unknownRangeArray = new ValueType( ValueType._unknownRangeArray );
    public static final ValueType groupInstanceRangeArray = new ValueType(
            ValueType._groupInstanceRangeArray);
    public static final ValueType memberRangeArray = new ValueType(ValueType._memberRangeArray);


   /**
    * The packed code, with the base type in bits 0 to 11, the range flag at 0x1000 and the array
    * flag at 0x2000. It is set once in the private constructor and never changed, which keeps
    * instances immutable.
    */
   private final int intVal;
   
   /** Constructor */
   private ValueType( int v )
   { intVal = v; }

   /** Checks if an integer is valid ValueType int value. */
   static public boolean isValidValue( final int v )
   {
      // Returns true for exactly the codes for which fromInt has a case, including the four
      // private graphic codes that fromInt turns into blob. Any other int, such as an integer base
      // combined with a flag (e.g. 0x2003), returns false.
      switch ( v )
      {
         case ValueType._int8s:
         case ValueType._int8u:
         case ValueType._int16s:
         case ValueType._int16u:
         case ValueType._int32s:
         case ValueType._int32u:
         case ValueType._int64s:
         case ValueType._int64u:

         case ValueType._decimal:

         case ValueType._number:
         case ValueType._currency:
         case ValueType._boolean:
         case ValueType._date:
         case ValueType._time:
         case ValueType._dateTime:
         case ValueType._string:

         case ValueType._memo:
         case ValueType._blob:

         case ValueType._picture:
         case ValueType._pointer:
         case ValueType._interfacePtr:
         case ValueType._sameAsInput:
         case ValueType._unknown:
         case ValueType._numberRange:
         case ValueType._currencyRange:
         case ValueType._dateRange:
         case ValueType._timeRange:
         case ValueType._dateTimeRange:
         case ValueType._stringRange:
         case ValueType._unknownRange:
         case ValueType._numberArray:
         case ValueType._currencyArray:
         case ValueType._booleanArray:
         case ValueType._dateArray:
         case ValueType._timeArray:
         case ValueType._dateTimeArray:
         case ValueType._stringArray:
         case ValueType._unknownArray:
         case ValueType._numberRangeArray:
         case ValueType._currencyRangeArray:
         case ValueType._dateRangeArray:
         case ValueType._timeRangeArray:
         case ValueType._dateTimeRangeArray:
         case ValueType._stringRangeArray:
         case ValueType._unknownRangeArray:
            return true;

         /* We ignore Bitmap, Icon, OLE, and Chart format by mapping them to type blob */
         case ValueType._bitmap:
         case ValueType._icon:
         case ValueType._ole:
         case ValueType._chart:
             return true;
         case ValueType._groupInstance:
         case ValueType._groupInstanceRange:
         case ValueType._groupInstanceArray:
         case ValueType._groupInstanceRangeArray:
             return true;

         case ValueType._member:
         case ValueType._memberRange:
         case ValueType._memberArray:
         case ValueType._memberRangeArray:
             return true;
         default:
            return false;
      }
   }

   /**
    * Maps a code to its shared instance through one switch. getBaseValueType and the range/array
    * getters rely on it to return the same objects that the public constants hold. A code with no
    * case goes to the default branch.
    */
   static public ValueType fromInt( int v )
   {
      ValueType vt;
      switch ( v )
      {
         case ValueType._int8s:
            vt = ValueType.int8s;
            break;
         case ValueType._int8u:
            vt = ValueType.int8u;
            break;
         case ValueType._int16s:
            vt = ValueType.int16s;
            break;
         case ValueType._int16u:
            vt = ValueType.int16u;
            break;
         case ValueType._int32s:
            vt = ValueType.int32s;
            break;
         case ValueType._int32u:
            vt = ValueType.int32u;
            break;
         case ValueType._int64s:
             vt = ValueType.int64s;
             break;
         case ValueType._int64u:
             vt = ValueType.int64u;
             break;

         case ValueType._decimal:
             vt = ValueType.decimal;
             break;

         case ValueType._number:
            vt = ValueType.number;
            break;
         case ValueType._currency:
            vt = ValueType.currency;
            break;
         case ValueType._boolean:
            vt = ValueType.bool;
            break;
         case ValueType._date:
            vt = ValueType.date;
            break;
         case ValueType._time:
            vt = ValueType.time;
            break;
         case ValueType._dateTime:
            vt = ValueType.dateTime;
            break;
         case ValueType._string:
            vt = ValueType.string;
            break;
         case ValueType._memo:
            vt = ValueType.memo;
            break;
         /* bitmap, icon, ole, chart maps to blob */
         case ValueType._blob:
         // All four private graphic codes share the blob instance, so the original graphic code is
         // not kept.
         case ValueType._bitmap:
         case ValueType._icon:
         case ValueType._ole:
         case ValueType._chart:
            vt = ValueType.blob;
            break;
         case ValueType._picture:
            vt = ValueType.picture;
            break;

        case ValueType._groupInstance:
            vt = ValueType.groupInstance;
           break;
        case ValueType._groupInstanceRange:
            vt = ValueType.groupInstanceRange;
            break;
        case ValueType._groupInstanceArray:
           vt = ValueType.groupInstanceArray;
           break;
        case ValueType._groupInstanceRangeArray:
            vt = ValueType.groupInstanceRangeArray;
            break;

        case ValueType._member:
            vt = ValueType.member;
            break;
        case ValueType._memberRange:
            vt = ValueType.memberRange;
            break;
        case ValueType._memberArray:
            vt = ValueType.memberArray;
            break;
        case ValueType._memberRangeArray:
            vt = ValueType.memberRangeArray;
            break;

         case ValueType._pointer:
            vt = ValueType.pointer;
            break;
         case ValueType._interfacePtr:
            vt = ValueType.interfacePtr;
            break;
         case ValueType._sameAsInput:
            vt = ValueType.sameAsInput;
            break;
         case ValueType._unknown:
            vt = ValueType.unknown;
            break;
         case ValueType._numberRange:
            vt = ValueType.numberRange;
            break;
         case ValueType._currencyRange:
            vt = ValueType.currencyRange;
            break;
         case ValueType._dateRange:
            vt = ValueType.dateRange;
            break;
         case ValueType._timeRange:
            vt = ValueType.timeRange;
            break;
         case ValueType._dateTimeRange:
            vt = ValueType.dateTimeRange;
            break;
         case ValueType._stringRange:
            vt = ValueType.stringRange;
            break;
         case ValueType._unknownRange:
            vt = ValueType.unknownRange;
            break;
         case ValueType._numberArray:
            vt = ValueType.numberArray;
            break;
         case ValueType._currencyArray:
            vt = ValueType.currencyArray;
            break;
         case ValueType._booleanArray:
            vt = ValueType.booleanArray;
            break;
         case ValueType._dateArray:
            vt = ValueType.dateArray;
            break;
         case ValueType._timeArray:
            vt = ValueType.timeArray;
            break;
         case ValueType._dateTimeArray:
            vt = ValueType.dateTimeArray;
            break;
         case ValueType._stringArray:
            vt = ValueType.stringArray;
            break;
         case ValueType._unknownArray:
            vt = ValueType.unknownArray;
            break;
         case ValueType._numberRangeArray:
            vt = ValueType.numberRangeArray;
            break;
         case ValueType._currencyRangeArray:
            vt = ValueType.currencyRangeArray;
            break;
         case ValueType._dateRangeArray:
            vt = ValueType.dateRangeArray;
            break;
         case ValueType._timeRangeArray:
            vt = ValueType.timeRangeArray;
            break;
         case ValueType._dateTimeRangeArray:
            vt = ValueType.dateTimeRangeArray;
            break;
         case ValueType._stringRangeArray:
            vt = ValueType.stringRangeArray;
            break;
         case ValueType._unknownRangeArray:
            vt = ValueType.unknownRangeArray;
            break;
         default:
             // With assertions enabled (-ea) an unmatched code throws AssertionError here.
             // Otherwise a new unshared instance with the raw code is returned; equals still
             // matches it by value, but == against any constant is false. Example:
             // bool.getRangeValueType() passes 0x1008, which has no case.
             assert(false);
            vt = new ValueType(v);
            break;
      } 
      return vt;
   }

   /**
    * Returns the packed code with its flag bits; equals and hashCode both use it.
    */
   public int value()
   { return intVal; }
   
   
   /**
    * @return a String representation of this ValueType
    */
   @Override
   public String toString()
   {
      // These names are the same strings fromString accepts for the same codes, so
      // fromString(vt.toString()) returns vt for each case listed here, matched
      // case-insensitively.
      switch ( this.intVal )
      {
         case ValueType._int8s:
            return "int8s";
         case ValueType._int8u:
            return "int8u";
         case ValueType._int16s:
            return "int16s";
         case ValueType._int16u:
            return "int16u";
         case ValueType._int32s:
            return "int32s";
         case ValueType._int32u:
            return "int32u";
         case ValueType._int64s:
             return "int64s";
         case ValueType._int64u:
             return "int64u";



         case ValueType._decimal:
             return "decimal";


         case ValueType._number:
            return "number";
         case ValueType._currency:
            return "currency";
         case ValueType._boolean:
            return "boolean";
         case ValueType._date:
            return "date";
         case ValueType._time:
            return "time";
         case ValueType._dateTime:
            return "dateTime";
         case ValueType._string:
            return "string";
         case ValueType._memo:
            return "memo";
         case ValueType._blob:
            return "blob";
         case ValueType._picture:
            return "picture";
         case ValueType._unknown:
            return "unknown";
         case ValueType._numberRange:
            return "numberRange";
         case ValueType._currencyRange:
            return "currencyRange";
         case ValueType._dateRange:
            return "dateRange";
         case ValueType._timeRange:
            return "timeRange";
         case ValueType._dateTimeRange:
            return "dateTimeRange";
         case ValueType._dateTimeArray:
            return "dateTimeArray";
         case ValueType._stringRange:
            return "stringRange";
         case ValueType._unknownRange:
            return "unknownRange";
         case ValueType._numberArray:
            return "numberArray";
         case ValueType._currencyArray:
            return "currencyArray";
         case ValueType._booleanArray:
            return "booleanArray";
         case ValueType._dateArray:
            return "dateArray";
         case ValueType._timeArray:
            return "timeArray";
         case ValueType._stringArray:
            return "stringArray";
         case ValueType._unknownArray:
            return "unknownArray";
         case ValueType._numberRangeArray:
            return "numberRangeArray";
         case ValueType._currencyRangeArray:
            return "currencyRangeArray";
         case ValueType._dateRangeArray:
            return "dateRangeArray";
         case ValueType._timeRangeArray:
            return "timeRangeArray";
         case ValueType._dateTimeRangeArray:
            return "dateTimeRangeArray";
         case ValueType._stringRangeArray:
            return "stringRangeArray";
         case ValueType._unknownRangeArray:
            return "unknownRangeArray";
         case ValueType._groupInstance:
            return "groupInstance";
         case ValueType._groupInstanceArray:
            return "groupInstanceArray";
         case ValueType._groupInstanceRange:
            return "groupInstanceRange";
         case ValueType._groupInstanceRangeArray:
            return "groupInstanceRangeArray";

         case ValueType._member:
            return "member";
         case ValueType._memberArray:
            return "memberArray";
         case ValueType._memberRange:
            return "memberRange";
         case ValueType._memberRangeArray:
            return "memberRangeArray";

         // Codes without a case, such as pointer, interfacePtr, sameAsInput or any unshared code
         // from fromInt's default branch, produce "?".
         default:
            return "?";
      }
   }
   
   /**
    * Static creation method.  Convert a string to a ValueType.
    * @param type String
    * @return ValueType
    */
   public static ValueType fromString( String type )
   {
      // The names are tested in order and the first match wins; comparison ignores case, so
      // "DATETIME" and "dateTime" both give dateTime. A null argument throws NullPointerException
      // at this first equalsIgnoreCase call, because type is dereferenced.
      if ( type.equalsIgnoreCase( "int8s" ))
         return ValueType.int8s;
      else if ( type.equalsIgnoreCase( "int8u" ))
         return ValueType.int8u;
      else if ( type.equalsIgnoreCase( "int16s" ))
         return ValueType.int16s;
      else if ( type.equalsIgnoreCase( "int16u" ))
         return ValueType.int16u;
      else if ( type.equalsIgnoreCase( "int32s" ))
         return ValueType.int32s;
      else if ( type.equalsIgnoreCase( "int32u" ))
         return ValueType.int32u;
      else if ( type.equalsIgnoreCase( "int64s" ))
          return ValueType.int64s;
      else if ( type.equalsIgnoreCase( "int64u" ))
          return ValueType.int64u;
      else if ( type.equalsIgnoreCase( "decimal" ))
          return ValueType.decimal;
      else if ( type.equalsIgnoreCase( "number" ))
         return ValueType.number;
      else if ( type.equalsIgnoreCase( "currency" ))
         return ValueType.currency;
      else if ( type.equalsIgnoreCase( "boolean" ))
         return ValueType.bool;
      else if ( type.equalsIgnoreCase( "date" ))
         return ValueType.date;
      else if ( type.equalsIgnoreCase( "time" ))
         return ValueType.time;
      else if ( type.equalsIgnoreCase( "dateTime" ))
         return ValueType.dateTime;
      else if ( type.equalsIgnoreCase( "string" ))
         return ValueType.string;
      else if ( type.equalsIgnoreCase( "memo" ))
         return ValueType.memo;
      else if ( type.equalsIgnoreCase( "picture" ))
         return ValueType.picture;
      else if ( type.equalsIgnoreCase( "blob" ))
         return ValueType.blob;
      else if ( type.equalsIgnoreCase( "member" ))
         return ValueType.member;
      else if ( type.equalsIgnoreCase( "unknown" ))
         return ValueType.unknown;
      else if ( type.equalsIgnoreCase( "numberRange" ))
         return ValueType.numberRange;
      else if ( type.equalsIgnoreCase( "currencyRange" ))
         return ValueType.currencyRange;
      else if ( type.equalsIgnoreCase( "dateRange" ))
         return ValueType.dateRange;
      else if ( type.equalsIgnoreCase( "timeRange" ))
         return ValueType.timeRange;
      else if ( type.equalsIgnoreCase( "dateTimeRange" ))
         return ValueType.dateTimeRange;
      else if ( type.equalsIgnoreCase( "stringRange" ))
         return ValueType.stringRange;
      else if ( type.equalsIgnoreCase( "unknownRange" ))
         return ValueType.unknownRange;
      else if ( type.equalsIgnoreCase( "numberArray" ))
         return ValueType.numberArray;
      else if ( type.equalsIgnoreCase( "currencyArray" ))
         return ValueType.currencyArray;
      else if ( type.equalsIgnoreCase( "booleanArray" ))
         return ValueType.booleanArray;
      else if ( type.equalsIgnoreCase( "dateArray" ))
         return ValueType.dateArray;
      else if ( type.equalsIgnoreCase( "timeArray" ))
         return ValueType.timeArray;
      else if ( type.equalsIgnoreCase( "dateTimeArray" ))
         return ValueType.dateTimeArray;
      else if ( type.equalsIgnoreCase( "stringArray" ))
         return ValueType.stringArray;
      else if ( type.equalsIgnoreCase( "unknownArray" ))
         return ValueType.unknownArray;
      else if ( type.equalsIgnoreCase( "numberRangeArray" ))
         return ValueType.numberRangeArray;
      else if ( type.equalsIgnoreCase( "currencyRangeArray" ))
         return ValueType.currencyRangeArray;
      else if ( type.equalsIgnoreCase( "dateRangeArray" ))
         return ValueType.dateRangeArray;
      else if ( type.equalsIgnoreCase( "timeRangeArray" ))
         return ValueType.timeRangeArray;
      else if ( type.equalsIgnoreCase( "dateTimeRangeArray" ))
         return ValueType.dateTimeRangeArray;
      else if ( type.equalsIgnoreCase( "stringRangeArray" ))
         return ValueType.stringRangeArray;
      else if ( type.equalsIgnoreCase( "unknownRangeArray" ))
         return ValueType.unknownRangeArray;
          else if ( type.equalsIgnoreCase( "groupInstance" ))
            return ValueType.groupInstance;
          else if ( type.equalsIgnoreCase( "groupInstanceArray" ))
            return ValueType.groupInstanceArray;
          else if ( type.equalsIgnoreCase( "groupInstanceRange" ))
            return ValueType.groupInstanceRange;
          else if ( type.equalsIgnoreCase( "groupInstanceRangeArray" ))
            return ValueType.groupInstanceRangeArray;

          else if ( type.equalsIgnoreCase( "memberArray" ))
            return ValueType.memberArray;
          else if ( type.equalsIgnoreCase( "memberRange" ))
            return ValueType.memberRange;
          else if ( type.equalsIgnoreCase( "memberRangeArray" ))
            return ValueType.memberRangeArray;

      // A name with no match, including "pointer" or "sameAsInput", falls back to unknown instead
      // of throwing.
      return ValueType.unknown;
   }

   /** Returns true if this ValueType represents a binary large object */
   public boolean isBlob()
   {
      // The flag bits are masked off first, so a blob code with the range or array bit set still
      // counts as a blob.
      switch ( this.intVal & baseValueMask )
      {
         case ValueType._blob:
            return true;
      }
      return false;
   }

   /** Returns true if this ValueType represents a graphic */
   public boolean isGraphic()
   {
      // Blobs count as graphics, and so does picture.
      return isBlob() || (this.intVal & baseValueMask) == ValueType._picture;
   }

   /**
    * Returns true if this ValueType represents the memo type */
   public boolean isMemo()
   {
      // Only the base bits are compared, so memo with any combination of flags matches.
      switch ( this.intVal & ValueType.baseValueMask )
      {
         case ValueType._memo:

            return true;
      }
      return false;
   }

   /**
    * Checks if this ValueType represents an integer
    */
   public boolean isInteger()
   {
      // Masking first means an integer code with a flag, such as 0x2003, also counts as an
      // integer, even though no shared instance exists for it.
      switch ( this.intVal & baseValueMask )
      {
         case ValueType._int8s:
         case ValueType._int8u:
         case ValueType._int16s:
         case ValueType._int16u:
         case ValueType._int32s:
         case ValueType._int32u:
         case ValueType._int64s:
         case ValueType._int64u:
            return true;
      }
      return false;
   }

   /**
    * Checks if this ValueType represents a floating point number
    */
   public boolean isFloat()
   {
      // Only decimal (0x10) and number (6) count as floating point here; currency (7) is left out,
      // so isNumber stays false for it.
      switch ( this.intVal & baseValueMask )
      {
         case ValueType._decimal:
         case ValueType._number:
            return true;
      }
      return false;
   }

   /**
    * Checks if this ValueType represents a number (integer or floating point).
    * isNumber() returns false for currency
    */
   public boolean isNumber()
   {
      // Example: int16u (3) is in the integer list, so this is true; currency (7) is in neither
      // list, so it is false.
      return isInteger() || isFloat();
   }

   /**
    * Checks if this ValueType represents a numeric type (number or currency)
    */
   public boolean isNumeric()
   {
      // This extends isNumber by the currency base. Example: currencyArray is 0x2007, and 0x2007 &
      // 0xFFF = 7, so it is numeric.
      if ( isNumber() )
         return true;
         
      switch ( this.intVal & baseValueMask )
      {
         case ValueType._currency:
            return true;
      }
      return false;
   }

   /**
    * Checks if this ValueType represents either  Date, Time, or DateTime
    */
   public boolean isDateOrTime()
   {
      // Date (9), time (10) and dateTime (15) match with any flags; ValueTypeUtil uses this to
      // allow direct conversion among them.
      switch ( this.intVal & baseValueMask )
      {
         case ValueType._date:
         case ValueType._time:          
         case ValueType._dateTime:
            return true;
      }
      return false;
   }


   /**
    * @return ValueType
    */
   public ValueType getBaseValueType()
   { return fromInt(this.intVal & ValueType.baseValueMask); }

   /** Determines if this ValueType represents a simple base value. */
   public boolean isScalar()
   { return ((this.intVal & ValueType.baseValueMask) == this.intVal); }

   /** Note: There is no range bit for ValueType._boolean */
   public boolean isRange()
   { return ((this.intVal & ValueType.range) == ValueType.range); }

   /** Determines if this ValueType represents an arrays of values */
   public boolean isArray()
   { return ((this.intVal & array) == array); }

   /** Determines if this ValueType represents an array of ranges */
   public boolean isRangeArray()
   { return isRange() && isArray(); }


   /** Returns the ValueType representing the appropriate range for this type.
    * Note: There is no range type for ValueType._boolean
    */
   public ValueType getRangeValueType()
   { return fromInt(this.intVal | ValueType.range); }

   /** Returns the ValueType representing the non-range form of this type.
    * Note: There is no range type for ValueType._boolean
    */
   public ValueType getNonRangeValueType()
   { return fromInt(this.intVal & ~ValueType.range); }

   /**
    * Returns the ValueType representing the array form of this type
    */
   public ValueType getArrayValueType()
   { return fromInt(this.intVal | ValueType.array); }

   /**
    * Returns the ValueType representing the non-array form of this type
    */
   public ValueType getNonArrayValueType()
   { return fromInt(this.intVal & ~ValueType.array); }

   /**
    * Returns the ValueType representing the array-of-range form of this type
    */
   public ValueType getRangeArrayValueType()
   { return fromInt(this.intVal | ValueType.rangeArray); }


    /**
     * Unifies the scalar numeric ValueType(s) into a single ValueType.
     * Note: We ignore currency type since it is "sometimes" numeric.
     * We only unify the "always numeric" ValueType(s).
     * E.g., _int8s maps to _number.. or _int16u maps to _number.. etc. */
    public ValueType getUnifiedNumberValueType()
    {
        // isNumber looks only at the base bits, so any integer, decimal or number code enters this
        // branch with its flags; currency and all other types skip it and return this unchanged.
        if ( this.isNumber() )
        {
            // Default to _number (for scalar number).
            ValueType vt = ValueType.number;
            // Range-array is tested before the single flags because a range-array code also passes
            // isRange and isArray. Example: int32s with both bits (0x3004) gives numberRangeArray,
            // whereas testing isRange first would give numberRange.
            if ( this.isRangeArray() ) // Array of ranges
                vt = ValueType.numberRangeArray;
            else if ( this.isRange() )
                vt = ValueType.numberRange;
            else if ( this.isArray() )
                vt = ValueType.numberArray;
            return vt;
        }
        // Non-number types, including currency and number types that already carry the unified
        // code, come back as the same instance.
        return this;
    } // end of getUnifiedNumberValueType()



   /**
    * Converts this ValueType to a Formula compatible ValueType. For
    * example, ValueType.int16u ->> ValueType.number
    *
    * @return a Formula compatible ValueType
    * @throws IllegalStateException If this ValueType cannot be converted to a FormulaValueType
    */
    public final FormulaValueType convertToFormulaValueType()
    {
        // Default mapping maps to itself.
        int vtNewInt = this.intVal;

        // We default all numeric types to be of number.
        if ( isNumber() )
        {
            // getNewIntVal puts this type's range and array bits back on. Example: an int16u array
            // code 0x2003 becomes 6 | 0x2000 = 0x2006, the numberArray code.
            vtNewInt = getNewIntVal(ValueType._number);
        }
        else
        {
            // Memo maps to string.
            switch ( this.intVal & ValueType.baseValueMask )
            {
                // Memo turns into string with its flags kept, so the base code 13 becomes 11 and a
                // memo array would become 0x200B.
                case ValueType._memo: // memo
                    vtNewInt = getNewIntVal(ValueType._string);
                    break;
                // The base stays 14, and only the range and array bits of this code are carried
                // over onto it.
                case ValueType._blob:
                    vtNewInt = getNewIntVal(ValueType._blob);
               break;
               }
        } // end else

        // Every other code (currency, boolean, date, string and so on) is passed through unchanged
        // and is accepted only if FormulaValueType recognizes it. Otherwise IllegalStateException
        // is thrown, and nothing is returned.
        if ( !FormulaValueType.isValidValue( vtNewInt ))
            throw new IllegalStateException( "ValueType cannot be converted to a FormulaValueType");

        // FormulaValueType.fromInt is reached only with a code that passed its own isValidValue
        // check.
        return FormulaValueType.fromInt( vtNewInt );
    } // end of convertToFormulaValueType()


    /**
     * @param vtIntVal The int value of a ValueType 
     * @return The resultant int value that takes care of range/array attribute.
     * Note: We only consider bitwise-or of range and/or arrays;
     * other attributes like currency are not considered.
     */
    private final int getNewIntVal(int vtIntVal)
    {
        // Flags are added with OR, so a flag already present in the argument stays set;
        // convertToFormulaValueType passes plain base codes.
        if ( this.isRange() )
        {
            vtIntVal |= ValueType.range;
        }
        // The array bit is set independently of the range bit, so a range-array source gets both
        // bits (0x3000) back.
        if ( this.isArray() )
        {
            vtIntVal |= ValueType.array;
        }
        return vtIntVal;
    } // end of getNewIntVal


   /**
    * Compare this ValueType with another ValueType.
    *
    * @param other a ValueType
    * @return true if the two ValueType objects are equal.
    */
   @Override
   public boolean equals(Object other)
   {
      // instanceof is false for null, so equals(null) returns false without throwing.
      if (!(other instanceof ValueType))
         return false;
         
      // This compares codes, not identity, so an unshared instance from fromInt's default branch
      // is equal to any constant with the same code.
      return (this.value() == ((ValueType)other).value());
   }

   /**
    * Returning the code keeps hashCode consistent with equals: equal codes give equal hashes, so
    * ValueType works as a key in hash-based maps.
    */
   @Override
   public int hashCode()
   {
      return this.value();
   }

} // end of class ValueType
