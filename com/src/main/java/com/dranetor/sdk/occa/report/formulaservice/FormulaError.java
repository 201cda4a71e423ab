package com.dranetor.sdk.occa.report.formulaservice;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.sdk.occa.report.data.IFormulaError;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * Error report for a formula: a message plus a start and end location in the formula script. It
 * can be copied, compared by value and saved to or read from XML.
 */
public class FormulaError implements IFormulaError, IClone, IXMLSerializable {

    private String m_ErrMsg = null;
    /**
     * -1 is the value until a location is set, copied in or read from XML. The same applies to
     * m_End below.
     */
    private int m_Start = -1;
    private int m_End = -1;

    /**
     * control the tag names during serialization
     */
    private static final String TAG_START_POS = "StartPosition";
    /**
     * These tag names must match between saveContents and readElement. Renaming one stops XML
     * written under the old name from being read back.
     */
    private static final String TAG_END_POS = "EndPosition";
    private static final String TAG_ERROR_MSG = "ErrorMessage";

    /**
     * @param src formula error to copy
     */
    public FormulaError(IFormulaError src) {
        // Copying is delegated to src with deep copy on. A null src throws NullPointerException.
        src.copyTo(this, true);
    }

    public FormulaError() {
    }

    /**
     * @return  error message
     * @see com.dranetor.sdk.occa.report.data.IFormulaError#getErrorMessage()
     */
    public String getErrorMessage() {
        return m_ErrMsg;
    }

    /**
     * @return the starting location of error in the script
     * @see com.dranetor.sdk.occa.report.data.IFormulaError#getStartLocation()
     */
    public int getStartLocation() {
        return m_Start;
    }

    /**
     * @return the ending location of the error in the script
     * @see com.dranetor.sdk.occa.report.data.IFormulaError#getEndLocation()
     */
    public int getEndLocation() {
        return m_End;
    }

    /**
     * @param msg the error message that is part of the item
     * @see com.dranetor.sdk.occa.report.data.IFormulaError#setErrorMessage(java.lang.String)
     */
    public void setErrorMessage(String msg) {
        m_ErrMsg = msg;
    }

    /**
     * @param start the location in the formula script that indicates the start of the error
     * @see com.dranetor.sdk.occa.report.data.IFormulaError#setStartLocation(int)
     */
    public void setStartLocation(int start) {
        m_Start = start;
    }

    /**
     * @param end the ending location of the script where the actual error was found
     * @see com.dranetor.sdk.occa.report.data.IFormulaError#setEndLocation(int)
     */
    public void setEndLocation(int end) {
        m_End = end;
    }

    /**
     * Returns a deep or shallow clone which can be used in place of 'this' object.
     * @param deepClone the cloning strategy
     * @see IClone#clone(boolean)
     */
    public Object clone(boolean deepClone) {
        // create a new instance of this class so we don't have to worry about
        //subclassing
        IFormulaError formulaError = new FormulaError();
        // call the other copyTo method
        copyTo(formulaError, deepClone);
        // return the object
        return formulaError;
    }

    /**
     * Copies this object into the object defined by the destObject parameter.
     * @param destObject the object to copy this object into
     * @param deepCopy the cloning strategy
     * @see IClone#copyTo(Object, boolean)
     */
    public void copyTo(Object destObject, boolean deepCopy) {
        // ensure it's not null
        if (destObject == null) {
            // Null is rejected first, so the caller gets the SDK null error rather than the
            // class-cast error.
            throw new ReportSDKNullPointerException("CRSDK00001443");
        }
        // make sure that the object is some type of FormulaError
        if (!(destObject instanceof IFormulaError)) {
            // Any IFormulaError is accepted, not only this class, because copying goes through the
            // interface setters.
            throw new ReportSDKClassCastException("CRSDK00002390");
        }
        // do the cast
        IFormulaError destFormulaErr = (IFormulaError)destObject;
        // set the internal objects (primitives)
        destFormulaErr.setStartLocation(m_Start);
        destFormulaErr.setEndLocation(m_End);
        // The message string is shared rather than duplicated, so deep and shallow copies give the
        // same result here.
        destFormulaErr.setErrorMessage(m_ErrMsg);
    }

