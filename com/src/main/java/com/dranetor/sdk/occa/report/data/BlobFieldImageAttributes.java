/*
 * Holds an image kept in a blob field: its picture type, width, height and raw picture bytes. Both
 * constructors start from an unknown type, zero width and height, and no data, and the copy
 * constructor then copies everything from its source. copyTo copies width, height and type, and
 * either builds a new byte array or shares the existing one, depending on deepCopy. hasContent
 * compares all four values. In XML the picture bytes are a nested object created through
 * createMember, while type, width and height are text read by readElement.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.definition.PictureType;
import com.dranetor.sdk.occa.report.lib.ByteArray;
import com.dranetor.sdk.occa.report.lib.IByteArray;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class BlobFieldImageAttributes implements IClone, IXMLSerializable {
    private PictureType m_PictureType;
    private int m_Width;
    private int m_Height;
    private IByteArray m_PictureData;

    public BlobFieldImageAttributes(BlobFieldImageAttributes src) {
        this.m_PictureType = PictureType.unknown;
        this.m_Width = 0;
        this.m_Height = 0;
        this.m_PictureData = null;
        // A null src throws NullPointerException; otherwise the defaults set above are overwritten
        // with a deep copy of the source.
        src.copyTo(this, true);
    }

    public BlobFieldImageAttributes() {
        this.m_PictureType = PictureType.unknown;
        this.m_Width = 0;
        this.m_Height = 0;
        this.m_PictureData = null;
    }

    public Object clone(boolean deepClone) {
        BlobFieldImageAttributes bfiaObj = new BlobFieldImageAttributes();
        this.copyTo(bfiaObj, deepClone);
        return bfiaObj;
    }

    public void copyTo(Object destObject, boolean deepCopy) {
        if (!(destObject instanceof BlobFieldImageAttributes)) {
            // Unlike a silent skip, any destination that is not a BlobFieldImageAttributes,
            // including null, throws ReportSDKClassCastException before anything is copied.
            throw new ReportSDKClassCastException("CRSDK00001854");
        } else {
            BlobFieldImageAttributes destBfia = (BlobFieldImageAttributes) destObject;
            destBfia.setHeight(this.m_Height);
            destBfia.setWidth(this.m_Width);
            // A deep copy wraps the source's bytes in a new ByteArray so the two objects do not
            // share one IByteArray instance; a shallow copy, or null data, stores the same
            // reference.
            if (this.m_PictureData != null && deepCopy) {
                IByteArray newPictureData = new ByteArray(this.m_PictureData.getBytes());
                destBfia.setPictureData(newPictureData);
            } else {
                destBfia.setPictureData(this.m_PictureData);
            }

            // Passing the type through the setter means a null type would arrive at the
            // destination as PictureType.unknown.
            destBfia.setPictureType(this.m_PictureType);
        }
    }

    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState,
            boolean[] bLoaded) {
        Object newObj = null;
        // Only the PictureData child produces a member; for any other tag null is returned and
        // nothing is stored.
        if (eleName.equals("PictureData")) {
            newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
            if (newObj != null) {
                // The created object is stored as the picture data and must implement IByteArray,
                // or this cast throws ClassCastException.
                this.m_PictureData = (IByteArray) newObj;
            }
        }

        return newObj;
    }

    public void endElement(String eleName, Map objState) {
    }

    public int getWidth() {
        return this.m_Width;
    }

    public int getHeight() {
        return this.m_Height;
    }

    public PictureType getPictureType() {
        return this.m_PictureType;
    }

    public IByteArray getPictureData() {
        return this.m_PictureData;
    }

    public boolean hasContent(Object srcBlobFieldImageAttributes) {
        if (!(srcBlobFieldImageAttributes instanceof BlobFieldImageAttributes)) {
            return false;
        } else {
            BlobFieldImageAttributes bfia = (BlobFieldImageAttributes) srcBlobFieldImageAttributes;
            // Checks run in the order height, width, type, data, and the first mismatch returns
            // false.
            if (bfia.getHeight() != this.m_Height) {
                return false;
            } else if (bfia.getWidth() != this.m_Width) {
                return false;
            } else if (!this.m_PictureType.equals(bfia.getPictureType())) {
                return false;
            } else {
                // Two null data references count as equal and a single null as unequal; when both
                // are present the result rests on IByteArray.equals.
                if (this.m_PictureData != null) {
                    if (!this.m_PictureData.equals(bfia.getPictureData())) {
                        return false;
                    }
                } else if (bfia.getPictureData() != null) {
                    return false;
                }

                return true;
            }
        }
    }

    public void readElement(String eleName, String sVal, Attributes attrs, Map objState) {
        // Only the first matching tag is handled; other element names, such as PictureData, which
        // arrives through createMember, are ignored here.
        if (eleName.equals("PictureType")) {
            this.m_PictureType = PictureType.from_string(sVal);
        } else if (eleName.equals("Width")) {
            this.m_Width = XMLConverter.getInt(sVal);
        } else if (eleName.equals("Height")) {
            this.m_Height = XMLConverter.getInt(sVal);
        }

    }

    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        // The outer element uses this fixed tag, while the class name taken from the runtime class
        // goes into the header attributes.
        writer.writeStartElement("PriteRio.BlobFieldImageAttributes", attrs);
        this.saveContents(writer, ctxt);
        writer.writeEndElement("PriteRio.BlobFieldImageAttributes");
    }

    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException {
        // The caller's tag replaces the fixed outer tag, and the writer receives this object and
        // the context to build the opening element.
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        this.saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
        // Children are written in the order type, data, width, height; readElement and
        // createMember match by tag, not by position.
        writer.writeEnumElement("PictureType", this.m_PictureType, null);
        writer.writeObjectElement((IXMLSerializable) this.m_PictureData, "PictureData", ctxt);
        writer.writeIntElement("Width", this.m_Width, null);
        writer.writeIntElement("Height", this.m_Height, null);
    }

    public void setHeight(int height) {
        this.m_Height = height;
    }

    public void setPictureType(PictureType pictureType) {
        // Null is stored as PictureType.unknown, so a value set through this method is never null.
        if (pictureType == null) {
            this.m_PictureType = PictureType.unknown;
        } else {
            this.m_PictureType = pictureType;
        }

    }

    public void setPictureData(IByteArray pictureData) {
        this.m_PictureData = pictureData;
    }

    public void setWidth(int width) {
        this.m_Width = width;
    }

    public void startElement(String eleName, Map objState, Attributes attrs) {
    }
}
