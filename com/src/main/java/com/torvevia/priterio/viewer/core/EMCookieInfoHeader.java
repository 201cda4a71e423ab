package com.torvevia.priterio.viewer.core;

/**
 * Precedes the cookie records of a reply. The viewer takes nothing from its value.
 */
public class EMCookieInfoHeader extends EM_Object
{
}
