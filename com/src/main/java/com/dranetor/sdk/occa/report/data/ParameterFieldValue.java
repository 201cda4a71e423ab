package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
  *  Contains parameter field value information. Abstract base class for more concrete implementations. 
 */
public abstract class ParameterFieldValue extends Value implements IParameterFieldValue, IClone 
{

    private String m_Description = null;     

	/**
     *  Description is the string used for display. 
     */
    public String getDescription() 
    { 
    	return m_Description; 
    }


    /**
     *  Description is the string used for display. 
     */
    public void setDescription(String description)
    {
    	m_Description = description;
    }

   /**
    * Compares this <code>ParameterFieldValue</code> with another
    * <code>ParameterFieldValue</code> for equality, including the description.
    *
    * @param srcParameterFieldValue, the other parameter field value to compare this instance against.
    * @return <code>true</code> if the parameter field values are the same.
    */
   public boolean hasContent(Object srcParameterFieldValue)
   {
      return hasContent(srcParameterFieldValue, false);
   }

   /**
    * Compares this <code>ParameterFieldValue</code> with another
    * <code>ParameterFieldValue</code> for equality.
    *
    * @param srcParameterFieldValue, the other parameter field value to compare this instance against.
    * @param ignoreDescription, a <code>boolean</code> that indicates whether the Description string
    *        should be left out of the equality determination.
    * @return <code>true</code> if the parameter field values are the same.
    */
   public boolean hasContent(Object srcParameterFieldValue, boolean ignoreDescription)
   {
      // Only the description is compared here; subclasses add their own value checks.
      if (srcParameterFieldValue == null)
      {
         return false;
      }
      if (! (srcParameterFieldValue instanceof IParameterFieldValue))
      {
         return false;
      }

      // The check above only requires IParameterFieldValue, so an implementation that is not a
      // ParameterFieldValue throws ClassCastException here.
      ParameterFieldValue otherFieldValue = (ParameterFieldValue) srcParameterFieldValue;

      //check the description string unless it is to be ignored
      if (!ignoreDescription && !CloneUtil.equalStrings(m_Description, otherFieldValue.getDescription()))
         return false;

      return true;
   }

	
	/**
     *  Implements parent class methods so that this class can implement the public IParameterFieldValue
     *  interface.
     */
    public void endElement(String eleName, Map objState) 
    {}
  

	/**
     *  Implements parent class methods so that this class can implement the public IParameterFieldValue
     *  interface.
     */
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState) 
    {
    	// The base class reads its own elements first; only "Description" is handled at this
    	// level.
    	super.readElement(eleName, sVal, attrs, objState);

    	if (eleName.equals("Description"))
    		m_Description = sVal;
    }


	/**
     *  Implements parent class methods so that this class can implement the public IParameterFieldValue
     *  interface.
     */
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded) 
    { 
    	return null; 
    }
  

	/**
     *  Implements parent class methods so that this class can implement the public IParameterFieldValue
     *  interface.
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException 
    {
    	// The start and end tag stay fixed while the header attributes come from the runtime
    	// subclass name, so readers can tell which subclass to build.
    	String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement("PriteRio.ParameterFieldValue", attrs);
            saveContents(writer, ctxt);
        writer.writeEndElement("PriteRio.ParameterFieldValue");
    }


	/**
     *  Implements parent class methods so that this class can implement the public IParameterFieldValue
     *  interface.
     */
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException 
    {
    	writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }
  

	/**
     *  Implements parent class methods so that this class can implement the public IParameterFieldValue
     *  interface.
     */
    public void startElement(String eleName, Map objState) 
    {}
  

	/**
     *  Implements parent class methods so that this class can implement the public IParameterFieldValue
     *  interface.
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException 
    {
    	super.saveContents(writer, ctxt);
    	// Written after the base contents, so the element order is the base fields first and then
    	// Description.
    	writer.writeTextElement("Description", m_Description, null);
    }


	/**
     *  Creates a copy of this value; implemented by the concrete subclasses.
     */
    public abstract Object clone(boolean deepClone);


	/**
     *  Copies the description into the destination parameter field value.
     */
    public void copyTo(Object destObject, boolean deepCopy)
    {
    	// A destination that implements IParameterFieldValue but is not a ParameterFieldValue
    	// passes this check and then fails the cast below.
    	if (!(destObject instanceof IParameterFieldValue))
    		throw new ReportSDKClassCastException("CRSDK00001955");

    	ParameterFieldValue destParameterFieldValue = (ParameterFieldValue)destObject;
        destParameterFieldValue.setDescription(m_Description);
    } 

}
