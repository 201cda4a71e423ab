/*
 * Defines the report formula language's argument-free date range functions, such as MonthToDate,
 * Last7Days and Calendar1stQtr. Each function is a DateRangeFunction instance that differs only in
 * name and identifier, and the factory exposes them by index from one static array. Validation
 * records the print-date special field as an operand and declares a date-range result. Evaluation
 * reads the current print date from the formula context and dispatches on the identifier to the
 * matching DateTimeUtil method, which computes the range relative to that date.
 */
package com.dranetor.reports.reportdefinition.formulafunctions.daterange;

import com.dranetor.reports.common.DateTimeUtil;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.RangeValue;
import com.dranetor.reports.formulas.FormulaClientException;
import com.dranetor.reports.formulas.FormulaEnvironment;
import com.dranetor.reports.formulas.FormulaFunctionArgumentDefinition;
import com.dranetor.reports.formulas.FormulaFunctionBase;
import com.dranetor.reports.formulas.FormulaFunctionCallException;
import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaResources;
import com.dranetor.reports.formulas.FormulaValueReference;
import com.dranetor.reports.formulas.functions.CommonArguments;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;
import com.dranetor.reports.reportdefinition.SpecialVarFieldType;
import com.dranetor.reports.reportdefinition.formulafunctions.SpecialVariableFieldFunction;

/**
 *
 *  Define the date range functions in the report formula language.
 */
public class ReportDateRangeFunctionsFactory implements FormulaFunctionFactory
{
  /**
   * Held as the interface type; calling getInstance first completes class initialisation, which
   * fills dateRangeFunctions before the instance can be used.
   */
  private static FormulaFunctionFactory instance = new ReportDateRangeFunctionsFactory();

  /*
* Provide unique names for the function identifiers
*/
  private static final String weekToDateFromSunId = "weektodatefromsun";
  /**
   * Identifier constants; each is given to exactly one DateRangeFunction below and handled by one
   * branch in evaluate, which compares with == against these same String objects.
   */
  private static final String monthToDateId = "monthtodate";
  private static final String yearToDateId = "yeartodate";
  private static final String last7DaysId = "last7days";
  private static final String last4WeeksToSunId = "last4weekstosun";
  private static final String lastFullWeekId = "lastfullweek";
  private static final String lastFullMonthId = "lastfullmonth";
  private static final String allDatesToTodayId = "alldatestotoday";
  private static final String allDatesToYesterdayId = "alldatestoyesterday";
  private static final String allDatesFromTodayId = "alldatesfromtoday";
  private static final String allDatesFromTomorrowId = "alldatesfromtomorrow";
  private static final String aged0To30DaysId = "aged0to30days";
  private static final String aged31To60DaysId = "aged31to60days";
  private static final String aged61To90DaysId = "aged61to90days";
  private static final String over90DaysId = "over90days";
  private static final String next30DaysId = "next30days";
  private static final String next31To60DaysId = "next31to60days";
  private static final String next61To90DaysId = "next61to90days";
  private static final String next91To365DaysId = "next91to365days";
  private static final String calendar1stQtrId = "calendar1stqtr";
  private static final String calendar2ndQtrId = "calendar2ndqtr";
  private static final String calendar3rdQtrId = "calendar3rdqtr";
  private static final String calendar4thQtrId = "calendar4thqtr";
  private static final String calendar1stHalfId = "calendar1sthalf";
  private static final String calendar2ndHalfId = "calendar2ndhalf";
  private static final String lastYearMtdId = "lastyearmtd";
  private static final String lastYearYtdId = "lastyearytd";

// ------------------------------------------------------------------------------------------------
// -----------------------------FACTORY FUNCTIONS--------------------------------------------------
//-------------------------------------------------------------------------------------------------

  private ReportDateRangeFunctionsFactory()
  {
  }

  /**
   * Get the singleton factory class.
   * @return the factory instance.
   */
  public static FormulaFunctionFactory getInstance()
  {
    return instance;
  }

  /**
   * Get the zero-relative i-th function
   * implementation from this factory
   *
   * @param i index into the factory's array of function instances.
   * @return function definition instance.
   * @throws IndexOutOfBoundsException
   */
  public FormulaFunctionDefinition getFunctionInstance(int i)
  {
    // Index order is the array's declaration order, so 0 is WeekToDateFromSun and 2 is YearToDate;
    // an index outside 0..26 throws ArrayIndexOutOfBoundsException.
    return dateRangeFunctions[i];
  }

  /**
   * @return the number of date range functions in this factory.
   */
  public int getNFunctionInstances()
  {
    // Counts the array, currently 27 entries, so adding a function needs no change here.
    return dateRangeFunctions.length;
  }

