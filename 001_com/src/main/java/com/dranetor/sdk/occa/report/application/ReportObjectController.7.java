package com.dranetor.sdk.occa.report.application;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.FieldHelper;
import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.Group;
import com.dranetor.sdk.occa.report.data.Groups;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IFormulaField;
import com.dranetor.sdk.occa.report.data.IGroup;
import com.dranetor.sdk.occa.report.data.ISort;
import com.dranetor.sdk.occa.report.data.ISummaryField;
import com.dranetor.sdk.occa.report.data.ISummaryFieldBase;
import com.dranetor.sdk.occa.report.data.Sorts;
import com.dranetor.sdk.occa.report.data.SummaryField;
import com.dranetor.sdk.occa.report.data.SummaryOperation;
import com.dranetor.sdk.occa.report.definition.AreaSectionKind;
import com.dranetor.sdk.occa.report.definition.Areas;
import com.dranetor.sdk.occa.report.definition.ChartDefinition;
import com.dranetor.sdk.occa.report.definition.ChartObject;
import com.dranetor.sdk.occa.report.definition.ChartStyleType;
import com.dranetor.sdk.occa.report.definition.ChartType;
import com.dranetor.sdk.occa.report.definition.IArea;
import com.dranetor.sdk.occa.report.definition.IBorder;
import com.dranetor.sdk.occa.report.definition.IBoxObject;
import com.dranetor.sdk.occa.report.definition.IChartDefinition;
import com.dranetor.sdk.occa.report.definition.IChartHighlightingItem;
import com.dranetor.sdk.occa.report.definition.IChartObject;
import com.dranetor.sdk.occa.report.definition.IChartTextOptions;
import com.dranetor.sdk.occa.report.definition.ICrossTabChartDefinition;
import com.dranetor.sdk.occa.report.definition.ICrossTabObject;
import com.dranetor.sdk.occa.report.definition.IDrawingObject;
import com.dranetor.sdk.occa.report.definition.ILineObject;
import com.dranetor.sdk.occa.report.definition.IReportDefinition;
import com.dranetor.sdk.occa.report.definition.ISection;
import com.dranetor.sdk.occa.report.definition.LineStyle;
import com.dranetor.sdk.occa.report.definition.Sections;
import com.dranetor.sdk.occa.report.lib.ReportDefControllerException;
import com.dranetor.sdk.occa.report.lib.ReportSDKError;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import java.util.Locale;

/**
 * Validates report objects (charts, lines, boxes) before they are added or changed, and normalizes
 * some of them in place. Every failure is raised through ReportDefControllerException, with a
 * message looked up in m_ProductLocale.
 */
public class ReportObjectController {
   private final ReportDefController m_ReportDefController;
   /**
    * Locale handed to SDKResourceManager for every error message raised here.
    */
   private Locale m_ProductLocale = null;

