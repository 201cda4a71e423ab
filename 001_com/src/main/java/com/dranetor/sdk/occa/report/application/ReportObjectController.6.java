package com.dranetor.sdk.occa.report.application;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.DataDefinitionHelper;
import com.dranetor.client.helper.FieldHelper;
import com.dranetor.client.helper.GroupNameHelper;
import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.client.helper.SpecialFieldHelper;
import com.dranetor.sdk.occa.report.data.FieldKind;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.Groups;
import com.dranetor.sdk.occa.report.data.IDateGroupOptions;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IFormulaField;
import com.dranetor.sdk.occa.report.data.IGroup;
import com.dranetor.sdk.occa.report.data.ISort;
import com.dranetor.sdk.occa.report.data.ISummaryField;
import com.dranetor.sdk.occa.report.data.ISummaryFieldBase;
import com.dranetor.sdk.occa.report.data.Sorts;
import com.dranetor.sdk.occa.report.data.SummaryField;
import com.dranetor.sdk.occa.report.definition.AreaSectionKind;
import com.dranetor.sdk.occa.report.definition.ChartDefinition;
import com.dranetor.sdk.occa.report.definition.ChartGroupType;
import com.dranetor.sdk.occa.report.definition.ChartHighlights;
import com.dranetor.sdk.occa.report.definition.ChartObject;
import com.dranetor.sdk.occa.report.definition.ChartType;
import com.dranetor.sdk.occa.report.definition.IArea;
import com.dranetor.sdk.occa.report.definition.IChartDefinition;
import com.dranetor.sdk.occa.report.definition.IChartHighlightingItem;
import com.dranetor.sdk.occa.report.definition.ICrossTabChartDefinition;
import com.dranetor.sdk.occa.report.definition.IFieldObject;
import com.dranetor.sdk.occa.report.definition.IFontColor;
import com.dranetor.sdk.occa.report.definition.IReportObject;
import com.dranetor.sdk.occa.report.definition.ISection;
import com.dranetor.sdk.occa.report.definition.Sections;
import com.dranetor.sdk.occa.report.lib.ReportDefControllerException;
import com.dranetor.sdk.occa.report.lib.ReportObjectKind;
import com.dranetor.sdk.occa.report.lib.ReportSDKError;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

/**
 * Validates report objects and chart changes against the report and data definitions before they
 * are applied. Error messages are localized with m_ProductLocale. Field value types are set using
 * m_PreferredViewingLocale.
 */
public class ReportObjectController {

    private final ReportDefController m_ReportDefController;

    /**
     * Locale for SDK error messages. It starts as null.
     */
    private Locale m_ProductLocale = null;

    /**
     * Locale passed when a field object's value type is set. It starts as null.
     */
    private Locale m_PreferredViewingLocale = null;

