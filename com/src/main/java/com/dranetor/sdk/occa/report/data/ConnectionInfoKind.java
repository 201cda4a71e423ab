/*
 * Maps each kind of connection info among an integer code, one shared instance and a string name.
 * The private constructor is called only for the constants below, so each code has exactly one
 * instance and instances can be compared with ==. from_int and from_string turn codes and names
 * back into those instances, and toString and value turn an instance back into its name and code.
 * Any code or name that matches no constant throws ReportSDKIndexOutOfBoundsException. The
 * deprecated Universe kind still resolves through every path.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * Enumerates the kinds of connection info.
 */
@SuppressWarnings("deprecation")
public final class ConnectionInfoKind
{
  public static final int _unknown = 0;
  public static final int _SQL = 1;
  public static final int _query = 2;
  public static final int _metaData = 3;
  public static final int _DBFile = 4;
  public static final int _CRQE = 5;
  public static final int _OLAP = 6;
  @Deprecated
  public static final int _Universe = 7;
  public static final int _DSL = 8;
  public static final int _BICS = 9;
  public static final int _pQuery = 10;
  public static final int _HANA = 11;

  /**
   * Each instance is built once, at class load, from the matching integer code above.
   */
  public static final ConnectionInfoKind unknown = new ConnectionInfoKind(_unknown);
  public static final ConnectionInfoKind SQL = new ConnectionInfoKind(_SQL);
  public static final ConnectionInfoKind query = new ConnectionInfoKind(_query);
  public static final ConnectionInfoKind metaData = new ConnectionInfoKind(_metaData);
  public static final ConnectionInfoKind DBFile = new ConnectionInfoKind(_DBFile);
  public static final ConnectionInfoKind CRQE = new ConnectionInfoKind(_CRQE);
  public static final ConnectionInfoKind OLAP = new ConnectionInfoKind(_OLAP);
  @Deprecated
  public static final ConnectionInfoKind Universe = new ConnectionInfoKind(_Universe);
  public static final ConnectionInfoKind DSL = new ConnectionInfoKind(_DSL);
  public static final ConnectionInfoKind BICS = new ConnectionInfoKind(_BICS);
  public static final ConnectionInfoKind pQuery = new ConnectionInfoKind(_pQuery);
  public static final ConnectionInfoKind HANA = new ConnectionInfoKind(_HANA);

  /**
   * The _SQL initializer is always overwritten, because the constructor assigns the given code.
   */
  private int _value = _SQL;

  private ConnectionInfoKind(int value) { _value = value; }
  /**
   * Returns the ConnectionInfoKind corresponding to the given integer.
   */
  public static final ConnectionInfoKind from_int(int i)
  {
    // Example: from_int(4) returns DBFile, and the cases cover every code from 0 through 11. Any
    // other value, such as 12 or -1, reaches default and throws.
    switch(i)
    {
      case _CRQE: return CRQE;
      case _DBFile: return DBFile;
      case _OLAP: return OLAP;
      case _Universe: return Universe;
      case _BICS: return BICS;
      case _query: return query;
      case _SQL: return SQL;
      case _DSL: return DSL;
      case _metaData: return metaData;
      case _unknown: return unknown;
      case _pQuery: return pQuery;
      case _HANA: return HANA;
      default: throw new ReportSDKIndexOutOfBoundsException("CRSDK00001871");
    }
  }
  /**
   * Returns the ConnectionInfoKind corresponding to the given string.
   */
  public static final ConnectionInfoKind from_string(String sVal)
  {
    // Matching is case-sensitive and uses the names toString returns: "Query" yields query, but
    // "query" throws. A null sVal throws NullPointerException at the first equals.
    if (sVal.equals("SQL"))
    {
      return SQL;
    }
    if (sVal.equals("Query"))
    {
      return query;
    }
    if (sVal.equals("MetaData"))
    {
      return metaData;
    }
    if (sVal.equals("DBFile"))
    {
      return DBFile;
    }
    if (sVal.equals("CRQE"))
    {
      return CRQE;
    }
    if (sVal.equals("OLAP"))
    {
      return OLAP;
    }
    if (sVal.equals("Universe"))
    {
      return Universe;
    }
    if (sVal.equals("DSL"))
    {
      return DSL;
    }
    if (sVal.equals("BICS"))
    {
      return BICS;
    }
    if (sVal.equals("pQuery"))
    {
      return pQuery;
    }
    if (sVal.equals("HANA"))
    {
      return HANA;
    }
    // The unknown kind is matched by the capitalized name "Unknown".
    if (sVal.equals("Unknown"))
    {
      return unknown;
    }
    throw new ReportSDKIndexOutOfBoundsException("CRSDK00001872");
  }
  /**
   * Returns a String representation of this ConnectionInfoKind.
   */
  public String toString()
  {
    // Each name here is one that from_string accepts, so from_string(k.toString()) returns k for
    // every constant. The default branch returns null only for a code outside the constructed set.
    switch(_value)
    {
      case _CRQE: return "CRQE";
      case _DBFile: return "DBFile";
      case _OLAP: return "OLAP";
      case _Universe: return "Universe";
      case _BICS: return "BICS";
      case _query: return "Query";
      case _SQL: return "SQL";
      case _metaData: return "MetaData";
      case _unknown: return "Unknown";
      case _DSL: return "DSL";
      case _pQuery: return "pQuery";
      case _HANA: return "HANA";
      default: return null;
    }
  }
  /**
   * Returns the ConnectionInfoKind's value as an integer.
   */
  public int value()
  {
    // from_int(k.value()) returns the same instance k.
    return _value;
  }
}
