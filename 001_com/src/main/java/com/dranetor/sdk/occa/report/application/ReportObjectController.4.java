package com.dranetor.sdk.occa.report.application;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.FieldHelper;
import com.dranetor.sdk.occa.report.data.FieldKind;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.GroupNameField;
import com.dranetor.sdk.occa.report.data.Groups;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IGroup;
import com.dranetor.sdk.occa.report.data.IRunningTotalField;
import com.dranetor.sdk.occa.report.data.ISort;
import com.dranetor.sdk.occa.report.data.ISummaryField;
import com.dranetor.sdk.occa.report.data.ISummaryFieldBase;
import com.dranetor.sdk.occa.report.data.Sorts;
import com.dranetor.sdk.occa.report.data.SummaryField;
import com.dranetor.sdk.occa.report.definition.ChartStyleType;
import com.dranetor.sdk.occa.report.definition.ChartType;
import com.dranetor.sdk.occa.report.definition.CrossTabSummaries;
import com.dranetor.sdk.occa.report.definition.IChartDefinition;
import com.dranetor.sdk.occa.report.definition.IChartObject;
import com.dranetor.sdk.occa.report.definition.ICrossTabChartDefinition;
import com.dranetor.sdk.occa.report.definition.ICrossTabDefinition;
import com.dranetor.sdk.occa.report.definition.ICrossTabObject;
import com.dranetor.sdk.occa.report.definition.ICrossTabSummary;
import com.dranetor.sdk.occa.report.definition.IDrawingObject;
import com.dranetor.sdk.occa.report.definition.IFieldObject;
import com.dranetor.sdk.occa.report.definition.IReportObject;
import com.dranetor.sdk.occa.report.definition.ISection;
import com.dranetor.sdk.occa.report.definition.ITextObject;
import com.dranetor.sdk.occa.report.definition.ReportObjects;
import com.dranetor.sdk.occa.report.definition.Sections;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;

public class ReportObjectController {
  private final ReportDefController m_ReportDefController;
  private CrossTabObjectController m_CrossTabObjectController = null;

  /**
   * This reports true when either axis changes from empty to non-empty or back, when group 0 or 1
   * differs, or when the summaries check fails. Summaries are checked only after both axes match.
   */
  boolean crosstabChangeHasImpactOnCrosstabCharts(ICrossTabDefinition oldCrosstabDef, ICrossTabDefinition newCrosstabDef)
  {
    Groups oldRowGroups = oldCrosstabDef.getRowGroups();
    Groups newRowGroups = newCrosstabDef.getRowGroups();
    if (oldRowGroups != null && oldRowGroups.size() > 0) {
      if (newRowGroups == null || newRowGroups.size() == 0) {
        return true;
      }
      if (!CloneUtil.equalContent(oldRowGroups.getGroup(0), newRowGroups.getGroup(0)))
      {
        return true;
      }
      // Only the first two groups on each axis are compared. When the old axis has a single group,
      // groups added after it on the new side are not looked at.
      if (oldRowGroups.size() > 1) {
        if (newRowGroups.size() == 1) {
          return true;
        }
        if (!CloneUtil.equalContent(oldRowGroups.getGroup(1), newRowGroups.getGroup(1)))
        {
          return true;
        }
      }
    } else {
      if (newRowGroups != null && newRowGroups.size() > 0) {
        return true;
      }

    }

    Groups oldColGroups = oldCrosstabDef.getColumnGroups();
    Groups newColGroups = newCrosstabDef.getColumnGroups();
    if (oldColGroups != null && oldColGroups.size() > 0) {
      if (newColGroups == null || newColGroups.size() == 0) {
        return true;
      }
      if (!CloneUtil.equalContent(oldColGroups.getGroup(0), newColGroups.getGroup(0)))
      {
        return true;
      }
      if (oldColGroups.size() > 1)
      {
        if (newColGroups.size() == 1) {
          return true;
        }
        if (!CloneUtil.equalContent(oldColGroups.getGroup(1), newColGroups.getGroup(1)))
        {
          return true;
        }

      }
    }
    else {
      if (newColGroups != null && newColGroups.size() > 0) {
        return true;
      }

    }

    CrossTabSummaries oldSummaries = oldCrosstabDef.getSummaryFields();
    CrossTabSummaries newSummaries = newCrosstabDef.getSummaryFields();
    if (!CloneUtil.hasContent(oldSummaries, newSummaries)) {
      return true;
    }
    return false;
  }

