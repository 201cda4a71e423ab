/*
 * Declares a two-step engine: startPrompting begins from units, an info provider and options, and
 * processPrompting continues from feedback. Each step returns a result or throws
 * PromptingException.
 */
package com.dranetor.sdk.prompting;

public interface IPromptEngine
{
    public IPromptingResult startPrompting(IPromptingUnits units, IPromptingInfoProvider infoProvider, IPromptingOption option) throws PromptingException;
    public IPromptingResult processPrompting(IPromptingFeedback feedback) throws PromptingException;
}
