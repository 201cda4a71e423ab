package com.dranetor.sdk.occa.report.document;

import java.util.Date;

/**
 * this class represent ReportStatistics
 * <p>
 */
public class ReportStatistics implements IReportStatistics {

   /**
    * Constructs a ReportStatistics object.
    *
    * @param iRepMajor int
    * @param iRepMinor int
    * @param iRepLetter int
    * @param sLastSavedBy String
    * @param iRevision int
    * @param iEdit int
    * @param dLastPrint Date
    * @param dCreated Date
    * @param dLastSaved Date
    * @param dLastFetch Date
    */
    public ReportStatistics(int iRepMajor,
                            int iRepMinor,
                            int iRepLetter,
                            String sLastSavedBy,
                            int iRevision,
                            int iEdit,
                            Date dLastPrint,
                            Date dCreated,
                            Date dLastSaved,
                            Date dLastFetch ) {
        // Every value is stored as given; nothing is checked, and the Date objects are kept by
        // reference.
        m_ReportVersionMajor = iRepMajor;
        m_ReportVersionMinor = iRepMinor;
        m_ReportVersionLetter = iRepLetter;
        m_LastSavedByPersonName = sLastSavedBy;
        m_RevisionNumber = iRevision;
        m_TotalEditingTime = iEdit;
        m_LastPrintedDate = dLastPrint;
        m_CreatedDate = dCreated;
        m_LastSavedDate = dLastSaved;
        m_DataFetchDate = dLastFetch;
    }

    /************************************************************************/
    /**
     * Returns  The major version number.
     *
     * @return Returns  The major version number.
     */
    public int getReportVersionMajor() {
        // All getters return stored values as they are; there are no setters, so an instance never
        // changes once it is built.
        return m_ReportVersionMajor;
    }

    /************************************************************************/
    /**
     * Returns  The minor version number.
     *
     * @return Returns  The minor version number.
     */
    public int getReportVersionMinor() {
        return m_ReportVersionMinor;
    }
    /************************************************************************/
    /**
     * Returns  The letter version number.
     *
     * @return Returns  The letter version number.
     */
    public int getReportVersionLetter() {
        return m_ReportVersionLetter;
    }

    /************************************************************************/
    /**
     * Returns  The name of the person that saved the report last.
     *
     * @return Returns  The name of the person that saved the report last.
     */
    public String getLastSavedByPersonName() {
        return m_LastSavedByPersonName;
    }

    /************************************************************************/
    /**
     * Returns  The report revision number.
     *
     * @return Returns  The report revision number.
     */
    public int getRevisionNumber() {
        return m_RevisionNumber;
    }
    /************************************************************************/
    /**
     * Returns  The total editing time.
     *
     * @return Returns  The total editing time.
     */
    public int getTotalEditingTime() {
        return m_TotalEditingTime;
    }
    /************************************************************************/
    /**
     * Returns  The date of the last print of this report
     *
     * @return Returns  The date of the last print of this report
     */
    public Date getLastPrintedDate() {
        // The date getters may return null, since the constructor accepts null dates.
        return m_LastPrintedDate;
    }

    /************************************************************************/
    /**
     * Returns  The date of creation of this report
     *
     * @return Returns  The date of creation of this report
     */
    public Date getCreatedDate() {
        return m_CreatedDate;
    }
    /************************************************************************/
    /**
     * Returns  The date of the last save of this report
     *
     * @return Returns  The date of last save of this report
     */
    public Date getLastSavedDate() {
        return m_LastSavedDate;
    }
    /************************************************************************/
    /**
     * Returns  The date of the last data fetch of this report
     *
     * @return Returns  The date of last data fetch of this report
     */
    public Date getDataFetchDate() {
        return m_DataFetchDate;
    }

    /************************************************************************/
    //data members
    private int m_ReportVersionMajor = 0;
    private int m_ReportVersionMinor = 0;
    private int m_ReportVersionLetter = 0;
    /**
     * These defaults are always overwritten, because the only constructor assigns every field.
     */
    private String m_LastSavedByPersonName = "";
    private int m_RevisionNumber = 0;
    private int m_TotalEditingTime = 0;
    private  Date m_LastPrintedDate = null;
    private  Date m_CreatedDate = null;
    private  Date m_LastSavedDate = null;
    private  Date m_DataFetchDate = null;
}
