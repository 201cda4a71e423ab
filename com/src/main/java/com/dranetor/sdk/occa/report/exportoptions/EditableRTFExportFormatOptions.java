package com.dranetor.sdk.occa.report.exportoptions;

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
 * <p>
 * This class is for exporting reports to the Editable Rich Text Format (RTF).
 * </p>
 */
public class EditableRTFExportFormatOptions
		extends PageBasedExportFormatOptions
		implements IEditableRTFExportFormatOptions
{
	/**
	 * Constructs this class from an instance of the interface class
	 * @param src
	 */
	public EditableRTFExportFormatOptions(IEditableRTFExportFormatOptions src)
	{
		// Every field, including those kept by the base class, is filled through the source's own
		// copyTo with a deep copy, so the new object shares no nested objects with the source. A
		// null source throws here before anything is copied.
		src.copyTo(this,true);
	}
	/**
	 * Constructs this class.
	 */
	public EditableRTFExportFormatOptions()
	{
		super();
	}
		

	/* public attributes */
	
	/**
	 * Get flag for inserting page breaks between pages
	 * @return the flag for InsertPageBreaks
	 */
	public boolean getInsertPageBreaks()
	{
		return m_InsertPageBreaks;
	}
	
	/**
	 * Set the InsertPageBreaks flag.
	 * <br>A value of true indicates that page breaks should be inserted between pages
	 * when exporting this OCCAReport
	 * @param bInsertPageBreaks
	 */
	public void setInsertPageBreaks(boolean bInsertPageBreaks)
	{
		m_InsertPageBreaks = bInsertPageBreaks;
	}

	/*************************************************************************
	 *** ICloneable interface methods
	 *************************************************************************/

	/**
	 * Create a new <code>IEditableRTFExportFormatOptions</code> with the same contents as this object.
	 * 
	 *@param deepClone 
	 *			<code>true</code> to perform a deep copy (recursive clone) of any objects that this object contains;
	 *          <code>false</code> to perform a shallow copy (copies object references only).
	 * 
	 *@return a new <code>IEditableRTFExportFormatOptions</code> with the same contents as this object.
	 */
	public Object clone(boolean deepClone)
	{
		// The new object starts from the defaults, so any field copyTo does not set keeps its
		// default instead of this object's value.
		IEditableRTFExportFormatOptions req = new EditableRTFExportFormatOptions();
		copyTo(req, deepClone);
		return req;
	} 

	/**
	 * Copy the contents of this object to another object.
	 * <p>
	 * @param destObject The destination object. The destination object must be an
	 * 			instance of <code>IEditableRTFExportFormatOptions</code>.
	 * @param deepCopy <code>true</code> to perform a deep copy (recursive clone) of any objects that this object contains;
	 * 			<code>false</code> to perform a shallow copy (copies object references only).
	 * 
	 * @throws ReportSDKClassCastException if <code>destObject</code> is not an instance of <code>IEditableRTFExportFormatOptions</code>.
	 * @throws ReportSDKNullPointerException if <code>destObject</code> is null.
	 * 
	 **/
	public void copyTo(Object destObject, boolean deepCopy) 
	{
		// Both checks come before any field is written, so a rejected destination is never left
		// half copied.
		if (destObject == null) {
			throw new ReportSDKNullPointerException("CRSDK00001428");	
		}
		if (!(destObject instanceof IEditableRTFExportFormatOptions)) {
			throw new ReportSDKClassCastException("CRSDK00002358");
		}
		// The base class copies its own fields first, then only the page break flag is added here.
		super.copyTo(destObject,deepCopy);
		IEditableRTFExportFormatOptions rtfOptions = (IEditableRTFExportFormatOptions)destObject;
		rtfOptions.setInsertPageBreaks(m_InsertPageBreaks);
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
		if (!(obj instanceof IEditableRTFExportFormatOptions)) {
			return false;
		}

		if (!super.hasContent(obj)) {
			return false;
		}
		
		IEditableRTFExportFormatOptions rtfOptions = (IEditableRTFExportFormatOptions)obj;

		// This is the only field this class adds to the base comparison, so a new field must be
		// compared here too or equal-looking objects may differ.
		if (m_InsertPageBreaks != rtfOptions.getInsertPageBreaks()) {
			return false;
		}
		
		return true;
	}
				
	// 
	// Serialization methods
	//

	/** 
	 * Create a member object of this class.
	 * 
	 * @param eleName The name of this element
	 * @param attrs The attributes for this element.
	 * @param ctxt the current XMLSerializationContext.
	 * @param state The XMLTree representation of this object.
	 * @param bLoaded array of booleans where <code>bLoaded[0]</code> indicates if this object model is loaded by reference.
	 * @return	always <code>null</code>; this class has no member objects.
	 */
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
		// The base class gets each element first, so its own tags are read even when the name here
		// does not match.
		super.readElement(eleName, sVal,attrs,state);
		
		// Only this tag changes the flag. Other names leave it as it was, so a missing element
		// keeps the default of false.
		if (eleName.equals(XML_TAG_INSERTPAGEBREAKS)) {
			m_InsertPageBreaks = XMLConverter.getBooleanValue(sVal);
		}
	}
	
	public void saveContents(XMLWriter writer,XMLSerializationContext ctxt) throws IOException
	{
		super.saveContents(writer,ctxt);
		// The tag written here must match the one checked in readElement, or a saved value is lost
		// when it is read back.
		writer.writeBooleanElement(XML_TAG_INSERTPAGEBREAKS, 
				m_InsertPageBreaks,
				null);		
	}
	
	public void save(XMLWriter writer,XMLSerializationContext ctxt) throws IOException
	{
		String sTypeName = XMLConverter.getXMLFromClassName(this
				.getClass().getName());
		Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
		writer.writeStartElement(sTypeName,attrs);
		saveContents(writer,ctxt);
		writer.writeEndElement(sTypeName);
	}
	
	public void save(XMLWriter writer,String sTag, XMLSerializationContext ctxt) throws IOException
	{
		// The object element is written under the caller's tag, while the other save overload uses
		// a name derived from the class.
		writer.writeStartObjectElement(sTag,"2",this,ctxt);
		saveContents(writer,ctxt);
		writer.writeEndElement(sTag);
	}
	
	// 
	// Private variables
	//
	private boolean m_InsertPageBreaks = false;
	
	//
	// Private XML tags
	//
	private static final String XML_TAG_INSERTPAGEBREAKS = "InsertPageBreaks";
}
