/*
 * Stand-in for the report engine (not in this code base, not rebuilt; see README, "Stand-ins"):
 * the report's records, read from its pushed rows or from the tables at its JDBC URLs, selected,
 * sorted and grouped as its data definition says.
 */
package com.torvevia.sdk.erom.jrc;

import com.dranetor.reports.common.data.JdbcCrystalResultSet;
import com.dranetor.sdk.occa.report.data.DataDefinition;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.ICommandTable;
import com.dranetor.sdk.occa.report.data.IFilter;
import com.dranetor.sdk.occa.report.data.IFormulaField;
import com.dranetor.sdk.occa.report.data.IGroup;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.data.IParameterFieldDiscreteValue;
import com.dranetor.sdk.occa.report.data.ISort;
import com.dranetor.sdk.occa.report.data.ITable;
import com.dranetor.sdk.occa.report.data.ITableLink;
import com.dranetor.sdk.occa.report.data.SortDirection;
import com.dranetor.sdk.occa.report.document.ReportDocument;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKServerError;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The records of a report: one map per row, keyed by "alias.field" in lower case, joined over the
 * table links, kept when the record selection formula holds, sorted on the groups and the record
 * sorts, and cut into the group tree; groups the group selection formula rejects are dropped.
 */
final class ReportData
{
    /** The code of a parameter value that is missing (the SDK's parameter field error). */
    static final int MISSING_VALUE = -2147217394;

    final EngineReport report;
    final ReportDocument document;
    final List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();
    /** The groups' condition fields (in formula form, without braces), outermost first. */
    final List<String> groupFields = new ArrayList<String>();
    /** The top groups; the root's children. */
    final Group root = new Group(null, 0, null, null);
    private final Fields<IParameterField> m_Parameters;
    private final Map<String, Formula> m_Formulas = new HashMap<String, Formula>();

    /** One group of records: a range of the sorted records with one value of its field. */
    static final class Group
    {
        final Group parent;
        final int level;
        final String field;
        final Object value;
        int first;
        int end;
        final List<Group> children = new ArrayList<Group>();

        Group(Group parent, int level, String field, Object value)
        {
            this.parent = parent;
            this.level = level;
            this.field = field;
            this.value = value;
        }

        String name()
        {
            return Formula.text(value);
        }

        /** The group's path: its index in each level's list of groups. */
        int[] path()
        {
            int[] path = new int[level];
            for (Group g = this; g.parent != null; g = g.parent)
            {
                path[g.level - 1] = g.parent.children.indexOf(g);
            }
            return path;
        }

        Group find(int[] path)
        {
            Group g = this;
            for (int i = 0; path != null && i < path.length; i++)
            {
                if (path[i] < 0 || path[i] >= g.children.size())
                {
                    return null;
                }
                g = g.children.get(path[i]);
            }
            return g;
        }
    }

    /**
     * Reads the report's records. Parameter fields given with a request carry the values to use;
     * otherwise the report's current values count.
     */
    ReportData(EngineReport report, Fields<IParameterField> parameters) throws ReportSDKException
    {
        this(report, parameters, true);
    }

    /** The report's records; without select, all rows of its tables, unsorted and ungrouped. */
    ReportData(EngineReport report, Fields<IParameterField> parameters, boolean select) throws ReportSDKException
    {
        this.report = report;
        this.document = report.getDocument();
        DataDefinition definition = (DataDefinition)document.getDataDefinition();
        m_Parameters = parameters != null && parameters.size() > 0 ? parameters : definition.getParameterFields();
        List<Map<String, Object>> rows = readRows();
        if (!select)
        {
            records.addAll(rows);
            root.end = records.size();
            return;
        }
        Formula selection = formula(filterText(definition.getRecordFilter()));
        for (Map<String, Object> row : rows)
        {
            if (selection.isEmpty() || Boolean.TRUE.equals(evaluate(selection, row)))
            {
                records.add(row);
            }
        }
        for (Object group : definition.getGroups())
        {
            groupFields.add(unbrace(((IGroup)group).getConditionField().getFormulaForm()));
        }
        sort(definition);
        buildGroups();
        Formula groupSelection = formula(filterText(definition.getGroupFilter()));
        if (!groupSelection.isEmpty() && !groupFields.isEmpty())
        {
            List<Map<String, Object>> kept = new ArrayList<Map<String, Object>>();
            for (Group group : leaves(root, new ArrayList<Group>()))
            {
                if (Boolean.TRUE.equals(new Context(this, group.first, null).value(groupSelection)))
                {
                    kept.addAll(records.subList(group.first, group.end));
                }
            }
            records.clear();
            records.addAll(kept);
            root.children.clear();
            buildGroups();
        }
    }

