/*
 * Implements a formula function that returns a report field's value as the report formula context
 * supplies it, for fields that keep a previous or next value. validate runs first: it checks the
 * single field argument and gives the call the field's own value type. evaluate then reads the
 * value through ReportFormulaContext.getNullSafeFieldValue. Failures from the context are logged
 * at warn level and rethrown as argument exceptions. NextValueFunctionFactory holds one shared
 * instance of this class under the name NextValue.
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

public class NextFunctions extends FormulaFunctionBase
{
   private static final Logger logger = Logger.getLogger(NextFunctions.class.getName());
    
   public NextFunctions(String name, String alias, FormulaFunctionArgumentDefinition[] argDefs, FormulaInfo.Syntax supportedSyntax)
   {
      // Argument definitions and syntax come from the caller; NextValueFunctionFactory passes one
      // any-field argument and basic syntax.
      super(name, alias, argDefs, false, supportedSyntax, true);
   }

   /**
    * Refuses compile-time evaluation for every operand list, since the value comes from the report
    * context only when evaluate runs.
    */
   public boolean allowCompileTimeEvaluation(FormulaValueReference[] operands, FormulaEnvironment env)
   {
      return false;
   }

   public boolean isFieldValue()
   {
      return true;
   }

   public FormulaValueType validate(FormulaValueReference[] operands, FormulaEnvironment env)
      throws FormulaFunctionCallException
   {
      // The cast expects the first operand to be a field reference; any other operand kind fails
      // here with ClassCastException.
      OperandField field = ((OperandFieldReference)operands[0]).getOperandField();
      if (field instanceof FieldDefinition)
      {
         FieldDefinition fieldDef = (FieldDefinition)field;
         // Either flag is enough, so a field that keeps only a previous value also passes this
         // check.
         if (fieldDef.hasPreviousValue() || fieldDef.hasNextValue())
         {
            return field.getFormulaValueType();
         }
         else
         {
            throw new FormulaFunctionArgumentException("JRC00002560", "", FormulaFunctionResources.getFactory(), "FieldHasNoPrevOrNextValue", 0);
         }
      }
      else
      {
         // Any operand field that is not a FieldDefinition is rejected, since only FieldDefinition
         // exposes the previous and next flags tested above.
         throw new FormulaFunctionArgumentException("JRC00002561", "", FormulaFunctionResources.getFactory(), "FieldRequiredHere", 0);
      }
   }

   public FormulaValue evaluate(FormulaValueReference[] operands, FormulaEnvironment env)
      throws FormulaFunctionCallException
   {
      OperandField field = ((OperandFieldReference)operands[0]).getOperandField();
      try
      {
         FormulaValue val = (FormulaValue) ((ReportFormulaContext)env.getFormulaContext()).getNullSafeFieldValue(field);
         if (logger.isDebugEnabled())
         {
            logger.debug("The next value of field " + field.getFormulaForm() + 
               " is: " + val);
         }
         return val;
      }
      catch (FormulaClientException e)
      {
         if (logger.isEnabledFor(Level.WARN))
         {
            logger.warn("Could not get the next value of field " + field.getFormulaForm() + 
            ": " +  e);
         }
         throw new FormulaFunctionArgumentException("JRC00002562", "", e, 0);
      }
   }

}
