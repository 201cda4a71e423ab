/*
 * Holds an ordered list of take-action entries that refuses duplicates and reads and writes itself
 * as XML. Both add overloads call validateNewElement first, which walks the stored entries and
 * throws ReportSDKIllegalArgumentException as soon as one of them reports a match through
 * hasContent. XML loading goes through createMember, which builds each child through ClassFactory
 * and appends it with add, so duplicates in a loaded document are rejected as well. save wraps
 * saveContents in a fixed outer element, and saveContents writes one TakeActionInfo element per
 * entry in list order.
 */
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

public class TakeActionInfos extends ReportSDKVector<ITakeActionInfo> implements IClone, IXMLSerializable
{
    private static final String XML_TAG_BOETAKEACTIONINFOS = "PriteRio.TakeActionInfos";
    private static final String XML_TAG_BOETAKEACTIONINFO = "TakeActionInfo";

    /**
     * Copies src into this new list through src's own copyTo with deep copy set; passing null
     * throws NullPointerException.
     */
    public TakeActionInfos(TakeActionInfos src)
    {
        src.copyTo(this, true);
    }

    public TakeActionInfos()
    {
    }

    public ITakeActionInfo getTakeActionInfo(int index)
    {
        return get(index);
    }

    public boolean add(ITakeActionInfo newElement)
    {
        // Validation runs before the element is stored, so a rejected element leaves the list
        // unchanged.
        this.validateNewElement(newElement);
        return super.add(newElement);
    }

    // Rejects an element whose content duplicates one already in the collection.
    private void validateNewElement(ITakeActionInfo element)
    {
        if (!this.isEmpty())
        {
            int currentSize = this.size();
            for (int index = 0; index < currentSize; index++)
            {
                ITakeActionInfo actionInfo = this.getTakeActionInfo(index);
                // The stored entry's hasContent decides the match: with A and B stored and new
                // element C, the loop calls A.hasContent(C), then B.hasContent(C), and throws on
                // the first true.
                if (actionInfo.hasContent(element))
                {
                    throw new ReportSDKIllegalArgumentException("CRSDK00002578");
                }
            }
        }
    }

    public void add(int index, ITakeActionInfo newElement)
    {
        this.validateNewElement(newElement);
        super.add(index, newElement);
    }

    @Override
	public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map<Object,Object> objState, boolean[] bLoaded)
    {
        Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
        // Objects built for element names other than TakeActionInfo are returned to the caller but
        // not kept here; because this goes through add, a duplicate entry in the XML throws during
        // loading.
        if (eleName.equals("TakeActionInfo") && newObj != null)
        {
            this.add((ITakeActionInfo) newObj);
        }
        return newObj;
    }

    @Override
	public void endElement(String eleName, Map<Object,Object> objState)
    {
    }

    @Override
	public void readElement(String eleName, String sVal, Attributes attrs, Map<Object,Object> objState)
    {
    }

    @Override
	public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement(XML_TAG_BOETAKEACTIONINFOS, attrs);
        this.saveContents(writer, ctxt);
        writer.writeEndElement(XML_TAG_BOETAKEACTIONINFOS);
    }

    @Override
	public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
    {
        // Used when this list is written as a member of another object, so the caller's tag
        // replaces the fixed outer tag.
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        this.saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    @Override
	public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        int nItems = this.size();
        for (int itemN = 0; itemN < nItems; itemN++)
        {
            // Each entry is written under the same TakeActionInfo name that createMember accepts,
            // so a saved list reloads in the same order.
            writer.writeObjectElement(this.get(itemN), XML_TAG_BOETAKEACTIONINFO, ctxt);
        }
    }

    @Override
	public void startElement(String eleName, Map<Object,Object> objState, Attributes attrs)
    {
    }

}
