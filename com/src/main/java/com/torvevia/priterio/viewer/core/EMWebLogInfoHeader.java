package com.torvevia.priterio.viewer.core;

/**
 * Precedes the web log records of a reply. The viewer takes nothing from its value.
 */
public class EMWebLogInfoHeader extends EM_Object
{
}
