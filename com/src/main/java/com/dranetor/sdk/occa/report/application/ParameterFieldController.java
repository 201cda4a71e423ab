package com.dranetor.sdk.occa.report.application;

import com.torvevia.prompting.objectmodel.common.IParameterGroupBase;
import com.torvevia.prompting.objectmodel.common.ParameterUpdateHelper;
import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.DataDefinitionHelper;
import com.dranetor.client.helper.FieldHelper;
import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.reports.common.MaskBase;
import com.dranetor.sdk.occa.report.data.CommandTable;
import com.dranetor.sdk.occa.report.data.Connections;
import com.dranetor.sdk.occa.report.data.DataDefinition;
import com.dranetor.sdk.occa.report.data.FieldDisplayNameType;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.IConnection;
import com.dranetor.sdk.occa.report.data.IConstantValue;
import com.dranetor.sdk.occa.report.data.IDBField;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.data.IParameterFieldDiscreteValue;
import com.dranetor.sdk.occa.report.data.IParameterFieldRangeValue;
import com.dranetor.sdk.occa.report.data.IParameterGroup;
import com.dranetor.sdk.occa.report.data.IProcedure;
import com.dranetor.sdk.occa.report.data.ITable;
import com.dranetor.sdk.occa.report.data.IValue;
import com.dranetor.sdk.occa.report.data.ParameterField;
import com.dranetor.sdk.occa.report.data.ParameterFieldDiscreteValue;
import com.dranetor.sdk.occa.report.data.ParameterFieldType;
import com.dranetor.sdk.occa.report.data.ParameterGroup;
import com.dranetor.sdk.occa.report.data.ParameterGroupData;
import com.dranetor.sdk.occa.report.data.ParameterSortMethod;
import com.dranetor.sdk.occa.report.data.ParameterSortOrder;
import com.dranetor.sdk.occa.report.data.ParameterValueRangeKind;
import com.dranetor.sdk.occa.report.data.RangeValueBoundType;
import com.dranetor.sdk.occa.report.data.Tables;
import com.dranetor.sdk.occa.report.data.Values;
import com.dranetor.sdk.occa.report.definition.IReportObject;
import com.dranetor.sdk.occa.report.definition.ISubreportLink;
import com.dranetor.sdk.occa.report.definition.ReportObjects;
import com.dranetor.sdk.occa.report.definition.SubreportLinks;
import com.dranetor.sdk.occa.report.definition.SubreportObject;
import com.dranetor.sdk.occa.report.lib.ClonableList;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.PropertyBags;
import com.dranetor.sdk.occa.report.lib.ReportObjectKind;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKInvalidParameterFieldCurrentValueException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.sdk.occa.report.lib.ReportSDKParameterFieldException;
import com.dranetor.sdk.occa.report.lib.ReportSDKRuntimeException;

import java.sql.Time;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Set;
import java.util.UUID;

/**
 * Controller for the parameter fields and parameter groups of one data definition. Public methods
 * check rights, validate, and then hand an action to DataDefController.perform. The *Internal
 * methods change the local data definition directly without any rights check. The class also
 * serves as the IParameterAgent through which ParameterUpdateHelper reorders the document's
 * groups.
 */
public class ParameterFieldController implements ParameterUpdateHelper.IParameterAgent<IParameterField>
{
    /**
     * Every method goes through this controller. It is set once in the constructor and never
     * checked for null.
     */
    private DataDefController m_DataDefController = null;

    /**
     * Lower bound for string min/max values, which for string fields are lengths, not values.
     */
    private static final int MIN_STRING_LENGTH = 0;

    /**
     * a report string can have a maximum of 65534 chars.
     */
    private static final int MAX_STRING_LENGTH = 65534;

    /**
     * largest float value
     */
    private static final double MAX_NUMBER = 3.4028234663852886E+38;

    /**
     * smallest (most negative) float value
     */
    private static final double MIN_NUMBER = -3.4028234663852886E+38;

    /**
     * largest power of 10 representable as a float; used to scale numbers down before comparing them
     */
    private static final int FLT_MAX_10_EXP = 38;

    /**
     * tolerance used when comparing scaled numbers against the float bounds
     */
    private static final double FLT_EPSILON = 1.1920928955078125e-07;

    /**
     * Lower bound, in milliseconds since the epoch, for min/max values of date and date-time
     * parameters.
     */
    private static final long MIN_TIME_MILLI = -6847776000000L;

    private static final long MAX_TIME_MILLI = 253402156800000L; // year 9999

    /**
     * Calendar.getInstance uses the default time zone and locale. Only the millisecond value set
     * in the static block matters here.
     */
    private static Calendar minCal = Calendar.getInstance();

    private static Calendar maxCal = Calendar.getInstance();
    static
    {
        minCal.setTimeInMillis(MIN_TIME_MILLI);
        maxCal.setTimeInMillis(MAX_TIME_MILLI);
    }

    /**
     * MIN_CRW_DATE and MAX_CRW_DATE read minCal and maxCal, so they must stay below the static
     * block. Static initializers run in source order; declared above it, both would hold the time
     * the class was loaded instead of the bounds.
     */
    private static final Date MIN_CRW_DATE = minCal.getTime();

    private static final Date MAX_CRW_DATE = maxCal.getTime();

    /**
     * Constructor
     * 
     * @param dataDefController
     */
    ParameterFieldController(DataDefController dataDefController)
    {
        m_DataDefController = dataDefController;
    }

    /**
     * Get product locale
     * 
     * @return product locale
     */
    private Locale getProductLocale()
    {
        return m_DataDefController.getProductLocale();
    }

    /**
     * Gets the preferred locale.
     * 
     * @return The preferred locale.
     * 
     */
    private Locale getPreferredViewingLocale()
    {
        return m_DataDefController.getPreferredViewingLocale();
    }

    /**
     * Add a parameter field to report
     * 
     * @param parameterField the IParameterField object to be added
     * 
     * @return index of the added parameterField in ParameterFields collection
     * 
     * @throws ReportSDKException
     */
    public int add(IParameterField parameterField) throws ReportSDKException
    {
        // security check
        m_DataDefController.checkCreateReportRight();

        boolean onClientOnly = false;
        // With the jrc engine the request is sent at once rather than buffered.
        boolean neverBuffer = getEngineType() == ReportEngineType.jrc;

        // do not support adding table parameters.
        boolean allowAddTableParam = false;
        // Table parameters are rejected here. checkValidParameterField refuses parameter type 1
        // unless allowAddTableParam is true.
        return addParameterField(parameterField, onClientOnly, neverBuffer, allowAddTableParam);
    }

    /**
     * Add a table parameter.
     * 
     * @param parameterField table parameter field
     * 
     * @return index table parameter field
     * 
     * @throws ReportSDKException
     */
    int addTableParameter(IParameterField parameterField) throws ReportSDKException
    {
        // security check
        m_DataDefController.checkCreateReportRight();

        boolean onClientOnly = false;
        // Same as add, except that table parameters are accepted.
        boolean neverBuffer = getEngineType() == ReportEngineType.jrc;

        // allow adding table parameters.
        boolean allowAddTableParam = true;
        return addParameterField(parameterField, onClientOnly, neverBuffer, allowAddTableParam);
    }

    /**
     * Adds a parameter group and returns the index of this group.
     * 
     * @param parameterGroup
     * @throws ReportSDKException
     */
    public int addParameterGroup(IParameterGroup parameterGroup) throws ReportSDKException
    {
        // An index of -1 is outside the valid range. addParameterGroupInternal places any such
        // index at the end of the list.
        return addParameterGroup(-1, parameterGroup, false);
    }

    public void addParameterGroup(int nIndex, IParameterGroup parameterGroup) throws ReportSDKException
    {
        addParameterGroup(nIndex, parameterGroup, false);
    }

    /**
     * Adds a parameter group and returns the index of this group.
     * <p>
     * The group is added without its parameters first; the parameters are then set through a group modification.
     * 
     * @param nIndex
     * @param parameterGroup
     * @param onClientOnly
     * @return int
     * @throws ReportSDKException
     */
    private int addParameterGroup(int nIndex, IParameterGroup parameterGroup, boolean onClientOnly) throws ReportSDKException
    {
        // A cascading group needs at least two parameters. This is checked before the rights
        // check, so an undersized group fails without any server call.
        if (parameterGroup.getParameters().size() < 2
                && parameterGroup.getGroupType().equals(IParameterGroupBase.GroupType.Cascading))
        {
            String errorString = SDKResourceManager.getString("Error_CascadingParameterGroupSize", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00001160", -2147213246, errorString);
        }
        // security check
        m_DataDefController.checkCreateReportRight();
        // Parameter groups are not supported by the crpe engine; this throws for it.
        validateJRCAgent();

        // The group is added without parameters first. The parameters are copied out, the group's
        // list is cleared, and the list is restored after the add action. If perform throws, the
        // restore is never reached and the caller's group keeps no parameter list.
        List<IParameterField> parameters = new ClonableList<IParameterField>(parameterGroup.getParameters());
        parameterGroup.setParameters(null);

        AddParameterGroupAction addAction = new AddParameterGroupAction();
        addAction.setController(m_DataDefController);
        addAction.setParam(nIndex, parameterGroup);
        m_DataDefController.perform(addAction, onClientOnly);
        // The index returned by the add action; it is used to address the group in the modify
        // step.
        int pgIndex = addAction.getResult();

        parameterGroup.setParameters(parameters);
        // This goes through modifyParameterGroupAction. If the parameter names differ from the
        // stored group, any parameters not in the report yet are added and the parameter list is
        // sent. Otherwise only the group attributes are sent.
        modifyParameterGroup(pgIndex,parameterGroup);

        return pgIndex;
    }

    /**
     * Add a parameter on client side only.
     * 
     * @param parameterField parameter field to be added
     * 
     * @return index of the parameter field
     * 
     * @throws ReportSDKException
     */
    int addOnClient(IParameterField parameterField) throws ReportSDKException
    {
        // Client-side only and never buffered: nothing is sent to the server.
        boolean onClientOnly = true;
        boolean neverBuffer = true;
        boolean allowTableParam = false;
        return addParameterField(parameterField, onClientOnly, neverBuffer, allowTableParam);
    }

    /**
     * Add a parameter field to the report
     * 
     * @param parameterField parameter field to be added
     * @param onClientOnly whether to add the parameter field to client-side data definition without a server call
     * @param neverBuffer whether to send the request immediately rather than buffer it
     * @param allowTableParam whether a table parameter may be added
     * 
     * @return index of the added parameter field in ParameterFields collection
     * 
     * @throws ReportSDKException
     */
    private int addParameterField(IParameterField parameterField, boolean onClientOnly, boolean neverBuffer,
            boolean allowTableParam) throws ReportSDKException
    {
        // bad parameters
        if (parameterField == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001271", getProductLocale());
        }

        // set subreport parameter reportname
        if (m_DataDefController.isSubreportDatadefController())
        {
            String subreportName = parameterField.getReportName();
            if (subreportName == null || subreportName.length() == 0)
            {
                parameterField.setReportName(m_DataDefController.getReportDocumentName());
            }
            else if (!subreportName.equalsIgnoreCase(m_DataDefController.getReportDocumentName()))
            {
                Object[] param = new Object[]
                    { subreportName };
                String errorString = SDKResourceManager.getStringWithParams("Error_SubreportNotFound", getProductLocale(), param);
                ReportSDKException.throwReportSDKException("CRSDK00000322", -2147213275, errorString);
            }
        }

        // does parameter exist
        int nIndex = findParameterField(parameterField);
        if (nIndex >= 0)
        {
            String key = "Error_ParameterFieldExist";
            ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00000323", -2147213307, SDKResourceManager
                    .getString(key, getProductLocale()));
        }

        // validate the parameter field
        checkValidParameterField(parameterField, null, allowTableParam, true);

        AddParameterFieldAction addAction = new AddParameterFieldAction();

        addAction.setOnClientSideOnly(onClientOnly);
        addAction.setController(m_DataDefController);
        // The -1 index leaves placement to the action. addParameterFieldInternal puts any
        // out-of-range index at the end.
        addAction.setParam(-1, parameterField);

        m_DataDefController.perform(addAction, neverBuffer);
        return addAction.getResult();
    }

    /**
     * @param fieldIndex index in the parameter fields collection
     * @param parameterField parameter field to add
     * @param groupIndex index of the parameter group
     * @param paramGroup parameter group the field belongs to; may be null
     * @param fieldIndexInGroup index of the field in the group
     * 
     * @return index of the added parameterField in ParameterFields collection
     * 
     * @throws ReportSDKException
     */
    int addParameterFieldInternal(int fieldIndex, IParameterField parameterField, int groupIndex, IParameterGroup paramGroup, int fieldIndexInGroup) throws ReportSDKException
    {
        if (parameterField == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001747");
        }

        // reuse the matching procedure parameter if there is one, otherwise add a clone
        IParameterField newParameterField = (IParameterField) findEqualFieldInProcedures(parameterField);
        if (newParameterField == null)
        {
            // Otherwise a clone is stored, so the caller's object never becomes part of the data
            // definition.
            newParameterField = (IParameterField) parameterField.clone(true);
        }

        // resolve browse field reference
        this.hookupParameterBrowseField((ParameterField) newParameterField);

        // add it to local
        Fields<IParameterField> parameterFields = m_DataDefController.m_DataDefinition.getParameterFields();

        return addParameterFieldInternal(parameterFields, fieldIndex,newParameterField, groupIndex, paramGroup, fieldIndexInGroup);
    }

    public IParameterGroup findParameterGroup(UUID paramGroupUUID)
    {
        int pIndex = getParameterGroupIndex(paramGroupUUID);
        if (pIndex < 0)
        {
                    return null;
        }
        return ((pIndex < 0) ? null : getParameterGroups().get(pIndex));

    }

    int addParameterGroupInternal(int index, IParameterGroup parameterGroup) throws ReportSDKException
    {
        if (parameterGroup == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001748");
        }

        // A clone is stored, not the caller's object. An index outside 0..count appends the group.
        IParameterGroup newParameterGroup = (IParameterGroup) parameterGroup.clone(true);

        int count = getParameterGroups().size();
        if (index < 0 || index > count)
        {
            index = count;
        }

        return getDataDefinition().addParameterGroup(index, newParameterGroup);
    }
    /**
     * @param parameterFields
     * @param index
     * @param parameterField
     * @param groupIndex
     * @param paramGroup
     * @param fieldIndexInGroup
     * 
     * @return index of the added parameterField in ParameterFields collection
     */
    private int addParameterFieldInternal(Fields<IParameterField> parameterFields, int index, IParameterField parameterField, int groupIndex, IParameterGroup paramGroup, int fieldIndexInGroup)
    {
        // Both indices are clamped to the end of their lists. fieldIndexInGroup is passed on
        // unchecked.
        int paramCount = parameterFields.size();

        // if the index is out of range, then put it at the end
        if (index < 0 || index > paramCount)
        {
            index = paramCount;
        }

        int groupCount = getParameterGroups().size();
        if (groupIndex < 0 || groupIndex > groupCount)
        {
            groupIndex = groupCount;
        }

        // A group that is not in the list yet is inserted at groupIndex as the passed instance,
        // not a clone. The field is then added to that group.
        if (paramGroup != null)
        {
            ParameterGroup pg = (ParameterGroup) findParameterGroup(paramGroup.getUUID());
            if (pg == null)
            {
                getParameterGroups().add(groupIndex, paramGroup);
                ((ParameterGroup) paramGroup).addParameterField(fieldIndexInGroup, parameterField);
            }
            else
            {
                pg.addParameterField(fieldIndexInGroup, parameterField);
            }

        }

        // add the field at the index
        parameterFields.add(index, parameterField);

        return index;
    }

