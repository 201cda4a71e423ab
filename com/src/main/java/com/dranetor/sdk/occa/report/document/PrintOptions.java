/*
 * Holds a mutable set of print settings and implements copying, content comparison and XML reading
 * and writing of them. The settings are printer, driver and port names, margins, content size,
 * orientation, paper size and source, duplex, printer type and three layout flags plus a scaling
 * mode. The copy constructor and clone both go through copyTo, so a new field must be added there,
 * in hasContent and in both XML paths to survive copies, comparisons and round trips. Writing goes
 * through saveContents. Reading goes through createMember for the margins object and readElement
 * for the scalar tags. The tag names on both sides have to match. Field initializers define a
 * fresh instance, and any tag absent from the XML leaves its default in place.
 */
package com.dranetor.sdk.occa.report.document;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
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
 * This class is the concrete implementation of IPrintOptions interface. see
 * IPrintOptions for details.	<br>
 */
public class PrintOptions implements IPrintOptions, IClone, IXMLSerializable
{

    /**
     * The defaults come from the field initializers: portrait orientation, default paper size and
     * duplex, the auto paper source, no printer, AlwaysScale scaling and a content size of 0 by 0.
     */
    public PrintOptions()
    {
    }


    /**
     * The source fills this instance through its own copyTo with deepCopy true, so the margins are
     * cloned when present. The source must not be null.
     */
    public PrintOptions( IPrintOptions printOptions )
    {
        printOptions.copyTo( this, true );
    }


    /**
     * @see IPrintOptions#getDriverName
     */
    public String getDriverName()
    {
        return m_DriverName;
    }


    /**
     * @see IPrintOptions#getPortName
     */
    public String getPortName()
    {
        return m_PortName;
    }


    /**
     * <p>Indicates how the report is scaled when printed</p>
     * 
     * @see IPrintOptions#getScaleOption
     */
    public ScaleOptionType getScaleOption()
    {
        // Backed by m_PageScaling, which is serialized under the tag PageScaling.
        return m_PageScaling;
    }


    /**
     * @see IPrintOptions#getCenter
     */
    public boolean getCenter()
    {
        // Serialized under the tag CenterPage, not Center.
        return m_Center;
    }


    /**
     * @see IPrintOptions#getFitHorizontalPages
     */
    public boolean getFitHorizontalPages()
    {
        return m_FitHorizontalPages;
    }


    /**
     * @see IPrintOptions#getDissociatePageSizeAndPrinterPaperSize
     */
    public boolean getDissociatePageSizeAndPrinterPaperSize()
    {
        return m_DissociatePageSizeAndPrinterPaperSize;
    }


    /**
     * @see IPrintOptions#setDriverName
     */
    public void setDriverName( String sDriverName )
    {
        m_DriverName = sDriverName;
    }


    /**
     * @see IPrintOptions#setPortName
     */
    public void setPortName( String sPortName )
    {
        m_PortName = sPortName;
    }


    /**
     * <p>Indicates how the report is scaled when printed</p>
     * 
     * @see IPrintOptions#setScaleOption
     */
    public void setScaleOption( ScaleOptionType scaleOption )
    {
        m_PageScaling = scaleOption;
    }


    /**
     * @see IPrintOptions#setCenter
     */
    public void setCenter( boolean center )
    {
        m_Center = center;
    }


    /**
     * @see IPrintOptions#setFitHorizontalPages
     */
    public void setFitHorizontalPages( boolean fitHorizontalPages )
    {
        m_FitHorizontalPages = fitHorizontalPages;
    }


    /**
     * @see IPrintOptions#setDissociatePageSizeAndPrinterPaperSize
     */
    public void setDissociatePageSizeAndPrinterPaperSize( boolean bDissociatePageSizeAndPrinterPaperSize )
    {
        m_DissociatePageSizeAndPrinterPaperSize = bDissociatePageSizeAndPrinterPaperSize;
    }


    /**
     * @see IPrintOptions#getPrinterName
     */
    public String getPrinterName()
    {
        return m_PrinterName;
    }


    /**
     * @see IPrintOptions#getPageMargins
     */
    public IPageMargins getPageMargins()
    {
        // Returns the held margins reference itself. Changes made through it show up in this
        // instance and in any shallow copy that shares it.
        return m_PageMargins;
    }


