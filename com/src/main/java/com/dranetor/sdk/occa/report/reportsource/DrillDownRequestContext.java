/*
 * Extends the page request context with an X and a Y position used when drilling down. Cloning,
 * content comparison, reading and saving each run the parent version first and then handle the two
 * positions. During an XML load, a nested PageRequestContext element created by the parent's
 * createMember is captured. When endElement later receives an empty name, the captured context's
 * copyTo is applied to this object.
 */
package com.dranetor.sdk.occa.report.reportsource;

import com.dranetor.client.helper.XMLSerializationHelper;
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
 * This object is used when drilling down on a report object.  This object
 * expands on the PageRequestContext by including an XPosition and a YPosition
 */
public class DrillDownRequestContext extends PageRequestContext implements IDrillDownRequestContext, IClone, IXMLSerializable
{
    /**
     * Both positions default to 0; they are plain ints with no range check.
     */
    private int m_XPosition = 0;
    private int m_YPosition = 0;
    /**
     * Set only during XML load, when a nested PageRequestContext element is read. It is used only
     * in endElement, and stays null for objects that are never loaded.
     */
    private PageRequestContext m_PageRequestContext = null;
	
	
	/**
	 * The source must also implement IClone, or the cast throws ClassCastException. The source's
	 * copyTo is called with deepCopy true to fill this new object.
	 */
	public DrillDownRequestContext(IDrillDownRequestContext src)
	{
		((IClone)src).copyTo(this,true);
	}

	public DrillDownRequestContext()
	{
		super();
	}
	
	
	/**
	 * Only the parent's constructor runs here, so both positions stay 0.
	 */
	public DrillDownRequestContext(PageRequestContext src)
	{
		super(src);
	}

    //	============= implements IClone 		==================================
    public Object clone(boolean deepClone)
    {
    	// Builds an empty instance and fills it through copyTo, so the clone receives the
    	// parent-level fields and both positions.
    	IDrillDownRequestContext context = new DrillDownRequestContext();
    	copyTo(context,deepClone);
	   return context;
    }

    public void  copyTo(Object destObject, boolean deepCopy)
    {
    	// Null is rejected before anything is copied.
    	if(destObject == null)
        {
    		throw new ReportSDKNullPointerException("CRSDK00001449");
    	}
	    // Parent-level fields are copied before the type check. A destination that is not an
	    // IDrillDownRequestContext has therefore already received those fields when the exception
	    // is thrown.
	    super.copyTo(destObject, deepCopy);
        if(!(destObject instanceof IDrillDownRequestContext))
        {
            throw new ReportSDKClassCastException("CRSDK00002404");
		}
		IDrillDownRequestContext drillContext = (IDrillDownRequestContext)destObject;
		
    	drillContext.setXPosition(m_XPosition);
    	drillContext.setYPosition(m_YPosition);
    }

    //	============= implements IDrillDownRequestContext ==================================
    public int getXPosition()
    {
		return m_XPosition;
	}

    public int getYPosition()
    {
		return m_YPosition;
	}

     /**
      * Compares content, not identity. It returns false for null, for an object that is not a
      * drill-down context, when the parent-level content differs, or when either position differs.
      * For example, two contexts with equal page content and X of 10 and 12 give false.
      */
     public boolean hasContent(Object obj)
    {
        if(obj == null)
        { 
            return false;
        }
        if(!(obj instanceof IDrillDownRequestContext))
        { 
            return false;
        }
        IDrillDownRequestContext drillReqContext = (IDrillDownRequestContext)obj;
        if(!super.hasContent(drillReqContext))
        {
            return false;
        }
        if(m_XPosition != drillReqContext.getXPosition())
        {
            return false;
        }
        if(m_YPosition != drillReqContext.getYPosition())
        {
            return false;
        }
        // everything is equal
        return true;
    }

    public void setXPosition(int xPosition)
    {
		m_XPosition = xPosition;
	}

    public void setYPosition(int yPosition)
    {
		m_YPosition = yPosition;
	}
    
    
    //	============= implements IXMLSerializable ==================================

    private static final String XML_TAG = "PriteRio.DrillDownRequestContext";
    private static final String XML_TAG_XPosition = "XPosition";
    private static final String XML_TAG_YPosition = "YPosition";

    /**
     * Object creation is left to the parent, and the result is kept as well when the tag is
     * "PageRequestContext", for use in endElement.
     */
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
        Object newObject = super.createMember(eleName, attrs, ctxt, objState, bLoaded);
        if(eleName.equals("PageRequestContext"))
        {
            m_PageRequestContext = (PageRequestContext)newObject;
        }
        return newObject;
    }
    
    
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        // The parent handles its own tags first; the two position tags are then checked here.
        super.readElement(eleName, sVal, attrs, objState);
        if(eleName.equals(XML_TAG_XPosition))
        {
            m_XPosition = XMLConverter.getInt(sVal);
        }
        else if(eleName.equals(XML_TAG_YPosition))
        {
            m_YPosition = XMLConverter.getInt(sVal);
        }
    }
    
    
    public void endElement(String eleName, Map objState)
    {
        // Runs only for an empty element name after a PageRequestContext has been captured.
        // Passing this object to the captured context's copyTo with deepCopy false applies the
        // captured values here. Any other element end does nothing.
        if(eleName != null && eleName.length() == 0 && m_PageRequestContext != null)
        {
            m_PageRequestContext.copyTo(this, false);
        }
    }
    
    
    public void  save(XMLWriter writer, XMLSerializationContext ctxt)
            throws IOException
    {
        // The type attribute comes from the runtime class, while the element name stays XML_TAG.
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
        // Parent content is written first, then XPosition and YPosition.
        super.saveContents(writer, ctxt);
        writer.writeIntElement(XML_TAG_XPosition, m_XPosition, null);
        writer.writeIntElement(XML_TAG_YPosition, m_YPosition, null);
    }
}
