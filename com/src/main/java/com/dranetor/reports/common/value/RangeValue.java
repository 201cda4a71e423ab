package com.dranetor.reports.common.value;

import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.IInputArchive;
import com.dranetor.reports.common.archive.IOutputArchive;
import com.dranetor.reports.common.filemanagement.ExtendedDataInput;
import com.dranetor.reports.common.filemanagement.ExtendedDataOutput;

import java.io.IOException;
import java.util.Comparator;

/**
 * Immutable range of formula values. Either end may be missing, meaning the range is open on that
 * side. Endpoints must not be booleans, ranges or arrays, and when both are present they must
 * share one type.
 */
public final class RangeValue extends FormulaValue
{
    private final FormulaValue startValue;
    private final FormulaValue endValue;
    private final boolean includeStart;
    private final boolean includeEnd;

    /**
     * Constructs a range with a start and an end value. If null then
     * it means 'any value from this side'. Start and end value must
     * be of the same value type, except if one of the parameters is
     * not defined.
     * At least one of the two values needs to be present.
     * Having both start and end value being the same value is ok, so if you construct
     * a range as being a single value, use this constructor with parameters:
     * singleValue, singleValue
     */
    private RangeValue(FormulaValue startValue, FormulaValue endValue, boolean includeStart,
        boolean includeEnd)
    {
        // don't allow you to miss both start and end
        if ( startValue == null && endValue == null )
        {
            // At least one endpoint is required. getValueType relies on this, because it falls
            // back to endValue when startValue is null.
            throw new NullPointerException(
                "Both start and end values of a range cannot be null" );
        }

        // A missing side gets the unknown type, so the bool, range and array checks below only
        // ever reject the endpoint that is present.
        FormulaValueType startValueType = (startValue == null ? FormulaValueType.unknown
            : startValue.getFormulaValueType() );
        FormulaValueType endValueType = (endValue == null ? FormulaValueType.unknown : endValue
            .getFormulaValueType() );

        if ( startValueType
            .getBaseFormulaValueType() == FormulaValueType.bool
            || endValueType.getBaseFormulaValueType() == FormulaValueType.bool )
        {
            throw new IllegalArgumentException(
                "Boolean range values are not allowed" );
        }
        if ( startValueType.isRange() || endValueType.isRange() )
        {
            throw new IllegalArgumentException(
                "A range cannot contain ranges as its start or end values" );
        }
        if ( startValueType.isArray() || endValueType.isArray() )
        {
            throw new IllegalArgumentException(
                "A range cannot contains arrays as its start or end values" );
        }
        // Types are matched only when both ends exist; an open-ended range takes its type from the
        // single endpoint.
        if ( startValue != null && endValue != null
            && startValueType != endValueType )
        {
            throw new IllegalArgumentException(
                "The start and end values cannot have different value types" );
        }

        this.startValue = startValue;
        this.endValue = endValue;
        // A missing end is never included, whatever flag was passed. This keeps equals, hashCode
        // and the stored flags the same for open ranges built with either flag.
        this.includeStart = includeStart && startValue != null;
        this.includeEnd = includeEnd && endValue != null;
    }

    public static RangeValue fromStartAndEndValues(FormulaValue startValue,
        FormulaValue endValue, boolean includeStart, boolean includeEnd)
    {
        return new RangeValue( startValue, endValue, includeStart, includeEnd );
    }

    /**
     * Convenience method: creates a RangeValue with the same values for the start and end value.
     */
    public static RangeValue fromSingleValue(FormulaValue value)
    {
        // Both ends are the same value and both are included, so toSingleValue returns the value
        // again.
        return new RangeValue( value, value, true, true );
    }

    /**
     * Stores the value to the data file.
     */
    @Override
    public void store(ValueType type, ExtendedDataOutput out) throws IOException
    {
        assert type == getValueType();
        // Binary layout: four booleans (has start, has end, includeStart, includeEnd), then start
        // and end if present. Load reads in exactly this order.
        out.writeBoolean( startValue != null );
        out.writeBoolean( endValue != null );
        out.writeBoolean( includeStart );
        out.writeBoolean( includeEnd );

        if ( startValue != null )
        {
            // Endpoints are written with the element type, not the range type, and Load reads them
            // back with the same type.
            startValue.store( type.getNonRangeValueType(), out );
        }
        if ( endValue != null )
        {
            endValue.store( type.getNonRangeValueType(), out );
        }
    }

    /**
     * Stores the value in the archive.
     */
    @Override
    public void storeToArchive(ValueType type, IOutputArchive ar)
        throws ArchiveException
    {
        assert type == getValueType();

        // The archive layout stores no presence flags here. Both endpoint slots are always
        // written, null included, and LoadFromArchive reads the two flags and then both slots in
        // this order.
        ar.storeBoolean( includeStart );
        ar.storeBoolean( includeEnd );

        CrystalValue.StoreToArchive( startValue, type.getNonRangeValueType(), ar );
        CrystalValue.StoreToArchive( endValue, type.getNonRangeValueType(), ar );
    }

