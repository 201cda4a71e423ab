/*
 * Keeps an ordered list of crosstab summary objects and converts it to and from XML. On saving,
 * saveContents writes each summary in list order as a nested CrossTabSummary element. On loading,
 * createMember builds each nested object and appends it, so the reloaded list keeps the saved
 * order. The collection has no simple values of its own, so readElement, startElement and
 * endElement do nothing.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKVectorInternal;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * This is the internal class that represents
 * the collection of CrossTab summaries.
 */
public class CrossTabSummaries extends ReportSDKVectorInternal<ICrossTabSummary> implements IClone, IXMLSerializable {

    /*****************************************
     * Constructor
     ******************************************/

    public CrossTabSummaries() {
        super();
    }

    /*******************************************
     * Serialization and Deserialization TAGs
    *****************************************/
    private static final String XML_TAG_CROSSTABSUMMARY = "CrossTabSummary";

    /***
     * create a Summary object and add it to the collection without initializing
     * the information.
     */

    public Object createMember(String sLocalName, Attributes attrs, XMLSerializationContext xmlCtxt, Map obState,
            boolean[] hasAttributes) {

        // ClassFactory creates the object from the element attributes; it is appended only when
        // the tag is CrossTabSummary and the object is not null, and it is returned in every case
        // so the deserializer can fill its fields.
        Object ele = ClassFactory.createObject(attrs, xmlCtxt, hasAttributes);
        if ((sLocalName.equals(XML_TAG_CROSSTABSUMMARY)) && (ele != null))
            add((ICrossTabSummary) ele);
        return ele;
    }

    public void endElement(String elementName, Map objState) {
    }

    public void readElement(String sElement, String sValue, Attributes attrs, Map obState) {
    }

    public void save(XMLWriter writer, XMLSerializationContext xmlCtxt) throws IOException {

        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        // The same fixed element name opens and closes the document form.
        writer.writeStartElement("PriteRio.CrossTabSummaries", attrs);
        saveContents(writer, xmlCtxt);
        writer.writeEndElement("PriteRio.CrossTabSummaries");
    }

    public void save(XMLWriter writer, String fieldName, XMLSerializationContext xmlCtxt) throws IOException {

        writer.writeStartObjectElement(fieldName, "2", this, xmlCtxt);
        saveContents(writer, xmlCtxt);
        writer.writeEndElement(fieldName);
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext xmlCtxt) throws IOException {

        int itemN;
        int nItems = size();

        ICrossTabSummary summ;
        // Each item is cast to IXMLSerializable and saved under the CrossTabSummary tag, the only
        // tag createMember appends when reading back, so an item that does not implement that
        // interface fails the cast.
        for (itemN = 0; itemN < nItems; itemN++) {
            summ = get(itemN);
            ((IXMLSerializable) summ).save(writer, XML_TAG_CROSSTABSUMMARY, xmlCtxt);
        }

    }

    public void startElement(String elementName, Map obState, Attributes attrs) {
    }

    /**
     * Delegates straight to the list's get and adds no index check of its own.
     */
    public ICrossTabSummary getSummary(int index) {
        return get(index);
    }
}
