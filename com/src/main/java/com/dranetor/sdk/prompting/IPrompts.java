/*
 * Declares a list of prompts that adds nothing to List.
 */
package com.dranetor.sdk.prompting;

import java.util.List;

public interface IPrompts extends List<IPrompt>
{
}
