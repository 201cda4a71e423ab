package com.torvevia.priterio.viewer.core;

/**
 * Precedes the export format records of a reply. The viewer takes nothing from its value.
 */
public class EMExportFormatHeader extends EM_Object
{
}
