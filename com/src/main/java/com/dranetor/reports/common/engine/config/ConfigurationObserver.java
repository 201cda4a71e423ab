package com.dranetor.reports.common.engine.config;

/**
 * Is told when the configuration properties it is interested in change.
 */
public interface ConfigurationObserver
{
    /**
     * Called after a change to a property under the key prefix.
     * @param config the configuration that changed
     */
    public void configurationChanged(ObservableConfiguration config);

    /**
     * @return the prefix of the property names this observer is interested in; null or empty for all
     */
    public String getKeyPrefix();
}
