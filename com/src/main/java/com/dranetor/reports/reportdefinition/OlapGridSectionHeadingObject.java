package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.TwipPoint;
import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.common.Utils;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.ITslvInputRecordArchive;
import com.dranetor.reports.common.archive.ITslvOutputRecordArchive;
import com.dranetor.reports.common.archive.TslvRecordNotFoundException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Used to show Column field headings for an OlapGrid
 */
public class OlapGridSectionHeadingObject extends ReportObject implements IReportObjectContainer
{
    /**
     * Default spacing between rows and height of rows not containing text objects.
     */
    private static final int DEFAULT_SPACING = 100; // twips

    /** Ordered list of rows in this heading */
    private ArrayList<OlapGridSectionHeadRow> rows;

    /**
     * Placement of section headings
     */
    public enum SectionHeadingPlacement
    {
        /**
         * Save stores ordinal() and load indexes getAll() with it, so reordering or inserting
         * constants changes how saved headings read back.
         */
        NOT_SHOWN,
        TOP,
        LEFT;

        public final static SectionHeadingPlacement[] getAll()
        {
            SectionHeadingPlacement[] values = values();
            // Each caller gets its own array, so changing it cannot affect the ordinal lookup in
            // loadFromArchive.
            return (SectionHeadingPlacement[]) values.clone();
        }

        public static SectionHeadingPlacement parse(String name)
        {
            // Enum.valueOf throws IllegalArgumentException for an unknown name and
            // NullPointerException for null.
            return Enum.valueOf(SectionHeadingPlacement.class, name);
        }

    }

    private SectionHeadingPlacement placement;

    /**
     * Width of this row of section headings.
     */
    private int width;

    /**
     * Gap between wrapped rows and height of rows not containing text objects.
     */
    private int rowSpacing;

    /**
     * Padding around text objects
     */
    private int padding;

    /**
     * Should the text contain wrappable content?
     */
    private boolean wrapText;

    /**
     * Creates a section headings header.
     * @param parent the owning grid object
     */
    private OlapGridSectionHeadingObject(OlapGridObject parent)
    {
        super(parent, null, null);
        this.rows = new ArrayList<OlapGridSectionHeadRow>();
        this.placement = SectionHeadingPlacement.TOP;
        // Width and row spacing both start at DEFAULT_SPACING, which is 100 twips, until a load or
        // a layout change sets them.
        this.width = DEFAULT_SPACING;
        this.rowSpacing = DEFAULT_SPACING;
        this.padding = 0;
        this.wrapText = false;

        assert parent != null;
        // The heading starts with zero size and grows only as addRow and addTextObject add height.
        setObjectSize(TwipSize.ZERO_SIZE);
        ((SectionLayoutHost)getLayoutHost()).invalidateLayout();
    }


    @Override
    protected String getTypeName()
    {
        return ""; //$NON-NLS-1$
    }


    @Override
    protected int getKindCode()
    {
        return 0;
    }


    @Override
    public boolean isResizable()
    {
        return false;
    }

    @Override
    public void collectFieldDependencies(Set<FieldDefinition> fields, DependencyFieldSetOptions options)
    {
        super.collectFieldDependencies(fields, options);

        // Dependencies of the rows are added on top of the ones the base object reports.
        for (OlapGridSectionHeadRow row : rows)
        {
            row.collectDependencies(fields, options);
        }
    }

    boolean hasRows()
    {
        return false;
    }

    /**
     * @param placement The placement to set.
     */
    void setPlacement(SectionHeadingPlacement placement)
    {
        this.placement = placement;
    }

    /**
     * @return Returns the placement specified of this section headings section.
     */
    public SectionHeadingPlacement getPlacement()
    {
        return this.placement;
    }

    /**
     * Returns whether or not text displayed in this section should be wrapped.
     */
    public boolean isWrapText()
    {
        return this.wrapText;
    }

