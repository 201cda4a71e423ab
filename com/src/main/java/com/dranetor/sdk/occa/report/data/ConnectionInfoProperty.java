package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * A named connection property with its localized name, description,
 * value and value type.
 */
public final class ConnectionInfoProperty implements IClone, IXMLSerializable
{
	private String name = null;
	private String localizedName = null;
	private String description = null;
	private String value = null;
	private ConnectionInfoValueType valueType = ConnectionInfoValueType.unknownType;
	
	// Serialization tags
	private static final String NAME_TAG = "name";	
	private static final String LOCALIZED_NAME_TAG = "localizedName";	
	private static final String DESCRIPTION_TAG = "description";
	private static final String READ_ONLY_TAG = "readOnly";
	private static final String VALUE_TAG = "value";	
	private static final String VALUE_TYPE_TAG = "valueType";	

	// properties are read-only by default
	private boolean readOnly = true;

	public String getName()
	{
		return name;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	public String getLocalizedName()
	{
		return localizedName;
	}
	public void setLocalizedName(String localizedName)
	{
		this.localizedName = localizedName;
	}
	public String getDescription()
	{
		return description;
	}
	public void setDescription(String description)
	{
		this.description = description;
	}
	public ConnectionInfoValueType getValueType()
	{
		return valueType;
	}
	public void setValueType(ConnectionInfoValueType valueType)
	{
		this.valueType = valueType;
	}
	public String getValue()
	{
		return value;
	}
	public void setValue(String value)
	{
		this.value = value;
	}
	public boolean isReadOnly()
	{
		return readOnly;
	}
	public void setReadOnly(boolean readOnly)
	{
		this.readOnly = readOnly;
	}
	/**
	 * Method clone.
	 * 
	 * @param pDeep boolean
	 * 
	 * @return Object
	 * 
	 * @see com.dranetor.sdk.occa.report.lib.IClone#clone(boolean)
	 */
	public Object clone(boolean pDeep)
	{
		ConnectionInfoProperty cip = new ConnectionInfoProperty();
		copyTo(cip,pDeep);
		return (Object)cip;
	}
	/**
	 * Method copyTo.
	 * 
	 * @param pTarget Object
	 * @param pDeep boolean
	 * 
	 * @see com.dranetor.sdk.occa.report.lib.IClone#copyTo(Object, boolean)
	 */
	public void copyTo(Object pTarget, boolean pDeep)
	{
		// A null target also fails this instanceof check, so it throws ClassCastException rather
		// than NullPointerException.
		if( !(pTarget instanceof ConnectionInfoProperty) ) throw new ClassCastException();
		ConnectionInfoProperty cip = (ConnectionInfoProperty)pTarget;
		cip.setName(name);
		cip.setLocalizedName(localizedName);
		cip.setDescription(description);
		cip.setReadOnly(readOnly);
		cip.setValueType(valueType);
		// All fields are immutable strings, an enum-like type or a boolean, so deep and shallow
		// copies are the same.
		cip.setValue(value);
	}
	/**
	 * Method hasContent.
	 * 
	 * @param pOther Object
	 * 
	 * @return boolean
	 * 
	 * @see com.dranetor.sdk.occa.report.lib.IClone#hasContent(Object)
	 */
	public boolean hasContent(Object pOther)
	{
		if( !(pOther instanceof ConnectionInfoProperty) ) return false;
		ConnectionInfoProperty cip = (ConnectionInfoProperty)pOther;
		
		if (!CloneUtil.equalStrings(name,cip.getName())) return false;
		if (!CloneUtil.equalStrings(localizedName,cip.getLocalizedName())) return false;
		if (!CloneUtil.equalStrings(description,cip.getDescription())) return false;
		if (readOnly != cip.isReadOnly()) return false;
		// Reference comparison works because value types are shared singletons, both from the
		// constants and from parse.
		if (valueType != cip.getValueType()) return false;
		if (!CloneUtil.equalStrings(value,cip.getValue())) return false;

		return true;
	}
	/**
	 * Method createMember.
	 * 
	 * @param pName String
	 * @param pAttributes Attributes
	 * @param pContext XMLSerializationContext
	 * @param pReferenceTable Map
	 * @param pAlreadyLoaded boolean[]
	 * 
	 * @return Object
	 * 
	 * @see com.dranetor.xml.serialization.IXMLSerializable#createMember(String, Attributes, XMLSerializationContext, Map, boolean[])
	 */
	public Object createMember(
		String pName,
		Attributes pAttributes,
		XMLSerializationContext pContext,
		Map pReferenceTable,
		boolean[] pAlreadyLoaded)
	{
		// There are no child objects, so nothing is created during load.
		return null;
	}
	/**
	 * Method endElement.
	 * 
	 * @param pName String
	 * @param pReferenceTable Map
	 * 
	 * @see com.dranetor.xml.serialization.IXMLSerializable#endElement(String, Map)
	 */
	public void endElement(String pName, Map pReferenceTable)
	{

	}
	/**
	 * Method readElement.
	 * 
	 * @param pName String
	 * @param pValue String
	 * @param pAttributes Attributes
	 * @param pReferenceTable Map
	 * 
	 * @see com.dranetor.xml.serialization.IXMLSerializable#readElement(String, String, Attributes, Map)
	 */
	public void readElement(
		String pName,
		String pValue,
		Attributes pAttributes,
		Map pReferenceTable)
	{
		// Only the tags checked here are read. Any other tag is silently ignored.
		if (pName.equals(NAME_TAG)) 
		{
			name = pValue;	
			return;	
		}
		if (pName.equals(LOCALIZED_NAME_TAG)) 
		{
			localizedName = pValue;
			return;	
		}
		if (pName.equals(DESCRIPTION_TAG)) 
		{
			description = pValue;
			return;	
		}
		if (pName.equals(VALUE_TAG)) 
		{
			value = pValue;	
			return;	
		}
		if (pName.equals(READ_ONLY_TAG))
		{
			readOnly = Boolean.valueOf(pValue).booleanValue();
			return;
		}
		// An unrecognized type name falls back to unknownType. A null value would throw, because
		// parse calls equals on it.
		if (pName.equals(VALUE_TYPE_TAG)) 
		{ 
      valueType = ConnectionInfoValueType.parse(pValue);  
			return;		
		}
	}
	/**
	 * Method save.
	 * 
	 * @param pWriter XMLWriter
	 * @param pElemName String
	 * @param pContext XMLSerializationContext
	 * 
	 * @throws IOException
	 * 
	 * @see com.dranetor.xml.serialization.IXMLSerializable#save(XMLWriter, String, XMLSerializationContext)
	 */
	public void save(XMLWriter pWriter, String pElemName, XMLSerializationContext pContext) throws IOException
	{
		// The "2" version string is written by every save(writer, name, context) method in these
		// classes.
		pWriter.writeStartObjectElement(pElemName, "2", this, pContext);
		saveContents(pWriter,pContext);
		pWriter.writeEndElement(pElemName);
	}
	/**
	 * Method save.
	 * 
	 * @param pWriter XMLWriter
	 * @param pContext XMLSerializationContext
	 * 
	 * @throws IOException
	 * 
	 * @see com.dranetor.xml.serialization.IXMLSerializable#save(XMLWriter, XMLSerializationContext)
	 */
	public void save(XMLWriter pWriter, XMLSerializationContext pContext) throws IOException
	{
		String elemName = XMLConverter.getXMLFromClassName(this.getClass().getName());
    pWriter.writeStartElement(elemName, XMLSerializationHelper.getHeaderAttributes(elemName));
		saveContents(pWriter,pContext);
		pWriter.writeEndElement(elemName);
	}
	/**
	 * Method saveContents.
	 * 
	 * @param pWriter XMLWriter
	 * @param pContext XMLSerializationContext
	 * 
	 * @throws IOException
	 * 
	 * @see com.dranetor.xml.serialization.IXMLSerializable#saveContents(XMLWriter, XMLSerializationContext)
	 */
	public void saveContents(XMLWriter pWriter, XMLSerializationContext pContext) throws IOException
	{
		pWriter.writeTextElement(NAME_TAG, name, null); 
		pWriter.writeTextElement(LOCALIZED_NAME_TAG, localizedName, null); 
		pWriter.writeTextElement(DESCRIPTION_TAG, description, null);
	  // This writes readOnly, which readElement reads back from READ_ONLY_TAG on load.
	  pWriter.writeBooleanElement(READ_ONLY_TAG, readOnly, null);
		// valueType is written through its toString name, which parse maps back to the same
		// constant.
		pWriter.writeEnumElement(VALUE_TYPE_TAG, valueType, null);
		pWriter.writeTextElement(VALUE_TAG, value, null); 
	}
	/**
	 * Method startElement.
	 * 
	 * @param pName String
	 * @param pReferenceTable Map
	 * @param pAttributes Attributes
	 * 
	 * @see com.dranetor.xml.serialization.IXMLSerializable#startElement(String, Map, Attributes)
	 */
	public void startElement(String pName, Map pReferenceTable, Attributes pAttributes)
	{
	}
}
