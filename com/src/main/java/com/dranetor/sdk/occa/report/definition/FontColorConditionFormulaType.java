package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.data.ConditionFormulaType;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * Specifies attributes of a <c>FontColor</c> object for which you set condition formulas.
 *
 *
 */
public final class FontColorConditionFormulaType extends ConditionFormulaType
{

   /* The enumerated constant (Color ) */
   public static final int _color= 0;

   /* The enumerated constant (Name ) */
   public static final int _name= 1;

   /* The enumerated constant (Style ) */
   public static final int _style= 2;

   /* The enumerated constant (Size ) */
   public static final int _size= 3;

   /* The enumerated constant (Strikeout ) */
   public static final int _strikeout= 4;

   /* The enumerated constant (Underline ) */
   public static final int _underline= 5;

   /// The static published instances of the enum.
   public static final FontColorConditionFormulaType color= new FontColorConditionFormulaType(_color);
   public static final FontColorConditionFormulaType name= new FontColorConditionFormulaType(_name);
   public static final FontColorConditionFormulaType style= new FontColorConditionFormulaType(_style);
   public static final FontColorConditionFormulaType size= new FontColorConditionFormulaType(_size);
   public static final FontColorConditionFormulaType strikeout= new FontColorConditionFormulaType(_strikeout);
   public static final FontColorConditionFormulaType underline= new FontColorConditionFormulaType(_underline);

   /// The stored value.
   private int _value= 0;

   /**
    * Private Enum constructor
    */
   private FontColorConditionFormulaType(int i)
   {
      _value= i;
   }

   /**
    * Creates an enumeration value from an integer.
    *
    * @param i An integer.
    * @return An enumeration value representing the integer.
    *
    */
   public static final FontColorConditionFormulaType from_int(int i)
   {
      switch (i)
      {
      case _color:
         return color;
      case _name:
         return name;
      case _style:
         return style;
      case _size:
         return size;
      case _strikeout:
         return strikeout;
      case _underline:
         return underline;
      }

      // Any integer outside 0 to 5 is rejected rather than mapped to a default.
      throw new ReportSDKIndexOutOfBoundsException("CRSDK00002192");
   }

   /**
    * Creates a <c>FontColorConditionFormulaType</c> value from a string.
    *
    * @param sVal A string containing an enumeration value.
    * @return The string value cast as an enumeration value of the <c>FontColorConditionFormulaType</c> class.
    *
    */
   public static final FontColorConditionFormulaType from_string(String sVal)
   {
      // check with each static string to see if it is a match, if not then throw a exception
      if (sVal.equals("Color"))
         return color;
      if (sVal.equals("Name"))
         return name;
      if (sVal.equals("Style"))
         return style;
      if (sVal.equals("Size"))
         return size;
      if (sVal.equals("Strikeout"))
         return strikeout;
      if (sVal.equals("Underline"))
         return underline;

      throw new ReportSDKIllegalArgumentException("CRSDK00002193");
   }

   /**
    * Converts an enumeration value to a string.
    *
    * @return A string representation of an enumeration value.
    *
    */
   @Override
   public String toString()
   {
      switch (_value)
      {
      case _color:
         return "Color";
      case _name:
         return "Name";
      case _style:
         return "Style";
      case _size:
         return "Size";
      case _strikeout:
         return "Strikeout";
      case _underline:
         return "Underline";
      }

      // This is unreachable for the published instances, since the constructor is private and only
      // takes 0 to 5.
      return null;
   }

   /**
    * Converts an enumeration value to an integer.
    *
    * @return An integer value of the given enumeration value.
    *
    */
   @Override
   public int value()
   {
      return _value;
   }
}
