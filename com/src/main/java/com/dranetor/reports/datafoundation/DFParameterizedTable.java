package com.dranetor.reports.datafoundation;

import com.dranetor.reports.common.QueryEngineException;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.IInputRecordArchive;
import com.dranetor.reports.common.archive.IOutputRecordArchive;
import com.dranetor.reports.common.collection.ICollectionBase;
import com.dranetor.reports.datafoundation.exceptions.DFException;
import com.dranetor.reports.datafoundation.exceptions.DFParameterValuesNeededException;
import com.dranetor.reports.datafoundation.interfaces.CompareOptions;
import com.dranetor.reports.datafoundation.interfaces.DFTableType;
import com.dranetor.reports.datafoundation.interfaces.IDFFieldManager;
import com.dranetor.reports.datafoundation.interfaces.IDFParameter;
import com.dranetor.reports.datafoundation.interfaces.IDFParameterizedTable;
import com.dranetor.reports.datafoundation.utility.DFFileFormat;
import com.dranetor.reports.datafoundation.utility.DFLoadState;
import com.dranetor.reports.datafoundation.utility.DFSaveState;
import com.dranetor.reports.datafoundation.utility.DFToQEHelper;
import com.dranetor.reports.queryengine.ITable;
import com.dranetor.reports.queryengine.collections.ParameterValues;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * This class implements a parameterized table
 */
public class DFParameterizedTable extends DFTable implements IDFParameterizedTable
{
    /**
     * Keyed by each parameter's formula form; a HashMap, so the order of getParameters() is not
     * defined.
     */
    Map<String, IDFParameter> parameterMap = new HashMap<String, IDFParameter>();

    private static Logger logger = Logger.getLogger(DFParameterizedTable.class);

    public DFParameterizedTable(DFConnection connection,
                                String name,
                                String fullName,
                                String alias,
                                String description)
    {
        super(connection, name, fullName, alias, description, DFTableType.StoredProc);
    }

    public DFParameterizedTable(DFConnection connection,
                                String name,
                                String fullName,
                                String alias,
                                String description,
                                List<IDFParameter> parameters)
    {
        this(connection, name, fullName, alias, description);
        parameterMap = new HashMap<String, IDFParameter>();
        // Checked only when assertions are enabled; otherwise a null list fails with
        // NullPointerException in the loop below.
        assert null != parameters;
        for (IDFParameter newParameter : parameters)
        {
            // A later parameter with the same formula form replaces an earlier one, unlike
            // addParameter, which keeps the first.
            this.parameterMap.put(newParameter.getFormulaForm(), newParameter);
        }
    }

    /**
     * Used for deserialization only
     */
    protected DFParameterizedTable()
    {
        // Name, connection and parameters are filled in afterwards by loadTableData.
        setType(DFTableType.StoredProc);
    }

    /**
     * Add parameter to table.  This is a NO-OP if the parameter is already present.
     * @param newParameter the parameter to add to this table
     */
    public void addParameter(IDFParameter newParameter)
    {
        // The first parameter stored under a formula form wins. A null parameter throws
        // NullPointerException here.
        if( !this.parameterMap.containsKey( newParameter.getFormulaForm() ))
        {
            this.parameterMap.put(newParameter.getFormulaForm(), newParameter);
        }
    }

    /**
     * Gets the parameters of this table
     * @return an unmodifiable collection of the parameters
     */
    public Collection<IDFParameter> getParameters()
    {
        // A read-only view of the current map. It follows later additions, but not a map that
        // loadTableData or copyParametersTo replaces afterwards.
        return Collections.unmodifiableCollection(this.parameterMap.values());
    }

    /**
     * Get a parameter by its formula form
     * @param parameterFormulaName formula form of the parameter
     * @return the parameter, or null if the name is null, empty or unknown
     */
    public IDFParameter getParameter(String parameterFormulaName)
    {
        if ((parameterFormulaName == null) || (parameterFormulaName.length() == 0))
        {
            return null;
        }

        return this.parameterMap.get(parameterFormulaName);
    }

    /**
     * Gathers every parameter that has no value object or whose value object holds null, and
     * reports them all in one exception. A table with no parameters always passes.
     */
    protected void verifyParameterValues() throws DFException
    {
        // throw if any parameter has no value set
        Collection<IDFParameter> paramList = getParameters();
        List<IDFParameter> needsVals = new ArrayList<IDFParameter>();
        for(IDFParameter param : paramList)
        {
            if( (param.getValue() == null)  || (param.getValue().getValue() == null))
            {
                needsVals.add(param);
            }
        }
        if( !needsVals.isEmpty())
        {
            logger.error("DFParameterizedTable.verifyParamValues() - parameters are missing values.");
            throw new DFParameterValuesNeededException("JRC00002975", "Can't add table to DF because parameters are missing values", "Can't add table to DF because parameters are missing values", needsVals);
        }
    }

