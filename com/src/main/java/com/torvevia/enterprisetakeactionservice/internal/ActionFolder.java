package com.torvevia.enterprisetakeactionservice.internal;

import com.torvevia.enterprisetakeactionservice.common.IActionFolder;
import com.torvevia.enterprisetakeactionservice.common.IActionNode;
import com.torvevia.foundation.logging.ILogger;
import com.torvevia.foundation.logging.LoggerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * This class extends ActionNode to concretely represent the folder object.
 * <p>DC Area : Take Action Service / Take Action Service  
 * 
 */
class ActionFolder extends ActionNode implements IActionFolder
{    
    /**
     * Logs only at debug level here, and only when debug logging is enabled.
     */
    private static final ILogger LOG =  LoggerManager.getLogger("com.torvevia.enterprisetakeactionservice.internal.ActionFolder");
    
    // The children actionable objects under this folder.
    private List<IActionNode> m_Children = new ArrayList<IActionNode>();

    ActionFolder()
    {
        super();
    }

    /**
     * Constructs a new ActionFolder with a report name, report description and report CUID.
     * 
     * @param name Report name. Format: a string
     * @param description Report description. Format: a string
     * @param cuid Report CUID. Format: a string
     */
    ActionFolder(String name, String description, String cuid)
    {
        super(name, description, cuid);        
    }

    /**
     * Get children objects 
     * 
     * @return list of children folder or objects
     */    
    public List<IActionNode> getChildren()
    {
        // Returns the live list, so changes by the caller bypass addChild and leave the parent
        // link unset.
        return m_Children;
    }
    
    /**
     * Add one child node
     * 
     * @param child
     */
    void addChild(IActionNode child)
    {
        // Null children are dropped silently so the list never holds null and lookups need no null
        // checks.
        if(child == null)
        {
            return;
        }
        
        m_Children.add(child);
        // Every child must be an ActionNode so its parent can be set and the recursive CUID search
        // works; with assertions off, another type fails at the cast instead.
        assert(child instanceof ActionNode);
        ((ActionNode)child).setParent(this);
    }
    
    /**
     * Remove one child node, given its name
     * 
     * @param childName
     */
    void removeChild(String childName)
    {
        // Null or empty names and empty folders return early without searching.
        if(childName == null || childName.length() == 0 || m_Children.size() == 0)
        {
            if(LOG.isDebugEnabled())
            {
                LOG.debug("ActionFolder.removeChild() : empty child node name or empty children in this folder");
            }
            return;
        }
        
        for(IActionNode child : m_Children)
        {
            // Only the first child with a matching name is removed; duplicates remain, and the
            // removed child's parent link is not cleared.
            if(childName.equals(child.getName()))
            {
                // Safe during the for-each only because the method returns right after the
                // removal.
                m_Children.remove(child);
                return;
            }
        }
        
        if(LOG.isDebugEnabled())
        {
            LOG.debug("ActionFolder.removeChild() : child is not found");
        }
        return;
    }

    /**
     * Remove all children of this folder
     */
    void removeAllChildren()
    {
        // Children keep their parent links after the list is cleared.
        m_Children.clear();
    }
    
    /**
     * Given a Cuid, return the matching ActionObject/ActionFolder node in this folder's subtree
     * 
     * @param cuid Cuid of the node to find
     * @return ActionNode object
     */
    IActionNode getNodeByCuid(String cuid)
    {
        if(cuid == null || cuid.length() == 0)
        {
            return null;
        }
        
        // Depth-first search: this folder is checked first, then each child subtree in list order,
        // and the first match wins.
        if(cuid.equals(m_Cuid))
        {
            return this;
        }
        
        for (IActionNode child : m_Children)
        {
            assert(child instanceof ActionNode);
            // Leaf nodes use the base version, which returns null, so only folders match by their
            // own CUID.
            IActionNode node = ((ActionNode)child).getNodeByCuid(cuid);
            if(node != null)
            {
                return node;
            }
        }
        
        return null;
    }
}
