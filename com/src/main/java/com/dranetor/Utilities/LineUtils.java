package com.dranetor.Utilities;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;

/**
 * LineUtils provides useful operations related to drawing lines.
 * It contains static methods which provide functions that
 * are useful for the context of drawing lines
 */
public class LineUtils
{

  /**
   * Dotted stroke pattern for use with #getStrokeForLine.
   */
  public static final float[] DottedStrokePattern = { 2.0F, 2.0F };

  /**
   * Dahsed stroke pattern for use with #getStrokeForLine.
   */
  public static final float[] DashedStrokePattern = { 10.0F, 5.0F };


  /**
   * The same as getStrokeForLine(int, int, int, Graphics2D) except that
   * a BUTT LineCap type is assumed.
   */
 public static Stroke getStrokeForLine(int lineStyle, int width, Graphics2D g2d)
 {
    return getStrokeForLine(lineStyle, width, BasicStroke.CAP_BUTT, g2d);
 }


  public static Stroke getStrokeForLine(int lineStyle, int width, int capType, Graphics2D g2)
  {
    final float minDashedStrokeWidth = 0.05f;
    BasicStroke lineStroke;
    // Width is given in twips and converted to points before it is adjusted.
    float stroke_width = adjustStrokeWidth(Twips.twipsToPoints(width), g2);

    int joinType = BasicStroke.JOIN_MITER;
    int miterLimitFactor = 10;
	switch (lineStyle)
	{
		case 0: // transparent
			return null;
		case 1: // single
		case 2: // double
			lineStroke = new BasicStroke(stroke_width, capType, joinType, miterLimitFactor);
			break;

		case 3: // dashed
			// Dashed and dotted lines ignore the requested width and use a near-zero width with a
			// fixed dash pattern.
			lineStroke = new BasicStroke(minDashedStrokeWidth, capType, joinType, miterLimitFactor, DashedStrokePattern, 0.0F);
			break;

		case 4: // dotted
			lineStroke = new BasicStroke(minDashedStrokeWidth, capType, joinType, miterLimitFactor, DottedStrokePattern, 0.0F);
			break;
		default:
			// An unknown style returns null like a transparent line when assertions are off.
			assert false : "Unknown line style";
			return null;
	}
        return lineStroke;
  }


  private static float adjustStrokeWidth(double strokeWidth, Graphics2D g2)
  {
    // set line to at least one pixel
    if (strokeWidth == 0.0)
    {
      // A zero width is widened only on printer graphics; elsewhere it stays 0, which Java2D draws
      // as the thinnest line.
      if (Environment.isPrinterGraphics(g2))
      {
        AffineTransform tranform = g2.getTransform();
        double scaleX = tranform.getScaleX();
        // For a 90 degree rotation the X scale is 0, so the shear term gives the pixel size. At a
        // scale of 4, one pixel is 0.25 points and the width becomes 0.5.
        if(scaleX==0.0)
          scaleX = Math.abs(tranform.getShearX());

        double onePixelInPoints = 1.0 / scaleX;

        // set the width to be 2 times the width of one pixel
        strokeWidth = (float)onePixelInPoints * 2;
      }
    }
    return (float)strokeWidth;
  }
}
