package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.sdk.occa.report.lib.ReportSDKVector;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * GroupPath is a vector of path elements, from the top level group to the child of interest.
 * 
 * @see IGroup
 * @see IGroups
 */
public class GroupPath extends ReportSDKVector<Object> implements IGroupPath, IXMLSerializable 
{
	/**
	 * constructor
	 * 
	 * @param groupPath GroupPath
	 */
	public GroupPath(GroupPath groupPath)
	{
		// A null source throws NullPointerException; otherwise the new path gets a copy of the
		// source path.
		groupPath.copyTo(this, true);
	}
 
	/**
	 * default constructor
	 */
	public GroupPath()
	{
	}
	
	/**
	 * copy this object's data into the destination object
	 * 
	 * @param dest java.lang.Object
	 * @param deepCopy boolean
	 */
	public void copyTo(Object dest,boolean deepCopy)
	{
		// destination object may not be null
		if (dest == null)
			throw new ReportSDKNullPointerException("CRSDK00001356");

		// make sure we are copying to the correct interface
		if (!(dest instanceof IGroupPath))
			throw new ReportSDKClassCastException("CRSDK00001935");

		// Any IGroupPath passes the check above, but the destination is then cast to GroupPath to
		// clear it, so other implementations throw ClassCastException.
		IGroupPath destGroupPath = (IGroupPath)dest;

		// empty the vector
		((GroupPath)destGroupPath).removeAllElements();

		// copy the path elements
		int count = size();
		// Elements are shared by reference, even when deepCopy is true.
		for (int i=0; i<count; i++)
		{
			Object srcObj = get(i);
			destGroupPath.add(srcObj);
		}
		
		// the byval flag is only kept by GroupPath
		if (destGroupPath instanceof GroupPath)
			((GroupPath)destGroupPath).setByValue(m_byValue);
	}

	/**
	 * @param sTag Element name that wraps this complex object
	 * @param attrs Element attributes at the top level of the complex object
	 * @param ctx Context from which to restore the complex object
	 * @return always null, a group path has no sub objects
	 */
	public Object createMember(String sTag, Attributes attrs, XMLSerializationContext ctx, Map objState, boolean[] bLoaded)
	{
		// A path is stored as text only, so it never creates child objects.
		return null;
	}

	/**
	 * overrides base implementation
	 * 
	 * @param sTag Element name that wraps this complex object
	 * @param objState per object saved state data, as provided by the start/end elements
	 */
    public void endElement(String sTag, Map objState)
	{
	}

	/**
	 * load this group path from a string
	 * 
	 * @param pathString string representing the contents
	 */
	public void fromString(String pathString)
	{
		String thePath = pathString;
		
		// clear this object and remove all elements from the vector
		removeAllElements();
		// Elements and the by-value flag are reset before parsing, so a null or empty string
		// leaves an empty index path.
		m_byValue = false;
        
        // an empty path is a valid one
        if( thePath == null || thePath.length() == 0 )
            return;
	    
        // Index paths look like "0-2-1" and use '-'. Text paths look like "/a/b" or "byval:/a/b"
        // and use '/'.
        char    chSep = '-';
	    
        // check the starting sequence
        if( thePath.startsWith(GROUPPATH_BYVALUE) ) 
        {
            m_byValue = true;
            //... and skip also the slash
            thePath = thePath.substring(GROUPPATH_BYVALUE.length() + 1);
            chSep = '/';
        }
        else 
            // this could be by index; starting char is always a slash
            if( thePath.startsWith("/") ) 
            {
                chSep = '/';
                //... and skip the slash
                thePath = thePath.substring(1);
            }
	    
	    int index = 0;
	    
	    // Example: "byval:/Country[USA]/City" becomes "Country[USA]/City" and yields the elements
	    // "Country[USA]" and "City".
	    do
	    {
	        // verify the element quoting, if any
            int indexForBracket = thePath.indexOf( '[' );
            // A '[' requires a ']' somewhere in the rest of the path. The separator search then
            // starts at that ']', so separators inside the brackets do not split the element.
            if (indexForBracket >= 0)
            {
                // there is an opening quote - there should be a closing quote
                indexForBracket = thePath.indexOf( ']' );
                if( indexForBracket < 0 )
                {
                    clear();
                    throw new ReportSDKIllegalArgumentException("CRSDK00001936");
                }
            }
	        
            // now use the slash or minus depending on the type of elements
            //  we are parsing at the moment - skip also the quoted string
            //  if it was found before the separator
	        index = thePath.indexOf( chSep,  indexForBracket > 0 ? indexForBracket : 0);
	        
	        // is it the end of the path or a valid separator
	        if( index == 0 || index == (thePath.length() - 1) ) 
	        {
	            // A separator at the very start or end would leave an empty element, as in "0--1"
	            // or "0-". The path is cleared before throwing.
	            clear();
	            throw new ReportSDKIllegalArgumentException("CRSDK00001937");
	        }
	        
	        // if we have a separator - split it
	        String sElement;
	        // ... otherwise we have a full string
	        if( index > 0 ) 
	        {
	            sElement = thePath.substring(0, index);
	            thePath  = thePath.substring(index + 1);
	        }
	        else
	            sElement = thePath;
            
	        // for an index path, try to store the element as a number
	        int nValue = 0;
	        if( chSep == '-' ) 
	        {
	            try 
	            {
	                // In an index path, numeric text becomes an Integer and other text stays a
	                // String, so "0-x-1" gives 0, "x", 1.
	                nValue = Integer.parseInt(sElement);
	                add( Integer.valueOf(nValue));
	            }
	            catch( NumberFormatException e ) 
	            {
	                add( sElement );
	            }
	        }
	        else
                add( sElement );
	         
	    } while( index >= 0 );
	}
    
