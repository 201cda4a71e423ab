package com.dranetor.ReportViewer;

import java.io.File;
import java.net.URL;

/**
 * Utility API to allow a common
 * Viewer implementation
 * to support platform-specific
 * features such as an application
 * event model and "file open"
 * style integration with the OS.
 * Each platform implements its own
 * <CODE>PlatformAdapter</CODE>.
 *
 */

interface PlatformAdapter
{

  /** Sets the client object of the adapter to receive platform events. */
  public void setClient(PlatformClient adapterClient);

  /** Enables or disables the preferences menu item. */
  public void enablePreferences(boolean enabled);

  /** Returns whether this platform adapter can open URLs. */
  public boolean canOpenURL();

  /** Opens a URL object in the native browser. */
  public void openURL(URL url);

  /** Opens a URL in the native browser. */
  public void openURL(String url);

  /** Returns whether this platform adapter can open files. */
  public boolean canOpenFile();

  /** Opens a file directly as an alternative to the 'open' file action. */
  public void openFile(File file);

  /** Opens a file directly as an alternative to the 'open' file action. */
  public void openFile(String file);

} // interface PlatformAdapter
