/*
 * Defines an OLAP value grid (a grid bound to an OLAP grid object) and reads and writes that
 * definition through a tagged record archive. load creates an empty instance and fills it with
 * loadFields. If loading fails it clears the grid-object link before rethrowing. loadFields reads
 * one main record whose trailing parts may be absent and replaced by defaults, then the qualified
 * conditions, then a closing record; save writes the same layout in the same order.
 * resolveGridObject later links the grid object by sourceIndex, and setGridObject keeps that
 * object's dependent list in step with the link.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.ChangeType;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.IInputArchive;
import com.dranetor.reports.common.archive.IOutputArchive;
import com.dranetor.reports.common.archive.ITslvInputRecordArchive;
import com.dranetor.reports.common.archive.ITslvOutputRecordArchive;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class OlapValueGridDefinition
        extends ValueGridDefinition {

    /**
     * Index of the OLAP grid object, read as an unsigned byte by loadFields and used by
     * resolveGridObject to look the object up in the report document.
     */
    private short sourceIndex;

    /**
     * Current link to the grid object; outside the constructors it is changed through
     * setGridObject so that this definition is registered as a dependent of whatever object it
     * points to.
     */
    private OlapGridObject gridObject;

    /**
     * Filled by loadFields from the records that follow the main record; the main record stores
     * only their count.
     */
    private final List<OlapGridQualifiedDimensionCondition> qualifiedConditions;
    
    private static OlapValueGridDefinition newInstance(ReportContext reportContext) {
        return new OlapValueGridDefinition(reportContext);
    }

    public OlapValueGridDefinition(ReportContext reportContext)
    {
        // Starts with no grid object, source index 0, GenerationType and all flags false; each
        // list is a new ArrayList so instances never share one.
        this(
                reportContext,
                (OlapGridObject) null,
                (short)0,
                false,
                new ArrayList(),
                new ArrayList(),
                OlapValueGridDefinition.OlapGridType.GenerationType,
                false,
                new ArrayList(),
                new ArrayList(),
                new ArrayList(),
                false
           );
    }

    /**
     * The lists are stored by reference in final fields and loadFields appends to them, so callers
     * must pass mutable lists.
     */
    private OlapValueGridDefinition(ReportContext reportContext,
                                    OlapGridObject gridObject,
                                    short sourceIndex,
                                    boolean resolveByIndex,
                                    List qualifiedConditions,
                                    List labels,
                                    OlapGridType gridType,
                                    boolean displayFlag,
                                    List indexes,
                                    List captions,
                                    List fieldTypes,
                                    boolean wholeGrid) {
        super(reportContext);
        this.gridObject = gridObject;
        this.sourceIndex = sourceIndex;
        this.resolveByIndex = resolveByIndex;
        this.qualifiedConditions = qualifiedConditions;
        this.labels = labels;
        this.gridType = gridType;
        this.displayFlag = displayFlag;
        this.indexes = indexes;
        this.captions = captions;
        this.fieldTypes = fieldTypes;
        this.wholeGrid = wholeGrid;
    }
    
    @Override
    public boolean isFixedSize() {
        return false;
    }
    
    
    @Override
    public ValueGridType getGridValueType() {
        return ValueGridType.OLAP;
    }
    
    @Override
    int getFlagCode() {
        return 0;
    }
    
    @Override
    public boolean isGridEnabled() {
        // hard coded to always return false
        return false;
    }
    
    
    public enum OlapGridType {
        GenerationType, DimensionType;

        /**
         * loadFields indexes this array with the stored code, so the order of the constants is
         * part of the file format; a code outside the range throws ArrayIndexOutOfBoundsException.
         */
        public static final OlapGridType[] getValues() {
            return (OlapGridType[])OlapGridType.values().clone();
        }

        /**
         * Enum.valueOf throws IllegalArgumentException for an unknown name.
         */
        public static OlapGridType fromName(String name) {
            return Enum.valueOf(OlapGridType.class, name);
        }
    }

    /**
     * Ordinals of these constants are written by save and read back by loadFields as array
     * indexes, so reordering the constants changes the meaning of stored files.
     */
    public enum OlapChartFieldType {
        NoField, SingleDimensionFromGridRow, SingleDimensionFromGridColumn, EntireGridRow, EntireGridColumn;

        public static final OlapChartFieldType[] getValues() {
            return OlapChartFieldType.values().clone();
        }

        public static OlapChartFieldType fromName(String name) {
            return Enum.valueOf(OlapChartFieldType.class, name);
        }
    }

    /**
     * When false, resolveGridObject leaves the definition unlinked; loadFields defaults it to true
     * when the record has no byte for it.
     */
    private boolean resolveByIndex;

    private final List<String> labels;

    private OlapGridType gridType;

    private boolean displayFlag;

    /**
     * Indexes and captions are parallel lists; when field types are stored, loadFields asserts
     * that all three lists have the same count.
     */
    private final List<Integer> indexes;

    private final List<String> captions;

    private final List<OlapChartFieldType> fieldTypes;

    protected ValueGridOrientation orientation = ValueGridOrientation.DEFAULT;

    /**
     * When true, fieldTypes holds EntireGridColumn then EntireGridRow, and save writes every entry
     * as NoField.
     */
    private boolean wholeGrid;

    /**
     * Used by save, together with hasEntireColumnField, to compute the stored whole-grid byte.
     */
    private boolean hasEntireRowField() {
        for (OlapChartFieldType type : fieldTypes) {
            if (type == OlapChartFieldType.EntireGridRow) {
                return true;
            }
        }
        return false;
    }

    private boolean hasEntireColumnField() {
        for (OlapChartFieldType type : fieldTypes) {
            if (type == OlapChartFieldType.EntireGridColumn) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only ArchiveException and SaveLoadException are caught: each is logged, the grid-object link
     * is cleared (which also detaches this from the object's dependents), and the same exception
     * is rethrown. Other exceptions pass through without this cleanup.
     */
    static OlapValueGridDefinition load(ITslvInputRecordArchive archive, ReportContext reportContext) throws SaveLoadException, ArchiveException {
        OlapValueGridDefinition chartDefinition = newInstance(reportContext);
        try {
            chartDefinition.loadFields(archive, reportContext);
            return chartDefinition;
        }
        catch (ArchiveException e) {
            ExceptionLogger.log(e);
            chartDefinition.clearGridObject();
            throw e;
        }
        catch (SaveLoadException e) {
            ExceptionLogger.log(e);
            chartDefinition.clearGridObject();
            throw e;
        }
    }

    /**
     * Reads must stay in the exact order save writes them. Each part after the qualified-condition
     * count is read only if the record still has bytes, so shorter records load with defaults.
     */
    void loadFields(ITslvInputRecordArchive archive, ReportContext reportContext) throws SaveLoadException, ArchiveException {
        // Unsigned byte widened into the short field.
        this.sourceIndex = (short)archive.loadInt8u();
        this.orientation = ValueGridOrientation.fromCode(archive.loadEnum());
        this.gridType = OlapGridType.getValues()[archive.loadEnum()];

        this.displayFlag = archive.loadBoolean();
        int nLabels = archive.loadInt16u();
        for (int i = 0; i < nLabels; i++) {
            this.labels.add(archive.loadString());
        }

        int nQualifiedConditions = archive.loadInt16u();
        // A record that ends here loads with resolveByIndex set to true.
        this.resolveByIndex = (archive.getNBytesLeftInRecord() > 0) ? archive.loadBoolean()
                : true;
        // Index and caption lists are either both present or both absent.
        if (archive.getNBytesLeftInRecord() > 0) {
            int nIndex = archive.loadInt16u();
            for (int i = 0; i < nIndex; i++) {
                this.indexes.add(archive.loadInt32());
            }

            int nCaptions = archive.loadInt16u();
            for (int i = 0; i < nCaptions; i++) {
                this.captions.add(archive.loadString());
            }
        } else {
            // records without index and caption data get two default entries each
            this.indexes.add(0);
            this.indexes.add(0);
            this.captions.add("");
            this.captions.add("");
        }

        // If the whole-grid byte is missing, wholeGrid is false.
        this.wholeGrid = (archive.getNBytesLeftInRecord() > 0) ? archive.loadBoolean() : false;
        if (archive.getNBytesLeftInRecord() > 0) {
            int nFieldType = archive.loadInt16u();
            List fieldTypesTemp = new ArrayList();
            boolean oldVersionFileLoadedFlag = false;
            for (int i = 0; i < nFieldType; i++) {
                OlapChartFieldType fieldType = OlapValueGridDefinition.OlapChartFieldType.getValues()[archive.loadInt32()];
                // The flag becomes true once any stored type is EntireGridColumn or EntireGridRow,
                // and then stays true for the rest of the loop.
                oldVersionFileLoadedFlag = ((oldVersionFileLoadedFlag)
                                                || (fieldType == OlapValueGridDefinition.OlapChartFieldType.EntireGridColumn)
                                                || (fieldType == OlapValueGridDefinition.OlapChartFieldType.EntireGridRow)) ? true
                        : false;
                fieldTypesTemp.add(fieldType);
            }
            // Stored explicit entire-row or entire-column types take precedence over the
            // whole-grid byte. For example, byte true with types [EntireGridColumn, NoField] gives
            // wholeGrid false and keeps those types. Byte true with [NoField, NoField] gives
            // wholeGrid true and types [EntireGridColumn, EntireGridRow].
            if (oldVersionFileLoadedFlag) {
                this.wholeGrid = false;
            }
            if (this.wholeGrid) {
                this.fieldTypes.add(OlapValueGridDefinition.OlapChartFieldType.EntireGridColumn);
                this.fieldTypes.add(OlapValueGridDefinition.OlapChartFieldType.EntireGridRow);
            } else {
                this.fieldTypes.addAll(fieldTypesTemp);
            }
            // These checks run only when assertions are enabled.
            assert (this.fieldTypes.get(0) != OlapValueGridDefinition.OlapChartFieldType.NoField);
            assert ((nFieldType == this.indexes.size()) && (nFieldType == this.captions.size()));
        } else if (this.wholeGrid) {
            this.fieldTypes.add(OlapValueGridDefinition.OlapChartFieldType.EntireGridColumn);
            this.fieldTypes.add(OlapValueGridDefinition.OlapChartFieldType.EntireGridRow);
        } else {
            this.fieldTypes.add(OlapValueGridDefinition.OlapChartFieldType.NoField);
            this.fieldTypes.add(OlapValueGridDefinition.OlapChartFieldType.NoField);
        }

        // Any bytes left in the main record are skipped so the conditions are read from the
        // records that follow it.
        archive.skipRestOfRecord();
        for (int i = 0; i < nQualifiedConditions; i++) {
            OlapGridQualifiedDimensionCondition qualifiedCondition = OlapGridQualifiedDimensionCondition.load(archive, reportContext);
            this.qualifiedConditions.add(qualifiedCondition);
        }
        // Moves to the closing record tagged 8712, the tag save uses for the empty record it
        // writes after the conditions, and then skips its contents.
        archive.loadNextRecord(8712,
                3072, 8704);
        
        archive.skipRestOfRecord();
    }

    @Override
    void resolveGridObject() {
        if (this.gridObject != null) {
            return;
        }
        if (!this.resolveByIndex) {
            setGridObject(null); 
            return;
        }
        OlapGridObject object = this.reportDocument.getOlapGridObject(this.sourceIndex);
        if (object != null) {
            setGridObject(object);
        }
    }
    
    /**
     * Writes the fields in the order loadFields reads them: the main record, then each qualified
     * condition, then an empty closing record.
     */
    @Override
    public void save(ITslvOutputRecordArchive archive,
                     ReportContext reportContext) throws SaveLoadException, ArchiveException {
        archive.startRecord(8711, 3072, 4);

        boolean hasGridObject = this.gridObject != null;
        // Without a grid object the source index is written as 0; otherwise the object's index is
        // written as an unsigned byte.
        archive.storeInt8u(hasGridObject ? (int)this.gridObject.getIndex(): 0);
        archive.storeEnum(this.orientation.getCode());
        archive.storeEnum(this.gridType.ordinal());
        archive.storeBoolean(this.displayFlag);

        int nLabels = this.labels.size();
        archive.storeInt16u(nLabels);
        for (int i = 0; i < nLabels; i++) {
            archive.storeString(this.labels.get(i));
        }
        archive.storeInt16u(this.qualifiedConditions.size());

        // Written where loadFields reads resolveByIndex, so a definition saved without a grid
        // object reloads with resolveByIndex false and stays unlinked.
        archive.storeBoolean(hasGridObject);
        archive.storeInt16u(this.indexes.size());
        for (Integer i : this.indexes) {
            archive.storeInt32(i);
        }
        
        archive.storeInt16u(this.captions.size());
        for (String s : this.captions) {
            archive.storeString(s);
        }
        
        // True for a whole-grid definition and also when any entry is an entire row or column;
        // loadFields tells these cases apart from the types written next.
        boolean temp = ((this.wholeGrid)
            || (hasEntireRowField())
            || (hasEntireColumnField())) ? true
                : false;
        
        archive.storeBoolean(temp);

        archive.storeInt16u(this.fieldTypes.size());
        
        // For a whole grid the count is kept but every entry becomes NoField. For example,
        // [EntireGridColumn, EntireGridRow] is written as count 2 and two NoField ordinals, which
        // loadFields turns back into the same two types.
        for (OlapChartFieldType fieldType : this.fieldTypes) {
            if (this.wholeGrid)
                archive.storeInt32(OlapValueGridDefinition.OlapChartFieldType.NoField.ordinal());
            else {
                archive.storeInt32(fieldType.ordinal());
            }
        }

        archive.endRecord();
        for (OlapGridQualifiedDimensionCondition qualifedCondition : this.qualifiedConditions)
            qualifedCondition.save(archive, this.reportDocument);

        // Closing record that loadFields moves to after reading the conditions.
        archive.startRecord(8712, 3072, 4);
        archive.endRecord();
    }

    public OlapGridObject getGridObject() {
        return this.gridObject;
    }

    @Override
    void clearGridObject() {
        setGridObject( (OlapGridObject) null);
        super.clearGridObject();
    }

    /**
     * Detaches from the old object before attaching to the new one; passing the current object
     * removes this and adds it again.
     */
    void setGridObject(OlapGridObject toObject) {
        if (this.gridObject != null)
             this.gridObject.removeDependent(this);
        this.gridObject = toObject;
        if (this.gridObject != null) {
             this.gridObject.addDependent(this);
        }
    }

    public void onChange(Object superObject, ChangeType change, Object child) {}

    @Override
    public void collectDependencies(Set fieldCollector, DependencyFieldSetOptions dependencyFieldSetOptions) {}

    @Override
    public void saveArchive(IOutputArchive outputArchive) throws SaveLoadException, ArchiveException {}

    @Override
    public void loadArchive(IInputArchive archive) throws SaveLoadException, ArchiveException {}

    /**
     * This definition exposes no fields, summaries or groups: counts are 0 and the lookups return
     * null.
     */
    @Override
    public FieldDefinition getFieldDefinition(int position) {
        return null;
    }

    @Override
    public int getFieldCount() {
        return 0;
    }

    @Override
    public int getSummaryCount() {
        return 0;
    }

    public boolean isDisplayFlagSet() {
        return this.displayFlag;
    }

    public OlapGridType getGridType() {
        return this.gridType;
    }

    /**
     * These accessors return the live lists, so changes made by callers are what save later
     * writes.
     */
    public List<Integer> getIndexes() {
        return this.indexes;
    }

    public List<String> getCaptions() {
        return this.captions;
    }

    public List<OlapChartFieldType> getFieldTypes() {
        return this.fieldTypes;
    }

    public List<OlapGridQualifiedDimensionCondition> getQualifiedConditions() {
        return this.qualifiedConditions;
    }

    public boolean isWholeGrid() {
        return this.wholeGrid;
    }

    @Override
    public int getGroupCount() {
        return 0;
    }

    @Override
    public IGroupOptions getGroupOptions(int index) {
        return null;
    }

    @Override
    public SummaryFieldDefinition getSummaryField(int index) {
        return null;
    }

}
