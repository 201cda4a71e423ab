package com.dranetor.reports.datafoundation;

import com.dranetor.reports.common.QueryEngineException;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.IInputRecordArchive;
import com.dranetor.reports.common.archive.IOutputRecordArchive;
import com.dranetor.reports.common.archive.RecordInfo;
import com.dranetor.reports.common.archive.RecordType;
import com.dranetor.reports.common.collection.CIMap;
import com.dranetor.reports.datafoundation.exceptions.DFConnectionClosedException;
import com.dranetor.reports.datafoundation.exceptions.DFException;
import com.dranetor.reports.datafoundation.interfaces.CompareOptions;
import com.dranetor.reports.datafoundation.interfaces.DFTableType;
import com.dranetor.reports.datafoundation.interfaces.DataFoundationResources;
import com.dranetor.reports.datafoundation.interfaces.IDFConnection;
import com.dranetor.reports.datafoundation.interfaces.IDFField;
import com.dranetor.reports.datafoundation.interfaces.IDFFieldManager;
import com.dranetor.reports.datafoundation.interfaces.IDFTable;
import com.dranetor.reports.datafoundation.utility.DFFileFormat;
import com.dranetor.reports.datafoundation.utility.DFLoadState;
import com.dranetor.reports.datafoundation.utility.DFSaveState;
import com.dranetor.reports.datafoundation.utility.IDFPersist;
import com.dranetor.reports.datafoundation.utility.QEToDFHelper;
import com.dranetor.reports.queryengine.ITable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * An implementation of an IDFTable
 * @see com.dranetor.reports.datafoundation.interfaces.IDFTable
 */
public class DFTable implements IDFTable, IDFPersist
{

    /**
     * The constructors only overwrite these with non-null values, so constructed tables start with
     * non-null strings.
     */
    private String alias = "";
    private String name = "";
    /**
     * Stays null until getChildTables, load (with at least one child) or copy creates it. compare
     * treats a null list and an empty one as different, so calling getChildTables can change
     * equality.
     */
    private List<IDFTable> childTables = null;
    List<IDFField> fields = null;
    Map<String, IDFField> fieldMap = null;
    private String fullyQualifiedName = "";
    DFConnection connection = null;
    private String description = "";
    /**
     * Null unless a type is given or loaded; storeTableData calls type.ordinal(), so saving needs
     * a type.
     */
    private DFTableType type;

    private final static String nameKey               = "Name";
    private final static String fullyQualifiedNameKey = "FullyQualifiedName";
    private final static String aliasKey              = "Alias";
    private final static String connIdKey             = "ConnID";
    private final static String tableTypeKey          = "TableType";

    private static Logger logger = Logger.getLogger(DFTable.class);


    /**
     * constructor
     * @param newConnection     Reference to the IDFConnection this table is associated with
     * @param newName           Name of the table
     * @param fullyQualifiedName Fully qualified name for the table object
     * @param newAlias          Alias for the table object
     * @param newDescription    Table description
     * @param newType           Type of the table
     */
    public DFTable(DFConnection newConnection,
                   String newName,
                   String fullyQualifiedName,
                   String newAlias,
                   String newDescription,
                   DFTableType newType)
    {
        connection = newConnection;
        if (null != fullyQualifiedName)
        {
            this.fullyQualifiedName = fullyQualifiedName;
        }
        if (null != newName)
        {
            this.name = newName;
        }
        if (null != newAlias)
        {
            this.alias = newAlias;
        }
        if (null != newDescription)
        {
            this.description = newDescription;
        }
        if (null != newType)
        {
            this.type = newType;
        }
    }


    /**
     * constructor
     * @param newConnection     Reference to the IDFConnection this table is associated with
     * @param newName           Name of the table
     * @param fullyQualifiedName Fully qualified name for the table object
     * @param newAlias          Alias for the table object
     * @param newDescription    Table description
     * @param newType           Type of the table
     * @param newFields List of fields of type IDFField for the new table
     */
    public DFTable(DFConnection newConnection,
                   String newName,
                   String fullyQualifiedName,
                   String newAlias,
                   String newDescription,
                   DFTableType newType,
                   List<IDFField> newFields)
    {
        this(newConnection, newName, fullyQualifiedName, newAlias, newDescription, newType);
        // The list is kept as given; fieldMap is built lazily by getFields.
        fields = newFields;
    }


