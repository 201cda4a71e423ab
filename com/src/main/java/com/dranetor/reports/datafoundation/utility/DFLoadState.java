package com.dranetor.reports.datafoundation.utility;

import com.dranetor.reports.common.archive.IGetObjectForId;
import com.dranetor.reports.common.asserts.CrystalAssert;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * This class maintains an object to ID map so that references between
 * objects can be resolved properly.
 */
public class DFLoadState implements IGetObjectForId
{

    //**************************************************************************
    // instance data members
    //**************************************************************************

    /**
     * Objects registered under a non-zero ID.
     */
    Map<Integer, IDFPersist> idToPersist = new TreeMap<Integer, IDFPersist>();

    /**
     * All registered objects, in registration order.
     */
    List<IDFPersist> persistList = new ArrayList<IDFPersist>();

    //**************************************************************************
    // implementation methods
    //**************************************************************************

    public void register(IDFPersist obj, int id)
    {
        // null objects are ignored
        if (obj == null) {
            return;
        }

        // Objects registered under id 0 go only into the list, so getObjectById(0) returns null.
        if ( id != 0 )
        {
            // Registering a second object under an id that is already used trips this assertion;
            // the put below then replaces the first object.
            CrystalAssert.ASSERT( !idToPersist.containsKey( id ) );
            idToPersist.put( id, obj);

        }
        // The list keeps every non-null object, including those registered under id 0, in the
        // order they were registered.
        persistList.add( obj );
    }

    /**
     * Checks to see if the ID is in the load state.
     *
     * @param id
     *
     * @return true if the ID is in the load state
     */
    public boolean containsId( int id )
    {
        return ( idToPersist.containsKey( id ) );
    }




    /**
     * Returns the object registered under the given ID, or null.
     */
    public Object getObjectById(int id)
    {
        // Returns null for an id that was never registered.
        return idToPersist.get( id );
    }

    /**
     * @return all registered objects
     */
    public List<IDFPersist> getPersistList()
    {
        // Returns the live list, so changes made by the caller change this load state.
        return persistList;
    }

}
