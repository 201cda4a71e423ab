package com.dranetor.sdk.occa.report.exportoptions;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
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
 * Holds one export format together with its format-specific options and the use-default flag; the
 * format defaults to PDF and the format options start out null.
 */
public class ExportOptions implements IExportOptions, IClone, IXMLSerializable
{
    private ReportExportFormat m_ExportFormatType = ReportExportFormat.PDF;    
    private IExportFormatOptions m_FormatOptions = null;
    private boolean m_UseDefault = false;
    
    // XML tag name.
    private static final String XML_TAG = "PriteRio.ExportOptions";
    private static final String XML_TAG_ExportFormatType = "ExportFormat";
    private static final String XML_TAG_UseDefault = "UseDefault";
    private static final String XML_TAG_FormatOptions = "ExportOptions";

    /**
    * Creates an instance of the <code>ExportOptions</code> using the source object.
    * @param src
    */
    public ExportOptions(IExportOptions src)
    {
        // Now copy the data to this object.
        src.copyTo(this, true);
    }

    /**
     * Creates an instance of <code>ExportOptions</code>.
     */
    public ExportOptions()
    {
    }

    /**
     * This method creates a new instance of <code>IExportOptions</code> by
     * Export Format Type.
     * 
     * @param format The <code>ReportExportFormat</code> export format type.
     * @return The new instance of <code>IExportOptions</code>.
     */
    public static IExportOptions createExportOptionsByFormat(ReportExportFormat format)
    {
        ExportOptions newExportOptions = new ExportOptions();
        newExportOptions.setExportFormatType(format);
        
        IExportFormatOptions newExportFormatOptions = null;
        
        // The case labels are the numeric values of ReportExportFormat, and several formats share
        // one options class, for example 7 and 9 both get TextExportFormatOptions. A value with no
        // case, and 12, leave the options null.
        switch (format.value())
        {
            case ReportExportFormat._priteRio:
            case ReportExportFormat._RPTR:
                newExportFormatOptions = new RPTExportFormatOptions();
                break;
            case ReportExportFormat._MSWord:
            case ReportExportFormat._RTF:
                newExportFormatOptions = new RTFWordExportFormatOptions();
                break;
            case ReportExportFormat._MSExcel:
                newExportFormatOptions = new ExcelExportFormatOptions();
                break;
            case ReportExportFormat._HTML:
            case ReportExportFormat._MHTML:
                newExportFormatOptions = new HTMLExportFormatOptions();
                break;
            case ReportExportFormat._PDF:
                newExportFormatOptions = new PDFExportFormatOptions();
                break;
            case ReportExportFormat._recordToMSExcel:
            case ReportExportFormat._recordToMSExcel2007:
                newExportFormatOptions = new DataOnlyExcelExportFormatOptions();
                break;
            case ReportExportFormat._text:
            case ReportExportFormat._tabSeparatedText:
                newExportFormatOptions = new TextExportFormatOptions();
                break;
            case ReportExportFormat._characterSeparatedValues:
                newExportFormatOptions = new CharacterSeparatedValuesExportFormatOptions();
                break;
            case ReportExportFormat._editableRTF:
                newExportFormatOptions = new EditableRTFExportFormatOptions();
                break;
            case ReportExportFormat._XML:
                newExportFormatOptions = new XMLExportFormatOptions();
                break;
            case ReportExportFormat._reportDefinition:
                newExportFormatOptions = null;
                break;
            case ReportExportFormat._paginatedTxt:
            case ReportExportFormat._paginatedTtx:
                newExportFormatOptions = new PaginatedTextExportFormatOptions();
                break;
            default:
                break;
        }
        // This calls the typed overload, so a null result is stored rather than rejected as the
        // Object overload would do.
        newExportOptions.setFormatOptions(newExportFormatOptions);
        
        return newExportOptions;
    }
    
    // begin the override of com.dranetor.sdk.occa.report.lib.IClone

    /**
     * Return a copied instance of the <code>ExportOptions</code> object
     * 
     * @param deepClone 
     * @return The copied instance of the <code>ExportOptions</code> object.
     */
    public Object clone(boolean deepClone)
    {
        IExportOptions newExportOptions = new ExportOptions();
        this.copyTo(newExportOptions, deepClone);
        return newExportOptions;
    }

    /**
     * Copy this <code>ExportOptions</code> into the destination object.
     * 
     * @param destObject
     * @param deepCopy
     */
    public void copyTo(Object destObject, boolean deepCopy)
    {
        if (destObject == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001430");
        }
        if (!(destObject instanceof IExportOptions))
        {
            throw new ReportSDKClassCastException("CRSDK00002364");
        }
        IExportOptions options = (IExportOptions)destObject;

        options.setExportFormatType(m_ExportFormatType);
        
        // The use-default flag is copied only when the destination is this concrete class, because
        // IExportOptions has no setter for it.
        if (options instanceof ExportOptions)
        {
            ((ExportOptions)options).setUseDefault(m_UseDefault);
        }
        
        // A null source, or a shallow copy, shares the same options reference with the
        // destination; only a deep copy with options present gets a clone of its own.
        if (m_FormatOptions == null || !deepCopy)
        {
            options.setFormatOptions(m_FormatOptions);
        }
        else
        {
            options.setFormatOptions((IExportFormatOptions)m_FormatOptions.clone(deepCopy));
        }
    }
    
    // begin the override of com.dranetor.sdk.occa.report.exportoptions.IExportOptions
    /**
    * Retrieves the <code>ExportOptions</code> report export options.
    * @return	The <code>ExportOptions</code> report export options. 
    */
    public ReportExportFormat getExportFormatType()
    {
        return m_ExportFormatType;
    }

