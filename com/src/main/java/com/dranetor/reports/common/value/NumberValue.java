/*
 * Holds a plain number as a double scaled by NumericValue.scalingFactor, and encodes and decodes
 * it for two binary outputs whose width is chosen by an integer type tag taken from ValueType.
 * Factories funnel into fromScaledDouble, which returns one of four shared constants when the
 * scaled value matches and otherwise builds a new instance. Apart from tags 6 and 16, which carry
 * the scaled double unchanged, every tag stores the unscaled value cut to an integer, and loading
 * scales it back up through fromLong. Values given ancestors become a hierarchical subclass that
 * is never shared.
 */
package com.dranetor.reports.common.value;

import com.dranetor.reports.common.NumberUtil;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.IInputArchive;
import com.dranetor.reports.common.archive.IOutputArchive;
import com.dranetor.reports.common.filemanagement.ExtendedDataInput;
import com.dranetor.reports.common.filemanagement.ExtendedDataOutput;
import com.dranetor.reports.common.filemanagement.RawData;

import java.io.IOException;
import java.util.List;

public class NumberValue extends NumericValue
{
    /**
     * Values are held scaled, so 100 stands for 1, 200 for 2 and 1000 for 10.
     */
    public static final NumberValue zero   = new NumberValue(0, true);
    public static final NumberValue one    = new NumberValue(100, true);
    public static final NumberValue two    = new NumberValue(200, true);
    public static final NumberValue ten    = new NumberValue(1000, true);

    private NumberValue(double scaledDouble, boolean normalized)
    {
        super(scaledDouble, normalized);
    }

    /**
     * Integral tags go through getInt or getLong, which truncate the unscaled value: scaled 250
     * (2.5) is written as 2 under tag 4 but as 250.0 under tag 6 or 16. An unknown tag throws
     * IllegalArgumentException.
     */
    public void store(ValueType valueType, ExtendedDataOutput out) throws IOException
    {
        assert (valueType.isNumber());
        int typeTag = valueType.value();
        switch (typeTag)
        {
            case 0:
            case 1:
                out.writeByte(getInt());
                break;

            case 2:
            case 3:
                out.writeShort(getInt());
                break;

            case 4:
                out.writeInt(getInt());
                break;

            case 5:
                // Tag 5 is written as the int cast of getLong, while Load decodes the same four
                // bytes through RawData.Int32uFromData into a long.
                out.writeInt((int)getLong());
                break;

            case 17:
                out.writeLong(getLong());
                break;

            case 6:
            case 16:
                out.writeDouble(getScaledDouble());
                break;

            default:
                throw new IllegalArgumentException();
        }

    }

