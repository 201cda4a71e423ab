/*
 * Two-valued enumeration, key or text, with codes 0 and 1, shared singletons, and conversions to
 * and from the names "Key" and "Text"; MemberFieldFormat holds one and reads it back with
 * from_string.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

final public class MemberDisplayFormat
{

  private MemberDisplayFormat(int _value) { this._value = _value; }

  public static final int _key = 0;
  public static final int _text = 1;
  
  public static final MemberDisplayFormat key = new MemberDisplayFormat(_key);
  public static final MemberDisplayFormat text = new MemberDisplayFormat(_text);


  public static final MemberDisplayFormat from_int( int i )
  {
    // Codes other than 0 and 1 throw instead of falling back to a default.
    switch( i )
    {
          case _key:  return key;
          case _text:  return text;
      default:
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002636");
    }
  }

  /**
   * The _text initializer is replaced by the constructor argument, so key still holds code 0.
   */
  private int _value = _text;

  public static final MemberDisplayFormat from_string( String sVal )
  {
    if( sVal.equals("Key")  ) return key;
    else if( sVal.equals("Text") ) return text;
    else
      throw new ReportSDKIndexOutOfBoundsException("CRSDK00002637");
  }

  public String toString()
  {
    String sS;
    switch( _value )
    {
      case _key:  sS = "Key"; break;
      case _text:  sS = "Text"; break;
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
