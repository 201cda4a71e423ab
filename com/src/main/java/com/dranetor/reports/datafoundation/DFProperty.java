package com.dranetor.reports.datafoundation;

import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.IInputRecordArchive;
import com.dranetor.reports.common.archive.IOutputRecordArchive;
import com.dranetor.reports.common.archive.RecordInfo;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.datafoundation.exceptions.DFException;
import com.dranetor.reports.datafoundation.interfaces.CompareOptions;
import com.dranetor.reports.datafoundation.interfaces.DataFoundationResources;
import com.dranetor.reports.datafoundation.interfaces.IDFProperty;
import com.dranetor.reports.datafoundation.utility.DFFileFormat;
import com.dranetor.reports.datafoundation.utility.DFLoadState;
import com.dranetor.reports.datafoundation.utility.DFSaveState;
import com.dranetor.reports.datafoundation.utility.IDFPersist;

import java.util.ArrayList;
import java.util.List;

/**
 * This class implements a DFProperty
 */
public class DFProperty implements IDFProperty, IDFPersist
{
    private static final String ATTRIBUTES_KEY      = "Attributes";
    private static final String DESCRIPTION_KEY     = "Description";
    private static final String LOCALIZED_NAME_KEY  = "LocalizedName";
    private static final String NAME_KEY            = "Name";
    private static final String DATA_TYPE_KEY       = "DataType";

    /**
     * Bit flags, as read by the getters below: 1 read-only value, 2 read-only members, 4 do not
     * persist, 8 password, 0x10 system property. Nothing in this class clears a bit.
     */
    public int flags = 0;

    private List<IDFProperty> childProperties = null;
    private ValueType dataType = ValueType.unknown;
    private String description = "";
    private String localizedName = "";
    private String name = "";
    private Object objectValue = null;
    private CrystalValue value = null;

    public DFProperty(String name)
    {
        // A null name keeps the empty default.
        if (null != name)
        {
            this.name = name;
        }
    }

    /**
     * Gets the child properties of this property.
     * @return List child properties.
     */
    public List<IDFProperty> getChildProperties()
    {
        // Created lazily and returned as the live list, so callers can add children. Fields that
        // save and compare read directly stay null until this runs.
        if (this.childProperties == null)
        {
            this.childProperties = new ArrayList<IDFProperty>();
        }
        
        return this.childProperties;
    }

    /**
     * Gets the data type of the property.
     * @return The data type.
     */
    public ValueType getDataType()
    {
        return this.dataType;
    }

    /**
     * Gets the description of the property.
     * @return The description.
     */
    public String getDescription()
    {
        if (this.description == null)
        {
            this.description = new String();
        }
        
        return this.description;
    }

    /**
     * Gets the localized name of the property.
     * @return The localized name.
     */
    public String getLocalizedName()
    {
        if (this.localizedName == null)
        {
            this.localizedName = new String();
        }
        
        return this.localizedName;
    }

    /**
     * Gets the name of the property.
     * @return The name.
     */
    public String getName()
    {
        if (this.name == null)
        {
            this.name = new String();
        }
        
        return this.name;
    }

    /**
     * Gets the underlying object value of the property.
     * @return The value.
     */
    public Object getObjectValue()
    {
        // An unset value is replaced by a new plain Object and kept, so repeated calls return the
        // same placeholder. Only setObjectValue(null) resets it.
        if (this.objectValue == null)
        {
            this.objectValue = new Object();
        }
        
        return this.objectValue;
    }

    /**
     * Gets the value of the property.
     * @return The value.
     */
    public CrystalValue getValue()
    {
        return this.value;
    }

    /**
     * Sets the data type of the property.
     * @param _dataType The new data type.
     */
    public void setDataType(ValueType _dataType)
    {
        if (null != _dataType)
        {
            this.dataType = _dataType;
        }
    }

    /**
     * Sets the description of the property.
     * @param _description The new description.
     */
    public void setDescription(String _description)
    {
        if (null != _description)
        {
            this.description = _description;
        }
    }

    /**
     * Sets the localized name of the property.
     * @param _localizedName The new localized name.
     */
    public void setLocalizedName(String _localizedName)
    {
        if (null != _localizedName)
        {
            this.localizedName = _localizedName;
        }
    }

    /**
     * Sets the name of the property.
     * @param _name The new name.
     */
    public void setName(String _name)
    {
        if (null != _name)
        {
            this.name = _name;
        }
    }

