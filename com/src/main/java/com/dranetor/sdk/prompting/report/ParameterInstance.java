/*
 * Binds a parameter definition to an owner, together with its current values and constraints, and
 * serializes that bundle to XML. The owner is the only text element. The definition, values and
 * constraints are nested objects built by createMember and stored by their element names.
 * Subclasses extend both directions by calling saveContents and readElement here first, so the
 * elements written here lead every subclass's output.
 */
package com.dranetor.sdk.prompting.report;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.prompting.IPromptingUnitPromptConstraints;
import com.dranetor.sdk.prompting.IValues;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class ParameterInstance implements IXMLSerializable
{
    /**
     * save writes this root tag even on a subclass that does not override save, while the header
     * attributes still describe the runtime class.
     */
    private static final String XML_INSTANCE_TYPENAME = "CRParameterInstance";
    private static final String XML_INSTANCE_OWNER = "Owner";
    private static final String XML_INSTANCE_DEF = "Definition";
    private static final String XML_INSTANCE_VALUES = "Values";
    private static final String XML_INSTANCE_CONSTRAINTS = "Constraints";

    private String m_owner;
    private IParameter m_parameter;
    private IValues m_values;
    private IPromptingUnitPromptConstraints m_constraints;


    public String getOwner()
    {
        return m_owner;
    }

    public void setOwner( String owner )
    {
        m_owner = owner;
    }

    public IParameter getDefinition()
    {
        return m_parameter;
    }

    public void setDefinition( IParameter parameter )
    {
        m_parameter = parameter;
    }

    public IValues getValues()
    {
        return m_values;
    }

    public void setValues( IValues values )
    {
        m_values = values;
    }

    public IPromptingUnitPromptConstraints getConstraints()
    {
        return m_constraints;
    }

    public void setConstraints( IPromptingUnitPromptConstraints constraints )
    {
        m_constraints = constraints;
    }


    public void startElement( String eleName, Map objState, Attributes attrs )
    {
    }

    public void endElement( String eleName, Map objState )
    {
    }

    /**
     * The object is created from the attributes first, and the element name then picks which of
     * the three fields receives it. Any other name leaves the fields unchanged, but the object is
     * still returned. A wrong type under Definition, Values or Constraints throws
     * ClassCastException at the cast.
     */
    public Object
    createMember( String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] loaded )
    {
        Object newObject = ClassFactory.createObject( attrs, ctxt, loaded );
        if ( eleName.equals( XML_INSTANCE_DEF ) )
        {
            m_parameter = (IParameter)newObject;
        }
        else if ( eleName.equals( XML_INSTANCE_VALUES ) )
        {
            m_values = (IValues)newObject;
        }
        else if ( eleName.equals( XML_INSTANCE_CONSTRAINTS ) )
        {
            m_constraints = (IPromptingUnitPromptConstraints)newObject;
        }
        return newObject;
    }

    /**
     * Only Owner is handled here. Subclasses fall back to this method, so text elements that
     * neither level recognises are ignored.
     */
    public void readElement( String eleName, String sVal, Attributes attrs, Map objState )
    {
        if ( eleName.equals( XML_INSTANCE_OWNER ) )
        {
            m_owner = sVal;
        }
    }

    public void save( XMLWriter writer, XMLSerializationContext ctxt ) throws java.io.IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName( this.getClass().getName() );
        Properties attrs = XMLSerializationHelper.getHeaderAttributes( sTypeName );
        writer.writeStartElement( XML_INSTANCE_TYPENAME, attrs );
        saveContents( writer, ctxt );
        writer.writeEndElement( XML_INSTANCE_TYPENAME );
    }

    public void save( XMLWriter writer, String sTag, XMLSerializationContext ctxt ) throws java.io.IOException
    {
        writer.writeStartObjectElement( sTag, "2", this, ctxt );
        saveContents( writer, ctxt );
        writer.writeEndElement( sTag );
    }

    /**
     * The element names written here are the ones createMember and readElement test, which is what
     * lets a saved instance be read back into the same fields.
     */
    public void saveContents( XMLWriter writer, XMLSerializationContext ctxt ) throws java.io.IOException
    {
        writer.writeTextElement( XML_INSTANCE_OWNER, m_owner, null );
        writer.writeObjectElement( (IXMLSerializable)m_parameter, XML_INSTANCE_DEF, ctxt );
        writer.writeObjectElement( (IXMLSerializable)m_values, XML_INSTANCE_VALUES, ctxt );
        writer.writeObjectElement( (IXMLSerializable)m_constraints, XML_INSTANCE_CONSTRAINTS, ctxt );
    }
}
