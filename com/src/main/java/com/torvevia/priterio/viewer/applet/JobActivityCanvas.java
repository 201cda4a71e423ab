/*
 * Draws a spinning wheel of thirteen tick marks, shaded from dark grey to light grey, while the
 * album view reports active jobs. checkActivity polls the album view, flips jobsActive and, the
 * first time activity appears, starts one daemon thread that runs run(). That thread repaints
 * every 100 ms and advances position by 30 degrees, and paintComponent turns the whole wheel by
 * that angle so the dark leading tick steps round. shutDown sets a flag that stops the thread, the
 * painting and the polling.
 */
package com.torvevia.priterio.viewer.applet;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;

/**
 * This draws the animated icon that's used to show background job activity.
 */
class JobActivityCanvas extends JComponent implements Runnable {
    private static final boolean ticks = true;
    /**
     * Source of jobsAreActive(); while it is null, checkActivity treats jobs as inactive.
     */
    private AlbumView albumView;
    private Thread activityThread;
    /**
     * Read by run() and paintComponent without locking; it is changed only inside the synchronized
     * checkActivity.
     */
    private boolean jobsActive;
    private boolean shuttingDown;
    /**
     * Rotation in degrees, reset to 0 each time activity starts and raised by 30 per frame, so one
     * full turn takes 12 frames, about 1.2 seconds.
     */
    private int position;
    //starting position
    private static final int north     = 0;
    private static final int northEast = 1;
    private static final int east      = 2;
    private static final int southEast = 3;
    private static final int south     = 4;
    private static final int southWest = 5;
    private static final int west      = 6;
    private static final int northWest = 7;
    
    //steps in colour fade out
    private static final Color colour0 = new Color(64, 64, 64);
    private static final Color colour1 = new Color(80, 80, 80);
    private static final Color colour2 = new Color(96, 96, 96);
    private static final Color colour3 = new Color(112, 112, 112);
    private static final Color colour4 = new Color(128, 128, 128);
    private static final Color colour5 = new Color(144, 144, 144);
    private static final Color colour6 = new Color(160, 160, 160);
    private static final Color colour7 = new Color(176, 176, 176);
    
    public JobActivityCanvas() {}
    
    public void shutDown() {
        shuttingDown = true;
    }

    public void setAlbumView(AlbumView view) {
        albumView = view;
    }

    /**
     * Meant to be called repeatedly: it repaints only when the active state changes. The thread is
     * created at most once because activityThread is never cleared, so later activity periods
     * reuse the loop that is already running.
     */
    public synchronized void checkActivity() {
        if (shuttingDown)
            return;
        if (jobsActive) {
            if ((albumView == null) || (!albumView.jobsAreActive())) {
                jobsActive = false;
                // With jobsActive now false, paintComponent draws no ticks.
                repaint();
            }
        } else { //jobs aren't active
            if ((albumView != null) && 
                   albumView.jobsAreActive()) {
                jobsActive = true;
                position = 0;
                if (activityThread == null) {
                    activityThread = new Thread(this, "Job Activity");
                    activityThread.setPriority(Thread.NORM_PRIORITY + 1);
                    try {
                        // As a daemon, the animation thread does not keep the JVM alive; if this
                        // throws, the thread just runs as a normal one.
                        activityThread.setDaemon(true);
                    } catch (Exception ex) {
                        //it doesn't really matter
                    }
                    activityThread.start();
                }
                repaint();
            }
        }
    }

