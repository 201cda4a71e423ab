/*
 * Shows a one-line status in a label, where a non-empty tip takes precedence over the message.
 * setTip starts a countdown of nSecsForTip and, the first time only, a daemon thread that ticks it
 * down once a second. At zero the thread clears the tip, so the message shows again. shutDown
 * stops updates and ends that thread after its next sleep.
 */
package com.torvevia.priterio.viewer.applet;

import javax.swing.JLabel;

public class StatusCanvas extends JLabel implements Runnable {
    
    private String message = "";
    private String tip = "";
    private int tipCountDown;
    private Thread tipThread;
    private boolean shuttingDown;

    private static final int nSecsForTip = 5;
    
    public StatusCanvas() {
        // this does a message setting
        displayStatus ();
    }
    
    public void shutDown() {
        shuttingDown = true;
    }

    public void setMessage(final String newMessage) {
        if (shuttingDown)
            return;
        if (!message.equals(newMessage)) {
            message = newMessage;
            displayStatus ();
        }
    }
    
    public synchronized void setTip(final String newTip) {
        if (shuttingDown)
            return;
        if (!tip.equals(newTip)) {
            tip = newTip;
            if (!tip.equals("")) {
                // Each new non-empty tip restarts the countdown; repeating the same tip does not,
                // because of the equals check above.
                tipCountDown = nSecsForTip;
                if (tipThread == null) {
                    tipThread = new Thread(this, "Tip");
                    tipThread.setPriority(Thread.NORM_PRIORITY - 1);
                    try {
                        tipThread.setDaemon(true);
                    } catch (Exception ex) {
                        //it doesn't really matter
                    }
                    tipThread.start();
                }
            }
            displayStatus ();
        }
    }

    private void displayStatus () {

        final String status = tip.length() > 0 ? tip : message;
        // Empty text becomes a single space, so the label is never given an empty string.
        setText( status.length() == 0? " " : status );
    }

    public void run() {
        do {
            // sleep for a second, then display that status or tip.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                //Interruption is non-fatal
            }

            if (shuttingDown)
                return;
            try {
                synchronized (this) {
                    // Uses the same monitor as setTip, so the countdown and a new tip cannot
                    // interleave, and the setTip call below re-enters that lock. A tip set just
                    // before a tick is cleared on the fifth tick, so it shows for about four to
                    // five seconds.
                    if (tipCountDown > 0) {
                        tipCountDown--;
                        if (tipCountDown == 0)
                            setTip ("");  // display the message
                    }
                }
            } catch (ThreadDeath t) {
                throw t;
            } catch (Throwable t) {
                System.err.println("Problem while updating status:");
                t.printStackTrace();
            }
        } while (true);
    }
}
