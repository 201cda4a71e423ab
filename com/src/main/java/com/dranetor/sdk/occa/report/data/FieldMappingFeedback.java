package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * FieldMappingFeedback pairs a source field with the target table
 * it is mapped to.
 *
 */
public class FieldMappingFeedback implements IFieldMappingFeedback, IXMLSerializable
{
	private String sourceField = null;
	private ITable targetTable = null;

	private static final String SOURCE_FIELD_TAG = "SourceField";
	private static final String TARGET_TABLE_TAG = "TargetTable";

	public FieldMappingFeedback()
	{
		super();
	}

	public FieldMappingFeedback(String sourceField, ITable targetTable)
	{
	    this.sourceField = sourceField;
			this.targetTable = targetTable;
	}

	// copy constructor (deep copy)
	FieldMappingFeedback(IFieldMappingFeedback other)
	{
		other.copyTo(this, true);
	}

	public String getSourceField()
	{
	    return sourceField;
	}
	
	public void setSourceField(String sourceField)
	{
		this.sourceField = sourceField;
	}

	public ITable getTargetTable()
	{
	    return targetTable;
	}
	
	public void setTargetTable(ITable targetTable)
	{
		this.targetTable = targetTable;
	}

	public Object clone(boolean deep)
	{
		FieldMappingFeedback fmf = new FieldMappingFeedback();
		this.copyTo(fmf, deep);
		return fmf;
	}

	public void copyTo(Object target, boolean deep)
	{
		// Unlike hasContent, copying rejects null and foreign types with exceptions instead of
		// returning false.
		if(target == null) throw new NullPointerException();
		if(!(target instanceof FieldMappingFeedback)) throw new ClassCastException();
		final FieldMappingFeedback fmf = (FieldMappingFeedback)target;

		fmf.setSourceField(sourceField); // immutable, no clone needed

		// A deep copy clones the table, so the two feedback objects do not share it. A shallow
		// copy shares the same ITable instance.
		if (targetTable != null && deep) 
			fmf.setTargetTable((ITable)targetTable.clone(deep));
		else
			fmf.setTargetTable(targetTable);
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
		Object obj = ClassFactory.createObject(pAttributes, pContext, pAlreadyLoaded);
		// The object is created for any child element, but only a TargetTable child is kept as the
		// table.
		if (pName.equals(TARGET_TABLE_TAG)) this.targetTable = (ITable)obj;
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
		if (pOther == null) return false;
		if (!(pOther instanceof FieldMappingFeedback)) return false;
		FieldMappingFeedback fmf = (FieldMappingFeedback) pOther;
		if (!CloneUtil.equalStrings(this.sourceField, fmf.getSourceField())) return false;
		// The target tables are compared by content, not by identity.
		if (!CloneUtil.hasContent(this.getTargetTable(), fmf.getTargetTable())) return false;

		return true;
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
		// The target table is not read here; it arrives as an object member through createMember.
		if (pName.equals(SOURCE_FIELD_TAG)) { this.sourceField = pValue; return; }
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
	    final String elemName = XMLConverter.getXMLFromClassName(this.getClass().getName());
	    pWriter.writeStartElement(elemName, XMLSerializationHelper.getHeaderAttributes(elemName));
		saveContents(pWriter, pContext);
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
		pWriter.writeTextElement(SOURCE_FIELD_TAG, sourceField, null);
		// The table is cast to IXMLSerializable, so a table that does not implement it fails at
		// save time.
		pWriter.writeObjectElement((IXMLSerializable)this.targetTable, TARGET_TABLE_TAG, pContext);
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
