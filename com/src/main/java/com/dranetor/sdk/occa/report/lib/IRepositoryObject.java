package com.dranetor.sdk.occa.report.lib;

/**
 * An object of a report that can be linked to an object of a repository.
 */
public interface IRepositoryObject
{
    /**
     * @return whether the object is linked to a repository object
     */
    boolean isConnected();

    /**
     * Removes the link to the repository object.
     */
    void disconnect();

    /**
     * Refreshes the object from the repository object it is linked to.
     */
    void refresh();
}
