package com.dranetor.sdk.occa.report.exportoptions;

import com.dranetor.client.helper.XMLSerializationHelper;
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
 * An ordered vector of export options; lookups and removals below act on the first entry whose
 * format matches.
 */
public class ExportOptionsList extends ReportSDKVector<IExportOptions>
{
    // XML tag names.
    private static final String XML_TAG_EXPORTOPTLIST = "PriteRio.ExportOptionsList";
    private static final String XML_TAG_EXPORTOPTIONS = "PriteRio.ExportOptions";

    /**
     * Empty <code>ExportOptionsList</code> constructor. Creates an empty 
     * <code>ExportOptionsList</code> object.
     */
    public ExportOptionsList()
    {
    }
    
    /**
    * Creates an instance of the <code>ExportOptionsList</code> using a given
    * <code>ExportOptionsList</code>.
    * 
    * @param src <i>(Required)</i> The <code>ExportOptionsList</code> to copy 
    */
    public ExportOptionsList(ExportOptionsList src)
    {
        // Now copy the data to this object.
        src.copyTo(this, true);
    }
    
    /**
     * Return the <code>ExportOptions</code> at a specified position.
     * @param index <i>(Required)</i> The index of the <code>ExportOptions</code> to return. 
     * @return Returns the <code>ExportOptions</code> at the specified position.
     */
    public IExportOptions getExportOptions(int index)
    {
        return super.get(index);
    }
       
