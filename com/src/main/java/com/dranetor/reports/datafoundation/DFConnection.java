/*
 * Wraps a query-engine connection as a data-foundation connection that holds a name, a
 * description, child connections, parameters and logon properties. Most query-engine calls go
 * through getQEConnection, which first pushes the local properties into the engine's logon
 * properties, so local edits reach the engine before every open, table fetch or state check.
 * Failures are either wrapped in DFException or, in the matching and state checks, turned into a
 * false result. The object can be deep-copied, compared field by field, and written to or read
 * from a record archive, with save and load handling the same three collections in the same order.
 */
package com.dranetor.reports.datafoundation;

import com.torvevia.reports.jdbinterface.connection.FetchTableOptions;
import com.dranetor.reports.common.CommonResources;
import com.dranetor.reports.common.LogonFailureException;
import com.dranetor.reports.common.QueryEngineException;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.IInputRecordArchive;
import com.dranetor.reports.common.archive.IOutputRecordArchive;
import com.dranetor.reports.common.archive.RecordInfo;
import com.dranetor.reports.common.archive.RecordType;
import com.dranetor.reports.common.dblogoninfo.UIMessage;
import com.dranetor.reports.common.dblogoninfo.UIProperty;
import com.dranetor.reports.common.dblogoninfo.UIPropertyOptions;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.datafoundation.exceptions.DFConnectionClosedException;
import com.dranetor.reports.datafoundation.exceptions.DFException;
import com.dranetor.reports.datafoundation.exceptions.DFParameterValuesNeededException;
import com.dranetor.reports.datafoundation.interfaces.CompareOptions;
import com.dranetor.reports.datafoundation.interfaces.DataConnectionProperty;
import com.dranetor.reports.datafoundation.interfaces.DataFoundationResources;
import com.dranetor.reports.datafoundation.interfaces.IDFConnection;
import com.dranetor.reports.datafoundation.interfaces.IDFParameter;
import com.dranetor.reports.datafoundation.interfaces.IDFParameterValue;
import com.dranetor.reports.datafoundation.interfaces.IDFProperty;
import com.dranetor.reports.datafoundation.interfaces.IDFSQLCommandTable;
import com.dranetor.reports.datafoundation.utility.DFFileFormat;
import com.dranetor.reports.datafoundation.utility.DFLoadState;
import com.dranetor.reports.datafoundation.utility.DFSaveState;
import com.dranetor.reports.datafoundation.utility.DFToQEHelper;
import com.dranetor.reports.datafoundation.utility.IDFPersist;
import com.dranetor.reports.datafoundation.utility.QEToDFHelper;
import com.dranetor.reports.queryengine.IConnection;
import com.dranetor.reports.queryengine.IProperty;
import com.dranetor.reports.queryengine.ITable;
import com.dranetor.reports.queryengine.MatchLogonInfoOptions;
import com.dranetor.reports.queryengine.OpenState;
import com.dranetor.reports.queryengine.Property;
import com.dranetor.reports.queryengine.QEQualifier;
import com.dranetor.reports.queryengine.Session;
import com.dranetor.reports.queryengine.collections.IProperties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Collections start as null and are created lazily by their getters, so code that reads the fields
 * directly has to handle null. Parameters are keyed by full name and properties by property name.
 */
public class DFConnection implements IDFConnection, IDFPersist {
    private String connectionName = "Connection1";
    private String description = "";
    private List<IDFConnection> childConnections = null;
    private HashMap<String, IDFParameter> parameters = null;
    private HashMap<String, IDFProperty> properties = null;
    private Session session = null;
    private IConnection qeConnection = null;
    private static final String connectionNameKey = "ConnectionName";
    private static final String descriptionKey = "Description";
    private static Logger logger = Logger.getLogger(DFConnection.class);
    /**
     * Keys are tried in array order, and the first one holding a non-empty string value wins when
     * appendQueryParts builds the server name.
     */
    private static final String[] serverNameKeys = {"Connection Name", "Dictionary Location", "PreQEServerName", "DSN", "FILEDSN", "Data Source", "Server", "Database Name"};
    /**
     * Tried in order for the catalog name in appendQueryParts. "Database Name" also appears in
     * serverNameKeys, so one property can fill both parts.
     */
    private static final String[] databaseNameKeys = {"PreQEDatabaseName", "DBQ", "Database", "Location", "DB", "Initial Catalog", "Database Name"};
    /**
     * Tried in order for the user name in appendQueryParts. Only the first key with a non-empty
     * string value is used.
     */
    private static final String[] userNameKeys = {"UserId", "User Id", "User ID", "UID", "User", "UserName"};

