/*
 * Carries the outcome of a remote-agent call and moves it to and from XML: a result code, an
 * optional result object, error text with its source, file and line, a root-cause identifier, and
 * a link to an earlier ResultInfo. While parsing, readElement fills the scalar fields and
 * createMember fills the two object children. saveContents writes the same element names back and
 * nests the previous result under PrevResultInfo, so a whole chain travels together. The exception
 * object is never written; only its root-cause identifier survives a round trip.
 */
package com.dranetor.proxy.remoteagent;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class ResultInfo implements IXMLSerializable {

    /**
     * The factory builds the child from its attributes. Only a non-null object replaces the
     * matching field, and the object is returned even for element names this class does not keep.
     */
    public Object createMember(String eleName, Attributes attrs,
                               XMLSerializationContext ctxt, Map objState, boolean[] bLoaded ) {
        Object newObj = ClassFactory.createObject( attrs, ctxt, bLoaded );
        if ( eleName.equals( "ResultObject" )) {
                if ( newObj != null ) {
                    m_ResultObject = (IXMLSerializable) newObj;
                }
            } else if ( eleName.equals( "PrevResultInfo" )) {
                if ( newObj != null ) {
                    m_PreviousResultInfo = (ResultInfo) newObj;
                }
            }
        return newObj;
     }
    public void endElement(String eleName, Map objState) {}
    /**
     * When the field is null, the empty string is stored back into it. After this call, a later
     * save passes "" to the writer instead of null.
     */
    public String getErrorMsg() {
        if (m_ErrorMsg == null) {
            m_ErrorMsg = "";
        }
        return m_ErrorMsg;
    }

  public String getErrorRCI() {
      return m_ErrorRCI;
  }

  public com.dranetor.sdk.occa.report.lib.ReportSDKException
                                    getErrorException(){
      return m_Exception;
  }

    /**
     * Walks the chain depth first and prefers the deepest non-empty message. For A("outer") ->
     * B("inner"), A.getErrorMsg(true) returns "inner"; if B's message is null or empty, A falls
     * back to "outer". With Recursive false, only this object's message is used. Unlike
     * getErrorMsg(), the field is never changed.
     */
    public String getErrorMsg( boolean Recursive ) {
        String RC = null;
        if ( Recursive && m_PreviousResultInfo != null ) {
            RC = m_PreviousResultInfo.getErrorMsg( Recursive );
        }
        if ( RC == null || RC.length() == 0 ) {
            RC = m_ErrorMsg;
        }
        if ( RC == null ) {
            RC = "";  // default to "" rather than null
        }
        return RC;
    }
    public String getErrorSource() {
        if (m_ErrorSource == null) {
            m_ErrorSource = "";
        }
        return m_ErrorSource;
    }
    public String getFileName() {
        if (m_FileName == null) {
            m_FileName = "";
        }
        return m_FileName;
    }
    public int getLineNumber() {
        return m_LineNumber;
    }
    public ResultInfo getPreviousResultInfo() {
        return m_PreviousResultInfo;
    }
    public int getResultCode() {
        return m_ResultCode;
    }
    public IXMLSerializable getResultObj() {
        return m_ResultObject;
    }
    /**
     * These element names must match those written by saveContents. Unknown names are ignored, and
     * ResultObject and PrevResultInfo arrive through createMember instead.
     */
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState) {
        if (eleName.equals("ResultCode")) {
            m_ResultCode = XMLConverter.getInt(sVal);
        }
        else if (eleName.equals("ErrorSource")) {
            m_ErrorSource = sVal;
        }
        else if (eleName.equals("ErrorMessage")) {
            m_ErrorMsg = sVal;
        }
        else if (eleName.equals("FileName")) {
            m_FileName = sVal;
        }
        else if (eleName.equals("LineNumber")) {
            m_LineNumber = XMLConverter.getInteger(sVal);
        } else if (eleName.equals("ErrorRCI")) {
            m_ErrorRCI = sVal;
        }
    }
    /**
     * The element name is fixed, while the header attributes come from the runtime class name.
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement("CrystalAnalysis.ResultInfo", attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement("CrystalAnalysis.ResultInfo");
    }
    /**
     * Writes this object under a tag the caller chooses. saveContents calls it with
     * "PrevResultInfo", the name createMember looks for when reading back.
     */
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeStartObjectElement( sTag, "2", (IXMLSerializable)this, ctxt );
        saveContents( writer, ctxt );
        writer.writeEndElement( sTag );
    }
    /**
     * Elements are written in this order: code, result object, source, message, file, line, RCI,
     * then the previous result. Text fields that are still null are handed to the writer as null.
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeIntElement("ResultCode", m_ResultCode, null);
        writer.writeObjectElement(m_ResultObject, "ResultObject", ctxt);
        writer.writeTextElement("ErrorSource", m_ErrorSource, null);
        writer.writeTextElement("ErrorMessage", m_ErrorMsg, null);
        writer.writeTextElement("FileName", m_FileName, null);
        writer.writeIntElement("LineNumber", m_LineNumber, null);
        writer.writeTextElement("ErrorRCI", m_ErrorRCI, null);
        // The chain stops at the first null link; each linked ResultInfo is written recursively
        // inside this one.
        if (m_PreviousResultInfo != null)
        {
            m_PreviousResultInfo.save(writer, "PrevResultInfo", ctxt);
        }
    }
    public void setErrorMsg(String ErrorMsg) {
     m_ErrorMsg = ErrorMsg;
    }
  public void setErrorRCI( String ErrorRCI ) {
   m_ErrorRCI = ErrorRCI;
  }
  /**
   * A non-null exception also overwrites the root-cause identifier. Passing null clears the
   * exception but keeps the current identifier, and a later setErrorRCI call replaces the copied
   * value.
   */
  public void setErrorException(
                ReportSDKException error ) {
        m_Exception = error;
        if ( error != null ) {
            m_ErrorRCI = error.getRootCauseIdentifier();
        }
    }

    public void setErrorSource(String ErrorSource) {
     m_ErrorSource = ErrorSource;
    }
    public void setFileName(String FileName) {
     m_FileName = FileName;
    }
    public void setLineNumber(int LineNumber) {
     m_LineNumber = LineNumber;
    }
    public void setPreviousResultInfo(ResultInfo PreviousResultInfo) {
     m_PreviousResultInfo = PreviousResultInfo;
    }
    public void setResultCode(int ResultCode) {
     m_ResultCode = ResultCode;
    }
    public void setResultObj(IXMLSerializable ResultObject) {
     m_ResultObject = ResultObject;
    }
  public void startElement(String eleName, Map objState, Attributes attrs) {}
  /**
   * Quoting lets a log tell null from empty. The previous result is rendered recursively, so a
   * long chain gives a long line.
   */
  public String toString() {
      StringBuffer buf = new StringBuffer();
         buf.append("{");
      buf.append("resultCode=" + String.valueOf(m_ResultCode));
      buf.append(", errorRCI=" + stringToLogString(m_ErrorRCI));
      buf.append(", errorMsg=" + stringToLogString(m_ErrorMsg));
      buf.append(", errorSource="
                                + stringToLogString(m_ErrorSource));
      buf.append(", fileName=" + stringToLogString(m_FileName));
      buf.append(", lineNumber=" + String.valueOf(m_LineNumber));
      buf.append(", exception=" + (null == m_Exception ?
                                    "null" : m_Exception.toString())
                 + " ]");
      buf.append(", errorRCI=" + String.valueOf(m_ErrorRCI));
      buf.append(", resultObject=" +
                   (null == m_ResultObject ? "null" :
                    m_ResultObject.toString())
                   + " ]");
         buf.append(", previousResultInfo=" +
                      (null == m_PreviousResultInfo ? "null" :
                       m_PreviousResultInfo.toString())
                      + " ]");
         buf.append("}");
         return buf.toString();
  }
  /**
   *  private method to format a string for logging and place quotes around it
   */
  private String stringToLogString(String s) {
      return (null == s ? "null" : "\"" + s + "\"");
  }
    private int m_ResultCode = 0;
    private int m_LineNumber = 0;
    private ResultInfo m_PreviousResultInfo = null;
    private IXMLSerializable m_ResultObject = null;
    private String m_ErrorMsg = null;
    private String m_ErrorSource = null;
    private String m_FileName = null;
    private ReportSDKException m_Exception = null;
   /**
    * Starts as the empty string, unlike the other text fields, which start null and get a default
    * only through their getters.
    */
   private String m_ErrorRCI = "";
}
