/*
 * Defines GridRowColumnValue, a field-resolving formula function that maps a row or column name to
 * a field of the grid being formatted. It also tells the formula text updater when and how to
 * rewrite the function's arguments. resolveField accepts only a format formula whose report object
 * is a grid, and looks the name up in that grid's group. shouldUpdate approves rewriting only for
 * format formulas tied to the same GridGroup as the update context, and getUpdatedArguments then
 * returns just the first argument node. A static initializer builds the shared factory, the
 * function and the updatable-function array in a fixed order.
 */
package com.dranetor.reports.reportdefinition.formulafunctions.formatting;

import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.formulas.ExpressionNodeList;
import com.dranetor.reports.formulas.FieldFormulaFunctionBase;
import com.dranetor.reports.formulas.FormulaDefinitionBase;
import com.dranetor.reports.formulas.FormulaEnvironment;
import com.dranetor.reports.formulas.FormulaFunctionArgumentDefinition;
import com.dranetor.reports.formulas.FormulaFunctionCallException;
import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaTextUpdater;
import com.dranetor.reports.formulas.FormulaValueReference;
import com.dranetor.reports.formulas.FormulaValueTypeReference;
import com.dranetor.reports.formulas.FunctionNode;
import com.dranetor.reports.formulas.OperandField;
import com.dranetor.reports.formulas.functions.CommonArguments;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.FormatFormulaFieldDefinition;
import com.dranetor.reports.reportdefinition.FormulaFieldDefinitionBase;
import com.dranetor.reports.reportdefinition.GridGroup;
import com.dranetor.reports.reportdefinition.ReportObject;
import com.dranetor.reports.reportdefinition.formulafunctions.FormulaFunctionResources;

public class GridRowColumnValueFunctionFactory implements FormulaFunctionFactory, FormulaTextUpdater.FunctionArgumentUpdateInfoProvider
{
    private static GridRowColumnValueFunctionFactory instance;
    /**
     * This one function definition is returned for every index and is also listed as the factory's
     * only function with updatable arguments.
     */
    public static final FormulaTextUpdater.FunctionDefinitionWithUpdatableArguments gridRowColumnValueFunction;
    private static final FormulaTextUpdater.FunctionDefinitionWithUpdatableArguments[] functionsWithUpdatableArguments;
    
    private GridRowColumnValueFunctionFactory() {
    }
    
    public static GridRowColumnValueFunctionFactory getInstance() {
        return GridRowColumnValueFunctionFactory.instance;
    }
    
    @Override
    public int getNFunctionInstances() {
        return 1;
    }
    
    @Override
    public FormulaFunctionDefinition getFunctionInstance(final int functionNum) {
        // functionNum is ignored, so every index yields the same definition.
        return GridRowColumnValueFunctionFactory.gridRowColumnValueFunction;
    }
    
    @Override
    public FormulaTextUpdater.FunctionDefinitionWithUpdatableArguments[] getFunctionsWithUpdatableArguments() {
        // The array holds only gridRowColumnValueFunction. It is returned as is, so a caller could
        // modify the shared array.
        return GridRowColumnValueFunctionFactory.functionsWithUpdatableArguments;
    }
    
    static {
        GridRowColumnValueFunctionFactory.instance = new GridRowColumnValueFunctionFactory();
        // The function must be assigned before the next line builds the array. Otherwise the array
        // would hold null.
        gridRowColumnValueFunction = new GridRowColumnValueFunction();
        functionsWithUpdatableArguments = new FormulaTextUpdater.FunctionDefinitionWithUpdatableArguments[] { GridRowColumnValueFunctionFactory.gridRowColumnValueFunction };
    }
    
    /**
     * This function resolves to a field rather than computing a value. It also takes part in
     * argument updates when formula text is rewritten for a grid.
     */
    private static class GridRowColumnValueFunction extends FieldFormulaFunctionBase implements FormulaTextUpdater.FunctionDefinitionWithUpdatableArguments
    {
        private static final FormulaFunctionArgumentDefinition[] arguments;
        
