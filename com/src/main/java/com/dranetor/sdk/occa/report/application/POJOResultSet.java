/*
 * Exposes a list of objects as a forward-only result set. next advances a row cursor, and each
 * typed getter reads the column's value through getObject and then converts it. getObject checks
 * that the cursor is on a row, asks the metadata's column for its value on that row's object, and
 * records whether the value was null for wasNull. Numeric getters convert through toNumber and
 * date getters through toDate; any value that cannot be converted fails through failConversion
 * with a localized message.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.reports.common.data.CrystalResultSet;
import com.dranetor.reports.common.data.CrystalResultSetMetaData;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.List;
import java.util.Locale;

/**
 * A read-only, forward-only result set over a list of domain objects, made by
 * POJOResultSetHelper.createResultSet. Each object is one row; each column reads one member
 * (field or getter) of the object.
 */
public class POJOResultSet implements CrystalResultSet
{
    private final POJOResultSetMetaData metaData;
    private final List domainData;
    private final Locale locale;
    // the current row; -1 is before the first row
    private int row = -1;
    /**
     * Set by every getObject call. Numeric getters return 0 and getBoolean returns false for a
     * null value, so this flag is how a caller tells null from zero.
     */
    private boolean lastWasNull = false;

    POJOResultSet(POJOResultSetMetaData metaData, List domainData, Locale locale)
    {
        this.metaData = metaData;
        this.domainData = domainData;
        this.locale = locale;
    }

    public CrystalResultSetMetaData getMetaData()
    {
        return metaData;
    }

    public boolean next()
    {
        // The cursor stops at size, so calls past the end keep returning false without moving it
        // further. With two objects, row goes from -1 to 0 (true), then to 1 (true), then to 2
        // (false), and later calls stay at 2 and return false.
        if (row < domainData.size())
        {
            row++;
        }
        return row < domainData.size();
    }

    public void close()
    {
        // Parking the cursor at the end makes later next calls return false and getObject fail.
        row = domainData.size();
    }

    public boolean wasNull()
    {
        return lastWasNull;
    }

    /**
     * @return the value of the column's member on the current row's object
     */
    public Object getObject(int column) throws SQLException
    {
        // Reading before the first next or after the end fails. The message shows the row
        // one-based, so a read before the first row reports row 0.
        if (row < 0 || row >= domainData.size())
        {
            final String params[] = {String.valueOf(row + 1)};
            POJOResultSetException.throwPOJOResultSetException(
                SDKResourceManager.getStringWithParams("Error_RowNumberNotExist", locale, params));
        }
        final POJOResultSetColumn pojoColumn = metaData.columnAt(column);
        Object value = null;
        try
        {
            // Any exception from reading the member is passed, with the conversion-failure
            // message, to POJOResultSetException.
            value = pojoColumn.valueFor(domainData.get(row));
        }
        catch (Exception e)
        {
            POJOResultSetException.throwPOJOResultSetException(
                SDKResourceManager.getString("Error_FailToConvertColumnValue", locale), e);
        }
        lastWasNull = (value == null);
        return value;
    }

    public String getString(int column) throws SQLException
    {
        Object value = getObject(column);
        // A clob is read whole. getSubString is one-based, so (1, length) covers every character,
        // and the length is cast to int. Every other non-null value is returned through toString.
        if (value instanceof Clob)
        {
            Clob clob = (Clob)value;
            return clob.getSubString(1, (int)clob.length());
        }
        return (value == null) ? null : value.toString();
    }

    public boolean getBoolean(int column) throws SQLException
    {
        Object value = getObject(column);
        if (value instanceof Boolean)
        {
            return ((Boolean)value).booleanValue();
        }
        // Strings follow Boolean.valueOf, so "TRUE" gives true and "1" gives false. Other values
        // are true when their numeric value is non-zero; for example, the character 'A' is 65 and
        // gives true.
        if (value instanceof String)
        {
            return Boolean.valueOf((String)value).booleanValue();
        }
        return (value != null) && toNumber(value).doubleValue() != 0;
    }

