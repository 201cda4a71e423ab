/*
 * main and the setup test follow one order through the package-level methods: start a framework,
 * call the setup method, read the profiles back, then stop the framework. Classes of the hosted
 * bundles are reached only by reflection through load, which finds a bundle by its symbolic name
 * and loads the class from it, so the host never links against them directly. sampleProfiles joins
 * the profile manager and the driver manager: each matching profile's properties get its driver's
 * jar list added.
 */
package com.torvevia.priterio.samples;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ServiceLoader;
import java.util.TreeMap;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;
import org.osgi.framework.wiring.FrameworkWiring;

/**
 * The host's part of the samples plug-in run, in place of Eclipse: starts an Equinox framework with
 * the Eclipse bundles the build copied to target/bundles and this plug-in, calls
 * SetupSampleDatabase.connectSampleDatabase() and shows the profile that was created.
 */
public class SamplesHost {

    static final String PROFILE_NAME = "Xtreme Sample Database";

    public static void main(String[] args) throws Exception {
        // A new temporary folder for each run gives a workspace and a configuration with no
        // profile left over from earlier runs.
        Framework framework = start(Files.createTempDirectory("samples-host"));
        try {
            connectSampleDatabase(framework);
            for (Properties profile : sampleProfiles(framework)) {
                System.out.println("Profile \"" + PROFILE_NAME + "\":");
                new TreeMap<>(profile).forEach((key, value) -> System.out.println("  " + key + " = " + value));
            }
        } finally {
            framework.stop();
            framework.waitForStop(10000);
        }
    }

    /** Starts Equinox with its instance and configuration areas under the given folder. */
    static Framework start(Path area) throws Exception {
        Map<String, String> config = new HashMap<>();
        config.put(Constants.FRAMEWORK_STORAGE, area.resolve("configuration").toString());
        config.put("osgi.instance.area", area.resolve("workspace").toUri().toString());
        // This is set before any bundle starts, so the Derby engine that the bundles boot keeps
        // its files under this area.
        System.setProperty("derby.system.home", area.toString());
        // Takes the first FrameworkFactory that the class path offers; with none, next() throws
        // NoSuchElementException.
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(config);
        framework.start();
        BundleContext context = framework.getBundleContext();
        List<Bundle> bundles = new ArrayList<>();
        // The path is relative to the working directory; if target/bundles is missing, listFiles
        // returns null and the loop throws.
        for (File jar : new File("target/bundles").listFiles()) {
            // The reference: prefix installs each jar in place, without copying it into the
            // framework storage.
            bundles.add(context.installBundle("reference:" + jar.toURI()));
        }
        bundles.add(context.installBundle("reference:" + new File("target/classes").toURI()));
        // Passing null resolves every installed bundle in one pass, so the starts below find their
        // dependencies already wired.
        framework.adapt(FrameworkWiring.class).resolveBundles(null);
        for (Bundle bundle : bundles) {
            // Fragments have no lifecycle of their own and start() rejects them, so only bundles
            // without a Fragment-Host header are started.
            if (bundle.getHeaders().get(Constants.FRAGMENT_HOST) == null) {
                // With this flag, a bundle that declares lazy activation is activated on its first
                // class load instead of now.
                bundle.start(Bundle.START_ACTIVATION_POLICY);
            }
        }
        return framework;
    }

    static void connectSampleDatabase(Framework framework) throws Exception {
        // invoke(null) calls the static, argument-less method on the class that the plug-in's own
        // loader returns.
        load(framework, SamplesPlugin.PLUGIN_ID, "com.torvevia.priterio.samples.SetupSampleDatabase")
                .getMethod("connectSampleDatabase").invoke(null);
    }

    /** The base properties of each profile named PROFILE_NAME, with its driver's class path as "jarList". */
    static List<Properties> sampleProfiles(Framework framework) throws Exception {
        String dtp = "org.eclipse.datatools.connectivity";
        Class<?> profileManager = load(framework, dtp, dtp + ".ProfileManager");
        Class<?> profileType = load(framework, dtp, dtp + ".IConnectionProfile");
        Class<?> driverManager = load(framework, dtp, dtp + ".drivers.DriverManager");
        Class<?> driverType = load(framework, dtp, dtp + ".drivers.DriverInstance");
        Object drivers = driverManager.getMethod("getInstance").invoke(null);
        List<Properties> found = new ArrayList<>();
        for (Object profile : (Object[]) profileManager.getMethod("getProfiles")
                .invoke(profileManager.getMethod("getInstance").invoke(null))) {
            if (PROFILE_NAME.equals(profileType.getMethod("getName").invoke(profile))) {
                Properties properties = (Properties) profileType.getMethod("getBaseProperties").invoke(profile);
                Object driver = driverManager.getMethod("getDriverInstanceByID", String.class).invoke(drivers,
                        properties.getProperty(dtp + ".driverDefinitionID"));
                properties.setProperty("jarList", (String) driverType.getMethod("getJarList").invoke(driver));
                found.add(properties);
            }
        }
        return found;
    }

    private static Class<?> load(Framework framework, String bundleName, String className) throws Exception {
        for (Bundle bundle : framework.getBundleContext().getBundles()) {
            if (bundleName.equals(bundle.getSymbolicName())) {
                // Returns on the first bundle with that symbolic name, in getBundles order.
                return bundle.loadClass(className);
            }
        }
        throw new ClassNotFoundException(className);
    }
}
