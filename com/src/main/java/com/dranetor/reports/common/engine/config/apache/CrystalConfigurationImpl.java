package com.dranetor.reports.common.engine.config.apache;

import com.dranetor.reports.common.CrystalCommonResources;
import com.dranetor.reports.common.engine.BooleanKey;
import com.dranetor.reports.common.engine.ConfigurationKey;
import com.dranetor.reports.common.engine.IntegerKey;
import com.dranetor.reports.common.engine.LongKey;
import com.dranetor.reports.common.engine.ObjectKey;
import com.dranetor.reports.common.engine.StringArrayKey;
import com.dranetor.reports.common.engine.StringKey;
import com.dranetor.reports.common.engine.config.ConfigurationObserver;
import com.dranetor.reports.common.engine.config.CrystalConfigException;
import com.dranetor.reports.common.engine.config.ObservableConfiguration;

import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.configuration.CompositeConfiguration;
import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.configuration.XMLConfiguration;
import org.apache.log4j.Logger;

/**
 * A Crystal Configuration class implemented on top of
 * Apache's commons configuration library.
 * <p>
 * All the layers of configuration properties are managed by
 * a single instance of this class.
 * Use this class to push, pop, modify or query configurations.
 * <p>
 *  Note: This class is not thread safe.
 *
 */
@SuppressWarnings("deprecation")
public class CrystalConfigurationImpl extends CompositeConfiguration implements ObservableConfiguration
{
    private static final Logger logger =
        Logger.getLogger(CrystalConfigurationImpl.class.getName());

    /**
     * A list of registered mutation observers.
     */
    private List<ConfigurationObserver> observers;

    /**
     * Keeps track of posponed notifications. Implemented with
     * a hash set to reduce the number of duplicate notifications.
     */
    private Set<ConfigurationObserver> pendingNotifications;

    /**
     * Keeps track of configuration notification calls being postponed.
     */
    private int notificationsHolds;

    /**
     * If false, notifications will not be sent.
     * This is a convenience flag.
     */
    private boolean enableNotifications;

    /**
     * Constructor.
     */
    public CrystalConfigurationImpl()
    {
        if (logger.isDebugEnabled()) {
            logger.debug("A new CrystalConfiguration instance created.");
        }
        enableNotifications = true;
    }

    /**
     * Queries this configuration stack for a key.
     * Returns the value of the key defined in the
     * configuration with the highest priority.
     * <p>
     * Note that unlike <code>getString</code>, this
     * method doesn't perform any type of variable
     * substitutions. You should cast the result
     * appropriately if you are not working with a <code>String</code>.
     *
     * @param key The property key being queried.
     * @return The last defined value for the given key.
     * Null if the configuration has no such key.
     */
    public Object getProperty(String key)
    {
        //We are going to find the deepest layer of the configuration
        //stack that has the given string. This way we can increase
        //the efficiency of the lookup and avoid null results.
        Configuration config = null;
        int i = 0;

        // Walks from the highest index down, so the layer added most recently (the last one in the
        // composite's list) wins when several layers define the key.
        for (i = getNumberOfConfigurations()-1; i >= 0; --i) {
            //Inspect the configuration at this depth...
            config = getConfiguration(i);

            if (config.containsKey(key)) {
                //Deepest layer of the configuration stack
                //found. No need to search further.
                break;
            }
        }

        // Only null when there are no layers at all; if layers exist but none has the key, config
        // is the lowest layer and i ends at -1, which the check below handles.
        if (config == null) {
            //Empty configuration stack...
            return null;
        }

        //If i >= 0, the layer found above contains the given key,
        //so we can just query it by calling its getProperty method.
        //If we are here and i < 0, then we know that the given key doesn't
        //exist in any of the layers of the configuration stack.

        Object result = i < 0? null: config.getProperty(key);

        if (logger.isDebugEnabled()) {
            logger.debug("Configuration queried; key=\"" + key +
                "\", result=\"" + result + "\"");
        }

        return result;
    }

