package com.dranetor.reports.datafoundation;

import com.torvevia.reports.jdbinterface.common.ParameterInfo;
import com.torvevia.reports.jdbinterface.common.TableType;
import com.dranetor.reports.common.QueryEngineException;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.IInputRecordArchive;
import com.dranetor.reports.common.archive.IOutputRecordArchive;
import com.dranetor.reports.common.collection.CIMap;
import com.dranetor.reports.common.collection.ICollectionBase;
import com.dranetor.reports.datafoundation.exceptions.DFConnectionClosedException;
import com.dranetor.reports.datafoundation.exceptions.DFException;
import com.dranetor.reports.datafoundation.interfaces.CompareOptions;
import com.dranetor.reports.datafoundation.interfaces.DFTableType;
import com.dranetor.reports.datafoundation.interfaces.DataFoundationResources;
import com.dranetor.reports.datafoundation.interfaces.IDFField;
import com.dranetor.reports.datafoundation.interfaces.IDFFieldManager;
import com.dranetor.reports.datafoundation.interfaces.IDFParameter;
import com.dranetor.reports.datafoundation.interfaces.IDFParameterValue;
import com.dranetor.reports.datafoundation.interfaces.IDFSQLCommandTable;
import com.dranetor.reports.datafoundation.utility.DFFileFormat;
import com.dranetor.reports.datafoundation.utility.DFLoadState;
import com.dranetor.reports.datafoundation.utility.DFSaveState;
import com.dranetor.reports.datafoundation.utility.DFToQEHelper;
import com.dranetor.reports.datafoundation.utility.QEToDFHelper;
import com.dranetor.reports.queryengine.IConnection;
import com.dranetor.reports.queryengine.IParameterValue;
import com.dranetor.reports.queryengine.ITable;
import com.dranetor.reports.queryengine.Parameter;
import com.dranetor.reports.queryengine.collections.ParameterValues;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This class implements a parameterized SQL command table
 */
public class DFSQLCommandTable extends DFParameterizedTable implements IDFSQLCommandTable
{
    private static final String SQL_COMMAND_KEY = "SQLCommand";
    private String commandText;
    private static Logger logger = Logger.getLogger(DFSQLCommandTable.class);
    /**
     * Created by testCommand and reused on later calls. initialize builds its own query engine
     * table each time.
     */
    private ITable queryTable;

    /**
     * Create an instance of <code>DFSQLCommandTable</code>
     * @param connection the <code>DFConnection</code> for this table
     * @param name this instance's name
     * @param fullName this instance's fully qualified name
     * @param alias the desired alias for this table
     * @param description the table's description
     */
    public DFSQLCommandTable(DFConnection connection,
                             String name,
                             String fullName,
                             String alias,
                             String description)
    {
        super(connection, name, fullName, alias, description);
        // Replaces the StoredProc type set by the parent constructor.
        super.setType(DFTableType.RowsetTable);
    }

    public DFSQLCommandTable(DFConnection connection,
                             String name,
                             String fullName,
                             String alias,
                             List<IDFParameter> parameters)
    {
        super(connection, name, fullName, alias, "", parameters);
        setType(DFTableType.RowsetTable);
    }
    public DFSQLCommandTable(DFConnection connection,
                             String name,
                             String fullName,
                             String alias,
                             String description,
                             List<IDFParameter> parameters,
                             String commandText)
    {
        super(connection, name, fullName, alias, description, parameters);
        // Runs before setType; it also clears the field list.
        this.setCommandText(commandText);
        setType(DFTableType.RowsetTable);
    }

    /**
     * Used for deserialization only
     */
    protected DFSQLCommandTable()
    {
        // The connection stays null and the names empty until loadTableData fills them.
        this(null, "", "", "", "");
    }

    /**
     * Add parameter to table, replacing any parameter with the same full name.
     * @param newParameter the parameter to add to this table
     */
    @Override
    public void addParameter(IDFParameter newParameter)
    {
        // A null parameter is ignored. The entry is keyed by full name and replaces any entry with
        // the same full name, while the constructors, loadTableData and copyParametersTo key by
        // formula form.
        if( null == newParameter)
        {
            return;
        }
        this.parameterMap.put(newParameter.getFullName(), newParameter);
    }

    /**
     * Remove a parameter from this table
     * @param paramName the name of the parameter to remove
     */
    public void removeParameter(String paramName)
    {
        // The name must be the key the parameter was stored under: full name via addParameter,
        // formula form otherwise.
        this.parameterMap.remove(paramName);
    }

