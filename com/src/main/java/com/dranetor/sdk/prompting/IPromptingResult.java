/*
 * Declares the result returned by startPrompting and processPrompting: an int status, a context
 * handle, a render result and resolve units.
 */
package com.dranetor.sdk.prompting;

public interface IPromptingResult
{
    public int getStatus();
    public void setStatus(int status);
    public String getContextHandle();
    public void setContextHandle(String contextHandle);
    public IPromptingRenderResult getRenderResult();
    public void setRenderResult(IPromptingRenderResult renderResult);
    public IPromptingResolveUnits getResolveUnits();
    public void setResolveUnits(IPromptingResolveUnits units);
}
