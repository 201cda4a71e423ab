package com.dranetor.reports.formulas;

import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;

import java.util.HashSet;
import java.util.Set;

/**
 * A TestFormula object represents a generic test FormulaDefinition.   
 */
public class TestFormula extends TestFormulaBase implements FormulaDefinition {


    /**
     * Public constructor 
     * @param formulaService FormulaService object
     * @param formulaText text of the formula to be parsed and simplified
     * @param syntax the language used in formula 
     */
    public TestFormula(final FormulaService formulaService, final String formulaText, final FormulaInfo.Syntax syntax) {
		super(formulaService, formulaText, syntax);
	}

    /* (non-Javadoc)
     * @see com.dranetor.reports.formulas.FormulaDefinition#getFormulaForm()
     */
    public String getFormulaForm() {
		return "{@Test Formula}";
	}

    /* (non-Javadoc)
     * @see com.dranetor.reports.formulas.FormulaDefinition#isCustomFunction()
     */
    public boolean isCustomFunction() {
		return false;
	}


    /* (non-Javadoc)
     * @see com.dranetor.reports.formulas.FormulaDefinition#evaluate(com.dranetor.reports.formulas.FormulaContext)
     */
    public FormulaValue evaluate(final FormulaContext context) throws FormulaException {
		// Evaluation goes through the service, so it assumes compile has already run or that the
		// service handles that.
		return formulaService.evaluate(this, context);
	}
    
    public Set<FormulaValueType> getAllowedFormulaValueTypes() {
    	Set<FormulaValueType> allowedTypes = new HashSet<FormulaValueType>();
    	// The allowed types contain only getRequiredFormulaValueType(), which is unknown here.
    	allowedTypes.add(getRequiredFormulaValueType());
		return allowedTypes;
	}
}
