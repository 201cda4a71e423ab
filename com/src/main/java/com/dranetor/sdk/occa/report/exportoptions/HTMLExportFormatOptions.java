package com.dranetor.sdk.occa.report.exportoptions;

import com.dranetor.client.helper.CloneUtil;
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
 * HTML export settings: folder path, folder name, base file name, navigator bar and separate
 * pages. The strings start empty and both flags start true.
 */
public class HTMLExportFormatOptions extends PageBasedExportFormatOptions implements IHTMLExportFormatOptions
{
	 // the HTML export FolderPath.
    private String m_FileFolderPath = ""; 
    
    // the HTML export folder name.
    private String m_FileFolderName = "";

	 // BaseFileName.
    private String m_BaseFileName = "";

    // HasNavigatorBar.
    private boolean m_HasNavigatorBar = true;

    // SeparatePages.
    private boolean m_SeparatePages = true;
    
    // XML tag name.
    private static final String XML_TAG_HTMEXPORTFORMATOPTION   = "HTMLExportFormatOptions";
    private static final String XML_TAG_HTMEXPORTFORMATOPTION_FOLDERPATH = "FileFolderPath";
    private static final String XML_TAG_HTMEXPORTFORMATOPTION_FOLDERNAME = "FileFolderName";    
    private static final String XML_TAG_HTMEXPORTFORMATOPTION_BASEFILENAME = "BaseFileName";
    private static final String XML_TAG_HTMEXPORTFORMATOPTION_HASNAVIGATORBAR = "HasNavigatorBar";
    private static final String XML_TAG_HTMEXPORTFORMATOPTION_SEPARATEPAGES = "SeparatePages";
    
    /**
     * Creates an instance of <code>HTMLExportFormatOptions</code>.
     */
    public HTMLExportFormatOptions()
    {
    }

    /**
     * Creates an instance of <code>HTMLExportFormatOptions</code>.
     * 
     * @param src <code>HTMLExportFormatOptions</code> Source to copy.
     */
    public HTMLExportFormatOptions(IHTMLExportFormatOptions src)
    {
        // Now copy the data to this object.
        src.copyTo(this, true);
    }
    
    /**
     * Return the <code>Object</code> HTML folder path.
     * @return The HTML folder path.
     */
    public String getHTMLFolderPath()
    {
        return m_FileFolderPath;
    }

    /**
     * Return the <code>Object</code> HTML folder name.
     * @return The HTML folder name.
     */
    public String getHTMLFolderName()
    {
        return m_FileFolderName;
    }
    
    /**
     * Return the <code>Object</code> HTML base file name.
     * @return The HTML base file name.
     */
    public String getHTMLBaseFileName()
    {
        return m_BaseFileName;
    }
    
    /**
     * Return the <code>Object</code> HTML has navigator bar.
     * @return The HTML has navigator bar.
     */
    public boolean hasNavigatorBar()
    {
        return m_HasNavigatorBar;
    }

    /**
     * Return the <code>Object</code> HTML separate pages.
     * @return The HTML separate pages.
     */
    public boolean getSeparatePages()
    {
        return m_SeparatePages;
    }

    /**
     * Set the <code>Object</code> HTML folder path.
     * @param htmlFolderPath The HTML folder path.
     */
    public void setHTMLFolderPath(String htmlFolderPath)
    {
        m_FileFolderPath = htmlFolderPath;
    }

    /**
     * Set the <code>Object</code> HTML file folder name.
     * @param htmlFolderName The HTML file folder name.
     */
    public void setHTMLFolderName(String htmlFolderName)
    {
        m_FileFolderName = htmlFolderName;
    }

    /**
     * Set the <code>Object</code> HTML base file name.
     * @param htmlBaseFileName The HTML base file name.
     */
    public void setHTMLBaseFileName(String htmlBaseFileName)
    {
        m_BaseFileName = htmlBaseFileName;
    }

    /**
     * Set the <code>Object</code> HTML has navigator bar.
     * @param hasNavigatorBar  The HTML has navigator bar.
     */
    public void setHasNavigatorBar(boolean hasNavigatorBar)
    {
        m_HasNavigatorBar = hasNavigatorBar;
    }
    
    /**
     * Set the <code>Object</code> HTML separate pages.
     * @param separatePages The HTML separate pages.
     */
    public void setSeparatePages(boolean separatePages)
    {
        m_SeparatePages = separatePages;
    }

    //  The following methods implement IXMLSerializable

