package com.dranetor.sdk.occa.report.data;

import com.torvevia.foundation.logging.ILogger;
import com.torvevia.foundation.logging.LoggerManager;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.ByteArray;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.TimeZone;

import org.xml.sax.Attributes;

/**
 * this class provides serialization helper methods for the XML during object serialization.
 * these are utilities to handle various operations like casting, string conversion etc.
 * also provides factory for implementing an extensible object model.
 * 
 */
 final class ADOXMLSerializationHelper extends ADOXMLSerializableBase
{
   /**
    * The -Schema- (schema) member of this instance.
    */
   private ADOXMLSchema m_schema = null;

   /**
    * The -data- (resultset-data) member of this instance.
    */
   private ADOXMLData m_data = null;
   
   /**
    * The logger is keyed to the base class, so messages from this helper appear under that
    * category.
    */
   private static final ILogger LOG = LoggerManager.getLogger(ADOXMLSerializableBase.class);
   
   /**
    * the name of the identifying attribute found in the Schema XML element.
    */
   private static final String XML_ATTR_SCHEMA_NAME = "ID";
   /**
    * the value of the identifying attribute found in the Schema XML element.
    */   
   private static final String XML_ATTR_SCHEMA_VALUE = "RowsetSchema";

   /**
    * time zone to use when parsing date/time value.
    */
   private TimeZone timeZone = null; 


   /**
    * creates a helper that parses date/time values in the specified time zone.
    * @param timeZoneDesp the time zone ID, or null for none
    */
   public ADOXMLSerializationHelper(String timeZoneDesp)
   {
      // With a null ID the field stays null, and dateTime values are parsed with a null zone.
      if ( timeZoneDesp != null )
      {
         // TimeZone.getTimeZone returns GMT for an ID it does not recognise rather than failing.
         timeZone = TimeZone.getTimeZone(timeZoneDesp);
      }
   }

   /**
    * required adoxml serializable by IADOXMLSerializable
    * @param idxColumn
    * @return the column name
    * @exception ReportSDKNullPointerException if no schema has been parsed
    */
   public String columnName(int idxColumn)
   {
      // A null schema is reported here with its own code before the schema's own checks run.
      if(m_schema == null)
      {
         throw new ReportSDKNullPointerException("CRSDK00001319");
      }
      return m_schema.columnName(idxColumn);
   }

   /**
    * required adoxml serializable by IADOXMLSerializable
    * @param idxColumn
    * @return the column type
    * @exception ReportSDKNullPointerException if no schema has been parsed
    */
   public String columnType(int idxColumn)
   {
      if (m_schema == null)
      {
         throw new ReportSDKNullPointerException("CRSDK00001320");
      }
      return m_schema.columnType(idxColumn);
   }


   /**
    * called from the factory method when an element is encountered by the parser and needs an
    * actual Java object instance to represent it.  This method then hides the complexity of
    * the mapping hierarchy to find the java class using a reflative lookup then instantiate and return
    * that object.
    * @param localName name of the XML element encountered by the parser.
    * @param helper the helper object (usually the ADOXMLSerializationHelper) that defines helper methods (such as persistence support).
    * @return a new object instance of the Java type mapped by the element name
    */
   public static Object createADOXMLObject(String localName, IADOXMLSerializable helper)
   {
      Object newObject = null;
      String sClassName = null;
      // The element name is mapped to a class name by the converter; with no mapping the result is
      // null and nothing is created.
      sClassName = XMLConverter.getClassNameFromXML(localName);
      if(sClassName != null)
      {
         // map the element to a BO class
         try
         {
            
            Class newClass = Class.forName(sClassName);
            // The class needs an accessible no-argument constructor, or instantiation fails.
            newObject = newClass.newInstance();
            // Objects outside the IADOXMLSerializable family are returned without a helper.
            if(newObject != null && newObject instanceof IADOXMLSerializable)
            {
               ((IADOXMLSerializable)newObject).setHelper(helper);
            }

         }
         catch(MissingResourceException e) 
         {
            // Every failure is only logged, at info level, and gives null, so callers must treat
            // null as "element not supported".
            if (LOG.isInfoEnabled())
            {
               LOG.info(e);
            }
         }
         catch(InstantiationException e) 
         {
            if (LOG.isInfoEnabled())  
            {
               LOG.info(e);
            }            
         }
         catch(IllegalAccessException e)
         {
            if (LOG.isInfoEnabled())  
            {
               LOG.info(e);
            }            
         }
         catch(ClassNotFoundException e)
         {
            if (LOG.isInfoEnabled())  
            {
               LOG.info(e);
            }            
         }

      }
      return newObject;
   }

