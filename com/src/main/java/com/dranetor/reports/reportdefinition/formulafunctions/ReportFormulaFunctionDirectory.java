/*
 * Gathers formula function factories into one fixed static array and hands it out through a single
 * directory object created when the class loads. Callers get that object from getInstance, then
 * read getFactories for the factory list and getIdentifier for the directory's constant name. Both
 * the instance and the array are static, so every caller shares the same directory and the same
 * array.
 */
package com.dranetor.reports.reportdefinition.formulafunctions;

import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;
import com.dranetor.reports.formulas.functions.FunctionDirectoryWithFactories;
import com.dranetor.reports.reportdefinition.formulafunctions.alerts.AlertsFunctionFactory;
import com.dranetor.reports.reportdefinition.formulafunctions.dateandtime.ReportTimerFunctionFactory;
import com.dranetor.reports.reportdefinition.formulafunctions.daterange.ReportDateRangeFunctionsFactory;
import com.dranetor.reports.reportdefinition.formulafunctions.documentproperty.DocumentPropertyFieldFunctionFactory;
import com.dranetor.reports.reportdefinition.formulafunctions.documentproperty.GroupingLevelFunctionFactory;
import com.dranetor.reports.reportdefinition.formulafunctions.evaluationtime.EvaluateAfterFunctionFactory;
import com.dranetor.reports.reportdefinition.formulafunctions.evaluationtime.EvaluationTimeFunctionFactory;
import com.dranetor.reports.reportdefinition.formulafunctions.formatting.AMPMTypeFunctionFactory;
import com.dranetor.reports.reportdefinition.formulafunctions.formatting.AlignmentTypeFunctionFactory;
import com.dranetor.reports.reportdefinition.formulafunctions.formatting.BooleanOutputTypeFunctionFactory;
import com.dranetor.reports.reportdefinition.formulafunctions.formatting.CalendarTypeFunctionFactory;
import com.dranetor.reports.reportdefinition.formulafunctions.formatting.ColourFunctionFactory;
import com.dranetor.reports.reportdefinition.formulafunctions.formatting.CurrencyPositionFunctionFactory;
import com.dranetor.reports.reportdefinition.formulafunctions.formatting.CurrencySymbolFunctionFactory;
import com.dranetor.reports.reportdefinition.formulafunctions.formatting.CurrentFieldValueFunctionFactory;
import com.dranetor.reports.reportdefinition.formulafunctions.formatting.DateOrderFunctionFactory;
import com.dranetor.reports.reportdefinition.formulafunctions.formatting.DateTimeOrderFunctionFactory;
import com.dranetor.reports.reportdefinition.formulafunctions.formatting.DayOfWeekEnclosureFunctionFactory;
import com.dranetor.reports.reportdefinition.formulafunctions.formatting.DayOfWeekPositionFunctionFactory;
import com.dranetor.reports.reportdefinition.formulafunctions.formatting.DayOfWeekTypeFunctionFactory;
import com.dranetor.reports.reportdefinition.formulafunctions.formatting.DayTypeFunctionFactory;
import com.dranetor.reports.reportdefinition.formulafunctions.formatting.DefaultAttributeFunctionFactory;
import com.dranetor.reports.reportdefinition.formulafunctions.formatting.EraTypeFunctionFactory;
import com.dranetor.reports.reportdefinition.formulafunctions.formatting.FontStyleFunctionFactory;
import com.dranetor.reports.reportdefinition.formulafunctions.formatting.GridRowColumnValueFunctionFactory;
import com.dranetor.reports.reportdefinition.formulafunctions.formatting.HourTypeFunctionFactory;
import com.dranetor.reports.reportdefinition.formulafunctions.formatting.LineStyleFunctionFactory;
import com.dranetor.reports.reportdefinition.formulafunctions.formatting.MinuteTypeFunctionFactory;
import com.dranetor.reports.reportdefinition.formulafunctions.formatting.MonthTypeFunctionFactory;
import com.dranetor.reports.reportdefinition.formulafunctions.formatting.NegativeTypeFunctionFactory;
import com.dranetor.reports.reportdefinition.formulafunctions.formatting.SecondTypeFunctionFactory;
import com.dranetor.reports.reportdefinition.formulafunctions.formatting.TextInterpretationTypeFunctionFactory;
import com.dranetor.reports.reportdefinition.formulafunctions.formatting.TextReadingOrderFunctionFactory;
import com.dranetor.reports.reportdefinition.formulafunctions.formatting.TimeBaseFunctionFactory;
import com.dranetor.reports.reportdefinition.formulafunctions.formatting.WindowsDefaultTypeFunctionFactory;
import com.dranetor.reports.reportdefinition.formulafunctions.formatting.YearTypeFunctionFactory;
import com.dranetor.reports.reportdefinition.formulafunctions.groupSortOrder.GroupSortOrderFunctionFactory;
import com.dranetor.reports.reportdefinition.formulafunctions.groupname.GroupNameFieldFunctionFactory;
import com.dranetor.reports.reportdefinition.formulafunctions.printstate.CountHierarchicalChildrenFunctionFactory;
import com.dranetor.reports.reportdefinition.formulafunctions.printstate.HierarchyLevelFunctionFactory;
import com.dranetor.reports.reportdefinition.formulafunctions.printstate.IsNullFunctionFactory;
import com.dranetor.reports.reportdefinition.formulafunctions.printstate.NextFunctionFactory;
import com.dranetor.reports.reportdefinition.formulafunctions.printstate.NextValueFunctionFactory;
import com.dranetor.reports.reportdefinition.formulafunctions.printstate.PreviousFunctionFactory;
import com.dranetor.reports.reportdefinition.formulafunctions.printstate.PreviousValueFunctionFactory;
import com.dranetor.reports.reportdefinition.formulafunctions.printstate.PrintStateFieldFunctionFactory;
import com.dranetor.reports.reportdefinition.formulafunctions.string.ToTextFunctionFactory;
import com.dranetor.reports.reportdefinition.formulafunctions.string.ToWordsFunctionFactory;
import com.dranetor.reports.reportdefinition.formulafunctions.summary.SummaryFieldFunctionFactory;

