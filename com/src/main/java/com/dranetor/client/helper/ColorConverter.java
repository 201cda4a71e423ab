package com.dranetor.client.helper;

import java.awt.Color;

/**
 * The packed int holds red in bits 0-7, green in 8-15, blue in 16-23 and inverted alpha in 24-31,
 * so a top byte of 0 means opaque.
 */
public final class ColorConverter {
    /**
     * Convert RGBA value to AWT color object
     * 
     * @param rgba
     *            RGBA int value
     * @return Color AWT color object
     */
    public static Color convertRgbaValueToAwtColor(int rgba) {
        return new Color((rgba & 0xff),
            ((rgba >> 8) & 0xff),
            ((rgba >> 16) & 0xff),
            ((~rgba >> 24) & 0xff));
    }

    /**
     * Convert AWT color object to RGBA
     * 
     * @param color
     *            AWT color object
     * @return int RGBA int
     */
    public static int convertAwtColorToRgbaValue(Color color) {
        int rgb = color.getRGB();
        // getRGB is 0xAARRGGBB. Swapping red and blue and inverting alpha turns opaque red
        // 0xFFFF0000 into 0x000000FF.
        return (~rgb & 0xff000000) | ((rgb >> 16) & 0xff)
                | ((rgb) & 0x0000ff00) | ((rgb & 0x000000ff) << 16);
    }
}