    /**
     * Validates the <b>field object</b> before it is added to the report section.
     * 
     * @param fieldObj
     *            the <code>IFieldObject</code> to be validated.
     * @param section
     *            the destination <code>ISection</code> of <code>fieldObj</code>
     * @exception com.dranetor.sdk.occa.report.lib.ReportSDKException
     *                this exception is thrown if validation fails.
     */
    private void validateFieldObject(IFieldObject fieldObj, ISection section) throws ReportSDKException {
        /** Field name/formula cannot be empty */
        String fieldName = fieldObj.getDataSourceName();
        if ((fieldName == null) || (fieldName.length() == 0)) {
            String key = "Error_InvalidFieldDataSource";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000505", -2147213283, SDKResourceManager.getString(key, m_ProductLocale));
        }

        FieldKind type = FieldHelper.guessFieldTypeByFormulaForm(fieldName);
        if (type == FieldKind.unknownField) {
            String key = "Error_InvalidFieldType";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000506", -2147213283, SDKResourceManager.getString(key, m_ProductLocale));
        }

        /**
         * Make sure that the font size is valid.
         */
        if (fieldObj.getFontColor() != null) {
            float fontSize = fieldObj.getFontColor().getIFont().getSize();
            if (!isValidFontSize(fontSize)) {
                Object[] param = { String.valueOf(fontSize) };
                String errorString = SDKResourceManager.getStringWithParams("Error_InvalidFontSize", m_ProductLocale, param);
                ReportDefControllerException.throwReportDefControllerException("CRSDK00000507", -2147213283, errorString);
            }
        }

        /** For result fields, check if there's this field in doc. */
        IField field = null;
        // Later used to locate a summary's group among the data definition groups.
        DataDefController ddController = m_ReportDefController.getDataDefController();
        if (isResultFieldType(type)) {
            /** find this field in the document */
            int groupIndex = -1;
            // groupIndex stays -1 when no section is given. That value is passed on both to the
            // lookup and to summary creation.
            if (section != null) {
                /**
                 * groupIndex is used to find or create summary fields.
                 */
                groupIndex = m_ReportDefController.getReportSectionController().getGroupNumberForSection(section);
            }
            field = findFieldInDocument(fieldName, groupIndex);
            // Only a missing summary field is created on demand. Any other missing result field,
            // or a failed creation, falls through to the error below.
            if (field == null) {
                if (type == FieldKind.summaryField) {
                    // summary field doesn't exist in data definition yet. Create one
                    field = m_ReportDefController.getDataDefController().createSummaryFieldFromFormulaForm(fieldName, groupIndex);
                    if (field != null) {
                        fieldObj.setFieldValueType(field.getValueTypeForFormatOption(), m_PreferredViewingLocale);
                    }
                }
            }
            if (field == null) {
                String key = "Error_InvalidFieldDataSource";
                ReportDefControllerException.throwReportDefControllerException("CRSDK00000508", -2147213283, SDKResourceManager.getString(key, m_ProductLocale));
            }
            /** field's type has changed? */
            if (getFieldType(field) != type) {
                String key = "Error_InvalidFieldType";
                ReportDefControllerException.throwReportDefControllerException("CRSDK00000509", -2147213283, SDKResourceManager.getString(key, m_ProductLocale));
            }
            /**
             * Field's value type has changed? If the fieldObject didn't have a ValueType yet, set the ValueType accordingly. Otherwise, if two
             * incompatible types, just throw the exception.
             */
            if (!FieldHelper.isValueTypeCompatible(fieldObj.getFieldValueType(), field.getType())) {
                // An unknown value type on the field object is adopted from the field instead of
                // being rejected. Any other mismatch is an error.
                if (fieldObj.getFieldValueType() == FieldValueType.unknownField) {
                    fieldObj.setFieldValueType(field.getType(), m_PreferredViewingLocale);
                } else {
                    String key = "Error_InvalidFieldValueType";
                    ReportDefControllerException.throwReportDefControllerException("CRSDK00000512", -2147213283, SDKResourceManager.getString(key,
                        m_ProductLocale));
                }
            }

            /**
             * summary field can't move to PageHeader/PageFooter/reportDetail.
             */
            if (type == FieldKind.summaryField) {
                // A null section skips this check, and it also left groupIndex at -1 above.
                if (section != null
                        && (section.getKind() == AreaSectionKind.pageHeader || section.getKind() == AreaSectionKind.pageFooter || section.getKind() == AreaSectionKind.detail)) {
                    String key = "Error_AddSummaryFieldObjectFailed";
                    ReportDefControllerException.throwReportDefControllerException("CRSDK00000513", -2147213283, SDKResourceManager.getString(key,
                        m_ProductLocale));
                }

                /**
                 * Verify that the summary is added to the correct group section
                 */
                ISummaryField summ = (ISummaryField) field;
                // A null group means the summary is not tied to any group, so no group area is
                // checked.
                IGroup group = summ.getGroup();
                if (group != null) {
                    int groupN = ddController.getDataDefinition().getGroups().findIndexOf(group);
                    IArea area = m_ReportDefController.m_ReportDefinition.getGroupHeaderArea(groupN);
                    Sections sections = area.getSections();
                    // The section must belong to the summary's own group, either its header area
                    // or its footer area. Header is checked first, then footer. A summary with no
                    // group skips this check entirely.
                    if (sections.findIndexOf(section) < 0) {
                        area = m_ReportDefController.m_ReportDefinition.getGroupFooterArea(groupN);
                        sections = area.getSections();
                        if (sections.findIndexOf(section) < 0) {
                            String key = "Error_AddSummaryFieldObjectFailed";
                            ReportDefControllerException.throwReportDefControllerException("CRSDK00002546", -2147213283, SDKResourceManager.getString(
                                key, m_ProductLocale));
                        }
                    }
                }
            }

        } else if (type == FieldKind.groupNameField) {
            // A group name field must name the condition field of the group that owns the target
            // section.
            validateGroupNameFieldObject(section, fieldName);
        } else if (type == FieldKind.specialField) {
            FieldValueType newDataSourceFieldValueType = SpecialFieldHelper.getFieldValueType(fieldName);

            // A special field's value type is always overwritten from its name, whatever the
            // caller set.
            fieldObj.setFieldValueType(newDataSourceFieldValueType);
        }

        // if field object name is not set, set default field name
        if (fieldObj.getName() == null || fieldObj.getName().length() == 0) {
            String baseName;
            if (type == FieldKind.groupNameField) {
                baseName = "GroupNameField";
                fieldObj.setName(m_ReportDefController.getNextQualifiedName(baseName));
            } else {
                if (field != null) {
                    // use the name from the field
                    fieldObj.setName(m_ReportDefController.getFieldObjectName(field));
                } else {
                    fieldObj.setName(m_ReportDefController.getNextObjectName(ReportObjectKind.field));
                }
            }
        }

        /**
         * Validate the ranges of certain values set on the IFieldObject.
         */
        validateFieldFormat(fieldObj);
    }

