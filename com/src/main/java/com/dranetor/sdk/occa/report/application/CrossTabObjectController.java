package com.dranetor.sdk.occa.report.application;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.DataDefinitionHelper;
import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.client.helper.StyleHelper;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.Groups;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IFormulaField;
import com.dranetor.sdk.occa.report.data.IGroup;
import com.dranetor.sdk.occa.report.data.IRunningTotalField;
import com.dranetor.sdk.occa.report.data.ISort;
import com.dranetor.sdk.occa.report.data.ISummaryField;
import com.dranetor.sdk.occa.report.data.ISummaryFieldBase;
import com.dranetor.sdk.occa.report.data.SummaryOperation;
import com.dranetor.sdk.occa.report.definition.AreaSectionKind;
import com.dranetor.sdk.occa.report.definition.CrossTabObject;
import com.dranetor.sdk.occa.report.definition.CrossTabSummaries;
import com.dranetor.sdk.occa.report.definition.CrossTabSummary;
import com.dranetor.sdk.occa.report.definition.IArea;
import com.dranetor.sdk.occa.report.definition.IChartDefinition;
import com.dranetor.sdk.occa.report.definition.IChartObject;
import com.dranetor.sdk.occa.report.definition.ICrossTabCalculatedMember;
import com.dranetor.sdk.occa.report.definition.ICrossTabChartDefinition;
import com.dranetor.sdk.occa.report.definition.ICrossTabDefinition;
import com.dranetor.sdk.occa.report.definition.ICrossTabGroupFormat;
import com.dranetor.sdk.occa.report.definition.ICrossTabObject;
import com.dranetor.sdk.occa.report.definition.ICrossTabStyle;
import com.dranetor.sdk.occa.report.definition.ICrossTabSummary;
import com.dranetor.sdk.occa.report.definition.IFlashObject;
import com.dranetor.sdk.occa.report.definition.IReportObject;
import com.dranetor.sdk.occa.report.definition.ISection;
import com.dranetor.sdk.occa.report.definition.ITextObject;
import com.dranetor.sdk.occa.report.definition.ReportObjects;
import com.dranetor.sdk.occa.report.definition.Section;
import com.dranetor.sdk.occa.report.definition.Sections;
import com.dranetor.sdk.occa.report.definition.SummarizedFieldDirection;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportDefControllerException;
import com.dranetor.sdk.occa.report.lib.ReportObjectKind;
import com.dranetor.sdk.occa.report.lib.ReportSDKError;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;
import com.dranetor.sdk.occa.report.styles.StyleOverrideEnum;

import java.util.EnumSet;
import java.util.Locale;

/**
 * Handles API commands for CrossTabObjects.
 *
 */
public class CrossTabObjectController
{
    /**
     * The owning report-definition controller. Every rights check, existence check, object naming,
     * undo access and action execution goes through it, and it is assigned only by the
     * constructor.
     */
    private ReportDefController m_ReportDefController = null;

    /**
     * Package-private, so only code in this package can create the controller, always bound to one
     * ReportDefController.
     */
    CrossTabObjectController( ReportDefController rptDefController )
    {
        m_ReportDefController = rptDefController;
    }


    /**
     * Supplies the locale used to look up the localized text of the errors thrown by the validate
     * methods below.
     */
    private Locale getProductLocale()
    {
        return m_ReportDefController.getProductLocale();
    }

    /**
     * @return The locale user prefers to view data, e.g. real numbers and dates.
     */
    private Locale getPreferredViewingLocale()
    {
        // Used by changeColumnGroup when it compares the old and new condition fields.
        return m_ReportDefController.getPreferredViewingLocale();
    }
    /**
     * Adds an empty cross-tab object to the given section.
     * @param section
     * @param left
     * @param top
     * @param index position in section
     * @throws ReportSDKException
     */
    public ICrossTabObject addEmptyCrossTab( ISection section, int left, int top, int index )
            throws ReportSDKException
    {
        //Create crosstab object
        ICrossTabObject crossTab = new CrossTabObject();
        // The name comes from the owning controller's crosstab-kind sequence. Left and top are set
        // before the action runs, so the add request carries the final position.
        crossTab.setName(m_ReportDefController.getNextObjectName(ReportObjectKind.crosstab)) ;
        crossTab.setLeft(left);
        crossTab.setTop(top);

        //Perform the add object
        AddCrossTabObjectAction pAction = new AddCrossTabObjectAction();
        pAction.setController(m_ReportDefController);
        // The request bag packs the target section's name, the new cross-tab and its position in
        // that section, and the add action reads them from there. The same instance built here is
        // returned to the caller.
        com.dranetor.sdk.occa.report.lib.PropertyBag bag = m_ReportDefController.createRequestObject(section.getName(),crossTab,index);
        pAction.setParam(bag);
        m_ReportDefController.perform(pAction, true);

        return crossTab;
    }

    /**
     * Adds a row group to the given cross-tab object.
     * @param object
     * @param group
     * @param index
     * @throws ReportSDKException
     */
    public int addRow(ICrossTabObject object, IGroup group, int index)
            throws ReportSDKException
    {
        // The right is checked before the arguments. A caller without the right gets that failure
        // even when it passes null arguments.
        m_ReportDefController.checkCreateReportRight();

        if(object == null || group == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001614");
        }

        m_ReportDefController.getReportObjectController().validateReportObjectExists(object);

        // An index that is negative or past the end is clamped to append. For example, with 3 row
        // groups an index of -1 or 7 becomes 3, and that clamped value is what the method returns.
        int nRows = object.getCrossTabDefinition().getRowGroups().size();
        if(index < 0 || index > nRows) {
            index = nRows;
        }

        // The group is checked against the current summaries before any copy is made, so a
        // rejected group leaves the cross-tab untouched.
        validateCrossTabGridCondition(group, object.getCrossTabDefinition().getSummaryFields());

        // oldObj is the undo snapshot and newObj is the copy that gets edited. The object the
        // caller passed is not modified by this method.
        ICrossTabObject oldObj = (ICrossTabObject)object.clone(true);
        ICrossTabObject newObj = (ICrossTabObject)object.clone(true);

        // hook up the groups in summaries by group index
        hookUpGroupsForPercentage(newObj.getCrossTabDefinition());

        // The hook-up call just above rebinds each percentage summary's second group, by group
        // index, to the group in the clone's own lists. This must happen before the insert, while
        // the indices still describe the old layout.
        Groups groups = newObj.getCrossTabDefinition().getRowGroups();
        groups.add(index, group);
        // Renumbering after the insert makes each group's index match its position again. Later
        // steps (hook-up by index, summary validation) read getGroupIndex and rely on that.
        groups.adjustGroupIndex();

        //set groups info in summaries by group index and  update percenatageFrom
        updateGroupsForPercentage(newObj.getCrossTabDefinition());

        // The action receives both snapshots, true to mark the row axis, the inserted group and
        // the clamped index. The clamped index is returned so the caller learns where the group
        // actually went.
        InsertCrossTabGroupAction pAction = new InsertCrossTabGroupAction(oldObj, newObj, true, group, index);
        pAction.setController(m_ReportDefController);
        m_ReportDefController.perform(pAction, true);

        return index;
    }

