package com.dranetor.reports.datafoundation.interfaces;

import java.util.Iterator;

/**
 * IDFFieldManager is used to query a collection of IDFFields.  
 */
 
public interface IDFFieldManager extends Iterable<IDFField>
{
    /**
     * A read-only view: the interface has no add or remove methods.
     */
    public int size();
    
    public boolean contains( IDFField field );
    
    public Iterator<IDFField> iterator();
    
    public IDFField getByName( String fieldName );
}
