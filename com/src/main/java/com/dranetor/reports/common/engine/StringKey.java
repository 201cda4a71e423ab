package com.dranetor.reports.common.engine;

/**
 * The ConfigurationKey for strings
 */
public class StringKey extends ConfigurationKey<String>
{
    /**
     * Construct the key
     * @param key the name of the key
     * @param defaultValue the default value
     */
    public StringKey(String key, String defaultValue)
    {
        super(key, defaultValue);
    }

    /**
     * @see ConfigurationKey#fromString
     */
    public String fromString(String s)
    {
        // The text is returned unchanged, so a null input gives null.
        return s;
    }

    /**
     * @see ConfigurationKey#validate
     */
    public boolean validate(String value)
    {
        return true;
    }
}
