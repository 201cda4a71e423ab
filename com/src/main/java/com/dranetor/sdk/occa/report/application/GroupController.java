package com.dranetor.sdk.occa.report.application;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.DataDefinitionHelper;
import com.dranetor.client.helper.FieldHelper;
import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.sdk.occa.report.data.BooleanCondition;
import com.dranetor.sdk.occa.report.data.DataDefinition;
import com.dranetor.sdk.occa.report.data.DateCondition;
import com.dranetor.sdk.occa.report.data.DateGroupOptions;
import com.dranetor.sdk.occa.report.data.FieldDisplayNameType;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.FilterType;
import com.dranetor.sdk.occa.report.data.Filters;
import com.dranetor.sdk.occa.report.data.Group;
import com.dranetor.sdk.occa.report.data.GroupOptions;
import com.dranetor.sdk.occa.report.data.Groups;
import com.dranetor.sdk.occa.report.data.IBooleanGroupOptions;
import com.dranetor.sdk.occa.report.data.IDataDefinition;
import com.dranetor.sdk.occa.report.data.IDateGroupOptions;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IGroup;
import com.dranetor.sdk.occa.report.data.IGroupOptions;
import com.dranetor.sdk.occa.report.data.IHierarchicalOptions;
import com.dranetor.sdk.occa.report.data.ISort;
import com.dranetor.sdk.occa.report.data.ISummaryField;
import com.dranetor.sdk.occa.report.data.ISummaryFieldBase;
import com.dranetor.sdk.occa.report.data.ITopNSort;
import com.dranetor.sdk.occa.report.data.Sort;
import com.dranetor.sdk.occa.report.data.SortDirection;
import com.dranetor.sdk.occa.report.data.Sorts;
import com.dranetor.sdk.occa.report.data.SpecifiedGroupOptions;
import com.dranetor.sdk.occa.report.data.TopNSort;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKGroupException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.sdk.occa.report.lib.ReportSDKSortException;

import java.util.Locale;

/**
 * Adds, modifies, moves and removes groups in the report's data definition. Public methods check
 * report rights and validate their input. Package methods ending in Internal change the group list
 * directly and are reached through actions or the report definition controller.
 */
public class GroupController
{
    private DataDefController m_DataDefController=null;
    /**
     * Group indentation is measured in twips, at 1440 per inch.
     */
    private static final int TWIPS_PER_INCH = 1440;

    /**
     * This class holds no state of its own. Everything is read from the given DataDefController.
     */
    GroupController(DataDefController dataDefController)
    {
        m_DataDefController=dataDefController;
    }
    
    /**
     * Obtains the product locale which this object is working within.
     * @return The product locale.
     */
    private java.util.Locale getProductLocale()
    {
        return m_DataDefController.getProductLocale();
    }

    private java.util.Locale getPreferredViewingLocale()
    {
        return m_DataDefController.getPreferredViewingLocale();
    }

    /**
     * For external use by the report designer. Add a group to a database rowset by specifying a valid
     * IGroup. The inserted group index, following Java's conventions will be a number between 0 and
     * count-1. If the position is less that zero, then the group will be added at the end of the current list. If it is
     * greater or equal than the current count, it will be added at the end.
     * This group will go into the undo stack.
     * @param position The group index formatted per Java's convention. The first group is 0. The last group's is
     * (count-1).
     * @param group The group to be added.
     * @throws ReportSDKException thrown when the group is not added successfully.
     * @return The index of the added group. The index of 0 is the first one.
     */
    public int add(int position, IGroup group) throws ReportSDKException
    {
        m_DataDefController.checkCreateReportRight();
        // The null check comes after the rights check, so a caller without rights gets a rights
        // failure even for null input.
        if(group==null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001261", getProductLocale());
        }

        checkValidGroup(group);
        return realAddGroup(position, group);
    }

    /**
     * Brings the group's sorts into line with its condition field before validation. With no
     * sorts, one default sort on the condition field is created. Otherwise each sort is rebound to
     * this group: summary sorts by their group, other sorts by their field.
     */
    void fixGroupSort(IGroup group)
    {
        // if this field group is a member of data def groups, then make sure that any reference of summaryfield is up-to-date;
        boolean isGroupIdenticalToDataDefintionGroup=m_DataDefController.m_DataDefinition.getGroups().contains(group);

        Sorts sorts= group.getSorts();
        // The default sort takes the matching record sort's direction so group and record order
        // agree. If findSort throws, the exception is swallowed and no sort is added at all, which
        // leaves the group with an empty sort list.
        if (sorts.size()<=0)
        {
            // if there is no sort, take the direction of the matching record sort, if any.
            // Otherwise this results in a default ascending order.
            ISort sort=new Sort();
            IField sortField=group.getConditionField();
            sort.setSortField(sortField);

            try
            {
                ISort recordSort= m_DataDefController.getRecordSortController().findSort(sortField);
                if (recordSort!=null)
                {
                    sort.setDirection(recordSort.getDirection());
                }
                sorts.add(sort);
            }
            catch (ReportSDKException ignore) { }
        }
        else
        {
            // if there is a sort, ensure that all summaryfields have this group set.

            for( ISort sort : sorts )
            {
                IField sortField=sort.getSortField();
                if (sortField instanceof ISummaryField)
                {
                    ISummaryField sortSummary=(ISummaryField) sortField;
                    if (isGroupIdenticalToDataDefintionGroup)
                    {
                        // find a summary field that has the same content.
                        ISummaryField dataDefSummaryField=(ISummaryField) m_DataDefController.m_DataDefinition.getSummaryFields().findField(sortSummary.getFormulaForm(), FieldDisplayNameType.formulaName, Locale.getDefault());
                        if ( dataDefSummaryField!=null)
                        {
                            if( sortSummary.hasContent(dataDefSummaryField) )
                            {
                                // if so, replace it with it.
                                sort.setSortField(dataDefSummaryField);
                                sortSummary=dataDefSummaryField;
                            }
                        }
                    }
                    if (sortSummary.getGroup()!=group)
                    {
                        sortSummary.setGroup(group);
                    }
                }
                else
                {
                    // The comparison is by reference. A sort on an equal but distinct field object
                    // is still repointed to the group's own condition field instance.
                    if (sort.getSortField()!= group.getConditionField())
                    {
                        sort.setSortField(group.getConditionField());
                    }

                }
            }
        }
    }