    /**
     * Calls the <code>clearTree</code> method implemented by HierarchicalConfiguration,
     * while aware of the dynamic layers.
     *
     * @param key The configuration tree to be cleared.
     */
    @SuppressWarnings({"unchecked"})
    public void clearTree(String key)
    {
        // Notifications are turned off while each layer is cleared so the per-key clearProperty
        // calls inside don't send one notification per subkey; a single tree notification follows
        // instead.
        enableNotifications = false;

        try {
            int n = getNumberOfConfigurations();
            for (int i = 0; i < n; ++i) {
                Configuration config = getConfiguration(i);
                if (config instanceof HierarchicalConfiguration) {
                    ((HierarchicalConfiguration)config).clearTree(key);
                }
                else {
                    // Layers that aren't hierarchical have no clearTree, so every key under the
                    // prefix is removed one at a time.
                    Iterator it = config.getKeys(key);
                    List<String> subkeys = new ArrayList<String>();
                    while (it.hasNext()) {
                        subkeys.add((String)it.next());
                    }
                    for (String subkey : subkeys) {
                        config.clearProperty(subkey);
                    }
                }
            }
        }
        finally {
            // Restored in finally so an exception from a layer never leaves notifications off for
            // good. There is no counter, so a nested caller that had also turned the flag off gets
            // it turned back on here.
            enableNotifications = true;
        }
        //Notify the listeners...
        notifyObservers(key, true);
    }

    /**
     * Sets a property in the configuration. If the property already
     * exists, its value is replaced. Otherwise, a new entry is added.
     *
     * @param key Key for the new entry.
     * @param value Value of the new entry.
     *
     * @see #getProperty(String)
     * @see #getString(String)
     */
    public void setProperty(String key, Object value)
    {
        // The superclass setProperty may clear and re-add the key, and each step sends its own
        // notification. The hold merges those into one notification per observer when the hold is
        // released.
        holdNotifications();
        try {
            super.setProperty(key, value);
        }
        finally {
            releaseNotifications();
        }
    }

    /**
     * Convenience method. Notifies the given observer
     *
     * @param observer The observer being notified.
     */
    private void notifyObserver(ConfigurationObserver observer)
    {
        if (!enableNotifications) {
            return;
        }
        // While any hold is open, the observer is kept in a set instead of being called, so it
        // gets at most one callback when the last hold is released.
        if (notificationsHolds > 0) {
            if (pendingNotifications == null) {
                pendingNotifications = new HashSet<ConfigurationObserver>();
            }
            if (logger.isDebugEnabled()) {
                logger.debug("Notification put on hold");
            }
            pendingNotifications.add(observer);
        }
        else {
            if (logger.isDebugEnabled()) {
                logger.debug("An instance of " + observer.getClass().getName() +
                    " was notified.");
            }
            observer.configurationChanged(this);
        }
    }

    /**
     * Notifies the interested observers about the change.
     *
     * @param key The key that was modified as a result of this
     * configuration change. Pass null object to notify every observer.
     * @param isTreeOp Whether this notification was generated
     * as a result of a tree operation such as clearing a tree of properties.
     */
    private void notifyObservers(String key, boolean isTreeOp)
    {
        if (!enableNotifications || observers == null) {
            return;
        }

        if (logger.isDebugEnabled()) {
            logger.debug("Notifying configuration observers; key=\"" +
                key + "\"");
        }

        int notifiedCount = 0;
        Iterator iter = observers.iterator();

        while (iter.hasNext()) {

            ConfigurationObserver observer =
                (ConfigurationObserver)iter.next();

            // A null key means a structural change such as a layer being added, removed or
            // cleared, so every observer is notified whatever its prefix.
            if (key == null) {
                //Notify every observer
                notifyObserver(observer);
                ++notifiedCount;
                continue;
            }

            //Just notify the observers interested in this particular key.
            String prefix = observer.getKeyPrefix();
            // An empty or null prefix means the observer wants every key. For tree operations the
            // test also runs the other way: clearing "a" reaches an observer of "a.b" because its
            // keys lie under the cleared tree.
            if (prefix == null || prefix.length() == 0 ||
                key.startsWith(prefix) || (isTreeOp && prefix.startsWith(key)) ) {

                notifyObserver(observer);
                ++notifiedCount;
            }
        }

        if (logger.isDebugEnabled()) {
            logger.debug("A total of " + notifiedCount +
                " configuration observers notified.");
        }
    }

    /**
     * Temporarily 'holds' observer notifications so that several
     * mutations produce a single change notification. When ready for
     * notifications to resume, issue releaseNotifications. If multiple
     * increments of holdNotifications are made, the number of calls to
     * releaseNotifications must match prior to change broadcasting resuming.
     * <p/>
     * Nested holds are allowed.
     *
     * @see #releaseNotifications()
     */
    public void holdNotifications()
    {
        logger.debug("Putting notifications on hold");
        ++notificationsHolds;
    }

