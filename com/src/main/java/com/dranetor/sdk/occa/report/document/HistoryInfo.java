package com.dranetor.sdk.occa.report.document;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * Holds two nullable strings. Any new field must also be handled in copyTo, hasContent,
 * readElement and saveContents, or it will be lost on copy or save.
 */
public class HistoryInfo implements IXMLSerializable, IHistoryInfo, IClone
{

   /**
    * Creates a new IHistoryInfo using a deep copy of an existing IHistoryInfo.
    *
    * @param src the object to copy from
    */
   public HistoryInfo(IHistoryInfo src)
   {
      // A null src throws NullPointerException. The source's copyTo decides which fields are
      // copied.
      src.copyTo(this, true);
   }

   /**
    * Default constructor
    */
   public HistoryInfo()
   {
   }

   /**
    * Returns a new copy of this IHistoryInfo
    *
    * @param deepClone true if you want a deep copy, false for shallow copy.
    *
    * @return the clone
    */
   public Object clone(boolean deepClone)
   {
      IHistoryInfo historyInfo = new HistoryInfo();
      // Both fields are immutable strings, so a deep copy and a shallow copy give the same result.
      copyTo(historyInfo, deepClone);
      return historyInfo;
   }

   /**
    * Copies the values of this Object into the destination object.
    * <BR><B>IMPORTANT</B> the destObject must be an IHistoryInfo.
    *
    * @param destObject the destination object.
    * @param deepCopy   indicates whether a deep copy is required.
    */
   public void copyTo(Object destObject, boolean deepCopy)
   {
      // The null check comes first so that a null destination gives a null-pointer error rather
      // than the class-cast error below.
      if (destObject == null)
      {
         throw new ReportSDKNullPointerException("CRSDK00001425");
      }

      if (!(destObject instanceof IHistoryInfo))
      {
         throw new ReportSDKClassCastException("CRSDK00002355");
      }

      IHistoryInfo destHistoryInfo = (IHistoryInfo)destObject;
      // Only these two fields are copied. A null value is copied as null.
      destHistoryInfo.setSavedDate(m_SavedDate);
      destHistoryInfo.setBuildVersion(m_BuildVersion);
   }

   /**
    * Called when a child object that represents a tag starts.
    *
    * @param eleName  the tag name in XML.
    * @param objState the current object state.
    * @param attrs    the SAX attributes.
    */
   public void startElement(String eleName, Map objState, Attributes attrs)
   {
   }

   /**
    * Creates a child instance based on the current tag.
    * This is used for built-in types.
    *
    * @param eleName  the tag name in XML.
    * @param attrs    the SAX attributes.
    * @param ctxt     the representation context.
    * @param objState the current object state.
    * @param bLoaded  set if the object is already loaded.
    * @return the created child instance.
    */
   public Object createMember(String                        eleName,
                              Attributes                    attrs,
                              XMLSerializationContext       ctxt,
                              Map    objState,
                              boolean[]                     bLoaded)
   {
      // Returns null because there are no child objects: both members are read as text through
      // readElement.
      return null;
   }

   /**
    * Called when a child object that represents a tag ends.
    *
    * @param eleName  the tag name in XML.
    * @param objState the current object state.
    */
   public void endElement(String eleName, Map objState)
   {
   }

   /**
    * Compares this object with another IHistoryInfo.
    *
    * @param srcHistoryInfo the source object to compare with
    * @return true only if this object has *both* SavedDate and BuildVersion equal (ignoring case) to srcHistoryInfo.
    */
   public boolean hasContent(Object srcHistoryInfo)
   {
      // This is an equality test, not an emptiness test. It returns true only when both strings
      // match ignoring case, and returns false for null or a non-IHistoryInfo argument.
      if (srcHistoryInfo == null)
      {
         return false;
      }

      if (!(srcHistoryInfo instanceof IHistoryInfo))
      {
         return false;
      }

      IHistoryInfo historyInfo = (IHistoryInfo)srcHistoryInfo;

      if (! CloneUtil.equalStringsIgnoreCase(this.m_SavedDate, historyInfo.getSavedDate()))
      {
         return false;
      }

      if (! CloneUtil.equalStringsIgnoreCase(this.m_BuildVersion, historyInfo.getBuildVersion()))
      {
         return false;
      }

      return true;
   }

   /**
    * Called when a value for a built-in type is read.
    *
    * @param eleName   the tag name in XML.
    * @param sVal      the value read.
    * @param attrs     the SAX attributes.
    * @param objState  the current object state.
    */
   public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
   {
      // Unknown element names are ignored, so the field keeps its previous value. These names must
      // match the tags written in saveContents.
      if (eleName.equals("SavedDate"))
      {
         m_SavedDate = sVal;
      }
      else if (eleName.equals("BuildVersion"))
      {
         m_BuildVersion = sVal;
      }
   }

   /**
    * Converts an HistoryInfo instance to XML.
    *
    * @param writer instance of a SAX writer.
    * @param ctxt   the representation context.
    * @throws java.io.IOException if an input/output exception occurs.
    */
   public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
   {
      // The type name comes from the runtime class, so a subclass writes its own type into the
      // header.
      String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());

      Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
      writer.writeStartElement("PriteRio.HistoryInfo", attrs);
      saveContents(writer, ctxt);
      writer.writeEndElement("PriteRio.HistoryInfo");
   }

   /**
    * Converts an HistoryInfo instance to XML.
    *
    * @param writer instance of a SAX writer.
    * @param sTag   the tag name in XML.
    * @param ctxt   the representation context.
    * @throws java.io.IOException if an input/output exception occurs.
    */
   public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
   {
      writer.writeStartObjectElement(sTag, "2", this, ctxt);
      saveContents(writer, ctxt);
      writer.writeEndElement(sTag);
   }

   /**
    * Converts an HistoryInfo instance to XML without an enveloping tag
    *
    * @param writer instance of a SAX writer.
    * @param ctxt   the representation context.
    * @throws java.io.IOException if an input/output exception occurs.
    */
   public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
   {
      // Serialize the built_in member: Saved Date
      writer.writeTextElement("SavedDate", m_SavedDate, null);

      // Serialize the built_in member: Build Version
      writer.writeTextElement("BuildVersion", m_BuildVersion, null);
   }

   /**
    * @return the m_SavedDate member
    */
   public String getSavedDate()
   {
      return m_SavedDate;
   }

   /**
    * Set the m_SavedDate member
    *
    * @param savedDate the saved date
    */
   public void setSavedDate(String savedDate)
   {
      m_SavedDate = savedDate;
   }

   /**
    * @return the m_BuildVersion member
    */
   public String getBuildVersion()
   {
      return m_BuildVersion;
   }

   /**
    * Set the m_BuildVersion member
    *
    * @param buildVersion the name of the build version
    */
   public void setBuildVersion(String buildVersion)
   {
      m_BuildVersion = buildVersion;
   }

   /**
    * Both fields stay null until they are set, copied or read from XML.
    */
   private String m_SavedDate = null;
   private String m_BuildVersion = null;
}
