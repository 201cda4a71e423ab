/*
 * Stand-in for the report engine (not in this code base, not rebuilt; see README, "Stand-ins"):
 * the edits the SDK's controllers send, made on the report's own document.
 */
package com.torvevia.sdk.erom.jrc;

import com.dranetor.proxy.remoteagent.AddObjectRequest;
import com.dranetor.proxy.remoteagent.AddReportObjectRequest;
import com.dranetor.proxy.remoteagent.GenericRequest;
import com.dranetor.proxy.remoteagent.ModifyAliasRequest;
import com.dranetor.proxy.remoteagent.ModifyFilterRequest;
import com.dranetor.proxy.remoteagent.ModifyObjectRequest;
import com.dranetor.proxy.remoteagent.RemoveObjectRequest;
import com.dranetor.proxy.remoteagent.ReorderObjectRequest;
import com.dranetor.sdk.occa.report.data.DataDefinition;
import com.dranetor.sdk.occa.report.data.FieldMappingInfos;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.Groups;
import com.dranetor.sdk.occa.report.data.IAlert;
import com.dranetor.sdk.occa.report.data.ICustomFunction;
import com.dranetor.sdk.occa.report.data.IDBField;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IFieldMappingInfo;
import com.dranetor.sdk.occa.report.data.IFilter;
import com.dranetor.sdk.occa.report.data.IFormula;
import com.dranetor.sdk.occa.report.data.IGroup;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.data.IParameterGroup;
import com.dranetor.sdk.occa.report.data.ParameterField;
import com.dranetor.sdk.occa.report.data.ParameterFieldType;
import com.dranetor.sdk.occa.report.data.ISort;
import com.dranetor.sdk.occa.report.data.ISummaryField;
import com.dranetor.sdk.occa.report.data.ITable;
import com.dranetor.sdk.occa.report.data.ITableJoin;
import com.dranetor.sdk.occa.report.data.ITableLink;
import com.dranetor.sdk.occa.report.definition.AreaSectionKind;
import com.dranetor.sdk.occa.report.definition.CrossTabFormat;
import com.dranetor.sdk.occa.report.definition.ICrossTabDefinition;
import com.dranetor.sdk.occa.report.definition.ICrossTabGroupFormat;
import com.dranetor.sdk.occa.report.definition.ICrossTabObject;
import com.dranetor.sdk.occa.report.definition.ICrossTabStyle;
import com.dranetor.sdk.occa.report.definition.ICrossTabSummary;
import com.dranetor.sdk.occa.report.definition.Areas;
import com.dranetor.sdk.occa.report.definition.IArea;
import com.dranetor.sdk.occa.report.definition.IFieldObject;
import com.dranetor.sdk.occa.report.definition.IAreaFormat;
import com.dranetor.sdk.occa.report.definition.IReportObject;
import com.dranetor.sdk.occa.report.definition.ISection;
import com.dranetor.sdk.occa.report.definition.ISectionFormat;
import com.dranetor.sdk.occa.report.definition.ISubreportLink;
import com.dranetor.sdk.occa.report.definition.ISubreportObject;
import com.dranetor.sdk.occa.report.definition.SubreportLinks;
import com.dranetor.sdk.occa.report.definition.PictureObject;
import com.dranetor.sdk.occa.report.definition.PictureType;
import com.dranetor.sdk.occa.report.definition.ReportDefinition;
import com.dranetor.sdk.occa.report.document.IPrintOptions;
import com.dranetor.sdk.occa.report.document.IReportOptions;
import com.dranetor.sdk.occa.report.document.ReportDocument;
import com.dranetor.sdk.occa.report.lib.ByteArray;
import com.dranetor.sdk.occa.report.lib.IByteArray;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.styles.IStyleSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each edit request changes the engine's document as the client's controller changed its own
 * copy: an element added at, removed from or moved in its list, an element or a filter replaced,
 * a report object, section or area added, removed, changed or moved by its name.
 */
final class Edits
{
    private final EngineReport m_Report;
    private final ReportDocument m_Document;
    private final DataDefinition m_DataDefinition;

    Edits(EngineReport report)
    {
        m_Report = report;
        m_Document = report.getDocument();
        m_DataDefinition = (DataDefinition)m_Document.getDataDefinition();
    }

