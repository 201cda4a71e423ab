package com.dranetor.sdk.occa.report.application;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.DataDefinitionHelper;
import com.dranetor.client.helper.FieldHelper;
import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.proxy.remoteagent.ExceptionHelper;
import com.dranetor.proxy.remoteagent.GenericRequest;
import com.dranetor.proxy.remoteagent.ICommunicationChannel;
import com.dranetor.proxy.remoteagent.IRequestAction;
import com.dranetor.proxy.remoteagent.RequestBase;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.proxy.remoteagent.RequestPriority;
import com.dranetor.proxy.remoteagent.ResultCode;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.sdk.occa.report.data.FieldKind;
import com.dranetor.sdk.occa.report.data.FieldMappingInfos;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.GroupNameField;
import com.dranetor.sdk.occa.report.data.Groups;
import com.dranetor.sdk.occa.report.data.IDataDefinition;
import com.dranetor.sdk.occa.report.data.IDateGroupOptions;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IFieldMappingInfo;
import com.dranetor.sdk.occa.report.data.IGroup;
import com.dranetor.sdk.occa.report.data.IGroupOptions;
import com.dranetor.sdk.occa.report.data.IRunningTotalField;
import com.dranetor.sdk.occa.report.data.ISort;
import com.dranetor.sdk.occa.report.data.ISummaryField;
import com.dranetor.sdk.occa.report.data.ITopNSort;
import com.dranetor.sdk.occa.report.data.Sorts;
import com.dranetor.sdk.occa.report.data.SummaryField;
import com.dranetor.sdk.occa.report.definition.Area;
import com.dranetor.sdk.occa.report.definition.AreaSectionKind;
import com.dranetor.sdk.occa.report.definition.Areas;
import com.dranetor.sdk.occa.report.definition.BlobFieldObject;
import com.dranetor.sdk.occa.report.definition.ChartDefinition;
import com.dranetor.sdk.occa.report.definition.ChartObject;
import com.dranetor.sdk.occa.report.definition.ChartStyleType;
import com.dranetor.sdk.occa.report.definition.ChartType;
import com.dranetor.sdk.occa.report.definition.CrossTabSummaries;
import com.dranetor.sdk.occa.report.definition.DateTimeOrder;
import com.dranetor.sdk.occa.report.definition.FieldObject;
import com.dranetor.sdk.occa.report.definition.GroupAreaFormat;
import com.dranetor.sdk.occa.report.definition.IArea;
import com.dranetor.sdk.occa.report.definition.IAreaFormat;
import com.dranetor.sdk.occa.report.definition.IBlobFieldObject;
import com.dranetor.sdk.occa.report.definition.IChartDefinition;
import com.dranetor.sdk.occa.report.definition.IChartObject;
import com.dranetor.sdk.occa.report.definition.ICrossTabChartDefinition;
import com.dranetor.sdk.occa.report.definition.ICrossTabDefinition;
import com.dranetor.sdk.occa.report.definition.ICrossTabFormat;
import com.dranetor.sdk.occa.report.definition.ICrossTabGroupFormat;
import com.dranetor.sdk.occa.report.definition.ICrossTabObject;
import com.dranetor.sdk.occa.report.definition.ICrossTabSummary;
import com.dranetor.sdk.occa.report.definition.IDateTimeFieldFormat;
import com.dranetor.sdk.occa.report.definition.IFieldFormat;
import com.dranetor.sdk.occa.report.definition.IFieldObject;
import com.dranetor.sdk.occa.report.definition.INumericFieldFormat;
import com.dranetor.sdk.occa.report.definition.IObjectFormat;
import com.dranetor.sdk.occa.report.definition.IParagraph;
import com.dranetor.sdk.occa.report.definition.IParagraphElement;
import com.dranetor.sdk.occa.report.definition.IParagraphFieldElement;
import com.dranetor.sdk.occa.report.definition.IReportDefinition;
import com.dranetor.sdk.occa.report.definition.IReportObject;
import com.dranetor.sdk.occa.report.definition.ISection;
import com.dranetor.sdk.occa.report.definition.ISubreportLink;
import com.dranetor.sdk.occa.report.definition.ITextObject;
import com.dranetor.sdk.occa.report.definition.ITimeFieldFormat;
import com.dranetor.sdk.occa.report.definition.ParagraphElements;
import com.dranetor.sdk.occa.report.definition.Paragraphs;
import com.dranetor.sdk.occa.report.definition.PushDataReportDescription;
import com.dranetor.sdk.occa.report.definition.ReportDefinition;
import com.dranetor.sdk.occa.report.definition.ReportObjects;
import com.dranetor.sdk.occa.report.definition.ReportStyle;
import com.dranetor.sdk.occa.report.definition.Section;
import com.dranetor.sdk.occa.report.definition.Sections;
import com.dranetor.sdk.occa.report.definition.SubreportLinks;
import com.dranetor.sdk.occa.report.definition.SubreportObject;
import com.dranetor.sdk.occa.report.definition.SummarizedFieldDirection;
import com.dranetor.sdk.occa.report.definition.TextObject;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.IStrings;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportDefControllerException;
import com.dranetor.sdk.occa.report.lib.ReportObjectKind;
import com.dranetor.sdk.occa.report.lib.ReportSDKError;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.sdk.occa.report.lib.ReportSDKServerException;
import com.dranetor.undomanager.IUndoManager;

import java.text.DateFormatSymbols;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.EventListener;
import java.util.EventObject;
import java.util.LinkedList;
import java.util.List;

/**
 * The ReportDefController class enables your application to programmatically modify the report definition of a client document.
 */
public class ReportDefController extends ActionControllerBase
{
    /**
     * Construct a ReportDefController object from the contained IClientDocument object.
     * @param clientDoc an IReportClientDocument object which is the owner of this controller.
     */
    ReportDefController(IReportClientDocument clientDoc)
    {
        super(clientDoc);
        if(m_ReportClientDocument instanceof ReportClientDocument)
            m_maindoc = (ReportClientDocument)m_ReportClientDocument;

    }

    SubreportController getSubreportController()
    {
        if(m_maindoc != null)
            return m_maindoc.internalGetSubreportController();
        else
            return null;
    }
    ISubreportClientDocument getSubReport(String rptName) throws ReportSDKException
    {
        if(m_maindoc != null)
            return m_maindoc.getSubReport(rptName);
        else
            return null;
    }

    ReportClientDocument m_maindoc = null;
    /**
     * Hold the ReportDefinition object in local cache
     */
    ReportDefinition m_ReportDefinition = null;

    private TypeNameCreator m_NameService = null;
    /** Event proxy registered with the document and the communication channel */
    private ReportDefControllerEventProxy m_EventProxy = new ReportDefControllerEventProxy();


    static int FIELD_DEFAULT_WIDTH = 2000;
    static int FIELD_SECTION_DEFAULT_HEIGHT = 250;
    static int BLOBFIELD_DEFAULT_HEIGHT = 2000;
    static int CHART_DEFAULT_TOP = 216;
    static int CHART_DEFAULT_LEFT = 2492;
    static int FLASH_DEFAULT_TOP = 216;
    static int FLASH_DEFAULT_LEFT = 2492;
    private static final String PARAGRAPH_ELEMENT_SEPARATOR = "_";


    private int addBlobField(int index, IField field) throws ReportSDKException
    {
        ReportObjectController objCtrl = getReportObjectController();


        IBlobFieldObject  fieldObj = new BlobFieldObject();
        fieldObj.setDataSourceName(field.getFormulaForm());

        if(field.getKind() != FieldKind.DBField)
        {
            String key = "Error_Internal";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000468", -2147215357, SDKResourceManager.getString(key, getProductLocale()));
        }

        IArea  area = getAreaByKind(AreaSectionKind.detail);
        ISection newSection = new Section();newSection.setName(getNextSectionName(area));
        newSection.setKind(AreaSectionKind.detail);
        newSection.setHeight(FIELD_SECTION_DEFAULT_HEIGHT);

        getReportSectionController().add(newSection, area, -1);
        ISection section = findSectionByName(newSection.getName());

        fieldObj.setName(getFieldObjectName(field));

        int[]  dimension = objCtrl.getFieldObjectRect(section, field);
        fieldObj.setLeft(dimension[0]);
        fieldObj.setTop(dimension[1]);
        fieldObj.setWidth(dimension[2] - dimension[0]);
        fieldObj.setHeight(dimension[3] - dimension[1]);
        if (section.getHeight() != dimension[4])
        {
            getReportSectionController().setProperty(section, "Height", new Integer(dimension[4]));
        }

        boolean  syncObject = false;
        if (fieldObj.getStyleID().length() > 0)
            syncObject = true;
        AddResultFieldObjectAction  pAction = new AddResultFieldObjectAction(syncObject);
        PropertyBag  bag = new PropertyBag();
        bag.put("InsDelGeneric_HostName", section.getName());
        bag.put("Field", field.clone(true));
        bag.put("FieldIndex", new Integer(index));
        bag.put("InsDelGeneric_Object", fieldObj.clone(true));
        bag.put("InsDelGeneric_Index", new Integer(section.getReportObjects().size()));
        pAction.setController(this);
        pAction.setParam(bag);
        perform(pAction, syncObject); // synchronous when the object has a style ID
        return index;
    }

    /**
     * Add a new chart to the report.
     * @param chart the chart object to be added
     * @throws ReportSDKException if 1. the client does not have the Create Report Object right;
     *                                                         2. the chart is null;
     *                                                         3. the chart object is not valid.
     */
    public void addChartObject(IChartObject chart) throws ReportSDKException
    {
        // 1. Check right
        checkCreateReportRight();

        // 2. Check the parameter
        if (chart == null)
            throw new ReportSDKIllegalArgumentException("CRSDK00001781"); //$NON-NLS-1$

            // 3. Action
        if (!isReportDefEmpty())
        {
            IReportDefinition rptDef = getReportDefinition();
            IArea areaToAdd = null;
            int newGroupIndex = chart.getChartGroupIndex();
            switch (chart.getChartReportArea().value())
            {
                case AreaSectionKind._reportHeader:
                    areaToAdd = rptDef.getReportHeaderArea();
                    break;
                case AreaSectionKind._groupHeader:
                    areaToAdd = rptDef.getGroupHeaderArea(newGroupIndex);
                    break;
                case AreaSectionKind._groupFooter:
                    areaToAdd = rptDef.getGroupFooterArea(newGroupIndex);
                    break;
                case AreaSectionKind._reportFooter:
                    areaToAdd = rptDef.getReportFooterArea();
                    break;
                default:
                    break;
            }
            if (areaToAdd == null)
            {
                String key = "Error_ObjectCannotBeAdded";
                ReportDefControllerException.throwReportDefControllerException("CRSDK00000469", -2147467231, SDKResourceManager.getString(key, getProductLocale()));
            }

            ISection section = areaToAdd.getSections().getSection(0);

            getReportObjectController().add(chart, section, -1);
        }
        else
        {
            AddChartObjectAction pAction = new AddChartObjectAction();
            pAction.setController(this);
            pAction.setParam(chart);
            performDirect(pAction);

            // Fire a on-added event
            fireOnEvent(EventType.added, new ReportDefControllerEvent(this, ReportDefChangeType.reportObject, chart));
        }
    }

    /**
     * Create a field object for the given value type, with locale-dependent format defaults.
     * @param valueType the value type of the field object
     * @return the new field object
     */
    protected IFieldObject createFieldObject( FieldValueType valueType){
      IFieldObject fieldObj = new FieldObject();
      fieldObj.setFieldValueType(valueType, getPreferredViewingLocale());
      IFieldFormat fieldFormat = fieldObj.getFieldFormat();
      IObjectFormat objFormat = fieldObj.getFormat();
      if(valueType == FieldValueType.persistentMemoField)
          objFormat.setEnableCanGrow(true);
      switch (valueType.value())
      {
          case FieldValueType._int8sField:
          case FieldValueType._int8uField:
          case FieldValueType._int16sField:
          case FieldValueType._int16uField:
          case FieldValueType._int32sField:
          case FieldValueType._int32uField:
          case FieldValueType._numberField:
          case FieldValueType._currencyField:
              INumericFieldFormat numericFormat = fieldFormat.getNumericFormat();
              DecimalFormatSymbols decimalSymbols = new DecimalFormatSymbols(getLocale());
              numericFormat.setCurrencySymbol(decimalSymbols.getCurrencySymbol());
              numericFormat.setDecimalSymbol(new String(new char[] { decimalSymbols.getDecimalSeparator() }));
              numericFormat.setThousandSymbol(new String(new char[] { decimalSymbols.getGroupingSeparator() }));
              break;
          case FieldValueType._timeField:
              ITimeFieldFormat timeFormat = fieldFormat.getTimeFormat();
              DateFormatSymbols dateSymbols = new DateFormatSymbols(getLocale());
              String[] ampmStrings = dateSymbols.getAmPmStrings();
              timeFormat.setAMString(ampmStrings[0]);
              timeFormat.setPMString(ampmStrings[1]);
              break;
          case FieldValueType._dateTimeField:
              timeFormat = fieldFormat.getTimeFormat();
              dateSymbols = new DateFormatSymbols(getLocale());
              ampmStrings = dateSymbols.getAmPmStrings();
              timeFormat.setAMString(ampmStrings[0]);
              timeFormat.setPMString(ampmStrings[1]);
              IDateTimeFieldFormat datetimeFormat = fieldFormat.getDateTimeFormat();
              // set defaults
              datetimeFormat.setDateTimeOrder(DateTimeOrder.dateOnly);
              break;
          default :
          // don't do anything
      }

      return fieldObj;

    }

    private int addField(int index, IField field) throws ReportSDKException
    {
        IDataDefinition dataDef = getDataDefController().getDataDefinition();
        ReportObjectController objCtrl = getReportObjectController();
        IFieldObject fieldObj = createFieldObject(field.getValueTypeForFormatOption());
        fieldObj.setDataSourceName(field.getFormulaForm());

        ISection section = null;
        switch (field.getKind().value())
        {
            case FieldKind._DBField:
            case FieldKind._formulaField:
            case FieldKind._parameterField:

                IArea  area = getAreaByKind(AreaSectionKind.detail);
                section = area.getSections().getSection(0);
                break;
            case FieldKind._summaryField:

                ISummaryField summ = (ISummaryField )field;
                IGroup group = summ.getGroup();
                int groupN = 0;
                if (group != null)
                {
                    Groups groups = dataDef.getGroups();
                    groupN = groups.findIndexOf(group) + 1;
                }

                area = SideEffectManagerHelper.getFooterArea(getReportDefinition(), groupN);
                section = area.getSections().getSection(0);

                break;
            case FieldKind._runningTotalField:

                IRunningTotalField runningTotal = (IRunningTotalField )field;
                if (runningTotal.getEvaluateConditionType().value() == 2)
                {
                    group = (IGroup)runningTotal.getEvaluateCondition();
                    groupN = 0;
                    if (group != null)
                    {
                        Groups groups = dataDef.getGroups();
                        groupN = groups.findIndexOf(group) + 1;
                    }

                    area = SideEffectManagerHelper.getFooterArea(getReportDefinition(), groupN);
                    section = area.getSections().getSection(0);
                }
                else // it is overall total then put it in the detail section
                {
                    area = getAreaByKind(AreaSectionKind.detail);
                    section = area.getSections().getSection(0);
                }

                break;
        }

        if (section != null)
        {
            fieldObj.setName(getFieldObjectName(field));
            fieldObj.setSectionName(section.getName());
            fieldObj.setSectionCode(section.getSectionCode());

            int[]  dimension = objCtrl.getFieldObjectRect(section, field);
            fieldObj.setLeft(dimension[0]);
            fieldObj.setTop(dimension[1]);
            fieldObj.setWidth(dimension[2] - dimension[0]);
            fieldObj.setHeight(dimension[3] - dimension[1]);
            if (section.getHeight() != dimension[4])
            {
                getReportSectionController().setProperty(section, "Height", new Integer(dimension[4]));
            }

            boolean syncObject = false;
            if (fieldObj.getStyleID().length() > 0)
                syncObject = true;

            AddResultFieldObjectAction pAction = new AddResultFieldObjectAction(syncObject);
            PropertyBag bag = new PropertyBag();
            bag.put("InsDelGeneric_HostName", section.getName());
            bag.put("Field", field.clone(true));
            bag.put("FieldIndex", new Integer(index));
            bag.put("InsDelGeneric_Object", fieldObj.clone(true));
            bag.put("InsDelGeneric_Index", new Integer(section.getReportObjects().size()));
            pAction.setController(this);
            pAction.setParam(bag);
            perform(pAction, syncObject); // synchronous when the object has a style ID
        }

        return index;
    }

