/*
 * Holds the on/off switches that decide which subreports, parameters and connection details a
 * prompt fetch leaves out. Each flag is a plain mutable field with a getter and setter. All flags
 * default to false except excludeDBConnectionInfo, which defaults to true.
 */
package com.torvevia.reports.crprompting;

public class PromptFetchFilter implements IPromptFetchFilter {
	/**
	 * Covers every subreport, while excludeOnDemandSubreports covers only on-demand ones; the two
	 * are stored separately and neither setter changes the other.
	 */
	private boolean excludeAllSubreports = false;
	private boolean excludeOnDemandSubreports = false;
	private boolean excludeEditableParameters = false;
	private boolean excludeReadOnlyParameters = false;
	private boolean excludeDoNotShowParameters = false;
	/**
	 * This flag and excludeParametersWithOutValues are independent fields, and nothing here stops
	 * both from being set at once.
	 */
	private boolean excludeParametersWithValues = false;
	private boolean excludeParametersWithOutValues = false;
	/**
	 * Starts true, so connection info is left out unless a caller clears it explicitly.
	 */
	private boolean excludeDBConnectionInfo = true;
	
	public PromptFetchFilter() {
	}
	
	public boolean isExcludeAllSubreports() {
		return excludeAllSubreports;
	}
	
	/**
	 * The parameter name differs from the field, but it sets excludeAllSubreports.
	 */
	public void setExcludeAllSubreports(boolean excludeSubreports) {
		this.excludeAllSubreports = excludeSubreports;
	}
	
	public boolean isExcludeOnDemandSubreports() {
		return excludeOnDemandSubreports;
	}
	
	public void setExcludeOnDemandSubreports(boolean excludeOnDemandSubreports) {
		this.excludeOnDemandSubreports = excludeOnDemandSubreports;
	}

	public boolean isExcludeEditableParameters() {
		return excludeEditableParameters;
	}
	
	public void setExcludeEditableParameters(boolean excludeEditableParameters) {
		this.excludeEditableParameters = excludeEditableParameters;
	}

	public boolean isExcludeParametersWithValues() {
		return excludeParametersWithValues;
	}

	public void setExcludeParametersWithValues(boolean excludeParametersWithValues) {
		this.excludeParametersWithValues = excludeParametersWithValues;
	}

    public boolean isExcludeReadOnlyParameters() {
        return excludeReadOnlyParameters;
    }

    public void setExcludeReadOnlyParameters(boolean excludeReadOnlyParameters) {
        this.excludeReadOnlyParameters = excludeReadOnlyParameters;
    }

    public boolean isExcludeDoNotShowParameters() {
        return excludeDoNotShowParameters;
    }

    public void setExcludeDoNotShowParameters(boolean excludeDoNotShowParameters) {
        this.excludeDoNotShowParameters = excludeDoNotShowParameters;
    }

	public boolean isExcludeDBConnectionInfo() {
		return excludeDBConnectionInfo;
	}

	public void setExcludeDBConnectionInfo(boolean excludeDBConnectionInfo) {
		this.excludeDBConnectionInfo = excludeDBConnectionInfo;
	}

	public boolean isExcludeParametersWithOutValues() {
		return this.excludeParametersWithOutValues;
	}

	/**
	 * Setting this changes no other flag, including excludeParametersWithValues.
	 */
	public void setExcludeParametersWithOutValues(boolean excludeParametersWithOutValues) {
		this.excludeParametersWithOutValues = excludeParametersWithOutValues;
	}
}
