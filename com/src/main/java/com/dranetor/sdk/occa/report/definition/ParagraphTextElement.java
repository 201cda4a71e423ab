package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * Paragraph element holding literal text; character spacing is kept in the inherited
 * m_CharacterSpacing field.
 */
public class ParagraphTextElement extends ParagraphElement implements IParagraphTextElement, IClone
{

	private String m_Text = null;

	/** 
	 * Constructs an instance of ParagraphTextElement.
	 * @param paragraphTextElement the element to be copied.
	 */
	public ParagraphTextElement(IParagraphTextElement paragraphTextElement) {
		super();
		paragraphTextElement.copyTo(this, true);
	}

	public ParagraphTextElement() {
		super();
	}

	public Object clone(boolean deep)
	{
		IParagraphTextElement paragraphTextElement = new ParagraphTextElement();
		copyTo(paragraphTextElement, deep);
		return paragraphTextElement;
	}

	public void copyTo(Object dstObject, boolean deep)
	{
		// Base state is copied before the type check, so an unsuitable destination may be partly
		// written before the exception.
		super.copyTo(dstObject, deep);

		if(!(dstObject instanceof IParagraphTextElement))
			throw new ReportSDKClassCastException("CRSDK00002265");

		IParagraphTextElement dstParagraphTextElement = (IParagraphTextElement) dstObject;

		// copy properties
		dstParagraphTextElement.setText(m_Text);
	}

	/**
	 * @design constructs the objects read in from persistent storage
	 */
	public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] need_read)
	{
		// if this is one of the properties handled by the parent
		return super.createMember(eleName, attrs, ctxt, objState, need_read);

	}

	/** 
	 * Used only by serialization
	 */
	public void endElement(String eleName, Map objState)
	{}

	/** 
	 * Obtains the text
	 */
	public String getText()
	{
		return m_Text;
	}

	public boolean hasContent(Object oThat)
	{
		if(oThat == null)
			return false;

		if(!(oThat instanceof IParagraphTextElement))
			return false;

		IParagraphTextElement paragraphTextElement = (IParagraphTextElement) oThat;

		if(!super.hasContent(paragraphTextElement))
			return false;

		// Spacing is compared here as well as text, so two elements with equal text but different
		// spacing have different content.
		if(m_CharacterSpacing != paragraphTextElement.getCharacterSpacing())
			return false;
			
		if(!CloneUtil.equalStrings(m_Text, paragraphTextElement.getText()))
			return false;

		return true;
	}

	/** 
	 * Used only during deserialization
	 */
	public void readElement(String eleName, String eleValue, Attributes attrs, Map objState)
	{
		super.readElement(eleName, eleValue, attrs, objState);

		// The base reader sees every element first; only Text and CharacterSpacing are handled
		// here.
		if(eleName.equals("Text"))
			m_Text = eleValue;
		else
			if(eleName.equals("CharacterSpacing"))
				m_CharacterSpacing = XMLConverter.getInt(eleValue);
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
		writer.writeStartElement("PriteRio.ParagraphTextElement",props);
		saveContents(writer,ctx);
		writer.writeEndElement("PriteRio.ParagraphTextElement");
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
		writer.writeTextElement("Text",getText(),null);
		// Written after Text, and read back through readElement under the same tag name.
		writer.writeIntElement("CharacterSpacing",m_CharacterSpacing,null);
	}

	/**
	 * Set the text.
	 */
	public void setText(String text)
	{
		m_Text = text;
	}

	/**
	 * @design starts the stack of repeated elements expected to be read in
	 */
	public void startElement(String eleName, Map objState)
	{}
}
