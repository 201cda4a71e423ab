/*
 * Creates data foundations, connections and parameters through static methods, since the class has
 * only a private constructor. Connections are built on a new query-engine Session that gets a
 * fixed session id before the DFConnection wraps it and takes its QE connection, and query-engine
 * failures come back as DFException. Loading reads the first record of an input archive and builds
 * a DataFoundation only when that record is the direct-data start record, letting the foundation
 * read the rest from the same archive. The DFType enum names the kind of foundation to create.
 */
package com.dranetor.reports.datafoundation;

import com.dranetor.reports.common.QueryEngineException;
import com.dranetor.reports.common.SaveFormat;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.IInputRecordArchive;
import com.dranetor.reports.common.archive.RecordInfo;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.datafoundation.exceptions.DFException;
import com.dranetor.reports.datafoundation.interfaces.DataConnectionProperty;
import com.dranetor.reports.datafoundation.interfaces.DataFoundationResources;
import com.dranetor.reports.datafoundation.interfaces.IDFConnection;
import com.dranetor.reports.datafoundation.interfaces.IDFParameter;
import com.dranetor.reports.datafoundation.interfaces.IDFParameterValue;
import com.dranetor.reports.datafoundation.interfaces.IDFProperty;
import com.dranetor.reports.datafoundation.interfaces.IDataFoundation;
import com.dranetor.reports.datafoundation.utility.ArchiveManager;
import com.dranetor.reports.datafoundation.utility.DFFileFormat;
import com.dranetor.reports.queryengine.Session;

import java.io.InputStream;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Factory class to create data foundation objects.
 */
public class DataFoundationFactory
{
    /**
     * Fixed id set on each Session this factory creates.
     */
    private static final String dataFoundationSessionId = "{D438F301-3448-11d6-BF2B-00609708411E}";

    protected static Logger log = Logger.getLogger(DataFoundation.class);

    private DataFoundationFactory() {}

    public static IDataFoundation createDataFoundation(DFType dfType)
    {
        IDataFoundation df = null;
        // Every DFType, including the default branch, yields a plain DataFoundation; a null dfType
        // throws NullPointerException at the switch.
        switch(dfType)
        {
            case DirectToData:
                df = new DataFoundation();
                break;
            default:
                df = new DataFoundation();
        }
        return df;
    }

    public static IDFConnection createConnection(String databaseDllName) throws DFException
    {
        IDFConnection dfConn = null;
        try
        {
            Session dfSession = new Session();
            // The id is set before the DFConnection wraps the session and before its QE connection
            // is read.
            dfSession.setSessionId(dataFoundationSessionId);
            dfConn = new DFConnection(dfSession);

            // A QueryEngineException from any step in this block is logged and rethrown as
            // DFException with the original as cause.
            dfConn.setDatabaseName(databaseDllName);
            ((DFConnection)dfConn).setQEConnection(dfSession.getQEConnection());
        }
        catch (QueryEngineException e)
        {
            log.error("Failed to create a QESession when creating a new DFConnection");
            throw new DFException("JRC00002955", "problem creating qe session", e);
        }
        return dfConn;
    }

    public static IDFConnection createConnectionWithProperty(String databaseDllName,
            String dbLonginfo) throws DFException
    {
        IDFConnection  dfConn = createConnection(databaseDllName);
        dfConn.setDatabaseName(databaseDllName);

        // Stores the login text as a DATABASE_DLL string property keyed by the property's own
        // name, so a later put under the same name replaces it.
        IDFProperty dbProperty = new DFProperty(DataConnectionProperty.DATABASE_DLL.toString());
        dbProperty.setValue(StringValue.fromString(dbLonginfo));
        dfConn.getProperties().put(dbProperty.getName(), dbProperty);

        return dfConn;
    }


    public static IDataFoundation loadDataFoundation(InputStream is)
            throws ArchiveException, SaveLoadException, DFException
    {
        IInputRecordArchive input = ArchiveManager.createInputArchive(is, SaveFormat.DEFAULT);
        RecordInfo ri = new RecordInfo();

        // The first record decides the type: only the direct-data start record is accepted.
        if (input.loadAnyRecord(ri).equals(DFFileFormat.DIRECT_DATA_START_RECORD))
        {
            DataFoundation dataFoundation = new DataFoundation();
            // The foundation goes on reading from the same archive, after the start record, in the
            // same save format.
            dataFoundation.load(input, SaveFormat.DEFAULT);
            return dataFoundation;
        }
        else
        {
            // Any other first record fails at once, without reading further, using a message key
            // from the Data Foundation resources.
            throw new DFException("JRC00002956", "unknown Df type when loading",
                    DataFoundationResources.getFactory(),
                    "UnexpectedTypeOfDataFoundation.");
        }

    }

    //ParameterField factory methods

    public static IDFParameter createEmptyParameter()
    {
        // Leaves every property at DFParameter's own defaults.
        return new DFParameter();
    }

    /**
     * Creates a parameter with the given properties.
     *
     * @return IDFParameter
     */
    public static IDFParameter createParameter(String pName, String pPromptText,
            String pDescription, ValueType pBaseValueType,
            ValueType pFullValueType, boolean pisNullable, boolean pAllowRanges,
            boolean pAllowMultipleValues, int pFieldSize,
            List<IDFParameterValue> pDefaultValues, IDFParameter.ParameterDirection pDirection)
    {
        // Arguments pass to DFParameter unchanged and in the same order.
        return new DFParameter(pName, pPromptText, pDescription, pBaseValueType, pFullValueType,
                pisNullable, pAllowRanges, pAllowMultipleValues, pFieldSize, pDefaultValues, pDirection);
    }

    /**
     * Inner class defining the different types of DataFoundation available.
     */
    public enum DFType
    {
        DirectToData;

        public static final DFType[] getValues()
        {
            // Returns a new array on each call, so a caller changing it does not affect other
            // callers.
            return (DFType[])DFType.values().clone();
        }

        public static DFType parseType(String str)
        {
            // Needs the exact constant name, such as "DirectToData"; any other string throws
            // IllegalArgumentException and null throws NullPointerException.
            return Enum.valueOf(DFType.class, str);
        }
    }
}
