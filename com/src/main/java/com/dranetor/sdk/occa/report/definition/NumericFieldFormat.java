package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.IXMLSerializationOptions;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * Represents the <code>NumericFieldFormat</code> object.
 */

public class NumericFieldFormat implements INumericFieldFormat, IClone, IXMLSerializable, IXMLSerializationOptions {
    private int m_NDecimalPlaces = 2;

    /**
     * This default matches the default of 2 decimal places.
     */
    private RoundingType m_RoundingFormat = RoundingType.roundToHundredth;

    private boolean m_EnableUseLeadZero = false;
    private NegativeType m_NegativeFormat = NegativeType.leadingMinus;
    private CurrencySymbolType m_CurrencySymbolFormat = CurrencySymbolType.noSymbol;
    private boolean m_EnableSuppressIfZero = false;
    private boolean m_ThousandsSeparator = true;
    /**
     * Null here means no symbol has been set; copyTo, hasContent and saveContents all pass the
     * null through as it is.
     */
    private String m_ThousandSymbol = null;
    private String m_DecimalSymbol = null;
    private String m_CurrencySymbol = null;
    private boolean m_OneCurrencySymbolPerPage = false;
    private CurrencyPositionFormat m_CurrencyPosition = CurrencyPositionFormat.leadingCurrencyInsideNegative;
    private boolean m_DisplayReverseSign = false;
    private String m_ZeroValueString = null;
    private NumericFieldFormatConditionFormulas m_ConditionFormulas = null;
    private boolean m_AllowFieldClipping = false;
    private boolean m_UseAccountingFormat = true;

    /**
     * Constructs a <code>NumericFieldFormat</code> object and copies the
     * properties of the supplied source INumericFieldFormat object to it.
     *
     * @param srcNumericFieldFormat    an <code>INumericFieldFormat</code> object that
     *              this constructor member uses to create the new <code>
     *                              NumericFieldFormat</code> object.
     */
    public NumericFieldFormat(INumericFieldFormat srcNumericFieldFormat) {
        // Passing true copies the source's condition formulas into a new collection instead of
        // sharing the source's object; a null source fails here with a NullPointerException.
        srcNumericFieldFormat.copyTo(this, true);
    }

    /**
     * Constructs a <code>NumericFieldFormat </code> object.
     *
     */
    public NumericFieldFormat() {
    }

    /**
     * Constructs a <code>NumericFieldFormat</code> object with the given locale.
     *
     * @param inputLocale    the localization information used to set the symbols.
     */
    public NumericFieldFormat(Locale inputLocale) {
        // The symbols come from the locale's java.text number formatting data, so the decimal and
        // grouping separators are each a single character.
        DecimalFormatSymbols decForSymbols = new DecimalFormatSymbols(inputLocale);
        m_CurrencySymbol = decForSymbols.getCurrencySymbol();
        // The separator char is wrapped into a one-character string, because the fields hold
        // strings.
        m_DecimalSymbol = new String(new char[]{decForSymbols.getDecimalSeparator()});
        m_ThousandSymbol = new String(new char[]{decForSymbols.getGroupingSeparator()});
        // Unlike the other constructors, this one sets the zero value string to empty rather than
        // leaving it null, which hasContent treats as a different value.
        m_ZeroValueString = "";
    }

    /**
     * Clones a <code>INumericFieldFormat</code> object and returns the new <code>
     *             INumericFieldFormat</code> object.
     *
     * @param shallowFlag    set to <code>true</code> if the INumericFieldFormat object's
     *             subobjects are also cloned, otherwise set to <code>false</code>.
     *
     * @return     the cloned <code>INumericFieldFormat</code> object.
     */
    public Object clone(boolean shallowFlag) {
        // The new object starts from the field defaults, and copyTo then overwrites every
        // property.
        INumericFieldFormat newNumericFieldFormat = new NumericFieldFormat();
        copyTo(newNumericFieldFormat, shallowFlag);
        return newNumericFieldFormat;
    }

