/*
 * Replaces the keycode property of the engine-wide configuration, clearing it and storing a
 * non-empty array, with notifications held until both steps finish.
 */
package com.dranetor.reports.common.engine;

public final class KeycodeConfiguration
{
  private KeycodeConfiguration()
  {
    // this should never be instantiated
  }

  public static void setKeycodes(String[] keycodes)
  {
    Engine engine = Engine.getDefault();
    ConfigurationManager cfg = engine.getConfigurationManager();
    cfg.holdNotifications();
    try
    {
      cfg.clearDynamicProperty(ConfigurationManager.CONFIG_KEYCODE.getKey());
      // A null or empty array leaves the key cleared.
      if (keycodes != null && keycodes.length > 0)
      {
        cfg.addProperty(ConfigurationManager.CONFIG_KEYCODE.getKey(), keycodes);
      }
    }
    finally
    {
      cfg.releaseNotifications();
    }
  }

}
