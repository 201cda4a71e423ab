package com.dranetor.sdk.occa.report.reportsource;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.data.IGroupPath;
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
 * <p>
 * The totaller node ID class defines a totaller node ID object.
 * </p>
 *
 */
public class TotallerNodeID implements ITotallerNodeID,IClone,IXMLSerializable
{
    /**
     * This is an internal member.  Do not reference directly in client code.
     */
    private IGroupPath m_GroupPath;

    /**
     * This is an internal member.  Do not reference directly in client code.
     */
    private String m_GroupName;
    
    /**
     * This is an internal member.  Do not reference directly in client code.
     */
    private String m_GroupNamePath;
    
    private static final String XML_TAG = "PriteRio.TotallerNodeID";
    private static final String XML_TAG_GroupPath = "GroupPath";
    private static final String XML_TAG_GroupName = "GroupName";
    private static final String XML_TAG_GroupNamePath = "GroupNamePath";
    
    /** 
     * Creates a totaller node ID object. 
     * 
     * @pre None
     * 
     * @post Creates a [TotallerNodeID] object.
     * 
     * @param objClone A TotallerNodeID that cloned to create a new totaller node.
     *
     */
    public TotallerNodeID(ITotallerNodeID objClone)
    {
        ((IClone) objClone).copyTo(this, true);
    }
    
    /** 
     * Initializes a new instance of the <b>TotallerNodeID</b> class. 
     * 
     * @pre None
     * 
     * @post Creates a [TotallerNodeID] object.
     * <p>The value of the m_GroupPath member is null</p> 
     * <p>m_GroupName is null</p> 
     * <p>m_GroupNamePath is null</p>
     * 
     * 
     */
    public TotallerNodeID()
    {
        m_GroupPath = null;
        m_GroupName = null;
        m_GroupNamePath = null;
    }

    /** 
     * Returns a new cloned object that is a copy of this object. The clone object is treated as another object
     * and operations on this object don't affect the cloned object.
     * 
     * @pre None
     * 
     * @post Creates a clone object.
     *
     * @return Object cloned object
     *
     */
    public Object clone(boolean bClonePool)
    {
        // The copy starts from the null defaults and copyTo then sets all three fields.
        ITotallerNodeID totallerNodeId_obj_ = new TotallerNodeID();
        copyTo(totallerNodeId_obj_, bClonePool);
        return totallerNodeId_obj_;
    }
    
    /** 
     * Copies the contents of this object to the given object by value. The given object must not be null.
     * 
     * @pre None
     * 
     * @post The contents of this object are copied to the given object.
     * 
     * @param cloneObject The object to copy to.
     * 
     * @return Nothing.
     *
     */
    public void copyTo(java.lang.Object cloneObject, boolean bClonePool)
    {
        if (cloneObject != null)
        {
            if (cloneObject instanceof ITotallerNodeID)
            {
                ITotallerNodeID _clonedObject = (ITotallerNodeID)(cloneObject);
                _clonedObject.setGroupName(m_GroupName);
                
                _clonedObject.setGroupNamePath(m_GroupNamePath);
                
                // With bClonePool false, or with no path set, the group path object is shared with
                // the copy, so changes to it show in both objects.
                if (m_GroupPath != null && bClonePool)
                {
                    // Only the group path is deep-copied; the two strings are shared.
                    _clonedObject.setGroupPath((IGroupPath)m_GroupPath.clone(bClonePool));
                }
                else
                {
                    _clonedObject.setGroupPath(m_GroupPath);
                }
            }
            else
            {
                throw new ReportSDKClassCastException("CRSDK00002426");
            }
        }
        else
        {  
            // A null target raises a report SDK null-pointer exception; a target of another type
            // raises a class-cast exception.
            throw new ReportSDKNullPointerException("CRSDK00001466");
        }
    }
    
    /** 
     * Returns the name of the group in the report.
     *
     * @pre None
     * 
     * @post String that specifies the name of the group.
     *
     * @return The value of the group name in the format prefix:group id. 
     *
     */
    public String getGroupName()
    {
        return m_GroupName;
    }
    
