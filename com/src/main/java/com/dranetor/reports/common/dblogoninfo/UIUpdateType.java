package com.dranetor.reports.common.dblogoninfo;

/**
 * The ordinal of each constant works as its number code through fromInt. Adding or reordering
 * constants changes what stored codes mean.
 */
public enum UIUpdateType {

	unspecified, //plain type should never use
	updateList,
	setVisibility,
	setEnable,
	setActive,
	updateValue,
	newProperties,
	clearPageContents,

	;
	
    /**
     * Converts an integer to the update type with that ordinal.
     * @param i the ordinal
     * @return UIUpdateType, or null if no update type has that ordinal
     */
    static public UIUpdateType fromInt(int i)
    {
    	// Does a linear scan over the constants. A code with no matching constant gives null, so
    	// callers must handle null.
    	for(UIUpdateType type : UIUpdateType.values() )
    		if(type.ordinal() == i )
    			return type;
    	return null;
    }
}
