package com.dranetor.sdk.occa.report.definition;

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
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * Ordered list of paragraphs that serializes each entry as a Paragraph element, in index order.
 */
public class Paragraphs extends ReportSDKVector<IParagraph> implements IClone, IXMLSerializable
{

	/** 
	 * Constructs an instance of Paragraphs.
	 * @param paragraphs the IParagraphs to be copied.
	 */
	public Paragraphs(Paragraphs paragraphs) {
		super();
		paragraphs.copyTo(this, true);
	}

	/** 
	 * Constructs an instance of Paragraphs.
	 */
	public Paragraphs() {
		super();
	}

	/**
	 * @design constructs the objects read in from persistent storage
	 */
	public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] need_read)
	{
		// The object is created for every child element, but only Paragraph children are added to
		// the list; any other child is created and returned without being kept.
		Object obj = ClassFactory.createObject(attrs, ctxt, need_read);

		if(eleName.equals("Paragraph"))
			if(obj != null)
				add((IParagraph) obj);

		return obj;
	}

	/** 
	 * Used only by serialization
	 */
	public void endElement(String eleName, Map objState)
	{}

	/**
	 * Returns the paragraph
	 */
	public IParagraph getParagraph(int n)
	{
		// Throws for an index outside 0 to size minus 1, as the underlying get does.
		return get(n);
	}

	/** 
	 * Used only during deserialization
	 */
	public void readElement(String eleName, String eleValue, Attributes attrs, Map objState)
	{}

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
		writer.writeStartElement("PriteRio.Paragraphs",props);
		saveContents(writer,ctx);
		writer.writeEndElement("PriteRio.Paragraphs");
	}

	public void save(XMLWriter writer, String name, XMLSerializationContext ctx) throws IOException
	{
		writer.writeStartObjectElement(name,"2",this,ctx);
		saveContents(writer,ctx);
		writer.writeEndElement(name);
	}

	public void saveContents(XMLWriter writer, XMLSerializationContext ctx) throws IOException
	{
		// Every entry must also be IXMLSerializable, or the cast fails while saving.
		for(int i = 0; i < size(); i++)
			((IXMLSerializable) get(i)).save(writer,"Paragraph", ctx);
	}

	/**
	 * @design starts the stack of repeated elements expected to be read in
	 */
	public void startElement(String eleName, Map objState, Attributes attr)
	{}
}
