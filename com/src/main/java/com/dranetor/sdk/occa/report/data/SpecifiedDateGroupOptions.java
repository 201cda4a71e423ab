package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * Specifies the appearance and optimization settings for a particular group section of a report object.
 * These options take into account dates.
 * 
 */
public
class SpecifiedDateGroupOptions extends SpecifiedGroupOptions
                                implements ISpecifiedGroupOptions
                                 , IDateGroupOptions
                                 , IClone
{
   /**
    * Constructor
    */
   public SpecifiedDateGroupOptions( ISpecifiedGroupOptions src)
   {
      // Copies whatever the copyTo of src chooses to write into this object, always as a deep
      // copy. A null src throws NullPointerException, and src may reject this object as its
      // destination.
      src.copyTo( (Object)(this), true);
   }

   /**
    * Constructor
    */
   public SpecifiedDateGroupOptions()
   {
   }

   public Object clone(boolean deepClone)
   {
      // The new instance starts at its defaults and copyTo then overwrites them; deepClone is
      // passed through unchanged.
      ISpecifiedGroupOptions SpecifiedGroupOptions= new SpecifiedDateGroupOptions();
      copyTo((Object)SpecifiedGroupOptions, deepClone);
      return (Object)SpecifiedGroupOptions;
   }

   /**
    * @param destObject
    * @param deepCopy
    */
   public void copyTo(Object destObject, boolean deepCopy)
   {
      // call super
      super.copyTo( destObject, deepCopy);

       // Do my fields.
      // first, check that the dest is of the correct type
      if (!(destObject instanceof IDateGroupOptions))
         throw new ReportSDKClassCastException("CRSDK00001994");

      // now it is safe to cast it
      IDateGroupOptions destDateGroupOptions = (IDateGroupOptions)destObject;
      // The base fields are copied before the type check above. A destination that is not
      // IDateGroupOptions has therefore already been partly changed when the exception is thrown.
      destDateGroupOptions.setDateCondition(m_DateCondition);
   }

   /**
    * @param eleName
    * @param objState
    */
   public void endElement(String eleName, Map objState)
   {
      //nothing
   }

   /**
    * @param srcOptions
    * @return boolean
    */
   public boolean hasContent(Object srcOptions)
   {
      //check for null
      if ( srcOptions == null )
          return false;

      //check the base class
      if ( !super.hasContent(srcOptions))
          return false;

      //make sure it is the same type
      if ( !(srcOptions instanceof IDateGroupOptions))
          return false;

      //polymorphic cast
      IDateGroupOptions dateGroupOptions = (IDateGroupOptions)srcOptions;

      // Reference comparison is used here. hasContent is true only if the base check passes and
      // both objects hold the same DateCondition object.
      if ( ( m_DateCondition != dateGroupOptions.getDateCondition() ) )
      {
           return false;
      }

      return true;
   }

   /**
    * @param eleName
    * @param sVal
    * @param attrs
    * @param objState
    */
   public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
   {
      super.readElement (eleName, sVal, attrs, objState);

	  // Base class elements are handled by super first. Only "DateCondition" is read here, the
	  // same name that saveContents writes.
	  if ( eleName.equals("DateCondition" ))
      {
           m_DateCondition = DateCondition.from_string(sVal);
      }
	}

   /**
    * @param writer
    * @param ctxt
    * @throws java.io.IOException
    */
   public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
   {
       String sTypeName = XMLConverter.getXMLFromClassName( this.getClass().getName() );
       Properties attrs = XMLSerializationHelper.getHeaderAttributes( sTypeName );
       writer.writeStartElement( "PriteRio.SpecifiedDateGroupOptions", attrs );
       saveContents( writer, ctxt);
       writer.writeEndElement( "PriteRio.SpecifiedDateGroupOptions" );
   }

   /**
    * @param writer
    * @param sTag
    * @param ctxt
    * @throws IOException
    */
   public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
   {
       writer.writeStartObjectElement( sTag, "2" , this, ctxt);
       saveContents( writer, ctxt);
       writer.writeEndElement( sTag);
   }

   /**
    * @param writer
    * @param ctxt
    */
   public void saveContents( /*inout*/ XMLWriter writer, XMLSerializationContext ctxt) throws IOException
   {
        // first save the base class
      super.saveContents(writer, ctxt);

	  //DateCondition
      writer.writeTextElement( "DateCondition", m_DateCondition.toString(), null );
   }

   /**
    * @param eleName
    * @param objState
    * @param attrs
    */
   public void startElement(String eleName, Map objState, Attributes attrs)
   {
      //nothing
   }

   public DateCondition getDateCondition()
   {
      return m_DateCondition;
   }

   public void setDateCondition(DateCondition dateCondition)
   {
      // Rejecting null keeps m_DateCondition usable by saveContents, which calls toString on it.
      // The field starts as daily.
      if (dateCondition == null)
      {
         throw new ReportSDKIllegalArgumentException("CRSDK00001995");
      }
      else
      {
         m_DateCondition = dateCondition;
      }
   }

   private DateCondition m_DateCondition = DateCondition.daily;
}
