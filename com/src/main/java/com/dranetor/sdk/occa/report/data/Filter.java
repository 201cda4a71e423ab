package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.util.Locale;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 *  Implementation of the Filter object.
 */
public class Filter extends Formula implements IFilter, IClone, IXMLSerializable
{
	private String m_Name = null;

	private FilterItems   m_FilterItems = null;

	private static final String XML_TAG_NAME = "Name";
	private static final String XML_TAG_FILTERITEMS = "FilterItems";
	private static final String XML_TAG_FREEEDITINGTEXT = "FreeEditingText";

    private FilterType m_FilterType = FilterType.unknown;


	/**
	 * copy constructor
	 */
	public Filter( IFilter from )
	{
		// Delegates to the source's copyTo, so the source decides how this object is filled.
		from.copyTo( this, true );
	}

	/**
	 * default constructor
	 */
	public Filter ()
	{
	}


    public Filter(FilterType filterType)
    {
        this.m_FilterType = filterType;
    }

	/**
	 * Create a copy of this object. This method will instantiate a new object
	 * of the same class and populate that newly created object with the data
	 * inside this object. This method also has an option to create a deep copy
	 * of this object or a shallow copy. When creating a shallow copy, the
	 * objects that are being referenced by this object will be shared. This
	 * means that changing that objects attributes will change the reference obj.
	 * Therefore to make a deep copy of all childer you would set the deep flag
	 * to true.
	 *
	 * @param deep determines if the clone is to go deep or wide
	 *		  set it to true to make the copy recursively all childrens
	 *			(Deep copy)
	 *		  set it to false to make a copy of all immediate childrens
	 *			(Shallow copy)
	 *
	 * @return a new object that is a copy of the orgininal object
	 */
	public Object clone( boolean deep )
	{
		Filter item = new Filter();
		copyTo( (Object)item, deep );
		return (Object)item;
	}



	/**
	 *  Get the text to display in the user interface if the formulaNames
	 *  are set to = true
	 *
	 *  @return string to display in user interface with formulaNames = true
	 */
	public String computeText ()
	{
		/* to get the display name of all the items contained. */
		return displayText( FieldDisplayNameType.formulaName, null );
	}

	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.report.data.IFormula#copyTo(java.lang.Object, boolean)
	 */
	public void copyTo( Object destObj, boolean deep )
    {
		// check to ensure that destObject is not null
		if ( destObj == null )
				throw new com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException("CRSDK00001351");

		// check to ensure that destObject is a Filter
		if ( ! ( destObj instanceof Filter ))
			throw new com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException("CRSDK00001912");

		Filter destFilter = (Filter) destObj;
		// The destination's own item collection is kept aside because super.copyTo may overwrite
		// it; restoring it lets the deep branch below copy into the existing collection instead of
		// replacing it.
		FilterItems filterItems =  destFilter.m_FilterItems;
		super.copyTo( destObj, deep );
		destFilter.m_FilterItems = filterItems;


		//copy via Set/Get (not direct assignment) to trigger ancestry properly
		destFilter.setName( m_Name );


		// Deep copies reuse the destination collection when CloneUtil allows, otherwise clone a
		// new one; a shallow copy shares the same FilterItems instance with the source.
		if (m_FilterItems != null && deep)
		{
			if (CloneUtil.canCopyTo(m_FilterItems, destFilter.getFilterItems()))
				m_FilterItems.copyTo(destFilter.getFilterItems(), true);
			else
				destFilter.setFilterItems((FilterItems)((IClone)m_FilterItems).clone( deep ));

		}
		else  //just copy aggregates, which automatically triggers ancestry
			destFilter.setFilterItems( m_FilterItems ); //tell pivotal collections who their owner is

        destFilter.setFilterType(m_FilterType);
	}


	/**
	*
	*  Dymanic creation of objects that belong to the current class level
	*
	*  @param tagName  String tagname
	*  @param attrs    Tag atributes
	*  @param objState Map with state necessary for further parsing
	*  @param bLoaded Flag is set to true if object has been dinamically loaded
	*
	*  @return object that reads this tag
	*
	*/
	public Object createMember( String tagName, Attributes attrs, XMLSerializationContext ctxt,
								Map objState, boolean[] bLoaded )
	{
		Object newObj = null;
		newObj = ClassFactory.createObject( attrs, ctxt, bLoaded );

		// Only a FilterItems element is kept; any other created object is returned to the parser
		// but not stored here.
		if ( tagName.equals( XML_TAG_FILTERITEMS ) && newObj != null )
			m_FilterItems = (FilterItems) newObj;

		return newObj;
	}

	/**
	 *  Builds the display text from the filter items, or returns the free
	 *  editing text when there are no filter items.
	 */
	public String displayText( FieldDisplayNameType type, Locale locale )
	{
		// With no items, whether null or empty, the free-editing text is shown, or "" if that is
		// null too.
		if ( m_FilterItems == null )
			return m_Text == null ? "" : m_Text;

		int n = m_FilterItems.size();
		if ( n == 0 )
			return m_Text == null ? "" : m_Text;

		StringBuffer sb = new StringBuffer();
		for ( int i = 0; i < n; i++ )
		{
			IFilterItem fi = m_FilterItems.get( i );
			// display name type 4 uses the computed text of the item
			if ( type.value() == FieldDisplayNameType._formulaName )
				sb.append( fi.computeText() );
			else
				sb.append( fi.displayText( type, locale ) );
			sb.append( " " );
		}
		return sb.toString();
	}



