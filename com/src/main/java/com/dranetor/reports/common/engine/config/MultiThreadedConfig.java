/*
 * Serializes access to a wrapped ObservableConfiguration. Every method is synchronized on this
 * wrapper and forwards to the same-named method of the held instance, so at most one thread at a
 * time runs a call into it through this object. Reads, writes, stack pushes and pops, and observer
 * registration all share the one monitor. Each single call is atomic with respect to the others,
 * but a run of calls is not unless the caller holds this object's monitor across them. Calls made
 * straight on the wrapped instance bypass the lock.
 */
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
 * This class controls access to a configuration using a multi-threaded approach.  Only
 * a single thread is allowed to access the configuration at a time.
*/
public class MultiThreadedConfig implements ObservableConfiguration
{
    /**
     * The wrapped configuration that every method forwards to while holding this object's monitor.
     * It is set once in the constructor and never reassigned.
     */
    private ObservableConfiguration conf;

    /**
     * Construct a MultiThreadedConfig
     * @param conf the ObservableConfiguration to implement multithreading on top of
     */
    public MultiThreadedConfig(ObservableConfiguration conf)
    {
        // The argument is stored without a null check, so a null here only shows up later as a
        // NullPointerException from the first forwarded call.
        this.conf = conf;
    }

    /**
     * @see CrystalConfiguration#pushXmlConfiguration(URL)
     */
    public synchronized void pushXmlConfiguration(URL configurationURL) throws CrystalConfigException
    {
        // Loading from the URL happens while the monitor is held. Other threads calling into this
        // wrapper wait until the read finishes or throws CrystalConfigException, which passes
        // through unchanged.
        conf.pushXmlConfiguration(configurationURL);
    }

    /**
     * @see CrystalConfiguration#pushXmlConfiguration(Reader)
     */
    public synchronized void pushXmlConfiguration(Reader in) throws CrystalConfigException
    {
        conf.pushXmlConfiguration(in);
    }

    /**
     * @see CrystalConfiguration#pushPropertiesConfiguration(URL)
     */
    public synchronized void pushPropertiesConfiguration(URL configurationURL) throws CrystalConfigException
    {
        // As with the XML pushes, the read runs under the lock, and any CrystalConfigException
        // from the wrapped instance reaches the caller as is.
        conf.pushPropertiesConfiguration(configurationURL);
    }

    /**
     * @see CrystalConfiguration#pushPropertiesConfiguration(Reader)
     */
    public synchronized void pushPropertiesConfiguration(Reader in) throws CrystalConfigException
    {
        conf.pushPropertiesConfiguration(in);
    }

    /**
     * @see CrystalConfiguration#popConfiguration()
     */
    public synchronized void popConfiguration() throws CrystalConfigException
    {
        // Checking getNumberOfConfigurations and then popping takes two separate locked calls. To
        // make the pair atomic, a caller must synchronize on this wrapper around both.
        conf.popConfiguration();
    }

    /**
     * @see CrystalConfiguration#getNumberOfConfigurations()
     */
    public synchronized int getNumberOfConfigurations()
    {
        // The count can change as soon as this returns, because the lock is released at the end of
        // the call.
        return conf.getNumberOfConfigurations();
    }

    /**
     * @see CrystalConfiguration#clearTree(String)
     */
    public synchronized void clearTree(String prefix)
    {
        // Clearing a whole prefix is a single call into the wrapped instance, so no other thread
        // using this wrapper can run in the middle of it.
        conf.clearTree(prefix);
    }

    /**
     * @see ObservableConfiguration#addObserver(ConfigurationObserver)
     */
    public synchronized void addObserver(ConfigurationObserver observer)
    {
        // Registration shares the monitor with reads and writes, so an observer is never added in
        // the middle of another call through this wrapper.
        conf.addObserver(observer);
    }

    /**
     * @see ObservableConfiguration#removeObserver(ConfigurationObserver)
     */
    public synchronized void removeObserver(ConfigurationObserver observer)
    {
        conf.removeObserver(observer);
    }
    
    /**
     * @see CrystalConfiguration#isEmpty()
     */
    public synchronized boolean isEmpty()
    {
        return conf.isEmpty();
    }