   /**
    * Called when adding or modifying a ChartObject. Will check for validity and
    * throw an exception if there are any problems.
    */
   private void validateChartObject(final ChartObject newObject) throws ReportSDKException {
      DataDefController dataDefCtrl = this.m_ReportDefController.getDataDefController();
      ChartDefinition chartDef = newObject.getChartDefinition();

      // These checks run only for the crpe engine. Other engines go straight to the font,
      // highlight and data checks below.
      if (this.m_ReportDefController.getEngineType() == ReportEngineType.crpe) {
         Fields conditionFlds = chartDef.getConditionFields();
         boolean invalidCondition = false;
         int nConditionFields = conditionFlds.size();
         for (int i = 0; i < nConditionFields; i++) {
            IField field = conditionFlds.getField(i);
            // A null condition field, or one whose formula form is not in the document, marks the
            // chart invalid. The loop still finishes, and a single exception is thrown afterwards.
            if (field == null || this.m_ReportDefController.getDataDefController().findFieldInDocument(field.getFormulaForm()) == null) {
               invalidCondition = true;
            } else if (chartDef.getChartType() == ChartType.group) {
               // For group charts the condition field must also match a report group; a negative
               // index means no match.
               int groupIndex =
                  this.m_ReportDefController.getDataDefController().getGroupController().findGroup(0, field);
               if (groupIndex < 0) {
                  invalidCondition = true;
               }
            }
         }
         if (invalidCondition) {
            String key = "Error_InvalidChartConditionFields";
            ReportDefControllerException.throwReportDefControllerException(
                "CRSDK00002552",
                -2147213287,
                SDKResourceManager.getString(key, m_ProductLocale));
         }

         Fields dataFlds = chartDef.getDataFields();
         int nSummaryFields = dataFlds.size();
         // Under crpe an empty data field list is rejected here. Otherwise an empty list just
         // gives zero passes through the summary loop below.
         if (nSummaryFields == 0) {
            String key = "Error_InvalidChartDataFields";
            ReportDefControllerException
               .throwReportDefControllerException(
                  "CRSDK00002553",
                  -2147213287,
                  SDKResourceManager.getString(key, m_ProductLocale));
         }
      }

      // Validate the font sizes of the chart texts
      if (newObject.getChartStyle() != null && newObject.getChartStyle().getTextOptions() != null) {
         IChartTextOptions textOptions = newObject.getChartStyle().getTextOptions();
         validateChartTextFontSize(textOptions.getDataLabelFont());
         validateChartTextFontSize(textOptions.getDataTitleFont());
         validateChartTextFontSize(textOptions.getFootnoteFont());
         validateChartTextFontSize(textOptions.getGroupLabelFont());
         validateChartTextFontSize(textOptions.getGroupTitleFont());
         validateChartTextFontSize(textOptions.getLegendFont());
         validateChartTextFontSize(textOptions.getSeriesTitleFont());
         validateChartTextFontSize(textOptions.getSubtitleFont());
         validateChartTextFontSize(textOptions.getTitleFont());
      }

      // Any highlight is rejected under crpe. Other engines validate each highlight with its
      // position, starting at 0.
      if (newObject.getHighlights().size() > 0) {
         if (this.m_ReportDefController.getEngineType() == ReportEngineType.crpe) {
            String errorString =
               SDKResourceManager
                  .getString("Error_HighlightsNotSupported", m_ProductLocale);
            ReportDefControllerException.throwReportDefControllerException(
               "CRSDK00001126",
               -2147213287,
               errorString);
         }
      }
      int index = 0;
      for (IChartHighlightingItem highlight : newObject.getHighlights()) {
         validateChartHighlight(chartDef, highlight, index++);
      }

      // Crosstab charts take their data from the crosstab, so they skip the group-type checks and
      // return here. The instanceof check must come first, because validateCrosstabChartData casts
      // to ICrossTabChartDefinition.
      if (chartDef.getChartType() == ChartType.crossTab) {
         if (!(chartDef instanceof ICrossTabChartDefinition)) {
            String key = "Error_CrosstabChartInvalidData";
            ReportDefControllerException
               .throwReportDefControllerException(
                  "CRSDK00001136",
                  -2147213287,
                  SDKResourceManager.getString(key, m_ProductLocale));
         }

         // The name was filled in by validateAddChartObject when the caller left it empty.
         ISection section =
            this.m_ReportDefController.findSectionByName(newObject.getSectionName());
         if (!isValidCrossTabChartSection(section, chartDef)) {
            String key = "Error_ChartInvalidSection";
            ReportDefControllerException
               .throwReportDefControllerException(
                  "CRSDK00002486",
                  -2147213287,
                  SDKResourceManager.getString(key, m_ProductLocale));
         }

         validateCrosstabChartData(newObject);
         syncHighlights(newObject);
         return;
      }

      // Only group type value 0 is checked. Any other value leaves this switch without data field
      // checks.
      switch ((chartDef.getGroupType()).value()) {
         case 0:
            Fields<IField> dataFlds = chartDef.getDataFields();
            int nSummaryFields = dataFlds.size();
            // Decides whether grids and series must match report groups or only need to be
            // groupable fields (see validateGridCondition).
            boolean isGroupChart = (chartDef.getChartType().value() == 0);

            // Make sure the grids are valid
            Groups grids = chartDef.getGroups();
            validateGridConditions(grids, isGroupChart, dataFlds);

            // Make sure the series are valid
            Groups series = chartDef.getSeries();
            validateGridConditions(series, isGroupChart, dataFlds);

            // make sure summary fields are valid
            for (int i = 0; i < nSummaryFields; i++) {
               IField field = dataFlds.getField(i);
               if (field == null) {
                  String key = "Error_InvalidChartDataFields";
                  ReportDefControllerException.throwReportDefControllerException(
                     "CRSDK00000524",
                     -2147213287,
                     SDKResourceManager.getString(key, m_ProductLocale));
               }
               // A plain field is wrapped in a new SummaryField: sum for numeric types, count
               // otherwise. It replaces the entry in the chart's own data field list, so the chart
               // definition is changed even if a later check throws. Reassigning field makes the
               // checks below see the wrapper.
               if (!(field instanceof ISummaryFieldBase)
                  && !(field instanceof IFormulaField)) {
                  ISummaryField summaryField = new SummaryField();
                  summaryField.setSummarizedField((IField) field);
                  summaryField.setOperation(FieldHelper.isNumericType(field.getType()) ? SummaryOperation.sum : SummaryOperation.count);
                  dataFlds.set(i, summaryField);
                  field = summaryField;
               }

               // Make sure summarized field is valid
               if (field instanceof ISummaryField) {
                  ISummaryField summaryField = (ISummaryField) field;
                  IField summarizedField = summaryField.getSummarizedField();
                  IField fieldInDoc = dataDefCtrl.findEqualFieldInDocument(summarizedField);
                  if (fieldInDoc == null) {
                     String key = "Error_InvalidSummarizedField";
                     ReportDefControllerException
                        .throwReportDefControllerException(
                           "CRSDK00000525",
                           -2147213287,
                           SDKResourceManager.getString(key, m_ProductLocale));
                  }

                  // Make sure the secondary summarized field is valid
                  IField summarizedField2 =
                     summaryField.getSecondarySummarizedField();
                  // The secondary field is optional. The lookup always runs, but only a non-null
                  // field with no match is an error.
                  fieldInDoc = dataDefCtrl.findEqualFieldInDocument(summarizedField2);
                  if (fieldInDoc == null && summarizedField2 != null) {
                     String key = "Error_InvalidSecondarySummarizedField";
                     ReportDefControllerException
                        .throwReportDefControllerException(
                           "CRSDK00000526",
                           -2147213287,
                           SDKResourceManager.getString(key, m_ProductLocale));
                  }

                  // Make sure validation of percentage rules
                  if (summaryField.isPercentageSummary()) {
                     IGroup groupForPercentage =
                        summaryField.getSecondGroupForPercentage();
                     if (!isChartGroupForPercentageValid(chartDef, groupForPercentage)) {
                        String key = "Error_SecondGroupForPercentageDoesNotExistInChart";
                        ReportDefControllerException
                           .throwReportDefControllerException(
                              "CRSDK00000527",
                              -2147213287,
                              SDKResourceManager.getString(key, m_ProductLocale));
                     }
                     // A second group for percentage is allowed only when the chart has at least
                     // one series.
                     if (groupForPercentage != null
                        && chartDef.getSeries().size() == 0) {
                        String key = "Error_SecondGroupForPercentageInChartWithoutSeries";
                        ReportDefControllerException
                           .throwReportDefControllerException(
                              "CRSDK00000528",
                              -2147213287,
                              SDKResourceManager.getString(key, m_ProductLocale));
                     }
                  }
               } else {
                  IField fieldInDoc = dataDefCtrl.findEqualFieldInDocument(field);
                  if (fieldInDoc == null) {
                     String key = "Error_InvalidChartDataFields";
                     ReportDefControllerException.throwReportDefControllerException(
                        "CRSDK00000529",
                        -2147213287,
                        SDKResourceManager.getString(key, m_ProductLocale));
                  }
               }

               // check to see if the data is non numeric
               if (!FieldHelper.isNumericType(field.getType())
                  && !FieldHelper.hasCountingOperation((ISummaryFieldBase) field)
                  && !newObject.canHaveNonNumericData()) {
                  String key = "Error_NonNumericChartDataFields";
                  ReportDefControllerException.throwReportDefControllerException(
                     "CRSDK00000530",
                     -2147213287,
                     SDKResourceManager.getString(key, m_ProductLocale));
               }
            }
            break;
      }
   }