	/**
	*
	*  Ends the parsing for this object
	*
	*  @param endTagName  Current tag name
	*  @param objState    Parsing state
	*
	*  @return Nothing
	*
	*/
	public void endElement(String endTagName, Map objState)
	{
	}

	/**
	*
	*  Reads the individual tags of this object and it's self contained items
	*
	*  @param startTagName Start tag name
	*  @param elementValue Tag value for .NET xs:anyType
	*  @param attrs        Attributes
	*  @param objState     Parsing state
	*
	*/
	public void readElement(String startTagName, String elementValue, Attributes attrs, Map objState)
	{
		// The base class reads its tags first; the tags handled here are then checked as well.
		super.readElement(startTagName, elementValue, attrs, objState);

		if ( startTagName.equals( XML_TAG_NAME ))
			m_Name = elementValue;
		else if ( startTagName.equals( XML_TAG_FREEEDITINGTEXT ) )
			m_Text = elementValue;
		else if (startTagName.equals("FilterType"))
			m_FilterType = FilterType.from_string(elementValue);
	}

	/**
    *  Writes this object to the stream
    *
    *
    *  @return               None
    */
	public void save( XMLWriter xw, XMLSerializationContext ctxt)
	throws java.io.IOException
	{
		String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
		java.util.Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
		xw.writeStartElement( sTypeName,attrs);
		saveContents( xw, ctxt );
		xw.writeEndElement( sTypeName );
	}

    /**
     * @see com.dranetor.xml.serialization.IXMLSerializable#save( XMLWriter, String )
     */
    public void save( XMLWriter xw, String strTag , XMLSerializationContext ctxt)
      throws java.io.IOException
    {
      xw.writeStartObjectElement( strTag, "2", this, ctxt );
      saveContents( xw, ctxt );
      xw.writeEndElement( strTag );
    }


  /**
   * Saves this object's content via the supplied XMLWriter.
   */
  public void saveContents( XMLWriter xw, XMLSerializationContext ctxt )
      throws java.io.IOException
  {
	  super.saveContents(xw,ctxt);
	  xw.writeTextElement( XML_TAG_NAME, m_Name, null );
	  xw.writeTextElement( XML_TAG_FREEEDITINGTEXT, m_Text, null );
	  // Items are written after the free-editing text; reading sets m_FilterItems from the element
	  // whichever order it arrives in.
	  xw.writeObjectElement( m_FilterItems, XML_TAG_FILTERITEMS, ctxt);
      xw.writeEnumElement("FilterType", m_FilterType, null);
  }



   /**
	 * Returns the aggregate set of filter criteria, creating an empty
	 * collection if none exists.
	 *
	 * @return  the aggregate filter criteria
	 */
	public FilterItems getFilterItems()
    {
		// Lazily creates an empty collection, so this getter never returns null but does change
		// the object's state.
		if ( m_FilterItems == null )
			m_FilterItems = new FilterItems();

		return m_FilterItems;
	}

    public String getFreeEditingText()
    {
        return m_Text;
    }

    /**
     * @see com.dranetor.sdk.occa.report.data.IFormula#getText()
     */
    public String getText()
    {
		// Returns text computed from the items, not the stored free-editing text, unless there are
		// no items.
		return computeText();
	}

    /* (non-Javadoc)
     * @see com.dranetor.sdk.occa.report.data.IFormula#setText(java.lang.String)
     */
    public void setText(String value)
    {
        m_Text = value;
        // Setting text discards the items, so displayText falls back to this text afterwards.
        m_FilterItems = null;
    }

    /**
    * Returns the object name.
    */
    public String getName()
    {
        return m_Name;
    }

    public boolean hasContent( Object srcObject )
	{
		if ( srcObject == null )
			return false;

		if ( ! ( srcObject instanceof IFormula ) )
			return false;

		if ( ! super.hasContent( (IFormula)srcObject ) )
			return false;

		if ( ! ( srcObject instanceof IFilter ))
			return false;

		IFilter srcFilter = (IFilter)srcObject;
		if (m_FilterType != srcFilter.getFilterType()) return false;
		if ( ! CloneUtil.equalStrings( m_Name, srcFilter.getName() ))
			return false;
		// Goes through getFilterItems, so a null collection on either side is first replaced by an
		// empty one and compares equal to empty.
		if ( ! CloneUtil.hasContent( getFilterItems(), srcFilter.getFilterItems() ))
			return false;

		return true;
	}

	public void startElement(String startTagName, Map objState, Attributes attrs)
	{
	}

	////////////////////// IFilter //////////////////////////
	public void setFilterItems(FilterItems value)
	{
		m_FilterItems = value;
	}


	public void setFreeEditingText(java.lang.String value)
	{
		m_Text = value;
	}

	public void setName(java.lang.String value)
	{
		m_Name = value;
	}

	public FilterType getFilterType()
    {
        return m_FilterType;
    }

    public void setFilterType(FilterType filterType)
    {
        this.m_FilterType = filterType;
    }

}
