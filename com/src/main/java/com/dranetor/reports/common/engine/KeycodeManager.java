package com.dranetor.reports.common.engine;

import com.dranetor.common.keycode.KeyDecoderV2;
import com.dranetor.common.keycode.KeycodeDecoderFactory;
import com.dranetor.common.keycode.KeycodeException;
import com.dranetor.reports.common.engine.config.ConfigurationObserver;
import com.dranetor.reports.common.engine.config.ObservableConfiguration;

import org.apache.log4j.Logger;

/**
 * The whole purpose of this class is to handle keycodes and keycode expiry.
 * This class will handle keycode events like adding or removing keycodes, as well as
 * selecting the best active one. You should only query keycodes for information, never
 * take decisions
 */
public final class KeycodeManager implements ConfigurationObserver
{
    /**
     * The range check in keycodeScore is inclusive at both ends, so a keycode for version 110 or
     * 130 is still accepted.
     */
    private static final Logger logger = Logger.getLogger(KeycodeManager.class);

    /** The minimum product version we accept a keycode for */
    static public final int MIN_PRODUCT_VERSION = 0x6e; //110

    /** The maximum product version we accept a keycode for */
    static public final int MAX_PRODUCT_VERSION = 0x82; //130

    /* Keycode property names */
    private static final String KC_PRODUCT_VERSION = "KC.ProductVersion";
    private static final String KC_OLD_PRODUCT_ENUM = "KC.OldProductEnum";
    private static final String KC_ENABLE_JRC = "JRC.EnableJRC";
    private static final String KC_LIC_COUNT = "KC.LicCount";

    private static final String KC_THROTTLING = "JRC.Throttling";
    private static final String KC_WATERMARK = "JRC.Watermark";

    /**
     * In older keycodes, unlimited retries and concurrent requests were stored as
     * a bitpattern, not as an int
     */
    private static final int UNLIMITEDWAITING_MASK = 2048;

    /**
     * Bits 4 to 7 of the old licence count hold the concurrent request count. For example 0x35 &
     * 240 = 0x30, which shifts right 4 places to give 3, so the value is always 0 to 15.
     */
    private static final int CONCURRENT_MASK = 240;

    private Engine engine;

    private String activeKeycode;
    private KeycodeInformation activeKeycodeInformation;

    KeycodeManager(Engine engine)
    {
        this.engine = engine;
    }

    void initialize()
    {
        // Registers as an observer before the first update, so a keycode change made after this
        // point is picked up by configurationChanged.
        engine.getConfigurationManager().addObserver(this);
        update();
    }

    /**
     * This method will return the keycode we should use, or null if none
     * was found that we like
     * @return the keycode we should use, or null
     */
    public String getActiveKeycode()
    {
        return activeKeycode;
    }

    /**
     * Encapsulates the information extracted from a keycode
     * for ease of use
     *
     */
    public final class KeycodeInformation
    {
        /** product version as listed in keycode */
        private final int productVersion;

        /** number of concurrent requests this keycode will allow */
        private final int concurrentRequests;

        /**
         * If false, the values in this instance should NOT be used
         * to do licensing. This can be false for example if the
         * keycode is not for JRC
         */
        private final boolean jrcEnabled;

        private final boolean expired;

        private final boolean unlimitedRetry;

        private final boolean watermarked;

        public KeycodeInformation(int productVersion, int concurrentRequests, boolean jrcEnabled, boolean expired, boolean unlimitedRetry, boolean watermarked)
        {
            this.productVersion = productVersion;
            this.concurrentRequests = concurrentRequests;
            this.jrcEnabled = jrcEnabled;
            this.expired = expired;
            this.unlimitedRetry = unlimitedRetry;
            this.watermarked = watermarked;
        }

        /**
         * Returns the concurrentRequests.
         * @return int
         */
        public int getConcurrentRequests()
        {
            return concurrentRequests;
        }

        /**
         * Returns the expired.
         * @return boolean
         */
        public boolean isExpired()
        {
            return expired;
        }

        /**
         * Returns the jrcEnabled.
         * @return boolean
         */
        public boolean isJrcEnabled()
        {
            return jrcEnabled;
        }

