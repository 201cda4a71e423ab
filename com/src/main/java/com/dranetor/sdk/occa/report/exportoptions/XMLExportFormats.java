/*
 * Keeps an ordered list of XML export formats together with a default-selection index into that
 * list, and persists both as XML. On save, saveContents writes every format in list order and then
 * the index. On load, createMember appends each format as it is created and readElement restores
 * the index, so a list read into an empty instance keeps its saved positions. add and set refuse
 * null entries, and remove refuses the built-in format and shifts the index to follow the removal.
 */
package com.dranetor.sdk.occa.report.exportoptions;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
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
 * <p>XMLExportFormats.</p>
 */
public class XMLExportFormats extends ReportSDKVector<XMLExportFormat> implements IXMLSerializable {

    // XML tags used for the persistence
    static final String XML_TAG = "PriteRio.XLSTInfos";        
    /**
     * Written after all format elements in saveContents and read back by readElement.
     */
    static final String XML_TAG_DEFAULTEXPORTSELECTION = "DefaultExportSelection";
    // GUID of the built-in format, which cannot be removed
    static final String BUILD_IN_XML_GUID = "EDE882BE-A72D-4110-86F1-67B416704AE4";
    
    
    /**
     * An index into this list, starting at -1; remove adjusts it so that it keeps pointing at the
     * same format.
     */
    private int m_DefaultExportSelection = -1;

     
    public IXMLExportFormat getXMLExportFormat(int index) {
        return get(index);
    }
      
    public int getDefaultExportSelection(){
        return this.m_DefaultExportSelection;
    }
    
    public void setDefaultExportSelection(int defaultExportSelection){
        m_DefaultExportSelection = defaultExportSelection;
    }
    
