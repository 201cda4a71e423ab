package com.dranetor.reports.common;

/**
 * A width and a height in twips (1/1440 inch).
 */
public class TwipSize
{
   /** The width, in twips. */
   public int cx;

   /** The height, in twips. */
   public int cy;

   /**
    * Values are stored as given, unchecked; for example, cx 1440 and cy 720 give one inch by half
    * an inch.
    */
   public TwipSize(int cx, int cy)
   {
      this.cx = cx;
      this.cy = cy;
   }
}
