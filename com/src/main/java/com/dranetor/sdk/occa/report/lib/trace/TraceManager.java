package com.dranetor.sdk.occa.report.lib.trace;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.PropertyConfigurator;

/**
 * Central place for getting all the loggers. 
 *  
 */
public class TraceManager {

    /**
     * Named configurations resolve as this folder plus "/<name>.properties". For example, "basic"
     * becomes "META-INF/CrystalReportRASSDK.Trace/basic.properties".
     */
    public static final String DEFAULT_CONFIGURATION_FOLDER = "META-INF/CrystalReportRASSDK.Trace";
    public static final String DEFAULT_CONFIGURATION = "basic";

    /**
     * internal interface to get logger from
     * 
     */
    private interface LoggerFactory {
        ILogger makeLogger(String name);
    }

    /**
     * Always set by the static block, either to the log4j-backed factory or to the no-op fallback.
     */
    private static LoggerFactory s_loggerFactory;

    private static boolean TRACE;

    private static INDC s_ndc;

    // initialize at class load
    static {
        Properties props = System.getProperties();
        // Snapshot of the system properties taken at class load. Later changes are seen only
        // through reInitialize.
        Map insensSystemProps = new HashMap(props);
        TRACE = checkTraceFlag(insensSystemProps);
        if (TRACE) {
            try {
                String override = (String) insensSystemProps.get("crystal.report.rassdk.trace.override");
                String resource = null;
                // Only an override of "true", in any case, lets the configuration property choose
                // the resource. Otherwise "basic" is used.
                if (override != null && "true".equalsIgnoreCase(override)) {
                    resource = (String) insensSystemProps.get("crystal.report.rassdk.trace.configuration");
                    if (resource == null) {
                        resource = DEFAULT_CONFIGURATION;
                    }
                } else {
                    resource = DEFAULT_CONFIGURATION;
                }
                resetAndConfigure(resource);

                s_loggerFactory = new LoggerFactory() {
                    public ILogger makeLogger(String name) {
                        return new ReportSDKLogger(name);
                    }
                };
                s_ndc = new ReportSDKNDC();
            } catch (Throwable t) {
                TRACE = false;
                // One shared DumbLogger instance is returned for every logger name.
                final ILogger dumpLogger = new DumbLogger();
                s_loggerFactory = new LoggerFactory() {
                    public ILogger makeLogger(String name) {
                        return dumpLogger;
                    }
                };
                s_ndc = new DumbNDC();
            }
        } else {
            final ILogger dumpLogger = new DumbLogger();
            s_loggerFactory = new LoggerFactory() {
                public ILogger makeLogger(String name) {
                    return dumpLogger;
                }
            };
            s_ndc = new DumbNDC();
        }
    }

    /**
     * More liberal turn on/off booleans
     * 
     * @param props
     * @return true if logging should be turned on.
     */
    private static boolean checkTraceFlag(Map props) {
        String trace = (String) props.get("crystal.report.rassdk.trace");
        if (trace == null) {
            return false;
        } else if (!(trace.equalsIgnoreCase("true") || trace.equalsIgnoreCase("on") || trace.equalsIgnoreCase("yes"))) {
            return false;
        }
        return true;
    }

    /**
     * resetAndConfigure
     * 
     * resource The resource could be either a URL or a plain log4j property file resource name. For instance,
     * log4j.configuration = "my_configuration.properties";
     * 
     * you could call TraceManager.resetAndConfigure("my_configuration.properties") or call
     * TraceManager.resetAndConfigure("META-INF/CrystalReportRASSDK.Trace/my_configuration.properties")
     * if you turned on properties override feature of TraceManager by setting 
     *   -Dcrystal.report.rassdk.trace.override=TRUE
     *   -Dcrystal.report.rassdk.trace.configuration=META-INF/CrystalReportRASSDK.Trace/my_configuration.properties
     * 
     * @param resource a property file resource name or a URL (FILE, HTTP).
     */
    public static void resetAndConfigure(String resource) {
        // Does nothing while tracing is off, so log4j is not touched.
        if (!TRACE) {
            return;        
        }
        URL url = null;
        // Lookup order is the named configuration in the default folder, then the resource as a
        // URL, then as a class-path resource name. If none resolves, the current log4j
        // configuration stays as it is.
        url = ClassLoaderHelper.getResource(DEFAULT_CONFIGURATION_FOLDER + "/" + resource + ".properties");
        if (url == null) {
            try {
                url = new URL(resource);
            } catch (MalformedURLException e) {
                url = ClassLoaderHelper.getResource(resource);
            }
        }

        if (url != null) {
            // Set before configuring so log4j's automatic default initialisation is skipped and
            // does not replace this configuration.
            System.setProperty("log4j.defaultInitOverride", "true");
            PropertyConfigurator.configure(url);
        }
    }

    /**
     * Re-reads the trace system properties to turn tracing off/on on the fly.
     * 
     */
    public static void reInitialize() {
        Properties props = System.getProperties();
        Map insensSystemProps = new HashMap(props);
        // Only TRACE changes here. The logger factory and NDC chosen at class load stay in place,
        // so loggers already handed out keep their type.
        TRACE = checkTraceFlag(insensSystemProps);
        if (TRACE) {
            try {
                String override = (String) insensSystemProps.get("crystal.report.rassdk.trace.override");

                // Here the configuration is reloaded only when override is absent or "false". Any
                // other override value reloads nothing.
                if (override == null || "false".equalsIgnoreCase(override)) {
                    String resource = (String) insensSystemProps.get("crystal.report.rassdk.trace.configuration");
                    if (resource == null) {
                        resource =DEFAULT_CONFIGURATION;
                    }
                    resetAndConfigure(resource);
                }
            } catch (Throwable t) {
                //Ignoring Log4J exception during runtime change is OK;
            }
        }
    }

    /**
     * Get logger from TraceManager
     * 
     * @param name the full class name of the caller class
     * @return a logger
     */
    public static ILogger getLogger(String name) {
        // A new adapter is created on each call while tracing is on. While it is off, every name
        // gets the shared no-op logger.
        return s_loggerFactory.makeLogger(name);
    }

    /**
     * Get logger named after the given class.
     * 
     * @param clazz the caller class
     * @return a logger.
     */
    public static ILogger getLogger(Class clazz) {
        return s_loggerFactory.makeLogger(clazz.getName());
    }

    /**
     * Get the NDC from TraceManager
     * 
     * @return NDC
     */
    public static INDC getNDC() {
        return s_ndc;
    }

}
