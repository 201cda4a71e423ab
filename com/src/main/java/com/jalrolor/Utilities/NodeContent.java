/*
 * Abstract content for a tree entry: subclasses hit-test, handle events, measure and paint, active
 * is a shared highlight flag, and the baseline defaults to -1.
 */
package com.jalrolor.Utilities;

import java.awt.Event;
import java.awt.Graphics;

public abstract class NodeContent
{
    protected boolean active = false;


    public abstract boolean hitTest(int x, int y);

    public abstract boolean handleEvent(Event e, int baseline, int indent);

    public abstract int getHeight2(Graphics g);

    public int getBaseline(Graphics g)
    {
        return -1;
    }

    public abstract void paint(Graphics g, int x, int y, int top, int bottom);

    public void setActive(boolean active)
    {
        this.active = active;
    }

}
