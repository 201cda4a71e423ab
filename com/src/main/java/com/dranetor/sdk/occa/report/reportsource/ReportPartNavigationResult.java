package com.dranetor.sdk.occa.report.reportsource;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * Where a report part navigation lands: page and section numbers plus an optional drill-down node.
 */
public class ReportPartNavigationResult implements IReportPartNavigationResult,IClone, IXMLSerializable
{
   /**
    * Page and section start at 1, so a result that never reads these elements from XML keeps 1,
    * not 0.
    */
   private int m_nPageNumber=1;
    private int m_nSectionNumber=1;
    private ITotallerNodeID m_DrillDownContext = null;

    public ReportPartNavigationResult( IReportPartNavigationResult other)
    {
        // Deep copy from other; a null other throws NullPointerException.
        other.copyTo(this, true);
    }

    public ReportPartNavigationResult()
    {
    }

    /**
 * Creates a copy of this object.
 * @param deepClone determines if all objects should be copied (true) or not (false)
 * @return Object
 */
   public Object clone(boolean deepClone)
    {
        IReportPartNavigationResult newObj = new ReportPartNavigationResult();
        copyTo(newObj, deepClone);
        return newObj;
    }

   /**
 * Copies this object to aCopy.
 * @param aCopy Object containing the destination copy
 * @param deepCopy determines if all objects should be copied (true) or not (false)
 */
   public void copyTo(Object aCopy, boolean deepCopy)
   {
      if ( aCopy == null )
      {
         throw new ReportSDKNullPointerException("CRSDK00001458");
      }

      // Any IReportPartNavigationResult implementation is accepted as the target; only the
      // interface setters are used.
      if ( !(aCopy instanceof IReportPartNavigationResult))
      {
         throw new ReportSDKClassCastException("CRSDK00002416");
      }

      IReportPartNavigationResult navResult = ( IReportPartNavigationResult ) aCopy;

      navResult.setPageNumber(m_nPageNumber);
      navResult.setSectionNumber(m_nSectionNumber);

      // Deep cloning requires the drill-down node to implement IClone; a shallow copy shares the
      // reference.
      if ( m_DrillDownContext != null && deepCopy)
      {
         navResult.setDrillDownContext( (ITotallerNodeID)((IClone)m_DrillDownContext).clone(deepCopy) );
      }
      else
      {
         navResult.setDrillDownContext( m_DrillDownContext );
      }
   }

    /**
    * @return ITotallerNodeID
    */
   public ITotallerNodeID getDrillDownContext()
   {
      return m_DrillDownContext;
   }

    /**
    * @return int
    */
   public int getPageNumber()
   {
      return m_nPageNumber;
   }

    /**
 * @return int
 */
   public int getSectionNumber()
   {
       return m_nSectionNumber;
   }

   public boolean hasContent(Object otherObject)
   {
       if ( otherObject == null)
       {
           return false;
       }

       if ( !(otherObject instanceof IReportPartNavigationResult))
       {
           return false;
       }

       IReportPartNavigationResult otherReportPartNavigationResult = (IReportPartNavigationResult) otherObject;

       if ( m_nPageNumber != otherReportPartNavigationResult.getPageNumber() )
       {
           return false;
       }

       if ( m_nSectionNumber != otherReportPartNavigationResult.getSectionNumber() )
       {
           return false;
       }

       // Null handling of the drill-down node is left to CloneUtil.hasContent.
       if ( !CloneUtil.hasContent(m_DrillDownContext, otherReportPartNavigationResult.getDrillDownContext()) )
       {
           return false;
       }

       return true;
   }

    /**
 * @param newDrillDownContext ITotallerNodeID
 */
   public void setDrillDownContext(ITotallerNodeID newDrillDownContext)
   {
     this.m_DrillDownContext = newDrillDownContext;
   }

    /**
 * @param newPageNumber int
 */
   public void setPageNumber(int newPageNumber)
   {
      m_nPageNumber = newPageNumber;
   }

