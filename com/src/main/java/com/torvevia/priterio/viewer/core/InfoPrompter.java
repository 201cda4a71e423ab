package com.torvevia.priterio.viewer.core;

import java.util.Enumeration;

/**
 * Asks the user for the information a server asked for: logons and parameter values.
 */
public interface InfoPrompter {
	public void clearInfoObjects();
	public void addInfoObjects(Enumeration<? extends EM_Object> infoObjects);
	/** Returns true when the user gave the information, false when the user cancelled. */
	public boolean prompt();
}