    /**
     * Get the SQL command associated with this table
     * @return the SQL command associated with this table
     */
    public String getCommandText()
    {
        return this.commandText;
    }

    /**
     * Set the SQL command associated with this table
     * @param newCommand the new SQL command associated with this table
     */
    public void setCommandText(String newCommand)
    {

        // A null command keeps the previous text, but the fields are still cleared, so the next
        // getFields call rebuilds them through initialize.
        if( null != newCommand)
        {
            this.commandText = newCommand;
        }
        this.setFields(new ArrayList<IDFField>());
    }

    /**
     * Initialize this object
     */
    protected void initialize() throws DFException
    {
        // Needs a non-null, open connection. Otherwise it throws DFConnectionClosedException
        // carrying that connection.
        if (connection != null && connection.isOpen())
        {
            IConnection conn =  connection.getQEConnection();
            try
            {
                // create table datacollection
                ITable qeTable = conn.createTable(getName(), "SQLCommandTable", getFullyQualifiedName(), getAlias(), TableType.rowsetTable, true);

                // add the command text
                qeTable.setCommandText(commandText);

                // build the parameter values
                ParameterValues parameterValues = null;
                // With no parameters, resync receives null values.
                if (parameterMap != null && !parameterMap.isEmpty())
                {
                    parameterValues = new ParameterValues();

                    for (IDFParameter parameter : getParameters())
                    {
                        ParameterInfo paramInfo = new ParameterInfo();
                        // Each default value is unwrapped to its plain value; every entry must be
                        // an IDFParameterValue.
                        List<Object> defaultValues = new ArrayList<Object>(parameter.getDefaultValues().size());
                        for (int ii = 0; ii < parameter.getDefaultValues().size(); ii++)
                        {
                            IDFParameterValue value = (IDFParameterValue) parameter.getDefaultValues().get(ii);
                            defaultValues.add(value.getValue());
                        }
                        paramInfo.defaultValues = defaultValues;
                        paramInfo.fieldSize = parameter.getFieldSize();
                        paramInfo.isNullable = parameter.getIsNullable();
                        // A parameter with no value object leaves both currentValue and the query
                        // engine value unset.
                        if (parameter.getValue() != null)
                        {
                            paramInfo.currentValue = parameter.getValue().getValue();
                        }
                        paramInfo.allowMultipleValues = parameter.getAllowMultipleValues();
                        paramInfo.allowRanges = parameter.getAllowRanges();
                        paramInfo.m_Name = parameter.getFullName();
                        paramInfo.m_Description = parameter.getDescription();
                        paramInfo.dataType = parameter.getBaseValueType();

                        Parameter qeParameter = new Parameter(qeTable, paramInfo);

                        IParameterValue qeValue = connection.getQEConnection().getFactory().createParameterValue();
                        if (parameter.getValue() != null)
                        {
                            qeValue.setValue(parameter.getValue().getValue());
                        }
                        qeValue.setParameter(qeParameter);

                        parameterValues.add(qeValue);
                    }
                }

                // Resync with the parameter values so the query engine can describe the command's
                // columns.
                qeTable.resync(parameterValues, ITable.ResyncTableOptions.standard);

                // set the fields based on what QE created
                this.setFields(QEToDFHelper.convertFields(qeTable.getFieldList(),this));

                // need to repopulate fieldMap
                if ( null == fieldMap)
                {
                    // Created only when missing. Existing entries are kept, and entries with the
                    // same name are overwritten.
                    this.fieldMap = new CIMap(new HashMap());
                }

                // add fields to map
                for( IDFField field : this.getFields())
                {
                    this.fieldMap.put(field.getName(), field);
                }
            }
            catch(QueryEngineException qee)
            {
                // Checked before logging so missing values are reported as
                // DFParameterValuesNeededException.
                verifyParameterValues();
                logger.error("DFSQLCommandTable.init()", qee);
                throw new DFException("JRC00002979", "problem talking to qe", qee);
            }
        }
        else
        {
            List<DFConnection> params = new ArrayList<DFConnection>();
            params.add(connection);
            throw new DFConnectionClosedException("JRC00002978", "connection not open", DataFoundationResources.getFactory(), "ConnectionNotOpen", params);
        }
    }