  /**
   * The date range functions of this factory. Each one computes a date range
   * from the current print date.
   */
  private static FormulaFunctionDefinition[] dateRangeFunctions = new FormulaFunctionDefinition[] {

    /* This is the order of functions returned from getFunctionInstance() */
    new DateRangeFunction("WeekToDateFromSun", weekToDateFromSunId),    // Week to date (from sunday) returns value of type: DateRange
    new DateRangeFunction("MonthToDate", monthToDateId),    // returns date range type
    new DateRangeFunction("YearToDate", yearToDateId),
    new DateRangeFunction("Last7Days", last7DaysId),
    new DateRangeFunction("Last4WeeksToSun", last4WeeksToSunId),

    new DateRangeFunction("LastFullWeek", lastFullWeekId),
    new DateRangeFunction("LastFullMonth", lastFullMonthId),

    new DateRangeFunction("AllDatesToToday", allDatesToTodayId),
    new DateRangeFunction("AllDatesToYesterday", allDatesToYesterdayId),
    new DateRangeFunction("AllDatesFromToday", allDatesFromTodayId),
    new DateRangeFunction("AllDatesFromTomorrow", allDatesFromTomorrowId),
    new DateRangeFunction("Aged0To30Days", aged0To30DaysId),
    new DateRangeFunction("Aged31To60Days", aged31To60DaysId),
    new DateRangeFunction("Aged61To90Days", aged61To90DaysId),
    new DateRangeFunction("Over90Days", over90DaysId),
    new DateRangeFunction("Next30Days", next30DaysId),
    new DateRangeFunction("Next31To60Days", next31To60DaysId),
    new DateRangeFunction("Next61To90Days", next61To90DaysId),
    new DateRangeFunction("Next91To365Days", next91To365DaysId),
    new DateRangeFunction("Calendar1stQtr", calendar1stQtrId),
    new DateRangeFunction("Calendar2ndQtr", calendar2ndQtrId),
    new DateRangeFunction("Calendar3rdQtr", calendar3rdQtrId),
    new DateRangeFunction("Calendar4thQtr", calendar4thQtrId),
    new DateRangeFunction("Calendar1stHalf", calendar1stHalfId),
    new DateRangeFunction("Calendar2ndHalf", calendar2ndHalfId),

    new DateRangeFunction("LastYearMTD", lastYearMtdId),
    new DateRangeFunction("LastYearYTD", lastYearYtdId),
  };

  /**
   *
   * A date range formula function, evaluated against the current print date.
   */
  private static class DateRangeFunction extends FormulaFunctionBase
  {
    /**
     * Every date range function shares this same empty argument list.
     */
    private static FormulaFunctionArgumentDefinition[] noArguments = CommonArguments.noArguments;
    public DateRangeFunction(String name, String identifier)
    {
      super(name, identifier, noArguments);
    }

    /**
     * Date range functions may be used inside custom functions.
     */
    public boolean allowInCustomFunctions(FormulaValueReference[] argumentValues,
                                          FormulaEnvironment formulaEnv)
    {
      return true;
    }

    public boolean allowCompileTimeEvaluation(FormulaValueReference[] args,
                                              FormulaEnvironment formulaEnv)
    {
      try
      {
        // Compile-time folding is allowed only when the print date already has a non-null current
        // value in the context.
        return formulaEnv.getFormulaContext().getCurValue(
            SpecialVariableFieldFunction.getFieldDefinition(SpecialVarFieldType.printDate,formulaEnv)) != null;
      }
      catch (FormulaClientException e)
      {
        // The assert fires only with Java assertions enabled; otherwise compile-time evaluation is
        // simply refused.
        assert(false);
        return false;
      }
    }


    /**
     * Runs before evaluation; besides typing the result, this is where the print-date field gets
     * recorded for the formula.
     */
    public FormulaValueType validate (FormulaValueReference[] arguments, FormulaEnvironment formulaEnv)
                throws FormulaFunctionCallException
    {
      // Registers the print-date special field as an operand of the formula, the only input these
      // functions read.
      formulaEnv.getFormulaInfo().addOperandField(
            SpecialVariableFieldFunction.getFieldDefinition(SpecialVarFieldType.printDate, formulaEnv));

      // The result type is dateRange for every function in this factory, whatever its identifier.
      return FormulaValueType.dateRange;
    }


