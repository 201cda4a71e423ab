package com.torvevia.lov;

import com.dranetor.sdk.occa.report.lib.ClonableList;

import java.util.UUID;

/**
 * The list-of-values data sources of a report, saved as a list.
 */
public class LOVDataSources extends ClonableList<ILOVDataSource> implements ILOVDataSources
{
    public LOVDataSources()
    {
    }

    public ILOVDataSource findByID(UUID id)
    {
        for (ILOVDataSource dataSource : this)
        {
            if (dataSource.getID().equals(id))
            {
                return dataSource;
            }
        }
        return null;
    }
}
