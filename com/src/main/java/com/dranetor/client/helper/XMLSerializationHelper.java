package com.dranetor.client.helper;

import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLObjectSerializer;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Utility that provides methods for saving objects using <code>XMLWriter</code> and <code>XMLObjectSerializer</code>.
 * @see com.dranetor.xml.serialization.XMLWriter
 * @see com.dranetor.xml.serialization.XMLObjectSerializer
 *
 */
public final class XMLSerializationHelper
{

    /**
     * Alias name for Crystal Reports xml schema namespace as declared in the header attributes
     */
    public final static String CRYSTALREPORTSNAMESPACEALIAS = "xmlns:crs";

    /**
     * Namepspace of Crystal Reports xml schema
     */
    public final static String CRYSTALREPORTSNAMESPACE = "urn:crystal-reports:schemas";

    /**
     * Namespace for xml schema instance.
     */
    public static final String XMLSCHEMA_INSTANCE = "http://www.w3.org/2001/XMLSchema-instance";

    /**
     * Namespace for xml schema.
     */
    public static final String XMLSCHEMA = "http://www.w3.org/2001/XMLSchema";

    /**
     * Namepspace of CDM report xml schema
     */
    public static final String XMLSCHEMA_REPORT = "http://www.dranetor.com/report";

    /**
     * Value used for "version" element attribute in header attributes
     */
    public static final String VERSION = "2";

    /**
     * Returns a properties object with element attributes in the header element of the xml with specified name.
     *
     * @param rootName The roots element name of the xml snippet where this attributes will be inserted. This similar to Type
     *            elements in .NET
     * @return A properties object with element attributes
     */
    public static Properties getHeaderAttributes( String rootName )
    {
        Properties attrs = new XMLElementAttributes();
        attrs.setProperty( "xmlns", XMLSCHEMA_REPORT );
        attrs.setProperty( "xmlns:xsi", XMLSCHEMA_INSTANCE );
        attrs.setProperty( "xmlns:xsd", XMLSCHEMA );
        attrs.setProperty( "xsi:type", rootName );
        attrs.setProperty( "version", VERSION );
        return ( attrs );
    }

    /**
     * Two-argument form with no object state, so a dateTime value is read with a null time zone
     * passed to XMLConverter.getDate.
     */
    public static Object getVariantObject( String sVal, Attributes attrs )
    {
        return getVariantObject( sVal, attrs, null );
    }

    public static Object getVariantObject( String sVal, Attributes attrs, Map objState )
    {
        // VariantType takes precedence; xsi:type is consulted only when VariantType is absent,
        // which is how dateTime values written by writeVariantObject are recognised.
        String vtType = attrs.getValue( "VariantType" );
        if ( vtType == null )
        {
            vtType = attrs.getValue( "xsi:type" );
        }
        // If neither attribute is present vtType is null and this call throws
        // NullPointerException; callers must supply one of the two attributes.
        if ( vtType.equals( "String" ) )
        {
            return sVal;
        }
        else if ( vtType.equals( "Integer" ) )
        {
            return XMLConverter.getInteger( sVal );
        }
        else if ( vtType.equals( "Boolean" ) )
        {
            return XMLConverter.getBoolean( sVal );
        }
        else if ( vtType.equals( "Double" ) )
        {
            return XMLConverter.getDouble( sVal );
        }
        else if ( vtType.equals( "Currency" ) )
        {
            // currency values are read as doubles
            return XMLConverter.getDouble( sVal );
        }
        else if ( vtType.equals( "dateTime" ) )
        {
            TimeZone timeZone = null;
            if ( objState != null && objState.containsKey( "CLIENT_TIMEZONE_DESP" ) )
            {
                // The client time zone comes from the deserialization state under
                // CLIENT_TIMEZONE_DESP; without that entry the null zone is passed to getDate.
                timeZone = TimeZone.getTimeZone( (String) objState.get( "CLIENT_TIMEZONE_DESP" ) );
            }

            return XMLConverter.getDate( sVal, timeZone );
        }
        else
        {
            // Unrecognised types, including the "Nothing" marker written for null, read back as
            // null.
            return null;
        }
    }

