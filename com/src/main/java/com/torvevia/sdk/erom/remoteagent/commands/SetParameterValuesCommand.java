package com.torvevia.sdk.erom.remoteagent.commands;

import com.torvevia.sdk.erom.remoteagent.Command;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.data.ParameterField;
import com.dranetor.sdk.occa.report.data.Values;
import com.dranetor.sdk.occa.report.lib.PropertyBag;

/**
 * This command is used to set parameter values.
 */
public final class SetParameterValuesCommand extends PBCommandBase
{
	/**
	 * These keys name the entries in the input PropertyBag and must stay stable for bags that are
	 * already built.
	 */
	static public final String CMD_IN_NAME    = "NM";
	static public final String CMD_IN_RPTNAME = "RNM";
	static public final String CMD_IN_VAL     = "VAL";
	
	/**
	 * Creates a command object assuming an existing command object
	 * implemenation 
	 * @param cmdObj
	 */
	public SetParameterValuesCommand(Command cmdObj)
	{		
		super(cmdObj);
	}

    public SetParameterValuesCommand(PropertyBag bag)
	{		
        // 1000 is this command's id. A null bag is replaced so the setters below always have
        // somewhere to store values.
        super(1000, bag != null ? bag : new PropertyBag());
	}

	/**
	 * Creates a SetParameterValues command object. 
	 */
	public SetParameterValuesCommand()
	{		
        this(new PropertyBag());
	}

	/**
	 * Creates a SetParameterValues command object with an IParameterField
	 * object. 
	 */
	public SetParameterValuesCommand(IParameterField f)
	{
		this();
		if((f != null))
		{
			// The report name is stored together with the parameter name because a parameter's
			// name alone may not be unique across subreports.
			setParameterName(f.getName());
			setReportName(f.getReportName());
			setValues(f.getCurrentValues());
		}
	}
	
	/**
	 * Sets the parameter to be passed to the command
	 * Sets the name for the parameter.
	 */
	public void setParameterName(String name)
	{
		setOption(CMD_IN_NAME, name);
	}
	
	/**
	 * Gets the name for the parameter to be passed to the command
	 */
	public String getParameterName()
	{
		return (String)getOption(CMD_IN_NAME);
	}

	/**
	 * Sets the name for the report in which the parameter exists. This is used
	 * by subreports to uniquely identify the parameter.
	 * @param name report name
	 */
	public void setReportName(String name)
	{
		setOption(CMD_IN_RPTNAME, name);
	}

	/**
	 * Gets the name for the report in which the parameter exists. This is used
	 * by subreports to uniquely identify the parameter.
	 * @return report name
	 */
	public String getReportName()
	{
		return (String)getOption(CMD_IN_RPTNAME);
	}

	/**
	 * Sets the current values for the parameter field
	 * @param values
	 */
	public void setValues(Values values)
	{
		setOption(CMD_IN_VAL, values);
	}

	/**
	 * Gets the current values for the parameter field
	 * @return current values
	 */
	public Values getValues()
	{
		return (Values)getOption(CMD_IN_VAL);
	}

	/** 
	 * Gets the IParameterField object based on the command input parameters.
	 */
	public IParameterField getParameterField()
	{
		// A fresh ParameterField is built from the stored options, so only name, report name and
		// current values round-trip. Missing options become nulls.
		IParameterField f = new ParameterField();
		f.setName(getParameterName());
		f.setReportName(getReportName());
		f.setCurrentValues(getValues());
				
		return f;
	}
	

}
