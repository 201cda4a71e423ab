/*
 * Identifies an entry in a string table by a base id plus optional int indices, with predefined
 * index-free ids as constants. Equality and hashing use both parts and compare index arrays by
 * content, so separately built ids with the same values match as map keys. The indices go to XML
 * as one comma-joined text element and are split back on read, and toString shows the same joined
 * form in brackets.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * String Id for entry in string table.
 */

public class TranslatableStringId implements IXMLSerializable {

	/**
	 * Predefined ids with no indices; each two-letter code is the base id written to XML.
	 */
	public static final TranslatableStringId BW_AlertLiteral = new TranslatableStringId(
			"AL");

	public static final TranslatableStringId BW_AlertFormula = new TranslatableStringId(
			"AF");

	public static final TranslatableStringId BW_FormulaText = new TranslatableStringId(
			"FT");

	public static final TranslatableStringId BW_GroupNameFormula = new TranslatableStringId(
			"GN");

	public static final TranslatableStringId BW_PromptText = new TranslatableStringId(
			"PT");

	public static final TranslatableStringId BW_ReportTitle = new TranslatableStringId(
			"RT");

	public static final TranslatableStringId BW_ReportSubject = new TranslatableStringId(
			"RS");

	public static final TranslatableStringId BW_ReportAuthor = new TranslatableStringId(
			"RA");

	public static final TranslatableStringId BW_ReportKeywords = new TranslatableStringId(
			"RK");

	public static final TranslatableStringId BW_ReportComments = new TranslatableStringId(
			"RC");

	public static final TranslatableStringId BW_ReportTemplate = new TranslatableStringId(
			"RM");

	public static final TranslatableStringId BW_HyperlinkLiteral = new TranslatableStringId(
			"HL");

	public static final TranslatableStringId BW_HyperlinkFormula = new TranslatableStringId(
			"HF");

	public static final TranslatableStringId BW_TextObjectText = new TranslatableStringId(
			"TT");

	public static final TranslatableStringId BW_TooltipFormula = new TranslatableStringId(
			"TF");

	public static final TranslatableStringId BW_SubreportTabCaptionFormula = new TranslatableStringId(
			"ST");

	public static final TranslatableStringId BW_SubreportCaptionFormula = new TranslatableStringId(
			"SC");

	public static final TranslatableStringId BW_ChartTitle = new TranslatableStringId(
			"GT");

	public static final TranslatableStringId BW_ChartSubtitle = new TranslatableStringId(
			"GS");

	public static final TranslatableStringId BW_ChartFootnote = new TranslatableStringId(
			"GF");

	public static final TranslatableStringId BW_MapTitle = new TranslatableStringId(
			"MT");
	public static final TranslatableStringId BW_MapLegendTitle = new TranslatableStringId(
			"ML");
	public static final TranslatableStringId BW_MapLegendSubtitle = new TranslatableStringId(
			"MS");

	/**
	 * Package-private fields that readElement fills after the no-arg constructor during
	 * deserialization.
	 */
	String baseId = null;
	/**
	 * The array is stored and returned by reference, so changes made through it show in equals,
	 * hashCode and toString.
	 */
	int[] indices = null;

	/**
	 * Constructor.
	 * 
	 * @param id
	 *            ID.
	 * @param indices
	 *            indices.
	 */
	public TranslatableStringId(String id, int[] indices) {
		this.baseId = id;
		this.indices = indices;
	}

	/**
	 * Constructor.
	 * 
	 * @param id
	 *            ID.
	 */
	public TranslatableStringId(String id) {
		this.baseId = id;
		this.indices = null;
	}

	/**
	 * For deserialization.
	 */
	public TranslatableStringId() {
	}

	/**
	 * Getter for baseId.
	 * 
	 * @return baseId.
	 */
	public String getBaseId() {
		return baseId;
	}

	/**
	 * Getter for indices .
	 * 
	 * @return indices .
	 */
	public int[] getIndices() {
		return indices;
	}

	/**
	 * Returns a string representation of this ID instance
	 * 
	 * @return string = 'baseId[indices]', if no indices => string = 'baseId'
	 */
	@Override
	public String toString() {
		// For example base "FT" with indices {2, 5} gives "FT[2,5]"; an empty array gives
		// "FT[null]", since serializeIndices returns null for it.
		return this.indices == null ? this.baseId : this.baseId + "["
				+ serializeIndices() + "]";
	}

