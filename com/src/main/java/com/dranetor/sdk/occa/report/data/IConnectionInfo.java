package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.PropertyBag;

/**
 * The IConnectionInfo class provides the necessary information for connecting to a database. This information includes properties such
 * as the name of the database server, a specific database (if applicable) and the user name and password used to log on to the
 * database server.
 *
 */
public interface IConnectionInfo extends IClone
{
    /**
     * Returns a collection of IPropertyBag objects that define connection information such as server, DSN, and database for the database
     * server.
     * <p>
     * Type(s): PropertyBag;
     * <p>
     *
     * @return PropertyBag  Attributes
     */
    public PropertyBag getAttributes();

    /** Sets the collection of attributes that define connection information such as server, DSN, and database for the database server. */
    public void setAttributes(PropertyBag bag);

    /**
     * Gets the value that determines the type of logon information used for a connection.
     * <p>
     * Type(s): {@link ConnectionInfoKind}
     * <p>
     *
     * @return {@link ConnectionInfoKind} Logon info type
     */
    public ConnectionInfoKind getKind();

    /** Sets the value that determines the type of logon information used for a connection. */
    public void setKind(ConnectionInfoKind kind);

    /**
     * Returns a password associated with the user name, used as part of the login information for the database.
     * <p>
     * Type(s): String;
     * <p>
     *
     * @return String  Password
     */
    public String getPassword();

    /** Sets the password associated with the user name, used as part of the login information for the database. */
    public void setPassword(String s);

    /**
     * Returns the user name for the database login.
     * <p>
     * Type(s): String;
     * <p>
     *
     * @return String  User name
     */
    public String getUserName();

    /** Sets the user name for the database login. */
    public void setUserName(String s);

    /**
     * Return whether the report contains multi or multi locale columns
     */
    public DataSourceLanguageLevel getDataSourceLanguageLevel();

    /**
     * Set whether the report contains multi, multi locale or uni lingual columns
     */
    public void setDataSourceLanguageLevel(DataSourceLanguageLevel value);

    /** returns true if the original data connection configuration must be used */
    public boolean shouldDisplayOriginalDBConfiguration();

    /** returns true if the custom data connection configuration created using the CMC must be used */
    public boolean shouldDisplayCustomDBConfiguration();

    /** returns true if this is a universe connection */
    public boolean isUniverseConnection();

    /** returns true if this is a managed relational connection */
    public boolean isManagedRelationalConnection();

    /** returns true if this is an EBIS connection */
    public boolean isEBISConnection();
    /** returns true if this is a PushDataConnection*/
    public boolean isPushDataConnection();

    /** returns true if this is a HANA Repository connection*/
    public boolean isHANARepositoryConnection();

    /** returns true if this is a HCP Repository connection*/
    public boolean isHCPRepositoryConnection();

    /** returns true if this is a BusinessObjects Text File connection*/
    public boolean isBOTextFileConnection();

    /** returns true this is a HANA 2 connection*/
    public boolean isHANA2Connection();
    
    /**
     * Read/write pair for the UseParameterDefaultValues flag of this connection.
     */
    public boolean getUseParameterDefaultValues();
    /**
     * Only sets the flag; nothing in this interface ties it to other connection properties.
     */
    public void setUseParameterDefaultValues(boolean value);

    /**
     * Checks to see if two UCon's match totally, including passwords
     *
     * @param con
     * @param bIgnorePassword
     * @return true if the connection infos match
     */
    public boolean isMatch(IConnectionInfo con, boolean bIgnorePassword);

    /**
     * Value type for get/setDataSourceLanguageLevel. Reordering the constants changes their
     * ordinal() values and compareTo results.
     */
    public static enum DataSourceLanguageLevel
    {
    	/**
    	 * The data source has uni-lingual columns.
    	 */
    	UNILINGUAL,
    	/**
    	 * The data source has multi-language columns.
    	 */
    	MULTILANGUAGE,
    	/**
    	 * The data source has multi-locale columns.
    	 */
    	MULTILOCALE
    }
    
    /** returns true if this is a Local CSV connection*/
    public boolean isLocalCSVConnection();
    
    /** returns true if this is a XML connection*/
    public boolean isXMLConnection();    
    
}
