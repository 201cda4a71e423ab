package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.xml.serialization.ClassFactory;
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
 * A filter that tests one field against an operation and its values, and can render itself as
 * formula text or localized display text.
 */
public class FieldRangeFilterItem extends FilterItem implements IFieldRangeFilterItem, IClone, IXMLSerializable
{
    private IField m_RangeField = null;
    private boolean m_Inclusive = false;
    private SelectionOperation m_Operation = SelectionOperation.anyValue;
    private Values m_Values = null;

    //The order of values in the array needs to match the values of the enum SelectionOperation.
    private static final String[] m_SelectionOperationTypes =
    {
        "str_OperationAnyValue",
        "str_OperationEqual",
        "str_OperationNotEqual",
        "str_OperationLessThan",
        "str_OperationGreaterThan",
        "str_OperationNotGreaterThan",
        "str_OperationNotLessThan",
        "str_OperationInRange",
        "str_OperationNotInRange",
        "str_OperationOneOf",
        "str_OperationNotOneOf",
        "str_OperationOneOfNRanges",
        "str_OperationNotOneOfNRanges",
        "str_OperationInPeriod",
        "str_OperationNotInPeriod",
        "str_OperationIsTrue",
        "str_OperationIsFalse",
        "str_OperationLike",
        "str_OperationNotLike",
        "str_OperationLikeOneOf",
        "str_OperationNotLikeOneOf",
        "str_OperationStartWith",
        "str_OperationNotStartWith",
        "str_OperationStartWithOneOf",
        "str_OperationNotStartWithOneOf",
        "str_OperationFormula",
        "str_OperationIsNull",
        "str_OperationIsNotNull",
    };

    /**
     * Constructor
     * FieldRangeFilterItem constructor
     *
     *
     * @param src - FieldRangeFilterItem to copy from
     */
    public FieldRangeFilterItem(IFieldRangeFilterItem src)
    {
        src.copyTo(this, true);
    }

    /**
     * Constructor
     * FieldRangeFilterItem constructor
     *
     */
    public FieldRangeFilterItem()
    {
    }

    /**
     * clone
     *
     * @return Object
     */
    public Object clone(boolean deepClone)
    {
        IFieldRangeFilterItem fieldRangeFilterItem = new FieldRangeFilterItem();
        this.copyTo(fieldRangeFilterItem, deepClone);
        return fieldRangeFilterItem;
    }

    /**
     * computeText
     *
     * the data query formula
     *
     * @return String
     */
    public String computeText()
    {
        return displayText(FieldDisplayNameType.formulaName, null);
    }

    /**
     * copyTo
     *
     * @param destObject object to copy to
     * @param deepCopy   whether it should be a deep copy
     */
    public void copyTo(Object destObject, boolean deepCopy)
    {
        // A null destination also fails this check and throws the class-cast error, since
        // instanceof is false for null.
        if (!(destObject instanceof IFieldRangeFilterItem))
        {
            throw new ReportSDKClassCastException("CRSDK00001909");
        }

        IFieldRangeFilterItem destFieldRangeFilterItem = (IFieldRangeFilterItem) destObject;
        
        destFieldRangeFilterItem.setInclusive(m_Inclusive);
        destFieldRangeFilterItem.setOperation(m_Operation);
        if (m_RangeField != null && deepCopy)
        {
            destFieldRangeFilterItem.setRangeField((IField) m_RangeField.clone(deepCopy));
        }
        else
        {
            destFieldRangeFilterItem.setRangeField(m_RangeField);
        }

        if (m_Values != null && deepCopy)
        {
            // Copies into the destination's existing Values when that is possible, so references
            // others hold to that collection see the new content. Otherwise the destination gets a
            // fresh clone.
            if (CloneUtil.canCopyTo(m_Values, destFieldRangeFilterItem.getValues()))
            {
                // The destination's getValues is called here, not a field read, so it may create
                // an empty Values first; this matters when the destination is a
                // FieldRangeFilterItem.
                m_Values.copyTo(destFieldRangeFilterItem.getValues(), deepCopy);
            }
            else
            {
                destFieldRangeFilterItem.setValues((Values) m_Values.clone(deepCopy));
            }

        }
        else
        {
            // In a shallow copy both items share the same Values instance.
            destFieldRangeFilterItem.setValues(m_Values);
        }
    }

