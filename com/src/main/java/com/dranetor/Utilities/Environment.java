package com.dranetor.Utilities;

import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.HeadlessException;
import java.awt.PrintGraphics;
import java.awt.Toolkit;
import java.awt.print.PrinterGraphics;
import java.net.URL;
import java.util.Locale;

/**
 * This class collects a set of static routines telling how things work in
 * various environments, so that such knowledge is kept in one place.
 */
public class Environment
{
    /**
     * Tells whether POSTed data can be relied upon; this is false from java 1.2 on.
     */
    public static boolean canReliablyPostData()
    {
        // This is a lexical string comparison, so "1.10" would sort below "1.2" and "10" below
        // "1.2"; the result depends on the version string form.
        if (
              System.getProperty("java.version").compareTo("1.2") >= 0)
        {
            return false;
        }

        return true;
    }

    /** Anti-aliasing of everything is wanted on java 1.2, except if we direct output to the printer.
     * Caution: The check to determine whether we're directing to a printer is fragile! */
    public static boolean java2DShouldAntiAliasEverything(Graphics g)
    {
        return
            System.getProperty("java.version").startsWith("1.2") &&  //i.e. includes 1.2 beta etc, includes all 1.2.*
            !isPrinterGraphics(g);
    }

    /** Determine if anti-aliasing of fonts should be used: not on java 1.2 or 1.3. */
    public static boolean java2DCanAntiAliasText()
    {
        return
            !System.getProperty("java.version").startsWith("1.2") &&  //don't turn on text anti-aliasing on 1.2
            !System.getProperty("java.version").startsWith("1.3");
    }

    /**
     * Computed once at class load; a missing os.name property would make class initialization
     * fail.
     */
    private static final String osName = System.getProperty("os.name").toLowerCase(Locale.ENGLISH);
    private static final boolean onMacOSX = osName.startsWith("mac os x");
    private static final boolean onWindows = osName.startsWith("windows");

    /**
     * Tells if the current platform is MacOS X
     * @return true if the current platform is MacOS X
     */
      public static boolean isMacOSX()
    {
        return onMacOSX;
    }

      /**
       * Tells if the current platform is Windows
       * 
       * @return true if the current platform is Windows
       */
      public static boolean isWindows()
      {
          return onWindows;
      }

      //----------------- Security checks -------------------------------------------

    public static Boolean bCanPrint = null;                //if ':canPrint()' was called, not null

    public static Boolean bCanShowFileDialog = null;       //idem

    public static Boolean bCanWriteFile = null;            //idem

    /**
     * Check if the environment allows printing.
     */
    public static boolean canPrint()
    {
        // The first outcome is cached in a public field, so later security changes are not seen
        // unless the field is reset to null.
        if (bCanPrint!=null)
            return bCanPrint.booleanValue();

        SecurityManager security = System.getSecurityManager();

        if (security==null) {
            bCanPrint= new Boolean(true);
            return true;
        }
        try {
            security.checkPrintJobAccess();
            bCanPrint= new Boolean(true);
            return true;
        }
        catch (ThreadDeath e) {
            throw e;  //Boooo! rethrow
        }
        catch (Throwable e2) {
            bCanPrint= new Boolean(false);
            System.err.println("Printing not allowed by security manager.");
            return false;
        }
    }

    /** This method determines if it is possible to obtain PrintServices,
     * which requires java 1.4.
     */
    public static boolean hasPrintServices()
    {
        // Lexical comparison again: "9" or "11" compare above "1.4" only by their first
        // characters.
        return System.getProperty("java.version").compareTo("1.4") >= 0;
    }

    /**
     * Check if the environment allows file open/save dialogs to appear.
     */
    public static boolean canShowFileDialog( Frame parent)
    {
        if (bCanShowFileDialog!=null)
            return bCanShowFileDialog.booleanValue();

        try {
            // Creating a dialog with a null title is the test itself; it is never shown, and any
            // failure caches false.
            new FileDialog( parent, null);
            bCanShowFileDialog= new Boolean(true);
            return true;
        }
        catch (ThreadDeath e) {
            throw e;  //Boooo! rethrow
        }
        catch (Throwable e2) {
            bCanShowFileDialog= new Boolean(false);
            return false;
        }
    }