   /**
    * Syncs the crosstab chart data with the definition of its crosstab.
    */
   private void validateCrosstabChartData(final IChartObject chartObj)
      throws ReportSDKException {

      IChartDefinition chartDef = chartObj.getChartDefinition();
      assert chartDef instanceof ICrossTabChartDefinition;
      ICrossTabChartDefinition crosstabChartDef =
         (ICrossTabChartDefinition) chartDef;

      String crosstabName = crosstabChartDef.getCrossTabObjectName();
      ICrossTabObject crosstab =
         (ICrossTabObject) this.m_ReportDefController.findObjectByName(crosstabName);
      if (crosstab == null) {
         String key = "Error_CrossTabChartInvalidCrossTabName";
         ReportDefControllerException
            .throwReportDefControllerException(
               "CRSDK00002487",
               -2147213287,
               SDKResourceManager.getString(key, m_ProductLocale));
      }

      ChartStyleType chartStyleType = chartObj.getChartStyle().getType();
      boolean bFromCrosstabChange = false;

      crosstabChartDef.syncDataWithCrossTabDefinition(
         crosstab.getCrossTabDefinition(),
         chartStyleType,
         bFromCrosstabChange);

   }

   /**
    * This is called when adding a chart object to the report definition.
    */
   private void validateAddChartObject(final ISection section, final ChartObject object) throws ReportSDKException {
      assert (object != null);
      // A crosstab chart with no section name takes the target section's name before validation,
      // because validateChartObject looks its section up by that name.
      if (object.getChartDefinition().getChartType() == ChartType.crossTab
         && (object.getSectionName() == null || object.getSectionName().length() == 0)) {
         object.setSectionName(section.getName());
      }
      validateChartObject(object);

      // The chart must be placed in a valid area
      AreaSectionKind sectionType = section.getKind();
      IChartDefinition chartDef = object.getChartDefinition();
      ChartType chartType = chartDef.getChartType();
      // This runs after validateChartObject, so data fields may already have been wrapped when
      // this throws.
      if (!isValidChartArea(sectionType)) {
         String key = "Error_ChartInvalidSection";
         ReportDefControllerException
            .throwReportDefControllerException(
               "CRSDK00000531",
               -2147213287,
               SDKResourceManager.getString(key, m_ProductLocale));
      }

      // CrossTab charts cannot be added in CRPE, group charts cannot be added
      // in JRC and OLAP charts cannot be added in either
      ReportEngineType engineType = this.m_ReportDefController.getEngineType();
      // && binds tighter than ||, so this reads (crpe and crosstab or OLAP) or (jrc and group or
      // OLAP).
      if ((engineType == ReportEngineType.crpe)
         && (chartType == ChartType.crossTab || chartType == ChartType.OLAP)
         || (engineType == ReportEngineType.jrc)
         && (chartType == ChartType.group || chartType == ChartType.OLAP)) {
         String key = "Error_ChartInvalidTypeForAdd";
         ReportDefControllerException
            .throwReportDefControllerException(
               "CRSDK00000532",
               -2147213287,
               SDKResourceManager.getString(key, m_ProductLocale));
      }
   }