    /**
     * Confirms that the <code>groupNameField</code>'s field is the condition field of the group pointed to by <code>section</code>. If it is
     * not, this method throws an exception.
     * 
     * @param section
     *            The target group section.
     * @param groupNameFieldDataSource
     *            The <code>GroupNameField</code>'s <code>DataSource</code> value.
     * @throws ReportSDKException
     *             This exception will be thrown if the <code>groupNameField</code>'s field can't be found in the group.
     */
    private void validateGroupNameFieldObject(ISection section, String groupNameFieldDataSource) throws ReportSDKException {
        String conditionInfo = GroupNameHelper.getConditionInfoFromGroupName(groupNameFieldDataSource);
        String fieldName = GroupNameHelper.getFieldNameFromGroupName(groupNameFieldDataSource);
        // A negative result means no group uses this field, so the data source is rejected.
        int groupN = m_ReportDefController.getDataDefController().getGroupController().findGroup(0, fieldName);
        if (groupN < 0) {
            String key = "Error_InvalidFieldDataSource";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000514", -2147213283, SDKResourceManager.getString(key, m_ProductLocale));
        }
        // Throws when the section belongs to no group.
        IGroup destGroup = m_ReportDefController.getGroupForSection(section);
        if (destGroup == null) {
            String key = "Error_MoveGroupNameFieldObjectFailed";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000515", -2147213278, SDKResourceManager.getString(key, m_ProductLocale));
        }
        // Comparison ignores case, so a name that differs only in letter case is still accepted.
        IField destConditionField = destGroup.getConditionField();
        if (!fieldName.equalsIgnoreCase(destConditionField.getFormulaForm())) {
            String key = "Error_MoveGroupNameFieldObjectFailed";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000516", -2147213278, SDKResourceManager.getString(key, m_ProductLocale));
        }

        // If the groupNameField is in time format, need to check the dateCondition.
        FieldValueType valueType = destConditionField.getType();
        // The short-circuit matters: the options are cast to IDateGroupOptions only when the
        // condition field is a date-time type. For such fields, an empty or missing condition part
        // is rejected, as is one that differs (ignoring case) from the group's date condition
        // formula.
        if (FieldHelper.isDateTimeType(valueType)
                && ((conditionInfo == null || conditionInfo.length() == 0) || !conditionInfo
                        .equalsIgnoreCase(DataDefinitionHelper.getDateConditionFormula(((IDateGroupOptions) destGroup.getOptions())
                                .getDateCondition())))) {
            String key = "Error_MoveGroupNameFieldObjectFailed";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000517", -2147213278, SDKResourceManager.getString(key, m_ProductLocale));
        }
    }

