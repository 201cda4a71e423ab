package com.torvevia.prompting.objectmodel.runtime;

import com.torvevia.prompting.objectmodel.common.IPromptInfo;
import com.torvevia.prompting.objectmodel.common.IPromptValue;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.SerializationHelper;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.xml.sax.Attributes;

/**
 * Map from prompt UUID to its value list, plus the resolve type; equals and hashCode compare both
 * the entries and the resolve type.
 */
public class ResolveParamPromptingInfo extends HashMap<UUID, IPromptValue.IPromptValueList>
        implements IPromptValue.IPromptUUIDToValuesMap {
    public enum ResolveType {
        setReportValues, setPersonalizedValues
    }

    private final static String XML_RESOLVE_TYPE = "resolveType";

    private final static String XML_PROMPTUUIDTOVALUEMAP_KEY = "key";

    private final static String XML_PROMPTUUIDTOVALUEMAP_VALUE = "value";

    private ResolveType resolveType = ResolveType.setReportValues;

    // We store key and value when they are set and we empty the key and value variables
    // when the hashmap is set.
    private UUID key = null;
    private IPromptValue.IPromptValueList value = null;
    
    
    /**
     * For XML Serialization
     */
    public ResolveParamPromptingInfo() {

    }

    /**
     * Each prompt's current values are stored under its UUID; a later prompt with the same UUID
     * replaces the earlier entry.
     */
    public ResolveParamPromptingInfo(ResolveType resolveType, Collection<IPromptInfo> prompts) {
        super();
        this.resolveType = resolveType;
        for (IPromptInfo prompt : prompts) {
            put(prompt.getUUID(), prompt.getCurrentValues());
        }
    }

    /**
     * @return the resolveType
     */
    public ResolveType getResolveType() {
        return resolveType;
    }

    /**
     * This function needs to be implemented only for IXMLSerializable
     * Each time the XML parser comes across a new object, this function is called.
     */
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map<Object, Object> objState, boolean[] loaded) {
        // Every nested object is created here, but only a "value" element is kept as the pending
        // list; any other element's object is returned without being stored.
        Object newObject = ClassFactory.createObject(attrs, ctxt, loaded);
        if (eleName.equals(XML_PROMPTUUIDTOVALUEMAP_VALUE))
            value = (IPromptValue.IPromptValueList) newObject;

        // A pair is stored only once both halves have arrived: the key comes as text through
        // readElement, and the value comes as an object here. Clearing both afterwards means the
        // next key starts a new pair.
        if (key != null && value != null) {
            put(key, value);
            key = null;
            value = null;
        }

        return newObject;
    }

    /**
     * This function needs to be implemented only for IXMLSerializable
     * Each time the XML parser comes across the end of an element, this function is called.
     */
    @SuppressWarnings("unused")
    public void endElement(String eleName, Map<Object, Object> objState) {

    }

    /**
     * This function needs to be implemented only for IXMLSerializable
     * Each time the XML parser comes across an element value, this function is called.
     */
    @SuppressWarnings({ "unused", "unchecked" })
    public void readElement(String eleName, String val, Attributes attrs, Map<Object, Object> objState) {
        if (eleName.equals(XML_RESOLVE_TYPE)) {
            // valueOf throws IllegalArgumentException if the text is not exactly one of the enum
            // constant names.
            resolveType = ResolveType.valueOf(val);
        } else if (eleName.equals(XML_PROMPTUUIDTOVALUEMAP_KEY)) {
            // Held until the matching value object is created; UUID.fromString throws on malformed
            // text.
            key = UUID.fromString(val);
        }

    }

    /**
     * This function needs to be implemented.
     * It defines the physical model of the class when it gets serialized.
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties attrs = SerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement(sTypeName, attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTypeName);
    }

    /**
     * @param writer
     * @param tag
     * @param ctxt
     * @throws IOException
     */
    public void save(XMLWriter writer, String tag, XMLSerializationContext ctxt) throws IOException {
        writer.writeStartObjectElement(tag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(tag);
    }

    /**
     * @param writer
     * @param ctxt
     * @throws IOException
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
        // The resolve type is written before the entries. Each entry is written as a key element
        // followed by its value element, and createMember relies on that order to pair them.
        writer.writeEnumElement(XML_RESOLVE_TYPE, resolveType, null);

        for (Map.Entry<UUID, IPromptValue.IPromptValueList> entry : entrySet()) {
            writer.writeTextElement(XML_PROMPTUUIDTOVALUEMAP_KEY, entry.getKey().toString(), null);
            writer.writeObjectElement(entry.getValue(), XML_PROMPTUUIDTOVALUEMAP_VALUE, ctxt);
        }
    }

    /**
     * This function needs to be implemented only for IXMLSerializable
     * Each time the XML parser comes across an element with properties, this function is called.
     */
    public void startElement(String eleName, Map<Object, Object> objState, Attributes attrs) {

    }

    /* (non-Javadoc)
     * @see java.util.AbstractMap#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        // Combines the map's own hash with the resolve type, so maps with equal entries but
        // different types usually hash apart.
        int result = super.hashCode();
        result = prime * result + ((resolveType == null) ? 0 : resolveType.hashCode());
        return result;
    }

    /* (non-Javadoc)
     * @see java.util.AbstractMap#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Map equality is checked first, so a plain map with the same entries still fails at the
        // class check below.
        if (!super.equals(obj)) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        ResolveParamPromptingInfo other = (ResolveParamPromptingInfo) obj;
        if (resolveType == null) {
            if (other.resolveType != null) {
                return false;
            }
        } else if (!resolveType.equals(other.resolveType)) {
            return false;
        }
        return true;
    }

}
