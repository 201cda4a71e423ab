/*
 * Keeps a data foundation's table joins as an iterable, indexed list. Adding or removing by object
 * can fail with DFException, while the index-based add and remove declare no checked exception.
 * createJoin builds a join from field links, two tables and a join type.
 */
package com.dranetor.reports.datafoundation.interfaces;

import com.dranetor.reports.datafoundation.exceptions.DFException;

import java.util.Iterator;
import java.util.List;

public abstract interface IDFTableJoinManager
    extends Iterable<IDFTableJoin>
{
    public abstract int size();

    public abstract void add(IDFTableJoin idftablejoin)
        throws DFException;

    public abstract void remove(IDFTableJoin idftablejoin)
        throws DFException;

    public abstract boolean contains(IDFTableJoin item);

    public abstract Iterator<IDFTableJoin> iterator();

    public abstract IDFTableJoin get(int index);

    public abstract IDFTableJoin remove(int index);

    public abstract void add(int pos, IDFTableJoin idftablejoin);

    public abstract List<IDFTableJoin> getList();

    public abstract IDFTableJoin createJoin(List<IDFFieldLink> inLinks, IDFTable src, IDFTable dst,
                                            IDFTableJoin.JoinType inJoinType);
}
