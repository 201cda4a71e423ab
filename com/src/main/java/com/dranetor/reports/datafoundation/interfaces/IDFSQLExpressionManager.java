/*
 * Holds a data foundation's SQL expression fields as an iterable collection that is reached by
 * name or by index, with add and remove reporting failure by DFException. bindFields ties one
 * expression to a set of fields, and getList exposes the entries as a List.
 */
package com.dranetor.reports.datafoundation.interfaces;

import com.dranetor.reports.datafoundation.exceptions.DFException;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract interface IDFSQLExpressionManager
    extends Iterable<IDFSQLExpressionField>
{
    public abstract IDFSQLExpressionField getByName(String name);

    public abstract int size();

    public abstract void add(IDFSQLExpressionField idfsqlexpressionfield)
        throws DFException;

    public abstract void bindFields(IDFSQLExpressionField expression, Set<IDFField> fields)
        throws DFException;

    public abstract void remove(IDFSQLExpressionField idfsqlexpressionfield)
        throws DFException;

    public abstract boolean contains(IDFSQLExpressionField item);

    public abstract Iterator<IDFSQLExpressionField> iterator();

    public abstract IDFSQLExpressionField get(int index);

    public abstract List<IDFSQLExpressionField> getList();
}
