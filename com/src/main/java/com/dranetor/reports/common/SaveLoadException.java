package com.dranetor.reports.common;

import java.io.IOException;

/**
 * SaveLoad Exception
 * Generic exception for Save or Load operations.
 */
public class SaveLoadException extends CrystalException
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
   public SaveLoadException(final String rootCauseID, final String debugInfo,
                            final CrystalResourcesFactory resourcesFactory, final String resourceKey)
   {
      // Base for save and load failures; InvalidReportFileException narrows it to problems in the
      // file being loaded. Every constructor here only forwards to CrystalException.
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
   public SaveLoadException(final String rootCauseID, final String debugInfo,
           final CrystalResourcesFactory resourcesFactory, final String resourceKey,  final Throwable cause)
   {
      // Same as the four-argument form, plus a cause kept for exception chaining.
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
    *  array of strings or null.
    */
   public SaveLoadException(final String rootCauseID, final String debugInfo,
                            final CrystalResourcesFactory resourcesFactory, final String resourceKey,
                            final Object substitutionStrings)
   {
      // substitutionStrings may be one string, an array of strings or null, and fills placeholders
      // in the resource text found under resourceKey.
      super(rootCauseID, debugInfo, resourcesFactory, resourceKey, substitutionStrings);
   }

   /**
    * Create the Exception with the given resource factory, resource key, the substitution strings to use, and a cause.
    *
    * @param rootCauseID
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
    *  array of strings or null.
    * @param cause an instance of the hierarchy of {@link Throwable}
    */
   public SaveLoadException(final String rootCauseID, final String debugInfo,
           final CrystalResourcesFactory resourcesFactory, final String resourceKey,
           final Object substitutionStrings, final Throwable cause)
   {
       // Substitution strings and a cause together, forwarded in the same order.
       super(rootCauseID, debugInfo, resourcesFactory, resourceKey, substitutionStrings, cause);
   }

    /**
    * Create the Exception with the given debug info and a cause.
    *
    * @param debugInfo The string to include in the Exception's message to
    *  facilitate debugging.  Should contain '&'-delimited parameters
    *  to help debug the source of the exception.
    *  Can be null if there is no further debugging info available.
    * @param otherException the exception to inherit the message from.
    *  Has to be in the hierarchy of Throwable (Crystal exception, Runtime exception, or java exception)
    */
   public SaveLoadException(final String debugInfo, final CrystalException otherException)
   {
      // No resource key here: the message comes from otherException, with debugInfo added.
      super(debugInfo, otherException);
   }

   /**
     * Create the Exception with the given debug info and a cause.
     *
     * @param debugInfo The string to include in the Exception's message to
     *  facilitate debugging.  Should contain '&'-delimited parameters
     *  to help debug the source of the exception.
     *  Can be null if there is no further debugging info available.
     * @param otherException the runtime EXCEPTION to inherit the message from.
     *  Has to be in the hierarchy of Throwable (Crystal exception, Runtime exception, or java exception)
     */
    public SaveLoadException(final String debugInfo, final CrystalRuntimeException otherException)
    {
       // A separate overload for CrystalRuntimeException, so runtime Crystal exceptions can also
       // be wrapped as a save or load failure.
       super(debugInfo, otherException);
    }
   
   /**
    * Create an exception based on a java IOException.
    *
    * @param RCI the root cause identifier for this exception.
    * @param debugInfo the debugging info, if any.
    * @param ioException The input output exception this exception originated with
    */
   public SaveLoadException(final String RCI, final String debugInfo, final IOException ioException)
   {
      // The local message is the generic IOError; the IOException's message (or class name)
      // is substituted in to give further details.
      super(RCI, debugInfo, null, "IOError",
            (ioException.getMessage() != null && ioException.getMessage().length() != 0) ? ioException.getMessage() :
            ioException.getClass().getName(),
            ioException);
   }
   
}
