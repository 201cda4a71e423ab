/*
 * Publishes PreviousValue, a basic-syntax name for the PreviousFunctions behavior that
 * PreviousFunctionFactory offers as Previous, through a singleton with a private constructor.
 */
package com.dranetor.reports.reportdefinition.formulafunctions.printstate;

import com.dranetor.reports.formulas.FormulaFunction;
import com.dranetor.reports.formulas.FormulaFunctionArgumentDefinition;
import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaInfo;
import com.dranetor.reports.formulas.functions.CommonArguments;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

public class PreviousValueFunctionFactory implements FormulaFunctionFactory
{

   static private FormulaFunctionFactory instance = new PreviousValueFunctionFactory();
   /**
    * Initialized before previousValueFunction so the array is non-null when that function is
    * constructed, because static fields run in text order.
    */
   static private final FormulaFunctionArgumentDefinition[] anyFieldArguments = 
                            { CommonArguments.anyField };
   
   public static final FormulaFunction previousValueFunction =  
      new PreviousFunctions("PreviousValue", "previousvalue", anyFieldArguments, 
                           FormulaInfo.Syntax.basicSyntax);
      
      
  
   private PreviousValueFunctionFactory()
   {      
   }
   
   
   static public FormulaFunctionFactory getInstance()
   {
      return instance;
   }
   
   public int getNFunctionInstances()
   {
      return 1;
   }

   
   
   /**
    * No bounds check: any ndx returns the one shared function, consistent with
    * getNFunctionInstances reporting 1.
    */
   public FormulaFunctionDefinition getFunctionInstance(int ndx)
   {
      return previousValueFunction;
   }

}
