package com.dranetor.reports.common.engine.config;

import com.dranetor.reports.common.engine.BooleanKey;
import com.dranetor.reports.common.engine.IntegerKey;
import com.dranetor.reports.common.engine.LongKey;
import com.dranetor.reports.common.engine.ObjectKey;
import com.dranetor.reports.common.engine.StringArrayKey;
import com.dranetor.reports.common.engine.StringKey;

import java.io.Reader;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * Interface to configuration for the Engine.  It specifies services for
 * handling multiple possibly nested configurations.
 */
public interface CrystalConfiguration
{
    /**
     * Find out if the configuration is empty
     * @return true if there are no properties
     */
    public boolean isEmpty();

    /**
     * Find out if the configuration contains the key
     * @param key the key to check
     * @return true if the key was found, false if not
     */
    public boolean containsKey(String key);

    /**
     * Add the property at its dynamic level (pushing a new tree if necessary).
     * @param key the key to add to
     * @param value the value to add
     */
    public void addProperty(String key, Object value);

    /**
     * Set the property at its dynamic level (pushing a new tree if necessary).
     * @param key the key to set
     * @param value the value to set
     */
    public void setProperty(String key, Object value);

    /**
     * Clear the key from the current configurations.
     * @param key the key to clear
     */
    public void clearProperty(String key);

    /**
     * Clear all entries from the current configurations.
     */
    public void clear();

    /**
     * Clear the specified key prefixes from the current configurations.
     * @param prefix the prefix to clear
     */
    public void clearTree(String prefix);

    /**
     * Clear the key from the current dynamics
     * @param key the key to clear
     */
    public void clearDynamicProperty(String key);

    /**
     * Get a property from the dynamic configurations (returns the object, not the String representation)
     * @param key the key to look for
     * @return the object
     */
    public Object getProperty(String key);

    /**
     * Return an iterator over all keys with a common prefix.
     * This does include removes and addKey.
     * @param prefix the prefix to look for
     * @return an iterater of the keys with that prefix
     */
    public Iterator getKeys(String prefix);

    /**
     * Return an iterator over all keys.
     * This does include removes and addKey.
     * @return an iterater of all keys
     */
    public Iterator getKeys();

    /**
     * Extracts all keys beginning with given prefix into a properties
     * collection.  This does include removes and addKey.
     * @param prefix the prefix to look for
     * @return a Properties collection containing all keys with prefix
     */
    public Properties getProperties(String prefix);

    /**
     * Return the property at the given key as a boolean.
     * @param key the key to get the value for
     * @return true if that configuration property exists and equalsIgnoreCase "TRUE"
     * @exception NoSuchElementException is thrown if the key is not found
     */
    public boolean getBoolean(String key);

    /**
     * Return the property at the given key as a boolean
     * @param key the key to get the value for
     * @param defaultValue the default value to return if the key doesn't exist.
     * @return the property with defaultValue if the property is not found
     * @exception NoSuchElementException is thrown if the key is not found and the defaultValue is null
     */
    public boolean getBoolean(String key, boolean defaultValue);

    /**
     * Return the property at the given key as a Boolean
     * @param key the key to get the value for
     * @param defaultValue the default value to return if the key doesn't exist.
     * @return the property with defaultValue if the property is not found
     * @exception NoSuchElementException is thrown if the key is not found and the defaultValue is null
     */
    public Boolean getBoolean(String key, Boolean defaultValue);

    /**
     * Return the property at the given key as a double.
     * @param key the key to get the value for
     * @return the property at the given key as a double.
     * @exception NoSuchElementException is thrown if the key is not found and the default value is null
     * and NumberFormatException is thrown if the value is not a number.
     */
    public double getDouble(String key);

    /**
     * Return the property at the given key as a double
     * @param key the key to get the value for
     * @param defaultValue the default value to return if the key is not found
     * @return the property found or defaultValue if not found
     * @exception NumberFormatException is thrown if the value is not a number.
     */
    public double getDouble(String key, double defaultValue);

