package com.dranetor.sdk.occa.report.data;

/**
 * Parameter Field Usage flags.
 */
public final class ParameterFieldUsage
{

   /** Unknown usage. */
   public static final int _unknown = 0;

   /**  This Parameter Field is in use. */
   public static final int _inUse = 1;

   /**  This is the complement of the above value. */
   public static final int _notInUse = 2;

   /**  Current values for this Parameter Field are provided by the server. */
   public static final int _currentValuesProvidedByServer = 4;

   /**  This Parameter Field is shown on the panel it relates to. */
   public static final int _shownOnPanel = 8;

   /**  This Parameter Field is editable on the panel it relates to. */
   public static final int _editableOnPanel = 16;

   /**  This Parameter Field is used for data fetching. */
   public static final int _dataFetching = 32;

   /**  This Parameter Field is linked. */
   public static final int _isLinked = 64;

   /**  This Parameter Field affects the saved data selection. */
   public static final int _affectsSavedDataSelection = 128;

   /**  String form of the affectsSavedDataSelection flag. */
   private static final String _affectsSavedDataSelectionString = "AffectsSavedDataSelectionString";

   /** Unknown usage. */
   public static final ParameterFieldUsage unknown = new ParameterFieldUsage(_unknown);

   /**  This field is in use. */
   public static final ParameterFieldUsage inUse = new ParameterFieldUsage(_inUse);

   /**  This is the complement of the above value. */
   public static final ParameterFieldUsage notInUse = new ParameterFieldUsage(_notInUse);

   /**  Value is provided by a server. */
   public static final ParameterFieldUsage currentValuesProvidedByServer = new ParameterFieldUsage(_currentValuesProvidedByServer);

   /**  This field is shown on the panel it relates to. */
   public static final ParameterFieldUsage shownOnPanel = new ParameterFieldUsage(_shownOnPanel);

   /**  This field is editable on the panel it relates to. */
   public static final ParameterFieldUsage editableOnPanel = new ParameterFieldUsage(_editableOnPanel);

   /**  This field is used for data fetching. */
   public static final ParameterFieldUsage dataFetching = new ParameterFieldUsage(_dataFetching);

   /**  This field is linked. */
   public static final ParameterFieldUsage isLinked = new ParameterFieldUsage(_isLinked);

   /**  This field affects the saved data selection. */
   public static final ParameterFieldUsage affectsSavedDataSelection = new ParameterFieldUsage(_affectsSavedDataSelection);

   //  Private vars

   /**  Current Value for Enum */
   private int _value = 0;

   /**  Creates the enum for the given int value. */
   private ParameterFieldUsage(int value)
   {
      _value = value;
   }

   /** This method returns enum from int value. */
   public static final ParameterFieldUsage from_int(int value)
   {
      // Only the single-flag values map to a constant; any combined bit mask such as 3 falls
      // through to unknown, so use parseUsage(int) for masks.
      switch (value)
      {
         case _unknown:
            return unknown;
         case _inUse:
            return inUse;
         case _notInUse:
            return notInUse;
         case _currentValuesProvidedByServer:
            return currentValuesProvidedByServer;
         case _shownOnPanel:
            return shownOnPanel;
         case _editableOnPanel:
            return editableOnPanel;
         case _dataFetching:
            return dataFetching;
         case _isLinked:
            return isLinked;
         case _affectsSavedDataSelection:
            return affectsSavedDataSelection;
      }
      return unknown;
   }

   /** This method returns enum from String value. */
   public static final ParameterFieldUsage from_string(String val)
   {
      // A null val throws NullPointerException; matching is case-sensitive and any unmatched name
      // yields unknown.
      if (val.equals("Unknown"))
      {
         return unknown;
      }
      if (val.equals("InUse"))
      {
         return inUse;
      }
      if (val.equals("NotInUse"))
      {
         return notInUse;
      }
      if (val.equals("CurrentValuesProvidedByServer"))
      {
         return currentValuesProvidedByServer;
      }
      if (val.equals("ShownOnPanel"))
      {
         return shownOnPanel;
      }
      if (val.equals("EditableOnPanel"))
      {
         return editableOnPanel;
      }
      if (val.equals("DataFetching"))
      {
         return dataFetching;
      }
      if (val.equals("IsLinked"))
      {
         return isLinked;
      }
      // The name for this flag carries a "String" suffix, unlike the others, so toString and
      // parsing must keep using the same spelling to round-trip.
      if (val.equals("AffectsSavedDataSelectionString"))
      {
         return affectsSavedDataSelection;
      }
      return unknown;

   }

