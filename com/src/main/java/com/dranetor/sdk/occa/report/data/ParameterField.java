/*
 * Models a report parameter as a field that also carries prompting data: current and default
 * values, range kind and limits, prompting options, list-of-values data and a bit set of usage
 * flags. Three paths work on the same state: copyTo, clone and hasContent copy and compare it;
 * saveContents, readElement and createMember move it through XML; and enumerateMembers lets a
 * visitor replace the value collections. Each path first calls the Field base class and then
 * handles the parameter's own members. Several collections are created lazily by their getters, so
 * the fields can still be null when copied or saved.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.ControllableMixin;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.IControllable;
import com.dranetor.sdk.occa.report.lib.IMemberVisitor;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.sdk.occa.report.lib.Strings;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;
import com.torvevia.lov.ILOVInfo;
import com.torvevia.prompting.objectmodel.common.ILOVNetwork;
import com.torvevia.prompting.objectmodel.common.PromptValueType;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.xml.sax.Attributes;

/**
 * A parameter field of a report, with its current and default values and its prompting options.
 * Its formula form is {?name}.
 */
public class ParameterField extends Field implements IParameterField, IParameter, IControllable, IClone
{
    private String m_ReportName = null;
    private String m_Id = null;
    /**
     * Kept as a UUID; saved as its text form and parsed back with UUID.fromString in readElement.
     */
    private UUID m_PromptUUID = null;
    private ILOVNetwork m_LOVNetwork = null;
    private ILOVInfo m_LOVInfo = null;
    private boolean m_Hidden = false;
    private boolean m_IsAutoCreated = false;
    /**
     * Any type other than reportParameter makes getIsDataFoundationParameter return true.
     */
    private ParameterFieldType m_ParameterType = ParameterFieldType.reportParameter;
    /**
     * A bit set of ParameterFieldUsage flags; 0 means no flag is set, so a new parameter is
     * neither interactive, data-fetching nor linked. Single bits are tested with & and changed
     * with | and &~.
     */
    private int m_Usage = 0;
    private ParameterValueRangeKind m_ValueRangeKind = ParameterValueRangeKind.discrete;
    /**
     * Null until a getter, a setter or XML loading fills it; copyTo and saveContents read the
     * field directly and pass the null on.
     */
    private Values m_CurrentValues = null;
    private Values m_DefaultValues = null;
    private IParameterFieldDiscreteValue m_MinimumValue = null;
    private IParameterFieldDiscreteValue m_MaximumValue = null;
    private boolean m_AllowNullValue = false;
    private boolean m_AllowMultiValue = false;
    /**
     * The only allow flag that starts out true.
     */
    private boolean m_AllowCustomCurrentValues = true;
    private boolean m_IsOptionalPrompt = false;
    private IField m_BrowseField = null;
    private String m_EditMask = null;
    private Strings m_PrerequisiteNames = null;
    private ParameterSortOrder m_SortOrder = ParameterSortOrder.noSort;
    private ParameterSortMethod m_SortMethod = ParameterSortMethod.basedOnValue;
    private ParameterDefaultValueDisplayType m_DisplayType = ParameterDefaultValueDisplayType.displayDescriptionAndValue;

    /**
     * Created once per instance and bound to this object; copyTo leaves it alone, so each copy
     * keeps its own.
     */
    private final ControllableMixin m_ControllableMixin = new ControllableMixin(this);

    private static final String XML_TAG = "PriteRio.ParameterField";

    public ParameterField()
    {
    }

    /**
     * Deep-copies src, so the new field shares no values with it; the field initializers run first
     * and are then overwritten. A null src throws NullPointerException.
     */
    public ParameterField(IParameterField src)
    {
        src.copyTo(this, true);
    }

    public FieldKind getKind()
    {
        return FieldKind.parameterField;
    }

    public String getFormulaForm()
    {
        // Example: a parameter whose short name is Region gives {?Region}.
        return "{?" + getShortName(null) + "}";
    }

    public String getReportName()
    {
        return m_ReportName;
    }

    public void setReportName(String reportName)
    {
        m_ReportName = reportName;
    }

    public String getId()
    {
        return m_Id;
    }

    public void setId(String id)
    {
        m_Id = id;
    }

