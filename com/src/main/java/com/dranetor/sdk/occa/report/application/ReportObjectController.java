/*
 * Validates, adds, modifies, moves, reorders and removes report objects (fields, text, headings,
 * charts, crosstabs, Flash objects, lines, boxes, pictures, subreports) in the sections of a
 * report definition. Public entry points check rights, validate the object for its destination
 * section, grow section heights, and pack undo and redo state into PropertyBag instances that an
 * action carries into ReportDefController.perform. The package-private methods ending in Internal
 * read the same bag keys back and apply the change to a section's object list and, for result
 * fields and summaries, to the data definition. All work goes through one shared
 * ReportDefController plus the locales and crosstab and Flash sub-controllers fixed at
 * construction.
 */
package com.dranetor.sdk.occa.report.application;
import com.dranetor.client.helper.FieldHelper;
import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.sdk.occa.report.data.FieldKind;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.Groups;
import com.dranetor.sdk.occa.report.data.IDataDefinition;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.ISummaryField;
import com.dranetor.sdk.occa.report.data.ISummaryFieldBase;
import com.dranetor.sdk.occa.report.definition.Area;
import com.dranetor.sdk.occa.report.definition.AreaSectionKind;
import com.dranetor.sdk.occa.report.definition.BorderMargins;
import com.dranetor.sdk.occa.report.definition.ChartDefinition;
import com.dranetor.sdk.occa.report.definition.ChartObject;
import com.dranetor.sdk.occa.report.definition.ChartType;
import com.dranetor.sdk.occa.report.definition.CrossTabSummaries;
import com.dranetor.sdk.occa.report.definition.FlashObject;
import com.dranetor.sdk.occa.report.definition.IArea;
import com.dranetor.sdk.occa.report.definition.IBlobFieldObject;
import com.dranetor.sdk.occa.report.definition.IChartDefinition;
import com.dranetor.sdk.occa.report.definition.IChartObject;
import com.dranetor.sdk.occa.report.definition.ICrossTabChartDefinition;
import com.dranetor.sdk.occa.report.definition.ICrossTabDefinition;
import com.dranetor.sdk.occa.report.definition.ICrossTabObject;
import com.dranetor.sdk.occa.report.definition.ICrossTabSummary;
import com.dranetor.sdk.occa.report.definition.IDrawingObject;
import com.dranetor.sdk.occa.report.definition.IFieldObject;
import com.dranetor.sdk.occa.report.definition.IFlashObject;
import com.dranetor.sdk.occa.report.definition.IParagraph;
import com.dranetor.sdk.occa.report.definition.IParagraphElement;
import com.dranetor.sdk.occa.report.definition.IParagraphFieldElement;
import com.dranetor.sdk.occa.report.definition.IReportDefinition;
import com.dranetor.sdk.occa.report.definition.IReportObject;
import com.dranetor.sdk.occa.report.definition.ISection;
import com.dranetor.sdk.occa.report.definition.ITextObject;
import com.dranetor.sdk.occa.report.definition.ParagraphElements;
import com.dranetor.sdk.occa.report.definition.Paragraphs;
import com.dranetor.sdk.occa.report.definition.ReportObjects;
import com.dranetor.sdk.occa.report.definition.SubreportObject;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportDefControllerException;
import com.dranetor.sdk.occa.report.lib.ReportObjectKind;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import java.util.Locale;
import java.util.Set;
import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.StyleHelper;
import com.dranetor.client.helper.SubreportLinkHelper;
import com.dranetor.sdk.occa.report.data.FieldDisplayNameType;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.definition.Areas;
import com.dranetor.sdk.occa.report.definition.IFieldHeadingObject;
import com.dranetor.sdk.occa.report.definition.ILineObject;
import com.dranetor.sdk.occa.report.definition.ReportDefinition;
import com.dranetor.sdk.occa.report.definition.Sections;
import com.dranetor.sdk.occa.report.definition.SubreportLinks;
import com.dranetor.sdk.occa.report.lib.ReportSDKStyleException;
import com.dranetor.sdk.occa.report.styles.StyleOverrideEnum;
import java.util.EnumSet;
import com.dranetor.sdk.occa.report.data.IGroup;
import com.dranetor.sdk.occa.report.data.ParameterField;
import com.dranetor.sdk.occa.report.definition.Alignment;
import com.dranetor.sdk.occa.report.definition.CrossTabObject;
import com.dranetor.sdk.occa.report.definition.IObjectFormat;
import com.dranetor.sdk.occa.report.definition.ISubreportLink;
import com.dranetor.sdk.occa.report.definition.ISubreportObject;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKSummaryFieldException;
import com.dranetor.sdk.occa.report.data.GroupNameField;
import com.dranetor.sdk.occa.report.data.IRunningTotalField;
import com.dranetor.sdk.occa.report.data.ISort;
import com.dranetor.sdk.occa.report.data.Sorts;
import com.dranetor.sdk.occa.report.data.SummaryField;
import com.dranetor.sdk.occa.report.definition.ChartStyleType;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.data.FilterType;
import com.dranetor.sdk.occa.report.data.ITopNSort;
import com.dranetor.sdk.occa.report.definition.Section;
import com.dranetor.sdk.occa.report.lib.Strings;
import com.dranetor.client.helper.DataDefinitionHelper;
import com.dranetor.client.helper.GroupNameHelper;
import com.dranetor.client.helper.SpecialFieldHelper;
import com.dranetor.sdk.occa.report.data.IDateGroupOptions;
import com.dranetor.sdk.occa.report.data.IFormulaField;
import com.dranetor.sdk.occa.report.definition.ChartGroupType;
import com.dranetor.sdk.occa.report.definition.ChartHighlights;
import com.dranetor.sdk.occa.report.definition.IChartHighlightingItem;
import com.dranetor.sdk.occa.report.definition.IFontColor;
import com.dranetor.sdk.occa.report.lib.ReportSDKError;
import java.util.HashSet;
import java.util.Iterator;
import com.dranetor.sdk.occa.report.data.Group;
import com.dranetor.sdk.occa.report.data.SummaryOperation;
import com.dranetor.sdk.occa.report.definition.IBorder;
import com.dranetor.sdk.occa.report.definition.IBoxObject;
import com.dranetor.sdk.occa.report.definition.IChartTextOptions;
import com.dranetor.sdk.occa.report.definition.LineStyle;
import com.dranetor.sdk.occa.report.definition.HyperlinkType;
import com.dranetor.sdk.occa.report.definition.IFieldFormat;
import com.dranetor.sdk.occa.report.definition.IGraphicObject;
import com.dranetor.sdk.occa.report.definition.INumericFieldFormat;
import com.dranetor.sdk.occa.report.definition.IPictureFormat;
import com.dranetor.sdk.occa.report.definition.IPictureObject;
import com.dranetor.sdk.occa.report.definition.ITabStop;
import com.dranetor.sdk.occa.report.definition.Paragraph;
import com.dranetor.sdk.occa.report.definition.RoundingType;
import com.dranetor.sdk.occa.report.definition.TabStops;
import com.dranetor.sdk.occa.report.lib.ReportSDKGroupException;
import com.dranetor.sdk.occa.report.definition.FieldHeadingObject;
import com.dranetor.sdk.occa.report.definition.IFont;
import com.dranetor.sdk.occa.report.definition.IParagraphTextElement;
import com.dranetor.sdk.occa.report.definition.ISectionFormat;
import com.dranetor.sdk.occa.report.definition.ParagraphTextElement;
import com.dranetor.sdk.occa.report.definition.PictureObject;
import com.dranetor.sdk.occa.report.definition.ReportObject;
import com.dranetor.sdk.occa.report.lib.ByteArray;
import com.dranetor.sdk.occa.report.lib.IByteArray;
import com.dranetor.sdk.occa.report.lib.ReportSDKClientDocException;
import com.dranetor.reports.common.Twip;
import com.dranetor.sdk.occa.report.data.FormulaSyntax;
import com.dranetor.sdk.occa.report.data.IBarcodeEntry;
import com.dranetor.sdk.occa.report.definition.CommonFieldFormatConditionFormulaType;
import com.dranetor.sdk.occa.report.definition.ConditionFormula;
import com.dranetor.sdk.occa.report.definition.CrossTabDefinition;
import com.dranetor.sdk.occa.report.definition.CrossTabFormat;
import com.dranetor.sdk.occa.report.definition.FieldFormat;
import com.dranetor.sdk.occa.report.definition.IConditionFormula;
import com.dranetor.sdk.occa.report.definition.IVisualizationPropertyValue;
import com.dranetor.sdk.occa.report.definition.VisualizationPropertyValue;
import com.dranetor.sdk.occa.report.definition.VisualizationPropertyValues;
import com.dranetor.sdk.occa.report.definition.visualization.CVOMUtils;
import com.dranetor.sdk.occa.report.definition.visualization.GraphicInstance;
import com.dranetor.sdk.occa.report.formulaservice.FormulaLanguageFunctionFilter;
import com.dranetor.sdk.occa.report.formulaservice.FormulaLanguageObjects;
import com.dranetor.sdk.occa.report.formulaservice.FormulaLanguageService;
import com.dranetor.sdk.occa.report.formulaservice.IFormulaLanguageFunctionFilter;
import com.dranetor.sdk.occa.report.formulaservice.IFormulaLanguageFunctionObject;
import com.dranetor.sdk.occa.report.formulaservice.IFormulaLanguageObject;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;

/**
 * Holds no report state of its own: every lookup, rights check, action and event goes through the
 * ReportDefController given at construction, so an instance is only meaningful alongside that
 * controller and the document it serves.
 */
public class ReportObjectController
{
    /**
     * The owning controller; final, so this object stays bound to one report definition for its
     * whole life.
     */
    private final ReportDefController m_ReportDefController;

    /**
     * Locale used only to fetch localized error message text from SDKResourceManager; it is read
     * once in the constructor and this class never reads it again.
     */
    private Locale m_ProductLocale = null;

    /**
     * Locale passed to setFieldValueType and getDisplayName so field value types and heading text
     * follow the viewer's preferred locale rather than the product locale.
     */
    private Locale m_PreferredViewingLocale = null;

    /**
     * Sub-controller for crosstab work this class delegates: renaming or clearing linked crosstab
     * names, moving linked objects, gathering linked objects for undo, and validating crosstab
     * grids and summaries.
     */
    private CrossTabObjectController m_CrossTabObjectController = null;

    /**
     * Sub-controller for Flash objects; this class only creates it and hands it out through
     * getFlashObjectController.
     */
    private FlashObjectController m_FlashObjectController = null;

    /**
     * Package-private, so only code in this package builds the controller; the passed
     * ReportDefController must already answer getProductLocale and getPreferredViewingLocale,
     * because both locales are copied here.
     */
    ReportObjectController(ReportDefController rptDefController)
    {
        this.m_ReportDefController = rptDefController;
        this.m_ProductLocale = this.m_ReportDefController.getProductLocale();
        this.m_PreferredViewingLocale = this.m_ReportDefController.getPreferredViewingLocale();
        // Both sub-controllers are built against the same ReportDefController, so they see the
        // same report definition as this class.
        this.m_CrossTabObjectController = new CrossTabObjectController(this.m_ReportDefController);
        this.m_FlashObjectController = new FlashObjectController(this.m_ReportDefController);
    }