  /**
   * Group condition fields and sort fields are rebound to the instances in the document. Summary
   * sort fields bind to an entry of summaries instead. A field with no match keeps its current
   * instance.
   */
  private void syncGridConditions(Groups gcs, Fields summaries) {
    if (gcs == null || summaries == null) {
      return;
    }

    for (int i = 0; i < gcs.size(); i++) {
      IGroup gc = gcs.getGroup(i);
            IField groupField = gc.getConditionField();
            IField fieldInDoc = m_ReportDefController.getDataDefController().findEqualFieldInDocument(groupField);
            if (fieldInDoc != null) {
                gc.setConditionField(fieldInDoc);
            }

      Sorts sorts = gc.getSorts();
      for (ISort sort : sorts)
      {
        IField sortField = sort.getSortField();
        if (sortField instanceof ISummaryFieldBase) {
          int nSums = summaries.size();
          for (int iSum = 0; iSum < nSums; iSum++){
            IField field = summaries.getField(iSum);
            if(field instanceof ISummaryFieldBase){
              ISummaryFieldBase summaryField = (ISummaryFieldBase) field;
              // The first summary that matches wins, so duplicates later in the list are never
              // bound.
              if (FieldHelper.isSameSummary((ISummaryFieldBase) sortField, summaryField)) {
                sort.setSortField(summaryField);
                break;
              }
            }
          }
        }
        else{
            fieldInDoc = m_ReportDefController.getDataDefController().findEqualFieldInDocument(sortField);
            if (fieldInDoc != null) {
                sort.setSortField(fieldInDoc);
            }
        }
      }
    }
  }

    /**
     * This method will make sure that data source fields used in a ChartDefinition
     * have the same definition as the fields in the ReportDocument.
     */
    private void syncChartDataFields(Fields dataFields)
    {
        if (dataFields == null) {
      return;
    }

        DataDefController dataDefCtrl = m_ReportDefController.getDataDefController();

        // loop through the fields and modify them so they use the
        // definitions from the ReportDocument.
        for (int i = 0; i < dataFields.size(); i++) {
            IField dataField = dataFields.getField(i);

            // This tests the concrete SummaryField class, not ISummaryField. Other summary
            // implementations take the second branch and are replaced as a whole.
            if (dataField instanceof SummaryField) {
                // 1. for summary fields:

                ISummaryField summaryField = (ISummaryField) dataField;

                IField summarizedField = summaryField.getSummarizedField();
                IField fieldInDoc = dataDefCtrl.findEqualFieldInDocument(summarizedField);
                if (fieldInDoc != null) {
                    summaryField.setSummarizedField(fieldInDoc);
                }

                // set the secondary summarized field if one exists
                IField summarizedField2 = summaryField.getSecondarySummarizedField();
                fieldInDoc = dataDefCtrl.findEqualFieldInDocument(summarizedField2);
                if (fieldInDoc != null) {
                    summaryField.setSecondarySummarizedField(fieldInDoc);
                }
            }
            else
            {
                // 2. for other fields:

                IField fieldInDoc = dataDefCtrl.findEqualFieldInDocument(dataField);
                if (fieldInDoc != null) {
                    // The entry is replaced at the same index, so the order of the data fields is
                    // kept.
                    dataFields.set(i, fieldInDoc);
                }
            }

        }
    }