    @Override
    public void paintComponent(Graphics g) {
        if (shuttingDown)
            return;
        Graphics2D g2D = (Graphics2D) g;
        if (jobsActive) {
            g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                 RenderingHints.VALUE_ANTIALIAS_ON);

            // Integer division happens before the cast: a 50 by 42 component gives 42 / 4 = 10, so
            // unitSize is 10.0 and the origin moves to (20, 20), the centre of a 40-pixel square.
            float unitSize = (float) (Math.min(getSize().width, getSize().height) / 4);
            g2D.translate(2 * unitSize, 2 * unitSize);

            // Degrees to radians, so a position of 90 gives a quarter turn.
            g2D.rotate(((double) position) / 180.0 * Math.PI);

            drawTick(g2D, unitSize, colour0);
            // Each later tick is turned 30 degrees back and drawn lighter, so the darkest tick
            // leads in the direction of spin.
            g2D.rotate(-Math.PI / 6);
            drawTick(g2D, unitSize, colour1);
            g2D.rotate(-Math.PI / 6);
            drawTick(g2D, unitSize, colour2);
            g2D.rotate(-Math.PI / 6);
            drawTick(g2D, unitSize, colour3);
            g2D.rotate(-Math.PI / 6);
            drawTick(g2D, unitSize, colour4);
            g2D.rotate(-Math.PI / 6);
            drawTick(g2D, unitSize, colour5);
            g2D.rotate(-Math.PI / 6);
            drawTick(g2D, unitSize, colour6);
            g2D.rotate(-Math.PI / 6);
            drawTick(g2D, unitSize, colour7);

            // The last five ticks all use the lightest colour.
            g2D.rotate(-Math.PI / 6);
            drawTick(g2D, unitSize, colour7);
            g2D.rotate(-Math.PI / 6);
            drawTick(g2D, unitSize, colour7);
            g2D.rotate(-Math.PI / 6);
            drawTick(g2D, unitSize, colour7);
            g2D.rotate(-Math.PI / 6);
            drawTick(g2D, unitSize, colour7);
            g2D.rotate(-Math.PI / 6);
            drawTick(g2D, unitSize, colour7);
        }
    }

    /**
     * Draws one bar 2 pixels wide along the current up axis, from 2 units out to 1 unit out from
     * the centre; with unitSize 10 it spans y = -20 to y = -10.
     */
    private void drawTick(Graphics2D g2D, float unitSize, Color colour) {
        g2D.setColor(colour);
        g2D.fillRect(-1, (int) (-2 * unitSize), 2, (int) unitSize );
    }

    private void drawBlob(Graphics2D g2D, float unitSize, int blobPosition, Color colour) {
        g2D.setColor(colour);
        float xCentre;
        float yCentre;
        switch (blobPosition) {
            default:  /*north*/ xCentre = 0;    yCentre = -1.5f * unitSize; break;
            case northEast: xCentre = unitSize;     yCentre = -unitSize;        break;
            case east:      xCentre = 1.5f * unitSize;     yCentre = 0;         break;
            case southEast: xCentre = unitSize;     yCentre = unitSize;         break;
            case south:     xCentre = 0;            yCentre = 1.5f * unitSize;  break;
            case southWest: xCentre = -unitSize;    yCentre = unitSize;         break;
            case west:      xCentre = -1.5f * unitSize;  yCentre = 0;           break;
            case northWest: xCentre = -unitSize;    yCentre = -unitSize;        break;
        }
        g2D.fillOval((int) (xCentre - 0.5f * unitSize),
                     (int) (yCentre - 0.5f * unitSize),
                     (int) unitSize - 1, (int) unitSize - 1);
    }

    private int prevPosition(int pos) {
        pos--;
        if (pos < north) {
            pos = northWest;
        }
        return pos;
    }

    private int nextPosition(int pos) {
        pos++;
        if (pos > northWest) {
            pos = north;
        }
        return pos;
    }

    /**
     * Loops until shutDown. While jobs are idle it only sleeps, so the thread stays alive for the
     * next activity period.
     */
    public void run() {
        do {
            try {
                if (jobsActive) {
                    repaint();
                    position += 30;
                }
            } catch (ThreadDeath t) {
                // ThreadDeath is rethrown so a stopped thread really ends; any other error is
                // logged and the animation carries on.
                throw t;
            } catch (Throwable t) {
                System.err.println("Problem while showing job activity:");
                t.printStackTrace();
            }
            try {
                // Sets the frame rate to about ten frames a second.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                //interruption is non-fatal
            }
        } while (!shuttingDown);
    }
}
