package com.dranetor.reports.formulas.functions.string;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * The ToWords formula function's text: the whole part in words, the decimals over their power of ten.
 */
class ToWordsUtilTest
{
    @Test
    void negativeAmountsKeepTheirSignBelowOne()
    {
        // With 2 decimals, .45 is written as 45/100 after the whole part in words.
        assertEquals("one hundred twenty-three 45/100", ToWordsUtil.toWords(Locale.ENGLISH, 123.45, ToWordsUtil.LOWER_CASE_FORM, 2));
        // Two decimals turn .5 into 50/100, not 5/10.
        assertEquals("minus one 50/100", ToWordsUtil.toWords(Locale.ENGLISH, -1.5, ToWordsUtil.LOWER_CASE_FORM, 2));
        // the whole part is zero here, so the sign has to come from the amount itself
        assertEquals("minus zero 50/100", ToWordsUtil.toWords(Locale.ENGLISH, -0.5, ToWordsUtil.LOWER_CASE_FORM, 2));
    }
}
