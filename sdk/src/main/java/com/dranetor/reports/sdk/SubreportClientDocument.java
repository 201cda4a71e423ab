package com.dranetor.reports.sdk;

import com.dranetor.sdk.occa.report.lib.ReportSDKException;

/**
 * Wraps a subreport document. Unlike ReportClientDocument, its controllers are built in the
 * constructor, so the getters return them as soon as construction succeeds.
 */
class SubreportClientDocument implements ISubreportClientDocument
{
    private com.dranetor.sdk.occa.report.application.ISubreportClientDocument document;

    SubreportClientDocument(com.dranetor.sdk.occa.report.application.ISubreportClientDocument subreportDocument)
        throws ReportSDKException
    {
        document = subreportDocument;
        // If any controller lookup throws ReportSDKException, the constructor fails and no
        // instance is created.
        this.databaseController = new DatabaseController(document.getDatabaseController(), document.getDatabaseController().getDatabase());
        this.dataDefController = new DataDefController(document.getDataDefController());
    }

    /**
     *  This getter method returns the DatabaseController of this subreport.
     */
    private DatabaseController databaseController;
    public DatabaseController getDatabaseController()
    {
        return databaseController;
    }

    /**
     *  Get the data definition controller for this subreport. This controller
     *  is used to set and modify the data definition, record selection and sort terms,
     *  and parameter fields (associated with the report).
     */
    private DataDefController dataDefController;
    public DataDefController getDataDefController()
    {
        return dataDefController;
    }

    /**
     * Get the current record selection formula (text) from this 
     * subreport.
     * <p>
     * @return String which contains the selection formula text.
     */
    public String getRecordSelectionFormula() throws com.dranetor.sdk.occa.report.lib.ReportSDKException
    {
        // Reads through the underlying subreport document on every call rather than through the
        // dataDefController field.
        return document.getDataDefController().getDataDefinition().getRecordFilter().getText();
    }

    /**
     * Sets the subreport record selection formula text.
     * <p>
     * @param formula the formula text
     */
    public void setRecordSelectionFormula(java.lang.String formula)
        throws com.dranetor.sdk.occa.report.lib.ReportSDKException
    {
        document.getDataDefController().getRecordFilterController().setFormulaText(formula);
    }
}
