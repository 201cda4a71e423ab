package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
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
 * An <code>IFieldLink</code> object represents the linking relationship between two
 * <code>Field</code> objects. You can examine this link relationship via properties.
 * Corresponding set methods are used to change the relationship.
 */
public class FieldLink implements IXMLSerializable, IFieldLink, IClone
{
    /**
     * Default Constructor
     */
    public FieldLink()
    {
    }

    /**
     * Copy Constructor
     * 
     * @param src Field link to copy
     */
    public FieldLink(IFieldLink src)
    {
        // Makes a deep copy, so the new link gets its own clones of both end fields; a null src
        // throws NullPointerException.
        src.copyTo(this, true);
    }

    /**
     * Creates a deep or shallow copy of the <code>FieldLink</code> object.
     * 
     * @param iDeep If .true., a deep copy will be made; if .false., a shallow copy will be made.
     * @return The copied <code>FieldLink</code> object.
     */
    public Object clone(boolean iDeep)
    {
        // Clones are always plain FieldLink, so a subclass gets no extra state copied unless it
        // overrides this.
        IFieldLink table_join = new FieldLink();
        this.copyTo(table_join, iDeep);
        return table_join;
    }

    /**
     * Copies internal members to <code>oDest</code>.
     * 
     * @param oDest The destination collection.
     * @param iDeep If true, a deep copy of the internal object is made, i.e., for a collection,
     *            items in the source collection will also be cloned; otherwise, a shallow copy of
     *            the internal object is made, i.e., for a collection, the items in the source
     *            collection will be shared with the destination collection.
     * @throws ReportSDKNullPointerException if <code>oDest</code> is <code>null</code>.
     * @throws ReportSDKClassCastException if <code>oDest</code> is not an <code>IFieldLink</code>.
     */
    public void copyTo(Object oDest, boolean iDeep)
    {
        if (oDest == null)
            throw new ReportSDKNullPointerException("CRSDK00001349");

        if (!(oDest instanceof IFieldLink))
            throw new ReportSDKClassCastException("CRSDK00001904");

        IFieldLink spFieldLink = (IFieldLink) oDest;

        // A null end field is passed through as null, and a shallow copy shares the same field
        // objects with the source.
        if (m_FromField != null && iDeep)
            spFieldLink.setFromField((IField) m_FromField.clone(iDeep));
        else
            spFieldLink.setFromField(m_FromField);

        if (m_ToField != null && iDeep)
            spFieldLink.setToField((IField) m_ToField.clone(iDeep));
        else
            spFieldLink.setToField(m_ToField);
        // Always copied as the same shared instance; it is never null here because setLinkOperator
        // rejects null.
        spFieldLink.setLinkOperator(m_LinkOperator);
    }

    /**
     * This method is called during object DeSerialization. It creates the member object to be
     * DeSerialized (read) from the XML file.
     * 
     * @param eleName element name
     * @param attrs SAX attributes
     * @param ctxt Serialization context
     * @param objState Object state map
     * @param bLoaded The bit set which contains the property attribute (if any) of this data
     *            member.
     * @return The newly instantiated member object.
     */
    public Object createMember(java.lang.String eleName,
                               Attributes attrs,
                               XMLSerializationContext ctxt,
                               Map objState,
                               boolean[] bLoaded)
    {
        // A null result leaves the current end field unchanged rather than clearing it.
        Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);

