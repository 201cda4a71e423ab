/*
 * Wraps formula text as a custom function definition. It reuses the shared base for holding the
 * text, compiling and reporting the result type, and identifies itself by a fixed formula form.
 */
package com.dranetor.reports.formulas;

import com.dranetor.reports.common.value.FormulaValueType;

import java.util.HashSet;
import java.util.Set;

/**
 * Used by the TestEvaluator class
 */
public class TestCustomFunction extends TestFormulaBase  implements CustomFunctionDefinition {

	/**
	 * Public constructor
     * @param formulaService the formulaService
     * @param formulaText the formulaText
     * @param syntax the syntax
     */
    public TestCustomFunction(final FormulaService formulaService, final String formulaText, final FormulaInfo.Syntax syntax ) {
		super(formulaService, formulaText, syntax);
	}
	

	public String getFormulaForm() {
		return "TestCustomFunction";
	}

	public boolean isCustomFunction() {
		return true;
	}
	
    public Set<FormulaValueType> getAllowedFormulaValueTypes() {
    	// A new set is built on each call, so a caller can change it without affecting later
    	// calls. It holds the four types unknown, unknownArray, unknownRange and
    	// unknownRangeArray.
    	Set<FormulaValueType> set = new HashSet<FormulaValueType>();
    	set.add(FormulaValueType.unknown);
    	set.add(FormulaValueType.unknownArray);
    	set.add(FormulaValueType.unknownRange);
    	set.add(FormulaValueType.unknownRangeArray);
		return set;
	}
}
