/*
 * Draws a two-pixel vertical divider that looks etched, using the platform control shadow and
 * highlight colours.
 */
package com.torvevia.priterio.viewer.applet;

import com.dranetor.Utilities.ColorUtil;

import java.awt.Graphics;

import javax.swing.JComponent;

class Divider extends JComponent {
    public Divider() {
    }

    @Override
	public void paintComponent(Graphics g) {
        int height = getSize().height;
        // Draw the divider line
        g.setColor(ColorUtil.getControlShadowColor());
        // Rows run from 0 to height-1, so each line spans the full height; the highlight sits one
        // pixel right of the shadow.
        g.drawLine(0, 0, 0, height - 1);
        g.setColor(ColorUtil.getControlLtHighlightColor());
        g.drawLine(1, 0, 1, height - 1);
    }
}
