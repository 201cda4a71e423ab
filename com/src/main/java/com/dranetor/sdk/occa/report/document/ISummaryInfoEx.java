package com.dranetor.sdk.occa.report.document;

import com.dranetor.xml.serialization.IXMLSerializable;

/**
 * Adds a name and separate major and minor version numbers to the summary, and makes it
 * XML-serializable.
 */
public interface ISummaryInfoEx extends ISummaryInfo, IXMLSerializable
{
    // Get the name of the report
    String getName();

    // Get the major version number of the report.
    int getMajorVersion();

    // Get the minor version number of the report.
    int getMinorVersion();
}
