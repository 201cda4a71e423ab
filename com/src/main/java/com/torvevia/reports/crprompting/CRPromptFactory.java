/*
 * Builds the rowset descriptions that a list of values is fetched with, and pairs a report source
 * with the report state used to read it. makeLOVRowsetDescription takes the report name, prompt
 * UUID, live-data flag, prerequisite prompt values and node path into a LOVRowsetDescription. That
 * object is its own fetch options, writes itself to XML and reads itself back, and compares by
 * content so equal requests can be recognised.
 */
package com.torvevia.reports.crprompting;

import com.torvevia.lov.ILOVDataFetchOptions;
import com.torvevia.lov.ILOVRowsetDescription;
import com.torvevia.prompting.objectmodel.common.IPromptValue;
import com.torvevia.prompting.objectmodel.common.PromptValueList;
import com.dranetor.client.helper.CloneUtil;
import com.dranetor.sdk.occa.report.reportsource.IReportSource;
import com.dranetor.sdk.occa.report.reportsource.IReportStateInfo;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.SerializationHelper;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

import org.xml.sax.Attributes;

/**
 * Makes the objects that a prompt's list of values is read with.
 */
public final class CRPromptFactory {

    /**
     * Only static members and nested classes are used, so no instance is made.
     */
    private CRPromptFactory() {
    }

    /**
     * The report source that a list of values reads its rows from, and the report state to read
     * them in.
     */
    public static class RSInfoForLOV {
        private final IReportSource reportSource;
        private final IReportStateInfo reportStateInfo;

        public RSInfoForLOV(IReportSource reportSource, IReportStateInfo reportStateInfo) {
            this.reportSource = reportSource;
            this.reportStateInfo = reportStateInfo;
        }

        public IReportSource getReportSource() {
            return reportSource;
        }

        public IReportStateInfo getReportStateInfo() {
            return reportStateInfo;
        }
    }

    /**
     * @param path the values of the nodes above the rows wanted, or null for the top level
     */
    public static ILOVRowsetDescription makeLOVRowsetDescription(String reportName, UUID promptUUID, ILOVDataFetchOptions dataFetchOptions,
            IPromptValue.IPromptUUIDToValuesMap prerequisitePromptValues, IPromptValue.IPromptValueList path) {
        // Of the fetch options, only the live-data flag is kept, and dataFetchOptions must not be
        // null because it is read directly.
        LOVRowsetDescription description = new LOVRowsetDescription();
        description.reportName = reportName;
        description.promptUUID = promptUUID;
        description.fetchLiveData = dataFetchOptions.isFetchLiveData();
        // The prerequisite map is stored as given and may be null.
        description.prerequisitePromptValues = prerequisitePromptValues;
        // With a null path, the description keeps its own empty PromptValueList, so getPath
        // returns a list rather than null for descriptions built here. Otherwise it stores the
        // result of path.copy() and not the caller's list.
        if (path != null) {
            description.path = path.copy();
        }
        return description;
    }

    /**
     * A rowset description as the report source receives it: saved as XML, and equal to another
     * that asks for the same rows.
     */
    public static class LOVRowsetDescription implements ILOVRowsetDescription, ILOVDataFetchOptions, IXMLSerializable {
        /**
         * These element names must match between readElement, createMember and saveContents.
         */
        private static final String XML_REPORTNAME = "ReportName";
        private static final String XML_PROMPTUUID = "PromptUUID";
        private static final String XML_FETCHLIVEDATA = "FetchLiveData";
        private static final String XML_PREREQUISITES = "PrerequisitePromptValues";
        private static final String XML_PATH = "Path";

        private String reportName;
        private UUID promptUUID;
        private boolean fetchLiveData;
        private IPromptValue.IPromptUUIDToValuesMap prerequisitePromptValues;
        /**
         * Starts as an empty list so that equals, hashCode and saveContents can use path without a
         * null check.
         */
        private IPromptValue.IPromptValueList path = new PromptValueList();