        /**
         * Returns the productVersion.
         * @return int
         */
        public int getProductVersion()
        {
            return productVersion;
        }

        /**
         * Returns the unlimitedRetry.
         * @return boolean
         */
        public boolean isUnlimitedRetry()
        {
            return unlimitedRetry;
        }

        /**
         * Returns whether the keycode says we should print a watermark
         */
        public boolean isWatermarked()
        {
            return watermarked;
        }
    }

    /**
     * Returns information about the active keycode. Returns null if there is no
     * active keycode
     * @return information about the active keycode, or null if none
     */
    public KeycodeInformation getActiveKeycodeInformation()
    {
        return activeKeycodeInformation;
    }

    /**
     * Go through all the keycodes and update our opinion.
     */
    private void update()
    {
        // Keycodes are read as a string array and scanned in order. Several can be configured at
        // once.
        String[] keys = engine.getConfigurationManager().getValue(ConfigurationManager.CONFIG_KEYCODE);

        // No keycodes entered
        if (keys == null || keys.length == 0)
        {
            logger.info("No keycodes found");
        }
        else
        {
            // Keycodes exist, so let's try to find the best one out of the bunch
            pickBestKeycode(keys);
        }
    }

    /**
     * @see ConfigurationObserver#getKeyPrefix()
     */
    public String getKeyPrefix()
    {
        return ConfigurationManager.CONFIG_KEYCODE.getKey();
    }

    /**
     * @see ConfigurationObserver#configurationChanged(ObservableConfiguration)
     */
    public void configurationChanged(ObservableConfiguration config)
    {
        update();
    }

    /**
     * Go through the array of keycodes and find the best one. Set it in the local instance
     * variable.
     * @param keys
     */
    private void pickBestKeycode(String[] keys)
    {
        // Somewhere to store the best score so far
        int bestScore = 0;

        // Use this to check the validity of the keycodes
        KeyDecoderV2 decoder = KeycodeDecoderFactory.getKeycodeDecoderV2();

        // Resets the result before scanning, so when no keycode scores above zero both fields end
        // up null.
        activeKeycode = null;
        activeKeycodeInformation = null;

        for (int i = 0; i < keys.length; i++)
        {
            String keycode = keys[i];

            try
            {
                decoder.SetKey(keycode);
            }
            catch (KeycodeException e)
            {
                logger.error("Keycode ending with " + fingerprint(keycode) + " is not valid.", e);
            }

            KeycodeInformation info = extractKeycodeInformation(decoder);
            // The fingerprint is computed again here, because keycodeScore only logs it and never
            // sees the full keycode.
            int score = keycodeScore(info, fingerprint(keycode));

            // Strictly greater, so when two keycodes score the same the earlier one in the array
            // is kept. Because bestScore starts at 0, a keycode scoring 0 is never chosen.
            if (bestScore < score)
            {
                bestScore = score;
                activeKeycode = keycode;
                activeKeycodeInformation = info;
            }
        }

    }

    /**
     * Check out to see if we like this new keycode, and return an integer rating, so if we
     * see several keycodes, we can pick the best one
     * @param info the KeycodeInformation
     * @param fingerprint last few digits of keycode (good for logging)
     * @return zero if not acceptable, higher number if it is.
     */
    private int keycodeScore(KeycodeInformation info, String fingerprint)
    {
        // Check that it's the right version
        if (info.productVersion >= MIN_PRODUCT_VERSION && MAX_PRODUCT_VERSION >= info.productVersion)
        {
            // Range check, then the JRC flag, then expiry. The first failing check logs the reason
            // and scores 0.
            if (info.jrcEnabled)
            {
                if (info.expired)
                {
                    logger.info("Keycode ending with " + fingerprint + " is expired");
                    return 0;
                }
                else
                {

                    // Unlimited concurrent requests is encoded as 0, so in that case,
                    // make it very large
                    int c = info.concurrentRequests;
                    // With 0 mapped to 1000, an unlimited keycode outranks any old-format keycode,
                    // whose count is at most 15.
                    if (c == 0)
                        c = 1000;

                    // Unwatermarked always wins watermarked
                    return (info.watermarked ? 0 : 100000) + c * 10 + (info.unlimitedRetry ? 1 : 0);
                }
            }
            else
            {
                logger.info("Keycode ending with " + fingerprint + " does not enable the Java Reporting Component");
                return 0;
            }
        }
        else
        {
            logger.info("Keycode ending with " + fingerprint + " does not appear to be valid for this version of the Java Reporting Component");
            return 0;
        }
    }

