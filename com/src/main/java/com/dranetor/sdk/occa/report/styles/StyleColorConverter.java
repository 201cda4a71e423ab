/*
 * Turns a style's color text into a java.awt.Color. getColor lowercases and trims the input, then
 * picks a parser by prefix: a leading # goes to the hex parser, a leading color goes to the
 * comma-triple parser, and anything else goes to a fixed table of named colors. Each parser
 * reports bad input through error, which logs at ERROR level, and returns null instead of
 * throwing. Callers therefore get null both for a null input and for any text that cannot be
 * parsed.
 */
package com.dranetor.sdk.occa.report.styles;

import java.awt.Color;
import java.util.Locale;

import org.apache.log4j.Logger;
import org.apache.log4j.Priority;

public class StyleColorConverter
{
  private static final Logger logger = Logger.getLogger( "com.dranetor.sdk.occa.report.styles.StyleColorConverter" );

  public static final String HEX_PREFIX = "#";

  public static final String INT_PREFIX = "color";

  public static final String STRING_RED = "red";

  public static final String STRING_GREEN = "green";

  public static final String STRING_BLUE = "blue";

  public static final String STRING_YELLOW = "yellow";

  public static final String STRING_ORANGE = "orange";

  public static final String STRING_MAGENTA = "magenta";

  public static final String STRING_CYAN = "cyan";

  public static final String STRING_BLACK = "black";

  public static final String STRING_GREY = "grey";

  public static final String STRING_WHITE = "white";

  public static final String STRING_TRANSPARENT = "transparent";

  /**
   * Exact, case-sensitive match: unlike getColor, this does no lowercasing or trimming, so
   * "Transparent" gives false. getColor has no branch for this word and returns null for it.
   */
  public static boolean isTransparent( String str )
  {
    return STRING_TRANSPARENT.equals( str );
  }

  public static Color getColor( String str )
  {
    if( str == null )
    {
      return null;
    }

    // strip white space and get rid of case sensitivity
    str = str.toLowerCase( Locale.ENGLISH ).trim();

    if( str.startsWith( HEX_PREFIX ) )
    {
      return getHexColor( str );
    }

    // Any text starting with color comes here, so a name such as colorful is rejected by the
    // parenthesis check and never reaches the literal table.
    if( str.startsWith( INT_PREFIX ) )
    {
      return getIntColor( str );
    }

    return getLiteralColor( str );
  }

  private static Color getHexColor( String str )
  {
    // the str must be #rrggbb
    if( str.length() != 7 )
    {
      // The length includes the #, so exactly six hex digits are required and shorthand such as
      // #fff is rejected.
      error( str, "Hex color isn't 7 characters long" );
      return null;
    }
    // get only the "rrggbb" part
    String hexStr = str.substring( HEX_PREFIX.length(), HEX_PREFIX.length() + 6 );
    int colorInt;
    try
    {
      // Example: #ff8000 gives 0xff8000 = 16744448, which Color(int) splits into red 255, green
      // 128 and blue 0. A non-hex digit, as in #12345g, lands in the catch.
      colorInt = Integer.parseInt( hexStr, 16 ); // radix 16
    }
    catch( NumberFormatException ex )
    {
      error( str, ex.getMessage() );
      return null;
    }
    return new Color( colorInt );
  }

  private static Color getIntColor( String str )
  {
    str = str.substring( INT_PREFIX.length() );
    if( !( str.startsWith( "(" ) && str.endsWith( ")" ) ) )
    {
      error( str, "Color string doesn't have proper parentheses" );
      return null;
    }
    // Values are parsed exactly as split, so color(255,128,0) yields 255, 128 and 0, while
    // color(1, 2, 3) fails because parseInt rejects the space before 2. From here on, error
    // messages show only the text inside the parentheses.
    str = str.substring( 1, str.length() - 1 );
    String buf[] = str.split( "," );
    // The assert runs only with assertions enabled; fewer than three parts is logged and returns
    // null, and extra parts are ignored.
    if( buf.length < 3 )
    {
      error( str, "Color string doesn't have three color values" );
      return null;
    }
    assert buf.length == 3;
    int r, g, b;
    try
    {
      r = Integer.parseInt( buf[0] );
      g = Integer.parseInt( buf[1] );
      b = Integer.parseInt( buf[2] );
    }
    catch( NumberFormatException ex )
    {
      error( str, ex.getMessage() );
      return null;
    }
    // Each component must lie in 0..255, because Color(int,int,int) throws
    // IllegalArgumentException outside that range.
    if( r < 0 || r > 255 || g < 0 || g > 255 || b < 0 || b > 255 )
    {
      error( str, "Color string has color values outside of [0,255]" );
      return null;
    }
    return new Color( r, g, b );
  }

  private static Color getLiteralColor( String str )
  {
    if( STRING_RED.equals( str ) )
    {
      return Color.red;
    }
    if( STRING_GREEN.equals( str ) )
    {
      return Color.green;
    }
    if( STRING_BLUE.equals( str ) )
    {
      return Color.blue;
    }
    if( STRING_YELLOW.equals( str ) )
    {
      return Color.yellow;
    }
    if( STRING_ORANGE.equals( str ) )
    {
      return Color.orange;
    }
    if( STRING_MAGENTA.equals( str ) )
    {
      return Color.magenta;
    }
    if( STRING_CYAN.equals( str ) )
    {
      return Color.cyan;
    }
    if( STRING_BLACK.equals( str ) )
    {
      return Color.black;
    }
    // The spelling grey maps to the AWT constant Color.gray.
    if( STRING_GREY.equals( str ) )
    {
      return Color.gray;
    }
    if( STRING_WHITE.equals( str ) )
    {
      return Color.white;
    }
    error( str, "Color string could not be parsed" );
    return null;
  }

  private static void error( String colorStr, String msg )
  {
    logger.log( Priority.ERROR, msg + ": " + colorStr );
  }
}
