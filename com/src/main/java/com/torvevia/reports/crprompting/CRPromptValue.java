/*
 * Represents one discrete prompt value as a formula value with a member flag, an optional
 * description value and a list of ancestor values. The static factory reads the value's type
 * through ValueConverter, and make picks the matching subclass, whose getter casts the formula
 * value to its concrete type. The same object serves as a list-of-values row: its value column is
 * itself, and its description columns are its description, if any. XML reading and writing go
 * through ValueConverter's text form, and clone rebuilds through make so that copies keep their
 * subclass.
 */
package com.torvevia.reports.crprompting;

import com.torvevia.prompting.objectmodel.common.IPromptValue;
import com.torvevia.prompting.objectmodel.common.PromptValueList;
import com.torvevia.prompting.objectmodel.common.PromptValueType;
import com.dranetor.client.helper.CloneUtil;
import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.CrystalValueComparator;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.NumericValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.TimeValue;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.SerializationHelper;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * A discrete prompt value of the prompting engine: a formula value, an optional description, and
 * the values of the levels above it in a hierarchical list. As a list-of-values row it is its own
 * value column. Each value type has a subclass that gives its typed getter.
 */
public class CRPromptValue implements IPromptValue.IDiscrete {
    private static final String XML_VALUETYPE = "ValueType";
    private static final String XML_VALUE = "Value";
    private static final String XML_ISMEMBER = "IsMember";
    private static final String XML_DESCRIPTION = "Description";
    private static final String XML_ANCESTORS = "Ancestors";

    /**
     * Orders formula values for compareTo, with strings in natural order.
     */
    private static final Comparator<CrystalValue> VALUE_ORDER = new CrystalValueComparator(Comparator.<String>naturalOrder());

    /**
     * The default matches make's fallback, so a freshly created value reads as a string until a
     * ValueType element says otherwise.
     */
    PromptValueType valueType = PromptValueType.string;
    FormulaValue value;
    boolean isMember;
    IPromptValue.IDiscrete description;
    IPromptValue.IPromptValueList ancestors = new PromptValueList();

    public CRPromptValue() {
    }

    /**
     * @param value the value; null makes a null value
     * @param description the description, or null
     * @param ancestors the values of the levels above, or null
     * @return the discrete value of the subclass for the value's type
     */
    public static IPromptValue.IDiscrete fromDiscreteFormulaValuesAndAncestors(FormulaValue value, FormulaValue description, IPromptValue.IPromptValueList ancestors, boolean isMember) {
        // A null value gives a CRString of type string, for which isNull is true. For example, a
        // NumberValue leads to PromptValueType.number and so to a CRNumber.
        CRPromptValue promptValue = make(value == null ? PromptValueType.string : ValueConverter.getPromptValueType(value));
        promptValue.value = value;
        promptValue.isMember = isMember;
        if (description != null) {
            // The description is built by the same factory with no description or ancestors of its
            // own and the same member flag, so it nests only one level deep.
            promptValue.description = fromDiscreteFormulaValuesAndAncestors(description, null, null, isMember);
        }
        if (ancestors != null) {
            promptValue.ancestors = ancestors.copy();
        }
        return promptValue;
    }

    /**
     * Any type other than the six listed gets a CRString, but valueType still records the type
     * that was passed in.
     */
    private static CRPromptValue make(PromptValueType valueType) {
        CRPromptValue promptValue;
        if (valueType == PromptValueType.bool) {
            promptValue = new CRBoolean();
        } else if (valueType == PromptValueType.number) {
            promptValue = new CRNumber();
        } else if (valueType == PromptValueType.currency) {
            promptValue = new CRCurrency();
        } else if (valueType == PromptValueType.date) {
            promptValue = new CRDate();
        } else if (valueType == PromptValueType.time) {
            promptValue = new CRTime();
        } else if (valueType == PromptValueType.dateTime) {
            promptValue = new CRDateTime();
        } else {
            promptValue = new CRString();
        }
        promptValue.valueType = valueType;
        return promptValue;
    }

    /**
     * Each typed getter casts value to the class its type implies, so it is only meaningful when
     * isNull is false and value was made for that type. The number and currency getters both read
     * a NumericValue as a double.
     */
    public static class CRBoolean extends CRPromptValue implements IPromptValue.IBoolean {
        public boolean getBooleanValue() {
            return ((BooleanValue) value).getBoolean();
        }
    }

    public static class CRString extends CRPromptValue implements IPromptValue.IString {
        public String getStringValue() {
            return ((StringValue) value).getString();
        }
    }

    public static class CRNumber extends CRPromptValue implements IPromptValue.INumber {
        public double getNumberValue() {
            return ((NumericValue) value).getDouble();
        }
    }

    public static class CRCurrency extends CRPromptValue implements IPromptValue.ICurrency {
        public double getCurrencyValue() {
            return ((NumericValue) value).getDouble();
        }
    }

    public static class CRDate extends CRPromptValue implements IPromptValue.IDate {
        public Date getDateValue() {
            return ((DateValue) value).getJavaDate();
        }
    }

    public static class CRTime extends CRPromptValue implements IPromptValue.ITime {
        public Date getTimeValue() {
            return ((TimeValue) value).getJavaDate();
        }
    }

    public static class CRDateTime extends CRPromptValue implements IPromptValue.IDateTime {
        public Date getDateTimeValue() {
            return ((DateTimeValue) value).getJavaDate();
        }
    }

