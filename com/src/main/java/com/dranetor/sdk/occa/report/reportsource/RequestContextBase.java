/*
 * Holds the three values every request context shares: report state info, a client capability
 * property bag and a fetch-from-server flag. It implements copying, comparison and XML reading and
 * writing for them. copyTo and the copy constructor both go through copyBase, which clones the two
 * objects only on a deep copy and only when they are non-null, and always copies the flag.
 * Subclasses call super first in copyTo, hasContent, createMember and saveContents, so these
 * fields are handled before theirs. On reading, createMember takes the two child objects by tag
 * and readElement takes the flag from its text.
 */
package com.dranetor.sdk.occa.report.reportsource;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * What every request context carries: the report state, the client's capabilities and whether to
 * fetch from the server. Subclasses add their own fields and call these members through super.
 */
public abstract class RequestContextBase implements IRequestContextBase, IClone, IXMLSerializable
{
    /**
     * Defaults are no state info, no capability and a false flag. A copy made from a null src
     * keeps them.
     */
    private IReportStateInfo m_ReportStateInfo = null;
    private PropertyBag m_ClientCapability = null;
    private boolean m_FetchFromServer = false;

    /**
     * These names are used both when saving and when matching elements on read, so renaming one
     * stops saved data from loading into that field.
     */
    private static final String XML_TAG_ReportStateInfo = "ReportStateInfo";
    private static final String XML_TAG_ClientCapability = "ClientCapability";
    private static final String XML_TAG_FetchFromServer = "FetchFromServer";

    public RequestContextBase()
    {
    }

    /**
     * Copies the base fields of src deeply; a null src leaves the defaults.
     */
    public RequestContextBase(RequestContextBase src)
    {
        // A null src is skipped here, where copyTo would throw.
        if (src != null)
        {
            // The copy constructor always copies deeply, so the new object shares neither the
            // state info nor the capability bag with src.
            copyBase(src, this, true);
        }
    }

    public IReportStateInfo getReportStateInfo()
    {
        return m_ReportStateInfo;
    }

    public void setReportStateInfo(IReportStateInfo reportStateInfo)
    {
        m_ReportStateInfo = reportStateInfo;
    }

    public PropertyBag getClientCapability()
    {
        return m_ClientCapability;
    }

    public void setClientCapability(PropertyBag clientCapability)
    {
        m_ClientCapability = clientCapability;
    }

    public boolean getFetchFromServer()
    {
        return m_FetchFromServer;
    }

    public void setFetchFromServer(boolean fetchFromServer)
    {
        m_FetchFromServer = fetchFromServer;
    }

    /**
     * Copies the base fields into any IRequestContextBase; this class's own copy (and so the
     * subclasses') is always of the base fields first.
     */
    public void copyTo(Object destObject, boolean deepCopy)
    {
        // Both checks run before any field is written, so a failed call leaves the destination
        // unchanged.
        if (destObject == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00002654");
        }
        if (!(destObject instanceof IRequestContextBase))
        {
            throw new ReportSDKClassCastException("CRSDK00002655");
        }
        // Subclasses call this first and then add their own fields, so the base fields are always
        // copied before theirs.
        copyBase(this, (IRequestContextBase) destObject, deepCopy);
    }

    private static void copyBase(RequestContextBase src, IRequestContextBase dest, boolean deepCopy)
    {
        IReportStateInfo stateInfo = src.m_ReportStateInfo;
        PropertyBag capability = src.m_ClientCapability;
        // Only a non-null value is cloned, and only on a deep copy. A shallow copy, or a null
        // value, passes the same reference to the destination.
        if (stateInfo != null && deepCopy)
        {
            dest.setReportStateInfo((IReportStateInfo) stateInfo.clone(deepCopy));
        }
        else
        {
            dest.setReportStateInfo(stateInfo);
        }
        if (capability != null && deepCopy)
        {
            dest.setClientCapability((PropertyBag) capability.clone(deepCopy));
        }
        else
        {
            dest.setClientCapability(capability);
        }
        // The flag is a primitive, so it is copied by value in both modes.
        dest.setFetchFromServer(src.m_FetchFromServer);
    }

    public boolean hasContent(Object obj)
    {
        // Null and any object outside IRequestContextBase count as not matching.
        if (!(obj instanceof IRequestContextBase))
        {
            return false;
        }
        IRequestContextBase other = (IRequestContextBase) obj;
        // Both objects must pass CloneUtil.hasContent and the flags must be equal. Any one
        // difference gives false.
        return CloneUtil.hasContent(m_ReportStateInfo, other.getReportStateInfo())
            && CloneUtil.hasContent(m_ClientCapability, other.getClientCapability())
            && m_FetchFromServer == other.getFetchFromServer();
    }

    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
        // An object is created for every child element, whatever its tag. Only the two tags below
        // keep it in a field, but the caller gets it either way, and a subclass can store it under
        // its own tag.
        Object newObject = ClassFactory.createObject(attrs, ctxt, bLoaded);
        if (eleName.equals(XML_TAG_ReportStateInfo))
        {
            m_ReportStateInfo = (IReportStateInfo) newObject;
        }
        else if (eleName.equals(XML_TAG_ClientCapability))
        {
            m_ClientCapability = (PropertyBag) newObject;
        }
        return newObject;
    }

    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        // Other simple elements are ignored. The flag's text is parsed by
        // XMLConverter.getBooleanValue.
        if (eleName.equals(XML_TAG_FetchFromServer))
        {
            m_FetchFromServer = XMLConverter.getBooleanValue(sVal);
        }
    }

    /**
     * Nothing happens at the start or end of an element. Fields are filled only in createMember
     * and readElement.
     */
    public void startElement(String eleName, Map objState, Attributes attrs)
    {
    }

    public void endElement(String eleName, Map objState)
    {
    }

    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
    {
        // Opens an element under the tag the caller chooses, so a parent can save this object as a
        // member under any name.
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    /**
     * Writes three elements in this order: state info, capability, flag. Subclass overrides append
     * their own elements after these.
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeObjectElement((IXMLSerializable) m_ReportStateInfo, XML_TAG_ReportStateInfo, ctxt);
        writer.writeObjectElement(m_ClientCapability, XML_TAG_ClientCapability, ctxt);
        writer.writeBooleanElement(XML_TAG_FetchFromServer, m_FetchFromServer, null);
    }
}
