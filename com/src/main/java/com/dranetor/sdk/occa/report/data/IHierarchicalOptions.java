package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * 
 * Hierarchical Options for a Report definition. Applied to the datadefinition
 * 
 * 
 */
public interface IHierarchicalOptions extends IClone
{
    /**
     * Returns HierarchyGroupingType for this option.
     * Note: All methods related to grouping (setHierarchicalGroupingType, getHierarchicalGroupingType) are for hierarchical report. Use GroupType enum instead
     * "None" is used for flat report.
     * "SelfReferential" and "ForeignKey" are the two hierarchical group types.
     *  <p>
     * Type(s): Int32;
     * <p>
     *
     * @return int  HierarchicalGroupingType
     */
    public int getHierarchicalGroupingType();
    
    /** 
     * Sets the HierarchyGroupingType for this option. 
     * @param GroupingType
     */
    public void setHierarchicalGroupingType(int grouping);
    
    /**
     * Returns ParentIDField for this option.
     * <p>
     * Type(s): IField;
     * <p>
     *
     * @return {@link IField}  ParentIDField
     */
    public IField getParentIDField();
    
    /**
     * Sets ParentIDField for this option.
     *
     */
    public void setParentIDField(IField field);
    
    
    /**
     * Returns GroupIndent for this option.
     * <p>
     * Type(s): Int32;
     * <p>
     *
     * @return int  GroupIndent
     */
    public int getGroupIndent();
    
    
    /**
     * Sets Groupindent for this option.
     *
     * @param GroupIndent
     */
    public void setGroupIndent(int groupIndent);
    
    /**
     * Set value that determines the missing node behaviour of External [Pre=Built/Ragged] hierarchy.
     * @param bMissingNodeBehaviour int value that determines the missing node behaviour of External [Pre=Built/Ragged] hierarchy.
     * values are according to ExternalHierarchyMissingNodeBehaviour class.
     * {@link ExternalHierarchyMissingNodeBehaviour#EXCLUDE_INCOMPLETE_HIERARCHIES} or {@link ExternalHierarchyMissingNodeBehaviour#REPLACE_WITH_PARENT}
     */
    public void setExternalHierarchyMissingNodeBehaviour(int bMissingNodeBehaviour);
    
    /**
     * Get value that determines the missing node behavious of External [Pre=Built/Ragged] hierarchy.
     * @return int value that determines the missing node behaviour of External [Pre=Built/Ragged] hierarchy.
     * values are according to ExternalHierarchyMissingNodeBehaviour class.
     */
    public int getExternalHierarchyMissingNodeBehaviour();

}
