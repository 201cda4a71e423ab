package com.torvevia.priterio.viewer.core;

/**
 * Precedes the database logon records of a reply. The viewer takes nothing from its value.
 */
public class EMLogonInfoHeader extends EM_Object
{
}
