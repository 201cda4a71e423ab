/*
 * Adds one BooleanCondition, defaulting to anyChange, to the options kept by GroupOptions. copyTo,
 * hasContent, readElement and saveContents each call the GroupOptions version and then deal with
 * the condition, so the base data is always copied, compared, read or written alongside it. Both
 * save methods write an outer element and delegate to saveContents, so the condition element comes
 * after whatever the base class writes.
 */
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
 * Group options that add a {@link BooleanCondition} to the common
 * {@link GroupOptions}.
 */
public class BooleanGroupOptions extends GroupOptions implements IBooleanGroupOptions, IClone
{
    /**
     * The field is never null: it starts as anyChange, the setter rejects null, and from_string
     * either returns a constant or throws.
     */
    private BooleanCondition m_BooleanCondition = BooleanCondition.anyChange;
    private static final String tagBooleanCondition   = "BooleanCondition";
    private static final String tagBooleanGroupOptions   = "PriteRio.BooleanGroupOptions";
    public BooleanGroupOptions(IBooleanGroupOptions src)
    {
    // A null src throws NullPointerException; otherwise src copies its base options and condition
    // into this object as a deep copy.
    src.copyTo(this, true);
    }

    public BooleanGroupOptions()
    {
    }

  /**
   * Returns the {@link BooleanCondition}.
   *
   * @return BooleanCondition The {@link BooleanCondition} in this object.
   */

  public BooleanCondition getBooleanCondition()
  {
    return m_BooleanCondition;
  }

  /**
   * Sets the BooleanGroupOption's {@link BooleanCondition}.
   *
   * @param booleanCondition
   *            The {@link BooleanCondition} to be set in this object; must not be null.
   */

  public void setBooleanCondition(BooleanCondition booleanCondition)
  {
    // Rejecting null keeps m_BooleanCondition usable by toString in saveContents and by the
    // identity check in hasContent.
    if (booleanCondition == null)
      throw new ReportSDKIllegalArgumentException("CRSDK00001857");
    m_BooleanCondition = booleanCondition;
  }

   /**
    * @see com.dranetor.sdk.occa.report.lib.IClone#clone(boolean)
    */
   public Object clone(boolean deepClone)
   {
    IBooleanGroupOptions booleanGroupOptions = new BooleanGroupOptions();
    this.copyTo(booleanGroupOptions, deepClone);
    return booleanGroupOptions;
   }
   
   /**
    * @see com.dranetor.sdk.occa.report.lib.IClone#copyTo(Object, boolean)
    */
   public void copyTo(Object destObject, boolean deepCopy)
   {
       // The base copy runs before the type check, so if the base copy accepts a destination that
       // is not an IBooleanGroupOptions, its base fields are already overwritten when the
       // exception is thrown.
       super.copyTo(destObject,deepCopy);
       if(!(destObject instanceof IBooleanGroupOptions)) 
       {
           throw new ReportSDKClassCastException("CRSDK00001858");
       }
       IBooleanGroupOptions destBooleanGroupOptions = (IBooleanGroupOptions)destObject;
       destBooleanGroupOptions.setBooleanCondition(m_BooleanCondition);
       }
   
   /**
    * @see com.dranetor.sdk.occa.report.lib.IClone#hasContent(Object)
    */
   public boolean hasContent(Object srcBooleanGroupOptions)
   {
    if (srcBooleanGroupOptions == null){
        return false;
      }
   if ( !(srcBooleanGroupOptions instanceof IBooleanGroupOptions)){
       return false;
   }
   IBooleanGroupOptions booleanGroupOptions = (IBooleanGroupOptions) srcBooleanGroupOptions ;
   if ( !super.hasContent( booleanGroupOptions )){
      return false;
   }
   // Identity comparison is enough because BooleanCondition has a private constructor, so every
   // condition is one of its shared constants.
   if ( m_BooleanCondition != booleanGroupOptions.getBooleanCondition()){
         return false;
   }
   return true;
   }        
   /**
     * @see IXMLSerializable#readElement(String, String, Attributes, Map)
     */
     public void readElement(String eleName, String sVal, Attributes attributes, Map objState) 
     {
     // The base class handles the tags it knows first; the condition tag is checked here
     // afterwards.
     super.readElement(eleName, sVal, attributes, objState);
     
     if (eleName.equals(tagBooleanCondition))
         {
         // Text that names no condition throws ReportSDKIndexOutOfBoundsException, which ends the
         // read rather than keeping the default.
         m_BooleanCondition= BooleanCondition.from_string(sVal);
      }
      }
      /**
       * @see IXMLSerializable#save(XMLWriter, XMLSerializationContext)
       */
      public void save(XMLWriter writer, XMLSerializationContext context)
      throws IOException
      {     
         String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
         Properties properties = XMLSerializationHelper.getHeaderAttributes(sTypeName);
         writer.writeStartElement(tagBooleanGroupOptions, properties);
         saveContents(writer, context);
         writer.writeEndElement(tagBooleanGroupOptions);
       }  
           
    
    /**
       * @see IXMLSerializable#save(XMLWriter, String, XMLSerializationContext)
       */
      public void save(XMLWriter xwriter, String sTag, XMLSerializationContext context)
      throws IOException
      {
         xwriter.writeStartObjectElement(sTag, "2", this, context);
         saveContents(xwriter, context);
         xwriter.writeEndElement(sTag);
      }
    
     /**
       * @see IXMLSerializable#saveContents(XMLWriter, XMLSerializationContext)
       */
      public void saveContents(XMLWriter writer, XMLSerializationContext context)
      throws IOException
      {
      super.saveContents(writer, context) ;
      // The condition is written as its display string, for example "change to Yes", which is
      // exactly what from_string accepts on load.
      writer.writeTextElement(tagBooleanCondition, m_BooleanCondition.toString(), null);

      }

}
