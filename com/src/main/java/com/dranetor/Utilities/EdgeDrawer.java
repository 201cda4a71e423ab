package com.dranetor.Utilities;

import java.awt.Graphics2D;

/**
 * This is a class that can draw edges of any style and in any direction, vertical or horizontal.
 */
public class EdgeDrawer{

    /**
     * tDashInterval - The distance from the start of one dash to the next, in twips.
     */
    private static final int tDashInterval = 240;
    /**
     * tDashLength - The length of a dash for dash line style, in twips.
     */
    private static final int tDashLength = 180;
    /**
     * tDotInterval - The distance from the start of one dot to the next, in twips.
     */
    private static final int tDotInterval = 60;
    /**
     * tDotLength - The length of a dot for dot line style, in twips.
     */
    private static final int tDotLength = (tDotInterval / 2);
    /**
     * noLine - No line drawn.
     */
    public static final int noLine = 0;
    /**
     * singleLine - A normal single line.
     */
    public static final int singleLine = 1;
    /**
     * doubleLine - A double line, drawn here like a single line.
     */
    public static final int doubleLine = 2;
    /**
     * dashedLine - A dashed line.
     * This is equally spaced dashes 180 twips long, with a 60 twip gap between.
     */
    public static final int dashedLine = 3;
    /**
     * dottedLine - A dotted line.
     * This is equally spaced dots, 30 twips long, with 30 twips spaces between.
     */
    public static final int dottedLine = 4;
    /**
     * noFill - No pattern fill.
     */
    public static final int noFill = 0;
    /**
     * solidFill - Solid colour pattern fill.
     */
    public static final int solidFill = 1;
    private Graphics2D m_graphics;
    private Twips m_twips;
    
    public EdgeDrawer(Graphics2D g, Twips twips){
        m_graphics = g;
        m_twips = twips;
    }

    /**
     * 
     * @param tX0 - The X origin of the left end of the line, in twips.
     * @param tX1 - The X origin of the right end of the line, in twips. If
     * this is less than tX0 then a negative length is given to the fillRect  
     * operation that does the drawing.
     * @param tY - The Y origin of the line, in twips.
     * @param edgeStyle - The style of the line to be drawn, one of the line style constants above.
     * @param tLineWidth - The line width, if appropriate, in twips.
     * @param isBottomEdge - Is this a top or bottom edge, true - bottom, false - top.
     */
    public void drawHorizontal(int tX0, int tX1, int tY, int edgeStyle, int tLineWidth, boolean isBottomEdge){
        // Convert to pixels.
        int pX0 = m_twips.toNPixels(tX0);
        int pX1 = m_twips.toNPixels(tX1);
        int pY = m_twips.toNPixels(tY);
        // Convert back to twips to see if we fall foul of rounding errors.
        tX0 = m_twips.fromNPixels(pX0);
        // The loops below step in twips from these snapped values, so each dash starts on the same
        // pixel grid as the solid line would.
        tX1 = m_twips.fromNPixels(pX1);
        switch (edgeStyle){
            case noLine:
                break;
            case singleLine:
            case doubleLine:
                // At least one pixel, so a zero or tiny width still draws.
                int pLineWidth = Math.max(m_twips.toNPixels(tLineWidth), 1);
                if (isBottomEdge){
                    // A bottom edge grows upwards from tY, so a thick line stays inside the box.
                    pY-=pLineWidth;
                }
                m_graphics.fillRect(pX0, pY, pX1 - pX0, pLineWidth);
                break;
            case dashedLine:
                if (isBottomEdge){
                    // Paint one pixel above the origin so the line stays
                    // within the box.
                    pY--;
                }
                // E.g. from 0 to 500 twips the dashes cover 0-180, 240-420 and 480-500, with the
                // last one clipped at tX1. If tX1 is not greater than tX0 nothing is drawn.
                while (tX0 < tX1){
                    int tLength = Math.min(tX0 + tDashLength, tX1) - tX0;
                    // At least one pixel, so short or clipped segments stay visible.
                    m_graphics.fillRect(pX0, pY, Math.max(m_twips.toNPixels(tLength), 1), 1);
                    tX0 += tDashInterval;
                    pX0 = m_twips.toNPixels(tX0);
                }
                break;
            case dottedLine:
                if (isBottomEdge){
                    pY--;
                }
                while (tX0 < tX1){
                    // Dots are 30 twips long every 60 twips, e.g. 0-30, 60-90, and so on.
                    int tLength = Math.min(tX0 + tDotLength, tX1) - tX0;
                    m_graphics.fillRect(pX0, pY, Math.max(m_twips.toNPixels(tLength), 1), 1);
                    tX0 += tDotInterval;
                    pX0 = m_twips.toNPixels(tX0);
                }
            default:
        }
    }

    /**
     * 
     * @param tX - The X origin of the line, in twips.
     * @param tY0 - The Y origin (vertical component) of the top end of the line, in twips.
     * @param tY1 - The Y origin (vertical component) of the bottom end of the line, in twips. If
     * this is less than tY0 then a negative length is given to the fillRect  
     * operation that does the drawing.
     * @param edgeStyle - The style of the line to be drawn, one of the line style constants above.
     * @param tLineWidth - The line width, if appropriate, in twips.
     * @param isRightEdge - Is this a left or right edge, true - right edge, false - left edge.
     */
    public void drawVertical(int tX, int tY0, int tY1, final int edgeStyle, int tLineWidth, boolean isRightEdge){
        // Convert to pixels.
        int pX = m_twips.toNPixels(tX);
        int pY0 = m_twips.toNPixels(tY0);
        int pY1 = m_twips.toNPixels(tY1);
        // Use twips to see if we fall foul of any rounding errors.
        tY0 = m_twips.fromNPixels(pY0);
        // Same snapping as in drawHorizontal, so the dash positions in twips match the pixels
        // drawn.
        tY1 = m_twips.fromNPixels(pY1);
        switch (edgeStyle){
            case noLine:
                break;
            case singleLine:
            case doubleLine:
                int pLineWidth = Math.max(m_twips.toNPixels(tLineWidth), 1);
                if (isRightEdge){
                    // A right edge grows leftwards from tX, so a thick line stays inside the box.
                    pX-=pLineWidth;
                }
                m_graphics.fillRect(pX, pY0, pLineWidth, pY1 - pY0);
                break;
            case dashedLine:
                if (isRightEdge){
                    // Paint one pixel left of the origin so the line stays
                    // within the box.
                    pX--;
                }
                // E.g. from 0 to 500 twips the dashes cover 0-180, 240-420 and 480-500. If tY1 is
                // not greater than tY0 nothing is drawn.
                while (tY0 < tY1){
                    int tLength = Math.min(tY0 + tDashLength, tY1) - tY0;
                    m_graphics.fillRect(pX, pY0, 1, Math.max(m_twips.toNPixels(tLength), 1));
                    tY0 += tDashInterval;
                    pY0 = m_twips.toNPixels(tY0);
                }
                break;
            case dottedLine:
                if (isRightEdge){
                    // Paint one pixel left of the origin so the line stays
                    // within the box.
                    pX--;
                }
                while (tY0 < tY1){
                    int tLength = Math.min(tY0 + tDotLength, tY1) - tY0;
                    m_graphics.fillRect(pX, pY0, 1, Math.max(m_twips.toNPixels(tLength), 1));
                    tY0 += tDotInterval;
                    pY0 = m_twips.toNPixels(tY0);
                }
            default:
        }
    }

}
