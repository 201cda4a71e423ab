/*
 * A request context used to go to a group, made of the base request context plus a group path.
 * copyTo clones the path when asked for a deep copy, and otherwise passes the same reference to
 * the destination. During an XML load, createMember captures both the GroupPath and a nested
 * RequestContext. When endElement receives an empty name, the captured context's copyTo is applied
 * to this object.
 */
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
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * This class is used as the parameter to the method call to Go To a group
 */
public class FindGroupRequestContext extends RequestContext implements IFindGroupRequestContext, IClone, IXMLSerializable
{
    /**
     * The target group; it may be null, and the setter stores it without copying.
     */
    private IGroupPath m_GroupPath = null;
    /**
     * Set only during XML load from a nested RequestContext element, and used only in endElement.
     */
    private RequestContext m_RequestContext = null;
	

    // ============== Constructors ===================================================
    public FindGroupRequestContext(IFindGroupRequestContext src)
    {
        ((IClone)src).copyTo(this, true);
    }
	
	
    /**
     * The path starts null until it is set or loaded.
     */
    public FindGroupRequestContext()
    {
        super();
    }
	
	
    /**
     * Only the parent's constructor runs here, so the group path stays null.
     */
    public FindGroupRequestContext(RequestContext src)
    {
        super(src);
    }

	
    //==========================	IClone implementation	============================
    public Object clone(boolean deepClone)
    {
        // Builds an empty instance and fills it through copyTo, so whether the path is shared or
        // cloned follows the deepClone flag.
        IFindGroupRequestContext req = new FindGroupRequestContext();
        copyTo(req, deepClone);
        return req;
    }

    public void  copyTo(Object destObject, boolean deepCopy)
    {
    	if(destObject == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001451");
        }
	    // Parent-level fields are copied before the type check, so a destination of the wrong type
	    // has already received them when the exception is thrown.
	    super.copyTo(destObject, deepCopy);
        if(!(destObject instanceof IFindGroupRequestContext))
        {
            throw new ReportSDKClassCastException("CRSDK00002406");
        }
        IFindGroupRequestContext groupReqContext = (IFindGroupRequestContext)destObject;

	    // A deep copy clones the path with the same depth flag, and the result must cast to
	    // IGroupPath. A shallow copy, or a null path, passes the reference as it is, so both
	    // contexts share one path object.
	    if(m_GroupPath != null && deepCopy)
	    {
		   groupReqContext.setGroupPath((IGroupPath)m_GroupPath.clone(deepCopy));
	    }
	    else
	    {
		    groupReqContext.setGroupPath(m_GroupPath);
	    }
    }


    //==========================		IFindGroupRequestContext implementation	============================
    public IGroupPath getGroupPath()
    {
        return m_GroupPath;
    }

    
    /**
     * It returns false for null, for an object that is not a find-group context, or when the
     * parent-level content differs. Otherwise the answer comes from CloneUtil.hasContent on the
     * two group paths.
     */
    public boolean hasContent(Object obj)
    {
        if(obj == null)
        { return false; }
        if(!(obj instanceof IFindGroupRequestContext))
        { return false; }

        IFindGroupRequestContext textReqContext = (IFindGroupRequestContext)obj;

        if(!super.hasContent(textReqContext))
        {
            return false;
        }
        if(!CloneUtil.hasContent(m_GroupPath, textReqContext.getGroupPath()))
        {
            return false;
        }
        // everything is equal
        return true;
    }

    
    /**  set the group path for navigating to
	*/
    public void setGroupPath(IGroupPath groupPath) 
    {
	    m_GroupPath = groupPath;
    }

    //	============= implements IXMLSerializable ==================================
    private static final String XML_TAG = "PriteRio.FindGroupRequestContext";
    private static final String XML_TAG_GroupPath = "GroupPath";

    
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
        // The parent creates every nested object. This class then keeps the object when the tag is
        // GroupPath or RequestContext.
        Object newObject = super.createMember(eleName, attrs, ctxt, objState, bLoaded);
        if(eleName.equals(XML_TAG_GroupPath))
        {
            m_GroupPath = (IGroupPath)newObject;
        }
        else if(eleName.equals("RequestContext"))
        {
            m_RequestContext = (RequestContext)newObject;
        }
        return newObject;
    }
    
    
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        // There are no scalar elements of this class's own; every simple element goes to the
        // parent.
        super.readElement(eleName, sVal, attrs, objState);
    }
    
    
    public void endElement(String eleName, Map objState)
    {
        // Runs only for an empty element name after a RequestContext has been captured. Passing
        // this object to the captured context's copyTo with deepCopy false applies the captured
        // values here.
        if(eleName != null && eleName.length() == 0 && m_RequestContext != null)
        {
            m_RequestContext.copyTo(this, false);
        }
    }
    
    
    public void  save(XMLWriter writer, XMLSerializationContext ctxt)
            throws IOException
    {
        // The type attribute uses the runtime class name, while the element name stays XML_TAG.
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement(XML_TAG, attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement(XML_TAG);
    }

    
    public void  save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
            throws IOException
    {
        // Nested form: the caller's tag replaces XML_TAG.
        writer.writeStartObjectElement(sTag, "2", 
                this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }
    
    
    public void  saveContents(XMLWriter writer, XMLSerializationContext ctxt)
            throws IOException
    {
        // Parent content is written first, then the group path. The cast requires any non-null
        // path to implement IXMLSerializable.
        super.saveContents(writer, ctxt);
        writer.writeObjectElement((IXMLSerializable)m_GroupPath, XML_TAG_GroupPath, ctxt);
    }

    //	============= end implements IXMLSerializable ==================================
}