    private void syncCrossTabSummaries(CrossTabSummaries summaryFields)
    {
        if (summaryFields == null) {
      return;
    }

        DataDefController dataDefCtrl = m_ReportDefController.getDataDefController();

        // loop through the fields and modify them so they use the
        // definitions from the ReportDocument.
        for (int i = 0; i < summaryFields.size(); i++) {
            ICrossTabSummary crossTabSummary = summaryFields.getSummary(i);

            ISummaryFieldBase field = crossTabSummary.getSummaryField();

            if (field instanceof SummaryField) {
                // 1. for summary fields:

                ISummaryField summaryField = (ISummaryField) field;

                IField summarizedField = summaryField.getSummarizedField();
                IField fieldInDoc = dataDefCtrl.findEqualFieldInDocument(summarizedField);
                if (fieldInDoc != null) {
                    summaryField.setSummarizedField(fieldInDoc);
                }

                // set the secondary summarized field if one exists
                IField summarizedField2 = summaryField.getSecondarySummarizedField();
                fieldInDoc = dataDefCtrl.findEqualFieldInDocument(summarizedField2);
                if (fieldInDoc != null) {
                    summaryField.setSecondarySummarizedField(fieldInDoc);
                }

            }
            else
            {
                // 2. for other fields:

                IField fieldInDoc = dataDefCtrl.findEqualFieldInDocument(field);
                // The summary slot is only replaced when the matching document field is a running
                // total. Any other match is ignored and the entry is kept.
                if (fieldInDoc != null && fieldInDoc instanceof IRunningTotalField) {
                    crossTabSummary.setSummaryField((IRunningTotalField) fieldInDoc);
                }
            }

        }

    }

  /**
   * The old summary leaves the result fields only when isFieldUsed reports its formula form
   * unused. The new one is added at insertIndex only if it is not already present, which keeps
   * duplicates out.
   */
  private void updateDataDefWithSummaryChange(Object oldF, Object newF, int insertIndex) throws ReportSDKException {
    if ((oldF != null) && (oldF instanceof ISummaryField)) {
      IField oldField = (IField)oldF;
      if (!isFieldUsed(oldField.getFormulaForm())) {
        DataDefController dataDefController = this.m_ReportDefController.getDataDefController();
        int fldIndex = dataDefController.getResultFieldController().findResultField(oldField);
        if (fldIndex >= 0) {
          // Listeners get the "removing" event before the field is removed and the "removed" event
          // after. Both carry the index the field had before removal.
          dataDefController.fireOnEvent(EventType.removing, new DataDefControllerEvent(dataDefController, DataDefChangeType.resultField, fldIndex, -1, oldField));

          dataDefController.getResultFieldController().removeResultFieldInternal(fldIndex);

          dataDefController.fireOnEvent(EventType.removed, new DataDefControllerEvent(dataDefController, DataDefChangeType.resultField, fldIndex, -1, oldField));
        }
      }

    }

    if ((newF != null) && (newF instanceof ISummaryField)) {
      IField newField = (IField)newF;
      DataDefController dataDefController = this.m_ReportDefController.getDataDefController();
      int fldIndex = dataDefController.getResultFieldController().findResultField(newField);
      if (fldIndex < 0) {
        // The "adding" and "added" events bracket the insert and both report insertIndex.
        dataDefController.fireOnEvent(EventType.adding, new DataDefControllerEvent(dataDefController, DataDefChangeType.resultField, insertIndex, -1, newField));

        dataDefController.getResultFieldController().addResultFieldInternal(insertIndex, newField);

        dataDefController.fireOnEvent(EventType.added, new DataDefControllerEvent(dataDefController, DataDefChangeType.resultField, insertIndex, -1, newField));
      }
    }
  }

