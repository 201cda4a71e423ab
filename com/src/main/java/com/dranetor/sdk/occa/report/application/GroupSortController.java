package com.dranetor.sdk.occa.report.application;

import com.dranetor.client.helper.FieldHelper;
import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.data.Groups;
import com.dranetor.sdk.occa.report.data.IDataDefinition;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IGroup;
import com.dranetor.sdk.occa.report.data.ISort;
import com.dranetor.sdk.occa.report.data.ISpecifiedGroupOptions;
import com.dranetor.sdk.occa.report.data.ISummaryField;
import com.dranetor.sdk.occa.report.data.ITopNSort;
import com.dranetor.sdk.occa.report.data.Sort;
import com.dranetor.sdk.occa.report.data.SortDirection;
import com.dranetor.sdk.occa.report.data.Sorts;
import com.dranetor.sdk.occa.report.data.TopNSort;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.sdk.occa.report.lib.ReportSDKSortException;
import com.dranetor.sdk.occa.report.lib.Strings;
import com.dranetor.sdk.occa.report.reportsource.ISortInfo;
import com.dranetor.sdk.occa.report.reportsource.SortInfo;

import java.util.Locale;

/**
 * Internal Only - Class for internal use. Subject to change at any time.<br><br>
 * A non-visual SDK object that manages group sort and summary sort in the Report Definition
 */
public class GroupSortController
{

    // Some notes on the GroupSortController:

    // Each group has one mandatory sort which must be the last in the group's
    // sort collection. This is the sort on the field with which the group is
    // associated. All other sorts (summary sorts) appear before this group sort.
    // A group sort which indicates no sort uses Direction NoSort.


    private DataDefController m_DataDefController = null;

    GroupSortController( DataDefController dataDefController )
    {
        m_DataDefController = dataDefController;
    }

    protected Locale getProductLocale()
    {
        return m_DataDefController.getProductLocale();
    }

    protected Locale getPreferredViewingLocale()
    {
        return m_DataDefController.getPreferredViewingLocale();
    }

    /* Query for the sortability of a field e.g. a reporting/data object field/type etc.  */
    public boolean canSortOn( IField field )
    {
        // The single-argument form always asks about a plain sort, never a grid condition.
        boolean forGridCondition = false;

        return canSortOn( field, forGridCondition );
    }
    /* Query for the sortability of a field e.g. a reporting/data object field/type etc. */
    public boolean canSortOn( IField field , boolean forGridCondition )
    {
        boolean bCanSortOn = FieldHelper.canSortAndGroupOn( field, forGridCondition );

        // Fields that cannot be grouped on can still be sortable when they are summaries tied to a
        // group, so the summary check is the fallback.
        if ( bCanSortOn == false )
        {
            // Can we summary sort on this field
            bCanSortOn = canSummarySortOn( field );
        }

        return bCanSortOn;
    }

    /*
     * Query for summary sortability of a field e.g. a reporting/data object field/type etc.
     */
    public boolean canSummarySortOn( IField field )
    {
        if ( ( null == field ) )
        {
            return false;
        }

        // You can sort on the ISummaryField.
        if ( field instanceof ISummaryField )
        {
            // the summary field has to belong to a group
            ISummaryField summarySortField = (ISummaryField)field;
            // A summary with no group has no group sort collection to hold a summary sort, so it
            // is not sortable.
            IGroup group = summarySortField.getGroup();
            if ( null == group )
            {
                return false;
            }

            return true;
        }

        return false;
    }

    private ISort findGroupConditionFieldSort( IField sortField )
    {
        // Summary fields never match a condition sort, so they are rejected here with the same
        // exception as null. findSort sends them to findReportGroupSummarySort before this point.
        if ( sortField == null || sortField instanceof ISummaryField )
        {
            throw new ReportSDKNullPointerException( "CRSDK00001263", getProductLocale() );
        }

        Groups groups = m_DataDefController.m_DataDefinition.getGroups();

        int nGroups = groups.size();
        for ( int i = 0; i < nGroups; i++ )
        {
            IGroup group = groups.getGroup( i );
            // By the rule noted at the top of the class, the last entry in each group's sorts is
            // the condition field sort. A group with an empty sort collection would make the index
            // -1 here. The first group whose condition sort has the same formula form as the field
            // wins.
            Sorts sorts = group.getSorts();
            // return the condition field sort which is the last of the array
            ISort sort = sorts.getSort( sorts.size() - 1 );

            // the sort corresponding to the field group condition must have
            // same form as the passed field
            if ( sort.getSortField().getFormulaForm().equals( sortField.getFormulaForm() ) )
            {
                return sort;
            }
        }
        return null;
    }