    /**
     * Copies the properties of <code>NumericFieldFormat</code> to a supplied
     * destination INumericFieldFormat object.
     *
     * @param destinationObject    the supplied destination
     *             INumericFieldFormat object to which the properties of the
     *                <code>NumericFieldFormat</code> are copied.
     * @param shallowFlag    set to <code>true</code> if the <code>
     *                    NumericFieldFormat</code> object's subobjects are also copied,
     *                otherwise set to <code>false</code>.
     */
    public void copyTo(Object destinationObject, boolean shallowFlag) {
        // A null destination is rejected with the SDK's own null exception rather than a plain
        // NullPointerException.
        if (destinationObject == null) {
            throw new ReportSDKNullPointerException("CRSDK00001400");
        }
        // Any INumericFieldFormat implementation is accepted, not only this class, so copying goes
        // through the interface setters.
        if (!(destinationObject instanceof INumericFieldFormat)) {
            throw new ReportSDKClassCastException("CRSDK00002238");
        }
        INumericFieldFormat destNumericFieldFormat = (INumericFieldFormat) destinationObject;
        // The setters validate their values, so a destination rejects an out-of-range value here
        // just as it would from any other caller.
        destNumericFieldFormat.setNDecimalPlaces(m_NDecimalPlaces);
        destNumericFieldFormat.setEnableUseLeadZero(m_EnableUseLeadZero);
        destNumericFieldFormat.setEnableSuppressIfZero(m_EnableSuppressIfZero);
        destNumericFieldFormat.setThousandsSeparator(m_ThousandsSeparator);
        destNumericFieldFormat.setOneCurrencySymbolPerPage(m_OneCurrencySymbolPerPage);
        destNumericFieldFormat.setDisplayReverseSign(m_DisplayReverseSign);
        destNumericFieldFormat.setThousandSymbol(m_ThousandSymbol);
        destNumericFieldFormat.setDecimalSymbol(m_DecimalSymbol);
        destNumericFieldFormat.setCurrencySymbol(m_CurrencySymbol);
        destNumericFieldFormat.setZeroValueString(m_ZeroValueString);
        // The enum setters throw on null; the fields are never null unless readElement stored a
        // null from an unrecognised name.
        destNumericFieldFormat.setRoundingFormat(m_RoundingFormat);
        destNumericFieldFormat.setNegativeFormat(m_NegativeFormat);
        destNumericFieldFormat.setCurrencySymbolFormat(m_CurrencySymbolFormat);
        destNumericFieldFormat.setCurrencyPosition(m_CurrencyPosition);
        destNumericFieldFormat.setAllowFieldClipping(m_AllowFieldClipping);
        destNumericFieldFormat.setUseAccountingFormat(m_UseAccountingFormat);

        // Only when shallowFlag is true and there are formulas to copy are they duplicated;
        // otherwise the destination receives the same formulas object, or null, so both formats
        // share one collection and later edits through either are seen by both.
        if ((m_ConditionFormulas != null) && (shallowFlag == true)) {
            // getConditionFormulas on the destination creates an empty collection there if it had
            // none, so this check always has a target object to test against.
            if (CloneUtil.canCopyTo(m_ConditionFormulas, destNumericFieldFormat.getConditionFormulas())) {
                // Copying into the existing collection keeps the destination's formulas object in
                // place, so anyone already holding that reference sees the new contents.
                m_ConditionFormulas.copyTo(destNumericFieldFormat.getConditionFormulas(), shallowFlag);
            } else {
                // When the existing collection cannot receive a copy, a fresh clone replaces it
                // instead.
                destNumericFieldFormat.setConditionFormulas((NumericFieldFormatConditionFormulas) m_ConditionFormulas.clone(shallowFlag));
            }
        } else {
            destNumericFieldFormat.setConditionFormulas(m_ConditionFormulas);
        }
    }

    /**
     * If constructor based serialization is used, creates an object of the type
     * specified by a 'ClassID' entry in the Attributes, and returns it to the
     * caller for further extraction and processing.
     *
     * @param name    the name of a child element that needs to be loaded.
     * @param attrs    Attributes containing information about this element
     * @param context    the context of this serialization
     * @param objectState    information messages from objects already loaded in this object's collection hierarchy
     * @param isChild    returns whether loaded child is a known element type
     *
     * @return    the created object, if one was created
     */
    public Object createMember(String name, Attributes attrs, XMLSerializationContext context, Map objectState, boolean[] isChild) {
        Object obj = null;
        // Only the ConditionFormulas child is built as an object; every other member arrives as
        // text through readElement.
        if ((name.equals("ConditionFormulas"))) {
            obj = ClassFactory.createObject(attrs, context, isChild);
            // If the factory returns null the current formulas are kept unchanged.
            if (obj != null) {
                // The cast assumes the factory built a NumericFieldFormatConditionFormulas; any
                // other type throws ClassCastException here.
                m_ConditionFormulas = (NumericFieldFormatConditionFormulas) obj;
            }
        }
        return obj;
    }

