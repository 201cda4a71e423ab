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
        try {
            SamplesHost.connectSampleDatabase(framework);
            SamplesHost.connectSampleDatabase(framework);
            List<Properties> profiles = SamplesHost.sampleProfiles(framework);
            assertEquals(1, profiles.size());
            Properties profile = profiles.get(0);
            String url = profile.getProperty("org.eclipse.datatools.connectivity.db.URL");
            assertEquals("jdbc:derby:classpath:Xtreme", url);
            String[] jars = profile.getProperty("jarList").split(File.pathSeparator);
            assertEquals(2, jars.length);
            assertTrue(jars[0].endsWith("derby.jar") && jars[1].endsWith("Xtreme.jar"));
            try (JarFile derby = new JarFile(jars[0])) {
                assertEquals(derby.getManifest().getMainAttributes().getValue("Bundle-Version"),
                        profile.getProperty("org.eclipse.datatools.connectivity.db.version"));
            }

            // The driver class path alone opens the sample database.
            URL[] urls = { new File(jars[0]).toURI().toURL(), new File(jars[1]).toURI().toURL() };
            try (URLClassLoader loader = new URLClassLoader(urls, ClassLoader.getPlatformClassLoader())) {
                Thread.currentThread().setContextClassLoader(loader);
                Driver driver = (Driver) loader.loadClass(profile.getProperty(
                        "org.eclipse.datatools.connectivity.db.driverClass")).getDeclaredConstructor().newInstance();
                try (Connection connection = driver.connect(url, new Properties());
                        ResultSet rows = connection.createStatement().executeQuery("SELECT COUNT(*) FROM Customer")) {
                    assertTrue(rows.next() && rows.getInt(1) > 0);
                }
            }
        } finally {
            framework.stop();
            framework.waitForStop(10000);
        }
    }
}
