package com.dranetor.sdk.occa.report.definition;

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
 * The report objects of a section (or the summary labels of a cross-tab group), written as a list
 * of "ReportObject" child elements.
 */
public class ReportObjects
        extends ReportSDKVector<IReportObject>
        implements IClone, IXMLSerializable
{
    public ReportObjects(ReportObjects src)
    {
        // The copy constructor fills this empty list through src's copyTo with deep copy on. A
        // null src throws NullPointerException before anything is added.
        src.copyTo(this, true);
    }

    public ReportObjects()
    {
    }

    public IReportObject getReportObject(int index)
    {
        return get(index);
    }

    /**
     * Returns the first object whose name matches, ignoring case, or null.
     */
    public IReportObject getReportObjectbyName(String name)
    {
        for (IReportObject object : this)
        {
            // Objects with a null name are skipped. A null argument never matches, because
            // equalsIgnoreCase(null) returns false.
            if (object.getName() != null && object.getName().equalsIgnoreCase(name))
                return object;
        }
        return null;
    }

    /**
     * Grows the collection with new instances of objectClass, or cuts it down from the end, until
     * it holds newSize objects.
     *
     * @param newSize the number of objects the collection holds afterwards
     * @param objectClass a report object class with a public no-argument constructor
     */
    public void setSize(int newSize, Class<? extends IReportObject> objectClass)
    {
        // Objects are cut from the end first, so the objects at lower indexes keep their
        // positions. A zero or negative newSize empties the list.
        while (size() > newSize)
        {
            remove(size() - 1);
        }
        while (size() < newSize)
        {
            try
            {
                // This needs an accessible no-argument constructor. If it fails, only the message
                // is kept in the rethrown exception. Objects added before the failure stay in the
                // list.
                add(objectClass.newInstance());
            }
            catch (InstantiationException e)
            {
                throw new ReportSDKIllegalArgumentException(e.getMessage());
            }
            catch (IllegalAccessException e)
            {
                throw new ReportSDKIllegalArgumentException(e.getMessage());
            }
        }
    }

    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
        Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
        // Every child element is built by the factory, but only a non-null "ReportObject" is kept
        // in the list.
        if (eleName.equals("ReportObject") && (newObj != null))
            this.add((IReportObject)newObj);
        return newObj;
    }

    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
    }

    public void startElement(String eleName, Map objState, Attributes attrs)
    {
    }

    public void endElement(String eleName, Map objState)
    {
    }

    public void save(XMLWriter writer, XMLSerializationContext ctxt)
            throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement(sTypeName, attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTypeName);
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
        int nItems = this.size();
        for (int itemN = 0; itemN < nItems; ++itemN)
            ((IXMLSerializable)get(itemN)).save(writer, "ReportObject", ctxt);
    }
}