        public LOVRowsetDescription() {
        }

        public String getReportName() {
            return reportName;
        }

        public UUID getPromptUUID() {
            return promptUUID;
        }

        /**
         * The description answers for its own fetch options through the fetchLiveData it captured
         * when it was built.
         */
        public ILOVDataFetchOptions getLOVDataFetchOptions() {
            return this;
        }

        public boolean isFetchLiveData() {
            return fetchLiveData;
        }

        public IPromptValue.IPromptUUIDToValuesMap getPrerequisitePromptValues() {
            return prerequisitePromptValues;
        }

        public IPromptValue.IPromptValueList getPath() {
            return path;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof LOVRowsetDescription)) {
                return false;
            }
            LOVRowsetDescription other = (LOVRowsetDescription) obj;
            // Two descriptions are equal only when all five fields match, with nulls allowed for
            // the report name, UUID and prerequisites through the CloneUtil helpers.
            return CloneUtil.equalStrings(reportName, other.reportName) && CloneUtil.equalObjects(promptUUID, other.promptUUID)
                && fetchLiveData == other.fetchLiveData && CloneUtil.equalObjects(prerequisitePromptValues, other.prerequisitePromptValues)
                && path.equals(other.path);
        }

        @Override
        public int hashCode() {
            // Only promptUUID and path feed the hash, and equals compares both, so descriptions
            // that differ only in report name, fetch flag or prerequisites share a bucket. With a
            // null UUID the hash is 0 + 31 * path.hashCode().
            return (promptUUID == null ? 0 : promptUUID.hashCode()) + 31 * path.hashCode();
        }

        public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map<Object, Object> objState, boolean[] bLoaded) {
            // An object is created for every child element, but only the prerequisite and path
            // elements are kept in fields.
            Object newObject = ClassFactory.createObject(attrs, ctxt, bLoaded);
            if (eleName.equals(XML_PREREQUISITES)) {
                prerequisitePromptValues = (IPromptValue.IPromptUUIDToValuesMap) newObject;
            } else if (eleName.equals(XML_PATH)) {
                path = (IPromptValue.IPromptValueList) newObject;
            }
            return newObject;
        }

        public void endElement(String eleName, Map<Object, Object> objState) {
        }

        public void readElement(String eleName, String sVal, Attributes attrs, Map<Object, Object> objState) {
            if (eleName.equals(XML_REPORTNAME)) {
                reportName = sVal;
            } else if (eleName.equals(XML_PROMPTUUID)) {
                // UUID.fromString throws IllegalArgumentException on malformed text.
                promptUUID = UUID.fromString(sVal);
            } else if (eleName.equals(XML_FETCHLIVEDATA)) {
                fetchLiveData = XMLConverter.getBooleanValue(sVal);
            }
        }

        public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
            String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
            writer.writeStartElement(sTypeName, SerializationHelper.getHeaderAttributes(sTypeName));
            saveContents(writer, ctxt);
            writer.writeEndElement(sTypeName);
        }

        public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException {
            writer.writeStartObjectElement(sTag, "2", this, ctxt);
            saveContents(writer, ctxt);
            writer.writeEndElement(sTag);
        }

        public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
            writer.writeTextElement(XML_REPORTNAME, reportName, null);
            // A null UUID or null prerequisites are left out of the XML, so reading back leaves
            // those fields null. The path is always written.
            if (promptUUID != null) {
                writer.writeTextElement(XML_PROMPTUUID, promptUUID.toString(), null);
            }
            writer.writeBooleanElement(XML_FETCHLIVEDATA, fetchLiveData, null);
            if (prerequisitePromptValues != null) {
                writer.writeObjectElement(prerequisitePromptValues, XML_PREREQUISITES, ctxt);
            }
            writer.writeObjectElement(path, XML_PATH, ctxt);
        }

        public void startElement(String eleName, Map<Object, Object> objState, Attributes attrs) {
        }
    }
}
