package com.dranetor.reports.datafoundation;

import com.dranetor.reports.common.LogonFailureException;
import com.dranetor.reports.datafoundation.exceptions.DFException;
import com.dranetor.reports.datafoundation.interfaces.IDFParameter;
import com.dranetor.reports.datafoundation.interfaces.IDFTable;
import com.dranetor.reports.datafoundation.interfaces.IDFTableManager;
import com.dranetor.reports.datafoundation.interfaces.VerifyOutputFlags;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A table collection implementation.
 * @see com.dranetor.reports.datafoundation.interfaces.IDFTableManager
 */
public class DFTableCollection implements IDFTableManager
{
    /**
     * Backed by the foundation's tables list and tablesByAlias map. size and lookups use the map,
     * while get and getList use the list.
     */
    private DataFoundation foundation;

    /**
     * Constructor
     *
     * @param collection  The data foundation holding the tables.
     */
    protected DFTableCollection ( DataFoundation collection )
    {
        foundation = collection;
    }


    /**
     *  Constructor
     * @param dfCollection  The data foundation holding the tables.
     * @param dummy         Not used for anything.
     */

    protected DFTableCollection ( DataFoundation dfCollection,
                                  int dummy
                                  )
    {
        // dummy is ignored; this behaves like the one-argument constructor.
        foundation = dfCollection;
    }


    /**
     * adds a new table to the collection
     * @param table DBTable to be added
     * @exception com.dranetor.reports.datafoundation.exceptions.DFException  exception from DF runtime

     */
    public void add(IDFTable table) throws DFException
    {
        // The assert runs only with assertions enabled; otherwise a non-DFTable fails at the cast
        // with ClassCastException.
        assert ( table instanceof DFTable );
        foundation.addTable( (DFTable)table );
    }


    /**
     * adds a table to the collection at the given index
     *
     * @param index at which to place table
     * @param table table to be added
     * @exception com.dranetor.reports.datafoundation.exceptions.DFException Description of Exception
     */
    public void add(int index, IDFTable table) throws DFException
    {
        assert ( table instanceof DFTable );
        foundation.insertTable(index, (DFTable)table );
    }



    /**
     * checks to see if the specified table exists
     * @param table A reference to a table
     * @return boolean that the specified table exists of not
     */
    public boolean contains(IDFTable table)
    {
        // Membership is by alias: any table with the same alias counts. A null table throws.
        return foundation.tablesByAlias.containsKey(table.getAlias());
    }


    /**
     * gets table by fully qualified name, return null if table not in collection
     * @param name specifies a table by name
     * @return DBTable that was gotten
     */
    public IDFTable getByName(String name)
    {
        // Scans the alias map's values. If several aliases share one fully qualified name, which
        // one is returned depends on map iteration order.
        for (DFTable table : foundation.tablesByAlias.values())
        {
            if (table.getFullyQualifiedName().equals(name) == true)
                return table;
        }
        return null;
    }


    /**
     * gets table by alias name, return null if table not in hashed collection
     * @param alias String specifying a table
     * @return A table object the represents the specified table
     */
    public IDFTable getByAlias(String alias)
    {
        // Returns null when the alias is absent.
        return foundation.tablesByAlias.get( alias);
    }


    /**
     * remove the specified table from the collection
     * @param table DBTable to be removed
     * @exception com.dranetor.reports.datafoundation.exceptions.DFException  exception from DF runtime

     */
    public void remove(IDFTable table) throws DFException
    {
        if( !(table instanceof DFTable) )
        {
            throw new IllegalArgumentException();
        }
        foundation.removeTable(table);
    }



    /**
     * removes the specified table from the collection
     * @param index index of the element to be removed
     * @exception com.dranetor.reports.datafoundation.exceptions.DFException  exception from DF runtime
     */
    public void remove(int index) throws DFException
    {
        foundation.removeTableAt(index);
    }


    /**
     * swap the specified table from the collection
     * @param tdTable DBTable to be swapped
     * @param tdAfterTable DBTable 
     * @exception com.dranetor.reports.datafoundation.exceptions.DFException  exception from DF runtime
     */
    public void swap(IDFTable tdTable,
                     IDFTable tdAfterTable) throws DFException
    {
        if( !(tdTable instanceof DFTable) || !(tdAfterTable instanceof DFTable) )
        {
            throw new IllegalArgumentException();
        }
        DFTable t1 = (DFTable)tdTable;
        DFTable t2 = (DFTable)tdAfterTable;
        // Delegates to replaceTable with no parameter list.
        foundation.replaceTable(t1, t2, null);
    }


    /**
     * Gets the # of tables in the collection
     * @return gets the number of tables in the collection
     */
    public int size()
    {
        return foundation.tablesByAlias.size();
    }


    /**
     * Returns an iterator over the elements in this collection.
     * @see com.dranetor.reports.datafoundation.interfaces.IDFTableManager#getList()
     */
    public Iterator<IDFTable> iterator()
    {
        return getList().iterator();
    }


    /**
     * unmodifiable list of the tables.
     */
    public List<IDFTable> getList()
    {
        // An unmodifiable view, not a copy. Changes to the foundation's tables show through, and
        // iterating while tables change may fail.
        return Collections.unmodifiableList( foundation.tables );
    }


    /**
     * gets a table based on its index in the collection
     * @param index  Index into the array
     * @return The DBTable that was gotten
     */
    public IDFTable get( int index )
    {
        if ( index < 0 || index > foundation.tablesByAlias.size() )
            throw new IndexOutOfBoundsException();
        return foundation.tables.get( index );
    }

    public void replaceTable( IDFTable oldTable,
                              IDFTable newTable,
                              List<IDFParameter> params )
    throws DFException
    {
        foundation.replaceTable(oldTable, newTable, params);
    }


    public void VerifyTable( boolean skipVerify,
                             boolean ignoreNonExistentTables,
                             VerifyOutputFlags voFlags,
                             List<IDFParameter> parameters,
                             IDFTable t )
    throws DFException,
           LogonFailureException
    {
        foundation.verifyTable(skipVerify, ignoreNonExistentTables, voFlags, parameters, t);
    }


    public void VerifyTable( boolean skipVerify,
                             boolean ignoreNonExistentTables,
                             VerifyOutputFlags voFlags,
                             List<IDFParameter> parameters,
                             int index )
    throws DFException,
           LogonFailureException
    {
        // This overload rejects indexes outside 0..size()-1 before verifying.
        if ( index < 0 || index >= size() )
            throw new IndexOutOfBoundsException();
        foundation.verifyTable(skipVerify, ignoreNonExistentTables, voFlags, parameters, get(index));
    }


    public void changeTableAlias( IDFTable t,
                                  String tAlias )
    throws DFException
    {
        // Only DFTable can have its alias changed here; anything else, or null, throws
        // IllegalArgumentException.
        if ( !(t instanceof DFTable) )
            throw new IllegalArgumentException();
        foundation.changeTableAlias((DFTable)t, tAlias);
    }


    public boolean isTableInUse( IDFTable t )
    {
        if ( !(t instanceof DFTable) )
            throw new IllegalArgumentException();
        return foundation.isTableInUse((DFTable)t);
    }

}