    /**
     * Sets the underlying object value of the property.
     * @param _objectValue The new value.
     */
    public void setObjectValue(Object _objectValue)
    {
        this.objectValue = _objectValue;
    }

    /**
     * Sets the value of the property.
     * @param _value The new value.
     */
    public void setValue(CrystalValue _value)
    {
        this.value = _value;
    }

    @Override
    public String toString()
    {
        return "Name: "+name+", Value: "+value;
    }
    
    //IDFPersist methods --------------------------------------------------------------------------

    /**
     * Write a DFProperty to the archive
     * @param oa the archive to write the fields to.
     * @param saveState the save state that supplies the ids.
     */
    public void save(IOutputRecordArchive oa, DFSaveState saveState) throws ArchiveException, SaveLoadException, DFException
    {                                             
        // Lower-cased so the match ignores case. For example, "DB_Password" and "PWD" both match,
        // as does any name containing "pwd". The check uses the name as well as the password flag bit.
        String propName = name.toLowerCase();
        
        oa.startRecord (DFFileFormat.PROPERTY_RECORD, 2305, 4, saveState.getId(this) );

        // Field order must match the reads in load.
        oa.storeInt32 (ATTRIBUTES_KEY, flags);
        oa.storeString (DESCRIPTION_KEY, description);
        oa.storeString (LOCALIZED_NAME_KEY, localizedName);
        oa.storeString (NAME_KEY, name);
        oa.storeInt32 (DATA_TYPE_KEY, dataType.value());
        
        // Don't store passwords
        if (getIsPassword() || (propName.indexOf ("password") > -1) || (propName.indexOf ("pwd") > -1))
        {
            // store an empty value in place of the password
            DFFileFormat.storeObject(StringValue.empty, saveState, oa);
        }
        else
        {
            DFFileFormat.storeObject(this.value,saveState,oa);
        }

        // Passes the raw list, which is null when children were never requested or loaded.
        DFFileFormat.storeCollection(oa, this.childProperties, saveState, DFFileFormat.PROPERTIES_RECORD, true);

        oa.endRecord();
    }

    /**
     * Load a DFProperty from the archive
     * @param ia the <code>IInputRecordArchive</code> from which to read this DFProperty
     * @param ir a <code>RecordInfo</code> object.
     * @param loadState the <code>DFLoadState</code> for this save/load
     */
    public void load(IInputRecordArchive ia, RecordInfo ir, DFLoadState loadState) throws ArchiveException, SaveLoadException
    {
        // Registered under the record id before the body is read, even when the type check below
        // then throws.
        loadState.register(this, ir.recordId);

        if (! ia.loadAnyRecord(ir).equals(DFFileFormat.PROPERTY_RECORD) )
        {
            throw new SaveLoadException("JRC00002977",
                 "incorrect record type on load",
                  DataFoundationResources.getFactory(),
                  "RecordType_PropertyExpectedForLoading");
        }

        this.flags = ia.loadInt32(ATTRIBUTES_KEY);
        this.description = ia.loadString(DESCRIPTION_KEY);
        // Null strings from the archive are normalized to empty.
        if (this.description == null)
            this.description = "";
        this.localizedName = ia.loadString(LOCALIZED_NAME_KEY);
        if (this.localizedName == null)
            this.localizedName = "";
        this.name = ia.loadString(NAME_KEY);
        if ( this.name == null)
            this.name  = "";
        this.dataType = ValueType.fromInt(ia.loadInt32(DATA_TYPE_KEY));
        this.value = DFFileFormat.loadValue(loadState, ia);

        int count = ia.loadCollection( DFFileFormat.PROPERTIES_RECORD );
        if( count > 0 )
        {
            // Children are read only into a null list. If the list already exists, the stored
            // children are not loaded, and skipRestOfCollection passes over them.
            if( this.childProperties == null)
            {
                this.childProperties = new ArrayList<IDFProperty>(count);
                for (int i = 0; i < count; i++)
                {
                    // Each child is loaded with a fresh RecordInfo.
                    DFProperty node = new DFProperty("");
                    node.load( ia, new RecordInfo(), loadState );
                    this.childProperties.add (node);
                }
                
            }
        }
        ia.skipRestOfCollection();
        // Passes over any trailing data left in the record.
        ia.skipRestOfRecord();
    }

