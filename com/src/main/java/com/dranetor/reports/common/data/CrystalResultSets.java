package com.dranetor.reports.common.data;

import java.sql.ResultSet;

/**
 * Tells which data-source objects are result sets and adapts them to CrystalResultSet.
 */
public final class CrystalResultSets
{
    private CrystalResultSets()
    {
    }

    /**
     * @return whether the object is a CrystalResultSet or a JDBC result set
     */
    public static boolean isResultSet(Object dataSource)
    {
        return (dataSource instanceof CrystalResultSet) || (dataSource instanceof ResultSet);
    }

    /**
     * @return the object itself if it is a CrystalResultSet, a JdbcCrystalResultSet over it if it is
     * a JDBC result set
     * @throws IllegalArgumentException for any other object
     */
    public static CrystalResultSet toCrystalResultSet(Object dataSource)
    {
        // This is tested before ResultSet, so an object implementing both interfaces is returned
        // as it is, not wrapped.
        if (dataSource instanceof CrystalResultSet)
        {
            return (CrystalResultSet)dataSource;
        }
        if (dataSource instanceof ResultSet)
        {
            return new JdbcCrystalResultSet((ResultSet)dataSource);
        }
        // A null dataSource also ends up here, and the message then reads "not a result set:
        // null".
        throw new IllegalArgumentException("not a result set: " + dataSource);
    }
}
