/*
 * Provides a closed set of shared FormulaValueType instances, each tied to an integer id, plus
 * lookups from raw ints or ValueType. Callers get instances through fromInt, fromValueType or
 * getMostAppropriateFormulaValueType. All three end in fromInt, which hands back the shared
 * constant for a known id. Because the class does not override equals, those shared constants are
 * what make reference comparison between types work. The classification and derived-type queries
 * do no work of their own. They convert to ValueType with toValueType, ask ValueType, and map the
 * answer back through fromInt, so their results depend on ValueType knowing the same id.
 */
package com.dranetor.reports.common.value;

import com.dranetor.reports.common.asserts.CrystalAssert;

import java.util.Collections;
import java.util.Set;

/**
 * This class represents a Value Type which is used by the formula evaluator.
 * It has some additioanl types that ValueType does not have.
 *  
 */
public class FormulaValueType
{
    /**
     * These are the value types known to formula parsers/runtime engines. These extend the set of
     * legitimate ValueTypes used by Crystal Reports.
     *  
     */
    public static final FormulaValueType number = new FormulaValueType(6);
    public static final FormulaValueType currency = new FormulaValueType(7);
    public static final FormulaValueType bool = new FormulaValueType(8);
    public static final FormulaValueType date = new FormulaValueType(9);
    public static final FormulaValueType time = new FormulaValueType(10);
    public static final FormulaValueType dateTime = new FormulaValueType(15);
    public static final FormulaValueType string = new FormulaValueType(11);
    public static final FormulaValueType member = new FormulaValueType(26);
    public static final FormulaValueType memberArray = new FormulaValueType(8218);
    public static final FormulaValueType memberRange = new FormulaValueType(4122);
    public static final FormulaValueType memberRangeArray = new FormulaValueType(12314);
    /**
     * The unknown kinds get real ids like any other constant, so fromInt returns them as shared
     * instances rather than through its default branch.
     */
    public static final FormulaValueType unknown = new FormulaValueType(255);
    public static final FormulaValueType numberRange = new FormulaValueType(4102);
    public static final FormulaValueType currencyRange = new FormulaValueType(4103);
    public static final FormulaValueType dateRange = new FormulaValueType(4105);
    public static final FormulaValueType timeRange = new FormulaValueType(4106);
    public static final FormulaValueType dateTimeRange = new FormulaValueType(4111);
    public static final FormulaValueType stringRange = new FormulaValueType(4107);
    public static final FormulaValueType unknownRange = new FormulaValueType(4351);
    public static final FormulaValueType numberArray = new FormulaValueType(8198);
    public static final FormulaValueType currencyArray = new FormulaValueType(8199);
    public static final FormulaValueType booleanArray = new FormulaValueType(8200);
    public static final FormulaValueType dateArray = new FormulaValueType(8201);
    public static final FormulaValueType timeArray = new FormulaValueType(8202);
    public static final FormulaValueType stringArray = new FormulaValueType(8203);
    public static final FormulaValueType dateTimeArray = new FormulaValueType(8207);
    public static final FormulaValueType unknownArray = new FormulaValueType(8447);
    public static final FormulaValueType numberRangeArray = new FormulaValueType(12294);
    public static final FormulaValueType currencyRangeArray = new FormulaValueType(12295);
    public static final FormulaValueType dateRangeArray = new FormulaValueType(12297);
    public static final FormulaValueType timeRangeArray = new FormulaValueType(12298);
    public static final FormulaValueType dateTimeRangeArray = new FormulaValueType(12303);
    public static final FormulaValueType stringRangeArray = new FormulaValueType(12299);
    public static final FormulaValueType unknownRangeArray = new FormulaValueType(12543);
    public static final FormulaValueType groupInstance = new FormulaValueType(25);
    public static final FormulaValueType groupInstanceArray = new FormulaValueType(8217);
    public static final FormulaValueType groupInstanceRange = new FormulaValueType(4121);
    public static final FormulaValueType groupInstanceRangeArray = new FormulaValueType(
            12313);
    public static final FormulaValueType picture = new FormulaValueType(22);
    public static final FormulaValueType blob = new FormulaValueType(14);

    /* FormulaValuesTypes private integer cache value. */
    private final int intVal;
    /**
     * Holds a one-element set containing only this instance. It is built once per instance, so
     * getSingleton hands back the same set object on every call.
     */
    private final Set<FormulaValueType> singleton;

    /**
     * A constructor that is only available to this class which will construct a FormulaValue of a particular ID which
     * should be in sync with ValueType
     */
    private FormulaValueType(int id)
    {
        this.intVal = id;
        // The set is built while the constructor is still running, so it captures this instance
        // before the constructor returns.
        this.singleton = Collections.singleton(this);
    }

    /**
     * Accepts exactly the ids of the constants declared above. A new constant needs its id added
     * both here and in fromInt. Otherwise this returns false for it and fromInt falls into its
     * default branch.
     */
    public static boolean isValidValue(int id)
    {
        switch (id)
        {
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 15:
        case 11:
        case 26:
        case 8218:
        case 4122:
        case 12314:
        case 12294:
        case 12295:
        case 12297:
        case 12298:
        case 12299:
        case 12303:
        case 255:
        case 4102:
        case 4103:
        case 4105:
        case 4106:
        case 4111:
        case 4107:
        case 4351:
        case 8198:
        case 8199:
        case 8200:
        case 8201:
        case 8202:
        case 8203:
        case 8207:
        case 8447:
        case 12543:
        case 25:
        case 8217:
        case 4121:
        case 12313:
        case 22:
        case 14:
            return true;
        default:
            return false;
        }
    }

