package com.dranetor.sdk.occa.report.application;

import java.util.EventListener;

/**
 * Listens to events fired by a client document: closing, saving and property changes.
 */
public interface IClientDocumentEventListener extends EventListener
{
    /**
     * Only preClosing and preSaving return a value. The other callbacks cannot influence the close
     * or save through a return value.
     */
    public void onClosed(ClientDocumentEvent event);

    public void onClosing(ClientDocumentEvent event);

    /**
     * Fired before the document closes; returns true to cancel the close.
     */
    public boolean preClosing(ClientDocumentEvent event);

    public void onPropertyChanged(ClientDocumentEvent event);

    public void onPropertyChanging(ClientDocumentEvent event);

    public void onSaved(ClientDocumentEvent event);

    public void onSaving(ClientDocumentEvent event);

    /**
     * Fired before the document is saved; returns true to cancel the save.
     */
    public boolean preSaving(ClientDocumentEvent event);
}
