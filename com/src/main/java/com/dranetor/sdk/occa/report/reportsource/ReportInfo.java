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
import java.util.Date;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * Page size, optional report state and data fetch time, cloned through copyTo and serialized under
 * the PriteRio.ReportInfo tag.
 */
public class ReportInfo implements IReportInfo, IClone, IXMLSerializable
{

   private int m_PageWidth=0;
   private int m_PageHeight=0;
   private IReportStateInfo m_ReportStateInfo=null;

   private Date m_DataFetchDateTime = null;

   public ReportInfo(IReportInfo other)
   {
      // Fills this new object from other as a deep copy; a null other throws NullPointerException.
      other.copyTo(this, true);
   }

   public ReportInfo()
   {
   }

   /**
   * Creates a copy of this object.
   * @param deepClone determines if all objects should be copied (true) or not (false)
   * @return Object
   */
   public Object clone(boolean deepClone)
   {
      IReportInfo newObj = new ReportInfo();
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
         throw new ReportSDKNullPointerException("CRSDK00001456");
      }

      if ( !(aCopy instanceof IReportInfo))
      {
         throw new ReportSDKClassCastException("CRSDK00002414");
      }

      IReportInfo reportInfo = (IReportInfo) aCopy;

      reportInfo.setPageWidth( m_PageWidth );
      reportInfo.setPageHeight( m_PageHeight );

      // A shallow copy, or a null state, shares the same reference with the target rather than
      // cloning it.
      if ( m_ReportStateInfo != null && deepCopy)
      {
         reportInfo.setReportStateInfo( (IReportStateInfo)m_ReportStateInfo.clone(deepCopy) );
      }
      else
      {
         reportInfo.setReportStateInfo( m_ReportStateInfo );
      }

      ((ReportInfo) reportInfo).setDataFetchDateTime(m_DataFetchDateTime);

   }

    public int getPageHeight()
    {
        return m_PageHeight;
    }

    public int getPageWidth()
   {
      return m_PageWidth;
   }

    public java.util.Date getDataFetchDateTime()
   {
       return m_DataFetchDateTime;
   }

    public IReportStateInfo getReportStateInfo()
    {
        return m_ReportStateInfo;
    }

    public boolean hasContent(Object otherObject)
    {
        if ( otherObject == null)
        {
            return false;
        }

        if ( !(otherObject instanceof IReportInfo))
        {
            return false;
        }

        IReportInfo reportInfo = (IReportInfo)otherObject;
        if (m_PageWidth !=  reportInfo.getPageWidth() )
        {
            return false;
        }
        if (m_PageHeight !=  reportInfo.getPageHeight() )
        {
            return false;
        }

        // Null handling of the report state is left to CloneUtil.hasContent.
        if ( !CloneUtil.hasContent(m_ReportStateInfo, reportInfo.getReportStateInfo()) )
        {
            return false;
        }

        // Null-safe comparison: two null times match, a null against a non-null time does not.
        if ( m_DataFetchDateTime == null ? reportInfo.getDataFetchDateTime() != null : !m_DataFetchDateTime.equals(reportInfo.getDataFetchDateTime()))
        {
            return false;
        }

        return true;

    }

   public void setPageHeight(int newPageHeight)
    {
        m_PageHeight = newPageHeight;
    }

   public void setPageWidth(int newPageWidth)
   {
      m_PageWidth = newPageWidth;
   }

   public void setDataFetchDateTime(Date dataFetchDateTime)
   {
      m_DataFetchDateTime = dataFetchDateTime;
   }

    public void setReportStateInfo(IReportStateInfo newReportStateInfo)
    {
        m_ReportStateInfo = newReportStateInfo;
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
      // The object is created for every member element, but only a ReportStateInfo element is
      // kept.
      if ( eleName.equals(XML_TAG_ReportStateInfo) )
      {
         m_ReportStateInfo = (IReportStateInfo)o;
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
        if (eleName.equals(XML_TAG_PageWidth))
        {
            m_PageWidth = XMLConverter.getInt (eleVal );
        }
        else if (eleName.equals(XML_TAG_PageHeight))
        {
            m_PageHeight = XMLConverter.getInt (eleVal );
        }
        else if (eleName.equals(XML_TAG_DataFetchDateTime))
        {
            // Restores the fetch time written by saveContents into m_DataFetchDateTime on read.
            m_DataFetchDateTime = (Date) XMLSerializationHelper.getVariantObject( eleVal, attrs, objState );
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
       // Writes under the caller's tag with version "2", unlike save(writer, ctxt), which uses
       // XML_TAG and header attributes.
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
        // Write order is width, height, state, fetch time; readElement and createMember dispatch
        // by name, so order only matters to other readers of this XML.
        writer.writeIntElement(XML_TAG_PageWidth, m_PageWidth, null);
        writer.writeIntElement(XML_TAG_PageHeight, m_PageHeight, null);

        // The cast assumes the state object also implements IXMLSerializable; another
        // IReportStateInfo would throw ClassCastException here.
        writer.writeObjectElement( (IXMLSerializable)m_ReportStateInfo, XML_TAG_ReportStateInfo, ctxt);
        XMLSerializationHelper.writeVariantObject(writer, XML_TAG_DataFetchDateTime, m_DataFetchDateTime, ctxt);
    }

   private static final String XML_TAG = "PriteRio.ReportInfo";

   private static final String XML_TAG_PageWidth ="PageWidth";
   private static final String XML_TAG_PageHeight ="PageHeight";
   private static final String XML_TAG_ReportStateInfo ="ReportStateInfo";
   private static final String XML_TAG_DataFetchDateTime ="DataFetchDateTime";
}
