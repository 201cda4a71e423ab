/*
 * Holds the condition formulas of a date-time field format keyed by
 * DateTimeFieldFormatConditionFormulaType; DateTimeFieldFormat creates, loads, copies and saves
 * it.
 */
package com.dranetor.sdk.occa.report.definition;

import java.util.Map;

import org.xml.sax.Attributes;

public class DateTimeFieldFormatConditionFormulas extends ConditionFormulas {
   /**
    * Deep-copies src into this new, empty collection; a null src fails with a
    * NullPointerException.
    */
   public DateTimeFieldFormatConditionFormulas(DateTimeFieldFormatConditionFormulas src) {
      super();
      src.copyTo(this, true);
   }

   public DateTimeFieldFormatConditionFormulas() {
      super();
   }

   public IConditionFormula getFormula(DateTimeFieldFormatConditionFormulaType type) {
      return this.get(type);
   }

   /**
    * Only "ID" is parsed; text other than the two type names throws
    * ReportSDKIllegalArgumentException from from_string.
    */
   public void readElement(String eleName, String sVal, Attributes attrs, Map objState) {
      if (eleName.equals("ID")) {
         this.m_ID = DateTimeFieldFormatConditionFormulaType.from_string(sVal);
      }

   }

   public void remove(DateTimeFieldFormatConditionFormulaType type) {
      super.remove(type);
   }

   public void setFormula(DateTimeFieldFormatConditionFormulaType type, IConditionFormula newFormula) {
      this.put(type, newFormula);
   }
}
