package com.dranetor.reports.datafoundation.interfaces;

import com.torvevia.reports.datainterface.fields.IDatabaseField;

/**
 * <p>Represents a field in a table
 * For example, city in the table "NW_Cities". Column is SQL parlance.</p>
 */
public interface IDFField extends IDatabaseField
{
    /**
     * The table that owns this field. compare() takes options, unlike equals, so callers can relax
     * the match.
     */
    public IDFTable getTable(); 

    /**
     * Compares against the passed in object, using the given options.
     *
     * @return Does the object passed in equal this object.
     */
    public boolean compare(Object obj, CompareOptions options);

}
