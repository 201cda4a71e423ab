/*
 * Supplies exactly one formula function, NextValue, to consumers of FormulaFunctionFactory,
 * through a singleton reached by getInstance.
 */
package com.dranetor.reports.reportdefinition.formulafunctions.printstate;

import com.dranetor.reports.formulas.FormulaFunction;
import com.dranetor.reports.formulas.FormulaFunctionArgumentDefinition;
import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaInfo;
import com.dranetor.reports.formulas.functions.CommonArguments;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

public class NextValueFunctionFactory implements FormulaFunctionFactory
{

   static private FormulaFunctionFactory instance = new NextValueFunctionFactory();
   /**
    * Declared before nextValueFunction because static fields initialize in text order; if the two
    * were swapped, the function would be built with a null argument list.
    */
   static private final FormulaFunctionArgumentDefinition[] anyFieldArguments = 
                            { CommonArguments.anyField };
   
   public static final FormulaFunction nextValueFunction =  
      new NextFunctions("NextValue", "nextvalue", anyFieldArguments, 
                              FormulaInfo.Syntax.basicSyntax);
      
      
  
   private NextValueFunctionFactory()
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
    * Ignores ndx and returns the same shared object for every index, which matches the count of 1
    * reported above.
    */
   public FormulaFunctionDefinition getFunctionInstance(int ndx)
   {
      return nextValueFunction;
   }   
}
