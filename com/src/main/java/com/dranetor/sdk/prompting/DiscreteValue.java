package com.dranetor.sdk.prompting;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * Class to represent a discrete value of the prompt.
 */
public class DiscreteValue implements IDiscreteValue, IXMLSerializable, IClone
{
    private static final String XML_VALUE_ISNULL = "IsNull";
    private static final String XML_DISCRETEVALUE_TYPENAE = "DiscreteValue";
    private static final String XML_DISCRETEVALUE_VALUE = "Value";
    private static final String XML_DISCRETEVALUE_DESCRIPTION = "Description";

    /**
     * constructor
     */
    public DiscreteValue() 
    {
        // A value built with no argument starts as null, with value and description unset.
        m_isNull = true;
    }

    /**
     * constructor
     * @param value to create a discrete value with
     */
    public DiscreteValue(String value) 
    {
        // A null value leaves the object in the null state with no description; only a non-null
        // value clears the flag and sets the description to an empty string.
        if (value != null)
        {
            m_isNull = false;
            m_value = value;
            m_desc = "";
        }
    }

    /**
     * constructor for discrete values that need a description.
     * @param value to create a discrete value with
     * @param description of the discrete value to create
     */
    public DiscreteValue(String value, String description)
    {
        if (value != null)
        {
            m_isNull = false;
            m_value = value;
            // The description is stored as given, so it can still be null when a non-null value is
            // passed.
            m_desc = description;
        }
    }

    /**
     * Returns if the discrete value is null
     * @return true if the discrete value is null
     */
    public boolean getIsNull()
    {
        return m_isNull;
    }

    /**
     * set if the discrete value is null
     * @param nullable if the discrete value is null
     */
    public void setIsNull(boolean nullable)
    {
        // The flag is independent of the value field; setting it does not change or clear the
        // stored value.
        m_isNull = nullable;
    }

    /** 
     * get the value for this discrete value
     * @return for this discrete value
     */
    public String getValue()
    {
        return m_value;
    }
    
    /** 
    * set the value for this discrete value
    * @param value for this discrete value
    */
    public void setValue(String value)
    {
        m_value = value;
    }
    
    /** 
     * returns the description for this discrete value
     * @return the description for this discrete value
     */
    public String getDescription()
    {
        return m_desc;
    }
    
    /** 
     * set the description for this discrete value
     * @param description for this discrete value
     */
    public void setDescription(String description)
    {
        m_desc = description;
    }

    /**
     * Creates a new discrete value and copies the contents of this
     * discrete value into it.
     *
     * @param deepClone - a boolean that indicates if a deep clone is 
     * to be performed.
     * @return an <code>Object</code> that references the cloned Object.
     */
    public Object clone(boolean deepClone)
    {
        IDiscreteValue discreteValue = new DiscreteValue();
        copyTo(discreteValue, deepClone);
        return discreteValue;
    }

    /**
     * Copies the contents of this discrete value to the specified
     * destination.
     * <p>
     * <h4>IMPORTANT NOTE FOR DEVELOPERS:</h4><br>
     * The deepCopy argument has no affect for a discrete value.
     * <p>
     * @param destObject an <code>Object</code> that references the 
     * copied to discrete value.
     */
    public void copyTo(Object destObject, boolean deepCopy)
    {
        if (destObject == null) throw new ReportSDKNullPointerException("CRSDK00001231");
        if (!(destObject instanceof IDiscreteValue))
        {
            throw new ReportSDKClassCastException("CRSDK00001543");
        }
        // The destination is written through the interface, so any IDiscreteValue implementation
        // can receive the copy.
        IDiscreteValue discreteValue = (IDiscreteValue)destObject;

        discreteValue.setIsNull(m_isNull);
        discreteValue.setValue(m_value);
        discreteValue.setDescription(m_desc);
    }

    /**
     * Returns <CODE>true</CODE> if the source object has the same
     * content as this discrete value object.
     * <p>
     * @param source a <code>Object</code> that references the object
     *        to be compared to this discrete value.
     * @returns a <code>Boolean</code> indicating the result of the
     * comparison.
     */
    public boolean hasContent(Object source)
    {
        if (source == null) return false;
        if (!(source instanceof IDiscreteValue)) return false;

        IDiscreteValue discreteValue = (IDiscreteValue)source;

        // The description is not compared, so two values differing only in description count as
        // having the same content.
        if (m_isNull != discreteValue.getIsNull())
        {
            return false;
        }

        if (!CloneUtil.equalStrings(m_value, discreteValue.getValue()))
        {
            return false;
        }

        return true;
    }

    /**
     * Receive notification of the beginning of an XML element.
     * The discrete value has no child objects.
     */
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
        return null;
    }

    /**
     * Receive notification of the end of an XML element. 
     * This method makes no sense for discrete value.
     */
    public void endElement(String eleName, Map objState)
    {
    }

    /**
     * Receive notification of the beginning of an XML element. 
     * This method makes no sense for discrete value.
     */
    public void startElement(String eleName, Map objState, Attributes attrs)
    {
    }

    /**
     * Receive notification of XML document data. Sets data member
     * corresponding to character data.
     */
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        if (eleName.equals(XML_VALUE_ISNULL))
        {
            // Fields are set as each element arrives, so any element absent from the XML keeps its
            // constructor default.
            m_isNull = XMLConverter.getBoolean(sVal);
        }
        else if (eleName.equals(XML_DISCRETEVALUE_VALUE))
        {
            m_value = sVal;
        }
        else if (eleName.equals(XML_DISCRETEVALUE_DESCRIPTION))
        {
            m_desc = sVal;
        }
    }

    /**
     * Writes this discrete value object in XML to the specified
     * stream.
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName((getClass()).getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement(XML_DISCRETEVALUE_TYPENAE, attrs);

        saveContents(writer, ctxt);

        writer.writeEndElement(XML_DISCRETEVALUE_TYPENAE);
    }

    /**
     * Writes this <CODE>DiscreteValue</CODE> object in XML to the specified
     * stream with the specified XML document tag name.
     */
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);

        // write all properties
        saveContents(writer, ctxt);

        writer.writeEndElement(sTag);
    }

    /**
     * Writes the contents of this <CODE>DiscreteValue</CODE> object in XML to the
     * specified stream, without start/end tags.
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // save all properties
        writer.writeBooleanElement(XML_VALUE_ISNULL, m_isNull, null);
        writer.writeTextElement(XML_DISCRETEVALUE_VALUE, m_value, null);
        writer.writeTextElement(XML_DISCRETEVALUE_DESCRIPTION, m_desc, null);
    }

    /** Members of the discrete value */
    private boolean m_isNull = true;
    private String m_value; // this is the actual value of the discrete value
    private String m_desc;  // this is the description for values that need to be displayed as such
}
