package com.dranetor.sdk.prompting;

public interface IValue
{

    /** 
    * returns if the discrete value or range value is null
    * 
    * @return if the discrete value or range value is null
    */
    public boolean getIsNull();

    /** 
    * set the for the discrete value or range value nullable
    * 
    * @param nullable for the discrete value or range value
    */
    public void setIsNull(boolean nullable);

    /** 
    * returns the description for this discrete value
    * @return description for the this discrete value
    */
    public String getDescription();
    
    /** 
    * set the description for this discrete value
    * @param description for the this discrete value
    */
    public void setDescription(String description);
}
