package com.dranetor.reports.common;

import com.dranetor.reports.common.value.NumberValue;

public class NumberUtil
{
    public static final int MaxNSignificantFigures = 15;

    public static int numberToInteger(NumberValue numberValue)
    {
        // Any fractional part throws IndexOutOfBoundsException: 2.5 throws and -3.0 gives -3. NaN
        // also throws, and whole values outside int range are clamped by the cast.
        double number = numberValue.getDouble();
        double integer = (number > 0 ? Math.floor(number) : Math.ceil(number));
        if (integer != number)
        {
            throw new IndexOutOfBoundsException();
        }
        return (int)integer;
    }
    
    public static int roundNumberToInteger(NumberValue numberValue)
    {
        // The scaled value is rounded to a multiple of 100 and then divided by 100: 250 gives 300,
        // then 3; -250 gives -3.
        double value = roundFractional(numberValue.getScaledDouble(), 0);
        value /= 100;
        return (int)value;
    }

    /**
     * Round the number to the given number of decimal places.
     * @param value
     * @param nDecimalPlaces
     * @return the rounded value.
     */
    public static double roundFractional(double value, int nDecimalPlaces)
    {
        if (Double.isInfinite(value) || Double.isNaN(value))
        {
            return value;
        }

        // The value is scaled by 100. With 1 decimal place the factor is 10: 1234 becomes 123.4,
        // rounds to 123 and returns as 1230.
        final double truncatingFactor = calculateScalingFactor(nDecimalPlaces);

        value /= truncatingFactor;

        // Round half away from zero.
        if (value > 0)
        {
            value = Math.floor(value + 0.5);
        }
        else
        {
            value = Math.ceil(value - 0.5);
        }

        return (value * truncatingFactor);
    }
    
    /**
     * Round up the Double to the given number of decimal places.
     * @param value
     * @param nDecimalPlaces the number of decimal places, measured from the right of the whole number, to round up by.
     */
    public static double roundUpFractional(double value, int nDecimalPlaces)
    {
        if (Double.isInfinite(value) || Double.isNaN(value))
        {
            return value;
        }

        final double roundFactor = calculateScalingFactor(nDecimalPlaces);

        value/= roundFactor;

        // Round away from zero.
        if (value >= 0)
        {
            // Any remainder moves away from zero: 1201 at 1 decimal place gives 121, then 1210;
            // -1201 gives -1210.
            value = Math.ceil(value);
        }
        else
        {
            value = Math.floor(value);
        }

        return (value * roundFactor);
    }

    /* Calculates the factor by which a value scaled by 100 (two decimal places)
     * is divided so that its whole part keeps nDecimalPlaces decimal places.
     */
    public static double calculateScalingFactor(int nDecimalPlaces)
    {
        double scalingFactor = 1;

        //   Based on 2 decimal place
        //       0 dec place => divide by 100
        //         1 dec place => divide by 10
        //          2 dec place => no change
        //         3 dec place => multiply by 10
        //         4 dec place => multiply by 100
        if (nDecimalPlaces < 2)
        {
            for (int placeN = 2; placeN > nDecimalPlaces; --placeN)
            {
                scalingFactor *= 10;
            }
        }
        else
        {
            for (int placeN = 2; placeN < nDecimalPlaces; ++placeN)
            {
                scalingFactor /= 10.0;
            }
        }
        return scalingFactor;
    }
    
    public static final int magnitude(double d)
    {
        // Gives floor(log10 d) for d of 1 or more; the correction catches log10 rounding up just
        // below a power of ten. Examples: 250 gives 2, 0.05 gives -1.
        final double mag = Math.log10(d);
        int ilog10 = (int)mag; // O.K. if <= 0, Truncation rounds up.
        if (mag > 0.0 && d < Math.pow(10, ilog10))
            ilog10 -= 1;
        return ilog10;
    }
    