    /**
     * Resolves the name through the controller and throws when no section carries it; a section
     * object that is not attached to the definition fails here even when the caller holds a
     * reference to it.
     */
    private void validateSectionExistence(String sectionName) throws ReportSDKException
    {
        ISection sect = this.m_ReportDefController.findSectionByName(sectionName);
        if (sect == null) {
            String key = "Error_SectionNotFound";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000478",
                    -2147213279,
                    SDKResourceManager.getString(key, this.m_ProductLocale));
        }
    }

    /**
     * Placement rules for putting an existing or new object into newSection, shared by
     * canAddReportObject and validateMoveReportObject; each branch throws a controller exception
     * when the section is not allowed, and object kinds not tested below (pictures, lines, boxes,
     * subreports) pass without a placement check.
     */
    private void validateAddToSection(IReportObject object, ISection newSection)
            throws ReportSDKException
    {
        // Checked by name first, so every later rule may assume the section is part of the
        // definition.
        validateSectionExistence(newSection.getName());
        if (object instanceof IChartObject) {
            AreaSectionKind sectionType = newSection.getKind();
            IChartObject chartObject = (IChartObject) object;
            IChartDefinition chartDef = chartObject.getChartDefinition();
            ChartType chartType = chartDef.getChartType();
            // Because && binds tighter than ||, the test fails either when the section kind is not
            // a group or report header or footer, or when a crosstab chart is not in the same
            // section or area pair as its crosstab.
            if (!isValidChartArea(sectionType)
                    || chartType == ChartType.crossTab
                    && !isValidCrossTabChartSection(newSection, chartDef)) {
                String key = "Error_MoveChartObjectFailed";
                ReportDefControllerException.throwReportDefControllerException("CRSDK00000479",
                        -2147213278,
                        SDKResourceManager.getString(key, this.m_ProductLocale));
            }
            // Group charts get an extra rule based on where the target area sits relative to the
            // middle of the area list.
            if (chartType == ChartType.group) {
                IArea[] areas = new Area[1];
                // indexOfSection fills the one-element array with the section's parent area, which
                // is then turned into an area index.
                this.m_ReportDefController.indexOfSection(newSection, areas);
                int areaIndex = this.m_ReportDefController.indexOfArea(areas[0]);
                int areaCount = this.m_ReportDefController.getReportDefinition().getAreas().size();
                // The code treats the middle of the area list as the details area: with 7 areas
                // the detail index is 7 / 2 = 3, so a group chart targeting area index 2 or 4 is
                // rejected while indexes 1, 5 and others pass this rule.
                int detailAreaIndex = areaCount / 2;
                // a group chart may not go into the areas right beside the details area
                if (areaIndex == detailAreaIndex - 1 || areaIndex == detailAreaIndex + 1) {
                    String key = "Error_MoveGroupChartFailed";
                    ReportDefControllerException
                            .throwReportDefControllerException("CRSDK00000480",
                                    -2147213277,
                                    SDKResourceManager.getString(key, this.m_ProductLocale));
                }
            }
        } else if (object instanceof IFieldObject) {
            // Field objects reuse the field placement rules: a summary may not go to a page
            // header, page footer or detail section, and a group name field only to a group header
            // or footer.
            IFieldObject fieldObject = (IFieldObject) object;
            validateSectionForField(fieldObject.getDataSourceName(), newSection);
        } else if (object instanceof ICrossTabObject) {
            // Crosstabs share the chart rule: only group and report headers and footers accept
            // them.
            AreaSectionKind sectionType = newSection.getKind();
            if (!isValidCrossTabArea(sectionType)) {
                String key = "Error_MoveCrossTabObjectFailed";
                ReportDefControllerException.throwReportDefControllerException("CRSDK00000481",
                        -2147213262,
                        SDKResourceManager.getString(key, this.m_ProductLocale));
            }
        } else if (object instanceof IFlashObject) {
            // Flash objects are checked by isValidFlashObjectArea, which only restricts Xcelsius
            // objects.
            if (!isValidFlashObjectArea((FlashObject) object, newSection)) {
                String key = "Error_MoveFlashObjectFailed";
                ReportDefControllerException.throwReportDefControllerException("CRSDK00000482",
                        -2147213251,
                        SDKResourceManager.getString(key, this.m_ProductLocale));
            }
        } else if (object instanceof ITextObject) {
            // Text objects are checked element by element, so a text holding an embedded summary
            // obeys the same section rules as a standalone summary field.
            validateSectionForTextObject((ITextObject) object, newSection);
        }
    }

    /**
     * Kept separate from isValidChartArea so crosstab placement can change without touching
     * charts; today the accepted kinds are identical.
     */
    private boolean isValidCrossTabArea(AreaSectionKind sectionType)
    {
        return isValidChartArea(sectionType);
    }

    /**
     * Returns false only for Xcelsius objects: when the section kind is not a chart area, or when
     * the object is linked to a crosstab that sits at a different group number than the target
     * section; non-Xcelsius objects always return true.
     */
    private boolean isValidFlashObjectArea(IFlashObject object, ISection newSection)
    {
        if (object.isXcelsius()) {
            if (!isValidCrossTabArea(newSection.getKind())) {
                return false;
            }
            // A null or empty linked name means the object is not linked to any crosstab, so only
            // the section kind rule applies.
            if (object.getLinkedCrossTabName() != null) {
                String linkedCrossTabName = object.getLinkedCrossTabName();
                if (linkedCrossTabName.length() > 0) {
                    ReportObjects crosstabObjs = getReportObjectsByKind(ReportObjectKind.crosstab);
                    // The loop does not stop at the first match; every crosstab whose name equals
                    // the linked name, ignoring case, is compared.
                    for (IReportObject crosstabObj : crosstabObjs) {
                        if (linkedCrossTabName.equalsIgnoreCase(crosstabObj.getName())) {
                            ISection currentSection;
                            // The crosstab's own section is looked up by name so its group number
                            // can be compared with the destination's.
                            currentSection = this.m_ReportDefController.m_ReportDefinition
                                    .findSectionByName(crosstabObj.getSectionName());

                            int currentGroupLevel = this.m_ReportDefController
                                    .getReportSectionController().getGroupNumberForSection(
                                            currentSection);
                            int newGroupLevel = this.m_ReportDefController
                                    .getReportSectionController().getGroupNumberForSection(
                                            newSection);
                            // Example: a linked crosstab in a section that
                            // getGroupNumberForSection reports as group 1 and a target section
                            // reported as group 2 gives unequal levels, so the Flash object may
                            // not go there.
                            if (currentGroupLevel != newGroupLevel) {
                                return false;
                            }
                        }
                    }
                }
            }
        }
        // Reached for non-Xcelsius objects, unlinked Xcelsius objects and linked ones whose
        // crosstab levels match.
        return true;
    }

    /**
     * Only group headers, group footers, the report header and the report footer accept charts;
     * page headers, page footers and detail sections are refused.
     */
    private boolean isValidChartArea(AreaSectionKind sectionType)
    {
        return sectionType == AreaSectionKind.groupHeader
                || sectionType == AreaSectionKind.groupFooter
                || sectionType == AreaSectionKind.reportHeader
                || sectionType == AreaSectionKind.reportFooter;
    }

    /**
     * Decides whether a crosstab chart may live in section: its named crosstab must exist, and the
     * chart's section must be the crosstab's section or lie in the same or mirrored area as judged
     * by isInSameAreaPair.
     */
    private boolean isValidCrossTabChartSection(ISection section, IChartDefinition chartDef)
            throws ReportSDKException
    {
        assert chartDef instanceof ICrossTabChartDefinition;
        // The cast requires a crosstab chart definition; the assert above only runs when
        // assertions are enabled, and the cast throws ClassCastException for any other definition
        // either way.
        String crosstabName = ((ICrossTabChartDefinition) chartDef).getCrossTabObjectName();
        IReportObject crosstabObj = this.m_ReportDefController.findObjectByName(crosstabName);
        // The following lines dereference crosstabObj, so this path depends on the helper throwing
        // for an unknown crosstab name.
        if (crosstabObj == null) {
            String key = "Error_CrossTabChartInvalidCrossTabName";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00001117",
                    -2147213287,
                    SDKResourceManager.getString(key, this.m_ProductLocale));
        }
        // The crosstab's section is found by the name stored on the crosstab object, not by
        // scanning the definition.
        ISection crosstabObjSection = this.m_ReportDefController.findSectionByName(crosstabObj
                .getSectionName());
        return isInSameAreaPair(crosstabObjSection, section);
    }

    /**
     * Summary placement rule: a null section and page header, page footer and detail sections are
     * refused; report and group headers and footers pass.
     */
    private void validateSectionForSummaryField(ISection newSection) throws ReportSDKException
    {
        if (newSection == null
                || newSection.getKind() == AreaSectionKind.pageHeader
                || newSection.getKind() == AreaSectionKind.pageFooter
                || newSection.getKind() == AreaSectionKind.detail) {
            String key = "Error_MoveSummaryFieldObjectFailed";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000483",
                    -2147213278,
                    SDKResourceManager.getString(key, this.m_ProductLocale));
        }
    }

    /**
     * Group name placement rule: only group header and group footer sections pass; a null section
     * is refused.
     */
    private void validateSectionForGroupNameField(ISection newSection) throws ReportSDKException
    {
        if (newSection == null
                || newSection.getKind() != AreaSectionKind.groupHeader
                && newSection.getKind() != AreaSectionKind.groupFooter) {
            String key = "Error_MoveGroupNameFieldObjectFailed";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000484",
                    -2147213278,
                    SDKResourceManager.getString(key, this.m_ProductLocale));
        }
    }

    /**
     * Applies the field placement rules to each field element embedded in a text object's
     * paragraphs; a null text object passes without checks.
     */
    private void validateSectionForTextObject(ITextObject textObj, ISection section)
            throws ReportSDKException
    {
        if (textObj == null) {
            return;
        }
        Paragraphs paras = textObj.getParagraphs();
        int nParas = paras.size();
        for (int ip = 0; ip < nParas; ip++) {
            IParagraph para = paras.getParagraph(ip);
            ParagraphElements paraElms = para.getParagraphElements();
            int nElms = paraElms.size();
            for (int ie = 0; ie < nElms; ie++) {
                IParagraphElement elm = paraElms.getParagraphElement(ie);
                // Only field elements carry a data source; plain text elements are skipped.
                if (elm instanceof IParagraphFieldElement) {
                    IParagraphFieldElement fieldElm = (IParagraphFieldElement) elm;
                    String dataSrc = fieldElm.getDataSource();
                    // The kind is guessed from the formula text alone, so no lookup in the data
                    // definition happens here; kinds other than summary and group name pass.
                    FieldKind kind = FieldHelper.guessFieldTypeByFormulaForm(dataSrc);
                    if (kind == FieldKind.summaryField) {
                        validateSectionForSummaryField(section);
                    } else if (kind == FieldKind.groupNameField) {
                        validateSectionForGroupNameField(section);
                    }
                }
            }
        }
    }

    /**
     * True when two sections can host linked objects together: the same section by
     * case-insensitive name, the same area, areas mirrored around the middle of the area list, or
     * the report header and footer areas; either argument null gives false.
     */
    private boolean isInSameAreaPair(ISection section1, ISection section2)
    {
        if (section1 == null || section2 == null) {
            return false;
        }
        // Same-name sections are accepted before any area lookup takes place.
        if (section1.getName().equalsIgnoreCase(section2.getName())) {
            return true;
        }
        // Each section's parent area comes from indexOfSection through getParentArea.
        IArea area1 = getParentArea(section1);
        IArea area2 = getParentArea(section2);

        IReportDefinition rptDef = this.m_ReportDefController.getReportDefinition();
        int areaIndex1 = rptDef.getAreas().indexOf(area1);
        int areaIndex2 = rptDef.getAreas().indexOf(area2);
        // Mirror index: with 7 areas, area index 2 mirrors 7 - 2 - 1 = 4 and index 1 mirrors 5, so
        // a header area and its matching footer area count as a pair.
        int otherAreaIndex2 = rptDef.getAreas().size() - areaIndex2 - 1;
        if (areaIndex1 == areaIndex2 || areaIndex1 == otherAreaIndex2) {
            return true;
        }

        // Report header and report footer areas are also accepted as a pair in either order.
        if (area1.getKind() == AreaSectionKind.reportHeader
                && area2.getKind() == AreaSectionKind.reportFooter
                || area1.getKind() == AreaSectionKind.reportFooter
                && area2.getKind() == AreaSectionKind.reportHeader
                || area1.getKind() == AreaSectionKind.pageHeader
                && area1.getKind() == AreaSectionKind.pageFooter
                || area1.getKind() == AreaSectionKind.pageFooter
                && area1.getKind() == AreaSectionKind.pageHeader) {
            return true;
        }
        return false;
    }

    /**
     * Side-effect-free test for callers: any ReportSDKException raised by the rights check or
     * validation becomes false, so this method never throws that exception; it checks only
     * placement, not the full content validation done by add.
     */
    public boolean canAddReportObject(IReportObject object, ISection section)
    {
        try {
            // Subreport objects are refused before the rights check runs.
            if (object instanceof SubreportObject) {
                return false;
            }

            // Rights are checked before the null checks, so a caller without create rights gets
            // false even for valid arguments.
            this.m_ReportDefController.checkCreateReportRight();

            if (object == null || section == null) {
                return false;
            }
            String sectionName = section.getName();
            // An empty section name is reported by throwing, which the catch below turns into
            // false.
            if (sectionName == null || sectionName.length() == 0) {
                String key = "Error_NoObjectName";
                ReportDefControllerException.throwReportDefControllerException("CRSDK00000485",
                        -2147213296, SDKResourceManager.getString(key,
                                this.m_ProductLocale));
            }
            // Only the section placement rules run here; name uniqueness and kind-specific content
            // checks belong to add.
            validateAddToSection(object, section);
            return true;
        } catch (ReportSDKException ex) {
            // Every failure path converges here; callers cannot tell a rights failure from a
            // placement failure.
            return false;
        }
    }

    /**
     * Tells whether a field with the given formula form may be embedded in textObject: false for
     * missing arguments, failed rights or a refused section, true otherwise.
     */
    public boolean canEmbedFieldIntoTextObject(String formulaForm, ITextObject textObject)
    {
        try {
            this.m_ReportDefController.checkCreateReportRight();

            if (textObject == null || formulaForm == null || formulaForm.length() == 0) {
                return false;
            }
            ISection[] sects = new ISection[1];
            int objIndex = this.m_ReportDefController.indexOfObject(textObject, sects);
            // A text object that is not in any section yet has no placement to check, so embedding
            // is allowed.
            if (objIndex < 0 || sects[0] == null) {
                return true;
            }
            // Applies the summary and group name section rules to the section that currently holds
            // the text object.
            validateSectionForField(formulaForm, sects[0]);
            return true;
        } catch (ReportSDKException ex) {
            return false;
        }
    }

    /**
     * Picks the section rule by the kind guessed from the formula form; kinds other than summary
     * and group name are accepted without a check.
     */
    void validateSectionForField(String formulaForm, ISection sect) throws ReportSDKException
    {
        FieldKind kind = FieldHelper.guessFieldTypeByFormulaForm(formulaForm);
        if (kind.value() == FieldKind._summaryField) {
            validateSectionForSummaryField(sect);
        } else if (kind.value() == FieldKind._groupNameField) {
            validateSectionForGroupNameField(sect);
        }
    }

    /**
     * Adds object at index in section. Order matters: rights, null arguments, full validation
     * (which may rename the object or create summary fields), index clamping, binding summaries to
     * the section's group, then one of two paths: unplaced result fields go through
     * addResultFieldObject or addResultBlobFieldObject, everything else through an add action
     * chosen by object type and performed with or without sync.
     */
    public void add(IReportObject object, ISection section, int index) throws ReportSDKException
    {
        this.m_ReportDefController.checkCreateReportRight();
        if (object == null || section == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001787");
        }

        // Validation runs before anything is changed, so a refused object leaves the section
        // untouched, though validators may already have adjusted the caller's object (name, value
        // type, alignment).
        validateAddReportObject(section, object);

        ReportObjects objects = section.getReportObjects();
        int nObjs = objects.size();
        // Out-of-range indexes append: with 3 objects, an index of 7 or -1 becomes 3.
        if (index < 0 || index > nObjs) {
            index = nObjs;
        }
        String sectionName = section.getName();
        // A section without a name cannot be stored in the request bag as host name.
        if (sectionName == null || sectionName.length() == 0) {
            String key = "Error_NoObjectName";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000486",
                    -2147213296, SDKResourceManager.getString(key,
                            this.m_ProductLocale));
        }

        // The object carries its section name before later steps such as summary regrouping read
        // it.
        object.setSectionName(sectionName);

        ReportObjectKind kind = object.getKind();
        if (kind == ReportObjectKind.field) {
            IFieldObject fieldObj = (IFieldObject) object;
            // Rewrites a summary data source so it names the summary for this section's group,
            // creating that summary when none exists; this must happen before the data source name
            // is read below.
            adjustSummaryFieldGroup(fieldObj, null, section);

            String fieldName = fieldObj.getDataSourceName();

            // A result field (database, formula, summary, parameter or running total) that no
            // field or blob object uses yet must also be added to the data definition's result
            // fields, so it takes the combined path and returns; that path grows the section
            // itself.
            if (isResultFieldType(FieldHelper.guessFieldTypeByFormulaForm(fieldName))
                    && !isFieldUsed(fieldName)) {
                addResultFieldObject(section, index, fieldObj);
                return;
            }
        } else if (kind == ReportObjectKind.blobField) {
            IBlobFieldObject fieldObj = (IBlobFieldObject) object;
            String fieldName = fieldObj.getDataSourceName();

            // Same rule for blob field objects.
            if (isResultFieldType(FieldHelper.guessFieldTypeByFormulaForm(fieldName))
                    && !isFieldUsed(fieldName)) {
                addResultBlobFieldObject(section, index, fieldObj);
                return;
            }
        }

        // Grows the section to fit the object and nudges the object inside the section borders
        // before it is copied into the request.
        adjustSectionHeightOnUpdateReportObject(section, object);

        // Crosstabs, charts, Flash objects and any object with a style ID are performed with sync;
        // other objects are not.
        boolean doSync = false;

        AddReportObjectAction pAction;
        // The action class depends on the object type; only the generic action receives the sync
        // flag in its constructor.
        if (object instanceof ICrossTabObject) {
            pAction = new AddCrossTabObjectAction();
            doSync = true;
        } else if (object instanceof IChartObject) {
            doSync = true;
            pAction = new AddChartObjectWithSyncAction();
        } else {
            if (object instanceof IFlashObject) {
                doSync = true;
            } else if (object.getStyleID().length() > 0) {
                doSync = true;
            }
            pAction = new AddReportObjectAction(doSync);
        }
        pAction.setController(this.m_ReportDefController);
        // The request carries a clone, so changes the caller later makes to object do not alter
        // what is recorded.
        PropertyBag bag = this.m_ReportDefController.createRequestObject(section.getName(), object
                .clone(true), index);
        pAction.setParam(bag);
        // The same doSync flag is passed to perform as was chosen for the action.
        this.m_ReportDefController.perform(pAction, doSync);
    }

    /**
     * Bottom edge including the bottom border margin: drawing objects use their own bottom value,
     * other objects top plus height; for example top 100, height 200 and a 20 margin give 320.
     */
    int getBottomWithBorder(IReportObject object)
    {
        BorderMargins margins = object.getBorderMargins();
        // Lines and boxes keep a separate bottom that may refer to an end section, so top plus
        // height does not describe them.
        if (object instanceof IDrawingObject) {
            return ((IDrawingObject) object).getBottom() + margins.getBottom();
        }
        return object.getTop() + object.getHeight() + margins.getBottom();
    }

    /**
     * Applies an add request: reads host section, index and object from the bag, inserts a clone
     * of the object, then rebinds the fields of charts and crosstabs to the document's own field
     * instances. The named section must exist.
     */
    void addObjectInternal(PropertyBag bag) throws ReportSDKException
    {
        String sectionName = (String) bag.get("InsDelGeneric_HostName");
        int index = ((Integer) bag.get("InsDelGeneric_Index")).intValue();
        IReportObject object = (IReportObject) bag.get("InsDelGeneric_Object");

        // findSectionByName is used without a null check, so the host name must resolve.
        ISection section = this.m_ReportDefController.findSectionByName(sectionName);
        ReportObjects objects = section.getReportObjects();
        int nObjs = objects.size();
        if (index < 0 || index > nObjs) {
            index = nObjs;
        }
        // A second clone is inserted, so the bag's object stays unchanged and can be reused for
        // later requests.
        IReportObject newObject = (IReportObject) object.clone(true);
        objects.add(index, newObject);

        // Chart fields are synced by chart type: detail charts resync grids and data fields,
        // crosstab charts are refreshed from their crosstab, and group charts resync their grid
        // condition with group number -1 before syncing data fields.
        if (newObject instanceof ChartObject) {
            ChartObject chart = (ChartObject) newObject;
            ChartDefinition chartDef = chart.getChartDefinition();
            Fields<IField> dataFields = chartDef.getDataFields();

            ChartType chartType = chartDef.getChartType();
            // Syncs here are local only, as the bag already records the change.
            boolean clientOnly = true;
            if (chartType == ChartType.detail) {
                // Only the first grid group and the first series take part in the detail chart
                // sync.
                Groups gcs = new Groups();
                if (chartDef.getGroups().size() > 0) {
                    gcs.add(chartDef.getGroups().getGroup(0));
                }
                if (chartDef.getSeries().size() > 0) {
                    gcs.add(chartDef.getSeries().getGroup(0));
                }

                Fields<ISummaryField> summaries = new Fields<ISummaryField>();
                for (IField dataField : dataFields) {
                    if ((dataField instanceof ISummaryField)) {
                        summaries.add((ISummaryField) dataField);
                    }
                }

                // Grids are synced before data fields, matching the order used by
                // modifyObjectInternal.
                syncGridConditions(gcs, summaries);
                syncChartDataFields(dataFields);
            } else if (chartType == ChartType.crossTab) {
                this.m_ReportDefController.refreshCrossTabChart(chart);
            } else if (chartType == ChartType.group) {
                // Group number -1 is passed; moveObjectInternal and modifyObjectInternal pass the
                // section's group number instead.
                this.m_ReportDefController.syncGroupChartGridCondition(chart, -1, clientOnly);
                syncChartDataFields(dataFields);
            }
        }

        // Crosstabs grow their section on the client side, then have their row and column grids
        // and summaries rebound to document fields.
        if ((object instanceof ICrossTabObject)) {
            boolean clientOnly = true;
            // Client-side height change, so no separate request is recorded for it.
            adjustSectionHeightOnUpdateReportObject(section, newObject, clientOnly);
            ICrossTabObject crossTab = (ICrossTabObject) newObject;
            ICrossTabDefinition crossTabDef = crossTab.getCrossTabDefinition();
            Fields<ISummaryFieldBase> summaries = new Fields<ISummaryFieldBase>();
            CrossTabSummaries xtabSummaries = crossTabDef.getSummaryFields();
            for (ICrossTabSummary xtabSummary : xtabSummaries) {
                summaries.add(xtabSummary.getSummaryField());
            }
            // Column groups and row groups share the same summary list so summary sorts in either
            // axis resolve to the same instances.
            syncGridConditions(crossTabDef.getColumnGroups(), summaries);
            syncGridConditions(crossTabDef.getRowGroups(), summaries);
            syncCrossTabSummaries(xtabSummaries);

            // removeObject stores this key when a crosstab is removed; when a bag carrying it
            // arrives here, the charts and Flash objects named in it are pointed back at this
            // crosstab.
            if (bag.containsKey("Crosstab_Dependent_Objects")) {
                PropertyBag crosstabDependentInfoBag = (PropertyBag) bag
                        .get("Crosstab_Dependent_Objects");
                if (crosstabDependentInfoBag != null && crosstabDependentInfoBag.size() > 0) {
                    syncCrossTabDependents(object.getName(), crosstabDependentInfoBag);
                }
            }
        }
    }

    /**
     * Points each named dependent at crosstabName: Flash objects get it as linked crosstab name,
     * charts with a crosstab chart definition as crosstab object name. Only the bag's keys are
     * used; names that no longer resolve, or resolve to other kinds, are skipped.
     */
    void syncCrossTabDependents(String crosstabName, PropertyBag dependendsInfoBag)
    {
        if (dependendsInfoBag == null || dependendsInfoBag.size() == 0) {
            return ;
        }
        // Keys are expected to be object names; a non-String key fails at the cast below.
        Set<Object> dependentNames = dependendsInfoBag.keySet();
        for (Object name : dependentNames) {
            assert (name instanceof String);
            String nameStr = (String) name;
            IReportObject dependent = this.m_ReportDefController.findObjectByName(nameStr);
            if (dependent == null
                    || !(dependent instanceof IChartObject) && !(dependent instanceof IFlashObject)) {
                continue;
            }
            // Flash objects and charts record the crosstab link in different properties.
            if ((dependent instanceof IFlashObject)) {
                ((IFlashObject) dependent).setLinkedCrossTabName(crosstabName);
            } else {
                assert (dependent instanceof IChartObject);
                IChartDefinition chartDef = ((IChartObject) dependent).getChartDefinition();
                // Charts whose definition is not a crosstab chart definition keep their data
                // unchanged.
                if ((chartDef instanceof ICrossTabChartDefinition)) {
                    ((ICrossTabChartDefinition) chartDef).setCrossTabObjectName(crosstabName);
                }
            }
        }
    }

    /**
     * Adds a blob field object together with its result field in one action: the field must exist
     * in the document, the section grows to the object's bottom, and the bag carries the field,
     * its append position, the object and the object index. Returns index unchanged.
     */
    int addResultBlobFieldObject(ISection section, int index, IBlobFieldObject fieldObj)
            throws ReportSDKException
    {
        DataDefController dataDefCtrl = this.m_ReportDefController.getDataDefController();
        IDataDefinition dataDef = dataDefCtrl.getDataDefinition();

        Fields<IField> fields = dataDef.getResultFields();
        String fieldName = fieldObj.getDataSourceName();

        // An unknown data source stops the add before any change.
        IField field = dataDefCtrl.findFieldInDocument(fieldName);
        if (field == null) {
            String key = "Error_InvalidFieldDataSource";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000487",
                    -2147213283, SDKResourceManager.getString(key,
                            this.m_ProductLocale));
        }
        // The section is grown directly and without border margins: top 200 and height 300 give
        // 500, so a 400-high section becomes 500; sections never shrink here.
        int cySection = fieldObj.getTop() + fieldObj.getHeight();
        if (cySection > section.getHeight()) {
            this.m_ReportDefController.getReportSectionController().setProperty(section, "Height",
                    new Integer(cySection));
        }
        // Styled objects are performed with sync; unstyled ones without.
        boolean syncObject = false;
        if (fieldObj.getStyleID().length() > 0) {
            syncObject = true;
        }
        AddResultFieldObjectAction pAction = new AddResultFieldObjectAction(syncObject);
        PropertyBag bag = new PropertyBag();
        bag.put("InsDelGeneric_HostName", section.getName());
        bag.put("Field", field.clone(true));
        // The field index is the current count of result fields, so the field is appended after
        // the existing ones.
        bag.put("FieldIndex", new Integer(fields.size()));
        bag.put("InsDelGeneric_Object", fieldObj.clone(true));
        bag.put("InsDelGeneric_Index", new Integer(index));
        pAction.setController(this.m_ReportDefController);
        pAction.setParam(bag);
        // The sync flag decided above is passed with the action.
        this.m_ReportDefController.perform(pAction, syncObject);
        return index;
    }




    /**
     * Same combined add as addResultBlobFieldObject for field objects, plus summary handling: the
     * summary is looked up for the section's group, created from its formula form when missing,
     * checked for validity, and the object's value type must then equal the field's type exactly.
     */
    int addResultFieldObject(ISection section, int index, IFieldObject fieldObj) throws ReportSDKException {

        DataDefController dataDefCtrl = m_ReportDefController.getDataDefController();
        IDataDefinition dataDef = dataDefCtrl.getDataDefinition();
        Fields<IField> fields = dataDef.getResultFields();

        String fieldName = fieldObj.getDataSourceName();
        // The section's group number selects which summary a summary formula form refers to.
        int groupIndex = m_ReportDefController.getReportSectionController().getGroupNumberForSection(section);

        // Summaries are looked up per group; other fields by name.
        IField field = findFieldInDocument(fieldName, groupIndex);

        // A summary not yet in the data definition is built from the formula form for this group.
        if (field == null && FieldHelper.guessFieldTypeByFormulaForm(fieldName) == FieldKind.summaryField) {
            field = m_ReportDefController.getDataDefController().createSummaryFieldFromFormulaForm(fieldName,
                                                                                                   groupIndex);
            if (field != null) {
                // The object takes the created summary's value type so the exact type comparison
                // below can pass.
                fieldObj.setFieldValueType(field.getValueTypeForFormatOption(), m_PreferredViewingLocale);
            }
        }

        if (field == null) {
            String key = "Error_InvalidFieldDataSource";
            ReportDefControllerException
                    .throwReportDefControllerException("CRSDK00000488",
                                                       -2147213283,
                                                       SDKResourceManager.getString(key, m_ProductLocale));
        }

        // Summary validity is checked against the summary controller's rules before the action is
        // built.
        if (field != null && field.getKind() == FieldKind.summaryField) {
            m_ReportDefController.getDataDefController()
                    .getSummaryFieldController()
                    .checkValidSummaryField((ISummaryField)field, false);
        }

        // This exact equality check is stricter than validateFieldObject's compatibility test; a
        // mismatch aborts the add.
        if (fieldObj.getFieldValueType() != field.getType()) {
            String key = "Error_InvalidFieldValueType";
            ReportDefControllerException
                    .throwReportDefControllerException("CRSDK00000489",
                                                       -2147213283,
                                                       SDKResourceManager.getString(key, m_ProductLocale));
        }

        // Section growth uses top plus height with no border margin; for example top 0 and height
        // 250 raise a 200-high section to 250.
        int cySection = fieldObj.getTop() + fieldObj.getHeight();
        if (cySection > section.getHeight()) {
            m_ReportDefController.getReportSectionController()
                    .setProperty(section, "Height", new Integer(cySection));
        }

        // If field object has dynamic style, do a sync from style to properties.
        boolean syncObject = false;
        if (fieldObj.getStyleID().length() > 0) {
            syncObject = true;
        }
        // The field and the object enter the document in one action.
        AddResultFieldObjectAction pAction = new AddResultFieldObjectAction(syncObject);

        PropertyBag bag = new PropertyBag();
        bag.put("InsDelGeneric_HostName", section.getName());
        // The bag carries clones, so the recorded request is independent of later edits to field
        // or fieldObj.
        bag.put("Field", field.clone(true));
        // Appending position for the result field, taken as the current number of result fields.
        bag.put("FieldIndex", new Integer(fields.size()));
        bag.put("InsDelGeneric_Object", fieldObj.clone(true));
        bag.put("InsDelGeneric_Index", new Integer(index));

        pAction.setController(m_ReportDefController);
        pAction.setParam(bag);

        m_ReportDefController.perform(pAction, syncObject);

        return index;
    }

    /**
     * Applies a combined add: inserts a clone of the object at the bag's object index, then adds
     * the field to the data definition's result fields at the field index, wrapped in adding and
     * added events.
     */
    void addResultFieldObjectInternal(PropertyBag bag) throws ReportSDKException {
        String sectionName = (String)bag.get("InsDelGeneric_HostName");
        IReportObject object = (IReportObject)bag.get("InsDelGeneric_Object");
        int objIndex = ((Integer)bag.get("InsDelGeneric_Index")).intValue();

        IField field = (IField)bag.get("Field");
        int fldIndex = ((Integer)bag.get("FieldIndex")).intValue();

        ISection section = m_ReportDefController.findSectionByName(sectionName);
        ReportObjects objects = section.getReportObjects();

        // No clamping here, unlike addObjectInternal: the object index must already be between 0
        // and the section's object count.
        objects.add(objIndex, (IReportObject)object.clone(true));

        DataDefController dataDefController = m_ReportDefController.getDataDefController();
        // Listeners receive the adding event before the result field list changes and the added
        // event after, with -1 as the second index.
        dataDefController.fireOnEvent(EventType.adding, new DataDefControllerEvent(dataDefController,
                                                                                   DataDefChangeType.resultField,
                                                                                   fldIndex, -1, field));
        // The result field controller performs the actual insertion at the recorded field index.
        dataDefController.getResultFieldController().addResultFieldInternal(fldIndex, field);
        dataDefController.fireOnEvent(EventType.added, new DataDefControllerEvent(dataDefController,
                                                                                 DataDefChangeType.resultField,
                                                                                 fldIndex, -1, field));
    }

    /**
     * Keeps object inside the section borders: moves it below the top border (first shifting every
     * other object down on engines other than crpe), right of the left border, and up toward the
     * top when its bottom plus border passes the section bottom. It edits object in place and, for
     * the upward pull, also the same-named object stored in the section.
     */
    private void adjustObjectPositionWithBorder(ISection section, IReportObject object) throws ReportSDKException {
        if (section == null || object == null) {
            return;
        }

        // Border margins give the thickness to keep clear on each side.
        BorderMargins borderMargins = object.getBorderMargins();
        int topBorderThickness   = borderMargins.getTop();
        int leftBorderThickness  = borderMargins.getLeft();
        int bottomBorderThickness = borderMargins.getBottom();

        // Example: top border 40 and object top 10 give a shift of 30; on engines other than crpe
        // each other object moves down 30 before this object is placed at top 40.
        if (object.getTop() < topBorderThickness) {
            if (m_ReportDefController.getEngineType() != ReportEngineType.crpe) {
                int topAdjust = topBorderThickness - object.getTop();
                // The loop skips object by reference, so only the other objects in the section
                // move.
                for (IReportObject obj : section.getReportObjects()) {
                    if (obj != object) {
                        IReportObject clone = (IReportObject)obj.clone(false);
                        clone.setTop(clone.getTop() + topAdjust);
                        // A horizontal line has top equal to bottom; moving only its top would
                        // break that equality, which line validation refuses, so its bottom moves
                        // by the same amount.
                        if (obj instanceof ILineObject && obj.getTop() == ((ILineObject)obj).getBottom()) {
                            ((ILineObject)clone).setBottom(((ILineObject)clone).getBottom() + topAdjust);
                        }
                        // Each neighbour is changed through modify, so the shift passes validation
                        // and is recorded like any other modification.
                        modify(obj, clone);
                    }
                }
            }
            object.setTop(topBorderThickness);
        }
        // The left edge is only clamped; nothing else shifts sideways.
        if (object.getLeft() < leftBorderThickness) {
            object.setLeft(leftBorderThickness);
        }

        // if the bottom of this object is beyond the section bottom boundary
        int BottomBeyoundSectionBound = getBottomWithBorder(object) - section.getHeight();

        // The object overshoots the section bottom by this many units when the value is positive.
        if (BottomBeyoundSectionBound > 0) {
            // push it up as much as possible without violating upper boundary limit

            int ajustmentNeeded = BottomBeyoundSectionBound < bottomBorderThickness ?
                            BottomBeyoundSectionBound : bottomBorderThickness;

            // Room at the top is how far the object can rise before touching the top border.
            int roomAtTop = object.getTop() - topBorderThickness;
            // Example: overshoot 50 and bottom border 20 give a needed 20; top 100 with top border
            // 40 leaves room 60, so the object moves up 20 to top 80.
            int adjustAmount = roomAtTop < ajustmentNeeded ?  roomAtTop : ajustmentNeeded;

            // With no room at the top the object stays where it is and the section height grows
            // instead.
            if ( adjustAmount > 0) {
                int objTop = object.getTop();
                object.setTop(objTop - adjustAmount);

                // The caller's object may be a clone, so the instance kept in the section is found
                // by name and moved too; the assert only runs when assertions are enabled.
                IReportObject oldObject = section.getReportObjects().getReportObjectbyName(object.getName());
                assert (oldObject != null);
                if (oldObject != null) {
                    oldObject.setTop(objTop - adjustAmount);
                }
            }
        }
        return;
    }

    /**
     * Convenience overload that records height changes as normal (non-client) section changes.
     */
    void adjustSectionHeightOnUpdateReportObject(ISection section, IReportObject object) throws ReportSDKException {
        adjustSectionHeightOnUpdateReportObject(section, object, false);
    }

    /**
     * Grows section so object fits, never shrinking it. A null section is resolved from where the
     * object currently sits. Lines and boxes are measured by their bottom (with end-section
     * handling); other objects are first kept inside the borders and then measured by bottom plus
     * border. The result is never below the section's minimum height.
     */
    void adjustSectionHeightOnUpdateReportObject(ISection section, IReportObject object, boolean clientAction) throws ReportSDKException {
        // A null section means the object's current section, found through indexOfObject.
        if (section == null) {
            ISection[] sects = new ISection[1];
            m_ReportDefController.indexOfObject(object, sects);
            section = sects[0];
        }

        // Height changes go through the section controller so they follow its own rules and
        // recording.
        ReportSectionController sectCtrl = m_ReportDefController.getReportSectionController();

        int cy = 0;

        // Drawing objects (lines and boxes) are measured differently from all other kinds.
        ReportObjectKind kind = object.getKind();

        if (kind == ReportObjectKind.line || kind == ReportObjectKind.box) {
            // For line and box reportobjects, cy is either line's bottom or box's bottom
            // if the end section is the the same as the current section, cy is just the bottom
            // of the line and box reportobject; if not, the end section is adjusted to the bottom
            // and the current section only to the object's top.

            IDrawingObject drawingObj = (IDrawingObject) object;
            // A drawing object whose end section differs from its start section spans several
            // sections.
            String endSectionName = drawingObj.getEndSectionName();
            String sectionName = section.getName();

            // For a spanning object the end section must reach the object's bottom, while the
            // start section only has to reach the object's top.
            if (!endSectionName.equals(sectionName)) {
                ISection endSection = m_ReportDefController.findSectionByName(endSectionName);
                // Bottom plus border, measured inside the end section.
                cy = getBottomWithBorder(drawingObj);
                // Adjust end section if necessary
                if (cy > endSection.getHeight()) {
                    // The end section grows here; the start section is handled with the common
                    // code at the end of the method.
                    sectCtrl.setProperty(endSection, "Height", new Integer(cy), clientAction);
                }
                // The start section only needs to reach the object's top
                cy = drawingObj.getTop();
            }
            else {
                // An object contained in one section needs the section to reach its bottom plus
                // border.
                cy = getBottomWithBorder(drawingObj);

                // On the jrc engine a change of line thickness is added on top: the stored object
                // with the same name gives the old thickness.
                if (m_ReportDefController.getEngineType() == ReportEngineType.jrc) {
                    IDrawingObject oldObject = (IDrawingObject) m_ReportDefController.findObjectByName(object.getName());
                    int thickness = drawingObj.getLineThickness();

                    // Without a stored object or with unchanged thickness, the bottom alone
                    // decides.
                    if (oldObject != null && oldObject.getLineThickness() != thickness) {
                        // if line thickness is changed, account for it in the height
                        if (kind == ReportObjectKind.line) {
                            // Example: a line with bottom 300 whose thickness changes to 20
                            // requires 320.
                            cy += thickness;
                        }
                        else if (kind == ReportObjectKind.box &&
                            thickness > cy) {
                            // A box only forces the height up when its thickness alone exceeds the
                            // measured bottom.
                            cy = thickness;
                        }

                    }
                }
            }
        }
        else {
            adjustObjectPositionWithBorder(section, object);
            cy = getBottomWithBorder(object);
        }

        // Keep the section at least at its minimum height.
        int newHeight = Math.max(cy, sectCtrl.getMinSectionHeight(section));

        // Example: cy 60 and a minimum of 100 give 100, which is applied only if the section is
        // currently lower than 100.
        if (newHeight > section.getHeight()) {
            sectCtrl.setProperty(section, "Height", new Integer(newHeight), clientAction);
        }
    }

    /**
     * Collects every field heading object in the report whose field object name equals fieldObj's
     * name, ignoring case. Objects other than field and blob field objects return an empty list;
     * the list is new but holds the live heading objects.
     */
    ReportObjects findFieldHeadingObjects(IReportObject fieldObj) throws ReportSDKException {
        ReportObjects headings = new ReportObjects();

        // we only handle IFieldObject and IBlobFieldObject
        if (!(fieldObj instanceof IFieldObject)
            && !(fieldObj instanceof IBlobFieldObject)) {
            return headings;
        }

        // Scans all areas and all their sections, so headings are found wherever they were placed.
        Areas areas = m_ReportDefController.getReportDefinition().getAreas();

        int na = areas.size();
        for (int i = 0; i < na; i++) {
            Sections sections = areas.getArea(i).getSections();
            int ns = sections.size();
            for (int j = 0; j < ns; j++) {
                ReportObjects objects = sections.getSection(j).getReportObjects();
                int no = objects.size();
                for (int k = 0; k < no; k++) {
                    IReportObject object = objects.getReportObject(k);
                    if (object instanceof IFieldHeadingObject) {
                        IFieldHeadingObject headingObj = (IFieldHeadingObject)object;
                        // Matching is by name only; headings pointing at a renamed field object
                        // are not found under the new name.
                        if (headingObj.getFieldObjectName().equalsIgnoreCase(fieldObj.getName())) {
                            headings.add(headingObj);
                        }
                    }
                }
            }
        }
        // An empty list means the object has no heading objects, which lets modifyFieldObject fall
        // back to plain text headings.
        return headings;
    }

    /**
     * Finds a plain text object acting as a field heading: only for field or blob objects in a
     * detail section; it compares the field's heading display text with the text of non-heading
     * text objects in the first section of the page header area. Returns null when none matches or
     * the object is not eligible, and throws when the field cannot be resolved.
     */
    ITextObject findFieldHeadingTextObject(IReportObject fieldObj) throws ReportSDKException {
        // some field kinds are not handled

        String fieldName = null;
        // Special fields, group name fields and running totals are left out.
        if (fieldObj instanceof IFieldObject) {
            fieldName = ((IFieldObject)fieldObj).getDataSourceName();
            FieldKind type = FieldHelper.guessFieldTypeByFormulaForm(fieldName);

            if (type.value() == FieldKind._specialField ||
                type.value() == FieldKind._groupNameField ||
                type.value() == FieldKind._runningTotalField) {
                return null;
            }
        }
        else if (fieldObj instanceof IBlobFieldObject)
            fieldName = ((IBlobFieldObject) fieldObj).getDataSourceName();
        else
            return null;

        ISection[] sects = new ISection[1];
        // An object that is not in the document cannot have a heading.
        if (m_ReportDefController.indexOfObject(fieldObj, sects) == -1) {
            // cannot find the fieldObject's section
            return null;
        }

        // we handle only object in Details section
        ISection section = sects[0];
        // Objects outside detail sections return null.
        if (section != null && section.getKind() == AreaSectionKind.detail) {
            int groupIndex = m_ReportDefController.getReportSectionController().getGroupNumberForSection(section);
            // Summaries resolve per group, so the section's group number is used.
            IField field = findFieldInDocument(fieldName, groupIndex);
            if (field == null) {
                String key = "Error_InvalidFieldDataSource";
                ReportDefControllerException
                        .throwReportDefControllerException("CRSDK00000490",
                                                           -2147213283,
                                                           SDKResourceManager.getString(key, m_ProductLocale));
            }

            // The heading text comes from the field definition in the preferred viewing locale.
            String headingText = field.getDisplayName(FieldDisplayNameType.headingText,
                                                            m_PreferredViewingLocale);
            if (headingText != null && headingText.length() > 0) {
                // getPageArea(true) returns the first area whose kind is page header.
                IArea pageArea = getPageArea(true);
                if (pageArea != null) {
                    // Look for the heading text object in the first page header section
                    ISection pageHeaderSection = pageArea.getSections().getSection(0);
                    // Only the first section of the page header area is searched.
                    ReportObjects objects = pageHeaderSection.getReportObjects();
                    int n = objects.size();
                    for (int i = 0; i < n; i++) {
                        IReportObject object = objects.getReportObject(i);

                        // Field heading objects are excluded because they are found through
                        // findFieldHeadingObjects instead.
                        if (object instanceof ITextObject &&
                            !(object instanceof IFieldHeadingObject)) {
                            ITextObject textObj = (ITextObject)object;
                            // The match is exact and case-sensitive.
                            if (headingText.equals(textObj.getText())) {
                                return textObj;
                            }
                        }
                    }
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Proposes where a new field object should go in section. Returns five numbers: left, top,
     * right, bottom of the rectangle, and the section height it needs. The rectangle follows the
     * lowest row of result-field objects, wrapping to a new row at left 0 when the default width
     * would pass the section width.
     */
    int[] getFieldObjectRect(ISection section, IField field) {
        // Spacing kept between fields, horizontally and vertically.
        final int FIELD_GAP = 144; // 0.1 inch = 144 twips

        // Slots 0 to 3 are left, top, right and bottom; slot 4 is the required section height,
        // starting at the current height.
        int[] dimensions = new int[5];
        dimensions[0] = 0;
        dimensions[1] = 0;
        dimensions[2] = 0;
        dimensions[3] = 0;
        dimensions[4] = section.getHeight();

        int sectionWidth = section.getWidth();
        int next_y = 0;

        ReportObjects objects = section.getReportObjects();

        int n = objects.size();
        // Objects are read in list order; only field objects bound to result fields take part.
        for (int i = 0; i < n; i++) {
            IReportObject object = objects.getReportObject(i);
            if (object instanceof IFieldObject) {
                IFieldObject fieldObject = (IFieldObject)object;
                // Special and group name fields are ignored when finding the next free slot.
                if (isResultFieldType(FieldHelper.guessFieldTypeByFormulaForm(fieldObject.getDataSourceName()))) {
                    int x = fieldObject.getLeft();
                    int cx = fieldObject.getWidth();
                    int y = fieldObject.getTop();
                    int cy = fieldObject.getHeight();

                    // A field lower than the current row starts a new row and resets the next left
                    // to its right edge plus gap; with a field at left 0, width 1000, top 0 the
                    // same-row branch gives next left 1144, and a second field at left 1200, width
                    // 800 raises it to 2144.
                    if (dimensions[1] < y) {
                        dimensions[1] = y;
                        dimensions[0] = x + cx + FIELD_GAP;
                    }
                    else { // they are on the same line
                        if (dimensions[0] < x + cx + FIELD_GAP) {
                            dimensions[0] = x + cx + FIELD_GAP;
                        }
                    }

                    // next_y tracks the top of a possible next row: the row top plus the tallest
                    // field plus gap, for example 0 + 200 + 144 = 344.
                    if (next_y < dimensions[1] + cy + FIELD_GAP) {
                        next_y = dimensions[1] + cy + FIELD_GAP;
                    }
                }
            }
        }

        // When the default width no longer fits to the right of the row, the slot moves to the
        // start of the next row.
        if (dimensions[0] + ReportDefController.FIELD_DEFAULT_WIDTH > sectionWidth) {
            dimensions[0] = 0;
            dimensions[1] = next_y;
        }
        // The width is always the default field width.
        dimensions[2] = dimensions[0] + ReportDefController.FIELD_DEFAULT_WIDTH;
        FieldValueType valueType = field.getType();
        // Picture-like value types (bitmap, blob, icon, chart, OLE, picture) get the blob default
        // height; all others the normal field height.
        if (valueType == FieldValueType.bitmapField || valueType == FieldValueType.blobField ||
            valueType == FieldValueType.iconField || valueType == FieldValueType.chartField ||
            valueType == FieldValueType.oleField || valueType == FieldValueType.pictureField) {
            dimensions[3] = dimensions[1] + ReportDefController.BLOBFIELD_DEFAULT_HEIGHT;
        }
        else {
            dimensions[3] = dimensions[1] + ReportDefController.FIELD_SECTION_DEFAULT_HEIGHT;
        }
        // The section must leave a gap below the new field, for example bottom 400 requires height
        // 544.
        if (dimensions[4] < dimensions[3] + FIELD_GAP) {
            dimensions[4] = dimensions[3] + FIELD_GAP;
        }

        return dimensions;
    }

    /**
     * Static helper returning the field's kind; used by validateFieldObject to compare against the
     * guessed kind.
     */
    static FieldKind getFieldType(IField field) {
        return field.getKind();
    }

    /**
     * Counts field and blob field objects in every section whose data source equals fieldName,
     * ignoring case; fields embedded in text objects are not counted. removeObject uses the count
     * to decide whether the result field can go.
     */
    int getFieldUseCount(String fieldName) {
        int nUseCount = 0;
        Areas areas = m_ReportDefController.m_ReportDefinition.getAreas();
        int na = areas.size();
        for (int i = 0; i < na; i++) {
            IArea area = areas.getArea(i);
            Sections sections = area.getSections();
            int ns = sections.size();
            for (int j = 0; j < ns; j++) {
                ISection section = sections.getSection(j);
                ReportObjects objects = section.getReportObjects();
                int no = objects.size();
                for (int k = 0; k < no; k++) {
                    IReportObject object = objects.getReportObject(k);
                    // Field and blob field objects are counted the same way.
                    if (object instanceof IFieldObject) {
                        IFieldObject fieldObj = (IFieldObject)object;
                        if (fieldName.equalsIgnoreCase(fieldObj.getDataSourceName())) {
                            nUseCount++;
                        }
                    }
                    else if (object instanceof IBlobFieldObject) {
                        IBlobFieldObject fieldObj = (IBlobFieldObject)object;
                        if (fieldName.equalsIgnoreCase(fieldObj.getDataSourceName())) {
                            nUseCount++;
                        }
                    }
                }
            }
        }
        // Zero means no placed object uses the field.
        return nUseCount;
    }

    /**
     * Returns the first page header or page footer area by kind, or null when the definition has
     * none.
     */
    private IArea getPageArea(boolean isHeader) {
        ReportDefinition rptDef = m_ReportDefController.m_ReportDefinition;
        Areas areas = rptDef.getAreas();
        // The flag selects which of the two kinds is searched.
        AreaSectionKind kind = (isHeader) ? AreaSectionKind.pageHeader : AreaSectionKind.pageFooter;

        int n = areas.size();
        for (int i = 0; i < n; i++) {
            IArea area = areas.getArea(i);
            if (area.getKind() == kind) {
                return area;
            }
        }
        return null;
    }

    /**
     * Same scan as getFieldUseCount but stops at the first field or blob field object using
     * fieldName, ignoring case; text-embedded fields do not count.
     */
    boolean isFieldUsed(String fieldName) {
        Areas areas = m_ReportDefController.m_ReportDefinition.getAreas();
        int na = areas.size();
        for (int i = 0; i < na; i++) {
            IArea area = areas.getArea(i);
            Sections sections = area.getSections();
            int ns = sections.size();
            for (int j = 0; j < ns; j++) {
                ISection section = sections.getSection(j);
                ReportObjects objects = section.getReportObjects();
                int no = objects.size();
                for (int k = 0; k < no; k++) {
                    IReportObject object = objects.getReportObject(k);
                    if (object instanceof IFieldObject) {
                        IFieldObject fieldObj = (IFieldObject)object;
                        if (fieldName.equalsIgnoreCase(fieldObj.getDataSourceName())) {
                            return true;
                        }
                    }
                    else if (object instanceof IBlobFieldObject) {
                        IBlobFieldObject fieldObj = (IBlobFieldObject)object;
                        if (fieldName.equalsIgnoreCase(fieldObj.getDataSourceName())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * The five field kinds stored among the data definition's result fields; special fields, group
     * name fields and unknown kinds return false.
     */
    static boolean isResultFieldType(FieldKind type) {
        return (type == FieldKind.DBField ||
                type == FieldKind.formulaField ||
                type == FieldKind.summaryField ||
                type == FieldKind.parameterField ||
                type == FieldKind.runningTotalField);

    }

    /**
     * Public entry point for modifying an object; calculated style overrides are always added.
     */
    public void modify(IReportObject oldObject, IReportObject newObject) throws ReportSDKException {
        modifyWithOverrides(oldObject,newObject,true);
    }

    /**
     * Central modify path: rights check, optional style override calculation, early return when
     * nothing differs, a style-only path when the style ID changes, then per-type handling. Field
     * objects go through modifyFieldObject, text objects have alignments and embedded fields
     * synced first, subreports have auto-created link parameters removed, and all other objects go
     * straight to the three-argument modify.
     */
    public void modifyWithOverrides(IReportObject oldObject, IReportObject newObject, boolean addCalculatedOverrides) throws ReportSDKException {
        m_ReportDefController.checkModifyReportRight();

        // For styled objects, the properties that differ between old and new are recorded as style
        // overrides on newObject before the equality check, so they become part of the compared
        // content.
        if (addCalculatedOverrides && (newObject.getStyleID().length() > 0)) {
        	EnumSet<StyleOverrideEnum> newObjectOverrides = StyleHelper.calculateOverrides(oldObject, newObject);
        	newObject.getStyleOverrides().getOverrides().addAll(newObjectOverrides);
        }

        // The same instance or equal content means no change to perform.
        if (oldObject == newObject || CloneUtil.equalContent(oldObject, newObject)) {
            return;
        }

        // A change of style ID is handled entirely by the style path, which only accepts a change
        // in which nothing but the style ID differs.
        if (!CloneUtil.equalStrings(oldObject.getStyleID(), newObject.getStyleID())) {
            modifyReportObjectStyle(oldObject, newObject);
            return;
        }

        // Both objects must be field objects; a field object replaced by another kind is left to
        // the generic path, where validation refuses a kind change.
        if (oldObject instanceof IFieldObject &&
                   newObject instanceof IFieldObject) {
            modifyFieldObject((IFieldObject)oldObject, (IFieldObject)newObject, false);
        }
        else if (oldObject instanceof ITextObject &&
                   newObject instanceof ITextObject) {

            // Paragraph alignments are normalized in newObject before it is validated and stored.
            syncTextObject((ITextObject)oldObject, (ITextObject)newObject);
            ISection[] sects = new ISection[1];
            // Embedded summaries and group names are rebound only when the old object sits in a
            // section.
            int objIndex = m_ReportDefController.indexOfObject(oldObject, sects);
            if (objIndex > -1 && sects[0] != null) {
                updateTextObjectForSection((ITextObject)newObject, sects[0]);
            }

            // Client action false: the change is sent as a normal request.
            modify(oldObject, newObject, false);
        }
        else if (oldObject instanceof SubreportObject &&
                 newObject instanceof SubreportObject) {
            SubreportObject oldSubreportObj = (SubreportObject)oldObject;
            SubreportObject newSubreportObj = (SubreportObject)newObject;
            // The existing object is checked with link parameter names required; the new one is
            // allowed empty parameter names.
            validateSubreportObject(oldSubreportObj, false);
            validateSubreportObject(newSubreportObj, true);

            // If subreport link is removed, remove all it associated
            // parameter fields
            SubreportLinks removingLinks = SubreportLinkHelper.getParameterDifference(newSubreportObj.getSubreportLinks(),
                                                                                      oldSubreportObj.getSubreportLinks());
            // Only parameter fields the subreport created automatically for links are removed;
            // user-created ones stay.
            removeSubrpeortLinkParameterFields(oldSubreportObj.getSubreportName(), removingLinks);

            modify(oldObject, newObject, false);
        }
        else {
            // Pictures, lines, boxes, charts, crosstabs and Flash objects all arrive here.
            modify(oldObject, newObject, false);
        }
    }

    /**
     * Accepts a style change only on the jrc engine and only when nothing other than the style ID
     * differs; it then clears newObject's style overrides.
     */
    void updateReportObjectStyle(IReportObject oldObject, IReportObject newObject) throws ReportSDKException {
        // Other engines get an unchecked UnsupportedOperationException instead of a report SDK
        // exception.
        if (m_ReportDefController.getEngineType() != ReportEngineType.jrc) {
            throw new UnsupportedOperationException();
        }

        // Cloned object used to compare two style value
        IReportObject newObjCloned = (IReportObject) newObject.clone(false);

        // Give the clone the old style ID so only the other properties are compared
        newObjCloned.setStyleID(oldObject.getStyleID());

        // Apart from the style, the properties must not change
        if (!oldObject.hasContent(newObjCloned) ) {
            // Any property change combined with the style change is refused.
            String key = "Error_StyleAndProperties";
            ReportSDKStyleException.throwReportSDKStyleException("CRSDK00002592",
                                                                 -2147217360,
                                                                 SDKResourceManager.getString(key, m_ProductLocale));
        }
        // The overrides are dropped once the change is accepted.
        newObject.setStyleOverrides(null);
    }

    /**
     * Validates the style-only change, then performs a dedicated style action with sync.
     */
    private void modifyReportObjectStyle(IReportObject oldObject, IReportObject newObject) throws ReportSDKException {
        updateReportObjectStyle(oldObject, newObject);

        // The action is constructed with both objects directly rather than through a PropertyBag.
        ModifyReportObjectAction pAction = new ModifyReportObjectStyleAction(m_ReportDefController, oldObject, newObject);
        m_ReportDefController.perform(pAction, true);
    }


    /**
     * For each link in removingLinks, finds the subreport parameter field the link fed and removes
     * it on the client side when the field was created automatically.
     */
    private void removeSubrpeortLinkParameterFields(String subreportName, SubreportLinks removingLinks)
        throws ReportSDKException
    {
        assert subreportName != null && subreportName.length() > 0;
        assert removingLinks != null;
        // The subreport document must exist; its own data definition holds the linked parameters.
        ISubreportClientDocument subrptDoc = m_ReportDefController.getSubReport(subreportName);
        ParameterFieldController subrptParamCtl = subrptDoc.getDataDefController()
            .getParameterFieldController();

        // The list is read by index; nothing else is removed from it here.
        for (int i = 0; i < removingLinks.size(); i++)
        {
            ISubreportLink removedLink = removingLinks.getSubreportLink(i);
            // The parameter is located through its formula form built from the link's parameter
            // name.
            String removedFormulaForm = FieldHelper.makeParameterFieldFormulaFormByName(removedLink
                .getLinkedParameterName());

            IField removedField = subrptDoc.getDataDefController().findFieldByFormulaForm(
                removedFormulaForm);
            // Fields that are not parameter fields are ignored.
            if (removedField instanceof ParameterField)
            {
                ParameterField removedParameterField = (ParameterField)removedField;
                // do this only when an auto-created parameter field has been
                // created to support this subreport link. Otherwise, this will
                // remove parameter field created by user.
                if (removedParameterField.getIsAutoCreated())
                {
                    subrptParamCtl.removeOnClient(removedParameterField);
                }
            }
        }
    }

    
    /**
     * When Changing/Adding textobject to the document, we must do special handling
     * for the paragraph horizontal alignment. This method perform this normalization.
     */
    void syncTextObject( ITextObject oldTextObject, ITextObject newTextObject ) throws ReportSDKException
    {
        // Both objects are required; a missing one is an illegal argument.
        if( newTextObject == null || oldTextObject == null )
            throw new ReportSDKIllegalArgumentException( "CRSDK00001788" );
        
        // Only newTextObject is changed: its format and its paragraphs.
        IObjectFormat newFormat = newTextObject.getFormat();

        // A null horizontal alignment on either object ends the method, so vertical alignment is
        // not synced in that case either.
        Alignment newAlignment = newFormat.getHorizontalAlignment();
        if( newAlignment == null )
            return;
        
        Paragraphs paragraphs = newTextObject.getParagraphs();
        
        Alignment oldAlignment = oldTextObject.getFormat().getHorizontalAlignment();
        if( oldAlignment == null )
            return;
        
        // Unchanged object alignment means the paragraphs are the source: all equal gives that
        // value, any difference gives useDefault; for example left, left, center yields
        // useDefault.
        if( oldAlignment == newAlignment )
        {
            // With no paragraphs the object alignment is left as it is.
            if( !paragraphs.isEmpty() )
            {
                Alignment finalAlignment = paragraphs.getParagraph( 0 ).getAlignment();
                
                int n = paragraphs.size();
                for( int i = 1; i < n; ++i )
                {
                    Alignment curAlignment = paragraphs.getParagraph( i ).getAlignment();
                    if( curAlignment != finalAlignment )
                    {
                        finalAlignment = Alignment.useDefault;
                        break;
                    }
                }
                // The object alignment is overwritten with the value derived from the paragraphs.
                newFormat.setHorizontalAlignment( finalAlignment );
            }   
        }
        else
        {
        	// A changed object alignment is pushed down to each paragraph, with useDefault turned
        	// into left first.
        	if (newAlignment == Alignment.useDefault)
        		newAlignment =  Alignment.left;
            final int n = paragraphs.size();
            for( int i = 0; i < n; ++i )
            {
                paragraphs.getParagraph( i ).setAlignment( newAlignment);
            }   
        }
        
        
        // The vertical alignment is always pushed down to all paragraphs when set, with
        // useDefaultVertical treated as top.
        Alignment newVerticalAlignment = newFormat.getVerticalAlignment();
        if (newVerticalAlignment == null) 
            return;

        // default vertical is not what we treat for textobject, which is treated as top. 
        if (newVerticalAlignment == Alignment.useDefaultVertical)
            newVerticalAlignment = Alignment.top;

        for (int i = 0; i < paragraphs.size(); i++)
        {
            paragraphs.getParagraph( i ).setVerticalAlignment(newVerticalAlignment);
        }
    }

    /**
     * For field objects, we must do extra work to update subordinate objects and field definitions.
     * This method performs such work and finally commits the change with a modify action.
     */
    void modifyFieldObject( IFieldObject oldObject, IFieldObject newObject, boolean reportDefOnly )
        throws ReportSDKException
    {
        // Flow: validate, follow headings on crpe, allow a data source change only to another
        // summary with a compatible group, otherwise require an unchanged value type, grow the
        // section, build undo and redo bags (with the summary swap when any), choose the action
        // and perform. reportDefOnly skips the data source checks.
        if( oldObject == null || newObject == null )
        	throw new ReportSDKIllegalArgumentException( "CRSDK00001789" );

        // Generic modify validation runs first, including existence, kind, name and field format
        // checks.
        validateModifyReportObject(oldObject, newObject);
        
        // For the crpe engine also update the headings.
        if( m_ReportDefController.getEngineType() == ReportEngineType.crpe && 
            (oldObject.getLeft() != newObject.getLeft() || oldObject.getWidth() != newObject.getWidth())
          )
        {
            // On crpe, when the field's left or width changes, its heading objects follow.
            ReportObjects headings = m_ReportDefController.getReportObjectController().findFieldHeadingObjects( oldObject );
            int n = headings.size();
            
            if( n > 0 )
            {
                for( int i = 0; i < n; ++i )
                {
                    IReportObject heading = headings.getReportObject(i);
                    // Only headings whose left equalled the old field left move, and only their
                    // left changes, not their width.
                    if( heading.getLeft() == oldObject.getLeft() )
                    {
                        IReportObject modifiedHeading = ( IReportObject )heading.clone( true );
                        modifiedHeading.setLeft( newObject.getLeft() );
                        modify( heading, modifiedHeading );                        
                    }
                }
            }
            else
            {
                // Without heading objects, a plain text heading found by its text takes both the
                // field's new left and width.
                ITextObject headingTextObject = findFieldHeadingTextObject( oldObject );
                if( headingTextObject != null )
                {
                    ITextObject modifiedTextObject = ( ITextObject )headingTextObject.clone( true );
                    modifiedTextObject.setWidth( newObject.getWidth() );
                    modifiedTextObject.setLeft( newObject.getLeft() );
                    // The heading text change is sent as a normal request and skips style override
                    // calculation.
                    modify( headingTextObject, modifiedTextObject, false );
                }
            }
        }
        
        // For summary field objects, check whether the data source changed and
        // whether the change is allowed.
        ISummaryField oldSummaryField = null;
        ISummaryField newSummaryField = null;
        // When reportDefOnly is true, data source and value type changes are not checked and no
        // summary swap is recorded.
        if( !reportDefOnly )
        {
	        String oldFieldName = oldObject.getDataSourceName();
	        String newFieldName = newObject.getDataSourceName();
	        // The comparison ignores case, so a change only in case counts as the same data
	        // source.
	        if( !oldFieldName.equalsIgnoreCase( newFieldName ) )
	        {
	            // Only a change to another summary field is allowed
	            if( FieldHelper.guessFieldTypeByFormulaForm( newFieldName ) == FieldKind.summaryField )
	            {
	                // Both summaries are resolved at the group number of the object's current
	                // section.
	                ISection section = m_ReportDefController.findSectionByName( oldObject.getSectionName());
	                int groupIndex = m_ReportDefController.getReportSectionController().getGroupNumberForSection( section );
	                oldSummaryField = (ISummaryField)findFieldInDocument( oldFieldName, groupIndex );
	                if( oldSummaryField == null )
	                {
	                    String key = "Error_FieldNotFound";
	                    ReportDefControllerException.throwReportDefControllerException(
	                        "CRSDK00000491", -2147213283, 
	                        SDKResourceManager.getString( key,  m_ProductLocale ) );                    
	                }
	                
	                // The new summary may not exist yet; it is then created from its formula form
	                // for that group.
	                newSummaryField = (ISummaryField)findFieldInDocument( newFieldName, groupIndex );
	                if( newSummaryField == null )
	                {
	                    // A created summary is not in the data definition yet; the redo bag below
	                    // carries it so it gets added.
	                    newSummaryField = m_ReportDefController.getDataDefController().createSummaryFieldFromFormulaForm( newFieldName, groupIndex );
	                    if( newSummaryField != null )
	                    {
	                        // Set the new object to be equal to the new field immediately 
	                        newObject.setFieldValueType( newSummaryField.getValueTypeForFormatOption(), 
	                            m_PreferredViewingLocale );
	                    }
	                }
	                // The data source could not be resolved or created.
	                if( newSummaryField == null )
	                {
	                    String key = "Error_InvalidFieldDataSource";
	                    ReportDefControllerException.throwReportDefControllerException(
	                        "CRSDK00000492", -2147213283, 
	                        SDKResourceManager.getString( key,  m_ProductLocale ) );
	                }
	                // Make sure the NewField is valid
	                if (newSummaryField != null)
	                    m_ReportDefController.getDataDefController().getSummaryFieldController().checkValidSummaryField(newSummaryField, false, true);
	
	                // Group compatibility: when either summary has a group, the new group must
	                // have the old group's content.
	                IGroup group1 = oldSummaryField.getGroup();
	                IGroup group2 = newSummaryField.getGroup();
	                // Example: old and new on the same group pass; an old summary on a group
	                // replaced by a report-wide one (no group) is refused; two report-wide
	                // summaries skip the check.
	                if( group2 != null || group1 != null )  // allow for invalid or reportwide summaries
	                {
	                    // only allow if the new group has the content of the old one
	                    if( group2 == null || !group2.hasContent( group1 ) )
	                    {
	                        String errorString = SDKResourceManager.getString(
	                            "Error_ChangeSummaryFieldGroup", m_ProductLocale );
	                        ReportSDKSummaryFieldException.throwReportSDKSummaryFieldException(
	                            "CRSDK00000493", -2147213304, errorString );
	                    }
	                }
	            }
	            else
	            {
	                // Any data source change to something other than a summary is refused.
	                String key = "Error_InvalidFieldDataSourceChanging";
	                ReportDefControllerException.throwReportDefControllerException(
	                    "CRSDK00000494", -2147213283,
	                    SDKResourceManager.getString( key,  m_ProductLocale ) );
	            }
	        }
	        else if( newObject.getFieldValueType() != oldObject.getFieldValueType() )
	        {
	            // With the same data source, the value type must not change.
	            String key = "Error_InvalidFieldValueType";
	            ReportDefControllerException.throwReportDefControllerException(
	                "CRSDK00000495", -2147213283, 
	                SDKResourceManager.getString( key,  m_ProductLocale ) );
	        }
        }
        // The section holding the old object grows to fit the new one.
        ISection[] sects = new ISection[1];
        m_ReportDefController.indexOfObject(oldObject, sects);
        adjustSectionHeightOnUpdateReportObject(sects[0], newObject);
        
        // Each bag finds the object under the name it has before that direction runs: redo looks
        // up the old name and installs a clone of the new object, undo looks up the new name and
        // restores a clone of the old one.
        PropertyBag oldT = new PropertyBag();
        oldT.put( "ModifyGeneric_OldName", newObject.getName() );
        oldT.put( "ModifyGeneric_NewObject", oldObject.clone( true ) );
        PropertyBag newT = new PropertyBag();
        newT.put( "ModifyGeneric_OldName", oldObject.getName() );
        newT.put( "ModifyGeneric_NewObject", newObject.clone( true ) );
        
        // A summary swap also updates the result fields: redo removes the old summary and inserts
        // the new one with index -1, undo reverses it at the old summary's recorded index.
        if( oldSummaryField != null && newSummaryField != null )
        {
            // The old summary's position in the result fields is stored so undo can reinsert it
            // where it was.
            int oldIndex = m_ReportDefController.getDataDefController().getResultFieldController().
                findResultField( oldSummaryField );

            newT.put( "ModifyClient_OldField", oldSummaryField.clone( true ) );
            newT.put( "ModifyClient_NewField", newSummaryField.clone( true ) );
            newT.put( "ModifyClient_InsertFieldIndex", new Integer(-1) );
            
            oldT.put( "ModifyClient_OldField", newSummaryField.clone( true ) );
            oldT.put( "ModifyClient_NewField", oldSummaryField.clone( true ) );
            oldT.put( "ModifyClient_InsertFieldIndex", new Integer(oldIndex) );
        }

        ModifyReportObjectAction pAction = null;
        // Only actions that change engine-side formatting ask perform to resync the object.
        boolean resyncEROMObject = false;
        
        // if neither has a style then use default commit
        if( oldObject.getStyleID().length() == 0 && newObject.getStyleID().length() == 0 )
        {
            // Unstyled objects on crpe, or whose field format is unchanged, use the plain modify
            // action without resync; a changed field format on other engines uses the field object
            // action with resync.
            if( m_ReportDefController.getEngineType() == ReportEngineType.crpe 
                || oldObject.getFieldFormat().hasContent( newObject.getFieldFormat() ) )
            {
                pAction = new ModifyReportObjectAction();
                
            }
            else
            {
                // the field format changed: use the field object action
                pAction = new ModifyFieldObjectAction();
                resyncEROMObject = true;
            }
        }
        else
        {
            // styled objects are synced to JRC
            pAction = new ModifyReportObjectSyncToJRC();
            // Any style on either object uses the sync action.
            resyncEROMObject = true;
        }

        pAction.setController(m_ReportDefController);
        // Field object changes are always sent as normal requests.
        pAction.setClientAction(false);

        // Redo state first, undo state second.
        pAction.setParam(newT, oldT);
        // The resync flag decided above travels with the action.
        m_ReportDefController.perform(pAction, resyncEROMObject);
    }
    
    /**
     * This will commit the changed object with an action and do some additional work that
     * the action performs.
     */
    void modify( IReportObject oldObject, IReportObject newObject, boolean clientAction )
			throws ReportSDKException
	{
        // Both objects are required.
        if( oldObject == null || newObject == null )
        	throw new ReportSDKIllegalArgumentException( "CRSDK00001790" );
        
        // Full modify validation runs before anything is changed.
        validateModifyReportObject(oldObject, newObject);
        
        // Detail charts get their grid, series and percentage group indexes reset to fixed values
        // before the change is recorded.
        if( newObject instanceof ChartObject )
        {
        	ChartObject chartObject = (ChartObject)newObject;

            // rebuild the group numbers of the detail chart definition
        	if ( chartObject.getChartDefinition().getChartType() == ChartType.detail )
        		rebuildDetailChartGroupIndices( chartObject.getChartDefinition() );
        }
        
        // The section holding the old object grows to fit the new one.
        ISection[] sects = new ISection[1];
        m_ReportDefController.indexOfObject(oldObject, sects);
        adjustSectionHeightOnUpdateReportObject(sects[ 0 ], newObject);
        
        // Subreport objects need an action that knows the subreport's data definition.
        boolean bModifySubreportObject = (oldObject instanceof ISubreportObject && 
                                            newObject instanceof ISubreportObject);
        ModifyReportObjectAction pAction = null;
        boolean resyncEROMObject = false;

        // Only the new object's style decides the styled path.
        boolean hasStyle = newObject.getStyleID().length() != 0;
        
        // a subreport object needs a special action
        if (bModifySubreportObject)
        {
            // The subreport action receives the style flag and always resyncs.
            pAction = new ModifySubreportObjectAction(hasStyle);
            ModifySubreportObjectAction pSubrptAction = (ModifySubreportObjectAction)pAction;
            // The subreport document is found by the name on the old object.
            ISubreportClientDocument subrptDoc = m_ReportDefController.getSubReport(
                ((ISubreportObject)oldObject).getSubreportName() );
            assert(subrptDoc !=null);
            resyncEROMObject = true;
            // give the action the subreport's data definition controller
            pSubrptAction.setSubreportDataDefController(subrptDoc.getDataDefController());
        }
        else if (newObject instanceof ChartObject && oldObject instanceof ChartObject)  
        {
            // Chart changes resync only on the jrc engine.
            if (m_ReportDefController.getEngineType() == ReportEngineType.jrc)
            {
                 pAction = new SyncedModifyChartObjectAction();
                 resyncEROMObject = true;
            }
            else
                pAction = new ModifyChartObjectAction();
        }
        else if (oldObject instanceof ICrossTabObject)
        {
            // Crosstab and Flash changes get dedicated actions that receive both objects, and
            // always resync.
            assert newObject instanceof ICrossTabObject : "Changing a crosstab object into a different object!";
            pAction = (new ModifyCrossTabObjectAction((ICrossTabObject)oldObject,(ICrossTabObject)newObject));
            resyncEROMObject = true;
        }
        else if (oldObject instanceof IFlashObject)
        {
            assert newObject instanceof IFlashObject : "Changing a Flash object into a different object!";
            pAction = (new ModifyFlashObjectAction((IFlashObject)oldObject, (IFlashObject) newObject));
            resyncEROMObject = true;
        }
        else if( hasStyle )
        {
        	// styled objects are synced to JRC
        	pAction = new ModifyReportObjectSyncToJRC();
        	resyncEROMObject = true;
        }
        else
            pAction = new ModifyReportObjectAction();
        
        // The clientAction flag from the caller decides whether the change is local only.
        pAction.setController(m_ReportDefController);
        pAction.setClientAction(clientAction);
        
        // Same undo and redo bag layout as modifyFieldObject: each direction looks up the name the
        // object carries before it runs.
        PropertyBag oldT = new PropertyBag();
        oldT.put( "ModifyGeneric_OldName", newObject.getName() );
        oldT.put( "ModifyGeneric_NewObject", oldObject.clone( true ) );
        PropertyBag newT = new PropertyBag();
        newT.put( "ModifyGeneric_OldName", oldObject.getName() );
        newT.put( "ModifyGeneric_NewObject", newObject.clone( true ) );

        // A subreport size change is flagged in both bags so the flag is present in either
        // direction.
        if (bModifySubreportObject)
        {
            // flag a size change of the subreport object
            ISubreportObject newSubrptObj = (ISubreportObject)newObject;
            int newWidth = newSubrptObj.getWidth();
            int newHeight = newSubrptObj.getHeight();
            
            ISubreportObject oldSubrptObj = (ISubreportObject)oldObject;
            int oldWidth = oldSubrptObj.getWidth();
            int oldHeight = oldSubrptObj.getHeight();
            
            if (newWidth != oldWidth || newHeight != oldHeight)
            {
                oldT.putBooleanValue( "subrptEvent", true );
                newT.putBooleanValue( "subrptEvent", true );
            }
        }
        
        // Redo state first, undo state second.
        pAction.setParam(newT, oldT);
        m_ReportDefController.perform(pAction, resyncEROMObject);
    }
    
    //------------------------------------------
    // This method performs an Internal Modify of an object of all types.
    // It performs no error checking
    //------------------------------------------
    void modifyObjectInternal( PropertyBag bag ) throws ReportSDKException
    {
        // The bag holds a clone of the state to apply and the name of the live object it replaces.
        IClone newObject = (IReportObject)bag.get( "ModifyGeneric_NewObject" );
        final String oldName = (String)bag.get( "ModifyGeneric_OldName" );
        // The live object must exist under the recorded name; the following lines use it without a
        // null check.
        final IReportObject oldObject = m_ReportDefController.findObjectByName( oldName );
        
        // The incoming name decides whether rename side effects run.
        final String newObjectName = ((IReportObject)newObject).getName();
        
        // on a rename, update the interactive sorts or linked crosstabs
        if( oldObject.getName() != null && 
            !oldObject.getName().equalsIgnoreCase( newObjectName ) )
        {
            // A renamed text object keeps its place in interactive sorts; a renamed crosstab keeps
            // the objects linked to it.
            if( oldObject instanceof ITextObject )
            {
                syncInteractiveSorts( oldObject.getName(), newObjectName, true );
            }
            else if( oldObject instanceof ICrossTabObject )
            {
                // Linked charts and Flash objects are updated to the crosstab's new name.
                m_CrossTabObjectController.onLinkedCrossTabNameChanged(oldObject.getName(), newObjectName);
            }
        }
        
        
        // A changed subreport name renames the subreport in the main document before the object is
        // overwritten.
        if( oldObject instanceof SubreportObject && newObject instanceof SubreportObject )
        {
            String oldSubreportName = ((SubreportObject)oldObject).getSubreportName();
            String newSubreportName = ((SubreportObject)newObject).getSubreportName();
            if( oldSubreportName != null &&
                !oldSubreportName.equalsIgnoreCase( newSubreportName ) )
            {
                // rename the subreport in the main document
                m_ReportDefController.m_maindoc.renameSubreport( oldSubreportName, newSubreportName);
            }
        }

        // for fieldobject heading objects
        if( oldObject instanceof IFieldObject && oldObject.getName() != ((IReportObject)newObject).getName() )
        {
            // Heading objects are found by the field object's old name, so they are repointed
            // before copyTo renames the object itself.
            ReportObjects headings = m_ReportDefController.getReportObjectController().findFieldHeadingObjects( oldObject );
            for(int i = 0; i < headings.size(); ++i)
            {
                final  IFieldHeadingObject heading = (IFieldHeadingObject)headings.getReportObject(i);
                heading.setFieldObjectName( ((IReportObject)newObject).getName() );
            }
        }
        
        // give a non-detail chart its own copy of its chart definition before copying over it
        if( newObject instanceof ChartObject )
        {
             // The live chart definition is swapped for a clone only for non-detail charts; detail
             // charts keep their current definition instance.
             final IChartDefinition clonedChartDef = (IChartDefinition)(
                 (ChartObject)oldObject).getChartDefinition().clone( true );            
             if( clonedChartDef.getChartType() != ChartType.detail )
             {
                 ((ChartObject)oldObject).setChartDefinition( clonedChartDef );                 
             }
        }

        // The live object is updated in place, so the section list keeps the same instance rather
        // than receiving a new one.
        newObject.copyTo( oldObject, true );
        
        // After the copy, chart fields are rebound to the document's field instances, as in
        // addObjectInternal.
        if( oldObject instanceof ChartObject )
        {
            final ChartObject chart = (ChartObject)oldObject;
            final ChartDefinition chartDef = chart.getChartDefinition();
            final Fields<IField> dataFields = chartDef.getDataFields();
            final ChartType chartType =chartDef.getChartType();   
            final boolean clientOnly = true;  
            // Detail charts: only the first grid group and first series are synced.
            if( chartType == ChartType.detail )
            {
                // sync the grid conditions for the chart's group and series
                Groups gcs = new Groups();
                if( chartDef.getGroups().size() > 0 )
                {
                    gcs.add( chartDef.getGroups().getGroup( 0 ) );
                }
                if( chartDef.getSeries().size() > 0 )
                {
                    gcs.add( chartDef.getSeries().getGroup( 0 ) );
                }
                // The summary list is rebuilt from the updated data fields.
                Fields<ISummaryField> summaries = new Fields<>();  // must be rebuilt.
                for( IField dataField : dataFields )
                {
                    if( dataField instanceof ISummaryField )
                    {
                        summaries.add( (ISummaryField)dataField );
                    }
                }
                syncGridConditions( gcs, summaries );
                
                // do this last since we normally have to change the datafields to match the grid
                syncChartDataFields( dataFields );
            }
            else if( chartType == ChartType.group )
            {
                // Group charts use the group number of the section the chart is in.
                ISection[] sects = new ISection[ 1 ];
                m_ReportDefController.indexOfObject(oldObject, sects);
                int groupN = m_ReportDefController.getReportSectionController().getGroupNumberForSection( sects[ 0 ] );
                m_ReportDefController.syncGroupChartGridCondition( chart, groupN, clientOnly );
                syncChartDataFields( dataFields );                            
            }
        }
        else if( oldObject instanceof ICrossTabObject )
        {
        	// For CrossTabs
            ISection[] sects = new ISection[1];
            m_ReportDefController.indexOfObject(oldObject, sects);
            // The crosstab's section grows to fit the changed crosstab as a normal request.
            adjustSectionHeightOnUpdateReportObject(sects[ 0 ], oldObject, false);
            final CrossTabObject crossTab = (CrossTabObject)oldObject;
            final ICrossTabDefinition crossTabDef = crossTab.getCrossTabDefinition();
            Fields<ISummaryFieldBase> summaries = new Fields<ISummaryFieldBase>();
            final CrossTabSummaries xtabSummaries = crossTabDef.getSummaryFields();
            for( ICrossTabSummary xtabSummary : xtabSummaries  )
            {
                summaries.add( xtabSummary.getSummaryField() );
            }           
            syncGridConditions( crossTabDef.getColumnGroups(), summaries );  
            syncGridConditions( crossTabDef.getRowGroups(), summaries ); 
            syncCrossTabSummaries( xtabSummaries );  
        }
        else if( oldObject instanceof ISubreportObject )
        {
            // set the sub report object's section widths afterwards
            final ISubreportObject subrptObj = ( ISubreportObject )oldObject;
            // Subreport section widths follow the subreport object's new size.
            SubreportController subCtr = m_ReportDefController.getSubreportController();
            String subreportName = subrptObj.getSubreportName();
            SubreportClientDocument subRpt = (SubreportClientDocument)subCtr.getSubreport( subreportName );
            subRpt.updateSectionWidths();  // update sections after a size change
        }
        
        // The summary swap keys are present only when modifyFieldObject or move recorded one.
        if( bag.containsKey("ModifyClient_InsertFieldIndex" ) )
        {
            // a summary field data source change also updates the data definition
            int insertIndex = ( (Integer)bag.get("ModifyClient_InsertFieldIndex") ).intValue();
            final Object oldF = bag.get( "ModifyClient_OldField");
            final Object newF = bag.get( "ModifyClient_NewField");
            // Runs after the copy, so the object no longer counts as a user of the old summary.
            updateDataDefWithSummaryChange( oldF, newF, insertIndex );
        }       
    }





  /**
   * True when a crosstab change affects charts built from it: the presence or content of the first
   * two row groups or first two column groups differs, or the summaries differ. Example: rows A,
   * B, C replaced by A, B, D returns false for rows; A, B replaced by A returns true.
   */
  boolean crosstabChangeHasImpactOnCrosstabCharts(ICrossTabDefinition oldCrosstabDef, ICrossTabDefinition newCrosstabDef)
  {
    // Groups past the second one do not take part in the comparison.
    Groups oldRowGroups = oldCrosstabDef.getRowGroups();
    Groups newRowGroups = newCrosstabDef.getRowGroups();
    if (oldRowGroups != null && oldRowGroups.size() > 0) {
      if (newRowGroups == null || newRowGroups.size() == 0) {
        return true;
      }
      // The first group is compared by content.
      if (!CloneUtil.equalContent(oldRowGroups.getGroup(0), newRowGroups.getGroup(0)))
      {
        return true;
      }
      // The second group is compared only when the old crosstab had one; old rows A with new rows
      // A, B are not flagged here.
      if (oldRowGroups.size() > 1) {
        if (newRowGroups.size() == 1) {
          return true;
        }
        if (!CloneUtil.equalContent(oldRowGroups.getGroup(1), newRowGroups.getGroup(1)))
        {
          return true;
        }
      }
    } else {
      // Groups appearing where there were none count as a change.
      if (newRowGroups != null && newRowGroups.size() > 0) {
        return true;
      }

    }

    // Column groups follow the same rules as row groups.
    Groups oldColGroups = oldCrosstabDef.getColumnGroups();
    Groups newColGroups = newCrosstabDef.getColumnGroups();
    if (oldColGroups != null && oldColGroups.size() > 0) {
      if (newColGroups == null || newColGroups.size() == 0) {
        return true;
      }
      if (!CloneUtil.equalContent(oldColGroups.getGroup(0), newColGroups.getGroup(0)))
      {
        return true;
      }
      if (oldColGroups.size() > 1)
      {
        if (newColGroups.size() == 1) {
          return true;
        }
        if (!CloneUtil.equalContent(oldColGroups.getGroup(1), newColGroups.getGroup(1)))
        {
          return true;
        }

      }
    }
    else {
      if (newColGroups != null && newColGroups.size() > 0) {
        return true;
      }

    }

    CrossTabSummaries oldSummaries = oldCrosstabDef.getSummaryFields();
    CrossTabSummaries newSummaries = newCrosstabDef.getSummaryFields();
    // Summaries are compared as whole collections by content.
    if (!CloneUtil.hasContent(oldSummaries, newSummaries)) {
      return true;
    }
    return false;
  }

  /**
   * Rebinds grid groups to the document: each condition field becomes the document's equal field
   * when one exists; summary sort fields become the first summary in summaries that isSameSummary
   * matches; other sort fields become their document equivalents. Either argument null returns
   * without change.
   */
  private void syncGridConditions(Groups gcs, Fields summaries) {
    if (gcs == null || summaries == null) {
      return;
    }

    // Each group is updated in place.
    for (int i = 0; i < gcs.size(); i++) {
      IGroup gc = gcs.getGroup(i);
            IField groupField = gc.getConditionField();
            // Fields without a document equivalent keep their current instance.
            IField fieldInDoc = m_ReportDefController.getDataDefController().findEqualFieldInDocument(groupField);
            if (fieldInDoc != null) {
                gc.setConditionField(fieldInDoc);
            }

      Sorts sorts = gc.getSorts();
      for (ISort sort : sorts)
      {
        IField sortField = sort.getSortField();
        // Summary sorts are matched against the given summaries, not the data definition.
        if (sortField instanceof ISummaryFieldBase) {
          int nSums = summaries.size();
          for (int iSum = 0; iSum < nSums; iSum++){
            IField field = summaries.getField(iSum);
            if(field instanceof ISummaryFieldBase){
              ISummaryFieldBase summaryField = (ISummaryFieldBase) field;
              // The first matching summary wins; later matches are not considered.
              if (FieldHelper.isSameSummary((ISummaryFieldBase) sortField, summaryField)) {
                sort.setSortField(summaryField);
                break;
              }
            }
          }
        }
        else{
            // Non-summary sort fields are looked up in the document like condition fields.
            fieldInDoc = m_ReportDefController.getDataDefController().findEqualFieldInDocument(sortField);
            if (fieldInDoc != null) {
                sort.setSortField(fieldInDoc);
            }
        }
      }
    }
  }

    /**
     * This method will make sure that data source fields used in a ChartDefinition
     * have the same definition as the fields in the ReportDocument.
     */
    private void syncChartDataFields(Fields dataFields)
    {
        // A null list is left alone.
        if (dataFields == null) {
      return;
    }

        DataDefController dataDefCtrl = m_ReportDefController.getDataDefController();

        // loop through the fields and modify them so they use the
        // definitions from the ReportDocument.
        for (int i = 0; i < dataFields.size(); i++) {
            IField dataField = dataFields.getField(i);

            // Summary fields keep their instance; only their summarized and secondary summarized
            // fields are swapped for document instances.
            if (dataField instanceof SummaryField) {
                // 1. for summary fields:

                ISummaryField summaryField = (ISummaryField) dataField;

                IField summarizedField = summaryField.getSummarizedField();
                IField fieldInDoc = dataDefCtrl.findEqualFieldInDocument(summarizedField);
                if (fieldInDoc != null) {
                    summaryField.setSummarizedField(fieldInDoc);
                }

                // set the secondary summarized field if one exists
                IField summarizedField2 = summaryField.getSecondarySummarizedField();
                // The secondary summarized field is looked up the same way.
                fieldInDoc = dataDefCtrl.findEqualFieldInDocument(summarizedField2);
                if (fieldInDoc != null) {
                    summaryField.setSecondarySummarizedField(fieldInDoc);
                }
            }
            else
            {
                // 2. for other fields:

                IField fieldInDoc = dataDefCtrl.findEqualFieldInDocument(dataField);
                // Other fields are replaced in the list itself by the document's instance.
                if (fieldInDoc != null) {
                    dataFields.set(i, fieldInDoc);
                }
            }

        }
    }

    /**
     * Like syncChartDataFields for crosstab summaries, except that a non-summary entry is replaced
     * only when the document's equal field is a running total.
     */
    private void syncCrossTabSummaries(CrossTabSummaries summaryFields)
    {
        // A null collection is left alone.
        if (summaryFields == null) {
      return;
    }

        DataDefController dataDefCtrl = m_ReportDefController.getDataDefController();

        // loop through the fields and modify them so they use the
        // definitions from the ReportDocument.
        for (int i = 0; i < summaryFields.size(); i++) {
            ICrossTabSummary crossTabSummary = summaryFields.getSummary(i);

            ISummaryFieldBase field = crossTabSummary.getSummaryField();

            // Summary fields keep their instance; their summarized fields are rebound.
            if (field instanceof SummaryField) {
                // 1. for summary fields:

                ISummaryField summaryField = (ISummaryField) field;

                IField summarizedField = summaryField.getSummarizedField();
                IField fieldInDoc = dataDefCtrl.findEqualFieldInDocument(summarizedField);
                if (fieldInDoc != null) {
                    summaryField.setSummarizedField(fieldInDoc);
                }

                // set the secondary summarized field if one exists
                IField summarizedField2 = summaryField.getSecondarySummarizedField();
                fieldInDoc = dataDefCtrl.findEqualFieldInDocument(summarizedField2);
                if (fieldInDoc != null) {
                    summaryField.setSecondarySummarizedField(fieldInDoc);
                }

            }
            else
            {
                // 2. for other fields:

                IField fieldInDoc = dataDefCtrl.findEqualFieldInDocument(field);
                // Any other document field type leaves the entry unchanged.
                if (fieldInDoc != null && fieldInDoc instanceof IRunningTotalField) {
                    crossTabSummary.setSummaryField((IRunningTotalField) fieldInDoc);
                }
            }

        }

    }

  /**
   * Updates result fields after a summary swap: the old summary is removed when present and no
   * field or blob object uses its formula form anymore; the new summary is added at insertIndex
   * when absent. Each change is wrapped in before and after events; arguments that are not summary
   * fields are ignored.
   */
  private void updateDataDefWithSummaryChange(Object oldF, Object newF, int insertIndex) throws ReportSDKException {
    if ((oldF != null) && (oldF instanceof ISummaryField)) {
      IField oldField = (IField)oldF;
      // Another object still bound to the old summary keeps it in the result fields.
      if (!isFieldUsed(oldField.getFormulaForm())) {
        DataDefController dataDefController = this.m_ReportDefController.getDataDefController();
        int fldIndex = dataDefController.getResultFieldController().findResultField(oldField);
        // A summary not present in the result fields needs no removal.
        if (fldIndex >= 0) {
          dataDefController.fireOnEvent(EventType.removing, new DataDefControllerEvent(dataDefController, DataDefChangeType.resultField, fldIndex, -1, oldField));

          dataDefController.getResultFieldController().removeResultFieldInternal(fldIndex);

          dataDefController.fireOnEvent(EventType.removed, new DataDefControllerEvent(dataDefController, DataDefChangeType.resultField, fldIndex, -1, oldField));
        }
      }

    }

    // The new summary is added only once even when several objects use it.
    if ((newF != null) && (newF instanceof ISummaryField)) {
      IField newField = (IField)newF;
      DataDefController dataDefController = this.m_ReportDefController.getDataDefController();
      int fldIndex = dataDefController.getResultFieldController().findResultField(newField);
      // insertIndex comes from the bag: -1 on redo, the old summary's former position on undo.
      if (fldIndex < 0) {
        dataDefController.fireOnEvent(EventType.adding, new DataDefControllerEvent(dataDefController, DataDefChangeType.resultField, insertIndex, -1, newField));

        dataDefController.getResultFieldController().addResultFieldInternal(insertIndex, newField);

        dataDefController.fireOnEvent(EventType.added, new DataDefControllerEvent(dataDefController, DataDefChangeType.resultField, insertIndex, -1, newField));
      }
    }
  }

  /**
   * Applies a move request: the named object is removed from its section, a clone gets the new
   * position, section and, for drawing objects, the optional geometry; field and text objects are
   * rebound for the new section; the clone is inserted; group charts and linked crosstab objects
   * are resynced; and any recorded summary swap updates the result fields.
   */
  void moveObjectInternal(PropertyBag bag, Sections newSideEffectSections)
    throws ReportSDKException
  {
    // These keys are written by move and moveObjectOnClientSide.
    String objectName = (String)bag.get("MoveGeneric_ObjectName");
    String newSectionName = (String)bag.get("MoveGeneric_NewSectionName");
    int top = ((Integer)bag.get("MoveGeneric_Top")).intValue();
    int left = ((Integer)bag.get("MoveGeneric_Left")).intValue();
    int index = ((Integer)bag.get("InsDelGeneric_Index")).intValue();
    Object oldF = bag.get("ModifyClient_OldField");
    Object newF = bag.get("ModifyClient_NewField");

    // indexOfObjectByName fills the one-element array with the object's current section; the
    // object must exist.
    ISection[] sects = new ISection[1];
    int oldIndex = this.m_ReportDefController.indexOfObjectByName(objectName, sects);

    // Removing first means a move within the same section indexes against the list without the
    // object: with 3 objects, moving index 0 to index 2 sees a list of 2 and appends.
    IReportObject oldObject = sects[0].getReportObjects().remove(oldIndex);

    // The destination section must exist.
    ISection newSection = this.m_ReportDefController.findSectionByName(newSectionName);
    ReportObjects objects = newSection.getReportObjects();
    int nObjs = objects.size();
    // Index -1, recorded for moves between sections, appends to the destination.
    if ((index < 0) || (index > nObjs)) {
      index = nObjs;
    }

    // The inserted object is a clone of the removed one.
    IReportObject newObject = (IReportObject)oldObject.clone(true);

    newObject.setTop(top);
    newObject.setLeft(left);
    newObject.setSectionName(newSectionName);

    // Drawing objects take optional geometry keys, written only by the drawing object move.
    if ((newObject instanceof IDrawingObject)) {
      IDrawingObject drawingObj = (IDrawingObject)newObject;
      // Each key is applied only when present, so a bag without them leaves that value unchanged.
      if (bag.containsKey("MoveGeneric_Bottom")) {
        drawingObj.setBottom(((Integer)bag.get("MoveGeneric_Bottom")).intValue());
      }
      if (bag.containsKey("MoveGeneric_Right")) {
        drawingObj.setRight(((Integer)bag.get("MoveGeneric_Right")).intValue());
      }
      if (bag.containsKey("MoveGeneric_Height")) {
        drawingObj.setHeight(((Integer)bag.get("MoveGeneric_Height")).intValue());
      }
      if (bag.containsKey("MoveGeneric_Width")) {
        drawingObj.setWidth(((Integer)bag.get("MoveGeneric_Width")).intValue());
      }
      if (bag.containsKey("MoveGeneric_EndSectionName")) {
        drawingObj.setEndSectionName((String)bag.get("MoveGeneric_EndSectionName"));
      }

    }
    else if (((newObject instanceof IFieldObject)) && (oldF != null) && (newF != null))
    {
      ((IFieldObject)newObject).setDataSourceName(((IField)newF).getFormulaForm());
    }
    else if ((newObject instanceof IFieldObject)) {
      // Field objects without a recorded summary swap are checked for rebinding.
      IFieldObject newFieldObject = (IFieldObject)newObject;

      // The kind is guessed from the data source text.
      FieldKind kind = FieldHelper.guessFieldTypeByFormulaForm(newFieldObject.getDataSourceName());

      // Within the same section or area pair nothing is rebound.
      if (!isInSameAreaPair(sects[0], newSection))
      {
        // a group name field is rebound to the group of the destination section
        if (kind.value() == FieldKind._groupNameField) {
          // A group name field is rebound to the group of the destination section.
          IGroup destGroup = this.m_ReportDefController.getGroupForSection(newSection);
          GroupNameField groupNameField = new GroupNameField();
          groupNameField.setGroup(destGroup);
          newFieldObject.setDataSourceName(groupNameField.getFormulaForm());
        } else if (kind.value() == FieldKind._formulaField) {
          // A formula field leaving its area pair has its cached browse values dropped.
          removeFieldValuesFromRowsetStore(newFieldObject.getDataSourceName());
        }
      }
    }
    else if (((newObject instanceof ITextObject)) && (!isInSameAreaPair(sects[0], newSection)))
    {
      // Text objects leaving their area pair have embedded summaries and group names rebound to
      // the new section.
      updateTextObjectForSection((ITextObject)newObject, newSection);
    }

    // The clamped index from above is used.
    objects.add(index, newObject);

    // Group charts take their grid condition from the group of their new section, as a local
    // change.
    if ((newObject instanceof IChartObject)) {
      boolean clientOnly = true;
      IChartObject chart = (IChartObject)newObject;
      // Other chart types are not resynced on move.
      if (chart.getChartDefinition().getChartType() == ChartType.group) {
        int groupN = this.m_ReportDefController.getReportSectionController().getGroupNumberForSection(newSection);
        this.m_ReportDefController.syncGroupChartGridCondition(chart, groupN, clientOnly);
      }
    } else if ((oldObject instanceof ICrossTabObject) && (newSideEffectSections != null))
    {
      // A moved crosstab moves its linked objects when the caller supplies a collection for the
      // side-effect sections.
      this.m_CrossTabObjectController.onLinkedCrossTabMoved(oldObject.getName(), newSection, newSideEffectSections);
    }

    // The result fields change only when move recorded a summary swap.
    if (bag.containsKey("ModifyClient_InsertFieldIndex")) {
      int insertIndex = ((Integer)bag.get("ModifyClient_InsertFieldIndex")).intValue();
      updateDataDefWithSummaryChange(oldF, newF, insertIndex);
    }
  }

  /**
   * Drops the browse values cached for a field; a formula form that does not resolve to a field
   * changes nothing.
   */
  private void removeFieldValuesFromRowsetStore(String fieldFormulaForm) throws ReportSDKException {
    DataDefController dataDefController = this.m_ReportDefController.getDataDefController();
    IField field = dataDefController.findFieldByFormulaForm(fieldFormulaForm);
    if (field == null)
    {
      return;
    }

    RowsetController rowsetController = dataDefController.getReportClientDocument().getRowsetController();
    rowsetController.removeFieldValuesFromBrowseStore(field);
  }

  /**
   * Records a local move of oldObject to the section and position of newDummyObject, then grows
   * the destination section to fit the moved object.
   */
  void moveObjectOnClientSide(IReportObject oldObject, IReportObject newDummyObject)
    throws ReportSDKException
  {
    // Both objects are required.
    if ((oldObject == null) || (newDummyObject == null)) {
      throw new ReportSDKIllegalArgumentException("CRSDK00001791");
    }

    String oldSectionName = oldObject.getSectionName();
    String newSectionName = newDummyObject.getSectionName();

    MoveReportObjectAction pAction = new MoveReportObjectAction();
    pAction.setController(this.m_ReportDefController);
    // The move is a client action.
    pAction.setClientAction(true);

    ISection[] tempSects = new ISection[1];
    int oldIndex = this.m_ReportDefController.indexOfObject(oldObject, tempSects);

    // Within the same section the object keeps its index; otherwise -1 appends it to the new
    // section.
    int newIndex = newSectionName.equalsIgnoreCase(oldSectionName) ? oldIndex : -1;

    // The undo bag restores the old section, position and index; the redo bag uses the dummy's
    // section and position.
    PropertyBag oldT = new PropertyBag();
    oldT.put("MoveGeneric_ObjectName", oldObject.getName());
    oldT.put("MoveGeneric_NewSectionName", oldSectionName);
    oldT.put("MoveGeneric_Top", new Integer(oldObject.getTop()));
    oldT.put("MoveGeneric_Left", new Integer(oldObject.getLeft()));
    oldT.put("InsDelGeneric_Index", new Integer(oldIndex));

    PropertyBag newT = new PropertyBag();
    newT.put("MoveGeneric_ObjectName", newDummyObject.getName());
    newT.put("MoveGeneric_NewSectionName", newSectionName);
    newT.put("MoveGeneric_Top", new Integer(newDummyObject.getTop()));
    newT.put("MoveGeneric_Left", new Integer(newDummyObject.getLeft()));
    newT.put("InsDelGeneric_Index", new Integer(newIndex));

    pAction.setParam(newT, oldT);
    // The move action is performed without a sync flag.
    this.m_ReportDefController.perform(pAction);



    // The moved object is located again by name in the destination section.
    ISection newSection = this.m_ReportDefController.findSectionByName(newSectionName);
    IReportObject newObject = null;
    ReportObjects objectsInNewSection = newSection.getReportObjects();
    for (IReportObject object : objectsInNewSection) {
      if (object.getName().equalsIgnoreCase(newDummyObject.getName())) {
        newObject = object;
        break;
      }
    }
    // Height adjustment uses the instance now stored in the section.
    adjustSectionHeightOnUpdateReportObject(newSection, newObject);
  }

  /**
   * Public removal: checks modify rights, then removes the object as a normal request.
   */
  public void remove(IReportObject object) throws ReportSDKException {
    this.m_ReportDefController.checkModifyReportRight();
    removeObject(object, false);
  }

  /**
   * Removes every object in section from the last to the first, reading the size again after each
   * removal because one removal can take more than one object, for example a field together with
   * its heading in the same section; each removal checks rights through remove.
   */
  void removeAllObjects(ISection section)
    throws ReportSDKException
  {
    ReportObjects objects = section.getReportObjects();
    for (int n = objects.size(); n > 0; n = objects.size())
      remove(objects.getReportObject(n - 1));
  }

  /**
   * Rebuilds each chart linked to crosstabObj: a clone resyncs its data from the crosstab
   * definition, with the crosstab change flag set, and replaces the chart through the public
   * modify path; no linked charts means no work.
   */
  void syncCrossTabChartsWithCrossTabChange(ICrossTabObject crosstabObj)
      throws ReportSDKException
  {
    ReportObjects crosstabCharts = this.m_ReportDefController.getCrosstabChartsByCrosstabObjectName(crosstabObj.getName());
    if ((crosstabCharts == null) || (crosstabCharts.size() == 0)) {
      return;
    }

    for (IReportObject chartObj : crosstabCharts)
    {
      IChartObject oldChart = (IChartObject)chartObj;

      IChartObject newChart = (IChartObject)oldChart.clone(true);

      IChartDefinition chartDef = newChart.getChartDefinition();

      assert ((chartDef instanceof ICrossTabChartDefinition));
      ChartStyleType chartStyleType = newChart.getChartStyle().getType();

      boolean bFromCrosstabChange = true;
      ((ICrossTabChartDefinition)chartDef).syncDataWithCrossTabDefinition(crosstabObj.getCrossTabDefinition(), chartStyleType, bFromCrosstabChange);

      modify(oldChart, newChart);
    }
  }
  /**
   * Updates the first sort that lists oldObjName as an interactive control, searching record sorts
   * before group sorts: a new name replaces the entry, a null name removes it, either in place for
   * client actions or through the sort controller otherwise. Only one sort is updated per call.
   */
  void syncInteractiveSorts(String oldObjName, String newObjName, boolean isClientAction) throws ReportSDKException {
    Sorts recordSorts = this.m_ReportDefController.getDataDefController().m_DataDefinition.getRecordSorts();
    if (recordSorts != null) {
      for (ISort recordSort : recordSorts) {
        // A negative index means this sort does not reference the object.
        int objIndex = recordSort.getInteractiveControlObjectIndex(oldObjName);
        if (objIndex >= 0) {
          if (newObjName == null)
            if (isClientAction) {
              recordSort.getInteractiveControlObjectNames().remove(objIndex);
            } else {
              // Non-client removals change a clone and go through the record sort controller so
              // the change is recorded.
              ISort newSort = (ISort)recordSort.clone(true);
              newSort.getInteractiveControlObjectNames().remove(objIndex);
              this.m_ReportDefController.getDataDefController().getRecordSortController().modify(recordSort, newSort);
            }
          else
            recordSort.getInteractiveControlObjectNames().set(objIndex, newObjName);
          // The search stops after the first match.
          return;
        }
      }
    }
    // Group sorts are searched only when no record sort matched.
    Groups groups = this.m_ReportDefController.getDataDefController().m_DataDefinition.getGroups();
    if (groups != null)
      for (IGroup group : groups) {
        Sorts sorts = group.getSorts();
        for (ISort sort : sorts) {
          int objIndex = sort.getInteractiveControlObjectIndex(oldObjName);
          if (objIndex >= 0) {
            if (newObjName == null) {
              if (isClientAction) {
                sort.getInteractiveControlObjectNames().remove(objIndex);
              } else {
                ISort newSort = (ISort)sort.clone(true);
                newSort.getInteractiveControlObjectNames().remove(objIndex);
                // Group sorts are changed through the group sort controller with the group's
                // index.
                this.m_ReportDefController.getDataDefController().getGroupSortController().modify(group.getGroupIndex(), sort, newSort);
              }
            }
            else {
              sort.getInteractiveControlObjectNames().set(objIndex, newObjName);
            }
            return;
          }
        }
      }
  }

    /*
 * manager for functions dealing with report objects in ReportDefController
 */
	void removeObject(IReportObject object, boolean clientAction) throws ReportSDKException
	{
		// A null object is an illegal argument.
		if (object == null)
		{
			throw new ReportSDKIllegalArgumentException("CRSDK00001792");
		}
		
		// Field and blob field objects whose result field is used by this object alone are removed
		// through removeResultField, which removes the object as well; otherwise the object is
		// removed on its own with a removal action.
		DataDefController dataDefCtrl = m_ReportDefController.getDataDefController();
		boolean removed = false;
		// Whether the client runs in the same process decides how subreport data is fetched and
		// whether the action runs immediately.
		boolean inproc = m_ReportDefController.getRemoteAgent().isInSameProcess();

		// field objects should have their data field removed.
		if (object instanceof IFieldObject)
		{
			// Field objects: a use count of zero means the object is not placed anywhere.
			IFieldObject fieldObj = (IFieldObject)object;
			String fieldName = fieldObj.getDataSourceName();
			
			// The count covers field and blob field objects with the same data source, ignoring
			// case.
			int nUseCount = m_ReportDefController.getReportObjectController().getFieldUseCount (fieldName);
			if (nUseCount == 0)
			{
                String key = "Error_ReportObjectNotFound";
                ReportDefControllerException.throwReportDefControllerException("CRSDK00000496",
	            		-2147213285,
	            		SDKResourceManager.getString(key, m_ProductLocale));
			}

			// remove it from the result fields.
			int index = dataDefCtrl.getResultFieldController().findResultField (fieldName);
			// A field missing from the result fields is removed only as an object.
			if (index >= 0)
			{
				// if no other graphic objects are using this field remove it
				if (nUseCount == 1)
				{
					// The last user takes its result field with it; removeResultField also removes
					// the object and its headings.
					m_ReportDefController.getReportObjectController().removeResultField(index);
					removed = true;
				}
			}
		}
		// blob field objects should have their data field removed.
		else if (object instanceof IBlobFieldObject)
		{
			IBlobFieldObject fieldObj = (IBlobFieldObject)object;
			String fieldName = fieldObj.getDataSourceName();
			
			// Blob field objects follow the same rule.
			int nUseCount = m_ReportDefController.getReportObjectController().getFieldUseCount (fieldName);
			if (nUseCount == 0)
			{
                String key = "Error_ReportObjectNotFound";
                ReportDefControllerException.throwReportDefControllerException("CRSDK00000497",
	            		-2147213285,
	            		SDKResourceManager.getString(key, m_ProductLocale));
			}

			// remove it from the result fields.
			int index = dataDefCtrl.getResultFieldController().findResultField(fieldName);
			if (index >= 0)
			{
				// if no other graphic objects are using this field remove it
				if (nUseCount == 1)
				{
					m_ReportDefController.getReportObjectController().removeResultField(index);
					removed = true;
				}
			}
		}

		// Reached for every other kind, and for fields still used elsewhere.
		if (! removed)
		{
	        // find the section that the old graphic is in.

	        m_ReportDefController.getReportObjectController().removeReportObjectDependencies(object);
	        
			// Heading objects are removed before the object itself.
			ISection[] inSection = new Section[1];
	        int index = m_ReportDefController.indexOfObject (object, inSection);
	        // An object that cannot be found in any section cannot be removed.
	        if ((index == -1) || (inSection[0] == null))
	        {
                String key = "Error_ReportObjectNotFound";
                ReportDefControllerException.throwReportDefControllerException("CRSDK00000498",
	            		-2147213285,
	            		SDKResourceManager.getString(key, m_ProductLocale));
	        }

			// remove the report object
			// construct action
			AddRemoveGenericElementAction pAction = null;
			// Only subreports on the jrc engine get the subreport removal action.
			if (m_ReportDefController.getEngineType() == ReportEngineType.jrc)
			{
				if (object instanceof ISubreportObject)
				{
					pAction = new RemoveSubreportAction();
				}
				else
				{
					pAction = new RemoveReportObjectAction();
				}
			}
			else
			{
				pAction = new RemoveReportObjectAction();
			}
			// The action first targets the report definition controller; subreport removal
			// retargets it below.
			pAction.setController(m_ReportDefController);
			// The clientAction argument decides whether the removal is local only.
			pAction.setClientAction(clientAction);
				
			// make request object
			PropertyBag bag =
				m_ReportDefController.createRequestObject(
					inSection[0].getName(),
					object.clone(true),
					index);

			// Only the jrc subreport path requests a synced perform.
			boolean syncRequest = false;
			if (m_ReportDefController.getEngineType() == ReportEngineType.jrc && object instanceof ISubreportObject)
			{
				// The subreport's data is fetched before removal so the bag can hold what is
				// needed to restore it.
				ISubreportObject subObject = (ISubreportObject)object;
				
				// the action goes through the subreport controller
				pAction.setController(m_ReportDefController.getSubreportController());

				// Get the data blob so that we can undo this op.
				Strings subNames = new Strings();
				String subName = subObject.getSubreportName();
				subNames.add(subName);
				PropertyBag reqObj = new PropertyBag();
				
				//in proc get data directly
				int options = inproc 
							? 1
							: 0;	
	
				// Options is 1 in-process and 0 otherwise.
				reqObj.putIntValue("Options", options);
				reqObj.put("Names", subNames);
				// The reply's result object, when it is a PropertyBag, supplies either a ByteArray
				// entry or a SubreportDocReference entry, copied into the action bag under the
				// same key.
				ResultInfo resultInfo = m_ReportDefController.send(323, 0, reqObj);
				Object resultObj = resultInfo.getResultObj();
				
				if (resultObj instanceof PropertyBag)
				{
					PropertyBag returnBag = (PropertyBag)resultObj;
					String key = "ByteArray";
					if (returnBag.containsKey(key))
					{
						bag.put(key, returnBag.get(key));
					}
					else
					{
						key = "SubreportDocReference";
						if (returnBag.containsKey(key))
						{
							bag.put(key, returnBag.get(key));
						}
						else
						{
							// Neither a blob nor a document reference came back, so the
							// previous undo object can no longer be matched; throw it away.
							m_ReportDefController.getUndoManager().discardFrom(null);
						}
					}
					
					// Name and Document are added whenever a PropertyBag reply came back.
					key = "Name";
					bag.put(key, subName);
					key = "Document";
					SubreportClientDocument subDoc = (SubreportClientDocument)m_ReportDefController.getSubReport(subName);
					bag.put(key, subDoc.getDocument());
				}
				// send the request synchronously
				syncRequest = true;
			}
			
			if (object instanceof ICrossTabObject)
			{
				// The objects linked to a crosstab are captured before removal, so
				// addObjectInternal can relink them when this bag is replayed.
				PropertyBag linkedObjectPropertyBag = m_CrossTabObjectController.getCrosstabLinkedObjects (object.getName(), false);
				if (linkedObjectPropertyBag != null)
					bag.put("Crosstab_Dependent_Objects", linkedObjectPropertyBag);
			}
			pAction.setParam(bag);
			// Crosstabs, Flash objects and crosstab charts run immediately, but only in-process.
			if (inproc && needImmediateAction(object))
			{
				pAction.setImmediateMode(true);
			}
			m_ReportDefController.perform(pAction, syncRequest);
		}
	}

	/**
	 * check whether the object requires immediate delete action
	 */
	private boolean needImmediateAction(IReportObject object)
	{
		// True for crosstabs, Flash objects and charts of crosstab type; false for everything
		// else.
		boolean bRet = false;
		// cross-tabs, flash objects and cross-tab charts
		if (object instanceof ICrossTabObject || object instanceof IFlashObject)
		{
			bRet = true;	
		}
		else if (object instanceof IChartObject)
		{
			IChartObject chartObj = (IChartObject)object;
			if (chartObj.getChartDefinition().getChartType() == ChartType.crossTab)
			{
				bRet = true;	
			}
		}
		
		return bRet; 	
	}
	/**
	 * Applies a removal request by position: the object at the bag's index in the named section is
	 * removed, then its references in interactive sorts or linked crosstab names are cleared.
	 */
	void removeObjectInternal(PropertyBag bag) throws ReportSDKException
	{
		String sectionName = (String)bag.get("InsDelGeneric_HostName");
		int index = ((Integer)bag.get("InsDelGeneric_Index")).intValue();

		// The section must exist.
		ISection section = m_ReportDefController.findSectionByName(sectionName);
		
		ReportObjects objects = section.getReportObjects();
		int nObjs = objects.size();
		// An out-of-range index removes the last object: with 4 objects, index 9 becomes 3.
		if (index < 0 || index >= nObjs)
			index = nObjs - 1;
		IReportObject oldObject = objects.getReportObject( index );
		objects.remove(index);

		// A removed text object is dropped from interactive sorts as a client action; a removed
		// crosstab leaves its linked objects without a crosstab name.
		if (oldObject instanceof ITextObject)
		{
			syncInteractiveSorts(oldObject.getName(),
								 null,
									true);		// from client
		}
		else if (oldObject instanceof ICrossTabObject)
		{
			m_CrossTabObjectController.onLinkedCrossTabNameChanged(oldObject.getName(), null);
		}
	}
	
	/**
	 * Removes the heading objects of a field or blob field object, each through removeObject as a
	 * normal request; other kinds have no dependencies here.
	 */
	void removeReportObjectDependencies(IReportObject object) throws ReportSDKException
	{
		if (object instanceof IFieldObject || object instanceof IBlobFieldObject)
		{
			ReportObjects headings = m_ReportDefController.getReportObjectController().findFieldHeadingObjects(object);
			int n = headings.size();
			for (int i=0; i<n; i++)
			{
				IReportObject heading = headings.getReportObject(i);
				removeObject(heading,false);
			}
		}
		
	}
	/**
	 * Removes the result field at index and its field object in one action. On crpe, a summary
	 * field is also taken out of group filters, record sorts and the group summary sort that use
	 * it.
	 */
	void removeResultField(int index) throws ReportSDKException
	{
		// find the related graphic object for this field and remove it.
		DataDefController dataDefCtrl = m_ReportDefController.getDataDefController();

	    // The field is read from the result fields at index; the index must be valid.
	    IDataDefinition dataDef = dataDefCtrl.getDataDefinition();
	    Fields<IField> fields = dataDef.getResultFields();
		IField field = fields.getField(index);
		String fieldName = field.getFormulaForm();
			
		ISection[] inSection = new Section[1];
		// The first field object in the document using the field's formula form is the one
		// removed.
		int objIndex = m_ReportDefController.indexOfFieldObjectByFieldName(fieldName, inSection);
			
		ISection section = inSection[0];
		IReportObject fieldObj = section.getReportObjects().getReportObject(objIndex);
		// Heading objects go first, through separate removal requests.
		removeReportObjectDependencies(fieldObj);

		if  (m_ReportDefController.getEngineType() == ReportEngineType.crpe)
		{
			//Remove group filter item using this summary field in the field list.
			if(field  instanceof ISummaryField)
			{
				// Filter items using the summary are removed one by one; when a removal reports an
				// earlier index the search resumes from there, otherwise from the current index.
				int nFilterIndex = dataDefCtrl.getGroupFilterController().findFilterItem(FilterType.group,0,field);
				while(nFilterIndex >= 0)
				{
					int nExtraIndex = dataDefCtrl.getGroupFilterController().removeFilterItem(FilterType.group,nFilterIndex,true);
					if(nExtraIndex != -1 && nExtraIndex < nFilterIndex) //sanity
					{
						nFilterIndex = nExtraIndex;
					}
					nFilterIndex = dataDefCtrl.getGroupFilterController().findFilterItem(FilterType.group,nFilterIndex,field);
				}
				
				//Remove record sort item using this summary field in the field list.
				int nSortIndex = dataDefCtrl.getRecordSortController().findSort(0,field);
				// Removing a sort shifts later sorts down, so the search resumes at the same
				// index.
				while(nSortIndex >= 0)
				{
					dataDefCtrl.getRecordSortController().removeSort(nSortIndex);
					nSortIndex = dataDefCtrl.getRecordSortController().findSort(nSortIndex,field);
				}	
				
				// A top N or summary sort on the summary is removed as well.
				ISort affectedSort = dataDefCtrl.getGroupSortController().findReportGroupSummarySort((ISummaryField)field);
				if (affectedSort != null)
				{
					dataDefCtrl.getGroupSortController().removeSummarySort((ITopNSort)affectedSort);
				}
			}			
		}

		// Find it again, since other ops should have happened since we found it.
		objIndex = m_ReportDefController.indexOfFieldObjectByFieldName(fieldName, inSection);

		// remove it from the list of objects.
		RemoveResultFieldObjectAction pAction = new RemoveResultFieldObjectAction();
		PropertyBag bag = new PropertyBag();
		bag.put("InsDelGeneric_HostName", section.getName());
		bag.put("Field", field.clone(true));
		// The bag records both indexes so the field and object can be restored to the same
		// positions.
		bag.put("FieldIndex", new Integer(index));
		bag.put("InsDelGeneric_Object", fieldObj.clone(true));
		bag.put("InsDelGeneric_Index", new Integer(objIndex));
		pAction.setController(m_ReportDefController);
		pAction.setParam(bag);
		// Performed without a sync flag.
		m_ReportDefController.perform(pAction);
	}
	
	void removeResultFieldObjectInternal(PropertyBag bag) throws ReportSDKException
	{
		// Applies a combined removal: the object at the bag's object index is removed, cached
		// browse values of the field are dropped, and the field leaves the result fields between
		// removing and removed events.
		String sectionName = (String)bag.get("InsDelGeneric_HostName");
		bag.get("InsDelGeneric_Object");
		int objIndex = ((Integer)bag.get("InsDelGeneric_Index")).intValue();
		IField field = (IField)bag.get("Field");
		int fldIndex = ((Integer)bag.get("FieldIndex")).intValue();

		ISection section = m_ReportDefController.findSectionByName(sectionName);
		ReportObjects objects = section.getReportObjects();
		// No clamping: the object index must be valid for the section.
		objects.remove(objIndex);
    
		// Cached values are dropped before the field leaves the data definition.
		removeFieldValuesFromRowsetStore(field.getFormulaForm());

		DataDefController dataDefController = m_ReportDefController.getDataDefController();

		dataDefController.fireOnEvent(
			EventType.removing,
			new DataDefControllerEvent(
				dataDefController,
				DataDefChangeType.resultField,
				fldIndex,
				-1,
				field));

		// The field is removed at the recorded field index.
		dataDefController.getResultFieldController().removeResultFieldInternal(fldIndex);

		dataDefController.fireOnEvent(
			EventType.removed,
			new DataDefControllerEvent(
				dataDefController,
				DataDefChangeType.resultField,
				fldIndex,
				-1,
				field));
					
	}

	/**
	 * Validates a new blob field object: a non-empty data source resolving to a database or
	 * formula field whose value type is blob, valid cropping, and a name taken from the field when
	 * the name is an empty string.
	 */
	private void validateBlobFieldObject (IBlobFieldObject object) throws ReportSDKException
	{
		// error checking
		String fieldName = object.getDataSourceName();
		// An empty data source cannot be resolved.
		if ((fieldName == null) || (fieldName.length() == 0))
		{
            String key = "Error_InvalidFieldDataSource";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000499",
				-2147213283,
				SDKResourceManager.getString(key, m_ProductLocale));
		}
		IField field = m_ReportDefController.getDataDefController().findFieldInDocument(fieldName);
		if (field == null)
		{
            String key = "Error_InvalidFieldDataSource";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000500",
				-2147213283,
				SDKResourceManager.getString(key, m_ProductLocale));
		}
			

		// Only database and formula fields can feed blob objects.
		FieldKind kind = field.getKind();
		if ((kind != FieldKind.DBField) && (kind != FieldKind.formulaField))
		{
            String key = "Error_InvalidFieldType";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000501",
				-2147213283,
				SDKResourceManager.getString(key, m_ProductLocale));
		}

		// The field's value type must be blob.
		FieldValueType fvt = field.getType();
		if (fvt != FieldValueType.blobField)
		{
            String key = "Error_InvalidFieldValueType";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000502",
				-2147213283,
				SDKResourceManager.getString(key, m_ProductLocale));
		}

		// set defaults.
		validateGraphicObject(object);
		
		// Name
		String name = object.getName();
		
		// Only an empty name is replaced here; a null name is filled later by
		// validateAddReportObject.
		if (name != null && name.length() == 0)
		{
			object.setName( m_ReportDefController.getFieldObjectName(field) );
		}
	}

	/**
	 * Rebinds an embedded group name field to the group of section; other field kinds, a section
	 * without a group, or missing arguments leave the element unchanged.
	 */
	private void adjustEmbededGroupNameFieldGroup(IParagraphFieldElement fieldElement, ISection section) throws ReportSDKException
	{
		if ( fieldElement == null || section == null )
		{
			// This method requires both IParagraphFieldElement and ISection instances
			return;
		}

		String dataSrc = fieldElement.getDataSource();
		FieldKind type = FieldHelper.guessFieldTypeByFormulaForm(dataSrc);
		if (type == FieldKind.groupNameField)
		{
			// The destination section's group gives the formula form the element should carry.
			IGroup destGroup = m_ReportDefController.getGroupForSection(section);
			if (destGroup != null)
			{
				GroupNameField groupNameField = new GroupNameField();
				groupNameField.setGroup(destGroup);
				// update formula name if it changed.
				String newDataSrc = groupNameField.getFormulaForm();
				// The element is rewritten only when the formula form differs, ignoring case.
				if (!dataSrc.equalsIgnoreCase(newDataSrc))
				{
					fieldElement.setDataSource(newDataSrc);	
				}	
			}
		}

	}

	/**
	 * Resolves a formula form: summaries by formula form and group number, since the same summary
	 * formula can exist for several groups; other kinds by name alone. Returns null when not
	 * found.
	 */
	IField findFieldInDocument(String fieldName, int groupIndex)
	{
		IField field = null;
		FieldKind type = FieldHelper.guessFieldTypeByFormulaForm(fieldName);
		if (type == FieldKind.summaryField)
		{
			field = m_ReportDefController.getDataDefController().findSummaryFieldInDocument(fieldName, groupIndex);
		}
		else
		{
			field = m_ReportDefController.getDataDefController().findFieldInDocument(fieldName);
		}

		return field;
	}

	
	/**
	 * for parameter obj: either an instance of IFieldObject or IParagraphFieldElement 
	 * @return summaryField, null if there is none exist
	 * @throws ReportSDKException
	 */
	private ISummaryField adjustSummaryFieldGroup(IClone obj, ISection oldSection, ISection newSection) throws ReportSDKException
	{
		// Binds a summary in a field object or embedded field element to newSection's group.
		// Order: the summary for the new group, then the one for the old section's group cloned
		// onto the new group, then one created from the formula form. The element is rewritten to
		// the result's formula form. Non-summary data sources return null without changes.
		String dataSourceName = null;
		if (obj instanceof IFieldObject)
			dataSourceName = ((IFieldObject)obj).getDataSourceName();
		else if (obj instanceof IParagraphFieldElement)
			dataSourceName = ((IParagraphFieldElement)obj).getDataSource();
		else
		{
			// Any other argument type only fails the assert, and only when assertions are enabled.
			assert false : "This method requires IFieldObject or IParagraphFieldElement";
		}

		FieldKind type = FieldHelper.guessFieldTypeByFormulaForm(dataSourceName);
		if (type != FieldKind.summaryField)
			return null;
		
		// Without a section the lookup uses group number -1.
		int newGroupIndex = -1;
		if (newSection != null)
			newGroupIndex = m_ReportDefController.getReportSectionController().getGroupNumberForSection(newSection);
			
		ISummaryField summaryField = (ISummaryField)findFieldInDocument (dataSourceName, newGroupIndex);

		// If the summary field was not found, search in the same level as the old field
		if (summaryField == null && oldSection != null)
		{
			// The old section's summary is looked up at its own group number.
			int oldGroupIndex = m_ReportDefController.getReportSectionController().getGroupNumberForSection(oldSection);
			summaryField = (ISummaryField)findFieldInDocument (dataSourceName, oldGroupIndex);
			
			//was there a summary field on the old summary field. If that is so clone a field with the same information but for the new section
			if( summaryField != null)
			{
				// A summary found for the old group is cloned for the new section's group.
				summaryField = getSummaryFieldOnNewGroup( summaryField, newSection);
			}
		}

		if(summaryField == null) // create one from the formula form
		{
			// The created summary is not added to the data definition here.
			summaryField = m_ReportDefController.getDataDefController().createSummaryFieldFromFormulaForm(dataSourceName, newGroupIndex);
			if (summaryField == null)
			{
	            String key = "Error_InvalidFieldDataSource";
	            ReportDefControllerException.throwReportDefControllerException("CRSDK00002632",
		            		-2147213283,
		            		SDKResourceManager.getString(key, m_ProductLocale));				
			}
			// The value type follows a created summary only for field objects; embedded elements
			// have no value type.
			if (obj instanceof IFieldObject) // update the value type only for IFieldObject
				((IFieldObject)obj).setFieldValueType(summaryField.getValueTypeForFormatOption(),m_PreferredViewingLocale);
		}
			
		//update the underline data source
		if (obj instanceof IFieldObject)
			((IFieldObject)obj).setDataSourceName(summaryField.getFormulaForm());
		else if (obj instanceof IParagraphFieldElement)
			((IParagraphFieldElement)obj).setDataSource(summaryField.getFormulaForm());
		
		// May be a new object not yet in the data definition.
		return summaryField;
	}

	/**
	 * @param summaryField
	 * @param section
	 * @return the summary field moved to the group of the section
	 * @throws ReportSDKException
	 */
	private ISummaryField getSummaryFieldOnNewGroup(ISummaryField summaryField, ISection section) throws ReportSDKException
	{
		
		// Moves a summary to the group of section. A section's group number N is treated as group
		// index N - 1 in the data definition, and 0 as report level. Example: a summary on group
		// index 1 placed in a section with group number 2 is returned unchanged; group number 0
		// gives a clone with no group; group number 3 gives a clone on group index 2.
		DataDefController ddCtr = m_ReportDefController.getDataDefController();
		IDataDefinition dataDef = ddCtr.getDataDefinition();
		IGroup group = summaryField.getGroup();
		Groups groups = dataDef.getGroups();
		// A report-wide summary (no group) gets index -1, so it matches section group number 0.
		int groupN = -1;
		if (group != null)
			groupN = groups.findIndexOf(group);
			
		int newGroupN = m_ReportDefController.getReportSectionController().getGroupNumberForSection(section);
		if(newGroupN == groupN + 1)// already on that group
		{
			return summaryField;
		}
		// The original summary is never changed; a clone carries the new group.
		ISummaryField newSumm = (ISummaryField)summaryField.clone(true);
		if(newGroupN == 0) //top
		{
			newSumm.setGroup( null );
		}
		else
		{
			newSumm.setGroup( groups.getGroup( newGroupN - 1 ));//if there is a group
		}
		// Percentage summaries also adjust their second group.
		if(newSumm.isPercentageSummary())
		{
			if(newSumm.getSecondGroupForPercentage() != null)
			{
				int newGroupIndex = newGroupN-1;
				// At report level or on the first group there is no outer group left, so the
				// second group is cleared.
				if( newGroupIndex <=0)
				{
					newSumm.setSecondGroupForPercentage(  null );
				}
				else
				{
					int secondGroupIndex = groups.findIndexOf(newSumm.getSecondGroupForPercentage());

					// When the new group is at or below the second group's position, the second
					// group moves to the group just above; for example new index 2 with second
					// index 3 gives second index 1, while second index 0 stays.
					if ( newGroupIndex <= secondGroupIndex ) 
					{
						newSumm.setSecondGroupForPercentage( groups.getGroup( newGroupIndex - 1 ));//if there is a group
					}
				}
			}
		}
		// The across-hierarchy flag survives only when the new group exists and is sorted
		// hierarchically.
		if(newSumm.isSummarizedAcrossHierarchy())
		{
			//only applicable for sorted hierarchical report group
            if ( newSumm.getGroup() == null ||
                 !newSumm.getGroup().getOptions().isSortedHierarchically() )
            {
                newSumm.setSummarizedAcrossHierarchy(false);
            }
		}
		return newSumm;
	}

	
	/**
	 * Accepts sizes above 0 and up to 1638; zero, negatives, NaN and infinities are refused, so
	 * 0.5 passes and 1638.5 fails.
	 */
	private boolean isValidFontSize(float fontSize)
	{
		return !(fontSize <= 0 || Float.isNaN(fontSize) || Float.isInfinite(fontSize) || fontSize > 1638.0F);
	}

	/*
	 * members
	 */








    /**
     * Validates the <b>field object</b> before it is added to the report section.
     * 
     * @param fieldObj
     *            the <code>IFieldObject</code> to be validated.
     * @param section
     *            the destination <code>ISection</code> of <code>fieldObj</code>
     * @exception com.dranetor.sdk.occa.report.lib.ReportSDKException
     *                this exception is thrown if validation fails.
     */
    private void validateFieldObject(IFieldObject fieldObj, ISection section) throws ReportSDKException {
        /** Field name/formula cannot be empty */
        String fieldName = fieldObj.getDataSourceName();
        // An empty data source is refused first.
        if ((fieldName == null) || (fieldName.length() == 0)) {
            String key = "Error_InvalidFieldDataSource";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000505", -2147213283, SDKResourceManager.getString(key, m_ProductLocale));
        }

        // The kind comes from the formula text; an unknown kind is refused.
        FieldKind type = FieldHelper.guessFieldTypeByFormulaForm(fieldName);
        if (type == FieldKind.unknownField) {
            String key = "Error_InvalidFieldType";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000506", -2147213283, SDKResourceManager.getString(key, m_ProductLocale));
        }

        /**
         * Make sure that the font size is valid.
         */
        if (fieldObj.getFontColor() != null) {
            // The object's font size must be in the accepted range.
            float fontSize = fieldObj.getFontColor().getIFont().getSize();
            if (!isValidFontSize(fontSize)) {
                Object[] param = { String.valueOf(fontSize) };
                String errorString = SDKResourceManager.getStringWithParams("Error_InvalidFontSize", m_ProductLocale, param);
                ReportDefControllerException.throwReportDefControllerException("CRSDK00000507", -2147213283, errorString);
            }
        }

        /** For result fields, check if there's this field in doc. */
        IField field = null;
        DataDefController ddController = m_ReportDefController.getDataDefController();
        // Result fields are resolved in the document, with summaries matched to the section's
        // group and created when missing.
        if (isResultFieldType(type)) {
            /** find this field in the document */
            int groupIndex = -1;
            // Without a section, summaries are looked up at group number -1.
            if (section != null) {
                /**
                 * groupIndex is used to find or create summary fields.
                 */
                groupIndex = m_ReportDefController.getReportSectionController().getGroupNumberForSection(section);
            }
            field = findFieldInDocument(fieldName, groupIndex);
            if (field == null) {
                // A missing summary is created from its formula form; other missing kinds fail
                // below.
                if (type == FieldKind.summaryField) {
                    // summary field doesn't exist in data definition yet. Create one
                    field = m_ReportDefController.getDataDefController().createSummaryFieldFromFormulaForm(fieldName, groupIndex);
                    if (field != null) {
                        fieldObj.setFieldValueType(field.getValueTypeForFormatOption(), m_PreferredViewingLocale);
                    }
                }
            }
            if (field == null) {
                String key = "Error_InvalidFieldDataSource";
                ReportDefControllerException.throwReportDefControllerException("CRSDK00000508", -2147213283, SDKResourceManager.getString(key, m_ProductLocale));
            }
            /** field's type has changed? */
            if (getFieldType(field) != type) {
                // The resolved field must be of the guessed kind; for example a formula form
                // guessed as a summary that resolves to something else is refused.
                String key = "Error_InvalidFieldType";
                ReportDefControllerException.throwReportDefControllerException("CRSDK00000509", -2147213283, SDKResourceManager.getString(key, m_ProductLocale));
            }
            /**
             * Field's value type has changed? If the fieldObject didn't have a ValueType yet, set the ValueType accordingly. Otherwise, if two
             * incompatible types, just throw the exception.
             */
            if (!FieldHelper.isValueTypeCompatible(fieldObj.getFieldValueType(), field.getType())) {
                // An object with an unknown value type takes the field's type; any other
                // incompatible type is refused.
                if (fieldObj.getFieldValueType() == FieldValueType.unknownField) {
                    fieldObj.setFieldValueType(field.getType(), m_PreferredViewingLocale);
                } else {
                    String key = "Error_InvalidFieldValueType";
                    ReportDefControllerException.throwReportDefControllerException("CRSDK00000512", -2147213283, SDKResourceManager.getString(key,
                        m_ProductLocale));
                }
            }

            /**
             * summary field can't move to PageHeader/PageFooter/reportDetail.
             */
            if (type == FieldKind.summaryField) {
                // Summaries may not go to page headers, page footers or detail sections.
                if (section != null
                        && (section.getKind() == AreaSectionKind.pageHeader || section.getKind() == AreaSectionKind.pageFooter || section.getKind() == AreaSectionKind.detail)) {
                    String key = "Error_AddSummaryFieldObjectFailed";
                    ReportDefControllerException.throwReportDefControllerException("CRSDK00000513", -2147213283, SDKResourceManager.getString(key,
                        m_ProductLocale));
                }

                /**
                 * Verify that the summary is added to the correct group section
                 */
                ISummaryField summ = (ISummaryField) field;
                // A summary with a group must be placed in that group's header or footer area;
                // report-wide summaries are not restricted here.
                IGroup group = summ.getGroup();
                if (group != null) {
                    // The group's index in the data definition selects its header and footer
                    // areas.
                    int groupN = ddController.getDataDefinition().getGroups().findIndexOf(group);
                    IArea area = m_ReportDefController.m_ReportDefinition.getGroupHeaderArea(groupN);
                    Sections sections = area.getSections();
                    // The footer area is tried only when the header area does not contain the
                    // section.
                    if (sections.findIndexOf(section) < 0) {
                        area = m_ReportDefController.m_ReportDefinition.getGroupFooterArea(groupN);
                        sections = area.getSections();
                        if (sections.findIndexOf(section) < 0) {
                            String key = "Error_AddSummaryFieldObjectFailed";
                            ReportDefControllerException.throwReportDefControllerException("CRSDK00002546", -2147213283, SDKResourceManager.getString(
                                key, m_ProductLocale));
                        }
                    }
                }
            }

        } else if (type == FieldKind.groupNameField) {
            // Group name fields must belong to the group of the destination section.
            validateGroupNameFieldObject(section, fieldName);
        } else if (type == FieldKind.specialField) {
            // Special fields take their value type from the special field definition.
            FieldValueType newDataSourceFieldValueType = SpecialFieldHelper.getFieldValueType(fieldName);

            fieldObj.setFieldValueType(newDataSourceFieldValueType);
        }

        // if field object name is not set, set default field name
        if (fieldObj.getName() == null || fieldObj.getName().length() == 0) {
            String baseName;
            // Group name fields get the next qualified name built from a fixed base name.
            if (type == FieldKind.groupNameField) {
                baseName = "GroupNameField";
                fieldObj.setName(m_ReportDefController.getNextQualifiedName(baseName));
            } else {
                // Result fields are named after their field; other kinds get the next default
                // field object name.
                if (field != null) {
                    // use the name from the field
                    fieldObj.setName(m_ReportDefController.getFieldObjectName(field));
                } else {
                    fieldObj.setName(m_ReportDefController.getNextObjectName(ReportObjectKind.field));
                }
            }
        }

        /**
         * Validate the ranges of certain values set on the IFieldObject.
         */
        validateFieldFormat(fieldObj);
    }

    /**
     * Confirms that the <code>groupNameField</code>'s field is the condition field of the group pointed to by <code>section</code>. If it is
     * not, this method throws an exception.
     * 
     * @param section
     *            The target group section.
     * @param groupNameFieldDataSource
     *            The <code>GroupNameField</code>'s <code>DataSource</code> value.
     * @throws ReportSDKException
     *             This exception will be thrown if the <code>groupNameField</code>'s field can't be found in the group.
     */
    private void validateGroupNameFieldObject(ISection section, String groupNameFieldDataSource) throws ReportSDKException {
        // The group name data source carries both the field's formula form and, for date groups,
        // encoded condition information.
        String conditionInfo = GroupNameHelper.getConditionInfoFromGroupName(groupNameFieldDataSource);
        String fieldName = GroupNameHelper.getFieldNameFromGroupName(groupNameFieldDataSource);
        // The field must be the condition field of some group, searched from the first group.
        int groupN = m_ReportDefController.getDataDefController().getGroupController().findGroup(0, fieldName);
        if (groupN < 0) {
            String key = "Error_InvalidFieldDataSource";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000514", -2147213283, SDKResourceManager.getString(key, m_ProductLocale));
        }
        // The destination section must belong to a group.
        IGroup destGroup = m_ReportDefController.getGroupForSection(section);
        if (destGroup == null) {
            String key = "Error_MoveGroupNameFieldObjectFailed";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000515", -2147213278, SDKResourceManager.getString(key, m_ProductLocale));
        }
        IField destConditionField = destGroup.getConditionField();
        // That group's condition field must be the field named in the data source, ignoring case.
        if (!fieldName.equalsIgnoreCase(destConditionField.getFormulaForm())) {
            String key = "Error_MoveGroupNameFieldObjectFailed";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000516", -2147213278, SDKResourceManager.getString(key, m_ProductLocale));
        }

        // If the groupNameField is in time format, need to check the dateCondition.
        FieldValueType valueType = destConditionField.getType();
        // For date-time condition fields the condition information must be present and equal,
        // ignoring case, the formula of the group's date condition; otherwise the object is
        // refused.
        if (FieldHelper.isDateTimeType(valueType)
                && ((conditionInfo == null || conditionInfo.length() == 0) || !conditionInfo
                        .equalsIgnoreCase(DataDefinitionHelper.getDateConditionFormula(((IDateGroupOptions) destGroup.getOptions())
                                .getDateCondition())))) {
            String key = "Error_MoveGroupNameFieldObjectFailed";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000517", -2147213278, SDKResourceManager.getString(key, m_ProductLocale));
        }
    }

    /**
     * Validates a <code>ReportObject</code> before it is added to the report section. Checks the name and the object itself, and generates a
     * default name if none is set.
     * 
     * @param section
     *            the <code>ISection</code> where the <code>ReportObject</code> is to be added to.
     * @param object
     *            the <code>ReportObject</code> to be validated.
     * @exception com.dranetor.sdk.occa.report.lib.ReportSDKException
     *                this exception is thrown if validation failed.
     */
    void validateAddReportObject(ISection section, IReportObject object) throws ReportSDKException {
        // Names are checked before content validation: a non-empty name must be a valid identifier
        // and unused.
        ReportObjectKind kind = object.getKind();
        /**
         * Check the ReportObject name and that it is not already used.
         */
        String name = object.getName();
        if (name != null && name.length() > 0) {
            m_ReportDefController.validateNameID(name, ReportSDKError.invalidReportObjectName);
            // Name existence is checked across the report, not only in the target section.
            if (m_ReportDefController.isObjectExist(name)) {
                String key = "Error_ObjectAlreadyExists";
                ReportDefControllerException.throwReportDefControllerException("CRSDK00000518", -2147213281, SDKResourceManager.getString(key,
                    m_ProductLocale));
            }
        }

        /** check the validity of the object to be added */
        validateReportObject(null, object, section);

        // should generate a default name if not provided
        if (object.getName() == null || object.getName().length() == 0) {
            // A default name for the kind fills in only when validation left the name empty; field
            // and blob validators name the object from its field first.
            object.setName(m_ReportDefController.getNextObjectName(kind));
        }
    }

    /**
     * Validates a chart <code>ReportObject</code> before it is modified. This method adjusts (if necessary) the definition chart object to
     * keep the chart consistent.
     * <p>
     * Changing the chart type is rejected, except to a detail chart or to a cross-tab chart that has a cross-tab chart definition on a
     * non-CRPE engine.
     * 
     * @param oldChart
     *            the <code>ChartObject</code> to be modified. It is used to determine how the <code>newChart</code> should be adjusted upon
     *            modification.
     * @param newChart
     *            the <code>ChartObject</code> to be validated.
     * @exception com.dranetor.sdk.occa.report.lib.ReportSDKException
     *                this exception is thrown if validation failed.
     */
    private void validateModifyChartObject(ChartObject oldChart, ChartObject newChart) throws ReportSDKException {
        // Repairs and validates a modified chart: a chart type change is refused unless to a
        // detail chart or, on engines other than crpe, to a crosstab chart with a crosstab chart
        // definition; sorts and percentage groups that no longer fit are repaired; highlights are
        // pruned when data or groups changed; then the general chart validation runs.
        ChartDefinition oldDef = oldChart.getChartDefinition();
        ChartDefinition newDef = newChart.getChartDefinition();
        // Highlights are pruned only when data fields or groups change.
        boolean updateHighlights = false;
        /** can't change the chart type */
        if (oldDef.getChartType() != newDef.getChartType()) {
            // Changing to a detail chart is always allowed.
            if (newDef.getChartType() != ChartType.detail) {
                if (m_ReportDefController.getEngineType() == ReportEngineType.crpe
                        || newDef.getChartType() != ChartType.crossTab
                        || (newDef.getChartType() == ChartType.crossTab && !(newDef instanceof ICrossTabChartDefinition))) {
                    String key = "Error_ChartInvalidTypeForModify";
                    ReportDefControllerException.throwReportDefControllerException("CRSDK00000522", -2147213287, SDKResourceManager.getString(key,
                        m_ProductLocale));
                }
            }
        }

        /**
         * check summaries: must be compatible with original one
         */
        Fields<IField> oldSummaries = oldDef.getDataFields();
        Fields<IField> newSummaries = newDef.getDataFields();
        // Data fields changed when the new list is shorter or does not contain the old content.
        if (newSummaries.size() < oldSummaries.size() || !newSummaries.hasContent(oldSummaries)) {
            updateHighlights = true;

            // Only detail charts have their grid sorts repaired.
            if (newDef.getChartType() == ChartType.detail) {
                /**
                 * Some sorts in the groups may sort on a summary which is no longer in the updated summaries. For these sorts, look up the
                 * sorting summary in the original summaries and find the matching one in the updated summaries. If none is found, remove the
                 * sort.
                 */
                Groups allGroups = new Groups();
                // Grid groups and series are handled alike.
                allGroups.addAll(newDef.getGroups());
                allGroups.addAll(newDef.getSeries());
                for (int i = 0; i < allGroups.size(); i++) {
                    IGroup groupGrid = allGroups.getGroup(i);

                    // Groups whose summary sorts all still match keep their sorts.
                    if (!isGridSummarySortsValid(groupGrid, newSummaries)) {
                        Sorts sorts = groupGrid.getSorts();
                        // The last sort belongs to the group field and is skipped; walking
                        // backward keeps indexes of unvisited sorts stable while sorts are
                        // removed.
                        for (int iSort = sorts.size() - 2; iSort >= 0; iSort--) {
                            ISort sort = sorts.getSort(iSort);
                            IField sortField = sort.getSortField();
                            assert (sortField instanceof ISummaryFieldBase);
                            ISummaryFieldBase sortSummary = (ISummaryFieldBase) sortField;
                            // Each sort is mapped by position: the summary's index in the old data
                            // fields selects the same index in the new ones.
                            int summaryIndex = oldSummaries.findIndexOf(sortSummary);
                            // Example: old Sum(A), Count(B) and new Sum(A): a sort on Count(B) has
                            // index 1, outside the new list of size 1, so it is removed.
                            if (summaryIndex >= 0 && summaryIndex < newSummaries.size()) {
                                IField newSortField = newSummaries.getField(summaryIndex);
                                if (newSortField instanceof ISummaryFieldBase) {
                                    // The sort moves to the new summary only when both summarize
                                    // the same field, compared by formula form ignoring case.
                                    if (sortSummary.getSummarizedField().getFormulaForm()
                                            .equalsIgnoreCase(((ISummaryFieldBase) newSortField).getSummarizedField().getFormulaForm())) {
                                        /**
                                         * same summarized field: point the sort at the new summary.
                                         */
                                        sort.setSortField(newSortField);
                                    } else {
                                        sorts.remove(sort);
                                    }
                                } else {
                                    assert (newSortField instanceof IFormulaField);
                                    sorts.remove(sort);
                                }
                            } else {
                                sorts.remove(sort);
                            }
                        }
                    }
                }
            }
        }

        /**
         * set as null the secondGroupForPercentage in the new ChartDefinition's summary fields if the group is not valid any more.
         */
        if (!newDef.getGroups().hasContent(oldDef.getGroups()) || !newDef.getSeries().hasContent(oldDef.getSeries())) {
            // A change in grid groups or series clears second groups for percentage that no longer
            // fit.
            updateHighlights = true;

            Fields<IField> dataFields = newDef.getDataFields();
            for (int i = 0; i < dataFields.size(); i++) {
                if (dataFields.get(i) instanceof SummaryField) {
                    SummaryField summaryField = (SummaryField) dataFields.get(i);
                    IGroup groupForPercentage = summaryField.getSecondGroupForPercentage();
                    // A second group not among the chart's grid groups is cleared.
                    if (!isChartGroupForPercentageValid(newDef, groupForPercentage)) {
                        summaryField.setSecondGroupForPercentage(null);
                    }
                    /** If no more series exist, clear the group for percentage */
                    if (newDef.getSeries().size() == 0) {
                        // Without series no percentage second group is kept.
                        summaryField.setSecondGroupForPercentage(null);
                    }
                }
            }
        }

        // Highlights are pruned before validation so they no longer fail on removed fields.
        if (updateHighlights) {
            this.syncHighlights(newChart);
        }

        // General chart validation runs on the repaired chart.
        validateChartObject(newChart);
    }

    /**
     * Adjusts the existing highlights (if any) on the chart object to keep them consistent with the existing data definition of the chart.
     * Charts for all records or for each record are left unchanged.
     * 
     * @param chartObject
     *            the chart object whose highlights property to be adjusted.
     */
    private void syncHighlights(ChartObject chartObject) {
        // Nothing to prune without highlights.
        ChartHighlights highlights = chartObject.getHighlights();
        if (highlights != null && highlights.size() != 0) {
            ChartDefinition chartDef = chartObject.getChartDefinition();
            ChartGroupType groupType = chartDef.getGroupType();
            // Charts for all records or each record keep every highlight.
            if (groupType == ChartGroupType.forAllRecords || groupType == ChartGroupType.forEachRecord) {
                return;
            }
            // Use a temp Set to cache the fields exist in the ChartDefinition.
            Set<String> chartFields = new HashSet<String>();
            // Collect the Group names.
            for (IGroup group : chartDef.getGroups()) {
                // Names are upper-cased so the comparison below ignores case.
                chartFields.add(group.getConditionField().getFormulaForm().toUpperCase());
            }
            // Collect the Series names.
            for (IGroup series : chartDef.getSeries()) {
                chartFields.add(series.getConditionField().getFormulaForm().toUpperCase());
            }
            // Collect the DataField names.
            for (IField dataField : chartDef.getDataFields()) {
                chartFields.add(dataField.getFormulaForm().toUpperCase());
            }
            // Delete highlights whose field no longer exists.
            Iterator<IChartHighlightingItem> iter = highlights.iterator();
            // Each highlight whose field is not a grid, series or data field of the chart is
            // removed through the iterator.
            while (iter.hasNext()) {
                if (!chartFields.contains(iter.next().getFieldSupplyingValue().toUpperCase())) {
                    iter.remove();
                }
            }
        }
    }

    /**
     * Validates the <code>IGroup</code> from which Percentage field is to be based to.
     * 
     * @param chartDef
     *            ChartDefinition is used to check the validation of the new groupForPercentage. It cannot be null.
     * @param groupForPercentage
     *            the <code>IGroup</code> from which percentage to be based on.
     * @return boolean
     */
    private boolean isChartGroupForPercentageValid(IChartDefinition chartDef, IGroup groupForPercentage) {
        // The assert only runs when assertions are enabled.
        assert (chartDef != null);
        // A null group means percentage of the overall sum, which is always allowed.
        if (groupForPercentage == null) {
            // we need to support the Percentage of Overall Sum.
            return true;
        }
        /**
         * check the grid condition
         */
        for (int i = 0; i < chartDef.getGroups().size(); i++) {
            // Only grid groups are checked, not series; a match by content is enough.
            IGroup gridCondition = chartDef.getGroups().getGroup(i);
            if (groupForPercentage.hasContent(gridCondition)) {
                return true;
            }
        }

        return false;
    }

    /**
     * True when every summary sort of group, except the last sort, refers to a summary in
     * summaries by isSameSummary; non-summary sorts are not checked and a null group passes.
     * Example: sorts on Sum(X) and then the group field, with Sum(X) present, pass.
     */
    boolean isGridSummarySortsValid(IGroup group, Fields summaries) {
        if (group == null) {
            return true;
        }

        Sorts sorts = group.getSorts();
        int nSorts = sorts.size();
        // the last sort is always for the group field.
        for (int iSort = 0; iSort < nSorts - 1; iSort++) {
            // The last sort is skipped because it sorts on the group field.
            ISort sort = sorts.getSort(iSort);
            if (sort.getSortField() instanceof ISummaryFieldBase) {
                ISummaryFieldBase summary = (ISummaryFieldBase) sort.getSortField();
                boolean bFound = false;
                for (int iSum = 0; iSum < summaries.size(); iSum++) {
                    IField dataField = summaries.getField(iSum);
                    if (dataField instanceof ISummaryFieldBase) {
                        if (FieldHelper.isSameSummary(summary, (ISummaryFieldBase) dataField)) {
                            bFound = true;
                            break;
                        }
                    }
                }
                // One unmatched summary sort fails the whole group.
                if (!bFound) {
                    /**
                     * The sort's summary no longer exists.
                     */
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Validate the text fontSize set to the chart objects or fields.
     */
    private void validateChartTextFontSize(IFontColor fontColor) throws ReportSDKException {
        // A missing font color is not checked; otherwise the size must be in the accepted range.
        if (fontColor != null) {
            float fontSize = fontColor.getIFont().getSize();
            if (!isValidFontSize(fontSize)) {
                Object[] param = { String.valueOf(fontSize) };
                String errorString = SDKResourceManager.getStringWithParams("Error_InvalidFontSize", m_ProductLocale, param);
                ReportDefControllerException.throwReportDefControllerException("CRSDK00000523", -2147213287, errorString);
            }
        }
    }

    /**
     * Validate the information of a ChartHighlight item in a ChartObject.
     * 
     * @param chartDef
     *            ChartDefinition to be checked. It should not be null.
     * @param highlightItem
     *            IChartHighlightingItem to be checked, which represents one of the auto formatting highlight element.
     * @param highlightIndex
     *            int, the index position of the highlightItem within the whole auto formatting highlights collection. This is used for
     *            returning diagnostic information if the validation failed.
     * @exception com.dranetor.sdk.occa.report.lib.ReportDefControllerException
     *                if the highlightItem is not defined correctly.
     *                <ul>
     *                <li>the <code>leftEndpoint</code> member must be set.</li>
     *                <li>the <code>rightEndpoint</code> member must be set only for the two range conditions with codes 6 and 7, and must be
     *                null for the others.</li>
     *                <li><code>fieldSupplyingValue</code> must be one of the fields used by the chart</li>
     *                </ul>
     */
    private void validateChartHighlight(ChartDefinition chartDef, IChartHighlightingItem highlightItem, int highlightIndex)
            throws ReportDefControllerException {
        /** must have value for the left endpoint. */
        if (highlightItem.getLeftEndpoint() == null) {
            // The highlight's position in the collection goes into the message so the caller can
            // find the faulty entry.
            Object[] param = { String.valueOf(highlightIndex) };
            String errorString = SDKResourceManager.getStringWithParams("Error_NullLeftEndPoint", m_ProductLocale, param);
            ReportDefControllerException.throwReportDefControllerException("CRSDK00001121", -2147213287, errorString);
        }
        /** single-value conditions must not have a right endpoint; range conditions must have one. */
        switch (highlightItem.getRangeCondition().value()) {
        // Range condition values 0 to 5 must not have a right endpoint; 6 and 7 must have one;
        // other values only fail the assert.
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
            if (highlightItem.getRightEndpoint() != null) {
                Object[] param = { String.valueOf(highlightIndex), highlightItem.getRangeCondition().toString() };
                String errorString = SDKResourceManager.getStringWithParams("Error_UnwantedRightEndPoint", m_ProductLocale, param);
                ReportDefControllerException.throwReportDefControllerException("CRSDK00001122", -2147213287, errorString);
            }
            break;
        case 6:
        case 7:
            if (highlightItem.getRightEndpoint() == null) {
                Object[] param = { String.valueOf(highlightIndex), highlightItem.getRangeCondition().toString() };
                String errorString = SDKResourceManager.getStringWithParams("Error_NullRightEndPoint", m_ProductLocale, param);
                ReportDefControllerException.throwReportDefControllerException("CRSDK00001123", -2147213287, errorString);
            }
            break;
        default:
            assert (false);
        }

        /** the fieldSupplyingValue must be a valid field name used in the chart */
        validateChartHighlightField(chartDef, highlightItem.getFieldSupplyingValue(), highlightIndex);
    }

    /**
     * Validate one of the field used by the Chart
     * 
     * <ul>
     * <li><code>fieldSupplyingValue</code> must be one of the fields used by the chart</li>
     * </ul>
     */
    private void validateChartHighlightField(ChartDefinition chartDef, String fieldSupplyingValue, int highlightIndex)
            throws ReportDefControllerException {
        // A missing field name is refused before any search.
        if (fieldSupplyingValue == null) {
            Object[] param = { String.valueOf(highlightIndex) };
            String errorString = SDKResourceManager.getStringWithParams("Error_NullFieldSupplyingValue", m_ProductLocale, param);
            ReportDefControllerException.throwReportDefControllerException("CRSDK00001124", -2147213287, errorString);
        }
        // check all the fields
        ChartGroupType groupType = chartDef.getGroupType();
        // Charts for all or each record also accept any result field of the data definition.
        if (groupType == ChartGroupType.forAllRecords || groupType == ChartGroupType.forEachRecord) {
            DataDefController dataDefCtrl = m_ReportDefController.getDataDefController();
            /**
             * When the chart is grouped by "For each/all records", check the result fields of the data definition.
             */
            for (IField field : dataDefCtrl.getDataDefinition().getResultFields()) {
                if (CloneUtil.equalStringsIgnoreCase(fieldSupplyingValue, field.getFormulaForm())) {
                    return;
                }
            }
        }

        // Otherwise the field must be a grid condition field, a series condition field or a data
        // field, ignoring case.
        for (IGroup group : chartDef.getGroups()) {
            if (CloneUtil.equalStringsIgnoreCase(fieldSupplyingValue, group.getConditionField().getFormulaForm())) {
                return;
            }
        }

        for (IGroup series : chartDef.getSeries()) {
            if (CloneUtil.equalStringsIgnoreCase(fieldSupplyingValue, series.getConditionField().getFormulaForm())) {
                return;
            }
        }

        for (IField dataField : chartDef.getDataFields()) {
            if (CloneUtil.equalStringsIgnoreCase(fieldSupplyingValue, dataField.getFormulaForm())) {
                return;
            }
        }

        // No match anywhere refuses the highlight.
        Object[] param = { String.valueOf(highlightIndex) };
        String errorString = SDKResourceManager.getStringWithParams("Error_InvalidFieldSupplyingValue", m_ProductLocale, param);
        ReportDefControllerException.throwReportDefControllerException("CRSDK00001125", -2147213287, errorString);
    }


   /**
    * Called when adding or modifying a ChartObject. Will check for validity and
    * throw an exception if there are any problems.
    */
   private void validateChartObject(final ChartObject newObject) throws ReportSDKException {
      // Checks a chart being added or modified. On crpe the condition fields must exist (and be
      // grouped on, for group charts) and the chart must have data fields. All engines check text
      // font sizes and highlights. Crosstab charts check their definition, section and crosstab
      // data and return early; charts that change on group have their grids, series and data
      // fields checked and may have plain data fields wrapped into summaries.
      DataDefController dataDefCtrl = this.m_ReportDefController.getDataDefController();
      ChartDefinition chartDef = newObject.getChartDefinition();

      if (this.m_ReportDefController.getEngineType() == ReportEngineType.crpe) {
         // Conditions are collected for all fields first, and one error is thrown after the loop.
         Fields conditionFlds = chartDef.getConditionFields();
         boolean invalidCondition = false;
         int nConditionFields = conditionFlds.size();
         for (int i = 0; i < nConditionFields; i++) {
            IField field = conditionFlds.getField(i);
            if (field == null || this.m_ReportDefController.getDataDefController().findFieldInDocument(field.getFormulaForm()) == null) {
               invalidCondition = true;
            } else if (chartDef.getChartType() == ChartType.group) {
               // Group charts need a group on the condition field, searched from the first group.
               int groupIndex =
                  this.m_ReportDefController.getDataDefController().getGroupController().findGroup(0, field);
               if (groupIndex < 0) {
                  invalidCondition = true;
               }
            }
         }
         if (invalidCondition) {
            String key = "Error_InvalidChartConditionFields";
            ReportDefControllerException.throwReportDefControllerException(
                "CRSDK00002552",
                -2147213287,
                SDKResourceManager.getString(key, m_ProductLocale));
         }

         Fields dataFlds = chartDef.getDataFields();
         int nSummaryFields = dataFlds.size();
         // A crpe chart with no data fields is refused.
         if (nSummaryFields == 0) {
            String key = "Error_InvalidChartDataFields";
            ReportDefControllerException
               .throwReportDefControllerException(
                  "CRSDK00002553",
                  -2147213287,
                  SDKResourceManager.getString(key, m_ProductLocale));
         }
      }

      // Validate the font sizes of the chart texts
      if (newObject.getChartStyle() != null && newObject.getChartStyle().getTextOptions() != null) {
         // Each text font of the chart style is checked separately.
         IChartTextOptions textOptions = newObject.getChartStyle().getTextOptions();
         validateChartTextFontSize(textOptions.getDataLabelFont());
         validateChartTextFontSize(textOptions.getDataTitleFont());
         validateChartTextFontSize(textOptions.getFootnoteFont());
         validateChartTextFontSize(textOptions.getGroupLabelFont());
         validateChartTextFontSize(textOptions.getGroupTitleFont());
         validateChartTextFontSize(textOptions.getLegendFont());
         validateChartTextFontSize(textOptions.getSeriesTitleFont());
         validateChartTextFontSize(textOptions.getSubtitleFont());
         validateChartTextFontSize(textOptions.getTitleFont());
      }

      if (newObject.getHighlights().size() > 0) {
         // Highlights are refused on crpe.
         if (this.m_ReportDefController.getEngineType() == ReportEngineType.crpe) {
            String errorString =
               SDKResourceManager
                  .getString("Error_HighlightsNotSupported", m_ProductLocale);
            ReportDefControllerException.throwReportDefControllerException(
               "CRSDK00001126",
               -2147213287,
               errorString);
         }
      }
      int index = 0;
      // Each highlight is checked with its position for error messages.
      for (IChartHighlightingItem highlight : newObject.getHighlights()) {
         validateChartHighlight(chartDef, highlight, index++);
      }

      if (chartDef.getChartType() == ChartType.crossTab) {
         // A crosstab chart needs a crosstab chart definition.
         if (!(chartDef instanceof ICrossTabChartDefinition)) {
            String key = "Error_CrosstabChartInvalidData";
            ReportDefControllerException
               .throwReportDefControllerException(
                  "CRSDK00001136",
                  -2147213287,
                  SDKResourceManager.getString(key, m_ProductLocale));
         }

         ISection section =
            this.m_ReportDefController.findSectionByName(newObject.getSectionName());
         // The chart's section must pair with its crosstab's section.
         if (!isValidCrossTabChartSection(section, chartDef)) {
            String key = "Error_ChartInvalidSection";
            ReportDefControllerException
               .throwReportDefControllerException(
                  "CRSDK00002486",
                  -2147213287,
                  SDKResourceManager.getString(key, m_ProductLocale));
         }

         // The chart's data is resynced from its crosstab during validation.
         validateCrosstabChartData(newObject);
         syncHighlights(newObject);
         // Crosstab charts skip the group checks below.
         return;
      }

      // Only charts that change on group get further checks; others end here.
      switch ((chartDef.getGroupType()).value()) {
         case ChartGroupType._onChangeOfGroup:
            Fields<IField> dataFlds = chartDef.getDataFields();
            int nSummaryFields = dataFlds.size();
            // Group charts validate grids against existing groups; other charts against fields.
            boolean isGroupChart = (chartDef.getChartType().value() == ChartType._group);

            // Make sure the grids are valid
            Groups grids = chartDef.getGroups();
            // Grid groups and series are validated the same way.
            validateGridConditions(grids, isGroupChart, dataFlds);

            // Make sure the series are valid
            Groups series = chartDef.getSeries();
            validateGridConditions(series, isGroupChart, dataFlds);

            // make sure summary fields are valid
            for (int i = 0; i < nSummaryFields; i++) {
               IField field = dataFlds.getField(i);
               if (field == null) {
                  String key = "Error_InvalidChartDataFields";
                  ReportDefControllerException.throwReportDefControllerException(
                     "CRSDK00000524",
                     -2147213287,
                     SDKResourceManager.getString(key, m_ProductLocale));
               }
               if (!(field instanceof ISummaryFieldBase)
                  && !(field instanceof IFormulaField)) {
                  // A plain data field is wrapped into a summary in place: a numeric field Amount
                  // becomes Sum(Amount), a text field Name becomes Count(Name).
                  ISummaryField summaryField = new SummaryField();
                  summaryField.setSummarizedField(field);
                  summaryField.setOperation(FieldHelper.isNumericType(field.getType()) ? SummaryOperation.sum : SummaryOperation.count);
                  dataFlds.set(i, summaryField);
                  field = summaryField;
               }

               // Make sure summarized field is valid
               if (field instanceof ISummaryField) {
                  ISummaryField summaryField = (ISummaryField) field;
                  IField summarizedField = summaryField.getSummarizedField();
                  // The summarized field must exist in the document.
                  IField fieldInDoc = dataDefCtrl.findEqualFieldInDocument(summarizedField);
                  if (fieldInDoc == null) {
                     String key = "Error_InvalidSummarizedField";
                     ReportDefControllerException
                        .throwReportDefControllerException(
                           "CRSDK00000525",
                           -2147213287,
                           SDKResourceManager.getString(key, m_ProductLocale));
                  }

                  // Make sure the secondary summarized field is valid
                  IField summarizedField2 =
                     summaryField.getSecondarySummarizedField();
                  fieldInDoc = dataDefCtrl.findEqualFieldInDocument(summarizedField2);
                  // The secondary summarized field is optional; when present it must exist.
                  if (fieldInDoc == null && summarizedField2 != null) {
                     String key = "Error_InvalidSecondarySummarizedField";
                     ReportDefControllerException
                        .throwReportDefControllerException(
                           "CRSDK00000526",
                           -2147213287,
                           SDKResourceManager.getString(key, m_ProductLocale));
                  }

                  // Make sure validation of percentage rules
                  if (summaryField.isPercentageSummary()) {
                     IGroup groupForPercentage =
                        summaryField.getSecondGroupForPercentage();
                     // A percentage group must be one of the chart's grid groups.
                     if (!isChartGroupForPercentageValid(chartDef, groupForPercentage)) {
                        String key = "Error_SecondGroupForPercentageDoesNotExistInChart";
                        ReportDefControllerException
                           .throwReportDefControllerException(
                              "CRSDK00000527",
                              -2147213287,
                              SDKResourceManager.getString(key, m_ProductLocale));
                     }
                     // A percentage with a second group needs the chart to have series.
                     if (groupForPercentage != null
                        && chartDef.getSeries().size() == 0) {
                        String key = "Error_SecondGroupForPercentageInChartWithoutSeries";
                        ReportDefControllerException
                           .throwReportDefControllerException(
                              "CRSDK00000528",
                              -2147213287,
                              SDKResourceManager.getString(key, m_ProductLocale));
                     }
                  }
               } else {
                  // Formula data fields must exist in the document.
                  IField fieldInDoc = dataDefCtrl.findEqualFieldInDocument(field);
                  if (fieldInDoc == null) {
                     String key = "Error_InvalidChartDataFields";
                     ReportDefControllerException.throwReportDefControllerException(
                        "CRSDK00000529",
                        -2147213287,
                        SDKResourceManager.getString(key, m_ProductLocale));
                  }
               }

               // check to see if the data is non numeric
               if (!FieldHelper.isNumericType(field.getType())
                  && !(field instanceof ISummaryFieldBase && FieldHelper.hasCountingOperation((ISummaryFieldBase) field))
                  && !newObject.canHaveNonNumericData()) {
                  // Non-numeric data is refused unless it is a counting summary or the chart
                  // accepts non-numeric data.
                  String key = "Error_NonNumericChartDataFields";
                  ReportDefControllerException.throwReportDefControllerException(
                     "CRSDK00000530",
                     -2147213287,
                     SDKResourceManager.getString(key, m_ProductLocale));
               }
            }
            break;
      }
   }

   /**
    * Syncs the crosstab chart data with the definition of its crosstab.
    */
   private void validateCrosstabChartData(final IChartObject chartObj)
      throws ReportSDKException {

      // Finds the crosstab named by the chart and resyncs the chart's data from its definition
      // with the crosstab change flag off; a missing crosstab is refused.
      IChartDefinition chartDef = chartObj.getChartDefinition();
      assert chartDef instanceof ICrossTabChartDefinition;
      ICrossTabChartDefinition crosstabChartDef =
         (ICrossTabChartDefinition) chartDef;

      String crosstabName = crosstabChartDef.getCrossTabObjectName();
      ICrossTabObject crosstab =
         (ICrossTabObject) this.m_ReportDefController.findObjectByName(crosstabName);
      if (crosstab == null) {
         String key = "Error_CrossTabChartInvalidCrossTabName";
         ReportDefControllerException
            .throwReportDefControllerException(
               "CRSDK00002487",
               -2147213287,
               SDKResourceManager.getString(key, m_ProductLocale));
      }

      ChartStyleType chartStyleType = chartObj.getChartStyle().getType();
      // The flag is off here and on in syncCrossTabChartsWithCrossTabChange.
      boolean bFromCrosstabChange = false;

      crosstabChartDef.syncDataWithCrossTabDefinition(
         crosstab.getCrossTabDefinition(),
         chartStyleType,
         bFromCrosstabChange);

   }

   /**
    * This is called when adding a chart object to the report definition.
    */
   private void validateAddChartObject(final ISection section, final ChartObject object) throws ReportSDKException {
      // Validates an added chart: crosstab charts without a section name get the destination's
      // name, then the general chart checks, the section kind and the engine and chart type
      // combination are checked.
      assert (object != null);
      // validateChartObject looks the section up by the chart's section name, so it must be set
      // before that call.
      if (object.getChartDefinition().getChartType() == ChartType.crossTab
         && (object.getSectionName() == null || object.getSectionName().length() == 0)) {
         object.setSectionName(section.getName());
      }
      validateChartObject(object);

      // The chart must be placed in a valid area
      AreaSectionKind sectionType = section.getKind();
      IChartDefinition chartDef = object.getChartDefinition();
      ChartType chartType = chartDef.getChartType();
      // Only group and report headers and footers accept charts.
      if (!isValidChartArea(sectionType)) {
         String key = "Error_ChartInvalidSection";
         ReportDefControllerException
            .throwReportDefControllerException(
               "CRSDK00000531",
               -2147213287,
               SDKResourceManager.getString(key, m_ProductLocale));
      }

      // CrossTab charts cannot be added in CRPE, group charts cannot be added
      // in JRC and OLAP charts cannot be added in either
      ReportEngineType engineType = this.m_ReportDefController.getEngineType();
      // crpe refuses crosstab and OLAP charts; jrc refuses group and OLAP charts.
      if ((engineType == ReportEngineType.crpe)
         && (chartType == ChartType.crossTab || chartType == ChartType.OLAP)
         || (engineType == ReportEngineType.jrc)
         && (chartType == ChartType.group || chartType == ChartType.OLAP)) {
         String key = "Error_ChartInvalidTypeForAdd";
         ReportDefControllerException
            .throwReportDefControllerException(
               "CRSDK00000532",
               -2147213287,
               SDKResourceManager.getString(key, m_ProductLocale));
      }
   }

   /**
    * Detail charts use fixed indexes: grid group 0, series 1 and group 0 for each percentage
    * group; the casts require the concrete Group class.
    */
   private void rebuildDetailChartGroupIndices(final ChartDefinition chartDefinition) throws ReportSDKException {
      assert (chartDefinition != null);
      assert (chartDefinition.getChartType() == ChartType.detail);

      // Reset the group indices of the grid, the series and the groups for
      // percentage
      if (chartDefinition.getGroups().size() > 0) {
         ((Group) chartDefinition.getGroups().getGroup(0)).setGroupIndex(0);
      }
      // The series, when present, always gets index 1.
      if (chartDefinition.getSeries().size() > 0) {
         ((Group) chartDefinition.getSeries().getGroup(0)).setGroupIndex(1);
      }
      Fields<IField> dataFields = chartDefinition.getDataFields();
      for (int i = 0; i < dataFields.size(); i++) {
         if (dataFields.get(i) instanceof ISummaryField) {
            ISummaryField summaryField = (ISummaryField) dataFields.get(i);
            IGroup groupForPercentage =
               summaryField.getSecondGroupForPercentage();
            // Each percentage group gets index 0, matching the grid group.
            if (groupForPercentage != null) {
               ((Group) groupForPercentage).setGroupIndex(0);
            }
         }
      }
   }

   void validateGridConditions(final Groups grids, final boolean isGroupChart, final Fields summaries) throws ReportSDKException {
      // Each grid is checked with the chart error type and message key.
      int nGrids = grids.size();
      for (int i = 0; i < nGrids; i++) {
         IGroup grid = grids.getGroup(i);
         validateGridCondition(
            grid,
            isGroupChart,
            summaries,
            ReportSDKError.invalidChartObject,
            "Error_InvalidChartConditionFields");
      }
   }

   void validateGridCondition(final IGroup grid,
      final boolean isGroupChart,
      final Fields summaries,
      final ReportSDKError errorType,
      final String errorKey) throws ReportSDKException {
      // Checks one grid and throws a single exception with the given type and key when anything
      // fails. Group charts need the grid and each of its sorts to exist in the data definition;
      // other charts need a groupable condition field, valid group sorts and summary sorts present
      // in summaries.
      DataDefController dataDefCtrl = this.m_ReportDefController.getDataDefController();
      GroupController gc = dataDefCtrl.getGroupController();

      boolean invalidCondition = false;
      IGroup group = grid;
      // Group charts must refer to groups that exist in the report.
      if (isGroupChart) {
         // Check to see if the group exists in the report.
         IGroup groupInDoc = null;

         // A grid without an index is matched by its condition field against
         // the groups of the data definition.
         if (group.getGroupIndex() < 0) {
            // A grid without an index is matched by condition field content against each group in
            // the data definition.
            Groups groups = dataDefCtrl.getDataDefinition().getGroups();
            for (IGroup groupInDataDef : groups) {
               if (CloneUtil.equalContent(groupInDataDef.getConditionField(), group.getConditionField())) {
                  groupInDoc = groupInDataDef;
                  break;
               }
            }
         } else {

            // A grid with an index is matched by the data definition controller.
            groupInDoc =
               dataDefCtrl.findEqualGroupInDataDefinition(group);

         }

         if (groupInDoc == null) {
            invalidCondition = true;
         }

      } else {
         // Check to see if the field exists in the report and also whether the
         // type is groupable.
         IField field = group.getConditionField();
         // Other charts only need the condition field in the document and allowed for sorting and
         // grouping.
         IField fieldInDoc = dataDefCtrl.findEqualFieldInDocument(field);
         if (fieldInDoc == null
            || !FieldHelper.canSortAndGroupOn(fieldInDoc, true)) {
            invalidCondition = true;
         }
      }

      // Check if the grid's sorts are equal to that in the report and is valid
      Sorts sorts = grid.getSorts();
      if (isGroupChart) {
         for (ISort sort : sorts) {
            // Each sort of a group chart grid must exist in the data definition.
            ISort sortInDoc =
               dataDefCtrl.findEqualSortInDataDefinition(sort, true);
            if (sortInDoc == null) {
               invalidCondition = true;
            }
         }
      } else {
         boolean forGridCondition = true;
         // The group controller checks the sorts and may throw its own exception.
         gc.checkValidGroupSorts(group, forGridCondition);
         if (!isGridSummarySortsValid(grid, summaries)) {
            invalidCondition = true;
         }
      }

      // All failures above end up in one exception.
      if (invalidCondition) {
         ReportDefControllerException.throwReportDefControllerException(
            "CRSDK00000533",
            errorType.value(),
            SDKResourceManager.getString(errorKey, m_ProductLocale));
      }
   }

   /**
    * Checks a line or box: the end section must exist, thickness, right and bottom must not be
    * negative (top and left are checked by validateReportObject), left and right are swapped when
    * reversed, each border side must use one of four line styles, and dashed or dotted lines get
    * thickness 0.
    */
   private void validateDrawingObject(final IDrawingObject object) throws ReportSDKException {
      // check that the end section exists
      validateSectionExistence(object.getEndSectionName());

      // check for invalid values
      if (object.getLineThickness() < 0 || object.getRight() < 0
         || object.getBottom() < 0) {
         String key = "Error_InvalidNegativeValue";
         ReportDefControllerException.throwReportDefControllerException(
            "CRSDK00000534",
            -2147213284,
            SDKResourceManager.getString(key, m_ProductLocale));
      }

      // Swap left and right if left > right
      if (object.getLeft() > object.getRight()) {
         // Example: left 500 and right 100 become left 100 and right 500.
         int right = object.getLeft();
         object.setLeft(object.getRight());
         object.setRight(right);
      }

      // Check border line styles
      IBorder border = object.getBorder();
      // Each side of the border is checked separately.
      validateBorderLineStyle(border.getLeftLineStyle());
      validateBorderLineStyle(border.getRightLineStyle());
      validateBorderLineStyle(border.getTopLineStyle());
      validateBorderLineStyle(border.getBottomLineStyle());

      LineStyle lineStyle = object.getLineStyle();
      if (lineStyle == LineStyle.dashedLine
         || lineStyle == LineStyle.dottedLine) {
         // Dashed and dotted lines are stored with thickness 0.
         object.setLineThickness(0);
      }
   }

   /**
    * This calculates the drawing object height based on start and end sections.
    * Returns -1 if the end section is not found after the start section.
    */
   private int calculateDrawingObjectHeight(final IDrawingObject object) throws ReportSDKException {
      // Height of a drawing object across sections. In one section it is bottom minus top. Across
      // sections it is the start section's height minus top, plus each section in between, plus
      // bottom. Example: start height 500, top 100, one middle section of 300 and bottom 50 give
      // 400 + 300 + 50 = 750. Returns -1 when the end section is not found after the start.
      IReportDefinition reportDefinition = this.m_ReportDefController.getReportDefinition();
      ISection startSection = reportDefinition.findSectionByName(object.getSectionName());
      ISection endSection = reportDefinition.findSectionByName(object.getEndSectionName());

      // for one-section object
      if (startSection.getName().equalsIgnoreCase(endSection.getName())) {
         // The bottom is measured in the same section as the top.
         return object.getBottom() - object.getTop();
      }

      // for multi-section object
      int actualObjectHeight = 0;
      // Areas are walked in order from the area holding the start section.
      Areas reportAreas = reportDefinition.getAreas();

      boolean isStartSectionFound = false;
      int numOfAreas = reportAreas.size();
      for (int areaIndex = 0; areaIndex < numOfAreas; areaIndex++) {
         IArea currentArea = reportAreas.getArea(areaIndex);
         // Areas are skipped until one of the start section's kind is reached.
         if (!isStartSectionFound && currentArea.getKind() != startSection.getKind()) {
            continue;
         }
         Sections areaSections = currentArea.getSections();
         int numOfSections = areaSections.size();
         for (int sectionIndex = 0; sectionIndex < numOfSections; sectionIndex++) {
            ISection currentSection = areaSections.getSection(sectionIndex);
            if (!isStartSectionFound) {
               if (currentSection.getName().equalsIgnoreCase(startSection.getName())) {
                  isStartSectionFound = true;
                  // The start section contributes only what lies below the object's top.
                  actualObjectHeight = currentSection.getHeight() - object.getTop();
               }
               continue;
            }
            if (currentSection.getName().equalsIgnoreCase(endSection.getName())) {
               // The end section contributes up to the object's bottom.
               actualObjectHeight += object.getBottom();
               return actualObjectHeight;
            }
            // Sections in between contribute their full height.
            actualObjectHeight += currentSection.getHeight();
         }
      }
      return -1;
   }

   /**
    * Updates the drawing object with new actual height and width.
    */
   void updateDrawingObjectSize(final String objectName) throws ReportSDKException {
      // The object is found by name and must be a line or box.
      IDrawingObject object = (IDrawingObject) this.m_ReportDefController.findObjectByName(objectName);
      int newHeight = calculateDrawingObjectHeight(object);
      int newWidth = object.getRight() - object.getLeft();
      // Height and width are set only when they differ, width being right minus left.
      if (object.getHeight() != newHeight) {
         object.setHeight(newHeight);
      }
      if (object.getWidth() != newWidth) {
         object.setWidth(newWidth);
      }
   }

   private void validateDrawingObjectCoordinates(final IDrawingObject object, final String beginSectionName) throws ReportSDKException {
      // Within one section the bottom may not be above the top; spanning objects may have a
      // smaller bottom because it is measured in the end section.
      if (beginSectionName.equalsIgnoreCase(object.getEndSectionName()) && object.getBottom() < object.getTop()) {
         String key = "Error_InvalidTopBottom";
         ReportDefControllerException
            .throwReportDefControllerException(
               "CRSDK00000536",
               -2147213284,
               SDKResourceManager.getString(key, m_ProductLocale));
      }
   }

   private void validateBorderLineStyle(final LineStyle style) throws ReportSDKException {
      // Only no line, single, dashed and dotted pass; any other value is refused.
      switch (style.value()) {
         case LineStyle._noLine:
         case LineStyle._single:
         case LineStyle._dashed:
         case LineStyle._dotted:
            break;
         default:
            String key = "Error_InvalidLineStyle";
            ReportDefControllerException
               .throwReportDefControllerException(
                  "CRSDK00000537",
                  -2147213284,
                  SDKResourceManager.getString(key, m_ProductLocale));
      }
   }

   private void validateLineObject(final ILineObject object) throws ReportSDKException {
      // Lines pass the common drawing checks first.
      validateDrawingObject(object);

      // Check that the line is horizontal or vertical
      boolean isVertical = object.getLeft() == object.getRight();
      // Vertical means equal left and right; horizontal means equal top and bottom and not
      // vertical, so a zero-length line counts as vertical.
      boolean isHorizontal =
         object.getTop() == object.getBottom() && !isVertical;
      // Diagonal lines are refused.
      if (!isVertical && !isHorizontal) {
         String key = "Error_InvalidCoordinates";
         ReportDefControllerException.throwReportDefControllerException(
            "CRSDK00000538",
            -2147213284,
            SDKResourceManager.getString(key, m_ProductLocale));
      }

      // if the line is horizontal the StartSectionName should be the same as
      // EndSectionName
      if (isHorizontal
         && !object.getSectionName().equals(object.getEndSectionName())) {
         // A horizontal line must start and end in the same section, compared with case-sensitive
         // equality.
         String key = "Error_HorizontalEndSection";
         ReportDefControllerException
            .throwReportDefControllerException(
               "CRSDK00000539",
               -2147213284,
               SDKResourceManager.getString(key, m_ProductLocale));
      }

      // Sync the border style with the line style
      IBorder border = object.getBorder();
      LineStyle lineStyle = object.getLineStyle();
      // The border follows the line style on top and left; right and bottom have no line.
      border.setTopLineStyle(lineStyle);
      border.setLeftLineStyle(lineStyle);
      border.setRightLineStyle(LineStyle.noLine);
      border.setBottomLineStyle(LineStyle.noLine);
   }

   private void validateLineObject(final ILineObject object, final String beginSectionName) throws ReportSDKException {
      // Adds the same-section top and bottom check to the line checks.
      validateLineObject(object);
      validateDrawingObjectCoordinates(object, beginSectionName);
   }

   private void validateBoxObject(final IBoxObject boxObject) throws ReportSDKException {
      // Boxes use the common drawing checks only.
      validateDrawingObject(boxObject);
   }

   private void validateBoxObject(final IBoxObject boxObject, final String beginSectionName) throws ReportSDKException {
      // Adds the same-section top and bottom check to the box checks.
      validateBoxObject(boxObject);
      validateDrawingObjectCoordinates(boxObject, beginSectionName);
   }



    /**
     * Checks the numeric format of a field object: 0 to 10 decimal places, and a rounding format
     * of at least 11 minus the decimal places; objects without a numeric format pass.
     */
    private void validateFieldFormat(IFieldObject fieldObj) throws ReportSDKException
    {
        // Numeric format
        IFieldFormat fieldFmt = fieldObj.getFieldFormat();
        INumericFieldFormat numFmt = fieldFmt.getNumericFormat();
        if (numFmt != null)
        {
            // Check the validity of decimal places
            int nDecimalPosition = numFmt.getNDecimalPlaces();
            // Decimal places outside 0 to 10 are refused.
            if (nDecimalPosition < 0 || nDecimalPosition > 10)
            {
                String key = "Error_InvalidDecimalPlaces";
                ReportDefControllerException.throwReportDefControllerException("CRSDK00000540", -2147213283,
                    SDKResourceManager.getString(key, m_ProductLocale));
            }
            // Adjust the rounding format to the number of decimal places
            int minPos = 11 - numFmt.getNDecimalPlaces();
            // Example: 2 decimal places give a minimum of 9, so a rounding value of 5 becomes 9
            // while 10 stays.
            if ((numFmt.getRoundingFormat().value() < minPos))
            {
                numFmt.setRoundingFormat(RoundingType.from_int(minPos));
            }
        }

    }

    private void validateFieldHeadingObject(IFieldHeadingObject fieldHeadingObject) throws ReportSDKException
    {
        // A field heading object refers to its field object by name.
        String fieldObjName = fieldHeadingObject.getFieldObjectName();

        // check if the report object exists
        IReportObject fieldObj = m_ReportDefController.findObjectByName(fieldObjName);
        // The named object must exist.
        if (fieldObj == null)
        {
            String key = "Error_ReportObjectNotFound";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000541", -2147213282,
                SDKResourceManager.getString(key, m_ProductLocale));
        }

        // It must be a field or blob field object.
        if (!(fieldObj instanceof IFieldObject) && !(fieldObj instanceof IBlobFieldObject))
        {
            String key = "Error_InvalidFieldType";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000542", -2147213282,
                SDKResourceManager.getString(key, m_ProductLocale));
        }
    }

    /**
     * A modified heading passes the common checks and may not point at a different field object.
     */
    private void validateModifyFieldHeadingObject(IFieldHeadingObject oldObject, IFieldHeadingObject newObject)
        throws ReportSDKException
    {
        // Common validations on a new field heading object
        validateFieldHeadingObject(newObject);

        // Check if field object name is changed
        String fieldObjName = newObject.getFieldObjectName();
        if (null != oldObject)
        {
            // The comparison is case-sensitive.
            if (!fieldObjName.equals(oldObject.getFieldObjectName()))
            {
                String key = "Error_FieldHeadingFieldObjectName";
                ReportDefControllerException.throwReportDefControllerException("CRSDK00000543", -2147213282,
                    SDKResourceManager.getString(key, m_ProductLocale));
            }
        }
    }

    /**
     * Checks cropping against the picture's original size: each side and the sum of opposite sides
     * may not exceed the original size minus 10, or 0 when smaller. Example: width 100 allows 90,
     * so left 40 and right 40 pass while left 50 and right 50 fail. A dimension of 0 or less skips
     * its check.
     */
    private void validateGraphicObject(IGraphicObject object) throws ReportSDKException
    {
        // Cropping ranges
        final int minimumDimension = 10;
        // Cropping values come from the object's picture format.
        IPictureFormat format = object.getPictureFormat();

        int xGraphic = object.getOriginalWidth();
        int yGraphic = object.getOriginalHeight();

        int xMaxCropping, yMaxCropping;

        // Check cropping width
        if (xGraphic > 0)
        {
            int left = format.getLeftCropping();
            int right = format.getRightCropping();

            // The limit never drops below 0.
            xMaxCropping = ((xGraphic - minimumDimension) > 0) ? (xGraphic - minimumDimension) : 0;
            // Each side and the sum of both are checked.
            if (((left > 0) && (left > xMaxCropping))
                || ((right > 0) && (right > xMaxCropping))
                || (((left + right) > xMaxCropping)))
            {
                String key = "Error_InvalidCropValue";
                ReportDefControllerException.throwReportDefControllerException("CRSDK00000544", -2147213284,
                    SDKResourceManager.getString(key, m_ProductLocale));
            }
        }

        // Check cropping height
        if (yGraphic > 0)
        {
            int top = format.getTopCropping();
            int bottom = format.getBottomCropping();

            // Height uses the same rule as width.
            yMaxCropping = ((yGraphic - minimumDimension) > 0) ? (yGraphic - minimumDimension) : 0;
            if (((top > 0) && (top > yMaxCropping))
                || ((bottom > 0) && (bottom > yMaxCropping))
                || ((top + bottom) > yMaxCropping))
            {
                String key = "Error_InvalidCropValue";
                ReportDefControllerException.throwReportDefControllerException("CRSDK00000545", -2147213284,
                    SDKResourceManager.getString(key, m_ProductLocale));
            }
        }
    }

    void validateModifyBlobFieldObject(IBlobFieldObject oldObj, IBlobFieldObject newObj)
        throws ReportSDKException
    {
        // A modified blob field keeps its data source (compared ignoring case) and its original
        // picture size, and its cropping is checked again.
        String fieldName = newObj.getDataSourceName();

        // Check if blob field is valid
        if (fieldName == null || fieldName.length() == 0)
        {
            String key = "Error_InvalidFieldDataSource";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000546", -2147213283,
                SDKResourceManager.getString(key, m_ProductLocale));
        }

        // Check if the data source is changed
        if (!fieldName.equalsIgnoreCase(oldObj.getDataSourceName()))
        {
            // The data source of a blob field object cannot change.
            String key = "Error_InvalidFieldDataSourceChanging";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000547", -2147213283,
                SDKResourceManager.getString(key, m_ProductLocale));
        }

        // The original picture size is fixed.
        if ((newObj.getOriginalWidth() != oldObj.getOriginalWidth())
            || (newObj.getOriginalHeight() != oldObj.getOriginalHeight()))
        {
            String key = "Error_ChangingPictureSize";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000548", -2147213284,
                SDKResourceManager.getString(key, m_ProductLocale));
        }

        validateGraphicObject(newObj);
    }

    private void validateModifyFieldObject(IFieldObject oldFieldObj, IFieldObject fieldObj)
        throws ReportSDKException
    {
        // Field objects being modified need a data source of the same guessed kind; an actual
        // change of summary is handled by modifyFieldObject.
        String fieldName = fieldObj.getDataSourceName();

        // Check if field is valid
        if (fieldName == null || fieldName.length() == 0)
        {
            String key = "Error_InvalidFieldDataSource";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000549", -2147213283,
                SDKResourceManager.getString(key, m_ProductLocale));
        }

        // Check if the field type is changed
        FieldKind type = FieldHelper.guessFieldTypeByFormulaForm(fieldName);
        String oldFieldName = oldFieldObj.getDataSourceName();
        // Example: a summary may be replaced by another summary here, but not by a database field.
        if (type != FieldHelper.guessFieldTypeByFormulaForm(oldFieldName))
        {
            String key = "Error_InvalidFieldType";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000550", -2147213283,
                SDKResourceManager.getString(key, m_ProductLocale));
        }

        // Validate the field format
        validateFieldFormat(fieldObj);
    }

    /**
     * Throws when the object is not in any section.
     */
    void validateReportObjectExists(IReportObject object) throws ReportSDKException
    {
        // Validations on an existing report object
        ISection[] sects = new ISection[1];
        // indexOfObject fills the section array; only the index is used here.
        int index = m_ReportDefController.indexOfObject(object, sects);

        // Check if the object exists
        if (index == -1)
        {
            String key = "Error_ReportObjectNotFound";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000551", -2147213285,
                SDKResourceManager.getString(key, m_ProductLocale));
        }
    }

    /**
     * Modify checks: the object must exist, its kind may not change, its name may not be empty, a
     * new name (compared ignoring case) must be valid and unused, then kind-specific checks run
     * without a section.
     */
    private void validateModifyReportObject(IReportObject oldObject, IReportObject object)
        throws ReportSDKException
    {
        // Validations on a modified report object
        //

        validateReportObjectExists(oldObject);

        // Check if kind changed
        ReportObjectKind kind = oldObject.getKind();
        // Changing an object's kind is refused.
        if (kind != object.getKind())
        {
            String key = "Error_ReportObjectTypeChanging";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000552", -2147213284,
                SDKResourceManager.getString(key, m_ProductLocale));
        }

        // Renames are detected ignoring case, so a change in case alone is not checked for
        // uniqueness.
        String newName = object.getName();
        String oldName = oldObject.getName();

        // Check if name is valid
        if (newName == null || newName.length() == 0)
        {
            // Name cannot be empty
            String key = "Error_NoObjectName";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000553", -2147213284,
                SDKResourceManager.getString(key, m_ProductLocale));
        }

        // Validate report object name
        if (!newName.equalsIgnoreCase(oldName))
        {
            // A new name must be a valid identifier.
            m_ReportDefController.validateNameID(newName, ReportSDKError.invalidReportObjectName);

            // Check the duplicated name
            if (m_ReportDefController.isObjectExist(newName))
            {
                // The duplicated name goes into the message.
                Object[] param = { newName };
                String key = "Error_ObjectNameDuplicate";
                ReportDefControllerException.throwReportDefControllerException("CRSDK00000554", -2147213297,
                    SDKResourceManager.getStringWithParams(key, m_ProductLocale, param));
            }
        }

        ISection section = null;
        // A null section makes validateReportObject run its modify checks.
        validateReportObject(oldObject, object, section);
    }

    /**
     * A new picture needs picture data on crpe only; cropping is checked on all engines.
     */
    private void validatePictureObject(IPictureObject newObject) throws ReportSDKException
    {

        if (m_ReportDefController.getEngineType() == ReportEngineType.crpe)
        {
            validatePictureData(newObject);
        }

        validateGraphicObject(newObject);
    }

    /**
     * Arguments are new first, then old. On crpe an existing picture may not change its original
     * size; without an old object the picture data is required; cropping is always checked.
     */
    private void validateModifyPictureObject(IPictureObject newObject, IPictureObject oldObject)
        throws ReportSDKException
    {

        if (null != oldObject)
        {
            // Size of image can't be changed
            if (m_ReportDefController.getEngineType() == ReportEngineType.crpe)
            {
                // The original size is fixed on crpe.
                if ((newObject.getOriginalWidth() != oldObject.getOriginalWidth())
                    || (newObject.getOriginalHeight() != oldObject.getOriginalHeight()))
                {
                    String key = "Error_ChangingPictureSize";
                    ReportDefControllerException.throwReportDefControllerException("CRSDK00002547", -2147213284,
                        SDKResourceManager.getString(key, m_ProductLocale));
                }
            }
        }
        else
        {
            // Without an old object this behaves like an add and needs picture data.
            validatePictureData(newObject);
        }

        validateGraphicObject(newObject);
    }

    private void validatePictureData(IPictureObject newObject) throws ReportSDKException
    {

        // Missing picture data is refused.
        if (newObject.getPictureData() == null) // image data not set
        {
            String key = "Error_MissingPictureData";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000557", -2147213284,
                SDKResourceManager.getString(key, m_ProductLocale));
        }

    }

    /**
     * The subreport name may not be empty; SubreportObject instances also have their font size and
     * links checked.
     */
    private void validateSubreportObject(ISubreportObject subObj, boolean bNewSubRptObj)
        throws ReportSDKException
    {
        // Check the subreport name
        String subreportName = subObj.getSubreportName();
        // An empty subreport name is refused.
        if (subreportName == null || subreportName.length() == 0)
        {
            String key = "Error_InvalidSubreportName";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000558", -2147213257,
                SDKResourceManager.getString(key, m_ProductLocale));
        }

        // Font and link checks apply only to the concrete SubreportObject class.
        if (subObj instanceof SubreportObject)
        {
            SubreportObject subrptObj = (SubreportObject) subObj;

            // Check the font
            if (subrptObj.getFontColor() != null)
            {
                // The object's font size must be in the accepted range.
                float fontSize = subrptObj.getFontColor().getIFont().getSize();
                if (!isValidFontSize(fontSize))
                {
                    Object[] param = { String.valueOf(fontSize) };
                    String errorString =
                        SDKResourceManager.getStringWithParams("Error_InvalidFontSize", m_ProductLocale, param);
                    ReportDefControllerException
                        .throwReportDefControllerException("CRSDK00000559", -2147213257, errorString);
                }
            }

            // Check the subreport links
            SubreportLinks links = subrptObj.getSubreportLinks();
            // Each link is checked.
            int n = links.size();
            for (int i = 0; i < n; i++)
            {
                ISubreportLink link = links.getSubreportLink(i);

                // Check the parameter name
                String LinkParamerName = link.getLinkedParameterName();
                // Existing subreport objects need a parameter name on each link; new ones may
                // leave it empty.
                if ((LinkParamerName == null || LinkParamerName.length() == 0) && bNewSubRptObj == false)
                {
                    String key = "Error_InvalidSubreportLinkParameterName";
                    ReportDefControllerException.throwReportDefControllerException("CRSDK00000560", -2147213257,
                        SDKResourceManager.getString(key, m_ProductLocale));
                }

                // Check the field name; summary fields are not checked
                if (FieldHelper.guessFieldTypeByFormulaForm(link.getMainReportFieldName()) != FieldKind.summaryField)
                {
                    // A link's main report field must exist in the document unless its formula
                    // form is a summary.
                    IField mainField =
                        m_ReportDefController.getDataDefController().findFieldInDocument(link.getMainReportFieldName());
                    if (mainField == null)
                    {
                        String key = "Error_InvalidSubreportLinkMainFieldName";
                        ReportDefControllerException.throwReportDefControllerException("CRSDK00000561", -2147213257,
                            SDKResourceManager.getString(key, m_ProductLocale));
                    }
                }
            }
        }
    }

    /**
     * Checks and normalizes a text object: line count and tab stops may not be negative, fonts
     * must be in range, at least one paragraph must exist (a default one is added), embedded
     * fields must resolve or be creatable, and paragraph alignments are aligned with the object.
     */
    private void validateTextObject(ITextObject textObject) throws ReportSDKException
    {

        // Check negative number of lines
        if (textObject.getMaxNumberOfLines() < 0)
        {
            // A negative line count is refused.
            String key = "Error_InvalidNegativeNumber";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000562", -2147213282,
                SDKResourceManager.getString(key, m_ProductLocale));
        }

        // Check the font
        if (textObject.getFontColor() != null)
        {
            // The object font, each paragraph font and each element font are checked separately.
            float fontSize = textObject.getFontColor().getIFont().getSize();
            if (!isValidFontSize(fontSize))
            {
                Object[] param = { String.valueOf(fontSize) };
                String errorString =
                    SDKResourceManager.getStringWithParams("Error_InvalidFontSize", m_ProductLocale, param);
                ReportDefControllerException.throwReportDefControllerException("CRSDK00000563", -2147213282,
                    errorString);
            }
        }

        // Check paragraphes, tabs, fonts, fields
        Paragraphs paras = textObject.getParagraphs();
        // A text object without paragraphs gets one default paragraph, which also gives the
        // alignment code below a first paragraph.
        if (paras.size() < 1)
        {
            Paragraph defaultParagraph = new Paragraph();
            paras.add(defaultParagraph);
        }

        int nParas = paras.size();

        for (int i = 0; i < nParas; i++)
        {
            // Check tab stops
            IParagraph para = paras.getParagraph(i);

            // Tab stops may not have negative offsets.
            TabStops stops = para.getTabStops();
            int nStops = stops.size();
            for (int j = 0; j < nStops; j++)
            {
                ITabStop stop = stops.getTabStop(j);

                // Negative tab stop?
                if (stop.getXOffset() < 0)
                {
                    String key = "Error_InvalidNegativeNumber";
                    ReportDefControllerException.throwReportDefControllerException("CRSDK00000564", -2147213282,
                        SDKResourceManager.getString(key, m_ProductLocale));
                }
            }

            // Check paragraph font
            if (para.getFontColor() != null)
            {
                // The paragraph font must be in range.
                float fontSize = para.getFontColor().getIFont().getSize();
                if (!isValidFontSize(fontSize))
                {
                    Object[] param = { String.valueOf(fontSize) };
                    String errorString =
                        SDKResourceManager.getStringWithParams("Error_InvalidFontSize", m_ProductLocale, param);
                    ReportDefControllerException.throwReportDefControllerException("CRSDK00000565", -2147213282,
                        errorString);
                }
            }

            // Check paragraph elements
            ParagraphElements elements = para.getParagraphElements();
            int nElements = elements.size();
            for (int k = 0; k < nElements; k++)
            {
                IParagraphElement element = elements.getParagraphElement(k);

                // Check element font
                if (element.getFontColor() != null)
                {
                    // Each element font must be in range.
                    float fontSize = element.getFontColor().getIFont().getSize();
                    if (!isValidFontSize(fontSize))
                    {
                        Object[] param = { String.valueOf(fontSize) };
                        String errorString =
                            SDKResourceManager.getStringWithParams("Error_InvalidFontSize", m_ProductLocale, param);
                        ReportDefControllerException.throwReportDefControllerException("CRSDK00000566", -2147213282,
                            errorString);
                    }
                }

                // Check field element's existance
                if (element instanceof IParagraphFieldElement)
                {
                    IParagraphFieldElement fieldE = (IParagraphFieldElement) element;
                    // The element's data source must resolve in the document or be a special
                    // field; otherwise group name and summary forms are checked for creation.
                    String dataSource = fieldE.getDataSource();

                    // Search the field in field collections
                    IField field = m_ReportDefController.getDataDefController().findFieldInDocument(dataSource);
                    // Known fields and special fields need no further checks.
                    if (field == null && !SpecialFieldHelper.isSpecialField(dataSource))
                    {
                        // The field is not in the collection, check if the
                        // field can be created on the fly
                        FieldKind kind = FieldHelper.guessFieldTypeByFormulaForm(dataSource);
                        // A group name field needs the field it names to exist in the document.
                        if (kind.value() == FieldKind._groupNameField)
                        {
                            // Group name
                            String fieldName = GroupNameHelper.getFieldNameFromGroupName(dataSource);
                            if (fieldName == null
                                || fieldName.length() == 0
                                || m_ReportDefController.getDataDefController().findFieldInDocument(fieldName) == null)
                            {
                                String key = "Error_InvalidFieldDataSource";
                                ReportDefControllerException.throwReportDefControllerException("CRSDK00000567",
                                    -2147213282, SDKResourceManager.getString(key, m_ProductLocale));
                            }
                        }
                        else if (kind.value() == FieldKind._summaryField)
                        {
                            // Summary field
                            int groupIndex = -1;
                            // A summary must be creatable at report level (-1); the created
                            // summary is not kept.
                            field =
                                m_ReportDefController.getDataDefController().createSummaryFieldFromFormulaForm(
                                    dataSource,
                                    groupIndex);
                            if (field == null)
                            {
                                String key = "Error_InvalidFieldDataSource";
                                ReportDefControllerException.throwReportDefControllerException("CRSDK00000568",
                                    -2147213282, SDKResourceManager.getString(key, m_ProductLocale));
                            }
                        }
                        else if (kind.value() == FieldKind._unknownField)
                        {
                            // Not a valid field
                            String key = "Error_InvalidFieldDataSource";
                            // An unrecognized data source is refused; other unresolved kinds pass.
                            ReportDefControllerException.throwReportDefControllerException("CRSDK00000535",
                                -2147213282, SDKResourceManager.getString(key, m_ProductLocale));
                        }
                    }

                }
            }
        }

        //
        // Handle paragraphs alignment:
        //
        // This code keeps the alignment of the text object and the alignment
        // of its paragraphs consistent.
        //
        if (textObject != null)
        {
            // Both values are read from this object's own format.
            Alignment oldTextAlignment = textObject.getFormat().getHorizontalAlignment();
            Alignment newTextAlignment = textObject.getFormat().getHorizontalAlignment();
            int nParas1 = paras.size();
            // Equal values mean the object alignment is recomputed from the paragraphs: all equal
            // gives that value, any difference gives useDefault.
            if (oldTextAlignment == newTextAlignment)
            {
                // The first paragraph exists because a default one was added above when the list
                // was empty.
                Alignment finalAlignment = paras.getParagraph(0).getAlignment();
                for (int i = 1; i < nParas1; i++)
                {
                    // get the final paragraph alignment
                    if (paras.getParagraph(i).getAlignment() != finalAlignment)
                    {
                        finalAlignment = Alignment.useDefault;
                        break;
                    }

                }
                // set the final textobject alignment
                textObject.getFormat().setHorizontalAlignment(finalAlignment);

            }
            else
            { // textObject alignment changed, sync its paragraphs

                // useDefault becomes left before paragraphs take it.
                if (newTextAlignment == Alignment.useDefault)
                {
                    // change to left
                    newTextAlignment = Alignment.left;
                }

                for (int i = 0; i < nParas1; i++)
                {
                    // change each paragraph alignment to align with textObject
                    IParagraph para = paras.getParagraph(i);
                    para.setAlignment(newTextAlignment);
                }

            }

            //
            // Apply the textObject vertical alignment to each paragraph.
            //
            Alignment newTextVerticalAlignment = textObject.getFormat().getVerticalAlignment();
            // The object's vertical alignment is pushed down to each paragraph, with
            // useDefaultVertical treated as top.
            if (newTextVerticalAlignment == Alignment.useDefaultVertical)
            {
                newTextVerticalAlignment = Alignment.top;
            }
            for (int i = 0; i < nParas1; i++)
            {
                // change each paragraph vertical alignment to align with textObject
                IParagraph para = paras.getParagraph(i);
                para.setVerticalAlignment(newTextVerticalAlignment);
            }
        }
    }

    /**
     * Runs the full text checks on the new object; a changed maximum line count also needs the can
     * grow setting enabled.
     */
    private void validateModifyTextObject(ITextObject oldObject, ITextObject newObject)
        throws ReportSDKException
    {
        // Common validations on new text object

        validateTextObject(newObject);

        // Without an old object only the common checks apply.
        if (null != oldObject)
        {
            // Number of lines changed
            if (oldObject.getMaxNumberOfLines() != newObject.getMaxNumberOfLines())
            {
                // Can this change be applied? i.e., can it grow?
                if (!newObject.getFormat().getEnableCanGrow())
                {
                    // The line count change needs can grow on the new object.
                    String key = "Error_InvalidObjectFormatName";
                    ReportDefControllerException.throwReportDefControllerException("CRSDK00000569", -2147213282,
                        SDKResourceManager.getString(key, m_ProductLocale));
                }
            }
        }
    }

    private void validObjectFormat(IReportObject obj) throws ReportSDKException
    {
        // Checks hyperlink settings on the object's format.
        IObjectFormat objFormat = obj.getFormat();
        HyperlinkType type = objFormat.getHyperlinkType();
        String text = objFormat.getHyperlinkText();

        // Check if hyperlink type is defined if hyperlink text is not empty
        if (type == HyperlinkType.undefined && text != null && text.length() > 0)
        {
            // Hyperlink text without a defined hyperlink type is refused.
            String key = "Error_InvalidHyperLinkType";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000570", -2147213282,
                SDKResourceManager.getString(key, m_ProductLocale));
        }

        // Check if the field hyperlink, web site, and email are only available
        // for field object
        if (obj.getKind() != ReportObjectKind.field)
        {
            // Website and email field value hyperlinks are allowed only on field objects.
            if (type == HyperlinkType.websiteFieldValue || type == HyperlinkType.emailFieldValue)
            {
                String key = "Error_InvalidHyperLinkType";
                ReportDefControllerException.throwReportDefControllerException("CRSDK00000571", -2147213282,
                    SDKResourceManager.getString(key, m_ProductLocale));
            }
        }

    }

    public ReportObjects getAllReportObjects()
    {
        // Delegates to the report definition controller.
        return m_ReportDefController.getReportObjects();
    }

    public ReportObjects getReportObjectsByKind(ReportObjectKind objectKind)
    {
        // Delegates to the report definition controller.
        return m_ReportDefController.getReportObjectsByKind(objectKind);
    }

    /**
     * Adds a field object to the first visible section of the detail area. An error with the code
     * CRSDK00000572 is thrown if the field definition does not exist in the report's data definition.
     */
    public void add(String fieldName) throws ReportSDKException
    {
        // Adds the field without a heading.
        add(fieldName, null);
    }

    /**
     * Adds a field object to the first visible section of the detail area, using the specified heading text. An
     * error with the code CRSDK00000572 is thrown if the field definition does not exist in the report's data
     * definition.
     */
    public void add(String fieldName, String headingText) throws ReportSDKException
    {
        // Builds a field object for an existing field, places it in the first visible detail
        // section after the objects already there, and adds it with the optional heading.
        m_ReportDefController.checkCreateReportRight();

        // An empty field name is an illegal argument.
        if (fieldName == null || fieldName.length() == 0)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001794");
        }

        // Find the field in data definition

        IField field = m_ReportDefController.getDataDefController().findFieldInDocument(fieldName);
        // The field must exist in the data definition.
        if (field == null)
        {
            String key = "Error_FieldNotFound";
            ReportSDKGroupException.throwReportSDKGroupException("CRSDK00000572", -2147213310,
                SDKResourceManager.getString(key, m_ProductLocale));
        }

        // Determine the first visible detail section
        // This is done by finding the detail area of the main report

        IReportDefinition rptDef = m_ReportDefController.getReportDefinition();
        // The detail area of the main report receives the field.
        IArea detailArea = rptDef.getDetailArea();

        // May create a section when all detail sections are suppressed.
        ISection section = findFirstVisibleSection(detailArea);

        // Create a field object with the default location
        // The location will be fixed later
        IFieldObject fieldObj = m_ReportDefController.createFieldObject(field.getValueTypeForFormatOption());
        // The data source is the field's formula form and the value type its format option type.
        fieldObj.setDataSourceName(field.getFormulaForm());
        fieldObj.setSectionName(section.getName());

        // Fix the field object location
        setFieldObjectLocation(section, fieldObj);

        // Add the field object with its heading
        add(fieldObj, headingText);
    }



    /**
     * Adds the field object to the first visible section of the detail area. If a heading text is given, a
     * field heading object with that text is added to the last section of the page header.
     *
     * @param fieldObject the field object to add
     * @param headingText the heading text, or null or empty for no heading
     *
     * @throws ReportSDKException if the field object is null or has no valid data source
     */
    public void add(IFieldObject fieldObject, String headingText) throws ReportSDKException
    {
        // Adds fieldObject to the first visible detail section and, with non-empty heading text,
        // adds a bold, underlined field heading to the last page header section, above the field's
        // left and width.
        m_ReportDefController.checkCreateReportRight();

        // A null field object is an illegal argument.
        if (fieldObject == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001795");
        }

        String fieldName = fieldObject.getDataSourceName();

        // The field object should has a valid field, otherwise an exception is thrown.
        if ((fieldName == null) || (fieldName.length() == 0))
        {
            String key = "Error_InvalidFieldDataSource";
            ReportSDKGroupException.throwReportSDKGroupException(
                "CRSDK00000573", -2147213283,
                SDKResourceManager.getString(key, m_ProductLocale));
        }

        // The data source must resolve to a field.
        IField field = m_ReportDefController.getDataDefController().findFieldInDocument(fieldName);

        // The field object should has a valid field, otherwise an exception is thrown.
        if (field == null)
        {
            String key = "Error_InvalidFieldDataSource";
            ReportSDKGroupException.throwReportSDKGroupException(
                "CRSDK00000574", -2147213283,
                SDKResourceManager.getString(key, m_ProductLocale));
        }

        IReportDefinition rptDef = m_ReportDefController.getReportDefinition();
        IArea detailArea = rptDef.getDetailArea();
        ISection section = findFirstVisibleSection(detailArea);
        // Any section name set by the caller is replaced by the first visible detail section.
        fieldObject.setSectionName(section.getName());
        // Index -1 appends the object.
        add(fieldObject, section, -1);

        // Null or empty heading text adds no heading.
        if ((headingText == null) || (headingText.length() <= 0))
        {
            return;
        }

        IArea pageHeader = rptDef.getPageHeaderArea();

        // A page header without sections gets no heading.
        if (pageHeader.getSections().size() == 0)
        {
            return;
        }

        // The heading goes into the last section of the page header.
        ISection pageHSect = pageHeader.getSections().getSection(pageHeader.getSections().size() - 1);

        IFieldHeadingObject fieldHeadingObj = new FieldHeadingObject();

        // The heading is linked to the field object by the name add gave it.
        fieldHeadingObj.setFieldObjectName(fieldObject.getName());

        IFontColor fontColor = fieldHeadingObj.getFontColor();

        IFont font = fontColor.getIFont();
        // The heading object's font is underlined and its text element bold.
        font.setUnderline(true);

        Paragraphs pgs = fieldHeadingObj.getParagraphs();
        IParagraph parag = new Paragraph();
        IParagraphTextElement elm = new ParagraphTextElement();
        elm.setText(headingText);
        elm.getFontColor().getIFont().setBold(true);
        parag.getParagraphElements().addElement(elm);
        pgs.add(parag);
        // The heading follows the field's left and width.
        fieldHeadingObj.setLeft(fieldObject.getLeft());
        fieldHeadingObj.setWidth(fieldObject.getWidth());

        // Example: a 300-high page header and a 200-high heading give top 74; negative results
        // become 0.
        int top = pageHSect.getHeight() - fieldHeadingObj.getHeight() - 26;

        if (top < 0)
        {
            top = 0;
        }

        fieldHeadingObj.setTop(top);
        fieldHeadingObj.setSectionName(pageHSect.getName());
        add(fieldHeadingObj, pageHSect, -1);
    }

    /**
     * Returns the first section of the area that is not suppressed; adds a new section if there is none.
     */
    ISection findFirstVisibleSection(IArea area) throws ReportSDKException
    {
        // Returns the first section whose format does not suppress it; when there is none, a new
        // Section is appended directly to the area's list and returned.
        Sections sections = area.getSections();
        int cSections = sections.size();

        ISection section = null;

        for (int i = 0; i < cSections; i++)
        {
            section = sections.getSection(i);

            ISectionFormat format = section.getFormat();

            // Suppressed sections are skipped.
            if (format.getEnableSuppress())
            {
                continue;
            }

            return section;
        }

        // add new section
        section = new Section();
        // The new section is added to the list without a recorded action.
        sections.add(section);

        return section;
    }

    /**
     * set the top and left of the new field object to make it following the last object on columnar report
     */
    void setFieldObjectLocation(ISection section, IFieldObject object) throws ReportSDKException
    {
        // Places a new field object after the existing objects: top is the largest top among them
        // and left is the largest right edge plus 40, capped at section width minus 500. Example:
        // right edges 1000 and 2500 and tops 0 and 100 give top 100 and left 2540, or 2300 in a
        // 2800-wide section. An empty section gives top 0 and left 40.
        ReportObjects objs = section.getReportObjects();

        int count = objs.size();
        int top = 0;
        int left = 0;
        int sectWidth = section.getWidth();
        int objRight = 0;

        for (int i = 0; i < count; i++)
        {
            IReportObject obj = objs.getReportObject(i);

            int objTop = obj.getTop();

            // The lowest top among existing objects becomes the new top.
            if (objTop > top)
            {
                top = objTop;
            }

            // The furthest right edge decides the left position.
            objRight = obj.getLeft() + obj.getWidth();

            if (objRight > left)
            {
                left = objRight;
            }
        }

        // A fixed gap of 40 is kept after the furthest right edge.
        left += 40;

        // The cap leaves 500 units of section width to the right of the new object's left edge.
        if (left > (sectWidth - 500))
        {
            left = sectWidth - 500;
        }

        object.setLeft(left);
        object.setTop(top);
    }

    /**
     * Imports a picture file into the given section at the given position.
     *
     * @param pictureFilePath the path of the picture file
     * @param section the section that receives the picture
     * @param left the left position of the picture
     * @param top the top position of the picture
     *
     * @return the new picture object, or null if the last object of the section is not a picture
     *
     * @throws ReportSDKException
     * @throws ReportSDKIllegalArgumentException if the path is null or empty or the section is null
     * @throws ReportSDKClientDocException if the file cannot be loaded
     */
    public PictureObject importPicture(String pictureFilePath, ISection section, int left, int top)
                                throws ReportSDKException
    {
        // Missing path or section is an illegal argument.
        if ((pictureFilePath == null) || (pictureFilePath.length() == 0) || (section == null))
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001796");
        }

        // Rights are checked after the argument checks.
        m_ReportDefController.checkCreateReportRight();

        String ext = "";
        int index = 0;

        if ((pictureFilePath != null) && (pictureFilePath.length() > 0))
        {
            // The extension is the text after the last dot; a path with no dot, or whose only dot
            // is first, gives an empty type.
            index = pictureFilePath.lastIndexOf(".");

            if (index > 0)
            {
                ext = pictureFilePath.substring(index + 1);
            }
        }

        byte[] arr = null;

        try
        {
            // Any failure reading the file becomes a client document exception carrying the cause.
            arr = LoadSaveDocHelper.loadFileToByteArray(pictureFilePath);
        }
        catch (Exception e)
        {
            String errorString = SDKResourceManager.getString("Error_InvalidFilePath", m_ProductLocale);
            ReportSDKClientDocException.throwReportSDKClientDocException(
                "CRSDK00000575",
                -2147215358, errorString, e);
        }

        // The file bytes travel in the request as a byte array.
        IByteArray baPicData = new ByteArray(arr);
        ImportPictureAction pAction = new ImportPictureAction();
        pAction.setController(m_ReportDefController);

        PropertyBag bag = new PropertyBag();

        // The host name is added only when the section has a name.
        if (section.getName() != null)
        {
            bag.put("InsDelGeneric_HostName", section.getName());
        }

        // The picture type is the file extension.
        bag.put("PictureType", ext);
        bag.put("ByteArray", baPicData);
        bag.put("Left", new Integer(left));
        bag.put("Top", new Integer(top));
        // Index -1 appends the picture.
        bag.put("InsDelGeneric_Index", new Integer(-1));

        pAction.setParam(bag);

        // The import is performed with sync.
        m_ReportDefController.perform(pAction, true);

        // look the section up again after the action has been performed
        ISection nSection = m_ReportDefController.findSectionByName(section.getName());

        // The section is looked up again after the action and its last object is taken as the
        // imported picture.
        ReportObjects objs = nSection.getReportObjects();
        Object lastObj = objs.get(objs.size() - 1);

        // When the last object is not a picture the method returns null.
        if (lastObj instanceof PictureObject)
        {
            // The section grows to fit the picture.
            adjustSectionHeightOnUpdateReportObject(nSection, (PictureObject) lastObj);

            return (PictureObject) lastObj;
        }

        return null;
    }

    /**
     * Moves a report object, other than a drawing object, to the given section and position.
     */
    public void move(IReportObject object, ISection newSection, int top, int left) throws ReportSDKException
    {
        // Missing object or section is an illegal argument.
        if ((object == null) || (newSection == null))
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001797");
        }

        // Lines and boxes need end section and end coordinates, so they must use the drawing
        // object move.
        if (object instanceof IDrawingObject)
        {
            String key = "Error_MoveDrawingObjectMissInfo";
            ReportDefControllerException.throwReportDefControllerException(
                "CRSDK00000576",
                -2147213260,
                SDKResourceManager.getString(key, m_ProductLocale));
        }

        // Modify rights are required for moves.
        m_ReportDefController.checkModifyReportRight();

        String sectionName = newSection.getName();

        // A section without a name cannot be recorded as a destination.
        if ((sectionName == null) || (sectionName.length() == 0))
        {
            String key = "Error_NoObjectName";
            ReportDefControllerException.throwReportDefControllerException(
                "CRSDK00000577", -2147213296,
                SDKResourceManager.getString(key, m_ProductLocale));
        }

        if (sectionName.equalsIgnoreCase(object.getSectionName()))
        {
            // Example: the same section, top and left mean nothing to do.
            if ((object.getTop() == top) && (object.getLeft() == left))
            {
                return; // no changes
            }
        }

        // Placement, existence and non-negative position are checked before changes.
        validateMoveReportObject(object, newSection, top, left);

        // The clone carries the new position; the live object changes only when the action runs.
        ReportObject newObject = (ReportObject) object.clone(true);
        ISummaryField oldSummaryField = null;
        ISummaryField newSummaryField = null;
        boolean dataSourceChanged = false;

        // Field objects bound to summaries may need their summary moved to the destination group.
        if (newObject instanceof IFieldObject)
        {
            IFieldObject newFieldObject = (IFieldObject) newObject;
            FieldKind kind = FieldHelper.guessFieldTypeByFormulaForm(newFieldObject.getDataSourceName());

            if (kind.value() == FieldKind._summaryField)
            {
                IGroup sectionGroup = m_ReportDefController.getGroupForSection(newSection);
                // The current summary is found by formula form; the object's data source must name
                // a summary in the document.
                oldSummaryField = (ISummaryField) m_ReportDefController.getDataDefController().findFieldByFormulaForm(
                    newFieldObject.getDataSourceName());

                IGroup summaryGroup = oldSummaryField.getGroup();

                // adjust group
                if (((summaryGroup != null) || (sectionGroup != null))
                    && ((summaryGroup == null) || (summaryGroup.hasContent(sectionGroup)) == false))
                {
                    // Find the old section
                    ISection oldSection = m_ReportDefController.findSectionByName(object.getSectionName());

                    // Regrouping happens when exactly one of the two groups is null or the groups
                    // differ by content; a report-wide summary moved into the report footer (both
                    // null) keeps its summary.
                    newSummaryField = adjustSummaryFieldGroup(newFieldObject, oldSection, newSection);
                }

                // The summary counts as swapped only when the formula form changes, ignoring case.
                if ((newSummaryField != null)
                    && (oldSummaryField.getFormulaForm().equalsIgnoreCase(newSummaryField.getFormulaForm()) == false))
                {
                    dataSourceChanged = true;
                }
            }
        }

        // change the section location
        newObject.setTop(top);
        // The clone receives the destination position and section.
        newObject.setLeft(left);
        newObject.setSectionName(newSection.getName());

        // adjust height for the new section
        adjustSectionHeightOnUpdateReportObject(newSection, newObject);

        // A group chart takes its grid condition from the destination group as a recorded change.
        if (object instanceof IChartObject)
        {
            // Here the sync is not client-only, unlike the internal move.
            boolean clientOnly = false;

            IChartObject chart = (IChartObject) object;
            ChartType ct = chart.getChartDefinition().getChartType();

            if (ct == ChartType.group)
            {
                int groupN = m_ReportDefController.getReportSectionController().getGroupNumberForSection(newSection);
                m_ReportDefController.syncGroupChartGridCondition(chart, groupN, clientOnly);
            }
        }

        // Crosstabs use their own move action, and their moves are performed with sync.
        MoveReportObjectAction pAction = (object instanceof CrossTabObject) ? new MoveCrosstabObjectAction() : new MoveReportObjectAction();
        pAction.setController(m_ReportDefController);

        boolean isCrosstabMoving = object instanceof CrossTabObject;

        // for undo, we should save the old section name, top, left
        // and index of the object

        // find where the object came from;
        ISection[] tempSects = new ISection[1];
        // The original index is stored so undo restores the object's position in its list.
        int orgIndex = m_ReportDefController.indexOfObject(object, tempSects);

        // keep the original index if the object stays in the same section
        int newIndex = sectionName.equalsIgnoreCase(object.getSectionName()) ? orgIndex : -1;

        // The original section and position are taken before the action runs.
        String orgSectionName = object.getSectionName();
        int orgTop = object.getTop();
        int orgLeft = object.getLeft();

        // old values
        PropertyBag oldT = new PropertyBag();
        // The undo bag names the object by the clone's name, which equals the original's.
        oldT.put("MoveGeneric_ObjectName", newObject.getName());
        oldT.put("MoveGeneric_NewSectionName", orgSectionName);
        oldT.put("MoveGeneric_Top", new Integer(orgTop));
        oldT.put("MoveGeneric_Left", new Integer(orgLeft));
        oldT.put("InsDelGeneric_Index", new Integer(orgIndex));

        if (isCrosstabMoving)
        {
            // keep the objects linked to the crosstab in the property bag for undo and redo
            PropertyBag linkedObjectPropertyBag = m_CrossTabObjectController.getCrosstabLinkedObjects(newObject.getName(), true);

            // The linked objects of a moved crosstab go only into the undo bag.
            if (linkedObjectPropertyBag != null)
            {
                oldT.put("Crosstab_Dependent_Objects", linkedObjectPropertyBag);
            }
        }

        // new values
        PropertyBag newT = new PropertyBag();
        // The redo bag moves the object to the destination; -1 appends when sections differ.
        newT.put("MoveGeneric_ObjectName", object.getName());
        newT.put("MoveGeneric_NewSectionName", newSection.getName());
        newT.put("MoveGeneric_Top", new Integer(top));
        newT.put("MoveGeneric_Left", new Integer(left));
        newT.put("InsDelGeneric_Index", new Integer(newIndex));

        // A summary swap is recorded the same way as in modifyFieldObject: redo appends the new
        // summary, undo restores the old one at its former index.
        if ((oldSummaryField != null) && (newSummaryField != null) && dataSourceChanged)
        {
            // The old summary's index in the result fields is stored for undo.
            int oldIndex = m_ReportDefController.getDataDefController().getResultFieldController().findResultField(oldSummaryField);
            newT.put("ModifyClient_OldField", oldSummaryField.clone(true));
            newT.put("ModifyClient_NewField", newSummaryField.clone(true));
            newT.put("ModifyClient_InsertFieldIndex", new Integer(-1));

            oldT.put("ModifyClient_OldField", newSummaryField.clone(true));
            oldT.put("ModifyClient_NewField", oldSummaryField.clone(true));
            oldT.put("ModifyClient_InsertFieldIndex", new Integer(oldIndex));
        }

        // set the action up
        pAction.setParam(newT, oldT);

        // perform the action.
        m_ReportDefController.perform(pAction, isCrosstabMoving);
    }

    IArea getParentArea(ISection section)
    {
        // Stays null when the controller fills in no area.
        IArea[] areas = new IArea[1];

        // returns an area pointing to the area of section
        m_ReportDefController.indexOfSection(section, areas);

        // The area that holds section according to indexOfSection.
        return areas[0];
    }

    private void updateTextObjectForSection(ITextObject textObject, ISection section) throws ReportSDKException
    {
        /*
         * Go through the field elements of the text object and adjust the groups of
         * summaries and group name fields according to the new section
         */

        if ((textObject == null) || (section == null))
        {
            // Missing arguments leave the text object unchanged.
            return;
        }

        Paragraphs paras = textObject.getParagraphs();
        int nParas = paras.size();

        for (int ip = 0; ip < nParas; ip++)
        {
            IParagraph para = paras.getParagraph(ip);
            ParagraphElements paraElms = para.getParagraphElements();
            int nElms = paraElms.size();

            for (int ie = 0; ie < nElms; ie++)
            {
                IParagraphElement elm = paraElms.getParagraphElement(ie);

                // Only field elements are rebound.
                if (elm instanceof IParagraphFieldElement)
                {
                    IParagraphFieldElement fieldElm = (IParagraphFieldElement) elm;
                    String dataSrc = fieldElm.getDataSource();

                    FieldKind kind = FieldHelper.guessFieldTypeByFormulaForm(dataSrc);

                    if (kind == FieldKind.summaryField)
                    {
                        // Summaries are bound to the new section's group without an old section,
                        // so a summary missing for that group is created from its formula form, or
                        // the call throws.
                        adjustSummaryFieldGroup(fieldElm, null, section);
                    }
                    else if (kind == FieldKind.groupNameField)
                    {
                        // Group name fields take the group of the new section.
                        adjustEmbededGroupNameFieldGroup(fieldElm, section);
                    }
                }
            }
        }
    }

    /**
     * Moves a drawing object. The move is recorded for undo.
     *
     * @param object The object to be moved.
     * @param newSection The section into which the object is moved.
     * @param top New top value of the object
     * @param left New left value of the object
     * @param endSection The new end section of the object.
     * @param bottom New bottom value of the object
     * @param right New right value of the object
     * @throws ReportDefControllerException if the object is not found in the ReportObjects.
     */
    public void move(IDrawingObject object, ISection newSection, int top, int left, ISection endSection, int bottom,
                     int right) throws ReportSDKException
    {
        // All three arguments are required.
        if ((object == null) || (newSection == null) || (endSection == null))
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001798");
        }

        // Modify rights are required for moves.
        m_ReportDefController.checkModifyReportRight();

        String sectionName = newSection.getName();
        String endSectionName = endSection.getName();

        // Both section names must be non-empty.
        if ((sectionName == null) || (sectionName.length() == 0) || (endSectionName == null) || (endSectionName.length() == 0))
        {
            String key = "Error_NoObjectName";
            ReportDefControllerException.throwReportDefControllerException(
                "CRSDK00000578", -2147213296,
                SDKResourceManager.getString(key, m_ProductLocale));
        }

        if (sectionName.equalsIgnoreCase(object.getSectionName()) && endSectionName.equalsIgnoreCase(object.getEndSectionName()))
        {
            // The move is skipped only when both sections and all four coordinates are unchanged.
            if ((object.getTop() == top) && (object.getLeft() == left) && (object.getBottom() == bottom)
                && (object.getRight() == right))
            {
                return; // no changes
            }
        }

        // The clone carries the full new geometry for validation.
        IDrawingObject newObject = (IDrawingObject) object.clone(true);
        newObject.setTop(top);
        newObject.setLeft(left);
        newObject.setSectionName(newSection.getName());
        newObject.setEndSectionName(endSection.getName());
        newObject.setBottom(bottom);
        newObject.setRight(right);

        // Existence, section names and coordinates are checked on the clone.
        validateMoveDrawingObject(object, newObject);

        // adjust height for the new section
        adjustSectionHeightOnUpdateReportObject(newSection, newObject);

        // Drawing moves use the generic move action with the drawing geometry keys.
        MoveReportObjectAction pAction = new MoveReportObjectAction();
        pAction.setController(m_ReportDefController);

        ISection[] tempSects = new ISection[1];
        // The original index is stored so undo restores the list position.
        int orgIndex = m_ReportDefController.indexOfObject(object, tempSects);
        // Within the same start section the object keeps its index; otherwise -1 appends.
        int newIndex = sectionName.equalsIgnoreCase(object.getSectionName()) ? orgIndex : -1;

        String orgSectionName = object.getSectionName();
        int orgTop = object.getTop();
        int orgLeft = object.getLeft();

        // Undo needs the original end section and end coordinates as well as size.
        String orgEndSectionName = object.getEndSectionName();
        int orgBottom = object.getBottom();
        int orgRight = object.getRight();
        int orgHeight = object.getHeight();
        int orgWidth = object.getWidth();

        // old values
        PropertyBag oldT = new PropertyBag();
        // The undo bag restores the full original geometry.
        oldT.put("MoveGeneric_ObjectName", object.getName());

        oldT.put("MoveGeneric_NewSectionName", orgSectionName);
        oldT.put("MoveGeneric_Top", new Integer(orgTop));
        oldT.put("MoveGeneric_Left", new Integer(orgLeft));

        // Original height and width are stored so undo restores them exactly.
        oldT.put("MoveGeneric_Height", new Integer(orgHeight));
        oldT.put("MoveGeneric_Width", new Integer(orgWidth));

        oldT.put("InsDelGeneric_Index", new Integer(orgIndex));

        // These keys are applied by moveObjectInternal only to drawing objects.
        oldT.put("MoveGeneric_Bottom", new Integer(orgBottom));
        oldT.put("MoveGeneric_Right", new Integer(orgRight));
        oldT.put("MoveGeneric_EndSectionName", orgEndSectionName);

        // Calculate the new height and width of the drawing object
        int newHeight = calculateDrawingObjectHeight(newObject);
        // The new width is right minus left.
        int newWidth = right - left;

        // new values
        PropertyBag newT = new PropertyBag();
        // The redo bag carries the new geometry including the height computed from the sections,
        // which is -1 when the end section is not after the start.
        newT.put("MoveGeneric_ObjectName", newObject.getName());

        newT.put("MoveGeneric_NewSectionName", newSection.getName());
        newT.put("MoveGeneric_Top", new Integer(top));
        newT.put("MoveGeneric_Left", new Integer(left));

        // Height and width are precomputed for the redo request.
        newT.put("MoveGeneric_Height", new Integer(newHeight));
        newT.put("MoveGeneric_Width", new Integer(newWidth));

        newT.put("InsDelGeneric_Index", new Integer(newIndex));

        newT.put("MoveGeneric_Bottom", new Integer(bottom));
        newT.put("MoveGeneric_Right", new Integer(right));
        newT.put("MoveGeneric_EndSectionName", endSection.getName());

        // set the action up
        pAction.setParam(newT, oldT);

        // perform the action.
        m_ReportDefController.perform(pAction);

        // After the move, height and width are recomputed from the live object's sections.
        updateDrawingObjectSize(newObject.getName());
    }

    /**
     * Validate whether the drawing object could be moved.
     */
    private void validateMoveDrawingObject(IDrawingObject oldObject, IDrawingObject newObject) throws ReportSDKException
    {
        // Checks a drawing object move: the object must exist, both sections must exist, the
        // coordinates must fit, and lines must be vertical or horizontal.
        ISection[] sects = new ISection[1];

        // An object not in the document cannot be moved.
        if (m_ReportDefController.indexOfObject(oldObject, sects) == -1)
        {
            String key = "Error_ReportObjectNotFound";
            ReportDefControllerException.throwReportDefControllerException(
                "CRSDK00000579",
                -2147213285, SDKResourceManager.getString(key, m_ProductLocale));
        }

        // Validate the start section name and the end section name
        validateSectionExistence(newObject.getSectionName());
        // Start and end sections must exist by name.
        validateSectionExistence(newObject.getEndSectionName());

        // Validate drawing object's coordinates.
        validateDrawingObjectCoordinates(newObject, newObject.getSectionName());

        // Validate Line Object Coordinates
        if (newObject instanceof ILineObject)
        {
            // Here a line counts as horizontal whenever top equals bottom, even when it is also
            // vertical.
            boolean isVertical = (newObject.getLeft() == newObject.getRight());
            boolean isHorizontal = (newObject.getTop() == newObject.getBottom());

            // Diagonal lines are refused.
            if (!isVertical && !isHorizontal)
            {
                String key = "Error_InvalidCoordinates";
                ReportDefControllerException.throwReportDefControllerException(
                    "CRSDK00000580",
                    -2147213261,
                    SDKResourceManager.getString(key, m_ProductLocale));
            }
        }
    }

    /**
     * Validate whether the specified report object could be moved into the specified section. Throw
     * an exception if it's not true.
     *
     * @param object
     * @param newSection
     * @throws ReportDefControllerException
     * @throws ReportSDKException
     */
    private void validateMoveReportObject(IReportObject object, ISection newSection, int top, int left)
                                   throws ReportSDKException
    {
        // Checks a move of a non-drawing object: the object must exist, the destination must
        // satisfy the placement rules, and top and left may not be negative.
        ISection[] sects = new ISection[1];

        // An object not in the document cannot be moved.
        if (m_ReportDefController.indexOfObject(object, sects) == -1)
        {
            String key = "Error_ReportObjectNotFound";
            ReportDefControllerException.throwReportDefControllerException(
                "CRSDK00000581",
                -2147213285, SDKResourceManager.getString(key, m_ProductLocale));
        }

        // The same placement rules as adding apply.
        validateAddToSection(object, newSection);

        // Negative positions are refused.
        if ((top < 0) || (left < 0))
        {
            String key = "Error_InvalidNegativeValue";
            ReportDefControllerException.throwReportDefControllerException(
                "CRSDK00000582",
                -2147213261,
                SDKResourceManager.getString(key, m_ProductLocale));
        }

        // Charts of type value 0 in the same area pair as their current section return early;
        // nothing else runs after this block.
        if (object instanceof IChartObject)
        {
            IChartObject chartObject = (IChartObject) object;
            IChartDefinition chartDef = chartObject.getChartDefinition();

            if ((chartDef.getChartType().value()) == 0)
            {
                String sectionName = object.getSectionName();
                ISection section = m_ReportDefController.findSectionByName(sectionName);

                if (isInSameAreaPair(section, newSection) == true)
                {
                    return;
                }
            }
        }
    }

    /**
     * Reorder the object inside a section.
     *
     * @param rptObj the object to be re-ordered
     * @param toIndex its new index (0-based). if negative or out of range then the object is re-ordered at the end
     *
     * @throws ReportSDKException
     * @throws ReportSDKIllegalArgumentException when the object is not found in the document
     */
    public void reorder(IReportObject rptObj, int toIndex) throws ReportSDKException
    {
        // Reorders an object within its own section through a recorded action; an index out of
        // range moves it to the end.
        ISection[] inSection = new Section[1];
        // indexOfObject fills the section array with the object's section.
        int fromIndex = m_ReportDefController.indexOfObject(rptObj, inSection);

        // An object not in the document is an illegal argument.
        if (fromIndex < 0)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001799");
        }

        int size = inSection[0].getReportObjects().size();

        // Example: 5 objects and index 9 or -1 move the object to index 4.
        if ((toIndex < 0) || (toIndex >= size))
        {
            toIndex = size - 1; // move to the last
        }

        // check if old index and new index are the same
        if (fromIndex == toIndex)
        {
            // Nothing to do when the position does not change.
            return;
        }

        ReorderObjectAction action = new ReorderObjectAction();
        action.setController(m_ReportDefController);
        // The action keeps the section and both indexes.
        action.setSection(inSection[0]);
        action.setParam(fromIndex, toIndex);
        m_ReportDefController.perform(action);
    }




    /**
     * Moves the object at index from to index to within the section.
     * @param sec assume non-null
     * @return the new index of the object
     * @throws ReportSDKException
     */
    int reorderObjectInternal(ISection sec, int from, int to) throws ReportSDKException
    {
        // Moves the object at from to to within sec and returns to; the insertion index refers to
        // the list after removal, so A, B, C, D moved from 0 to 2 become B, C, A, D.
        ReportObjects objs = sec.getReportObjects();
        IReportObject obj = objs.get(from);

        // Removal comes first, shifting later objects down by one.
        objs.remove(from);
        objs.add(to, obj);
        return to;
    }



    /**
     * Validate crosstab object is valid for modify.
     * @param oldCrossTab
     * @param newCrossTab
     * @throws ReportSDKException
     */
    private void validateModifyCrossTabObject(ICrossTabObject oldCrossTab, ICrossTabObject newCrossTab)
            throws ReportSDKException
    {
        // The assert only runs when assertions are enabled.
        assert newCrossTab != null;

        //Get section
        String sectionName = newCrossTab.getSectionName();
        // The section comes from the new object's section name; without a name it stays null and
        // its kind is not checked.
        ISection section = null;
        if (sectionName != null && sectionName.length() > 0)
        {
            section = this.m_ReportDefController.findSectionByName(sectionName);
        }

        // validate cross tab.
        validateCrosstabObject(newCrossTab, section);

        // A crosstab modify may not change its width or height.
        if (newCrossTab.getWidth() != oldCrossTab.getWidth() || newCrossTab.getHeight() != oldCrossTab.getHeight())
        {
            String key = "Error_InvalidCrossTabSize";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000583", -2147213262,
                    SDKResourceManager.getString(key, this.m_ProductLocale));
        }

        // cannot modify crosstab definition and format
        CrossTabDefinition crossTabDef = (CrossTabDefinition) newCrossTab.getCrossTabDefinition();
        // Definition and format may not change either; only other properties can be modified this
        // way.
        CrossTabFormat crossTabFormat = (CrossTabFormat) newCrossTab.getCrossTabFormat();

        // Content comparison decides; equal content passes.
        if (!crossTabDef.hasContent(oldCrossTab.getCrossTabDefinition())
                || !crossTabFormat.hasContent(oldCrossTab.getCrossTabFormat()))
        {
            String key = "Error_ModifyCrossTabUnsupport";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000584", -2147213262,
                    SDKResourceManager.getString(key, this.m_ProductLocale));
        }

    }



    /**
     * validate crosstab object.
     * @param crossTab
     * @param section
     * @throws ReportSDKException
     */
    private void validateCrosstabObject(ICrossTabObject crossTab, ISection section) throws ReportSDKException
    {
        // Validates a crosstab: the section kind when a section is given, the row and column grids
        // after reindexing their groups, and each summary.
        if (section != null)
        {
            // Crosstabs go only into group and report headers and footers.
            AreaSectionKind sectionType = section.getKind();
            if (!isValidCrossTabArea(sectionType))
            {
                String key = "Error_InvalidCrossTabSection";
                ReportDefControllerException.throwReportDefControllerException("CRSDK00000585", -2147213262,
                        SDKResourceManager.getString(key, this.m_ProductLocale));
            }
        }

        //validate crosstab
        CrossTabSummaries summaries = crossTab.getCrossTabDefinition().getSummaryFields();
        // Row and column groups are reindexed in place before validation.
        Groups rows = crossTab.getCrossTabDefinition().getRowGroups();
        if (rows != null)
        {
            rows.adjustGroupIndex();
        }

        // Row grids are validated against the crosstab's summaries.
        this.getCrossTabObjectController().validateCrossTabGridConditions(rows, summaries);

        Groups columns = crossTab.getCrossTabDefinition().getColumnGroups();
        if (columns != null)
        {
            columns.adjustGroupIndex();
        }

        // Column grids are validated against the same summaries.
        this.getCrossTabObjectController().validateCrossTabGridConditions(columns, summaries);

        //validate summaries
        int nSummaries = summaries.size();
        // Each summary is checked by the crosstab controller.
        for (int idx = 0; idx < nSummaries; ++idx)
        {
            ICrossTabSummary summary = summaries.getSummary(idx);
            this.m_CrossTabObjectController.validateCrossTabSummary(crossTab, summary);
        }

    }



    /**
     * Only called for reports of the jrc engine.
     * @param oldObject the old Flash object, only applicable during modify
     * @param newObject the new Flash object, the object to be added/modified
     * @throws ReportSDKException
     */
    private void validateFlashObject(IFlashObject oldObject, IFlashObject newObject)
            throws ReportSDKException
    {
        // check section validity
        ISection section = this.m_ReportDefController.findSectionByName(newObject.getSectionName());
        // The section is found by the new object's section name and must accept the object.
        if (!isValidFlashObjectArea(newObject, section))
        {
            String key = "Error_InvalidFlashObjectSection";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000586",
            -2147213251, SDKResourceManager.getString(key, this.m_ProductLocale));
        }
        // 1. check for empty flash data, unless an original object without flash data was supplied
        // 2. check for empty picture data
        // 3. check flash url for non-embedded objects
        if (((newObject.getSWFData() == null || newObject.getSWFData().getBytes() == null || newObject.getSWFData().getBytes().length == 0)
                && (oldObject == null || oldObject.getSWFData() != null)) ||
                newObject.getPictureData() == null || newObject.getPictureData().getBytes() == null ||
                newObject.getPictureData().getBytes().length == 0 ||
                (!newObject.isEmbedded() && (newObject.getSWFURL() == null || newObject.getSWFURL().length() == 0)))
        {
            // The object is refused when its SWF data is missing (unless modifying an object whose
            // previous SWF data was also null), when picture data is missing, or when a
            // non-embedded object has no SWF URL.
            String key = "Error_NoOriginalFlashObject";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00001022", -2147213284,
                    SDKResourceManager.getString(key, this.m_ProductLocale));
        }

        // Check for Xcelsius specific properties
        if (newObject.isXcelsius())
        {
            // Xcelsius objects linked to a crosstab need that crosstab to exist.
            String linkedCrossTabName = newObject.getLinkedCrossTabName();
            if (linkedCrossTabName != null && linkedCrossTabName.length() > 0)
            {
                // The link name is compared with each crosstab's name ignoring case.
                ReportObjects crossTabs = this.m_ReportDefController.getReportObjectsByKind(ReportObjectKind.crosstab);
                boolean isLinkedCrossTabExist = false;
                for (IReportObject crossTab : crossTabs)
                {
                    if (linkedCrossTabName.equalsIgnoreCase(crossTab.getName()))
                    {
                        isLinkedCrossTabExist = true;
                        break;
                    }
                }
                // The missing crosstab's name goes into the message.
                if (!isLinkedCrossTabExist)
                {
                    String key = "Error_CrossTabDoesnotExists";
                    Object[] param =
                    {linkedCrossTabName };
                    ReportDefControllerException.throwReportDefControllerException("CRSDK00000587",
                    -2147213284, SDKResourceManager.getStringWithParams(key, this.m_ProductLocale, param));
                }
            }
        }
    }


    /**
     * @return the m_CrossTabObjectController
     */
    public CrossTabObjectController getCrossTabObjectController()
    {
        // Returns the sub-controller built in the constructor.
        return this.m_CrossTabObjectController;
    }

    public FlashObjectController getFlashObjectController()
    {
        // Returns the sub-controller built in the constructor.
        return this.m_FlashObjectController;
    }

    /**
     * common validate function.
     * @param oldObject null when the object is being added
     * @param newObject
     * @param section
     * @throws ReportSDKException
     */
    private void validateReportObject(IReportObject oldObject, IReportObject newObject, ISection section)
            throws ReportSDKException
    {
        // A null object is a null pointer error.
        if (newObject == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001283");
        }

        // jrc reports accept crosstab and Flash objects; other engines do not (apart from some
        // legacy crosstab changes).
        boolean isNextGenReport = (this.m_ReportDefController.getEngineType() == ReportEngineType.jrc);
        // A null old object means the object is being added; otherwise modified.
        boolean isAdd = (oldObject == null); // add vs. modify

        // basic check to ensure (top, left, height, width) >=0.
        if (newObject.getTop() < 0 || newObject.getLeft() < 0 || newObject.getHeight() < 0 || newObject.getWidth() < 0)
        {
            // Negative top, left, height or width is refused.
            String key = "Error_InvalidNegativeValue";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000589", -2147213284,
                    SDKResourceManager.getString(key, this.m_ProductLocale));
        }

        // Hyperlink settings are checked for every kind.
        validObjectFormat(newObject);

        ReportObjectKind kind = newObject.getKind();
        // The switch picks add or modify checks per kind; some cases fall through to the next one.
        switch (kind.value())
        {
            // Field objects use the section for summary and group name checks on add.
            case ReportObjectKind._field: // field
            {
                if (isAdd)
                {
                    validateFieldObject((IFieldObject) newObject, section);
                }
                else
                {
                    validateModifyFieldObject((IFieldObject) oldObject, (IFieldObject) newObject);
                }
                break;
            }
            // Field heading objects fall through to the text checks, as a heading is also a text
            // object.
            case ReportObjectKind._fieldHeading: // field heading
            {
                if (isAdd)
                {
                    validateFieldHeadingObject((IFieldHeadingObject) newObject);
                }
                else
                {
                    validateModifyFieldHeadingObject((IFieldHeadingObject) oldObject, (IFieldHeadingObject) newObject);
                }
                // fall through: a field heading is also validated as a text object
            }
            // Text objects and field headings share these checks.
            case ReportObjectKind._text: // text
            {
                if (isAdd)
                {
                    validateTextObject((ITextObject) newObject);
                }
                else
                {
                    validateModifyTextObject((ITextObject) oldObject, (ITextObject) newObject);
                }
                break;
            }
            // Blob field objects use their own add and modify checks.
            case ReportObjectKind._blobField: // blob field
            {
                if (isAdd)
                {
                    validateBlobFieldObject((IBlobFieldObject) newObject);
                }
                else
                {
                    validateModifyBlobFieldObject((IBlobFieldObject) oldObject, (IBlobFieldObject) newObject);
                }
                break;
            }

            // Picture objects use their own add and modify checks.
            case ReportObjectKind._picture: // picture
            {
                if (isAdd)
                {
                    validatePictureObject((IPictureObject) newObject);
                }
                else
                {
                    validateModifyPictureObject((IPictureObject) newObject, (IPictureObject) oldObject);
                }
                break;
            }

            // Lines are checked against their own section name.
            case ReportObjectKind._line: // line
            {
                validateLineObject((ILineObject) newObject, newObject.getSectionName());
                break;
            }

            // Boxes are checked against their own section name.
            case ReportObjectKind._box: // box
            {
                validateBoxObject((IBoxObject) newObject, newObject.getSectionName());
                break;
            }
            // Chart add checks need the destination section; modify checks compare with the old
            // chart.
            case ReportObjectKind._chart: // chart
            {
                if (isAdd)
                {
                    validateAddChartObject(section, (ChartObject) newObject);
                }
                else
                {
                    validateModifyChartObject((ChartObject) oldObject, (ChartObject) newObject);
                }
                break;
            }

            // Adding a subreport object is always refused.
            case ReportObjectKind._subreport: // subreport
            {
                if (isAdd)
                {
                    String key = "Error_SubreportObjectCannotBeAdded";
                    ReportDefControllerException.throwReportDefControllerException("CRSDK00000520", -2147467231,
                            SDKResourceManager.getString(key, this.m_ProductLocale));
                }
                // this is intended to allow modify of subreport objects even though we prevent adding new ones
                break;
            }

            // jrc crosstabs are validated here.
            case ReportObjectKind._crosstab: // crosstab
            {
                if (isNextGenReport)
                {
                    if (isAdd)
                    {
                        validateCrosstabObject((ICrossTabObject) newObject, section);
                    }
                    else
                    {
                        validateModifyCrossTabObject((ICrossTabObject) oldObject, (ICrossTabObject) newObject);
                    }
                    break;
                }
                // On other engines, a modify is accepted when the legacy crosstab check returns
                // true; otherwise it falls through and ends at the refusal below.
                if (!isAdd && validateModifyLegacyCrossTabObject(section, (ICrossTabObject) oldObject,
                        (ICrossTabObject) newObject))
                {
                    break;
                }
                // fall through: other cross tab changes of legacy reports are rejected below
            }
            // Flash objects are validated on jrc; on other engines they fall through to the
            // refusal.
            case ReportObjectKind._flash: // flash
            {
                if (isNextGenReport)
                {
                    validateFlashObject((IFlashObject) oldObject, (IFlashObject) newObject);
                    break;
                }
                // fall through for legacy reports
            }
            // Every kind that reaches this point is refused, with a message that depends on the
            // engine.
            default:
            {
                // for unsupported objects, throw an exception.

                String key = (isNextGenReport ? "Error_ObjectCannotBeAdded" : "Error_ObjectCannotBeAdded_CRLegacy");
                ReportDefControllerException.throwReportDefControllerException("CRSDK00000521", -2147467231,
                        SDKResourceManager.getString(key, this.m_ProductLocale));
            }
        }

        // Check For generic objects
        if (!newObject.canTakeAction() && newObject.isTakeActionEnabled())
        {
            // An object with the take action setting enabled must support taking action.
            String key = "Error_ObjectCannotTakeAction";

            ReportDefControllerException.throwReportDefControllerException("CRSDK00000590", -2147467231,
                    SDKResourceManager.getString(key, this.m_ProductLocale));
        }
    }

    /**
     * Legacy crosstab modify check: refuses a bad section kind or a change of section code by
     * throwing, and otherwise returns whether the two definitions have the same content.
     */
    private boolean validateModifyLegacyCrossTabObject(ISection section, ICrossTabObject newObject, ICrossTabObject oldObject)
            throws ReportSDKException
    {
        // Without a section the kind is not checked.
        if (section != null)
        {
            AreaSectionKind sectionType = section.getKind();
            if ((sectionType != AreaSectionKind.groupHeader) && (sectionType != AreaSectionKind.groupFooter)
                    && (sectionType != AreaSectionKind.reportHeader) && (sectionType != AreaSectionKind.reportFooter))
            {
                String key = "Error_CrossTabInvalidSection";
                ReportDefControllerException.throwReportDefControllerException(-2147213262,
                        SDKResourceManager.getString(key, this.m_ProductLocale));
            }
        }

        // cannot change section
        if (newObject.getSectionCode() != oldObject.getSectionCode())
        {
            // The section code of the two crosstabs must match.
            String key = "Error_CrossTabInvalidChangeSection";
            ReportDefControllerException.throwReportDefControllerException(-2147213262,
                    SDKResourceManager.getString(key, this.m_ProductLocale));
        }

        ICrossTabDefinition newCrosstabDef = newObject.getCrossTabDefinition();
        ICrossTabDefinition oldCrosstabDef = oldObject.getCrossTabDefinition();

        //Compare Cross tab definition.
        if (CloneUtil.hasContent(newCrosstabDef, oldCrosstabDef))
        {
            // Equal definitions allow the modify; a false return leads validateReportObject to
            // refuse it.
            return true;
        }

        return false;
    }

    /*
     * This method changes the given object into a Barcode.
     * The steps taken are as follows:
     * 1.  Set the height of the object to be equal to the barcode's fontsize
     * 2.  Set the font size and font name to be equal to the barcode's fontsize and fontname
     * 3.  Construct a DisplayString formula using the barcode's functiontext, passing
     *     null for every argument of the function after the first.
     */
    public void changeToBarcode(IReportObject oldObject, IBarcodeEntry barcode)
    throws ReportSDKException
    {
        // Check if the client has Modify right
        this.m_ReportDefController.checkModifyReportRight();

        // Both arguments are required.
        if (oldObject == null || barcode == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001284");
        }

        // The change is made on a clone and applied through modify.
        IReportObject newObject = (IReportObject)oldObject.clone(true);

        // set the height of the appropriate points
        newObject.setHeight(Twip.PointsToTwips(barcode.getFontSize()));

        // Only field objects get the display string formula and the barcode font
        if (newObject instanceof IFieldObject)
        {
            // Only field objects get the display string formula and barcode font; other objects
            // only change height.
            IFieldObject newFieldObj = (IFieldObject)newObject;
            IFieldFormat fieldFormat = newFieldObj.getFieldFormat();

            // A missing field format is replaced by a new one for the formula lookup.
            if (null == fieldFormat)
            {
                fieldFormat = new FieldFormat();
            }
            // The display string condition formula of the common format holds the barcode call.
            IConditionFormula displayStringFormula = fieldFormat.getCommonFormat().getConditionFormulas()
                    .getFormula(CommonFieldFormatConditionFormulaType.displayString);
            if (null == displayStringFormula)
            {
                // A missing display string formula is created and stored on the format.
                displayStringFormula = new ConditionFormula();
                displayStringFormula.setConditionFormulaType(CommonFieldFormatConditionFormulaType.displayString);
                fieldFormat.getCommonFormat().getConditionFormulas()
                .setFormula(CommonFieldFormatConditionFormulaType.displayString, displayStringFormula);
            }

            String fnText = barcode.getFunctionText();
            // A barcode without function text is refused.
            if (fnText == null || fnText.length() == 0)
            {
                String key = "Error_BarcodeNotFound";
                ReportDefControllerException.throwReportDefControllerException("CRSDK00001118", -2147215369,
                                                                               SDKResourceManager.getString(key, this.m_ProductLocale));
            }
            // The formula text is built from the barcode's function and the function's argument
            // count.
            displayStringFormula.setText(buildBarcodeDisplayStringFormula(fnText));

            // set the barcode font
            IFont font = newFieldObj.getFontColor().getIFont();

            // The font takes the barcode's size and name.
            font.setSize(barcode.getFontSize());
            font.setName(barcode.getFontName());
        }

        // Sent as a normal request and without style override calculation.
        this.modify(oldObject, newObject, false);
    }

    private String buildBarcodeDisplayStringFormula(String functionName)
    throws ReportSDKException
    {
        // Builds the formula text: the function name followed by ToText(CurrentFieldValue) as
        // first argument and null for each further argument; a function F with three arguments
        // gives "F( ToText(CurrentFieldValue), null, null )".
        StringBuilder barcodeFormulaText = new StringBuilder();

        barcodeFormulaText.append(functionName);

        // look up the barcode function in the function list to find its arguments

        FormulaLanguageService srv = m_ReportDefController.m_ReportClientDocument.getFormulaLanguageService();

        // The function is looked up by name among functions visible in crystal syntax.
        IFormulaLanguageFunctionFilter filter = new FormulaLanguageFunctionFilter();
        filter.setVisibleSyntax(FormulaSyntax.crystal);
        filter.setName(functionName);

        FormulaLanguageObjects funcs = srv.getFunctions(filter);

        // A function name the formula service does not know is refused.
        if (funcs == null || funcs.size() == 0)
        {
            String key = "Error_BarcodeNotFound";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00001119", -2147215369,
                                                                           SDKResourceManager.getString(key, this.m_ProductLocale));
        }

        // The first match is used.
        IFormulaLanguageObject formula = funcs.getFormulaLanguageObject(0);

        IFormulaLanguageFunctionObject func = null;
        if (formula instanceof IFormulaLanguageFunctionObject)
        {

            func = (IFormulaLanguageFunctionObject)formula;
        }

        // Only the number of arguments matters.
        FormulaLanguageObjects args = func.getArguments();
        StringBuilder argumentText = new StringBuilder();

        // The current field value, as text, is always the first argument.
        argumentText.append("( ");
        argumentText.append("ToText(CurrentFieldValue)");

        // every argument after the first one gets null
        int i = 1;
        // Each argument after the first adds ", null".
        while (i < args.size())
        {
            args.get(i++);
            argumentText.append(", null");
        }

        // The argument list is closed with a space and a parenthesis.
        argumentText.append(" )");

        barcodeFormulaText.append(argumentText);

        return barcodeFormulaText.toString();
    }


    /**
     * Get the field objects in the current report that use the specified data source name
     * @param dataSourceName
     * @return ReportObjects a list of field objects
     */
    private ReportObjects getFieldObjectsByDataSourceName(String dataSourceName)
    {
        // Starts from all field objects and removes those whose data source differs, compared with
        // case-sensitive equality.
        ReportObjects objects = this.getReportObjectsByKind(ReportObjectKind.field);
        int size = objects.size();
        // Walking backward keeps unvisited indexes stable while entries are removed.
        for (int index = size - 1; index >= 0; index--)
        {
            IFieldObject object = (IFieldObject) objects.getReportObject(index);
            // remove objects that don't use the specified data source name
            if (!CloneUtil.equalStrings(object.getDataSourceName(), dataSourceName))
                objects.remove(index);
        }
        // Only field objects using dataSourceName remain.
        return objects;
    }

    void syncFieldObjectDataSourceName(String oldDataSourceName, String newDataSourceName)
    {
        // Renames the data source of every field object that uses the old name, directly on the
        // objects and without a recorded action.
        ReportObjects objects = getFieldObjectsByDataSourceName(oldDataSourceName);
        for (IReportObject object : objects)
        {
            ((IFieldObject) object).setDataSourceName(newDataSourceName);
        }
    }

    public void modifyVisualizationProperties(IChartObject chart, VisualizationPropertyValues vizProps) throws ReportSDKException
    {
        // Modify rights are required.
        this.m_ReportDefController.checkModifyReportRight();
        // The current values for the same region and property IDs form the undo state.
        VisualizationPropertyValues oldProps = getCurrentVisualizationPropertyValues(chart.getGraphicInstance(),
                                                                                                     vizProps);
        // Nothing to do when the requested values equal the current ones.
        if (CloneUtil.equalContent(oldProps, vizProps))
        {
            return;
        }

        ModifyVisualizationPropertiesAction pAction = new ModifyVisualizationPropertiesAction();
        pAction.setController(this.m_ReportDefController);

        // Both bags name the chart by its current name; undo restores the old values.
        PropertyBag oldT = new PropertyBag();
        oldT.put("ModifyGeneric_OldName", chart.getName());
        oldT.put("VisualizationPropertyValues", oldProps);

        PropertyBag newT = new PropertyBag();
        newT.put("ModifyGeneric_OldName", chart.getName());
        newT.put("VisualizationPropertyValues", vizProps);
        pAction.setParam(newT, oldT);

        // Performed with sync.
        this.m_ReportDefController.perform(pAction, true);
    }

    private VisualizationPropertyValues getCurrentVisualizationPropertyValues(GraphicInstance graphicInstance,
                                                                              VisualizationPropertyValues vizProps)
    {
        // Builds a collection with one entry per requested property, each carrying the value read
        // from the graphic instance.
        VisualizationPropertyValues newProps = new VisualizationPropertyValues();
        for (IVisualizationPropertyValue v : vizProps)
        {
            // Current values are read through CVOMUtils by region and property ID.
            Object currentValue = CVOMUtils.getPropertyValue(graphicInstance, v.getRegionId(), v.getPropId());
            newProps.add(new VisualizationPropertyValue(v.getRegionId(), v.getPropId(), currentValue));
        }
        return newProps;
    }

    public Set<String> getReportObjectDependencies(IReportObject reportObject) throws ReportSDKException
    {
        PropertyBag bag = new PropertyBag();
        bag.put("ObjectName", reportObject.getName());
        // The dependency names come from the remote agent as a set of strings in the reply bag.
        ResultInfo result = this.m_ReportDefController.send(547, 0, bag);
        PropertyBag resultProperties = (PropertyBag) result.getResultObj();
        // The reply entry is cast to a set of strings without a check.
        return (Set<String>) resultProperties.get("ReportObjectDependencies");
    }

}
