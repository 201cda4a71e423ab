/*
 * Describes a section of an area by kind, name, code, size and format, and holds its report
 * objects in a ReportObjects collection that can be read or replaced.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * A section of an area, holding report objects.
 */
public interface ISection extends IClone {
    /**
     * Returns a copy of the section without its contained report objects; deepClone picks a deep
     * or shallow copy.
     */
    ISection cloneSectionWithouContainedReportObjects(boolean deepClone);
    ISectionFormat getFormat();
    int getHeight();
    AreaSectionKind getKind();
    String getName();
    /**
     * The objects placed in the section; setReportObjects replaces the whole collection at once.
     */
    ReportObjects getReportObjects();
    int getSectionCode();
    int getWidth();
    void setFormat(ISectionFormat sectionFormat);
    void setHeight(int height);
    void setKind(AreaSectionKind kind);
    void setName(String name);
    void setReportObjects(ReportObjects reportObjects);
    void setSectionCode(int sectionCode);
    void setWidth(int width);
}