    private int realAddGroup(int position, IGroup group) throws ReportSDKException
    {
        ReportDefController rptDefController= m_DataDefController.getReportDefController();

        // The sorts must be fixed before validation. With an empty list the checks would return
        // early, and summary sorts must already point at this group for the same-group check to
        // pass.
        fixGroupSort(group);

        boolean forGridCondition = false;

        checkValidGroupSorts(group, forGridCondition);

        int indexAdded=0;

        // A non-empty report definition delegates the add so that sections and charts are updated
        // together with the group. Only an empty definition runs the add action directly through
        // perform.
        if (!rptDefController.isReportDefEmpty())
        {
            // Delegate to ReportDefController to do the work when report definition is not empty.
            indexAdded=rptDefController.onDataDefAddGroup(position, group);
        }
        else
        {
            // Using AddGroupAction only for an empty report definition.
            AddGroupAction addAction=new AddGroupAction();
            addAction.setController(m_DataDefController);
            addAction.setParam(position, group);
            m_DataDefController.perform(addAction, false);
            indexAdded=addAction.getResult();
        }

        return indexAdded;
    }

    void checkValidGroupSorts(IGroup group, boolean forGridCondition) throws ReportSDKException
    {
        // The crpe engine skips every sort check, so its sorts reach the add or modify action
        // unvalidated and unrewritten.
        if (m_DataDefController.getEngineType()==ReportEngineType.crpe)
        {
            return;
        }
        Sorts sorts=group.getSorts();
        int nSorts=sorts.size();
        if (nSorts==0)
        {
            return;
        }

        for (int i=0; i<nSorts; i++)
        {
            ISort sort=sorts.getSort(i);
            IField sortField=sort.getSortField();
            SortDirection eSortDirection=sort.getDirection();

            if (!(sortField instanceof ISummaryFieldBase))
            {   // verify if the field exists in document
                IField fieldInDoc=m_DataDefController.findEqualFieldInDocument(sortField);
                // A non-summary sort passes only when it is the last sort, exists in the document
                // and matches the condition field. The valid shape is zero or more summary sorts
                // followed by exactly one sort on the condition field. A non-summary sort anywhere
                // before the end is reported as a sort order error, not as a missing field.
                if((fieldInDoc==null) || !(sortField.hasContent(group.getConditionField())) || (i < (nSorts - 1)))
                {
                    String key    = i < (nSorts - 1) ? "Error_InvalidGroupSortOrder"
                                                     : "Error_SortFieldNotFound";
                    ReportSDKSortException.throwReportSDKSortException("CRSDK00000250",
                                      -2147213300,
                                      SDKResourceManager.getString(key, getProductLocale()));

                }
            }
            else
            {
                // if this field is the last of the list,
                // or if the direction is other than group sort, then throw
                if (
                        (i == (nSorts - 1))
                        || (
                                (i > 0)
                                && (sort.getDirection() != SortDirection.ascendingOrder)
                                && (sort.getDirection() != SortDirection.descendingOrder)
                                )
                   )
                {
                    String key    = i == (nSorts - 1) ? "Error_InvalidGroupSortOrder"
                                                      : "Error_InvalidTopNSortfield";
                    ReportSDKSortException.throwReportSDKSortException("CRSDK00001139",
                                       -2147213300,
                                       SDKResourceManager.getString(key, getProductLocale()));
                }

                // Summary field does not have to have a group.
                if( !forGridCondition )
                {
                    ISummaryField sortSummary=(ISummaryField) sortField;
                    if (!group.hasContent(sortSummary.getGroup()))
                    {   // If the summary group differs, then set this group here.
                        sortSummary.setGroup(group);
                    }
                }
            }

            ITopNSort topNSort=null;
            boolean bIsTopNSortField=false;
            if( forGridCondition)
            {
                bIsTopNSortField = sortField instanceof ISummaryFieldBase;
            }
            else
            {
                bIsTopNSortField = m_DataDefController.getGroupSortController().canSummarySortOn(sortField);
            }

            if( sort instanceof ITopNSort )
            {
                topNSort=(ITopNSort) sort;
                if (topNSort.getNIndividualGroups()<0)
                {
                    String key="Error_InvalidSortNIndividualGroups";
                    ReportSDKSortException.throwReportSDKSortException("CRSDK00000251",
                                 -2147213300,
                                 SDKResourceManager.getString(key, getProductLocale()));

                }

                if((topNSort.getPercentageValue()<0 ) || (topNSort.getPercentageValue()>100))
                {
                    String key="Error_InvalidSortPercentageValue";
                    ReportSDKSortException.throwReportSDKSortException("CRSDK00000252",
                                 -2147213300,
                                 SDKResourceManager.getString(key, getProductLocale()));

                }

                // A TopN sort on a field that cannot carry a summary sort is either rejected or
                // downgraded to a plain Sort. It is downgraded only when the direction is
                // ascending, descending or noSort and the field is not a summary. Grid callers get
                // a forced ascending plain sort instead of an exception. The sort list is changed
                // in place, so the caller's group is modified.
                if( bIsTopNSortField == false)
                {
                    if( ((eSortDirection != SortDirection.ascendingOrder) &&
                         (eSortDirection != SortDirection.descendingOrder) &&
                         (eSortDirection != SortDirection.noSort)) ||
                        (sortField instanceof ISummaryFieldBase) )
                    {
                        if( forGridCondition == true )
                        {   // If byGrid, then ascending order.
                            ISort nonTopNSort = new Sort();
                            nonTopNSort.setDirection( SortDirection.ascendingOrder );
                            nonTopNSort.setSortField( sort.getSortField() );
                            sorts.set( i, nonTopNSort );
                        }
                        else
                        {
                            String key="Error_InvalidTopNSortfield";
                            ReportSDKSortException.throwReportSDKSortException("CRSDK00000253",
                                     -2147213300,
                                     SDKResourceManager.getString(key, getProductLocale()));
                        }
                    }
                    else
                    {
                        ISort nonTopNSort = new Sort();
                        nonTopNSort.setDirection( eSortDirection );
                        nonTopNSort.setSortField( sort.getSortField() );
                        sorts.set( i, nonTopNSort );
                    }
                }
            }
            else
            {   // must be not ITopNSort
                boolean bFieldCanBeGrouped = canGroupOn(sortField, forGridCondition);

                if( (bFieldCanBeGrouped==false) )
                {
                    String key="Error_CannotSort";
                    ReportSDKSortException.throwReportSDKSortException("CRSDK00000254",
                                 -2147213300,
                                 SDKResourceManager.getString(key, getProductLocale()));
                }

                // The reverse case: a plain sort on a summary-sortable field is upgraded to a
                // TopNSort with the same field and direction. topNSort is set here so the
                // direction switch below accepts the TopN-only values.
                if( bIsTopNSortField == true )
                {
                    topNSort = new TopNSort();
                    topNSort.setDirection(sort.getDirection());
                    topNSort.setSortField(sort.getSortField());
                    sorts.set( i, topNSort );
                }
            }

            // Outside grid mode every sort must belong to this group. It must be on the condition
            // field itself, or on a summary whose group's condition field has the same formula
            // form, compared without regard to case. A summary with no group is rejected rather
            // than passed on as null.
            if( forGridCondition == false )
            {   // check if the sort field's summarygroup is, or has the same condition field with group.
                IField tmpField = sortField;
                if (sortField instanceof ISummaryField)
                {
                    ISummaryField summarySortField=(ISummaryField) sortField;
                    IGroup sumGroup=summarySortField.getGroup();
                    // if the summary group is null throw here so that user can fix it.
                    if (sumGroup==null)
                    {
                        String key="Error_CannotSort";
                        ReportSDKSortException.throwReportSDKSortException("CRSDK00000255",
                                 -2147213300,
                                 SDKResourceManager.getString(key, getProductLocale()));

                    }
                    tmpField = sumGroup.getConditionField();
                }

                // If the summary sort field belongs to other group, and if the groupfield is not the same, throw
                // Note that the sort field can be a summary field of the group. Any group, other than this one can not be used for sort.
                if (tmpField.getFormulaForm().equalsIgnoreCase(group.getConditionField().getFormulaForm())==false)
                {
                    String key="Error_CannotGroupSort";
                    ReportSDKSortException.throwReportSDKSortException("CRSDK00000256",
                                 -2147213300,
                                 SDKResourceManager.getString(key, getProductLocale()));

                }
            }

            // Direction values 0, 1 and 2 are always accepted. Values 4 to 7 pass only when this
            // pass holds a TopN sort, either given by the caller or created at the upgrade below.
            // Any other value, including 3, is rejected.
            switch(eSortDirection.value())
            {
                case SortDirection._ascendingOrder:
                case SortDirection._descendingOrder:
                case SortDirection._noSort:
                    break;
                case SortDirection._topNOrder:
                case SortDirection._bottomNOrder:
                case SortDirection._topNPercentage:
                case SortDirection._bottomNPercentage:
                    // these directions are only valid for a top N sort
                    if( topNSort==null)
                    {
                        String key="Error_InvalidSortDirection";
                        ReportSDKSortException.throwReportSDKSortException("CRSDK00000257",
                             -2147213300,
                             SDKResourceManager.getString(key, getProductLocale()));

                    }
                    break;
                default:
                    String key="Error_InvalidSortDirection";
                    ReportSDKSortException.throwReportSDKSortException("CRSDK00000258",
                         -2147213300,
                         SDKResourceManager.getString(key, getProductLocale()));
                    break;
            }

            // Check if the group sort has NotInTopBottomName (the custom group naming for the other names)
            // If not set, set it here.
            if (group.getSort() instanceof ITopNSort)
            {
                ITopNSort gSort=(ITopNSort) group.getSort() ;
                if (gSort.getNotInTopBottomName()==null)
                {
                    topNSort.setNotInTopBottomName(DataDefinitionHelper.getLocalizedOtherString(getProductLocale()));
                }
            }

        }
        return;
    }

