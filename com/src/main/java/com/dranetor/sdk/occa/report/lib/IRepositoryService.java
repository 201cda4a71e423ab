package com.dranetor.sdk.occa.report.lib;

/**
 * Refreshes the objects of a report from the repository they are linked to.
 */
public interface IRepositoryService
{
    /**
     * Returns nothing and declares no checked exception.
     */
    void refreshRepositoryObject(IRepositoryObject obj);
}
