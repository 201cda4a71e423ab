/*
 * Holds a report's data document: a name, remote ID, UID property bag, integer options value,
 * timestamp, database and data definition. It supports copying, content comparison, and XML
 * reading and writing. A shallow copy shares the database and data definition. A deep copy clones
 * the database first, then rebuilds the data definition piece by piece, using the inner
 * SearchContext to point every field and group reference at the matching object in the new copy
 * rather than at the source. Reading uses SAX-style callbacks: createMember builds the nested UID,
 * Database and DataDefinition objects, readElement fills the scalar values, and saveContents
 * writes the same element names back.
 */
package com.dranetor.sdk.occa.report.document;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.data.Alert;
import com.dranetor.sdk.occa.report.data.Alerts;
import com.dranetor.sdk.occa.report.data.CustomFunctions;
import com.dranetor.sdk.occa.report.data.DataDefinition;
import com.dranetor.sdk.occa.report.data.Database;
import com.dranetor.sdk.occa.report.data.FieldDisplayNameType;
import com.dranetor.sdk.occa.report.data.FieldKind;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.FilterItems;
import com.dranetor.sdk.occa.report.data.Filters;
import com.dranetor.sdk.occa.report.data.Groups;
import com.dranetor.sdk.occa.report.data.IDBField;
import com.dranetor.sdk.occa.report.data.IDataDefinition;
import com.dranetor.sdk.occa.report.data.IDatabase;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IFieldRangeFilterItem;
import com.dranetor.sdk.occa.report.data.IFilter;
import com.dranetor.sdk.occa.report.data.IFilterItem;
import com.dranetor.sdk.occa.report.data.IGroup;
import com.dranetor.sdk.occa.report.data.IGroupOptions;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.data.ISort;
import com.dranetor.sdk.occa.report.data.ISummaryField;
import com.dranetor.sdk.occa.report.data.ITable;
import com.dranetor.sdk.occa.report.data.RunningTotalField;
import com.dranetor.sdk.occa.report.data.Sorts;
import com.dranetor.sdk.occa.report.data.SpecifiedGroupOptions;
import com.dranetor.sdk.occa.report.data.Tables;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/** 
 *	@exclude 
 */
public class DataDocument implements IXMLSerializable, IDataDocument, IClone
{
    // Data Members
    private IDatabase m_Database = null;
    /**
     * The strings and the options value are handed to the destination unchanged by copyTo in both
     * modes; only the UID, database, data definition and timestamp are cloned when deepCopy is
     * true.
     */
    private String m_RemoteID = null;
    private String m_Name = null;
    /**
     * Null until it is set, read from XML, or first requested through getUID, which then creates
     * an empty PropertyBag.
     */
    private PropertyBag m_UID = null;
    /**
     * Read from the Options element through XMLConverter.getInt and written back with
     * writeIntElement; zero until set.
     */
    private int m_Options = 0;
    /**
     * Created on demand by getDataDefinition; in a deep copy it is rebuilt by
     * deepCopyDataDefinition rather than cloned whole.
     */
    private IDataDefinition m_DataDefinition = null;
    /**
     * Unlike the other object members it has no default, so getTimestamp may return null; a deep
     * copy clones the Date, so changing the source's Date does not change the copy.
     */
    private java.util.Date m_Timestamp = null;

    /**
     * Holds the target collections used to resolve fields and groups while deep copying a data definition.
     */
    private class SearchContext
    {
        /**
         * The tables that database fields are resolved against, looked up by the source field's
         * table alias; copyTo supplies the tables of the destination's database.
         */
        private Tables m_DatabaseTables = null;
        /**
         * The remaining collections are the target's own lists, so each must be filled before
         * anything that refers into it is copied; a lookup by a name not yet present returns null.
         */
        private Fields m_ResultFields = null;
        private Fields m_FormulaFields = null;
        private Fields m_ParameterFields = null;
        private Fields m_RunningTotalFields = null;
        private Groups m_Groups = null;

        /**
         * Stores references only; the collections keep filling after construction, so each lookup
         * sees whatever has been copied so far.
         */
        SearchContext(
            Tables databaseTables,
            Fields resultFields,
            Fields formulaFields,
            Fields parameterFields,
            Fields runningTotalFields,
            Groups groups)
        {
            m_DatabaseTables = databaseTables;
            m_ResultFields = resultFields;
            m_FormulaFields = formulaFields;
            m_ParameterFields = parameterFields;
            m_RunningTotalFields = runningTotalFields;
            m_Groups = groups;
        }

