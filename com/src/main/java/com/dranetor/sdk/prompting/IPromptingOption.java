/*
 * Declares the options passed to startPrompting, which hold one render option.
 */
package com.dranetor.sdk.prompting;

public interface IPromptingOption
{
    public IPromptingRenderOption getRenderOption();
    public void setRenderOption(IPromptingRenderOption renderOption);
}
