package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * A collection of IDataConditionFormula objects, stored in a PropertyBag
 * and keyed by condition formula type.
 * @see DataConditionFormula
 */
abstract class DataConditionFormulas
	implements IClone, IXMLSerializable {

	/**
	 * Keys are normally ConditionFormulaType values; values are IDataConditionFormula objects.
	 */
	private PropertyBag m_Formulas = new PropertyBag();

	/*
	 * Key of the formula currently being read during deserialization.
	 */
	ConditionFormulaType m_ID = null;
	
	/**
	 * Set when a "Value" element is created and cleared at the end of each "Formula" element.
	 */
	private IDataConditionFormula m_CurrentFormula = null;

	static private final String m_Tag = "Formula";

	
	/**
	 * Default constructor
	 */
	public DataConditionFormulas() {
	}

	/**
	 * Removes all the formulas in the collection.
	 */
	public void clear() {
		m_Formulas.clear();
	}

	/**
	 * For IClone.
	 * Using getClass instead of DataConditionFormulas lets subclasses
	 * clone to their own type.
	 */
	public Object clone(boolean deepClone) {
		Object newFormulas = null;
		try {
			// Needs a public no-argument constructor on the concrete subclass; if instantiation
			// fails the exceptions are swallowed and null is returned.
			newFormulas = this.getClass().newInstance();
			this.copyTo(newFormulas, deepClone);
		} catch (InstantiationException e) {
		} catch (IllegalAccessException e) {
		}
		return newFormulas;
	}

	/**
	 * For implementing IClone.
	 */
	public void copyTo(Object destObject, boolean deepCopy) {
		if (destObject == null) {
			throw new ReportSDKNullPointerException("CRSDK00001344");
		}
		if ((destObject instanceof DataConditionFormulas) == false) {
			throw new ReportSDKClassCastException("CRSDK00001886");
		}

		DataConditionFormulas destConditionFormulas =
			(DataConditionFormulas)destObject;

		if (deepCopy) {
			// A deep copy reuses the destination bag when CloneUtil allows it, otherwise replaces
			// it with a clone.
			if (CloneUtil.canCopyTo(m_Formulas, destConditionFormulas.m_Formulas)) {
				m_Formulas.copyTo(destConditionFormulas.m_Formulas, true);
			}
			else {
				destConditionFormulas.m_Formulas = (PropertyBag)m_Formulas.clone(deepCopy);
			}
		}
		else {
			// A shallow copy shares the same bag, so later puts or removes on either collection
			// show in both.
			destConditionFormulas.m_Formulas = m_Formulas;
		}

	}

	/**
	 * Number of formulas in the collection
	 */
	public int count() {

		// Should never be null really, but handle it just in case.
		if (m_Formulas != null) {
			return m_Formulas.size();
		}
		return 0;
	}

	/* create object - see IXMLSerializable */
	public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded) {
		Object newObject = ClassFactory.createObject(attrs, ctxt, bLoaded);

		if (eleName.equals("Value")) {
			// The cast throws ClassCastException if the "Value" element holds any other type.
			m_CurrentFormula = (IDataConditionFormula)newObject;
		}

		return newObject;
	}

	/**
	 * End element handler - see IXMLSerializable.
	 */
	public void endElement(String eleName, Map objState) {
		// An entry is stored only when both the key and the value were read; either way both are
		// reset so the next "Formula" element starts empty.
		if (eleName.equals(m_Tag)) {

			// Nothing here sets m_ID, so with this code alone no entry is added during reading.
			if (m_ID != null) {
				if (m_CurrentFormula != null) {
					if (m_Formulas == null) {
						m_Formulas = new PropertyBag();
					}
					m_Formulas.put(m_ID, m_CurrentFormula);
				}
			}
			m_ID = null;
			m_CurrentFormula = null;
		}
	}

	/**
	 * Gets a formula by key.
	 */
	public IDataConditionFormula get(Object key) {
		// Unlike remove and count, this does not check m_Formulas for null.
		Object formula = m_Formulas.get(key);
		// A missing key or a value of another type both give null.
		if (formula instanceof IDataConditionFormula) {
			return (IDataConditionFormula)formula;
		}
		return null;
	}

	/**
	 * @return whether the given collection holds the same content as this one.
	 */
	public boolean hasContent(Object objFormulas) {
		if (objFormulas == null) {
			return false;
		}

		if ((objFormulas instanceof DataConditionFormulas) == false) {
			return false;
		}

		DataConditionFormulas formulas = (DataConditionFormulas)objFormulas;
		if (CloneUtil.hasContent(m_Formulas, formulas.m_Formulas)
				== false) {
			return false;
		}

		return true;
	}

	/**
	 * Sets an item in this collection. A null formula removes the entry
	 * for the key.
	 */
	public void put(Object key, IDataConditionFormula newFormula) {

		// A null key is ignored, both for putting and removing.
		if (key == null) {
			return;
		}

		// The key is normally the condition formula type.
		if (newFormula != null) {
			// copy the type to the formula so that both agree.
			if (key instanceof ConditionFormulaType) {
				// This changes the caller's formula object itself, overwriting any type it already
				// had.
				newFormula.setConditionFormulaType((ConditionFormulaType)key);
			}
			m_Formulas.put(key, newFormula);

		}
		else {
			// No new formula, so remove the existing entry, if there is one.
			m_Formulas.remove(key);
		}

	}

	
	
	/**
	 * Read element for serialization - see IXMLSerializable.
	 */
	public void readElement(String eleName, String sVal, Attributes attrs, Map objState) {
	}

	void remove(Object key) {
		if (m_Formulas != null) {
			m_Formulas.remove(key);
		}
	}

	/**
	 * Serialize to XML.
	 */
	public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
		String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
		Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
		// The element name is fixed, unlike sTypeName, which is computed and used only to build
		// the header attributes.
		writer.writeStartElement("PriteRio.DataConditionFormulas", attrs);

		saveContents(writer, ctxt);

		writer.writeEndElement("PriteRio.DataConditionFormulas");
	}

	public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException {
		writer.writeStartObjectElement(sTag, "1", this, ctxt);
		saveContents(writer, ctxt);
		writer.writeEndElement(sTag);
	}

	public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
		Iterator iterator = m_Formulas.keySet().iterator();
		while (iterator.hasNext()) {
			Object sKey = iterator.next();
			Object obj = m_Formulas.get(sKey);
			if ( !(obj instanceof IDataConditionFormula)) {
				continue;
			}

			IDataConditionFormula theConditionFormula = (IDataConditionFormula)obj;
			writer.writeStartElement(m_Tag, null);
			// The ID is written as the key's toString text.
			writer.writeTextElement("ID", sKey.toString(), null);
			((IXMLSerializable)theConditionFormula).save(writer, "Value", ctxt);
			writer.writeEndElement(m_Tag);
		}
	}

	/**
	 * Start element handler - see IXMLSerializable.
	 */
	public void startElement(String eleName, Map objState, Attributes attrs) {

	}

}
