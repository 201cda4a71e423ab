/*
 * Request message that carries a nested serializable object plus new and old alias strings, and is
 * written to and read from XML. One save overload writes a fixed root element with header
 * attributes derived from the class name, and the other writes a tagged object element. Both
 * delegate the body to saveContents, which writes the base class part first. On reading,
 * createMember builds nested objects and keeps the one under ReqObject, while readElement fills
 * the alias strings after the base class has seen each element.
 */
package com.dranetor.proxy.remoteagent;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Properties;

public class ModifyAliasRequest extends RequestBase
{
    private IXMLSerializable m_ReqObject = null;
    private java.lang.String m_NewAlias = null;
    private java.lang.String m_OldAlias = null;

    public ModifyAliasRequest()
    {
    }

    /**
     * ClassFactory builds an object for every child element and it is always returned, but only
     * the one under ReqObject is stored; the cast throws ClassCastException if that object is not
     * IXMLSerializable.
     */
    public java.lang.Object createMember(java.lang.String eleName, org.xml.sax.Attributes attrs, XMLSerializationContext ctxt, java.util.Map objState, boolean[] bLoaded)
    {
        Object newObject = ClassFactory.createObject(attrs, ctxt, bLoaded);
        if (eleName.equals("ReqObject"))
            m_ReqObject = (IXMLSerializable) newObject;

        return newObject;
    }

    public java.lang.String getNewAlias()
    {
        // Null is replaced by an empty string and the empty string is stored, so after this call
        // saveContents writes "" where it would otherwise pass null.
        if (m_NewAlias == null)
            m_NewAlias = "";

        return m_NewAlias;
    }

    public java.lang.String getOldAlias()
    {
        if (m_OldAlias == null)
            m_OldAlias = "";

        return m_OldAlias;
    }

    public IXMLSerializable getReqObject()
    {
        return m_ReqObject;
    }

    public void readElement(java.lang.String eleName, java.lang.String sVal, org.xml.sax.Attributes attrs, java.util.Map objState)
    {
        // The base class reads its elements first; element names other than NewAlias and OldAlias
        // leave both strings unchanged.
        super.readElement(eleName, sVal, attrs, objState);

        if (eleName.equals("NewAlias"))
            m_NewAlias = sVal;
        else
            if (eleName.equals("OldAlias"))
                m_OldAlias = sVal;
    }

    public void save(XMLWriter writer, XMLSerializationContext ctxt)
        throws IOException
    {
        final String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        final Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement("CrystalAnalysis.ModifyAliasRequest", attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement("CrystalAnalysis.ModifyAliasRequest");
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

        writer.writeObjectElement(m_ReqObject, "ReqObject", ctxt);
        writer.writeTextElement("NewAlias", m_NewAlias, null);
        writer.writeTextElement("OldAlias", m_OldAlias, null);
    }

    public void setNewAlias(java.lang.String newAlias)
    {
        m_NewAlias = newAlias;
    }

    public void setOldAlias(java.lang.String oldAlias)
    {
        m_OldAlias = oldAlias;
    }

    public void setReqObject(IXMLSerializable reqObject)
    {
        m_ReqObject = reqObject;
    }
}