   /**
    * @see IADOXMLSerializable#createMember(String, Attributes, XMLSerializationContext, Map, boolean[])
    */
   public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
   {
      Object newObj = null;
      // Only Schema and data create members; this helper is passed down as the new object's
      // helper.
      if (isObjectElement(eleName))
      {
         newObj = createADOXMLObject(eleName, this);
         if(newObj != null)
         {
            // A repeated Schema or data element replaces the stored one.
            if ( eleName.equals("Schema") )
            {
               m_schema = (ADOXMLSchema)newObj;
            }
            else if ( eleName.equals("data") )
            {
               m_data = (ADOXMLData)newObj;
            }
         }
      }
      return newObj;
   }

   /**
    * @see IADOXMLSerializable#endElement(String, Map)
    */
   public void endElement(String eleName, Map objState)
   {
      // The callback goes to both the schema and the data, because the helper does not track which
      // subtree is open. The closing tags of Schema and data are not forwarded.
      if((isObjectElement(eleName) == false) && (eleName != null) && (eleName.length() > 0))
      {
         if ( m_schema != null )
         {
            m_schema.endElement(eleName, objState);
         }
         if ( m_data != null )
         {
            m_data.endElement(eleName, objState);
         }
      }
   }

   /**
    * formats the specified Date (java.util.Date) object to string for persistence.
    * @param dateTimeObject the Date object to be serialized to an XML string
    * @return the formatted date/time in the local time zone.
    */
   public static String formatDateTime(Date dateTimeObject)
   {
      
      // The calendar's fields are taken in the JVM default zone, whatever zone the helper was
      // built with.
      Calendar cal = Calendar.getInstance();
      cal.setTime(dateTimeObject);
      // use the local time zone for the formatted fields
      cal.setTimeZone(TimeZone.getDefault());
      StringBuffer sb = new StringBuffer();
      // Fields are not zero-padded, so 5 Mar 2004 09:07:03.045 is written as "2004-3-5T9:7:3.45".
      // The month is shifted from Calendar's 0-based value.
      sb.append(cal.get(Calendar.YEAR));
      sb.append('-');
      sb.append(cal.get(Calendar.MONTH) + 1);
      sb.append('-');
      sb.append(cal.get(Calendar.DATE));
      sb.append('T');
      sb.append(cal.get(Calendar.HOUR_OF_DAY));
      sb.append(':');
      sb.append(cal.get(Calendar.MINUTE));
      sb.append(':');
      sb.append(cal.get(Calendar.SECOND));
      sb.append('.');
      sb.append(cal.get(Calendar.MILLISECOND)); 
      return sb.toString();
   }

   /**
    * provides a count of columns in the schema.
    * @return the column count
    */
   public int getColumnCount()
   {
      // This throws when no schema exists, but when a schema exists without an ElementType it
      // passes on that schema's -1.
      if (m_schema == null)
      {
         throw new ReportSDKNullPointerException("CRSDK00001321");
      }
      return m_schema.columnCount();
   }


   /**
    * performs dirty operation of casting the object at the specified index to an ADOXMLRow.
    * @param idxRow the index of the row
    * @return the ADOXMLRow at the specified index
    * @exception ReportSDKClassCastException if the object is not an ADOXMLRow at this index
    */
   public ADOXMLRow getRow(int idxRow)
   {
      // m_data is not null-checked here, unlike in getRowCount.
      Object obj = m_data.get(idxRow);
      if (!(obj instanceof ADOXMLRow))
      {
         throw new ReportSDKClassCastException("CRSDK00001849");
      }
      return (ADOXMLRow) obj;
   }


   /**
    * provider for a read accessor for the number of rows in the underlying collection for this result set.
    * @return the number of rows for this result set.
    */
   public int getRowCount()
   {
      // No data element means zero rows rather than an error.
      if (m_data == null)
      {
         return 0;
      }
      return m_data.size();
   }