    /**
     * constructor for deserialization
     */
    protected DFTable()
    {       
    }


    /**
     * gets a alias for the table
     * @return string for table alias
     */
    public String getAlias()
    {
        return alias;
    }


    /**
     * sets an alias for the table
     * @param newAlias new alias for the table
     */
    void setAlias(String newAlias)
    {
        alias = newAlias;
    }

    
    /**
     * gets description of table
     * @return text description of the table
     */
    public String getDescription()
    {
        return description;
    }


    /**
     * gets all related tables
     * @return list of related tables
     */
    public List<IDFTable> getChildTables()
    {
        if( null == childTables )
        {
            childTables = new ArrayList();
        }
        return childTables;
    }


    /**
     * gets the connection for the table
     * @return reference to connection
     */
    public IDFConnection getConnection()
    {
        return connection;
    }


    /**
     * set the connection for this object
     * @param newConnection
     */
    void setConnection (DFConnection newConnection)
    {
        connection = newConnection;
    }

    /**
     * set the fields for this object and rebuild the name lookup map
     */
    public void setFields (List<IDFField> f)
    {
        // The caller's list is kept, not copied, and a null list throws when building the map. The
        // map instance is reused and rebuilt from scratch; a later field with the same name
        // replaces an earlier one in it.
        fields = f;

        if( null == fieldMap )
        {
            fieldMap = new CIMap(new HashMap(fields.size()));
        }
        fieldMap.clear();
        for (IDFField iter : fields)
        {
            fieldMap.put(iter.getName(), iter);
        }
    }


    /**
     * gets the fields associated with the table
     * @return IDFFieldManager reference to collection of fields
     * @exception com.dranetor.reports.datafoundation.exceptions.DFException Description of Exception
     * @exception com.dranetor.reports.datafoundation.exceptions.DFConnectionClosedException Description of Exception
     */
    public IDFFieldManager getFields() throws DFException
    {
        // The QE conversion and the open-connection check happen only while fields is null. Once
        // fields exist, this works with a closed connection.
        if( fields == null )
        {
            // fields havn't been created yet; create them from the qe table

            // Verify if the connection is open.
            if( !connection.isOpen() )
            {
                List list = new ArrayList();
                list.add (connection);
                logger.info("DFTable.getFields() - connection is not open.");
                throw new DFConnectionClosedException("JRC00002982", "connection closed", DataFoundationResources.getFactory(), "ConnectionNotOpen", list);
            }

            try
            {                
                ITable qeTable = this.getQETable();
                // A missing QE table for this fully qualified name is reported as a DFException.
                if (qeTable == null)
                {
                    logger.error("DFTable.getFields() - QE table is null.");
                    throw new DFException("JRC00002983", "programming error", DataFoundationResources.getFactory(), "UnexpectedProgrammingError");
                }

                // Convert the fields.
                fields = QEToDFHelper.convertFields (qeTable.getFieldList(), this);
                if (null == fieldMap)
                {
                    fieldMap = new CIMap(new HashMap());
                }
                for (IDFField iter : fields)
                {
                    fieldMap.put(iter.getName(), iter);
                }
            }
            // Error condition in the QE
            catch( QueryEngineException e )
            {
                logger.error( e );
                throw new DFException("JRC00002984", "problem talking to qe", e);
            }
        }

        // Fields were given already; only the lookup map is missing.
        if (null==fieldMap)
        {
            // Fields set by a constructor or load have no map yet; it is built here on first use.
            fieldMap = new CIMap(new HashMap());
            for (IDFField iter : fields)
            {
                fieldMap.put(iter.getName(), iter);
            }
        }

        // A new wrapper is returned on every call.
        return new DFFieldCollection( this);
    }


    /**
     * gets full name of table
     * @return string of full name
     */
    public String getFullyQualifiedName ()
    {
        return fullyQualifiedName;
    }


    /**
     * gets name of table
     * @return string of name
     */
    public String getName ()
    {
        return name;
    }


