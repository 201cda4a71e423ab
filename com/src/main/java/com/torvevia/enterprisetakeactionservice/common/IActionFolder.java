package com.torvevia.enterprisetakeactionservice.common;

import java.util.List;

/**
 * The folder object, that is a parent object of all Actionable objects on BOE.
 * <p>DC Area : Take Action Service / Take Action Service  
 * 
 */

public interface IActionFolder extends IActionNode
{
    /**
     * Get children objects 
     * 
     * @return list of children folder or objects
     */
    public List<IActionNode> getChildren();   
}