   /**
    * provides a way to get to the schema definition of the parsed schema.
    * @return the schema definition associated with this rowset
    */
   public ADOXMLElementType getSchemaDef()
   {
      if (m_schema == null)
      {
         throw new ReportSDKNullPointerException("CRSDK00001322");
      }
      return m_schema.getSchemaDef();
   }

   /**
    * called from the serializable object when it is time to persist the schema. this
    * allows the Schema element (both on the element itself and the ElementType child
    * elements) to have the necessary attributes needed to deserialize properly
    * 
    * @return the identifying attributes of the Schema element
    */
   public static Properties getSchemaXMLAttributes()
   {
      Properties attrs = new Properties();
      // The result always holds one property, ID=RowsetSchema.
      attrs.setProperty(XML_ATTR_SCHEMA_NAME, XML_ATTR_SCHEMA_VALUE);
      return attrs;
   }


   /**
    * utility method to check if the specified string represents the name of an ADOXMLSerializable
    * object class type.
    * @param eleName name of the XML element
    * @return boolean indicating if the element name can be transated to a known ADOXMLSerializable class type.
    */
   static boolean isObjectElement(String eleName)
   {
      // The names are case-sensitive, and a null name throws NullPointerException.
      if (eleName.equals("Schema"))
      {
         return true;
      }
      else if (eleName.equals("data"))
      {
         return true;
      }
      else
      {
         return false;
      }
   }

   /**
    * converts the simple string name to a more appropriate Java class for use during the
    * parsing procedure.
    * @param strObjectName string represention of the simple name used in the schema.
    * @return the mapped Java class, or null if the name is unknown
    */
   public static Class nameToObjectType(String strObjectName)
   {
      if (strObjectName == null)
      {
         throw new ReportSDKNullPointerException("CRSDK00001323");
      }
      else if (strObjectName.equals("int") ||
               strObjectName.equals("i1") ||
               strObjectName.equals("ui1") ||
               strObjectName.equals("i2") ||
               strObjectName.equals("ui2") ||
               strObjectName.equals("i4"))
      {
         // ui4 maps to Long below, matching the Long that parse returns for it.
         return Integer.class;
      }
      else if (strObjectName.equals("ui4"))
      {
         return Long.class;
      }
      else if (strObjectName.equals("float") ||
               strObjectName.equals("r4"))
      {
         // float and r4 map to Double. Number is used for number, r8, i8 and ui8, while parse
         // returns Double or Long values for those types.
         return Double.class;
      }
      else if (strObjectName.equals("number") ||
               strObjectName.equals("r8") ||
               strObjectName.equals("i8") ||
               strObjectName.equals("ui8"))
      {
         return Number.class;
      }
      else if (strObjectName.equals("boolean"))
      {
         return Boolean.class;
      }
      else if (strObjectName.equals("dateTime"))
      {
         return Calendar.class;
      }
      else if (strObjectName.equals("string") || strObjectName.equals("transientMemo") || strObjectName.equals("persistentMemo"))
      {
         return String.class;
      }
      else if (strObjectName.equals("bin.hex")||strObjectName.equals("blob"))
      {
         return ByteArray.class;
      }
      else
      {
         // An unknown name gives null rather than an exception.
         return null;
      }
   }