    /**
     * Adds a column group to the given cross-tab object.
     * @param object
     * @param group
     * @param index
     * @throws ReportSDKException
     */
    public int addCol(ICrossTabObject object, IGroup group, int index)
            throws ReportSDKException
    {
        m_ReportDefController.checkCreateReportRight();

        if(object == null || group == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001615");
        }

        m_ReportDefController.getReportObjectController().validateReportObjectExists(object);

        // Same clamping as addRow: an index outside 0..size becomes size, so the group is
        // appended.
        int nCols = object.getCrossTabDefinition().getColumnGroups().size();
        if(index < 0 || index > nCols) {
            index = nCols;
        }

        validateCrossTabGridCondition(group, object.getCrossTabDefinition().getSummaryFields());

        ICrossTabObject oldObj = (ICrossTabObject)object.clone(true);
        ICrossTabObject newObj = (ICrossTabObject)object.clone(true);

        // hook up the groups in summaries by group index
        hookUpGroupsForPercentage(newObj.getCrossTabDefinition());

        Groups groups = newObj.getCrossTabDefinition().getColumnGroups();
        groups.add(index, group);
        groups.adjustGroupIndex();

        //set groups info in summaries by group index and  update percenatageFrom
        updateGroupsForPercentage(newObj.getCrossTabDefinition());


        // false marks the column axis; otherwise this builds the same action as addRow.
        InsertCrossTabGroupAction pAction = new InsertCrossTabGroupAction(oldObj, newObj, false, group, index);
        pAction.setController(m_ReportDefController);
        m_ReportDefController.perform(pAction, true);

        return index;
    }

    public void addCalculatedMember( ICrossTabObject object, ICrossTabCalculatedMember calculatedMember, int where)
    throws ReportSDKException
    {

        // These assertions run only when the JVM enables assertions. The explicit check below
        // repeats them, so bad input is rejected either way.
        assert(object != null) : "Cannot pass in a null ICrossTabObject";
        assert(calculatedMember != null) : "Cannot pass in a null ICrossTabCalculatedMember";
        assert(where <= object.getCrossTabDefinition().getCalculatedMembers().size()) : "Invalid index";

        // A negative position passes this check on purpose and is turned into "append" further
        // down. Only positions above the current count are rejected here.
        if( object == null || calculatedMember == null || where > object.getCrossTabDefinition().getCalculatedMembers().size())
        {
            throw new ReportSDKIllegalArgumentException( "CRSDK00001616");
        }

        // Here the right and existence checks run after the argument checks, the reverse of the
        // group methods.
        m_ReportDefController.checkCreateReportRight();
        m_ReportDefController.getReportObjectController().validateReportObjectExists(object);

        //make a private copy
        calculatedMember = (ICrossTabCalculatedMember) ((IClone)calculatedMember).clone(true);

        // A negative position appends. For example, with 2 calculated members, where = -1 becomes
        // 2.
        if ( where < 0 )
            where = object.getCrossTabDefinition().getCalculatedMembers().size();

        //for undo info
        ICrossTabObject oldObj = (ICrossTabObject)object.clone(true);
        ICrossTabObject newObj = (ICrossTabObject)object.clone(true);

        // Adding at a position equal to the count places the member last. The member added is the
        // private clone made above, not the caller's instance.
        newObj.getCrossTabDefinition().getCalculatedMembers().add(where, calculatedMember);

        ModifyCrossTabObjectAction pAction = new ModifyCrossTabObjectAction(oldObj, newObj);
        pAction.setController(m_ReportDefController);
        m_ReportDefController.perform(pAction, true);
    }

    public void removeCalculatedMember( ICrossTabObject object, int where)
    throws ReportSDKException
    {
        assert(object != null) : "Cannot pass in a null ICrossTabObject";
        assert((where >= 0) && (where < object.getCrossTabDefinition().getCalculatedMembers().size())) : "Invalid index";

        // The position must name an existing member, 0 to size-1. Unlike add, a negative position
        // is an error here.
        if( object == null || (where < 0) || (where >=  object.getCrossTabDefinition().getCalculatedMembers().size()))
        {
            throw new ReportSDKIllegalArgumentException( "CRSDK00001617");
        }

        m_ReportDefController.checkCreateReportRight();
        m_ReportDefController.getReportObjectController().validateReportObjectExists(object);

        ICrossTabObject oldObj = (ICrossTabObject) object.clone(true);
        ICrossTabObject newObj = (ICrossTabObject) object.clone(true);

        // The member is removed only from the new copy; oldObj keeps it for undo.
        newObj.getCrossTabDefinition().getCalculatedMembers().remove(where);

        ModifyCrossTabObjectAction pAction = new ModifyCrossTabObjectAction(oldObj, newObj);
        pAction.setController(m_ReportDefController);
        m_ReportDefController.perform(pAction, true);

    }

    public void moveCalculatedMember(ICrossTabObject object, int from, int to)
    throws ReportSDKException
    {
        assert(object != null) : "Cannot pass in a null ICrossTabObject";
        assert((from >= 0 ) && (from < object.getCrossTabDefinition().getCalculatedMembers().size() )) : "Invalid index";
        assert((to >= 0  ) && (to   < object.getCrossTabDefinition().getCalculatedMembers().size() )) : "Invalid index";

        // A move onto the same position is a no-op and returns before even the rights check. The
        // range rules are stated only as assertions.
        if (from == to)
            return;

        m_ReportDefController.checkCreateReportRight();
        m_ReportDefController.getReportObjectController().validateReportObjectExists(object);

        ICrossTabObject oldObj = (ICrossTabObject) object.clone(true);
        ICrossTabObject newObj = (ICrossTabObject) object.clone(true);

        // The move is a remove followed by an insert, so "to" is a position in the shortened list.
        // For example, with [A,B,C], from 0 to 2: removing A gives [B,C], then inserting at 2
        // gives [B,C,A].
        ICrossTabCalculatedMember moveThis = newObj.getCrossTabDefinition().getCalculatedMembers().remove(from);
        newObj.getCrossTabDefinition().getCalculatedMembers().insertElementAt(moveThis, to);

        ModifyCrossTabObjectAction pAction = new ModifyCrossTabObjectAction(oldObj, newObj);
        pAction.setController(m_ReportDefController);
        m_ReportDefController.perform(pAction, true);
    }

    /**
     *
     * @param object
     * @param calculatedMember
     * @param where
     * @throws ReportSDKException
     */
    public void modifyCalculatedMember( ICrossTabObject object, ICrossTabCalculatedMember calculatedMember, int where)
    throws ReportSDKException
    {
        assert(object != null) : "Cannot pass in a null ICrossTabObject";
        assert((where >= 0) && (where < object.getCrossTabDefinition().getCalculatedMembers().size())) : "Invalid index";

        // The position must name an existing member. A null calculatedMember is not tested here
        // and would fail at the clone.
        if( object == null || (where < 0) || (where >=  object.getCrossTabDefinition().getCalculatedMembers().size()))
        {
            throw new ReportSDKIllegalArgumentException( "CRSDK00001618");
        }

        m_ReportDefController.checkCreateReportRight();
        m_ReportDefController.getReportObjectController().validateReportObjectExists(object);

        //Make a private copy
        calculatedMember = (ICrossTabCalculatedMember) ((IClone) calculatedMember).clone(true);

        //Create copies for undo info
        ICrossTabObject oldObj = (ICrossTabObject)object.clone(true);
        ICrossTabObject newObj = (ICrossTabObject)object.clone(true);

        // The member at the position is replaced by the private clone, so later changes to the
        // caller's instance do not reach the report.
        newObj.getCrossTabDefinition().getCalculatedMembers().set(where, calculatedMember);

        ModifyCrossTabObjectAction pAction = new ModifyCrossTabObjectAction(oldObj, newObj);
        pAction.setController(m_ReportDefController);
        m_ReportDefController.perform(pAction, true);
    }

    /**
     *
     * @param object
     * @param group
     * @param index
     * @throws ReportSDKException
     */
    public void changeRowGroup(ICrossTabObject object, IGroup group, int index)
            throws ReportSDKException
    {
        m_ReportDefController.checkCreateReportRight();

        if(object == null || group == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001619");
        }

        m_ReportDefController.getReportObjectController().validateReportObjectExists(object);

        int nRows = object.getCrossTabDefinition().getRowGroups().size();
        // Unlike addRow, an index outside the existing groups is an error rather than clamped,
        // because a replacement needs an existing group.
        if (index < 0 || index >= nRows) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001620");
        }

