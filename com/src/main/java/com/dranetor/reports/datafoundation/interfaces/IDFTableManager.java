/*
 * Keeps a data foundation's tables as an iterable, indexed list that can also be searched by alias
 * or by name. Changes made through add, remove, replaceTable and changeTableAlias report failure
 * by DFException.
 */
package com.dranetor.reports.datafoundation.interfaces;

import com.dranetor.reports.common.LogonFailureException;
import com.dranetor.reports.datafoundation.exceptions.DFException;

import java.util.Iterator;
import java.util.List;

public abstract interface IDFTableManager
    extends Iterable<IDFTable>
{
    public abstract IDFTable getByAlias(String alias);

    public abstract IDFTable getByName(String name);

    public abstract int size();

    public abstract void add(IDFTable table)
        throws DFException;

    public abstract void add(int index, IDFTable table)
        throws DFException;

    public abstract void remove(IDFTable table)
        throws DFException;

    public abstract void remove(int index)
        throws DFException;

    public abstract boolean contains(IDFTable item);

    public abstract Iterator<IDFTable> iterator();

    public abstract IDFTable get(int index);

    public abstract void replaceTable(IDFTable previous, IDFTable newTable, List<IDFParameter> parameters)
        throws DFException;

    /**
     * The two VerifyTable overloads take the table by index here and by instance in the next
     * declaration. The caller passes a VerifyOutputFlags object, whose public flags and verified
     * fields can carry the outcome back, and a logon failure surfaces as LogonFailureException.
     */
    public abstract void VerifyTable(boolean skipVerify, boolean ignoreNonExistentTables, VerifyOutputFlags flagHolder,
                                     List<IDFParameter> parameters, int tableIndex)
        throws DFException, LogonFailureException;

    public abstract void VerifyTable(boolean skipVerify, boolean ignoreNonExistentTables, VerifyOutputFlags flagHolder,
                                     List<IDFParameter> parameters, IDFTable table)
        throws DFException, LogonFailureException;

    public abstract void changeTableAlias(IDFTable table, String alias)
        throws DFException;

    public abstract List<IDFTable> getList();

    public abstract boolean isTableInUse(IDFTable table);
}
