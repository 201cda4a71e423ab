package com.dranetor.Utilities;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Draws a box, in twips, with an optional background fill, edges in one of
 * the EdgeDrawer line styles, optionally rounded corners and an optional
 * drop shadow.
 */

public class BoxDrawer{
    private int lineStyle;            // Set in constructor, one of the EdgeDrawer line styles.
    private boolean dropShadow;       // Set in constructor.
    private Color foreColour;         // Set in constructor, this can be null in which case no lines are drawn.
    private Color backColour;         // Set in constructor, this can be null in which case no background fill is done.
    private int tLineWidth;           // Set in constructor, in twips.
    private int fillStyle;            // Set in constructor, one of the EdgeDrawer fill styles.
    private int tCornerEllipseWidth;  // Set in constructor, in twips.
    private int tCornerEllipseHeight; // Set in constructor, in twips.
    private EdgeDrawer edgeDrawer;    // Set in constructor.
    private DropShadowDrawer dropShadowDrawer; // Set in constructor.
    private Twips m_twips;
    private Graphics2D m_graphics;

    /**
     * 
     * @param g - The graphics context onto which to draw the box.
     * @param twips - Converts between twips and pixels.
     * @param backColour_  - The colour with which to fill the object, may be null in which case no fill is done.
     * @param foreColour_  - The colour to use when drawing the edges of the object, may be null in which case no edges
     * and no drop shadow are drawn.
     * @param dropShadow_  - If true a drop shadow in foreColour is drawn.
     * @param fillStyle_  - How the background is to be filled if backColour is non-null.
     * @param leftEdgeStyle_  - Style for the lines around the object, one of the EdgeDrawer line styles.
     * @param cornerEllipseHeight_ - The height, in twips, of the ellipse used for rounded corners.
     * @param cornerEllipseWidth_ - The width, in twips, of the ellipse used for rounded corners.
     * If either is zero then the corners are sharp.
     * @param lineWidth_  - The width in twips of the line to draw around the perimeter of the object,
     * zero meaning one pixel.
     */
    public BoxDrawer(Graphics2D g, Twips twips, Color backColour_, Color foreColour_, boolean dropShadow_, int fillStyle_, int leftEdgeStyle_, int cornerEllipseHeight_, int cornerEllipseWidth_, int lineWidth_){
        backColour = backColour_;
        dropShadow = dropShadow_;
        fillStyle = fillStyle_;
        foreColour = foreColour_;
        lineStyle = leftEdgeStyle_;
        tCornerEllipseHeight = cornerEllipseHeight_;
        tCornerEllipseWidth = cornerEllipseWidth_;
        tLineWidth = lineWidth_;
        m_graphics = g;
        m_twips = twips;
        // Both helpers share this graphics context and converter, so they draw with whatever
        // colour draw() last set.
        edgeDrawer = new EdgeDrawer(g, twips);
        dropShadowDrawer = new DropShadowDrawer(g, twips);
    }

    /**
     * Returns the line width in twips, using one pixel when no width was set.
     */
    private int getLineWidth(Twips twips){
        // A zero width means one pixel, expressed back in twips so it can be passed on to
        // EdgeDrawer.
        if (tLineWidth == 0){
            return twips.fromNPixels(1);
        }
        return tLineWidth;
    }

