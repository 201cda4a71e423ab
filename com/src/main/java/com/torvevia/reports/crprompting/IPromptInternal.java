/*
 * Adds setters and extra accessors to the public parameter prompt info, so code that builds a
 * prompt can fill in every field a reader later sees. Beside plain attributes it holds the parts a
 * prompt needs to offer and resolve values: constant and function initial-value lists, the UUIDs
 * of the prompts it directly depends on, and an ICursorLOV that supplies its list of values.
 */
package com.torvevia.reports.crprompting;

import com.torvevia.prompting.objectmodel.common.IPromptInfo;
import com.torvevia.prompting.objectmodel.common.IPromptValue;
import com.torvevia.prompting.objectmodel.common.PromptValueType;

import java.util.Set;
import java.util.UUID;

/**
 * Interface defining private information about the Prompt.
 *
 */
public interface IPromptInternal extends IPromptInfo.IParameterPromptInfo
{
	public void setUUID(UUID uuid);
	
	public void setReportName(String reportName);
	
	public void setParameterName(String parameterName);
	
	public void setPromptText(String promptText);
	
	public void setValueType(PromptValueType valueType);
	
	/**
	 * Each allow flag is a separate setter; nothing in this interface stops contradictory
	 * combinations, such as disallowing both discrete and range values.
	 */
	public void setAllowNoValues(boolean allowNoValue);
	public void setAllowNullValues(boolean allowNullValue);
	public void setAllowMultipleValues(boolean allowMultipleValues);
	public void setAllowDiscreteValues(boolean allowDiscreteValues);
	public void setAllowRangeValues(boolean allowRangeValues);
	public void setAllowCustomValues(boolean allowCustomValues);
	public void setAllowHierarchyValues(boolean allowHierarchyValues);
	
	/**
	 * Bounds are single discrete values, so a range limit is given as one value at each end, not
	 * as a list.
	 */
	public void setMin(IPromptValue.IDiscrete min);
	public void setMax(IPromptValue.IDiscrete max);
	public void setEditMask(String editMask);
	public void setIsPassword(boolean isPassword);
	public void setIsMember(boolean isMember);
	public void setReadOnly(boolean isReadOnly);
	public void setPersonalizationStatus(IPromptInfo.PersonalizationStatus personalizationStatus);
	
	/**
	 * Returns one value list for the prompt's starting selection; the constant and function lists
	 * below are stored separately, and this method is the one place that picks among them.
	 */
	public IPromptValue.IPromptValueList chooseInitialValues();
	
	public IPromptValue.IPromptValueList getConstantInitialValues();
	public void setConstantInitialValues(IPromptValue.IPromptValueList constantInitialValues);
	
	public IPromptValue.IPromptValueList getFunctionInitialValues();
	public void setFunctionInitialValues(IPromptValue.IPromptValueList functionInitialValues);
	
	public void setKeepLastValueSelected(boolean keepLastValueSelected);
	
	/**
	 * Holds only direct prerequisites by UUID; prompts needed further up the chain are not listed
	 * here.
	 */
	public Set<UUID> getDirectPrerequisitePromptUUIDs();
	public void setDirectPrerequisitePromptUUIDs(Set<UUID> uuids);

	/**
	 * The list-of-values source for this prompt, which ProxyLOV implements by building and caching
	 * row cursors.
	 */
	public ICursorLOV getLOV();
	public void setLOV(ICursorLOV lov);
	
	public void setPromptUnit(IPromptInfo.IPromptUnit promptUnit);
	
	public void setRangeInfo(IPromptInfo.IRangeInfo rangeInfo);
	
    /**
     * Records whether prerequisite data was available at all, apart from the UUID set itself.
     */
    public void setIsPrerequisiteInfoAvailable(boolean isPrerequisiteInfoAvailable);
}
