package com.dranetor.ReportViewer;

import java.util.EventListener;

/**
 * Listens for report views being opened, activated and closed in the viewer bean.
 */
public interface ViewChangeListener extends EventListener {
    /**
     * The three methods report a view being opened, becoming active and being closed.
     */
    public void viewOpened(ViewChangeEvent e);
    public void viewActivated(ViewChangeEvent e);
    public void viewClosed(ViewChangeEvent e);
}
