package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * An index of a table: its name and the table fields it is built on.
 */
public interface IIndex extends IClone
{
    public String getName();

    public void setName(String name);

    /** The fields of the index; never null. */
    public Fields<IField> getFields();

    /**
     * Since getFields is never null, an implementation must cope with null being set here.
     */
    public void setFields(Fields<IField> fields);
}
