package com.torvevia.reports.datainterface.fields;

/**
 * A field of a database table.
 */
public interface IDatabaseField extends IField
{
}
