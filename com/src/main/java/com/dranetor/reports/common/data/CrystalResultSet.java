package com.dranetor.reports.common.data;

import java.io.InputStream;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * A forward-only cursor over rows that a report can use as its data source: a JDBC result set
 * (JdbcCrystalResultSet) or Java objects (POJOResultSet). Columns are numbered from 1, and
 * wasNull tells whether the last value read was null, as in java.sql.ResultSet.
 */
public interface CrystalResultSet
{
    CrystalResultSetMetaData getMetaData() throws SQLException;

    /** Moves to the next row; the cursor starts before the first row. */
    boolean next() throws SQLException;

    /**
     * Further reads after close are not expected to work.
     */
    void close() throws SQLException;

    /**
     * Call this after a getter. A primitive getter cannot return null, so only this tells a null
     * value apart from zero or false.
     */
    boolean wasNull() throws SQLException;

    Object getObject(int column) throws SQLException;

    String getString(int column) throws SQLException;

    boolean getBoolean(int column) throws SQLException;

    byte getByte(int column) throws SQLException;

    short getShort(int column) throws SQLException;

    int getInt(int column) throws SQLException;

    long getLong(int column) throws SQLException;

    float getFloat(int column) throws SQLException;

    double getDouble(int column) throws SQLException;

    Date getDate(int column) throws SQLException;

    Time getTime(int column) throws SQLException;

    Timestamp getTimestamp(int column) throws SQLException;

    InputStream getBinaryStream(int column) throws SQLException;
}
