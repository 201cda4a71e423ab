/*
 * Holds one translated value together with its workflow status and the time it was last updated,
 * and moves these to and from XML. On writing, save opens a wrapper element (either the fixed tag
 * or a tag the caller gives), and saveContents writes the Value, PropertyStatus and LastUpdated
 * child elements. On reading, readElement matches the same three tags and parses their text back
 * into the fields. createMember returns null, and the start and end element callbacks do nothing,
 * so every field is read as plain text.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Date;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * TranslationInfo - class for holding translation info for each translatable string
 */
public class TranslationInfo implements IXMLSerializable
{
    String value = null;
    /**
     * A new instance starts at NEEDS_TRANSLATION, but reading an empty or missing PropertyStatus
     * element sets this field to null.
     */
    TranslationPropertyStatus propertyStatus = TranslationPropertyStatus.NEEDS_TRANSLATION;
    /**
     * Stored in XML as milliseconds since the epoch, from getTime(); for example, the text "1000"
     * reads back as one second after the epoch.
     */
    Date lastUpdated = null;

    private static final String XML_TAG = "PriteRio.TranslationInfo";
    private static final String XML_TAG_VALUE = "Value";
    private static final String XML_TAG_PSTATUS = "PropertyStatus";
    private static final String XML_TAG_LAST_UPDATED = "LastUpdated";

    @Override
    public Object createMember( String bwElementTag, Attributes atts, XMLSerializationContext ctxt,
            Map<Object, Object> objectState, boolean[] foundKnownClassAttribute /*output*/) {

        // Returning null means no child element is built as an object; all three fields arrive as
        // text through readElement.
        return null;
    }

    @Override
    public void endElement(String tag, Map<Object, Object> objectState) {
    }

    @Override
    public void readElement(String bwElementTag, String bwElementData, Attributes atts, Map<Object, Object> objectState) {

        if (XML_TAG_VALUE.equals(bwElementTag)) {

            this.value = bwElementData;

        } else if (XML_TAG_PSTATUS.equals(bwElementTag)) {

            // valueOf needs the exact constant name and throws IllegalArgumentException on any
            // other non-empty text.
            this.propertyStatus =
                (bwElementData != null && bwElementData.length() != 0) ? TranslationPropertyStatus.valueOf(bwElementData) : null;

        } else if (XML_TAG_LAST_UPDATED.equals(bwElementTag)) {

            // Long.valueOf throws NumberFormatException if the text is not a whole number of
            // milliseconds.
            this.lastUpdated =
                (bwElementData != null && bwElementData.length() != 0) ? new Date(Long.valueOf(bwElementData).longValue()) : null;
        }
    }

    @Override
    public void save(XMLWriter writer, XMLSerializationContext xmlSerializationContext) throws IOException {

        // The header attributes for the fixed tag are derived from this class's XML type name.
        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties p = XMLSerializationHelper.getHeaderAttributes(sTypeName);

        writer.writeStartElement(XML_TAG, p);

        saveContents(writer, xmlSerializationContext);

        writer.writeEndElement(XML_TAG);
    }

    @Override
    public void save(XMLWriter writer, String tagName, XMLSerializationContext xmlSerializationContext) throws IOException {

        // Schema version "2" is passed along with the caller-chosen tag; the child content is the
        // same as in the other save.
        String bizSchemaVersion = "2";
        writer.writeStartObjectElement(tagName, bizSchemaVersion, this, xmlSerializationContext);

        saveContents(writer, xmlSerializationContext);

        writer.writeEndElement(tagName);
    }

    /**
     * readElement dispatches on the tag name, not on position, so this write order is not needed
     * for reading back.
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext xmlSerializationContext) throws IOException {

        writer.writeTextElement(XML_TAG_VALUE, this.value, null);
        writer.writeEnumElement(XML_TAG_PSTATUS, this.propertyStatus, null);
        writer.writeTextElement(XML_TAG_LAST_UPDATED, (this.lastUpdated == null) ? null : String.valueOf(this.lastUpdated.getTime()), null);
    }

    @Override
    public void startElement(String tag, Map<Object, Object> objectState, Attributes atts) {
    }
}
