/*
 * Holds the schema of an ADO XML rowset as an ordered list of column definitions, one per
 * AttributeType element. Parsing appends a definition for each AttributeType, reads its attributes
 * and makes it the current one, so nested datatype events reach the column they belong to. addNew
 * builds the same list from values instead. The index-based getters read a definition by position
 * and return its attributes for output; writing through save throws InternalError. setHelper must
 * be called before parsing, since its value is passed to the factory for each new definition.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

class ADOXMLElementType extends ArrayList implements IADOXMLSerializable
{
    /**
     * The most recently appended definition, which receives nested start and end events; null
     * before the first AttributeType, and until then those events are dropped.
     */
    private ADOXMLAttributeType m_currentObject = null;
    private IADOXMLSerializable m_helper = null;

    private static final String FIELD_NAME_TAG = "name";
    private static final String ROW_NAME = "row";

    public ADOXMLElementType()
    {
    }

    public void addNew(String name, String rsName, int maxLen, String varType, boolean nullable)
    {
        ADOXMLAttributeType newElement= new ADOXMLAttributeType(name, rsName, maxLen, varType, nullable);
        this.add(newElement);
    }

    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt,
                               Map objState, boolean[] bLoaded)
    {
        Object newObj = null;

        // created if needed...
        if (isObjectElement(eleName))
        {
            newObj = ADOXMLSerializationHelper.createADOXMLObject(eleName, m_helper);
            if (eleName.equals("AttributeType") && newObj != null) {
                   add(newObj);
                   m_currentObject = (ADOXMLAttributeType)newObj;
                   m_currentObject.readElement(null, null, attrs, null);
            }
        }
        return newObj;
    }

    public void endElement(String eleName, Map objState)
    {
           // nothing to do for AttributeType elements; others go to the current one
           if (isObjectElement(eleName) || eleName==null || eleName.length()<=0) {
           }
           else if(m_currentObject != null) {
               m_currentObject.endElement(eleName, objState);
           }
    }

    /*
    * Get the column def at the given index
    * @param idx index of the column
    */
    ADOXMLAttributeType getColumnDef(int idx) {
       // An index at or past the size throws ReportSDKIndexOutOfBoundsException rather than the
       // list's own exception.
       if(idx >= this.size()) {
           throw new ReportSDKIndexOutOfBoundsException("CRSDK00001840");
       }

        return (ADOXMLAttributeType)get(idx);
    }
    public Properties getColumnXMLAttributes(int idx)
    {
        if(idx >= this.size()) {
            throw new ReportSDKIndexOutOfBoundsException("CRSDK00001841");
        }
        // Passing idx lets the column name be rebuilt from position, so column 0 is written as C0
        // whatever its stored name.
        return getColumnDef(idx).getXMLAttributes(idx);
    }
    public Properties getDatatypeXMLAttributes(int idx) {
        if(idx >= this.size()) {
            throw new ReportSDKIndexOutOfBoundsException("CRSDK00001842");
        }
        // Throws ReportSDKNullPointerException if the column has no data type.
        return getColumnDef(idx).getDatatypeXMLAttributes();
    }
    /**
     * Gives the fixed attribute name=row for the schema's element type.
     */
    public Properties getXMLAttributes()
    {
       Properties attrs = new Properties();

       attrs.setProperty(FIELD_NAME_TAG, ROW_NAME);

       return attrs;
    }
    static boolean isObjectElement(String eleName)
    {
           if (eleName.equals("AttributeType"))
           {
                  return true;
           }

           return false;
    }

    public void readElement(String eleName, String sVal, Attributes attrs, Map objState) {
    }

  public void save(XMLWriter writer, XMLSerializationContext ctxt)
                   throws IOException {
          throw new java.lang.InternalError();
   }

    public void save(XMLWriter writer, String sTag,
                    XMLSerializationContext ctxt) throws IOException {
   throw new java.lang.InternalError();
   }

   public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
                   throws IOException {
          throw new java.lang.InternalError();
   }

   public void setHelper(IADOXMLSerializable helper)
   {
          m_helper = helper;
   }

   public void startElement(String eleName, Map objState, Attributes attrs)
   {
          // created if needed...
          if (isObjectElement(eleName))
          {
              // Context and load flags are passed as null; the AttributeType path of createMember
              // does not use them.
              createMember(eleName,attrs,null,objState,null);
          }
          else if(m_currentObject != null){
              m_currentObject.startElement(eleName, objState, attrs);
          }

   }
}
