package com.dranetor.reports.datafoundation;

import com.dranetor.reports.datafoundation.exceptions.DFException;
import com.dranetor.reports.datafoundation.interfaces.IDFField;
import com.dranetor.reports.datafoundation.interfaces.IDFSQLExpressionField;
import com.dranetor.reports.datafoundation.interfaces.IDFSQLExpressionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * A SQL expression collection implementation.
 * @see com.dranetor.reports.datafoundation.interfaces.IDFSQLExpressionManager
 */
public class DFSQLExprCollection implements IDFSQLExpressionManager
{
    /**
     * The collection holds no fields of its own. Every read and write goes to the data
     * foundation's sqlExpressionFields, so all managers over one foundation see the same contents.
     */
    private DataFoundation dataFoundation;

    /**
     * The constructor.
     * @param dataFoundation
     */
    protected DFSQLExprCollection (DataFoundation dataFoundation)
    {
        this.dataFoundation = dataFoundation;
    }


    /**
     * adds and resolves a SQL Expression Field object of type IDFSQLExpressionField
     * @param field SQL Expression Field object
     * @exception com.dranetor.reports.datafoundation.exceptions.DFException exception from DF runtime
     */
    public void add(IDFSQLExpressionField field) throws DFException
    {
        // Adding is done by resolving against the foundation. The limit is the current count, and
        // a fresh empty set is passed as the fields to resolve.
        resolveFieldsUpTo(field, new HashSet(), dataFoundation.sqlExpressionFields.size() );
    }


    /**
     * binds the given field, resolving against the whole collection
     * @param field SQL expression field to bind
     * @param fieldsToResolve
     * @exception com.dranetor.reports.datafoundation.exceptions.DFException exception from DF runtime
     */
    public void bindFields(IDFSQLExpressionField field,
                           Set<IDFField> fieldsToResolve) throws DFException
    {
        // Same resolution as add, but with the caller's set. The limit is the collection's size at
        // the time of the call.
        resolveFieldsUpTo(field, fieldsToResolve, dataFoundation.sqlExpressionFields.size() );
    }


    /**
     * bind the given SQLExpressionField to the fields in question
     * @param field SQL expression field to bind
     * @param fieldsToResolve set of fields to resolve
     * @param clientIndex index up to which the collection is used
     * @exception com.dranetor.reports.datafoundation.exceptions.DFException exception from DF runtime
     */
     public void resolveFieldsUpTo (IDFSQLExpressionField field,
                                    Set<IDFField> fieldsToResolve,
                                    int clientIndex) throws DFException
    {
        // Only the concrete DFSQLExpressionField is accepted. Null or any other implementation
        // throws IllegalArgumentException before the foundation is touched.
        if( !(field instanceof DFSQLExpressionField) )
        {
            throw new IllegalArgumentException();
        }

        // clientIndex is passed through unchanged; the foundation's resolver decides what range it
        // may take.
        dataFoundation.resolveSQLExpressionField(field, fieldsToResolve, clientIndex);
    }


    /**
     * gets the field specified by clientIndex
     * @param clientIndex index of the element to return
     * @return specified field
     */
    public IDFSQLExpressionField get(int clientIndex)
    {
        // Throws index out of bounds exception if invalid
        return dataFoundation.sqlExpressionFields.get(clientIndex);
    }


    /**
     * returns the size of the collection
     * @return returns the number of elements in the collection
     */
    public int size()
    {
        return dataFoundation.sqlExpressionFields.size();
    }


    /**
     * remove the specified field from the collection
     * @param field a field reference
     */
    public void remove(IDFSQLExpressionField field)
    {
        if( !(field instanceof DFSQLExpressionField) )
        {
            throw new IllegalArgumentException();
        }

        // List.remove matches by equals, which DFSQLExpressionField bases on connection, name,
        // text and flag. The first equal field is removed, not necessarily this instance. Absence
        // is ignored.
        dataFoundation.sqlExpressionFields.remove(field);
    }

    public boolean contains(IDFSQLExpressionField field)
    {
        // Null or a foreign type throws here rather than returning false. The match is by equals,
        // not identity.
        if( !(field instanceof DFSQLExpressionField) )
        {
            throw new IllegalArgumentException();
        }

        return dataFoundation.sqlExpressionFields.contains(field);
    }


    /**
     * Returns an iterator over the elements in this collection.
     * @see com.dranetor.reports.datafoundation.interfaces.IDFSQLExpressionManager#getList()
     */
    public Iterator<IDFSQLExpressionField> iterator()
    {
        // The iterator walks a snapshot; its remove throws UnsupportedOperationException.
        return getList().iterator();
    }


    /**
     * unmodifiable list of the SQL expression fields.
     */
    public List<IDFSQLExpressionField> getList()
    {
        // Copying before wrapping makes the result a snapshot. Later adds and removes do not show
        // through, and iterating it while the collection changes is unaffected.
        List list = new ArrayList();
        for (IDFSQLExpressionField field : this.dataFoundation.sqlExpressionFields)
        {
            list.add(field);
        }
        return Collections.unmodifiableList(list);
    }


    /**
     * gets the specified field from the collection
     * @param name the name of the field to return
     * @return the specified field
     */
    public IDFSQLExpressionField getByName(String name)
    {
        for (IDFSQLExpressionField field : this.dataFoundation.sqlExpressionFields)
        {
            // Exact, case-sensitive match on the full name. The first match wins if names repeat,
            // and null is returned if none match.
            if (field.getFullName().equals(name) == true)
                return field;
        }
        return null;
    }


    public IDFSQLExpressionField lookupField( String id )
    {
        return null;
    }

}
