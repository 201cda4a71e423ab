package com.dranetor.reports.common;

/**
 * <p /> This class provides access to the messages of the crystalcommon2 resource bundle.
 * The static method loadString(String key) can be used to get a message string.
 */
public final class CrystalCommonResources {
    /** The factory used to create the resources. */
    private static CrystalResourcesFactory factory;

    /** @return The factory for creating CrystalResources. */
    public static CrystalResourcesFactory getFactory() {
        // The factory is set once by the static initializer when the class loads, so this never
        // returns null to callers.
        return factory;
    }

    /** @return The instance of CrystalResources object based on the factory. */
    public static CrystalResources getInstance() {
        // This asks the factory for an instance on every call and keeps no instance here.
        return factory.getInstance();
    }

    /**
     * Looks up the localized message for the given key in the crystalcommon2 resource bundle.
     * @param exceptionID The exception id.
     * @return The message corresponding to the exceptionID.
     */
    public static String loadString(final String exceptionID) {
        // All lookups go through the shared factory, so every caller reads from the same bundle.
        return getInstance().loadString(exceptionID);
    }

    /** The resources should never be constructed. */
    private CrystalCommonResources() {
    }

    static {
        // This names the resource bundle as a fully qualified base name. Renaming or moving the
        // bundle files without changing this string breaks every message lookup in the package.
        factory = new CrystalResourcesFactory("com.dranetor.reports.common.crystalcommon2");
    }
}