    public ISort findSort( IField field ) throws ReportSDKException
    {
        if ( field == null )
        {
            throw new ReportSDKNullPointerException( "CRSDK00001264", getProductLocale() );
        }

        if ( field instanceof ISummaryField )
        {
            return findReportGroupSummarySort( (ISummaryField)field );
        }
        // else find only sorts for group condition fields
        else
        {
            return findGroupConditionFieldSort( field ); // finds the condition sort
        }
    }

    /*
     * Find the sort on a report group for this summary field.
     */
    ISort findReportGroupSummarySort( ISummaryField sortField )
    {
        IGroup containedGroup = sortField.getGroup();

        if ( containedGroup == null )
        {
            return null;
        }

        // The group index is read from the field's own group reference and checked against the
        // current group count. After groups are removed, that reference may point past the end,
        // and then null is returned instead of throwing.
        int groupIndex = containedGroup.getGroupIndex();
        Groups groups = m_DataDefController.m_DataDefinition.getGroups();
        if ( groupIndex < 0 || groupIndex >= groups.size() )
        {
            return null;
        }

        IGroup group = groups.getGroup( groupIndex );
        return group.getSortBySortFieldName( sortField.getFormulaForm() );
    }

    /**
     * Gets the primary sort at the given index
     */
    private ISort getPrimarySort( int index )
    {
        Groups groups = m_DataDefController.m_DataDefinition.getGroups();
        if ( index >= 0 && index < groups.size() )
        {
            // The sort returned by getSort is treated in this class as the group's primary sort,
            // the one modify and modifySortDirection replace.
            return groups.getGroup( index ).getSort();
        }
        throw new ReportSDKIllegalArgumentException( "CRSDK00001715" );
    }

    private int getSortGroupIndex( ISort sort ) throws ReportSDKException
    {
        Groups groups = m_DataDefController.getDataDefinition().getGroups();
        if ( groups == null || groups.size() == 0 )
        {
            String key = "Error_SortNotFound";
            ReportSDKSortException.throwReportSDKSortException( "CRSDK00000278", -2147213309,
                                                                SDKResourceManager.getString( key, getProductLocale() ) );
        }

        // Find the group corresponding to the change
        IField sortField = sort.getSortField();

        // Find the group while validating the sort that we uniquely identify its location
        // If we cannot uniquely identify the sort, we end up rejecting it.

        // Summary sort field case
        if ( sortField instanceof ISummaryField && ( (ISummaryField)sortField ).getGroup() != null )
        {

            // get the group assigned at creation time
            int summaryGroupIndex = ( (ISummaryField)sortField ).getGroup().getGroupIndex();

            // the group reference may be bad if the field has been used in some way
            // between its creation and execution of this method
            if ( ( summaryGroupIndex < 0 ) || ( summaryGroupIndex > ( groups.size() - 1 ) ) )
            {
                String key = "Error_SortNotFound";
                ReportSDKSortException.throwReportSDKSortException( "CRSDK00001140", -2147213309,
                                                                    SDKResourceManager.getString( key,
                                                                                                  getProductLocale() ) );
            }

            return summaryGroupIndex;
        }
        else
        // regular field or summary without a group
        {
            // loop over existing groups to find the group for the given sort
            int nGroups = groups.size();
            for ( int i = 0; i < nGroups; ++i )
            {
                IGroup group = groups.get( i );
                Sorts groupSorts = group.getSorts();

                // find the group sort
                ISort groupSort = groupSorts.getSort( groupSorts.size() - 1 );

                // Only the last sort of each group is compared, so a summary sort without a group
                // can match only a condition sort. Content comparison ignores the control object
                // name.
                boolean bCheckIControlObjName = false;
                // found the right group?
                if ( ( (Sort)groupSort ).hasContent( sort, bCheckIControlObjName ) )
                {
                    return i;
                }
            }
        }

        // Can't find a group for this sort
        // throw an error and bail
        String key = "Error_SortNotFound";
        ReportSDKSortException.throwReportSDKSortException( "CRSDK00000279",
                                                            -2147213309,
                                                            SDKResourceManager.getString( key, getProductLocale() ) );

        return -1;// this should never be reached
    }

