package com.dranetor.sdk.occa.report.reportsource;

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
 * <p>
 * The subreport request context class defines the objects used to request subreports within the report engine. 
 * </p>
 *
 */
public class SubreportRequestContext implements ISubreportRequestContext,IClone,IXMLSerializable
{
    private String m_SubreportName;

    private int m_PageNumber;
    private int m_XOffset;
    private int m_YOffset;

    private ITotallerNodeID m_TotallerNodeID;
    private int m_PrintRecordNumber;
    
    private static final String XML_TAG = "PriteRio.SubreportRequestContext";
    private static final String XML_TAG_SubreportName = "SubreportName";
    private static final String XML_TAG_PageNumber = "PageNumber";
    private static final String XML_TAG_XOffset = "XOffset";
    private static final String XML_TAG_YOffset = "YOffset";
    private static final String XML_TAG_TotallerNodeID = "TotallerNodeID";
    private static final String XML_TAG_PrintRecordNumber = "PrintRecordNumber";

    /** 
     * Creates an object that represents the content of a subreport. 
     * 
     * @pre None
     * 
     * @post Creates a [SubreportRequestContext] object.
     * 
     * @param src The request context object to clone.
     * 
     */
    public SubreportRequestContext(ISubreportRequestContext src)
    {
        ((IClone) src).copyTo(this, true);
    }
    
    /** 
     * Initializes a new instance of the <b>SubreportRequestContext</b> class.
     *
     * @pre None
     * 
     * @post Creates a [SubreportRequestContext] object.
     * <p>m_SubreportName is null</p>
     * <p>m_PageNumber is 1</p>
     * <p>m_XOffset is 0</p>
     * <p>m_YOffset is 0</p>
     * <p>m_TotallerNodeID is null</p>
     * <p>m_PrintRecordNumber is -1</p> 
     *
     */
    public SubreportRequestContext()
    {
        m_SubreportName = null;
        m_PageNumber = 1;
        m_XOffset = 0;
        m_YOffset = 0;
        m_TotallerNodeID = null;
        m_PrintRecordNumber = -1;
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
        // The copy is built with the default constructor first, so any field copyTo leaves
        // untouched keeps its default.
        ISubreportRequestContext subReportReq_obj_ = new SubreportRequestContext();
        // copyTo fills every field here, so the clone matches this object; bClonePool only decides
        // whether the totaller node ID is cloned deeply.
        copyTo(subReportReq_obj_, bClonePool);
        return subReportReq_obj_;
    }
    
    /** 
     * Copies the contents of this object to the given object by value. The given object must not be null.
     *
     * @pre None
     * 
     * @post The contents of this object are copied to the given object.
     * 
     * @param objCloned The object to copy to. 
     * @param bClonePool Indicates whether to perform a deep copy.
     *
     * @return Nothing.
     */
    public void copyTo(java.lang.Object objCloned, boolean bClonePool)
    {
        // A null target raises a report SDK null-pointer exception instead of failing silently; a
        // target of the wrong type raises a class-cast exception.
        if (objCloned != null)
        {
            if (objCloned instanceof ISubreportRequestContext)
            {
                ISubreportRequestContext subReportReq_obj_ = (ISubreportRequestContext) (objCloned);
                subReportReq_obj_.setSubreportName(m_SubreportName);
                
                subReportReq_obj_.setPageNumber(m_PageNumber);
                subReportReq_obj_.setXOffset(m_XOffset);
                subReportReq_obj_.setYOffset(m_YOffset);
                
                // Copied through the setter, so -1 from the default constructor carries over
                // unchanged.
                subReportReq_obj_.setPrintRecordNumber(m_PrintRecordNumber);
                
                // The totaller node ID is always cloned, never shared, whatever bClonePool says;
                // bClonePool is only passed on to decide how deep that clone goes.
                if (m_TotallerNodeID != null)
                {
                    // The cast needs m_TotallerNodeID to also implement IClone; an ITotallerNodeID
                    // that does not would throw ClassCastException here.
                    subReportReq_obj_.setTotallerNodeID((ITotallerNodeID)((IClone)m_TotallerNodeID).clone(bClonePool));
                }
                else
                {
                    // Explicitly cleared so a reused target does not keep an old node ID.
                    subReportReq_obj_.setTotallerNodeID(null);
                }
            }
            else
            {
                throw new ReportSDKClassCastException("CRSDK00002425");
            }
        }
        else
        {
            throw new ReportSDKNullPointerException("CRSDK00001465");
        }
    }
    
