/*
 * Stand-in for the report engine (not in this code base, not rebuilt; see README, "Stand-ins"):
 * the requests that read the report's data: pages, group tree, searches, drill down, exports,
 * rowsets and browsed values, data sources, formula checks and the viewing state.
 */
package com.torvevia.sdk.erom.jrc;

import com.dranetor.proxy.remoteagent.CheckFormulaNewRequest;
import com.dranetor.proxy.remoteagent.CheckFormulaRequest;
import com.dranetor.proxy.remoteagent.FetchReportPartRequest;
import com.dranetor.proxy.remoteagent.FetchReportViewingRequest;
import com.dranetor.proxy.remoteagent.FormulaLanguageRequest;
import com.dranetor.proxy.remoteagent.RowsetRequest;
import com.dranetor.proxy.remoteagent.SearchReportRecordRequest;
import com.dranetor.proxy.remoteagent.SearchReportRecordResult;
import com.dranetor.reports.common.data.CrystalResultSet;
import com.dranetor.reports.common.data.CrystalResultSetMetaData;
import com.dranetor.sdk.occa.report.data.CursorType;
import com.dranetor.sdk.occa.report.data.DBField;
import com.dranetor.sdk.occa.report.data.Database;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.FormulaField;
import com.dranetor.sdk.occa.report.data.GroupPath;
import com.dranetor.sdk.occa.report.data.ICursor;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IFilter;
import com.dranetor.sdk.occa.report.data.IFormula;
import com.dranetor.sdk.occa.report.data.IFormulaField;
import com.dranetor.sdk.occa.report.data.IGroupPath;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.data.ITable;
import com.dranetor.sdk.occa.report.data.Record;
import com.dranetor.sdk.occa.report.data.RecordBatch;
import com.dranetor.sdk.occa.report.data.Rowset;
import com.dranetor.sdk.occa.report.data.RowsetMetaData;
import com.dranetor.sdk.occa.report.data.Table;
import com.dranetor.sdk.occa.report.data.TotallerNode;
import com.dranetor.sdk.occa.report.data.TotallerNodes;
import com.dranetor.sdk.occa.report.data.IDataDefinition;
import com.dranetor.sdk.occa.report.data.IConnectionInfo;
import com.dranetor.sdk.occa.report.data.IDataSet;
import com.dranetor.sdk.occa.report.data.IRowset;
import com.dranetor.sdk.occa.report.data.ISpecialField;
import com.dranetor.sdk.occa.report.data.SpecialFieldType;
import com.dranetor.sdk.occa.report.formulaservice.FormulaError;
import com.dranetor.sdk.occa.report.formulaservice.FormulaErrors;
import com.dranetor.sdk.occa.report.formulaservice.FormulaLanguageFunctionObject;
import com.dranetor.sdk.occa.report.formulaservice.FormulaLanguageObject;
import com.dranetor.sdk.occa.report.formulaservice.FormulaLanguageObjects;
import com.dranetor.sdk.occa.report.formulaservice.FormulaLanguageRequestType;
import com.dranetor.sdk.occa.report.formulaservice.FormulaResult;
import com.dranetor.sdk.occa.report.formulaservice.FormulaValueType;
import com.dranetor.sdk.occa.report.lib.ByteArray;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.torvevia.sdk.erom.remoteagent.commands.SetDBCredentialCommand;
import com.torvevia.sdk.erom.remoteagent.commands.SetParameterValuesCommand;
import com.torvevia.sdk.erom.remoteagent.commands.SetSelectionFormulasCommand;

import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Answers the requests that read or feed the report's data, computed from the report's document
 * and its records (ReportData) and pages (Pages).
 */
final class Viewing
{
    /** The SDK's code of a formula that does not parse (ResultCode.errFormulaParseError). */
    static final int FORMULA_ERROR = -2147217383;

    private final EngineReport m_Report;
    private final ReportAgent m_Agent;

    Viewing(EngineReport report, ReportAgent agent)
    {
        m_Report = report;
        m_Agent = agent;
    }

