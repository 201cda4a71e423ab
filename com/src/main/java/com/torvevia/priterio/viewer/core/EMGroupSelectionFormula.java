package com.torvevia.priterio.viewer.core;

import java.util.Locale;

/**
 * The group selection formula, given as the "gf" parameter.
 */
public class EMGroupSelectionFormula extends EM_Object
{
    private static final String TAG = "gf";

    public static boolean isOneOf(String objectName)
    {
        objectName = objectName.toLowerCase(Locale.ENGLISH);
        // This is a prefix test, so any name starting with "gf", in any case, matches.
        return objectName.indexOf(TAG) == 0;
    }
}
