package com.torvevia.sdk.erom.remoteagent.commands;

import com.torvevia.sdk.erom.remoteagent.Command;
import com.dranetor.sdk.occa.report.lib.PropertyBag;

import java.util.Locale;

/**
 * This is a base class for any command which require named parameter support through
 * a PropertyBag class.  All derived classes will piggy through an internal object
 * of type Command. The following functionality is provided by this class:
 * <ol compact>
 * <li>access to the input and output objects maintained within the Command object.
 * <li>access to getResult/setResult/getOption/setOption
 * </ol>
 */
abstract class PBCommandBase implements Command
{
	/**
	 * Every accessor checks this for null. A command wrapping null reads back 0 or null and
	 * ignores every setter instead of throwing.
	 */
	private Command m_cmdObj;
	
	/**
	 * 
	 * @param id user's command identifier
	 * @param obj input to the execute method
	 */	
	PBCommandBase(int id, PropertyBag obj)
	{
		m_cmdObj = new CommandObject(id, obj);
	}

	/**
	 * Creates a command object specifying the id, input object, locale and resource id
	 * @param id user's command identifier
	 * @param obj input to the execute method
	 * @param lc locale
	 * @param resID resource id
	 */
	PBCommandBase(int id, PropertyBag obj, Locale lc, String resID)
	{
		m_cmdObj = new CommandObject(id, obj, lc, resID);		
	}

	/**
	 * Creates a command object specifying the id, input object, and description
	 * @param id user's command identifier
	 * @param obj input to the execute method
	 * @param desc description of command object
	 */
	PBCommandBase(int id, PropertyBag obj, String desc)
	{
		m_cmdObj = new CommandObject(id, obj, desc);		
	}

	/**
	 * Creates a command object using the specified command object as an embedded
	 * object.
	 * @param cmdObj
	 */
	PBCommandBase(Command cmdObj)
	{
		m_cmdObj = cmdObj;
	}

	/**
	 * Gets the command object associated with the PBCommandBase object. 
	 */
	Command getCommand()
	{
		return m_cmdObj;
	}

	/**
	 * Gets the command identifier
	 * @return command identifier
	 */
	public int getID()
	{
		//delegate to m_cmdObj
		int id = 0;
		if(m_cmdObj != null)
		{
			id = m_cmdObj.getID();
		}
		return id;
	}

	/**
	 * Sets the command identifier
	 * @param id
	 */
	public void setID(int id)
	{
		//delegate to m_cmdObj
		if(m_cmdObj != null)
		{
			m_cmdObj.setID(id);
		}
	}
	
	/**
	 * Gets the command description of the embedded command object.
	 * @return command description
	 */
	public String getDescription()
	{
		//delegate to m_cmdObj
		String cmdDesc = null;
		if(m_cmdObj != null)
		{
			cmdDesc = m_cmdObj.getDescription();
		}
		return cmdDesc;
	}

	/**
	 * Sets the command description
	 */
	public void setDescription(String description)
	{
		//delegate to m_cmdObj
		if(m_cmdObj != null)
		{
			m_cmdObj.setDescription(description);
		}
	}
	
	/**
	 * Gets the command status
	 * @return command status
	 */
	public int getStatus()
	{
		//delegate to m_cmdObj
		int status = 0;
		if(m_cmdObj != null)
		{
			status = m_cmdObj.getStatus();
		}
		return status;
	}

	/**
	 * Sets the command status where the status defines the outcome of the processing
	 * and is set typically after the processing has completed
	 * @param status
	 */
	public void setStatus(int status)
	{
		//delegate to m_cmdObj
		if(m_cmdObj != null)
		{
			m_cmdObj.setStatus(status);
		}
	}

	/**
	 * Gets the input object passed to the command. The input object will typically be a PropertyBag object
	 * or a Collection of PropertyBag objects.
	 * @return input object
	 */
	public Object getInput()
	{
		//delegate to m_cmdObj
		Object obj = null;
		if(m_cmdObj != null)
		{
			obj = m_cmdObj.getInput();
		}
		return obj;
	}
	