   /**
    * takes a string value and parses it into the correct Java object based on
    * the specified string accompanying XML "dt" type attribute.  The following
    * are mapped:
    * <ul><li>i1: Byte</li>
    * <li>boolean: Boolean</li>
    * <li>dateTime: date in the configured time zone</li>
    * <li>string, transientMemo, persistentMemo, memberField: String</li>
    * <li>ui1, i2: Short</li>
    * <li>int, ui2, i4: Integer</li>
    * <li>ui4, i8: Long</li>
    * <li>number, float, r4, r8, ui8: Double</li>
    * <li>bin.hex, blob: ByteArray</li></ul>
    * @param valueType the name of the type to be parsed. this does not look
    * for any prefix (like xs: or xsi:) so the caller must pass the base name only.
    * @param strValue the string to be parsed into the type according to the valueType name.
    * @return value corresponding to the target string parsed into appropriate object instance, or null for an unknown type.
    */
   public Object parse(String valueType, String strValue)
   {
      Object objValue = null;
      if (valueType == null)
      {
         throw new ReportSDKNullPointerException("CRSDK00001324");
      }
      // Names are matched exactly, so a prefixed name such as "dt:int" falls through to null.
      if (valueType.equals("i1"))
      {
         // Numeric parses throw NumberFormatException on null, empty or out-of-range text. For
         // example, "200" does not fit i1, which holds -128 to 127.
         objValue = new Byte(Byte.parseByte(strValue));
      }
      else if (valueType.equals("boolean"))
      {
         objValue =  XMLConverter.getBoolean(strValue);
      }
      else if (valueType.equals("dateTime"))
      {
         objValue = XMLConverter.getDate(strValue, timeZone);
      }
      else if (valueType.equals("string") || valueType.equals("transientMemo") || valueType.equals("persistentMemo") )
      {
         objValue = strValue;
      }
      else if (valueType.equals("ui1") || valueType.equals("i2"))
      {
         // ui1 is read as Short so that 0..255 fits. ui4 is read as Long below for the same
         // reason.
         objValue = new Short(Short.parseShort(strValue));
      }
      else if (valueType.equals("int") || valueType.equals("ui2") || valueType.equals("i4"))
      {
         objValue = XMLConverter.getInteger(strValue);
      }
      else if (valueType.equals("ui4") || valueType.equals("i8"))
      {
         objValue = new Long(Long.parseLong(strValue));
      }
      else if (valueType.equals("number") ||
               valueType.equals("float") ||
               valueType.equals("r4") ||
               valueType.equals("r8") ||
               valueType.equals("ui8"))
      {
         objValue = XMLConverter.getDouble(strValue);
      }
      
      else if (valueType.equals("bin.hex")||valueType.equals("blob"))
      {
         objValue = new ByteArray();
         ((ByteArray) objValue).fromString(strValue);
      }
      else if (valueType.equals("memberField"))
      {
         objValue = strValue;
      }
      // Unknown types give null without an error, so null can mean either an unknown type or a
      // converter result.
      return objValue;
   }

   /**
    * called from the parser when encountering the textual content of an XML element.
    * this method does nothing.
    * @param eleName
    * @param sVal
    * @param attrs
    * @param objState
    */
   public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
   {
   }


   /**
    * resets the internal state for this object and gets ready for parsing another XML stream.
    */
   public void reset()
   {
      // The time zone is kept across resets; only the parsed members are dropped.
      m_schema = null;
      m_data = null;
   }


   /**
    * writes an "xml" element with the header attributes, containing the schema and data.
    * @param writer the XML writer into which the content should be written.
    * @param ctxt the XMLSerializationContext in which this object is being serialized.
    */
   public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
   {
      // The header attributes are built with an empty type name.
      String sTypeName = "";
      Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
      writer.writeStartElement("xml", attrs);
      saveContents(writer, ctxt);
      writer.writeEndElement("xml");
   }
   
   /**
    * required by IADOXMLSerializable.  persistence not currently required for ADOXML dat.
    * @param writer the text stream to be used when writing the header for the container object.
    * @param sTag The tag to use when writing the header.
    * @param ctxt
    * @exception IOException
    */
   public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
   {
      throw new InternalError();
   }

   /**
    * writes the schema and data members, where present.
    * @param writer the text stream to be used when writing the object's contents.
    * @param ctxt
    * @exception IOException
    */
   public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
   {
      // The schema is written before the data. ADOXMLSchema.save throws InternalError, so any
      // helper holding a schema cannot be saved.
      if (m_schema != null)
      {
         m_schema.save(writer, ctxt);
      }
      if (m_data != null)
      {
         m_data.save(writer, ctxt);
      }
   }

   /**
    * called from the parser when encountering a new XML element
    * @param eleName
    * @param objState
    * @param attrs
    */
   public void startElement(String eleName, Map objState, Attributes attrs)
   {
      // Start tags other than Schema and data are sent to both members. Each member must ignore
      // tags from the other's subtree.
      if (isObjectElement(eleName))
      {
         createMember(eleName, null, null, objState, null);
      }
      else
      {
         if (m_schema != null)
         {
            m_schema.startElement(eleName, objState, attrs);
         }
         if (m_data != null)
         {
            m_data.startElement(eleName, objState, attrs);
         }
      }
   }
}
