/*
 * Extends prompting feedback with a values string and a context string.
 */
package com.dranetor.sdk.prompting;

public interface IPromptingHTMLFeedback extends IPromptingFeedback
{
    public String getValues();
    public void setValues(String values);
    public String getContext();
    public void setContext(String context);
}
