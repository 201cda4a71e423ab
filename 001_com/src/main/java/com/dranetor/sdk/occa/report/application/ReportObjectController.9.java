package com.dranetor.sdk.occa.report.application;
import com.dranetor.client.helper.FieldHelper;
import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.sdk.occa.report.data.FieldKind;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IGroup;
import com.dranetor.sdk.occa.report.data.ISummaryField;
import com.dranetor.sdk.occa.report.definition.ChartType;
import com.dranetor.sdk.occa.report.definition.CrossTabObject;
import com.dranetor.sdk.occa.report.definition.FieldHeadingObject;
import com.dranetor.sdk.occa.report.definition.IArea;
import com.dranetor.sdk.occa.report.definition.IChartDefinition;
import com.dranetor.sdk.occa.report.definition.IChartObject;
import com.dranetor.sdk.occa.report.definition.IDrawingObject;
import com.dranetor.sdk.occa.report.definition.IFieldHeadingObject;
import com.dranetor.sdk.occa.report.definition.IFieldObject;
import com.dranetor.sdk.occa.report.definition.IFont;
import com.dranetor.sdk.occa.report.definition.IFontColor;
import com.dranetor.sdk.occa.report.definition.ILineObject;
import com.dranetor.sdk.occa.report.definition.IParagraph;
import com.dranetor.sdk.occa.report.definition.IParagraphElement;
import com.dranetor.sdk.occa.report.definition.IParagraphFieldElement;
import com.dranetor.sdk.occa.report.definition.IParagraphTextElement;
import com.dranetor.sdk.occa.report.definition.IReportDefinition;
import com.dranetor.sdk.occa.report.definition.IReportObject;
import com.dranetor.sdk.occa.report.definition.ISection;
import com.dranetor.sdk.occa.report.definition.ISectionFormat;
import com.dranetor.sdk.occa.report.definition.ITextObject;
import com.dranetor.sdk.occa.report.definition.Paragraph;
import com.dranetor.sdk.occa.report.definition.ParagraphElements;
import com.dranetor.sdk.occa.report.definition.ParagraphTextElement;
import com.dranetor.sdk.occa.report.definition.Paragraphs;
import com.dranetor.sdk.occa.report.definition.PictureObject;
import com.dranetor.sdk.occa.report.definition.ReportObject;
import com.dranetor.sdk.occa.report.definition.ReportObjects;
import com.dranetor.sdk.occa.report.definition.Section;
import com.dranetor.sdk.occa.report.definition.Sections;
import com.dranetor.sdk.occa.report.lib.ByteArray;
import com.dranetor.sdk.occa.report.lib.IByteArray;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportDefControllerException;
import com.dranetor.sdk.occa.report.lib.ReportSDKClientDocException;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKGroupException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import java.util.Locale;

public class ReportObjectController
{
    private final ReportDefController m_ReportDefController;
    private Locale m_ProductLocale = null;
    private CrossTabObjectController m_CrossTabObjectController = null;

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
        // The create right is checked before the arguments, so a caller without the right gets
        // that error even for a null field object.
        m_ReportDefController.checkCreateReportRight();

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

        // The data source name must resolve to a field in the document, otherwise the field object
        // is rejected.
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
        // Never null, because a section is appended when every detail section is suppressed or
        // there are none.
        ISection section = findFirstVisibleSection(detailArea);
        // The field object is given the section name before it is added to that section.
        fieldObject.setSectionName(section.getName());
        add(fieldObject, section, -1);

        // With no heading text the field object stays added and nothing else happens.
        if ((headingText == null) || (headingText.length() <= 0))
        {
            return;
        }

        IArea pageHeader = rptDef.getPageHeaderArea();

        // A page header with no sections means no heading is created, though the field object was
        // already added.
        if (pageHeader.getSections().size() == 0)
        {
            return;
        }

        // The heading always goes into the last page header section.
        ISection pageHSect = pageHeader.getSections().getSection(pageHeader.getSections().size() - 1);

        IFieldHeadingObject fieldHeadingObj = new FieldHeadingObject();

        // The heading is tied to the field object by its name, which is read after the field
        // object has been added.
        fieldHeadingObj.setFieldObjectName(fieldObject.getName());

        IFontColor fontColor = fieldHeadingObj.getFontColor();

        IFont font = fontColor.getIFont();
        // The heading is underlined through the object's font and made bold through its text
        // element.
        font.setUnderline(true);

