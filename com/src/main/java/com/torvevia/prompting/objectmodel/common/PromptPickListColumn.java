/*
 * Holds one pick-list column: its display name, field id, value type and whether it is shown.
 * Setters route each assignment through the ControllableMixin as an IChange, while the XML reading
 * path (readElement) assigns fields directly. The column is saved as four text elements and read
 * back by matching the same tag names. copyTo, clone and hasContent let lists of columns be copied
 * and compared field by field. PromptPickList creates these from "Column" elements and saves each
 * with that tag.
 */
package com.torvevia.prompting.objectmodel.common;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.sdk.occa.report.lib.ControllableMixin;
import com.dranetor.sdk.occa.report.lib.IChange;
import com.dranetor.sdk.occa.report.lib.IControllable;
import com.dranetor.sdk.occa.report.lib.IMemberVisitor;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.xml.serialization.SerializationHelper;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * Implentation of the IPromptPickListColumn interface.
 * 
 * 
 */

public class PromptPickListColumn implements IPromptPickListColumn, IControllable
{
    /**
     * These tag names are shared by saveContents and readElement; renaming one side alone would
     * leave that field at its default when a saved column is read back.
     */
    private static String XML_PICKLISTCOL_NAME = "Name";
    private static String XML_PICKLISTCOL_FIELDID = "FieldID";
    private static String XML_PICKLISTCOL_VALUETYPE = "ValueType";
    private static String XML_PICKLISTCOL_VISIBLE = "Visible";

    /**
     * readElement only assigns a field whose tag is present, so a column read without ValueType or
     * Visible keeps string and true, and name and field id stay null.
     */
    private PromptValueType m_valueType = PromptValueType.string;
    private String m_name;
    private String m_fieldID;
    private boolean m_visible = true;

    /**
     * Built in the constructor with this column as owner; every setter passes its assignment to
     * this mixin instead of writing the field itself.
     */
    private final ControllableMixin m_controllableMixin;

    public PromptPickListColumn()
    {
        m_controllableMixin = new ControllableMixin(this);
    }

    /*
     * Returns the name of this column
     */
    public String getName()
    {
        return m_name;
    }

    /*
     * Sets the name of this column
     */
    public void setName(final String name)
    {
        // The field is written only inside run(), so how and when the new name takes effect is
        // decided by ControllableMixin.makeChange.
        m_controllableMixin.makeChange(new IChange()
        {
            public void run()
            {
                m_name = name;
            }
        });
    }

    /*
     * Returns the unique field id of this column
     */
    public String getFieldID()
    {
        return m_fieldID;
    }

    /*
     * Sets the unique field id of this column
     */
    public void setFieldID(final String fieldID)
    {
        m_controllableMixin.makeChange(new IChange()
        {
            public void run()
            {
                m_fieldID = fieldID;
            }
        });
    }

    /*
     * Returns the value type id of this column
     */
    public PromptValueType getValueType()
    {
        return m_valueType;
    }

    /*
     * Sets the value type id of this column
     */
    public void setValueType(final PromptValueType valueType)
    {
        m_controllableMixin.makeChange(new IChange()
        {
            public void run()
            {
                m_valueType = valueType;
            }
        });
    }

    /*
     * Returns true if the column is visible in the UI
     */
    public boolean getVisible()
    {
        return m_visible;
    }

    /*
     * Sets whether the column is visible in the UI
     */
    public void setVisible(final boolean visible)
    {
        m_controllableMixin.makeChange(new IChange()
        {
            public void run()
            {
                m_visible = visible;
            }
        });
    }

    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean bLoaded[])
    {
        // Returning null means no child objects are created for this column; all its content
        // arrives as simple elements handled by readElement.
        return null; // this is a chunky object (we save its contents)
    }

    public void endElement(String eleName, Map objState)
    {

    }

    /**
     * Tags are matched by name, not position, and any other element name is ignored, leaving the
     * fields untouched.
     */
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        // save the values
        if (eleName.equals(XML_PICKLISTCOL_NAME))
        {
            m_name = sVal;
        }
        else if (eleName.equals(XML_PICKLISTCOL_FIELDID))
        {
            m_fieldID = sVal;
        }
        else if (eleName.equals(XML_PICKLISTCOL_VALUETYPE))
        {
            // The value type is rebuilt from its saved text with from_string, which pairs with
            // writeEnumElement in saveContents.
            m_valueType = PromptValueType.from_string(sVal);
        }
        else if (eleName.equals(XML_PICKLISTCOL_VISIBLE))
        {
            m_visible = XMLConverter.getBoolean(sVal);
        }
    }

    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        Properties attrs = SerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement(sTypeName, attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTypeName);
    }

    /**
     * PromptPickList.saveContents calls this with the tag "Column", which is the element name its
     * createMember uses to add a read column.
     */
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    /**
     * Writes Name, FieldID, ValueType and Visible in that order; readElement keys on the names, so
     * a reordering here still reads back correctly.
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // save the values
        writer.writeTextElement(XML_PICKLISTCOL_NAME, m_name, null);
        writer.writeTextElement(XML_PICKLISTCOL_FIELDID, m_fieldID, null);
        writer.writeEnumElement(XML_PICKLISTCOL_VALUETYPE, m_valueType, null);
        writer.writeBooleanElement(XML_PICKLISTCOL_VISIBLE, m_visible, null);

    }

    public void startElement(String eleName, Map objState, Attributes attrs)
    {

    }

    public Object clone(boolean deepClone)
    {
        PromptPickListColumn copy = new PromptPickListColumn();
        copyTo(copy, deepClone);
        return copy;
    }

    /**
     * deepCopy is not read: every field is assigned directly, so shallow and deep copies give the
     * same result, and the destination keeps its own ControllableMixin.
     */
    public void copyTo(Object destObject, boolean deepCopy)
    {
        PromptPickListColumn destPromptPickListColumn_ = (PromptPickListColumn)destObject;

        // copy primitives
        destPromptPickListColumn_.m_valueType = m_valueType;

        // copy objects
        // String
        destPromptPickListColumn_.m_name = m_name;
        destPromptPickListColumn_.m_fieldID = m_fieldID;

        // copy boolean
        destPromptPickListColumn_.m_visible = m_visible;

    }

    /**
     * Returns false for anything that is not a PromptPickListColumn, null included, then compares
     * value type by reference, name and field id with CloneUtil.equalStrings, and the visible
     * flag.
     */
    public boolean hasContent(Object obj)
    {
        if (!(obj instanceof PromptPickListColumn))
        {
            return false;
        }
        PromptPickListColumn other_ = (PromptPickListColumn)obj;

        // test primitive
        if (m_valueType != other_.m_valueType)
        {
            return false;
        }

        // test objects
        if (!CloneUtil.equalStrings(m_name, other_.m_name))
        {
            return false;
        }
        if (!CloneUtil.equalStrings(m_fieldID, other_.m_fieldID))
        {
            return false;
        }

        // test boolean
        if (m_visible != other_.m_visible)
        {
            return false;
        }

        // everything compared so return true
        return true;
    }

    public void doControllerModification(Object obj) throws ReportSDKException
    {
        // With assertions enabled, any call raises AssertionError, because isDirectlyControllable
        // returns false.
        assert isDirectlyControllable();

    }

    public void enumerateMembers(IMemberVisitor visitor)
    {
        // nothing to do since we don't have any contained objects to visit.
    }

    public ControllableMixin getControllableMixin()
    {
        return m_controllableMixin;
    }

    /**
     * Returns false, the value that the assert in doControllerModification checks.
     */
    public boolean isDirectlyControllable()
    {
        return false;
    }
}