    /**
     * createMember
     *
     * @param eleName  The name of the element.
     * @param atts     The attributes on the element.
     * @param ctxt     The context used for deserialization.
     * @param objState Accumulated state for use when creating child components.
     * @param bLoaded  This should be set to {@code true} if this object is loaded.
     *                 This might be {@code null}.
     */
    public Object createMember(String eleName, Attributes atts, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
        Object newObj = ClassFactory.createObject(atts,ctxt, bLoaded);

        // Only RangeField and Values children are kept, and a null result leaves the current value
        // unchanged.
        if (eleName.equals("RangeField"))
        {
            if (newObj != null)
            {
                m_RangeField = (IField) newObj;
            }
        }
        else if (eleName.equals("Values"))
        {
            if (newObj != null)
            {
                m_Values = (Values) newObj;
            }
        }

        return newObj;
    }

    /**
     * displayText Returns the formula text when the formula name is requested,
     * else the display text for the given locale.
     *
     * @param type   - is requesting display name (for displaying) or formula name (for querying the server)
     * @param locale - Pass in null if using default locale
     * @return String - formula text
     */
    public String displayText(FieldDisplayNameType type, java.util.Locale locale)
    {
        // With no range field there is nothing to render, so both formula and display text are
        // empty.
        if (m_RangeField == null)
        {
            return "";
        }

        StringBuffer sb = new StringBuffer();

        String format;
        // Type value 4 selects formula syntax for querying; any other value renders localized
        // display text.
        if (type.value() == FieldDisplayNameType._formulaName)
        {
            format = getFormulaFormat();
        }
        else
        {
            format = getDisplayTextFormat(locale);
        }

        if (format == null || format.length() == 0)
        {
            return "";
        }

        // Only the first %f is replaced by the field name; text before it is copied as is. For
        // example, "%f < %1" gives "{field}" and leaves " < %1" to process.
        int nIndex = format.indexOf("%f");
        if (nIndex >= 0)
        {
            if (nIndex > 0)
            {
                sb.append(format.substring(0, nIndex));
            }
            format = format.substring(nIndex + 2);

            sb.append(m_RangeField.getDisplayName(type, locale));
        }

        // Add any replacements for each %1 ~ %n found in format
        // Add [...] if multiple items and last part in format
        String sParam;
        int nthParam = 0;
        // getValues creates an empty Values if none exists, so valueCount is 0 rather than a null
        // access.
        int valueCount = getValues().size();
        // Replaces %1, %2, and so on in order, stopping at the first number that is missing. A
        // placeholder with no matching value is dropped with nothing put in its place. For
        // example, "in %1 to %2" with values 5 and 9 gives "in 5 to 9".
        do
        {
            sParam = "%" + (nthParam + 1);
            nIndex = format.indexOf(sParam);
            if (nIndex >= 0)
            {
                if (nIndex > 0)
                {
                    sb.append(format.substring(0, nIndex));
                }
                // Cuts the consumed text so each later search starts after the last replacement.
                format = format.substring(nIndex + sParam.length());

                if (nthParam < valueCount && m_Values != null)
                {
                    IValue theValue = getValues().get(nthParam);
                    if (type.value() == FieldDisplayNameType._formulaName)
                    {
                        sb.append(theValue.computeText());
                    }
                    else
                    {
                        sb.append(theValue.displayText(locale));
                    }
                }
            }
            ++nthParam;
        }
        while (nIndex >= 0);

        // Add any multiples
        nIndex = format.indexOf("...");
        if (nIndex >= 0)
        {
            if (nIndex > 0)
            {
                sb.append(format.substring(0, nIndex));
            }
            format = format.substring(nIndex + 3);

            for (int i = 0; i < valueCount; i++)
            {
                // comma between values
                if (i > 0)
                {
                    sb.append(", ");
                }

                if (m_Values != null)
                {
                    IValue theValue = getValues().get(i);
                    if (type.value() == FieldDisplayNameType._formulaName)
                    {
                        sb.append(theValue.computeText());
                    }
                    else
                    {
                        sb.append(theValue.displayText(locale));
                    }
                }
            }
        }
        // Appends whatever format text is left after the last placeholder, such as a closing
        // bracket or parenthesis.
        sb.append(format);

        return sb.toString();
    }

    /**
     * endElement
     *
     * @param eleName   The name of the element
     * @param objState  Accumulated state for use when creating child components
     */
    public void endElement(String eleName, Map objState)
    {
    }

