package com.dranetor.sdk.occa.report.definition;

import java.util.Map;

import org.xml.sax.Attributes;

public class FontColorConditionFormulas extends com.dranetor.sdk.occa.report.definition.ConditionFormulas
{

   /**
    * A null argument throws here, because copyTo is called on it.
    */
   public FontColorConditionFormulas(FontColorConditionFormulas conditionFormulas)
   {
      conditionFormulas.copyTo(this, true);
   }

   public FontColorConditionFormulas()
   {
   }

   /**
    * Gets an IConditionFormula object.
    *
    * @param id An enumeration value indicating the type of <c>IConditionFormula</c> object to return.
    * @return An <c>IConditionFormula</c> object.
    *
    */
   public IConditionFormula getFormula(FontColorConditionFormulaType id)
   {
      return get(id);
   }

   /**
    * For xml serialization.
    *
    *
    */
   @Override
   public void readElement(String name, String val, Attributes attr, Map state)
   {
      // Only the ID element is handled here, and unknown type names throw. Whatever else the base
      // class reads is not passed up from this override.
      if (name.equals("ID"))
         m_ID= FontColorConditionFormulaType.from_string(val);
   }

   /**
    * Removes the specified conditional formula.
    *
    * @param id An enumeration value indicating the type of <c>IConditionFormula</c> object to remove.
    *
    */
   public void remove(FontColorConditionFormulaType id)
   {
      super.remove(id);
   }

   /**
    * Sets an <c>IConditionFormula</c> object.
    *
    * @param formulaType An enumeration value indicating the type of <c>IConditionFormula</c> object to set.
    * @param formula     The <c>IConditionFormula</c> object.
    *
    */
   public void setFormula(FontColorConditionFormulaType formulaType, IConditionFormula formula)
   {
      put(formulaType, formula);
   }
}
