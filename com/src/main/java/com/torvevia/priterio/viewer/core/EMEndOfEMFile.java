package com.torvevia.priterio.viewer.core;

/**
 * Ends the message records of a reply. The viewer takes nothing from its value.
 */
public class EMEndOfEMFile extends EM_Object
{
}
