/*
 * Holds a single MemberDisplayFormat setting with a getter and a setter, and is cloneable.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.IClone;

public interface IMemberFieldFormat extends IClone {
    MemberDisplayFormat getDisplayFormat();

    void setDisplayFormat(MemberDisplayFormat displayFormat);
}
