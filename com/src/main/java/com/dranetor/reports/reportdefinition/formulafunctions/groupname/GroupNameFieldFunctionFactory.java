/*
 * Provides two overloads of the GroupName formula function, both of which resolve to an operand
 * field rather than computing a value. Each overload takes a field as its first argument. The
 * conditional form also takes a condition string and turns it into a group index for fields of a
 * few value types, while the plain form always uses index 0. Both then call findGroupField, which
 * asks the report's formula client for the matching group-name field and turns a missing group
 * into a call error. A shared singleton factory exposes the two definitions at indexes 0 and 1.
 */
package com.dranetor.reports.reportdefinition.formulafunctions.groupname;

import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.formulas.FieldFormulaFunctionBase;
import com.dranetor.reports.formulas.FormulaEnvironment;
import com.dranetor.reports.formulas.FormulaFunctionArgumentDefinition;
import com.dranetor.reports.formulas.FormulaFunctionArgumentException;
import com.dranetor.reports.formulas.FormulaFunctionCallException;
import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaValueReference;
import com.dranetor.reports.formulas.FormulaValueTypeReference;
import com.dranetor.reports.formulas.OperandField;
import com.dranetor.reports.formulas.OperandFieldReference;
import com.dranetor.reports.formulas.functions.CommonArguments;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;
import com.dranetor.reports.reportdefinition.AreaPair;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.GroupOptionsHelper;
import com.dranetor.reports.reportdefinition.ReportFormulaClient;
import com.dranetor.reports.reportdefinition.formulafunctions.FormulaFunctionResources;

/**
 * This class represents the Crystal Formula Function GroupName.
 *
 */
public class GroupNameFieldFunctionFactory implements FormulaFunctionFactory
{
    /**
     * Private, so the only instance is INSTANCE.
     */
    private GroupNameFieldFunctionFactory()
    {
    }

    /**
     * First argument for both overloads. It accepts a field of any type, but resolution later
     * casts its operand field to FieldDefinition.
     */
    private static final FormulaFunctionArgumentDefinition CONDITION_FIELD_ARGUMENT =
        new CommonArguments("condFld",
                            FormulaValueTypeReference.anyField);

    /**
     * Created before FUNCTIONS is assigned. This works because the constructor never reads
     * FUNCTIONS, and the getters only read it once class initialization has finished.
     */
    private static FormulaFunctionFactory INSTANCE = new GroupNameFieldFunctionFactory();

    public static FormulaFunctionFactory getInstance()
    {
        return INSTANCE;
    }

    public int getNFunctionInstances()
    {
        return FUNCTIONS.length;
    }

    /**
     * Index 0 gives the conditional form and 1 the plain form; any other index throws
     * ArrayIndexOutOfBoundsException from the array access.
     */
    public FormulaFunctionDefinition getFunctionInstance(int varIndex)
    {
        return FUNCTIONS[varIndex];
    }

    private static FormulaFunctionDefinition[] FUNCTIONS =
    {
        new ConditionalGroupNameFunction(),
        new GroupNameFunction()
    };

    private static class ConditionalGroupNameFunction extends FieldFormulaFunctionBase
    {
        private static final FormulaFunctionArgumentDefinition CONDITION_ARGUMENT =
            new CommonArguments("cond",
                                FormulaValueTypeReference.stringValue,
                                "\"\"");
        private static final FormulaFunctionArgumentDefinition[] ARGUMENTS =
        {
            CONDITION_FIELD_ARGUMENT,
            CONDITION_ARGUMENT,
        };

        public ConditionalGroupNameFunction()
        {
            super("GroupName",
                  "groupname",
                  ARGUMENTS);
        }

        public OperandField resolveOperandField(FormulaValueReference[] argumentArray, FormulaEnvironment formulaEnvironment)
            throws FormulaFunctionCallException
        {
            // The casts assume the field argument's operand field is a FieldDefinition; any other
            // kind fails with ClassCastException.
            OperandFieldReference fieldArgument = (OperandFieldReference)argumentArray[0];
            FieldDefinition fieldDefinition = (FieldDefinition)fieldArgument.getOperandField();

            // The second argument is cast to StringValue, so it must already be a string at this
            // point.
            StringValue conditionField = (StringValue)argumentArray[1].getFormulaValue();
            String conditionString = conditionField.getString();

            int groupIndex = 0;
            // Only the four value-type codes in the cases accept a condition string; every other
            // type is rejected, whatever the string holds.
            switch (fieldDefinition.getFormulaValueType().value())
            {
                // value types that allow a grouping condition string
                case 8:
                case 9:
                case 10:
                case 15:
                    try
                    {
                        // The helper maps the condition text, for the field's value type, to the
                        // group index that is later passed to findGroupField.
                        groupIndex = GroupOptionsHelper.getGroupingCondition(conditionString,
                                                                             fieldDefinition.getFormulaValueType().toValueType());
                    }
                    catch (IllegalArgumentException e)
                    {
                        // A condition the helper rejects with IllegalArgumentException is reported
                        // against argument 1, the condition string.
                        throw new FormulaFunctionArgumentException("JRC00002552",
                                                                   "",
                                                                   FormulaFunctionResources.getFactory(),
                                                                   "InvalidGroupingConditionString",
                                                                   1);
                    }
                    break;

                default:
                    throw new FormulaFunctionArgumentException("JRC00002553",
                                                               "",
                                                               FormulaFunctionResources.getFactory(),
                                                               "GroupingConditionStringNotAllowed",
                                                               1);
            }
            return findGroupField(formulaEnvironment, fieldDefinition, groupIndex);
        }     }

    private static class GroupNameFunction extends FieldFormulaFunctionBase
    {
        private static final FormulaFunctionArgumentDefinition[] ARGUMENTS = { CONDITION_FIELD_ARGUMENT };
        public GroupNameFunction()
        {
            super("GroupName",
                  "groupname",
                  ARGUMENTS);
        }

        public OperandField resolveOperandField(FormulaValueReference[] argumentArray, FormulaEnvironment formulaEnvironment)
            throws FormulaFunctionCallException
        {
            OperandFieldReference fieldArgument = (OperandFieldReference)argumentArray[0];
            FieldDefinition fieldDefinition = (FieldDefinition)fieldArgument.getOperandField();
            // Without a condition, the lookup uses group index 0.
            return findGroupField(formulaEnvironment, fieldDefinition, 0);
        }     }

    /**
     * Shared by both overloads. The formula client must be a ReportFormulaClient or the cast
     * fails, and a NotFoundException from the group lookup becomes a FormulaFunctionCallException
     * saying no group matches the field.
     */
    static final OperandField findGroupField(FormulaEnvironment formulaEnvironment, FieldDefinition fieldDefinition, int groupIndex)
        throws FormulaFunctionCallException
    {
        OperandField result;
        try
        {
            ReportFormulaClient reportClient = (ReportFormulaClient)formulaEnvironment.getFormulaClient();
            result = reportClient.getGroupNameField(fieldDefinition, groupIndex);
        }
        catch (AreaPair.GroupAreaPair.NotFoundException notFound)
        {
            throw new FormulaFunctionCallException("JRC00002551",
                                                   "",
                                                   FormulaFunctionResources.getFactory(),
                                                   "NoGroupMatchesField");
        }
        return (result);
    }
}
