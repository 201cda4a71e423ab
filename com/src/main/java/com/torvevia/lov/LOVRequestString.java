/*
 * Defines string names for LOV request outcomes and steps, such as success, failure, a need for
 * database connection info, and bad XML or context, with a typed instance for seven of the eight
 * names.
 */
package com.torvevia.lov;

public final class LOVRequestString {
    public static final String _unknownLOVRequestResult = "UnknownLOVRequestResult";
    public static final String _fetchLOVRowset = "FetchLOVRowset";
    public static final String _LOVRequestSuccess = "LOVRequestSuccess";
    public static final String _LOVRequestFail = "LOVRequestFail";
    public static final String _needDBConnectionInfo = "NeedDBConnectionInfo";
    public static final String _LOVDBConnectionBag = "LOVDBConnectionBag";
    public static final String _badLOVXML = "BadLOVXML";
    public static final String _badLOVContext = "BadLOVContext";
    /**
     * The class is final and its constructor is private, so these seven fields are the only
     * instances and comparing them with == is enough.
     */
    public static final LOVRequestString fetchLOVRowset = new LOVRequestString(_fetchLOVRowset);
    public static final LOVRequestString LOVRequestSuccess = new LOVRequestString(_LOVRequestSuccess);
    public static final LOVRequestString LOVRequestFail = new LOVRequestString(_LOVRequestFail);
    public static final LOVRequestString needDBConnectionInfo = new LOVRequestString(_needDBConnectionInfo);
    public static final LOVRequestString LOVDBConnectionBag = new LOVRequestString(_LOVDBConnectionBag);
    public static final LOVRequestString badLOVXML = new LOVRequestString(_badLOVXML);
    public static final LOVRequestString badLOVContext = new LOVRequestString(_badLOVContext);


    private LOVRequestString(String _value) {
    }
}
