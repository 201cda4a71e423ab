/*
 * Display-mode codes and property key names for dimension members, plus helpers that choose a
 * display mode, supply axis-info strings and build a default list of integer pairs. DisplayMode is
 * a fixed set of four shared instances with codes 0 to 3. fromCode maps each valid code to its
 * shared instance, and toString maps each code to a short name.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.collection.IntegerPairArray;

public class SofaDimension
{

    /**
     * The four constants are shared, so == comparison works for them; fromCode creates a new
     * instance only for an unknown code.
     */
    static final class DisplayMode
    {

        static final int CAPTION_CODE = 0;

        static final int NAME_CODE = 1;

        static final int CAPTION_AND_NAME_CODE = 2;

        static final int UNIQUE_NAME_CODE = 3;

        static final DisplayMode CAPTION = new DisplayMode(0);
        
        static final DisplayMode NAME = new DisplayMode(1);
        
        static final DisplayMode CAPTION_AND_NAME = new DisplayMode(2);

        static final DisplayMode UNIQUE_NAME = new DisplayMode(3);

        private final int code;

        private DisplayMode(int code)
        {
            this.code = code;
        }

        /**
         * For codes 0 to 3 it returns the shared constants. Any other code fails the assertion
         * and, if execution continues, returns a new instance holding that code, whose toString
         * gives "?". Use isValidCode to check a code beforehand.
         */
        static DisplayMode fromCode(int code)
        {
            switch (code)
            {
                case 0:
                    return CAPTION;

                case 1:
                    return NAME;

                case 2:
                    return CAPTION_AND_NAME;

                case 3:
                    return UNIQUE_NAME;
            }
            CrystalAssert.ASSERT(false);
            return new DisplayMode(code);
        }

        public static boolean isValidCode(int code)
        {
            return code >= 0 && code <= 3;
        }

        public int getCode()
        {
            return code;
        }

        @Override
        public String toString()
        {
            switch (code)
            {
                case 0:
                    return "caption";

                case 1:
                    return "name";

                case 2:
                    return "captionAndName";

                case 3:
                    return "uniqueName";
            }
            return "?";
        }

    }

    static final String AXIS_INFO_KEY = "AxisInfo";

    static final String DISPLAY_CAPTION_KEY = "displayCaption";

    static final String DISPLAY_NAME_KEY = "displayName";

    static final String DISPLAY_BOTH_KEY = "displayBoth";

    static final String DISPLAY_UNIQUE_KEY = "displayUnique";

    static final String MEMBER_DISPLAY_VALUE_KEY = "MemberDisplayValue";

    /**
     * Returns CAPTION when useCaptions is true and UNIQUE_NAME otherwise; both return paths give
     * that value.
     */
    DisplayMode toDisplayMode(boolean useCaptions)
    {
        DisplayMode displayMode = useCaptions ? DisplayMode.CAPTION :DisplayMode.UNIQUE_NAME;

        String displayModeCode = "";
        try
        {
            if(displayModeCode == null || displayModeCode.length() == 0)
            {
                return displayMode;
            }
        }
        catch(Exception ex)
        {
            CrystalAssert.ASSERT(false, ex.getMessage());
        }
        return displayMode;
    }

    /**
     * Both axis-info methods return an empty string, and isCol does not change the result.
     */
    String getAxisInfo() throws SofaException
    {
        String axisInfo = "";
        return axisInfo;
    }

    String getAxisInfoFor(boolean isCol) throws SofaException
    {
        String axisInfo = "";
        return axisInfo;
    }

    /**
     * Returns a list holding the single pair (0, 0).
     */
    IntegerPairArray createDefaultPairs() throws SofaException
    {
        IntegerPairArray defaultPairs = new IntegerPairArray();
        int defaultValue = 0;
        defaultPairs.add(defaultValue, defaultValue);
        return defaultPairs;
    }

}