	/**
	 * Sets the input object passed to the command.  The input object will typically be a PropertyBag object
	 * or a Collection of PropertyBag objects.
	 * @param obj
	 */
	public void setInput(Object obj)
	{
		//delegate to m_cmdObj
		if(m_cmdObj != null)
		{
			m_cmdObj.setInput(obj);
		}
	}

	/**
	 * Gets the output object of the command execution. The output object will typically
	 * be of type PropertyBag object or a Collection of PropertyBag objects.  
	 * @return output object
	 */
	public Object getOutput()
	{
		//delegate to m_cmdObj
		Object obj = null;
		if(m_cmdObj != null)
		{
			obj = m_cmdObj.getOutput();
		}
		return obj;
	}
	
	/**
	 * Sets the output object of the command execution.
	 * @param obj the property bag associated with the command execution.
	 */
	public void setOutput(Object obj)
	{
		//delegate to m_cmdObj
		if(m_cmdObj != null)
		{
			m_cmdObj.setOutput(obj);
		}
	}

	/**
	 * Gets an input option
	 * @param name name of the option, a null name indicates a request to return the PropertyBag
	 * @return the option value, or null if it is not set
	 */
	Object getOption(String name)
	{
		if(m_cmdObj != null)
		{
			Object reqObj = m_cmdObj.getInput();
			// A null name returns the whole input object before any type check, so callers can get
			// a non-PropertyBag input this way.
			if(name == null)
			{
				return reqObj;
			}
			// If the input is not a PropertyBag, named lookups return null. That looks the same as
			// an option that was never set.
			if(reqObj instanceof PropertyBag)
			{
				PropertyBag reqBag = (PropertyBag)reqObj;
				// The containsKey check means a missing key gives null. A key explicitly stored
				// with a null value also gives null.
				if(reqBag.containsKey(name))
				{
					return reqBag.get(name);
				}
			}
		}
		return null;
	}

	
	/**
	 * Sets an input option
	 * @param name name of the option, a null name indicates a directive to set the PropertyBag itself.
	 * @param value value of the option
	 */
	void setOption(String name, Object value)
	{
		if(m_cmdObj != null)
		{
			if(name == null)
			{
				// A null name replaces the whole input object, and a subclass's named options may
				// then stop resolving.
				m_cmdObj.setInput(value);
			}
			else
			{
				Object reqObj = m_cmdObj.getInput();
				// If the input is not a PropertyBag, the named value is silently discarded. It is
				// written into the existing bag, so the caller's bag changes too.
				if(reqObj instanceof PropertyBag)
				{
					PropertyBag reqBag = (PropertyBag)reqObj;
					reqBag.put(name, value);
				}
			}
		}
	}

	/**
	 * Gets a result value from the command output 
	 * @param name of the result value to be retrieved, a null name indicates a request to get the property bag instance.
	 * @return the result value, or null if it is not set
	 */
	Object getResult(String name)
	{
		if(m_cmdObj != null)
		{
			Object resObj = m_cmdObj.getOutput();
			// This mirrors getOption but reads the output object. Output starts null, so named
			// results are null until someone sets a PropertyBag as the output.
			if(name == null)
			{
				return resObj;
			}
			if(resObj instanceof PropertyBag)
			{
				PropertyBag resBag = (PropertyBag)resObj;
				if(resBag.containsKey(name))
				{
					return resBag.get(name);
				}
			}
		}
		return null;
	}
	
	/**
	 * Sets the result value of the command output
	 * @param name of the result value to be set, a null name indicates a directive to set the command's output with the supplied value
	 * @param value 
	 */
	void setResult(String name, Object value)
	{
		if(m_cmdObj != null)
		{
			if(name == null)
			{
				m_cmdObj.setOutput(value);
			}
			else
			{
				Object resObj = m_cmdObj.getOutput();
				// A named result is dropped unless the output is already a PropertyBag. Call
				// setResult(null, bag) first to create one.
				if(resObj instanceof PropertyBag)
				{
					PropertyBag resBag = (PropertyBag)resObj;
					resBag.put(name, value);
				}
			}
		}
	}

}