        public GridRowColumnValueFunction() {
            // The static block of this nested class fills arguments before any constructor runs,
            // so super receives the one-entry argument list rather than null.
            super("GridRowColumnValue", "gridrowcolumnvalue", GridRowColumnValueFunction.arguments);
        }
        
        @Override
        public OperandField resolveField(final FormulaValueReference[] argumentValueReferences, final FormulaEnvironment environment) throws FormulaFunctionCallException {
            // This assumes the first argument holds a StringValue. A value of another type would
            // throw ClassCastException here, not the function-call exception.
            final String columnName = ((StringValue)argumentValueReferences[0].getFormulaValue()).getString();
            FieldDefinition fieldDefinition = null;
            // This cast assumes the environment's formula is a FormulaFieldDefinitionBase. Other
            // formula types throw ClassCastException.
            final FormulaFieldDefinitionBase formulaFieldDefinitionBase = (FormulaFieldDefinitionBase)environment.getFormula();
            if (formulaFieldDefinitionBase instanceof FormatFormulaFieldDefinition) {
                final ReportObject reportObjectBeingFormatted = ((FormatFormulaFieldDefinition)formulaFieldDefinitionBase).getReportObjectBeingFormatted();
                if (reportObjectBeingFormatted != null && reportObjectBeingFormatted.isGridObject()) {
                    final GridGroup gridGroup = reportObjectBeingFormatted.getGridGroup();
                    // The grid's group searches for the field by the given name. A null result
                    // falls through to the shared error below.
                    fieldDefinition = gridGroup.findField(columnName);
                    if (fieldDefinition != null) {
                        return fieldDefinition;
                    }
                }
            }
            // All failure paths end here with the same NoGrid error: the formula is not a format
            // formula, it has no report object, the object is not a grid, or no field matches.
            throw new FormulaFunctionCallException("JRC00002550", "", FormulaFunctionResources.getFactory(), "NoGrid");
        }
        
        @Override
        public boolean shouldUpdate(final FormulaDefinitionBase formula, final FormulaTextUpdater.FunctionArgumentUpdateContext context) {
            if (!(formula instanceof FormatFormulaFieldDefinition)) {
                return false;
            }
            if (!(context instanceof GridGroup.UpdateInGridObjectContext)) {
                return false;
            }
            final FormatFormulaFieldDefinition formatFormulaFieldDefinition = (FormatFormulaFieldDefinition)formula;
            if (formatFormulaFieldDefinition.getReportObjectBeingFormatted() == null) {
                return false;
            }
            final GridGroup.UpdateInGridObjectContext updateInGridObjectContext = (GridGroup.UpdateInGridObjectContext)context;
            // Rewriting applies only when the formatted object's grid group is the very object
            // named by the context, compared by identity rather than equals.
            return formatFormulaFieldDefinition.getReportObjectBeingFormatted().getGridGroup() == updateInGridObjectContext.getGridGroup();
        }
        
        @Override
        public ExpressionNodeList getUpdatedArguments(final FunctionNode function, final FormulaTextUpdater.FunctionArgumentUpdateContext context) {
            // These assertions check that the node calls this function and has exactly as many
            // arguments as the definition, which is one.
            CrystalAssert.ASSERT(function.getName().equalsIgnoreCase(this.getIdentifier()));
            CrystalAssert.ASSERT(function.size() == this.getArguments().length);
            final ExpressionNodeList updatedArguments = new ExpressionNodeList();
            // The result is a new list that reuses the first argument node itself. This holds the
            // function to its single row-or-column name.
            updatedArguments.add(function.get(0));
            return updatedArguments;
        }
        
        static {
            // The one argument, rowOrColumnName, is string-typed and has a default written as
            // formula text.
            arguments = new FormulaFunctionArgumentDefinition[] { new CommonArguments("rowOrColumnName", FormulaValueTypeReference.stringValue, "\"\"") };
        }
    }
}