    /** 
     * Returns the name of the group including the name path.
     *
     * @pre None
     * 
     * @post String that specifies the name and path of the group.
     *
     * @return The name and path of the group.
     *
     */
    public String getGroupNamePath()
    {
        return m_GroupNamePath;
    }

    /** 
     * Returns the group path.
     *
     * @pre None
     * 
     * @post A reference to a IGroupPath interface.
     *
     * @return The group path object.
     *
     */
    public IGroupPath getGroupPath()
    {
        return m_GroupPath;
    }

    /** 
     * Returns <b>true</b> if the given object has the same content as this object.
     * 
     * @pre None
     * 
     * @post None
     * 
     * @param obj The object to check for content.
     * 
     * @return <b>true</b> if the content matches; otherwise, <b>false</b>.
     *
     */
    public boolean hasContent(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        
        if (obj instanceof ITotallerNodeID == false)
        {
            return false;
        }
            
        ITotallerNodeID reqContext_obj_ = (ITotallerNodeID)obj;
        
        // Null-tolerant string and object comparisons let two unset fields count as matching.
        if (CloneUtil.equalStrings(m_GroupName,reqContext_obj_.getGroupName()) == false)
        {
            return false;
        }
        if (CloneUtil.equalStrings(m_GroupNamePath,reqContext_obj_.getGroupNamePath()) == false)
        {
            return false;
        }

        // The group path is compared by content, not by reference, so a deep clone still matches
        // the original.
        if (CloneUtil.hasContent(m_GroupPath,reqContext_obj_.getGroupPath()) == false)
        {
            return false;
        }
        
        return true;
    }

    /** 
     * Specifies the name of the group in the report.
     *
     * @pre None
     * 
     * @post The name of the group.
     *
     * @param sGroupName A string that represents the name of the group in the format <b>prefix:id</b>.
     * 
     * @return Nothing.
     *
     */
    public void setGroupName(String sGroupName)
    {
        m_GroupName = sGroupName;
    }
    
    /** 
     * Specifies the name of the group in the report, including the name path.
     *
     * @pre None
     * 
     * @post The name of the group and the name path are set.
     *
     * @param sGroupNamePath The name of the group and the name path.
     *
     * @return Nothing.
     * 
     */
    public void setGroupNamePath(String sGroupNamePath)
    {
        m_GroupNamePath = sGroupNamePath;
    }

    
    /** 
     * Specifies the group path that uniquely identifies the group in the report.
     *
     * @pre None
     * 
     * @post The group path is identified.
     *
     * @param groupPath An object that specifies this total.
     * 
     * @return Nothing.
     * 
     */
    public void setGroupPath(IGroupPath groupPath)
    {
        m_GroupPath = groupPath;
    }

    /**
     * @param attrs
     * @return Object
     */
    public Object createMember(String eleName, Attributes attrs,
            XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
        Object newObject = ClassFactory.createObject(attrs, ctxt, bLoaded);
        // Only the GroupPath element is kept; any other created member is returned but not stored.
        if (eleName.equals(XML_TAG_GroupPath))
        {
            m_GroupPath = (IGroupPath)newObject;
        }

        return newObject;
    }
    
    public void startElement(String sElemName, Map h, Attributes attrs)
    {}

    public void endElement(String sElemName, Map objState)
    {}

    public void readElement(String eleName, String sVal, Attributes attrs,
            Map objState)
    {
        
        // GroupPath is not handled here because it arrives as an object through createMember, not
        // as text.
        if (eleName.equals(XML_TAG_GroupName))
        {
            m_GroupName = sVal;
        }
        else if (eleName.equals(XML_TAG_GroupNamePath))
        {
            m_GroupNamePath = sVal;
        }
        
    }

    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass()
                .getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement(XML_TAG, attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement(XML_TAG);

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
        // Writes the name path before the name; reading is by tag name, so this order is not
        // required for loading.
        writer.writeTextElement(XML_TAG_GroupNamePath, m_GroupNamePath, null);
        writer.writeTextElement(XML_TAG_GroupName, m_GroupName, null);
        writer.writeObjectElement((IXMLSerializable)m_GroupPath, XML_TAG_GroupPath, ctxt);
    }
}
