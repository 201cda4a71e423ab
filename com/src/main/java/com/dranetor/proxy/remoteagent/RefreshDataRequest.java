package com.dranetor.proxy.remoteagent;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * <p>This class defines a request issued to the agent service for
 * refreshing the report data.</p>
 * 
 */
public class RefreshDataRequest extends RequestBase 
{

/**
 * The maximum number of records to generate in the report.
**/
private int m_MaxNumOfRecords = 0;


/**
 * <p>Gets the maximum number of records to generate in the report.</p>
**/
public int getMaxNumOfRecords()
{
    return m_MaxNumOfRecords;
}

public void readElement(
	String eleName,
	String sVal,
	Attributes attrs,
	Map objState)
{
	super.readElement(eleName, sVal, attrs, objState);
	// The base class reads its own elements first. This element name must match the one written in
	// saveContents.
	if (eleName.equals("MaxNumOfRecords"))
		m_MaxNumOfRecords = XMLConverter.getInt(sVal);
}


public void save(XMLWriter writer, XMLSerializationContext ctxt) 
	throws IOException 
{
	String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
	Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
	writer.writeStartElement( "CrystalAnalysis.RefreshDataRequest",attrs);
	saveContents(writer,ctxt);
	writer.writeEndElement("CrystalAnalysis.RefreshDataRequest");
}



public void save(
	XMLWriter writer,
	String sTag,
	XMLSerializationContext ctxt) throws IOException 
{
	writer.writeStartObjectElement(sTag, "2", this, ctxt);
	saveContents(writer,ctxt);
	writer.writeEndElement(sTag);
}


public void saveContents(
	XMLWriter writer,
	XMLSerializationContext ctxt) throws IOException 
{
	super.saveContents(writer,ctxt);
	// Written after the base-class contents, under the name readElement expects. The value stays 0
	// unless set or read.
	writer.writeIntElement(
		"MaxNumOfRecords",
		m_MaxNumOfRecords,
		null);
}


/**
 * <p>Sets the maximum number of records.</p>
**/
public void setMaxNumOfRecords(int maxNumOfRecords)
{
    m_MaxNumOfRecords = maxNumOfRecords;
}

}
