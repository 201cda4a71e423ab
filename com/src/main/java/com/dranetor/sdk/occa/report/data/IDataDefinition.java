package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.IClone;

import java.util.List;

/**
 * Contains the elements related to data definition, such as GroupFilters and Find Expression fields (models ConditionFields). This
 * object is of most use to users who work at the IRDDocument level.
 *
 *
 */
public interface IDataDefinition extends IClone
{
    /**
     * Returns Formula fields for the report.
     * <p>
     * Type(s): FormulaFields;
     * <p>
     *
     * @return {@link Fields} Formula fields
     */
    public Fields<IFormulaField> getFormulaFields();

    /**
     * Returns the group filter used in the report.
     * <p>
     * Type(s): IFilter;
     * <p>
     *
     * @return {@link IFilter} Group filter.
     */
    public IFilter getGroupFilter();

    /**
     * Returns Groups collection used in the report.
     * <p>
     * Type(s): Groups;
     * <p>
     *
     * @return {@link Groups}  Group fields collection.
     */
    public Groups getGroups();

    /**
     * Returns all Parameter Fields for the report.
     * <p>
     * Type(s): ParameterFields;
     * <p>
     *
     * @return {@link Fields} Parameters
     */
    public Fields<IParameterField> getParameterFields();

    /**
     * @return the groups of parameter field.
     *
     * @see IParameterGroup
     * @internal
     */
    public List<IParameterGroup> getParameterGroups();

    /**
     * Returns the saved data filter used in the report.
     * <p>
     * Type(s): IFilter;
     * <p>
     *
     * @return {@link IFilter} Saved data filter
     */
    public IFilter getSavedDataFilter();

    /**
     * Returns the the global record selection filter in terms of select expression
     *
     * @return IFilter global record selection filter.
     */
    public IFilter getRecordFilter();

    /**
     * Returns the result fields used in the report.
     * <p>
     * Type(s): ResultFields;
     * <p>
     *
     * @return {@link Fields} Result Fields
     */
    public Fields<IField> getResultFields();

    /**
     * Returns the summary fields used in the report.
     * <p>
     * Type(s): SummaryFields;
     * <p>
     *
     * @return {@link Fields}  Summary fields
     */
    public Fields<ISummaryField> getEmbeddedSummaryFields();

    /**
     * Returns the sorts used in the report.
     * <p>
     * Type(s): Sorts;
     * <p>
     *
     * @return {@link Sorts}  Sorts
     */
    public Sorts getSorts();

    /**
     * Returns the record sorts used in the report.
     *
     * @return {@link Sorts}
     */
    public Sorts getRecordSorts();

    /**
     * Returns the summary fields used in the report.
     *
     * @return {@link SummaryFields}
     */
    public SummaryFields<ISummaryField> getSummaryFields();

    /**
     * Sets the formula fields for the report.
     * <p>
     * VB Prototype:
     *
     * <pre>
     * Public Property Set FormulaFields(IFormulaFields value)
     * </pre>
     *
     * C#Prototype:
     *
     * <pre>
     *
     * public  void  setFormulaFields(IFormulaFields value)
     *
     * </pre>
     *
     * @param {@link Fields}  formulaFields
     */
    public void setFormulaFields(Fields<IFormulaField> value);


    /**
     * Sets the group filter used in the report.
     * <p>
     * VB Prototype:
     *
     * <pre>
     * Public Property Set GroupFilter(IFilter newVal)
     * </pre>
     *
     * C#Prototype:
     *
     * <pre>
     *
     * public  void setGroupFilter(IFilter newVal)
     *
     * </pre>
     *
     * @param {@link IFilter}  groupFilter
     */
    public void setGroupFilter(IFilter newVal);

