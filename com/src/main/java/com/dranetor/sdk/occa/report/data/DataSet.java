/*
 * Holds a data set's four collections (tables, table links, table joins and rowsets) and copies,
 * compares and XML-serializes them as one unit. Each getter creates an empty collection on first
 * use, so callers never see null, while the setters accept any reference, null included. Saving
 * writes the raw fields under fixed element names, and reading back goes through createMember,
 * which matches those same names to refill the fields. The readElement, startElement and
 * endElement handlers do nothing, because every member is a nested object rather than a text
 * value.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/** implementation of the data set class. */
public class DataSet implements IDataSet, IClone, IXMLSerializable {
	/**
	 * Collections of objects contained in the Data Set
	 */
	private Tables m_Tables = null;
	private TableLinks m_TableLinks = null;
	private TableJoins m_TableJoins = null;
	private Rowsets m_Rowsets = null;

	/** Copy constructor */
	public DataSet(IDataSet src) {
		// Always a deep copy. A null src fails here with a plain NullPointerException before
		// copyTo's own null check can run.
		src.copyTo(this, true);
	}

	/** Default constructor */
	public DataSet() {
	}

	/**
	 * For IClone.
	 */
	public Object clone(boolean deepClone) {
		// With deepClone false the new data set shares the same collection objects as this one, so
		// changes to one show in the other.
		IDataSet dataSet = new DataSet();
		this.copyTo(dataSet, deepClone);
		return dataSet;
	}

	/**
	 * For IClone interface.
	 */
	public void copyTo(Object destObject, boolean deepCopy) {
		if (destObject == null) {
			throw new ReportSDKNullPointerException("CRSDK00001346");
		}
		if (destObject instanceof IDataSet == false) {
			throw new ReportSDKClassCastException("CRSDK00001888");
		}
		IDataSet destDataSet = (IDataSet)destObject;

		// copy over each member
		if (m_Tables != null && deepCopy) {
			// Only a deep copy of a non-null collection gets its own clone.
			destDataSet.setTables((Tables)m_Tables.clone(deepCopy));
		}
		else {
			// Used for a shallow copy or a null field: the reference itself is handed over, so
			// null stays null in the destination.
			destDataSet.setTables(m_Tables);
		}

		if (m_TableLinks != null && deepCopy) {
			destDataSet.setTableLinks((TableLinks)m_TableLinks.clone(deepCopy));
		}
		else {
			destDataSet.setTableLinks(m_TableLinks);
		}

		if (m_TableJoins != null && deepCopy) {
			destDataSet.setTableJoins((TableJoins)m_TableJoins.clone(deepCopy));
		}
		else {
			destDataSet.setTableJoins(m_TableJoins);
		}

		if (m_Rowsets != null && deepCopy) {
			destDataSet.setRowsets((Rowsets)m_Rowsets.clone(deepCopy));
		}
		else {
			destDataSet.setRowsets(m_Rowsets);
		}
	}

	/** create new class - see IXMLSerializable */
	public Object createMember(
		String eleName,
		Attributes attrs,
		XMLSerializationContext ctxt,
		Map objState,
		boolean[] bLoaded) {
		// The attributes decide which class is created; the element name only decides which field
		// receives it. A null result leaves the field untouched, and an unknown name returns the
		// object without storing it.
		Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
		if (eleName.equals("Tables")) {
			if (newObj != null) {
				m_Tables = (Tables)newObj;
			}
		}
		else if (eleName.equals("TableLinks")) {
			if (newObj != null) {
				m_TableLinks = (TableLinks)newObj;
			}
		}
		else if (eleName.equals("TableJoins")) {
			if (newObj != null) {
				m_TableJoins = (TableJoins)newObj;
			}
		}
		else if (eleName.equals("Rowsets")) {
			if (newObj != null) {
				m_Rowsets = (Rowsets)newObj;
			}
		}
		return newObj;
	}

