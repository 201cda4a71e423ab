package com.dranetor.sdk.occa.report.formulaservice;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * Argument of a formula-language function. It adds a value type to the fields of
 * FormulaLanguageObject.
 */
public class FormulaLanguageFunctionArgumentObject extends FormulaLanguageObject
        implements
        IFormulaLanguageFunctionArgumentObject,
        IClone,
        IXMLSerializable {

    /**
     * control the tag names during serialization
     */
    private final static String TAG_VALUE_TYPE = "ValueType";
    
    /**
     * Null until set, copied in or read from XML. There is no default value.
     */
    private FormulaValueType m_FormulaValueType;

    /**
     * @see IFormulaLanguageFunctionArgumentObject#getFormulaValueType()
     */
    public FormulaValueType getFormulaValueType() {
        return m_FormulaValueType;
    }

    /**
     * @see IFormulaLanguageFunctionArgumentObject#setFormulaValueType(FormulaValueType)
     */
    public void setFormulaValueType(FormulaValueType valueType) {
        this.m_FormulaValueType = valueType;
    }

    /**
     * @param deepClone
     * @return the clone of this object
     * @see IClone#clone(boolean)
     */
    public Object clone(boolean deepClone) {
        // new instance of this class
        IFormulaLanguageFunctionArgumentObject arg = new FormulaLanguageFunctionArgumentObject();
        // well, copy to
        copyTo(arg, deepClone);
        // return the new object
        return arg;
    }

    /**
     * @param destObject 
     * @param deepCopy 
     * @see IClone#copyTo(Object, boolean)
     */
    public void copyTo(Object destObject, boolean deepCopy) {
        // copy the super
        super.copyTo(destObject, deepCopy);

        // check it's a type of FormulaLanguageFunctionArgumentObject
        if (!(destObject instanceof FormulaLanguageFunctionArgumentObject)) {
            // super.copyTo runs on the destination before this subtype check. The check also
            // rejects a null destination, because instanceof is false for null.
            throw new ReportSDKClassCastException("CRSDK00002391");
        }
        // do the cast
        FormulaLanguageFunctionArgumentObject arg = (FormulaLanguageFunctionArgumentObject)destObject;
        // set the internal objects
        arg.setFormulaValueType(this.m_FormulaValueType);
    }

    /**
     * @param obj 
     * @return true if the two objects have the same values
     * @see IClone#hasContent(Object)
     */
    public boolean hasContent(Object obj) {
        // ensure it's not null
        if (obj == null) {
            return false;
        }
        // make sure the type is correct
        if (!(obj instanceof IFormulaLanguageObject)) {
            return false;
        }
        // do the cast
        IFormulaLanguageObject formulaObject = (IFormulaLanguageObject)obj;

        // check super hasContent
        if (!super.hasContent(formulaObject)) {
            return false;
        }

        // make sure the type is correct
        if (!(obj instanceof IFormulaLanguageFunctionArgumentObject)) {
            // The base fields already match at this point. The value type is compared only when
            // the other object is also a function argument.
            return false;
        }

        // do the cast
        IFormulaLanguageFunctionArgumentObject arg = (IFormulaLanguageFunctionArgumentObject)obj;

        // CloneUtil is used because either value type may be null.
        if (!CloneUtil.equalObjects(this.m_FormulaValueType,
                arg.getFormulaValueType())) {
            return false;
        }

        // all checks passed and the values are the same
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
        // There are no nested objects. The only field of its own arrives as text through
        // readElement.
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
        //read the super element
        super.readElement(eleName, sVal, attrs, objState);
        
        // The base class reads its own elements first. Only the ValueType element is handled here.
        if(eleName.equals(TAG_VALUE_TYPE)){
            m_FormulaValueType = FormulaValueType.from_string(sVal);
        }
    }

    /**
     * @param writer 
     * @param ctxt 
     * @throws IOException 
     * @see IXMLSerializable#save(XMLWriter, XMLSerializationContext)
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt)
            throws IOException {
        // get the header attributes
        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        // Element name and header attributes are derived from the runtime class name.
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        // write the start tag
        writer.writeStartElement(sTypeName, attrs);
        // write it's contents
        saveContents(writer, ctxt);
        // write the end tag
        writer.writeEndElement(sTypeName);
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
        // write out the start tag using the provided sTag
        writer.writeStartObjectElement(sTag,
                "2",
                this,
                ctxt);

        // write out this object's contents
        saveContents(writer, ctxt);

        // write out the end tag
        writer.writeEndElement(sTag);
    }

    /**
     * @param writer 
     * @param ctxt 
     * @throws IOException 
     * @see IXMLSerializable#saveContents(XMLWriter, XMLSerializationContext)
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
            throws IOException {
        // save super contents
        super.saveContents(writer, ctxt);
        
        //write out the value type
        writer.writeEnumElement(TAG_VALUE_TYPE, m_FormulaValueType, null);
    }

    /**
     * @see IXMLSerializable#startElement(String, Map, Attributes)
     */
    public void startElement(String eleName, Map objState, Attributes attrs) {
    }

}
