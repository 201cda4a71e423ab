/*
 * Tree node content that shows the drill-down icon beside the viewer's totaller-node label, set in
 * italics.
 */
package com.torvevia.priterio.viewer.applet;

import com.dranetor.Utilities.ClickManager;
import com.dranetor.Utilities.IconAndTextContent;
import com.dranetor.Utilities.ManageImage;

import java.awt.Font;
import java.awt.Image;
import java.awt.image.ImageObserver;

class DrilldownNodeContent extends IconAndTextContent {
	/**
	 * Loaded once when the class initialises and shared by every instance.
	 */
	private static final Image drillDownIcon = new ManageImage(null, "com/torvevia/priterio/viewer/applet/DrillDown.gif").getImage(); //$NON-NLS-1$

	public DrilldownNodeContent(ViewerUI viewerUI, ClickManager clickManager, int pad, ImageObserver observer) {
		// Passes the caller's click manager, padding and image observer straight to the
		// icon-and-text base class.
		super(clickManager, drillDownIcon, viewerUI.getViewerStrings().groupByTotallerNode, pad, observer);
		setStyle(Font.ITALIC);
	}
}
