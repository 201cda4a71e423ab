/*
 * Holds prompt values as EMPromptInfo entries and serialises the answered ones into one '&'-joined
 * string. A new entry replaces one with the same parameter and subreport name, compared ignoring
 * case, or else an indexed parameter with the same index, and is appended otherwise. commit()
 * snapshots the list and revert() restores the last snapshot.
 */
package com.torvevia.priterio.viewer.core;

import java.text.ParseException;
import java.util.Enumeration;
import java.util.Vector;

public class PromptInfoTable implements InfoTable
{
	private CoreStrings coreStrings;

	public PromptInfoTable(CoreStrings coreStrings) {
		this.coreStrings = coreStrings;
	}

	private Vector<EMPromptInfo> prompts = new Vector<EMPromptInfo>();
	/**
	 * Snapshot that revert() returns to; empty until the first commit().
	 */
	private Vector<EMPromptInfo> shadowPrompts = new Vector<EMPromptInfo>();

	public int size() {
		return prompts.size();
	}

	public Enumeration<EMPromptInfo> getElements() {
		return prompts.elements();
	}

	public void resetAll() {
		prompts.removeAllElements();
	}

	public boolean update(EMPromptInfo promptInfo) {
		// This overload stores only entries that still need info; for any other it returns false
		// and leaves the table unchanged.
		if (! promptInfo.needsInfo())
			return false;
		updateElement(promptInfo);
		return true;
	}

	public void update(String name, String value) {
		try {
			// A value EMPromptInfo cannot parse is dropped without notice.
			updateElement(new EMPromptInfo(coreStrings, name, value));
		}
		catch (ParseException e) {}
	}

	private void updateElement(EMPromptInfo promptInfo) {
		for (int i = 0 ; i < prompts.size() ; i++) {
			String parameterName = prompts.elementAt(i).getParameterName();
			String subreportName = prompts.elementAt(i).getSubreportName();
			if (parameterName.equalsIgnoreCase(promptInfo.getParameterName()) &&
				((subreportName == null) ? (promptInfo.getSubreportName() == null) :
					subreportName.equalsIgnoreCase(promptInfo.getSubreportName()))) {
				prompts.setElementAt(promptInfo, i);
				return;
			}
		}
		// Reached only when no name match exists: an indexed parameter at the same index is
		// replaced.
		for (int i = 0 ; i < prompts.size() ; i++) {
			EMPromptInfo curPromptInfo = prompts.elementAt(i);
			if (curPromptInfo.isIndexedParameter() &&
				(curPromptInfo.getIndex() == promptInfo.getIndex())) {
				prompts.setElementAt(promptInfo, i);
				return;
			}
		}
		prompts.addElement(promptInfo);
	}

	public String toString() {
		StringBuffer promptString = new StringBuffer();
		for (int i = 0 ; i < prompts.size() ; i++) {
			EMPromptInfo promptInfo = prompts.elementAt(i);
			// Entries still needing info are left out; an empty result is returned as null rather
			// than an empty string.
			if (! promptInfo.needsInfo()) {
				if (promptString.length() > 0)
					promptString.append('&');
				promptString.append(promptInfo.toString());
			}
		}
		String promptStr = promptString.toString();
		return (promptStr.length() == 0) ? null : promptStr;
	}

	/**
	 * Vector.clone is shallow, so both lists share the same EMPromptInfo objects.
	 */
	public void commit() { shadowPrompts = (Vector)prompts.clone(); }
	public void revert() { prompts = (Vector)shadowPrompts.clone(); }

}