    /**
     * Accesses the QE table.
     * @return QE table associated with specific DB table.
     * @exception DFException from the connection.
     */
    protected ITable getQETable() throws DFException
    {
        // The QE table is looked up by fully qualified name, not by alias.
        return connection.getQEConnection().getTablesManager().get(this.fullyQualifiedName);
    }


    /**
     * gets a fresh copy of the table
     * @return a copy of DFTable, or null if the resync status is 2
     * @exception com.dranetor.reports.datafoundation.exceptions.DFException Description of Exception
     * @exception com.dranetor.reports.datafoundation.exceptions.DFConnectionClosedException Description of Exception
     */
    public IDFTable getUpdatedTable() throws DFException
    {

        Collection colResyncTables = null;
        Collection colInvalidTables = null;

        // Verify if the connection is open.
        if( !connection.isOpen() )
        {
            List list = new ArrayList();
            list.add (connection);
            logger.info("DFTable.getUpdatedTable() - connection is not open.");
            throw new DFConnectionClosedException("JRC00002985", "connection is closed", DataFoundationResources.getFactory(), "ConnectionNotOpen", list);
        }

        try
        {
            // Get the QE table associated with this DB Table and refresh it.
            ITable qeTable = getQETable();

            // A resync status of 2 yields null instead of a converted table, so callers must
            // handle null.
            if ( qeTable.resync(colResyncTables, ITable.ResyncTableOptions.normal).status == 2 )
                return null;
            else
                // Convert the table.
                return  QEToDFHelper.convertTable(connection, qeTable);
        }
        // Error condition in the QE
        catch( QueryEngineException e )
        {
            logger.error( e );
            throw new DFException("JRC00002986", "problem resync to qe", e );
        }
    }


    /**
     * attaches the specified connection to this table object
     * @param newConnection The connection to be attached
     */
    protected void attachConnection( DFConnection newConnection)
    {
        connection = newConnection;
    }


    /**
     * compare to an object
     * @param obj Object to compare to
     * @param opts Comparison options
     * @return boolean stating equality
     */
    public boolean compare(Object obj, CompareOptions opts)
    {
        boolean b = true;
        if (obj instanceof DFTable)
        {
            DFTable that = (DFTable)obj;
            // Tables are matched on fully qualified name; name and alias are not compared.
            // Descriptions are skipped only for exactly IgnoreDescriptionsAndConnectionNames.
            b = fullyQualifiedName.equals(that.fullyQualifiedName);
            if (!opts.equals(CompareOptions.IgnoreDescriptionsAndConnectionNames))
            {
                b = b & description.equals(that.description);
            }
            // table types are enum constants, so object identity holds
            b = b & (type == that.type);
            // Non-short-circuit &, so the connection is compared even after an earlier mismatch.
            b = b & connection.compare(that.connection, opts);

            // compare fields
            if (b)
            {
                if ((fields != null) && (that.fields != null))
                {
                    // Fields are compared position by position, so the same fields in a different
                    // order are unequal. The loop stops at the first mismatch.
                    b = b  && (fields.size() == that.fields.size());
                    for(int i = 0; (i < fields.size() && b); i++)
                    {
                        IDFField ti = (IDFField)fields.get(i);
                        IDFField ri = (IDFField)that.fields.get(i);
                        b = b  && ti.compare(ri, opts);
                    }
                }
                else
                {
                    // A null list and an empty list are unequal.
                    b = b & ((null == fields)  &&  (null == that.fields));
                }
            }

            // compare child tables
            if (b)
            {
                if ((childTables != null) && (that.childTables != null))
                {
                    b = b  && (childTables.size() == that.childTables.size());
                    for(int i = 0; (i < childTables.size()  && b); i++)
                    {
                        IDFTable ti = (IDFTable)childTables.get(i);
                        IDFTable ri = (IDFTable)that.childTables.get(i);
                        b = b  && ti.compare(ri, opts);
                    }
                }
                else
                {
                    // The same null-versus-empty rule applies to child tables.
                    b = b & ((null == childTables)  &&  (null == that.childTables));
                }
            }
        }
        else
        {
            return false;
        }
        return b;
    }