    /**
     * The prompting value type that matches the field's value type, or null for a type that has
     * none (such as unknownField).
     */
    public PromptValueType getValueType()
    {
        try
        {
            // The conversion throws for types it cannot map; that is turned into null here, so
            // callers check for null instead of catching.
            return DynamicLOVFactory.convertToPromptValueType(getType());
        }
        catch (ReportSDKIllegalArgumentException e)
        {
            return null;
        }
    }

    /**
     * Sets the field's value type to the one that matches the prompting value type.
     */
    public void setValueType(PromptValueType valueType)
    {
        // Each of the seven prompting types maps to one field type; any other value, null
        // included, throws before setType is called, so the field type stays as it was.
        if (valueType == PromptValueType.number)
            setType(FieldValueType.numberField);
        else if (valueType == PromptValueType.currency)
            setType(FieldValueType.currencyField);
        else if (valueType == PromptValueType.bool)
            setType(FieldValueType.booleanField);
        else if (valueType == PromptValueType.date)
            setType(FieldValueType.dateField);
        else if (valueType == PromptValueType.time)
            setType(FieldValueType.timeField);
        else if (valueType == PromptValueType.dateTime)
            setType(FieldValueType.dateTimeField);
        else if (valueType == PromptValueType.string)
            setType(FieldValueType.stringField);
        else
            throw new ReportSDKIllegalArgumentException("CRSDK00002651");
    }

    public ILOVNetwork getLOVNetwork()
    {
        return m_LOVNetwork;
    }

    public void setLOVNetwork(ILOVNetwork network)
    {
        m_LOVNetwork = network;
    }

    public UUID getPromptUUID()
    {
        return m_PromptUUID;
    }

    public void setPromptUUID(UUID uuid)
    {
        m_PromptUUID = uuid;
    }

    /**
     * Interactive means editable on the viewer's parameter panel ({@link ParameterFieldUsage#editableOnPanel}).
     */
    public boolean isInteractive()
    {
        // Only the panel bit is tested; other usage bits do not change the result.
        return (m_Usage & ParameterFieldUsage._editableOnPanel) != 0;
    }

    public void setInteractive(boolean interactive)
    {
        // Sets or clears just the panel bit and leaves the rest of m_Usage as it was; for example,
        // a data-fetching parameter stays data-fetching after setInteractive(false).
        if (interactive)
            m_Usage |= ParameterFieldUsage._editableOnPanel;
        else
            m_Usage &= ~ParameterFieldUsage._editableOnPanel;
    }

    public boolean isHidden()
    {
        return m_Hidden;
    }

    public void setHidden(boolean hidden)
    {
        m_Hidden = hidden;
    }

    /** True for a parameter made by the SDK itself, such as one added for a subreport link. */
    public boolean getIsAutoCreated()
    {
        return m_IsAutoCreated;
    }

    public void setIsAutoCreated(boolean isAutoCreated)
    {
        m_IsAutoCreated = isAutoCreated;
    }

    public Values getCurrentValues()
    {
        // Lazy creation lets callers add values without a null check; hasContent calls this getter
        // too, so comparing can create an empty collection.
        if (m_CurrentValues == null)
        {
            m_CurrentValues = new Values();
        }
        return m_CurrentValues;
    }

    public void setCurrentValues(Values values)
    {
        m_CurrentValues = values;
    }

    public Values getDefaultValues()
    {
        // Same lazy rule as getCurrentValues, including being called from hasContent.
        if (m_DefaultValues == null)
        {
            m_DefaultValues = new Values();
        }
        return m_DefaultValues;
    }

    public void setDefaultValues(Values values)
    {
        m_DefaultValues = values;
    }

    public ParameterFieldType getParameterType()
    {
        return m_ParameterType;
    }

    public void setParameterType(ParameterFieldType type)
    {
        m_ParameterType = type;
    }

    public int getUsage()
    {
        return m_Usage;
    }

    public void setUsage(int usage)
    {
        // Replaces every usage bit at once, including the panel bit that setInteractive manages;
        // for example, setUsage(0) also makes the parameter non-interactive.
        m_Usage = usage;
    }

    public ParameterValueRangeKind getValueRangeKind()
    {
        return m_ValueRangeKind;
    }

    public void setValueRangeKind(ParameterValueRangeKind kind)
    {
        m_ValueRangeKind = kind;
    }

