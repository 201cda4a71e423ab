/*
 * Holds the printer settings, page size, page position, HTML content and EPF byte array of a
 * rendered report, and converts them to and from XML through the IXMLSerializable callbacks.
 * Writing starts in one of the two save overloads, and both call saveContents for the child
 * elements. Reading is driven by the serialization framework: readElement fills the scalar fields
 * from text elements, and createMember builds the nested HTMLContent and EPF objects. The XML_TAG
 * constants are shared by the write and read sides, so a tag renamed on one side stops that field
 * from surviving a round trip.
 */
package com.torvevia.report.htmlrender;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.document.PaperOrientation;
import com.dranetor.sdk.occa.report.document.PaperSize;
import com.dranetor.sdk.occa.report.lib.ByteArray;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public final class ReportHTMLRenderResult implements IXMLSerializable
{
    private String printerName;
    private String printerDriver;
    private String printerPort;
    private int printerPaperHeight;
    private int printerPaperWidth;
    /**
     * Both paper enums start at useDefault instead of null because saveContents calls value() on
     * them; storing null through a setter would make save throw NullPointerException.
     */
    private PaperOrientation printerPaperOrientation = PaperOrientation.useDefault;
    private PaperSize printerPaperSize = PaperSize.useDefault;
    private boolean useDefaultPrinter;
    private boolean useDefaultPrinterSettings;
    private boolean showGroupTree;
    private int pageWidth;
    private int pageHeight;
    private boolean lastPageKnown;
    private int lastPageNumber;
    private int pageNumber;
    private boolean isMissingTotalPageCount = false;
    /**
     * Unlike the scalar fields, content and epf are written as nested objects with
     * writeObjectElement and are rebuilt in createMember rather than in readElement.
     */
    private HtmlContent content;
    private ByteArray epf;

    public String getPrinterName()
    {
        return this.printerName;
    }

    public void setPrinterName(String newPrinterName)
    {
        this.printerName = newPrinterName;
    }

    public String getPrinterDriver()
    {
        return this.printerDriver;
    }

    public void setPrinterDriver(String newPrinterDriver)
    {
        this.printerDriver = newPrinterDriver;
    }

    public String getPrinterPort()
    {
        return this.printerPort;
    }

    public void setPrinterPort(String newPrinterPort)
    {
        this.printerPort = newPrinterPort;
    }

    public int getPrinterPaperHeight()
    {
        return this.printerPaperHeight;
    }

    public void setPrinterPaperHeight(int newPrinterPaperHeight)
    {
        this.printerPaperHeight = newPrinterPaperHeight;
    }

    public int getPrinterPaperWidth()
    {
        return this.printerPaperWidth;
    }

    public void setPrinterPaperWidth(int newPrinterPaperWidth)
    {
        this.printerPaperWidth = newPrinterPaperWidth;
    }

    public PaperOrientation getPrinterPaperOrientation()
    {
        return this.printerPaperOrientation;
    }

    public void setPrinterPaperOrientation(PaperOrientation printerPaperOrientation)
    {
        this.printerPaperOrientation = printerPaperOrientation;
    }

    public PaperSize getPrinterPaperSize()
    {
        return this.printerPaperSize;
    }

    public void setPrinterPaperSize(PaperSize printerPaperSize)
    {
        this.printerPaperSize = printerPaperSize;
    }

    public boolean isUseDefaultPrinter()
    {
        return this.useDefaultPrinter;
    }

    public void setUseDefaultPrinter(boolean newUseDefaultPrinter)
    {
        this.useDefaultPrinter = newUseDefaultPrinter;
    }

    public boolean isUseDefaultPrinterSettings() 
    {
        return this.useDefaultPrinterSettings;
    }

    public void setUseDefaultPrinterSettings(boolean newUseDefaultPrinterSettings) 
    {
        this.useDefaultPrinterSettings = newUseDefaultPrinterSettings;
    }

    public boolean isShowGroupTree()
    {
        return this.showGroupTree;
    }

    public void setShowGroupTree(boolean newShowGroupTree)
    {
        this.showGroupTree = newShowGroupTree;
    }

    public int getPageWidth()
    {
        return this.pageWidth;
    }

    public void setPageWidth(int newPageWidth)
    {
        this.pageWidth = newPageWidth;
    }
    
    public int getPageHeight()
    {
        return this.pageHeight;
    }

    public void setPageHeight(int newPageHeight)
    {
        this.pageHeight = newPageHeight;
    }

    public boolean isLastPageKnown()
    {
        return this.lastPageKnown;
    }

    public void setLastPageKnown(boolean newLastPageKnown)
    {
        this.lastPageKnown = newLastPageKnown;
    }

    public int getLastPageNumber()
    {
        return this.lastPageNumber;
    }

    public void setLastPageNumber(int newLastPageNumber)
    {
        this.lastPageNumber = newLastPageNumber;
    }

    public int getPageNumber()
    {
        return this.pageNumber;
    }

    public void setPageNumber(int newPageNumber)
    {
        this.pageNumber = newPageNumber;
    }


    public HtmlContent getContent()
    {
        return this.content;
    }

    public void setMissingTotalPageCount(boolean newMissingTotalPageCount)
    {
        isMissingTotalPageCount = newMissingTotalPageCount;
    }
    public boolean isMissingTotalPageCount()
    {
        return isMissingTotalPageCount;
    }

    public void setContent(HtmlContent newHtmlContent)
    {
        this.content = newHtmlContent;
    }

    public ByteArray getEPF() 
    {
        return this.epf;
    }

    public void setEPF(ByteArray newEPF) 
    {
        this.epf = newEPF;
    }

    /**
     * These element names are used by both saveContents and readElement; XML_TAG is the root
     * element and is written only by the single-argument save.
     */
    private static final String XML_TAG                                        = "HTMLRenderResult";
    private static final String XML_TAG_PRINTERNAME                            = "PrinterName";
    private static final String XML_TAG_PRINTERDRIVER                          = "PrinterDriver";
    private static final String XML_TAG_PRINTERPORT                            = "PrinterPort";
    private static final String XML_TAG_PRINTERPAPERHEIGHT                     = "PrinterPaperHeight";
    private static final String XML_TAG_PRINTERPAPERWIDTH                      = "PrinterPaperWidth";
    private static final String XML_TAG_PRINTERPAPERORIENTATION                = "PrinterPaperOrientation";
    private static final String XML_TAG_PRINTERPAPERSIZE                       = "PrinterPaperSize";
    private static final String XML_TAG_USEDEFAULTPRINTER                      = "UseDefaultPrinter";
    private static final String XML_TAG_USEDEFAULTPRINTERSETTINGS              = "UseDefaultPrinterSettings";
    private static final String XML_TAG_SHOWGROUPTREE                          = "ShowGroupTree";
    private static final String XML_TAG_PAGEWIDTH                           = "PageWidth";
    private static final String XML_TAG_PAGEHEIGHT                          = "PageHeight";
    private static final String XML_TAG_LASTPAGEKNOWN                          = "LastPageKnown";
    private static final String XML_TAG_MISSINGTOTALPAGECOUNT                  = "MissingTotalPageCount";
    private static final String XML_TAG_LASTPAGENUMBER                         = "LastPageNumber";
    private static final String XML_TAG_PAGENUMBER                             = "PageNumber";
    private static final String XML_TAG_HTMLCONTENT                            = "HTMLContent";
    private static final String XML_TAG_EPF                                    = "EPF";

    /**
     * Leaves every field at its initializer: numbers zero, flags false, strings and nested objects
     * null, and the two paper enums at useDefault.
     */
    public ReportHTMLRenderResult()
    {
    }

    /**
     * The member object is created by ClassFactory from the element's attributes before the name
     * is checked, so an element other than HTMLContent or EPF still gets an object, which is
     * returned but not stored; a created object of the wrong type makes the cast throw
     * ClassCastException.
     */
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] termFlag)
    {
        Object newObject = ClassFactory.createObject(attrs, ctxt, termFlag);
        if (eleName.equals(XML_TAG_HTMLCONTENT)) 
        {
            content = (HtmlContent)newObject;
        } 
        else if (eleName.equals(XML_TAG_EPF)) 
        {
            epf = (ByteArray)newObject;
        }

        return newObject;
    }

    /**
     * Nothing to finish per element, because readElement and createMember assign fields directly
     * and objState is not used.
     */
    public void endElement(String eleName, Map objState)
    {
    }

    /**
     * Names are matched exactly and case-sensitively, and an unmatched name is ignored, so its
     * field keeps its earlier value. Because matching goes by name, the order of child elements in
     * the XML does not affect which fields are set.
     */
    public void readElement(String eleName, String val, Attributes attrs, Map objState)
    {
        if (eleName.equals(XML_TAG_PRINTERNAME)) 
        {
            printerName = val;
        } 
        else if (eleName.equals(XML_TAG_PRINTERDRIVER)) 
        {
            printerDriver = val;
        } 
        else if (eleName.equals(XML_TAG_PRINTERPORT)) 
        {
            printerPort = val;
        } 
        else if (eleName.equals(XML_TAG_PRINTERPAPERHEIGHT)) 
        {
            // Numeric text is converted by XMLConverter.getInt, which is also used for the page
            // sizes and page numbers below.
            printerPaperHeight = XMLConverter.getInt(val);
        } 
        else if (eleName.equals(XML_TAG_PRINTERPAPERWIDTH)) 
        {
            printerPaperWidth = XMLConverter.getInt(val);
        }
        else if (eleName.equals(XML_TAG_PRINTERPAPERORIENTATION)) 
        {
            // Enums travel as their integer codes: saveContents writes
            // printerPaperOrientation.value(), and the value is read back here through from_int,
            // so the two sides have to use the same code mapping.
            printerPaperOrientation = PaperOrientation.from_int(XMLConverter.getInt(val));
        }
        else if (eleName.equals(XML_TAG_PRINTERPAPERSIZE)) 
        {
            printerPaperSize = PaperSize.from_int(XMLConverter.getInt(val));
        }
        else if (eleName.equals(XML_TAG_USEDEFAULTPRINTER))
        {
            // Boolean text is parsed by XMLConverter.getBooleanValue, the counterpart of the
            // writeBooleanElement calls in saveContents.
            useDefaultPrinter = XMLConverter.getBooleanValue(val);
        }
        else if (eleName.equals(XML_TAG_USEDEFAULTPRINTERSETTINGS)) 
        {
            useDefaultPrinterSettings = XMLConverter.getBooleanValue(val);
        }
        else if (eleName.equals(XML_TAG_SHOWGROUPTREE)) 
        {
            showGroupTree = XMLConverter.getBooleanValue(val);
        } 
        else if (eleName.equals(XML_TAG_PAGEWIDTH))
        {
            pageWidth = XMLConverter.getInt(val);
        }
        else if (eleName.equals(XML_TAG_PAGEHEIGHT))
        {
            pageHeight = XMLConverter.getInt(val);
        }
        else if (eleName.equals(XML_TAG_LASTPAGEKNOWN))
        {
            lastPageKnown = XMLConverter.getBooleanValue(val);
        }
        else if (eleName.equals(XML_TAG_LASTPAGENUMBER))
        {
            lastPageNumber = XMLConverter.getInt(val);
        }
        else if (eleName.equals(XML_TAG_PAGENUMBER))
        {
            pageNumber = XMLConverter.getInt(val);
        }
        else if (eleName.equals(XML_TAG_MISSINGTOTALPAGECOUNT))
        {
            isMissingTotalPageCount = XMLConverter.getBooleanValue(val);
        }
    }

    /**
     * No per-element setup is needed, because each value is assigned when its element is read.
     */
    public void startElement(String eleName, Map objState, Attributes attrs)
    {
    }

    /**
     * Writes a standalone document: the root HTMLRenderResult element carries header attributes
     * built from this class's XML type name, and the fields follow as children.
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // The type name is derived from the fully qualified Java class name, so moving or renaming
        // the class changes the header that is written.
        final String typeName = XMLConverter.getXMLFromClassName(getClass().getName());
        final Properties attrs = XMLSerializationHelper.getHeaderAttributes(typeName);
        
        writer.writeStartElement(XML_TAG, attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement(XML_TAG);
    }

    /**
     * Writes this object nested inside a parent under a tag the caller chooses, and passes this
     * object and the context to writeStartObjectElement instead of writing the root header.
     */
    public void save(XMLWriter writer, String tag, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeStartObjectElement(tag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(tag);
    }

    /**
     * Writes the scalar fields first and then the two nested objects; the order only shapes the
     * output, since readElement does not depend on it.
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeTextElement(XML_TAG_PRINTERNAME, printerName, null);
        writer.writeTextElement(XML_TAG_PRINTERDRIVER, printerDriver, null);
        writer.writeTextElement(XML_TAG_PRINTERPORT, printerPort, null);
        writer.writeIntElement(XML_TAG_PRINTERPAPERHEIGHT, printerPaperHeight, null);
        writer.writeIntElement(XML_TAG_PRINTERPAPERWIDTH, printerPaperWidth, null);
        writer.writeIntElement(XML_TAG_PRINTERPAPERORIENTATION, printerPaperOrientation.value(), null);
        writer.writeIntElement(XML_TAG_PRINTERPAPERSIZE, printerPaperSize.value(), null);
        writer.writeBooleanElement(XML_TAG_USEDEFAULTPRINTER, useDefaultPrinter, null);
        writer.writeBooleanElement(XML_TAG_USEDEFAULTPRINTERSETTINGS, useDefaultPrinterSettings, null);
        writer.writeBooleanElement(XML_TAG_SHOWGROUPTREE, showGroupTree, null);
        writer.writeBooleanElement(XML_TAG_MISSINGTOTALPAGECOUNT, isMissingTotalPageCount, null);
        writer.writeIntElement(XML_TAG_PAGEWIDTH, pageWidth, null);
        writer.writeIntElement(XML_TAG_PAGEHEIGHT, pageHeight, null);
        writer.writeBooleanElement(XML_TAG_LASTPAGEKNOWN, lastPageKnown, null);
        writer.writeIntElement(XML_TAG_LASTPAGENUMBER, lastPageNumber, null);
        writer.writeIntElement(XML_TAG_PAGENUMBER, pageNumber, null);

        // Content and epf are written through writeObjectElement so their own serialization
        // produces the nested XML; they come back through createMember, not readElement.
        writer.writeObjectElement(content, XML_TAG_HTMLCONTENT, ctxt);
        writer.writeObjectElement(epf, XML_TAG_EPF, ctxt);
    }
}
