package com.dranetor.reports.common;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.HeadlessException;
import java.awt.PrintGraphics;
import java.awt.Toolkit;
import java.awt.print.PrinterGraphics;
import java.util.Locale;

/**
 * Helper methods for screen resolution, printer detection and unit conversion.
 */
public class CrystalGraphicsUtil
{

  /**
   * If true, we will only use classes that are as basic as possible. 
   * To force the full Graphics support to be in the classpath, 
   * define the VM property "UseFullGraphicsLibrary" to "1"
   */
  private static Boolean useLightGraphics = null;
  
  /**
   * The name of the VM property indicating whether to use the full 
   * Graphics support library or the Lite verion. 
   */
  public static final String USE_FULL_GRAPHICS_LIBRARY_PROPERTY_NAME =   "UseFullGraphicsLibrary";
  /**
   * Only this exact string turns the light library off; any other value, including "true" or
   * "yes", leaves the light library in use.
   */
  public static final String USE_FULL_GRAPHICS_LIBRARY_ON = "1";
  
  
  /**
   * If true, we will only use classes that are as basic as possible. 
   * To force the full Graphics support to be in the classpath, 
   * define the VM property "UseFullGraphicsLibrary" to "1"
   */
  public static boolean useLightGraphicsLibrary()
  {
    if (CrystalGraphicsUtil.useLightGraphics == null) {
        // The property is read once and cached.
        String sysProp = System.getProperty(CrystalGraphicsUtil.USE_FULL_GRAPHICS_LIBRARY_PROPERTY_NAME);
        // Missing property means light; "1" means full. The lazy check is unsynchronized, but
        // racing threads read the same property and so store the same answer.
        CrystalGraphicsUtil.useLightGraphics = new Boolean(sysProp == null || (sysProp.equals(CrystalGraphicsUtil.USE_FULL_GRAPHICS_LIBRARY_ON) ? false : true) );  
    }
    return CrystalGraphicsUtil.useLightGraphics.booleanValue();
  }
  
  
  /**
   * The default screen resolution.
   */
  private final static int DEFAULT_SCREEN_DPI = 96;
   /**
    * Returns the default screen resolution, which is used when the platform's
    * resolution is not available or not used.
    *
    * @return the default screen resolution.
    */
    public static int GetDefaultScreenResolution() 
    {
      return DEFAULT_SCREEN_DPI;
    }


  /**
   * The screen DPI
   */
  private static int screenDPI = 0;

  /**
    * Returns the screen resolution of the current platform.    
    * The result is cached on first use. 
    *
    * @return the DPI of the current screen
    */
   public static int GetScreenResolution()
   {
     // Zero doubles as the "not yet computed" marker, so a platform that reports 0 DPI would be
     // queried again on every call.
     if (screenDPI == 0) 
     {
       // Assumes the "os.name" property is set; a null value would throw here.
       if (( System.getProperty("os.name")).toLowerCase(Locale.ENGLISH).startsWith("mac os x")) 
       {
           // on Mac OS X the default resolution is always used
           screenDPI = DEFAULT_SCREEN_DPI;        
       } 
       else 
       {
         try
         {
           screenDPI = Toolkit.getDefaultToolkit().getScreenResolution();           
         }
         catch(HeadlessException he)
         {
           screenDPI = DEFAULT_SCREEN_DPI;
         }
        
       }
     }
      
      return screenDPI;
   }
  

  /**
   * Returns whether the specified graphics object is a printer or not
   *
   * @param g the graphics object in question.
   */
  public static boolean isPrinterGraphics(Graphics g)
  {
    // Both the old AWT print interface and the java.awt.print interface count as printers.
    if (g instanceof PrintGraphics || g instanceof PrinterGraphics)
    {
      return true; 
    }
    else
    {
      boolean isPrinter = false;
      // Graphics without either print interface may still target a printer through its device; a
      // missing configuration or device is treated as not a printer.
      if (g instanceof Graphics2D)
      {
        // If the graphics object is associated with a GraphicsDevice, we can
        // look at that GraphicsDevice to see if it is a printer or not.
        GraphicsConfiguration configuration = ((Graphics2D) g).getDeviceConfiguration();
        if (configuration != null)
        {
          GraphicsDevice device = configuration.getDevice();
          if (device != null)
          {
            isPrinter = (device.getType() == GraphicsDevice.TYPE_PRINTER);
          }                 
        }        
      } 
      return isPrinter;
    }
  }

  /**
   * Converts twips to pixels based on the current screen resolution.
   *
   * @param nTwips the length to convert
   * @return the converted length
   */
  public static int TwipsToPixelsInt(long nTwips)
  {
   int dpi = GetScreenResolution();
   return TwipsToPixelsInt(dpi, nTwips);
  }
  /**
   * Converts twips to pixels based on the given screen resolution.
   *
   * @param screenDPI the screen DPI to use
   * @param nTwips the length to convert
   * @return the converted length
   */
  public static int TwipsToPixelsInt(int screenDPI, long nTwips)
  {
    // 1440 twips make an inch. Rounds up, so any nonzero length gives at least one pixel: 1440
    // twips at 96 DPI is 96 pixels, and 1 twip is 0.0667, rounded up to 1. Float math loses
    // precision for very large twip counts.
    return (int)Math.ceil(((float)nTwips * screenDPI) / 1440);
  }


  /**
   *Converts pixels to twips based on the current screen resolution.
   *
   * @param nPixels the length to convert
   * @return the converted length
   */
  public static int PixelsToTwipsInt(int nPixels)
  {
    int dpi = GetScreenResolution();
    return PixelsToTwipsInt(dpi, nPixels);
  }

  /**
   * Converts pixels to twips based on the given screen resolution.
   *
   * @param screenDPI the screen DPI to use
   * @param nPixels the length to convert
   * @return the converted length
   */
  public static int PixelsToTwipsInt(int screenDPI, int nPixels)
  {
    // Truncates toward zero, unlike the rounding up above: at 96 DPI each pixel is 15 twips, so 3
    // pixels give 45. A DPI of 0 gives float infinity, which casts to Integer.MAX_VALUE.
    return (int) ((1440.0f / screenDPI) * nPixels);
  }  
}