    /*
     * Replaces the primary sort of the group at the given index with the new sort.
     * For the CRPE engine the change is delegated to the sort controller.
     */
    public void modify( int groupIndex,
                        ISort newSort ) throws ReportSDKException
    {
        m_DataDefController.checkModifyReportRight();

        // Throws a sort exception when the index is out of range or the group has no primary sort,
        // before either engine path runs.
        checkPrimarySortIndex( groupIndex );

        if ( m_DataDefController.getEngineType() == ReportEngineType.crpe )
        {
            m_DataDefController.getSortController().modifySort( groupIndex, newSort );
        }
        else
        {
            ISort oldSort = getPrimarySort( groupIndex );

            // False here because replacing one sort must keep the group's other summary sorts.
            // Only removeGroupSortAsNoSort clears them.
            boolean cleanSummarySort = false;  //summary sorts are added through addSummarySort
            modifySort( groupIndex, oldSort, newSort, cleanSummarySort );
        }
    }

    public void modify( int groupIndex, ISort oldSort, ISort newSort ) throws ReportSDKException
    {
        m_DataDefController.checkModifyReportRight();

        // A negative group index means "find it". The group is then resolved from oldSort, and
        // that lookup throws if oldSort cannot be placed in exactly one group.
        if ( groupIndex < 0 )
        {
            groupIndex = getSortGroupIndex( oldSort );
        }

        if ( m_DataDefController.getEngineType() == ReportEngineType.crpe )
        {
            m_DataDefController.getSortController().modifySort( groupIndex, newSort );
        }
        else
        {
            boolean cleanSummarySort = false; //summary sorts are added through addSummarySort
            modifySort( groupIndex, oldSort, newSort, cleanSummarySort );
        }
    }

    /**
     * Change the group sort.
     *
     * @param groupIndex the index of the group
     * @param oldSort The sort you are going to modify
     * @param newSort The sort you are going to replace with
     * @param cleanSummarySort do we want to remove the old summary sort (if exists) when modifying the sort
     * @throws ReportSDKException
     */
    private void modifySort( int groupIndex, ISort oldSort, ISort newSort, boolean cleanSummarySort )
            throws ReportSDKException
    {
        if ( newSort instanceof ITopNSort )
        {
            // shouldn't arrive here if newSort is summary sort
            assert !( cleanSummarySort );

        }
        else
        // newSort is not top n sort
        {

            // if the sort direction, sort field are from a summary sort
            // convert it into top N sort
            if ( ( canSummarySortOn( newSort.getSortField() ) ) && !( newSort instanceof ITopNSort ) )
            {
                // A plain sort on a grouped summary field is turned into a TopNSort. Only
                // direction and field are carried over, so any other settings on newSort are
                // dropped. Callers that clear summary sorts never pass such a sort.
                assert !( cleanSummarySort );
                ISort topNSort = new TopNSort();
                topNSort.setDirection( newSort.getDirection() );
                topNSort.setSortField( newSort.getSortField() );

                newSort = topNSort;
            }
        }

        // work with a clone of the current state
        IGroup group = m_DataDefController.getDataDefinition().getGroups().getGroup( groupIndex );
        // The change is made on a deep clone, and the group controller applies the whole group in
        // one modify. The live group stays unchanged until that call, so a failure before it
        // leaves the definition as it was.
        IGroup newGroup = (IGroup)group.clone( true );

        if ( cleanSummarySort )
        {
            // Clearing happens before the index lookup so oldSort's position is taken in the
            // trimmed collection. Since the condition sort stays last, that is the position it has
            // after the summaries are gone.
            newGroup.cleanSummarySorts();
        }

        // The sort is located by field, not by identity, so oldSort may be a separate object
        // describing the same field.
        int sortIndex = newGroup.getSortIndexBySortField( oldSort.getSortField() );

        assert ( sortIndex >= 0 );

        // update the sort with the current clone group

        newGroup.setSort( sortIndex, newSort );
        m_DataDefController.getGroupController().modify( groupIndex, newGroup );
    }