    /**
     * getDisplayTextFormat
     *
     * get the display text format string
     *
     *
     * @return String
     */
    private String getDisplayTextFormat(Locale locale)
    {
        // Assumes m_Operation is not null and its value is within the array's bounds.
        String id = m_SelectionOperationTypes[m_Operation.value()];

        // an inclusive less than / greater than shows as not greater than / not less than
        if (m_Operation.value() == SelectionOperation._lessThan && m_Inclusive)
        {
            id = m_SelectionOperationTypes[SelectionOperation.notGreaterThan.value()];
        }
        else if (m_Operation.value() == SelectionOperation._greaterThan && m_Inclusive)
        {
            id = m_SelectionOperationTypes[SelectionOperation.notLessThan.value()];
        }

        return SDKResourceManager.getString(id, locale);
    }

    /**
     * getFormulaFormat
     *
     * get the formula string
     *
     * @return String
     */
    private String getFormulaFormat()
    {
        if (m_Operation == null)
            return "";

        // Operations 11 and 12 (the N-range forms) and any unknown value have no formula and
        // return "", which makes displayText return "" as well.
        switch (m_Operation.value()) // values follow the order of m_SelectionOperationTypes
        {
        case SelectionOperation._anyValue:
            return "true";
        case SelectionOperation._equal:
            return "%f = %1";
        case SelectionOperation._notEqual:
            return "%f <> %1";
        case SelectionOperation._lessThan:
            // An inclusive less-than gives <=, the same formula as operation 5; case 4 likewise
            // gives >=, the same as operation 6.
            if (m_Inclusive)
                return "%f <= %1";
            return "%f < %1";
        case SelectionOperation._greaterThan:
            if (m_Inclusive)
                return "%f >= %1";
            return "%f > %1";
        case SelectionOperation._notGreaterThan:
            return "%f <= %1";
        case SelectionOperation._notLessThan:
            return "%f >= %1";
        case SelectionOperation._inRange:
            return "%f in %1 to %2";
        case SelectionOperation._notInRange:
            return "not (%f in %1 to %2)";
        case SelectionOperation._oneOf:
            return "%f in [...]";
        case SelectionOperation._notOneOf:
            return "not (%f in [...])";
        case SelectionOperation._inPeriod:
            return "%f in %1";
        case SelectionOperation._notInPeriod:
            return "not (%f in %1)";
        case SelectionOperation._isTrue:
            return "%f";
        case SelectionOperation._isFalse:
            return "not (%f)";
        case SelectionOperation._like:
            return "%f like %1";
        case SelectionOperation._notLike:
            return "not (%f like %1)";
        case SelectionOperation._likeOneOf:
            return "%f like [...]";
        case SelectionOperation._notLikeOneOf:
            return "not (%f like [...])";
        case SelectionOperation._startWith:
            return "%f startswith %1";
        case SelectionOperation._notStartWith:
            return "not (%f startswith %1)";
        case SelectionOperation._startWithOneOf:
            return "%f startswith [...]";
        case SelectionOperation._notStartWithOneOf:
            return "not (%f startswith [...])";
        // The formula operation is the first value itself, with no field reference.
        case SelectionOperation._formula:
            return "%1";
        case SelectionOperation._isNull:
            return "isnull(%f)";
        case SelectionOperation._isNotNull:
            return "not isnull(%f)";
        default:
            return "";
        }
    }

    /**
     * getInclusive
     *
     * @return boolean
    */
    public boolean getInclusive()
    {
        return m_Inclusive;
    }

    /**
     * getOperation
     *
     * @return SelectionOperation
     */
    public SelectionOperation getOperation()
    {
        return m_Operation;
    }

    /**
     * getRangeField
     *
     * @return IField
     */
    public IField getRangeField()
    {
        return m_RangeField;
    }

    /**
     * getValues
     *
     * @return Values
     */
    public Values getValues()
    {
        // Creates the collection on first access, so callers never get null; this also changes the
        // item's state, which can affect later copies and saves.
        if (m_Values == null)
        {
            m_Values = new Values();
        }

        return m_Values;
    }

