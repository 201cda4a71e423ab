/*
 * Keeps a report's data definition on the client side. It resolves formula forms such as "{?Name}"
 * or summary text to field, group and sort objects, decides which fields a filter may use, removes
 * everything that depends on a deleted field, and hands out a new sub-controller bound to this
 * instance on each getter call. setDataDefinition, setDatabase and setReportDocument must run
 * before lookups, because those lookups dereference the fields they fill, which start null.
 * fireOnEvent raises the modified flag before it notifies listeners; a subreport passes the flag
 * up to its main report, and the main report then clears its cache of subreport parameter infos.
 * Rowset cache-clear events re-prompt for parameters and re-apply their saved current values, and
 * database events add connection parameters on the client only.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.client.helper.DataDefinitionHelper;
import com.dranetor.client.helper.FieldHelper;
import com.dranetor.client.helper.GroupNameHelper;
import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.client.helper.SpecialFieldHelper;
import com.dranetor.proxy.remoteagent.ExceptionHelper;
import com.dranetor.proxy.remoteagent.IRequestAction;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.proxy.remoteagent.RequestPriority;
import com.dranetor.proxy.remoteagent.ResultCode;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.proxy.remoteagent.ValidateFieldForGroupingRequest;
import com.dranetor.sdk.occa.report.data.DateCondition;
import com.dranetor.sdk.occa.report.data.FieldDisplayNameType;
import com.dranetor.sdk.occa.report.data.FieldKind;
import com.dranetor.sdk.occa.report.data.FieldMappingInfos;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.FilterItems;
import com.dranetor.sdk.occa.report.data.FilterType;
import com.dranetor.sdk.occa.report.data.GroupNameField;
import com.dranetor.sdk.occa.report.data.Groups;
import com.dranetor.sdk.occa.report.data.IDBField;
import com.dranetor.sdk.occa.report.data.IDataDefinition;
import com.dranetor.sdk.occa.report.data.IDatabase;
import com.dranetor.sdk.occa.report.data.IDateGroupOptions;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IFilter;
import com.dranetor.sdk.occa.report.data.IFilterItem;
import com.dranetor.sdk.occa.report.data.IFormulaField;
import com.dranetor.sdk.occa.report.data.IGroup;
import com.dranetor.sdk.occa.report.data.IGroupOptions;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.data.IRunningTotalField;
import com.dranetor.sdk.occa.report.data.ISort;
import com.dranetor.sdk.occa.report.data.ISummaryField;
import com.dranetor.sdk.occa.report.data.ITable;
import com.dranetor.sdk.occa.report.data.ITopNSort;
import com.dranetor.sdk.occa.report.data.ParameterField;
import com.dranetor.sdk.occa.report.data.SortDirection;
import com.dranetor.sdk.occa.report.data.Sorts;
import com.dranetor.sdk.occa.report.data.SpecialField;
import com.dranetor.sdk.occa.report.data.SummaryField;
import com.dranetor.sdk.occa.report.data.SummaryFields;
import com.dranetor.sdk.occa.report.data.SummaryOperation;
import com.dranetor.sdk.occa.report.data.Tables;
import com.dranetor.sdk.occa.report.data.Values;
import com.dranetor.sdk.occa.report.document.IReportDocument;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.sdk.occa.report.lib.ReportSDKRuntimeException;
import com.dranetor.sdk.occa.report.lib.ReportSDKServerException;
import com.dranetor.sdk.occa.report.lib.Strings;
import com.dranetor.sdk.occa.report.reportsource.ISortInfo;

import java.util.EventListener;
import java.util.EventObject;
import java.util.StringTokenizer;

/**
 * The base class supplies the document, the remote agent, locales, rights checks, the listener
 * list and perform; this class adds state and lookups for the data definition.
 */
public class DataDefController extends ActionControllerBase {
    /**
     * Package-visible and null until setDataDefinition; most lookups, getFilter and resetData
     * depend on it.
     */
    IDataDefinition m_DataDefinition = null;
    /**
     * Null until setDatabase; findEqualFieldInDatabase and findFieldInDatabase dereference it
     * without a null check.
     */
    private IDatabase m_Database = null;
    // Caches the subreport parameter field infos by subreport name
    private PropertyBag m_CachedSubreportParameterFieldInfos = new PropertyBag();
    // Indicates if the subreport parameter info has been fetched
    private boolean m_SubreportParameterFieldFetched = false;
    // Indicates if the data definition has been modified
    private boolean m_DataDefModified = false;
    /**
     * Null until setReportDocument; the two cache-status handlers return early while it is null,
     * but hasSubreport, hasRowRestriction and getReportDocumentName dereference it directly.
     */
    private IReportDocument m_ReportDocument = null;

    DataDefController(IReportClientDocument reportClientDocument) {
        super(reportClientDocument);
    }

    // Determines whether the given field can be used as group filter field
    boolean canFilterGroupOn(IField field) {
        // A null field throws instead of returning false, so callers must resolve the field first.
        if (field == null) {
            throw new ReportSDKNullPointerException("CRSDK00001245", getProductLocale());
        }

        // Only summary and formula fields qualify; database, parameter, running-total and any
        // other kinds return false.
        if (field instanceof ISummaryField) {
            return true;
        }
        if (field instanceof IFormulaField) {
            return true;
        } else {
            return false;
        }
    }

    // Determines whether the given field can be used as the given type of filter field
    boolean canFilterOn(FilterType filterType, IField field) {
        if (field == null) {
            throw new ReportSDKNullPointerException("CRSDK00001246", getProductLocale());
        }

        IField spField = field;

        // Saved-data filters use the same rules as record filters.
        if (filterType == FilterType.record || filterType == FilterType.savedData) {
            return canFilterRecordOn(spField);
        } else if (filterType == FilterType.group) {
            return canFilterGroupOn(spField);
        }
        // Any other type, including viewTime, is rejected with an illegal-argument exception.
        throw new ReportSDKIllegalArgumentException("CRSDK00001693");
    }

    // Determines whether the given field can be used as record filter field
    boolean canFilterRecordOn(IField field) {
        if (field == null) {
            throw new ReportSDKNullPointerException("CRSDK00001247", getProductLocale());
        }

        // The order of these tests decides the answer for a field that implements more than one
        // interface: a summary is rejected first.
        if (field instanceof ISummaryField) {
            return false;
        } else if (field instanceof IDBField) {
            // A database field qualifies only when FieldHelper reports its value type as
            // primitive.
            return FieldHelper.isPrimitiveType(((IDBField) field).getType());
        } else if (field instanceof IFormulaField) {
            // A formula qualifies only when getIsRecurring is true.
            return ((IFormulaField) field).getIsRecurring();
        } else if (field instanceof IParameterField) {
            return false;
        }
        // Kinds not tested above, such as running totals or special fields, are allowed.
        return true;
    }

    // Finds the table field in the database which has the same formula form as the given field
    IField findEqualFieldInDatabase(IDBField dbField) {
        // Null input and a field with an empty formula form both yield null, so an empty form
        // never matches a table field.
        if (dbField == null) {
            return null;
        }
        String formulaForm = dbField.getFormulaForm();
        if (formulaForm.length() == 0) {
            return null;
        }

        // Tables are searched in order, and the first field whose formula form matches ignoring
        // case is returned, so a duplicate in a later table is never returned.
        Tables tables = m_Database.getTables();
        int nTables = tables.size();

        for (int i = 0; i < nTables; i++) {
            ITable table = tables.getTable(i);
            Fields<IField> fields = table.getDataFields();
            int nFields = fields.size();

            for (int j = 0; j < nFields; j++) {
                IField field = fields.getField(j);
                if (formulaForm.equalsIgnoreCase(field.getFormulaForm())) {
                    return field;
                }
            }
        }

        return null;
    }