        /* start with source field, actually find or create the field in the target */
        IField findField(IField srcField)
        {
            // A null reference, such as a parameter with no browse field, maps to null so callers
            // can pass the result straight to a setter.
            if (srcField == null)
            {
                return null;
            }

            FieldKind srcFieldKind = srcField.getKind();
            IField targetField = null;

            // Dispatches on the kind code. Each named kind is looked up by formula name in its
            // matching target collection; any other kind gets a fresh deep clone.
            switch (srcFieldKind.value())
            {
                case FieldKind._DBField:
                    {
                        IDBField srcDBField = (IDBField)srcField;
                        String srcTableAlias = srcDBField.getTableAlias();

                        // First finds the source field's table by alias, then searches that
                        // table's data fields by formula name. For example, a field whose table
                        // alias is Orders resolves to the field of the same formula form in the
                        // Orders table.
                        int nTableIndex =
                            m_DatabaseTables.findByAlias(srcTableAlias);
                        ITable table = m_DatabaseTables.getTable(nTableIndex);

                        Fields tableFields = table.getDataFields();

                        String srcFieldName = srcDBField.getFormulaForm();

                        targetField =
                            findField(
                                srcFieldName,
                                tableFields,
                                FieldDisplayNameType.formulaName);
                        break;
                    }
                case FieldKind._formulaField:
                    {
                        String srcFieldName = srcField.getFormulaForm();

                        targetField =
                            findField(
                                srcFieldName,
                                m_FormulaFields,
                                FieldDisplayNameType.formulaName);
                        break;
                    }
                case FieldKind._parameterField:
                    {
                        String srcFieldName = srcField.getFormulaForm();

                        targetField =
                            findField(
                                srcFieldName,
                                m_ParameterFields,
                                FieldDisplayNameType.formulaName);
                        break;
                    }
                case FieldKind._summaryField:
                    {
                        String srcFieldName = srcField.getFormulaForm();
                        targetField =
                            findField(
                                srcFieldName,
                                m_ResultFields,
                                FieldDisplayNameType.formulaName);
                        // A summary not already among the target result fields is built here by
                        // copyOneResultField, which remaps its own fields and groups through this
                        // context. The new field is returned but not added to m_ResultFields, so a
                        // second lookup of the same summary builds another copy.
                        if (targetField == null)
                        {
                            // summary field not in result fields, but must be
                            // created
                            targetField = copyOneResultField(srcField, this);
                        }
                        break;
                    }
                case FieldKind._runningTotalField:
                    {
                        String srcFieldName = srcField.getFormulaForm();

                        targetField =
                            findField(
                                srcFieldName,
                                m_RunningTotalFields,
                                FieldDisplayNameType.formulaName);
                        break;
                    }
                // Kinds with no target collection get an independent deep clone of the source
                // field.
                default :
                    {
                        targetField = (IField) srcField.clone(true);
                        break;
                    }
            } // switch srcFieldKind
            return targetField;
        }

        IField findField(
            String fieldName,
            Fields fields,
            FieldDisplayNameType displayType)
        {
            // Matching uses the given display-name type and the JVM default locale; a negative
            // index from find means no match and gives null.
            int nFieldIndex = fields.find(fieldName, displayType, Locale.getDefault());
            if (nFieldIndex >= 0)
                return fields.getField(nFieldIndex);
            else
                return null;
        }

        IGroup findGroup(IGroup srcGroup)
        {
            // Whether a group matches is decided by Groups.findIndexOf within the target groups; a
            // negative index yields null, and callers then keep the reference the clone already
            // had.
            int nGroupIndex = m_Groups.findIndexOf(srcGroup);
            if (nGroupIndex >= 0)
            {
                return m_Groups.getGroup(nGroupIndex);
            }
            else
            {
                return null;
            }
        }
    } // private class SearchContext

    public DataDocument(IDataDocument src)
    {
        // Builds a deep copy of src by letting src write into this new, empty instance; a null src
        // throws NullPointerException here.
        src.copyTo(this, true);
    }

    /**
     * Creates a new DataDocument.
     * See Also:
     * DataDocument(IDataDocument src)
     */
    public DataDocument()
    {
    }

    /**
     * Returns an Object which is a clone of this instance.
     * 
     *@param  deepClone  true for deep clone.
     *@return  A clone of this instance.
     */
    public Object clone(boolean deepClone)
    {
        // The copy starts empty, so copyTo fully decides its state; deepClone chooses between
        // shared or cloned database, data definition, UID and timestamp.
        IDataDocument newDataDocument = new DataDocument();
        copyTo(newDataDocument, deepClone);
        return newDataDocument;
    }

    private void copyFilterItems(
        FilterItems srcFilterItems,
        FilterItems targetFilterItems,
        SearchContext searchContext)
    {
        // Each item is deep cloned and appended; items already in targetFilterItems are kept,
        // which is why copyFilters clears the cloned list first.
        int srcSize = srcFilterItems.size();
        targetFilterItems.ensureCapacity(srcSize);
        for (int i = 0; i < srcSize; i++)
        {
            IFilterItem srcFilterItem = srcFilterItems.getFilterItem(i);
            IFilterItem targetFilterItem = (IFilterItem) srcFilterItem.clone(true);
            // Only field range items hold a field. Their range field is replaced with the
            // target-side field found through the context, or with null when none is found.
            if (targetFilterItem instanceof IFieldRangeFilterItem)
            {
                IFieldRangeFilterItem srcFieldRangeFilterItem =
                    (IFieldRangeFilterItem) srcFilterItem;
                IFieldRangeFilterItem targetFieldRangeFilterItem =
                    (IFieldRangeFilterItem) targetFilterItem;
                IField srcRangeField = srcFieldRangeFilterItem.getRangeField();
                IField targetRangeField = searchContext.findField(srcRangeField);
                targetFieldRangeFilterItem.setRangeField(targetRangeField);
            }
            targetFilterItems.add(targetFilterItem);
        }
    }

