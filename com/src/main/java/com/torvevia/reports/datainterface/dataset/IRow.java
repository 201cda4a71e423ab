package com.torvevia.reports.datainterface.dataset;

/**
 * A row of report data, whose field values are fetched from it.
 */
public interface IRow
{
}
