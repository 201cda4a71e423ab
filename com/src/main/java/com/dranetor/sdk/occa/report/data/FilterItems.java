package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKVector;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.util.Map;

import org.xml.sax.Attributes;

/**
 * Collection class for filter items.
 */
public class FilterItems extends ReportSDKVector<IFilterItem> implements IClone, IXMLSerializable
{
    /** Copy constructor. */
    public FilterItems( FilterItems filterItems ) { filterItems.copyTo( this, true ); }
    /**  default constructor */
    public FilterItems() {}

  /**
    *
    *  Dymanic creation of objects that belong to the current class level
    *
    *  @param tagName  String tagname
    *  @param attrs    Tag atributes
    *  @param objState Map with state necessary for further parsing
    *  @param bLoaded Flag is set to true if object has been dinamically loaded
    *
    *  @return object that reads this tag
    *
    */
  public Object createMember( String tagName, Attributes attrs, XMLSerializationContext ctxt,
                              Map objState, boolean[] bLoaded )
  {
      Object newObj      = null;
      newObj             = ClassFactory.createObject( attrs, ctxt, bLoaded );
      // Only elements tagged "FilterItem" are added; other created objects are returned to the
      // parser without being stored.
      if ( tagName.equals ("FilterItem") && newObj != null )
          add( (IFilterItem) newObj );
      return newObj;
  }

  /**
    *
    *  Reads the individual tags of this object and it's self contained items
    *
    *  @param tagName      Start tag name
    *  @param elementValue Tag value for .NET xs:anyType
    *  @param attrs        Attributes
    *  @param objState     Parsing state
    *
    */
   public void readElement(String tagName, String elementValue, Attributes attrs, Map objState)
   {
   }

  /**
    *
    *  Ends the parsing for this object
    *
    *  @param tagName  Current tag name
    *  @param objState Parsing state
    *
    *  @return Nothing
    *
    */
  public void endElement( String tagName, Map objState )
  {
  }

  /**
    *
    *  Starts the parsing for this object
    *
    *  @param tagName   Tag name
    *  @param objState Parsing state map
    *  @param tagAttributes tag attributes
    *
    */
  public void startElement(String tagName, Map objState, Attributes tagAttributes)
  {
  }

    ///////////////////////////////////// Access methods ////////////////////////////

    /**
     * Gets the request IFilterItem object by index.
     * @param index the index requested starting at 0
     * @return the requested IFilterItem
     */
    public IFilterItem getFilterItem(int index)
    {
    	return get( index );
    }


    public void save( XMLWriter xw, XMLSerializationContext ctxt)
    throws java.io.IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
		java.util.Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        // The root tag is fixed as "PriteRio.FilterItems" even for subclasses; sTypeName
        // only feeds the header attributes.
        xw.writeStartElement( "PriteRio.FilterItems",attrs );
        saveContents( xw, ctxt );
        xw.writeEndElement( "PriteRio.FilterItems" );
    }

    public void save( XMLWriter xw, String strTag , XMLSerializationContext ctxt)
      throws java.io.IOException
    {
      xw.writeStartObjectElement( strTag, "2", this, ctxt );
      saveContents( xw, ctxt );
      xw.writeEndElement( strTag );
    }


    public void saveContents( XMLWriter xw, XMLSerializationContext ctxt )
    throws java.io.IOException
    {
        // Every element must implement IXMLSerializable or this loop throws ClassCastException;
        // each is written under the "FilterItem" tag that createMember reads back.
        int items = this.size();
        for ( int i = 0; i<items; i++ )
        {
            ((IXMLSerializable)this.get(i)).save(xw, "FilterItem", ctxt);
        }
    }
}
