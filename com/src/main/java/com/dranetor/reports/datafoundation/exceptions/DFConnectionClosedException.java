package com.dranetor.reports.datafoundation.exceptions;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalResourcesFactory;
import com.dranetor.reports.datafoundation.interfaces.IDFConnection;

import java.util.List;

/**
 * An exception class for indicating that one or more connections in the
 * dataFoundation are closed and must be properly opened or closed before some
 * action can continue.
 */
public class DFConnectionClosedException extends DFException
{
    static final long serialVersionUID = 0L;

    /**
     * Stored as passed, and getConnections returns the same reference. It may be null if the
     * caller passed null.
     */
    private List<IDFConnection> connections;

    /**
     * The list names the connections that must be opened or closed before the action can continue.
     */
    public DFConnectionClosedException(String errId, String defMsg, CrystalResourcesFactory factory, String resKey,
            List<IDFConnection> connections)
    {
        super(errId, defMsg, factory, resKey);
        this.connections = connections;
    }

    public DFConnectionClosedException(String errId, String defMsg, CrystalException cause, List<IDFConnection> connections)
    {
        super(errId, defMsg, cause);
        this.connections = connections;
    }

    public List<IDFConnection> getConnections()
    {
        return this.connections;
    }

}