/**
 * A directory of Formula Functions dealing with Report based fields (or anything else related to the Report Definition)
 */
public class ReportFormulaFunctionDirectory extends FunctionDirectoryWithFactories
{
   /**
    * Created eagerly during class initialization, and before the factories array below, because
    * static initializers run in textual order. While this constructor runs, the factories field is
    * still null.
    */
   private static ReportFormulaFunctionDirectory INSTANCE = new ReportFormulaFunctionDirectory();

   /**
    * Filled once at class initialization from each factory class's own getInstance. The directory
    * offers only the factories listed here, so a new factory must be added to this array to be
    * returned by getFactories. The directory keeps the listed order, since the array is returned
    * exactly as built.
    */
   private static FormulaFunctionFactory[] factories = {
         CurrentFieldValueFunctionFactory.getInstance(),
         DefaultAttributeFunctionFactory.getInstance(),
         GridRowColumnValueFunctionFactory.getInstance(),
         ColourFunctionFactory.getInstance(),
         AlignmentTypeFunctionFactory.getInstance(),
         AMPMTypeFunctionFactory.getInstance(),
         BooleanOutputTypeFunctionFactory.getInstance(),
         CalendarTypeFunctionFactory.getInstance(),
         CurrencyPositionFunctionFactory.getInstance(),
         CurrencySymbolFunctionFactory.getInstance(),
         DateOrderFunctionFactory.getInstance(),
         DateTimeOrderFunctionFactory.getInstance(),
         DayOfWeekEnclosureFunctionFactory.getInstance(),
         DayOfWeekPositionFunctionFactory.getInstance(),
         DayOfWeekTypeFunctionFactory.getInstance(),
         DayTypeFunctionFactory.getInstance(),
         EraTypeFunctionFactory.getInstance(),
         FontStyleFunctionFactory.getInstance(),
         HourTypeFunctionFactory.getInstance(),
         LineStyleFunctionFactory.getInstance(),
         MinuteTypeFunctionFactory.getInstance(),
         MonthTypeFunctionFactory.getInstance(),
         NegativeTypeFunctionFactory.getInstance(),
         SecondTypeFunctionFactory.getInstance(),
         TextInterpretationTypeFunctionFactory.getInstance(),
         TextReadingOrderFunctionFactory.getInstance(),
         TimeBaseFunctionFactory.getInstance(),
         WindowsDefaultTypeFunctionFactory.getInstance(),
         YearTypeFunctionFactory.getInstance(),
         DocumentPropertyFieldFunctionFactory.getInstance(),
         GroupingLevelFunctionFactory.getInstance(),
         EvaluationTimeFunctionFactory.getInstance(),
         EvaluateAfterFunctionFactory.getInstance(),
         NextFunctionFactory.getInstance(),
         NextValueFunctionFactory.getInstance(),
         PreviousFunctionFactory.getInstance(),
         PreviousValueFunctionFactory.getInstance(),
         IsNullFunctionFactory.getInstance(),
         PrintStateFieldFunctionFactory.getInstance(),
         HierarchyLevelFunctionFactory.getInstance(),
         CountHierarchicalChildrenFunctionFactory.getInstance(),
         SummaryFieldFunctionFactory.getInstance(),
         GroupNameFieldFunctionFactory.getInstance(),
         
         ToTextFunctionFactory.getInstance(),
         ToWordsFunctionFactory.getInstance(),
         AlertsFunctionFactory.getInstance(),
         GroupSortOrderFunctionFactory.getInstance(),
         ReportDateRangeFunctionsFactory.getInstance(),
         ReportTimerFunctionFactory.getInstance()
   };


   /**
    * Being private, this constructor allows only the INSTANCE field to create a directory. It must
    * not read the factories field: it runs during the INSTANCE initializer, when factories has not
    * yet been assigned, so any read here would see null.
    */
   private ReportFormulaFunctionDirectory()
   {
   }

   /**
    * Returns the object created at class load rather than a new one on each call. Every caller
    * therefore works with the same directory and the same factory array.
    */
   public static ReportFormulaFunctionDirectory getInstance()
   {
      return INSTANCE ;
   }

   public String getIdentifier()
   {
      // The identifier is a constant string, so it does not depend on the instance or on the
      // contents of the factories array.
      return "ReportFormulaFunctionDirectory" ;
   }

   @Override
   public FormulaFunctionFactory[] getFactories()
   {
      // Hands back the shared static array itself, not a copy. Any element a caller replaces
      // changes the list seen by every later call on this directory.
      return factories ;
   }
}
