package com.dranetor.sdk.occa.report.application;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.FieldHelper;
import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.client.helper.StyleHelper;
import com.dranetor.client.helper.SubreportLinkHelper;
import com.dranetor.sdk.occa.report.data.FieldDisplayNameType;
import com.dranetor.sdk.occa.report.data.FieldKind;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.IDataDefinition;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.ISummaryField;
import com.dranetor.sdk.occa.report.definition.AreaSectionKind;
import com.dranetor.sdk.occa.report.definition.Areas;
import com.dranetor.sdk.occa.report.definition.BorderMargins;
import com.dranetor.sdk.occa.report.definition.IArea;
import com.dranetor.sdk.occa.report.definition.IBlobFieldObject;
import com.dranetor.sdk.occa.report.definition.IDrawingObject;
import com.dranetor.sdk.occa.report.definition.IFieldHeadingObject;
import com.dranetor.sdk.occa.report.definition.IFieldObject;
import com.dranetor.sdk.occa.report.definition.ILineObject;
import com.dranetor.sdk.occa.report.definition.IReportObject;
import com.dranetor.sdk.occa.report.definition.ISection;
import com.dranetor.sdk.occa.report.definition.ITextObject;
import com.dranetor.sdk.occa.report.definition.ReportDefinition;
import com.dranetor.sdk.occa.report.definition.ReportObjects;
import com.dranetor.sdk.occa.report.definition.Sections;
import com.dranetor.sdk.occa.report.definition.SubreportLinks;
import com.dranetor.sdk.occa.report.definition.SubreportObject;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportDefControllerException;
import com.dranetor.sdk.occa.report.lib.ReportObjectKind;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKStyleException;
import com.dranetor.sdk.occa.report.styles.StyleOverrideEnum;

import java.util.EnumSet;
import java.util.Locale;

public class ReportObjectController {
    private final ReportDefController m_ReportDefController;

    private Locale m_ProductLocale = null;
    private Locale m_PreferredViewingLocale = null;

