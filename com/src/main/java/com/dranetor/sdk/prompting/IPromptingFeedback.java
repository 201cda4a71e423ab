/*
 * Declares the feedback passed to processPrompting: a read-only format, a version and a context
 * handle.
 */
package com.dranetor.sdk.prompting;

public interface IPromptingFeedback
{
    public String getFormat();
    public int getVersion();
    public void setVersion(int version);
    public String getContextHandle();
    public void setContextHandle(String contextHandle);
}