    private void copyFilters(
        Filters srcFilters,
        Filters targetFilters,
        SearchContext searchContext)
    {
        int srcSize = srcFilters.size();
        targetFilters.ensureCapacity(srcSize);
        for (int i = 0; i < srcSize; i++)
        {
            IFilter srcFilter = srcFilters.getFilter(i);
            IFilter targetFilter = (IFilter) srcFilter.clone(true);

            FilterItems srcFilterItems = srcFilter.getFilterItems();
            FilterItems targetFilterItems = targetFilter.getFilterItems();
            // The cloned filter's own items are emptied and refilled from the source items, so
            // every range field points into the target; without the clear, each item would appear
            // twice.
            targetFilterItems.removeAllElements();
            copyFilterItems(srcFilterItems, targetFilterItems, searchContext);

            targetFilters.add(targetFilter);
        }
    }

    private void copyGroups(
        Groups srcGroups,
        Groups targetGroups,
        SearchContext searchContext)
    {
        int srcSize = srcGroups.size();
        targetGroups.ensureCapacity(srcSize);
        for (int i = 0; i < srcSize; i++)
        {
            IGroup srcGroup = srcGroups.getGroup(i);
            IGroup targetGroup = (IGroup) srcGroup.clone(true);

            // The condition field is pointed into the target. A group on a database column
            // therefore resolves to the field in the destination database's table.
            IField srcConditionField = srcGroup.getConditionField();
            IField targetConditionField = searchContext.findField(srcConditionField);
            targetGroup.setConditionField(targetConditionField);

            IGroupOptions srcGroupOptions = srcGroup.getOptions();
            IGroupOptions targetGroupOptions = targetGroup.getOptions();
            // Specified grouping carries its own filters. The check is made on the clone's
            // options, and the source options are cast to the same type, which relies on the clone
            // keeping that type. The cloned filters are dropped and rebuilt through copyFilters so
            // their range fields are remapped.
            if (targetGroupOptions instanceof SpecifiedGroupOptions)
            {
                SpecifiedGroupOptions srcSpecifiedGroupOptions =
                    (SpecifiedGroupOptions) srcGroupOptions;
                SpecifiedGroupOptions targetSpecifiedGroupOptions =
                    (SpecifiedGroupOptions) targetGroupOptions;
                Filters srcSpecifiedGroupingFilter =
                    srcSpecifiedGroupOptions.getSpecifiedValueFilters();
                Filters targetSpecifiedGroupingFilter =
                    targetSpecifiedGroupOptions.getSpecifiedValueFilters();
                targetSpecifiedGroupingFilter.removeAllElements();
                copyFilters(
                    srcSpecifiedGroupingFilter,
                    targetSpecifiedGroupingFilter,
                    searchContext);
            }
            // Hierarchical grouping refers to a parent ID field, which is remapped the same way;
            // the source's options decide whether this step runs, and the clone's hierarchical
            // options receive the new field.
            if (srcGroupOptions.getHierarchicalOptions() != null)
            {
                IField targetParentIDField =
                    searchContext.findField(
                        srcGroupOptions.getHierarchicalOptions().getParentIDField());
                targetGroupOptions
                    .getHierarchicalOptions()
                    .setParentIDField(targetParentIDField);
            }

            // Groups are added in source order; they must all be in place before running totals
            // and result fields are copied, since findGroup searches this list.
            targetGroups.add(targetGroup);
        }
    }

    private IField copyOneResultField(IField srcField, SearchContext searchContext)
    {
        // Summary fields are deep cloned, then their summarized field, group, secondary summarized
        // field and second group for percentage are remapped into the target. Each remap applies
        // only when a target match is found; otherwise the clone keeps what clone(true) gave it.
        // Every other kind goes through findField, so a formula field in the result list becomes
        // the already copied target formula field, not a new object.
        FieldKind fieldKind = srcField.getKind();
        if (fieldKind == FieldKind.summaryField)
        {
            IField targetField = (IField) srcField.clone(true);

            ISummaryField srcSummaryField = (ISummaryField) srcField;
            ISummaryField targetSummaryField = (ISummaryField) targetField;

            IField srcSummarizedField = srcSummaryField.getSummarizedField();
            IGroup srcGroup = srcSummaryField.getGroup();

            // The summarized field may itself be a formula or running total field, which is why
            // those collections are filled before result fields are copied.
            IField targetSummarizedField = searchContext.findField(srcSummarizedField);
            if (targetSummarizedField != null)
            {
                targetSummaryField.setSummarizedField(targetSummarizedField);
            }

            if (srcGroup != null)
            {
                IGroup targetGroup = searchContext.findGroup(srcGroup);
                if (targetGroup != null)
                {
                    targetSummaryField.setGroup(targetGroup);
                }
            }

            // The secondary summarized field and the second group for percentage are optional and
            // are left as cloned when null.
            IField srcSummarizedField2 = srcSummaryField.getSecondarySummarizedField();
            if (srcSummarizedField2 != null)
            {
                IField targetSummarizedField2 = searchContext.findField(srcSummarizedField2);
                if (targetSummarizedField2 != null)
                {
                    targetSummaryField.setSecondarySummarizedField(targetSummarizedField2);
                }
            }

            IGroup srcGroup2 = srcSummaryField.getSecondGroupForPercentage();
            if (srcGroup2 != null)
            {
                IGroup targetGroup2 = searchContext.findGroup(srcGroup2);
                if (targetGroup2 != null)
                {
                    targetSummaryField.setSecondGroupForPercentage(targetGroup2);
                }
            }

            return targetSummaryField;
        }
        return searchContext.findField(srcField);
    }