    /**
     * When deserializing, called to indicate a particular child element has been completely read
     *
     * @param memberName    the name of the member being ended
     * @param objectState    state information of the collection hierarchy
     */
    public void endElement(String memberName, Map objectState) {
    }

    /**
     * Retrieves the list of conditionFormulas for a numeric field format.
     *
     * @return    an <code>NumericFieldFormatConditionalFormulas</code> object
     */
    public NumericFieldFormatConditionFormulas getConditionFormulas() {
        // The collection is created on first access, so this getter never returns null but can
        // change the object's state; code that must not alter the object reads
        // internalGetConditionFormulas instead.
        if (m_ConditionFormulas == null) {
            m_ConditionFormulas = new NumericFieldFormatConditionFormulas();
        }
        return m_ConditionFormulas;
    }

    /**
     * Gets the position of the currency symbol.
     *
     * @return    symbol identifying placement of currency symbol, such as
     *            <code>crFixedLeadingName</code>.
     */
    public CurrencyPositionFormat getCurrencyPosition() {
        return m_CurrencyPosition;
    }

    /**
     * Gets the value of the currency symbol.
     *
     * @return    the value of the currency symbol.
     *
     */
    public String getCurrencySymbol() {
        return m_CurrencySymbol;
    }

    /**
     * Retrieves the format of the currency symbol.
     * <p>
     * The format of the currency symbol identifies how the symbol is displayed
     * or translated; for example, &#36; for U.S. currency symbol, or for pounds
     * (&#163;) in the UK.
     * </p>
     *
     * @return   symbol identifying the format of the currency symbol, such
     *            as for example, <code>crSymbolAlwaysTranslate</code>.
     */
    public CurrencySymbolType getCurrencySymbolFormat() {
        return m_CurrencySymbolFormat;
    }

    /**
     * Gets the symbol used to separate integer from decimal values.
     *
     * @return    the symbol used to separate integer from decimal values.
     *
     */
    public String getDecimalSymbol() {
        return m_DecimalSymbol;
    }

    /**
     * Specifies whether reverse signs are displayed.
     *
     * @return    a Boolean that is set to <code>True</code> if reverse signs are
     *            displayed, and set to <code>False</code> if reverse signs are not
     *            displayed.
     *
     */
    public boolean getDisplayReverseSign() {
        return m_DisplayReverseSign;
    }

    /**
     * Retrieves whether values of 0 are suppressed.
     *
     * @return     a <code>Boolean </code> value where <code>True </code>indicates
     *                that 0 values are supressed; <code>False</code> indicates that
     *                0 values are not supressed.
     */
    public boolean getEnableSuppressIfZero() {
        return m_EnableSuppressIfZero;
    }

    /**
     * Specifies whether leading zeros are used for a Crystal
     * Reports placed numeric field.
     * <p>
     * For example, if you have a value of 0.98 and you enable <code>
     * UseLeadZero</code>, the leading zero will be present (0.98). If you
     * disable this property, the leading zero is dropped (.98).
     * </p>
     *
     * @return     a boolean of <code>True</code> if leading zeros are used,
     *                and <code>False</code> if leading zeros are not
     *                used.
     */
    public boolean getEnableUseLeadZero() {
        return m_EnableUseLeadZero;
    }

    /**
     * Returns the setting for displaying a specified number of
     * decimal places in a placed Crystal Reports field.
     * <p>
     * This property is used to adjust
     * displayed values - larger values are truncated while smaller values are
     * padded. For this property to take effect, the <code>RoundingFormat
     * </code> property must be set up so that the value is not rounded.
     * </p>
     *
     * @return     an int identifying the number of decimal places (0 to 10).
     */
    public int getNDecimalPlaces() {
        return m_NDecimalPlaces;
    }

    /**
     * Retrieves the format of the numeric field.
     *
     * @return   the negative format of the numeric field.
     */
    public NegativeType getNegativeFormat() {
        return m_NegativeFormat;
    }