    /**
     * creates a new object by loading the data from the archive.
     */
    public static RangeValue LoadFromArchive(ValueType type,
        IInputArchive ar) throws ArchiveException
    {
        assert type.isRange();

        boolean includeStart = ar.loadBoolean();
        boolean includeEnd = ar.loadBoolean();

        FormulaValue startValue = null;
        FormulaValue endValue = null;

        // Both slots are always read, to match storeToArchive, which always writes two.
        startValue = (FormulaValue)CrystalValue.LoadFromArchive(type
            .getNonRangeValueType(), ar );
        endValue = (FormulaValue)CrystalValue.LoadFromArchive(type
            .getNonRangeValueType(), ar );

        // The constructor checks the loaded values again. Two missing endpoints throw
        // NullPointerException here too.
        return RangeValue.fromStartAndEndValues( startValue, endValue,
            includeStart, includeEnd );
    }

    /**
     * Loads a range value from a binary file.
     */
    public static RangeValue Load(ValueType type, ExtendedDataInput in) throws IOException
    {
        assert type.isRange();

        // Must stay in the order store writes.
        boolean hasStartValue = in.readBoolean();
        boolean hasEndValue = in.readBoolean();
        boolean includeStart = in.readBoolean();
        boolean includeEnd = in.readBoolean();

        FormulaValue startValue = null;
        FormulaValue endValue = null;

        if ( hasStartValue )
        {
            startValue = FormulaValue.Load(type.getNonRangeValueType(), in );
        }
        if ( hasEndValue )
        {
            endValue = FormulaValue.Load(type.getNonRangeValueType(), in );
        }

        return RangeValue.fromStartAndEndValues( startValue, endValue,
            includeStart, includeEnd );
    }

    /**
     * Returns the encoded size this will take up when stored to the archive.
     */
    @Override
    public int getEncodedSizeForArchive(ValueType type)
    {
        assert type == getValueType();
        // Fixed 8 for the flag part, plus the archive size of each endpoint that is present.
        int totalSize = 8;
        if ( startValue != null )
        {
            totalSize += startValue.getEncodedSizeForArchive(
                type.getNonRangeValueType() );
        }
        if ( endValue != null )
        {
            totalSize += endValue.getEncodedSizeForArchive(
                type.getNonRangeValueType() );
        }
        return totalSize;
    }

    /**
     * Returns the encoded size the value will take up when stored
     * to a binary file.
     */
    @Override
    public int getEncodedSize(ValueType type)
    {
        assert type == getValueType();
        int totalSize = 4; // for (startValue == null), (endvalue == null), (includeStart), (includeEnd)
        if ( startValue != null )
        {
            totalSize += startValue.getEncodedSize( type.getNonRangeValueType() );
        }
        if ( endValue != null )
        {
            totalSize += endValue.getEncodedSize( type.getNonRangeValueType() );
        }
        return totalSize;
    }

    @Override
    public FormulaValue coerceToNumber()
    {
        return coerceRangeTo( FormulaValueType.number );
    }

    @Override
    public FormulaValue coerceToCurrency()
    {
        return coerceRangeTo( FormulaValueType.currency );
    }

    @Override
    public FormulaValue coerceToDate()
    {
        return coerceRangeTo( FormulaValueType.date );
    }

    @Override
    public FormulaValue coerceToTime()
    {
        return coerceRangeTo( FormulaValueType.time );
    }

    @Override
    public FormulaValue coerceToDateTime()
    {
        FormulaValueType baseType = getFormulaValueType()
            .getBaseFormulaValueType();
        if ( baseType == FormulaValueType.dateTime )
        {
            // Already date-time, so it is returned unchanged.
            return this;
        }
        else if ( baseType == FormulaValueType.date )
        {
            // we need to construct the times correctly. If only the date of
            // the start of the range is given, then the range should be [startdate 00:00..enddate] if
            // includeStart is true and [startdate 23:59:59.999 ..enddate] if includeStart is false.
            // the logic is the same for the endValue, the only difference being that we invert
            // includeEnd and includeStart.
            FormulaValue startValue_ = null;
            if ( startValue != null )
            {
                // The base type is date, so any endpoint present is a DateValue. An excluded start
                // moves to the end of its day, which keeps every moment of that day outside the
                // range.
                startValue_ = ( includeStart ? ( (DateValue)startValue )
                    .getStartOfDayDateTimeValue() : ( (DateValue)startValue )
                    .getEndOfDayDateTimeValue() );
            }
            FormulaValue endValue_ = null;
            if ( endValue != null )
            {
                // For example, an included end of a given date becomes that date at the end of the
                // day. An excluded end becomes its start of day, so nothing on that date is inside
                // the range.
                endValue_ = ( includeEnd ? ( (DateValue)endValue )
                    .getEndOfDayDateTimeValue() : ( (DateValue)endValue )
                    .getStartOfDayDateTimeValue() );
            }
            return RangeValue.fromStartAndEndValues( startValue_, endValue_,
                includeStart, includeEnd );
        }
        else
        {
            return coerceRangeTo( FormulaValueType.dateTime );
        }
    }