    /**
     * Returns the nth element of the path if it is a text path
     * containing quoted strings (e.g. <qualifier>[<value>]
     * This will return just the qualifier
     * @param n the index of the element
     * @return the nth element of the path or null if there is no such element
     *         or if it was not found in quoted format (e.g. <qualifier>[<value>]
     */
    public Object getQualifierItem(int n)
    {
        Object oItem = get(n);
        
        // there is no such element
        if( oItem == null )
            return null;
        
        // if it is not a string then we have just the value
        if( !(oItem instanceof String) )
        	return null;
        // now we have to look for the opening qualifier from <qualifier>[<value>]
        String sGroupName = (String) oItem;
        // Example: "Country[USA]" gives "Country". Non-string elements and strings without '['
        // give null.
        int indexForStartBracket = sGroupName.indexOf("[");
        if (indexForStartBracket >= 0)
        	return sGroupName.substring(0, indexForStartBracket);
        // otherwise, return null
        return null;
    }
    
    /**
     * Returns the nth element of the path if it is a text path
     * containing quoted strings (e.g. <qualifier>[<value>]
     * This will return just the value
     * @param n the index of the element
     * @return the nth element of the path or null if there is no such element
     */
    public Object getValueItem(int n)
    {
        Object oItem = get(n);
        
        // there is no such element
        if( oItem == null )
            return null;
        
        // if it is not a string then we have just the value
        if( !(oItem instanceof String) )
        	return oItem;
        // now we have to look for the opening qualifier from <qualifier>[<value>]
        String sGroupName = (String) oItem;
        int indexForStartBracket = sGroupName.indexOf("[");
        if (indexForStartBracket >= 0)
        {
        	// Example: "Country[USA]" gives "USA", and a '[' without any ']' gives null.
        	// Non-string elements and strings without brackets are returned unchanged.
        	int indexForEndBracket = sGroupName.indexOf("]");
        	if (indexForEndBracket < 0) 
        		return null;            
        	else 
        		return sGroupName.substring(indexForStartBracket+1, indexForEndBracket);
        }
        // otherwise, return the item itself
        return oItem;
    }

	/**
	 * Checks whether the given group path has the same string form as this one.
	 * 
	 * @param srcObject java.lang.Object
	 * @return boolean
	 */
	public boolean hasContent(Object srcObject)
	{
		if (srcObject == null)
			return false;

		if (!(srcObject instanceof IGroupPath))
			return false;

		IGroupPath groupPath = (IGroupPath)srcObject;

		// Paths are compared by their string form, so the by-value flag counts. An Integer 3 ("3")
		// and a String "3" ("/3") are not equal.
		if ((groupPath.toString()).equals(toString()))
			return true;
		
		return false;
	}
		