    int addGroupInternal(int position, IGroup group) throws ReportSDKException
    {
        if(group==null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001712");
        }

        // A deep clone is inserted, so later changes to the caller's object do not reach the data
        // definition.
        IGroup newGroup = (IGroup)group.clone(true);

        // Find the equal field of the condition field, if any.
        IField conditionField = newGroup.getConditionField();
        if (conditionField!=null)
        {
            // The condition field is rebound to the document's own instance of the equal field. A
            // group with a null condition field is inserted as it is, without this check.
            conditionField=m_DataDefController.findEqualFieldInDocument(conditionField);

            if (conditionField==null)
            {
                String key="Error_GroupConditionFieldNotFound";
                ReportSDKGroupException.throwReportSDKGroupException("CRSDK00000259",
                    -2147213301,
                    SDKResourceManager.getString(key, getProductLocale()));
            }
            else
            {
                newGroup.setConditionField(conditionField);
            }
        }

        Groups groups=m_DataDefController.m_DataDefinition.getGroups();

        return addGroupInternal(groups, position, newGroup);
    }

    private int addGroupInternal(Groups groups, int position, IGroup group)
    {
        int count=groups.size();
        // Position equal to count appends. Out-of-range values also append: with 3 groups, a
        // position of -1 or 7 becomes 3.
        if(position<0 || position>count)
            position=count;

        groups.add(position, group);

        DataDefinition datadef = (DataDefinition)m_DataDefController.getDataDefinition();
        // Every later group shifts down by one, so the combined sort list and the stored group
        // indexes are rebuilt after the insert.
        datadef.rebuildSortCollection();
        datadef.adjustGroupIndex();

        // If necessary, update the areas whose locations may be changed by the new added group.
        m_DataDefController.getReportDefController().updateGroupChartsInAffectedAreas(position, true);

        return position;
    }

    /**
     * For external use by the report designer. Verify if an
     * IField can be used to group data.
     * @param field field to check
     * @return true If the field can be used for grouping
     */
    public boolean canGroupOn(IField field)
    {
        return FieldHelper.canGroupOn(field);
    }

    /**
     * This method is for internal use only and will be removed from the interface in a future revision,
     * therefore you should avoid using it. Verify if an IField can be used to sort and group data.
     * @param field field to check
     * @param byGrid boolean type parameter indicate is the method called from grid
     * @return true If the field can be used for grouping
     */
    public static boolean canGroupOn(IField field, boolean byGrid)
    {
        return FieldHelper.canSortAndGroupOn(field, byGrid);
    }