    public IParameterFieldDiscreteValue getMinimumValue()
    {
        return m_MinimumValue;
    }

    public void setMinimumValue(IParameterFieldDiscreteValue value)
    {
        m_MinimumValue = value;
    }

    public IParameterFieldDiscreteValue getMaximumValue()
    {
        return m_MaximumValue;
    }

    public void setMaximumValue(IParameterFieldDiscreteValue value)
    {
        m_MaximumValue = value;
    }

    public boolean getAllowNullValue()
    {
        return m_AllowNullValue;
    }

    public void setAllowNullValue(boolean allow)
    {
        m_AllowNullValue = allow;
    }

    public boolean getAllowMultiValue()
    {
        return m_AllowMultiValue;
    }

    public void setAllowMultiValue(boolean allow)
    {
        m_AllowMultiValue = allow;
    }

    public boolean getAllowCustomCurrentValues()
    {
        return m_AllowCustomCurrentValues;
    }

    public void setAllowCustomCurrentValues(boolean allow)
    {
        m_AllowCustomCurrentValues = allow;
    }

    public boolean getIsOptionalPrompt()
    {
        return m_IsOptionalPrompt;
    }

    public void setIsOptionalPrompt(boolean optional)
    {
        m_IsOptionalPrompt = optional;
    }

    public IField getBrowseField()
    {
        return m_BrowseField;
    }

    public void setBrowseField(IField field)
    {
        m_BrowseField = field;
    }

    public String getEditMask()
    {
        return m_EditMask;
    }

    public void setEditMask(String editMask)
    {
        m_EditMask = editMask;
    }

    public List<String> getDirectPrerequisiteParameterNames()
    {
        // Lazy like the value getters; hasContent relies on this to compare a null list as an
        // empty one.
        if (m_PrerequisiteNames == null)
        {
            m_PrerequisiteNames = new Strings();
        }
        return m_PrerequisiteNames;
    }

    /**
     * Keeps a copy of the given names; null clears them.
     */
    public void setDirectPrerequisiteParameterNames(List<String> names)
    {
        // A new list is made on every call, so later changes to the caller's list never reach this
        // field, and a null argument leaves an empty list rather than null.
        m_PrerequisiteNames = new Strings();
        if (names != null)
        {
            m_PrerequisiteNames.addAll(names);
        }
    }

    public ParameterSortOrder getDefaultValueSortOrder()
    {
        return m_SortOrder;
    }

    public void setDefaultValueSortOrder(ParameterSortOrder order)
    {
        m_SortOrder = order;
    }

    public ParameterSortMethod getDefaultValueSortMethod()
    {
        return m_SortMethod;
    }

    public void setDefaultValueSortMethod(ParameterSortMethod method)
    {
        m_SortMethod = method;
    }

    public ParameterDefaultValueDisplayType getDefaultValueDisplayType()
    {
        return m_DisplayType;
    }

    public void setDefaultValueDisplayType(ParameterDefaultValueDisplayType displayType)
    {
        m_DisplayType = displayType;
    }

    public ILOVInfo getLOVInfo()
    {
        return m_LOVInfo;
    }

    public void setLOVInfo(ILOVInfo lovInfo)
    {
        m_LOVInfo = lovInfo;
    }

    public boolean getIsDataParameter()
    {
        // Tests only the data-fetching bit of m_Usage, which is set through setUsage or XML
        // loading.
        return (m_Usage & ParameterFieldUsage._dataFetching) != 0;
    }

    public boolean getIsLinkedParameter()
    {
        // Tests only the linked bit of m_Usage; like the data-fetching bit, it comes from setUsage
        // or XML loading.
        return (m_Usage & ParameterFieldUsage._isLinked) != 0;
    }

    public boolean getIsDataFoundationParameter()
    {
        // Any parameter type other than reportParameter counts, so a newly made parameter returns
        // false.
        return m_ParameterType != ParameterFieldType.reportParameter;
    }

    // ------------------------------ IClone ------------------------------

    public Object clone(boolean deepClone)
    {
        ParameterField field = new ParameterField();
        copyTo(field, deepClone);
        return field;
    }

