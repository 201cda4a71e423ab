package com.dranetor.sdk.prompting;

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
 * An ordered list of resolve units. It also carries a user data string and a set of prompt groups
 * for LOV missing info, all saved and loaded as XML.
 */
public class PromptingResolveUnits extends ReportSDKVector<IPromptingResolveUnit> implements IPromptingResolveUnits, IXMLSerializable
{

    ////////////////////////////////////////////////////////////////////
    // start internal stuff
    ///////////////////////////////////////////////////////////////////

    //
    // XML stuff
    //
    private final String XML_RESOLVEUNITS_TYPENAME = "PromptingResolveUnits";
    private static final String XML_RESOLVEUNITS_UNITS	= "Units";
    private static final String XML_RESOLVEUNITS_UNIT	 = "Unit";
    private static final String XML_RESOLVEUNITS_USERDATA	 = "UserData";
    private static final String XML_RESOLVEUNITS_MISSINGINFO	 = "MissingInfo";

    //
    // member variables.
    //
    private String m_userData = null;
    /**
     * Set by setLOVMissingInfo and by the "MissingInfo" element on load; it may stay null.
     */
    private IPromptGroups m_lovStates = null;

    ////////////////////////////////////////////////////////////////////
    // start IPromptingResolveUnits interface implementation
    ///////////////////////////////////////////////////////////////////

 	/**
		 * Gets any user specified data.
		 * 
		 * @return user specified data.
		 */
  
    public String getUserData()
    {
      return m_userData;
    }

	/**
	 * Sets the user data.
	 *
	 * @param userData user specified data.
	 */
  
    public void setUserData(String userData)
    {
      m_userData = userData;
    }

  
    /**
	 * Gets any list of value (LOV) missing info associated with the units.
	 * 
	 * @return an IPromptGroups object.
	 */
    public IPromptGroups getLOVMissingInfo()
    {
      return m_lovStates;
    }

	/**
	 * Sets any LOV missing info.
	 * 
	 * @param missingInfo the LOV missing info.
	 */
  
	public void setLOVMissingInfo(IPromptGroups missingInfo)
	{
		m_lovStates = missingInfo;
	}

    /**
	 * Retrieves a specific IPromptingResolveUnit with the specified name and PG reference.
	 *
	 * @param name The name of the unit.
	 * @param promptGroupRef The name of the prompt group reference.
	 * 
	 * @return The specific IPromptingResolveUnit, or <code>null</code> if not found.
	 * 
	 * @see IPromptingResolveUnits#find(String, String)
	 */
    public IPromptingResolveUnit find(String name, String promptGroupRef)
    {
      // A null argument and an empty string are treated alike: neither one narrows the search.
      int nameLen = name != null ? name.length() : 0;
      int refLen = promptGroupRef != null ? promptGroupRef.length() : 0;

      // With no criteria at all, nothing matches; the first unit is not returned.
      if (nameLen == 0 && refLen == 0)
      { return null;}

      int cUnits = size();
      for (int i = 0; i < cUnits; ++i)
      {
        IPromptingResolveUnit unit = get(i);
        // Null entries in the list are skipped instead of causing a NullPointerException.
        if (unit != null)
        {
          // Only the criteria that were given are checked. For example, find("A", null) returns
          // the first unit named "A", whatever its PGRef.
          if (nameLen > 0)
          {
            String unitName = unit.getName();
            if (unitName == null || !unitName.equals(name))
            { continue;}
          }

          if (refLen > 0)
          {
            String unitPGRef = unit.getPromptGroupRef();
            if (unitPGRef == null || !unitPGRef.equals(promptGroupRef))
            { continue;}
          }

          // Matched on every criterion that was given.
          //
          return unit;
        }
      }
      // Did not find it.
      //
      return null;
    }


    ////////////////////////////////////////////////////////////////////
	// start IXMLSerializable interface implementation
	///////////////////////////////////////////////////////////////////
	
	public Object createMember(String eleName, Attributes attrs,XMLSerializationContext ctxt, Map objState, boolean[] bLoaded) {
		
		Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
        
		// Units are appended in document order, and a null created object is not added. Each unit
		// must implement IPromptingResolveUnit, or the cast fails.
		if ( eleName.equals(XML_RESOLVEUNITS_UNIT))
        {
          if ( newObj != null )
          {
            this.add( (IPromptingResolveUnit)newObj);
          }
        }
        else if (eleName.equals(XML_RESOLVEUNITS_MISSINGINFO))
		{
		  m_lovStates = (IPromptGroups)newObj;
        }
		return newObj;

    }


	public void startElement(String eleName, Map objState, Attributes attrs)
	{
    }


    public void endElement(String eleName, Map objState)
    {
    }

    public void readElement(String eleName, String sVal,Attributes attrs, Map objState) {
	
		if (eleName.equals(XML_RESOLVEUNITS_USERDATA))
		{
			m_userData = sVal;
		} 
    }

    public void save(XMLWriter writer, XMLSerializationContext ctxt)
            throws IOException {
		//
		// write the any attributes and such
		//
		String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
		Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
		writer.writeStartElement(XML_RESOLVEUNITS_TYPENAME, attrs);

		saveContents(writer,ctxt);

		writer.writeEndElement(XML_RESOLVEUNITS_TYPENAME);
    }

    public void save(XMLWriter writer, String sTag,
            XMLSerializationContext ctxt) throws IOException {
		writer.writeStartObjectElement(sTag, "2", this, ctxt);
		saveContents(writer, ctxt);
		writer.writeEndElement(sTag);
    }


    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
            throws IOException {
		// Every unit is nested under a single "Units" wrapper, each one tagged "Unit". This
		// matches the element name that createMember looks for when loading.
		writer.writeStartElement(XML_RESOLVEUNITS_UNITS, null);
		int nItems = this.size();
        for (int itemN=0; itemN < nItems; itemN++)
		{
			((IXMLSerializable)this.get(itemN)).save(writer, XML_RESOLVEUNITS_UNIT, ctxt );
        }
		writer.writeEndElement(XML_RESOLVEUNITS_UNITS);
		// UserData and MissingInfo are written after the units. On load, they are matched by
		// element name only.
		writer.writeTextElement(XML_RESOLVEUNITS_USERDATA, m_userData, null);
		writer.writeObjectElement((IXMLSerializable)m_lovStates, XML_RESOLVEUNITS_MISSINGINFO, ctxt);

    }

}