    /**
     * @see CrystalConfiguration#containsKey(String)
     */
    public synchronized boolean containsKey(String key)
    {
        // A true result does not guarantee that a following getProperty finds the key, since
        // another thread may clear it between the two locked calls.
        return conf.containsKey(key);
    }

    /**
     * @see CrystalConfiguration#addProperty(String, Object)
     */
    public synchronized void addProperty(String key, Object value)
    {
        conf.addProperty(key, value);
    }

    /**
     * @see CrystalConfiguration#setProperty(String, Object)
     */
    public synchronized void setProperty(String key, Object value)
    {
        // setProperty and addProperty each forward to their own method in the wrapped instance;
        // how they differ is decided there, not here.
        conf.setProperty(key, value);
    }

    /**
     * @see CrystalConfiguration#clearProperty(String)
     */
    public synchronized void clearProperty(String key)
    {
        conf.clearProperty(key);
    }

    /**
     * @see CrystalConfiguration#clearDynamicProperty(String)
     */
    public synchronized void clearDynamicProperty(String key)
    {
        conf.clearDynamicProperty(key);
    }

    /**
     * @see CrystalConfiguration#clear()
     */
    public synchronized void clear()
    {
        // The whole clear runs as one locked call.
        conf.clear();
    }

    /**
     * @see CrystalConfiguration#getProperty(String)
     */
    public synchronized Object getProperty(String key)
    {
        return conf.getProperty(key);
    }

    /**
     * @see CrystalConfiguration#getKeys(String)
     */
    public synchronized Iterator getKeys(String prefix)
    {
        // Only creating the iterator happens under this object's monitor; its later traversal runs
        // after the lock is released.
        return conf.getKeys(prefix);
    }

    /**
     * @see CrystalConfiguration#getKeys()
     */
    public synchronized Iterator getKeys()
    {
        return conf.getKeys();
    }

    /**
     * @see CrystalConfiguration#getProperties(String)
     */
    public synchronized Properties getProperties(String key)
    {
        // The parameter is named key here, but it is passed as the prefix argument of the wrapped
        // getProperties.
        return conf.getProperties(key);
    }

    // ------------------------------------------------------------------
    // Reading configuration

    /**
     * @see CrystalConfiguration#getBoolean(String)
     */
    public synchronized boolean getBoolean(String key)
    {
        // Exceptions from the wrapped lookup, such as NoSuchElementException for a missing key,
        // pass straight through, and the lock is released as they leave.
        return conf.getBoolean(key);
    }

    /**
     * @see CrystalConfiguration#getBoolean(String, boolean)
     */
    public synchronized boolean getBoolean(String key, boolean defaultValue)
    {
        return conf.getBoolean(key, defaultValue);
    }

    /**
     * @see CrystalConfiguration#getBoolean(String, Boolean)
     */
    public synchronized Boolean getBoolean(String key, Boolean defaultValue)
    {
        return conf.getBoolean(key, defaultValue);
    }

    /**
     * @see CrystalConfiguration#getDouble(String)
     */
    public synchronized double getDouble(String key)
    {
        return conf.getDouble(key);
    }

    /**
     * @see CrystalConfiguration#getDouble(String, double)
     */
    public synchronized double getDouble(String key, double defaultValue)
    {
        return conf.getDouble(key, defaultValue);
    }

    /**
     * @see CrystalConfiguration#getDouble(String, Double)
     */
    public synchronized Double getDouble(String key, Double defaultValue)
    {
        return conf.getDouble(key, defaultValue);
    }

    /**
     * @see CrystalConfiguration#getInt(String)
     */
    public synchronized int getInt(String key)
    {
        // Any NumberFormatException from converting the stored value propagates unchanged.
        return conf.getInt(key);
    }

    /**
     * @see CrystalConfiguration#getInt(String, int)
     */
    public synchronized int getInt(String key, int defaultValue)
    {
        return conf.getInt(key, defaultValue);
    }

    /**
     * @see CrystalConfiguration#getInteger(String, Integer)
     */
    public synchronized Integer getInteger(String key, Integer defaultValue)
    {
        return conf.getInteger(key, defaultValue);
    }