    /**
     * Copies every property. A deep copy gets its own values, limits, list of values and
     * prerequisite names; the browse field is always shared, since it is a field of the database.
     */
    public void copyTo(Object destObject, boolean deepCopy)
    {
        if (destObject == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00002652");
        }
        if (!(destObject instanceof IParameterField))
        {
            throw new ReportSDKClassCastException("CRSDK00002653");
        }
        // The type checks above run first, so a destination of the wrong kind throws before
        // anything is changed; then Field's properties are copied, then the parameter's own.
        super.copyTo(destObject, deepCopy);
        IParameterField dest = (IParameterField) destObject;
        dest.setReportName(m_ReportName);
        dest.setId(m_Id);
        dest.setPromptUUID(m_PromptUUID);
        dest.setHidden(m_Hidden);
        dest.setParameterType(m_ParameterType);
        dest.setUsage(m_Usage);
        dest.setValueRangeKind(m_ValueRangeKind);
        dest.setAllowNullValue(m_AllowNullValue);
        dest.setAllowMultiValue(m_AllowMultiValue);
        dest.setAllowCustomCurrentValues(m_AllowCustomCurrentValues);
        dest.setIsOptionalPrompt(m_IsOptionalPrompt);
        dest.setBrowseField(m_BrowseField);
        dest.setEditMask(m_EditMask);
        dest.setDefaultValueSortOrder(m_SortOrder);
        dest.setDefaultValueSortMethod(m_SortMethod);
        dest.setDefaultValueDisplayType(m_DisplayType);
        // The LOV network is passed by reference in both deep and shallow copies, unlike the LOV
        // info, which a deep copy clones.
        dest.setLOVNetwork(m_LOVNetwork);
        // For a ParameterField destination the setter copies into a new list, so even a shallow
        // copy gets its own names, and a null list here gives the destination an empty one.
        dest.setDirectPrerequisiteParameterNames(m_PrerequisiteNames);
        // The auto-created flag is copied only when the destination is a ParameterField; any other
        // IParameterField destination keeps its own value.
        if (dest instanceof ParameterField)
        {
            ((ParameterField) dest).setIsAutoCreated(m_IsAutoCreated);
        }
        if (deepCopy)
        {
            // Each member is cloned deeply when present; a null member stays null on the
            // destination rather than becoming an empty collection.
            dest.setCurrentValues(m_CurrentValues == null ? null : (Values) m_CurrentValues.clone(true));
            dest.setDefaultValues(m_DefaultValues == null ? null : (Values) m_DefaultValues.clone(true));
            dest.setMinimumValue(m_MinimumValue == null ? null : (IParameterFieldDiscreteValue) m_MinimumValue.clone(true));
            dest.setMaximumValue(m_MaximumValue == null ? null : (IParameterFieldDiscreteValue) m_MaximumValue.clone(true));
            dest.setLOVInfo(m_LOVInfo == null ? null : (ILOVInfo) m_LOVInfo.clone(true));
        }
        else
        {
            // A shallow copy shares these objects, so adding a current value through the copy also
            // adds it to this parameter.
            dest.setCurrentValues(m_CurrentValues);
            dest.setDefaultValues(m_DefaultValues);
            dest.setMinimumValue(m_MinimumValue);
            dest.setMaximumValue(m_MaximumValue);
            dest.setLOVInfo(m_LOVInfo);
        }
    }