    /**
     * Specifies whether or not text displayed in this section should be wrapped,
     * and passes the setting on to every text object in the rows.
     */
    void setWrapText(boolean wrapText)
    {
        this.wrapText = wrapText;
        for (OlapGridSectionHeadRow row : rows)
        {
            int numObjects = row.getObjectCount();
            for (int i = 0; i < numObjects; i++)
            {
                // Objects already in rows are updated here; objects loaded later get the flag in
                // loadRows.
                row.getObject(i).setFlag(wrapText);
            }
        }
    }

    /**
     * Returns the vertical space in twips between successive rows of objects.
     */
    public int getRowSpacing()
    {
        return this.rowSpacing;
    }

    /**
     * Returns the number of rows in this object
     */
    public int getRowCount()
    {
        return rows.size();
    }

    /**
     * Returns the <i>i</i>th row in this object
     */
    public OlapGridSectionHeadRow getRow(int i)
    {
        return rows.get(i);
    }

    /**
     * The list is flattened row by row, left to right. Save writes names, format infos and
     * conditions in this order, and loadRows pairs elements with objects in the same order.
     */
    private List<SectionHeadingTextObject> collectTextObjects()
    {
        List<SectionHeadingTextObject> list = new ArrayList<SectionHeadingTextObject>();
        for (OlapGridSectionHeadRow row : rows)
        {
            int numObjects = row.getObjectCount();
            for (int i = 0; i < numObjects; i++)
            {
                SectionHeadingTextObject object = row.getObject(i);
                list.add(object);
            }
        }

        return list;
    }

    /**
     * @see ReportObject#getFontColourProperties()
     */
    @Override
    public FontColourProperties getFontColourProperties()
    {
        // not to use since the fonts are kept on the objects
        // and laid out by a layout engine
        return null;
    }

    /**
     * Loads a new instance of {@link OlapGridSectionHeadingObject} from a temporary stream archive.
     *
     * @param inputArchive the input version stream archive
     * @param context the report context
     * @return a new instance of {@link OlapGridSectionHeadingObject}.
     * @throws ArchiveException if there is an archive error
     * @throws SaveLoadException if there is a load error
     */
    static OlapGridSectionHeadingObject load(ITslvInputRecordArchive inputArchive, ReportContext context, OlapGridObject parent, int numDependentConditions) throws ArchiveException, SaveLoadException
    {
        assert parent != null;

        OlapGridSectionHeadingObject object = new OlapGridSectionHeadingObject(parent);

        try
        {
            object.loadFromArchive(inputArchive, context, parent, numDependentConditions);
        }
        catch (TslvRecordNotFoundException er)
        {
            // looks like this is an empty section.
            object = new OlapGridSectionHeadingObject(parent);
            object.setPlacement(SectionHeadingPlacement.NOT_SHOWN);

            object.setObjectSize(TwipSize.ZERO_SIZE);
            parent.setSize(parent.computeGridSize());
        }

        return object;
    }

