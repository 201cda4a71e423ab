/*
 * Collects an HTML fragment in three separate buffers (script, style and body) plus a content
 * height and width, and joins them in toString. Callers either replace a part with a setter or
 * grow it with the append methods. toString puts the script first or last depending on the
 * scriptAtEnd flag. The parts and sizes round-trip through XML via saveContents and readElement,
 * but scriptAtEnd is neither written nor read, so a reloaded object has it false.
 */
package com.torvevia.report.htmlrender;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class HtmlContent implements IXMLSerializable
{
    private StringBuffer script;
    private StringBuffer style;
    private StringBuffer body;
    /**
     * Only controls the order toString uses. Its default of false places the script before style
     * and body.
     */
    private boolean m_scriptAtEnd = false;

    /**
     * Both sizes are set to -1 in the constructor and keep that value until a setter or
     * readElement changes them.
     */
    private int contentHeight;
    private int contentWidth;

    private final static String XML_TAG = "HtmlContent";
    
    private final static String XML_TAG_SCRIPT         = "ContentScript";
    private final static String XML_TAG_STYLE          = "ContentStyle";
    private final static String XML_TAG_BODY           = "ContentBody";
    private final static String XML_TAG_CONTENTHEIGHT  = "ContentHeight";
    private final static String XML_TAG_CONTENTWIDTH   = "ContentWidth";
	
	public HtmlContent()
	{
        script = new StringBuffer();
        style  = new StringBuffer();
        body = new StringBuffer();
        contentHeight = -1;
        contentWidth = -1;
	}

	public String getBody()
	{
        return body.toString();
	}

    public int getContentHeight()
    {
        return contentHeight;
    }

    public int getContentWidth()
    {
        return contentWidth;
    }

    public String getScript()
	{
        return script.toString();
	}
 
	public String getStyle()
	{
        return style.toString();
	}

	/**
	 * A null argument empties the existing buffer in place, while a non-null one swaps in a new
	 * buffer holding the text. Either way getBody never returns null.
	 */
	public void setBody(String newBody)
	{
		if (newBody == null)
		{
			body.delete(0,body.length());
		}
		else
		{
			body = new StringBuffer(newBody);
		}
	}

    public void setContentHeight(int newContentHeight)
    {
        contentHeight = newContentHeight;
    }
    
    public void setContentWidth(int newContentWidth)
    {
        contentWidth = newContentWidth;
    }

    /**
     * Same null handling as setBody: null clears the script, and any other value replaces it
     * entirely.
     */
    public void setScript(String newScript)
    {
        if (newScript == null)
        {
            script.delete(0,script.length());
        }
        else
        {
            script = new StringBuffer(newScript);
        }
    }

    public void setStyle(String newStyle)
    {
        if (newStyle == null)
        {
            style.delete(0,style.length());
        }
        else
        {
            style = new StringBuffer(newStyle);
        }
    }
    
    /**
     * Null text is skipped, because StringBuffer.append with a null String would add the four
     * characters "null" to the fragment.
     */
    public void appendScript(String text)
    {
        if (text == null)
            return;
        script.append(text);
    }
    
    public void appendStyle(String text)
    {
        if (text == null)
            return;
        style.append(text);
    }
    
    public void appendBody(String text)
    {
        if (text == null)
            return;
        
        body.append(text);
    }
    
    /**
     * Appends the number's decimal text, so 42 adds "42"; in the double overload, 1.5 adds "1.5".
     */
    public void appendBody(int value)
    {
        body.append(value);
    }

    public void appendBody(double value)
    {
        body.append(value);
    }

    
    /**
     * With script "a", style "b" and body "c", this returns "abc" by default and "bca" when
     * scriptAtEnd is true.
     */
    public String toString()
    {
        if(m_scriptAtEnd)
            return style.toString() + body.toString() + script.toString();
        else
            return script.toString() + style.toString() + body.toString();
    }
    
    public void setScriptAtEnd(boolean atEnd)
    {
    	m_scriptAtEnd = atEnd;
    }
    public boolean isScriptAtEnd()
    {
    	return m_scriptAtEnd;
    }
    
    // We do not handle any nested objects
	public Object createMember (String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] loaded)
	{
		return null;
	}
	
	// do nothing
	public void endElement (String eleName, Map objState)
	{
	}
	
	/**
	 * Each recognised element replaces its whole buffer or size rather than appending to it.
	 * Unknown element names are ignored.
	 */
	public void readElement (String eleName, String val, Attributes attrs, Map objState)
	{
		if (eleName.equals (XML_TAG_SCRIPT))
			script = new StringBuffer (val);
		else if (eleName.equals (XML_TAG_STYLE))
			style = new StringBuffer (val);
		else if (eleName.equals (XML_TAG_BODY))
			body = new StringBuffer (val);
		else if (eleName.equals (XML_TAG_CONTENTHEIGHT))
			contentHeight = XMLConverter.getInt (val);
        else if (eleName.equals (XML_TAG_CONTENTWIDTH))
            contentWidth = XMLConverter.getInt (val);
	}
	
	// serialize this object to xml
	public void save (XMLWriter writer, XMLSerializationContext ctxt) throws IOException
	{
		String typeName = XMLConverter.getXMLFromClassName (getClass().getName());
		Properties attrs  = XMLSerializationHelper.getHeaderAttributes(typeName);
		final String tagName = XML_TAG;
		writer.writeStartElement (tagName, attrs);
		saveContents (writer,ctxt);
		writer.writeEndElement (tagName);
	}

	public void save (XMLWriter writer, String tag, XMLSerializationContext ctxt) throws IOException
	{
		final String p_version = "2";
		writer.writeStartObjectElement (tag, p_version, this, ctxt);
		saveContents (writer, ctxt);
		writer.writeEndElement (tag);
	}

	/**
	 * Writes the three text parts and then the two sizes. scriptAtEnd is left out, so it must be
	 * set again after loading.
	 */
	public void saveContents (XMLWriter writer, XMLSerializationContext ctxt) throws IOException
	{
		writer.writeTextElement (XML_TAG_SCRIPT, script.toString(), null);

		writer.writeTextElement(XML_TAG_STYLE, style.toString(), null);

		writer.writeTextElement(XML_TAG_BODY, body.toString(), null);

        writer.writeIntElement(XML_TAG_CONTENTHEIGHT, contentHeight, null);

        writer.writeIntElement(XML_TAG_CONTENTWIDTH, contentWidth, null);
	}
	
	public void startElement(String eleName, Map objState, Attributes attrs)
	{
	}
}