    /**
     * Compares every property; the values, limits and list of values by content, and the browse
     * field by its formula form.
     */
    public boolean hasContent(Object obj)
    {
        // Field's own comparison must pass as well; an object that is not an IParameterField is
        // never equal.
        if (!(obj instanceof IParameterField) || !super.hasContent(obj))
        {
            return false;
        }
        IParameterField other = (IParameterField) obj;
        // Values and prerequisite names go through the lazy getters, so a null collection on one
        // side equals an empty one on the other. The auto-created flag and the LOV network are not
        // compared, and two different browse field objects count as equal when they give the same
        // formula form.
        return CloneUtil.equalStrings(m_ReportName, other.getReportName())
            && CloneUtil.equalStrings(m_Id, other.getId())
            && CloneUtil.equalObjects(m_PromptUUID, other.getPromptUUID())
            && m_Hidden == other.isHidden()
            && m_ParameterType == other.getParameterType()
            && m_Usage == other.getUsage()
            && m_ValueRangeKind == other.getValueRangeKind()
            && m_AllowNullValue == other.getAllowNullValue()
            && m_AllowMultiValue == other.getAllowMultiValue()
            && m_AllowCustomCurrentValues == other.getAllowCustomCurrentValues()
            && m_IsOptionalPrompt == other.getIsOptionalPrompt()
            && CloneUtil.equalStrings(m_EditMask, other.getEditMask())
            && m_SortOrder == other.getDefaultValueSortOrder()
            && m_SortMethod == other.getDefaultValueSortMethod()
            && m_DisplayType == other.getDefaultValueDisplayType()
            && getDirectPrerequisiteParameterNames().equals(other.getDirectPrerequisiteParameterNames())
            && CloneUtil.hasContent(getCurrentValues(), other.getCurrentValues())
            && CloneUtil.hasContent(getDefaultValues(), other.getDefaultValues())
            && CloneUtil.hasContent(m_MinimumValue, other.getMinimumValue())
            && CloneUtil.hasContent(m_MaximumValue, other.getMaximumValue())
            && CloneUtil.hasContent(m_LOVInfo, other.getLOVInfo())
            && (m_BrowseField == null ? other.getBrowseField() == null
                : other.getBrowseField() != null
                    && m_BrowseField.getFormulaForm().equals(other.getBrowseField().getFormulaForm()));
    }

