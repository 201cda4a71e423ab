/*
 * Type-safe enum with one member: from_int maps the flag value 1 to the shared
 * clearParameterCurrentValues instance and rejects any other int, and value() returns the int
 * back.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class RowsetRefreshOptions
{
   public static final int _clearParameterCurrentValues = 0x00000001;
   public static final RowsetRefreshOptions clearParameterCurrentValues = new RowsetRefreshOptions(_clearParameterCurrentValues);
   private int _value = _clearParameterCurrentValues;

   private RowsetRefreshOptions(int val)
   {
      this._value = val;
   }

   public static final RowsetRefreshOptions from_int(int val)
   {
      switch (val)
      {
         case _clearParameterCurrentValues:
            return clearParameterCurrentValues;

         default:
            // Any other int, including 0 or combined bits, ends up here.
            throw new ReportSDKIndexOutOfBoundsException("CRSDK00001819");
      }
   }

   public int value()
   {
      return _value;
   }
}
