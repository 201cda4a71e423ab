package com.dranetor.sdk.occa.report.document;

import com.dranetor.sdk.occa.report.definition.IReportDefinition;
import com.dranetor.sdk.occa.report.styles.IStyleSet;

/**
 * The history list is exchanged as the concrete HistoryInfos class, not an interface, so callers
 * must supply that type. The major and minor version numbers are stored separately.
 */
public interface IReportDocument extends IDataDocument 
{
    // Get the major version number.
    int getMajorVersion();

    // Get the minor version number.
    int getMinorVersion();

    // Get a reference to the report definition object.
    IReportDefinition getReportDefinition(); 

    // Get a reference to the OptionSettings object.
    IReportOptions getReportOptions();

    // Get a reference to the object which supports application summary information.
    ISummaryInfo getSummaryInfo();
    
    // Get a reference to the object which supports Stylesets.
    IStyleSet getStyleSet();

    // Get the collection of History Infos for the report.
    HistoryInfos getHistoryInfos();

    // Set the major version number.
    void setMajorVersion(int n);
    
    // Set the minor version number.
    void setMinorVersion(int n);

    // Assign an existing report definition object.
    void setReportDefinition(IReportDefinition newVal);

    // Assign an existing options object (specifying print/report view options).
    void setReportOptions(IReportOptions newVal);

    // Assign an existing object which supports application summary information.
    void setSummaryInfo(ISummaryInfo newVal);
    
    // Set a reference to the object which supports stylesets.
    void setStyleSet(IStyleSet newVal);
    
    // Set the HistoryInfos
    void setHistoryInfos(HistoryInfos infos);
}
