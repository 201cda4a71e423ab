/*
 * Defines an exception for rejected arguments whose constructors all end in a CrystalException
 * constructor, so it carries a description, a log path, a resource factory with a message key, and
 * optionally extra data or a linked cause.
 */
package com.dranetor.reports.common;

public class InvalidArgumentException extends CrystalException
{
   public InvalidArgumentException(String description)
   {
      // The short form fills in an empty log path, the common resource factory and the fixed
      // "InvalidArgumentError" message key.
      this(description, "", CrystalCommonResources.getFactory(), "InvalidArgumentError");
   }

   public InvalidArgumentException(String description, String logPathCat, CrystalResourcesFactory resFac, String messageKey)
   {
      super(description, logPathCat, resFac, messageKey);
   }

   public InvalidArgumentException(String description, String logPath, CrystalResourcesFactory factory, String messageKey, Throwable linkedException)
   {
      super(description, logPath, factory, messageKey, linkedException);
   }

   public InvalidArgumentException(String description, String logPath, CrystalResourcesFactory resFac, String messageKey, Object addedData)
   {
      super(description, logPath, resFac, messageKey, addedData);
   }

   public InvalidArgumentException(String description, String logPath, CrystalResourcesFactory resFac, String messageKey, Object addedData, Throwable linkedException)
   {
      super(description, logPath, resFac, messageKey, addedData, linkedException);
   }

   /**
    * Wraps an existing CrystalException instead of looking up a resource message.
    */
   public InvalidArgumentException(String description, String logPathCat, CrystalException nested)
   {
     super(description, logPathCat, nested);
   }
}