    /**
     * @see IPrintOptions#getContentWidth
     */
    public int getContentWidth()
    {
        // Content width and height are plain ints with no range check. They default to 0 and are
        // serialized as PageContentWidth and PageContentHeight.
        return m_ContentWidth;
    }


    /**
     * @see IPrintOptions#getContentHeight
     */
    public int getContentHeight()
    {
        return m_ContentHeight;
    }


    /**
     * @see IPrintOptions#getPaperOrientation
     */
    public PaperOrientation getPaperOrientation()
    {
        return m_PaperOrientation;
    }


    /**
     * @see IPrintOptions#getPaperSize
     */
    public PaperSize getPaperSize()
    {
        return m_PaperSize;
    }


    /**
     * @see IPrintOptions#getPaperSource
     */
    public PaperSource getPaperSource()
    {
        return m_PaperSource;
    }


    /**
     * @see IPrintOptions#getPrinterDuplex
     */
    public PrinterDuplex getPrinterDuplex()
    {
        return m_PrinterDuplex;
    }


    /**
     * @see IPrintOptions#setPrinterName
     */
    public void setPrinterName( String sName )
    {
        m_PrinterName = sName;
    }


    /**
     * Sets the page margins.
     */
    public void setPageMargins( IPageMargins margin )
    {
        // The reference is stored as given. Only a later deep copy through copyTo detaches a copy
        // from it.
        m_PageMargins = margin;
    }


    /**
     * Sets the page content width.
     */
    public void setContentWidth( int width )
    {
        m_ContentWidth = width;
    }


    /**
     * Sets the page content height.
     */
    public void setContentHeight( int height )
    {
        m_ContentHeight = height;
    }


    /**
     * @see IPrintOptions#setPaperOrientation
     */
    public void setPaperOrientation( PaperOrientation orientation )
    {
        m_PaperOrientation = orientation;
    }


    /**
     * @see IPrintOptions#setPaperSize
     */
    public void setPaperSize( PaperSize size )
    {
        m_PaperSize = size;
    }


    /**
     * @see IPrintOptions#setPaperSource
     */
    public void setPaperSource( PaperSource source )
    {
        // PaperSource values are fixed singleton instances, returned both by its constants and by
        // from_int and from_string. That is why hasContent can compare the paper source by
        // reference.
        m_PaperSource = source;
    }


    /**
     * @see IPrintOptions#setPrinterDuplex
     */
    public void setPrinterDuplex( PrinterDuplex duplex )
    {
        m_PrinterDuplex = duplex;
    }


    /**
     * Clones the printOptions object.
     * <p>
     * The page margins are deep copied when deepCopy is true.
     * </p>
     * 
     * @param deepCopy if deepCopy is true, the function will create a new and
     *            deep copy of the object, otherwise it will create a new
     *            object.
     * @return A clone PrintOptions object.
     */
    public Object clone( boolean deepCopy )
    {
        // The new instance starts with defaults, and copyTo then overwrites every field. With
        // deepCopy false, the clone shares the margins object with this one.
        IPrintOptions newPrintOptions = new PrintOptions();
        copyTo( newPrintOptions, deepCopy );
        return newPrintOptions;
    }