    Object answer(int requestID, Object input) throws ReportSDKException
    {
        switch (requestID)
        {
        case 128: // a page
        {
            FetchReportViewingRequest request = (FetchReportViewingRequest)input;
            Pages pages = pages(request);
            return new ByteArray(pages.page(Math.max(1, Math.min(request.getPageN(), pages.count()))));
        }
        case 129: // the group tree
        {
            FetchReportViewingRequest request = (FetchReportViewingRequest)input;
            ReportData data = new ReportData(m_Report, request.getParameterFields());
            return new ByteArray(Pages.totaller(data, path(request.getTotallerBranch()), request.getNumberOfLevelPastRoot()));
        }
        case 130: // the page a group starts on
        {
            FetchReportViewingRequest request = (FetchReportViewingRequest)input;
            Pages pages = pages(request);
            ReportData.Group group = pages.data.root.find(path(request.getSearchPath()));
            if (group == null)
            {
                throw ReportAgent.failure("The report has no group at that path.");
            }
            return number(pages.pageOf(group));
        }
        case 131: // the last page number
            return number(pages((FetchReportViewingRequest)input).count());
        case 132: // the page a text is on
        {
            FetchReportViewingRequest request = (FetchReportViewingRequest)input;
            return number(pages(request).find(request.getSearchString(), request.getPageN(), request.IsSearchForward())); // 0: not found
        }
        case 134:
            return Exports.export(m_Report, (FetchReportViewingRequest)input);
        case 351: // the export formats: each one Exports writes
        {
            com.dranetor.sdk.occa.report.exportoptions.ExportOptionsList list = new com.dranetor.sdk.occa.report.exportoptions.ExportOptionsList();
            for (int format : Exports.FORMATS)
            {
                // the in-process engine writes no plain text (7, 9), the server no paginated text or MHTML (13, 14, 15)
                if (m_Agent.isServer() ? format == 13 || format == 14 || format == 15 : format == 7 || format == 9)
                {
                    continue;
                }
                com.dranetor.sdk.occa.report.exportoptions.ExportOptions options = new com.dranetor.sdk.occa.report.exportoptions.ExportOptions();
                options.setExportFormatType(com.dranetor.sdk.occa.report.exportoptions.ReportExportFormat.from_int(format));
                list.add(options);
            }
            return list;
        }
        case 403: // export information: none beyond the formats
        {
            PropertyBag bag = new PropertyBag();
            bag.put("ExportInfo", "");
            return bag;
        }
        case 267: // the page size
        {
            PropertyBag bag = new PropertyBag();
            bag.put("PageWidth", Integer.valueOf(Pages.PAGE_WIDTH + 2 * Pages.MARGIN));
            bag.put("PageHeight", Integer.valueOf(Pages.PAGE_HEIGHT + 2 * Pages.MARGIN));
            return bag;
        }
        case 400: // interactive sorts: the sort of each group (from 0) takes the direction, its field stays; the answer is the sorts
        {
            IDataDefinition definition = m_Report.getDocument().getDataDefinition();
            for (com.dranetor.sdk.occa.report.reportsource.ISortInfo sort : (com.dranetor.sdk.occa.report.reportsource.SortInfos)input)
            {
                definition.getGroups().get(sort.getGroupNumber()).getSort().setDirection(sort.getSortDirection());
            }
            ((com.dranetor.sdk.occa.report.data.DataDefinition)definition).rebuildSortCollection();
            return definition.getSorts().clone(true);
        }
        case 402: // the interactive sorts: each group's sort
        {
            com.dranetor.sdk.occa.report.reportsource.SortInfos sorts = new com.dranetor.sdk.occa.report.reportsource.SortInfos();
            com.dranetor.sdk.occa.report.data.Groups groups = m_Report.getDocument().getDataDefinition().getGroups();
            for (int g = 0; g < groups.size(); g++)
            {
                com.dranetor.sdk.occa.report.reportsource.SortInfo sort = new com.dranetor.sdk.occa.report.reportsource.SortInfo();
                sort.setSortFieldName(groups.get(g).getConditionField().getFormulaForm());
                sort.setGroupNumber(g);
                sort.setSortDirection(groups.get(g).getSort().getDirection());
                sorts.add(sort);
            }
            return sorts;
        }
        case 534: // print
        {
            PropertyBag bag = ReportAgent.bag(input);
            Exports.print(m_Report, (com.dranetor.sdk.occa.report.document.PrintReportOptions)bag.get("Print_PrintReportOptions"),
                (java.awt.print.PrinterJob)bag.get("Print_PrinterJob"), (List<FetchReportViewingRequest>)bag.get("Print_Views"));
            return null;
        }
        case 208: // drill down on a point of a page: the group of the section there
        case 209:
        {
            FetchReportViewingRequest request = (FetchReportViewingRequest)input;
            return drill(pages(request), request.getPageN(), request.getYOffset());
        }
        case 263: // drill down on a report part: the same, on the part's page
        {
            FetchReportPartRequest request = (FetchReportPartRequest)input;
            return drill(new Pages(new ReportData(m_Report, request.getParameterFields()), new int[0]), request.getPageNumber(), request.getYOffset());
        }
        case 161:
            return searchRecord((SearchReportRecordRequest)input);
        case 273: // the alerts whose condition holds for a record
            return triggeredAlerts();
        case 1000:
            setParameterValues(new SetParameterValuesCommand(ReportAgent.bag(input)).getParameterField());
            return null;
        case 1002:
            setCredentials(new SetDBCredentialCommand(ReportAgent.bag(input)));
            return null;
        case 1003:
            setSelectionFormula(new SetSelectionFormulasCommand(ReportAgent.bag(input)));
            return null;
        case 108: // rows of the report's data
            return rowset((RowsetRequest)input, false);
        case 137: // distinct values of fields
            return rowset((RowsetRequest)input, true);
        case 505: // the rows of a parameter's list of values
            return listOfValues((RowsetRequest)input);
        case 278: // can a field's values be browsed: can its value be computed
        {
            PropertyBag bag = new PropertyBag();
            boolean canBrowse = true;
            for (Object field : ((RowsetRequest)input).getMetaData().getDataFields())
            {
                try
                {
                    Formula.parse(((IField)field).getFormulaForm()).evaluate(new Probe(m_Report));
                }
                catch (Formula.FormulaException e)
                {
                    canBrowse = false;
                }
            }
            bag.putBooleanValue("CanBrowseData", canBrowse);
            return bag;
        }
        case 145: // the subgroups of a group
        {
            PropertyBag bag = ReportAgent.bag(input);
            ReportData data = new ReportData(m_Report, (Fields)bag.get("ParameterFields"));
            ReportData.Group group = data.root.find(path((IGroupPath)bag.get("GroupPath")));
            return totallerNode(group == null ? data.root : group);
        }
        case 163: // refresh: the data is read again on each request
        case 204:
        case 564:
            return null;
        case 200: // rows pushed in
        case 272:
            return addDataSource(requestID, input);
        case 548: // a rowset provided for the table of its fields
        {
            IRowset rowset = (IRowset)ReportAgent.bag(input).get("Rowset");
            Table table = new Table();
            table.setDataFields(rowset.getMetaData().getDataFields());
            String alias = ((com.dranetor.sdk.occa.report.data.IDBField)table.getDataFields().get(0)).getTableAlias();
            m_Report.setPushedData(alias, read(table, rowset));
            return null;
        }
        case 170:
            return checkFormulaField((CheckFormulaRequest)input);
        case 301:
            return checkFormula(((CheckFormulaNewRequest)input).getFormula());
        case 302:
            return formulaLanguage((FormulaLanguageRequest)input);
        case 556:
            checkCustomFunctionName(ReportAgent.bag(input).getStringValue("ModifyGeneric_NewName"));
            return null;
        default:
            return new Prompting(m_Report, m_Agent).answer(requestID, input);
        }
    }

