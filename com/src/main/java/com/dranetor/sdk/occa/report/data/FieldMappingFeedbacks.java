package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKVector;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * A collection of IFieldMappingFeedback objects, kept in a ReportSDKVector.
 *
 */
public class FieldMappingFeedbacks extends ReportSDKVector implements IXMLSerializable, IClone
{
	public FieldMappingFeedbacks()
	{
		super();
	}
	
	public FieldMappingFeedbacks(FieldMappingFeedbacks other)
	{
		// A deep copy relies on the inherited copyTo from ReportSDKVector.
		other.copyTo(this, true);
	}

	// tags for serialization
	private static final String FEEDBACK_TAG = "FieldMappingFeedback";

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
		// A null created object is skipped rather than added, because add rejects null.
		final Object obj = ClassFactory.createObject(pAttributes, pContext, pAlreadyLoaded);
		// Only FieldMappingFeedback children join the collection. Other child objects are created,
		// then returned without being stored.
		if (pName.equals(FEEDBACK_TAG))
		{
			if (obj != null) this.add(obj);
		}
		return obj;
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

	public IFieldMappingFeedback getFieldMappingFeedback(int i) 
	{
		// This cast is safe only because both add overloads admit IFieldMappingFeedback elements
		// alone.
		return (IFieldMappingFeedback)get(i);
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
		pWriter.writeStartObjectElement(pElemName, "2", this, pContext);
		saveContents(pWriter,pContext);
		pWriter.writeEndElement(pElemName);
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
		// Elements are written in list order, each under the same FEEDBACK_TAG, which createMember
		// matches on load.
		int size = size();
		for (int i=0; i<size; i++)
			pWriter.writeObjectElement((IXMLSerializable)this.getFieldMappingFeedback(i), FEEDBACK_TAG, pContext);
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

	/**
	 * Method add.
	 * 
	 * @param element Object
	 * 
	 * @return boolean
	 * 
	 * @see java.util.List#add(Object)
	 */
	public boolean add(Object element)
	{
		// Both add overloads reject null and non-feedback elements so that the collection holds
		// only IFieldMappingFeedback instances.
		if (element == null) throw new NullPointerException();
		if (!(element instanceof IFieldMappingFeedback)) throw new ClassCastException();
		return super.add(element);
	}

	/**
	 * Method add.
	 * 
	 * @param index int
	 * @param element Object
	 * 
	 * @see java.util.List#add(int, Object)
	 */
	public void add(int index, Object element)
	{
		if (element == null) throw new NullPointerException();
		if (!(element instanceof IFieldMappingFeedback)) throw new ClassCastException();
		super.add(index, element);
	}
}