    public FormulaValue getFormulaValue() {
        return value;
    }

    public boolean isNull() {
        return value == null;
    }

    public PromptValueType getPromptValueType() {
        return valueType;
    }

    public IPromptValue getDescriptionPromptValue() {
        return description;
    }

    public boolean isMemberValue() {
        return isMember;
    }

    public List<IPromptValue.IDiscrete> getAncestors() {
        // Builds a new list on each call, so changes to it do not reach the stored ancestors.
        // Every ancestor must be discrete, or the cast throws.
        List<IPromptValue.IDiscrete> list = new ArrayList<IPromptValue.IDiscrete>();
        for (IPromptValue ancestor : ancestors) {
            list.add((IPromptValue.IDiscrete) ancestor);
        }
        return list;
    }

    /**
     * A discrete value is saved the same way alone or as a row, so this changes nothing.
     */
    public void setIsRowSerializable(boolean useSerializableData) {
    }

    public IPromptValue.IDiscrete getValueFromValueColumn() {
        return this;
    }

    public List<IPromptValue.IDiscrete> getValuesFromDescriptionColumns() {
        // Yields an empty list when there is no description, or a list of one when there is.
        return (description == null) ? Collections.<IPromptValue.IDiscrete>emptyList() : Collections.singletonList(description);
    }

    public int compareTo(IPromptValue.IDiscrete other) {
        // Orders by formula value alone, so two values with the same formula value compare as 0
        // even when their descriptions, ancestors or member flags differ and equals is false. The
        // other value must also be a CRPromptValue.
        return VALUE_ORDER.compare(value, ((CRPromptValue) other).value);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CRPromptValue)) {
            return false;
        }
        CRPromptValue other = (CRPromptValue) obj;
        // Compares type, member flag, value, description and ancestors; the CloneUtil helpers
        // allow a null value or description on either side.
        return valueType == other.valueType && isMember == other.isMember && CloneUtil.equalObjects(value, other.value)
            && CloneUtil.equalObjects(description, other.description) && ancestors.equals(other.ancestors);
    }

    @Override
    public int hashCode() {
        // Hashes only the formula value, one of the fields that equals compares, so equal values
        // have equal hashes. All null values hash to 0.
        return (value == null) ? 0 : value.hashCode();
    }

    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map<Object, Object> objState, boolean[] bLoaded) {
        // Only Description and Ancestors children are stored; any other child is created and
        // returned but not kept.
        Object newObject = ClassFactory.createObject(attrs, ctxt, bLoaded);
        if (eleName.equals(XML_DESCRIPTION)) {
            description = (IPromptValue.IDiscrete) newObject;
        } else if (eleName.equals(XML_ANCESTORS)) {
            ancestors = (IPromptValue.IPromptValueList) newObject;
        }
        return newObject;
    }

    public void endElement(String eleName, Map<Object, Object> objState) {
    }

    public void readElement(String eleName, String sVal, Attributes attrs, Map<Object, Object> objState) {
        if (eleName.equals(XML_VALUETYPE)) {
            valueType = PromptValueType.from_string(sVal);
        } else if (eleName.equals(XML_VALUE)) {
            // The text is parsed with whatever valueType holds at this moment, which is string
            // until a ValueType element has been read.
            value = ValueConverter.getNonMemberFormulaValue(valueType, sVal);
        } else if (eleName.equals(XML_ISMEMBER)) {
            isMember = XMLConverter.getBooleanValue(sVal);
        }
    }

    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        writer.writeStartElement(sTypeName, SerializationHelper.getHeaderAttributes(sTypeName));
        saveContents(writer, ctxt);
        writer.writeEndElement(sTypeName);
    }

    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    /**
     * The value type is written before the value, which is read by it.
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
        writer.writeEnumElement(XML_VALUETYPE, valueType, null);
        // A null value writes no Value element, so a value read back stays null and isNull stays
        // true.
        if (value != null) {
            writer.writeTextElement(XML_VALUE, ValueConverter.getText(value), null);
        }
        writer.writeBooleanElement(XML_ISMEMBER, isMember, null);
        if (description != null) {
            writer.writeObjectElement(description, XML_DESCRIPTION, ctxt);
        }
        writer.writeObjectElement(ancestors, XML_ANCESTORS, ctxt);
    }

    public void startElement(String eleName, Map<Object, Object> objState, Attributes attrs) {
    }

    /**
     * Formula values are immutable, so they are shared.
     */
    public Object clone(boolean deepClone) {
        // Building through make gives the copy the same subclass as this value, so its typed
        // getter still applies.
        CRPromptValue copy = make(valueType);
        copyTo(copy, deepClone);
        return copy;
    }

    public void copyTo(Object destObject, boolean deepCopy) {
        CRPromptValue dest = (CRPromptValue) destObject;
        dest.valueType = valueType;
        dest.value = value;
        dest.isMember = isMember;
        // A deep copy clones the description and copies the ancestors list; a shallow copy shares
        // both with the source. The formula value is shared in both cases.
        dest.description = (description != null && deepCopy) ? (IPromptValue.IDiscrete) description.clone(true) : description;
        dest.ancestors = deepCopy ? ancestors.copy() : ancestors;
    }

    /**
     * Content equality here is the same as equals.
     */
    public boolean hasContent(Object obj) {
        return equals(obj);
    }
}
