/*
 * Declares a value that holds a single string, read by getValue and written by setValue.
 */
package com.dranetor.sdk.prompting;

public interface IDiscreteValue extends IValue
{
    public String getValue();
    public void setValue(String value);
}
