package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * This class holds the grid line options for each crosstab grid line type.
 * 
 */
public class CrossTabGridLineFormattingInfo implements ICrossTabGridLineFormattingInfo, IXMLSerializable
{
	/**
	 * Indexed by CrossTabGridLineType.value(), so position i holds the options for the line type
	 * whose value is i. The default constructor fills all 20 slots; the lookups by type depend on
	 * that count.
	 */
	List<ICrossTabGridLineOptions> m_GridLineOptionsList  = new ArrayList<ICrossTabGridLineOptions>();
	
	public CrossTabGridLineFormattingInfo()
	{
		// Creates one default entry per line type (20 in all), so getGridLineOptionsByType can
		// index any type without going out of range.
		for (int i = 0; i < CrossTabGridLineType.NLineTypesInCrosstabGridLineFormattingInfo; i++)
		{
			ICrossTabGridLineOptions lineOptions = new CrossTabGridLineOptions();
			m_GridLineOptionsList.add(lineOptions);
		}
	}
	
	/**
	 * Takes a deep copy of the object.
	 * 
	 * @param src the object from which to create a new instance.
	 */
	public CrossTabGridLineFormattingInfo(  CrossTabGridLineFormattingInfo src )
	{
		// A null source leaves the list empty, not filled with 20 entries, so later lookups by
		// type on this instance will fail.
		if( src == null )
		{
			return;
		}
		
		// One target entry per source entry, so copyTo has something to copy into
		for (int i = 0; i < src.getGridLineOptionsList().size(); i++)
		{
			// The list size matches the source, not the fixed type count, so copyTo's indexed get
			// on this list stays in range.
			m_GridLineOptionsList.add(new CrossTabGridLineOptions());
		}
		
		boolean deepCopy = true;
		src.copyTo( this, deepCopy );
	}

    /**
     * Gets the grid line options by type specified from the crosstab grid report.
     * @param lineType The CrossTabGridLineType.
     * @return ICrossTabGridLineOptions a grid line options returned from the crosstab gird report.
     * 
     */
    public ICrossTabGridLineOptions getGridLineOptionsByType(CrossTabGridLineType lineType)
    {
    	// The list position is the type's integer value, from 0 to 19. A shorter list, such as one
    	// left empty by the null-source copy constructor, throws here.
    	return m_GridLineOptionsList.get(lineType.value());
    }

    /**
     * Sets the grid line options by type specified from the crosstab gird report.
     * @param lineType The CrossTabGridLineType.
     * @param newOptions a grid line options to be set to the crosstab grid report.
     * 
     */
	public void setGridLineOptionsByType(CrossTabGridLineType lineType, ICrossTabGridLineOptions newOptions)
	{
    	// Replaces the slot rather than copying into it, so the caller's object becomes shared
    	// with this info.
    	m_GridLineOptionsList.set(lineType.value(), newOptions);
	}

    /**
     * Gets the grid line options list from the crosstab gird report.
     *
     * @return List<ICrossTabGridLineOptions> a grid line options list contained in the crosstab grid report. 
     */
	public List<ICrossTabGridLineOptions> getGridLineOptionsList()
	{
		return m_GridLineOptionsList;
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
		// The new instance starts with 20 default entries, and copyTo overwrites them in place.
		ICrossTabGridLineFormattingInfo  newInfo = new CrossTabGridLineFormattingInfo ();
		this.copyTo( newInfo, deepClone );
		return newInfo;
	}
	
	/**
	 * Copies the values of this object to the specified object.
	 *
	 * @param destObject The object to copy this object to.
	 * @param deepCopy <code>true</code> if a deep copy should be performed.
	 */
	public void copyTo(  Object destObject, boolean deepCopy )
	{
    	// Null and wrong-type destinations are rejected before the list is fetched, so the cast
    	// below cannot fail.
    	if( destObject == null )
    	{
    		throw new ReportSDKNullPointerException( "CRSDK00001390" );
    	}
    	else if( !(destObject instanceof ICrossTabGridLineFormattingInfo ) )
    	{
    		throw new ReportSDKClassCastException( "CRSDK00002120" );
    	}
    	
		List<ICrossTabGridLineOptions> destOptionsList = (( ICrossTabGridLineFormattingInfo ) destObject).getGridLineOptionsList();

		if( destOptionsList == null )
    	{
    		throw new ReportSDKNullPointerException( "CRSDK00001391" );
    	}
    	
		// Loops over this list's size, so the destination list must be at least as long or get(i)
		// throws. Entries are copied into the existing destination objects, not replaced.
		int	size =  m_GridLineOptionsList.size();
		for (int i = 0; i < size; i++)
		{
			ICrossTabGridLineOptions  destOptions = destOptionsList.get(i);
			ICrossTabGridLineOptions  srcOptions = m_GridLineOptionsList.get(i);
			srcOptions.copyTo(destOptions, deepCopy);
		}
	}
    