    /**
     * Assign save ids to this DFProperty and its direct children
     * in preparation for a save operation.
     * @param saveState the DFSaveState for the current save operation
     */
    public void initSave(DFSaveState saveState)
    {
        // Ids go only to this property and its direct children; deeper descendants get none here.
        saveState.assignId(this);
        
        if(this.childProperties != null)
        {
            // The raw cast assumes every child implements IDFPersist; one that does not throws
            // ClassCastException.
            for( IDFPersist child : (List<IDFPersist>) (List) this.childProperties)
            {
                saveState.assignId(child);
            }
        }
    }

    /**
     * Create a copy of this object
     */
    protected DFProperty copy()
    {
        // Strings, the value and the object value are shared with the copy, while children are
        // copied recursively and must be DFProperty instances. An empty child list stays null in
        // the copy.
        DFProperty newProperty = new DFProperty(this.name);
        newProperty.flags = this.flags;
        newProperty.dataType = this.dataType;
        newProperty.description = this.description;
        newProperty.localizedName = this.localizedName;
        newProperty.objectValue = this.objectValue;
        newProperty.value = this.value;

        if(this.childProperties != null && !this.childProperties.isEmpty())
        {
            newProperty.childProperties = new ArrayList<IDFProperty>(this.childProperties.size());
            for (DFProperty childProperty : (List<DFProperty>) (List) this.childProperties)
            {
                DFProperty newChild = childProperty.copy();
                newProperty.childProperties.add(newChild);
            }
        }
        return newProperty;
    }

    /**
     * Compare this object to another
     */
    public boolean compare(Object other, CompareOptions compareOptions)
    {
        if(other instanceof DFProperty)
        {
            DFProperty otherProp = (DFProperty) other;
            boolean retVal = true;

            retVal &= this.name.equals(otherProp.name);

            // Descriptions are skipped only for exactly IgnoreDescriptionsAndConnectionNames.
            if(!compareOptions.equals(CompareOptions.IgnoreDescriptionsAndConnectionNames))
            {
                if( retVal &&
                    this.description != null &&
                    otherProp.description != null
                  )
                {
                    retVal &= this.description.equals(otherProp.description);
                }
                else
                {
                    // Also reached once retVal is already false, where it keeps it false.
                    // Otherwise two null descriptions count as equal.
                    retVal &= (null == this.description && null == otherProp.description);
                }
            }
            retVal &= (this.dataType.equals(otherProp.dataType));

            if( retVal &&
                this.value != null &&
                otherProp.value != null
              )
            {
                retVal &= this.value.equals(otherProp.value);
            }
            else
            {
                // A null value equals only another null value.
                retVal &= (null == this.value && null == otherProp.value);
            }
         
            if(this.childProperties != null &&
               otherProp.childProperties != null)
            {
                retVal &= this.childProperties.size() == otherProp.childProperties.size();
                
                // Stops at the first child that differs.
                for(int ndx = 0; ndx < this.childProperties.size() && retVal; ndx++)
                {
                    retVal &= this.childProperties.get(ndx).compare(otherProp.childProperties.get(ndx), compareOptions);
                }
            }
            else 
            {
                // A null child list and an empty one count as equal.
                if( ( this.childProperties != null) && 
                    ! this.childProperties.isEmpty())
                {
                    retVal = false;
                }
                if( ( otherProp.childProperties != null) && 
                    ! otherProp.childProperties.isEmpty())
                {
                    retVal = false;
                }
            }
            return retVal;
        }
        else
        {
            return false;
        }
    }

    @Override
    public boolean equals(Object other)
    {
        return compare(other, CompareOptions.Default);
    }
                    
    public boolean getHasReadOnlyMembers()
    {
        return (flags & 2) != 0;
    }

    public boolean getHasReadOnlyValue()
    {
        return (flags & 1) != 0;
    }

    public boolean getIsPassword()
    {
        return (flags & 8) != 0;
    }
    
    public boolean getShouldPersist()
    {
        // Inverted sense: bit 4 set means the property is not persisted.
        return (flags & 4) == 0;
    }

    public boolean getIsSystemProperty()
    {
        return (flags & 0x10) != 0;
    }

    public void setHasReadOnlyMembers()
    {
        flags |= 2;
    }

    public void setHasReadOnlyValue()
    {
        flags |= 1;
    }

    public void  setIsSystemProperty()
    {
        flags |= 0x10;
    }
    
    public void  setDoNotPersist()
    {
        flags |= 4;
    }
}
