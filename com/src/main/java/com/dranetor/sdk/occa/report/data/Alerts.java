/*
 * Holds an ordered list of alerts and moves it to and from XML. Loading adds each Alert child
 * through createMember in document order, and saving writes every entry under the Alert tag, so a
 * round trip keeps the order. find locates an alert by name.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.XMLSerializationHelper;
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

public class Alerts extends ReportSDKVector<IAlert>
    implements IXMLSerializable
{

    public Alerts(Alerts src)
    {
        // Copies src through its copyTo with deep copy requested; a null src throws
        // NullPointerException.
        src.copyTo(this, true);
    }

    public Alerts()
    {
    }

    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
        Object oChild = ClassFactory.createObject(attrs, ctxt, bLoaded);
        // Children under other element names are created and returned but not added.
        if(eleName.equals("Alert") && oChild != null)
        {
            add((IAlert) oChild);
        }
        return oChild;
    }

    public void endElement(String eleName, Map objState)
    {
    }

    public IAlert getAlert(int nIndex)
    {
        return get(nIndex);
    }

    /**
     * Returns the index of the first entry whose name equals name ignoring case, or -1 when none
     * does; for example, "sales" matches an alert named "Sales". A null argument throws, while
     * null entries and entries without a name are skipped.
     */
    public int find(String name)
    {
        if(name == null)
            throw new ReportSDKIllegalArgumentException("CRSDK00001853");
        int nAlerts = size();
        for(int i = 0; i < nAlerts; i++)
        {
            IAlert alert = get(i);
            if(alert != null)
            {
                String bsName = alert.getName();
                if(bsName != null && name.equalsIgnoreCase(bsName))
                    return i;
            }
        }

        return -1;
    }

    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
    }

    public void save(XMLWriter writer, XMLSerializationContext ctxt)
        throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement("PriteRio.Alerts", attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement("PriteRio.Alerts");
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
        int nItems = size();
        for(int itemN = 0; itemN < nItems; itemN++)
            ((IXMLSerializable)get(itemN)).save(writer, "Alert", ctxt);

    }

    public void startElement(String eleName, Map objState, Attributes attrs)
    {
    }
}
