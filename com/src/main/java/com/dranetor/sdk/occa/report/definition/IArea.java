package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * An area of a report (report header, page header, group header, details, ...) and its sections.
 */
public interface IArea extends IClone {
    IAreaFormat getFormat();
    /**
     * The kind says which area this is, for example report header or details.
     */
    AreaSectionKind getKind();
    String getName();
    Sections getSections();
    void setFormat(IAreaFormat areaFormat);
    void setKind(AreaSectionKind kind);
    void setName(String name);
    void setSections(Sections sections);
}