   /**
    * Only the first grid and the first series are re-indexed: grid 0, series 1. Every percentage
    * group gets 0, the same index as the grid.
    */
   private void rebuildDetailChartGroupIndices(final ChartDefinition chartDefinition) throws ReportSDKException {
      assert (chartDefinition != null);
      assert (chartDefinition.getChartType() == ChartType.detail);

      // Reset the group indices of the grid, the series and the groups for
      // percentage
      if (chartDefinition.getGroups().size() > 0) {
         ((Group) chartDefinition.getGroups().getGroup(0)).setGroupIndex(0);
      }
      if (chartDefinition.getSeries().size() > 0) {
         ((Group) chartDefinition.getSeries().getGroup(0)).setGroupIndex(1);
      }
      Fields<IField> dataFields = chartDefinition.getDataFields();
      for (int i = 0; i < dataFields.size(); i++) {
         if (dataFields.get(i) instanceof ISummaryField) {
            ISummaryField summaryField = (ISummaryField) dataFields.get(i);
            IGroup groupForPercentage =
               summaryField.getSecondGroupForPercentage();
            if (groupForPercentage != null) {
               ((Group) groupForPercentage).setGroupIndex(0);
            }
         }
      }
   }

   void validateGridConditions(final Groups grids, final boolean isGroupChart, final Fields summaries) throws ReportSDKException {
      int nGrids = grids.size();
      for (int i = 0; i < nGrids; i++) {
         IGroup grid = grids.getGroup(i);
         validateGridCondition(
            grid,
            isGroupChart,
            summaries,
            ReportSDKError.invalidChartObject,
            "Error_InvalidChartConditionFields");
      }
   }

