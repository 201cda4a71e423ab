/*
 * Enumerates UI events whose toString returns the message string given to each constant's
 * constructor instead of the constant's name.
 */
package com.dranetor.reports.common.dblogoninfo;

public enum UIMessage {

	pageActive(""),
	buttonClick("UI_Message_ButtonClick"),
	doubleClick("UI_Message_DoubleClick"),
	selectionChanged("UI_Message_SeletionChanged"),
	dropDown("UI_Message_DropDown"),
    
	;
	
    private final String uiMessageString;

	private UIMessage(String s)
	{
		uiMessageString = s;
	}
    
    @Override
	public String toString() {
    	return uiMessageString;
    }
}
