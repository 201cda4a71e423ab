package com.dranetor.sdk.occa.report.exportoptions;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.definition.AreaSectionKind;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/** 
 * <p> This class is for exporting reports to the Microsoft Excel (XLS) format.
 * </p>
 * <p>
 * By default these reports are exported to the Excel XLS format with column headings.
 * The column headings can be removed by calling the 
 * {@link #setExcelTabHasColumnHeadings(boolean)} method with a value of <code>false</code>.</p>
 * <p>
 * Columns and rows can be given a uniform width by calling 
 * {@link #setConstantColWidth(int)} and 
 * {@link #setUseConstantColWidth(boolean)}</p>
 * <p> 
 * Several methods in this class use values that have units of twips. A twip is a screen-independent
 * unit used to ensure that placement and proportion of screen elements are the same on all types
 * of display systems. It is equal to 1/20 of a printer's point. There are 72 printer's points
 * in an inch so a twip is about equal to 1/1440 of an inch.
 * Some applications may refer to twips as point-twips. </p>
 */
public class ExcelExportFormatOptions 
		extends PageBasedExportFormatOptions		
		implements IExcelExportFormatOptions
{
	/**
	 * Constructs this class from an instance of the interface class
	 * @param src
	 */
	public ExcelExportFormatOptions(IExcelExportFormatOptions src)
	{
		// Copies everything from the source, including the base class fields, with a deep copy. A
		// null source throws before any field is set.
		src.copyTo(this,true);
	}
	/**
	 * Constructs this object
	 */
	public ExcelExportFormatOptions()
	{
	}

	/*************************************************************************
	 *** ICloneable interface methods
	 *************************************************************************/

	/**
	 * Create a new <code>ExcelExportFormatOptions</code> with the same contents as this object.
	 * 
	 *@param deepClone 
	 *			<code>true</code> to perform a deep copy (recursive clone) of any objects that this object contains;
	 *          <code>false</code> to perform a shallow copy (copies object references only).
	 * 
	 *@return a new <code>ExcelExportFormatOptions</code> with the same contents as this object.
	 */
	public Object clone(boolean deepClone)
	{
		// Starts from the defaults, so copyTo must set every field for the clone to match this
		// object.
		IExcelExportFormatOptions req = new ExcelExportFormatOptions();
		copyTo(req, deepClone);
		return req;
	} 

	/**
	 * Copy the contents of this object to another object.
	 * <p>
	 * @param destObject The destination object. The destination object must be an
	 * 			instance of <code>IExcelExportFormatOptions</code>.
	 * @param deepCopy <code>true</code> to perform a deep copy (recursive clone) of any objects that this object contains;
	 * 			<code>false</code> to perform a shallow copy (copies object references only).
	 * 
	 * @throws ReportSDKClassCastException if <code>destObject</code> is not an instance of <code>IExcelExportFormatOptions</code>.
	 * @throws ReportSDKNullPointerException if <code>destObject</code> is null.
	 * 
	 **/
	public void copyTo(Object destObject, boolean deepCopy) 
	{
		// Checking null and type before writing means a bad destination is never left partly
		// updated.
		if (destObject == null) {
			throw new ReportSDKNullPointerException("CRSDK00001429");	
		}
		if (!(destObject instanceof IExcelExportFormatOptions)) {
			throw new ReportSDKClassCastException("CRSDK00002359");
		}
		// The base fields are copied first. Each field added to this class needs its own setter
		// call below, or copies silently keep the default.
		super.copyTo(destObject,deepCopy);
		IExcelExportFormatOptions excelOptions = (IExcelExportFormatOptions)destObject;
		excelOptions.setBaseAreaGroupNumber(m_BaseAreaGroupNumber);
		// The setter rejects null, but the two enum fields only get values from the field
		// initializers, their setters and readElement. A null from AreaSectionKind.from_string in
		// readElement would make this call throw.
		excelOptions.setBaseAreaType(m_BaseAreaType);
		excelOptions.setConstantColWidth(m_ConstantColWidth);
		excelOptions.setExcelTabHasColumnHeadings(m_ExcelTabHasColumnHeadings);
		excelOptions.setUseConstantColWidth(m_UseConstantColWidth);
		excelOptions.setExportPageAreaPairType(m_ExportPageAreaPairType);
		excelOptions.setShowGridlines(m_ShowGridlines);
		excelOptions.setMaintainRelativeObjectPosition(m_MaintainRelativeObjectPosition);
		excelOptions.setExportPageBreaks(m_ExportPageBreaks);
		excelOptions.setConvertDatesToStrings(m_ConvertDatesToStrings);
	}
	
	/*************************************************************************
	 *** IContent interface methods
	 *************************************************************************/
		
	/**
	 * Return <code>true</code> if this object contains the same content as another object.
	 * <p>
	 * @param obj the object to compare this object with.
	 * @return <code>true</code> if this object contains the same content as another object; <code>false</code> otherwise.
	 */
	public boolean hasContent(Object obj) 
	{
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof IExcelExportFormatOptions)) {
			return false;
		}
		
		// The base class is compared before the Excel fields, so a difference there returns false
		// before any field below is looked at.
		if (!super.hasContent(obj)) {
			return false;
		}
		IExcelExportFormatOptions excelOptions = (IExcelExportFormatOptions)obj;
		if (m_ExcelTabHasColumnHeadings != excelOptions.getExcelTabHasColumnHeadings()) {
			return false;
		}
		if (m_BaseAreaGroupNumber != excelOptions.getBaseAreaGroupNumber()) {
			return false;
		}
		// The enum values are compared with != by reference. This matches only if each kind has a
		// single instance per value, as with the constants in ExportCharsetType.
		if (m_BaseAreaType != excelOptions.getBaseAreaType()) {
			return false;
		}
		if (m_ConstantColWidth != excelOptions.getConstantColWidth()) {
			return false;
		}
		if (m_UseConstantColWidth != excelOptions.getUseConstantColWidth()) {
			return false;
		}
		if (m_ExportPageAreaPairType != excelOptions.getExportPageAreaPairType()) {
			return false;
		}
		if (m_ShowGridlines != excelOptions.getShowGridlines()) {
			return false;
		}
		if (m_MaintainRelativeObjectPosition != excelOptions.getMaintainRelativeObjectPosition()) {
			return false;
		}
		if (m_ExportPageBreaks != excelOptions.getExportPageBreaks()) {
			return false;
		}
		if (m_ConvertDatesToStrings != excelOptions.getConvertDatesToStrings()) {
			return false;
		}
		return true;
	}


	/**
	 * Get the base area group number attribute.
	 *
	 * <p>
	 * Only groupArea and groupAreaFooter support group level right now.
	 * For other areas, the level will be ignored.
	 * The value of this attribute is ignored by default unless baseAreaType is set to reportGroup.
	 * The group levels start from 1.
	 * If this attribute is negative, then it means group levels starting from the end.
	 * For example, -1 means the innermost level, -2 means the innermost level - 1.
	 * If you specify an invalid group level number such as 0, or a group level that does not exist,
	 * an exception will be thrown.
	 * </p>
	 *
	 * <p>
	 * This is for internal use only.
	 * </p>
	 *	 
	 * @return the base area group number attribute.
	 */
	public int getBaseAreaGroupNumber()
	{
		return m_BaseAreaGroupNumber;
	}
	

	/**
	 * Get the base area type in the included report to use during export.
	 *
	 * <p>
	 * This attribute determines how the included report will be
	 * sliced into pages.
	 * </p>
	 *	 
	 * @return the base area type
	 */
	public AreaSectionKind getBaseAreaType()
	{
		return m_BaseAreaType;
	}


	/**
	 * Get the constant Excel column and row width (in twips).
	 * <p>This value is used only if {@link #getUseConstantColWidth()} returns <code>true</code></p>
	 * <p>This is for internal use only.</p>
	 * 
	 * @return the constant column and row width (in twips).
	 */
	public int getConstantColWidth()
	{
		return m_ConstantColWidth;
	}
	

	/**
	 * Get the value indicating if the exported Excel tab has column headings or not.
	 * @return the ExcelTabHasColumnHeadings attribute.
	 * @see #setExcelTabHasColumnHeadings
	 */
	public boolean getExcelTabHasColumnHeadings()
	{
		return m_ExcelTabHasColumnHeadings;
	}
	

	/**
	 * Get the value indicating if all columns have a uniform width and all rows
	 * have a uniform height when the report is exported.
	 * <p>
	 * If the value is <code>true</code> then the width for each column is the value
	 * returned by {@link #getConstantColWidth()}, and the height for each
	 * row is equal to the width of columns.
	 * </p>
	 * 
	 * @return <code>true</code> if all columns have a uniform width and all rows
	 * have a uniform height when the report is exported; <code>false</code> otherwise.
	 * @see #setUseConstantColWidth
	 */	
	public boolean getUseConstantColWidth()
	{
		return m_UseConstantColWidth;
	}
	

	/**
	 * Set the base area group number attribute.
	 *
	 * <p>
	 * Only groupArea and groupAreaFooter support group level right now.
	 * Others will ignore this parameter.
	 * The value of this attribute is ignored by default unless baseAreaType is set to reportGroup.
	 * The group levels start from 1.
	 * If this attribute is negative, then it means group levels starting from the end.
	 * For example, -1 means the innermost level, -2 means the innermost level - 1.
	 * If you specify an invalid group level number such as 0, or a group level that does not exist,
	 * an exception will be thrown.
	 * </p>
	 *
	 * <p>
	 * This is for internal use only.
	 * </p>
	 *	 
	 * @param groupNumber - The base area group number attribute
	 */
	public void setBaseAreaGroupNumber(int groupNumber)
	{	
		m_BaseAreaGroupNumber = groupNumber;
	}
    

	/**
	 * Set the base area type in the included report to use during export.
	 *
	 * <p>
	 * This attribute determines how the included report will be
	 * sliced into pages.
	 * </p>
	 *	 
	 * @param areaType - the base area type
	 *
	 * @throws ReportSDKIllegalArgumentException if areaType is <code>null</code>.
	 */
	public void setBaseAreaType(AreaSectionKind areaType)
	{
		// Null is refused here because saveContents writes this field as an enum element and
		// copyTo passes it on to this same setter.
		if (areaType == null) {
			throw new ReportSDKIllegalArgumentException("CRSDK00002360");
		}
		m_BaseAreaType = areaType;
	}
	

	/**
	 * Set the constant Excel column and row width (in twips).
	 * <p>This value is used only if {@link #getUseConstantColWidth()} returns <code>true</code></p>
	 * <p>This is for internal use only.</p>
	 * 
	 * @param colWidth - the constant Excel column and row width (in twips)
	 */
	public void setConstantColWidth(int colWidth)
	{
		m_ConstantColWidth = colWidth;
	}

    /**
	 * Set the value indicating if the exported Excel tab has column headings or not.
	 * @param hasColumnHeadings <code>true</code> to have column headings; <code>false</code> otherwise.
	 */
	public void setExcelTabHasColumnHeadings(boolean hasColumnHeadings)
	{
		m_ExcelTabHasColumnHeadings = hasColumnHeadings;
	}
	

	/**
	 * Set the value indicating if all columns have a uniform width and all rows
	 * have a uniform height when the report is exported.
	 * @param useContantColWidth <code>true</code> to have a uniform width for all columns;
	 * <code>false</code> to have columns with a varying width.
	 */
	public void setUseConstantColWidth(boolean useContantColWidth)
	{
		m_UseConstantColWidth = useContantColWidth;
	}
	

	// 
	// Serialization methods
	//

	public Object createMember(String eleName,Attributes attrs,
			XMLSerializationContext ctxt,Map state,boolean[] bLoaded)
	{
		return null;
	}
	public void startElement(String eleName, Map state, Attributes attrs)
	{
	}
	public void endElement(String eleName, Map state)
	{
	}
	
	
	public void readElement(String eleName, String sVal, Attributes attrs,
			Map state)
	{
		super.readElement(eleName, sVal,attrs,state);
		
		// Each tag sets only its own field. An unknown tag changes nothing, and a missing tag
		// keeps the field default, such as 720 for the width and 1 for the group number.
		if (eleName.equals(XML_TAG_GROUPNUMBER)) {
			m_BaseAreaGroupNumber = XMLConverter.getInt(sVal);
		} else if (eleName.equals(XML_TAG_AREATYPE)) {
			// The stored text is turned back into the enum value by name, so it has to match what
			// writeEnumElement wrote.
			m_BaseAreaType = AreaSectionKind.from_string(sVal);
		} else if (eleName.equals(XML_TAG_CONSTANTCOLWIDTH)) {
			m_ConstantColWidth = XMLConverter.getInt(sVal);
		} else if (eleName.equals(XML_TAG_COLHEADING)) {
			m_ExcelTabHasColumnHeadings = XMLConverter.getBooleanValue(sVal);
		} else if (eleName.equals(XML_TAG_USECOLWIDTH)) {
			m_UseConstantColWidth = XMLConverter.getBooleanValue(sVal);
		} else if (eleName.equals(XML_TAG_PAIRTYPE)) {
			m_ExportPageAreaPairType = ExportPageAreaPairKind.from_string(sVal);
		} else if (eleName.equals(XML_TAG_GRIDLINE)) {
			m_ShowGridlines = XMLConverter.getBooleanValue(sVal);
		} else if (eleName.equals(XML_TAG_POSITION)) {
			m_MaintainRelativeObjectPosition = XMLConverter.getBooleanValue(sVal);
		} else if (eleName.equals(XML_TAG_PAGEBREAK)) {
			m_ExportPageBreaks = XMLConverter.getBooleanValue(sVal);
		} else if (eleName.equals(XML_TAG_DATETOSTRING)) {
			m_ConvertDatesToStrings = XMLConverter.getBooleanValue(sVal);
		}
	}
	
	public void save(XMLWriter writer,XMLSerializationContext ctxt) throws IOException
	{
		String sTypeName = XMLConverter.getXMLFromClassName(this
				.getClass().getName());
		Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
		writer.writeStartElement(sTypeName,attrs);
		// The root element name comes from the runtime class name, so a subclass is written under
		// its own name.
		saveContents(writer,ctxt);
		writer.writeEndElement(sTypeName);
	}
	
	public void save(XMLWriter writer,String sTag, XMLSerializationContext ctxt) throws IOException
	{
		writer.writeStartObjectElement(sTag,"2",this,ctxt);
		saveContents(writer,ctxt);
		writer.writeEndElement(sTag);
	}
	
	public void saveContents(XMLWriter writer,XMLSerializationContext ctxt) throws IOException
	{
		// The base class contents are written before these elements. The tag names must stay in
		// step with readElement, though the order of the elements does not matter there.
		super.saveContents(writer,ctxt);
		writer.writeIntElement(XML_TAG_GROUPNUMBER, 
				m_BaseAreaGroupNumber,
				null);		
		writer.writeEnumElement(XML_TAG_AREATYPE, 
				m_BaseAreaType,
				null);
		writer.writeIntElement(XML_TAG_CONSTANTCOLWIDTH, 
				m_ConstantColWidth,
				null);
		writer.writeBooleanElement(XML_TAG_COLHEADING, 
				m_ExcelTabHasColumnHeadings,
				null);
		writer.writeBooleanElement(XML_TAG_USECOLWIDTH, 
				m_UseConstantColWidth,
				null);
		writer.writeEnumElement(XML_TAG_PAIRTYPE, 
				m_ExportPageAreaPairType,
				null);
		writer.writeBooleanElement(XML_TAG_GRIDLINE, 
				m_ShowGridlines,
				null);
		writer.writeBooleanElement(XML_TAG_POSITION, 
				m_MaintainRelativeObjectPosition,
				null);
		writer.writeBooleanElement(XML_TAG_PAGEBREAK, 
				m_ExportPageBreaks,
				null);
		writer.writeBooleanElement(XML_TAG_DATETOSTRING, 
				m_ConvertDatesToStrings,
				null);
	}
	
	// 
	// Private Variables
	//
	private boolean m_ExcelTabHasColumnHeadings = true; //	TRUE that Excel exported file has column headings
	private boolean m_UseConstantColWidth = false;
	/**
	 * 720 twips is half an inch: 1440 twips make an inch, and 720 / 1440 = 0.5. This width is used
	 * only when m_UseConstantColWidth is true.
	 */
	private int m_ConstantColWidth = 720; // 0.5" in twips

	private AreaSectionKind m_BaseAreaType = AreaSectionKind.wholeReport;  // base area type of the report
	/**
	 * Starts at 1, the first valid group level. 0 is not valid, and negative values count back
	 * from the innermost level.
	 */
	private int m_BaseAreaGroupNumber = 1; 	// base group number (for group areas)
	
	private ExportPageAreaPairKind m_ExportPageAreaPairType = ExportPageAreaPairKind.oncePerReport;
	
	private boolean m_ShowGridlines = false;
	
	private boolean m_MaintainRelativeObjectPosition = false;
	
	private boolean m_ExportPageBreaks = false;

	private boolean m_ConvertDatesToStrings = false;

	//
	// Private XML tags
	//
	private static final String XML_TAG_COLHEADING = "ExcelTabHasColumnHeadings";
	private static final String XML_TAG_USECOLWIDTH = "UseConstantColWidth";
	private static final String XML_TAG_CONSTANTCOLWIDTH = "ConstantColWidth";
	private static final String XML_TAG_AREATYPE = "BaseAreaType";
	private static final String XML_TAG_GROUPNUMBER = "BaseAreaGroupNumber";
	private static final String XML_TAG_PAIRTYPE = "ExportPageAreaPairType";
	private static final String XML_TAG_GRIDLINE = "ShowGridlines";
	private static final String XML_TAG_POSITION = "MaintainRelativeObjectPosition";
	private static final String XML_TAG_PAGEBREAK = "ExportPageBreaks";
	private static final String XML_TAG_DATETOSTRING = "ConvertDatesToStrings";

	/**
	 * Gets the type of area to pair it with the page when exporting pages.
	 * 
	 * <p>
	 * This is for internal use only.
	 * </p>
	 *   
	 * @return type of area to pair it with the page when exporting pages.
	 */
	public ExportPageAreaPairKind getExportPageAreaPairType()
	{
		return m_ExportPageAreaPairType ;
	}

	/**
	 * Return whether gridlines are shown in the grid with Excel(r) documents
	 * (default is false - don't show grid).
	 * 
	 * @return a flag that controls whether gridlines are shown in the exported Excel(r) document.
	 */
	public boolean getShowGridlines()
	{
		return m_ShowGridlines;
	}

	/**
	 * Get whether object relative position is maintained in the exported document 
	 * (default is false).
	 * 
	 * <p>
	 * This is not used together with useConstantColWidth.
	 * If this flag is set to true, the maintainRelativeObjectPosition, the constant 
	 * column width and row height will be recalculated, thus any reading of such values
	 * will get a suggested column width value that did not take into consideration the true object
	 * position in the exported document.
	 * </p>
	 * 
	 * @return a flag that controls whether object relative position is maintained in the exported document.
	 */
	public boolean getMaintainRelativeObjectPosition()
	{
		return m_MaintainRelativeObjectPosition;
	}

	/**
	 * Sets the type of area to pair it with the page when exporting pages.
	 * 
	 * <p>
	 * This is for internal use only.
	 * </p>
	 *    
	 * @param exportPageAreaType - type of area to pair it with the page when exporting pages.
	 *
	 * @throws ReportSDKIllegalArgumentException if exportPageAreaType is <code>null</code>.
	 */
	public void setExportPageAreaPairType(ExportPageAreaPairKind exportPageAreaType)
	{
		if (exportPageAreaType == null) {
			throw new ReportSDKIllegalArgumentException("CRSDK00002361");
		}
		m_ExportPageAreaPairType = exportPageAreaType;
	}

	/**
	 * Set whether gridlines are shown in the grid with Excel(r) documents 
	 * (default is false - don't show grid).
	 * 
	 * <p>
	 * The microsoft term for gridlines is "Options -> Tools-> Gridlines" in the  Microsoft Excel menu bar.
	 * </p>  
	 * 
	 * @param showGridlines - flag indicating whether gridlines are shown
	 */
	public void setShowGridlines(boolean showGridlines)
	{
		m_ShowGridlines = showGridlines;
	}
	/**
	 * Set whether object relative position is maintained in the exported document 
	 * (default is false).
	 * 
	 * <p>
	 * This is not used together with useConstantColWidth.
	 * If this flag is set to true, the maintainRelativeObjectPosition, the constant 
	 * column width and row height will be recalculated, thus any reading of such values
	 * will get a suggested column width value that did not take into consideration the true object
	 * position in the exported document.
	 * </p>
	 * 
	 * @param maintainRelativeObjectPosition a flag that controls whether object relative position is maintained in the exported document.
	 */
	public void setMaintainRelativeObjectPosition(boolean maintainRelativeObjectPosition)
	{
		m_MaintainRelativeObjectPosition = maintainRelativeObjectPosition;
	}
	
	/**
	 * Gets parameter determining whether date and time values will be output as string values. 
	 * Optional parameter. If not specified, date and times will be output as datetime values.
	 */
	public boolean getConvertDatesToStrings()
	{
		return m_ConvertDatesToStrings ;
	}
	
	/**
	 * Gets parameter determining whether pagebreaks will be exported. 
	 * Optional parameter. If not specified, false will be assumed.
	 */
	public boolean getExportPageBreaks()
	{
		return m_ExportPageBreaks ;
	}
	
	/**
	 * Sets parameter determining whether date and time values will be output as string values. 
	 */
	public void setConvertDatesToStrings(boolean bConvertDatesToStrings)
	{
		m_ConvertDatesToStrings = bConvertDatesToStrings;
	}
	
	
	/**
	 * Sets parameter determining whether pagebreaks will be exported. 
	 */
	public void setExportPageBreaks(boolean bExportPageBreaks)
	{
		m_ExportPageBreaks = bExportPageBreaks;
	}
	
}
