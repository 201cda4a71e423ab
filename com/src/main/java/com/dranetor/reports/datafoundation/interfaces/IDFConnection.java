package com.dranetor.reports.datafoundation.interfaces;

import com.dranetor.reports.common.LogonFailureException;
import com.dranetor.reports.common.dblogoninfo.UIMessage;
import com.dranetor.reports.common.dblogoninfo.UIProperty;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.datafoundation.exceptions.DFException;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>Represents a Data Connection. A Data Connection is a way of connecting to a specific
 * database with a specific type of driver. Every table object is related to a connection.</p>
 */
public interface IDFConnection
{
    /**
     * Returns the properties for this connection.
     *
     * @return     the properties for this connection.
     */
    Map<String, IDFProperty> getProperties();

    /**
     * Executes a query against the connection, returns a List of rows.
     *
     * @param fieldNames     an array of field names.
     * @param isSQLFieldName true if the names are to be treated as SQL names.
     * @return     a List of rows.
     *
     * @throws     DFException Thrown when the method failed (unssuccsessful return
     */
    List queryRows(String[] fieldNames, boolean isSQLFieldName) throws DFException;

    /**
     * Logs on to the database. In case of unsuccessful login an exception is thrown.
     *
     * @throws     LogonFailureException Thrown when the method failed (unssuccsessful return
     */
    void logon() throws DFException, LogonFailureException;

    /**
     * Opens the connection.
     *
     * @throws     DFException Thrown when the method failed (unssuccsessful return
     */
     void open() throws DFException;

    /**
     * Is the connection open.
     *
     * @return     boolean if the connection is open.
     *
     * @throws     DFException Thrown when the method failed (unssuccsessful return
     */
    boolean isOpen() throws DFException;

    /** Get a list of connections representing nested datasources. */
    List<IDFConnection> getChildConnections();

    /** Get a the SQL command object for nested connections. */
    IDFSQLCommandTable getSQLCommandTable();

    /**
     * Returns the name of this connection.
     *
     * @return     the name of this connection.
     */
    String getName();

    /**
     * Returns a description of this connection.
     *
     * @return     a description of this connection.
     */
    String getDescription();

    /**
     * Sets the name of this connection.
     *
     * @param name     The new name of this connection.
     */
    void setDatabaseName(String name);

    /**
     * Sets a description of this connection.
     *
     * @param description     The new description of this connection.
     */
    void setDescription(String description);

    /**
     * Sets the connection parameters.
     *
     * @param parameterList     a list of parameters
     */
    void setParameters(List<IDFParameter> parameterList);

    /**
     * Returns all the parameters in the Connection.
     *
     * @return     a Collection of Connection parameters.
     */
    Collection<IDFParameter> getParameters();

    /**
     * Gets the connection parameters for a single parameter given the parameter name.
     *
     * @param parameterName     the name of the parameter
     * @return                  the parameter
     */
    IDFParameter getParameter(String parameterName);

    /**
     * Checks whether the input connection matches with this one.
     *
     * @param connection     the connection to compare to
     * @param ignoreConnectionNames     true if we should ignore the names of the connections
     * @return     True the objects passed in this function is equal to this one.
     */
    boolean matches(IDFConnection connection, boolean ignoreConnectionNames);

    /**
     * Creates the query to be sent to the data engine for this connection.
     *
     * @throws     DFException Thrown when the method failed (unssuccsessful return
     */
    void appendQueryParts(StringBuilder selectBuf, StringBuilder fromBuf, StringBuilder whereBuf,
            StringBuilder groupByBuf, StringBuilder havingBuf,
            StringBuilder orderByBuf, StringBuilder userValues)
            throws DFException;

    /**
     * Compares this object with the passed in object, using the given options.
     *
     * @return     True the objects passed in this function is equal to this one.
     */
    boolean compare(Object que, CompareOptions options);

    /**
     * Creates an IDFProperty with the given name and value.
     *
     * @param name     the name of the property.
     * @param value     the value of the property.
     *
     * @return     the property.
     */
    IDFProperty createProperty(String name, CrystalValue value);

    /**
     * Applies a property the user has changed in the UI to the connection.
     *
     * @param property     represents what the user has changed.
     *
     * @throws     DFException Thrown when the method failed (unssuccsessful return
     */
    void applyUIProperty(UIProperty property) throws DFException;

    /**
     * Transforms the properties of the connection to a UIProperty list.
     *
     * @param connectionInfo     the connection information
     * @param message     the message, if any, to be shown
     * @param propVec     the property vector if any already exists.
     * @return                  the UI property vector
     */
    List<UIProperty> getUIProperties(
            int connectionInfo,
            UIMessage message,
            List<UIProperty> propVec) throws DFException;

    /**
     * Gets a map of names and values for the connection.
     *
     * @return                  a map of names and values.
     * @throws DFException
     */
    HashMap<String, String> getConnectionInfo() throws DFException;

}
