/*
 * Holds one prompt's definition and moves it to and from XML through the IXMLSerializable
 * callbacks. The definition covers the name, field ID, description, value type, permission flags,
 * range limits, edit mask, pick list and current values. On reading, readElement fills the simple
 * fields from text elements, createMember builds the pick list and value list as child objects,
 * and endElement can turn a decrypted password into the value list. On writing, save emits the
 * enclosing element and saveContents emits every field in a fixed order. m_password links the two
 * directions: reading fills it from the Password element and endElement moves it into m_values,
 * while saveContents refills it from m_values before encrypting it.
 */
package com.dranetor.sdk.prompting;

import com.dranetor.client.helper.PasswordEncryptHelper;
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

public class Prompt implements IPrompt, IXMLSerializable
{
    // XML tag names
    private static final String XML_PROMPT_NAME                 = "Name";
    private static final String XML_PROMPT_FIELDID              = "FieldID";
    private static final String XML_PROMPT_DESC                 = "Desc";
    private static final String XML_PROMPT_VALUETYPE            = "ValueType";
    private static final String XML_PROMPT_NULLABLE             = "Nullable";
    private static final String XML_PROMPT_ALLOWMULTIPLEVALUES  = "AllowMultiValues";
    private static final String XML_PROMPT_ALLOWDISCRETEVALUE   = "AllowDiscreteValue";
    private static final String XML_PROMPT_ALLOWRANGEVALUE      = "AllowRangeValue";
    private static final String XML_PROMPT_ALLOWCUSTOMVALUE     = "AllowCustomValue";
    private static final String XML_PROMPT_HASRANGELIMIT        = "HasRangeLimit";
    private static final String XML_PROMPT_MIN                  = "Min";
    private static final String XML_PROMPT_MAX                  = "Max";
    private static final String XML_PROMPT_EDITMASK             = "EditMask";
    private static final String XML_PROMPT_PICKLIST             = "PickList";
    private static final String XML_PROMPT_VALUES               = "Values";
    /**
     * saveContents writes IsPassword and Password after Values, so when this XML is read back, the
     * Values child arrives before these two elements.
     */
    private static final String XML_PROMPT_ISPASSWORD           = "IsPassword";
    private static final String XML_PROMPT_PASSWORD             = "Password";
    private static final String XML_PROMPT_VALUEREQUIRED        = "ValueRequired"; 


    /********************************************************************************/
    /*                        public interface                                      */
    /********************************************************************************/

    public String getName()
    {
        return m_name;
    }
    
    public void setName( String name )
    {
        m_name = name;
    }

    public String getFieldID()
    {
        return m_fieldID;
    }
    
    public void setFieldID( String fieldID )
    {
        m_fieldID = fieldID;
    }

    public String getDescription()
    {
        return m_description;
    }

    public void setDescription( String description )
    {
        m_description = description;
    }

    public ParameterValueType getValueType()
    {
        return m_valueType;
    }
    
    public void setValueType( ParameterValueType valueType )
    {
        m_valueType = valueType;
    }

    public boolean getNullable()
    {
        return m_nullable;
    }
    
    public void setNullable( boolean nullable )
    {
        m_nullable = nullable;
    }

    public boolean getAllowMultipleValues()
    {
        return m_allowMultipleValues;
    }

    public void setAllowMultipleValues( boolean allowMultipleValues )
    {
        m_allowMultipleValues = allowMultipleValues;
    }

    public boolean getAllowDiscreteValue()
    {
        return m_allowDiscreteValue;
    }

    public void setAllowDiscreteValue( boolean allowDiscreteValue )
    {
        m_allowDiscreteValue = allowDiscreteValue;
    }
    
    public boolean getAllowRangeValue()
    {
        return m_allowRangeValue;
    }

    public void setAllowRangeValue( boolean allowRangeValue )
    {
        m_allowRangeValue = allowRangeValue;
    }

    public boolean getAllowCustomValue()
    {
        return m_allowCustomValue;
    }

    public void setAllowCustomValue( boolean allowCustomValue )
    {
        m_allowCustomValue = allowCustomValue;
    }

    public boolean getHasRangeLimit()
    {
        return m_hasRangeLimit;
    }

    public void setHasRangeLimit( boolean hasRangeLimit )
    {
        m_hasRangeLimit = hasRangeLimit;
    }

    public String getMin()
    {
        return m_min;
    }
    
    public void setMin( String min )
    {
        m_min = min;
    }
    
    public String getMax()
    {
        return m_max;
    }
    
    public void setMax( String max )
    {
        m_max = max;
    }

    public String getEditMask()
    {
        return m_editMask;
    }
    
    public void setEditMask( String editMask )
    {
        m_editMask = editMask;
    }
    
    public IPromptPickList getPickList()
    {
        return m_pickList;
    }

    public void setPickList( IPromptPickList pickList )
    {
        m_pickList = pickList;
    }

    public IValues getValues()
    {
        return m_values;
    }
    
