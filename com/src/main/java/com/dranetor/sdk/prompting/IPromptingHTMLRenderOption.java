/*
 * Defines the settings contract for rendering parameter prompts as HTML: format version constants,
 * a default list-of-values page size, and getter/setter pairs for form, URL, button, layout and
 * display options. Two nested type-safe enumerations identify dialog buttons and the prompt
 * layout. Each enumeration converts to and from an int code and a name string. Button-related
 * accessors are keyed by ButtonID, so one option object holds a separate setting per button.
 */
package com.dranetor.sdk.prompting;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * <p> A parameter render option object.
 *
 * This object denotes how the parameter prompts are to be rendered.
 */
public interface IPromptingHTMLRenderOption extends IPromptingRenderOption {

    public final static int FORMAT_VERSION_1 = 1;
    public final static int FORMAT_VERSION_2 = 2;
    /**
     * CURRENT_FORMAT_VERSION is defined by reference to FORMAT_VERSION_2. Code that compares
     * against it follows whichever version constant it is pointed at.
     */
    public final static int CURRENT_FORMAT_VERSION = FORMAT_VERSION_2;
    
    /** Default number of LOV values displayed per page **/
    final static int DEFAULT_LOV_BATCH_SIZE = 200;

    /**
     * Type-safe enumeration for the prompt dialog buttons
     */
    final static class ButtonID {

        /**
         * Holds the int code for this enumerated value; only the private constructor assigns it.
         */
        private int m_value = 0;

        // Enumerated values.
        public final static int _none = 0;
        public final static int _ok   = 1;
        public final static int _cancel = 2;
        public final static int _reset = 3;

        /**
         * These four are the only ButtonID instances created in the shown code. fromInt and
         * fromString hand back these shared objects rather than new ones.
         */
        public final static ButtonID none = new ButtonID(_none);
        public final static ButtonID ok = new ButtonID(_ok);
        public final static ButtonID cancel = new ButtonID(_cancel);
        public final static ButtonID reset = new ButtonID(_reset);
    
        /**
        * Private constructor
        *
        * @param Value the ID
        */
        private ButtonID( int Value ) {
            m_value = Value;
        }
    
        /**
        * Factory method
        *
        * @param i the ID
        */
        static public ButtonID fromInt(int i) throws IndexOutOfBoundsException     {
            // Codes 0 to 3 map to none, ok, cancel and reset. Any other int, for example 4 or -1,
            // reaches the throw below.
            switch (i)         {
                case _none:             return none; 
                case _ok:               return ok; 
                case _cancel:           return cancel; 
                case _reset:            return reset; 
            }
            throw new ReportSDKIndexOutOfBoundsException("CRSDK00001544"); 
        }
    
        /**
         * Factory method
         *
         * @param sVal the value
         */
        static public final ButtonID fromString(String sVal) throws IndexOutOfBoundsException     {
            // Matching is exact and case-sensitive, so "ok" or "OK " is rejected with the
            // exception below. A null sVal throws NullPointerException from the equals call.
            if (sVal.equals("None"))        { return none; }
            if (sVal.equals("OK"))          { return ok; }
            if (sVal.equals("Cancel"))      { return cancel; }
            if (sVal.equals("Reset"))      { return reset; }
            throw new ReportSDKIndexOutOfBoundsException("CRSDK00001545");
        }
    
        /**
        * Retrieve the int value represented by this enumerated value.
        * @return int the value of this type.
        */
        public int value()     {
            return m_value;
        }

        /** 
        * @return String
        */
        public String toString() {
            // Returns the same names that fromString accepts, so fromString(b.toString()) yields b
            // for each of the four instances. The null fallback is reached only for a code outside
            // 0 to 3.
            switch ( m_value )
            {
                case _none:      return "None";
                case _ok:        return "OK";
                case _cancel:    return "Cancel";
                case _reset:     return "Reset";
            }
            return null;
        }
    }

    /**
    * Type-safe enumeration for prompt dialog layout
    */
    final static class Layout {

        private int m_value = 0;

        // Enumerated values.
        public final static int _default = 0;
        public final static int _tree = 1;

