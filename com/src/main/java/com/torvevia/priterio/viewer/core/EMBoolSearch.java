package com.torvevia.priterio.viewer.core;

/**
 * The result of a boolean search. The viewer takes nothing from its value.
 */
public class EMBoolSearch extends EM_Object
{
}