    private void checkGroupIndex(int nIndex) throws ReportSDKException
    {
        IGroup iGroup=null;
        if(nIndex > -1)
        {
            iGroup=m_DataDefController.getDataDefinition().getGroups().getGroup(nIndex);
        }
        if (iGroup==null)
        {
            String key="Error_GroupNotFound";
            ReportSDKGroupException.throwReportSDKGroupException("CRSDK00000260",
                -2147213308,
                SDKResourceManager.getString(key, getProductLocale()));
        }
    }

    /**
     * This validates the group and also mutates it. Option objects that do not fit the field's
     * value type are replaced, carrying over condition formulas and hierarchical options. The
     * checks run in this order, and the first failure throws.
     */
    private void checkValidGroup(IGroup group) throws ReportSDKException
    {
        IField field=group.getConditionField();
        if (field==null)
        {
            String key="Error_NoConditionField";
            ReportSDKGroupException.throwReportSDKGroupException("CRSDK00000261",
                -2147213301,
                SDKResourceManager.getString(key, getProductLocale()));
        }

        // Find the equal field of the condition field
        IField vf=m_DataDefController.findEqualFieldInDocument(field);

        if (vf==null)
        {
            String key="Error_GroupConditionFieldNotFound";
            ReportSDKGroupException.throwReportSDKGroupException("CRSDK00000262",
                -2147213301,
                SDKResourceManager.getString(key, getProductLocale()));
        }

        boolean byGrid = false;

        if( canGroupOn(field, byGrid) == false)
        {
            String key="Error_InvalidGroupConditionField";
            ReportSDKGroupException.throwReportSDKGroupException("CRSDK00000263",
                -2147213301,
                SDKResourceManager.getString(key, getProductLocale()));
        }

        // Check groupOptions
        IGroupOptions groupOptions=group.getOptions();
        if (groupOptions==null)
        {
            String key="Error_NullGroupOptions";
            ReportSDKGroupException.throwReportSDKGroupException("CRSDK00000264",
                -2147213301,
                SDKResourceManager.getString(key, getProductLocale()));
        }

        IHierarchicalOptions hierarchicalOptions=groupOptions.getHierarchicalOptions();
        if (hierarchicalOptions!=null)
        {
            // The indent must lie between 0 and 4 inches in twips, that is 0 to 1440 * 4 = 5760
            // inclusive.
            if ((hierarchicalOptions.getGroupIndent()<0) || (hierarchicalOptions.getGroupIndent()>TWIPS_PER_INCH*4))
            {
                String key;
                key="Error_InvalidGroupIndentation";
                ReportSDKGroupException.throwReportSDKGroupException("CRSDK00000265",
                    -2147213301,
                    SDKResourceManager.getString(key, getProductLocale()));
            }

            IField parentField=hierarchicalOptions.getParentIDField();
            if (parentField!=null)
            {
                // The parent ID field's value type must be compatible with the condition field's
                // type before it is looked up in the document.
                if (!FieldHelper.isValueTypeCompatible(parentField.getType(), field.getType()))
                {
                    String key="Error_InvalidHierarchicalGroupParentField";
                    ReportSDKGroupException.throwReportSDKGroupException("CRSDK00000266",
                        -2147213301,
                        SDKResourceManager.getString(key, getProductLocale()));
                }

                IField pIDField=m_DataDefController.findEqualFieldInDocument(parentField);
                if( pIDField == null )
                {
                    String key="Error_InvalidHierarchicalGroupParentFieldNotExists";
                    ReportSDKGroupException.throwReportSDKGroupException("CRSDK00000267",
                            -2147213301,
                            SDKResourceManager.getString(key, getProductLocale()));
                }
            }
        }

        if (groupOptions instanceof SpecifiedGroupOptions)
        {   // Specified grouping needs at least one named group
            SpecifiedGroupOptions specifiedGroupOptions = (SpecifiedGroupOptions)groupOptions;
            Filters filters=specifiedGroupOptions.getSpecifiedValueFilters();
            if (filters==null || filters.size()==0)
            {
                String key="Error_NoSpecifiedGroupNamedGroup";
                ReportSDKGroupException.throwReportSDKGroupException("CRSDK00000268",
                    -2147213301,
                    SDKResourceManager.getString(key, getProductLocale()));
            }
        }

        // Check if the GroupOptions correspond to the field value type
        FieldValueType valueType=field.getType();
        if (FieldHelper.isDateTimeType(valueType))
        {  // If the field is date time type, the group option has to be a DateGroupOption
            if (!(groupOptions instanceof IDateGroupOptions))
            {   // change to DateGroupOptions
                // A date or time field given non-date options gets fresh DateGroupOptions with
                // their default condition. For a time field the condition is set to hour.
                IDateGroupOptions dateGroupOptions=new DateGroupOptions();

                if (valueType==FieldValueType.timeField)
                {   // Set to Hour for TimeField.
                    dateGroupOptions.setDateCondition(DateCondition.hour);
                }

                dateGroupOptions.setConditionFormulas(groupOptions.getConditionFormulas());
                dateGroupOptions.setHierarchicalOptions(groupOptions.getHierarchicalOptions());

                group.setOptions(dateGroupOptions);
            }
            else
            {
                // Check if the date condition is set properly corresponding to field type.
                IDateGroupOptions dateGroupOptions=(IDateGroupOptions) groupOptions;
                DateCondition condition=dateGroupOptions.getDateCondition();
                // Date options already present must carry a condition that fits the exact field
                // kind: date, date-time or time.
                if ((valueType==FieldValueType.dateField && !condition.isDateCondition())
                        ||(valueType==FieldValueType.dateTimeField && !condition.isDateTimeCondition())
                        ||(valueType==FieldValueType.timeField && !condition.isTimeCondition()))
                {
                    String key="Error_InvalidDateGroupOptionsDateCondition";
                    ReportSDKGroupException.throwReportSDKGroupException("CRSDK00000269",
                        -2147213301,
                        SDKResourceManager.getString(key, getProductLocale()));
                }
            }

        }
        else
        {    // If the field is not date time type, then the GroupOptions should not be date time or boolean type, so check it.
            // A non-date field with date or boolean options is reset to plain GroupOptions. Other
            // option subclasses, such as specified grouping, are kept.
            if ((groupOptions instanceof IDateGroupOptions) || (groupOptions instanceof IBooleanGroupOptions))
            {
                // If the object type is date time or boolean group types, change the object.
                IGroupOptions gOptions=new GroupOptions();
                gOptions.setConditionFormulas(groupOptions.getConditionFormulas());
                gOptions.setHierarchicalOptions(groupOptions.getHierarchicalOptions());
                group.setOptions(gOptions);
            }
        }
    }

