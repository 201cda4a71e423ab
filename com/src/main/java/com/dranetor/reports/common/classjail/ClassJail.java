package com.dranetor.reports.common.classjail;

import com.dranetor.reports.common.engine.ConfigurationManager;
import com.dranetor.reports.common.engine.Engine;
import com.dranetor.reports.common.engine.config.ConfigurationObserver;
import com.dranetor.reports.common.engine.config.CrystalConfiguration;
import com.dranetor.reports.common.engine.config.ObservableConfiguration;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * This is the class loader used by the Engine to load all server extensions,
 * report extensions, etc.
 *
 * What it does specifically is provide a way for the Engine to load any
 * package/class.  This should be used whenever you need to call
 * <pre>
 *    Class<?> clazz = Class.forName(className);
 * </pre>
 * Instead you would use the following line.
 * <pre>
 *    Class<?> clazz = ClassJail.getDefault().loadClass(className);
 * </pre>
 */
public class ClassJail implements ConfigurationObserver
{
   private static ClassJail instance;
   private JailClassLoader loader;
   private Map<String, Class<?>> preloadedClasses;

   /** Used to cache access to the current class path; see createNewLoader and
    * addToClasspath.  Used to reuse the existing loader when the configured
    * class path has not changed.
    */
   private String currentClassPath;

   private static final Logger logger =
      Logger.getLogger(ClassJail.class.getName());


   private ClassJail()
   {
   }

   /**
    * The first call creates the instance and registers it with the configuration manager. From
    * then on, classpath changes rebuild the loader.
    */
   public static ClassJail getDefault()
   {
      if (instance == null)
      {
         instance = new ClassJail();
         Engine.getDefault().getConfigurationManager().addObserver(instance);
         logger.debug("New ClassJail instanciated and registered with ConfigurationManager");
      }

      return instance;
   }

   public String getKeyPrefix()
   {
      return ConfigurationManager.CONFIG_CLASSPATH.getKey();
   }


   /**
    * Replaces the loader with one built from the configured classpath. Classes already loaded keep
    * the old loader, and only later lookups see the new one.
    */
   private void createNewLoader(CrystalConfiguration config)
   {
      logger.debug("Creating a new Class Loader based on current configuration");

      String cp = config.getValue(ConfigurationManager.CONFIG_CLASSPATH);
      if (logger.isDebugEnabled())
         logger.debug("classpath: " + cp);

      // currentClassPath is null before the first build and after addToClassPath. That forces a
      // rebuild, which drops any URLs added by hand.
      if ( (currentClassPath !=null) && currentClassPath.equals(cp) )
      {
         logger.debug("Same classpath; reusing the old loader");
         return;
      }

      // Splits on the platform path separator, and empty segments produce no entry. For example,
      // "a.jar;b.jar" on Windows gives two URLs.
      StringTokenizer tok = new StringTokenizer(cp, File.pathSeparator);

      URL[] urls = new URL[tok.countTokens()];

      int i=0;
      while (tok.hasMoreTokens())
      {
         String entry = tok.nextToken();
         try
         {
            // toURI makes the path absolute and adds a trailing slash for an existing directory,
            // so URLClassLoader reads it as a directory rather than a jar.
            urls[i] = new File(entry).toURI().toURL();
         }
         catch (MalformedURLException e)
         {
            logger.warn("Invalid classpath entry in the configuration: \"" + entry + "\"",
               e);
            // A bad entry leaves a null slot, so the array length still equals the token count.
            urls[i] = null;
         }
         i++;
      }

      // URLClassLoader asks its parent first. Classes visible to this class's own loader therefore
      // win over the same names on the configured classpath.
      loader = new JailClassLoader(urls, defaultParentLoader());
      currentClassPath=cp;
   }

   public void configurationChanged(ObservableConfiguration config)
   {
      logger.debug("Configuration change detected; parsing new classpath");
      createNewLoader(config);
   }

   /**
    * Returns the class loader of this class, used as the parent
    * when instantiating the JailClassLoader.
    *
    * @return the definitive parent classloader to use when instantiating
    *    the JailClassLoader
    */
   private ClassLoader defaultParentLoader()
   {
      return getClass().getClassLoader();
   }

   /**
    * Synchronized so that the lazy first build from the current configuration happens once.
    */
   private synchronized JailClassLoader getLoader()
   {
      if (loader == null)
         createNewLoader(Engine.getDefault().getConfigurationManager());

      return loader;
   }

   public ClassLoader getClassLoader()
   {
      return getLoader();
   }

   /**
    * The URL only lives in the current loader. The next configuration change always rebuilds the
    * loader and loses it.
    */
   public synchronized void addToClassPath(URL url)
   {
      getLoader().addURL(url);
      currentClassPath=null;
   }

   /**
    * Debugging help method that returns the URL's used in the classpath.
    *
    * @return The URLs in the classpath
    */
   public URL[] getClassPath()
   {
      return getLoader().getURLs();
   }

   /**
    * Registered preloaded classes are returned before the loader is consulted, so they shadow
    * classpath classes with the same name.
    */
   public Class loadClass(String name) throws ClassNotFoundException
   {
      if (preloadedClasses != null)
      {
         Class klass = preloadedClasses.get(name);
         if (klass != null)
            return klass;
      }
      return getLoader().loadClass(name);
   }

   /**
    * Some classes are "preloaded" outside of the normal classloading context,
    * and this method lets you register these classes in this.
    * @param klass the preloaded class.
    */
   public void registerPreloadedClass(Class klass)
   {
      // A null class is ignored. Entries are keyed by class name, and a later registration
      // replaces an earlier one.
      if (klass == null)
         return;

      if (preloadedClasses == null)
         preloadedClasses = new HashMap<String, Class<?>>();

      preloadedClasses.put(klass.getName(), klass);
   }
}
