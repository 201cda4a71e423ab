package com.dranetor.reports.common.dblogoninfo;

/**
 * The ordinal of each constant is written as a number by UIProperty.newUIControlType and read back
 * by fromInt. Adding or reordering constants therefore changes the meaning of values that are
 * already stored.
 */
public enum UIControlType {

	unspecified, //plain type should never use
	editBox,
	largeEditBox,
	listBox,
	dropdownList,
	dropdownCombo,
	checkBox,
	fileBrowse,
	tab, //container
	folderBrowse,
	actionButton,
    actionButton_InProc,
    radioButton,

	;
	
    /**
     * Converts an integer to the control type with that ordinal.
     * @param i the ordinal
     * @return UIControlType, or null if no control type has that ordinal
     */
    static public UIControlType fromInt(int i)
    {
    	// Does a linear scan over the constants. An out-of-range value, including a negative one,
    	// gives null, so callers must check for null.
    	for(UIControlType type : UIControlType.values() )
    		if(type.ordinal() == i )
    			return type;
    	return null;
    }
}
