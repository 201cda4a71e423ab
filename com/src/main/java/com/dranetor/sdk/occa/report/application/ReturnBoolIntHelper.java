package com.dranetor.sdk.occa.report.application;

/**
 * Holds a boolean and an integer value.
 */
class ReturnBoolIntHelper 
{
	/**
	 * Lets a method return both values at once.
	 */
	boolean boolVal;
	int intVal;
}
