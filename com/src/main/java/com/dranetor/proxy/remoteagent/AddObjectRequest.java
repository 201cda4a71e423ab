package com.dranetor.proxy.remoteagent;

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
 * Represents the class of the CrystalAnalysis.AddObjectRequest request object
 *
 */


public class AddObjectRequest extends RequestBase
{
    private Object m_ReqObject = null;
    private int m_Position = 0;

    /**
     * Creates another member of AddObjectRequest
     *
     * @param  eleName Current element
     * 
     * @param  attrs Attributes for the object.
     * 
     * @param  ctxt Used to read/write the object contents. Current serialization context.
     *
     * @param  objState objState Object state
     *
     * @param  bFound If created object contains everything before reading. TRUE when the object is already "complete".
     * 
     * @return Object The new created object or NULL.
     */
    public Object createMember
        (String eleName, Attributes attrs, XMLSerializationContext ctxt, 
        Map objState, boolean[] bFound)
    {
        // Every child element is created through the class factory; only one named ReqObject is
        // kept as the request object.
        Object newObj = ClassFactory.createObject(attrs, ctxt, bFound);
        if ((eleName.equals("ReqObject")) && newObj != null)
        {            
            setReqObject (newObj);
        }

        return newObj;
    }
    
    /**
     * Called when XML parser reaches the end of a tag
     * 
     * @param  eleName CurrentElement
     * @param  objState Object State
     * 
     */
    public void endElement(String eleName, Map objState )
    {
    }
    
    /**
     * Indicates position of the object in the report object collection. 
     *
    */
    public int getPosition()
    {
        return m_Position;
    }
    
    /**
     * Indicates internal object reference.
     *
    */
    public Object getReqObject()
    {
        // Returns a plain Object in place of a missing request object, so this getter never returns null.
        if (m_ReqObject == null)
        {            
            return new Object();
        }

        return m_ReqObject;
    }
    
    /** 
     * Called when an element is found. 
     * 
     * @param  eleName Current element
     * 
     * @param  sVal String value read
     * 
     * @param  attrs Attributes for the element
     * 
     * @param  objState Object State
     */
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        super.readElement(eleName, sVal, attrs, objState);
        if (eleName.equals("Position"))
            m_Position = XMLConverter.getInt(sVal);
    }
        
    /** 
     * Used to save CrystalAnalysis.AddObjectRequest object
     * 
     * @param  writer XMLWriter object to which this object will be saved
     * @param  ctxt Serialization context
     * 
     * @exception IOException  throws Exception in case of I/O error
     */
    public void save(XMLWriter writer,XMLSerializationContext ctxt) throws IOException
    {
        // The xsi:type in the header is derived from this class name, so renaming the class
        // changes the serialized type.
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement("CrystalAnalysis.AddObjectRequest",attrs);
        this.saveContents(writer,ctxt);
        writer.writeEndElement("CrystalAnalysis.AddObjectRequest");
    }
    
    /** 
     * Used to save a named CrystalAnalysis.AddObjectRequest object
     * 
     * @param  writer XMLWriter object to which this object will be saved
     * @param  sTag root element name of this object
     * @param  ctxt Serialization context
     * 
     * @exception IOException  throws Exception in case of I/O error
     */
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
    throws IOException
    {
        writer.writeStartObjectElement(sTag,XMLSerializationHelper.VERSION,this,ctxt);
        this.saveContents(writer,ctxt);
        writer.writeEndElement(sTag);
    }
    
    /** 
     * Used to save inner contents of the object
     * 
     * @param  writer XMLWriter object to which this object will be saved
     * 
     * @param  ctxt Serialization context
     * 
     * @exception IOException  throws Exception in case of I/O error
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException 
    {
        // Base contents come first, then Position, then ReqObject; the reader accepts that order.
        super.saveContents(writer,ctxt);
        writer.writeIntElement("Position",m_Position,null);
        // The cast throws ClassCastException if ReqObject was set to a value that is not
        // IXMLSerializable.
        writer.writeObjectElement((IXMLSerializable)m_ReqObject,"ReqObject",ctxt);
    }

    /**
     * Set current position of the object
     * @param position
     * 
     */
    public void setPosition(int position)
    {
        m_Position = position;
    }
    
    /**
     * Set the internal object reference
     * @param  reqObject Object represents the request object value
     * 
     */    
    public void setReqObject(Object reqObject)
    {
        m_ReqObject = reqObject;
    }
    
    /** 
     * Called when parser detects the start of new element.
     * 
     * @param  eleName Current Element
     * 
     * @param  objState Object State
     * 
     * @param  attrs Attributes for the element
     */
    public void startElement(String eleName, Map objState, Attributes attrs)
    {
        //We could check the state here to be in right order: Request then optional Result then Position and ReqObject both at the same time but both optional
    }

}