    /**
     * Replaces the condition Sort for the group with one on the condition field
     * and removes the summary sorts.
     */
    void removeGroupSortAsNoSort( int nIndex ) throws ReportSDKException
    {
        IDataDefinition dataDef = m_DataDefController.getDataDefinition();

        // Validate input parameter
        if ( nIndex < 0 || nIndex >= dataDef.getGroups().size() )
        {
            return;
        }

        // Get the sort
        IGroup group = m_DataDefController.m_DataDefinition.getGroups().getGroup( nIndex );
        ISort oldSort = group.getConditionFieldSort();

        ISort newConditionFieldSort = new Sort();

        newConditionFieldSort.setSortField( group.getConditionField() );

        // Groups with specified options get NoSort. Every other group falls back to ascending on
        // its condition field, so the mandatory last sort is always present.
        if ( ( group.getOptions() ) instanceof ISpecifiedGroupOptions )
        {
            newConditionFieldSort.setDirection( SortDirection.noSort );
        }
        else
        {
            newConditionFieldSort.setDirection( SortDirection.ascendingOrder );
        }

        boolean cleanSummarySort = true;

        // Passing true removes every summary sort of the group together with replacing the
        // condition sort.
        modifySort( nIndex, oldSort, newConditionFieldSort, cleanSummarySort );
        // summary sorts are cleared by modifySort
    }

    private void checkPrimarySortIndex( int nIndex ) throws ReportSDKException
    {
        ISort iSort = null;
        Groups groups = m_DataDefController.getDataDefinition().getGroups();
        int count = groups.size();
        if ( nIndex > -1 && nIndex < count )
        {
            iSort = groups.getGroup( nIndex ).getSort();
        }

        if ( iSort == null )
        {
            String key = "Error_SortNotFound";
            ReportSDKSortException.throwReportSDKSortException( "CRSDK00000280",
                                                                -2147213308,
                                                                SDKResourceManager.getString( key, getProductLocale() ) );
        }
    }

    public void modifySortDirection( int groupIndex, SortDirection direction ) throws ReportSDKException
    {
        m_DataDefController.checkModifyReportRight();

        // Only the group index is checked here. The sort to change is always the primary sort of
        // that group.
        if ( direction == null || groupIndex < 0 )
        {
            throw new ReportSDKIllegalArgumentException( "CRSDK00001716" );
        }

        checkPrimarySortIndex( groupIndex );

        ISort sort = getPrimarySort( groupIndex );

        if ( m_DataDefController.getEngineType() == ReportEngineType.crpe )
        {
            m_DataDefController.getSortController().modifysortDirectionInternal( groupIndex, sort, direction );
        }
        else
        {
            modifysortDirectionInternal( groupIndex, sort, direction );
        }
    }

    public void modifySortDirection( int groupIndex, ISort sort, SortDirection direction ) throws ReportSDKException
    {
        m_DataDefController.checkModifyReportRight();

        if ( direction == null || sort == null )
        {
            throw new ReportSDKIllegalArgumentException( "CRSDK00001717" );
        }

        // As in modify, a negative index means the group is found from the sort itself.
        if ( groupIndex < 0 )
        {
            groupIndex = getSortGroupIndex( sort );
        }

        if ( m_DataDefController.getEngineType() == ReportEngineType.crpe )
        {
            m_DataDefController.getSortController().modifysortDirectionInternal( groupIndex, sort, direction );
        }
        else
        {
            modifysortDirectionInternal( groupIndex, sort, direction );
        }
    }

