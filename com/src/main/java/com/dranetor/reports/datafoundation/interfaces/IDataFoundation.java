/*
 * Acts as the root of a data foundation, giving access to its table, join, connection and SQL
 * expression managers. It also holds names, smart-link queries, parameter lookups and whole-model
 * verification. store() returns the saved form as an InputStream and can fail with
 * SaveLoadException.
 */
package com.dranetor.reports.datafoundation.interfaces;

import com.dranetor.reports.common.LogonFailureException;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.datafoundation.exceptions.DFException;

import java.io.InputStream;
import java.util.List;

public abstract interface IDataFoundation
{
    public abstract IDFTableJoinManager getTableJoins();

    public abstract IDFTableManager getTables();

    public abstract IDFConnectionManager getConnections();

    public abstract IDFSQLExpressionManager getSQLExpressions();

    public abstract List getSmartLinks(int index);

    public abstract List getSmartLinks(IDFTable source, IDFTable table, int index);

    public abstract void setName(String name);

    public abstract void setLocalizedName(String name);

    public abstract String getName();

    public abstract String getLocalizedName();

    public abstract IDataFoundation clone();

    /**
     * Takes a caller-supplied VerifyOutputFlags like the table-level verification does, and can
     * fail with DFException or LogonFailureException.
     */
    public abstract void VerifyDataFoundation(boolean checkOnly, boolean includeNew,
                                              VerifyOutputFlags flagHolder,
                                              List<IDFParameter> parameters, boolean onLoad)
        throws DFException, LogonFailureException;

    /**
     * Overloads getConnections(): the no-argument form returns the connection manager, while this
     * form returns a plain list of connections for the given tables.
     */
    public abstract List<IDFConnection> getConnections(List<IDFTable> tables);

    public abstract List<IDFParameter> getParameters(List<IDFTable> tables);

    public abstract IDFParameter getParameter(String name);

    public abstract InputStream store()
        throws SaveLoadException;

    public abstract void dispose();
}
