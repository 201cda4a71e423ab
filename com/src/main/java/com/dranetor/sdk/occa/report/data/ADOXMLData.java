/*
 * Collects the rows of an ADO XML rowset as a list, in document order. A row element creates a row
 * object through the helper factory, appends it, makes it the current row and reads its
 * attributes; other start and end events are handed to that current row. The helper must be set
 * through setHelper before parsing, because it is passed to the factory for each new row. Writing
 * throws InternalError.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import org.xml.sax.Attributes;

class ADOXMLData extends ArrayList implements IADOXMLSerializable
{
       /**
        * The most recently appended row; null until the first row element, and until then nested
        * events are dropped.
        */
       private ADOXMLRow m_currentRow = null;
       private IADOXMLSerializable m_helper = null;
       public ADOXMLData()
       {
       }
       /**
        * Only a row element produces an object; other names return null and add nothing to the
        * list.
        */
       public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt,
                                  Map objState, boolean[] bLoaded)
       {
              Object newObj = null;
              // created if needed...
              if (isObjectElement(eleName))
              {
                     newObj = ADOXMLSerializationHelper.createADOXMLObject(eleName, m_helper);
                     if (eleName.equals("row") && newObj != null) {
                         add(newObj);
                         m_currentRow = (ADOXMLRow)newObj;
                         m_currentRow.readElement(null, null, attrs, null);
                     }
              }
              return newObj;
       }
       public void endElement(String eleName, Map objState)
       {
              // nothing to do for row elements; others go to the current row
              if (isObjectElement(eleName) || eleName==null || eleName.length()<=0) {
              }
              else if(m_currentRow != null) {
                  m_currentRow.endElement(eleName, objState);
              }
       }
       static boolean isObjectElement(String eleName)
       {
              if (eleName.equals("row"))
              {
                     return true;
              }
              return false;
       }

       /**
        * The data element itself carries nothing to read; each row reads its own attributes when
        * created.
        */
       public void readElement(String eleName, String sVal, Attributes attrs, Map objState) {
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
       public void setHelper(IADOXMLSerializable helper)
       {
              m_helper = helper;
       }

       public void startElement(String eleName, Map objState, Attributes attrs)
       {
              // created if needed...
              if (isObjectElement(eleName))
              {
                  // createMember is called without a context or load flags, which its row path
                  // does not use.
                  createMember(eleName,attrs,null,objState,null);
              }
              else if(m_currentRow != null){
                  m_currentRow.startElement(eleName, objState, attrs);
              }

       }
}
