/*
 * Sets a system property named after a configuration key, reconfigures the default engine and
 * reads the overridden value. It then clears the property and reconfigures again, so the key's
 * default of 1000 returns.
 */
package com.dranetor.reports.common.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The engine configuration takes a key's value from a system property of the key's name.
 */
class EngineTest
{
    @Test
    void systemPropertyOverridesAKeyDefault() throws Exception
    {
        Engine engine = Engine.getDefault();
        System.setProperty("MaxPromptFindResults", "5");
        try
        {
            engine.configure(null);
            assertEquals(5, engine.getConfigurationManager().getValue(ConfigurationManager.MAX_PROMPT_FIND_RESULTS));
        }
        finally
        {
            System.clearProperty("MaxPromptFindResults");
            // Reconfiguring after clearing the property restores the default for the check below
            // and for later tests that share the engine.
            engine.configure(null);
        }
        assertEquals(1000, engine.getConfigurationManager().getValue(ConfigurationManager.MAX_PROMPT_FIND_RESULTS));
    }
}
