/*
 * A string-typed report field whose value is a group's name. It holds an IGroup reference and
 * builds its formula, long and short names from that group's condition field and, for date or time
 * fields, from the group's date condition. getGroup lazily supplies an empty Group, copyTo and
 * clone copy or share the group, hasContent compares it after the base field, and the XML methods
 * add a Group child element after the base field contents.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.DataDefinitionHelper;
import com.dranetor.client.helper.FieldHelper;
import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.reports.common.ThreadLocaleInformation;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class GroupNameField extends Field implements IGroupNameField
{
    /**
     * Null until set, loaded from XML or created on demand by getGroup; makeName reads it
     * directly, so a null group yields empty names.
     */
    private IGroup m_Group = null;

    /**
     * Leaves all state to the source's deep copy into this instance instead of setting the string
     * type itself.
     */
    public GroupNameField(IGroupNameField src)
    {
        src.copyTo(this, true);
    }

    /**
     * New fields are string-typed, with the default length that FieldHelper gives that type.
     */
    public GroupNameField()
    {
        FieldValueType eType = FieldValueType.stringField;
        this.setType(eType);
        this.setLength(FieldHelper.getFieldValueSize(eType));
    }

    @Override
    public Object clone(boolean deepClone)
    {
        IGroupNameField groupNameField = new GroupNameField();
        this.copyTo(groupNameField, deepClone);
        return groupNameField;
    }

    /**
     * Base field state is copied first, then the destination must be an IGroupNameField; a deep
     * copy clones the group, otherwise the reference is shared.
     */
    @Override
    public void copyTo(Object destObject, boolean deepCopy)
    {
        super.copyTo(destObject, deepCopy);
        if (!(destObject instanceof IGroupNameField))
        {
            throw new ReportSDKClassCastException("CRSDK00001931");
        }
        IGroupNameField destGroupNameField = (IGroupNameField)destObject;
        if (this.m_Group != null && deepCopy)
        {
            destGroupNameField.setGroup((IGroup)this.m_Group.clone(deepCopy));
        }
        else
        {
            destGroupNameField.setGroup(this.m_Group);
        }
    }

    /**
     * Lets the base class build the child object, then keeps it as the group when the element is
     * named Group and an object was created.
     */
    @Override
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
        Object newObj = super.createMember(eleName, attrs, ctxt, objState, bLoaded);
        if (eleName.equals("Group") && newObj != null)
        {
            this.m_Group = (IGroup)newObj;
        }
        return newObj;
    }

    /**
     * The formula form is built in the product locale, so it does not depend on the caller's
     * locale.
     */
    @Override
    public String getFormulaForm()
    {
        return this.makeName(FieldDisplayNameType.formulaName, ThreadLocaleInformation.GetProductLocale());
    }

    /**
     * Creates an empty Group on the first call so callers always get a non-null group; this
     * changes the field's state.
     */
    public IGroup getGroup()
    {
        if (this.m_Group == null)
        {
            this.m_Group = new Group();
        }
        return this.m_Group;
    }

    public FieldKind getKind()
    {
        return FieldKind.groupNameField;
    }

    @Override
    public boolean getIsPrintTime()
    {
        return true;
    }

    @Override
    public String getLongName(Locale locale)
    {
        return this.makeName(FieldDisplayNameType.longName, locale);
    }

    @Override
    public String getShortName(Locale locale)
    {
        return this.makeName(FieldDisplayNameType.shortName, locale);
    }

    /**
     * Requires base field equality and equal groups; getGroup may create empty groups on either
     * side before the comparison.
     */
    @Override
    public boolean hasContent(Object srcGroupNameField)
    {
        if (srcGroupNameField == null)
        {
            return false;
        }
        if (!(srcGroupNameField instanceof IGroupNameField))
        {
            return false;
        }
        IGroupNameField groupNameField = (IGroupNameField)srcGroupNameField;
        if (!super.hasContent(groupNameField))
        {
            return false;
        }
        if (!CloneUtil.hasContent((Object)this.getGroup(), (Object)groupNameField.getGroup()))
        {
            return false;
        }
        return true;
    }

    /**
     * The formula name is the literal GroupName, then " (", the condition field's formula name,
     * then for date types with date options ", \"" plus the date condition formula and a closing
     * quote, then ")". Other name types use the localized Str_GroupName text with the display name
     * in parentheses. With display name D and option O, the formula form is GroupName (D, "O").
     */
    private String makeName(FieldDisplayNameType displayNameType, Locale locale)
    {
        if (this.m_Group == null)
        {
            return "";
        }
        IField conditionField = this.m_Group.getConditionField();
        if (conditionField == null)
        {
            return "";
        }
        String displayName = conditionField.getDisplayName(displayNameType, locale);
        String LB = " (";
        String LQ = ", \"";
        char RQ = '\"';
        char RB = ')';
        StringBuilder sb = new StringBuilder();
        if (displayNameType.equals(FieldDisplayNameType.formulaName))
        {
            sb.append("GroupName");
            sb.append(" (");
            sb.append(displayName);
            FieldValueType valueType = conditionField.getType();
            String optionName = this.makeOptionName(valueType);
            if (optionName != null && optionName.length() > 0)
            {
                sb.append(", \"");
                sb.append(optionName);
                sb.append('\"');
            }
            sb.append(')');
        }
        else
        {
            String groupName = SDKResourceManager.getString("Str_GroupName", locale);
            sb.append(groupName);
            sb.append(" (");
            sb.append(displayName);
            sb.append(')');
        }
        return sb.toString();
    }

    /**
     * Only date, time and date-time fields yield an option name, and only when the group's options
     * are date options; every other case returns null, so makeName adds no option part.
     */
    private String makeOptionName(FieldValueType valueType)
    {
        switch (valueType.value())
        {
            case FieldValueType._dateField: 
            case FieldValueType._timeField: 
            case FieldValueType._dateTimeField: 
            {
                IGroupOptions groupOpt = this.m_Group.getOptions();
                if (!(groupOpt instanceof IDateGroupOptions)) break;
                IDateGroupOptions dateOpt = (IDateGroupOptions)groupOpt;
                DateCondition dateCondition = dateOpt.getDateCondition();
                return DataDefinitionHelper.getDateConditionFormula(dateCondition);
            }
        }
        return null;
    }

    @Override
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        super.readElement(eleName, sVal, attrs, objState);
    }

    @Override
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement("PriteRio.GroupNameField", attrs);
        this.saveContents(writer, ctxt);
        writer.writeEndElement("PriteRio.GroupNameField");
    }

    @Override
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        this.saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    /**
     * The Group element is written after all base field elements, matching how createMember picks
     * up the Group element on load.
     */
    @Override
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        super.saveContents(writer, ctxt);
        writer.writeObjectElement(this.m_Group, "Group", ctxt);
    }

    public void setGroup(IGroup group)
    {
        this.m_Group = group;
    }

    /**
     * Formatting follows the group's condition field type when there is one and falls back to this
     * field's own type otherwise; getGroup may create the group.
     */
    @Override
    public FieldValueType getValueTypeForFormatOption()
    {
        IGroup group = this.getGroup();
        if (group.getConditionField() != null)
        {
            return group.getConditionField().getType();
        }
        return this.getType();
    }
}
