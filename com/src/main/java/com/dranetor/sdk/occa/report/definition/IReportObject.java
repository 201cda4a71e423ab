/*
 * Defines what each object placed in a section carries: kind, name, position and size, owning
 * section by code and by name, format, border, replacement condition formulas, report part
 * bookmark, take-action flags and style settings. Values come in getter and setter pairs, and
 * IClone lets an object be copied.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportObjectKind;
import com.dranetor.sdk.occa.report.styles.IStyleOverrides;

/**
 * An object placed in a report section: its kind, name, position, size, format, border and style.
 */
public interface IReportObject extends IClone {
    IBorder getBorder();
    ObjectReplacementConditionFormulas getReplacementConditionFormulas();
    IObjectFormat getFormat();
    int getHeight();
    ReportObjectKind getKind();
    /**
     * Left, top, width and height are plain ints; the interface sets no unit or range.
     */
    int getLeft();
    String getName();
    IReportPartBookmark getReportPartBookmark();
    /**
     * The owning section is given both by code and by name, and each has its own setter.
     */
    int getSectionCode();
    String getSectionName();
    int getTop();
    int getWidth();
    void setBorder(IBorder border);
    void setReplacementConditionFormulas(ObjectReplacementConditionFormulas conditionFormulas);
    void setFormat(IObjectFormat objectFormat);
    void setHeight(int height);
    void setKind(ReportObjectKind kind);
    void setLeft(int left);
    void setName(String name);
    void setReportPartBookmark(IReportPartBookmark bookmark);
    void setSectionCode(int sectionCode);
    void setSectionName(String sectionName);
    void setTop(int top);
    void setWidth(int width);
    /**
     * Border margins can only be read here; no setter is declared.
     */
    BorderMargins getBorderMargins();
    /**
     * isTakeActionEnabled reads the stored flag, while canTakeAction is a separate query with no
     * setter.
     */
    boolean isTakeActionEnabled();
    void setTakeActionEnabled(boolean bActionEnabled);
    boolean canTakeAction();
    /**
     * Named getStyleID here, while IParagraphElement uses getStyleId for its own style id.
     */
    String getStyleID();
    void setStyleID(String styleID);
    IStyleOverrides getStyleOverrides();
    void setStyleOverrides(IStyleOverrides overrides);
}