    /**
     * Returns true if the given object is an IPrintOptions with the same content.
     */
    public boolean hasContent( Object anotherPrintOptionsObject )
    {
        // A null argument or a non-IPrintOptions object returns false instead of throwing, unlike
        // copyTo, which throws for both.
        if( anotherPrintOptionsObject == null )
        {
            return false;
        }

        if( !( anotherPrintOptionsObject instanceof IPrintOptions ) )
        {
            return false;
        }

        IPrintOptions anotherPrintOption = (IPrintOptions) anotherPrintOptionsObject;

        if( !CloneUtil.equalStrings( this.m_PrinterName, anotherPrintOption.getPrinterName() ) )
        {
            return false;
        }
        if( !CloneUtil.equalStrings( this.m_DriverName, anotherPrintOption.getDriverName() ) )
        {
            return false;
        }
        if( !CloneUtil.equalStrings( this.m_PortName, anotherPrintOption.getPortName() ) )
        {
            return false;
        }
        else if( !CloneUtil.hasContent( this.getPageMargins(), anotherPrintOption.getPageMargins() ) )
        {
            // Margins are compared through CloneUtil.hasContent instead of by reference. The other
            // object-valued settings below are compared with != (by reference).
            return false;
        }
        else if( this.m_ContentWidth != anotherPrintOption.getContentWidth() )
        {
            return false;
        }
        else if( this.m_ContentHeight != anotherPrintOption.getContentHeight() )
        {
            return false;
        }
        else if( this.m_PaperOrientation != anotherPrintOption.getPaperOrientation() )
        {
            return false;
        }
        else if( this.m_PaperSize != anotherPrintOption.getPaperSize() )
        {
            return false;
        }
        else if( this.m_PaperSource != anotherPrintOption.getPaperSource() )
        {
            // The reference comparison works for paper sources because each source value exists as
            // a single shared instance.
            return false;
        }
        else if( this.m_PrinterDuplex != anotherPrintOption.getPrinterDuplex() )
        {
            return false;
        }
        else if( this.m_PrinterType != anotherPrintOption.getPrinterType() )
        {
            // The printer type is part of the comparison, just as copyTo copies it and
            // saveContents writes it.
            return false;
        }
        else if( this.m_DissociatePageSizeAndPrinterPaperSize != anotherPrintOption.getDissociatePageSizeAndPrinterPaperSize() )
        {
            return false;
        }
        else if( this.m_Center != anotherPrintOption.getCenter() )
        {
            return false;
        }
        else if( this.m_FitHorizontalPages != anotherPrintOption.getFitHorizontalPages() )
        {
            return false;
        }
        else if( this.m_PageScaling != anotherPrintOption.getScaleOption() )
        {
            return false;
        }
        else
        {
            // Reached only when all fifteen fields have matched.
            return true;
        }
    }


    /**
     * @see IClone#copyTo
     */
    public void copyTo( Object targetObject, boolean deepCopy )
    {

        // Both checks run before any field is written, so a rejected target is left unchanged.
        if( targetObject == null )
        {
            throw new ReportSDKNullPointerException( "CRSDK00001421" );
        }
        if( !( targetObject instanceof IPrintOptions ) )
        {
            throw new ReportSDKClassCastException( "CRSDK00002349" );
        }

        // The target has to be a PrintOptions. Content size, margins, driver, port and printer
        // type are set through a cast to that class.
        IPrintOptions newPrintOptions = (IPrintOptions) targetObject;

        ( (PrintOptions) newPrintOptions ).setContentHeight( m_ContentHeight );
        ( (PrintOptions) newPrintOptions ).setContentWidth( m_ContentWidth );
        // copy PageMargins
        if( m_PageMargins != null && deepCopy )
        {
            ( (PrintOptions) newPrintOptions ).setPageMargins( (IPageMargins) m_PageMargins.clone( deepCopy ) );
        }
        else
        {
            ( (PrintOptions) newPrintOptions ).setPageMargins( m_PageMargins );
        }
        // Strings and paper sources are immutable, so copying the references is enough even when
        // deepCopy is true. Only the margins get the clone treatment above.
        newPrintOptions.setPaperOrientation( m_PaperOrientation );
        newPrintOptions.setPaperSize( m_PaperSize );
        newPrintOptions.setPaperSource( m_PaperSource );
        newPrintOptions.setPrinterDuplex( m_PrinterDuplex );
        newPrintOptions.setPrinterName( m_PrinterName );
        ( (PrintOptions) newPrintOptions ).setDriverName( m_DriverName );
        ( (PrintOptions) newPrintOptions ).setPortName( m_PortName );
        ( (PrintOptions) newPrintOptions ).setPrinterType( m_PrinterType );
        newPrintOptions.setDissociatePageSizeAndPrinterPaperSize( m_DissociatePageSizeAndPrinterPaperSize );
        newPrintOptions.setCenter( m_Center );
        newPrintOptions.setFitHorizontalPages( m_FitHorizontalPages );
        newPrintOptions.setScaleOption( m_PageScaling );
    }


    /* (non-Javadoc)
     * @see com.dranetor.sdk.occa.report.document.IPrintOptions#setPrinterType(com.dranetor.sdk.occa.report.document.IPrintOptions.PrinterType)
     */
    public void setPrinterType( PrinterType type )
    {
        m_PrinterType = type;
    }


