package com.dranetor.sdk.occa.report.lib;

/**
 * Internal Only - Interface for internal use. Subject to change at any time.<br><br>
 *
 * The link of a repository object: the URI and version of the repository object.
 */
public interface IRepositoryObjectInternal extends IRepositoryObject
{
    /**
     * The URI and the version together identify the linked repository object.
     */
    String getLinkedURI();

    void setLinkedURI(String linkedURI);

    int getVersion();

    void setVersion(int version);
}
