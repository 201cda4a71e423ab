package com.dranetor.ReportViewer;

import java.io.File;
import java.net.URL;

/**
 * Generic implementation for
 * platform adapter objects to avoid
 * excessive repetition.  Every
 * capability is reported as absent
 * and every action does nothing.
 * Subclasses should override these
 * methods to reflect the capabilities
 * of the platform in question.
 */

class GenericPlatformAdapter
  implements PlatformAdapter
{

  /** Sets the client object to receive platform event updates. */
  public void setClient(PlatformClient newClient)
  {
    // Only stored here; this class never calls the client, so subclasses that report events use
    // this protected field.
    client = newClient;
  } // setClient()

  /** {@inheritDoc} */
  public void enablePreferences(boolean enabled)
  {
  } // enablePreferences()

  /** {@inheritDoc} */
  public boolean canOpenURL()
  {
    // Callers can check this before calling openURL, because the openURL methods here silently do
    // nothing.
    return false;
  } // canOpenURL()

  /** {@inheritDoc} */
  public void openURL(URL url)
  {
  } // openURL(URL)

  /** {@inheritDoc} */
  public void openURL(String url)
  {
  } // openURL(String)

  /** {@inheritDoc} */
  public boolean canOpenFile()
  {
    // Callers can check this before calling openFile; the openFile methods here are no-ops.
    return false;
  } // canOpenFile()

  /** {@inheritDoc} */
  public void openFile(File file)
  {
  } // openFile(File)

  /** {@inheritDoc} */
  public void openFile(String file)
  {
  } // openFile(String)

  /** Reference to the client object to receive platform event updates. */
  protected PlatformClient client;

} // class GenericPlatformAdapter
