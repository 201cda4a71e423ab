package com.dranetor.sdk.occa.report.application;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.reports.common.Twip;
import com.dranetor.sdk.occa.report.data.FormulaSyntax;
import com.dranetor.sdk.occa.report.data.Groups;
import com.dranetor.sdk.occa.report.data.IBarcodeEntry;
import com.dranetor.sdk.occa.report.definition.AreaSectionKind;
import com.dranetor.sdk.occa.report.definition.ChartObject;
import com.dranetor.sdk.occa.report.definition.CommonFieldFormatConditionFormulaType;
import com.dranetor.sdk.occa.report.definition.ConditionFormula;
import com.dranetor.sdk.occa.report.definition.CrossTabDefinition;
import com.dranetor.sdk.occa.report.definition.CrossTabFormat;
import com.dranetor.sdk.occa.report.definition.CrossTabSummaries;
import com.dranetor.sdk.occa.report.definition.FieldFormat;
import com.dranetor.sdk.occa.report.definition.IBlobFieldObject;
import com.dranetor.sdk.occa.report.definition.IBoxObject;
import com.dranetor.sdk.occa.report.definition.IChartObject;
import com.dranetor.sdk.occa.report.definition.IConditionFormula;
import com.dranetor.sdk.occa.report.definition.ICrossTabDefinition;
import com.dranetor.sdk.occa.report.definition.ICrossTabObject;
import com.dranetor.sdk.occa.report.definition.ICrossTabSummary;
import com.dranetor.sdk.occa.report.definition.IFieldFormat;
import com.dranetor.sdk.occa.report.definition.IFieldHeadingObject;
import com.dranetor.sdk.occa.report.definition.IFieldObject;
import com.dranetor.sdk.occa.report.definition.IFlashObject;
import com.dranetor.sdk.occa.report.definition.IFont;
import com.dranetor.sdk.occa.report.definition.ILineObject;
import com.dranetor.sdk.occa.report.definition.IPictureObject;
import com.dranetor.sdk.occa.report.definition.IReportObject;
import com.dranetor.sdk.occa.report.definition.ISection;
import com.dranetor.sdk.occa.report.definition.ITextObject;
import com.dranetor.sdk.occa.report.definition.IVisualizationPropertyValue;
import com.dranetor.sdk.occa.report.definition.ReportObjects;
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
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportDefControllerException;
import com.dranetor.sdk.occa.report.lib.ReportObjectKind;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import java.util.Locale;
import java.util.Set;

public class ReportObjectController
{
    private final ReportDefController m_ReportDefController;
    private Locale m_ProductLocale = null;
    private CrossTabObjectController m_CrossTabObjectController = null;
    private FlashObjectController m_FlashObjectController = null;


    /**
     * Moves the object at index from to index to within the section.
     * @param sec assume non-null
     * @return the new index of the object
     * @throws ReportSDKException
     */
    int reorderObjectInternal(ISection sec, int from, int to) throws ReportSDKException
    {
        ReportObjects objs = sec.getReportObjects();
        IReportObject obj = objs.get(from);

        // The object is removed before it is inserted, so "to" is an index into the shortened
        // list. In a list of four, moving from 0 to 3 puts the object last.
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
        assert newCrossTab != null;

        //Get section
        String sectionName = newCrossTab.getSectionName();
        ISection section = null;
        // With no section name the section stays null, and the area check in
        // validateCrosstabObject is skipped.
        if (sectionName != null && sectionName.length() > 0)
        {
            section = this.m_ReportDefController.findSectionByName(sectionName);
        }

        // validate cross tab.
        validateCrosstabObject(newCrossTab, section);

        // A modify may not resize a cross tab. Any width or height change is rejected here.
        if (newCrossTab.getWidth() != oldCrossTab.getWidth() || newCrossTab.getHeight() != oldCrossTab.getHeight())
        {
            String key = "Error_InvalidCrossTabSize";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000583", -2147213262,
                    SDKResourceManager.getString(key, this.m_ProductLocale));
        }

        // cannot modify crosstab definition and format
        CrossTabDefinition crossTabDef = (CrossTabDefinition) newCrossTab.getCrossTabDefinition();
        CrossTabFormat crossTabFormat = (CrossTabFormat) newCrossTab.getCrossTabFormat();

