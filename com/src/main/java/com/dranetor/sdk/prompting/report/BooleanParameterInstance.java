/*
 * Extends the generic parameter instance with a group number and an exclusive flag, and adds both
 * to its XML form. Reading handles the two new element names itself and passes every other element
 * to the base class. Writing emits the base contents first and then the two extra elements, so the
 * inherited fields always come before them in the output.
 */
package com.dranetor.sdk.prompting.report;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class BooleanParameterInstance extends ParameterInstance
{
    private static final String XML_BOOLEANINSTANCE_TYPENAME = "BooleanParameterInstance";
    private static final String XML_BOOLEANINSTANCE_GROUPNUMBER = "GroupNumber";
    private static final String XML_BOOLEANINSTANCE_EXCLUSIVE = "Exclusive";
    private boolean m_exclusive = false;
    /**
     * Starts at -1 and keeps that value unless setGroupNumber or a GroupNumber element replaces
     * it.
     */
    private int m_groupNumber = -1;

    public int getGroupNumber()
    {
        return m_groupNumber;
    }

    public void setGroupNumber( int groupNumber )
    {
        m_groupNumber = groupNumber;
    }

    public boolean getExclusive()
    {
        return m_exclusive;
    }

    public void setExclusive( boolean exclusive )
    {
        m_exclusive = exclusive;
    }

    /**
     * Names other than GroupNumber and Exclusive fall through to ParameterInstance.readElement,
     * which keeps only Owner, so any other text element is dropped.
     */
    public void readElement( String eleName, String sVal, Attributes attrs, Map objState )
    {
        if ( eleName.equals( XML_BOOLEANINSTANCE_GROUPNUMBER ) )
        {
            m_groupNumber = XMLConverter.getInt( sVal );
        }
        else if ( eleName.equals( XML_BOOLEANINSTANCE_EXCLUSIVE ) )
        {
            m_exclusive = XMLConverter.getBoolean( sVal );
        }
        else
        {
            super.readElement( eleName, sVal, attrs, objState );
        }
    }

    public void save( XMLWriter writer, XMLSerializationContext ctxt ) throws java.io.IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName( this.getClass().getName() );
        Properties attrs = XMLSerializationHelper.getHeaderAttributes( sTypeName );
        // The element name is fixed as BooleanParameterInstance, while the header attributes carry
        // the XML type name of the runtime class, so a subclass keeps this tag but reports its own
        // class.
        writer.writeStartElement( XML_BOOLEANINSTANCE_TYPENAME, attrs );
        saveContents( writer, ctxt );
        writer.writeEndElement( XML_BOOLEANINSTANCE_TYPENAME );
    }

    public void save( XMLWriter writer, String sTag, XMLSerializationContext ctxt ) throws java.io.IOException
    {
        writer.writeStartObjectElement( sTag, "2", this, ctxt );
        saveContents( writer, ctxt );
        writer.writeEndElement( sTag );
    }

    public void saveContents( XMLWriter writer, XMLSerializationContext ctxt ) throws java.io.IOException
    {
        // Owner, definition, values and constraints are written by the base class before the group
        // number and exclusive flag; reading matches by element name, so this order is not
        // required for loading.
        super.saveContents( writer, ctxt );
        writer.writeIntElement( XML_BOOLEANINSTANCE_GROUPNUMBER, m_groupNumber, null );
        writer.writeBooleanElement( XML_BOOLEANINSTANCE_EXCLUSIVE, m_exclusive, null );
    }
}
