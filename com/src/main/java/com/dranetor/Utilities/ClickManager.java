package com.dranetor.Utilities;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This keeps track of what nodes are selected and sends 
 * single click events from selection change and for toggles.
 */
public class ClickManager {

    /**
     * observers (Vector(of ClickObserver)) - A list of observers to receive
     * click notification.
     */
    private final Vector<ClickObserver> observers;  
    /**
     * curSelection - The selected node, or null if nothing is selected.
     */
    private NodeContent curSelection;


    public ClickManager() {
        curSelection = null;
        // Observers are kept in a Vector, which is synchronized, so add and remove calls may come
        // from other threads.
        observers = new Vector<ClickObserver>();
    }
    
    
    public NodeContent getSelectedNodeContent() {
        return curSelection;
    }


    /**
     * Something was clicked upon.
     */
    @SuppressWarnings("unchecked")
    public void clicked(final NodeContent newSelection) {
        // See if the selection has changed.
        if (curSelection != newSelection) {
            // Deselect the old selection, if any.
            if (curSelection != null) {
                // Selection is compared by identity, so clicking the already selected node changes
                // no selection state.
                curSelection.setSelected(false);
            }
            // Select the new selection.
            curSelection = newSelection;
            curSelection.setSelected(true);
        }
        // Notify the observers.
        final Vector<ClickObserver> o = (Vector<ClickObserver>) observers.clone();
        // Notification goes through a copy, so observers may add or remove observers while being
        // notified. Observers are told even when the selection did not change.
        for (Enumeration<ClickObserver> e = o.elements(); e.hasMoreElements();) {
            final ClickObserver observer = e.nextElement();
            try {
                observer.nodeSelected(newSelection);
            } catch (final ThreadDeath t) {
                // ThreadDeath must propagate or Thread.stop could not end the thread.
                throw t;  // Always rethrow ThreadDeath
            } catch (final Throwable t) {
                // Other failures are logged, not rethrown, so one failing observer does not stop
                // the others from being notified.
                System.err.println("Problem notifying node click observers:");
                t.printStackTrace();
            }
        }
    }


    /**
     * Something was toggled.
     */
    @SuppressWarnings("unchecked")
    public void toggled(final NodeContent nodeContent) {
        // Notify the observers.
        final Vector<ClickObserver> o = (Vector<ClickObserver>) observers.clone();
        // Works on a copy for the same reason as clicked(). The selection is left unchanged.
        for (Enumeration<ClickObserver> e = o.elements(); e.hasMoreElements();) {
            final ClickObserver observer = e.nextElement();
            try {
                observer.nodeToggled(nodeContent);
            } catch (final ThreadDeath t) {
                throw t;  // Always rethrow ThreadDeath
            } catch (final Throwable t) {
                System.err.println("Problem notifying node toggled observers:");
                t.printStackTrace();
            }
        }
    }


    public void addObserver(ClickObserver observer_) {
        // Duplicates are allowed, and a duplicate observer is notified once per entry.
        observers.addElement(observer_);
    }

    public void removeObserver(ClickObserver observer_) {
        // Removes only the first matching entry.
        observers.removeElement(observer_);
    }

} // end class ClickManager
