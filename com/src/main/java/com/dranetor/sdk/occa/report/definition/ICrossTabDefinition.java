/*
 * Defines a cross-tab's structure as row groups and column groups, both of type Groups, plus
 * summary fields and calculated members. Each part is replaceable through its setter, and the
 * interface is cloneable.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.data.Groups;
import com.dranetor.sdk.occa.report.lib.IClone;

public interface ICrossTabDefinition extends IClone {
    Groups getRowGroups();

    void setRowGroups(Groups rowGroups);

    Groups getColumnGroups();

    void setColumnGroups(Groups columnGroups);

    CrossTabSummaries getSummaryFields();

    void setSummaryFields(CrossTabSummaries summaryFields);

    CrossTabCalculatedMembers getCalculatedMembers();

    void setCalculatedMembers(CrossTabCalculatedMembers calculatedMembers);
}