    public byte getByte(int column) throws SQLException
    {
        Object value = getObject(column);
        // Narrowing follows Number's own conversions, so an Integer 300 gives the byte 44 and a
        // Double 2.9 gives 2.
        return (value == null) ? 0 : toNumber(value).byteValue();
    }

    public short getShort(int column) throws SQLException
    {
        Object value = getObject(column);
        return (value == null) ? 0 : toNumber(value).shortValue();
    }

    public int getInt(int column) throws SQLException
    {
        Object value = getObject(column);
        return (value == null) ? 0 : toNumber(value).intValue();
    }

    public long getLong(int column) throws SQLException
    {
        Object value = getObject(column);
        return (value == null) ? 0 : toNumber(value).longValue();
    }

    public float getFloat(int column) throws SQLException
    {
        Object value = getObject(column);
        return (value == null) ? 0 : toNumber(value).floatValue();
    }

    public double getDouble(int column) throws SQLException
    {
        Object value = getObject(column);
        return (value == null) ? 0 : toNumber(value).doubleValue();
    }

    public Date getDate(int column) throws SQLException
    {
        java.util.Date value = toDate(getObject(column));
        // A value that is already a java.sql.Date is returned as it is. Any other date, such as a
        // Timestamp, is rewrapped from its millisecond value.
        return (value == null || value instanceof Date) ? (Date)value : new Date(value.getTime());
    }

    public Time getTime(int column) throws SQLException
    {
        java.util.Date value = toDate(getObject(column));
        return (value == null || value instanceof Time) ? (Time)value : new Time(value.getTime());
    }

    public Timestamp getTimestamp(int column) throws SQLException
    {
        java.util.Date value = toDate(getObject(column));
        return (value == null || value instanceof Timestamp) ? (Timestamp)value : new Timestamp(value.getTime());
    }

    /**
     * Byte arrays, blobs and input streams are read as they are; a clob's characters are
     * delivered in the platform's default encoding.
     */
    public InputStream getBinaryStream(int column) throws SQLException
    {
        Object value = getObject(column);
        if (value == null || value instanceof InputStream)
        {
            return (InputStream)value;
        }
        if (value instanceof byte[])
        {
            return new ByteArrayInputStream((byte[])value);
        }
        if (value instanceof Blob)
        {
            return ((Blob)value).getBinaryStream();
        }
        if (value instanceof Clob)
        {
            try
            {
                return new POJOReaderStream(((Clob)value).getCharacterStream(), null);
            }
            catch (java.io.UnsupportedEncodingException e)
            {
                POJOResultSetException.throwPOJOResultSetException(e.getMessage(), e);
            }
        }
        // Strings, numbers and every other type not handled above fail conversion.
        return failConversion();
    }

    private Number toNumber(Object value) throws SQLException
    {
        // Callers pass only non-null values. Characters map to their char code and booleans to 1
        // or 0. Anything else is parsed from its text as a double, so "12" gives 12.0 and "abc"
        // fails conversion.
        if (value instanceof Number)
        {
            return (Number)value;
        }
        if (value instanceof Character)
        {
            return Integer.valueOf(((Character)value).charValue());
        }
        if (value instanceof Boolean)
        {
            return Integer.valueOf(((Boolean)value).booleanValue() ? 1 : 0);
        }
        try
        {
            return Double.valueOf(value.toString());
        }
        catch (NumberFormatException e)
        {
            return failConversion();
        }
    }

    private java.util.Date toDate(Object value) throws SQLException
    {
        // Only date values pass through, and null stays null so the date getters return null. A
        // string holding a date is not parsed; it fails conversion.
        if (value == null || value instanceof java.util.Date)
        {
            return (java.util.Date)value;
        }
        return failConversion();
    }

    /**
     * The generic return type lets any getter return this call's result directly, whatever type
     * that getter returns.
     */
    private <T> T failConversion() throws SQLException
    {
        POJOResultSetException.throwPOJOResultSetException(
            SDKResourceManager.getString("Error_FailToConvertColumnValue", locale));
        return null;
    }
}
