package com.torvevia.sdk.erom.remoteagent.commands;

import com.torvevia.sdk.erom.remoteagent.Command;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.reportsource.IReportStateInfo;

/**
 * This command is used to set the current state of a report represented by an
 * instance of the IReportStateInfo object. The state information is typically
 * used to set on a passivated report to re-apply processing options and database
 * settings for example.  
 */
public class SetReportStateCommand extends PBCommandBase
{	
	/**
	 * This is the single key under which the state object is stored in the input bag.
	 */
	static public final String CMD_IN_STATE   = "ST";

	/**
	 * Creates a command object assuming an existing command object implementation 
	 * @param cmdObj
	 */
	public SetReportStateCommand(Command cmdObj)
	{		
		super(cmdObj);
	}

    public SetReportStateCommand(PropertyBag bag)
	{		
        // 1001 is this command's id. A null bag is replaced so that setState always has a
        // PropertyBag to store into.
        super(1001, bag != null ? bag : new PropertyBag());
	}

	/**
	 * Creates a SetReportState command object. 
	 */
	public SetReportStateCommand()
	{		
		this(new PropertyBag());
	}
	
	/**
	 * Creates a SetReportState command object with an IReportStateInfo object.  
	 * @param state
	 */
	public SetReportStateCommand(IReportStateInfo state)
	{
		this();
		// Unlike the sibling constructors this has no null guard, so a null state is stored as a
		// null value under this key.
		setOption(CMD_IN_STATE, state);
	}

	/**
	 * Sets the report state to be passed to the command
	 * @param state report state
	 */
	public void setState(IReportStateInfo state)
	{
		setOption(CMD_IN_STATE, state);
	}

	/**
	 * Gets the report state to be passed to the command
	 * @return report state
	 */
	public IReportStateInfo getState()
	{
		return (IReportStateInfo)getOption(CMD_IN_STATE);
	}
}