    private void modifysortDirectionInternal( int groupIndex,
                                              ISort oldSort,
                                              SortDirection direction ) throws ReportSDKException
    {
        SortDirection oldDirection = oldSort.getDirection();
        // An unchanged direction returns without touching the group, so no modify and no change
        // event happen.
        if ( oldDirection != direction )
        {
            // The clone keeps the field, so modifySort finds the slot by that field and swaps in
            // the new direction.
            ISort newSort = (ISort)oldSort.clone( true );
            newSort.setDirection( direction );
            boolean cleanSummarySort = false; //only the sort direction is changed in this case
            modifySort( groupIndex, oldSort, newSort, cleanSummarySort );
        }
    }

    /**
     * Promotes an interactive sort: changes the sort direction if the sort field is the
     * group's sort field, otherwise performs a ModifyISortAction.
     */
    void promoteInteractiveSort( ISortInfo newSortInfo ) throws ReportSDKException
    {

        if ( newSortInfo == null )
        {
            throw new ReportSDKIllegalArgumentException( "CRSDK00001718" );
        }

        int groupIndex = newSortInfo.getGroupNumber();
        if ( groupIndex < 0 )
        {
            throw new ReportSDKIllegalArgumentException( "CRSDK00001719" );
        }

        IGroup group = m_DataDefController.m_DataDefinition.getGroups().getGroup( groupIndex );

        String sortFieldName = newSortInfo.getSortFieldName();

        // The old primary interactive sort is read before anything changes, so the action gets the
        // previous state it can be reversed to.
        int oldPrimaryISortIndex = group.getPrimaryInteractiveSortIndex();
        ISort oldPrimaryISort = group.getSorts().getSort( oldPrimaryISortIndex );

        //check if  existing group sort field is same as newSort
        IField groupSortField = group.getSort().getSortField();
        // The group sort field's formula form is compared with the incoming sort field name. On a
        // match only the direction changes. Otherwise a ModifyISortAction moves the sort.
        if ( groupSortField.getFormulaForm().equals( sortFieldName ) )
        {
            //modify sort direction
            modifySortDirection( groupIndex, newSortInfo.getSortDirection() );
        }
        else
        {
            //modify sort field
            ISortInfo oldPrimaryISortInfo = new SortInfo();
            oldPrimaryISortInfo.setGroupNumber( groupIndex );
            oldPrimaryISortInfo.setSortFieldName( oldPrimaryISort.getSortField().getFormulaForm() );
            oldPrimaryISortInfo.setSortDirection( oldPrimaryISort.getDirection() );

            ModifyISortAction mAction = new ModifyISortAction();

            mAction.setController( m_DataDefController );
            mAction.setParam( newSortInfo, oldPrimaryISortInfo );

            // The action runs through the controller's perform so it goes through the same action
            // path as other edits.
            m_DataDefController.perform( mAction, true );
        }

    }

    /**
     * Applies the result of an interactive sort promotion to the group.
     */
    void promoteInteractiveSortInternal( ResultInfo result, ISortInfo newSortInfo ) throws ReportSDKException
    {
        if ( newSortInfo == null )
        {
            throw new IllegalArgumentException();
        }

        assert ( result != null );

        Object resultObj = result.getResultObj();

        // The result must be a PropertyBag because the new sort order is read from its
        // "GroupSortNames" entry below.
        if ( resultObj == null || !( resultObj instanceof PropertyBag ) )
        {
            String errorString = SDKResourceManager.getString( "Error_InvalidInteractiveSort", getProductLocale() );
            ReportSDKException.throwReportSDKException( "CRSDK00000281", -2147213300, errorString );
        }

        int groupIndex = newSortInfo.getGroupNumber();
        IGroup group = m_DataDefController.m_DataDefinition.getGroups().getGroup( groupIndex );

        ISort newSort = group.getSortBySortFieldName( newSortInfo.getSortFieldName() );
        if ( newSort == null )
        {
            String errorString = SDKResourceManager.getString( "Error_InvalidInteractiveSort", getProductLocale() );
            ReportSDKException.throwReportSDKException( "CRSDK00001720", -2147213300, errorString );
        }

        // The direction is set on the live sort before reordering. The same object is also passed
        // down, so the loop applies it again to the first sort with a matching name.
        newSort.setDirection( newSortInfo.getSortDirection() );

        Strings newSortNames = (Strings)( (PropertyBag)resultObj ).get( "GroupSortNames" );

        reorderGroupSortsBySortFieldNames( group, newSortNames, newSort );

        // The event carries the group index and its reordered sort collection so listeners can
        // refresh that group.
        m_DataDefController.fireOnEvent( EventType.changed, new DataDefControllerEvent( m_DataDefController,
                                                                                        DataDefChangeType.groupSort,
                                                                                        groupIndex, 0,
                                                                                        group.getSorts() ) );

    }

