package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * Names a report part: a report object and the data context it is shown in.
 */
public interface IReportPartID extends IClone {
    String getName();

    void setName(String name);

    /**
     * A report part is named by the object name together with this data context.
     */
    String getDataContext();

    void setDataContext(String dataContext);
}
