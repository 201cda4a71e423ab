package com.dranetor.sdk.occa.report.application;

import java.util.EventListener;

/**
 * Listens to objects added to, changed in and removed from a client document.
 */
public interface IAdvancedClientDocumentEventListener extends EventListener
{
    /**
     * An implementer must supply all three callbacks, even if some are left empty.
     */
    public void onAdded(AdvancedClientDocumentEvent event);

    public void onChanged(AdvancedClientDocumentEvent event);

    public void onRemoved(AdvancedClientDocumentEvent event);
}
