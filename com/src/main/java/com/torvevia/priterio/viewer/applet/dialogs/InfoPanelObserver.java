package com.torvevia.priterio.viewer.applet.dialogs;

/**
 * Implemented by whatever must react when a panel's readiness changes, such as enabling a Next
 * button.
 */
interface InfoPanelObserver {
    //Called whenever the info panel switches between being ready or unready
    void infoPanelReady(InfoPanel panel, boolean ready);
}
