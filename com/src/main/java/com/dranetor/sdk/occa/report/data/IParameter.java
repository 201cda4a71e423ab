package com.dranetor.sdk.occa.report.data;

import com.torvevia.prompting.objectmodel.common.ILOVNetwork;
import com.torvevia.prompting.objectmodel.common.PromptValueType;
import com.dranetor.sdk.occa.report.lib.IClone;

import java.util.UUID;

/**
 * Reporting parameter
 *
 */
public interface IParameter extends IClone, IField
{
   String getName();
   void   setName( String value );
   String getId();
   void   setId( String value );
   /**
    * @return the value type
    */
   PromptValueType getValueType();
   /**
    * Sets the prompt value type, which getValueType returns.
    */
   void   setValueType(PromptValueType value);
   /**
    * Find the associated Parameter Network.
    * @return ILOVNetwork
    */
   ILOVNetwork getLOVNetwork();
	/**
	 * Sets the LOV network for this field.
	 * 
	 * @param ilovnetwork
	 */
	void setLOVNetwork(ILOVNetwork ilovnetwork);
    
	/**
	 * Returns the UUID that indicates this object's relationship to an external prompt's UUID.
	 */
	UUID getPromptUUID();
	void setPromptUUID(UUID value);
   /**
    * Accessors for the interactive and hidden flags.
    */
   boolean isInteractive();
   void    setInteractive( boolean  value );
   boolean isHidden();
   void    setHidden( boolean  value );
   String getReportName();
}
