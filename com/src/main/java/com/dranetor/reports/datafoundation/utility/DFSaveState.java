package com.dranetor.reports.datafoundation.utility;

import com.dranetor.reports.common.archive.IGetIdForObject;

import java.util.HashMap;
import java.util.Map;

/**
 * This class maintains an object to ID map so that references between
 * objects can be resolved properly.
 *
 *
 */
public class DFSaveState implements IGetIdForObject
{
    /**
     * Keys are matched by the equals and hashCode of the IDFPersist objects themselves.
     */
    private Map<IDFPersist, Integer> persistIds = new HashMap<IDFPersist, Integer>();

    /**
     * Ids are handed out from 0 upward in the order objects are first assigned.
     */
    private int nextId = 0;

    //**************************************************************************
    // implementation methods
    //**************************************************************************
    // asks each persistable root to register its objects with this state
    public void assignIds(Object[] objects)
    {
        // A null array throws NullPointerException; elements that are not IDFPersist are skipped.
        for ( int i = 0; i < objects.length; i++)
        {
            if ( objects[i] instanceof IDFPersist )
            {
                 ((IDFPersist)objects[i]).initSave(this);
            }
        }
    }

    public void assignId(IDFPersist obj)
    {
        // Assigning the same object twice keeps its first id.
        if ( ! persistIds.containsKey( obj ) )
        {
            persistIds.put( obj, nextId++ );
        }
    }

    public boolean hasId(IDFPersist obj)
    {
        return persistIds.containsKey( obj );
    }

    public int getId(Object obj)
    {
        if ( persistIds.containsKey( obj ))
        {
            return persistIds.get( obj ).intValue();
        }
        // -1 means the object was never assigned an id.
        return -1;
    }

}
