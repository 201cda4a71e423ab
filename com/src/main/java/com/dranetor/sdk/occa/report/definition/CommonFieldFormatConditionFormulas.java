/*
 * Specializes ConditionFormulas so its formulas are keyed by
 * CommonFieldFormatConditionFormulaType. getFormula, setFormula and remove pass the typed key to
 * the inherited get, put and remove. readElement parses the "ID" element into the inherited m_ID
 * using this type's from_string.
 */
package com.dranetor.sdk.occa.report.definition;

import java.util.Map;

import org.xml.sax.Attributes;

public class CommonFieldFormatConditionFormulas
  extends ConditionFormulas
{
  /**
   * Deep-copies src; a null src fails at the call.
   */
  public CommonFieldFormatConditionFormulas(CommonFieldFormatConditionFormulas src)
  {
    src.copyTo(this, true);
  }
  
  public CommonFieldFormatConditionFormulas() {}
  
  public IConditionFormula getFormula(CommonFieldFormatConditionFormulaType index)
  {
    return get(index);
  }
  
  public void readElement(String eName, String eValue, Attributes oAttributes, Map oObjectTable)
  {
    // Only the "ID" element is handled, and an unrecognized name in its text makes from_string
    // throw.
    if (eName.equals("ID")) {
      m_ID = CommonFieldFormatConditionFormulaType.from_string(eValue);
    }
  }
  
  public void remove(CommonFieldFormatConditionFormulaType index)
  {
    super.remove(index);
  }
  
  public void setFormula(CommonFieldFormatConditionFormulaType index, IConditionFormula newValue)
  {
    put(index, newValue);
  }
}
