/*
 * One interactive sort: a field, the group it applies to and a direction. Instances never change
 * after construction, and equality comes in a full and a direction-blind form, each also as a
 * static method that accepts nulls.
 */
package com.torvevia.priterio.viewer.core;

public class SortSpecification
{
    public static final int ascendingSort  = 1;
    public static final int descendingSort = 2;
    public static final int neutralSort    = 3;

    public final String fieldName;
    public final int    groupN;       // negative if the sort does not affect grouping
    /**
     * Meant to be one of the three constants; any other value makes isAscending, isDescending and
     * isNeutral all false.
     */
    private final int   direction;

    public SortSpecification( final String fieldName_, final int groupN_, final int direction_ )
    {
        fieldName = fieldName_;
        groupN    = groupN_;
        direction = direction_;
    }

    /**
     * Copies field and group from another sort with a new direction, such as flipping ascending to
     * descending.
     */
    public SortSpecification( final SortSpecification sortSpecification, final int direction_ )
    {
        fieldName = sortSpecification.fieldName;
        groupN    = sortSpecification.groupN;
        direction = direction_;
    }

    public boolean isAscending()
    {
        return this.direction == ascendingSort;
    }

    public boolean isDescending()
    {
        return this.direction == descendingSort;
    }

    public boolean isNeutral()
    {
        return this.direction == neutralSort;
    }

    public boolean affectsGrouping()
    {
        // Group 0 counts; only negative numbers mean no grouping.
        return this.groupN >= 0;
    }

    @Override
    public int hashCode()
    {
        // Uses the same three fields that equals compares; for field hash h, group 2 and direction
        // 1 it is ((17*37+h)*37+2)*37+1, with int overflow wrapping.
        int result = 17;
        result = 37 * result + this.fieldName.hashCode();
        result = 37 * result + this.groupN;
        result = 37 * result + this.direction;
        return result;
    }

    @Override
    public boolean equals( final Object o )
    {
        return equalsIgnoreDirection( o ) && this.direction == ((SortSpecification)o).direction;
    }

    /**
     * fieldName must not be null, since this method and hashCode call methods on it.
     */
    public boolean equalsIgnoreDirection( final Object o )
    {
        if ( this == o )
            return true;
        if ( !( o instanceof SortSpecification ) )
            return false;
        final SortSpecification sortSpecification = (SortSpecification)o;
        return this.fieldName.equals( sortSpecification.fieldName ) &&
               this.groupN    == sortSpecification.groupN;
    }
    
    public static boolean equals( final SortSpecification first,
                                  final SortSpecification second )
    {
        // Two nulls are equal and one null is not.
        if ( first == null && second == null )
            return true;

        if ( first == null || second == null )
            return false;

        return first.equals( second );
    }

    public static boolean equalsIgnoreDirection( final SortSpecification first,
                                                 final SortSpecification second )
    {
        if ( first == null && second == null )
            return true;

        if ( first == null || second == null )
            return false;

        return first.equalsIgnoreDirection( second );
    }
}
