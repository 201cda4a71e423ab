package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * Derived tables such as strict tables, off-line tables and synonyms from this class. Although ITables is not a default member of the
 * data source object, its methods can be accessed from the data source object and its properties can be set.
 * 
 * These objects are generally used only by users who work at the IReportDocument level.
 * {@link Tables}{@link ITables ITables}
 * 
 */
public interface ITable extends IClone
{
    /**
     * Returns the alias of the current table.
     * <p>
     * Type(s): String;
     * <p>
     *
     * @return String  Table Alias
     */
    public String getAlias();

    /** Sets the alias of the current table. */
    public void setAlias(String s);

    /**
     * Returns IConnectionInfo
     * <p>
     * Type(s): IConnectionInfo;
     * <p>
     *
     * @return IConnectionInfo  Connection Info
     */
    public IConnectionInfo getConnectionInfo();

    /** Sets the IConnectionInfo */
    public void setConnectionInfo(IConnectionInfo connectionInfo);

    /**
     * Returns fields for this table if a particular field is not found, it is retrieved from the database or Command through the
     * IDataInterface object prior to being returned.
     * <p>
     * Type(s): Fields;
     * <p>
     *
     * @return {@link Fields} Data Fields
     */
    public Fields<IField> getDataFields();

    /** Sets the Fields for this table */
    public void setDataFields(Fields<IField> fields);

    /**
     * Returns Table description.
     * <p>
     * Type(s): String;
     * <p>
     *
     * @return String  Table Description
     */
    public String getDescription();

    /** Sets the description of the table. */
    public void setDescription(String s);

    /**
     * Returns the name of the table.
     * <p>
     * Type(s): String;
     * <p>
     *
     * @return String  Table name
     */
    public String getName();

    /** Sets the name of the table. */
    public void setName(String s);

    /**
     * Returns the Qualified name of the table without an alias.
     * <p>
     * Type(s): String;
     * <p>
     *
     * @return String  Table Qualified name.
     */
    public String getQualifiedName();

    /** Sets the Qualified name of the table. */
    public void setQualifiedName(String s);

    /**
     * Returns True if the Table is Linkable.
     * <p>
     * Type(s): boolean;
     * <p>
     *
     * @return boolean  Table Linkable.
     */
    public boolean getIsLinkable();

    /** Sets whether the table is linkable. */
    public void setIsLinkable(boolean isLinkable);

    /**
     * Returns the type of the table as shown in the data picker in the RD.
     * <p>
     * Type(s): int;
     * <p>
     *
     * @return int  Table Type.
     */
    public int getTableType();

    /** Sets the Connection of the table. */
    public void setConnection(IConnection info);

    /** Returns the Connection of the table. */
    public IConnection getConnection();

    /**
     * Returns the indexes.
     * <p>
     * Type(s): Indexes;
     * <p>
     *
     * @return Indexes  Indexes.
     */
    public Indexes getIndexes();

    /** Sets the indexes of the table. */
    public void setIndexes(Indexes indexes);

    /** Sets the table type of the table. */
    public void setTableType(int tableType);
}