    /**
     * Check if the environment allows writing to a local file.
     */
    public static boolean canWriteFile()
    {
        if (bCanWriteFile!=null)
            return bCanWriteFile.booleanValue();

        SecurityManager security = System.getSecurityManager();

        if (security==null) {
            bCanWriteFile= new Boolean(true);
            return true;
        }
        try {
            // Only these two placeholder names are checked; permission for other paths may differ.
            security.checkRead("CheckRead.tmp");
            security.checkWrite("CheckWrite.tmp");
            bCanWriteFile= new Boolean(true);
            return true;
        }
        catch (ThreadDeath e) {
            throw e;  //Boooo! rethrow
        }
        catch (Throwable e2) {
            bCanWriteFile= new Boolean(false);
            return false;
        }
    }

    //------------------- Safe access to Applet base routines -------------------

    /**
     * Tries to obtain the 'code base' of an applet. The code base is the URL of the directory
     * containing the classes for the applet.
     * Any failure other than ThreadDeath yields null instead of an exception.
     */
    public static URL getAppletCodeBase(Applet applet)
    {
        if (applet == null)
            return null;

        try {
            return applet.getCodeBase();
        }
        catch (ThreadDeath e) {
            throw e;  //Boooo! rethrow
        }
        catch (Throwable t) {
            return null;
        }
    }

    /**
     * Tries to obtain the 'document base' of an applet. The document base is the URL of the
     * directory containing the HTML document referencing the applet.
     * Any failure other than ThreadDeath yields null instead of an exception.
     *
     * @see #getAppletCodeBase(Applet)
     */
    public static URL getAppletDocumentBase(Applet applet)
    {
        if (applet == null)
            return null;

        try {
            return applet.getDocumentBase();
        }
        catch (ThreadDeath e) {
            throw e;  //Boooo! rethrow
        }
        catch (Throwable t) {
            return null;
        }
    }

    /**
     * @see #getAppletCodeBase(Applet)
     */
    public static AppletContext getAppletContext(Applet applet)
    {
        if (applet == null)
            return null;

        try {
            return applet.getAppletContext();
        }
        catch (ThreadDeath e) {
            // Boooo! rethrow
            throw e;
        }
        catch (Throwable t) {
            return null;
        }
    }

    //----------------------------------------------------------------------------

    /**
     * Tells whether the Graphics argument is a Graphics2D object.
     */
    public static boolean isGraphics2D(Graphics g)
    {
        return (g instanceof Graphics2D);
    }

    /**
     * Returns <CODE>true</CODE> if the <CODE>Graphics</CODE> object is
     * a <CODE>PrintGraphics</CODE> object (Java 1.1) or a
     * <CODE>PrinterGraphics</CODE> object (Java 2), or draws on a printer device.
     */
    public static boolean isPrinterGraphics(Graphics g)
    {
        // Printer objects from Java 1.1
        if (g instanceof PrintGraphics)
            return true;

        // Check for a printer object from Java 2
        else {
            if (g instanceof PrinterGraphics) {
                return true;
            }
        }

        // Check for Java 2 printing with a Graphics2D object
        boolean isPrinter = false;
        if (g instanceof Graphics2D) {
            // This catches printer output that is neither PrintGraphics nor PrinterGraphics; a
            // null configuration or device counts as not a printer.
            GraphicsConfiguration configuration = ((Graphics2D)g).getDeviceConfiguration();
            if (configuration != null) {
            	GraphicsDevice device = configuration.getDevice();
                if (device != null) {
                	isPrinter = device.getType() == GraphicsDevice.TYPE_PRINTER;
                }
            }
        }
        return isPrinter;
    }

    /** Cached screen resolution, 0 until first computed. */
    private static int screenResolution = 0;

    /** Determine the number of pixels per inch we should assume: 300 for printers,
     * 96 on Mac OS X or without a display, the toolkit's screen resolution otherwise. */
    public static int getNPixelsPerInch(Graphics g)
    {
        if (isPrinterGraphics(g)) {
            return 300;
        }

        // 0 means not computed yet; if the toolkit itself reports 0, the lookup is repeated on
        // each call.
        if (screenResolution == 0) {
            // os.name is read again here rather than using the cached flag; the result matches
            // onMacOSX.
            if ( System.getProperty("os.name").toLowerCase(Locale.ENGLISH).startsWith("mac os x")) {
                screenResolution = 96;
            }
            else // Normal case
            {
            	try
            	{
                    screenResolution = Toolkit.getDefaultToolkit().getScreenResolution();
            	}
            	catch (HeadlessException e)
            	{
					// this typically occurs when you are not in a GUI context
                    screenResolution = 96;
				}
            }
        }
        return screenResolution;
    }

}
