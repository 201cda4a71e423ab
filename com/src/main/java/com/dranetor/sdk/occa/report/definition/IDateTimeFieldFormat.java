package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * The format of a date-time field: the order and separator of its date and time parts.
 */
public interface IDateTimeFieldFormat extends IClone {
    DateTimeFieldFormatConditionFormulas getConditionFormulas();
    /**
     * The order decides whether the date or the time comes first. The separator goes between them.
     */
    DateTimeOrder getDateTimeOrder();
    String getDateTimeSeparator();
    void setConditionFormulas(DateTimeFieldFormatConditionFormulas conditionFormulas);
    void setDateTimeOrder(DateTimeOrder dateTimeOrder);
    void setDateTimeSeparator(String dateTimeSeparator);
}