    /**
     * Get a list of the fields this table contains
     * @return the list of fields in the table
     */
    @Override
    public IDFFieldManager getFields() throws DFException
    {
        // Once fields exist, parameter values are not pushed to the query engine table again.
        if( null != this.fields)
        {
            return super.getFields();
        }

        try
        {
            // Stays null when the query engine table has no parameter collection, and
            // applyParameterValues then receives null.
            ParameterValues paramValues  = null;

            // pass the parameter values to the underlying QE table
            ITable qeTable = super.getQETable();
            if( null != qeTable)
            {
                ICollectionBase qeParameters = qeTable.getParameterCollection();
                if( null != qeParameters)
                {
                    paramValues = DFToQEHelper.buildParameterValues(qeParameters, this.parameterMap.values());
                }
                qeTable.applyParameterValues(paramValues);
            }
            return super.getFields();
        }
        catch (QueryEngineException qee)
        {
            logger.error("DFParameterizedTable.getFields()", qee);

            // report missing parameter values first
            verifyParameterValues();
            throw new DFException("JRC00002976", "problem retrieving fields", qee);
        }
    }

    /**
     * Compares this object to another DF table for equality
     * @param other the object to compare this DF table to.
     * @param options the compare options
     * @return <code>true</code> if this DF table equals the other
     *         <code>false</code> otherwise
     */
    @Override
    public boolean compare(Object other, CompareOptions options)
    {
        if( other instanceof DFParameterizedTable)
        {
            DFParameterizedTable otherParamTbl = (DFParameterizedTable)other;

            // Equal sizes are required before any pairwise comparison is made.
            boolean retValue = ( this.parameterMap.size() == otherParamTbl.parameterMap.size() );
            if( retValue )
            {
                // Parameters are paired by formula form, so the iteration order of either map
                // does not matter.
                for( Map.Entry<String, IDFParameter> entry : this.parameterMap.entrySet())
                {
                    IDFParameter otherParam = otherParamTbl.parameterMap.get(entry.getKey());
                    retValue &= ( null != otherParam ) && entry.getValue().compare(otherParam, options);
                }
            }
            if( retValue)
            {
                return super.compare(other, options);
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object other)
    {
        return compare(other, CompareOptions.Default);
    }

    @Override
    public void initSave(DFSaveState saveState)
    {
        super.initSave(saveState);

        // Assigns save ids to the parameters after the table, before storeTableData writes them.
        saveAll(saveState, this.parameterMap.values().iterator());
    }

    @Override
    protected void storeTableData(IOutputRecordArchive archive, DFSaveState saveState)
        throws ArchiveException, SaveLoadException, DFException
    {
        super.storeTableData(archive, saveState);
        // Parameters follow the base table data; loadTableData reads them back in the same order.
        DFFileFormat.storeCollection(archive,
                                     this.parameterMap.values(),
                                     saveState,
                                     DFFileFormat.PARAMETERS_RECORD,
                                     true);

    }

    /**
     * Write a DFParameterizedTable to the archive
     */
    @Override
    public void save(IOutputRecordArchive archive, DFSaveState saveState)
        throws ArchiveException, SaveLoadException, DFException
    {
        // Uses the same header values as the DFProperty and DFSQLCommandTable records.
        archive.startRecord(DFFileFormat.PARAMETERIZED_TABLE_RECORD,
                            2305,  // format
                            4,
                            saveState.getId(this));
        storeTableData(archive, saveState);
        archive.endRecord();
    }

    @Override
    protected void loadTableData(IInputRecordArchive archive, DFLoadState loadState)
        throws ArchiveException, SaveLoadException, DFException
    {
        super.loadTableData(archive, loadState);

        int paramCount = archive.loadCollection(DFFileFormat.PARAMETERS_RECORD);
        // A count of zero keeps the existing map. A positive count replaces it, so any earlier
        // parameters are dropped.
        if( paramCount > 0)
        {
            this.parameterMap = new HashMap<String, IDFParameter>(paramCount);

            for( int ndx = 0; ndx < paramCount; ndx++)
            {
                DFParameter newParameter = DFParameter.readParameter(archive, loadState);
                this.parameterMap.put(newParameter.getFormulaForm(), newParameter);
            }
        }
        // Runs even when the count is zero, so the collection is always consumed before the next
        // field is read.
        archive.skipRestOfCollection();
    }

    /**
     * Deep-copies each parameter with copyParameter. Every parameter must be a DFParameter or the
     * cast throws ClassCastException. An empty or null source leaves the target's map untouched.
     */
    protected void copyParametersTo(DFParameterizedTable aTargetTable)
    {
        // copy the parameters
        if (null != parameterMap && !parameterMap.isEmpty())
        {
            aTargetTable.parameterMap = new HashMap<String, IDFParameter>();
            for (Iterator<IDFParameter> parameterIter = parameterMap.values().iterator(); parameterIter.hasNext();)
            {
                DFParameter oldParameter = (DFParameter) parameterIter.next();
                DFParameter newParameter = oldParameter.copyParameter();
                aTargetTable.parameterMap.put(newParameter.getFormulaForm(), newParameter);
            }
        }
    }

    /**
     * create a copy of this table
     */
    @Override
    protected DFParameterizedTable copy()
    {
        // The copy shares this table's connection. Child tables, then fields, then parameters are
        // copied into it.
        DFParameterizedTable newTable = new DFParameterizedTable((DFConnection)getConnection(), getName(),
                                                                 getFullyQualifiedName(), getAlias(), getDescription());

        // copy any child tables into the new table
        copyChildTables(newTable);

        // copy any fields into the new table
        copyFields(newTable);
        copyParametersTo(newTable);
        return newTable;
    }
}
