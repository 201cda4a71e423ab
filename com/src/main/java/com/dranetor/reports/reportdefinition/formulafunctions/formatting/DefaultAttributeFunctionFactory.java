/*
 * Supplies one argument-less formula function, DefaultAttribute, whose result comes from the
 * formula currently being evaluated rather than from its arguments. validate fixes the result type
 * from the kind of formula held by the environment: a number for conditional group-sort formulas,
 * or the required type of a format formula. evaluate runs validate first and then reads the
 * matching default: the group-sort formula's default value, or the default attribute value of the
 * format formula's FormatProperty. Any other client or formula kind makes both methods throw
 * FormulaFunctionCallException.
 */
package com.dranetor.reports.reportdefinition.formulafunctions.formatting;

import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.formulas.FormulaClientException;
import com.dranetor.reports.formulas.FormulaDefinitionBase;
import com.dranetor.reports.formulas.FormulaEnvironment;
import com.dranetor.reports.formulas.FormulaFunctionBase;
import com.dranetor.reports.formulas.FormulaFunctionCallException;
import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaValueReference;
import com.dranetor.reports.formulas.functions.CommonArguments;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;
import com.dranetor.reports.reportdefinition.ConditionalGroupSortFormulaFieldDefinition;
import com.dranetor.reports.reportdefinition.FormatFormulaFieldDefinition;
import com.dranetor.reports.reportdefinition.FormatProperty;
import com.dranetor.reports.reportdefinition.ReportFormulaClient;
import com.dranetor.reports.reportdefinition.formulafunctions.FormulaFunctionResources;

public final class DefaultAttributeFunctionFactory implements FormulaFunctionFactory
{
    private static DefaultAttributeFunctionFactory instance = new DefaultAttributeFunctionFactory();
    /**
     * This is the one shared definition that every index lookup returns. It is public so callers
     * can refer to it directly.
     */
    public static final FormulaFunctionDefinition defaultAttributeFunction = new DefaultAttributeFunction();
    
    private DefaultAttributeFunctionFactory() {
    }
    
    public static FormulaFunctionFactory getInstance() {
        return DefaultAttributeFunctionFactory.instance;
    }
    
    @Override
    public int getNFunctionInstances() {
        // The factory exposes exactly one function.
        return 1;
    }
    
    @Override
    public FormulaFunctionDefinition getFunctionInstance(final int functionNum) {
        // functionNum is ignored, so any index, even a negative one, returns the same definition.
        return DefaultAttributeFunctionFactory.defaultAttributeFunction;
    }
    
    /**
     * The function takes no arguments. Its type and value depend only on the environment's formula
     * client and formula.
     */
    private static class DefaultAttributeFunction extends FormulaFunctionBase
    {
        public DefaultAttributeFunction() {
            // The display name is DefaultAttribute, with the lowercase identifier and
            // CommonArguments.noArguments as the argument list.
            super("DefaultAttribute", "defaultattribute", CommonArguments.noArguments);
        }
        
        @Override
        public boolean allowCompileTimeEvaluation(final FormulaValueReference[] argumentValueReferences, final FormulaEnvironment environment) {
            // This always returns false, so a call is never folded at compile time. The value must
            // be read from the environment's formula when evaluate runs.
            return false;
        }
        
        @Override
        public FormulaValueType validate(final FormulaValueReference[] argumentValueReferences, final FormulaEnvironment environment) throws FormulaFunctionCallException {
            // The function only works under a ReportFormulaClient. Any other client, including one
            // from a non-report context, fails here before the formula is inspected.
            if (!(environment.getFormulaClient() instanceof ReportFormulaClient)) {
                throw new FormulaFunctionCallException("JRC00002547", "", FormulaFunctionResources.getFactory(), "NoDefaultAttribute");
            }
            final FormulaDefinitionBase formula = environment.getFormula();
            FormulaValueType returnValueType = null;
            // The order of the checks matters only if a formula could match both types. A
            // group-sort formula gets a fixed number type, while a format formula supplies its own
            // required type.
            if (formula instanceof ConditionalGroupSortFormulaFieldDefinition) {
                returnValueType = FormulaValueType.number;
            }
            else if (formula instanceof FormatFormulaFieldDefinition) {
                returnValueType = ((FormatFormulaFieldDefinition)formula).getRequiredFormulaValueType();
            }
            else {
                // Any formula that is neither a group-sort formula nor a format formula is
                // rejected with the same resource key, NoDefaultAttribute.
                throw new FormulaFunctionCallException("JRC00002548", "", FormulaFunctionResources.getFactory(), "NoDefaultAttribute");
            }
            return returnValueType;
        }
        
        @Override
        public FormulaValue evaluate(final FormulaValueReference[] argumentValueReferences, final FormulaEnvironment environment) throws FormulaFunctionCallException {
            // Re-running validate repeats the client and formula-kind checks at run time. After it
            // returns, the formula is known to be one of the two accepted kinds, which makes the
            // cast in the else branch sound.
            this.validate(argumentValueReferences, environment);
            final FormulaDefinitionBase formula = environment.getFormula();
            FormulaValue formulaValue = null;
            if (formula instanceof ConditionalGroupSortFormulaFieldDefinition) {
                formulaValue = ((ConditionalGroupSortFormulaFieldDefinition)formula).getDefaultValue();
            }
            else {
                // validate has already thrown for every other formula kind, so only a format
                // formula can reach this branch.
                assert formula instanceof FormatFormulaFieldDefinition;
                final FormatProperty formatProperty = ((FormatFormulaFieldDefinition)formula).getFormatProperty();
                try {
                    // A FormulaClientException from the format property is wrapped as the cause of
                    // a FormulaFunctionCallException, so callers see only the function-call
                    // exception type.
                    formulaValue = formatProperty.getDefaultAttributeValue();
                }
                catch (FormulaClientException ex) {
                    throw new FormulaFunctionCallException("JRC00002549", "", ex);
                }
            }
            return formulaValue;
        }
    }
}
