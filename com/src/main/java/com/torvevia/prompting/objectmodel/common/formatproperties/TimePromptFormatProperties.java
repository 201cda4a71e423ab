/*
 * Stores one flag, whether a time prompt uses a 24-hour clock, and lets it be saved to XML, cloned
 * and compared. The setter does not assign the field directly but hands the write to the shared
 * ControllableMixin as an IChange. Both save variants open an enclosing element in their own way
 * and then call saveContents for the single boolean child. clone builds a fresh instance and
 * relies on copyTo to transfer the flag.
 */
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

public class TimePromptFormatProperties implements ITimePromptFormatProperties, IControllable {
	/**
	 * The XML boolean: whether to use 24 hours clock list element name inside the XML document.
	 */
	private static final String XML_TIMEPROMPTFORMATPROPERTIES_USE24HOURCLOCK = "Use24HrClock";

	/**
	 * The controllable mixin.
	 */
	private final ControllableMixin m_controllableMixin = new ControllableMixin(this);

	/**
	 * The flag of using 24 hours clock.
	 */
	private boolean use24HourClock;

	/**
	 * Gets the flag of using 24 hours clock.
	 * 
	 * @return the flag of using 24 hours clock
	 */
	public boolean getUse24HourClock() {
		return this.use24HourClock;
	}

	/**
	 * Sets the flag of using 24 hours clock.
	 * 
	 * @param use24HourClock
	 *            the flag of using 24 hours clock to set
	 */
	public void setUse24HourClock(final boolean use24HourClock) {
		// The assignment is wrapped in an IChange so that it runs inside the mixin's makeChange
		// call, not in the setter itself.
		this.m_controllableMixin.makeChange(new IChange() {
			public void run() {
				// The outer-class qualifier is needed because this code runs in the anonymous
				// IChange; the value comes from the final parameter it captures.
				TimePromptFormatProperties.this.use24HourClock = use24HourClock;
			}
		});
	}

	/** {@inheritDoc} */
	public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState,
			boolean[] bLoaded) {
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
		// The element name comes from the runtime class, so a subclass would be saved under its
		// own type name.
		String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
		Properties attrs = SerializationHelper.getHeaderAttributes(sTypeName);
		writer.writeStartElement(sTypeName, attrs);
		saveContents(writer, ctxt);
		writer.writeEndElement(sTypeName);
	}

	/** {@inheritDoc} */
	public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException {
		// Unlike the other save, the caller chooses the tag; the contents written are the same.
		writer.writeStartObjectElement(sTag, "2", this, ctxt);
		saveContents(writer, ctxt);
		writer.writeEndElement(sTag);
	}

	/** {@inheritDoc} */
	public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
		writer.writeBooleanElement(XML_TIMEPROMPTFORMATPROPERTIES_USE24HOURCLOCK, this.use24HourClock, null);
	}

	/** {@inheritDoc} */
	public void startElement(String eleName, Map objState, Attributes attrs) {
	}

	/** {@inheritDoc} */
	public Object clone(boolean deepClone) {
		// deepClone has no effect on the result, because the only state copied is a primitive
		// boolean.
		TimePromptFormatProperties copy = new TimePromptFormatProperties();
		copyTo(copy, deepClone);
		return copy;
	}

	/** {@inheritDoc} */
	public void copyTo(Object destObject, boolean deepCopy) {
		// The cast throws ClassCastException if destObject is of another type.
		TimePromptFormatProperties destTimePromptFormatProperties = (TimePromptFormatProperties) destObject;
		destTimePromptFormatProperties.use24HourClock = this.use24HourClock;
	}

	/** {@inheritDoc} */
	public boolean hasContent(Object obj) {
		// Any object of another type, including null, never matches; for two instances only the
		// flag is compared, so true against false returns false.
		if (!(obj instanceof TimePromptFormatProperties)) {
			return false;
		} else {
			TimePromptFormatProperties other = (TimePromptFormatProperties) obj;
			if (this.use24HourClock != other.use24HourClock) {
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
	}

	/** {@inheritDoc} */
	public ControllableMixin getControllableMixin() {
		// This is the same mixin that setUse24HourClock sends its change through.
		return this.m_controllableMixin;
	}

	/** {@inheritDoc} */
	public boolean isDirectlyControllable() {
		return false;
	}
}
