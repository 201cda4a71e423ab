/*
 * Implements groupinglevel, which maps a field to the 1-based position of the group whose sort
 * field is that exact field, or 0 when no group sorts by it. evaluate checks the argument, pulls
 * the report definition from the environment's formula client and scans the groups in index order.
 * The result type is always number, null arguments are refused and compile-time evaluation is
 * permitted.
 */
package com.dranetor.reports.reportdefinition.formulafunctions.documentproperty;

import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.formulas.FormulaEnvironment;
import com.dranetor.reports.formulas.FormulaFunctionArgumentDefinition;
import com.dranetor.reports.formulas.FormulaFunctionArgumentException;
import com.dranetor.reports.formulas.FormulaFunctionBase;
import com.dranetor.reports.formulas.FormulaFunctionCallException;
import com.dranetor.reports.formulas.FormulaValueReference;
import com.dranetor.reports.formulas.OperandField;
import com.dranetor.reports.formulas.OperandFieldReference;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.IGroupRegion;
import com.dranetor.reports.reportdefinition.IReportDefinition;
import com.dranetor.reports.reportdefinition.ReportFormulaClient;
import com.dranetor.reports.reportdefinition.formulafunctions.FormulaFunctionResources;

/**
 * Implementation of groupinglevel()
 */
public class GroupingLevelFunctions extends FormulaFunctionBase
{

    /**
     * Constructor
     */
    public GroupingLevelFunctions(String defaultName, String shortName, FormulaFunctionArgumentDefinition[] arguments)
    {
        super(defaultName, shortName, arguments);
    }
    
    /**
     * Compile Time eval should be allowed
     */
    @Override
    public boolean allowCompileTimeEvaluation(FormulaValueReference[] arguments, FormulaEnvironment environment)
    {
        return true;
    }
    
    /**
     * Null arguments are not allowed.
     */
    @Override
    public boolean allowNullArguments()
    {
        return false;
    }

    /**
     * @return true if the function applies to a page or group header/footer field
     */
    @Override
    public boolean isFieldValue()
    {
        return false;
    }

    /**
     * @return true if the function returns the value of a variable
     */
    @Override
    public boolean isVariableValue()
    {
        return false;
    }

    public FormulaValueType validate(FormulaValueReference[] arguments, FormulaEnvironment environment) throws FormulaFunctionCallException
    {
        return FormulaValueType.number;
    }

    public FormulaValue evaluate(FormulaValueReference[] arguments, FormulaEnvironment environment) throws FormulaFunctionCallException
    {
        // Check the argument is a field definition
        OperandField operandField = ((OperandFieldReference)arguments[0]).getOperandField();
        // A field operand that is not a FieldDefinition is rejected with the FieldRequiredHere
        // message, reported against argument index 0.
        if(!(operandField instanceof FieldDefinition))
        {
            String key = "FieldRequiredHere";
            throw new FormulaFunctionArgumentException("JRC00002545", "", FormulaFunctionResources.getFactory(), key, 0);
        }
        FieldDefinition field = (FieldDefinition)operandField;
        // Get the report definition.
        IReportDefinition reportDefinition = ((ReportFormulaClient) environment.getFormulaClient()).getReportDefinition();
        // With zero groups the loop is skipped and the result is 0.
        int groups = reportDefinition.getNGroups();            
        // Find the SortDefinition which sorts by the field in question
        for (int i = 0; i < groups; i++)
        {
            IGroupRegion group = reportDefinition.getGroupRegion(i);
            // This check runs only when the JVM has assertions enabled.
            assert group != null;
            // Compares by reference rather than equals, so a different FieldDefinition object
            // describing the same data does not match. If several groups sort by the field, the
            // lowest index wins.
            if (field == group.getSortDefinition().getSortField())
            {
                // Converts the 0-based index to a level. For example, with groups sorted by fields
                // A, B and C, passing B matches at i = 1 and returns 2.
                return NumberValue.fromLong(i+1);
            }
        }
        // Reached when no group sorts by the field, as for a field D in the A, B, C example.
        return NumberValue.fromLong(0);
    }
}
