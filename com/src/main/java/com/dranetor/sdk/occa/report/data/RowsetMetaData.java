/*
 * Wraps the Fields collection that describes a rowset's columns, which getDataFields creates on
 * first access. It supports deep or shallow copy and clone, content comparison, and the framework
 * XML serialization. In that serialization the only child written is DataFields, which is restored
 * through createMember; the element callbacks carry no state.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class RowsetMetaData implements IRowsetMetaData, IXMLSerializable
{
    private Fields m_DataFields = null;

    public RowsetMetaData(IRowsetMetaData src) {
	src.copyTo(this, true);
    }

    public RowsetMetaData() {
    }

    public Object clone(boolean deepClone)
    {
	IRowsetMetaData rowsetMetaData = new RowsetMetaData();
	copyTo(rowsetMetaData, deepClone);
	return rowsetMetaData;
    }

    /**
     * The fields are cloned when deepCopy is set and they are non-null; otherwise the destination
     * shares the same reference, or null.
     */
    public void copyTo(Object destObject, boolean deepCopy) {
	if(destObject == null) {
	    throw new ReportSDKNullPointerException("CRSDK00001363"); 
	}

	if(!(destObject instanceof IRowsetMetaData)) {
	    throw new ReportSDKClassCastException("CRSDK00001977"); 
	}

	IRowsetMetaData destRowsetMetaData = (IRowsetMetaData) destObject;
	if((m_DataFields != null) && deepCopy) {
	    destRowsetMetaData.setDataFields((Fields) m_DataFields.clone(deepCopy));
	}
	else {
	    destRowsetMetaData.setDataFields(m_DataFields);
	}
    }

    /**
     * Only a DataFields element is stored; objects for other names are returned but not kept, and
     * a null result leaves the current fields.
     */
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
	Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
	if(eleName.equals("DataFields")) {
	    if(newObj != null) {
		m_DataFields = (Fields) newObj;
	    }
	}
	return newObj;
    }
    
    public void endElement(String eleName, Map objState) {
    }
    

    public Fields getDataFields()
    {
	// Creates an empty Fields on first access so callers never get null.
	if (m_DataFields == null) {
	    m_DataFields = new Fields();
	}
	return m_DataFields;
    }

    public boolean hasContent(Object srcRowsetMetaData) {
	if(srcRowsetMetaData == null) {
	    return false; 
	}
	
	if(!(srcRowsetMetaData instanceof IRowsetMetaData)) {
	    return false; 
	}
	IRowsetMetaData rowsetMetaData = (IRowsetMetaData) srcRowsetMetaData; 

	// Both sides go through getDataFields, so unset fields become empty collections before
	// CloneUtil compares them.
	if(!CloneUtil.hasContent(getDataFields(), rowsetMetaData.getDataFields())) {
	    return false; 
	}

	return true;	  
    }

    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
	//No attributes at this level
    }

    public void save(XMLWriter writer, XMLSerializationContext ctxt)
	throws IOException
    {
	String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
	Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
	writer.writeStartElement("PriteRio.RowsetMetaData", attrs);
	saveContents(writer, ctxt);
	writer.writeEndElement("PriteRio.RowsetMetaData");
    }

    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
	throws IOException
    {
	writer.writeStartObjectElement(sTag, "2", this, ctxt);
	saveContents(writer, ctxt);
	writer.writeEndElement(sTag);
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
	throws IOException
    {
	// Reads the field directly rather than through getDataFields, so unset fields are handed to
	// the writer as null.
	writer.writeObjectElement(m_DataFields, "DataFields", ctxt);
    }

    public void setDataFields(Fields dataFields)
    {
	m_DataFields = dataFields;
    }

    /**
     * Nothing to track per element, because all state arrives through createMember.
     */
    public void startElement(String eleName, Map objState, Attributes attrs)
    {
    }
}
