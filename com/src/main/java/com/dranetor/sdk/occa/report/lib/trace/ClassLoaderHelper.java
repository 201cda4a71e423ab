package com.dranetor.sdk.occa.report.lib.trace;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads classes and resources through the context class loader where available,
 * falling back to the defining and system class loaders.
 */
public class ClassLoaderHelper
{
    /**
     * Lookup strategy chosen once, at class load; the public static methods only delegate to it.
     */
    private interface IClassLoader
    {
        Class loadClass(String className) throws ClassNotFoundException;
        InputStream getResourceAsStream(String resourceName);
        URL getResource(String resourceName);
    }
    
    /**
     * Assigned exactly once by the static block below. Every branch assigns it, so it is never
     * null after class initialisation.
     */
    private static IClassLoader s_classLoader;
    static {
        boolean jdk11 = false;

        String version = System.getProperty("java.version");
        if (version != null) {
            // A missing java.version, or one starting with "1.1", selects the fallback below,
            // which never consults a context class loader.
            if (!version.startsWith("1.1")) {
                s_classLoader = new IClassLoader()
                {
                    public Class loadClass(String className) throws ClassNotFoundException
                    {
                        try
                        {
                            // If the thread has no context loader, the NullPointerException is
                            // caught like any other failure. A ClassNotFoundException from the
                            // context loader also falls through to Class.forName.
                            return Thread.currentThread().getContextClassLoader().loadClass(className);
                        }
                        catch (Exception e)
                        {
                            //fall through if the current context class loader is not initialized
                        }
                        // Class.forName resolves through the loader that defined this helper.
                        return Class.forName(className);
                    }
                    
                    public InputStream getResourceAsStream(String resourceName)
                    {
                        InputStream result = null;
                        // Search order is the context loader, then the loader that defined this
                        // helper, then the system loader. The first non-null result wins.
                        ClassLoader cl = Thread.currentThread().getContextClassLoader();
                        if (cl != null) {
                            result = cl.getResourceAsStream(resourceName);
                        }
                        if (result == null) {
                            result = this.getClass().getClassLoader().getResourceAsStream(resourceName);
                            if (result == null) {
                                result = ClassLoader.getSystemResourceAsStream(resourceName);
                            }
                        }
                        return result;
                    }
                    
                    public URL getResource(String resourceName)
                    {
                        ClassLoader cl = Thread.currentThread().getContextClassLoader();
                        URL result = null;
                        if (cl != null) {
                            result = cl.getResource(resourceName);
                        }
                        if (result == null) {
                            result = this.getClass().getClassLoader().getResource(resourceName);
                            if (result == null) {
                                result = ClassLoader.getSystemResource(resourceName);
                            }
                        }
                        return result;
                    }
                };
            } else {
                jdk11 = true;
            }
        } else {
            jdk11 = true;
        }
        if (jdk11) {
            s_classLoader = new IClassLoader() {
                public Class loadClass(String className) throws ClassNotFoundException
                {
                    return Class.forName(className);
                }
                
                public InputStream getResourceAsStream(String resourceName)
                {
                    // Class.getResourceAsStream treats a name without a leading "/" as relative to
                    // this class's package, unlike the ClassLoader lookups above, which take
                    // absolute names.
                    InputStream stream = this.getClass().getResourceAsStream(resourceName);
                    if (stream == null) {
                        stream = ClassLoader.getSystemResourceAsStream(resourceName);
                    }
                    return stream;
                }
                
                public URL getResource(String resourceName)
                {
                    URL url = this.getClass().getResource(resourceName);
                    if (url == null) {
                        url = ClassLoader.getSystemResource(resourceName);
                    }
                    return url;
                }
            };               
        }
    }
    
    /**
     * Loads the class with the specified name.
     * 
     * @param   className   the fully qualified name of the class to be loaded
     * @return  the loaded <code>Class</code> object.
     * @throws  ClassNotFoundException if the class is not found either locally, as a
     *          system class or in any of the jar files referenced by the
     *          class-path.
     */
    public static Class loadClass(String className) throws ClassNotFoundException {
        return s_classLoader.loadClass(className);
    }
    
    /**
     * Searches for the resource with the specified name.  This method returns
     * an <code>InputStream</code> for reading the resource, or <code>null</code>
     * if the resource could not be found.
     * 
     * @param   resourceName    the name of the desired resource
     * @return  the input stream for reading the resource or  <code>null</code>
     *          if the resource could not be found.
     */
    public static InputStream getResourceAsStream(String resourceName)
    {
        return s_classLoader.getResourceAsStream(resourceName);
    }
    
    /**
     * Finds the resource with the specified name.
     * 
     * @param   resourceName    the name of the desired resource
     * @return a URL object for reading the resource, or null if the resource could
     *         not be found
     */
    public static URL getResource(String resourceName)
    {
        return s_classLoader.getResource(resourceName);
    }

}
