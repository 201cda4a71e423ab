package com.torvevia.sdk.erom.remoteagent.commands;

import com.torvevia.sdk.erom.remoteagent.Command;

import java.util.Locale;

/**
 * The default command object class. 
 */
public class CommandObject implements Command
{
	/**
	 * Id and status stay 0 until set. Description and output stay null until a setter assigns
	 * them.
	 */
	private int    m_id = 0;
	private int    m_status = 0;
	
	private String m_desc;
	private Object m_reqObj;
	private Object m_resObj;
	
	/**
	 * Creates a command object specifying the id and input object 
	 * @param id user's command identifier
	 * @param reqObj input to the execute method
	 */
	public CommandObject(int id, Object reqObj)
	{
		// The request object is kept as given, not copied. Later changes made through setOption on
		// a PropertyBag input are therefore seen by the caller who passed it in.
		m_id = id;
		m_reqObj = reqObj;
	}

	/**
	 * Creates a command object specifying the id and input object; the locale
	 * and resource id are not used
	 * @param id user's command identifier
	 * @param reqObj input to the execute method
	 * @param lc locale (unused)
	 * @param resID resource id (unused)
	 */
	public CommandObject(int id, Object reqObj, Locale lc, String resID)
	{
       // The locale and resource id are dropped, so this builds the same object as the
       // two-argument constructor.
       this(id, reqObj);		
	}

	/**
	 * Creates a command object specifying the id, input object, and description
	 * @param id user's command identifier
	 * @param reqObj input to the execute method
	 * @param desc description of command object
	 */
	CommandObject(int id, Object reqObj, String desc)
	{
		// The description is assigned after delegation, so the two-argument constructor leaves it
		// null and this one overwrites it.
		this(id, reqObj);		
		m_desc = desc;
	}

	public int getID()
	{
		return m_id;
	}

	public void setID(int id)
	{
		m_id = id;
	}

	public String getDescription()
	{
		return m_desc;
	}

	public void setDescription(String desc)
	{
		m_desc = desc;
	}
	
	public int getStatus()
	{
		return m_status;
	}

	public void setStatus(int s)
	{
		m_status = s;		
	}

	public Object getInput()
	{
		return m_reqObj;
	}
	
	public void setInput(Object obj)
	{
		m_reqObj = obj;
	}

	public Object getOutput()
	{
		return m_resObj;
	}
	
	public void setOutput(Object obj)
	{
		m_resObj = obj;
	}
}