	/**
	 * End element handler - see IXMLSerializable.
	 */
	public void endElement(String eleName, Map objState) {
	}

	/**
	 * Creating the collection here changes state, so after this call save writes an empty Rowsets
	 * element instead of a null field.
	 */
	public Rowsets getRowsets() {
		if (m_Rowsets == null) {
			m_Rowsets = new Rowsets();
		}

		return m_Rowsets;
	}

	public TableLinks getTableLinks() {
		if (m_TableLinks == null) {
			m_TableLinks = new TableLinks();
		}

		return m_TableLinks;
	}

	public TableJoins getTableJoins() {
		if (m_TableJoins == null) {
			m_TableJoins = new TableJoins();
		}

		return m_TableJoins;
	}

	public Tables getTables() {
		if (m_Tables == null) {
			m_Tables = new Tables();
		}
		return m_Tables;
	}

	/** @return whether the given data set holds the same content as this one */
	public boolean hasContent(Object srcDataSet) {
		if (srcDataSet == null) {
			return false;
		}
		if ( (srcDataSet instanceof IDataSet) == false) {
			return false;
		}
		IDataSet dataSet = (IDataSet)srcDataSet;

		// The getters are used on both sides, so a null field on either object is replaced with an
		// empty collection before the comparison, and calling this creates those collections.
		if (CloneUtil.hasContent(getTables(), dataSet.getTables()) == false) {
			return false;
		}
		if (CloneUtil.hasContent(getTableLinks(), dataSet.getTableLinks()) == false) {
			return false;
		}
		if (CloneUtil.hasContent(getTableJoins(), dataSet.getTableJoins()) == false) {
			return false;
		}
		if (CloneUtil.hasContent(getRowsets(), dataSet.getRowsets()) == false) {
			return false;
		}

		return true;
	}

	/** read xml element - see IXMLSerializable */
	public void readElement(String eleName, String sVal, Attributes attrs, Map objState) {
	}

	public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
		String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
		Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
		// The header attributes come from the runtime class name, but the element tag is written
		// as a fixed string.
		writer.writeStartElement("PriteRio.DataSet", attrs);

		saveContents(writer, ctxt);

		writer.writeEndElement("PriteRio.DataSet");
	}

	public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException {
		writer.writeStartObjectElement(sTag, "2", this, ctxt);
		saveContents(writer, ctxt);
		writer.writeEndElement(sTag);
	}

	public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
		// The fields are written directly rather than through the getters, so no empty collections
		// are created. These four names must match the names that createMember checks, or the
		// members are not restored on load.
		writer.writeObjectElement(m_Tables, "Tables", ctxt);
		writer.writeObjectElement(m_TableLinks, "TableLinks", ctxt);
		writer.writeObjectElement(m_TableJoins, "TableJoins", ctxt);
		writer.writeObjectElement(m_Rowsets, "Rowsets", ctxt);
	}

	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.report.data.IDataSet#setRowsets(com.dranetor.sdk.occa.report.data.Rowsets)
	 */
	public void setRowsets(Rowsets rowsets) {
		// The reference is stored as given, without a copy, and null is allowed; getRowsets later
		// replaces null with an empty collection.
		m_Rowsets = rowsets;
	}

	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.report.data.IDataSet#setTableLinks(com.dranetor.sdk.occa.report.data.TableLinks)
	 */
	public void setTableLinks(TableLinks tableLinks) {
		m_TableLinks = tableLinks;
	}

	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.report.data.IDataSet#setTableJoins(com.dranetor.sdk.occa.report.data.TableJoins)
	 */
	public void setTableJoins(TableJoins tableJoins) {
		m_TableJoins = tableJoins;
	}

	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.report.data.IDataSet#setTables(com.dranetor.sdk.occa.report.data.Tables)
	 */
	public void setTables(Tables tables) {
		m_Tables = tables;
	}

	/** start element - see IXMLSerializable */
	public void startElement(String eleName, Map objState, Attributes attrs) {
	}
}
