/*
 * Identifies one translatable string by four values: object type, string id, object name and
 * subreport name. It also serializes these values to XML. equals and hashCode both use all four
 * fields, with null-safe comparison, so keys with the same values act as the same key in hash maps
 * and sets. On reading, the type, name and subreport name arrive as text through readElement. The
 * TranslatableStringId arrives as a nested object: createMember creates it and assigns it to id.
 * saveContents writes the same four elements.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class TranslationKey implements IXMLSerializable
{
    /**
     * readElement parses the ObjectType text with valueOf, so the saved text must match one of
     * these constant names exactly.
     */
    public enum ObjectType
    {
        TO, FO, BO, OO, SR, GO, MO, CT, OL, FM, AL, GR, PA, RE, FH, PARAMETER_GROUP, SummaryInfo
    };

    ObjectType objectType = null;
    TranslatableStringId id = null;
    String name = null; // separate string or the TranslatableStringId.StringId?
    String subreportName = null;

    private static final String XML_TAG = "PriteRio.TranslationKey";
    private static final String XML_TAG_OBJECT_TYPE = "ObjectType";
    private static final String XML_TAG_STRING_ID = "TranslatableStringId";
    private static final String XML_TAG_NAME = "ObjectName";
    private static final String XML_TAG_SUBREPORT_NAME = "SubreportName";

    /**
     * @param objectType
     * @param stringId
     * @param name
     * @param subreportName
     */
    public TranslationKey(ObjectType objectType, TranslatableStringId stringId, String name, String subreportName)
    {
        this.objectType = objectType;
        this.id = stringId;
        this.name = name;
        this.subreportName = subreportName;
    }

    /**
     * ObjectType.valueOf throws IllegalArgumentException when bwObjectType is not an exact
     * constant name, and NullPointerException when it is null.
     */
    public TranslationKey(String bwObjectType, String bwTextType, String name, String subreportName)
    {
        this.objectType = ObjectType.valueOf(bwObjectType);
        this.id = new TranslatableStringId(bwTextType);
        this.name = name;
        this.subreportName = subreportName;
    }

    /**
     * Leaves every field null so that the XML reader can fill the fields through readElement and
     * createMember.
     */
    public TranslationKey()
    {
    }

    public ObjectType getObjectType()
    {
        return objectType;
    }

    public TranslatableStringId getId()
    {
        return id;
    }

    /**
     * @return the name
     */
    public String getName()
    {
        return name;
    }

    /**
     * @return the subreportName
     */
    public String getSubreportName()
    {
        return subreportName;
    }

    @Override
    public int hashCode()
    {
        // Null fields add 0, and the same four fields are used as in equals, so keys that are
        // equal always get equal hash codes.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((objectType == null) ? 0 : objectType.hashCode());
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        result = prime * result + ((subreportName == null) ? 0 : subreportName.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Comparing classes exactly means that an instance of a subclass never equals a plain
        // TranslationKey, even when all four fields match.
        if (getClass() != obj.getClass())
            return false;
        TranslationKey other = (TranslationKey) obj;
        if (objectType == null)
        {
            if (other.objectType != null)
                return false;
        }
        else if (!objectType.equals(other.objectType))
            return false;
        if (id == null)
        {
            if (other.id != null)
                return false;
        }
        else if (!id.equals(other.id))
            return false;
        if (name == null)
        {
            if (other.name != null)
                return false;
        }
        else if (!name.equals(other.name))
            return false;
        if (subreportName == null)
        {
            if (other.subreportName != null)
                return false;
        }
        else if (!subreportName.equals(other.subreportName))
            return false;
        return true;
    }

    @Override
    public Object createMember( String bwElementTag, Attributes atts, XMLSerializationContext ctxt,
            Map<Object, Object> objectState, boolean[] foundKnownClassAttribute /*output*/)
    {
        Object newObj = null;

        if (XML_TAG_STRING_ID.equals(bwElementTag))
        {
            // ClassFactory picks the class to create from the element attributes. The cast throws
            // ClassCastException if that class is not a TranslatableStringId, and a null result
            // leaves id unchanged.
            newObj = ClassFactory.createObject(atts, ctxt, foundKnownClassAttribute);
            if (newObj != null)
            {
                this.id = (TranslatableStringId) newObj;
            }
        }

        return newObj;
    }

    @Override
    public void endElement(String tag, Map<Object, Object> objectState)
    {
    }

    @Override
    public void readElement(String bwElementTag, String bwElementData, Attributes atts, Map<Object, Object> objectState)
    {
        if (XML_TAG_OBJECT_TYPE.equals(bwElementTag))
        {
            // Unlike TranslationInfo's status handling, empty text is not mapped to null here;
            // valueOf throws on empty or unknown text.
            this.objectType = ObjectType.valueOf(bwElementData);

        }
        else if (XML_TAG_NAME.equals(bwElementTag))
        {
            this.name = bwElementData;

        }
        else if (XML_TAG_SUBREPORT_NAME.equals(bwElementTag))
        {
            this.subreportName = bwElementData;
        }
    }

    @Override
    public void save(XMLWriter writer, XMLSerializationContext xmlSerializationContext) throws IOException
    {

        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties p = XMLSerializationHelper.getHeaderAttributes(sTypeName);

        writer.writeStartElement(XML_TAG, p);

        saveContents(writer, xmlSerializationContext);

        writer.writeEndElement(XML_TAG);
    }

    @Override
    public void save(XMLWriter writer, String tagName, XMLSerializationContext xmlSerializationContext) throws IOException
    {

        // Schema version "2" goes with the caller-chosen tag; the content written is the same as
        // in the fixed-tag save.
        String bizSchemaVersion = "2";
        writer.writeStartObjectElement(tagName, bizSchemaVersion, this, xmlSerializationContext);

        saveContents(writer, xmlSerializationContext);

        writer.writeEndElement(tagName);
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext xmlSerializationContext) throws IOException
    {

        writer.writeEnumElement(XML_TAG_OBJECT_TYPE, this.objectType, null);
        // id is written as a nested object element under the TranslatableStringId tag, which
        // createMember recognizes when reading.
        writer.writeObjectElement(this.id, XML_TAG_STRING_ID, xmlSerializationContext);
        writer.writeTextElement(XML_TAG_NAME, this.name, null);
        writer.writeTextElement(XML_TAG_SUBREPORT_NAME, this.subreportName, null);
    }

    @Override
    public void startElement(String tag, Map<Object, Object> objectState, Attributes atts)
    {
    }

}