    /**
     * Enable external controller to add a group area pair internally to the contained Report Definition object.
     * This method does not send a RAS request to the server
     * @param bag               holds the group index, the group and the header/footer area pair
     */
    void addGroupAreaPairInternal(PropertyBag bag) throws ReportSDKException
    {
        int groupN = ((Integer)bag.get("GroupIndex")).intValue();
        IGroup  group = (IGroup)bag.get("Group");
        Areas  areaPair = (Areas)bag.get("AreaPair");

        Areas  areas = m_ReportDefinition.getAreas();
        int nAreas = areas.size();

        // handle data definition
        DataDefController  ddf = getDataDefController();
        // The adding/added events wrap the data definition change so group listeners see the group
        // before and after it exists. The areas are inserted only after the group is in place.
        ddf.fireOnEvent(EventType.adding, new DataDefControllerEvent(ddf, DataDefChangeType.group, groupN, -1, group));
        ddf.getGroupController().addGroupInternal(groupN, group);
        ddf.fireOnEvent(EventType.added, new DataDefControllerEvent(ddf, DataDefChangeType.group, groupN, -1, group));

        // handle rpt def
        int firstGroupAreaOffset = calcFirstGroupAreaOffset(areas);
        // Areas run outer-to-inner headers, then details, then inner-to-outer footers, so a
        // group's footer sits at nAreas - 1 - groupN - offset once its header is in. Example: 7
        // areas, offset 2, groupN 0 puts the footer at 5, and the header insert at 2 then pushes
        // it to 6. The footer goes in first because it sits past the header, and that insert must
        // not shift the header slot.
        areas.add(nAreas - groupN - firstGroupAreaOffset, (IArea )areaPair.getArea(1).clone(true));
        // The header lands at groupN + offset. It is inserted second because this insert moves the
        // footer inserted above one slot later.
        areas.add(groupN + firstGroupAreaOffset, (IArea )areaPair.getArea(0).clone(true));

        // update existing percentage summaries in groups if necessary
        Groups groups = ddf.getDataDefinition().getGroups();
        int largestGroupN = groups.size() - 1;
        // Only groups after the new one can hold percentage summaries whose second group moved.
        // When the new group is last there is nothing to update.
        if (groupN < largestGroupN)
        {
            updatePercentageSummariesInGroups(bag.get("OldPercentageSummaryList"), groupN + 1, largestGroupN);
        }

        // sync up with height of nested report object
        getReportSectionController().updateDrawingObjectHeightOnAddRemoveGroup(areaPair.getArea(0).getSections().getSection(0),
                areaPair.getArea(1).getSections().getSection(0),
                false);

        // Shift the group indices of the group name field objects
        boolean bAdd = true;
        // This must run after the group exists so name field objects at or beyond groupN move up
        // by one.
        syncGroupNameFieldObjectWithGroupAddRemove(groupN, bAdd);
    }

    /**
     * Add a listener for RAS ReportClientEvents. In general, this method is used by internal objects.
     * @param document          the ClientDocument object which will call the AddListener method
     */
    @Override
    void addListener(IReportClientDocument document)
    {
        m_EventProxy.m_ReportDefController = this;
        m_EventProxy.addListener(document);
    }
    void addListener(ICommunicationChannel channel)
    {
        if(channel != null && m_EventProxy != null)
        {
            channel.addCommunicationChannelEventListener(m_EventProxy);
        }
    }




    /**
     * Automatically formats the report with the specified style. Not supported by the jrc engine.
     * @param reportStyle the style to apply; ReportStyle.none only records the style
     * @throws ReportSDKException if the operation is not supported or the server request fails
     */
    public void applyReportStyle(ReportStyle reportStyle) throws ReportSDKException
    {
        if (getEngineType() == ReportEngineType.jrc)
        {
            String errorString = SDKResourceManager.getString("Error_NotSupported", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00001204", -2147467231, errorString);
        }

        // 1. Check right
        checkModifyReportRight();

        // Send a Request to apply the report style
        if (reportStyle != ReportStyle.none)
        {
            // Check the remote agent
            if (getRemoteAgent() == null)
            {
                String errorString = SDKResourceManager.getString("Error_RemoteAgentNotSet", getProductLocale());
                ReportSDKServerException.throwReportSDKServerException("CRSDK00000470", -2147217387, errorString);
            }

            // Flush the input pipe
            getRemoteAgent().flushSync();
            // Fire a event of changing report definition
            fireOnEvent(EventType.changing, new ReportDefControllerEvent(this, ReportDefChangeType.definition, reportStyle));

            ResultInfo  spResultInfo = getRemoteAgent().send(RequestID.autoFormatReport.value(), reportStyle.value(), getDataDefController().getDataDefinition().getResultFields(), RequestPriority.normal);


            // Throw exception if failed
            if (ResultCode.FAILED(spResultInfo.getResultCode()))
            {
                ExceptionHelper.throwResultInfoException(spResultInfo, getProductLocale());
            }
            if (getUndoManager() != null)
            {
                getUndoManager().discardFrom(null); // clear the undo manager data
            }
        }

        m_ReportDefinition.setReportStyle(reportStyle);
        // Fire a event of changed report definition
        fireOnEvent(EventType.changed, new ReportDefControllerEvent(this, ReportDefChangeType.definition, reportStyle));

        m_ReportDefinition.setReportStyle(reportStyle);
    }

    /**
     * Construct an PropertyBag object
     * @param hostName          is the hostName get/put in the parameter bag
     * @param obj               is the Object to be Inserted/deleted
     * @param index             is the position or index of the Object to be Inserted/Deleted
     * @return                  An PropertyBag object
     */
    PropertyBag createRequestObject(String hostName, Object obj, int index)
    {
        PropertyBag  bag = new PropertyBag();
        if (hostName != null)
            bag.put("InsDelGeneric_HostName", hostName);
        if (obj != null)
            bag.put("InsDelGeneric_Object", obj);
        if (obj != null)
            bag.put("InsDelGeneric_Index", new Integer(index));
        return bag;
    }

    IArea findAreaByName(String name)
    {
        if (name == null)
            throw new ReportSDKNullPointerException("CRSDK00001277", getProductLocale());
        if (name.length() == 0)
            throw new ReportSDKIllegalArgumentException("CRSDK00001782"); //$NON-NLS-1$

        Areas  areas = m_ReportDefinition.getAreas();
        int na = areas.size();
        for (int i = 0; i < na; i++)
        {
            IArea area = areas.getArea(i);
            if (name.equalsIgnoreCase(area.getName()))
                return area;
        }
        return null;
    }

    /**
     * Find object within the Report Definition's objects collection by using the object name.
     * @param objectName the name of the report object to be retrieved
     * @return 	An IReportObject handle of the report object with the given name or null if an object with the given name
     *             	cannot be found
     */
    public IReportObject findObjectByName(String objectName)
    {
        return m_ReportDefinition.findObjectByName(objectName);
    }

    /**
     * Find the Section object within the Report Definition's collection of sections by using the section name.
     * @param sectionName to be found
     * @return Section found
     */
    public ISection findSectionByName(String sectionName)
    {
        return m_ReportDefinition.findSectionByName(sectionName);
    }

    /**
     * Send an event to all the registered listeners.
     * @param eventType the EventType that specifies the nature of the event
     * @param eventObject the event object to be specified to the listeners.
     * @throws ReportSDKException if the event object is illegal
     */
    @Override
    void fireOnEvent(EventType eventType,EventObject eventObject) throws ReportSDKException
    {
        if (!(eventObject instanceof ReportDefControllerEvent))
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001783"); //$NON-NLS-1$
        }

        // Convert the event to ReportDefControllerEvent. It is safe to cast now
        ReportDefControllerEvent event = (ReportDefControllerEvent)eventObject;
        DataDefController ddf = getDataDefController();
        for (EventListener baseListener : getControllerEventListeners())
        {
            IReportDefControllerEventListener listener = (IReportDefControllerEventListener)baseListener;
            switch (eventType.value())
            {
                // Call the corresponding listener function based on the type of event
                case EventType._added:
                    listener.onAdded(event);
                    ddf.setDataDefModified(true);
                    break;
                case EventType._adding:
                    listener.onAdding(event);
                    break;
                case EventType._changed:
                    listener.onChanged(event);
                    ddf.setDataDefModified(true);
                    break;
                case EventType._changing:
                    listener.onChanging(event);
                    break;
                case EventType._moved:
                    listener.onMoved(event);
                    break;
                case EventType._moving:
                    listener.onMoving(event);
                    break;
                case EventType._removed:
                    listener.onRemoved(event);
                    ddf.setDataDefModified(true);
                    break;
                case EventType._removing:
                    listener.onRemoving(event);
                    break;
            }
        }
    }

    private IArea getAreaByKind(AreaSectionKind kind)
    {
        Areas  areas = m_ReportDefinition.getAreas();
        int n = areas.size();
        for (int i = 0; i < n; i++)
        {
            IArea  area = areas.getArea(i);
            if (area.getKind() == kind)
                return area;
        }
        return null;
    }

    /**
     * Get the other area in the same area pair
     * @param area would be one of an area pair
     * @return the other area in the same pair from the passed in area
     */
    IArea getTheOtherAreaInSameAreaPair(IArea area)
    {
        int  areaIndex = indexOfArea(area);
        // Areas mirror each other, so the partner of index i is size - 1 - i. Example: 7 areas,
        // index 2 pairs with 4.
        int  theOtherAreaIndex = (m_ReportDefinition.getAreas().size() - areaIndex) - 1;
        return m_ReportDefinition.getAreas().get(theOtherAreaIndex);
    }

    DataDefController getDataDefController()
    {
        try
        {
            if (m_ReportClientDocument == null)
                return null;
            else
                return m_ReportClientDocument.getDataDefController();
        }
        catch (ReportSDKException ex)
        {
            return null;
        }
    }

    /**
     * Get the next valid qualified field name available by default.
     * @param field is the object name
     * @return a unique name that is not being used in current report definition
     */
    String getFieldObjectName(IField field)
    {
        // Use the Field format name as the default name.
        String shortName = getQualifiedName(field.getShortName(getLocale()));
        // Check the short name. If it is null or empty use a default name
        if (shortName == null || shortName.length() == 0)
            shortName = TypeNameCreator.names[3];
        return getNextQualifiedName(shortName);
    }

    private String getGroupAreaName(String strGroupName,  boolean bFooter)
    {
        String strGroupArea = bFooter ? "Footer" : "Header";

        if (getEngineType() == ReportEngineType.crpe)
        {
            String name = getQualifiedName(strGroupName);
            if (name.length() == 0)
                name = "Group";

            name += strGroupArea;

            int id = 1;
            while (findAreaByName(name) != null)
            {
                name += Integer.toString(id);
                id++;
            }

            return name;
        }

        String name = "Group";
        name += strGroupArea;
        return getNextQualifiedName(name);
    }

    /**
     * Generate a unique object name for the given object kind.
     * @param kind to track current object type
     * @return name
     */
    String getNextObjectName(ReportObjectKind kind)
    {
        String name;
        do
            name = this.m_NameService.getNextTypeName(kind.value());
        while (isObjectExist(name));
        return name;
    }

    /**
     * Generate a unique name by appending a serial number to a base name.
     * @param baseName the base of the new name
     * @return a unique name that is not being used in current report definition
     */
    String getNextQualifiedName(String baseName)
    {
        int nSerialNumber = 1; // default: start from 1
        String newName;
        do
        {
            newName = baseName + nSerialNumber;
            ++ nSerialNumber;
        }
        while (isObjectExist(newName));
        return newName;
    }

    /**
     * Generate a unique section name based on a base name
     * @param area is the area where the new section is going to be added to
     * @return a unique section name
     */
    String getNextSectionName(IArea area)
    {
        String areaName = area.getName();
        if (areaName == null || areaName.length() == 0)
            areaName = area.getKind().toString();
        return getNextQualifiedName(areaName +  "Section"); //$NON-NLS-1$
    }

    /**
     * Construct a custom name into qualified representation: skips leading non-letters and keeps only letters, digits and underscores
     * @param name is the custom name
     * @return a qualified name
     */
    public static String getQualifiedName(String name)
    {
        StringBuffer sb = new StringBuffer();
        boolean validateFirstChar = true;
        int n = name.length();
        for (int i = 0; i < n ; ++i)
        {
            char ch = name.charAt(i);
            if(validateFirstChar)
            {
                if (isValidFirstCharForName(ch))
                {
                    sb.append(ch);
                    validateFirstChar = false;
                }
            }
            else
            {
                if (isValidCharForName(ch))
                    sb.append(ch);
            }
        }

        return sb.toString();
    }

    /**
     * Return the report area controller object.
     * @return a ReportAreaController object
     */
    public ReportAreaController getReportAreaController()
    {
        ReportAreaController controller = new ReportAreaController(this);
        // Return the object handle
        return controller;
    }

    /**
     * Return the report definition object associated with this controller.
     * @return an IReportDefinition object representing the report definition associated with this controller or null
     */
    public IReportDefinition getReportDefinition()
    {
        return (IReportDefinition)m_ReportDefinition;
    }

    /**
     * Return the container object controller.
     * @return     an ReportObjectController object
     */
    public ReportObjectController getReportObjectController()
    {
        ReportObjectController controller = new ReportObjectController(this);
        // Return the object handle
        return controller;
    }

    public StyleController  getStyleController()
    {
// only supported by the jrc engine
        if(getEngineType() != ReportEngineType.jrc)
        {
            throw new UnsupportedOperationException();
        }
        if(m_maindoc != null)
        {
            return new StyleController(m_maindoc);
        }
        else
        {
            return null;
        }
    }

    /**
     * Return the report section controller object.
     * @return a ReportSectionController object
     */
    public ReportSectionController getReportSectionController()
    {
        ReportSectionController controller = new ReportSectionController(this);
        // Return the object handle
        return controller;
    }

    /**
     * Get the group object associated with the group header and footer of this section area.
     * @param  section a section in the Group Header or Footer area.
     * @return an IGroup object associated with group area of the input section or null if the section is not in a group area
     */
    public IGroup getGroupForSection(ISection section)
    {
        int groupN = getReportSectionController().getGroupNumberForSection(section);
        if (groupN > 0)
        {
            return getDataDefController().getDataDefinition().getGroups().getGroup(groupN - 1);
        }
        return null;
    }

    /**
     * Return the ReportStyle value of the report definition.
     * @return a ReportStyle value associated with this ReportDefController
     */
    public ReportStyle getReportStyle()
    {
        return m_ReportDefinition.getReportStyle();
    }

    /**
     * Calculates the index of the specified Area object.
     * @param area      the Area object to be found in the Areas collection of an IReportDefinition object.
     * @return an index: 	0 - n 	when the specified Area object has an identical match in the Areas collection.
     *                                            -1 	when there is no matching Area object in the Areas collection.
     */
    int indexOfArea(IArea area)
    {
        Areas  areas = m_ReportDefinition.getAreas();
        int na = areas.size();
        for (int i = 0; i < na; ++i)
        {
            IArea  theArea = areas.getArea(i);
            if (area.hasContent(theArea))
                return i;
        }
        return -1;
    }