    /**
     * Get a list of the fields for this table
     * @return list of fields
     */
    @Override
    public IDFFieldManager getFields() throws DFException
    {
        // An empty field list also triggers initialize, so a command that yields no columns reruns
        // it on every call.
        if( null == this.fields || this.fields.isEmpty())
        {
            this.initialize();
        }

        // need to repopulate fieldMap
        if( null == this.fieldMap)
        {
            // add fields to map
            this.fieldMap = new CIMap(new HashMap());
            for( IDFField field : this.fields)
            {
                this.fieldMap.put(field.getName(), field);
            }
        }

        // A new wrapper is returned on each call.
        return new DFFieldCollection(this);
    }

    /**
     * Attempt to contact the database to test the SQL command
     * @return true if command executed successfully, false otherwise
     */
    public boolean testCommand() throws DFException
    {

        try
        {
            IConnection qe_conn = connection.getQEConnection();
            if (null == queryTable)
            {
                queryTable =  qe_conn.createTable(getName(), "SQLCommandTable",getFullyQualifiedName(), getAlias(), TableType.rowsetTable, true);
            }

            // Set on every call, so text changed since the table was cached is the text that gets
            // tested.
            queryTable.setCommandText(commandText);

            ParameterValues paramValues  = null;
            if( null != queryTable)
            {
                ICollectionBase qeParameters = queryTable.getParameterCollection();
                if( null != qeParameters)
                {
                    paramValues = DFToQEHelper.buildParameterValues(qeParameters, this.getParameters());
                }
            }
            queryTable.resync(paramValues, ITable.ResyncTableOptions.standard);

            // True whenever the query engine returns a field list, even an empty one. Query engine
            // failures raise DFException instead of returning false.
            return (null != queryTable.getFieldList());
        }
        catch(QueryEngineException qee)
        {
            logger.error("DFSQLCommandTable.testCommand()", qee);
            throw new DFException("JRC00002980", "problem talking to qe", qee);
        }
    }

    @Override
    public boolean compare(Object other, CompareOptions compareOptions)
    {
        if( other instanceof DFSQLCommandTable)
        {
            boolean retVal = true;
            DFSQLCommandTable otherSQCommandTable = (DFSQLCommandTable)other;
            // A null commandText matches only a null commandText. The texts must match exactly
            // before parameters and base data are compared.
            if( (null == commandText) ? (null == otherSQCommandTable.commandText) : commandText.equals(otherSQCommandTable.commandText))
            {
                return super.compare(other, compareOptions);
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object other)
    {
        return compare(other, CompareOptions.Default);
    }

    //
    // Persistable methods
    //

    @Override
    protected void storeTableData(IOutputRecordArchive archive, DFSaveState saveState)
        throws ArchiveException, SaveLoadException, DFException
    {
        super.storeTableData(archive, saveState);
        // Stored after the parameter collection; loadTableData reads it at the same point.
        archive.storeString(SQL_COMMAND_KEY, commandText);
    }

    /**
     * Write a DFSQLCommand Table to the archive
     */
    @Override
    public void save(IOutputRecordArchive archive, DFSaveState saveState)
        throws ArchiveException, SaveLoadException, DFException
    {
        // Has its own record type, with the same header values as the parent.
        archive.startRecord(DFFileFormat.SQL_COMMAND_TABLE_RECORD,
                            2305,  // format
                            4,
                            saveState.getId(this));
        storeTableData(archive, saveState);
        archive.endRecord();
    }

    /**
     * Read DFSqlCommand Table data from a Record stream
     */
    @Override
    protected void loadTableData(IInputRecordArchive archive, DFLoadState loadState)
        throws ArchiveException, SaveLoadException, DFException
    {
        super.loadTableData(archive, loadState);
        this.commandText = archive.loadString(SQL_COMMAND_KEY);
    }

    /**
     * create a copy of this table
     */
    @Override
    protected DFSQLCommandTable copy()
    {
        // Unlike the parent's copy, this one has no connection, so initialize on it throws
        // DFConnectionClosedException until a connection is set. queryTable is not copied.
        DFSQLCommandTable newTable = new DFSQLCommandTable(null, getName(),
                                                         getFullyQualifiedName(), getAlias(), getDescription());
        // copy any child tables into the new table
        copyChildTables(newTable);

        // copy any fields into the new table
        copyFields(newTable);
        copyParametersTo(newTable);

        // set command text
        newTable.commandText = this.commandText;

        return newTable;
    }
}
