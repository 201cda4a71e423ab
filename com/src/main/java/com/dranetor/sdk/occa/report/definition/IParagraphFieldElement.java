/*
 * Adds a data source name and a field format to a paragraph element, so a field value can be shown
 * inside the text.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.data.FieldKind;

/**
 * A field embedded in a paragraph.
 */
public interface IParagraphFieldElement extends IParagraphElement {
    String getDataSource();
    IFieldFormat getFieldFormat();
    void setDataSource(String dataSource);
    void setFieldFormat(IFieldFormat fieldFormat);
    /**
     * The field kind can be read but not set through this interface.
     */
    FieldKind getFieldKind();
}
