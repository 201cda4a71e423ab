package com.dranetor.sdk.occa.report.formulaservice;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.data.IFormulaError;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKVector;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * List of IFormulaError items. Each item is saved as a "FormulaError" element and rebuilt from
 * one.
 */
public class FormulaErrors extends ReportSDKVector<IFormulaError> implements
        IClone,
        IXMLSerializable {

    /**
     * @param other 
     */
    public FormulaErrors(FormulaErrors other) {
        // Copying is delegated to other.copyTo with deep copy on. A null argument throws
        // NullPointerException.
        other.copyTo(this, true);
    }

    public FormulaErrors() {
        super();
    }

    /**
     * @see IXMLSerializable#createMember(String, Attributes, XMLSerializationContext, Map, boolean[])
     */
    public Object createMember(String eleName,
            Attributes attrs,
            XMLSerializationContext ctxt,
            Map objState,
            boolean[] bLoaded) {
        // use the ClassFactory to create the objects we expect to get inside the collection
        Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
        // if we got an object, add it to the array list
        if (eleName.equals("FormulaError") && newObj != null) {
            // Only elements named "FormulaError" are added to the list. Other created objects are
            // returned but not stored. An object that is not an IFormulaError fails this cast.
            this.add((IFormulaError)newObj);
        }
        // return the new object
        return newObj;
    }

    /**
     * @see IXMLSerializable#endElement(String, Map)
     */
    public void endElement(String eleName, Map objState) {
    }

    /**
     * @param index 
     * @return the error at the specified index
     */
    public IFormulaError getFormulaError(int index) {
        return this.get(index);
    }

    /**
     * @see IXMLSerializable#readElement(String, String, Attributes, Map)
     */
    public void readElement(String eleName,
            String sVal,
            Attributes attrs,
            Map objState) {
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
        // The header attributes come from the class name, but the element tag is fixed. A subclass
        // would still be written under "PriteRio.FormulaErrors".
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        // write out the class tag
        writer.writeStartElement("PriteRio.FormulaErrors", attrs);

        // write out the formula errors
        saveContents(writer, ctxt);

        // write out the closing tag
        writer.writeEndElement("PriteRio.FormulaErrors");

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

        // write out this object's contents, which is it's items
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
        // write out the items in the collection
        int nItems = size();
        // Every item must implement IXMLSerializable, or the cast below throws. The "FormulaError"
        // tag must match the name createMember checks when reading.
        int itemN;
        // for each one, write it's object inside the "FormulaError"
        // tag
        for (itemN = 0; itemN < nItems; itemN++) {
            ((IXMLSerializable)get(itemN)).save(writer,
                    "FormulaError",
                    ctxt);
        }
    }

    /**
     * @see IXMLSerializable#startElement(String, Map, Attributes)
     */
    public void startElement(String eleName, Map objState, Attributes attrs) {
    }

}
