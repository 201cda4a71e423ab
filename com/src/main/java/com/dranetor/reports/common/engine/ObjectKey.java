package com.dranetor.reports.common.engine;

/**
 * The ConfigurationKey for Objects
 * This should not normally be used, as types can be derived
 */
public class ObjectKey extends ConfigurationKey<Object>
{
    /**
     * Create a ObjectKey
     * @param key the key name
     * @param defaultValue the default value
     */
    public ObjectKey(String key, Object defaultValue)
    {
        // The default value may be null. Unlike LongKey, there is no assertion here.
        super(key, defaultValue);
    }

    /**
     * This has to exist to satisfy the superclass
     * @see ConfigurationKey#fromString
     */
    public Boolean fromString(String s)
    {
        // Always null, so an ObjectKey value cannot be parsed from text. MultiThreadedConfig reads
        // it with getProperty instead.
        return null;
    }

    /**
     * @see ConfigurationKey#validate(Object)
     */
    public boolean validate(Object value)
    {
        return true;
    }

}