    /**
    * Determine if obj has content
    * This also determines whether obj calling is equal to obj passed in
    * equals() methods can calls hasContent() for every class in their tree, but
    * hasContent() has to call equals() only for classes that actually define their
    * own equals(), not their parent classes.
    *
    * @param srcFieldRangeFilterItem - object to check for content
    *
    * @return boolean    - true if it contains content
    */
    public boolean hasContent(Object srcFieldRangeFilterItem)
    {
        if( srcFieldRangeFilterItem == null )
        {
            return false;
        }

        if( !( srcFieldRangeFilterItem instanceof IFieldRangeFilterItem ) )
        {
            return false;
        }

        IFieldRangeFilterItem fieldRangeFilterItem = (IFieldRangeFilterItem) srcFieldRangeFilterItem;

        if (m_Inclusive != fieldRangeFilterItem.getInclusive())
        {
            return false;
        }

        // Operations are compared by reference, which assumes each SelectionOperation value exists
        // as a single instance.
        if (m_Operation != fieldRangeFilterItem.getOperation())
        {
            return false;
        }

        if( !CloneUtil.hasContent( m_RangeField, fieldRangeFilterItem.getRangeField() ) )
        {
            return false;
        }

        // getValues is used on both sides, so an item that never had values matches one whose
        // Values is empty.
        if( !CloneUtil.hasContent( this.getValues(), fieldRangeFilterItem.getValues() ) )
        {
            return false;
        }

        return true;
    }

    /**
     * readElement
     *
     * @param eleName   The name of the element
     * @param value     Value of element if it has one
     * @param atts      attributes for element
     * @param objState  Accumulated state for use when creating child components
     */
    public void readElement(String eleName, String value, Attributes atts, Map objState)
    {
        if (eleName.equals("Inclusive"))
        {
            m_Inclusive = XMLConverter.getBooleanValue(value);
        }
        else if (eleName.equals("Operation"))
        {
            // The stored enum text is converted by from_string; what it does with an unknown
            // string is decided there.
            m_Operation = SelectionOperation.from_string(value);
        }
    }

    /**
     * save
     *
     * default save of the streamer
     *
     * @param writer - streamer interface
     *
     * @throws IOException
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName( getClass().getName() );
        Properties attrs = XMLSerializationHelper.getHeaderAttributes( sTypeName );

        writer.writeStartElement( "PriteRio.FieldRangeFilterItem" ,attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement("PriteRio.FieldRangeFilterItem");
    }

    /**
     * save
     * Save with a different root tag
     *
     * @param stream - streamer interface
     * @param tag - xml tag to use
     * @throws IOException
     */
    public void save(XMLWriter stream, String tag, XMLSerializationContext ctxt) throws IOException
    {
        stream.writeStartObjectElement(tag, "2", this, ctxt);

        // save the contents
        saveContents(stream, ctxt);

        // unwind
        stream.writeEndElement(tag);
    }

    /**
     * saveContent
     *
     * save the content of the streamer
     *
     * @param writer - streamer interface
     *
     * @throws java.io.IOException
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
         writer.writeObjectElement((IXMLSerializable) m_RangeField, "RangeField", ctxt);
         writer.writeBooleanElement("Inclusive", m_Inclusive, null);
         writer.writeEnumElement("Operation", m_Operation, null);
         // m_Values is written directly rather than through getValues, so an item that never had
         // values writes null.
         writer.writeObjectElement(m_Values, "Values", ctxt);
    }

    /**
     * setInclusive
     *
     * @param inclusive new value for inclusive
     */
    public void setInclusive(boolean inclusive)
    {
        m_Inclusive = inclusive;
    }

    /**
     * setOperation
     *
     * @param operation new value for operation
     */
    public void setOperation(SelectionOperation operation)
    {
        //null operation are not allowed
        if (operation == null)
        {
            // Rejects null because the display and formula lookups index by the operation's value.
            throw new ReportSDKIllegalArgumentException("CRSDK00001910");
        }

        m_Operation = operation;
    }

    /**
     * setRangeField
     *
     * @param rangeField new value for rangeField
     */
    public void setRangeField(IField rangeField)
    {
        m_RangeField = rangeField;
    }

    /**
     * setValues
     *
     * @param values new value for values
     */
    public void setValues(Values values)
    {
        m_Values = values;
    }

    /**
     * startElement
     *
     * @param eleName   The name of the element
     * @param objState  Accumulated state for use when creating child components
     */
    public void startElement(String eleName, Map objState, Attributes atts)
    {
    }
}
