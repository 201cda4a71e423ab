package com.dranetor.reports.common.value;

import java.util.HashMap;
import java.util.Map;

/**
 * The ValueTypeUtil class provides methods for working with value types.
 * 
 */
public class ValueTypeUtil {
	
	/** This class should not be instantiated */
	private ValueTypeUtil() { assert(false); }

    /**
     * Determines whether a value of valueType {@code fromType} can be directly <u>converted</u>
     * to a value with type {@code toType}.
     * 
     * @param fromType - Source value type
     * @param toType - Destination value type
     * @return true If {@code fromType} has a direct conversion to {@code toType}
     */
    public static boolean hasDirectConversion(ValueType fromType, ValueType toType)
    {
        // Direct conversions happen between value types of the same type that are not 'unknown',
        // but do not occur between currency and another numeric type.
        
        if (fromType == toType && fromType != ValueType.unknown)
            return true;

        // This test must run before the general numeric test at 995, which would otherwise allow
        // currency. The && operators bind before ||, so this reads as two separate pairs. Currency
        // to currency never gets here, because the identity test above already returned true.
        if (fromType.isNumeric() && toType == ValueType.currency || fromType == ValueType.currency && toType.isNumeric())
            return false; // a number cannot be directly converted to a currency, nor the reverse.

        // Identity comparison is used here. Only the shared constants match, not range or array
        // forms such as stringArray.
        if (fromType == ValueType.memo && toType == ValueType.string || fromType == ValueType.string && toType == ValueType.memo)
            return true;
            
        if (fromType == ValueType.member && toType == ValueType.string || fromType == ValueType.string && toType == ValueType.member)
            return true;
                
        // Any numeric pair other than currency-to-other reaches here. For example, int8s to
        // decimal returns true.
        if (fromType.isNumeric() && toType.isNumeric())
            return true; // all remaining numeric types fall into this case
        
        // Date, time and dateTime convert to each other in any direction. Their range and array
        // forms do too, because isDateOrTime masks off the flags.
        if (fromType.isDateOrTime() && toType.isDateOrTime())
            return true;

        return false;
    }   

    /**
	 * Determines whether a value of valueType {@code fromType} can be <u>coerced</u>
	 * to a value with value {@code toType}.
	 * <br/>
	 * An example of a direct coercion is number to a string.
	 * 
	 * @param fromType - Value of source value type
	 * @param toType - Destination value type
	 * @return {@code true} if {@code fromType} can be coerced
	 *         to {@code toType}.
	 */
    public static boolean hasCoercionConversion(ValueType fromType, ValueType toType)
    {
        // A pair counts as coercible only if it has an entry in the map, after numeric types are
        // normalized to number.
        return lookupCoercionAffinity(fromType, toType) != null;
    }
    
    /**
     * Returns the coercion affinity in the range [0.0, 1.0] between a value of
     * valueType {@code fromType} to a value with value type {@code toType}.
     * <br/>
     * For example, the type pair %{ValueType.string, ValueType.number}%
     * has a coercion affinity of 0.5.
     * <br/>
     * If two value types are not coercible, this method will return null.
     * 
     * @param fromType - Value of source value type
     * @param toType - Destination value type
     * @return The coercion affinity, in the range [0.0, 1.0] between {@code fromType} and {@code
     *         toType} or null if the two value types are not coercible.
     */
    public static Float getCoercionAffinity(ValueType fromType, ValueType toType)
    {
        return lookupCoercionAffinity(fromType, toType);
    }
    
    /**
     * Looks up the coercion affinity between a value of valueType {@code fromType} and another value
     * of valuetype {@code toType}. Returns the coercion affinity as a float, or null if the two value types are
     * not coercible.
     */
    private static Float lookupCoercionAffinity(ValueType fromType, ValueType toType)
    {
        // Both ends are normalized before lookup, so int32s to string is looked up as number to
        // string (0.3). Currency is numeric, so it is normalized to number as well.
        ValueType normalizedFromType = normalizedValueType(fromType);
        ValueType normalizedToType = normalizedValueType(toType);
        
        // A missing pair gives null. Ranges, arrays and unknown have no entries, so they are never
        // coercible.
        return affinities.get(TypePair.create(normalizedFromType, normalizedToType));
    }
    

