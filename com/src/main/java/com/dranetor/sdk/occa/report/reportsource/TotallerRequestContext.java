package com.dranetor.sdk.occa.report.reportsource;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.data.IGroupPath;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * <p>
 * This class defines a totaller request context.
 * </p>
 *
 */

public class TotallerRequestContext extends RequestContext implements ITotallerRequestContext,IClone, IXMLSerializable
{
    private int m_StartingChildNumber;
    private int m_NumberLevelsPastRoot;
    private ArrayList m_MaxNodeCounts;
    private IGroupPath m_RootGroupPath;
    private RequestContext m_RequestContext;
    
    private static final String XML_TAG = "PriteRio.TotallerRequestContext";
    private static final String XML_TAG_StartingChildNumber = "StartingChildNumber";
    private static final String XML_TAG_NumberLevelsPastRoot = "NumberLevelsPastRoot";
    private static final String XML_TAG_MaxNodeCounts = "MaxNodeCounts";
    private static final String XML_TAG_RootGroupPath = "RootGroupPath";

    /** 
     * Instantiates and populates a <b>TotallerRequestContext</b> object. 
     * 
     * @pre None
     * 
     * @post Creates a [TotallerRequestContext] object.
     * 
     * @param src The request context object to be initailized.
     * 
     */
    public TotallerRequestContext(ITotallerRequestContext src)
    {
        ((IClone) src).copyTo(this, true);
    }
    
    /** 
     * Initializes a new instance of the <b>TotallerRequestContext</b> class. 
     * 
     * @pre None
     * 
     * @post Creates a [TotallerRequestContext] object.
     * <p>m_StartingChildNumber is 0</p>
     * <p>m_NumberLevelsPastRoot is 0</p>
     * <p>m_MaxNodeCounts is null</p>
     * <p>m_RootGroupPath is null</p>
     * <p>m_RequestContext is null</p>
     *
     */
    public TotallerRequestContext()
    {
        // These defaults do not run in the RequestContext constructor below, but Java already
        // zeroes and nulls the fields there too.
        m_StartingChildNumber = 0;
        m_NumberLevelsPastRoot = 0;
        m_MaxNodeCounts = null;
        m_RootGroupPath = null;
        m_RequestContext = null;
    }

    /** 
     * Creates a <b>TotallerRequestContext</b> object from a base request context.
     * 
     * @param src The base request context.
     */
    public TotallerRequestContext(RequestContext src)
    {
        // Only base state is copied; the totaller fields keep Java's zero and null defaults.
        super(src);
    }

    /** 
     * Returns a new cloned object that is a copy of this object. The clone object is treated as another object
     * and operations on this object don't affect the cloned object.
     * 
     * @pre None
     * 
     * @post Creates a clone object.
     *
     * @return Object
     *
     */
    public Object clone(boolean bClonePool)
    {
        ITotallerRequestContext totallerReq_obj_ = new TotallerRequestContext();
        // The copy starts from zero and null defaults before copyTo fills it.
        copyTo(totallerReq_obj_, bClonePool);
        return totallerReq_obj_;
    }
    
    /**
     * Copies the contents of this object to the given object by value. The given object must not be null.
     * 
     * @param bClonePool
     * @param objCloned
     * @return void
     */
    public void copyTo(java.lang.Object objCloned, boolean bClonePool)
    {
        if (objCloned != null)
        {
            // Base state is copied before the type check, so a target that is a RequestContext but
            // not a totaller context gets its base fields changed before the class-cast exception
            // is thrown.
            super.copyTo(objCloned, bClonePool);
            if (objCloned instanceof ITotallerRequestContext)
            {
                ITotallerRequestContext totallerReqContext_obj_ = (ITotallerRequestContext)(objCloned);

                totallerReqContext_obj_.setStartingChildNumber(m_StartingChildNumber);
                totallerReqContext_obj_.setNumberLevelsPastRoot(m_NumberLevelsPastRoot);

                // With bClonePool false, or with no list set, the copy shares the same list
                // object. When cloned, the ArrayList copy is shallow, so its elements are shared.
                if (m_MaxNodeCounts != null && bClonePool)
                {
                    totallerReqContext_obj_.setMaxNodeCounts((ArrayList)m_MaxNodeCounts.clone());
                }
                else
                {
                    totallerReqContext_obj_.setMaxNodeCounts(m_MaxNodeCounts);
                }
                
                // With bClonePool false, or with no path set, the root group path is shared with
                // the copy.
                if (m_RootGroupPath != null && bClonePool)
                {
                    totallerReqContext_obj_.setRootGroupPath((IGroupPath)m_RootGroupPath.clone(bClonePool));
                }
                else
                {
                    totallerReqContext_obj_.setRootGroupPath(m_RootGroupPath);
                }
            }
            else
            {
                throw new ReportSDKClassCastException("CRSDK00002427");
            }
        }
        else
        {
            throw new ReportSDKNullPointerException("CRSDK00001467");
        }
    }
    
