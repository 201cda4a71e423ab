package com.torvevia.priterio.viewer.core;

/**
 * A web log record of a reply. The viewer takes nothing from its value.
 */
public class EMWebLogInfo extends EM_Object
{
}
