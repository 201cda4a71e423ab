package com.dranetor.sdk.occa.report.document;

import com.dranetor.sdk.occa.report.definition.ReportStyle;
import com.dranetor.sdk.occa.report.definition.ZoomMode;
import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * This interface fixes names and types only: no defaults or validation. The rules on each member
 * (zero maximum records means all records, a negative browsing count is invalid) are the contract
 * an implementation must keep. It extends IClone so the options object can be copied.
 */
public interface IReportOptions extends IClone
{
	// Check whether distinct records can be selected.
	boolean getCanSelectDistinctRecords();
    
	// Check whether table locations can be set at runtime. 
	boolean getCanSetTableLocation();
    
	// Get the flag that indicates how the report engine converts
	// date and time fields.
	ConvertDateTimeType getConvertDateTimeType();
    
	// Check whether the report engine is allowed to start an asynchronous query
	// to get data from the database before printing a report.
	boolean getEnableAsyncQuery();
    
	//Check whether the report engine is allowed  to use the pushdown group
	//by function for a report using OLAP. This attribute is not used if the
	//report is not using OLAP as a data source.
	boolean getEnablePushDownGroupBy();
    
	// Check whether the report engine is allowed to save 
	// record data with the report. 
	boolean getEnableSaveDataWithReport();
    
	// Check whether the report engine is allowed to save summarized data
	// with the report. 
	boolean getEnableSaveSummariesWithReport();
    
	// Check whether the report engine selects distinct records.
	boolean getEnableSelectDistinctRecords();
    
	// Check whether browsing a field's data shows distinct values only.
	boolean getEnableBrowseDistinctData();
    
	// Get the flag that indicates whether DOS strings are translated.
	boolean getEnableTranslateDOSStrings();
    
	// Check whether case should be ignored when matching values
	// against those returned from the database.
	boolean getEnableUseCaseInsensitiveSQLData();
    
	// Check whether data processing should use dummy data.
	boolean getEnableUseDummyData();
    
	// Check whether data processing should use an index for faster sorts and retrievals.
	boolean getEnableUseIndexForSpeed();
    
	// Check whether report validation at the time of loading report
	// should be disabled
	boolean getDisableReportValidation();
    
	// Check whether verify on every print is true
	boolean getEnableVerifyOnEveryPrint();
    
	// Get the data context of the initial report part.
	String getInitialDataContext();
    
	// Get the name of the initial report part.
	String getInitialReportPartName();
    
	// Get the number of records the Preview Print Job should process
	// before opening the job. If this property is 0, the Preview Print job will
	// open automatically only when all the data has been processed. A negative
	//number is invalid.
	int getNumOfBrowsingRecords();
    
	// Get the CR report style to be set for the report.
	ReportStyle getReportStyle();
    
	//Get the number of records the fetch buffers should hold for a query.
	//The buffers hold records fetched from the DBMS. This process is transparent
	//to the application program.
	int getRowsetBatchSize();
    
	// Get the maximum number of records that the report engine can process. If 
	// this property is zero, then the report engine processes all the records returned 
	// from the database. If this property is a non-zero value, that positive value 
	// is interpreted as the maximum number of records the report engine should process.
	int getMaxNumOfRecords();
    
	// Get a flag that indicates whether the references to priterio extensions or references
	// to plugin extensions is updated with latest registry entries upon exporting
	boolean getRefreshCEProperties();
    
    // Set whether distinct records can be selected.
    void setCanSelectDistinctRecords(boolean newVal);
    
    // Set whether table locations can be set at runtime. 
    void setCanSetTableLocation(boolean newVal);
    
    // Set the flag that indicates how the report engine converts
    // date and time fields.
    void setConvertDateTimeType(ConvertDateTimeType eConvert);
    
    // Set whether the report engine is allowed to start an asynchronous query 
    // to get data from the database before printing a report. 
    void setEnableAsyncQuery(boolean newVal);
    
