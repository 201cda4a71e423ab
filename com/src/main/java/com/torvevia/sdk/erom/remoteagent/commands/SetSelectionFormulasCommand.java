package com.torvevia.sdk.erom.remoteagent.commands;

import com.torvevia.sdk.erom.remoteagent.Command;
import com.dranetor.sdk.occa.report.data.FilterType;
import com.dranetor.sdk.occa.report.data.IFilter;
import com.dranetor.sdk.occa.report.lib.PropertyBag;

/**
 * This command is used to set the selection formulas defined in the report.
 */
public final class SetSelectionFormulasCommand extends PBCommandBase
{
	/**
	 * The filter type is stored as its string form, not as the FilterType object.
	 */
	static public final String CMD_IN_TYPE    = "TP";
	static public final String CMD_IN_TEXT    = "TXT";
	
	/**
	 * Creates a command object assuming an existing command object
	 * implemenation 
	 * @param cmdObj
	 */
	public SetSelectionFormulasCommand(Command cmdObj)
	{		
		super(cmdObj);
	}

    public SetSelectionFormulasCommand(PropertyBag bag)
	{		
        // 1003 is this command's id. A null bag is replaced so the filter setters have a
        // PropertyBag to write into.
        super(1003, bag != null ? bag : new PropertyBag());
	}

	/**
	 * Creates a SetSelectionFormula command object. 
	 */
	public SetSelectionFormulasCommand()
	{		
		this(new PropertyBag());
	}

	/**
	 * Creates a SetSelectionFormula command object with an IFilter object. 
	 */
	public SetSelectionFormulasCommand(IFilter f)
	{
		this();
		if((f != null))
		{
			setFilterType(f.getFilterType());
			setFilterText(f.getText());
		}
	}

	/**
	 * Sets the filter type for the command
	 * @param type filter type
	 */
	public void setFilterType(FilterType type)
	{
		// type.toString() throws on a null type. Pair it with FilterType.from_string in
		// getFilterType so the value survives the round trip.
		setOption(CMD_IN_TYPE, type.toString());
	}

	/**
	 * Gets the filter type defined in the command
	 * @return FilterType filter type
	 */
	public FilterType getFilterType()
	{
		return FilterType.from_string((String)getOption(CMD_IN_TYPE));
	}

	/**
	 * Sets filter text for the command
	 * @param text filter text
	 */
	public void setFilterText(String text)
	{
		setOption(CMD_IN_TEXT, text);
	}

	/**
	 * Gets the filter text  
	 * @return String filter text
	 */
	public String getFilterText()
	{
		return (String)getOption(CMD_IN_TEXT);
	}
}