    /* (non-Javadoc)
     * @see com.dranetor.sdk.occa.report.document.IPrintOptions#getPrinterType()
     */
    public PrinterType getPrinterType()
    {
        return m_PrinterType;
    }

    // Private Members

    private String m_DriverName = null;
    private String m_PortName = null;
    private String m_PrinterName = null;
    private com.dranetor.sdk.occa.report.document.IPageMargins m_PageMargins = null;
    private int m_ContentWidth = 0;
    private int m_ContentHeight = 0;
    /**
     * These initial values are what a new instance holds, and also what readElement leaves in
     * place for any tag the XML lacks.
     */
    private PaperOrientation m_PaperOrientation = PaperOrientation.portrait;
    private PaperSize m_PaperSize = PaperSize.useDefault;
    /**
     * Defaults to auto, which PaperSpecificationConverter maps to no tray at all.
     */
    private PaperSource m_PaperSource = PaperSource.auto;
    private PrinterDuplex m_PrinterDuplex = PrinterDuplex.useDefault;
    private PrinterType m_PrinterType = PrinterType.noPrinter;
    private boolean m_DissociatePageSizeAndPrinterPaperSize = false;
    private boolean m_Center = false;
    private boolean m_FitHorizontalPages = false;
    /**
     * Written by constant name under PageScaling and read back with valueOf. Renaming a
     * ScaleOptionType constant would make earlier saved XML unreadable.
     */
    private ScaleOptionType m_PageScaling = ScaleOptionType.AlwaysScale;


    // Serialization 

    public Object createMember( String pElementTag, Attributes pAttributes, XMLSerializationContext ctx, Map pObjectState,
            boolean[] pIsWrapped )
    {
        // ClassFactory builds the child object from the element's attributes for any tag. Only a
        // PageMargins element is kept on this instance; any other object is just returned to the
        // caller.
        Object newObj = ClassFactory.createObject( pAttributes, ctx, pIsWrapped );

        if( pElementTag.equals( "PageMargins" ) )
        {
            m_PageMargins = (com.dranetor.sdk.occa.report.document.IPageMargins) newObj;
        }

        return newObj;
    }


    /**
     * Called once per scalar child element. Each tag tested here matches a name that saveContents
     * writes.
     */
    public void readElement( String pElementTag, String pElementValue, Attributes pAttributes, Map pObjectState )
    {
        if( pElementTag.equals( "PrinterName" ) )
        {
            m_PrinterName = pElementValue;
        }
        if( pElementTag.equals( "DriverName" ) )
        {
            m_DriverName = pElementValue;
        }
        if( pElementTag.equals( "PortName" ) )
        {
            m_PortName = pElementValue;
        }
        else if( pElementTag.equals( "PageContentWidth" ) )
        {
            // XMLConverter.getInt turns the element text into the int value.
            m_ContentWidth = com.dranetor.xml.serialization.XMLConverter.getInt( pElementValue );
        }
        else if( pElementTag.equals( "PageContentHeight" ) )
        {
            m_ContentHeight = com.dranetor.xml.serialization.XMLConverter.getInt( pElementValue );
        }
        else if( pElementTag.equals( "PaperOrientation" ) )
        {
            m_PaperOrientation = com.dranetor.sdk.occa.report.document.PaperOrientation.from_string( pElementValue );
        }
        else if( pElementTag.equals( "PaperSize" ) )
        {
            m_PaperSize = com.dranetor.sdk.occa.report.document.PaperSize.from_string( pElementValue );
        }
        else if( pElementTag.equals( "PaperSource" ) )
        {
            // PaperSource.from_string accepts only its exact names, such as "Upper" or "Cassette".
            // Any other text throws ReportSDKIndexOutOfBoundsException out of this method.
            m_PaperSource = com.dranetor.sdk.occa.report.document.PaperSource.from_string( pElementValue );
        }
        else if( pElementTag.equals( "PrinterDuplex" ) )
        {
            m_PrinterDuplex = com.dranetor.sdk.occa.report.document.PrinterDuplex.from_string( pElementValue );
        }
        else if( pElementTag.equals( "PrinterType" ) )
        {
            // The name lookup is exact and case-sensitive, and the text must be a constant name as
            // written by saveContents.
            m_PrinterType = IPrintOptions.PrinterType.valueOf( pElementValue );
        }
        else if( pElementTag.equals( "DissociatePageSizeAndPrinterPaperSize" ) )
        {
            m_DissociatePageSizeAndPrinterPaperSize = com.dranetor.xml.serialization.XMLConverter.getBooleanValue( pElementValue );
        }
        else if( pElementTag.equals( "CenterPage" ) )
        {
            m_Center = com.dranetor.xml.serialization.XMLConverter.getBooleanValue( pElementValue );
        }
        else if( pElementTag.equals( "FitHorizontalPages" ) )
        {
            m_FitHorizontalPages = com.dranetor.xml.serialization.XMLConverter.getBooleanValue( pElementValue );
        }
        else if( pElementTag.equals( "PageScaling" ) )
        {
            m_PageScaling = ScaleOptionType.valueOf( pElementValue );
        }
    }


