package com.dranetor.xml.serialization;

import java.util.Properties;

/**
 * Provides the shared header information used when serializing objects to XML.
 */
public class SerializationHelper {

    /**
     * These namespace URIs are written into every top-level element header and identify the XML
     * format.
     */
    public static final String XMLSCHEMA_INSTANCE = "http://www.w3.org/2001/XMLSchema-instance";
    public static final String XMLSCHEMA = "http://www.w3.org/2001/XMLSchema";
    public static final String XMLSCHEMA_REPORT = "http://www.dranetor.com/report";
    /**
     * Version written on every element. Readers may compare it, so changing it changes the format.
     */
    public static final String VERSION = "2";

    /**
     * Generates a Properties object containing all of the shared information needed
     * by classes saving to XML.
     * @param typeName The name of the type being serialized.
     * @return Properties A Properties object the caller can use to persist this type of information.
     */
    public static Properties getHeaderAttributes(String typeName)
    {
        // A new Properties object on each call, so callers may add to it freely.
        Properties attrs = new Properties();

        attrs.setProperty("xmlns", XMLSCHEMA_REPORT);
        attrs.setProperty("xmlns:xsi", XMLSCHEMA_INSTANCE);
        attrs.setProperty("xmlns:xsd", XMLSCHEMA);
        attrs.setProperty("xsi:type", typeName);
        // Add version.
        attrs.setProperty("version", VERSION);

        return attrs;
    }
}