    public void draw(int tXOrigin, int tYOrigin, int tWidth, int tHeight, boolean topClosed, boolean bottomClosed){
        // Simplify the latter code by converting everything to pixels in
        // one closely confined area.
        int tLineWidth_ = getLineWidth(m_twips);
        // Never below one pixel, so the rounded-border loop always strokes at least one ring.
        int pLineWidth = Math.max(m_twips.toNPixels(tLineWidth_), 1);
        int pXOrigin = m_twips.toNPixels(tXOrigin);
        int pYOrigin = m_twips.toNPixels(tYOrigin);
        // Convert the far edges to pixels and take the difference.
        int pWidth = m_twips.toNPixels(tXOrigin + tWidth) - pXOrigin;
        int pHeight = m_twips.toNPixels(tYOrigin + tHeight) - pYOrigin;
        // Translate back in cases where a pixel has dropped off the end.
        tXOrigin = m_twips.fromNPixels(pXOrigin);
        tYOrigin = m_twips.fromNPixels(pYOrigin);
        tWidth = m_twips.fromNPixels(pWidth);
        tHeight = m_twips.fromNPixels(pHeight);
        // Now, temporaries in pixels and twips for the corner effects, if any.
        // Temporaries for pixels first:
        int pCornerEllipseWidth = 0;
        int pCornerEllipseHeight = 0;
        // Temporaries in twips, used to translate between corners and lines
        // drawn for the sides.
        int tCornerEllipseHalfWidth = 0;
        int tCornerEllipseHalfHeight = 0;
        // Rounded corners need both dimensions non-zero; otherwise the half sizes stay 0 and the
        // sides run to the very corners.
        if (tCornerEllipseWidth != 0 && tCornerEllipseHeight != 0){
            // An ellipse is drawn where these are non-zero.
            pCornerEllipseWidth = m_twips.toNPixels(Math.min(tCornerEllipseWidth, tWidth));
            // Clamped to the box size so the corner ellipse cannot be wider or taller than the box
            // itself.
            pCornerEllipseHeight = m_twips.toNPixels(Math.min(tCornerEllipseHeight, tHeight));
            // Define the sides borders to start halfway along the ellipse corner.
            tCornerEllipseHalfWidth = m_twips.fromNPixels(pCornerEllipseWidth / 2);
            tCornerEllipseHalfHeight = m_twips.fromNPixels(pCornerEllipseHeight / 2);
        }
        // Any fill style other than noFill gives a solid fill.
        if (backColour != null && fillStyle != EdgeDrawer.noFill){
            m_graphics.setColor(backColour);
            if (pCornerEllipseWidth != 0 && pCornerEllipseHeight != 0){
                m_graphics.fillRoundRect(pXOrigin, pYOrigin, pWidth, pHeight, pCornerEllipseWidth, pCornerEllipseHeight);
            }
            else{
                // Quicker to do it this way if there is no ellipse.
                m_graphics.fillRect(pXOrigin, pYOrigin, pWidth, pHeight);
            }
        }
        int edgeStyle = lineStyle;
        if (foreColour != null && edgeStyle != EdgeDrawer.noLine) {
            m_graphics.setColor(foreColour);
            // Dashed and dotted borders are always built from straight sides plus separately drawn
            // corner arcs, even when the corners are rounded.
            if (pCornerEllipseWidth == 0 || pCornerEllipseHeight == 0 || edgeStyle == EdgeDrawer.dashedLine || edgeStyle == EdgeDrawer.dottedLine){
                // Draw lines around the edge, leaving room for the corners.
                int tTopCornerEllipseHalfHeight = 0;
                // An open top lets the sides run up to the top edge with no top corners, so
                // adjoining boxes can join without a gap.
                if (topClosed){
                    tTopCornerEllipseHalfHeight = tCornerEllipseHalfHeight;
                }
                int tBottomCornerEllipseHalfHeight = 0;
                if (bottomClosed){
                    tBottomCornerEllipseHalfHeight = tCornerEllipseHalfHeight;
                }
                // The left and top edges pass false and the right and bottom edges pass true, so
                // EdgeDrawer moves them inwards and they stay inside the box.
                edgeDrawer.drawVertical(tXOrigin, tYOrigin + tTopCornerEllipseHalfHeight, tYOrigin + tHeight - tBottomCornerEllipseHalfHeight, edgeStyle, tLineWidth_, false);
                if (topClosed){
                    edgeDrawer.drawHorizontal(tXOrigin + tCornerEllipseHalfWidth, tXOrigin + tWidth - tCornerEllipseHalfWidth, tYOrigin, edgeStyle, tLineWidth_, false);
                }
                edgeDrawer.drawVertical(tXOrigin + tWidth, tYOrigin + tTopCornerEllipseHalfHeight, tYOrigin + tHeight - tBottomCornerEllipseHalfHeight, edgeStyle, tLineWidth_, true);
                if (bottomClosed){
                    edgeDrawer.drawHorizontal(tXOrigin + tCornerEllipseHalfWidth, tXOrigin + tWidth - tCornerEllipseHalfWidth, tYOrigin + tHeight, edgeStyle, tLineWidth_, true);
                }
                // The corners are drawn only when the rounded-corner settings survived pixel
                // rounding.
                if (pCornerEllipseWidth > 0 && pCornerEllipseHeight > 0){
                    if (topClosed){
                        // Only draw the top corners if the top is closed.
                        drawCorner(tXOrigin, tYOrigin, edgeStyle, tCornerEllipseHalfWidth, tCornerEllipseHalfHeight, false, false);
                        drawCorner(tXOrigin + tWidth, tYOrigin, edgeStyle, tCornerEllipseHalfWidth, tCornerEllipseHalfHeight, true, false);
                    }
                    if (bottomClosed){
                        // Only draw the bottom corners if the bottom is closed.
                        drawCorner(tXOrigin, tYOrigin + tHeight, edgeStyle, tCornerEllipseHalfWidth, tCornerEllipseHalfHeight, false, true);
                        drawCorner(tXOrigin + tWidth, tYOrigin + tHeight, edgeStyle, tCornerEllipseHalfWidth, tCornerEllipseHalfHeight, true, true);
                    }
                }
            }
            else{
                // Stroke the rounded border one pixel ring at a time,
                // moving inwards for each pixel of line width.
                for (int i = 0; i < pLineWidth; i++){
                    // drawRoundRect covers width + 1 pixels, hence the -1 to keep the outline
                    // within pWidth by pHeight.
                    m_graphics.drawRoundRect(pXOrigin, pYOrigin, pWidth - 1, pHeight - 1, pCornerEllipseWidth, pCornerEllipseHeight);
                    // Concentric rounded rings leave unpainted pixels at the curves, so the extra
                    // offset outlines fill them. The first ring needs none.
                    if (i > 0){
                        // Fill the gaps left between successive rings:
                        // LHS:
                        m_graphics.drawRoundRect(pXOrigin - 1, pYOrigin, pWidth, pHeight - 1, pCornerEllipseWidth, pCornerEllipseHeight);
                        // Top edge:
                        m_graphics.drawRoundRect(pXOrigin, pYOrigin - 1, pWidth - 1, pHeight, pCornerEllipseWidth, pCornerEllipseHeight);
                        // Right edge:
                        m_graphics.drawRoundRect(pXOrigin, pYOrigin, pWidth, pHeight - 1, pCornerEllipseWidth, pCornerEllipseHeight);
                        // Bottom edge:
                        m_graphics.drawRoundRect(pXOrigin, pYOrigin, pWidth - 1, pHeight, pCornerEllipseWidth, pCornerEllipseHeight);
                    }
                    pXOrigin++;
                    pYOrigin++;
                    // Shrink by two so the next ring stays inside this one on both sides.
                    pWidth -= 2;
                    pHeight -= 2;
                }
            }
        }
        // Uses the twips values snapped to the pixel grid above, so the shadow lines up with the
        // drawn box.
        if (dropShadow){
            dropShadowDrawer.draw(tXOrigin, tYOrigin, tWidth, tHeight, foreColour);
        }
    }