    /**
     * Releases one notification hold. When the last hold is released,
     * the observers whose notifications were postponed are notified.
     * <p/>
     * If multiple increments of holdNotifications are made,
     * the number of calls to releaseNotifications must match
     * prior to change broadcasting begining again.
     *
     * @see #holdNotifications()
     */
    public void releaseNotifications()
    {
        logger.debug("Removing notification hold");
        // Every releaseNotifications call must pair with an earlier holdNotifications call. On a
        // surplus release the count is set back to 0 before the exception is thrown, so the object
        // stays usable.
        --notificationsHolds;
        if (notificationsHolds < 0) {
            notificationsHolds = 0;
            throw new IllegalStateException("Negative notification hold count");
        }

        // Pending observers are called directly, not through notifyObserver. They fire even when
        // enableNotifications is false at this moment, because they were queued while it was true.
        if (notificationsHolds == 0 && pendingNotifications != null) {
            Iterator it = pendingNotifications.iterator();
            while (it.hasNext()) {
                ConfigurationObserver observer = (ConfigurationObserver)it.next();
                observer.configurationChanged(this);
            }
            // Observers that change the configuration from inside configurationChanged see a hold
            // count of 0, so they are notified at once and are not added to this set while it is
            // being iterated.
            pendingNotifications = null;
        }
    }

    /**
     * Appends a new property to this configuration and notifies
     * the interested observers.
     *
     * @param key The name of the property being added to this Configuration
     * @param token The value of the new property.
     *
     * @see #setProperty(String, Object)
     * @see #getStringArray(String)
     * @see #getList(String)
     */
    @SuppressWarnings({"unchecked"})
    protected void addPropertyDirect(String key, Object token)
    {
        if (logger.isDebugEnabled()) {
            logger.debug("New configuration entry; key=\"" + key + "\", token=\"" + token + "\"");
        }

        super.addPropertyDirect(key, token);
        // Runs after the value is stored so observers already see the new value when called.
        notifyObservers(key, false);
    }

    /**
     * Adds a new Configuration to the undelying list of
     * configurations. This configuration holds a
     * reference to the specified configuration. Therefore, changes
     * made to the child configuration object will affect
     * this Configuration too.
     *
     * @param config The configuration to add.
     */
    public void addConfiguration(Configuration config)
    {
        if (logger.isInfoEnabled()) {
            logger.info("New configuration being added to the stack.");
        }

        super.addConfiguration(config);
        notifyObservers(null, false);
    }

    /**
     * Clears all configurations and notifies every observer
     * about the change.
     */
    public void clear()
    {
        if (logger != null && logger.isInfoEnabled()) {
            logger.info("All configurations cleared.");
        }

        // Clearing the composite removes every layer, so all observers are told with a null key.
        super.clear();
        notifyObservers(null, false);
    }

    /**
     * This implementation takes care of dynamic layers.
     *
     * @param key The key of the property to be removed.
     */
    public void clearProperty(String key)
    {
        if (logger.isDebugEnabled()) {
            logger.debug("Configuration entry removed; key=\"" + key + "\"");
        }

        super.clearProperty(key);
        notifyObservers(key, false);
    }

    /**
     * Clears a property from the dynamic layer of
     * the configuration if any.
     *
     * @param key The key of the configuration entry.
     */
    public void clearDynamicProperty(String key)
    {
        if (logger.isDebugEnabled()) {
            logger.debug("Configuration entry removed from dynamic layer; key=\"" +
                key + "\"");
        }

        // Only the in-memory layer is changed; the same key in file-based layers below still shows
        // through getProperty.
        getInMemoryConfiguration().clearProperty(key);
        notifyObservers(key, false);
    }

    /**
     * Remove the specified Configuration from this Configuration
     * and notifies every observer about the change.
     *
     * @param config The Configuration to remove.
     */
    public void removeConfiguration(Configuration config)
    {
        if (logger.isInfoEnabled()) {
            logger.info("Configuration being removed from the stack.");
        }

        super.removeConfiguration(config);
        notifyObservers(null, false);
    }

    /**
     * Registers an observer with the manager. Whenever
     * a mutation operation takes place on the configuration,
     * the observers are notified, and have a chance to take action.
     *
     * @param observer The object implementing the
     * ConfigurationObserver interface.
     */
    public void addObserver(ConfigurationObserver observer)
    {
        if (observer == null) {
            return;
        }
        if (observers == null) {
            observers = new ArrayList<ConfigurationObserver>();
        }
        observers.add(observer);

        if (logger.isDebugEnabled()) {
            logger.debug("New observer registered with the configuration manager.");
        }
    }

    /**
     * Unregisters an existing observer from the configuration manager.
     *
     * @param observer The observer to unregister.
     */
    public void removeObserver(ConfigurationObserver observer)
    {
        if (observers == null || observer == null) {
            return;
        }
        observers.remove(observer);

        if (logger.isDebugEnabled()) {
            logger.debug("Observer unregistered from the configuration manager.");
        }
    }