    /**
     * Loads this object from a temporary stream archive.
     *
     * @param inputArchive the input version stream archive
     * @param context the report context
     * @throws ArchiveException if there is an archive error
     * @throws SaveLoadException if there is a load error
     */
    void loadFromArchive(ITslvInputRecordArchive inputArchive, ReportContext context, OlapGridObject parent, int numDependentConditions) throws ArchiveException, SaveLoadException
    {
        // before we get into loading do texts objects, create array of quals to serve as source conditions for the objects
        ArrayList<OlapGridQualifiedDimensionCondition> conditions = new ArrayList<OlapGridQualifiedDimensionCondition>();
        // The list is sized first so set(i) is in range. The conditions come before this object's
        // own record in the stream.
        Utils.resizeList(conditions, numDependentConditions);
        for (int i = 0; i < numDependentConditions; i++)
        {
            OlapGridQualifiedDimensionCondition condition = OlapGridQualifiedDimensionCondition.load(inputArchive, context);
            conditions.set(i, condition);
        }
        inputArchive.loadNextRecord(8687, 3072, 8530);
        super.loadAttributes(inputArchive, context);

        int sectionHeadingPlacementid = inputArchive.loadEnum();
        // The stored ordinal indexes getAll(); a value outside 0..2 throws
        // ArrayIndexOutOfBoundsException.
        this.placement = SectionHeadingPlacement.getAll()[sectionHeadingPlacementid];

        this.width = inputArchive.loadInt32();
        this.rowSpacing = inputArchive.loadInt32();

        // The object count comes before the row count, the same order save writes them in.
        int numObjects = inputArchive.loadInt16u();
        ArrayList<OlapSectionHeadElement> elements = new ArrayList<OlapSectionHeadElement>();
        Utils.resizeList(elements, numObjects);

        int numRows = inputArchive.loadInt16u();

        assert numObjects == conditions.size();

        for (int index = 0; index < numObjects; index++)
        {
            int numCondition = inputArchive.loadInt16u();
            // Each element picks its condition by stored index. Save writes 0..n-1, so element i
            // gets condition i.
            OlapGridQualifiedDimensionCondition condition = conditions.get(numCondition);
            OlapSectionHeadElement element = new OlapSectionHeadElement(condition);
            elements.set(index, element);
        }

        // The fields from here on are optional. A record that ends early gives 0 format infos, the
        // default padding and no wrapping. Their order must match save.
        int numFormatInfo = (inputArchive.getNBytesLeftInRecord() > 0) ? inputArchive.loadInt16u() : 0;

        this.padding = (inputArchive.getNBytesLeftInRecord() > 0) ? inputArchive.loadInt32() : getDefaultPadding();

        boolean wrapLinesHack = (inputArchive.getNBytesLeftInRecord() > 0) ? inputArchive.loadBoolean() : false;

        this.wrapText = (inputArchive.getNBytesLeftInRecord() > 0) ? inputArchive.loadBoolean() : false;

        // Display names are read only if bytes remain; otherwise the element text stays null.
        if (inputArchive.getNBytesLeftInRecord() > 0)
        {
            for (OlapSectionHeadElement element : elements)
            {
                element.setText(inputArchive.loadString());
            }
        }

        // Any further fields left in the record are ignored.
        inputArchive.skipRestOfRecord();

        Section section = getSection();

        // The wrap setting and padding must already be read, because loadRows uses them for the
        // loaded objects.
        loadRows(inputArchive, context, section, numRows, numFormatInfo, elements);

        assert wrapLinesHack == true;

        // Element records follow the rows and format infos, matching the order save writes them
        // in.
        for (OlapSectionHeadElement element : elements)
        {
            element.load(inputArchive, context);
        }

        // This closing record is written empty by save.
        inputArchive.loadNextRecord(8688, 3072, 8530);
        ((SectionLayoutHost)getLayoutHost()).invalidateLayout();
        inputArchive.skipRestOfRecord();
    }

    void loadRows(ITslvInputRecordArchive inputArchive, ReportContext context, Section section, int numRows, int numDimFormats, ArrayList elements) throws SaveLoadException
    {
        // Base contents come before the rows in the stream, mirroring saveChildren.
        super.loadContents(inputArchive, context, section);

        Utils.resizeList(rows, numRows);
        int objNum = 0;
        for (int num = 0; num < numRows; num++)
        {
            OlapGridSectionHeadRow row = OlapGridSectionHeadRow.load(inputArchive, context, width, padding, this);

            // apply the wrap setting to the loaded objects
            int numObjects = row.getObjectCount();
            for (int i = 0; i < numObjects; i++)
            {
                row.getObject(i).setFlag(this.wrapText);
            }

            rows.set(num, row);
        }

        OlapSectionHeadElement element;
        SectionHeadingTextObject object;
        // Objects pair with elements in flattened order. Rows holding 2 and 1 objects take
        // elements 0 and 1, then element 2.
        for (OlapGridSectionHeadRow row : rows)
        {
            int numObjects = row.getObjectCount();
            for (int i = 0; i < numObjects; i++)
            {
                object = row.getObject(i);
                element = (OlapSectionHeadElement) elements.get(objNum);
                object.setCondition(element.getCondition());
                element.setTextObject(object);
                objNum++;
            }
        }

        // should be done
        assert objNum == elements.size();
        // Elements left over after pairing get new text objects, appended through addTextObject,
        // which may start new rows.
        for (int i = objNum; i < elements.size(); i++)
        {
            // otherwise patch things up
            element = (OlapSectionHeadElement) elements.get(i);
            // create new text object for that element
            object = SectionHeadingTextObject.create(this, element);
            element.setTextObject(object);
            addTextObject(object);
        }

        // consume the dimension format infos
        for (int i = 0; i < numDimFormats; i++)
        {
            OlapGridSectionHeadDimensionFormatInfo.load(inputArchive, context);
        }
    }

