/*
 * Page-based export options that add no settings to PageBasedExportFormatOptions. Everything
 * except clone and the two save variants is inherited from the base class. clone builds this
 * concrete type, and both saves write the inherited content through saveContents.
 */
package com.dranetor.sdk.occa.report.exportoptions;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Properties;

public class RTFWordExportFormatOptions extends PageBasedExportFormatOptions implements IRTFWordExportFormatOptions {
    public RTFWordExportFormatOptions(IRTFWordExportFormatOptions src) {
        src.copyTo(this, true);
    }

    public RTFWordExportFormatOptions() {}

    public Object clone(boolean deepClone) {
        IRTFWordExportFormatOptions req = new RTFWordExportFormatOptions();
        copyTo(req, deepClone);
        return req;
    }

    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        // The class-derived name is used only to build the header attributes. The element itself
        // always uses the fixed name here, so a subclass is saved under the same element.
        writer.writeStartElement("PriteRio.RTFWordExportOptions", attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement("PriteRio.RTFWordExportOptions");
    }

    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }
}