    /**
     * See hasContent
     * @param srcObj the FormulaError object to compare
     * @see IClone#hasContent(Object)
     */
    public boolean hasContent(Object srcObj) {
        // ensure it's not null
        if (srcObj == null) {
            return false;
        }
        // make sure the type is correct
        if (!(srcObj instanceof IFormulaError)) {
            // Comparison goes through the interface getters, so another IFormulaError
            // implementation with equal values also has the same content.
            return false;
        }
        // do the cast
        IFormulaError formulaError = (IFormulaError)srcObj;
        // check primitives
        if (m_Start != formulaError.getStartLocation()) {
            return false;
        }
        if (m_End != formulaError.getEndLocation()) {
            return false;
        }
        // The comparison goes through CloneUtil rather than m_ErrMsg.equals, which would throw
        // while the message is null.
        if (!CloneUtil.equalStrings(m_ErrMsg, formulaError.getErrorMessage())) {
            return false;
        }
        // all checks passed so the object have same content
        return true;
    }

    /**
     * @see IXMLSerializable#createMember(String, Attributes, XMLSerializationContext, Map, boolean[])
     */
    public Object createMember(String eleName,
            Attributes attrs,
            XMLSerializationContext ctxt,
            Map objState,
            boolean[] bLoaded) {
        // There are no nested objects. All content arrives as simple elements through readElement.
        return null;
    }

    /**
     * @see IXMLSerializable#endElement(String, Map)
     */
    public void endElement(String eleName, Map objState) {
    }

    /**
     * @see IXMLSerializable#readElement(String, String, Attributes, Map)
     */
    public void readElement(String eleName,
            String sVal,
            Attributes attrs,
            Map objState) {
        // Unknown element names are ignored and leave the fields unchanged.
        if (eleName.equals(TAG_START_POS)) {
            m_Start = com.dranetor.xml.serialization.XMLConverter.getInt(sVal);
        } else if (eleName.equals(TAG_END_POS)) {
            m_End = com.dranetor.xml.serialization.XMLConverter.getInt(sVal);
        } else if (eleName.equals(TAG_ERROR_MSG)) {
            m_ErrMsg = sVal;
        }
    }

    /**
     * @param writer 
     * @param sTag 
     * @param ctxt 
     * @throws IOException 
     * @see IXMLSerializable#save(XMLWriter, String, XMLSerializationContext)
     */
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
            throws IOException {
        // write the start tag
        writer.writeStartObjectElement(sTag,
                "2",
                this,
                ctxt);
        // write it's contents
        saveContents(writer, ctxt);
        // write the end tag
        writer.writeEndElement(sTag);
    }

    /**
     * @param writer 
     * @param ctxt 
     * @throws IOException 
     * @see IXMLSerializable#save(XMLWriter, XMLSerializationContext)
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
        // get the header attributes
        String sTypeName = com.dranetor.xml.serialization.XMLConverter.getXMLFromClassName(getClass().getName());
        // This overload names the element after the class and adds header attributes. The tagged
        // overload uses the caller's tag instead.
        Properties attrs = com.dranetor.client.helper.XMLSerializationHelper.getHeaderAttributes(sTypeName);
        // write the start tag
        writer.writeStartElement(sTypeName, attrs);
        // write it's contents
        saveContents(writer, ctxt);
        // write the end tag
        writer.writeEndElement(sTypeName);
    }

    /**
     * @param writer 
     * @param ctxt 
     * @throws IOException 
     * @see IXMLSerializable#saveContents(XMLWriter, XMLSerializationContext)
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
            throws IOException {
        // write out the attributes
        writer.writeIntElement(TAG_START_POS, m_Start, null);
        writer.writeIntElement(TAG_END_POS, m_End, null);
        // Start, end and message are all written every time. readElement matches by name, so the
        // order is not relied on when reading.
        writer.writeTextElement(TAG_ERROR_MSG, m_ErrMsg, null);
    }

    /**
     * @see IXMLSerializable#startElement(String, Map, Attributes)
     */
    public void startElement(String eleName, Map objState, Attributes attrs) {
    }

}