    // Finds the given field in the document
    IField findEqualFieldInDocument(IField field) {
        if (field == null) {
            return null;
        }

        // The branch follows the order of the instanceof tests; summaries are looked up among the
        // result fields, so a summary that is not a result field gives null.
        if (field instanceof IDBField) {
            return findEqualFieldInDatabase((IDBField) field);
        } else if (field instanceof ISummaryField) {
            int index = getResultFieldController().findResultField(field);
            if (index >= 0) {
                return m_DataDefinition.getResultFields().getField(index);
            }
            return null;
        } else if (field instanceof IParameterField) {
            // Each branch maps the index the sub-controller reports back onto the matching
            // collection of the data definition; a negative index means no match.
            int index = getParameterFieldController().findParameterField((IParameterField) field);
            if (index >= 0) {
                return m_DataDefinition.getParameterFields().getField(index);
            }
            return null;
        } else if (field instanceof IFormulaField) {
            int index = getFormulaFieldController().findFormulaField((IFormulaField) field);
            if (index >= 0) {
                return m_DataDefinition.getFormulaFields().getField(index);
            }

            return null;
        } else if (field instanceof IRunningTotalField) {
            int index = getRunningTotalFieldController().findRunningTotalField((IRunningTotalField) field);
            if (index >= 0) {
                return m_DataDefinition.getRunningTotalFields().getField(index);
            }

            return null;
        }

        // Any other field kind, such as a special field, has no match in the document.
        return null;
    }

    // Finds the equal group in the data definition
    IGroup findEqualGroupInDataDefinition(IGroup group) {
        if (group == null) {
            return null;
        }

        // Groups are scanned in order and the first one that DataDefinitionHelper considers equal
        // under the preferred viewing locale is returned.
        Groups groups = m_DataDefinition.getGroups();
        int i = 0;
        int nGroups = groups.size();

        while (i < nGroups) {
            IGroup gp = groups.getGroup(i++);

            if (DataDefinitionHelper.areEqualGroups(gp, group, getPreferredViewingLocale())) {
                return gp;
            }
        }

        return null;
    }

    // Finds the equal sort in the data definition
    ISort findEqualSortInDataDefinition(ISort sort, boolean isGroupSort) {
        if (sort == null) {
            return null;
        }

        // Group sorts are searched group by group in group order; record sorts are searched only
        // when isGroupSort is false, so the two lists never mix.
        if (isGroupSort) {
            Groups groups = m_DataDefinition.getGroups();
            int i = 0;

            int nGroups = groups.size();

            while (i < nGroups) {
                IGroup group = groups.getGroup(i++);
                Sorts sorts = group.getSorts();

                for (ISort sortInDoc : sorts) {
                    if (DataDefinitionHelper.areEqualSorts(sortInDoc, sort, getPreferredViewingLocale())) {
                        return sortInDoc;
                    }
                }
            }
        } else {
            Sorts sorts = m_DataDefinition.getRecordSorts();
            int i = 0;
            int nSorts = sorts.size();

            while (i < nSorts) {
                ISort sortInDoc = sorts.getSort(i++);

                if (DataDefinitionHelper.areEqualSorts(sortInDoc, sort, getPreferredViewingLocale())) {
                    return sortInDoc;
                }
            }
        }

        return null;
    }

    // Finds a database field in the database with the given formula form
    private IField findFieldInDatabase(String fieldName) {
        // Unlike findEqualFieldInDatabase, this matches on the formula name through Fields.find
        // under the preferred viewing locale, and returns the first hit in table order.
        Tables tables = m_Database.getTables();

        int n = tables.size();

        for (int i = 0; i < n; i++) {
            ITable table = tables.getTable(i);
            Fields<IField> fields = table.getDataFields();
            int index = fields.find(fieldName, FieldDisplayNameType.formulaName, getPreferredViewingLocale());

            if (index >= 0) {
                return fields.getField(index);
            }
        }
        return null;
    }

    /**
     * Returns the first result field that is a summary and whose formula form equals fieldName
     * ignoring case; groupIndex is one-based, and zero or less means any group.
     */
    IField findSummaryFieldInDocument(String fieldName, int groupIndex) {
        Fields<IField> resultFields = m_DataDefinition.getResultFields();

        for (IField field : resultFields) {
            if (!(field instanceof ISummaryField)) {
                continue;
            }

            String formulaForm = field.getFormulaForm();
            if (formulaForm.compareToIgnoreCase(fieldName) != 0) {
                continue;
            }
            // With no group requested, the first summary with that formula form is returned even
            // if it belongs to a group.
            if (groupIndex <= 0) {
                return field;
            }

            ISummaryField summaryField = (ISummaryField) field;
            // The one-based argument is compared with the zero-based group index: groupIndex 2
            // matches a summary whose group reports index 1; a summary with no group never
            // matches.
            if (summaryField.getGroup() != null && summaryField.getGroup().getGroupIndex() == groupIndex - 1) {
                return field;
            }
        }

        return null;
    }

    // Finds the field in the document
    IField findFieldInDocument(String fieldName) {
        // Lookup order sets precedence: database fields, then result fields, parameters, formulas
        // and running totals; the first hit wins and later collections are not searched.
        IDBField dbField = (IDBField) findFieldInDatabase(fieldName);
        if (dbField != null) {
            return dbField;
        }

        int index = getResultFieldController().findResultField(fieldName);
        if (index >= 0) {
            return m_DataDefinition.getResultFields().getField(index);
        }

        index = m_DataDefinition.getParameterFields().find(fieldName, FieldDisplayNameType.formulaName, getPreferredViewingLocale());
        if (index >= 0) {
            return m_DataDefinition.getParameterFields().getField(index);
        }

        index = m_DataDefinition.getFormulaFields().find(fieldName, FieldDisplayNameType.formulaName, getPreferredViewingLocale());
        if (index >= 0) {
            return m_DataDefinition.getFormulaFields().getField(index);
        }

        index = m_DataDefinition.getRunningTotalFields().find(fieldName, FieldDisplayNameType.formulaName, getPreferredViewingLocale());
        if (index >= 0) {
            return m_DataDefinition.getRunningTotalFields().getField(index);
        }

        return null;
    }

