package com.dranetor.reports.common;

public class LocalizableMessage {

    private final CrystalResourcesFactory resourcesFactory;
    private final String messageKey;
    private final Object[] substitutes;

    public LocalizableMessage(CrystalResourcesFactory resourcesFactory, String messageKey, Object... substitutes) {
        this.resourcesFactory = resourcesFactory;
        this.messageKey = messageKey;
        final boolean hasNoSubstitutes = substitutes == null || substitutes.length == 0;
        // An empty varargs array is stored as null, so loadMessage gets null whenever there is
        // nothing to substitute.
        this.substitutes = hasNoSubstitutes ? null : substitutes;
    }

    /**
     * A non-localized message could be considered fine for debugging purposes
     * but might not be fine in term of internalization.
     *
     * @param nonLocalizedMessage
     */
    public LocalizableMessage(String nonLocalizedMessage) {
        // A null factory marks messageKey as the finished text, which getLocalizedMessage returns
        // unchanged.
        this(null, nonLocalizedMessage);
    }

    public String getLocalizedMessage(){
        if (messageKey == null){
            // Without a message key there is no message.
            return null;
        }
        
        if (resourcesFactory == null){
            // If this is a non-localized message, just return directly the given messageKey
            return messageKey;
        }
        final CrystalResources resources = resourcesFactory.getInstance();
        final String message = resources.loadMessage(messageKey, substitutes);
        if (message == null || message.length() == 0) {
            // A missing or empty resource shows the key instead of blank text.
            return "UNDEFINED MESSAGE KEY: " + messageKey;
        }
        return message;
    }

    @Override
    public String toString(){
        // Returns null when the message key is null.
        return getLocalizedMessage();
    }
}
