/*
 * Stand-in for the report engine (not in this code base, not rebuilt; see README, "Stand-ins"):
 * how it reaches the database of a table's connection.
 */
package com.torvevia.sdk.erom.jrc;

import com.dranetor.sdk.occa.report.application.DatabaseController;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.IConnectionInfo;
import com.dranetor.sdk.occa.report.lib.PropertyBag;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * A connection's database is the one at its JDBC URL ("Connection URL", at the top of its
 * attributes or in its logon properties), with its user name and password.
 */
public final class JDBC
{
    private JDBC()
    {
    }

    /** The JDBC URL of a connection, or null. */
    public static String url(IConnectionInfo info)
    {
        if (info == null || info.getAttributes() == null)
        {
            return null;
        }
        PropertyBag attributes = info.getAttributes();
        Object url = attributes.get("Connection URL");
        if (url == null && attributes.get("QE_LogonProperties") instanceof PropertyBag)
        {
            url = ((PropertyBag)attributes.get("QE_LogonProperties")).get("Connection URL");
        }
        return (String)url;
    }

    public static Connection connect(IConnectionInfo info) throws SQLException
    {
        String url = url(info);
        if (url == null)
        {
            throw new SQLException("The connection has no JDBC URL.");
        }
        String user = info.getUserName();
        return user == null || user.length() == 0 ? DriverManager.getConnection(url) : DriverManager.getConnection(url, user, info.getPassword());
    }

    /** The field type of a column of the SQL type: the one DatabaseController gives a result set's column. */
    public static FieldValueType type(int sqlType)
    {
        try
        {
            Method method = DatabaseController.class.getDeclaredMethod("getFieldTypeFromJavaType", int.class);
            method.setAccessible(true);
            return (FieldValueType)method.invoke(null, Integer.valueOf(sqlType));
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
