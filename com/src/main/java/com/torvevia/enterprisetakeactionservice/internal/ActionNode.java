package com.torvevia.enterprisetakeactionservice.internal;

import com.torvevia.enterprisetakeactionservice.common.IActionNode;

/**
 * Basic class to represent folder or report node. And it also contains many helper functions to
 * retrieve internal fields and find children node recursively.
 * <p>DC Area : Take Action Service / Take Action Service  
 * 
 */
abstract class ActionNode implements IActionNode
{    
    /**
     * Fields default to empty strings, but the three-argument constructor and setters may store
     * null.
     */
    protected String m_Name = "";
    protected String m_Description = "";
    protected String m_Cuid = "";
    /**
     * Stays null for the root and for any node never added to a folder with addChild.
     */
    protected IActionNode m_Parent = null;
    
    //The CUID of the root node of the entire tree
    static final String rootNodeCuid = "Af30WlAJ6JpBvYm2L6l4e6E";
    
    /**
     * Constructs a new ActionNode object with default values.
     */
    ActionNode()
    {
    }

    /**
     * Constructs a new ActionNode object with a name, description and CUID.
     * 
     * @param name The name of this object
     * @param description The description of this object
     * @param cuid CUID of this object
     */
    ActionNode(String name, String description, String cuid)
    {
        m_Name = name;
        m_Description = description;
        m_Cuid = cuid;
    }

    /**
     * Determine whether this object is root node of the action object tree
     * 
     * @return true -> is the root node, false -> not the root node
     */
    public boolean isRootNode()
    {
        // The null check matters because setCuid or the constructor may store null.
        return (m_Cuid != null && m_Cuid.equals(rootNodeCuid));
    }
    
    /**
     * Get the name of the current object
     * 
     * @return CR report name
     */
    public String getName()
    {
        // May be null if set to null through the constructor or setName.
        return m_Name;
    }

    /**
     * Get the description of the current object
     * 
     * @return CR report description
     */
    public String getDescription()
    {
        return m_Description;
    }

    /**
     * Get the Cuid of the current object
     * 
     * @return CR report Cuid
     */
    public String getCuid()
    {
        return m_Cuid;
    }

    /**
     * Set name of the current CR report report
     * 
     * @param name CR report name
     */
    void setName(String name)
    {
        m_Name = name;
    }

    /**
     * Set description of the current CR report
     * 
     * @param description CR report description
     */
    void setDescription(String description)
    {
        m_Description = description;
    }

    /**
     * Set cuid of the current CR report
     * 
     * @param cuid CR report cuid
     */
    void setCuid(String cuid)
    {
        m_Cuid = cuid;
    }

    /**
     * Get the parent of the current node object
     * 
     * @return parent node object
     */
    public IActionNode getParent()
    {
        return m_Parent;
    }

    /**
     * Set parent ActionNode for the current node
     * 
     * @param parent Parent ActionNode object to set
     */
    void setParent(IActionNode parent)
    {
        // Only the package-level addChild is expected to call this, so that the parent link and
        // the children list stay consistent.
        m_Parent = parent;
    }    

    /**
     * Given Cuid of the BOE object node, return the matching node
     * 
     * @param cuid Cuid for BOE object(ActionObject or ActionFolder)
     */
    IActionNode getNodeByCuid(String cuid)
    {
        // Leaves match nothing here; ActionFolder overrides this to search itself and its subtree.
        return null;
    }
        
}