    /**
     * Check the <code>ExportOptionsList</code> whether has the <code>ExportOptions</code> 
     * that you want to check with the given format type.
     * 
     * @param exportFormatType <i>(Required)</i>The export format type.
     * @return The Boolean value. If the <code>ExportOptionsList</code> contain 
     * the <code>ExportOptions</code> with exportFormatType given, return true, otherwise 
     * return false.
     */
    public boolean isContainedExportFormatType(ReportExportFormat exportFormatType)
    {
        int nItems = this.size();

        for (int itemN = 0; itemN < nItems; itemN++)
        {
            IExportOptions exportOptions = getExportOptions(itemN);
            // Reference comparison, which relies on ReportExportFormat handing out shared
            // instances; an element that is null here throws NullPointerException.
            if (exportOptions.getExportFormatType() == exportFormatType)
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Remove the <code>ExportOptions</code> that you want to remove with the given format 
     * type from this <code>ExportOptionsList</code>. <br>
     * Return true if removed successfully.
     * 
     * @param removedFormatType <i>(Required)</i> The <code>ReportExportFormat</code> type.
     * @return Boolean value that indicates whether that operation was successful.
     */
    public boolean removeExportOptionsByExportFormatType(ReportExportFormat removedFormatType)
    {
        int nItems = this.size();

        // Only the first match is removed; returning right after remove keeps the loop from
        // reading past the end of the now shorter list.
        for (int itemN = 0; itemN < nItems; itemN++)
        {
            IExportOptions exportOptions = getExportOptions(itemN);
            if (exportOptions.getExportFormatType() == removedFormatType)
            {
                this.remove(itemN);
                return true;
            }
        }

        return false;
    }

    /**
     * Create an instance of <code>ExportOptionsList</code> and add 
     * ExportOptions for each supported export format type.
     * 
     * @return <code>ExportOptionsList</code>.
     */
    public static ExportOptionsList createSupportedExportFormats()
    {
        // Builds one default entry for each listed format, in a fixed order; a format whose
        // options come out null is still added with null options.
        ExportOptionsList supportedExportFormats = new ExportOptionsList();

        IExportOptions crystalReportExportOptions = ExportOptions
                .createExportOptionsByFormat(ReportExportFormat.priteRio);
        supportedExportFormats.add(crystalReportExportOptions);

        IExportOptions rptrExportOptions = ExportOptions.createExportOptionsByFormat(ReportExportFormat.RPTR);
        supportedExportFormats.add(rptrExportOptions);

        IExportOptions msWordExportOptions = ExportOptions.createExportOptionsByFormat(ReportExportFormat.MSWord);
        supportedExportFormats.add(msWordExportOptions);

        IExportOptions msExcelExportOptions = ExportOptions.createExportOptionsByFormat(ReportExportFormat.MSExcel);
        supportedExportFormats.add(msExcelExportOptions);

        IExportOptions rtfExportOptions = ExportOptions.createExportOptionsByFormat(ReportExportFormat.RTF);
        supportedExportFormats.add(rtfExportOptions);

        IExportOptions htmlExportOptions = ExportOptions.createExportOptionsByFormat(ReportExportFormat.HTML);
        supportedExportFormats.add(htmlExportOptions);

        IExportOptions pdfExportOptions = ExportOptions.createExportOptionsByFormat(ReportExportFormat.PDF);
        supportedExportFormats.add(pdfExportOptions);

        IExportOptions recordToMSExcelExportOptions = ExportOptions
                .createExportOptionsByFormat(ReportExportFormat.recordToMSExcel);
        supportedExportFormats.add(recordToMSExcelExportOptions);

        IExportOptions recordToMSExcel2007ExportOptions = ExportOptions
                .createExportOptionsByFormat(ReportExportFormat.recordToMSExcel2007);
        supportedExportFormats.add(recordToMSExcel2007ExportOptions);

        IExportOptions textExportOptions = ExportOptions.createExportOptionsByFormat(ReportExportFormat.text);
        supportedExportFormats.add(textExportOptions);

        IExportOptions csvExportOptions = ExportOptions
                .createExportOptionsByFormat(ReportExportFormat.characterSeparatedValues);
        supportedExportFormats.add(csvExportOptions);

        IExportOptions tabSeparatedTextExportOptions = ExportOptions
                .createExportOptionsByFormat(ReportExportFormat.tabSeparatedText);
        supportedExportFormats.add(tabSeparatedTextExportOptions);

        IExportOptions editableRTFExportOptions = ExportOptions
                .createExportOptionsByFormat(ReportExportFormat.editableRTF);
        supportedExportFormats.add(editableRTFExportOptions);

        IExportOptions xmlExportOptions = ExportOptions.createExportOptionsByFormat(ReportExportFormat.XML);
        supportedExportFormats.add(xmlExportOptions);

        IExportOptions paginatedTextOptions = ExportOptions.createExportOptionsByFormat(ReportExportFormat.paginatedTxt);
        supportedExportFormats.add(paginatedTextOptions);

        IExportOptions paginatedTabSeparatedTextExportOptions = ExportOptions
                .createExportOptionsByFormat(ReportExportFormat.paginatedTtx);
        supportedExportFormats.add(paginatedTabSeparatedTextExportOptions);
        
        IExportOptions mhtmlOptions = ExportOptions.createExportOptionsByFormat(ReportExportFormat.MHTML);
        supportedExportFormats.add(mhtmlOptions);
        
        IExportOptions reportDefinitionOptions = ExportOptions
                .createExportOptionsByFormat(ReportExportFormat.reportDefinition);
        supportedExportFormats.add(reportDefinitionOptions);

        return supportedExportFormats;
    }

    //  The following methods implement IXMLSerializable
    
    /**
     * @see com.dranetor.xml.serialization.IXMLSerializable#createMember(java.lang.String, org.xml.sax.Attributes, com.dranetor.xml.serialization.XMLSerializationContext, java.util.Map, boolean[])
     */
    @Override
    public Object createMember(String eleName, Attributes attrs,
            XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
        Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
        
        // Only elements under the ExportOptions tag are added, and a child that failed to create,
        // giving null, is skipped rather than stored as a null entry.
        if (eleName.equals(XML_TAG_EXPORTOPTIONS))
        {
            if (newObj != null)
            {
                this.add( (IExportOptions) newObj);
            }
        }
        return newObj;
    }

    /**
     * @see com.dranetor.xml.serialization.IXMLSerializable#endElement(java.lang.String, java.util.Map)
     */
    @Override
    public void endElement(String eleName, Map objState)
    {
    }

    /**
     * @see com.dranetor.xml.serialization.IXMLSerializable#readElement(java.lang.String, java.lang.String, org.xml.sax.Attributes, java.util.Map)
     */
    @Override
    public void readElement(String eleName, String sVal, Attributes attrs,
            Map objState)
    {
        //  There are no member elements here
    }

    /**
     * @see com.dranetor.xml.serialization.IXMLSerializable#save(com.dranetor.xml.serialization.XMLWriter, com.dranetor.xml.serialization.XMLSerializationContext)
     */
    @Override
    public void save(XMLWriter writer, XMLSerializationContext ctxt)
            throws IOException
    {
        String sTypeName = XMLConverter
                .getXMLFromClassName(this.getClass().getName());
        Properties attrs = XMLSerializationHelper
                .getHeaderAttributes(sTypeName);

        writer.writeStartElement(XML_TAG_EXPORTOPTLIST, attrs);
        this.saveContents(writer, ctxt);
        writer.writeEndElement(XML_TAG_EXPORTOPTLIST);
    }

    /**
     * @see com.dranetor.xml.serialization.IXMLSerializable#save(com.dranetor.xml.serialization.XMLWriter, java.lang.String, com.dranetor.xml.serialization.XMLSerializationContext)
     */
    @Override
    public void save(XMLWriter writer, String sTag,
            XMLSerializationContext ctxt) throws IOException
    {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        this.saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    /**
     * @see com.dranetor.xml.serialization.IXMLSerializable#saveContents(com.dranetor.xml.serialization.XMLWriter, com.dranetor.xml.serialization.XMLSerializationContext)
     */
    @Override
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        int nItems = this.size();

        for (int itemN = 0; itemN < nItems; itemN++)
        {
            ((IXMLSerializable) get(itemN)).save(writer, XML_TAG_EXPORTOPTIONS, ctxt);
        }
    }

    /**
     * @see com.dranetor.xml.serialization.IXMLSerializable#startElement(java.lang.String, java.util.Map, org.xml.sax.Attributes)
     */
    @Override
    public void startElement(String eleName, Map objState, Attributes attrs)
    {
    }
}
