/*
 * Implements the formula functions Previous and PreviousValue, which return a report field's value
 * as read from the report formula context. validate checks that the single argument is a
 * FieldDefinition with a previous or next value and gives the call the field's own value type.
 * evaluate then reads the value through ReportFormulaContext.getFieldValue, while NextFunctions
 * uses getNullSafeFieldValue. PreviousFunctionFactory and PreviousValueFunctionFactory each hold
 * one shared instance; the two instances differ only in name, alias and syntax.
 */
package com.dranetor.reports.reportdefinition.formulafunctions.printstate;

import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.formulas.FormulaClientException;
import com.dranetor.reports.formulas.FormulaEnvironment;
import com.dranetor.reports.formulas.FormulaFunctionArgumentDefinition;
import com.dranetor.reports.formulas.FormulaFunctionArgumentException;
import com.dranetor.reports.formulas.FormulaFunctionBase;
import com.dranetor.reports.formulas.FormulaFunctionCallException;
import com.dranetor.reports.formulas.FormulaInfo;
import com.dranetor.reports.formulas.FormulaValueReference;
import com.dranetor.reports.formulas.OperandField;
import com.dranetor.reports.formulas.OperandFieldReference;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.ReportFormulaContext;
import com.dranetor.reports.reportdefinition.formulafunctions.FormulaFunctionResources;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * This class implements the Previous function. It retrieves the previous value 
 * of a field.
 */
public class PreviousFunctions extends FormulaFunctionBase
{

   private static final Logger logger = Logger.getLogger(PreviousFunctions.class.getName());
   
   public PreviousFunctions(String name, String alias, FormulaFunctionArgumentDefinition[] argDefs, FormulaInfo.Syntax supportedSyntax)
   {
      // Name, alias and syntax vary by factory: Previous uses crystal syntax and PreviousValue
      // uses basic syntax, and both take one any-field argument.
      super(name,alias,argDefs,false,supportedSyntax, true);
   }

   /**
    * Compile-time evaluation is refused for every operand list; the value exists only in the
    * report context when evaluate runs.
    */
   public boolean allowCompileTimeEvaluation(
      FormulaValueReference[] operands, FormulaEnvironment env)
   {
      return false;
   }

   public boolean isFieldValue()
   {
      return true;
   }

   public FormulaValueType validate(FormulaValueReference[] operands,
      FormulaEnvironment env) throws FormulaFunctionCallException
   {
      // The cast expects a field reference as the first operand; any other operand kind throws
      // ClassCastException before the type checks below.
      OperandField field = ((OperandFieldReference)operands[0]).getOperandField();
      if (field instanceof FieldDefinition)
      {
         FieldDefinition fieldDef = (FieldDefinition)field;
         // The test is identical to NextFunctions.validate: either flag lets the field through.
         if (fieldDef.hasPreviousValue() || fieldDef.hasNextValue())
         {
            return field.getFormulaValueType();
         }
         else
         {
            throw new FormulaFunctionArgumentException("JRC00002563", "", FormulaFunctionResources.getFactory(), "FieldHasNoPrevOrNextValue", 0);
         }
      }
      else
      {
         throw new FormulaFunctionArgumentException("JRC00002564", "", FormulaFunctionResources.getFactory(),"FieldRequiredHere", 0);
      }
   }
   
   
   public FormulaValue evaluate(FormulaValueReference[] operands,
      FormulaEnvironment env) throws FormulaFunctionCallException
   {
      OperandField field = ((OperandFieldReference)operands[0]).getOperandField();
      try
      {
         // The cast ties this function to a ReportFormulaContext; any other context type fails
         // with ClassCastException before the lookup.
         FormulaValue val = (FormulaValue) ((ReportFormulaContext)env.getFormulaContext()).getFieldValue(field);
         if (logger.isDebugEnabled())
         {
            logger.debug("The previous value of field " + field.getFormulaForm() + 
               " is: " + val);
         }
         return val;
      }
      catch (FormulaClientException e)
      {
         if (logger.isEnabledFor(Level.WARN))
         {
            logger.warn("Could not get the previous value of field " + field.getFormulaForm() + 
            ": " +  e);
         }
         // The client exception is kept as the cause, so the underlying failure stays visible to
         // callers of evaluate.
         throw new FormulaFunctionArgumentException("JRC00002565", "", e, 0);
      }
   }

}
