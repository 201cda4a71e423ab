package com.dranetor.reports.reportdefinition.formulafunctions;

import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.formulas.FieldFormulaFunctionBase;
import com.dranetor.reports.formulas.FormulaClientException;
import com.dranetor.reports.formulas.FormulaEnvironment;
import com.dranetor.reports.formulas.FormulaFunctionBase;
import com.dranetor.reports.formulas.FormulaFunctionCallException;
import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaValueReference;
import com.dranetor.reports.formulas.OperandField;
import com.dranetor.reports.formulas.functions.CommonArguments;
import com.dranetor.reports.reportdefinition.ReportFormulaClient;
import com.dranetor.reports.reportdefinition.SpecialVarFieldDefinition;
import com.dranetor.reports.reportdefinition.SpecialVarFieldType;

/**
 * Formula Function for Fields holding Special Variable values
 */
public abstract class SpecialVariableFieldFunction
{

   /**
    * Factory for Special Variable Field Functions
    *
    * @param identifier       FunctionID
    * @param name             FunctionName
    * @param fieldType        Special Variable field type
    * @param valueFunction    Whether this is a Value Function (if <code>false</code>, it's a Field Function).
    */
   public static FormulaFunctionDefinition createFunction(String identifier, String name, SpecialVarFieldType fieldType, boolean valueFunction)
   {
      // true selects a function that yields the variable's current value. false selects a field
      // function that resolves to the field definition itself.
      return valueFunction
         ? new ValueSpecialVariableFunction(identifier, name, fieldType)
         : new FieldSpecialVariableFunction(identifier, name, fieldType);
   }
   
   
   /**
    * Gets SpecialVarFieldDefinition for Special Variable of given Type.
    *
    * @param specialVarFieldType the Special Variable type
    * @param formulaEnvironment the environment whose formula client holds the report
    * @return Special Variable Field Definition.
    */
   public static SpecialVarFieldDefinition getFieldDefinition(SpecialVarFieldType specialVarFieldType, FormulaEnvironment formulaEnvironment)
   {
      // Assumes the environment's formula client is a ReportFormulaClient. Any other client type
      // fails here with a ClassCastException.
      final ReportFormulaClient reportFormulaClient = (ReportFormulaClient)formulaEnvironment.getFormulaClient();
      
      return reportFormulaClient.getReportDefinition().getSpecialVarFieldDefinitions().findDefinition(specialVarFieldType);
   }


   /**
    * Formula Function for Fields holding Special Variable values
    * The return type is a value type.
    */
   private static final class ValueSpecialVariableFunction extends FormulaFunctionBase
   {
      private SpecialVarFieldType type;

      private ValueSpecialVariableFunction(String identifier, String name, SpecialVarFieldType type)
      {
         super(identifier, name, CommonArguments.noArguments);
         this.type = type;
      }


//=========internal prototype overrides =============


      @Override
      public boolean isFieldValue()
      {
         return true;
      }

      /**
       * Compile-time evaluation is allowed only when the context already holds a non-null current
       * value for this variable.
       */
      @Override
      public boolean allowCompileTimeEvaluation(FormulaValueReference[] references,
                                                FormulaEnvironment formulaEnvironment)
      {
         try
         {
            SpecialVarFieldDefinition fieldDefinition = getFieldDefinition(type, formulaEnvironment);
            FormulaValue formulaValue = formulaEnvironment.getFormulaContext().getCurValue(fieldDefinition);

            return formulaValue != null;
         }
         catch (FormulaClientException exception)
         {
            // A client exception is not expected here. With assertions enabled this fails;
            // otherwise compile-time evaluation is simply refused.
            assert false;
            return false;
         }
      }

      @Override
      public boolean allowInCustomFunctions(FormulaValueReference[] references,
                                            FormulaEnvironment formulaEnvironment)
      {
         // Always accepted in custom functions. The function takes no arguments, so the references
         // are not inspected.
         return true;
      }


//=============primitive overrides===========


      public FormulaValueType validate(FormulaValueReference[] references,
                                       FormulaEnvironment formulaEnvironment) throws FormulaFunctionCallException
      {
   		SpecialVarFieldDefinition fieldDefinition = getFieldDefinition(type, formulaEnvironment);
   		// Records the definition as an operand of the formula before reporting its type, so
   		// validation also registers the field dependency.
   		formulaEnvironment.getFormulaInfo().addOperandField(fieldDefinition);
   		return fieldDefinition.getFormulaValueType();
      }

      public FormulaValue evaluate(FormulaValueReference[] references,
                                   FormulaEnvironment formulaEnvironment) throws FormulaFunctionCallException
      {
         try
         {
            SpecialVarFieldDefinition fieldDefinition = getFieldDefinition(type, formulaEnvironment);
            return formulaEnvironment.getFormulaContext().getCurValue(fieldDefinition);
         }
         catch (FormulaClientException exception)
         {
            // Wraps the client failure with a message id and empty text, keeping the original
            // exception as the cause.
            throw new FormulaFunctionCallException("JRC00003485",
                                                   "",
                                                   exception);
         }
      }
   }


   /**
    * Formula Function for Fields holding Special Variable values
    * The return type is a field type.
    */
   private static final class FieldSpecialVariableFunction extends FieldFormulaFunctionBase
   {
      private SpecialVarFieldType type;

      private FieldSpecialVariableFunction(String identifier, String name, SpecialVarFieldType type)
      {
         super(identifier, name, CommonArguments.noArguments);
         this.type = type;
      }


//============primitive overrides ============


      public OperandField resolveOperandField(FormulaValueReference[] references,
                                              FormulaEnvironment formulaEnvironment) throws FormulaFunctionCallException
      {
         // The definition itself serves as the operand field; no value is read at this point.
         return getFieldDefinition(type, formulaEnvironment);
      }
   }
}
