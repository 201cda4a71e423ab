/*
 * Turns two Order objects into a CrystalResultSet through POJOResultSetHelper, then checks the
 * column count, names, types, row values and null handling, and that out-of-range reads fail. Each
 * test calls orders() and so gets a fresh result set, which means no cursor position is shared
 * between tests. The cursor starts before the first row, and each next() moves it on by one row.
 */
package com.dranetor.sdk.occa.report.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.reports.common.data.CrystalResultSet;
import com.dranetor.reports.common.data.CrystalResultSetMetaData;

import java.sql.SQLException;
import java.sql.Types;
import java.util.Arrays;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/** Java objects become the rows of a result set that DatabaseController.addDataSource pushes to the engine. */
class POJOResultSetTest
{
    /**
     * The helper is given this class, and the test expects three columns, one each for customer,
     * quantity and price, read through the public getters.
     */
    public static class Order
    {
        private final String customer;
        private final int quantity;
        /**
         * A boxed Double lets a row hold no price at all; Bob's row uses this to test the null
         * path.
         */
        private final Double price;

        Order(String customer, int quantity, Double price)
        {
            this.customer = customer;
            this.quantity = quantity;
            this.price = price;
        }

        public String getCustomer() { return customer; }
        public int getQuantity() { return quantity; }
        public Double getPrice() { return price; }
    }

    private static CrystalResultSet orders() throws Exception
    {
        POJOResultSetHelper helper = new POJOResultSetHelper(Order.class, Locale.ENGLISH);
        // Rows come out in list order, so Ann is row one and Bob is row two.
        return helper.createResultSet(Arrays.asList(new Order("Ann", 3, 2.5), new Order("Bob", 1, null)));
    }

    @Test
    void objectsAreReadRowByRowThroughTheirGetters() throws Exception
    {
        CrystalResultSet rs = orders();
        CrystalResultSetMetaData md = rs.getMetaData();
        assertEquals(3, md.getColumnCount());
        int customer = ((POJOResultSetMetaData) md).findColumn("customer");
        // The name is passed as "Quantity", with a capital letter, and it still finds the column
        // behind getQuantity.
        int quantity = ((POJOResultSetMetaData) md).findColumn("Quantity");
        int price = ((POJOResultSetMetaData) md).findColumn("price");
        assertEquals(Types.VARCHAR, md.getColumnType(customer));
        assertEquals(Types.INTEGER, md.getColumnType(quantity));

        assertTrue(rs.next());
        assertEquals("Ann", rs.getString(customer));
        assertEquals(3, rs.getInt(quantity));
        assertEquals(2.5, rs.getDouble(price));
        // After a non-null read, wasNull reports false.
        assertFalse(rs.wasNull());

        assertTrue(rs.next());
        assertEquals("Bob", rs.getString(customer));
        // For a null Double, getDouble returns 0.0, so only wasNull tells it apart from a real
        // zero; getObject returns null instead.
        assertEquals(0.0, rs.getDouble(price));
        assertTrue(rs.wasNull());
        assertNull(rs.getObject(price));

        assertFalse(rs.next());
    }

    @Test
    void readingOutsideTheRowsOrColumnsFails() throws Exception
    {
        CrystalResultSet rs = orders();
        // before the first row
        assertThrows(SQLException.class, () -> rs.getString(1));
        rs.next();
        // Column 4 is past the three columns. Reading the customer String column with getDate also
        // throws, so the type mismatch is refused rather than converted.
        assertThrows(SQLException.class, () -> rs.getString(4));
        assertThrows(SQLException.class, () -> rs.getDate(1));
        // Two more moves step past Bob to the position after the last row, where reads fail just
        // as they do before the first row.
        rs.next();
        rs.next();
        // past the last row
        assertThrows(SQLException.class, () -> rs.getString(1));
    }
}