    /**
     * The session is needed by convertProperty to create engine properties, and it is passed on to
     * copies and to child connections created during load.
     */
    protected DFConnection(Session session) {
        this.session = session;
    }

    public DFConnection() {
    }

    protected void setQEConnection(IConnection connection) {
        this.qeConnection = connection;
    }

    /**
     * Returns null when no engine connection is bound. Otherwise the engine connection is brought
     * up to date before it is handed out: a blank driver name is filled from the
     * DatabaseDriverName property (name compared case-insensitively, last match wins), and then
     * every local property is synced into the engine's logon properties. Callers therefore see
     * local changes without a separate sync step.
     */
    protected IConnection getQEConnection() throws DFException {
        try {
            if (this.qeConnection == null) {
                return null;
            }
            if (this.qeConnection.getDatabaseDriverName() == null || this.qeConnection.getDatabaseDriverName().equals("")) {
                Iterator it = getProperties().values().iterator();
                while (it.hasNext()) {
                    IDFProperty iDFProperty = (IDFProperty) it.next();
                    if (iDFProperty.getName().equalsIgnoreCase(DataConnectionProperty.DatabaseDriverName.toString())) {
                        // Assumes the driver-name property holds a StringValue; any other value
                        // type fails at this cast.
                        this.qeConnection.setDatabaseDriverName(((StringValue) iDFProperty.getValue()).getString());
                    }
                }
            }
            IProperties logonProperties = this.qeConnection.getLogonProperties();
            // This runs on every call, so repeated calls re-sync the same properties each time.
            DFToQEHelper.syncProperties(getProperties().values(), logonProperties, this.qeConnection.getPropertyContext());
        } catch (QueryEngineException e) {
            throw new DFException("JRC00002957", "problem accessing qe connection", e);
        }
        return this.qeConnection;
    }

    /**
     * Copies the engine's current logon properties into the local map, replacing entries that
     * share a name and leaving other local entries in place. Reads this.properties directly rather
     * than through getProperties, so the map must already exist.
     */
    private void syncPropertiesFromQE() throws DFException, QueryEngineException {
        HashMap hashMapConvertProperties = QEToDFHelper.convertProperties(this.qeConnection.getLogonProperties());
        for (String str : (Set<String>) hashMapConvertProperties.keySet()) {
            if (this.properties.containsKey(str)) {
                this.properties.remove(str);
            }
            ((HashMap) this.properties).put(str, hashMapConvertProperties.get(str));
        }
    }

    /**
     * Builds a deep copy that shares the session but has no engine connection, so the copy cannot
     * open or fetch tables until one is set with setQEConnection. Children, parameters and
     * properties are copied recursively. Empty collections stay null in the copy, and parameters
     * are re-keyed by the full name of each copied parameter.
     */
    public DFConnection copy() {
        DFConnection dFConnection = new DFConnection(this.session);
        dFConnection.connectionName = this.connectionName;
        dFConnection.description = this.description;
        dFConnection.qeConnection = null;
        if (null != this.childConnections && !this.childConnections.isEmpty()) {
            dFConnection.childConnections = new ArrayList(this.childConnections.size());
            Iterator<DFConnection> it = ((List<DFConnection>) (List) this.childConnections).iterator();
            while (it.hasNext()) {
                DFConnection next = it.next();
                DFConnection dFConnectionCopy = next.copy();
                dFConnection.childConnections.add(dFConnectionCopy);
            }
        }
        if (null != this.parameters && !this.parameters.isEmpty()) {
            dFConnection.parameters = new HashMap(this.parameters.size());
            Iterator<IDFParameter> it2 = this.parameters.values().iterator();
            while (it2.hasNext()) {
                // The casts assume every stored parameter is a DFParameter and every property a
                // DFProperty; other implementations fail here.
                DFParameter dFParameter = (DFParameter) it2.next();
                DFParameter dFParameterCopyParameter = dFParameter.copyParameter();
                dFConnection.parameters.put(dFParameterCopyParameter.getFullName(), dFParameterCopyParameter);
            }
        }
        if (null != this.properties && !this.properties.isEmpty()) {
            dFConnection.properties = new HashMap(this.properties.size());
            Iterator<IDFProperty> it3 = this.properties.values().iterator();
            while (it3.hasNext()) {
                DFProperty dFProperty = (DFProperty) it3.next();
                // Null property entries are dropped from the copy, so the copy's map can be
                // smaller than the source's.
                if (null != dFProperty) {
                    DFProperty dFPropertyCopy = dFProperty.copy();
                    dFConnection.properties.put(dFPropertyCopy.getName(), dFPropertyCopy);
                }
            }
        }
        return dFConnection;
    }

