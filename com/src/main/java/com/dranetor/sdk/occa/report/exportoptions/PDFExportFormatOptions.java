package com.dranetor.sdk.occa.report.exportoptions;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * The PDFExportFormatOptions class holds the options used when exporting
 * a report to PDF format.
 */
public class PDFExportFormatOptions extends PageBasedExportFormatOptions implements IPDFExportFormatOptions
{
    /**
     * Both flags default to false, which is what a default-constructed instance serializes and
     * compares as.
     */
    private boolean m_createBookmarksFromGroupTree = false;
    private boolean m_bPrintOnLoad = false;
    private static final String XML_TAG_CREATE_BOOKMARKS_FROM_GROUP_TREE = "CreateBookmarksFromGroupTree";
    private static final String XML_TAG_CREATE_PRINT_ON_LOAD = "PrintOnLoad";

    /**
     * Constructs an instance of PDFExportFormatOptions copied from another one.
     *
     * @param src the PDF Export format option
     */
    public PDFExportFormatOptions(IPDFExportFormatOptions src)
    {
        // The source writes its settings into this new instance, so the copy follows whatever
        // copyTo the source implements.
        src.copyTo(this, true);
    }

    /**
     * Constructs an instance of PDFExportFormatOptions with default values.
     */
    public PDFExportFormatOptions()
    {
    }

    /**
     * This method checks whether bookmarks are created from the group tree of the report.
     * The default is false.
     *
     */
    public boolean getCreateBookmarksFromGroupTree()
    {
        return m_createBookmarksFromGroupTree;
    }

    /**
     * This method sets a value to indicate whether bookmarks are created from the group tree of the report.
     */
    public void setCreateBookmarksFromGroupTree(boolean bCreateBookmarksFromGroupTree)
    {
        m_createBookmarksFromGroupTree = bCreateBookmarksFromGroupTree;
    }


    /* (non-Javadoc)
     * @see com.dranetor.sdk.occa.report.exportoptions.IPDFExportFormatOptions#getPrintOnLoad()
     */
    public boolean getPrintOnLoad() {
        
        return m_bPrintOnLoad;
    }

    /* (non-Javadoc)
     * @see com.dranetor.sdk.occa.report.exportoptions.IPDFExportFormatOptions#setPrintOnLoad(boolean)
     */
    public void setPrintOnLoad(boolean bPrintOnLoad) {
        m_bPrintOnLoad = bPrintOnLoad;
    }

    /**
     * Creates a duplicate of this object.
     *
     * @param deepClone whether all objects are duplicated.
     * @return the cloned PDFExportFormatOptions object.
     */
    public Object clone(boolean deepClone)
    {
        // Cloning goes through copyTo so that base page settings and PDF flags are copied
        // together.
        PDFExportFormatOptions req= new PDFExportFormatOptions();
        copyTo(req, deepClone);
        return req;
    }

    /**
     * This method copies this object to the one specified by
     * the parameter destObject.
     * @param destObject the destination PDF Export format option
     * @param deepCopy whether all objects are duplicated
     */
    public void copyTo(Object destObject, boolean deepCopy)
    {
        if (destObject == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001434");
        }
        // Any IPDFExportFormatOptions is accepted as a target, not only this class.
        if (!(destObject instanceof IPDFExportFormatOptions))
        {
            throw new ReportSDKClassCastException("CRSDK00002378");
        }
        // The base copy sets start page, end page and page ranges first; it rejects a null or
        // non-page-based target.
        super.copyTo(destObject, deepCopy);
        IPDFExportFormatOptions pdfOptions= (IPDFExportFormatOptions)destObject;
        pdfOptions.setCreateBookmarksFromGroupTree(m_createBookmarksFromGroupTree);
        
        // Print-on-load is copied only when the target is this class, because the interface target
        // is only given the bookmark setting here.
        if (pdfOptions instanceof PDFExportFormatOptions) {
            ((PDFExportFormatOptions)pdfOptions).setPrintOnLoad(m_bPrintOnLoad);
        }
    }

    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        // The base class handles the page elements first, so one call can process any element of
        // the saved form.
        super.readElement(eleName, sVal, attrs, objState);
        if (eleName.equals(XML_TAG_CREATE_BOOKMARKS_FROM_GROUP_TREE))
        {
            m_createBookmarksFromGroupTree= XMLConverter.getBooleanValue(sVal);
        }
        
        else if (eleName.equals(XML_TAG_CREATE_PRINT_ON_LOAD))
        {
            m_bPrintOnLoad =  XMLConverter.getBooleanValue(sVal);
        }
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
        throws IOException
    {
        // Base page elements are written before the PDF flags; readElement dispatches by name, so
        // order matters only to the XML layout.
        super.saveContents(writer, ctxt);
        writer.writeBooleanElement(XML_TAG_CREATE_BOOKMARKS_FROM_GROUP_TREE, m_createBookmarksFromGroupTree, null);
        writer.writeBooleanElement(XML_TAG_CREATE_PRINT_ON_LOAD, m_bPrintOnLoad, null);
        
    }

    public void save(XMLWriter writer, XMLSerializationContext ctxt)
        throws IOException
    {
        // The element name comes from the runtime class, so a subclass is saved under its own
        // name.
        String sTypeName= XMLConverter.getXMLFromClassName(getClass().getName());
        Properties attrs= XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement(sTypeName, attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTypeName);
    }

    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
        throws IOException
    {
        // The "2" passed here is handed to the writer as is for the start object element.
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    /**
     * Returns true only when obj is a PDFExportFormatOptions whose page settings and both flags
     * equal this one's.
     */
    public boolean hasContent(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        // The base check compares page numbers and ranges and rejects null or non-page-based
        // objects.
        if (!super.hasContent(obj))
        {
            return false;
        }
        if (!(obj instanceof PDFExportFormatOptions))
        {
            return false;
        }
        PDFExportFormatOptions options= (PDFExportFormatOptions)obj;
        if (m_createBookmarksFromGroupTree != options.getCreateBookmarksFromGroupTree())
        {
            return false;
        }
        
        if (m_bPrintOnLoad != options.getPrintOnLoad()) {
            return false;
        }
        return true;
    }
}
