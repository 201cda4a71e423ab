/*
 * Defines a fixed set of two rowset request options, each a shared instance with an integer code
 * and a string name. from_int and from_string map codes and names back to those instances, and
 * toString gives the name from_string accepts.
 */
package com.dranetor.proxy.remoteagent;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class RowsetRequestOptions {
    public static final int _fetchOneBatch = 1;
    public static final RowsetRequestOptions fetchOneBatch = new RowsetRequestOptions(_fetchOneBatch);

    public static final int _nextLevelRecordsOnly = 2;
    public static final RowsetRequestOptions nextLevelRecordsOnly = new RowsetRequestOptions(_nextLevelRecordsOnly);


    /**
     * Codes other than 1 and 2 throw ReportSDKIndexOutOfBoundsException rather than returning
     * null.
     */
    public static final RowsetRequestOptions from_int(int i) {
        switch (i) {
            case _fetchOneBatch:
                return fetchOneBatch;
            case _nextLevelRecordsOnly:
                return nextLevelRecordsOnly;
            default :
                throw new ReportSDKIndexOutOfBoundsException("CRSDK00001540");
        }
    }

    /**
     * Matching is exact and case-sensitive; a null argument throws NullPointerException from
     * equals.
     */
    public static final RowsetRequestOptions from_string(String sVal) {
        if (sVal.equals("FetchOneBatch")) {
            return fetchOneBatch;
        }
        else if (sVal.equals("NextLevelRecordsOnly")) {
            return nextLevelRecordsOnly;
        }
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00001541");
    }


    public String toString() {
        switch(_value) {
            case _fetchOneBatch:
                return "FetchOneBatch";
            case _nextLevelRecordsOnly:
                return "NextLevelRecordsOnly";
            default:
                return null;
        }
    }

    public int value() { return _value; }


    /**
     * The private constructor keeps these two the only instances, so they can be compared with ==.
     */
    private RowsetRequestOptions(int i) { _value = i; }
    private int _value = 0;
}
