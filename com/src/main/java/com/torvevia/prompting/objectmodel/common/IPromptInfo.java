package com.torvevia.prompting.objectmodel.common;

import com.torvevia.lov.ILOVCursor;
import com.torvevia.lov.ILOVDataFetchOptions;
import com.torvevia.lov.ILOVInfo;
import com.torvevia.prompting.exceptions.PromptingException;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.xml.serialization.IXMLSerializable;

import java.util.List;
import java.util.Set;
import java.util.UUID;

/** 
 * The interface that contains information about a Prompt object.
 *  
 */
public interface IPromptInfo extends IXMLSerializable, IClone
{
    /**
     * This interface contains information about the grouping of prompts.
     */
    public interface IPromptUnit extends IXMLSerializable {
        
        /** Types of Prompt Units (container objects)   */
        public enum DisplayType 
        {
            /**
             * A prompt unit is either a simple container or a cascading one; the display type
             * decides how the prompts in it are shown.
             */
            Default,        // Simple prompt unit
            Cascading       // Cascading prompt unit
        }
        
        /** @return the UUID of this prompt unit */
        UUID getUUID();
        
        /**
         * @return the prompt text associated with this Prompt Unit
         */
        String getPromptText();
        
        /** @return the type of this prompt unit - determines how it will be displayed to the user */
        DisplayType getDisplayType();
        
        /**
         *  @return the list of prompts associated with this prompt unit.
         */
        List<IPromptInfo> getPrompts();
        
        /**
         * Gets a specific prompt within this Prompt Unit. 
         * @param promptUuid
         * @return the prompt that has the UUID promptUuid.
         */
        IPromptInfo getPrompt(UUID promptUuid);
        
        /**
         * 
         * @return the container object that contains this prompt unit object.
         */
        IPromptingInfo getPromptingInfo();
        
        
    }
    
    /**
     * This interface contains the information about the prompt ranges.
     */
    public interface IRangeInfo 
    {
        /**
         * @return true, if the underlying range must be bounded
         */
        boolean mustBeBounded();
        /** 
         * @return true, if the underlying range must be inclusive.
         */
        boolean mustBeInclusive();
        /** @return the ID for this range.*/
        int getID(); 
    }

    /**
     * This interface contains information about a parameter prompt object.
     */
    public interface IParameterPromptInfo extends IPromptInfo 
    {

        /**   
         * @return the parameter name. This is not necessarily the same as the prompt text.
         */
        String  getParameterName();
        
    } // IParameterPromptInfo
    
    /**
     * This interface contains a list of IPromptUnit objects.
     */
    public interface IPromptingInfo extends IXMLSerializable 
    {
        /**
         * @return the list of PromptUnit objects, each of which is a container for prompts.
         */ 
        List<IPromptUnit> getPromptUnits();
        
    }

    /**
     * Returns a unique UUID of the Prompt object.
     * @return UUID unique ID for the prompt.
     */
    UUID getUUID();

    /** 
     * @return the name of the report this prompt object belongs to.
     */
    String getReportName();
    
    /**
     * @return the prompt text to be displayed to the user.
     */
    String getPromptText();
    
    /**
     * Returns the type of value associated with this Prompt.
     *
     * @return the type of value associated with this Prompt.
     *   see PromptValueType for possible types of value.
     */
    PromptValueType getValueType();

    /**
     * @return TRUE if the prompt allows 'no values'.
     */
    boolean allowNoValues();
    
    /**
     * @return TRUE if the prompt allows null values.
     */
    boolean allowNullValues();
    
    /**
     * @return true if the prompt allows multiple values.
     */
    boolean allowMultipleValues();
    
    /**
     * @return true if discrete values are allowed for this prompt.
     */
    boolean allowDiscreteValues();
   
    /**
     * @return true if range values are allowed for this prompt.
     */
    boolean allowRangeValues();

    /**
     * @return true if custom values are allowed for this prompt.
     */
    boolean allowCustomValues();

    /**
     * @return true if hierarchy values are allowed for this prompt.
     */
    boolean allowHierarchyValues();
    
    /** 
     * @return the minimum value allowed for this prompt.
     */ 
    IPromptValue.IDiscrete getMin();
    /** 
     * @return the maximum value allowed for this prompt.
     */ 
    IPromptValue.IDiscrete getMax();
 
    /**
     * Get the edit mask used for string prompts.
     */
    String  getEditMask(); 

    /**
     * @return True if the prompt is a password entry prompt.
     */
    boolean isPassword();

    /**
     * @return True if the prompt is read-only.
     */
    boolean isReadOnly();

    /**
     * @return true if the prompt points to a member object.
     */
    boolean isMember();
 
    /**
     * Indicates whether a user has a personalized value for a prompt.
     */
    enum PersonalizationStatus
    {
        /**
         * Personalization is not supported.
         */
         notSupported,
        
        /**
        * The user has a personalized value. 
        */
        hasPersonalizedValue,
         
        /**
         * The user has not specified a personalized value. */
        hasNoPersonalizedValue
    }
    
    /**
     * @return the information on whether this prompt has user personalized data associated with it.
     */
    public PersonalizationStatus getPersonalizationStatus();

    /**
     * @return a set of IPromptInfo objects that represents the direct prerequisite prompt
     * dependencies for this prompt.
     */
    public Set<IPromptInfo> getDirectPrerequisitePrompts();

    /**
     * @return true if the prerequisite information (as returned by getDirectPrerequisitePrompts())
     *              is available.
     */
    public boolean getIsPrerequisiteInfoAvailable();
    
    /**
     * Returns the metadata for the prompt's Associated List of Values.
     * @return An ILOVMetadata object
     */
    public ILOVInfo.ILOVMetadata getLOVMetadata();
    
    /**
     * Returns a cursor to fetch the list of values (LOV) associated with a prompt.
     * 
     * @param  dataFetchOptions     Options for the LOV data fetch
     * @return a LOV cursor
     */
    public ILOVCursor getLOVCursor(ILOVDataFetchOptions dataFetchOptions) throws PromptingException.FetchLOVException;

    /**
     * Returns a cursor to fetch a hierarchical list of values associated with a prompt.
     *
     * @param currentNodeValues     the nodes to fetch from
     * @param dataFetchOptions      Options for the LOV data fetch
     * @return a hierarchical LOV cursor
     */
    public ILOVCursor.IHierarchical getHierarchicalLOVCursor(IPromptValue.IPromptValueList currentNodeValues, 
                                                             ILOVDataFetchOptions dataFetchOptions                ) throws PromptingException.FetchLOVException;
    /**
     *
     * @return the prompt unit object that contains this prompt object. 
     */
    public IPromptInfo.IPromptUnit getPromptUnit();

    /**
     * @return current values of the prompt. 
     */
    public IPromptValue.IPromptValueList getCurrentValues();
    
    /**
     * Sets the current values of the prompt.
     */
    public void setCurrentValues(IPromptValue.IPromptValueList pCurVal);

    /**
     * @return the range information of the prompt.
     */
    public IRangeInfo getRangeInfo();
    
    /**
     * Returns whether a prompt will keep its last selected value.
     */
    public boolean keepLastValueSelected();
} // end IPromptInfo