    /**
     * @see CrystalConfiguration#getLong(String)
     */
    public synchronized long getLong(String key)
    {
        return conf.getLong(key);
    }

    /**
     * @see CrystalConfiguration#getLong(String, long)
     */
    public synchronized long getLong(String key, long defaultValue)
    {
        return conf.getLong(key, defaultValue);
    }

    /**
     * @see CrystalConfiguration#getLong(String, Long)
     */
    public synchronized Long getLong(String key, Long defaultValue)
    {
        return conf.getLong(key, defaultValue);
    }

    /**
     * @see CrystalConfiguration#getBigDecimal(String)
     */
    public synchronized BigDecimal getBigDecimal(String key)
    {
        return conf.getBigDecimal(key);
    }

    /**
     * @see CrystalConfiguration#getBigDecimal(String, BigDecimal)
     */
    public synchronized BigDecimal getBigDecimal(String key, BigDecimal defaultValue)
    {
        return conf.getBigDecimal(key, defaultValue);
    }

    /**
     * @see CrystalConfiguration#getBigInteger(String)
     */
    public synchronized BigInteger getBigInteger(String key)
    {
        return conf.getBigInteger(key);
    }

    /**
     * @see CrystalConfiguration#getBigInteger(String, BigInteger)
     */
    public synchronized BigInteger getBigInteger(String key, BigInteger defaultValue)
    {
        return conf.getBigInteger(key, defaultValue);
    }
 
    /**
     * @see CrystalConfiguration#getString(String)
     */
    public synchronized String getString(String key)
    {
        return conf.getString(key);
    }

    /**
     * @see CrystalConfiguration#getString(String, String)
     */
    public synchronized String getString(String key, String defaultValue)
    {
        return conf.getString(key, defaultValue);
    }

    /**
     * @see CrystalConfiguration#getStringArray(String)
     */
    public synchronized String[] getStringArray(String key)
    {
        return conf.getStringArray(key);
    }

    /**
     * @see CrystalConfiguration#getList(String)
     */
    public synchronized List<String> getList(String key)
    {
        return conf.getList(key);
    }

    /**
     * @see CrystalConfiguration#getList(String,List)
     */
    public synchronized List<String> getList(String key, List<String> defaultValue)
    {
        return conf.getList(key, defaultValue);
    }

    /**
     * @see ObservableConfiguration#holdNotifications()
     */
    public synchronized void holdNotifications()
    {
        // Holding and releasing notifications are separate locked calls. This wrapper keeps no
        // count of its own, so pairing them is left to the wrapped instance and its callers.
        conf.holdNotifications();
    }

    /**
     * @see ObservableConfiguration#releaseNotifications
     */
    public synchronized void releaseNotifications()
    {
        conf.releaseNotifications();
    }

    /**
     * @see CrystalConfiguration#getValue(LongKey)
     */
    public synchronized long getValue(LongKey key)
    {
        // Each typed getValue overload forwards to the matching overload of the wrapped instance,
        // chosen at compile time by the key's static type.
        return conf.getValue(key);
    }

    /**
     * @see CrystalConfiguration#getValue(IntegerKey)
     */
    public synchronized int getValue(IntegerKey key)
    {
        return conf.getValue(key);
    }

    /**
     * @see CrystalConfiguration#getValue(StringKey)
     */
    public synchronized String getValue(StringKey key)
    {
        return conf.getValue(key);
    }

    /**
     * @see CrystalConfiguration#getValue(StringArrayKey)
     */
    public synchronized String[] getValue(StringArrayKey key)
    {
        return conf.getValue(key);
    }

    /**
     * @see CrystalConfiguration#getValue(BooleanKey)
     */
    public synchronized boolean getValue(BooleanKey key)
    {
        return conf.getValue(key);
    }

    /**
     * @see CrystalConfiguration#getValue(ObjectKey)
     */
    public synchronized Object getValue(ObjectKey key)
    {
        // Unlike the other getValue overloads, this one does not forward to getValue(ObjectKey).
        // It reads the raw stored object with getProperty under the key's name, so no conversion
        // through the key and no key default is applied in this method.
        return conf.getProperty(key.getKey());
    }

}