  /**
   * The object is taken out of its current section and a clone carrying the new position is
   * inserted into the target section. The bag must hold the name, section, top, left and index
   * keys; the other keys are optional.
   */
  void moveObjectInternal(PropertyBag bag, Sections newSideEffectSections)
    throws ReportSDKException
  {
    String objectName = (String)bag.get("MoveGeneric_ObjectName");
    String newSectionName = (String)bag.get("MoveGeneric_NewSectionName");
    int top = ((Integer)bag.get("MoveGeneric_Top")).intValue();
    int left = ((Integer)bag.get("MoveGeneric_Left")).intValue();
    int index = ((Integer)bag.get("InsDelGeneric_Index")).intValue();
    Object oldF = bag.get("ModifyClient_OldField");
    Object newF = bag.get("ModifyClient_NewField");

    ISection[] sects = new ISection[1];
    // sects is an out-parameter; it receives the section that currently holds the object.
    int oldIndex = this.m_ReportDefController.indexOfObjectByName(objectName, sects);

    IReportObject oldObject = sects[0].getReportObjects().remove(oldIndex);

    ISection newSection = this.m_ReportDefController.findSectionByName(newSectionName);
    ReportObjects objects = newSection.getReportObjects();
    // The object was already taken out of its old section, so when it stays in the same section
    // the count leaves it out. For example, moving one of 3 objects within a section leaves 2, and
    // an index of 5 or -1 becomes 2, which appends it.
    int nObjs = objects.size();
    if ((index < 0) || (index > nObjs)) {
      index = nObjs;
    }

    IReportObject newObject = (IReportObject)oldObject.clone(true);

    newObject.setTop(top);
    newObject.setLeft(left);
    newObject.setSectionName(newSectionName);

    // Drawing objects take their bottom, right, height, width and end section from the bag, and
    // only for keys that are present.
    if ((newObject instanceof IDrawingObject)) {
      IDrawingObject drawingObj = (IDrawingObject)newObject;
      if (bag.containsKey("MoveGeneric_Bottom")) {
        drawingObj.setBottom(((Integer)bag.get("MoveGeneric_Bottom")).intValue());
      }
      if (bag.containsKey("MoveGeneric_Right")) {
        drawingObj.setRight(((Integer)bag.get("MoveGeneric_Right")).intValue());
      }
      if (bag.containsKey("MoveGeneric_Height")) {
        drawingObj.setHeight(((Integer)bag.get("MoveGeneric_Height")).intValue());
      }
      if (bag.containsKey("MoveGeneric_Width")) {
        drawingObj.setWidth(((Integer)bag.get("MoveGeneric_Width")).intValue());
      }
      if (bag.containsKey("MoveGeneric_EndSectionName")) {
        drawingObj.setEndSectionName((String)bag.get("MoveGeneric_EndSectionName"));
      }

    }
    else if (((newObject instanceof IFieldObject)) && (oldF != null) && (newF != null))
    {
      ((IFieldObject)newObject).setDataSourceName(((IField)newF).getFormulaForm());
    }
    else if ((newObject instanceof IFieldObject)) {
      // This branch is reached only for field objects when the bag does not carry both an old and
      // a new field.
      IFieldObject newFieldObject = (IFieldObject)newObject;

      FieldKind kind = FieldHelper.guessFieldTypeByFormulaForm(newFieldObject.getDataSourceName());

      // Field bindings are left unchanged when both sections are in the same area pair.
      if (!isInSameAreaPair(sects[0], newSection))
      {
        // a group name field is rebound to the group of the destination section
        if (kind.value() == 6) {
          IGroup destGroup = this.m_ReportDefController.getGroupForSection(newSection);
          GroupNameField groupNameField = new GroupNameField();
          groupNameField.setGroup(destGroup);
          newFieldObject.setDataSourceName(groupNameField.getFormulaForm());
        } else if (kind.value() == 2) {
          removeFieldValuesFromRowsetStore(newFieldObject.getDataSourceName());
        }
      }
    }
    else if (((newObject instanceof ITextObject)) && (!isInSameAreaPair(sects[0], newSection)))
    {
      updateTextObjectForSection((ITextObject)newObject, newSection);
    }

    // The object is inserted only after all of its properties have been set.
    objects.add(index, newObject);

    if ((newObject instanceof IChartObject)) {
      boolean clientOnly = true;
      IChartObject chart = (IChartObject)newObject;
      // Only group charts are re-synced, using the group number of the destination section.
      if (chart.getChartDefinition().getChartType() == ChartType.group) {
        int groupN = this.m_ReportDefController.getReportSectionController().getGroupNumberForSection(newSection);
        this.m_ReportDefController.syncGroupChartGridCondition(chart, groupN, clientOnly);
      }
    } else if ((oldObject instanceof ICrossTabObject) && (newSideEffectSections != null))
    {
      this.m_CrossTabObjectController.onLinkedCrossTabMoved(oldObject.getName(), newSection, newSideEffectSections);
    }

    // The data definition's result fields are touched only when the bag carries an insert index.
    if (bag.containsKey("ModifyClient_InsertFieldIndex")) {
      int insertIndex = ((Integer)bag.get("ModifyClient_InsertFieldIndex")).intValue();
      updateDataDefWithSummaryChange(oldF, newF, insertIndex);
    }
  }

