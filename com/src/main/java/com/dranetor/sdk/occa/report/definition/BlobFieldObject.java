package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportObjectKind;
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
 * Graphic object whose content comes from a named data source field.
 */
public class BlobFieldObject extends GraphicObject implements IBlobFieldObject, IClone, IXMLSerializable
{
	//*  Overloaded Constructor with 1 parameter
	//*  @param   BlobFieldObject. This constructor clone the field object from the parameter value.

	public BlobFieldObject(IBlobFieldObject pBlobLabelObject) {
		// The copy is deep, and the kind is copied from the source instead of being forced to
		// blobField, because the default constructor is not called here.
		pBlobLabelObject.copyTo(this, true);
	}

	//*
	//*  Default Constructor
	//*
	public BlobFieldObject() {
		setKind(ReportObjectKind.blobField);
	}

	//*
	//*  clone: Perform a copy of this object.
	//*  @param   pDeep : True if a deep copy is required.
	//*  @return  object : The cloned object
	//*
	
	public Object clone(boolean pDeep)
	{
		IBlobFieldObject pCopy = new BlobFieldObject();
		// The new object already has kind blobField; copyTo then overwrites the inherited state
		// and the data source name.
		copyTo(pCopy,pDeep);
		return pCopy;
	}

	//*
	//*  copyTo:
	//*  Perform a copy of this object onto a destination object.
	//*  @param  pObject : receiving object
	//*  @param  pDeep : deep copy.
	//*
	

	public void copyTo(Object pObject, boolean pDeep)
	{
		// The superclass copies first, so its own type check runs before the IBlobFieldObject
		// check below.
		super.copyTo(pObject,pDeep);

		// Cast destination object to abjecttype.
		if (!(pObject instanceof IBlobFieldObject)) {
			throw new ReportSDKClassCastException("CRSDK00002048");
		}
		IBlobFieldObject oToBlobFieldObject = (IBlobFieldObject)pObject;

		// Copy datasourcename to the Blobfield object.
		oToBlobFieldObject.setDataSourceName(m_DataSourceName);
	}

	/*
	 * ISerializable implementation
	 */

	//*  Get a class factory for the named member for the read session
	//*
	//*  @param  tagName    :  XML tag of the member
	//*  @param  attrs      :  any attributes of the member
	//*  @param  ctxt       :  serialization context (e.g. ppoTable)
	public Object createMember( String tagName,
								Attributes attrs,
								XMLSerializationContext ctxt,
								Map objectState,
								boolean[] bResolvePuid)
	{
		return super.createMember(tagName, attrs, ctxt, objectState, bResolvePuid);
	}
	public void startElement( String tagName,  Map objectState, Attributes attrs){
		return;
	}
	public void endElement( String tagName,  Map objectState){
		return;
	}
	
	//*
	//*  getDataSourceName: get the data source of the field to be displayed
	//*  @return String : DataSourceName name
	//*
	public String getDataSourceName()
	{
		return m_DataSourceName;
	}

	//*
	//*  hasContent: Compare the given object's content to this
	//*  @param   Object : given object
	//*
	public boolean hasContent(Object pObject)
	{
		//  Are we equal ?
		if (pObject == null)  //  Are we testing Null?
		{
			return false;
		}

		if (!(pObject instanceof IBlobFieldObject))  //  Must make sure that this object supports the interface
		{
			return (false);
		}

		IBlobFieldObject objectSource = (IBlobFieldObject)pObject;

		//  Call super class
		if (!super.hasContent(objectSource))
		{
			return (false);
		}

		// Does the datasource name equal ?
		if (!CloneUtil.equalStringsIgnoreCase(m_DataSourceName,objectSource.getDataSourceName()))
		{
			return (false);
		}
		return (true);
	}

	//*  readElement: Reads the tag of this string
	//*  @param  pcTag : Tag to be read
	//*  @param  pcValue : Values for that tag
	public void readElement(String pcTag,
							String pcValue,
							Attributes xmlAttr,
							Map objectState)
	{
		//  Call super class
		super.readElement(pcTag, pcValue, xmlAttr, objectState);

		// read the property
		if (pcTag.equals("DataSource"))
		{
			m_DataSourceName = pcValue;
		}
	}

	//*  save: Saves the object
	//*  @param  oStream :  Stream to write to
	//*  @param  ctxt :  serialization context
	public void save(XMLWriter oStream, XMLSerializationContext ctxt) throws IOException
	{
		// Get the type
		String pcType = XMLConverter.getXMLFromClassName(getClass().getName());

		// Get the header information
		Properties hs = XMLSerializationHelper.getHeaderAttributes(pcType);

		// Write the header file
		oStream.writeStartElement( "PriteRio.BlobFieldObject", hs);

		// Write the contents
		saveContents(oStream, ctxt);

		// End the element
		oStream.writeEndElement("PriteRio.BlobFieldObject");
	}
	public void save(XMLWriter oStream, String sName, XMLSerializationContext ctxt) throws IOException
	{
		oStream.writeStartObjectElement(sName, "2", this, ctxt);
		saveContents(oStream, ctxt);
		oStream.writeEndElement(sName);

	}
	public void saveContents(XMLWriter oStream, XMLSerializationContext ctxt) throws IOException
	{
		//   Let the super class write its' contents
		super.saveContents(oStream, ctxt);

		// This is always written, even when the name is null, which lets readElement restore it
		// under the "DataSource" tag.
		oStream.writeTextElement("DataSource", getDataSourceName(), null);

	}

	//*
	//*  setDataSourceName: set the data source of the field to be displayed
	//*  @param  pBlobLabelText : data source name
	//*
	public void setDataSourceName(String pBlobLabelText)
	{
		// Update this data source.
		m_DataSourceName = pBlobLabelText;
	}

	public String getImageKey(){
		return "blobfield.gif";
	}
	
	
	// Private Members
	private String m_DataSourceName = null;
}
