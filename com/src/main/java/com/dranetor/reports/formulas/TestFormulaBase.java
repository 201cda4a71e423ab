/*
 * Shared base for test formulas and custom functions. The constructor builds a FormulaInfo bound
 * to the given service and to this definition, then loads the text with its syntax. Compiling is
 * passed to the same service, and the result type is read back from the FormulaInfo.
 */
package com.dranetor.reports.formulas;

import com.dranetor.reports.common.value.FormulaValueType;

/**
 * This is base class for Test formulas and custom functions
 */
public abstract class TestFormulaBase implements FormulaDefinitionBase {

    /**
     * Package-private so that subclasses such as TestFormula can call the service directly.
     */
    FormulaService formulaService;
	FormulaInfo formulaInfo;

	
	public TestFormulaBase(final FormulaService formulaService, final String formulaText, final FormulaInfo.Syntax syntax) {
		this.formulaService = formulaService;
		this.formulaInfo = new FormulaInfo(this.formulaService, this);
		formulaInfo.setText(formulaText, syntax);
	}

	/**
	 * required for FormulaDefinitionBase
	 */
    public FormulaInfo getFormulaInfo() {
    	return formulaInfo;
	}

    /* (non-Javadoc)
     * @see com.dranetor.reports.formulas.FormulaDefinitionBase#compile(com.dranetor.reports.formulas.FormulaContext)
     */
    public void compile(final FormulaContext context) throws FormulaException {
    	formulaService.compile(this, context);
	}
	
    /* (non-Javadoc)
     * @see com.dranetor.reports.formulas.FormulaDefinitionBase#formulaInfoUpdated()
     */
    public void formulaInfoUpdated() {
	}

    /**
     * Unknown puts no fixed type on the result, and TestFormula builds its single allowed type
     * from this value.
     */
    public FormulaValueType getRequiredFormulaValueType() {
		return FormulaValueType.unknown;
	}

    public FormulaValueType getFormulaValueType() {
    	return formulaInfo.getFormulaValueType();
	}

}