    /**
     * compares to an object using default rules
     * @param obj Object to compare to
     * @return boolean stating equality
     */
    @Override
    public boolean equals(Object obj)
    {
        return compare(obj, CompareOptions.Default);
    }


    /**
     * calls initSave on every element of the iterator
     * @param saveState
     * @param arrayIterator
     */
    protected void saveAll(DFSaveState saveState,
                           Iterator arrayIterator)
    {
        IDFPersist persister;

        while (arrayIterator.hasNext())
        {
            // Every child table and field must implement IDFPersist, or this cast throws
            // ClassCastException.
            persister = (IDFPersist) arrayIterator.next();
            persister.initSave(saveState);
        }
    }


    /**
     * Saves some state about this object.
     * @param saveState The DFSaveState object that is keeping track of what
     * has been saved
     */
    public void initSave(DFSaveState saveState)
    {
        // Ids are assigned to this table first, then child tables, then fields. The connection's
        // id is not assigned here.
        saveState.assignId(this);

        Iterator arrayIterator = null;

        // Save child tables
        if( null != childTables )
        {
            arrayIterator = childTables.iterator();
            saveAll(saveState, arrayIterator);
        }

        // Save the fields
        if( null != fields )
        {
            arrayIterator = fields.iterator();
            saveAll( saveState, arrayIterator);
        }
    }


    /**
     * Stores all the table record data fields.
     * @param archive  The archive to save to.
     * @param saveState The DFSaveState object that is keeping track of what
     * has been saved
     */
    protected void storeTableData( IOutputRecordArchive archive, DFSaveState saveState)
        throws ArchiveException, SaveLoadException, DFException
    {

        // Save the table's data fields.
        archive.storeString( nameKey, name);
        archive.storeString( fullyQualifiedNameKey, fullyQualifiedName);
        archive.storeString( aliasKey, alias);

        // The connection must already have been given an id elsewhere. The assert runs only with
        // assertions enabled; otherwise -1 would be written.
        int connID = saveState.getId( connection );

        // The connection must already have an id.
        assert (connID != -1);

        archive.storeInt32( connIdKey, connID);
        // Stored by ordinal and read back with fromOrdinal, so reordering DFTableType constants
        // changes the meaning of saved files.
        archive.storeEnum( tableTypeKey, type.ordinal(), null);

        final boolean storeCrystalCollections = true;

        // Save tables record. "tables" folder
        DFFileFormat.storeCollection(archive, childTables, saveState, DFFileFormat.TABLES_RECORD, storeCrystalCollections);

        // Save the fields
        DFFileFormat.storeCollection(archive, fields, saveState, DFFileFormat.FIELDS_RECORD, storeCrystalCollections);

    }


    /**
     * Saves out this object.
     * @param archive  The archive to save to.
     * @param saveState The DFSaveState object that is keeping track of what
     * has been saved
     */
    public void save( IOutputRecordArchive archive, DFSaveState saveState)
        throws ArchiveException, SaveLoadException, DFException
    {
        // Write this object.
        archive.startRecord( DFFileFormat.TABLE_RECORD, 2305, 4, saveState.getId(this));

        storeTableData( archive, saveState);

        archive.endRecord();
    }


