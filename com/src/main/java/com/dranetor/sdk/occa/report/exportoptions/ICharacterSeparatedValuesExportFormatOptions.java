package com.dranetor.sdk.occa.report.exportoptions;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * The ICharacterSeparatedValuesExportFormatOptions interface is used to control export options
 * when exporting a report to character separated values format.
 */
public interface ICharacterSeparatedValuesExportFormatOptions
    extends IExportFormatOptions
{
    /**
     * Sets the character used to delimit cell contents.
     *
     * @param sDelimiter the delimiter character.
     */
    public void setDelimiter(String sDelimiter);

    /**
     * Gets the character used to delimit cell contents.
     *
     * @return the delimiter character.
     */
    public String getDelimiter();

    /**
     * This method sets the separator character.
     *
     *  @param sSeparatorChar the separator character.
     */
    public void setSeparator(String sSeparatorChar);

    /**
     * This method gets the separator character.
     *
     * @return the separator character.
     */
    public String getSeparator();

    /**
     * This method sets a value to indicate whether to preserve the number formatting found in the report.
     */
    public void setPreserveNumberFormatting(boolean bPreserve);

    /**
     * This method checks whether the number formatting that exists in the report is preserved.
     */
    public boolean getPreserveNumberFormatting();

    /**
     * This method sets a value to indicate whether to preserve the date formatting found in the report.
     */
    public void setPreserveDateFormatting(boolean bPreserve);

    /**
     * This method checks whether the date formatting that exists in the report is preserved.
     */
    public boolean getPreserveDateFormatting();

    /**
     * This method returns the export mode.
     */
    public ExportMode getExportMode();

    /**
     * This method sets whether to output export in legacy or standard mode.
     *
     * @param exportMode one of the ExportMode values
     */
    public void setExportMode(ExportMode exportMode);

    /**
     * This method gets a value that indicates whether report sections are exported, not exported, or exported within an isolated section area.
     */
    public ExportSectionsOption getReportSectionsOption();

    /**
     * This method sets a value indicating whether the report sections should be exported, not exported, or exported within an isolated section area.
     *
     * @param secOption an ExportSectionsOption value indicating whether report sections should be exported, not exported, or exported within an isolated section area.
     */
    public void setReportSectionsOption(ExportSectionsOption secOption);

    /**
     * This method gets a value that indicates whether group header and footer sections are exported.
     */
    public ExportSectionsOption getGroupSectionsOption();

    /**
     * This method sets a value indicating whether group header and footer sections should be exported.
     *
     * @param secOption an ExportSectionsOption value indicating whether group header and footer sections should be exported.
     */
    public void setGroupSectionsOption(ExportSectionsOption secOption);

    /**
     * The options for exporting report sections.
     */
    public static final class ExportSectionsOption
    {
        /**
         * These integer codes are the values accepted by from_int and returned by value();
         * changing one breaks round trips through stored integers.
         */
        public static final int _export= 0;
        public static final int _exportIsolated= 1;
        public static final int _doNotExport= 2;
        /**
         * Shared constants returned by from_int and from_string, so callers may compare them by
         * reference when they come from those factories.
         */
        public static final ExportSectionsOption export= new ExportSectionsOption(_export);
        public static final ExportSectionsOption exportIsolated= new ExportSectionsOption(_exportIsolated);
        public static final ExportSectionsOption doNotExport= new ExportSectionsOption(_doNotExport);
        private int _value= 0;

        /**
         * The constructor is public, so an instance can hold any integer; one outside 0 to 2 gives
         * a null toString and is not one of the shared constants.
         */
        public ExportSectionsOption(int value)
        {
            _value= value;
        }

        /**
         * Returns an ExportSectionsOption object having the specified value.
         * @param value the value, as an integer.
         * @return an ExportSectionsOption of the specified value.
         */
        public static final ExportSectionsOption from_int(int value)
        {
            // Any integer other than 0, 1 or 2 is rejected with an exception instead of creating a
            // new instance.
            switch (value) {
                case _export :
                    return export;
                case _exportIsolated :
                    return exportIsolated;
                case _doNotExport :
                    return doNotExport;
                default :
                    throw new ReportSDKIndexOutOfBoundsException("CRSDK00002372");
            }
        }

        /**
         * Returns an ExportSectionsOption object having the specified value.
         * @param sVal the value, as a string.
         * @return an ExportSectionsOption of the specified value.
         */
        public static final ExportSectionsOption from_string(String sVal)
        {
            // Matching is exact and case sensitive; a null argument throws NullPointerException
            // from equals before any comparison.
            if (sVal.equals("Export")) {
                return export;
            }
            if (sVal.equals("ExportIsolated")) {
                return exportIsolated;
            }
            if (sVal.equals("DoNotExport")) {
                return doNotExport;
            }
            throw new ReportSDKIndexOutOfBoundsException("CRSDK00002373");
        }

        /**
         * Returns this ExportSectionsOption as a string.
         * @return this ExportSectionsOption as a string.
          */
        public String toString()
        {
            // These strings are the exact ones from_string accepts, so the two methods must change
            // together to keep round trips working.
            switch (_value) {
                case _export :
                    return "Export";
                case _exportIsolated :
                    return "ExportIsolated";
                case _doNotExport :
                    return "DoNotExport";
                default :
                    // Reached only for instances built directly with an unlisted value.
                    return null;
            }
        }

        /**
         * Returns the value of this ExportSectionsOption, as an integer.
         * @return the value of this ExportSectionsOption, as an integer.
          */
        public int value()
        {
            return _value;
        }
    }

    /**
     * The options for export mode.
     */
    public static final class ExportMode
    {
        /**
         * Legacy mode uses -1, so value() can be negative; standard mode is 0.
         */
        public static final int _legacyMode= -1;
        public static final int _standardMode= 0;
        public static final ExportMode legacyMode= new ExportMode(_legacyMode);
        public static final ExportMode standardMode= new ExportMode(_standardMode);
        /**
         * The default of 0 matches standardMode, though the constructor always overwrites it.
         */
        private int _value= 0;

        /**
         * Public constructor; values other than -1 and 0 produce an instance whose toString
         * returns null.
         */
        public ExportMode(int value)
        {
            _value= value;
        }

        /**
         * Returns an ExportMode object having the specified value.
         * @param value the value, as an integer.
         * @return an ExportMode of the specified value.
         */
        public static final ExportMode from_int(int value)
        {
            switch (value) {
                case _legacyMode :
                    return legacyMode;
                case _standardMode :
                    return standardMode;
                default :
                    // Only -1 and 0 are accepted; anything else throws.
                    throw new ReportSDKIndexOutOfBoundsException("CRSDK00002370");
            }
        }

        /**
         * Returns an ExportMode object having the specified value.
         * @param sVal the value, as a string.
         * @return an ExportMode of the specified value.
         */
        public static final ExportMode from_string(String sVal)
        {
            // Only "Legacy" and "Standard" are accepted, with case significant; null input throws
            // NullPointerException.
            if (sVal.equals("Legacy")) {
                return legacyMode;
            }
            if (sVal.equals("Standard")) {
                return standardMode;
            }
            throw new ReportSDKIndexOutOfBoundsException("CRSDK00002371");
        }

        /**
         * Returns this ExportMode as a string.
         * @return this ExportMode as a string.
          */
        public String toString()
        {
            switch (_value) {
                case _legacyMode :
                    return "Legacy";
                case _standardMode :
                    return "Standard";
                default :
                    return null;
            }
        }

        /**
         * Returns the value of this ExportMode, as an integer.
         * @return the value of this ExportMode, as an integer.
          */
        public int value()
        {
            return _value;
        }
    }
}