    /**
     * Return the last couple of chars of a keycode for use in logging
     * @param keycode
     * @return last chars of keycode, to be used for log files
     */
    private String fingerprint(String keycode)
    {
        // Also copes with keycodes shorter than four characters
        if (keycode == null)
        {
            return null;
        }

        // Keeps at most the last four characters, quoted. "abcdefgh" gives "'efgh'", and "ab"
        // gives "'ab'" because p is then clamped to 0.
        int p = keycode.length() - 4;
        return "'" + keycode.substring(p <= 0 ? 0 : p) + "'";
    }

    // Handles exception internally
    private static int getProperty(KeyDecoderV2 decoder, String propName)
    {
        try
        {
            // The decoder value is cast to int. Any KeycodeException is swallowed and reported as
            // -1.
            return (int) decoder.GetProperty(propName);
        }
        catch (KeycodeException e)
        {
        }
        // -1 is the "missing" marker. Callers treat it as an old-format version, as JRC not
        // enabled, or as 1 concurrent request, depending on the property.
        return -1;
    }

    /**
     * Extract the information from a keycode, merging older
     * and newer keycode formats
     * @param decoder
     * @return a KeycodeInformation instance containing the data of interest
     */
    private KeycodeInformation extractKeycodeInformation(KeyDecoderV2 decoder)
    {

        // Older keycodes identify the product by an enum value,
        // newer ones carry an explicit JRC flag
        int productVersion = getProperty(decoder, KeycodeManager.KC_PRODUCT_VERSION);

        boolean jrcEnabled = false;
        // The same threshold decides the format in three places below: the JRC flag, the retry and
        // concurrency encoding, and the watermark. Keep the three checks in step.
        if (productVersion < 0x73)
        {
            int productEnum = getProperty(decoder, KeycodeManager.KC_OLD_PRODUCT_ENUM);
            if (productEnum == 0x22 || productEnum == 6 || productEnum == 27)
            {
                jrcEnabled = true;
            }
        }
        else
        {
            if (getProperty(decoder, KeycodeManager.KC_ENABLE_JRC) > 0)
            {
                jrcEnabled = true;
            }
        }

        boolean expired;
        try
        {
            expired = decoder.IsExpired();
        }
        catch (KeycodeException e)
        {
            // A decoder failure here counts as not expired. Acceptance then rests on the version
            // and JRC checks.
            expired = false;
        }

        boolean unlimitedRetry;
        int concurrentRequests;
        if (productVersion < 0x73)
        {
            // Older keycodes encode these as bits of the licence count
            int encodedLicenseCount = getProperty(decoder, KeycodeManager.KC_LIC_COUNT);
            unlimitedRetry = (encodedLicenseCount & UNLIMITEDWAITING_MASK) != 0;
            concurrentRequests = (encodedLicenseCount & CONCURRENT_MASK) >> 4;
        }
        else
        {
            // Newer keycodes always allow unlimited retry, so that scoring bit is always 1 for
            // them.
            unlimitedRetry = true;
            int throttling = getProperty(decoder, KeycodeManager.KC_THROTTLING);

            // A missing throttling property (-1) becomes 1 request. A stored 0 stays 0 and is read
            // as unlimited by keycodeScore.
            concurrentRequests = throttling < 0 ? 1 : throttling;
        }

        boolean watermarked = false;
        // Old-format keycodes carry no watermark property and are never watermarked.
        if (productVersion >= 0x73)
        {
            // Assuming it's 1 or 0
            int wm = getProperty(decoder, KC_WATERMARK);
            // Any non-zero value counts as watermarked, not just 1.
            if (wm != 0)
                watermarked = true;
        }

        return new KeycodeInformation(productVersion, concurrentRequests, jrcEnabled, expired, unlimitedRetry, watermarked);
    }
}
