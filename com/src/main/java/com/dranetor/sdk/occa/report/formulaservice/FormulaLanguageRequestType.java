/*
 * Maps two formula language request kinds, functions and keywords, to shared constant instances
 * with an integer and a string form. `from_int` and `from_string` turn a stored value back into
 * one of those instances, and `value` and `toString` give the stored forms again.
 */
package com.dranetor.sdk.occa.report.formulaservice;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * Formula language request types
 *
 */
public class FormulaLanguageRequestType {

 // Enums:
 public static final int _functions = 0;
 public static final int _keywords = 1;

 /**
  * The constructor is private, so these two instances are the only ones, and callers may compare
  * them by identity.
  */
 public static final FormulaLanguageRequestType functions = new FormulaLanguageRequestType(_functions);
 public static final FormulaLanguageRequestType keywords = new FormulaLanguageRequestType(_keywords);

 //
 // Round-trip support:
 //

 public static final FormulaLanguageRequestType from_int(int value) {
   // Any integer other than 0 or 1 throws instead of returning null.
   switch (value) {
    case _functions: return functions;
    case _keywords: return keywords;
   default:
    throw new ReportSDKIndexOutOfBoundsException("CRSDK00002395");
   }
 }
 public static final FormulaLanguageRequestType from_string(String str) {
   // Matching is exact and case-sensitive, and a null string throws from the `equals` call.
   if (str.equals("functions")) return functions;
   if (str.equals("keywords")) return keywords;
   throw new ReportSDKIndexOutOfBoundsException("CRSDK00002396");
 }
 /**
  * Returns the same text that `from_string` accepts, so `from_string(x.toString())` gives back `x`
  * for both instances.
  */
 public String toString() {
   switch (_value) {
   case _functions: return "functions";
   case _keywords: return "keywords";
   default:
   // Not reached by the two instances defined here, since their values are only 0 or 1.
   return null;
   }
 }
 public int value() {
   return _value;
 }

 //
 // Constructors:
 //
 private FormulaLanguageRequestType(int value) { _value = value; }

 // Standard attributes:
 private int _value = 0;
}