    // Set whether the report engine is allowed  to use the pushdown group 
    // by function for a report using OLAP. This attribute is not used if the 
    // report is not using OLAP as a data source. 
    void setEnablePushDownGroupBy(boolean newVal);
    
    // Set whether the report engine is allowed to save 
    // record data with the report. 
    void setEnableSaveDataWithReport(boolean newVal);
    
    // Set whether the report engine is allowed to save summarized data 
    // with the report. 
    void setEnableSaveSummariesWithReport(boolean newVal);

    // Set whether the report engine selects distinct records.
    void setEnableSelectDistinctRecords(boolean newVal);
    
    // Set whether browsing a field's data shows distinct values only.
    void setEnableBrowseDistinctData(boolean newVal);
    
    // Set whether DOS strings are translated.
    void setEnableTranslateDOSStrings(boolean newVal);
    
    // Set whether case should always be ignored when matching values 
    // against those returned from the database. Depending on how case 
    // sensitive your underlying database is, this may result in more than 
    // one "downstairs" value matching an "upstairs" value. 
    void setEnableUseCaseInsensitiveSQLData(boolean newVal);
    
    // Set whether data processing should use dummy data.
    void setEnableUseDummyData(boolean newVal);
    
    // Set whether data processing should use an index for faster sorts and 
    // retrievals. 
    void setEnableUseIndexForSpeed(boolean newVal);
    
    // Set whether to verify on every print 
    void setEnableVerifyOnEveryPrint(boolean newVal);
    
    // Set whether report validation at the time of loading report
    // should be disabled
    void setDisableReportValidation(boolean disable);
    
    // Set the data context of the initial report part.
    void setInitialDataContext(String newVal);
    
    // Set the name of the initial report part.
    void setInitialReportPartName(String newVal);
    
    // Set the maximum number of records that the report engine can process. If 
    // this property is zero, then the report engine processes all the records returned 
    // from the database. If this property is a non-zero value, that positive value 
    // is interpreted as the maximum number of records the report engine should process. 
    void setMaxNumOfRecords(int newVal);

    // Set the number of records the browsing window should process
    // before opening the browsing window. If this property is 0, the browsing
    // window should open automatically after all the data is processed. A negative
    // number is invalid.
	void setNumOfBrowsingRecords(int nNumOfRecords);
    
    // Set the set of CR report styles to be set for the report. Note: Valid
    // report styles are specified in "ReportStyle.java".
    @Deprecated
    void setReportStyle(ReportStyle newVal);
    
	//Set the number of records the fetch buffers should hold for a query.
	//The buffers hold records fetched from the DBMS. This process is transparent
	//to the application program.
    void setRowsetBatchSize(int rowsetBatchSize);
    
    // Get a flag that indicates whether DOS memos are translated
    boolean getEnableTranslateDOSMemos();
	
	// Specifies the number of batches to be cached when query
	// execution is asynchronous.
	int getNumOfCachedBatches();
	
	// Set a flag to indicate whether DOS memos are translated.
	void setEnableTranslateDOSMemos(boolean newVal);
	
	// Specifies the number of batches to be cached when query
	// execution is asynchronous.
	void setNumOfCachedBatches(int nNumOfBatches);

    // Set a flag that determines whether the references to priterio extensions or references
    // to plugin extensions is updated with latest registry entries upon exporting
    void setRefreshCEProperties(boolean newVal);

    // Set a flag that when true will cause the report to error out if data processing
    // exceeds the maximum number of records.
    void setErrorOnMaxNumOfRecords(boolean newVal);

    // Get a flag to determine if the report should error out if data processing exceeds
    // the maximum number of records.
    // See setErrorOnMaxNumOfRecords()
    boolean getErrorOnMaxNumOfRecords();
   
    /**
     * A boolean getter and setter pair with no documented default. The setter's value is what the
     * getter is expected to return.
     */
    boolean getConvertDBNullToDefault();
    void setConvertDBNullToDefault(boolean newVal);