	/**
     * overrides base implementation
     * 
     * @param sTag Element name that wraps this complex object
     * @param sValue Element value, if this is not a complex object
     * @param attrs Element attributes
     * @param objState per object saved state data
	 */
	public void readElement(String sTag, String sValue, Attributes attrs, Map objState)
	{
		// Only the Path element is read; toString writes it and fromString parses it back.
		if (sTag.equals("Path"))
			fromString(sValue);
	}

	/**
	 * serialize
	 * 
	 * @param writer XMLWriter
	 * @param ctx XMLSerializationContext
	 * @throws IOException
	 */
	public void save(XMLWriter writer, XMLSerializationContext ctx) throws IOException
	{
		String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName ());
		Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
		writer.writeStartElement("PriteRio.GroupPath", attrs);

		saveContents(writer, ctx);

		writer.writeEndElement("PriteRio.GroupPath");
	}

	/**
	 * serialize
	 * 
	 * @param writer XMLWriter
	 * @param osname String
	 * @param ctxt XMLSerializationContext
	 * @throws IOException
	 */
	public void save(XMLWriter writer, String osname, XMLSerializationContext ctxt) throws IOException
	{
		writer.writeStartObjectElement(osname, "2", this, ctxt);

		saveContents(writer, ctxt);

		writer.writeEndElement(osname);
	}

	/**
	 * Save the children and children attributes
	 * 
	 * @param writer XMLWriter
	 * @param ctxt XMLSerializationContext
	 * @throws IOException
	 */
	public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
	{
		writer.writeTextElement("Path", toString(), null);
	}

	/**
	 * overrides base implementation
	 * 
     * @param sTag Element name that wraps this complex object
     * @param objState per object saved state data
     * @param attrs Element attributes
     * @see #save
     */
    public void startElement(String sTag, Map objState, Attributes attrs)
	{
	}

    /**
     * Return the group path as an array of ints. All elements must be numeric.
     * @return int[] the group path
     * @throws NumberFormatException if an element is non-numeric
     */
    public int[] toIntArray() {
        int[] groupPath = new int[this.size()];
        for (int i = 0; i < this.size(); i++) 
        {
            Object ele = get(i);
            if (ele instanceof String)
            {
                // String elements must parse as int, or NumberFormatException is thrown. Any other
                // element must be a Number, or ClassCastException is thrown.
                groupPath[i] = Integer.parseInt((String)ele);
            }
            else
            {
                groupPath[i] = ((Number)ele).intValue();
            }
        }
        return groupPath;
    }
    
    /**
	 * convert this group path to a string
	 * 
	 * @return string representing the contents
	 */
	public String toString()
	{
		// Examples: Integers 0 and 2 give "0-2"; Strings "a" and "b" with the by-value flag give
		// "byval:/a/b"; Integer 0 then String "a" gives "0-/a".
		String sResult = "";
		
		// for each element - we need to parse it now
		int nElements = size();
		for(int elementN = 0; elementN < nElements; elementN++)
		{
			// check what type of object it is
			Object ref = elementAt(elementN);
			
			if(ref instanceof String)
			{
				// if this is the first element and it is byval, signal it
				if( elementN == 0 && m_byValue )
				{
					// The prefix is written only when the first element is a String, so an
					// all-numeric path loses the by-value flag in its string form.
					sResult = GROUPPATH_BYVALUE;	
				}	
				
				// if we have a new string, the last string is done and we have the separater there
				sResult = sResult.concat("/");
				
				// build the result string now
				sResult = sResult.concat((String)ref);
			}
			else
			{
				// build the string with the rest
				sResult = sResult.concat(ref.toString());
				// A dash follows every numeric element except the last.
				if(elementN < nElements-1)
					sResult = sResult.concat("-");
			}
		}

		return sResult;
	}
	
	/**
     * @return the m_byValue
     */
    public boolean getByValue()
    {
        return m_byValue;
    }

    /**
     * @param byValue the m_byValue to set
     */
    public void setByValue(boolean byValue)
    {
        // The flag affects only the "byval:" prefix in toString and what copyTo carries over.
        m_byValue = byValue;
    }

    /**
	 * constant for the byval prefix
	 */
	static private final String GROUPPATH_BYVALUE = "byval:";
    
   /**
	* determines how GroupPath is structured
	*    true -> the path is built from values (written with the byval prefix)
	*    false -> the path is built from indices
    */
    private boolean m_byValue = false;
}
