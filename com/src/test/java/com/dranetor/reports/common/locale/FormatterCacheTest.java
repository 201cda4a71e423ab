/*
 * Checks FormatterCache output against German and US number and short date patterns. It also reads
 * the private per-thread time formatter map by reflection to show that calendars set to different
 * days reuse one entry.
 */
package com.dranetor.reports.common.locale;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.GregorianCalendar;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Formatters built from the default locale provider follow the locale's symbols and patterns.
 */
class FormatterCacheTest
{
    @Test
    void numbersAndDatesFollowTheLocale()
    {
        assertEquals("1.234,5", FormatterCache.GetDecimalFormatter(Locale.GERMANY).format(1234.5));
        assertEquals("1,234.5", FormatterCache.GetDecimalFormatter(Locale.US).format(1234.5));

        Calendar calendar = new GregorianCalendar(Locale.US);
        // clear zeroes every field first, so only the date set next reaches the formatter.
        calendar.clear();
        calendar.set(2024, Calendar.MARCH, 4);
        assertEquals("3/4/24", FormatterCache.GetShortDateFormatter(calendar, Locale.US).format(calendar.getTime()));
        assertEquals("04.03.24", FormatterCache.GetShortDateFormatter(calendar, Locale.GERMANY).format(calendar.getTime()));
    }

    @Test
    void calendarsThatDifferOnlyInTimeShareOneEntry() throws Exception
    {
        Field field = FormatterCache.class.getDeclaredField("TimeFormattersLocal");
        field.setAccessible(true);
        // The map belongs to the current thread's ThreadLocal and may already hold entries from
        // other tests, so the size after the first call serves as the baseline rather than an
        // absolute count.
        Map<?, ?> cache = ((ThreadLocal<Map<?, ?>>) field.get(null)).get();
        int size = 0;
        for (int day = 1; day <= 3; day++) {
            Calendar calendar = new GregorianCalendar(Locale.US);
            // Without clear, each calendar also carries the current time of day, yet the map must
            // not grow after day 1.
            calendar.set(2024, Calendar.MARCH, day);
            FormatterCache.GetTimeFormatter(calendar, Locale.US);
            if (day == 1) size = cache.size();
        }
        assertEquals(size, cache.size());
    }
}
