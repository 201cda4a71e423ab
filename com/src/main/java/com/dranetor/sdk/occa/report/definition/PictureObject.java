/*
 * Report object holding picture bytes and their PictureType on top of the inherited graphic-object
 * properties. Construction tags the object as a picture. Copying, cloning and content comparison
 * chain to the superclass first and then handle the two picture fields. XML loading fills the
 * fields through createMember and readElement. Saving writes the inherited content first, then the
 * bytes and the type.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.ByteArray;
import com.dranetor.sdk.occa.report.lib.IByteArray;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportObjectKind;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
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
 * A graphic object showing a picture held in the report: its bytes and the kind of picture they are.
 */
public class PictureObject extends GraphicObject implements IPictureObject, IClone, IXMLSerializable
{
    /**
     * Null until set, copied or loaded from a PictureData element; a null value is kept through
     * copies and written as is.
     */
    private IByteArray m_PictureData = null;
    /**
     * Starts as unknown; setPictureType refuses null, so the setter cannot clear it.
     */
    private PictureType m_PictureType = PictureType.unknown;

    /**
     * this() first marks the object as a picture, then src writes its content into it as a deep
     * copy.
     */
    public PictureObject(IPictureObject src)
    {
        this();
        src.copyTo(this, true);
    }

    public PictureObject()
    {
        setKind(ReportObjectKind.picture);
    }

    public Object clone(boolean deepClone)
    {
        // The fresh object already has the picture kind, and copyTo then overwrites the rest.
        PictureObject pictureObject = new PictureObject();
        copyTo(pictureObject, deepClone);
        return pictureObject;
    }

    public void copyTo(Object destObject, boolean deepCopy)
    {
        // Inherited properties are copied before the type check, so a destination that is not an
        // IPictureObject throws ReportSDKClassCastException after the base copy.
        super.copyTo(destObject, deepCopy);
        if (!(destObject instanceof IPictureObject))
        {
            throw new ReportSDKClassCastException("CRSDK00002064");
        }
        IPictureObject dest = (IPictureObject)destObject;
        // A deep copy gets its own byte array; a shallow one shares this object's.
        if (m_PictureData != null && deepCopy)
            dest.setPictureData(new ByteArray(m_PictureData.getBytes()));
        else
            dest.setPictureData(m_PictureData);
        // The type is shared rather than duplicated, since PictureType instances are fixed shared
        // constants.
        dest.setPictureType(m_PictureType);
    }

    /**
     * Compares content, not identity. It returns false when obj is not an IPictureObject, when the
     * inherited content differs, when only one side has data, when the bytes differ according to
     * ByteArray.hasContent, or when the types differ.
     */
    public boolean hasContent(Object obj)
    {
        if (!(obj instanceof IPictureObject))
        {
            return false;
        }
        IPictureObject other = (IPictureObject)obj;
        if (!super.hasContent(other))
        {
            return false;
        }
        // Both sides null counts as equal data; null here and non-null there does not.
        if (m_PictureData == null ? other.getPictureData() != null
            : !((ByteArray)m_PictureData).hasContent(other.getPictureData()))
        {
            return false;
        }
        return m_PictureType == other.getPictureType();
    }

    public IByteArray getPictureData()
    {
        return m_PictureData;
    }

    public void setPictureData(IByteArray pictureData)
    {
        m_PictureData = pictureData;
    }

    public PictureType getPictureType()
    {
        return m_PictureType;
    }

    public void setPictureType(PictureType pictureType)
    {
        if (pictureType == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00002064");
        }
        m_PictureType = pictureType;
    }

    /**
     * The same constant key for every picture object, whatever its data or type.
     */
    public String getImageKey()
    {
        return "picture.gif";
    }

    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
        // Only the PictureData child is handled here. The factory result is stored only when
        // non-null but returned either way, and other elements go to the superclass.
        if (eleName.equals("PictureData"))
        {
            Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
            if (newObj != null)
                m_PictureData = (IByteArray)newObj;
            return newObj;
        }
        return super.createMember(eleName, attrs, ctxt, objState, bLoaded);
    }

    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        super.readElement(eleName, sVal, attrs, objState);
        // Runs after the superclass has seen the element; from_string throws on an unrecognised
        // name rather than leaving the old type.
        if (eleName.equals("PictureType"))
            m_PictureType = PictureType.from_string(sVal);
    }

    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // The top-level form uses the class-derived XML name as the root element, with its header
        // attributes.
        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement(sTypeName, attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTypeName);
    }

    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
    {
        // The nested form wraps the same contents in the tag chosen by the caller.
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        super.saveContents(writer, ctxt);
        // Written under the same element names that createMember and readElement look for when
        // loading.
        writer.writeObjectElement(m_PictureData, "PictureData", ctxt);
        writer.writeEnumElement("PictureType", m_PictureType, null);
    }
}
