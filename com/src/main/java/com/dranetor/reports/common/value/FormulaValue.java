package com.dranetor.reports.common.value;

import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.IInputArchive;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.filemanagement.ExtendedDataInput;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <P> This abstract class extends CrystalValue and is meant for Formula engine classes.
 */
public abstract class FormulaValue extends CrystalValue
{

    /**
     * This abstract class is meant for a FormulaValue which can exist in a Hierarchy.
     */
    public interface IHierarchical
    {
        /**
         * This function retrieves the ancestors
         * 
         * @return The ancestors
         */
        List<FormulaValue> getAncestors();

        /**
         * This function will retrieve the flat value, which is a value that does not exist in a Hierarchical scheme
         * 
         * @return A flat representation of the class
         */
        FormulaValue getFlatValue();
    }

    /** This function will return a ancestors list which cannot be modefied */
    /* package */static List<FormulaValue> getUnmodifableAncestors(List<FormulaValue> ancestors)
    {
        //Check if ancestors is null or empty
        if (ancestors == null || ancestors.isEmpty())
        {
            // Both a null list and an empty list are rejected, so every returned ancestor list
            // holds at least one element.
            throw new IllegalArgumentException("Ancestors cannot be null or empty");
        }

        // Assert that there are no Hierarchical elements in the Ancestors
        for (FormulaValue ancestor : ancestors)
        {
            // Ancestors must be flat values; a hierarchical ancestor would carry its own ancestor
            // chain inside this one.
            if (ancestor instanceof IHierarchical)
            {
                throw new IllegalArgumentException("An Ancestor cannot be hierararchical");
            }
        }
        // The returned view is read-only, but it wraps the caller's list, so later changes to that
        // list still show through.
        return Collections.unmodifiableList(ancestors);
    }

    /**
     * A String comparator which reports the options it compares with.
     */
    public interface StringComparatorWithOptions extends Comparator<String>
    {
        /**
         * This function will return whether this Comaparator is using the Secondary ID
         * 
         * @return Whether the Secondary ID is being used in this Comparator
         */
        boolean isUsingSecondaryID();

        /**
         * This function will return whether this Comparator is using the Display Value
         * 
         * @return Whether this Comparator is using the Display Value
         */
        boolean isUsingDisplayValues();
    }

    /**
     * This field is filled lazily on first use and assumes getValueType() never changes for a
     * given instance.
     */
    private FormulaValueType cachedValueType = null;

    /** This function, like getValueType(), will return the value type of this class. */
    public final FormulaValueType getFormulaValueType()
    {
        // If the FormulaValueType has not been cashed already then call getValueType and
        // cache value Type
        if (this.cachedValueType == null)
        {
            // The lookup runs once per instance. Concurrent callers may both compute it, but they
            // store the same shared constant.
            this.cachedValueType = FormulaValueType.fromValueType(getValueType());
        }
        return this.cachedValueType;
    }

    /** Coerce a FormulaValue into Number format. Returns null if not possible. */
    public static FormulaValue coerceToNumber(FormulaValue value)
    {
        if (value == null)
        {
            return null;
        }
        return value.coerceToNumber();
    }

    /**
     * Coerce to number type If given instance can be coersed to number type then the coersed value is returned, null
     * otherwise.
     */
    public FormulaValue coerceToNumber()
    {
        return null;
    }

    /** Coerce a FormulaValue into Currency format. Returns null if not possible. */
    public static FormulaValue coerceToCurrency(FormulaValue value)
    {
        if (value == null)
        {
            return null;
        }
        return value.coerceToCurrency();
    }

    /**
     * Coerces given CrystalValue instance into Currency type If given instance can be coersed to currency type then the
     * coersed value is returned, null otherwise.
     */

    public FormulaValue coerceToCurrency()
    {
        return null;
    }

    /** Coerce a FormulaValue into Boolean raw format. Returns null if not possible. */
    public static FormulaValue coerceToBoolean(FormulaValue value)
    {
        if (value == null)
        {
            return null;
        }
        return value.coerceToBoolean();
    }

