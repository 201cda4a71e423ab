/*
 * Bundles one sub-format per kind: boolean, member, common, date, date-time, numeric, string and
 * time. Each is typed by its own interface and held behind a getter and a setter, and the whole
 * bundle is cloneable.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.IClone;

public interface IFieldFormat extends IClone {
    IBooleanFieldFormat getBooleanFormat();

    IMemberFieldFormat getMemberFormat();

    ICommonFieldFormat getCommonFormat();

    IDateFieldFormat getDateFormat();

    IDateTimeFieldFormat getDateTimeFormat();

    INumericFieldFormat getNumericFormat();

    IStringFieldFormat getStringFormat();

    ITimeFieldFormat getTimeFormat();

    void setBooleanFormat(IBooleanFieldFormat booleanFormat);

    void setCommonFormat(ICommonFieldFormat commonFormat);

    void setDateFormat(IDateFieldFormat dateFormat);

    void setDateTimeFormat(IDateTimeFieldFormat dateTimeFormat);

    void setNumericFormat(INumericFieldFormat numericFormat);

    void setStringFormat(IStringFieldFormat stringFormat);

    void setTimeFormat(ITimeFieldFormat timeFormat);

    /**
     * The member format setter is declared last, but it pairs with getMemberFormat near the top.
     */
    void setMemberFormat(IMemberFieldFormat memberFormat);
}
