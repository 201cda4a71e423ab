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

/**
 * The Filters class defines a collection of Filter objects.
 */
public class Filters extends ReportSDKVector<IFilter> implements IClone, IXMLSerializable
{
  /**
   * Constructs a new <code>Filters</code> collection and initializes it with the specified <code>Filters</code> object.
   *
   * @param src A <code>Filters</code> object to initialize this collection with.
   */
  public Filters( final Filters src )
  {
    // Deep copy of src into the new collection. A null src throws NullPointerException.
    src.copyTo( this, true );
  }

  /**
   * Constructs a new <code>Filters</code> object.
   */
  public Filters()
  {
  }

  /**
   * Creates a member for this collection using the specified XML element (Sax2ContentHandler interface)
   *
   */
  public Object createMember( final String eleName, final Attributes attrs, final XMLSerializationContext ctxt,
      final Map objState, final boolean[] bLoaded )
  {
    // An object is created for every element and returned whatever its name, but only a non-null
    // object from a "Filter" element is added to the collection.
    Object newObj = ClassFactory.createObject( attrs, ctxt, bLoaded );
    if ( eleName.equals( "Filter" ) && ( newObj != null ) )
    {
      add( (IFilter)newObj );
    }

    return newObj;
  }

  /**
   * SAX callback invoked at the end of an element (Sax2ContentHandler interface)
   */
  public void endElement( String eleName, Map objState )
  {
  }

  /**
   * Gets a Filter from the collection.
   *
   * @param index The index of the Filter to be retrieved from the collection. The index starts at 0.
   * @return The desired Filter object.
   * @exception com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException Invalid index value: less than 0 or greater than the
   *                collection size.
   */
  public IFilter getFilter( final int index )
  {
    // Index checking is left to get.
    return get( index );
  }

  /**
   * SAX callback invoked when an element is read (Sax2ContentHandler interface)
   */
  public void readElement( String eleName, String sVal, Attributes attrs, Map objState )
  {
  }

  /**
   * Save the XML representing this object to the supplied XMLWriter.
   * <p>
   * This is a convenience method that calls {@link XMLWriter#writeStartElement(String)} and {@link XMLWriter#writeEndElement(String)} and calls
   * {@link #saveContents(XMLWriter, XMLSerializationContext)} to save the object's contents.
   * </p>
   */
  public void save( XMLWriter writer, XMLSerializationContext ctxt ) throws IOException
  {
    // sTypeName only selects the header attributes; the element name written is fixed.
    String sTypeName = XMLConverter.getXMLFromClassName( this.getClass().getName() );
    Properties attrs = XMLSerializationHelper.getHeaderAttributes( sTypeName );

    writer.writeStartElement( "PriteRio.Filters", attrs );

    saveContents( writer, ctxt );

    writer.writeEndElement( "PriteRio.Filters" );
  }

  // -------------------------------------------------------------------
  // ---- IXMLSerializable Implementation --------------------
  // -------------------------------------------------------------------

  /**
   * Get the XML representing this object and write it to the supplied XMLWriter using the supplied tag.
   * <p>
   * This is a convenience method that calls {@link XMLWriter#writeStartObjectElement(String,String,Object,XMLSerializationContext)} and
   * {@link XMLWriter#writeEndElement(String)} and calls {@link #saveContents(XMLWriter, XMLSerializationContext)} to save the object's contents.
   * </p>
   */
  public void save( XMLWriter writer, String sTag, XMLSerializationContext ctxt ) throws IOException
  {
    writer.writeStartObjectElement( sTag, "2", this, ctxt );

    saveContents( writer, ctxt );

    writer.writeEndElement( sTag );
  }

  /**
   * Save the contents of this object to the supplied XMLWriter.
   */
  public void saveContents( XMLWriter writer, XMLSerializationContext ctxt ) throws IOException
  {
    // Each element must implement IXMLSerializable or the cast throws ClassCastException. Every
    // item is written under the "Filter" tag, the same name createMember checks when loading, so
    // saved items are added back on load. An empty collection writes no child elements.
    int nItems = size();
    for ( int itemN = 0; itemN < nItems; itemN++ )
    {
      ( ( IXMLSerializable )get( itemN ) ).save( writer, "Filter", ctxt );
    }
  }

  /**
   * Sax2ContentHandler callback invoked when an element is started but before any sub-elements have been read.
   */
  public void startElement( String eleName, Map objState, Attributes attrs )
  {
  }
}