    /** Convert cv to Boolean raw format. Returns null if not possible. */

    public FormulaValue coerceToBoolean()
    {
        return null;
    }

    /** Coerce a FormulaValue into Date raw format. Returns null if not possible. */
    public static FormulaValue coerceToDate(FormulaValue value)
    {
        if (value == null)
        {
            return null;
        }
        return value.coerceToDate();
    }

    /**
     * Coerces given CrystalValue instance into Date type If given instance can be coersed to Date type then the
     * coersed value is returned, null otherwise.
     */

    public FormulaValue coerceToDate()
    {
        return null;
    }

    /** Coerce a FormulaValue into Time raw format. Returns null if not possible. */
    public static FormulaValue coerceToTime(FormulaValue value)
    {
        if (value == null)
        {
            return null;
        }
        return value.coerceToTime();
    }

    /**
     * Loads a FormulaValue of the given value type from a stream.
     * 
     * @throws IOException
     */
    public static FormulaValue Load(ValueType valueType, ExtendedDataInput reader) throws IOException
    {
        // Array, range and number types are checked before the switch, so composite types and
        // every number variant never reach the per-code cases.
        if (valueType.isArray())
        {
            return ArrayValue.Load(valueType, reader);
        }
        if (valueType.isRange())
        {
            return RangeValue.Load(valueType, reader);
        }
        if (valueType.isNumber())
        {
            return NumberValue.Load(valueType, reader);
        }
        FormulaValue accumulatee;
        // Codes 11 and 13 both load as StringValue. Any code without a case here fails with
        // IllegalArgumentException.
        switch (valueType.value())
        {
        case ValueType._currency:
            accumulatee = CurrencyValue.Load(reader);
            break;
        case ValueType._boolean:
            accumulatee = BooleanValue.Load(reader);
            break;
        case ValueType._date:
            accumulatee = DateValue.Load(reader);
            break;
        case ValueType._time:
            accumulatee = TimeValue.Load(reader);
            break;
        case ValueType._dateTime:
            accumulatee = DateTimeValue.Load(reader);
            break;
        case ValueType._memo:
            accumulatee = StringValue.Load(reader);
            break;
        case ValueType._string:
            accumulatee = StringValue.Load(reader);
            break;
        case ValueType._picture:
            accumulatee = BarcodeImageValue.Load(reader);
            break;
        case ValueType._member:
            accumulatee = MemberValue.Load(reader);
            break;
        default:
            throw new java.lang.IllegalArgumentException();
        }
        return accumulatee;
    }

    /**
     * Load an instance of a FormulaValue of the given value type from an Archive.
     * 
     * @param valueType
     *            The valueType that will be loaded from an Archive
     * @param ar
     *            The archive to be loaded from.
     * @return An instance of a FormulaValue loaded from the Archive
     * @throws ArchiveException
     *             This occurs for any error that is found when loading or writing of the data.
     */
    public static FormulaValue LoadFromArchive(ValueType valueType, IInputArchive ar) throws ArchiveException
    {
        // The dispatch order matches Load: arrays first, then ranges, then numbers, then the
        // scalar switch.
        if (valueType.isArray())
        {
            return ArrayValue.LoadFromArchive(valueType, ar);
        }
        if (valueType.isRange())
        {
            return RangeValue.LoadFromArchive(valueType, ar);
        }
        if (valueType.isNumber())
        {
            return NumberValue.LoadFromArchive(valueType, ar);
        }
        FormulaValue accumulatee;
        // This handles the same set of scalar codes as Load, listed in a different order. A code
        // added to one switch must also be added to the other.
        switch (valueType.value())
        {
        case ValueType._boolean:
            accumulatee = BooleanValue.LoadFromArchive(ar);
            break;
        case ValueType._string:
            accumulatee = StringValue.LoadFromArchive(ar);
            break;
        case ValueType._memo:
            accumulatee = StringValue.LoadFromArchive(ar);
            break;
        case ValueType._member:
            accumulatee = MemberValue.LoadFromArchive(ar);
            break;
        case ValueType._date:
            accumulatee = DateValue.LoadFromArchive(ar);
            break;
        case ValueType._currency:
            accumulatee = CurrencyValue.LoadFromArchive(ar);
            break;
        case ValueType._time:
            accumulatee = TimeValue.LoadFromArchive(ar);
            break;
        case ValueType._dateTime:
            accumulatee = DateTimeValue.LoadFromArchive(ar);
            break;
        case ValueType._picture:
            accumulatee = BarcodeImageValue.LoadFromArchive(ar);
            break;
        default:
            throw new IllegalArgumentException();
        }
        return accumulatee;
    }

