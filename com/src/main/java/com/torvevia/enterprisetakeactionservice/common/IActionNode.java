package com.torvevia.enterprisetakeactionservice.common;

/**
 * The basic interface of ActionFolder and ActionObject.
 * <p>DC Area : Take Action Service / Take Action Service  
 * 
 */
public interface IActionNode
{
    /**
     * Determine whether this object is root node of the action object tree
     * 
     * @return true -> is the root node, false -> not the root node
     */
    public boolean isRootNode();
    
    /**
     * Get the name of the current object
     * 
     * @return CR report name
     */
    public String getName();

    /**
     * Get the description of the current object
     * 
     * @return CR report description
     */
    public String getDescription();

    /**
     * Get the Cuid of the current object
     * 
     * @return CR report Cuid
     */
    public String getCuid();
    
 
    /**
     * Get the parent of the current node object
     * 
     * @return parent node object
     */
    IActionNode getParent();
}
