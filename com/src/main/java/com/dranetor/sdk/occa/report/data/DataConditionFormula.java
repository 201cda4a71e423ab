package com.dranetor.sdk.occa.report.data;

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
 * Implementation of the IDataConditionFormula interface, adding a condition
 * formula type to the base Formula.
 */
public class DataConditionFormula
	extends Formula
	implements IDataConditionFormula, IClone, IXMLSerializable {
	/**
	 * The condition formula type of this formula.
	 */
	private ConditionFormulaType m_FormulaType = null;
	/**
	 * Copy constructor.
	 */
	public DataConditionFormula(IDataConditionFormula src) {
		// All state is filled by the source's copyTo as a deep copy; a null source throws before
		// anything is set.
		src.copyTo(this, true);
	}

	/**
	 * Default constructor.
	 */
	public DataConditionFormula() {
	}

	/**
	 * Internal helper - see IClone
	 */
	public Object clone(boolean deepClone) {
		IDataConditionFormula newFormula = new DataConditionFormula();
		this.copyTo(newFormula, deepClone);
		return newFormula;
	}

	/**
	 * Internal helper - see IClone.
	 */
	public void copyTo(Object destObject, boolean deepCopy) {
		if (destObject == null) {
			throw new ReportSDKNullPointerException("CRSDK00001343");
		}

		// The base Formula fields are copied before the type check, so a destination that is a
		// Formula but not an IDataConditionFormula gets those fields and then the class cast
		// exception.
		super.copyTo(destObject, deepCopy);

		if ( (destObject instanceof IDataConditionFormula) == false) {
			throw new ReportSDKClassCastException("CRSDK00001885");
		}
		IDataConditionFormula destConditionFormula =
			(IDataConditionFormula)destObject;

		// The type is shared by reference in both deep and shallow copies.
		destConditionFormula.setConditionFormulaType(m_FormulaType);
	}

	/**
	 * Create object - see IXMLSerializable.
	 */
	public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded) {
		return null;
	}

	/**
	 * End element handler - see IXMLSerializable.
	 */
	public void endElement(String eleName, Map objState) {
	}

	public boolean hasContent(Object srcConditionFormula) {
		if (srcConditionFormula == null) {
			//It is not safe to compare to null, or nothing
			return false;
		}
		if ( (srcConditionFormula instanceof IDataConditionFormula) == false) {
			//It is not safe to cast, or we are dealing with an incorrect type
			return false;
		}

		IFormula formula = (IFormula)srcConditionFormula;
		if (super.hasContent(formula) == false) {
			return false;
		}
		// This repeats the check above and can never fail here.
		if ( (srcConditionFormula instanceof IDataConditionFormula) == false) {
			//It is not safe to cast, or we are dealing with an incorrect type
			return false;
		}
		IDataConditionFormula conditionFormula =
			(IDataConditionFormula)srcConditionFormula;

		// Types are compared by identity, so two equal types that are distinct instances count as
		// different.
		if (m_FormulaType != conditionFormula.getConditionFormulaType()) {
			return false;
		}

		return true;
	}

	/**
	 * Read element for serialization
	 */
	public void readElement(String eleName, String sVal, Attributes attrs, Map objState) {
		super.readElement(eleName, sVal, attrs, objState);

		// Element names must match those written in saveContents; note the lowercase "t" in
		// "RunningtotalConditionFormulaType" on both sides.
		if (eleName.equals("GroupOptionsConditionFormulaType") == true) {
			m_FormulaType =
				GroupOptionsConditionFormulaType.from_string(sVal);
		}
		else if (eleName.equals("TopNConditionFormulaType") == true) {
			m_FormulaType = TopNConditionFormulaType.from_string(sVal);
		}
		else if (eleName.equals("RunningtotalConditionFormulaType") == true) {
			m_FormulaType = RunningTotalConditionFormulaType.from_string(sVal);
		}
		else if (eleName.equals("AlertConditionFormulaType") == true) {
			m_FormulaType = AlertConditionFormulaType.from_string(sVal);
		}
	}

	public void save(XMLWriter writer, XMLSerializationContext ctxt) throws java.io.IOException {
		String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
		Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
		writer.writeStartElement(sTypeName, attrs);

		saveContents(writer, ctxt);

		writer.writeEndElement(sTypeName);
	}

	public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException {
		writer.writeStartObjectElement(sTag, "1", this, ctxt);
		saveContents(writer, ctxt);
		writer.writeEndElement(sTag);
	}

	/**
	 * Only one type element is written, chosen by the runtime class of the type; a null type or an
	 * unlisted subclass writes no element, so reading it back leaves the type null.
	 */
	public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
		super.saveContents(writer, ctxt);

		// the element name tells which kind of condition formula type is stored
		if (m_FormulaType instanceof GroupOptionsConditionFormulaType) {
			writer.writeEnumElement("GroupOptionsConditionFormulaType", m_FormulaType, null);
		}
		else if (m_FormulaType instanceof TopNConditionFormulaType) {
			writer.writeEnumElement("TopNConditionFormulaType", m_FormulaType, null);
		}
		else if (m_FormulaType instanceof RunningTotalConditionFormulaType) {
			writer.writeEnumElement("RunningtotalConditionFormulaType", m_FormulaType, null);
		}
		else if (m_FormulaType instanceof AlertConditionFormulaType) {
			writer.writeEnumElement("AlertConditionFormulaType", m_FormulaType, null);
		}
	}
	/**
	 * Start element handler - see IXMLSerializable.
	 */
	public void startElement(String eleName, Map objState, Attributes attrs) {
	}

	public ConditionFormulaType getConditionFormulaType() {
		return m_FormulaType;
	}

	public void setConditionFormulaType(ConditionFormulaType type) {
		m_FormulaType = type;
	}
}