   void validateGridCondition(final IGroup grid,
      final boolean isGroupChart,
      final Fields summaries,
      final ReportSDKError errorType,
      final String errorKey) throws ReportSDKException {
      DataDefController dataDefCtrl = this.m_ReportDefController.getDataDefController();
      GroupController gc = dataDefCtrl.getGroupController();

      boolean invalidCondition = false;
      IGroup group = grid;
      if (isGroupChart) {
         // Check to see if the group exists in the report.
         IGroup groupInDoc = null;

         // A grid without an index is matched by its condition field against
         // the groups of the data definition.
         if (group.getGroupIndex() < 0) {
            Groups groups = dataDefCtrl.getDataDefinition().getGroups();
            for (IGroup groupInDataDef : groups) {
               // The first data definition group whose condition field has equal content is taken.
               if (CloneUtil.equalContent(groupInDataDef.getConditionField(), group.getConditionField())) {
                  groupInDoc = groupInDataDef;
                  break;
               }
            }
         } else {

            groupInDoc =
               dataDefCtrl.findEqualGroupInDataDefinition(group);

         }

         if (groupInDoc == null) {
            invalidCondition = true;
         }

      } else {
         // Check to see if the field exists in the report and also whether the
         // type is groupable.
         IField field = group.getConditionField();
         IField fieldInDoc = dataDefCtrl.findEqualFieldInDocument(field);
         if (fieldInDoc == null
            || !FieldHelper.canSortAndGroupOn(fieldInDoc, true)) {
            invalidCondition = true;
         }
      }

      // Check if the grid's sorts are equal to that in the report and is valid
      Sorts sorts = grid.getSorts();
      if (isGroupChart) {
         // Every sort must match one in the data definition. Checking continues after a miss.
         for (ISort sort : sorts) {
            ISort sortInDoc =
               dataDefCtrl.findEqualSortInDataDefinition(sort, true);
            if (sortInDoc == null) {
               invalidCondition = true;
            }
         }
      } else {
         boolean forGridCondition = true;
         // Called for its own checks on the group's sorts. The grid's summary sorts are then
         // tested against the chart's data fields.
         gc.checkValidGroupSorts(group, forGridCondition);
         if (!isGridSummarySortsValid(grid, summaries)) {
            invalidCondition = true;
         }
      }

      if (invalidCondition) {
         // One exception covers all failed checks, using the caller's error type and message key.
         ReportDefControllerException.throwReportDefControllerException(
            "CRSDK00000533",
            errorType.value(),
            SDKResourceManager.getString(errorKey, m_ProductLocale));
      }
   }