    /** The group of the section at the height on the page, or null. */
    private static PropertyBag drill(Pages pages, int pageN, int y)
    {
        for (Pages.Band band : pages.bands(Math.max(1, Math.min(pageN, pages.count()))))
        {
            if (y >= band.y && y < band.y + band.section.getHeight() && band.group.level > 0)
            {
                return node(band.group);
            }
        }
        return null;
    }

    private Pages pages(FetchReportViewingRequest request) throws ReportSDKException
    {
        return new Pages(new ReportData(m_Report, request.getParameterFields()), path(request.getGroupPath()));
    }

    static int[] path(IGroupPath path)
    {
        return path == null ? new int[0] : ((GroupPath)path).toIntArray();
    }

    static GroupPath groupPath(int[] path)
    {
        GroupPath groupPath = new GroupPath();
        for (int index : path)
        {
            groupPath.add(Integer.valueOf(index));
        }
        return groupPath;
    }

    /** A page number as the client reads it: its digits. */
    private static ByteArray number(int n)
    {
        return new ByteArray(String.valueOf(n).getBytes(StandardCharsets.US_ASCII));
    }

    private static PropertyBag node(ReportData.Group group)
    {
        PropertyBag bag = new PropertyBag();
        bag.put("GroupName", group.name());
        StringBuilder names = new StringBuilder();
        for (ReportData.Group g = group; g.parent != null; g = g.parent)
        {
            names.insert(0, names.length() > 0 ? g.name() + "/" : g.name());
        }
        bag.put("GroupNamePath", names.toString());
        bag.put("GroupPath", groupPath(group.path()));
        return bag;
    }

    private static TotallerNode totallerNode(ReportData.Group group)
    {
        TotallerNode node = new TotallerNode();
        node.setName(group.name());
        node.setGroupPath(groupPath(group.path()));
        node.setFirstRecordKey(group.first);
        node.setRecordCount(group.end - group.first);
        TotallerNodes children = new TotallerNodes();
        for (ReportData.Group child : group.children)
        {
            children.add(totallerNode(child));
        }
        node.setChildren(children);
        return node;
    }

    /** The first record (from the given key) for which the search formula holds. */
    private SearchReportRecordResult searchRecord(SearchReportRecordRequest request) throws ReportSDKException
    {
        ReportData data = new ReportData(m_Report, null);
        Formula formula = data.formula(request.getSearchFormula());
        SearchReportRecordResult result = new SearchReportRecordResult();
        for (int r = Math.max(0, request.getRecordKey()); r < data.records.size(); r++)
        {
            if (Boolean.TRUE.equals(new ReportData.Context(data, r, null).value(formula)))
            {
                ReportData.Group group = data.groupOf(r);
                result.setFullMatch(true);
                result.setGroupPath(groupPath(group.path()));
                result.setPageNumber(new Pages(data, new int[0]).pageOf(group));
                return result;
            }
        }
        result.setFullMatch(false);
        return result;
    }