        if (eleName.equals("FromField"))
        {
            if (newObj != null)
                m_FromField = (IField) newObj;
        }
        else if (eleName.equals("ToField"))
        {
            if (newObj != null)
                m_ToField = (IField) newObj;
        }
        return newObj;
    } // createMember()

    /**
     * Notifies the end of the current element.
     * 
     * @param eleName Element name.
     * @param objState Object state map.
     */
    public void endElement(java.lang.String eleName, Map objState)
    {
        // Nothing to do here
    }

    /**
     * Gets the link operator which defines the relationship between the two <code>IField</code>
     * objects.
     * 
     * @return The link operator which defines the relationship between the two <code>IField</code>
     *         objects.
     */
    public FieldLinkOperator getLinkOperator()
    {
        return m_LinkOperator;
    }

    /**
     * Gets the "From" side <code>IField</code> object.
     * 
     * @return The "From" side <code>IField</code> object.
     */
    public IField getFromField()
    {
        return m_FromField;
    }

    /**
     * Gets the "To" side <code>IField</code> object.
     * 
     * @return The "To" side <code>IField</code> object.
     */
    public IField getToField()
    {
        return m_ToField;
    }

    /**
     * Determines whether the link passed-in has identical content. This comparison does not compare
     * any transient data members of the object, for instance, database connection pointers and
     * internal flags for optimization.
     * 
     * @param oSource The link to be compared.
     * @return .true. if it has the identical content; .false. otherwise.
     */
    public boolean hasContent(Object oSource)
    {
        if (oSource == null)
            return false;
        if (!(oSource instanceof IFieldLink))
            return false;
        IFieldLink realSrcFieldLink = (IFieldLink) oSource;

        // Operators are shared constant instances, so comparing by reference is enough.
        if (m_LinkOperator != realSrcFieldLink.getLinkOperator())
            return false;

        // Direction matters: a link with its two ends swapped does not have the same content.
        if (!CloneUtil.hasContent(m_FromField, realSrcFieldLink.getFromField()))
            return false;

        if (!CloneUtil.hasContent(m_ToField, realSrcFieldLink.getToField()))
            return false;

        return true;
    }

    /**
     * This method is called during DeSerialization. It reads simple data members from the XML
     * data stream.
     * 
     * @param eleName element name
     * @param val value string
     * @param attrs SAX attributes
     * @param objState Object state map
     */
    public void readElement(java.lang.String eleName,
                            java.lang.String val,
                            Attributes attrs,
                            Map objState)
    {
        if (eleName.equals("LinkOperator"))
        {
            // An unknown operator name throws; there is no fallback to the default equalLink.
            m_LinkOperator = FieldLinkOperator.from_string(val);
        }
    }

    /**
     * Serialization method that writes the object data to the XML file.
     * 
     * @param w XML file writer.
     * @param ctxt Serialization context.
     */
    public void save(XMLWriter w, XMLSerializationContext ctxt) throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        java.util.Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);

        // Wraps the contents in a fixed "PriteRio.FieldLink" root element with header
        // attributes built from the class name.
        w.writeStartElement("PriteRio.FieldLink", attrs);
        saveContents(w, ctxt);
        w.writeEndElement("PriteRio.FieldLink");
    }

    /**
     * Serialization method that writes the object data to the XML file.
     * 
     * @param w XML file writer.
     * @param tag starting tag of the writing data
     * @param ctxt Serialization context.
     */
    public void save(XMLWriter w, String tag, XMLSerializationContext ctxt) throws IOException
    {
        // Used when the link is nested inside another object, so the caller picks the tag;
        // FieldLinks passes "FieldLink".
        w.writeStartObjectElement(tag, "2", this, ctxt);
        saveContents(w, ctxt);
        w.writeEndElement(tag);
    }

    /**
     * Saves the content inside of this link element. Useful when the derived class wants to add its
     * attributes
     * 
     * @param w the writer object to write to.
     * @param ctxt The serialization context.
     */
    public void saveContents(XMLWriter w, XMLSerializationContext ctxt) throws IOException
    {
        // Each end field must also be IXMLSerializable, or this cast throws ClassCastException.
        w.writeObjectElement((IXMLSerializable) this.getFromField(), "FromField", ctxt);
        w.writeObjectElement((IXMLSerializable) this.getToField(), "ToField", ctxt);
        w.writeEnumElement("LinkOperator", m_LinkOperator, null);
    }

    /**
     * Sets the link operator which defines the relationship between two <code>IField</code>
     * objects.
     * 
     * @param eValue The link operator which defines the relationship between two <code>IField</code>
     *            objects.
     */
    public void setLinkOperator(FieldLinkOperator eValue)
    {
        // A null operator is rejected, so getLinkOperator never returns null.
        if (eValue == null)
            throw new ReportSDKIllegalArgumentException("CRSDK00001905");
        m_LinkOperator = eValue;
    }

    /**
     * Sets the "From" side <code>IField</code>.
     * 
     * @param lpEntry The "From" side <code>IField</code> to be assigned.
     */
    public void setFromField(IField lpEntry)
    {
        m_FromField = lpEntry;
    }

    /**
     * Sets the "To" side <code>IField</code>.
     * 
     * @param  lpEntry The "To" side <code>IField</code> to be assigned.
     */
    public void setToField(IField lpEntry)
    {
        m_ToField = lpEntry;
    }

    /**
     * Notifies the beginning of the element. This is not used by the <code>FieldLink</code> class.
     * 
     * @param eleName Element name.
     * @param objState Object state map.
     * @param attrs SAX attributes.
     */
    public void startElement(String eleName, Map objState, org.xml.sax.Attributes attrs)
    {
        // Nothing to do here
    }

    ////////////////////////////////////////////////////////////////////
    // DATA MEMBER
    ////////////////////////////////////////////////////////////////////

    private IField m_FromField = null;
    private IField m_ToField = null;
    /**
     * A new link uses equalLink until another operator is set.
     */
    private FieldLinkOperator m_LinkOperator = FieldLinkOperator.equalLink;

} // class FieldLink
