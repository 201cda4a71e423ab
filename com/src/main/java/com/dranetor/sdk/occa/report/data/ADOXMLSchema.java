package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * parsed representation of the Schema element of an ADO XML rowset.
 */
class ADOXMLSchema extends ADOXMLSerializableBase
{
   /**
    * No members are set here; the schema definition is attached only when the parser reports an
    * ElementType element.
    */
   public ADOXMLSchema() {}


   /**
    * Holds the most recently created ElementType child, so a second ElementType replaces the first
    * and later column lookups see only the last one.
    */
   private ADOXMLElementType m_elementType = null;


   /**
    * Returns -1 rather than 0 when no ElementType has been parsed, so callers can tell "no schema"
    * from "schema with no columns".
    */
   int columnCount()
   {
      if (m_elementType == null)
      {
         return -1;
      }
      return m_elementType.size();
   }

   /**
    * provides a get accessor for the name of the specified column in this schema.
    * @param idxColumn the index of the column
    * @return the name of the column
    */
   public String columnName(int idxColumn)
   {
      if (m_elementType == null)
      {
         throw new ReportSDKNullPointerException("CRSDK00001317");
      }
      // Only the upper bound is checked here; a negative index goes straight to the collection's
      // own get.
      if (idxColumn >= m_elementType.size())
      {
         throw new ReportSDKIndexOutOfBoundsException("CRSDK00001845");
      }
      Object obj = m_elementType.get(idxColumn);
      // The collection may hold entries other than attribute definitions, so each one is
      // type-checked before its name is read.
      if (!(obj instanceof ADOXMLAttributeType))
      {
         throw new ReportSDKClassCastException("CRSDK00001846");
      }
      return ((ADOXMLAttributeType)obj).getName();
   }

   /**
    * provides a get accessor for the type name of the specified column in this schema.
    * @param idxColumn the index of the column
    * @return the type of the column
    */
   public String columnType(int idxColumn)
   {
      if (m_elementType == null)
      {
         throw new ReportSDKNullPointerException("CRSDK00001318");
      }
      if (idxColumn >= m_elementType.size())
      {
         throw new ReportSDKIndexOutOfBoundsException("CRSDK00001847");
      }
      // The same bounds and type checks as columnName apply here.
      Object obj = m_elementType.get(idxColumn);
      if (!(obj instanceof ADOXMLAttributeType))
      {
         throw new ReportSDKClassCastException("CRSDK00001848");
      }
      return ((ADOXMLAttributeType)obj).getVarType();
   }


   /**
    * called from the parser when encountering a new named element with a mapped java Object class type.
    * this causes it to instantiate that type of object and attach it to the hierarchy being built.
    * @param eleName name of the XML element encountered by the parser.
    * @param attrs list of XML attributes associated with the XML element being parsed.
    * @param ctxt
    * @param objState
    * @param bLoaded
    * @return a new object instance of the Java type mapped by the element name
    */
   public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
   {
      Object newObj = null;
      // Only ElementType produces an object; any other name returns null and leaves the current
      // definition as it is.
      if (isObjectElement(eleName))
      {
         newObj = ADOXMLSerializationHelper.createADOXMLObject(eleName, m_helper);
         // A failed lookup or instantiation gives null and keeps the earlier definition, so a
         // broken element does not clear the schema.
         if ((newObj!=null) && eleName.equals("ElementType"))
         {
            m_elementType = (ADOXMLElementType)newObj;
         }
      }
      return newObj;
   }

   /**
    * called from the parser when encountering an end to an XML element
    * @param eleName name of the XML element encountered by the parser.
    * @param objState
    */
   public void endElement(String eleName, Map objState)
   {
      // Closing tags of child elements go on to the ElementType, which builds its columns from
      // them. The ElementType's own closing tag is not forwarded, and empty names are dropped. The
      // null test is too late to guard isObjectElement, which has already dereferenced eleName.
      if((isObjectElement(eleName) == false) && (eleName != null) && (eleName.length() > 0))
      {
         if (m_elementType != null)
         {
            m_elementType.endElement(eleName, objState);
         }
      }
   }


   /**
    * provides a way to get to the encapsulated schema definition.
    * @return the schema definition associated with this rowset
    */
   ADOXMLElementType getSchemaDef()
   {
      return m_elementType;
   }


   /**
    * utility method to check if the specified string represents the name of an ADOXMLSerializable
    * object class type.
    * @param eleName name of the XML element
    * @return boolean indicating if the element name can be transated to a known ADOXMLSerializable class type.
    */
   static boolean isObjectElement(String eleName)
   {
      // Comparison is exact and case-sensitive, and a null name throws NullPointerException.
      if (eleName.equals("ElementType"))
      {
         return true;
      }
      return false;
   }


   /**
    * called from the parser when encountering the textual content of an XML element.
    * since no text can exist in the children of schema (only elements) this method does
    * nothing.
    * @param eleName
    * @param sVal
    * @param attrs
    * @param objState
    */
   public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
   {
      //not applicable
   }

   /**
    * required by IADOXMLSerializable, but not used in this context since we're only parsing in XML content,
    * we're not generating it.
    * @param writer the XML writer to be used when writing the header for the container object.
    * @param ctxt the context used when serializing the object.
    * @exception IOException
    */
   public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
   {
      // The schema is parse-only, so every save path fails hard rather than writing partial XML.
      throw new InternalError();
   }

   /**
    * required by IADOXMLSerializable, but not used in this context since we're only parsing in XML content,
    * we're not generating it.
    * @param writer the XML writer to be used when writing the header for the container object.
    * @param sTag The tag to use when writing the header.
    * @param ctxt the context used when serializing the object.
    * @exception IOException
    */
   public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
   {
      throw new InternalError();
   }

   /**
    * required by IADOXMLSerializable, but not used in this context since we're only parsing in XML content,
    * we're not generating it.
    * @param writer the XML writer to be used when writing object's contents.
    * @param ctxt the context used when serializing the object.
    * @exception IOException
    */
   public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
   {
      throw new InternalError();
   }


   /**
    * called from the parser when encountering a new XML element
    * @param eleName
    * @param objState
    * @param attrs
    */
   public void startElement(String eleName, Map objState, Attributes attrs)
   {
      // A new ElementType is created from its start tag, and attrs is not passed to it. All other
      // tags go to the current ElementType; before any ElementType exists they are silently
      // ignored.
      if (isObjectElement(eleName))
      {
         createMember(eleName, null, null, objState, null);
      }
      else
      {
         if (m_elementType != null)
         {
            m_elementType.startElement(eleName, objState, attrs);
         }
      }


   }
}
