package com.torvevia.priterio.viewer.core;

/**
 * The printer the report was formatted for. The viewer takes nothing from its value.
 */
public class EMPrinterInfo extends EM_Object
{
}
