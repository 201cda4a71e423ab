package com.dranetor.client.helper;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This special class get string data from a shared SDK resource files. 
 * These string data describe all possible reasons for an error returned by the SDK, and
 * are used for the error message constructing if the caller does not specify 
 * the error message when the ReportSDKException is thrown up. 
 * 
 */
public final class SDKResourceManager extends ResourceManager {

    /**
     * Private constructor keeps this static-only class from being instantiated.
     */
    private SDKResourceManager() {
        // It's a utility class with only class methods
    }

    /**
     * Gets the SDK resource bundle base on the locale.
     * @param locale    The locale of the resource bundle.
     * @return The SDK resource bundle.
     * @throws MissingResourceException If the SDK resource bundle can't be found.
     */
    public static ResourceBundle getResource(Locale locale) {
        // Uses the context class loader, falling back to this class's loader.
        return ResourceManager.getResource("com.dranetor.sdk.occa.resources.sdkErrorStrings",
                locale);
    }

    /**
     * Gets a string from the SDK resource bundle loaded with the specified locale.
     * @param key   The key of the string in the resource bundle.
     * @param locale    The locale of the resource bundle.
     * @return The string found with the key.
     * @throws MissingResourceException If the corresponding resource bundle or string 
     * can't be found with the locale and the key.
     */
    public static String getString(String key, Locale locale)
            throws MissingResourceException {
        // Locale handling, including the English fallback, is done by ResourceManager; an unknown
        // key throws MissingResourceException.
        return ResourceManager.getString("com.dranetor.sdk.occa.resources.sdkErrorStrings",
                key, locale);
    }

    /**
     * Gets the string for the given key from the SDK resource bundle and,
     * when parameters are given, formats it with MessageFormat.
     * 
     * @param key
     *            errorcode code to look up.
     * @param locale
     *            The locale to localize the message for
     * @param params
     *            Parameters used in building the exception string
     * @return The formatted string associated with key
     */
    public static String getStringWithParams(String key, Locale locale,
            Object[] params) {
        String errorText = getString(key, locale);
        // With null params the raw text is returned unformatted, so quotes and braces in it are
        // not processed.
        if (params == null) {
            return errorText;
        }

        // With params, the text is parsed as a MessageFormat pattern: "{0}" is replaced by
        // params[0], and a single quote starts quoted text, so a literal quote must be written as
        // two.
        MessageFormat form = new MessageFormat(errorText);

        return form.format(params);
    }

} // SDKResourceManager