    /**
     * Saves this object to an output version archive.
     *
     * @param archive a versioned stream archive
     * @throws ArchiveException if there is an archive error
     * @throws SaveLoadException if there is a save error
     */
    @Override
    void save(ITslvOutputRecordArchive archive, ReportContext context) throws SaveLoadException, ArchiveException
    {
        // This layout must stay in step with loadFromArchive, field for field.
        archive.startRecord(8687, 3072, 4);

        super.save(archive, context);

        archive.storeEnum(placement.ordinal());
        archive.storeInt32(width);
        archive.storeInt32(rowSpacing);

        List<SectionHeadingTextObject> list = collectTextObjects();
        int numObjects = list.size();
        archive.storeInt16u(numObjects);
        archive.storeInt16u(rows.size());

        // Element i is written as pointing at condition i; load reads these values back as indexes
        // into its condition list.
        for (int i = 0; i < numObjects; i++)
            archive.storeInt16u(i);

        // One format info is written per text object in saveChildren, so the count equals
        // numObjects.
        archive.storeInt16u(numObjects);

        archive.storeInt32(padding);
        // This is always written as true; load reads it back into wrapLinesHack.
        archive.storeBoolean(true);
        archive.storeBoolean(wrapText);

        for (SectionHeadingTextObject object : list)
        {
            // Names are written in list order, and load assigns them to elements in that same
            // order.
            archive.storeString(object.getCondition().getDimensionInfo().getDisplayName());
        }

        archive.endRecord();


        // Rows and format infos follow the main record and precede the element records.
        saveChildren(archive, list, context);

        // save condition fields at end
        for (SectionHeadingTextObject object : list)
        {
            OlapSectionHeadElement.save(archive, object, context);
        }

        // empty closing record
        archive.startRecord(8688, 3072, 0);
        archive.endRecord();
    }


    void saveChildren(ITslvOutputRecordArchive archive, List list, ReportContext context) throws SaveLoadException, ArchiveException
    {
        super.saveContents(archive, context);

        // archive the rows
        for (OlapGridSectionHeadRow row : rows)
        {
            row.save(archive, context);
        }

        for (SectionHeadingTextObject sectionHeadingTextObject : (List<SectionHeadingTextObject>) list)
        {
            OlapGridSectionHeadDimensionFormatInfo.save(archive, sectionHeadingTextObject, context);
        }
    }

    /**
     * Adds or removes rows from this heading based on the accumulated objects.
     */
    void rebuildRows()
    {
        // All objects are re-added in their old order so the rows wrap again from scratch.
        List<OlapGridSectionHeadRow> oldRows = takeRows();

        for (OlapGridSectionHeadRow row : oldRows)
        {
            int numObjects = row.getObjectCount();
            for (int i = 0; i < numObjects; i++)
            {
                addTextObject(row.getObject(i));
            }
        }

        adjustSingleRow();
    }

    /**
     * Removes all rows and returns their contents as an array list.
     */
    private ArrayList<OlapGridSectionHeadRow> takeRows()
    {
        ArrayList<OlapGridSectionHeadRow> oldRows = this.rows;
        this.rows = new ArrayList<OlapGridSectionHeadRow>();
        // With no rows, the height restarts at one rowSpacing; addRow and addTextObject add to it
        // from there.
        this.setHeight(rowSpacing);

        return oldRows;
    }

