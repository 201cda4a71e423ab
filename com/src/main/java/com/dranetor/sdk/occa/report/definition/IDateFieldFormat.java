/*
 * Describes how a date is written: either a system default type or its separate parts. These are
 * the year, month and day formats, the day-of-week type, enclosure and position, the order of the
 * date parts, the calendar and era types, and the separator strings before, between and after the
 * parts, along with the condition formulas. Each part has a getter and a setter.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * The format of a date field.
 */
public interface IDateFieldFormat extends IClone {
    /**
     * DateFieldFormatConditionFormulaType has a constant named after each property below except
     * the day-of-week position.
     */
    DateFieldFormatConditionFormulas getConditionFormulas();
    void setConditionFormulas(DateFieldFormatConditionFormulas conditionFormulas);
    DateSystemDefaultType getSystemDefaultType();
    void setSystemDefaultType(DateSystemDefaultType systemDefaultType);
    YearFormat getYearFormat();
    void setYearFormat(YearFormat yearFormat);
    MonthFormat getMonthFormat();
    void setMonthFormat(MonthFormat monthFormat);
    DayFormat getDayFormat();
    void setDayFormat(DayFormat dayFormat);
    DayOfWeekType getDayOfWeekType();
    void setDayOfWeekType(DayOfWeekType dayOfWeekType);
    DateOrder getDateOrder();
    void setDateOrder(DateOrder dateOrder);
    DateCalendarType getCalendarType();
    void setCalendarType(DateCalendarType calendarType);
    DateEraType getEraType();
    void setEraType(DateEraType eraType);
    DayOfWeekEnclosure getDayOfWeekEnclosure();
    void setDayOfWeekEnclosure(DayOfWeekEnclosure dayOfWeekEnclosure);
    DayOfWeekPosition getDayOfWeekPosition();
    void setDayOfWeekPosition(DayOfWeekPosition dayOfWeekPosition);
    String getDayOfWeekSeparator();
    void setDayOfWeekSeparator(String dayOfWeekSeparator);
    String getPrefixSeparator();
    void setPrefixSeparator(String prefixSeparator);
    String getFirstSeparator();
    void setFirstSeparator(String firstSeparator);
    String getSecondSeparator();
    void setSecondSeparator(String secondSeparator);
    String getSuffixSeparator();
    void setSuffixSeparator(String suffixSeparator);
}
