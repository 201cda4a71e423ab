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

/**
 * Checks where report objects may be placed and adds them to sections through controller actions,
 * keeping charts, crosstabs and their dependents in sync.
 */
public class ReportObjectController
{
    private final ReportDefController m_ReportDefController;

    private Locale m_ProductLocale = null;

    private Locale m_PreferredViewingLocale = null;

    private CrossTabObjectController m_CrossTabObjectController = null;

    private FlashObjectController m_FlashObjectController = null;

    /**
     * The locales are read once here; error messages keep using them even if the report
     * controller's locales change later.
     */
    ReportObjectController(ReportDefController rptDefController)
    {
        this.m_ReportDefController = rptDefController;
        this.m_ProductLocale = this.m_ReportDefController.getProductLocale();
        this.m_PreferredViewingLocale = this.m_ReportDefController.getPreferredViewingLocale();
        this.m_CrossTabObjectController = new CrossTabObjectController(this.m_ReportDefController);
        this.m_FlashObjectController = new FlashObjectController(this.m_ReportDefController);
    }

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

    private void validateAddToSection(IReportObject object, ISection newSection)
            throws ReportSDKException
    {
        // The section must be found by name in the report, so a section object that is not part of
        // the report fails here.
        validateSectionExistence(newSection.getName());
        if (object instanceof IChartObject) {
            AreaSectionKind sectionType = newSection.getKind();
            IChartObject chartObject = (IChartObject) object;
            IChartDefinition chartDef = chartObject.getChartDefinition();
            ChartType chartType = chartDef.getChartType();
            if (!isValidChartArea(sectionType)
                    || chartType == ChartType.crossTab
                    && !isValidCrossTabChartSection(newSection, chartDef)) {
                String key = "Error_MoveChartObjectFailed";
                ReportDefControllerException.throwReportDefControllerException("CRSDK00000479",
                        -2147213278,
                        SDKResourceManager.getString(key, this.m_ProductLocale));
            }
            // Besides the section kind, a group chart is also limited by the position of its area.
            if (chartType == ChartType.group) {
                IArea[] areas = new Area[1];
                // indexOfSection reports the section's parent area through areas[0]; that area's
                // position decides whether a group chart may go here.
                this.m_ReportDefController.indexOfSection(newSection, areas);
                int areaIndex = this.m_ReportDefController.indexOfArea(areas[0]);
                int areaCount = this.m_ReportDefController.getReportDefinition().getAreas().size();
                // The details area is taken to sit in the middle of the area list. With 5 areas it
                // is index 2, so areas 1 and 3 are rejected for a group chart.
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
            IFieldObject fieldObject = (IFieldObject) object;
            validateSectionForField(fieldObject.getDataSourceName(), newSection);
        } else if (object instanceof ICrossTabObject) {
            AreaSectionKind sectionType = newSection.getKind();
            if (!isValidCrossTabArea(sectionType)) {
                String key = "Error_MoveCrossTabObjectFailed";
                ReportDefControllerException.throwReportDefControllerException("CRSDK00000481",
                        -2147213262,
                        SDKResourceManager.getString(key, this.m_ProductLocale));
            }
        } else if (object instanceof IFlashObject) {
            if (!isValidFlashObjectArea((FlashObject) object, newSection)) {
                String key = "Error_MoveFlashObjectFailed";
                ReportDefControllerException.throwReportDefControllerException("CRSDK00000482",
                        -2147213251,
                        SDKResourceManager.getString(key, this.m_ProductLocale));
            }
        } else if (object instanceof ITextObject) {
            validateSectionForTextObject((ITextObject) object, newSection);
        }
    }

    private boolean isValidCrossTabArea(AreaSectionKind sectionType)
    {
        return isValidChartArea(sectionType);
    }

    private boolean isValidFlashObjectArea(IFlashObject object, ISection newSection)
    {
        // Non-Xcelsius flash objects may go into any section.
        if (object.isXcelsius()) {
            if (!isValidCrossTabArea(newSection.getKind())) {
                return false;
            }
            // A linked Xcelsius object must stay on the same group level as its crosstab. Every
            // crosstab whose name matches, ignoring case, is checked.
            if (object.getLinkedCrossTabName() != null) {
                String linkedCrossTabName = object.getLinkedCrossTabName();
                if (linkedCrossTabName.length() > 0) {
                    ReportObjects crosstabObjs = getReportObjectsByKind(ReportObjectKind.crosstab);
                    for (IReportObject crosstabObj : crosstabObjs) {
                        if (linkedCrossTabName.equalsIgnoreCase(crosstabObj.getName())) {
                            ISection currentSection;
                            currentSection = this.m_ReportDefController.m_ReportDefinition
                                    .findSectionByName(crosstabObj.getSectionName());

                            int currentGroupLevel = this.m_ReportDefController
                                    .getReportSectionController().getGroupNumberForSection(
                                            currentSection);
                            int newGroupLevel = this.m_ReportDefController
                                    .getReportSectionController().getGroupNumberForSection(
                                            newSection);
                            if (currentGroupLevel != newGroupLevel) {
                                return false;
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Charts, crosstabs and Xcelsius objects are only allowed in group or report headers and
     * footers.
     */
    private boolean isValidChartArea(AreaSectionKind sectionType)
    {
        return sectionType == AreaSectionKind.groupHeader
                || sectionType == AreaSectionKind.groupFooter
                || sectionType == AreaSectionKind.reportHeader
                || sectionType == AreaSectionKind.reportFooter;
    }

    private boolean isValidCrossTabChartSection(ISection section, IChartDefinition chartDef)
            throws ReportSDKException
    {
        // The assert is active only when assertions are enabled; callers reach this method only
        // for crossTab charts.
        assert chartDef instanceof ICrossTabChartDefinition;
        String crosstabName = ((ICrossTabChartDefinition) chartDef).getCrossTabObjectName();
        IReportObject crosstabObj = this.m_ReportDefController.findObjectByName(crosstabName);
        if (crosstabObj == null) {
            String key = "Error_CrossTabChartInvalidCrossTabName";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00001117",
                    -2147213287,
                    SDKResourceManager.getString(key, this.m_ProductLocale));
        }
        ISection crosstabObjSection = this.m_ReportDefController.findSectionByName(crosstabObj
                .getSectionName());
        // A crosstab chart must sit in the same section as its crosstab or in a section of the
        // paired area.
        return isInSameAreaPair(crosstabObjSection, section);
    }

    private void validateSectionForSummaryField(ISection newSection) throws ReportSDKException
    {
        // A null section is rejected. Summaries are not allowed in page headers, page footers or
        // details.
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

    private void validateSectionForGroupNameField(ISection newSection) throws ReportSDKException
    {
        // Group name fields are allowed only in group headers and footers; a null section is
        // rejected.
        if (newSection == null
                || newSection.getKind() != AreaSectionKind.groupHeader
                && newSection.getKind() != AreaSectionKind.groupFooter) {
            String key = "Error_MoveGroupNameFieldObjectFailed";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000484",
                    -2147213278,
                    SDKResourceManager.getString(key, this.m_ProductLocale));
        }
    }

    private void validateSectionForTextObject(ITextObject textObj, ISection section)
            throws ReportSDKException
    {
        // A null text object has no fields and passes.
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
                // Only embedded fields are checked. The first summary or group name field that is
                // not allowed in the section ends the check with an exception.
                if (elm instanceof IParagraphFieldElement) {
                    IParagraphFieldElement fieldElm = (IParagraphFieldElement) elm;
                    String dataSrc = fieldElm.getDataSource();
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

    private boolean isInSameAreaPair(ISection section1, ISection section2)
    {
        // A missing section never pairs with anything.
        if (section1 == null || section2 == null) {
            return false;
        }
        // The same section name, ignoring case, always counts as a pair.
        if (section1.getName().equalsIgnoreCase(section2.getName())) {
            return true;
        }
        IArea area1 = getParentArea(section1);
        IArea area2 = getParentArea(section2);

        IReportDefinition rptDef = this.m_ReportDefController.getReportDefinition();
        int areaIndex1 = rptDef.getAreas().indexOf(area1);
        int areaIndex2 = rptDef.getAreas().indexOf(area2);
        // Each area has a mirror partner counted from the end, so a header area pairs with its
        // footer. With 7 areas, index 1 pairs with index 5 (7 - 1 - 1), and the middle index 3
        // pairs with itself.
        int otherAreaIndex2 = rptDef.getAreas().size() - areaIndex2 - 1;
        if (areaIndex1 == areaIndex2 || areaIndex1 == otherAreaIndex2) {
            return true;
        }

        // A report header and a report footer pair up whatever their indexes are.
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

    public boolean canAddReportObject(IReportObject object, ISection section)
    {
        try {
            // Subreport objects are refused before the rights check is even made.
            if (object instanceof SubreportObject) {
                return false;
            }

            this.m_ReportDefController.checkCreateReportRight();

            if (object == null || section == null) {
                return false;
            }
            // A section without a name cannot host objects, because objects refer to their section
            // by name.
            String sectionName = section.getName();
            if (sectionName == null || sectionName.length() == 0) {
                String key = "Error_NoObjectName";
                ReportDefControllerException.throwReportDefControllerException("CRSDK00000485",
                        -2147213296, SDKResourceManager.getString(key,
                                this.m_ProductLocale));
            }
            validateAddToSection(object, section);
            return true;
        } catch (ReportSDKException ex) {
            return false;
        }
    }

    public boolean canEmbedFieldIntoTextObject(String formulaForm, ITextObject textObject)
    {
        try {
            this.m_ReportDefController.checkCreateReportRight();

            // An empty formula or a null text object is refused before any lookup.
            if (textObject == null || formulaForm == null || formulaForm.length() == 0) {
                return false;
            }
            ISection[] sects = new ISection[1];
            int objIndex = this.m_ReportDefController.indexOfObject(textObject, sects);
            // A text object that is not placed in any section yet has nothing to be checked
            // against, so embedding is allowed.
            if (objIndex < 0 || sects[0] == null) {
                return true;
            }
            validateSectionForField(formulaForm, sects[0]);
            return true;
        } catch (ReportSDKException ex) {
            return false;
        }
    }

    void validateSectionForField(String formulaForm, ISection sect) throws ReportSDKException
    {
        FieldKind kind = FieldHelper.guessFieldTypeByFormulaForm(formulaForm);
        if (kind.value() == 5) {
            validateSectionForSummaryField(sect);
        } else if (kind.value() == 6) {
            validateSectionForGroupNameField(sect);
        }
    }

    public void add(IReportObject object, ISection section, int index) throws ReportSDKException
    {
        this.m_ReportDefController.checkCreateReportRight();
        if (object == null || section == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001787");
        }

        validateAddReportObject(section, object);

        ReportObjects objects = section.getReportObjects();
        int nObjs = objects.size();
        if (index < 0 || index > nObjs) {
            // An index outside 0..size is not an error; the object is appended at the end.
            index = nObjs;
        }
        String sectionName = section.getName();
        // Objects are tied to their section by name, so an unnamed section is rejected before the
        // add action is built.
        if (sectionName == null || sectionName.length() == 0) {
            String key = "Error_NoObjectName";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000486",
                    -2147213296, SDKResourceManager.getString(key,
                            this.m_ProductLocale));
        }

        // The section name must be set before the object is cloned into the request, so that the
        // copy carries it.
        object.setSectionName(sectionName);

        ReportObjectKind kind = object.getKind();
        if (kind == ReportObjectKind.field) {
            IFieldObject fieldObj = (IFieldObject) object;
            adjustSummaryFieldGroup(fieldObj, null, section);

            String fieldName = fieldObj.getDataSourceName();

            // A result field that the report does not use yet goes through the result-field
            // action, which adds the field together with the object. The early return skips the
            // height adjustment and the generic add action below.
            if (isResultFieldType(FieldHelper.guessFieldTypeByFormulaForm(fieldName))
                    && !isFieldUsed(fieldName)) {
                addResultFieldObject(section, index, fieldObj);
                return;
            }
        } else if (kind == ReportObjectKind.blobField) {
            IBlobFieldObject fieldObj = (IBlobFieldObject) object;
            String fieldName = fieldObj.getDataSourceName();

            if (isResultFieldType(FieldHelper.guessFieldTypeByFormulaForm(fieldName))
                    && !isFieldUsed(fieldName)) {
                addResultBlobFieldObject(section, index, fieldObj);
                return;
            }
        }

        // This runs only for objects that did not take the result-field path above.
        adjustSectionHeightOnUpdateReportObject(section, object);

        boolean doSync = false;

        AddReportObjectAction pAction;
        // Crosstabs, charts, flash objects and objects with a non-empty style ID are performed
        // with sync; all other objects are not.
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
        // The request carries clone(true) of the object rather than the caller's instance.
        PropertyBag bag = this.m_ReportDefController.createRequestObject(section.getName(), object
                .clone(true), index);
        pAction.setParam(bag);
        this.m_ReportDefController.perform(pAction, doSync);
    }

    /**
     * Drawing objects report their own bottom edge, so their top plus height is not used. For
     * other objects, a top of 120, a height of 300 and a bottom margin of 10 give 430.
     */
    int getBottomWithBorder(IReportObject object)
    {
        BorderMargins margins = object.getBorderMargins();
        if (object instanceof IDrawingObject) {
            return ((IDrawingObject) object).getBottom() + margins.getBottom();
        }
        return object.getTop() + object.getHeight() + margins.getBottom();
    }

    /**
     * Carries out the insertion for an add action. The bag holds the host section name, the index
     * and the object.
     */
    void addObjectInternal(PropertyBag bag) throws ReportSDKException
    {
        String sectionName = (String) bag.get("InsDelGeneric_HostName");
        int index = ((Integer) bag.get("InsDelGeneric_Index")).intValue();
        IReportObject object = (IReportObject) bag.get("InsDelGeneric_Object");

        ISection section = this.m_ReportDefController.findSectionByName(sectionName);
        ReportObjects objects = section.getReportObjects();
        int nObjs = objects.size();
        // An index outside 0..size appends the object at the end.
        if (index < 0 || index > nObjs) {
            index = nObjs;
        }
        // The section stores its own clone(true) of the requested object, and the syncing below
        // works on that stored instance.
        IReportObject newObject = (IReportObject) object.clone(true);
        objects.add(index, newObject);

        if (newObject instanceof ChartObject) {
            ChartObject chart = (ChartObject) newObject;
            ChartDefinition chartDef = chart.getChartDefinition();
            Fields<IField> dataFields = chartDef.getDataFields();

            ChartType chartType = chartDef.getChartType();
            boolean clientOnly = true;
            // A detail chart syncs grid conditions only from the first group and the first series,
            // together with its summary data fields.
            if (chartType == ChartType.detail) {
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

                syncGridConditions(gcs, summaries);
                syncChartDataFields(dataFields);
            } else if (chartType == ChartType.crossTab) {
                this.m_ReportDefController.refreshCrossTabChart(chart);
            } else if (chartType == ChartType.group) {
                this.m_ReportDefController.syncGroupChartGridCondition(chart, -1, clientOnly);
                syncChartDataFields(dataFields);
            }
        }

        // After a crosstab is inserted, the section height and its row and column grid conditions
        // are brought up to date with its summaries.
        if ((object instanceof ICrossTabObject)) {
            boolean clientOnly = true;
            adjustSectionHeightOnUpdateReportObject(section, newObject, clientOnly);
            ICrossTabObject crossTab = (ICrossTabObject) object;
            ICrossTabDefinition crossTabDef = crossTab.getCrossTabDefinition();
            Fields<ISummaryFieldBase> summaries = new Fields<ISummaryFieldBase>();
            CrossTabSummaries xtabSummaries = crossTabDef.getSummaryFields();
            for (ICrossTabSummary xtabSummary : xtabSummaries) {
                summaries.add(xtabSummary.getSummaryField());
            }
            syncGridConditions(crossTabDef.getColumnGroups(), summaries);
            syncGridConditions(crossTabDef.getRowGroups(), summaries);
            syncCrossTabSummaries(xtabSummaries);

            // Dependent information is optional; when present, each dependent is relinked to this
            // crosstab's name.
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
     * Points charts and flash objects named in the bag at the given crosstab. Only the bag's keys
     * are used, and their values are ignored.
     */
    void syncCrossTabDependents(String crosstabName, PropertyBag dependendsInfoBag)
    {
        if (dependendsInfoBag == null || dependendsInfoBag.size() == 0) {
            return ;
        }
        Set<Object> dependentNames = dependendsInfoBag.keySet();
        for (Object name : dependentNames) {
            assert (name instanceof String);
            String nameStr = (String) name;
            IReportObject dependent = this.m_ReportDefController.findObjectByName(nameStr);
            // Names that match no object, or that match an object other than a chart or flash
            // object, are skipped silently.
            if (dependent == null
                    || !(dependent instanceof IChartObject) && !(dependent instanceof IFlashObject)) {
                continue;
            }
            if ((dependent instanceof IFlashObject)) {
                ((IFlashObject) dependent).setLinkedCrossTabName(crosstabName);
            } else {
                assert (dependent instanceof IChartObject);
                IChartDefinition chartDef = ((IChartObject) dependent).getChartDefinition();
                // Only crosstab charts hold a crosstab name; other chart definitions are left
                // unchanged.
                if ((chartDef instanceof ICrossTabChartDefinition)) {
                    ((ICrossTabChartDefinition) chartDef).setCrossTabObjectName(crosstabName);
                }
            }
        }
    }

    /**
     * Adds a blob field object whose field is not used by the report yet, sending the field and
     * the object together in one action. It returns the requested index as given, even if that
     * index is out of range.
     */
    int addResultBlobFieldObject(ISection section, int index, IBlobFieldObject fieldObj)
            throws ReportSDKException
    {
        DataDefController dataDefCtrl = this.m_ReportDefController.getDataDefController();
        IDataDefinition dataDef = dataDefCtrl.getDataDefinition();

        Fields<IField> fields = dataDef.getResultFields();
        String fieldName = fieldObj.getDataSourceName();

        // The field must exist in the document; an unknown data source name raises an error.
        IField field = dataDefCtrl.findFieldInDocument(fieldName);
        if (field == null) {
            String key = "Error_InvalidFieldDataSource";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000487",
                    -2147213283, SDKResourceManager.getString(key,
                            this.m_ProductLocale));
        }
        // The section grows to fit the field's bottom edge but never shrinks. A top of 100 and a
        // height of 240 need a section height of at least 340.
        int cySection = fieldObj.getTop() + fieldObj.getHeight();
        if (cySection > section.getHeight()) {
            this.m_ReportDefController.getReportSectionController().setProperty(section, "Height",
                    new Integer(cySection));
        }
        boolean syncObject = false;
        // A non-empty style ID makes the action run with sync.
        if (fieldObj.getStyleID().length() > 0) {
            syncObject = true;
        }
        AddResultFieldObjectAction pAction = new AddResultFieldObjectAction(syncObject);
        PropertyBag bag = new PropertyBag();
        bag.put("InsDelGeneric_HostName", section.getName());
        bag.put("Field", field.clone(true));
        // The field index equals the current count of result fields, so the field is appended
        // after the existing ones.
        bag.put("FieldIndex", new Integer(fields.size()));
        bag.put("InsDelGeneric_Object", fieldObj.clone(true));
        bag.put("InsDelGeneric_Index", new Integer(index));
        pAction.setController(this.m_ReportDefController);
        pAction.setParam(bag);
        this.m_ReportDefController.perform(pAction, syncObject);
        return index;
    }

}
