/*
 * Declares a list of single-prompt constraints that can be searched by prompt name.
 */
package com.dranetor.sdk.prompting;

import java.util.List;

public interface IPromptingUnitPromptConstraints extends List<IPromptingUnitPromptConstraint>
{
    public IPromptingUnitPromptConstraint find(String promptName);
}
