package com.dranetor.reports.common.engine;

/**
 * The ConfigurationKey for String arrays
 */
public class StringArrayKey extends ConfigurationKey<String[]>
{
    /**
     * Construct the key
     * @param key the name of the key
     * @param defaultValue the default value
     */
    public StringArrayKey(String key, String[] defaultValue)
    {
        super(key, defaultValue);
    }

    /**
     * This has to exist to satisfy the superclass
     * @see ConfigurationKey#fromString
     */
    public String[] fromString(String s)
    {
        // Always null, so a String array cannot be built from a single string through this key.
        return null;
    }

    /**
     * @see ConfigurationKey#validate
     */
    public boolean validate(String[] value)
    {
        return true;
    }
}