    int addResultFieldObject(ISection section, int index, IFieldObject fieldObj) throws ReportSDKException {

        DataDefController dataDefCtrl = m_ReportDefController.getDataDefController();
        IDataDefinition dataDef = dataDefCtrl.getDataDefinition();
        Fields<IField> fields = dataDef.getResultFields();

        String fieldName = fieldObj.getDataSourceName();
        int groupIndex = m_ReportDefController.getReportSectionController().getGroupNumberForSection(section);

        IField field = findFieldInDocument(fieldName, groupIndex);

        // A missing field is created only when the name has the shape of a summary formula. Its
        // value type is then pushed onto the object, so the type check below compares like with
        // like.
        if (field == null && FieldHelper.guessFieldTypeByFormulaForm(fieldName) == FieldKind.summaryField) {
            field = m_ReportDefController.getDataDefController().createSummaryFieldFromFormulaForm(fieldName,
                                                                                                   groupIndex);
            if (field != null) {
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

        if (field != null && field.getKind() == FieldKind.summaryField) {
            m_ReportDefController.getDataDefController()
                    .getSummaryFieldController()
                    .checkValidSummaryField((ISummaryField)field, false);
        }

        // The object's value type must equal the field's type; a mismatch is rejected, not
        // converted.
        if (fieldObj.getFieldValueType() != field.getType()) {
            String key = "Error_InvalidFieldValueType";
            ReportDefControllerException
                    .throwReportDefControllerException("CRSDK00000489",
                                                       -2147213283,
                                                       SDKResourceManager.getString(key, m_ProductLocale));
        }

        // The section only ever grows to fit the object. Example: top 100 and height 221 need 321,
        // so a 300-high section becomes 321 and a 400-high one stays.
        int cySection = fieldObj.getTop() + fieldObj.getHeight();
        if (cySection > section.getHeight()) {
            m_ReportDefController.getReportSectionController()
                    .setProperty(section, "Height", new Integer(cySection));
        }

        // If field object has dynamic style, do a sync from style to properties.
        boolean syncObject = false;
        // Any non-empty style ID makes the action sync from the style; an empty ID means plain
        // properties.
        if (fieldObj.getStyleID().length() > 0) {
            syncObject = true;
        }
        AddResultFieldObjectAction pAction = new AddResultFieldObjectAction(syncObject);

        PropertyBag bag = new PropertyBag();
        bag.put("InsDelGeneric_HostName", section.getName());
        // The bag holds clones of the field and the object, so later edits to the caller's objects
        // do not change what the action applies.
        bag.put("Field", field.clone(true));
        // The new result field is always appended. Its index is the current number of result
        // fields, and addResultFieldObjectInternal inserts it at exactly that index.
        bag.put("FieldIndex", new Integer(fields.size()));
        bag.put("InsDelGeneric_Object", fieldObj.clone(true));
        bag.put("InsDelGeneric_Index", new Integer(index));

        pAction.setController(m_ReportDefController);
        pAction.setParam(bag);

        m_ReportDefController.perform(pAction, syncObject);

        // Returns the requested index unchanged; it is not checked against the section's object
        // count here.
        return index;
    }

    void addResultFieldObjectInternal(PropertyBag bag) throws ReportSDKException {
        // These keys must match the ones written by addResultFieldObject.
        String sectionName = (String)bag.get("InsDelGeneric_HostName");
        IReportObject object = (IReportObject)bag.get("InsDelGeneric_Object");
        int objIndex = ((Integer)bag.get("InsDelGeneric_Index")).intValue();

        IField field = (IField)bag.get("Field");
        int fldIndex = ((Integer)bag.get("FieldIndex")).intValue();

        ISection section = m_ReportDefController.findSectionByName(sectionName);
        ReportObjects objects = section.getReportObjects();

        // Another clone goes into the section, so the object kept in the bag stays untouched and
        // the action can apply it again.
        objects.add(objIndex, (IReportObject)object.clone(true));

        DataDefController dataDefController = m_ReportDefController.getDataDefController();
        // Listeners get the adding event before the result field is added and the added event
        // after, both with the same index. The report object is already in the section by then.
        dataDefController.fireOnEvent(EventType.adding, new DataDefControllerEvent(dataDefController,
                                                                                   DataDefChangeType.resultField,
                                                                                   fldIndex, -1, field));
        dataDefController.getResultFieldController().addResultFieldInternal(fldIndex, field);
        dataDefController.fireOnEvent(EventType.added, new DataDefControllerEvent(dataDefController,
                                                                                 DataDefChangeType.resultField,
                                                                                 fldIndex, -1, field));
    }

    /**
     * Moves the object inside its own border margins, and pulls it up when its border crosses the
     * section bottom.
     */
    private void adjustObjectPositionWithBorder(ISection section, IReportObject object) throws ReportSDKException {
        if (section == null || object == null) {
            return;
        }

        BorderMargins borderMargins = object.getBorderMargins();
        int topBorderThickness   = borderMargins.getTop();
        int leftBorderThickness  = borderMargins.getLeft();
        int bottomBorderThickness = borderMargins.getBottom();

        if (object.getTop() < topBorderThickness) {
            // Except with the crpe engine, every other object in the section moves down by the
            // same amount, so their position relative to this object is kept.
            if (m_ReportDefController.getEngineType() != ReportEngineType.crpe) {
                int topAdjust = topBorderThickness - object.getTop();
                for (IReportObject obj : section.getReportObjects()) {
                    if (obj != object) {
                        IReportObject clone = (IReportObject)obj.clone(false);
                        clone.setTop(clone.getTop() + topAdjust);
                        // A line whose top equals its bottom is horizontal; its bottom moves too
                        // so it stays horizontal.
                        if (obj instanceof ILineObject && obj.getTop() == ((ILineObject)obj).getBottom()) {
                            ((ILineObject)clone).setBottom(((ILineObject)clone).getBottom() + topAdjust);
                        }
                        // Goes through the public modify, so each shifted object is checked and
                        // applied as a separate change.
                        modify(obj, clone);
                    }
                }
            }
            object.setTop(topBorderThickness);
        }
        if (object.getLeft() < leftBorderThickness) {
            object.setLeft(leftBorderThickness);
        }

        // if the bottom of this object is beyond the section bottom boundary
        int BottomBeyoundSectionBound = getBottomWithBorder(object) - section.getHeight();

        if (BottomBeyoundSectionBound > 0) {
            // push it up as much as possible without violating upper boundary limit

            int ajustmentNeeded = BottomBeyoundSectionBound < bottomBorderThickness ?
                            BottomBeyoundSectionBound : bottomBorderThickness;

            // The object is raised by the smallest of the overflow, the bottom border thickness
            // and the room above its top border. Example: top border 20, bottom border 30, top 50,
            // overflow 40 gives min(40, 30, 30) = 30, so the top becomes 20 and 10 still overflow
            // for the caller's height check.
            int roomAtTop = object.getTop() - topBorderThickness;
            int adjustAmount = roomAtTop < ajustmentNeeded ?  roomAtTop : ajustmentNeeded;

            if ( adjustAmount > 0) {
                int objTop = object.getTop();
                object.setTop(objTop - adjustAmount);

                // The section's stored object with the same name is kept in step with the object
                // passed in.
                IReportObject oldObject = section.getReportObjects().getReportObjectbyName(object.getName());
                assert (oldObject != null);
                if (oldObject != null) {
                    oldObject.setTop(objTop - adjustAmount);
                }
            }
        }
        return;
    }

    void adjustSectionHeightOnUpdateReportObject(ISection section, IReportObject object) throws ReportSDKException {
        adjustSectionHeightOnUpdateReportObject(section, object, false);
    }

    /**
     * Grows the section, and for drawing objects that end elsewhere the end section too, so the
     * object fits; sections never shrink here. A null section is looked up from the object.
     */
    void adjustSectionHeightOnUpdateReportObject(ISection section, IReportObject object, boolean clientAction) throws ReportSDKException {
        if (section == null) {
            ISection[] sects = new ISection[1];
            m_ReportDefController.indexOfObject(object, sects);
            section = sects[0];
        }

        ReportSectionController sectCtrl = m_ReportDefController.getReportSectionController();

        int cy = 0;

        ReportObjectKind kind = object.getKind();

        if (kind == ReportObjectKind.line || kind == ReportObjectKind.box) {
            // For line and box reportobjects, cy is either line's bottom or box's bottom
            // if the end section is the the same as the current section, cy is just the bottom
            // of the line and box reportobject; if not, the end section is adjusted to the bottom
            // and the current section only to the object's top.

            IDrawingObject drawingObj = (IDrawingObject) object;
            String endSectionName = drawingObj.getEndSectionName();
            String sectionName = section.getName();

            // A line or box ending in another section needs that section to reach its bottom, but
            // its start section only to its top.
            if (!endSectionName.equals(sectionName)) {
                ISection endSection = m_ReportDefController.findSectionByName(endSectionName);
                cy = getBottomWithBorder(drawingObj);
                // Adjust end section if necessary
                if (cy > endSection.getHeight()) {
                    sectCtrl.setProperty(endSection, "Height", new Integer(cy), clientAction);
                }
                // The start section only needs to reach the object's top
                cy = drawingObj.getTop();
            }
            else {
                cy = getBottomWithBorder(drawingObj);

                // Only with the jrc engine, and only when the stored object of the same name has a
                // different line thickness: a line adds the thickness to its bottom, a box needs
                // at least the thickness.
                if (m_ReportDefController.getEngineType() == ReportEngineType.jrc) {
                    IDrawingObject oldObject = (IDrawingObject) m_ReportDefController.findObjectByName(object.getName());
                    int thickness = drawingObj.getLineThickness();

                    if (oldObject != null && oldObject.getLineThickness() != thickness) {
                        // if line thickness is changed, account for it in the height
                        if (kind == ReportObjectKind.line) {
                            cy += thickness;
                        }
                        else if (kind == ReportObjectKind.box &&
                            thickness > cy) {
                            cy = thickness;
                        }

                    }
                }
            }
        }
        else {
            // For other objects the position is first kept inside the border, which can move the
            // object, and only then is the bottom measured.
            adjustObjectPositionWithBorder(section, object);
            cy = getBottomWithBorder(object);
        }

        // Keep the section at least at its minimum height.
        int newHeight = Math.max(cy, sectCtrl.getMinSectionHeight(section));

        // Example: an object bottom of 180 with a minimum height of 221 asks for 221; the height
        // is set only when that exceeds the current one.
        if (newHeight > section.getHeight()) {
            sectCtrl.setProperty(section, "Height", new Integer(newHeight), clientAction);
        }
    }

    /**
     * Returns every field heading object in the report that names this object, matched ignoring
     * case. The result is empty, not null, for other object kinds.
     */
    ReportObjects findFieldHeadingObjects(IReportObject fieldObj) throws ReportSDKException {
        ReportObjects headings = new ReportObjects();

        // we only handle IFieldObject and IBlobFieldObject
        if (!(fieldObj instanceof IFieldObject)
            && !(fieldObj instanceof IBlobFieldObject)) {
            return headings;
        }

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
                        if (headingObj.getFieldObjectName().equalsIgnoreCase(fieldObj.getName())) {
                            headings.add(headingObj);
                        }
                    }
                }
            }
        }
        return headings;
    }

    ITextObject findFieldHeadingTextObject(IReportObject fieldObj) throws ReportSDKException {
        // some field kinds are not handled

        String fieldName = null;
        if (fieldObj instanceof IFieldObject) {
            fieldName = ((IFieldObject)fieldObj).getDataSourceName();
            FieldKind type = FieldHelper.guessFieldTypeByFormulaForm(fieldName);

            // These three field kinds, compared by numeric value, never get a heading text object.
            if (type.value() == 4 ||
                type.value() == 6 ||
                type.value() == 7) {
                return null;
            }
        }
        else if (fieldObj instanceof IBlobFieldObject)
            fieldName = ((IBlobFieldObject) fieldObj).getDataSourceName();
        else
            return null;

        ISection[] sects = new ISection[1];
        if (m_ReportDefController.indexOfObject(fieldObj, sects) == -1) {
            // cannot find the fieldObject's section
            return null;
        }

        // we handle only object in Details section
        ISection section = sects[0];
        // Only objects in a detail section get a heading; any other section returns null.
        if (section != null && section.getKind() == AreaSectionKind.detail) {
            int groupIndex = m_ReportDefController.getReportSectionController().getGroupNumberForSection(section);
            IField field = findFieldInDocument(fieldName, groupIndex);
            if (field == null) {
                String key = "Error_InvalidFieldDataSource";
                ReportDefControllerException
                        .throwReportDefControllerException("CRSDK00000490",
                                                           -2147213283,
                                                           SDKResourceManager.getString(key, m_ProductLocale));
            }

            String headingText = field.getDisplayName(FieldDisplayNameType.headingText,
                                                            m_PreferredViewingLocale);
            // Searches only the first section of the page header area, and only plain text objects
            // whose text equals the heading exactly, case included. The first match wins.
            if (headingText != null && headingText.length() > 0) {
                IArea pageArea = getPageArea(true);
                if (pageArea != null) {
                    // Look for the heading text object in the first page header section
                    ISection pageHeaderSection = pageArea.getSections().getSection(0);
                    ReportObjects objects = pageHeaderSection.getReportObjects();
                    int n = objects.size();
                    for (int i = 0; i < n; i++) {
                        IReportObject object = objects.getReportObject(i);

                        if (object instanceof ITextObject &&
                            !(object instanceof IFieldHeadingObject)) {
                            ITextObject textObj = (ITextObject)object;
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
     * Returns left, top, right and bottom of a place for a new field, then the section height it
     * needs, in twips.
     */
    int[] getFieldObjectRect(ISection section, IField field) {
        final int FIELD_GAP = 144; // 0.1 inch = 144 twips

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
        for (int i = 0; i < n; i++) {
            IReportObject object = objects.getReportObject(i);
            if (object instanceof IFieldObject) {
                IFieldObject fieldObject = (IFieldObject)object;
                if (isResultFieldType(FieldHelper.guessFieldTypeByFormulaForm(fieldObject.getDataSourceName()))) {
                    int x = fieldObject.getLeft();
                    int cx = fieldObject.getWidth();
                    int y = fieldObject.getTop();
                    int cy = fieldObject.getHeight();

                    // An object lower than the current row starts a new row at its right edge plus
                    // the gap. Any other object can only push the left edge further right, so the
                    // result depends on object order.
                    if (dimensions[1] < y) {
                        dimensions[1] = y;
                        dimensions[0] = x + cx + FIELD_GAP;
                    }
                    else { // they are on the same line
                        if (dimensions[0] < x + cx + FIELD_GAP) {
                            dimensions[0] = x + cx + FIELD_GAP;
                        }
                    }

                    // next_y is the top of the row below: current row top plus the tallest height
                    // seen plus the gap.
                    if (next_y < dimensions[1] + cy + FIELD_GAP) {
                        next_y = dimensions[1] + cy + FIELD_GAP;
                    }
                }
            }
        }

        // Example: a field at left 0, width 1440, top 0, height 221 gives left 1584 and next_y
        // 365. If 1584 plus the default width exceeds the section width, the new field goes to
        // left 0, top 365.
        if (dimensions[0] + ReportDefController.FIELD_DEFAULT_WIDTH > sectionWidth) {
            dimensions[0] = 0;
            dimensions[1] = next_y;
        }
        dimensions[2] = dimensions[0] + ReportDefController.FIELD_DEFAULT_WIDTH;
        FieldValueType valueType = field.getType();
        // Picture-like value types get the taller blob default height.
        if (valueType == FieldValueType.bitmapField || valueType == FieldValueType.blobField ||
            valueType == FieldValueType.iconField || valueType == FieldValueType.chartField ||
            valueType == FieldValueType.oleField || valueType == FieldValueType.pictureField) {
            dimensions[3] = dimensions[1] + ReportDefController.BLOBFIELD_DEFAULT_HEIGHT;
        }
        else {
            dimensions[3] = dimensions[1] + ReportDefController.FIELD_SECTION_DEFAULT_HEIGHT;
        }
        // The returned height keeps one gap below the new field and is never less than the current
        // section height.
        if (dimensions[4] < dimensions[3] + FIELD_GAP) {
            dimensions[4] = dimensions[3] + FIELD_GAP;
        }

        return dimensions;
    }

    static FieldKind getFieldType(IField field) {
        return field.getKind();
    }

    /**
     * Counts field and blob field objects whose data source name matches, ignoring case;
     * isFieldUsed must use the same match.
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
        return nUseCount;
    }

    /**
     * Returns the first area of the page header or footer kind, or null if there is none.
     */
    private IArea getPageArea(boolean isHeader) {
        ReportDefinition rptDef = m_ReportDefController.m_ReportDefinition;
        Areas areas = rptDef.getAreas();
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
     * Stops at the first match, using the same matching as getFieldUseCount.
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

    static boolean isResultFieldType(FieldKind type) {
        return (type == FieldKind.DBField ||
                type == FieldKind.formulaField ||
                type == FieldKind.summaryField ||
                type == FieldKind.parameterField ||
                type == FieldKind.runningTotalField);

    }

    public void modify(IReportObject oldObject, IReportObject newObject) throws ReportSDKException {
        modifyWithOverrides(oldObject,newObject,true);
    }

    /**
     * The right check comes first, so even a call that changes nothing fails without the modify
     * report right.
     */
    public void modifyWithOverrides(IReportObject oldObject, IReportObject newObject, boolean addCalculatedOverrides) throws ReportSDKException {
        m_ReportDefController.checkModifyReportRight();

        // Calculated overrides are added to the caller's newObject before the equality check, so
        // they take part in it.
        if (addCalculatedOverrides && (newObject.getStyleID().length() > 0)) {
        	EnumSet<StyleOverrideEnum> newObjectOverrides = StyleHelper.calculateOverrides(oldObject, newObject);
        	newObject.getStyleOverrides().getOverrides().addAll(newObjectOverrides);
        }

        // Identical or equal-content objects change nothing.
        if (oldObject == newObject || CloneUtil.equalContent(oldObject, newObject)) {
            return;
        }

        // A style ID change takes the style path only; any other property change in the same call
        // is rejected there.
        if (!CloneUtil.equalStrings(oldObject.getStyleID(), newObject.getStyleID())) {
            modifyReportObjectStyle(oldObject, newObject);
            return;
        }

        if (oldObject instanceof IFieldObject &&
                   newObject instanceof IFieldObject) {
            modifyFieldObject((IFieldObject)oldObject, (IFieldObject)newObject, false);
        }
        else if (oldObject instanceof ITextObject &&
                   newObject instanceof ITextObject) {

            // Text is synced first, and the section-specific update runs only when the old object
            // is found in a section.
            syncTextObject((ITextObject)oldObject, (ITextObject)newObject);
            ISection[] sects = new ISection[1];
            int objIndex = m_ReportDefController.indexOfObject(oldObject, sects);
            if (objIndex > -1 && sects[0] != null) {
                updateTextObjectForSection((ITextObject)newObject, sects[0]);
            }

            modify(oldObject, newObject, false);
        }
        else if (oldObject instanceof SubreportObject &&
                 newObject instanceof SubreportObject) {
            SubreportObject oldSubreportObj = (SubreportObject)oldObject;
            SubreportObject newSubreportObj = (SubreportObject)newObject;
            // Both objects are validated before any parameter field is removed.
            validateSubreportObject(oldSubreportObj, false);
            validateSubreportObject(newSubreportObj, true);

            // If subreport link is removed, remove all it associated
            // parameter fields
            SubreportLinks removingLinks = SubreportLinkHelper.getParameterDifference(newSubreportObj.getSubreportLinks(),
                                                                                      oldSubreportObj.getSubreportLinks());
            // Parameter fields tied to links that were removed go before the object itself is
            // modified.
            removeSubrpeortLinkParameterFields(oldSubreportObj.getSubreportName(), removingLinks);

            modify(oldObject, newObject, false);
        }
        else {
            modify(oldObject, newObject, false);
        }
    }

    void updateReportObjectStyle(IReportObject oldObject, IReportObject newObject) throws ReportSDKException {
        // Style changes are supported only with the jrc engine; any other engine throws
        // UnsupportedOperationException.
        if (m_ReportDefController.getEngineType() != ReportEngineType.jrc) {
            throw new UnsupportedOperationException();
        }

        // Cloned object used to compare two style value
        IReportObject newObjCloned = (IReportObject) newObject.clone(false);

        // Give the clone the old style ID so only the other properties are compared
        newObjCloned.setStyleID(oldObject.getStyleID());

        // Apart from the style, the properties must not change
        if (!oldObject.hasContent(newObjCloned) ) {
            String key = "Error_StyleAndProperties";
            ReportSDKStyleException.throwReportSDKStyleException("CRSDK00002592",
                                                                 -2147217360,
                                                                 SDKResourceManager.getString(key, m_ProductLocale));
        }
        // With the other properties proven unchanged, the overrides are cleared so the new style
        // applies in full.
        newObject.setStyleOverrides(null);
    }

    private void modifyReportObjectStyle(IReportObject oldObject, IReportObject newObject) throws ReportSDKException {
        // Validation runs before the action is built, so a rejected change performs nothing.
        updateReportObjectStyle(oldObject, newObject);

        ModifyReportObjectAction pAction = new ModifyReportObjectStyleAction(m_ReportDefController, oldObject, newObject);
        // This is the same flag addResultFieldObject passes for styled objects, which its comment
        // ties to syncing from style.
        m_ReportDefController.perform(pAction, true);
    }
}
