/*
 * Declares what a main report and its subreports share: the per-document controllers, the undo
 * manager, report options, three locales, formula checking and the record selection formula.
 * getMainReport gives the owning main report, so code holding either kind of document can reach
 * it.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.application.audit.IAuditResult;
import com.dranetor.sdk.occa.report.data.IFormula;
import com.dranetor.sdk.occa.report.data.VerifyDatabaseFeedbacks;
import com.dranetor.sdk.occa.report.document.IReportOptions;
import com.dranetor.sdk.occa.report.document.IReportStatistics;
import com.dranetor.sdk.occa.report.exportoptions.ReportExportFormat;
import com.dranetor.sdk.occa.report.formulaservice.FormulaErrors;
import com.dranetor.sdk.occa.report.formulaservice.FormulaLanguageService;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.template.TemplateInfo;
import com.dranetor.undomanager.IUndoManager;

import java.util.Locale;

/**
 * A report document as its controllers see it: the main report (ReportClientDocument) or one of
 * its subreports (SubreportClientDocument).
 */
public interface IReportClientDocument
{
    ReportClientDocument getMainReport();

    /**
     * Every controller getter may throw ReportSDKException; the undo manager, options and locale
     * getters declare no exception.
     */
    DatabaseController getDatabaseController() throws ReportSDKException;

    DataDefController getDataDefController() throws ReportSDKException;

    ReportDefController getReportDefController() throws ReportSDKException;

    RowsetController getRowsetController() throws ReportSDKException;

    SearchController getSearchController() throws ReportSDKException;

    CustomFunctionController getCustomFunctionController() throws ReportSDKException;

    PrintOutputController getPrintOutputController() throws ReportSDKException;

    IUndoManager getUndoManager();

    IReportOptions getReportOptions();

    /**
     * Options are read with getReportOptions and written back as a whole here, and the write can
     * fail.
     */
    void modifyReportOptions(IReportOptions reportOptions) throws ReportSDKException;

    void verifyDatabase() throws ReportSDKException;

    /**
     * Unlike verifyDatabase, this form takes a VerifyDatabaseFeedbacks argument.
     */
    void checkDatabaseAndUpdate(VerifyDatabaseFeedbacks verifyDatabaseFeedbacks) throws ReportSDKException;

    /**
     * The document locale, product locale and preferred viewing locale are exposed separately and
     * need not be equal.
     */
    Locale getLocale();

    Locale getProductLocale();

    Locale getPreferredViewingLocale();

    /**
     * The overloads add an optional context object name and then a containing crosstab name;
     * problems in the formula come back as FormulaErrors.
     */
    FormulaErrors checkFormula(IFormula formula) throws ReportSDKException;

    FormulaErrors checkFormula(IFormula formula, String contextObjectName) throws ReportSDKException;

    FormulaErrors checkFormula(IFormula formula, String contextObjectName, String containerCrosstabName) throws ReportSDKException;

    FormulaLanguageService getFormulaLanguageService();

    RepositoryService getRepositoryService();

    /**
     * The record selection formula is read and written as plain formula text.
     */
    String getRecordSelectionFormula() throws ReportSDKException;

    void setRecordSelectionFormula(String formulaText) throws ReportSDKException;

    IReportStatistics getReportStatistics() throws ReportSDKException;

    IAuditResult getLastAuditResult() throws ReportSDKException;

    TemplateInfo getTemplateInfo() throws ReportSDKException;

    void setSavedExportOptions(ReportExportFormat exportFormat, Object exportOptions) throws ReportSDKException;
}
