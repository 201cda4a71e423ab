/*
 * Holds the page selection shared by paginated export options: a start page, an end page and a
 * comma separated page-range string. PDFExportFormatOptions, for one, calls copyTo, hasContent,
 * readElement and saveContents through super before handling its own fields, so these three values
 * go along with every copy, comparison and XML round trip. setPageRanges validates a range string
 * before storing it, while readElement stores the XML text as read. checkValidity looks only at
 * the start and end numbers, never at the range string.
 */
package com.dranetor.sdk.occa.report.exportoptions;

import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import org.xml.sax.Attributes;

/**
 * An abstract base class that implements methods of the
 * IPageBasedExportFormatOptions interface.
 */
public abstract class PageBasedExportFormatOptions implements IPageBasedExportFormatOptions, IXMLSerializable 
{

	/**
	 * The defaults of 0, 0 and an empty range string pass checkValidity, since the start is not
	 * negative and the end is not below the start.
	 */
	private int m_StartPageNumber = 0;
	private int m_EndPageNumber = 0;
	private String m_PageRanges = "";
	
	/**
	 * no implementation. added to support this interface. 
	 */
	public Object clone(boolean deepClone) {
		return null;
	}

	public void copyTo(Object destObject, boolean deepCopy) {
        if (destObject == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001432");
        }
        if (!(destObject instanceof IPageBasedExportFormatOptions))
        {
            throw new ReportSDKClassCastException("CRSDK00002376");
        }
        IPageBasedExportFormatOptions destOptions= (IPageBasedExportFormatOptions)destObject;
        // The values go through the destination's setters, so when the destination is a
        // PageBasedExportFormatOptions, setPageRanges validates the string again and throws
        // IllegalArgumentException if it fails.
        destOptions.setStartPageNumber(m_StartPageNumber);
        destOptions.setEndPageNumber(m_EndPageNumber);
        destOptions.setPageRanges(m_PageRanges);
	}

	/**
	 * no implementation. added to support this interface. 
	 */
	public Object createMember(String sTag, Attributes attrs, XMLSerializationContext context, Map objState, boolean[] ptrbHasClose)
	{
		return null;
	}


	/**
	 * @see com.dranetor.sdk.occa.report.exportoptions.IPageBasedExportFormatOptions#getEndPageNumber()
	 */
	public int getEndPageNumber() {
		return m_EndPageNumber;
	}

	/**
	 * @see com.dranetor.sdk.occa.report.exportoptions.IPageBasedExportFormatOptions#getStartPageNumber()
	 */
	public int getStartPageNumber() {
		return m_StartPageNumber;
	}
	
	/**
	 * @see com.dranetor.sdk.occa.report.exportoptions.IPageBasedExportFormatOptions#getPageRanges()
	 */
	public String getPageRanges() {
		return m_PageRanges;
	}

	public boolean hasContent(Object obj)
	{
	   
		// A null or unrelated object counts as different instead of raising an exception.
		if (obj == null)
		{
			return false;
		}
		if (!(obj instanceof IPageBasedExportFormatOptions))
		{
			return false;
		}
		IPageBasedExportFormatOptions options= (IPageBasedExportFormatOptions)obj;
		if (m_StartPageNumber != options.getStartPageNumber())
		{
			return false;
		}
		if (m_EndPageNumber != options.getEndPageNumber())
		{
			return false;
		}
		if(!(m_PageRanges.equals(options.getPageRanges())))
		{
			return false;
		}
		return true;
	}

	/**
	 * @see com.dranetor.sdk.occa.report.exportoptions.IExportFormatOptions
	 */
	public void checkValidity(Locale locale) throws ReportSDKException
	{
		// For example, start 3 with end 2 fails here, and start 0 with end 0 passes.
		if (
			getStartPageNumber() < 0
				|| getEndPageNumber() < getStartPageNumber())
		{
			ReportSDKException.throwReportSDKException(
				"CRSDK00000725",
				-2147213264,
				SDKResourceManager.getString(
					"Error_InvalidPageRange",
					locale));
		}
	}

	/**
	 * @see com.dranetor.xml.serialization.IXMLSerializable
	 */
	public void endElement(String name, Map objState)
	{
		// Do nothing
	}

	/**
	 * @see com.dranetor.xml.serialization.IXMLSerializable
	 */
	public void readElement(
		String name,
		String value,
		Attributes attrs,
		Map objState)
	{
		// The tag names match those written by saveContents, so a saved object reads back with the
		// same three values.
		if (name.equals("StartPageNumber")) {
			m_StartPageNumber = XMLConverter.getInt(value);
		} else if (name.equals("EndPageNumber")) {
			m_EndPageNumber = XMLConverter.getInt(value);
		} else if (name.equals("PageRanges")) {
			// The range string is stored without validatePageRangeString, unlike a call to
			// setPageRanges.
			m_PageRanges = value;
		} 
	}

	/**
	 * @see com.dranetor.xml.serialization.IXMLSerializable
	 */
	public void save(XMLWriter writer, XMLSerializationContext context)
		throws IOException
	{
		// Neither save overload writes an enclosing element, and the tag argument goes unused;
		// PDFExportFormatOptions overrides both to add one around saveContents.
		saveContents(writer, context);
	}

