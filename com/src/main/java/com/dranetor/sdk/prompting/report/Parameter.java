/*
 * Holds a report parameter's definition and converts it to and from XML: name, description, value
 * type, prompt group reference, a constraint and default values. Plain text fields are filled in
 * readElement. The constraint and default values arrive as nested objects built in createMember,
 * which picks the field to store each one in by its element name. saveContents writes the text and
 * enum elements first and then the two nested objects. Both save overloads wrap those contents,
 * one in the fixed Parameter tag and one in a tag the caller chooses.
 */
package com.dranetor.sdk.prompting.report;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.prompting.IPromptGroupConstraint;
import com.dranetor.sdk.prompting.IValues;
import com.dranetor.sdk.prompting.ParameterValueType;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class Parameter implements IParameter, IXMLSerializable
{
    private static final String XML_PARAMETER_TYPENAME = "Parameter";
    private static final String XML_PARAMETER_NAME = "Name";
    private static final String XML_PARAMETER_DESC = "Desc";
    private static final String XML_PARAMETER_VALUETYPE = "ValueType";
    private static final String XML_PARAMETER_PROMPTGROUP = "PromptGroupRef";
    private static final String XML_PARAMETER_CONSTRAINT = "ConstraintRef";
    private static final String XML_PARAMETER_DEFAULTVALUES = "DefaultValues";


    private String m_name;
    private String m_desc;
    /**
     * Defaults to string, so a parameter that is never set, or is read without a ValueType
     * element, reports a string value type.
     */
    private ParameterValueType m_valueType = ParameterValueType.string;
    private IValues m_values;
    private String m_pgRef;
    private IPromptGroupConstraint m_constraint;


    public String getName()
    {
        return m_name;
    }

    public void setName( String name )
    {
        m_name = name;
    }

    public String getDescription()
    {
        return m_desc;
    }

    public void setDescription( String Description )
    {
        m_desc = Description;
    }

    public ParameterValueType getValueType()
    {
        return m_valueType;
    }

    public void setValueType( ParameterValueType valueType )
    {
        m_valueType = valueType;
    }

    public IValues getDefaultValues()
    {
        return m_values;
    }

    public void setDefaultValues( IValues values )
    {
        m_values = values;
    }

    public String getPromptGroupReference()
    {
        return m_pgRef;
    }

    public void setPromptGroupReference( String ref )
    {
        m_pgRef = ref;
    }

    public IPromptGroupConstraint getPromptGroupConstraint()
    {
        return m_constraint;
    }

    public void setPromptGroupConstraint( IPromptGroupConstraint constraint )
    {
        m_constraint = constraint;
    }


    /* required by IXMLSerializable; nothing to do here */
    public void startElement( String eleName, Map objState, Attributes attrs )
    {
    }

    public void endElement( String eleName, Map objState )
    {
    }


    /**
     * ClassFactory builds the object from the attributes before the element name is checked. An
     * element other than ConstraintRef or DefaultValues therefore still yields an object, which is
     * returned to the caller but not kept here. If the built object does not implement the
     * expected interface, the cast throws ClassCastException.
     */
    public Object createMember( String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] loaded )
    {
        Object newObject = ClassFactory.createObject( attrs, ctxt, loaded );
        if ( eleName.equals( XML_PARAMETER_CONSTRAINT ) )
        {
            m_constraint = (IPromptGroupConstraint)newObject;
        }
        else if ( eleName.equals( XML_PARAMETER_DEFAULTVALUES ) )
        {
            m_values = (IValues)newObject;
        }
        return newObject;
    }

    /**
     * Each recognised text element overwrites its field, and unrecognised names are ignored.
     * ValueType text is turned into the enum by ParameterValueType.from_string.
     */
    public void readElement( String eleName, String sVal, Attributes attrs, Map objState )
    {
        if ( eleName.equals( XML_PARAMETER_NAME ) )
        {
            m_name = sVal;
        }
        else if ( eleName.equals( XML_PARAMETER_DESC ) )
        {
            m_desc = sVal;
        }
        else if ( eleName.equals( XML_PARAMETER_VALUETYPE ) )
        {
            m_valueType = ParameterValueType.from_string( sVal );
        }
        else if ( eleName.equals( XML_PARAMETER_PROMPTGROUP ) )
        {
            m_pgRef = sVal;
        }
    }

    public void save( XMLWriter writer, XMLSerializationContext ctxt ) throws java.io.IOException
    {
        // The header attributes describe the runtime class, converted to its XML type name, while
        // the element itself is always named Parameter.
        String sTypeName = XMLConverter.getXMLFromClassName( this.getClass().getName() );
        Properties attrs = XMLSerializationHelper.getHeaderAttributes( sTypeName );
        writer.writeStartElement( XML_PARAMETER_TYPENAME, attrs );
        saveContents( writer, ctxt );
        writer.writeEndElement( XML_PARAMETER_TYPENAME );
    }

    public void save( XMLWriter writer, String sTag, XMLSerializationContext ctxt ) throws java.io.IOException
    {
        // Used when this parameter is nested inside another object: the element takes the caller's
        // tag in place of Parameter.
        writer.writeStartObjectElement( sTag, "2", this, ctxt );
        saveContents( writer, ctxt );
        writer.writeEndElement( sTag );
    }

    public void saveContents( XMLWriter writer, XMLSerializationContext ctxt ) throws java.io.IOException
    {
        writer.writeTextElement( XML_PARAMETER_NAME, m_name, null );
        writer.writeTextElement( XML_PARAMETER_DESC, m_desc, null );
        writer.writeEnumElement( XML_PARAMETER_VALUETYPE, m_valueType, null );
        writer.writeTextElement( XML_PARAMETER_PROMPTGROUP, m_pgRef, null );
        // The constraint and default values are nested under ConstraintRef and DefaultValues, the
        // same names createMember tests when reading them back. An object that does not implement
        // IXMLSerializable makes the cast throw ClassCastException.
        writer.writeObjectElement( (IXMLSerializable)m_constraint, XML_PARAMETER_CONSTRAINT, ctxt );
        writer.writeObjectElement( (IXMLSerializable)m_values, XML_PARAMETER_DEFAULTVALUES, ctxt );
    }
}
