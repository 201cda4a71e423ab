package com.torvevia.prompting.objectmodel.common.formatproperties;

import com.dranetor.sdk.occa.report.lib.ControllableMixin;
import com.dranetor.sdk.occa.report.lib.IChange;
import com.dranetor.sdk.occa.report.lib.IControllable;
import com.dranetor.sdk.occa.report.lib.IMemberVisitor;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.xml.serialization.SerializationHelper;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * Holds the decimal count and the separator flag. Fields start at 0 and false, and hasContent
 * treats them as the whole state.
 */
public class NumericPromptFormatProperties implements INumericPromptFormatProperties, IControllable {
	/**
	 * The XML numeric prompt format properties add the number of decimal points list element name inside the XML
	 * document.
	 */
	private static final String XML_NUMERICPROMPTFORMATPROPERTIES_NUMDECIMALPOINTS = "NumDecimalPoints";

	/**
	 * The XML boolean diaplay thausands separator element name inside the XML document.
	 */
	private static final String XML_NUMERICPROMPTFORMATPROPERTIES_DISPLAYTHOUSANDSSEPARATOR = "DispThousandsSep";

	/**
	 * The controllable mixin.
	 */
	private final ControllableMixin m_controllableMixin = new ControllableMixin(this);

	/**
	 * The number of decimal points.
	 */
	private int numDecimalPoints;

	/**
	 * The flag of displaying thousands separator.
	 */
	private boolean displayThousandsSeparator;

	/**
	 * Gets the number of decimal points.
	 * 
	 * @return the number of decimal points
	 */
	public int getNumDecimalPoints() {
		return this.numDecimalPoints;
	}

	/**
	 * Sets the number of decimal points.
	 * 
	 * @param numDecimalPoints
	 *            the number of decimal points to set
	 */
	public void setNumDecimalPoints(final int numDecimalPoints) {
		// The write runs as an IChange through the mixin instead of setting the field directly, so
		// every change goes through the controllable mechanism.
		this.m_controllableMixin.makeChange(new IChange() {
			public void run() {
				NumericPromptFormatProperties.this.numDecimalPoints = numDecimalPoints;
			}
		});
	}

	/**
	 * Gets the flag of displaying thousands separator.
	 * 
	 * @return the flag of displaying thousands separator
	 */
	public boolean getDisplayThousandsSeparator() {
		return this.displayThousandsSeparator;
	}

	/**
	 * Sets the flag of displaying thousands separator.
	 * 
	 * @param displayThousandsSeparator
	 *            the flag of displaying thousands separator to set
	 */
	public void setDisplayThousandsSeparator(final boolean displayThousandsSeparator) {
		this.m_controllableMixin.makeChange(new IChange() {
			public void run() {
				NumericPromptFormatProperties.this.displayThousandsSeparator = displayThousandsSeparator;
			}
		});
	}

	/** {@inheritDoc} */
	public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState,
			boolean[] bLoaded) {
		// The object has no child objects, so no member is ever built while loading.
		return null;
	}

	/** {@inheritDoc} */
	public void endElement(String eleName, Map objState) {
	}

	/** {@inheritDoc} */
	public void readElement(String eleName, String sVal, Attributes attrs, Map objState) {
	}

	/** {@inheritDoc} */
	public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
		String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
		Properties attrs = SerializationHelper.getHeaderAttributes(sTypeName);
		writer.writeStartElement(sTypeName, attrs);
		saveContents(writer, ctxt);
		writer.writeEndElement(sTypeName);
	}

	/** {@inheritDoc} */
	public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException {
		// The same "2" is passed by all three format classes here. saveContents writes the body
		// either way.
		writer.writeStartObjectElement(sTag, "2", this, ctxt);
		saveContents(writer, ctxt);
		writer.writeEndElement(sTag);
	}

	/** {@inheritDoc} */
	public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
		// Element names must match the constants, and the order here is the order in the XML.
		writer.writeIntElement(XML_NUMERICPROMPTFORMATPROPERTIES_NUMDECIMALPOINTS, this.numDecimalPoints, null);
		writer.writeBooleanElement(XML_NUMERICPROMPTFORMATPROPERTIES_DISPLAYTHOUSANDSSEPARATOR,
				this.displayThousandsSeparator, null);
	}

	/** {@inheritDoc} */
	public void startElement(String eleName, Map objState, Attributes attrs) {
	}

	/** {@inheritDoc} */
	public Object clone(boolean deepClone) {
		NumericPromptFormatProperties copy = new NumericPromptFormatProperties();
		copyTo(copy, deepClone);
		return copy;
	}

	/** {@inheritDoc} */
	public void copyTo(Object destObject, boolean deepCopy) {
		// The cast throws ClassCastException for any other type. Both fields are primitives, so
		// deep and shallow copies are the same.
		NumericPromptFormatProperties destNumericPromptFormatProperties = (NumericPromptFormatProperties) destObject;
		// This assigns the fields directly and skips the mixin, unlike the setters.
		destNumericPromptFormatProperties.numDecimalPoints = this.numDecimalPoints;
		destNumericPromptFormatProperties.displayThousandsSeparator = this.displayThousandsSeparator;
	}

	/** {@inheritDoc} */
	public boolean hasContent(Object obj) {
		// Also false for null and for subclasses of other interface implementations.
		if (!(obj instanceof NumericPromptFormatProperties)) {
			return false;
		} else {
			NumericPromptFormatProperties other = (NumericPromptFormatProperties) obj;
			if (this.numDecimalPoints != other.numDecimalPoints) {
				return false;
			}
			if (this.displayThousandsSeparator != other.displayThousandsSeparator) {
				return false;
			}
			return true;
		}
	}

	/** {@inheritDoc} */
	public void doControllerModification(Object newObject) throws ReportSDKException {
		// The assert fails whenever assertions are on, because isDirectlyControllable always
		// returns false.
		assert isDirectlyControllable();
	}

	/** {@inheritDoc} */
	public void enumerateMembers(IMemberVisitor visitor) {
	}

	/** {@inheritDoc} */
	public ControllableMixin getControllableMixin() {
		return this.m_controllableMixin;
	}

	/** {@inheritDoc} */
	public boolean isDirectlyControllable() {
		return false;
	}
}