    public static boolean isValidValue(ValueType valueType)
    {
        // Only the ValueType's integer id is checked. A ValueType whose id is not in the list
        // above yields false even if ValueType itself treats it as legitimate.
        return FormulaValueType.isValidValue(valueType.value());
    }

    /**
     * Maps an id to its shared constant, so two calls with the same known id return the identical
     * object. For an id not listed, the assertion fires. If execution continues, a brand-new
     * instance is built, and it is never the same reference as any constant or as the result of a
     * later call with that id.
     */
    public static FormulaValueType fromInt(int id)
    {
        switch (id)
        {
        case 6:
            return number;
        case 7:
            return currency;
        case 8:
            return bool;
        case 9:
            return date;
        case 10:
            return time;
        case 15:
            return dateTime;
        case 11:
            return string;
        case 26:
            return member;
        case 8218:
            return memberArray;
        case 4122:
            return memberRange;
        case 12314:
            return memberRangeArray;
        case 255:
            return unknown;
        case 4102:
            return numberRange;
        case 4103:
            return currencyRange;
        case 4105:
            return dateRange;
        case 4106:
            return timeRange;
        case 4111:
            return dateTimeRange;
        case 4107:
            return stringRange;
        case 4351:
            return unknownRange;
        case 8198:
            return numberArray;
        case 8199:
            return currencyArray;
        case 8200:
            return booleanArray;
        case 8201:
            return dateArray;
        case 8202:
            return timeArray;
        case 8203:
            return stringArray;
        case 8207:
            return dateTimeArray;
        case 8447:
            return unknownArray;
        case 25:
            return groupInstance;
        case 8217:
            return groupInstanceArray;
        case 12313:
            return groupInstanceRangeArray;
        case 4121:
            return groupInstanceRange;
        case 12294:
            return numberRangeArray;
        case 12295:
            return currencyRangeArray;
        case 12297:
            return dateRangeArray;
        case 12298:
            return timeRangeArray;
        case 12303:
            return dateTimeRangeArray;
        case 12299:
            return stringRangeArray;
        case 12543:
            return unknownRangeArray;
        case 22:
            return picture;
        case 14:
            return blob;
        default:
            CrystalAssert.ASSERT(false);
            return new FormulaValueType(id);
        }
    }

    /**
     * Unlike fromValueType, this collapses ValueTypes before looking them up. Anything ValueType
     * reports as a number becomes number, and both memo and sameAsInput become string. Every other
     * ValueType goes straight through fromInt by id.
     */
    public static FormulaValueType getMostAppropriateFormulaValueType(ValueType valType)
    {
        if (valType.isNumber())
        {
            return FormulaValueType.number;
        }
        if (valType == ValueType.memo)
        {
            return FormulaValueType.string;
        }
        if (valType == ValueType.sameAsInput)
        {
            return FormulaValueType.string;
        }
        return FormulaValueType.fromInt(valType.value());
    }

    public static FormulaValueType fromValueType(ValueType valType)
    {
        // Performs no remapping, so a ValueType whose id has no constant here reaches the default
        // branch of fromInt.
        return FormulaValueType.fromInt(valType.value());
    }

    /**
     * @return The current value type
     */
    public int value()
    {
        return intVal;
    }

    /**
     * Returns true unconditionally, including for instances created by the default branch of
     * fromInt.
     */
    public boolean isValidValueType()
    {
        return true;
    }

    /**
     * Convert current value type to its equivalent ValueType form.
     * 
     * @return Member property. Value.
     */
    public ValueType toValueType()
    {
        // Every query below starts here. Each one depends on ValueType.fromInt accepting this id,
        // including toString.
        return ValueType.fromInt(intVal);
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        return toValueType().toString();
    }

    public boolean isNumeric()
    {
        return toValueType().isNumeric();
    }

    public FormulaValueType getBaseFormulaValueType()
    {
        // The base type comes from ValueType and is mapped back through fromValueType. For a known
        // id the result is therefore a shared constant that can be compared by reference.
        return FormulaValueType.fromValueType(toValueType().getBaseValueType());
    }

    /* ------------ toValueType() forwarding methods ---------------- */

    public boolean isScalar()
    {
        return toValueType().isScalar();
    }

    public boolean isRange()
    {
        // Answered entirely by ValueType for the same id. This class keeps no flags of its own, so
        // range, array and scalar classification cannot drift from ValueType.
        return toValueType().isRange();
    }

    public boolean isArray()
    {
        return toValueType().isArray();
    }

    public boolean isRangeArray()
    {
        return toValueType().isRangeArray();
    }

    public FormulaValueType getRangeFormulaValueType()
    {
        // Like the other derived-type getters below, this turns this type into ValueType, asks for
        // the related ValueType, then converts back through fromInt. An unlisted result id would
        // trigger the assertion in fromInt.
        return FormulaValueType.fromValueType(toValueType().getRangeValueType());
    }

    public FormulaValueType getNonRangeFormulaValueType()
    {
        return FormulaValueType.fromValueType(toValueType().getNonRangeValueType());
    }

    public FormulaValueType getArrayFormulaValueType()
    {
        return FormulaValueType.fromValueType(toValueType().getArrayValueType());
    }

    public FormulaValueType getNonArrayFormulaValueType()
    {
        // Returns this type with the array part removed, still as a shared constant when the
        // resulting id is listed in fromInt.
        return FormulaValueType.fromValueType(toValueType().getNonArrayValueType());
    }

    public FormulaValueType getRangeArrayFormulaValueType()
    {
        return FormulaValueType.fromValueType(toValueType().getRangeArrayValueType());
    }

    public Set<FormulaValueType> getSingleton()
    {
        // Returns the one-element set made in the constructor rather than building a new one on
        // each call.
        return singleton;
    }
}
