/*
 * Holds an ordered list of field mappings and moves it to and from XML. While parsing,
 * createMember builds each child object and appends the ones tagged FieldMappingInfo, and
 * saveContents writes every item under that same tag, so a saved list reads back in the same
 * order.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKVector;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class FieldMappingInfos  extends ReportSDKVector<IFieldMappingInfo> implements IClone, IXMLSerializable
{
    private static final String XML_TAG_FIELDMAPPINGINFO = "FieldMappingInfo";

    public FieldMappingInfos( FieldMappingInfos src )
    {
        // Deep-copies from src; a null src throws NullPointerException.
        src.copyTo(this, true);
    }

    public FieldMappingInfos() {
    }

    public Object createMember( String eleName, Attributes atts, XMLSerializationContext ctxt, Map objState,
            boolean nsAsPrefix[] )
    {
        // The child is built and returned to the parser for every element name, so the parser can
        // fill it in, but only FieldMappingInfo elements join the list, and a null result is
        // skipped.
        Object obj = ClassFactory.createObject( atts,ctxt, nsAsPrefix );

        if( eleName.equals( XML_TAG_FIELDMAPPINGINFO ) )
        {
            if( obj != null )
            {
                add( (IFieldMappingInfo) obj );
            }
        }

        return obj;
    }

    public void endElement( String eleName, Map objState )
    {
    }

    public IFieldMappingInfo getFieldMappingInfo( int i ) {
        return get( i );
    }

    public void readElement( String eleName, String value, Attributes atts, Map objState )
    {
    }

    public void save( XMLWriter writer, XMLSerializationContext ctxt ) throws IOException {
        // The root tag comes from the runtime class name, so a subclass writes its own type name,
        // unlike the overload that takes a tag.
        String sTypeName = XMLConverter.getXMLFromClassName( getClass().getName() );
        Properties attrs = XMLSerializationHelper.getHeaderAttributes( sTypeName );

        writer.writeStartElement( sTypeName,attrs );
        saveContents( writer, ctxt );
        writer.writeEndElement( sTypeName );
    }

    public void save( XMLWriter writer, String tag, XMLSerializationContext ctxt ) throws IOException {
        writer.writeStartObjectElement( tag, "2", this, ctxt );
        saveContents( writer, ctxt );
        writer.writeEndElement( tag );
    }

    public void saveContents( XMLWriter writer, XMLSerializationContext ctxt ) throws IOException {
        int nItems = this.size();
        for (int itemN = 0; itemN < nItems; itemN++)
        {
            // Each item is cast to IXMLSerializable, so an item that does not implement it throws
            // ClassCastException here.
            writer.writeObjectElement( (IXMLSerializable) get( itemN ), XML_TAG_FIELDMAPPINGINFO, ctxt );

        }
    }

    public void startElement( String eleName, Map objState, Attributes atts )
    {
    }

}
