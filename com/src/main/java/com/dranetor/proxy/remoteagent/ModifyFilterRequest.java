/*
 * Request message that carries filter text, an append flag and a formula null treatment, and is
 * serialized to and from XML. One save overload writes a fixed root element with header attributes
 * derived from the class name, and the other writes a tagged object element; both fill the body
 * through saveContents after the base class part. On reading, readElement parses each field from
 * its text, while createMember, startElement and endElement do nothing, so no nested objects are
 * built.
 */
package com.dranetor.proxy.remoteagent;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.data.FormulaNullTreatment;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Properties;

public class ModifyFilterRequest extends RequestBase
{
	private java.lang.String m_FilterText = null;
	private boolean m_Append = false;
	/**
	 * Starts as asException, and setFormulaNullTreatment maps a null argument back to this value.
	 */
	private FormulaNullTreatment m_NullTreatment = FormulaNullTreatment.asException;

	public ModifyFilterRequest()
	{
	}

	public java.lang.Object createMember(java.lang.String eleName, org.xml.sax.Attributes attrs, XMLSerializationContext ctxt, java.util.Map objState, boolean bLoaded[])
	{
		// Builds no object for any child element, because every field arrives as text through
		// readElement.
		return null;
	}

	public void endElement(java.lang.String eleName, java.util.Map objState)
	{
	}

	public boolean getAppend()
	{
		return m_Append;
	}

	public java.lang.String getFilterText()
	{
		// Null is replaced by an empty string and the empty string is stored, so saveContents
		// writes "" once this getter has run and null before it has.
		if (m_FilterText == null)
			m_FilterText = "";

		return m_FilterText;
	}

	public FormulaNullTreatment getFormulaNullTreatment()
	{
		return m_NullTreatment;
	}

	public void readElement(java.lang.String eleName, java.lang.String sVal, org.xml.sax.Attributes attrs, java.util.Map objState)
	{
		super.readElement(eleName, sVal, attrs, objState);

		// Append is parsed with XMLConverter.getBooleanValue and the null treatment with
		// FormulaNullTreatment.from_string; any other element name changes nothing here.
		if (eleName.equals("FilterText"))
			m_FilterText = sVal;
		else
			if (eleName.equals("Append"))
				m_Append = XMLConverter.getBooleanValue(sVal);
			else
				if (eleName.equals("FormulaNullTreatment"))
					m_NullTreatment = FormulaNullTreatment.from_string(sVal);
	}

	public void save(XMLWriter writer, XMLSerializationContext ctxt)
		throws IOException
	{
		final String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
		final Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
		writer.writeStartElement("CrystalAnalysis.ModifyFilterRequest", attrs);
		saveContents(writer, ctxt);
		writer.writeEndElement("CrystalAnalysis.ModifyFilterRequest");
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
		super.saveContents(writer, ctxt);

		writer.writeTextElement("FilterText", m_FilterText, null);
		writer.writeBooleanElement("Append", m_Append, null);
		writer.writeEnumElement("FormulaNullTreatment", m_NullTreatment, null);
	}

	public void setAppend(boolean append)
	{
		m_Append = append;
	}

	public void setFilterText(java.lang.String filterText)
	{
		m_FilterText = filterText;
	}

	public void setFormulaNullTreatment(FormulaNullTreatment nullTreatment)
	{
		if (nullTreatment == null)
			m_NullTreatment = FormulaNullTreatment.asException;
		else
			m_NullTreatment = nullTreatment;
	}

	public void startElement(java.lang.String eleName, java.util.Map objState, org.xml.sax.Attributes attrs)
	{
	}
}
