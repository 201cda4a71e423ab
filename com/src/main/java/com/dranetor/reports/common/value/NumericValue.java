/*
 * Base for number and currency values: stores the value multiplied by scalingFactor as a double,
 * together with a cached flag telling whether it is already normalized by NumberUtil. The static
 * factories scale their input and pass it to NumberValue or CurrencyValue according to the
 * FormulaValueType, and any other type throws. The integer accessors reject NaN and infinity, then
 * divide by the factor when needed and truncate toward zero. Comparison and hashing use only the
 * scaled double, so a number and a currency with equal scaled values compare as 0.
 */
package com.dranetor.reports.common.value;

import com.dranetor.reports.common.NumberUtil;

import java.util.Comparator;

public abstract class NumericValue extends FormulaValue implements Comparable
{
    /**
     * With 100, two decimal places fit as whole units: 12.34 is held as 1234.0, as
     * nExactDecimalPlaces records.
     */
    public static final double scalingFactor = 100.0;
    public static final int nExactDecimalPlaces = 2;
    private final double scaledValue;
    /**
     * Package-visible and mutable: getNormalizedNumericValue may set it to true later, and sibling
     * classes read it directly.
     */
    boolean normalized;

    NumericValue(double scaledDouble, boolean normalized)
    {
        // Store negative zero as positive zero.
        if (scaledDouble == 0.0)
        {
            // -0.0 == 0.0 holds, so this replaces negative zero with positive zero; Double.compare
            // and doubleToLongBits tell the two apart, so without it compareTo and hashCode would
            // treat 0 and -0 as different.
            scaledDouble = 0.0;
        }
        this.scaledValue = scaledDouble;
        this.normalized = normalized || NumberUtil.isNormalized(scaledDouble);

    }

    /**
     * Only number and currency are built here; any other FormulaValueType throws
     * UnsupportedOperationException.
     */
    private static NumericValue fromScaledDouble(double scaledDouble, FormulaValueType valueType, boolean normalized)
    {
        if (valueType == FormulaValueType.number)
        {
            return NumberValue.fromScaledDouble(scaledDouble, normalized);
        }
        else if (valueType == FormulaValueType.currency)
        {
            return CurrencyValue.fromScaledDouble(scaledDouble, normalized);
        }
        else
        {
            throw new UnsupportedOperationException();
        }
    }

    public static NumericValue fromScaledDouble(double scaledDouble, FormulaValueType valueType)
    {
        return fromScaledDouble(scaledDouble, valueType, false);
    }

    public static NumericValue fromScaledLong(long scaledLong, FormulaValueType valueType)
    {
        return fromScaledDouble(scaledLong, valueType, NumberUtil.isNormalized(scaledLong));
    }

    public static NumericValue fromDouble(double value, FormulaValueType valueType)
    {
        return fromScaledDouble(value*scalingFactor, valueType);
    }

    public static NumericValue fromLong(long value, FormulaValueType valueType)
    {
        return fromScaledDouble(value*scalingFactor, valueType, NumberUtil.isNormalizedUnscaledLong(value));
    }

    /**
     * Returns the same instance when it is already of the requested kind; otherwise a copy of the
     * other kind keeps the scaled value and the normalized flag.
     */
    public static NumericValue fromNumericValue(NumericValue numericValue, FormulaValueType valueType)
    {
        if (numericValue instanceof NumberValue && valueType == FormulaValueType.number)
        {
            return numericValue;
        }

        if (numericValue instanceof CurrencyValue && valueType == FormulaValueType.currency)
        {
            return numericValue;
        }

        return fromScaledDouble(numericValue.getScaledDouble(), valueType, numericValue.normalized);

    }

    /**
     * Once a check shows that normalizing leaves the value unchanged, the flag is set on this
     * instance so later calls return at once. If the value would change, a new normalized instance
     * of the same kind is returned and this one stays as it was.
     */
    public final NumericValue getNormalizedNumericValue()
    {
        if (normalized)
        {
            return this;
        }
        double normalizedScaledDouble = NumberUtil.normalizeDouble(getScaledDouble());
        if (getScaledDouble() == normalizedScaledDouble)
        {
            normalized = true;
            return this;
        }
        else
        {
            return fromScaledDouble(normalizedScaledDouble, getFormulaValueType(), true);
        }
    }

    public final double getScaledDouble()
    {
        return scaledValue;
    }

    public final long getScaledLong()
    {
        // NaN and infinities are rejected here because a cast would quietly turn them into 0 or a
        // long limit; the same message is used for NaN.
        if (Double.isInfinite(scaledValue) || Double.isNaN(scaledValue))
        {
            throw new IllegalArgumentException("Infinite double value");
        }

        // The cast truncates toward zero, so scaled 250.7 gives 250.
        return (long) (getScaledDouble());
    }

    public final int getScaledInt()
    {
        if (Double.isInfinite(scaledValue) || Double.isNaN(scaledValue))
        {
            throw new IllegalArgumentException("Infinite double value");
        }

        return (int)(getScaledDouble());
    }

    public final double getDouble()
    {
        return (scaledValue / NumericValue.scalingFactor);
    }

    public final long getLong()
    {
        if (Double.isInfinite(scaledValue) || Double.isNaN(scaledValue))
        {
            throw new IllegalArgumentException("Infinite double value");
        }

        // Unscales first, then truncates toward zero: scaled -250 is -2.5, which gives -2.
        return ((long)(getDouble()));
    }

    public final int getInt()
    {
        if (Double.isInfinite(scaledValue) || Double.isNaN(scaledValue))
        {
            throw new IllegalArgumentException("Infinite double value");
        }

        return (int)(getDouble());
    }

    /**
     * True when the unscaled value equals its int truncation: 3.0 gives true and 2.5 false. Values
     * beyond the int range also give false, since the cast clamps them.
     */
    public final boolean isIntegerValue()
    {
        return getDouble() == getInt();
    }

    public final int hashCode(boolean caseInsensitive)
    {
        // Folds the 64 bits of the scaled double into 32 by XOR, so equal scaled values hash
        // alike; the case flag plays no part.
        long v = Double.doubleToLongBits(scaledValue);
        return (int)(v^(v>>>32));
    }

    /**
     * The string comparator has no effect on numbers; ordering is by scaled value alone.
     */
    public final int compareTo(Object obj, Comparator stringComparator)
    {
        return this.compareTo(obj);
    }

    public final int compareTo(Object obj)
    {
        // A non-numeric argument throws ClassCastException, and a null one throws
        // NullPointerException.
        return Double.compare(this.scaledValue, ((NumericValue) obj).scaledValue);
    }

    public String toString()
    {
        return "(" + Double.toString(getDouble()) + ")";
    }

    /**
     * Null gives the default and any non-numeric value throws; a numeric value is truncated by
     * getInt, so 2.9 gives 2.
     */
    public static int getAsInteger(CrystalValue value, int defaultValue)
    {
        if (value == null)
            return defaultValue;
        else if (value instanceof NumericValue)
            return ((NumericValue)value).getInt();
        else
            throw new NumberFormatException("InvalidValueType");
    }

    public static double getAsDouble(CrystalValue value, double defaultValue)
    {
        if (value == null)
            return defaultValue;
        else if (value instanceof NumericValue)
            return ((NumericValue)value).getDouble();
        else
            throw new NumberFormatException("InvalidValueType");
    }

    public boolean isNormalized()
    {
        return normalized;
    }

}
