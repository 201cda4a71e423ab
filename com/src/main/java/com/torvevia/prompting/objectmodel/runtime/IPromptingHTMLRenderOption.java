/*
 * Extends the render option with HTML settings: form and field IDs, postback, resource and
 * stylesheet URLs, submit and cancel method names, per-button write flags and texts, a default
 * button, a layout, the HideRClick flag and a field prefix. ButtonID and Layout are enumeration
 * classes whose fixed static instances each pair an int code with a display name. fromInt,
 * fromString and toString convert between these forms.
 */
package com.torvevia.prompting.objectmodel.runtime;

/**
 * Allows you to specify parameters for rendering prompting elements in HTML.
 * @see IPromptingOption
 * @see IPromptingRenderOption 
 */
public interface IPromptingHTMLRenderOption 
	extends IPromptingRenderOption
{
	/* ButtonID enumeration values*/
	public final class ButtonID
	{
        /**
         * Private, so only ButtonID's own code can create instances; the four static constants
         * below are the only ones it makes.
         */
        private ButtonID( int in_value)
        {
    		m_value = in_value;
        }
        
        /**
         * These int codes are compile-time constants, which lets fromInt and toString use them as
         * switch case labels.
         */
        public static final int _none   = 0;
        public static final int _ok     = 1;
        public static final int _cancel = 2;
        public static final int _reset 	= 3;
        
		public static final ButtonID none	= new ButtonID( _none);
        public static final ButtonID ok 	= new ButtonID( _ok);
        public static final ButtonID cancel = new ButtonID( _cancel);
        public static final ButtonID reset 	= new ButtonID( _reset);
        
        /**
         * Returns the shared instance for a code, e.g. 2 gives cancel; any code outside 0 to 3
         * throws IndexOutOfBoundsException.
         */
        public static ButtonID fromInt( int in_value) 
        	throws IndexOutOfBoundsException
        {
        	switch( in_value)
    		{
        		case _none: 	return none;
        		case _ok:		return ok;
        		case _cancel: 	return cancel;
        		case _reset: 	return reset;
        		
        		default:		throw new IndexOutOfBoundsException();
    		}
        }
        
        /**
         * Matches the exact, case-sensitive names that toString returns. For example, "OK" gives
         * ok while "ok" throws IndexOutOfBoundsException, and a null argument throws
         * NullPointerException from equals.
         */
        public static final ButtonID fromString( String in_value) 
    		throws IndexOutOfBoundsException
        {
    		if( in_value.equals("None"))
        		return none;
    		if( in_value.equals("OK"))
        		return ok;
    		if( in_value.equals("Cancel"))
        		return cancel;
    		if( in_value.equals("Reset"))
        		return reset;
            
    		throw new IndexOutOfBoundsException();
        }

        public int value() { return m_value;}
        
        @Override
        public String toString()
        {
        	// Returns the name fromString accepts. The null fallback is reached only for a code
        	// with no case, and the four instances never hold such a code.
        	switch( m_value)
        	{
        		case _none : 	return "None";
        		case _ok : 		return "OK";
        		case _cancel : 	return "Cancel";
        		case _reset :	return "Reset";
        	}
        	
        	return null;
        }
        
        /**
         * This initializer runs before the constructor body, which then overwrites the default
         * with the passed code.
         */
        private int m_value = _none;
    }
	
	public String getFormID();
    public void setFormID( String in_formID );

    public String getPostbackURL();
    public void setPostbackURL( String in_postbackURL );

    public String getResourceURL();
    public void setResourceURL( String in_resourceURL );

    public String getValueID();
    public void setValueID( String in_valueID );

    public String getContextHandleID();
    public void setContextHandleID( String in_contextHandleID );

    public String getContextID();
    public void setContextID( String in_contextIDt );

    public String getUserDataID();
    public void setUserDataID( String in_userDataID );

	public boolean getWriteFormTag();
    public void setWriteFormTag(boolean in_writeFormTag);
    public String getSubmitMethod();
    public void setSubmitMethod( String in_submitMethod );

    public String getCancelMethod();
    public void setCancelMethod( String in_cancelMethod );

    public String getUserAgent();
    public void setUserAgent( String in_userAgent );

    public String getStyleSheetURL();
    public void setStyleSheetURL( String in_styleSheetURL );

    public String getTitle();
    public void setTitle( String in_title );
	
    /**
     * Button settings are keyed by ButtonID, so each instance can carry its own write flag and
     * custom text.
     */
    public boolean getWriteButton( ButtonID in_buttonID );
    public void setWriteButton( ButtonID in_buttonID, boolean in_write );
    
    public String getCustomButtonText( ButtonID in_buttonID );
    public void setCustomButtonText( ButtonID in_buttonID, String in_text );
    
	public ButtonID getDefaultButton();
    public void setDefaultButton(ButtonID in_defaultButton);
	
    /* Layout enumeration values*/
    public final class Layout
    {
		/**
		 * Private, so Default and Tree are the only Layout instances.
		 */
		private Layout( int in_value)
        {
    		m_value = in_value;
        }
    	
        public static final int _default =0;
        public static final int _tree =1;
        
        public static final Layout Default=new Layout(_default);
        public static final Layout Tree=new Layout(_tree);
        
        /**
         * Maps 0 to Default and 1 to Tree; any other code throws IndexOutOfBoundsException.
         */
        public static Layout fromInt( int in_value) throws IndexOutOfBoundsException
        {
        	switch( in_value)
    		{
        		case _default :	return Default;
        		case _tree:		return Tree;
        		
        		default: 		throw new IndexOutOfBoundsException();
        	}
        }
        
        /**
         * Accepts only "Default" and "Tree", exactly as toString spells them. Other strings throw
         * IndexOutOfBoundsException, and null throws NullPointerException.
         */
        public static final Layout fromString( String in_value) throws IndexOutOfBoundsException
        
        {
    		if( in_value.equals("Default"))
        		return Default;
    		if( in_value.equals("Tree"))
        		return Tree;
    		
    		throw new IndexOutOfBoundsException();
        
        }

        public int value() { return m_value;}
        
        @Override
        public String toString()
        {
        	switch( m_value)
        	{
        		case _default:  return "Default";
        		case _tree: 	return "Tree";
        	}
        	
        	return null;
        }
    
		private int m_value = _default;
    }
    
    public Layout getLayout();
    public void setLayout(Layout in_layout);
    
    public boolean getHideRClick();
    public void setHideRClick(boolean in_hideRClick);
    
    public void setFieldPrefix(String in_fieldPrefix);
    public String getFieldPrefix();

}
