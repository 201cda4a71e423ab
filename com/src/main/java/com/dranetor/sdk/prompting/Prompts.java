/*
 * Holds an ordered list of prompts and moves it to and from XML. While loading, createMember adds
 * each factory-built object from a Prompt element to the list. While saving, saveContents writes
 * every prompt through its own tagged save under the Prompt tag, inside the element opened by
 * whichever save overload was called.
 */
package com.dranetor.sdk.prompting;

import com.dranetor.client.helper.XMLSerializationHelper;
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

public class Prompts extends ReportSDKVector<IPrompt> implements IPrompts, IXMLSerializable
{

   private static final String XML_PROMPTS_PROMPT = "Prompt";

   @Override
   public Object createMember( String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded )
   {
      // Objects from other element names are still created and returned to the caller but are not
      // added to the list.
      Object newObj = ClassFactory.createObject( attrs, ctxt, bLoaded );

      if( eleName.equals( XML_PROMPTS_PROMPT ) )
      {
         if( newObj != null )
         {
            add( (IPrompt) newObj );
         }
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
      String sTypeName = XMLConverter.getXMLFromClassName( this.getClass().getName() );
      Properties attrs = XMLSerializationHelper.getHeaderAttributes( sTypeName );

      writer.writeStartElement( XML_PROMPTS_PROMPT, attrs );
      this.saveContents( writer, ctxt );
      writer.writeEndElement( XML_PROMPTS_PROMPT );
   }
   @Override
   public void save( XMLWriter writer, String sTag, XMLSerializationContext ctxt ) throws IOException
   {
      // Used when this list is a child of another object: the parent picks the tag, and this
      // method writes an object element with that tag around the entries.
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
         // Each entry must be non-null and implement IXMLSerializable; otherwise the cast or call
         // throws and writing stops partway through.
         xs = (IXMLSerializable) this.get( itemN );
         xs.save( writer, XML_PROMPTS_PROMPT, ctxt );
      }
   }
   @Override
   public void startElement( String eleName, Map objState, Attributes attrs )
   {
   }
}
