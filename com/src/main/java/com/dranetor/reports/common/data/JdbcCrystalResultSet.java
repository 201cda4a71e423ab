/*
 * Adapts a JDBC ResultSet to CrystalResultSet, and is the object
 * CrystalResultSets.toCrystalResultSet builds for a JDBC data source. Every row method is a
 * one-line delegation, so cursor position, column numbering, null tracking and SQLExceptions all
 * come straight from the wrapped result set. getMetaData wraps the JDBC metadata in the same way,
 * inside an anonymous class.
 */
package com.dranetor.reports.common.data;

import java.io.InputStream;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * A CrystalResultSet over a JDBC result set; every call goes to the result set.
 */
public class JdbcCrystalResultSet implements CrystalResultSet
{
    /**
     * Set once in the constructor and never null; this wrapper keeps no state of its own, so its
     * cursor is the cursor of this ResultSet.
     */
    private final ResultSet m_ResultSet;

    public JdbcCrystalResultSet(ResultSet resultSet)
    {
        // Rejects null here so that a missing source fails at construction rather than with a
        // NullPointerException on the first call.
        if (resultSet == null)
        {
            throw new IllegalArgumentException("null result set");
        }
        m_ResultSet = resultSet;
    }

    /**
     * @return the JDBC result set this one reads
     */
    public ResultSet getResultSet()
    {
        // Returns the wrapped object itself, so moving its cursor also moves this wrapper's.
        return m_ResultSet;
    }

    public CrystalResultSetMetaData getMetaData() throws SQLException
    {
        // Fetched once for each getMetaData call and captured by the anonymous class; calls on the
        // returned object go to this JDBC metadata.
        final ResultSetMetaData md = m_ResultSet.getMetaData();
        // Each method passes the column number through unchanged, so 1-based numbering and any
        // SQLException for a bad column come from JDBC.
        return new CrystalResultSetMetaData()
        {
            public int getColumnCount() throws SQLException { return md.getColumnCount(); }
            public boolean isAutoIncrement(int column) throws SQLException { return md.isAutoIncrement(column); }
            public boolean isCaseSensitive(int column) throws SQLException { return md.isCaseSensitive(column); }
            public boolean isSearchable(int column) throws SQLException { return md.isSearchable(column); }
            public boolean isCurrency(int column) throws SQLException { return md.isCurrency(column); }
            public int isNullable(int column) throws SQLException { return md.isNullable(column); }
            public boolean isSigned(int column) throws SQLException { return md.isSigned(column); }
            public int getColumnDisplaySize(int column) throws SQLException { return md.getColumnDisplaySize(column); }
            public String getColumnLabel(int column) throws SQLException { return md.getColumnLabel(column); }
            public String getColumnName(int column) throws SQLException { return md.getColumnName(column); }
            public String getSchemaName(int column) throws SQLException { return md.getSchemaName(column); }
            public int getPrecision(int column) throws SQLException { return md.getPrecision(column); }
            public int getScale(int column) throws SQLException { return md.getScale(column); }
            public String getTableName(int column) throws SQLException { return md.getTableName(column); }
            public String getCatalogName(int column) throws SQLException { return md.getCatalogName(column); }
            public int getColumnType(int column) throws SQLException { return md.getColumnType(column); }
            public String getColumnTypeName(int column) throws SQLException { return md.getColumnTypeName(column); }
            public boolean isReadOnly(int column) throws SQLException { return md.isReadOnly(column); }
            public boolean isWritable(int column) throws SQLException { return md.isWritable(column); }
            public boolean isDefinitelyWritable(int column) throws SQLException { return md.isDefinitelyWritable(column); }
            public String getColumnClassName(int column) throws SQLException { return md.getColumnClassName(column); }
        };
    }

    /**
     * Returns false past the last row, as the JDBC result set does; a row must be current before
     * any getter is used.
     */
    public boolean next() throws SQLException { return m_ResultSet.next(); }
    /**
     * Closes the wrapped JDBC result set itself, not just this wrapper.
     */
    public void close() throws SQLException { m_ResultSet.close(); }
    /**
     * Meaningful only right after a getter; it reports on the last column read through this
     * wrapper or through the ResultSet directly.
     */
    public boolean wasNull() throws SQLException { return m_ResultSet.wasNull(); }
    public Object getObject(int column) throws SQLException { return m_ResultSet.getObject(column); }
    public String getString(int column) throws SQLException { return m_ResultSet.getString(column); }
    public boolean getBoolean(int column) throws SQLException { return m_ResultSet.getBoolean(column); }
    public byte getByte(int column) throws SQLException { return m_ResultSet.getByte(column); }
    public short getShort(int column) throws SQLException { return m_ResultSet.getShort(column); }
    public int getInt(int column) throws SQLException { return m_ResultSet.getInt(column); }
    public long getLong(int column) throws SQLException { return m_ResultSet.getLong(column); }
    public float getFloat(int column) throws SQLException { return m_ResultSet.getFloat(column); }
    public double getDouble(int column) throws SQLException { return m_ResultSet.getDouble(column); }
    public Date getDate(int column) throws SQLException { return m_ResultSet.getDate(column); }
    public Time getTime(int column) throws SQLException { return m_ResultSet.getTime(column); }
    public Timestamp getTimestamp(int column) throws SQLException { return m_ResultSet.getTimestamp(column); }
    public InputStream getBinaryStream(int column) throws SQLException { return m_ResultSet.getBinaryStream(column); }
}