    /**
     * Validates a <code>ReportObject</code> before it is added to the report section. Checks the name and the object itself, and generates a
     * default name if none is set.
     * 
     * @param section
     *            the <code>ISection</code> where the <code>ReportObject</code> is to be added to.
     * @param object
     *            the <code>ReportObject</code> to be validated.
     * @exception com.dranetor.sdk.occa.report.lib.ReportSDKException
     *                this exception is thrown if validation failed.
     */
    void validateAddReportObject(ISection section, IReportObject object) throws ReportSDKException {
        ReportObjectKind kind = object.getKind();
        /**
         * Check the ReportObject name and that it is not already used.
         */
        String name = object.getName();
        // Only a name supplied by the caller is checked for format and uniqueness. A generated
        // default name is assigned after validation, below.
        if (name != null && name.length() > 0) {
            m_ReportDefController.validateNameID(name, ReportSDKError.invalidReportObjectName);
            if (m_ReportDefController.isObjectExist(name)) {
                String key = "Error_ObjectAlreadyExists";
                ReportDefControllerException.throwReportDefControllerException("CRSDK00000518", -2147213281, SDKResourceManager.getString(key,
                    m_ProductLocale));
            }
        }

        /** check the validity of the object to be added */
        validateReportObject(null, object, section);

        // should generate a default name if not provided
        if (object.getName() == null || object.getName().length() == 0) {
            object.setName(m_ReportDefController.getNextObjectName(kind));
        }
    }

    /**
     * Validates a chart <code>ReportObject</code> before it is modified. This method adjusts (if necessary) the definition chart object to
     * keep the chart consistent.
     * <p>
     * Changing the chart type is rejected, except to a detail chart or to a cross-tab chart that has a cross-tab chart definition on a
     * non-CRPE engine.
     * 
     * @param oldChart
     *            the <code>ChartObject</code> to be modified. It is used to determine how the <code>newChart</code> should be adjusted upon
     *            modification.
     * @param newChart
     *            the <code>ChartObject</code> to be validated.
     * @exception com.dranetor.sdk.occa.report.lib.ReportSDKException
     *                this exception is thrown if validation failed.
     */
    private void validateModifyChartObject(ChartObject oldChart, ChartObject newChart) throws ReportSDKException {
        ChartDefinition oldDef = oldChart.getChartDefinition();
        ChartDefinition newDef = newChart.getChartDefinition();
        boolean updateHighlights = false;
        /** can't change the chart type */
        if (oldDef.getChartType() != newDef.getChartType()) {
            if (newDef.getChartType() != ChartType.detail) {
                // A changed chart type is always accepted when the new type is detail. Otherwise a
                // crpe engine rejects every change. Other engines accept only crossTab, and only
                // when the new definition implements ICrossTabChartDefinition.
                if (m_ReportDefController.getEngineType() == ReportEngineType.crpe
                        || newDef.getChartType() != ChartType.crossTab
                        || (newDef.getChartType() == ChartType.crossTab && !(newDef instanceof ICrossTabChartDefinition))) {
                    String key = "Error_ChartInvalidTypeForModify";
                    ReportDefControllerException.throwReportDefControllerException("CRSDK00000522", -2147213287, SDKResourceManager.getString(key,
                        m_ProductLocale));
                }
            }
        }

        /**
         * check summaries: must be compatible with original one
         */
        Fields<IField> oldSummaries = oldDef.getDataFields();
        Fields<IField> newSummaries = newDef.getDataFields();
        // Sort repair runs only for detail charts. For any chart type, a change in the summaries
        // still forces a highlight sync below.
        if (newSummaries.size() < oldSummaries.size() || !newSummaries.hasContent(oldSummaries)) {
            updateHighlights = true;

            if (newDef.getChartType() == ChartType.detail) {
                /**
                 * Some sorts in the groups may sort on a summary which is no longer in the updated summaries. For these sorts, look up the
                 * sorting summary in the original summaries and find the matching one in the updated summaries. If none is found, remove the
                 * sort.
                 */
                Groups allGroups = new Groups();
                // Groups and series are checked alike, since either may carry sorts on summaries.
                allGroups.addAll(newDef.getGroups());
                allGroups.addAll(newDef.getSeries());
                for (int i = 0; i < allGroups.size(); i++) {
                    IGroup groupGrid = allGroups.getGroup(i);

                    // Sorts are repaired only for a grid whose summary sorts are no longer all
                    // present among the new summaries.
                    if (!isGridSummarySortsValid(groupGrid, newSummaries)) {
                        Sorts sorts = groupGrid.getSorts();
                        // Starts at size - 2 because the last sort belongs to the group field
                        // itself and must stay. Walking backwards keeps the indices of sorts not
                        // yet visited stable while sorts are removed.
                        for (int iSort = sorts.size() - 2; iSort >= 0; iSort--) {
                            ISort sort = sorts.getSort(iSort);
                            IField sortField = sort.getSortField();
                            assert (sortField instanceof ISummaryFieldBase);
                            ISummaryFieldBase sortSummary = (ISummaryFieldBase) sortField;
                            int summaryIndex = oldSummaries.findIndexOf(sortSummary);
                            // Old and new summaries are matched by position, not by identity. A
                            // sort is repointed only if the new summary at the same index
                            // summarizes the same field (formula forms compared
                            // case-insensitively). For example, with old [Sum of A, Sum of B] and
                            // new [Average of A], a sort on Sum of A (index 0) moves to Average of
                            // A. A sort on Sum of B (index 1) is removed because 1 is not below
                            // the new size of 1.
                            if (summaryIndex >= 0 && summaryIndex < newSummaries.size()) {
                                IField newSortField = newSummaries.getField(summaryIndex);
                                if (newSortField instanceof ISummaryFieldBase) {
                                    if (sortSummary.getSummarizedField().getFormulaForm()
                                            .equalsIgnoreCase(((ISummaryFieldBase) newSortField).getSummarizedField().getFormulaForm())) {
                                        /**
                                         * same summarized field: point the sort at the new summary.
                                         */
                                        sort.setSortField(newSortField);
                                    } else {
                                        sorts.remove(sort);
                                    }
                                } else {
                                    assert (newSortField instanceof IFormulaField);
                                    sorts.remove(sort);
                                }
                            } else {
                                sorts.remove(sort);
                            }
                        }
                    }
                }
            }
        }

        /**
         * set as null the secondGroupForPercentage in the new ChartDefinition's summary fields if the group is not valid any more.
         */
        if (!newDef.getGroups().hasContent(oldDef.getGroups()) || !newDef.getSeries().hasContent(oldDef.getSeries())) {
            updateHighlights = true;

            Fields<IField> dataFields = newDef.getDataFields();
            for (int i = 0; i < dataFields.size(); i++) {
                if (dataFields.get(i) instanceof SummaryField) {
                    SummaryField summaryField = (SummaryField) dataFields.get(i);
                    IGroup groupForPercentage = summaryField.getSecondGroupForPercentage();
                    if (!isChartGroupForPercentageValid(newDef, groupForPercentage)) {
                        summaryField.setSecondGroupForPercentage(null);
                    }
                    /** If no more series exist, clear the group for percentage */
                    if (newDef.getSeries().size() == 0) {
                        summaryField.setSecondGroupForPercentage(null);
                    }
                }
            }
        }

        // Highlights are pruned only when summaries or groups changed. Otherwise they are kept as
        // the caller set them.
        if (updateHighlights) {
            this.syncHighlights(newChart);
        }

        // The full chart validation runs on the adjusted chart, after sorts, percentage groups and
        // highlights have been brought into line.
        validateChartObject(newChart);
    }