    private com.dranetor.sdk.occa.report.data.Alerts triggeredAlerts() throws ReportSDKException
    {
        ReportData data = new ReportData(m_Report, null);
        com.dranetor.sdk.occa.report.data.Alerts triggered = new com.dranetor.sdk.occa.report.data.Alerts();
        for (Object a : m_Report.getDocument().getDataDefinition().getAlerts())
        {
            com.dranetor.sdk.occa.report.data.IAlert alert = (com.dranetor.sdk.occa.report.data.IAlert)a;
            Formula condition = data.formula(alert.getConditionFilter().getText());
            for (int r = 0; r < data.records.size(); r++)
            {
                if (Boolean.TRUE.equals(new ReportData.Context(data, r, null).value(condition)))
                {
                    triggered.add((com.dranetor.sdk.occa.report.data.IAlert)alert.clone(true));
                    break;
                }
            }
        }
        return triggered;
    }

    // The viewing state

    private void setParameterValues(IParameterField given) throws ReportSDKException
    {
        EngineReport report = given.getReportName() == null || given.getReportName().length() == 0
            ? m_Report : m_Report.getSubreport(given.getReportName());
        for (Object p : report.getDocument().getDataDefinition().getParameterFields())
        {
            IParameterField field = (IParameterField)p;
            if (field.getName().equalsIgnoreCase(given.getName()))
            {
                field.setCurrentValues(given.getCurrentValues());
                return;
            }
        }
        throw ReportAgent.failure("The report has no parameter " + given.getName() + ".");
    }

    private void setCredentials(SetDBCredentialCommand command)
    {
        for (Object t : m_Report.getDocument().getDatabase().getTables())
        {
            IConnectionInfo info = ((ITable)t).getConnectionInfo();
            if (info != null)
            {
                info.setUserName(command.getUsername());
                info.setPassword(command.getPassword());
            }
        }
    }

    private void setSelectionFormula(SetSelectionFormulasCommand command)
    {
        IDataDefinition definition = m_Report.getDocument().getDataDefinition();
        IFilter filter = command.getFilterType() == com.dranetor.sdk.occa.report.data.FilterType.group
            ? definition.getGroupFilter() : definition.getRecordFilter();
        filter.setText(command.getFilterText());
    }

    // Rowsets

    /**
     * The report's records with the requested fields (all records, or those of the group path),
     * one batch of at most the asked size after the bookmark (a record's key, the value of a record
     * key field, is its index; the bookmark is the key of the record before the batch), or the
     * distinct values of the fields (browsing).
     */
    private Rowset rowset(RowsetRequest request, boolean distinct) throws ReportSDKException
    {
        ReportData data = new ReportData(m_Report, request.getParameterFields());
        Fields fields = request.getMetaData() == null ? new Fields() : request.getMetaData().getDataFields();
        ReportData.Group group = data.root.find(path(request.getGroupPath()));
        if (group == null)
        {
            group = data.root;
        }
        List<Object[]> rows = new ArrayList<Object[]>();
        Set<List<Object>> seen = new LinkedHashSet<List<Object>>();
        int max = request.getRowsetMaxRecords() > 0 ? request.getRowsetMaxRecords() : Integer.MAX_VALUE;
        for (int r = group.first; r < group.end && rows.size() < max; r++)
        {
            Object[] row = new Object[fields.size()];
            for (int f = 0; f < fields.size(); f++)
            {
                Object field = fields.get(f);
                row[f] = field instanceof ISpecialField && ((ISpecialField)field).getSpecialType().value() == SpecialFieldType._recordKey
                    ? (Object)Integer.valueOf(r) : new ReportData.Context(data, r, null).value(data.formula(((IField)field).getFormulaForm()));
            }
            if (!distinct || seen.add(java.util.Arrays.asList(row)))
            {
                rows.add(row);
            }
        }
        if (distinct)
        {
            rows.sort((a, b) -> Formula.compare(a.length > 0 ? a[0] : "", b.length > 0 ? b[0] : ""));
            return rowset(fields, rows);
        }
        int from = (int)Math.max(0, Math.min(rows.size(), (long)request.getPreviousBookmark() + 1 - group.first));
        int to = request.getBatchSize() > 0 ? Math.min(rows.size(), from + request.getBatchSize()) : rows.size();
        Rowset rowset = rowset(fields, rows.subList(from, to));
        rowset.setTotalRecordCount(rows.size());
        if (request.getBatchSize() > 0)
        {
            rowset.setBatchSize(request.getBatchSize());
        }
        for (Object batch : rowset.getRecordBatches())
        {
            ((RecordBatch)batch).setFirstRecordKey(group.first + from);
        }
        return rowset;
    }

