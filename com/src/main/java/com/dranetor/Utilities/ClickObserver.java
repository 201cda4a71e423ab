package com.dranetor.Utilities;

/**
 * Told by a ClickManager when a node is selected or toggled.
 */
public interface ClickObserver {
    /**
     * Both methods receive the content of the node that was clicked.
     */
    public void nodeSelected(NodeContent nodeContent);
    public void nodeToggled(NodeContent nodeContent);
}