  private void removeFieldValuesFromRowsetStore(String fieldFormulaForm) throws ReportSDKException {
    DataDefController dataDefController = this.m_ReportDefController.getDataDefController();
    IField field = dataDefController.findFieldByFormulaForm(fieldFormulaForm);
    // If the formula form resolves to no field in the data definition, nothing is removed.
    if (field == null)
    {
      return;
    }

    RowsetController rowsetController = dataDefController.getReportClientDocument().getRowsetController();
    rowsetController.removeFieldValuesFromBrowseStore(field);
  }

  void moveObjectOnClientSide(IReportObject oldObject, IReportObject newDummyObject)
    throws ReportSDKException
  {
    if ((oldObject == null) || (newDummyObject == null)) {
      throw new ReportSDKIllegalArgumentException("CRSDK00001791");
    }

    String oldSectionName = oldObject.getSectionName();
    String newSectionName = newDummyObject.getSectionName();

    MoveReportObjectAction pAction = new MoveReportObjectAction();
    pAction.setController(this.m_ReportDefController);
    pAction.setClientAction(true);

    ISection[] tempSects = new ISection[1];
    int oldIndex = this.m_ReportDefController.indexOfObject(oldObject, tempSects);

    // Within the same section (names compared ignoring case) the object keeps its position.
    // Otherwise -1 makes moveObjectInternal append it at the end.
    int newIndex = newSectionName.equalsIgnoreCase(oldSectionName) ? oldIndex : -1;

    PropertyBag oldT = new PropertyBag();
    oldT.put("MoveGeneric_ObjectName", oldObject.getName());
    oldT.put("MoveGeneric_NewSectionName", oldSectionName);
    oldT.put("MoveGeneric_Top", new Integer(oldObject.getTop()));
    oldT.put("MoveGeneric_Left", new Integer(oldObject.getLeft()));
    oldT.put("InsDelGeneric_Index", new Integer(oldIndex));

    PropertyBag newT = new PropertyBag();
    newT.put("MoveGeneric_ObjectName", newDummyObject.getName());
    newT.put("MoveGeneric_NewSectionName", newSectionName);
    newT.put("MoveGeneric_Top", new Integer(newDummyObject.getTop()));
    newT.put("MoveGeneric_Left", new Integer(newDummyObject.getLeft()));
    newT.put("InsDelGeneric_Index", new Integer(newIndex));

    // The bag for the new state is passed first and the bag that restores the original section,
    // position and index second.
    pAction.setParam(newT, oldT);
    this.m_ReportDefController.perform(pAction);



    // The move puts a clone into the section, so neither argument is the instance that now lives
    // there. It is looked up again by name, ignoring case. If no match is found, null is passed
    // on.
    ISection newSection = this.m_ReportDefController.findSectionByName(newSectionName);
    IReportObject newObject = null;
    ReportObjects objectsInNewSection = newSection.getReportObjects();
    for (IReportObject object : objectsInNewSection) {
      if (object.getName().equalsIgnoreCase(newDummyObject.getName())) {
        newObject = object;
        break;
      }
    }
    adjustSectionHeightOnUpdateReportObject(newSection, newObject);
  }