    /**
     * Retrieves the setting for specifying whether one currency symbol is
     * displayed per page, if currency symbols are displayed at all; or whether
     * one currency symbol is displayed for the whole report.
     *
     * @return     a <code>Boolean</code> value where <code>True</code> indicates
     *             one currency symbol is displayed for each page and
     *             <code>False</code> indicates one currency symbol is displayed
     *             for the whole report.
     */
    public boolean getOneCurrencySymbolPerPage() {
        return m_OneCurrencySymbolPerPage;
    }

    /**
     * Retrieves the setting for controlling how and whether values are
     * rounded. It can be set to not round the value, round to the nearest value,
     * or round to a specified decimal place.
     *
     * @return       value that indicates the rounding of the numeric field
     */
    public RoundingType getRoundingFormat() {
        return m_RoundingFormat;
    }

    /**
     * Retrieves the setting for specifying whether thousands in large numbers
     * should be separated.
     * <p>
     * If this property is set to <code>True</code>, then thousands are separated.
     * For example, the value 45678 would display as 45,678. If it is set to
     * <code>False</code>, then thousands are not separated. In this case, for
     * example, the value 45678 would display as 45678.
     * </p>
     *
     * @return     a <code>Boolean</code> value where <code>True</code> indicates
     *             values are separated and <code>False</code> indicates values
     *             are not separated.
     */
    public boolean getThousandsSeparator() {
        return m_ThousandsSeparator;
    }

    /**
     * Retrieves the thousand symbol.
     *
     * @return    the thousand symbol.
     */
    public String getThousandSymbol() {
        return m_ThousandSymbol;
    }

    /**
     * Specifies the string that you are using, for example, to replace zeros
     * .
     * <p>For numeric field formats, the zero value
     * string is used instead of zeros.</p>
     *
     * @return     the string used in place of zero.
     */
    public String getZeroValueString() {
        return m_ZeroValueString;
    }

    /**
     * Retrieves whether the numeric field format allows clipping.
     *<p><code>True</code> indicates clipping is allowed; <code>false</code> indicates clipping is not allowed.</p>
     *
     * @return       a <code>Boolean</code> value with <code>true</code> allowing clipping and <code>false</code> not allowing the clipping.
     */
    public boolean getAllowFieldClipping() {
        return m_AllowFieldClipping;
    }

    /**
     * Returns whether the numeric field format uses accounting format.
     *
     *<p><code>True</code> indicates that accounting format is used; <code>false</code> indicates that accounting format is not used.</p>
     *
     * @return <code>Boolean</code> value with <code>true</code> for accounting format and <code>false</code> otherwise.
     */
    public boolean getUseAccountingFormat() {
        return m_UseAccountingFormat;
    }

