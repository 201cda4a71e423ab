package com.dranetor.sdk.occa.report.lib;

/**
 * Copies the contents of this object into the argument.
 */
public interface IAncestorCopyTo
{
    /**
     * @param dest the object to which to copy
     * @param deepCopy if true, a deep copy should be performed
     * @param listAncestor (optional) the AncestorLink if the copy is for
     *        specific use within a list
     */
    void copyTo(Object dest, boolean deepCopy, AncestorLink listAncestor);       
}
