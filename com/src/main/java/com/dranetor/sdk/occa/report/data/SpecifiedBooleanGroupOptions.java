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
 * These options take into account booleans.
 * 
 */
public
class SpecifiedBooleanGroupOptions extends SpecifiedGroupOptions
                                   implements ISpecifiedGroupOptions
                                            , IBooleanGroupOptions
                                            , IClone
{
   /**
    * Constructor
    */
   public SpecifiedBooleanGroupOptions( ISpecifiedGroupOptions src)
   {
      // Copies from src into this new object, always as a deep copy. The copyTo of src decides
      // which fields move, and it may throw if it does not accept this type as its destination. A
      // null src throws NullPointerException.
      src.copyTo( (Object)(this), true);
   }

   /**
    * Constructor
    */
   public SpecifiedBooleanGroupOptions()
   {
   }

   public Object clone(boolean deepClone)
   {
      // Starts from a default instance, which copyTo then overwrites; deepClone is passed straight
      // through.
      ISpecifiedGroupOptions SpecifiedGroupOptions= new SpecifiedBooleanGroupOptions();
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
      if (!(destObject instanceof IBooleanGroupOptions))
         throw new ReportSDKClassCastException("CRSDK00001994");

      // now it is safe to cast it
      IBooleanGroupOptions destBooleanGroupOptions = (IBooleanGroupOptions)destObject;
      // super.copyTo has already run before the type check above. A destination that fails that
      // check is therefore left with the base fields copied when the exception is thrown. The
      // destination's setter refuses null.
      destBooleanGroupOptions.setBooleanCondition(m_BooleanCondition);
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
      if ( !(srcOptions instanceof IBooleanGroupOptions))
          return false;

      //polymorphic cast
      IBooleanGroupOptions booleanGroupOptions = (IBooleanGroupOptions)srcOptions;

      // Conditions are compared by reference. Content matches only when both objects hold the same
      // BooleanCondition object and the base class check has also passed.
      if ( ( m_BooleanCondition != booleanGroupOptions.getBooleanCondition() ) )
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

	  // The base class reads its own elements first. This class only picks up "BooleanCondition",
	  // which must match the element name written by saveContents.
	  if ( eleName.equals("BooleanCondition" ))
      {
           m_BooleanCondition = BooleanCondition.from_string(sVal);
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

	  //BooleanCondition
      writer.writeTextElement( "BooleanCondition", m_BooleanCondition.toString(), null );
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

   public BooleanCondition getBooleanCondition()
   {
      return m_BooleanCondition;
   }

   public void setBooleanCondition(BooleanCondition booleanCondition)
   {
      // Null is refused so that the field keeps a value saveContents can call toString on. A new
      // object starts with anyChange.
      if (booleanCondition == null)
      {
         throw new ReportSDKIllegalArgumentException("CRSDK00001995");
      }
      else
      {
         m_BooleanCondition = booleanCondition;
      }
   }

   private BooleanCondition m_BooleanCondition = BooleanCondition.anyChange;
}