    private void copyParameterFields(
        Fields srcParameterFields,
        Fields targetParameterFields,
        SearchContext searchContext)
    {
        // clone the parameter fields, and fixup the parameter fields browse
        // field
        int srcSize = srcParameterFields.size();
        targetParameterFields.ensureCapacity(srcSize);
        for (int i = 0; i < srcSize; i++)
        {
            IParameterField srcParameterField =
                (IParameterField) srcParameterFields.getField(i);
            IParameterField targetParameterField =
                (IParameterField) srcParameterField.clone(true);

            // Each parameter is deep cloned and its browse field repointed; a parameter without a
            // browse field ends up with a null browse field in the copy.
            IField srcBrowseField = srcParameterField.getBrowseField();
            IField targetBrowseField = searchContext.findField(srcBrowseField);

            targetParameterField.setBrowseField(targetBrowseField);

            targetParameterFields.add(targetParameterField);
        }
    }

    private void copyRunningTotalFields(
        Fields srcRunningTotalFields,
        Fields targetRunningTotalFields,
        SearchContext searchContext)
    {
        int srcSize = srcRunningTotalFields.size();
        targetRunningTotalFields.ensureCapacity(srcSize);
        for (int i = 0; i < srcSize; i++)
        {
            RunningTotalField srcRunningTotalField =
                (RunningTotalField) srcRunningTotalFields.getField(i);
            RunningTotalField targetRunningTotalField =
                (RunningTotalField) srcRunningTotalField.clone(true);

            // Primary and secondary summarized fields are remapped as for summaries, keeping the
            // cloned value when the lookup fails.
            IField srcSummarizedField = srcRunningTotalField.getSummarizedField();
            IField src2ndSummarizedField =
                srcRunningTotalField.getSecondarySummarizedField();

            IField targetSummarizedField = searchContext.findField(srcSummarizedField);
            if (targetSummarizedField != null)
            {
                targetRunningTotalField.setSummarizedField(targetSummarizedField);
            }

            if (src2ndSummarizedField != null)
            {
                IField target2ndSummarizedField =
                    searchContext.findField(src2ndSummarizedField);
                if (target2ndSummarizedField != null)
                {
                    targetRunningTotalField.setSecondarySummarizedField(
                        target2ndSummarizedField);
                }
            }
            // Evaluate and reset conditions each hold either a field or a group, so each is tested
            // against both types and remapped with findField or findGroup. Any other condition
            // object, or a failed lookup, keeps the value from the clone.
            if (srcRunningTotalField.getEvaluateCondition() != null
                && srcRunningTotalField.getEvaluateCondition() instanceof IField)
            {
                IField srcECField =
                    (IField) srcRunningTotalField.getEvaluateCondition();
                IField targetECField = searchContext.findField(srcECField);
                if (targetECField != null)
                {
                    targetRunningTotalField.setEvaluateCondition(targetECField);
                }
            }
            if (srcRunningTotalField.getEvaluateCondition() != null
                && srcRunningTotalField.getEvaluateCondition() instanceof IGroup)
            {
                IGroup srcECGroup = (IGroup) srcRunningTotalField.getEvaluateCondition();
                IGroup targetECGroup = searchContext.findGroup(srcECGroup);
                if (targetECGroup != null)
                {
                    targetRunningTotalField.setEvaluateCondition(targetECGroup);
                }
            }
            // The reset condition follows the same field-or-group rules as the evaluate condition
            // above.
            if (srcRunningTotalField.getResetCondition() != null
                && srcRunningTotalField.getResetCondition() instanceof IField)
            {
                IField srcRCField = (IField) srcRunningTotalField.getResetCondition();
                IField targetRCField = searchContext.findField(srcRCField);
                if (targetRCField != null)
                {
                    targetRunningTotalField.setResetCondition(targetRCField);
                }
            }
            if (srcRunningTotalField.getResetCondition() != null
                && srcRunningTotalField.getResetCondition() instanceof IGroup)
            {
                IGroup srcRCGroup = (IGroup) srcRunningTotalField.getResetCondition();
                IGroup targetRCGroup = searchContext.findGroup(srcRCGroup);
                if (targetRCGroup != null)
                {
                    targetRunningTotalField.setResetCondition(targetRCGroup);
                }
            }

            targetRunningTotalFields.add(targetRunningTotalField);
        }
    }

