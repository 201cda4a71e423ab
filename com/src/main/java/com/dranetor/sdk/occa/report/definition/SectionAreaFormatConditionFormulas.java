/*
 * Stores condition formulas keyed by SectionAreaFormatConditionFormulaType, with typed getFormula,
 * setFormula and remove methods that forward to the inherited get, put and remove.
 */
package com.dranetor.sdk.occa.report.definition;

import java.util.Map;

import org.xml.sax.Attributes;

public class SectionAreaFormatConditionFormulas extends ConditionFormulas
{
   /**
    * The source runs a deep copyTo into this new object; a null source throws
    * NullPointerException.
    */
   public SectionAreaFormatConditionFormulas( SectionAreaFormatConditionFormulas srcSectionAreaFormatConditionFormulas )
   {
      srcSectionAreaFormatConditionFormulas.copyTo( this, true );
   }

   public SectionAreaFormatConditionFormulas()
   {
      super();
   }

   public IConditionFormula getFormula(SectionAreaFormatConditionFormulaType formulaType)
   {
      return get(formulaType);
   }

   public void readElement( String eleName, String sVal, Attributes attrs, Map objState )
   {
      if ( eleName.equals( "ID" ))
      {
         // The ID text must be one of the names from_string accepts, or reading throws.
         m_ID = SectionAreaFormatConditionFormulaType.from_string(sVal);
      }
   }

   public void remove(SectionAreaFormatConditionFormulaType formulaType)
   {
      super.remove(formulaType);
   }

   public void setFormula(SectionAreaFormatConditionFormulaType formulaType, IConditionFormula conditionFormula)
   {
      put(formulaType, conditionFormula);
   }
}