    /**
     * Adjusts the existing highlights (if any) on the chart object to keep them consistent with the existing data definition of the chart.
     * Charts for all records or for each record are left unchanged.
     * 
     * @param chartObject
     *            the chart object whose highlights property to be adjusted.
     */
    private void syncHighlights(ChartObject chartObject) {
        ChartHighlights highlights = chartObject.getHighlights();
        // Null or empty highlights need no work.
        if (highlights != null && highlights.size() != 0) {
            ChartDefinition chartDef = chartObject.getChartDefinition();
            ChartGroupType groupType = chartDef.getGroupType();
            // Charts for each or all records are left alone because, as
            // validateChartHighlightField shows, their highlights may reference data definition
            // result fields that are not collected below.
            if (groupType == ChartGroupType.forAllRecords || groupType == ChartGroupType.forEachRecord) {
                return;
            }
            // Use a temp Set to cache the fields exist in the ChartDefinition.
            Set<String> chartFields = new HashSet<String>();
            // Collect the Group names.
            for (IGroup group : chartDef.getGroups()) {
                chartFields.add(group.getConditionField().getFormulaForm().toUpperCase());
            }
            // Collect the Series names.
            for (IGroup series : chartDef.getSeries()) {
                chartFields.add(series.getConditionField().getFormulaForm().toUpperCase());
            }
            // Collect the DataField names.
            for (IField dataField : chartDef.getDataFields()) {
                chartFields.add(dataField.getFormulaForm().toUpperCase());
            }
            // Delete highlights whose field no longer exists.
            Iterator<IChartHighlightingItem> iter = highlights.iterator();
            // Highlights are removed through the iterator so the collection can be modified during
            // the walk.
            while (iter.hasNext()) {
                if (!chartFields.contains(iter.next().getFieldSupplyingValue().toUpperCase())) {
                    iter.remove();
                }
            }
        }
    }

