/*
 * Wraps any Java object as a value of type pointer, which can be compared, hashed and printed but
 * never encoded. FromObject is the public factory; the size and store methods all throw
 * UnsupportedOperationException.
 */
package com.dranetor.reports.common.value;

import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.IOutputArchive;
import com.dranetor.reports.common.filemanagement.ExtendedDataOutput;

import java.io.IOException;
import java.util.Comparator;

/**
 * Wrapper for an object. It cannot be stored.
 */
public class ReferenceValue extends CrystalValue
{
    protected Object object = null;

    /**
     * Gives null instead of a wrapper for a null object, so instances made here always hold a
     * non-null object for toString and hashCode.
     */
    public static ReferenceValue FromObject( Object obj )
    {
        if (obj == null)
        {
            return null;
        }
        return new ReferenceValue( obj );
    }

    public Object getObject()
    {
        return this.object;
    }

    @Override
    public ValueType getValueType()
    {
        return ValueType.pointer;
    }

    @Override
    public String toString()
    {
        return this.object.toString();
    }

    @Override
    public int compareTo(Object obj, Comparator stringComparator)
    {
        // The comparator receives the wrapped object and the raw argument, not the argument's
        // wrapped object, so it must handle both kinds.
        return stringComparator.compare( this.object, obj );
    }

    @Override
    public boolean equals(Object obj, boolean caseInsensitive)
    {
        if ( obj == null)
        {
            return false;
        }
        // Identity test against another wrapper's object, or else against the argument itself.
        // caseInsensitive is ignored.
        if ( obj instanceof ReferenceValue )
        {
            return this.object == ((ReferenceValue) obj).object;
        }
        return this.object == obj;
    }

    @Override
    public int hashCode(boolean caseInsensitive)
    {
        // Identity-equal objects share this hash, so it stays consistent with equals; the flag has
        // no effect.
        return this.object.hashCode();
    }

    protected ReferenceValue( Object obj )
    {
        this.object = obj;
    }

    /**
     * Callers must not size or store a pointer value.
     */
    @Override
    public int getEncodedSize( ValueType valueType )
    {
        throw new UnsupportedOperationException();

    }

    @Override
    public int getEncodedSizeForArchive( ValueType valueType )
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public void store(ValueType valueType, ExtendedDataOutput out) throws IOException
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public void storeToArchive(ValueType valueType, IOutputArchive ar) throws ArchiveException
    {
        throw new UnsupportedOperationException();
    }
}
