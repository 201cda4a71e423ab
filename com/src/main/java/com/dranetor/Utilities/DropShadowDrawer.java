package com.dranetor.Utilities;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * This is a drop shadow drawer.
 */
public class DropShadowDrawer{
   
    private Graphics2D m_graphics;
    private Twips m_twips;
    // Offset and thickness of the shadow, in twips.
    public static final int tDropShadowOffset = 40;

    public DropShadowDrawer(Graphics2D g, Twips twips){
        m_graphics = g;
        m_twips = twips;
    }

    /**
     * 
     * @param foreColour  - The colour of the shadow; if null then nothing is drawn.
     */
    public void draw(int tXOrigin, int tYOrigin, int tWidth, int tHeight, Color foreColour) {
        // A null colour draws nothing; BoxDrawer passes its foreColour here, so a box without
        // edges also has no shadow.
        if (foreColour != null) {
            m_graphics.setColor(foreColour);
            // Bottom edge shadow:
            m_graphics.fillRect(m_twips.toNPixels(tXOrigin + tDropShadowOffset), m_twips.toNPixels(tYOrigin + tHeight),
                    m_twips.toNPixels(tWidth), m_twips.toNPixels(tDropShadowOffset));
            // RHS edge shadow:
            m_graphics.fillRect(m_twips.toNPixels(tXOrigin + tWidth), m_twips.toNPixels(tYOrigin + tDropShadowOffset),
                   m_twips.toNPixels(tDropShadowOffset), m_twips.toNPixels(tHeight));
        }
    }

}
