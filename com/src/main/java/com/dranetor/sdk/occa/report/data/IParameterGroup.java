package com.dranetor.sdk.occa.report.data;

import com.torvevia.prompting.objectmodel.common.IParameterGroupBase;
import com.dranetor.sdk.occa.report.lib.IClone;

import java.util.List;

/**
 * {@link ParameterGroups}.
 *

 */
public interface IParameterGroup
        extends IParameterGroupBase<IParameterField>, IClone {

    /**
     * @return the id of parameter group.
     * @see com.dranetor.sdk.occa.report.parametergroup.IParameterGroupInfo
     */
    abstract public String getId();

    /**
     * Sets the group's title.
     */
    abstract public void setTitle(String title);

    /**
     * Sets the prompt text shown for the group.
     */
    abstract public void setPromptText(String promptText);

    /** @deprecated, set type of the group when possible. */
    abstract public void setMutuallyExclusive(boolean mutuallyExclusive);

    /**
     * Replaces the group's whole parameter list.
     */
    abstract public void setParameters(List<IParameterField> parameters);

}