    private void copyAlerts(
        Alerts srcAlerts,
        Alerts targetAlerts,
        SearchContext searchContext)
    {
        // Alerts are deep cloned and appended as they are; the search context is not consulted, so
        // no field inside an alert is remapped here.
        int srcSize = srcAlerts.size();
        targetAlerts.ensureCapacity(srcSize);
        for (int i = 0; i < srcSize; i++)
        {
            Alert srcAlert = (Alert) srcAlerts.getAlert(i);
            Alert targetAlert = (Alert) srcAlert.clone(true);
            targetAlerts.add(targetAlert);
        }
    }

    private void copyResultFields(
        Fields srcFields,
        Fields targetFields,
        SearchContext searchContext)
    {
        int srcSize = srcFields.size();
        targetFields.ensureCapacity(srcSize);
        for (int i = 0; i < srcSize; i++)
        {
            IField srcField = srcFields.getField(i);
            // Result fields keep source order. Each entry is either a newly built summary or an
            // existing target field returned by lookup, so one target field object can appear both
            // in this list and in another target collection.
            IField targetField = copyOneResultField(srcField, searchContext);
            targetFields.add(targetField);
        }
    }

    private void copySorts(Sorts srcSorts, Sorts targetSorts, SearchContext searchContext)
    {
        int srcSize = srcSorts.size();
        targetSorts.ensureCapacity(srcSize);
        for (int i = 0; i < srcSize; i++)
        {
            ISort srcSort = srcSorts.getSort(i);
            ISort targetSort = (ISort) srcSort.clone(true);
            IField srcSortField = srcSort.getSortField();
            // The sort field is resolved through the context. An unmatched formula, parameter,
            // running total or database field name gives a null sort field, while an unmatched
            // summary is built fresh.
            IField targetSortField = searchContext.findField(srcSortField);
            targetSort.setSortField(targetSortField);
            targetSorts.add(targetSort);
        }
    }

    /**
     * @see IClone#copyTo(Object, boolean)
     */
    public void copyTo(Object destObject, boolean deepCopy)
    {
        // Null or non-IDataDocument destinations are rejected before any value is written, so a
        // failed call leaves the destination unchanged.
        if(destObject == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001419");
        }
        if (!(destObject instanceof IDataDocument))
        {
            throw new ReportSDKClassCastException("CRSDK00002341");
        }
        IDataDocument dataDocument = (IDataDocument) destObject;

        dataDocument.setName(m_Name);
        dataDocument.setRemoteID(m_RemoteID);
        dataDocument.setOptions(m_Options);

        // When deepCopy is false or the value is null, the destination gets the same reference.
        if (m_UID != null && deepCopy)
        {
            dataDocument.setUID((PropertyBag)m_UID.clone(deepCopy));
        }
        else
        {
            dataDocument.setUID(m_UID);
        }

        // Set before the data definition, because the deep copy below reads the destination's
        // database back.
        if (m_Database != null && deepCopy)
        {
            dataDocument.setDatabase((IDatabase) m_Database.clone(deepCopy));
        }
        else
        {
            dataDocument.setDatabase(m_Database);
        }

        if (m_DataDefinition != null && deepCopy)
        {
            // Database fields in the copied definition resolve against the destination's tables,
            // which are the cloned ones in a deep copy. For a DataDocument destination with no
            // database, getDatabase creates an empty one at this point.
            IDatabase copiedDatabase = dataDocument.getDatabase();
            dataDocument.setDataDefinition(deepCopyDataDefinition(m_DataDefinition, copiedDatabase));
        }
        else
        {
            dataDocument.setDataDefinition(m_DataDefinition);
        }


        if (m_Timestamp != null && deepCopy)
        {
            // Date.clone gives the destination its own Date, so setTime on either side does not
            // affect the other.
            dataDocument.setTimestamp((java.util.Date)m_Timestamp.clone());
        }
        else
        {
            dataDocument.setTimestamp(m_Timestamp);
        }
    }

