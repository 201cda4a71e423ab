package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.FieldHelper;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.data.FieldKind;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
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
 * Paragraph element that takes its content from a data source expression, with an optional field
 * format; the format may be shared between elements.
 */
public class ParagraphFieldElement extends ParagraphElement implements IParagraphFieldElement, IClone
{

	private String m_DataSource = null;

	private IFieldFormat m_FieldFormat = null;


	/** 
	 * Constructs an instance of ParagraphFieldElement.
	 * @param paragraphFieldElement the element to be copied.
	 */
	public ParagraphFieldElement(IParagraphFieldElement paragraphFieldElement) {
		super();
		// Deep copy, so the new element gets its own format object rather than sharing the
		// source's.
		paragraphFieldElement.copyTo(this, true);
	}

	public ParagraphFieldElement() {
		super();
	}

	public Object clone(boolean deep)
	{
		IParagraphFieldElement paragraphFieldElement = new ParagraphFieldElement();
		copyTo(paragraphFieldElement, deep);
		return paragraphFieldElement;
	}

	public void copyTo(Object dstObject, boolean deep)
	{
		// The base class copies its own state first; the type check below runs only after that, so
		// a wrong destination may already be partly written when the exception is thrown.
		super.copyTo(dstObject, deep);

		if(!(dstObject instanceof IParagraphFieldElement))
			throw new ReportSDKClassCastException("CRSDK00002264");

		IParagraphFieldElement dstParagraphFieldElement = (IParagraphFieldElement) dstObject;

		// copy properties
		dstParagraphFieldElement.setDataSource(m_DataSource);

		// copy formatting objects
		if( m_FieldFormat != null && deep)
		{
			// Copying into the destination's existing format keeps that object's identity; cloning
			// is the fallback when the two formats are not copy-compatible. Calling getFieldFormat
			// on the destination creates an empty format there if it had none.
			if(CloneUtil.canCopyTo(m_FieldFormat, dstParagraphFieldElement.getFieldFormat()))
				m_FieldFormat.copyTo(dstParagraphFieldElement.getFieldFormat(), deep);
			else
				dstParagraphFieldElement.setFieldFormat((IFieldFormat) m_FieldFormat.clone(deep));
		}
		else
			dstParagraphFieldElement.setFieldFormat(m_FieldFormat);
	}

	/**
	 * @design constructs the objects read in from persistent storage
	 */
	public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] need_read)
	{
		Object obj = null;

		// Only the nested FieldFormat element is built here; every other member is left to the
		// base class.
		if( eleName.equals("FieldFormat") )
		{
			obj = ClassFactory.createObject(attrs, ctxt, need_read);
			// A null result from the factory leaves any existing format in place and is still
			// returned to the reader.
			if( obj != null )

				m_FieldFormat = (IFieldFormat) obj;

			return obj;
		}
		// if this is one of the properties handled by the parent
		else
			return super.createMember(eleName, attrs, ctxt, objState, need_read);

	}

	/** 
	 * Used only by serialization
	 */
	public void endElement(String eleName, Map objState)
	{}

	/**
	 * Obtains the name of the DataSource
	 */
	public String getDataSource()
	{
		return m_DataSource;
	}

	/**
	 * Obtains the FieldFormat object.
	 */
	public IFieldFormat getFieldFormat()
	{
		// Lazily creates a default format, so callers never get null; a later save will then write
		// this default.
		if(m_FieldFormat == null)
			m_FieldFormat = new FieldFormat();
		return m_FieldFormat;
	}

	public boolean hasContent(Object oThat)
	{
		if(oThat == null)
			return false;

		if(!(oThat instanceof IParagraphFieldElement))
			return false;

		IParagraphFieldElement paragraphFieldElement = (IParagraphFieldElement) oThat;

		if(!super.hasContent(paragraphFieldElement))
			return false;

		if(!CloneUtil.equalStrings(m_DataSource, paragraphFieldElement.getDataSource()))
			return false;

		// Uses getFieldFormat on both sides, so a missing format compares like a default one, and
		// the comparison may create one on this element or the other.
		if(!CloneUtil.hasContent(getFieldFormat(), paragraphFieldElement.getFieldFormat()))
			return false;

		return true;
	}

	/** 
	 * Used only during deserialization
	 */
	public void readElement(String eleName, String eleValue, Attributes attrs, Map objState)
	{
		super.readElement(eleName, eleValue, attrs, objState);

		if(eleName.equals("DataSource"))
			m_DataSource = eleValue;
	}

	/**
	 * Method to be called to start the writing process.
	 * @param writer the XMLWriter to use to write the xml
	 * @param ctx the context used to track object nesting
	 * @throws IOException whenever the XMLWriter does
	 */
	public void save(XMLWriter writer, XMLSerializationContext ctx) throws IOException
	{
		String sXMLName = XMLConverter.getXMLFromClassName(getClass().getName());
		Properties props = XMLSerializationHelper.getHeaderAttributes(sXMLName);
		writer.writeStartElement("PriteRio.ParagraphFieldElement",props);
		saveContents(writer,ctx);
		writer.writeEndElement("PriteRio.ParagraphFieldElement");
	}

	public void save(XMLWriter writer, String name, XMLSerializationContext ctx) throws IOException
	{
		writer.writeStartObjectElement(name,"2",this,ctx);
		saveContents(writer,ctx);
		writer.writeEndElement(name);
	}

	public void saveContents(XMLWriter writer, XMLSerializationContext ctx) throws IOException
	{
		super.saveContents(writer,ctx);
		// The base content is written first, then DataSource and FieldFormat in the same order
		// readElement and createMember expect.
		writer.writeTextElement("DataSource",m_DataSource,null);
		// Writes the field directly rather than through the getter, so a format never requested is
		// written as absent.
		writer.writeObjectElement((IXMLSerializable) m_FieldFormat,"FieldFormat",ctx);
	}

	/**
	 * Set the name of the DataSource
	 */
	public void setDataSource(String dataSource)
	{
		m_DataSource = dataSource;
	}

	/**
	 * Set the FieldFormat object.  A single format object can be shared between fields.
	 */
	public void setFieldFormat(IFieldFormat fieldFormat)
	{
		m_FieldFormat = fieldFormat;
	}

	/**
	 * @design starts the stack of repeated elements expected to be read in
	 */
	public void startElement(String eleName, Map objState)
	{}

	/**
	 * Obtains the FieldKind from the DataSource
	 */
	public FieldKind getFieldKind()
	{
		// The kind is inferred from the text of the data source each time; it is not stored, so
		// changing the data source changes the kind.
		return FieldHelper.guessFieldTypeByFormulaForm(m_DataSource);
	}
	
}
