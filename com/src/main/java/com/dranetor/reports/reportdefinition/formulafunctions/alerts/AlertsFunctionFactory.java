/*
 * Provides three report formula functions that read a named report alert: IsAlertEnabled and
 * IsAlertTriggered return booleans, and AlertMessage returns a string. All three are instances of
 * one AlertFunction class, which picks its behaviour by comparing its identifier with the id
 * constants. They share one argument set, a single string alert name, which is resolved through
 * the report formula client's alert list both when validating and when evaluating, so an unknown
 * name fails at either stage. The class also lets the formula text updater narrow a call down to
 * its alert-name argument inside updatable formula fields.
 */
package com.dranetor.reports.reportdefinition.formulafunctions.alerts;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.formulas.ExpressionNodeList;
import com.dranetor.reports.formulas.FormulaDefinitionBase;
import com.dranetor.reports.formulas.FormulaEnvironment;
import com.dranetor.reports.formulas.FormulaFunctionArgumentDefinition;
import com.dranetor.reports.formulas.FormulaFunctionBase;
import com.dranetor.reports.formulas.FormulaFunctionCallException;
import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaTextUpdater;
import com.dranetor.reports.formulas.FormulaValueReference;
import com.dranetor.reports.formulas.FormulaValueTypeReference;
import com.dranetor.reports.formulas.FunctionNode;
import com.dranetor.reports.formulas.functions.CommonArguments;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;
import com.dranetor.reports.reportdefinition.FormulaFieldDefinition;
import com.dranetor.reports.reportdefinition.FormulaFieldDefinitionBase;
import com.dranetor.reports.reportdefinition.ReportAlert;
import com.dranetor.reports.reportdefinition.ReportFormulaClient;
import com.dranetor.reports.reportdefinition.formulafunctions.FormulaFunctionResources;

public class AlertsFunctionFactory implements FormulaFunctionFactory, FormulaTextUpdater.FunctionArgumentUpdateInfoProvider
{
  /**
   * Single shared factory; the constructor is private, so getInstance is the only way to obtain
   * it.
   */
  private static AlertsFunctionFactory instance = new AlertsFunctionFactory();

  /**
   * The one argument every alert function takes: the alert name, typed as a string.
   */
  private static FormulaFunctionArgumentDefinition alertNameArgument = new CommonArguments("alertName", FormulaValueTypeReference.stringValue);

  /**
   * A single argument set, reused by all three functions, so each is called with exactly one
   * string.
   */
  private static final FormulaFunctionArgumentDefinition[][] argumentSets = {

    {alertNameArgument}
  };

  /**
   * Function ids; validate and evaluate compare getIdentifier() to these with ==, which matches
   * only when it returns the same String object given to the constructor.
   */
  private static final String isEnabledId = "isalertenabled";
  private static final String isTriggeredId = "isalerttriggered";
  private static final String alertMessageId = "alertmessage";

  public static FormulaTextUpdater.FunctionDefinitionWithUpdatableArguments isAlertEnabled = new AlertFunction("IsAlertEnabled", isEnabledId, argumentSets[0]);
  public static FormulaTextUpdater.FunctionDefinitionWithUpdatableArguments isAlertTriggered = new AlertFunction("IsAlertTriggered", isTriggeredId, argumentSets[0]);
  public static FormulaTextUpdater.FunctionDefinitionWithUpdatableArguments alertMessage = new AlertFunction("AlertMessage", alertMessageId, argumentSets[0]);

  /**
   * Array order fixes the factory indices: 0 is IsAlertEnabled, 1 is IsAlertTriggered, 2 is
   * AlertMessage.
   */
  private static FormulaTextUpdater.FunctionDefinitionWithUpdatableArguments[] alertFunctions = new FormulaTextUpdater.FunctionDefinitionWithUpdatableArguments[] {isAlertEnabled, isAlertTriggered, alertMessage };

  private AlertsFunctionFactory()
  {
  }

  public static AlertsFunctionFactory getInstance()
  {
    return instance;
  }

  public FormulaFunctionDefinition getFunctionInstance(int n)
  {
    // An index outside 0..2 throws ArrayIndexOutOfBoundsException from the array access.
    return alertFunctions[n];
  }

  /**
   * @return the number of function definition instances in this factory.
   */
  public int getNFunctionInstances()
  {
    return alertFunctions.length;
  }

  /* Returns an array with all the function instances of this factory. */
  public FormulaTextUpdater.FunctionDefinitionWithUpdatableArguments[] getFunctions()
  {
    // Returns the internal array itself rather than a copy, so writing into it changes what
    // getFunctionInstance returns.
    return alertFunctions;
  }

  /**
   * Shared implementation for all three alert functions; behaviour is selected from the identifier
   * inside validate and evaluate.
   */
  private static class AlertFunction extends FormulaFunctionBase implements FormulaTextUpdater.FunctionDefinitionWithUpdatableArguments
  {
    public AlertFunction(String name, String id, FormulaFunctionArgumentDefinition[] argumentDefinitions)
    {
      super(name, id, argumentDefinitions);
    }

