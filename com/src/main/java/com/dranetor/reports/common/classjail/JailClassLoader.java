package com.dranetor.reports.common.classjail;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;

/**
 * This class loader is used to load all classes specified in the classpath
 * section of com.dranetor.reports.common.engine.config.CrystalConfiguration
 */
class JailClassLoader extends URLClassLoader
{
   public JailClassLoader(URL[] urls)
   {
      // A null array gives a loader with no URLs of its own.
      super(urls == null ? new URL[0] : urls);
   }

   public JailClassLoader(URL[] urls, ClassLoader parent)
   {
      super(urls == null ? new URL[0] : urls, parent);
   }

   protected void addURL(URL url)
   {
      // Null URLs are silently skipped.
      if (url != null)
         super.addURL(url);
   }

   public String toString()
   {
      // Includes the parent's toString, so nested loaders print their whole chain.
      return super.toString()
        + " (URLs: " + Arrays.asList(getURLs())
            + (getParent() == null ? ")" : "; parent: " + getParent().toString() + ")" );
   }
}
