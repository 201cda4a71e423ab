/*
 * Wraps one value as a parameter's current or default value, with a getter, a setter, and an
 * equality check that compares the wrapped values.
 */
package com.dranetor.reports.datafoundation;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.datafoundation.interfaces.IDFParameterValue;

public class DFParameterValue implements IDFParameterValue {
   protected CrystalValue value;

   public DFParameterValue(CrystalValue value) {
      this.value = value;
   }

   public CrystalValue getValue() {
      return this.value;
   }

   public void setValue(CrystalValue value) {
      this.value = value;
   }

   public boolean equals(Object obj) {
      // Calls equals on this wrapper's value, so that value must be non-null; any object that is
      // not a DFParameterValue is unequal.
      return obj instanceof DFParameterValue?this.value.equals(((DFParameterValue)obj).getValue()):false;
   }
}
