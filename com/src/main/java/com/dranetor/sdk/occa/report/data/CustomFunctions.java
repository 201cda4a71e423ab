package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKVector;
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
 * An ordered list, so indexes from find and getCustomFunction are positions in this list.
 */
public class CustomFunctions extends ReportSDKVector<ICustomFunction> implements IClone,
        IXMLSerializable

{
    /**
     * The CustomFunctions constructor copy constructor.
     * 
     * @param src CustomFunctions
     */
    public CustomFunctions(CustomFunctions src)
    {
        // The source copies itself into this object, taking the IClone copyTo that this class gets
        // from the vector base.
        src.copyTo(this, true);
    }


    /**
     * The CustomFunctions constructor.
     */
    public CustomFunctions()
    {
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

        Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);

        if (eleName.equals("CustomFunction") && newObj != null)
        {
            // The cast assumes that a "CustomFunction" element always builds an ICustomFunction.
            // Any other type throws ClassCastException here.
            this.add((ICustomFunction)newObj);
        }

        return newObj;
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
     * Finds the index of a custom function in the collection with the given name. The searching is case-insensitive and locale-insensitive.
     * -1 is returned if the given custom function is not found.
     * 
     * @param functionName
     * @return int - index of custom function found; otherwise -1 is returned
     */
    public int find(String functionName)
    {
        // A null name is rejected rather than treated as not found.
        if (null == functionName)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001881");
        }

        int nFunctions = size();

        // enumerate all functions in the collection
        for (int i = 0; i < nFunctions; i++)
        {
            ICustomFunction spCustomFunc = get(i);

            if (null != spCustomFunc)
            {
                // get the name of the function
                String bsName = spCustomFunc.getName();

                // Entries that are null, or that have a null name, are skipped, so they never
                // match.
                if (null != bsName)
                {
                    // compare names -- case insensitive and locale-independent
                    if (functionName.equalsIgnoreCase(bsName))
                    {
                        // index found, get out
                        return i;
                    }
                }
            }
        }

        // -1 means custom function not found
        return -1;
    }


    /**
     * return the custom function object at the given index of the collection.
     * 
     * @param index - index of custom function object to get
     * @return ICustomFunction - custom function object at the nIndex index
     */
    public ICustomFunction getCustomFunction(int index)
    {
        return get(index);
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
        // no sub-elements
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
        // Written under a fixed tag, while each item uses "CustomFunction", the name that
        // createMember looks for when reading.
        writer.writeStartElement("PriteRio.CustomFunctions", attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement("PriteRio.CustomFunctions");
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
        int nItems = this.size();

        for (int itemN = 0; itemN < nItems; itemN++)
        {
            ICustomFunction customFunction = get(itemN);
            ((IXMLSerializable)customFunction).save(writer, "CustomFunction", ctxt);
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
        // Do nothing
    }

}
