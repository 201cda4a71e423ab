/*
 * Carries a formula as plain text, its syntax and a field name, all serialised as text elements.
 * Since no member is an object, createMember always returns null, and readElement fills the three
 * fields, parsing the syntax through FormulaSyntax.from_string. The getters never return null: a
 * missing formula or field name reads as an empty string and a missing syntax as crystal, and each
 * getter stores that default back into its field.
 */
package com.dranetor.proxy.remoteagent;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.data.FormulaSyntax;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class CheckFormulaRequest extends RequestBase
{

    public Object createMember(String sName, Attributes attribs, XMLSerializationContext context, Map mapObject, boolean[] bObjectAlreadyLoaded)
    {
        // Every member is text, so no child object is built for any name.
        return null;
    }

    public void readElement(String sName, String sValue, Attributes attribs, Map mapObject)
    {
    	super.readElement(sName, sValue, attribs, mapObject);
        // These element names match the ones saveContents writes, so a saved request reads back
        // into the same fields.
        if(sName.equals("Formula"))
            m_Formula = sValue;
        else if(sName.equals("Syntax"))
            m_Syntax = FormulaSyntax.from_string(sValue);
        else if(sName.equals("FieldName"))
            m_FieldName = sValue;
    }

    public void endElement(String sName, Map mapObject)
    {
    }

    public void startElement(String sName, Map mapObject, Attributes attribs)
    {
    }

    public String getFormula()
    {
        if(m_Formula == null)
            m_Formula = "";
        return m_Formula;
    }

    public String getFieldName()
    {
        if(m_FieldName == null)
            m_FieldName = "";
        return m_FieldName;
    }

    /**
     * The constructor already sets crystal, so a null here comes from a later setSyntax(null) or
     * from the parsed value.
     */
    public FormulaSyntax getSyntax()
    {
        if(m_Syntax == null)
            m_Syntax = FormulaSyntax.crystal;
        return m_Syntax;
    }

    public void save(XMLWriter xmlWriter, XMLSerializationContext context) throws IOException
    {
        String rootName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        Properties xmlProps = XMLSerializationHelper.getHeaderAttributes(rootName); 
        xmlWriter.writeStartElement("CrystalAnalysis.CheckFormulaRequest", xmlProps);
        saveContents(xmlWriter, context);
        xmlWriter.writeEndElement("CrystalAnalysis.CheckFormulaRequest");
    }
    
	public void save(XMLWriter xmlWriter, String elementName, XMLSerializationContext context) throws IOException
	{
	    xmlWriter.writeStartObjectElement(elementName, "2", this, context);
	    saveContents(xmlWriter, context);
	    xmlWriter.writeEndElement(elementName);
	}

    public void saveContents(XMLWriter xmlWriter, XMLSerializationContext context) throws IOException
    {
    	super.saveContents(xmlWriter, context);
        // Fields are written as stored, so a formula never read through getFormula is written as
        // null rather than an empty string.
        xmlWriter.writeTextElement("Formula", m_Formula, null);
        // A null syntax is passed on as null text instead of calling toString on it.
        String strSyntax = null;
        if(m_Syntax != null)
            strSyntax = m_Syntax.toString();
        xmlWriter.writeTextElement("Syntax", strSyntax, null);
        xmlWriter.writeTextElement("FieldName", m_FieldName, null);
    }

    public void setFormula(String formula)
    {
        m_Formula = formula;
    }

    public void setFieldName(String fieldName)
    {
        m_FieldName = fieldName;
    }

    public void setSyntax(FormulaSyntax syntax)
    {
        m_Syntax = syntax;
    }

    public CheckFormulaRequest()
    {
        m_Formula = null;
        m_Syntax = FormulaSyntax.crystal;
        m_FieldName = null;
    }

    private String m_Formula;
    private FormulaSyntax m_Syntax;
    private String m_FieldName;

}
