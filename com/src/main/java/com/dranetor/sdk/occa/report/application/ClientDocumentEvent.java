package com.dranetor.sdk.occa.report.application;

import java.util.EventObject;

/**
 *  Description:This class reports change events of a client document.
 *  It contains a reference to the document that sends the event,
 *  and a string describing the property that changed.
 */

public class ClientDocumentEvent extends EventObject {
    private String m_PropertyName = null;

    /**
     * Constructor for ClientDocumentEvent
     * @param clientDoc the document that sends the event
     * @param propertyName the name of the changed property
     */
    public ClientDocumentEvent(ClientDocument clientDoc, String propertyName) {
        // EventObject rejects a null source, so a document is required.
        super(clientDoc);
        m_PropertyName = propertyName;
    }

    public ClientDocument getClientDocument() {
        // The cast holds because the only constructor takes a ClientDocument as the source.
        return (ClientDocument) getSource();
    }

    public String getPropertyName() {
        return m_PropertyName;
    }
}
