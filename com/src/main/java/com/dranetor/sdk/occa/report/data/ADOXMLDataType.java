/*
 * Holds a column's variable type and maximum length, read from the dt:type and dt:maxLength
 * attributes of a datatype element and given back as a Properties set. It has no child objects, so
 * createMember returns null and startElement never creates anything. Writing throws InternalError.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

class ADOXMLDataType extends ADOXMLSerializableBase {

    private String m_varType = null;
    /**
     * Stays 0 when the XML gives no dt:maxLength.
     */
    private int m_maxLength = 0;

    private static final String XML_ATTR_VARTYPE = "dt:type";
    private static final String XML_ATTR_MAXLENGTH = "dt:maxLength";

    public ADOXMLDataType() {
    }

    public ADOXMLDataType(int maxLen, String varType) {
        m_maxLength = maxLen;
        m_varType = varType;
    }

    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded) {
        // datatype should not have any children objects.
        return null;
    }

    public void endElement(String eleName, Map objState) {
        return;
    }

    int getMaxLength() {
        return m_maxLength;
    }

    /**
     * A null type is stored back as an empty string, so later calls and getXMLAttributes never see
     * null.
     */
    public String getVarType() {
        if(m_varType == null) {
            m_varType = "";
        }

        return m_varType;
    }

    /**
     * For maxLength 255 and type string this gives dt:maxLength=255 and dt:type=string; the values
     * are text because Properties holds strings.
     */
    public Properties getXMLAttributes() {
        Properties attrs = new Properties();

        Integer nMax = new Integer(getMaxLength());

        attrs.setProperty(XML_ATTR_MAXLENGTH, nMax.toString());
        attrs.setProperty(XML_ATTR_VARTYPE, getVarType());

        return attrs;
    }

    static boolean isObjectElement(String eleName) {
        return false;
    }

  /**
   * Needs at least two attributes but does not check their names; a missing dt:type leaves the
   * type null until getVarType replaces it, and a missing dt:maxLength keeps the earlier length.
   */
  public void readElement(String eleName, String sVal, Attributes attrs, Map objState) {
    if(attrs.getLength() < 2) {
        throw new ReportSDKIllegalArgumentException("CRSDK00001839");
    }

    m_varType = attrs.getValue(XML_ATTR_VARTYPE);
    String sValue = attrs.getValue(XML_ATTR_MAXLENGTH);

      if(sValue != null) {
          m_maxLength = XMLConverter.getInt(sValue);
      }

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

    public void startElement(String eleName, Map objState, Attributes attrs) {
        // datatype should not have any children objects.
        if (isObjectElement(eleName)) {
            createMember(eleName, attrs, null, objState, null);
        }
        return;
    }


}