    /**
     * Insure that group order conforms to the group's first sort field order. Note that summary sort field may also has a group condition field inside.
     */
    void ensureGroupOrder() throws ReportSDKException
    {
        int nNextSortIndex=0;
        int nNextGroupIndex=0;
        Sorts sorts= m_DataDefController.m_DataDefinition.getSorts();
        Groups groups= m_DataDefController.m_DataDefinition.getGroups();
        int nSorts=sorts.size();
        int nGroups=groups.size();

        int nCount=(nGroups<nSorts)?nGroups:nSorts;

        for(int i=0;i<nCount;i++)
        {
            ISort sort=sorts.getSort(i);
            IField sortFld=sort.getSortField();
            if (sortFld instanceof ISummaryField)
            {
                ISummaryField summaryFld=(ISummaryField)sortFld;
                IGroup group=summaryFld.getGroup();
                // A summary with no group maps to null. findGroup then returns -1 and this sort is
                // left where it is.
                sortFld=(group!=null)?group.getConditionField():null;
            }
            // search the position of the field in the group list, and does the move.
            int nGroupIndex=findGroup(0, sortFld);

            if (nGroupIndex>=0)
            {
                if (i!=nNextSortIndex)
                {
                        // move the sort here.
                    m_DataDefController.getSortController().moveSort(i,nNextSortIndex, false);
                }
                nNextSortIndex++;

                // Move the group only when the group index is smaller than the next free group index available.
                if (nGroupIndex<nNextGroupIndex)
                {
                    // The group is moved up only when it lies before the current group cursor.
                    // Otherwise the cursor jumps to the group's position.
                    moveGroup(nGroupIndex, nNextGroupIndex, false);
                }
                else
                {
                    nNextGroupIndex=nGroupIndex;
                }
            }
        }
        // Make sure that the non-group sorts are in proper place.
        m_DataDefController.getSortController().ensureSortOrder();
    }

    /**
     * Find first group, starting at the given index, that has the field as its condition field
     * @param from index of the first group to look at
     * @param field field to look for
     * @return index of the group, or -1 if not found
     */
    int findGroup(final int from, IField field)
    {
        if (field==null)
            return -1;
        String fieldName=field.getFormulaForm();

        return findGroup(from, fieldName);
    }

    /**
     * Matches on formula form without regard to case, scanning from the given index. A null or
     * empty name always returns -1.
     */
    int findGroup(final int from, String fieldName)
    {
        if (fieldName==null || fieldName.length()==0)
            return -1;

        Groups groups=m_DataDefController.m_DataDefinition.getGroups();
        int nCount=groups.size();
        for(int i=from;i<nCount;i++)
        {
            IGroup group=groups.getGroup(i);
            IField condFld=group.getConditionField();
            String condFldName=condFld.getFormulaForm();

            if(fieldName.equalsIgnoreCase(condFldName))
                return i;
        }
        return -1;
    }

    /**
     * For external use by the report designer. Find the first group whose condition field
     * is equal to the input field, or the group of the input summary field.
     *
     * @param field The field to find the related group for.
     * @return the IGroup related to the input field; null if no such group was found.
     * @throws ReportSDKException Thrown if no field is provided.
     */
    public IGroup findGroup(IField field) throws ReportSDKException
    {
        if(field==null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001262",
                getProductLocale());
        }

        // For a summary field, its own group is returned without checking that the group is still
        // in the list. That result can be null.
        if(field instanceof ISummaryField)
        {
            return ((ISummaryField)field).getGroup();
        }

        int nIndex=findGroup(0, field);

        if (nIndex<0)
        {
            return null;
        }

