/*
 * Defines string names of LOV request keys, such as the request, its return type, datasource,
 * context and rowset XML, a failure message and connection info, with a typed instance for nine of
 * them.
 */
package com.torvevia.lov;

public final class LOVRequestKey {
    public static final String _unknownLOVRequest = "unknownLOVRequest";
    public static final String _LOVRequest = "LOVRequest";
    public static final String _fetchLOVRowset = "FetchLOVRowset";
    public static final String _LOVRequestReturnType = "RequestReturnType";
    public static final String _LOVDatasourceXML = "LOVDatasourceXML";
    public static final String _LOVContextXML = "LOVContextXML";
    public static final String _LOVRowsetXML = "LOVRowsetXML";
    public static final String _LOVRequestFailMessage = "LOVRequestFailMessage";
    public static final String _LOVDBConnectionInfoXML = "LOVDBConnectionInfoXML";
    public static final String _LOVDBConnectionXML = "LOVDBConnectionXML";
    public static final String _LOVDBConnectionBag = "LOVDBConnectionBag";
    /**
     * The class is final and its constructor is private, so these static fields are the only
     * instances and two keys can be compared with ==.
     */
    public static final LOVRequestKey unknownLOVRequest = new LOVRequestKey(_unknownLOVRequest);
    public static final LOVRequestKey LOVRequest = new LOVRequestKey(_LOVRequest);
    public static final LOVRequestKey LOVRequestReturnType = new LOVRequestKey(_LOVRequestReturnType);
    public static final LOVRequestKey LOVDatasourceXML = new LOVRequestKey(_LOVDatasourceXML);
    public static final LOVRequestKey LOVContextXML = new LOVRequestKey(_LOVContextXML);
    public static final LOVRequestKey LOVRowsetXML = new LOVRequestKey(_LOVRowsetXML);
    public static final LOVRequestKey LOVRequestFailMessage = new LOVRequestKey(_LOVRequestFailMessage);
    public static final LOVRequestKey LOVDBConnectionInfoXML = new LOVRequestKey(_LOVDBConnectionInfoXML);
    public static final LOVRequestKey LOVDBConnectionXML = new LOVRequestKey(_LOVDBConnectionXML);


    private LOVRequestKey(String _value) {
    }
}
