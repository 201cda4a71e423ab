package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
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
 * Holds the hierarchical grouping settings of a report. It can be cloned through copyTo and read
 * from or written to XML through the IXMLSerializable callbacks.
 */
public class HierarchicalOptions implements IHierarchicalOptions, IClone, IXMLSerializable
{
    /**
     * Defaults apply until a setter, copyTo or XML load overwrites them: grouping type 0, indent
     * 1440, missing-node behaviour 0, and no parent ID field.
     */
    private int m_groupingType = 0;
    private IField m_ParentIDField = null;
    private int m_GroupIndent = 1440;
    private int m_MissingExternalNodesBehavour = 0;

    /**
     * Makes a deep copy by letting the source write into this object, so a null source throws
     * NullPointerException.
     */
    public HierarchicalOptions(IHierarchicalOptions src)
    {
            src.copyTo(this, true);
    }

    public HierarchicalOptions()
    {
    }

    /**
     * {@inheritDoc}
     */
    public Object clone(boolean deepClone)
    {
        // Creates a fresh instance with default values, then lets copyTo overwrite every field, so
        // the clone never keeps any state of its own.
        IHierarchicalOptions hierarchicalOptions = new HierarchicalOptions();
        copyTo(hierarchicalOptions, deepClone);
        return hierarchicalOptions;
    }

    /**
     * {@inheritDoc}
     */
    public void copyTo(Object destObject, boolean deepCopy)
    {
        // A null destination also fails this check, because instanceof is false for null.
        if(!(destObject instanceof IHierarchicalOptions))
        {
            throw new ReportSDKClassCastException("CRSDK00001938");
        }
        IHierarchicalOptions destHierarchicalOptions = (IHierarchicalOptions)destObject;
        destHierarchicalOptions.setHierarchicalGroupingType(m_groupingType);
        destHierarchicalOptions.setGroupIndent(m_GroupIndent);
        // The parent field is cloned only for a deep copy with a non-null field. A shallow copy
        // shares the same IField reference, and null passes through unchanged.
        if(m_ParentIDField != null && deepCopy)
        {
            destHierarchicalOptions.setParentIDField((IField)m_ParentIDField.clone(deepCopy));
        }
        else
        {
            destHierarchicalOptions.setParentIDField(m_ParentIDField);
        }
        // Copied last. A copy of this object carries all four option values.
        destHierarchicalOptions.setExternalHierarchyMissingNodeBehaviour(m_MissingExternalNodesBehavour);
    }

    /* (non-Javadoc)
     * @see com.dranetor.sdk.occa.report.lib.IClone#hasContent(java.lang.Object)
     */
    public boolean hasContent(Object srcHierarchicalOptions)
    {
        // A null or foreign-typed argument never matches. Otherwise every scalar option must be
        // equal before the parent fields are compared.
        if(srcHierarchicalOptions == null)
        {
            return false;
        }
        if(!(srcHierarchicalOptions instanceof IHierarchicalOptions))
        {
            return false;
        }
        IHierarchicalOptions hierarchicalOptions = (IHierarchicalOptions) srcHierarchicalOptions;
        if(m_groupingType != hierarchicalOptions.getHierarchicalGroupingType()){
            return false;
        }
        if (m_GroupIndent != hierarchicalOptions.getGroupIndent()) 
        {
            return false;
        }
        if(m_MissingExternalNodesBehavour != hierarchicalOptions.getExternalHierarchyMissingNodeBehaviour())
        {
        	return false;
        }
        if(!CloneUtil.hasContent(m_ParentIDField, hierarchicalOptions.getParentIDField()))
        {
            return false;
        }

        return true;
    }

    /**
     * {@inheritDoc}
     */
    public void startElement(String eleName, Map objState, Attributes attrs)
    {
    }