    /**
     * Checks whether the supplied object has the same content as this
     * NumericFieldFormat object.
     *
     * @param src    <code>INumericFieldFormat</code> interface
     *                 to be compared with this object
     *
     * @return     <code>True</code> if the <code>src</code> object has the same content;
     *             otherwise, it is <code>False</code>.
     */
    public boolean hasContent(Object src) {
        // A null or foreign object never has the same content, so these return false rather than
        // throwing.
        if (src == null) {
            return false;
        }
        if (!(src instanceof INumericFieldFormat)) {
            return false;
        }

        INumericFieldFormat srcNumericFieldFormat = (INumericFieldFormat) src;

        if (m_NDecimalPlaces != srcNumericFieldFormat.getNDecimalPlaces()) {
            return false;
        }
        if (m_EnableUseLeadZero != srcNumericFieldFormat.getEnableUseLeadZero()) {
            return false;
        }
        if (m_EnableSuppressIfZero != srcNumericFieldFormat.getEnableSuppressIfZero()) {
            return false;
        }
        if (m_ThousandsSeparator != srcNumericFieldFormat.getThousandsSeparator()) {
            return false;
        }
        if (m_OneCurrencySymbolPerPage != srcNumericFieldFormat.getOneCurrencySymbolPerPage()) {
            return false;
        }
        if (m_DisplayReverseSign != srcNumericFieldFormat.getDisplayReverseSign()) {
            return false;
        }
        // Enum values are compared by reference, which assumes each enum value exists only once.
        if (m_RoundingFormat != srcNumericFieldFormat.getRoundingFormat()) {
            return false;
        }
        if (m_NegativeFormat != srcNumericFieldFormat.getNegativeFormat()) {
            return false;
        }
        if (m_CurrencySymbolFormat != srcNumericFieldFormat.getCurrencySymbolFormat()) {
            return false;
        }
        if (m_CurrencyPosition != srcNumericFieldFormat.getCurrencyPosition()) {
            return false;
        }
        // String fields go through equalStrings so that two null values can compare without a
        // NullPointerException.
        if (!CloneUtil.equalStrings(m_ThousandSymbol, srcNumericFieldFormat.getThousandSymbol())) {
            return false;
        }
        if (!CloneUtil.equalStrings(m_DecimalSymbol, srcNumericFieldFormat.getDecimalSymbol())) {
            return false;
        }
        if (!CloneUtil.equalStrings(m_CurrencySymbol, srcNumericFieldFormat.getCurrencySymbol())) {
            return false;
        }
        if (!CloneUtil.equalStrings(m_ZeroValueString, srcNumericFieldFormat.getZeroValueString())) {
            return false;
        }
        if (m_AllowFieldClipping != srcNumericFieldFormat.getAllowFieldClipping()) {
            return false;
        }
        if (m_UseAccountingFormat != srcNumericFieldFormat.getUseAccountingFormat()) {
            return false;
        }

        NumericFieldFormatConditionFormulas conditionFormulas = null;
        // For this class the raw field is read rather than the getter, because
        // getConditionFormulas would create an empty collection on the source as a side effect of
        // a mere comparison.
        if (srcNumericFieldFormat instanceof NumericFieldFormat) {
            conditionFormulas = ((NumericFieldFormat) srcNumericFieldFormat).internalGetConditionFormulas();
        } else {
            conditionFormulas = srcNumericFieldFormat.getConditionFormulas();
        }
        // A null collection on one side and a collection on the other are compared here, so null
        // must be accepted on either side.
        if (!CloneUtil.hasContent(m_ConditionFormulas, conditionFormulas)) {
            return false;
        }
        return true;
    }

    /**
     * Returns the field without creating it, unlike getConditionFormulas; it may return null.
     */
    NumericFieldFormatConditionFormulas internalGetConditionFormulas() {
        return m_ConditionFormulas;
    }

    /**
     * When deserializing, called to pass text data from an element.
     *
     * @param memberName    the name of the member whose data is supplied
     * @param data    text data for the member
     * @param attrs    Attributes containing information about the member
     * @param objectState    state information of the collection hierarchy
     */
    public void readElement(String memberName, String data, Attributes attrs, Map objectState) {
        // Element names here must match those written in saveContents; a name that matches none of
        // them is ignored and leaves the field unchanged.
        if (memberName.equals("NDecimalPlaces")) {
            // This bypasses setNDecimalPlaces, so a value outside 0 to 10 read from XML is stored
            // without the range check.
            m_NDecimalPlaces = XMLConverter.getInt(data);
        } else if (memberName.equals("RoundingFormat")) {
            // Enum values are parsed straight into the fields without the null checks that the
            // setters apply.
            m_RoundingFormat = RoundingType.from_string(data);
        } else if (memberName.equals("UseLeadZero")) {
            m_EnableUseLeadZero = XMLConverter.getBooleanValue(data);
        } else if (memberName.equals("NegativeFormat")) {
            m_NegativeFormat = NegativeType.from_string(data);
        } else if (memberName.equals("CurrencySymbolFormat")) {
            m_CurrencySymbolFormat = CurrencySymbolType.from_string(data);
        } else if (memberName.equals("SuppressIfZero")) {
            m_EnableSuppressIfZero = XMLConverter.getBooleanValue(data);
        } else if (memberName.equals("ThousandsSeparator")) {
            m_ThousandsSeparator = XMLConverter.getBooleanValue(data);
        } else if (memberName.equals("ThousandSymbol")) {
            // Text is stored exactly as read, including an empty string.
            m_ThousandSymbol = data;
        } else if (memberName.equals("DecimalSymbol")) {
            m_DecimalSymbol = data;
        } else if (memberName.equals("CurrencySymbol")) {
            m_CurrencySymbol = data;
        } else if (memberName.equals("OneCurrencySymbolPerPage")) {
            m_OneCurrencySymbolPerPage = XMLConverter.getBooleanValue(data);
        } else if (memberName.equals("CurrencyPosition")) {
            m_CurrencyPosition = CurrencyPositionFormat.from_string(data);
        } else if (memberName.equals("DisplayReverseSign")) {
            m_DisplayReverseSign = XMLConverter.getBooleanValue(data);
        } else if (memberName.equals("ZeroValueString")) {
            m_ZeroValueString = data;
        } else if (memberName.equals("AllowFieldClipping")) {
            m_AllowFieldClipping = XMLConverter.getBooleanValue(data);
        }
        else if (memberName.equals("UseAccountingFormat")) {
            m_UseAccountingFormat = XMLConverter.getBooleanValue(data);
        }
    }

