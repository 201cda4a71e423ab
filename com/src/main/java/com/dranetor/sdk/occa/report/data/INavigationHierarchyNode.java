package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * This object represents what the Universe MD layer refers to as SrcDimensionNavigationLine. One of these objects
 * represents either a field node or a groupNode.
 *
 * {@link NavigationHierarchyNodes}
 *
 *
 */
public interface INavigationHierarchyNode extends IClone
{
    /**
     * Return the NavigationChildren Nodes.
     *
     * @return NavigationHierarchyNodes
     */
    public NavigationHierarchyNodes getChildren();

    /**
     * Gets the Navigation Hierarchy Element. This will contain the field for a field node or a NavigationHierarchyFolder for a folder.
     *
     * @return Object
     */
    public Object getNavigationHierarchyElement();

    /**
     * Gets the Navigation Hierarchy Element type. This will be used to find out what is object NavigationHierarchyElement is referring to.
     *
     * @return NavigationHierarchyElementType
     */
    public NavigationHierarchyElementType getNavigationHierarchyElementType();

    /**
     * Gets the Navigation Hierarchy Value type. This will be used for the engine to determine how to convert a string to a value.
     *
     * @return FieldValueType
     */
    public FieldValueType getNavigationHierarchyValueType();

    /**
     * Returns if this node is a leaf node.
     *
     * @return boolean
     */
    public boolean isLeafNode();
    
    /**
     * Returns whether this is a field node or not.  
     *
     * This is the quick check java clients need to perform make
     * sure a node represents an IField object.
     * 
     * @return true for a field node, false for Hierarchy node
     */
    public boolean isFieldNode();

    /**
     * Gets the Node UUID
     *
     * @return String
     */
    public String getNodeTechnicalName();

    /**
     * Gets the Node Name
     *
     * @return String
     */
    public String getNodeDisplayName();

    /**
     * Gets the Node description
     *
     * @return String
     */
    public String getNodeDescription();

    /**
     * Gets the dimension UUID in which this hierarchy node participates
     *
     * @return String
     */
    public String getHierarchyDimensionTechnicalName();

    /**
     * Gets the connection object that represents the connection that this NavigationLineNode is part of.
     *
     * @return IConnection
     */
    public IConnection getConnection();

    /**
     * Sets the child Navigation Lines
     *
     */
    public void setChildren(NavigationHierarchyNodes lines);

    /**
     * Sets the Navigation Hierarchy Element
     *
     */
    public void setNavigationHierarchyElement(Object slot);

    /**
     * Sets the Navigation Hierarchy Element type
     *
     */
    public void setNavigationHierarchyElementType(NavigationHierarchyElementType slot);

    /**
     * Sets the Navigation Hierarchy Value type
     *
     */
    public void setNavigationHierarchyValueType(FieldValueType slot);

    /**
     * Sets the Node UUID
     *
     */
    public void setNodeTechnicalName(String slot);

    /**
     * Sets the Node Name
     *
     */
    public void setNodeDisplayName(String slot);

    /**
     * Sets the Node description
     *
     */
    public void setNodeDescription(String slot);

    /**
     * Sets the dimension UUID in which this hierarchy node participates
     *
     */
    public void setHierarchyDimensionTechnicalName(String slot);

    /**
     * Sets the connection that this NavigationLineNode is part of
     *
     */
    public void setConnection(IConnection slot);

    
    /**
     * Set this navigation hierarchy node to be a measure
     * @param isMeasure
     */
    
    public void setIsMeasureAttribute(boolean isMeasure);
    
    /**
     * Is this navigation hierarchy node a measure
     * @return true if this node is a measure
     */
    
    public boolean isMeasureAttribute();
    
}
