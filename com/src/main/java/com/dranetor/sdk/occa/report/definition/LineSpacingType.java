/*
 * Closed enumeration of two line-spacing modes, each a shared singleton, converting between the
 * codes 0 and 1, the names "Multiple" and "Exact", and back, so instances compare with ==.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class LineSpacingType {

  private LineSpacingType( int _value ) { this._value = _value; }

  public static final int _multipleSpacing = 0;
  public static final int _exactSpacing = 1;
  
  public static final LineSpacingType multipleSpacing = new LineSpacingType(_multipleSpacing);
  public static final LineSpacingType exactSpacing = new LineSpacingType(_exactSpacing);
  

  public static final LineSpacingType from_int( int i )
  {
    // Maps 0 to multipleSpacing and 1 to exactSpacing; any other code throws rather than returning
    // null.
    switch( i )
    {
        case _multipleSpacing:  return multipleSpacing;
        case _exactSpacing:  return exactSpacing;
        default:
      throw new ReportSDKIndexOutOfBoundsException("CRSDK00002220");
    }
  }

  private int _value = 0;

  public static final LineSpacingType from_string( String sVal )
  {
    // Matching is case-sensitive, so "multiple" throws, and a null sVal raises a
    // NullPointerException from equals.
    if( sVal.equals("Multiple")  ) return multipleSpacing;
    else if( sVal.equals("Exact")  ) return exactSpacing;
    else
      throw new ReportSDKIndexOutOfBoundsException("CRSDK00002221");
  }


  public String toString()
  {
    String sS;
    // Gives the same spelling from_string accepts, so a value round-trips through text.
    switch( _value )
    {
        case _multipleSpacing:  sS = "Multiple"; break;
        case _exactSpacing:  sS = "Exact"; break;
      default:
        sS = null;
    }
    return sS;
  }

  public int value()
  {
    return _value;
  }
}
