/*
 * A list of parameter instances that reads and writes itself as XML. Each nested Instance element
 * is turned into an object by ClassFactory and appended, so entries keep document order. Saving
 * writes each entry back as an Instance element in list order, so a save followed by a load keeps
 * the sequence.
 */
package com.dranetor.sdk.prompting.report;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.ReportSDKVector;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class ParameterInstances extends ReportSDKVector<ParameterInstance>
    implements IXMLSerializable
{
    private static final String XML_INSTANCES_TYPENAME = "ParameterInstances";
    private static final String XML_INSTANCES_INSTANCE = "Instance";

    public Object
    createMember( String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded )
    {
        Object  newObj = ClassFactory.createObject( attrs, ctxt, bLoaded );

        // The null check skips appending when the factory returns no object. A non-null object
        // that is not a ParameterInstance throws ClassCastException at the cast. Objects built
        // under other element names are returned but not added.
        if ( eleName.equals( XML_INSTANCES_INSTANCE ) && newObj != null )
        {
            add( (ParameterInstance)newObj );
        }

        return newObj;
    }

    public void startElement( String eleName, Map objState, Attributes attrs )
    {
    }

    public void endElement( String eleName, Map objState )
    {
    }

    /**
     * The list has no text elements of its own; all of its content arrives through createMember.
     */
    public void readElement( String eleName, String sVal, Attributes attrs, Map objState )
    {
    }

    public void save( XMLWriter writer, XMLSerializationContext ctxt ) throws java.io.IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName( this.getClass().getName() );
        Properties attrs = XMLSerializationHelper.getHeaderAttributes( sTypeName );
        writer.writeStartElement( XML_INSTANCES_TYPENAME, attrs );
        saveContents( writer, ctxt );
        writer.writeEndElement( XML_INSTANCES_TYPENAME );
    }

    public void save( XMLWriter writer, String sTag, XMLSerializationContext ctxt ) throws java.io.IOException
    {
        writer.writeStartObjectElement( sTag, "2", this, ctxt );
        saveContents( writer, ctxt );
        writer.writeEndElement( sTag );
    }

    public void saveContents( XMLWriter writer, XMLSerializationContext ctxt ) throws java.io.IOException
    {
        IXMLSerializable instance;

        // The size is read once before the loop. For example, a list of three entries writes three
        // Instance elements, for indices 0, 1 and 2, and an empty list writes no child elements.
        final int c = this.size();
        for(int i = 0; i < c; i ++)
        {
            instance = this.get(i);
            writer.writeObjectElement(instance, XML_INSTANCES_INSTANCE, ctxt);
        }
    }
}
