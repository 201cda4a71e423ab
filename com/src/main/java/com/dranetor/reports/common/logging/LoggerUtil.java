package com.dranetor.reports.common.logging;

/**
 * This class holds constants used for logging.
 *
 */
public class LoggerUtil
{
   /**
    * Name of the request tracer logger.
    */
   public static final String REQUEST_TRACER_LOGGER_NAME = "REQTRACE";

   private LoggerUtil()
   {
      // The constructor throws so that even reflection cannot create an instance; the class only
      // holds constants.
      throw new AssertionError("Cannot instantiate LoggerUtil");
   }
}
