package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
  * Parameter sort method.
 */
public final class ParameterSortMethod
{
   public static final int _basedOnValue = 0;
   public static final int _basedOnDescription = 1;

   /**  Sort the list based on the value. */
   public static final ParameterSortMethod basedOnValue = new ParameterSortMethod(0);
  
   /**  Sort the list based on the description. */
   public static final ParameterSortMethod basedOnDescription = new ParameterSortMethod(1);
      //  Private vars
   
   /**  Current Value */
   private int _value = 0;

   /**  Creates the enum for the given int value. */
   private ParameterSortMethod(int _value)
   { 
      this._value = _value;
   }
   
   /** This method returns enum from int value. */
   public static final ParameterSortMethod from_int(int i)
   {
      // Unlike ParameterFieldUsage, an unknown value throws instead of falling back to a default.
      switch (i)
      {
         case _basedOnValue:
            return basedOnValue;
         case _basedOnDescription:
            return basedOnDescription;
         default:
            throw new ReportSDKIndexOutOfBoundsException("CRSDK00001958");
      }
   }
   
   /** This method returns enum from String value. */
   public static final ParameterSortMethod from_string(String sVal)
   {
     // Matching is case-sensitive; a null sVal throws NullPointerException and any other name
     // throws.
     if (sVal.equals("BasedOnValue"))
     {
        return basedOnValue;
     }
     if (sVal.equals("BasedOnDescription"))
     {
        return basedOnDescription;
     }
     throw new ReportSDKIndexOutOfBoundsException("CRSDK00001959");
   }
   
   /** This method returns String value from enum. */
   public String toString()
   {
      // Only 0 and 1 can be stored, because the constructor is private and just the two constants
      // exist, so null is not reached in practice.
      switch (_value)
      {
         case _basedOnValue:
            return "BasedOnValue";
         case _basedOnDescription:
            return "BasedOnDescription";
         default:
      }
      return null;
      
   }
   
   /** This method returns value int from enum. */
   public int value()
   {
      return _value;
   }
   
}
