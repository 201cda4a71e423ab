package com.dranetor.reports.common.value;

import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.IInputArchive;
import com.dranetor.reports.common.archive.IOutputArchive;
import com.dranetor.reports.common.filemanagement.ExtendedDataOutput;

import java.io.IOException;
import java.util.Comparator;

/**
 * Special CrystalValues.
 */
public final class SpecialCrystalValue extends CrystalValue
{
    /**
     * These ids are what storeToArchive writes through storeEnum, so renumbering them changes
     * stored data.
     */
    private static final int _NOTFOUND = 0;
    private static final int _NULL = 1;
    private static final int _UNINITIALIZED = 2;
    private static final int _NOCHANGE = 3;
    private static final int _NOTREADY = 4;
    private static final int _NOTPROVIDED = 5;

    /**
     * This value is used to indicate that this value was not found, i.e. it simply
     * doesn't exist.
     */
    public static final SpecialCrystalValue NOTFOUND = new SpecialCrystalValue( _NOTFOUND );

    /**
     * This value represents a NULL value (normally unknown value, e.g. null in SQL).
     * This value is not compared with other values (except compared with itself of course),
     * getValueType() will throw an exception on this object.
     */
    public static final SpecialCrystalValue NULL = new SpecialCrystalValue( _NULL );

    /**
     * Special value which is used to mark the return values of uninitialized variables.
     * This value is not compared with other values (except with itself of course),
     * getValueType() will throw an exception on this object.
     */
    public static final SpecialCrystalValue UNINITIALIZED = new SpecialCrystalValue( _UNINITIALIZED );

    /**
     * Special value indicating that nothing has changed.
     */
    public static final SpecialCrystalValue NOCHANGE = new SpecialCrystalValue( _NOCHANGE );

    /**
     * Special value, indicating that this is not ready yet.
     * This value is not compared with other values (except with itself of course),
     * getValueType() will throw an exception on this object.
     */
    public static final SpecialCrystalValue NOTREADY = new SpecialCrystalValue( _NOTREADY );

    /**
     * Special value indicating that no value was provided.
     */
    public static final SpecialCrystalValue NOTPROVIDED = new SpecialCrystalValue( _NOTPROVIDED );

    private final int id;

    private SpecialCrystalValue( int id )
    {
        this.id = id;
    }

    /**
     * None of the special value types are identifiable by their value type.
     * If this function call pops up, something has gone wrong.
     */
    @Override
    public ValueType getValueType()
    {
        throw new UnsupportedOperationException( "Programming error, this function should never be called." );
    }

    @Override
    public int hashCode(boolean caseInsensitive)
    {
        // Derived from the id. For example, NULL gives 1 * 1009 + 1235 = 2244.
        return this.id * 1009 + 1235;
    }

    @Override
    public boolean equals(Object obj, boolean caseInsensitive)
    {
        // Equality is identity; caseInsensitive is ignored.
        return this == obj;
    }

    @Override
    public String toString()
    {
        String description = "";
        switch ( this.id )
        {
        case _NOTFOUND:
            description = "NOTFOUND";
            break;
        case _NULL:
            description = "NULL";
            break;
        case _UNINITIALIZED:
            description = "UNINITIALIZED";
            break;
        case _NOCHANGE:
            description = "NOCHANGE";
            break;
        case _NOTREADY:
            description = "NOTREADY";
            break;
        case _NOTPROVIDED:
            description = "NOTPROVIDED";
            break;
        default:
            // An id outside 0..5 has no name and throws.
            throw new IllegalArgumentException(
                "Programming error, this value should not exist." );
        }

        return "SpecialCrystalValue: " + description;
    }

    @Override
    public int compareTo(Object obj, Comparator stringComparator)
    {
        // Special values are never ordered against anything, themselves included.
        throw new IllegalArgumentException("Programming error, this function should never be called.");
    }

    @Override
    public int getEncodedSize(ValueType valueType)
    {
        // Only archive storage is supported; binary size and store throw.
        throw new UnsupportedOperationException();
    }

    @Override
    public int getEncodedSizeForArchive(ValueType valueType)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public void store(ValueType valueType, ExtendedDataOutput out)
        throws IOException
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public void storeToArchive(ValueType valueType, IOutputArchive ar)
        throws ArchiveException
    {
        ar.storeEnum( this.id );
    }

    /**
     * returns the shared object matching the data loaded from the archive.
     */
    public static SpecialCrystalValue LoadFromArchive(IInputArchive ar)
        throws ArchiveException
    {
        // Maps the stored id to the shared constant so identity equality holds.
        int id = ar.loadEnum();
        switch ( id )
        {
        case _NOTFOUND:
            return NOTFOUND;
        case _NULL:
            return NULL;
        case _UNINITIALIZED:
            return UNINITIALIZED;
        case _NOCHANGE:
            return NOCHANGE;
        case _NOTREADY:
            return NOTREADY;
        case _NOTPROVIDED:
            return NOTPROVIDED;
        default:
            throw new IllegalArgumentException( "Unknown special value id: " + id );
        }
    }

}
