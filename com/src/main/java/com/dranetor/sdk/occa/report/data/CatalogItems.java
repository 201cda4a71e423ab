/*
 * Holds an ordered list of CatalogItem nodes, used as the child list of a CatalogItem, with add
 * methods that reject null, IClone copying and comparison, and XML serialization. saveContents
 * writes each item under the CatalogItem tag, and createMember appends each object created for
 * that same tag, so items come back in the order they were written. copyTo replaces the
 * destination's contents, cloning every item on a deep copy and sharing item references on a
 * shallow one.
 */
package com.dranetor.sdk.occa.report.data;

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
import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class CatalogItems extends ArrayList<CatalogItem> implements IClone, IXMLSerializable
{

    public CatalogItems()
    {
    }

    /**
     * @param source to clone.
     */
    public CatalogItems(CatalogItems source)
    {
        // Always a deep copy: the source writes fresh clones of its items into this new list.
        source.copyTo(this, true);
    }

    // Fields for XML Serialization
    private static final String XML_TAG_CATALOGITEMS = "PriteRio.CatalogItems";

    private static final String XML_TAG_CATALOGITEM = "CatalogItem";

    public Object createMember(String sName, Attributes attrs, XMLSerializationContext ctx, Map sharedObjectState,
            boolean enable[])
    {
        // The cast runs before the tag is checked, so any object created here must be a
        // CatalogItem or a ClassCastException follows.
        CatalogItem newVar = (CatalogItem) ClassFactory.createObject(attrs, ctx, enable);
        // Only a non-null object under the CatalogItem tag is appended; the object is returned
        // whether or not it was added.
        if (sName.equals(XML_TAG_CATALOGITEM) && newVar != null)
        {
            add(newVar);
        }

        return newVar;
    }

    public void endElement(String sName, Map sharedObjectState)
    {
        ;
    }

    /**
     * Positional access with ArrayList bounds, so an index outside 0 to size()-1 throws
     * IndexOutOfBoundsException.
     */
    public CatalogItem getCatalogItem(int index)
    {
        return get(index);
    }

    public void readElement(String sName, String value, Attributes attrs, Map sharedObjectState)
    {
        ;
    }

    public void save(XMLWriter xmlWriter, XMLSerializationContext context) throws IOException
    {
        String typeNameXml = XMLConverter.getXMLFromClassName(getClass().getName());

        // get attribute list for header
        Properties hdrAttrs = XMLSerializationHelper.getHeaderAttributes(typeNameXml);
        // then open object start element
        xmlWriter.writeStartElement(XML_TAG_CATALOGITEMS, hdrAttrs);

        saveContents(xmlWriter, context);

        xmlWriter.writeEndElement(XML_TAG_CATALOGITEMS);
    }

    public void save(XMLWriter xmlWriter, String sTag, XMLSerializationContext context) throws IOException
    {
        // Store object start element
        xmlWriter.writeStartObjectElement(sTag, "2", this, context);

        saveContents(xmlWriter, context);

        xmlWriter.writeEndElement(sTag);
    }

    public void saveContents(XMLWriter xmlWriter, XMLSerializationContext context) throws IOException
    {

        // Items are written in list order, each under the CatalogItem tag that createMember
        // recognises when reading.
        int nItems = size();

        for (int itemN = 0; itemN < nItems; itemN++)
        {
            CatalogItem nobjItem = getCatalogItem(itemN);
            nobjItem.save(xmlWriter, XML_TAG_CATALOGITEM, context);
        }

    }

    public void startElement(String sName, Map sharedObjectState, Attributes attrs)
    {
        ;
    }

    /**
     * Override for add method.
     * 
     * Rejects a null argument.
     * 
     * @param Obj that add is trying to add to the List.
     */
    public boolean add(CatalogItem Obj)
    {
        // Null is refused with an SDK exception instead of being stored, so items added through
        // this method are never null.
        if (Obj == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001329");
        }
        if (!(Obj instanceof CatalogItem))
        {
            throw new ReportSDKClassCastException("CRSDK00001860");
        }
        return super.add(Obj);
    }

    /**
     * Override for add method.
     * 
     * Rejects a null argument.
     * 
     * @param Obj that add is trying to add to the List.
     */
    public void add(int index, CatalogItem Obj)
    {
        if (Obj == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001330");
        }
        if (!(Obj instanceof CatalogItem))
        {
            throw new ReportSDKClassCastException("CRSDK00001861");
        }
        super.add(index, Obj);
    }

    // IClone Interface

    public Object clone(boolean deep)
    {
        // Reflection keeps the runtime class, so cloning a subclass yields that subclass. If the
        // class has no accessible no-argument constructor, the exception is swallowed and null is
        // returned without copying.
        Object newVar = null;
        try
        {
            newVar = this.getClass().newInstance();
        }
        catch (InstantiationException e)
        {
        }
        catch (IllegalAccessException e)
        {
        }

        if (newVar != null)
        {
            copyTo(newVar, deep);
        }

        return newVar;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.dranetor.sdk.occa.report.lib.IClone#copyTo(java.lang.Object, boolean)
     */
    public void copyTo(Object out, boolean deep)
    {

        if (out == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001331");
        }
        else if (!(out instanceof CatalogItems))
        {
            throw new ReportSDKClassCastException("CRSDK00001862");
        }

        CatalogItems vDest = (CatalogItems) out;

        // The destination is emptied first. For example, a destination of 5 items copied from a
        // 3-item source ends with exactly those 3.
        vDest.clear();

        int count = this.size();

        for (int i = 0; i < count; i++)
        {
            CatalogItem srcObj = this.get(i);

            // CatalogItem implements IClone, so on a deep copy each element becomes a new item
            // through clone(deep). On a shallow copy both lists hold the same item objects.
            if (srcObj instanceof IClone && deep)
            {
                CatalogItem destObj = (CatalogItem) ((IClone) srcObj).clone(deep);
                vDest.add(destObj);
            }
            else
            {
                vDest.add(srcObj);
            }
        }
    }

    public boolean hasContent(Object oSrc)
    {
        if (oSrc == null)
        {
            return false;
        }

        if (!(oSrc instanceof CatalogItems))
        {
            return false;
        }

        CatalogItems vSrc = (CatalogItems) oSrc;
        int count = vSrc.size();

        // Lists of different length differ at once; otherwise the comparison is positional, so the
        // same items in another order also give false.
        if (this.size() != count)
        {
            return false;
        }

        for (int i = 0; i < count; i++)
        {
            Object item = this.get(i);
            Object srcItem = vSrc.get(i);

            // Elements added through add are non-null CatalogItems and so take this branch, which
            // compares their content rather than their identity.
            if (item instanceof IClone)
            {
                if (!CloneUtil.hasContent(item, srcItem))
                {
                    return false;
                }
            }
            else
            {
                if (!CloneUtil.equalObjects(item, srcItem))
                {
                    return false;
                }
            }
        }

        return true;
    }

} // End public class CatalogItems
