/*
 * Defines a closed set of four parameter field kinds as shared instances, each wrapping an int
 * code from 0 to 3. from_int and from_string turn a code or a name back into the shared instance
 * and throw ReportSDKIndexOutOfBoundsException for any other input. toString and value give the
 * name and the code, so a value can be saved as text or as a number and read back as the same
 * instance. With the constructor private, instances can be compared with ==.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * Type of parameter field.
 */

public final class ParameterFieldType {
    /**
     * Report parameter field.
     */
    public static final int _reportParameter = 0;
    
    /**
     * Stored procedure parameter field.
     */
    public static final int _storedProcedureParameter = 1;
    
    /**
     * Query parameter field.
     */
    public static final int _queryParameter  = 2;
    
    /**
     * Connection parameter field.
     */
    public static final int _connectionParameter  = 3;
    
    
    public static final ParameterFieldType reportParameter  = new ParameterFieldType( _reportParameter);
    public static final ParameterFieldType storedProcedureParameter  = new ParameterFieldType( _storedProcedureParameter);
    public static final ParameterFieldType queryParameter   = new ParameterFieldType( _queryParameter);
    public static final ParameterFieldType connectionParameter   = new ParameterFieldType( _connectionParameter);
    
    /**
     * The initial value is always overwritten by the constructor.
     */
    private int _value = ParameterFieldType._reportParameter;
    
    private ParameterFieldType( int value ) {
        this._value = value;
    }
    
  /**
   * For example, from_int(3) returns connectionParameter, and from_int(4) or -1 throws.
   */
  public static final ParameterFieldType from_int ( int nType ) {
	  switch ( nType ) {
	  	case ParameterFieldType._reportParameter: return ParameterFieldType.reportParameter;
		case ParameterFieldType._storedProcedureParameter: return ParameterFieldType.storedProcedureParameter;
		case ParameterFieldType._queryParameter: return ParameterFieldType.queryParameter;
		case ParameterFieldType._connectionParameter: return ParameterFieldType.connectionParameter;
		default:
			throw new ReportSDKIndexOutOfBoundsException( "CRSDK00001953" );
	  }
  }
  
  /**
   * @category Converter
   * @hidden
   * Converts a name as returned by toString back to the parameter field type.
   */
  public static final ParameterFieldType from_string(String sVal) {
	// Names must match the toString results exactly, case included; "queryparameter" throws, and a
	// null sVal raises a NullPointerException.
	if (sVal.equals("ReportParameter")) {
	  return reportParameter;
	}
    if (sVal.equals("StoredProcedureParameter")) {
      return storedProcedureParameter;
    }
    else if (sVal.equals("QueryParameter")) {
      return queryParameter;
    }
    else if (sVal.equals("ConnectionParameter")) {
      return connectionParameter;
    }
    else {
      throw new ReportSDKIndexOutOfBoundsException( "CRSDK00001954" );
    }
  }

  public String toString(){
    switch (_value){
      case ParameterFieldType._reportParameter: return "ReportParameter";
      case ParameterFieldType._storedProcedureParameter: return "StoredProcedureParameter";
      case ParameterFieldType._queryParameter: return "QueryParameter";
      case ParameterFieldType._connectionParameter: return "ConnectionParameter";
      // Only the four instances above exist, with codes 0 to 3, so this branch is not reached.
      default: return null;
    }
  }

  /**
   * Returns the same code that from_int accepts, so from_int(t.value()) gives back t.
   */
  public int value() {
    return _value;
  }
  
}