    /**
     * Sets Groups collection used in the report.
     * <p>
     * VB Prototype:
     *
     * <pre>
     * Public Property Set Groups(Groups value)
     * </pre>
     *
     * C#Prototype:
     *
     * <pre>
     *
     * public  void setGroups(Groups value)
     *
     * </pre>
     *
     * @param {@link Groups}  groups
     */
    public void setGroups(Groups groups);

    /**
     * Sets the Parameter Fields for the report.
     * <p>
     * VB Prototype:
     *
     * <pre>
     * Public Property Set Parameters(ParameterFields newVal)
     * </pre>
     *
     * C#Prototype:
     *
     * <pre>
     *
     * public  void setParameters(ParameterFields newVal)
     *
     * </pre>
     *
     * @param {@link Fields}  parms
     */
    public void setParameterFields(Fields<IParameterField> newVal);

    /** Sets the groups of parameter field.
     * @internal
     */
    public void setParameterGroups(List<IParameterGroup> newVal);

    /**
     * Sets the saved data filter used in the report.
     *
     * @param {@link IFilter}  savedDataFilter
     */
    public void setSavedDataFilter(IFilter newVal);

    /**
     * Sets the the global record selection filter terms of select expression
     *
     * @param value filter
     */
    public void setRecordFilter(IFilter value);

    /**
     * Sets the result fields used in the report.
     * <p>
     * VB Prototype:
     *
     * <pre>
     * Public Property Set ResultFields(ResultFields newVal)
     * </pre>
     *
     * C#Prototype:
     *
     * <pre>
     *
     * public  void setResultFields(ResultFields newVal)
     *
     * </pre>
     *
     * @param {@link ResultFields}  resultFields
     */
    public void setResultFields(Fields<IField> newVal);

    /**
     * Sets the summary fields used in the report.
     * <p>
     * VB Prototype:
     *
     * <pre>
     * Public Property Set SummaryFields(SummaryFields newVal)
     * </pre>
     *
     * C#Prototype:
     *
     * <pre>
     *
     * public  void setSummaryFields(SummaryFields newVal)
     *
     * </pre>
     *
     * @param {@link Fields}  summaryFields
     */
    public void setEmbeddedSummaryFields(Fields<ISummaryField> newVal);

    /**
     * Sets the sorts used in the report.
     * <p>
     * VB Prototype:
     *
     * <pre>
     * Public Property Set Sorts(Sorts newVal)
     * </pre>
     *
     * C#Prototype:
     *
     * <pre>
     *
     * public  void setSorts(Sorts newVal)
     *
     * </pre>
     *
     * @param {@link Sorts}  sorts
     */
    public void setSorts(Sorts newVal);

    /**
     * Sets the record sorts used in the report.
     *
     * @param newVal
     */
    public void setRecordSorts(Sorts newVal);

    /**
     * Returns the RunningTotal fields used in the report.
     * <p>
     * Type(s): RunningTotal fields;
     * <p>
     *
     * @return {@link Fields}  RunningTotal fields
     */
    public Fields<IRunningTotalField> getRunningTotalFields();

    /**
     * Sets the RunningTotal fields used in the report.
     *
     * @param newVal
     */
    public void setRunningTotalFields(Fields<IRunningTotalField> newVal);

    /** Returns the Custom functions used in the report. */
    public CustomFunctions getCustomFunctions();

    /**
     * Returns Alerts for the report.
     *
     * @return {@link Alerts} Alerts
     */
    public Alerts getAlerts();

    /**
     * Returns Bursting fields for the report.
     * <p>
     *
     * @return {@link Fields} Bursting fields
     */
    public Fields<IField> getBurstingIndexes();

    /**
     * Sets BurstingIndexes fields for the report.
     *
     * @param newVal {@link Fields} BurstingIndexes
     */
    public void setBurstingIndexes(Fields<IField> newVal);
    
    /**
     * Returns the the TimeZoneFilter in terms of select expression
     * @return {@link IFilter} TimeZoneFilter
     */
    public IFilter getViewTimeFilter();
    


}
