package com.dranetor.reports.common.engine.config;

/**
 * A configuration that tells registered observers about its changes.
 */
public interface ObservableConfiguration extends CrystalConfiguration
{
    /**
     * Registers an observer.
     * @param observer the observer
     */
    public void addObserver(ConfigurationObserver observer);

    /**
     * Unregisters an observer.
     * @param observer the observer
     */
    public void removeObserver(ConfigurationObserver observer);

    /**
     * Postpones notifications until the matching releaseNotifications; holds nest.
     */
    public void holdNotifications();

    /**
     * Releases one hold; the last release sends the postponed notifications.
     */
    public void releaseNotifications();
}