    private static String filterText(IFilter filter)
    {
        return filter == null ? null : filter.getText();
    }

    static String unbrace(String formulaForm)
    {
        return formulaForm.startsWith("{") && formulaForm.endsWith("}") ? formulaForm.substring(1, formulaForm.length() - 1) : formulaForm;
    }

    Formula formula(String text) throws ReportSDKException
    {
        String key = text == null ? "" : text;
        Formula formula = m_Formulas.get(key);
        if (formula == null)
        {
            try
            {
                formula = Formula.parse(text);
            }
            catch (Formula.FormulaException e)
            {
                throw ReportAgent.failure("The formula " + text + " has an error: " + e.getMessage());
            }
            m_Formulas.put(key, formula);
        }
        return formula;
    }

    private Object evaluate(Formula formula, Map<String, Object> row) throws ReportSDKException
    {
        records.add(row);
        try
        {
            return new Context(this, records.size() - 1, null).value(formula);
        }
        finally
        {
            records.remove(records.size() - 1);
        }
    }

    // Reading

    /** The rows of all tables, joined on the table links (a table with no link is crossed). */
    private List<Map<String, Object>> readRows() throws ReportSDKException
    {
        List<Map<String, Object>> joined = null;
        List<String> joinedAliases = new ArrayList<String>();
        for (Object t : document.getDatabase().getTables())
        {
            ITable table = (ITable)t;
            List<Map<String, Object>> rows = readTable(table);
            String alias = table.getAlias().toLowerCase();
            if (joined == null)
            {
                joined = rows;
            }
            else
            {
                List<String[]> on = new ArrayList<String[]>();
                for (Object l : document.getDatabase().getTableLinks())
                {
                    ITableLink link = (ITableLink)l;
                    String source = link.getSourceTableAlias().toLowerCase();
                    String target = link.getTargetTableAlias().toLowerCase();
                    for (int i = 0; i < link.getSourceFieldNames().size(); i++)
                    {
                        String sourceField = fieldKey(source, link.getSourceFieldNames().getString(i));
                        String targetField = fieldKey(target, link.getTargetFieldNames().getString(i));
                        if (target.equals(alias) && joinedAliases.contains(source))
                            on.add(new String[] {sourceField, targetField});
                        else if (source.equals(alias) && joinedAliases.contains(target))
                            on.add(new String[] {targetField, sourceField});
                    }
                }
                List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> left : joined)
                {
                    for (Map<String, Object> right : rows)
                    {
                        boolean match = true;
                        for (String[] pair : on)
                        {
                            Object a = left.get(pair[0]);
                            Object b = right.get(pair[1]);
                            match &= a != null && b != null && Formula.compare(a, b) == 0;
                        }
                        if (match)
                        {
                            Map<String, Object> row = new HashMap<String, Object>(left);
                            row.putAll(right);
                            result.add(row);
                        }
                    }
                }
                joined = result;
            }
            joinedAliases.add(alias);
        }
        return joined == null ? new ArrayList<Map<String, Object>>() : joined;
    }

    /** A link's field name, "Alias.Field" or "Field", as the key of the field of that table. */
    private static String fieldKey(String alias, String name)
    {
        int dot = name.lastIndexOf('.');
        return alias + "." + (dot >= 0 ? name.substring(dot + 1) : name).toLowerCase();
    }

    private List<Map<String, Object>> readTable(ITable table) throws ReportSDKException
    {
        EngineReport.TableData data = report.getPushedData(table.getAlias());
        if (data == null)
        {
            data = query(table);
        }
        String alias = table.getAlias().toLowerCase();
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Object[] values : data.rows)
        {
            Map<String, Object> row = new HashMap<String, Object>();
            for (int i = 0; i < data.names.length; i++)
            {
                row.put(alias + "." + data.names[i].toLowerCase(), values[i]);
            }
            rows.add(row);
        }
        return rows;
    }

    /** The rows of a table at the JDBC URL of its connection: all of its rows, or its command's. */
    static EngineReport.TableData query(ITable table) throws ReportSDKException
    {
        String sql;
        if (table instanceof ICommandTable)
        {
            sql = ((ICommandTable)table).getCommandText();
        }
        else
        {
            String name = table.getName();
            if (!name.matches("[A-Za-z0-9_.$]+"))
            {
                name = "\"" + name.replace("\"", "\"\"") + "\"";
            }
            sql = "SELECT * FROM " + name;
        }
        try (Connection connection = JDBC.connect(table.getConnectionInfo()); Statement statement = connection.createStatement();
             ResultSet resultSet = statement.executeQuery(sql))
        {
            return Viewing.read(new JdbcCrystalResultSet(resultSet));
        }
        catch (SQLException e)
        {
            // a logon the database refuses (SQLState 08004, or class 28) is the logon failure the SDK prompts for
            boolean logon = e.getSQLState() != null && (e.getSQLState().equals("08004") || e.getSQLState().startsWith("28"));
            throw new ReportSDKException("CRSDK00000202", logon ? ReportSDKServerError._dbLogonFailed : -2147213290,
                "The table " + table.getName() + " can't be read: " + e.getMessage());
        }
    }

    // Sorting and grouping

    private void sort(DataDefinition definition) throws ReportSDKException
    {
        final List<String> keys = new ArrayList<String>();
        final List<Boolean> descending = new ArrayList<Boolean>();
        for (Object g : definition.getGroups())
        {
            IGroup group = (IGroup)g;
            keys.add(unbrace(group.getConditionField().getFormulaForm()));
            ISort sort = group.getSort();
            descending.add(Boolean.valueOf(sort != null && sort.getDirection() == SortDirection.descendingOrder));
        }
        for (Object s : definition.getRecordSorts())
        {
            ISort sort = (ISort)s;
            keys.add(unbrace(sort.getSortField().getFormulaForm()));
            descending.add(Boolean.valueOf(sort.getDirection() == SortDirection.descendingOrder));
        }
        if (keys.isEmpty())
        {
            return;
        }
        final List<Object[]> sortValues = new ArrayList<Object[]>();
        for (int r = 0; r < records.size(); r++)
        {
            Object[] values = new Object[keys.size() + 1];
            for (int k = 0; k < keys.size(); k++)
            {
                values[k] = value(r, keys.get(k));
            }
            values[keys.size()] = records.get(r);
            sortValues.add(values);
        }
        Collections.sort(sortValues, (a, b) -> {
            for (int k = 0; k < keys.size(); k++)
            {
                int c = a[k] == null ? (b[k] == null ? 0 : -1) : b[k] == null ? 1 : Formula.compare(a[k], b[k]);
                if (c != 0)
                {
                    return descending.get(k).booleanValue() ? -c : c;
                }
            }
            return 0;
        });
        records.clear();
        for (Object[] values : sortValues)
        {
            @SuppressWarnings("unchecked")
            Map<String, Object> record = (Map<String, Object>)values[keys.size()];
            records.add(record);
        }
    }

    private Object value(int record, String field) throws ReportSDKException
    {
        try
        {
            return new Context(this, record, null).field(field);
        }
        catch (Formula.MissingValueException e)
        {
            throw new ReportSDKException("CRSDK00000626", MISSING_VALUE, e.getMessage());
        }
        catch (Formula.FormulaException e)
        {
            throw ReportAgent.failure(e.getMessage());
        }
    }

    private void buildGroups() throws ReportSDKException
    {
        root.first = 0;
        root.end = records.size();
        split(root);
    }

    private void split(Group parent) throws ReportSDKException
    {
        if (parent.level >= groupFields.size())
        {
            return;
        }
        String field = groupFields.get(parent.level);
        Group current = null;
        for (int r = parent.first; r < parent.end; r++)
        {
            Object value = value(r, field);
            if (current == null || Formula.compare(value == null ? "" : value, current.value == null ? "" : current.value) != 0)
            {
                current = new Group(parent, parent.level + 1, field, value);
                current.first = r;
                parent.children.add(current);
            }
            current.end = r + 1;
        }
        for (Group child : parent.children)
        {
            split(child);
        }
    }

    static List<Group> leaves(Group group, List<Group> leaves)
    {
        if (group.children.isEmpty())
        {
            leaves.add(group);
        }
        for (Group child : group.children)
        {
            leaves(child, leaves);
        }
        return leaves;
    }

    /** The innermost group that holds the record, or the root. */
    Group groupOf(int record)
    {
        Group group = root;
        boolean found = true;
        while (found)
        {
            found = false;
            for (Group child : group.children)
            {
                if (child.first <= record && record < child.end)
                {
                    group = child;
                    found = true;
                    break;
                }
            }
        }
        return group;
    }

    IFormulaField formulaField(String name)
    {
        for (Object f : document.getDataDefinition().getFormulaFields())
        {
            IFormulaField field = (IFormulaField)f;
            if (field.getName().equalsIgnoreCase(name))
            {
                return field;
            }
        }
        return null;
    }

    /** A parameter's value: its one current value, or the list of them. */
    Object parameter(String name) throws Formula.FormulaException
    {
        for (Object p : m_Parameters)
        {
            IParameterField field = (IParameterField)p;
            if (field.getName().equalsIgnoreCase(name))
            {
                if (field.getCurrentValues() == null || field.getCurrentValues().size() == 0)
                {
                    field = reportParameter(name);
                }
                if (field == null || field.getCurrentValues() == null || field.getCurrentValues().size() == 0)
                {
                    throw new Formula.MissingValueException(name);
                }
                List<Object> values = new ArrayList<Object>();
                for (Object v : field.getCurrentValues())
                {
                    values.add(v instanceof IParameterFieldDiscreteValue ? ((IParameterFieldDiscreteValue)v).getValue() : v);
                }
                return values.size() == 1 ? values.get(0) : values;
            }
        }
        throw new Formula.FormulaException("This parameter name is not known: " + name, 0, 0);
    }

    private IParameterField reportParameter(String name)
    {
        for (Object p : document.getDataDefinition().getParameterFields())
        {
            if (((IParameterField)p).getName().equalsIgnoreCase(name))
            {
                return (IParameterField)p;
            }
        }
        return null;
    }

    /** The report's fields whose values a record has: its tables' fields. */
    boolean isTableField(String name)
    {
        return name.indexOf('.') > 0 && !name.startsWith("@") && !name.startsWith("?");
    }

    /**
     * A formula's view of one record: its fields, the report's formulas and parameters, the page
     * it is printed on, and the groups it is in for summaries.
     */
    static final class Context implements Formula.Context
    {
        private final ReportData m_Data;
        private final int m_Record;
        private final Map<String, Object> m_Page;
        private final List<String> m_Evaluating = new ArrayList<String>();

        Context(ReportData data, int record, Map<String, Object> page)
        {
            m_Data = data;
            m_Record = record;
            m_Page = page;
        }

        Object value(Formula formula) throws ReportSDKException
        {
            try
            {
                return formula.evaluate(this);
            }
            catch (Formula.MissingValueException e)
            {
                throw new ReportSDKException("CRSDK00000626", MISSING_VALUE, e.getMessage());
            }
            catch (Formula.FormulaException e)
            {
                throw ReportAgent.failure(e.getMessage());
            }
        }

        public Object field(String name) throws Formula.FormulaException
        {
            if (name.startsWith("@"))
            {
                IFormulaField field = m_Data.formulaField(name.substring(1));
                if (field == null || m_Evaluating.contains(name))
                {
                    throw new Formula.FormulaException("This formula name is not known: " + name, 0, 0);
                }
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
            if (name.startsWith("?"))
            {
                return m_Data.parameter(name.substring(1));
            }
            if (name.startsWith("GroupName "))
            {
                String field = unbrace(name.substring("GroupName ".length()).trim());
                for (Group g = m_Data.groupOf(m_Record); g != null && g.parent != null; g = g.parent)
                {
                    if (g.field.equalsIgnoreCase(field)) return g.name();
                }
                return "";
            }
            String key = name.toLowerCase();
            if (m_Record >= 0 && m_Record < m_Data.records.size() && m_Data.records.get(m_Record).containsKey(key))
            {
                return m_Data.records.get(m_Record).get(key);
            }
            if (m_Page != null && m_Page.containsKey(key))
            {
                return m_Page.get(key);
            }
            if (key.equals("recordnumber"))
            {
                return Double.valueOf(m_Record + 1);
            }
            if (key.equals("printdate") || key.equals("datadate"))
            {
                return new java.util.Date();
            }
            if (key.equals("reporttitle"))
            {
                return m_Data.document.getSummaryInfo().getTitle();
            }
            if (m_Data.isTableField(name) || m_Record < m_Data.records.size())
            {
                throw new Formula.FormulaException("This field name is not known: " + name, 0, 0);
            }
            return null;
        }

        public List<Object> values(String field, String groupField) throws Formula.FormulaException
        {
            int first = 0;
            int end = m_Data.records.size();
            if (groupField != null)
            {
                Group group = m_Data.groupOf(m_Record);
                while (group.parent != null && !group.field.equalsIgnoreCase(groupField))
                {
                    group = group.parent;
                }
                if (group.parent == null)
                {
                    throw new Formula.FormulaException("The report has no group on " + groupField, 0, 0);
                }
                first = group.first;
                end = group.end;
            }
            List<Object> values = new ArrayList<Object>();
            for (int r = first; r < end; r++)
            {
                values.add(new Context(m_Data, r, m_Page).field(field));
            }
            return values;
        }
    }
}
