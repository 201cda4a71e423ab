/*
 * Declares a list of prompt groups that adds nothing to List.
 */
package com.dranetor.sdk.prompting;

import java.util.List;

public interface IPromptGroups extends List<IPromptGroup>
{
}