    /**
     * The distinct rows of the list of values of the parameter that the rowset description names
     * (by the list's UUID): its columns' field values over all rows of the report's tables, as
     * text, filtered by the list's filter formula, in the order of the list's sorts. A hierarchical
     * list answers one level: its hierarchy column holds each row's parent value, a parent that is
     * no row's value is a node of its own (at the top, not to be selected), and the rows are the
     * children of the description's path (its last value; the top for none). The columns asked for
     * beyond the list's say whether a row has children ("HasChildren") and can be selected ("CanSelect").
     */
    private Rowset listOfValues(RowsetRequest request) throws ReportSDKException
    {
        com.torvevia.lov.ILOVRowsetDescription description = (com.torvevia.lov.ILOVRowsetDescription)EngineReport.load(
            request.getRowsetDescription().getBytes(StandardCharsets.UTF_8));
        String reportName = description.getReportName();
        EngineReport report = reportName == null || reportName.length() == 0 ? m_Report : m_Report.getSubreport(reportName);
        com.torvevia.lov.ILOVInfo lov = null;
        for (Object p : report.getDocument().getDataDefinition().getParameterFields())
        {
            IParameterField field = (IParameterField)p;
            if (field.getLOVInfo() != null && field.getLOVInfo().getUUID().equals(description.getPromptUUID()))
            {
                lov = field.getLOVInfo();
            }
        }
        if (lov == null)
        {
            throw ReportAgent.failure("The report has no list of values " + description.getPromptUUID() + ".");
        }
        Fields fields = request.getMetaData().getDataFields();
        ReportData data = new ReportData(report, null, false);
        Formula filter = data.formula(lov.getFilterFormulaText());
        int columns = lov.getColumns().size();
        List<Object[]> rows = new ArrayList<Object[]>();
        Set<List<Object>> seen = new LinkedHashSet<List<Object>>();
        for (int r = 0; r < data.records.size(); r++)
        {
            ReportData.Context context = new ReportData.Context(data, r, null);
            if (!filter.isEmpty() && !Boolean.TRUE.equals(context.value(filter)))
            {
                continue;
            }
            Object[] row = new Object[fields.size()];
            for (int f = 0; f < columns; f++)
            {
                if (lov.getColumns().get(f) instanceof com.torvevia.lov.ILOVInfo.IDBFieldColumn)
                {
                    com.torvevia.lov.ILOVInfo.IDBFieldColumn column = (com.torvevia.lov.ILOVInfo.IDBFieldColumn)lov.getColumns().get(f);
                    row[f] = context.value(data.formula("{" + column.getTableAlias() + "." + column.getFieldName() + "}"));
                }
            }
            if (seen.add(java.util.Arrays.asList(row)))
            {
                rows.add(row);
            }
        }
        int value = lov.getValueIndex();
        int hierarchy = lov.isHierarchical() && lov.getHierarchyPathIndex() != value ? lov.getHierarchyPathIndex() : -1;
        Set<String> values = new java.util.HashSet<String>();
        Set<String> parents = new java.util.HashSet<String>();
        Set<Object[]> tops = new java.util.HashSet<Object[]>();
        for (Object[] row : rows)
        {
            values.add(Formula.text(row[value]));
        }
        for (Object[] row : new ArrayList<Object[]>(rows))
        {
            String parent = hierarchy < 0 ? "" : Formula.text(row[hierarchy]);
            if (parent.length() > 0 && !parent.equals(Formula.text(row[value])) && parents.add(parent) && !values.contains(parent))
            {
                Object[] top = new Object[fields.size()];
                top[value] = row[hierarchy];
                tops.add(top);
                rows.add(top);
            }
        }
        List<com.torvevia.lov.ILOVInfo.ISort> sorts = lov.getSorts();
        rows.sort((a, b) -> {
            for (com.torvevia.lov.ILOVInfo.ISort sort : sorts)
            {
                int c = sort.getSortOrder() == com.torvevia.lov.SortOrder.NoSort ? 0
                    : Formula.compare(a[sort.getSortIndex()] == null ? "" : a[sort.getSortIndex()], b[sort.getSortIndex()] == null ? "" : b[sort.getSortIndex()]);
                if (c != 0)
                {
                    return sort.getSortOrder() == com.torvevia.lov.SortOrder.Descending ? -c : c;
                }
            }
            return 0;
        });
        com.torvevia.prompting.objectmodel.common.IPromptValue.IPromptValueList path = description.getPath();
        String at = path == null || path.isEmpty() ? "" : promptText(path.get(path.size() - 1));
        List<Object[]> level = new ArrayList<Object[]>();
        for (Object[] row : rows)
        {
            String parent = hierarchy < 0 || tops.contains(row) ? "" : Formula.text(row[hierarchy]);
            if (at.equals(parent.equals(Formula.text(row[value])) ? "" : parent))
            {
                String[] texts = new String[fields.size()];
                for (int f = 0; f < fields.size(); f++)
                {
                    texts[f] = f < columns ? (row[f] == null ? null : Formula.text(row[f]))
                        : String.valueOf("CanSelect".equals(((IField)fields.get(f)).getDescription()) ? !tops.contains(row) : parents.contains(Formula.text(row[value])));
                }
                level.add(texts);
            }
        }
        return rowset(fields, level);
    }

    /** A path value of a hierarchical list as the list's rows give it: its text. */
    private static String promptText(com.torvevia.prompting.objectmodel.common.IPromptValue value)
    {
        return value instanceof com.torvevia.prompting.objectmodel.common.IPromptValue.IString ? ((com.torvevia.prompting.objectmodel.common.IPromptValue.IString)value).getStringValue()
            : value instanceof com.torvevia.prompting.objectmodel.common.IPromptValue.INumber
                ? Formula.text(Double.valueOf(((com.torvevia.prompting.objectmodel.common.IPromptValue.INumber)value).getNumberValue())) : String.valueOf(value);
    }

