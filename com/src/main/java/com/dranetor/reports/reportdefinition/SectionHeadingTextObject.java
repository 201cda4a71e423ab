/*
 * Text object for an OLAP grid section heading that carries a qualified dimension condition and a
 * heading flag copied from its parent. create takes the condition from a head element. load builds
 * an object with no condition and reads its contents through the inherited loadContents.
 * Dependency collection adds the condition's field dependencies to the text object's own.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.ITslvInputRecordArchive;

import java.util.Set;

public class SectionHeadingTextObject
    extends TextObject {
    
    private OlapGridQualifiedDimensionCondition condition;
    private boolean flag;
    
    /**
     * initialize runs after the condition and flag have been assigned.
     */
    private SectionHeadingTextObject(OlapGridSectionHeadingObject parent,
                                     OlapGridQualifiedDimensionCondition indexCondition,
                                     boolean sectionFlag) {
        super(parent);
        this.condition = indexCondition;
        this.flag = sectionFlag;    
        initialize();
    }
    
    @Override
    public void collectDependencies(Set<FieldDefinition> fieldCollector, DependencyFieldSetOptions dependencyFieldSetOptions) {
        super.collectDependencies(fieldCollector, dependencyFieldSetOptions);
        this.condition.collectFieldDependencies(fieldCollector, dependencyFieldSetOptions);
    }
       
    /**
     * Passes the parent container's id to loadContents and returns whatever object loadContents
     * produces.
     */
    static ReportObject load(ITslvInputRecordArchive archive, ReportContext reportContext, OlapGridSectionHeadingObject parent) throws SaveLoadException, ArchiveException {
        SectionHeadingTextObject sectionHeadingTextObject = createDefault(parent);
        return sectionHeadingTextObject.loadContents(archive, reportContext, sectionHeadingTextObject.getContainer().getId());
    }
    
    private static SectionHeadingTextObject createDefault(OlapGridSectionHeadingObject parent) {
        return new SectionHeadingTextObject(parent, null, parent.getHeadingFlag());
    }

    static SectionHeadingTextObject create(OlapGridSectionHeadingObject parent,
                                           OlapSectionHeadElement headObject) {
        return new SectionHeadingTextObject(parent, headObject.getCondition(), parent.getHeadingFlag());
    }

    public OlapGridQualifiedDimensionCondition getCondition() {
        return this.condition;
    }

    void setCondition(OlapGridQualifiedDimensionCondition qualifiedDimensionCondition) {
        this.condition = qualifiedDimensionCondition;
    }
    
    public boolean getFlag() {
      return this.flag;
    }
    
    void setFlag(boolean f) {
     this.flag = f;
    }
    
    /**
     * These three helpers delegate to the condition and need it to be non-null; getConditionField
     * returns the condition's field at position 0.
     */
    public boolean isConditionEmpty() {
     return this.condition.isEmpty();
    }
    
    public String getConditionText() {
     return this.condition.getText();
    }
    
    public FieldDefinition getConditionField() {
     return this.condition.getField(0);
    }
}
