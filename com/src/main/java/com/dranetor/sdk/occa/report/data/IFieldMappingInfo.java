package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * Encapsulates all of the properties related to the mapping of fields used in a subreport to fields in a main report.
 *
 *
 */
public interface IFieldMappingInfo extends IClone
{
    /**
     * Returns the name of the subreport's field.
     * <p>
     * Type(s): String;
     * <p>
     *
     * @return String  Field name
     */
    public String getReportName();

    /** Sets the name of the subreport's field. */
    public void setReportName(String s);

    /**
     * Returns the name of the source field, that is the field in the subreport that is used in the mapping.
     * <p>
     * Type(s): String;
     * <p>
     *
     * @return String  Source field name
     */
    public String getSourceField();

    /** Sets the name of the source field, that is the field in the subreport that is used in the mapping. */
    public void setSourceField(String s);

    /**
     * Returns whether the field is not mapped to a field in the main report.
     */
    public boolean getIsUnmapped();

    /**
     * Sets whether the field is not mapped to a field in the main report.
     */
    public void setIsUnmapped(boolean b);

    /**
     * Returns the name of the target field, that is the field in the main report that is used in the mapping.
     * <p>
     * Type(s): String;
     * <p>
     *
     * @return String  Field name
     */
    public String getTargetField();

    /** Sets the name of the target field, that is the field in the main report that is used in the mapping. */
    public void setTargetField(String s);

    /**
     * Returns the the connection info for the target field
     *
     * @return IConnectionInfo
     */
    public IConnectionInfo getTargetConnectionInfo();

    /** Sets the target connection information for this field mapping */
    public void setTargetConnectionInfo(IConnectionInfo info);

    /** Indicates that conversion between value types of matching Subreport fields and Mainreport fields is allowed */
    public boolean isAllowConversion();

    /** Sets that conversion between value types of matching Subreport fields and Mainreport fields is allowed */
    public void setAllowConversion(boolean bVal);
}
