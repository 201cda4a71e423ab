package com.dranetor.sdk.occa.report.lib;

/**
 * An object that can be cloned, copied into another object and compared by content.
 */
public interface IClone
{
    /**
     * @param deepClone true copies the objects held too; false shares them.
     * @return A new object with the same content.
     */
    Object clone(boolean deepClone);

    /**
     * Makes the content of <code>destObject</code> the same as this object's.
     * @param destObject the object to copy into.
     * @param deepCopy true copies the objects held too; false shares them.
     */
    void copyTo(Object destObject, boolean deepCopy);

    /**
     * @return true when <code>obj</code> has the same content as this object.
     */
    boolean hasContent(Object obj);
}