    ////////////////////////
    // self serialization //
    ////////////////////////
    /**
     * @see IXMLSerializable#createMember(String, Attributes, XMLSerializationContext, Map, boolean[])
     */
    @Override
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded) {
        // ClassFactory builds the object from the element's attributes and may update bLoaded. The
        // object is appended only for an element with the format tag that yields an
        // IXMLExportFormat, but the created object, even null, is returned in every case.
        Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
        if (eleName.equals(XMLExportFormat.XML_TAG) && newObj != null && newObj instanceof IXMLExportFormat) {
            add((XMLExportFormat)newObj);
        }
        return newObj;
    }

    /**
     * @see IXMLSerializable#endElement(String, Map)
     */
    @Override
    public void endElement(String eleName, Map objState) {
 
    }
    

    /**
     * @see IXMLSerializable#readElement(String, String, Attributes, Map)
     */
    @Override
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState) {
        if (eleName.equals(XML_TAG_DEFAULTEXPORTSELECTION)) {
            m_DefaultExportSelection = XMLConverter.getInt(sVal);
        }
    }

    /**
     * @see IXMLSerializable#save(com.dranetor.xml.serialization.XMLWriter, XMLSerializationContext)
     */
    @Override
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement(XML_TAG, attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement(XML_TAG);
    }


    /**
     * @see IXMLSerializable#save(com.dranetor.xml.serialization.XMLWriter, String, XMLSerializationContext)
     */
    @Override
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    
    @Override
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
        // Formats go out first in index order, so their positions, and with them the default index
        // written after the loop, hold through a save and a load into an empty list.
        int nItems = size();
        for (int itemN = 0; itemN < nItems; itemN++) {
            IXMLExportFormat theXMLExportFormat = this.getXMLExportFormat(itemN);
            writer.writeObjectElement(theXMLExportFormat, XMLExportFormat.XML_TAG, ctxt);
        }
        writer.writeIntElement(XML_TAG_DEFAULTEXPORTSELECTION, m_DefaultExportSelection, null);
    }
    
    /**
     * @see IXMLSerializable#startElement(String, Map, Attributes)
     */
    @Override
    public void startElement(String eleName, Map objState, Attributes attrs) {
    }

    // ///////////////
    // Vector        //
    // ///////////////
    /**
     * @see Vector#add(Object)
     */
    @Override
    public boolean add(XMLExportFormat o) {
        // Null entries are refused with an SDK exception instead of being stored, so remove can
        // call getGuid on any element it finds.
        if (o == null) {
            throw new ReportSDKNullPointerException("CRSDK00001439");
        }
        if (!(o instanceof IXMLExportFormat)) {
            throw new ReportSDKClassCastException("CRSDK00002386");
        }
        return super.add(o);
        
    }

    /**
     * @see Vector#add(int, Object)
     */
    @Override
    public void add(int index, XMLExportFormat element) {
        // Applies the same null rule as add. Inserting at a position does not shift the default
        // index, whereas remove does.
        if (element == null) {
            throw new ReportSDKNullPointerException("CRSDK00001440");
        }
        if (!(element instanceof IXMLExportFormat)) {
            throw new ReportSDKClassCastException("CRSDK00002387");
        }
        super.add(index, element);
    }

    /**
     * @see Vector#set(int, Object)
     */
    @Override
    public XMLExportFormat set(int index, XMLExportFormat element) {
        // A replacement keeps its position, so the default index is left as it is; a null
        // replacement is refused.
        if (element == null) {
            throw new ReportSDKNullPointerException("CRSDK00001441");
        }
        if (!(element instanceof IXMLExportFormat)) {
            throw new ReportSDKClassCastException("CRSDK00002388");
        }
        return super.set(index, element);
    }

    // ///////////////
    // Cloneable    //
    // ////////////

    @Override
    public Object clone(boolean deepClone) {
        // The clone is filled through copyTo, so it receives both the list and the default index.
        XMLExportFormats newXMLExportFormat = new XMLExportFormats();
        this.copyTo(newXMLExportFormat, deepClone);
        return newXMLExportFormat;
    }

    @Override
    public void copyTo(Object destObject, boolean deepCopy) {
        if (destObject == null) {
            throw new ReportSDKNullPointerException("CRSDK00001442");
        }
        if (!(destObject instanceof XMLExportFormats)) {
            throw new ReportSDKClassCastException("CRSDK00002389");        
        }
        XMLExportFormats formats = (XMLExportFormats)destObject;
        // The destination then holds exactly this list: the same XMLExportFormat instances for a
        // shallow copy, copies of them for a deep copy.
        super.copyTo(formats, deepCopy);
        // The default index is copied separately because it is a field of this subclass, which the
        // superclass copy does not handle.
        formats.setDefaultExportSelection(this.getDefaultExportSelection());
    }

    /**
     * The argument is dereferenced before any check, so it must not be null. Default indices are
     * compared first, and a mismatch returns false without comparing the lists; otherwise the
     * superclass list comparison decides.
     */
    public boolean hasContent(XMLExportFormats _xmlExportFormats) {
        boolean hasIt = true;
        //Compare default export selection
        if (this.m_DefaultExportSelection != _xmlExportFormats.getDefaultExportSelection()) {
            hasIt = false;
        } else {
            hasIt = super.hasContent(_xmlExportFormats);
        }
        return hasIt;
    }
    
    @Override
    public XMLExportFormat remove(int index) {
        // An out-of-range index returns null without throwing, and so does an attempt to remove
        // the entry whose GUID equals BUILD_IN_XML_GUID; in both cases the list and the index stay
        // unchanged.
        if (index >= 0 && index < this.size()) {
        	XMLExportFormat obj = this.get(index);
        	if (!BUILD_IN_XML_GUID.equals(obj.getGuid())) {
        		obj = super.remove(index);
	            // Keeps the default on the same format. With [A,B,C,D] and default 2 (C),
	            // remove(1) gives [A,C,D] and default 1. Removing the default itself with
	            // remove(2) resets it to 0, and a default of -1, or any default below the index,
	            // is left alone.
	            if (this.m_DefaultExportSelection == index) {
	                this.m_DefaultExportSelection = 0;
	            } else if (this.m_DefaultExportSelection > index) {
	                this.m_DefaultExportSelection--;
	            }
	            return obj;
        	}
        	return null;
        }
        return null;
    }
}
