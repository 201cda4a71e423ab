/*
 * Holds the condition formulas of a date field format, keyed by
 * DateFieldFormatConditionFormulaType, and narrows the inherited get, put and remove calls to that
 * key type.
 */
package com.dranetor.sdk.occa.report.definition;

import java.util.Map;

import org.xml.sax.Attributes;

public class DateFieldFormatConditionFormulas extends ConditionFormulas {
   /**
    * Deep-copies src into this new, empty collection; a null src fails with a NullPointerException
    * on the copyTo call.
    */
   public DateFieldFormatConditionFormulas(DateFieldFormatConditionFormulas src) {
      super();
      src.copyTo(this, true);
   }

   public DateFieldFormatConditionFormulas() {
      super();
   }

   public IConditionFormula getFormula(DateFieldFormatConditionFormulaType type) {
      return this.get(type);
   }

   /**
    * Only the "ID" element is parsed here, into the inherited m_ID; every other element name is
    * ignored.
    */
   public void readElement(String eleName, String sVal, Attributes attrs, Map objState) {
      if (eleName.equals("ID")) {
         this.m_ID = DateFieldFormatConditionFormulaType.from_string(sVal);
      }

   }

   public void remove(DateFieldFormatConditionFormulaType type) {
      super.remove(type);
   }

   public void setFormula(DateFieldFormatConditionFormulaType type, IConditionFormula newFormula) {
      this.put(type, newFormula);
   }
}