    /**
     * Creates the IXMLSerializable member when reading from stream.
     * 
     *@param  eleName  The XML Element name being processed.
     *@param  attrs  Attributes for the Element being processed.
     *@param  ctxt  For maintaining SerializationContext between methods (Used
     *      for object order tracking, etc.)
     *@param  objState  For maintaining state between methods (Used by readElement
     *      and etc to verify state of Object to make sure data read correctly)
     *@param  bLoaded  Passed on to the class factory when creating the member.
     */
    public Object createMember(String eleName,
                                org.xml.sax.Attributes attrs,
                                XMLSerializationContext ctxt,
                                Map objState,
                                boolean[] bLoaded)
    {
        // The class factory builds the member from the element's attributes; the element name then
        // decides which field keeps it. For any other name the object is still returned to the
        // caller but not stored here.
        Object newObject = ClassFactory.createObject(attrs, ctxt, bLoaded);
        if(eleName.equals("UID"))
		{
			m_UID = (PropertyBag)newObject;
		}
		else if(eleName.equals("Database"))
		{
			m_Database = (IDatabase)newObject;
		}
		else if(eleName.equals("DataDefinition"))
		{
			m_DataDefinition = (IDataDefinition)newObject;
		}

		return newObject;
    }

    /**
     *  <p><b>NOTE:</b> This method is for internal use.</p>
     *  
     * Deep copies all data defined in IDataDefinition. Database fields are
     * resolved against the tables of the supplied IDatabase.
     * 
     * @param srcDataDefinition
     * @param srcDatabase
     * @return Data definition object.
     */
    private IDataDefinition deepCopyDataDefinition(
        IDataDefinition srcDataDefinition,
        IDatabase srcDatabase)
    {
        // Reads every collection and filter of the source definition and the matching ones of a
        // new DataDefinition. It then copies them in a fixed order so each lookup through the
        // search context finds its target already filled. Despite the parameter name, copyTo
        // passes the destination's database, so database fields resolve against the destination's
        // tables.
        Tables srcTables = srcDatabase.getTables();
        Fields srcResultFields = srcDataDefinition.getResultFields();
        Groups srcGroups = srcDataDefinition.getGroups();
        Sorts srcRecordSorts = srcDataDefinition.getRecordSorts();

        Fields srcFormulaFields = srcDataDefinition.getFormulaFields();
        Fields srcParameterFields = srcDataDefinition.getParameterFields();

        Fields srcRunningTotalFields =
            srcDataDefinition.getRunningTotalFields();

        CustomFunctions srcCustomFunctions = srcDataDefinition.getCustomFunctions();

        IFilter srcRecordFilter = srcDataDefinition.getRecordFilter();
        IFilter srcGroupFilter = srcDataDefinition.getGroupFilter();
        IFilter srcSavedDataFilter = srcDataDefinition.getSavedDataFilter();

        Alerts srcAlerts = srcDataDefinition.getAlerts();

        // Create brand-new ones
        IDataDefinition targetDataDefinition = new DataDefinition();
        // Target collections are taken from the new definition itself, so filling them fills the
        // definition that is returned.
        Fields targetResultFields = targetDataDefinition.getResultFields();
        Groups targetGroups = targetDataDefinition.getGroups();
        Sorts targetRecordSorts = targetDataDefinition.getRecordSorts();

        Fields targetFormulaFields = targetDataDefinition.getFormulaFields();
        Fields targetParameterFields = targetDataDefinition.getParameterFields();

        Fields targetRunningTotalFields =
            targetDataDefinition.getRunningTotalFields();

        CustomFunctions targetCustomFunctions = targetDataDefinition.getCustomFunctions();

        IFilter targetRecordFilter = targetDataDefinition.getRecordFilter();
        IFilter targetGroupFilter = targetDataDefinition.getGroupFilter();
        IFilter targetSavedDataFilter = targetDataDefinition.getSavedDataFilter();

        Alerts targetAlerts = targetDataDefinition.getAlerts();

        // The context searches only the database tables passed in and the target collections,
        // never the source lists, so each resolved reference points into the copy.
        SearchContext searchContext =
            new SearchContext(
                srcTables,
                targetResultFields,
                targetFormulaFields,
                targetParameterFields,
                targetRunningTotalFields,
                targetGroups);

        // formula fields for context
        srcFormulaFields.copyTo(targetFormulaFields, true);
        // Formula fields, copied on the line above, and custom functions use their own deep
        // copyTo; they come first because findField resolves formula references only against the
        // target formula list.
        srcCustomFunctions.copyTo(targetCustomFunctions, true);

        //parameterFields
        copyParameterFields(
            srcParameterFields,
            targetParameterFields,
            searchContext);

        //groups
        copyGroups(srcGroups, targetGroups, searchContext);

        // Running totals come after groups, since their evaluate and reset conditions may name a
        // group, and before result fields, since summaries and result entries may refer to them.
        copyRunningTotalFields(
            srcRunningTotalFields,
            targetRunningTotalFields,
            searchContext);

        // result fields
        // resultFields can include running total fields, which may refer to
        // formula fields.
        copyResultFields(srcResultFields, targetResultFields, searchContext);

        // Sorts, alerts and filters run last, when every collection that findField and findGroup
        // search has been filled.
        copySorts(srcRecordSorts, targetRecordSorts, searchContext);

        copyAlerts(srcAlerts, targetAlerts, searchContext);

        //copy filters
        {
            // Each of the three filters is copied item by item into the new definition's existing
            // filter, then its free editing text and name are copied. Items already present in the
            // new filter are kept, since copyFilterItems only appends.
            FilterItems srcRecordFilterItems = srcRecordFilter.getFilterItems();
            FilterItems targetRecordFilterItems =
                targetRecordFilter.getFilterItems();
            copyFilterItems(
                srcRecordFilterItems,
                targetRecordFilterItems,
                searchContext);
            targetRecordFilter.setFreeEditingText(
                srcRecordFilter.getFreeEditingText());
            targetRecordFilter.setName(srcRecordFilter.getName());
        }
        {
            FilterItems srcGroupFilterItems = srcGroupFilter.getFilterItems();
            FilterItems targetGroupFilterItems =
                targetGroupFilter.getFilterItems();
            copyFilterItems(
                srcGroupFilterItems,
                targetGroupFilterItems,
                searchContext);
            targetGroupFilter.setFreeEditingText(
                srcGroupFilter.getFreeEditingText());
            targetGroupFilter.setName(srcGroupFilter.getName());
        }

        {
            FilterItems srcSavedDataFilterItems =
                srcSavedDataFilter.getFilterItems();
            FilterItems targetSavedDataFilterItems =
                targetSavedDataFilter.getFilterItems();
            copyFilterItems(
                srcSavedDataFilterItems,
                targetSavedDataFilterItems,
                searchContext);
            targetSavedDataFilter.setFreeEditingText(
                srcSavedDataFilter.getFreeEditingText());
            targetSavedDataFilter.setName(srcSavedDataFilter.getName());
        }
        return targetDataDefinition;
    }

