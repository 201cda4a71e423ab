/*
 * Keeps an ordered list of visualization property settings and reads and writes them as XML.
 * add(regionId, propId, value) wraps three values in a new VisualizationPropertyValue. When
 * saving, each item is written under the VisualizationPropertyValue tag, and when loading,
 * createMember adds each element with that tag back in document order, so the list round-trips
 * with its order kept.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKVector;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class VisualizationPropertyValues extends ReportSDKVector<IVisualizationPropertyValue> implements IClone, IXMLSerializable {
    private static final String XML_TAG_VISUALIZATION_PROPERTY_VALUE = "VisualizationPropertyValue";
    private static final String XML_TAG_VISUALIZATION_PROPERTY_VALUES = "PriteRio.VisualizationPropertyValues";

    /**
     * Fills this new list as a deep copy of src through copyTo.
     */
    public VisualizationPropertyValues(VisualizationPropertyValues src) {
        src.copyTo(this, true);
    }

    public VisualizationPropertyValues() {
    }

    /**
     * Appends a new entry built from the three arguments.
     */
    public void add(String regionId, String propId, Object value) {
        VisualizationPropertyValue item = new VisualizationPropertyValue(regionId, propId, value);
        add(item);
    }

    @Override // com.dranetor.xml.serialization.IXMLSerializable
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded) {
        Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
        if (eleName.equals(XML_TAG_VISUALIZATION_PROPERTY_VALUE) && newObj != null) {
            add((IVisualizationPropertyValue) newObj);
        }
        return newObj;
    }

    public IVisualizationPropertyValue getVisualizationPropertyValue(int index) {
        return get(index);
    }

    @Override // com.dranetor.xml.serialization.IXMLSerializable
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement(XML_TAG_VISUALIZATION_PROPERTY_VALUES, attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement(XML_TAG_VISUALIZATION_PROPERTY_VALUES);
    }

    @Override // com.dranetor.xml.serialization.IXMLSerializable
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    @Override // com.dranetor.xml.serialization.IXMLSerializable
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
        int nItems = size();
        for (int itemN = 0; itemN < nItems; itemN++) {
            IXMLSerializable propertyValue = (IXMLSerializable) get(itemN);
            propertyValue.save(writer, XML_TAG_VISUALIZATION_PROPERTY_VALUE, ctxt);
        }
    }
}
