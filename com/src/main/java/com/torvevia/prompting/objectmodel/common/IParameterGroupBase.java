package com.torvevia.prompting.objectmodel.common;

import java.util.List;
import java.util.UUID;

/**
 * A parameter group interface.
 *
 * @param <T> the type of the parameter.
 * 
 */
public interface IParameterGroupBase<T>
{
    /** Types of Parameter Groups */
    public enum GroupType 
    {
        /**
         * Only these three kinds exist; adding one means every switch or check on the group type
         * must handle it too.
         */
        Default,        // Parameter Group
        Cascading,      // Cascading Parameter Group
        Boolean         // Boolean Parameter Group
    }
    
    /**
     * @return the Parameter Group Type.
     */
    GroupType getGroupType();
    
    /**
     * @return the Parameter Group UUID, which uniquely identifies a Parameter Group.
     */
    UUID getUUID();
 
    /**
     * @return the Parameter Group title.
     */
    String getTitle();
   
    /**
     * @return the Parameter Group prompt text.
     */
    String getPromptText();
    
    /**
     * @return whether the parameters in this group are mutually exclusive.
     */
    boolean isMutuallyExclusive();
    
    /**
     * @return the parameter list for this Parameter Group.
     */
    List<T> getParameters();
}
