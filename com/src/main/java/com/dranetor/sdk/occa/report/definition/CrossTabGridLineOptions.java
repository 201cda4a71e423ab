package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.ColorConverter;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.awt.Color;
import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * Settings for one crosstab grid line: style, colour, width and whether to draw it. Defaults are a
 * single black line of width 0 that is drawn.
 */
public class CrossTabGridLineOptions implements ICrossTabGridLineOptions, IXMLSerializable
{	
    
    private LineStyle m_LineStyle = LineStyle.singleLine;
    private Color m_Color = Color.black;
    private int m_Width = 0;
    private boolean m_IsDraw = true;
    
    /**
     * Default constructor.
     */
    public CrossTabGridLineOptions()
    {
    }
    
    /**
     * Creates the options with the given values.
     * 
     * @param lineStyle The LineStyle for this object.
     * @param color The Color for this object.
     * @param width The Width for this object.
     * @param isDraw Whether or not to draw with this object.
     */
    public CrossTabGridLineOptions( LineStyle lineStyle, Color color, int width, boolean isDraw)
	{
 		// Values are stored as given, without checks. A null style or colour makes saveContents
 		// and hasContent fail later.
 		m_LineStyle = lineStyle;
 		m_Color = color;
 		m_Width = width;
 		m_IsDraw = isDraw;
	}
    
	/**
	 * Takes a deep copy of the object.
	 * 
	 * @param src the object from which to create a new instance.
	 */
	public CrossTabGridLineOptions(  ICrossTabGridLineOptions src )
	{
		// A null source keeps the field defaults.
		if( src == null )
		{
			return;
		}
		
		boolean deepCopy = true;
		// Only immutable or value fields are copied, so deep and shallow copies behave the same.
		src.copyTo( this, deepCopy );
	}

    /**
     * Gets the line style from the crosstab grid line options.
     *
     * @return LineStyle a line style contained in the ICrossTabGridLineOptions. The LineStyle
     * enumeration represents the different styles of lines that you can use.
     * 
     * @see				ICrossTabGridLineOptions
     * @see 			LineStyle
     */
    public LineStyle getLineStyle()
    {
        return m_LineStyle;
    }

    /**
     * Sets the line style to the crosstab grid line options.
     *
     * @param lineStyle a line style that you want to set to the ICrossTabGridLineOptions. The LineStyle
     * enumeration represents the different styles of lines that you can use.
     * 
     * @see				ICrossTabGridLineOptions
     * @see 			LineStyle
     */
    public void setLineStyle(LineStyle lineStyle)
    {
        m_LineStyle = lineStyle;
    }

    /**
     * Gets the color from the crosstab grid line options.
     *
     * @return Color a color contained in the ICrossTabGridLineOptions. 
     * The Color class creates colors for the default sRGB color space 
     * or for a color space specified by a ColorSpace object.
     * 
     * @see				ICrossTabGridLineOptions
     * @see 			java.awt.Color
     */
    public Color getColor()
    {
        return m_Color;
    }

    /**
     * Sets the color to the crosstab grid line options.
     *
     * @param color a color that you want to set to the ICrossTabGridLineOptions. 
     * The Color class creates colors for the default sRGB color space 
     * or for a color space specified by a ColorSpace object.
     * 
     * @see				ICrossTabGridLineOptions
     * @see 			java.awt.Color
     */
    public void setColor(Color color)
    {
        m_Color = color;
    }
    
    /**
     * Gets the line width from the crosstab grid line options.
     *
     * @return int  a line width contained in the ICrossTabGridLineOptions.
     * 
     * @see	 ICrossTabGridLineOptions
     */
    public int	getWidth()
	{
		return m_Width;
	}


    /**
     * Sets the line width to the crosstab grid line options.
     *
     * @param width	A line width that you want to set to the ICrossTabGridLineOptions.
     * 
     * @see	 ICrossTabGridLineOptions
     */
	public void setWidth(int width)
	{
		m_Width = width;
	}


    /**
     * Gets a flag indicating whether to draw gridlines.
     * 
     * @return	boolean true if you want to display gridlines, false if you don't want to display gridlines. 
     * 
     * @see	ICrossTabGridLineOptions
     */
	public boolean getIsDraw()
	{
		return m_IsDraw;
	}

	/**
	 * Sets a flag indicating whether to draw gridlines.
     * 
     * @param isDraw true if you want to display gridlines, false if you don't want to display gridlines. 
     * 
     * @see	ICrossTabGridLineOptions
	 */
	public void setIsDraw(boolean isDraw)
	{
		m_IsDraw = isDraw;
	}


	/**
	 * Creates a new instance of the object by performing a deep copy.
	 *
	 * @param deepClone <code>true</code> if a deep clone should be performed.
	 *
	 * @return The object created by the clone.
	 */
	public Object clone(  boolean deepClone )
	{
		ICrossTabGridLineOptions  newOptions = new CrossTabGridLineOptions ();
		this.copyTo( newOptions, deepClone );
		return newOptions;
	}
	