    /** Coerce a FormulaValue into Time raw format. Returns null if not possible. */

    public FormulaValue coerceToTime()
    {
        return null;
    }

    /** Coerce a FormulaValue into DateTime format. Returns null if not possible. */
    public static FormulaValue coerceToDateTime(FormulaValue value)
    {
        if (value == null)
        {
            return null;
        }
        return value.coerceToDateTime();
    }

    /**
     * Coerces given CrystalValue instance into DateTime type If given instance can be coersed to DateTime type then the
     * coersed value is returned, null otherwise.
     */

    public FormulaValue coerceToDateTime()
    {
        return null;
    }

    public static FormulaValue coerceToString(FormulaValue value)
    {
        if (value == null)
        {
            return null;
        }
        return value.coerceToString();
    }

    /** Coerce a CrystalValue into String format. Returns null if not possible. */

    public FormulaValue coerceToString()
    {
        return null;
    }

    /** Coerce a value into Range format. Returns null if not possible. */
    public static FormulaValue coerceToRange(FormulaValue value)
    {
        if (value == null)
        {
            return null;
        }
        return value.coerceToRange();
    }

    /**
     * This is the only coercion, besides coerceToArray, that works by default. It turns a rejected
     * single value into null instead of letting the exception escape.
     */
    public FormulaValue coerceToRange()
    {
        try
        {
            return RangeValue.fromSingleValue(this);
        }
        catch (IllegalArgumentException ex)
        {
            // If this CrystalValue cannot be coerced into a RangeValue then it will
            // return null.
            return null;
        }
    }

    /** Coerce a value into Array format. Returns null if not possible. */
    public static FormulaValue coerceToArray(FormulaValue value)
    {
        if (value == null)
        {
            return null;
        }
        return value.coerceToArray();
    }

    /**
     * Unlike coerceToRange, no exception is caught here, so any failure in
     * ArrayValue.fromSingleValue propagates to the caller.
     */
    public FormulaValue coerceToArray()
    {
        return ArrayValue.fromSingleValue(this);
    }

    /**
     * Coerce a value into an Array format, as well as attempt to make zero length ranges into a zero length array.
     * Returns null if not possible.
     */
    public static FormulaValue coerceToRangeArray(FormulaValue value)
    {
        // Check for null input
        if (value == null)
        {
            return null;
        }

        // Call Virtual coerceToRangeArray()
        return value.coerceToRangeArray();
    }

    /**
     * The range step must run first. A value that cannot form a range yields null and never
     * reaches array coercion.
     */
    public FormulaValue coerceToRangeArray()
    {
        // Attempt to coerce a range.
        FormulaValue rangeArrayValue = this.coerceToRange();

        // If the attempt to coerce to a range has failed return null;
        if (rangeArrayValue == null)
        {
            return null;
        }

        // Attempt to coerce a range to a range array and return the value
        return rangeArrayValue.coerceToArray();
    }