    @Override
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
        // There are no child classes
        return null;
    }

    @Override
    public void endElement(String eleName, Map objState)
    {
        // Nothing to do
    }

    /**
     * Read in details for this element.
     * @param eleName The name of the element
     * @param sVal The value of the element.
     * @param attrs The attributes for that element
     * @param objState The map for the object state.
     */
    @Override
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        // Unknown element names are ignored, so a field missing from the XML keeps its constructor
        // default.
        if (eleName.equals(XML_TAG_HTMEXPORTFORMATOPTION_FOLDERPATH))
        {
            m_FileFolderPath = sVal;
        }
        else if (eleName.equals(XML_TAG_HTMEXPORTFORMATOPTION_FOLDERNAME))
        {
            m_FileFolderName = sVal;
        }
        else if (eleName.equals(XML_TAG_HTMEXPORTFORMATOPTION_BASEFILENAME))
        {
            m_BaseFileName = sVal;
        }
        else if (eleName.equals(XML_TAG_HTMEXPORTFORMATOPTION_HASNAVIGATORBAR))
        {
            m_HasNavigatorBar = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals(XML_TAG_HTMEXPORTFORMATOPTION_SEPARATEPAGES))
        {
            m_SeparatePages = XMLConverter.getBooleanValue(sVal);
        }
    }

    @Override
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);

        writer.writeStartElement(XML_TAG_HTMEXPORTFORMATOPTION, attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement(XML_TAG_HTMEXPORTFORMATOPTION);
    }

    @Override
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException 
    {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    @Override
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // The tag names written here must match the ones readElement looks for, or the value is
        // silently dropped when the object is read back.
        writer.writeTextElement(XML_TAG_HTMEXPORTFORMATOPTION_FOLDERPATH, m_FileFolderPath, null);
        writer.writeTextElement(XML_TAG_HTMEXPORTFORMATOPTION_FOLDERNAME, m_FileFolderName, null);
        writer.writeTextElement(XML_TAG_HTMEXPORTFORMATOPTION_BASEFILENAME, m_BaseFileName, null);
        writer.writeBooleanElement(XML_TAG_HTMEXPORTFORMATOPTION_HASNAVIGATORBAR, m_HasNavigatorBar, null);
        writer.writeBooleanElement(XML_TAG_HTMEXPORTFORMATOPTION_SEPARATEPAGES, m_SeparatePages, null);
    }

    @Override
    public void startElement(String eleName, Map objState, Attributes attrs)
    {
        // Nothing to do
    }
    
    // begin of the override of com.dranetor.sdk.occa.report.exportoptions.ExportFormatOptions
    
    /**
     * Return a copied instance of the <code>HTMLExportFormatOptions</code> object
     * 
     * @param deepClone This value indicate whether copying will be deep or shallow.
     * @return The copied instance of the <code>HTMLExportFormatOptions</code> object.
     */
    @Override
    public Object clone(boolean deepClone)
    {
        // copyTo calls the superclass, so page-based settings from PageBasedExportFormatOptions
        // are carried into the clone along with the HTML fields.
        Object newHTMLExportFormatOptions = new HTMLExportFormatOptions();
        this.copyTo(newHTMLExportFormatOptions, deepClone);
        return newHTMLExportFormatOptions;
    }

    /**
     * Copy this <code>HTMLExportFormatOptions</code> into the destination object.
     * 
     * @param destObject The copied instance of the <code>HTMLExportFormatOptions</code> object.
     * @param deepCopy This value indicate whether copying will be deep or shallow.
     */
    @Override
    public void copyTo(Object destObject, boolean deepCopy)
    {
        if (destObject == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001431");
        }
        // The destination only has to implement IHTMLExportFormatOptions, not be this class, and
        // deepCopy has no effect because every field is a String or a boolean.
        if (!(destObject instanceof IHTMLExportFormatOptions))
        {
            throw new ReportSDKClassCastException("CRSDK00002369");
        }
        
        super.copyTo(destObject, deepCopy);
        ((IHTMLExportFormatOptions)destObject).setHTMLFolderPath(m_FileFolderPath);
        ((IHTMLExportFormatOptions)destObject).setHTMLFolderName(m_FileFolderName);
        ((IHTMLExportFormatOptions)destObject).setHTMLBaseFileName(m_BaseFileName);
        ((IHTMLExportFormatOptions)destObject).setHasNavigatorBar(m_HasNavigatorBar);
        ((IHTMLExportFormatOptions)destObject).setSeparatePages(m_SeparatePages);
    }

    /**
     * Check object contains the same Content as this HTMLExportFormatOptions
     * 
     * @param obj The object we want to check
     * @return If two objects contain the same content, return true , otherwise return false. 
     */
    @Override
    public boolean hasContent(Object obj)
    {
        if (obj == null)
        {
            return false;
        }

        if (!(obj instanceof IHTMLExportFormatOptions))
        {
            return false;
        }

        // Page-based settings are compared by the superclass before the HTML fields.
        if (!super.hasContent(obj))
        {
            return false;
        }
        
        IHTMLExportFormatOptions otherHTMLExportFormatOptions = (IHTMLExportFormatOptions)obj;

        // The strings are compared with CloneUtil.equalStrings rather than equals, since setters
        // and readElement can leave any of them null.
        if (!CloneUtil.equalStrings(m_FileFolderPath,otherHTMLExportFormatOptions.getHTMLFolderPath() ))
        {
            return false;
        }

        if (!CloneUtil.equalStrings(m_FileFolderName,otherHTMLExportFormatOptions.getHTMLFolderName() ))
        {
            return false;
        }

        if (!CloneUtil.equalStrings(m_BaseFileName,otherHTMLExportFormatOptions.getHTMLBaseFileName() ))
        {
            return false;
        }

        if (m_HasNavigatorBar != otherHTMLExportFormatOptions.hasNavigatorBar() )
        {
            return false;
        }
        if (m_SeparatePages != otherHTMLExportFormatOptions.getSeparatePages() )
        {
            return false;
        }
        
        return true;
    }
	
}
