package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IRepositoryObjectInternal;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class CustomFunction extends Formula implements IXMLSerializable, ICustomFunction,
        IRepositoryObjectInternal
{
    /**
     * The CustomFunction copy constructor.
     * 
     * @param src ICustomFunction
     */
    public CustomFunction(ICustomFunction src)
    {
        src.copyTo(this, true);
    }


    /**
     * The CustomFunction constructor.
     */
    public CustomFunction()
    {
    }


    // Instance member variables
    private String m_Name = null;
    private String m_LinkedURI = null;
    /**
     * A version of -1 means none has been set. Both copyTo and hasContent compare it directly.
     */
    private int m_Version = -1;


    /**
     * The clone method.
     * 
     * @param deepClone boolean
     * @return Object
     */
    public Object clone(boolean deepClone)
    {
        CustomFunction function = new CustomFunction();
        this.copyTo(function, deepClone);
        return function;
    }


    /**
     * The copyTo method.
     * 
     * @param destObject Object
     * @param deepCopy boolean
     */
    public void copyTo(Object destObject, boolean deepCopy)
    {
        if (destObject == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001341");
        }

        // The superclass copies the Formula state before the type check. A destination that is
        // only an IFormula gets that state and then throws.
        super.copyTo(destObject, deepCopy);

        if (!(destObject instanceof ICustomFunction))
        {

            // The casts below need a CustomFunction, so any other ICustomFunction destination
            // fails with ClassCastException.
            throw new ReportSDKClassCastException("CRSDK00001879");
        }

        ICustomFunction destCustomFunction = (ICustomFunction)destObject;
        // setName rejects null and empty names, so copying from a function that has no name yet
        // throws.
        destCustomFunction.setName(m_Name);
        ((CustomFunction)destCustomFunction).setLinkedURI(m_LinkedURI);
        ((CustomFunction)destCustomFunction).setVersion(m_Version);
    }


    /**
     * The createMember method.
     * 
     * @param eleName String
     * @param attrs Attributes
     * @param ctxt XMLSerializationContext
     * @param objState Map
     * @param bLoaded boolean[]
     * @return Object
     */
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt,
            Map objState, boolean[] bLoaded)
    {
        // does not have members
        return null;
    }


    /**
     * The endElement method.
     * 
     * @param eleName String
     * @param objState Map
     */
    public void endElement(String eleName, Map objState)
    {
    }


    /**
     * Gets the custom function name.
     * 
     * @return java.lang.String
     */
    public String getName()
    {
        return m_Name;
    }


    /**
     * The hasContent method.
     * 
     * @param srcCustomFunction Object
     * @return boolean
     */
    public boolean hasContent(Object srcCustomFunction)
    {
        if (srcCustomFunction == null)
        {
            return false;
        }

        // IFormula is checked first so that the superclass comparison can run before the more
        // specific ICustomFunction check.
        if (!(srcCustomFunction instanceof IFormula))
        {
            return false;
        }

        IFormula formula = (IFormula)srcCustomFunction;
        if (!super.hasContent(formula))
        {
            return false;
        }

        if (!(srcCustomFunction instanceof ICustomFunction))
        {
            return false;
        }

        ICustomFunction func = (ICustomFunction)srcCustomFunction;
        if (!CloneUtil.equalStrings(m_Name, func.getName()))
        {
            return false;
        }

        // The cast requires the source to also implement IRepositoryObjectInternal, or it throws
        // ClassCastException.
        if (!CloneUtil
                .equalStrings(m_LinkedURI, ((IRepositoryObjectInternal)func).getLinkedURI()))
        {
            return false;
        }

        if (m_Version != ((IRepositoryObjectInternal)func).getVersion())
        {
            return false;
        }

        return true;
    }


    /**
     * The readElement method.
     * 
     * @param eleName String
     * @param sVal String
     * @param attrs Attributes
     * @param objState Map
     */
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        super.readElement(eleName, sVal, attrs, objState);

        if (eleName.equals("Name"))
        {
            // This assigns the field directly, bypassing setName, so a loaded function can end up
            // with an empty name.
            m_Name = sVal;
        }
        else if (eleName.equals("LinkedURI"))
        {
            m_LinkedURI = sVal;
        }
        else if (eleName.equals("Version"))
        {
            m_Version = XMLConverter.getInt(sVal);
        }
    }


    /**
     * The save method.
     * 
     * @param writer XMLWriter
     * @param ctxt XMLSerializationContext
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());

        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        // Unlike the sibling classes, the element name here comes from the runtime class name.
        writer.writeStartElement(sTypeName, attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTypeName);

    }


    /**
     * The save method.
     * 
     * @param writer XMLWriter
     * @param sTag String
     * @param ctxt XMLSerializationContext
     */
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
            throws IOException
    {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }


    /**
     * The saveContents method.
     * 
     * @param writer XMLWriter
     * @param ctxt XMLSerializationContext
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        super.saveContents(writer, ctxt);

        // LinkedURI and Version are always written, including a null URI and the -1 default. This
        // must stay in step with readElement.
        writer.writeTextElement("Name", m_Name, null);
        writer.writeTextElement("LinkedURI", this.getLinkedURI(), null);
        writer.writeIntElement("Version", this.getVersion(), null);
    }


    /**
     * Sets the custom function name.
     * 
     * @param name
     */
    public void setName(String name)
    {
        // A function must have a non-empty name. Elsewhere, a null name is never matched by
        // CustomFunctions.find.
        if (name == null || name.length() == 0)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001880");
        }
        else
        {
            m_Name = name;
        }
    }


    /**
     * The startElement method.
     * 
     * @param eleName String
     * @param objState Map
     * @param attrs Attributes
     */
    public void startElement(String eleName, Map objState, Attributes attrs)
    {
        // Do nothing, CustomFunction has no members
    }


    // IRepositoryObjectInternal implementation

    /*
     * Gets custom function URI.
     * 
     * @return java.lang.String
     */
    public String getLinkedURI()
    {
        return m_LinkedURI;
    }


    /**
     * The version number of the custom function
     * 
     * @return int
     */
    public int getVersion()
    {
        return m_Version;
    }


    /**
     * Sets The Custom Function URI
     * 
     * @param URI String
     */
    public void setLinkedURI(String URI)
    {
        m_LinkedURI = URI;
    }


    /**
     * Sets the version number of the custom function
     * 
     * @param version int
     */
    public void setVersion(int version)
    {
        m_Version = version;
    }


    /**
     * The disconnect method.
     */
    public void disconnect()
    {
        // Clearing the URI is enough to disconnect, because isConnected only tests whether the URI
        // is non-empty.
        setLinkedURI(null);
    }


    /**
     * Returns true if the custom function has a linked URI; false otherwise
     * 
     * @return boolean
     */
    public boolean isConnected()
    {
        String uri = getLinkedURI();
        // An empty URI counts as not connected, the same as null.
        if (uri != null && uri.length() > 0)
        {
            return true;
        }
        return false;
    }


    /**
     * The refresh method; does nothing.
     */
    public void refresh()
    {
    }

}
