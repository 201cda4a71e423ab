package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * Operator in a {@link IFilter}
 */
public class OperatorFilterItem
	extends FilterItem
	implements IOperatorFilterItem, IClone, IXMLSerializable {
	/**
	 * Null means no operator; computeText then gives two spaces and displayText an empty string.
	 */
	private String m_Operator = null;

	/**
	 * Creates a new OperatorFilterItem based on the passed object.
	 *
	 * @param other  Another IOperatorFilterItem to clone from.
	 */
	public OperatorFilterItem(IOperatorFilterItem other) {
		super();
		// A deep copy from other, though copyTo here ignores the deep flag since only the operator
		// string is copied.
		other.copyTo(this, true);
	}

	public OperatorFilterItem() {
		super();
	}

	/**
	 * @category Copy
	 * Makes a generic copy of this object.
	 * If the argument to this method is a deep copy, then all objects
	 * owned by this object that are based on {@link IClone} are also cloned
	 * deeply.  Otherwise, they are cloned shallowly.
	 *
	 * <P> <big> <strong>An important note on inheritance here:</strong> </big>
	 * All entities must derive from {@link IClone}
	 * and provide a {@link IClone#copyTo} and {@link IClone#hasContent}
	 * implementation.  They must also provide a <code>clone(false)</code>
	 * implementation that typically follows the template of:
	 * <code>
	 *  <PRE>
	 *   otherObject = new OtherObject();
	 *   copyTo(otherObject,false);
	 *   return otherObject;
	 *  </PRE>
	 * </code>
	 * (which requires the derived class to have an empty parameterless constructor).
	 * <P>
	 *
	 * @param bDeepCopy If <code>true</code>, create a deep copy.
	 * @return Copy of this object.
	 */
	public Object clone(boolean bDeepCopy) {
		IOperatorFilterItem other = new OperatorFilterItem();
		copyTo(other, bDeepCopy);
		return other;
	}

	/**
	 * Compute the filter item's text representation: the operator
	 * surrounded by spaces.
	 */
	public String computeText() {
		StringBuffer text = new StringBuffer();

		// Spaces on both sides keep the operator apart from neighbouring items when texts are
		// joined, for example "AND" becomes " AND ".
		text.append(" ");
		if (m_Operator != null) {
			text.append(m_Operator);
		}
		text.append(" ");

		return text.toString();
	}

	/**
	 * Copies all data from this object to the passed object.
	 *
	 * @param oDest     Object to copy to.
	 * @param bDeepCopy Should clone deeply or not.
	 */
	public void copyTo(Object oDest, boolean bDeepCopy) {
		if (oDest instanceof IOperatorFilterItem) {
			IOperatorFilterItem dest = (IOperatorFilterItem) oDest;

			dest.setOperator(m_Operator);

		} else {
			// Unlike NavigationHierarchyNode.copyTo, a destination of the wrong type (null
			// included) throws here instead of being ignored.
			throw new ReportSDKClassCastException("CRSDK00001943");
		}
	}

	/**
	 * @category XML
	 * Callback method to create a sub element object; there are none.
	 * @param sElementName   Name of the element.
	 * @param attrs    Attributes.
	 * @param sCtx   Serialization context.
	 */
	public Object createMember(
						String sElementName,
						Attributes attrs,
						XMLSerializationContext sCtx,
						Map helperObject,
						boolean [] failed) {
		return null;
	}

	/**
	 * Return the display text of the operator.
	 *
	 * @param  displayNameType Specifies which of the field name variants is desired.
	 * @param  locale Language used for the lookup of string resources.
	 * @return The localized text for OR and AND, otherwise the operator itself.
	 */
	public String displayText(
		FieldDisplayNameType displayNameType,
		Locale locale) {

		String sText = "";
		if (m_Operator == null) {
			sText = "";
		} else if (m_Operator.equalsIgnoreCase("OR")) {
			sText = SDKResourceManager.getString("Str_Or", locale);
		} else if (m_Operator.equalsIgnoreCase("AND")) {
			sText = SDKResourceManager.getString("Str_And", locale);
		} else {
			sText = m_Operator;
		}

		return sText;
	}

	/**
	 * @category XML
	 * Callback method on ending an element creation.
	 *
	 * @param sElementName   Name of the element. 
	 * @param helperObject  Helper object carrying extra information.
	 */
	public void endElement(String sElementName, Map helperObject) {
	}

	/**
	 * Gets the operator to use for this operator filter item.
	 *
	 * @return The operator.
	 */
	public String getOperator() {
		return m_Operator;
	}

	/**
	 * Checks whether this object and the passed object have similar contents.
	 *
	 * @param oSrc Another object to check with.
	 * @return  true iff both have similar contents.
	 */
	public boolean hasContent(Object oSrc) {
		if (oSrc == null) {
			return false;
		}

		// check class type
		if (!(oSrc instanceof IOperatorFilterItem)) {
			return false;
		}

		IOperatorFilterItem src = ((IOperatorFilterItem) oSrc);

		// check text
		if (!CloneUtil
			.equalStringsIgnoreCase(m_Operator, src.getOperator())) {
			return false;
		}

		return true;
	}

	/**
	 * @category XML
	 * Callback method for adding a string element to this collection.
	 * @param elementName	Name of the element.
	 * @param sVal		The string.
	 * @param attrs	Attributes.
	 * @param helperObject	Helper object passing extra information.
	 */
	public void readElement(
					String elementName,
					String sVal,
					Attributes attrs,
					Map helperObject) {
		if (elementName.equals(XML_TAG_OPERATOR)) {
			m_Operator = sVal;
		}
	}

	/**
	 * Save this object's contents.
	 * @param writer XMLWriter to write to.
	 * @throws IOException  On IO exceptions.
	 */
	public void save(XMLWriter writer, XMLSerializationContext sCtx)
		throws IOException {
		String sTypeName =
			XMLConverter.getXMLFromClassName(this.getClass().getName());
		Properties attr = XMLSerializationHelper.getHeaderAttributes(sTypeName);
		writer.writeStartElement(XML_TAG_OPERATORFILTERITEM, attr);
		saveContents(writer, sCtx);
		writer.writeEndElement(XML_TAG_OPERATORFILTERITEM);
	}

	/**
	 * Save this object to XML using a specific XML tag.
	 * @param writer   XMLWriter to write to.
	 * @param sTagName   Tag name to save as.
	 * @throws IOException  On any IO related error.
	 */
	public   void save(XMLWriter writer, String sTagName, XMLSerializationContext sCtx)
		throws IOException {
		writer.writeStartObjectElement(
			sTagName,
			"2",
			this, sCtx);
		saveContents(writer, sCtx);
		writer.writeEndElement(sTagName);
	}

	/**
	 * Save the sub elements.
	 */
	public void saveContents(XMLWriter writer, XMLSerializationContext sCtx)
		throws IOException {
		writer.writeTextElement(XML_TAG_OPERATOR, m_Operator, null);
	}

	/**
	 * Sets the operator to use for this operator filter item.
	 *
	 * @param operator Operator to use.
	 */
	public void setOperator(String operator) {
		m_Operator = operator;
	}

	/**
	 * @category XML
	 * Callback method on starting an element creation.
	 * @param sElementName   Name of the element.
	 * @param helperObject  Helper object carrying extra information.
	 * @param attrs    Attributes.
	 */
	public void startElement(String sElementName, Map helperObject, Attributes attrs) {
	}

	/**
	 * The XML tags we use.
	 */
	static private final String XML_TAG_OPERATORFILTERITEM = "PriteRio.OperatorFilterItem";
	static private final String XML_TAG_OPERATOR = "Operator";
}