	@Override
	public int hashCode() {
		// Combines the base id hash, 0 for null, with Arrays.hashCode of the indices using the
		// multiplier 31, over the same two parts equals compares.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.baseId == null) ? 0 : this.baseId.hashCode());
		result = prime * result + Arrays.hashCode(this.indices);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// getClass is used rather than instanceof, so an instance of a subclass never equals an
		// instance of this class.
		if (getClass() != obj.getClass())
			return false;
		TranslatableStringId other = (TranslatableStringId) obj;
		if (this.baseId == null) {
			if (other.baseId != null)
				return false;
		} else if (!this.baseId.equals(other.baseId))
			return false;
		// Arrays.equals compares contents and null only equals null, so null indices and an empty
		// array differ here although both save as no text.
		if (!Arrays.equals(this.indices, other.indices))
			return false;
		return true;
	}

	private static final String XML_TAG = "PriteRio.TranslatableStringId";
	private static final String XML_TAG_BASE_ID = "BaseId";
	private static final String XML_TAG_INDICES = "Indices";

	/**
	 * No nested objects are read; every element goes through readElement, so this returns null.
	 */
	public Object createMember(String eleName, Attributes attrs,
			XMLSerializationContext ctxt, Map<Object, Object> objState, boolean[] bLoaded) {
		Object newObj = null;
		return newObj;
	}

	public void readElement(String eleName, String sVal, Attributes attrs,
			Map<Object, Object> objState) {
		if (XML_TAG_BASE_ID.equals(eleName)) {
			this.baseId = sVal;
		} else if (XML_TAG_INDICES.equals(eleName)) {
			// An absent or empty Indices text gives null, so a saved empty array reads back as
			// null.
			this.indices = deserializeIndices(sVal);
		}
	}

	/**
	 * Root form: header attributes from the XML class name around the saveContents body.
	 */
	public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
		String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
		Properties attrs = com.dranetor.client.helper.XMLSerializationHelper
				.getHeaderAttributes(sTypeName);

		writer.writeStartElement(XML_TAG, attrs);

		saveContents(writer, ctxt);

		writer.writeEndElement(XML_TAG);
	}

	/**
	 * Child form under the caller's tag, with the same body as the root form.
	 */
	public void save(XMLWriter writer, String tag, XMLSerializationContext ctxt)
			throws IOException {
		writer.writeStartObjectElement(tag, "2", this, ctxt);

		saveContents(writer, ctxt);

		writer.writeEndElement(tag);
	}

	public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
			throws IOException {

		writer.writeTextElement(XML_TAG_BASE_ID, this.baseId, null);

		// null or empty indices are written as null
		writer.writeTextElement(XML_TAG_INDICES, serializeIndices(),
				null);
	}

	/**
	 * Joins with commas and no spaces, e.g. {0, 12, 3} gives "0,12,3"; null or empty indices give
	 * null.
	 */
	private String serializeIndices() {
		if ((this.indices == null) || (this.indices.length == 0))
			return null;

		StringBuilder sb = new StringBuilder(String.valueOf(this.indices[0]));
		for (int i = 1; i < this.indices.length; i++) {
			sb.append(',');
			sb.append(String.valueOf(this.indices[i]));
		}

		return sb.toString();
	}

	private int[] deserializeIndices(String sVal) {
		if ((sVal == null) || (sVal.length() <= 0))
			return null;

		// split drops trailing empty parts, so "1,2," reads as {1, 2} and "," yields no parts,
		// caught by the check below.
		String[] values = sVal.split(",");
		if (values.length <= 0)
			return null;

		int[] ret = new int[values.length];
		// Integer.valueOf throws NumberFormatException for any non-numeric part, including " 2" in
		// "1, 2" or the empty middle part of "1,,2".
		for (int i = 0; i < values.length; i++)
			ret[i] = Integer.valueOf(values[i]).intValue();

		return ret;
	}

	/**
	 * Start and end of an element need no work; readElement handles each value.
	 */
	public void startElement(String eleName, Map<Object, Object> objState, Attributes attrs) {
	}

	public void endElement(String eleName, Map<Object, Object> objState) {
	}

}