    /** Makes the edit; the answer is the report object an insert made, else nothing. */
    Object apply(int requestID, Object input) throws ReportSDKException
    {
        if (input instanceof GenericRequest && ((GenericRequest)input).getObject() instanceof PropertyBag)
        {
            return applyGeneric(requestID, (PropertyBag)((GenericRequest)input).getObject());
        }
        if (input instanceof GenericRequest && ((GenericRequest)input).getObject() instanceof FieldMappingInfos) // 324
        {
            return mapFields((FieldMappingInfos)((GenericRequest)input).getObject());
        }
        if (input instanceof GenericRequest)
        {
            return modify(requestID, ((GenericRequest)input).getObject());
        }
        else if (input instanceof AddObjectRequest)
        {
            AddObjectRequest request = (AddObjectRequest)input;
            Object element = copy(request.getReqObject());
            if (requestID == 109 && ((ITable)element).getDataFields().isEmpty())
            {
                Viewing.addFields((ITable)element, ReportData.query((ITable)element));
            }
            for (Object f : requestID == 109 ? ((ITable)element).getDataFields() : new ArrayList<Object>())
            {
                if (((IDBField)f).getUniqueID() == null) // the engine's ID of a field it is given: its name
                {
                    ((IDBField)f).setUniqueID(((IField)f).getName());
                }
            }
            insert(list(requestID), request.getPosition(), element);
            changed(requestID);
            return requestID == 109 ? copy(element) : null;
        }
        else if (input instanceof RemoveObjectRequest)
        {
            RemoveObjectRequest request = (RemoveObjectRequest)input;
            List list = list(requestID);
            int position = request.getPosition();
            if (position < 0 || position >= list.size())
            {
                position = indexOf(list, request.getReqObject());
            }
            list.remove(position);
            changed(requestID);
        }
        else if (input instanceof ReorderObjectRequest)
        {
            ReorderObjectRequest request = (ReorderObjectRequest)input;
            List list = requestID == 307 ? sectionOf(object(request.getReqObjectName())).getReportObjects()
                : requestID == 308 ? areaOf(section(request.getReqObjectName())).getSections() : list(requestID);
            Object element = list.remove(request.getSourcePosition());
            list.add(request.getTargetPosition(), element);
            changed(requestID);
        }
        else if (input instanceof AddReportObjectRequest) // a chart, into its section
        {
            IReportObject chart = (IReportObject)copy(((AddReportObjectRequest)input).getReqObject());
            ISection section = chart.getSectionName() == null ? null : m_Document.getReportDefinition().findSectionByName(chart.getSectionName());
            if (section == null)
            {
                section = m_Document.getReportDefinition().getReportHeaderArea().getSections().get(0);
                chart.setSectionName(section.getName());
            }
            section.getReportObjects().add(chart);
            return copy(chart);
        }
        else if (input instanceof ModifyFilterRequest)
        {
            ModifyFilterRequest request = (ModifyFilterRequest)input;
            IFilter filter = requestID == 127 ? m_DataDefinition.getGroupFilter() : requestID == 279 ? m_DataDefinition.getViewTimeFilter()
                : requestID == 401 ? m_DataDefinition.getSavedDataFilter() : m_DataDefinition.getRecordFilter();
            String old = filter.getText();
            filter.setText(request.getAppend() && old != null && old.trim().length() > 0
                ? "(" + old + ") and (" + request.getFilterText() + ")" : request.getFilterText());
        }
        else if (input instanceof ModifyObjectRequest)
        {
            return modify(requestID, ((ModifyObjectRequest)input).getReqObject());
        }
        else if (input instanceof ModifyAliasRequest) // 201
        {
            modifyAlias((ModifyAliasRequest)input);
        }
        else
        {
            throw ReportAgent.notServed(requestID);
        }
        return null;
    }

    /** The list of the document that an add, remove, reorder or modify request works on. */
    private List list(int requestID) throws ReportSDKException
    {
        switch (requestID)
        {
        case 109: case 110: // tables
            return m_Document.getDatabase().getTables();
        case 111: case 112: case 113: // table links
            return m_Document.getDatabase().getTableLinks();
        case 295: case 296: case 297: // table joins
            return m_Document.getDatabase().getTableJoins();
        case 114: case 115: case 116: case 117: // result fields
            return m_DataDefinition.getResultFields();
        case 118: case 119: case 120: case 121: // groups
            return m_DataDefinition.getGroups();
        case 122: case 123: case 124: case 125: // record sorts
            return m_DataDefinition.getRecordSorts();
        case 139: case 140: case 141: case 268: case 557: // parameter fields
            return m_DataDefinition.getParameterFields();
        case 142: case 143: case 144: // formula fields
            return m_DataDefinition.getFormulaFields();
        case 210: case 293: case 294: // running total fields
            return m_DataDefinition.getRunningTotalFields();
        case 298: case 299: case 276: // custom functions
            return m_DataDefinition.getCustomFunctions();
        case 342: case 343: case 344: // alerts
            return m_DataDefinition.getAlerts();
        case 511: case 512: case 513: case 514: case 516: // parameter groups
            return m_DataDefinition.getParameterGroups();
        case 528: case 529: // indexed fields
            return m_DataDefinition.getBurstingIndexes();
        case 549: case 550: // styles
            return m_Document.getStyleSet().getStyles();
        default:
            throw ReportAgent.notServed(requestID);
        }
    }

