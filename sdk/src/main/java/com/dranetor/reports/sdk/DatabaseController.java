package com.dranetor.reports.sdk;

import com.dranetor.sdk.occa.report.data.IDatabase;
import com.dranetor.sdk.occa.report.data.ITable;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

import java.sql.ResultSet;
import java.util.Collection;

/**
 * Wraps the database controller of a report: its tables, their locations and the data pushed
 * into them.
 */
public class DatabaseController
{
    private final com.dranetor.sdk.occa.report.application.DatabaseController databaseController;
    private final IDatabase database;

    DatabaseController(com.dranetor.sdk.occa.report.application.DatabaseController databaseController, IDatabase database)
    {
        this.databaseController = databaseController;
        this.database = database;
    }

    /**
     * @return the report's database as it was when the report was opened
     */
    public IDatabase getDatabase()
    {
        return database;
    }

    public void logon(String user, String password) throws ReportSDKException
    {
        databaseController.logon(user, password);
    }

    public void setTableLocation(ITable curTable, ITable newTable) throws ReportSDKException
    {
        databaseController.setTableLocation(curTable, newTable);
    }

    /**
     * Replaces the data of a table with the rows of a JDBC result set.
     */
    public void setDataSource(ResultSet dataSet, String oldTableAlias, String newTableName) throws ReportSDKException
    {
        databaseController.setDataSource(dataSet, oldTableAlias, newTableName);
    }

    /**
     * Replaces the data of a table with Java objects of the given class, one row each.
     */
    public void setDataSource(Collection domainData, Class domainClass, String oldTableAlias, String newTableName) throws ReportSDKException
    {
        databaseController.setDataSource(domainData, domainClass, oldTableAlias, newTableName);
    }
}
