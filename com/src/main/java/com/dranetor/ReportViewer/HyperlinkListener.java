package com.dranetor.ReportViewer;

import java.util.EventListener;

/**
 * Listens for hyperlinks clicked in a report shown by the viewer bean.
 */
public interface HyperlinkListener extends EventListener {
    /**
     * Called with the event for a hyperlink clicked in the shown report.
     */
    public void hyperlinkClicked(HyperlinkEvent e);
}
