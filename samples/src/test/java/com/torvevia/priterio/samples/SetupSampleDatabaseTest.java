/*
 * Starts the host in a temporary area and checks the profile that two setup calls leave behind. It
 * then stops the host and opens the sample database with nothing but the profile's driver class,
 * URL and jar list.
 */
package com.torvevia.priterio.samples;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.ResultSet;
import java.util.List;
import java.util.Properties;
import java.util.jar.JarFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.launch.Framework;

class SetupSampleDatabaseTest {

    @Test
    void connectSampleDatabaseCreatesTheProfileOnce(@TempDir Path area) throws Exception {
        Framework framework = SamplesHost.start(area);
        Properties profile;
        String url;
        String[] jars;
        try {
            SamplesHost.connectSampleDatabase(framework);
            // The second call must not add a profile; the size check below expects exactly one.
            SamplesHost.connectSampleDatabase(framework);
            List<Properties> profiles = SamplesHost.sampleProfiles(framework);
            assertEquals(1, profiles.size());
            profile = profiles.get(0);
            url = profile.getProperty("org.eclipse.datatools.connectivity.db.URL");
            assertEquals("jdbc:derby:classpath:Xtreme", url);
            jars = profile.getProperty("jarList").split(File.pathSeparator);
            assertEquals(2, jars.length);
            // The jar list holds the engine jar first and the database jar second, and jars[0] is
            // read for its manifest below.
            assertTrue(jars[0].endsWith("derby.jar") && jars[1].endsWith("Xtreme.jar"));
            try (JarFile derby = new JarFile(jars[0])) {
                // The profile's db.version must equal the Bundle-Version in the engine jar's
                // manifest.
                assertEquals(derby.getManifest().getMainAttributes().getValue("Bundle-Version"),
                        profile.getProperty("org.eclipse.datatools.connectivity.db.version"));
            }
        } finally {
            framework.stop();
            framework.waitForStop(10000);
        }

        // The driver class path alone opens the sample database. This runs once the host has
        // stopped, with a Derby home of its own: a second engine that boots in the same millisecond
        // on the same home takes the same JMX names as the host's, and one of the two boots fails.
        System.setProperty("derby.system.home", area.resolve("check").toString());
        URL[] urls = { new File(jars[0]).toURI().toURL(), new File(jars[1]).toURI().toURL() };
        // Using the platform loader as the parent hides the test class path, so the driver and the
        // database come only from the two jars.
        try (URLClassLoader loader = new URLClassLoader(urls, ClassLoader.getPlatformClassLoader())) {
            // Set as the thread's context loader so that code looking up resources through it also
            // sees the two jars.
            Thread.currentThread().setContextClassLoader(loader);
            // The driver is built and called directly, because DriverManager hands out only
            // drivers visible to the caller's class loader, and this driver is not.
            Driver driver = (Driver) loader.loadClass(profile.getProperty(
                    "org.eclipse.datatools.connectivity.db.driverClass")).getDeclaredConstructor().newInstance();
            try (Connection connection = driver.connect(url, new Properties());
                    ResultSet rows = connection.createStatement().executeQuery("SELECT COUNT(*) FROM Customer")) {
                assertTrue(rows.next() && rows.getInt(1) > 0);
            }
        }
    }
}
