/*
 * Carries a formula object together with two name strings and round-trips them through XML.
 * Reading is split by kind: createMember builds the Formula child object, and readElement takes
 * the two names as text after the base class has read its own elements. Writing goes through
 * either save overload into saveContents, which emits the base fields, then Formula,
 * ContextObjectName and ContainerObjectName in that order.
 */
package com.dranetor.proxy.remoteagent;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.data.IFormula;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class CheckFormulaNewRequest extends RequestBase
{

    public Object createMember(String sName, Attributes attribs, XMLSerializationContext context, Map mapObject, boolean[] bObjectAlreadyLoaded)
    {
        Object obj = null;
        // Only the Formula element produces an object, and every other name returns null. A null
        // result leaves any formula set earlier in place.
        if(sName.equals("Formula"))
        {
            obj = ClassFactory.createObject(attribs, context, bObjectAlreadyLoaded);
            if(obj != null)
                m_Formula = (IFormula)obj;
        }
        return obj;
    }

    public void readElement(String sName, String sValue, Attributes attribs, Map mapObject)
    {
        // The base class is offered every text element before the local names are checked.
        super.readElement(sName, sValue, attribs, mapObject);
        if(sName.equals("ContextObjectName"))
            m_ContextObjectName = sValue;
        else if(sName.equals("ContainerObjectName"))
            m_ContainerObjectName = sValue;
    }

    /**
     * Nothing happens at element boundaries; all state is set in createMember and readElement.
     */
    public void endElement(String sName, Map mapObject)
    {
    }

    public void startElement(String sName, Map mapObject, Attributes attribs)
    {
    }

    public IFormula getFormula()
    {
        return m_Formula;
    }

    public void save(XMLWriter xmlWriter, XMLSerializationContext context) throws IOException
    {
        String rootName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        Properties xmlProps = XMLSerializationHelper.getHeaderAttributes(rootName); 
        xmlWriter.writeStartElement("PriteRio.CheckFormulaNewRequest", xmlProps);
        saveContents(xmlWriter, context);
        xmlWriter.writeEndElement("PriteRio.CheckFormulaNewRequest");
    }
    
	public void save(XMLWriter xmlWriter, String elementName, XMLSerializationContext context) throws IOException
	{
	    // Nested form: the caller picks the element name, and writeStartObjectElement also
	    // receives this object, the context and the fixed marker string.
	    xmlWriter.writeStartObjectElement(elementName, "2", this, context);
	    saveContents(xmlWriter, context);
	    xmlWriter.writeEndElement(elementName);
	}

    public void saveContents(XMLWriter xmlWriter, XMLSerializationContext context) throws IOException
    {
        super.saveContents(xmlWriter, context);
        xmlWriter.writeObjectElement((IXMLSerializable) m_Formula, "Formula", context);
        // Unset names are passed to writeTextElement as null, and no default is substituted.
        xmlWriter.writeTextElement("ContextObjectName", m_ContextObjectName, null);
        xmlWriter.writeTextElement("ContainerObjectName", m_ContainerObjectName, null);
    }

    public void setFormula(IFormula formula)
    {
        m_Formula = formula;
    }

    public CheckFormulaNewRequest()
    {
        m_Formula = null;
        m_ContextObjectName = null;
        m_ContainerObjectName = null;
    }

    public String getContainerObjectName() {
        return m_ContainerObjectName;
    }

    public void setContainerObjectName(String containerObjectName) {
        m_ContainerObjectName = containerObjectName;
    }

    public String getContextObjectName() {
        return m_ContextObjectName;
    }

    public void setContextObjectName(String contextObjectName) {
        m_ContextObjectName = contextObjectName;
    }

    private IFormula m_Formula;
    private String m_ContextObjectName;
    private String m_ContainerObjectName;
}