    /**
     * Loads the fields from the record being processed.
     * @param archive  The archive to load from.
     * @param loadState  The DFLoadState object that is keeping track of what
     * has been loaded.
     */
    protected void loadTableData( IInputRecordArchive archive, DFLoadState loadState)
        throws ArchiveException, SaveLoadException, DFException
    {

        // Load the table's data fields.
        name = archive.loadString(nameKey);
        // Read in the same order storeTableData writes them.
        fullyQualifiedName = archive.loadString(fullyQualifiedNameKey);
        alias = archive.loadString(aliasKey);

        int connID = archive.loadInt32(connIdKey);
        this.type = DFTableType.fromOrdinal(archive.loadEnum( tableTypeKey, null));
        // The connection must have been loaded and registered before this table, since it is found
        // by id.
        this.connection = (DFConnection)loadState.getObjectById( connID);

        // there should always be a connection object from the loadState
        assert (connection != null);

        // Load the child tables.

        int ct = archive.loadCollection(DFFileFormat.TABLES_RECORD);
        // A table with no children keeps childTables null.
        if (ct > 0)
        {
            childTables = new ArrayList(ct);
            RecordInfo recInfo;
            RecordType type;
            for (int i = 0; i < ct; i++)
            {
                recInfo = new RecordInfo();
                type = archive.loadAnyRecord(recInfo);
                IDFPersist item = null;

                // Only TABLE_RECORD entries become child tables; records of other types are not
                // added.
                if( type.equals(DFFileFormat.TABLE_RECORD))
                {
                    item = new DFTable();
                }
                if (null != item)
                {
                    item.load(archive, recInfo, loadState);
                    childTables.add((IDFTable) item);
                }
            }
        }

        // Skip the rest of the "tables" record folder.
        archive.skipRestOfCollection();

        // Load the fields.
        int n = archive.loadCollection( DFFileFormat.FIELDS_RECORD);
        // Unlike childTables, fields is always non-null after load, even when empty. fieldMap is
        // left for getFields to build.
        fields = new ArrayList(n);

        if( n > 0 )
        {
            RecordInfo fieldInfo = null;
            for( int x = 0; x < n; x++ )
            {
                // Each field is created with this table as owner before its record is loaded.
                DFField field = new DFField(this);
                fieldInfo = archive.loadRecord(DFFileFormat.FIELD_RECORD);
                field.load(archive, fieldInfo, loadState );
                fields.add(field);
            }
        }

        // Skip the rest of the "fields" folder.
        archive.skipRestOfCollection();      // out of fields
    }


    /**
     * Loads the record being processed.
     * @param archive  The archive to load from.
     * @param info  RecordInfo about the record.
     * @param loadState  The DFLoadState object that is keeping track of what
     * has been loaded.
     */
    public void load( IInputRecordArchive archive, RecordInfo info, DFLoadState loadState)
        throws ArchiveException, SaveLoadException, DFException
    {
        // Register this object.
        loadState.register(this, info.id);

        loadTableData(archive, loadState);

        // Skip whatever is left of the record.
        archive.skipRestOfRecord();
    }


    /**
     * Copies the child tables from this object into another DFTable object.
     * @param newTable  The DFTable to copy the fields into.
     */
    protected void copyChildTables(DFTable newTable)
    {
        // An empty child list is not copied, so the copy has null childTables and compares unequal
        // to the original.
        if ( null != childTables && !childTables.isEmpty() )
        {
            newTable.childTables = new ArrayList(childTables.size());

            DFTable childTable = null;

            // Assumes every child is a DFTable; otherwise ClassCastException.
            for (DFTable iter : (List<DFTable>) (List) childTables)
            {
                childTable = iter.copy();
                newTable.childTables.add(childTable);
            }
        }
    }


    /**
     * Copies the fields from this object into another DFTable object.
     * @param newTable  The DFTable to copy the fields into.
     */
    protected void copyFields(DFTable newTable)
    {
        DFField copiedField = null;

        if( null != fields )
        {
            newTable.fields = new ArrayList(fields.size());
			// The map is built alongside the list, so the copy does not need getFields to create
			// it.
			newTable.fieldMap = new CIMap (new HashMap(fields.size()));

			for (DFField field : (List<DFField>) (List) fields)
			{
				// Each field is copied with the new table as its owner.
				copiedField = new DFField(field, newTable);
				newTable.fields.add(copiedField);
				newTable.fieldMap.put(copiedField.getName(), copiedField);
			}
        }

    }


    /**
     * Gets the type of the table.
     * @return  DFTableType of the table
     */
    public DFTableType getType()
    {
        return type;
    }


    /**
     * Sets the type of the table.
     * @param newType  The new DFTableType for the table.
     */
    void setType(DFTableType newType)
    {
        type = newType;
    }


    /**
     * Creates a copy of this object.
     * @return  The new copy of this object.
     */
    protected DFTable copy()
    {
        // The copy shares the connection but gets its own child tables and fields.
        DFTable newTable = new DFTable( connection, name, fullyQualifiedName, alias, description, type);
        copyChildTables(newTable);
        copyFields(newTable);
        return newTable;
    }

    
    @Override
    public String toString()
    {
        // Returns the alias, which may be the empty string.
        return getAlias();
    }

}
