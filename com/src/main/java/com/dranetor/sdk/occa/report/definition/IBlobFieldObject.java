package com.dranetor.sdk.occa.report.definition;

/**
 * A graphic object showing the picture held in a database BLOB field.
 */
public interface IBlobFieldObject extends IGraphicObject {
    String getDataSourceName();
    /**
     * The parameter name differs from the getter, but this sets the data source name.
     */
    void setDataSourceName(String pBlobLabelText);
}
