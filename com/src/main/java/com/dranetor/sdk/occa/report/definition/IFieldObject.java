package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.data.FieldValueType;

import java.util.Locale;

/**
 * A report object showing the value of a field, with the format and font it is shown in.
 */
public interface IFieldObject extends IReportObject {
    /**
     * The data source name identifies the field whose value is shown.
     */
    String getDataSourceName();
    void setDataSourceName(String dataSourceName);
    FieldValueType getFieldValueType();
    void setFieldValueType(FieldValueType fieldValueType);
    /**
     * This overload takes a Locale alongside the value type.
     */
    void setFieldValueType(FieldValueType fieldValueType, Locale locale);
    IFieldFormat getFieldFormat();
    void setFieldFormat(IFieldFormat fieldFormat);
    IFontColor getFontColor();
    void setFontColor(IFontColor fontColor);
}