    /**
     * Validates the <code>IGroup</code> from which Percentage field is to be based to.
     * 
     * @param chartDef
     *            ChartDefinition is used to check the validation of the new groupForPercentage. It cannot be null.
     * @param groupForPercentage
     *            the <code>IGroup</code> from which percentage to be based on.
     * @return boolean
     */
    private boolean isChartGroupForPercentageValid(IChartDefinition chartDef, IGroup groupForPercentage) {
        assert (chartDef != null);
        // A null group stands for a percentage of the overall sum and is always valid. Only the
        // chart's groups count here, not its series.
        if (groupForPercentage == null) {
            // we need to support the Percentage of Overall Sum.
            return true;
        }
        /**
         * check the grid condition
         */
        for (int i = 0; i < chartDef.getGroups().size(); i++) {
            IGroup gridCondition = chartDef.getGroups().getGroup(i);
            if (groupForPercentage.hasContent(gridCondition)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns true for a null group, and also when every summary sort matches some summary in the
     * list by FieldHelper.isSameSummary.
     */
    boolean isGridSummarySortsValid(IGroup group, Fields summaries) {
        if (group == null) {
            return true;
        }

        Sorts sorts = group.getSorts();
        int nSorts = sorts.size();
        // the last sort is always for the group field.
        for (int iSort = 0; iSort < nSorts - 1; iSort++) {
            ISort sort = sorts.getSort(iSort);
            if (sort.getSortField() instanceof ISummaryFieldBase) {
                ISummaryFieldBase summary = (ISummaryFieldBase) sort.getSortField();
                boolean bFound = false;
                for (int iSum = 0; iSum < summaries.size(); iSum++) {
                    IField dataField = summaries.getField(iSum);
                    if (dataField instanceof ISummaryFieldBase) {
                        if (FieldHelper.isSameSummary(summary, (ISummaryFieldBase) dataField)) {
                            bFound = true;
                            break;
                        }
                    }
                }
                if (!bFound) {
                    /**
                     * The sort's summary no longer exists.
                     */
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Validate the text fontSize set to the chart objects or fields.
     */
    private void validateChartTextFontSize(IFontColor fontColor) throws ReportSDKException {
        // A null font color passes without a check.
        if (fontColor != null) {
            float fontSize = fontColor.getIFont().getSize();
            if (!isValidFontSize(fontSize)) {
                Object[] param = { String.valueOf(fontSize) };
                String errorString = SDKResourceManager.getStringWithParams("Error_InvalidFontSize", m_ProductLocale, param);
                ReportDefControllerException.throwReportDefControllerException("CRSDK00000523", -2147213287, errorString);
            }
        }
    }

    /**
     * Validate the information of a ChartHighlight item in a ChartObject.
     * 
     * @param chartDef
     *            ChartDefinition to be checked. It should not be null.
     * @param highlightItem
     *            IChartHighlightingItem to be checked, which represents one of the auto formatting highlight element.
     * @param highlightIndex
     *            int, the index position of the highlightItem within the whole auto formatting highlights collection. This is used for
     *            returning diagnostic information if the validation failed.
     * @exception com.dranetor.sdk.occa.report.lib.ReportDefControllerException
     *                if the highlightItem is not defined correctly.
     *                <ul>
     *                <li>the <code>leftEndpoint</code> member must be set.</li>
     *                <li>the <code>rightEndpoint</code> member must be set only for the two range conditions with codes 6 and 7, and must be
     *                null for the others.</li>
     *                <li><code>fieldSupplyingValue</code> must be one of the fields used by the chart</li>
     *                </ul>
     */
    private void validateChartHighlight(ChartDefinition chartDef, IChartHighlightingItem highlightItem, int highlightIndex)
            throws ReportDefControllerException {
        /** must have value for the left endpoint. */
        if (highlightItem.getLeftEndpoint() == null) {
            Object[] param = { String.valueOf(highlightIndex) };
            String errorString = SDKResourceManager.getStringWithParams("Error_NullLeftEndPoint", m_ProductLocale, param);
            ReportDefControllerException.throwReportDefControllerException("CRSDK00001121", -2147213287, errorString);
        }
        /** single-value conditions must not have a right endpoint; range conditions must have one. */
        switch (highlightItem.getRangeCondition().value()) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
            if (highlightItem.getRightEndpoint() != null) {
                Object[] param = { String.valueOf(highlightIndex), highlightItem.getRangeCondition().toString() };
                String errorString = SDKResourceManager.getStringWithParams("Error_UnwantedRightEndPoint", m_ProductLocale, param);
                ReportDefControllerException.throwReportDefControllerException("CRSDK00001122", -2147213287, errorString);
            }
            break;
        case 6:
        case 7:
            if (highlightItem.getRightEndpoint() == null) {
                Object[] param = { String.valueOf(highlightIndex), highlightItem.getRangeCondition().toString() };
                String errorString = SDKResourceManager.getStringWithParams("Error_NullRightEndPoint", m_ProductLocale, param);
                ReportDefControllerException.throwReportDefControllerException("CRSDK00001123", -2147213287, errorString);
            }
            break;
        default:
            assert (false);
        }

        /** the fieldSupplyingValue must be a valid field name used in the chart */
        validateChartHighlightField(chartDef, highlightItem.getFieldSupplyingValue(), highlightIndex);
    }

    /**
     * Validate one of the field used by the Chart
     * 
     * <ul>
     * <li><code>fieldSupplyingValue</code> must be one of the fields used by the chart</li>
     * </ul>
     */
    private void validateChartHighlightField(ChartDefinition chartDef, String fieldSupplyingValue, int highlightIndex)
            throws ReportDefControllerException {
        // A null field is rejected before any of the case-insensitive comparisons below.
        if (fieldSupplyingValue == null) {
            Object[] param = { String.valueOf(highlightIndex) };
            String errorString = SDKResourceManager.getStringWithParams("Error_NullFieldSupplyingValue", m_ProductLocale, param);
            ReportDefControllerException.throwReportDefControllerException("CRSDK00001124", -2147213287, errorString);
        }
        // check all the fields
        ChartGroupType groupType = chartDef.getGroupType();
        // For these group types, any result field of the data definition is also accepted. If none
        // matches, the search falls through to the chart's own groups, series and data fields.
        if (groupType == ChartGroupType.forAllRecords || groupType == ChartGroupType.forEachRecord) {
            DataDefController dataDefCtrl = m_ReportDefController.getDataDefController();
            /**
             * When the chart is grouped by "For each/all records", check the result fields of the data definition.
             */
            for (IField field : dataDefCtrl.getDataDefinition().getResultFields()) {
                if (CloneUtil.equalStringsIgnoreCase(fieldSupplyingValue, field.getFormulaForm())) {
                    return;
                }
            }
        }

        for (IGroup group : chartDef.getGroups()) {
            if (CloneUtil.equalStringsIgnoreCase(fieldSupplyingValue, group.getConditionField().getFormulaForm())) {
                return;
            }
        }

        for (IGroup series : chartDef.getSeries()) {
            if (CloneUtil.equalStringsIgnoreCase(fieldSupplyingValue, series.getConditionField().getFormulaForm())) {
                return;
            }
        }

        for (IField dataField : chartDef.getDataFields()) {
            if (CloneUtil.equalStringsIgnoreCase(fieldSupplyingValue, dataField.getFormulaForm())) {
                return;
            }
        }

        // Reached only when no result field, group, series or data field matches.
        Object[] param = { String.valueOf(highlightIndex) };
        String errorString = SDKResourceManager.getStringWithParams("Error_InvalidFieldSupplyingValue", m_ProductLocale, param);
        ReportDefControllerException.throwReportDefControllerException("CRSDK00001125", -2147213287, errorString);
    }
}
