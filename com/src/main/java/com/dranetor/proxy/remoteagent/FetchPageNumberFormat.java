/*
 * Maps between an int code, a name string and one of two shared instances that describe a page
 * number format. Because the constructor is private, TSLV and RAW are the only instances and can
 * be compared by identity. from_int and from_string look them up, while toString and value give
 * back the name and the code.
 */
package com.dranetor.proxy.remoteagent;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * <p>
 * <i>Represents the format of a page number.</i>
 * </p>
 */
public final class FetchPageNumberFormat
{
   private FetchPageNumberFormat(int val)
   {
      _value = val;
   }

   public static final int  _TSLV     = 0;
   public static final FetchPageNumberFormat TSLV       = new FetchPageNumberFormat(_TSLV);

   public static final int  _RAW      = 1;
   /**
    * <p>
    * <i>A raw page.</i>
    * </p>
    */
   public static final FetchPageNumberFormat RAW        = new FetchPageNumberFormat(_RAW);

   public static final FetchPageNumberFormat from_int(int i)
   {
      switch (i)
      {
         case 0:
            return TSLV;
         case 1:
            return RAW;
         default:
            throw new ReportSDKIndexOutOfBoundsException("CRSDK00001533");
      }
   }

   /**
    * A null name yields null rather than an exception; any other text must match the case exactly,
    * or the lookup throws.
    */
   public static final FetchPageNumberFormat from_string(String text)
   {
      if (text == null)
         return null;
      if (text.equals("TSLV"))
         return TSLV;
      if (text.equals("RAW"))
         return RAW;
      throw new ReportSDKIndexOutOfBoundsException("CRSDK00001534");
   }

   public String toString()
   {
      switch (_value)
      {
         case _TSLV:
            return "TSLV";
         case _RAW:
            return "RAW";
         default:
      }
      return null;
   }

   public int value()
   {
      return _value;
   }

   private int _value = _TSLV;
}
