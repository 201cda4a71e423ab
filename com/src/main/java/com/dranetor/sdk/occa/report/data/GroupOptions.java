package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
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
 * GroupOptions contain the condition formulas and hierarchical options for a particular group.
 * 
 * @see IGroupOptions
 */
public class GroupOptions implements IGroupOptions, IClone, IXMLSerializable
{

    /**
     * Implement the copy constructor.
     * 
     * @param srcGroupOptions The source group to make a copy of.
     */
    public GroupOptions(IGroupOptions srcGroupOptions)
    {
        // Passing null as the source throws a NullPointerException from this call; otherwise the
        // new object gets a deep copy of the source's data.
        srcGroupOptions.copyTo(this, true);
    }

    /**
     * Implement the default constructor.
     */
    public GroupOptions()
    {
    }

    /**
     * clone this object
     * 
     * @param deepClone Are we cloning deeply?
     * @return The cloned object
     * @see com.dranetor.sdk.occa.report.lib.IClone
     * @see #copyTo
     */
    public Object clone(boolean deepClone)
    {
        // Cloning builds an empty instance and fills it through copyTo, so clone and copyTo always
        // copy the same way.
        IGroupOptions groupOptions = new GroupOptions();
        copyTo(groupOptions, deepClone);
        return groupOptions;
    }

    /**
     * copy this object's data into the destination object
     * 
     * @param destObject The destination object to copy contents to.
     * @param deepCopy Are we copying deeply?
     * @see #clone
     */
    public void copyTo(Object destObject, boolean deepCopy)
    {
        // destination object may not be null
        if (destObject == null)
            throw new ReportSDKNullPointerException("CRSDK00001355");
        // make sure we are copying to the correct interface
        if (!(destObject instanceof IGroupOptions))
        {
            throw new ReportSDKClassCastException("CRSDK00001932");
        }

        IGroupOptions destGroupOptions = (IGroupOptions)destObject;

        // copy the filters
        if (m_ConditionFormulas != null && deepCopy)
        {
            // On a deep copy, an existing destination collection is filled in place when CloneUtil
            // allows it; otherwise a fresh clone replaces it. A GroupOptions destination never
            // returns null here, because its getter creates an empty collection on demand.
            if (CloneUtil.canCopyTo(m_ConditionFormulas, destGroupOptions.getConditionFormulas()))
            {
                m_ConditionFormulas.copyTo(destGroupOptions.getConditionFormulas(), true);
            }
            else
            {
                destGroupOptions.setConditionFormulas((GroupOptionsConditionFormulas)m_ConditionFormulas.clone(deepCopy));
            }
        }
        else
        {
            // On a shallow copy, or when this object has no formulas, the destination gets this
            // same reference (or null), so later edits to the collection show in both objects.
            destGroupOptions.setConditionFormulas(m_ConditionFormulas);
        }

        // Unlike the condition formulas, hierarchical options are not created on demand, so the
        // destination getter below may return null.
        if (m_HierarchicalOptions != null && deepCopy)
        {
            if (CloneUtil.canCopyTo(m_HierarchicalOptions, destGroupOptions.getHierarchicalOptions()))
            {
                m_HierarchicalOptions.copyTo(destGroupOptions.getHierarchicalOptions(), true);
            }
            else
            {
                destGroupOptions.setHierarchicalOptions((IHierarchicalOptions)m_HierarchicalOptions.clone(deepCopy));
            }
        }
        else
        {
            // A shallow copy shares the reference. A null here clears the destination's options,
            // which also makes the destination no longer sorted hierarchically.
            destGroupOptions.setHierarchicalOptions(m_HierarchicalOptions);
        }

    }

    /**
     * @param sTag Element name that wraps this complex object
     * @param attrs Element attributes at the top level of the complex object
     * @param ctx Context from which to restore the complex object
     * @param objState per-object state data
     * @param bLoaded load flags passed on to the class factory
     * @return The sub object created for the element, or null if none could be created.
     * @see com.dranetor.xml.serialization.IXMLSerializable
     */
    public Object createMember(String sTag, Attributes attrs, XMLSerializationContext ctx, Map objState, boolean[] bLoaded)
    {
        // The object is created before the tag is checked and is returned for any tag, but only
        // the two known tags store it in this object.
        Object obj = ClassFactory.createObject(attrs, ctx, bLoaded);

        if (sTag.equals("ConditionFormulas"))
        {
            if (obj != null)
            {
                // An element under this tag must load as GroupOptionsConditionFormulas; any other
                // type throws ClassCastException.
                m_ConditionFormulas = (GroupOptionsConditionFormulas)obj;
            }
        }
        else if (sTag.equals("HierarchicalOptions"))
        {
            if (obj != null)
            {
                m_HierarchicalOptions = (IHierarchicalOptions)obj;
            }
        }
        return obj;
    }


    /**
     * Overrides base implementation
     * 
     * @param sTag Element name that wraps this complex object
     * @param objState per object saved state data, as provided by the start/end elements
     * @see com.dranetor.xml.serialization.IXMLSerializable
     */
    public void endElement(String sTag, Map objState)
    {

    }