    public FormulaValue evaluate (FormulaValueReference[] arguments, FormulaEnvironment formulaEnv)
        throws FormulaFunctionCallException
    {
      // Stays null if no branch below assigns it.
      RangeValue doEvaluateReturn = null;
      try
      {
        // Cast to DateValue; a value of another type throws ClassCastException, which the catch
        // below wraps.
        DateValue printDate = (DateValue)formulaEnv.getFormulaContext().getCurValue(
            SpecialVariableFieldFunction.getFieldDefinition(SpecialVarFieldType.printDate, formulaEnv));

        // Dispatches by reference equality on the identifier, and each branch passes the print
        // date to the DateTimeUtil method of the same name. Adding a function means adding its id
        // constant, its array entry and a branch here, in any order within the chain since ids are
        // distinct.
        if (getIdentifier() == weekToDateFromSunId)
          doEvaluateReturn = DateTimeUtil.WeekToDateFromSun(printDate);
        else if (getIdentifier() == monthToDateId)
          doEvaluateReturn = DateTimeUtil.MonthToDate(printDate);
        else if (getIdentifier() == yearToDateId)
          doEvaluateReturn = DateTimeUtil.YearToDate(printDate);
        else if (getIdentifier() == last7DaysId)
          doEvaluateReturn = DateTimeUtil.Last7Days(printDate);
        else if (getIdentifier() == last4WeeksToSunId)
          doEvaluateReturn = DateTimeUtil.Last4WeeksToSun(printDate);
        else if (getIdentifier() == lastFullWeekId)
          doEvaluateReturn = DateTimeUtil.LastFullWeek(printDate);
        else if (getIdentifier() == lastFullMonthId)
          doEvaluateReturn = DateTimeUtil.LastFullMonth(printDate);
        else if (getIdentifier() == allDatesToTodayId)
          doEvaluateReturn = DateTimeUtil.AllDatesToToday(printDate);
        else if (getIdentifier() == allDatesToYesterdayId)
          doEvaluateReturn = DateTimeUtil.AllDatesToYesterday(printDate);
        else if (getIdentifier() == allDatesFromTodayId)
          doEvaluateReturn = DateTimeUtil.AllDatesFromToday(printDate);
        else if (getIdentifier() == allDatesFromTomorrowId)
          doEvaluateReturn = DateTimeUtil.AllDatesFromTomorrow(printDate);
        else if (getIdentifier() == aged0To30DaysId)
          doEvaluateReturn = DateTimeUtil.Aged0To30Days(printDate);
        else if (getIdentifier() == aged31To60DaysId)
          doEvaluateReturn = DateTimeUtil.Aged31To60Days(printDate);
        else if (getIdentifier() == aged61To90DaysId)
          doEvaluateReturn = DateTimeUtil.Aged61To90Days(printDate);
        else if (getIdentifier() == over90DaysId)
          doEvaluateReturn = DateTimeUtil.Over90Days(printDate);
        else if (getIdentifier() == next30DaysId)
          doEvaluateReturn = DateTimeUtil.Next30Days(printDate);
        else if (getIdentifier() == next31To60DaysId)
          doEvaluateReturn = DateTimeUtil.Next31To60Days(printDate);
        else if (getIdentifier() == next61To90DaysId)
          doEvaluateReturn = DateTimeUtil.Next61To90Days(printDate);
        else if (getIdentifier() == next91To365DaysId)
          doEvaluateReturn = DateTimeUtil.Next91To365Days(printDate);
        else if (getIdentifier() == calendar1stQtrId)
          doEvaluateReturn = DateTimeUtil.Calendar1stQtr(printDate);
        else if (getIdentifier() == calendar2ndQtrId)
          doEvaluateReturn = DateTimeUtil.Calendar2ndQtr(printDate);
        else if (getIdentifier() == calendar3rdQtrId)
          doEvaluateReturn = DateTimeUtil.Calendar3rdQtr(printDate);
        else if (getIdentifier() == calendar4thQtrId)
          doEvaluateReturn = DateTimeUtil.Calendar4thQtr(printDate);
        else if (getIdentifier() == calendar1stHalfId)
          doEvaluateReturn = DateTimeUtil.Calendar1stHalf(printDate);
        else if (getIdentifier() == calendar2ndHalfId)
          doEvaluateReturn = DateTimeUtil.Calendar2ndHalf(printDate);
        else if (getIdentifier() == lastYearMtdId)
          doEvaluateReturn = DateTimeUtil.LastYearMTD(printDate);
        else if (getIdentifier() == lastYearYtdId)
          doEvaluateReturn = DateTimeUtil.LastYearYTD(printDate);
        else
        {
          // No id matched: the assertion is raised with false and doEvaluateReturn remains null.
          CrystalAssert.ASSERT(false);    /* if we come here, that means we need to add work to this method for the new id */
        }
      }
      catch (Exception e)
      {
        // Catching Exception wraps every failure in this block, whether from reading the print
        // date, the cast or the DateTimeUtil call, into one FormulaFunctionCallException with the
        // original as cause.
        throw new FormulaFunctionCallException("JRC00002305", "", FormulaResources.getFactory(), "InvalidDateRange", e);
      }
      // The computed RangeValue is returned directly as the function's FormulaValue result.
      return doEvaluateReturn;
    }

  }

}
