package com.torvevia.lov;

import com.torvevia.prompting.objectmodel.common.IPromptValue;

import java.util.UUID;

/**
 * Says which rows of a prompt's list of values are wanted: the report and prompt, the fetch
 * options, the values of the prerequisite prompts and, for a hierarchical list, the path of the
 * node whose children are wanted.
 */
public interface ILOVRowsetDescription
{
    public String getReportName();
    public UUID getPromptUUID();
    public ILOVDataFetchOptions getLOVDataFetchOptions();
    /**
     * Keyed by prompt UUID, like getPromptUUID.
     */
    public IPromptValue.IPromptUUIDToValuesMap getPrerequisitePromptValues();
    /**
     * Only used for a hierarchical list.
     */
    public IPromptValue.IPromptValueList getPath();
}
