/*
 * Declares a list of prompt group constraints that adds no members of its own.
 */
package com.dranetor.sdk.prompting;

import java.util.List;

public interface IPromptGroupConstraints extends List<IPromptGroupConstraint>
{
}