    /**
     * Fifteen nines, 999,999,999,999,999; 10^15 is exact in a double, so the cast loses nothing.
     */
    public static final long MaxNormalizedLong =  (long)Math.pow(10.0, (double)MaxNSignificantFigures) - 1;
    public static final long MinNormalizedLong = -MaxNormalizedLong;
    
    public static boolean isNormalized(long n)
    {
        return MinNormalizedLong <= n && n <= MaxNormalizedLong;
    }
    
    private static final int MaxNMinorSignificantFigures = MaxNSignificantFigures - 2;
    /**
     * Two figures fewer: thirteen nines, 9,999,999,999,999.
     */
    public static final long MaxNormalizedUnscaledLong =  (long)Math.pow(10.0, (double)MaxNMinorSignificantFigures) - 1;
    public static final long MinNormalizedUnscaledLong = -MaxNormalizedUnscaledLong;
    
    public static boolean isNormalizedUnscaledLong(long n)
    {
        return MinNormalizedUnscaledLong <= n && n <= MaxNormalizedUnscaledLong;
    }
    
    /**
     * 65,535 and 32,767.
     */
    public final static int MaxInt16u = 0xffff;
    public final static int MaxInt16s = 0x7fff;
    
    public static boolean isNormalized(double d)
    {
        // True only for whole numbers within the normalized range; NaN casts to 0, which does not
        // equal NaN.
        final long i = (long)d;
        return i == d && isNormalized(i);
    }
    
    /**
     * Normalize the given double to MaxNSignificantFigures.
     * @param n the number to normalize.
     * @return normalized number.
     */
    public static double normalizeDouble(double n)
    {
        if (n == 0.0)
            return 0.0;
        
        if (Double.isInfinite(n) || Double.isNaN(n))
        {
            return n;
        }

        final boolean isNegative = n < 0.0;
        if (isNegative)
        {
            n = -n;
        }

        final double nDigitsBeforeDecPoint = NumberUtil.magnitude(n) + 1;
        // Decimal places kept are 15 minus the digits before the point: 123.456 has magnitude 2,
        // so the scale is 10^12.
        final double scaleFactor = Math.pow(10.0, MaxNSignificantFigures - nDigitsBeforeDecPoint);
        if (Double.isInfinite(scaleFactor))
        {
            // The number is too small to keep any significant figures.
            return 0.0;
        }
        // Rounds half up on the positive value and restores the sign afterwards, so halves round
        // away from zero.
        n = Math.floor(n * scaleFactor + 0.5) / scaleFactor;

        if (isNegative)
        {
            n = -n;   // Restore the sign
        }

        return n;
    }
    
    /**
     * Truncate a given Double value to 0 places after the decimal point
     * 
     * @return the truncated double.
     * NaN and infinity values are preserved. 
     */
    public static double truncateDouble(double value)
    {
        if (Double.isInfinite(value) || Double.isNaN(value))
        {
            return value;
        }

        // Truncate
        return value >= 0 ? Math.floor(value) : Math.ceil(value);
    }
        
    
    /**
     * Truncate the scaled double value to the given number of decimal
     * places, after normalizing it.
     * @param value a Double value.
     * @return the truncated double.
     * NaN and infinity values are preserved. 
     */
    public static double truncateFractional(double value, int nDecimalPlaces)
    {
        if (Double.isInfinite(value) || Double.isNaN(value))
        {
            return value;
        }

        final double truncatingFactor = calculateScalingFactor(nDecimalPlaces);
        
        value /= truncatingFactor;
        // Normalizing first clears binary error that would otherwise truncate a whole number down:
        // 12.999999999999998 normalizes to 13 and stays 13.
        value = normalizeDouble(value);

        // Truncate
        value = truncateDouble(value);

        // Undo scaling
        value *= truncatingFactor;

        return value;
    }   
    
    /**
     * routine to get the fraction portion of a Double value
     *
     * @return the fraction portion
     */
    public static double getFractionalPart(double origValue)
    {
        // The fraction keeps the sign of the input: -2.75 gives -0.75.
        return (origValue - truncateDouble(origValue));
    } 
}
