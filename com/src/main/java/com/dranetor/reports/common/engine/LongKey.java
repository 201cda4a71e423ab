package com.dranetor.reports.common.engine;

/**
 * The ConfigurationKey for longs.
 */
public class LongKey extends ConfigurationKey<Long>
{
    /**
     * Create a LongKey. Fail with assertion if the defaultValue is null.
     * @param key the key name
     */
    public LongKey(String key, Long defaultValue)
    {
        // The assertion runs only when assertions are enabled. Without them, a null default is
        // accepted silently.
        super(key, defaultValue);
        assert defaultValue != null: "Configuration key=[" + key + "] is null";
    }

    /**
     * @see ConfigurationKey#fromString(String)
     */
    public Long fromString(String s)
    {
        try
        {
            return Long.valueOf(s);
        }
        catch (NumberFormatException e)
        {
            // Unparseable text yields null instead of an exception, so callers must handle a null
            // Long.
            return null;
        }
    }

   /**
     * @see ConfigurationKey#validate(Object)
     */
    public boolean validate(Long value)
    {
        // Every long value is accepted, with no range limits.
        return true;
    }
}
