package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * This class is used to contain a Navigation Hierarchy Folder and its UUID.
 *
 *
 */
public interface INavigationFolder extends IClone
{
    /**
     * Sets the UUID for this folder
     *
     * @param uuid
     */
    public void setUUID(String uuid);
    
    /**
     * Return the UUID for this folder
     *
     * @return String
     */
    public String getUUID();
    
    /**
     * Sets the name for this folder
     *
     * @param name
     */
    public void setName(String name);
    
    /**
     * Return the name for this folder
     *
     * @return String
     */
    public String getName();
}
