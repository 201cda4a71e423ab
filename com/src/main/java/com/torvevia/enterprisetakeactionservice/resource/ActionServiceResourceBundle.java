package com.torvevia.enterprisetakeactionservice.resource;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Localized messages of the take action service, read from ActionServiceResources.properties.
 */
public final class ActionServiceResourceBundle
{
    private static final String BUNDLE_NAME = "com.torvevia.enterprisetakeactionservice.resource.ActionServiceResources";

    private ActionServiceResourceBundle()
    {
    }

    /**
     * Returns the message of the given key in the given locale (the default locale if null), with
     * the arguments put in its {0}, {1}... places.
     */
    public static String getString(Locale locale, String key, Object... args)
    {
        if (locale == null)
        {
            locale = Locale.getDefault();
        }
        // Throws MissingResourceException when the bundle or the key is missing; a locale without
        // its own file falls back to its parent locales, then the base file.
        String pattern = ResourceBundle.getBundle(BUNDLE_NAME, locale).getString(key);
        // MessageFormat treats single quotes as escapes, so a literal apostrophe in a message must
        // be written as two.
        return new MessageFormat(pattern, locale).format(args);
    }
}