   /** This method returns value int from String value. */
   public static final int toInt(String val)
   {
      // Same name table as from_string but returns the raw flag; unmatched names give 0, which
      // parseUsage(String) adds as nothing.
      if (val.equals("Unknown"))
      {
         return _unknown;
      }
      if (val.equals("InUse"))
      {
         return _inUse;
      }
      if (val.equals("NotInUse"))
      {
         return _notInUse;
      }
      if (val.equals("CurrentValuesProvidedByServer"))
      {
         return _currentValuesProvidedByServer;
      }
      if (val.equals("ShownOnPanel"))
      {
         return _shownOnPanel;
      }
      if (val.equals("EditableOnPanel"))
      {
         return _editableOnPanel;
      }
      if (val.equals("DataFetching"))
      {
         return _dataFetching;
      }
      if (val.equals("IsLinked"))
      {
         return _isLinked;
      }
      if (val.equals("AffectsSavedDataSelectionString"))
      {
         return _affectsSavedDataSelection;
      }
      return _unknown;

   }

   /** This method returns String value from enum. */
   public static final String toString(int value)
   {
      // Returns null for anything that is not a single known flag, including masks such as 3.
      switch (value)
      {
         case _unknown:
            return "Unknown";
         case _inUse:
            return "InUse";
         case _notInUse:
            return "NotInUse";
         case _currentValuesProvidedByServer:
            return "CurrentValuesProvidedByServer";
         case _shownOnPanel:
            return "ShownOnPanel";
         case _editableOnPanel:
            return "EditableOnPanel";
         case _dataFetching:
            return "DataFetching";
         case _isLinked:
            return "IsLinked";
         case _affectsSavedDataSelection:
            return _affectsSavedDataSelectionString;
      }
      return null;
   }

   /** This method returns value String from enum. */
   public String toString()
   {
      return toString(_value);
   }

   /** This method returns value int from enum. */
   public int value()
   {
      return _value;
   }
   
   /**
    * Parse a "usage" bit mask into its component parts returned as a comma
    * delimited string.
    * 
    * @param intValue the usage flags
    * @return A comma delimited string for the "usage" flags.
    */
   public static final String parseUsage(int intValue)
   {
      // Parse the int into comma delimited string, highest flag first ...
      String lValue = "";
      // Walks the flags from the highest (128) down to 1, subtracting each flag that fits, so the
      // names come out highest first. For 37 the output is
      // "DataFetching,CurrentValuesProvidedByServer,InUse".
      String separator = ",";
      int idxMax = _affectsSavedDataSelection;
      int diff = 0;
      do
      {
         diff = intValue - idxMax;
         // Bits above 128 are never subtracted and are silently dropped; a negative input matches
         // no flag and gives "Unknown".
         if (diff >= 0)
         {
            intValue = diff;
            if (lValue.length() == 0)
            {
               lValue = toString(idxMax);
            }
            else
            {
               lValue = lValue + separator + toString(idxMax);
            }
         }
         // Integer halving visits 128, 64, ..., 1 and then reaches 0, which ends the loop.
         idxMax = idxMax / 2;
      }
      while (idxMax >= 1);
      // .. there is nothing set, so return "Unknown"
      if (lValue.length() == 0)
      {
         // An input of 0, or one with no bits in the 1..128 range, is reported as "Unknown".
         lValue = toString(_unknown);
      }
      return lValue;
   }

   /**
    * Parse a "usage" string into its component parts returned as an int.
    * 
    * @param strUsage comma separated usage names
    * @return An int value
    */
   public static final int parseUsage(String strUsage)
   {
      // Parse comma separated usage names into an int...

      int lVal = 0;
      int lValue = 0;

      // getFlag comma separator
      int separator = (int)',';
      int idxFirst = 0;
      int idxLast = 0;
      int idxMax = strUsage.length();
      String strValue = "";

      // Each pass takes the text up to the next comma, or to the end when no comma remains. An
      // empty string runs no passes and returns 0; a trailing comma adds no extra pass.
      for (idxFirst = 0, idxLast = idxFirst; (idxFirst < idxMax); idxFirst = idxLast + 1)
      {
         idxLast = strUsage.indexOf((char)separator, idxFirst);
         if (idxLast < 0)
         {
            idxLast = idxMax;
         }
         strValue = strUsage.substring(idxFirst, idxLast);

         // Names are trimmed, so "InUse, ShownOnPanel" gives 1 + 8 = 9. Unknown names add 0.
         lVal = toInt(strValue.trim());
         // Flags are summed, not ORed, so a repeated name counts twice: "InUse,InUse" gives 2,
         // which reads back as NotInUse.
         lValue += lVal; // lValue added to with lVal
      }
      return lValue;
   }
}
