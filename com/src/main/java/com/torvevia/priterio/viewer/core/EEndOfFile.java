package com.torvevia.priterio.viewer.core;

/**
 * Marks the end of a record file.
 */
public class EEndOfFile extends E_Object
{
}
