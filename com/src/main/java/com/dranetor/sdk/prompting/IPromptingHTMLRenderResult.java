/*
 * Extends the render result with HTML text and with the names of the submit, cancel, update and
 * reset methods, all held as strings.
 */
package com.dranetor.sdk.prompting;

public interface IPromptingHTMLRenderResult extends IPromptingRenderResult
{
    public String getHTML();
    public void setHTML(String data);
    public String getSubmitMethod();
    public void setSubmitMethod(String method);
    public String getCancelMethod();
    public void setCancelMethod(String method);
    public String getUpdateMethod();
    public void setUpdateMethod(String method);
    public String getResetMethod();
    public void setResetMethod(String method);
}
