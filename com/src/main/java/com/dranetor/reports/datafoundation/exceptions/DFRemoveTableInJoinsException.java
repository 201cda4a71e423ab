/*
 * Signals that a table cannot be removed while joins use it, carrying the names of the tables
 * involved; the message always comes from the Data Foundation resources.
 */
package com.dranetor.reports.datafoundation.exceptions;

import com.dranetor.reports.datafoundation.interfaces.DataFoundationResources;

import java.util.List;

/**
 * Thrown when removing a table in use in a join.
 */
public class DFRemoveTableInJoinsException extends DFException
{
    static final long serialVersionUID = 0L;

    private List<String> tableNames;

    public DFRemoveTableInJoinsException(String errId, String defMsg, String resKey, List<String> tableNames)
    {
        super(errId, defMsg, DataFoundationResources.getFactory(), resKey);
        this.tableNames = tableNames;
    }

    public List<String> getTableNames()
    {
        // Returns the list as given, not a copy.
        return this.tableNames;
    }
}