        /**
         * Default and Tree are the only Layout instances created in the shown code, and the
         * factory methods return these shared objects.
         */
        public final static Layout Default = new Layout(_default);
        public final static Layout Tree = new Layout(_tree);
    
        /**
        * Private constructor
        *
        * @param layoutId the layout ID
        */
        private Layout( int layoutId ) {
            m_value = layoutId;
        }
    
        /**
        * Factory method
        *
        * @param layoutId the layout ID
        */
        static public Layout fromInt(int layoutId) throws IndexOutOfBoundsException     {
            // Code 0 maps to Default and 1 maps to Tree. Anything else, for example 2, throws.
            switch (layoutId)    {
                case _default:         return Default; 
                case _tree:            return Tree; 
            }
            throw new ReportSDKIndexOutOfBoundsException("CRSDK00001546"); 
        }


        /**
        * Factory method
        *
        * @param sVal
        */
        static public final Layout fromString(String sVal) throws IndexOutOfBoundsException     {
            // Case-sensitive, like ButtonID.fromString: "tree" is rejected, and a null sVal throws
            // NullPointerException.
            if (sVal.equals("Default"))        { return Default; }
            if (sVal.equals("Tree"))          { return Tree; }
            throw new ReportSDKIndexOutOfBoundsException("CRSDK00001547");
        }
    
        /**
        * Retrieve the int value represented by this enumerated value.
        * @return int
        */
        public int value()     {
            return m_value;
        }

        /** 
        * @return
        */
        public String toString() {
            // The names returned here round-trip through fromString for both instances.
            switch ( m_value )  {
                case _default:   return "Default";
                case _tree:      return "Tree";
            }
            return null;
        }
    }

    /**
     * Interface fields are implicitly public, static and final. FORMAT_NAME_V2 is built by string
     * concatenation, so "html" + "_" + 2 evaluates to "html_2".
     */
    String FORMAT_NAME_V1 = "html";
    String FORMAT_NAME_V2 = FORMAT_NAME_V1 + "_" + FORMAT_VERSION_2;
    
    int getVersion();
    void setVersion(int version);
    
    String getFormID();
    void setFormID(String formID);

    String getPostbackURL();
    void setPostbackURL(String postbackURL);

    String getResourceURL();
    void setResourceURL(String resourceURL);

    String getValueID();
    void setValueID(String valueID);

    String getContextHandleID();
    void setContextHandleID(String valueID);

    String getContextID();
    void setContextID(String valueID);

    String getUserDataID();
    void setUserDataID(String valueID);

    boolean getWriteFormTag();
    void setWriteFormTag(boolean writeFormTag);

    String getSubmitMethod();
    void setSubmitMethod(String submitMethod);

    String getCancelMethod();
    void setCancelMethod(String cancelMethod);

    String getUserAgent();
    void setUserAgent(String userAgent);

    String getStyleSheetURL();
    void setStyleSheetURL(String styleSheetURL);

    String getTitle();
    void setTitle(String title);

    /**
     * The write flag, custom text and default-button setting are all addressed by ButtonID, so
     * callers pick a button with constants such as ButtonID.ok.
     */
    boolean getWriteButton(ButtonID buttonID);
    void setWriteButton(ButtonID buttonID, boolean writeButton);

    String getCustomButtonText(ButtonID buttonID);
    void setCustomButtonText(ButtonID buttonID, String buttonText);

    ButtonID getDefaultButton();
    void setDefaultButton(ButtonID buttonID);

    Layout getLayout();
    void setLayout(Layout layoutID);

    boolean getHideRClick();
    void setHideRClick(boolean hideRClick);

    boolean getHideUnitTitle();
    void setHideUnitTitle(boolean hideUnitTitle);
    
    /**
     * Only DEFAULT_LOV_BATCH_SIZE, 200, is defined here as a page-size value. How an
     * implementation applies this setting is up to that implementation.
     */
    int getLOVBatchSize();
    void setLOVBatchSize(int lovBatchSize);
    
    boolean isRTL();
    void setRTL(boolean rightToLeft);
}