    static Rowset rowset(Fields fields, List<Object[]> rows)
    {
        Rowset rowset = new Rowset();
        rowset.setIsRecordKeyConsecutive(true);
        RowsetMetaData metaData = new RowsetMetaData();
        metaData.setDataFields(fields);
        rowset.setMetaData(metaData);
        RecordBatch batch = new RecordBatch();
        batch.setFirstRecordKey(0);
        ICursor cursor = batch.createCursor(CursorType.readAndWrite, 0);
        for (Object[] row : rows)
        {
            cursor.addNew();
            Record record = batch.getRecord(batch.getRecordCount() - 1);
            for (Object value : row)
            {
                record.add(value instanceof java.math.BigDecimal ? Double.valueOf(((java.math.BigDecimal)value).doubleValue()) : value);
            }
        }
        if (!rows.isEmpty())
        {
            rowset.getRecordBatches().add(batch);
        }
        rowset.setTotalRecordCount(rows.size());
        return rowset;
    }

    // Data sources

    /**
     * Rows pushed in: a result set (in process) or a data set (its tables and rowsets, over TCP).
     * Adding (200) makes each a table of the report, or fills the table of that alias; setting a
     * data source (272) fills the table of the old alias (the first table when none is named) and
     * gives it the new name. The answer is the report's database.
     */
    private PropertyBag addDataSource(int requestID, Object input) throws ReportSDKException
    {
        Object source = input instanceof IDataSet ? input : ReportAgent.bag(input).get("DataSourceObj");
        PropertyBag request = input instanceof IDataSet ? new PropertyBag() : ReportAgent.bag(input);
        List<String> names = new ArrayList<String>();
        List<EngineReport.TableData> tables = new ArrayList<EngineReport.TableData>();
        try
        {
            if (source instanceof CrystalResultSet)
            {
                String alias = request.getStringValue(requestID == 272 ? "NewTableAlias" : "TableAlias");
                names.add(alias == null || alias.length() == 0 ? "Reports" : alias);
                tables.add(read((CrystalResultSet)source));
            }
            else if (source instanceof IDataSet)
            {
                IDataSet dataSet = (IDataSet)source;
                for (int t = 0; t < dataSet.getTables().size(); t++)
                {
                    names.add(dataSet.getTables().getTable(t).getAlias());
                    tables.add(read(dataSet.getTables().getTable(t), dataSet.getRowsets().get(t)));
                }
            }
            else
            {
                throw ReportAgent.failure("The engine stand-in takes result sets and data sets as data sources.");
            }
        }
        catch (SQLException e)
        {
            throw new ReportSDKException("CRSDK00000202", e.getErrorCode(), e.getMessage());
        }
        Database database = (Database)m_Report.getDocument().getDatabase();
        for (int t = 0; t < names.size(); t++)
        {
            ITable table = null;
            String alias = requestID == 272 ? request.getStringValue("OldTableAlias") : names.get(t);
            for (Object o : database.getTables())
            {
                if (((ITable)o).getAlias().equalsIgnoreCase(alias) || (requestID == 272 && alias.length() == 0 && table == null))
                {
                    table = (ITable)o;
                }
            }
            if (table == null && requestID == 272)
            {
                throw ReportAgent.failure("The report has no table " + alias + ".");
            }
            if (table == null)
            {
                table = new Table();
                table.setName(names.get(t));
                table.setAlias(names.get(t));
                addFields(table, tables.get(t));
                database.getTables().add(table);
            }
            else if (requestID == 272 && names.get(t).length() > 0)
            {
                table.setName(names.get(t));
            }
            m_Report.setPushedData(table.getAlias(), tables.get(t));
        }
        PropertyBag result = new PropertyBag();
        result.put("Database", (Database)database.clone(true));
        return result;
    }

    /** A data set's table's rows: its rowset's records. */
    private static EngineReport.TableData read(ITable table, IRowset rowset)
    {
        String[] names = new String[table.getDataFields().size()];
        int[] types = new int[names.length];
        for (int i = 0; i < names.length; i++)
        {
            IField field = table.getDataFields().get(i);
            names[i] = field.getName();
            types[i] = field.getType() == FieldValueType.numberField || field.getType() == FieldValueType.currencyField ? Types.DOUBLE
                : field.getType() == FieldValueType.dateField ? Types.DATE : field.getType() == FieldValueType.dateTimeField ? Types.TIMESTAMP
                : field.getType() == FieldValueType.booleanField ? Types.BOOLEAN : Types.VARCHAR;
        }
        List<Object[]> rows = new ArrayList<Object[]>();
        for (int b = 0; b < rowset.getRecordBatches().size(); b++)
        {
            RecordBatch batch = (RecordBatch)rowset.getRecordBatches().getRecordBatch(b);
            for (int r = 0; r < batch.getRecordCount(); r++)
            {
                Object[] row = new Object[names.length];
                for (int i = 0; i < names.length; i++)
                {
                    row[i] = batch.getRecord(r).getValue(i);
                }
                rows.add(row);
            }
        }
        return new EngineReport.TableData(names, types, rows);
    }

