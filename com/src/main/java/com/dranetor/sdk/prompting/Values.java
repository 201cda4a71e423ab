/*
 * Holds an ordered list of values and reads and writes it as XML. Each child element named Value
 * becomes a factory-built object added at the end of the list. Saving writes every entry in list
 * order under the Value tag, inside either a Values element or a tag given by the caller.
 */
package com.dranetor.sdk.prompting;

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

public class Values extends ReportSDKVector<IValue> implements IValues, IXMLSerializable, IClone
{

   private static final String XML_PARAMETERVALUES_TYPENAME = "Values";

   private static final String XML_PARAMETERVALUES_VALUE = "Value";

   @Override
   public Object createMember( String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded )
   {
      // The factory object is created for any child element, but only objects under a Value
      // element are added, and a null result is skipped rather than added.
      Object newObj = ClassFactory.createObject( attrs, ctxt, bLoaded );

      if( eleName.equals( XML_PARAMETERVALUES_VALUE ) && newObj != null )
      {
         add( (IValue) newObj );
      }

      return newObj;
   }

   @Override
   public void endElement( String eleName, Map objState )
   {
   }

   @Override
   public void readElement( String eleName, String sVal, Attributes attrs, Map objState )
   {
   }

   @Override
   public void save( XMLWriter writer, XMLSerializationContext ctxt ) throws IOException
   {
      // The computed type name only feeds the header attributes; the element itself is always
      // named Values.
      String sTypeName = XMLConverter.getXMLFromClassName( this.getClass().getName() );
      Properties attrs = XMLSerializationHelper.getHeaderAttributes( sTypeName );

      writer.writeStartElement( XML_PARAMETERVALUES_TYPENAME, attrs );
      this.saveContents( writer, ctxt );
      writer.writeEndElement( XML_PARAMETERVALUES_TYPENAME );
   }

   @Override
   public void save( XMLWriter writer, String sTag, XMLSerializationContext ctxt ) throws IOException
   {
      writer.writeStartObjectElement( sTag, "2", this, ctxt );
      this.saveContents( writer, ctxt );
      writer.writeEndElement( sTag );
   }

   @Override
   public void saveContents( XMLWriter writer, XMLSerializationContext ctxt ) throws IOException
   {
      int nItems = this.size();
      IXMLSerializable xs;

      for( int itemN = 0; itemN < nItems; itemN++ )
      {
         // Each entry must be non-null and implement IXMLSerializable, or the cast or call throws
         // partway through writing.
         xs = (IXMLSerializable) get( itemN );
         xs.save( writer, XML_PARAMETERVALUES_VALUE, ctxt );
      }
   }

   @Override
   public void startElement( String eleName, Map objState, Attributes attrs )
   {
   }

}
