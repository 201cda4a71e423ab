/*
 * Gathers eleven special-variable formula functions, among them PageNumber, RecordNumber and
 * OnLastRecord, into one singleton factory. SpecialVariableFieldFunction.create builds each entry
 * from a display name, a lowercase alias and the SpecialVarFieldType it reads. Callers ask
 * getNFunctionInstances for the count and then fetch entries by index.
 */
package com.dranetor.reports.reportdefinition.formulafunctions.printstate;

import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;
import com.dranetor.reports.reportdefinition.SpecialVarFieldType;
import com.dranetor.reports.reportdefinition.formulafunctions.SpecialVariableFieldFunction;

public class PrintStateFieldFunctionFactory implements FormulaFunctionFactory
{
   /**
    * Created before functionDefinitions exists, which does no harm because the constructor is
    * empty and the methods read the array only when called.
    */
   static private FormulaFunctionFactory instance = new PrintStateFieldFunctionFactory(); 
   
   /**
    * The order here fixes each function's index: PageNumber is 0 and DrillDownGroupLevel is 10, so
    * adding or reordering entries shifts the indexes that callers receive.
    */
   static private FormulaFunctionDefinition[] functionDefinitions =
     { 
       SpecialVariableFieldFunction.create("PageNumber", "pagenumber", 
                                      SpecialVarFieldType.pageNumber, false),
       SpecialVariableFieldFunction.create("TotalPageCount", "totalpagecount", 
                                      SpecialVarFieldType.totalPageCount, false),
       SpecialVariableFieldFunction.create("PageNofM", "pagenofm", 
                                      SpecialVarFieldType.pageNofM, false),
       SpecialVariableFieldFunction.create("RecordNumber", "recordnumber", 
                                      SpecialVarFieldType.recordNumber, false),
       SpecialVariableFieldFunction.create("GroupNumber", "groupnumber", 
                                      SpecialVarFieldType.groupNumber, false),
       SpecialVariableFieldFunction.create("RecordSelection", "recordselection", 
                                      SpecialVarFieldType.recordSelection, false),
       SpecialVariableFieldFunction.create("GroupSelection", "groupselection", 
                                      SpecialVarFieldType.groupSelection, false),
       SpecialVariableFieldFunction.create("InRepeatedGroupHeader", 
                                      "inrepeatedgroupheader", 
                                      SpecialVarFieldType.inRepeatedGroupHeader,
                                      false),
       SpecialVariableFieldFunction.create("OnFirstRecord", "onfirstrecord", 
                                      SpecialVarFieldType.onFirstRecord, false),
       SpecialVariableFieldFunction.create("OnLastRecord", "onlastrecord", 
                                      SpecialVarFieldType.onLastRecord, false),
        SpecialVariableFieldFunction.create("DrillDownGroupLevel",
                                       "drilldowngrouplevel", 
                                       SpecialVarFieldType.drillDownGroupLevel, 
                                       false)
     };
   
  
   /**
    * Private, so the only instance is the static one returned by getInstance.
    */
   private PrintStateFieldFunctionFactory()
   {      
   }
   
   
   static public FormulaFunctionFactory getInstance()
   {
      return instance;
   }
   
   public int getNFunctionInstances()
   {
      // Returns 11 for the current table, so valid indexes run from 0 to 10.
      return functionDefinitions.length;
   }

   /**
    * Get an instance of one of the print state functions.
    * @param ndx - The index of the function, < getNFunctionInstances()
    * @return - a Named Print State function
    * @precondition ndx >= 0 && ndx < getNFunctionInstances();
    */
   public FormulaFunctionDefinition getFunctionInstance(int ndx)
   {
      // An out-of-range index surfaces as ArrayIndexOutOfBoundsException, because the method does
      // no checking of its own.
      return functionDefinitions[ndx];
   }
   
}
