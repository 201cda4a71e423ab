package com.dranetor.proxy.remoteagent;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.data.GroupPath;
import com.dranetor.sdk.occa.report.data.IGroupPath;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * The Search Report Record Result object.
 */
public class SearchReportRecordResult implements IXMLSerializable
{
   /**
    * Page and section numbers and the match flag are plain values read from text; only the group
    * path is created as an object.
    */
   private IGroupPath m_GroupPath;
   private int        m_PageNumber;
   private int        m_SectionNumber;
   private boolean    m_FullMatch;

   /**
    * Create Member callback, used by the XML deserialization to create new objects
    */
   public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
   {
      Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);

     // Only "GroupPath" is kept; a null result from the factory leaves the current path in place.
     if (eleName.equals("GroupPath"))
      {
         if (newObj != null)
         {
           m_GroupPath =(IGroupPath)newObj;
         }
      }

      return newObj;
   }

    /**
     * Constructor
     */
    public SearchReportRecordResult()
    {
      m_GroupPath     = null;
      m_PageNumber    = 0;
      m_SectionNumber = 0;
      m_FullMatch     = false;
    }

  /**
   * @return boolean whether the search produced a full match.
   */
  public boolean getFullMatch()
   {
      return m_FullMatch;
   }

 /**
  * @return IGroupPath  Containing group which was found
  */
 public IGroupPath getGroupPath()
   {
     // An empty GroupPath is created and stored on first read, so the result is never null once
     // this has been called.
     if(m_GroupPath == null)
        m_GroupPath = new GroupPath();
      return m_GroupPath;
   }

  /**
   * @return int Return the page number where the subreport is encountered.
   */
  public int getPageNumber()
   {
      return m_PageNumber;
   }

  /**
   * @return int Return the section number where the subreport is encountered.
   */
  public int getSectionNumber()
   {
      return m_SectionNumber;
   }

   /**
    * @see IXMLSerializable#readElement
    */
   public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
   {
      // The tags "PageN", "SectionN" and "FullMatch" must match saveContents exactly, or the
      // fields keep their defaults of 0, 0 and false.
      if (eleName.equals("PageN"))
         m_PageNumber = XMLConverter.getInt(sVal);
      else if (eleName.equals("SectionN"))
         m_SectionNumber = XMLConverter.getInt(sVal);
      else if (eleName.equals("FullMatch"))
         m_FullMatch = XMLConverter.getBooleanValue( sVal);
   }

   /**
    * @see IXMLSerializable#startElement
    */
   public void startElement(String eleName, Map objState, Attributes attrs)
   {

   }

   /**
    * @see IXMLSerializable#endElement
    */
   public void endElement(String eleName, Map objState)
   {

   }

   /**
    * @see IXMLSerializable#save
    */
   public void save(XMLWriter writer, XMLSerializationContext ctxt) throws java.io.IOException
   {
      String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
      Properties attrs  = XMLSerializationHelper.getHeaderAttributes(sTypeName) ;

      // The root tag is fixed text, while the header attributes name the runtime class.
      writer.writeStartElement("CrystalAnalysis.SearchReportRecordResult", attrs);
      saveContents(writer, ctxt);
      writer.writeEndElement("CrystalAnalysis.SearchReportRecordResult");
   }

   /**
    * @see IXMLSerializable#save
    */
   public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws java.io.IOException
   {
      writer.writeStartObjectElement(sTag, "2", this, ctxt);
      saveContents(writer, ctxt);
      writer.writeEndElement(sTag);
   }

   /**
    * @see IXMLSerializable#saveContents
    */
   public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws java.io.IOException
   {
      // Unlike the requests, this result has no base class, so nothing is written before these
      // elements.
      writer.writeIntElement("PageN", m_PageNumber, null);
      writer.writeIntElement("SectionN", m_SectionNumber, null);
      writer.writeBooleanElement("FullMatch", m_FullMatch, null);

      // The cast assumes the path implements IXMLSerializable; any other IGroupPath makes saving
      // throw ClassCastException.
      writer.writeObjectElement((IXMLSerializable)m_GroupPath, "GroupPath", ctxt);
   }

  /**
  * @param fullMatch whether the search produced a full match
  */
 public void setFullMatch(boolean fullMatch)
   {
      m_FullMatch = fullMatch;
   }

 /**
  * @param groupPath The IgroupPath pointing to the current location
  */
 public void setGroupPath(IGroupPath groupPath)
   {
     m_GroupPath = groupPath;
   }

  /**
   * Sets the page number where subreport is currently positioned.
   * @param pageNumber The current page number
   */
  public void setPageNumber( int pageNumber )
   {
      m_PageNumber = pageNumber;
   }

  /**
   * Sets the section number where the subreport is currently positioned.
   * @param sectionNumber The current section number
   */
  public void setSectionNumber( int sectionNumber )
   {
      m_SectionNumber = sectionNumber;
   }
}
