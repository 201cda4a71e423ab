package com.torvevia.reports.datainterface.fields;

/**
 * A field that report data is read through: a database field, a parameter, a SQL expression.
 */
public interface IField
{
}
