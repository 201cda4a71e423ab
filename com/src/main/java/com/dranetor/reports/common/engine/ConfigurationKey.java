package com.dranetor.reports.common.engine;

/**
 * A typed configuration key: the name of a property together with its
 * default value and its conversion from text.
 * @param <T> the type of the value
 */
public abstract class ConfigurationKey<T>
{
    private final String key;
    private final T defaultValue;

    /**
     * Construct the key
     * @param key the name of the key
     * @param defaultValue the default value
     */
    protected ConfigurationKey(String key, T defaultValue)
    {
        // Neither value is checked. A null key makes equals, startsWith and toString fail or
        // return null.
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /**
     * @return the name of the key
     */
    public String getKey()
    {
        return key;
    }

    /**
     * @return the value used when no configuration holds the key
     */
    public T getDefaultValue()
    {
        return defaultValue;
    }

    /**
     * Converts text, such as a system property, to a value of this key
     * @param s the text
     * @return the value, or null if the text does not convert
     */
    public abstract T fromString(String s);

    /**
     * @param value a value
     * @return whether the value is allowed for this key
     */
    public abstract boolean validate(T value);

    /**
     * @param name a property name
     * @return whether this key has that name
     */
    public boolean equals(String name)
    {
        // This overloads Object.equals instead of overriding it, so a String held as an Object,
        // and every collection lookup, fall back to identity.
        return key.equals(name);
    }

    /**
     * @param prefix a name prefix
     * @return whether the name of this key starts with it
     */
    public boolean startsWith(String prefix)
    {
        return key.startsWith(prefix);
    }

    public String toString()
    {
        return key;
    }
}