    /**
     * Saves the <code>NumericFieldFormat</code> object as an XML stream of
     * text.
     *
     * @param writer    the XML stream to save to
     * @param context    the context of this serialization
     * @exception IOException Thrown if there is a problem writing to the
     *            stream
     */
    public void save(XMLWriter writer, XMLSerializationContext context) throws IOException {
        // The type attribute is derived from the runtime class name, so a subclass writes its own
        // type under the same element name.
        String typeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties props = XMLSerializationHelper.getHeaderAttributes(typeName);
        writer.writeStartElement("PriteRio.NumericFieldFormat", props);
        saveContents(writer, context);
        writer.writeEndElement("PriteRio.NumericFieldFormat");
    }

    /**
     * Saves the <code>NumericFieldFormat</code> object as an XML stream of
     * text, using the supplied name as the element name.
     *
     * @param saveName    the name to be used as the element name
     * @param writer    the XML stream to save to
     * @param context    the context of this serialization
     * @exception IOException Thrown if there is a problem writing to the
     *            stream
     */
    public void save(XMLWriter writer, String saveName, XMLSerializationContext context) throws IOException {
        // The start element for a named save is written by the writer, which receives this object
        // and the context along with the string "2".
        writer.writeStartObjectElement(saveName, "2", this, context);

        saveContents(writer, context);

        writer.writeEndElement(saveName);
    }

    /**
     * Helper method to write out the actual child members of this object,
     * except does not output an element for the top level object itself
     *
     * @param writer    the XML stream to save to
     * @param context    the context of this serialization operation
     * @exception IOException Thrown if there is a problem writing to the
     *            stream
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext context) throws IOException {
        // The write order is fixed; reading goes by element name, so the order matters only to
        // anything else that reads this XML.
        writer.writeIntElement("NDecimalPlaces", m_NDecimalPlaces, null);
        writer.writeBooleanElement("UseLeadZero", m_EnableUseLeadZero, null);
        writer.writeBooleanElement("SuppressIfZero", m_EnableSuppressIfZero, null);
        writer.writeBooleanElement("ThousandsSeparator", m_ThousandsSeparator, null);

        // Getters are used for the strings, but they return the raw fields, so null values are
        // passed to the writer unchanged.
        writer.writeTextElement("ThousandSymbol", getThousandSymbol(), null);
        writer.writeTextElement("DecimalSymbol", getDecimalSymbol(), null);
        writer.writeTextElement("CurrencySymbol", getCurrencySymbol(), null);
        writer.writeBooleanElement("OneCurrencySymbolPerPage", m_OneCurrencySymbolPerPage, null);
        writer.writeBooleanElement("DisplayReverseSign", m_DisplayReverseSign, null);
        writer.writeTextElement("ZeroValueString", getZeroValueString(), null);
        writer.writeEnumElement("RoundingFormat", m_RoundingFormat, null);

        writer.writeEnumElement("NegativeFormat", m_NegativeFormat, null);
        writer.writeEnumElement("CurrencySymbolFormat", m_CurrencySymbolFormat, null);
        writer.writeEnumElement("CurrencyPosition", m_CurrencyPosition, null);

        // Empty condition formula collections are written as null
        Object saveConditionFormulas = null;
        // count() is only called when the collection exists.
        if (m_ConditionFormulas != null && m_ConditionFormulas.count() > 0) {
            saveConditionFormulas = m_ConditionFormulas;
        }
        writer.writeObjectElement(saveConditionFormulas, "ConditionFormulas", context);
        writer.writeBooleanElement("AllowFieldClipping", m_AllowFieldClipping, null);
        writer.writeBooleanElement("UseAccountingFormat", m_UseAccountingFormat, null);
    }

    /*
     * Sets a list of conditionFormulas for the numeric field format.
     *
     * @param    conditionFormulas - the formulas to set on a numeric field format

     */
    public void setConditionFormulas(NumericFieldFormatConditionFormulas conditionFormulas) {
        // The given collection is stored by reference, null included, so later changes made by the
        // caller are seen by this format.
        m_ConditionFormulas = conditionFormulas;
    }

