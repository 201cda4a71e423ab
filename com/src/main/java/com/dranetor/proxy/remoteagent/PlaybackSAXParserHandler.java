package com.dranetor.proxy.remoteagent;

import org.xml.sax.SAXException;

/**
 * Adds the xsi:type attribute the base handler needs to pick a class for the untyped Requests,
 * Request and Result elements.
 */
public final class PlaybackSAXParserHandler extends com.dranetor.xml.serialization.CrystalSAXParserHandler {
    
	public PlaybackSAXParserHandler() {
        super();
        m_context = null;
    }
    
    public void startElement( String uri, String localName, String qName, org.xml.sax.Attributes attributes) throws SAXException {
        // Only the document root named Requests is patched; a Requests element nested deeper
        // passes through unchanged.
        if (getCurrentObject() == null && localName.equals("Requests")) {
            // patch in the xsi:type so the matching object gets created
            org.xml.sax.helpers.AttributesImpl ai = new org.xml.sax.helpers.AttributesImpl();
			// Existing attributes are copied first so values such as InstanceID stay readable in
			// createMember.
			if (attributes != null && attributes.getLength() > 0)
				ai.setAttributes(attributes);
            ai.addAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "xsi:type", "CDATA", "Requests");
            super.startElement(uri, localName, qName, ai);
        } else if ( getCurrentObject() instanceof PlaybackRequests && localName.equals("Request")) {
            // patch in the xsi:type so the matching object gets created
            org.xml.sax.helpers.AttributesImpl ai = new org.xml.sax.helpers.AttributesImpl();
			if (attributes != null && attributes.getLength() > 0)
				ai.setAttributes(attributes);
            ai.addAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "xsi:type", "CDATA", "Request");
            super.startElement(uri, localName, qName, ai);
        }else if ( getCurrentObject() instanceof PlaybackRequests && localName.equals("Result")) {
            // patch in the xsi:type so the matching object gets created
            org.xml.sax.helpers.AttributesImpl ai = new org.xml.sax.helpers.AttributesImpl();
			if (attributes != null && attributes.getLength() > 0)
				ai.setAttributes(attributes);
            ai.addAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "xsi:type", "CDATA", "Result");
            super.startElement(uri, localName, qName, ai);
        } else
            super.startElement(uri, localName, qName, attributes);
    }
}
