/*
 * Lists what the facade gives a caller: opening and closing a report, saving a copy, the locale
 * and page source, the controllers for database, data definition, subreports and print output, and
 * the record selection formula.
 */
package com.dranetor.reports.sdk;

import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.reportsource.IReportSource;

import java.io.IOException;
import java.util.Locale;

/**
 * A report opened through the SDK facade, with the controllers that read and change it.
 */
public interface IReportClientDocument
{
    public void open(Object reportSource, int openMode) throws ReportSDKException;

    public void close() throws ReportSDKException;

    /**
     * Callers here pass a folder path as the destination and
     * ReportSaveAsOptions._overwriteExisting as the format.
     */
    public void saveAs(String newName, Object saveAsDestination, int saveAsFormat) throws ReportSDKException, IOException;

    /**
     * Tests expect false after close and after an open that threw.
     */
    public boolean isOpen() throws ReportSDKException;

    public void setLocale(Locale reportLocale) throws ReportSDKException;

    public IReportSource getReportSource();

    public DatabaseController getDatabaseController() throws ReportSDKException;

    public DataDefController getDataDefController() throws ReportSDKException;

    public SubreportController getSubreportController() throws ReportSDKException;

    public PrintOutputController getPrintOutputController();

    public void verifyDatabase() throws ReportSDKException;

    public String getRecordSelectionFormula() throws ReportSDKException;

    public void setRecordSelectionFormula(String formula) throws ReportSDKException;
}