    /**
     * Checks if these objects has the same content as another object
     * 
     * @param destObject The object to compare with
     * @return true if the two objects are equal
     * @see com.dranetor.sdk.occa.report.lib.IClone
     * @see #copyTo
     */
    public boolean hasContent(Object destObject)
    {
        if (destObject == null)
        {
            return false;
        }

        if (!(destObject instanceof IGroupOptions))
        {
            return false;
        }

        IGroupOptions groupOptions = (IGroupOptions)destObject;

        // The getter is used here, so a missing collection is compared as an empty one, and this
        // call creates it as a side effect.
        if (!CloneUtil.hasContent(getConditionFormulas(), groupOptions.getConditionFormulas()))
        {
            return false;
        }
        
        // The field is used directly, so a missing options object is compared as null.
        if (!CloneUtil.hasContent(m_HierarchicalOptions, groupOptions.getHierarchicalOptions())) 
        {
            return false;
        }

        return true;
    }

    /**
     * Overrides base implementation
     * 
     * @param sTag Element name that wraps this complex object
     * @param sValue Element value, if this is not a complex object
     * @param attrs Element attributes
     * @param objState per object saved state data
     * @see com.dranetor.xml.serialization.IXMLSerializable
     */
    public void readElement(String sTag, String sValue, Attributes attrs, Map objState)
    {

    }

    /**
     * Serialize
     * 
     * @param writer Writer to which to write the complex object
     * @param ctx Context to which to save this object
     * @throws java.io.IOException
     * @see com.dranetor.xml.serialization.IXMLSerializable
     */
    public void save(XMLWriter writer, XMLSerializationContext ctx) throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement("PriteRio.GroupOptions", attrs);

        saveContents(writer, ctx);

        writer.writeEndElement("PriteRio.GroupOptions");

    }

    /**
     * Serialize
     * 
     * @param writer Writer to which to write the complex object
     * @param osname Tag name which will wrap this complex object
     * @param ctxt Context to which to save this object
     * @throws java.io.IOException
     * @see com.dranetor.xml.serialization.IXMLSerializable
     */
    public void save(XMLWriter writer, String osname, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeStartObjectElement(osname, "2", this, ctxt);

        saveContents(writer, ctxt);

        writer.writeEndElement(osname);
    }

    /**
     * Save the children and children attributes
     * 
     * @param writer Writer to which to write the complex object
     * @param ctxt Context to which to save this object
     * @throws java.io.IOException
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // An empty collection is written exactly like a missing one. After reload the field stays
        // null, and the getter then returns a new empty collection.
        writer.writeObjectElement((m_ConditionFormulas != null && m_ConditionFormulas.count() > 0) ? m_ConditionFormulas : null,
            "ConditionFormulas", ctxt);

        // The options object must also implement IXMLSerializable, or saving throws
        // ClassCastException.
        writer.writeObjectElement((IXMLSerializable)m_HierarchicalOptions, "HierarchicalOptions", ctxt);
    }

    /**
     * Overrides base implementation
     * 
     * @param sTag Element name that wraps this complex object
     * @param objState per object saved state data
     * @param attrs Element attributes
     * @see com.dranetor.xml.serialization.IXMLSerializable
     */
    public void startElement(String sTag, Map objState, Attributes attrs)
    {

    }

    /**
     * Gets the filters collection for this group. The collection always returns a non-null object. If there are no
     * filters in the collection, it is empty.
     * 
     * @return The collection of filter. 
     * @see IGroupOptionsConditionFormulas 
     */
    public GroupOptionsConditionFormulas getConditionFormulas()
    {
        // This getter never returns null, but calling it can change the object by storing a new
        // empty collection.
        if (m_ConditionFormulas == null)
            m_ConditionFormulas = new GroupOptionsConditionFormulas();

        return m_ConditionFormulas;
    }

    /**
     * Set the collection of filters to the specified filter collection. If the specified collection is <b>null </b>,
     * this filter will have an empty filter collection!
     * 
     * @param conditionFormulas GroupOptionsConditionFormulas object.
     * @see IGroupOptionsConditionFormulas 
     */
    public void setConditionFormulas(GroupOptionsConditionFormulas conditionFormulas)
    {
        m_ConditionFormulas = conditionFormulas;
    }
    
    /**
     * Determines if this group is sorted hierarchically
     * @return true if the group is sorted hierarchically
     */
    public boolean isSortedHierarchically() 
    {
        // Hierarchical sorting depends only on whether an options object is set;
        // setHierarchicalOptions(null) turns it off.
        return m_HierarchicalOptions != null;
    }
    
    /**
     * Gets the hierarchical options object if the group is sorted hierarchically
     * @return the hierarchical options object if the group is sorted hierarchically
     *
     */
    public IHierarchicalOptions getHierarchicalOptions() 
    {
        return m_HierarchicalOptions;
    }

    /**
     * Sets the hierarchical options object
     * @param hierarchycalOptions the hierarchical options object
     *
     */
    public void setHierarchicalOptions(IHierarchicalOptions hierarchycalOptions) 
    {
        m_HierarchicalOptions = hierarchycalOptions;
    }
    
    /**
     * Attribute to hold the filters for these group options.
     */
    private GroupOptionsConditionFormulas m_ConditionFormulas=null;
    private IHierarchicalOptions m_HierarchicalOptions = null;
}
