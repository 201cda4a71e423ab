package com.dranetor.reports.datafoundation;

import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.IInputRecordArchive;
import com.dranetor.reports.common.archive.IOutputRecordArchive;
import com.dranetor.reports.common.archive.RecordInfo;
import com.dranetor.reports.common.archive.RecordType;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.datafoundation.exceptions.DFException;
import com.dranetor.reports.datafoundation.interfaces.CompareOptions;
import com.dranetor.reports.datafoundation.interfaces.DataFoundationResources;
import com.dranetor.reports.datafoundation.interfaces.IDFConnection;
import com.dranetor.reports.datafoundation.interfaces.IDFSQLExpressionField;
import com.dranetor.reports.datafoundation.utility.DFFileFormat;
import com.dranetor.reports.datafoundation.utility.DFLoadState;
import com.dranetor.reports.datafoundation.utility.DFSaveState;
import com.dranetor.reports.datafoundation.utility.IDFPersist;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * An implementation of the IDFSQLExpressionField interface
 * @see com.dranetor.reports.datafoundation.interfaces.IDFSQLExpressionField
 */
public class DFSQLExpressionField extends DFFieldBase implements IDFSQLExpressionField,
                                                                 IDFPersist
{
    private IDFConnection connection;
    private String text;
    /**
     * Stays 0 until save or load sets it. Load fills this id but does not set connection.
     */
    private int connId;
    /**
     * The validity flag is copied, compared and returned by isValid, but neither saved nor loaded.
     * A loaded field keeps whatever its constructor set.
     */
    private boolean flag = false;

    // archive keys
    static final  private String textKey = "Text";
    static final  private String connIdKey      = "ConnID";

    private static Logger logger = Logger.getLogger(DFSQLExpressionField.class);


    /**
     * Constructor
     * @param sqlConnection
     * @param sqlText
     * @param name
     * @param fullName
     * @param desc
     * @param osize
     * @param osemType
     * @param isValid
     */
    public DFSQLExpressionField(IDFConnection sqlConnection,
                                String sqlText,
                                String name,
                                String fullName,
                                String desc,
                                int osize,
                                ValueType osemType,
                                boolean isValid)
    {
        super (name, fullName, desc, osize, osemType );
        connection= sqlConnection;
        // A null text is stored as the empty string. setCommandText does not do this, so text can
        // still become null later.
        text = (sqlText==null ? "" : sqlText);

        this.flag = isValid;
    }


    /**
     * Constructor
     * @param isValid
     */
    protected DFSQLExpressionField(boolean isValid)
    {
        // Implicit super(): base-class name and type data are left at their defaults until load
        // fills them.
        connection = null;
        text = "";
        flag = isValid;
    }

    /**
     * copy constructor
     * @param original DFSQLExpressionField that is being copied from
     */
    private DFSQLExpressionField (DFSQLExpressionField original)
    {
        // The copy shares the connection object, and connId is not copied (stays 0).
        super(original);
        connection= original.connection;
        flag = original.flag;
        text = original.text;
    }

    /**
     * gets the connection of this SQL expression field.
     * @return a reference to the connection the data field is in
     */
    public IDFConnection getConnection ()
    {
        return connection;
    }

    /**
     * gets a list of fields referenced by this SQL expression
     * @return list of fields referenced by this SQL expression
     */
    public List getReferencedFields () throws  Exception
    {
        return null;
    }


    public List getReferencedTables () throws  Exception
    {
        return null;
    }


    /**
     * gets the text of the sql expression
     * @return string that is the SQL expressions
     */
    public String getText ()
    {
        return text;
    }


    /**
     * sets the connection for this object
     * @param sqlConnection new logical connection to be associated with a SQL Expression field
     */
    public void setConnection (IDFConnection sqlConnection)
    {
        connection = sqlConnection;
    }


    /**
     * sets the sql expression
     * @param sqlText string defining the SQL expression
     */
    public void setCommandText (String sqlText)
    {
        text = sqlText;
    }


    /**
     * Gets the connection id associated with this object.
     */
    protected int getConnId()
    {
        return connId;
    }


    /**
     * validates this field.
     */
    public void validate() throws DFException
    {   
    }


    /**
     * Two nulls count as equal for connection, name and text; one null and one not counts as
     * different. Description, full name, size, value type and connId are not compared.
     */
    public boolean compareWith(Object obj, CompareOptions opts)
    {
        boolean b = true;
        if (obj instanceof DFSQLExpressionField)
        {
            DFSQLExpressionField that = (DFSQLExpressionField)obj;
            // compare connection, name, text and flag
            if ((connection != null) && (that.connection != null))
            {
                // Connections are compared with their own compare, using the same options.
                b = b  && connection.compare(that.getConnection(), opts);
            }
            else
            {
                b = b && (connection == null && that.connection == null);
            }
            if ((getName() != null) && (that.getName() != null))
            {
                b = b  && getName().equals(that.getName());
            }
            else
            {
                b = b && (getName() == null && that.getName() == null);
            }
            if ((text != null) && (that.text != null))
            {
                b = b  && text.equals(that.text);
            }
            else
            {
                b = b && (text == null && that.text == null);
            }
            b = b && (flag == that.flag);
        }
        else
        {
            // Any other type, including null, is never equal.
            return false;
        }
        return b;
    }


    @Override
    public boolean equals(Object obj)
    {
        // DFSQLExprCollection's contains and remove go through List, so they depend on this
        // equality.
        return compareWith(obj, CompareOptions.Default);
    }


    /**
     * Saves some state about this object.
     * @param saveState The DFSaveState object that is keeping track of what
     * has been saved
     */
    public void initSave(DFSaveState saveState)
    {
        // Only this object's id is reserved. save writes whatever id the save state holds for the
        // connection at that time.
        saveState.assignId(this);
    }


    /**
     * Saves out this object.
     * @param archive  The archive to save to.
     * @param saveState  The DFSaveState object that is keeping track of what
     * has been saved.
     */
    public void save(IOutputRecordArchive archive, DFSaveState saveState) throws ArchiveException, SaveLoadException
    {
        // Write this object.
        archive.startRecord(DFFileFormat.SQL_EXPRESSION_FIELD_RECORD, 2305, 4, saveState.getId(this));

        // Save the base class.
        storeBaseData(archive);

        // Save the rest of this class.
        archive.storeString(textKey, text);
        // Saving also updates connId, so afterwards getConnId matches the id written.
        connId = saveState.getId(connection);
        archive.storeInt32(connIdKey, connId);

        archive.endRecord();
    }


    /**
     * Loads this object.
     * @param archive  The archive to load from.
     * @param info  RecordInfo about the record.
     * @param loadState  The DFLoadState object that is keeping track of what
     * has been loaded.
     */
    public void load(IInputRecordArchive archive, RecordInfo info, DFLoadState loadState)
        throws ArchiveException, SaveLoadException
    {
        RecordType type = archive.loadAnyRecord(info);

        // The record header must be the SQL expression field type. Anything else is logged and
        // fails before this object is registered under info.id.
        if( !type.equals(DFFileFormat.SQL_EXPRESSION_FIELD_RECORD) )
        {
            logger.error("DFSQLExpressionField.loadObject() - RecordType_SQLField is expected.");
            logger.error("Read record type " + type + " instead.");
            throw new SaveLoadException("JRC00002981", "incorrect record type on load", DataFoundationResources.getFactory(), "RecordType_SQLFieldExpectedForLoading.");
        }

        // Register this object.
        loadState.register(this, info.id);

        // Load the base class.
        loadBaseData(archive);

        // Load the rest of the fields.
        text = archive.loadString(textKey);
        // Only the connection id is restored; the connection reference stays as it was.
        connId = archive.loadInt32(connIdKey);

        // Skip whatever is left of the record.
        archive.skipRestOfRecord();
    }

    /**
     * Shallow copy through the private copy constructor.
     */
    protected DFSQLExpressionField copy()
    {
        return new DFSQLExpressionField(this);
    }

    public boolean isValid()
    {
        return flag;
    }

}
