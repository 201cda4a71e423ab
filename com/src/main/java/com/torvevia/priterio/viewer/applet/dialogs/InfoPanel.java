/*
 * Base for the pages of a user-data dialog: each subclass builds its controls in init, reports
 * through isInfoPanelReady whether its input is complete, and writes it back in commit. When a
 * subclass calls updateInfoPanelReady, the panel compares the answer with the last one it saw and
 * tells every registered InfoPanelObserver only on a change.
 */
package com.torvevia.priterio.viewer.applet.dialogs;

import com.torvevia.priterio.viewer.applet.ViewerStrings;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;

abstract class InfoPanel extends JPanel
{
	ViewerStrings viewerStrings;
	UserDataDialog userDataDialog;

	public InfoPanel(ViewerStrings viewerStrings, UserDataDialog userDataDialog)
	{
		this.viewerStrings = viewerStrings;
		this.userDataDialog = userDataDialog;
	}
	
	public abstract boolean isInfoPanelReady();
	public abstract void commit();
	public abstract void init();
    public void setDefaultFocus() {}
    public boolean showHelpButton() {
        return false;
    }
    public void showHelp() {}

    // Observers are told whenever the panel switches between ready and not ready
    private Vector observers = new Vector();
    /**
     * Stays null until the first updateInfoPanelReady call, so that first call always notifies,
     * whichever state it reports.
     */
    private Boolean wasReady = null;
    void updateInfoPanelReady() {
    	infoPanelReady(isInfoPanelReady());
    }

    private void infoPanelReady(boolean p) {

    	// Only notify when the ready state has actually changed

    	if (wasReady == null || wasReady.booleanValue() != p) {

            wasReady = Boolean.valueOf(p);

            // Iterating over a copy lets an observer add or remove observers from inside its
            // callback without disturbing this loop.
            Vector v = (Vector) observers.clone();
            for (Enumeration i = v.elements(); i.hasMoreElements(); ) {
                InfoPanelObserver o = (InfoPanelObserver)i.nextElement();
                try {
                    o.infoPanelReady(this, p);
                }
                catch (ThreadDeath x) {
                    // ThreadDeath is rethrown so that stopping the thread still works. Any other
                    // failure is only printed, so one failing observer does not keep the rest from
                    // being told.
                    throw x;
                }
                catch (Throwable x) {
                    System.err.println("Problem notifying info panel observers:");
                    x.printStackTrace();
                }
            }

    	}

    }

    public void addObserver(InfoPanelObserver o) {
        observers.addElement(o);
    }

    public void removeObserver(InfoPanelObserver o) {
        observers.removeElement(o);
    }
}
