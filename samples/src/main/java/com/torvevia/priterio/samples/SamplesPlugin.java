/*
 * Plug-in class of the samples bundle, exposing the ID used for bundle lookups and logging.
 */
package com.torvevia.priterio.samples;

import org.eclipse.ui.plugin.AbstractUIPlugin;

public class SamplesPlugin extends AbstractUIPlugin {

	// The plug-in ID
	public static final String PLUGIN_ID = "com.torvevia.priterio.samples";
}
