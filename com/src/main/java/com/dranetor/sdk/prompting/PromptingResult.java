package com.dranetor.sdk.prompting;

import com.dranetor.client.helper.XMLSerializationHelper;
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
 * The result of a prompting request: a status code, a context handle, a render result and the
 * resolve units. It is saved and loaded as XML.
 */
public class PromptingResult implements IPromptingResult, IXMLSerializable
{

    ////////////////////////////////////////////////////////////////////
    // start internal stuff
    ///////////////////////////////////////////////////////////////////

    //
    // XML stuff
    //
    private static final String XML_RESULT_TYPENAME	= "PromptingResult";
    private static final String XML_RESULT_STATUS	= "Status";
    private static final String XML_RESULT_CONTEXTHANDLE	= "ContextHandle";
    private static final String XML_RESULT_RENDERRESULT	= "RenderResult";
    private static final String XML_RESULT_RESOLVEUNITS	= "ResolveUnits";
    
    //
    // member variables.
    //
    private int m_status = 0;
    private String m_contextHandle;
    private IPromptingRenderResult m_renderResult = null;
    private IPromptingResolveUnits m_resolveUnits = null;

    ////////////////////////////////////////////////////////////////////
    //start IPromptingResult interface implementation
    ///////////////////////////////////////////////////////////////////
    /**
     * Gets the status of IPromptingResult.
     * 
     * @return The status of IPromptingResult.
     * 
     * @see IPromptingResult#getStatus()
     */
public int getStatus()
    {
      return m_status;
    }
    /**
     * Sets the status of IPromptingResult.
     * 
     * @param status
     *  The Status of IPromptingResult.
     *  
     * @see IPromptingResult#setStatus(int)
     *
     */
public void setStatus(int status)
    {
      m_status = status;
    }

    /**
     * Gets context information that the application uses to track the results of 
     * this request.
     * 
     * @return The value containing context information.
     * @see IPromptingResult#getContextHandle()
     */
    
public String getContextHandle()
    {
      return m_contextHandle;
    }

    /**
     * Sets context information that the application uses to track the results of 
     * this request.
     * 
     * @param contextHandle
     *  The String value containing context information to set.
     * @see IPromptingResult#setContextHandle(String)
     */
    
public void setContextHandle(String contextHandle)
    {
      m_contextHandle = contextHandle;
    }

    /**
     * Gets the render result.
     * 
     * @return The render result.
     * @see IPromptingResult#getRenderResult()
     */
public IPromptingRenderResult getRenderResult()
    {
      return m_renderResult;
    }

    /**
     * Sets the render result.
     * 
     * @param renderResult
     *  The render result for setting.
     * @see IPromptingResult#setRenderResult(IPromptingRenderResult)
     */
public void setRenderResult(IPromptingRenderResult renderResult)
    {
      m_renderResult = renderResult;
    }

    /**
     * Gets the prompting units that describe which prompts should be resolved.
     * 
     * @return The prompting units that describe which prompts should be resolved.
     * @see IPromptingResult#getResolveUnits()
     *
     */
public IPromptingResolveUnits getResolveUnits()
    {
      return m_resolveUnits;
    }

    /**
     * Sets the prompting units that describe which prompts should be resolved.
     * 
     * @param units The prompting units that describe which prompts should be resolved.
     * @see IPromptingResult#setResolveUnits(IPromptingResolveUnits)
     */
public void setResolveUnits(IPromptingResolveUnits units)
    {
      m_resolveUnits = units;
    }

    ////////////////////////////////////////////////////////////////////
	// start IXMLSerializable interface implementation
	///////////////////////////////////////////////////////////////////
	
    public Object createMember(String eleName, Attributes attrs,XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
		// A child object is created for every member element. Only RenderResult and ResolveUnits
		// are stored; their types must match these casts, or a ClassCastException is thrown.
		Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
        
		if (eleName.equals(XML_RESULT_RENDERRESULT))
		{
		  m_renderResult = (IPromptingRenderResult)newObj;
        }
        else if ( eleName.equals(XML_RESULT_RESOLVEUNITS))
		{
			m_resolveUnits = (IPromptingResolveUnits)newObj;
		}
		return newObj;
		
    }

	public void startElement(String eleName, Map objState, Attributes attrs)
	{
    }


    public void endElement(String eleName, Map objState)
    {
    }

    public void readElement(String eleName, String sVal,Attributes attrs, Map objState)
	{
		if (eleName.equals(XML_RESULT_STATUS))
        {
          // The status text is parsed as an int by XMLConverter.getInt. Its behavior on text that
          // is not a number depends on that helper.
          m_status = XMLConverter.getInt(sVal);
        }
        else if (eleName.equals(XML_RESULT_CONTEXTHANDLE))
        {
          m_contextHandle = sVal;
        }
	}


	public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
	{
		//
		// write the any attributes and such
		//
		String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
		Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
		// The tag is always "PromptingResult"; only the header attributes depend on the runtime
		// class name.
		writer.writeStartElement(XML_RESULT_TYPENAME, attrs);

		saveContents(writer,ctxt);

		writer.writeEndElement(XML_RESULT_TYPENAME);
	}

	public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
			throws IOException
	{
		// Used when this result is embedded in a parent object under the parent's own tag.
		writer.writeStartObjectElement(sTag, "2", this, ctxt);
		saveContents(writer, ctxt);
		writer.writeEndElement(sTag);
	}


     public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
            throws IOException
    {
		// Status is always written, since it is a primitive. The context handle is written as
		// text, and the two child objects as object elements. Both children are cast to
		// IXMLSerializable, so they must implement it.
		writer.writeIntElement(XML_RESULT_STATUS, m_status, null);
		writer.writeTextElement(XML_RESULT_CONTEXTHANDLE, m_contextHandle, null);
		writer.writeObjectElement((IXMLSerializable)m_renderResult, XML_RESULT_RENDERRESULT, ctxt);
		writer.writeObjectElement((IXMLSerializable)m_resolveUnits, XML_RESULT_RESOLVEUNITS, ctxt);
    }
}
