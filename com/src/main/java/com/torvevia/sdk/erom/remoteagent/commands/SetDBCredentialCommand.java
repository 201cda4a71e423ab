package com.torvevia.sdk.erom.remoteagent.commands;

import com.torvevia.sdk.erom.remoteagent.Command;
import com.dranetor.sdk.occa.report.data.ConnectionInfo;
import com.dranetor.sdk.occa.report.data.ConnectionInfoKind;
import com.dranetor.sdk.occa.report.data.IConnectionInfo;
import com.dranetor.sdk.occa.report.lib.PropertyBag;

/**
 * This command is used to set database credentials.
 */
public class SetDBCredentialCommand extends PBCommandBase
{	
	/**
	 * These short keys are the names stored in the input PropertyBag. Changing them breaks bags
	 * built by existing callers. The connection id is only read here; nothing in this class sets
	 * it.
	 */
	static public final String CMD_IN_CONNID  = "CID";
	static public final String CMD_IN_SERVERNAME = "SVR";
	static public final String CMD_IN_DBNAME = "DBN";
	static public final String CMD_IN_USERNAME = "USR";
	static public final String CMD_IN_PASSWORD = "PWD";
	

	/**
	 * Creates a command object assuming an existing command object
	 * implemenation 
	 */
	public SetDBCredentialCommand(Command cmdObj)
	{		
		super(cmdObj);
	}

    public SetDBCredentialCommand(PropertyBag bag)
	{		
        // 1002 is this command's id. A null bag is replaced so that the named options always have
        // a PropertyBag to write into.
        super(1002, bag != null ? bag : new PropertyBag());
	}

	/**
	 * Creates a SetDBCredentialCommand object.
	 */
	public SetDBCredentialCommand()
	{		
		this(new PropertyBag());
	}
	
	/**
	 * Creates a SetDBCredentialCommand commmand initialized with the specified
	 * ConnectionInfo object.
	 * @param c
	 */
	public SetDBCredentialCommand(IConnectionInfo c)
	{		
		this();
		if((c != null))
		{
			// Server and database names are taken from the attributes of the connection info and
			// depend on its kind. User name and password come from its direct accessors.
			setOption(CMD_IN_SERVERNAME, getServerName(c));
			setOption(CMD_IN_DBNAME, getDBName(c));
			setOption(CMD_IN_USERNAME, c.getUserName());
			setOption(CMD_IN_PASSWORD, c.getPassword());			
		}
	}

	/**
	 * Gets the server name for the command
	 */
	public String getServerName()
	{
		return (String)getOption(CMD_IN_SERVERNAME);
	}

	/**
	 * Gets the database name for the command
	 */
	public String getDBName()
	{
		return (String)getOption(CMD_IN_DBNAME);
	}

	/**
	 * Gets the connection id for the command
	 */
	public String getConnectionID()
	{
		return (String)getOption(CMD_IN_CONNID);
	}

	/**
	 * Gets the username for the command
	 * @return Username
	 */
	public String getUsername()
	{
		return (String)getOption(CMD_IN_USERNAME);		
	}

	/**
	 * Gets the password for the command
	 */
	public String getPassword()
	{
		return (String)getOption(CMD_IN_PASSWORD);		
	}
	
	
	/**
	 * Gets the connection info constructed using user name and password
	 * @return New connection info
	 */
	public IConnectionInfo getConnectionInfo()
	{
		// The result is always a new SQL-kind connection info. Only server, database, user and
		// password carry over, so the original kind and other attributes are lost. A null name is
		// passed on to putStringValue as it is.
		IConnectionInfo connInfo = new ConnectionInfo();
		connInfo.setKind(ConnectionInfoKind.SQL);
		
		// only server and database names are filled in, plain and as QE logon properties
		PropertyBag attr = new PropertyBag();
		attr.putStringValue("Server Name",getServerName());
		attr.putStringValue("Database Name",getDBName());

		PropertyBag connInfoLogonPropertiesBag = new PropertyBag();
		connInfoLogonPropertiesBag.putStringValue("PreQEServerName",getServerName());
		connInfoLogonPropertiesBag.putStringValue("database",getDBName());		
		attr.put("QE_LogonProperties", connInfoLogonPropertiesBag);
		
		connInfo.setAttributes(attr);
		
		connInfo.setUserName(getUsername());
		connInfo.setPassword(getPassword());
		
		return connInfo;
	}
	
	
	public static String getServerName(IConnectionInfo ci) {
		String retVal = null;
		if (ci != null) {
			PropertyBag pbag = ci.getAttributes();
			ConnectionInfoKind kind = ci.getKind();
			if (pbag != null && kind != null) {
				// Kind value 5 keeps these names under different attribute keys than the other
				// kinds. Both this method and getDBName must branch the same way.
				if (kind.value() == ConnectionInfoKind._CRQE) {
					// kind 5 - read the description and use it as the datasource.
					retVal = pbag.getStringValue("QE_ServerDescription");
				}
				else {
					retVal = pbag.getStringValue("Server Name");
				}
			}
		}
		return retVal;
	}
	
	public static String getDBName(IConnectionInfo ci) {
		String retVal = null;
		if (ci != null) {
			PropertyBag pbag = ci.getAttributes();
			ConnectionInfoKind kind = ci.getKind();

			if (pbag != null && kind != null) {
				if (kind.value() == ConnectionInfoKind._CRQE) {
					retVal = pbag.getStringValue("QE_DatabaseName");
				}
				else {
					retVal = pbag.getStringValue("Database Name");
				}
			}
		}
		return retVal;
	}
	
}
