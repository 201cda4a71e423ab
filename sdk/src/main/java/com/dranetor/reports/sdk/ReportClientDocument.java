package com.dranetor.reports.sdk;

import com.dranetor.reports.reportengineinterface.JPEReportSource;
import com.dranetor.sdk.occa.report.application.AdvancedReportSource;
import com.dranetor.sdk.occa.report.reportsource.IReportSource;

/**
 *  This class is an interface to the outside world for the ReportClientDocument class used
 *  to manage the complexities of a report client session.
 */
public class ReportClientDocument implements IReportClientDocument
{
    /**
     *  Cloaked fields used to do the real work behind the public ReportClientDocument.
     */
    private com.dranetor.sdk.occa.report.application.ReportClientDocument document = null;
    /**
     * Never reassigned in this class, so every open uses this same server value.
     */
    private String reportAppServer = "inproc:jrc";

    /**
     *  Constructor which simply creates the real ReportClientDocument.
     */
    public ReportClientDocument()
    {
        // Create the underlying ReportClientDocument that does the real work
        // behind this wrapper.
        document = new com.dranetor.sdk.occa.report.application.ReportClientDocument();
    }

    /**
     *  This method opens and loads a Crystal Report. The report application server
     *  is set on the underlying document before it is opened, and the wrapping
     *  controllers are created afterwards.
     *  <p>
     *  @param reportSource - contains File path
     *  @param openMode - open options passed to the underlying document
     */
    public void open(java.lang.Object reportSource, int openMode) throws com.dranetor.sdk.occa.report.lib.ReportSDKException
    {
        // The server must be set before open loads the report. The wrapper controllers below are
        // built only from the opened document.
        document.setReportAppServer(reportAppServer);
        try
        {
            document.open(reportSource, openMode);
        }
        catch (com.dranetor.sdk.occa.report.lib.ReportSDKException e)
        {
            // A failed open closes the document, so the next open uses a new one.
            document = new com.dranetor.sdk.occa.report.application.ReportClientDocument();
            throw e;
        }

        // These controllers are created only after open returns without throwing. If open throws,
        // the fields keep their previous values, which are null before the first successful open.
        // The database controller is fetched twice: once to wrap it, and once for its database.
        this.databaseController = new DatabaseController(document.getDatabaseController(), document.getDatabaseController().getDatabase());
        this.subreportController = new SubreportController(document.getSubreportController());
        this.dataDefController = new DataDefController(document.getDataDefController());
        this.printOutputController = new PrintOutputController(document.getPrintOutputController());
    }

    /**
     *  This method closes a Crystal Report stored in a ReportClientDocument.
     */
    public void close()
        throws com.dranetor.sdk.occa.report.lib.ReportSDKException
    {
        // The wrapper controllers are not cleared here. After close they still refer to the
        // controllers of the report that was open.
        document.close();
        // A closed document cannot be opened again, so the next open uses a new one.
        document = new com.dranetor.sdk.occa.report.application.ReportClientDocument();
    }

    /**
     *  This method saves a ReportClientDocument as another type of stored report object.
     *  <p>
     *  @param newName - new name of report
     *  @param saveAsDestination - destination to save the report
     *  @param saveAsFormat - save options passed to the underlying document
     */
    public void saveAs(java.lang.String newName, java.lang.Object saveAsDestination, int saveAsFormat)
        throws com.dranetor.sdk.occa.report.lib.ReportSDKException, java.io.IOException
    {
        document.saveAs(newName, saveAsDestination, saveAsFormat);
    }

    /**
     *  This getter method returns the DatabaseController created when the report was opened.
     */
    private DatabaseController databaseController;
    /**
     * Returns null until open has completed.
     */
    public DatabaseController getDatabaseController()
        throws com.dranetor.sdk.occa.report.lib.ReportSDKException
    {
        return databaseController;
    }

    /**
     *  This getter method returns the IReportSource reference associated with this
     *  ReportClientDocument, or null if none can be created.
     */
    public IReportSource getReportSource()
    {
        // Any exception, or a source that is not an AdvancedReportSource, yields null rather than
        // an exception. Callers must therefore check the result for null.
        try 
		{
        	IReportSource reportSource = document.getReportSource();
        	// instanceof is also false for a null source, so that case returns null too.
        	if (!(reportSource instanceof AdvancedReportSource)) 
			{
        		return null;
        	}
        	return JPEReportSource.createReportSource((AdvancedReportSource) reportSource);
        } 
		catch (Exception e) 
		{
        	return null;
        }
    }

    /**
     *  Determines whether the current ReportClientDocument reference is open and valid.
     */
    public boolean isOpen()
        throws com.dranetor.sdk.occa.report.lib.ReportSDKException
    {
        return document.isOpen();
    }

    /**
     *  Sets the "current" ReportClientDocument Locale reference to the 
     *  user-specfied Locale.
     *  <p>
     *  @param reportLocale
     */
    public void setLocale(java.util.Locale reportLocale)
        throws com.dranetor.sdk.occa.report.lib.ReportSDKException
    {
        document.setLocale(reportLocale);
    }

    /**
     *  Get the data definition controller for this ReportClientDocument. This controller
     *  is used to set and modify the data definition, record selection and sort terms,
     *  and parameter fields (associated with the report).
     */
    private DataDefController dataDefController;
    /**
     * Returns null until open has completed.
     */
    public DataDefController getDataDefController()
        throws com.dranetor.sdk.occa.report.lib.ReportSDKException
    {
        return dataDefController;
    }

    /**
     *  This getter method returns a link to the SubreportController Bean.
     */
    private SubreportController subreportController;
    /**
     * Returns null until open has completed.
     */
    public SubreportController getSubreportController()
        throws com.dranetor.sdk.occa.report.lib.ReportSDKException
    {
        return subreportController;
    }

    /**
     *  Get the print output controller for this ReportClientDocument. This controller
     *  is used to manage both print job and printer access/references.
     */
    private PrintOutputController printOutputController;
    /**
     * Returns null until open has completed. Unlike the other getters, this one declares no
     * exception.
     */
    public PrintOutputController getPrintOutputController()
    {
        return printOutputController;
    }

    /**
     *  Verifies the database connection of the underlying report.
     */
    public void verifyDatabase()
        throws com.dranetor.sdk.occa.report.lib.ReportSDKException
    {
        document.verifyDatabase();
    }

    /**
     * Get the current record selection formula (text) from this 
     * ReportClientDocument.
     * <p>
     * @return String which contains the selection formula text.
     */
    public String getRecordSelectionFormula() throws com.dranetor.sdk.occa.report.lib.ReportSDKException
    {
        // Reads through the underlying document on every call rather than through the
        // dataDefController field.
        return document.getDataDefController().getDataDefinition().getRecordFilter().getText();
    }

    /**
     * Sets the report record selection formula text.
     * <p>
     * @param formula the formula text
     */
    public void setRecordSelectionFormula(java.lang.String formula)
        throws com.dranetor.sdk.occa.report.lib.ReportSDKException
    {
        // Writes through the underlying document's record filter controller rather than through
        // the dataDefController field.
        document.getDataDefController().getRecordFilterController().setFormulaText(formula);
    }
}
