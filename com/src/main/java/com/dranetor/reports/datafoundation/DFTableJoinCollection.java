/*
 * Presents the table joins stored in a DataFoundation as a manager object: it keeps no joins of
 * its own, and every insert, lookup and removal goes to the foundation's tableJoins list or its
 * addTableJoin method. Reads through iterator and getList see a snapshot copy, while get, size and
 * both removals act on the live list. Joins must be DFTableJoin instances for add and for
 * remove(IDFTableJoin).
 */
package com.dranetor.reports.datafoundation;

import com.dranetor.reports.datafoundation.exceptions.DFException;
import com.dranetor.reports.datafoundation.interfaces.IDFFieldLink;
import com.dranetor.reports.datafoundation.interfaces.IDFTable;
import com.dranetor.reports.datafoundation.interfaces.IDFTableJoin;
import com.dranetor.reports.datafoundation.interfaces.IDFTableJoinManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Gives access to the table joins held by a DataFoundation.
 */
public class DFTableJoinCollection implements IDFTableJoinManager
{
    /**
     * The foundation whose join list this object reads and changes; both constructors set it.
     */
    private DataFoundation dataFoundation;

    protected DFTableJoinCollection(DataFoundation df)
    {
        super();
        dataFoundation = df;
    }

    /**
     * Builds a join through DataFoundation's static factory without storing it anywhere; pass the
     * result to add to keep it.
     */
    public IDFTableJoin createJoin(List<IDFFieldLink> links, IDFTable srcTable, IDFTable destTable, IDFTableJoin.JoinType type)
    {
        return DataFoundation.createTableJoin(links, srcTable, destTable, type);
    }

    protected DFTableJoinCollection(int nJoins, DataFoundation df)
    {
        this.dataFoundation = df;
    }

    public void add(IDFTableJoin newJoin) throws DFException
    {
        // Appending is inserting at the current size, so with 3 joins stored the new one goes to
        // index 3.
        add(this.size(), newJoin);
    }

    public void add(int index, IDFTableJoin newJoin)
    {
        // The assert runs only when assertions are enabled; without them, a join of another class
        // fails at the cast with ClassCastException.
        assert newJoin instanceof DFTableJoin;
        DFTableJoin joinTable = (DFTableJoin)newJoin;
        dataFoundation.addTableJoin(joinTable, index);
    }

    public boolean contains(IDFTableJoin join)
    {
        DFTableJoin test;
        IDFTable srcTable;
        IDFTable destTable;
        for (Iterator iterator = dataFoundation.tableJoins.iterator(); iterator.hasNext();)
        {
            test = (DFTableJoin)iterator.next();
            destTable = test.getDestinationTable();
            srcTable = test.getSourceTable();
            // Matching is by the pair of source and destination aliases, not by identity: a join
            // from alias A to B counts as contained if any stored join also goes from A to B,
            // whatever its links or join type, while a stored join from B to A does not match.
            if (destTable.getAlias().equals(join.getDestinationTable().getAlias()) && srcTable.getAlias().equals(join.getSourceTable().getAlias()))
            {
                return true;
            }
        }
        return false;
    }

    public IDFTableJoin get(int index)
    {
        return (IDFTableJoin)dataFoundation.tableJoins.get(index);
    }

    public void remove(IDFTableJoin join)
    {
        if (!(join instanceof DFTableJoin))
        {
            // Only DFTableJoin objects can be held, so any other implementation is refused up
            // front.
            throw new IllegalArgumentException();
        }
        dataFoundation.tableJoins.remove(join);
    }

    public IDFTableJoin remove(int index)
    {
        return (IDFTableJoin)dataFoundation.tableJoins.remove(index);
    }

    public int size()
    {
         return dataFoundation.tableJoins.size();
    }

    public Iterator<IDFTableJoin> iterator()
    {
        // The iterator walks a snapshot, so joins added later are not seen and removing through it
        // is unsupported.
        return this.getList().iterator();
    }

    protected Collection asCollection()
    {
        return this.getList();
    }

    /**
     * Returns an unmodifiable copy of the joins.
     */
    public List<IDFTableJoin> getList()
    {
        // Copying first keeps the returned list fixed when the foundation's joins change later,
        // and unmodifiableList blocks writes through it.
        List<IDFTableJoin> joinList = new ArrayList<IDFTableJoin>();
        for (DFTableJoin dFTableJoin : dataFoundation.tableJoins)
        {
            joinList.add(dFTableJoin);
        }
        return Collections.unmodifiableList(joinList);
    }
}