    /**
     * Normalizes the value type if it is numeric to ValueType.number, otherwise, returns unchanged.
     */
    private static ValueType normalizedValueType(ValueType type)
    {
        // isNumeric includes currency, and masking also makes numeric ranges and arrays normalize
        // to plain number.
        if (type.isNumeric())
        {
            type = ValueType.number;
        }
        
        return type;
    }
    
    /**
     * TypePair is a pair of value types.  It is immutable.
     * TypePair is for internal use only.
     */
    private static class TypePair
    {
    	private final ValueType first;
    	private final ValueType second;
        private volatile int hashCode;

    	private TypePair(ValueType first, ValueType second) 
    	{
    		this.first = first;
    		this.second = second;
    	}

        public static TypePair create(ValueType first, ValueType second)
        {
            return new TypePair(first, second);
        }
    	
        /**
         * Indicates whether some other object is "equal to" this one.
         * 
         * @return {@code true} If this object is the same as the obj argument.
         */
        @Override
        public boolean equals(Object o)
        {
            // Uses identity on the two ValueTypes. Lookups built from the shared constants match,
            // but a non-interned instance from fromInt's default branch never does.
            return o instanceof TypePair 
                   && this.first == ((TypePair)o).first 
                   && this.second == ((TypePair)o).second;
        }
        
        @Override
        public int hashCode()
        {
            // The hash is built from value() codes, which agrees with the identity test in equals,
            // because equal references have equal codes.
            int result = hashCode;
            if (result == 0)
            {
                // For example, (string 11, member 26) gives (17*31 + 11)*31 + 26 = 16704.
                result = 17;
                result = 31 * result + first.value();
                result = 31 * result + second.value();
            }
            return result;
        }
    }
	
    
    //
    // Implicit Coercion Affinities.  This map contains all of the coercible value
    // type pairs.  Any pair not included in this map is not coercible.
    //
    
    private static Map<TypePair, Float> affinities = new HashMap<TypePair, Float>();
    static {
    	
    	// String and member coerce both ways with the highest affinity in the table.
    	// hasDirectConversion also treats this pair as direct.
    	affinities.put(TypePair.create(ValueType.string, ValueType.member), Float.valueOf(0.7f));
    	affinities.put(TypePair.create(ValueType.member, ValueType.string), Float.valueOf(0.7f));
    	affinities.put(TypePair.create(ValueType.number, ValueType.string), Float.valueOf(0.3f));

        affinities.put(TypePair.create(ValueType.bool, ValueType.number), Float.valueOf(0.2f));
        affinities.put(TypePair.create(ValueType.bool, ValueType.currency), Float.valueOf(0.2f));
        affinities.put(TypePair.create(ValueType.currency, ValueType.string), Float.valueOf(0.3f));
        affinities.put(TypePair.create(ValueType.string, ValueType.bool), Float.valueOf(0.5f));
        affinities.put(TypePair.create(ValueType.string, ValueType.currency), Float.valueOf(0.5f));

        affinities.put(TypePair.create(ValueType.string, ValueType.date), Float.valueOf(0.5f));
        affinities.put(TypePair.create(ValueType.string, ValueType.time), Float.valueOf(0.5f));
        affinities.put(TypePair.create(ValueType.string, ValueType.dateTime), Float.valueOf(0.5f));
        affinities.put(TypePair.create(ValueType.string, ValueType.number), Float.valueOf(0.5f));
        // Date, time and dateTime coerce only to number and string here, not to each other. Those
        // pairs are handled by hasDirectConversion.
        affinities.put(TypePair.create(ValueType.date, ValueType.number), Float.valueOf(0.3f));
        affinities.put(TypePair.create(ValueType.date, ValueType.string), Float.valueOf(0.3f));

        affinities.put(TypePair.create(ValueType.time, ValueType.number), Float.valueOf(0.3f));
        affinities.put(TypePair.create(ValueType.time, ValueType.string), Float.valueOf(0.3f));
        affinities.put(TypePair.create(ValueType.dateTime, ValueType.number), Float.valueOf(0.3f));
        affinities.put(TypePair.create(ValueType.dateTime, ValueType.string), Float.valueOf(0.3f));

    }
}
