/*
 * Represents a report object that shows one field's value, holding the field's name, its value
 * type, its format, its font colour and the index of a group whose name it shows. The format and
 * font colour start as null and are created on first get. copyTo, clone and the copy constructor
 * move this state onto another field object, either deeply or by shared reference, and hasContent
 * compares two objects by the same state. createMember and readElement fill the fields from XML
 * and saveContents writes them back, each running the ReportObject step first.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.FieldHelper;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.data.FieldValueType;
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
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * A report object showing the value of a field, named by its formula form (e.g. "{Customer.Name}"),
 * with the format and font its value is shown in.
 */
public class FieldObject extends ReportObject implements IFieldObject, IClone, IXMLSerializable
{
    /**
     * Name of the shown field; it is null until set and is written as the DataSource element.
     */
    private String m_DataSourceName = null;
    /**
     * Starts as unknownField; the one-argument setter refuses null.
     */
    private FieldValueType m_FieldValueType = FieldValueType.unknownField;
    /**
     * Null until it is set, read from XML or first fetched through getFieldFormat; saveContents
     * writes the field as it is held, so a null that was never touched reaches writeObjectElement.
     */
    private IFieldFormat m_FieldFormat = null;
    private IFontColor m_FontColor = null;
    /**
     * The index of the group whose name this object shows, or -1 when it shows no group name.
     */
    private int m_GroupNameFieldGroupIndex = -1;

    /**
     * Runs the no-argument constructor first so the kind is set, then has src deep-copy its state
     * into this object.
     */
    public FieldObject(IFieldObject src)
    {
        this();
        src.copyTo(this, true);
    }

    public FieldObject()
    {
        setKind(ReportObjectKind.field);
    }

    /**
     * Builds a new object with default state and overwrites it through copyTo, so a shallow clone
     * shares its format and font colour objects with this one.
     */
    public Object clone(boolean deepClone)
    {
        FieldObject fieldObject = new FieldObject();
        copyTo(fieldObject, deepClone);
        return fieldObject;
    }

    /**
     * Copies the base ReportObject state first, then this object's own fields. In a deep copy the
     * format and font colour are copied into dest's existing objects when CloneUtil allows it, or
     * else replaced by clones. In a shallow copy, or when this object's value is null, dest gets
     * the same reference or null. The group index is set directly on the field, so it is copied
     * only when dest is a FieldObject.
     */
    public void copyTo(Object destObject, boolean deepCopy)
    {
        super.copyTo(destObject, deepCopy);
        if (!(destObject instanceof IFieldObject))
        {
            throw new ReportSDKClassCastException("CRSDK00002064");
        }
        IFieldObject dest = (IFieldObject)destObject;
        dest.setDataSourceName(m_DataSourceName);
        dest.setFieldValueType(m_FieldValueType);
        if (m_FieldFormat != null && deepCopy)
        {
            // On a FieldObject, dest.getFieldFormat() creates a format if dest had none, so the
            // in-place copy has a target.
            if (CloneUtil.canCopyTo(m_FieldFormat, dest.getFieldFormat()))
                m_FieldFormat.copyTo(dest.getFieldFormat(), deepCopy);
            else
                dest.setFieldFormat((IFieldFormat)m_FieldFormat.clone(deepCopy));
        }
        else
        {
            dest.setFieldFormat(m_FieldFormat);
        }
        if (m_FontColor != null && deepCopy)
        {
            if (CloneUtil.canCopyTo(m_FontColor, dest.getFontColor()))
                m_FontColor.copyTo(dest.getFontColor(), deepCopy);
            else
                dest.setFontColor((IFontColor)m_FontColor.clone(deepCopy));
        }
        else
        {
            dest.setFontColor(m_FontColor);
        }
        if (dest instanceof FieldObject)
        {
            ((FieldObject)dest).m_GroupNameFieldGroupIndex = m_GroupNameFieldGroupIndex;
        }
    }

    /**
     * Compares by content rather than identity: the base content, data source name, value type,
     * format, font colour and, only against another FieldObject, the group index, stopping at the
     * first difference. The format and font colour are read through the getters, so this call
     * creates the default objects on this instance when they were unset.
     */
    public boolean hasContent(Object obj)
    {
        if (!(obj instanceof IFieldObject))
        {
            return false;
        }
        IFieldObject other = (IFieldObject)obj;
        if (!super.hasContent(other))
        {
            return false;
        }
        if (!CloneUtil.equalStrings(m_DataSourceName, other.getDataSourceName()))
        {
            return false;
        }
        if (m_FieldValueType != other.getFieldValueType())
        {
            return false;
        }
        if (!CloneUtil.hasContent(getFieldFormat(), other.getFieldFormat()))
        {
            return false;
        }
        if (!CloneUtil.hasContent(getFontColor(), other.getFontColor()))
        {
            return false;
        }
        if ((other instanceof FieldObject)
            && m_GroupNameFieldGroupIndex != ((FieldObject)other).m_GroupNameFieldGroupIndex)
        {
            return false;
        }
        return true;
    }