    /** What the document derives from its groups and sorts is brought up to date. */
    private void changed(int requestID)
    {
        if (requestID >= 118 && requestID <= 125)
        {
            m_DataDefinition.rebuildSortCollection();
            m_DataDefinition.adjustGroupIndex();
        }
    }

    /** Replaces the element; the answer is the report options a 156 sets, else nothing. */
    private Object modify(int requestID, Object element) throws ReportSDKException
    {
        switch (requestID)
        {
        case 126:
            m_DataDefinition.setRecordFilter((IFilter)copy(element));
            return null;
        case 127:
            m_DataDefinition.setGroupFilter((IFilter)copy(element));
            return null;
        case 401:
            m_DataDefinition.setSavedDataFilter((IFilter)copy(element));
            return null;
        case 279:
            ((IClone)element).copyTo(m_DataDefinition.getViewTimeFilter(), true);
            return null;
        case 156:
            m_Document.setReportOptions((IReportOptions)copy(element));
            return copy(element);
        case 121: // the group replaced, then its replacement
            list(requestID).set(indexOf(list(requestID), ((Groups)element).get(0)), copy(((Groups)element).get(1)));
            changed(requestID);
            return null;
        case 125: // a record sort, at its index among the groups' sorts and then the record sorts
        {
            PropertyBag bag = (PropertyBag)element;
            list(requestID).set(bag.getIntValue("ModifyGeneric_OldIndex") - m_DataDefinition.getGroups().size(), copy(bag.get("ModifyGeneric_NewObject")));
            changed(requestID);
            return null;
        }
        case 268: // a parameter's current values, on the report or the subreport it names
        {
            List list = m_Report.getSubreports().getOrDefault(((IParameterField)element).getReportName(), m_Report)
                .getDocument().getDataDefinition().getParameterFields();
            ((IParameterField)list.get(indexOf(list, element))).setCurrentValues(((IParameterField)copy(element)).getCurrentValues());
            return null;
        }
        default:
            List list = list(requestID);
            list.set(indexOf(list, element), copy(element));
            changed(requestID);
            return null;
        }
    }

    /** The index of the list's element that the given one stands for, found by its identity. */
    private static int indexOf(List list, Object element) throws ReportSDKException
    {
        Object key = key(element);
        for (int i = 0; i < list.size(); i++)
        {
            if (key.equals(key(list.get(i))))
            {
                return i;
            }
        }
        throw ReportAgent.failure("The report holds no element " + key + " to change.");
    }

    private static Object key(Object element)
    {
        if (element instanceof IGroup)
        {
            IGroup group = (IGroup)element;
            return group.getGroupIndex() >= 0 ? (Object)Integer.valueOf(group.getGroupIndex()) : group.getConditionField().getFormulaForm();
        }
        if (element instanceof ISort)
        {
            return ((ISort)element).getSortField().getFormulaForm();
        }
        if (element instanceof IField)
        {
            return ((IField)element).getFormulaForm();
        }
        if (element instanceof ITable)
        {
            return ((ITable)element).getAlias();
        }
        if (element instanceof ITableLink)
        {
            return ((ITableLink)element).getSourceTableAlias() + ">" + ((ITableLink)element).getTargetTableAlias();
        }
        if (element instanceof ITableJoin)
        {
            return ((ITableJoin)element).getSourceTableAlias() + ">" + ((ITableJoin)element).getTargetTableAlias();
        }
        if (element instanceof IAlert)
        {
            return ((IAlert)element).getName();
        }
        if (element instanceof ICustomFunction)
        {
            return ((ICustomFunction)element).getName();
        }
        if (element instanceof IParameterGroup)
        {
            return ((IParameterGroup)element).getId();
        }
        return element;
    }

    static Object copy(Object element)
    {
        return element instanceof IClone ? ((IClone)element).clone(true) : element;
    }

