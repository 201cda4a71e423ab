/*
 * Rotates a Graphics2D by 90 or 270 degrees about (pX, pY) after shifting by height or width,
 * saving the prior transform so unrotate can restore it.
 */
package com.torvevia.priterio.viewer.core;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

class ObjectRotator
{
	private AffineTransform savedTransform;

	public ObjectRotator(Graphics2D g, int objectRotation, int pX, int pY, int pWidth, int pHeight) {
		savedTransform = g.getTransform();
		if (objectRotation == 90) { 
			g.translate(0, pHeight);	
			g.rotate(3*Math.PI/2, pX, pY);
		} else if (objectRotation == 270){
			g.translate(pWidth, 0);
			g.rotate(Math.PI/2, pX, pY);
		}
	}
	
	public void unrotate(Graphics g) {
		((Graphics2D)g).setTransform(savedTransform);
	}
}