    public String getDataSourceName()
    {
        return m_DataSourceName;
    }

    public void setDataSourceName(String dataSourceName)
    {
        m_DataSourceName = dataSourceName;
    }

    public FieldValueType getFieldValueType()
    {
        return m_FieldValueType;
    }

    public void setFieldValueType(FieldValueType fieldValueType)
    {
        if (fieldValueType == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00002064");
        }
        m_FieldValueType = fieldValueType;
    }

    /**
     * Sets the value type and gives the field format the parts that type is shown with (e.g. a
     * numeric format for a number), taken from the locale where they are missing.
     */
    public void setFieldValueType(FieldValueType fieldValueType, Locale locale)
    {
        // Sets the type first, so a null type throws before the format is touched; getFieldFormat
        // then supplies a format even if none was set.
        setFieldValueType(fieldValueType);
        FieldHelper.updateFieldFormatWithFieldValueType(getFieldFormat(), fieldValueType, locale);
    }

    /**
     * Creates an empty field format on first access, so this getter never returns null.
     */
    public IFieldFormat getFieldFormat()
    {
        if (m_FieldFormat == null)
        {
            m_FieldFormat = new FieldFormat();
        }
        return m_FieldFormat;
    }

    public void setFieldFormat(IFieldFormat fieldFormat)
    {
        m_FieldFormat = fieldFormat;
    }

    /**
     * Creates a default font colour on first access, so this getter never returns null.
     */
    public IFontColor getFontColor()
    {
        if (m_FontColor == null)
        {
            m_FontColor = new FontColor();
        }
        return m_FontColor;
    }

    public void setFontColor(IFontColor fontColor)
    {
        m_FontColor = fontColor;
    }

    public int getGroupNameFieldGroupIndex()
    {
        return m_GroupNameFieldGroupIndex;
    }

    public void setGroupNameFieldGroupIndex(int groupIndex)
    {
        m_GroupNameFieldGroupIndex = groupIndex;
    }

    public String getImageKey()
    {
        return "field.gif";
    }

    /**
     * Called while reading XML for each child element that holds an object. FieldFormat and
     * FontColor are built by ClassFactory and kept, a null result leaves the current value in
     * place, and every other element goes to ReportObject.
     */
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
        if (eleName.equals("FieldFormat"))
        {
            Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
            if (newObj != null)
                m_FieldFormat = (IFieldFormat)newObj;
            return newObj;
        }
        if (eleName.equals("FontColor"))
        {
            Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
            if (newObj != null)
                m_FontColor = (IFontColor)newObj;
            return newObj;
        }
        return super.createMember(eleName, attrs, ctxt, objState, bLoaded);
    }

    /**
     * Lets ReportObject read its own elements first, then picks out this object's three text
     * elements by name; other names are left to the base call.
     */
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        super.readElement(eleName, sVal, attrs, objState);
        if (eleName.equals("DataSource"))
            m_DataSourceName = sVal;
        else if (eleName.equals("FieldValueType"))
            m_FieldValueType = FieldValueType.from_string(sVal);
        else if (eleName.equals("GroupNameFieldGroupIndex"))
            m_GroupNameFieldGroupIndex = XMLConverter.getInt(sVal);
    }

    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement(sTypeName, attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTypeName);
    }

    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    /**
     * Writes the base state, then the three text values and the two child objects; readElement and
     * createMember pick these up again by element name.
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        super.saveContents(writer, ctxt);
        writer.writeTextElement("DataSource", m_DataSourceName, null);
        writer.writeEnumElement("FieldValueType", m_FieldValueType, null);
        writer.writeIntElement("GroupNameFieldGroupIndex", m_GroupNameFieldGroupIndex, null);
        writer.writeObjectElement((IXMLSerializable)m_FieldFormat, "FieldFormat", ctxt);
        writer.writeObjectElement((IXMLSerializable)m_FontColor, "FontColor", ctxt);
    }
}
