package com.dranetor.Utilities;

import java.awt.Color;
import java.awt.SystemColor;

/**
 * The colours of the controls, and small steps of brightness for shading.
 */
public class ColorUtil
{
    /** The share of the distance to white or black that one step moves a colour. */
    private static final float step = 0.1f;

    public static Color getControlColor()
    {
        // A plain opaque Color holding the current RGB is returned rather than the SystemColor
        // itself, so the result is a fixed snapshot.
        return new Color(SystemColor.control.getRGB());
    }

    public static Color getControlShadowColor()
    {
        return new Color(SystemColor.controlShadow.getRGB());
    }

    public static Color getControlLtHighlightColor()
    {
        return new Color(SystemColor.controlLtHighlight.getRGB());
    }

    /** Moves each component of the colour one step towards 255. */
    public static Color slightlyBrighter(Color c)
    {
        // For example, red 200 becomes 200 + round(55 * 0.1) = 206. The result never exceeds 255,
        // and alpha is dropped.
        return new Color(
            c.getRed() + Math.round((255 - c.getRed()) * step),
            c.getGreen() + Math.round((255 - c.getGreen()) * step),
            c.getBlue() + Math.round((255 - c.getBlue()) * step));
    }

    /** Moves each component of the colour one step towards 0. */
    public static Color slightlyDarker(Color c)
    {
        // For example, red 200 becomes 200 - round(20) = 180. The result never falls below 0.
        return new Color(
            c.getRed() - Math.round(c.getRed() * step),
            c.getGreen() - Math.round(c.getGreen() * step),
            c.getBlue() - Math.round(c.getBlue() * step));
    }
}
