package com.dranetor.reports.common;

import java.io.IOException;

/**
 * Indicates that the problem is with the file we are trying to load from.
 */
public class InvalidReportFileException extends SaveLoadException
{
   
    /**
     * Create the Exception with the given root cause identifier, debug information,
     * resource factory and resource key.
     *
     * @param rootCauseID
     * @param debugInfo The string to include in the Exception's message to
     *  facilitate debugging.  Should contain '&'-delimited parameters
     *  to help debug the source of the exception.
     *  Can be null if there is no further debugging info available.
     * @param resourcesFactory see {@link CrystalResourcesFactory}.
     * @param resourceKey Is a unique string that is used to index the localized
     *  resource string.
     */
    public InvalidReportFileException(final String rootCauseID, final String debugInfo,
                                      final CrystalResourcesFactory resourcesFactory, final String resourceKey){
        // Subclass of SaveLoadException for a report file that cannot be loaded, so handlers that
        // catch SaveLoadException also receive it.
        super(rootCauseID, debugInfo, resourcesFactory, resourceKey);
    }
    /**
     * Create the Exception with the given root cause identifier, debug information,
     * resource factory, resource key, and cause.
     *
     * @param rootCauseID
     * @param debugInfo The string to include in the Exception's message to
     *  facilitate debugging.  Should contain '&'-delimited parameters
     *  to help debug the source of the exception.
     *  Can be null if there is no further debugging info available.
     * @param resourcesFactory see {@link CrystalResourcesFactory}.
     * @param resourceKey Is a unique string that is used to index the localized
     *  resource string.
     * @param cause the root cause of this exception.
     *  Has to be in the hierarchy of Throwable (Crystal exception, Runtime exception, or java exception)
     */
    public InvalidReportFileException(final String rootCauseID, final String debugInfo,
            final CrystalResourcesFactory resourcesFactory, final String resourceKey,  final Throwable cause){
        // The cause goes to the superclass unchanged, alongside the same identifier, debug text
        // and resource key as the four-argument form.
        super(rootCauseID, debugInfo, resourcesFactory, resourceKey,cause);
    }       
   /**
    * Create the Exception with the given root cause identifier, debug information,
    * resource factory, resource key, and substitution strings.
    *
    * @param rootCauseID the Root Cause Identifier for this exception.
    * @param debugInfo The string to include in the Exception's message to
    *  facilitate debugging.  Should contain '&'-delimited parameters
    *  to help debug the source of the exception.
    *  Can be null if there is no further debugging info available.
    * @param resourcesFactory see {@link CrystalResourcesFactory}.
    * @param resourceKey Is a unique string that is used to index the localized
    *  resource string.
    * @param substitutionStrings The strings to be
    *  substituted for the placeholders in the
    *  localized resource text.  Can be either a single string, or an
    *  array of strings.
    */
   public InvalidReportFileException(final String rootCauseID, final String debugInfo,
                                     final CrystalResourcesFactory resourcesFactory, final String resourceKey,
                                     final Object substitutionStrings)
   {
      // substitutionStrings is typed Object so either one string or an array of strings can be
      // passed without wrapping.
      super(rootCauseID, debugInfo, resourcesFactory, resourceKey, substitutionStrings);
   }

    /**
     * Create the Exception with the given root cause identifier, debug information,
     * resource factory, resource key, and substitution strings.
     *
     * @param rootCauseID the Root Cause Identifier for this exception.
     * @param debugInfo The string to include in the Exception's message to
     *  facilitate debugging.  Should contain '&'-delimited parameters
     *  to help debug the source of the exception.
     *  Can be null if there is no further debugging info available.
     * @param resourcesFactory see {@link CrystalResourcesFactory}.
     * @param resourceKey Is a unique string that is used to index the localized
     *  resource string.
     * @param substitutionStrings The strings to be
     *  substituted for the placeholders in the
     *  localized resource text.  Can be either a single string, or an
     *  array of strings.
     * @param cause the root cause of this exception.
     *  Has to be in the hierarchy of Throwable (Crystal exception, Runtime exception, or java exception) 
     */
    public InvalidReportFileException(final String rootCauseID, final String debugInfo,
            final CrystalResourcesFactory resourcesFactory, final String resourceKey,
            final Object substitutionStrings, final Throwable cause)
    {
       // Substitution strings and a cause together; every argument goes to the matching
       // SaveLoadException constructor in the same order.
       super(rootCauseID, debugInfo, resourcesFactory, resourceKey, substitutionStrings, cause);
    }
    
   /**
    * Create the Exception with the given debug info, based on another exception.
    *
    * @param debugInfo the debugging info, if any.
    * @param otherException the exception to inherit the message from.
    */
   public InvalidReportFileException(final String debugInfo, final CrystalException otherException)
   {
      // Takes its message from otherException instead of a resource key, adding only debugInfo.
      super(debugInfo, otherException);
   }
   
   /**
    * Create an exception based on a java IOException.
    *
    * @param RCI the root cause identifier for this exception.
    * @param debugInfo the debugging info, if any.
    * @param ioException The input output exception this exception originated with
    */
   public InvalidReportFileException(final String RCI, final String debugInfo, final IOException ioException)
   {
      // SaveLoadException turns this into the resource key "IOError" with a null resources
      // factory; the substitution is the IOException's message, or its class name when that
      // message is null or empty. A null ioException throws NullPointerException.
      super(RCI, debugInfo, ioException);
   }
   
}