    /**
 * @param newSectionNumber int
 */
   public void setSectionNumber(int newSectionNumber)
   {
      m_nSectionNumber = newSectionNumber;
   }

    /**
     * @see com.dranetor.xml.serialization.IXMLSerializable#startElement(String, Map, org.xml.sax.Attributes)     */
    public void startElement( String eleName, Map objState, Attributes attrs)
    {
    }

    /**
    * Create an object of the appropriate class for a contained object
    * @param eleName XML element name
    * @param attrs attributes from the XML element
    * @param objState "Visitor Pattern" Map associating element names with containing objects
    * @param isReference flag set if this is a reference to a member
    * @return Object of appropriate type for the contained object
    * @see com.dranetor.xml.serialization.IXMLSerializable#createMember(String, Attributes, XMLSerializationContext, Map, boolean[])
    */
   public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] isReference)
   {
      Object o = ClassFactory.createObject(attrs, ctxt, isReference);
      // Only the DrillDownContext element is kept; other created members are returned but not
      // stored.
      if ( eleName.equals(XML_TAG_DrillDownContext) )
      {
         m_DrillDownContext = (ITotallerNodeID)o;
      }

      return o;
   }

   /**
* @see com.dranetor.xml.serialization.IXMLSerializable#endElement(String, Map)  */
   public void endElement( String eleName, Map objState) {
   }

   /**
* @see com.dranetor.xml.serialization.IXMLSerializable#readElement(String, String, Attributes, Map)  */
   public void readElement(String eleName, String eleVal, Attributes attrs, Map objState)
   {
       // Elements with other names are ignored, so the page and section defaults of 1 remain.
       if (eleName.equals(XML_TAG_PageNumber))
       {
           m_nPageNumber = XMLConverter.getInt (eleVal );
       }
       else if (eleName.equals(XML_TAG_SectionNumber))
       {
           m_nSectionNumber = XMLConverter.getInt( eleVal );
       }
   }

   /**
    * Write attributes for the object to the XML header
    * @param writer
    * @param ctxt
    * @exception IOException
    * @see com.dranetor.xml.serialization.IXMLSerializable#save(XMLWriter, XMLSerializationContext)
    */
  public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
  {
     String typeName = XMLConverter.getXMLFromClassName( this.getClass().getName() );
     Properties attrs = XMLSerializationHelper.getHeaderAttributes(typeName);
     writer.writeStartElement(XML_TAG, attrs);
     saveContents(writer, ctxt);
     writer.writeEndElement(XML_TAG);
  }

  /**
   * Write the object and attributes to the XML using the indicated
   * XML Tag
   * @param writer
   * @param ctxt
   * @param tagName XML element tag used to wrap this object
   * @exception IOException
   * @see com.dranetor.xml.serialization.IXMLSerializable#save(XMLWriter, XMLSerializationContext)
   */
  public void save(XMLWriter writer, String tagName, XMLSerializationContext ctxt) throws IOException {
      // Writes under the caller's tag with version "2"; the other save uses XML_TAG with header
      // attributes.
      writer.writeStartObjectElement(tagName, "2", this, ctxt);
      saveContents(writer, ctxt);
      writer.writeEndElement(tagName);
 }

   /**
  * Write contents of the object to the XML
  * @param writer
  * @param ctxt
  * @exception IOException
  */
   public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
   {
       writer.writeIntElement(XML_TAG_PageNumber, m_nPageNumber, null);
       writer.writeIntElement(XML_TAG_SectionNumber, m_nSectionNumber, null);

       // The node must also implement IXMLSerializable or this cast throws ClassCastException.
       writer.writeObjectElement( (IXMLSerializable)m_DrillDownContext, XML_TAG_DrillDownContext, ctxt);
   }

   private static final String XML_TAG = "PriteRio.ReportPartNavigationResult";

   private static final String XML_TAG_PageNumber ="PageNumber";
   private static final String XML_TAG_SectionNumber ="SectionNumber";
   private static final String XML_TAG_DrillDownContext ="DrillDownContext";
}