    /** 
     * Returns the number of a page in a subreport.
     * 
     * @pre None
     * 
     * @post Returns an integer that represents the page number of the subreport.
     * 
     * @return The page number.
     * 
     */
    public int getPageNumber()
    {
        return m_PageNumber;
    }
    
    /** 
     * Returns the name of the subreport.
     *
     * @pre None
     * 
     * @post Nothing
     *
     * @return The name of the subreport.
     *
     */
    public String getSubreportName()
    {
        return m_SubreportName;
    }

    /** 
     * Returns the totaller node ID.
     * 
     * @pre None
     * 
     * @post Returns a reference to a [TotallerNodeID] object.
     * 
     * @return The ID of the object that stores the totaller
     *
     */
    public ITotallerNodeID getTotallerNodeID()
    {
        return m_TotallerNodeID;
    }
    
    /** 
     * Returns the offset in the X direction. This is the distance between the left edge of the page and the first visible row.
     *
     * @pre None
     * 
     * @post Returns an integer specifying the x-offset.
     *
     * @return The x-offset.
     *
     */
    public int getXOffset()
    {
        return m_XOffset;
    }

    /** 
     * Returns the offset in the Y direction. This is the distance between the top edge of the page and the first visible row.
     * 
     * @pre None
     * 
     * @post Returns an integer specifying the y-offset.
     * 
     * @return The y-offset.
     * 
     */
    public int getYOffset()
    {
        return m_YOffset;
    }

    /** 
     * Returns the exact location on the report that is printed on the page.
     * 
     * @pre None
     * 
     * @post Integer that specifies the record number to print.
     * 
     * @return The record number to print.
     *
     */
    public int getPrintRecordNumber()
    {
        return m_PrintRecordNumber;
    }

    /** 
     * Returns <b>true</b> if the given object has the same content as this object.
     * 
     * @pre None
     * 
     * @post None
     * 
     * @param obj An object that can be checked; usually this would be a previous state of this object.
     * 
     * @return <b>true</b> if the content matches; otherwise, <b>false</b>.
     *
     */
    public boolean hasContent(Object obj)
    {
        // Null or an object of another type never matches, so this method returns false rather
        // than throwing.
        if (obj == null)
        {
            return false;
        }
        
        if (obj instanceof ISubreportRequestContext == false)
        {
            return false;
        }

        // cast the object for testing 
        ISubreportRequestContext subReportReqContext_obj_ = (ISubreportRequestContext)obj;
        
        // compare all of the properties to see if they match
        if (m_XOffset != subReportReqContext_obj_.getXOffset())
        {
            return false;
        }

        if (m_YOffset != subReportReqContext_obj_.getYOffset())
        {
            return false;
        }

        if (m_PageNumber != subReportReqContext_obj_.getPageNumber())
        {
            return false;
        }

        // Two null names match; a null name against a non-null one does not.
        if (m_SubreportName == null)
        {
            if (subReportReqContext_obj_.getSubreportName() != null)
            {
                return false;
            }
        }
        else if (CloneUtil.equalStrings(m_SubreportName, subReportReqContext_obj_.getSubreportName()) == false)
        {
            return false;
        }

        
        // A null node ID only matches another null; otherwise the comparison is delegated to the
        // node ID's own hasContent.
        if (m_TotallerNodeID == null)
        {
            if (subReportReqContext_obj_.getTotallerNodeID() != null)
            {
                return false;
            }
        }
        else if (((IClone)m_TotallerNodeID).hasContent(subReportReqContext_obj_.getTotallerNodeID()) == false)
        {
            return false;
        }


        // Print record number is compared last, but order does not change the result since every
        // check must pass.
        if (m_PrintRecordNumber != subReportReqContext_obj_.getPrintRecordNumber())
        {
            return false;
        }
        
        return true;
    }

    /** 
     * Sets the page number to display in the subreport.
     * 
     * @pre None
     * 
     * @post Sets the SubreportRequestContext page number to the value you provided.
     * 
     * @param nPageNumber Represents the page number to set as a default.
     * 
     * @return Nothing.
     * 
     */
    public void setPageNumber(int nPageNumber)
    {
        m_PageNumber = nPageNumber;
    }
    /** 
     * Identifies the name of the subreport to load.
     * 
     * @pre None
     * 
     * @post The name of the subreport is set.
     * 
     * @param sSubreportName The default name of the subreport.
     * 
     * @return Nothing.
     *
     */
    public void setSubreportName(String sSubreportName)
    {
        m_SubreportName = sSubreportName;
    }

