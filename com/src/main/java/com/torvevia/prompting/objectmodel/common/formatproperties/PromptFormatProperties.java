package com.torvevia.prompting.objectmodel.common.formatproperties;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.sdk.occa.report.lib.ControllableMixin;
import com.dranetor.sdk.occa.report.lib.IControllable;
import com.dranetor.sdk.occa.report.lib.IMemberVisitor;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.SerializationHelper;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * The Prompt Format Properties Model.A prompt could be a numeric, time or another data type.
 */
public class PromptFormatProperties implements IPromptFormatProperties, IControllable {
	/**
	 * The XML numeric prompt format properties add the numeric prompt format property list element name inside the XML
	 * document.
	 */
	private static final String XML_PROMPTFORMATPROPERTIES_NUMERIC = "PromptFormatPropertiesNumeric";

	/**
	 * The XML time prompt format properties add the time prompt format property list element name inside the XML
	 * document.
	 */
	private static final String XML_PROMPTFORMATPROPERTIES_TIME = "PromptFormatPropertiesTime";

	/**
	 * The controllable mixin.
	 */
	private final ControllableMixin m_controllableMixin = new ControllableMixin(this);

	/**
	 * The numeric prompt format properties.
	 */
	private INumericPromptFormatProperties numericFormatProperties;

	/**
	 * The time prompt format properties.
	 */
	private ITimePromptFormatProperties timeFormatProperties;

	/**
	 * The constructor.
	 */
	public PromptFormatProperties() {
		// Should fill the property of numericFormatProperties;
		this.numericFormatProperties = new NumericPromptFormatProperties();
		// Should fill the property of timeFormatProperties;
		this.timeFormatProperties = new TimePromptFormatProperties();
	}

	/**
	 * Gets the numeric prompt format properties.
	 * 
	 * @return the numeric prompt format properties
	 */
	public INumericPromptFormatProperties getNumericFormatProperties() {
		// The live child is returned, not a copy. It can be null after
		// setNumericFormatProperties(null).
		return this.numericFormatProperties;
	}

	/**
	 * Gets the time prompt format properties.
	 * 
	 * @return the time prompt format properties
	 */
	public ITimePromptFormatProperties getTimeFormatProperties() {
		return this.timeFormatProperties;
	}

	/**
	 * Sets the numeric prompt format properties.
	 * 
	 * @param numericPromptFormatProperties
	 *            the numeric prompt format properties to set
	 */
	public void setNumericFormatProperties(final INumericPromptFormatProperties numericPromptFormatProperties) {
		// Stored as given, with no null check and no change through the mixin.
		this.numericFormatProperties = numericPromptFormatProperties;
	}

	/**
	 * Sets the time prompt format properties.
	 * 
	 * @param timePromptFormatProperties
	 *            the time prompt format properties to set
	 */
	public void setTimeFormatProperties(final ITimePromptFormatProperties timePromptFormatProperties) {
		this.timeFormatProperties = timePromptFormatProperties;
	}

	/** {@inheritDoc} */
	public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState,
			boolean[] bLoaded) {
		// The object is created before the name is checked, so an unknown element still yields an
		// object that is returned but not kept.
		Object newObject = ClassFactory.createObject(attrs, ctxt, bLoaded);
		// The names must match the tags written in saveContents, or loaded children are dropped
		// and the defaults from the constructor remain.
		if (eleName.equals(XML_PROMPTFORMATPROPERTIES_NUMERIC)) {
			this.numericFormatProperties = (INumericPromptFormatProperties) newObject;
		} else if (eleName.equals(XML_PROMPTFORMATPROPERTIES_TIME)) {
			this.timeFormatProperties = (ITimePromptFormatProperties) newObject;
		}
		return newObject;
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
		writer.writeStartObjectElement(sTag, "2", this, ctxt);
		saveContents(writer, ctxt);
		writer.writeEndElement(sTag);
	}

	/** {@inheritDoc} */
	public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
		// Children are written under fixed tags that createMember uses to put them back in the
		// right field.
		writer.writeObjectElement(this.numericFormatProperties, XML_PROMPTFORMATPROPERTIES_NUMERIC, ctxt);
		writer.writeObjectElement(this.timeFormatProperties, XML_PROMPTFORMATPROPERTIES_TIME, ctxt);
	}

	/** {@inheritDoc} */
	public void startElement(String eleName, Map objState, Attributes attrs) {
	}

	/** {@inheritDoc} */
	public Object clone(boolean deepClone) {
		// The new copy already holds default children, so copyTo can write into them in place when
		// the types allow it.
		PromptFormatProperties copy = new PromptFormatProperties();
		copyTo(copy, deepClone);
		return copy;
	}

	/** {@inheritDoc} */
	public void copyTo(Object destObject, boolean deepCopy) {
		PromptFormatProperties destPromptFormatProperties = (PromptFormatProperties) destObject;

		// A shallow copy, or a null source, shares the same child reference. For example, a
		// shallow copy makes both objects hold one numeric instance, so a setter on one changes
		// both.
		if (this.numericFormatProperties != null && deepCopy) {
			// The existing destination child is reused when CloneUtil allows it. Otherwise it is
			// replaced with a fresh clone.
			if (CloneUtil.canCopyTo(this.numericFormatProperties, destPromptFormatProperties.numericFormatProperties)) {
				this.numericFormatProperties.copyTo(destPromptFormatProperties.numericFormatProperties, deepCopy);
			} else {
				destPromptFormatProperties.numericFormatProperties = (INumericPromptFormatProperties) this.numericFormatProperties
						.clone(deepCopy);
			}
		} else {
			destPromptFormatProperties.numericFormatProperties = this.numericFormatProperties;
		}

		if (this.timeFormatProperties != null && deepCopy) {
			if (CloneUtil.canCopyTo(this.timeFormatProperties, destPromptFormatProperties.timeFormatProperties)) {
				this.timeFormatProperties.copyTo(destPromptFormatProperties.timeFormatProperties, deepCopy);
			} else {
				destPromptFormatProperties.timeFormatProperties = (ITimePromptFormatProperties) this.timeFormatProperties
						.clone(deepCopy);
			}
		} else {
			destPromptFormatProperties.timeFormatProperties = this.timeFormatProperties;
		}

	}

	/** {@inheritDoc} */
	public boolean hasContent(Object obj) {
		if (!(obj instanceof PromptFormatProperties)) {
			return false;
		} else {
			PromptFormatProperties other = (PromptFormatProperties) obj;
			// Children are compared through CloneUtil.hasContent, which is passed nulls unchanged.
			if (!CloneUtil.hasContent(this.numericFormatProperties, other.numericFormatProperties)) {
				return false;
			}
			if (!CloneUtil.hasContent(this.timeFormatProperties, other.timeFormatProperties)) {
				return false;
			}
			return true;
		}
	}

	/** {@inheritDoc} */
	public void doControllerModification(Object newObject) throws ReportSDKException {
		assert isDirectlyControllable();
	}

	/** {@inheritDoc} */
	public void enumerateMembers(IMemberVisitor visitor) {
		// The visitor may return a replacement, so its result is stored back into the field.
		this.numericFormatProperties = visitor.visit(this.numericFormatProperties, true);
		this.timeFormatProperties = visitor.visit(this.timeFormatProperties, true);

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
