/*
 * Declares eight boolean flags, each with a getter and setter pair, that name what a prompt fetch
 * omits. They cover all subreports or only on-demand ones; parameters that are editable, read-only
 * or do-not-show; parameters with values and parameters without them; and database connection
 * info. The flags are declared independently of one another.
 */
package com.torvevia.reports.crprompting;

/**
 * Says which parameters and subreports a prompt fetch leaves out.
 */
public interface IPromptFetchFilter
{
	public boolean isExcludeAllSubreports();
	public void setExcludeAllSubreports(boolean excludeSubreports);
	public boolean isExcludeOnDemandSubreports();
	public void setExcludeOnDemandSubreports(boolean excludeOnDemandSubreports);
	public boolean isExcludeEditableParameters();
	public void setExcludeEditableParameters(boolean excludeEditableParameters);
	public boolean isExcludeParametersWithValues();
	public void setExcludeParametersWithValues(boolean excludeParametersWithValues);
	public boolean isExcludeReadOnlyParameters();
	public void setExcludeReadOnlyParameters(boolean excludeReadOnlyParameters);
	public boolean isExcludeDoNotShowParameters();
	public void setExcludeDoNotShowParameters(boolean excludeDoNotShowParameters);
	public boolean isExcludeDBConnectionInfo();
	public void setExcludeDBConnectionInfo(boolean excludeDBConnectionInfo);
	public boolean isExcludeParametersWithOutValues();
	public void setExcludeParametersWithOutValues(boolean excludeParametersWithOutValues);
}