    /**
     * Uses the same tags as store but picks signed or unsigned archive calls per tag: 0 and 2
     * signed, 1 and 3 unsigned, in 8 and 16 bits.
     */
    public void storeToArchive(ValueType type, IOutputArchive ar) throws com.dranetor.reports.common.archive.ArchiveException
    {
        assert (type.isNumber() );
        int typeTag = type.value();
        switch (typeTag)
        {
            case 1:
                ar.storeInt8u( getInt() );
                break;

            case 0:
                ar.storeInt8s( getInt() );
                break;

            case 3:
                ar.storeInt16u( getInt() );
                break;

            case 2:
                ar.storeInt16s( getInt() );
                break;

            case 4:
                ar.storeInt32( getInt() );
                break;

            case 5:
                ar.storeInt32( (int)getLong() );
                break;

            case 17:
                ar.storeInt64( getLong() );
                break;

            case 6:
            case 16:
                ar.storeDouble(getScaledDouble());
                break;

            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Must mirror store tag by tag; the integral results are rescaled by fromLong, so a byte of 2
     * under tag 0 becomes scaled 200, the shared constant two.
     */
    public static NumberValue Load(ValueType valueType, ExtendedDataInput in) throws IOException
    {
        assert (valueType.isNumber() );
        NumberValue value;
        int typeTag = valueType.value();
        switch (typeTag)
        {
            case 0:
                value = fromLong(in.readByte());
                break;

            case 1:
                value = fromLong(in.readUnsignedByte());
                // Tag 1 is read unsigned, so a stored byte of all ones gives 255, not -1 as under
                // tag 0.
                break;

            case 2:
                value = fromLong(in.readShort());
                break;

            case 3:
                value = fromLong(in.readUnsignedShort());
                break;

            case 4:
                value = fromLong(in.readInt());
                break;

            case 5:
            {
                    byte[] bytes = new byte[4];
                    in.readFully(bytes);
                    // The four bytes go through RawData.Int32uFromData into a long rather than
                    // through readInt.
                    long decodedValueInt = RawData.Int32uFromData(bytes, 0);
                    value = fromLong(decodedValueInt);
                    break;
            }

            case 17:
                value = fromLong(in.readLong());
                break;

            case 6:
            case 16:
                // Tags 6 and 16 already hold the scaled value, so it is not multiplied by
                // scalingFactor again.
                value = fromScaledDouble(in.readDouble());
                break;

            default:
                throw new IllegalArgumentException();
        }

        return value;
    }

    public static NumberValue LoadFromArchive(ValueType type, IInputArchive ar) throws ArchiveException
    {
        assert (type.isNumber() );
        NumberValue value;
        int typeTag = type.value();
        switch (typeTag)
        {
            case 1:
                value = fromLong( ar.loadInt8u() );
                break;

            case 0:
                value = fromLong( ar.loadInt8s() );
                break;

            case 3:
                value = fromLong( ar.loadInt16u() );
                break;

            case 2:
                value = fromLong( ar.loadInt16s() );
                break;

            case 4:
                value = fromLong( ar.loadInt32() );
                break;

            case 5:
            {
                byte[] bytes = ar.loadBlock(4);
                long decodedValueInt = com.dranetor.reports.common.filemanagement.RawData.Int32uFromData(bytes, 0);
                value = fromLong(decodedValueInt);
                break;
            }
            case 17:
                value = fromLong( ar.loadInt64() );
                break;

            case 6:
            case 16:
                value = fromScaledDouble( ar.loadDouble() );
                break;

            default:
                throw new IllegalArgumentException();
        }

        return value;
    }

    /**
     * Gives the fixed byte count for each tag: 1, 2, 4 or 8. Tag 18 is sized here too, and any tag
     * without a case throws IllegalArgumentException.
     */
    public static int GetMaxEncodedSize(ValueType valueType)
    {
        int totalSize = 0;

        int typeTag = valueType.value();
        switch (typeTag)
        {
            case 0:
            case 1:
                totalSize = 1;
                break;

            case 2:
            case 3:
                totalSize = 2;
                break;

            case 4:
            case 5:
                totalSize = 4;
                break;

            case 17:
            case 18:
                totalSize = 8;
                break;

            case 6:
            case 16:
                totalSize = 8;
                break;

            default:
                throw new IllegalArgumentException();
        }

        return totalSize;
    }

    /**
     * The archive and the plain output use the same width per tag, so both size methods share
     * GetMaxEncodedSize.
     */
    public int getEncodedSizeForArchive(ValueType type)
    {
        assert (type.isNumber() );
        return GetMaxEncodedSize(type);
    }

    public int getEncodedSize(ValueType valueType)
    {
        assert (valueType.isNumber() );
        return GetMaxEncodedSize(valueType);
    }

    /**
     * Matching uses ==, so a negative zero also returns the shared zero, while NaN never matches
     * and gets a new instance. When a constant is returned the normalized argument is dropped,
     * since the constants were built with true.
     */
    static NumberValue fromScaledDouble(double scaledDouble, boolean normalized)
    {
        if (scaledDouble == zero.getScaledDouble())
        {
            return zero;
        }
        else if (scaledDouble == one.getScaledDouble())
        {
            return one;
        }
        else if (scaledDouble == two.getScaledDouble())
        {
            return two;
        }
        else if (scaledDouble == ten.getScaledDouble())
        {
            return ten;
        }
        else
        {
            return new NumberValue(scaledDouble, normalized);
        }
    }

    /**
     * With ancestors the result is always a new HierarchicalNumberValue, even for 0 or 1, because
     * the shared constants cannot carry ancestors.
     */
    static NumberValue fromScaledDouble(double scaledDouble, boolean normalized, List<FormulaValue> ancestors)
    {
        if ( (ancestors == null) || ancestors.isEmpty() )
        {
            return fromScaledDouble(scaledDouble, normalized);
        }
        else
        {
            return new HierarchicalNumberValue(scaledDouble, normalized, ancestors);
        }
    }

    public static NumberValue fromScaledDouble(double scaledDouble)
    {
        // Passes false, yet the NumericValue constructor still marks the value normalized when
        // NumberUtil.isNormalized accepts it.
        return fromScaledDouble(scaledDouble, false);
    }

    public static NumberValue fromScaledLong(long scaledLong)
    {
        // The long is widened to double, so scaled values beyond 2^53 in magnitude lose low
        // digits.
        return fromScaledDouble(scaledLong, NumberUtil.isNormalized(scaledLong));
    }

    public static NumberValue fromDouble(double value)
    {
        // Example: fromDouble(1.0) scales to 100.0 and returns the shared constant one.
        return fromScaledDouble(value*scalingFactor);
    }

    public static NumberValue fromDouble(double value, List<FormulaValue> ancestors)
    {
        return fromScaledDouble(value * scalingFactor, false, ancestors);
    }

    public static NumberValue fromLong(long value)
    {
        // The long is multiplied by 100.0 as a double; fromLong(10) gives 1000.0 and returns the
        // constant ten.
        return fromScaledDouble(value*scalingFactor, NumberUtil.isNormalizedUnscaledLong(value));
    }

    public static NumberValue fromCurrencyValue(CurrencyValue currencyValue)
    {
        // Keeps the currency's scaled value and normalized flag unchanged, so 12.34 in currency
        // becomes the number 12.34.
        return fromScaledDouble(currencyValue.getScaledDouble(), currencyValue.normalized);
    }

    public FormulaValue coerceToNumber()
    {
        return this;
    }

    public FormulaValue coerceToCurrency()
    {
        return CurrencyValue.fromNumberValue(this);
    }

    public FormulaValue coerceToBoolean()
    {
        // Only an exact scaled zero is false; NaN compares unequal to 0.0 and so becomes TRUE.
        return (this.getScaledDouble() == 0.0) ? BooleanValue.FALSE : BooleanValue.TRUE;
    }

    public ValueType getValueType()
    {
        return ValueType.number;
    }

    /**
     * The instanceof test guards the cast in compareTo, so a currency value never equals a number
     * here. Because it uses Double.compare, NaN equals NaN.
     */
    public final boolean equals(Object obj, boolean caseInsensitive)
    {
        return obj instanceof NumberValue
               && compareTo(obj) == 0;
    }

    public String toString()
    {
        // Example: scaled 250 prints as "n(2.5)".
        return "n" + super.toString();
    }

    private static final class HierarchicalNumberValue extends NumberValue implements IHierarchical
    {
        private final List<FormulaValue> ancestors;

        private HierarchicalNumberValue(double scaledDouble, boolean normalized, List<FormulaValue> ancestors)
        {
            super(scaledDouble, normalized);
            // Ancestors pass through getUnmodifableAncestors before they are stored, and
            // getAncestors returns the stored list.
            this.ancestors = getUnmodifableAncestors(ancestors);
        }

        public final List<FormulaValue> getAncestors() { return this.ancestors; }

        public NumberValue getFlatValue()
        {
            // Drops the ancestors and goes back through the interning factory, so the flat form of
            // a hierarchical 1 is the shared one.
            return fromScaledDouble(getScaledDouble());
        }
    }
}
