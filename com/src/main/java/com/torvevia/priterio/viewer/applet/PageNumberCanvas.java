/*
 * Paints the total page count as "/ N", adding "+" when that count is not known to be final,
 * vertically centred at the left edge; setPageN repaints only when one of its three values
 * changes.
 */
package com.torvevia.priterio.viewer.applet;

import com.dranetor.Utilities.DrawString;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

class PageNumberCanvas extends JComponent {
    private int curPageN;
    private int lastPageN;
    private boolean lastPageKnown; //told from server or guessed from current page number

    public void setPageN(int curPageN, int lastPageN, boolean lastPageKnown) {
        if ((this.curPageN != curPageN) ||
             (this.lastPageN != lastPageN) ||
             (this.lastPageKnown != lastPageKnown)) {
            this.curPageN = curPageN;
            this.lastPageN = lastPageN;
            this.lastPageKnown = lastPageKnown;
            repaint();
        }
    }

    @Override
    public void paintComponent(Graphics g) {
        try {
            // Nothing is drawn until a current page has been set.
            if (curPageN > 0) {
                // A last page of 0 means there is no count yet, so the current page stands in and
                // is marked unknown: current 3 with last 0 draws "/ 3+". This overwrites the
                // stored fields.
                if (lastPageN == 0) {
                    lastPageN = curPageN;
                    lastPageKnown = false;
                }
                //build page N string
                StringBuffer pageNBuffer = new StringBuffer();
                pageNBuffer.append("/ ").append(lastPageN);
                if (!lastPageKnown)
                    pageNBuffer.append("+");
                String pageNString = pageNBuffer.toString();

                // draw the string
                FontMetrics metrics = g.getFontMetrics();
                int ascent = metrics.getAscent();
                int lineHeight = ascent + metrics.getDescent();
                
                DrawString drawString = null;
                // The DrawString helper brackets the draw call only when the context is a
                // Graphics2D.
                if (g instanceof Graphics2D) {
                    drawString = new DrawString ((Graphics2D) g);
                    drawString.beginDrawing();
                }
                
                // Baseline centring: a height of 20 with ascent 12 and descent 4 gives a line
                // height of 16 and a baseline at (20 - 16) / 2 + 12 = 14.
                g.drawString(pageNString,
                        0, (getSize().height - lineHeight) / 2 + ascent);
                
                if (drawString != null)
                    drawString.endDrawing();
            }
        } catch (ThreadDeath t) {
            throw t;
        } catch (Throwable t) {
            System.err.println("Couldn't paint page number canvas:");
            t.printStackTrace();
        }
    }
}
