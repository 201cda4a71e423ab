/*
 * Prints indented class names to standard error along with the milliseconds since the previous
 * line. log is a compile-time false constant, so begin and end never print or change indentLevel.
 */
package com.dranetor.Utilities;

public class Logger 
{
	public static final boolean log = false;
	private transient static boolean logging = true; // not false!!!

	public static boolean log(boolean logging_)
	{
		// Always returns false; the argument is ignored.
		return false;
	}

	/**
	 * An indentLevel of -1 disables begin and end.
	 */
	private static transient int indentLevel;
	public static void begin(Object object)
	{
		if(log && logging && indentLevel != -1)
		{
			StringBuffer buff = new StringBuffer();
			indentLevel++;
			for(int i = 0; i < indentLevel; i++)
				buff.append(' ');
				buff.append(object.getClass().getName());
				Logger.printLine(buff.toString());
		}
	}

	public static void end(Object object)
	{
		if(log && logging && indentLevel != -1)
			indentLevel--;
	}

	private static transient long lastTime = System.currentTimeMillis();


	private static void printLine(String info)
	{
		long thisTime = System.currentTimeMillis();
		long timeDelta = thisTime - lastTime;
		System.err.println("+" + timeDelta + " " + Thread.currentThread().getName() + ": " + info);
	 lastTime=thisTime;
	}

}
