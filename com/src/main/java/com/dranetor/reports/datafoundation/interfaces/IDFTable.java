/*
 * Describes one table of a data foundation: its names, alias, description, type, connection,
 * fields and child tables. getUpdatedTable and getFields can fail with DFException, and setFields
 * takes a plain list while getFields returns a field manager.
 */
package com.dranetor.reports.datafoundation.interfaces;

import com.dranetor.reports.datafoundation.exceptions.DFException;

import java.util.List;

public abstract interface IDFTable
{
    public abstract IDFTable getUpdatedTable()
        throws DFException;

    public abstract void setFields(List<IDFField> fields);

    public abstract IDFFieldManager getFields()
        throws DFException;

    public abstract IDFConnection getConnection();

    public abstract String getFullyQualifiedName();

    public abstract String getName();

    public abstract String getAlias();

    public abstract String getDescription();

    public abstract List<IDFTable> getChildTables();

    public abstract DFTableType getType();

    public abstract boolean compare(Object o, CompareOptions options);
}
