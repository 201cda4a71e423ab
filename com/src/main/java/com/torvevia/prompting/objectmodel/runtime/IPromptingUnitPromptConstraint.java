/*
 * Describes one prompt's constraint: its name, its current values and a read-only flag, each with
 * a getter and setter.
 */
package com.torvevia.prompting.objectmodel.runtime;

import com.torvevia.prompting.objectmodel.common.IValues;

public interface IPromptingUnitPromptConstraint 
{
	public String getPromptName();	
	public void setPromptName( String in_promptName );
	
	public IValues getCurrentValues();	
	public void setCurrentValues( IValues in_currentValues );	
	
	public boolean getReadOnly();
	public void setReadOnly( boolean in_readOnly );
}
