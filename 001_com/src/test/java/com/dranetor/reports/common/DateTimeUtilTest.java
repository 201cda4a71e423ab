package com.dranetor.reports.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.RangeValue;

import org.junit.jupiter.api.Test;

/**
 * The date ranges that the report date-range functions yield.
 */
class DateTimeUtilTest
{
    private static void assertRange(RangeValue range, DateValue start, DateValue end)
    {
        assertEquals(start, range.getStartValue());
        assertEquals(end, range.getEndValue());
    }

    @Test
    void rangesCountBackFromTheGivenDay()
    {
        DateValue wednesday = DateValue.fromYMD(2024, 1, 10);
        assertRange(DateTimeUtil.Last7Days(wednesday), DateValue.fromYMD(2024, 1, 4), wednesday);
        assertRange(DateTimeUtil.WeekToDateFromSun(wednesday), DateValue.fromYMD(2024, 1, 7), wednesday);
        assertRange(DateTimeUtil.LastFullWeek(wednesday), DateValue.fromYMD(2023, 12, 31), DateValue.fromYMD(2024, 1, 6));
        // in January the last full month is December of the year before
        assertRange(DateTimeUtil.LastFullMonth(wednesday), DateValue.fromYMD(2023, 12, 1), DateValue.fromYMD(2023, 12, 31));
    }

    @Test
    void lastYearRangesEndOnFebruary28AfterALeapDay()
    {
        DateValue leapDay = DateValue.fromYMD(2024, 2, 29);
        assertRange(DateTimeUtil.LastYearMTD(leapDay), DateValue.fromYMD(2023, 2, 1), DateValue.fromYMD(2023, 2, 28));
        assertRange(DateTimeUtil.LastYearYTD(leapDay), DateValue.fromYMD(2023, 1, 1), DateValue.fromYMD(2023, 2, 28));
        assertRange(DateTimeUtil.Calendar2ndHalf(leapDay), DateValue.fromYMD(2024, 7, 1), DateValue.fromYMD(2024, 12, 31));
    }
}