    /**
     * For a password prompt, only the first element of this list survives a save, and only if it
     * is an IDiscreteValue.
     */
    public void setValues( IValues values )
    {
        m_values = values;
    }
    
    public boolean getValueRequired()
    {
        return m_valueRequired;
    }
    
    public void setValueRequired( boolean valueRequired )
    {
        m_valueRequired = valueRequired;
    }

    /********************************************************************************/
    /*                 IXMLSerializable interface implementation                    */
    /********************************************************************************/
    
    public Object createMember(String eleName, Attributes attrs,
                               XMLSerializationContext ctxt,
                               Map objState, boolean bLoaded[])
    {
        // ClassFactory picks the child's class from the element's attributes, not from eleName;
        // eleName only decides which field keeps the object.
        Object newObject = ClassFactory.createObject(attrs,ctxt,bLoaded);
        
        if(eleName.equals(XML_PROMPT_PICKLIST))
        {
            // The casts assume the factory built an IPromptPickList for PickList and an IValues
            // for Values; any other type throws ClassCastException here.
            m_pickList = (IPromptPickList)newObject;
        }
        else if(eleName.equals(XML_PROMPT_VALUES))
        {
            m_values = (IValues)newObject;
        }
       
        // For any other element name the object is still returned, but no field of this prompt
        // keeps it.
        return newObject;
    }

    public void endElement(String eleName, Map objState)
    {
        // Acts only when called with an empty element name while the prompt is flagged as a
        // password; every other call does nothing. Example: XML with IsPassword true and a
        // Password element leaves the decrypted text in m_password. This block then replaces
        // whatever Values child was read with a fresh list holding that single discrete value.
        if(eleName.length() <= 0 && m_isPassword)
        {
            m_values = new Values();
            DiscreteValue discreteValue = new DiscreteValue(m_password);
            // Clearing it here leaves the plain password only inside the value list once loading
            // has finished.
            m_password = null;
            m_values.add(discreteValue);
        }
    }

    public void startElement(String eleName, Map objState, Attributes attrs) {}

