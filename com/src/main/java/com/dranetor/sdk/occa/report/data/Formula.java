package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/** 
 * The Formula class implements IFormula and represents a Formula object.
 */
public class Formula implements IFormula, IClone, IXMLSerializable
{
	/**
	 * Protected so subclasses can read the text directly. Null until set or loaded.
	 */
	protected String m_Text = null;
	/**
	 * These are the defaults that setSyntax and setFormulaNullTreatment fall back to when given
	 * null.
	 */
	private FormulaSyntax m_Syntax = FormulaSyntax.crystal;
	private FormulaNullTreatment m_NullTreatment = FormulaNullTreatment.asException;

	protected static final String XML_TAG_SYNTAX = "Syntax";
	protected static final String XML_TAG_TEXT = "Text";
	protected static final String XML_TAG_TREATMENT = "FormulaNullTreatment";

	/**
	 * Constructs a new Formula object by initializing it with another IFormula object.
	 *
	 * @param src    (An IFormula object to initialize this object with)
	 */
	public Formula(IFormula src)
	{
		// The deep flag makes no difference, since copyTo copies only a string and two enum
		// references. A null src throws NullPointerException.
		src.copyTo(this, true);
	}

	/**
	 * Constructs a new Formula object.
	 */
	public Formula()
	{
	}
    
	/**
	 * Gets the method of handling a field with a NULL value.
	 *
	 * @return The FormulaNullTreatment object specifying the method of handling a field with a NULL value.
	 **/
	public FormulaNullTreatment getFormulaNullTreatment()
	{
		return m_NullTreatment;
	}


	/**
	 * Gets the formula syntax.
	 *
	 * @return The FormulaSyntax specifying the formula syntax.
	 */
	public FormulaSyntax getSyntax()
	{
		return m_Syntax;
	}

	/**
	 * Gets the text of a Formula object
	 *
	 * @return A String object representing the text of the Formula
	 *
	 **/
	public String getText()
	{
		return m_Text;
	}

	/**
	 * Sets the formula syntax.
	 *
	 * @param syntax The FormulaSyntax specifying the formula syntax; null selects crystal syntax.
	 *
	 **/
	public void setSyntax(FormulaSyntax syntax)
	{
		if (syntax == null)
			m_Syntax = FormulaSyntax.crystal;
		else
			m_Syntax = syntax;
	}
    
	/**    
	 * Sets the text of a Formula object.
	 *
	 * @param text A String object specifying the text of the formula
	 **/
	public void setText(String text)
	{
		m_Text = text;
	}    

	// ---------------------------------------------------------------------------------
	// ------------------------------ IClone Implementation ----------------------------
	// ---------------------------------------------------------------------------------
	    
	/** 
	 * Creates a copy of this object.
	 *
	 * @param deepClone (Indicates whether the clone is to be a deep copy (TRUE) or a shallow copy (FALSE). A deep copy has a separate copy of the Object, Field, and Table objects maintained by the report object linked with the original object. A shallow copy maintains a pointer to the original object.   )
	 * @return The Formula object with the same property values as the original.
	 *
	 **/   
	public Object clone(boolean deepClone)
	{
		// Created as Formula so the IFormula check in copyTo always passes.
		IFormula formula = new Formula();
		this.copyTo(formula, deepClone);
		return formula;
	}

	/**
	 * Copies the property values of this object to another object.
	 *
	 * @param destObject (The destination object; only valid for interface IFormula)
	 * @param deepCopy (If true use deep copy)
	 * 
	 */
	public void copyTo(Object destObject, boolean deepCopy)
	{
		// Checked before any setter runs, so a rejected destination is left unchanged.
		if( destObject == null ) {
			throw new ReportSDKNullPointerException("CRSDK00001353");
		}

		if( !(destObject instanceof IFormula) ) {
			throw new ReportSDKClassCastException("CRSDK00001916");
		}

		IFormula destFormula = (IFormula)destObject;

		// The deepCopy flag is not consulted: the text string and enum instances are shared in
		// both modes.
		destFormula.setText( m_Text );
		destFormula.setSyntax( m_Syntax );
		destFormula.setFormulaNullTreatment( m_NullTreatment );
	}

	/* for deep comparison */
	public boolean hasContent(Object srcFormula)
			{
		if (srcFormula == null) {
			return false;
		}

		// Only Formula instances compare, not other IFormula implementations, because the text is
		// read through the package-private getTextInternal.
		if (!(srcFormula instanceof Formula)) {
			return false;
		}

		Formula formula = (Formula) srcFormula;
		// Enums are compared by int value rather than by reference.
		if (m_Syntax.value() != formula.getSyntax().value()) {
			return false;
		}

		if (m_NullTreatment.value() != formula.getFormulaNullTreatment().value()) {
			return false;
		}

		// Reads the field through a final accessor, so an overriding getText cannot change the
		// comparison.
		if (CloneUtil.equalStrings(m_Text, formula.getTextInternal()) == false)
			return false;

		return true;
			}

