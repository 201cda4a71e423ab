/*
 * Keeps an ordered list of prompting units plus one free-text user data string, finds a unit by
 * name and prompt group reference, and converts both to and from XML. Loading adds each
 * factory-built object found under a Unit element and stores the text of the UserData element.
 * Saving writes a Units element holding each unit under the Unit tag, followed by a UserData
 * element that readElement takes up again on the next load.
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

public class PromptingUnits extends ReportSDKVector<IPromptingUnit> implements IPromptingUnits, IXMLSerializable
{

   private IPromptingUnit getPromptingUnit( int index )
   {
      return get( index );
   }

   private static final String XML_UNITS_USERDATA = "UserData";

   private static final String XML_UNITS_UNIT = "Unit";

   /**
    * Null until it is set or read from a UserData element; saveContents writes it after the Units
    * block.
    */
   private String userData = null;

   @Override
   public String getUserData()
   {
      return userData;
   }

   @Override
   public void setUserData( String userData_ )
   {
      userData = userData_;
   }

   @Override
   public IPromptingUnit find( String name, String promptGroupRef )
   {
      int i, cUnits;
      IPromptingUnit unit;
      String unitName, unitPGRef;
      // A null argument counts as length zero, so null and empty both mean that criterion is
      // ignored.
      int nameLen = ( name != null ? name.length() : 0 );
      int refLen = ( promptGroupRef != null ? promptGroupRef.length() : 0 );

      // With neither criterion there is nothing to match, so null is returned rather than the
      // first unit.
      if( nameLen == 0 && refLen == 0 )
         return null;

      // Returns the first unit that passes each non-empty criterion. For example, find("Region",
      // null) returns the first unit named Region whatever its group reference, while
      // find("Region", "G1") also needs that reference to equal G1. A unit with a null name or
      // reference never matches a non-empty criterion, and null entries are skipped.
      cUnits = this.size();
      for( i = 0; i < cUnits; i++ )
      {
         unit = getPromptingUnit( i );
         if( unit == null )
            continue;

         if( nameLen > 0 )
         {
            unitName = unit.getName();
            if( unitName == null || !unitName.equals( name ) )
               continue;
         }

         if( refLen > 0 )
         {
            unitPGRef = unit.getPromptGroupRef();
            if( unitPGRef == null || !unitPGRef.equals( promptGroupRef ) )
               continue;
         }

         // found it
         return unit;
      }

      return null;
   }

   @Override
   public Object createMember( String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded )
   {
      // The factory object is created for any child element, but it is added only under a Unit
      // element and only when it is non-null.
      Object newObj = ClassFactory.createObject( attrs, ctxt, bLoaded );

      if( eleName.equals( XML_UNITS_UNIT ) )
      {
         if( newObj != null )
         {
            add( (IPromptingUnit) newObj );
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
      if( eleName.equals( XML_UNITS_USERDATA ) )
      {
         userData = sVal;
      }
   }

   @Override
   public void save( XMLWriter writer, XMLSerializationContext ctxt ) throws IOException
   {
      String sTypeName = XMLConverter.getXMLFromClassName( this.getClass().getName() );
      Properties attrs = XMLSerializationHelper.getHeaderAttributes( sTypeName );

      writer.writeStartElement( sTypeName, attrs );
      this.saveContents( writer, ctxt );
      writer.writeEndElement( sTypeName );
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

      // Units are nested inside their own Units element, unlike the sibling collections, which
      // write their entries directly under the wrapping element.
      writer.writeStartElement( "Units", null );

      for( int itemN = 0; itemN < nItems; itemN++ )
      {
         xs = (IXMLSerializable) get( itemN );
         xs.save( writer, XML_UNITS_UNIT, ctxt );
      }

      writer.writeEndElement( "Units" );
      // UserData is written after the Units element closes, so it is a sibling of the unit list
      // and not one of its entries.
      writer.writeTextElement( XML_UNITS_USERDATA, userData, null );
   }

   @Override
   public void startElement( String eleName, Map objState, Attributes attrs )
   {
   }

}
