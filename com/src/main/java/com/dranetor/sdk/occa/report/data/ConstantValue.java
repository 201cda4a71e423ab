package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class ConstantValue extends Value implements IConstantValue, IClone
{
    /**
     * The ConstantValue constructor copy constructor.
     * 
     * @param src IConstantValue
     */
    public ConstantValue(IConstantValue src)
    {
        // The source decides what is copied. With deepCopy true, a non-null value is given to
        // cloneObject rather than shared.
        src.copyTo(this, true);
    }


    /**
     * The ConstantValue constructor.
     */
    public ConstantValue()
    {
    }


    // Instance member variables
    private Object m_Value = null;


    /**
     * The clone method.
     * 
     * @param deepClone boolean
     * @return Object
     */
    public Object clone(boolean deepClone)
    {
        // Built through copyTo, so a clone gets exactly the state that copyTo carries over, which
        // is only the value.
        IConstantValue constantValue = new ConstantValue();
        this.copyTo(constantValue, deepClone);
        return constantValue;
    }


    /**
     * The compareValue method.
     * 
     * @param other ConstantValue
     * @return int
     */
    public int compareValue(ConstantValue other)
    {
        // Nulls sort first. The null checks look at the other value, and a null other object
        // counts as a null value.
        Object otherValue = (other == null) ? null : other.getValue();
        if (m_Value == null && otherValue == null)
        {
            return 0;
        }
        else if (m_Value == null && otherValue != null)
        {
            return -1;
        }
        else if (m_Value != null && otherValue == null)
        {
            return 1;
        }
        else
        {
            // Compares the string forms without regard to case, so a number and its text form can
            // rank equal.
            return m_Value.toString().compareToIgnoreCase(otherValue.toString());
        }
    }


    public String computeText()
    {
        return toComputeText(m_Value);
    }


    /**
     * The copyTo method.
     * 
     * @param destObject Object
     * @param deepCopy boolean
     */
    public void copyTo(Object destObject, boolean deepCopy)
    {
        // A null destination is rejected here. DBField.copyTo instead creates a new object when
        // given null.
        if (destObject == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001340");
        }

        if (!(destObject instanceof IConstantValue))
        {
            throw new ReportSDKClassCastException("CRSDK00001876");
        }

        IConstantValue destConstantValue = (IConstantValue)destObject;
        if (deepCopy)
        {
            // In a deep copy the value goes through cloneObject, so the destination does not share
            // this instance's value object.
            destConstantValue.setValue(cloneObject(m_Value));
        }
        else
        {
            // In a shallow copy both objects hold the same value reference, and changing a mutable
            // value shows up in both.
            destConstantValue.setValue(m_Value);
        }
    }


    /**
     * The createMember method.
     * 
     * @param eleName String
     * @param attrs Attributes
     * @param ctxt XMLSerializationContext
     * @param objState Map
     * @param bLoaded boolean[]
     * @return Object
     */
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState,
            boolean[] bLoaded)
    {
        // Nested "Value" elements that carry a type are built by the factory and kept as the
        // value. Any other element name or a null result leaves the value unchanged.
        Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
        if (eleName.equals("Value") && newObj != null)
        {
            m_Value = newObj;
        }

        return newObj;
    }


    public String displayText(Locale locale)
    {
        return toDisplayText(m_Value, locale);
    }


    /**
     * The endElement method.
     * 
     * @param eleName String
     * @param objState Map
     */
    public void endElement(String eleName, Map objState)
    {
    }


    /**
     * Gets the current constant value.
     * 
     * @return java.lang.Object
     */
    public Object getValue()
    {
        return m_Value;
    }


    /**
     * The hasContent method.
     * 
     * @param srcConstantValue Object
     * @return boolean
     */
    public boolean hasContent(Object srcConstantValue)
    {
        if (srcConstantValue == null)
        {
            return false;
        }

        if (!(srcConstantValue instanceof IConstantValue))
        {
            return false;
        }

        IConstantValue constantValue = (IConstantValue)srcConstantValue;

        // Only the value decides content equality. Any IConstantValue with an equal value counts
        // as a match, even one of a different class.
        if (!CloneUtil.equalObjects(m_Value, constantValue.getValue()))
        {
            return false;
        }

        return true;
    }


    /**
     * The readElement method.
     * 
     * @param eleName String
     * @param sVal String
     * @param attrs Attributes
     * @param objState Map
     */
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        super.readElement(eleName, sVal, attrs, objState);

        if (eleName.equals("Value"))
        {
            // Plain "Value" text is turned into a typed object using its attributes. The
            // superclass reads its own elements first.
            m_Value = XMLSerializationHelper.getVariantObject(sVal, attrs, objState);
        }
    }


    /**
     * The save method.
     * 
     * @param writer XMLWriter
     * @param ctxt XMLSerializationContext
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());

        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        // The element name is fixed and does not use sTypeName, so subclasses are still written
        // under this tag.
        writer.writeStartElement("PriteRio.ConstantValue", attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement("PriteRio.ConstantValue");

    }


    /**
     * The save method.
     * 
     * @param writer XMLWriter
     * @param sTag String
     * @param ctxt XMLSerializationContext
     */
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }


    /**
     * The saveContents method.
     * 
     * @param writer XMLWriter
     * @param ctxt XMLSerializationContext
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        super.saveContents(writer, ctxt);

        // Writes the value as a typed variant so that readElement can rebuild it with the same
        // type.
        XMLSerializationHelper.writeVariantObject(writer, "Value", m_Value, ctxt);
    }


    /**
     * Sets the current value for the constant.
     * 
     * @param value An object.
     */
    public void setValue(Object value)
    {
        m_Value = value;
    }


    /**
     * The startElement method.
     * 
     * @param eleName String
     * @param objState Map
     * @param attrs Attributes
     */
    public void startElement(String eleName, Map objState, Attributes attrs)
    {
    }


    public String toString()
    {
        if (m_Value != null)
        {
            // Falls back to the superclass form when there is no value, so this never calls
            // toString on null.
            return m_Value.toString();
        }
        return super.toString();
    }

}
