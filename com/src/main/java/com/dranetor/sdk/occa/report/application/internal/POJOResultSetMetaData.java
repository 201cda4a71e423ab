package com.dranetor.sdk.occa.report.application.internal;

import com.dranetor.client.helper.SDKResourceManager;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.List;
import java.util.Locale;

/**
 * This class implements ResultSetMetaData interface for a POJO resultset.
 *
 */
public class POJOResultSetMetaData implements ResultSetMetaData {

    private final POJOResultSetHelper helper;
    private final List columns;

    private Locale locale = Locale.getDefault();

    /**
     * @param helper a POJOResultSetHelper
     * @param columns a List of POJOResultSetColumns
     * @throws IllegalArgumentException if helper or columns is null.
     */
    public POJOResultSetMetaData(POJOResultSetHelper helper, List columns, Locale locale) {
        // Assertions are off unless the JVM runs with -ea, so the explicit null check below is
        // what callers can rely on; an empty list passes it.
        assert helper != null : "null helper";
        assert columns != null && columns.size() > 0: "null or empty pojo column list";

        if (helper == null || columns == null) {
            throw new IllegalArgumentException();
        }

        this.helper = helper;
        this.columns = columns;
        // A null locale is stored as given and is passed on to the message lookup when an error is
        // raised.
        this.locale = locale;
    }

    /**
     * @return the domain class
     */
    public Class domainClass() {
        return helper.getDomainClass();
    }
    
    /**
     * @return the domain class name
     */
    public String domainClassName() {
        return POJOResultSetHelper.simpleNameOf(domainClass());
    }
    
    /**
     * @return the POJOResultSetColumn at given column index
     * @throws SQLException if accessing an invalid column index.
     */
    public POJOResultSetColumn columnAt(int column) throws SQLException {
        
        // JDBC column numbers are 1-based; column 1 maps to list index 0, and 0 or anything above
        // the column count is rejected.
        if (1 <= column && column <= getColumnCount()) {
            return (POJOResultSetColumn) columns.get(column -1);
        }
            
        String[] args = {String.valueOf(column)};
        // This helper is expected to throw an SQLException; the return below only satisfies the
        // compiler.
        POJOResultSetException.throwPOJOResultSetException(
                SDKResourceManager.getStringWithParams(INVALID_COLUMN_KEY, locale, args));
        return null;
    }
    
    /**
     * @return the 1-based column number with given columnName.
     *     This method is case-insensitive.
     * @throws SQLException if columnName is not found
     */
    public int findColumn(String columnName) throws SQLException {
        // -1 marks "not found"; any match sets a value of 1 or more, so the check below tells the
        // two apart.
        int col = -1;

        if (columnName != null) {
            for (int i = 0; i < columns.size(); i++) {
                // If two columns differ only by case, the first one in list order wins.
                if (columnName.equalsIgnoreCase(((POJOResultSetColumn) columns.get(i)).getName())) {
                    col = i + 1;
                    break;
                }
            }
        }

        // A null name skips the search and always ends up here, so it fails as "not found".
        if (col < 0) {
            String[] args = {columnName, domainClassName()};
            POJOResultSetException.throwPOJOResultSetException(
                    SDKResourceManager.getStringWithParams(COLUMN_NOT_FOUND_KEY, locale, args));
        }
        
        return col;
    }
    
    /**
     * @return the POJOResultSetColumn with given columnName.
     * @throws SQLException if columnName is not found
     */
    public POJOResultSetColumn columnWith(String columnName) throws SQLException {
        return columnAt(findColumn(columnName));
    }
    
    //
    // implement ResultSetMetaData
    //

    /** @see java.sql.ResultSetMetaData#getColumnCount() */
    public int getColumnCount() {
        // This is also the upper bound that columnAt checks against.
        return columns.size();
    }

    /** @see java.sql.ResultSetMetaData#isAutoIncrement(int) */
    public boolean isAutoIncrement(int column) {
        // These constant answers ignore the column number, so an out-of-range index does not raise
        // an error here, unlike the columnAt-based methods.
        return false;
    }

