/*
 * A report reads column descriptions through this interface rather than through JDBC's own, so a
 * non-JDBC source can supply them too; JdbcCrystalResultSet answers every call from the underlying
 * JDBC metadata, with column numbers passed through unchanged.
 */
package com.dranetor.reports.common.data;

import java.sql.SQLException;

/**
 * Describes the columns of a CrystalResultSet, as java.sql.ResultSetMetaData does. Columns are
 * numbered from 1.
 */
public interface CrystalResultSetMetaData
{
    int getColumnCount() throws SQLException;

    boolean isAutoIncrement(int column) throws SQLException;

    boolean isCaseSensitive(int column) throws SQLException;

    boolean isSearchable(int column) throws SQLException;

    boolean isCurrency(int column) throws SQLException;

    /**
     * Returns an int rather than a boolean so that unknown nullability can be reported, using the
     * java.sql.ResultSetMetaData codes.
     */
    int isNullable(int column) throws SQLException;

    boolean isSigned(int column) throws SQLException;

    int getColumnDisplaySize(int column) throws SQLException;

    String getColumnLabel(int column) throws SQLException;

    String getColumnName(int column) throws SQLException;

    String getSchemaName(int column) throws SQLException;

    int getPrecision(int column) throws SQLException;

    int getScale(int column) throws SQLException;

    String getTableName(int column) throws SQLException;

    String getCatalogName(int column) throws SQLException;

    /** @return the column's java.sql.Types code */
    int getColumnType(int column) throws SQLException;

    String getColumnTypeName(int column) throws SQLException;

    boolean isReadOnly(int column) throws SQLException;

    boolean isWritable(int column) throws SQLException;

    boolean isDefinitelyWritable(int column) throws SQLException;

    /**
     * Names the Java class of the objects that getObject returns for this column.
     */
    String getColumnClassName(int column) throws SQLException;
}