    /**
     * Return the property at the given key as a Double
     * @param key the key to get the value for
     * @param defaultValue the default value to return if the key is not found
     * @return the property found or defaultValue if not found
     * @exception NumberFormatException is thrown if the value is not a number.
     */
    public Double getDouble(String key, Double defaultValue);

    /**
     * Return the property at the given key as an int.
     * @param key the key to get the value for
     * @return the integer at key
     * @exception NoSuchElementException is thrown if the key is not found and the default value is null
     * and NumberFormatException is thrown if the value is not a number.
     */
    public int getInt(String key);

    /**
     * Return the property at the given key as an int
     * @param key the key to get the value for
     * @param defaultValue the default value to return if the key is not found
     * @return the property found or defaultValue if not found
     * @exception NumberFormatException is thrown if the value is not an integer
     */
    public int getInt(String key, int defaultValue);

    /**
     * Return the property at the given key as an Integer
     * @param key the key to get the value for
     * @param defaultValue the default value to return if the key is not found
     * @return the property found or defaultValue if not found
     * @exception NumberFormatException is thrown if the value is not an integer
     */
    public Integer getInteger(String key, Integer defaultValue);

    /**
     * Return the property at the given key as a long.
     * @param key the key to get the value for
     * @return the long at key
     * @exception NoSuchElementException is thrown if the key is not found and the default value is null
     * @exception NumberFormatException is thrown if the value is not a number.
     */
    public long getLong(String key);

    /**
     * Return the property at the given key as a long
     * @param key the key to get the value for
     * @param defaultValue the default value to return if the key is not found
     * @return the property found or defaultValue if not found
     * @exception NumberFormatException is thrown if the value is not an long
     */
    public long getLong(String key, long defaultValue);

    /**
     * Return the property at the given key as a Long
     * @param key the key to get the value for
     * @param defaultValue the default value to return if the key is not found
     * @return the property found or defaultValue if not found
     * @exception NumberFormatException is thrown if the value is not an long
     */
    public Long getLong(String key, Long defaultValue);

    /**
     * Return the property at the given key as a BigDecimal.
     * @param key the key to get the value for
     * @return the BigDecimal at key
     * @exception NoSuchElementException is thrown if the key is not found and the default value is null
     * @exception NumberFormatException is thrown if the value is not a number.
     */
    public BigDecimal getBigDecimal(String key);

    /**
     * Return the property at the given key as a BigDecimal
     * @param key the key to get the value for
     * @param defaultValue the default value to return if the key is not found
     * @return the property found or defaultValue if not found
     * @exception NumberFormatException is thrown if the value is not an BigDecimal
     */
    public BigDecimal getBigDecimal(String key, BigDecimal defaultValue);

    /**
     * Return the property at the given key as a BigInteger.
     * @param key the key to get the value for
     * @return the BigInteger at key
     * @exception NoSuchElementException is thrown if the key is not found and the default value is null
     * @exception NumberFormatException is thrown if the value is not a number.
     */
    public BigInteger getBigInteger(String key);

    /**
     * Return the property at the given as a BigInteger
     * @param key the key to get the value for
     * @param defaultValue the default value to return if the key is not found
     * @return the property found or defaultValue if not found
     * @exception NumberFormatException is thrown if the value is not an BigInteger
     */
    public BigInteger getBigInteger(String key, BigInteger defaultValue);

    /**
     * Return the property at the given key as a String.
     * @param key the key to get the value for
     * @return the String at key
     * @exception NoSuchElementException is thrown if the key is not found and the default value is null
     */
    public String getString(String key);

    /**
     * Return the property at the given key as a String
     * @param key the key to get the value for
     * @param defaultValue the default value to return if the key is not found
     * @return the property found or defaultValue if not found
     */
    public String getString(String key, String defaultValue);