    /** The requests that carry a bag: report objects, sections, areas, group areas, options. */
    private Object applyGeneric(int requestID, PropertyBag bag) throws ReportSDKException
    {
        ReportDefinition definition = m_Document.getReportDefinition();
        switch (requestID)
        {
        case 220: // insert a report object
        case 322: // insert a cross-tab
        case 269: // insert a report object with its result field
        {
            ISection section = section(bag.getStringValue("InsDelGeneric_HostName"));
            IReportObject object = (IReportObject)copy(bag.get("InsDelGeneric_Object"));
            if (object.getWidth() == 0 || object.getHeight() == 0)
            {
                // a new object's size, as its text needs it: a line high, two inches wide (one for numbers)
                boolean number = object instanceof IFieldObject && ((IFieldObject)object).getFieldValueType() == FieldValueType.numberField;
                object.setWidth(object.getWidth() == 0 ? (number ? 1440 : 2880) : object.getWidth());
                object.setHeight(object.getHeight() == 0 ? 240 : object.getHeight());
            }
            insert(section.getReportObjects(), bag, object);
            if (requestID == 269)
            {
                insert(m_DataDefinition.getResultFields(), ((Integer)bag.get("FieldIndex")).intValue(), copy(bag.get("Field")));
            }
            return copy(object);
        }
        case 221: // delete a report object
        case 270: // delete a report object with its result field
        {
            IReportObject object = (IReportObject)bag.get("InsDelGeneric_Object");
            section(bag.getStringValue("InsDelGeneric_HostName")).getReportObjects().remove(object(object.getName()));
            if (object instanceof ISubreportObject)
            {
                m_Report.getSubreports().remove(((ISubreportObject)object).getSubreportName());
            }
            if (requestID == 270)
            {
                List fields = m_DataDefinition.getResultFields();
                fields.remove(indexOf(fields, bag.get("Field")));
            }
            return null;
        }
        case 310: case 311: case 312: case 314: case 315: case 316: case 317: case 318: case 319: case 320:
        case 321: case 551: // a part of a cross-tab: groups, summaries, formats, style, pivot, moves
            if (bag.containsKey("ModifyGeneric_HostName"))
            {
                return crossTab(requestID, bag);
            }
            // undo sends the whole cross-tab, as 219 does
        case 219: // change a report object
        case 313: // an embedded object
        case 602: // its visualization properties
        {
            IReportObject object = object(bag.getStringValue("ModifyGeneric_OldName"));
            List objects = sectionOf(object).getReportObjects();
            Object changed = copy(bag.get("ModifyGeneric_NewObject"));
            objects.set(objects.indexOf(object), changed);
            if (changed instanceof ISubreportObject)
            {
                return link((ISubreportObject)object, (ISubreportObject)changed);
            }
            return copy(changed);
        }
        case 283: // a picture from the image bytes
            return importPicture(bag);
        case 300: // a formula or parameter field renamed ({@Old} to {@New})
        {
            String old = bag.getStringValue("ModifyGeneric_OldName");
            String name = bag.getStringValue("ModifyGeneric_NewName");
            name = name.startsWith("{") && name.endsWith("}") ? name.substring(2, name.length() - 1) : name;
            for (Object f : m_DataDefinition.getFormulaFields()) rename((IField)f, old, name);
            for (Object f : m_DataDefinition.getParameterFields()) rename((IField)f, old, name);
            return null;
        }
        case 303: // a custom function renamed
            for (Object f : m_DataDefinition.getCustomFunctions())
            {
                if (((ICustomFunction)f).getName().equals(bag.getStringValue("ModifyGeneric_OldName")))
                {
                    ((ICustomFunction)f).setName(bag.getStringValue("ModifyGeneric_NewName"));
                }
            }
            return null;
        case 552: // the style set
            m_Document.setStyleSet((IStyleSet)copy(bag.get("ReportStyleSet")));
            return null;
        case 222: // move a report object
        {
            IReportObject object = object(bag.getStringValue("MoveGeneric_ObjectName"));
            sectionOf(object).getReportObjects().remove(object);
            ISection target = section(bag.getStringValue("MoveGeneric_NewSectionName"));
            object.setSectionName(target.getName());
            object.setLeft(((Integer)bag.get("MoveGeneric_Left")).intValue());
            object.setTop(((Integer)bag.get("MoveGeneric_Top")).intValue());
            target.getReportObjects().add(object);
            return null;
        }
        case 217: // insert a section
            insert(area(bag.getStringValue("InsDelGeneric_HostName")).getSections(), bag, copy(bag.get("InsDelGeneric_Object")));
            return null;
        case 218: // delete a section
        {
            ISection section = section(((ISection)bag.get("InsDelGeneric_Object")).getName());
            area(bag.getStringValue("InsDelGeneric_HostName")).getSections().remove(section);
            return null;
        }
        case 216: // section properties
        {
            ISection section = section(bag.getStringValue("ModifyGeneric_HostName"));
            if (bag.containsKey("Name")) section.setName(bag.getStringValue("Name"));
            if (bag.containsKey("Height")) section.setHeight(((Integer)bag.get("Height")).intValue());
            if (bag.containsKey("MinHeight")) section.setHeight(((Integer)bag.get("MinHeight")).intValue());
            if (bag.containsKey("Width")) section.setWidth(((Integer)bag.get("Width")).intValue());
            if (bag.containsKey("Format")) section.setFormat((ISectionFormat)copy(bag.get("Format")));
            return null;
        }
        case 215: // area properties
        {
            IArea area = area(bag.getStringValue("ModifyGeneric_HostName"));
            if (bag.containsKey("Name")) area.setName(bag.getStringValue("Name"));
            if (bag.containsKey("Format")) area.setFormat((IAreaFormat)copy(bag.get("Format")));
            return null;
        }
        case 264: // a group with its header and footer areas
        {
            int groupN = ((Integer)bag.get("GroupIndex")).intValue();
            Areas pair = (Areas)bag.get("AreaPair");
            Areas areas = definition.getAreas();
            int offset = firstGroupAreaOffset(areas);
            m_DataDefinition.getGroups().add(Math.min(groupN, m_DataDefinition.getGroups().size()), (IGroup)copy(bag.get("Group")));
            changed(118);
            areas.add(areas.size() - groupN - offset, (IArea)copy(pair.getArea(1)));
            areas.add(groupN + offset, (IArea)copy(pair.getArea(0)));
            return null;
        }
        case 265: // remove a group with its areas
        {
            int groupN = ((Integer)bag.get("GroupIndex")).intValue();
            Areas areas = definition.getAreas();
            int offset = firstGroupAreaOffset(areas);
            areas.remove(areas.size() - 1 - groupN - offset);
            areas.remove(groupN + offset);
            m_DataDefinition.getGroups().remove(groupN);
            changed(119);
            return null;
        }
        case 266: // move a group with its areas
        {
            int from = ((Integer)bag.get("From")).intValue();
            int to = ((Integer)bag.get("To")).intValue();
            Areas areas = definition.getAreas();
            int offset = firstGroupAreaOffset(areas);
            int last = areas.size() - 1 - offset;
            IArea footer = areas.remove(last - from);
            areas.add(last - to, footer);
            IArea header = areas.remove(from + offset);
            areas.add(to + offset, header);
            m_DataDefinition.getGroups().add(to, m_DataDefinition.getGroups().remove(from));
            changed(120);
            return null;
        }
        case 281: // print options
            if (bag.containsKey("PrintOptions"))
            {
                m_Document.setPrintOptions((IPrintOptions)copy(bag.get("PrintOptions")));
            }
            return null;
        default:
            throw ReportAgent.notServed(requestID);
        }
    }