   private void validateDrawingObject(final IDrawingObject object) throws ReportSDKException {
      // check that the end section exists
      validateSectionExistence(object.getEndSectionName());

      // check for invalid values
      if (object.getLineThickness() < 0 || object.getRight() < 0
         || object.getBottom() < 0) {
         String key = "Error_InvalidNegativeValue";
         ReportDefControllerException.throwReportDefControllerException(
            "CRSDK00000534",
            -2147213284,
            SDKResourceManager.getString(key, m_ProductLocale));
      }

      // Swap left and right if left > right
      if (object.getLeft() > object.getRight()) {
         int right = object.getLeft();
         object.setLeft(object.getRight());
         object.setRight(right);
      }

      // Check border line styles
      IBorder border = object.getBorder();
      validateBorderLineStyle(border.getLeftLineStyle());
      validateBorderLineStyle(border.getRightLineStyle());
      validateBorderLineStyle(border.getTopLineStyle());
      validateBorderLineStyle(border.getBottomLineStyle());

      LineStyle lineStyle = object.getLineStyle();
      // Dashed and dotted lines always get thickness 0.
      if (lineStyle == LineStyle.dashedLine
         || lineStyle == LineStyle.dottedLine) {
         object.setLineThickness(0);
      }
   }

   /**
    * This calculates the drawing object height based on start and end sections.
    * Returns -1 if the end section is not found after the start section.
    */
   private int calculateDrawingObjectHeight(final IDrawingObject object) throws ReportSDKException {
      IReportDefinition reportDefinition = this.m_ReportDefController.getReportDefinition();
      ISection startSection = reportDefinition.findSectionByName(object.getSectionName());
      ISection endSection = reportDefinition.findSectionByName(object.getEndSectionName());

      // for one-section object
      if (startSection.getName().equalsIgnoreCase(endSection.getName())) {
         return object.getBottom() - object.getTop();
      }

      // for multi-section object
      int actualObjectHeight = 0;
      Areas reportAreas = reportDefinition.getAreas();

      boolean isStartSectionFound = false;
      int numOfAreas = reportAreas.size();
      // Areas before the one of the start section's kind are skipped. From the start section, its
      // remaining height counts, whole sections in between add their height, and the end section
      // adds bottom. Example: start height 1000, top 200, one middle section of 500, bottom 300
      // gives 800 + 500 + 300 = 1600.
      for (int areaIndex = 0; areaIndex < numOfAreas; areaIndex++) {
         IArea currentArea = reportAreas.getArea(areaIndex);
         if (!isStartSectionFound && currentArea.getKind() != startSection.getKind()) {
            continue;
         }
         Sections areaSections = currentArea.getSections();
         int numOfSections = areaSections.size();
         for (int sectionIndex = 0; sectionIndex < numOfSections; sectionIndex++) {
            ISection currentSection = areaSections.getSection(sectionIndex);
            if (!isStartSectionFound) {
               if (currentSection.getName().equalsIgnoreCase(startSection.getName())) {
                  isStartSectionFound = true;
                  actualObjectHeight = currentSection.getHeight() - object.getTop();
               }
               continue;
            }
            if (currentSection.getName().equalsIgnoreCase(endSection.getName())) {
               actualObjectHeight += object.getBottom();
               return actualObjectHeight;
            }
            actualObjectHeight += currentSection.getHeight();
         }
      }
      // The end section was not reached after the start section.
      return -1;
   }

