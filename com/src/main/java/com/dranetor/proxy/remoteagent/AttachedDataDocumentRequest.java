/*
 * Holds a request with three serializable members (a UID property bag, a byte stream and a
 * repository logon) and moves them to and from XML. When reading, the XML framework calls
 * createMember for each child element, and the result is stored by element name. When writing,
 * either save overload opens an element and hands off to saveContents, which writes the base class
 * fields before the three members. The UID and byte stream getters create empty defaults on
 * demand, but the logon getter can return null.
 */
package com.dranetor.proxy.remoteagent;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.document.IRepositoryLogonInfo;
import com.dranetor.sdk.occa.report.lib.ByteArray;
import com.dranetor.sdk.occa.report.lib.IByteArray;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class AttachedDataDocumentRequest extends RequestBase 
{

    public Object createMember(String sName, Attributes attribs, XMLSerializationContext context, Map mapObject, boolean[] bObjectAlreadyLoaded)
    {
        Object newObj = null;
        // The object is built from the element's attributes before the name is checked. An
        // unrecognised name still yields an object, which is returned but not kept, and a
        // mismatched type for a known name fails at the cast.
        newObj = ClassFactory.createObject(attribs, context, bObjectAlreadyLoaded);
        if (sName.equals("UID"))
        {
        	m_UID = (PropertyBag) newObj;
        }
        else if (sName.equals("ObjectBytes"))
        {
        	m_ByteStream = (IByteArray) newObj;
        }
        else if (sName.equals("RepositoryLogon"))
        {
        	m_LogonInfo = (IRepositoryLogonInfo) newObj;
        }
        return newObj;
    }
    
    public IByteArray getByteStream()
    {
    	// A missing stream is replaced by an empty ByteArray and kept, so later calls return the
    	// same instance.
    	if(m_ByteStream == null)
    		m_ByteStream = new ByteArray(null);
        return m_ByteStream;
    }
    
    public IRepositoryLogonInfo getRepositoryLogon()
    {
        return m_LogonInfo;
    }
    public PropertyBag getUID()
    {
    	if(m_UID == null)
    		m_UID = new PropertyBag();
        return m_UID;
    }
    public void save(XMLWriter xmlWriter, XMLSerializationContext context) throws IOException{
        // Root-level form: the header attributes come from the class name, while the element
        // itself is written under a fixed name.
        String rootName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        Properties xmlProps = XMLSerializationHelper.getHeaderAttributes(rootName); 
        xmlWriter.writeStartElement("CrystalAnalysis.AttachedDataDocumentRequest",xmlProps);
        saveContents(xmlWriter, context);
        xmlWriter.writeEndElement("CrystalAnalysis.AttachedDataDocumentRequest");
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
        // Writes the fields directly rather than through the getters, so an unset UID or stream
        // goes out as null, not as an empty default. These element names must match the ones
        // createMember recognises.
        xmlWriter.writeObjectElement(m_UID, "UID", context);
        xmlWriter.writeObjectElement((IXMLSerializable) m_ByteStream, "ObjectBytes", context);
        xmlWriter.writeObjectElement((IXMLSerializable) m_LogonInfo, "RepositoryLogon", context);
    }

	public void setByteStream(IByteArray byteStream)
    {
        m_ByteStream = byteStream;
    }
	
    public void setRepositoryLogon(IRepositoryLogonInfo rLogon)
    {
        m_LogonInfo = rLogon;
    }

    public void setUID(PropertyBag UID)
    {
        m_UID = UID;
    }

    private PropertyBag m_UID;
    private IByteArray m_ByteStream;
    private IRepositoryLogonInfo m_LogonInfo;
    
    public AttachedDataDocumentRequest()
    {
        m_UID = null;
        m_ByteStream = null;
        m_LogonInfo = null;
    }
}
