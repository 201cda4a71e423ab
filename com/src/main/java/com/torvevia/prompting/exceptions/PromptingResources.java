/*
 * Wraps one ResourceBundle so that keys become message text, and returns the key itself whenever
 * no text is found. A single factory for the prompting bundle is built once in the static
 * initializer and shared through getFactory.
 */
package com.torvevia.prompting.exceptions;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class PromptingResources
{
	private ResourceBundle bundle;
	private static PromptingResourcesFactory factory;
	
	static
	{
		factory = new PromptingResourcesFactory("com.torvevia.prompting.exceptions.prompting");
	}
	
	public static PromptingResourcesFactory getFactory()
	{
		return factory;
	}
	
	protected PromptingResources(final ResourceBundle bundle)
	{
		this.bundle = bundle;
	}
	
	public String loadString(final String key)
	{
		try
		{
			return bundle.getString(key);
		}
		catch (final MissingResourceException e)
		{
			return key;
		}
	}

	public Enumeration<String> getKeys()
	{
		return bundle.getKeys();
	}
	
	public String loadMessage(final String key, final int intVal)
	{
		return loadMessage(key, new Object[]{ new Integer(intVal) });
	}

	public String loadMessage(final String key, final String stringVal)
	{
		return loadMessage(key, new Object[]{ stringVal });
	}

	public String loadMessage(final String key, final Object[] values)
	{
		String formatString = loadString(key);
		if ( formatString == null || formatString.length() == 0 )
		{
			return key;
		}
		// With no values, the pattern is returned as stored and is not run through MessageFormat.
		// With values, a pattern {0} failed and values {LOV} yield LOV failed.
		if ( values == null )
		{
			return formatString;
		}
		return MessageFormat.format(formatString,values);
	}
}
