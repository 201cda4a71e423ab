/*
 * Draws a row of rectangular tabs with bevelled top corners standing on a common baseline, and
 * maps clicks back to tab indexes. setGeometry fixes the origin, baseline and tab height, and
 * drawTab paints one tab at a horizontal offset and returns the offset for the next one.
 * measureTab and selectTabAt repeat the same width arithmetic, so hit areas line up with the drawn
 * tabs.
 */
package com.jalrolor.Utilities;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

public class RectTopTabBar extends TabBar
{
    @Override
    public void setGeometry(int x, int y, int width, int height)
    {
        originX = x;
        // The baseline is the bottom edge of the bar, y plus height, and tabs grow upward from it.
        baseline = y + height;
        tabSize = new Dimension(width, height);
    }

    @Override
    protected int drawTab(Graphics g, String tab, boolean isSelected,
                          int offset, boolean active)
    {
        int x = originX + offset;

        int labelWidth = metrics.stringWidth(tab);
        // Example: a label 40 wide with padding 4 and bevel 3 gives 40 + 2*(4+3) = 54 pixels.
        int poly_width = labelWidth + 2*(padding+bevel);
        if (isSelected)
            poly_width += arrowGap + arrowSize;

        int[] xp = new int[6];
        int[] yp = new int[6];
        xp[0] = x;
        xp[1] = x;
        xp[2] = x + bevel;
        xp[3] = x + poly_width - bevel;
        xp[4] = xp[5] = x + poly_width;

        yp[0] = yp[5] = baseline-1;
        yp[2] = yp[3] = baseline - tabSize.height;
        yp[1] = yp[4] = yp[2] + bevel;

        Color color = getFillColor();

        // Fill polygon.
        g.setColor(color);
        g.fillPolygon(xp, yp, 6);

        if (active)
            {
            g.drawLine(xp[0]+1, yp[0]+1,
                       xp[5]-1, yp[5]+1);
            g.drawLine(xp[0]+1, yp[0]+2,
                       xp[5]-1, yp[5]+2);
            }

        // Draw edges.
        g.setColor(Color.white);

        // Of the five edges, the first three (left side, left bevel, top) are drawn white and the
        // last two (right bevel, right side) black.
        for (int i = 0 ; i < 5 ; ++i)
            {
            if (i == 3)
                g.setColor(Color.black);
            g.drawLine(xp[i], yp[i], xp[i+1], yp[i+1]);
            }

        g.setColor(color.darker());
        g.drawLine(xp[4]-1, yp[4], xp[5]-1, yp[5]);

        // Draw label (vertically centered).
        g.setColor(Color.black);
        g.setFont(font);
        g.drawString(tab, x + padding + bevel,
                     baseline - ((tabSize.height - textHeight)/2) - baselineOffset);

        // Draw arrow if selected.
        if (isSelected)
            {
            int lineHeight = arrowSize - 1;
            // The marker starts after the label, its bevel, its padding and arrowGap. Its lines
            // form two crossing diagonals, each two pixels thick.
            int xL = x + bevel + padding + labelWidth + arrowGap;
            int xR = xL + arrowSize;
            int  yT = baseline - ((tabSize.height - lineHeight)/2) - lineHeight;
            int  yB = yT + lineHeight;

            g.setColor(arrowColor);
            g.drawLine(xL + 1, yT, xR - 1, yB - 1);
            g.drawLine(xL, yT, xR - 2, yB - 1);

            g.drawLine(xL, yB - 1, xR - 2, yT);
            g.drawLine(xL + 1, yB - 1, xR - 1, yT);
            }


        // One extra pixel separates tabs. In the 54-pixel example the next offset is offset + 55,
        // the same value measureTab gives for that tab without a marker.
        return poly_width + offset + 1;
    }

    @Override
    int measureTab(String tab)
    {
        return  metrics.stringWidth(tab) + 2*(padding+bevel) + 1;
    }

    @Override
    public boolean selectTabAt(int x, int y)
    {
        if (metrics == null ||
            x < originX + MARGIN ||
            y > baseline || x > originX + tabSize.width ||
            y < baseline - tabSize.height)
            return false;

        int pos = originX + MARGIN;
        for (int i = 0 ; i < getTabCount() ; ++i)
            {
            pos += measureTab(getTabText(i));
            if (hasArrow(i))
                pos += arrowGap + arrowSize;
            if (x < pos)
                {
                // if there is an arrow, check to see if it was clicked.
                if (hasArrow(i))
                    {
                    // Steps back from the tab's right end over the 1-pixel gap, the trailing bevel
                    // and padding and the marker width, which reaches the marker's left edge as
                    // drawTab computes it.
                    int xLL = pos - (arrowSize + padding + bevel + 1);
                    int xRR = xLL + arrowSize;
                    if (x >= xLL && x < xRR)
                        {
                        toggleArrow(i);
                        // A click on the marker toggles it and returns false without changing the
                        // selection.
                        return false;
                        }
                    }
                selectTab(i);
                selectedIndex = i;
                return true;
                }
            }
        return  false;
    }

    @Override
    public int getPlacement()
    {
        return 2;
    }
};
