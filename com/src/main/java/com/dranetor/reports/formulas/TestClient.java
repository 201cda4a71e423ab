package com.dranetor.reports.formulas;

import com.dranetor.reports.common.StringComparisonMethod;
import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.CurrencyValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.StringValue;

import java.util.Locale;

/**
 * The class is used to resolve field references in formulas or custom functions
 * and also stores the global variables that may be defined by formulas. The test
 * evaluators use this class in order to cooperate with FormulaService. 
 * A TestFormula is created by TestClient, and its value depends on the
 * TestOperandField values held in the TestContext. 
 */
public class TestClient implements FormulaClient {

    /**
     * Null until setFormulaService is called with a non-null service; getFormulaContext checks it
     * before using testFormula.
     */
    private FormulaService formulaService;
	private final FormulaVariableManager globalVariableManager = new FormulaVariableManager();

		
	private static final String numberFormulaForm = "{Test.Number}";
	private static final String currencyFormulaForm = "{Test.Currency}"; 
	private static final String booleanFormulaForm = "{Test.Boolean}";
	private static final String stringFormulaForm = "{Test.String}";
	private static final String testFormulaForm = "{@Test Formula}";	
	private static final TestOperandField numberField =
		new TestOperandField(numberFormulaForm, FormulaValueType.number);
	private static final TestOperandField currencyField =
		new TestOperandField(currencyFormulaForm, FormulaValueType.currency);
	private static final TestOperandField booleanField =
		new TestOperandField(booleanFormulaForm, FormulaValueType.bool);
	private static final TestOperandField stringField =
		new TestOperandField(stringFormulaForm, FormulaValueType.string);
		
	private TestFormula testFormula;
	/**
	 * Static, so every TestClient shares one set of field values; each constructor call writes the
	 * same four entries again, and the test formula's value is stored here too.
	 */
	private static final TestContext context = new TestContext();
	
	public TestClient() {
        // The currency field holds 42, so the built-in test formula "{Test.Currency} * 0.1"
        // evaluates to about 4.2.
        context.setCurValue(numberField, NumberValue.fromLong(1));
        context.setCurValue(currencyField, CurrencyValue.fromLong(42));
        context.setCurValue(booleanField, BooleanValue.TRUE);
        context.setCurValue(stringField, StringValue.fromString("Hello, world!"));
	}

	public FormulaService getFormulaService() {
		return formulaService;
	}

	/**
	 * Sets the service and, if it is not null, creates and compiles the test formula.
	 */
	public void setFormulaService(FormulaService service) {
		formulaService = service;
		if (formulaService != null) {
			// The test formula is rebuilt each time a non-null service is set. A compile failure
			// is swallowed, so a formula that does not compile is still returned for "{@Test
			// Formula}".
			testFormula = new TestFormula(formulaService, "{Test.Currency} * 0.1", FormulaInfo.Syntax.crystalSyntax);
			try {
				testFormula.compile(NullFormulaContext.instance);
			} catch (FormulaException e) {
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.dranetor.reports.formulas.FormulaClient#getGlobalVariableManager()
	 */
	public FormulaVariableManager getGlobalVariableManager() {
		return globalVariableManager;
	}

	/* (non-Javadoc)
	 * @see com.dranetor.reports.formulas.FormulaClient#getStringComparisonMethod()
	 */
	public StringComparisonMethod getStringComparisonMethod() {
		// Field names are resolved with exact String.equals below, so this case-insensitive
		// setting does not apply to field lookup.
		return StringComparisonMethod.caseInsensitive;
	}

	/* (non-Javadoc)
	 * @see com.dranetor.reports.formulas.FormulaClient#getFieldByFormulaForm(java.lang.String)
	 */
	public OperandField getFieldByFormulaForm(String formulaForm) {
		// Lookup is exact and case-sensitive. A null formulaForm throws NullPointerException, and
		// an unknown name returns null.
		if (formulaForm.equals(numberFormulaForm)) {
			return numberField;
		}
		else if (formulaForm.equals(currencyFormulaForm)) {
			return currencyField;
		}
		else if (formulaForm.equals(booleanFormulaForm)) {
			return booleanField;
		}
		else if (formulaForm.equals(stringFormulaForm)) {
			return stringField;
		}
		else if (formulaForm.equals(testFormulaForm)) {
			// This is null if no service has been set, since testFormula is only created in
			// setFormulaService.
			return testFormula;
		}
		else {
			return null;
		}
	}

	/* (non-Javadoc)
	 * @see com.dranetor.reports.formulas.FormulaClient#getCustomFunctionDefinitionByName(java.lang.String)
	 */
	public CustomFunctionDefinition getCustomFunctionDefinitionByName(String name) {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.dranetor.reports.formulas.FormulaClient#getExternalFunctionLibraryIdentifier(java.lang.String)
	 */
	public String getExternalFunctionLibraryIdentifier(String externalFnName) {
		return null;
	}

    /* (non-Javadoc)
     * @see com.dranetor.reports.formulas.FormulaClient#getFormulaContext()
     */
    public FormulaContext getFormulaContext() {
		// The test formula is evaluated again on each call and its result is cached in the shared
		// context, so "{@Test Formula}" reads a current value. If evaluation fails, the previous
		// value, or none, stays in place.
		if (formulaService != null) {
			try {
				context.setCurValue(testFormula, testFormula.evaluate(context));
			} catch (FormulaException e) {
			}
		}
		return context;
	}

	/* (non-Javadoc)
	 * @see com.dranetor.reports.formulas.FormulaClient#getLocale()
	 */
	public Locale getLocale() {
		return Locale.getDefault();
	}

}
