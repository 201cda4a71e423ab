/*
 * Holds the user name, password, server name and authentication used to log on to a repository,
 * each as a getter and setter pair; IClone lets it be copied and compared by content.
 */
package com.dranetor.sdk.occa.report.document;

import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * The interface of {@link RepositoryLogonInfo}.
 */
public interface IRepositoryLogonInfo extends IClone
{
	public String getPassword();

	public String getUserName();

	public String getServerName();

	public String getAuthentication();

	public void setPassword(String sPassword);

	public void setUserName(String sUserName);

	public void setServerName(String sServerName);

	public void setAuthentication(String sAuthentication);
}
