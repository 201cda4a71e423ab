/*
 * Describes how a time value is shown: hour, minute and second formats, AM/PM format and strings,
 * the separators between parts, a time base and condition formulas, each with a getter and a
 * setter.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * The format of a time field.
 */
public interface ITimeFieldFormat extends IClone {
    /**
     * The AM/PM format and the AM and PM strings are separate settings.
     */
    AMPMFormat getAMPMFormat();
    String getAMString();
    TimeFieldFormatConditionFormulas getConditionFormulas();
    HourFormat getHourFormat();
    /**
     * Separators are free strings; the interface puts no limit on their length.
     */
    String getHourMinuteSeparator();
    MinuteFormat getMinuteFormat();
    String getMinuteSecondSeparator();
    String getPMString();
    SecondFormat getSecondFormat();
    /**
     * The time base is an independent setting with its own setter.
     */
    TimeBase getTimeBase();
    void setAMPMFormat(AMPMFormat aMPMFormat);
    void setAMString(String aMString);
    void setConditionFormulas(TimeFieldFormatConditionFormulas conditionFormulas);
    void setHourFormat(HourFormat hourFormat);
    void setHourMinuteSeparator(String hourMinuteSeparator);
    void setMinuteFormat(MinuteFormat minuteFormat);
    void setMinuteSecondSeparator(String minuteSecondSeparator);
    void setPMString(String pMString);
    void setSecondFormat(SecondFormat secondFormat);
    void setTimeBase(TimeBase timeBase);
}