    /**
     * Sets the position of the currency symbol.
     *
     * @param currencyPositionSymbol    identifies the placement of the currency
     *            symbol. It can be set to one of the <code>CurrencyPositionFormat</code>
     *            enumerated values.
     *
     */
    public void setCurrencyPosition(CurrencyPositionFormat currencyPositionSymbol) {
        // The enum setters reject null, so once an object is built only through setters these
        // fields are never null.
        if (currencyPositionSymbol == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00002239");
        }
        m_CurrencyPosition = currencyPositionSymbol;
    }

    /**
     * Sets the value of the currency format symbol.
     *
     * @param newCurrencySymbol    the name of the currency symbol.
     *
     */
    public void setCurrencySymbol(String newCurrencySymbol) {
        // Plain string setters accept null and empty values without any check.
        m_CurrencySymbol = newCurrencySymbol;
    }

    /**
     * Sets the format of the currency symbol.
     *
     * @param newCurrencyFormat    a value that represents the currency symbol.
     *                It can be set to one of the <code>CurrencySymbolType
     *                </code> enumerated values.
     *
     */
    public void setCurrencySymbolFormat(CurrencySymbolType newCurrencyFormat) {
        if (newCurrencyFormat == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00002240");
        }
        m_CurrencySymbolFormat = newCurrencyFormat;
    }

    /**
     * Specifies the symbol used to separate integer from decimal values.
     *
     * @param decimalSymbol    the symbol used to separate decimal places
     *
     */
    public void setDecimalSymbol(String decimalSymbol) {
        m_DecimalSymbol = decimalSymbol;
    }

    /**
     * Represents whether reverse signs are displayed.
     *
     * @param displayReverseSign    if <code>True</code>, reverse signs will display.
     *            If <code>False</code>, reverse signs will not display.
     *
     */
    public void setDisplayReverseSign(boolean displayReverseSign) {
        m_DisplayReverseSign = displayReverseSign;
    }

    /**
     * Specifies whether values of 0 are suppressed.
     *
     * @param enableSuppressIfZero    a Boolean that sets whether or not values of 0 are suppressed.
     *                If <code>True</code>, values of 0 will be suppressed. If <code>
     *                False</code>, values of 0 will not be suppressed.
     */
    public void setEnableSuppressIfZero(boolean enableSuppressIfZero) {
        m_EnableSuppressIfZero = enableSuppressIfZero;
    }

    /**
     * Specifies whether leading zeros are used for a Crystal
     * Reports placed numeric field.
     * <p>
     * For example, if you have a value of 0.98 and you enable <code>
     * UseLeadZero</code>, the leading zero will be present (0.98). If you
     * disable this property, the leading zero is dropped (.98).
     * </p>
     *
     * @param enableUseLeadZero    a Boolean that specifies whether leading zeros to be used.
     */
    public void setEnableUseLeadZero(boolean enableUseLeadZero) {
        m_EnableUseLeadZero = enableUseLeadZero;
    }

    /**
     * Specifies the setting for displaying a specified number of decimal places in
     * a placed Crystal Table field.
     * <p>This property is used to adjust displayed values &#8212; larger
     * values are truncated while smaller values are padded. For this property to
     * take effect, the <code>RoundingFormat</code> property must be set up so that
     * the value is not rounded.</p>
     *
     * @param fieldDecimalPlacesCount    the number of decimal places you
     *                want a value to be displayed as. The acceptable range is limited to
     *                0 to 10.
     */
    public void setNDecimalPlaces(int fieldDecimalPlacesCount) {
        // Both 0 and 10 are allowed; for example 11 or -1 throws, and the field keeps its previous
        // value.
        if (((fieldDecimalPlacesCount < 0) || (fieldDecimalPlacesCount > 10))) {
            throw new ReportSDKIllegalArgumentException("CRSDK00002241");
        }
        m_NDecimalPlaces = fieldDecimalPlacesCount;
    }