    /**
     * 
     * @param tX - The x co-ordinate of the box corner, in twips.
     * @param tY - The y co-ordinate of the box corner, in twips.
     * @param cornerStyle - The same style as that used by the parent object.
     * @param tCornerEllipseHalfWidth - Half the width of the corner ellipse, in twips.
     * @param tCornerEllipseHalfHeight - Half the height of the corner ellipse, in twips.
     * @param isRightCorner - Is it a right or left corner, used to shift the
     * X origin.
     * @param isBottomCorner - Is it a top or a bottom corner, used to shift
     * the Y origin.
     */
    private void drawCorner(int tX, int tY, int cornerStyle, int tCornerEllipseHalfWidth, int tCornerEllipseHalfHeight, boolean isRightCorner, boolean isBottomCorner){
        // Convert to pixels.
        int pCornerEllipseWidth = m_twips.toNPixels(tCornerEllipseHalfWidth * 2);
        int pCornerEllipseHeight = m_twips.toNPixels(tCornerEllipseHalfHeight * 2);
        int pX = m_twips.toNPixels(tX);
        // The ellipse's bounding box must end at the corner point for right and bottom corners,
        // hence the subtraction.
        if (isRightCorner){
            // Right hand corner: the enclosing rectangle of the ellipse
            // ends at this origin, i.e. take away the width of the corner.
            pX -= pCornerEllipseWidth;
        }
        int pY = m_twips.toNPixels(tY);
        if (isBottomCorner){
            // Same thing, take away the height of the enclosing rectangle.
            pY -= pCornerEllipseHeight;
        }
        // Start angle of the quarter of the ellipse that forms this corner.
        int startAngle;
        // Java arcs are measured anticlockwise from 3 o'clock, so 0 is top right, 90 top left, 180
        // bottom left and 270 bottom right.
        if (isRightCorner){
            if (isBottomCorner){
                // Right hand bottom corner.
                startAngle = 270;
            }
            else{
                // Right hand top corner.
                startAngle = 0;
            }
        }
        else{
            if (isBottomCorner){
                startAngle = 180;
            }
            else{
                startAngle = 90;
            }
        }
        switch (cornerStyle){
            case EdgeDrawer.singleLine:
            case EdgeDrawer.doubleLine:
                // The -1 matches drawRoundRect, which covers width + 1 pixels.
                m_graphics.drawArc(pX, pY, pCornerEllipseWidth - 1, pCornerEllipseHeight - 1, startAngle, 90);
                break;
            case EdgeDrawer.dottedLine:
            {
                // Four dots along the arc.
                int angleIncrement = 20;
                int dotCount = 4;
                for (int i = 0; i < dotCount; i++){
                    // Four 8 degree arcs start at 11, 31, 51 and 71 degrees, so they fit within
                    // the 90 degree quarter.
                    m_graphics.drawArc(pX, pY, pCornerEllipseWidth - 1, pCornerEllipseHeight - 1, startAngle + 11 + i * angleIncrement, 8);
                }
            }
            break;
            // The dash spans 26 to 64 degrees, centred on 45 degrees.
            case EdgeDrawer.dashedLine:
            {
                // A single dash in the middle of the arc.
                m_graphics.drawArc(pX, pY, pCornerEllipseWidth - 1, pCornerEllipseHeight - 1, startAngle + 26, 38);
            }
            break;
            default:
        }

    }

}