        return getGroup(nIndex);
    }

    IGroup getGroup(int index)
    {
        Groups groups=m_DataDefController.m_DataDefinition.getGroups();
        return groups.getGroup(index);
    }

     /**
     * Private utility to get the index from an object.
     *
     * @throws ReportSDKException Thrown if the given group is not found.
     */
    private int getGroupIndex(IGroup group) throws ReportSDKException
    {
        // Lookup is by the group object in the list. A group that is not in the list throws here
        // instead of returning -1.
        int nIndex=(m_DataDefController.getDataDefinition().getGroups()).findIndexOf(group);

        if( nIndex < 0)
        {
            String key="Error_GroupNotFound";
            ReportSDKGroupException.throwReportSDKGroupException("CRSDK00000270",
                           -2147213301,
                           SDKResourceManager.getString(key, getProductLocale()));
        }

        return nIndex;
    }

    /**
     * For external use by the report designer. Modify an existing group at a given position with a new group passed as a parameter. The
     * old group is replaced by the new one. If the position does not refer to an existing group, an exception is thrown.
     * This group will go into the undo stack.
     * @param position The group index formatted per Java's convention. The first group is 0. The last group's is
     * (count-1).
     * @param newGroup The new group to replace the old one.
     * @throws ReportSDKException thrown when the group is not modified successfully.
         */
        public void modify(int position, IGroup newGroup) throws ReportSDKException
        {
        m_DataDefController.checkModifyReportRight();
        checkGroupIndex(position);

        modifyGroup(position, newGroup);
        }

    /**
     * For external use by the report designer. Modify an existing group object with a new group object. A group
     * must reference an existing database field. This group will be checked if it's condition
     * field exists in the document. The old group's options are replaced with the new options and it's sort is
     * replaced with the new sort object.
     * @param oldGroup The old group to be replaced.
     * @param newGroup The new group object that new group options and sort settings are applied to.
     * @throws ReportSDKException thrown when this group is not modified successfully.
     */
    public void modify(IGroup oldGroup, IGroup newGroup) throws ReportSDKException
    {
        m_DataDefController.checkModifyReportRight();
        int position=getGroupIndex(oldGroup);
        if(position>-1)
        {
            modifyGroup(position, newGroup);
        }
    }


    /**
     * Does nothing when old and new content are equal. A group index that differs from the
     * position is not treated as a move.
     */
    private void modifyGroup(int position, IGroup newGroup) throws ReportSDKException
    {
        IGroup oldGroup = getGroup(position);
        if (oldGroup == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001713");
        }

        // do nothing if the new group contains exactly the same info as the old one.
        if (CloneUtil.equalContent(oldGroup, newGroup))
        {
            return;
        }

        // The modifyGroup action doesn't provide move operation, but we still have to accept the case when
        // the group index in the new group is different from the old group index.
        int newGroupIndex = -1;

        // The new group's index is set temporarily to the position, so the equality test ignores
        // index alone. The caller's index is remembered and written back after the action runs.
        if (position != newGroup.getGroupIndex())
        {
            int groupIndex = newGroup.getGroupIndex();
            newGroup.setGroupIndex(position);
            if (CloneUtil.equalContent(oldGroup,newGroup))
            {
                newGroup.setGroupIndex(newGroupIndex);
                return;
            }
            newGroupIndex = groupIndex;
        }

        checkValidGroup(newGroup);

        boolean forGridCondition = false;

        IField oldConditionField = oldGroup.getConditionField();
        IField newConditionField = newGroup.getConditionField();

        // An unchanged condition field means the sorts are only validated. A changed field means
        // the sorts are rebound to the new field without the sort validation.
        if( DataDefinitionHelper.areEqualFields( oldConditionField, newConditionField, getPreferredViewingLocale() ) )
        {   // when the group condition field has not changed, validate the sorts.
            checkValidGroupSorts(newGroup, forGridCondition);
        }
        else
        {   // when it has changed, fix the sorts to refer to the new condition field
            fixGroupSort(newGroup);
        }

        // Listeners are told about the change before the action replaces the old group's content.
        m_DataDefController.onGroupChanged(oldGroup, newGroup);

        ModifyGroupAction mAction = new ModifyGroupAction();
        mAction.setController(m_DataDefController);
        mAction.setParam(position, newGroup);
        m_DataDefController.perform(mAction,false);

        if (newGroupIndex >= 0)
        {
            newGroup.setGroupIndex(newGroupIndex);
        }
    }

    // Actual method that does the IGroup Modification.
    void modifyGroupInternal(int position, IGroup newGroup) throws ReportSDKException
    {
        Groups groups=m_DataDefController.m_DataDefinition.getGroups();
        if (position<0 || position>=groups.size() )
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001714");
        }

        // Get the original group
        IGroup oldGroup=groups.get(position);

        ReportDefController rptDefController = m_DataDefController.getReportDefController();

        if (!rptDefController.isReportDefEmpty())
        {
            // Before changing oldGroup to match with newGroup, handle ReportDefinition updates.
            rptDefController.updateReportDefOnGroupChange(oldGroup, newGroup);
        }

        // Copy the new group's content into the existing group
        newGroup.copyTo(oldGroup, true);

        // Make sure that the group has reference to an existing field
        IField conditionField=m_DataDefController.findEqualFieldInDocument(oldGroup.getConditionField() );
        if(conditionField==null)
        {
            String key="Error_GroupConditionFieldNotFound";
            ReportSDKGroupException.throwReportSDKGroupException("CRSDK00000271",
                                -2147213301,
                                SDKResourceManager.getString(key, getProductLocale()));
        }

        oldGroup.setConditionField(conditionField);
        fixGroupSort(oldGroup);

        // Update the references for parentID field in IHierarchicalOptions object.
        IGroupOptions options = oldGroup.getOptions();
        if (options != null)
        {
            IHierarchicalOptions hierarchicalOptions = options.getHierarchicalOptions();
            if( hierarchicalOptions != null )
            {
                IField parentIDField = m_DataDefController.findEqualFieldInDocument(hierarchicalOptions.getParentIDField());
                // A parent ID field not found in the document is left as copied, not cleared.
                if( parentIDField != null )
                {
                    hierarchicalOptions.setParentIDField(parentIDField);
                }
            }
        }

        DataDefinition datadef = (DataDefinition)m_DataDefController.getDataDefinition();

        datadef.rebuildSortCollection();

        // If necessary, update the areas whose locations may be changed by the modified group.
        m_DataDefController.getReportDefController().updateGroupChartsInAffectedAreas(position+1, true);

        return;
    }

    /**
     * Sets the sort direction of the group at the given index to no sort.
     * @param nIndex index of the group
     */
    void removeGroupSortAsNoSort(int nIndex) throws ReportSDKException
    {
        IDataDefinition dataDef=m_DataDefController.getDataDefinition();

        // An out-of-range index is ignored silently rather than reported.
        if( (nIndex<0) || (nIndex>=dataDef.getGroups().size()) )
        {
            return;
        }
        IGroup group=(m_DataDefController.m_DataDefinition.getGroups()).getGroup(nIndex);

        // A clone is changed so that modifyGroup compares it against the untouched original and
        // sees the direction change. Changing the live group would make both equal, and the modify
        // would be skipped.
        IGroup newGroup=(IGroup)group.clone(true);
        ISort newSort=newGroup.getSort();
        newSort.setDirection(SortDirection.noSort);

        modifyGroup(nIndex, newGroup);
        return;
    }

    /**
     * For external use by the report designer. Move a group located at a given position to a new position.
     * If the source and destination positions are the same, it does nothing.
     * If the source index does not refer to an existing group, an exception is thrown.
     * If the new position is less than zero or greater or equal than the current count, the group will be moved to the end.
     * This group will go into the undo stack.
     *
     * @param position The group index formatted per Java's convention. The first group is 0. The last group's is
     * (count-1).
     * @param newPosition new position where to move the group.
     * @throws ReportSDKException thrown when the group is not moved successfully.
     */
    public void move(int position, int newPosition) throws ReportSDKException
    {
        m_DataDefController.checkModifyReportRight();
        checkGroupIndex(position);

        moveGroup(position, newPosition);
    }

    /**
     * For external use by the report designer. Move the given group to a new position.
     * If the source and destination positions are the same, it does nothing.
     * If the new position is less than zero or greater or equal than the current count, the group will be moved to the end.
     * This group will go into the undo stack.
     *
     * @param group The group to be moved.
     * @param newPosition the position to be moved.
     * @throws ReportSDKException thrown when the group is not moved successfully.
     */
    public void move(IGroup group, int newPosition) throws ReportSDKException
    {
        m_DataDefController.checkModifyReportRight();
        int position=getGroupIndex(group);
        if(position>-1)
        {
            moveGroup(position, newPosition);
        }
    }

    private void moveGroup(int position, int newPosition) throws ReportSDKException
    {
        moveGroup(position,newPosition,true);
    }

    void moveGroup(int position, int newPosition, boolean rebuildSortList) throws ReportSDKException
    {
        ReportDefController rptDefController = m_DataDefController.getReportDefController();

        int count=m_DataDefController.m_DataDefinition.getGroups().size();

        // Out-of-range targets go to the last slot. With 3 groups, a newPosition of -1 or 5
        // becomes 2.
        if(newPosition<0 || newPosition>=count)
        {
            newPosition=count-1;
        }

        if (position==newPosition)
            return;

        if (!rptDefController.isReportDefEmpty())
        {
            // Delegate to ReportDefController when the report definition is not empty.
            rptDefController.onDataDefMoveGroup(position, newPosition);
        }
        else
        {
            MoveGroupAction action=new MoveGroupAction();
            action.setController(m_DataDefController);
            action.setParam(position,newPosition);
            m_DataDefController.perform(action,false);

        }

        // Rebuild the data definition sort list only when requested.
        if( rebuildSortList == true )
        {
            ((DataDefinition)m_DataDefController.m_DataDefinition).rebuildSortCollection();
        }

        return;
    }

    /**
     * Performs an actual group move in the group list.
     * @param position index of the group to move
     * @param newPosition index to move the group to
     * @return the new index of the group
     */
    int moveGroupInternal(int position, int newPosition)
    {
        Groups groups=m_DataDefController.m_DataDefinition.getGroups();

        IGroup oldGroup=groups.get(position);
        groups.remove(position);
        // newPosition indexes the list after removal. Moving 0 to 2 in [A,B,C] gives [B,C] and
        // then [B,C,A].
        groups.add(newPosition, oldGroup);

        // If necessary, update the areas whose locations may be changed by the moved group.
        int updateIndex=(position>newPosition)?(position+1):(newPosition+1);
        m_DataDefController.getReportDefController().updateGroupChartsInAffectedAreas(updateIndex, true);

        DataDefinition datadef = (DataDefinition)m_DataDefController.getDataDefinition();
        datadef.adjustGroupIndex();

        return newPosition;
    }

    /**
     * For external use by the report designer. Removes the group located at a given position.
     * If the index does not refer to an existing group, an exception is thrown.
     * @param position The group index formatted per Java's convention. The first group is 0. The last group's is
     * (count-1).
     * @throws ReportSDKException thrown when the group is not removed successfully.
     */
    public void remove(int position) throws ReportSDKException
    {
        m_DataDefController.checkModifyReportRight();
        checkGroupIndex(position);

        removeGroup(position);
    }

    /**
     * For external use by the report designer. Removes the specified group.
     * If the group is not found, an exception is thrown.
     * @param group The group to be removed.
     * @throws ReportSDKException thrown when the group is not removed successfully.
     */
    public void remove(IGroup group) throws ReportSDKException
    {
        m_DataDefController.checkModifyReportRight();
        int position=getGroupIndex(group);
        if (position>-1)
        {
            removeGroup(position);
        }
    }

    /**
     * Order matters. Chart references are fixed, then filters and running totals are cleared while
     * the group is still at this position, and only then is it removed.
     */
    void removeGroup(int position) throws ReportSDKException
    {
        ReportDefController rptDefController = m_DataDefController.getReportDefController();

        if (!rptDefController.isReportDefEmpty())
        {
            // Fix group chart references before the group is removed.
            rptDefController.updateGroupChartsOnRemoveGroup(position);
        }

        removeGroupDependencies(position);

        if (!rptDefController.isReportDefEmpty())
        {
            rptDefController.onDataDefRemoveGroup(position);
        }
        else
        {
            RemoveGroupAction action=new RemoveGroupAction();
            action.setController(m_DataDefController);
            action.setParam(position);
            m_DataDefController.perform(action,false);

        }
    }

    void removeGroupDependencies(int position) throws ReportSDKException
    {
        // Get the group
        IGroup group=m_DataDefController.getGroupController().getGroup(position);
        IField condFld=group.getConditionField();

        // Remove the filter items that use the condition field from the group filter list.
        int nFilterIndex=(m_DataDefController.getFilterController(FilterType.group)).findFilterItem(FilterType.group, 0, condFld);
        // Removing an item shifts later items down, so each search resumes at the same index until
        // no matching filter is left.
        while (nFilterIndex>=0)
        {
            m_DataDefController.getGroupFilterController().removeFilterItem(FilterType.group, nFilterIndex, true);
            nFilterIndex=(m_DataDefController.getFilterController(FilterType.group)).findFilterItem(FilterType.group, nFilterIndex, condFld);
        }
        // Update running total fields that are associated with this group.
        m_DataDefController.getRunningTotalFieldController().updateRunningTotalOnRemovingGroup(group);
    }

    void removeGroupInternal(int position)
    {
        Groups groups=m_DataDefController.m_DataDefinition.getGroups();
        // Reset the index of the removed group
        ((Group)groups.get(position)).setGroupIndex(-1);
        groups.remove(position);

        DataDefinition datadef = (DataDefinition)m_DataDefController.getDataDefinition();
        datadef.rebuildSortCollection();
        datadef.adjustGroupIndex();
    }

    // Groups Option
    /**
     * For external use by the report designer. Add a group to a specified position and with a DateCondition for a given field name.
     * Note that if a date condition is specified, and the field name does not corresponding to Date/Time field, then the group would still be added, but the date condition will not be set for the group.
     * The inserted group index, following Java's conventions will be a number between 0 and
     * count-1. If the position is less that zero, then the group will be added at the end of the current list. If it is
     * greater or equal than the current count, it will be added at the end. This group will go into the undo stack.
     * @param position The group index formatted per Java's convention. The first group is 0. The last group's is
     * (count-1).
     * @param fieldName The name of the field to be added.
     * @param dateCondition Date condition to be set for the group.
     * @throws ReportSDKException thrown when the group is not added successfully.
     * @return The index of the added group. The index of 0 is the first one.
     */
    public int add( int position, String fieldName, DateCondition dateCondition ) throws ReportSDKException
    {
        m_DataDefController.checkCreateReportRight();

        IField field = m_DataDefController.findFieldInDocument( fieldName );
        if( field == null )
        {
            String key="Error_FieldNotFound";
            ReportSDKGroupException.throwReportSDKGroupException("CRSDK00000272",
                -2147213310,
                SDKResourceManager.getString(key, getProductLocale()));
        }

        boolean byGrid = false;

        if( FieldHelper.canSortAndGroupOn(field, byGrid) == false )
        {
            String key="Error_InvalidGroupConditionField";
            ReportSDKGroupException.throwReportSDKGroupException("CRSDK00000273",
                -2147213301,
                SDKResourceManager.getString(key, getProductLocale()));
        }

        IGroup group = new Group();
        group.setConditionField(field);
        // A date condition is applied only to date or time fields. For any other field it is
        // ignored, and the group is still added.
        if (dateCondition!=null)
        {
            FieldValueType eFieldType = field.getType();
            if( FieldHelper.isDateTimeType( eFieldType ) )
            {
                DateGroupOptions dateOptions = new DateGroupOptions();
                dateOptions.setDateCondition(dateCondition);
                group.setOptions( dateOptions );
            }
        }
        return realAddGroup(position, group);

    }

    /**
     * For external use by the report designer. Add a group to a specified position for a given field.
     * The inserted group index, following Java's conventions will be a number between 0 and
     * count-1. If the position is less that zero, then the group will be added at the end of the current list. If it is
     * greater or equal than the current count, it will be added at the end. This group will go into the undo stack.
     * @param position The group index formatted per Java's convention. The first group is 0. The last group's is
     * (count-1).
     * @param fieldName The name of the field to be added.
     * @param booleanCondition The boolean condition for grouping that represents True or false.
     * @throws ReportSDKException thrown when the group is not added successfully.
     * @return The index of the added group. The index of 0 is the first one.
     */
    public int add(int position, String fieldName, BooleanCondition booleanCondition) throws ReportSDKException
    {
        m_DataDefController.checkCreateReportRight();

        IField field = m_DataDefController.findFieldInDocument( fieldName );
        if( field == null )
        {
            String key="Error_FieldNotFound";
            ReportSDKGroupException.throwReportSDKGroupException("CRSDK00000274",
                -2147213310,
                SDKResourceManager.getString(key, getProductLocale()));
        }

        boolean byGrid=false;

        if( FieldHelper.canSortAndGroupOn(field, byGrid)== false )
        {
            String key="Error_InvalidGroupConditionField";
            ReportSDKGroupException.throwReportSDKGroupException("CRSDK00000275",
                -2147213301,
                SDKResourceManager.getString(key, getProductLocale()));
        }

        IGroup group = new Group();
        group.setConditionField( field );

        // The boolean condition is not applied to the group options.
        return realAddGroup( position, group );
    }

    /**
     * For external use by the report designer. Add a group to a specified position with group sort option and with a DateCondition
     * for a given field name
     * The inserted group index, following Java's conventions will be a number between 0 and
     * count-1. If the position is less that zero, then the group will be added at the end of the current list. If it is
     * greater or equal than the current count, it will be added at the end. This group will go into the undo stack.
     * @param position The group index formatted per Java's convention. The first group is 0. The last group's is
     * (count-1).
     * @param fieldName The name of the field to be added.
     * @param direction The sort direction.
     * @param dateCondition Date condition to be set for the group.
     * @throws ReportSDKException thrown when the group is not added successfully.
     * @return The index of the added group. The index of 0 is the first one.
     */
     public int add(int position, String fieldName, SortDirection direction, DateCondition dateCondition) throws ReportSDKException
     {
        m_DataDefController.checkCreateReportRight();

        IField field = m_DataDefController.findFieldInDocument( fieldName );
        if( field == null )
        {
            String key="Error_FieldNotFound";
            ReportSDKGroupException.throwReportSDKGroupException("CRSDK00000276",
                -2147213310,
                SDKResourceManager.getString(key, getProductLocale()));
        }

        boolean byGrid=false;
        if( FieldHelper.canSortAndGroupOn(field, byGrid)==false )
        {
            String key="Error_InvalidGroupConditionField";
            ReportSDKGroupException.throwReportSDKGroupException("CRSDK00000277",
                -2147213301,
                SDKResourceManager.getString(key, getProductLocale()));
        }

        IGroup group = new Group();
        group.setConditionField( field );

        if( dateCondition != null )
        {
            FieldValueType eFieldType = field.getType();
            if( FieldHelper.isDateTimeType( eFieldType ) )
            {
                DateGroupOptions dateOptions = new DateGroupOptions();
                dateOptions.setDateCondition( dateCondition );
                group.setOptions( dateOptions );
            }
        }

        // A null direction keeps the group's default sort direction. Otherwise the existing sort
        // is reused, or one on the condition field is created.
        if( direction!= null)
        {
            ISort sort= group.getSort();
            if (sort!=null)
            {
                sort.setDirection( direction );
            }
            else
            {
                sort = new Sort();
                sort.setSortField( field );
                sort.setDirection( direction );
                group.setSort( sort );
            }
        }
        return realAddGroup( position, group);
    }

    /**
     * For external use by the report designer. Add a group to a specified position for a given field
     * The inserted group index, following Java's conventions will be a number between 0 and
     * count-1. If the position is less that zero, then the group will be added at the end of the current list. If it is
     * greater or equal than the current count, it will be added at the end. This group will go into the undo stack.
     * @param position The group index formatted per Java's convention. The first group is 0. The last group's is
     * (count-1).
     * @param fieldName The name of the field to be added.
     * @throws ReportSDKException thrown when the group is not added successfully.
     * @return The index of the added group. The index of 0 is the first one.
     */
    public int add(int position, String fieldName ) throws ReportSDKException
    {
        // The cast picks the DateCondition overload, because a bare null would match the
        // BooleanCondition overload too.
        return add( position, fieldName, (DateCondition)null);
    }

    /**
     * For external use by the report designer. Add a group to a specified position with group sort option for a given field
     * The inserted group index, following Java's conventions will be a number between 0 and
     * count-1. If the position is less that zero, then the group will be added at the end of the current list. If it is
     * greater or equal than the current count, it will be added at the end. This group will go into the undo stack.
     * @param position The group index formatted per Java's convention. The first group is 0. The last group's is
     * (count-1).
     * @param fieldName The name of the field to be added.
     * @param direction The sort direction.
     * @throws ReportSDKException thrown when the group is not added successfully.
     * @return The index of the added group. The index of 0 is the first one.
     */
    public int add(int position, String fieldName, SortDirection direction) throws ReportSDKException
    {
        return add( position, fieldName, direction, null);
    }


}
