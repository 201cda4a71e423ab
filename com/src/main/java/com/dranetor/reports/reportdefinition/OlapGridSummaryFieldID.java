package com.dranetor.reports.reportdefinition;

import com.torvevia.reports.datainterface.fields.FieldDefinitionType;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.IOutputArchive;

/**
 * OLAP Summary field id
 */
public class OlapGridSummaryFieldID extends FieldID
{
    // The local name of the summary
    private final String fullName;

    // Private construction to ensure immutability
    private OlapGridSummaryFieldID(String fullName)
    {
        // The name is set only here and is final, so an ID never changes after it is built.
        this.fullName = fullName;
    }

    /**
     * Get the field from the field manager
     */
    @Override
    public FieldDefinition getFieldDefinition(IFieldManager fieldManager)
    {
        // Every ID of this kind resolves to the field manager's single summary definition,
        // whatever fullName holds.
        return fieldManager.getSummaryFieldDefinition();
    }

    /**
     * Returns the field definition type
     */
    @Override
    FieldDefinitionType getDefinitionType()
    {
        return FieldDefinitionType.olapGridSummary;
    }

    /**
     * Saves this object to an archive.
     *
     * @param archive the output stream archive to save to
     * @throws SaveLoadException if the save failed
     * @throws ArchiveException if the save failed
     */
    @Override
    protected void saveID(IOutputArchive archive) throws SaveLoadException, ArchiveException
    {
        // Only fullName is written; the type is given by getDefinitionType.
        archive.storeString(fullName);
    }

    /**
     * Gets a String representation for this object.
     * @return the String representation
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder("OlapGridSummaryFieldID:"); //$NON-NLS-1$
        sb.append("<"); //$NON-NLS-1$
        sb.append("fullName="); //$NON-NLS-1$
        sb.append(fullName);
        sb.append(">"); //$NON-NLS-1$
        return sb.toString();
    }

}