    /**
     * Called at the start of an element. DataDocument does nothing here.
     *  
     *@param tagName  XML Element tag name being processed
     *@param objState  For maintaining state between methods (Used by readElement
     *      and etc to verify state of Object to make sure data read correctly)
     *@param attrs Attributes for the Element being processed.
     */
    public void startElement(String tagName,
                              Map objState,
                              Attributes attrs)
    {

    }



    /**
     * Handles a Data Element for this object.  Called from the SAX parser.
     * Called for leaf elements.
     * 
     *@param  eleName  The XML Element name being processed.
     *@param  sVal  The text value read in from the Element being processed.
     *@param  attrs  Attributes for the Element being processed.
     *@param  objState  For maintaining state between methods (Used by readElement
     *      and etc to verify state of Object to make sure data read correctly)
     */
    public void readElement(String eleName,
                             String sVal,
                             org.xml.sax.Attributes attrs,
                             Map objState)
    {
        // Only these four leaf elements are read and others are ignored; Name and RemoteID take
        // the text unchanged, while Options and Timestamp are parsed by XMLConverter.
        if(eleName.equals("Name"))
        {
            m_Name = sVal;
        }
        else if(eleName.equals("RemoteID"))
        {
            m_RemoteID = sVal;
        }
        else if(eleName.equals("Options"))
        {
            m_Options = XMLConverter.getInt(sVal);
        }
        else if(eleName.equals("Timestamp"))
        {
            m_Timestamp = XMLConverter.getDate(sVal);
        }
    }

    /**
     * Called at the end of an element. DataDocument does nothing here.
     * 
     *@param  eleName  The XML Element name being processed.
     *@param  objState  For maintaining state between methods (Used by readElement
     *      and etc to verify state of Object to make sure data read correctly)
     */
    public void endElement(String eleName, Map objState){
    }
    
    /**
     * Saves the objects contents to an already opened document. */
    public void save(XMLWriter writer,
                      XMLSerializationContext ctxt) throws java.io.IOException
    {
        // The header attributes come from the XML form of the runtime class name, so a subclass is
        // written with its own type name inside the same element tag.
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName() );
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement("PriteRio.DataDocument", attrs);

        // Writes the contents
        saveContents(writer,ctxt);