    /** A picture object of the image, its size that of the image (15 twips a pixel), in the section. */
    private Object importPicture(PropertyBag bag) throws ReportSDKException
    {
        ISection section = section(bag.getStringValue("InsDelGeneric_HostName"));
        byte[] bytes = ((IByteArray)bag.get("ByteArray")).getBytes();
        java.awt.image.BufferedImage image;
        try
        {
            image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(bytes));
        }
        catch (java.io.IOException e)
        {
            image = null;
        }
        PictureObject picture = new PictureObject();
        int n = 1;
        while (m_Document.getReportDefinition().findObjectByName("Picture" + n) != null)
        {
            n++;
        }
        picture.setName("Picture" + n);
        picture.setSectionName(section.getName());
        picture.setSectionCode(section.getSectionCode());
        picture.setLeft(((Integer)bag.get("Left")).intValue());
        picture.setTop(((Integer)bag.get("Top")).intValue());
        picture.setWidth(image == null ? 1440 : image.getWidth() * 15);
        picture.setHeight(image == null ? 1440 : image.getHeight() * 15);
        picture.setPictureData(new ByteArray(bytes));
        picture.setPictureType(PictureType.from_string(bag.getStringValue("PictureType")));
        insert(section.getReportObjects(), bag, picture);
        return picture.clone(true);
    }

    /**
     * Each field mapped to a target gives way to it wherever the report uses it; the answer holds
     * the document so changed and the mappings that have no target.
     */
    private PropertyBag mapFields(FieldMappingInfos mappings) throws ReportSDKException
    {
        Map<String, IField> targets = new HashMap<String, IField>();
        FieldMappingInfos unmapped = new FieldMappingInfos();
        for (int i = 0; i < mappings.size(); i++)
        {
            IFieldMappingInfo mapping = mappings.getFieldMappingInfo(i);
            if (mapping.getTargetField() == null || mapping.getTargetField().length() == 0)
            {
                unmapped.add((IFieldMappingInfo)copy(mapping));
            }
            else
            {
                targets.put(mapping.getSourceField(), databaseField(mapping.getTargetField()));
            }
        }
        replaceFields(targets);
        PropertyBag result = new PropertyBag();
        result.put("MapFieldsResultDoc", m_Report.fetch());
        result.put("MapFieldsResultUnmappedFields", unmapped);
        return result;
    }

    /**
     * A table's alias renamed (option 1), with its fields, links, joins, pushed rows and every use
     * of its fields; or a field's heading (option 2, the request's aliases are the headings).
     */
    private void modifyAlias(ModifyAliasRequest request) throws ReportSDKException
    {
        String oldAlias = request.getOldAlias();
        String newAlias = request.getNewAlias();
        if (request.getOptions() == 2)
        {
            databaseField(((IField)request.getReqObject()).getFormulaForm()).setHeadingText(newAlias);
            return;
        }
        ITable table = m_Document.getDatabase().getTables().findTableByAlias(oldAlias);
        if (table == null)
        {
            throw ReportAgent.failure("The report has no table " + oldAlias + ".");
        }
        Map<String, IField> renamed = new HashMap<String, IField>();
        for (Object f : table.getDataFields())
        {
            renamed.put(((IField)f).getFormulaForm(), (IField)f);
        }
        table.setAlias(newAlias);
        for (Object l : m_Document.getDatabase().getTableLinks())
        {
            ITableLink link = (ITableLink)l;
            if (link.getSourceTableAlias().equalsIgnoreCase(oldAlias)) link.setSourceTableAlias(newAlias);
            if (link.getTargetTableAlias().equalsIgnoreCase(oldAlias)) link.setTargetTableAlias(newAlias);
        }
        for (Object j : m_Document.getDatabase().getTableJoins())
        {
            ITableJoin join = (ITableJoin)j;
            if (join.getSourceTableAlias().equalsIgnoreCase(oldAlias)) join.setSourceTableAlias(newAlias);
            if (join.getTargetTableAlias().equalsIgnoreCase(oldAlias)) join.setTargetTableAlias(newAlias);
        }
        m_Report.setPushedData(newAlias, m_Report.getPushedData(oldAlias));
        m_Report.setPushedData(oldAlias, null);
        replaceFields(renamed);
    }

    /** The field of the report's tables of the formula form. */
    private IField databaseField(String formulaForm) throws ReportSDKException
    {
        for (Object t : m_Document.getDatabase().getTables())
        {
            for (Object f : ((ITable)t).getDataFields())
            {
                if (((IField)f).getFormulaForm().equalsIgnoreCase(formulaForm))
                {
                    return (IField)f;
                }
            }
        }
        throw ReportAgent.failure("The report has no database field " + formulaForm + ".");
    }

    /**
     * Each use of a field of the map's formula forms becomes a use of the field it maps to: result
     * fields, group, sort and summarized fields take its place, and formulas, filters and field
     * objects its formula form.
     */
    private void replaceFields(Map<String, IField> targets)
    {
        List<IField> uses = new ArrayList<IField>(m_DataDefinition.getResultFields());
        for (Object g : m_DataDefinition.getGroups()) uses.add(((IGroup)g).getConditionField());
        for (Object s : m_DataDefinition.getRecordSorts()) uses.add(((ISort)s).getSortField());
        for (Object s : m_DataDefinition.getSummaryFields()) uses.add(((ISummaryField)s).getSummarizedField());
        for (IField use : uses)
        {
            IField target = use == null ? null : targets.get(use.getFormulaForm());
            if (target != null && target != use)
            {
                ((IClone)target).copyTo(use, true);
            }
        }
        List<IFormula> formulas = new ArrayList<IFormula>(m_DataDefinition.getFormulaFields());
        formulas.add(m_DataDefinition.getRecordFilter());
        formulas.add(m_DataDefinition.getGroupFilter());
        for (IFormula formula : formulas)
        {
            if (formula != null && formula.getText() != null) formula.setText(replaceForms(formula.getText(), targets));
        }
        for (IArea area : m_Document.getReportDefinition().getAreas())
        {
            for (Object section : area.getSections())
            {
                for (Object object : ((ISection)section).getReportObjects())
                {
                    if (object instanceof IFieldObject && ((IFieldObject)object).getDataSourceName() != null)
                    {
                        ((IFieldObject)object).setDataSourceName(replaceForms(((IFieldObject)object).getDataSourceName(), targets));
                    }
                }
            }
        }
    }

    private static String replaceForms(String text, Map<String, IField> targets)
    {
        for (Map.Entry<String, IField> target : targets.entrySet())
        {
            text = text.replaceAll("(?i)" + Pattern.quote(target.getKey()), Matcher.quoteReplacement(target.getValue().getFormulaForm()));
        }
        return text;
    }

    /**
     * A subreport object changed: when its links changed, each link gets its parameter in the
     * subreport (Pm-TABLE.FIELD of the main report's field, of that field's type) and the
     * subreport's record selection formula compares the subreport's field with it (the clauses of
     * the old links give way to those of the new ones). The answer: the object, and with changed
     * links the links and the new formula.
     */
    private PropertyBag link(ISubreportObject before, ISubreportObject after) throws ReportSDKException
    {
        PropertyBag result = new PropertyBag();
        result.put("ModifyGeneric_ResultObject", copy(after));
        SubreportLinks links = after.getSubreportLinks();
        if (links == null || links.hasContent(before.getSubreportLinks()))
        {
            return result;
        }
        EngineReport subreport = m_Report.getSubreport(after.getSubreportName());
        DataDefinition subDefinition = (DataDefinition)subreport.getDocument().getDataDefinition();
        String formula = subDefinition.getRecordFilter().getText();
        formula = formula == null ? "" : formula;
        for (int i = 0; before.getSubreportLinks() != null && i < before.getSubreportLinks().size(); i++)
        {
            String clause = clause(before.getSubreportLinks().getSubreportLink(i));
            formula = formula.replace(" and " + clause, "").replace(clause + " and ", "").replace(clause, "");
        }
        for (int i = 0; i < links.size(); i++)
        {
            ISubreportLink link = links.getSubreportLink(i);
            if (link.getLinkedParameterName() == null || link.getLinkedParameterName().length() == 0)
            {
                link.setLinkedParameterName("Pm-" + ReportData.unbrace(link.getMainReportFieldName()));
            }
            boolean present = false;
            for (Object p : subDefinition.getParameterFields())
            {
                present |= ((IField)p).getName().equals(link.getLinkedParameterName());
            }
            if (!present)
            {
                ParameterField parameter = new ParameterField();
                parameter.setName(link.getLinkedParameterName());
                parameter.setParameterType(ParameterFieldType.reportParameter);
                parameter.setType(mainFieldType(link.getMainReportFieldName()));
                parameter.setReportName(after.getSubreportName());
                parameter.setIsAutoCreated(true);
                subDefinition.getParameterFields().add(parameter);
            }
            formula = formula.trim().length() == 0 ? clause(link) : formula + " and " + clause(link);
        }
        subDefinition.getRecordFilter().setText(formula);
        ((ISubreportObject)object(after.getName())).setSubreportLinks((SubreportLinks)copy(links));
        result.put("ModifyGeneric_ResultObject", copy(object(after.getName())));
        result.put("UpdateSubreportLinks", copy(links));
        result.put("NewFormulaText", formula);
        return result;
    }

    /**
     * A change of one part of the cross-tab named by the bag's host name: a row (IsRow) or column
     * group inserted, removed or replaced at the index, its format, a summary inserted, removed,
     * replaced or moved, the cross-tab's style, the row and column groups swapped (pivot), a group
     * moved between them (WasRow/IsRow, From/To, Swap). The answer is the changed cross-tab.
     */
    private Object crossTab(int requestID, PropertyBag bag) throws ReportSDKException
    {
        ICrossTabObject crossTab = (ICrossTabObject)object(bag.getStringValue("ModifyGeneric_HostName"));
        ICrossTabDefinition definition = crossTab.getCrossTabDefinition();
        Object part = copy(bag.get("ModifyGeneric_NewObject"));
        int index = bag.containsKey("ModifyGeneric_OldIndex") ? ((Integer)bag.get("ModifyGeneric_OldIndex")).intValue() : -1;
        boolean row = bag.containsKey("IsRow") && bag.getBooleanValue("IsRow");
        Groups groups = row ? definition.getRowGroups() : definition.getColumnGroups();
        switch (requestID)
        {
        case 310:
            insert(groups, index, part);
            groups.adjustGroupIndex();
            break;
        case 311:
            groups.remove(index);
            groups.adjustGroupIndex();
            break;
        case 312:
            groups.set(index, (IGroup)part);
            break;
        case 314:
            insert(definition.getSummaryFields(), index, part);
            break;
        case 315:
            definition.getSummaryFields().set(index, (ICrossTabSummary)part);
            break;
        case 316:
            definition.getSummaryFields().remove(index);
            break;
        case 317:
        {
            CrossTabFormat format = (CrossTabFormat)crossTab.getCrossTabFormat();
            (row ? format.getRowFormats() : format.getColumnFormats()).set(index, (ICrossTabGroupFormat)part);
        }
            break;
        case 318:
        case 551:
            if (part instanceof ICrossTabStyle)
            {
                crossTab.getCrossTabFormat().setCrossTabStyle((ICrossTabStyle)part);
            }
            else
            {
                ((IClone)part).copyTo(crossTab.getCrossTabFormat(), true);
            }
            break;
        case 319:
        {
            Groups rows = definition.getRowGroups();
            definition.setRowGroups(definition.getColumnGroups());
            definition.setColumnGroups(rows);
            break;
        }
        case 320:
        {
            boolean wasRow = bag.getBooleanValue("WasRow");
            int from = bag.getIntValue("From");
            int to = bag.getIntValue("To");
            Groups source = wasRow ? definition.getRowGroups() : definition.getColumnGroups();
            IGroup moved = source.remove(from);
            if (bag.getBooleanValue("Swap"))
            {
                int swapTo = row == wasRow && from < to ? to - 1 : to;
                IGroup other = groups.remove(swapTo);
                insert(source, row == wasRow && to < from ? from - 1 : from, other);
            }
            insert(groups, to, moved);
            definition.getRowGroups().adjustGroupIndex();
            definition.getColumnGroups().adjustGroupIndex();
            break;
        }
        default: // 321
        {
            List summaries = definition.getSummaryFields();
            Object moved = summaries.remove(bag.getIntValue("From"));
            insert(summaries, bag.getIntValue("To"), moved);
        }
        }
        return copy(crossTab);
    }

    private static String clause(ISubreportLink link)
    {
        return link.getSubreportFieldName() + " = {?" + link.getLinkedParameterName() + "}";
    }

    /** The type of a field of the main report's tables, by its formula form. */
    private FieldValueType mainFieldType(String formulaForm)
    {
        for (Object t : m_Document.getDatabase().getTables())
        {
            for (Object f : ((ITable)t).getDataFields())
            {
                if (((IField)f).getFormulaForm().equalsIgnoreCase(formulaForm))
                {
                    return ((IField)f).getType();
                }
            }
        }
        return FieldValueType.stringField;
    }

    private static void rename(IField field, String oldName, String newName)
    {
        if (field.getName().equals(oldName) || field.getFormulaForm().equals(oldName))
        {
            field.setName(newName);
        }
    }

    private IArea areaOf(ISection section) throws ReportSDKException
    {
        for (IArea area : m_Document.getReportDefinition().getAreas())
        {
            if (area.getSections().contains(section))
            {
                return area;
            }
        }
        throw ReportAgent.failure("The section " + section.getName() + " is in no area.");
    }

    private static void insert(List list, PropertyBag bag, Object element)
    {
        Integer index = (Integer)bag.get("InsDelGeneric_Index");
        insert(list, index == null ? -1 : index.intValue(), element);
    }

    /** Inserts at the index, or appends when the index is out of the list. */
    private static void insert(List list, int index, Object element)
    {
        if (index < 0 || index > list.size())
        {
            list.add(element);
        }
        else
        {
            list.add(index, element);
        }
    }

    /** The areas before the first group header: the report and page headers. */
    private static int firstGroupAreaOffset(Areas areas)
    {
        int offset = 0;
        while (offset < areas.size()
            && (areas.getArea(offset).getKind() == AreaSectionKind.reportHeader || areas.getArea(offset).getKind() == AreaSectionKind.pageHeader))
        {
            offset++;
        }
        return offset;
    }

    private IArea area(String name) throws ReportSDKException
    {
        IArea area = m_Document.getReportDefinition().findAreaByName(name);
        if (area == null)
        {
            throw ReportAgent.failure("The report has no area named " + name + ".");
        }
        return area;
    }

    private ISection section(String name) throws ReportSDKException
    {
        ISection section = m_Document.getReportDefinition().findSectionByName(name);
        if (section == null)
        {
            throw ReportAgent.failure("The report has no section named " + name + ".");
        }
        return section;
    }

    private IReportObject object(String name) throws ReportSDKException
    {
        IReportObject object = m_Document.getReportDefinition().findObjectByName(name);
        if (object == null)
        {
            throw ReportAgent.failure("The report has no object named " + name + ".");
        }
        return object;
    }

    private ISection sectionOf(IReportObject object) throws ReportSDKException
    {
        for (IArea area : m_Document.getReportDefinition().getAreas())
        {
            for (Object section : area.getSections())
            {
                if (((ISection)section).getReportObjects().contains(object))
                {
                    return (ISection)section;
                }
            }
        }
        throw ReportAgent.failure("The object " + object.getName() + " is in no section.");
    }
}
