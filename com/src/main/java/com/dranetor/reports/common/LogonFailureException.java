/*
 * Signals a failed logon; both constructors hand every argument unchanged to CrystalException, the
 * second also keeping the underlying failure as the cause.
 */
package com.dranetor.reports.common;

/**
 * Thrown when a logon to a database or server fails.
 */
public class LogonFailureException extends CrystalException
{
   public LogonFailureException(String rootCauseID, String debugInfo, CrystalResourcesFactory resourcesFactory, String resourceKey)
   {
      super(rootCauseID, debugInfo, resourcesFactory, resourceKey);
   }

   public LogonFailureException(String rootCauseID, String debugInfo, CrystalResourcesFactory resourcesFactory, String resourceKey, Throwable cause)
   {
      super(rootCauseID, debugInfo, resourcesFactory, resourceKey, cause);
   }
}
