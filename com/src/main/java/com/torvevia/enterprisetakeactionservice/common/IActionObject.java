package com.torvevia.enterprisetakeactionservice.common;

/**
 * The CR report that RRI targets can be retrieved and invoked on. 
 * <p>DC Area : Take Action Service / Take Action Service  
 * 
 */
public interface IActionObject extends IActionNode
{
}
