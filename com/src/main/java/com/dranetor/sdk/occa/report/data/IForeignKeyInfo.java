package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * Contains the properties that define a foreign key table join. Combine foreign key table joins with primary key table joins to
 * produce a complex set of table joins.
 *
 *
 */
public interface IForeignKeyInfo extends IClone
{

    /**
     * Returns the primary key table in the join..
     * <p>
     * Type(s): ITable;
     * <p>
     *
     * @return {@link ITable}  Primary table
     */
    public ITable getPrimaryKeyTable();

    /**
     * Returns the foreign key table in the join.
     * <p>
     * Type(s): ITable;
     * <p>
     *
     * @return {@link ITable}  Foreign table
     */
    public ITable getForeignKeyTable();

    /**
     * Returns the fields that are part of the join condition of the primary key table. A combination of primary key fields makes up the
     * key for the join.
     * <p>
     * Type(s): Fields;
     * <p>
     *
     * @return {@link Fields}  Primary fields
     */
    public Fields<IField> getPrimaryKeyFields();

    /**
     * Returns the fields that are part of the join condition of the foreign key tables. A combination of foreign key fields makes up
     * the key for the join.
     * <p>
     * Type(s): Fields;
     * <p>
     *
     * @return {@link Fields}  Foreign fields
     */
    public Fields<IField> getForeignKeyFields();

    /**
     * Returns the operator that defines the foreign key table join.
     * <p>
     * Type(s): {@link TableJoinOperator}
     * <p>
     *
     * @return {@link TableJoinOperator} Join operator
     */
    public TableJoinOperator getJoinOperator();

    /**
     * Returns the operator for the foreign key link.
     * <p>
     * Type(s): {@link FieldLinkOperator}
     * <p>
     *
     * @return {@link FieldLinkOperator} Link operator
     */
    public FieldLinkOperator getLinkOperator();

    /** Sets the primary key table in the join. */
    public void setPrimaryKeyTable(ITable table);

    /** Sets the foreign key table in the join. */
    public void setForeignKeyTable(ITable table);

    /**
     * Sets the fields that are part of the join condition of the primary key table. A combination of primary key fields makes up the
     * key for the join.
     */
    public void setPrimaryKeyFields(Fields<IField> fields);

    /**
     * Sets the fields that are part of the join condition of the foreign key tables. A combination of foreign key fields makes up
     * the key for the join.
     */
    public void setForeignKeyFields(Fields<IField> fields);

    /** Sets the operator that defines the foreign key table join. */
    public void setTableJoinOperator(TableJoinOperator oper);

    /** Sets the operator for the foreign key link. */
    public void setFieldLinkOperator(FieldLinkOperator oper);
}