    /**
     * Return the property at the given key as an array of String
     * @param key the key to get the value for
     * @return the property found
     */
    public String[] getStringArray(String key);

    /**
     * Return the property at the given key as a non-bindable list of String
     * @param key the key to get the value for
     * @return an unmodifiable List of String
     */
    public List<String> getList(String key);

    /**
     * Return the property at the given key as a non-bindable list of String
     * @param key the key to get the value for
     * @param list the list to store values in
     * @return an unmodifiable List of String
     */
    public List<String> getList(String key, List<String> list);

    /**
     * Read properties from the URL into a temporary dynamic configuration
     *
     * This will push the XML configuration onto the stack if it is the first
     * configuration else it will overwrite it.  This is designed to make a
     * common base of configuration over multiple engine instances.
     * @param configurationURL the URL to read configurations from
     * @exception CrystalConfigException is thrown if there was an error reading the URL
     */
    public void pushXmlConfiguration(URL configurationURL) throws CrystalConfigException;

    /**
     * Read properties from the Reader into a temporary dynamic configuration
     *
     * This will push the XML configuration onto the stack if it is the first
     * configuration else it will overwrite it.  This is designed to make a
     * common base of configuration over multiple engine instances.
     * @param in the Reader to read configurations from
     * @exception CrystalConfigException is thrown if there was an error reading the Reader
     */
    public void pushXmlConfiguration(Reader in) throws CrystalConfigException;

    /**
     * Read properties from the URL into a dynamic configuration
     *
     * This will push the configuration onto the stack if it is the first
     * configuration else it will overwrite it.  If you overwrite base
     * configuration, you will lose the ability to restore it easily (cannot
     * pop)
     *
     * @param configurationURL the URL to read configurations from
     * @exception CrystalConfigException is thrown if there was an error reading the URL
     */
    public void pushPropertiesConfiguration(URL configurationURL) throws CrystalConfigException;

    /**
     * Read properties from the Reader into a dynamic configuration
     *
     * This will push the configuration onto the stack if it is the first
     * configuration else it will overwrite it.  If you overwrite base
     * configuration, you will lose the ability to restore it easily (cannot
     * pop)
     *
     * @param in the Reader to read configurations from
     * @exception CrystalConfigException is thrown if there was an error reading the Reader
     */
    public void pushPropertiesConfiguration(Reader in) throws CrystalConfigException;

    /**
     * Return the number of configurations pushed on stack
     * @return the number of configurations
     */
    public int getNumberOfConfigurations();

    /**
     * Delete the top configuration off the stack (popping).
     * @exception CrystalConfigException is thrown if there is only one level of configuration
     */
    public void popConfiguration() throws CrystalConfigException;

    /**
     * Given a LongKey, extract the long value
     * @param key the key whose value is to be returned
     * @return the long at key
     * @exception NumberFormatException is thrown if the value is not a number.
     */
    public long getValue(LongKey key);

    /**
     * Given a boolean key, extract the boolean value
     * @param key the key whose value is to be returned
     * @return the boolean at key
     */
    public boolean getValue(BooleanKey key);

    /**
     * Given an IntegerKey, extract the Integer value
     * @param key the key whose value is to be returned
     * @return the integer at key
     * @exception NumberFormatException is thrown if the value is not a number.
     */
    public int getValue(IntegerKey key);

    /**
     * Given a StringKey, extract the String value
     * @param key the key whose value is to be returned
     * @return the String at key
     */
    public String getValue(StringKey key);

    /**
     * Get a value for a key by extracting a String and converting it to an Object
     * 
     * The type will be determined by the classtype
     * 
     * @param key the key whose value is to be returned
     * @return the object at key
     */
    public Object getValue(ObjectKey key);

    /**
     * Given a StringArrayKey, extract the String array value
     * @param key the key whose value is to be returned
     * @return the String[] at key
     */
    public String[] getValue(StringArrayKey key);
}
