/*
 * Holds an ordered list of prompt constraints, finds one by prompt name, and reads and writes the
 * list as XML. During loading, createMember is called for each child element and adds each built
 * object whose element is named Constraint. During saving, either save overload opens a wrapping
 * element, and saveContents then writes every entry in list order under the Constraint tag.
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

public class PromptingUnitPromptConstraints extends ReportSDKVector<IPromptingUnitPromptConstraint> implements IPromptingUnitPromptConstraints, IXMLSerializable
{

   private static final String XML_UPCS_TYPENAME = "PromptingUnitPromptConstraints";

   private static final String XML_UPCS_UNIT = "Constraint";

   @Override
   public IPromptingUnitPromptConstraint find( String promptName )
   {
      int cUnits;
      int i;
      String itemName;
      IPromptingUnitPromptConstraint spConstraint;

      // A null name counts as empty, and so does a null name on an entry, so find(null) returns
      // the first entry whose prompt name is null or empty.
      if( promptName == null ) promptName = "";
      cUnits = size();
      for( i = 0; i < cUnits; i++ )
      {
         spConstraint = get( i );
         // A null entry ends the search at once and returns null, so entries after it are not
         // examined.
         if( spConstraint == null ) return null;

         itemName = spConstraint.getPromptName();
         if( itemName == null )
            itemName = "";

         if( itemName.equals( promptName ) )
         {
            return spConstraint;
         }
      }
      return null;
   }

   @Override
   public Object createMember( String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded )
   {
      // The object is built from the element's attributes and returned whether or not it is added,
      // so the caller gets back whatever the factory created.
      Object newObj = ClassFactory.createObject( attrs, ctxt, bLoaded );

      if( eleName.equals( XML_UPCS_UNIT ) && newObj != null )
      {
         add( (IPromptingUnitPromptConstraint) newObj );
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

      // The parameterless save names its wrapper with the fixed PromptingUnitPromptConstraints
      // name; the computed type name is used only for the header attributes.
      writer.writeStartElement( XML_UPCS_TYPENAME, attrs );
      this.saveContents( writer, ctxt );
      writer.writeEndElement( XML_UPCS_TYPENAME );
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
         xs = (IXMLSerializable) get( itemN );
         xs.save( writer, XML_UPCS_UNIT, ctxt );
      }
   }

   @Override
   public void startElement( String eleName, Map objState, Attributes attrs )
   {
   }

}