    /** 
     * Returns an array list of objects that indicate the maximum number of new nodes to create before a request should be terminated. The intervening descendant 
     * nodes that aren't explicitly requested or returned are treated as an unknown node count, which is indicated if the value of the array list isn't set.
     *
     */
    public ArrayList  getMaxNodeCounts()
    {
        return m_MaxNodeCounts;
    }

    /** 
     * Returns an integer that indicates the number of levels in the tree prior to the requested node. 
     *
     * @pre None
     * 
     * @post An integer that describes the number of levels.
     *
     * @return The number of levels in the tree.
     *
     */
    public int getNumberLevelsPastRoot()
    {
        return m_NumberLevelsPastRoot;
    }

    /** 
     * Returns the group path that indicates the location of the root group node. Each level in the group path represents a level in the tree in which the 
     * requested node is the last level. The group number and return tree members of the group path are ignored.
     *
     * @pre None
     * 
     * @post A root group path.
     *
     * @return The path of the group.
     *
     * @.Note
     * <p>Passing a null pointer to this method requests the root node.</p>
     */
    public IGroupPath getRootGroupPath()
    {
        return m_RootGroupPath;
    }

    /** 
     * Returns an integer that defines the first child to return in the request.
     *
     * @pre None
     * 
     * @post The number of the first child in the request.
     *
     * @return The first child in the request.
     * 
     */
    public int getStartingChildNumber()
    {
        return m_StartingChildNumber;
    }

    /** 
     * Returns <b>true</b> if the given object has the same content as this object.
     *
     * @pre None
     * 
     * @post None
     *
     * @param obj An object to check for content.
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
            
        if (obj instanceof ITotallerRequestContext == false)
        {
            return false;
        }

        ITotallerRequestContext totallerReqContext_obj_ = (ITotallerRequestContext)obj;
        
        // Base class content must also match before the totaller fields are compared.
        if (super.hasContent(totallerReqContext_obj_) == false)
        {
            return false;
        }

        if (m_StartingChildNumber != totallerReqContext_obj_.getStartingChildNumber())
        {
           return false; 
        }

        if (m_NumberLevelsPastRoot != totallerReqContext_obj_.getNumberLevelsPastRoot())
        {
           return false; 
        }
        
        // The count lists are compared with equalObjects, not by deep content.
        if (CloneUtil.equalObjects(m_MaxNodeCounts,totallerReqContext_obj_.getMaxNodeCounts()) == false)
        {
            return false;
        }

        if (CloneUtil.hasContent(m_RootGroupPath,totallerReqContext_obj_.getRootGroupPath()) == false)
        {
            return false;
        }
        
        return true;
    }

    /** 
     * Specifies an array list of integers to indicate the maximum number of new nodes to create before a reques should be terminated.
     * 
     * @pre None
     * 
     * @post The maximum number of new nodes is set.
     * 
     * @param arrCounts An array list of objects that specifies the maximum number of new nodes to create before a request should terminate.
     * 
     * @return Nothing.
     * 
     * @.Note If there are no children, passing a null pointer requests all children.
     * 
     */
    public void setMaxNodeCounts(ArrayList arrCounts)
    {
        m_MaxNodeCounts = arrCounts;
    }

    /** 
     * Specifies an integer that indicates the number of levels in the tree prior to the requested node.
     * 
     * @pre None
     * 
     * @post The number of levels in the tree.
     * 
     * @param iNumberLevelsPastRoot The number of levels in the tree prior to the requested node.
     * 
     * @return Nothing.
     *
     */
    public void setNumberLevelsPastRoot(int iNumberLevelsPastRoot)
    {
        m_NumberLevelsPastRoot = iNumberLevelsPastRoot;
    }

