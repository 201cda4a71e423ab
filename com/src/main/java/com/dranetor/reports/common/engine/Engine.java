/*
 * Holds the process-wide engine singleton, which builds its ConfigurationManager and
 * KeycodeManager lazily on first request. Configuration is filled in three steps: a CRConfig.xml
 * found through a system property or the class loaders, then system properties named after
 * ConfigurationManager's key fields, then any XML files the caller passes. getDefault also turns
 * the log4j root logger off when no appender has been configured. configure and the manager
 * getters are synchronized on the instance, and after the first configure the same manager object
 * is cleared and refilled.
 */
package com.dranetor.reports.common.engine;

import com.dranetor.reports.common.classjail.ClassJail;
import com.dranetor.reports.common.engine.config.CrystalConfigException;

import java.io.File;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public final class Engine
{
  private static final String CONFIG_FILE_NAME = "CRConfig.xml";
  /**
   * Holds the full path of the config file; setClientSpecifiedConfigFilePathname writes it and
   * defaultConfig reads it.
   */
  private static final String CONFIG_FILE_PATH_PROPERTY = "crconfig.path";
  private static final Logger logger = Logger.getLogger(Engine.class.getName());
  /**
   * Set only after the no-appender branch has run; while appenders exist it stays false and the
   * check repeats on every getDefault call.
   */
  private static boolean loggerInitHasBeenDone = false;
  private static Engine instance = new Engine();
  /**
   * Null until configure or getConfigurationManager first runs.
   */
  private ConfigurationManager config;
  private KeycodeManager keycodeManager;

  private Engine()
  {
  }

  public static Engine getDefault()
  {
    doLoggerInit();
    return instance;
  }

  /**
   * Turns off the root logger when no appenders have been configured.
   */
  private static void doLoggerInit()
  {
    // do we have any configuration or logging 
    if (!loggerInitHasBeenDone)
    {
      Enumeration<?> appenders = Logger.getRootLogger().getAllAppenders();
      if (!appenders.hasMoreElements())
      {
        boolean loggerSetLevelFailed = false;
        try
        {
          // Probes for setLevel by reflection; if the method is missing or access is denied, the
          // root level is left unchanged.
          Logger.class.getMethod("setLevel", Level.class);
          Logger.getRootLogger().setLevel(Level.OFF);
        }
        catch (SecurityException s)
        {
          if (!loggerSetLevelFailed)
          {
            loggerSetLevelFailed = true;
          }
        }
        catch (NoSuchMethodException nsme)
        {
          if (!loggerSetLevelFailed)
          {
            loggerSetLevelFailed = true;
          }
        }
        finally
        {
          // Marks the work done even when the probe fails, so it is never retried.
          loggerInitHasBeenDone = true;
        }
      }
    }
  }

  private URL defaultConfig()
  {
    // Check if the client has specified a configuration file path 
    String clientSpecifiedConfigFilePath = System.getProperty(CONFIG_FILE_PATH_PROPERTY);
    // A set property wins outright: a missing path or a non-file returns null with no fallback to
    // the class loaders.
    if (clientSpecifiedConfigFilePath != null)
    {
      File f = new File(clientSpecifiedConfigFilePath);
      if (f.exists() && f.isFile())
      {
        try
        {
          return f.toURI().toURL();
        }
        catch (MalformedURLException e)
        {
          logger.error("Invalid client specified config file: " + clientSpecifiedConfigFilePath, e);
          return null;
        }
      }
      else
      {
        logger.info("Client specified config file not found: " + clientSpecifiedConfigFilePath);
        return null;
      }
    }
    else
    {
      ClassLoader loader = Thread.currentThread().getContextClassLoader();
      URL configFile = null;
      if (loader != null)
      {
        // The context loader is tried first, then Engine's own loader.
        configFile = loader.getResource(CONFIG_FILE_NAME);
      }
      if (configFile == null)
      {
        loader = this.getClass().getClassLoader();
        configFile = loader.getResource(CONFIG_FILE_NAME);
      }
      return configFile;
    }
  }

  public void setClientSpecifiedConfigFilePathname(String clientSpecifiedConfigFilePathname)
  {
    // For example "/opt/cfg" becomes "/opt/cfg/CRConfig.xml"; a null argument throws
    // NullPointerException.
    if (!clientSpecifiedConfigFilePathname.endsWith("/"))
    {
      clientSpecifiedConfigFilePathname += "/";
    }
    System.setProperty(CONFIG_FILE_PATH_PROPERTY, clientSpecifiedConfigFilePathname + CONFIG_FILE_NAME);
  }

  public synchronized void configure(URL[] configFiles) throws CrystalConfigException
  {
    // Reusing the existing manager keeps references held by earlier callers pointing at the live
    // configuration.
    ConfigurationManager conf = config;
    // Clear existing config if any.
    if (conf == null)
    {
      conf = new ConfigurationManager();
    }
    else
    {
      conf.clear();
    }
    URL defaultConf = defaultConfig();
    if (defaultConf != null)
    {
    conf.pushXmlConfiguration(defaultConf);
    }

    // Apply configuration keys overridden by system properties.
    Field[] arr = ConfigurationManager.class.getDeclaredFields();
    Properties p = System.getProperties();
    for (int i = 0; i < arr.length; i++)
    {
      // Only the key fields of ConfigurationManager are considered, by their declared type.
      if (ConfigurationKey.class.isAssignableFrom(arr[i].getType()))
      {
        try
        {
          // Static fields, so no instance is needed.
          ConfigurationKey key = (ConfigurationKey)arr[i].get(null); // Get the object
          // For example, -DMaximumPageSize=500 reaches the IntegerKey branch and stores the
          // Integer 500 under "MaximumPageSize"; a key type not listed below adds nothing.
          if (p.containsKey(key.getKey()))
          {
            if (BooleanKey.class.isAssignableFrom(arr[i].getType()))
            {
              BooleanKey boolKey = (BooleanKey)arr[i].get(null);
              conf.addProperty(key.getKey(),
                                     key.fromString(p.getProperty(boolKey.getKey())));
            }
            else if (IntegerKey.class.isAssignableFrom(arr[i].getType()))
            {
              IntegerKey intKey = (IntegerKey)arr[i].get(null);
              // Text that does not parse as an integer gives null, which is passed on as the
              // value.
              conf.addProperty(key.getKey(),
                                     key.fromString(p.getProperty(intKey.getKey())));
            }
            else if (StringKey.class.isAssignableFrom(arr[i].getType()))
            {
              StringKey strKey = (StringKey)arr[i].get(null);
              // String values are stored as given, without fromString.
              conf.addProperty(key.getKey(),
                                     p.getProperty(strKey.getKey()));
            }
            else if (LongKey.class.isAssignableFrom(arr[i].getType()))
            {
              LongKey lonKey = (LongKey)arr[i].get(null);
              conf.addProperty(key.getKey(),
                                     key.fromString(p.getProperty(lonKey.getKey())));
            }
            else if (StringArrayKey.class.isAssignableFrom(arr[i].getType()))
            {
              StringArrayKey staKey = (StringArrayKey)arr[i].get(null);
              conf.addProperty(key.getKey(),
                                     key.fromString(p.getProperty(staKey.getKey())));
            }
          }
        }
        catch (Exception ex)
        {
        	// With assertions disabled a failing field is skipped silently and the loop continues.
        	assert(false) : "Couldn't add " + arr[i].toString();
        }
      }
    }
    if (configFiles != null)
    {
      for (int i = 0; i < configFiles.length; i++)
      {
        conf.pushXmlConfiguration(configFiles[i]);
      }
    }
    // One or no configuration after all pushes is taken to mean no config file was loaded.
    if (conf.getNumberOfConfigurations() <= 1)
    {
      logger.info("CRConfig.xml not found");
    }
    // Assign the new config
    config = conf;
  }

  public synchronized ConfigurationManager getConfigurationManager()
  {
    if (config == null)
    {
      try
      {
        // With null, only the default file and system properties are applied.
        configure(null);
      }
      catch (CrystalConfigException cce)
      {
        logger.error("Could not configure the engine automatically.", cce);
        // Falls back to an empty manager so this getter never returns null.
        config = new ConfigurationManager();
      }
    }
    return config;
  }

  public ClassJail getClassJail()
  {
    return ClassJail.getDefault();
  }

  public synchronized KeycodeManager getKeycodeManager()
  {
    if (keycodeManager == null)
    {
      // Created and initialized once under the lock, before any caller receives it.
      keycodeManager = new KeycodeManager(this);
      keycodeManager.initialize();
    }
    return keycodeManager;
  }
}
