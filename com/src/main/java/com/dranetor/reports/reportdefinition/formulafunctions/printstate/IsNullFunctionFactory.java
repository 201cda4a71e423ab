/*
 * Defines PreviousIsNull and NextIsNull, two boolean formula functions that share their argument
 * handling in NullCheckFunction. They differ only in how getValue reads the field from the report
 * formula context. Validation demands that the single argument be a FieldDefinition that has a
 * previous or a next value. Evaluation returns true exactly when the value read is null. Both
 * functions are created once as static fields and handed out by index through a singleton factory.
 */
package com.dranetor.reports.reportdefinition.formulafunctions.printstate;

import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.formulas.FormulaClientException;
import com.dranetor.reports.formulas.FormulaEnvironment;
import com.dranetor.reports.formulas.FormulaFunction;
import com.dranetor.reports.formulas.FormulaFunctionArgumentDefinition;
import com.dranetor.reports.formulas.FormulaFunctionArgumentException;
import com.dranetor.reports.formulas.FormulaFunctionBase;
import com.dranetor.reports.formulas.FormulaFunctionCallException;
import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaValueReference;
import com.dranetor.reports.formulas.OperandField;
import com.dranetor.reports.formulas.OperandFieldReference;
import com.dranetor.reports.formulas.functions.CommonArguments;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.ReportFormulaContext;
import com.dranetor.reports.reportdefinition.formulafunctions.FormulaFunctionResources;

import org.apache.log4j.Logger;

/**
 * This class is a factory that instantiates the PreviousIsNull/NextIsNull functions
 *
 */
public class IsNullFunctionFactory implements FormulaFunctionFactory
{
    /**
     * Shared by both functions, whose debug output goes under the factory's class name.
     */
    private static final Logger LOGGER = Logger.getLogger(IsNullFunctionFactory.class);
    private IsNullFunctionFactory()
    {
    }

    /**
     * Public so code outside the factory can use these definitions directly; getFunctionInstance
     * returns these same objects.
     */
    public static FormulaFunction PREVIOUS_IS_NULL = new PreviousIsNullFunction();
    public static FormulaFunction NEXT_IS_NULL = new NextIsNullFunction();

    private static FormulaFunctionFactory INSTANCE = new IsNullFunctionFactory();

    public static FormulaFunctionFactory getInstance()
    {
        return INSTANCE;
    }

    public FormulaFunctionDefinition getFunctionInstance(int i)
    {
        // Index 0 is PreviousIsNull and 1 is NextIsNull. Any other index throws
        // IndexOutOfBoundsException, matching the count of 2.
        switch (i)
        {
            case 0:
                return PREVIOUS_IS_NULL;

            case 1:
                return NEXT_IS_NULL;

            default:
                throw new IndexOutOfBoundsException();
        }
    }

    public int getNFunctionInstances()
    {
        return 2;
    }

    private abstract static class NullCheckFunction extends FormulaFunctionBase
    {
        /**
         * A single argument of any field type; the validation below narrows it to a
         * FieldDefinition.
         */
        private static final FormulaFunctionArgumentDefinition[] ARGUMENTS =
        {
            CommonArguments.anyTypeOfField
        };

        /**
         * Always false, so the check only happens when evaluate queries the formula context.
         */
        public boolean allowCompileTimeEvaluation(FormulaValueReference[] arguments, FormulaEnvironment env)
        {
            return false;
        }

        public FormulaValueType validate(FormulaValueReference[] referenceArray, FormulaEnvironment formulaEnvironment)
            throws FormulaFunctionCallException
        {

            // The cast assumes the argument is a field reference, as the argument definition
            // requires.
            OperandFieldReference fieldArgument = (OperandFieldReference)referenceArray[0];

            OperandField opField = fieldArgument.getOperandField();

            if (opField instanceof FieldDefinition)
            {
                FieldDefinition field = (FieldDefinition)opField;
                // Either flag is enough for both functions, so a field with only a previous value
                // still validates for NextIsNull.
                if (field.hasPreviousValue() || field.hasNextValue())
                {
                    return FormulaValueType.bool;
                }
                else
                {
                    // Both errors point at argument 0, the field.
                    throw new FormulaFunctionArgumentException("JRC00002556",
                                                               "",
                                                               FormulaFunctionResources.getFactory(),
                                                               "FieldHasNoPrevOrNextValue",
                                                               0);
                }
            }
            else
            {
                throw new FormulaFunctionArgumentException("JRC00002557",
                                                           "",
                                                           FormulaFunctionResources.getFactory(),
                                                           "FieldRequiredHere",
                                                           0);
            }
        }

        public FormulaValue evaluate(FormulaValueReference[] argumentArray, FormulaEnvironment formulaEnvironment)
            throws FormulaFunctionCallException
        {
            OperandFieldReference fieldArgument = (OperandFieldReference)argumentArray[0];
            OperandField opField = fieldArgument.getOperandField();

            try
            {
                // The context is cast to ReportFormulaContext, and the subclass decides which
                // context method supplies the value.
                CrystalValue someCrystalValue = getValue(opField, (ReportFormulaContext) formulaEnvironment.getFormulaContext());
                if (LOGGER.isDebugEnabled())
                {
                    LOGGER.debug("The next value of field " +
                                 opField.getFormulaForm() +
                                 " is: " +
                                 someCrystalValue);
                }

                // Only a Java null counts as null; any object returned, whatever it holds, gives
                // false.
                return BooleanValue.fromBoolean(someCrystalValue == null);
            }
            catch (FormulaClientException ex)
            {
                // A client failure becomes an argument error at index 0 that carries the original
                // exception.
                throw new FormulaFunctionArgumentException("JRC00002559",
                                                           "",
                                                           ex,
                                                           0);
            }
        }

        /**
         * Implemented by each subclass to fetch the field's value; a FormulaClientException thrown
         * here is turned into the argument error above.
         */
        abstract CrystalValue getValue(OperandField field, ReportFormulaContext context)
            throws FormulaClientException;

        /**
         * Private, so only the nested subclasses in this factory can extend it.
         */
        private NullCheckFunction(String simpleName, String canonicalName)
        {
            super(simpleName,
                  canonicalName,
                  ARGUMENTS);
        }

    }

    private static class PreviousIsNullFunction extends NullCheckFunction
    {
        /**
         * Constructs a PreviousIsNullFunction.
         */
        private PreviousIsNullFunction()
        {
            super("PreviousIsNull",
                  "previousisnull");
        }

        CrystalValue getValue(final OperandField field, final ReportFormulaContext context)
            throws FormulaClientException
        {
            return context.getFieldValue(field);
        }
    }

    /**
     * Differs from PreviousIsNullFunction only in calling getNullSafeFieldValue instead of
     * getFieldValue.
     */
    private static class NextIsNullFunction extends NullCheckFunction
    {
        private NextIsNullFunction()
        {
            super("NextIsNull",
                  "nextisnull");
        }

        CrystalValue getValue(final OperandField field, final ReportFormulaContext context)
            throws FormulaClientException
        {
            return context.getNullSafeFieldValue(field);
        }
    }
}
