/*
 * Declares rendering settings: a read-only format, two locale IDs read through getLocaleID and
 * getPVL, and a page name.
 */
package com.dranetor.sdk.prompting;

import com.dranetor.client.helper.LocaleID;

public interface IPromptingRenderOption
{
    public String getFormat();
    public LocaleID getLocaleID();
    public void setLocaleID(LocaleID lcid);
    public LocaleID getPVL();
    public void setPVL(LocaleID lcid);
    public String getPageName();
    public void setPageName(String name);
}