    private void reorderGroupSortsBySortFieldNames( IGroup group,
                                                    Strings sortNames,
                                                    ISort directionChangeSort ) throws ReportSDKException
    {
        if ( group == null || sortNames == null )
        {
            throw new ReportSDKIllegalArgumentException( "CRSDK00001721" );
        }

        Sorts newSorts = new Sorts();
        // Null means no sort needs its direction changed. Otherwise the name is matched by formula
        // form.
        String directionChangeSortName = directionChangeSort == null ? null : directionChangeSort.getSortField().getFormulaForm();
        for ( String sortName : sortNames )
        {
            ISort sort = group.getSortBySortFieldName( sortName );
            if ( sort == null )
            {
                String errorString = SDKResourceManager.getString( "Error_InvalidInteractiveSort", getProductLocale() );
                ReportSDKException.throwReportSDKException( "CRSDK00002495", -2147213300, errorString );
            }
            if ( directionChangeSortName != null && sort.getSortField().getFormulaForm().equals( directionChangeSortName ) )
            {
                sort.setDirection( directionChangeSort.getDirection() );
                // Clearing the name limits the direction change to the first matching sort, even
                // if the list names a field twice.
                directionChangeSortName = null; //we don't want to update other sort in the list
            }
            // Every listed name must resolve to an existing sort of the group, or the whole
            // reorder fails before the group is changed.
            newSorts.add( sort );
        }

        // The group is changed only after all names resolve. Summary sorts are then removed and
        // the list is reinserted by position, so the list's last name lands in the last slot, the
        // group sort.
        group.cleanSummarySorts();
        // add the sorts back in the order presented in the list
        // the last one will be group sort
        int nSorts = newSorts.size();
        for ( int i = 0; i < nSorts; ++i )
        {
            group.addSort( i, newSorts.getSort( i ) );
        }
    }

    /**
     * add top n summary Sort to the end of a group
     */
    public void addSummarySort( ITopNSort summarySort ) throws ReportSDKException
    {
        m_DataDefController.checkModifyReportRight();

        if ( m_DataDefController.getEngineType() == ReportEngineType.crpe )
        {
            // For CRPE, -1 is passed as the group index and the sort controller places the sort.
            m_DataDefController.getSortController().add( -1, summarySort );
        }
        else
        {
            if ( summarySort == null || !( summarySort.getSortField() instanceof ISummaryField ) )
            {
                throw new ReportSDKIllegalArgumentException( "CRSDK00001723" );

            }

            Groups groups = m_DataDefController.getDataDefinition().getGroups();
            // The target group comes from the summary field's own group reference, not from a
            // caller-given index.
            int groupIndex = ( (ISummaryField)summarySort.getSortField() ).getGroup().getGroupIndex();

            if ( groupIndex < 0 || groupIndex >= groups.size() )
            {
                throw new ReportSDKIllegalArgumentException( "CRSDK00001722" );
            }

            IGroup group = groups.getGroup( groupIndex );

            // put the summary sort just before the group sort
            int addIndex = group.getSorts().size() - 1;

            IGroup newGroup = (IGroup)group.clone( true );
            // Inserting at size minus one puts the summary sort just before the condition sort.
            // For sorts [S1, G] the index is 1, giving [S1, new, G], so the condition sort stays
            // last.
            newGroup.addSort( addIndex, summarySort );

            m_DataDefController.getGroupController().modify( groupIndex, newGroup );
        }
    }

