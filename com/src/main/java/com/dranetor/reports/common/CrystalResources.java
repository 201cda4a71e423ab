package com.dranetor.reports.common;

import com.dranetor.reports.common.asserts.CrystalAssert;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

/**
 * This class wraps a <code>ResourceBundle</code> class.
 * It has the same functionality as a <code>ResourceBundle</code> class, and
 * its main reason for existence is to disallow applications from getting
 * the resource bundle with the intent of extracting an object from the bundle
 * and modifying it (a temptation when there is a getContents method).
 * 
 */
public class CrystalResources
{
    /**
     * Our cache of <code>MesageFormat</code> instances for use in formatting messages.
     */
    private final Map<String, MessageFormat> messageMap = new ConcurrentHashMap<String, MessageFormat>(1);
    /**
     * The <code>ResourceBundle</code> class backing this resources class
     */
    private final ResourceBundle bundle;
    
    
    /**
     * Constructs a CrystalResources that wraps the given <code>ResourceBundle</code>
     * 
     * @param resourceBundle the <code>ResourcedBundle</code> class this CrystalResources wraps
     */
    protected CrystalResources(ResourceBundle resourceBundle)
    {
        this.bundle = resourceBundle;
    }
    
    
    /**
     * Load the string associated with the given key and returns it.
     * 
     * @param resourceKey The String key to be used as the resource.
     * @return the String loaded from resources, or the key itself if it is
     * not present in the resources file.
     */
    public String loadString(String resourceKey)
    {
        String resourceString = null;
        try
        {
            // A null key makes ResourceBundle throw NullPointerException, which is not caught
            // here.
            resourceString = this.bundle.getString(resourceKey);
        }
        catch (MissingResourceException mre)
        {
            String logMsg = "Failed to load the resource '" + resourceKey + "' from the bundle " + this.bundle + ".";
            Logger logger = Logger.getLogger("com.dranetor.reports.common.CrystalResources");
            logger.error(logMsg, mre);
            // Missing keys fall back to the key text itself after logging, so callers never get
            // null from this path.
            resourceString = resourceKey;
        }
        return resourceString;
    }
    
    
    public Enumeration<String> getKeys()
    {
        return this.bundle.getKeys();
    }

    /**
     * Obtains from resources, the string identified by the given String key,
     * inserts the given integer into it, and returns the new String.
     *
     * @param resourceKey the String key identifying the String resource.
     * @param intVal the integer object to be inserted into the String.
     * @return the String <code>resourceKey</code>, formatted with the given argument.
     */
    public String loadMessage(String resourceKey, int intVal)
    {
        // Boxes the int so that the single-argument varargs overload gets called.
        return loadMessage(resourceKey, new Object[] { Integer.valueOf(intVal) });
    }


    /**
     * Obtains from resources, the string identified by the given String key, inserts the
     * given objects into it, and returns the new String.
     *
     * @param resourceKey the String key identifying the String resource.
     * @param values an array of objects to be inserted into the String. This
     *               can be a single object or an array of objects.
     * @return the String <code>resourceKey</code>, formatted with the given objects.
     */
    public String loadMessage(String resourceKey, Object... values)
    {
        // error checks.  If there are no values passed in, then there is no point in
        // formatting the string.
        if (values == null || values.length == 0)
        {
            // Without values, placeholders and quotes in the text are returned unformatted, not
            // processed by MessageFormat.
            return loadString(resourceKey);
        }

        // now see if we have already formatted this before
        MessageFormat formatter = messageMap.get(resourceKey);
        // The cache is keyed only by resource key, so this instance must always wrap one bundle.
        // Two threads may both build a formatter; the later put simply wins.
        if (formatter == null)
        {
            // no previous format was stored.
            // so load the message from the resources file first
            String resourceString = loadString(resourceKey);

            // check for validity
            if (resourceString == null || resourceString.length() == 0)
            {
                // loadString returns the key on a miss, so this branch is reached only for a null
                // or empty resource value.
                CrystalAssert.ASSERT(false, "Failed to load a valid resource string.  Key value is [" + resourceKey + "]");
                return resourceKey;
            }

            // now need to store the string into a MessageFormatter
            formatter = new MessageFormat(loadString(resourceKey));
            // The cached MessageFormat is shared, and MessageFormat is not thread-safe, so
            // each format call works on its own copy.
            messageMap.put(resourceKey,formatter);
        }
        // now format the message
        return ((MessageFormat) formatter.clone()).format(values);
    }        
    
}
