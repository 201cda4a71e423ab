/*
 * Maintains the sections of a report definition's areas: adding, removing, reordering, renaming,
 * resizing and fitting them to their contents. The public operations that change sections check
 * rights and validate through the shared ReportDefController. They then pack their arguments into
 * a PropertyBag and hand an action object to that controller's perform. The package-private
 * methods named ...Internal read bags with the same keys and change an area's Sections list
 * directly. Around each change, drawing objects that span sections get their end-section names,
 * bottoms and heights adjusted when a section is added, removed, moved, renamed or resized.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.sdk.occa.report.definition.Area;
import com.dranetor.sdk.occa.report.definition.AreaSectionKind;
import com.dranetor.sdk.occa.report.definition.Areas;
import com.dranetor.sdk.occa.report.definition.IArea;
import com.dranetor.sdk.occa.report.definition.IDrawingObject;
import com.dranetor.sdk.occa.report.definition.IReportDefinition;
import com.dranetor.sdk.occa.report.definition.IReportObject;
import com.dranetor.sdk.occa.report.definition.ISection;
import com.dranetor.sdk.occa.report.definition.ISectionFormat;
import com.dranetor.sdk.occa.report.definition.ReportObjects;
import com.dranetor.sdk.occa.report.definition.Sections;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.IStrings;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportDefControllerException;
import com.dranetor.sdk.occa.report.lib.ReportSDKError;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.Strings;

import java.util.Locale;

public class ReportSectionController
{
    /**
     * Owning controller; lookups, rights checks, name validation, action execution and events in
     * this class all go through it, and its m_ReportDefinition field is read directly when walking
     * areas.
     */
    private ReportDefController m_ReportDefController = null;
    /**
     * Read once in the constructor; every SDKResourceManager error string raised here is localized
     * with it.
     */
    private Locale m_ProductLocale = null;

    // property names
    public static final String SECTION_PROP_NAME = "Name";
    /**
     * These names, like Name above, are compared with equals in doGetSectionProperty,
     * doSetSectionProperty and validateProperty, so callers must pass them in exactly this case.
     */
    public static final String SECTION_PROP_HEIGHT = "Height";
    public static final String SECTION_PROP_WIDTH = "Width";
    public static final String SECTION_PROP_FORMAT = "Format";
    /**
     * LinkedURI is not among the names doGetSectionProperty recognizes, so setProperty throws
     * Error_PropertyNotSupported for it.
     */
    public static final String SECTION_PROP_LINKEDURI = "LinkedURI";
    // private property for minimum/auto height
    private static final String SECTION_PROP_HEIGHT_MINIMUM = "MinHeight";

    /**
     * The given controller must be non-null, since its product locale is read here.
     */
    ReportSectionController(ReportDefController rptDefController)
    {
        m_ReportDefController = rptDefController;
        m_ProductLocale = m_ReportDefController.getProductLocale();
    }

    /**
     * Inserts a copy of section into area at index and leaves the caller's section as it was: its
     * object tree is detached only while the copy is made and is then put back. The copy is
     * validated and inserted through an AddReportSectionAction. Afterwards each of the caller's
     * report objects is added through ReportObjectController to the section now stored in the
     * report, so each object passes that controller's own add path.
     */
    public void add(ISection section, IArea area, int index) throws ReportSDKException
    {
        // Requires the create right, checked before any argument is examined.
        m_ReportDefController.checkCreateReportRight();
        if (area == null || section == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001801");
        }

        // get report object tree and remove it
        ReportObjects objects = section.getReportObjects();
        // Clearing the tree first makes the deep clone carry no report objects; they are added one
        // at a time once the section exists.
        section.setReportObjects(null);

        ISection newSection = (ISection) section.clone(true);

        // put report object tree back
        section.setReportObjects(objects);

        // validate
        validateAddSection(area, newSection);

        // get new index
        Sections sections = area.getSections();
        int nSections = sections.size();
        // An index outside 0..size appends, and size itself is a valid append position: with 3
        // sections, an index of 7 or -1 becomes 3.
        if (index < 0 || index > nSections)
        {
            index = nSections;
        }

        // do add action
        AddReportSectionAction pAction = new AddReportSectionAction();
        pAction.setController(m_ReportDefController);
        // set param
        PropertyBag bag = m_ReportDefController.createRequestObject(area.getName(), newSection, index);
        // Validation ran on newSection, so a name generated for an unnamed section and the width
        // copied from the area's first section are what the action receives.
        pAction.setParam(bag);

        m_ReportDefController.perform(pAction);

        // add section internal objects
        ReportObjectController objCtrl = m_ReportDefController.getReportObjectController();
        // The section is looked up by name rather than reusing newSection because the instance
        // stored in the area may differ; addSectionInternal, for one, inserts a further clone.
        ISection theSection = m_ReportDefController.findSectionByName(newSection.getName());
        // add report object tree
        int n = objects.size();
        for (int i = 0; i < n; i++)
        {
            // Objects come from the caller's section, whose tree was restored above; an empty tree
            // adds nothing.
            objCtrl.add(objects.getReportObject(i), theSection, -1);
        }
    }

    /**
     * Applies an insertion from a request bag holding the area name, the insert index and the
     * section. A missing area is ignored without error. The index is clamped the same way as in
     * add. After insertion, drawing objects that start in or pass through the new section grow by
     * its height: for a 200-high section, a line crossing the insertion point from an earlier to a
     * later section becomes 200 taller.
     */
    void addSectionInternal(PropertyBag bag) throws ReportSDKException
    {
        String areaName = (String) bag.get("InsDelGeneric_HostName");
        // The index must be stored as an Integer; any other type fails the cast.
        int index = ((Integer) bag.get("InsDelGeneric_Index")).intValue();
        ISection section = (ISection) bag.get("InsDelGeneric_Object");

        IArea area = m_ReportDefController.findAreaByName(areaName);

        if (area == null)
        {
            return;
        }

        // A second clone is stored, so the object held in the bag is never itself placed in the
        // area.
        ISection newSection = (ISection) section.clone(true);

        // get section count
        Sections sections = area.getSections();
        int nSections = sections.size();
        if (index < 0 || index > nSections)
        {
            index = nSections;
        }

        // do add
        sections.add(index, newSection);

        // update the report object heights
        updateDrawingObjectHeightOnChangeSectionHeight(newSection, newSection.getHeight());
    }

    /**
     * Common private method to get section property.
     */
    private Object doGetSectionProperty(ISection section, String propName, boolean forClone)
    {
        // Reads a property by name for setProperty's undo value. Height and MinHeight both return
        // the current height as an Integer. Format returns a deep clone when forClone is true, so
        // the undo value does not share the live format that doSetSectionProperty copies into. Any
        // other name yields null, which setProperty treats as unsupported. Both arguments must be
        // non-null.
        if (section == null || propName == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001802");
        }

        if (propName.equals(SECTION_PROP_NAME))
        {
            return section.getName();
        }

        if (propName.equals(SECTION_PROP_HEIGHT) || propName.equals(SECTION_PROP_HEIGHT_MINIMUM))
        {
            return new Integer(section.getHeight());
        }
        if (propName.equals(SECTION_PROP_WIDTH))
        {
            return new Integer(section.getWidth());
        }
        if (propName.equals(SECTION_PROP_FORMAT))
        {
            ISectionFormat format = section.getFormat();

            if (forClone)
            {
                return format.clone(true);
            }

            return format;
        }
        return null;
    }

    /**
     * Common private method to set params.
     */
    private void doSetSectionProperty(ISection section, String propName, Object value) throws ReportSDKException
    {
        // Applies one property to a live section. For Name, the value's string is validated and
        // set, and an identical name returns early. For Height and MinHeight, the offset is taken
        // against the old height before that height is replaced, and cross-section drawing objects
        // are resized by it; a non-Integer value is ignored. For Format, the value's settings are
        // copied into the section's existing format object rather than replacing it. Unrecognized
        // names are ignored.
        if (section == null || propName == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001803");
        }

        if (propName.equals(SECTION_PROP_NAME))
        {
            // value must be non-null here, since toString is called on it.
            String name = value.toString();
            if (name.equals(section.getName()))
            {
                return;
            }

            m_ReportDefController.validateNameID(name, ReportSDKError.invalidReportSectionName);
            section.setName(name);
        }
        else if (propName.equals(SECTION_PROP_HEIGHT) || propName.equals(SECTION_PROP_HEIGHT_MINIMUM))
        {
            if (value instanceof Integer)
            {
                int sectionHeight = ((Integer) value).intValue();
                // For a change from 300 to 250 the offset is -50, so drawing objects starting in
                // or passing through the section become 50 shorter, never below 0.
                int heightOffset = sectionHeight - section.getHeight();
                // update the report object heights
                updateDrawingObjectHeightOnChangeSectionHeight(section, heightOffset);
                // set the section height
                section.setHeight(sectionHeight);
            }
        }
        else if (propName.equals(SECTION_PROP_FORMAT) && value instanceof ISectionFormat)
        {
            ISectionFormat format = (ISectionFormat) value;
            format.copyTo(section.getFormat(), true);
        }
    }

    /**
     * Collects drawing objects, from every section other than the named one, whose end section
     * matches sectionName ignoring case, walking areas and their sections in order. The named
     * section's own objects are skipped, so an object that starts and ends there is never
     * included. An empty name throws.
     */
    private ReportObjects findCrossSectionDrawingObjectsByEndSection(String sectionName) throws ReportSDKException
    {
        ReportObjects crossObjs = new ReportObjects();

        if (sectionName.length() == 0)
        {
            String key = "Error_NoObjectName";
            ReportDefControllerException.throwReportDefControllerException(
                "CRSDK00000591",
                -2147213296,
                SDKResourceManager.getString(key, m_ProductLocale));
        }

        // find object
        // for each area
        Areas areas = m_ReportDefController.m_ReportDefinition.getAreas();
        int na = areas.size();
        for (int i = 0; i < na; i++)
        {
            IArea area = areas.getArea(i);

            // for each section
            Sections sections = area.getSections();
            int ns = sections.size();
            for (int j = 0; j < ns; j++)
            {
                ISection section = sections.getSection(j);

                // skip the section itself
                if (sectionName.equalsIgnoreCase(section.getName()))
                {
                    continue;
                }

                // for each object
                ReportObjects objects = section.getReportObjects();
                int no = objects.size();
                for (int k = 0; k < no; k++)
                {
                    IReportObject object = objects.getReportObject(k);
                    if (object instanceof IDrawingObject)
                    {
                        // A null end section name does not fail here, since the non-null
                        // sectionName is the receiver of equalsIgnoreCase.
                        if (sectionName.equalsIgnoreCase(((IDrawingObject) object).getEndSectionName()))
                        {
                            crossObjs.add(object);
                        }
                    }
                }
            }
        }
        return crossObjs;
    }

    /**
     * Picks where drawing objects ending in the named section should end once that section is
     * removed. Walking every section of every area in order, it returns the section just before
     * the named one. If the named section is the very first in the report, it returns the one just
     * after it. For sections A, B, C: naming B or C returns the one before (A or B), naming A
     * returns B. A name that is not found, or no other section, throws Error_SectionNotFound.
     */
    private ISection findNewEndSectionForDrawingObject(String sectionName) throws ReportSDKException
    {
        if (sectionName.length() == 0)
        {
            String key = "Error_NoObjectName";
            ReportDefControllerException.throwReportDefControllerException(
                "CRSDK00000592",
                -2147213296,
                SDKResourceManager.getString(key, m_ProductLocale));
        }

        ISection newEndSection = null;
        // find end section
        // for each area
        Areas areas = m_ReportDefController.m_ReportDefinition.getAreas();
        // Stays true until the named section is met with no earlier section recorded; after that,
        // the next non-matching section is returned.
        boolean isFirstSection = true;
        int na = areas.size();
        for (int i = 0; i < na; i++)
        {
            IArea area = areas.getArea(i);

            // for each section
            Sections sections = area.getSections();
            int ns = sections.size();
            for (int j = 0; j < ns; j++)
            {
                ISection section = sections.getSection(j);

                // find same name object
                if (sectionName.equalsIgnoreCase(section.getName()))
                {
                    if (newEndSection != null)
                    {
                        return newEndSection;
                    }
                    isFirstSection = false;
                }
                else
                {
                    if (!isFirstSection)
                    {
                        return section;
                    }
                    newEndSection = section;
                }
            }
        }
        String key = "Error_SectionNotFound";
        ReportDefControllerException.throwReportDefControllerException(
            "CRSDK00000593",
            -2147213279,
            SDKResourceManager.getString(key, m_ProductLocale));
        return null; // unreachable
    }

    /**
     * Returns the smallest height that still holds the section's contents: the largest bottom
     * among them, or 0 for an empty section with nothing ending in it. Example: a text object with
     * bottom-with-border 180, a line starting here at top 50 and ending elsewhere, and a box from
     * another section ending here at bottom 220 give 220. Checks no rights and changes nothing.
     */
    public int getMinSectionHeight(ISection section) throws ReportSDKException
    {
        int height = 0;

        // for all objects begins or ends on this section
        ReportObjects objects = section.getReportObjects();

        // for all objects of this section
        int n = objects.size();
        for (int i = 0; i < n; i++)
        {
            IReportObject object = objects.getReportObject(i);
            int bottom;

            // drawing objects
            if (object instanceof IDrawingObject)
            {
                IDrawingObject drawingObj = ((IDrawingObject) object);
                String endSectionName = drawingObj.getEndSectionName();
                // A drawing object that ends in another section only needs room down to its top
                // here; one ending in this section needs its full bottom with border. The end name
                // must be non-null, as it is the receiver of equalsIgnoreCase.
                if (endSectionName.equalsIgnoreCase(section.getName()))
                {
                    bottom = m_ReportDefController.getReportObjectController().getBottomWithBorder(object);
                }
                else
                {
                    bottom = drawingObj.getTop();
                }
            }
            // others
            else
            {
                bottom = m_ReportDefController.getReportObjectController().getBottomWithBorder(object);
            }

            // get the max
            if (bottom > height)
            {
                height = bottom;
            }
        }

        // finally find all drawing objects whose endsection is this section
        ReportObjects drawingObjects = findCrossSectionDrawingObjectsByEndSection(section.getName());
        // Objects from other sections that end here contribute their plain bottom, without the
        // border allowance used above.
        int n1 = drawingObjects.size();

        // for all drawing objects ends thru this section
        for (int i = 0; i < n1; i++)
        {
            IDrawingObject drawingObj = (IDrawingObject) drawingObjects.getReportObject(i);
            int bottom = drawingObj.getBottom();

            // get the max
            if (bottom > height)
            {
                height = bottom;
            }
        }
        return height;
    }

    /**
     * Deletes a section after checking the modify right and that the section is in the report.
     * Drawing objects ending in it are re-ended in a neighboring section, and its own objects are
     * removed, before the RemoveReportSectionAction runs. That order matters because
     * findNewEndSectionForDrawingObject walks the live section lists and would find no such
     * section, and throw, once it was gone.
     */
    public void remove(ISection section) throws ReportSDKException
    {
        m_ReportDefController.checkModifyReportRight();
        if (section == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001804");
        }

        // find the index and area
        IArea[] inArea = new IArea[1];
        // indexOfSection reports the containing area through the one-element array; a negative
        // index or a null area means the section is not in the report.
        int index = m_ReportDefController.indexOfSection(section, inArea);

        if (index == -1 || inArea[0] == null)
        {
            String key = "Error_SectionNotFound";
            ReportDefControllerException.throwReportDefControllerException(
                "CRSDK00000594",
                -2147213279,
                SDKResourceManager.getString(key, m_ProductLocale));
        }

        // can't remove last section
        Sections sections = inArea[0].getSections();
        // Each area keeps at least one section, so removing an area's only section throws.
        if (sections.size() < 2)
        {
            String key = "Error_CannotRemoveLastSection";
            ReportDefControllerException.throwReportDefControllerException(
                "CRSDK00000595",
                -2147213278,
                SDKResourceManager.getString(key, m_ProductLocale));
        }

        // Interactive sort controls are disconnected from this section before its objects or the
        // section itself are removed.
        m_ReportDefController.disconnectInteractiveControlFromISort(section);

        // re-end drawing objects ending in this section and remove the section's objects
        updateObjectsBeforeRemovingSection(section);

        // remove section
        RemoveReportSectionAction pAction = new RemoveReportSectionAction();
        pAction.setController(m_ReportDefController);
        // set param
        PropertyBag bag = m_ReportDefController.createRequestObject(inArea[0].getName(), section, index);
        pAction.setParam(bag);

        m_ReportDefController.perform(pAction);
    }

    /**
     * Reduces an area to its first section. Sections are removed from the end while more than one
     * remains, with the size re-read each pass; with 3 sections, index 2 then index 1 are removed
     * before the loop stops. Each remove call checks the modify right and throws if the section is
     * not found.
     */
    void removeAllSections(IArea area) throws ReportSDKException
    {
        Sections sections = area.getSections();

        // remove all sections except the first one
        for (int n = sections.size(); n > 1; n = sections.size())
        {
            remove(sections.getSection(n - 1));
        }
        // The first section stays, since remove refuses an area's last section; its objects are
        // cleared and drawing objects ending in it are re-ended.
        updateObjectsBeforeRemovingSection(sections.getSection(0));
    }

    /**
     * Applies a removal from a request bag with the area name and index; a missing area is
     * ignored. Cross-section drawing objects are shrunk by the section's height while it is still
     * in the list, because the pass-through search walks the live sections. An object passing
     * through a 200-high section becomes 200 shorter, never below 0.
     */
    void removeSectionInternal(PropertyBag bag) throws ReportSDKException
    {
        String areaName = (String) bag.get("InsDelGeneric_HostName");
        int index = ((Integer) bag.get("InsDelGeneric_Index")).intValue();

        IArea area = m_ReportDefController.findAreaByName(areaName);
        if (area == null)
        {
            return;
        }

        Sections sections = area.getSections();
        // The index must address an existing section; unlike in addSectionInternal, it is not
        // clamped here.
        ISection section = sections.getSection(index);
        updateDrawingObjectHeightOnChangeSectionHeight(section, -section.getHeight());
        sections.remove(section);
    }

    /**
     * Moves a section within its area; an out-of-range target moves it to the last position, and
     * an unchanged position does nothing. Before the ReorderSectionAction runs, each drawing
     * object whose end section would come to lie above its start section is re-ended within its
     * own start section, at that section's full height, so no object ends before it starts.
     */
    public void reorder(ISection section, int toIndex) throws ReportSDKException
    {
        m_ReportDefController.checkModifyReportRight();
        // A one-element array that indexOfSection fills with the containing area.
        IArea[] inArea = new Area[1];
        int fromIndex = m_ReportDefController.indexOfSection(section, inArea);
        if (fromIndex < 0)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001805");
        }

        int size = inArea[0].getSections().size();
        // Unlike in add, the target is clamped to size - 1 because the section already occupies a
        // slot: with 4 sections, 9 or -1 becomes 3.
        if (toIndex < 0 || toIndex >= size)
        {
            toIndex = size - 1;
        }

        if (fromIndex == toIndex)
        {
            return;
        }

        ReportObjectController objController = m_ReportDefController.getReportObjectController();
        // moving down: drawing objects ending in the passed sections now end in the moved section
        if (fromIndex < toIndex)
        {
            // Moving down: collects the names of the sections at fromIndex+1..toIndex, which the
            // moved section will pass. For A, B, C, D with A moved from 0 to 2, the names are B
            // and C, and a line in A ending in C is changed to end in A at A's height.
            IStrings sectionNames = new Strings();
            for (int i = fromIndex + 1; i <= toIndex; i++)
            {
                sectionNames.add(inArea[0].getSections().getSection(i).getName());
            }
            int nObj = section.getReportObjects().size();
            for (int iObj = 0; iObj < nObj; iObj++)
            {
                IReportObject object = section.getReportObjects().getReportObject(iObj);
                if (object instanceof IDrawingObject)
                {
                    IDrawingObject drawingObj = (IDrawingObject) object;
                    if (sectionNames.contains(drawingObj.getEndSectionName()))
                    {
                        // A deep clone is edited and passed to modify together with the original,
                        // so the change goes through ReportObjectController rather than editing
                        // the live object.
                        IDrawingObject newObj = (IDrawingObject) drawingObj.clone(true);
                        newObj.setBottom(section.getHeight());
                        newObj.setEndSectionName(section.getName());
                        objController.modify(drawingObj, newObj);
                    }
                }
            }
        }
        else
        {
            // Moving up: the sections at toIndex..fromIndex-1 will then lie below the moved
            // section, so drawing objects in them that end in the moved section are re-ended in
            // their own section at its height. For A, B, C, D with D moved from 3 to 1, B and C
            // are checked, and a line in B ending in D is changed to end in B.
            String sectionName = section.getName();
            for (int i = toIndex; i < fromIndex; i++)
            {
                ISection containSection = inArea[0].getSections().getSection(i);
                int nObj = containSection.getReportObjects().size();
                for (int iObj = 0; iObj < nObj; iObj++)
                {
                    IReportObject object = containSection.getReportObjects().getReportObject(iObj);
                    if (object instanceof IDrawingObject)
                    {
                        IDrawingObject drawingObj = (IDrawingObject) object;
                        if (sectionName.equalsIgnoreCase(drawingObj.getEndSectionName()))
                        {
                            IDrawingObject newObj = (IDrawingObject) drawingObj.clone(true);
                            newObj.setBottom(containSection.getHeight());
                            newObj.setEndSectionName(containSection.getName());
                            objController.modify(drawingObj, newObj);
                        }
                    }
                }
            }
        }

        // do action
        ReorderSectionAction action = new ReorderSectionAction();
        action.setController(m_ReportDefController);
        action.setArea(inArea[0]);
        action.setParam(fromIndex, toIndex);
        m_ReportDefController.perform(action);
    }

    /**
     * Moves the entry at from by removing it and reinserting it at to, so to is a position in the
     * list after removal: for A, B, C with from 0 and to 2, the list becomes B, C, A. Returns to.
     */
    int reorderSectionInternal(IArea area, int from, int to) throws ReportSDKException
    {
        Sections objs = area.getSections();
        ISection obj = objs.get(from);
        objs.remove(from);
        objs.add(to, obj);
        return to;
    }

    /**
     * Uses clientAction false; unlike the public enum overload, it performs no rights check
     * itself.
     */
    void setProperty(ISection section, String propName, Object value) throws ReportSDKException
    {
        setProperty(section, propName, value, false);
    }

    /**
     * Changes one section property through an undoable action. The section must be in the report.
     * A name that is unchanged, or changed only in case, returns without effect. The request bag
     * carries the new value and the undo bag the old one read by doGetSectionProperty. After a
     * rename, drawing objects ending under the old name and the section's own objects are given
     * the new name through ReportObjectController.
     */
    void setProperty(ISection section, String propName, Object value, boolean clientAction) throws ReportSDKException
    {
        // find the index and area
        IArea[] inArea = new IArea[1];
        if (m_ReportDefController.indexOfSection(section, inArea) < 0)
        {
            String key = "Error_SectionNotFound";
            ReportDefControllerException.throwReportDefControllerException(
                "CRSDK00000596",
                -2147213279,
                SDKResourceManager.getString(key, m_ProductLocale));
        }

        // nothing to do if the name hasn't changed
        if (propName.equals(SECTION_PROP_NAME))
        {
            // The assert applies only when assertions are enabled; otherwise a non-String name
            // value is compared through toString here and then rejected by validateProperty.
            assert section != null && value instanceof java.lang.String;
            if (section.getName().equals(value.toString()))
            {
                return;
            }
        }

        // Validate property
        if (!validateProperty(section, propName, value, true))
        {
            return;
        }

        Object newValue;
        // Cloneable values are deep-copied, so later edits by the caller do not reach the request
        // bag.
        if (value instanceof IClone)
        {
            newValue = ((IClone) value).clone(true);
        }
        else
        {
            newValue = value;
        }

        // get old props
        Object undoValue = null;
        // A null old value marks a property name that doGetSectionProperty does not handle, which
        // is an error here.
        if ((undoValue = doGetSectionProperty(section, propName, true)) == null)
        {
            String key = "Error_PropertyNotSupported";
            ReportDefControllerException.throwReportDefControllerException(
                "CRSDK00000597",
                -2147213278,
                SDKResourceManager.getString(key, m_ProductLocale));
        }

        PropertyBag reqBag = new PropertyBag();
        reqBag.put("ModifyGeneric_HostName", section.getName());
        PropertyBag undoBag = (PropertyBag) reqBag.clone(true);
        // For a rename, undo must locate the section by its new name, so the undo bag's host name
        // is the new value while the request bag keeps the current one.
        if (propName.equalsIgnoreCase(SECTION_PROP_NAME))
        {
            // undo is applied to the renamed section
            undoBag.put("ModifyGeneric_HostName", newValue);
        }
        reqBag.put(propName, newValue);
        undoBag.put(propName, undoValue);

        // do
        SetReportSectionPropertiesAction pAction = null;
        // MinHeight, which fitSection uses, gets its own action type marked never buffered, and
        // validateProperty's minimum-height check does not apply to it, only to Height.
        if (propName.equals(SECTION_PROP_HEIGHT_MINIMUM))
        {
            pAction = new SetReportSectionMinHeightAction();
            pAction.setNeverBuffered(true);
        }
        else
        {
            pAction = new SetReportSectionPropertiesAction();
        }
        // The client-action flag is set only when true; otherwise the action keeps its default.
        if (clientAction)
        {
            pAction.setClientAction(clientAction);
        }

        pAction.setController(m_ReportDefController);
        pAction.setParam(reqBag, undoBag);

        m_ReportDefController.perform(pAction);

        // The rename is propagated after perform, using the old name held in undoValue to find
        // drawing objects that end in it.
        if (propName.equals(SECTION_PROP_NAME))
        {
            // for each drawing object end section begin with old name.
            ReportObjects drawingObjs = findCrossSectionDrawingObjectsByEndSection(undoValue.toString());
            int n = drawingObjs.size();
            for (int i = 0; i < n; i++)
            {
                IReportObject obj = drawingObjs.getReportObject(i);
                IDrawingObject drawObj = (IDrawingObject) obj.clone(true);
                drawObj.setEndSectionName(value.toString());

                // end on and start at same section report object
                if (drawObj.getTop() == drawObj.getBottom())
                {
                    // When the clone's top equals its bottom, its start section name is changed to
                    // the new name as well.
                    drawObj.setSectionName(value.toString());
                }
                m_ReportDefController.getReportObjectController().modify(obj, drawObj, true);
            }

            // section internal object
            ReportObjects objects = section.getReportObjects();
            // Each object held by the renamed section gets its section name replaced, through
            // modify with an edited clone.
            int n1 = objects.size();
            for (int i = 0; i < n1; i++)
            {
                IReportObject obj = objects.getReportObject(i);
                IReportObject newObj = (IReportObject) obj.clone(true);
                newObj.setSectionName(value.toString());
                m_ReportDefController.getReportObjectController().modify(obj, newObj, true);
            }
        }
    }

    /**
     * Applies a property bag keyed by the section's host name. A missing section is ignored, as is
     * a bag with fewer than two entries, since the host name alone carries no property. Each entry
     * whose key is not equal, ignoring case, to the section name goes to doSetSectionProperty. The
     * host-name entry itself matches no property name there and has no effect.
     */
    void setSectionPropertiesInternal(PropertyBag bag) throws ReportSDKException
    {
        String sectionName = (String) bag.get("ModifyGeneric_HostName");

        ISection section = m_ReportDefController.findSectionByName(sectionName);
        if (section == null)
        {
            return;
        }

        // set props
        IStrings IDs = bag.getPropertyIDs();
        int nProps = IDs.size();

        // must have at least two
        if (nProps <= 1)
        {
            return;
        }

        for (int i = 0; i < nProps; i++)
        {
            String propName = IDs.getString(i);
            Object value = bag.get(propName);

            if (!sectionName.equalsIgnoreCase(propName))
            {
                doSetSectionProperty(section, propName, value);
            }
        }
    }

    /**
     * Prepares and checks a section about to be added. A non-empty name must be a valid identifier
     * not already used by a section; a null or empty one is replaced by the area's next generated
     * name. The width is forced to that of the area's first section, so the area must already have
     * one. The kind must match the area's kind, and a non-zero height must be at least the minimum
     * for the contents (a height of 0 skips this check). Each contained object must pass
     * ReportObjectController's add validation.
     */
    private void validateAddSection(IArea area, ISection section) throws ReportSDKException
    {
        // validate name
        String sectionName = section.getName();
        if (sectionName != null && sectionName.length() > 0)
        {
            m_ReportDefController.validateNameID(sectionName, ReportSDKError.invalidReportSectionName);
            // check if exist
            if (m_ReportDefController.findSectionByName(sectionName) != null)
            {
                String key = "Error_ObjectAlreadyExists";
                ReportDefControllerException.throwReportDefControllerException(
                    "CRSDK00000598",
                    -2147213281,
                    SDKResourceManager.getString(key, m_ProductLocale));
            }
        }
        else
        {
            sectionName = m_ReportDefController.getNextSectionName(area);
            section.setName(sectionName);
        }

        // use the width of the area's first section
        section.setWidth(area.getSections().getSection(0).getWidth());

        // validate kind
        AreaSectionKind kind = area.getKind();
        if (kind != section.getKind())
        {
            String key = "Error_InvalidSectionKind";
            ReportDefControllerException.throwReportDefControllerException(
                "CRSDK00000599",
                -2147213278,
                SDKResourceManager.getString(key, m_ProductLocale));
        }

        // validate height
        int height = section.getHeight();
        if (height != 0 && height < getMinSectionHeight(section))
        {
            String key = "Error_InvalidSectionHeight";
            ReportDefControllerException.throwReportDefControllerException(
                "CRSDK00000600",
                -2147213278,
                SDKResourceManager.getString(key, m_ProductLocale));
        }

        // validate internal objects
        ReportObjects objects = section.getReportObjects();
        int n = objects.size();
        for (int i = 0; i < n; i++)
        {
            IReportObject object = objects.getReportObject(i);
            m_ReportDefController.getReportObjectController().validateAddReportObject(section, object);
        }
    }

    /**
     * Checks a proposed value, throwing on a wrong type or a broken rule. Returns false only for a
     * name equal to the current one ignoring case, which tells setProperty to do nothing. Every
     * other case returns true, including MinHeight and names not listed here, which get no checks.
     */
    private boolean validateProperty(ISection section, String propName, Object value, boolean forClone)
        throws ReportSDKException
    {
        if (propName.equals(SECTION_PROP_NAME))
        {
            if (!(value instanceof java.lang.String))
            {
                throw new ReportSDKIllegalArgumentException("CRSDK00001806");
            }
            String newName = (String) value;
            if (newName.equalsIgnoreCase(section.getName()))
            {
                return false;
            }
            if (m_ReportDefController.isObjectExist(newName))
            {
                String key = "Error_ObjectAlreadyExists";
                ReportDefControllerException.throwReportDefControllerException(
                    "CRSDK00000601",
                    -2147213281,
                    SDKResourceManager.getString(key, m_ProductLocale));
            }
        }
        else if (propName.equals(SECTION_PROP_HEIGHT))
        {
            if (!(value instanceof Integer))
            {
                throw new ReportSDKIllegalArgumentException("CRSDK00001807");
            }
            int height = ((Integer) value).intValue();

            // A Height below what the contents need is refused: for contents reaching 220, a
            // height of 200 throws while 220 passes.
            if (height < getMinSectionHeight(section))
            {
                String key = "Error_InvalidSectionHeight";
                ReportDefControllerException.throwReportDefControllerException(
                    "CRSDK00000602",
                    -2147213278,
                    SDKResourceManager.getString(key, m_ProductLocale));
            }
        }
        else if (propName.equals(SECTION_PROP_FORMAT))
        {
            if (!(value instanceof ISectionFormat))
            {
                throw new ReportSDKIllegalArgumentException("CRSDK00001808");
            }
            ISectionFormat format = (ISectionFormat) value;
            // A format without a page orientation is rejected.
            if (format.getPageOrientation() == null)
            {
                String key = "Error_InvalidSectionPageOrientation";
                ReportDefControllerException.throwReportDefControllerException(
                    "CRSDK00000603",
                    -2147213278,
                    SDKResourceManager.getString(key, m_ProductLocale));
            }
        }

        return true;

    }

    /**
     * Checks the modify right, then passes the enum's toString as the property name, so that
     * string must equal one of the SECTION_PROP names for the change to be recognized.
     */
    public void setProperty(ISection section, ReportSectionPropertyEnum propID, Object value) throws ReportSDKException
    {
        m_ReportDefController.checkModifyReportRight();
        setProperty(section, propID.toString(), value);
    }

    /**
     * Shrinks or grows sections to the minimum height of their contents.<br>
     * The argument may be null (whole report), Areas, an area, Sections, a section,
     * an area or section name, or an AreaSectionKind.
     */
    public void autoFitSections(Object sectionObject) throws ReportSDKException
    {
        // check right
        m_ReportDefController.checkModifyReportRight();

        // Dispatches on the argument's type. Targets found in the report definition itself (null,
        // a name, a kind) are fitted without a membership check. Areas, an area, Sections or a
        // section supplied by the caller are first checked to belong to the report. An argument of
        // any other type does nothing.
        if (sectionObject == null)
        {
            IReportDefinition rptDef = m_ReportDefController.getReportDefinition();
            Areas areas = rptDef.getAreas();
            // don't check valid
            fitAreas(areas, false);
        }
        else if (sectionObject instanceof Areas)
        {
            Areas areas = (Areas) sectionObject;
            // do check valid
            fitAreas(areas, true);
        }
        else if (sectionObject instanceof IArea)
        {
            IArea area = (IArea) sectionObject;
            // do check valid
            fitArea(area, true);
        }
        else if (sectionObject instanceof Sections)
        {
            Sections sects = (Sections) sectionObject;
            // do check valid
            fitSectionsInternal(sects, true);
        }
        else if (sectionObject instanceof ISection)
        {
            ISection sect = (ISection) sectionObject;
            // do check valid
            fitSection(sect, true);
        }
        else if (sectionObject instanceof String)
        {
            // A name is resolved as an area first and then as a section, so an area name wins when
            // both exist; if neither matches, Error_SectionNotFound is thrown.
            String name = (String) sectionObject;
            // area
            IArea area = m_ReportDefController.findAreaByName(name);
            if (area != null)
            {
                // don't check valid
                fitArea(area, false);
            }
            else
            {
                // section
                ISection sect = m_ReportDefController.findSectionByName(name);
                if (sect != null)
                {
                    // don't check valid
                    fitSection(sect, false);
                }
                else
                {
                    String key = "Error_SectionNotFound";
                    ReportDefControllerException.throwReportDefControllerException(
                        "CRSDK00000604",
                        -2147213296,
                        SDKResourceManager.getString(key, m_ProductLocale));
                }
            }
        }
        else if (sectionObject instanceof AreaSectionKind)
        {
            // wholeReport yields every area; other kinds yield the matching area or areas.
            AreaSectionKind kind = (AreaSectionKind) sectionObject;
            // don't check valid
            Areas areas = findAreasByKind(kind);
            fitAreas(areas, false);
        }
    }

    /**
     * Returns 0 for report header/footer sections, -1 for page header/footer or unknown sections,
     * otherwise the group number derived from the area position.
     */
    int getGroupNumberForSection(ISection section)
    {
        // Derives a group number from the position of the section's area. In the first half of the
        // area list it counts up from the first group area (index - offset + 1); in the second
        // half it counts down from the end (nAreas - index - offset). Mirrored positions i and
        // nAreas-1-i therefore give the same number: with 9 areas and an offset of 2, index 2
        // gives 1 and index 6 gives 9-6-2 = 1. Only the area filled in by indexOfSection is used,
        // not its returned index.
        IArea[] inArea = new IArea[1];
        m_ReportDefController.indexOfSection(section, inArea);

        // if there is no such section
        IArea area = inArea[0];
        if (area == null)
        {
            return -1;
        }

        // get kind
        if (area.getKind() == AreaSectionKind.reportHeader || area.getKind() == AreaSectionKind.reportFooter)
        {
            return 0;
        }
        else if (area.getKind() == AreaSectionKind.pageHeader || area.getKind() == AreaSectionKind.pageFooter)
        {
            return -1;
        }

        // get area position
        Areas areas = m_ReportDefController.getReportDefinition().getAreas();
        int index = m_ReportDefController.indexOfArea(inArea[0]);
        int firstGroupAreaOffset = m_ReportDefController.calcFirstGroupAreaOffset(areas);

        int nAreas = areas.size();
        return (index < nAreas / 2) ? (index - firstGroupAreaOffset + 1) : (nAreas - index - firstGroupAreaOffset);
    }

    /**
     * Fits every area of the list in order; a null list does nothing.
     */
    private void fitAreas(Areas areas, boolean checkValid) throws ReportSDKException
    {
        if (areas == null)
        {
            return;
        }

        int count = areas.size();
        for (int i = 0; i < count; i++)
        {
            IArea area = areas.getArea(i);
            fitArea(area, checkValid);
        }
    }

    /**
     * With checkValid set, the area must be found in the report or Error_AreaNotFound is thrown.
     * Its sections are then fitted without a per-section check, since the area is checked or taken
     * from the report.
     */
    private void fitArea(IArea area, boolean checkValid) throws ReportSDKException
    {
        if (checkValid && m_ReportDefController.indexOfArea(area) < 0)
        {
            String key = "Error_AreaNotFound";
            ReportDefControllerException.throwReportDefControllerException(
                "CRSDK00000605",
                -2147213280,
                SDKResourceManager.getString(key, m_ProductLocale));
        }

        fitSectionsInternal(area.getSections(), false);

    }

    /**
     * Fits each section in order with the given check flag; a null list does nothing.
     */
    private void fitSectionsInternal(Sections sects, boolean checkValid) throws ReportSDKException
    {
        if (sects == null)
        {
            return;
        }

        int count = sects.size();
        for (int i = 0; i < count; i++)
        {
            ISection section = sects.getSection(i);
            fitSection(section, checkValid);
        }
    }

    /**
     * Sets a section's height to exactly the minimum its contents need, shrinking or growing it:
     * height 300 with contents reaching 180 becomes 180. A section already at that height is left
     * untouched and no action is performed. The modify right is checked on every call, and a null
     * section is ignored.
     */
    private void fitSection(ISection section, boolean checkValid) throws ReportSDKException
    {
        // check rights
        m_ReportDefController.checkModifyReportRight();

        if (section == null)
        {
            return;
        }

        // valid check
        if (checkValid)
        {
            // find the index and area
            IArea[] inArea = new IArea[1];
            int index = m_ReportDefController.indexOfSection(section, inArea);

            if (index == -1 || inArea[0] == null)
            {
                String key = "Error_SectionNotFound";
                ReportDefControllerException.throwReportDefControllerException(
                    "CRSDK00000606",
                    -2147213279,
                    SDKResourceManager.getString(key, m_ProductLocale));
            }
        }

        // setProperty internal
        int originalHeight = section.getHeight();
        int minHeight = getMinSectionHeight(section);
        if (minHeight != originalHeight)
        {
            setProperty(section, ReportSectionController.SECTION_PROP_HEIGHT_MINIMUM, new Integer(minHeight));
        }

    }

    /**
     * Returns the report's areas of one kind. For wholeReport it returns the very Areas object the
     * definition gave back, not a new list. Group headers and footers collect every matching area;
     * any other kind stops at the first match. No match gives an empty list.
     */
    private Areas findAreasByKind(AreaSectionKind areaKind)
    {
        Areas areas;
        Areas rptAreas = m_ReportDefController.getReportDefinition().getAreas();

        if (areaKind == AreaSectionKind.wholeReport)
        {
            return rptAreas;
        }

        areas = new Areas();

        int count = rptAreas.size();
        for (int i = 0; i < count; i++)
        {
            IArea area = rptAreas.getArea(i);

            if (areaKind == area.getKind())
            {
                areas.add(area);

                // group section may have multiple areas.
                if (!(areaKind == AreaSectionKind.groupHeader || areaKind == AreaSectionKind.groupFooter))
                {
                    return areas;
                }
            }
        }
        return areas;
    }

    /**
     * Prepares a section for deletion: drawing objects from other sections that end in it are
     * moved to end in the section chosen by findNewEndSectionForDrawingObject, and then all of the
     * section's own objects are removed. A re-ended object's bottom is 0 when the section is the
     * first of the report, since the new end is then the next section; otherwise it sits on the
     * last row of the previous section.
     */
    private void updateObjectsBeforeRemovingSection(ISection section) throws ReportSDKException
    {
        // find end section
        String sectionName = section.getName();
        ISection newEndSection = findNewEndSectionForDrawingObject(sectionName);
        // findNewEndSectionForDrawingObject throws when no other section exists, so this never
        // proceeds with a null end section.
        String newEndSectionName = newEndSection.getName();

        // all drawing object's bottoms set to 0.
        int newBottomOfDrawingObject = 0;

        // not the top section
        if (!sectionName.equalsIgnoreCase(m_ReportDefController.getReportDefinition().getAreas().get(0).getSections()
            .getSection(0).getName()))
        {
            // drawing object's bottom set to height -1.
            int height = newEndSection.getHeight();
            // A zero-height end section keeps the bottom at 0 rather than -1; a 240-high one gives
            // 239.
            if (height > 0)
            {
                newBottomOfDrawingObject = height - 1;
            }
        }

        // now handle the end drawing objects
        // for each drawing object end section begin with old name.
        ReportObjects drawingObjs = findCrossSectionDrawingObjectsByEndSection(sectionName);
        int n = drawingObjs.size();
        for (int i = 0; i < n; i++)
        {
            IDrawingObject obj = (IDrawingObject) drawingObjs.getReportObject(i);
            IDrawingObject drawObj = (IDrawingObject) obj.clone(true);
            drawObj.setEndSectionName(newEndSectionName);
            drawObj.setBottom(newBottomOfDrawingObject);
            // The height is reduced by the old bottom, clamped at 0: an object 500 high with
            // bottom 100 becomes 400. This also fires a changed event for the clone before modify
            // is called.
            updateDrawingObjectHeightByOffset(drawObj, -obj.getBottom());

            m_ReportDefController.getReportObjectController().modify(obj, drawObj, false);
        }

        // internal objects remove them
        m_ReportDefController.getReportObjectController().removeAllObjects(section);
    }

    /**
     * Finds drawing objects that pass through the named section, meaning they started in an
     * earlier section and end in a later one. Walking sections in report order, it adds each
     * object whose start and end sections differ, drops objects on reaching their end section, and
     * returns on reaching the named one. For A, B, C, D with a line from A to D and a box from A
     * to B, asking for C returns only the line. An empty name throws; if the name is never
     * reached, objects still unended at the end are returned.
     */
    private ReportObjects findCrossSectionDrawingObjectsByMidSection(String sectionName) throws ReportSDKException
    {
        ReportObjects crossObjs = new ReportObjects();

        if (sectionName.length() == 0)
        {
            String key = "Error_NoObjectName";
            ReportDefControllerException.throwReportDefControllerException(
                "CRSDK00000607",
                -2147213296,
                SDKResourceManager.getString(key, m_ProductLocale));
        }

        // find object
        // for each area
        // this loop needs to check for endObject and remove them from the result list as soon as
        // we encounter the endSection for an object; this is because at this point there may
        // already exist IReportObject's in crossObjs which will have their endSection equal
        // to the section we're currently iterating on.

        Areas areas = m_ReportDefController.m_ReportDefinition.getAreas();
        int na = areas.size();
        for (int i = 0; i < na; i++)
        {
            IArea area = areas.getArea(i);

            // for each section
            Sections sections = area.getSections();
            int ns = sections.size();
            for (int j = 0; j < ns; j++)
            {
                ISection section = sections.getSection(j);

                // remove cross section objects by end section
                ReportObjects drawingObjectsToRemove = new ReportObjects();
                int end = crossObjs.size();
                for (int index = 0; index < end; index++)
                {
                    IDrawingObject previouslyAddedDrawingObject = (IDrawingObject) crossObjs.getReportObject(index);
                    // Objects to drop are gathered into a separate list first, so crossObjs is not
                    // changed while it is being indexed.
                    if (section.getName().equalsIgnoreCase(previouslyAddedDrawingObject.getEndSectionName()))
                    {
                        drawingObjectsToRemove.add(previouslyAddedDrawingObject);
                    }
                }
                int end1 = drawingObjectsToRemove.size();
                for (int index = 0; index < end1; index++)
                {
                    crossObjs.remove(drawingObjectsToRemove.get(index));
                }

                // until we hit the current section
                if (sectionName.equalsIgnoreCase(section.getName()))
                {
                    return crossObjs;
                }

                // for each object
                ReportObjects objects = section.getReportObjects();
                int no = objects.size();
                for (int k = 0; k < no; k++)
                {
                    IReportObject object = objects.getReportObject(k);
                    // drawing objects spanning more than one section
                    if (object instanceof IDrawingObject)
                    {
                        String startSectionName = ((IDrawingObject) object).getSectionName();
                        String endSectionName = ((IDrawingObject) object).getEndSectionName();
                        // Only drawing objects spanning sections are tracked; one that starts and
                        // ends in the same section cannot pass through another.
                        if (!startSectionName.equalsIgnoreCase(endSectionName))
                        {
                            crossObjs.add(object);
                        }
                    }
                }
            }
        }
        return crossObjs;
    }

    /**
     * Returns the drawing objects held by the named section that end in a different section. The
     * name must resolve to an existing section, since its object list is read directly.
     */
    private ReportObjects findCrossSectionDrawingObjectsByStartSection(String sectionName) throws ReportSDKException
    {
        ISection startSection = m_ReportDefController.findSectionByName(sectionName);

        ReportObjects crossObjs = new ReportObjects();
        ReportObjects allObjectsInSection = startSection.getReportObjects();

        int n = allObjectsInSection.size();
        for (int i = 0; i < n; i++)
        {
            if (allObjectsInSection.get(i) instanceof IDrawingObject)
            {
                IDrawingObject drawingObject = (IDrawingObject) allObjectsInSection.get(i);

                String startSectionName = drawingObject.getSectionName();
                String endSectionName = drawingObject.getEndSectionName();

                if (!startSectionName.equalsIgnoreCase(endSectionName))
                {
                    crossObjs.add(drawingObject);
                }
            }
        }

        return crossObjs;
    }

    /**
     * Adds offset to a drawing object's height, clamping at 0: height 120 with offset -200 becomes
     * 0. It then fires a changed event of type reportObject, whose old name and new object both
     * come from this object, its name being unchanged.
     */
    private void updateDrawingObjectHeightByOffset(IDrawingObject object, int offset) throws ReportSDKException
    {
        // update the object height
        int newObjectHeight = object.getHeight() + offset;
        if (newObjectHeight < 0)
        {
            newObjectHeight = 0;
        }
        object.setHeight(newObjectHeight);

        // notify listeners that the object changed
        PropertyBag bag = new PropertyBag();
        bag.put("ModifyGeneric_OldName", object.getName());
        bag.put("ModifyGeneric_NewObject", object);

        m_ReportDefController.fireOnEvent(EventType.changed, new ReportDefControllerEvent(m_ReportDefController,
            ReportDefChangeType.reportObject, bag));
    }

    /**
     * Applies the same height offset to each drawing object in the list; other report objects are
     * skipped.
     */
    private void updateHeightForReportObjects(ReportObjects objects, int offset) throws ReportSDKException
    {
        IDrawingObject object = null;
        int n = objects.size();
        for (int i = 0; i < n; i++)
        {
            if (objects.get(i) instanceof IDrawingObject)
            {
                object = (IDrawingObject) objects.get(i);
                updateDrawingObjectHeightByOffset(object, offset);
            }
        }
    }

    /**
     * Handles a section height change: drawing objects starting in the section and those passing
     * through it change by offset, while objects that only end in it are not resized here. When a
     * section grows from 300 to 350, a line starting in it and ending further down becomes 50
     * taller.
     */
    private void updateDrawingObjectHeightOnChangeSectionHeight(ISection section, int offset)
        throws ReportSDKException
    {
        updateHeightForReportObjects(findCrossSectionDrawingObjectsByStartSection(section.getName()), offset);
        updateHeightForReportObjects(findCrossSectionDrawingObjectsByMidSection(section.getName()), offset);
    }

    /**
     * Grows drawing objects passing through the given header and footer by those sections'
     * heights, or shrinks them when shrinkObjects is true. With a 100-high header and 60-high
     * footer and shrinking, an object passing through both becomes 160 shorter, never below 0.
     */
    void updateDrawingObjectHeightOnAddRemoveGroup(ISection header, ISection footer, boolean shrinkObjects)
        throws ReportSDKException
    {
        int headerOffset = (shrinkObjects ? -header.getHeight() : header.getHeight());
        int footerOffset = (shrinkObjects ? -footer.getHeight() : footer.getHeight());
        updateHeightForReportObjects(findCrossSectionDrawingObjectsByMidSection(header.getName()), headerOffset);
        updateHeightForReportObjects(findCrossSectionDrawingObjectsByMidSection(footer.getName()), footerOffset);
    }

    /**
     * Collects, without duplicates, each drawing object that starts in, passes through or ends in
     * any of the four sections. Rather than applying offsets, it then has ReportObjectController
     * recompute each one's size by name.
     */
    void updateDrawingObjectHeightOnMoveGroups(ISection fromGroupHeader, ISection fromGroupFooter,
        ISection toGroupHeader, ISection toGroupFooter) throws ReportSDKException
    {
        ReportObjects drawingObjectsToUpdate = new ReportObjects();
        mergeReportObjects(drawingObjectsToUpdate, findAllCrossSectionDrawingObjectsForSection(fromGroupHeader));
        mergeReportObjects(drawingObjectsToUpdate, findAllCrossSectionDrawingObjectsForSection(fromGroupFooter));
        mergeReportObjects(drawingObjectsToUpdate, findAllCrossSectionDrawingObjectsForSection(toGroupHeader));
        mergeReportObjects(drawingObjectsToUpdate, findAllCrossSectionDrawingObjectsForSection(toGroupFooter));
        updateDrawingObjectSize(drawingObjectsToUpdate);
    }

    private void updateDrawingObjectSize(ReportObjects drawingObjectsToUpdate) throws ReportSDKException
    {
        int n = drawingObjectsToUpdate.size();
        for (int i = 0; i < n; i++)
        {
            // The list must hold only drawing objects, as the assert states and the cast requires;
            // each is identified to ReportObjectController by its name.
            assert drawingObjectsToUpdate.get(i) instanceof IDrawingObject;
            IDrawingObject object = (IDrawingObject) drawingObjectsToUpdate.get(i);
            m_ReportDefController.getReportObjectController().updateDrawingObjectSize(object.getName());
        }
    }

    /**
     * Union of the start, pass-through and end searches for one section; the section's name must
     * be non-empty and must resolve, as those searches require.
     */
    private ReportObjects findAllCrossSectionDrawingObjectsForSection(ISection section) throws ReportSDKException
    {
        ReportObjects relatedDrawingObjects = new ReportObjects();
        mergeReportObjects(relatedDrawingObjects, findCrossSectionDrawingObjectsByStartSection(section.getName()));
        mergeReportObjects(relatedDrawingObjects, findCrossSectionDrawingObjectsByMidSection(section.getName()));
        mergeReportObjects(relatedDrawingObjects, findCrossSectionDrawingObjectsByEndSection(section.getName()));
        return relatedDrawingObjects;
    }

    /**
     * Appends drawing objects from listToAdd that list does not already contain, so a merged
     * result names each object once and each is resized once; other report objects are skipped.
     */
    private void mergeReportObjects(ReportObjects list, ReportObjects listToAdd)
    {
        int n = listToAdd.size();
        for (int i = 0; i < n; i++)
        {
            IReportObject object = listToAdd.getReportObject(i);
            if (object instanceof IDrawingObject && !list.contains(object))
            {
                list.add(object);
            }
        }
    }

}
