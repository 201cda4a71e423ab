package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.IClone;

/** Encapsulates settings for an alert. */
public interface IAlert extends IClone

{

	/* Gets the filter that defines the condition for the alert. */
	public IFilter getConditionFilter();

	/* Gets the formula that defines the condition for the alert. */
	public IDataConditionFormula getAlertConditionFormula();

	/* Gets the message sent if the conditions of the alert are satisfied. */
	public String getMessage();

	/* Gets the formula field that defines the message sent if the conditions of the alert are satisfied. */
	public IFormulaField getMessageFormula();

	/* Gets the formula that defines the message sent if the conditions of the alert are satisfied. */
	public IDataConditionFormula getAlertMessageFormula();

	/* Gets the name of the alert. */
    public String getName();

	/* Gets a value indicating whether the alert is enabled. */
    public  boolean isEnable();

	/* Parse message formula, extract field names and formulas. */
    public String[] parseMessageFormula();

	/* Sets the formula that defines the condition for the alert. */
    public void setAlertConditionFormula(IDataConditionFormula data);

	/* Sets the filter that defines the condition for the alert. */
    public void setConditionFilter (IFilter data);

	/* Sets a value indicating whether the Alert is enabled. */
    public void setEnable(boolean bvalue);

	/* Sets the message sent if the conditions of the alert are satisfied. */
    public void setMessage(String s);

	/* Sets the formula that defines the message sent if the conditions of the alert are satisfied. */
    public void setAlertMessageFormula (IDataConditionFormula data);

	/* Sets the field that defines the message sent if the conditions of the alert are satisfied. */
    public void setMessageFormula (IFormulaField field);

	/* Sets the name of the alert. */
    public void setName(String s);
    
    /* Gets the triggered alert message */
    public String getTriggeredMessage(); 
}