    /**
     * Find the index of a specific field object by a field name.
     * <br>
     * @param fieldName 	A field name which identifies the field object in the report definition.
     * @param inSection 	A one-element array that receives the section containing the field object when the search succeeds.
     * @return       	An index: 	0 - n 	when the specified field name has an identical match in the report definition.
     *                 	-1 	when there is no matching field object in the report definition.
     */
    int indexOfFieldObjectByFieldName(String fieldName, ISection[] inSection)
    {
        if (inSection.length == 0)
            throw new ReportSDKNullPointerException("CRSDK00001278", getProductLocale());

        Areas  areas = m_ReportDefinition.getAreas();
        // loop through the areas to find the specified field
        int na = areas.size();
        for (int i = 0; i < na; ++i)
        {
            IArea  area = areas.getArea(i);
            // loop through all sections to find the specified field
            Sections  sections = area.getSections();
            int ns = sections.size();
            for (int j = 0; j < ns; j++)
            {
                ISection  section = sections.getSection(j);
                // Find the index of the field object
                ReportObjects objects = section.getReportObjects();
                int no = objects.size();
                for (int k = 0; k < no; k++)
                {
                    IReportObject  aObject = objects.getReportObject(k);
                    if (aObject instanceof IFieldObject)
                    {
                        // Found the item
                        if (fieldName.equalsIgnoreCase(((IFieldObject)aObject).getDataSourceName()))
                        {
                            inSection[0] = section;
                            return k;
                        }
                    }
                    else if (aObject instanceof IBlobFieldObject)
                    {
                        IBlobFieldObject  fieldObj = (IBlobFieldObject)aObject;
                        if (fieldName.equalsIgnoreCase(fieldObj.getDataSourceName()))
                        {
                            inSection[0] = section;
                            return k;
                        }
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Calculates the index of the specified ReportObject object in the section. The calculation requires that each
     * property or attribute of the ReportObject object object be identical to that of an IReportObject object in the
     * section.
     * <br>
     *
     * @param object            The ReportObject object to be found in an IReportDefinition object.
     * @param inSection       A one-element array that receives the section containing the object.
     * @return           An index:     0 - n     when the specified ReportObject object has an exact match in
     *                           the IreportDefinition object
     *                           -1     when there is no matching ReportObject object in the IReportDefinition object.
     */
    int indexOfObject(IReportObject object, ISection[] inSection)
    {
        // Argument check [must not be null]
        if ((inSection.length == 0) || (object == null))
            throw new ReportSDKNullPointerException("CRSDK00001279", getProductLocale());

        Areas  areas = m_ReportDefinition.getAreas();
        // loop through the areas of the report definition
        int na = areas.size();
        for (int i = 0; i < na; ++i)
        {
            IArea  area = areas.getArea(i);
            // loop through all sections in this area to find the specified object
            Sections  sections = area.getSections();
            int ns = sections.size();
            for (int j = 0; j < ns; j++)
            {
                ISection  section = sections.getSection(j);
                // find the index of the object in this section
                ReportObjects objects = section.getReportObjects();
                int no = objects.size();
                for (int k = 0; k < no; k++)
                {
                    IReportObject  aObject = objects.getReportObject(k);
                    if (object.getName().equalsIgnoreCase(aObject.getName()))
                    {
                        // Found the item. But make sure these 2 objects point to the same object
                        if (object.hasContent(aObject))
                        {
                            inSection[0] = section;
                            return k;
                        }
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Finds a ReportObject object in the section by using the object name.
     * <br>
     *
     * @param objectName     The name of the ReportObject object to be found in an IReportDefinition object.
     * @param inSection       A one-element array that receives the section containing the object.
     * @return           An index:     0 - n     when the specified ReportObject object has an exact match in
     *                           the IreportDefinition object
     *                           -1     when there is no matching ReportObject object in the IReportDefinition object.
     */
    int indexOfObjectByName(String objectName, ISection[] inSection)
    {
        // Argument check [must not be null]
        if ((inSection.length == 0) || (objectName == null))
            throw new ReportSDKNullPointerException("CRSDK00001280");

        Areas  areas = m_ReportDefinition.getAreas();
        // loop through the areas of the report definition
        int na = areas.size();
        for (int i = 0; i < na; ++i)
        {
            IArea  area = areas.getArea(i);
            // loop through all sections in this area to find the specified object
            Sections  sections = area.getSections();
            int ns = sections.size();
            for (int j = 0; j < ns; j++)
            {
                ISection  section = sections.getSection(j);
                // find the index of the object in this section
                ReportObjects objects = section.getReportObjects();
                int no = objects.size();

                for (int k = 0; k < no; k++)
                {
                    IReportObject  aObject = objects.getReportObject(k);
                    if (objectName.equalsIgnoreCase(aObject.getName()))
                    {
                        // Found the item.
                        inSection[0] = section;
                        return k;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Calculates the index of the specified Section object in the containing area and there is an exact match of all
     * properties of the section object with the returned section object.
     * <br>
     *
     * @param section           The section object to be found in the specific area of an IReportDefinition object.
     * @param inArea            A one-element array that receives the area containing the section.
     * @return           A index:     0 - n     when the specified Section object has a matched entry in
     *                           an IArea object of the IReportDefinition object;
     *                           -1     when there is no matching entry in the IReportDefinition object.
     */
    int indexOfSection(ISection section, IArea[] inArea)
    {
        if (inArea.length == 0)
            throw new ReportSDKNullPointerException("CRSDK00001281");

        Areas  areasCol = m_ReportDefinition.getAreas();
        // loop through the areas collection to find the specified section
        int na = areasCol.size();
        for (int i = 0; i < na; ++i)
        {
            IArea  area = areasCol.getArea(i);
            // loop through all sections in the area to find the specified section
            Sections  sections = area.getSections();
            int ns = sections.size();
            for (int j = 0; j < ns; j++)
            {
                ISection  theSection = sections.getSection(j);
                if (section.hasContent(theSection))
                {
                    // Found the item
                    inArea[0] = area;
                    return j;
                }
            }
        }
        return -1; // not found
    }

    private boolean  isSubreportObjectDependsOnField(SubreportObject subreportObj, IField field)
    {
        if ((subreportObj == null) || (field == null))
            return false;

        String fieldName = field.getFormulaForm();

        SubreportObject newObj = (SubreportObject)subreportObj.clone(true);
        SubreportLinks  links = newObj.getSubreportLinks();
        if (links == null)
            return false;
        for (int i = links.size() - 1; i >= 0; --i)
        {
            ISubreportLink  link = links.getSubreportLink(i);
            if (link.getMainReportFieldName().equalsIgnoreCase(fieldName))
            {
                return true;
            }
        }

        return false;
    }

    private boolean isChartDependsOnField(IChartObject chart, IField field)
    {
        if ((chart == null) || (field == null))
            return false;

        ChartDefinition chartDef = ((ChartObject)chart).getChartDefinition();
        String fieldName = field.getFormulaForm();

        IField labelField = chartDef.getLabelField();
        if (labelField != null && fieldName.equalsIgnoreCase(labelField.getFormulaForm()))
        {
            return true;
        }

        Groups  groups = chartDef.getGroups();
        if (groups != null)
        {
            int nGroups = groups.size();
            for (int i = 0; i < nGroups; i++)
            {
                IGroup gc = groups.getGroup(i);
                IField theField = gc.getConditionField();
                if (fieldName.equalsIgnoreCase(theField.getFormulaForm()))
                {
                    return true;
                }
            }
        }

        Groups  series = chartDef.getSeries();
        if (series != null)
        {
            int nSeries = series.size();
            for (int i = 0; i < nSeries; i++)
            {
                IGroup gc = series.getGroup(i);
                IField theField = gc.getConditionField();
                if (fieldName.equalsIgnoreCase(theField.getFormulaForm()))
                {
                    return true;
                }
            }
        }

        Fields<IField>  dataFlds = chartDef.getDataFields();
        if (dataFlds != null)
        {
            int nSummaryFields = dataFlds.size();
            for (int i = 0; i < nSummaryFields; i++)
            {
                IField theField = dataFlds.getField(i);
                if (fieldName.equalsIgnoreCase(theField.getFormulaForm()))
                {
                    return true;
                }
                else if ((theField instanceof ISummaryField) && (getDataDefController().getSummaryFieldController().isSummarizedField(field, (ISummaryField)theField)))
                {
                    return true;
                }
            }
        }

        return false;
    }

    void updateChartObjectOnRemoveField(IChartObject chart, IField field) throws ReportSDKException
    {
        if ((chart == null) || (field == null))
            return;

        boolean needModify = false;

        String fieldName = field.getFormulaForm();

        ChartObject newChart = (ChartObject)chart.clone(true);
        ChartDefinition chartDef = newChart.getChartDefinition();
        IField labelField = chartDef.getLabelField();
        if (labelField != null && fieldName.equalsIgnoreCase(labelField.getFormulaForm()))
        {
            needModify = true;

            chartDef.setLabelField(null);
        }

        Groups  groups = chartDef.getGroups();
        if (groups != null)
        {
            int nGroups = groups.size();
            for (int i = 0; i < nGroups; i++)
            {
                IGroup gc = groups.getGroup(i);
                IField theField = gc.getConditionField();
                if (fieldName.equalsIgnoreCase(theField.getFormulaForm()))
                {
                    needModify = true;

                    groups.remove(i);
                    // now the groups collection for this chart has been changed,
                    // so we can't just get the updated info in another loop
                    // but just break
                    break;
                }
            }
        }

        Groups  series = chartDef.getSeries();
        if (series != null)
        {
            int nSeries = series.size();
            for (int i = 0; i < nSeries; i++)
            {
                IGroup gc = series.getGroup(i);
                IField theField = gc.getConditionField();
                if (fieldName.equalsIgnoreCase(theField.getFormulaForm()))
                {
                    needModify = true;

                    series.remove(i);
                    // now the series collection for this chart has been changed,
                    // so we can't just get the updated info in another loop
                    // but just break
                    break;
                }
            }
        }

        Fields<IField>  dataFlds = chartDef.getDataFields();
        if (dataFlds != null)
        {
            int nSummaryFields = dataFlds.size();
            for (int i = nSummaryFields - 1; i >= 0; --i)
            {
                IField theField = dataFlds.getField(i);
                if (fieldName.equalsIgnoreCase(theField.getFormulaForm()))
                {
                    needModify = true;

                    dataFlds.remove(i);
                }
                else if ((theField instanceof ISummaryField) && (getDataDefController().getSummaryFieldController().isSummarizedField(field, (ISummaryField)theField)))
                {
                    needModify = true;
                    Groups  allGroups = new Groups(); // groups contained by the chart
                    allGroups.addAll(groups);
                    allGroups.addAll(series);
                    for (int j = 0; j< allGroups.size(); j++)
                    {
                        IGroup groupGrid = allGroups.getGroup(j);
                        ISort sort = groupGrid.getSortBySortFieldName(theField.getFormulaForm());
                        if (sort != null)
                            groupGrid.removeSummarySort(sort);
                    }
                    dataFlds.remove(i);
                }
            }
        }

        if (needModify)
        {
            getReportObjectController().modify(chart, newChart);
        }
    }

    boolean isCrossTabDefinitionDependsOnField(ICrossTabObject crosstab, IField field)
    {
        if ((field == null) || (crosstab == null))
            return false;

        ICrossTabDefinition xtabDef = crosstab.getCrossTabDefinition();
        String fieldName = field.getFormulaForm();

        Groups  groups = xtabDef.getRowGroups();
        if (groups != null)
        {
            int nGroups = groups.size();
            for (int i = 0; i < nGroups; i++)
            {
                IGroup gc = groups.getGroup(i);
                IField conditionField = gc.getConditionField();
                if (fieldName.equalsIgnoreCase(conditionField.getFormulaForm()))
                {
                    return true;
                }
            }
        }

        Groups  colunmGroups = xtabDef.getColumnGroups();
        if (colunmGroups != null)
        {
            int nGroups = colunmGroups.size();
            for (int i = 0; i < nGroups; i++)
            {
                IGroup gc = colunmGroups.getGroup(i);
                IField conditionField = gc.getConditionField();
                if (fieldName.equalsIgnoreCase(conditionField.getFormulaForm()))
                {
                    return true;
                }
            }
        }

        CrossTabSummaries  summaries = xtabDef.getSummaryFields();
        if (summaries != null)
        {
            DataDefController  ddf = getDataDefController();
            int nSummaries = summaries.size();
            for (int i = 0; i < nSummaries; i++)
            {
                ICrossTabSummary summary = summaries.getSummary(i);
                IField sField = summary.getSummaryField();
                if (fieldName.equalsIgnoreCase(sField.getFormulaForm()))
                {
                    return true;
                }
                else if ((sField instanceof ISummaryField) && (ddf.getSummaryFieldController().isSummarizedField(field, (ISummaryField)sField)))
                {
                    return true;
                }
                else if ((sField instanceof IRunningTotalField) && (ddf.getRunningTotalFieldController().isSummarizedField(field, (IRunningTotalField)sField)))
                {
                    return true;
                }
            }
        }

        return false;
    }

    // ----------------------------------------------------------------------
    // Cross-tab objects related util functions
    //
    // 1) on field change
    // ----------------------------------------------------------------------

    void updateCrossTabObjectOnRemoveField(ICrossTabObject crosstab, IField field) throws ReportSDKException
    {
        if ((field == null) || (crosstab == null))
            return ;

        String fieldName = field.getFormulaForm();

        ICrossTabDefinition xtabDef = crosstab.getCrossTabDefinition();
        Groups  rowGroups = xtabDef.getRowGroups();
        if (rowGroups != null)
        {
            int nGroups = rowGroups.size();
            for (int i = nGroups - 1; i >= 0; --i)
            {
                IGroup gc = rowGroups.getGroup(i);
                IField conditionField = gc.getConditionField();
                if (fieldName.equalsIgnoreCase(conditionField.getFormulaForm()))
                {
                    getReportObjectController().getCrossTabObjectController().removeRowGroup(crosstab, i);
                }
            }
        }

        Groups  columnGroups = xtabDef.getColumnGroups();
        if (columnGroups != null)
        {
            int nGroups = columnGroups.size();
            for (int i = nGroups - 1; i >= 0; --i)
            {
                IGroup gc = columnGroups.getGroup(i);
                IField conditionField = gc.getConditionField();
                if (fieldName.equalsIgnoreCase(conditionField.getFormulaForm()))
                {
                    getReportObjectController().getCrossTabObjectController().removeColumnGroup(crosstab, i);
                }
            }
        }

        CrossTabSummaries  summaries = xtabDef.getSummaryFields();
        if (summaries != null)
        {
            int nSummaries = summaries.size();
            for (int i = nSummaries - 1; i >= 0; --i)
            {
                ICrossTabSummary  summary = summaries.getSummary(i);
                IField  sField = (IField)summary.getSummaryField();
                if (fieldName.equalsIgnoreCase(sField.getFormulaForm()))
                {
                    getReportObjectController().getCrossTabObjectController().removeSummary(crosstab, i);
                }
                else if ((sField instanceof ISummaryField) && (getDataDefController().getSummaryFieldController().isSummarizedField(field, (ISummaryField)sField)))
                {
                    getReportObjectController().getCrossTabObjectController().removeSummary(crosstab, i);
                }
            }
        }

        updateCrossTabLabelTextObjectOnFieldChange(crosstab, field, null, false);
    }

    private boolean updateCrossTabLabelTextObjectOnFieldChange(ICrossTabObject crosstab, IField oldField, IField newField, boolean clientOnly) throws ReportSDKException
    {
        boolean changed = false;

        boolean forRow = true;
        if (updateCrossTabLabelTextObjectOnFieldChange(crosstab, oldField, newField, forRow, clientOnly))
            changed = true;
        if (updateCrossTabLabelTextObjectOnFieldChange(crosstab, oldField, newField, ( !forRow), clientOnly))
            changed = true;

        return changed;
    }

    private boolean updateCrossTabLabelTextObjectOnFieldChange(ICrossTabObject crosstab, IField oldField, IField newField, boolean forRow, boolean clientOnly) throws ReportSDKException
    {
        boolean changed = false;
        Groups  gridGroups;
        if (forRow)
            gridGroups = crosstab.getCrossTabDefinition().getRowGroups();
        else
            gridGroups = crosstab.getCrossTabDefinition().getColumnGroups();

        ICrossTabFormat  xtabFormat = crosstab.getCrossTabFormat();
        if (gridGroups != null)
        {
            int nGroups = gridGroups.size();

            for (int i = 0; i <= nGroups; i++)
            {
                if (xtabFormat != null)
                {
                    ICrossTabGroupFormat groupFormat;
                    if (forRow)
                        groupFormat = xtabFormat.getRowFormat(i);
                    else
                        groupFormat = xtabFormat.getColumnFormat(i);

                    if (i < nGroups)
                    {
                        ITextObject subTotalLabel = groupFormat.getGroupSubTotalLabel();
                        if (subTotalLabel != null)
                        {

                            if (clientOnly)
                            {
                                changed = updateTextObjectOnFieldChange(subTotalLabel, oldField, newField);
                            }
                            else
                            {
                                ITextObject newTextObj = (ITextObject)subTotalLabel.clone(true);

                                changed = updateTextObjectOnFieldChange(newTextObj, oldField, null);
                                if (changed)
                                {
                                    getReportObjectController().getCrossTabObjectController().modifyEmbeddedObject(crosstab, subTotalLabel, newTextObj);
                                }
                            }
                        }
                    }
                    else
                    {
                        ITextObject groupLabel = (ITextObject)groupFormat.getGroupLabel();
                        if (groupLabel != null)
                        {

                            if (clientOnly)
                            {
                                changed = updateTextObjectOnFieldChange(groupLabel, oldField, newField);
                            }
                            else
                            {
                                ITextObject newTextObj = (ITextObject)groupLabel.clone(true);

                                changed = updateTextObjectOnFieldChange(newTextObj, oldField, null);
                                if (changed)
                                {
                                    getReportObjectController().getCrossTabObjectController().modifyEmbeddedObject(crosstab, groupLabel, newTextObj);
                                }
                            }
                        }
                    }

                    if ((forRow && (xtabFormat.getCrossTabStyle().getSummarizedFieldDirection() == SummarizedFieldDirection.vertical)) ||
                            ( !forRow && (xtabFormat.getCrossTabStyle().getSummarizedFieldDirection() == SummarizedFieldDirection.horizontal)))
                    {
                        for (int j = 0; j < groupFormat.getNumGroupSummaryLabels(); j++)
                        {
                            ITextObject summaryLabel = groupFormat.getGroupSummaryLabel(j);
                            if (summaryLabel != null)
                            {

                                if (clientOnly)
                                {
                                    changed = updateTextObjectOnFieldChange(summaryLabel, oldField, newField);
                                }
                                else
                                {
                                    ITextObject newTextObj = (ITextObject)summaryLabel.clone(true);

                                    changed = updateTextObjectOnFieldChange(newTextObj, oldField, null);
                                    if (changed)
                                    {
                                        getReportObjectController().getCrossTabObjectController().modifyEmbeddedObject(crosstab, summaryLabel, newTextObj);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return changed;
    }

    void notifyTextObjectChangedOnFieldName(String fieldName) throws ReportSDKException
    {
        ReportObjects  texts = getReportObjectsByKind(ReportObjectKind.text);
        int  n = texts.size();
        for (int i = 0; i < n; ++i)
        {
            ITextObject textObj = (ITextObject)texts.getReportObject(i);

            Paragraphs paragraphs = textObj.getParagraphs();
            boolean fieldElementChanged = false;
            for (int j = 0; j < paragraphs.size(); j++)
            {
                IParagraph paragraph = paragraphs.getParagraph(j);
                ParagraphElements elements = paragraph.getParagraphElements();
                for (int k = 0; k < elements.size(); k++)
                {
                    IParagraphElement element = elements.getParagraphElement(k);
                    if (element instanceof IParagraphFieldElement)
                    {
                        if (fieldName.equalsIgnoreCase(((IParagraphFieldElement)element).getDataSource()))
                        {
                            fieldElementChanged = true;
                            break;
                        }
                    }
                }
                if (fieldElementChanged)
                    break;
            }

            if (fieldElementChanged)
            {
                PropertyBag  newT = new PropertyBag();
                newT.put("ModifyGeneric_OldName", textObj.getName());
                newT.put("ModifyGeneric_NewObject", textObj);
                fireOnEvent(EventType.changed, new ReportDefControllerEvent(this, ReportDefChangeType.reportObject, newT));
            }
        }
    }

    void updateTextObjectOnRemoveField(ITextObject textObj, IField field) throws ReportSDKException
    {
        if ((field == null) || (textObj == null))
            return;

        ITextObject newTextObj = (ITextObject)textObj.clone(true);
        boolean changed = updateTextObjectOnFieldChange(newTextObj, field, null);
        if (changed)
            getReportObjectController().modify(textObj, newTextObj);
    }

    private boolean updateTextObjectOnFieldChange(ITextObject textObj, IField oldField, IField newField) throws ReportSDKException
    {
        if ((oldField == null) || (textObj == null))
            return false;

        boolean changed = false;

        String fieldName = oldField.getFormulaForm();

        Paragraphs paragraphs = textObj.getParagraphs();
        for (int i = 0; i < paragraphs.size(); i++)
        {
            IParagraph paragraph = paragraphs.getParagraph(i);
            ParagraphElements elements = paragraph.getParagraphElements();
            for (int j = elements.size() - 1; j >= 0; j--)
            {
                IParagraphElement element = elements.getParagraphElement(j);
                if (element instanceof IParagraphFieldElement)
                {
                    IParagraphFieldElement fieldElement = (IParagraphFieldElement)element;
                    if (fieldName.equalsIgnoreCase(fieldElement.getDataSource()))
                    {
                        if (newField != null)
                        {
                            IFieldFormat fieldFormat = fieldElement.getFieldFormat();
                            FieldHelper.updateFieldFormatWithFieldValueType(fieldFormat, newField.getType(), getPreferredViewingLocale());
                            fieldElement.setFieldFormat(fieldFormat);
                        }
                        else
                            elements.remove(j);

                        changed = true;
                    }
                    else if ((newField == null) && (isFieldUsedInSummary(fieldElement.getDataSource(), oldField.getFormulaForm())))
                    {
                        elements.remove(j);
                        changed = true;
                    }
                }
            }
        }

        return changed;
    }

    private boolean isFieldUsedInSummary(String dependantFieldName, String dependeeFieldName) throws ReportSDKException
    {
        if (FieldHelper.guessFieldTypeByFormulaForm(dependantFieldName) != FieldKind.summaryField)
            return false;
        if ((FieldHelper.guessFieldTypeByFormulaForm(dependeeFieldName) != FieldKind.DBField)
                && (FieldHelper.guessFieldTypeByFormulaForm(dependeeFieldName) != FieldKind.formulaField))
            return false;

        int  groupIndex = -1;

        ISummaryField summary = getDataDefController().createSummaryFieldFromFormulaForm(dependantFieldName, groupIndex);

        if (summary == null)
            return false;

        // It may be null.
        if ((summary.getSummarizedField() != null) && (dependeeFieldName.equalsIgnoreCase(summary.getSummarizedField().getFormulaForm())))
            return true;
        if ((summary.getSecondarySummarizedField() != null) && (dependeeFieldName.equalsIgnoreCase(summary.getSecondarySummarizedField().getFormulaForm())))
            return true;

        return false;
    }

    /**
     * Check if the name of an Area, a Section or an Object exists in the Areas collection of the IReportDefinition object
     * <br>
     * <br>
     *
     * @param name              The name of the object to be compared.
     * @return Whether or not the name of the object already exists in the Areas collection of the IReportDefinition object
     * @throws ReportSDKNullPointerException when the report definition object is null
     *
     */
    public boolean isObjectExist(String name)
    {
        if (m_ReportDefinition == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001282");
        }
        // a null name never exists
        if (name == null)
            return false;

        Areas  areas = m_ReportDefinition.getAreas();
        // loop through the areas of the report definition
        int na = areas.size();
        for (int i = 0; i < na; ++i)
        {
            IArea  area = areas.getArea(i);
            // check if the area name is duplicated with the specified name
            if (name.equalsIgnoreCase(area.getName()))
                return true; // area name is duplicated

            // now check the name of each section in this area
            Sections  sections = area.getSections();
            int ns = sections.size();
            for (int j = 0; j < ns; j++)
            {
                ISection  section = sections.getSection(j);
                // check if the name of this section matches with the specified name
                if (name.equalsIgnoreCase(section.getName()))
                    return true; // section name is duplicated

                // now check the name of each object in this section
                ReportObjects objects = section.getReportObjects();
                int no = objects.size();
                for (int k = 0; k < no; k++)
                {
                    IReportObject  object = objects.getReportObject(k);
                    // if the name of this object matches with the specified name
                    if (name.equalsIgnoreCase(object.getName()))
                        return true; // object name is duplicated

                    if ((object instanceof ICrossTabObject) && (((ICrossTabObject)object).findObjectByName(name) != null))
                        return true;

                }
            }
        }

        return false;
    }

    /**
     * Return whether the internal report definition object is empty.
     * @return  true if the report definition object is null or has no areas
     */
    boolean isReportDefEmpty()
    {
        return ((m_ReportDefinition == null) || (m_ReportDefinition.getAreas().size() == 0));
    }

    /**
     * Modify an existing chart object.
     * @param oldChart the old chart object to be modified. The name of this chart object indicates the report object to be modified.
     * @param newChart the new chart object to replace the existing one.
     */
    public void modifyChartObject(IChartObject oldChart, IChartObject newChart) throws ReportSDKException
    {
        checkModifyReportRight();

        if ((oldChart == null) || (newChart == null))
            throw new ReportSDKIllegalArgumentException("CRSDK00001784"); //$NON-NLS-1$

        if (!isReportDefEmpty())
        {
            ReportObjectController rptObjController = getReportObjectController();

            AreaSectionKind  oldAreaKind = oldChart.getChartReportArea();
            AreaSectionKind  newAreaKind = newChart.getChartReportArea();
            int newGroupIndex = newChart.getChartGroupIndex();
            if (newGroupIndex == oldChart.getChartGroupIndex())
            {
                if (oldAreaKind == newAreaKind)
                {
                    rptObjController.modify(oldChart, newChart);

                }
                // the areas form a header/footer pair
                else if (
                ((oldAreaKind == AreaSectionKind.reportHeader) && (newAreaKind == AreaSectionKind.reportFooter))
                  || ((oldAreaKind == AreaSectionKind.reportFooter) && (newAreaKind == AreaSectionKind.reportHeader))
                  || ((oldAreaKind == AreaSectionKind.groupHeader) && (newAreaKind == AreaSectionKind.groupFooter))
                  || ((oldAreaKind == AreaSectionKind.groupFooter) && (newAreaKind == AreaSectionKind.groupHeader)))
                {
                    rptObjController.remove(oldChart);
                    addChartObject(newChart);
                }
                else
                {
                    String key = "Error_ChartInvalidChangeAreaOrIndex";
                    ReportDefControllerException.throwReportDefControllerException("CRSDK00000471", -2147213287, SDKResourceManager.getString(key, getProductLocale()));

                }
            }
            else
            {
                // The group index changed, which is an invalid change
                String key = "Error_ChartInvalidChangeAreaOrIndex";
                ReportDefControllerException.throwReportDefControllerException("CRSDK00000472", -2147213287, SDKResourceManager.getString(key, getProductLocale()));

            }
        }
        else
        {
            ModifyReportObjectAction_obsoleted pAction = new ModifyReportObjectAction_obsoleted();
            pAction.setController(this);
            pAction.setParam(oldChart.getName(), newChart);
            // Send the Action out
            performDirect(pAction);
            // Fire a on-changed event
            fireOnEvent(EventType.changed, new ReportDefControllerEvent(this, ReportDefChangeType.reportObject, newChart));
        }
    }

    void moveGroupAreaPairInternal(PropertyBag bag) throws ReportSDKException
    {
        int nFrom = ((Integer)bag.get("From")).intValue();
        int nTo = ((Integer)bag.get("To")).intValue();
        Areas  areas = m_ReportDefinition.getAreas();
        int firstGroupAreaOffset = calcFirstGroupAreaOffset(areas);
        int nAreas = areas.size();
        IArea  header = areas.getArea(nFrom + firstGroupAreaOffset);
        IArea  footer = areas.getArea(nAreas - 1 - nFrom - firstGroupAreaOffset);

        // from -> to
        areas.remove(nAreas - 1 - nFrom - firstGroupAreaOffset);
        areas.remove(nFrom + firstGroupAreaOffset);
        // After both removals the list is two shorter, and the footer slot for nTo is computed
        // against that shorter list.
        nAreas = nAreas - 2;
        // The footer goes in before the header for the same reason as in addGroupAreaPairInternal:
        // it sits past the header slot and must not shift it.
        areas.add(nAreas - nTo - firstGroupAreaOffset, footer);
        areas.add(nTo + firstGroupAreaOffset, header);
        DataDefController ddf = getDataDefController();
        // The data definition group order is changed only after the areas are reordered, so group
        // indices and areas match again when the moved event fires.
        ddf.fireOnEvent(EventType.moving, new DataDefControllerEvent(ddf, DataDefChangeType.group, nFrom, nTo, null));
        ddf.getGroupController().moveGroupInternal(nFrom, nTo);
        ddf.fireOnEvent(EventType.moved, new DataDefControllerEvent(getDataDefController(), DataDefChangeType.group, nFrom, nTo, null));

        // update the percentage summaries
        updatePercentageSummariesInGroups(bag.get("PercentageSummaryList"), nFrom, nTo);

        ddf.getReportDefController().updateAllGroupCrossTabCharts();

        // sync up with height of nested report object
        getReportSectionController().updateDrawingObjectHeightOnMoveGroups(getReportDefinition().getGroupHeaderArea(nFrom).getSections().getSection(0),
                getReportDefinition().getGroupFooterArea(nFrom).getSections().getSection(0),
                getReportDefinition().getGroupHeaderArea(nTo).getSections().getSection(0),
                getReportDefinition().getGroupFooterArea(nTo).getSections().getSection(0));

        // move the group name field object
        syncGroupNameFieldObjectWithGroupReorder(nFrom, nTo);
    }


    private void updatePercentageSummariesInGroups(Object objBag, int nFrom, int nTo) throws ReportSDKException
    {
        // This returns only when objBag is null. A non-null value that is not a PropertyBag still
        // reaches the cast below.
        if (objBag == null && ( !(objBag instanceof PropertyBag)))
            return;
        PropertyBag  percentageSummaries = (PropertyBag)objBag;
        // loop through the key names
        IStrings  objectNames = percentageSummaries.getPropertyIDs();
        int c = objectNames.size();
        for (int i = 0; i < c; i++)
        {
            String objName = objectNames.getString(i);
            Object dataSrcValue = percentageSummaries.get(objName);
            updatePercentageSummariesInAreas(objName, dataSrcValue, nFrom, nTo);
        }
    }

    private void updatePercentageSummariesInAreas(String objectName, Object dataSrcValue, int nFrom, int nTo) throws ReportSDKException
    {
        // assign nFrom and nTo to from and to respectively based on the value of nFrom and nTo
        int from = 0;
        int to = 0;
        // The range is normalised so the loop runs low to high whichever direction the group
        // moved.
        if (nFrom < nTo)
        {
            from = nFrom;
            to = nTo;
        }
        else
        {
            from = nTo;
            to = nFrom;
        }
        for (int i = from; i <= to; ++i)
        {
            Sections  sections = m_ReportDefinition.getGroupHeaderArea(i).getSections();
            // Each object name is handled in the first header or footer that contains it, and the
            // search stops there.
            if (updatePercentageSummariesInSections(sections, objectName, dataSrcValue))
                break;
            sections = m_ReportDefinition.getGroupFooterArea(i).getSections();
            if (updatePercentageSummariesInSections(sections, objectName, dataSrcValue))
                break;
        }
    }

    private boolean updatePercentageSummariesInSections(Sections sections, String objectName, Object dataSrcValue) throws ReportSDKException
    {
        int nSects = sections.size();
        for (int iSect = 0; iSect < nSects; ++iSect)
        {
            ISection  section = sections.getSection(iSect);
            // Find the index of the field object
            ReportObjects objects = section.getReportObjects();
            int no = objects.size();
            for (int iObj = 0; iObj < no; iObj++)
            {
                IReportObject  aObject = objects.getReportObject(iObj);
                if (objectName.equalsIgnoreCase(aObject.getName()))
                {
                    if (aObject instanceof IFieldObject)
                    {
                        updatePercentageSummaryFieldObject((IFieldObject)aObject, objectName, dataSrcValue);
                    }
                    else if (aObject instanceof ITextObject)
                    {
                        updatePercentageSummariesInTextObject((ITextObject)aObject, objectName, dataSrcValue);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    private void updatePercentageSummaryFieldObject(IFieldObject fieldObject, String objectName, Object dataSrcValue) throws ReportSDKException
    {
        // Field object entries store the new data source as a String, while text object entries
        // store a PropertyBag of element keys.
        assert ( dataSrcValue instanceof String) : dataSrcValue;
        String  sDataSrcName = (String)dataSrcValue;
        String oldDataSourceName = fieldObject.getDataSourceName();

        int groupIndex = -1;
        if (fieldObject.getSectionName() != null && fieldObject.getSectionName().length() > 0)
        {
            ISection  section = findSectionByName(fieldObject.getSectionName());
            if (section != null)
                groupIndex = getReportSectionController().getGroupNumberForSection(section);
        }

        ISummaryField  field = (ISummaryField)getReportObjectController().findFieldInDocument(oldDataSourceName, groupIndex);
        if (field != null)
        {
            ISummaryField newField = getDataDefController().createSummaryFieldFromFormulaForm(sDataSrcName, groupIndex);
            field.setSecondGroupForPercentage(newField.getSecondGroupForPercentage());
        }
        fieldObject.setDataSourceName(sDataSrcName);

    }

    private void updatePercentageSummariesInTextObject(ITextObject textObject, String objectName, Object dataSrcValue)
    {
        assert ( dataSrcValue instanceof PropertyBag) : dataSrcValue;
        Paragraphs  paragraphs = textObject.getParagraphs();
        PropertyBag  dataSrcBag = (PropertyBag)dataSrcValue;
        IStrings  paraElmIds = dataSrcBag.getPropertyIDs();
        int nIds = paraElmIds.size();
        for (int id = 0; id < nIds; ++id)
        {
            String peKey = paraElmIds.getString(id);
            // Find the first index of the separator
            int separateIndex = peKey.indexOf(PARAGRAPH_ELEMENT_SEPARATOR);
            assert (separateIndex > 0) : separateIndex;

            String sParaId = peKey.substring(0, separateIndex);
            String sElmId = peKey.substring(separateIndex+1);
            try
            {
                int paraId = Integer.parseInt(sParaId);
                int elmId = Integer.parseInt(sElmId);
                // Indices outside the current paragraphs or elements are ignored rather than
                // thrown, because the text object may have changed since the key was recorded.
                if ((paraId > -1) && (paraId < paragraphs.size()))
                {
                    IParagraph  paragraph = paragraphs.getParagraph(paraId);
                    ParagraphElements  paraElms = paragraph.getParagraphElements();
                    if ((elmId > -1) && (elmId < paraElms.size()))
                    {
                        IParagraphElement  paraElm = paraElms.getParagraphElement(elmId);
                        if (paraElm instanceof IParagraphFieldElement)
                        {
                            IParagraphFieldElement  paraFieldElm = (IParagraphFieldElement)paraElm;
                            String sDataSrc = dataSrcBag.getStringValue(peKey);

                            paraFieldElm.setDataSource(sDataSrc);
                        }
                    }
                }
            }
            catch (NumberFormatException numEx)
            {
                assert false : peKey;
            }
        }
    }

    void moveResultFieldInternal(int nFrom, int nTo) throws ReportSDKException
    {
        // handle data definition

        DataDefController ddf = getDataDefController();
        ddf.fireOnEvent(EventType.moving, new DataDefControllerEvent(ddf, DataDefChangeType.resultField, nFrom, nTo, null));
        ddf.getResultFieldController().moveResultFieldInternal(nFrom, nTo);
        ddf.fireOnEvent(EventType.moved, new DataDefControllerEvent(ddf, DataDefChangeType.resultField, nFrom, nTo, null));
    }

    void updateAllGroupCrossTabCharts()
    {
        Areas  areas = m_ReportDefinition.getAreas();
        int groupN = -1;
        int na = areas.size();
        // Only the first half of the areas are headers. Each non page header area among them
        // counts as one group slot, starting from slot 0 for the report header.
        for (int i = 0; i < na/2; ++i)
        {
            IArea  area = areas.getArea(i);
            if (area.getKind() != AreaSectionKind.pageHeader)
            {
                groupN += 1;
                updateGroupChartsInArea(groupN, true);
            }
        }
    }


    void updateGroupChartsInArea(int groupAreaIndex, boolean clientAction)
    {
        // refresh chart on same area
        updateGroupChartsInArea(groupAreaIndex, groupAreaIndex, clientAction);
    }

    void updateGroupChartsInArea(int currentChartAreaIndex, int newChartAreaIndex, boolean clientAction)
    {

        if (currentChartAreaIndex < 0)
            return ;

        Areas  areas = m_ReportDefinition.getAreas();
        // find the area
        int areaN = currentChartAreaIndex;
        // Index 0 is the report header. Group slots after it are shifted by one more when a page
        // header sits at area 1.
        if (currentChartAreaIndex > 0)
        {
            // skip the extra area before the first group header
            if (areas.getArea(1).getKind() != AreaSectionKind.groupHeader)
            {
                areaN = areaN+1;
            }
        }



        Sections  sections = new Sections();
        sections.addAll(areas.getArea(areaN).getSections());
        int peerAreaIndex = areas.size() - areaN - 1;
        // The report header and the last group header have a partner one slot earlier than the
        // plain mirror index. This is because the page footer and report footer do not mirror in
        // the usual way.
        if ((areaN == 0) || (areaN == areas.size() - 2))
            peerAreaIndex = peerAreaIndex - 1;
        sections.addAll(areas.getArea(peerAreaIndex).getSections());

        // find the chart
        int ns = sections.size();
        for (int j = 0; j < ns; ++j)
        {
            ISection  section = sections.getSection(j);
            ReportObjects objects = section.getReportObjects();
            int no = objects.size();
            for (int k = 0; k < no; ++k){
                IReportObject  aObject = objects.getReportObject(k);
                if (aObject instanceof IChartObject)
                {
                    IChartObject  chart = (IChartObject)aObject;
                    ChartType chartType = chart.getChartDefinition().getChartType();
                    if (chartType == ChartType.group)
                        syncGroupChartGridCondition(chart, newChartAreaIndex, clientAction);
                    else if (chartType == ChartType.crossTab) // refresh content of x-tab chart when area is moved
                        refreshCrossTabChart(chart);

                }
            }
        }
    }
    void refreshCrossTabChart(IChartObject crosstabChart)
    {
        IChartDefinition  chartDef = crosstabChart.getChartDefinition();

        // If the crosstabChart chart type is crosstab the chartDef would be an instance of CrossTabChartDefinition
        assert chartDef instanceof ICrossTabChartDefinition;
        // cast chart def to crosstab chart definition
        String crosstabName = ((ICrossTabChartDefinition)chartDef).getCrossTabObjectName();
        ICrossTabObject  crosstabObj = (ICrossTabObject)findObjectByName(crosstabName);
        ChartStyleType chartStyleType = crosstabChart.getChartStyle().getType();
        boolean bFromCrosstabChange = false;
        ((ICrossTabChartDefinition)chartDef).syncDataWithCrossTabDefinition(crosstabObj.getCrossTabDefinition(), chartStyleType,
                bFromCrosstabChange);

    }

    /**
     * Synchronize the group chart's conditions values with current group conditions from the group area
     * @param chart      - IChartObject
     * @param groupN      - group Number
     * @param clientAction Is called from the client method or internal reentrance?
     */
    void syncGroupChartGridCondition(IChartObject chart, int groupN, boolean clientAction)
    {
        DataDefController ddf = getDataDefController();
        Groups  groups = ddf.getDataDefinition().getGroups();

        ChartObject newChart = null;
        // For a non-client call the chart is changed on a clone and committed through modify, so
        // it goes through the undo path. A client action mutates the chart in place.
        if( clientAction == false )
        {
            newChart = (ChartObject)chart.clone( true );
        }
        else
        {
            newChart = (ChartObject)chart;
        }
        ChartDefinition chartDef = newChart.getChartDefinition();

        // Recalculate the group index of the chart if it is less than zero
        if(groupN < 0)
        {
            ISection[] sects = new ISection[1];
            indexOfObject(chart, sects);
            groupN = getReportSectionController().getGroupNumberForSection(sects[0]);
        }

        Groups  firstGroups = null;
        Groups  secondGroups = null;

        if( chartDef.getGroups().size() > 0 )
        {
            firstGroups = chartDef.getGroups();
            if( chartDef.getSeries().size() > 0 )
                secondGroups = chartDef.getSeries();
        }
        else if( chartDef.getSeries().size() > 0 )
        {
            firstGroups = chartDef.getSeries();
        }

        // Set the condition value for the chart
        if( groupN < groups.size() )
        {
            if( firstGroups != null )
                firstGroups.set(0, groups.getGroup(groupN));

        }
        else
        {
            chartDef.getGroups().removeAllElements();
            chartDef.getSeries().removeAllElements();
            chartDef.getDataFields().removeAllElements();
            chartDef.setChartType(ChartType.detail);
        }

        if (secondGroups != null)
        {
            // The series follows the next inner group. When there is none, the series is cleared.
            if (groupN + 1 < groups.size())
                secondGroups.set(0, groups.getGroup(groupN +1));
            else
                chartDef.getSeries().removeAllElements();
        }
        if( clientAction == false )
        {
            try
            {
                getReportObjectController().modify(chart, newChart);
            }
            catch(ReportSDKException ex)
            {
                // A failed modify is ignored here, so chart syncing never aborts the group
                // operation that triggered it.
                ;
            }
        }
    }
    int onDataDefAddGroup(int index, IGroup group) throws ReportSDKException
    {
        Groups  groups = getDataDefController().getDataDefinition().getGroups();
        // An index that is out of range, including a negative one, means append after the last
        // group.
        if ((index < 0) || (index > groups.size()))
            index = groups.size();
        ISection  rptHeader = m_ReportDefinition.getReportHeaderArea().getSections().getSection(0);

        IField  condField = group.getConditionField();

        String groupName = condField.getName();

        // add group header
        IArea  header = new Area();
        header.setName(getGroupAreaName(groupName, false));
        header.setKind(AreaSectionKind.groupHeader);
        IAreaFormat  headerFormat = (IAreaFormat)new GroupAreaFormat();
        header.setFormat(headerFormat);
        headerFormat.setEnableSuppress(false);

        ISection  hSection = new Section();
        hSection.setName(getNextSectionName(header));
        hSection.setKind(AreaSectionKind.groupHeader);
        hSection.setHeight(FIELD_SECTION_DEFAULT_HEIGHT);
        hSection.setWidth(rptHeader.getWidth());
        Sections  hSections = header.getSections();
        hSections.add(hSection);

        // add a group footer
        IArea  footer = new Area();
        footer.setName(getGroupAreaName(groupName, true));
        footer.setKind(AreaSectionKind.groupFooter);
        IAreaFormat  footerFormat = (IAreaFormat)new GroupAreaFormat();
        footer.setFormat(footerFormat);
        footerFormat.setEnableSuppress(false);

        ISection  fSection = new Section();
        fSection.setName(getNextSectionName(footer));
        fSection.setKind(AreaSectionKind.groupFooter);
        fSection.setHeight(FIELD_SECTION_DEFAULT_HEIGHT);
        fSection.setWidth(rptHeader.getWidth());
        Sections  fSections = footer.getSections();
        fSections.add(fSection);

        // now add the header+footer pair to report definition
        Areas areaPair = new Areas();
        areaPair.add(header);
        areaPair.add(footer);

        PropertyBag  bag = new PropertyBag();
        bag.put("AreaPair", areaPair);
        bag.put("GroupIndex", new Integer(index));
        bag.put("Group", group.clone(true));

        // The sort direction is recorded only when the group has a sort with a direction.
        if( ( group.getSort() != null ) && ( group.getSort().getDirection() != null ) )
        {
            bag.put("SortDirection", group.getSort().getDirection().value() );
        }

        AddReportGroupAreaPairAction pAction = new AddReportGroupAreaPairAction();
        pAction.setController(this);
        pAction.setParam(bag);
        // The area pair must exist before the group name field is added, because hSection is
        // placed into the report by this action.
        perform(pAction);

        GroupNameField  groupNameField = new GroupNameField();
        groupNameField.setGroup(group);
        IFieldObject groupNameFieldObj = createFieldObject(groupNameField.getValueTypeForFormatOption());
        groupNameFieldObj.setDataSourceName(groupNameField.getFormulaForm());
        //set isGroupName field
        assert groupNameFieldObj instanceof FieldObject;
        ((FieldObject)groupNameFieldObj).setGroupNameFieldGroupIndex(index);
        getReportObjectController().add(groupNameFieldObj, hSection, 0);
        return index;
    }
    int onDataDefAddResultField(int index, IField field) throws ReportSDKException
    {
        IDataDefinition  dataDef = getDataDefController().getDataDefinition();
        Fields<IField>  fields = dataDef.getResultFields();
        int nFields = fields.size();
        // An out of range index appends the field at the end of the result fields.
        if ((index < 0) || (index > nFields))
            index = nFields;

        if (field.getType() == FieldValueType.blobField)
        {
            return addBlobField(index, field);
        }
        else
        {
            return addField(index, field);
        }
    }

    void onDataDefModifyField(IField oldField, IField newField) throws ReportSDKException
    {
        if ((oldField == null) || (newField == null))
            return ;

        String fieldName = oldField.getFormulaForm();

        // loop through all areas to find the field object
        Areas  areas = m_ReportDefinition.getAreas();
        int na = areas.size();
        for (int i = 0; i < na; ++i)
        {
            IArea  area = areas.getArea(i);
            Sections  sections = area.getSections();
            //loop through all section
            int ns = sections.size();
            for (int j = 0; j < ns; ++j)
            {
                ISection  section = sections.getSection(j);
                ReportObjects objects = section.getReportObjects();
                //loop through all report object
                int no = objects.size();
                for (int k = 0; k < no; ++k)
                {
                    IReportObject  object = objects.getReportObject(k);
                    if (object instanceof IFieldObject)
                    {
                        IFieldObject  fieldObj = (IFieldObject)object;
                        if (fieldName.equalsIgnoreCase(fieldObj.getDataSourceName()))
                        {
                            FieldValueType newType = newField.getValueTypeForFormatOption();
                            // set new value type
                            if (newField instanceof SummaryField)
                            {
                                fieldObj.setFieldValueType(newType, getPreferredViewingLocale());
                                fieldObj.setDataSourceName(newField.getFormulaForm());
                            }
                            else if (fieldObj.getFieldValueType() != newType)
                            {
                                fieldObj.setFieldValueType( newType );
                            }
                            // fire on-modified event!
                            PropertyBag  newT = new PropertyBag();
                            newT.put("ModifyGeneric_OldName", fieldObj.getName());
                            newT.put("ModifyGeneric_NewObject", fieldObj.clone(true));
                            fireOnEvent(EventType.changed, new ReportDefControllerEvent(this, ReportDefChangeType.reportObject, newT));
                        }
                    }

                    // Dependent text, charts, crosstabs and subreports are checked only when the
                    // changed field is not itself a summary.
                    if (!(oldField instanceof ISummaryField))
                    {
                        if (object instanceof ITextObject)
                        {
                            ITextObject textObject = (ITextObject)object;
                            boolean changed = updateTextObjectOnFieldChange(textObject, oldField, newField);
                            if (changed)
                            {
                                PropertyBag  newT = new PropertyBag();
                                newT.put("ModifyGeneric_OldName", textObject.getName());
                                newT.put("ModifyGeneric_NewObject", textObject.clone(true));
                                fireOnEvent(EventType.changed, new ReportDefControllerEvent(this, ReportDefChangeType.reportObject, newT));
                            }
                        }

                        if (object instanceof IChartObject)
                        {
                            IChartObject  chart = (IChartObject)object;

                            if (isChartDependsOnField(chart, oldField))
                            {
                                // fire on-modified event!
                                PropertyBag  newT = new PropertyBag();
                                newT.put("ModifyGeneric_OldName", chart.getName());
                                newT.put("ModifyGeneric_NewObject", chart.clone(true));
                                fireOnEvent(EventType.changed, new ReportDefControllerEvent(this, ReportDefChangeType.reportObject, newT));
                            }
                        }

                        if (object instanceof ICrossTabObject)
                        {
                            ICrossTabObject  crosstab = (ICrossTabObject)object;
                            // For crosstabs, the label text objects are updated in place
                            // (clientOnly), while the dependency check only decides whether an
                            // event fires.
                            if (isCrossTabDefinitionDependsOnField(crosstab, oldField) || updateCrossTabLabelTextObjectOnFieldChange(crosstab, oldField, newField, true))
                            {
                                // fire on-modified event!
                                PropertyBag  newT = new PropertyBag();
                                newT.put("ModifyGeneric_OldName", crosstab.getName());
                                newT.put("ModifyGeneric_NewObject", crosstab.clone(true));
                                fireOnEvent(EventType.changed, new ReportDefControllerEvent(this, ReportDefChangeType.reportObject, newT));
                            }

                        }

                        if (object instanceof SubreportObject)
                        {
                            SubreportObject  subReport = (SubreportObject)object;
                            if (isSubreportObjectDependsOnField(subReport, oldField))
                            {
                                // fire on-modified event!
                                PropertyBag  newT = new PropertyBag();
                                newT.put("ModifyGeneric_OldName", subReport.getName());
                                newT.put("ModifyGeneric_NewObject", subReport.clone(true));
                                fireOnEvent(EventType.changed, new ReportDefControllerEvent(this, ReportDefChangeType.reportObject, newT));
                            }
                        }
                    }
                }
            }
        }
    }

    private void validatePercentageSummaryInGroups(int nFrom, int nTo, PropertyBag oldPercentageSummaries, PropertyBag updatedPercentageSummaries)
    {
        if (oldPercentageSummaries == null || updatedPercentageSummaries == null)
            return;
        if (nFrom < nTo)
        {
            Sections  sections = m_ReportDefinition.getGroupHeaderArea(nFrom + 1).getSections();
            // For a move down, the group just below nFrom takes a new second group at index nFrom
            // - 1, and so do the deeper groups up to nTo.
            validatePercentageSummaryInSections(sections, (nFrom - 1), nFrom, true, oldPercentageSummaries, updatedPercentageSummaries);
            sections = m_ReportDefinition.getGroupFooterArea(nFrom + 1).getSections();
            validatePercentageSummaryInSections(sections, (nFrom - 1), nFrom, true, oldPercentageSummaries, updatedPercentageSummaries);
            for (int i = nFrom + 2; i <= nTo; i++)
            {
                sections = m_ReportDefinition.getGroupHeaderArea(i).getSections();
                validatePercentageSummaryInSections(sections, (nFrom + 1), nFrom, true, oldPercentageSummaries, updatedPercentageSummaries);
                sections = m_ReportDefinition.getGroupFooterArea(i).getSections();
                validatePercentageSummaryInSections(sections, (nFrom + 1), nFrom, true, oldPercentageSummaries, updatedPercentageSummaries);
            }
        }
        else
        {
            // For a move up, only the moved group's areas are checked, against groups at or after
            // nTo.
            Sections  sections = m_ReportDefinition.getGroupHeaderArea(nFrom).getSections();
            validatePercentageSummaryInSections(sections, (nTo - 1), nTo, false, oldPercentageSummaries, updatedPercentageSummaries);
            sections = m_ReportDefinition.getGroupFooterArea(nFrom).getSections();
            validatePercentageSummaryInSections(sections, (nTo - 1), nTo, false, oldPercentageSummaries, updatedPercentageSummaries);
        }
    }

    private void validatePercentageSummaryInSections(Sections sections, int maxGroupNum, int checkGroupNum, boolean useEqualTo,
                                                     PropertyBag oldPercentageSummaries,
                                                     PropertyBag updatedPercentageSummaries)
    {
        IDataDefinition  dataDef = getDataDefController().getDataDefinition();
        IGroup newSecondGroup = null;
        // A negative maxGroupNum leaves the new second group null, which clears the percentage
        // base.
        if (maxGroupNum > -1)
            newSecondGroup = dataDef.getGroups().getGroup(maxGroupNum);
        int ns = sections.size();
        for (int j = 0; j < ns; ++j)
        {
            ISection  section = sections.getSection(j);
            ReportObjects objects = section.getReportObjects();
            int no = objects.size();
            for (int k = 0; k < no; ++k)
            {
                IReportObject  aObject = objects.getReportObject(k);
                if (aObject instanceof IFieldObject)
                {
                    validateFieldObjectForGroup((IFieldObject)aObject, newSecondGroup, checkGroupNum, useEqualTo, oldPercentageSummaries, updatedPercentageSummaries);
                }
                else if (aObject instanceof ITextObject)
                {
                    validateTextObjectForGroup((ITextObject)aObject, newSecondGroup, checkGroupNum, useEqualTo, oldPercentageSummaries, updatedPercentageSummaries);
                }
            }
        }
    }

    /**
     * Build the key identifying a paragraph element, in the form "paragraphIndex_elementIndex".
     * @param paragraphIndex index of the paragraph
     * @param elementIndex index of the element within the paragraph
     * @return the element key
     */
    private String createParagraphElememtID(int paragraphIndex, int elementIndex)
    {
        return paragraphIndex + PARAGRAPH_ELEMENT_SEPARATOR + elementIndex;
    }



    private void validateFieldObjectForGroup(IFieldObject fieldObject, IGroup newSecondGroup, int checkGroupNum, boolean useEqualTo, PropertyBag oldPercentageSummaries, PropertyBag updatedPercentageSummaries)
    {
        assert  (oldPercentageSummaries != null);
        assert  (updatedPercentageSummaries != null);
        if (fieldObject == null)
            return;
        String oldDataSourceName = fieldObject.getDataSourceName();
        if (DataDefinitionHelper.isPercentageSummary(oldDataSourceName))
        {
            // evaluate the summary field
            try
            {
                ISection  section = findSectionByName(fieldObject.getSectionName());
                int groupIndex = -1;
                if (section != null)
                    groupIndex = getReportSectionController().getGroupNumberForSection(section);
                ISummaryField  sField = getDataDefController().createSummaryFieldFromFormulaForm(fieldObject.getDataSourceName(), groupIndex);
                if ((sField != null) && sField.isPercentageSummary() && (sField.getSecondGroupForPercentage() != null))
                {
                    // now check what the group is
                    boolean shouldUpdate = false;
                    if (useEqualTo)
                    {
                        if (sField.getSecondGroupForPercentage().getGroupIndex() == checkGroupNum)
                        {
                            shouldUpdate = true;
                        }
                    }
                    else if (sField.getSecondGroupForPercentage().getGroupIndex() >= checkGroupNum)
                    {
                        shouldUpdate = true;
                    }
                    if (shouldUpdate)
                    {
                        // remember this to add to the undo manager later
                        String objName = fieldObject.getName();
                        // The old and new formula forms are recorded per object name so the move
                        // action can apply them and undo can restore them.
                        oldPercentageSummaries.putStringValue(objName, oldDataSourceName);
                        // change the summary field to view it on this new group
                        sField.setSecondGroupForPercentage(newSecondGroup);
                        // remember the new summary too
                        updatedPercentageSummaries.putStringValue(objName, sField.getFormulaForm());
                    }
                }
            }
            catch (ReportSDKException ex)
            {
            }
        }
    }

    /**
     * Re-point the second group of the percentage summary field elements in a text object and record
     * the old and new data sources of the changed elements.
     * @param textObject
     * @param newSecondGroup
     * @param checkGroupNum
     * @param useEqualTo
     * @param oldPercentageSummaries
     * @param updatedPercentageSummaries
     */
    private void validateTextObjectForGroup(ITextObject textObject, IGroup newSecondGroup, int checkGroupNum, boolean useEqualTo, PropertyBag oldPercentageSummaries, PropertyBag updatedPercentageSummaries)
    {
        assert  (oldPercentageSummaries != null);
        assert  (updatedPercentageSummaries != null);
        if (textObject == null)
            return;
        PropertyBag  oldElm = new PropertyBag();
        PropertyBag  newElm = new PropertyBag();
        Paragraphs  paras = textObject.getParagraphs();
        int nParas = paras.size();
        for (int ip = 0; ip < nParas; ++ip)
        {
            IParagraph  para = paras.getParagraph(ip);
            ParagraphElements  paraElms = para.getParagraphElements();
            int nElms = paraElms.size();
            for (int ie = 0; ie < nElms; ++ie)
            {
                IParagraphElement  elm = paraElms.getParagraphElement(ie);
                if (elm instanceof IParagraphFieldElement)
                {
                    IParagraphFieldElement  fieldElm = (IParagraphFieldElement)elm;
                    String dataSrc = fieldElm.getDataSource();
                    FieldKind  kind = FieldHelper.guessFieldTypeByFormulaForm(dataSrc);
                    if ((kind == FieldKind.summaryField) && DataDefinitionHelper.isPercentageSummary(dataSrc))
                    {
                        try
                        {
                            int groupIndex = -1;
                            ISummaryField  sField = getDataDefController().createSummaryFieldFromFormulaForm(dataSrc, groupIndex);
                            if ((sField != null) && sField.isPercentageSummary() && (sField.getSecondGroupForPercentage() != null))
                            {
                                boolean shouldUpdate = false;
                                if (useEqualTo)
                                {
                                    if (sField.getSecondGroupForPercentage().getGroupIndex() == checkGroupNum)
                                    {
                                        shouldUpdate = true;
                                    }
                                }
                                else if (sField.getSecondGroupForPercentage().getGroupIndex() >= checkGroupNum)
                                {
                                    shouldUpdate = true;
                                }
                                if (shouldUpdate)
                                {
                                    // remember this to add to the undo manager later
                                    {
                                        // change the summary field to view it on this new group
                                        String elmkey = createParagraphElememtID(ip, ie);
                                        oldElm.putStringValue(elmkey, dataSrc);
                                        sField.setSecondGroupForPercentage(newSecondGroup);
                                        // remember the new summary too
                                        newElm.putStringValue(elmkey, sField.getFormulaForm());
                                    }
                                }
                            }
                        }
                        catch (ReportSDKException ex)
                        {
                        }
                    }
                }

            }
        }
        if (!oldElm.isEmpty())
        {
            String objName = textObject.getName();
            oldPercentageSummaries.put(objName, oldElm);
            updatedPercentageSummaries.put(objName, newElm);
        }
    }

    void updateGroupChartsInAffectedAreas(int modifiedChartAreaIndex, boolean clientAction)
    {
        // refresh group-charts on groups from "index" group downwards
        for (int i = modifiedChartAreaIndex; i >= 0; --i)
        {
            updateGroupChartsInArea(i, i, clientAction);
        }
    }


    void onDataDefMoveGroup(int nFrom, int nTo) throws ReportSDKException
    {
        IDataDefinition  dataDef = getDataDefController().getDataDefinition();
        Groups  groups = dataDef.getGroups();

        PropertyBag  oldPercentageSummaries = new PropertyBag();
        PropertyBag  updatedPercentageSummaries = new PropertyBag();
        validatePercentageSummaryInGroups(nFrom, nTo, oldPercentageSummaries, updatedPercentageSummaries);

        // The group order is changed temporarily so charts can be refreshed against the moved
        // order. It is restored below, and the actual move is done by the action.
        IGroup  oldGroup = groups.getGroup(nFrom);
        groups.remove(nFrom);
        groups.add(nTo , oldGroup);

        // add a way to map changed areas to their correct chart's indices
        List<Integer>  groupIndices = new LinkedList<>();
        for (int i = 0; i < groups.size() + 1; i++)
        {
            groupIndices.add(Integer.valueOf(i));
        }
        // Example: 3 groups, nFrom 0, nTo 2 turns [0,1,2,3] into [0,3,1,2].
        groupIndices.remove(nTo + 1);
        groupIndices.add(nFrom + 1, Integer.valueOf(nTo + 1));

        // refresh group-charts on groups from "to" group downwards
        // plus i, for the new area-pair corresponding to nFrom
        int highestAffectedChartArea = nFrom > nTo ? nFrom + 1 : nTo + 1;
        for (int i = highestAffectedChartArea; i >= 0; --i)
        {
            updateGroupChartsInArea(i, groupIndices.get(i).intValue(), false);
        }
        // This restores the original group order so MoveGroupAreaPairAction sees the data
        // definition unchanged.
        groups.remove(nTo);
        groups.add(nFrom, oldGroup);

        PropertyBag  newBag = new PropertyBag();
        newBag.put("From", new Integer(nFrom));
        newBag.put("To", new Integer(nTo));

        PropertyBag  oldBag = new PropertyBag();
        // The reverse bag swaps From and To so undo moves the pair back.
        oldBag.put("From", new Integer(nTo));
        oldBag.put("To", new Integer(nFrom));

        if (!oldPercentageSummaries.isEmpty())
        {
            oldBag.put("PercentageSummaryList", oldPercentageSummaries);
            newBag.put("PercentageSummaryList", updatedPercentageSummaries);
        }

        MoveGroupAreaPairAction pAction = new MoveGroupAreaPairAction();
        pAction.setController(this);
        pAction.setParam(newBag, oldBag);
        perform(pAction);
    }

    void onDataDefMoveResultField(int nFrom, int nTo) throws ReportSDKException
    {
        IDataDefinition  dataDef = getDataDefController().getDataDefinition();
        Fields<IField>  fields = dataDef.getResultFields();
        int nFields = fields.size();
        // An out of range destination is clamped to the last field.
        if ((nTo < 0) || (nTo >= nFields))
            nTo = nFields - 1;
        MoveResultFieldAction2 pAction = new MoveResultFieldAction2();
        pAction.setController(getDataDefController());
        pAction.setParam(nFrom, nTo);
        perform(pAction);
    }


    /**
     * Update the group charts as if the group at the given index were removed, then restore the group.
     * @param index           group index
     */
    void updateGroupChartsOnRemoveGroup(int index) throws ReportSDKException
    {
        DataDefController ddf = getDataDefController();
        Groups  groups = ddf.getDataDefinition().getGroups();
        IGroup  group = groups.getGroup(index);

        // The group is removed only long enough to refresh the charts, then put back at the same
        // index.
        groups.remove(index);
        updateGroupChartsInAffectedAreas(index, false);
        groups.add(index, group);
    }

    void onDataDefRemoveGroup(int index) throws ReportSDKException
    {
        Groups  groups = getDataDefController().getDataDefinition().getGroups();
        // need to update percentage summaries on every group from index
        // till the last group
        PropertyBag  oldPercentageSummaries = new PropertyBag();
        PropertyBag  updatedPercentageSummaries = new PropertyBag();
        int largestGroupN = groups.size() - 1;
        if (index < largestGroupN)
        {
            validatePercentageSummaryInGroups(index, largestGroupN, oldPercentageSummaries, updatedPercentageSummaries);
        }

        IGroup  group = groups.getGroup(index);

        Sorts  groupSorts = group.getSorts();
        // All sorts but the last are removed from the front. The last one is treated as the
        // group's own sort, and the earlier ones are expected to be TopN summary sorts.
        while (groupSorts.size() > 1)
        {
            ISort  summarySort = groupSorts.getSort(0);
            // check the type of the sort
            assert  (summarySort instanceof ITopNSort);
            getDataDefController().getGroupSortController().removeSummarySort( (ITopNSort) summarySort);
        }

        getDataDefController().getResultFieldController().syncSummaryFieldOnGroupRemoving(index);

        Areas  areas = m_ReportDefinition.getAreas();
        Areas areaPair = new Areas();

        int firstGroupAreaOffset = calcFirstGroupAreaOffset(areas);
        IArea header = areas.getArea(index + firstGroupAreaOffset);
        IArea footer = areas.getArea(areas.size() - 1 - index - firstGroupAreaOffset);

        // A size is never negative, so this condition always holds, and an empty section list
        // reaches getSection(0).
        ISection  firstHeaderSection = ( header.getSections().size() >= 0 ) ? header.getSections().getSection(0) : null;
        ISection  firstFooterSection = ( footer.getSections().size() >= 0) ? footer.getSections().getSection(0) : null;

        //disconnect the interactive sort from sections since the sections are being disposed
        disconnectInteractiveControlFromISort( firstHeaderSection );
        disconnectInteractiveControlFromISort( firstFooterSection );
        getReportSectionController().removeAllSections(header);
        getReportSectionController().removeAllSections(footer);

        areaPair.add(header);
        areaPair.add(footer);

        //Remove the group name field objects for this group
        ReportObjects fieldObjects = getReportObjectsByKind(ReportObjectKind.field);
        for(IReportObject fieldObject: fieldObjects)
        {
            if( fieldObject instanceof FieldObject && group.getGroupIndex() >= 0
                    && ( ( FieldObject )fieldObject ).getGroupNameFieldGroupIndex() == group.getGroupIndex() )
            {
                getReportObjectController().remove(fieldObject);
            }
        }

        PropertyBag  bag = new PropertyBag();
        // Deep clones are stored so undo can rebuild the pair and group after the originals are
        // changed.
        bag.put("AreaPair", areaPair.clone(true)); // deep clone safe
        bag.put("GroupIndex", new Integer(index));
        bag.put("Group", (IClone) group.clone(true)); // deep clone needed for group as well

        if (!oldPercentageSummaries.isEmpty())
        {
            bag.put("OldPercentageSummaryList", oldPercentageSummaries);
            bag.put("NewPercentageSummaryList", updatedPercentageSummaries);
        }

        RemoveReportGroupAreaPairAction pAction = new RemoveReportGroupAreaPairAction();
        pAction.setController(this);
        pAction.setParam(bag);
        perform(pAction);
    }

    /**
     * Shift the group indices of the group name field objects after a group was added or removed
     * @param groupIndex
     * @param bAdd
     */
    private void syncGroupNameFieldObjectWithGroupAddRemove(int groupIndex, boolean bAdd)
    {
        ReportObjects groupNameFieldObjects = getGroupNameFieldObjects();
        for(IReportObject fieldObj:groupNameFieldObjects)
        {
            assert fieldObj instanceof FieldObject;
            int groupNameFieldGroupIndex = ((FieldObject)fieldObj ).getGroupNameFieldGroupIndex();
            // Only name fields at or beyond the added or removed group shift. Earlier ones keep
            // their index.
            if (groupNameFieldGroupIndex < groupIndex)
            {
                continue;
            }
            if (bAdd)
            {
                ((FieldObject)fieldObj).setGroupNameFieldGroupIndex( groupNameFieldGroupIndex + 1 );
            }
            else
            {
                ((FieldObject)fieldObj).setGroupNameFieldGroupIndex( groupNameFieldGroupIndex - 1 );
            }
        }
    }

    /**
     * Update the group indices of the group name field objects after a group was moved
     * @param nFrom
     * @param nTo
     */
    private void syncGroupNameFieldObjectWithGroupReorder(int nFrom, int nTo)
    {
        ReportObjects groupNameFieldObjects = getGroupNameFieldObjects();
        boolean bMoveForward = false;
        if (nFrom > nTo)
        {
            bMoveForward = true;
        }
        for(IReportObject fieldObj:groupNameFieldObjects)
        {
            assert fieldObj instanceof FieldObject;
            int groupNameFieldGroupIndex = ((FieldObject)fieldObj ).getGroupNameFieldGroupIndex();
            // Fields outside the span between nFrom and nTo keep their index. Inside it, the moved
            // group's field takes nTo and the others shift one step toward the vacated slot.
            if ((bMoveForward && groupNameFieldGroupIndex < nTo) || (!bMoveForward && groupNameFieldGroupIndex < nFrom))
            {
                continue;
            }
            if (groupNameFieldGroupIndex == nFrom)
            {
                ((FieldObject)fieldObj).setGroupNameFieldGroupIndex(nTo);
            }
            else if (bMoveForward && groupNameFieldGroupIndex < nFrom)
            {
                ((FieldObject)fieldObj).setGroupNameFieldGroupIndex(groupNameFieldGroupIndex + 1);
            }
            else if (!bMoveForward && groupNameFieldGroupIndex <= nTo)
            {
                ((FieldObject)fieldObj).setGroupNameFieldGroupIndex(groupNameFieldGroupIndex - 1);
            }
        }
    }

    /**
     *
     * @return the objects of group name field
     */
    private ReportObjects getGroupNameFieldObjects()
    {
        ReportObjects fieldObjects = getReportObjectsByKind(ReportObjectKind.field);
        ReportObjects groupNameFieldObjects = new ReportObjects();
        for(IReportObject fieldObject: fieldObjects)
        {
            assert fieldObject instanceof FieldObject;
            if( ( ( FieldObject )fieldObject ).getGroupNameFieldGroupIndex() >= 0 )
            {
                groupNameFieldObjects.add( fieldObject );
            }
        }
        return groupNameFieldObjects;
    }

    void onDataDefRemoveResultField(int index) throws ReportSDKException
    {
        IDataDefinition  dataDef = getDataDefController().getDataDefinition();
        Fields<IField>  fields = dataDef.getResultFields();
        IField  field = fields.getField(index);

        String fieldName = field.getFormulaForm();
        ReportObjectController objCtrl = getReportObjectController();

        boolean foundResultObject = false;

        // first remove any field objects from report definition associated with this data def field
        Areas  areas = m_ReportDefinition.getAreas();
        int na = areas.size();
        for (int i=0; i<na; i++)
        {
            IArea  area = areas.getArea(i);
            Sections  sections = area.getSections();
            int ns = sections.size();
            for (int j=0; j<ns; j++)
            {
                ISection  section = sections.getSection(j);
                ReportObjects objects = section.getReportObjects();
                // Objects are scanned backwards so removals do not skip the next object.
                for (int k = objects.size()-1; k >= 0 ; k--)
                {
                    IReportObject  object = objects.getReportObject(k);
                    if (object instanceof IFieldObject)
                    {
                        IFieldObject  fieldObj = (IFieldObject)object;
                        if (fieldName.equalsIgnoreCase(fieldObj.getDataSourceName()))
                        {
                            objCtrl.remove(fieldObj);
                            foundResultObject = true;
                        }
                    }
                    else if (object instanceof IBlobFieldObject)
                    {
                        IBlobFieldObject  fieldObj = (IBlobFieldObject)object;
                        if (fieldName.equalsIgnoreCase(fieldObj.getDataSourceName()))
                        {
                            objCtrl.remove(fieldObj);
                            foundResultObject = true;
                        }
                    }
                }
            }
        }
        // When no object showed the field, the result field is removed directly. Otherwise
        // removing the objects is expected to drop it.
        if (!foundResultObject)
            getDataDefController().getResultFieldController().removeResultFieldInternal(index);
    }

    /**
     * Perform a request action through the data definition controller.
     * @param requestAction the request action to perform
     * @throws ReportSDKException if the action fails
     */
    void perform(IRequestAction requestAction) throws ReportSDKException
    {
        getDataDefController().perform(requestAction, false);
    }
    /**
     * Send the request of an action directly to the remote agent and clear the undo manager data.
     * @param requestAction the request action to send
     * @throws ReportSDKException if the request fails
     */
    ResultInfo performDirect(IRequestAction requestAction) throws ReportSDKException
    {
        RequestBase spRequest = requestAction.createRequest();

        // Flush the input pipe
        getRemoteAgent().flushSync();

        ResultInfo  cResultInfo = getRemoteAgent().send(spRequest.getID().value(), 0, spRequest, RequestPriority.normal);

        // Throw exception if failed
        int resultCode = cResultInfo.getResultCode();
        if (ResultCode.FAILED(resultCode))
        {
            ExceptionHelper.throwResultInfoException(cResultInfo, getProductLocale());
        }

        // Clear the undo manager data
        if (getUndoManager() != null)
            getUndoManager().discardFrom(null);

        return cResultInfo;
    }


    /**
     * Return a deep copy of the collection of chart objects in a given report definition.
     *
     * @return A deep copy of the collection of chart objects in a given report definition.
     */
    public ReportObjects queryChartObjects()
    {
        assert !isReportDefEmpty();
        ReportObjects   spChartObjects = getObjectsFromReportDef(ReportObjectKind.chart);
        return (ReportObjects)spChartObjects.clone(true);
    }

    /**
     * Returns whether the print date and time are locked.
     *
     * @return whether the print date and time are locked.
     * @throws ReportSDKException if the job fails
     */
    public boolean isPrintDateAndTimeLocked() throws ReportSDKException
    {
        ResultInfo  result = m_maindoc.sendSyncRequest(500, 0, null);
        if ( !(result.getResultObj() instanceof PropertyBag))
        {
            ReportSDKException.throwReportSDKException("CRSDK00000473", -2147215357, ""); //$NON-NLS-1$ //$NON-NLS-2$
        }
        PropertyBag  printTimePropBag = (PropertyBag)result.getResultObj();
        return printTimePropBag.getBooleanValue( "printTime.locked"); //$NON-NLS-1$
    }

    /**
     * Returns the print date and time.
     * @return the print date and time.
     * @throws ReportSDKException if the job fails
     */
    public Date getPrintDateAndTime() throws ReportSDKException
    {
        ResultInfo  result = m_maindoc.sendSyncRequest(501, 0, null);
        double date;
        if ( !(result.getResultObj() instanceof PropertyBag))
        {
            ReportSDKException.throwReportSDKException("CRSDK00000474", -2147215357, ""); //$NON-NLS-1$ //$NON-NLS-2$
        }
        PropertyBag  printTimePropBag = (PropertyBag)result.getResultObj();
        date = printTimePropBag.getDoubleValue("printTime"); //$NON-NLS-1$
        // The server sends a day count in 1900 based format, which is converted to a Java date.
        return (DateTimeValue.From1900Format(date).getJavaDate());
    }

    /**
     * Set the print date and time.
     * @param printDate is the new print date and time
     * @param locked if true Print Date/Time is read only
     * @throws ReportSDKException if the job fails
     */
    public void modifyPrintDateAndTime(Date printDate, boolean locked) throws ReportSDKException
    {
        PropertyBag  printTimeBag = new PropertyBag();
        printTimeBag.putBooleanValue( "printTime.locked", locked); //$NON-NLS-1$

        Calendar printDateCal = Calendar.getInstance();
        printDateCal.setTime(printDate);
        DateTimeValue  printDateVal = DateTimeValue.fromCalendar(printDateCal);
        // The date is converted to the same 1900 based double that getPrintDateAndTime reads.
        printTimeBag.putDoubleValue("printTime", DateTimeValue.To1900Format(printDateVal)); //$NON-NLS-1$

        // Fire a event of changing report definition
        fireOnEvent(EventType.changing, new ReportDefControllerEvent(this, ReportDefChangeType.definition, printDate));
        m_maindoc.sendSyncRequest(502, 0, printTimeBag);
        // Fire a event of changed report definition
        fireOnEvent(EventType.changed, new ReportDefControllerEvent(this, ReportDefChangeType.definition, printDate));
    }

    /**
     * Remove all dependencies on a field from the data definition and the report objects
     * @param field
     */
    void removeAllDependencies(IField field) throws ReportSDKException
    {
        DataDefController ddf = getDataDefController();
        if (ddf != null)
            ddf.removeAllDependencies(field);

        // 2. Remove the field from ReportDefinition
        //    Check if it is being used by report object
        if (!isReportDefEmpty())
        {
            // 3.Chart
            ReportObjects   charts = getObjectsFromReportDef(ReportObjectKind.chart);
            int n = charts.size();
            for (int i = 0; i < n; i++)
            {

                IChartObject  chart = (IChartObject)charts.getReportObject(i);
                // Under jrc the chart is edited to drop the field. Under crpe the whole chart is
                // removed.
                if (getEngineType() == ReportEngineType.jrc)
                    updateChartObjectOnRemoveField(chart, field);
                else if (getEngineType() == ReportEngineType.crpe)
                    getReportObjectController().remove(chart);
            }

            // 4.Crosstab
            ReportObjects xtabs = getObjectsFromReportDef(ReportObjectKind.crosstab);
            int n1 = xtabs.size();
            for (int i = 0; i < n1; i++)
            {

                ICrossTabObject xtab = (ICrossTabObject)xtabs.getReportObject(i);
                updateCrossTabObjectOnRemoveField(xtab, field);
            }

            // 5.Text
            ReportObjects   textObjs = getObjectsFromReportDef(ReportObjectKind.text);
            int n2 = textObjs.size();
            for (int i = 0; i < n2; i++)
            {
                ITextObject  textObj = (ITextObject)textObjs.getReportObject(i);
                updateTextObjectOnRemoveField(textObj, field);
            }

            // 6.Subreport
            ReportObjects   subreportObjs = getObjectsFromReportDef(ReportObjectKind.subreport);
            int n3 = subreportObjs.size();
            for (int i = 0; i < n3; i++)
            {
                SubreportObject subreportObj = (SubreportObject)subreportObjs.getReportObject(i);
                updateSubreportObjectOnRemoveField(subreportObj, field);
            }
        }
    }



    /**
     * Helper function to remove subreport links depending on a removed field
     * @param subreportObj   SubreportObject to check
     * @param field          IField that is being removed
     */
    private void updateSubreportObjectOnRemoveField(SubreportObject subreportObj, IField field) throws ReportSDKException
    {
        if ((subreportObj == null) || (field == null))
            return;

        String fieldName = field.getFormulaForm();

        SubreportObject newObj = (SubreportObject)subreportObj.clone(true);
        SubreportLinks  links = newObj.getSubreportLinks();
        if (links == null)
            return;
        boolean changed = false;
        for (int i = links.size() -1 ; i >= 0; i--)
        {
            ISubreportLink  link = links.getSubreportLink(i);
            if (link.getMainReportFieldName().equalsIgnoreCase(fieldName) || isFieldUsedInSummary(link.getMainReportFieldName(), field.getFormulaForm()))
            {
                links.remove(i);
                changed = true;
            }
        }

        if (changed)
            getReportObjectController().modify(subreportObj, newObj);
    }

    // Client only function
    void updateSubreportLink(String subReportName, String oldTableAlias, String newTableAlias) throws ReportSDKException
    {
        if ((subReportName == null) || (oldTableAlias == null) || (newTableAlias == null))
            return;

        SubreportObject subreportObj = getSubreportController().getSubreportObject(subReportName);
        if (subreportObj == null)
            return;

        SubreportLinks  links = subreportObj.getSubreportLinks();
        if ((links == null) || (links.size() <= 0))
            return;

        for (int j = links.size() - 1; j >= 0; j--)
        {
            ISubreportLink  link = links.getSubreportLink(j);

            String subrptFieldName = link.getSubreportFieldName();

            StringBuffer prefix = new StringBuffer("{");
            prefix.append(oldTableAlias).append(".");
            if (subrptFieldName != null && subrptFieldName.startsWith(prefix.toString()))
            {
                StringBuffer newFieldName = new StringBuffer("{");
                // The old prefix is cut off up to the dot, and the dot is kept. Example: "{A.x}"
                // with new alias B becomes "{B.x}".
                newFieldName.append(newTableAlias).append( subrptFieldName.substring(prefix.length() -1));
                link.setSubreportFieldName(newFieldName.toString());
            }
        }
    }

    void updateSubreportLinkParameterName(String subReportName, String oldParameterName, String newParameterName) throws ReportSDKException
    {
        if((subReportName == null) || (oldParameterName == null) || (newParameterName == null))
            return;
        SubreportObject subreportObj = getSubreportController().getSubreportObject(subReportName);
        if (subreportObj == null)
            return;
        SubreportLinks links = subreportObj.getSubreportLinks();
        if (links != null)
        {
            for (ISubreportLink link : links)
            {
                String linkedParamName = link.getLinkedParameterName();
                // Parameter names are matched case sensitively, unlike field names elsewhere.
                if (linkedParamName.equals(oldParameterName))
                    link.setLinkedParameterName(newParameterName);
            }
        }
    }


    // Client only function
    void updateSubreportLink(String subReportName,FieldMappingInfos mapping) throws ReportSDKException
    {
        if((subReportName==null)||(mapping == null))
            return;

        SubreportObject subreportObj = getSubreportController().getSubreportObject(subReportName);
        if (subreportObj == null)
            return;

        for (int i = 0; i < mapping.size(); i++)
        {

            IFieldMappingInfo mappingInfo = mapping.getFieldMappingInfo(i);
            String sourceFieldName = mappingInfo.getSourceField();
            String targetFieldName = mappingInfo.getTargetField();

            if ((targetFieldName == null) || (targetFieldName.length() <= 0))
                continue;


            SubreportLinks  links = subreportObj.getSubreportLinks();
            if ((links == null) || (links.size() <= 0))
                continue;

            for (int j = links.size() - 1; j >= 0; j--)
            {
                ISubreportLink  link = links.getSubreportLink(j);

                String subrptFieldName = link.getSubreportFieldName();
                if (sourceFieldName.equalsIgnoreCase(subrptFieldName))
                {
                    link.setSubreportFieldName(targetFieldName);
                }
            }
        }
    }



    // On Subreport remove table/command/field
    void onSubreportRemoveField(String subName, String fieldName) throws ReportSDKException
    {
        if((subName == null)||(fieldName == null))
            return;


        SubreportObject  subreportObj = null;
        ReportObjects   subreportObjs = getObjectsFromReportDef(ReportObjectKind.subreport);
        for (int i = 0; i < subreportObjs.size(); i++)
        {
            SubreportObject candidate = (SubreportObject)subreportObjs.getReportObject(i);
            if ((candidate.getSubreportName()).equals(subName))
            {
                subreportObj = candidate;
                break;
            }
        }
        if (subreportObj == null)
            return;

        {
            ISubreportClientDocument subDoc = getSubReport(subName);
            ReportDefController subRptDefController = subDoc.getReportDefController();
            boolean changed = false;

            SubreportObject newObj = (SubreportObject)subreportObj.clone(true);
            SubreportLinks  links = newObj.getSubreportLinks();
            if ((links == null) || (links.size() <= 0))
                return;

            for (int i = links.size() - 1; i >= 0; i--)
            {
                ISubreportLink  link = links.getSubreportLink(i);

                String subrptFieldName = link.getSubreportFieldName();
                if (subrptFieldName.equalsIgnoreCase(fieldName) || subRptDefController.isFieldUsedInSummary(subrptFieldName, fieldName))
                {
                    links.remove(i);
                    changed = true;
                }
            }

            if (changed)
                getReportObjectController().modify(subreportObj, newObj);
        }
    }


    /**
     * Remove an existing chart from the report.
     * @param chart             the chart object to be removed. The name of this chart object indicates the report object to be removed.
     * @throws ReportSDKException if 1. the client does not have the Modify Report right;
     *                                                         2. the chart is null;
     *                                                         3. the chart object is not existing.
     */
    public void removeChartObject(IChartObject chart) throws ReportSDKException
    {
        // 1. Argument check [must not be null]
        checkModifyReportRight();
        if (chart == null)
            throw new ReportSDKIllegalArgumentException("CRSDK00001785"); //$NON-NLS-1$

        // 2. Action
        if (!isReportDefEmpty())
        {
            getReportObjectController().remove(chart);
        }
        else
        {
            RemoveReportObjectAction_obsoleted pAction = new RemoveReportObjectAction_obsoleted();
            pAction.setController(this);
            pAction.setParam(chart);
            // Send the Action out
            performDirect(pAction);
            // Fire a on-removed event
            fireOnEvent(EventType.removed, new ReportDefControllerEvent(this, ReportDefChangeType.reportObject, chart));
        }
    }


    /**
     * Enable external controller to remove a group area pair internally to the contained Report Definition object.
     * This method does not send a RAS request to the server.
     * @param bag holds the group index, the group and the header/footer area pair
     */
    void removeGroupAreaPairInternal(PropertyBag bag) throws ReportSDKException
    {
        int groupN = ((Integer)bag.get("GroupIndex")).intValue();
        IGroup  group = (IGroup)bag.get("Group");
        Areas  areaPair = (Areas)bag.get("AreaPair");

        // update percentage summaries in groups if necessary
        DataDefController  ddf = getDataDefController();
        Groups  groups = ddf.getDataDefinition().getGroups();
        int largestGroupN = groups.size() - 1;
        // Percentage summaries are re-pointed only when groups exist after the removed one.
        if (groupN < largestGroupN)
        {
            updatePercentageSummariesInGroups(bag.get("NewPercentageSummaryList"), groupN + 1, largestGroupN);
        }

        // sync up with height of nested report object
        getReportSectionController().updateDrawingObjectHeightOnAddRemoveGroup(areaPair.getArea(0).getSections().getSection(0),
                areaPair.getArea(1).getSections().getSection(0),
                true);

        // remove header & footer
        Areas  areas = m_ReportDefinition.getAreas();
        int nAreas = areas.size();

        int firstGroupAreaOffset = calcFirstGroupAreaOffset(areas);

        // The footer is removed first, at the higher index, so the header index stays valid.
        areas.remove(nAreas - 1 - groupN - firstGroupAreaOffset);
        areas.remove(groupN + firstGroupAreaOffset);

        // handle data definition
        ddf.fireOnEvent(EventType.removing, new DataDefControllerEvent(ddf, DataDefChangeType.group, groupN, -1, group));
        ddf.getGroupController().removeGroupInternal(groupN);
        ddf.fireOnEvent(EventType.removed, new DataDefControllerEvent(ddf, DataDefChangeType.group, groupN, -1, group));

        // update all group-charts that need a group set to them
        ddf.getReportDefController().updateGroupChartsInAffectedAreas(groupN, true);

        // Shift the group indices of the group name field objects
        boolean bAdd = false;
        syncGroupNameFieldObjectWithGroupAddRemove(groupN, bAdd);
    }

    /**
     * Remove the listener for RAS ReportClientEvents. In general, this method is used by internal objects.
     * @param document          the ReportClientDocument object which will call the RemoveListener method
     */
    @Override
    void removeListener(IReportClientDocument document)
    {
        m_EventProxy.removeListener(document);
        m_EventProxy.m_ReportDefController = null;
    }

    void removeListener(ICommunicationChannel channel)
    {
        m_EventProxy.removeListener(channel);
    }
    /**
     * Set the ReportDefinition object and keep a local cache of it for future reference.
     * @param reportDefinition		Report Definition object
     */
    void setReportDefinition(IReportDefinition reportDefinition)
    {
        m_ReportDefinition = (ReportDefinition)reportDefinition;
        // A name service is created only when a definition is set, so getNextObjectName needs one
        // to have been set before.
        if (reportDefinition != null)
        {
            m_NameService = new TypeNameCreator();
        }
    }




    /**
     * Verify an object name is compliant with the Report Application Server naming rule.
     * @param name   the object name to be verified
     * @return       true if the object name is compliant, false otherwise
     */
    public boolean validateNameID(String name)
    {
        try
        {
            // Any exception, including the one raised for a null name, counts as invalid.
            validateNameID(name, ReportSDKError.failed);
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * Verify an object name is compliant with the Report Application Server naming rule.
     * @param name   string name to be validated.
     * @param errorID Additional information for nonstandard error handling.
     */
    void validateNameID(String name, ReportSDKError errorID) throws ReportSDKException
    {
        // 1. Argument Check
        if (name.length() == 0)
        {
            String key = "Error_NoObjectName";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000475", errorID.value(), SDKResourceManager.getString(key, getProductLocale()));
        }
        // 2. Check if there are any illegal characters in the name
        int n = name.length();
        for (int i = 0; i < n; i++)
        {
            char ch = name.charAt(i);
            if (i == 0)
            {
                if (!isValidFirstCharForName(ch))
                {
                    String key = "Error_IllegalStartChar";
                    ReportDefControllerException.throwReportDefControllerException("CRSDK00000476", errorID.value(), SDKResourceManager.getString(key, getProductLocale()));
                }
            }
            else
            {
                if (!isValidCharForName(ch))
                {
                    String key = "Error_IllegalChar";
                    ReportDefControllerException.throwReportDefControllerException("CRSDK00000477", errorID.value(), SDKResourceManager.getString(key, getProductLocale()));

                }
            }
        }
    }

    static boolean isValidFirstCharForName( char nameChar )
    {
        return Character.isLetter(nameChar);
    }

    static boolean isValidCharForName( char nameChar )
    {
        return (Character.isLetterOrDigit(nameChar) || (nameChar == '_'));
    }

    private ReportObjects getObjectsFromReportDef(ReportObjectKind kind)
    {
        ReportObjects   spReportObjects = new ReportObjects();
        if (m_ReportDefinition != null)
        {
            Areas  areas = m_ReportDefinition.getAreas();
            int na = areas.size();
            for (int i = 0; i < na; ++i)
            {
                IArea  area = areas.getArea(i);
                // charts and crosstabs are only collected from report and group header/footer areas
                if (( (kind == ReportObjectKind.chart) || (kind == ReportObjectKind.crosstab) ) &&
                        (area.getKind() != AreaSectionKind.reportHeader) &&
                        (area.getKind() != AreaSectionKind.reportFooter) &&
                        (area.getKind() != AreaSectionKind.groupHeader) &&
                        (area.getKind() != AreaSectionKind.groupFooter))
                    continue;
                Sections  sections = area.getSections();
                int ns = sections.size();
                for (int j = 0; j < ns; ++j)
                {
                    ISection  section = sections.getSection(j);
                    ReportObjects objects = section.getReportObjects();
                    int no = objects.size();
                    for (int k = 0; k < no; ++k)
                    {
                        IReportObject  object = objects.getReportObject(k);
                        // A null kind collects every object.
                        if (kind == null)
                        {
                            spReportObjects.add(object);
                        }
                        else if (object.getKind() == kind)
                        {
                            spReportObjects.add(object);
                        }
                    }
                }
            }
        }
        return spReportObjects;
    }

    /**
     * Query a deep copy of whole report object collection
     * @return a deep copy of report object collection
     */
    ReportObjects getReportObjects()
    {
        assert !isReportDefEmpty();
        ReportObjects   spReportObjects = getObjectsFromReportDef(null);
        return (ReportObjects)spReportObjects.clone(true);
    }

    /**
     * Query a non-copy collection of report objects of a certain category.
     * @param objectKind    	kind of object to query.
     * @return 					a handle of report object collection with content synchronized
     */
    ReportObjects getReportObjectsByKind(ReportObjectKind objectKind)
    {
        assert !isReportDefEmpty();
        return getObjectsFromReportDef(objectKind);
    }

    /**
     * Find the cross-tab charts that are based on the named cross-tab object.
     * @param crosstabObjectName name of the cross-tab object
     * @return the matching chart objects
     */
    ReportObjects getCrosstabChartsByCrosstabObjectName( final String crosstabObjectName )
    {
        ReportObjects   crosstabCharts = new ReportObjects();
        ReportObjects   charts = getReportObjectsByKind( ReportObjectKind.chart );

        if( ( charts != null ) && ( charts.size() != 0 ) )
        {
            for(IReportObject chart : charts )
            {
            	IChartObject chartObj = (IChartObject) chart;
                IChartDefinition chartDef =  chartObj.getChartDefinition();

                if( ( chartDef != null ) && ( chartDef.getChartType() == ChartType.crossTab ) )
                {
                    assert chartDef instanceof ICrossTabChartDefinition;
                    ICrossTabChartDefinition crosstabChartDef = ( ICrossTabChartDefinition )chartDef;
                    if( CloneUtil.equalStrings( crosstabObjectName, crosstabChartDef.getCrossTabObjectName()) ) {
                    	crosstabCharts.add( chartObj );
                    }
                }
            }
        }
        return crosstabCharts;
    }

    int calcFirstGroupAreaOffset(Areas areas)
    {
        IArea sp2ndArea = areas.getArea(1);
        int  firstGroupAreaOffset = 1;
        // Group headers start at index 1, or at 2 when a page header follows the report header.
        if(sp2ndArea.getKind()==com.dranetor.sdk.occa.report.definition.AreaSectionKind.pageHeader)
            firstGroupAreaOffset = 2;

        return firstGroupAreaOffset;
    }


    void updateReportDefOnGroupChange(IGroup oldGroup,IGroup newGroup) throws ReportSDKException
    {
        // only interesting info changed in the group is the groupOptions, & conditionField having dateType
        IGroupOptions  oldGroupOptions = oldGroup.getOptions();
        IField  oldConditionField = oldGroup.getConditionField();

        IGroupOptions  newGroupOptions = newGroup.getOptions();
        IField  newConditionField = newGroup.getConditionField();

        // Labels are updated only when the condition field is unchanged. A new field is treated as
        // a different group.
        if (!DataDefinitionHelper.areEqualFields(oldConditionField,newConditionField,getPreferredViewingLocale()))
            return;//nothing to do

        if ((oldConditionField.getType() == FieldValueType.dateField) || (oldConditionField.getType() == FieldValueType.dateTimeField) || (oldConditionField.getType() == FieldValueType.timeField) || (oldConditionField.getType() == FieldValueType.booleanField))
        {
            boolean changed = false;
            // if the dateCondition of this dateOptions is changed then we must adjust the group name in objects referencing it
            if (oldGroupOptions instanceof IDateGroupOptions && newGroupOptions instanceof IDateGroupOptions)
                if (((IDateGroupOptions)oldGroupOptions).getDateCondition() != ((IDateGroupOptions)newGroupOptions).getDateCondition())
                    changed = true;
            if (changed)
            {
                Areas  areas = m_ReportDefinition.getAreas();
                Groups  groups = getDataDefController().getDataDefinition().getGroups();
                int groupIndex = groups.findIndexOf(oldGroup);
                if (groupIndex >= 0)
                {
                    GroupNameField  groupNameField = new GroupNameField();
                    groupNameField.setGroup(oldGroup);
                    String oldGroupName = groupNameField.getFormulaForm();
                    groupNameField.setGroup(newGroup);
                    String newGroupName = groupNameField.getFormulaForm();

                    Areas  groupAreas = new Areas();
                    IArea  header = m_ReportDefinition.getGroupHeaderArea(groupIndex);
                    IArea  footer = m_ReportDefinition.getGroupFooterArea(groupIndex);
                    groupAreas.add(header);
                    groupAreas.add(footer);
                    int na = groupAreas.size();
                    for (int i = 0; i < na; ++i)
                    {
                        IArea  area = groupAreas.getArea(i);
                        Sections  sections = area.getSections();
                        int ns = sections.size();
                        for (int j = 0; j < ns; j++)
                        {

                            ISection  section = sections.getSection(j);
                            ReportObjects objects = section.getReportObjects();
                            int no = objects.size();
                            for (int k = no - 1; k >= 0; k--)
                            {

                                IReportObject  object = objects.getReportObject(k);
                                if (object instanceof IFieldObject)
                                {
                                    // Found the specific field
                                    if (oldGroupName.equalsIgnoreCase(((IFieldObject)object).getDataSourceName()) )
                                        ((IFieldObject)object).setDataSourceName(newGroupName);
                                }
                            }
                        }
                    }

                }

                // update summary fields in the affected areas
                if (groupIndex >= 0)
                {
                    int areaoffset = calcFirstGroupAreaOffset(areas);
                    int currentAreaIndex = groupIndex + areaoffset;

                    Areas  affectedAreas = new Areas();
                    String changingHeaderAreaName = areas.getArea(currentAreaIndex).getName();
                    String changingFooterAreaName = areas.getArea(areas.size() - currentAreaIndex - 1).getName();

                    // This covers the changed group and every group after it, each with its header
                    // and mirrored footer.
                    while (groupIndex <= groups.size()-1)
                    {
                        int areaIndex = groupIndex+areaoffset;
                        affectedAreas.add(areas.getArea(areaIndex));
                        int peerAreaIndex = areas.size() - areaIndex - 1;
                        affectedAreas.add(areas.getArea(peerAreaIndex));
                        groupIndex = groupIndex +1;
                    }
                    int na = affectedAreas.size();

                    for (int i = 0; i < na; i++)
                    {
                        IArea  area = affectedAreas.getArea(i);
                        // loop through all sections in this area to find the summary fields
                        Sections  sections = area.getSections();
                        int ns = sections.size();
                        for (int j = 0; j < ns; j++)
                        {
                            ISection  section = sections.getSection(j);
                            ReportObjects objects = section.getReportObjects();
                            int no = objects.size();
                            for (int k = no-1; k >= 0; k--)
                            {
                                IReportObject  object = objects.getReportObject(k);

                                if (object instanceof IFieldObject)
                                {
                                    IFieldObject  fieldObject = (IFieldObject)object;
                                    String fieldFormula = fieldObject.getDataSourceName();
                                    FieldKind  fieldType = FieldHelper.guessFieldTypeByFormulaForm(fieldFormula);
                                    if (fieldType == FieldKind.summaryField)
                                    {
                                        int currentGroupIndex = -1;
                                        if (section != null)
                                            currentGroupIndex = getReportSectionController().getGroupNumberForSection(section);
                                        ISummaryField  summaryField;
                                        summaryField = getDataDefController().createSummaryFieldFromFormulaForm(fieldFormula, currentGroupIndex);
                                        if (summaryField != null)
                                        {
                                            SummaryField  tmpSummary = (SummaryField)summaryField.clone(true);
                                            // The summary's own group is replaced only in the
                                            // changed group's own areas. The percentage base is
                                            // replaced in every affected area.
                                            if (((area.getName()).equalsIgnoreCase(changingHeaderAreaName)) || (((area.getName()).equalsIgnoreCase(changingFooterAreaName))))
                                            {
                                                if (DataDefinitionHelper.areEqualGroups(oldGroup, summaryField.getGroup(),getPreferredViewingLocale()))
                                                    tmpSummary.setGroup(newGroup);
                                            }
                                            if (DataDefinitionHelper.areEqualGroups(oldGroup, summaryField.getSecondGroupForPercentage(), getPreferredViewingLocale()))
                                                tmpSummary.setSecondGroupForPercentage(newGroup);
                                            fieldObject.setDataSourceName(tmpSummary.getFormulaForm());

                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }
    }

    void disconnectInteractiveControlFromISort( ISection removingSection ) throws ReportSDKException
    {
        if( removingSection == null ){
            return;
        }

        ReportObjects reportObjects = removingSection.getReportObjects();

        if( ( reportObjects != null ) && ( reportObjects.size() != 0 ) )
        {
            ReportObjectController rptObjectController = getReportObjectController();
            for(IReportObject reportObject : reportObjects)
            {
                if( ( reportObject instanceof TextObject ) )
                {
                    boolean isClientAction = false;
                    rptObjectController.syncInteractiveSorts( reportObject.getName(), null, isClientAction );
                }
            }
        }
    }

    public void buildPushDataReport(PushDataReportDescription pushData) throws ReportSDKException {
        if (getEngineType() == ReportEngineType.crpe)
        {
            String errorString = SDKResourceManager.getString("Error_NotSupported", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00002621", -2147467231, errorString);
        }
        // 1. Check right
        checkModifyReportRight();

        // Check the remote agent
        if (getRemoteAgent() == null)
        {
            String errorString = SDKResourceManager.getString("Error_RemoteAgentNotSet", getProductLocale());
            ReportSDKServerException.throwReportSDKServerException("CRSDK00002622", -2147217387, errorString);
        }

        // Flush the input pipe
        getRemoteAgent().flushSync();
        // Fire a event of changing report definition
        fireOnEvent(EventType.changing, new ReportDefControllerEvent(this, ReportDefChangeType.definition, pushData));
        GenericRequest  request = new GenericRequest();
        request.setID(RequestID.setColumnsRequest);
        request.setObject(pushData);
        ResultInfo  spResultInfo = getRemoteAgent().send(
                request.getIDValue(),
                0, request,
                RequestPriority.normal);

        // Throw exception if failed
        if (ResultCode.FAILED(spResultInfo.getResultCode()))
        {
            ExceptionHelper.throwResultInfoException(spResultInfo, getProductLocale());
        }
        IUndoManager undoManager = getUndoManager();
        if (undoManager != null)
        {
            // While an undo unit is open, it is marked as not undoable instead of discarding the
            // whole history.
            if (undoManager.isOpen())
            {
                undoManager.markUndoUnitCannotBeUndone();
            }
            else
            {
                undoManager.discardFrom(null); // clear the undo manager data
            }
        }

        fireOnEvent(EventType.changed, new ReportDefControllerEvent(this, ReportDefChangeType.definition, pushData));
    }
}
