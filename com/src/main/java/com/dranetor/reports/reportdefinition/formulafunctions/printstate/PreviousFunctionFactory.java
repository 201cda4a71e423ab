/*
 * Publishes the single Previous function, built from PreviousFunctions with
 * FormulaInfo.Syntax.crystalSyntax, through a singleton factory whose getInstance hands out the
 * one shared object.
 */
package com.dranetor.reports.reportdefinition.formulafunctions.printstate;

import com.dranetor.reports.formulas.FormulaFunction;
import com.dranetor.reports.formulas.FormulaFunctionArgumentDefinition;
import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaInfo;
import com.dranetor.reports.formulas.functions.CommonArguments;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

public class PreviousFunctionFactory implements FormulaFunctionFactory
{

   static private FormulaFunctionFactory instance = new PreviousFunctionFactory();
   /**
    * Must precede previousFunction: static initializers run top to bottom, so the array has to
    * exist when the function is constructed.
    */
   static private final FormulaFunctionArgumentDefinition[] anyFieldArguments = 
                            { CommonArguments.anyField };
   
   public static final FormulaFunction previousFunction = 
      new PreviousFunctions("Previous", "previous", anyFieldArguments, 
                            FormulaInfo.Syntax.crystalSyntax);
      
      
  
   private PreviousFunctionFactory()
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
    * Every ndx, in range or not, yields the same previousFunction object.
    */
   public FormulaFunctionDefinition getFunctionInstance(int ndx)
   {
      return previousFunction;
   }

}
