package com.torvevia.priterio.samples;

import org.eclipse.osgi.util.NLS;

public class NLSResourceManager extends NLS {

    // Resource bundle name.
    private static final String BUNDLE_NAME = "com.torvevia.priterio.samples.messages";

    /**
     * Member variables for each message in the resource bundle.
     */
    public static String sample_database_name;

    public static String sample_database_description;

    public static String xtreme_derby_driver_name;

    // static constructor for message string injection
    static {
        // Fills each public static String field above with the bundle entry of the same name, so a
        // field must match a key in the messages bundle.
        NLS.initializeMessages(BUNDLE_NAME, NLSResourceManager.class);
    }
}
