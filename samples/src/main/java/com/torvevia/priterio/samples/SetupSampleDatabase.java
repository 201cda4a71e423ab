/*
 * Registers the Xtreme sample database as a Data Tools connection profile, backed by an embedded
 * Derby driver shipped inside the samples plug-in. connectSampleDatabase is the entry point.
 * createSampleDatabaseProfile looks the profile up by name and, only when it is absent, resolves
 * the driver and database jars to local files through getAllDestinationFiles and
 * getLocalFileSource. It then builds a driver instance whose class path holds both jars and stores
 * a profile whose properties point at that driver. The Derby version stored in the profile is read
 * from the driver jar's manifest by getDerbyVersion, and errors from resolving files or creating
 * the profile are logged, not rethrown.
 */
package com.torvevia.priterio.samples;

import com.torvevia.integration.capabilities.logging.LogManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;
import org.eclipse.datatools.connectivity.ConnectionProfileException;
import org.eclipse.datatools.connectivity.IConnectionProfile;
import org.eclipse.datatools.connectivity.ProfileManager;
import org.eclipse.datatools.connectivity.drivers.DriverInstance;
import org.eclipse.datatools.connectivity.drivers.DriverManager;
import org.eclipse.datatools.connectivity.internal.ConnectionProfile;
import org.osgi.framework.Bundle;

public class SetupSampleDatabase {
    /**
     * Both jar paths are relative to the samples plug-in root and are resolved by
     * getLocalFileSource.
     */
    private static final String DERBY_PATH = "SampleDatabases/derby.jar";

    private static final String XTREME_PATH = "SampleDatabases/Xtreme.jar";

    private static final String DERBY_TEMPLATE_ID = "org.eclipse.datatools.connectivity.db.derby.genericDriverTemplate";

    private static final String DERBY = "Derby";

    /**
     * Stored in the profile when the driver jar's manifest has no Bundle-Version or cannot be
     * read.
     */
    private static final String DEFAULT_DERBY_VERSION = "10.3.1.4";

    private static final String DATABASE_NAME = "Xtreme";

    // String constants from Derby PI
    private static final String DERBY_EMBEDDED_DRIVER_CLASS = "org.apache.derby.jdbc.EmbeddedDriver";

    private static final String CONNECTIVITY_CONNECTIONPROPERTIES = "org.eclipse.datatools.connectivity.db.connectionProperties";

    private static final String CONNECTIVITY_SAVEPWD = "org.eclipse.datatools.connectivity.db.savePWD";

    private static final String CONNECTIVITY_USERNAME = "org.eclipse.datatools.connectivity.db.username";

    private static final String CONNECTIVITY_DRIVERCLASS = "org.eclipse.datatools.connectivity.db.driverClass";

    private static final String CONNECTIVITY_DATABASENAME = "org.eclipse.datatools.connectivity.db.databaseName";

    private static final String CONNECTIVITY_DRIVERDEFINITIONID = "org.eclipse.datatools.connectivity.driverDefinitionID";

    private static final String CONNECTIVITY_PASSWORD = "org.eclipse.datatools.connectivity.db.password";

    private static final String CONNECTIVITY_VERSION = "org.eclipse.datatools.connectivity.db.version";

    private static final String CONNECTIVITY_URL = "org.eclipse.datatools.connectivity.db.URL";

    private static final String CONNECTIVITY_VENDOR = "org.eclipse.datatools.connectivity.db.vendor";

    private static final String SAMPLE_DATABASE_PROFILE_ID = "org.eclipse.datatools.connectivity.db.derby.embedded.connectionProfile";

    private static final String CONNECTION_PROFILE_NAME = "Xtreme Sample Database";

    /**
     * Get a List of the sample database files (Derby driver and database) on the user's machine.
     * @return a List of all Files that could be resolved
     */
    @SuppressWarnings("unchecked")
    static public List<File> getAllDestinationFiles() {
        // Files are added driver first, then database; a file that fails to resolve is logged and
        // left out, so the list holds zero, one or two entries and the caller gets no exception.
        List<File> retValue = new ArrayList<File>();

        try {
            retValue.add(getDatabaseDriverPath());
        } catch (IOException ioe) {
            // log the error
            LogManager.getInstance().message(1000,
                    SamplesPlugin.PLUGIN_ID, ioe);
        }

        try {
            retValue.add(getDatabasePath());
        } catch (IOException ioe) {
            LogManager.getInstance().message(1000,
                    SamplesPlugin.PLUGIN_ID, ioe);
        }

        return retValue;
    }

    public static void connectSampleDatabase() {
        // A failure to create the profile is logged and swallowed, so callers get no signal of
        // whether the profile exists afterwards.
        try {
            createSampleDatabaseProfile();
        } catch (ConnectionProfileException e) {
            LogManager logger = LogManager.getInstance();
            logger.message(1000, SamplesPlugin.PLUGIN_ID, e);
        }
    }