        writer.writeEndElement("PriteRio.DataDocument");

    }

    /**
     * Saves this object as a top-level stored object. */
    public void save(XMLWriter writer,
                      String sTag,
                      XMLSerializationContext ctxt) throws java.io.IOException
    {
        // The object-element form passes this instance and the context to the writer; the contents
        // written are the same as in the other save overload.
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        // Writes the contents
        saveContents(writer,ctxt);

        writer.writeEndElement(sTag);
    }

    /**
     * Saves the objects contents to the already opened XML element. */
    public void saveContents(XMLWriter writer,
                              XMLSerializationContext ctxt) throws java.io.IOException
    {
        // These element names must match the ones checked in readElement and createMember, or the
        // value is not restored on load.
        writer.writeTextElement("Name", m_Name,null);
        writer.writeTextElement("RemoteID", m_RemoteID,null);
        writer.writeObjectElement(m_UID,"UID", ctxt);
        // The casts require the database and data definition implementations to be
        // IXMLSerializable; a null member passes through the cast unchanged.
        writer.writeObjectElement((IXMLSerializable)m_Database, "Database", ctxt);

        writer.writeObjectElement( (IXMLSerializable) m_DataDefinition, 
                                         "DataDefinition", 
                                         ctxt);

        writer.writeIntElement("Options", m_Options, null);

        // The timestamp is always wrapped in its own element and read back through
        // XMLConverter.getDate.
        writer.writeStartElement("Timestamp", null);
        writer.writeDate(m_Timestamp);
        writer.writeEndElement("Timestamp");
    }

    /**
     * Returns the Database.
     * 
     *@return  The Database.
     */
    public IDatabase getDatabase()
    {
        // Since the document does not have a database, create a default one
        if (m_Database == null)
        {
            // Creating a default here means getDatabase never returns null, and the new database
            // becomes part of this document, so later saves and copies include it.
            m_Database = new Database();
        }

        return m_Database;
    }

    /**
     * Returns the DataDefinition.
     * 
     *@return  The DataDefinition.
     */
    public IDataDefinition getDataDefinition()
    {
        // Since the document does not have a data definition, create a default one
        if (m_DataDefinition == null)
        {
            // As with the database, the default becomes part of this document, and hasContent and
            // copyTo may trigger it.
            m_DataDefinition = new DataDefinition();
        }

        return m_DataDefinition;
    }

    /**
     * Returns the Name.
     * 
     *@return  The Name.
     */
    public String getName()
    {
        return m_Name;
    }

    /**
     * Returns the Options.
     * 
     *@return  The Options.
     */
    public int getOptions()
    {
        return m_Options;
    }

    /**
     * Returns the RemoteID.
     * 
     *@return  The RemoteID.
     */
    public String getRemoteID()
    {
        return m_RemoteID;
    }

    /**
     * Returns the Timestamp.
     * 
     *@return  The Timestamp.
     */
    public java.util.Date getTimestamp()
    {
        return m_Timestamp;
    }

    /**
     * Returns the UID.
     * 
     *@return  The UID.
     */
    public PropertyBag getUID()
    {
        if (m_UID == null)
        {
            // Setting the UID to null makes the next call here create a fresh, empty bag.
            m_UID = new PropertyBag();
        }
        return m_UID;
    }

    /**
     * Checks if the supplied object has same content as this object. */
    public boolean hasContent(Object obj)
    {
        IDataDocument dest;
        if (!(obj instanceof IDataDocument))
        {
            // Any argument that is not an IDataDocument, including null, gives false; otherwise
            // values are compared in a fixed order, returning false at the first difference.
            return false;
        }
        else
        {
            dest = (IDataDocument) obj;
        }

        if (m_Options != dest.getOptions())
        {
            return false;
        }
        if (!CloneUtil.equalStrings(m_Name, dest.getName()))
        {
            return false;
        }
        if (!CloneUtil.equalStrings(m_RemoteID, dest.getRemoteID()))
        {
            return false;
        }

        // Going through the getters means a missing UID, data definition or database on this
        // document, or on a DataDocument argument, is first replaced with an empty default, so
        // this check can modify both documents.
        if (!CloneUtil.hasContent(getUID(), dest.getUID()))
        {
            return false;
        }
        if (!CloneUtil.hasContent(getDataDefinition(), dest.getDataDefinition()))
        {
            return false;
        }

        // The timestamp is compared as an object, not by content, and has no default, so two null
        // timestamps are passed to CloneUtil.equalObjects as they are.
        if (!CloneUtil.equalObjects(getTimestamp(), dest.getTimestamp()))
        {
            return false;
        }
        if (!CloneUtil.hasContent(getDatabase(), dest.getDatabase()))
        {
            return false;
        }
        return true;
    }

    /**
     * Sets the Database.
     * 
     *@param database The Database to set.
     */
    public void setDatabase(IDatabase database)
    {
        // Stores the reference as given; no copy is taken, so later changes to the database object
        // show through this document.
        m_Database = database;
    }

    /**
     * Sets the DataDefinition.
     * 
     *@param dataDefinition The DataDefinition to set.
     */
    public void setDataDefinition(IDataDefinition dataDefinition)
    {
        // Stores the reference as given; a later deep copy of this document rebuilds it rather
        // than sharing it.
        m_DataDefinition = dataDefinition;
    }

    /**
     * Sets the Name.
     * 
     *@param name The Name to set.
     */
    public void setName(String name)
    {
        m_Name = name;
    }

    /**
     * Sets the Options.
     * 
     *@param options The Options to set.
     */
    public void setOptions(int options)
    {
        m_Options = options;
    }

    /**
     * Sets the RemoteID.
     * 
     *@param remoteID The RemoteID to set.
     */
    public void setRemoteID(String remoteID)
    {
        m_RemoteID = remoteID;
    }

    /**
     * Sets the Timestamp.
     * 
     *@param newTimestamp The Timestamp to set.
     */
    public void setTimestamp(java.util.Date newTimestamp)
    {
        m_Timestamp = newTimestamp;
    }

    /**
     * Sets the UID.
     * 
     *@param uID The UID to set.
     */
    public void setUID(PropertyBag uID)
    {
        // Passing null is allowed; getUID then creates an empty PropertyBag on its next call.
        m_UID = uID;
    }
}
