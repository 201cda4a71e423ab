/*
 * Builds a one-row CachedRowSet with a string and an integer column, converts it through
 * CrystalResultSets, and checks that the column metadata and the single row read back unchanged,
 * after which next returns false.
 */
package com.dranetor.reports.common.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Types;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetMetaDataImpl;
import javax.sql.rowset.RowSetProvider;

import org.junit.jupiter.api.Test;

/** A JDBC result set handed to DatabaseController becomes a CrystalResultSet that reads the same rows. */
class CrystalResultSetsTest
{
    @Test
    void aJdbcResultSetIsReadAsACrystalResultSet() throws Exception
    {
        CachedRowSet rows = RowSetProvider.newFactory().createCachedRowSet();
        RowSetMetaDataImpl md = new RowSetMetaDataImpl();
        md.setColumnCount(2);
        md.setColumnName(1, "City");
        md.setColumnType(1, Types.VARCHAR);
        md.setColumnName(2, "Sales");
        md.setColumnType(2, Types.INTEGER);
        rows.setMetaData(md);
        // The row goes in through the insert row, and the cursor is then put before the first row
        // so that the first next reads it.
        rows.moveToInsertRow();
        rows.updateString(1, "Oslo");
        rows.updateInt(2, 7);
        rows.insertRow();
        rows.moveToCurrentRow();
        rows.beforeFirst();

        assertTrue(CrystalResultSets.isResultSet(rows));
        CrystalResultSet rs = CrystalResultSets.toCrystalResultSet(rows);
        // An object that is already a CrystalResultSet comes back as the same instance.
        assertSame(rs, CrystalResultSets.toCrystalResultSet(rs));
        assertEquals(2, rs.getMetaData().getColumnCount());
        assertEquals("Sales", rs.getMetaData().getColumnName(2));
        assertEquals(Types.INTEGER, rs.getMetaData().getColumnType(2));
        assertTrue(rs.next());
        assertEquals("Oslo", rs.getString(1));
        assertEquals(7, rs.getInt(2));
        assertFalse(rs.next());
    }
}
