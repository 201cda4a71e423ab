package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.ITslvInputRecordArchive;
import com.dranetor.reports.common.archive.ITslvOutputRecordArchive;
import com.dranetor.reports.common.value.ValueType;

/**
 * Definition for OlapGrid summary fields
 */
public class OlapGridSummaryFieldDefinition extends FieldDefinition
{
    /** Key for the format */
    private static final String FORMAT_KEY = "OLAPGRID_SUMMARYFIELD_FORMAT";

    /**
     * Creates a new instance of an OlapGridSummaryFieldDefinition.
     */
    OlapGridSummaryFieldDefinition(FieldDefinitionContext context)
    {
        super(context);

        // The display name is taken from resources in the document's locale.
        this.displayName = ReportDefinitionResources.loadString(context.getDocument().getLocale(), FORMAT_KEY);
        this.valueType = ValueType.number;
        this.valueLength = 8;
    }

    /**
     * Are we a summary field?
     */
    @Override
    public boolean isSummaryField()
    {
        return true;
    }

    /**
     * Gets the ID of this object.
     */
    @Override
    public FieldID getFieldID()
    {
        // The ID is built from the full name through OlapDimensionFieldID.
        return OlapDimensionFieldID.create(getFullName());
    }

    /**
     * Loads a new instance of {@link OlapGridSummaryFieldDefinition} from a temporary stream archive.
     *
     * @param inputArchive the input version stream archive
     * @param context the field definition context
     * @return a new instance of {@link OlapGridSummaryFieldDefinition}.
     * @throws ArchiveException if there is an archive error
     * @throws SaveLoadException if a load error occurs
     */
    static OlapGridSummaryFieldDefinition load(ITslvInputRecordArchive inputArchive, FieldDefinitionContext context) throws ArchiveException, SaveLoadException
    {
        OlapGridSummaryFieldDefinition fieldDef = new OlapGridSummaryFieldDefinition(context);
        fieldDef.loadDefinition(inputArchive);

        return fieldDef;
    }

    /**
     * Loads this field definition from a temporary stream archive.
     *
     * @param inputArchive the input version stream archive
     * @throws ArchiveException if there is an archive error
     * @throws SaveLoadException if a load error occurs
     */
    @Override
    void loadDefinition(ITslvInputRecordArchive inputArchive) throws ArchiveException, SaveLoadException
    {
        // This record wraps the base definition. Any fields left after the base data are skipped,
        // so the tag values must match saveDefinition.
        inputArchive.loadNextRecord(8066, 3072, 8001);

        super.loadDefinition(inputArchive);

        inputArchive.skipRestOfRecord();
    }

    /**
     * Saves this summary field definition to an output version archive.
     *
     * @param archive a versioned stream archive
     * @throws ArchiveException if there is an archive error
     */
    @Override
    void saveDefinition(ITslvOutputRecordArchive archive) throws ArchiveException
    {
        // These tag values must match the ones loadDefinition expects.
        archive.startRecord(8066, 3072, 2);

        super.saveDefinition(archive);

        archive.endRecord();
    }
}