    /**
     * This is separate from the database null flag above, so the two null conversions can be
     * switched independently.
     */
    boolean getConvertOtherNullToDefault();
    void setConvertOtherNullToDefault(boolean newVal);
    
    /**
     * A plain boolean flag. It has no range or null case, and it is read back through the getter
     * above.
     */
    boolean getShowAllHeadersOnDrillDown();
    void setShowAllHeadersOnDrillDown(boolean newVal);
    
    /**
     * A plain boolean flag, paired with the setter below.
     */
    boolean getVerifyStoredProcOnFirstRefresh();
    void setVerifyStoredProcOnFirstRefresh(boolean newVal);
    
    /**
     * A plain boolean flag, paired with the setter below.
     */
    boolean getRespectKeepGroupTogetherOnFirstPage();
    void setRespectKeepGroupTogetherOnFirstPage(boolean newVal);

    /**
     * Gets a value that indicates if a report should be suppressed from printing and exporting if there are no
     * records in the data source.
     * 
     * @return A Boolean value indicating if a report should be suppressed from printing and exporting if there are
     *         no records in the data source. True if a report should be suppressed from printing and exporting if
     *         there are no records in the data source; otherwise, False.
     */
    boolean getSuppressPrintingIfNoRecords();
    /**
     * True suppresses both printing and exporting when the data source returns no records. False
     * prints even an empty report.
     */
    void setSuppressPrintingIfNoRecords(boolean newVal);
    
    /**
     * Gets a value indicating if the report should sort locally or remotely (sorted by database).
     *  
     * @return A Boolean value indicating if the report should sort locally or remotely. True always
     *          sorts locally; False: if the sort can be done remotely, it is and vice versa.
     */
    boolean getAlwaysSortLocally();
    /**
     * True always sorts locally. False lets the sort go to the database whenever it can be done
     * there.
     */
    void setAlwaysSortLocally(boolean newVal);
    
    /** Indicates if the GroupTree should be created when creating the SQL query or not.  
     * 
     * @return true if a GroupTree should be created.
     */
    boolean getCreateGroupTree();
    /**
     * True requests a GroupTree when the SQL query is created.
     */
    void setCreateGroupTree(boolean newVal);

    /** This API lets the caller specify a default zoom state (setting) for the report.
     */
    ZoomMode getZoomMode();
    /**
     * Sets the default zoom state that getZoomMode returns.
     */
    void setZoomMode(ZoomMode mode);
    
    /**
     * Will cause all the alerts to execute and return.  Turn it on if you want to see the
     * alerts that got triggered.
     */
    boolean getShowTriggeredAlerts();
    
    /**
     * Will cause all the alerts to execute and return.  Turn it on if you want to see the
     * alerts that got triggered.
     */
    void setShowTriggeredAlerts(boolean showTriggeredAlerts);
    
    /**
     * Returns true if prompt for hyper links should be displayed to the user
     */
    boolean getPromptForHyperlinks();

    /**
     * Set if prompting for hyperlinks should be displayed or not
     * @param value true to display the prompt for hyperlinks
     */
    void setPromptForHyperlinks(boolean value);

    /**
     * Returns true if links include any dynamic RRI actions when linking.
     */
    boolean isIncludeDynamicRRIActions();

    /**
     * Sets whether links include any dynamic RRI actions when linking.
     */
    void setIncludeDynamicRRIActions(boolean value);

    /**
     * Gets whether to show dynamic columns on a report.
     */
    boolean getShowDynamicColumns();

    /**
     * Sets whether to show dynamic columns on a report.
     */
    void setShowDynamicColumns(boolean value);

    /**
     * get the value for the useCRPromptOrderForDataParameters flag.
     */
    boolean getUseCRPromptOrderForDataParameters();

    /**
     * set the value for the useCRPromptOrderForDataParameters flag.
     */
    void setUseCRPromptOrderForDataParameters(boolean value);

}
