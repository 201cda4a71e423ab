/*
 * Type-safe constants for the two area properties that ReportAreaController can set, Name and
 * Format. from_int maps 0 and 1 to the shared instances and throws for any other value, and
 * toString returns the property name string that setProperty passes on.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class ReportAreaPropertyEnum
{
   public static final int _name = 0;
   public static final int _format = 1;

   public static final ReportAreaPropertyEnum name = new ReportAreaPropertyEnum(_name);
   public static final ReportAreaPropertyEnum format = new ReportAreaPropertyEnum(_format);
   
   private int _value = 0;
   
   private ReportAreaPropertyEnum(int _value)
   {
      this._value = _value;
   }
   
   public static final ReportAreaPropertyEnum from_int(int i)
   {
      switch (i)
      {
         case _name: return name;
         case _format: return format;
         default:
            throw new ReportSDKIndexOutOfBoundsException("CRSDK00001779");
      }
   }
   
    
   public String toString()
   {
      switch (_value)
      {
         case _name: return ReportAreaController.AREA_PROP_NAME;
         case _format: return ReportAreaController.AREA_PROP_FORMAT;
      }
      // Unreachable for instances of this class, since the constructor is private and only the two
      // constants exist.
      return null;
   }
   
   public int value()
   {
      return _value;
   } 
}
