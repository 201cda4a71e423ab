package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * Encapsulates an instantiated database data set. This includes all tables, table link properties, and table join properties for the
 * data set. This information is separate from the database, since it provides a snapshot of the database definition.
 *
 *
 */
public interface IDataSet extends IClone
{

    /**
     * Returns all the rowsets for this dataset.
     * <p>
     * Type(s): Rowsets;
     * <p>
     *
     * @return {@link Rowsets} Rowsets.
     */
    public Rowsets getRowsets();

    /**
     * Returns all the Table Link collection for this dataset.
     * <p>
     * Type(s): TableLinks;
     * <p>
     *
     * @return {@link TableLinks} TableLinks.
     */
    public TableLinks getTableLinks();

    /**
     * Returns all the TableJoin collection for this dataset.
     * <p>
     * Type(s): TableJoins;
     * <p>
     *
     * @return {@link TableJoins} TableJoins.
     */
    public TableJoins getTableJoins();

    /**
     * Returns tables collection.
     * <p>
     * Type(s): Tables;
     * <p>
     *
     * @return {@link Tables}  Tables.
     */
    public Tables getTables();

    /**
     * Sets all the rowsets for this dataset.
     *
     * @param Rowsets.
     */
    public void setRowsets(Rowsets newVal);

    /**
     * Sets all the Table Link collection for this dataset.
     *
     * @param TableLinks.
     */
    public void setTableLinks(TableLinks newVal);

    /**
     * Sets all the TableJoin collection for this dataset.
     *
     * @param TableJoins.
     */
    public void setTableJoins(TableJoins newVal);

    /** Sets tables collection. */
    public void setTables(Tables tables);
}