    /** 
     * Indicates the location of the root group node. Each level in the group path represents a level in the tree, where the requested node 
     * is the last level. The group number and return tree members of the group path are ignored.
     * 
     * @pre None
     * 
     * @post The group path is defined.
     * 
     * @param rootGroupPath An obect that describes the path of the group.
     * 
     * @return Nothing.
     *
     * @.Note
     * <p>Passing a null pointer to this method requests the root node.</p>
     */
    public void setRootGroupPath(IGroupPath rootGroupPath)
    {
        m_RootGroupPath = rootGroupPath;
    }

        
    /** 
     * Identifies the first child to return in the request.
     * 
     * @pre None
     * 
     * @post The first child in the request is identified.
     * 
     * @param iStartingChildNumber The number of the first child in the request.
     * 
     * @return Nothing.
     * 
     */
    public void setStartingChildNumber(int iStartingChildNumber)
    {
        m_StartingChildNumber = iStartingChildNumber;
    }

    
    /**
     * This is an internal operation.  Do not call directly from client code.
     * 
     * @param eleName
     * @param attrs
     * @param ctxt
     * @param objState
     * @param bLoaded
     * @return Object
     */
    public Object createMember(String eleName, Attributes attrs,
            XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
        // The base class gets first chance at every member element before the totaller tags are
        // checked.
        Object newObject = super.createMember(eleName, attrs, ctxt, objState,
                bLoaded);
        if (eleName.equals(XML_TAG_MaxNodeCounts))
        {
            m_MaxNodeCounts = (ArrayList)newObject;
        }
        else if (eleName.equals(XML_TAG_RootGroupPath))
        {
            m_RootGroupPath = (IGroupPath)newObject;
        }
        else if (eleName.equals("RequestContext"))
        {
            // A nested RequestContext element is held here and only applied to this object in
            // endElement.
            m_RequestContext = (RequestContext)newObject;
        }

        return newObject;
    }
    
    /**
     * This is an internal operation.  Do not call directly from client code.
     * 
     * @param sElemName
     * @param objState
     * @return void
     */
    public void endElement(String sElemName, Map objState)
    {
        // At the end of this object's element, copy the base class state read
        // from a referenced RequestContext into this object.
        if ((sElemName != null) && (sElemName.length() == 0) && (m_RequestContext != null))
        {
            // The guard runs only for an empty element name with a stored RequestContext. The copy
            // is shallow (false), so the base state is shared with that stored object.
            m_RequestContext.copyTo(this, false);
        }
    }

    /**
     * This is an internal operation.  Do not call directly from client code.
     * 
     * @param eleName
     * @param sVal
     * @param attrs
     * @param objState
     * @return void
     */
    public void readElement(String eleName, String sVal, Attributes attrs,
            Map objState)
    {
        // Base fields are read first; the totaller tags below do not overlap with them.
        super.readElement(eleName, sVal, attrs, objState);

        if (eleName.equals(XML_TAG_StartingChildNumber))
        {
            m_StartingChildNumber = XMLConverter.getInt(sVal);
        }
        else if (eleName.equals(XML_TAG_NumberLevelsPastRoot))
        {
            m_NumberLevelsPastRoot = XMLConverter.getInt(sVal);
        }
        else if (eleName.equals(XML_TAG_MaxNodeCounts))
        {
            // Only one count is read back, matching save, which writes only the first element.
            Object node = XMLSerializationHelper.getVariantObject(sVal, attrs);
            if (node != null)
            {
                // A new one-element list replaces any earlier list; a null value leaves the field
                // as it was.
                m_MaxNodeCounts = new ArrayList();
                m_MaxNodeCounts.add(node);
            }
        }
    }

    /**
     * This is an internal operation.  Do not call directly from client code.
     * 
     * @param writer
     * @param ctxt
     * @return void
     * @throws IOException
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt)
            throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass()
                .getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement(XML_TAG, attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement(XML_TAG);
    }
    
    /**
     * This is an internal operation.  Do not call directly from client code.
     * 
     * @param writer
     * @param sTag
     * @param ctxt
     * @return void
     * @throws IOException
     */
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
            throws IOException
    {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    /**
     * This is an internal operation.  Do not call directly from client code.
     * 
     * @param writer
     * @param ctxt
     * @return void
     * @throws IOException
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // Base fields are written first, inside the same element as the totaller fields.
        super.saveContents(writer, ctxt);
        
        writer.writeIntElement(XML_TAG_StartingChildNumber, m_StartingChildNumber, null); 
        writer.writeIntElement(XML_TAG_NumberLevelsPastRoot, m_NumberLevelsPastRoot, null);
        // Only the first count is written, so a list such as [5, 3] comes back as [5]. An empty or
        // null list writes nothing and reads back as null.
        if (m_MaxNodeCounts != null && !m_MaxNodeCounts.isEmpty())
        {
            XMLSerializationHelper.writeVariantObject(writer, XML_TAG_MaxNodeCounts, m_MaxNodeCounts.get(0), ctxt);
        }
        // The root group path is written even when null; the writer decides how null appears.
        writer.writeObjectElement((IXMLSerializable)m_RootGroupPath, XML_TAG_RootGroupPath, ctxt);
    }
}