        Paragraphs pgs = fieldHeadingObj.getParagraphs();
        IParagraph parag = new Paragraph();
        IParagraphTextElement elm = new ParagraphTextElement();
        elm.setText(headingText);
        elm.getFontColor().getIFont().setBold(true);
        parag.getParagraphElements().addElement(elm);
        pgs.add(parag);
        fieldHeadingObj.setLeft(fieldObject.getLeft());
        fieldHeadingObj.setWidth(fieldObject.getWidth());

        // Places the heading near the bottom of the last page header section. For example, a
        // section 400 high and a heading 200 high give a top of 400 - 200 - 26 = 174. A section
        // shorter than the heading plus 26 gives a negative value, which is clamped to 0 below.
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
        Sections sections = area.getSections();
        int cSections = sections.size();

        ISection section = null;

        // Suppressed sections are skipped; the first section without suppression wins.
        for (int i = 0; i < cSections; i++)
        {
            section = sections.getSection(i);

            ISectionFormat format = section.getFormat();

            if (format.getEnableSuppress())
            {
                continue;
            }

            return section;
        }

        // add new section
        section = new Section();
        // The new section is appended to the end of the area.
        sections.add(section);

        return section;
    }

    /**
     * set the top and left of the new field object to make it following the last object on columnar report
     */
    void setFieldObjectLocation(ISection section, IFieldObject object) throws ReportSDKException
    {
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

            if (objTop > top)
            {
                top = objTop;
            }

            objRight = obj.getLeft() + obj.getWidth();

            if (objRight > left)
            {
                left = objRight;
            }
        }

        // The new object goes 40 to the right of the rightmost edge found, and at the largest top
        // found. For example, objects ending at 1200 and 3000 in a section 3200 wide give 3040,
        // which the clamp below pulls back to 3200 - 500 = 2700. An empty section gives top 0 and
        // left 40.
        left += 40;

        // Keeps at least 500 of width free to the right of the new object's left edge. The section
        // width is the only bound; the object's own width is not used.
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
        if ((pictureFilePath == null) || (pictureFilePath.length() == 0) || (section == null))
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001796");
        }

        m_ReportDefController.checkCreateReportRight();

        String ext = "";
        int index = 0;

        if ((pictureFilePath != null) && (pictureFilePath.length() > 0))
        {
            // The last dot anywhere in the path is used. A dot at index 0 gives no extension, and
            // a trailing dot gives an empty extension, for example "logo.bmp" gives "bmp".
            index = pictureFilePath.lastIndexOf(".");

            if (index > 0)
            {
                ext = pictureFilePath.substring(index + 1);
            }
        }

        byte[] arr = null;

        try
        {
            arr = LoadSaveDocHelper.loadFileToByteArray(pictureFilePath);
        }
        catch (Exception e)
        {
            String errorString = SDKResourceManager.getString("Error_InvalidFilePath", m_ProductLocale);
            ReportSDKClientDocException.throwReportSDKClientDocException(
                "CRSDK00000575",
                -2147215358, errorString, e);
        }

        IByteArray baPicData = new ByteArray(arr);
        ImportPictureAction pAction = new ImportPictureAction();
        pAction.setController(m_ReportDefController);

        PropertyBag bag = new PropertyBag();

        // The host section name is passed only when the section has one.
        if (section.getName() != null)
        {
            bag.put("InsDelGeneric_HostName", section.getName());
        }

        bag.put("PictureType", ext);
        bag.put("ByteArray", baPicData);
        bag.put("Left", new Integer(left));
        bag.put("Top", new Integer(top));
        // Index -1 goes with reading the last object of the section below as the new picture.
        bag.put("InsDelGeneric_Index", new Integer(-1));

        pAction.setParam(bag);

        m_ReportDefController.perform(pAction, true);

        // look the section up again after the action has been performed
        ISection nSection = m_ReportDefController.findSectionByName(section.getName());

        ReportObjects objs = nSection.getReportObjects();
        Object lastObj = objs.get(objs.size() - 1);

        // Returns null when the section's last object after the action is not a picture.
        if (lastObj instanceof PictureObject)
        {
            // The section height is adjusted for the picture before it is returned.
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
        if ((object == null) || (newSection == null))
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001797");
        }

        // Drawing objects span a start and an end section, so they must be moved with the overload
        // that takes the end section and the bottom and right values.
        if (object instanceof IDrawingObject)
        {
            String key = "Error_MoveDrawingObjectMissInfo";
            ReportDefControllerException.throwReportDefControllerException(
                "CRSDK00000576",
                -2147213260,
                SDKResourceManager.getString(key, m_ProductLocale));
        }

        m_ReportDefController.checkModifyReportRight();

        String sectionName = newSection.getName();

        if ((sectionName == null) || (sectionName.length() == 0))
        {
            String key = "Error_NoObjectName";
            ReportDefControllerException.throwReportDefControllerException(
                "CRSDK00000577", -2147213296,
                SDKResourceManager.getString(key, m_ProductLocale));
        }

        // Section names are compared without regard to case. The call is a no-op only when the
        // section, top and left are all unchanged.
        if (sectionName.equalsIgnoreCase(object.getSectionName()))
        {
            if ((object.getTop() == top) && (object.getLeft() == left))
            {
                return; // no changes
            }
        }

        // Validation runs after the no-change check. A call that changes nothing returns before
        // the object is even looked up in the document.
        validateMoveReportObject(object, newSection, top, left);

        // All changes are made on a deep clone, so the original keeps its old section and position
        // until the action is performed. The undo values below are read from the original.
        ReportObject newObject = (ReportObject) object.clone(true);
        ISummaryField oldSummaryField = null;
        ISummaryField newSummaryField = null;
        boolean dataSourceChanged = false;

        if (newObject instanceof IFieldObject)
        {
            IFieldObject newFieldObject = (IFieldObject) newObject;
            FieldKind kind = FieldHelper.guessFieldTypeByFormulaForm(newFieldObject.getDataSourceName());

            if (kind.value() == 5)
            {
                IGroup sectionGroup = m_ReportDefController.getGroupForSection(newSection);
                oldSummaryField = (ISummaryField) m_ReportDefController.getDataDefController().findFieldByFormulaForm(
                    newFieldObject.getDataSourceName());

                IGroup summaryGroup = oldSummaryField.getGroup();

                // adjust group
                if (((summaryGroup != null) || (sectionGroup != null))
                    && ((summaryGroup == null) || (summaryGroup.hasContent(sectionGroup)) == false))
                {
                    // Find the old section
                    ISection oldSection = m_ReportDefController.findSectionByName(object.getSectionName());

                    // The summary is regrouped only when either group is set and the summary's
                    // group is missing or does not contain the section's group. The old section is
                    // passed so the adjustment knows where the field came from.
                    newSummaryField = adjustSummaryFieldGroup(newFieldObject, oldSection, newSection);
                }

                // Formula forms are compared without regard to case. A new summary that differs
                // only in case does not count as a data source change.
                if ((newSummaryField != null)
                    && (oldSummaryField.getFormulaForm().equalsIgnoreCase(newSummaryField.getFormulaForm()) == false))
                {
                    dataSourceChanged = true;
                }
            }
        }

        // change the section location
        newObject.setTop(top);
        newObject.setLeft(left);
        newObject.setSectionName(newSection.getName());

        // adjust height for the new section
        adjustSectionHeightOnUpdateReportObject(newSection, newObject);

        if (object instanceof IChartObject)
        {
            boolean clientOnly = false;

            IChartObject chart = (IChartObject) object;
            ChartType ct = chart.getChartDefinition().getChartType();

            // A group chart takes the group number of its target section, so its grid condition is
            // synced to that group before the move.
            if (ct == ChartType.group)
            {
                int groupN = m_ReportDefController.getReportSectionController().getGroupNumberForSection(newSection);
                m_ReportDefController.syncGroupChartGridCondition(chart, groupN, clientOnly);
            }
        }

        // Crosstabs need their own action subtype. Their linked objects are also stored in the
        // undo values below.
        MoveReportObjectAction pAction = (object instanceof CrossTabObject) ? new MoveCrosstabObjectAction() : new MoveReportObjectAction();
        pAction.setController(m_ReportDefController);

        boolean isCrosstabMoving = object instanceof CrossTabObject;

        // for undo, we should save the old section name, top, left
        // and index of the object

        // find where the object came from;
        ISection[] tempSects = new ISection[1];
        // Taken before the action runs, so undo can put the object back at its original index. The
        // section found is written into the one-element array.
        int orgIndex = m_ReportDefController.indexOfObject(object, tempSects);

        // keep the original index if the object stays in the same section
        int newIndex = sectionName.equalsIgnoreCase(object.getSectionName()) ? orgIndex : -1;

        String orgSectionName = object.getSectionName();
        int orgTop = object.getTop();
        int orgLeft = object.getLeft();

        // old values
        PropertyBag oldT = new PropertyBag();
        oldT.put("MoveGeneric_ObjectName", newObject.getName());
        oldT.put("MoveGeneric_NewSectionName", orgSectionName);
        oldT.put("MoveGeneric_Top", new Integer(orgTop));
        oldT.put("MoveGeneric_Left", new Integer(orgLeft));
        // Undo restores the original section, position and index.
        oldT.put("InsDelGeneric_Index", new Integer(orgIndex));

        if (isCrosstabMoving)
        {
            // keep the objects linked to the crosstab in the property bag for undo and redo
            PropertyBag linkedObjectPropertyBag = m_CrossTabObjectController.getCrosstabLinkedObjects(newObject.getName(), true);

            // Linked objects are stored only when the crosstab has some.
            if (linkedObjectPropertyBag != null)
            {
                oldT.put("Crosstab_Dependent_Objects", linkedObjectPropertyBag);
            }
        }

        // new values
        PropertyBag newT = new PropertyBag();
        newT.put("MoveGeneric_ObjectName", object.getName());
        newT.put("MoveGeneric_NewSectionName", newSection.getName());
        newT.put("MoveGeneric_Top", new Integer(top));
        newT.put("MoveGeneric_Left", new Integer(left));
        newT.put("InsDelGeneric_Index", new Integer(newIndex));

        // The summary field swap is stored both ways. Redo replaces old with new and appends it
        // (index -1). Undo replaces new with old at its former result field index, so the field's
        // position comes back.
        if ((oldSummaryField != null) && (newSummaryField != null) && dataSourceChanged)
        {
            // Looked up before the action runs, while the old summary is still in the result
            // fields.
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
        // The area is returned through a one-element array filled in by indexOfSection.
        IArea[] areas = new IArea[1];

        // returns an area pointing to the area of section
        m_ReportDefController.indexOfSection(section, areas);

        return areas[0];
    }

    /**
     * Null text objects or sections are ignored. Only summary and group name fields inside the
     * text are regrouped for the section.
     */
    private void updateTextObjectForSection(ITextObject textObject, ISection section) throws ReportSDKException
    {
        /*
         * Go through the field elements of the text object and adjust the groups of
         * summaries and group name fields according to the new section
         */

        if ((textObject == null) || (section == null))
        {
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

                if (elm instanceof IParagraphFieldElement)
                {
                    IParagraphFieldElement fieldElm = (IParagraphFieldElement) elm;
                    String dataSrc = fieldElm.getDataSource();

                    FieldKind kind = FieldHelper.guessFieldTypeByFormulaForm(dataSrc);

                    if (kind == FieldKind.summaryField)
                    {
                        // No old section is passed, since only the target section matters for
                        // embedded fields.
                        adjustSummaryFieldGroup(fieldElm, null, section);
                    }
                    else if (kind == FieldKind.groupNameField)
                    {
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
        if ((object == null) || (newSection == null) || (endSection == null))
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001798");
        }

        m_ReportDefController.checkModifyReportRight();

        String sectionName = newSection.getName();
        String endSectionName = endSection.getName();

        if ((sectionName == null) || (sectionName.length() == 0) || (endSectionName == null) || (endSectionName.length() == 0))
        {
            String key = "Error_NoObjectName";
            ReportDefControllerException.throwReportDefControllerException(
                "CRSDK00000578", -2147213296,
                SDKResourceManager.getString(key, m_ProductLocale));
        }

        // A no-op only when both section names match (ignoring case) and all four coordinates are
        // unchanged.
        if (sectionName.equalsIgnoreCase(object.getSectionName()) && endSectionName.equalsIgnoreCase(object.getEndSectionName()))
        {
            if ((object.getTop() == top) && (object.getLeft() == left) && (object.getBottom() == bottom)
                && (object.getRight() == right))
            {
                return; // no changes
            }
        }

        // The new coordinates are set on a clone first, because validation and the height
        // calculation need the object in its moved state.
        IDrawingObject newObject = (IDrawingObject) object.clone(true);
        newObject.setTop(top);
        newObject.setLeft(left);
        newObject.setSectionName(newSection.getName());
        newObject.setEndSectionName(endSection.getName());
        newObject.setBottom(bottom);
        newObject.setRight(right);

        validateMoveDrawingObject(object, newObject);

        // adjust height for the new section
        adjustSectionHeightOnUpdateReportObject(newSection, newObject);

        MoveReportObjectAction pAction = new MoveReportObjectAction();
        pAction.setController(m_ReportDefController);

        ISection[] tempSects = new ISection[1];
        int orgIndex = m_ReportDefController.indexOfObject(object, tempSects);
        int newIndex = sectionName.equalsIgnoreCase(object.getSectionName()) ? orgIndex : -1;

        String orgSectionName = object.getSectionName();
        int orgTop = object.getTop();
        int orgLeft = object.getLeft();

        String orgEndSectionName = object.getEndSectionName();
        int orgBottom = object.getBottom();
        int orgRight = object.getRight();
        // The original height and width are kept so undo can restore the size as well as the
        // position.
        int orgHeight = object.getHeight();
        int orgWidth = object.getWidth();

        // old values
        PropertyBag oldT = new PropertyBag();
        oldT.put("MoveGeneric_ObjectName", object.getName());

        oldT.put("MoveGeneric_NewSectionName", orgSectionName);
        oldT.put("MoveGeneric_Top", new Integer(orgTop));
        oldT.put("MoveGeneric_Left", new Integer(orgLeft));

        oldT.put("MoveGeneric_Height", new Integer(orgHeight));
        oldT.put("MoveGeneric_Width", new Integer(orgWidth));

        oldT.put("InsDelGeneric_Index", new Integer(orgIndex));

        oldT.put("MoveGeneric_Bottom", new Integer(orgBottom));
        oldT.put("MoveGeneric_Right", new Integer(orgRight));
        oldT.put("MoveGeneric_EndSectionName", orgEndSectionName);

        // Calculate the new height and width of the drawing object
        int newHeight = calculateDrawingObjectHeight(newObject);
        // For example, left 100 and right 1600 give a width of 1500. Height is calculated
        // separately because the object may end in another section.
        int newWidth = right - left;

        // new values
        PropertyBag newT = new PropertyBag();
        newT.put("MoveGeneric_ObjectName", newObject.getName());

        newT.put("MoveGeneric_NewSectionName", newSection.getName());
        newT.put("MoveGeneric_Top", new Integer(top));
        newT.put("MoveGeneric_Left", new Integer(left));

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

        // Runs after the action, looking the object up by name so the size is updated on the
        // object now in the document.
        updateDrawingObjectSize(newObject.getName());
    }

    /**
     * Validate whether the drawing object could be moved.
     */
    private void validateMoveDrawingObject(IDrawingObject oldObject, IDrawingObject newObject) throws ReportSDKException
    {
        ISection[] sects = new ISection[1];

        if (m_ReportDefController.indexOfObject(oldObject, sects) == -1)
        {
            String key = "Error_ReportObjectNotFound";
            ReportDefControllerException.throwReportDefControllerException(
                "CRSDK00000579",
                -2147213285, SDKResourceManager.getString(key, m_ProductLocale));
        }

        // Validate the start section name and the end section name
        validateSectionExistence(newObject.getSectionName());
        // The end section must exist as well as the start section.
        validateSectionExistence(newObject.getEndSectionName());

        // Validate drawing object's coordinates.
        validateDrawingObjectCoordinates(newObject, newObject.getSectionName());

        // Validate Line Object Coordinates
        if (newObject instanceof ILineObject)
        {
            // A line object must be vertical (same left and right) or horizontal (same top and
            // bottom). For example, 0,0 to 50,50 is rejected. A zero-length line passes both
            // tests.
            boolean isVertical = (newObject.getLeft() == newObject.getRight());
            boolean isHorizontal = (newObject.getTop() == newObject.getBottom());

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
        ISection[] sects = new ISection[1];

        // Only the object's current position is checked for existence here; the target section is
        // checked next.
        if (m_ReportDefController.indexOfObject(object, sects) == -1)
        {
            String key = "Error_ReportObjectNotFound";
            ReportDefControllerException.throwReportDefControllerException(
                "CRSDK00000581",
                -2147213285, SDKResourceManager.getString(key, m_ProductLocale));
        }

        validateAddToSection(object, newSection);

        // Zero is allowed; only negative positions are rejected.
        if ((top < 0) || (left < 0))
        {
            String key = "Error_InvalidNegativeValue";
            ReportDefControllerException.throwReportDefControllerException(
                "CRSDK00000582",
                -2147213261,
                SDKResourceManager.getString(key, m_ProductLocale));
        }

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
        ISection[] inSection = new Section[1];
        int fromIndex = m_ReportDefController.indexOfObject(rptObj, inSection);

        // An object not found in any section is rejected.
        if (fromIndex < 0)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001799");
        }

        int size = inSection[0].getReportObjects().size();

        // An index that is negative or past the end moves the object to the last position. For
        // example, size 5 with toIndex 9 gives 4.
        if ((toIndex < 0) || (toIndex >= size))
        {
            toIndex = size - 1; // move to the last
        }

        // check if old index and new index are the same
        if (fromIndex == toIndex)
        {
            return;
        }

        ReorderObjectAction action = new ReorderObjectAction();
        action.setController(m_ReportDefController);
        action.setSection(inSection[0]);
        action.setParam(fromIndex, toIndex);
        m_ReportDefController.perform(action);
    }

}