  public void remove(IReportObject object) throws ReportSDKException {
    // The modify right is checked before anything is removed.
    this.m_ReportDefController.checkModifyReportRight();
    removeObject(object, false);
  }

  void removeAllObjects(ISection section)
    throws ReportSDKException
  {
    ReportObjects objects = section.getReportObjects();
    // Objects are removed from the end and the size is read again on every pass, so the index
    // stays valid until the section is empty. Each removal goes through remove(), which checks the
    // modify right every time.
    for (int n = objects.size(); n > 0; n = objects.size())
      remove(objects.getReportObject(n - 1));
  }

  /**
   * Each linked chart is cloned, re-synced to the cross-tab definition and then applied through
   * modify, rather than being changed in place.
   */
  void syncCrossTabChartsWithCrossTabChange(ICrossTabObject crosstabObj)
      throws ReportSDKException
  {
    ReportObjects crosstabCharts = this.m_ReportDefController.getCrosstabChartsByCrosstabObjectName(crosstabObj.getName());
    if ((crosstabCharts == null) || (crosstabCharts.size() == 0)) {
      return;
    }

    for (IReportObject chartObj : crosstabCharts)
    {
      IChartObject oldChart = (IChartObject)chartObj;

      IChartObject newChart = (IChartObject)oldChart.clone(true);

      IChartDefinition chartDef = newChart.getChartDefinition();

      // This assertion is checked only when assertions are enabled.
      assert ((chartDef instanceof ICrossTabChartDefinition));
      ChartStyleType chartStyleType = newChart.getChartStyle().getType();

      boolean bFromCrosstabChange = true;
      ((ICrossTabChartDefinition)chartDef).syncDataWithCrossTabDefinition(crosstabObj.getCrossTabDefinition(), chartStyleType, bFromCrosstabChange);

      modify(oldChart, newChart);
    }
  }
  /**
   * A null newObjName removes the old name from the sort's interactive controls; any other value
   * renames it.
   */
  void syncInteractiveSorts(String oldObjName, String newObjName, boolean isClientAction) throws ReportSDKException {
    Sorts recordSorts = this.m_ReportDefController.getDataDefController().m_DataDefinition.getRecordSorts();
    if (recordSorts != null) {
      for (ISort recordSort : recordSorts) {
        int objIndex = recordSort.getInteractiveControlObjectIndex(oldObjName);
        if (objIndex >= 0) {
          // A null new name removes the control name. A client action edits the sort in place;
          // otherwise a clone is edited and applied through the sort controller's modify. A rename
          // always edits in place.
          if (newObjName == null)
            if (isClientAction) {
              recordSort.getInteractiveControlObjectNames().remove(objIndex);
            } else {
              ISort newSort = (ISort)recordSort.clone(true);
              newSort.getInteractiveControlObjectNames().remove(objIndex);
              this.m_ReportDefController.getDataDefController().getRecordSortController().modify(recordSort, newSort);
            }
          else
            recordSort.getInteractiveControlObjectNames().set(objIndex, newObjName);
          // Only the first sort that references the old name is changed. Record sorts are searched
          // before group sorts, and a match there ends the method.
          return;
        }
      }
    }
    Groups groups = this.m_ReportDefController.getDataDefController().m_DataDefinition.getGroups();
    if (groups != null)
      for (IGroup group : groups) {
        Sorts sorts = group.getSorts();
        for (ISort sort : sorts) {
          int objIndex = sort.getInteractiveControlObjectIndex(oldObjName);
          if (objIndex >= 0) {
            if (newObjName == null) {
              if (isClientAction) {
                sort.getInteractiveControlObjectNames().remove(objIndex);
              } else {
                ISort newSort = (ISort)sort.clone(true);
                newSort.getInteractiveControlObjectNames().remove(objIndex);
                this.m_ReportDefController.getDataDefController().getGroupSortController().modify(group.getGroupIndex(), sort, newSort);
              }
            }
            else {
              sort.getInteractiveControlObjectNames().set(objIndex, newObjName);
            }
            return;
          }
        }
      }
  }
}
