/*
 * Gives static access to the prompting message bundle through one shared CrystalResourcesFactory,
 * which is built when the class loads. Every load method asks getInstance() for the current
 * CrystalResources and forwards the key and any values to it.
 */
package com.torvevia.reports.crprompting;

import com.dranetor.reports.common.CrystalResources;
import com.dranetor.reports.common.CrystalResourcesFactory;

import java.util.Locale;

public final class CRPromptingResources
{
    /**
     * Created once per class loader and returned by getFactory(), so any exception built from that
     * factory reads the same bundle.
     */
    private static CrystalResourcesFactory factory = new CrystalResourcesFactory("com.torvevia.reports.crprompting.crprompting");

    public static CrystalResourcesFactory getFactory() {
        return factory;
    }

    private CRPromptingResources() {
        // prevent instantiation: this is as "static" as it gets
    }

    public static CrystalResources getInstance() {
        return factory.getInstance();
    }

    public static String loadString(Locale locale, java.lang.String key)
    {
        return getInstance().loadString(key);
    }

    public static String loadMessage(Locale locale, java.lang.String key, int value)
    {
        return getInstance().loadMessage(key, value);
    }

    public static String loadMessage(Locale locale, java.lang.String key, java.lang.String value)
    {
        // Wraps the single string in a one-element array so it goes through the same array-based
        // substitution path as the Object[] overload.
        return getInstance().loadMessage(key, new Object[]{value});
    }

    public static String loadMessage(Locale locale, java.lang.String key, java.lang.Object[] values)
    {
        return getInstance().loadMessage(key, values);
    }
}