    /**
     * Resolves the single alert-name argument to a ReportAlert. Assumes arguments[0] holds a
     * StringValue and that the environment's formula client is a ReportFormulaClient, since either
     * cast fails otherwise. A name with no matching alert becomes a FormulaFunctionCallException
     * instead of a null result.
     */
    private ReportAlert getAlert(FormulaValueReference[] arguments, FormulaEnvironment formulaEnvironment)
    throws FormulaFunctionCallException
    {
      FormulaValueReference arg = arguments[0];
      String alertName = ((StringValue)arg.getFormulaValue()).getString();
      ReportFormulaClient client = (ReportFormulaClient)formulaEnvironment.getFormulaClient();
      ReportAlert alert = client.getAlerts().findAlert(alertName);
      if (alert == null)
        throw new FormulaFunctionCallException("JRC00002541", "", FormulaFunctionResources.getFactory(), "AlertDoesntExist");
      return alert;
    }

    public FormulaValueType validate(FormulaValueReference[] arguments, FormulaEnvironment formulaEnvironment)
    throws FormulaFunctionCallException
    {
      // Called only for its check, so an unknown alert name makes validation fail before any
      // evaluation.
      getAlert(arguments, formulaEnvironment);
      // AlertMessage yields a string; the other two ids fall through to boolean.
      if (getIdentifier() == alertMessageId)
        return FormulaValueType.string;
      return FormulaValueType.bool;
    }

    public boolean allowCompileTimeEvaluation(FormulaValueReference[] arguments, FormulaEnvironment formulaEnv)
    {
      // Never folded at compile time, because the alert's enabled state, message and condition are
      // read from the report client at evaluation.
      return false;
    }

    public FormulaValue evaluate(FormulaValueReference[] arguments, FormulaEnvironment formulaEnvironment)
    throws FormulaFunctionCallException
    {
      ReportAlert alert = getAlert(arguments, formulaEnvironment);

      // For AlertMessage, a message formula, when the alert has one, takes precedence over the
      // alert's stored message text.
      if (getIdentifier() == alertMessageId)
      {
        FormulaFieldDefinition fieldDef = alert.getMessageFormula();
        if (fieldDef != null)
        {
          try
          {
            return StringValue.fromString(fieldDef.evaluateToString(formulaEnvironment.getFormulaContext()));
          }
          catch (CrystalException ce)
          {
            // A CrystalException from the message formula is wrapped so callers only ever see
            // FormulaFunctionCallException.
            throw new FormulaFunctionCallException("JRC00002542", "", ce);
          }
        }
        else
      {
        return StringValue.fromString(alert.getMessage());
      }
    }

      if (getIdentifier() == isEnabledId)
      {
        return BooleanValue.fromBoolean(alert.isEnabled());
      }

      if (getIdentifier() == isTriggeredId)
      {
        FormulaFieldDefinition fieldDef = alert.getConditionFormula();

        // A missing condition formula or a disabled alert both count as not triggered, and the
        // condition is then not evaluated at all; for example, a disabled alert whose condition
        // would be true still returns FALSE.
        if ((fieldDef==null) || !alert.isEnabled())
        {
          return BooleanValue.FALSE;
        }
        else
        {
          try
          {
            // Otherwise the result is whatever the condition formula evaluates to in the calling
            // formula's context.
            return BooleanValue.fromBoolean(fieldDef.evaluateToBoolean(formulaEnvironment.getFormulaContext()));
          }
          catch (CrystalException ce)
          {
            throw new FormulaFunctionCallException("JRC00002543", "", ce);
          }
        }
      }
      // Reached only when the identifier matches none of the three ids; the assertion is raised
      // and the call then fails with an exception.
      CrystalAssert.ASSERT(false, "Invalid alert formula");
    throw new FormulaFunctionCallException("JRC00002544", "", FormulaFunctionResources.getFactory(), "InvalidAlertFormula");
    }

    /**
     * Allows text update only for formula field definitions whose text may be updated.
     */
    public boolean isUpdatable(FormulaDefinitionBase fieldDefinition, FormulaTextUpdater.FunctionArgumentUpdateContext updateContext)
    {
      // Rejects any definition that is not a FormulaFieldDefinitionBase, since only that type
      // exposes isTextUpdatable.
      if (!(fieldDefinition instanceof FormulaFieldDefinitionBase))
        return false;

      FormulaFieldDefinitionBase frf = (FormulaFieldDefinitionBase)fieldDefinition;

      if (frf.isTextUpdatable())
        return true;

      return false;
    }

    public ExpressionNodeList reduceToArgument(FunctionNode node, FormulaTextUpdater.FunctionArgumentUpdateContext context)
    {
      // Preconditions: the node must be a call to this function and carry exactly one argument,
      // matching the single-entry argument set.
      CrystalAssert.ASSERT(node.getName().equalsIgnoreCase(this.getIdentifier()));
      CrystalAssert.ASSERT(node.size() == this.getArguments().length);

      // Keeps only the alert-name argument node, so the text updater works with just the part of
      // the call that names an alert.
      ExpressionNodeList reduct = new ExpressionNodeList();
      reduct.add( node.get(0) );
      return reduct;
    }
  }
}