    /**
     * Maps each simple text element to its field. Booleans go through XMLConverter.getBoolean and
     * the value type goes through ParameterValueType.from_string. Unknown element names fall
     * through every branch and are ignored.
     */
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        if(eleName.equals(XML_PROMPT_NAME))
        {
            m_name = sVal;
        }
        else if(eleName.equals(XML_PROMPT_FIELDID))
        {
            m_fieldID = sVal;
        }
        else if(eleName.equals(XML_PROMPT_DESC))
        {
            m_description = sVal;
        }
        else if(eleName.equals(XML_PROMPT_VALUETYPE))
        {
            m_valueType = ParameterValueType.from_string(sVal);
        }
        else if(eleName.equals(XML_PROMPT_NULLABLE))
        {
            m_nullable = XMLConverter.getBoolean( sVal );
        }
        else if(eleName.equals(XML_PROMPT_ALLOWMULTIPLEVALUES))
        {
            m_allowMultipleValues = XMLConverter.getBoolean( sVal );
        }
        else if(eleName.equals(XML_PROMPT_ALLOWDISCRETEVALUE))
        {
            m_allowDiscreteValue = XMLConverter.getBoolean( sVal );
        }
        else if(eleName.equals(XML_PROMPT_ALLOWRANGEVALUE))
        {
            m_allowRangeValue = XMLConverter.getBoolean( sVal );
        }
        else if(eleName.equals(XML_PROMPT_ALLOWCUSTOMVALUE))
        {
            m_allowCustomValue = XMLConverter.getBoolean( sVal );
        }
        else if(eleName.equals(XML_PROMPT_HASRANGELIMIT))
        {
            m_hasRangeLimit = XMLConverter.getBoolean( sVal );
        }
        else if(eleName.equals(XML_PROMPT_MIN))
        {
            m_min = sVal;
        }
        else if(eleName.equals(XML_PROMPT_MAX))
        {
            m_max = sVal;
        }
        else if(eleName.equals(XML_PROMPT_EDITMASK))
        {
            m_editMask = sVal;
        }
        else if(eleName.equals(XML_PROMPT_ISPASSWORD))
        {
            m_isPassword = XMLConverter.getBoolean( sVal );
        }
        else if(eleName.equals(XML_PROMPT_PASSWORD))
        {
            // The element holds the encrypted form, which is decrypted on read; it becomes a value
            // only when endElement runs with IsPassword set.
            m_password = PasswordEncryptHelper.decryptPassword(sVal);
        }
        else if(eleName.equals(XML_PROMPT_VALUEREQUIRED))
        {
            m_valueRequired = XMLConverter.getBoolean( sVal );
        }
    }

    /**
     * Top-level form: the element is always named Prompt, and its header attributes are derived
     * from the runtime class name, so a subclass writes its own type name.
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName( getClass().getName() );
        Properties attrs = XMLSerializationHelper.getHeaderAttributes( sTypeName );
        writer.writeStartElement( "Prompt", attrs );
        saveContents( writer, ctxt );
        writer.writeEndElement( "Prompt" );
    }

    /**
     * Nested form used when a parent writes this prompt as a child: the caller chooses the tag,
     * and writeStartObjectElement receives the object and context instead of prebuilt header
     * attributes.
     */
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeStartObjectElement( sTag, "2", this, ctxt );
        saveContents( writer, ctxt );
        writer.writeEndElement( sTag );
    }

    /**
     * The order here is the order in which a reader meets the elements; this matters for the
     * password handling, where Values precedes IsPassword and Password.
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeTextElement(XML_PROMPT_NAME, m_name, null );
        writer.writeTextElement(XML_PROMPT_FIELDID, m_fieldID, null );
        writer.writeTextElement(XML_PROMPT_DESC, m_description, null );
        writer.writeEnumElement(XML_PROMPT_VALUETYPE, m_valueType, null );
        writer.writeBooleanElement(XML_PROMPT_NULLABLE, m_nullable, null );
        writer.writeBooleanElement(XML_PROMPT_ALLOWMULTIPLEVALUES, m_allowMultipleValues, null );
        writer.writeBooleanElement(XML_PROMPT_ALLOWDISCRETEVALUE, m_allowDiscreteValue, null );
        writer.writeBooleanElement(XML_PROMPT_ALLOWRANGEVALUE, m_allowRangeValue, null );
        writer.writeBooleanElement(XML_PROMPT_ALLOWCUSTOMVALUE, m_allowCustomValue, null );
        writer.writeBooleanElement(XML_PROMPT_HASRANGELIMIT, m_hasRangeLimit, null );
        writer.writeTextElement(XML_PROMPT_MIN, m_min, null );
        writer.writeTextElement(XML_PROMPT_MAX, m_max, null );
        writer.writeTextElement(XML_PROMPT_EDITMASK, m_editMask, null );
        writer.writeObjectElement((IXMLSerializable)m_pickList, XML_PROMPT_PICKLIST, ctxt);
        // This local holds what is actually written under Values: it starts as the real list and
        // is nulled for password prompts.
        IValues values = m_values;
        // m_password is reset on every save, so a value left from an earlier load or save is never
        // written unless it still sits in m_values.
        m_password = null;
        // A password prompt stores its value encrypted instead of as a plain value list
        if (m_isPassword && m_values != null)
        {
	        // Example: with IsPassword set and m_values holding one discrete value, Values is
	        // written as a null object and that value's text goes to m_password. With an empty
	        // list, or with a first element that is not an IDiscreteValue, m_password stays null.
	        values = null;
	        int nCount = m_values.size();
	        if (nCount > 0)
	        {			
				Object value = m_values.get(0);
				if (value instanceof IDiscreteValue)
				{			
				    m_password = ((IDiscreteValue)value).getValue();
				}
	        }
        }
        writer.writeObjectElement((IXMLSerializable)values, XML_PROMPT_VALUES, ctxt);
        
        // The password is encrypted only at write time; for a non-password prompt, m_password is
        // null here and that null is what gets passed to encryptPassword.
        writer.writeBooleanElement(XML_PROMPT_ISPASSWORD, m_isPassword, null );
        String encodedPassword = PasswordEncryptHelper.encryptPassword(m_password);
        writer.writeTextElement(XML_PROMPT_PASSWORD, encodedPassword, null );
        writer.writeBooleanElement(XML_PROMPT_VALUEREQUIRED, m_valueRequired, null );
    }



    
    
    /********************************************************************************/
    /*                        Private instance data                                 */
    /********************************************************************************/
    private String                      m_name              = null;
    private String                      m_fieldID           = null;
    private String                      m_description       = null;
    /**
     * Defaults for a new or partly loaded prompt: value type string, with discrete values allowed
     * and a value required. Every other flag is false and every object field is null.
     */
    private ParameterValueType          m_valueType         = ParameterValueType.string;
    private boolean                     m_nullable          = false;
    private boolean                     m_allowMultipleValues
                                                                = false;
    private boolean                     m_allowDiscreteValue 
                                                                = true;
    private boolean                     m_allowRangeValue   = false;
    private boolean                     m_allowCustomValue  = false;
    private boolean                     m_hasRangeLimit     = false;
    private boolean                     m_valueRequired     = true;
    private String                      m_min               = null;
    private String                      m_max               = null;
    private String                      m_editMask          = null;
    private IPromptPickList             m_pickList          = null;
    /**
     * For a password prompt, this list carries the plain password as its first discrete value
     * while the prompt is in memory.
     */
    private IValues                     m_values            = null;
    private boolean                     m_isPassword        = false;
	/**
	 * Holder for the plain password. readElement fills it and endElement hands it to m_values, or
	 * saveContents fills it from m_values. After saveContents, it keeps the value it just
	 * encrypted.
	 */
	private String						m_password			= null;

    public boolean getIsPassword()
    {
    	return m_isPassword;
    }
    
    /**
     * Setting this to true changes saveContents: the value list is no longer written, and its
     * first discrete value is encrypted into the Password element instead.
     */
    public void setIsPassword(boolean b)
    {
    	m_isPassword = b;
    }
}
