package com.dranetor.reports.datafoundation.interfaces;

/**
 * Specifies the options to customize the Df compare().
 * There are certain cases when we don't want to compare names.
 */
public enum CompareOptions
{
    Default,
    /**
     * Makes compare() skip differences in descriptions and connection names.
     */
    IgnoreDescriptionsAndConnectionNames;
    
        public static final CompareOptions[] getValues()
                        {
                                return CompareOptions.values().clone();
                        }
       
                        /**
                         * Exact, case-sensitive constant name. Any other text throws
                         * IllegalArgumentException.
                         */
                        public static CompareOptions parseOption(String pValue)
                        {
                                return Enum.valueOf(CompareOptions.class, pValue);
                        }

}