    /** 
     * Sets the totaller node ID.
     * 
     * @pre None
     * 
     * @post None
     * 
     * @param _totallerNodeID The ID of the object that stores information about subreport totals.
     * 
     * @return Nothing.
     * 
     */    
    public void setTotallerNodeID(ITotallerNodeID _totallerNodeID)
    {
        m_TotallerNodeID = _totallerNodeID;
    }

    /** 
     * Identifies the x location.
     * 
     * @pre None
     * 
     * @post The x location is defined.
     * 
     * @param iXOffset An integer specifying the x-offset.
     * 
     * @return Nothing.
     *
     */
    public void setXOffset(int iXOffset)
    {
        m_XOffset = iXOffset;
    }

    /** 
     * Identifies the y location.
     * 
     * @pre None
     * 
     * @post The y location is defined.
     * 
     * @param iYOffset An integer specifying the y-offset.
     * 
     * @return Nothing.
     *
     */
    public void setYOffset(int iYOffset)
    {
        m_YOffset = iYOffset;
    }
    
    /** 
     * Identifies the precise location of a specific record in the object to print.
     * 
     * @pre None
     * 
     * @post The default record number is set.
     * 
     * @param iPrintRecordNumber An integer specifying the record number.
     * 
     * @return Nothing.
     *
     */
    public void setPrintRecordNumber(int iPrintRecordNumber)
    {
        m_PrintRecordNumber = iPrintRecordNumber;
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
        // The object is created for every child element, but it is only kept when the tag is the
        // totaller node ID; other tags are still returned to the caller.
        Object newObject = ClassFactory.createObject(attrs, ctxt, bLoaded);

        if (eleName.equals(XML_TAG_TotallerNodeID))
        {
            m_TotallerNodeID = (ITotallerNodeID)newObject;
        }

        return newObject;
    }
    
    public void startElement(String sElemName, Map h, Attributes attrs)
    {}

    /**
     * This is an internal operation.  Do not call directly from client code.
     * 
     * @param sElemName
     * @param objState
     * @return void
     */
    public void endElement(String sElemName, Map objState)
    {}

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
        // Tags not listed here are ignored, so unknown elements leave the fields at their current
        // values.
        if (eleName.equals(XML_TAG_XOffset))
        {
            m_XOffset = XMLConverter.getInt(sVal);
        }
        else if (eleName.equals(XML_TAG_YOffset))
        {
            m_YOffset = XMLConverter.getInt(sVal);
        }
        else if (eleName.equals(XML_TAG_PageNumber))
        {
            m_PageNumber = XMLConverter.getInt(sVal);
        }
        else if (eleName.equals(XML_TAG_SubreportName))
        {
            // The text is stored as read; no trimming or null conversion is done here.
            m_SubreportName = sVal;
        }
        else if (eleName.equals(XML_TAG_PrintRecordNumber))
        {
            m_PrintRecordNumber = XMLConverter.getInt(sVal);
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
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass()
                .getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        // Top-level form: writes under the fixed class tag with header attributes for the type
        // name.
        writer.writeStartElement(XML_TAG, attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement(XML_TAG);

    }
    
    /**
     * This is an internal operation.  Do not call directly from client code. 
     * @param writer
     * @param sTag
     * @param ctxt
     * @return void
     * @throws IOException
     */
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
            throws IOException
    {
        // Nested form: writes under the tag chosen by the parent, so a member can be read back by
        // that tag name.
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
        // Writing order need not match readElement, which dispatches by tag name, but keeping it
        // stable keeps output comparable.
        writer.writeIntElement(XML_TAG_XOffset, m_XOffset, null);
        writer.writeIntElement(XML_TAG_YOffset, m_YOffset, null);
        writer.writeIntElement(XML_TAG_PageNumber, m_PageNumber, null);
        writer.writeTextElement(XML_TAG_SubreportName, m_SubreportName, null);
        // A null node ID is passed straight to the writer; how null is written is up to XMLWriter.
        writer.writeObjectElement((IXMLSerializable)m_TotallerNodeID, XML_TAG_TotallerNodeID, ctxt);
        writer.writeIntElement(XML_TAG_PrintRecordNumber, m_PrintRecordNumber, null);

    }
}
