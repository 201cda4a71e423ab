/*
 * A tree entry that shows one line of text with padding on every side, in a chosen colour and font
 * style. Height and baseline are measured from the Graphics font on first use and then cached.
 * paint draws the text, inverted when active, and a mouse-up inside the hit area reports this
 * object to the ClickManager as selected.
 */
package com.jalrolor.Utilities;

import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class TextContent extends NodeContent
{

    protected String    text;
    protected int       padding;
    protected int       height;
    protected int       fontHeight;
    protected int       baseline;
    private ClickManager   clickManager;


    private final static int DEFAULT_PADDING = 4;

    protected int fontStyle = Font.PLAIN;
    protected Color color = Color.black;


    public TextContent(ClickManager clickManager, String text)
    {
        init(clickManager, text, DEFAULT_PADDING);
    }

    public TextContent(ClickManager clickManager, String text, int padding)
    {
        init(clickManager, text, padding);
    }

    public ClickManager getClickManager()
    {
        return clickManager;
    }

    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
    }


    private void init(ClickManager clickManager, String text, int padding)
    {
        this.text = text;
        this.padding = padding;
        this.clickManager = clickManager;
    }

    @Override
    public boolean hitTest(int x, int y)
    {
        // Coordinates are relative to the entry's left edge and vertical centre. With height 20, y
        // must lie between -9 and 9; before the height is measured it is 0, so nothing matches.
        return x > 0 && y > -height / 2 && y < height / 2;
    }

    @Override
    public boolean handleEvent(Event e, int x, int y)
    {
        // Only mouse-up events count, and the same x and y go straight to hitTest.
        if (e.id == Event.MOUSE_UP && hitTest(x, y))
            {
            notifyClicked();
            return true;
            }
        return false;
    }

    public void notifyClicked()
    {
        if (clickManager != null)
            {
            clickManager.setSelected(this);
            }
    }


    @Override
    public int getHeight2(Graphics g)
    {
        updateHeight(g);
        return height;
    }

    protected void updateHeight(Graphics g)
    {
        // The height is measured once: a 15-pixel font height with padding 4 gives 23, and later
        // font changes are not picked up.
        if (height <= 0)
            {
            FontMetrics fm = g.getFontMetrics();
            fontHeight = fm.getHeight();
            height = fontHeight + 2 * padding;
            }
    }

    @Override
    public int getBaseline(Graphics g)
    {
        updateBaseline(g);
        return baseline;
    }

    protected void updateBaseline(Graphics g)
    {
        // The baseline is padding plus ascent, measured from the top, and is cached like the
        // height.
        if (baseline <= 0)
            {
            baseline = padding + g.getFontMetrics().getAscent();
            }
    }

    @Override
    public void paint(Graphics g, int x, int y, int yTop, int yBottom)
    {
        updateHeight(g);
        updateBaseline(g);

        // Skips drawing when the entry lies wholly above yTop or below yBottom, which needs the
        // height measured above.
        boolean visible = y <= yBottom &&
            y + height >= yTop;
        if (!visible)
            return; // textlines not painted at all.

        Font origFont = applyFont(g);
        Color c = g.getColor();
        g.setColor( this.color);

        FontMetrics fm = g.getFontMetrics();
        // When active, the fill uses the entry's colour and the text is drawn white over it.
        if (active)
            {
            // Highlight: fill behind the text, then draw the text in white.
            int width = fm.stringWidth(text);
            g.fillRect(x+ padding, y + padding, width, fm.getHeight());
            g.setColor(Color.white);
            }

        g.drawString( text, x + padding, y + this.baseline);
        // applyFont returns null when it left the font alone, so only a changed font is restored.
        if (origFont != null)
            {
            g.setFont(origFont);
            }
        g.setColor(c);
    }

    protected Font applyFont(Graphics g)
    {
        Font f = null;

        // Plain style keeps the Graphics font as it is; other styles derive a font with the same
        // name and size.
        if (this.fontStyle != Font.PLAIN)
            {
            f = g.getFont();
            g.setFont( new Font(f.getName(), this.fontStyle, f.getSize()));
            }
        return f;
    }

    /**
     * Returns the fontStyle.
     * @return int
     */
    public int getFontStyle ()
    {
        return this.fontStyle;
    }

    /**
     * Sets the fontStyle.
     * @param fontStyle The fontStyle to set
     */
    public void setFontStyle (int fontStyle)
    {
        this.fontStyle = fontStyle;
    }

    /**
     * Returns the color.
     * @return Color
     */
    public Color getColor ()
    {
        return this.color;
    }

    /**
     * Sets the color.
     * @param color The color to set
     */
    public void setColor (Color color)
    {
        this.color = color;
    }

    public void notifyChanged()
    {
        if (clickManager != null)
            {
            clickManager.notifyNodeToggled(this);
            }
    }
}
