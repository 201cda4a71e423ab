package com.dranetor.reports.common.enums;

import com.dranetor.reports.common.value.FormulaValueType;

/**
 * This class includes constants and methods used by group sorting and grouping.
 * The enum for group conditions is represented as an class with constants.
 */
public class GroupCondition
{
    /**
     * _anyChange is 0, the same number as _daily, _bySecond and _dateTimeDaily, so a condition of
     * 0 is valid for every value type.
     */
    public static final int _anyChange = 0;

    /**
     * Date, time, date-time and boolean conditions are separate number ranges that overlap. Each
     * group's _n constant is its count and serves as the exclusive upper bound in isValid.
     */
    public static final int _daily = 0;
    public static final int _weekly = 1;
    public static final int _biweekly = 2;
    public static final int _semimonthly = 3;
    public static final int _monthly = 4;
    public static final int _quarterly = 5;
    public static final int _semiannually = 6;
    public static final int _annually = 7;
    public static final int _nDateConditions = 8;

    public static final int _bySecond = 0;
    public static final int _byMinute = 1;
    public static final int _byHour = 2;
    public static final int _byAMPM = 3;
    public static final int _nTimeConditions = 4;

    /**
     * Date-time codes 0 to 7 match the date codes one for one, and 8 to 11 are the time codes
     * shifted by 8. For example, _dateTimeByHour (10) becomes _byHour (2).
     */
    public static final int _dateTimeDaily = 0;
    public static final int _dateTimeWeekly = 1;
    public static final int _dateTimeBiweekly = 2;
    public static final int _dateTimeSemimonthly = 3;
    public static final int _dateTimeMonthly = 4;
    public static final int _dateTimeQuarterly = 5;
    public static final int _dateTimeSemiannually = 6;
    public static final int _dateTimeAnnually = 7;
    public static final int _dateTimeBySecond = 8;
    public static final int _dateTimeByMinute = 9;
    public static final int _dateTimeByHour = 10;
    public static final int _dateTimeByAMPM = 11;
    public static final int _nDateTimeConditions = 12;

    /**
     * Boolean conditions start at 1, so 0 stays _anyChange. The valid range in isValid is 0 to 6.
     */
    public static final int _toYes = 1;
    public static final int _toNo = 2;
    public static final int _everyYes = 3;
    public static final int _everyNo = 4;
    public static final int _nextIsYes = 5;
    public static final int _nextIsNo = 6;
    public static final int _nBooleanConditions = 7;

    /**
     * Translate a date-time group condition into a date group condition. For example,
     * GroupCondition._dateTimeWeekly (number 1) becomes GroupCondition._weekly.
     * The supplied condition must be one of the date condition enumerations between GroupCondition._dateTimeDaily
     * and GroupCondition._dateTimeAnnually, inclusive; otherwise an exception is thrown.
     * @param dateTimeCondition a date-time group condition
     * @return a date group condition
     */
    public static int ConvertToDatePeriodKind(final int dateTimeCondition)
    {
        switch (dateTimeCondition) {
        case _dateTimeDaily:
            return GroupCondition._daily;
        case _dateTimeWeekly:
            return GroupCondition._weekly;
        case _dateTimeBiweekly:
            return GroupCondition._biweekly;
        case _dateTimeSemimonthly:
            return GroupCondition._semimonthly;
        case _dateTimeMonthly:
            return GroupCondition._monthly;
        case _dateTimeQuarterly:
            return GroupCondition._quarterly;
        case _dateTimeSemiannually:
            return GroupCondition._semiannually;
        case _dateTimeAnnually:
            return GroupCondition._annually;
        default:
            throw new IllegalArgumentException();
        }
    }

    /**
     * Translate a date-time group condition into a time group condition. For example,
     * GroupCondition._dateTimeByMinute (number 9) becomes GroupCondition._byMinute.
     * The supplied condition must be one of the time-of-day condition enumerations between GroupCondition._dateTimeBySecond
     * and GroupCondition._dateTimeByAMPM, inclusive; otherwise an exception is thrown.
     * @param dateTimeCondition a date-time group condition
     * @return a time-of-day group condition
     */
    public static int ConvertToTimePeriodKind(final int dateTimeCondition)
    {
        switch (dateTimeCondition) {
        case _dateTimeBySecond:
            return GroupCondition._bySecond;
        case _dateTimeByMinute:
            return GroupCondition._byMinute;
        case _dateTimeByHour:
            return GroupCondition._byHour;
        case _dateTimeByAMPM:
            return GroupCondition._byAMPM;
        default:
            throw new IllegalArgumentException();
        }
    }


    /**
     * Indicates whether the supplied group condition is valid for the specified formula value type.
     * '<code>anyChange</code>' is valid for all types of conditions.
     * @param condition the group condition
     * @param formulaValueType the type of group condition
     * @return <code>true</code> if the given condition is valid for the specified type;
     * <code>false</code> otherwise
     */
    public static boolean isValid(final int condition, final FormulaValueType formulaValueType)
    {
        // Negative codes are never valid; every range checked below starts at 0.
        if (condition < 0) {
            return false;
        }
        // Compares against the numeric value of the base type, so derived types are checked by the
        // rules of their base type.
        switch (formulaValueType.getBaseFormulaValueType().value()) {
        case 8: // boolean
            return condition < _nBooleanConditions;
        case 9: // date
            return condition < _nDateConditions;
        case 10: // time
            return condition < _nTimeConditions;
        case 15: // date-time
            return condition < _nDateTimeConditions;
        // Any other type allows only _anyChange (0).
        default:
            return condition == _anyChange;
        }
    }
}