	final String getTextInternal()
	{
			return m_Text;
	}
		
	// -------------------------------------------------------------------
	// ---- Sax2ContentHandler Implementation --------------------
	// -------------------------------------------------------------------


	/**
	 * SAX callback invoked at the end of an element (Sax2ContentHandler interface)
	 *
	 * @param eleName
	 *            The name of the element.
	 * @param objState
	 *            The Map containing the state information (e.g. types of objects) while loading
	 * 
	 */
	public void endElement(String eleName, Map objState)
	{
	}

	/**
	 * SAX callback invoked when an element is read (Sax2ContentHandler interface)
	 *
	 * @param eleName
	 *            The name of the element.
	 * @param sVal
	 *            The value of the element
	 * @param attrs
	 *            A Sax2Attribute
	 * @param objState
	 *            The Map containing the state information (e.g. types of objects) while loading
	 * 
	 */
	public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
	{
		// Elements are matched by name, so their order in the stream does not matter. Unknown
		// names are ignored.
		if( eleName.equals(XML_TAG_SYNTAX) ) {
			m_Syntax = FormulaSyntax.from_string( sVal );
		}
		else if( eleName.equals(XML_TAG_TREATMENT) ) {
			m_NullTreatment = FormulaNullTreatment.from_string( sVal );
		}
		else if( eleName.equals(XML_TAG_TEXT) ) {
			m_Text = sVal;
		}
	}
	
	/**
	 * Create and load the object from an XML stream (Sax2ContentHandler interface)
	 *
	 * @param eleName 
	 *            The name of the element.
	 * @param attrs		
	 *            A Sax2Attribute
	 * @param ctxt
	 *            A Sax2ContextLoad
	 * @param objState
	 *            The Map containing the state information (e.g. types of objects) while loading
	 * @param bCreated 
	 * 
	 * @return Always null since Formula doesn't have any subobjects that need loading.
	 */
	public Object createMember( String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bCreated)
	{
		return null;
	}

	/**
	 * Save the XML representing this object using the supplied tag and write it to the supplied XMLWriter.
	 * <p>
	 * This is a convenience method that calls {@link XMLWriter#writeStartObjectElement(String,String,Object,XMLSerializationContext)} and
	 * {@link XMLWriter#writeEndElement(String)} and calls {@link #saveContents(XMLWriter, XMLSerializationContext)} to save the object's contents.
	 * </p>
	 */
	public void save( XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
	{
		writer.writeStartObjectElement( sTag, "2", this, ctxt );

		saveContents(writer, ctxt);

		writer.writeEndElement(sTag);
	}

	/**
	 * Save the XMl for this object to the supplied XMLWriter using the given tag.
	 * <p>
	 * This is a convenience method that calls {@link XMLWriter#writeStartElement(String)} and {@link XMLWriter#writeEndElement(String)} and calls
	 * {@link #saveContents(XMLWriter, XMLSerializationContext)} to save the object's contents.
	 * </p>
	 */
	public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
	{
		// Unlike the tagged save, this names the element after the class via XMLConverter.
		String sTypeName = XMLConverter.getXMLFromClassName( this.getClass().getName() );
		Properties attrs = XMLSerializationHelper.getHeaderAttributes( sTypeName );
		
		writer.writeStartElement(sTypeName, attrs);

		saveContents(writer, ctxt);
		
		writer.writeEndElement(sTypeName);
	}

	/**
	 * Save the contents of this object to the supplied XMLWriter.
	 */
	public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
	{
		// These three tag names are shared with FormulaField, which writes and reads the same
		// elements.
		writer.writeTextElement(XML_TAG_TEXT, m_Text, null);
		writer.writeEnumElement(XML_TAG_SYNTAX, m_Syntax, null);
		writer.writeEnumElement(XML_TAG_TREATMENT, m_NullTreatment, null);
	}

	/**  
	 * Sets the method of handling a field with a  NULL value.
	 *
	 * @param treatment (A FormulaNullTreatment object specifying the method of handling a field with a  NULL value.  )
	 *
	 **/
	public void setFormulaNullTreatment(FormulaNullTreatment treatment)
	{
		// A null treatment falls back to asException rather than being stored.
		if (treatment == null)
			m_NullTreatment = FormulaNullTreatment.asException;
		else
			m_NullTreatment = treatment;
	}

	/**
	 * Callback from Sax2ContentHandler when element is encountered before any
	 * subobjects have been loaded.
	 *
	 * @param eleName The name of the element. 
	 */
	public void startElement( String eleName, Map objState, Attributes attrs)
	{
	}
}