    /** The table's fields: one per column of its data. */
    static void addFields(ITable table, EngineReport.TableData data)
    {
        for (int i = 0; i < data.names.length; i++)
        {
            DBField field = new DBField();
            field.setName(data.names[i]);
            field.setHeadingText(data.names[i]);
            field.setTableAlias(table.getAlias());
            field.setUniqueID(data.names[i]);
            field.setType(JDBC.type(data.sqlTypes[i]));
            field.setLength(field.getType() == FieldValueType.stringField ? 4 * 255 : 8);
            table.getDataFields().add(field);
        }
    }

    static EngineReport.TableData read(CrystalResultSet resultSet) throws SQLException
    {
        CrystalResultSetMetaData metaData = resultSet.getMetaData();
        int n = metaData.getColumnCount();
        String[] names = new String[n];
        int[] types = new int[n];
        for (int i = 0; i < n; i++)
        {
            names[i] = metaData.getColumnName(i + 1);
            types[i] = metaData.getColumnType(i + 1);
        }
        List<Object[]> rows = new ArrayList<Object[]>();
        while (resultSet.next())
        {
            Object[] row = new Object[n];
            for (int i = 0; i < n; i++)
            {
                Object value = resultSet.getObject(i + 1);
                row[i] = resultSet.wasNull() ? null : value;
            }
            rows.add(row);
        }
        return new EngineReport.TableData(names, types, rows);
    }

    // Formulas

    /** A formula field checked: the field with the type its formula gives. */
    private IFormulaField checkFormulaField(CheckFormulaRequest request) throws ReportSDKException
    {
        Object value;
        try
        {
            value = new Probe(m_Report).check(request.getFormula());
        }
        catch (Formula.FormulaException e)
        {
            throw new ReportSDKException("CRSDK00000271", FORMULA_ERROR, e.getMessage());
        }
        FormulaField field = new FormulaField();
        field.setText(request.getFormula());
        field.setType(fieldType(value));
        field.setLength(field.getType() == FieldValueType.stringField ? 4 * 255 : 8);
        return field;
    }

    /** A formula checked: its errors, or its value type. */
    private FormulaResult checkFormula(IFormula formula)
    {
        FormulaResult result = new FormulaResult();
        FormulaErrors errors = result.getFormulaErrors();
        try
        {
            Object value = new Probe(m_Report).check(formula.getText());
            result.setFormulaValueType(FormulaValueType.from_int(fieldType(value).value()));
        }
        catch (Formula.FormulaException e)
        {
            FormulaError error = new FormulaError();
            error.setErrorMessage(e.getMessage());
            error.setStartLocation(e.start);
            error.setEndLocation(e.end);
            errors.add(error);
            result.setFormulaValueType(FormulaValueType.unknown);
        }
        return result;
    }

    static FieldValueType fieldType(Object value)
    {
        if (value instanceof Number) return FieldValueType.numberField;
        if (value instanceof Boolean) return FieldValueType.booleanField;
        if (value instanceof java.sql.Timestamp) return FieldValueType.dateTimeField;
        if (value instanceof Date) return FieldValueType.dateField;
        return FieldValueType.stringField;
    }

    /**
     * The functions (those the filter names, when it names one) or the operators (keywords) the
     * formula language offers; a syntax other than the stand-in's one (Crystal) has none.
     */
    private static FormulaLanguageObjects formulaLanguage(FormulaLanguageRequest request)
    {
        FormulaLanguageObjects objects = new FormulaLanguageObjects();
        com.dranetor.sdk.occa.report.formulaservice.IFormulaLanguageFunctionFilter filter = request.getFunctionFilter();
        String wanted = filter == null ? null : filter.getName();
        for (Object syntax : filter == null ? new Object[] {request.getSyntax()} : new Object[] {filter.getSyntax(), filter.getVisibleSyntax()})
        {
            if (syntax != null && syntax != com.dranetor.sdk.occa.report.data.FormulaSyntax.crystal)
            {
                return objects;
            }
        }
        if (request.getFormulaLanguageObjectType() == FormulaLanguageRequestType.functions)
        {
            for (String function : Formula.FUNCTIONS)
            {
                if (wanted == null || wanted.length() == 0 || wanted.equalsIgnoreCase(function))
                {
                    FormulaLanguageFunctionObject object = new FormulaLanguageFunctionObject();
                    object.setName(function);
                    objects.add(object);
                }
            }
        }
        else
        {
            for (String name : Formula.OPERATORS)
            {
                FormulaLanguageObject operator = new FormulaLanguageObject();
                operator.setName(name);
                objects.add(operator);
            }
        }
        return objects;
    }

