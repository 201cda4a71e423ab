/*
 * Describes one column of an ADO XML rowset schema: its name, rowset name, nullability and a
 * nested data type holding the variable type and maximum length. During parsing, the opening
 * AttributeType element's attributes are read by readElement, a nested datatype element creates
 * and fills the data type through createMember, and any other nested element is passed to that
 * data type. Only reading is supported: each save method throws InternalError. The getters that
 * reach into the data type throw ReportSDKNullPointerException until one has been set by the
 * constructor or by parsing.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

class ADOXMLAttributeType extends ADOXMLSerializableBase
{
       private ADOXMLDataType m_dataType = null;
       private String m_name = null;
       private String m_rsName = null;
       private boolean m_rsNullable = false;

       private static final String XML_ATTR_NAME = "name";
       private static final String XML_ATTR_RSNAME = "rs:name";
       private static final String XML_ATTR_RSNULLABLE = "rs:nullable";

       public ADOXMLAttributeType()
       {
       }

       /**
        * Builds a column definition directly from values, creating its data type from maxLen and
        * varType.
        */
       public ADOXMLAttributeType(String name, String rsName, int maxLen,String varType, boolean nullable) {
           m_dataType = new ADOXMLDataType(maxLen, varType);
           m_name = name;
           m_rsName = rsName;
           m_rsNullable = nullable;
       }


       /**
        * Only a datatype element produces an object; it replaces any earlier data type and its
        * attributes are read at once from attrs. Other element names return null.
        */
       public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt,
                                  Map objState, boolean[] bLoaded)
       {
              Object newObj = null;
              // created if needed...
              if (isObjectElement(eleName))
              {
                     newObj = ADOXMLSerializationHelper.createADOXMLObject(eleName, m_helper);
                     if (eleName.equals("datatype") && newObj != null) {
                         m_dataType = (ADOXMLDataType)newObj;
                         m_dataType.readElement(null, null, attrs, null);
                     }
              }
              return newObj;
       }

       public void endElement(String eleName, Map objState)
       {
              // Do nothing
              if (isObjectElement(eleName))
              {
              }
       }

       public Properties getDatatypeXMLAttributes() {
            if(m_dataType == null) {
                throw new ReportSDKNullPointerException("CRSDK00001314");
            }

            return m_dataType.getXMLAttributes();
       }
       /**
        * Reports the rs:nullable value read from XML or given to the constructor.
        */
       boolean getIsNullable() {
           return this.m_rsNullable;
       }
       
       public int getMaxLength_CanDeleteQuestionMark() {
            if(m_dataType == null) {
                throw new ReportSDKNullPointerException("CRSDK00001315");
            }

            return m_dataType.getMaxLength();
       }

       public String getName()
       {
           return this.m_name;
       }

       String getRowsetName()
       {
           return this.m_rsName;
       }
       public String getVarType() {
            if(m_dataType == null) {
                throw new ReportSDKNullPointerException("CRSDK00001316");
            }

            return m_dataType.getVarType();
       }

       /**
        * The name attribute comes from idx rather than the stored name, so index 2 gives name C2;
        * rs:nullable is the text true or false. The rowset name must not be null, because
        * Properties rejects null values.
        */
       public Properties getXMLAttributes(int idx) {
           Properties attrs = new Properties();

           Boolean isNullable = new Boolean(getIsNullable());

           attrs.setProperty(XML_ATTR_RSNULLABLE, isNullable.toString());
           attrs.setProperty(XML_ATTR_RSNAME, getRowsetName());
           attrs.setProperty(XML_ATTR_NAME, "C" + idx);

           return attrs;
       }

       static boolean isObjectElement(String eleName)
       {
              if (eleName.equals("datatype"))
              {
                     return true;
              }
              return false;
       }
       /**
        * Needs at least three attributes but does not check their names; a missing attribute
        * yields null, and Boolean.valueOf turns a missing or non-true nullable value into false.
        */
       public void readElement(String eleName, String sVal, Attributes attrs, Map objState) {
           if(attrs.getLength() < 3) {
               throw new ReportSDKIllegalArgumentException("CRSDK00001838");
                   }

           this.m_name = attrs.getValue(XML_ATTR_NAME);
           this.m_rsName = attrs.getValue(XML_ATTR_RSNAME);
           this.m_rsNullable = (Boolean.valueOf(attrs.getValue(XML_ATTR_RSNULLABLE))).booleanValue();
       }

       public void save(XMLWriter writer, XMLSerializationContext ctxt)
       throws IOException
       {
              throw new java.lang.InternalError();
       }

       public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
       throws IOException
       {
              throw new java.lang.InternalError();
       }

       public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
       throws IOException
       {
              throw new java.lang.InternalError();
       }

       /**
        * The data type's startElement does nothing with these names, as it has no child objects.
        */
       public void startElement(String eleName, Map objState, Attributes attrs)
       {
              // created if needed...
              if (isObjectElement(eleName))
              {
                     createMember(eleName,attrs,null,objState,null);
              }
              else if(m_dataType != null) {
                  m_dataType.startElement(eleName, objState, attrs);
              }
       }
}
