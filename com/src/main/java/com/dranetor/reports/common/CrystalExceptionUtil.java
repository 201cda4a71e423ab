package com.dranetor.reports.common;

/**
 * To help with handling nested exceptions. 
 * 
 * @category CrystalException.
 */
public class CrystalExceptionUtil {

    /**
     * Test to see if any cause of the given class exists in this exception chain.  
     * This is just a convenience.
     * 
     * @param <T>   the throwable class to test for.  
     * @param throwable the root of the chain to test.  
     * @param throwableClass    The class we're looking for.
     * @return true if a throwable of the given class is in the chain. 
     * 
     * @see #findCause
     */
    public static <T extends Throwable> boolean isCausedByA(Throwable throwable, Class<T> throwableClass)
    {
        // This shares findCause's semantics, including a match on the starting throwable and
        // subclasses.
        return findCause(throwable, throwableClass) != null;
    }
    
    
    /**
     * Find the throwable of the given class in the exception chain.  
     * This is the first instance of that class or of a subclass in the chain.  
     * 
     * @param <T>           The class of throwable looking for.  
     * @param throwable     The root of the chain to look at  
     * @param throwableClass Class of the throwable we want to find  
     * @return The instance of that class or null if none found 
     * 
     * @see #isCausedByA
     */
    public static <T extends Throwable> T findCause( Throwable throwable, Class<T> throwableClass)
    {
        // The loop walks getCause() from the starting throwable itself. A null start yields null.
        // A cause chain that loops back on itself would never terminate here.
        for(Throwable t = throwable ; t != null; t = t.getCause() )
        {
            // isInstance also accepts subclasses, and the first match nearest the start wins.
            if (throwableClass.isInstance(t))
            {
                // cast cannot fail here because isInstance was just checked; it only gives the
                // caller the typed result.
                return throwableClass.cast(t);
            }
        }
        // Null is returned when the chain has no match or when the starting throwable was null.
        return null;
    }

    
}
