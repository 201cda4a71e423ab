package com.torvevia.lov;

/**
 * Options for fetching the rows of a list of values.
 */
public interface ILOVDataFetchOptions
{
    /**
     * @return true to fetch the rows from the database rather than from saved data.
     */
    public boolean isFetchLiveData();
}