        validateCrossTabGridCondition(group, object.getCrossTabDefinition().getSummaryFields());

        // The action gets the live object rather than snapshots, together with the row flag, the
        // index and the replacement group.
        ChangeCrossTabGroupAction pAction = new ChangeCrossTabGroupAction(object, true, index, group);
        pAction.setController(m_ReportDefController);
        m_ReportDefController.perform(pAction, true);
    }

    /**
     *
     * @param object
     * @param group
     * @param index
     * @throws ReportSDKException
     */
    public void changeColumnGroup(ICrossTabObject object, IGroup group, int index)
            throws ReportSDKException
    {
        m_ReportDefController.checkCreateReportRight();

        if(object == null || group == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001621");
        }

        m_ReportDefController.getReportObjectController().validateReportObjectExists(object);

        int nCols = object.getCrossTabDefinition().getColumnGroups().size();
        // The index must name an existing column group.
        if (index < 0 || index >= nCols) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001622");
        }

        IGroup oldGroup = object.getCrossTabDefinition().getColumnGroups().getGroup(index);
        // When the replacement groups on a different field, compared under the preferred viewing
        // locale, the group controller adjusts the new group's sort before validation. The row
        // variant has no such step.
        if (!DataDefinitionHelper.areEqualFields( oldGroup.getConditionField(), group.getConditionField(), getPreferredViewingLocale() ))
        {
            m_ReportDefController.getDataDefController().getGroupController().fixGroupSort(group);
        }

        validateCrossTabGridCondition(group, object.getCrossTabDefinition().getSummaryFields());

        // false marks the column axis for the same change action used by changeRowGroup.
        ChangeCrossTabGroupAction pAction = new ChangeCrossTabGroupAction(object, false, index, group);
        pAction.setController(m_ReportDefController);
        m_ReportDefController.perform(pAction, true);
    }

    /**
     * set the groups info into summaries by group index
     * @param definition
     */
    private void hookUpGroupsForPercentage(ICrossTabDefinition definition)
    {
        // For every summary whose field is an ISummaryField with a second group for percentage,
        // the group is looked up again by its stored index in the list named by percentageFrom:
        // the row groups when horizontal, otherwise the column groups. For example, index 1 with
        // horizontal rebinds to rowGroups.getGroup(1). Callers run this before changing group
        // lists, while the stored indices still match the old layout.
        assert (definition != null);
        CrossTabSummaries summaries = definition.getSummaryFields();

        for (int i = 0; i < summaries.size(); i++)
        {
            ICrossTabSummary summary = summaries.getSummary(i);
            if (summary.getSummaryField() instanceof ISummaryField)
            {
                ISummaryField summaryField = (ISummaryField)summary.getSummaryField();
                IGroup groupForPercentage = summaryField.getSecondGroupForPercentage();
                if (groupForPercentage != null)
                {
                    int groupIndex = groupForPercentage.getGroupIndex();
                    Groups gridConditions = (summary.getPercentageFrom() == SummarizedFieldDirection.horizontal) ? definition.getRowGroups() : definition.getColumnGroups();

                    IGroup groupInGridConditions = null;

                    // The stored index must fit the chosen list; an out-of-range index would fail
                    // in getGroup.
                    assert(groupIndex >= 0 && groupIndex < gridConditions.size());
                    groupInGridConditions = gridConditions.getGroup(groupIndex);
                    //re-hook up
                    summaryField.setSecondGroupForPercentage(groupInGridConditions);
                }
            }
        }
    }

    /**
     *  set all groups in summaries by group index and update percentageFrom
     * @param definition
     */
    private void updateGroupsForPercentage(ICrossTabDefinition definition)
    {
        // Runs after a group edit and renumbering. It decides again, for each percentage summary,
        // which axis and group it uses, based on where its second group now sits.
        assert (definition != null);
        CrossTabSummaries summaries = definition.getSummaryFields();

        for (int i = 0; i < summaries.size(); i++)
        {
            ICrossTabSummary summary = summaries.getSummary(i);
            if (summary.getSummaryField() instanceof ISummaryField)
            {
                ISummaryField summaryField = (ISummaryField)summary.getSummaryField();
                IGroup groupForPercentage = summaryField.getSecondGroupForPercentage();
                if (groupForPercentage != null)
                {
                    // Position lookups in both lists find the axis the group ended up on after a
                    // move or pivot. A group is expected in at most one of them.
                    int positionInRows = definition.getRowGroups().indexOf(groupForPercentage);
                    int positionInColumns = definition.getColumnGroups().indexOf(groupForPercentage);
                    assert (positionInRows == -1 || positionInColumns == -1);

                    if(positionInRows != -1)
                    {
                        // A group that is not last on the row axis makes the summary horizontal.
                        // The last group has no inner group to take a percentage over, so the link
                        // is cleared, matching the rule in validateCrossTabSummary.
                        if (positionInRows < definition.getRowGroups().size() - 1)
                        {
                            summary.setPercentageFrom(SummarizedFieldDirection.horizontal);
                        }
                        else
                        {
                            // the last group cannot be used for percentage
                            summaryField.setSecondGroupForPercentage(null);
                        }
                    }
                    else if (positionInColumns != -1)
                    {
                        // Column counterpart: a group that is not last makes the summary vertical,
                        // and the last group clears the link.
                        if (positionInColumns < definition.getColumnGroups().size() - 1)
                        {
                            summary.setPercentageFrom(SummarizedFieldDirection.vertical);
                        }
                        else
                        {
                            summaryField.setSecondGroupForPercentage(null);
                        }
                    }
                    else
                    {
                        // reset groupForPercentage
                        int oldIndex =  groupForPercentage.getGroupIndex();
                        // The group is in neither list, as after a removal, so the summary falls
                        // back to the group one index earlier on its previous axis. For example,
                        // if row group 1 was removed and the summary was horizontal, it now uses
                        // row group 0. An old index of 0 leaves nothing earlier, so the link is
                        // cleared.
                        int newIndex = oldIndex - 1;
                        if ( newIndex >= 0)
                        {
                            Groups gridConditions = (summary.getPercentageFrom() == SummarizedFieldDirection.horizontal) ? definition.getRowGroups() : definition.getColumnGroups();
                            assert(newIndex < gridConditions.size());
                            IGroup newGroupForPercentage = gridConditions.getGroup(newIndex);
                            summaryField.setSecondGroupForPercentage(newGroupForPercentage);
                        }
                        else
                        {
                            summaryField.setSecondGroupForPercentage(null);
                        }
                    }
                }
            }
        }
    }

    /**
     * update all summary's percentageFrom
     * @param definition
     */
    private void updateGroupsForPercentageAfterPivot(ICrossTabDefinition definition)
    {
        // Flips each summary's percentageFrom: horizontal becomes vertical and every other value
        // becomes horizontal. After a pivot the groups keep their identities but change axis, so
        // the direction must flip with them.
        assert (definition != null);
        CrossTabSummaries summaries = definition.getSummaryFields();

        for (int i = 0; i < summaries.size(); i++)
        {
            ICrossTabSummary summary = summaries.getSummary(i);
            if (summary.getPercentageFrom() == SummarizedFieldDirection.horizontal)
            {
                summary.setPercentageFrom( SummarizedFieldDirection.vertical);
            }
            else
            {
                summary.setPercentageFrom( SummarizedFieldDirection.horizontal);
            }
        }
    }



    /**
     * remove the group at the given index from the given cross-tab object's row groups
     * @param object
     * @param index
     * @throws ReportSDKException
     */
    public void removeRowGroup(ICrossTabObject object, int index) throws ReportSDKException   {
        m_ReportDefController.checkCreateReportRight();

        // Only a null object and a negative index are checked here; the index is used against the
        // row list of the copy.
        if(object == null || index < 0) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001623");
        }

        m_ReportDefController.getReportObjectController().validateReportObjectExists(object);

        ICrossTabObject oldObj = (ICrossTabObject)object.clone(true);
        ICrossTabObject newObj = (ICrossTabObject)object.clone(true);

        // hook up the groups in summaries by group index
        hookUpGroupsForPercentage(newObj.getCrossTabDefinition());

        Groups groups = newObj.getCrossTabDefinition().getRowGroups();
        // Removal and renumbering happen on the copy. updateGroupsForPercentage then re-points any
        // summary that used the removed group to the group before it, or clears the link.
        groups.remove(index);
        newObj.getCrossTabDefinition().getRowGroups().adjustGroupIndex();

        //set groups info in summaries by group index and  update percenatageFrom
        updateGroupsForPercentage(newObj.getCrossTabDefinition());

        // The action gets both snapshots, true for the row axis and the removed position.
        RemoveCrossTabGroupAction pAction = new RemoveCrossTabGroupAction(oldObj, newObj, true, index);
        pAction.setController(m_ReportDefController);
        m_ReportDefController.perform(pAction, true);
    }

    /**
     * remove the group at the given index from the given cross-tab object's column groups
     * @param object
     * @param index
     * @throws ReportSDKException
     */
    public void removeColumnGroup(ICrossTabObject object, int index) throws ReportSDKException   {
        m_ReportDefController.checkCreateReportRight();

        if(object == null || index < 0) {
            // Column counterpart of removeRowGroup, with the same argument rules.
            throw new ReportSDKIllegalArgumentException("CRSDK00001624");
        }

        m_ReportDefController.getReportObjectController().validateReportObjectExists(object);

        ICrossTabObject oldObj = (ICrossTabObject)object.clone(true);
        ICrossTabObject newObj = (ICrossTabObject)object.clone(true);

        //hook up the groups in summaries by group index
        hookUpGroupsForPercentage(newObj.getCrossTabDefinition());

        Groups groups = newObj.getCrossTabDefinition().getColumnGroups();
        groups.remove(index);
        newObj.getCrossTabDefinition().getColumnGroups().adjustGroupIndex();

        //set groups info in summaries by group index and  update percenatageFrom
        updateGroupsForPercentage(newObj.getCrossTabDefinition());

        // false marks the column axis of the remove action.
        RemoveCrossTabGroupAction pAction = new RemoveCrossTabGroupAction(oldObj, newObj, false, index);
        pAction.setController(m_ReportDefController);
        m_ReportDefController.perform(pAction, true);
    }

    /**
     * Replaces an object embedded in a cross-tab, adding calculated style overrides.
     * @param crossTabObject the cross tab object
     * @param oldEmbeddedObject the old embedded object
     * @param newEmbeddedObject the new embedded object
     * @throws ReportSDKException
     */
    public void modifyEmbeddedObject(ICrossTabObject crossTabObject,
            IReportObject oldEmbeddedObject,
            IReportObject newEmbeddedObject)
            throws ReportSDKException
    {
        // Convenience overload that always adds calculated style overrides.
        this.modifyEmbeddedObject(crossTabObject, oldEmbeddedObject, newEmbeddedObject, true);
    }

    /**
     * Replaces an object embedded in a cross-tab.
     * @param crossTabObject
     * @param oldEmbeddedObject
     * @param newEmbeddedObject
     * @param addCalculatedOverrides
     * @throws ReportSDKException
     */
    public void modifyEmbeddedObject(ICrossTabObject crossTabObject,
            IReportObject oldEmbeddedObject,
            IReportObject newEmbeddedObject,
            boolean addCalculatedOverrides)
            throws ReportSDKException
    {
        // Both embedded objects and the cross-tab are required, and the replacement must be of
        // exactly the same runtime class as the object it replaces.
        if (oldEmbeddedObject == null || newEmbeddedObject == null || crossTabObject == null
                || oldEmbeddedObject.getClass() != newEmbeddedObject.getClass()) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001625");
        }

        // Overrides are computed only when asked for and when the new object has a non-empty style
        // ID. The properties found to differ from the old object are added to the new object's
        // override set, so they stay set even though a style is applied.
        if (addCalculatedOverrides && newEmbeddedObject.getStyleID().length() > 0) {

            EnumSet<StyleOverrideEnum> newObjectOverrides =
                    StyleHelper.calculateOverrides(oldEmbeddedObject, newEmbeddedObject);

            newEmbeddedObject.getStyleOverrides().getOverrides().addAll(newObjectOverrides);
        }


        // A change of style ID goes through the report object controller, which applies the new
        // style to the object.
        if (!CloneUtil.equalStrings(oldEmbeddedObject.getStyleID(),newEmbeddedObject.getStyleID())) {
            // apply new style if it is modified
            m_ReportDefController.getReportObjectController().updateReportObjectStyle(oldEmbeddedObject, newEmbeddedObject);
        }

        m_ReportDefController.getReportObjectController().validateReportObjectExists(crossTabObject);

        // Text objects get an extra sync step between the old and new versions before the change
        // is performed.
        if (oldEmbeddedObject instanceof ITextObject && newEmbeddedObject instanceof ITextObject)
        {
            m_ReportDefController.getReportObjectController().syncTextObject(
                    (ITextObject) oldEmbeddedObject, (ITextObject)newEmbeddedObject);
        }

        ModifyCrossTabEmbeddedObject pAction = new ModifyCrossTabEmbeddedObject(crossTabObject, newEmbeddedObject);
        pAction.setController(m_ReportDefController);

        // The first bag describes the new embedded object and the second one the old, both under
        // the cross-tab's name with index -1, and they are passed to the action in that order.
        PropertyBag bag = ModifyCrossTabObjectAction.MakePropertyBag(crossTabObject.getName(), newEmbeddedObject, -1);
        PropertyBag newBag = ModifyCrossTabObjectAction.MakePropertyBag(crossTabObject.getName(), oldEmbeddedObject, -1);
        pAction.setParam(bag, newBag);
        m_ReportDefController.perform(pAction, true);
    }

    /**
     *
     * @param object
     * @throws ReportSDKException
     */
    public void pivot(ICrossTabObject object) throws ReportSDKException {
        // Pivot exchanges the row and column axes. Percentage links are hooked up first, the lists
        // are swapped, and then every summary's direction is flipped.
        m_ReportDefController.checkCreateReportRight();

        if(object == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001626");
        }

        m_ReportDefController.getReportObjectController().validateReportObjectExists(object);

        ICrossTabObject oldObj = (ICrossTabObject)object.clone(true);
        ICrossTabObject newObj = (ICrossTabObject)object.clone(true);

        // hook up the groups in summaries by group index
        hookUpGroupsForPercentage(newObj.getCrossTabDefinition());

        // Both lists are read before either setter runs, so the former row list becomes the column
        // groups and the former column list becomes the row groups.
        Groups newColGroups = newObj.getCrossTabDefinition().getRowGroups();
        Groups newRowGroups = newObj.getCrossTabDefinition().getColumnGroups();
        newObj.getCrossTabDefinition().setRowGroups(newRowGroups);
        newObj.getCrossTabDefinition().setColumnGroups(newColGroups);

        //update percenatageFrom
        updateGroupsForPercentageAfterPivot(newObj.getCrossTabDefinition());

        PivotCrossTabAction pivotCrossTabAction = new PivotCrossTabAction(oldObj, newObj);
        pivotCrossTabAction.setController(m_ReportDefController);
        m_ReportDefController.perform(pivotCrossTabAction, true);
    }

    /**
     * Helper method for insert group.
     */
    private void insertElementAt(ICrossTabObject crossTabObject, boolean isRow, int index, IGroup group)
    {
        // Shared by moveGroup; isRow chooses the row list, otherwise the column list, and the
        // group is inserted at index.
        if(isRow) {
            crossTabObject.getCrossTabDefinition().getRowGroups().insertElementAt(group, index);
        } else {
            crossTabObject.getCrossTabDefinition().getColumnGroups().insertElementAt(group, index);
        }
    }

    /**
     * Helper method for remove group.
     */
    private IGroup removeElementAt(ICrossTabObject crossTabObject, boolean isRow, int index)
    {
        // Removes and returns the group at index from the list that isRow chooses, so moveGroup
        // can insert it again.
        if(isRow) {
            return crossTabObject.getCrossTabDefinition().getRowGroups().remove(index);
        } else {
            return crossTabObject.getCrossTabDefinition().getColumnGroups().remove(index);
        }
    }

    /**
     * Move a group (insert, swap or delete+insert) depending on following:
     *  1. wasRow, fromIndex, isRow, toIndex and swap parameters;
     *  2. if toIndex==-1, the group is moved to the last position of the target groups.
     * @throws ReportSDKException
     */
    public void moveGroup(ICrossTabObject object,
                                       boolean wasRow,
                                       int fromIndex,
                                       boolean isRow,
                                       int toIndex,
                                       boolean swap) throws ReportSDKException {
        // Moving a group onto its own place in the same list does nothing. This returns before the
        // rights and null checks.
        if (fromIndex == toIndex && wasRow == isRow) {
            return;
        }
        m_ReportDefController.checkCreateReportRight();

        if(object == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001627");
        }

        m_ReportDefController.getReportObjectController().validateReportObjectExists(object);

        // The source and target lists are taken from the original object only to check bounds. The
        // changes happen on the clone.
        Groups oldGroups = wasRow ? object.getCrossTabDefinition().getRowGroups() : object.getCrossTabDefinition().getColumnGroups();
        Groups newGroups = isRow ? object.getCrossTabDefinition().getRowGroups() : object.getCrossTabDefinition().getColumnGroups();

        int toMax = 0;
        // A plain move into the other list may append, so the upper bound is that list's size. A
        // swap, or a move within one list, must land on an existing slot, size-1. For example,
        // moving a row into 2 column groups allows 0..2; within 3 rows the bound is 2.
        if (wasRow != isRow && !swap) {
            toMax = newGroups.size();
        } else {
            toMax = newGroups.size() - 1;
        }

        // -1 means the last allowed slot. For a plain move into the other axis this appends after
        // its existing groups.
        if (toIndex == -1) {
            toIndex = toMax;
        }

        if ((fromIndex < 0 || fromIndex >= oldGroups.size()) ||
            (toIndex < 0 || toIndex > toMax)) {
            throw new ReportSDKIndexOutOfBoundsException("CRSDK00001628");
        }

        ICrossTabObject oldObj = (ICrossTabObject) object.clone(true);
        ICrossTabObject newObj = (ICrossTabObject) object.clone(true);

        //hook up the groups in summaries by group index
        hookUpGroupsForPercentage(newObj.getCrossTabDefinition());

        // The source group is removed first, so every index after it is read against the shortened
        // list.
        IGroup sourceCondition = removeElementAt(newObj, wasRow, fromIndex);
        if (swap) {
            //if it is swapping in the same grid and swap from a smaller index, after
            //it is removed, toIndex should be decreased by 1 to adjust root position.
            int swapToIndex = (isRow == wasRow && fromIndex < toIndex) ? toIndex - 1 : toIndex;
            IGroup targetCondition = removeElementAt(newObj, isRow, swapToIndex);
            //also need to adjust fromIndex
            int swapFromIndex = (isRow == wasRow && toIndex < fromIndex) ? fromIndex - 1 : fromIndex;
            insertElementAt(newObj, wasRow, swapFromIndex, targetCondition);
        }
        insertElementAt(newObj, isRow, toIndex, sourceCondition);

        // force cleanup of summary sorts on the group moved into the column groups.
        if (!isRow) {
            // Whenever the target is the column axis, even within it, the group now at toIndex has
            // its summary sorts cleaned. Summary sorts are maintained only for row groups.
            newObj.getCrossTabDefinition().getColumnGroups().getGroup(toIndex).cleanSummarySorts();
        }

        // Only the lists that changed are renumbered: one list for a move within an axis, both for
        // a move across axes.
        if (wasRow == isRow) {
            if(wasRow) {
                newObj.getCrossTabDefinition().getRowGroups().adjustGroupIndex();
            } else {
                newObj.getCrossTabDefinition().getColumnGroups().adjustGroupIndex();
            }
        } else {
            newObj.getCrossTabDefinition().getRowGroups().adjustGroupIndex();
            newObj.getCrossTabDefinition().getColumnGroups().adjustGroupIndex();
        }

        //set groups info in summaries by group index and  update percenatageFrom
        updateGroupsForPercentage(newObj.getCrossTabDefinition());

        // The action records every move parameter along with both snapshots.
        MoveCrossTabGroupAction moveAction = new MoveCrossTabGroupAction(oldObj, newObj, wasRow, fromIndex, isRow, toIndex, swap);
        moveAction.setController(m_ReportDefController);
        m_ReportDefController.perform(moveAction, true);
    }

    /**
     *
     * @param object
     * @param crossTabStyle
     * @throws ReportSDKException
     */
    public void changeCrossTabStyle(ICrossTabObject object, ICrossTabStyle crossTabStyle) throws ReportSDKException
    {
        m_ReportDefController.checkCreateReportRight();

        if(object == null || crossTabStyle == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001629");
        }

        m_ReportDefController.getReportObjectController().validateReportObjectExists(object);
        // The indent values are checked before anything is performed. A negative value throws, and
        // nothing changes.
        validateCrossTabStyle(crossTabStyle);

        ChangeCrossTabStyleAction changeCrossTabStyleAction = new ChangeCrossTabStyleAction(object, crossTabStyle);
        changeCrossTabStyleAction.setController(m_ReportDefController);
        m_ReportDefController.perform(changeCrossTabStyleAction, true);
    }

    /**
     *
     * @param object
     * @param fromIndex
     * @param toIndex
     * @throws ReportSDKException
     */
    public void moveSummary(ICrossTabObject object, int fromIndex, int toIndex) throws ReportSDKException
    {
        // A move onto the same position returns before the rights check.
        if (fromIndex == toIndex) {
            return;
        }
        m_ReportDefController.checkCreateReportRight();

        if( object == null)
        {
            throw new ReportSDKIllegalArgumentException( "CRSDK00001630");
        }

        m_ReportDefController.getReportObjectController().validateReportObjectExists(object);

        CrossTabSummaries summaries = object.getCrossTabDefinition().getSummaryFields();

        // Both positions must name existing summaries; unlike addSummary, nothing is clamped.
        if (fromIndex < 0 || fromIndex >= summaries.size() ||
            toIndex < 0 || toIndex >= summaries.size())
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001631");
        }

        if( object == null)
        {
            throw new ReportSDKIllegalArgumentException( "CRSDK00001632");
        }


        // The action works on the live object with the two positions.
        MoveCrossTabSummaryAction moveAction = new MoveCrossTabSummaryAction(object, fromIndex, toIndex);
        moveAction.setController(m_ReportDefController);
        m_ReportDefController.perform(moveAction, true);


    }

    /**
     *
     * @param object
     * @param crossTabSummary
     * @param index
     * @throws ReportSDKException
     */
    public int addSummary(ICrossTabObject object, ICrossTabSummary crossTabSummary, int index)
            throws ReportSDKException
    {
        m_ReportDefController.checkCreateReportRight();

        if(object == null || crossTabSummary == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001633");
        }

        m_ReportDefController.getReportObjectController().validateReportObjectExists(object);

        // As with groups, a position outside 0..size becomes size, so the summary is appended.
        int nSums = object.getCrossTabDefinition().getSummaryFields().size();
        if (index < 0 || index > nSums) {
            index = nSums;
        }

        // The summary is validated against the current layout, including the second group for
        // percentage, before the insert.
        validateCrossTabSummary(object, crossTabSummary);

        // The insert action gets the live object. After it runs, the undo manager is told to
        // reverse the redo order of parent units.
        InsertCrossTabSummaryAction insertAction = new InsertCrossTabSummaryAction(object, crossTabSummary, index);
        insertAction.setController(m_ReportDefController);
        m_ReportDefController.perform(insertAction, true);

        //reverse the redo order of parent units on the undo manager
        m_ReportDefController.getUndoManager().setReverseParentUnitsRedoOrder(true);

        // Returns the clamped position actually used.
        return index;
    }
    /**
     * Tests if the given field can be used
     * to build one of the cross tab's summary fields
     *
     * i.e. whether the field is a summary field or a formula field;
     * running totals must use distinct count, count or sum.
     *
     */
    public boolean canAddFieldToSummary(IField field)
    {
        // Null is rejected. Apart from that, only summary-type fields and formula fields pass, and
        // a running total must use distinct count, count or sum. For example, a running total
        // using max is rejected.
        if (field == null)
        {
            return false;
        }

        if ( (!(field instanceof ISummaryFieldBase )) && (!(field instanceof IFormulaField ) ) )
        {
            return false;
        }
        if (field instanceof IRunningTotalField)
        {
            IRunningTotalField runningTotalField = (IRunningTotalField)field;
            SummaryOperation summOp = runningTotalField.getOperation();
            if ( (summOp != SummaryOperation.distinctCount) &&
                 (summOp != SummaryOperation.count) &&
                 (summOp != SummaryOperation.sum) )
            {
                return false;
            }
        }
        return true;
    }

    /**
     *
     * @param object
     * @param crossTabSummary
     * @param index
     * @throws ReportSDKException
     */
    public void modifySummary(ICrossTabObject object,
                       ICrossTabSummary crossTabSummary, int index) throws ReportSDKException   {
        m_ReportDefController.checkCreateReportRight();

        if( object == null || crossTabSummary == null)
        {
            throw new ReportSDKIllegalArgumentException( "CRSDK00001634");
        }

        m_ReportDefController.getReportObjectController().validateReportObjectExists(object);

        int nSums = object.getCrossTabDefinition().getSummaryFields().size();
        if (index < 0 || index >= nSums) {
            // The position must name an existing summary.
            throw new ReportSDKIllegalArgumentException("CRSDK00001635");
        }

        ICrossTabDefinition crossTabDef = object.getCrossTabDefinition();

        // The cast assumes the stored summary is the concrete CrossTabSummary. hasContent
        // returning true ends the call with no action and no undo entry.
        CrossTabSummary oldSummary = (CrossTabSummary)crossTabDef.getSummaryFields().getSummary(index);
        if (oldSummary.hasContent(crossTabSummary))
        {
            // Only modify if it has changed
            return;
        }

        // Validation happens only once the summary has actually changed.
        validateCrossTabSummary(object, crossTabSummary) ;

        ICrossTabObject newObject = (ICrossTabObject)object.clone(true);
        // A clone of the caller's summary is stored, so the caller keeps its instance separate
        // from the report.
        newObject.getCrossTabDefinition().getSummaryFields().set(index,
                                                   (ICrossTabSummary)crossTabSummary.clone(true));

        // Row group sorts that pointed at the old summary field are moved to the new field in the
        // new copy.
        adjustGridSummarySortOnSummaryChanged(newObject, oldSummary.getSummaryField(),
                                              crossTabSummary.getSummaryField());

        // The old snapshot is a fresh deep clone of the unchanged object, taken after the new copy
        // was edited.
        ModifyCrossTabSummaryAction modifyAction = new ModifyCrossTabSummaryAction((ICrossTabObject)object.clone(true), newObject, crossTabSummary, index);
        modifyAction.setController(m_ReportDefController);
        m_ReportDefController.perform(modifyAction, true);
    }

    /**
     * remove the given summary from the given cross-tab object's summary fields.
     *
     * @param object The object to modify
     * @param index Index of the CrossTabSummary to remove
     */
    public void removeSummary(ICrossTabObject object, int index) throws ReportSDKException
    {
        m_ReportDefController.checkCreateReportRight();
        m_ReportDefController.getReportObjectController().validateReportObjectExists(object);
        // The position must name an existing summary.
        if(object == null || index < 0 || index >= object.getCrossTabDefinition().getSummaryFields().size()) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001636");
        }

        ICrossTabDefinition crossTabDef = object.getCrossTabDefinition();
        // The field is captured before removal so that row group sorts on it can be dropped
        // afterwards.
        ISummaryFieldBase oldSummary = crossTabDef.getSummaryFields().getSummary(index).getSummaryField();

        ICrossTabObject newObject = (ICrossTabObject)object.clone(true);
        newObject.getCrossTabDefinition().getSummaryFields().remove(index);
        // A null replacement field tells the sort adjuster to remove the matching sorts rather
        // than re-point them.
        adjustGridSummarySortOnSummaryChanged(newObject, oldSummary, null);

        RemoveCrossTabSummaryAction removeAction = new RemoveCrossTabSummaryAction((ICrossTabObject)object.clone(true), newObject, index);
        removeAction.setController(m_ReportDefController);
        m_ReportDefController.perform(removeAction, true);
    }


    /**
     *
     * @param object
     * @param groupFormat
     * @param index
     * @throws ReportSDKException
     */
    public void changeRowFormat(ICrossTabObject object, ICrossTabGroupFormat groupFormat, int index)
            throws ReportSDKException
    {
        m_ReportDefController.checkCreateReportRight();

        if(object == null || groupFormat == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001637");
        }

        m_ReportDefController.getReportObjectController().validateReportObjectExists(object);

        int nRows = object.getCrossTabDefinition().getRowGroups().size();
        // The accepted range is 0 to the row count inclusive, one wider than changeRowGroup
        // allows.
        if (index < 0 || index > nRows) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001638");
        }

        // The format change is performed on the live object, with true for the row axis.
        ChangeCrossTabGroupFormatAction action =
                new ChangeCrossTabGroupFormatAction(object, groupFormat, true, index);
        action.setController(m_ReportDefController);
        m_ReportDefController.perform(action, true);
    }

    /**
     *
     * @param object
     * @param groupFormat
     * @param index
     * @throws ReportSDKException
     */
    public void changeColumnFormat(ICrossTabObject object, ICrossTabGroupFormat groupFormat, int index)
        throws ReportSDKException
    {
        m_ReportDefController.checkCreateReportRight();

        if(object == null || groupFormat == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001639");
        }

        m_ReportDefController.getReportObjectController().validateReportObjectExists(object);

        int nCols = object.getCrossTabDefinition().getColumnGroups().size();
        // Same inclusive range as changeRowFormat, checked against the column count.
        if (index < 0 || index > nCols) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001640");
        }

        ChangeCrossTabGroupFormatAction action =
                new ChangeCrossTabGroupFormatAction(object, groupFormat, false, index);
        action.setController(m_ReportDefController);
        m_ReportDefController.perform(action, true);
    }

    /**
     * Validate the grid condition of Grids against summaries
     * @param group
     * @throws ReportSDKException
     */
    void validateCrossTabGridCondition(IGroup group, CrossTabSummaries summaries) throws ReportSDKException
    {
        // The summaries' fields are gathered into a Fields list so that the report object
        // controller can check the group against all of them at once.
        Fields summaryFields = new Fields();

        int nSummaries = summaries.size();
        for (int idx = 0; idx < nSummaries; ++idx) {
            ICrossTabSummary summary = summaries.getSummary(idx);
            summaryFields.add(summary.getSummaryField());
        }

        //Validate Grid against all summaries
        m_ReportDefController.getReportObjectController().validateGridCondition(group, false, summaryFields, ReportSDKError.invalidCrossTabObject, "Error_InvalidCrossTabGridConditions");

    }



    /**
     * Validate the grid conditions of all Grids  against summaries
     * @param grids
     * @param summaries
     * @throws com.dranetor.sdk.occa.report.lib.ReportSDKException
     */
    void validateCrossTabGridConditions(Groups grids, CrossTabSummaries summaries) throws ReportSDKException
    {
        // Same as the single-group check but for every group in the list, in order. The first
        // group that fails stops the loop with its exception.
        Fields summaryFields = new Fields();

        //Build Fields from the summaries
        int nSummaries = summaries.size();
        for (int idx = 0; idx < nSummaries; ++idx) {
            ICrossTabSummary summary = summaries.getSummary(idx);
            summaryFields.add(summary.getSummaryField());
        }

        // Validate against the grid
        int nGrids = grids.size();
        for(int idx = 0; idx < nGrids; idx++)
        {
            IGroup grid = grids.getGroup(idx);
            m_ReportDefController.getReportObjectController().validateGridCondition(grid, false, summaryFields, ReportSDKError.invalidCrossTabObject, "Error_InvalidCrossTabGridConditions");
        }

    }

    /**
     * Updates or removes the row group summary sorts that refer to the old summary.
     *
     * @param crosstab
     */
    private void adjustGridSummarySortOnSummaryChanged(ICrossTabObject crosstab,
                                                       ISummaryFieldBase oldSummary,
                                                       ISummaryFieldBase newSummary)
    {
        // Only row groups are looked at; summary sorts on column groups are cleaned when a group
        // is moved there.
        Groups rows = crosstab.getCrossTabDefinition().getRowGroups();
        // A null old field means there is nothing to look for, so no sort is touched.
        if (oldSummary == null)
        {
            // the summary is newly added to crosstab summaries. So it is not
            // in the summary sorts of row and column groups
            return;
        }

        for (int i = 0; i < rows.size(); i++)
        {
            IGroup row = rows.getGroup(i);

            // A negative result means this row group does not sort on the old field.
            int sortIndex = row.getSortIndexBySortField(oldSummary);

            if (sortIndex >= 0)
            {
                if (newSummary != null)
                {
                    // point the existing sort to the new summary
                    ISort sort = row.getSortBySortFieldName(oldSummary.getFormulaForm());
                    sort.setSortField(newSummary);
                    row.setSort(sortIndex, sort);
                }
                else
                {   // the old summary is removed
                    // With no replacement field, the summary sort on the old field is removed from
                    // this row group.
                    row.removeSummarySortAt(sortIndex);
                }
            }
        }
    }
    /**
     * Tests if the given summary can be used in the given cross-tab object,
     * including the group used for percentage.
     */
    void validateCrossTabSummary(ICrossTabObject object, ICrossTabSummary crossTabSummary) throws ReportSDKException
    {
        // The field must pass canAddFieldToSummary first, otherwise a localized invalid-summary
        // error is thrown.
        if (!canAddFieldToSummary(crossTabSummary.getSummaryField()))
        {
            String key = "Error_InvalidCrossTabSummary";
            ReportDefControllerException.throwReportDefControllerException(
                "CRSDK00000132", -2147213262,
                SDKResourceManager.getString(key, getProductLocale()));
        }

        // validate secondGroupForPercentage
        if (crossTabSummary.getSummaryField() instanceof ISummaryField)
        {
            ISummaryField isf = (ISummaryField)crossTabSummary.getSummaryField();
            // For a percentage summary with a second group, the group's index must lie in
            // 0..size-2 of the axis named by percentageFrom. For example, with 3 row groups and
            // horizontal, indices 0 and 1 are allowed but 2, the last group, is rejected.
            if (isf.isPercentageSummary() && isf.getSecondGroupForPercentage() != null)
            {
                int groupSize;
                if (crossTabSummary.getPercentageFrom() == SummarizedFieldDirection.horizontal)
                {
                    groupSize = object.getCrossTabDefinition().getRowGroups().size();
                }
                else
                {
                    groupSize = object.getCrossTabDefinition().getColumnGroups().size();
                }
                if (isf.getSecondGroupForPercentage().getGroupIndex() < 0 || isf.getSecondGroupForPercentage().getGroupIndex() >= groupSize - 1)
                {
                    String key = "Error_InvalidCrossTabSummary";
                    ReportDefControllerException.throwReportDefControllerException(
                        "CRSDK00000133", -2147213262,
                        SDKResourceManager.getString(key, getProductLocale()));
                }
            }
        }
    }

    /**
     * Tests if the given ICrossTabStyle is correct.
     */
    void validateCrossTabStyle(ICrossTabStyle style) throws ReportSDKException
    {
        // Both indent values must be zero or more; zero is accepted.
        if (style.getRowLabelIndentWidth() < 0 || style.getColumnLabelIndentHeight() < 0)
        {
            String key = "Error_CrossTabIndentCannotBeNegative";
            ReportDefControllerException.throwReportDefControllerException(
                "CRSDK00000134", -2147213262,
                SDKResourceManager.getString(key, getProductLocale()));
        }
    }


    /**
     * Called with a cross-tab's old name and its new name. A null new name removes or unlinks the
     * dependent objects instead of renaming their link. oldCrossTabName is dereferenced for every
     * flash object, so it must not be null when any exist.
     */
    void onLinkedCrossTabNameChanged(String oldCrossTabName, String newCrossTabName)
            throws ReportSDKException
    {
        ReportObjectController rptObjController = m_ReportDefController.getReportObjectController();

        //update flash objects' linked cross tab name
        ReportObjects flashObjs = rptObjController.getReportObjectsByKind(ReportObjectKind.flash);

        for (IReportObject rptObj : flashObjs)
        {
            IFlashObject flashObj = (IFlashObject)rptObj;

            // Link names are matched without regard to case.
            if (oldCrossTabName.equalsIgnoreCase(flashObj.getLinkedCrossTabName()))
            {
                // With no new name, a flash object that has no embedded cross-tab of its own is
                // removed as a client action. One that has its own embedded cross-tab is kept, and
                // its link is set to an empty string.
                if (newCrossTabName == null) {
                    if (flashObj.getEmbeddedCrossTab() == null) {
                        boolean bClientAction = true;
                        rptObjController.removeObject(flashObj, bClientAction);
                    } else {
                        flashObj.setLinkedCrossTabName("");
                    }
                } else {
                    // After a rename, a changed event is fired with the object's name and a clone
                    // of the updated object. There is no old object, so the bag carries no old
                    // value.
                    flashObj.setLinkedCrossTabName(newCrossTabName);

                    // fire onChanged event for each change to linked XTab's name
                    // don't have old flash object to populate the "old"
                    // field of PropertyBag.
                    PropertyBag newT = new PropertyBag();
                    newT.put("ModifyGeneric_OldName", flashObj.getName());
                    newT.put("ModifyGeneric_NewObject", flashObj.clone(true));

                    m_ReportDefController.fireOnEvent(EventType.changed,
                            new ReportDefControllerEvent(m_ReportDefController,
                                    ReportDefChangeType.reportObject, newT));
                }
            }
        }

        //update linked charts's linked cross tab name
        ReportObjects chartObjs = m_ReportDefController.getCrosstabChartsByCrosstabObjectName(oldCrossTabName);
        for (IReportObject chartObj : chartObjs)
        {
            IChartDefinition chartDef = ((IChartObject)chartObj).getChartDefinition();
            assert(chartDef instanceof ICrossTabChartDefinition);

            if (newCrossTabName == null) {
                boolean bClientAction = true;
                rptObjController.removeObject(chartObj, bClientAction);
            } else {
                ((ICrossTabChartDefinition)chartDef).setCrossTabObjectName(newCrossTabName);

                // fire onChanged event for each change to Linked XTab's name
                // don't have old chart object to populate the "old"
                // field of PropertyBag.
                PropertyBag newT = new PropertyBag();
                newT.put("ModifyGeneric_OldName", chartObj.getName());
                newT.put("ModifyGeneric_NewObject", chartObj.clone(true));

                m_ReportDefController.fireOnEvent(EventType.changed,
                        new ReportDefControllerEvent(m_ReportDefController,
                                ReportDefChangeType.reportObject, newT));
            }
        }
    }



    void onLinkedCrossTabMoved(String crosstabName, ISection newSection,
            Sections newSections) throws ReportSDKException
    {
        // Nothing is done when no sections were moved. Otherwise newSection is required, and its
        // area together with the paired area decide where new sections go.
        if (newSections == null || newSections.size() == 0)
        {
            return;
        }

        assert (newSection != null);

        IArea newArea = m_ReportDefController.getReportObjectController().getParentArea(newSection);

        IArea theOtherAreaInSameAreaPair = m_ReportDefController.getTheOtherAreaInSameAreaPair(newArea);
        assert (theOtherAreaInSameAreaPair != null);

        // Group header and report header areas count as headers. The other area of the pair
        // becomes the footer, or the header when the new area is a footer.
        boolean isNewAreaHeader =
            newArea.getKind() == AreaSectionKind.groupHeader ||
            newArea.getKind() == AreaSectionKind.reportHeader;

        IArea newHeaderArea = isNewAreaHeader ? newArea : theOtherAreaInSameAreaPair;
        IArea newFooterArea = newHeaderArea == newArea ? theOtherAreaInSameAreaPair : newArea;

        int nNewSections = newSections.size();
        int nNewHeaderSections = 0;
        boolean isFooterSection = false;
        // Sections are taken as headers first and then footers. The first section that is not a
        // header kind marks where footers start, and footer positions are counted from there. For
        // example, with [H0, H1, F0], H0 and H1 go to header positions 0 and 1, and F0 goes to
        // footer position 0.
        for (int iSection = 0; iSection < nNewSections; iSection++)
        {
            ISection section = newSections.get(iSection);

            if (!isFooterSection && section.getKind() != AreaSectionKind.groupHeader &&
                section.getKind() != AreaSectionKind.reportHeader)
            {
                //here, we make the assumption that moved layout sections (header & footer)
                //are in a consecutive manner, i.e. header sections first, then footer sections
                nNewHeaderSections = iSection;
                isFooterSection = true;
            }

            // Only sections not already in the report are added. They are cloned without their
            // report objects, and the objects are then moved by moveLinkedFlashAndChartObjects.
            ISection insertSection = m_ReportDefController.findSectionByName(section.getName());

            if (insertSection == null)
            {
                //don't add contained report objects to this section as crosstab move action
                //will take care of such job.
                boolean deepClone = true;
                insertSection = ((Section) section).cloneSectionWithouContainedReportObjects(deepClone);

                IArea insertArea = isFooterSection ? newFooterArea : newHeaderArea;
                int insertIndex = iSection - nNewHeaderSections;

                AddReportSectionAction pAction = new AddReportSectionAction();
                pAction.setController(m_ReportDefController);
                com.dranetor.sdk.occa.report.lib.PropertyBag bag = m_ReportDefController.createRequestObject(insertArea.getName(),insertSection,insertIndex);
                pAction.setParam(bag);
                // The section is added as a client action using the overload of perform that takes
                // only the action.
                pAction.setClientAction(true);
                m_ReportDefController.perform(pAction);
            }

            // This runs for every moved section, whether it was newly added or already there.
            moveLinkedFlashAndChartObjects(section, crosstabName);
        }
    }

    private void moveLinkedFlashAndChartObjects(ISection newSection, String crosstabName)
            throws ReportSDKException
    {
        // Each object in the moved section must exist in the report under the same name and be a
        // flash or chart object, otherwise a not-found error is thrown.
        ReportObjects movedReportObjects = newSection.getReportObjects();
        int nMovedObjs = movedReportObjects.size();
        for (int iMovedObj = 0; iMovedObj < nMovedObjs; iMovedObj++)
        {
            IReportObject movedObject = movedReportObjects.get(iMovedObj);
            IReportObject oldObject =
                m_ReportDefController.getReportDefinition().findObjectByName(movedObject.getName());

            if (oldObject == null ||
                (!(oldObject instanceof IFlashObject) && !(oldObject instanceof IChartObject)))
            {
                String key = "Error_ReportObjectNotFound";
                ReportDefControllerException.throwReportDefControllerException(
                   "CRSDK00002476", -2147213285,
                   SDKResourceManager.getString(key, getProductLocale()));
            }

            // Flash objects not linked to this cross-tab, and charts that are not cross-tab charts
            // of it, are skipped; the assertions flag them only when assertions are enabled.
            if (oldObject instanceof IFlashObject)
            {
                if (!crosstabName.equalsIgnoreCase( ((IFlashObject)oldObject).getLinkedCrossTabName())) {
                    assert(false);
                    continue;
                }
            }
            else if (oldObject instanceof IChartObject)
            {
                IChartDefinition chartDef = ((IChartObject)oldObject).getChartDefinition();
                if (!(chartDef instanceof ICrossTabChartDefinition)) {
                    assert(false);
                    continue;
                }

                if (!crosstabName.equalsIgnoreCase(((ICrossTabChartDefinition)chartDef).getCrossTabObjectName())) {
                    assert(false);
                    continue;
                }
            }

            // The report's existing object is moved to match the moved copy's placement on the
            // client side.
            m_ReportDefController.getReportObjectController().moveObjectOnClientSide(oldObject, movedObject);
        }
    }

    /**
     * Collects the flash and chart objects linked to a cross-tab, keyed by object name. With bMove
     * the value is the object's section name as a string, otherwise the object itself. A null or
     * empty name gives an empty bag.
     */
    PropertyBag getCrosstabLinkedObjects(String crosstabObjName, boolean bMove)
    {
        PropertyBag linkedObjectPropertyBag = new PropertyBag();

        if (crosstabObjName == null || crosstabObjName.length() == 0)
        {
            return linkedObjectPropertyBag;
        }

        ReportObjects flashObjects = m_ReportDefController.getReportObjectController().getReportObjectsByKind(ReportObjectKind.flash);
        for (IReportObject flashObject : flashObjects)
        {
            assert(flashObject instanceof IFlashObject);
            // Flash links are matched without regard to case.
            if (crosstabObjName.equalsIgnoreCase( ((IFlashObject)flashObject).getLinkedCrossTabName())) {
                if (bMove) {
                    linkedObjectPropertyBag.putStringValue(flashObject.getName(), flashObject.getSectionName());
                } else {
                    linkedObjectPropertyBag.put(flashObject.getName(), flashObject);
                }
            }
        }

        ReportObjects chartObjects = m_ReportDefController.getReportObjectController().getReportObjectsByKind(ReportObjectKind.chart);
        for (IReportObject chartObject : chartObjects)
        {
            IChartDefinition chartDef = ((IChartObject)chartObject).getChartDefinition();

            // Only charts with a cross-tab chart definition can link to a cross-tab; other charts
            // are skipped.
            if (chartDef instanceof ICrossTabChartDefinition) {
                if (crosstabObjName.equalsIgnoreCase(((ICrossTabChartDefinition)chartDef).getCrossTabObjectName())) {
                    if (bMove) {
                        linkedObjectPropertyBag.putStringValue(chartObject.getName(), chartObject.getSectionName());
                    } else {
                        linkedObjectPropertyBag.put(chartObject.getName(), chartObject);
                    }
                }
            }
        }

        return linkedObjectPropertyBag;
    }
}