    @Override
    public FormulaValue coerceToString()
    {
        return coerceRangeTo( FormulaValueType.string );
    }

    private FormulaValue coerceRangeTo(FormulaValueType newBaseType)
    {
        FormulaValueType baseType = getFormulaValueType()
            .getBaseFormulaValueType();
        // Same base type: no copy is made.
        if ( baseType == newBaseType )
        {
            return this;
        }

        FormulaValue startValue_ = coerce( startValue, newBaseType );
        FormulaValue endValue_ = coerce( endValue, newBaseType );
        // Null is returned only when an endpoint that exists fails to coerce. A missing endpoint
        // stays missing in the result.
        if ( ( startValue_ == null && startValue != null )
            || ( endValue_ == null && endValue != null ) )
        {
            return null;
        }

        return RangeValue.fromStartAndEndValues( startValue_, endValue_,
            includeStart, includeEnd );
    }

    @Override
    public FormulaValue coerceToRange()
    {
        return this;
    }

    /**
     * If this is a RangeValue which represents only one value, this function will return
     * that single value, e.g. (x..x) will return x.
     * If the range contains multiple values, null will be returned.
     */
    public FormulaValue toSingleValue()
    {
        // The inclusion flags are not checked, so an exclusive (x..x) also returns x. An open
        // start always gives null.
        if ( startValue != null && startValue.equals( endValue ) )
        {
            return startValue;
        }
        return null; // range of multiple values
    }

    public FormulaValue getStartValue()
    {
        return startValue;
    }

    public FormulaValue getEndValue()
    {
        return endValue;
    }

    public boolean getIncludeStart()
    {
        return includeStart;
    }

    public boolean getIncludeEnd()
    {
        return includeEnd;
    }

    @Override
    public ValueType getValueType()
    {
        // The start is preferred. The constructor guarantees at least one endpoint and the same
        // type on both.
        ValueType baseValueType = ( startValue != null ? startValue
            .getValueType() : endValue.getValueType() );
        return baseValueType.getRangeValueType();
    }

    /**
     * Returns true if both ranges have the same start and end values and
     * the same inclusion flags.
     */
    @Override
    public boolean equals(Object obj, boolean caseInsensitive)
    {
        if ( obj == this )
        {
            return true;
        }
        // Exact class match, so no other value type ever equals a range.
        if ( obj == null || obj.getClass() != this.getClass() )
        {
            return false;
        }

        RangeValue otherRange = (RangeValue)obj;

        // check the includes first
        if ( this.includeStart != otherRange.includeStart || this.includeEnd != otherRange.includeEnd )
        {
            return false;
        }

        // now check the values
        if ((startValue == null) != (otherRange.startValue == null))
        {
            return false;
        }
        if (startValue != null && !startValue.equals(otherRange.startValue, caseInsensitive))
        {
            return false;
        }

        if ((endValue == null) != (otherRange.endValue == null) )
        {
            return false;
        }
        if (endValue != null && !endValue.equals(otherRange.endValue, caseInsensitive))
        {
            return false;
        }

        return true;
    }

    @Override
    public int compareTo(Object obj, Comparator stringComparator)
    {
        if ( obj == this )
        {
            return 0;
        }
        // An argument that is not a RangeValue throws ClassCastException here. A range of another
        // element type throws below.
        RangeValue otherRange = (RangeValue)obj;
        if ( getValueType() != otherRange.getValueType() )
        {
            throw new ClassCastException(
                "Can't compare RangeValues with different valueTypes" );
        }

        // Ordering is by start, then end, then includeStart, then includeEnd.
        int comparison = compare( startValue, otherRange.startValue,
            stringComparator );
        if ( comparison != 0 )
        {
            return comparison;
        }
        comparison = compare( endValue, otherRange.endValue, stringComparator );
        if ( comparison != 0 )
        {
            return comparison;
        }

        comparison = compare( includeStart, otherRange.includeStart );
        if ( comparison != 0 )
        {
            return comparison;
        }
        return compare( includeEnd, otherRange.includeEnd );
    }

    @Override
    public int hashCode(boolean caseInsensitive)
    {
        // Uses the same four fields as equals, so equal ranges hash alike. A true flag adds 0 and
        // a false flag adds 1.
        int result = 17;

        result = 37 * result + ( startValue == null ? 0 : startValue.hashCode(caseInsensitive) );
        result = 37 * result + ( endValue == null ? 0 : endValue.hashCode(caseInsensitive) );
        result = 37 * result + ( includeStart ? 0 : 1 );
        result = 37 * result + ( includeEnd ? 0 : 1 );

        return result;
    }

    @Override
    public String toString()
    {
        // For example, r([a..b)). A missing end prints as "null" through string concatenation.
        return "r(" + (includeStart ? "[" : "(") + startValue + ".." + endValue
            + (includeEnd ? "]" : ")") + ")";
    }

}
