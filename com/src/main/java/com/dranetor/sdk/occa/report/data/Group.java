/*
 * Models one report grouping: a condition field, group options, an identifier, a position index
 * and an ordered list of sorts. The sort list is kept as zero or more summary sorts followed by a
 * trailing sort on a non-summary field, normally the condition field. getSorts and getSort lazily
 * append that trailing sort, and isValidSort, used by addSort, both setSort overloads and
 * setSorts, rejects placements that would break the order. copyTo, clone and the copy constructor
 * duplicate this state shallowly or deeply, hasContent compares it, and createMember, readElement
 * and the save methods move it to and from XML.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.FieldHelper;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.AncestorLink;
import com.dranetor.sdk.occa.report.lib.IAncestorCopyTo;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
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

public class Group implements IGroup, IClone, IXMLSerializable, IAncestorCopyTo
{
    /**
     * Position of this group among the report's groups; -1 until assigned, and while it is
     * negative isValidSort skips the check that a summary sort field belongs to this same group.
     */
    private int m_GroupIndex;
    /**
     * Defaults to an empty string; setConditionField fills it from the condition field's name only
     * while it is still null or empty.
     */
    private String m_Identifier;
    /**
     * Ordered sorts: summary sorts first, then a trailing sort on a non-summary field; isValidSort
     * enforces this order on insertion.
     */
    private Sorts m_Sorts;
    private IField m_ConditionField;
    /**
     * Stays null until set, loaded from XML, or created by setConditionField.
     */
    private IGroupOptions m_Options;

    /**
     * Copy constructor: starts from the same defaults as the no-argument constructor, then has the
     * source deep-copy itself into this instance.
     */
    public Group(IGroup src)
    {
        this.m_ConditionField = null;
        this.m_Options = null;
        this.m_Sorts = new Sorts();
        this.m_GroupIndex = -1;
        this.m_Identifier = "";
        src.copyTo(this, true);
    }

    public Group()
    {
        this.m_ConditionField = null;
        this.m_Options = null;
        this.m_Sorts = new Sorts();
        this.m_GroupIndex = -1;
        this.m_Identifier = "";
    }

    /**
     * Builds a fresh empty Group and fills it through copyTo, so clone follows the same shallow
     * and deep rules as copyTo.
     */
    public Object clone(boolean deepClone)
    {
        IGroup group = (IGroup)new Group();
        this.copyTo((Object)group, deepClone);
        return group;
    }

    public void copyTo(Object destObject, boolean deepCopy)
    {
        this.copyTo(destObject, deepCopy, null);
    }

    /**
     * Copies every part of this group onto another IGroup; with deepCopy the options, sorts and
     * condition field are duplicated, otherwise the destination shares the same objects. The
     * AncestorLink argument is not read here.
     */
    public void copyTo(Object destObject, boolean deepCopy, AncestorLink groupAncestor)
    {
        if (destObject == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001354");
        }
        if (!(destObject instanceof IGroup))
        {
            throw new ReportSDKClassCastException("CRSDK00001924");
        }

        IGroup destGroup = (IGroup)destObject;
        // A deep copy reuses the destination's existing options object when CloneUtil allows
        // copying into it, otherwise it replaces that object with a clone; null options or a
        // shallow copy just assign the reference.
        if (this.m_Options != null && deepCopy)
        {
            if (CloneUtil.canCopyTo(this.m_Options, destGroup.getOptions()))
            {
                this.m_Options.copyTo((Object)destGroup.getOptions(), deepCopy);
            }
            else
            {
                destGroup.setOptions((IGroupOptions)this.m_Options.clone(deepCopy));
            }
        }
        else
        {
            destGroup.setOptions(this.m_Options);
        }
        // The group index is set before the sorts are added because addSort runs isValidSort on
        // the destination, and that check compares a summary field's group index against the
        // destination's index.
        if (destGroup instanceof Group)
        {
            ((Group)destGroup).setGroupIndex(this.m_GroupIndex);
        }
        int i = 0;
        // getSorts on either side may first append a condition-field sort when none exists; the
        // destination list is then cleared and rebuilt in source order, with each entry going
        // through addSort's validation.
        int nSorts = this.getSorts().size();
        Sorts destSorts = destGroup.getSorts();
        destSorts.clear();
        for (i = 0; i < nSorts; i++)
        {
            ISort sort = this.m_Sorts.getSort(i);
            if (sort != null && deepCopy)
            {
                // Top N sorts are copied into a new TopNSort with this group passed as the
                // ancestor, rather than going through clone.
                if (sort instanceof TopNSort)
                {
                    TopNSort newSort = new TopNSort();
                    ((TopNSort)sort).copyTo((Object)newSort, deepCopy, this);
                    destGroup.addSort(i, (ISort)newSort);
                    continue;
                }
                destGroup.addSort(i, (ISort)sort.clone(deepCopy));
                continue;
            }
            destGroup.addSort(i, sort);
        }
        // Set after the sorts, so setConditionField on the destination retargets its trailing
        // non-summary sort to the copied field and may create default options if the destination
        // has none.
        if (this.m_ConditionField != null && deepCopy)
        {
            destGroup.setConditionField((IField)this.m_ConditionField.clone(deepCopy));
        }
        else
        {
            destGroup.setConditionField(this.m_ConditionField);
        }
        destGroup.setGroupIdentifier(this.getGroupIdentifier());
    }

    /**
     * XML loading callback: the factory builds the child object for each element, and the object
     * is stored according to the element name. ConditionField and Options are kept only when an
     * object was created, while Sorts is assigned as returned. The object is returned so the
     * serializer can fill it.
     */
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map<Object, Object> objState, boolean[] bLoaded)
    {
        Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
        if (eleName.equals("ConditionField"))
        {
            if (newObj != null)
            {
                this.m_ConditionField = (IField)newObj;
            }
        }
        else if (eleName.equals("Options"))
        {
            if (newObj != null)
            {
                this.m_Options = (IGroupOptions)newObj;
            }
        }
        else if (eleName.equals("Sorts"))
        {
            this.m_Sorts = (Sorts)newObj;
        }
        return newObj;
    }

    public void endElement(String eleName, Map<Object, Object> objState)
    {
    }

    public IField getConditionField()
    {
        return this.m_ConditionField;
    }

    /**
     * Returns the first sort, which is a summary sort when any exist and otherwise the trailing
     * condition-field sort; an empty list first gets that sort so that index 0 exists.
     */
    public ISort getSort()
    {
        if (this.m_Sorts.size() == 0)
        {
            this.buildConditionFieldSort();
        }
        return this.m_Sorts.getSort(0);
    }

    /**
     * Finds the sort whose field has the same formula form as the condition field; it goes through
     * getSorts, so it may build that sort first.
     */
    public ISort getConditionFieldSort()
    {
        return this.getSortBySortFieldName(this.getConditionField().getFormulaForm());
    }

    /**
     * Appends a plain Sort on the current condition field; because it goes at the end, it becomes
     * the trailing non-summary sort.
     */
    private void buildConditionFieldSort()
    {
        ISort sort = (ISort)new Sort();
        sort.setSortField(this.getConditionField());
        this.m_Sorts.add(sort);
    }

    public IGroupOptions getOptions()
    {
        return this.m_Options;
    }

    public int getGroupIndex()
    {
        return this.m_GroupIndex;
    }

    public void setGroupIndex(int index)
    {
        this.m_GroupIndex = index;
    }

    /**
     * Structural equality: options and condition field are compared via CloneUtil, then the sort
     * count, then each sort pair by position (Top N sorts also compare their control object name),
     * then the group index and the identifier. A null or non-IGroup argument gives false, and
     * calling getSorts may first append a condition-field sort to this group.
     */
    public boolean hasContent(Object srcGroup)
    {
        int nSorts = 0;
        int i = 0;
        if (srcGroup == null)
        {
            return false;
        }
        if (!(srcGroup instanceof IGroup))
        {
            return false;
        }
        IGroup group = (IGroup)srcGroup;
        if (!CloneUtil.hasContent(this.m_Options, group.getOptions()))
        {
            return false;
        }
        if (!CloneUtil.hasContent((Object)this.m_ConditionField, (Object)group.getConditionField()))
        {
            return false;
        }
        nSorts = this.getSorts().size();
        Sorts srcSorts = group.getSorts();
        int nSrcSorts = srcSorts.size();
        if (nSorts != nSrcSorts)
        {
            return false;
        }
        for (i = 0; i < nSorts; ++i)
        {
            ISort sort = this.m_Sorts.getSort(i);
            ISort srcSort = srcSorts.getSort(i);
            if (sort != null && sort instanceof TopNSort)
            {
                boolean bCheckIControlObjName = true;
                if (((TopNSort)sort).hasContent(srcSort, bCheckIControlObjName)) continue;
                return false;
            }
            if (CloneUtil.hasContent((Object)sort, (Object)srcSort)) continue;
            return false;
        }
        if (this.m_GroupIndex != group.getGroupIndex())
        {
            return false;
        }
        if (!this.m_Identifier.equals(group.getGroupIdentifier()))
        {
            return false;
        }
        return true;
    }

    /**
     * Reads scalar XML elements: GroupIndex is parsed as an int and GroupIdentifier is taken
     * verbatim; other element names are ignored.
     */
    public void readElement(String eleName, String sVal, Attributes attrs, Map<Object, Object> objState)
    {
        if (eleName.equals("GroupIndex"))
        {
            this.m_GroupIndex = XMLConverter.getInt(sVal);
        }
        else if (eleName.equals("GroupIdentifier"))
        {
            this.m_Identifier = sVal;
        }
    }

    /**
     * Writes a standalone element with type header attributes; the tagged overload below writes
     * the same contents under a tag chosen by the caller.
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement("PriteRio.Group", attrs);
        this.saveContents(writer, ctxt);
        writer.writeEndElement("PriteRio.Group");
    }

    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeStartObjectElement(sTag, "2", (IXMLSerializable)this, ctxt);
        this.saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    /**
     * Writes the elements in the order ConditionField, GroupIdentifier, Sorts, Options,
     * GroupIndex. Sorts are omitted for legacy output, and m_Sorts is written as stored, without
     * the lazy condition-field sort that getSorts would add.
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeObjectElement((IXMLSerializable)this.m_ConditionField, "ConditionField", ctxt);
        writer.writeTextElement("GroupIdentifier", this.m_Identifier, null);
        if (!writer.isSaveAsLegacyCR())
        {
            writer.writeObjectElement((IXMLSerializable)this.m_Sorts, "Sorts", ctxt);
        }
        writer.writeObjectElement((IXMLSerializable)this.m_Options, "Options", ctxt);
        writer.writeIntElement("GroupIndex", this.m_GroupIndex, null);
    }

    /**
     * Besides storing the field, this creates default options when none exist, retargets the
     * trailing sort and may set the identifier.
     */
    public void setConditionField(IField conditionField)
    {
        this.m_ConditionField = conditionField;
        if (this.m_ConditionField != null && this.m_Options == null)
        {
            FieldValueType type = this.m_ConditionField.getType();
            // Date and time types get date options; a pure time field starts grouped by hour,
            // while other date types keep the DateGroupOptions defaults.
            if (FieldHelper.isDateTimeType(type))
            {
                this.m_Options = new DateGroupOptions();
                if (type.value() == FieldValueType._timeField)
                {
                    DateGroupOptions dgOptions = (DateGroupOptions)this.m_Options;
                    dgOptions.setDateCondition(DateCondition.hour);
                }
            }
            else
            {
                this.m_Options = new GroupOptions();
            }
        }
        // getSorts may build the trailing sort on the new field; otherwise the last sort is
        // pointed at the new field unless it sorts on a summary field. With sorts [sum A, Date],
        // setting Region gives [sum A, Region].
        Sorts sorts = this.getSorts();
        ISort conditionFieldSort = sorts.getSort(sorts.size() - 1);
        if (conditionFieldSort != null && !(conditionFieldSort.getSortField() instanceof ISummaryFieldBase))
        {
            conditionFieldSort.setSortField(conditionField);
        }
        if (this.m_Identifier == null || this.m_Identifier.length() == 0)
        {
            if (conditionField != null)
            {
                this.setGroupIdentifier(conditionField.getName());
            }
        }
    }

    /**
     * Replaces the primary sort. A null argument or an empty list resets the list to a single sort
     * on the condition field, and null stops there.
     */
    public void setSort(ISort sort)
    {
        if (sort == null || this.m_Sorts.size() == 0)
        {
            this.m_Sorts.clear();
            ISort newSort = new Sort();
            newSort.setSortField(this.m_ConditionField);
            this.m_Sorts.add(newSort);
            if (sort == null)
            {
                return;
            }
        }
        // A non-summary sort replaces the whole list and drops every summary sort. A summary sort
        // is inserted in front when only the trailing sort exists; otherwise it replaces index 0
        // after validation, and an invalid one raises an illegal-argument exception.
        if (!(sort.getSortField() instanceof ISummaryFieldBase))
        {
            this.m_Sorts.clear();
            this.m_Sorts.add(sort);
        }
        else
        {
            if (this.m_Sorts.size() == 1)
            {
                this.addSort(0, sort);
                return;
            }
            if (this.isValidSort(sort, 0, false))
            {
                assert (this.m_Sorts.size() > 0);
                this.m_Sorts.remove(0);
                this.m_Sorts.add(0, sort);
            }
            else
            {
                throw new ReportSDKIllegalArgumentException("CRSDK00001925");
            }
        }
    }

    public void setOptions(IGroupOptions options)
    {
        this.m_Options = options;
    }

    public void startElement(String eleName, Map<Object, Object> objState, Attributes attrs)
    {
    }

    public String getGroupIdentifier()
    {
        return this.m_Identifier;
    }

    public void setGroupIdentifier(String newIdentifier)
    {
        this.m_Identifier = newIdentifier;
    }

    /**
     * Ensures a non-summary sort exists by appending one on the condition field when the list is
     * empty or every entry is a summary sort.
     */
    public Sorts getSorts()
    {
        if (!this.hasConditionFieldSort())
        {
            this.buildConditionFieldSort();
        }
        return this.m_Sorts;
    }

    /**
     * True as soon as any sort's field is not a summary field; an empty list gives false.
     */
    private boolean hasConditionFieldSort()
    {
        for (ISort sort : this.m_Sorts)
        {
            if (sort.getSortField() instanceof ISummaryFieldBase) continue;
            return true;
        }
        return false;
    }

    /**
     * True when the list exists and holds at least one sort; unlike getSorts, it never builds the
     * condition-field sort.
     */
    boolean isPrimarySortSet()
    {
        if (this.m_Sorts == null)
        {
            return false;
        }
        if (this.m_Sorts.size() == 0)
        {
            return false;
        }
        return true;
    }

    /**
     * Each incoming sort is validated in order against a fresh list, so the sort at index i must
     * be legal after the first i sorts; any failure raises an illegal-argument exception. The
     * caller's collection then becomes the stored list and gets a condition-field sort appended if
     * it has none. Null or empty input leaves an empty list.
     */
    public void setSorts(Sorts newSorts)
    {
        this.m_Sorts = new Sorts();
        if (newSorts == null || newSorts.size() <= 0) return;
        int nSorts = newSorts.size();
        for (int i = 0; i < nSorts; ++i)
        {
            ISort newSort = newSorts.getSort(i);
            if (!this.isValidSort(newSort, i, true))
            {
                throw new ReportSDKIllegalArgumentException("CRSDK00001926");
            }
            this.m_Sorts.add(newSort);
        }
        this.m_Sorts = newSorts;
        if (this.hasConditionFieldSort()) return;
        this.buildConditionFieldSort();
    }

    /**
     * Inserts at index, where an index equal to the size appends; it rejects null, an out-of-range
     * index, or any placement that isValidSort refuses.
     */
    public void addSort(int index, ISort newSort)
    {
        if (newSort == null || index < 0 || index > this.m_Sorts.size() || !this.isValidSort(newSort, index, true))
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001927");
        }
        this.m_Sorts.add(index, newSort);
    }

    /**
     * Replaces an entry by removing the old one and inserting the new one through addSort, so
     * validation runs against the list without the old sort.
     */
    public void setSort(int index, ISort newSort)
    {
        if (newSort == null || index < 0 || index >= this.m_Sorts.size())
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001928");
        }
        this.m_Sorts.remove(index);
        this.addSort(index, newSort);
    }

    /**
     * Matches on formula form. A summary field bound to a group must also have the same group
     * index; an unbound or non-summary field returns the first formula match. Returns -1 when
     * nothing matches.
     */
    public int getSortIndexBySortField(IField sortField)
    {
        int nSorts = this.m_Sorts.size();
        for (int i = 0; i < nSorts; ++i)
        {
            ISort sort = this.m_Sorts.getSort(i);
            if (!sort.getSortField().getFormulaForm().equals(sortField.getFormulaForm())) continue;
            if (!(sortField instanceof ISummaryField) || ((ISummaryField)sortField).getGroup() == null)
            {
                return i;
            }
            if (((ISummaryField)sortField).getGroup().getGroupIndex() != this.m_GroupIndex) continue;
            return i;
        }
        return -1;
    }

    /**
     * The upper bound excludes the last entry, so the trailing condition-field sort can never be
     * removed here; with three sorts, only indexes 0 and 1 are accepted.
     */
    public void removeSummarySortAt(int index)
    {
        if (index < 0 || index >= this.m_Sorts.size() - 1)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001929");
        }
        this.m_Sorts.remove(index);
    }

    /**
     * Looks the sort up by its field rather than by identity, then removes it under the same range
     * rule.
     */
    public void removeSummarySort(ISort summarySort)
    {
        int sortIndex = this.getSortIndexBySortField(summarySort.getSortField());
        if (sortIndex < 0)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001930");
        }
        this.removeSummarySortAt(sortIndex);
    }

    /**
     * Returns the first sort whose field formula form equals the name, or null; getSorts may
     * append the condition-field sort first.
     */
    public ISort getSortBySortFieldName(String sortFieldName)
    {
        for (ISort sort : this.getSorts())
        {
            if (!sort.getSortField().getFormulaForm().equals(sortFieldName)) continue;
            return sort;
        }
        return null;
    }

    /**
     * Checks a proposed insert (bAdd) or replacement at index: inserts may use 0 to size,
     * replacements 0 to size-1.
     */
    public boolean isValidSort(ISort newSort, int index, boolean bAdd)
    {
        int nSorts = this.m_Sorts.size();
        if (index < 0 || bAdd && index > nSorts || !bAdd && index > nSorts - 1)
        {
            return false;
        }
        IField sortField = newSort.getSortField();
        // A field that is already present is refused when it is a summary field, or when neither
        // the existing nor the new sort is Top N: inserts fail, and replacements are allowed only
        // at the index the field already occupies.
        if (this.getSortIndexBySortField(sortField) >= 0)
        {
            if (sortField instanceof ISummaryFieldBase || !(this.getSortBySortFieldName(sortField.getFormulaForm()) instanceof ITopNSort) && !(newSort instanceof ITopNSort))
            {
                if (bAdd)
                {
                    return false;
                }
                if (this.getSortIndexBySortField(sortField) != index)
                {
                    return false;
                }
            }
        }
        // Summary sorts must belong to this group when both the group index and the field's group
        // are known, and they must stay ahead of the trailing non-summary sort. With [sum A,
        // Date], adding sum B at index 2 fails because the last sort is not a summary sort, while
        // index 1 passes this check.
        if (sortField instanceof ISummaryFieldBase)
        {
            if (sortField instanceof ISummaryField && this.m_GroupIndex >= 0 && ((ISummaryField)sortField).getGroup() != null && ((ISummaryField)sortField).getGroup().getGroupIndex() != this.m_GroupIndex)
            {
                return false;
            }
            if (nSorts > 0)
            {
                ISort firstSort = this.m_Sorts.getSort(0);
                // When the first sort is already a summary sort, a new summary sort needs a plain
                // ascending or descending direction.
                SortDirection direction = newSort.getDirection();
                if (firstSort.getSortField() instanceof ISummaryFieldBase && direction != SortDirection.ascendingOrder && direction != SortDirection.descendingOrder)
                {
                    return false;
                }
                ISort lastSort = this.m_Sorts.getSort(nSorts - 1);
                if (!(lastSort.getSortField() instanceof ISummaryFieldBase))
                {
                    if (bAdd && index == nSorts)
                    {
                        return false;
                    }
                    if (!bAdd && index == nSorts - 1)
                    {
                        return false;
                    }
                }
            }
            // Percentage Top or Bottom N needs a sum, count or distinct count, or a delegated
            // summary of a numeric field.
            if (sortField instanceof ISummaryField && (newSort.getDirection() == SortDirection.topNPercentage || newSort.getDirection() == SortDirection.bottomNPercentage))
            {
                SummaryOperation sumOperation = ((ISummaryField)sortField).getOperation();
                if (sumOperation == SummaryOperation.delegated)
                {
                    IField summarizedField = ((ISummaryField)sortField).getSummarizedField();
                    if (summarizedField == null || !FieldHelper.isNumericType(summarizedField.getType()))
                    {
                        return false;
                    }
                }
                else if (sumOperation != SummaryOperation.sum && sumOperation != SummaryOperation.distinctCount && sumOperation != SummaryOperation.count)
                {
                    return false;
                }
            }
        }
        else if (bAdd && index != this.m_Sorts.size() || !bAdd && index != this.m_Sorts.size() - 1)
        {
            // Reached for a non-summary sort that is not the last entry: it must sit at index size
            // for an insert or size-1 for a replacement.
            return false;
        }
        return true;
    }

    /**
     * Keeps only the last sort, read through getSorts so that it exists, and discards every
     * summary sort ahead of it.
     */
    public void cleanSummarySorts()
    {
        Sorts sorts = this.getSorts();
        ISort conditionFieldSort = sorts.get(sorts.size() - 1);
        this.m_Sorts.clear();
        this.m_Sorts.add(conditionFieldSort);
    }

    /**
     * Index of the first interactive sort in getSorts order, or -1 if there is none.
     */
    public int getPrimaryInteractiveSortIndex()
    {
        int i = 0;
        Sorts sorts = this.getSorts();
        int nSorts = sorts.size();
        for (i = 0; i < nSorts; ++i)
        {
            ISort sort = sorts.getSort(i);
            if (!sort.isInteractive()) continue;
            return i;
        }
        return -1;
    }
}
