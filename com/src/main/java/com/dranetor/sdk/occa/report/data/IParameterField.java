package com.dranetor.sdk.occa.report.data;

import com.torvevia.lov.ILOVInfo;

import java.util.List;

/**
 * A parameter field of a report: the values it may take and those it has now, and how it is
 * prompted for.
 */
public interface IParameterField extends IParameter
{
	/** Sets the name of the (sub)report the parameter belongs to; null or "" is the main report. */
	public void setReportName(String reportName);

	/** The current values; never null. */
	public Values getCurrentValues();

	/**
	 * Replaces the current values; getCurrentValues must still never return null afterwards.
	 */
	public void setCurrentValues(Values values);

	/** The default values offered when prompting; never null. */
	public Values getDefaultValues();

	public void setDefaultValues(Values values);

	public ParameterFieldType getParameterType();

	public void setParameterType(ParameterFieldType type);

	/** The {@link ParameterFieldUsage} flags, or'ed together. */
	public int getUsage();

	/**
	 * Takes the ParameterFieldUsage flags or'ed together; getIsDataParameter and
	 * getIsLinkedParameter read single flags of this value.
	 */
	public void setUsage(int usage);

	/**
	 * The kind of values the parameter takes; the minimum and maximum values bound them.
	 */
	public ParameterValueRangeKind getValueRangeKind();

	public void setValueRangeKind(ParameterValueRangeKind kind);

	public IParameterFieldDiscreteValue getMinimumValue();

	public void setMinimumValue(IParameterFieldDiscreteValue value);

	public IParameterFieldDiscreteValue getMaximumValue();

	public void setMaximumValue(IParameterFieldDiscreteValue value);

	/**
	 * Whether null may be given as a value of the parameter.
	 */
	public boolean getAllowNullValue();

	public void setAllowNullValue(boolean allow);

	public boolean getAllowMultiValue();

	public void setAllowMultiValue(boolean allow);

	public boolean getAllowCustomCurrentValues();

	public void setAllowCustomCurrentValues(boolean allow);

	/**
	 * When true, the prompt for this parameter may be left unanswered.
	 */
	public boolean getIsOptionalPrompt();

	public void setIsOptionalPrompt(boolean optional);

	/** The database field whose values are offered when prompting, or null. */
	public IField getBrowseField();

	public void setBrowseField(IField field);

	public String getEditMask();

	public void setEditMask(String editMask);

	/** The names of the parameters that must be answered before this one; never null. */
	public List<String> getDirectPrerequisiteParameterNames();

	/**
	 * Replaces the list of parameters that must be answered before this one; the getter must still
	 * never return null.
	 */
	public void setDirectPrerequisiteParameterNames(List<String> names);

	public ParameterSortOrder getDefaultValueSortOrder();

	public void setDefaultValueSortOrder(ParameterSortOrder order);

	public ParameterSortMethod getDefaultValueSortMethod();

	public void setDefaultValueSortMethod(ParameterSortMethod method);

	public ParameterDefaultValueDisplayType getDefaultValueDisplayType();

	public void setDefaultValueDisplayType(ParameterDefaultValueDisplayType displayType);

	/** The list of values the parameter is prompted from, or null. */
	public ILOVInfo getLOVInfo();

	/**
	 * Setting null leaves the parameter with no list of values to prompt from.
	 */
	public void setLOVInfo(ILOVInfo lovInfo);

	/** True when the parameter's values are used to fetch the data ({@link ParameterFieldUsage#dataFetching}). */
	public boolean getIsDataParameter();

	/** True when the parameter is linked to a field of the main report ({@link ParameterFieldUsage#isLinked}). */
	public boolean getIsLinkedParameter();

	/** True when the parameter belongs to the data source (a stored procedure, query or connection parameter). */
	public boolean getIsDataFoundationParameter();
}