    /**
     * No per-element state is needed on entry or exit. createMember and readElement do all the
     * reading.
     */
    public void startElement( String pElementTag, Map pObjectState, Attributes pAttributes )
    {
    }


    public void endElement( String pElementTag, Map pObjectState )
    {
    }


    /**
     * Writes a top-level element with a fixed name. The header attributes carry the XML form of
     * this class's name, and the children match those written by the named-element save.
     */
    public void save( XMLWriter pXMLWriter, XMLSerializationContext ctx ) throws IOException
    {
        // The type name goes into the header attributes. The element name itself is fixed as
        // PriteRio.PrintOptions.
        String typeName = com.dranetor.xml.serialization.XMLConverter.getXMLFromClassName( this.getClass().getName() );
        Properties atts = com.dranetor.client.helper.XMLSerializationHelper.getHeaderAttributes( typeName );
        pXMLWriter.writeStartElement( "PriteRio.PrintOptions", atts );
        saveContents( pXMLWriter, ctx );
        pXMLWriter.writeEndElement( "PriteRio.PrintOptions" );
    }


    public void save( XMLWriter pXMLWriter, String pElementName, XMLSerializationContext ctx ) throws IOException
    {
        // The nested form uses a name chosen by the caller and passes this object and the context
        // to writeStartObjectElement, then writes the same children.
        pXMLWriter.writeStartObjectElement( pElementName, "2", this, ctx );
        saveContents( pXMLWriter, ctx );
        pXMLWriter.writeEndElement( pElementName );
    }


    public void saveContents( XMLWriter pXMLWriter, XMLSerializationContext ctx ) throws IOException
    {
        // Margins go first as an object element and come back through createMember. The scalar
        // elements after them come back through readElement.
        pXMLWriter.writeObjectElement( (IXMLSerializable) m_PageMargins, "PageMargins", ctx );
        pXMLWriter.writeTextElement( "PrinterName", m_PrinterName, null );
        pXMLWriter.writeTextElement( "DriverName", m_DriverName, null );
        pXMLWriter.writeTextElement( "PortName", m_PortName, null );
        pXMLWriter.writeIntElement( "PageContentWidth", m_ContentWidth, null );
        pXMLWriter.writeIntElement( "PageContentHeight", m_ContentHeight, null );
        pXMLWriter.writeEnumElement( "PaperOrientation", m_PaperOrientation, null );
        pXMLWriter.writeEnumElement( "PaperSize", m_PaperSize, null );
        pXMLWriter.writeEnumElement( "PaperSource", m_PaperSource, null );
        pXMLWriter.writeEnumElement( "PrinterDuplex", m_PrinterDuplex, null );
        // PrinterType and PageScaling are written as enum elements, and readElement reads them
        // back with valueOf.
        pXMLWriter.writeEnumElement( "PrinterType", m_PrinterType, null );
        pXMLWriter.writeBooleanElement( "DissociatePageSizeAndPrinterPaperSize", m_DissociatePageSizeAndPrinterPaperSize, null );
        pXMLWriter.writeBooleanElement( "CenterPage", m_Center, null );
        pXMLWriter.writeBooleanElement( "FitHorizontalPages", m_FitHorizontalPages, null );
        pXMLWriter.writeEnumElement( "PageScaling", m_PageScaling, null );
    }


}
