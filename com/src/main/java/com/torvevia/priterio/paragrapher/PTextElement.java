/*
 * Holds one run of text with a font, colour, character spacing and direction, and measures,
 * justifies and draws it through a cached DrawString.Layout. The layout is built lazily: from an
 * AttributedString when there is text, or from the plain string when the text is empty. The cache
 * is dropped whenever the text is trimmed or a DrawString is installed. Each DrawString is tied to
 * its Graphics2D by a weak reference, and asking with a different Graphics2D creates a new
 * DrawString. Widths come back from pixels as twips, and drawing converts twips to pixels inside a
 * temporary clip.
 */
package com.torvevia.priterio.paragrapher;

import com.dranetor.Utilities.DrawString;
import com.dranetor.Utilities.Twips;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.font.TextAttribute;
import java.lang.ref.WeakReference;
import java.text.AttributedString;

/**
 * A text element to be drawn in a text section.
 */
public final class PTextElement extends PParagraphElement implements
        PTextString {
    private String text;

    private final int tCharSpacing;

    private final boolean leftToRight;

    private DrawString drawString;

    private DrawString.Layout drawStringLayout;

    private WeakReference<Graphics2D> gDrawString;

    public PTextElement(final String text_, final PFont font_,
            final Color colour_, final int tCharSpacing_,
            final boolean leftToRight_) {
        super(font_, colour_);
        // Symbol checking uses the font obtained with a null Twips.
        text = DrawString.checkForSymbols(text_, font.getFont(null));
        tCharSpacing = tCharSpacing_;
        leftToRight = leftToRight_;
    }

    /**
     * The copy carries no DrawString or layout, so justify can give it its own layout while this
     * element keeps the unjustified one.
     */
    private PTextElement copy() {
        return new PTextElement(text, font, colour, tCharSpacing, leftToRight);
    }

    public String getText() {
        return text;
    }

    public int getCharSpacing() {
        return tCharSpacing;
    }

    public boolean isLeftToRight() {
        return leftToRight;
    }

    public Boolean getRunDirection() {
        return leftToRight ? TextAttribute.RUN_DIRECTION_LTR
                : TextAttribute.RUN_DIRECTION_RTL;
    }

    void trim() {
        if (text.endsWith(" ")) {
            int i;
            // i steps back while the character before it is a space. "ab  " trims to "ab", and "
            // " reaches i = 0 and becomes empty.
            for (i = text.length() - 1; i > 0 && text.charAt(i - 1) == ' '; --i) {
                // step back over the trailing spaces
            }
            text = text.substring(0, i);
            // The cached layout measured the old text, so it is dropped.
            drawStringLayout = null;
        }
    }

    boolean canUseTextLayout() {
        return text.length() > 0;
    }

    private DrawString getDrawString(final Graphics2D g) {
        // The comparison is by reference. A different Graphics2D, or one already collected, gets a
        // fresh DrawString, which also discards the cached layout.
        if (drawString == null || gDrawString.get() != g) {
            setDrawString(g, new DrawString(g));
        }
        return drawString;
    }

    void setDrawString(final Graphics2D g, final DrawString drawString_) {
        drawString = drawString_;
        drawStringLayout = null;
        gDrawString = new WeakReference<Graphics2D>(g);
    }

    private DrawString.Layout getDrawStringLayout(final Graphics2D g,
            final Twips twips) {
        // Called first because it may replace the DrawString and clear the layout before the null
        // check.
        getDrawString(g);

        if (drawStringLayout == null) {
            // Empty text cannot go through an AttributedString, so it uses the plain-string layout
            // with the run direction.
            drawStringLayout = canUseTextLayout() ? new DrawString.Layout(
                    getDrawString(g), getAttributedString(g, twips), text)
                    : getDrawStringLayout(g, twips, text, getRunDirection());
        }

        return drawStringLayout;
    }

    private DrawString.Layout getDrawStringLayout(final Graphics2D g,
            final Twips twips, final String s, final Boolean runDirection) {
        return new DrawString.Layout(getDrawString(g), s, font.getFont(twips),
                colour, font.isUnderlined(), font.isStruckOut(), runDirection,
                twips.toNPixelsF(tCharSpacing), font.rotateCJKGlyphs());
    }

    private AttributedString getAttributedString(final Graphics2D g,
            final Twips twips) {
        final AttributedString as = new AttributedString(text);
        addAttributes(g, twips, as, 0);
        return as;
    }

    /**
     * startCharN lets this element write its attributes into a larger AttributedString at its own
     * offset. Each attribute covers [startCharN, startCharN + length).
     */
    void addAttributes(final Graphics2D g, final Twips twips,
            final AttributedString as, final int startCharN) {
        final int nChars = text.length();
        final int endCharN = startCharN + nChars;
        final Font awtFont = font.getFont(twips);
        as.addAttribute(TextAttribute.FONT, awtFont, startCharN, endCharN);
        as.addAttribute(TextAttribute.FOREGROUND, colour, startCharN, endCharN);
        as.addAttribute(TextAttribute.RUN_DIRECTION, getRunDirection(),
                startCharN, endCharN);
        // Character spacing and CJK glyph rotation are added per character.
        if (tCharSpacing > 0 || font.rotateCJKGlyphs()) {
            DrawString.addCharacterAttributes(as, startCharN, text, awtFont,
                    twips.toNPixelsF(tCharSpacing), font.rotateCJKGlyphs(),
                    g.getFontRenderContext());
        }
        // Underline a single pixel thick.
        if (font.isUnderlined()) {
            as.addAttribute(TextAttribute.UNDERLINE,
                    TextAttribute.UNDERLINE_LOW_ONE_PIXEL, startCharN, endCharN);
        }
        if (font.isStruckOut()) {
            as.addAttribute(TextAttribute.STRIKETHROUGH,
                    TextAttribute.STRIKETHROUGH_ON, startCharN, endCharN);
        }
    }

    @Override
    public int getTextWidth(final Graphics2D g, final Twips twips) {
        // Layout widths are in pixels and converted here to twips.
        return twips.fromNPixelsF(getDrawStringLayout(g, twips).getWidth());
    }

    /**
     * Measures the first nChars characters with a fresh layout each call, bypassing the cache.
     */
    public int getTextWidth(final Graphics2D g, final Twips twips,
            final int nChars) {
        return getTextWidth(g, twips, text.substring(0, nChars),
                getRunDirection());
    }

    private int getTextWidth(final Graphics2D g, final Twips twips,
            final String s, final Boolean runDirection) {
        return twips.fromNPixelsF(getDrawStringLayout(g, twips, s, runDirection)
                .getWidth());
    }

    public boolean canJustify(final Graphics2D g, final Twips twips,
            final boolean includeLastCharWhenJustifying) {
        return getDrawStringLayout(g, twips).canJustify(
                includeLastCharWhenJustifying);
    }

    public int getJustificationScore(final Graphics2D g, final Twips twips,
            final boolean includeLastCharWhenJustifying) {
        return getDrawStringLayout(g, twips).getJustificationScore(
                includeLastCharWhenJustifying);
    }

    public PTextElement justify(final Graphics2D g, final Twips twips,
            final int tJustifiedWidth, final boolean includeLastCharWhenJustifying) {
        // The justified layout is stored only on the copy. It stays there until the copy is
        // trimmed or gets a new DrawString.
        final PTextElement textElement = this.copy();
        textElement.drawStringLayout = textElement.getDrawStringLayout(g, twips)
                .justify(twips.toNPixelsF(tJustifiedWidth),
                        includeLastCharWhenJustifying);
        return textElement;
    }

    @Override
    public void drawClippedText(final Graphics2D g, final Twips twips,
            final int tX, final int tBaseline, final int tClipX,
            final int tClipWidth) {
        drawText(g, twips, getDrawStringLayout(g, twips), tX, tBaseline, tClipX,
                tClipWidth);
    }

    @Override
    public void drawText(final Graphics2D g, final Twips twips, final int tX,
            final int tBaseline) {
        // A clip start of 0 and a width of Integer.MAX_VALUE mean no clip in setClip.
        drawText(g, twips, getDrawStringLayout(g, twips), tX, tBaseline, 0,
                Integer.MAX_VALUE);
    }

    private void drawText(final Graphics2D g, final Twips twips,
            final DrawString.Layout layout, final int tX, final int tBaseline,
            final int tClipX, final int tClipWidth) {
        final int nChars = layout.length();
        // Empty layouts and elements without a colour draw nothing.
        if (nChars == 0 || colour == null) {
            // Don't waste time drawing nothing
            return;
        }

        // The caller's clip is restored in finally, so the narrowed clip never outlives this call,
        // even if drawing throws.
        final Shape savedClipShape = g.getClip();

        try
        {
            setClip(g, twips, tClipX, tClipWidth);

            final float pX = twips.toNPixelsF(tX);
            final float pBaseline = twips.toNPixelsF(tBaseline);

            layout.draw(pX, pBaseline);
        }
        finally
        {
            g.setClip(savedClipShape);
        }
    }

    /**
     * Narrows g's clip horizontally only. The vertical span runs from 0 to Short.MAX_VALUE pixels.
     * The width is the pixel position of the clip's right edge minus the pixel start, so each edge
     * is converted separately. With no width limit, the width is Short.MAX_VALUE pixels.
     */
    static void setClip(final Graphics2D g, final Twips twips, final int tClipX, final int tClipWidth) {
        if (tClipX > 0 || tClipWidth < Integer.MAX_VALUE) {
            final int pClipX;
            if (tClipX > 0) {
                pClipX = twips.toNPixels(tClipX);
            } else {
                pClipX = 0;
            }

            final int pClipWidth;
            if(tClipWidth < Integer.MAX_VALUE) {
                pClipWidth = twips.toNPixels(tClipX + tClipWidth) - pClipX;
            } else {
                pClipWidth = Short.MAX_VALUE;
            }

            g.clipRect(pClipX, 0, pClipWidth, Short.MAX_VALUE);
        }
    }
}