        // The definition and format must have the same content as the old ones, so only other
        // properties can change in a modify.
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
        if (section != null)
        {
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
        Groups rows = crossTab.getCrossTabDefinition().getRowGroups();
        if (rows != null)
        {
            rows.adjustGroupIndex();
        }

        this.getCrossTabObjectController().validateCrossTabGridConditions(rows, summaries);

        Groups columns = crossTab.getCrossTabDefinition().getColumnGroups();
        if (columns != null)
        {
            columns.adjustGroupIndex();
        }

        this.getCrossTabObjectController().validateCrossTabGridConditions(columns, summaries);

        //validate summaries
        int nSummaries = summaries.size();
        // Each summary is validated against the whole cross tab after the row and column checks.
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
            String key = "Error_NoOriginalFlashObject";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00001022", -2147213284,
                    SDKResourceManager.getString(key, this.m_ProductLocale));
        }

        // Check for Xcelsius specific properties
        if (newObject.isXcelsius())
        {
            String linkedCrossTabName = newObject.getLinkedCrossTabName();
            // The linked cross tab is checked only for Xcelsius objects with a non-empty link
            // name.
            if (linkedCrossTabName != null && linkedCrossTabName.length() > 0)
            {
                ReportObjects crossTabs = this.m_ReportDefController.getReportObjectsByKind(ReportObjectKind.crosstab);
                boolean isLinkedCrossTabExist = false;
                for (IReportObject crossTab : crossTabs)
                {
                    // Linked cross tab names match without regard to case, and only the first
                    // match is needed.
                    if (linkedCrossTabName.equalsIgnoreCase(crossTab.getName()))
                    {
                        isLinkedCrossTabExist = true;
                        break;
                    }
                }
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
        // Returns the cross tab controller field, which the validation methods call directly.
        return this.m_CrossTabObjectController;
    }

    /**
     * Returns the flash controller field, which may be null.
     */
    public FlashObjectController getFlashObjectController()
    {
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
        // A null new object is rejected before any other check runs.
        if (newObject == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001283");
        }

        // Only jrc reports take the cross tab and flash rules. Other engines reject those kinds,
        // except for the legacy cross tab modify case.
        boolean isNextGenReport = (this.m_ReportDefController.getEngineType() == ReportEngineType.jrc);
        boolean isAdd = (oldObject == null); // add vs. modify

        // basic check to ensure (top, left, height, width) >=0.
        if (newObject.getTop() < 0 || newObject.getLeft() < 0 || newObject.getHeight() < 0 || newObject.getWidth() < 0)
        {
            String key = "Error_InvalidNegativeValue";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000589", -2147213284,
                    SDKResourceManager.getString(key, this.m_ProductLocale));
        }

        // The format is checked for every kind before the kind-specific rules.
        validObjectFormat(newObject);

        ReportObjectKind kind = newObject.getKind();
        switch (kind.value())
        {
            case 1: // field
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
            case 12: // field heading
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
            case 2: // text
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
            case 9: // blob field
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

            case 6: // picture
            {
                if (isAdd)
                {
                    validatePictureObject((IPictureObject) newObject);
                }
                else
                {
                    validateModifyPictureObject((IPictureObject) oldObject, (IPictureObject) newObject);
                }
                break;
            }

            // Lines and boxes use the same check for add and modify.
            case 3: // line
            {
                validateLineObject((ILineObject) newObject, newObject.getSectionName());
                break;
            }

            case 4: // box
            {
                validateBoxObject((IBoxObject) newObject, newObject.getSectionName());
                break;
            }
            case 7: // chart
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

            case 5: // subreport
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

            case 8: // crosstab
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
                // Legacy cross tabs can only be modified, and only when the helper returns true.
                // Adding one, or any change it does not accept, falls into the flash case. There
                // it falls through to the default branch and is rejected.
                if (!isAdd && validateModifyLegacyCrossTabObject(section, (ICrossTabObject) oldObject,
                        (ICrossTabObject) newObject))
                {
                    break;
                }
                // fall through: other cross tab changes of legacy reports are rejected below
            }
            case 13: // flash
            {
                if (isNextGenReport)
                {
                    validateFlashObject((IFlashObject) oldObject, (IFlashObject) newObject);
                    break;
                }
                // fall through for legacy reports
            }
            default:
            {
                // for unsupported objects, throw an exception.

                String key = (isNextGenReport ? "Error_ObjectCannotBeAdded" : "Error_ObjectCannotBeAdded_CRLegacy");
                // Legacy reports get a different message key from jrc reports for the same
                // rejection.
                ReportDefControllerException.throwReportDefControllerException("CRSDK00000521", -2147467231,
                        SDKResourceManager.getString(key, this.m_ProductLocale));
            }
        }

        // Check For generic objects
        if (!newObject.canTakeAction() && newObject.isTakeActionEnabled())
        {
            String key = "Error_ObjectCannotTakeAction";

            ReportDefControllerException.throwReportDefControllerException("CRSDK00000590", -2147467231,
                    SDKResourceManager.getString(key, this.m_ProductLocale));
        }
    }

    /**
     * The section passed in is checked by kind here.
     */
    private boolean validateModifyLegacyCrossTabObject(ISection section, ICrossTabObject newObject, ICrossTabObject oldObject)
            throws ReportSDKException
    {
        if (section != null)
        {
            AreaSectionKind sectionType = section.getKind();
            // Legacy cross tabs may sit only in group or report headers and footers. When no
            // section is known, this check is skipped.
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
            String key = "Error_CrossTabInvalidChangeSection";
            ReportDefControllerException.throwReportDefControllerException(-2147213262,
                    SDKResourceManager.getString(key, this.m_ProductLocale));
        }

        ICrossTabDefinition newCrosstabDef = newObject.getCrossTabDefinition();
        ICrossTabDefinition oldCrosstabDef = oldObject.getCrossTabDefinition();

        //Compare Cross tab definition.
        if (CloneUtil.hasContent(newCrosstabDef, oldCrosstabDef))
        {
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

        if (oldObject == null || barcode == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001284");
        }

        // A deep clone is changed so the old object stays as it is until modify applies the
        // change.
        IReportObject newObject = (IReportObject)oldObject.clone(true);

        // set the height of the appropriate points
        newObject.setHeight(Twip.PointsToTwips(barcode.getFontSize()));

        // Only field objects get the display string formula and the barcode font
        if (newObject instanceof IFieldObject)
        {
            IFieldObject newFieldObj = (IFieldObject)newObject;
            IFieldFormat fieldFormat = newFieldObj.getFieldFormat();

            if (null == fieldFormat)
            {
                fieldFormat = new FieldFormat();
            }
            IConditionFormula displayStringFormula = fieldFormat.getCommonFormat().getConditionFormulas()
                    .getFormula(CommonFieldFormatConditionFormulaType.displayString);
            // A display string formula is created and registered when the format has none, so the
            // text can always be set below.
            if (null == displayStringFormula)
            {
                displayStringFormula = new ConditionFormula();
                displayStringFormula.setConditionFormulaType(CommonFieldFormatConditionFormulaType.displayString);
                fieldFormat.getCommonFormat().getConditionFormulas()
                .setFormula(CommonFieldFormatConditionFormulaType.displayString, displayStringFormula);
            }

            String fnText = barcode.getFunctionText();
            // An empty function text is rejected before any formula lookup.
            if (fnText == null || fnText.length() == 0)
            {
                String key = "Error_BarcodeNotFound";
                ReportDefControllerException.throwReportDefControllerException("CRSDK00001118", -2147215369,
                                                                               SDKResourceManager.getString(key, this.m_ProductLocale));
            }
            displayStringFormula.setText(buildBarcodeDisplayStringFormula(fnText));

            // set the barcode font
            IFont font = newFieldObj.getFontColor().getIFont();

            font.setSize(barcode.getFontSize());
            font.setName(barcode.getFontName());
        }

        this.modify(oldObject, newObject, false);
    }

    private String buildBarcodeDisplayStringFormula(String functionName)
    throws ReportSDKException
    {
        // The function name comes first, then the bracketed argument list.
        StringBuilder barcodeFormulaText = new StringBuilder();

        barcodeFormulaText.append(functionName);

        // look up the barcode function in the function list to find its arguments

        FormulaLanguageService srv = m_ReportDefController.m_ReportClientDocument.getFormulaLanguageService();

        IFormulaLanguageFunctionFilter filter = new FormulaLanguageFunctionFilter();
        // The lookup is limited to functions visible in Crystal syntax with this exact name. Only
        // the first match is used.
        filter.setVisibleSyntax(FormulaSyntax.crystal);
        filter.setName(functionName);

        FormulaLanguageObjects funcs = srv.getFunctions(filter);

        // If no function with this name exists, the barcode is treated as not found.
        if (funcs == null || funcs.size() == 0)
        {
            String key = "Error_BarcodeNotFound";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00001119", -2147215369,
                                                                           SDKResourceManager.getString(key, this.m_ProductLocale));
        }

        IFormulaLanguageObject formula = funcs.getFormulaLanguageObject(0);

        IFormulaLanguageFunctionObject func = null;
        if (formula instanceof IFormulaLanguageFunctionObject)
        {

            func = (IFormulaLanguageFunctionObject)formula;
        }

        FormulaLanguageObjects args = func.getArguments();
        StringBuilder paramString = new StringBuilder();

        paramString.append("( ");
        paramString.append("ToText(CurrentFieldValue)");

        // every argument after the first one gets null
        int i = 1;
        // The first argument is always the current field value as text, and every further argument
        // is null. A function with three arguments named F gives "F( ToText(CurrentFieldValue),
        // null, null )". With zero or one argument, only the text value is passed.
        while (i < args.size())
        {
            args.get(i++);
            paramString.append(", null");
        }

        paramString.append(" )");

        barcodeFormulaText.append(paramString);

        return barcodeFormulaText.toString();
    }


    /**
     * Get the field objects in the current report that use the specified data source name
     * @param dataSourceName
     * @return ReportObjects a list of field objects
     */
    private ReportObjects getFieldObjectsByDataSourceName(String dataSourceName)
    {
        ReportObjects objects = this.getReportObjectsByKind(ReportObjectKind.field);
        int size = objects.size();
        // The loop walks backwards so that removing an entry does not shift the indexes still to
        // be visited.
        for (int index = size - 1; index >= 0; index--)
        {
            IFieldObject object = (IFieldObject) objects.getReportObject(index);
            // remove objects that don't use the specified data source name
            if (!CloneUtil.equalStrings(object.getDataSourceName(), dataSourceName))
                objects.remove(index);
        }
        return objects;
    }

    /**
     * Every field object whose data source name equals the old name gets the new name.
     */
    void syncFieldObjectDataSourceName(String oldDataSourceName, String newDataSourceName)
    {
        ReportObjects objects = getFieldObjectsByDataSourceName(oldDataSourceName);
        for (IReportObject object : objects)
        {
            ((IFieldObject) object).setDataSourceName(newDataSourceName);
        }
    }

    public void modifyVisualizationProperties(IChartObject chart, VisualizationPropertyValues vizProps) throws ReportSDKException
    {
        this.m_ReportDefController.checkModifyReportRight();
        // Current values are read only for the region and property ids in the request. This keeps
        // the comparison like for like.
        VisualizationPropertyValues oldProps = getCurrentVisualizationPropertyValues(chart.getGraphicInstance(),
                                                                                                     vizProps);
        // If nothing would change, no action is performed.
        if (CloneUtil.equalContent(oldProps, vizProps))
        {
            return;
        }

        ModifyVisualizationPropertiesAction pAction = new ModifyVisualizationPropertiesAction();
        pAction.setController(this.m_ReportDefController);

        PropertyBag oldT = new PropertyBag();
        // Both bags carry the same chart name because this action never renames the chart.
        oldT.put("ModifyGeneric_OldName", chart.getName());
        oldT.put("VisualizationPropertyValues", oldProps);

        PropertyBag newT = new PropertyBag();
        newT.put("ModifyGeneric_OldName", chart.getName());
        newT.put("VisualizationPropertyValues", vizProps);
        pAction.setParam(newT, oldT);

        // The old bag holds the values read before the change, paired with the new values.
        this.m_ReportDefController.perform(pAction, true);
    }

    private VisualizationPropertyValues getCurrentVisualizationPropertyValues(GraphicInstance graphicInstance,
                                                                              VisualizationPropertyValues vizProps)
    {
        VisualizationPropertyValues newProps = new VisualizationPropertyValues();
        // The result has the same size and order as the requested values.
        for (IVisualizationPropertyValue v : vizProps)
        {
            Object currentValue = CVOMUtils.getPropertyValue(graphicInstance, v.getRegionId(), v.getPropId());
            newProps.add(new VisualizationPropertyValue(v.getRegionId(), v.getPropId(), currentValue));
        }
        return newProps;
    }

    public Set<String> getReportObjectDependencies(IReportObject reportObject) throws ReportSDKException
    {
        PropertyBag bag = new PropertyBag();
        bag.put("ObjectName", reportObject.getName());
        // The dependencies are looked up by object name, so the name must match the one in the
        // report.
        ResultInfo result = this.m_ReportDefController.send(547, 0, bag);
        PropertyBag resultProperties = (PropertyBag) result.getResultObj();
        // The result is cast without a check to a set of names.
        return (Set<String>) resultProperties.get("ReportObjectDependencies");
    }

}
