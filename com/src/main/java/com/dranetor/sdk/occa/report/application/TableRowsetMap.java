package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.data.IRowset;
import com.dranetor.sdk.occa.report.data.ITable;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;

import java.util.HashMap;
import java.util.Map;

/**
 * Custom collection of key/value pairs for storing tables and their 
 * cached rowsets, keyed by table alias.
 */
class TableRowsetMap extends HashMap {

    /**
     * Constructs an empty HashMap with the default initial capacity 
     * (16) and the default load factor (0.75).
     *
     */
    public TableRowsetMap()
    {
        super();
    }
    
    /**
     * Constructs an empty HashMap with the specified initial capacity 
     * and the default load factor (0.75).
     *
     * @param initialCapacity the initial capacity.
     */
    public TableRowsetMap(int initialCapacity)
    {
        super(initialCapacity);
    }
    
    /**
     * Constructs an empty HashMap with the specified initial capacity 
     * and load factor.
     *
     * @param initialCapacity the initial capacity.
     * @param loadFactor the load factor.
     */
    public TableRowsetMap(int initialCapacity, float loadFactor)
    {
        super(initialCapacity, loadFactor);
    }
    
    /**
     * Constructs a new HashMap with the same mappings 
     * as the specified Map. The HashMap is created with default
     * load factor (0.75) and an initial capacity sufficient 
     * to hold the mappings in the specified Map.
     *
     * @param t the specified Map.
     */
    public TableRowsetMap(Map t)
    {
        super(t);
    }    
    
    /**
     * Returns true if this table map contains a 
     * mapping for the specified table.
     * 
     * @param key   table whose presence in this map 
     *              is to be tested.
     * @return	    true if this map contains a mapping 
     *              for the specified key.
     */
    public boolean containsKey(ITable key)
    {
        // check for null parameter
        if(key == null)
            throw new ReportSDKNullPointerException("CRSDK00001312"); //$NON-NLS-1$
        
        // Keys are table aliases, not ITable objects, so two tables with the same alias share one
        // entry. A null table throws ReportSDKNullPointerException instead of testing for a null
        // key.
        return super.containsKey( key.getAlias() );
    }

    /**
     * Returns the rowset to which this map maps the 
     * specified table.  If the table is not found, null 
     * is returned.
     *
     * @param key   table whose associated rowset is to be 
     *              returned.
     * @return	    the rowset to which this map maps 
     *              the specified table, or null if the 
     *              table is not found.

     * @throws ReportSDKClassCastException if rowset stored is not of type
     *         IRowset.
     */
    public IRowset get(ITable key)
    {
        // check for null parameter
        if(key == null)
            throw new ReportSDKNullPointerException("CRSDK00001313"); //$NON-NLS-1$
        
        IRowset ret = null;
        // The lookup goes by alias. A call whose argument is statically typed Object resolves to
        // the inherited get and looks up the object itself, which misses every entry.
        String  alias = key.getAlias();
        Object  o = super.get(alias);
        if (o != null)
        {
            // verify that rowsets mapped by table keys are of type IRowset
            if(!(o instanceof IRowset))
                throw new ReportSDKClassCastException("CRSDK00001835");
            
            ret = (IRowset)o;
        }

        return ret;
    }

    /**
     * <p>Associates the specified Rowset with the specified table 
     * in this map. If the map previously contained a mapping for
     * this table, the old value is replaced and returned.</p>
     * <p><i>Note: although a HashMap can be used as a method to store
     * any type of key/value pair, this subclass customizes that feature
     * by storing only table/rowset pairs.</i></p>  
     *
     * @param key table in which the specified value is 
     *        to be associated.
     * @param value Rowset to be associated with the 
     *        specified table.
     * 
     * @return the previous IRowset associated with the 
     *         specified table, or null if there was no 
     *         mapping for table.
     *
     */
    public IRowset put(ITable key, IRowset value)
    {
        // Replaces any old entry before the type check. When the check throws, the map already
        // holds the new rowset. A null key fails in getAlias, without the check done in get and
        // containsKey.
        Object o = super.put(key.getAlias(), value);

        // verify that rowsets mapped by table are of type IRowset
        if( (o != null) && !(o instanceof IRowset))
            throw new ReportSDKClassCastException("CRSDK00001836");

        return (IRowset)o;
     }

}