    @Override
    public void close() throws DFException {
        try {
            // Closes the engine connection. An engine failure is logged and then rethrown wrapped,
            // so callers always see the failure.
            getQEConnection().close();
        } catch (QueryEngineException e) {
            logger.warn("DFConnection.close() - QE connection failed to close.", e);
            throw new DFException("JRC00002958", "qe connection didn't close", e);
        }
    }

    @Override
    public IDFSQLCommandTable getSQLCommandTable() {
        // A new command table is built on every call, with all four name parts set to the same
        // literal.
        return new DFSQLCommandTable(this, "Command", "Command", "Command", "Command");
    }

    @Override
    public List<IDFConnection> getChildConnections() {
        // Returns the live list, so callers may add or remove children directly.
        if (this.childConnections == null) {
            this.childConnections = new ArrayList();
        }
        return this.childConnections;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    @Override
    public String getName() {
        return this.connectionName;
    }

    @Override
    public Collection<IDFParameter> getParameters() {
        // Returns a live view of the map's values, so removals through it affect this connection,
        // but it cannot be used to add parameters.
        if (this.parameters == null) {
            this.parameters = new HashMap<>();
        }
        return this.parameters.values();
    }

    public HashMap<String, IDFProperty> getProperties() {
        if (this.properties == null) {
            this.properties = new HashMap<>();
        }
        return this.properties;
    }

    @Override
    public IDFProperty createProperty(String name, CrystalValue initialValue) {
        if (getProperties().containsKey(name)) {
            getProperties().remove(name);
        }
        DFProperty dFProperty = new DFProperty(name);
        dFProperty.setValue(initialValue);
        dFProperty.setDataType(initialValue.getValueType());
        getProperties().put(name, dFProperty);
        return dFProperty;
    }

    /**
     * Passes a single-flag option value (1, 2, 4, 8, 16 or 32) through unchanged and turns every
     * other value into 0. For example, a combined value of 3 (1 plus 2) matches no case and yields
     * 0.
     */
    private int convertOptions(UIPropertyOptions options) {
        int i = 0;
        switch (options.GetValue()) {
            case 1:
                i = 1;
                break;
            case 2:
                i = 2;
                break;
            case 4:
                i = 4;
                break;
            case 8:
                i = 8;
                break;
            case 16:
                i = 16;
                break;
            case 32:
                i = 32;
                break;
        }
        return i;
    }

    /**
     * Recursively converts a UI property and its children into engine properties created from the
     * session, keeping the tree shape in the same order. A null session fails on the first line.
     */
    private IProperty convertProperty(UIProperty uIProperty) throws QueryEngineException {
        IProperty qeProperty = this.session.newProperty();
        qeProperty.setName(uIProperty.getName());
        qeProperty.setDescription(uIProperty.getDescription());
        qeProperty.setValue(uIProperty.getValue());
        qeProperty.setOptions(convertOptions(uIProperty.getOptions()));
        IProperties childProperties = qeProperty.getChildProperties();
        Iterator<UIProperty> it = ((List<UIProperty>) (List) uIProperty.getChildProperties()).iterator();
        while (it.hasNext()) {
            childProperties.add(convertProperty(it.next()));
        }
        return qeProperty;
    }

    @Override
    public void applyUIProperty(UIProperty uIProperty) throws DFException {
        try {
            IProperties connectionProperties = getQEConnection().getLogonProperties();
            IProperty convertedProperty = convertProperty(uIProperty);
            String propertyName = convertedProperty.getName();
            if (connectionProperties.get(propertyName) != null) {
                connectionProperties.removeByName(propertyName);
            }
            connectionProperties.add(convertedProperty);
        } catch (QueryEngineException e) {
            throw new DFException("JRC00002959", "Failed to convert UIProperty to IProperty.", e);
        }
    }

    @Override
    public List getTables(String[] tableNameParts, boolean firstOnly) throws DFConnectionClosedException, DFParameterValuesNeededException, DFException {
        if (null != this.parameters && !this.parameters.isEmpty()) {
            ArrayList arrayList2 = new ArrayList();
            for (IDFParameter iDFParameter : this.parameters.values()) {
                IDFParameterValue value = iDFParameter.getValue();
                if ((null == value || null == value.getValue()) && !iDFParameter.getIsNullable()) {
                    arrayList2.add(iDFParameter);
                }
            }
            if (!arrayList2.isEmpty()) {
                throw new DFParameterValuesNeededException("JRC00002960", "Can't add table to DF because parameters are missing values", "", arrayList2);
            }
        }
        if (!isOpen()) {
            ArrayList arrayList3 = new ArrayList();
            arrayList3.add(this);
            logger.warn("DFConnection.getTables() - connection is not open.");
            // The exception carries this connection, so a handler can tell which connection needs
            // opening.
            throw new DFConnectionClosedException("JRC00002961", "connection closed", DataFoundationResources.getFactory(), "ConnectionNotOpen", arrayList3);
        }
        try {
            // Results from the engine are sorted by type: qualifiers pass through unchanged,
            // engine tables are converted to data-foundation tables bound to this connection, and
            // any other object is left out of the result.
            List qeTables = getQEConnection().getTables(tableNameParts, firstOnly, new FetchTableOptions());
            if (qeTables.size() > 0) {
                ArrayList result = new ArrayList();
                for (Object obj : qeTables) {
                    if (obj instanceof QEQualifier) {
                        result.add(obj);
                    } else if (obj instanceof ITable) {
                        result.add(QEToDFHelper.convertTable(this, (ITable) obj));
                    }
                }
                return result;
            }
            return new ArrayList();
        } catch (QueryEngineException e) {
            logger.error("DFConnection.getTables() - failed to get QE connection or QEToDFHelper.QETablesToDFTables() failed.", e);
            throw new DFException("JRC00002962", "problem with qe con", e);
        }
    }

    @Override
    public void open() throws DFException, LogonFailureException {
        try {
            getQEConnection().open(0);
        } catch (QueryEngineException e) {
            logger.error("DFConnection.open()", e);
            try {
                // On failure the local property map is replaced wholesale with the engine's logon
                // properties, so local properties match what the engine holds after the attempt.
                // The original failure is then thrown; if reading the properties also fails, that
                // error is thrown instead.
                this.properties = QEToDFHelper.convertProperties(getQEConnection().getLogonProperties());
            } catch (QueryEngineException e2) {
                logger.error("DFConnection.open() - first catch block", e2);
                throw new DFException("JRC00002963", "problem during open", e2);
            }
            throw new DFException("JRC00002964", null, e);
        }
        if (!isOpen()) {
            ArrayList arrayList = new ArrayList();
            arrayList.add(this);
            logger.error("DFConnection.open() - failed to open.");
            throw new DFConnectionClosedException("JRC00002965", "connection could not be openend", DataFoundationResources.getFactory(), "ConnectionNotOpen", arrayList);
        }
    }

    @Override
    public boolean isOpen() throws DFException {
        try {
            if (getQEConnection().getOpenState() != OpenState.OPEN) {
                return false;
            }
            return true;
        } catch (LogonFailureException e) {
            return false;
        } catch (QueryEngineException e2) {
            logger.error("DFConnection.isOpen() - connection failed", e2);
            throw new DFException("JRC00002966", "problem talking to qe", e2);
        }
    }

    @Override
    public void setName(String name) {
        if (null != name) {
            this.connectionName = name;
        }
    }

    @Override
    public void setDescription(String description) {
        if (null != description) {
            this.description = description;
        }
    }

    @Override
    public void setParameters(List<IDFParameter> parameters) {
        if (this.parameters == null) {
            this.parameters = new HashMap<>();
        }
        this.parameters.clear();
        for (IDFParameter iDFParameter : parameters) {
            this.parameters.put(iDFParameter.getFullName(), iDFParameter);
        }
    }

    @Override
    public boolean compare(Object other, CompareOptions options) {
        if (!(other instanceof DFConnection)) {
            return false;
        }
        DFConnection dFConnection = (DFConnection) other;
        if (!options.equals(CompareOptions.IgnoreDescriptionsAndConnectionNames)) {
            if (!this.connectionName.equals(dFConnection.connectionName)) {
                return false;
            }
            if (!this.description.equals(dFConnection.description)) {
                return false;
            }
        }
        if (this.parameters == null || dFConnection.parameters == null) {
            if ((this.parameters != null && !this.parameters.isEmpty()) || (dFConnection.parameters != null && !dFConnection.parameters.isEmpty())) {
                return false;
            }
        } else {
            if (this.parameters.size() != dFConnection.parameters.size()) {
                return false;
            }
            Iterator<IDFParameter> it = getParameters().iterator();
            while (it.hasNext()) {
                IDFParameter iDFParameter = it.next();
                // A parameter missing from the other side yields null here, and the outcome then
                // depends on the parameter's own compare.
                IDFParameter next = dFConnection.getParameter(iDFParameter.getFullName());
                if (!iDFParameter.compare(next, options)) {
                    return false;
                }
            }
        }
        if (this.properties == null || dFConnection.properties == null) {
            if (null != this.properties || null != dFConnection.properties) {
                return false;
            }
        } else {
            if (this.properties.size() != dFConnection.properties.size()) {
                return false;
            }
            Iterator<IDFProperty> it2 = this.properties.values().iterator();
            while (it2.hasNext()) {
                IDFProperty iDFProperty = it2.next();
                IDFProperty iDFProperty2 = (IDFProperty) dFConnection.properties.get(iDFProperty.getName());
                if (!iDFProperty.compare(iDFProperty2, options)) {
                    return false;
                }
            }
        }
        if (this.childConnections == null || dFConnection.childConnections == null) {
            if (null != this.childConnections || null != dFConnection.childConnections) {
                return false;
            }
        } else {
            if (this.childConnections.size() != dFConnection.childConnections.size()) {
                return false;
            }
            for (int i = 0; i < this.childConnections.size(); i++) {
                IDFConnection iDFConnection = this.childConnections.get(i);
                IDFConnection iDFConnection2 = dFConnection.childConnections.get(i);
                if (!iDFConnection.compare(iDFConnection2, options)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object other) {
        return compare(other, CompareOptions.Default);
    }

    @Override
    public boolean matches(IDFConnection conn, boolean sensitive) {
        if (conn instanceof DFConnection) {
            DFConnection dFConnection = (DFConnection) conn;
            try {
                MatchLogonInfoOptions matchLogonInfoOptions = new MatchLogonInfoOptions();
                matchLogonInfoOptions.sensitive = sensitive;
                if (dFConnection.getQEConnection().matchLogonInfo(getQEConnection(), matchLogonInfoOptions)) {
                    return true;
                }
                return false;
            } catch (DFException e) {
                logger.error("Error when matching connections: " + e.toString());
                return false;
            } catch (QueryEngineException e2) {
                logger.error("Error when matching connections: " + e2.toString());
                return false;
            }
        }
        return false;
    }

    @Override
    public List<UIProperty> getUIProperties(int kind, UIMessage message, List<UIProperty> uiProps) throws DFException {
        try {
            if (uiProps == null) {
                return getQEConnection().getLogonUIProperties();
            }
            return getQEConnection().processUIProperties(kind, message, uiProps);
        } catch (QueryEngineException e) {
            throw new DFException("JRC00002967", "problem talking to qe", e);
        }
    }

    /**
     * Each element must implement IDFPersist, or the cast fails.
     */
    private void saveAll(DFSaveState saveState, Iterator<?> it) {
        while (it.hasNext()) {
            IDFPersist iDFPersist = (IDFPersist) it.next();
            iDFPersist.initSave(saveState);
        }
    }

    @Override
    public void initSave(DFSaveState saveState) {
        saveState.assignId(this);
        Iterator<IDFProperty> it = null;
        if (null != this.childConnections) {
            saveAll(saveState, this.childConnections.iterator());
        }
        if (null != this.parameters) {
            saveAll(saveState, this.parameters.values().iterator());
        }
        if (null != this.properties) {
            it = this.properties.values().iterator();
            saveAll(saveState, it);
        }
    }

    @Override
    public void save(IOutputRecordArchive archive, DFSaveState sl) throws ArchiveException, SaveLoadException, DFException {
        // Writes fields and then the three collections in the order children, parameters,
        // properties. loadObject reads them in that same order, so the two methods have to change
        // together.
        archive.startRecord(DFFileFormat.CONNECTION_RECORD, 2305, 4, sl.getId(this));
        archive.storeString("ConnectionName", this.connectionName);
        archive.storeString("Description", this.description);
        DFFileFormat.storeCollection(archive, getChildConnections(), sl, DFFileFormat.CONNECTIONS_RECORD, true);
        DFFileFormat.storeCollection(archive, getParameters(), sl, DFFileFormat.CONNECTION_PARAMETERS_RECORD, true);
        DFFileFormat.storeCollection(archive, getProperties().values(), sl, DFFileFormat.PROPERTIES_RECORD, true);
        archive.endRecord();
    }

    @Override
    public void loadObject(IInputRecordArchive archive, RecordInfo info, DFLoadState sl) throws ArchiveException, SaveLoadException {
        // Reads the next record header. Two record types are rejected, and in each case the rest
        // of the record is skipped first so the archive is left past that record.
        RecordType recordTypeLoadAnyRecord = archive.loadAnyRecord(info);
        if (recordTypeLoadAnyRecord.equals(DFFileFormat.BV_CONNECTION_RECORD)) {
            archive.skipRestOfRecord();
            throw new SaveLoadException("JRC00002968", "BVs are not supported", DataFoundationResources.getFactory(), "ConnectionTypeNotSupported");
        }
        if (!recordTypeLoadAnyRecord.equals(DFFileFormat.CONNECTION_RECORD)) {
            archive.skipRestOfRecord();
            logger.error("DFConnection.loadObject() - hit unexpected record.");
            logger.error("Expected RecordType_Connection, but hit " + recordTypeLoadAnyRecord);
            throw new ArchiveException("JRC00002969", "unexpected record when loading connection", CommonResources.getFactory(), "UnexpectedRecordFound");
        }
        // The object is registered under its archive id before the children are read, so anything
        // loaded later that refers to this id can resolve it.
        sl.register(this, info.objectId);
        this.connectionName = archive.loadString("ConnectionName");
        this.description = archive.loadString("Description");
        // A missing description is loaded as an empty string, keeping the non-null rule that
        // setDescription also keeps.
        if (null == this.description) {
            this.description = "";
        }
        int iLoadCollection = archive.loadCollection(DFFileFormat.CONNECTIONS_RECORD);
        // Children are read only when the list is still null. If it already exists, the stored
        // children are not read, and skipRestOfCollection steps over them.
        if (iLoadCollection > 0 && null == this.childConnections) {
            this.childConnections = new ArrayList(iLoadCollection);
            for (int i = 0; i < iLoadCollection; i++) {
                DFConnection dFConnection = new DFConnection(this.session);
                dFConnection.loadObject(archive, new RecordInfo(), sl);
                this.childConnections.add(dFConnection);
            }
        }
        archive.skipRestOfCollection();
        int iLoadCollection2 = archive.loadCollection(DFFileFormat.CONNECTION_PARAMETERS_RECORD);
        // Same rule as for children: an existing parameter map is kept and the stored parameters
        // are skipped.
        if (iLoadCollection2 > 0 && null == this.parameters) {
            this.parameters = new HashMap<>(iLoadCollection2);
            for (int i2 = 0; i2 < iLoadCollection2; i2++) {
                DFParameter dFParameterReadParameter = DFParameter.readParameter(archive, sl);
                this.parameters.put(dFParameterReadParameter.getFullName(), dFParameterReadParameter);
            }
        }
        archive.skipRestOfCollection();
        int iLoadCollection3 = archive.loadCollection(DFFileFormat.PROPERTIES_RECORD);
        // Same rule again for properties. Each property is created with an empty name and gets its
        // real name from the archive before it is added to the map.
        if (iLoadCollection3 > 0 && null == this.properties) {
            this.properties = new HashMap<>(iLoadCollection3);
            for (int i3 = 0; i3 < iLoadCollection3; i3++) {
                DFProperty dFProperty = new DFProperty("");
                dFProperty.loadObject(archive, new RecordInfo(), sl);
                this.properties.put(dFProperty.getName(), dFProperty);
            }
        }
        archive.skipRestOfCollection();
        // Skips any trailing fields of the connection record so the archive is positioned for the
        // caller's next read.
        archive.skipRestOfRecord();
    }

    @Override
    public void appendQueryParts(StringBuilder dbName, StringBuilder serverName, StringBuilder databaseName, StringBuilder catalogName, StringBuilder userNameWrapper, StringBuilder passwordWrapper, StringBuilder workingDirectoryWrapper) throws DFException {
        dbName.delete(0, dbName.length());
        serverName.delete(0, serverName.length());
        databaseName.delete(0, databaseName.length());
        catalogName.delete(0, catalogName.length());
        userNameWrapper.delete(0, userNameWrapper.length());
        passwordWrapper.delete(0, passwordWrapper.length());
        workingDirectoryWrapper.delete(0, workingDirectoryWrapper.length());
        try {
            dbName.append(getQEConnection().getDatabaseDriverName());
            databaseName.append(getQEConnection().getDatabaseName());
            for (int i = 0; i < serverNameKeys.length && serverName.length() == 0; i++) {
                // getPropertyValue gives an empty string for absent or non-string properties, so
                // the search moves on to the next key.
                serverName.append(getPropertyValue(serverNameKeys[i]));
                if (serverName.length() > 0) {
                    break;
                }
            }
            for (int i2 = 0; i2 < databaseNameKeys.length && catalogName.length() == 0; i2++) {
                catalogName.append(getPropertyValue(databaseNameKeys[i2]));
                if (catalogName.length() > 0) {
                    break;
                }
            }
            StringBuilder sb = serverName;
            if (serverName.length() == 0 && catalogName.length() > 0) {
                sb = catalogName;
            }
            for (int i3 = 0; i3 < userNameKeys.length && userNameWrapper.length() == 0; i3++) {
                userNameWrapper.append(getPropertyValue(userNameKeys[i3]));
            }
            passwordWrapper.append("");
        } catch (QueryEngineException e) {
            logger.error(e);
            throw new DFException("JRC00002970", "problem with qe database driver name", e);
        }
    }

    /**
     * Reads this.properties directly, so the property map must already exist. Non-string values
     * count as empty.
     */
    private String getPropertyValue(String propString) {
        IDFProperty iDFProperty = this.properties.get(propString);
        if (iDFProperty == null) {
            return "";
        }
        CrystalValue value = iDFProperty.getValue();
        return value instanceof StringValue ? ((StringValue) value).getString() : "";
    }

    @Override
    public IDFParameter getParameter(String parameterFullName) {
        if (null != this.parameters && null != parameterFullName && !"".equals(parameterFullName)) {
            return this.parameters.get(parameterFullName);
        }
        return null;
    }

    /**
     * Pulls the engine's logon properties into the local map first; getQEConnection then pushes
     * the local map back into the engine, so both sides agree before the map is built. The result
     * maps each visible property's name to its value string, and a property with no value maps to
     * "".
     */
    public HashMap<String, String> getOpenConnectionOutputProperties() throws DFException {
        try {
            syncPropertiesFromQE();
            IProperties logonProperties = getQEConnection().getLogonProperties();
            HashMap<String, String> map = new HashMap<>();
            for (int i = 0; i < logonProperties.size(); i++) {
                Object obj = logonProperties.get(i);
                // Only entries of the concrete Property type are read; anything else is skipped,
                // as are hidden properties.
                if (null != obj && (obj instanceof Property)) {
                    Property property = (Property) obj;
                    boolean hidden = property.isHidden();
                    if (!hidden) {
                        CrystalValue virtualValue = property.getCrystalValue();
                        String valueString = "";
                        if (virtualValue != null) {
                            valueString = virtualValue.toValueString();
                        }
                        map.put(property.getName(), valueString);
                    }
                }
            }
            return map;
        } catch (QueryEngineException e) {
            logger.error("DFConnection.getOpenConnectionOutputProperties() - getLogonProperties failed", e);
            throw new DFException("JRC00002971", "problem talking to qe", e);
        }
    }
}
