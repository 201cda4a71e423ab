package com.dranetor.sdk.occa.report.data;

/**
 * The default summary of a database field: whether it has one, and its operation.
 */
public class SummaryMetadata
{
    private SummaryMetadataType m_MetadataType;
    private SummaryOperation m_SummaryOperation;

    public SummaryMetadata(SummaryMetadataType metadataType, SummaryOperation summaryOperation)
    {
        m_MetadataType = metadataType;
        m_SummaryOperation = summaryOperation;
    }

    public SummaryMetadataType getMetadataType()
    {
        return m_MetadataType;
    }

    public SummaryOperation getSummaryOperation()
    {
        return m_SummaryOperation;
    }

    public void setSummaryOperation(SummaryOperation summaryOperation)
    {
        m_SummaryOperation = summaryOperation;
    }

    /**
     * Equal when type and operation are the same; DBField compares its metadata this way after
     * a copy or a load.
     */
    public boolean equals(Object obj)
    {
        if (!(obj instanceof SummaryMetadata))
            return false;
        SummaryMetadata other = (SummaryMetadata) obj;
        // Identity comparison is enough because each enum-like type hands out only its shared
        // constants. Two null types or two null operations count as equal.
        return m_MetadataType == other.m_MetadataType && m_SummaryOperation == other.m_SummaryOperation;
    }

    public int hashCode()
    {
        // Example: HasSummaryMetadata (1) with count (6) hashes to 1 * 31 + 6 = 37. A null part
        // counts as 0, which keeps the hash in step with equals.
        return (m_MetadataType == null ? 0 : m_MetadataType.value()) * 31
            + (m_SummaryOperation == null ? 0 : m_SummaryOperation.value());
    }
}