   /**
    * Updates the drawing object with new actual height and width.
    */
   void updateDrawingObjectSize(final String objectName) throws ReportSDKException {
      IDrawingObject object = (IDrawingObject) this.m_ReportDefController.findObjectByName(objectName);
      // A -1 from the height calculation is stored as the height.
      int newHeight = calculateDrawingObjectHeight(object);
      int newWidth = object.getRight() - object.getLeft();
      // Setters are called only when the value actually changes.
      if (object.getHeight() != newHeight) {
         object.setHeight(newHeight);
      }
      if (object.getWidth() != newWidth) {
         object.setWidth(newWidth);
      }
   }

   private void validateDrawingObjectCoordinates(final IDrawingObject object, final String beginSectionName) throws ReportSDKException {
      // Top and bottom are compared only when both ends lie in the same section. Across sections,
      // bottom is measured in the end section.
      if (beginSectionName.equalsIgnoreCase(object.getEndSectionName()) && object.getBottom() < object.getTop()) {
         String key = "Error_InvalidTopBottom";
         ReportDefControllerException
            .throwReportDefControllerException(
               "CRSDK00000536",
               -2147213284,
               SDKResourceManager.getString(key, m_ProductLocale));
      }
   }

   private void validateBorderLineStyle(final LineStyle style) throws ReportSDKException {
      // Only style values 0, 1, 3 and 4 are accepted for borders; any other throws.
      switch (style.value()) {
         case 0:
         case 1:
         case 3:
         case 4:
            break;
         default:
            String key = "Error_InvalidLineStyle";
            ReportDefControllerException
               .throwReportDefControllerException(
                  "CRSDK00000537",
                  -2147213284,
                  SDKResourceManager.getString(key, m_ProductLocale));
      }
   }

   private void validateLineObject(final ILineObject object) throws ReportSDKException {
      validateDrawingObject(object);

      // Check that the line is horizontal or vertical
      boolean isVertical = object.getLeft() == object.getRight();
      // A single point (left equals right and top equals bottom) counts as vertical, because
      // horizontal excludes vertical.
      boolean isHorizontal =
         object.getTop() == object.getBottom() && !isVertical;
      if (!isVertical && !isHorizontal) {
         String key = "Error_InvalidCoordinates";
         ReportDefControllerException.throwReportDefControllerException(
            "CRSDK00000538",
            -2147213284,
            SDKResourceManager.getString(key, m_ProductLocale));
      }

      // if the line is horizontal the StartSectionName should be the same as
      // EndSectionName
      if (isHorizontal
         && !object.getSectionName().equals(object.getEndSectionName())) {
         String key = "Error_HorizontalEndSection";
         ReportDefControllerException
            .throwReportDefControllerException(
               "CRSDK00000539",
               -2147213284,
               SDKResourceManager.getString(key, m_ProductLocale));
      }

      // Sync the border style with the line style
      IBorder border = object.getBorder();
      LineStyle lineStyle = object.getLineStyle();
      // Runs after validateDrawingObject, so the border style check above saw the old border. Top
      // and left follow the line style; right and bottom are cleared.
      border.setTopLineStyle(lineStyle);
      border.setLeftLineStyle(lineStyle);
      border.setRightLineStyle(LineStyle.noLine);
      border.setBottomLineStyle(LineStyle.noLine);
   }

   private void validateLineObject(final ILineObject object, final String beginSectionName) throws ReportSDKException {
      validateLineObject(object);
      // Runs after the base validation, which may already have swapped left and right and zeroed
      // the thickness.
      validateDrawingObjectCoordinates(object, beginSectionName);
   }

   private void validateBoxObject(final IBoxObject boxObject) throws ReportSDKException {
      validateDrawingObject(boxObject);
   }

   private void validateBoxObject(final IBoxObject boxObject, final String beginSectionName) throws ReportSDKException {
      validateBoxObject(boxObject);
      validateDrawingObjectCoordinates(boxObject, beginSectionName);
   }
}
