/*
 * Supplies the Timer formula function, which takes no arguments and returns the report's print
 * time as a number of seconds. The factory hands out one shared TimerFunction at index 0.
 * Validation records the print-time special field as an operand and fixes the result type as
 * number. Evaluation reads that field's current value from the formula context and converts its
 * nanoseconds to seconds. Compile-time evaluation is allowed only when that value is already
 * present.
 */
package com.dranetor.reports.reportdefinition.formulafunctions.dateandtime;

import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.TimeValue;
import com.dranetor.reports.formulas.FormulaClientException;
import com.dranetor.reports.formulas.FormulaEnvironment;
import com.dranetor.reports.formulas.FormulaFunctionBase;
import com.dranetor.reports.formulas.FormulaFunctionCallException;
import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaValueReference;
import com.dranetor.reports.formulas.functions.CommonArguments;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;
import com.dranetor.reports.reportdefinition.SpecialVarFieldType;
import com.dranetor.reports.reportdefinition.formulafunctions.SpecialVariableFieldFunction;

/**
 *
 *  Report timer function giving the current print time in seconds.
 */
public class ReportTimerFunctionFactory implements FormulaFunctionFactory
{
  private static ReportTimerFunctionFactory instance = new ReportTimerFunctionFactory();
  /**
   * Holds no per-call state, so one instance serves every caller of getFunctionInstance(0).
   */
  private static TimerFunction timerFunction = new TimerFunction();

  private ReportTimerFunctionFactory ()
  {
  }

  /**
   * Get the singleton factory class.
   * @return the factory instance.
   */
  public static ReportTimerFunctionFactory getInstance()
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
    // Only index 0 exists; any other index, negative included, throws IndexOutOfBoundsException,
    // in line with getNFunctionInstances returning 1.
    switch (i)
    {
    case 0:
      return timerFunction;
    default:
      throw new IndexOutOfBoundsException();
    }
  }

  /**
   * This factory has one instance.
   * @return 1
   */
  public int getNFunctionInstances()
  {
    return 1;
  }

  private static class TimerFunction extends FormulaFunctionBase
  {
    public TimerFunction()
    {
      super("Timer", "timer", CommonArguments.noArguments );
    }

    public boolean allowInCustomFunctions(FormulaValueReference[] argumentValues,
                                          FormulaEnvironment formulaEnv)
    {
      return true;
    }

    public boolean allowCompileTimeEvaluation(FormulaValueReference[] args,
                                              FormulaEnvironment formulaEnv)
    {
      // Folding at compile time is allowed only when the context already holds a non-null
      // print-time value.
      try
      {
        return formulaEnv.getFormulaContext().getCurValue(
            SpecialVariableFieldFunction.getFieldDefinition(SpecialVarFieldType.printTime,formulaEnv)) != null;
      }
      catch (FormulaClientException e)
      {
        // The assert fires only when Java assertions are enabled; otherwise the function simply
        // declines compile-time evaluation.
        assert(false);
        return false;
      }
    }

    public FormulaValueType validate (FormulaValueReference[] arguments, FormulaEnvironment formulaEnv)
                throws FormulaFunctionCallException
    {
      // Records the print-time special field as an operand of the formula being validated, the
      // only input Timer reads.
      formulaEnv.getFormulaInfo().addOperandField(
              SpecialVariableFieldFunction.getFieldDefinition(SpecialVarFieldType.printTime, formulaEnv));
      return FormulaValueType.number;
    }

    public FormulaValue evaluate (FormulaValueReference[] arguments, FormulaEnvironment formulaEnv)
                throws FormulaFunctionCallException
    {
      try
      {
        // The current value is cast to TimeValue; a value of another type fails with
        // ClassCastException.
        TimeValue printTime = (TimeValue) formulaEnv.getFormulaContext().getCurValue(
            SpecialVariableFieldFunction.getFieldDefinition(SpecialVarFieldType.printTime, formulaEnv));
        // Nanoseconds to seconds as a double; for example, 3,723,500,000,000 ns gives 3723.5
        // seconds.
        return NumberValue.fromDouble(((double) printTime.getTimeInNs()) / 1000000000.0D);
      }
      catch (FormulaClientException e)
      {
        // A failure to read the print-time field is rethrown as a FormulaFunctionCallException
        // with the client exception as its cause.
        throw new FormulaFunctionCallException("JRC00003660", null, e);
      }
    }

  }
}