    // ------------------------------ XML ------------------------------

    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
        // Field handles its own elements first and creates the object; this method then stores it
        // only when the element name belongs to a parameter member. A created object of the wrong
        // class makes the cast throw ClassCastException.
        Object newObj = super.createMember(eleName, attrs, ctxt, objState, bLoaded);
        if (eleName.equals("CurrentValues"))
            m_CurrentValues = (Values) newObj;
        else if (eleName.equals("DefaultValues"))
            m_DefaultValues = (Values) newObj;
        else if (eleName.equals("MinimumValue"))
            m_MinimumValue = (IParameterFieldDiscreteValue) newObj;
        else if (eleName.equals("MaximumValue"))
            m_MaximumValue = (IParameterFieldDiscreteValue) newObj;
        else if (eleName.equals("BrowseField"))
            m_BrowseField = (IField) newObj;
        else if (eleName.equals("DirectPrerequisiteParameterNames"))
            m_PrerequisiteNames = (Strings) newObj;
        else if (eleName.equals("LOVInfo"))
            m_LOVInfo = (ILOVInfo) newObj;
        else if (eleName.equals("LOVNetwork"))
            m_LOVNetwork = (ILOVNetwork) newObj;
        return newObj;
    }

    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        // Field reads its own text elements first; element names not listed here are ignored by
        // this class.
        super.readElement(eleName, sVal, attrs, objState);
        if (eleName.equals("ReportName"))
            m_ReportName = sVal;
        else if (eleName.equals("ID"))
            m_Id = sVal;
        else if (eleName.equals("PromptUUID"))
            m_PromptUUID = sVal == null || sVal.length() == 0 ? null : UUID.fromString(sVal);
        else if (eleName.equals("IsHidden"))
            m_Hidden = XMLConverter.getBooleanValue(sVal);
        else if (eleName.equals("IsAutoCreated"))
            m_IsAutoCreated = XMLConverter.getBooleanValue(sVal);
        else if (eleName.equals("ParameterType"))
            m_ParameterType = ParameterFieldType.from_string(sVal);
        else if (eleName.equals("Usage"))
            m_Usage = ParameterFieldUsage.parseUsage(sVal);
        else if (eleName.equals("ValueRangeKind"))
            m_ValueRangeKind = ParameterValueRangeKind.from_string(sVal);
        else if (eleName.equals("AllowNullValue"))
            m_AllowNullValue = XMLConverter.getBooleanValue(sVal);
        else if (eleName.equals("AllowMultiValue"))
            m_AllowMultiValue = XMLConverter.getBooleanValue(sVal);
        else if (eleName.equals("AllowCustomCurrentValues"))
            m_AllowCustomCurrentValues = XMLConverter.getBooleanValue(sVal);
        else if (eleName.equals("IsOptionalPrompt"))
            m_IsOptionalPrompt = XMLConverter.getBooleanValue(sVal);
        else if (eleName.equals("EditMask"))
            m_EditMask = sVal;
        else if (eleName.equals("DefaultValueSortOrder"))
            m_SortOrder = ParameterSortOrder.from_string(sVal);
        else if (eleName.equals("DefaultValueSortMethod"))
            m_SortMethod = ParameterSortMethod.from_string(sVal);
        else if (eleName.equals("DefaultValueDisplayType"))
            m_DisplayType = ParameterDefaultValueDisplayType.from_string(sVal);
    }

    /**
     * Standalone form: the header attributes carry the runtime class name in XML form, so a
     * subclass is saved under its own name.
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement(XML_TAG, attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement(XML_TAG);
    }

    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
    {
        // The nested form writes the caller's tag instead of XML_TAG; both forms then write the
        // same contents.
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // Field's elements come first; the element names below must match the ones readElement and
        // createMember test, or the value is dropped when read back.
        super.saveContents(writer, ctxt);
        writer.writeTextElement("ReportName", m_ReportName, null);
        writer.writeTextElement("ID", m_Id, null);
        // A null UUID is passed as null text; readElement treats both missing and empty text as
        // null.
        writer.writeTextElement("PromptUUID", m_PromptUUID == null ? null : m_PromptUUID.toString(), null);
        writer.writeBooleanElement("IsHidden", m_Hidden, null);
        writer.writeBooleanElement("IsAutoCreated", m_IsAutoCreated, null);
        // Each enumeration written here is read back in readElement with its type's from_string.
        writer.writeEnumElement("ParameterType", m_ParameterType, null);
        writer.writeTextElement("Usage", ParameterFieldUsage.parseUsage(m_Usage), null);
        writer.writeEnumElement("ValueRangeKind", m_ValueRangeKind, null);
        writer.writeBooleanElement("AllowNullValue", m_AllowNullValue, null);
        writer.writeBooleanElement("AllowMultiValue", m_AllowMultiValue, null);
        writer.writeBooleanElement("AllowCustomCurrentValues", m_AllowCustomCurrentValues, null);
        writer.writeBooleanElement("IsOptionalPrompt", m_IsOptionalPrompt, null);
        writer.writeTextElement("EditMask", m_EditMask, null);
        writer.writeEnumElement("DefaultValueSortOrder", m_SortOrder, null);
        writer.writeEnumElement("DefaultValueSortMethod", m_SortMethod, null);
        writer.writeEnumElement("DefaultValueDisplayType", m_DisplayType, null);
        // Members are written straight from the fields, not through the lazy getters, so saving
        // never creates empty collections.
        writer.writeObjectElement(m_CurrentValues, "CurrentValues", ctxt);
        writer.writeObjectElement(m_DefaultValues, "DefaultValues", ctxt);
        writer.writeObjectElement((IXMLSerializable) m_MinimumValue, "MinimumValue", ctxt);
        writer.writeObjectElement((IXMLSerializable) m_MaximumValue, "MaximumValue", ctxt);
        writer.writeObjectElement((IXMLSerializable) m_BrowseField, "BrowseField", ctxt);
        writer.writeObjectElement(m_PrerequisiteNames, "DirectPrerequisiteParameterNames", ctxt);
        writer.writeObjectElement((IXMLSerializable) m_LOVInfo, "LOVInfo", ctxt);
        writer.writeObjectElement((IXMLSerializable) m_LOVNetwork, "LOVNetwork", ctxt);
    }

    // ------------------------------ IControllable ------------------------------

    public ControllableMixin getControllableMixin()
    {
        return m_ControllableMixin;
    }

    /**
     * A parameter is handed to the controller as a whole (see Parameters).
     */
    public boolean isDirectlyControllable()
    {
        return true;
    }

    /**
     * Changes of a parameter reach the controller through Parameters, which hands the whole
     * parameter to the controller's parameter controller; nothing is left to do here.
     */
    public void doControllerModification(Object newObject)
    {
    }

    public void enumerateMembers(IMemberVisitor visitor)
    {
        // The visitor may return a different object, which then replaces the collection. Only the
        // current and default values are visited, so limits, the browse field and the LOV data are
        // not reached this way.
        m_CurrentValues = visitor.visit(m_CurrentValues, true);
        m_DefaultValues = visitor.visit(m_DefaultValues, true);
    }
}