    /**
     * Writes a value as an element whose VariantType or xsi:type attribute lets getVariantObject
     * restore its type.
     */
    public static void writeVariantObject( XMLWriter writer, String tagName, Object oVal, XMLSerializationContext ctxt )
            throws IOException
    {
        Properties attrs = new XMLElementAttributes();
        if ( oVal == null )
        {
            // A null value becomes an empty element marked Nothing, and the method returns before
            // any text is written.
            attrs.setProperty( "VariantType", "Nothing" );
            writer.writeStartElement( tagName, attrs );
            writer.writeEndElement( tagName );
            return;
        }
        else if ( oVal instanceof Integer || oVal instanceof Byte || oVal instanceof Short )
        {
            // Only Integer, Byte and Short are tagged Integer; Long, Float, BigDecimal and other
            // Number types fall to the Double branch.
            attrs.setProperty( "VariantType", "Integer" );
        }
        else if ( oVal instanceof Number )
        {
            attrs.setProperty( "VariantType", "Double" );
        }
        else if ( oVal instanceof Boolean )
        {
            attrs.setProperty( "VariantType", "Boolean" );
        }
        else if ( oVal instanceof String )
        {
            // .Net variant type
            attrs.setProperty( "VariantType", "String" );
        }
        else if ( oVal instanceof Date || oVal instanceof Calendar )
        {
            // Dates use xsi:type instead of VariantType, matching the dateTime check that
            // getVariantObject reaches through its xsi:type fallback.
            attrs.setProperty( "xsi:type", "dateTime" );
        }

        // Objects of any other type get an element with no type attribute and no text.
        writer.writeStartElement( tagName, attrs );
        if ( oVal instanceof Number )
        {
            writer.writeText( oVal.toString() );
        }
        else if ( oVal instanceof Boolean )
        {
            // Booleans are written as 1 or 0, not as true or false.
            writer.writeText( ( ( (Boolean) oVal ).booleanValue() ) ? "1" : "0" );
        }
        else if ( oVal instanceof String )
        {
            writer.writeText( (String) oVal );
        }
        else if ( oVal instanceof Date )
        {
            // Date values are formatted in the writer's save time zone, while Calendar values are
            // formatted by getCalendarString alone.
            writer.writeText( XMLConverter.getDateString( (Date) oVal, writer.getSaveTimeZone() ) );
        }
        else if ( oVal instanceof Calendar )
        {
            writer.writeText( XMLConverter.getCalendarString( (java.util.Calendar) oVal ) );
        }
        writer.writeEndElement( tagName );
    }

    /**
     * Converts the <code>IXMLSerializable</code> object to string using <code>XMLObjectSerializer</code>.
     *
     * @param obj Object to be converted to xml string. This object must implements
     *            {@link com.dranetor.xml.serialization.IXMLSerializable}
     * @return String that contains xml serialized object.
     * @throws IOException If I/O errors occur during save.
     */
    public static String convertToString( IXMLSerializable obj ) throws IOException
    {
        XMLObjectSerializer serializer = new XMLObjectSerializer();
        Writer stringWriter = new StringWriter();
        serializer.save( obj, stringWriter );
        String serializedString = stringWriter.toString();
        return serializedString;
    }

    /**
     * Covnerts xml string representation of the object to <code>IXMLSerializable</code> object.
     *
     * @param buf String that contains representation of the object.
     * @return Object of <code>IXMLSerializable</code> type.
     * @throws IOException If I/O errors occur during load.
     * @throws SAXException If an error occurs during XML transformation.
     */
    public static IXMLSerializable convertToIXML( String buf ) throws IOException, SAXException
    {
        XMLObjectSerializer serializer = new XMLObjectSerializer();
        StringReader reader = new StringReader( buf );
        Object deSerializedObj = serializer.load( reader );
        // The cast throws ClassCastException if the loaded object does not implement
        // IXMLSerializable.
        return (IXMLSerializable) deSerializedObj;
    }
}