    private void addTextObject(SectionHeadingTextObject object)
    {
        OlapGridSectionHeadRow row = rows.size() > 0 ? (OlapGridSectionHeadRow) rows.get(rows.size()-1) : null;
        int oldRowHeight = row != null ? row.getRowHeight() : 0;

        // A new row is started when there is no row yet or the last row does not take the object.
        // Otherwise only the change in that row's height is added.
        if (row != null && row.addObject(object, this.wrapWidth))
        {
            setHeight(getHeight() + (row.getRowHeight() - oldRowHeight));
        }
        else
        {
            row = addRow();
            row.addObject(object, this.wrapWidth);
            setHeight(getHeight() + row.getRowHeight());
        }
    }

    /**
     * Returns a newly created row that is added to the end of the list of rows.
     */
    private OlapGridSectionHeadRow addRow()
    {
        OlapGridSectionHeadRow row = OlapGridSectionHeadRow.create(width, padding, this);
        rows.add(row);
        setHeight(getHeight() + row.getRowHeight() + rowSpacing);

        return row;
    }

    private void adjustSingleRow()
    {
        // with a single row, the width follows the width the row uses
        if (this.getRowCount() != 1)
        {
            return;
        }

        OlapGridSectionHeadRow row = getRow(0);
        // Only a single row drives the width; with several rows the width is left as it is.
        setWidth(row.getUsedWidth());

        padding = getDefaultPadding();

    }


    /**
     * Recomputes the origins of individual SectionHeadingTextObject instances.
     */
    void positionRows()
    {
        TwipPoint parentOrigin = new TwipPoint(getBounds().getLeft(), getBounds().getTop());
        // Row origins are set in the parent's coordinates, not in this object's.
        translateToParent(parentOrigin);
        int rowY = parentOrigin.y;

        for (OlapGridSectionHeadRow row : rows)
        {
            // A rowSpacing gap comes before each row. With the top at 0, spacing 100 and row
            // heights 200 and 150, the rows start at y=100 and y=400.
            rowY += rowSpacing;
            row.setOrigin(new TwipPoint(parentOrigin.x, rowY));
            row.layout();
            rowY += row.getRowHeight();
        }
    }

    /**
     * Returns true if obj is found in this object
     */
    @Override
    boolean containsObject(ReportObject obj)
    {
        for (OlapGridSectionHeadRow row : rows)
        {
            if (row.contains(obj))
            {
                return true;
            }
        }

        return false;
    }


    /**
     * Returns true if obj is found in this object and fills objectRef with its row and column.
     */
    @Override
    boolean containsObjectRef(ReportObject obj, ReportObjectReference objectRef)
    {
        int numRows = rows.size();
        for (int rowPos = 0; rowPos < numRows; ++rowPos)
        {
            OlapGridSectionHeadRow row = rows.get(rowPos);
            int count = row.getObjectCount();
            for (int colPos = 0; colPos < count; ++colPos)
            {
                SectionHeadingTextObject object = row.getObject(colPos);
                // Matching uses equals, not identity.
                if (object != null && object.equals(obj))
                {
                    // primaryIndex is the row and secondaryIndex the column; findObjectByRef reads
                    // them the same way.
                    objectRef.primaryIndex = rowPos;
                    objectRef.secondaryIndex = colPos;
                    objectRef.valid = true;
                    return true;
                }
            }
        }

        return false;
    }
    /**
     * Finds object associated with ReportObjectReference objectRef.
     * If the object cannot be found, returns null
     */
    @Override
    ReportObject findObjectByRef(ReportObjectReference objectRef)
    {
        // A row index outside the list gives null instead of an exception.
        try
        {
            OlapGridSectionHeadRow row = rows.get(objectRef.primaryIndex);
            return row.getObject(objectRef.secondaryIndex);
        }
        catch(IndexOutOfBoundsException er)
        {
            return null;
        }
    }


    @Override
    public String getCaption()
    {
        String caption = super.getCaption();
        // The default caption comes from resources and is stored, so later calls return the same
        // value.
        if(caption == null || caption.length() == 0)
        {
            caption = getResourceString("OLAP_Labels");
            setCaption(caption);
        }

        return caption;
    }



}
