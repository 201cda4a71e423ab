/*
 * A closed set of twelve grouping intervals, each a shared singleton with an int code and a
 * display label. Codes 0–7 are calendar periods from daily to annually, and codes 8–11 are time
 * units from second to AM/PM. from_int and from_string map codes and labels back to these same
 * instances, and toString gives the label used in XML. Because the constructor is private, each
 * code has exactly one object, so instances can be compared with ==.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class DateCondition
{

  /**
   * The code from 0 to 11; value() exposes it, and it drives toString and the classification
   * checks.
   */
  private int _value;
  final public static int _daily = 0;
  final public static DateCondition daily = new DateCondition(0);
  final public static int _weekly = 1;
  final public static DateCondition weekly = new DateCondition(1);
  final public static int _biweekly = 2;
  final public static DateCondition biweekly = new DateCondition(2);
  final public static int _semimonthly = 3;
  final public static DateCondition semimonthly = new DateCondition(3);
  final public static int _monthly = 4;
  final public static DateCondition monthly = new DateCondition(4);
  final public static int _quarterly = 5;
  final public static DateCondition quarterly = new DateCondition(5);
  final public static int _semiannually = 6;
  final public static DateCondition semiannually = new DateCondition(6);
  final public static int _annually = 7;
  final public static DateCondition annually = new DateCondition(7);
  final public static int _second = 8;
  final public static DateCondition second = new DateCondition(8);
  final public static int _minute = 9;
  final public static DateCondition minute = new DateCondition(9);
  final public static int _hour = 10;
  final public static DateCondition hour = new DateCondition(10);
  final public static int _amPm = 11;
  final public static DateCondition amPm = new DateCondition(11);
  
  /**
   * Private, so the twelve constants below are the only instances that can exist.
   */
  private DateCondition(int value)
  {
    _value = 0;
    _value = value;
  }

  /**
   * Returns the shared constant for a code, so from_int(4) == monthly. Any code outside 0–11
   * throws.
   */
  public final static DateCondition from_int(int i)
  {
    switch(i)
    {
    default:
      throw new ReportSDKIndexOutOfBoundsException("CRSDK00001889");

    case 0:
      return daily;

    case 1:
      return weekly;

    case 2:
      return biweekly;

    case 3:
      return semimonthly;

    case 4:
      return monthly;

    case 5:
      return quarterly;

    case 6:
      return semiannually;

    case 7:
      return annually;

    case 8:
      return second;

    case 9:
      return minute;

    case 10:
      return hour;

    case 11:
      return amPm;
    }
  }

  /**
   * Inverse of toString: the match is exact and case-sensitive. For example, "Monthly" returns
   * monthly, "monthly" throws, and the time units need their "by " prefix, as in "by Hour".
   */
  public final static DateCondition from_string(String sVal)
  {
    if(sVal.equals("Daily"))
      return daily;
    if(sVal.equals("Weekly"))
      return weekly;
    if(sVal.equals("Biweekly"))
      return biweekly;
    if(sVal.equals("Semimonthly"))
      return semimonthly;
    if(sVal.equals("Monthly"))
      return monthly;
    if(sVal.equals("Quarterly"))
      return quarterly;
    if(sVal.equals("Semiannually"))
      return semiannually;
    if(sVal.equals("Annually"))
      return annually;
    if(sVal.equals("by Second"))
      return second;
    if(sVal.equals("by Minute"))
      return minute;
    if(sVal.equals("by Hour"))
      return hour;
    if(sVal.equals("by AmPm"))
    {
      return amPm;
    } else
    {
      throw new ReportSDKIndexOutOfBoundsException("CRSDK00001890");
    }
  }
  /**
   * Produces the exact labels that from_string accepts, so the two round-trip for every constant.
   */
  public String toString()
  {
    switch(_value)
    {
    default:
      return null;

    case 0:
      return "Daily";

    case 1:
      return "Weekly";

    case 2:
      return "Biweekly";

    case 3:
      return "Semimonthly";

    case 4:
      return "Monthly";

    case 5:
      return "Quarterly";

    case 6:
      return "Semiannually";

    case 7:
      return "Annually";

    case 8:
      return "by Second";

    case 9:
      return "by Minute";

    case 10:
      return "by Hour";

    case 11:
      return "by AmPm";
    }
  }
  public int value()
  {
    return _value;
  }
  /**
   * True for the calendar periods, codes 0 (daily) through 7 (annually).
   */
  public boolean isDateCondition()
  {
    if(_value == 7 || _value == 6 || _value == 5 || _value == 4 || _value == 3 || _value == 2 || _value == 1 || _value == 0)
      return true;
    else
      return false;
  }
  /**
   * True for the time units, codes 8 (second) through 11 (AM/PM).
   */
  public boolean isTimeCondition()
  {
    if(_value == 11 || _value == 10 || _value == 9 || _value == 8)
      return true;
    else
      return false;
  }
  /**
   * Since the two ranges together cover codes 0–11, this is true for every constant.
   */
  public boolean isDateTimeCondition()
  {
    return isDateCondition() || isTimeCondition();
  }
}