    public void removeSummarySort( ITopNSort summarySort ) throws ReportSDKException
    {
        m_DataDefController.checkModifyReportRight();

        if ( m_DataDefController.getEngineType() == ReportEngineType.crpe )
        {
            m_DataDefController.getSortController().remove( summarySort );
        }
        else
        {

            if ( summarySort == null || !( summarySort.getSortField() instanceof ISummaryField )
                    || ( (ISummaryField)summarySort.getSortField() ).getGroup() == null )
            {
                throw new ReportSDKIllegalArgumentException( "CRSDK00001724" );
            }

            int groupIndex = ( (ISummaryField)summarySort.getSortField() ).getGroup().getGroupIndex();

            Groups groups = m_DataDefController.getDataDefinition().getGroups();
            if ( groupIndex < 0 || groupIndex >= groups.size() )
            {
                throw new ReportSDKIllegalArgumentException( "CRSDK00001725" );
            }

            IGroup group = groups.getGroup( groupIndex );

            // The sort must already be in its group, matched by field. Otherwise nothing is
            // removed and an illegal argument is thrown.
            if ( group.getSortIndexBySortField( summarySort.getSortField() ) < 0 )
            {
                throw new ReportSDKIllegalArgumentException( "CRSDK00001726" );
            }

            // Two sorts means this summary sort plus the condition sort. Instead of removing the
            // summary, the condition sort is reset and all summary sorts are cleared in one
            // modify.
            if ( group.getSorts().size() == 2 )
            {

                // group has only 2 sorts - group sort and a Top N Summary sort
                // remove group sort
                removeGroupSortAsNoSort( groupIndex );
            }
            else
            {
                IGroup newGroup = (IGroup)group.clone( true );
                // With more than one summary sort, only this one is removed from a clone and the
                // condition sort is kept.
                newGroup.removeSummarySort( summarySort );

                m_DataDefController.getGroupController().modify( groupIndex, newGroup );
            }
        }
    }

    /**
     * only support change in the Summary sorts of a group
     *
     * @param groupIndex
     * @param fromIndex Index of summary sort to reorder
     * @param toIndex Index to move summary sort to
     * @throws ReportSDKException
     */
    public void reorderSummarySorts( int groupIndex, int fromIndex, int toIndex )
            throws ReportSDKException
    {
        if ( m_DataDefController.getEngineType() == ReportEngineType.crpe )
        {
            throw new UnsupportedOperationException();
        }
        // Indices count only summary sorts, which come first in the group's sorts. The check below
        // keeps them off the last slot.
        if ( fromIndex < 0 || toIndex < 0 )
        {
            throw new ReportSDKIllegalArgumentException( "CRSDK00001727" );
        }
        Groups groups = m_DataDefController.getDataDefinition().getGroups();
        if ( groupIndex >= 0 && groupIndex < groups.size() )
        {
            IGroup group = groups.getGroup( groupIndex );
            int nSorts = group.getSorts().size();
            // The last slot holds the group sort and cannot be moved or targeted. With 4 sorts,
            // both indices must be 0 to 2.
            if ( fromIndex >= ( nSorts - 1 ) || toIndex >= ( nSorts - 1 ) )
            {//group sorts is the last one
                throw new ReportSDKIllegalArgumentException( "CRSDK00001729" );
            }
            IGroup newGroup = (IGroup)group.clone( true );
            Sorts sorts = newGroup.getSorts();
            ISort sort = sorts.getSort( fromIndex );
            // toIndex applies after the removal. For [A, B, C, G], moving 0 to 2 gives [B, C, A,
            // G].
            sorts.remove( fromIndex );
            sorts.add( toIndex, sort );

            // The reorder is done on a clone and applied through the group controller like the
            // other edits in this class.
            m_DataDefController.getGroupController().modify( groupIndex, newGroup );
        }
        else
        {
            throw new ReportSDKIllegalArgumentException( "CRSDK00001728" );
        }

    }

}