    /**
    * {@inheritDoc}
    */
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt,  Map objState, boolean[] bLoaded)
    {
        // Any child element is instantiated, but only ParentIDField is kept. The cast throws
        // ClassCastException if that element does not build an IField.
        Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
        if (eleName.equals("ParentIDField") && newObj != null)
        {
            m_ParentIDField = (IField)newObj;
        }
        return newObj;
    }

    /**
     * {@inheritDoc}
     */
    public void endElement(String eleName, Map objState)
    {
    }

    /**
    * {@inheritDoc}
    */
   public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
   {
       // Only these two elements are parsed here; the parent field arrives through createMember.
       // Non-numeric text throws NumberFormatException.
       if(eleName.equals("GroupingType") || eleName.equals("GroupType"))
           m_groupingType = Integer.valueOf(sVal).intValue();
       if(eleName.equals("GroupIndent"))
           m_GroupIndent = Integer.valueOf(sVal).intValue();
    }

    /**
     * {@inheritDoc}
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // The element type name comes from the runtime class, so a subclass writes its own class
        // name into the header.
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement("PriteRio.HierarchicalOptions", attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement("PriteRio.HierarchicalOptions");
    }

    /**
     * {@inheritDoc}
     */
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
    {
        // Writes the same child elements as save(writer, ctxt), but under the tag the caller
        // chooses.
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    /**
     * Writes the option values as child elements.
     *
     * @param writer
     * @param ctxt
     * @throws IOException
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
        // Child elements are written in this order: grouping type, indent, then parent field.
        writer.writeIntElement("GroupingType", m_groupingType, null);
        writer.writeIntElement("GroupIndent", m_GroupIndent, null);
        // The cast throws ClassCastException if the parent field does not also implement
        // IXMLSerializable.
        writer.writeObjectElement((IXMLSerializable)m_ParentIDField, "ParentIDField", ctxt);
    }    

    /**
     * Returns HierarchicalGroupingType for this option.
     * <p>
     * Type(s): Int32;
     * <p>
     *
     * @return int  HierarchicalGroupingType
     */
    public int getHierarchicalGroupingType()
    {
        return m_groupingType;
    }

    /** Sets HierarchicalGroupingType for this option. */
    public void setHierarchicalGroupingType(int groupingType)
    {
        m_groupingType = groupingType;
    }

    /**
     * Returns ParentIDField for this option.
     * <p>
     * Type(s): IField;
     * <p>
     *
     * @return {@link IField}  ParentIDField
     */
    public IField getParentIDField()
    {
        return m_ParentIDField;
    }

    /**
     * Returns GroupIndent for this option.
     * <p>
     * Type(s): Int32;
     * <p>
     *
     * @return int  GroupIndent
     */
    public int getGroupIndent()
    {
        return m_GroupIndent;
    }

    /** Sets ParentIDField for this option. */
    public void setParentIDField(IField parentField)
    {
        // Stores the caller's reference without copying it, so later changes to that field show
        // through here.
        m_ParentIDField = parentField;
    }

    /**
     * Sets GroupIndent for this option.
     *
     * @param groupIndent
     */
    public void setGroupIndent(int groupIndent)
    {
        m_GroupIndent = groupIndent;
    }

    /**
     * Set value that determines the missing node behaviour of External [Pre=Built/Ragged] hierarchy.
     * @param bMissingNodeBehaviour int value that determines the missing node behaviour of External [Pre=Built/Ragged] hierarchy.
     * values are according to ExternalHierarchyMissingNodeBehaviour class.
     * {@link ExternalHierarchyMissingNodeBehaviour#EXCLUDE_INCOMPLETE_HIERARCHIES} or {@link ExternalHierarchyMissingNodeBehaviour#REPLACE_WITH_PARENT}
     */
    public void setExternalHierarchyMissingNodeBehaviour(int bMissingNodeBehaviour)
    {
    	// No range check is made here. Any int is stored as given.
    	m_MissingExternalNodesBehavour = bMissingNodeBehaviour;
    }

    /**
     * Get value that determines the missing node behavious of External [Pre=Built/Ragged] hierarchy.
     * @return int value that determines the missing node behaviour of External [Pre=Built/Ragged] hierarchy.
     * values are according to ExternalHierarchyMissingNodeBehaviour class.
     */
    public int getExternalHierarchyMissingNodeBehaviour()
    {
    	return m_MissingExternalNodesBehavour;
    }
}
