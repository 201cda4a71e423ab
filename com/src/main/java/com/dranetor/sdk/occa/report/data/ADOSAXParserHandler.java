package com.dranetor.sdk.occa.report.data;

import com.dranetor.xml.serialization.CrystalSAXParserHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Forwards SAX events to the ADO helper using only the local name, so qualified prefixes are
 * dropped before dispatch.
 */
final class ADOSAXParserHandler extends CrystalSAXParserHandler
{

    private ADOXMLSerializationHelper m_adoXMLSerializationHelper = null;

    public ADOSAXParserHandler(ADOXMLSerializationHelper adoXMLSerializationHelper)
    {
        super();
        m_adoXMLSerializationHelper = adoXMLSerializationHelper;
    }


    //This method is called at the end of each element.
    /**
    * @param uri
    * @param localName
    * @param qName
    * @throws org.xml.sax.SAXException
    */
    public void endElement(String uri, String localName, String qName) throws SAXException
    {
        // The helper gets no object-state map here; the handlers it reaches must accept a null
        // map.
        m_adoXMLSerializationHelper.endElement(localName, null);
    }

    //This method is called at the beginning of each element.

    /**
    * @param uri
    * @param localName
    * @param qName
    * @param attrs
    * @throws org.xml.sax.SAXException
    */
    public void startElement(String uri, String localName, String qName, org.xml.sax.Attributes attrs) throws SAXException
    {
        // The attributes are passed on unchanged, so handlers read them during this call, before
        // the parser reuses them.
        m_adoXMLSerializationHelper.startElement(localName, null, attrs);
    }
}