    // Fires an event and notifies all listeners
    @Override
    void fireOnEvent(EventType eventType, EventObject eventObject) throws com.dranetor.sdk.occa.report.lib.ReportSDKException {
        // Only DataDefControllerEvent objects are accepted, because each listener callback
        // receives that type.
        if (eventObject instanceof DataDefControllerEvent == false) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001694");
        }
        DataDefControllerEvent event = (DataDefControllerEvent)eventObject;
        // Added, removed and changed (except current parameter values) mark the data definition as modified
        switch (eventType.value()) {
            case EventType._added:
            case EventType._removed:
                setDataDefModified(true);
                break;
            case EventType._changed:
                // A change that only updates parameter current values does not count as a
                // modification.
                if (event.getDataDefChangeType() != DataDefChangeType.parameterFieldCurrentValues) {
                    setDataDefModified(true);
                }
                break;
            default:
                break;
        }
        IDataDefControllerEventListener listener;
        // Each registered listener is cast to IDataDefControllerEventListener and receives the one
        // callback that matches the event type; types not listed here notify no one.
        for (EventListener baseListener : getControllerEventListeners()) {
            listener = (IDataDefControllerEventListener)baseListener;
            switch (eventType.value()) {
                case EventType._added:
                    listener.onAdded(event);
                    break;
                case EventType._adding:
                    listener.onAdding(event);
                    break;
                case EventType._changed:
                    listener.onChanged(event);
                    break;
                case EventType._changing:
                    listener.onChanging(event);
                    break;
                case EventType._moved:
                    listener.onMoved(event);
                    break;
                case EventType._moving:
                    listener.onMoving(event);
                    break;
                case EventType._removed:
                    listener.onRemoved(event);
                    break;
                case EventType._removing:
                    listener.onRemoving(event);
                    break;
                default:
                    break;
            }
        }
    }

    // Gets the cached subreport parameter field infos
    PropertyBag getCachedSubreportParameterFieldInfos() {
        // Returns the live bag keyed by subreport name, not a copy made here, so changes by the
        // caller affect the cache.
        return m_CachedSubreportParameterFieldInfos;
    }

    // Gets the database
    IDatabase getDatabase() {
        return m_Database;
    }

    // Gets the data definition
    public IDataDefinition getDataDefinition() {
        return m_DataDefinition;
    }

    // Gets the filter item at the given index of the given filter
    IFilterItem getFieldRangeItemAt(FilterType filterType, int nIndex) {
        // The filter comes from getFilter, which has no filter for viewTime and returns null for
        // it.
        IFilter spFilter = getFilter(filterType);
        FilterItems spItems = spFilter.getFilterItems();
        return spItems.get(nIndex);
    }

    // Gets the filter with the given type
    IFilter getFilter(FilterType filterType) {
        if (m_DataDefinition == null) {
            throw new ReportSDKNullPointerException("CRSDK00001248", getProductLocale());
        }
        // Each supported type maps to its own filter in the data definition; any other type yields
        // null.
        if (filterType == FilterType.record) {
            return m_DataDefinition.getRecordFilter();
        }
        if (filterType == FilterType.group) {
            return m_DataDefinition.getGroupFilter();
        }

        if (filterType == FilterType.savedData) {
            return m_DataDefinition.getSavedDataFilter();
        }

        return null;
    }

    FilterController getFilterController(FilterType filterControllerType) {
        // Unlike getFilter, this requires a data definition even though the controllers it returns
        // are only constructed here.
        if (m_DataDefinition == null) {
            throw new ReportSDKNullPointerException("CRSDK00001249", getProductLocale());
        }
        if (filterControllerType == FilterType.record) {
            return getRecordFilterController();
        }
        if (filterControllerType == FilterType.group) {
            return getGroupFilterController();
        }
        if (filterControllerType == FilterType.viewTime) {
            // A view-time filter controller is built directly here, just as
            // getViewTimeFilterController does.
            return new FilterController(this, FilterType.viewTime);
        }

        if (filterControllerType == FilterType.savedData) {
            return getSavedDataFilterController();
        }

        return null;
    }

    public FormulaFieldController getFormulaFieldController() {
        // A new controller is constructed on each call, bound to this data-definition controller.
        return new FormulaFieldController(this);
    }

    public GroupController getGroupController() {
        return new GroupController(this);
    }

    // Gets the group filter controller
    public FilterController getGroupFilterController() {
        return new FilterController(this, FilterType.group);
    }

    public ParameterFieldController getParameterFieldController() {
        return new ParameterFieldController(this);
    }

    // Gets the record filter controller
    public FilterController getRecordFilterController() {
        return new FilterController(this, FilterType.record);
    }

    // Gets the view time filter controller
    public FilterController getViewTimeFilterController() {
        return new FilterController(this, FilterType.viewTime);
    }

    // Gets the report definition controller
    ReportDefController getReportDefController() {
        // A missing document and a ReportSDKException both give null, so callers must check for
        // null.
        try {
            if (getReportClientDocument() == null) {
                return null;
            }

            return getReportClientDocument().getReportDefController();
        } catch (com.dranetor.sdk.occa.report.lib.ReportSDKException e) {
            return null;
        }
    }

    public ResultFieldController getResultFieldController() {
        return new ResultFieldController(this);
    }

    // Gets the sort controller; not supported by the JRC engine
    @Deprecated
    public SortController getSortController() {
        // On the jrc engine this throws UnsupportedOperationException; use the record or group
        // sort controller instead.
        if (getEngineType() == ReportEngineType.jrc) {
            throw new UnsupportedOperationException();
        }
        return new SortController(this);
    }

    // Gets the sort controller used for record sorts
    public RecordSortController getRecordSortController() {
        return new RecordSortController(this);
    }

    // Gets the sort controller used for group sorts
    public GroupSortController getGroupSortController() {
        return new GroupSortController(this);
    }

    public FilterController getSavedDataFilterController() {
        return new FilterController(this, FilterType.savedData);
    }

    public SummaryFieldController getSummaryFieldController() {
        return new SummaryFieldController(this);
    }

    public RunningTotalFieldController getRunningTotalFieldController() {
        return new RunningTotalFieldController(this);
    }

    public AlertController getAlertController() {
        return new AlertController(this);
    }

    // Gets the bursting index controller
    public BurstingIndexController getBurstingIndexController() {
        return new BurstingIndexController(this);
    }

    // Checks the subreport flag in the report document options
    boolean hasSubreport() {
        return (m_ReportDocument.getOptions() & 2) != 0;
    }

    // Checks whether this controller belongs to a subreport document
    boolean isSubreportDatadefController() {
        return getReportClientDocument() instanceof SubreportClientDocument;
    }

    // Gets the report document name
    String getReportDocumentName() {
        return m_ReportDocument.getName();
    }

    // Checks the row restriction flag in the report document options
    boolean hasRowRestriction() {
        return (m_ReportDocument.getOptions() & 8) != 0;
    }

    // Checks if any of the groups is sorted hierarchically
    boolean hasHierarchicalGroup() {
        // Returns true at the first group whose options say it is sorted hierarchically; null
        // groups and groups without options are skipped, and an empty or null list gives false.
        Groups groups = m_DataDefinition.getGroups();

        if (groups != null && groups.size() != 0) {
            int i = 0;

            while (i < groups.size()) {
                IGroup group = groups.getGroup(i++);
                if (group != null && group.getOptions() != null && group.getOptions().isSortedHierarchically()) {
                    return true;
                }
            }

            return false;
        }
        return false;
    }

    // Checks if the data definition is modified
    boolean isDataDefModified() {
        return m_DataDefModified;
    }

    // Gets if the subreport parameter field has been fetched
    boolean isSubreportParameterFieldFetched() {
        return m_SubreportParameterFieldFetched;
    }

    /**
     * Asks for the refresh right when changing the parameter would need fresh data: a data
     * parameter, or one whose usage flag is not set; a null parameter always counts as needing it.
     */
    void checkModifyParameterCurrentValueRight(IParameterField paramField) throws com.dranetor.sdk.occa.report.lib.ReportSDKException {
        boolean requiresRefresh = true;

        if (paramField != null) {
            boolean isDataParameter = paramField.getIsDataParameter();
            // The cast means a non-null parameter must be a ParameterField instance.
            boolean isInteractiveParameter = (((ParameterField)paramField).getUsage() & 16) != 0;
            requiresRefresh = isDataParameter || !isInteractiveParameter;
        }

        // Example: an interactive parameter that is not a data parameter gives requiresRefresh
        // false and needs no check; a data parameter needs the refresh right unless the document
        // options carry the row-restriction flag.
        if (requiresRefresh && !hasRowRestriction()) {
            checkRefreshReportRight();
        }
    }

    /**
     * After a server-side cache clear, re-applies parameter current values for every cached
     * subreport parameter and then for every parameter of this data definition; ReportSDKException
     * is swallowed.
     */
    void onCacheStatusChanged(RowsetControllerEvent event) {
        if (m_ReportDocument == null) {
            return;
        }
        try {
            if (event.getCacheStatusChangedType() == CacheStatusChangedType.serverSideClear) {
                RowsetController rowsetController = (RowsetController)event.getSource();
                // The rowset controller's refresh options are passed on to refreshParameterField,
                // where they decide whether the old values are restored.
                int refreshOptions = rowsetController.getRefreshOptions();

                for (Object subreportKey : m_CachedSubreportParameterFieldInfos.keySet()) {
                    SubreportParameterFieldInfo fieldInfo = (SubreportParameterFieldInfo) m_CachedSubreportParameterFieldInfos.get(subreportKey);
                    Fields spParameterFields = fieldInfo.getParameterFields();
                    int subParamsCount = spParameterFields.size();

                    for (int j = 0; j < subParamsCount; ++j) {
                        IParameterField paramField = (IParameterField) spParameterFields.getField(j);
                        // Subreport parameters are refreshed under their own report name; the main
                        // report's parameters below pass a null report name.
                        refreshParameterField(paramField.getReportName(), paramField, refreshOptions);
                    }
                }

                Fields<IParameterField> parameterFields = m_DataDefinition.getParameterFields();

                for (IParameterField spParamField : parameterFields) {
                    refreshParameterField(null, spParamField, refreshOptions);
                }
            }
        } catch (ReportSDKException ex) {
        }
    }

    /**
     * Before a server-side cache clear, collects the prompt parameter fields (all of them,
     * including on-demand subreports) unless refresh-option bit 1 is set; errors are swallowed so
     * the clear itself goes on.
     */
    void onCacheStatusChanging(RowsetControllerEvent event) {
        if (m_ReportDocument == null) {
            return;
        }
        try {
            if (event.getCacheStatusChangedType() == CacheStatusChangedType.serverSideClear) {
                RowsetController rowsetController = (RowsetController)event.getSource();
                int options = rowsetController.getRefreshOptions();
                if ((options & 1) == 0) {
                    PropertyBag promptOptions = new PropertyBag();
                    promptOptions.put("All", Boolean.valueOf(true));
                    promptOptions.put("IncludeOndemandSubreport", Boolean.valueOf(true));
                    getParameterFieldController().getPromptParameterFields(promptOptions);
                }
            }
        } catch (ReportSDKException ex) {
        }
    }

    // Event handler for after parameter fields have been added by the database controller
    void onDBAdded(DatabaseControllerEvent event) {
        // Only a connectionParameters change whose payload is a Fields collection is handled; any
        // other database event returns without doing anything.
        try {
            Fields paramFields = null;
            DatabaseChangeType type = event.getDatabaseChangeType();
            Object objectToAdd = event.getObject();
            if (type.value() == DatabaseChangeType._connectionParameters && objectToAdd instanceof Fields) {
                paramFields = (Fields) objectToAdd;
            }

            if (paramFields == null) {
                return;
            }
            // One action is reused: for each parameter its parameters are reset to position -1 and
            // that field, then it runs on the client only.
            AddParameterFieldAction action = new AddParameterFieldAction();
            action.setController(this);
            int size = paramFields.size();

            for (int i = 0; i < size; i++) {
                IParameterField field = (IParameterField) paramFields.getField(i);
                action.setParam(-1, field);
                // performOnClientOnly calls perform and postSend on the action without sending a
                // request through the remote agent.
                performOnClientOnly(action);
            }
        } catch (Exception ex) {
        }
    }

    // Event handler for after the database table alias has been changed
    void onDBAliasChanged(DatabaseControllerEvent event) {
        DatabaseChangeType type = event.getDatabaseChangeType();
        if (type.value() == DatabaseChangeType._table) {
            return;
        }
        if (type.value() == DatabaseChangeType._field) {
            return;
        }
    }

    // Event handler for after the database datasource has been changed
    void onDBDataSourceChanged(DatabaseControllerEvent event) {
        DatabaseChangeType type = event.getDatabaseChangeType();
        if (type.value() == DatabaseChangeType._dataSource) {
            if (!(event.getObject() instanceof FieldMappingInfos)) {
                return;
            }
        }
    }

    // Parses a parameter field expression of the form {?name}[subscript]
    boolean parseExpression(String expression, IParameterField parameterField, int nSubscript) {
        // A null expression or null parameter field throws a null-pointer exception; an empty
        // expression returns false before any scanning.
        if (expression != null && parameterField != null) {
            if (expression.length() == 0) {
                return false;
            }
            String pwzText = expression;
            int c = pwzText.length();

            int i;
            // Leading characters before the opening brace must be spaces; any other character
            // makes the method return false.
            for (i = 0; i < c; ++i) {
                if (pwzText.charAt(i) == '{') {
                    pwzText = pwzText.substring(i + 1);
                    break;
                }

                if (pwzText.charAt(i) != ' ') {
                    return false;
                }
            }
            String name = null;
            int nameLength = 0;

            for (i = 0; i < c; ++i) {
                if (pwzText.substring(i, i).equals("?")) {
                    name = pwzText.substring(i + 1);
                    nameLength = 0;
                    pwzText = pwzText.substring(i + 1);
                    break;
                }

                if (pwzText.charAt(i) != ' ') {
                    return false;
                }
            }

            for (i = 0; i < c; ++i) {
                if (pwzText.substring(i, i).equals("}")) {
                    pwzText = pwzText + pwzText.substring(i + 1);
                    break;
                }
                ++nameLength;
            }

            boolean hasSubscript = false;

            for (i = 0; i < c; ++i) {
                if (pwzText.charAt(i) == '[') {
                    pwzText = pwzText.substring(i + 1);
                    hasSubscript = true;
                    break;
                }

                if (pwzText.charAt(i) != ' ') {
                    return false;
                }
            }

            if (hasSubscript) {
                String subscriptText = pwzText;
                int subscriptLength = 0;

                for (i = 0; i < c; ++i) {
                    if (pwzText.charAt(i) == ']') {
                        pwzText = pwzText.substring(i + 1);
                        break;
                    }

                    ++subscriptLength;
                }

                for (i = 0; i < c; ++i) {
                    if (pwzText.charAt(i) == ' ') {
                        return false;
                    }
                }

                nSubscript = Integer.parseInt(subscriptText);
            }

            // Trims trailing spaces from the name length
            for (i = nameLength - 1; i > 0 && name.charAt(i) == ' '; --i) {
                --nameLength;
            }

            String fieldName = name;
            Fields<IParameterField> spParamFields = m_DataDefinition.getParameterFields();
            int nIndex = spParamFields.find(fieldName, FieldDisplayNameType.fieldName, getPreferredViewingLocale());
            parameterField = spParamFields.get(nIndex);

            return false;
        }

        throw new ReportSDKNullPointerException("CRSDK00001250", getProductLocale());
    }

    /**
     * Applies the action locally and runs its post-send step, leaving out the server send that
     * perform(action, ...) in the base class may do.
     */
    private void performOnClientOnly(IRequestAction action) throws com.dranetor.sdk.occa.report.lib.ReportSDKException {
        action.perform();
        action.postSend();
    }

    // Refreshes the formula text
    void refreshFormulaText() throws com.dranetor.sdk.occa.report.lib.ReportSDKException {
        // Without a remote agent a server exception is thrown before any request is built.
        if (getRemoteAgent() == null) {
            String errorString = SDKResourceManager.getString("Error_RemoteAgentNotSet", getProductLocale());
            ReportSDKServerException.throwReportSDKServerException("CRSDK00000221", -2147217387, errorString);
        }

        // A failed result code is turned into an exception by ExceptionHelper, so the property bag
        // is only read on success.
        ResultInfo spResultInfo = getRemoteAgent().send(203, 0, null, RequestPriority.normal);
        if (ResultCode.FAILED(spResultInfo.getResultCode())) {
            ExceptionHelper.throwResultInfoException(spResultInfo, getProductLocale());
        }

        PropertyBag spPropertyBag = (PropertyBag) spResultInfo.getResultObj();
        if (spPropertyBag != null) {
            Fields<IFormulaField> spFormulaFields = m_DataDefinition.getFormulaFields();

            // The result bag maps each formula's formula name to its text; each entry is found
            // among the formula fields by formula name, and its text is overwritten.
            for (Object fieldName : spPropertyBag.keySet()) {
                String formulaText = (String) spPropertyBag.get(fieldName);
                int idxField = spFormulaFields.find((String) fieldName, FieldDisplayNameType.formulaName, getPreferredViewingLocale());
                IFormulaField spFormulaField = spFormulaFields.get(idxField);
                spFormulaField.setText(formulaText);
            }
        }
    }

    /**
     * Empties a parameter's current values and, unless refresh-option bit 1 is set, puts back the
     * values it held before through the parameter field controller.
     */
    private void refreshParameterField(String reportName, IParameterField paramField, int options) throws com.dranetor.sdk.occa.report.lib.ReportSDKException {
        Values oldCurrentValues = null;

        if (0 == (options & 1)) {
            // The snapshot has to be taken before the clear below, because clearing empties the
            // very collection that getCurrentValues returns.
            oldCurrentValues = (Values) paramField.getCurrentValues().clone(false);
        }

        paramField.getCurrentValues().clear();
        // Values are re-applied only when the snapshot held at least one value or was marked
        // no-value; an empty snapshot leaves the parameter cleared.
        if (0 == (options & 1) && (oldCurrentValues.size() > 0 || oldCurrentValues.getIsNoValue())) {
            Object[] values = new Object[1];
            values[0] = oldCurrentValues;

            // The snapshot is passed as the single element of the value array, under the
            // parameter's name and the given report name.
            getParameterFieldController().setCurrentValues(reportName, paramField.getName(), values);
        }

    }

    // Removes everything in the data definition that depends on the given field
    void removeAllDependencies(IField field) throws com.dranetor.sdk.occa.report.lib.ReportSDKException {
        int nIndex = 0;

        // Each filter loop searches again from the position just removed rather than the next one,
        // so an item that moves into that slot is still examined; if removal reports an extra
        // index lower than the current one, the search goes back to it.
        for (nIndex = getRecordFilterController().findFilterItem(FilterType.record, 0, field); nIndex >= 0; nIndex = getRecordFilterController().findFilterItem(FilterType.record, nIndex, field)) {
            int nExtraIndex = getRecordFilterController().removeFilterItem(FilterType.record, nIndex, true);
            if (nExtraIndex != -1 && nExtraIndex < nIndex) {
                nIndex = nExtraIndex;
            }
        }

        for (nIndex = getSavedDataFilterController().findFilterItem(FilterType.savedData, 0, field); nIndex >= 0; nIndex = getSavedDataFilterController().findFilterItem(FilterType.savedData, nIndex, field)) {
            int nExtraIndex = getSavedDataFilterController().removeFilterItem(FilterType.savedData, nIndex, true);
            if (nExtraIndex != -1 && nExtraIndex < nIndex) {
                nIndex = nExtraIndex;
            }
        }

        for (nIndex = getGroupFilterController().findFilterItem(FilterType.group, 0, field); nIndex >= 0; nIndex = getGroupFilterController().findFilterItem(FilterType.group, nIndex, field)) {
            int nExtraIndex = getGroupFilterController().removeFilterItem(FilterType.group, nIndex, true);
            if (nExtraIndex != -1 && nExtraIndex < nIndex) {
                nIndex = nExtraIndex;
            }
        }

        // Sorts and groups that use the field are removed with the same search-again-at-same-index
        // pattern.
        for (nIndex = getRecordSortController().findSort(0, field); nIndex >= 0; nIndex = getRecordSortController().findSort(nIndex, field)) {
            getRecordSortController().removeSort(nIndex);
        }

        for (nIndex = getGroupController().findGroup(0, field); nIndex >= 0; nIndex = getGroupController().findGroup(nIndex, field)) {
            getGroupController().removeGroup(nIndex);
        }

        // Summaries are found through the summary controller, and the index it reports is passed
        // to the result field controller to remove.
        for (nIndex = getSummaryFieldController().findSummary(0, field); nIndex >= 0; nIndex = getSummaryFieldController().findSummary(nIndex, field)) {
            getResultFieldController().removeResultField(nIndex);
        }

        for (nIndex = getParameterFieldController().findParameterFieldWithBrowingField(0, field); nIndex >= 0; nIndex = getParameterFieldController().findParameterFieldWithBrowingField(nIndex, field)) {
            // On jrc a parameter that browses the removed field keeps existing, with its browse
            // field cleared on a clone applied through modify; other engines delete the parameter.
            if (getEngineType() == ReportEngineType.jrc) {
                ParameterField paramField = (ParameterField) m_DataDefinition.getParameterFields().getField(nIndex);
                ParameterField newParamField = (ParameterField) paramField.clone(true);
                newParamField.setBrowseField(null);
                getParameterFieldController().modify(paramField, newParamField);
            } else {
                getParameterFieldController().remove(nIndex);
            }
        }

        // Only the jrc engine removes running totals that summarize the field and lets the
        // running-total controller adjust any others that mention it.
        if (getEngineType() == ReportEngineType.jrc) {
            for (nIndex = getRunningTotalFieldController().findRunningTotalFieldWithSummarizedField(0, field); nIndex >= 0; nIndex = getRunningTotalFieldController().findRunningTotalFieldWithSummarizedField(nIndex, field)) {
                getRunningTotalFieldController().removeRunningTotalField(nIndex);
            }

            getRunningTotalFieldController().updateRunningTotalOnRemovingField(field);
        }

        // The field itself is removed from the result fields last, after everything that depended
        // on it.
        nIndex = getResultFieldController().findResultField(field);
        if (nIndex >= 0) {
            getResultFieldController().removeResultField(nIndex);
        }
        // Subreports also notify listeners of the field's formula form with a removing event of
        // change type fieldName.
        if (this.isSubreportDatadefController()) {
            fireOnEvent(EventType.removing, new DataDefControllerEvent(this, DataDefChangeType.fieldName, -1, -1, field.getFormulaForm()));
        }
    }

    // Sets the cached subreport parameter field infos
    void setCachedSubreportParameterFieldInfos(PropertyBag infos) {
        // Replaces the whole cache, including with null; setCachedSubreportParameterFieldInfo then
        // recreates an empty bag when it finds null.
        m_CachedSubreportParameterFieldInfos = infos;
    }

    // Sets a cached subreport parameter field info
    void setCachedSubreportParameterFieldInfo(SubreportParameterFieldInfo subParameterFieldInfo, String subRptName) {
        // The info, its parameter fields and a non-empty subreport name are all required, or an
        // illegal-argument exception is thrown.
        if (subParameterFieldInfo != null && subParameterFieldInfo.getParameterFields() != null && subRptName != null && subRptName.length() != 0) {
            if (m_CachedSubreportParameterFieldInfos == null) {
                m_CachedSubreportParameterFieldInfos = new PropertyBag();
            }

            if (m_CachedSubreportParameterFieldInfos.containsKey(subRptName)) {
                SubreportParameterFieldInfo cachedSubreportParameterFieldInfo = (SubreportParameterFieldInfo) m_CachedSubreportParameterFieldInfos.get(subRptName);
                if (cachedSubreportParameterFieldInfo != null) {
                    Fields<IParameterField> oldParameterFields = cachedSubreportParameterFieldInfo.getParameterFields();

                    Fields<IParameterField> newParameterFields = subParameterFieldInfo.getParameterFields();
                    // When the set of parameter names changed, the cache entry is replaced with
                    // the new fields but keeps the old entry's on-demand setting.
                    if (cachedParameterFieldInfoChanged(oldParameterFields, newParameterFields)) {
                        boolean isOnDemand = cachedSubreportParameterFieldInfo.isOnDemand();

                        SubreportParameterFieldInfo newCachedSubreportParameterFieldInfo = new SubreportParameterFieldInfo(newParameterFields, isOnDemand);
                        m_CachedSubreportParameterFieldInfos.remove(subRptName);
                        m_CachedSubreportParameterFieldInfos.put(subRptName, newCachedSubreportParameterFieldInfo);
                    } else if (newParameterFields != null) {
                        // With the same names, the cached entry stays and its parameters are
                        // updated from the new ones by the parameter field controller.
                        getParameterFieldController().updateCachedParameters(oldParameterFields, newParameterFields);
                    }
                }
            } else {
                // The first info for a subreport name is stored as given.
                m_CachedSubreportParameterFieldInfos.put(subRptName, subParameterFieldInfo);
            }

        } else {
            throw new ReportSDKIllegalArgumentException("CRSDK00001695");
        }
    }

    // Returns true if the set of parameter field names differs between old and new fields
    private boolean cachedParameterFieldInfoChanged(Fields<IParameterField> oldFields, Fields<IParameterField> newFields) {
        // Compares by parameter names only, case-sensitively: old {A,B} and new {B,A} give false;
        // new {A,C} gives true; a different count or exactly one null side gives true.
        if (oldFields == null && newFields == null) {
            return false;
        }
        if (oldFields == null && newFields != null || newFields == null && oldFields != null) {
            return true;
        }
        if (newFields.size() != oldFields.size()) {
            return true;
        }

        // Only new names are looked up in the old list, so old {A,B} against new {A,A} counts as
        // unchanged.
        for (IParameterField newField : newFields) {
            boolean bFound = false;

            for (IParameterField oldField : oldFields) {
                if (oldField.getName().equals(newField.getName())) {
                    bFound = true;
                    break;
                }
            }

            if (!bFound) {
                return true;
            }
        }
        return false;
    }

    void resetData() {
        // Without a data definition the cache and the fetched flag are left alone.
        if (m_DataDefinition == null) {
            return;
        }
        m_CachedSubreportParameterFieldInfos = new PropertyBag();
        m_SubreportParameterFieldFetched = false;
    }

    // Sets the database
    void setDatabase(IDatabase database) {
        m_Database = database;
    }

    // Sets the data definition
    void setDataDefinition(IDataDefinition dataDefinition) {
        m_DataDefinition = dataDefinition;
    }

    // Sets if the data definition is modified
    void setDataDefModified(boolean modified) {
        // The local flag is set first; a subreport then sets the same value on its main report's
        // controller instead of resetting its own data.
        m_DataDefModified = modified;
        // A subreport passes the flag on to the main report's controller
        if (this.isSubreportDatadefController()) {
            ((SubreportClientDocument)this.getReportClientDocument()).getMainReport().internalGetDataDefController().setDataDefModified(modified);
        } else if (modified) {
            // On the main report, becoming modified drops the cached subreport parameter infos and
            // the fetched flag, so they must be fetched again.
            this.resetData();
        }
    }

    // Sets the report document
    void setReportDocument(IReportDocument document) {
        m_ReportDocument = document;
    }

    // Sets if the subreport parameter field has been fetched
    void setSubreportParameterFieldFetched(boolean fetched) {
        m_SubreportParameterFieldFetched = fetched;
    }

    // Returns a field in the document based on the given formula form of the field
    public IField findFieldByFormulaForm(String formulaForm) {

        // Special fields are not looked up: each call returns a new SpecialField named after the
        // formula form.
        if (formulaForm == null) {
            return null;
        }

        if (SpecialFieldHelper.isSpecialField(formulaForm)) {
            SpecialField field = new SpecialField();
            field.setName(formulaForm);
            return field;
        }

        // A group-name formula form becomes a new GroupNameField wrapping the group it names; if
        // building it throws, null is returned instead.
        if (GroupNameHelper.isGroupNameField(formulaForm)) {
            try {
                return createGroupNameFieldFromFormulaForm(formulaForm);
            } catch (ReportSDKException e) {
                return null;
            }
        }
        return findFieldInDocument(formulaForm);
    }

    /**
     * Splits a group-name formula form into the condition field name and optional condition text,
     * finds the field, and wraps the matching group in a new GroupNameField; null or empty input
     * and an unknown field or group give null.
     */
    IField createGroupNameFieldFromFormulaForm(String formulaForm) throws com.dranetor.sdk.occa.report.lib.ReportSDKException {
        if (formulaForm != null && formulaForm.length() != 0) {
            String conditionFieldName = GroupNameHelper.getFieldNameFromGroupName(formulaForm);
            String conditionInfo = GroupNameHelper.getConditionInfoFromGroupName(formulaForm);
            IField condField = findFieldInDocument(conditionFieldName);
            if (condField != null) {
                IGroup group = null;
                GroupController groupController = getGroupController();
                FieldValueType valueType = condField.getType();
                // Condition text is used only for date, date-time and time fields, where several
                // groups can share one field and differ by date condition.
                if (conditionInfo.length() > 0 && (valueType.value() == FieldValueType._dateField || valueType.value() == FieldValueType._dateTimeField || valueType.value() == FieldValueType._timeField)) {
                    int nIndex = -1;

                    // Groups on the field are visited from index 0, moving on with nIndex + 1,
                    // until one has date options whose condition formula equals the condition text
                    // ignoring case.
                    for (nIndex = groupController.findGroup(0, condField); nIndex >= 0; nIndex = groupController.findGroup(nIndex + 1, condField)) {
                        IGroup reportGroup = groupController.getGroup(nIndex);
                        if (reportGroup != null && reportGroup.getOptions() != null && reportGroup.getOptions() instanceof IDateGroupOptions) {
                            DateCondition condition = ((IDateGroupOptions) reportGroup.getOptions()).getDateCondition();
                            if (conditionInfo.equalsIgnoreCase(DataDefinitionHelper.getDateConditionFormula(condition))) {
                                group = reportGroup;
                                break;
                            }
                        }
                    }
                } else {
                    // Without condition text, or for other value types, the group comes from
                    // findGroup on the condition field alone.
                    group = groupController.findGroup(condField);
                }

                if (group != null) {
                    GroupNameField groupNameField = new GroupNameField();
                    groupNameField.setGroup(group);
                    return groupNameField;
                }
            }

            return null;
        } else {
            return null;
        }
    }

    // Field names must not contain braces
    static boolean isValidFieldName(String fieldName) {
        // Null passes, since only a non-null name containing a brace character is rejected.
        if (fieldName != null && (fieldName.indexOf(123) >= 0 || fieldName.indexOf(125) > 0)) {
            return false;
        }
        return true;
    }

    // Modifies the name of the given field
    public void modifyFieldName(IField field, String newName) throws com.dranetor.sdk.occa.report.lib.ReportSDKException {
        // The modify-report right is checked before the arguments; a null or empty name then
        // throws an illegal-argument exception.
        checkModifyReportRight();
        if (newName != null && newName.length() != 0) {
            // Renaming to the exact current name does nothing, since equals is case-sensitive
            // here.
            if (newName.equals(field.getName())) {
                return;
            }
            if (!isValidFieldName(newName)) {
                String errorString = SDKResourceManager.getString("Error_InvalidFieldName", getProductLocale());
                ReportSDKException.throwReportSDKException("CRSDK00000222", -2147213556, errorString);
            }

            String newFormulaForm;
            // Only formula, parameter and running-total fields can be renamed; the prefix follows
            // the kind, so renaming a formula to Total gives "{@Total}".
            switch (field.getKind().value()) {
                case FieldKind._formulaField:
                    newFormulaForm = "{@" + newName + "}";
                    break;
                case FieldKind._parameterField:
                    newFormulaForm = "{?" + newName + "}";
                    break;
                case FieldKind._runningTotalField:
                    newFormulaForm = "{#" + newName + "}";
                    break;
                default:
                    String errorString = SDKResourceManager.getString("Error_UnsupportFieldKindToModifyName", getProductLocale());
                    ReportSDKException.throwReportSDKException("CRSDK00000223", -2147213556, errorString);
                    return;
            }

            // A change of case only, such as total to Total, skips the in-use check, which would
            // otherwise find the field itself.
            if (!newName.equalsIgnoreCase(field.getName())) {
                IField existingField = findFieldByFormulaForm(newFormulaForm);
                if (existingField != null) {
                    String errorString = SDKResourceManager.getString("Error_FieldNameInUse", getProductLocale());
                    ReportSDKException.throwReportSDKException("CRSDK00000224", -2147213556, errorString);
                    return;
                }
            }

            // The request renames the current formula form to the new one, and the undo bag holds
            // the same pair swapped.
            PropertyBag reqBag = new PropertyBag();
            reqBag.put("ModifyGeneric_OldName", field.getFormulaForm());
            reqBag.put("ModifyGeneric_NewName", newFormulaForm);
            PropertyBag undoBag = new PropertyBag();
            undoBag.put("ModifyGeneric_OldName", newFormulaForm);
            undoBag.put("ModifyGeneric_NewName", field.getFormulaForm());
            ModifyFieldNameAction action = new ModifyFieldNameAction();
            action.setController(this);
            action.setParam(reqBag, undoBag);
            this.perform(action, false);
        } else {
            throw new ReportSDKIllegalArgumentException("CRSDK00001696");
        }
    }

    void onGroupChanged(IGroup oldGroup, IGroup newGroup) throws com.dranetor.sdk.occa.report.lib.ReportSDKException {
        // Acts only when the condition field stays the same; if it changed, the method returns
        // without doing anything.
        IField oldConditionField = oldGroup.getConditionField();
        IField newConditionField = newGroup.getConditionField();

        if (!DataDefinitionHelper.areEqualFields(oldConditionField, newConditionField, getPreferredViewingLocale())) {
            return;
        }
        IGroupOptions oldGroupOptions = oldGroup.getOptions();
        IGroupOptions newGroupOptions = newGroup.getOptions();

        // When hierarchical sorting is turned off, every summary on this group that was summarized
        // across the hierarchy is changed to a plain summary.
        if (oldGroupOptions.isSortedHierarchically() && !newGroupOptions.isSortedHierarchically()) {
            ReportDefController rdCtr = getReportDefController();
            Fields<ISummaryField> fields = m_DataDefinition.getSummaryFields();

            for (int i = 0; i < fields.size(); i++) {
                ISummaryField summaryField = fields.get(i);
                if (summaryField.getGroup() != null && DataDefinitionHelper.areEqualGroups(oldGroup, summaryField.getGroup(), getPreferredViewingLocale()) && summaryField.isSummarizedAcrossHierarchy()) {
                    ISummaryField newSummaryField = (ISummaryField) summaryField.clone(true);
                    newSummaryField.setSummarizedAcrossHierarchy(false);
                    // If no equal plain summary exists yet among the result fields, the summary is
                    // modified in place.
                    int summaryIndex = getResultFieldController().findResultField(newSummaryField);
                    if (summaryIndex < 0) {
                        getSummaryFieldController().modifySummaryField(summaryField, newSummaryField);
                    } else {
                        // If one exists, the report definition is switched to the existing field,
                        // and the old summary is dropped from the summary list when no report
                        // object still uses its formula form.
                        rdCtr.onDataDefModifyField(summaryField, newSummaryField);
                        if (!rdCtr.getReportObjectController().isFieldUsed(summaryField.getFormulaForm())) {
                            // The post-decrement keeps the loop from skipping the element that
                            // moves into slot i after the removal.
                            fields.remove(i--);
                        }
                    }
                }
            }
        }
    }

    public FieldValueType guessFieldValueTypeFromFormulaForm(String formulaForm) throws com.dranetor.sdk.occa.report.lib.ReportSDKException {
        // Uses the field's value type instead of the type for the format option.
        return this.guessFieldValueTypeFromFormulaForm(formulaForm, false);
    }

    // Returns the value type of the field with the given formula form; summary fields not in the
    // document are built from the formula form
    public FieldValueType guessFieldValueTypeFromFormulaForm(String formulaForm, boolean getValueTypeForFormatOption) throws com.dranetor.sdk.occa.report.lib.ReportSDKException {
        // A field already in the document always returns getType, whatever
        // getValueTypeForFormatOption says.
        IField field = findFieldByFormulaForm(formulaForm);
        if (field != null) {
            return field.getType();
        }

        FieldKind fieldKind = FieldHelper.guessFieldTypeByFormulaForm(formulaForm);
        // Only formula forms that look like summaries are built on the fly, with groupIndex -1, so
        // no group is taken by position.
        if (fieldKind == FieldKind.summaryField) {
            int groupIndex = -1;
            field = createSummaryFieldFromFormulaForm(formulaForm, groupIndex);
        }
        if (field != null) {
            if(getValueTypeForFormatOption) {
                return field.getValueTypeForFormatOption();
            } else {
                return field.getType();
            }
        }
        // Any other formula form that cannot be resolved gives unknownField.
        return FieldValueType.unknownField;
    }

    // Creates a summary field object from a given formula form, for example
    // "Count ({ORDERS.OrderID} , {ORDERS.ShipCountry})"
    public ISummaryField createSummaryFieldFromFormulaForm(String fieldName, int groupIndex) throws com.dranetor.sdk.occa.report.lib.ReportSDKException {
        ReportDefController rdCtr = this.getReportDefController();
        ISummaryField summary = new SummaryField();
        // The tokenizer's delimiters change on each nextToken(String) call and stay in effect for
        // later calls, so the order of the calls below decides how the text is split.
        StringTokenizer token = new StringTokenizer(fieldName, "() \t");
        if (token.hasMoreTokens()) {
            SummaryOperation operation;
            try {
                // For "Count ({ORDERS.OrderID} , {ORDERS.ShipCountry})" this yields "Count"; with
                // a percentage form, the text after the prefix is kept and the summary is marked
                // as a percentage.
                String operationName = token.nextToken("( {").trim();
                int percentIndex = operationName.indexOf("PercentOf");
                if (percentIndex > -1) {
                    summary.setPercentageSummary(true);
                    operationName = operationName.substring(percentIndex + DataDefinitionHelper.PERCENTAGE_SUMMARY_PREFIX_LENGTH);
                }
                operation = SummaryOperation.from_string(operationName);
                summary.setOperation(operation);
            } catch (IndexOutOfBoundsException ex) {
                return null;
            }

            // Operations that take a number, such as nth largest or percentile, read it from the
            // text before the first comma, so "3," gives 3; a non-numeric value returns null.
            if (token.hasMoreTokens() && (operation.value() == SummaryOperation._nthLargest || operation.value() == SummaryOperation._nthSmallest || operation.value() == SummaryOperation._nthMostFrequent || operation.value() == SummaryOperation._percentile)) {
                String parameterText = token.nextToken().trim();
                parameterText = parameterText.substring(0, parameterText.indexOf(","));
                if (parameterText == null) {
                    return null;
                }

                try {
                    int operationParameter = Integer.parseInt(parameterText);
                    summary.setOperationParameter(operationParameter);
                } catch (NumberFormatException e) {
                    return null;
                }
            }

            if (token.hasMoreTokens()) {
                // In the example the next chunk up to "}" is " ({ORDERS.OrderID"; leading blanks
                // and everything through "{" are dropped, and it is wrapped again as
                // "{ORDERS.OrderID}".
                String summarizedName = getFieldNameFromToken(token);
                summarizedName = "{" + summarizedName + "}";
                IField summarizedField = rdCtr.getDataDefController().findFieldInDocument(summarizedName);
                // An unknown summarized field gives null for the whole form.
                if (summarizedField != null) {
                    summary.setSummarizedField(summarizedField);
                    // Correlation, covariance and weighted average read a second field, which must
                    // exist or null is returned.
                    if (token.hasMoreTokens() && (operation.value() == SummaryOperation._correlation || operation.value() == SummaryOperation._covariance || operation.value() == SummaryOperation._weightedAvg)) {
                        String secondaryName = getFieldNameFromToken(token);
                        secondaryName = "{" + secondaryName + "}";
                        IField secondaryField = rdCtr.getDataDefController().findFieldInDocument(secondaryName);
                        if (secondaryField == null) {
                            return null;
                        }

                        summary.setSecondarySummarizedField(secondaryField);
                    }

                    IGroup group = null;
                    // A positive groupIndex is one-based and picks the group by position; a field
                    // named in the text that differs from that group's "@" condition name replaces
                    // it.
                    if (groupIndex > 0) {
                        group = this.m_DataDefinition.getGroups().getGroup(groupIndex - 1);
                        if (group == null) {
                            return null;
                        }

                        String conditionName = "@" + group.getConditionField().getName();
                        String groupFieldName = "";
                        if (token.hasMoreElements()) {
                            groupFieldName = getFieldNameFromToken(token);
                        }

                        if (!conditionName.equals(groupFieldName)) {
                            StringTokenizer groupToken = new StringTokenizer(groupFieldName.toString());
                            if (groupToken.hasMoreTokens()) {
                                group = this.getGroupFromFormulaTokens(groupToken);
                            }
                        }

                        summary.setGroup(group);
                    } else if (token.hasMoreTokens()) {
                        token.nextToken("{");
                        if (token.hasMoreTokens()) {
                            group = this.getGroupFromFormulaTokens(token);
                            if (group == null) {
                                return null;
                            }

                            summary.setGroup(group);
                        }
                    }

                    // Text after a group may name a second group for a percentage, or a quoted
                    // hierarchical option.
                    if (group != null && token.hasMoreTokens()) {
                        String remaining = token.nextToken(")");
                        if (remaining.indexOf("{") >= 0 && token.hasMoreTokens()) {
                            StringBuffer remainingBuffer = new StringBuffer(remaining);
                            remainingBuffer.append(token.nextToken("}"));
                            remainingBuffer.append(token.nextToken(")"));
                            remaining = remainingBuffer.toString();
                        }

                        if (remaining.length() > 0) {
                            token = new StringTokenizer(remaining.toString());
                            if (remaining.indexOf("{") >= 0) {
                                // A second group in braces is only accepted for percentage
                                // summaries.
                                if (!summary.isPercentageSummary()) {
                                    return null;
                                }

                                token.nextToken("{");
                                if (token.hasMoreTokens()) {
                                    IGroup percentageGroup = this.getGroupFromFormulaTokens(token);
                                    if (percentageGroup == null) {
                                        return null;
                                    }

                                    // The percentage group must not be deeper than the summary's
                                    // group: a summary on group index 1 can be a percentage of
                                    // index 0, but not the reverse.
                                    if (group.getGroupIndex() < percentageGroup.getGroupIndex()) {
                                        return null;
                                    }

                                    summary.setSecondGroupForPercentage(percentageGroup);
                                    if (token.hasMoreTokens()) {
                                        token.nextToken("\"");
                                        if (token.hasMoreTokens()) {
                                            String groupOption = token.nextToken().trim();
                                            // The only accepted quoted option is "hierarchical",
                                            // ignoring case; it marks the summary as summarized
                                            // across the hierarchy.
                                            if (!groupOption.equalsIgnoreCase("hierarchical")) {
                                                return null;
                                            }

                                            summary.setSummarizedAcrossHierarchy(true);
                                        }
                                    }
                                }
                            } else {
                                // Without braces, a quoted option is read only when the text holds
                                // two distinct quote characters.
                                int firstQuote = remaining.indexOf("\"");
                                int lastQuote = remaining.lastIndexOf("\"");
                                if (firstQuote >= 0 && lastQuote >= 0 && firstQuote != lastQuote) {
                                    token.nextToken("\"");
                                    if (token.hasMoreTokens()) {
                                        String groupOption = token.nextToken().trim();
                                        if (!groupOption.equalsIgnoreCase("hierarchical")) {
                                            return null;
                                        }

                                        summary.setSummarizedAcrossHierarchy(true);
                                    }
                                }
                            }
                        }

                        return summary;
                    }

                    return summary;
                }
                return null;
            }
            return null;
        }
        return null;
    }

    // Gets the next field name from the token
    private String getFieldNameFromToken(StringTokenizer token) {
        // Switches the delimiter to "}" and reads up to it, then drops leading whitespace and any
        // text up to and including the first brace, so " ({T.F" becomes "T.F".
        String name = token.nextToken("}").replaceAll("^\\s+", "");
        int index = name.indexOf(123);
        if (index >= 0) {
            name = name.substring(index + 1);
        }
        return name;
    }

    // Gets the group whose condition is given by the next tokens
    private IGroup getGroupFromFormulaTokens(StringTokenizer token) throws com.dranetor.sdk.occa.report.lib.ReportSDKException {
        ReportDefController rdCtr = this.getReportDefController();
        GroupController groupController = rdCtr.getDataDefController().getGroupController();
        // The name is wrapped in braces again, because findFieldInDocument matches whole formula
        // forms such as "{T.F}".
        String conditionFieldName = getFieldNameFromToken(token);
        conditionFieldName = "{" + conditionFieldName + "}";
        IField conditionField = rdCtr.getDataDefController().findFieldInDocument(conditionFieldName);
        if (conditionField == null) {
            return null;
        } else {
            FieldValueType valueType = conditionField.getType();
            // Date-type condition fields also need the quoted date condition that follows, to pick
            // between groups on the same field.
            if (valueType.value() == FieldValueType._dateField || valueType.value() == FieldValueType._dateTimeField || valueType.value() == FieldValueType._timeField) {
                token.nextToken("\"");
                if (token.hasMoreTokens()) {
                    String groupOptionInfo = token.nextToken().trim();
                    int index = -1;

                    // Groups on the field are visited from index 0, moving on with index + 1; the
                    // first group whose date condition formula equals the quoted text ignoring
                    // case is returned.
                    for (index = groupController.findGroup(0, conditionField); index >= 0; index = groupController.findGroup(index + 1, conditionField)) {
                        IGroup reportGroup = groupController.getGroup(index);
                        if (reportGroup != null && reportGroup.getOptions() != null && reportGroup.getOptions() instanceof IDateGroupOptions) {
                            DateCondition condition = ((IDateGroupOptions) reportGroup.getOptions()).getDateCondition();
                            if (groupOptionInfo.equalsIgnoreCase(DataDefinitionHelper.getDateConditionFormula(condition))) {
                                return reportGroup;
                            }
                        }
                    }
                }

                // A date field without quoted text, or with no matching group, gives null.
                return null;
            } else {
                return groupController.findGroup(conditionField);
            }
        }
    }

    // Interactively promotes a sort
    public void interactiveSortPromote(ISortInfo selectedSort) throws com.dranetor.sdk.occa.report.lib.ReportSDKException {
        // A null sort is rejected with an illegal-argument exception, and any direction other than
        // ascending or descending throws.
        if (selectedSort == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001697");
        }
        SortDirection newSortDir = selectedSort.getSortDirection();

        if (newSortDir != SortDirection.ascendingOrder && newSortDir != SortDirection.descendingOrder) {
            String errorString = SDKResourceManager.getString("Error_InvalidInteractiveSort", getPreferredViewingLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000225", -2147213300, errorString);
        }

        // A negative group number means a record sort; zero and above means a sort inside that
        // group.
        int groupLevel = selectedSort.getGroupNumber();
        if (groupLevel < 0) {
            getRecordSortController().promoteInteractiveSort(selectedSort);
        } else {
            getGroupSortController().promoteInteractiveSort(selectedSort);
        }
    }

    public Strings getInUseFieldsNames() throws com.dranetor.sdk.occa.report.lib.ReportSDKException {
        // The request id decides which list of field names the server returns;
        // sendRequestForFieldNames checks that the result is a Strings.
        return sendRequestForFieldNames(520);
    }

    // Returns the in-use field names for data source mapping
    public Strings getInUseFieldNamesForDataSourceMapping() throws com.dranetor.sdk.occa.report.lib.ReportSDKException {
        // Same flow as sendRequestForFieldNames but with its own error code; any result that is
        // not a Strings throws.
        ResultInfo spResultInfo = getRemoteAgent().send(566, 0, null, RequestPriority.normal);
        Object resultObj = spResultInfo.getResultObj();
        if (resultObj instanceof Strings == false) {
            ReportSDKException.throwReportSDKException("CRSDK00002639", -2147215357, "");
        }
        return (Strings) resultObj;
    }

    public Strings getInUseByCanvasFieldNames() throws com.dranetor.sdk.occa.report.lib.ReportSDKException {
        return sendRequestForFieldNames(565);
    }

    private Strings sendRequestForFieldNames(int id) throws com.dranetor.sdk.occa.report.lib.ReportSDKException {
        // Sends the given request id with no payload at normal priority and throws if the result
        // object is not a Strings list.
        ResultInfo spResultInfo = getRemoteAgent().send(id, 0, null, RequestPriority.normal);
        Object resultObj = spResultInfo.getResultObj();
        if (resultObj instanceof Strings == false) {
            ReportSDKException.throwReportSDKException("CRSDK00001152", -2147215357, "");
        }
        return (Strings) resultObj;
    }

    public String validateFieldForGrouping(IDBField dbField, int groupingLevel, String crossTabName, Boolean useRowGroupContext) throws com.dranetor.sdk.occa.report.lib.ReportSDKException {
        // The grouping request carries the field's formula form, the grouping level, the cross-tab
        // name and the row-group-context flag.
        ValidateFieldForGroupingRequest request = new ValidateFieldForGroupingRequest();
        RequestID requestID = RequestID.validateFieldForGrouping;
        request.setID(requestID);

        request.setDBField(dbField.getFormulaForm());
        request.setGroupingLevel(groupingLevel);
        request.setCrossTab(crossTabName);
        request.setUseRowGroupContext(useRowGroupContext);
        // Sent through the document's data-definition controller; the answer is read as a property
        // bag holding a "ValidationResult" string.
        ResultInfo resultInfo = m_ReportClientDocument.getDataDefController().send(544, 0, request);

        PropertyBag propertyBag = (PropertyBag) resultInfo.getResultObj();
        return propertyBag.getStringValue("ValidationResult");
    }

    void syncReportSummaryFieldsAfterRefresh() {
        // No data definition, or no summaries in use, means there is nothing to reconnect.
        if (m_DataDefinition == null) {
            return;
        }
        SummaryFields<ISummaryField> summaryFields = this.getAllInUseReportSummaryFields();
        if (summaryFields != null && summaryFields.size() != 0) {
            ResultFieldController resultFieldController = this.getResultFieldController();

            try {
                // Each in-use summary is reconnected to its parts by the result field controller;
                // the first failure stops the loop.
                for (ISummaryField summaryField : summaryFields) {
                    resultFieldController.hookupSummaryFieldComponents(summaryField);
                }

                return;
            } catch (ReportSDKException e) {
                // The checked exception is wrapped in a runtime exception that keeps the original
                // SDK error code and the cause.
                throw new ReportSDKRuntimeException("CRSDK00002549", e.getSDKError().value(), "Error_Internal", this.getProductLocale(), e);
            }
        }
    }

    /**
     * Returns null when there is no data definition; otherwise returns the data definition's
     * summary fields plus the summaries used by Top N sorts.
     */
    SummaryFields<ISummaryField> getAllInUseReportSummaryFields() {
        if (m_DataDefinition == null) {
            return null;
        }
        SummaryFields<ISummaryField> summaryFields = m_DataDefinition.getSummaryFields();
        Groups groups = m_DataDefinition.getGroups();
        if (groups != null && groups.size() > 0) {
            // Every group's sorts are scanned; a Top N sort whose sort field is a summary not
            // already in the list has that summary appended.
            for (IGroup group : groups) {
                Sorts sorts = group.getSorts();

                for (ISort sort : sorts) {
                    if (sort instanceof ITopNSort) {
                        IField sortField = sort.getSortField();
                        if (sortField instanceof ISummaryField && !summaryFields.contains(sortField)) {
                            // The summary is appended to the same collection that getSummaryFields
                            // returned, and that collection is what the method returns.
                            summaryFields.add((ISummaryField) sortField);
                        }
                    }
                }
            }
        }

        return summaryFields;
    }
}