    /**
    * Retrieves a <code>ExportOptions</code> export format options.
    * @return	The <code>ExportOptions</code> export format options. 
    */
    public Object getFormatOptions()
    {
        return m_FormatOptions;
    }

    /**
     * Check object contains the same Content as this ExportOptions
     * 
     * @param obj The object we want to check
     * @return If two objects contain the same content, return true , otherwise return false. 
     */
    public boolean hasContent(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        
        if (!(obj instanceof IExportOptions))
        {
            return false;
        }
        
        IExportOptions options = (IExportOptions)obj;
        // Formats are compared by reference, which relies on ReportExportFormat handing out shared
        // instances for each value.
        if (m_ExportFormatType != options.getExportFormatType())
        {
            return false;
        }
        
        // The use-default flag takes part in the comparison only when the other object is an
        // ExportOptions, so an object of another IExportOptions type with a different flag can
        // still match.
        if (options instanceof ExportOptions)
        {
            if ( m_UseDefault != ((ExportOptions)options).getUseDefault())
            {
                return false;
            }
        }
        
        if (!CloneUtil.hasContent(m_FormatOptions, options.getFormatOptions()))
        {
            return false;
        }
        
        return true;
    }


    /**
     * Sets the format type in this <code>ExportOptions</code>.
     * 
     * @param exportFormatType Report export <code>ReportExportFormat</code> format.
     */
    public void setExportFormatType(ReportExportFormat exportFormatType)
    {
        if (exportFormatType == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00002365");
        }
        m_ExportFormatType = exportFormatType;
    }

    /**
    * Sets <code>ExportOptions</code> export format options.
    * @param formatOptions	The new format options.	
    */
    public void setFormatOptions(Object formatOptions)
    {
        // Null is rejected here even though the typed overload accepts it, so clearing the options
        // needs a reference typed as IExportFormatOptions.
        if (formatOptions == null || !(formatOptions instanceof IExportFormatOptions))
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00002506");
        }
        else
        {
            setFormatOptions((IExportFormatOptions)formatOptions);
        }
    }
       
    // Typed setter; unlike the Object overload, this one accepts null.
    public void setFormatOptions(IExportFormatOptions formatOptions)
    {
        m_FormatOptions = formatOptions;
    }

    /**
    * Retrieve the use default report export options.
    * @return	Report export use default. If the value is true, get from default setting first. 
    */
    public boolean getUseDefault()
    {
        return m_UseDefault;
    }

    /**
    * Sets report export options to use default.
    * @param isUseDefault		Use default report export options.
    */
    public void setUseDefault(boolean isUseDefault)
    {
        m_UseDefault = isUseDefault;
    }

    
    //  The following methods implement IXMLSerializable
    
    /**
     * Constructs a new object from the element details.
     * @param eleName The name of the element
     * @param attrs The attributes of the element
     * @param ctxt The context
     * @param objState The map for the object to return also
     * @param bLoaded Status flag the loaded object to return.
     * @return Returns the new object 
     */
    public Object createMember(String eleName, Attributes attrs,
        XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
        // The child is created before the tag is checked, and any child element that is not the
        // format options tag is still returned to the reader without being stored here.
        Object newObject = ClassFactory.createObject(attrs, ctxt, bLoaded);
        if (eleName.equals(XML_TAG_FormatOptions))
        {
            // This cast throws ClassCastException if the element holds an object that is not an
            // IExportFormatOptions.
            m_FormatOptions = (IExportFormatOptions)newObject;
        }

        return newObject;
    }

    /**
     * Read in details for this element.
     * @param eleName The name of the element
     * @param sVal The value of the element
     * @param attrs The attributes of the element
     * @param objState The map for the object to return also
     */
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        if (eleName.equals(XML_TAG_ExportFormatType))
        {
            // The saved text comes from ReportExportFormat.toString in saveContents, so
            // from_string must accept every string that toString produces.
            m_ExportFormatType = ReportExportFormat.from_string(sVal);
        }
        else if (eleName.equals(XML_TAG_UseDefault))
        {
            m_UseDefault = XMLConverter.getBooleanValue(sVal);
        }
    }


    /**
     * Saves the object's data to the writer.
     * @param writer The writer to use.
     * @param ctxt The context to use.
     * @throws IOException if an error occurs while writing.
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException    {
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);

        writer.writeStartElement(XML_TAG, attrs);
        this.saveContents(writer, ctxt);
        writer.writeEndElement(XML_TAG);
    }


    /**
     * Saves the object's data to the writer.
     * This overload allows you to handle the case where the object is part of a contained collection, and,
     * if the object is NULL, you need to output a special element.
     * @param writer The writer to use.
     * @param sTag The tag to use.
     * @param ctxt The context to use.
     * @throws IOException if an error occurs while writing.
     */
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException    {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        this.saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeTextElement(XML_TAG_ExportFormatType,
            m_ExportFormatType.toString(), null);

        writer.writeBooleanElement(XML_TAG_UseDefault, m_UseDefault, null);

        // The options are cast to IXMLSerializable, so every options object stored here has to
        // implement that interface for saving to succeed.
        writer.writeObjectElement( (IXMLSerializable)m_FormatOptions, XML_TAG_FormatOptions, ctxt);
    }

    
    public void startElement(String eleName, Map objState, Attributes attrs)
    {
    }

    public void endElement(String eleName, Map objState)
    {
    }
    
}
