package com.dranetor.ReportViewer;

import com.apple.eawt.Application;
import com.apple.eawt.ApplicationAdapter;
import com.apple.eawt.ApplicationEvent;
import com.apple.eio.FileManager;

import java.io.File;
import java.io.IOException;
import java.net.URL;

/**
 * OSX-specific implementation for
 * the platform adapter API to allow
 * integration with the OS's native
 * application model.  Opening files
 * directly is not supported.
 *
 */

public class OSXPlatformAdapter
  extends ApplicationAdapter
  implements PlatformAdapter
{

  /** Sets the client to receive platform event updates. */

  public void setClient(PlatformClient newClient)
  {
    client = newClient;
    // Registers this adapter with the native application on every call, so calling setClient twice
    // registers it twice.
    eawtApplication.addApplicationListener(this);
  } // setClient()

  /** Enables or disables the application's preference menu option. */
  public void enablePreferences(boolean enabled)
  {
    eawtApplication.setEnabledPreferencesMenu(enabled);
  } // enablePreferences()

  /** Returns whether this platform adapter can open URLs. */
  public boolean canOpenURL()
  {
    return true;
  } // canOpenURL()

  /** Opens a URL object in the native browser. */
  public void openURL(URL url)
  {
    // First convert the URL to a string.
    openURL(url.toString());
  } // openURL(URL)

  /** Opens a URL in the native browser. */
  public void openURL(String url)
  {
    try
    {
      // Failures are swallowed, so callers get no sign that the browser did not open.
      FileManager.openURL(url);
    }
    catch (IOException ioe)
    {
      // Ignore problems opening the URL.
    }
  } // openURL(String)

  /** Returns whether this platform adapter can open files. */
  public boolean canOpenFile()
  {
    return false;
  } // canOpenFile()

  /** Opens a file directly as an alternative to the 'open' file action. */
  public void openFile(File file)
  {
  } // openFile(File)

  /** Opens a file directly as an alternative to the 'open' file action. */
  public void openFile(String file)
  {
  } // openFile(String)

  /** Handles an 'about'
     action event from the application
     and passes it along. */

  public void handleAbout(ApplicationEvent ae)
  {
    // The client must already be set, or this throws NullPointerException before the event is
    // marked handled.
    client.handleAbout();
    // Marking the event handled tells the platform not to run its own default 'about' behaviour.
    ae.setHandled(true);
  } // handleAbout()

  /** Handles a 'preferences' action event from the application and passes it along. */
  public void handlePreferences(ApplicationEvent ae)
  {
    client.handlePreferences();
    ae.setHandled(true);
  } // handlePreferences()

  /** Handles a 'quit' action event from the application and passes it along. */
  public void handleQuit(ApplicationEvent ae)
  {
    // A false result from the client leaves the event unhandled, which cancels the quit.
    ae.setHandled(client.handleQuit());
  } // handleQuit()

  /**
   * The native application object
   * whose events this class adapts.
   */

  private Application eawtApplication =
      new Application();

  /**
   * The application client object to receive
   * menu and platform events.
   */

  private PlatformClient client;

} // class OSXPlatformAdapter