    /**
     * Coerce a FormulaValue to the given FormulaValueType.
     * 
     * @return The coerced value, or null if the coercion is not possible
     */
    public static FormulaValue coerce(FormulaValue value, FormulaValueType type)
    {
        if (value == null)
        {
            return null;
        }

        // Identity comparison works because fromInt returns shared constants for every known code.
        if (value.getFormulaValueType() == type)
        {
            return value;
        }

        // Coercion proceeds in three stages: base type, then range, then array. Each stage must
        // yield non-null, and the final type must match exactly.
        FormulaValue returnValue = value;

        // first, attempt to coerce base type
        switch (type.getBaseFormulaValueType().value())
        {
        // Only these scalar bases can be coerced. Member, group instance, picture and other bases
        // hit the assert and return null.
        case 6:
            returnValue = value.coerceToNumber();
            break;

        case 8:
            returnValue = value.coerceToBoolean();
            break;

        case 11:
            returnValue = value.coerceToString();
            break;

        case 15:
            returnValue = value.coerceToDateTime();
            break;

        case 9:
            returnValue = value.coerceToDate();
            break;

        case 10:
            returnValue = value.coerceToTime();
            break;

        case 7:
            returnValue = value.coerceToCurrency();
            break;

        default:
            CrystalAssert.ASSERT(false); // not supposed to be here
            return null;
        }
        if (returnValue == null)
        {
            return null;
        }

        // then, attempt to coerce range
        if (type.isRange())
        {
            returnValue = returnValue.coerceToRange();
            if (returnValue == null)
            {
                return null;
            }
        }

        // then, attempt to coerce array
        if (type.isArray())
        {
            returnValue = returnValue.coerceToArray();
            if (returnValue == null)
            {
                return null;
            }
        }

        // return if coercion is successful
        if (returnValue.getFormulaValueType() == type)
        {
            return returnValue;
        }
        else
        {
            return null;
        }
    }

    /**
     * Null zero values are stored as SpecialCrystalValue.NULL because ConcurrentHashMap rejects
     * null values. Two threads may compute the same entry, but both store an equal result.
     */
    private static Map<FormulaValueType, CrystalValue> zeroValues = new ConcurrentHashMap<FormulaValueType, CrystalValue>();
    private final static FormulaValue[] emptyArray = new FormulaValue[0];

    public static FormulaValue makeZeroValue(FormulaValueType type)
    {
        // A null zero value is cached as SpecialCrystalValue.NULL
        if (zeroValues.containsKey(type))
        {
            CrystalValue value = zeroValues.get(type);
            return (value == SpecialCrystalValue.NULL ? null : (FormulaValue) value);
        }

        FormulaValue zeroValue;
        if (type.isArray())
        {
            // Any array type gets an empty array of its element type, so an array-of-range also
            // becomes an empty array rather than a range.
            zeroValue = ArrayValue.fromArray(emptyArray, type.getNonArrayFormulaValueType());
        }
        else
        {
            switch (type.getBaseFormulaValueType().value())
            {
            case 8:
                zeroValue = BooleanValue.FALSE;
                break;
            case 7:
                zeroValue = CurrencyValue.zero;
                break;
            case 6:
                zeroValue = NumberValue.zero;
                break;
            case 11:
                zeroValue = StringValue.empty;
                break;
            case 9:
            case 10:
            case 15:
                // Date, time, datetime, member and group instance have no zero value; null is
                // returned and cached.
                zeroValue = null;
                break;
            case 26:
                zeroValue = null;
                break;
            case 25:
                zeroValue = null;
                break;
            default:
                // An unhandled base type throws before anything is stored, so it is never cached.
                throw new IndexOutOfBoundsException("Unhandled FormulaValueType in FormulaValue.makeZeroValue()");
            }
            if (type.isRange())
            {
                // A range type wraps the scalar zero into a single-value range. A null scalar
                // stays null because the static coerceToRange passes null through.
                zeroValue = FormulaValue.coerceToRange(zeroValue);
            }
        }
        zeroValues.put(type, (zeroValue != null ? zeroValue : SpecialCrystalValue.NULL));
        return zeroValue;
    }

}
