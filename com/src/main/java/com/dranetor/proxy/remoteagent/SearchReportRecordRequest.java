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
 * The Search Report Record Request object.
 * @see RequestBase
 */
public class SearchReportRecordRequest extends RequestBase
{
   /**
    * Group paths are filled by createMember, while the record key and formula are read as text in
    * readElement.
    */
   private IGroupPath m_SearchContextGroupPath;
   private IGroupPath m_GroupPath;
   private int m_RecordKey;
   private String     m_SearchFormula;

   /**
    * Create Member callback, used by the XML deserialization to create new objects
    * @see IXMLSerializable#createMember
    */
   public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
   {
      Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);

      // Only the two group path elements are stored; other objects are created and returned but
      // not kept.
      if (eleName.equals("SearchContextGroupPath"))
      {
         if (newObj != null)
         {
            m_SearchContextGroupPath = ((IGroupPath)newObj);
         }
      }
      else if (eleName.equals("GroupPath"))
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
   public SearchReportRecordRequest()
   {
      m_SearchContextGroupPath = null;
      m_GroupPath              = null;
      m_RecordKey              = 0;
      m_SearchFormula          = null;
   }

  /**
   * @return IGroupPath group whose subreports are searched. If the group path contains a non zero
   *         record key then only the subreport records following that record are searched.
   */
  public IGroupPath getGroupPath()
   {
      // The getter creates and keeps an empty GroupPath when none is set, so reading it changes
      // what save later writes.
      if(m_GroupPath == null)
         m_GroupPath = new GroupPath();
      return m_GroupPath;
   }

  /**
   * @return int This is used when starting the search from the first subreport record following the current record.
   */
  public int getRecordKey()
   {
      return m_RecordKey;
   }

 /**
  * @return IGroupPath contains the search context group path as set in the request
  */
 public IGroupPath getSearchContextGroupPath()
   {
      if(m_SearchContextGroupPath == null)
         m_SearchContextGroupPath = new GroupPath();
      return m_SearchContextGroupPath;
   }

  /**
   * @return String containing the formula that is used to search in the subreports
   */
  public String getSearchFormula()
   {
      // A null formula becomes an empty string on first read and stays that way.
      if(m_SearchFormula == null)
         m_SearchFormula = "";

      return m_SearchFormula;
   }

   /**
    * @see IXMLSerializable#startElement
    */
   public void startElement(String eleName, Map objState, Attributes attrs)
   {

   }

   /**
    * @see IXMLSerializable#readElement
    */
   public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
   {
      super.readElement(eleName, sVal, attrs, objState);

      // The record key travels under the tag "RecourdNumber"; this spelling must match
      // saveContents exactly, and changing it on one side only loses the key on the round trip.
      if (eleName.equals("RecourdNumber"))
         m_RecordKey = XMLConverter.getInt(sVal);
      else if (eleName.equals("SearchFormula"))
         m_SearchFormula = sVal;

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
      writer.writeStartElement("CrystalAnalysis.SearchReportRecordRequest", attrs);
      saveContents(writer, ctxt);
      writer.writeEndElement("CrystalAnalysis.SearchReportRecordRequest");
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
      // Base request fields are written first, then the key, formula and both paths.
      super.saveContents(writer, ctxt);

      writer.writeIntElement("RecourdNumber", m_RecordKey, null);
      // The formula is written from the field, so a formula never set is passed as null, not as
      // the empty string the getter would give.
      writer.writeTextElement("SearchFormula", m_SearchFormula, null);

      // Both casts assume the group path implementations also implement IXMLSerializable; any
      // other IGroupPath makes saving throw ClassCastException.
      writer.writeObjectElement((IXMLSerializable)m_GroupPath, "GroupPath", ctxt);
      writer.writeObjectElement((IXMLSerializable)m_SearchContextGroupPath, "SearchContextGroupPath", ctxt);

   }

  /**
   * Set the group path to be searched. Record key can also be set to indicate from which record the subreports are searched.
   * @param groupPath m_GroupPath Group whose subreports are searched.
   */
  public void setGroupPath( IGroupPath groupPath )
   {
      m_GroupPath = groupPath;
   }

  /**
   * Set the record key indicating the subreport from which to start the search.
   * @param recordKey the record key to start from
   */
  public void setRecordKey( int recordKey )
   {
      m_RecordKey = recordKey;
   }

 /**
  * Set the GroupPath  for the database search condition determining the context from which the subreport searches commence.
  * @param searchContextGroupPath contains the search context group path to save.
  */
   public void setSearchContextGroupPath(IGroupPath searchContextGroupPath)
   {
      m_SearchContextGroupPath = searchContextGroupPath;
   }

 /**
  *   Set the formula to search in the subreports for
  * @param searchFormula String
  */
  public void setSearchFormula(String searchFormula)
   {
      m_SearchFormula = searchFormula;
   }
}
