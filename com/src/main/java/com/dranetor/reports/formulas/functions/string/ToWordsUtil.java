package com.dranetor.reports.formulas.functions.string;

import com.ibm.icu.text.RuleBasedNumberFormat;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * Writes a number in words, as on a cheque: the whole part in words in the given language,
 * then the decimals as digits over their power of ten, e.g. "one hundred twenty-three 45/100".
 */
public final class ToWordsUtil
{
    /** The words in lower case. */
    public static final int LOWER_CASE_FORM = 0;
    /** The first letter in upper case. */
    public static final int CAPITALIZED_FORM = 1;
    /** All letters in upper case. */
    public static final int UPPER_CASE_FORM = 2;

    private ToWordsUtil()
    {
    }

    private static String minusPrefix(RuleBasedNumberFormat spellout)
    {
        // ICU writes a negative number as a minus word before the words for its magnitude, e.g.
        // "minus one". Taking the words of 1 off the end of the words of -1 leaves that word. If
        // they do not end that way, a plain '-' is used instead.
        String minusOne = spellout.format(-1L);
        String one = spellout.format(1L);
        return minusOne.endsWith(one) ? minusOne.substring(0, minusOne.length() - one.length()) : "-";
    }

    /**
     * @param locale the language of the words
     * @param value the number
     * @param formType LOWER_CASE_FORM, CAPITALIZED_FORM or UPPER_CASE_FORM
     * @param decimals the number of decimal places, rounded half up, written as digits
     * @return the number in words
     */
    public static String toWords(Locale locale, double value, int formType, int decimals)
    {
        // Rounding comes first, so a carry reaches the whole part: 2.999 with 2 decimals gives
        // "three 00/100". valueOf goes through the double's shortest decimal string, so 1.005
        // rounds to 1.01, not 1.00.
        BigDecimal rounded = BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP);
        // DOWN truncates toward zero: -12.34 gives whole -12 and fraction 34.
        BigDecimal whole = rounded.setScale(0, RoundingMode.DOWN);
        RuleBasedNumberFormat spellout = new RuleBasedNumberFormat(locale, RuleBasedNumberFormat.SPELLOUT);
        StringBuilder words = new StringBuilder(spellout.format(whole.toBigInteger()));
        // Between -1 and 0 the whole part is 0, which carries no sign, so the minus word is added
        // here: -0.5 gives "minus zero 50/100". A value that rounds to zero, such as -0.001, gets
        // no minus.
        if (rounded.signum() < 0 && whole.signum() == 0)
        {
            words.insert(0, minusPrefix(spellout));
        }
        if (decimals > 0)
        {
            String fraction = rounded.subtract(whole).abs().movePointRight(decimals).toBigInteger().toString();
            // Pads with leading zeros: 0.05 gives "05", not "5".
            while (fraction.length() < decimals)
            {
                fraction = "0" + fraction;
            }
            words.append(' ').append(fraction).append('/').append(BigDecimal.ONE.movePointRight(decimals).toBigInteger());
        }
        String result = words.toString();
        switch (formType)
        {
            case CAPITALIZED_FORM:
                return result.isEmpty() ? result : result.substring(0, 1).toUpperCase(locale) + result.substring(1);
            case UPPER_CASE_FORM:
                return result.toUpperCase(locale);
            default:
                return result;
        }
    }
}
