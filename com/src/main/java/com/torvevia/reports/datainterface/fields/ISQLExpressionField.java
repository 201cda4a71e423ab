package com.torvevia.reports.datainterface.fields;

/**
 * A field computed by a SQL expression on the database server.
 */
public interface ISQLExpressionField extends IField
{
}