    public void pushXmlConfiguration(URL configurationURL)
        throws CrystalConfigException
    {
        XMLConfiguration config;
        try {
            config = new XMLConfiguration(configurationURL);
        }
        catch(ConfigurationException e) {
            // Each push variant uses its own message code. The layer is added only when loading
            // succeeds, so a failed push leaves the stack as it was.
            throw new CrystalConfigException("CRC00000160", "",
                                             CrystalCommonResources.getFactory(), "CannotCreateConfig", e);
        }
        addConfiguration(config);
    }

    public void pushXmlConfiguration(Reader in)
        throws CrystalConfigException
    {
        XMLConfiguration config = new XMLConfiguration();
        try {
            config.load(in);
        }
        catch(ConfigurationException e) {
            throw new CrystalConfigException("CRC00000139", "",
                                             CrystalCommonResources.getFactory(), "CannotCreateConfig", e);
        }
        addConfiguration(config);
    }

    public void pushPropertiesConfiguration(URL configurationURL)
        throws CrystalConfigException
    {
        PropertiesConfiguration config = new PropertiesConfiguration();
        try {
            config.load(configurationURL);
        }
        catch (ConfigurationException e) {
            throw new CrystalConfigException("CRC00000140", "",
                                             CrystalCommonResources.getFactory(), "CannotCreateConfig", e);
        }
        addConfiguration(config);
    }

    public void pushPropertiesConfiguration(Reader in)
        throws CrystalConfigException
    {
        PropertiesConfiguration config = new PropertiesConfiguration();
        try {
            config.load(in);
        }
        catch (ConfigurationException e) {
            throw new CrystalConfigException("CRC00000141", "",
                                             CrystalCommonResources.getFactory(), "CannotCreateConfig", e);
        }
        addConfiguration(config);
    }

    /**
     * This method can be used to undo the changes
     * of a previously stacked configuration layer.
     * Effectively removes the most recently pushed configuration
     * in the configuration stack.
     * <p></p>
     * If this configuration consists of fewer than two layers,
     * then a <code>CrystalConfigException</code> will be thrown.
     *
     * @throws CrystalConfigException No more layers can be removed.
     */
    public void popConfiguration() throws CrystalConfigException
    {
        // Removes the layer at n - 2, not n - 1. The in-memory layer of the composite stays at the
        // end of the list, so the most recently pushed layer sits just before it. With one layer
        // or none, only the in-memory layer is left and nothing can be popped.
        int n = getNumberOfConfigurations();
        if (n > 1) {
            removeConfiguration(getConfiguration(n - 2));
        }
        else {
            throw new CrystalConfigException("CRC00000142", "",
                                             CrystalCommonResources.getFactory(), "NoMoreConfigs");
        }
    }

    public <T> void setProperty(ConfigurationKey<T> key, T value)
    {
        // Values the key rejects are logged and dropped without an exception, and observers are
        // not notified.
        if(!key.validate(value)) {
            logger.error("Invalid String. Key is " + key.getKey() + " Value is " + value);
            return;
        }
        holdNotifications();
        try {
            super.setProperty(key.getKey(), value);
        }
        finally {
            releaseNotifications();
        }
    }

    public long getValue(LongKey key) {
        // The key is checked first so that the key's own default is used, rather than the
        // exception or library default that getLong would give for a missing key.
        if(containsKey(key.getKey())) {
            return getLong(key.getKey());
        }
        else {
            return key.getDefaultValue();
        }
    }

    public int getValue(IntegerKey key) {
        if(containsKey(key.getKey())) {
            return getInt(key.getKey());
        }
        else {
            return key.getDefaultValue();
        }
    }

    public String getValue(StringKey key) {
        if(containsKey(key.getKey())) {
            return getString(key.getKey());
        }
        else {
            return key.getDefaultValue();
        }
    }

    public String[] getValue(StringArrayKey key) {
        if(containsKey(key.getKey())) {
            return getStringArray(key.getKey());
        }
        else {
            return key.getDefaultValue();
        }
    }

    public boolean getValue(BooleanKey key) {
        if(containsKey(key.getKey())) {
            return getBoolean(key.getKey());
        }
        else {
            return key.getDefaultValue();
        }
    }

    public Object getValue(ObjectKey key) {
        if (containsKey(key.getKey())) {
            // Goes through the getProperty override here, so the raw value from the highest layer
            // is returned with no variable substitution.
            return getProperty(key.getKey());
        }
        return key.getDefaultValue();
    }
}
