package com.dranetor.sdk.occa.report.application;

/**
 * Class that returns a unique enumerated name for a specified type.
 */

class TypeNameCreator
{

	/**
	 * Constructor    
     */
    TypeNameCreator()
    {
        // New int arrays already hold zeros, so this loop only restates the starting count.
        for (int counter = 0; counter < names.length; counter++)
        {
            typeIDs[counter] = 0;            
        }     
    }
	
	/** _area returns the string "Area" */
	public static final int _area    = -2;
	/** _section returns the string "Section" */
	public static final int _section = -1;

	/**
	  * function getNextTypeName returns the next available enumerated name of a given type.  
	  * example: getNextTypeName(_section) returns "Section3" if two section names 
	  * have already been handed out.
	  *
	  *@param type [in] Type of object a new name is being requested for.
	  *@return String Name of the object.
	  *
	  */
	public String getNextTypeName(
		int type)          
	{        
        // The public constants are offsets into names shifted by two, so _area (-2) maps to index
        // 0 and _section (-1) to index 1. Any type below -2 or at names.length - 2 or above throws
        // ArrayIndexOutOfBoundsException.
        int index = type + 2;
        
        // increment the counter first
        typeIDs[index]++;

		// Counters are per index and start at 1, e.g. the third call with _section yields
		// "Section3". "Text" appears twice in names, so those two types can each hand out "Text1".
		return names[index] + typeIDs[index];
	}


	/**
	 * The field initializer runs before the constructor body, so names must be initialized first;
	 * being static, it always is.
	 */
	private int[] typeIDs = new int[names.length];

	public static String[] names =
		{
			"Area",
			"Section",
			"Invalid",
			"Field",
			"Text",
			"Line",
			"Box",
			"Subreport",
			"Picture",
			"Chart",
			"Crosstab",
			"BlobField",
			"Map",
			"OlapGrid",
			"Text",
            "Flash"
		};
}
