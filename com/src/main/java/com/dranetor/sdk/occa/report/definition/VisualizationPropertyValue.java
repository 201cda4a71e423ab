/*
 * Holds one visualization property setting: a region id, a property id and a value that is either
 * a Boolean, Integer, Double, String or Color, or a nested object that writes itself as XML. The
 * clone, copyTo and hasContent methods copy and compare settings, and a value that supports IClone
 * is deep-copied or compared in depth. When saving, the value's runtime type decides which one XML
 * element holds it. When loading, readElement turns typed text elements back into values and
 * createMember rebuilds nested objects, with the last value element read setting the value.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.awt.Color;
import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class VisualizationPropertyValue implements IXMLSerializable, IClone, IVisualizationPropertyValue {
    private String regionId;
    private String propId;
    /**
     * The runtime type of this field decides which XML element saveContents writes and therefore
     * which branch rebuilds it on load.
     */
    private Object value;
    private static final String XML_TAG_VISUALIZATION_PROPERTY = "PriteRio.VisualizationProperty";
    private static final String XL_TAG_REGION_ID = "RegionId";
    private static final String XML_TAG_PROP_ID = "PropId";
    private static final String XML_TAG_VALUE = "Value";
    private static final String XML_TAG_BOOLEAN_VALUE = "BooleanValue";
    private static final String XML_TAG_INTEGER_VALUE = "IntegerValue";
    private static final String XML_TAG_DOUBLE_VALUE = "DoubleValue";
    private static final String XML_TAG_STRING_VALUE = "StringValue";
    private static final String XML_TAG_COLOR_VALUE = "ColorValue";

    /**
     * Stores the arguments as given.
     */
    public VisualizationPropertyValue(String regionId, String propId, Object value) {
        this.regionId = regionId;
        this.propId = propId;
        this.value = value;
    }

    /**
     * Fills this new instance as a deep copy of src through copyTo.
     */
    public VisualizationPropertyValue(VisualizationPropertyValue src) {
        src.copyTo(this, true);
    }

    public VisualizationPropertyValue() {
    }

    @Override // com.dranetor.sdk.occa.report.lib.IClone
    public Object clone(boolean deepClone) {
        IVisualizationPropertyValue prop = new VisualizationPropertyValue();
        copyTo(prop, deepClone);
        return prop;
    }

    @Override // com.dranetor.sdk.occa.report.lib.IClone
    public void copyTo(Object destObject, boolean deepCopy) {
        if (destObject == null) {
            throw new ReportSDKNullPointerException("CRSDK00002561");
        }
        if (!(destObject instanceof VisualizationPropertyValue)) {
            throw new ReportSDKClassCastException("CRSDK00002562");
        }
        IVisualizationPropertyValue destProp = (IVisualizationPropertyValue) destObject;
        destProp.setRegionId(this.regionId);
        destProp.setPropId(this.propId);
        // Only a value that supports IClone, copied deeply, gets its own copy; other values,
        // including Boolean, String and Color values, are shared with the destination.
        if (this.value != null && (this.value instanceof IClone) && deepCopy) {
            // The destination's current value is reused and filled in place when CloneUtil accepts
            // the pair; otherwise a fresh clone replaces it.
            if ((destProp.getValue() instanceof IClone) && CloneUtil.canCopyTo((IClone) this.value, (IClone) destProp.getValue())) {
                ((IClone) this.value).copyTo(destProp.getValue(), deepCopy);
            } else {
                Object clonedObj = ((IClone) this.value).clone(deepCopy);
                destProp.setValue(clonedObj);
            }
        } else {
            destProp.setValue(this.value);
        }
    }

    @Override // com.dranetor.sdk.occa.report.lib.IClone
    public boolean hasContent(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof VisualizationPropertyValue)) {
            return false;
        }
        IVisualizationPropertyValue srcProp = (IVisualizationPropertyValue) obj;
        if (!CloneUtil.equalStrings(this.regionId, srcProp.getRegionId())) {
            return false;
        }
        if (!CloneUtil.equalStrings(this.propId, srcProp.getPropId())) {
            return false;
        }
        if (this.value instanceof IClone) {
            return CloneUtil.hasContent(this.value, srcProp.getValue());
        }
        return CloneUtil.equalObjects(this.value, srcProp.getValue());
    }

    @Override // com.dranetor.sdk.occa.report.definition.IVisualizationPropertyValue
    public String getRegionId() {
        return this.regionId;
    }

    @Override // com.dranetor.sdk.occa.report.definition.IVisualizationPropertyValue
    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    @Override // com.dranetor.sdk.occa.report.definition.IVisualizationPropertyValue
    public String getPropId() {
        return this.propId;
    }

    @Override // com.dranetor.sdk.occa.report.definition.IVisualizationPropertyValue
    public void setPropId(String propId) {
        this.propId = propId;
    }

    @Override // com.dranetor.sdk.occa.report.definition.IVisualizationPropertyValue
    public Object getValue() {
        return this.value;
    }

    @Override // com.dranetor.sdk.occa.report.definition.IVisualizationPropertyValue
    public void setValue(Object value) {
        this.value = value;
    }

    @Override // com.dranetor.xml.serialization.IXMLSerializable
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map<Object, Object> objState, boolean[] loaded) {
        Object newObj = ClassFactory.createObject(attrs, ctxt, loaded);
        if (eleName.equals("Value")) {
            if (newObj != null) {
                this.value = newObj;
            }
        }
        return newObj;
    }

    @Override // com.dranetor.xml.serialization.IXMLSerializable
    public void startElement(String eleName, Map<Object, Object> objState, Attributes attrs) {
    }

    @Override // com.dranetor.xml.serialization.IXMLSerializable
    public void endElement(String eleName, Map<Object, Object> objState) {
    }

    @Override // com.dranetor.xml.serialization.IXMLSerializable
    public void readElement(String eleName, String val, Attributes attrs, Map<Object, Object> objState) {
        if (eleName.equals("RegionId")) {
            this.regionId = val;
        } else if (eleName.equals(XML_TAG_PROP_ID)) {
            this.propId = val;
        } else if (eleName.equals("BooleanValue")) {
            this.value = XMLConverter.getBoolean(val);
        } else if (eleName.equals(XML_TAG_INTEGER_VALUE)) {
            this.value = XMLConverter.getInteger(val);
        } else if (eleName.equals(XML_TAG_DOUBLE_VALUE)) {
            this.value = XMLConverter.getDouble(val);
        } else if (eleName.equals("StringValue")) {
            this.value = val;
        } else if (eleName.equals(XML_TAG_COLOR_VALUE)) {
            this.value = XMLConverter.getColor(val);
        }
    }

    @Override // com.dranetor.xml.serialization.IXMLSerializable
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
        String typeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(typeName);
        writer.writeStartElement("PriteRio.VisualizationProperty", attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement("PriteRio.VisualizationProperty");
    }

    @Override // com.dranetor.xml.serialization.IXMLSerializable
    public void save(XMLWriter writer, String tag, XMLSerializationContext ctxt) throws IOException {
        writer.writeStartObjectElement(tag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(tag);
    }

    @Override // com.dranetor.xml.serialization.IXMLSerializable
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
        writer.writeTextElement("RegionId", this.regionId, null);
        writer.writeTextElement(XML_TAG_PROP_ID, this.propId, null);
        // Checked first, so a value that writes itself as XML is saved as a nested object even if
        // it also fits a later type.
        if (this.value instanceof IXMLSerializable) {
            writer.writeObjectElement((IXMLSerializable) this.value, "Value", ctxt);
            return;
        }
        if (this.value instanceof Boolean) {
            writer.writeBooleanElement("BooleanValue", (Boolean) this.value, null);
            return;
        }
        if (this.value instanceof Integer) {
            writer.writeIntElement(XML_TAG_INTEGER_VALUE, (Integer) this.value, null);
            return;
        }
        if (this.value instanceof Double) {
            writer.writeDoubleElement(XML_TAG_DOUBLE_VALUE, (Double) this.value, null);
        } else if (this.value instanceof String) {
            writer.writeTextElement("StringValue", (String) this.value, null);
        } else {
            // A null value, or one of any other type, falls through to here: only the ids are
            // written, and the assertion fails when assertions are enabled.
            if (!(this.value instanceof Color)) {
                assert false;
                return;
            }
            writer.writeColorElement(XML_TAG_COLOR_VALUE, (Color) this.value, null);
        }
    }
}
