package com.dranetor.ReportViewer;

import com.dranetor.Utilities.Environment;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Runs the Viewer as a program of its own: a ReportViewer in a frame, given the program's
 * arguments in the Name=value form that ReportViewer.init reads, for example
 * <code>ReportName=/reports/sales.epf</code>.
 */
public class StandaloneViewer
  implements PlatformClient
{

  /** Starts the Viewer on the event thread. */
  public static void main(final String[] args)
  {
    // Swing components are created and shown on the event dispatch thread, so construction is
    // deferred there.
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        new StandaloneViewer(args);
      }
    });
  } // main()

  /**
   * Shows the frame first, since the Viewer finds its dialogs' parent frame when it starts.
   */
  StandaloneViewer(String[] args)
  {
    PlatformAdapter platformAdapter =
      Environment.isMacOSX() ? new OSXPlatformAdapter() : new GenericPlatformAdapter();
    // This object receives the adapter's About, Preferences and Quit calls through the handle
    // methods below.
    platformAdapter.setClient(this);
    // Field initializers run before the constructor body, so viewer already exists here even
    // though it is declared further down.
    frame = new JFrame(viewer.getViewerStrings().appletName);
    // Closing the window ends the program through System.exit.
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.getContentPane().add(viewer);
    frame.setSize(800, 600);
    frame.setVisible(true);
    // init runs only after the frame is visible, as the class comment requires.
    viewer.init(args, null, null, null);
    viewer.start();
  } // StandaloneViewer()

  /** Shows the Viewer's name and version. */
  public void handleAbout()
  {
    viewer.showNormalMessage(viewer.getAppletInfo());
  } // handleAbout()

  /** The Viewer has no preferences. */
  public void handlePreferences()
  {
  } // handlePreferences()

  /** Stops the Viewer; the program may quit. */
  public boolean handleQuit()
  {
    // stop comes before destroy, and the frame is disposed last. Returning true lets the quit go
    // ahead.
    viewer.stop();
    viewer.destroy();
    frame.dispose();
    return true;
  } // handleQuit()

  /** The Viewer shown in the frame. */
  private final ReportViewer viewer = new ReportViewer();

  /** The frame of the program. */
  private final JFrame frame;

} // class StandaloneViewer
