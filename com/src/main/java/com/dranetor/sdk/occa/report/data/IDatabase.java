package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * Contains all the tables, links, and joins that, collectively, make up the data properties for a report. Generally, users who work
 * with uninstantiated reports typically work at the database level instead of the dataset level.
 *
 *
 */
public interface IDatabase extends IClone
{

    /**
     * Returns all Tablelinks.
     * <p>
     * Type(s): TableLinks;
     * <p>
     *
     * @return {@link TableLinks} links.
     */
    public TableLinks getTableLinks();

    /**
     * Returns all TableJoins.
     * <p>
     * Type(s): TableJoins;
     * <p>
     *
     * @return {@link TableJoins} Joins
     */
    public TableJoins getTableJoins();

    /**
     * Returns Tables collection.
     * <p>
     * Type(s): Tables;
     * <p>
     *
     * @return {@link Tables} Tables
     */
    public Tables getTables();

    /** Sets the Tablelinks.. */
    public void setTableLinks(TableLinks tableLinks);

    /** Sets the TableJoins. */
    public void setTableJoins(TableJoins tbleJoins);

    /** Sets the Tables collection. */
    public void setTables(Tables tables);

    /**
     * Sets Connections in the Database.
     * <p>
     * VB Prototype:
     *
     * <pre>
     * Public Property Set Connections(Connections newVal)
     * </pre>
     *
     * C#Prototype:
     *
     * <pre>
     *
     * public  void setConnection(Connection connections)
     *
     * </pre>
     *
     * @param {@link Connections}  connections
     */
    public void setConnections(Connections newVal);

    /**
     * Returns Connections collection.
     * <p>
     * Type(s): Connections;
     * <p>
     *
     * @return {@link Connections}  Connections
     */
    public Connections getConnections();

    /**
     * Returns specific SR table if found
     *
     * @return ITable  Table
     */
    public ITable getTableByName(String sPath);

    /**
     * Returns specific table based on an alias
     *
     * @return ITable
     */
    public ITable getTableByAlias(String sAlias);

    /**
     * Returns the database field with the given unique name.
     *
     * @param sField -
     *            the unique field name, eg. 'ID_3', i.e. the unique ID.
     * @return the field if found, null otherwise.
     */
    public IField getDBFieldByUniqueName(String sField);

    /* Returns an array of Tables in the database that correspond to the supplied connection name.
     *  <p>
     * @param connName Table's connection name.
     * @return Array of tables corresponding to the supplied connection name if found, null otherwise.
     *  <p>
     * This method is internal and unsupported.
     */
    public Tables getConnectionTables(String connName);

}
