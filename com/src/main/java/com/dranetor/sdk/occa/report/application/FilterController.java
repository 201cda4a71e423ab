/*
 * Edits one of a report data definition's four filters (record, group, view-time or saved-data),
 * chosen by the filter type stored at construction. Public methods check the modify-report right,
 * except for view-time filters, and then validate the input. They wrap each change in an action
 * object that is passed to the DataDefController's perform method. The methods ending in Internal
 * change the live FilterItems list or Filter directly, without an action. A filter's items are
 * field-range items, checked against field type, operation and value count, or AND/OR/bracket
 * operator items that join them. parseExpression recognises "{?name}[n]" parameter references in
 * values, so subscripts can be checked and items can be found by parameter.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.client.helper.FieldHelper;
import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.sdk.occa.report.data.FieldDisplayNameType;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.Filter;
import com.dranetor.sdk.occa.report.data.FilterItem;
import com.dranetor.sdk.occa.report.data.FilterItems;
import com.dranetor.sdk.occa.report.data.FilterType;
import com.dranetor.sdk.occa.report.data.IExpressionValue;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IFieldRangeFilterItem;
import com.dranetor.sdk.occa.report.data.IFilter;
import com.dranetor.sdk.occa.report.data.IFilterItem;
import com.dranetor.sdk.occa.report.data.IOperatorFilterItem;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.data.IValue;
import com.dranetor.sdk.occa.report.data.ParameterField;
import com.dranetor.sdk.occa.report.data.SelectionOperation;
import com.dranetor.sdk.occa.report.data.Values;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.sdk.occa.report.lib.ReportSDKParameterFieldException;

import java.util.Locale;

public class FilterController
{

    /**
     * Supplies the data definition, both locales, the modify-right check, field lookups and the
     * perform call that runs every action built here.
     */
    private DataDefController m_DataDefController = null;
    /**
     * Picks which of the four filters the public methods act on. Package-level methods take the
     * filter type as an argument instead.
     */
    private FilterType m_FilterType;
    /**
     * The four operator tokens an IOperatorFilterItem may hold. checkValidFieldRangeItem compares
     * them ignoring case, but removeFilterItem compares them with equals, so there only these
     * exact spellings count.
     */
    private static final String fieldRangeOperatorOr = "OR";
    private static final String fieldRangeOperatorAnd = "AND";
    private static final String fieldRangeOperatorOpenBracket = "(";
    private static final String fieldRangeOperatorCloseBracket = ")";

    /**
     * Stores both values as given. Every later call goes through dataDefController, so it is
     * expected to be non-null.
     */
    FilterController(DataDefController dataDefController, FilterType filterType)
    {
        m_DataDefController = dataDefController;
        m_FilterType = filterType;
    }

    /**
     * Locale used to look up every error string raised in this class.
     */
    protected Locale getProductLocale()
    {
        return m_DataDefController.getProductLocale();
    }

    /**
     * Locale that parseExpression uses to match parameter names.
     */
    protected Locale getPreferredViewingLocale()
    {
        return m_DataDefController.getPreferredViewingLocale();
    }

    /**
     * Clamps the index and inserts. Example: with 3 items, an index of -1 or 7 becomes 3 and the
     * item is appended. The return value is the position actually used.
     */
    int _addFieldRangeItem(FilterItems items, int nIndex, IFilterItem item)
    {
        int nCount = items.size();
        if ((nIndex < 0) || (nIndex > nCount)) {
            nIndex = nCount;
        }
        // add(index, item) is used only strictly inside the list; an index equal to the size goes
        // through the plain append instead.
        if (nIndex < nCount) {
            items.add(nIndex, item);
        } else {
            items.add(item);
        }
        return nIndex;
    }

    /**
     * Builds an AddFieldRangeItemAction with the target filter, index and item, and runs it
     * through perform with false. The index the item ended up at is read back from the action's
     * result.
     */
    int addFieldRangeItem(FilterType filterType, IFilter filter, int indexToAdd, IFilterItem rangeItem) throws ReportSDKException
    {
        AddFieldRangeItemAction action = new AddFieldRangeItemAction();
        action.setController(m_DataDefController);
        action.setFilter(filterType, filter);
        action.setParam(indexToAdd, rangeItem);
        m_DataDefController.perform(action, false);
        return action.getResult();
    }

    /**
     * Takes a clone of the item rather than the caller's object, so later edits by the caller do
     * not reach the stored filter. This path skips checkValidFieldRangeItem.
     */
    int addFieldRangeItemInternal(FilterType filterType, int index, IFilterItem filterItem)
    {
        if (filterItem == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001699");
        }
        IFilterItem newFilterItem = (IFilterItem) filterItem.clone(true);
        FilterItems filterItems = getFilter(filterType).getFilterItems();
        return addFieldRangeItemInternal(filterItems, index, newFilterItem, filterType);
    }

    /**
     * Same clamping as _addFieldRangeItem. Example: with 2 items, an index of 5 becomes 2 and
     * add(2, item) appends. filterType does not affect the result.
     */
    int addFieldRangeItemInternal(FilterItems filterItems, int index, IFilterItem filterItem, FilterType filterType)
    {
        int count = filterItems.size();
        if ((index < 0) || (index > count)) {
            index = count;
        }
        filterItems.add(index, filterItem);
        return index;
    }

    /**
     * Path behind addItem: it refuses null, clones, validates the clone and only then adds it
     * through an action. An invalid item therefore never reaches the list.
     */
    int addFilterItem(FilterType filterType, int index, IFilterItem filterItem) throws ReportSDKException
    {
        int indexAdded = -1;
        if (filterItem == null) {
            throw new ReportSDKNullPointerException("CRSDK00001251", getProductLocale());
        }
        IFilterItem spItem = (IFilterItem) filterItem.clone(true);
        checkValidFieldRangeItem(filterType, spItem);
        IFilter spFilter = getFilter(filterType);
        indexAdded = addFieldRangeItem(filterType, spFilter, index, spItem);
        return indexAdded;
    }

    /**
     * View-time filters can be changed without the modify-report right; the other three filter
     * types require it.
     */
    public int addItem(int index, IFilterItem filterItem) throws ReportSDKException
    {
        if (m_FilterType != FilterType.viewTime) {
            m_DataDefController.checkModifyReportRight();
        }
        return addFilterItem(m_FilterType, index, filterItem);
    }

    /**
     * Answers for this controller's filter type, so the same field can give different answers on
     * record and group controllers.
     */
    public boolean canFilterOn(IField field)
    {
        if (m_DataDefController == null) {
            throw new ReportSDKNullPointerException("CRSDK00001252", getProductLocale());
        }
        return m_DataDefController.canFilterOn(m_FilterType, field);
    }

    /**
     * For a field-range item, it requires a range field the filter type can filter on. It works
     * out how many values the field type and operation need: 0 for none, 1, 2 for a range, and -1
     * for any count. It compares that with the values actually present and then checks parameter
     * subscripts in expression values. An operator item must be OR, AND, "(" or ")" in any case.
     * Other item kinds are not checked.
     */
    void checkValidFieldRangeItem(FilterType filterType, IFilterItem fieldRangeItem) throws ReportSDKException
    {
        if (fieldRangeItem == null) {
            throw new ReportSDKNullPointerException("CRSDK00001253", getProductLocale());
        }
        String errorString;
        if (fieldRangeItem instanceof IFieldRangeFilterItem) {
            IFieldRangeFilterItem spDataItem = (IFieldRangeFilterItem) fieldRangeItem;
            IField spRangeField = spDataItem.getRangeField();
            // A range field is needed for every later check, because both the type switch and
            // canFilterOn read it.
            if (spRangeField == null) {
                errorString = SDKResourceManager.getString("Error_InvalidFilterItem", getProductLocale());
                ReportSDKException.throwReportSDKException("CRSDK00000226", -2147213299, errorString);
            }
            if (!m_DataDefController.canFilterOn(filterType, spRangeField)) {
                errorString = SDKResourceManager.getString("Error_InvalidRangeField_CantFilterOn", getProductLocale());
                ReportSDKException.throwReportSDKException("CRSDK00000227", -2147213299, errorString);
            }
            SelectionOperation eOperation = spDataItem.getOperation();
            FieldValueType eType = spRangeField.getType();
            // Stays 0 for operations that take no value, such as anyValue, isTrue and isFalse. -1
            // marks the list operations, whose value count is not checked.
            long lRequiredValueCount = 0L;
            // Numeric fields: anyValue takes no value, comparisons take one, range operations take
            // two and oneOf/notOneOf take any number. Text and period operations are rejected
            // here.
            if (FieldHelper.isNumericType(eType)) {
                switch (eOperation.value()) {
                    case SelectionOperation._anyValue: // '\0'
                    {
                        break;
                    }
                    case SelectionOperation._equal: // '\001'
                    case SelectionOperation._notEqual: // '\002'
                    case SelectionOperation._lessThan: // '\003'
                    case SelectionOperation._greaterThan: // '\004'
                    case SelectionOperation._notGreaterThan: // '\005'
                    case SelectionOperation._notLessThan: // '\006'
                    {
                        lRequiredValueCount = 1L;
                        break;
                    }
                    case SelectionOperation._inRange: // '\007'
                    case SelectionOperation._notInRange: // '\b'
                    {
                        lRequiredValueCount = 2L;
                        break;
                    }
                    case SelectionOperation._oneOf: // '\t'
                    case SelectionOperation._notOneOf: // '\n'
                    {
                        lRequiredValueCount = -1L;
                        break;
                    }
                    default:
                    {
                        errorString = SDKResourceManager.getString("Error_Invalid_FieldRange_Operation", getProductLocale());
                        ReportSDKException.throwReportSDKException("CRSDK00000228", -2147213299, errorString);
                        break;
                    }
                }
            } else if (eType.value() == FieldValueType._booleanField) {
                switch (eOperation.value()) {
                    case SelectionOperation._anyValue: // '\0'
                    case SelectionOperation._isTrue: // '\017'
                    case SelectionOperation._isFalse: // '\020'
                    {
                        break;
                    }
                    case SelectionOperation._equal: // '\001'
                    case SelectionOperation._notEqual: // '\002'
                    {
                        lRequiredValueCount = 1L;
                        break;
                    }
                    default:
                    {
                        errorString = SDKResourceManager.getString("Error_Invalid_FieldRange_Operation", getProductLocale());
                        ReportSDKException.throwReportSDKException("CRSDK00000229", -2147213299, errorString);
                        break;
                    }
                }
            } else if (FieldHelper.isDateTimeType(eType)) {
                switch (eOperation.value()) {
                    case SelectionOperation._anyValue: // '\0'
                    {
                        break;
                    }
                    case SelectionOperation._equal: // '\001'
                    case SelectionOperation._notEqual: // '\002'
                    case SelectionOperation._lessThan: // '\003'
                    case SelectionOperation._greaterThan: // '\004'
                    case SelectionOperation._notGreaterThan: // '\005'
                    case SelectionOperation._notLessThan: // '\006'
                    case SelectionOperation._inPeriod: // '\r'
                    case SelectionOperation._notInPeriod: // '\016'
                    {
                        lRequiredValueCount = 1L;
                        break;
                    }
                    case SelectionOperation._inRange: // '\007'
                    case SelectionOperation._notInRange: // '\b'
                    {
                        lRequiredValueCount = 2L;
                        break;
                    }
                    case SelectionOperation._oneOf: // '\t'
                    case SelectionOperation._notOneOf: // '\n'
                    {
                        lRequiredValueCount = -1L;
                        break;
                    }
                    case SelectionOperation._oneOfNRanges: // '\013'
                    case SelectionOperation._notOneOfNRanges: // '\f'
                    case SelectionOperation._isTrue: // '\017'
                    case SelectionOperation._isFalse: // '\020'
                    default:
                    {
                        errorString = SDKResourceManager.getString("Error_Invalid_FieldRange_Operation", getProductLocale());
                        ReportSDKException.throwReportSDKException("CRSDK00000230", -2147213299, errorString);
                        break;
                    }
                }
            } else if (eType.value() == FieldValueType._stringField) {
                switch (eOperation.value()) {
                    case SelectionOperation._equal: // '\001'
                    case SelectionOperation._notEqual: // '\002'
                    case SelectionOperation._lessThan: // '\003'
                    case SelectionOperation._greaterThan: // '\004'
                    case SelectionOperation._notGreaterThan: // '\005'
                    case SelectionOperation._notLessThan: // '\006'
                    case SelectionOperation._like: // '\021'
                    case SelectionOperation._notLike: // '\022'
                    case SelectionOperation._startWith: // '\025'
                    case SelectionOperation._notStartWith: // '\026'
                    {
                        lRequiredValueCount = 1L;
                        break;
                    }
                    case SelectionOperation._inRange: // '\007'
                    case SelectionOperation._notInRange: // '\b'
                    {
                        lRequiredValueCount = 2L;
                        break;
                    }
                    case SelectionOperation._oneOf: // '\t'
                    case SelectionOperation._notOneOf: // '\n'
                    case SelectionOperation._likeOneOf: // '\023'
                    case SelectionOperation._notLikeOneOf: // '\024'
                    case SelectionOperation._startWithOneOf: // '\027'
                    case SelectionOperation._notStartWithOneOf: // '\030'
                    {
                        lRequiredValueCount = -1L;
                        break;
                    }
                    default:
                    {
                        break;
                    }
                }
            } else {
                // Field types that are not numeric, boolean, date-time or string are refused
                // whatever the operation.
                errorString = SDKResourceManager.getString("Error_InvalidRangeField_FieldType_NotSupported", getProductLocale());
                ReportSDKException.throwReportSDKException("CRSDK00000231", -2147213299, errorString);
            }
            // A null values collection counts as zero values, so an operation needing one or two
            // values fails the count check below.
            long lValueCount = 0L;
            Values spFieldValues = spDataItem.getValues();
            if (spFieldValues != null) {
                lValueCount = spFieldValues.size();
            }
            // Example: inRange needs 2, so an item with 3 values fails. oneOf has -1 and skips the
            // check, so it passes with any number of values, including none.
            if ((lRequiredValueCount >= 0L) && (lRequiredValueCount != lValueCount)) {
                errorString = SDKResourceManager.getString("Error_Invalid_NumOf_FieldRange_Values", getProductLocale());
                ReportSDKException.throwReportSDKException("CRSDK00000232", -2147213299, errorString);
            }
            // Only values that are IExpressionValue and parse as a parameter reference are checked
            // further. Literal values pass as they are.
            for (int i = 0; i < lValueCount; i++) {
                IValue spFieldValue = spFieldValues.get(i);
                if (spFieldValue instanceof IExpressionValue) {
                    IExpressionValue spExpressionValue = (IExpressionValue) spFieldValue;
                    String bsExpression = spExpressionValue.getExpression();
                    IParameterField spParameterField = new ParameterField();
                    // -1 means the expression gave no "[n]" subscript; parseExpression overwrites
                    // it only when brackets are present.
                    int[] nSubscript = {-1};
                    // On success the matching parameter's settings have been copied into
                    // spParameterField, so its multi-value flag can be read next.
                    if (parseExpression(bsExpression, spParameterField, nSubscript)) {
                        boolean bAllowMultiValue = false;
                        if (spParameterField != null) {
                            bAllowMultiValue = spParameterField.getAllowMultiValue();
                        }
                        // A subscript on a parameter that holds one value is refused. Example:
                        // "{?p}[2]" where p is not multi-value.
                        if ((bAllowMultiValue == false) && (nSubscript[0] != -1)) {
                            errorString = SDKResourceManager.getString("Error_InvalidParameterFieldValue", getProductLocale());
                            ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00000233", -2147213299, errorString);
                        }
                        // For a multi-value parameter, comparison, range, one-of and period
                        // operations must name one element. Example: "{?p}" with lessThan fails,
                        // while "{?p}" with equal, like or startWith is let through.
                        switch (eOperation.value()) {
                            case SelectionOperation._lessThan: // '\003'
                            case SelectionOperation._greaterThan: // '\004'
                            case SelectionOperation._notGreaterThan: // '\005'
                            case SelectionOperation._notLessThan: // '\006'
                            case SelectionOperation._inRange: // '\007'
                            case SelectionOperation._notInRange: // '\b'
                            case SelectionOperation._oneOf: // '\t'
                            case SelectionOperation._notOneOf: // '\n'
                            case SelectionOperation._oneOfNRanges: // '\013'
                            case SelectionOperation._notOneOfNRanges: // '\f'
                            case SelectionOperation._inPeriod: // '\r'
                            case SelectionOperation._notInPeriod: // '\016'
                            case SelectionOperation._likeOneOf: // '\023'
                            case SelectionOperation._notLikeOneOf: // '\024'
                            case SelectionOperation._startWithOneOf: // '\027'
                            case SelectionOperation._notStartWithOneOf: // '\030'
                            {
                                if ((bAllowMultiValue != false) && (nSubscript[0] == -1)) {
                                    errorString = SDKResourceManager.getString("Error_ArrayNeedsSubscript", getProductLocale());
                                    ReportSDKException.throwReportSDKException("CRSDK00000234", -2147213299, errorString);
                                }
                                break;
                            }
                            case SelectionOperation._anyValue: // '\0'
                            case SelectionOperation._equal: // '\001'
                            case SelectionOperation._notEqual: // '\002'
                            case SelectionOperation._isTrue: // '\017'
                            case SelectionOperation._isFalse: // '\020'
                            case SelectionOperation._like: // '\021'
                            case SelectionOperation._notLike: // '\022'
                            case SelectionOperation._startWith: // '\025'
                            case SelectionOperation._notStartWith: // '\026'
                            default:
                            {
                                break;
                            }
                        }
                        // A subscript, when given, must be 1 or more. Example: "{?p}[0]" fails,
                        // while "{?p}[3]" passes this test. An explicit "[-1]" is
                        // indistinguishable from no subscript.
                        if ((nSubscript[0] < 1) && (nSubscript[0] != -1)) {
                            errorString = SDKResourceManager.getString("Error_ArrayNeedsSubscript", getProductLocale());
                            ReportSDKException.throwReportSDKException("CRSDK00000235", -2147213299, errorString);
                        }
                    }
                }
            }

        } else if (fieldRangeItem instanceof IOperatorFilterItem) {
            // The operator text is compared ignoring case, so "or" and "Or" are accepted as well
            // as "OR".
            IOperatorFilterItem spOperatorItem = (IOperatorFilterItem) fieldRangeItem;
            String sOperator = spOperatorItem.getOperator();
            if ((!sOperator.equalsIgnoreCase(fieldRangeOperatorOr)) && (!sOperator.equalsIgnoreCase(fieldRangeOperatorAnd))
                    && (!sOperator.equalsIgnoreCase(fieldRangeOperatorOpenBracket)) && (!sOperator.equalsIgnoreCase(fieldRangeOperatorCloseBracket)))
            {
                errorString = SDKResourceManager.getString("Error_Invalid_FieldRange_Operator", getProductLocale());
                ReportSDKException.throwReportSDKException("CRSDK00000236", -2147213299, errorString);
            }
        }
    }

    /**
     * Scans from index from for the first field-range item that mentions field. It matches either
     * by its range field or by a parameter referenced in one of its values. Both are compared by
     * formula form, ignoring case. It returns -1 for a null field or when nothing matches;
     * operator items are passed over.
     */
    int findFilterItem(FilterType filterType, int from, IField field)
    {
        if (field == null) {
            return -1;
        }
        IFilter filter = getFilter(filterType);
        FilterItems rangeItems = filter.getFilterItems();
        String fieldName = field.getFormulaForm();
        int i = from;
        for (int count = rangeItems.size(); i < count; i++) {
            IFilterItem rangeItem = rangeItems.getFilterItem(i);
            if (rangeItem instanceof IFieldRangeFilterItem) {
                IFieldRangeFilterItem rangeDataItem = (IFieldRangeFilterItem) rangeItem;

                IField iField = rangeDataItem.getRangeField();
                if (iField != null) {
                    String filterFieldName = iField.getFormulaForm();
                    // A match on the range field returns at once, so the item's values are
                    // examined only when the range field differs or is null.
                    if (filterFieldName.equalsIgnoreCase(fieldName)) {
                        return i;
                    }
                }

                Values fieldValues = rangeDataItem.getValues();
                int valueCount = fieldValues.size();
                for (int j = 0; j < valueCount; j++) {
                    IValue fieldValue = fieldValues.getValue(j);
                    if (fieldValue instanceof IExpressionValue) {
                        IExpressionValue expressionValue = (IExpressionValue) fieldValue;
                        String expression = expressionValue.getExpression();
                        int[] subscript = {-1};
                        ParameterField paramField = new ParameterField();
                        // Only values that parse as a "{?name}" parameter reference can match. A
                        // plain field formula inside an expression value is not recognised here.
                        if (parseExpression(expression, paramField, subscript)) {
                            String paramName = paramField.getFormulaForm();
                            if (paramName.equalsIgnoreCase(fieldName)) {
                                return i;
                            }
                        }
                    }
                }
            }
        }

        return -1;
    }

    /**
     * Reads the live item at index with no bounds check of its own and no copy.
     */
    IFilterItem getFieldRangeItemInternal(FilterType filterType, int index)
    {
        FilterItems filterItems = getFilter(filterType).getFilterItems();
        return filterItems.get(index);
    }

    /**
     * FilterType.unknown, or any type other than the four listed, yields null. Callers such as
     * getFormulaText test for that.
     */
    IFilter getFilter(FilterType filterType)
    {
        if (filterType == FilterType.record) {
            return m_DataDefController.m_DataDefinition.getRecordFilter();
        }
        if (filterType == FilterType.group) {
            return m_DataDefController.m_DataDefinition.getGroupFilter();
        }
        if (filterType == FilterType.viewTime) {
            return m_DataDefController.m_DataDefinition.getViewTimeFilter();
        }
        if (filterType == FilterType.savedData) {
            return m_DataDefController.m_DataDefinition.getSavedDataFilter();
        } else
            return null;
    }

    /**
     * Replaces this controller's whole filter. modifyFilter checks the filter type and runs it as
     * an action.
     */
    public void modify(IFilter filter) throws ReportSDKException
    {
        if (m_FilterType != FilterType.viewTime) {
            m_DataDefController.checkModifyReportRight();
        }
        modifyFilter(m_FilterType, filter);
    }

    /**
     * Runs a ModifyFieldRangeItemAction for the item at index. Unlike addFieldRangeItem, no result
     * is read back.
     */
    void modifyFieldRangeItem(FilterType filterType, IFilter filter, int index, IFilterItem newRangeItem) throws ReportSDKException
    {
        ModifyFieldRangeItemAction action = new ModifyFieldRangeItemAction();
        action.setController(m_DataDefController);
        action.setFilter(filterType, filter);
        action.setParam(index, newRangeItem);
        m_DataDefController.perform(action, false);
    }

    /**
     * Overwrites the existing item in place rather than replacing it in the list, so its position
     * and identity in the list are kept. Out-of-range indexes and a missing filter are ignored
     * without error.
     */
    void modifyFieldRangeItemInternal(FilterType filterType, int nIndex, IFilterItem newFieldRangeItem)
    {
        IFilter spFilter = getFilter(filterType);
        if (spFilter != null) {
            FilterItems spItems = spFilter.getFilterItems();
            if ((nIndex >= 0) && (nIndex < spItems.size())) {
                IFilterItem spRangeItem = spItems.get(nIndex);
                ((FilterItem) newFieldRangeItem).copyTo(spRangeItem, true);
                if (spRangeItem instanceof IFieldRangeFilterItem) {
                    IFieldRangeFilterItem spDataItem = (IFieldRangeFilterItem) spRangeItem;
                    // The copied range field is swapped for the document's equal field, so the
                    // filter refers to a field object held by the document.
                    IField spRangeField = m_DataDefController.findEqualFieldInDocument(spDataItem.getRangeField());
                    spDataItem.setRangeField(spRangeField);
                }
            }
        }
    }

    /**
     * A filter whose type is still unknown adopts filterType. A filter carrying a different type
     * is refused. The filter object is passed both as the action's filter and as its parameter,
     * with -1 as the index.
     */
    void modifyFilter(FilterType filterType, IFilter newFilter) throws ReportSDKException
    {
        ModifyFilterAction action = new ModifyFilterAction();
        if (newFilter.getFilterType() == FilterType.unknown) {
            newFilter.setFilterType(filterType);
        } else if (newFilter.getFilterType() != filterType) {
            String errorString = SDKResourceManager.getString("Error_InvalidFilterType", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000237", -2147213299, errorString);
        }

        action.setController(m_DataDefController);
        action.setFilter(filterType, newFilter);
        action.setParam(-1, newFilter);
        m_DataDefController.perform(action, false);
    }

    /**
     * Copies the new filter into the data definition's filter of the same type rather than storing
     * newFilter itself. It then walks that filter's items through the matching controller and
     * rebinds each range field to the document's equal field.
     */
    void modifyFilterInternal(FilterType filterType, IFilter newFilter)
    {
        if (m_DataDefController != null) {
            FilterItems spItems = null;
            if (filterType == FilterType.group) {
                ((Filter) newFilter).copyTo(m_DataDefController.getDataDefinition().getGroupFilter(), true);
                spItems = m_DataDefController.getGroupFilterController().getFilter(filterType).getFilterItems();
            } else if (filterType == FilterType.record) {
                ((Filter) newFilter).copyTo(m_DataDefController.getDataDefinition().getRecordFilter(), true);
                spItems = m_DataDefController.getRecordFilterController().getFilter(filterType).getFilterItems();
            } else if (filterType == FilterType.savedData) {
                ((Filter) newFilter).copyTo(m_DataDefController.getDataDefinition().getSavedDataFilter(), true);
                spItems = m_DataDefController.getSavedDataFilterController().getFilter(filterType).getFilterItems();
            } else if (filterType == FilterType.viewTime) {
                ((Filter) newFilter).copyTo(m_DataDefController.getDataDefinition().getViewTimeFilter(), true);
                spItems = m_DataDefController.getViewTimeFilterController().getFilter(filterType).getFilterItems();
            }

            if (spItems != null) {
                int c = spItems.size();
                for (int i = 0; i < c; i++) {
                    IFilterItem spItem = spItems.get(i);
                    if (spItem instanceof IFieldRangeFilterItem) {
                        IFieldRangeFilterItem spDataItem = (IFieldRangeFilterItem) spItem;
                        IField spRangeField = spDataItem.getRangeField();
                        // When the document has no equal field, the copied range field is kept
                        // rather than being cleared.
                        if (spRangeField != null) {
                            spRangeField = m_DataDefController.findEqualFieldInDocument(spRangeField);
                            if (spRangeField != null) {
                                spDataItem.setRangeField(spRangeField);
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Checks the index before validating the item. Example: with 2 items, index 2 or -1 is refused
     * with an index error and the item is never checked.
     */
    void modifyFilterItem(FilterType filterType, int index, IFilterItem newItem) throws ReportSDKException
    {
        IFilter spFilter = getFilter(filterType);
        FilterItems spItems = spFilter.getFilterItems();
        if ((index < 0) || (spItems.size() <= index)) {
            throw new ReportSDKIndexOutOfBoundsException("CRSDK00001700");
        }
        checkValidFieldRangeItem(filterType, newItem);
        modifyFieldRangeItem(filterType, spFilter, index, newItem);
    }

    /**
     * Public entry for replacing one item, with the same right check as the other public editors.
     */
    public void modifyItem(int index, IFilterItem newItem) throws ReportSDKException
    {
        if (m_FilterType != FilterType.viewTime) {
            m_DataDefController.checkModifyReportRight();
        }
        modifyFilterItem(m_FilterType, index, newItem);
    }

    /**
     * Runs a MoveFieldRangeItemAction on the given filter; it does not compare nFrom and nTo
     * itself.
     */
    void moveFieldRangeItem(FilterType filterType, IFilter filter, int nFrom, int nTo) throws ReportSDKException
    {
        MoveFieldRangeItemAction action = new MoveFieldRangeItemAction();
        action.setController(m_DataDefController);
        action.setFilter(filterType, filter);
        action.setParam(nFrom, nTo);
        m_DataDefController.perform(action, false);
    }

    /**
     * Removes the item first and inserts it again, so nTo counts positions in the shortened list.
     * Example: [A,B,C], moving 0 to 2, leaves [B,C], appends A to give [B,C,A] and returns 2. An
     * nTo past the end is clamped to an append.
     */
    int moveFieldRangeItemInternal(FilterType filterType, int nFrom, int nTo)
    {
        IFilter spFilter = getFilter(filterType);
        if (spFilter == null) {
            return -1;
        }
        FilterItems spItems = spFilter.getFilterItems();
        IFilterItem spItem = spItems.get(nFrom);
        spItems.remove(nFrom);
        return _addFieldRangeItem(spItems, nTo, spItem);
    }

    /**
     * Moving an item onto its own index builds no action at all.
     */
    void moveFilterItem(FilterType filterType, int nFrom, int nTo) throws ReportSDKException
    {
        if (nFrom != nTo) {
            moveFieldRangeItem(filterType, getFilter(filterType), nFrom, nTo);
        }
    }

    /**
     * Public entry for reordering. Index checking is left to the list and to _addFieldRangeItem's
     * clamping.
     */
    public void moveItem(int moveFrom, int moveTo) throws ReportSDKException
    {
        if (m_FilterType != FilterType.viewTime) {
            m_DataDefController.checkModifyReportRight();
        }

        moveFilterItem(m_FilterType, moveFrom, moveTo);
    }

    // Recognises a parameter reference of the form "{?name}" with an optional "[subscript]"; the
    // parameter found is copied into parameterField and the subscript, if any, put in subscript[0].
    boolean parseExpression(String sExpression, IParameterField parameterField, int[] subscript)
    {
        // Null or empty text is never a parameter reference.
        if (sExpression == null) {
            return false;
        }
        int c = sExpression.length();
        if (c == 0) {
            return false;
        }
        boolean bHasSubscript = false;
        int nameStartPos = 0;
        int nameEndPos = 0;
        int subscriptStartPos = 0;
        int pos = 0;
        int i = 0;
        // Only spaces may come before "{". Any other first character, as in "x{?a}", gives false.
        for (i = 0; i < c; i++) {
            if (sExpression.charAt(i) == '{') {
                pos = i + 1;
                break;
            }
            if (sExpression.charAt(i) != ' ') {
                return false;
            }
        }

        nameStartPos = 0;
        nameEndPos = 0;
        // Between "{" and "?" only spaces are allowed. The name starts just after the "?".
        for (i = pos; i < c; i++) {
            if (sExpression.charAt(i) == '?') {
                pos = i + 1;
                nameStartPos = pos;
                break;
            }
            if (sExpression.charAt(i) != ' ') {
                return false;
            }
        }

        // The name runs up to the first "}". Without one, nameEndPos stays 0.
        for (i = pos; i < c; i++) {
            if (sExpression.charAt(i) == '}') {
                pos = i + 1;
                nameEndPos = i;
                break;
            }
        }

        bHasSubscript = false;
        subscriptStartPos = 0;
        // After "}" only spaces may come before an optional "[". Example: "{?a} x" gives false,
        // while "{?a}" with trailing spaces is accepted with no subscript.
        for (i = pos; i < c; i++) {
            if (sExpression.charAt(i) == '[') {
                pos = i + 1;
                subscriptStartPos = pos;
                bHasSubscript = true;
                break;
            }
            if (sExpression.charAt(i) != ' ') {
                return false;
            }
        }

        if (bHasSubscript == true) {
            int subscriptEndPos = subscriptStartPos;
            // The subscript text runs up to the first "]". Anything other than spaces after it, as
            // in "{?a}[2]x", gives false.
            for (i = pos; i < c; i++) {
                if (sExpression.charAt(i) == ']') {
                    pos = i + 1;
                    subscriptEndPos = i;
                    break;
                }
            }

            for (i = pos; i < c; i++) {
                if (sExpression.charAt(i) != ' ') {
                    return false;
                }
            }

            String sSubscript = sExpression.substring(subscriptStartPos, subscriptEndPos);
            // The subscript is written before the name is looked up, so it is set even when no
            // parameter matches. Integer.parseInt throws NumberFormatException on text that is not
            // a plain integer, such as "[x]", "[ ]" or "[ 2]".
            subscript[0] = Integer.parseInt(sSubscript);
        }

        // Trimming lets "{? Region }" and "{?Region}" both look up the name "Region".
        String fieldName = sExpression.substring(nameStartPos, nameEndPos);
        fieldName = fieldName.trim();
        Fields<IParameterField> paramFields = m_DataDefController.m_DataDefinition.getParameterFields();
		// Parameters are matched by field name in the preferred viewing locale. Example: "
		// {?Region}[2]" finds the parameter named Region and sets subscript[0] to 2.
		int nIndex = paramFields.find(fieldName, FieldDisplayNameType.fieldName, m_DataDefController.getPreferredViewingLocale());
        IField field = paramFields.getField(nIndex);
        if (field != null && field instanceof IParameterField) {
            IParameterField paramField = (IParameterField) field;
            // A new object assigned here stays local, so a caller that passed null gets only the
            // boolean back.
            if (parameterField == null) {
                parameterField = new ParameterField();
            }
            // Copies the found parameter into the caller's object so it can read settings such as
            // getAllowMultiValue.
            paramField.copyTo(parameterField, true);
            return true;
        }
        return false;
    }

    /**
     * Runs a RemoveFieldRangeItemAction for one index. removeFilterItem may call it twice for a
     * single request.
     */
    void removeFieldRangeItem(FilterType eFilterType, IFilter filter, int nIndexToRemove) throws ReportSDKException
    {
        RemoveFieldRangeItemAction action = new RemoveFieldRangeItemAction();
        action.setController(m_DataDefController);
        action.setFilter(eFilterType, filter);
        action.setParam(nIndexToRemove);
        m_DataDefController.perform(action, false);
    }

    /**
     * Removes the item directly. When the list becomes empty, the filter's free editing text is
     * cleared as well.
     */
    void removeFieldRangeItemInternal(FilterType filterType, int index)
    {
        IFilter filter = getFilter(filterType);
        FilterItems filterItems = filter.getFilterItems();
        filterItems.remove(index);
        if (filterItems.size() == 0)
            filter.setFreeEditingText(null);
    }

    /**
     * Removes the item at index. When repair is set, it also removes one neighbouring AND/OR so
     * the expression stays joined, and it returns that neighbour's index, or -1 if none was
     * removed. Repair works only on field-range items. Example: [A, AND, B] removing 2 first
     * removes AND at 1 and then B, now at 1, leaving [A] and returning 1.
     */
    int removeFilterItem(FilterType filterType, int index, boolean repair) throws ReportSDKException
    {
        IFilter spFilter = getFilter(filterType);
        FilterItems spItems = spFilter.getFilterItems();
        long nCount = spItems.size();
        if ((index < 0) || (index >= nCount)) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001701");
        }
        int nExtraIndex = -1;
        if (repair) {
            IFilterItem spItem = spItems.get(index);
            if (!(spItem instanceof IFieldRangeFilterItem)) {
                throw new ReportSDKClassCastException("CRSDK00001702");
            }
            IFieldRangeFilterItem spDataItem = (IFieldRangeFilterItem) spItem;
            if (spDataItem != null) {
                // A clause counts as present before the item only when the previous item exists
                // and is not AND, OR or "(". In that case nothing extra is removed and the
                // following item is not examined.
                boolean bClauseBefore = true;
                boolean bClauseAfter = true;
                boolean bOpenBracketBefore = false;
                boolean bCloseBracketAfter = false;
                IOperatorFilterItem spPrevOpItem = null;
                IOperatorFilterItem spNextOpItem = null;
                if (index > 0) {
                    Object spPrevItem = spItems.get(index - 1);
                    if (spPrevItem instanceof IOperatorFilterItem) {
                        spPrevOpItem = (IOperatorFilterItem) spPrevItem;
                    }
                    if (spPrevOpItem != null) {
                        String bsOp = spPrevOpItem.getOperator();
                        if (bsOp.equals(fieldRangeOperatorAnd) || bsOp.equals(fieldRangeOperatorOr)) {
                            bClauseBefore = false;
                        } else if (bsOp.equals(fieldRangeOperatorOpenBracket)) {
                            bClauseBefore = false;
                            bOpenBracketBefore = true;
                        }
                    }
                } else {
                    // The first item has nothing before it. Example: [A, OR, B] removing 0 finds
                    // OR after it, removes OR at 1, then A, leaving [B] and returning 1.
                    bClauseBefore = false;
                }
                if (!bClauseBefore) {
                    int nIndexAfter = index + 1;
                    if (nIndexAfter < nCount) {
                        Object spNextItem = spItems.get(nIndexAfter);
                        if (spNextItem instanceof IOperatorFilterItem) {
                            spNextOpItem = (IOperatorFilterItem) spNextItem;
                        }

                        if (spNextOpItem != null) {
                            String bsOp = spNextOpItem.getOperator();
                            if (bsOp.equals(fieldRangeOperatorAnd) || bsOp.equals(fieldRangeOperatorOr))
                                bClauseAfter = false;
                            if (bsOp.equals(fieldRangeOperatorCloseBracket)) {
                                bClauseAfter = false;
                                bCloseBracketAfter = true;
                            }
                        }
                    } else {
                        bClauseAfter = false;
                    }
                }
                // The preceding operator is preferred. An adjacent "(" blocks that side, and an
                // adjacent ")" blocks the other. Example: [(, A, AND, B, )] removing 1 drops AND
                // at 2 and then A, leaving [(, B, )]. Both actions run in order, each against the
                // already shortened list.
                if (!bClauseBefore && !bClauseAfter) {
                    if (spPrevOpItem != null && !bOpenBracketBefore) {
                        // The operator before the item is removed first, so index is lowered by
                        // one to keep pointing at the item after the shift.
                        index--;
                        nExtraIndex = index;
                        removeFieldRangeItem(filterType, spFilter, nExtraIndex);
                    } else if (spNextOpItem != null && !bCloseBracketAfter) {
                        nExtraIndex = index + 1;
                        removeFieldRangeItem(filterType, spFilter, nExtraIndex);
                    }
                }
            }
        }

        // The requested item is always removed, whether or not repair removed an operator.
        removeFieldRangeItem(filterType, spFilter, index);
        return nExtraIndex;
    }

    /**
     * Removes without repair, so surrounding AND/OR operators stay and the result is always -1.
     */
    public int removeItem(int index) throws ReportSDKException
    {
        if (m_FilterType != FilterType.viewTime) {
            m_DataDefController.checkModifyReportRight();
        }
        return removeFilterItem(m_FilterType, index, false);
    }

    /**
     * Same right check as removeItem. With repair true, a neighbouring joining operator may also
     * be removed.
     */
    public int removeItemEx(int index, boolean repair) throws ReportSDKException
    {
        if (m_FilterType != FilterType.viewTime) {
            m_DataDefController.checkModifyReportRight();
        }
        return removeFilterItem(m_FilterType, index, repair);
    }

    /**
     * Returns the text computed from the current filter, or null when this filter type maps to no
     * filter.
     */
    public String getFormulaText()
    {
        IFilter filter = getFilter(m_FilterType);
        if (filter == null) {
            return null;
        }
        return filter.computeText();
    }

    /**
     * Builds a fresh Filter carrying only the type, the new text and the existing name, and
     * applies it through modifyFilter's action path. When no filter exists for the type, it
     * returns quietly after the right check.
     */
    public void setFormulaText(String text) throws ReportSDKException
    {
        if (m_FilterType != FilterType.viewTime) {
            m_DataDefController.checkModifyReportRight();
        }
        IFilter filter = getFilter(m_FilterType);
        if (filter == null) {
            return;
        }
        IFilter newFilter = new Filter();
        newFilter.setFilterType(m_FilterType);
        newFilter.setText(text);
        newFilter.setName(filter.getName());
        modifyFilter(m_FilterType, newFilter);
    }

    /**
     * Sets the text on the live filter directly, with no right check and no action.
     */
    void setFormulaTextInternal(String text) throws ReportSDKException
    {
        IFilter filter = getFilter(m_FilterType);
        filter.setText(text);
    }

}
