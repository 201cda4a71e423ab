package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * Encapsulates the characteristics of an exisiting database connection. One or more connections make up a database, which is a
 * property of a report.
 * <p>
 * {@link IConnections}
 *
 */
public interface IConnection extends IClone
{
    /**
     * Returns the name of this connection.
     * <p>
     * Type(s): String;
     * <p>
     *
     * @return String  Connection name.
     */
    public String getName();

    /**
     * Sets the name to use for this connection.
     * <p>
     * VB Prototype:
     *
     * <pre>
     *  Public Property Set Name As String
     * </pre>
     *
     * C#Prototype:
     *
     * <pre>
     * public void setName(String s)
     * </pre>
     *
     * @param s
     *            Name of connection
     */
    public void setName(String s);

    /**
     * Returns the connection information thats provides the necessary information for connecting to a database.
     * <p>
     * Type(s): IConnectionInfo;
     * <p>
     *
     * @return {@link IConnectionInfo} Connection info
     */
    public IConnectionInfo getConnectionInfo();

    /** Sets the connection/login information for the connection. */
    public void setConnectionInfo(IConnectionInfo connectionInfo);

    /**
     * Returns the description for this connection.
     * <p>
     * Type(s): String;
     * <p>
     *
     * @return String  Connection description
     */
    public String getDescription();

    /** Sets the description for this connection. */
    public void setDescription(String s);

    /**
     * Returns all parameters held by this connection.
     * <p>
     * Type(s): Fields;
     * <p>
     *
     * @return {@link Fields}  Parameters
     */
    public Fields getParameters();

    /** Sets the Parameters for this connection. */
    public void setParameters(Fields fields);

    /**
     * Gets the location of the tables in the database.
     * <p>
     *
     * @return the location of the tables in the database.
     */
    public String getLocation();

    /**
     * Sets the location of the tables in the database. <b>This information is read only and does not impact the data source when set.</b>
     */
    public void setLocation(String s);

    /**
     * Returns all Tablelinks.
     * <p>
     * Type(s): TableLinks;
     * <p>
     *
     * @return {@link TableLinks} Table links
     */
    public TableLinks getTableLinks();

    /**
     * Returns all Tables.
     * <p>
     * Type(s): Tables;
     * <p>
     *
     * @return {@link Tables}  Tables
     */
    public Tables getTables();

    /**
     * Returns <b>true< /b> if Tables has been fetched for the Connection.
     * <p>
     * Type(s): boolean;
     * <p>
     *
     * @return boolean Tables fetched
     */
    public boolean getTablesFetched();

    /** Sets the table links of this connection. */
    public void setTableLinks(TableLinks tableLinks);

    /** Sets the tables that make up this connection. */
    public void setTables(Tables tables);

    /** Sets whether the tables have been fetched for this connection. */
    public void setTablesFetched(boolean tablesFetched);

    /**
     * Returns the navigation hierarchy nodes that provides the navigation hierarchy data.
     *
     * @return NavigationHierarchyNodes
     */
    public NavigationHierarchyNodes getNavigationHierarchyNodes();

    /** Sets the navigation hierarchy nodes of this connection. */
    public void setNavigationHierarchyNodes(NavigationHierarchyNodes navigationHierarchyNodes);

}
