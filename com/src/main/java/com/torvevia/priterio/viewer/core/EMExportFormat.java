package com.torvevia.priterio.viewer.core;

/**
 * An export format the server offers. The viewer takes nothing from its value.
 */
public class EMExportFormat extends EM_Object
{
}
