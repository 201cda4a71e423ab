/*
 * Browses one data-source connection: it processes and tests UI settings, opens, closes and
 * removes the connection, walks the catalog from its top items down by path or searches it by
 * name, reads the fields, foreign keys and qualified paths of tables, and browses table records
 * and field values. The locale, connection, connection info, parameters, description and name
 * getters declare no exception; every other method, setters included, may throw
 * ReportSDKException.
 */
package com.dranetor.sdk.occa.report.lib;

import com.dranetor.sdk.occa.report.data.CatalogItems;
import com.dranetor.sdk.occa.report.data.CatalogType;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.ForeignKeyInfos;
import com.dranetor.sdk.occa.report.data.ICommandTable;
import com.dranetor.sdk.occa.report.data.IConnection;
import com.dranetor.sdk.occa.report.data.IConnectionInfo;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.ITable;
import com.dranetor.sdk.occa.report.data.Records;
import com.dranetor.sdk.occa.report.data.Values;

import java.util.Locale;

/**
 * Browses one data-source connection: its catalog, tables, fields and values.
 */
public interface IConnectionExplorer
{
    Locale getLocale();

    /**
     * Both UI methods take a property bag of UI settings and return another property bag.
     */
    PropertyBag processConnectionUI(PropertyBag UIProperties) throws ReportSDKException;

    PropertyBag testConnectionUI(PropertyBag UIProperties) throws ReportSDKException;

    CatalogItems getCatalogItems() throws ReportSDKException;

    /**
     * The parent is addressed by its path as Strings, so a walk starts at getCatalogItems and goes
     * one level deeper per call.
     */
    CatalogItems getCatalogItemChildren(Strings parentPath) throws ReportSDKException;

    CatalogItems findCatalogItems(String name) throws ReportSDKException;

    boolean isConnectionOpen() throws ReportSDKException;

    void openConnection() throws ReportSDKException;

    void removeConnection() throws ReportSDKException;

    void closeConnection() throws ReportSDKException;

    PropertyBag getConnectionProperties() throws ReportSDKException;

    String getConnectionLogonToken() throws ReportSDKException;

    /**
     * Fields are read from a plain table here, and from a command table's query spec in the next
     * method.
     */
    Fields<IField> getTableFields(ITable table) throws ReportSDKException;

    Fields<IField> getTableFieldsQuerySpec(ICommandTable table) throws ReportSDKException;

    /**
     * The primary table comes first and the foreign table second.
     */
    ForeignKeyInfos getTableForeinKeyInfo(ITable primaryTable, ITable foreignTable) throws ReportSDKException;

    Strings getTableQualifiedPaths(ITable table) throws ReportSDKException;

    boolean isTableAliasUnique(String alias) throws ReportSDKException;

    CatalogType getCatalogType(ITable table) throws ReportSDKException;

    Records browseTableValues(ITable table, int cLimit) throws ReportSDKException;

    Values browseFieldValues(ITable table, IField field, int cLimit) throws ReportSDKException;

    IConnection getConnection();

    IConnectionInfo getConnectionInfo();

    /**
     * Returns a raw Fields, unlike the Fields<IField> returned by the table field lookups.
     */
    Fields getParameters();

    String getDescription();

    String getName();

    void setConnectionInfo(IConnectionInfo connectionInfo) throws ReportSDKException;

    void setParameters(Fields parameters) throws ReportSDKException;

    void setDescription(String description) throws ReportSDKException;

    void setName(String name) throws ReportSDKException;

}
