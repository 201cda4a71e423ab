/*
 * Defines a closed set of two parameter default-value display types as shared instances, each
 * wrapping an int code. from_int and from_string map a code or a name back to the shared instance
 * and throw ReportSDKIndexOutOfBoundsException for anything else. toString and value give the name
 * and the code, so from_string(x.toString()) returns x itself.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * Type of Parameter Default value Display.
 */

public final class ParameterDefaultValueDisplayType {
/**
 * Display the Description only.
 */
  public static final int _displayDescriptionOnly = 0;
/**
 * Display the Description and Value.
 */
  public static final int _displayDescriptionAndValue = 1;
  
  // Vending machine Enum design
  public static final ParameterDefaultValueDisplayType 
  	displayDescriptionOnly = new ParameterDefaultValueDisplayType( _displayDescriptionOnly );
  public static final ParameterDefaultValueDisplayType 
  	displayDescriptionAndValue = new ParameterDefaultValueDisplayType( _displayDescriptionAndValue );
  
  /**
   * Holds 0 or 1, set once by the private constructor.
   */
  private int _value;
  
  private ParameterDefaultValueDisplayType( int value ) {
      _value = value;
  }
  
  public static final ParameterDefaultValueDisplayType from_int ( int nType ) {
	  // For example, from_int(1) returns displayDescriptionAndValue, while from_int(2) throws.
	  switch ( nType ) {
	  	case ParameterDefaultValueDisplayType._displayDescriptionOnly : return ParameterDefaultValueDisplayType.displayDescriptionOnly;
		case ParameterDefaultValueDisplayType._displayDescriptionAndValue : return ParameterDefaultValueDisplayType.displayDescriptionAndValue;
		default :
			throw new ReportSDKIndexOutOfBoundsException( "CRSDK00001944" );
	  }
  }
 
  /**
   * @category Converter
   * @hidden
   * Converts a name as returned by toString back to the display type.
   */
  public static final ParameterDefaultValueDisplayType from_string(String sVal) {
    // Matching is case sensitive, so "descriptiononly" throws, and a null sVal fails at equals
    // with a NullPointerException.
    if (sVal.equals("DescriptionOnly")) {
      return displayDescriptionOnly;
    }
    else if (sVal.equals("DescriptionAndValue")) {
      return displayDescriptionAndValue;
    }
    else {
      throw new ReportSDKIndexOutOfBoundsException( "CRSDK00001945" );
    }
  }

  public String toString(){
    switch (_value){
      case ParameterDefaultValueDisplayType._displayDescriptionOnly: return "DescriptionOnly";
      case ParameterDefaultValueDisplayType._displayDescriptionAndValue: return "DescriptionAndValue";
      // Only the two instances above exist, with codes 0 and 1, so this branch is not reached.
      default: return null;
    }
  }

  public int value() {
    return _value;
  }

  

}
