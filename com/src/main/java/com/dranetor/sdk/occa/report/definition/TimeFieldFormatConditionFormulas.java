/*
 * Condition-formula collection for time formats, keyed by TimeFieldFormatConditionFormulaType.
 * getFormula, setFormula and remove delegate to the inherited get, put and remove, and readElement
 * turns an ID element's text into that key type via from_string.
 */
package com.dranetor.sdk.occa.report.definition;

import java.util.Map;

import org.xml.sax.Attributes;

public class TimeFieldFormatConditionFormulas extends ConditionFormulas {
	public TimeFieldFormatConditionFormulas(TimeFieldFormatConditionFormulas src) {
		src.copyTo(this, true);
	}

	public TimeFieldFormatConditionFormulas() {
	}

	public IConditionFormula getFormula(
			TimeFieldFormatConditionFormulaType type) {
		return get(type);
	}

	@Override
	public void readElement(String eleName, String sVal, Attributes attrs,
			@SuppressWarnings("rawtypes") Map objState) {
		if (eleName.equals("ID"))
			this.m_ID = TimeFieldFormatConditionFormulaType.from_string(sVal);
	}

	public void remove(TimeFieldFormatConditionFormulaType type) {
		super.remove(type);
	}

	public void setFormula(TimeFieldFormatConditionFormulaType type,
			IConditionFormula newFormula) {
		put(type, newFormula);
	}
}