    /** A new custom function's name: a letter, then letters, digits or _, that no function or operator has. */
    private void checkCustomFunctionName(String name) throws ReportSDKException
    {
        if (name == null || !name.matches("\\p{L}[\\p{L}\\p{Nd}_]*"))
        {
            throw new ReportSDKException("CRSDK00000135", -2147213276, "A custom function's name is a letter, then letters, digits or _: " + name);
        }
        List<String> taken = new ArrayList<String>(java.util.Arrays.asList(Formula.FUNCTIONS));
        taken.addAll(java.util.Arrays.asList(String.join(" ", Formula.OPERATORS).split(" ")));
        for (Object f : m_Report.getDocument().getDataDefinition().getCustomFunctions())
        {
            taken.add(((com.dranetor.sdk.occa.report.data.ICustomFunction)f).getName());
        }
        for (String other : taken)
        {
            if (other.equalsIgnoreCase(name))
            {
                throw new ReportSDKException("CRSDK00000141", -2147213276, "The name " + name + " is taken by a function or operator.");
            }
        }
    }

    /**
     * A formula's fields as the report declares them, each with a value of its type, so that a
     * formula checks without reading data: unknown fields are errors, the value's type is the
     * formula's.
     */
    static final class Probe implements Formula.Context
    {
        private final EngineReport m_Report;
        private final List<String> m_Evaluating = new ArrayList<String>();
        private final java.util.Map<String, Object> m_Arguments = new java.util.HashMap<String, Object>();

        Probe(EngineReport report)
        {
            m_Report = report;
        }

        /** A formula's value of its type; an error for its text or for any field it names that is not known. */
        Object check(String text) throws Formula.FormulaException
        {
            // a custom function: Function (numberVar x, stringVar y) body; its arguments are known in the body
            java.util.regex.Matcher function = java.util.regex.Pattern.compile("(?is)\\s*function\\s*\\(([^)]*)\\)(.*)").matcher(text == null ? "" : text);
            if (function.matches())
            {
                for (String argument : function.group(1).split(","))
                {
                    String[] words = argument.trim().split("\\s+");
                    if (words[0].length() > 0)
                    {
                        String type = words.length > 1 ? words[0].toLowerCase() : "";
                        m_Arguments.put(words[words.length - 1].toLowerCase(), type.startsWith("string") ? (Object)""
                            : type.startsWith("boolean") ? Boolean.FALSE : type.startsWith("date") ? new Date() : Double.valueOf(0));
                    }
                }
                text = function.group(2);
            }
            Formula formula = Formula.parse(text);
            Object value = formula.evaluate(this);
            for (String name : formula.fields())
            {
                try
                {
                    field(name);
                }
                catch (Formula.FormulaException e)
                {
                    int start = Math.max(0, text.indexOf(name) - 1);
                    throw new Formula.FormulaException(e.getMessage(), start, start + name.length() + 2);
                }
            }
            return value;
        }

        public Object field(String name) throws Formula.FormulaException
        {
            IDataDefinition definition = m_Report.getDocument().getDataDefinition();
            if (name.startsWith("@"))
            {
                for (Object f : definition.getFormulaFields())
                {
                    IFormulaField field = (IFormulaField)f;
                    if (field.getName().equalsIgnoreCase(name.substring(1)) && !m_Evaluating.contains(name))
                    {
                        m_Evaluating.add(name);
                        try
                        {
                            return Formula.parse(field.getText()).evaluate(this);
                        }
                        finally
                        {
                            m_Evaluating.remove(name);
                        }
                    }
                }
            }
            else if (name.startsWith("?"))
            {
                for (Object p : definition.getParameterFields())
                {
                    IParameterField field = (IParameterField)p;
                    if (field.getName().equalsIgnoreCase(name.substring(1)))
                    {
                        return sample(field.getType());
                    }
                }
            }
            else if (name.startsWith("GroupName "))
            {
                return "";
            }
            else if (name.indexOf('.') > 0)
            {
                for (Object t : m_Report.getDocument().getDatabase().getTables())
                {
                    ITable table = (ITable)t;
                    for (Object f : table.getDataFields())
                    {
                        IField field = (IField)f;
                        if ((table.getAlias() + "." + field.getName()).equalsIgnoreCase(name))
                        {
                            return sample(field.getType());
                        }
                    }
                }
            }
            else
            {
                String key = name.toLowerCase();
                if (m_Arguments.containsKey(key)) return m_Arguments.get(key);
                if (key.equals("pagenumber") || key.equals("totalpagecount") || key.equals("recordnumber")) return Double.valueOf(1);
                if (key.equals("printdate") || key.equals("datadate")) return new Date();
                if (key.equals("reporttitle") || key.equals("pagenofm")) return "";
            }
            throw new Formula.FormulaException("This field name is not known: " + name, 0, 0);
        }

        public List<Object> values(String field, String groupField) throws Formula.FormulaException
        {
            List<Object> values = new ArrayList<Object>();
            values.add(field(field));
            if (groupField != null)
            {
                field(groupField);
            }
            return values;
        }

        private static Object sample(FieldValueType type)
        {
            switch (type.value())
            {
            case FieldValueType._booleanField:
                return Boolean.FALSE;
            case FieldValueType._dateField:
            case FieldValueType._timeField:
                return new Date();
            case FieldValueType._dateTimeField:
                return new java.sql.Timestamp(0);
            case FieldValueType._stringField:
            case FieldValueType._transientMemoField:
            case FieldValueType._persistentMemoField:
                return "";
            default:
                return Double.valueOf(0);
            }
        }
    }
}