    /** @see java.sql.ResultSetMetaData#isCaseSensitive(int) */
    public boolean isCaseSensitive(int column) {
        // POJO columns are treated as case sensitive
        return true;
    }

    /** @see java.sql.ResultSetMetaData#isSearchable(int) */
    public boolean isSearchable(int column) {
        // POJO columns are always searchable
        return true;
    }

    /** @see java.sql.ResultSetMetaData#isCurrency(int) */
    public boolean isCurrency(int column) throws SQLException {
        return columnAt(column).isCurrency();
    }

    /** @see java.sql.ResultSetMetaData#isNullable(int) */
    public int isNullable(int column) throws SQLException {
        // if the java type of column is primitive, 
        // it can't be null, so int columnNoNulls = return 0;
        // otherwise, columnNullable = return 1;
        return columnAt(column).getJavaType().isPrimitive() ? 0: 1;
    }

    /** @see java.sql.ResultSetMetaData#isSigned(int) */
    public boolean isSigned(int column) throws SQLException {
        // numeric column types count as signed
        return POJOResultSetHelper.isNumberType(
                columnAt(column).getJavaType());
    }

    /** @see java.sql.ResultSetMetaData#getColumnDisplaySize(int) */
    public int getColumnDisplaySize(int column) throws SQLException {
        return columnAt(column).getDisplaySize();
    }

    /** @see java.sql.ResultSetMetaData#getColumnLabel(int) */
    public String getColumnLabel(int column) throws SQLException {
        return columnAt(column).getLabel();
    }

    /** @see java.sql.ResultSetMetaData#getColumnName(int) */
    public String getColumnName(int column) throws SQLException {
        return columnAt(column).getName();
    }

    /** @see java.sql.ResultSetMetaData#getSchemaName(int) */
    public String getSchemaName(int column) {
        // Schema and catalog are always empty strings, never null.
        return "";
    }

    /** @see java.sql.ResultSetMetaData#getPrecision(int) */
    public int getPrecision(int column) throws SQLException {
        return columnAt(column).getPrecision();
    }

    /** @see java.sql.ResultSetMetaData#getScale(int) */
    public int getScale(int column) throws SQLException {
        return columnAt(column).getScale();
    }

    /** @see java.sql.ResultSetMetaData#getTableName(int) */
    public String getTableName(int column) {
        // Every column reports the same table, taken from the helper.
        return helper.getTableName();
    }

    /** @see java.sql.ResultSetMetaData#getCatalogName(int) */
    public String getCatalogName(int column) {
        return "";
    }

    /** @see java.sql.ResultSetMetaData#getColumnType(int) */
    public int getColumnType(int column) throws SQLException {
        return columnAt(column).getSqlType();
    }

    /** @see java.sql.ResultSetMetaData#getColumnTypeName(int) */
    public String getColumnTypeName(int column) throws SQLException {
        // The type name is the Java class name, for example "java.lang.String", not a SQL type
        // name.
        return getColumnClassName(column);
    }

    /** @see java.sql.ResultSetMetaData#isReadOnly(int) */
    public boolean isReadOnly(int column) {
        // we are read only
        return true;
    }

    /** @see java.sql.ResultSetMetaData#isWritable(int) */
    public boolean isWritable(int column) {
        // We don't support writeback, so we're not writable
        return false;
    }

    /** @see java.sql.ResultSetMetaData#isDefinitelyWritable(int) */
    public boolean isDefinitelyWritable(int column) {
        // We don't support writeback, so we're not writable
        return false;
    }

    /** @see java.sql.ResultSetMetaData#getColumnClassName(int) */
    public String getColumnClassName(int column) throws SQLException {
        return columnAt(column).getJavaType().getName();
    }

    // error code keys
    private static final String INVALID_COLUMN_KEY = "Error_InvalidColumn";
    private static final String COLUMN_NOT_FOUND_KEY = "Error_ColumnNotFound";

    
}
