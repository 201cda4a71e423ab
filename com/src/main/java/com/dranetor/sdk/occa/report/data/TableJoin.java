package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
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
 * A relationship between two tables.
 * 
 * @see ITableJoin
 * 
 */
public class TableJoin implements IXMLSerializable, ITableJoin, IClone
{

    // ---------------------------------------------------
    // instance attributes
    // ---------------------------------------------------
    //
    // the table alias in the TablesCollections that works as the source
    // table in this join condition
    private String m_SourceTableAlias = null;

    //
    // the table alias in the TablesCollections that works as the target
    // table in this join condition
    private String m_TargetTableAlias = null;

    //
    // the collections of field links binding the two tables together
    private FieldLinks m_FieldLinks = null;

    //
    // join operator between the two tables
    private TableJoinOperator m_JoinOperator = TableJoinOperator.innerJoin;

    //
    // is the join enforced?
    private TableJoinEnforced m_EnforceJoin = TableJoinEnforced.notEnforced;

    // ---------------------------------------------------
    // instance methods
    // ---------------------------------------------------
    //
    // the copy constructor
    public TableJoin(ITableJoin src)
    {
        // This is a deep copy from src. copyTo casts the destination to TableJoin, so src's copyTo
        // must accept a TableJoin destination.
        src.copyTo(this, true);
    }

    //
    // the default constructor
    public TableJoin()
    {
    }

    // ------------------------------------
    // interface: IClone
    // ------------------------------------
    /**
     * Clones this object using either a shallow or deep copy.
     * 
     * @param bCopyProperties
     *            True is doing a deep copy, so you can guarantee the clone's properties are not changed if
     *            the original's are changed (and vice versa). False is doing a shallow copy, which creates
     *            a flyweight for the contained objects.
     * @return the newly cloned object.
     */
    public Object clone(boolean bCopyProperties)
    {
        // The join operator defaults to inner and enforcement to not enforced until copyTo
        // overwrites them.
        ITableJoin tableJoin = new TableJoin();
        this.copyTo(tableJoin, bCopyProperties);
        return tableJoin;
    }

    /**
     * Copies this object to a destination object.
     * 
     * @param destObject
     *            The destination object.
     * @param bCopyProperties
     *            True is doing a deep copy, so you can guarantee the clone's properties are not changed if
     *            the original's are changed (and vice versa). False is doing a shallow copy, which creates
     *            a flyweight for the contained objects.
     */
    public void copyTo(Object destObject, boolean bCopyProperties)
    {
        if (destObject == null)
            throw new ReportSDKNullPointerException("CRSDK00001370");

        // A destination that is not a TableJoin fails here with a ClassCastException from the
        // cast, not a report SDK exception.
        TableJoin destTableJoin = (TableJoin) destObject;
        destTableJoin.setSourceTableAlias(m_SourceTableAlias);
        destTableJoin.setTargetTableAlias(m_TargetTableAlias);

        // Field links are deep copied only when they exist and a deep copy is asked for. In every
        // other case the reference is shared, which includes copying a null.
        if ((m_FieldLinks != null) && bCopyProperties)
        {
            // Calling destTableJoin.getFieldLinks() creates an empty FieldLinks on the destination
            // if it had none, so canCopyTo is never given a null destination.
            if (CloneUtil.canCopyTo(m_FieldLinks, destTableJoin.getFieldLinks()))
                m_FieldLinks.copyTo(destTableJoin.getFieldLinks(), bCopyProperties);
            else
                destTableJoin.setFieldLinks((FieldLinks) m_FieldLinks
                    .clone(bCopyProperties));
        }
        else
            destTableJoin.setFieldLinks(m_FieldLinks);

        // setJoinOperator rejects null. m_JoinOperator can become null only if from_string
        // returned null, which it never does, so this call succeeds.
        destTableJoin.setJoinOperator(m_JoinOperator);
        destTableJoin.setEnforceJoin(m_EnforceJoin);
    }

