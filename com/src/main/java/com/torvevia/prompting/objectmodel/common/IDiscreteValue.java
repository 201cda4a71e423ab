package com.torvevia.prompting.objectmodel.common;

/**
 * Represents the DiscreteValue model object. 
 * 
 */
public interface IDiscreteValue extends IValue
{
    /**
     * Gets the value of the discrete value.
     * 
     * @note The value may or may not be serialized. If it is serialized, it is expected to be accurate and precise on deserialized. All values are stored as strings. The set value may not be retrieved by get. The returned string is provided as is without any validation on content or format.
     */
    String getValue();
    
    /**
     * Sets the value of the discrete value.
     * 
     * @param value The data storage value to be persisted and retrieved.
     */
    void setValue( String value);
    
    /**
     * Gets a value indicating whether or not * is set (and therefore <see cref="Value"/> is ignored).
     */
    boolean getIsAll();
    
    /**
     * Sets * in the discrete value, clearing the existing <see cref="Value"/>.
     */
    void setIsAll();
}