    /**
     * @param path a Samples Plugin-root relative path to the file.
     * @return the file on the user's system that the given path derrived from.
     * @throws IOException on file system error when extracting file.
     */
    private static File getLocalFileSource(String path) throws IOException {
        Bundle samplesPlugin = Platform
                .getBundle(SamplesPlugin.PLUGIN_ID);
        // getEntry yields null when the bundle has no such entry; that case becomes a
        // FileNotFoundException, which is an IOException, so the callers' IOException handlers
        // also cover it.
        URL jarURL = samplesPlugin.getEntry(path);

        if (jarURL == null) {
            throw new FileNotFoundException(path);
        }

        // FileLocator.toFileURL converts the bundle URL to a file: URL, extracting the entry to
        // the local file system when needed, so the returned File can go on a JDBC class path.
        return new File(FileLocator.toFileURL(jarURL).getFile());
    }

    private static File getDatabasePath() throws IOException {
        return getLocalFileSource(XTREME_PATH);

    }

    private static File getDatabaseDriverPath() throws IOException {
        return getLocalFileSource(DERBY_PATH);

    }

    private static String getDerbyVersion() {
        // try-with-resources closes the jar whether or not a version is found.
        try (JarFile input = new JarFile(getDatabaseDriverPath())) {
            Manifest mf = input.getManifest();
            String version = mf.getMainAttributes().getValue("Bundle-Version");
            if (version == null) {
                return DEFAULT_DERBY_VERSION;
            }
            return version;
        } catch (Exception e) {
            return DEFAULT_DERBY_VERSION;
        }
    }

    /**
     * Creates the Xtreme sample database connection profile if it does not exist yet.
     * 
     * @throws ConnectionProfileException
     */
    @SuppressWarnings("unchecked")
    private static void createSampleDatabaseProfile()
            throws ConnectionProfileException {
        ProfileManager pm = ProfileManager.getInstance();
        IConnectionProfile sampleProfile = null;

        // The name lookup makes repeated calls harmless: once the profile exists, nothing is
        // created again.
        if (pm != null) {
            sampleProfile = pm.getProfileByName(CONNECTION_PROFILE_NAME);
        }
        if (sampleProfile == null) {

            List<File> allFiles = getAllDestinationFiles();

            StringBuilder driverClassPath = new StringBuilder(); // Class path to
            // drivers
            for (int i = 0; i < allFiles.size(); i++) {
                File tempFile = allFiles.get(i);
                driverClassPath.append(tempFile.getAbsolutePath());
                if (i < allFiles.size() - 1) {
                    driverClassPath.append(File.pathSeparatorChar);
                }
            }

            // The driver instance is registered before the profile is built because the profile
            // refers to it by getId().
            DriverInstance driverInstance = DriverManager.getInstance()
                    .createNewDriverInstance(DERBY_TEMPLATE_ID,
                            NLSResourceManager.xtreme_derby_driver_name,
                            driverClassPath.toString());
            DriverManager.getInstance().addDriverInstance(driverInstance);

            Properties properties = new Properties();
            properties.setProperty(CONNECTIVITY_CONNECTIONPROPERTIES, "");
            properties.setProperty(CONNECTIVITY_SAVEPWD, "false");
            properties.setProperty(CONNECTIVITY_USERNAME, "");
            properties
                    .setProperty(CONNECTIVITY_DRIVERCLASS, DERBY_EMBEDDED_DRIVER_CLASS);
            properties.setProperty(CONNECTIVITY_DATABASENAME, DATABASE_NAME);
            properties.setProperty(CONNECTIVITY_DRIVERDEFINITIONID,
                    driverInstance.getId());
            properties.setProperty(CONNECTIVITY_PASSWORD, "");
            // Taken from the driver jar's manifest, or the default version when that cannot be
            // read.
            properties.setProperty(CONNECTIVITY_VERSION, getDerbyVersion());
            // The Derby classpath subprotocol opens the database Xtreme from the class path rather
            // than from a directory, which is why the database jar is on the driver class path
            // built above.
            properties.setProperty(CONNECTIVITY_URL, "jdbc:derby:classpath:"
                    + DATABASE_NAME);
            properties.setProperty(CONNECTIVITY_VENDOR, DERBY);

            ConnectionProfile profile = new ConnectionProfile(
                    CONNECTION_PROFILE_NAME,
                    NLSResourceManager.sample_database_description,
                    SAMPLE_DATABASE_PROFILE_ID, "", true);
            // Properties are attached before the profile is handed to the ProfileManager, which
            // then finds it under CONNECTION_PROFILE_NAME in the lookup at the top of this method.
            profile.setBaseProperties(properties);
            ProfileManager.getInstance().addProfile(profile);
        }
    }
}
