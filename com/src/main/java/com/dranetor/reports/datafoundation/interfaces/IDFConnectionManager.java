package com.dranetor.reports.datafoundation.interfaces;

import java.util.Iterator;

/**
 * IDFConnectionManager is used to query a collection of IDFConnections.  
 */
 
public interface IDFConnectionManager extends Iterable<IDFConnection>
{
    /**
     * A read-only view: the interface has no way to add or remove connections.
     */
    public int size();

    public boolean contains( IDFConnection connection );

    public Iterator<IDFConnection> iterator();

    public IDFConnection getByName( String name );
}