	/**
	 * Copies the values of this object to the specified object.
	 *
	 * @param destObject The object to copy this object to.
	 * @param deepCopy <code>true</code> if a deep copy should be performed.
	 */
	public void copyTo(  Object destObject, boolean deepCopy )
	{
    	if( destObject == null )
    	{
    		throw new ReportSDKNullPointerException( "CRSDK00001392" );
    	}
    	else if( !(destObject instanceof ICrossTabGridLineOptions ) )
    	{
    		throw new ReportSDKClassCastException( "CRSDK00002121" );
    	}
    	
    	ICrossTabGridLineOptions   destOptions = ( ICrossTabGridLineOptions  )destObject;

		// Copies through the setters, so any ICrossTabGridLineOptions implementation can be the
		// target.
		destOptions.setLineStyle(m_LineStyle);
		destOptions.setColor(m_Color);
		destOptions.setWidth(m_Width);
		destOptions.setIsDraw(m_IsDraw);
	}

    
	/**
	 * Field-by-field equality. The line style is compared by reference, which works because each
	 * style value is a shared constant.
	 */
	public boolean hasContent(Object otherOptions)
	{
		if (otherOptions == null)
		{
			return false;
		}
		else if (!(otherOptions instanceof ICrossTabGridLineOptions))
		{
			return false;
		}
		
		ICrossTabGridLineOptions  otherLineOptionsInCrosstab = ((ICrossTabGridLineOptions) otherOptions);
		
		if (m_LineStyle != otherLineOptionsInCrosstab.getLineStyle())
		{
			return false;
		}
		
		// The reference check first lets two identical references, including both null, match
		// without calling equals. A null m_Color with a non-null other colour throws.
		if ((m_Color != otherLineOptionsInCrosstab.getColor()) &&
			(!m_Color.equals(otherLineOptionsInCrosstab.getColor())))
		{
			return false;
		}
		
		if (m_Width != otherLineOptionsInCrosstab.getWidth())
		{
			return false;
		}
		if (m_IsDraw != otherLineOptionsInCrosstab.getIsDraw())
		{
			return false;
		}
		
		
		return true;
	}

	/**
	 * Has no child objects; every field arrives as a plain element in readElement.
	 */
	public Object createMember(String sName, Attributes attribs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
	{
		return null;
	}
	
	
	public void startElement(String eleName, Map objState, Attributes attribs){}
	
	public void endElement(String eleName, Map objState)
	{
	}
	
	public void readElement(String eleName, String sVal, Attributes attribs, Map objState)
	{		
		// Unknown element names are ignored, leaving that field at its current value.
		if (eleName.equals(XML_TAG_CROSSTABGRIDLINEOPTIONS_LINESTYLE))
		{
			m_LineStyle = LineStyle.from_int(XMLConverter.getInt(sVal));
		}
		else if (eleName.equals(XML_TAG_CROSSTABGRIDLINEOPTIONS_COLOR))
		{
			// The colour is stored as a packed integer, and ColorConverter turns it back into an
			// awt Color. saveContents writes it with the inverse conversion.
			m_Color = ColorConverter.convertRgbaValueToAwtColor(XMLConverter.getInt(sVal));
		}
		else if (eleName.equals(XML_TAG_CROSSTABGRIDLINEOPTIONS_WIDTH))
		{
			m_Width = XMLConverter.getInt(sVal);
		}
		else if (eleName.equals(XML_TAG_CROSSTABGRIDLINEOPTIONS_ISDRAW))
		{
			m_IsDraw = XMLConverter.getBooleanValue(sVal);
		}
	}
	
	public void save(  XMLWriter xWriter, XMLSerializationContext ctxt )
		throws IOException
	{
		String  sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
		Properties  attrs = XMLSerializationHelper.getHeaderAttributes( sTypeName );
		xWriter.writeStartElement(sTypeName, attrs);
		saveContents(xWriter, ctxt);
		xWriter.writeEndElement(sTypeName);
	}

	public void save(  XMLWriter xWriter, String sTag, XMLSerializationContext ctxt )
		throws IOException
	{
		xWriter.writeStartObjectElement(sTag, "2", this, ctxt);
		saveContents(xWriter, ctxt);
		xWriter.writeEndElement(sTag);
	}
	public void saveContents(  XMLWriter xWriter, XMLSerializationContext ctxt )
		throws IOException
	{
		// Tag names and value encodings here must match readElement, or a saved document will not
		// read back.
		xWriter.writeIntElement(XML_TAG_CROSSTABGRIDLINEOPTIONS_LINESTYLE, m_LineStyle.value(), null);						
		xWriter.writeIntElement(XML_TAG_CROSSTABGRIDLINEOPTIONS_COLOR, ColorConverter.convertAwtColorToRgbaValue(m_Color), null);
		xWriter.writeIntElement(XML_TAG_CROSSTABGRIDLINEOPTIONS_WIDTH, m_Width, null);
		xWriter.writeBooleanElement(XML_TAG_CROSSTABGRIDLINEOPTIONS_ISDRAW, m_IsDraw, null);
	}
		
	private static final String XML_TAG_CROSSTABGRIDLINEOPTIONS_LINESTYLE = "CrossTabGridLineOptions.LineStyle";
	private static final String XML_TAG_CROSSTABGRIDLINEOPTIONS_COLOR = "CrossTabGridLineOptions.Color";
	private static final String XML_TAG_CROSSTABGRIDLINEOPTIONS_WIDTH = "CrossTabGridLineOptions.Width";
	private static final String XML_TAG_CROSSTABGRIDLINEOPTIONS_ISDRAW = "CrossTabGridLineOptions.IsDraw";

}