    /**
     * Check if we already have the parameter fields of given subreport object. Subreport parameter fields are cached in a PropertyBag
     * else where.
     * 
     * @param reportName
     * @return true if parameter fields are already fetched
     */
    private boolean areSubreportParametersFetched(String reportName)
    {
        // Returns true only if a cache entry exists for this report name. A missing cache counts
        // as not fetched.
        PropertyBag cachedSubreportInfos = m_DataDefController.getCachedSubreportParameterFieldInfos();

        if (cachedSubreportInfos != null)
        {
            SubreportParameterFieldInfo info = (SubreportParameterFieldInfo) cachedSubreportInfos.get(reportName);
            if (info != null)
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Cache parameter fields for each report in the PropertyBags. Main report parameters are always updated; subreport parameters
     * only if bAll is true.
     * 
     * @param spParameterInfos
     * @param bAll
     * @throws ReportSDKException
     */
    private void cacheParameterInfos(PropertyBags spParameterInfos, boolean bAll) throws ReportSDKException
    {
        // Each entry carries "ReportName", "ParameterFields" and "IsOnDemandSubreport". The last
        // one is unboxed, so an entry without it throws NullPointerException.
        int nCount = spParameterInfos.size();
        for (int i = 0; i < nCount; i++)
        {

            PropertyBag spParameterInfo = spParameterInfos.get(i);
            String bsReportName = (String) spParameterInfo.get("ReportName");
            Fields<IParameterField> spParameterFields = (Fields<IParameterField>) spParameterInfo.get("ParameterFields");
            boolean bIsOnDemand = ((Boolean) spParameterInfo.get("IsOnDemandSubreport")).booleanValue();

            // A null or empty report name marks the main report's entry.
            if (bsReportName == null || bsReportName.length() == 0)
            {
                // Main Report
                updateCachedParameters(m_DataDefController.getDataDefinition().getParameterFields(), spParameterFields);

            }
            else
            {
                // Subreport entries are cached only for full requests. The cache therefore never
                // holds a partial list for a subreport.
                if (bAll)
                {
                    IReportClientDocument rptDoc = m_DataDefController.getReportClientDocument();
                    // The subreport cache lives on the main report's controller, so a subreport
                    // document first switches to its main report.
                    if (rptDoc instanceof SubreportClientDocument)
                        rptDoc = rptDoc.getMainReport();

                    // cache the subreport info on the main report
                    SubreportParameterFieldInfo newSubreprotParameterFieldinfo = new SubreportParameterFieldInfo(spParameterFields,
                            bIsOnDemand);
                    rptDoc.getDataDefController().setCachedSubreportParameterFieldInfo(newSubreprotParameterFieldinfo, bsReportName);
                    // update subreport if open
                    ((ReportClientDocument) rptDoc).updateSubreportParameterFields(bsReportName, spParameterFields);
                }
            }
        }
    }

    /**
     * Check Parameter Field Index
     * 
     * @param nIndex index to check
     * 
     * @throws ReportSDKException if the index is invalid
     */
    void checkParameterFieldIndex(int nIndex) throws ReportSDKException
    {
        IField iParameterField = null;
        // A negative index skips the lookup and goes straight to the not-found error.
        if (nIndex > -1)
        {
            iParameterField = m_DataDefController.getDataDefinition().getParameterFields().getField(nIndex);
        }
        if (iParameterField == null || !(iParameterField instanceof IParameterField))
        {
            String key = "Error_ParameterNotFound";
            ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00000324", -2147213310, SDKResourceManager
                    .getString(key, getProductLocale()));
        }
    }

    /**
     * Check Parameter Group Index
     * 
     * @param nIndex index to check
     * 
     * @throws ReportSDKException if the index is invalid
     */
    void checkParameterGroupIndex(int nIndex) throws ReportSDKException
    {
        // A null entry and an out-of-range index give the same message with different codes.
        // List.get throws IndexOutOfBoundsException for negative indices as well.
        try{
        if (getParameterGroups().get(nIndex) == null)
        {
            String key = "Error_ParameterGroupNotFound";
            ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00001130", -2147213249, SDKResourceManager
                    .getString(key, getProductLocale()));
        }
        } catch (IndexOutOfBoundsException e) {
            String key = "Error_ParameterGroupNotFound";
            ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00001131", -2147213249, SDKResourceManager
                    .getString(key, getProductLocale()));
        }
    }

    /**
     * Compares to see if a number is equal to another number
     */
    private boolean isEqualNumber(double source, double target)
    {
        // scale both numbers down before comparing them
        final double p = Math.pow(10, FLT_MAX_10_EXP);

        double delta = Math.abs((source / p) - (target / p));
        if (delta > FLT_EPSILON)
        {
            return false;
        }

        return true;
    }

    /**
     * Check if the min/max values are valid for the given value field type
     * 
     * @param eFieldType value field type
     * @param minValue min value
     * @param maxValue max value
     * 
     * @throws ReportSDKException if the min/max values are invalid for the given value field type
     */
    private void validateMinMax(FieldValueType eFieldType, Object minValue, Object maxValue) throws ReportSDKException
    {
        // Value types not listed fall through to default and get no min/max check.
        switch (eFieldType.value())
        {
        // numeric types: the bounds must lie within the float range
        case FieldValueType._int8sField:
        case FieldValueType._int8uField:
        case FieldValueType._int16sField:
        case FieldValueType._int16uField:
        case FieldValueType._int32sField:
        case FieldValueType._int32uField:
        case FieldValueType._numberField:
        case FieldValueType._currencyField:
        {
            // A missing bound stays at the float limit, so it always passes the range checks.
            double dblMin = MIN_NUMBER;
            double dblMax = MAX_NUMBER;

            // Crash protection
            try
            {
                // A bound that cannot be read as a number becomes an SDK error instead of a
                // NumberFormatException.
                if (minValue != null)
                {
                    dblMin = FieldHelper.getDoubleValueFromObject(minValue);
                    // A minimum that is equal to MIN_NUMBER within the isEqualNumber tolerance is
                    // replaced by MIN_NUMBER itself. A bound just past the float limit, such as
                    // -3.402823467e38, is then accepted as the limit instead of failing the range
                    // check below.
                    if (isEqualNumber(dblMin, MIN_NUMBER))
                    {
                        dblMin = MIN_NUMBER;
                    }
                }
            }
            catch (NumberFormatException e)
            {

                String errorString = SDKResourceManager.getString("Error_ParameterMinValueIncompatible", getProductLocale());
                ReportSDKException.throwReportSDKException("CRSDK00000333", -2147213303, errorString);
            }
            // Crash protection
            try
            {
                if (maxValue != null)
                {
                    dblMax = FieldHelper.getDoubleValueFromObject(maxValue);
                    if (isEqualNumber(dblMax, MAX_NUMBER))
                    {
                        dblMax = MAX_NUMBER;
                    }
                }
            }
            catch (NumberFormatException e)
            {

                String errorString = SDKResourceManager.getString("Error_ParameterMaxValueIncompatible", getProductLocale());
                ReportSDKException.throwReportSDKException("CRSDK00000334", -2147213303, errorString);
            }
            // Is a valid number at all?
            if ((dblMin < MIN_NUMBER) || (dblMin > MAX_NUMBER))
            {
                NumberFormat nf = NumberFormat.getInstance(getPreferredViewingLocale());
                Object[] param = new Object[]
                    { nf.format(MIN_NUMBER), nf.format(MAX_NUMBER) };
                String errorString = SDKResourceManager.getStringWithParams("Error_ParameterInvalidMinValue", getProductLocale(), param);
                ReportSDKException.throwReportSDKException("CRSDK00000335", -2147213303, errorString);
            }
            // Is a valid number at all?
            if ((dblMax < MIN_NUMBER) || (dblMax > MAX_NUMBER))
            {
                NumberFormat nf = NumberFormat.getInstance(getPreferredViewingLocale());
                Object[] param = new Object[]
                    { nf.format(MIN_NUMBER), nf.format(MAX_NUMBER) };
                String errorString = SDKResourceManager.getStringWithParams("Error_ParameterInvalidMaxValue", getProductLocale(), param);
                ReportSDKException.throwReportSDKException("CRSDK00000336", -2147213303, errorString);
            }
            // Min value greater than max value?
            if (dblMin > dblMax)
            {
                String errorString = SDKResourceManager.getString("Error_ParameterMinGTMax", getProductLocale());
                ReportSDKException.throwReportSDKException("CRSDK00000337", -2147213303, errorString);
            }
            break;
        } // end case numeric

        case FieldValueType._dateField:
        case FieldValueType._timeField:
        case FieldValueType._dateTimeField:
        {
            Date dateMin = MIN_CRW_DATE;
            Date dateMax = MAX_CRW_DATE;

            // A non-Date bound ends the validation for date types without an error. Neither bound
            // is then range-checked or compared.
            if (minValue != null)
            {
                if (!(minValue instanceof Date))
                    return;
                dateMin = (Date) minValue;
            }

            if (maxValue != null)
            {
                if (!(maxValue instanceof Date))
                    return;
                dateMax = (Date) maxValue;
            }
            // time only fields are not range checked
            if (eFieldType != FieldValueType.timeField)
            {
                // Is a valid date at all?
                boolean bGoodMin = true;
                boolean bGoodMax = true;
                // Both bounds are checked against MIN_CRW_DATE..MAX_CRW_DATE. An invalid minimum
                // is reported before an invalid maximum.
                if ((dateMin.before(MIN_CRW_DATE)) || (dateMin.after(MAX_CRW_DATE)))
                {
                    bGoodMin = false;
                }
                if ((dateMax.before(MIN_CRW_DATE)) || (dateMax.after(MAX_CRW_DATE)))
                {
                    bGoodMax = false;
                }
                if (!bGoodMin)
                {
                    DateFormat df = DateFormat.getDateInstance(DateFormat.LONG, getPreferredViewingLocale());
                    Object[] param = new Object[]
                        { df.format(MIN_CRW_DATE), df.format(MAX_CRW_DATE) };
                    String errorString = SDKResourceManager
                            .getStringWithParams("Error_ParameterInvalidMinValue", getProductLocale(), param);
                    ReportSDKException.throwReportSDKException("CRSDK00000330", -2147213303, errorString);
                }
                if (!bGoodMax)
                {
                    DateFormat df = DateFormat.getDateInstance(DateFormat.LONG, getPreferredViewingLocale());
                    Object[] param = new Object[]
                        { df.format(MIN_CRW_DATE), df.format(MAX_CRW_DATE) };
                    String errorString = SDKResourceManager
                            .getStringWithParams("Error_ParameterInvalidMaxValue", getProductLocale(), param);
                    ReportSDKException.throwReportSDKException("CRSDK00000331", -2147213303, errorString);
                }
                // Min value greater than max value?
                if ((bGoodMin) && (bGoodMax))
                {
                    if (dateMin.after(dateMax))
                    {
                        String errorString = SDKResourceManager.getString("Error_ParameterMinGTMax", getProductLocale());
                        ReportSDKException.throwReportSDKException("CRSDK00000332", -2147213303, errorString);
                    }
                }
            }
            break;
        }

        // For strings, the bounds are lengths in 0..MAX_STRING_LENGTH. A missing bound defaults to
        // 0 or 65534.
        case FieldValueType._stringField:
        {
            long lngMin = MIN_STRING_LENGTH;
            long lngMax = MAX_STRING_LENGTH;

            // Crash protection
            try
            {
                if (minValue != null)
                    lngMin = FieldHelper.getLongValueFromObject(minValue);
            }
            catch (NumberFormatException e)
            {

                String errorString = SDKResourceManager.getString("Error_ParameterMinValueIncompatible", getProductLocale());
                ReportSDKException.throwReportSDKException("CRSDK00000325", -2147213303, errorString);
            }
            // Crash protection
            try
            {
                if (maxValue != null)
                    lngMax = FieldHelper.getLongValueFromObject(maxValue);
            }
            catch (NumberFormatException e)
            {

                String errorString = SDKResourceManager.getString("Error_ParameterMaxValueIncompatible", getProductLocale());
                ReportSDKException.throwReportSDKException("CRSDK00000326", -2147213303, errorString);
            }

            // Order is checked before the length range. Example: min 70000 and max 10 is reported
            // as min > max, not as an invalid length.
            if (lngMin > lngMax)
            {
                String errorString = SDKResourceManager.getString("Error_ParameterMinGTMax", getProductLocale());
                ReportSDKException.throwReportSDKException("CRSDK00000327", -2147213303, errorString);
            }
            // Is a valid length at all?
            if ((lngMin < MIN_STRING_LENGTH) || (lngMin > MAX_STRING_LENGTH))
            {
                NumberFormat nf = NumberFormat.getInstance(getPreferredViewingLocale());
                Object[] param = new Object[]
                    { nf.format(MIN_STRING_LENGTH), nf.format(MAX_STRING_LENGTH) };
                String errorString = SDKResourceManager.getStringWithParams("Error_ParameterInvalidMinValueStr", getProductLocale(),
                        param);
                ReportSDKException.throwReportSDKException("CRSDK00000328", -2147213303, errorString);
            }
            if ((lngMax < MIN_STRING_LENGTH) || (lngMax > MAX_STRING_LENGTH))
            {
                NumberFormat nf = NumberFormat.getInstance(getPreferredViewingLocale());
                Object[] param = new Object[]
                    { nf.format(MIN_STRING_LENGTH), nf.format(MAX_STRING_LENGTH) };
                String errorString = SDKResourceManager.getStringWithParams("Error_ParameterInvalidMaxValueStr", getProductLocale(),
                        param);
                ReportSDKException.throwReportSDKException("CRSDK00000329", -2147213303, errorString);
            }
            break;
        }
        default:
        {
            break;
        } // end case default
        } // end switch

    }

    /**
     * Validate a parameterField, including its min/max, default and current values.
     * 
     * @param newParameterField new parameter field to be checked
     * @param oldParameterField old parameter field to be compared with; null if none
     * @param allowNewTableParam whether to allow adding table parameter
     * @param checkDatasourceParameters whether to check the properties of datasource parameters that cannot change
     * @throws ReportSDKException if the parameterField isn't valid
     */
    private void checkValidParameterField(IParameterField newParameterField, IParameterField oldParameterField,
        boolean allowNewTableParam, boolean checkDatasourceParameters) throws ReportSDKException
    {
        if (oldParameterField != null)
        {
            // You cannot modify connection parameters.
            if (oldParameterField.getParameterType().value() == ParameterFieldType._connectionParameter)
            {
                // the only thing allowed is to set current values
                if (!onlyToSetCurrentValuesForParameter(newParameterField, oldParameterField))
                {
                    String key = "Error_CannotModifyConnectionParameters";
                    ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00000338", -2147213303,
                            SDKResourceManager.getString(key, getProductLocale()));
                }
            }
        }

        // The name comparison ignores case, so a modification may change only the capitalisation
        // of a name. A null name throws NullPointerException.
        String sName = newParameterField.getName();
        if (oldParameterField != null)
        {
            String sOldName = oldParameterField.getName();
            if (sName.compareToIgnoreCase(sOldName) != 0)
            {
                String key = "Error_ChangeParameterNameNotAllowed";
                ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00000339", -2147213303, SDKResourceManager
                        .getString(key, getProductLocale()));
            }
        }
        else
        {
            if (sName.length() == 0)
            {
                String key = "Error_NullParameterFieldName";
                ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00000340", -2147213303, SDKResourceManager
                        .getString(key, getProductLocale()));
            }
        }

        // parameter (field) names must be valid properly.
        if (!(DataDefController.isValidFieldName(sName)))
        {
            String errorString = SDKResourceManager.getString("Error_InvalidFieldName", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000341", -2147213303, errorString);
        }

        // This stays true for every new field, and for modified fields whose old type is 0. In
        // those cases the datasource-only checks below are skipped.
        boolean isReportParameter = true;

        // parameter type
        ParameterFieldType eParamType = newParameterField.getParameterType();
        if (oldParameterField != null)
        {
            ParameterFieldType eOldParamType = oldParameterField.getParameterType();
            if (eOldParamType.value() != ParameterFieldType._reportParameter)
            {
                isReportParameter = false;
            }

            // A report name change is rejected only when both names are non-null. Unlike the name
            // check, this comparison is case-sensitive.
            String sRptName = newParameterField.getReportName();
            String sOldRptName = oldParameterField.getReportName();
            if ((sRptName != null) && (sOldRptName != null))
            {
                if (sRptName.compareTo(sOldRptName) != 0)
                {
                    String key = "Error_ChangeParameterReportNameNotAllowed";
                    ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00000343", -2147213303,
                            SDKResourceManager.getString(key, getProductLocale()));
                }
            }

        }
        else
        {
            // New fields may only have type 0, or type 1 when allowNewTableParam is set.
            if (eParamType.value() == ParameterFieldType._storedProcedureParameter)
            {
                if (!allowNewTableParam)
                {
                    String key = "Error_InvalidParameterType";
                    ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00002544", -2147213303,
                            SDKResourceManager.getString(key, getProductLocale()));
                }
            }
            else if (eParamType.value() != ParameterFieldType._reportParameter)
            {
                String key = "Error_InvalidParameterType";
                ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00000344", -2147213303, SDKResourceManager
                        .getString(key, getProductLocale()));
            }
        }

        // Value type - cannot change
        FieldValueType eType = newParameterField.getType();
        // isReportParameter is false only when oldParameterField is non-null, so the old field is
        // always present in this branch.
        if (!isReportParameter && checkDatasourceParameters)
        {
            FieldValueType oldType = oldParameterField.getType();
            if (eType != oldType)
            {
                // allow type changes for numerics
                if (!FieldHelper.isNumericType(eType) || !FieldHelper.isValueTypeCompatible(oldType, eType))
                {
                    String key = "Error_ChangeParameterFieldTypeNotAllowed";
                    ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00000345", -2147213303,
                            SDKResourceManager.getString(key, getProductLocale()));
                }
            }

            // The length of a datasource parameter must stay the same.
            if (oldParameterField.getLength() != newParameterField.getLength())
            {
                String key = "Error_ChangeParameterFieldLengthNotAllowed";
                ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00000346", -2147213303, SDKResourceManager
                        .getString(key, getProductLocale()));
            }
        }
        else
        {
            // Report parameters, new fields, and datasource parameters when
            // checkDatasourceParameters is false, only need a valid parameter value type.
            if (!isValidParameterFieldType(eType))
            {
                String key = "Error_InvalidParameterType";
                ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00000347", -2147213303, SDKResourceManager
                        .getString(key, getProductLocale()));
            }
        }

        // range kind - cannot change for datasource parameters
        ParameterValueRangeKind eRangeKind = newParameterField.getValueRangeKind();
        if (!isReportParameter && checkDatasourceParameters)
        {
            if (oldParameterField.getValueRangeKind() != eRangeKind)
            {
                String key = "Error_ChangeParameterRangeKindNotAllowed";
                ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00000348", -2147213303,
                        SDKResourceManager.getString(key, getProductLocale()));
            }
        }
        else
        {
            switch (eRangeKind.value())
            {
            case ParameterValueRangeKind._range:
            case ParameterValueRangeKind._discrete:
                break;

            // Range kind 2 requires multiple values to be allowed.
            case ParameterValueRangeKind._discreteAndRange:
                // this range kind requires multiple values
                if (!newParameterField.getAllowMultiValue())
                {
                    String key = "Error_WrongValueRangeKind";
                    ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00000349", -2147213303,
                            SDKResourceManager.getString(key, getProductLocale()));
                }
                break;

            default:
                // Unknown range kind found.
                {
                    String key = "Error_InvalidValueRangeKind";
                    ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00000350", -2147213303,
                            SDKResourceManager.getString(key, getProductLocale()));
                }
            }// end switch range kind
        }// end else exist parameter

        if (!isReportParameter && checkDatasourceParameters)
        {
            // For booleans this negation is true exactly when the two flags differ.
            if (!oldParameterField.getAllowMultiValue() == newParameterField.getAllowMultiValue())
            {
                String key = "Error_ChangeParameterAllowMultiValueNotAllowed";
                ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00000351", -2147213303,
                        SDKResourceManager.getString(key, getProductLocale()));
            }

            if (oldParameterField.getAllowNullValue() != newParameterField.getAllowNullValue())
            {
                String key = "Error_ChangeParameterAllowNullValueNotAllowed";
                ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00000352", -2147213303,
                        SDKResourceManager.getString(key, getProductLocale()));
            }
        }

        // check browse field
        {
            IField browseField = newParameterField.getBrowseField();
            if (browseField != null)
            {
                // The browse field check applies to every parameter, new or modified.
                if (!FieldHelper.isValueTypeCompatible(browseField.getType(), eType))
                {
                    // browse field must have a type compatible with the parameter field
                    String key = "Error_InvalidParameterfieldBrowsefieldType";
                    ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00000353", -2147213303,
                            SDKResourceManager.getString(key, getProductLocale()));
                }
            }
        }

        // check min/max
        {
            // Get min/max values
            Object minValue = null;
            Object maxValue = null;

            IParameterFieldDiscreteValue paramFldMinValue = newParameterField.getMinimumValue();
            IParameterFieldDiscreteValue paramFldMaxValue = newParameterField.getMaximumValue();

            if (paramFldMinValue != null)
            {
                minValue = paramFldMinValue.getValue();
            }

            if (paramFldMaxValue != null)
            {
                maxValue = paramFldMaxValue.getValue();
            }

            // Min and max are validated first. Default and current values are then checked against
            // the same bound objects.
            validateMinMax(eType, minValue, maxValue);

            // CHECK DEFAULT VALUES
            Values defaultValues = newParameterField.getDefaultValues();
            // A null edit mask skips the mask check for default values.
            String editMask = newParameterField.getEditMask();
            checkValidParameterFieldDefaultValues(eType, defaultValues, minValue, maxValue, editMask);

            // CHECK CURRENT VALUES
            Values currentValues = newParameterField.getCurrentValues();
            boolean allowNullValue = newParameterField.getAllowNullValue();
            boolean isOptional = newParameterField.getIsOptionalPrompt();
            checkValidParameterFieldCurrentValues(getProductLocale(), eType, eRangeKind, currentValues, minValue, maxValue, allowNullValue,
                isOptional);
        }

        // default value sort order
        ParameterSortOrder eSortOrder = newParameterField.getDefaultValueSortOrder();
        // For engines other than jrc, a modification cannot change the sort order or sort method.
        // The value itself is checked for every engine.
        if (getEngineType() != ReportEngineType.jrc)
        {
            if (oldParameterField != null)
            {
                ParameterSortOrder oldSortOrder = oldParameterField.getDefaultValueSortOrder();
                if (eSortOrder != oldSortOrder)
                {
                    String key = "Error_ChangeParameterDefaultValueSortOrderNotAllowed";
                    ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00000354", -2147213303,
                            SDKResourceManager.getString(key, getProductLocale()));
                }
            }
        }
        switch (eSortOrder.value())
        {
        case ParameterSortOrder._noSort:
        case ParameterSortOrder._alphabeticalAscending:
        case ParameterSortOrder._alphabeticalDescending:
        case ParameterSortOrder._numericalAscending:
        case ParameterSortOrder._numericalDescending:
        case ParameterSortOrder._datetimeAscending:
        case ParameterSortOrder._datetimeDescending:
            break;

        default:
        {
            // Unknown sort order.
            String key = "Error_InvalidDefaultValueSortOrder";
            ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00000355", -2147213303, SDKResourceManager
                    .getString(key, getProductLocale()));
        }
        } // end switch

        // default value sort method
        ParameterSortMethod eSortMethod = newParameterField.getDefaultValueSortMethod();
        if (getEngineType() != ReportEngineType.jrc)
        {
            if (oldParameterField != null)
            {
                ParameterSortMethod oldSortMethod = oldParameterField.getDefaultValueSortMethod();
                if (eSortMethod != oldSortMethod)
                {
                    String key = "Error_ChangeParameterDefaultValueSortMethodNotAllowed";
                    ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00000356", -2147213303,
                            SDKResourceManager.getString(key, getProductLocale()));
                }
            }
        }
        switch (eSortMethod.value())
        {
        case ParameterSortMethod._basedOnValue:
        case ParameterSortMethod._basedOnDescription:
            break;

        default:
        {
            // Unknown sort method.
            String key = "Error_InvalidDefaultValueSortMethod";
            ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00000357", -2147213303, SDKResourceManager
                    .getString(key, getProductLocale()));
        }
        } // end switch

        // Mutually exclusive
        if (newParameterField.getAllowNullValue() && newParameterField.getIsOptionalPrompt())
        {// Cannot have 'allow empty value' and 'optional prompt' turned on at the same time.
            String key = "Error_NullableAndOptionalPromptAreMutuallyExclusive";
            ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00000359", -2147213303, SDKResourceManager
                    .getString(key, getProductLocale()));
        }

        // A fresh set is used for each validation, so no path state is carried over between calls.
        validatePrerequisites(newParameterField, new HashSet<IParameterField>());
    }

    /**
     * Depth-first walk over the prerequisites by name, looked up in the data definition. parents
     * holds only the current path: a parameter is added on entry and removed on exit. A
     * prerequisite reached by two separate paths is therefore not a cycle, but meeting a parameter
     * again on its own path is.
     */
    void validatePrerequisites(IParameterField parameterField, Set<IParameterField> parents) throws MissingResourceException,
            ReportSDKParameterFieldException
    {
        // The cycle check relies on the same parameter being found again as an equal element of
        // the set.
        if (!parents.add(parameterField))
        {//prerequisite cycle detected
            String key = "Error_ParameterFieldPrerequisitesCycle";
            ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00001158", -2147217370, SDKResourceManager
                    .getString(key, getProductLocale()));
        }
        for (String prerequisiteParamName : parameterField.getDirectPrerequisiteParameterNames())
        {

            IParameterField prerequisite = getParameterField(prerequisiteParamName);
            if (prerequisite == null)
            {//the prerequisite is not in the data definition
                String key = "Error_ParameterPrerequisiteNotFound";
                ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00001202", -2147213310, SDKResourceManager
                        .getString(key, getProductLocale()));
            }
            //depth first traversal; the field is removed from parents again when its subtree is done
            validatePrerequisites(prerequisite, parents);
        }
        parents.remove(parameterField);
    }

    /**
     * Utility method used to only check for simple valid parameterField's current values proposition ie types, min/max etc.
     * 
     * @param locale the current product locale
     * @param eFieldType the field type to check
     * @param eRangeKind
     * @param currentValues current values to be checked
     * @param minValue fields minimum value if any
     * @param maxValue fields max value if any
     * @throws ReportSDKException, ReportSDkParameterField if a range conflict, type problem etc
     */
    static void checkValidParameterFieldCurrentValues(Locale locale, FieldValueType eFieldType, ParameterValueRangeKind eRangeKind,
            Values currentValues, Object minValue, Object maxValue, boolean allowNullValue, boolean isOptional) throws ReportSDKException
    {
        // This entry point always runs the range-kind and value-type checks.
        checkValidParameterFieldCurrentValues(locale, eFieldType, eRangeKind, currentValues, minValue, maxValue, allowNullValue, false, isOptional);
    }

    /**
     * Utility method used to only check for simple valid parameterField's current values proposition ie types, min/max etc.
     * <p>
     * checks are done for
     * <ul>
     * <li>empty NULL values
     * <li>min/max
     * <li>Discrete parameters cannot have ranges and vice versa.
     * <li>range bound types
     * </ul>
     * 
     * @param locale the current product locale
     * @param eFieldType the field type to check
     * @param eRangeKind
     * @param currentValues current values to be checked
     * @param minValue fields minimum value if any
     * @param maxValue fields max value if any
     * @param ignoreUnknownValueType skip the range kind and value type checks
     * @throws ReportSDKException, ReportSDkParameterField if a range conflict, type problem etc
     */
    private static void checkValidParameterFieldCurrentValues(Locale locale, FieldValueType eFieldType,
            ParameterValueRangeKind eRangeKind, Values currentValues, Object minValue, Object maxValue, boolean allowNullValue,
            boolean ignoreUnknownValueType, boolean isOptional) throws ReportSDKException
    {
        if (currentValues == null)
        {
            return; // nothing to check
        }

        // A no-value marker is accepted only for optional prompts. Any listed values are still
        // checked after it.
        if (currentValues.getIsNoValue())
        {
            if (!isOptional)
            {
                String key = "Error_NoValueNotAllowed";
                ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00000360", -2147213303, SDKResourceManager
                        .getString(key, locale));
            }
        }
        int count = currentValues.size();
        for (int i = 0; i < count; ++i)
        {
            IValue currentValue = currentValues.getValue(i);

            // A null entry that passes this check is not a range value. It still reaches the
            // discrete branch below, where it is neither an IConstantValue nor an
            // IParameterFieldDiscreteValue, and is rejected there as an invalid current value.
            if (!allowNullValue && null == currentValue)
            {
                String key = "Error_CurrentValueNotCompatible";
                ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00000361", -2147213303, SDKResourceManager
                        .getString(key, locale));
            }

            // what kind of parameter current value is it?
            if (currentValue instanceof IParameterFieldRangeValue)
            {// range value

                // Cannot have range values with discrete range kind
                if (!ignoreUnknownValueType)
                {
                    // Range values are rejected for range kind 1 and discrete values for range
                    // kind 0. Range kind 2 accepts both.
                    if (eRangeKind.value() == ParameterValueRangeKind._discrete)
                    {
                        String key = "Error_ParameterCannotHaveRangeCurrentValue";
                        ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00000362", -2147213303,
                                SDKResourceManager.getString(key, locale));
                    }
                }

                IParameterFieldRangeValue rangeValue = (IParameterFieldRangeValue) currentValue;

                RangeValueBoundType eUpperBound = rangeValue.getUpperBoundType();
                RangeValueBoundType eLowerBound = rangeValue.getLowerBoundType();

                //check the lower bound
                switch (eLowerBound.value())
                {
                case RangeValueBoundType._exclusive:
                case RangeValueBoundType._inclusive:
                {
                    Object beginValue = rangeValue.getBeginValue();
                    // For a string field a null begin value still goes through min/max as length
                    // 0. A min length of 3 would reject it.
                    if (beginValue == null)
                    {
                        // only string values may have a null begin value
                        if (eFieldType != FieldValueType.stringField)
                        {
                            String key = "Error_CurrentValueNotCompatible";
                            ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00000363", -2147213303,
                                    SDKResourceManager.getString(key, locale));
                        }
                    }
                    else if (!ignoreUnknownValueType)
                    {
                        if (!FieldHelper.isValueTypeConvertible(eFieldType, beginValue))
                        {//this is convertible, not compatible - so float can map to int etc.
                            String key = "Error_CurrentValueNotCompatible";
                            ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00000364", -2147213303,
                                    SDKResourceManager.getString(key, locale));
                        }
                    }
                    // ignoreUnknownValueType skips only the type check. The bound is still checked
                    // against min and max.
                    checkValidParameterFieldMinMaxValues(locale, eFieldType, beginValue, minValue, maxValue, false);
                    break;
                }
                case RangeValueBoundType._noBound:
                {
                    // no lower bound
                    break;
                }
                default:
                    // Unknown current range value bound type found.
                {
                    String key = "Error_InvalidParameterCurrentValueBoundType";
                    ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00000365", -2147213303,
                            SDKResourceManager.getString(key, locale));
                }
                } //end switch lower bound.

                //check the upper bound
                switch (eUpperBound.value())
                {
                case RangeValueBoundType._exclusive:
                case RangeValueBoundType._inclusive:
                {
                    Object endValue = rangeValue.getEndValue();
                    if (endValue == null)
                    {
                        // only string values may have a null end value
                        if (eFieldType != FieldValueType.stringField)
                        {
                            String key = "Error_CurrentValueNotCompatible";
                            ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00000366", -2147213303,
                                    SDKResourceManager.getString(key, locale));
                        }
                    }
                    else if (!ignoreUnknownValueType)
                    {
                        if (!FieldHelper.isValueTypeConvertible(eFieldType, endValue))
                        {//this is convertible, not compatible - so float can map to int etc.
                            String key = "Error_CurrentValueNotCompatible";
                            ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00000367", -2147213303,
                                    SDKResourceManager.getString(key, locale));
                        }

                    }
                    checkValidParameterFieldMinMaxValues(locale, eFieldType, endValue, minValue, maxValue, false);
                    break;
                }
                case RangeValueBoundType._noBound:
                {
                    // a range without both lower and upper bound is not allowed
                    if (eLowerBound.value() == RangeValueBoundType._noBound)
                    {
                        String key = "Error_InvalidParameterCurrentValueBoundType";
                        ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00000368", -2147213303,
                                SDKResourceManager.getString(key, locale));
                    }
                    break;
                }

                default:
                    // Unknown current range value bound type found.
                {
                    String key = "Error_InvalidParameterCurrentValueBoundType";
                    ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00000368", -2147213303,
                            SDKResourceManager.getString(key, locale));
                }
                }//end switch upper bound.
            }
            else
            {
                // Discrete values may be IConstantValue or IParameterFieldDiscreteValue; any other
                // type is rejected.
                Object value = null;
                // it is a discrete value; the range kind must allow it
                if (!ignoreUnknownValueType)
                {
                    if (eRangeKind.value() == ParameterValueRangeKind._range)
                    {
                        String key = "Error_ParameterCannotHaveDiscreteCurrentValue";
                        ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00000369", -2147213303,
                                SDKResourceManager.getString(key, locale));
                    }
                }
                if (currentValue instanceof IConstantValue)
                {
                    IConstantValue constantValue = (IConstantValue) currentValue;
                    value = constantValue.getValue();
                }
                else if (currentValue instanceof IParameterFieldDiscreteValue)
                {
                    IParameterFieldDiscreteValue discreteValue = (IParameterFieldDiscreteValue) currentValue;
                    value = discreteValue.getValue();
                }
                else
                {
                    String key = "Error_InvalidParameterCurrentValue";
                    ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00000370", -2147213303, SDKResourceManager
                            .getString(key, locale));
                }

                // With ignoreUnknownValueType set, a non-null value skips the type check. A null
                // value is still rejected unless nulls are allowed.
                if (value != null && !ignoreUnknownValueType)
                {
                    if (!FieldHelper.isValueTypeConvertible(eFieldType, value))
                    {//this is convertible, not compatible - so float can map to int etc.
                        String key = "Error_CurrentValueNotCompatible";
                        ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00000371", -2147213303,
                                SDKResourceManager.getString(key, locale));
                    }
                }
                else if (value == null && !allowNullValue)
                {
                    String key = "Error_CurrentValueNotCompatible";
                    ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00000372", -2147213303, SDKResourceManager
                            .getString(key, locale));
                }
                // This runs for null values too, where min and max act as string lengths.
                checkValidParameterFieldMinMaxValues(locale, eFieldType, value, minValue, maxValue, false);
            }
        }
    }

    private void checkValidParameterFieldDefaultValues(FieldValueType fieldValueType, Values defaultValues, Object minValue, Object maxValue, String editMask) throws ReportSDKException
    {
        if (defaultValues == null)
            return; // nothing to check

        int count = defaultValues.size();
        for (int i = 0; i < count; ++i)
        {
            // Defaults must be discrete. Range values, or any other kind, are rejected.
            IValue defValue = defaultValues.getValue(i);

            Object value = null; // strings can be null

            // what kind of value is a default??
            if (defValue instanceof IConstantValue)
            {
                value = ((IConstantValue) defValue).getValue();
            }
            else if (defValue instanceof IParameterFieldDiscreteValue)
            {
                value = ((IParameterFieldDiscreteValue) defValue).getValue();
            }
            else
            {
                // defaults cant be anything else ie range values.
                String key = "Error_InvalidParameterDefaultValue";
                ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00000373", -2147213303, SDKResourceManager
                        .getString(key, getProductLocale()));
            }

            // null default values are only valid for strings
            if ((value == null) && (fieldValueType != FieldValueType.stringField))
            {
                String key = "Error_DefaultValueNotCompatible";
                ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00000374", -2147213303, SDKResourceManager
                        .getString(key, getProductLocale()));
            }

            if (value != null)
            {
                if (editMask != null)
                {
                    // The mask is applied to value.toString(), for every value type, before the
                    // type check.
                    if (!isValidString(editMask, value.toString()))
                    {
                        String key = "Error_ParameterDefaultValueIncompatibleMask";
                        ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00002550", -2147213303,
                                SDKResourceManager.getString(key, getProductLocale()));
                    }
                }

                if (!FieldHelper.isValueTypeConvertible(fieldValueType, value))
                {//this is convertible, not compatible - so float can map to int etc.
                    String key = "Error_DefaultValueNotCompatible";
                    ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00000375", -2147213303, SDKResourceManager
                            .getString(key, getProductLocale()));
                }
            }
            // This runs for null string defaults too, which count as length 0 against a minimum
            // length.
            checkValidParameterFieldMinMaxValues(getProductLocale(), fieldValueType, value, minValue, maxValue, true);
        }// end for loop of default values.
    }

    /**
     * Checks a value against the min/max values. For strings (and null values) the min/max are lengths.
     * 
     * @param locale current product locale
     * @param eFieldType field type
     * @param value value to check
     * @param minValue min value
     * @param maxValue max value
     * @param isDefaultValue whether value is a default value
     * @throws ReportSDKException
     */
    private static void checkValidParameterFieldMinMaxValues(Locale locale, FieldValueType eFieldType, Object value, Object minValue,
            Object maxValue, boolean isDefaultValue) throws ReportSDKException
    {
        // When value is a non-null non-String, min and max are compared as values: numbers as
        // doubles, Dates as dates (time-only fields by time of day). Other non-string value types
        // pass without a check. When value is a String or null, min and max are string lengths.
        // Example: min 3 with value "ab" gives length 2 < 3 and fails as too short; a null value
        // counts as length 0.
        if (minValue != null)
        {
            boolean bOutOfRange = false;
            boolean typeMismatch = false;
            // The numeric test uses the type of the value, not eFieldType, so a number supplied
            // for a date field is compared as a number.
            if (value != null && !(value instanceof String))
            {
                if (FieldHelper.isNumericType(FieldHelper.getFieldValueTypeFromObject(value)))
                {
                    try
                    {// Crash protection

                        double dblMinVal = FieldHelper.getDoubleValueFromObject(minValue);
                        double dblValue = FieldHelper.getDoubleValueFromObject(value);
                        if (dblValue < dblMinVal)
                        {
                            bOutOfRange = true;
                        }// else is ok!
                    }
                    catch (NumberFormatException formatException)
                    {
                        typeMismatch = true;
                    }
                }
                else if (value instanceof Date)
                {
                    if (minValue instanceof Date)
                    {
                        Date newDate = (Date) value;
                        Date minDate = (Date) minValue;
                        // For time-only fields only the hour, minute and second are compared, in
                        // the default time zone. Example: min 09:00 on any day against 08:30 on a
                        // later date is too small.
                        if (eFieldType == FieldValueType.timeField)
                        {
                            Time newTime = new Time(newDate.getHours(), newDate.getMinutes(), newDate.getSeconds());
                            Time minTime = new Time(minDate.getHours(), minDate.getMinutes(), minDate.getSeconds());
                            bOutOfRange = newTime.before(minTime);
                        }
                        else
                        {
                            bOutOfRange = newDate.before(minDate);
                        }
                    }
                    else
                    {
                        typeMismatch = true;
                    }
                }
            }
            else
            {
                try
                {
                    // check length of string
                    Object realMinValue = minValue;
                    // Bounds may arrive wrapped as IParameterFieldDiscreteValue, as from
                    // modifySubreportParameterFieldCurrentValues. The wrapped value is unwrapped
                    // before it is read as a length.
                    if (minValue instanceof IParameterFieldDiscreteValue)
                    {
                        realMinValue = ((IParameterFieldDiscreteValue) minValue).getValue();
                    }
                    long lMinLen = FieldHelper.getLongValueFromObject(realMinValue);

                    long lValLen = 0;

                    if (value != null)
                        lValLen = ((String) value).length();

                    if (lValLen < lMinLen)
                    {
                        String key = null;
                        int errorCode = -2147213303;
                        // Default and current values share the error code; only the message key
                        // differs.
                        if (isDefaultValue)
                        {
                            key = "Error_ParameterDefaultValueTooShort";
                        }
                        else
                        {
                            key = "Error_ParameterCurrentValueTooShort";
                            errorCode = -2147213303;
                        }
                        ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00000376", errorCode, SDKResourceManager.getString(key, locale));
                    }
                }
                catch (NumberFormatException e)
                {
                    typeMismatch = true;
                }
            }

            // A type mismatch is reported before an out-of-range value.
            if (typeMismatch)
            {
                String key = null;
                int errorCode = -2147213303;
                if (isDefaultValue)
                {
                    key = "Error_ParameterDefaultValueMinValueIncompatible";
                }
                else
                {
                    key = "Error_ParameterCurrentValueMinValueIncompatible";
                }
                ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00000377", errorCode, SDKResourceManager.getString(key, locale));
            }

            if (bOutOfRange)
            {
                
                String key = null;
                int errorCode = -2147213303;
                if (isDefaultValue)
                {
                    key = "Error_ParameterDefaultValueTooSmall";
                }
                else
                {
                    key = "Error_ParameterCurrentValueTooSmall";
                }
                ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00000378", errorCode, SDKResourceManager.getString(key, locale));
            }
        }

        if (maxValue != null)
        {
            boolean bOutOfRange = false;
            boolean typeMismatch = false;

            if (value != null && !(value instanceof String))
            {
                if (FieldHelper.isNumericType(FieldHelper.getFieldValueTypeFromObject(value)))
                {
                    try
                    {
                        // Crash protection

                        double dblMaxVal = FieldHelper.getDoubleValueFromObject(maxValue);
                        double dblValue = FieldHelper.getDoubleValueFromObject(value);
                        if (dblValue > dblMaxVal)
                        {
                            bOutOfRange = true;
                        }// else is ok!
                    }
                    catch (NumberFormatException formatException)
                    {
                        typeMismatch = true;
                    }
                }
                else if (value instanceof Date)
                {
                    if (maxValue instanceof Date)
                    {
                        Date newDate = (Date) value;
                        Date maxDate = (Date) maxValue;
                        if (eFieldType == FieldValueType.timeField)
                        {
                            Time newTime = new Time(newDate.getHours(), newDate.getMinutes(), newDate.getSeconds());
                            Time maxTime = new Time(maxDate.getHours(), maxDate.getMinutes(), maxDate.getSeconds());
                            bOutOfRange = newTime.after(maxTime);
                        }
                        else
                        {
                            bOutOfRange = newDate.after(maxDate);
                        }
                    }
                    else
                    {
                        typeMismatch = true;
                    }
                }
            }
            else
            {
                try
                {
                    // check length of string
                    Object realMaxValue = maxValue;
                    if (maxValue instanceof IParameterFieldDiscreteValue)
                    {
                        realMaxValue = ((IParameterFieldDiscreteValue) maxValue).getValue();
                    }

                    // A wrapped maximum whose value is null means no length limit.
                    if (realMaxValue != null)
                    {

                        long lMaxLen = FieldHelper.getLongValueFromObject(realMaxValue);
                        long lValLen = 0;

                        if (value != null)
                            lValLen = ((String) value).length();

                        if (lValLen > lMaxLen)
                        {
                            String key = null;
                            int errorCode = -2147213303;
                            if (isDefaultValue)
                            {
                                key = "Error_ParameterDefaultValueTooLong";
                            }
                            else
                            {
                                key = "Error_ParameterCurrentValueTooLong";
                                errorCode = -2147213303;
                            }
                            ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00000379", errorCode, SDKResourceManager.getString(key, locale));
                        }
                    }
                }
                catch (NumberFormatException e)
                {
                    typeMismatch = true;
                }
            }
            if (typeMismatch)
            {
                String key = null;
                int errorCode = -2147213303;
                if (isDefaultValue)
                {
                    key = "Error_ParameterDefaultValueMaxValueIncompatible";
                }
                else
                {
                    key = "Error_ParameterCurrentValueMaxValueIncompatible";
                }
                ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00000380", errorCode, SDKResourceManager.getString(key, locale));
            }

            if (bOutOfRange)
            {
                String key = null;
                int errorCode = -2147213303;
                if (isDefaultValue)
                {
                    key = "Error_ParameterDefaultValueTooBig";
                }
                else
                {
                    key = "Error_ParameterCurrentValueTooBig";
                }
                ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00000381", errorCode, SDKResourceManager.getString(key, locale));
            }
        }
    }

    /**
     * Copy fields from source collection to target collection
     */
    static void conditionallyCopyFields(Fields targetFields, Fields srcFields, ICopyFieldFilter filter)
    {
        int nFieldCount = srcFields.size();

        if (nFieldCount > 0)
            targetFields.ensureCapacity(targetFields.size() + nFieldCount);

        for (int iField = 0; iField < nFieldCount; ++iField)
        {
            IField field = srcFields.getField(iField);

            if (filter == null || filter.NeedCopyField(field))
                targetFields.add(field);
        }
    }

    /**
     * Find an "equal" field for given parameter field in any procedure. I.e., the field has the same formula form.
     * 
     * @param parameterField parameter field to match with
     * @return parameter field if found match; otherwise null
     */
    private IField findEqualFieldInProcedures(IParameterField parameterField)
    {
        if (parameterField == null)
            return null;

        // Only parameter types 1 and 2 are searched for in procedures.
        int parameterType = parameterField.getParameterType().value();

        if (parameterType != 1 && parameterType != 2)
            return null; // a non-procedure parameter

        String nameInFormulaForm = parameterField.getFormulaForm();
        if (0 == nameInFormulaForm.length())
            return null;

        // first we need find the procedure object.
        Tables spTables = m_DataDefController.getDatabase().getTables();
        int cTables = spTables.size();

        // Tables are searched in order, and the first matching procedure parameter wins.
        for (int iTable = 0; iTable < cTables; ++iTable)
        {
            ITable spTable = spTables.getTable(iTable);
            if (spTable instanceof IProcedure)
            {
                IProcedure spProcedure = (IProcedure) spTable;

                // we found a procedure. Now loop thru all parameters to find an equal parameter
                Fields<IParameterField> spFields = spProcedure.getParameters();
                for (IParameterField field : spFields)
                {
                    String name = field.getFormulaForm();
                    if (name.compareToIgnoreCase(nameInFormulaForm) == 0)
                    {
                        return (IField) field;
                    }
                }
            }
        }

        return null; // field not found
    }

    /**
     * Find a parameter field by its formula form.
     * 
     * @param parameterField parameter field to find
     * @return index of parameter field if found; -1 if not found
     */
    int findParameterField(IParameterField parameterField)
    {
        if (parameterField == null)
            return -1;

        // An empty formula form is never found. The lookup goes through the preferred viewing
        // locale.
        String bsFormulaForm = parameterField.getFormulaForm();
        if (bsFormulaForm.length() == 0)
        {
            return -1;
        }

        // get index from the collection
        Fields<IParameterField> spParamFields = m_DataDefController.m_DataDefinition.getParameterFields();
        return spParamFields.find(bsFormulaForm, FieldDisplayNameType.formulaName, getPreferredViewingLocale());

    }

     int getParameterGroupIndex(UUID paramGroupUUID)
     {
 
         return getParameterGroupIndex(getParameterGroups(), paramGroupUUID);
             
     } 
     
     /**
      * Linear scan by UUID.equals. A null UUID throws NullPointerException; -1 means not found.
      */
     private static int getParameterGroupIndex(List<IParameterGroup> paramGroups, UUID paramGroupUUID)
     {
         for(int i = 0; i< paramGroups.size(); i++)
         {
             if(paramGroupUUID.equals((paramGroups.get(i)).getUUID()))         
                 return i; 
         }
         return -1;
     }
    /**
     * Find a parameter field with given browse field
     * 
     * @param nFrom search from index
     * @param browseField field to match
     * @return index of parameter field; -1 if not found
     */
    int findParameterFieldWithBrowingField(int nFrom, IField browseField)
    {
        // only database field can be browse field
        if (browseField instanceof IDBField)
        {
            Fields<IParameterField> spParamFields = m_DataDefController.m_DataDefinition.getParameterFields();
            int nCount = spParamFields.size();
            for (int i = nFrom; i < nCount; i++)
            {
                IField Field = spParamFields.get(i).getBrowseField();

                if (DataDefinitionHelper.areEqualFields(browseField, Field, getPreferredViewingLocale()))
                    return i;
            }
        }
        return -1;
    }

    /**
     * Get a cached subreport parameter field
     * 
     * @param reportName name of the subreport
     * @param fieldName name of the parameter field
     * @return The parameter field; null if not found
     */
    private IParameterField getCachedSubreportParameter(String reportName, String fieldName)
    {
        IParameterField field = null;

        PropertyBag infos = m_DataDefController.getCachedSubreportParameterFieldInfos();

        // Subreport parameters are looked up by field name, not formula form.
        SubreportParameterFieldInfo info = (SubreportParameterFieldInfo) infos.get(reportName);

        if (info != null)
        {

            int index = info.getParameterFields().find(fieldName, FieldDisplayNameType.fieldName, getPreferredViewingLocale());
            if (index >= 0)
            {
                field = (IParameterField) info.getParameterFields().getField(index);
            }
        }
        return field;
    }

    /**
     * Get a parameter field
     * 
     * @param index index of parameter field to get
     * @return parameter field
     */
    IParameterField getParameterField(int index)
    {
        Fields<IParameterField> paramFields = m_DataDefController.m_DataDefinition.getParameterFields();
        // No range check here; callers check the index first.
        return paramFields.get(index);
    }

    /**
     * Get a parameter field
     * 
     * @param bsFormulaForm parameter field name
     * @return parameter field
     */
    IParameterField getParameterField(String bsFormulaForm)
    {
        // The argument is matched as a field name, not a formula form. The locale passed is null.
        return (IParameterField) getDataDefinition().getParameterFields().findField(bsFormulaForm, FieldDisplayNameType.fieldName,
                null);
    }

    /**
     * Gets a parameter group
     * 
     * @param index index of parameter group to get
     * @return paramter group
     */
    IParameterGroup getParameterGroup(int index) throws ReportSDKException
    {
        checkParameterGroupIndex(index);
        return getParameterGroups().get(index);
    }

    /**
     * Gets the parameter groups of the data definition
     * 
     * @return list of parameter groups
     */
    List<IParameterGroup> getParameterGroups()
    {
        return m_DataDefController.m_DataDefinition.getParameterGroups();
    }

    /**
     * Gets all the parameter groups as a ClonableList<IParameterGroup>
     * 
     * @return ClonableList<IParameterGroup> object, which should not be null.
     */
    ClonableList<IParameterGroup> getClonableParameterGroups()
    {
        // A new list on each call; the group objects themselves are shared.
        return new ClonableList<IParameterGroup>(getParameterGroups());
    }

    /**
     * Returns the Data definition for the document.
     * 
     * @return The DataDefinition object for this document.
     * 
     */
    DataDefinition getDataDefinition()
    {
        return (DataDefinition) m_DataDefController.m_DataDefinition;
    }

    /**
     * Get index of a parameter field
     * 
     * @param parameterField the parameter field to be indexed
     * 
     * @return index of the parameter field
     * 
     * @throws ReportSDKException if the parameter is invalid
     */
    int getParameterFieldIndex(IParameterField parameterField) throws ReportSDKException
    {
        int nIndex = -1;

        // Returns -1 rather than throwing when the field is not found.
        nIndex = findParameterField(parameterField);

        return nIndex;
    }

    /**
     * Get prompt parameter fields. If all is true, get all.
     * 
     * @param promptProperties Optional properties to retrive prompt parameter fields.
     * 
     * @return Parameter Fields collection
     * 
     * @throws ReportSDKException
     */
    public Fields getPromptParameterFields(PropertyBag promptProperties) throws ReportSDKException
    {
        try
        {
            return getPromptParameterFieldsInternal(promptProperties);
        }
        catch (ReportSDKException sdkException)
        {
            // Only this error code gets one retry. A second failure, or any other code, is
            // rethrown.
            if (sdkException.errorCode() == -2147217382)
            {// retry once for this error code
                return getPromptParameterFieldsInternal(promptProperties);
            }
            throw sdkException;
        }
    }

    private Fields getPromptParameterFieldsInternal(PropertyBag spProperties) throws ReportSDKException
    {
        // Search information
        boolean bIncludeOndemandSubreport = false;
        boolean bAll = true;
        String bsReportName = "";
        boolean bIncludeDynamicOnly = false;

        Fields<IParameterField> spAllParameterFields = new Fields<IParameterField>();
        
        // options stays null only when neither "All" nor "Options" is supplied and
        // "IncludeDynamicOnly" is true. That case always fetches from the server and returns the
        // dynamic-only result early, so the options.value() switch below never sees null.
        GetPromptParameterFieldOptions options = GetPromptParameterFieldOptions.all;

        // Get search information
        if (spProperties != null)
        {
            // "All" takes precedence over "Options". A false "All" means inUseWithNoCurrentValues.
            Boolean booleanAll = (Boolean) spProperties.get("All");
            if (booleanAll != null)
            {
            bAll = booleanAll.booleanValue();
            options = bAll ? GetPromptParameterFieldOptions.all : GetPromptParameterFieldOptions.inUseWithNoCurrentValues;
            }
            else
            {
                options = (GetPromptParameterFieldOptions) spProperties.get("Options");
                if (options == null)
                {
                    bIncludeDynamicOnly = spProperties.getBooleanValue("IncludeDynamicOnly");
                    if (bIncludeDynamicOnly == false)
                    {
                        options = GetPromptParameterFieldOptions.all;
                    }
                }
            }

            Boolean booleanIncludeOndemandSubreport = (Boolean) spProperties.get("IncludeOndemandSubreport");
            if (booleanIncludeOndemandSubreport != null)
            {
            bIncludeOndemandSubreport = booleanIncludeOndemandSubreport.booleanValue();
            }

            // A missing report name means the main report.
            bsReportName = (String) spProperties.get("ReportName");
            if (bsReportName == null)
            {
                bsReportName = "";
            }
        } // end if spProperties!=null

        // Does the report have subreports?
        boolean hasSubreport = m_DataDefController.hasSubreport();

        // Has the data definition been modified?
        boolean docDefinitionModified = m_DataDefController.isDataDefModified();
        
        // Has any selection or group selection formula?
        boolean hasRowRestriction = m_DataDefController.hasRowRestriction();

        // Is found parameter fields in cache or need go to server
        boolean bNeedFetchFromServer = false;

        // Parameters in use are requested
        if (options == GetPromptParameterFieldOptions.inUseWithNoCurrentValues || options == GetPromptParameterFieldOptions.inUse)
        {
            // In-use requests go to the server only when the data definition was modified, there
            // are subreports, or a selection formula exists. Otherwise the in-use filters are
            // applied locally to the cached fields.
            bNeedFetchFromServer = docDefinitionModified || hasSubreport || hasRowRestriction;
        }
        else
        {
            // If the subreport name is passed
            if (bsReportName.length() != 0)
            {
                // If this sub reportname doesn't exsit in main report
                if (hasSubreport == false)
                {
                    // throw an exception with invalid parameter
                    Object[] param = new Object[]
                        { bsReportName };
                    ReportSDKException.throwReportSDKException("CRSDK00000382", -2147213275, SDKResourceManager.getStringWithParams(
                            "Error_SubreportNotFound", getProductLocale(), param));
                }

                // If parameters are not found for subreport, get them from server
                if (areSubreportParametersFetched(bsReportName) == false)
                {
                    bNeedFetchFromServer = true;
                }
            }
            else
            // main report
            {
                // Subreport parameters fields are never fetched
                if (hasSubreport && m_DataDefController.isSubreportParameterFieldFetched() == false)
                {
                    // The first request for the main report fetches every subreport's parameters
                    // once. After setSubreportParameterFieldFetched the cache answers later
                    // requests.
                    bNeedFetchFromServer = true;
                }
            }
        }

        if (bIncludeDynamicOnly)
        {
            bNeedFetchFromServer = true;
        }

        PropertyBags spParameterInfos = new PropertyBags();

        if (bNeedFetchFromServer)
        {
            // In-use and dynamic-only requests pass the caller's on-demand flag. Full requests
            // always include on-demand subreports, so the cache is complete; they are filtered out
            // later if not wanted.
            boolean bReqIncludeOndemandSubreport = false;
            if (options == GetPromptParameterFieldOptions.inUseWithNoCurrentValues
                    || options == GetPromptParameterFieldOptions.inUse || bIncludeDynamicOnly)
            {
                // For parameter-in-use
                bAll = false;
                bReqIncludeOndemandSubreport = bIncludeOndemandSubreport;
            }
            else
            {
                bAll = true;
                bReqIncludeOndemandSubreport = true;
            }

            PropertyBag spRequestProperties = new PropertyBag();
            spRequestProperties.putBooleanValue("All", bAll);
            spRequestProperties.put("ReportName", bsReportName);
            spRequestProperties.putBooleanValue("IncludeOndemandSubreport", bReqIncludeOndemandSubreport);
            if (bIncludeDynamicOnly)
            {
                spRequestProperties.putBooleanValue("IncludeDynamicOnly", bIncludeDynamicOnly);
            }

            // Start operation on sender
            ResultInfo spResultInfo = m_DataDefController.send(211, 0, spRequestProperties);

            PropertyBag spPgResultObj = (PropertyBag) spResultInfo.getResultObj();

            // Dynamic-only results are returned as a clone and are not cached.
            if (bIncludeDynamicOnly)
            {
                Fields spParameterFields = (Fields) spPgResultObj.get("IncludeDynamicOnlyResult");
                return (Fields<IParameterField>) spParameterFields.clone(true);
            }

            spParameterInfos = (PropertyBags) spPgResultObj.get("ParameterInfos");

            // Cache parameters
            cacheParameterInfos(spParameterInfos, bAll);

            // all subreport parameters are cached now, if this is a full request
            if (bAll && bsReportName.length() == 0)
            {
                m_DataDefController.setSubreportParameterFieldFetched(true);
            }

            // Return subset of parameter fields, if is not a full request
            if (!bAll)
            {
                // Copy filtered parameter fields out
                int nCount = spParameterInfos.size();
                ICopyFieldFilter filter = null;

                if (options == GetPromptParameterFieldOptions.inUseWithNoCurrentValues)
                {
                    filter = new CopyFieldWithoutCurrentValuesFilter();
                }

                // Get parameter fields for each report
                for (int i = 0; i < nCount; i++)
                {
                    PropertyBag spParameterInfo = spParameterInfos.get(i);
                    Fields spParameterFields = (Fields) spParameterInfo.get("ParameterFields");

                    conditionallyCopyFields(spAllParameterFields, spParameterFields, filter);
                }

                // return cloned
                return (Fields<IParameterField>) spAllParameterFields.clone(true);
            }
        }
        else
        {
            // It is in cache, get parameter fields by going through the parameter field in the cache
            PropertyBag subreportParameterFieldInfos = m_DataDefController.getCachedSubreportParameterFieldInfos();

            for (Iterator i = subreportParameterFieldInfos.keySet().iterator(); i.hasNext();)
            {
                Object sKey = i.next();

                // Create a PropertyBag that contains both
                // "ParameterFields" and "ReportName" for SubreportParameterFieldInfo
                SubreportParameterFieldInfo info = (SubreportParameterFieldInfo) subreportParameterFieldInfos.get(sKey);
                Fields fields = info.getParameterFields();

                // Add to infos
                PropertyBag parameterInfo = new PropertyBag();
                parameterInfo.put("ParameterFields", fields);
                parameterInfo.put("ReportName", sKey);
                spParameterInfos.add(parameterInfo);
            }
        }

        ICopyFieldFilter filterToUse = null;

        switch (options.value())
        {
        case GetPromptParameterFieldOptions._allWithNoCurrentValues:
        {
            filterToUse = new CopyFieldWithoutCurrentValuesFilter();
            break;
        }
        case GetPromptParameterFieldOptions._inUse:
        {
            // The in-use filters apply only when the local data is current and there are no
            // subreports. Otherwise fields are copied unfiltered.
            if (!docDefinitionModified && !hasSubreport)
            {
                filterToUse = new CopyFieldInUseFilter();
            }
            break;
        }
        case GetPromptParameterFieldOptions._inUseWithNoCurrentValues:
        {
            if (!docDefinitionModified && !hasSubreport)
            {
                filterToUse = new CopyFieldInUseWithoutCurrentValuesFilter();
            }
            break;
        }
        default:
        {
            // do nothing
            break;
        }
        }// end switch

        if (bsReportName.length() > 0)
        {
            PropertyBag infos = m_DataDefController.getCachedSubreportParameterFieldInfos();
            // Both the server path and the cache path read subreport fields from the cache here.
            // An unknown name is an error.
            SubreportParameterFieldInfo info = (SubreportParameterFieldInfo) infos.get(bsReportName);

            // If infos is found for the given subreport name; otherwise error
            if (info == null)
            {
                Object[] param = new Object[]
                    { bsReportName };
                String errorString = SDKResourceManager.getStringWithParams("Error_SubreportNotFound", getProductLocale(), param);
                ReportSDKException.throwReportSDKException("CRSDK00000383", -2147213275, errorString);
            }
            else
            {
                conditionallyCopyFields(spAllParameterFields, (Fields<IParameterField>) info.getParameterFields(), filterToUse);
            }
        }
        else
        // For Main report
        {
            // copy the main report parameter fields from SDK cache, applying the filter
            conditionallyCopyFields(spAllParameterFields, m_DataDefController.getDataDefinition()
                    .getParameterFields(), filterToUse);

            // Copy subreport parameter fields out
            PropertyBag subreportParameterFieldInfos = m_DataDefController.getCachedSubreportParameterFieldInfos();

            int nCount = spParameterInfos.size();
            for (int i = 0; i < nCount; i++)
            {
                PropertyBag spParameterInfo = spParameterInfos.get(i);
                String reportName = (String) spParameterInfo.get("ReportName");

                for (Iterator i_infos = subreportParameterFieldInfos.keySet().iterator(); i_infos.hasNext();)
                {
                    Object sKey = i_infos.next();

                    // Only reports that appear in both spParameterInfos and the cache are copied,
                    // in the order of spParameterInfos.
                    if (reportName.equals(sKey))
                    {
                        // get its info
                        SubreportParameterFieldInfo info = (SubreportParameterFieldInfo) subreportParameterFieldInfos.get(sKey);

                        // Skip the copy if this is ondemand subreport and ondemand subreports are not requested
                        if (!bIncludeOndemandSubreport && info.isOnDemand())
                        {
                            continue;
                        }

                        conditionallyCopyFields(spAllParameterFields, (Fields<IParameterField>) info.getParameterFields(), filterToUse);
                    }
                }
            }
        }

        // return a clone not reference to cache
        return (Fields<IParameterField>) spAllParameterFields.clone(true);
    }

    /**
     * Check if a value field type is valid for parameter field
     * 
     * @param fieldType value field type
     * 
     * @return true - valid; false - invalid
     */
    private boolean isValidParameterFieldType(FieldValueType fieldType)
    {
        // Any value type not listed is rejected as a parameter type.
        switch (fieldType.value())
        {
        case FieldValueType._int8sField:
        case FieldValueType._int8uField:
        case FieldValueType._int16sField:
        case FieldValueType._int16uField:
        case FieldValueType._int32sField:
        case FieldValueType._int32uField:
        case FieldValueType._numberField:
        case FieldValueType._currencyField:
        case FieldValueType._booleanField:
        case FieldValueType._dateField:
        case FieldValueType._timeField:
        case FieldValueType._stringField:
        case FieldValueType._dateTimeField:
        case FieldValueType._memberField:
        {
            return true;
        }
        default:
        {
            // Other types are not valid value type for parameter field
            return false;
        }
        }// end switch
    }

    /**
     * Check a value field type if it is a valid parameter field type
     * 
     * @param fieldValueType value field type to check
     * 
     * @return true - valid; false - invalid
     */
    public boolean isValidType(FieldValueType fieldValueType)
    {
        return isValidParameterFieldType(fieldValueType);
    }

    /**
     * Modify a parameter field
     * 
     * @param nIndex index of the parameter field to be modified
     * @param newParameterField modified parameter field
     * 
     * @throws ReportSDKException if the parameter field is invalid
     */
    public void modify(int nIndex, IParameterField newParameterField) throws ReportSDKException
    {
        // The index is checked before the null check, so an invalid index is reported first.
        checkParameterFieldIndex(nIndex);

        if (newParameterField == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001272", getProductLocale());
        }

        IParameterField parameterField = null;
        parameterField = (IParameterField) m_DataDefController.getDataDefinition().getParameterFields().getField(nIndex);

        // nothing to do if the field is unchanged
        if (getEngineType() == ReportEngineType.crpe)
        {
            if (com.dranetor.client.helper.CloneUtil.equalContent(parameterField,newParameterField))
            {
                return;
            }
        }

        // The parameter type can never change through modify. convertToReportParameters bypasses
        // this check.
        if (parameterField.getParameterType().value() != newParameterField.getParameterType().value())
        {
            String key = "Error_ChangeParameterTypeNotAllowed";
            ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00000342", -2147213303, SDKResourceManager
                    .getString(key, getProductLocale()));
        }

        modifyParameterWithoutTypeValidation(newParameterField, parameterField);

    }

    /**
     * Changes the parameters into report parameters.
     * <p>
     * Prerequisites and list of values are removed, and references to the converted parameters are removed from the
     * prerequisites of other parameters.
     * 
     * @param parameters
     * @throws ReportSDKException
     */
    public void convertToReportParameters(Collection<IParameterField> parameters) throws ReportSDKException
    {
        // Each parameter is converted on a clone. Dependent parameters are updated before the
        // parameter itself, and every modification skips the datasource-only checks.
        for (IParameterField parameterFieldToAdjust : parameters)
        {
            // get a copy and alter it. It will be merged over the original reference in modifyParameterWithoutTypeValidation
            IParameterField newParameterField = (IParameterField) parameterFieldToAdjust.clone(true);

            // mark the reportParameters
            newParameterField.setParameterType(ParameterFieldType.reportParameter);

            // isOptional is not allowed along with allowNull
            if (newParameterField.getIsOptionalPrompt() && newParameterField.getAllowNullValue())
            {
                // Under -ea the assert flags this state. Without assertions, allowNullValue is
                // cleared quietly, keeping the optional prompt.
                assert (false);
                newParameterField.setAllowNullValue(false);
            }

            // erase what a report parameter doesn't need.
            List<String> emptyList = Collections.emptyList();
            // Report parameters keep no prerequisites and no list of values, and always accept
            // custom values.
            newParameterField.setDirectPrerequisiteParameterNames(emptyList);
            newParameterField.setLOVInfo(null);
            newParameterField.setAllowCustomCurrentValues(true);

            // remove the adjusted parameter from the prerequisites of other parameters
            Fields<IParameterField> parameterFields = this.getDataDefinition().getParameterFields();

            for (IParameterField parameterFieldWithDependency : parameterFields)
            {
                List<String> directPrerequisiteParameterNames = parameterFieldWithDependency.getDirectPrerequisiteParameterNames();
                for (String string : directPrerequisiteParameterNames)
                {
                    // The break right after remove matters. A for-each loop continuing over a list
                    // it has just removed from would throw ConcurrentModificationException for the
                    // standard list types, so at most one matching name is removed per dependent
                    // parameter.
                    if (parameterFieldToAdjust.getName().equals(string))
                    {
                        directPrerequisiteParameterNames.remove(string);
                        IParameterField clone = (IParameterField) parameterFieldWithDependency.clone(true);
                        clone.setDirectPrerequisiteParameterNames(directPrerequisiteParameterNames);

                        ParameterFieldController.this.modifyParameterWithoutTypeValidation(clone, parameterFieldWithDependency, false, false);
                        break;
                    }
                }
            }

            // do the adjustments
            ParameterFieldController.this.modifyParameterWithoutTypeValidation(newParameterField, parameterFieldToAdjust, false, false);
        }
    }

    public void clearParameterValue(IParameterField field) throws ReportSDKException{
            
            // The cloned field has its current values cleared, and clearValues makes the modify
            // step send ClearParameterValueAction.
            IParameterField clonedField = (IParameterField) field.clone(true);
            
            clonedField.setCurrentValues(null);
            // bypass the type validation and send a clear values action
            modifyParameterWithoutTypeValidation(field, clonedField, true, true);
        
    }
    
    void modifyParameterWithoutTypeValidation(IParameterField newParameterField, IParameterField parameterField) throws ReportSDKException, ReportSDKParameterFieldException
    {
        // Defaults: datasource properties are checked, and values are not cleared.
        modifyParameterWithoutTypeValidation(newParameterField, parameterField, true, false);
      }
    
    /**
     * @param newParameterField
     * @param parameterField
     * @param checkDatasourceParameters whether or not to validate ranges-allowed,allow null,allow multiple vals poperties of datasource parameters
     * @param clearValues whether to clear the parameter values
     * @throws ReportSDKException
     * @throws ReportSDKParameterFieldException
     */
    void modifyParameterWithoutTypeValidation(IParameterField newParameterField, IParameterField parameterField, boolean checkDatasourceParameters, boolean clearValues)
            throws ReportSDKException, ReportSDKParameterFieldException
    {
        // Validation comes first. If the old field is not found, the index is -1 and is passed to
        // the action as is.
        checkValidParameterField(newParameterField, parameterField, false, checkDatasourceParameters);

        int nIndex = getParameterFieldIndex(parameterField);
        // A change of current values alone needs only the current-value right. If usage bit 4 is
        // set, the modify-report right is needed as well.
        if (onlyToSetCurrentValuesForParameter(parameterField, newParameterField) && !clearValues)
        {
            // a parameter in use needs the modify report right as well
            if (parameterField instanceof ParameterField)
            {
                ParameterField pField = (ParameterField) parameterField;
                int nUsage = pField.getUsage();
                if (0 != (nUsage & 4))
                {
                    m_DataDefController.checkModifyReportRightEx(false);
                }
            }

            m_DataDefController.checkModifyParameterCurrentValueRight(parameterField);

            ModifyParameterFieldCurrentValuesAction action = new ModifyParameterFieldCurrentValuesAction();

            action.setController(m_DataDefController);
            action
                    .setParam(nIndex, newParameterField);

            // Current-value changes may be buffered. Full modifications are never buffered, and
            // run in immediate mode when the remote agent shares the process.
            m_DataDefController.perform(action, false);
        }
        else
        {
            m_DataDefController.checkModifyReportRight();

            ModifyParameterFieldAction action;
            if (clearValues)
            {
                action = new ClearParameterValueAction();
            }
            else 
            {
                action = new ModifyParameterFieldAction();
            }

            action.setController(m_DataDefController);
            action.setParam(nIndex, newParameterField);

            boolean inproc = m_DataDefController.getRemoteAgent().isInSameProcess();

            if (inproc)
            {
                action.setImmediateMode(true);
            }

            m_DataDefController.perform(action, true);
        }
    }

    /**
     * Updates the client-side usage of the parameter fields from the server.
     */
    void syncParameterFieldUsage()
    {
        // Asks the server for every parameter's usage and updates only those that changed. A
        // changed event is fired for each one. Names are matched case-sensitively.
        if (getEngineType() == ReportEngineType.crpe)
        {
            // not supported for crpe
            return;
        }

        PropertyBag spProperties = new PropertyBag();

        // we need all parameters
        spProperties.putBooleanValue("All", true);
        // The result bag maps parameter names to usage values.
        spProperties.putBooleanValue("UpdateParameterUsage", true);

        try
        {
            // Start operation on sender
            ResultInfo spResultInfo = m_DataDefController.send(211, 0, spProperties);
            Object spPgResultObj = spResultInfo.getResultObj();
            assert (spPgResultObj instanceof PropertyBag);
            PropertyBag spPgResultBag = (PropertyBag) spPgResultObj;

            Fields<IParameterField> parameters = m_DataDefController.getDataDefinition().getParameterFields();
            int size = parameters.size();
            for (int i = 0; i < size; i++)
            {
                IParameterField parameter = parameters.get(i);
                int parameterUsage = ((ParameterField) parameter).getUsage();
                
                for (Object parameterObj : spPgResultBag.keySet())
                {
                    assert (parameterObj instanceof String);
                    String parameterName = (String) parameterObj;

                    if (parameter.getName().equals(parameterName))
                    {
                        int updatedUsage = spPgResultBag.getIntValue(parameterName);
                        if (parameterUsage != updatedUsage)
                        {
                            ((ParameterField) parameter).setUsage(updatedUsage);
                            
                            m_DataDefController.fireOnEvent(EventType.changed, new DataDefControllerEvent(m_DataDefController, DataDefChangeType.parameterField, i, -1, parameter));
                        }
                        break;
                    }
                }
            }
        }
        catch (ReportSDKException e)
        {
            // SDK errors become a runtime exception, so callers do not need to declare it.
            throw new ReportSDKRuntimeException("CRSDK00002554", e.getSDKError().value(), "Error_Internal", getProductLocale(), e);
        }
    }

    /**
     * Fetches the parameter field information of all report documents from the server and updates the cached parameter fields
     * whose contents differ. Note: This method will also update current values. Use this with care.
     * 
     * @throws ReportSDKException
     */
    public void verifyParameterFieldsInAllReportDocs() throws ReportSDKException
    {
        if (getEngineType() == ReportEngineType.crpe)
        {
            // not supported for crpe
            return;
        }

        PropertyBag requestProperties = new PropertyBag();

        // The request always goes through the main report's controller, which answers for all
        // documents.
        ReportClientDocument mainDoc = m_DataDefController.getReportClientDocument().getMainReport();

        // Start operation on sender
        ResultInfo resultInfo = mainDoc.getDataDefController().send(567, 0, requestProperties);
        PropertyBag resultBag = (PropertyBag) resultInfo.getResultObj();
        PropertyBags parameterInfos = (PropertyBags) resultBag.get("ParameterInfos");

        syncParameterFields(mainDoc, parameterInfos);

    }

    /**
     * Synchronizes the parameter fields of the main report and all subreports, including on-demand subreports, with the server.
     * Cached parameter fields whose contents differ are updated.
     */
    public void syncParameterFields()
    {
        if (getEngineType() == ReportEngineType.crpe)
        {
            // not supported for crpe
            return;
        }
        
        try
        {
            PropertyBag requestProperties = new PropertyBag();
            
            requestProperties.putBooleanValue("All", true);
            // On-demand subreports are included, so every document's parameters are synchronised.
            requestProperties.putBooleanValue("IncludeOndemandSubreport", true);
                
            ReportClientDocument mainDoc = m_DataDefController.getReportClientDocument().getMainReport();

            // Start operation on sender
            ResultInfo resultInfo = mainDoc.getDataDefController().send(211, 0, requestProperties);
            PropertyBag resultBag = (PropertyBag) resultInfo.getResultObj();
            PropertyBags parameterInfos = (PropertyBags) resultBag.get("ParameterInfos");

            syncParameterFields(mainDoc, parameterInfos);
                
        }
        catch (ReportSDKException e)
        {
            throw new ReportSDKRuntimeException("CRSDK00002554", e.getSDKError().value(), "Error_Internal", getProductLocale(), e);
        }
    }

   /**
    * Synchronizes the parameter fields from engine side to the client model.
    * @param mainDoc
    * @param parameterInfos
    * @throws ReportSDKException
    */
    private void syncParameterFields(ReportClientDocument mainDoc, PropertyBags parameterInfos) throws ReportSDKException
    {
        if (parameterInfos != null) 
        {
            for(PropertyBag parameterInfo : parameterInfos)
            {
                Fields<IParameterField> newParameters = (Fields<IParameterField>) parameterInfo.get("ParameterFields");
                String reportName = (String) parameterInfo.get("ReportName");
                
                // A null or empty report name addresses the main report.
                IReportClientDocument doc = (reportName != null && reportName.length() > 0) ? 
                                            mainDoc.getSubreportController().getSubreport(reportName) : mainDoc; 
                        
                syncParameterFields(doc.getDataDefController(), newParameters);
            }
        }
    }

    /**
     * @param dataDefController
     * @param newParameters
     * @throws ReportSDKException
     */
    private void syncParameterFields(DataDefController dataDefController, Fields<IParameterField> newParameters) throws ReportSDKException
    {
        Fields<IParameterField> oldParameters = dataDefController.getDataDefinition().getParameterFields();

        for(IParameterField newParameter : newParameters)
        {
            // Matched by formula form. Server parameters with no local counterpart are ignored,
            // not added.
            int index = oldParameters.find(newParameter.getFormulaForm(), FieldDisplayNameType.formulaName, getPreferredViewingLocale());
            if (index >= 0) 
            {
                IParameterField oldParameter = oldParameters.get(index);
                
                if (!newParameter.hasContent(oldParameter))
                {
                    // Fields that differ are overwritten in place, current values included, and
                    // the event carries the server's parameter.
                    newParameter.copyTo(oldParameter, true);
                    dataDefController.fireOnEvent(EventType.changed, new DataDefControllerEvent(dataDefController, DataDefChangeType.parameterField, index, -1, newParameter));
                }
            } 
        }
        
    }

    /**
     * Modify a parameter field
     * 
     * @param oldParameterField parameter field to be modified
     * @param newParameterField modified parameter field
     * 
     * @throws ReportSDKException if the parameter field is invalid
     */
    public void modify(IParameterField oldParameterField, IParameterField newParameterField) throws ReportSDKException
    {
        // initialize
        int nIndex = -1;
        // A main-report field is found by formula form. If it is not found, only a subreport field
        // can still be handled, and then only its current values change.
        nIndex = getParameterFieldIndex(oldParameterField);

        // Is it found in main report? If so, use existing modifi method
        if (nIndex >= 0)
        {
            modify(nIndex, newParameterField);
        }
        // Otherwise, have to find it in subreport
        else
        {
            // security check
            m_DataDefController.checkModifyParameterCurrentValueRight(oldParameterField);

            String subrptName = oldParameterField.getReportName();
            if (subrptName != null && subrptName.length() > 0)
            {
                modifySubreportParameterFieldCurrentValues(oldParameterField, newParameterField);
            }
            else
            {
                // Throw parameter field not found, if not a subreport parameter field
                String key = "Error_ParameterNotFound";
                ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00000384", -2147213310, SDKResourceManager
                        .getString(key, getProductLocale()));
            }
        }
    }

    /**
     * Modifies a ParameterGroup
     * @param oldParameterGroup
     * @param newParameterGroup
     * @throws ReportSDKException
     */
    public void modifyParameterGroup(IParameterGroup oldParameterGroup, IParameterGroup newParameterGroup) throws ReportSDKException
    {        
        // Groups are found by UUID, not by position.
        int nIndex = getParameterGroupIndex(oldParameterGroup.getUUID());
        if (nIndex < 0)
        {
            String key = "Error_ParameterGroupNotFound";
            ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00002556", -2147213249, SDKResourceManager
                    .getString(key, getProductLocale()));
        }        
        
        modifyParameterGroupAction(nIndex, newParameterGroup);
    }

    /**
     * Modifies a ParameterGroup
     * @param index
     * @param newParameterGroup
     * @throws ReportSDKException
     */
    public void modifyParameterGroup(int index, IParameterGroup newParameterGroup) throws ReportSDKException
    {        
        checkParameterGroupIndex(index);
        modifyParameterGroupAction(index, newParameterGroup);
      }

     /**
     * Modify a Parameter Group
     * 
     * @param nIndex index of the parameter group to be modified
     * @param newParameterGroup new parameter group to replace the old one
     * 
     * @throws ReportSDKException if the parameter group is invalid
     */
    void modifyParameterGroupAction(int nIndex, IParameterGroup newParameterGroup) throws ReportSDKException
    {
        // Order matters: the same names in a different order count as a change of parameters.
        // getParameterGroup checks the index again.
        if (!equalParameters(getParameterGroup(nIndex) , newParameterGroup))
		{        
            // The caller's group is given the report's own parameter instances, and any parameter
            // not yet in the report is added first.
            newParameterGroup.setParameters(checkAndAddNewParameters(newParameterGroup));
            modifyParameterGroupParameters(nIndex, newParameterGroup);
            return;
		}
        modifyParameterGroupAttributes(nIndex , newParameterGroup);
    }
    
    /**
     * 
     * @param nIndex
     * @param newParameterGroup
     * @throws ReportSDKException
     */
    private void modifyParameterGroupAttributes(int nIndex, IParameterGroup newParameterGroup) throws ReportSDKException
    {
        m_DataDefController.checkModifyReportRight();
        validateJRCAgent();

        ModifyParameterGroupAttributesAction action = new ModifyParameterGroupAttributesAction();
        
        action.setController(m_DataDefController);
        action.setParam(nIndex, newParameterGroup);

        m_DataDefController.perform(action, true);
        
    }
    
    /**
     * 
     * @param nIndex
     * @param newParameterGroup
     * @throws ReportSDKException
     */
    private void modifyParameterGroupParameters(int nIndex, IParameterGroup newParameterGroup) throws ReportSDKException
    {
        m_DataDefController.checkModifyReportRight();
        validateJRCAgent();

        // The action takes a list of groups, and -1 addresses none by index.
        ClonableList<IParameterGroup> newParameterGroups = new ClonableList<IParameterGroup>();
        newParameterGroups.add(newParameterGroup); 
        
        ModifyParameterGroupParametersAction action = new ModifyParameterGroupParametersAction();
        
        action.setController(m_DataDefController);
        action.setParam(-1, newParameterGroups);

        m_DataDefController.perform(action, true);
                
    }

    /**
     * Parameters are compared by name, position by position.
     */
    boolean equalParameters(IParameterGroup oldParameterGroup, IParameterGroup newParameterGroup)
    {
        List<IParameterField> oldFields = oldParameterGroup.getParameters();
        List<IParameterField> newFields = newParameterGroup.getParameters();
        
        int size = oldFields.size();
        if (size != newFields.size())
            return false;
        for (int i = 0; i < size; i++)
        {
            if (!(oldFields.get(i)).getName().equals((newFields.get(i)).getName()))            
            return false;
        }
        return true;
    }
    
    /**
     * Adds the parameters of the given group that are not part of the report yet and returns the report's parameters of the group
     * 
     * @param parameterGroup
     * @return
     * @throws ReportSDKException
     */
    private List<IParameterField> checkAndAddNewParameters(IParameterGroup parameterGroup) throws ReportSDKException
    {
        // Checked again here because modifyParameterGroup callers do not pass through
        // addParameterGroup.
        if (parameterGroup.getParameters().size() < 2
                && parameterGroup.getGroupType().equals(IParameterGroupBase.GroupType.Cascading))
        {
            String errorString = SDKResourceManager.getString("Error_CascadingParameterGroupSize", getProductLocale());
            ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00001161", -2147213246, errorString);
        }

        List<IParameterField> newParameters = new ArrayList<IParameterField>();
        for (IParameterField paramField : parameterGroup.getParameters())
        {
            int paramIndex = findParameterField(paramField);
            if (paramIndex < 0)
            {
                // add runs the full add path, including the create-report right.
                paramIndex = add(paramField);
                // Drops from the local list whichever group now lists a parameter with this name.
                // If none does, remove(null) changes nothing.
                getParameterGroups().remove(getParameterGroup(paramField));
            }
            newParameters.add(getParameterField(paramIndex));
        }
        return newParameters;
    }
    
    /**
     * 
     * @param paramGroups
     * @throws ReportSDKException
     */
    public void reorderParameterGroups(List<IParameterGroup> paramGroups) throws ReportSDKException
    {
        // Only a complete reordering is accepted: the list must have as many groups as the report.
        if (paramGroups.size() != getParameterGroups().size())
        {
            String key = "Error_InvalidParameterGroupList";
            ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00001132", -2147213246, SDKResourceManager
                    .getString(key, getProductLocale()));
        }
        
        m_DataDefController.checkModifyReportRight();
        validateJRCAgent();

        // The action is given a ClonableList.
        if (!(paramGroups instanceof ClonableList))
            paramGroups = new ClonableList<IParameterGroup>(paramGroups);
        
        ReorderParameterGroupsAction action = new ReorderParameterGroupsAction();
        
        action.setController(m_DataDefController);
        action.setParam(-1, paramGroups);

        m_DataDefController.perform(action, false);
    
     }
    
    /**
     * Modify a parameterField
     * 
     * @param index index of the parameterField to be modified
     * @param newParameterField new parameterField to replace old one
     * 
     * @throws ReportSDKException if the parameterField is invalid
     */
    void modifyParameterFieldInternal(int index, IParameterField newParameterField) throws ReportSDKException
    {
        Fields<IParameterField> parameterFields = m_DataDefController.m_DataDefinition.getParameterFields();

        if (index < 0 || index >= parameterFields.size())
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001749");
        }

        IParameterField orgParameterField = parameterFields.get(index);

        // A snapshot of the old state, used to notify the report definition after the in-place
        // copy.
        IParameterField oldField = (IParameterField) orgParameterField.clone(true);

        // A null newParameterField does nothing beyond the index check.
        if (newParameterField != null)
        {
            // The stored instance is updated in place, so references held elsewhere see the
            // change. If the browse field is not found, the copy has already been applied.
            newParameterField.copyTo(orgParameterField, true);

            // resolve browse field reference
            this.hookupParameterBrowseField((ParameterField) orgParameterField);

            ReportDefController rptDefController = m_DataDefController.getReportDefController();
            // The report definition is told only about real modifications, not about changes of
            // current values alone.
            if (!rptDefController.isReportDefEmpty())
            {
                // we are modifying a parameter, not changing its current value
                if (false == onlyToSetCurrentValuesForParameter(oldField, newParameterField))
                {
                    rptDefController.onDataDefModifyField(oldField, newParameterField);
                }
            }
        }
    }

    /**
     * Modify a parameter group at an index
     * @param index
     * @param newParameterGroup
     */
    void modifyParameterGroupAttributesInternal(int index, IParameterGroup newParameterGroup)
    {

        int count = getParameterGroups().size();
        if (index < 0 || index > count)
        {
            index = count;
        }
        IParameterGroup orgParameterGroup = this.getParameterGroups().get(index);

        // The group at index must be the same group; this is checked only when assertions are
        // enabled.
        assert (orgParameterGroup.getUUID().equals(newParameterGroup.getUUID()));
        // keep the original parameters
        List<IParameterField> originalParameter = new ArrayList<IParameterField>();
        originalParameter.addAll(orgParameterGroup.getParameters());
 
        newParameterGroup.copyTo(orgParameterGroup, true);

        // copyTo overwrites everything, so the original parameter list is restored afterwards.
        // Only the attributes change.
        orgParameterGroup.setParameters(originalParameter);
        
    }

    void modifyParameterGroupsParametersInternal(List<ParameterGroupData> newParamGroups)
    {
        List<IParameterGroup> newParameterGroups = new ArrayList<IParameterGroup>();
        
        // A null list leaves the data definition with no groups.
        if (newParamGroups != null)
        {
            for (ParameterGroupData pGd : newParamGroups)
            {
                List<IParameterField> parameters = new ArrayList<IParameterField>();
                for (String paramFieldName : pGd.getParameterStrings())
                {
                    IParameterField pf = this.getParameterField(paramFieldName);
                    // Every name is expected to resolve to a parameter; this is checked only when
                    // assertions are enabled.
                    assert( pf != null);
                    parameters.add(pf);
                }
                
                IParameterGroup pGroup = ParameterGroup.makeParameterGroup(pGd.getGroupType(), pGd.getUUID(), pGd.getTitle(),
                        pGd.getPromptText(), pGd.isMutuallyExclusive(), parameters);
    
                newParameterGroups.add(pGroup);
            }
        }
        getDataDefinition().setParameterGroups(newParameterGroups);
    }
    
    
    /**
     * Compares if the data definition has the same collection of parameter groups which 
     * have same set of content and positions of the parameter groups and parameters within them.
     * 
     * @param otherParameterGroupDataList
     * @return
     */
    boolean hasSameParameterGroupData(List<ParameterGroupData> otherParameterGroupDataList)
    {
        List<IParameterGroup> parameterGroups = getDataDefinition().getParameterGroups();
        // A null list matches only when there are no groups.
        if (otherParameterGroupDataList == null) 
            return parameterGroups.isEmpty();
        
        if (parameterGroups.size() != otherParameterGroupDataList.size())
            return false;
        
        for (int i = 0; i < parameterGroups.size(); i++)
        {
            // Groups are compared position by position, so the same groups in another order count
            // as different.
            ParameterGroupData parameterGroupData = new ParameterGroupData(parameterGroups.get(i));
            
            if (!parameterGroupData.hasContent(otherParameterGroupDataList.get(i)))
                return false;
        }
        return true;
    }

    void modifyparameterGroupsOrderInternal(List<IParameterGroup> newParamGrpOrder)
    {
        // The list is stored as given, not copied.
        getDataDefinition().setParameterGroups(newParamGrpOrder);

    }
    /**
     * Modify subreport's parameter field current values
     * @param orgParameter cached subreport parameter field; null if not cached
     * @param newParameter new value in IParameterField from client
     * 
     * @throws ReportSDKException if the current values are invalid
     */
    private void modifySubreportParameterFieldCurrentValues(IParameterField orgParameter, IParameterField newParameter)
            throws ReportSDKException
    {
        // Before we modify current values, we will make sure this is a valid
        // set of current values
        FieldValueType valueType;
        ParameterValueRangeKind valueRangeKind;
        IParameterFieldDiscreteValue minValue;
        IParameterFieldDiscreteValue maxValue;
        boolean isAllowNullValue;
        boolean ignoreUnknownValueType;
        boolean isOptional;

        // A subreport parameter that is not cached is validated against its own metadata. The type
        // and range-kind checks are skipped, and it is treated as optional, so no-value is
        // accepted.
        if (orgParameter == null)
        {
            valueType = newParameter.getType();
            valueRangeKind = newParameter.getValueRangeKind();
            minValue = newParameter.getMinimumValue();
            maxValue = newParameter.getMaximumValue();
            isAllowNullValue = newParameter.getAllowNullValue();
            ignoreUnknownValueType = true;
            isOptional = true;
        }
        else
        {
            valueType = orgParameter.getType();
            valueRangeKind = orgParameter.getValueRangeKind();
            minValue = orgParameter.getMinimumValue();
            maxValue = orgParameter.getMaximumValue();
            isAllowNullValue = orgParameter.getAllowNullValue();
            ignoreUnknownValueType = false;
            isOptional = orgParameter.getIsOptionalPrompt();
        }

        checkValidParameterFieldCurrentValues(getProductLocale(), valueType, valueRangeKind, newParameter.getCurrentValues(), minValue,
                maxValue, isAllowNullValue, ignoreUnknownValueType, isOptional);

        // ok, we have a valid sub parameter value
        // now we can set the current values on server side
        ModifySubreportParameterFieldCurrentValuesAction action = new ModifySubreportParameterFieldCurrentValuesAction();

        action.setController(m_DataDefController);
        // orgParameter is null when the field was not cached.
        action.setParam(orgParameter, newParameter);

        m_DataDefController.perform(action, false);

    }

    /**
     * Modify the current values of a cached subreport parameter field
     * 
     * @param oldField subreport parameter field to modify
     * @param newField parameter field with the new current values
     */
    void modifySubreportParameterFieldCurrentValuesInternal(IParameterField oldField, IParameterField newField)
    {
        // A null old field leaves the cache unchanged.
        if (oldField == null)
            return;

        String bsReportName = oldField.getReportName();
        String bsFieldName = oldField.getName();

        // Let's find the sub parameter in cached data definition
        IParameterField spParamField = this.getCachedSubreportParameter(bsReportName, bsFieldName);

        if (newField == null)
            return;

        // Clone the new current values on to old one in cache
        newField.getCurrentValues().copyTo(spParamField.getCurrentValues(), true);

        // clear the usage bit of the cached field
        if (spParamField instanceof ParameterField)
        {
            ParameterField pField = (ParameterField) spParamField;
            // Clears usage bit 4 on the cached field.
            pField.setUsage(pField.getUsage() & ~4);
        }

        // update subreport document if it is opened
        ReportClientDocument mainDoc = (ReportClientDocument) m_DataDefController.getReportClientDocument();

        if (mainDoc != null)
        {
            Fields<IParameterField> spParameterFields = new Fields<IParameterField>();

            // An open subreport document is updated with just this field.
            spParameterFields.add(newField);

            mainDoc.updateSubreportParameterFields(bsReportName, spParameterFields);
        }
    }

    /**
     * Indicates whether the two parameter fields differ only in their current values.
     * 
     * @param oldParamField old parameter field value
     * @param newParamField new parameter field value
     * 
     * @return true, the newfield is the same as oldField, except the current values are different.
     */
    public static boolean onlyToSetCurrentValuesForParameter(IParameterField oldParamField, IParameterField newParamField)
    {
        // clone, no side effects.
        IParameterField oldParamFieldClone = (IParameterField) oldParamField.clone(true);
        // Both fields are cloned so the arguments are not changed by clearing their current
        // values.
        IParameterField newParamFieldClone = (IParameterField) newParamField.clone(true);

        // Remove the current values from the comparison
        oldParamFieldClone.setCurrentValues(null);
        newParamFieldClone.setCurrentValues(null);

        // does the content remain the same, all except current values?
        return (oldParamFieldClone.hasContent(newParamFieldClone));
    }

    /**
     * Remove a parameter field
     * 
     * @param nIndex the index of the parameter field to be removed
     * 
     * @throws ReportSDKException
     */
    public void remove(int nIndex) throws ReportSDKException
    {
        // security check
        m_DataDefController.checkModifyReportRight();

        // Rights are checked before the index.
        checkParameterFieldIndex(nIndex);

        boolean neverBuffer = getEngineType() == ReportEngineType.jrc;

        removeParameterField(nIndex, false, neverBuffer);
    }

    /**
     * Remove a parameter field
     * 
     * @param parameterField the parameter field to be removed
     * 
     * @throws ReportSDKException
     */
    public void remove(IParameterField parameterField) throws ReportSDKException
    {
        // security check
        m_DataDefController.checkModifyReportRight();

        int nIndex = getParameterFieldIndex(parameterField);

        if (nIndex < 0)
        { // parameter not found
            String key = "Error_ParameterNotFound";
            ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00000385", -2147213310, SDKResourceManager
                    .getString(key, getProductLocale()));
        }

        boolean neverBuffer = getEngineType() == ReportEngineType.jrc;

        removeParameterField(nIndex, false, neverBuffer);
    }

    /**
     * Remove parameter on client side only
     * @param parameterField
     * @throws ReportSDKException
     */
    void removeOnClient(IParameterField parameterField) throws ReportSDKException
    {
        // No rights check. The removal stays on the client and is never buffered.
        int nIndex = getParameterFieldIndex(parameterField);

        if (nIndex < 0)
        { // parameter not found
            String key = "Error_ParameterNotFound";
            ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00000386", -2147213310, SDKResourceManager
                    .getString(key, getProductLocale()));
        }

        removeParameterField(nIndex, true, true);
    }

    /**
     * Removes a parameter group from the report. If the group to be removed is the default group or has any parameters, it throws
     * an exception.
     * 
     * @param parameterGroup
     * 
     * @throws ReportSDKException
     */
    public void removeParameterGroup(IParameterGroup parameterGroup) throws ReportSDKException
    {
        int nIndex = getParameterGroupIndex(parameterGroup.getUUID());
        if (nIndex < 0)
        { // parameter group not found
            String key = "Error_ParameterGroupNotFound";
            ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00002482", -2147213249, SDKResourceManager
                    .getString(key, getProductLocale()));
        }
        
        removeParameterGroupAction(nIndex);
    }

    /**
     * Removes a parameter group from the report. If the group to be removed is the default group or has any parameters, throws an
     * exception.
     * 
     * @param index
     * @throws ReportSDKException
     */
    public void removeParameterGroup(int index) throws ReportSDKException
    {
        checkParameterGroupIndex(index);
        removeParameterGroupAction(index);
    }

    private void removeParameterGroupAction(int index) throws ReportSDKException
    {
        // Order: the index check, then rights, engine support, and removability, before anything
        // is sent.
        IParameterGroup paramGroup = getParameterGroup(index);
        m_DataDefController.checkModifyReportRight();
        validateJRCAgent();
        validateRemovability(paramGroup);
        RemoveParameterGroupAction action = new RemoveParameterGroupAction();

        action.setController(m_DataDefController);
        action.setParam(index);

        // Performed through the report definition controller.
        m_DataDefController.getReportDefController().perform(action, true);
    }
    /**
     * Removes the report's parameter field at index specified. Also does any required clean up like removing the field from any
     * UDFs, parameter field formula that use it.
     * 
     * @param index
     * @throws ReportSDKException
     */
    private void removeParameterField(int index, boolean onClientOnly, boolean neverBuffer) throws ReportSDKException
    {
        IParameterField paramField = getParameterField(index);
        if (paramField == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001750");
        }
        // Only report parameters can be removed.
        validateRemovability(paramField);

        // With jrc, links that point at this subreport parameter are removed first.
        if (getEngineType() == ReportEngineType.jrc)
        {
            removeSubreportLink(paramField, onClientOnly);
        }

        // Remove all dependencies that may referencing this parameter field
        ReportDefController rptDefController = m_DataDefController.getReportDefController();
        // With a report definition, the result field and every dependency in the report are
        // removed. Otherwise only the data definition's dependencies are removed.
        if (!rptDefController.isReportDefEmpty())
        {
            // find the index in result field
            int indexInResultField = m_DataDefController.getResultFieldController().findResultField(paramField);

            if (indexInResultField >= 0)
            { // this field is in use as result field. Delete it from the result fields
                rptDefController.onDataDefRemoveResultField(indexInResultField);
            }

            // remove all dependencies from document that refer this field
            rptDefController.removeAllDependencies(paramField);
        }
        else
        {
            m_DataDefController.removeAllDependencies(paramField);
        }

        // for jrc, nothing more to do if the field is no longer in the document
        if (getEngineType() == ReportEngineType.jrc)
        {
            // Removing dependencies may already have removed the field. Then no remove action is
            // sent.
            if (null == m_DataDefController.findFieldByFormulaForm(paramField.getFormulaForm()))
            {
                return;
            }
        }

        RemoveParameterFieldAction action = new RemoveParameterFieldAction();

        action.setController(m_DataDefController);
        action.setParam(index);
        action.setOnClientSideOnly(onClientOnly);

        // Let's perform 'Remove'.
        m_DataDefController.getReportDefController().perform(action, neverBuffer);

    }

    /**
     * Ensures the paramField to be removed is a report parameter
     * 
     * @param paramField
     * @throws ReportSDKException
     */
    private void validateRemovability(IParameterField paramField) throws ReportSDKException
    {
        if (paramField.getParameterType().value() != ParameterFieldType._reportParameter)
        {
            String key = "Error_CannotRemoveDataSourceParameterField";
            ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00000387", -2147213303, SDKResourceManager
                    .getString(key, getProductLocale()));
        }
    }

    /**
     * Removes the subreport links that refer to the given parameter of this subreport
     * 
     * @param paramField
     * @param onClientOnly
     * @throws ReportSDKException
     */
    private void removeSubreportLink(IParameterField paramField, boolean onClientOnly) throws ReportSDKException
    {
        // if the parameter to be removed is linked to a sub rpt parameter, the link must be removed.
        if (onClientOnly || (m_DataDefController == null) || !m_DataDefController.isSubreportDatadefController())
        {
            return;
        }
        SubreportClientDocument subrptDoc = (SubreportClientDocument) m_DataDefController.getReportClientDocument();
        ReportClientDocument mainDoc = subrptDoc.getMainReport();
        SubreportController subrptCtl = mainDoc.getSubreportController();
        ReportObjects subrptObjs = mainDoc.getReportDefController().getReportObjectController().getReportObjectsByKind(
                ReportObjectKind.subreport);

        // The links of every subreport object in the main report are checked.
        for (IReportObject subrptObj : subrptObjs)
        {
            String subrptName = ((SubreportObject) subrptObj).getSubreportName();
            SubreportLinks oldLinks = subrptCtl.getSubreportLinks(subrptName);
            SubreportLinks newLinks = new SubreportLinks();
            for (ISubreportLink link : oldLinks)
            {
                if (link.getLinkedParameterName() == null || link.getLinkedParameterName().length() == 0)
                {
                    continue;
                }
                // The linked name is turned into a parameter formula form, so links are compared
                // by formula form, ignoring case.
                IParameterField pField = new ParameterField();
                pField.setName(link.getLinkedParameterName());
                String formulaForm = pField.getFormulaForm();
                if (!formulaForm.equalsIgnoreCase(paramField.getFormulaForm()))
                {
                    newLinks.add(link);
                }
            }

            // The links are written back only when at least one was left out.
            if (newLinks.size() < oldLinks.size())
            {
                subrptCtl.setSubreportLinks(subrptName, newLinks);
            }

        }
    }
    

    /**
     *  Ensures that the parameter group can be removed from the report.
     * @param paramGroup
     * @throws ReportSDKException
     */
    private void validateRemovability(IParameterGroup paramGroup) throws ReportSDKException
    {
        // The default group cannot be removed, and neither can a group that still has parameters.
        if (paramGroup.getGroupType() == IParameterGroupBase.GroupType.Default)
        {
            String key = "Error_CannotRemoveDefaultParameterGroup";
            ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00002483", -2147213248, SDKResourceManager
                    .getString(key, getProductLocale()));
        }
        if (!paramGroup.getParameters().isEmpty())
        {
            String key = "Error_CannotRemoveNonEmptyParameterGroup";
            ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00002484", -2147213244, SDKResourceManager
                    .getString(key, getProductLocale()));
        }
    }

    /**
     * Remove a parameterField in the local client. A parameter group that becomes empty is removed as well.
     * 
     * @param index index of the parameterField to be removed
     * 
     * @throws ReportSDKException if the parameterField is invalid
     */
    void removeParameterFieldInternal(int index) throws ReportSDKException
    {
        Fields<IParameterField> parameterFields = m_DataDefController.m_DataDefinition.getParameterFields();
        IParameterField paramField = parameterFields.get(index);
        int pgIndex = 0;
        IParameterGroup pgToRemove = null;

        // Only the first group that lists the parameter by name is changed.
        for (IParameterGroup paramGroup : getParameterGroups())
        {
            if (!containsParameter(paramGroup.getParameters(), paramField))
            {
                pgIndex++;
                continue;
            }
            else
            {
                ((ParameterGroup) paramGroup).removeParameterField(paramField);
                if (paramGroup.getParameters().isEmpty())
                {
                    // If the group becomes empty, listeners get a removing event before the group
                    // is removed and a removed event after, both with its old index.
                    m_DataDefController.fireOnEvent(EventType.removing, new DataDefControllerEvent(m_DataDefController,
                            DataDefChangeType.parameterGroup, pgIndex, 0, paramGroup));
                    pgToRemove = paramGroup;
                }
                break;
            }
        }
        if (pgToRemove != null)
        {
            getParameterGroups().remove(pgToRemove);
            m_DataDefController.fireOnEvent(EventType.removed, new DataDefControllerEvent(m_DataDefController,
                    DataDefChangeType.parameterGroup, pgIndex, 0, pgToRemove));
        }
        // The field itself is removed last.
        parameterFields.remove(index);

    }

    private boolean containsParameter(List<IParameterField> parameters, IParameterField paramField)
    {
        for (IParameterField listParam : parameters)
        {
            // Case-sensitive comparison by name.
            if (listParam.getName().equals(paramField.getName()))
            {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Remove a parameterGroup from the client side
     * 
     * @param index, index of the parameterGroup to be removed
     * 
     * @throws ReportSDKException
     */
    void removeParameterGroupInternal(int index) throws ReportSDKException
    {
           getDataDefinition().removeParameterGroup(index);
    }

    /**
     * Set parameter's current values
     * 
     * @param sReportName report name of main or subreport
     * @param sFieldName field name of a parameter
     * @param newValue new values to change. This is an array of values in element of double, long, String, Date, IValue, IValues
     * 
     * @throws ReportSDKException
     */
    public void setCurrentValues(String sReportName, String sFieldName, Object[] newValue) throws ReportSDKException
    {
        // initialize
        if (m_DataDefController.m_DataDefinition == null)
        {
            return;
        }

        // nothing to set
        if (newValue.length == 0)
        {
            return;
        }

        // Main report parameter
        if (sReportName == null || sReportName.length() == 0)
        {
            Fields<IParameterField> spParamFields = m_DataDefController.m_DataDefinition.getParameterFields();
            // Main report parameters are matched by field name.
            int index = spParamFields.find(sFieldName, FieldDisplayNameType.fieldName, getPreferredViewingLocale());
            if (index < 0)
            {
                String errorString = SDKResourceManager.getString("Error_FieldNotFound", getProductLocale());
                ReportSDKInvalidParameterFieldCurrentValueException.throwInvalidParameterFieldCurrentValueException("CRSDK00000389",
                        -2147213310, errorString);
            }

            // get parameter from cache
            IParameterField orgParameterField = spParamFields.get(index);

            // security check
            m_DataDefController.checkModifyParameterCurrentValueRight(orgParameterField);

            // work on a copy of the cached parameter
            IParameterField newParameterField = (IParameterField) orgParameterField.clone(true);

            // replace the current values
            newParameterField.getCurrentValues().clear();

            // Loop through values
            int nValues = newValue.length;

            for (int valueN = 0; valueN < nValues; valueN++)
            {
                Object objValue = newValue[valueN];

                // a complete value block can be passed in as a newValue element.
                if (objValue instanceof Values)
                {
                    newParameterField.setCurrentValues((Values) objValue);
                }
                else
                {
                    // an IValue is added directly
                    if (objValue instanceof IValue)
                    {
                        newParameterField.getCurrentValues().add((IValue) objValue);
                    }
                    else
                    {
                        // a java base type is wrapped into a discrete value
                        ParameterFieldDiscreteValue parameterFieldValue = new ParameterFieldDiscreteValue();

                        parameterFieldValue.setValue(objValue);

                        newParameterField.getCurrentValues().add(parameterFieldValue);
                    }
                }
            }
            // Perform parameter changes
            modify(orgParameterField, newParameterField);
        }
        // Sub reports parameter
        else
        {
            IParameterField spOrgParameterField = getCachedSubreportParameter(sReportName, sFieldName);

            // The right is checked even when the subreport field is not cached, in which case the
            // argument is null.
            m_DataDefController.checkModifyParameterCurrentValueRight(spOrgParameterField);

            IParameterField spNewParameterField = null;

            if (spOrgParameterField != null)
            {
                spNewParameterField = (IParameterField) spOrgParameterField.clone(true);
            }
            else
            {
                // Need to create parameter field
                spNewParameterField = new ParameterField();
                spNewParameterField.setName(sFieldName);
                spNewParameterField.setReportName(sReportName);
            }

            spNewParameterField.getCurrentValues().clear();

            int nValues = newValue.length;

            for (int valueN = 0; valueN < nValues; valueN++)
            {
                Object objValue = newValue[valueN];

                // a complete value block can be passed in as a newValue element.
                if (objValue instanceof Values)
                {
                    spNewParameterField.setCurrentValues((Values) objValue);
                }
                else
                {
                    // an IValue is added directly
                    if (objValue instanceof IValue)
                    {
                        spNewParameterField.getCurrentValues().add((IValue) objValue);
                    }
                    else
                    {
                        // a java base type is wrapped into a discrete value
                        ParameterFieldDiscreteValue parameterFieldValue = new ParameterFieldDiscreteValue();

                        parameterFieldValue.setValue(objValue);

                        spNewParameterField.getCurrentValues().add(parameterFieldValue);
                    }
                }
            }

            // Subreport fields change current values only, through a separate action.
            modifySubreportParameterFieldCurrentValues(spOrgParameterField, spNewParameterField);
        }
    }

    /**
     * Set parameter's current double value. The old current values will be cleared.
     * 
     * @param sReportName report name of main or subreport.
     * @param sFieldName field name of a parameter
     * @param newValue the new value to change
     * 
     * @throws ReportSDKException
     */
    public void setCurrentValue(String sReportName, String sFieldName, double newValue) throws ReportSDKException
    {
        // The double is boxed and set as the single new current value.
        setCurrentValue(sReportName, sFieldName, new Double(newValue));
    }

    /**
     * Set parameter's current value. The old current values will be cleared.
     * 
     * @param sReportName report name of main or subreport
     * @param sFieldName field name of a parameter
     * @param newValue new value to change
     * 
     * @throws ReportSDKException
     */
    public void setCurrentValue(String sReportName, String sFieldName, Object newValue) throws ReportSDKException
    {
        Object[] values = new Object[1];
        // A single value is passed as a one-element array, replacing all current values.
        values[0] = newValue;
        setCurrentValues(sReportName, sFieldName, values);

    }

    /**
     * determines if the mask is valid for the given input string
     * 
     * @param mask the edit mask
     * 
     * @param stringValue the value to be tested against the valid mask
     * 
     * @return true if the string can conform to the mask, else false
     */
    public boolean isValidString(String mask, String stringValue)
    {
        // Delegate to MaskBase
        return MaskBase.isValidString(mask, stringValue);
    }

    /**
     * Copies the new parameter fields onto the matching cached parameter fields
     * 
     * @param cachedFields
     * @param newFields
     */
    void updateCachedParameters(Fields cachedFields, Fields newFields)
    {

        int cFields = newFields.size();
        for (int i = 0; i < cFields; ++i)
        {
            IParameterField newParamField = (IParameterField) newFields.getField(i);

            // find the corresponding parameter
            String bsFormulaForm = newParamField.getFormulaForm();
            // Matched by formula form. Every new field is expected to be cached; this is checked
            // only with assertions enabled.
            int nIndex = cachedFields.find(bsFormulaForm, FieldDisplayNameType.formulaName, getPreferredViewingLocale());

            assert (nIndex >= 0);
            IField cachedField = cachedFields.getField(nIndex);

            // update this field
            newParamField.copyTo(cachedField, true);
        }
    }

    /**
     * Find parameter group to which a parameter belongs, when the data defn has been populated
     * @param paramField
     * @return
     */
    IParameterGroup getParameterGroup(IParameterField paramField)
    {
        // Returns the first group that lists a parameter with the same name, or null.
        for(IParameterGroup paramGroup : getParameterGroups())
        {
            for(IParameterField sParamField : paramGroup.getParameters())
            {
                if(paramField.getName().equals(sParamField.getName()))
                    return paramGroup;
            }
        }
        return null;        
    }

    /**
     * Update the list of parameter field with groups found in this property bag
     * @param propBag
     * @param proxy
     * @throws ReportSDKException
     */
    void updateParameterGroupsFromPropertyBag(PropertyBag propBag, DelayedEventControllerProxy proxy) throws ReportSDKException
    {
        if(propBag == null)
            return;
        
        List<ParameterGroupData> paramGroups = (List<ParameterGroupData>) propBag.get("ParameterGroups");
        // Groups are replaced only when they differ from the current ones, between changing and
        // changed events.
        if(paramGroups != null && !hasSameParameterGroupData(paramGroups))
        {            
            proxy.fireOnChanging(20, -1, paramGroups);
            modifyParameterGroupsParametersInternal(paramGroups);
            proxy.fireOnChanged(20, -1, paramGroups);
        }
    }    
    /**
     * Perform a check on the engine in use, to throw an exception when ParameterGroup are not supported in engines.
     * 
     * @throws ReportSDKException
     */
    void validateJRCAgent() throws ReportSDKException
    {
        // Parameter groups are rejected for the crpe engine.
        if (getEngineType() == ReportEngineType.crpe)
        {
            // parameter groups are not supported for crpe
            String key = "Error_ParameterGroupsNotSupported";
            ReportSDKException.throwReportSDKException("CRSDK00001137", -2147213303, SDKResourceManager.getString(key, getProductLocale()));
        } 
    }
    /**
     * Obtains the report engine in use for controller
     * 
     * @return ReportEngine enum object
     */
    ReportEngineType getEngineType()
    {
        return m_DataDefController.getEngineType();
    }

    /**
     * Resolve the parameterField's reference to browse field to the equal field in the current document.
     * 
     * @param newParameterField parameter field whose browse field is resolved
     * 
     * @throws ReportSDKException if no equal field is found in the document
     */
    void hookupParameterBrowseField(ParameterField newParameterField) throws ReportSDKException
    {
        IField browseField = newParameterField.getBrowseField();
        if (browseField != null)
        {
            // The browse field is replaced with the document's own equal field, so the parameter
            // never refers to a field outside the document.
            browseField = m_DataDefController.findEqualFieldInDocument(browseField);
            if (browseField == null)
            {// the browse field is not in the data definition
                String key = "Error_ParameterfieldBrowsefieldNotFound";
                ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00000390", -2147213303, SDKResourceManager
                        .getString(key, getProductLocale()));
            }
            newParameterField.setBrowseField(browseField);
            // Clears usage bit 4 once the browse field is resolved.
            newParameterField.setUsage(newParameterField.getUsage() & ~4);

        }
    }
    
    /**
     * Returns the parameter name inside the formula form; returns null if the formula form isn't a valid parameter field's formula
     * form.
     * 
     * @param formulaForm
     * @return
     */
    public static String getParameterNameFromFormulaForm(String formulaForm)
    {
        //{?name}
        if(formulaForm.startsWith("{?") && formulaForm.endsWith("}"))
        {
            // Example: "{?Region}" gives "Region", "{?}" gives "", and "{Region}" gives null.
            return formulaForm.substring(2, formulaForm.length()-1);
        }
        return null;
    }
    
    /**
     * Compute a list of parameters in topological (aka prerequisite) order.
     * <p>
     * If a parameter has no prerequisite, then it will appear ahead (lower position) in the returned <code>Fields</code>. If
     * parameter <code>B</code> is a prerequisite of parameter <code>A</code>, <code>B</code> must appear ahead of
     * <code>A</code> in the returned <code>Fields</code>.
     * 
     * @param params parameters to sort
     * @return parameters in topological/prerequisite order
     * @throws ReportSDKParameterFieldException
     */
    Fields<IParameterField> sortParametersByPrerequisites(List<IParameterField> params) throws ReportSDKParameterFieldException
    {
        // Example: if A requires B and B requires C, the result is C, B, A. A prerequisite missing
        // from params is an error.
        return new ParameterPrerequisiteSorter(getProductLocale()).sort(params);
    }
    
    /**
     * Collects the datasource parameters in the order of the parameter groups.
     * 
     * @return datasource parameters in prompt order
     * @throws ReportSDKException
     */
    List<IParameterField> getDatasourceParametersInPromptOrder() throws ReportSDKException
    {
        List<IParameterField> datasourceParametersInPromptOrder = new ArrayList<IParameterField>();
        
        // Groups are visited in order, then each group's parameters in order. Only data foundation
        // parameters are kept.
        for(IParameterGroupBase<IParameterField> parameterGroup : getParameterGroupList())
        {
            for(IParameterField parameter: parameterGroup.getParameters())
                {
                if(parameter.getIsDataFoundationParameter())
                    datasourceParametersInPromptOrder.add(parameter);
                }            
            }
        
        return datasourceParametersInPromptOrder;
        }

    /**
     * Returns a copy of the parameter groups reordered in datasource order.
     * @return
     * @throws ReportSDKException
     */
    public List<IParameterGroup> getParameterGroupsInDatasourceOrder() throws ReportSDKException
    {    
        // reorder a copy of the parameter groups
       CopyParameterAgent agent = new CopyParameterAgent(getParameterGroups());
     
       reorderParametersInDataSourceOrder(agent);
      
       // return the copied one
       return agent.getParameterGroups();
    }

	public void putParametersInDatasourceOrder() throws ReportSDKException
	{
		// With this controller as agent, every step goes through modifyParameterGroup and
		// reorderParameterGroups, with their rights checks and actions.
		reorderParametersInDataSourceOrder(this);
	}
    
    private void reorderParametersInDataSourceOrder(ParameterUpdateHelper.IParameterAgent<IParameterField> agent) throws ReportSDKException
    {
    	ParameterUpdateHelper<IParameterField> helper = new ParameterUpdateHelper<IParameterField>(agent);
       
       // perform it for each procedure in the data source
       for(ITable table : m_DataDefController.getDatabase().getTables())
       {
           if(table instanceof IProcedure)
            reorderParameters(helper, ((IProcedure)table).getParameters());
           }
       }

    /**
     * Reorders the parameter groups according to the given parameters (parameters which belong to a procedure).
     * 
     * @param parameters
     * @throws ReportSDKException 
     */
	public void reorderParameters(List<IParameterField> parameters) throws ReportSDKException
	{
       	reorderParameters(new ParameterUpdateHelper<IParameterField>(this), parameters);
    }

	private void reorderParameters(ParameterUpdateHelper<IParameterField> helper, List<IParameterField> parameters) throws ReportSDKException
	{
		try
		{  
			helper.reorderParameters(parameters);
        }
        catch (Exception ex)
        {
            // The helper declares Exception. SDK exceptions are rethrown, while others are only
            // asserted and are otherwise ignored.
            if (ex instanceof ReportSDKException)
            throw (ReportSDKException) ex;

            assert false : ex;
        }
    }

    /**
     * Determines if the given parameter belong to a universe connection.
     * 
     * @param parameterField
     * @param document
     * @return 
     */
    private static boolean isDSLParameter(IParameterField parameterField, IReportClientDocument document)
    {
        // Report parameters never qualify. For other types the result depends only on whether the
        // document has a universe connection, and it is false when the connections cannot be read.
        ParameterFieldType paramType = parameterField.getParameterType();
        
        if (paramType == ParameterFieldType.reportParameter)
            return false;
        
        Connections connections;
        try
        {
            connections = document.getDatabaseController().getDatabase().getConnections();
        }
        catch (ReportSDKException e)
        {
            return false;
        }

        for (Iterator<IConnection> iter = connections.iterator(); iter.hasNext();)
        { 
            if (iter.next().getConnectionInfo().isUniverseConnection())
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Agent that works on a private copy of the group list. Modified groups are replaced by
     * clones, so the document's groups stay unchanged.
     */
    private static final class CopyParameterAgent implements ParameterUpdateHelper.IParameterAgent<IParameterField>
    {
        final List<IParameterGroup> parameterGroups = new ArrayList<IParameterGroup>();
        
        public CopyParameterAgent(List<IParameterGroup> parameterGroups)
        {
            this.parameterGroups.addAll(parameterGroups);
        }

        public List<IParameterGroupBase<IParameterField>> getParameterGroupList()
        {
            // copy the list upward.
            return new ArrayList<IParameterGroupBase<IParameterField>>(parameterGroups);
        }

        public Object getParameterKey(IParameterField parameter)
        {
            return parameter.getName();
        }

        public void modifyParametersInParameterGroup(IParameterGroupBase<IParameterField> paramGroup,
                List<IParameterField> newParameters) throws Exception
        {
            // update the copy.
            IParameterGroup newParamGroup = (IParameterGroup) ((IParameterGroup) paramGroup).clone(false);
            newParamGroup.setParameters(newParameters);
            // The group is found in the copy by UUID.
            parameterGroups.set(getParameterGroupIndex(parameterGroups, paramGroup.getUUID()), newParamGroup);
        }

        public void modifyParameterGroupOrder(List<IParameterGroupBase<IParameterField>> reorderedParameterGroups) throws Exception
        {
            // make a copy
            parameterGroups.clear();
            for (IParameterGroupBase<IParameterField> paramGroup : reorderedParameterGroups)
            {
                parameterGroups.add((IParameterGroup) paramGroup);
            }
        }

        public List<IParameterGroup> getParameterGroups()
        {
            return parameterGroups;
        }
    }
    
    /**
     * Topologically sorts parameters according to their prerequisites.
     */
    static class ParameterPrerequisiteSorter
    {

        /**
         * State for one sort run; sort resets all of it on each call. One instance must not be
         * used for two sorts at once.
         */
        Map<String, IParameterField> nameToParamMap;
        Fields<IParameterField> result;
        Set<IParameterField>     parents;
        Locale productLocale;
        ParameterPrerequisiteSorter(Locale productLocale)
        {
            this.productLocale = productLocale;
        }
        
        Fields<IParameterField> sort(List<IParameterField> params) throws ReportSDKParameterFieldException
        {
            result = new Fields<IParameterField>();
            parents = new HashSet<IParameterField>();
            nameToParamMap = new Hashtable<String, IParameterField>(params.size());
            for (IParameterField p : params)
            {
                // When names repeat, the last parameter with that name is used for prerequisite
                // lookups.
                nameToParamMap.put(p.getName(), p);
            }
            for (IParameterField p : params)
            {
                addPrerequisites(p);
            }
            return result;
        }

        private void addPrerequisites(IParameterField p) throws ReportSDKParameterFieldException
        {
            // Parameters already placed are skipped, so shared prerequisites appear once.
            if (result.contains(p))
            {// done
                return;
            }

            if (!parents.add(p))
            {//prerequisite cycle detected
                String msg = "Error_ParameterFieldPrerequisitesCycle";
                ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00002565", -2147217370, SDKResourceManager
                        .getString(msg, productLocale));
            }
            for (String directPrereqName : p.getDirectPrerequisiteParameterNames())
            {
                IParameterField directPrereq = nameToParamMap.get(directPrereqName);
                if (directPrereq == null)
                {//the prerequisite is not among the given parameters
                    String msg = "Error_ParameterPrerequisiteNotFound";
                    ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00002564", -2147213310, SDKResourceManager
                            .getString(msg, productLocale));
                }
                addPrerequisites(directPrereq);
            }
            // A parameter is added only after all its prerequisites, which gives the topological
            // order.
            result.add(p);
            parents.remove(p);
        }
    }
    
    /**
     * Returns a copy of the current list of parameter groups for this document.
     */
    public List<IParameterGroupBase<IParameterField>> getParameterGroupList()
    {
        // A copy of the list; the group objects are shared.
        return new ArrayList<IParameterGroupBase<IParameterField>>(getParameterGroups());
    }

    public Object getParameterKey(IParameterField parameter)
    {
        return parameter.getName();
    }

    public void modifyParametersInParameterGroup(IParameterGroupBase<IParameterField> paramGroup, List<IParameterField> newParameters)
            throws Exception
    {
        // get a reference to the group and modify it
        IParameterGroup oldParamGroup =(IParameterGroup) paramGroup;
        // The group is changed on a clone and applied through modifyParameterGroup.
        IParameterGroup newParamGroup = (IParameterGroup) oldParamGroup.clone(false);
        
        newParamGroup.setParameters(newParameters);
        
        // modify it
        this.modifyParameterGroup(oldParamGroup, newParamGroup);
        
    }

    public void modifyParameterGroupOrder(List<IParameterGroupBase<IParameterField>> reorderedParameterGroups) throws Exception
    {
        // create an entirely new reordered list that we need to set.
        List<IParameterGroup> newGroups = new ClonableList<IParameterGroup>();
        for (IParameterGroupBase<IParameterField> paramGroup : reorderedParameterGroups)
        {
            newGroups.add((IParameterGroup) paramGroup);
        }
        this.reorderParameterGroups(newGroups);
    }

    public void applyCommandTableParameterValues(List<IParameterField> parameterFieldsWithNewValue) throws ReportSDKException
    {
        // A null list does nothing.
        if (parameterFieldsWithNewValue == null)
        {
            return;
        }

        for (IParameterField parameterFieldWithNewValue : parameterFieldsWithNewValue)
        {
            applyReportCommandTableParameterValue(parameterFieldWithNewValue);
        }
    }

    private void applyReportCommandTableParameterValue(IParameterField parameterFieldWithNewValue) throws ReportSDKException
    {
        IReportClientDocument currentDocument = m_DataDefController.getReportClientDocument();

        String reportName = parameterFieldWithNewValue.getReportName();
        // A report name switches to that subreport, but only when this controller belongs to the
        // main report. An unknown subreport is skipped silently.
        if (currentDocument instanceof ReportClientDocument && reportName != null && reportName.length() > 0)
        {
            currentDocument = ((ReportClientDocument) currentDocument).getSubReport(reportName);
            if (currentDocument == null)
            {
                return;
            }
        }

        Tables tables = currentDocument.getDatabaseController().getDatabase().getTables();
        for (ITable table : tables)
        {
            if (!(table instanceof CommandTable))
            {
                continue;
            }

            Fields<IParameterField> parameterFieldsInTable = ((CommandTable) table).getParameters();
            for (IParameterField parameterFieldInTable : parameterFieldsInTable)
            {
                // Parameters are matched by exact name. Only the first matching command table
                // parameter in table order is updated.
                if (parameterFieldInTable.getName().equals(parameterFieldWithNewValue.getName()))
                {
                    // The right is checked through this controller, even when the target is a
                    // subreport.
                    m_DataDefController.checkModifyParameterCurrentValueRight(parameterFieldInTable);

                    int nIndex = currentDocument.getDataDefController().getParameterFieldController().getParameterFieldIndex(parameterFieldInTable);

                    ParameterField clonedParameterField = (ParameterField) parameterFieldWithNewValue.clone(true);
                    
                    ModifyParameterFieldCurrentValuesAction action = new ModifyParameterFieldCurrentValuesAction();
                    
                    DataDefController currentDataDefController = currentDocument.getDataDefController();
                    action.setController(currentDataDefController);
                    action.setParam(nIndex, clonedParameterField);
                    // The table alias ties the new value to this command table.
                    action.setTableAlias(table.getAlias());

                    currentDataDefController.perform(action, false);

                    return;
                }
            }
        }

    }
}
