package com.torvevia.prompting.internal;

/**
 * An object of the prompting runtime that can make a deep copy of itself.
 */
public interface IClone
{
    /**
     * The declared result is Object, so callers cast it to the concrete type.
     */
    public Object deepClone();
}