	/**
	 * Compares entry by entry using this list's size; any null, wrong-type or list-less argument
	 * counts as different.
	 */
	public boolean hasContent( Object otherObject )
	{
		if (otherObject == null)
		{
			return false;
		}
		else if (!(otherObject instanceof ICrossTabGridLineFormattingInfo))
		{
			return false;
		}
		
		List<ICrossTabGridLineOptions> otherOptionsList = ((ICrossTabGridLineFormattingInfo) otherObject).getGridLineOptionsList();

		if( otherOptionsList == null )
    	{
			return false;
    	}
    	
		int	size =  m_GridLineOptionsList.size();
		for (int i = 0; i < size; i++)
		{
			ICrossTabGridLineOptions  originalOptions = m_GridLineOptionsList.get(i);
			// A shorter other list throws here instead of returning false.
			ICrossTabGridLineOptions  otherOptions = otherOptionsList.get(i);
			if (!originalOptions.hasContent(otherOptions))
			{
				return false;
			}
		}
		return true;
	}
    
	/**
	 * Each options child read from XML is appended, so the list order follows the document order.
	 * That order must match the type values for lookups by type to be right.
	 */
	public Object createMember(String eleName, Attributes attribs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
	{
		Object newObj = ClassFactory.createObject(attribs, ctxt, bLoaded);
		
		if(eleName.equals(XML_TAG_CROSSTAB_GRIDLINEOPTIONS))
		{
			ICrossTabGridLineOptions lineOptions = (ICrossTabGridLineOptions)newObj;
			m_GridLineOptionsList.add(lineOptions);
		}
		return newObj;
	}
	
		
	/**
	 * Clears the 20 defaults from construction so that the entries read from XML are appended to
	 * an empty list, not after those defaults.
	 */
	public void startElement(String eleName, Map objState, Attributes attribs){
		m_GridLineOptionsList.clear();
	}
	
	public void endElement(String eleName, Map objState) {}
	
	public void readElement(String eleName, String sVal, Attributes attribs, Map objState){}
	
	public void save(XMLWriter xWriter, XMLSerializationContext ctxt) throws IOException
	{
		String  sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
		Properties  attrs = XMLSerializationHelper.getHeaderAttributes( sTypeName );
		xWriter.writeStartElement(sTypeName, attrs);	
		saveContents(xWriter, ctxt);
		xWriter.writeEndElement(sTypeName);	
	}
	
	public void save(XMLWriter xWriter, String sTag, XMLSerializationContext ctxt) throws IOException
	{
		xWriter.writeStartObjectElement(sTag, "2", this, ctxt);
		saveContents(xWriter, ctxt);
		xWriter.writeEndElement(sTag);	
	}
	
	public void saveContents(XMLWriter xWriter, XMLSerializationContext ctxt) throws IOException
	{	
		xWriter.writeStartElement(XML_TAG_CROSSTAB_GRIDLINEFORMATTINGINFO, null);

		int size = m_GridLineOptionsList.size();
		for (int i =0; i < size; i++)
		{
			// Entries are written in list order. Reading them back by appending in createMember
			// restores the same positions.
			xWriter.writeObjectElement((IXMLSerializable)m_GridLineOptionsList.get(i), XML_TAG_CROSSTAB_GRIDLINEOPTIONS, ctxt);
		}
						
		xWriter.writeEndElement(XML_TAG_CROSSTAB_GRIDLINEFORMATTINGINFO);
	}

	private static final String XML_TAG_CROSSTAB_GRIDLINEFORMATTINGINFO = "CrosstabGridLineFormattingInfo";
	private static final String XML_TAG_CROSSTAB_GRIDLINEOPTIONS = "CrosstabGridLineOptions";
}
