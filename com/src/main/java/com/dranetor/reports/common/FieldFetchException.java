package com.dranetor.reports.common;

/**
 * Thrown when the value of a field cannot be fetched for the current record.
 */
public class FieldFetchException extends CrystalException
{
   /**
    * Wraps the failure that stopped the fetch; its message and root cause id are kept.
    */
   public FieldFetchException(String rootCauseID, String debugInfo, CrystalException cause)
   {
      // Only a CrystalException can be wrapped here; this constructor does not accept a plain
      // Throwable as the cause.
      super(rootCauseID, debugInfo, cause);
   }
}
