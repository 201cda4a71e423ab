/*
 * Holds the description of one barcode font: its name, font name and size, vendor name and
 * website, sample input and output, and a function text. Setters and getters read and write the
 * fields directly. copyTo transfers every field to another BarcodeEntry, clone fills a fresh entry
 * through copyTo, and hasContent compares the fields one by one. For XML, both save methods write
 * an opening element and then call saveContents, which writes one child element per field. On
 * load, readElement assigns each field from the text of its matching child element, with the font
 * size stored as an integer scaled by 10000.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class BarcodeEntry implements IBarcodeEntry, IXMLSerializable
{
   /**
    * Every string field starts as an empty string and the font size as 10.0, so a new entry has no
    * null field until a setter stores one; the setters accept null as given.
    */
   String m_name         = "";
   String m_fontName     = "";
   float	m_fontSize     = 10.0f;
   String m_vendorName   = "";
   String m_vendorWebsite= "";
   String m_sampleInput  = "";
   String m_sampleOutput = "";
   String m_functionText = "";

    /**
     * saveContents and readElement both use these tag names, so renaming one stops that field from
     * loading out of XML written under the old name.
     */
    private static final String XML_TAG_BARCODE_ENTRY       = "BarcodeEntry";
    private static final String XML_TAG_NAME                = "BarcodeName";
    private static final String XML_TAG_FONT_NAME           = "BarcodeFontName";
    private static final String XML_TAG_FONT_SIZE           = "BarcodeFontSize";
    private static final String XML_TAG_VENDOR_NAME         = "BarcodeVendorName";
    private static final String XML_TAG_VENDOR_WEBSITE      = "BarcodeVendorWebSite";
    private static final String XML_TAG_SAMPLE_INPUT        = "SampleInput";
    private static final String XML_TAG_SAMPLE_OUTPUT       = "SampleOutput";
    private static final String XML_TAG_FUNCTION_TEXT       = "FunctionText";
   
   public BarcodeEntry()
   {
   }
   
   public String getFontName()
   {
      return m_fontName;
   }
   
   public float getFontSize()
   {
      return m_fontSize;
   }
   
   public String getName()
   {
      return m_name;
   }
   
   public String getVendorName()
   {
      return m_vendorName;
   }
   
   public String getVendorWebsite()
   {
      return m_vendorWebsite;
   }
   
   public String getSampleInput()
   {
      return m_sampleInput;
   }
   
   public String getSampleOutput()
   {
      return m_sampleOutput;
   }
   
   public String getFunctionText()
   {
      return m_functionText;
   }
   
   public void setFontName(String fontName)
   {
      m_fontName = fontName;
   }
   
   public void setFontSize(float fontSize)
   {
      m_fontSize = fontSize;
   }
   
   public void setName(String name)
   {
      m_name = name;
   }

   
   public void setVendorName(String vendorName)
   {
      m_vendorName = vendorName;
   }
   
   public void setVendorWebsite(String vendorWebsite)
   {
      m_vendorWebsite = vendorWebsite;
   }
   
   public void setSampleInput(String sampleInput)
   {
      m_sampleInput = sampleInput;
   }
   
   public void setSampleOutput(String sampleOutput)
   {
      m_sampleOutput = sampleOutput;
   }
   
   public void setFunctionText(String fnText)
   {
      m_functionText = fnText;
   }
   
 /**
  * deepClone is passed through but changes nothing, because every field is a String or a float and
  * copyTo copies them the same way either way.
  */
 public Object clone(boolean deepClone)
   {
   	BarcodeEntry barcode = new BarcodeEntry();
	copyTo(barcode, deepClone);
	return barcode;
   }

   /**
    * @see com.dranetor.sdk.occa.report.lib.IClone#copyTo(Object, boolean)
    */
   public void copyTo(Object destObject, boolean deepCopy) {
  	 // A destination that is not a BarcodeEntry, including null since instanceof is false for
  	 // null, is ignored without an exception and left unchanged.
  	 if ( !(destObject instanceof BarcodeEntry))
  		 return;
  		
  	BarcodeEntry barcode = (BarcodeEntry)destObject;
	
	barcode.setFontName(m_fontName);
	barcode.setFontSize(m_fontSize);
	barcode.setName(m_name);
	barcode.setVendorName(m_vendorName);
	barcode.setVendorWebsite(m_vendorWebsite);
	barcode.setSampleInput(m_sampleInput);
	barcode.setSampleOutput(m_sampleOutput);
	barcode.setFunctionText(m_functionText);
   }

      /**
    * @see com.dranetor.sdk.occa.report.lib.IClone#hasContent(Object)
    */
   public boolean hasContent(Object obj)
   {
	  // A null or foreign argument returns false, so the field checks below only ever run against
	  // another BarcodeEntry.
	  if (! (obj instanceof BarcodeEntry))
	  {
		  return false;
	  }

      BarcodeEntry  barcode = (BarcodeEntry) obj;
		
	  if (!CloneUtil.equalStrings(barcode.getName(), m_name))
	  {
		  return false;
	  }
		  
	  if (!CloneUtil.equalStrings(barcode.getFontName(), m_fontName))
	  {
		  return false;
	  }

	  if (!CloneUtil.equalStrings(barcode.getVendorName(), m_vendorName))
	  {
		  return false;
	  }
	  
	  if (!CloneUtil.equalStrings(barcode.getVendorWebsite(), m_vendorWebsite))
	  {
		  return false;
	  }

	  // Font size uses exact float equality, so 10.0 and 10.00001 count as different content.
	  if (barcode.getFontSize() != m_fontSize)
	  {
		  return false;
	  }
		  
	  if (!CloneUtil.equalStrings(barcode.getSampleInput(), m_sampleInput))
	  {
		  return false;
	  }

	  if (!CloneUtil.equalStrings(barcode.getSampleOutput(), m_sampleOutput))
	  {
		  return false;
	  }
	  
	  if (!CloneUtil.equalStrings(barcode.getFunctionText(), m_functionText))
	  {
		  return false;
	  }

	  return true;
   }

   /**
    * The entry has no nested objects, because every child element is plain text handled by
    * readElement, so no member is created.
    */
   public Object createMember(String unmatchedXMLTagName, Attributes attributes,
      XMLSerializationContext context, Map objState, boolean[] matched)
   {
      return null;
   }

   public void endElement(String eleName, Map objState)
   {
   }

   /**
    * The checks are separate ifs, not else-if, so each element name is tested against all eight
    * tags; a name that matches none leaves every field unchanged.
    */
   public void readElement(String eleName, String sVal,
      Attributes attributes, Map objState)
      {
         if (eleName.equals(XML_TAG_NAME))
         {
            m_name = sVal;
         }
         
         if ( eleName.equals( XML_TAG_FONT_NAME))
         {
            m_fontName = sVal;
         }
          
         if ( eleName.equals( XML_TAG_FONT_SIZE))
         {
            // The stored integer is cast to float before dividing, so the fraction survives:
            // "105000" becomes 105000f / 10000 = 10.5.
            m_fontSize = ((float)XMLConverter.getInteger(sVal).intValue()) / 10000;
         }
         if ( eleName.equals( XML_TAG_VENDOR_NAME))
         {
            m_vendorName = sVal;
         }
         if ( eleName.equals( XML_TAG_VENDOR_WEBSITE))
         {
            m_vendorWebsite = sVal;
         }
         if ( eleName.equals( XML_TAG_SAMPLE_INPUT))
         {
            m_sampleInput = sVal;
         }
         if ( eleName.equals( XML_TAG_SAMPLE_OUTPUT))
         {
            m_sampleOutput = sVal;
         }
         if ( eleName.equals( XML_TAG_FUNCTION_TEXT))
         {
            m_functionText = sVal;
         }
      }

   public void save(XMLWriter writer, XMLSerializationContext context) throws IOException
   {
      // The type name comes from the runtime class, so a subclass writes its own class name into
      // the header attributes while keeping the BarcodeEntry element tag.
      String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
      Properties properties = XMLSerializationHelper.getHeaderAttributes(sTypeName);
      
      writer.writeStartElement(XML_TAG_BARCODE_ENTRY, properties);
      this.saveContents(writer, context);
      writer.writeEndElement(XML_TAG_BARCODE_ENTRY);
   }         
      
   public void save(XMLWriter writer, String wrapperTagName, XMLSerializationContext context) throws IOException
   {
      // Here the caller's wrapper tag replaces the fixed BarcodeEntry tag, and the writer receives
      // this object and the context to build the opening element.
      writer.writeStartObjectElement(wrapperTagName, "2", this, context);
      this.saveContents(writer, context);
      writer.writeEndElement(wrapperTagName);
   }   

   public void saveContents(XMLWriter writer, XMLSerializationContext context) throws IOException
   {
      writer.writeTextElement(XML_TAG_NAME, m_name, null);
      writer.writeTextElement(XML_TAG_FONT_NAME, m_fontName, null);
      // Scaling by 10000 and casting truncates toward zero, so only four decimal places survive a
      // round trip: 12.34567 is written as 123456 and reads back as 12.3456.
      writer.writeIntElement(XML_TAG_FONT_SIZE, (int)(m_fontSize*10000), null);
      writer.writeTextElement(XML_TAG_VENDOR_NAME, m_vendorName, null);
      writer.writeTextElement(XML_TAG_VENDOR_WEBSITE, m_vendorWebsite, null);
      writer.writeTextElement(XML_TAG_SAMPLE_INPUT, m_sampleInput, null);
      writer.writeTextElement(XML_TAG_SAMPLE_OUTPUT, m_sampleOutput, null);
      writer.writeTextElement(XML_TAG_FUNCTION_TEXT, m_functionText, null);
   }

   public void startElement(String eleName, Map objState, Attributes attributes)
   {
   }
   
}
