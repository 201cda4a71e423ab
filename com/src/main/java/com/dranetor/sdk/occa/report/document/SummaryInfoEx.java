/*
 * Extends SummaryInfo with a name and major and minor version numbers, and adds them to copying,
 * XML reading and writing, and comparison. Each override handles these three fields and defers to
 * the base class, so the base fields are copied, read, written or compared along with them.
 */
package com.dranetor.sdk.occa.report.document;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public final class SummaryInfoEx extends SummaryInfo implements ISummaryInfoEx {
    private String name;
    /**
     * Both versions stay 0 until set or read.
     */
    private int majorVersion;
    private int minorVersion;

    public Object clone(boolean deepClone) {
        ISummaryInfoEx summaryInfoEx = new SummaryInfoEx();
        this.copyTo(summaryInfoEx, deepClone);
        return summaryInfoEx;
    }

    /**
     * The stricter SummaryInfoEx check runs before super.copyTo, so a plain SummaryInfo
     * destination is rejected with ReportSDKClassCastException before any base field is written.
     */
    public void copyTo(Object destObject, boolean deepCopy) {
        if (destObject == null) {
            throw new ReportSDKNullPointerException("CRSDK00001425");
        } else if (!(destObject instanceof SummaryInfoEx)) {
            throw new ReportSDKClassCastException("CRSDK00002355");
        } else {
            super.copyTo(destObject, deepCopy);
            SummaryInfoEx destSummaryInfoEx = (SummaryInfoEx)destObject;
            destSummaryInfoEx.setName(this.name);
            destSummaryInfoEx.setMajorVersion(this.majorVersion);
            destSummaryInfoEx.setMinorVersion(this.minorVersion);
        }
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMajorVersion() {
        return this.majorVersion;
    }

    public void setMajorVersion(int majorVersion) {
        this.majorVersion = majorVersion;
    }

    public int getMinorVersion() {
        return this.minorVersion;
    }

    public void setMinorVersion(int minorVersion) {
        this.minorVersion = minorVersion;
    }

    /**
     * Checks its own three names first and passes every other name to the base, so one call fills
     * a field at either level.
     */
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState) {
        if (eleName.equals("Name")) {
            this.name = sVal;
        } else if (eleName.equals("MajorVersion")) {
            this.majorVersion = XMLConverter.getInt(sVal);
        } else if (eleName.equals("MinorVersion")) {
            this.minorVersion = XMLConverter.getInt(sVal);
        } else {
            super.readElement(eleName, sVal, attrs, objState);
        }

    }

    /**
     * Unlike the base, uses the class-derived type name as the element name at both start and end.
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement(sTypeName, attrs);
        this.saveContents(writer, ctxt);
        writer.writeEndElement(sTypeName);
    }

    /**
     * Writes the base fields first, then Name, MajorVersion and MinorVersion, the names
     * readElement handles here.
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
        super.saveContents(writer, ctxt);
        writer.writeTextElement("Name", this.name, null);
        writer.writeIntElement("MajorVersion", this.majorVersion, null);
        writer.writeIntElement("MinorVersion", this.minorVersion, null);
    }

    /**
     * The instanceof check comes first, so null or a plain SummaryInfo gives false even when every
     * base field matches. Versions compare exactly, so major 2 against major 3 gives false
     * whatever else matches.
     */
    public boolean hasContent(Object srcSummaryInfoEx) {
        if (!(srcSummaryInfoEx instanceof ISummaryInfoEx)) {
            return false;
        } else if (!super.hasContent(srcSummaryInfoEx)) {
            return false;
        } else {
            ISummaryInfoEx summaryInfoEx = (ISummaryInfoEx)srcSummaryInfoEx;
            if (!CloneUtil.equalStringsIgnoreCase(this.name, summaryInfoEx.getName())) {
                return false;
            } else if (this.majorVersion != summaryInfoEx.getMajorVersion()) {
                return false;
            } else {
                return this.minorVersion == summaryInfoEx.getMinorVersion();
            }
        }
    }
}
