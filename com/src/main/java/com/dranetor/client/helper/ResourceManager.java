package com.dranetor.client.helper;

import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This abstract class provides utility to get the resource bundles and strings from the bundles.
 * 
 */
public abstract class ResourceManager {

    /**
     * Two-level cache: class loader maps to a table from search name to bundle. Entries are never
     * removed, and Hashtable synchronizes each get and put, but the check-then-put steps below are
     * not atomic, so two threads may both load and store a bundle.
     */
    private static final Hashtable m_ResourceBundles = new Hashtable();

    /**
     * Gets the resource bundle base on a base name, a locale, and a class loader.
     * @param baseName  The base name of the resource bundle.
     * @param locale    The locale of the resource bundle.
     * @param loader    The class loader of the resource bundle.
     * @return The resource bundle.
     * @throws MissingResourceException If the corresponding resource bundle can't be
     * found on the base name, and the locale.
     */
    public static ResourceBundle getResource(String baseName, Locale locale,
            ClassLoader loader) {
        // A null base name yields null, not an exception, so callers of getString would fail on
        // res.getString.
        if (baseName == null)
            return null;

        // assign as the default if not specified.
        Locale defaultLocale = Locale.ENGLISH;
        if (locale == null)
            locale = defaultLocale;

        // adjust the relationship between the locale and the location of the bundle for Chinese languages.
        String lanName = locale.getLanguage();
        // The cache key is the base name plus only the language, e.g. "errors_fr" for both fr_FR
        // and fr_CA. The first locale loaded for a language is the one served afterwards for all
        // its countries.
        String searchName = baseName + "_" + lanName;
        
        if (lanName != null && lanName.equalsIgnoreCase("zh")) {
            String countryName = locale.getCountry();
        
            // Chinese is keyed by region: zh_HK becomes key "errors_zh_TW" and loads zh_TW. zh
            // with no country, or an unlisted country, keeps the plain "_zh" key and the caller's
            // locale.
            if (countryName != null && countryName.length() > 0) {
                countryName = countryName.toUpperCase(Locale.ENGLISH);
            
                if (countryName.equals("TW")|| countryName.equals("HK") 
                        || countryName.equals("MO") || countryName.equals("MY")
                        || countryName.equals("HANT")) {
                    searchName += "_TW";
                    // The locale is replaced so that all Traditional regions resolve to the same
                    // zh_TW bundle that the shared cache key stands for.
                    locale = Locale.TRADITIONAL_CHINESE;
                } else if (countryName.equals("CN") || countryName.equals("SG") 
                        || countryName.equals("HANS")) {
                    searchName += "_CN";
                    locale = Locale.SIMPLIFIED_CHINESE;
                }
            }
        }

        // Bundles are cached per class loader.
        Hashtable resourceBundles = (Hashtable)m_ResourceBundles.get(loader);
        if(null == resourceBundles) {
            resourceBundles = new Hashtable();
            m_ResourceBundles.put(loader, resourceBundles);
        }
        ResourceBundle res = (ResourceBundle)resourceBundles.get(searchName);
        if (res == null) {
            try {
                // If the English fallback below also fails, its MissingResourceException
                // propagates and nothing is cached.
                res = ResourceBundle.getBundle(baseName, locale, loader);
            }
            catch (MissingResourceException e) {
                // if we can't find the resource for the specific locale,
                // try get back to the default load order
                res = ResourceBundle.getBundle(baseName, defaultLocale, loader);
            }
            // The fallback bundle is cached under the requested key, so later calls for that
            // language skip retrying the specific locale.
            resourceBundles.put(searchName, res);
        }

        return res;
    }

    /**
     * Gets the resource bundle base on a base name and a locale, using the context
     * class loader first and this class's loader as the fallback.
     * @param baseName  The base name of the resource bundle.
     * @param locale    The locale of the resource bundle.
     * @return The resource bundle.
     * @throws MissingResourceException If the corresponding resource
     * bundle can't be found.
     */
    public static ResourceBundle getResource(String baseName, Locale locale) {
        // The second attempt only runs when the first threw; a bundle found through the context
        // loader is used even if this class's loader has a better match.
        try {
            return getResource(baseName, locale, Thread.currentThread()
                    .getContextClassLoader());
        }
        catch (MissingResourceException e) {
            return getResource(baseName, locale, ResourceManager.class
                    .getClassLoader());
        }

    }

    /**
     * Gets a string from the resource bundle loaded with the specified locale and class loader.
     * 
     * @param baseName
     *            The base name of the resource bundle.
     * @param key
     *            The key of the string in the resource bundle.
     * @param locale
     *            The locale of the resource bundle.
     * @param loader
     *            The class loader of the resource bundle.
     * @return The string found with the key.
     * @throws MissingResourceException
     *             If the corresponding resource bundle or string can't be found with the base name, the locale and the key.
     */
    public static String getString(String baseName, String key,
            Locale locale, ClassLoader loader) throws MissingResourceException {
        // getString throws MissingResourceException for an unknown key; a null base name gives a
        // NullPointerException here.
        ResourceBundle res = getResource(baseName, locale, loader);
        return res.getString(key);
    }

    /**
     * Gets a string from the resource bundle loaded with the specified locale.
     * 
     * @param baseName
     *            The base name of the resource bundle.
     * @param key
     *            The key of the string in the resource bundle.
     * @param locale
     *            The locale of the resource bundle.
     * @return The string found with the key.
     * @throws MissingResourceException
     *             If the corresponding resource bundle or string can't be found with the base name, the locale and the key.
     */
    public static String getString(String baseName, String key,
            Locale locale) throws MissingResourceException {
        ResourceBundle res = getResource(baseName, locale);
        return res.getString(key);
    }

}
