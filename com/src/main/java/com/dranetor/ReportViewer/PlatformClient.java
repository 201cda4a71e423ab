package com.dranetor.ReportViewer;

/**
 * Client interface for the platform-
 * specific integration hooks needed
 * by the Viewer, linking events from the
 * platform adapter object back to
 * appropriate Viewer features.
 *
 */

interface PlatformClient
{

  /** Handles an 'about' action event from the platform adapter. */
  public void handleAbout();

  /** Handles a 'preferences' action event from the platform adapter. */
  public void handlePreferences();

  /**
   * Handles a 'quit' action event from
   * the platform adapter.  If it
   * returns false, the application
   * should _not_ quit.
   */

  public boolean handleQuit();

} // interface PlatformClient
