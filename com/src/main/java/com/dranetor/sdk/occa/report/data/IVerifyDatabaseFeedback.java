package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.Strings;

/**
 * What verifying the database of one (sub)report found: the tables that are gone, the tables that
 * changed, and the connections whose variable values were updated.
 */
public interface IVerifyDatabaseFeedback extends IClone
{
    /** The name of the subreport the feedback is for; "" for the main report. */
    public String getReportName();

    /**
     * Use "" for the main report, as getReportName returns.
     */
    public void setReportName(String reportName);

    /** The aliases of the tables the database no longer has; never null. */
    public Strings getMissingTables();

    /**
     * Replaces the missing tables; getMissingTables must still never return null.
     */
    public void setMissingTables(Strings missingTables);

    /** The changed tables; never null. */
    public TableChangeFeedbacks getTableChangeFeedbacks();

    /**
     * Replaces the changed tables; the getter must still never return null.
     */
    public void setTableChangeFeedbacks(TableChangeFeedbacks feedbacks);

    /** The new variable values, keyed by connection name; never null. */
    public PropertyBag getUpdatedVariableValues();

    /**
     * Keys are connection names and values their new variable values; the getter must still never
     * return null.
     */
    public void setUpdatedVariableValues(PropertyBag values);
}