    /**
     * Sets the format of the numeric field.
     *
     * @param newNegativeFormat    the format to set the negative format.
     *            The value set in this parameter must be set by a valid
     *            enumerator of type <code>NegativeType</code>.
     */
    public void setNegativeFormat(NegativeType newNegativeFormat) {
        if (newNegativeFormat == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00002242");
        }
        m_NegativeFormat = newNegativeFormat;
    }

    /**
     * Specifies whether one currency symbol is to be displayed per page, if currency symbols
     * are to be displayed at all; or whether one currency symbol is to be displayed for the
     * whole report.
     *
     * @param oneCurrencySymbolPerPage    a Boolean that indicates whether a currency symbol
     *             will be displayed on every page or only one will be displayed for the
     *                whole report.
     */
    public void setOneCurrencySymbolPerPage(boolean oneCurrencySymbolPerPage) {
        m_OneCurrencySymbolPerPage = oneCurrencySymbolPerPage;
    }

    /**
     * Specifies the setting for controlling how and whether values are
     * rounded. It can be set to not round the value, round to the nearest value,
     * or round to a specified decimal place.
     *
     * @param newRoundingFormat    the rounding format for values. It can be
     *                    set to one of the <code>RoundingType</code> enumerated
     *                values.
     */
    public void setRoundingFormat(RoundingType newRoundingFormat) {
        if (newRoundingFormat == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00002243");
        }
        m_RoundingFormat = newRoundingFormat;
    }

    /**
     * Specifies whether thousands in large numbers should be separated.
     * <p>If this property is set to <code>True</code>, thousands are separated.
     * For example, the value 45678 would display as 45,678. If it is set to
     * <code>False</code>, then thousands are not separated. For example, the value
     * 45678 would
     * display as 45678.</p>
     *
     * @param useThousandSeparator    a Boolean that sets whether or not thousands in large numbers should be separated.
     */
    public void setThousandsSeparator(boolean useThousandSeparator) {
        m_ThousandsSeparator = useThousandSeparator;
    }

    /**
     * Sets the thousand symbol.
     *
     * @param thousandSymbol    the thousand symbol.
     */
    public void setThousandSymbol(String thousandSymbol) {
        m_ThousandSymbol = thousandSymbol;
    }

    /**
     * Specifies the string that you are using, for example, to replace zeros
     * .
     * <p>For numeric field formats, the zero value
     * string is used instead of zeros.</p>
     *
     * @param zeroValueString    the string other than zero.
     */
    public void setZeroValueString(String zeroValueString) {
        m_ZeroValueString = zeroValueString;
    }

    /**
     * Specifies whether the numeric field format allows clipping.
     *<p><code>True</code> indicates clipping is allowed; <code>false</code>
     * indicates clipping is not allowed.</p>
     *
     * @param allowFieldClipping    a Boolean that specifies whether or not the numeric field format allows clipping.
     */
    public void setAllowFieldClipping(boolean allowFieldClipping) {
        m_AllowFieldClipping = allowFieldClipping;
    }

    /**
     * Specifies whether the numeric field format uses accounting format.
     *
     *<p><code>True</code> indicates that accounting format is used; <code>false</code>
     * indicates that accounting format is not used.</p>
     *
     * @param useAccountingFormat    <code>Boolean</code> value to be set to
     *                 <code>True</code> for accounting format, or <code>False</code>
     *                 for not accounting format
     *
     */
    public void setUseAccountingFormat(boolean useAccountingFormat) {
        m_UseAccountingFormat = useAccountingFormat;
    }

    /**
     * Reserved for internal use.
     * Indicates whether writing of an identical object is skipped during serialization.
     *
     * @return    always <code>true</code>.
     */
    public boolean skipWritingIdenticalObject() {
        // Always true, so the serializer is told that it may skip writing an object that is
        // identical to one already written.
        return true;
    }

    /**
     * When deserializing, called to indicate a particular child element has begun to be read
     *
     * @param memberName    the name of the member being read
     * @param objectState    state info of the collection hierarchy
     * @param attrs    Attributes for this element
     */
    public void startElement(String memberName, Map objectState, Attributes attrs) {
    }
}