    // ------------------------------------
    // interface: IXMLSerializable
    // ------------------------------------
    /**
     * Creates a member object of this object while loading from XML.
     * 
     * @param eleName
     *            The name of the element.
     * @param attrs
     *            The attributes of the element.
     * @param objState
     *            States of this object.
     * @param ctxt
     *            The current XML serialization context.
     * @param bLoaded
     *            The bLoaded array.
     * @return The created member object.
     */
    public Object createMember(String eleName, Attributes attrs,
        XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
        // The object is created from the element's attributes. Only a non-null FieldLinks element
        // replaces the current links; a null result leaves the existing links as they are.
        Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);

        if (eleName.equals("FieldLinks"))
        {
            // newObj could be null
            if (newObj != null)
                this.m_FieldLinks = (FieldLinks) newObj;
        }

        return newObj;
    }

    public void endElement(String eleName, Map objState)
    {
        //
        // do nothing
    }

    /**
     * The getter method for the JoinOperator field.
     * 
     * @return The m_joinOperator member.
     */
    public TableJoinOperator getJoinOperator()
    {
        return m_JoinOperator;
    }

    /**
     * Accesses the associated field links so that you can navigate through them. If the current object
     * doesn't have any field links object, one is created.
     * 
     * @return The FieldLink object created for this join.
     */
    public FieldLinks getFieldLinks()
    {
        // The links are created lazily, so this getter never returns null. Calling it changes
        // state, because it stores a new empty collection.
        if (m_FieldLinks == null)
        {
            // if there is not fieldlinks yet, create one for caller.
            m_FieldLinks = new FieldLinks();
        }

        return m_FieldLinks;
    }

    /**
     * Retrieves the alias of the first table being joined.
     * 
     * @return The m_sourceTableAlias member.
     * @see ITableJoin#setSourceTableAlias(String)
     */
    public String getSourceTableAlias()
    {
        return m_SourceTableAlias;
    }

    /**
     * Retrieves the m_enforceJoin member.
     * 
     * @return The m_enforceJoin member.
     * @see ITableJoin#setEnforceJoin(TableJoinEnforced)
     */
    public TableJoinEnforced getEnforceJoin()
    {
        return m_EnforceJoin;
    }

    /**
     * Retrieves the alias of the second table being joined.
     * 
     * @return The m_targetTableAlias member.
     * @see ITableJoin#setTargetTableAlias(String)
     */
    public String getTargetTableAlias()
    {
        return m_TargetTableAlias;
    }

    /**
     * Determines if this table join has the same content as the one passed in.
     * 
     * @param srcTableJoin
     *            The table join that you're comparing.
     */
    public boolean hasContent(Object srcTableJoin)
    {
        if (srcTableJoin == null)
            return false;

        if (!(srcTableJoin instanceof ITableJoin))
            return false;

        ITableJoin realSrcTableJoin = (ITableJoin) srcTableJoin;

        // compare primitive data type
        if (this.m_JoinOperator != realSrcTableJoin.getJoinOperator())
            return false;

        // Operators and enforcement are shared singleton instances, so reference comparison is
        // enough.
        if (this.m_EnforceJoin != realSrcTableJoin.getEnforceJoin())
            return false;

        // compare strings, ignoring case
        if (!CloneUtil.equalStringsIgnoreCase(this.m_SourceTableAlias, realSrcTableJoin
            .getSourceTableAlias()))
            return false;

        // Aliases match without regard to case, and two nulls count as equal.
        if (!CloneUtil.equalStringsIgnoreCase(this.m_TargetTableAlias, realSrcTableJoin
            .getTargetTableAlias()))
            return false;

        // compare object
        if (!CloneUtil.hasContent(this.getFieldLinks(), realSrcTableJoin.getFieldLinks()))
            return false;

        return true;
    }

    /**
     * @param eleName
     *            The current tag.
     * @param sVal
     *            The value of tag.
     * @param eleAttrs
     *            Any attributes assoc. with eleName.
     * @param objState
     *            Any additional data structure sent through the start/end and read element methods.
     * @see IXMLSerializable#readElement(java.lang.String,java.lang.String,org.xml.sax.Attributes,java.util.Map)
     */
    public void readElement(String eleName, String sVal, Attributes eleAttrs, Map objState)
    {
        // Unknown element names are ignored. An unrecognised operator or enforcement string throws
        // an index exception from from_string.
        if (eleName.equals("SourceTableAlias"))
            m_SourceTableAlias = sVal;

        else if (eleName.equals("TargetTableAlias"))
            m_TargetTableAlias = sVal;

        else if (eleName.equals("JoinOperator"))
            m_JoinOperator = TableJoinOperator.from_string(sVal);

        else if (eleName.equals("EnforceJoin"))
            m_EnforceJoin = TableJoinEnforced.from_string(sVal);
    }

    /**
     * Don't use - called when serializing this object.
     * 
     * @see com.dranetor.xml.serialization.IXMLSerializable#save(com.dranetor.xml.serialization.XMLWriter,
     *      com.dranetor.xml.serialization.XMLSerializationContext)
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement("PriteRio.TableJoin", attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement("PriteRio.TableJoin");

    }

    /**
     * Don't use - called when serializing this object.
     * 
     * @see com.dranetor.xml.serialization.IXMLSerializable#save(com.dranetor.xml.serialization.XMLWriter,
     *      java.lang.String, com.dranetor.xml.serialization.XMLSerializationContext)
     */
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
            throws IOException
    {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    /**
     * Writes out the properties of this table join.
     * 
     * @param writer
     *            The writer handling the serializtion.
     * @param ctxt
     *            The context surrounding the serialization.
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
            throws IOException
    {
        // Elements are written in the same order readElement and createMember accept them; the
        // field links are written last, as an object element.
        writer.writeTextElement("SourceTableAlias", m_SourceTableAlias, null);
        writer.writeTextElement("TargetTableAlias", m_TargetTableAlias, null);
        writer.writeEnumElement("JoinOperator", m_JoinOperator, null);
        writer.writeEnumElement("EnforceJoin", m_EnforceJoin, null);
        writer.writeObjectElement(m_FieldLinks, "FieldLinks", ctxt);

    }

    /**
     * Sets the m_joinOperator member.
     * 
     * @param joinOperator
     *            the join operator you want to set.
     * @see ITableJoin#getJoinOperator()
     */
    public void setJoinOperator(TableJoinOperator joinOperator)
    {
        // Null is rejected so that the operator stays non-null for hasContent and saving.
        if (joinOperator == null)
            throw new ReportSDKIllegalArgumentException("CRSDK00002014");

        m_JoinOperator = joinOperator;
    }

    /**
     * Set the fieldLinks to the table join
     * 
     * @param fieldLinks
     *            the fieldlinks object you want to set to the table join.
     * @see ITableJoin#getFieldLinks()
     */
    public void setFieldLinks(FieldLinks fieldLinks)
    {
        m_FieldLinks = fieldLinks;
    }

    /**
     * Set the source table alias name to the table join.
     * 
     * @param sSourceTableAlias
     *            the name of the source table
     * @see ITableJoin#getSourceTableAlias()
     */
    public void setSourceTableAlias(String sSourceTableAlias)
    {
        m_SourceTableAlias = sSourceTableAlias;
    }

    /**
     * Set the enforce setting of the table join.
     * 
     * @param enforceJoin
     *            the enforce setting to set to the table join
     * @see ITableJoin#getEnforceJoin()
     */
    public void setEnforceJoin(TableJoinEnforced enforceJoin)
    {
        // Unlike the operator setter, null is accepted here. A null value would then be compared
        // and saved as it is.
        m_EnforceJoin = enforceJoin;
    }

    /**
     * Set the target table alias name to the table join.
     * 
     * @param sTargetTableAlias
     *            the name of the target table
     * @see ITableJoin#getTargetTableAlias()
     */
    public void setTargetTableAlias(String sTargetTableAlias)
    {
        m_TargetTableAlias = sTargetTableAlias;
    }

    public void startElement(String eleName, Map objState, Attributes eleAttrs)
    {
        //
        // do nothing
    }
}
