package com.dranetor.sdk.occa.report.definition;

/**
 * A text object that heads the field object it names.
 */
public interface IFieldHeadingObject extends ITextObject {
    /**
     * Links the heading to its field object by name, not by reference.
     */
    String getFieldObjectName();
    void setFieldObjectName(String fieldObjectName);
}