	/**
	 * @see com.dranetor.xml.serialization.IXMLSerializable
	 */
	public void save(
		XMLWriter writer,
		String tag,
		XMLSerializationContext context)
		throws IOException
	{
		saveContents(writer, context);
	}

	/**
	 * @see com.dranetor.xml.serialization.IXMLSerializable
	 */
	public void saveContents(XMLWriter writer, XMLSerializationContext context)
		throws IOException
	{
		writer.writeIntElement("StartPageNumber", m_StartPageNumber, null);
		writer.writeIntElement("EndPageNumber", m_EndPageNumber, null);
		writer.writeTextElement("PageRanges", m_PageRanges, null);
	}

	/**
	 * @see com.dranetor.sdk.occa.report.exportoptions.IPageBasedExportFormatOptions#setEndPageNumber(int)
	 */
	public void setEndPageNumber(int pageNumber) {
	   m_EndPageNumber = pageNumber;
	}

	/**
	 * @see com.dranetor.sdk.occa.report.exportoptions.IPageBasedExportFormatOptions#setStartPageNumber(int)
	 */
	public void setStartPageNumber(int pageNumber) {
		m_StartPageNumber = pageNumber;
	}
	
	/**
	 * @see com.dranetor.sdk.occa.report.exportoptions.IPageBasedExportFormatOptions#setPageRanges(String)
	 */
	public void setPageRanges(String pageRanges) {

		// The check runs before the assignment, so a rejected string leaves the previous value in
		// place.
		if (validatePageRangeString(pageRanges))
			m_PageRanges = pageRanges;
		else
			throw new IllegalArgumentException("Invalid page range string.");
	}
	
	/**
	 * 
	 * This function is for validating page range string.
	 * 
	 * <p>
	 * The format for a page range string (comma separated page range(s)):
	 * 
	 * pagenumber1[-pagenumber2], pagenumber3[-pagenumber4], ...
	 * 
	 * Notes: 1) page numbers should be positive 2) comma separator 3) 
	 * no spaces or other characters besides numbers & comma & dash(-) are 
	 * allowed. An empty string is valid, null is not.
	 * 
	 * <p>
	 * Good examples:
	 * <p>
	 * 1,3,4,5
	 * <p>
	 * 1-3,5,7-9
	 * <p>
	 * 9-12,15-18,4,6-8,3,13
	 * <p>
	 * 5
	 * 
	 * <p>
	 * Bad examples:
	 * <p>
	 * 5-
	 * <p>
	 * 0
	 * <p>
	 * 1-0
	 * <p>
	 * 1.3.4.5
	 * 
	 * 
	 * @param pageRanges
	 *            the comma separated page range(s)
	 * @return boolean indicating if the page range string is valid
	 */
	private boolean validatePageRangeString(String pageRanges)
	{
	    if ( pageRanges == null )
	        return false;
	    
	    // An empty string means no ranges and is accepted, while null is rejected just above.
	    if (pageRanges.length() == 0)
	        return true;
	    
	    boolean parseSuccess = true;
	    
	    // StringTokenizer merges adjacent commas and skips leading or trailing ones, so "1,,3" and
	    // ",5," are accepted as "1,3" and "5".
	    StringTokenizer st = new StringTokenizer(pageRanges, ",");
	    
	    try
	    {
	        while (st.hasMoreTokens())
	        {
	            String range = st.nextToken();
	            
	            StringTokenizer st2 = new StringTokenizer(range,"-");
	            
	            int pageFrom = 0;
	            int pageTo = -1;
	            // Comparing the dash position with the token count catches cases the tokenizer
	            // hides: "5-" and "-5" each yield one token but contain a dash, and "1--3" yields
	            // two tokens but has two dashes, so all three are rejected.
	            int indexOfDeli = range.indexOf('-');
	            
	            if ( st2.countTokens() == 1 && indexOfDeli == -1)
	                pageFrom = Integer.parseInt(st2.nextToken());
	            else if ( st2.countTokens() == 2 && indexOfDeli != -1 &&
	                       indexOfDeli == range.lastIndexOf('-'))
	            {
	               // Only each bound is checked, not their order, so a descending range such as
	               // "9-3" is accepted.
	               pageFrom = Integer.parseInt(st2.nextToken());
	               pageTo = Integer.parseInt(st2.nextToken());
	            }
	            else
	            {
	                parseSuccess = false;
	                break;
	            }
	            
	            // A pageTo of -1 marks a single page with no upper bound; otherwise a zero on
	            // either side fails, as in "0" or "1-0".
	            if (pageFrom <= 0 || (pageTo != -1 && pageTo <= 0) )
	            {
	                parseSuccess = false;
	                break;
	            }
	        }
	    }
	    catch (NumberFormatException e)
	    {
	        // Text that is not an integer, such as "1.3" or " 4" with a space, or a number beyond
	        // the int range, raises NumberFormatException and fails the whole string.
	        parseSuccess = false;
	    }
	    
	    return parseSuccess;
	}

	/**
	 * @see com.dranetor.xml.serialization.IXMLSerializable
	 */
	public void startElement(String name, Map objState, Attributes attrs)
	{
		// Do nothing
	}
}
