/*
 * Extends the base request context with two more references, a totaller node ID and a subreport
 * request context, and carries them through copying, comparison and XML. The copy constructor,
 * copyTo and clone each let RequestContextBase copy its fields first and then copy these two
 * through copyOwn. copyOwn clones a value only on a deep copy, and only when that value implements
 * IClone. hasContent chains to the base check in the same way. Saving writes the base elements
 * before these two, and reading fills all of them back through createMember by tag name.
 */
package com.dranetor.sdk.occa.report.reportsource;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * A request context that may point into a subreport and at a node of the group tree; the base of
 * the page, totaller, find-group and export-info contexts.
 */
public class RequestContext extends RequestContextBase implements IRequestContext, IClone, IXMLSerializable
{
    /**
     * Both references stay null until they are set, copied from another context or read from XML.
     */
    private ITotallerNodeID m_TotallerNodeID = null;
    private ISubreportRequestContext m_SubreportRequestContext = null;

    /**
     * Element name used only by save below. The inherited save that takes a tag uses the caller's
     * tag instead.
     */
    private static final String XML_TAG = "PriteRio.RequestContext";
    private static final String XML_TAG_TotallerNodeID = "TotallerNodeID";
    private static final String XML_TAG_SubreportRequestContext = "SubreportRequestContext";

    public RequestContext()
    {
    }

    /**
     * Copies the fields of src deeply; a null src leaves the defaults.
     */
    public RequestContext(RequestContext src)
    {
        // The base constructor copies the report state, capability and flag deeply first, and it
        // also skips a null src.
        super(src);
        if (src != null)
        {
            // This object is the destination, so both values arrive through this class's setters
            // as deep clones, where they implement IClone.
            copyOwn(src, this, true);
        }
    }

    public ITotallerNodeID getTotallerNodeID()
    {
        return m_TotallerNodeID;
    }

    public void setTotallerNodeID(ITotallerNodeID totallerNodeID)
    {
        m_TotallerNodeID = totallerNodeID;
    }

    public ISubreportRequestContext getSubreportRequestContext()
    {
        return m_SubreportRequestContext;
    }

    public void setSubreportRequestContext(ISubreportRequestContext subreportRequestContext)
    {
        m_SubreportRequestContext = subreportRequestContext;
    }

    public Object clone(boolean deepClone)
    {
        // Always builds a plain RequestContext, even when called on a subclass, so the clone
        // carries only the fields this class and its base know.
        RequestContext requestContext = new RequestContext();
        copyTo(requestContext, deepClone);
        return requestContext;
    }

    /**
     * Copies the base fields into any request context, and the node and subreport context into an
     * IRequestContext.
     */
    public void copyTo(Object destObject, boolean deepCopy)
    {
        // The base copyTo throws on a null destination or one that is not an IRequestContextBase,
        // before anything here runs.
        super.copyTo(destObject, deepCopy);
        // A destination that is an IRequestContextBase but not an IRequestContext receives only
        // the base fields.
        if (destObject instanceof IRequestContext)
        {
            copyOwn(this, (IRequestContext) destObject, deepCopy);
        }
    }

    private static void copyOwn(RequestContext src, IRequestContext dest, boolean deepCopy)
    {
        ITotallerNodeID nodeID = src.m_TotallerNodeID;
        ISubreportRequestContext subreportContext = src.m_SubreportRequestContext;
        // On a shallow copy, or for a value that does not implement IClone, the destination shares
        // the same object. A null value fails instanceof, so null is passed on as null.
        dest.setTotallerNodeID(deepCopy && nodeID instanceof IClone
            ? (ITotallerNodeID) ((IClone) nodeID).clone(true) : nodeID);
        dest.setSubreportRequestContext(deepCopy && subreportContext instanceof IClone
            ? (ISubreportRequestContext) ((IClone) subreportContext).clone(true) : subreportContext);
    }

    public boolean hasContent(Object obj)
    {
        // Any object that is not an IRequestContext, or whose base fields do not match, is
        // rejected before the two own fields are looked at.
        if (!(obj instanceof IRequestContext) || !super.hasContent(obj))
        {
            return false;
        }
        IRequestContext other = (IRequestContext) obj;
        // Both references must also pass CloneUtil.hasContent against the other context's values.
        return CloneUtil.hasContent(m_TotallerNodeID, other.getTotallerNodeID())
            && CloneUtil.hasContent(m_SubreportRequestContext, other.getSubreportRequestContext());
    }

    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
        // The base creates an object for every child element and stores it itself when the tag is
        // one of its own. For example, a TotallerNodeID element passes the base checks unmatched
        // and is stored by the branch below.
        Object newObject = super.createMember(eleName, attrs, ctxt, objState, bLoaded);
        if (eleName.equals(XML_TAG_TotallerNodeID))
        {
            m_TotallerNodeID = (ITotallerNodeID) newObject;
        }
        else if (eleName.equals(XML_TAG_SubreportRequestContext))
        {
            m_SubreportRequestContext = (ISubreportRequestContext) newObject;
        }
        return newObject;
    }

    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // The header attributes come from the runtime class name, so a subclass saved this way is
        // labeled with its own type while the element name stays XML_TAG.
        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement(XML_TAG, attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement(XML_TAG);
    }

    /**
     * The inherited save that takes a tag also calls this override, so both save forms write the
     * base and own elements.
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // Base elements go first. Reading matches elements by tag name, so only the names must
        // stay in step with createMember.
        super.saveContents(writer, ctxt);
        // Casting a null reference succeeds, so an unset field reaches writeObjectElement as null.
        writer.writeObjectElement((IXMLSerializable) m_TotallerNodeID, XML_TAG_TotallerNodeID, ctxt);
        writer.writeObjectElement((IXMLSerializable) m_SubreportRequestContext, XML_TAG_SubreportRequestContext, ctxt);
    }
}
