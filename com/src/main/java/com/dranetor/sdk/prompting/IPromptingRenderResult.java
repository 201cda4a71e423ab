/*
 * Declares a render result with a read-only format and a version that can be set.
 */
package com.dranetor.sdk.prompting;

public interface IPromptingRenderResult
{
    public String getFormat();
    public int getVersion();
    public void setVersion(int version);
}
