/*
 * Contract for the security and locale state of a client session: client version, three locales,
 * credentials and token, user rights, user groups read by index and changed by add and remove,
 * authentication, server name and a report info object title. Each value has a getter and a
 * setter, except the groups.
 */
package com.dranetor.client.helper;

import java.util.Locale;

public interface ISecurityContext
{
    public int getClientVersion();

    public Locale getLocale();

    public Locale getProductLocale();


    public Locale getPreferredViewingLocale();

    public String getPassword();

    public int getUserRights();

    public String getToken();

    public String getUserName();

    public int getUserGroupCount();

    public int getUserGroup( int nIndex );

    public String getAuthentication();

    public String getServerName();

    public void setClientVersion(int clientVersion);

    public void setLocale(Locale pLocale);

    public void setProductLocale(Locale pLocale);

    public void setPreferredViewingLocale(Locale pLocale);

    public void setPassword(String pPassword);

    public void setUserRights(int rights);

    public void setToken(String pToken);

    public void setUserName(String pUserName);

    public void addUserGroup( int userGroup );

    public void removeUserGroup( int userGroup );

    public void setAuthentication(String authentication);

    public void setServerName(String serverName);
    
    public String getRptInfoObjectTitle();
    public void setRptInfoObjectTitle(String rptInfoObjectTitle);
    
}
