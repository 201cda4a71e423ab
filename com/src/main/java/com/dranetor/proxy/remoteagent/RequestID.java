/*
 * Maps integer request codes to a fixed set of shared RequestID objects and back again. Each code
 * is a public static int constant, and a public static final RequestID built through the private
 * constructor carries that code. from_int turns a code into its shared object, value() returns the
 * code, and toString picks a text label through a second, separate switch. from_int hands back the
 * static fields and never builds new objects, so references it returns can be compared with ==. A
 * code with no case in either switch makes that method throw ReportSDKIndexOutOfBoundsException
 * rather than return null.
 */
package com.dranetor.proxy.remoteagent;

/**
 * Final, with a private constructor and no equals or hashCode override, so two RequestID
 * references are equal only when they are the same object. That is enough because from_int returns
 * the shared static fields instead of constructing, and nothing outside the class can create an
 * instance. Used as a map key, an instance therefore hashes and compares by identity, which stays
 * consistent because each code reached through from_int always yields the same object.
 */
public final class RequestID
{
    /**
     * The numeric code this instance stands for. Only the constructor assigns it, and value() and
     * toString only read it, so it stays fixed for the life of each shared instance even though
     * the field is not declared final.
     */
    private int _value;

    /**
     * Private, so every instance comes from a static field initializer in this class. It does no
     * range check and accepts any int, so the table stays consistent only while each field passes
     * one of the declared code constants and from_int returns that same field for that constant.
     */
    private RequestID(int value)
    {
        _value=value;
    }

    /**
     * Maps a code to its shared instance through a switch over the constant names: from_int(5)
     * returns applyRunState, from_int(100) returns lastID, and from_int(210) returns
     * addRunningTotalFieldRequest. It never allocates, so two calls with the same code give the
     * same object and == holds between them. Any int without a case, such as 8, 102 or 157, falls
     * through to the default branch and throws ReportSDKIndexOutOfBoundsException; the method
     * never returns null.
     */
    public static final RequestID from_int(int value) throws com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException
    {
        // Every label is a compile-time constant, and Java rejects a switch with two equal labels,
        // so no two constants listed here can share a value. The order of the cases does not
        // change which one runs, which is why the list below can follow a loose order rather than
        // numeric order.
        switch (value)
        {

        // -1 is the only negative code. Note that from_int(0) returns checkRequestStatus, not
        // nullServerAction, so zero is a real request code in this table and cannot signal an
        // absent request.
        case _nullServerAction:
            return nullServerAction;

        // Codes 0 to 7 run without gaps, from checkRequestStatus at 0 to endTransaction at 7.
        case _checkRequestStatus:
            return checkRequestStatus;

        case _cancelRequest:
            return cancelRequest;

        case _compoundRequest:
            return compoundRequest;

        case _createServerAgent:
            return createServerAgent;

        case _closeServerAgent:
            return closeServerAgent;

        case _applyRunState:
            return applyRunState;

        case _beginTransaction:
            return beginTransaction;

        case _endTransaction:
            return endTransaction;

        // _lastID is 100 and is itself a valid code: from_int(100) returns the lastID instance
        // like any other entry, while every value from 8 to 99 has no case and throws.
        case _lastID:
            return lastID;

        // 101 opens the request codes. 102 is never declared, so from_int(102) reaches the default
        // branch.
        case _fetchConnectionDirectoryRequest:
            return fetchConnectionDirectoryRequest;

        case _fetchDataDocumentRequest:
            return fetchDataDocumentRequest;

        case _fetchCubeViewDocumentRequest:
            return fetchCubeViewDocumentRequest;

        // 105 to 108 follow directly after 103 and 104 above, with no gap.
        case _createDataDocumentRequest:
            return createDataDocumentRequest;

        case _createCubeViewDocumentRequest:
            return createCubeViewDocumentRequest;

        case _fetchTotallerNodeRequest:
            return fetchTotallerNodeRequest;

        case _fetchRowsetRequest:
            return fetchRowsetRequest;

        // 109 to 113 run without gaps and continue straight into the result-field codes 114 to
        // 117.
        case _addTableRequest:
            return addTableRequest;

        case _removeTableRequest:
            return removeTableRequest;

        case _addTableLinkRequest:
            return addTableLinkRequest;

        case _removeTableLinkRequest:
            return removeTableLinkRequest;

        case _modifyTableLinkRequest:
            return modifyTableLinkRequest;

        case _addResultFieldRequest:
            return addResultFieldRequest;

        case _removeResultFieldRequest:
            return removeResultFieldRequest;

        case _reorderResultFieldRequest:
            return reorderResultFieldRequest;

        case _modifyResultFieldRequest:
            return modifyResultFieldRequest;

        // 118 to 121 and the sort codes 122 to 125 below keep the run unbroken.
        case _addGroupRequest:
            return addGroupRequest;

        case _removeGroupRequest:
            return removeGroupRequest;

        case _reorderGroupRequest:
            return reorderGroupRequest;

        case _modifyGroupRequest:
            return modifyGroupRequest;

        case _addSortRequest:
            return addSortRequest;

        case _removeSortRequest:
            return removeSortRequest;

        case _reorderSortRequest:
            return reorderSortRequest;

        case _modifySortRequest:
            return modifySortRequest;

        // 126 and 127, then the report codes 128 to 134 below, continue the unbroken run that
        // started at 103.
        case _modifyRecordFilterRequest:
            return modifyRecordFilterRequest;

        case _modifyGroupFilterRequest:
            return modifyGroupFilterRequest;

        case _fetchReportPageRequest:
            return fetchReportPageRequest;

        case _fetchReportTotallerRequest:
            return fetchReportTotallerRequest;

        case _fetchReportNavigationInfoRequest:
            return fetchReportNavigationInfoRequest;

        case _fetchReportLastPageRequest:
            return fetchReportLastPageRequest;

        case _fetchReportSearchInfoRequest:
            return fetchReportSearchInfoRequest;

        case _fetchReportDrillDownChartInfoRequest:
            return fetchReportDrillDownChartInfoRequest;

        case _fetchReportExportRequest:
            return fetchReportExportRequest;

        // 135 to 145 stay consecutive across the directory, browse, parameter-field and
        // formula-field cases.
        case _fetchDirectoryItemChildrenRequest:
            return fetchDirectoryItemChildrenRequest;

        case _freeDirectoryRequest:
            return freeDirectoryRequest;

        case _fetchBrowseDataRequest:
            return fetchBrowseDataRequest;

        case _fetchSearchResultRequest:
            return fetchSearchResultRequest;

        case _addParameterFieldRequest:
            return addParameterFieldRequest;

        case _removeParameterFieldRequest:
            return removeParameterFieldRequest;

        case _modifyParameterFieldRequest:
            return modifyParameterFieldRequest;

        case _addFormulaFieldRequest:
            return addFormulaFieldRequest;

        case _removeFormulaFieldRequest:
            return removeFormulaFieldRequest;

        case _modifyFormulaFieldRequest:
            return modifyFormulaFieldRequest;

        case _fetchSimpleTotallerNodeRequest:
            return fetchSimpleTotallerNodeRequest;

        // 146 to 156 are consecutive. The next case, changeReportSection, is 158, so from_int(157)
        // throws.
        case _saveAsDataDocumentRequest:
            return saveAsDataDocumentRequest;

        case _saveDataDocumentRequest:
            return saveDataDocumentRequest;

        case _changeReportObjectBounds:
            return changeReportObjectBounds;

        case _closeDataDocumentRequest:
            return closeDataDocumentRequest;

        case _autoFormatReport:
            return autoFormatReport;

        case _fetchSQLFunctionsRequest:
            return fetchSQLFunctionsRequest;

        case _setSQLLogonInfoRequest:
            return setSQLLogonInfoRequest;

        case _fetchFormulaFunctionsRequest:
            return fetchFormulaFunctionsRequest;

        case _verifyLogon:
            return verifyLogon;

        case _getDefaultSetting:
            return getDefaultSetting;

        case _modifyReportDocumentOptions:
            return modifyReportDocumentOptions;

        case _changeReportSection:
            return changeReportSection;

        case _modifyReportSectionRequest:
            return modifyReportSectionRequest;

        // 160 to 163 are consecutive. createChartObject is 165 and
        // fetchReportDrillDownMapInfoRequest is 168, so 164, 166 and 167 have no cases.
        case _fetchReportDefinitionRequest:
            return fetchReportDefinitionRequest;

        case _searchReportRecordRequest:
            return searchReportRecordRequest;

        case _interactiveSortPromoteRequest:
            return interactiveSortPromoteRequest;

        case _refreshData:
            return refreshData;

        case _createChartObject:
            return createChartObject;

        case _fetchReportDrillDownMapInfoRequest:
            return fetchReportDrillDownMapInfoRequest;

        // 169 and 170 are followed by verifyClientVersion at 172, so 171 throws.
        case _fetchSQLStatementRequest:
            return fetchSQLStatementRequest;

        case _checkFormulaFieldRequest:
            return checkFormulaFieldRequest;

        case _verifyClientVersion:
            return verifyClientVersion;

        // 173 to 178 are consecutive. After them the codes thin out: 180, then 182 and 183, then
        // 185, 186, 189, 192, 195, 197 and 198, each gap value throwing.
        case _openAttachedDataDocumentRequest:
            return openAttachedDataDocumentRequest;

        case _saveAttachedDocumentRequest:
            return saveAttachedDocumentRequest;

        case _removeReportObject:
            return removeReportObject;

        case _fetchConnectionTablesRequest:
            return fetchConnectionTablesRequest;

        case _fetchConnectionTableDetailInfoRequest:
            return fetchConnectionTableDetailInfoRequest;

        case _fetchCubeDataInfoRequest:
            return fetchCubeDataInfoRequest;

        case _saveCubeViewDocumentRequest:
            return saveCubeViewDocumentRequest;

        case _insertTextObjectRequest:
            return insertTextObjectRequest;

        case _insertFieldObjectRequest:
            return insertFieldObjectRequest;

        case _changeReportSectionExRequest:
            return changeReportSectionExRequest;

        case _insertSpecialFieldRequest:
            return insertSpecialFieldRequest;

        // Code 189 still has a case, so from_int(189) returns its instance. Dropping this case
        // would make 189 reach the default branch and throw.
        case _modifyReportObjectRequest_obsoleted:
            return modifyReportObjectRequest_obsoleted;

        case _modifySummaryInfoRequest:
            return modifySummaryInfoRequest;

        case _fetchDirectoryItemPropertiesRequest:
            return fetchDirectoryItemPropertiesRequest;

        case _fetchReportObjectInfoRequest:
            return fetchReportObjectInfoRequest;

        case _fetchReportSectionRequest:
            return fetchReportSectionRequest;

        // 200 to 209 are consecutive, from addDataSourceRequest to drillOnMap.
        case _addDataSourceRequest:
            return addDataSourceRequest;

        case _modifyAliasRequest:
            return modifyAliasRequest;

        case _verifyDatabaseRequest:
            return verifyDatabaseRequest;

        case _refreshFormulaTextRequest:
            return refreshFormulaTextRequest;

        case _readRecordsRequest:
            return readRecordsRequest;

        case _queryChartObjects:
            return queryChartObjects;

        case _fetchReportStatisticsRequest:
            return fetchReportStatisticsRequest;

        case _fetchWDFDocumentRequest:
            return fetchWDFDocumentRequest;

        case _drillOnChart:
            return drillOnChart;

        case _drillOnMap:
            return drillOnMap;

        // Listed between 209 and 211, which matches its value 210, even though its constant is
        // declared much further down, between 291 and 293.
        case _addRunningTotalFieldRequest:
            return addRunningTotalFieldRequest;

        // 211 to 213 follow, then 215 to 222 after a gap at 214.
        case _fetchPromptVars:
            return fetchPromptVars;

        case _getPromptConnInfos:
            return getPromptConnInfos;

        case _setConnectionInfo:
            return setConnectionInfo;

        case _modifyArea:
            return modifyArea;

        case _modifySection:
            return modifySection;

        case _insertSection:
            return insertSection;

        case _deleteSection:
            return deleteSection;

        case _modifyReportObjectRequest:
            return modifyReportObjectRequest;

        case _insertReportObjectRequest:
            return insertReportObjectRequest;

        case _deleteReportObjectRequest:
            return deleteReportObjectRequest;

        case _moveReportObjectRequest:
            return moveReportObjectRequest;

        // After 222 the codes jump to 249, so nothing from 223 to 248 has a case.
        case _hasSavedData:
            return hasSavedData;

        case _setTableLocation:
            return setTableLocation;

        // 252 is followed by 261, so 253 to 260 throw. From 261 to 276 the codes then run without
        // gaps.
        case _fetchSubreportNames:
            return fetchSubreportNames;

        case _fetchSubreportDatabase:
            return fetchSubreportDatabase;

        case _fetchReportContents:
            return fetchReportContents;

        case _fetchReportPart:
            return fetchReportPart;

        case _drillReportPart:
            return drillReportPart;

        case _addGroupAreaPair:
            return addGroupAreaPair;

        case _removeGroupAreaPair:
            return removeGroupAreaPair;

        case _moveGroupAreaPair:
            return moveGroupAreaPair;

        case _fetchReportInfoRequest:
            return fetchReportInfoRequest;

        case _modifyParameterFieldCurrentValuesRequest:
            return modifyParameterFieldCurrentValuesRequest;

        case _insertResultFieldObjectRequest:
            return insertResultFieldObjectRequest;

        case _deleteResultFieldObjectRequest:
            return deleteResultFieldObjectRequest;

        case _navigateToReportPartRequest:
            return navigateToReportPartRequest;

        case _setDataSourceRequest:
            return setDataSourceRequest;

        case _getTriggeredAlertsRequest:
            return getTriggeredAlertsRequest;

        case _getAgentInfoRequest:
            return getAgentInfoRequest;

        case _fetchCustomFunctions:
            return fetchCustomFunctions;

        case _modifyCustomFunctionRequest:
            return modifyCustomFunctionRequest;

        // 277 is skipped, and 278 to 291 are consecutive.
        case _canBrowseDataRequest:
            return canBrowseDataRequest;

        case _modifyViewTimeSelectionFormulaRequest:
            return modifyViewTimeSelectionFormulaRequest;

        case _testTableConnectivity:
            return testTableConnectivity;

        case _modifyPrintOptions:
            return modifyPrintOptions;

        case _fetchSubreportContents:
            return fetchSubreportContents;

        case _importPicture:
            return importPicture;

        case _importSubreport:
            return importSubreport;

        case _startPrompting:
            return startPrompting;

        case _processPrompting:
            return processPrompting;

        case _getParameterPromptingInfo:
            return getParameterPromptingInfo;

        case _resolveParameterPromptingResult:
            return resolveParameterPromptingResult;

        case _replaceConnection:
            return replaceConnection;

        case _getSavedExportOptions:
            return getSavedExportOptions;

        case _setSavedExportOptions:
            return setSavedExportOptions;

        // 293 and 294 follow 291 directly in this list. 292 has no case because the running-total
        // add code sits at 210 instead.
        case _removeRunningTotalFieldRequest:
            return removeRunningTotalFieldRequest;

        case _modifyRunningTotalFieldRequest:
            return modifyRunningTotalFieldRequest;

        case _addTableJoinRequest:
            return addTableJoinRequest;

        case _removeTableJoinRequest:
            return removeTableJoinRequest;

        case _modifyTableJoinRequest:
            return modifyTableJoinRequest;

        case _addCustomFunctionRequest:
            return addCustomFunctionRequest;

        case _removeCustomFunctionRequest:
            return removeCustomFunctionRequest;

        case _modifyFieldNameRequest:
            return modifyFieldNameRequest;

        case _checkFormulaRequest:
            return checkFormulaRequest;

        case _formulaLanguageRequest:
            return formulaLanguageRequest;

        case _renameCustomFunctionRequest:
            return renameCustomFunctionRequest;

        // After 303 the codes resume at 307, leaving 304 to 306 without cases. 307 to 324 then run
        // without gaps.
        case _reorderObjectRequest:
            return reorderObjectRequest;

        case _reorderSectionRequest:
            return reorderSectionRequest;

        case _queryServerCapabilitiesRequest:
            return queryServerCapabilitiesRequest;

        case _insertCrossTabGroupRequest:
            return insertCrossTabGroupRequest;

        case _removeCrossTabGroupRequest:
            return removeCrossTabGroupRequest;

        case _modifyCrossTabGroupRequest:
            return modifyCrossTabGroupRequest;

        case _modifyEmbeddedObjectRequest:
            return modifyEmbeddedObjectRequest;

        case _insertCrossTabSummaryRequest:
            return insertCrossTabSummaryRequest;

        case _modifyCrossTabSummaryRequest:
            return modifyCrossTabSummaryRequest;

        case _removeCrossTabSummaryRequest:
            return removeCrossTabSummaryRequest;

        case _modifyCrossTabGroupFormatRequest:
            return modifyCrossTabGroupFormatRequest;

        case _modifyCrossTabFormatRequest:
            return modifyCrossTabFormatRequest;

        case _pivotRequest:
            return pivotRequest;

        case _moveCrossTabGroupRequest:
            return moveCrossTabGroupRequest;

        case _moveCrossTabSummaryRequest:
            return moveCrossTabSummaryRequest;

        case _insertCrossTabObjectRequest:
            return insertCrossTabObjectRequest;

        case _querySubreportDocument:
            return querySubreportDocument;

        case _mapFieldsRequest:
            return mapFieldsRequest;

        // 325 is skipped, and 326 and 327 follow.
        case _fetchBlobFieldAttributes:
            return fetchBlobFieldAttributes;

        case _fetchUnsupportedFeatures:
            return fetchUnsupportedFeatures;

        // The switch moves to 400 to 403 here, then to 601 to 603 and 701, before returning to
        // 329. This case order is unrelated to the numbers and has no effect on lookup.
        case _setInteractiveSortRequest:
            return setInteractiveSortRequest;

        case _modifySavedDataFilterRequest:
            return modifySavedDataFilterRequest;

        case _fetchPrimaryInteractiveSortInfosRequest:
            return fetchPrimaryInteractiveSortInfosRequest;

        case _fetchExportInfo:
            return fetchExportInfo;

        // 601 to 603 are the only codes in the 600s.
        case _modifyHierarchyRequest:
            return modifyHierarchyRequest;

        case _modifyVisualizationProperties:
            return modifyVisualizationProperties;

        case _getInUseConnectionNames:
            return getInUseConnectionNames;

        // 701 is the highest code in the switch.
        case _clearAllConnections:
            return clearAllConnections;

        // 329 to 331 follow. 328 has no case, and neither do 332 to 337, since checkDatabase is
        // 338.
        case _fetchDesignerProperties:
            return fetchDesignerProperties;

        case _modifyDesignerProperties:
            return modifyDesignerProperties;

        case _modifyJNDIOptionalName:
            return modifyJNDIOptionalName;

        // 338 to 348 are consecutive. reorderParameterRequest at 350 skips 349, and
        // fetchCustomFunctionRelation at 353 skips 352.
        case _checkDatabase:
            return checkDatabase;

        case _fetchTableNames:
            return fetchTableNames;

        case _fetchTableSchema:
            return fetchTableSchema;

        case _setTableLocationFieldMapping:
            return setTableLocationFieldMapping;

        case _addAlertRequest:
            return addAlertRequest;

        case _removeAlertRequest:
            return removeAlertRequest;

        case _modifyAlertRequest:
            return modifyAlertRequest;

        case _fetchThumbnailRequest:
            return fetchThumbnailRequest;

        case _logOnToRepository:
            return logOnToRepository;

        case _refreshRepositoryObjects:
            return refreshRepositoryObjects;

        case _setReportPackageID:
            return setReportPackageID;

        case _reorderParameterRequest:
            return reorderParameterRequest;

        case _fetchAvailableExportFormatInfo:
            return fetchAvailableExportFormatInfo;

        case _fetchCustomFunctionRelation:
            return fetchCustomFunctionRelation;

        // 360 to 366 are consecutive, after a gap of 354 to 359.
        case _openConnection:
            return openConnection;

        case _closeConnection:
            return closeConnection;

        case _getIsConnectionOpen:
            return getIsConnectionOpen;

        case _addConnection:
            return addConnection;

        case _removeConnection:
            return removeConnection;

        case _setTableLocationEx:
            return setTableLocationEx;

        case _replaceConnectionEx:
            return replaceConnectionEx;

        // 370 to 377 follow, after a gap of 367 to 369.
        case _processConnectionUI:
            return processConnectionUI;

        case _retrieveCatalogItems:
            return retrieveCatalogItems;

        case _retrieveConnectionTypes:
            return retrieveConnectionTypes;

        case _createConnection:
            return createConnection;

        case _attachConnection:
            return attachConnection;

        case _modifyConnection:
            return modifyConnection;

        case _getTableFields:
            return getTableFields;

        case _getCatalogItemChildren:
            return getCatalogItemChildren;

        // 379 to 382 follow.
        case _getStatusVariablesRequest:
            return getStatusVariablesRequest;

        case _importFlashObject:
            return importFlashObject;

        case _setSQLExpressionTypeRequest:
            return setSQLExpressionTypeRequest;

        // The constant is _getTableParameters, but the returned field is
        // getTableParametersRequest. That field is built from the same constant, so
        // from_int(382).value() is still 382.
        case _getTableParameters:
            return getTableParametersRequest;

        // 404 to 409 extend the 400 to 403 block listed earlier. 408 and 409 appear here in
        // numeric order, although their constants are declared in the opposite order.
        case _reportAddRequest:
            return reportAddRequest;

        case _fetchForeignKeyInfo:
            return fetchForeignKeyInfo;

        case _getOrderedLinks:
            return getOrderedLinks;

        case _setLinksOrder:
            return setLinksOrder;

        case _setStoredXMLExportFormatsRequest:
            return setStoredXMLExportFormatsRequest;

        case _getConnectionProperties:
            return getConnectionProperties;

        // 500 to 517 are consecutive.
        case _getIsPrintDateAndTimeLockedRequest:
            return getIsPrintDateAndTimeLockedRequest;

        case _fetchPrintDateAndTimeRequest:
            return fetchPrintDateAndTimeRequest;

        case _modifyPrintDateAndTimeRequest:
            return modifyPrintDateAndTimeRequest;

        case _fetchQuerySpec:
            return fetchQuerySpec;

        case _setQuerySpec:
            return setQuerySpec;

        case _fetchLOVRowsetRequest:
            return fetchLOVRowsetRequest;

        case _fetchRecordSelectionFilter:
            return fetchRecordSelectionFilter;

        case _fetchInitialReportPartInfo:
            return fetchInitialReportPartInfo;

        case _fetchGroupSelectionFilter:
            return fetchGroupSelectionFilter;

        case _fetchBarcodeEntryList:
            return fetchBarcodeEntryList;

        case _initFlashObject:
            return initFlashObject;

        case _addParameterGroupRequest:
            return addParameterGroupRequest;

        case _removeParameterGroupRequest:
            return removeParameterGroupRequest;

        case _modifyParameterGroupAttributesRequest:
            return modifyParameterGroupAttributesRequest;

        case _modifyParameterGroupParametersRequest:
            return modifyParameterGroupParametersRequest;

        case _addParameterToGroupRequest:
            return addParameterToGroupRequest;

        case _reorderParameterGroupsRequest:
            return reorderParameterGroupsRequest;

        case _fetchFlashObjectDesignTimeData:
            return fetchFlashObjectDesignTimeData;

        // 520 to 523 come next, then 528 to 530, 533 to 535 and 537 to 539. The values 518, 519,
        // 524 to 527, 531, 532 and 536 have no cases.
        case _fetchInUseFieldsNames:
            return fetchInUseFieldsNames;

        case _doSpeculativeProcessing:
            return doSpeculativeProcessing;

        case _setPreferredViewingLocale:
            return setPreferredViewingLocale;

        case _setProductLocale:
            return setProductLocale;

        case _addIndexedField:
            return addIndexedField;

        case _removeIndexedField:
            return removeIndexedField;

        case _getBestFieldsForIndexing:
            return getBestFieldsForIndexing;

        case _fetchUnsupportedDatasources:
            return fetchUnsupportedDatasources;

        case _printReport:
            return printReport;

        case _getUserSpecificInfoUsage:
            return getUserSpecificInfoUsage;

        case _fetchDatabase:
            return fetchDatabase;

        case _fetchFields:
            return fetchFields;

        case _fetchFieldsInSubreport:
            return fetchFieldsInSubreport;

        // 544 to 568 run without gaps, so 540 to 543 throw.
        case _validateFieldForGrouping:
            return validateFieldForGrouping;

        case _updateReportWithCheckDataSourceFeedback:
            return updateReportWithCheckDataSourceFeedback;

        case _fetchReportAuditInfo:
            return fetchReportAuditInfo;

        case _getReportObjectDependencies:
            return getReportObjectDependencies;

        case _addProvidedRowset:
            return addProvidedRowset;

        case _addStyleRequest:
            return addStyleRequest;

        case _removeStyleRequest:
            return removeStyleRequest;

        case _modifyReportObjectStyle:
            return modifyReportObjectStyle;

        case _changeStyleSetRequest:
            return changeStyleSetRequest;

        case _getXMLExportFormats:
            return getXMLExportFormats;

        case _getExtendedSummaryInfo:
            return getExtendedSummaryInfo;

        case _updateReportFile:
            return updateReportFile;

        case _checkCustomFunctionNameRequest:
            return checkCustomFunctionNameRequest;

        case _clearParameterValuesRequest:
            return clearParameterValuesRequest;

        case _setColumnsRequest:
            return setColumnsRequest;

        // From 559 to 563 the constant names lack the Request suffix that the returned field names
        // carry. For example, from_int(559) returns getTableFieldsQuerySpecRequest.
        case _getTableFieldsQuerySpec:
            return getTableFieldsQuerySpecRequest;

        case _getConnectionLogonToken:
            return getConnectionLogonTokenRequest;

        case _getTableQualifiedNames:
            return getTableQualifiedNamesRequest;

        case _getTableCatalogType:
            return getTableCatalogTypeRequest;

        case _isTableAliasUnique:
            return isTableAliasUniqueRequest;

        case _checkVerifyOnFirstRefreshDone:
            return checkVerifyOnFirstRefreshDone;

        case _fetchInUseByCanvasFieldNames:
            return fetchInUseByCanvasFieldNames;

        case _fetchInUseFieldNamesForDataSourceMapping:
            return fetchInUseFieldNamesForDataSourceMapping;

        case _verifyParameterFields:
            return verifyParameterFields;

        case _setConnectionNameTableRequest:
            return setConnectionNameTableRequest;

        // The exception takes only a fixed message key, not the rejected code, so the thrown value
        // does not say which code failed. Every case above returns, so this branch is the only way
        // the method can end without a result.
        default:
            throw new com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException("CRSDK00001537");
        }
    }

    /**
     * Returns the code given to the constructor. For an instance obtained from from_int it matches
     * the argument; for example, from_int(382).value() is 382 because getTableParametersRequest is
     * built from _getTableParameters.
     */
    public int value()
    {
        return (_value);
    }

    /**
     * Picks the label with its own switch on _value instead of a stored name, so its case list is
     * kept by hand apart from from_int's. Most labels equal the field name; applyRunState, for
     * instance, gives "applyRunState". Some differ, so a label cannot be used to find a field by
     * name. A code with no case here throws, so printing or concatenating such an instance raises
     * an exception instead of showing a number.
     */
    public String toString()
    {
        switch(_value)
        {
        // The labels for -1 and 0 to 7 use the same text as their field names.
        case _nullServerAction:
        return "nullServerAction";

        case _checkRequestStatus:
        return "checkRequestStatus";

        case _cancelRequest:
        return "cancelRequest";

        case _compoundRequest:
        return "compoundRequest";

        case _createServerAgent:
        return "createServerAgent";

        case _closeServerAgent:
        return "closeServerAgent";

        case _applyRunState:
        return "applyRunState";

        case _beginTransaction:
        return "beginTransaction";

        case _endTransaction:
        return "endTransaction";

        // lastID has a label like any request code, so string conversion of the instance for 100
        // does not throw.
        case _lastID:
        return "lastID";

        case _fetchConnectionDirectoryRequest:
        return "fetchConnectionDirectoryRequest";

        case _fetchDataDocumentRequest:
        return "fetchDataDocumentRequest";

        case _fetchCubeViewDocumentRequest:
        return "fetchCubeViewDocumentRequest";

        case _createDataDocumentRequest:
        return "createDataDocumentRequest";

        case _createCubeViewDocumentRequest:
        return "createCubeViewDocumentRequest";

        case _fetchTotallerNodeRequest:
        return "fetchTotallerNodeRequest";

        case _fetchRowsetRequest:
        return "fetchRowsetRequest";

        case _addTableRequest:
        return "addTableRequest";

        case _removeTableRequest:
        return "removeTableRequest";

        case _addTableLinkRequest:
        return "addTableLinkRequest";

        case _removeTableLinkRequest:
        return "removeTableLinkRequest";

        case _modifyTableLinkRequest:
        return "modifyTableLinkRequest";

        case _addResultFieldRequest:
        return "addResultFieldRequest";

        case _removeResultFieldRequest:
        return "removeResultFieldRequest";

        case _reorderResultFieldRequest:
        return "reorderResultFieldRequest";

        case _modifyResultFieldRequest:
        return "modifyResultFieldRequest";

        case _addGroupRequest:
        return "addGroupRequest";

        case _removeGroupRequest:
        return "removeGroupRequest";

        case _reorderGroupRequest:
        return "reorderGroupRequest";

        case _modifyGroupRequest:
        return "modifyGroupRequest";

        case _addSortRequest:
        return "addSortRequest";

        case _removeSortRequest:
        return "removeSortRequest";

        case _reorderSortRequest:
        return "reorderSortRequest";

        case _modifySortRequest:
        return "modifySortRequest";

        case _modifyRecordFilterRequest:
        return "modifyRecordFilterRequest";

        case _modifyGroupFilterRequest:
        return "modifyGroupFilterRequest";

        case _fetchReportPageRequest:
        return "fetchReportPageRequest";

        case _fetchReportTotallerRequest:
        return "fetchReportTotallerRequest";

        case _fetchReportNavigationInfoRequest:
        return "fetchReportNavigationInfoRequest";

        case _fetchReportLastPageRequest:
        return "fetchReportLastPageRequest";

        case _fetchReportSearchInfoRequest:
        return "fetchReportSearchInfoRequest";

        case _fetchReportDrillDownChartInfoRequest:
        return "fetchReportDrillDownChartInfoRequest";

        case _fetchReportExportRequest:
        return "fetchReportExportRequest";

        case _fetchDirectoryItemChildrenRequest:
        return "fetchDirectoryItemChildrenRequest";

        case _freeDirectoryRequest:
        return "freeDirectoryRequest";

        case _fetchBrowseDataRequest:
        return "fetchBrowseDataRequest";

        case _fetchSearchResultRequest:
        return "fetchSearchResultRequest";

        case _addParameterFieldRequest:
        return "addParameterFieldRequest";

        case _removeParameterFieldRequest:
        return "removeParameterFieldRequest";

        case _modifyParameterFieldRequest:
        return "modifyParameterFieldRequest";

        case _addFormulaFieldRequest:
        return "addFormulaFieldRequest";

        case _removeFormulaFieldRequest:
        return "removeFormulaFieldRequest";

        case _modifyFormulaFieldRequest:
        return "modifyFormulaFieldRequest";

        case _fetchSimpleTotallerNodeRequest:
        return "fetchSimpleTotallerNodeRequest";

        case _saveAsDataDocumentRequest:
        return "saveAsDataDocumentRequest";

        case _saveDataDocumentRequest:
        return "saveDataDocumentRequest";

        // Labels from 148 onward still mirror the field names, so values logged through toString
        // can be matched to fields by eye.
        case _changeReportObjectBounds:
        return "changeReportObjectBounds";

        case _closeDataDocumentRequest:
        return "closeDataDocumentRequest";

        case _autoFormatReport:
        return "autoFormatReport";

        case _fetchSQLFunctionsRequest:
        return "fetchSQLFunctionsRequest";

        case _setSQLLogonInfoRequest:
        return "setSQLLogonInfoRequest";

        case _fetchFormulaFunctionsRequest:
        return "fetchFormulaFunctionsRequest";

        case _verifyLogon:
        return "verifyLogon";

        case _getDefaultSetting:
        return "getDefaultSetting";

        case _modifyReportDocumentOptions:
        return "modifyReportDocumentOptions";

        case _changeReportSection:
        return "changeReportSection";

        case _modifyReportSectionRequest:
        return "modifyReportSectionRequest";

        case _fetchReportDefinitionRequest:
        return "fetchReportDefinitionRequest";

        case _searchReportRecordRequest:
        return "searchReportRecordRequest";

        case _interactiveSortPromoteRequest:
        return "interactiveSortPromoteRequest";

        case _refreshData:
        return "refreshData";

        case _createChartObject:
        return "createChartObject";

        case _fetchReportDrillDownMapInfoRequest:
        return "fetchReportDrillDownMapInfoRequest";

        case _fetchSQLStatementRequest:
        return "fetchSQLStatementRequest";

        case _checkFormulaFieldRequest:
        return "checkFormulaFieldRequest";

        case _verifyClientVersion:
        return "verifyClientVersion";

        case _openAttachedDataDocumentRequest:
        return "openAttachedDataDocumentRequest";

        case _saveAttachedDocumentRequest:
        return "saveAttachedDocumentRequest";

        case _removeReportObject:
        return "removeReportObject";

        case _fetchConnectionTablesRequest:
        return "fetchConnectionTablesRequest";

        case _fetchConnectionTableDetailInfoRequest:
        return "fetchConnectionTableDetailInfoRequest";

        case _fetchCubeDataInfoRequest:
        return "fetchCubeDataInfoRequest";

        case _saveCubeViewDocumentRequest:
        return "saveCubeViewDocumentRequest";

        case _insertTextObjectRequest:
        return "insertTextObjectRequest";

        case _insertFieldObjectRequest:
        return "insertFieldObjectRequest";

        case _changeReportSectionExRequest:
        return "changeReportSectionExRequest";

        case _insertSpecialFieldRequest:
        return "insertSpecialFieldRequest";

        case _modifyReportObjectRequest_obsoleted:
        return "modifyReportObjectRequest_obsoleted";

        case _modifySummaryInfoRequest:
        return "modifySummaryInfoRequest";

        case _fetchDirectoryItemPropertiesRequest:
        return "fetchDirectoryItemPropertiesRequest";

        case _fetchReportObjectInfoRequest:
        return "fetchReportObjectInfoRequest";

        case _fetchReportSectionRequest:
        return "fetchReportSectionRequest";

        case _addDataSourceRequest:
        return "addDataSourceRequest";

        case _modifyAliasRequest:
        return "modifyAliasRequest";

        case _verifyDatabaseRequest:
        return "verifyDatabaseRequest";

        case _refreshFormulaTextRequest:
        return "refreshFormulaTextRequest";

        case _readRecordsRequest:
        return "readRecordsRequest";

        case _queryChartObjects:
        return "queryChartObjects";

        case _fetchReportStatisticsRequest:
        return "fetchReportStatisticsRequest";

        case _fetchWDFDocumentRequest:
        return "fetchWDFDocumentRequest";

        case _drillOnChart:
        return "drillOnChart";

        case _drillOnMap:
        return "drillOnMap";

        case _addRunningTotalFieldRequest:
        return "addRunningTotalFieldRequest";

        case _fetchPromptVars:
        return "fetchPromptVars";

        case _getPromptConnInfos:
        return "getPromptConnInfos";

        case _setConnectionInfo:
        return "setConnectionInfo";

        case _modifyArea:
        return "modifyArea";

        case _modifySection:
        return "modifySection";

        case _insertSection:
        return "insertSection";

        case _deleteSection:
        return "deleteSection";

        case _modifyReportObjectRequest:
        return "modifyReportObjectRequest";

        case _insertReportObjectRequest:
        return "insertReportObjectRequest";

        case _deleteReportObjectRequest:
        return "deleteReportObjectRequest";

        case _moveReportObjectRequest:
        return "moveReportObjectRequest";

        case _hasSavedData:
        return "hasSavedData";

        case _setTableLocation:
        return "setTableLocation";

        case _fetchSubreportNames:
        return "fetchSubreportNames";

        case _fetchSubreportDatabase:
        return "fetchSubreportDatabase";

        case _fetchReportContents:
        return "fetchReportContents";

        case _fetchReportPart:
        return "fetchReportPart";

        case _drillReportPart:
        return "drillReportPart";

        case _addGroupAreaPair:
        return "addGroupAreaPair";

        case _removeGroupAreaPair:
        return "removeGroupAreaPair";

        case _moveGroupAreaPair:
        return "moveGroupAreaPair";

        case _fetchReportInfoRequest:
        return "fetchReportInfoRequest";

        case _modifyParameterFieldCurrentValuesRequest:
        return "modifyParameterFieldCurrentValuesRequest";

        case _insertResultFieldObjectRequest:
        return "insertResultFieldObjectRequest";

        case _deleteResultFieldObjectRequest:
        return "deleteResultFieldObjectRequest";

        case _navigateToReportPartRequest:
        return "navigateToReportPartRequest";

        case _setDataSourceRequest:
        return "setDataSourceRequest";

        case _getTriggeredAlertsRequest:
        return "getTriggeredAlertsRequest";

        case _getAgentInfoRequest:
        return "getAgentInfoRequest";

        case _fetchCustomFunctions:
        return "fetchCustomFunctions";

        case _modifyCustomFunctionRequest:
        return "modifyCustomFunctionRequest";

        case _canBrowseDataRequest:
        return "canBrowseDataRequest";

        case _modifyViewTimeSelectionFormulaRequest:
        return "modifyViewTimeSelectionFormulaRequest";

        case _testTableConnectivity:
        return "testTableConnectivity";

        case _modifyPrintOptions:
        return "modifyPrintOptions";

        case _fetchSubreportContents:
        return "fetchSubreportContents";

        case _importPicture:
        return "importPicture";

        case _importSubreport:
        return "importSubreport";

        case _startPrompting:
        return "startPrompting";

        case _processPrompting:
        return "processPrompting";

        case _getParameterPromptingInfo:
        return "getParameterPromptingInfo";

        case _resolveParameterPromptingResult:
        return "resolveParameterPromptingResult";

        case _replaceConnection:
        return "replaceConnection";

        case _getSavedExportOptions:
        return "getSavedExportOptions";

        case _setSavedExportOptions:
        return "setSavedExportOptions";

        case _removeRunningTotalFieldRequest:
        return "removeRunningTotalFieldRequest";

        case _modifyRunningTotalFieldRequest:
        return "modifyRunningTotalFieldRequest";

        case _addTableJoinRequest:
        return "addTableJoinRequest";

        case _removeTableJoinRequest:
        return "removeTableJoinRequest";

        case _modifyTableJoinRequest:
        return "modifyTableJoinRequest";

        case _addCustomFunctionRequest:
        return "addCustomFunctionRequest";

        case _removeCustomFunctionRequest:
        return "removeCustomFunctionRequest";

        case _modifyFieldNameRequest:
        return "modifyFieldNameRequest";

        case _checkFormulaRequest:
        return "checkFormulaRequest";

        case _formulaLanguageRequest:
        return "formulaLanguageRequest";

        case _renameCustomFunctionRequest:
        return "renameCustomFunctionRequest";

        case _reorderObjectRequest:
        return "reorderObjectRequest";

        case _reorderSectionRequest:
        return "reorderSectionRequest";

        case _queryServerCapabilitiesRequest:
        return "queryServerCapabilitiesRequest";

        case _insertCrossTabGroupRequest:
        return "insertCrossTabGroupRequest";

        case _removeCrossTabGroupRequest:
        return "removeCrossTabGroupRequest";

        case _modifyCrossTabGroupRequest:
        return "modifyCrossTabGroupRequest";

        case _modifyEmbeddedObjectRequest:
        return "insertCrossTabGroupRequest";

        case _insertCrossTabSummaryRequest:
        return "insertCrossTabSummaryRequest";

        case _modifyCrossTabSummaryRequest:
        return "modifyCrossTabSummaryRequest";

        case _removeCrossTabSummaryRequest:
        return "removeCrossTabSummaryRequest";

        case _modifyCrossTabGroupFormatRequest:
        return "modifyCrossTabGroupFormatRequest";

        case _modifyCrossTabFormatRequest:
        return "modifyCrossTabFormatRequest";

        case _pivotRequest:
        return "pivotRequest";

        case _moveCrossTabGroupRequest:
        return "moveCrossTabGroupRequest";

        case _moveCrossTabSummaryRequest:
        return "moveCrossTabSummaryRequest";

        case _insertCrossTabObjectRequest:
        return "insertCrossTabObjectRequest";

        case _querySubreportDocument:
        return "querySubreportDocument";

        case _mapFieldsRequest:
        return "mapFieldsRequest";

        case _fetchBlobFieldAttributes:
        return "fetchBlobFieldAttributes";

        case _fetchUnsupportedFeatures:
        return "fetchUnsupportedFeatures";

        // This switch lists 329 to 331 right after 327. from_int places 400 to 403, 601 to 603 and
        // 701 between them instead, and neither order affects lookup.
        case _fetchDesignerProperties:
        return "fetchDesignerProperties";

        case _modifyDesignerProperties:
        return "modifyDesignerProperties";

        case _modifyJNDIOptionalName:
        return "modifyJNDIOptionalName";

        case _checkDatabase:
        return "checkDatabase";

        case _fetchTableNames:
        return "fetchTableNames";

        case _fetchTableSchema:
        return "fetchTableSchema";

        case _setTableLocationFieldMapping:
        return "setTableLocationFieldMapping";

        case _addAlertRequest:
        return "addAlertRequest";

        case _removeAlertRequest:
        return "removeAlertRequest";

        case _modifyAlertRequest:
        return "modifyAlertRequest";

        case _fetchThumbnailRequest:
        return "fetchThumbnailRequest";

        case _logOnToRepository:
        return "logOnToRepository";

        case _refreshRepositoryObjects:
        return "refreshRepositoryObjects";

        case _setReportPackageID:
        return "setReportPackageID";

        case _reorderParameterRequest:
        return "reorderParameterRequest";

        case _fetchAvailableExportFormatInfo:
        return "fetchAvailableExportFormatInfo";

        case _fetchCustomFunctionRelation:
        return "fetchCustomFunctionRelation";

        case _openConnection:
        return "openConnection";

        case _closeConnection:
        return "closeConnection";

        case _getIsConnectionOpen:
        return "getIsConnectionOpen";

        case _addConnection:
        return "addConnection";

        case _removeConnection:
        return "removeConnection";

        case _setTableLocationEx:
        return "setTableLocationEx";

        case _replaceConnectionEx:
        return "replaceConnectionEx";

        case _processConnectionUI:
        return "processConnectionUI";

        case _retrieveCatalogItems:
        return "retrieveCatalogItems";

        case _retrieveConnectionTypes:
        return "retrieveConnectionTypes";

        case _createConnection:
        return "createConnection";

        case _attachConnection:
        return "attachConnection";

        case _modifyConnection:
        return "modifyConnection";

        case _getTableFields:
        return "getTableFields";

        case _getCatalogItemChildren:
        return "getCatalogItemChildren";

        case _modifyGraphicInstanceRequest:
        return "modifyGraphicInstanceRequest";

        case _getStatusVariablesRequest:
        return "getStatusVariablesRequest";

        case _importFlashObject:
        return "importFlashObject";

        case _setSQLExpressionTypeRequest:
        return "setSQLExpressionTypeRequest";

        case _getTableParameters:
        return "getTableParametersRequest";

        // 400 to 403 appear here after 382 and before 404, in numeric order.
        case _setInteractiveSortRequest:
        return "setInteractiveSortRequest";

        case _modifySavedDataFilterRequest:
        return "modifySavedDataFilterRequest";

        case _fetchPrimaryInteractiveSortInfosRequest:
        return "fetchPrimaryInteractiveSortInfosRequest";

        case _fetchExportInfo:
        return "fetchExportInfo";

        case _reportAddRequest:
        return "reportAddRequest";

        case _fetchForeignKeyInfo:
        return "fetchForeignKeyInfo";

        // Code 406 is labeled getOrderedLinksRequest and 407 setLinksOrderRequest, while their
        // fields are getOrderedLinks and setLinksOrder.
        case _getOrderedLinks:
        return "getOrderedLinksRequest";

        case _setLinksOrder:
        return "setLinksOrderRequest";

        case _setStoredXMLExportFormatsRequest:
        return "setStoredXMLExportFormatsRequest";

        case _getConnectionProperties:
        return "getConnectionProperties";

        case _getIsPrintDateAndTimeLockedRequest:
        return "getIsPrintDateAndTimeLockedRequest";

        case _fetchPrintDateAndTimeRequest:
        return "getPrintDateAndTimeRequest";

        case _modifyPrintDateAndTimeRequest:
        return "modifyPrintDateAndTimeRequest";

        case _fetchQuerySpec:
        return "fetchQuerySpec";

        case _setQuerySpec:
        return "setQuerySpec";

        case _fetchLOVRowsetRequest:
        return "fetchLOVRowsetRequest";

        case _fetchRecordSelectionFilter:
        return "fetchRecordSelectionFilter";

        case _fetchInitialReportPartInfo:
        return "fetchInitialReportPartInfo";

        case _fetchGroupSelectionFilter:
        return "fetchGroupSelectionFilter";

        case _fetchBarcodeEntryList:
        return "fetchBarcodeEntryList";

        case _initFlashObject:
        return "initFlashObject";

        case _addParameterGroupRequest:
        return "addParameterGroupRequest";

        case _removeParameterGroupRequest:
        return "removeParameterGroupRequest";

        case _modifyParameterGroupAttributesRequest:
        return "modifyParameterGroupAttributesRequest";

        case _modifyParameterGroupParametersRequest:
        return "modifyParameterGroupParametersRequest";

        case _addParameterToGroupRequest:
        return "addParameterToGroupRequest";

        case _reorderParameterGroupsRequest:
        return "reorderParameterGroupsRequest";

        case _fetchFlashObjectDesignTimeData:
        return "fetchFlashObjectDesignTimeData";

        case _fetchInUseFieldsNames:
        return "fetchInUseFieldsNames";

        case _doSpeculativeProcessing:
        return "doSpeculativeProcessing";

        case _setPreferredViewingLocale:
        return "setPreferredViewingLocale";

        case _setProductLocale:
        return "setProductLocale";

        case _addIndexedField:
        return "addIndexedField";

        case _removeIndexedField:
        return "removeIndexedField";

        case _getBestFieldsForIndexing:
        return "getBestFieldsForIndexing";

        case _fetchUnsupportedDatasources:
        return "fetchUnsupportedDatasources";

        case _printReport:
        return "printReport";

        case _getUserSpecificInfoUsage:
        return "getUserSpecificInfoUsage";

        case _fetchDatabase:
        return "fetchDatabase";

        case _fetchFields:
        return "fetchFields";

        case _fetchFieldsInSubreport:
        return "fetchFieldsInSubreport";

        case _validateFieldForGrouping:
        return "validateFieldForGrouping";

        case _updateReportWithCheckDataSourceFeedback:
        return "updateReportWithCheckDataSourceFeedback";

        case _fetchReportAuditInfo:
        return "fetchReportAuditInfo";

        case _getReportObjectDependencies:
        return "getReportObjectDependencies";

        case _addProvidedRowset:
        return "addProvidedRowset";

        case _addStyleRequest:
        return "addStyleRequest";

        case _removeStyleRequest:
        return "removeStyleRequest";

        case _modifyReportObjectStyle:
        return "modifyReportObjectStyle";

        case _changeStyleSetRequest:
        return "changeStyleSetRequest";

        case _getXMLExportFormats:
        return "getXMLExportFormats";

        case _getExtendedSummaryInfo:
        return "getExtendedSummaryInfo";

        case _updateReportFile:
        return "updateReportFile";

        case _checkCustomFunctionNameRequest:
        return "checkCustomFunctionNameRequest";

        case _clearParameterValuesRequest:
        return "clearParameterValuesRequest";

        case _setColumnsRequest:
        return "setColumnsRequest";

        // The labels for 559 to 563 drop the Request suffix that their fields carry and match the
        // constant names instead.
        case _getTableFieldsQuerySpec:
        return "getTableFieldsQuerySpec";

        case _getConnectionLogonToken:
        return "getConnectionLogonToken";

        case _getTableQualifiedNames:
        return "getTableQualifiedNames";

        case _getTableCatalogType:
        return "getTableCatalogType";

        case _isTableAliasUnique:
        return "isTableAliasUnique";

        case _checkVerifyOnFirstRefreshDone:
        return "checkVerifyOnFirstRefreshDone";

        case _fetchInUseByCanvasFieldNames:
        return "fetchInUseByCanvasFieldsNames";

        case _fetchInUseFieldNamesForDataSourceMapping:
        return "fetchInUseFieldNamesForDataSourceMapping";

        case _verifyParameterFields:
        return "verfiyParameterFields";

        case _setConnectionNameTableRequest:
        return "setConnectionNameTableRequest";

        // 601 to 603 and 701 come last in this switch.
        case _modifyHierarchyRequest:
        return "modifyHierarchyRequest";

        case _modifyVisualizationProperties:
        return "modifyVisualizationProperties";

        case _getInUseConnectionNames:
        return "getInUseConnectionNames";

        case _clearAllConnections:
        return "clearAllConnections";

        // Uses a message key different from the one in from_int, so the two throw sites can be
        // told apart.
        default:
        throw new com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException("CRSDK00001538");
        }
    }



    // increment _value by 1
    public static final int _nullServerAction = -1;
    /**
     * Adding a code takes four matching edits: an int constant, a RequestID field built from it, a
     * case in from_int returning that field, and a case in toString returning its label. If either
     * case is missing, that method throws for the new code. A new value must not equal an existing
     * one, or the switch that lists both will not compile.
     */
    public static final int _checkRequestStatus = 0;
    public static final int _cancelRequest = 1;
    public static final int _compoundRequest = 2;
    public static final int _createServerAgent = 3;
    public static final int _closeServerAgent = 4;
    public static final int _applyRunState = 5;
    public static final int _beginTransaction = 6;
    public static final int _endTransaction = 7;

    /**
     * 100 stands apart from the -1 to 7 block, and no constant uses 8 to 99.
     */
    public static final int _lastID = 100;

    /**
     * These instances name their constants fully qualified, while later fields use the short names
     * for the same constants. All static fields are set during class initialization in declaration
     * order. That finishes before any outside call to from_int or a field can run, so the objects
     * from_int returns are already built by then.
     */
    public static final RequestID nullServerAction = new RequestID(com.dranetor.proxy.remoteagent.RequestID._nullServerAction);
    public static final RequestID checkRequestStatus = new RequestID(com.dranetor.proxy.remoteagent.RequestID._checkRequestStatus);
    public static final RequestID cancelRequest = new RequestID(com.dranetor.proxy.remoteagent.RequestID._cancelRequest);
    public static final RequestID compoundRequest = new RequestID(com.dranetor.proxy.remoteagent.RequestID._compoundRequest);
    public static final RequestID createServerAgent = new RequestID(com.dranetor.proxy.remoteagent.RequestID._createServerAgent);
    public static final RequestID closeServerAgent = new RequestID(com.dranetor.proxy.remoteagent.RequestID._closeServerAgent);
    public static final RequestID applyRunState = new RequestID(com.dranetor.proxy.remoteagent.RequestID._applyRunState);
    public static final RequestID beginTransaction = new RequestID(com.dranetor.proxy.remoteagent.RequestID._beginTransaction);
    public static final RequestID endTransaction = new RequestID(com.dranetor.proxy.remoteagent.RequestID._endTransaction);

    /**
     * Built from 100, so value() on it returns 100 and toString gives "lastID".
     */
    public static final RequestID lastID = new RequestID(_lastID);


    /**
     * 102 is skipped between these two, and 103 and 104 follow.
     */
    public static final int _fetchConnectionDirectoryRequest = 101;
    public static final int _fetchDataDocumentRequest = 103;
    public static final int _fetchCubeViewDocumentRequest = 104;

    public static final int _createDataDocumentRequest = 105;
    public static final int _createCubeViewDocumentRequest = 106;
    public static final int _fetchTotallerNodeRequest = 107;
    public static final int _fetchRowsetRequest = 108;

    public static final int _addTableRequest = 109;
    public static final int _removeTableRequest = 110;
    public static final int _addTableLinkRequest = 111;
    public static final int _removeTableLinkRequest = 112;
    public static final int _modifyTableLinkRequest = 113;

    public static final int _addResultFieldRequest = 114;
    public static final int _removeResultFieldRequest = 115;
    public static final int _reorderResultFieldRequest = 116;
    public static final int _modifyResultFieldRequest = 117;

    public static final int _addGroupRequest = 118;
    public static final int _removeGroupRequest = 119;
    public static final int _reorderGroupRequest = 120;
    public static final int _modifyGroupRequest = 121;

    public static final int _addSortRequest = 122;
    public static final int _removeSortRequest = 123;
    public static final int _reorderSortRequest = 124;
    public static final int _modifySortRequest = 125;

    public static final int _modifyRecordFilterRequest = 126;
    public static final int _modifyGroupFilterRequest = 127;

    public static final int _fetchReportPageRequest = 128;
    public static final int _fetchReportTotallerRequest = 129;
    public static final int _fetchReportNavigationInfoRequest = 130;
    public static final int _fetchReportLastPageRequest = 131;
    public static final int _fetchReportSearchInfoRequest = 132;
    public static final int _fetchReportDrillDownChartInfoRequest = 133;

    public static final int _fetchReportExportRequest = 134;

    public static final int _fetchDirectoryItemChildrenRequest = 135;
    public static final int _freeDirectoryRequest = 136;

    public static final int _fetchBrowseDataRequest = 137;
    public static final int _fetchSearchResultRequest = 138;

    public static final int _addParameterFieldRequest = 139;
    public static final int _removeParameterFieldRequest = 140;
    public static final int _modifyParameterFieldRequest = 141;

    public static final int _addFormulaFieldRequest = 142;
    public static final int _removeFormulaFieldRequest = 143;
    public static final int _modifyFormulaFieldRequest = 144;

    public static final int _fetchSimpleTotallerNodeRequest = 145;

    public static final int _saveAsDataDocumentRequest = 146;
    public static final int _saveDataDocumentRequest = 147;

    public static final int _changeReportObjectBounds = 148;
    public static final int _closeDataDocumentRequest = 149;
    public static final int _autoFormatReport = 150;

    public static final int _fetchSQLFunctionsRequest = 151;
    public static final int _setSQLLogonInfoRequest = 152;
    public static final int _fetchFormulaFunctionsRequest = 153;

    public static final int _verifyLogon = 154;
    public static final int _getDefaultSetting = 155;
    public static final int _modifyReportDocumentOptions = 156;
    /**
     * 156 is followed by 158, so 157 is unused, and from_int throws for it until a constant and
     * cases are added.
     */
    public static final int _changeReportSection = 158;
    public static final int _modifyReportSectionRequest = 159;
    public static final int _fetchReportDefinitionRequest = 160;
    public static final int _searchReportRecordRequest = 161;
    public static final int _interactiveSortPromoteRequest = 162;
    public static final int _refreshData = 163;
    /**
     * 164 is unused here, and 166 and 167 are unused before the next constant.
     */
    public static final int _createChartObject = 165;
    public static final int _fetchReportDrillDownMapInfoRequest = 168;

    public static final int _fetchSQLStatementRequest = 169;
    public static final int _checkFormulaFieldRequest = 170;
    public static final int _verifyClientVersion = 172;

    public static final int _openAttachedDataDocumentRequest = 173;
    public static final int _saveAttachedDocumentRequest = 174;
    public static final int _removeReportObject = 175;
    public static final int _fetchConnectionTablesRequest = 176;
    public static final int _fetchConnectionTableDetailInfoRequest = 177;
    public static final int _fetchCubeDataInfoRequest = 178;
    public static final int _saveCubeViewDocumentRequest = 180;
    public static final int _insertTextObjectRequest = 182;
    public static final int _insertFieldObjectRequest = 183;
    public static final int _changeReportSectionExRequest = 185;
    public static final int _insertSpecialFieldRequest = 186;
    /**
     * The codes from 180 to 198 skip 179, 181, 184, 187, 188, 190, 191, 193, 194 and 196.
     */
    public static final int _modifyReportObjectRequest_obsoleted = 189;
    public static final int _modifySummaryInfoRequest = 192;
    public static final int _fetchDirectoryItemPropertiesRequest = 195;
    public static final int _fetchReportObjectInfoRequest = 197;
    public static final int _fetchReportSectionRequest = 198;
    public static final int _addDataSourceRequest = 200;
    public static final int _modifyAliasRequest = 201;
    public static final int _verifyDatabaseRequest = 202;
    public static final int _refreshFormulaTextRequest = 203;
    public static final int _readRecordsRequest = 204;
    public static final int _queryChartObjects =205;
    public static final int _fetchReportStatisticsRequest =  206;
    public static final int _fetchWDFDocumentRequest = 207;
    public static final int _drillOnChart = 208;
    public static final int _drillOnMap = 209;
    /**
     * 210 is not declared here; _addRunningTotalFieldRequest takes that value further down.
     */
    public static final int _fetchPromptVars = 211;
    public static final int _getPromptConnInfos = 212;
    public static final int _setConnectionInfo = 213;
    public static final int _modifyArea = 215;
    public static final int _modifySection = 216;
    public static final int _insertSection = 217;
    public static final int _deleteSection = 218;
    public static final int _modifyReportObjectRequest = 219;
    public static final int _insertReportObjectRequest = 220;
    public static final int _deleteReportObjectRequest = 221;
    public static final int _moveReportObjectRequest = 222;
    /**
     * The jump from 222 to 249 leaves 223 to 248 unused.
     */
    public static final int _hasSavedData = 249;
	public static final int _setTableLocation = 250;
    public static final int _fetchSubreportNames = 251;
	public static final int _fetchSubreportDatabase = 252;
    /**
     * 253 to 260 are unused.
     */
    public static final int _fetchReportContents = 261;
    public static final int _fetchReportPart = 262;
    public static final int _drillReportPart = 263;
    public static final int _addGroupAreaPair = 264;
    public static final int _removeGroupAreaPair = 265;
    public static final int _moveGroupAreaPair = 266;
    public static final int _fetchReportInfoRequest = 267;
    public static final int _modifyParameterFieldCurrentValuesRequest = 268;
    public static final int _insertResultFieldObjectRequest = 269;
    public static final int _deleteResultFieldObjectRequest = 270;
    public static final int _navigateToReportPartRequest = 271;
    public static final int _setDataSourceRequest = 272;
    public static final int _getTriggeredAlertsRequest = 273;
    public static final int _getAgentInfoRequest = 274;
    public static final int _fetchCustomFunctions = 275;
    public static final int _modifyCustomFunctionRequest = 276;
    public static final int _canBrowseDataRequest = 278;
    public static final int _modifyViewTimeSelectionFormulaRequest = 279;
    public static final int _testTableConnectivity = 280;
    public static final int _modifyPrintOptions = 281;
    public static final int _fetchSubreportContents = 282;
    public static final int _importPicture = 283;
    public static final int _importSubreport = 284;
    public static final int _startPrompting = 285;
    public static final int _processPrompting = 286;
    public static final int _getParameterPromptingInfo = 287;
    public static final int _resolveParameterPromptingResult = 288;
    public static final int _replaceConnection = 289;
    public static final int _getSavedExportOptions = 290;
    public static final int _setSavedExportOptions = 291;
    /**
     * Its value 210 lies between _drillOnMap at 209 and _fetchPromptVars at 211, not near its
     * neighbours here at 291 and 293, so 292 stays unused. Declaration order has no effect on
     * these compile-time constants.
     */
    public static final int _addRunningTotalFieldRequest = 210;
    public static final int _removeRunningTotalFieldRequest = 293;
    public static final int _modifyRunningTotalFieldRequest = 294;
    public static final int _addTableJoinRequest = 295;
    public static final int _removeTableJoinRequest = 296;
    public static final int _modifyTableJoinRequest = 297;
    public static final int _addCustomFunctionRequest = 298;
    public static final int _removeCustomFunctionRequest = 299;
    public static final int _modifyFieldNameRequest = 300;
    public static final int _checkFormulaRequest = 301;
    public static final int _formulaLanguageRequest = 302;
    public static final int _renameCustomFunctionRequest = 303;
    /**
     * 304 to 306 are unused.
     */
    public static final int _reorderObjectRequest = 307;
    public static final int _reorderSectionRequest = 308;
    public static final int _queryServerCapabilitiesRequest = 309;
    public static final int _insertCrossTabGroupRequest = 310;
    public static final int _removeCrossTabGroupRequest = 311;
    public static final int _modifyCrossTabGroupRequest = 312;
    public static final int _modifyEmbeddedObjectRequest = 313;
    public static final int _insertCrossTabSummaryRequest = 314;
    public static final int _modifyCrossTabSummaryRequest = 315;
    public static final int _removeCrossTabSummaryRequest = 316;
    public static final int _modifyCrossTabGroupFormatRequest = 317;
    public static final int _modifyCrossTabFormatRequest = 318;
    public static final int _pivotRequest = 319;
    public static final int _moveCrossTabGroupRequest = 320;
    public static final int _moveCrossTabSummaryRequest = 321;
    public static final int _insertCrossTabObjectRequest = 322;
    public static final int _querySubreportDocument = 323;
    public static final int _mapFieldsRequest = 324;
    public static final int _fetchBlobFieldAttributes = 326;
    public static final int _fetchUnsupportedFeatures = 327;
    /**
     * Declarations jump to 400 to 403, then 601 to 603 and 701, before going back to 329. When
     * picking a free code, check the whole list, not just the neighbouring lines.
     */
    public static final int _setInteractiveSortRequest = 400;
    public static final int _modifySavedDataFilterRequest = 401;
    public static final int _fetchPrimaryInteractiveSortInfosRequest = 402;
    public static final int _fetchExportInfo = 403;
    public static final int _modifyHierarchyRequest = 601;
    public static final int _modifyVisualizationProperties = 602;
    public static final int _getInUseConnectionNames = 603;
    public static final int _clearAllConnections = 701;
    /**
     * 328 is unused, as are 332 to 337 before _checkDatabase.
     */
    public static final int _fetchDesignerProperties = 329;
    public static final int _modifyDesignerProperties = 330;
    public static final int _modifyJNDIOptionalName = 331;
    public static final int _checkDatabase = 338;
    public static final int _fetchTableNames = 339;
    public static final int _fetchTableSchema = 340;
    public static final int _setTableLocationFieldMapping = 341;
    public static final int _addAlertRequest = 342;
    public static final int _removeAlertRequest = 343;
    public static final int _modifyAlertRequest = 344;
    public static final int _fetchThumbnailRequest = 345;
    public static final int _logOnToRepository = 346;
    public static final int _refreshRepositoryObjects = 347;
    public static final int _setReportPackageID = 348;
    public static final int _reorderParameterRequest = 350;
    public static final int _fetchAvailableExportFormatInfo = 351;
    public static final int _fetchCustomFunctionRelation = 353;
    /**
     * 354 to 359 are unused, and so are 367 to 369 before _processConnectionUI.
     */
    public static final int _openConnection = 360;
    public static final int _closeConnection = 361;
    public static final int _getIsConnectionOpen = 362;
    public static final int _addConnection = 363;
    public static final int _removeConnection = 364;
    public static final int _setTableLocationEx = 365;
    public static final int _replaceConnectionEx = 366;
    public static final int _processConnectionUI = 370;
    public static final int _retrieveCatalogItems = 371;
    public static final int _retrieveConnectionTypes = 372;
    public static final int _createConnection = 373;
    public static final int _attachConnection = 374;
    public static final int _modifyConnection = 375;
    public static final int _getTableFields = 376;
    public static final int _getCatalogItemChildren = 377;
    public static final int _modifyGraphicInstanceRequest = 378;
    public static final int _getStatusVariablesRequest = 379;
    public static final int _importFlashObject = 380;
    public static final int _setSQLExpressionTypeRequest = 381;
    public static final int _getTableParameters = 382;
    /**
     * 404 to 409 continue after the 400 to 403 declared further up.
     */
    public static final int _reportAddRequest = 404;
    public static final int _fetchForeignKeyInfo = 405;
    public static final int _getOrderedLinks = 406;
    public static final int _setLinksOrder = 407;
    /**
     * 409 is declared before 408. This has no effect because each constant's value is fixed by its
     * initializer.
     */
    public static final int _getConnectionProperties = 409;
    public static final int _setStoredXMLExportFormatsRequest = 408;
    /**
     * The 500s start here and run to 568 with a few gaps.
     */
    public static final int _getIsPrintDateAndTimeLockedRequest = 500;
    public static final int _fetchPrintDateAndTimeRequest = 501;
    public static final int _modifyPrintDateAndTimeRequest = 502;
    public static final int _fetchQuerySpec = 503;
    public static final int _setQuerySpec = 504;
    public static final int _fetchLOVRowsetRequest = 505;
    public static final int _fetchRecordSelectionFilter = 506;
    public static final int _fetchInitialReportPartInfo = 507;
    public static final int _fetchGroupSelectionFilter = 508;
    public static final int _fetchBarcodeEntryList = 509;
    public static final int _initFlashObject = 510;
    public static final int _addParameterGroupRequest = 511;
    public static final int _removeParameterGroupRequest = 512;
    public static final int _modifyParameterGroupAttributesRequest = 513;
    public static final int _modifyParameterGroupParametersRequest = 514;
    public static final int _addParameterToGroupRequest = 515;
    public static final int _reorderParameterGroupsRequest = 516;
    public static final int _fetchFlashObjectDesignTimeData = 517;
    public static final int _fetchInUseFieldsNames = 520;
    public static final int _doSpeculativeProcessing = 521;
    public static final int _setPreferredViewingLocale = 522;
    public static final int _setProductLocale = 523;
    public static final int _addIndexedField = 528;
    public static final int _removeIndexedField = 529;
    public static final int _getBestFieldsForIndexing = 530;
    public static final int _fetchUnsupportedDatasources = 533;
    public static final int _printReport = 534;
    public static final int _getUserSpecificInfoUsage = 535;
    public static final int _fetchDatabase = 537;
    public static final int _fetchFields = 538;
    public static final int _fetchFieldsInSubreport = 539;
    public static final int _validateFieldForGrouping = 544;
    public static final int _updateReportWithCheckDataSourceFeedback = 545;
    public static final int _fetchReportAuditInfo = 546;
    public static final int _getReportObjectDependencies = 547;
    public static final int _addProvidedRowset = 548;
    public static final int _addStyleRequest = 549;
    public static final int _removeStyleRequest = 550;
    public static final int _modifyReportObjectStyle = 551;
    public static final int _changeStyleSetRequest = 552;
    public static final int _getXMLExportFormats = 553;
    public static final int _getExtendedSummaryInfo = 554;
    public static final int _updateReportFile = 555;
    public static final int _checkCustomFunctionNameRequest = 556;
    public static final int _clearParameterValuesRequest = 557;
    public static final int _setColumnsRequest = 558;
    public static final int _getTableFieldsQuerySpec = 559;
    public static final int _getConnectionLogonToken = 560;
    public static final int _getTableQualifiedNames = 561;
    public static final int _getTableCatalogType = 562;
    public static final int _isTableAliasUnique = 563;
    public static final int _checkVerifyOnFirstRefreshDone = 564;
    public static final int _fetchInUseByCanvasFieldNames = 565;
    public static final int _fetchInUseFieldNamesForDataSourceMapping = 566;
    public static final int _verifyParameterFields = 567;
    /**
     * 568 is the top of the 500s; the highest code overall is 701.
     */
    public static final int _setConnectionNameTableRequest = 568;

    /**
     * Instances for codes 101 and up, declared in a loose order that does not follow the numbers.
     * Lookups go through from_int's switch, so declaration order has no effect on which instance a
     * code yields.
     */
    public static final RequestID fetchConnectionDirectoryRequest = new RequestID(_fetchConnectionDirectoryRequest);
    public static final RequestID fetchDataDocumentRequest = new RequestID(_fetchDataDocumentRequest);
    public static final RequestID fetchCubeViewDocumentRequest = new RequestID(_fetchCubeViewDocumentRequest);
    public static final RequestID createDataDocumentRequest = new RequestID(_createDataDocumentRequest);
    public static final RequestID createCubeViewDocumentRequest = new RequestID(_createCubeViewDocumentRequest);
    public static final RequestID fetchTotallerNodeRequest = new RequestID(_fetchTotallerNodeRequest);
    public static final RequestID fetchRowsetRequest = new RequestID(_fetchRowsetRequest);
    public static final RequestID addTableRequest = new RequestID(_addTableRequest);
    public static final RequestID removeTableRequest = new RequestID(_removeTableRequest);
    public static final RequestID addTableLinkRequest = new RequestID(_addTableLinkRequest);
    public static final RequestID removeTableLinkRequest = new RequestID(_removeTableLinkRequest);
    public static final RequestID modifyTableLinkRequest = new RequestID(_modifyTableLinkRequest);
    public static final RequestID addResultFieldRequest = new RequestID(_addResultFieldRequest);
    public static final RequestID removeResultFieldRequest = new RequestID(_removeResultFieldRequest);
    public static final RequestID reorderResultFieldRequest = new RequestID(_reorderResultFieldRequest);
    public static final RequestID modifyResultFieldRequest = new RequestID(_modifyResultFieldRequest);
    public static final RequestID addGroupRequest = new RequestID(_addGroupRequest);
    public static final RequestID removeGroupRequest = new RequestID(_removeGroupRequest);
    public static final RequestID reorderGroupRequest = new RequestID(_reorderGroupRequest);
    public static final RequestID modifyGroupRequest = new RequestID(_modifyGroupRequest);
    public static final RequestID addSortRequest = new RequestID(_addSortRequest);
    public static final RequestID removeSortRequest = new RequestID(_removeSortRequest);
    public static final RequestID reorderSortRequest = new RequestID(_reorderSortRequest);
    public static final RequestID modifySortRequest = new RequestID(_modifySortRequest);
    public static final RequestID modifyRecordFilterRequest = new RequestID(_modifyRecordFilterRequest);
    public static final RequestID modifyGroupFilterRequest = new RequestID(_modifyGroupFilterRequest);
    public static final RequestID fetchReportPageRequest = new RequestID(_fetchReportPageRequest);
    public static final RequestID fetchReportTotallerRequest = new RequestID(_fetchReportTotallerRequest);
    public static final RequestID fetchReportNavigationInfoRequest = new RequestID(_fetchReportNavigationInfoRequest);
    public static final RequestID fetchReportLastPageRequest = new RequestID(_fetchReportLastPageRequest);
    public static final RequestID fetchReportSearchInfoRequest = new RequestID(_fetchReportSearchInfoRequest);
    public static final RequestID fetchReportDrillDownChartInfoRequest = new RequestID(_fetchReportDrillDownChartInfoRequest);
    public static final RequestID fetchReportExportRequest = new RequestID(_fetchReportExportRequest);
    public static final RequestID fetchDirectoryItemChildrenRequest = new RequestID(_fetchDirectoryItemChildrenRequest);
    public static final RequestID freeDirectoryRequest = new RequestID(_freeDirectoryRequest);
    public static final RequestID fetchBrowseDataRequest = new RequestID(_fetchBrowseDataRequest);
    public static final RequestID fetchSearchResultRequest = new RequestID(_fetchSearchResultRequest);
    public static final RequestID addParameterFieldRequest = new RequestID(_addParameterFieldRequest);
    public static final RequestID removeParameterFieldRequest = new RequestID(_removeParameterFieldRequest);
    public static final RequestID modifyParameterFieldRequest = new RequestID(_modifyParameterFieldRequest);
    /**
     * Built from 557, although it is declared among the 139 to 144 instances.
     */
    public static final RequestID clearParameterValuesRequest = new RequestID(_clearParameterValuesRequest);
    public static final RequestID addFormulaFieldRequest = new RequestID(_addFormulaFieldRequest);
    public static final RequestID removeFormulaFieldRequest = new RequestID(_removeFormulaFieldRequest);
    public static final RequestID modifyFormulaFieldRequest = new RequestID(_modifyFormulaFieldRequest);
    public static final RequestID fetchSimpleTotallerNodeRequest = new RequestID(_fetchSimpleTotallerNodeRequest);
    public static final RequestID saveAsDataDocumentRequest = new RequestID(_saveAsDataDocumentRequest);
    public static final RequestID saveDataDocumentRequest = new RequestID(_saveDataDocumentRequest);
    public static final RequestID changeReportObjectBounds = new RequestID(_changeReportObjectBounds);
    public static final RequestID closeDataDocumentRequest = new RequestID(_closeDataDocumentRequest);
    public static final RequestID autoFormatReport = new RequestID(_autoFormatReport);
    public static final RequestID fetchSQLFunctionsRequest = new RequestID(_fetchSQLFunctionsRequest);
    public static final RequestID setSQLLogonInfoRequest = new RequestID(_setSQLLogonInfoRequest);
    public static final RequestID fetchFormulaFunctionsRequest = new RequestID(_fetchFormulaFunctionsRequest);
    public static final RequestID verifyLogon = new RequestID(_verifyLogon);
    public static final RequestID getDefaultSetting = new RequestID(_getDefaultSetting);
    public static final RequestID modifyReportDocumentOptions = new RequestID(_modifyReportDocumentOptions);
    public static final RequestID changeReportSection = new RequestID(_changeReportSection);
    public static final RequestID modifyReportSectionRequest = new RequestID(_modifyReportSectionRequest);
    public static final RequestID fetchReportDefinitionRequest = new RequestID(_fetchReportDefinitionRequest);
    public static final RequestID searchReportRecordRequest = new RequestID(_searchReportRecordRequest);
    public static final RequestID interactiveSortPromoteRequest = new RequestID(_interactiveSortPromoteRequest);
    public static final RequestID refreshData = new RequestID(_refreshData);
    public static final RequestID createChartObject = new RequestID(_createChartObject);
    public static final RequestID fetchReportDrillDownMapInfoRequest = new RequestID(_fetchReportDrillDownMapInfoRequest);

    public static final RequestID fetchSQLStatementRequest = new RequestID(_fetchSQLStatementRequest);
    public static final RequestID checkFormulaFieldRequest = new RequestID(_checkFormulaFieldRequest);
    public static final RequestID verifyClientVersion = new RequestID(_verifyClientVersion);
    public static final RequestID openAttachedDataDocumentRequest = new RequestID(_openAttachedDataDocumentRequest);
    public static final RequestID saveAttachedDocumentRequest = new RequestID(_saveAttachedDocumentRequest);
    public static final RequestID removeReportObject = new RequestID(_removeReportObject);
    public static final RequestID fetchConnectionTablesRequest = new RequestID(_fetchConnectionTablesRequest);
    public static final RequestID fetchConnectionTableDetailInfoRequest = new RequestID(_fetchConnectionTableDetailInfoRequest);
    public static final RequestID fetchCubeDataInfoRequest = new RequestID( _fetchCubeDataInfoRequest);
    public static final RequestID saveCubeViewDocumentRequest = new RequestID( _saveCubeViewDocumentRequest);
    public static final RequestID insertTextObjectRequest = new RequestID(_insertTextObjectRequest);
    public static final RequestID insertFieldObjectRequest = new RequestID(_insertFieldObjectRequest);
    public static final RequestID changeReportSectionExRequest = new RequestID(_changeReportSectionExRequest);
    public static final RequestID insertSpecialFieldRequest = new RequestID(_insertSpecialFieldRequest);

    /**
     * 500 to 502 are declared here, between the instances for 186 and 189.
     */
    public static final RequestID getIsPrintDateAndTimeLockedRequest = new RequestID(_getIsPrintDateAndTimeLockedRequest);
    public static final RequestID fetchPrintDateAndTimeRequest = new RequestID(_fetchPrintDateAndTimeRequest);
    public static final RequestID modifyPrintDateAndTimeRequest = new RequestID(_modifyPrintDateAndTimeRequest);

    public static final RequestID modifyReportObjectRequest_obsoleted = new RequestID(_modifyReportObjectRequest_obsoleted);
    public static final RequestID modifySummaryInfoRequest = new RequestID(_modifySummaryInfoRequest);


    public static final RequestID fetchReportStatisticsRequest = new RequestID(_fetchReportStatisticsRequest);
    public static final RequestID fetchDirectoryItemPropertiesRequest = new RequestID(_fetchDirectoryItemPropertiesRequest);
    public static final RequestID fetchReportObjectInfoRequest = new RequestID(_fetchReportObjectInfoRequest);
    public static final RequestID fetchReportSectionRequest = new RequestID(_fetchReportSectionRequest);
    /**
     * setDataSourceRequest (272) and, two lines down, modifyHierarchyRequest (601) are declared
     * among the 192 to 209 instances.
     */
    public static final RequestID setDataSourceRequest = new RequestID(_setDataSourceRequest);
    public static final RequestID addDataSourceRequest = new RequestID(_addDataSourceRequest);
    public static final RequestID modifyAliasRequest = new RequestID(_modifyAliasRequest);
    public static final RequestID modifyHierarchyRequest = new RequestID(_modifyHierarchyRequest);
    public static final RequestID verifyDatabaseRequest = new RequestID(_verifyDatabaseRequest);
    public static final RequestID refreshFormulaTextRequest = new RequestID(_refreshFormulaTextRequest);
    public static final RequestID readRecordsRequest = new RequestID(_readRecordsRequest);
    public static final RequestID queryChartObjects = new RequestID(_queryChartObjects);
    public static final RequestID fetchWDFDocumentRequest = new RequestID(_fetchWDFDocumentRequest);
    public static final RequestID drillOnChart = new RequestID(_drillOnChart);
    public static final RequestID drillOnMap = new RequestID(_drillOnMap);
    public static final RequestID fetchPromptVars = new RequestID(_fetchPromptVars);
    public static final RequestID getPromptConnInfos = new RequestID(_getPromptConnInfos);
    /**
     * modifyPrintOptions (281) is declared among the 211 to 222 instances.
     */
    public static final RequestID modifyPrintOptions = new RequestID(_modifyPrintOptions);
    public static final RequestID setConnectionInfo = new RequestID(_setConnectionInfo);
    public static final RequestID modifyArea = new RequestID(_modifyArea);
    public static final RequestID modifySection = new RequestID(_modifySection);
    public static final RequestID insertSection = new RequestID(_insertSection);
    public static final RequestID deleteSection = new RequestID(_deleteSection);
    public static final RequestID modifyReportObjectRequest = new RequestID(_modifyReportObjectRequest);
    public static final RequestID insertReportObjectRequest = new RequestID(_insertReportObjectRequest);
    public static final RequestID deleteReportObjectRequest = new RequestID(_deleteReportObjectRequest);
    public static final RequestID moveReportObjectRequest = new RequestID(_moveReportObjectRequest);
    public static final RequestID hasSavedData = new RequestID(_hasSavedData);
    public static final RequestID setTableLocation = new RequestID(_setTableLocation);
    public static final RequestID fetchSubreportNames = new RequestID(_fetchSubreportNames);
    public static final RequestID fetchSubreportDatabase = new RequestID(_fetchSubreportDatabase);
    public static final RequestID fetchReportContents = new RequestID(_fetchReportContents);
    public static final RequestID fetchReportPart = new RequestID(_fetchReportPart);
    public static final RequestID drillReportPart = new RequestID(_drillReportPart);
    public static final RequestID addGroupAreaPair = new RequestID(_addGroupAreaPair);
    public static final RequestID removeGroupAreaPair = new RequestID(_removeGroupAreaPair);
    public static final RequestID moveGroupAreaPair = new RequestID(_moveGroupAreaPair);
    public static final RequestID fetchReportInfoRequest = new RequestID(_fetchReportInfoRequest);
    public static final RequestID modifyParameterFieldCurrentValuesRequest = new RequestID(_modifyParameterFieldCurrentValuesRequest);
    public static final RequestID insertResultFieldObjectRequest = new RequestID(_insertResultFieldObjectRequest);
    public static final RequestID deleteResultFieldObjectRequest = new RequestID(_deleteResultFieldObjectRequest);
    public static final RequestID navigateToReportPartRequest = new RequestID(_navigateToReportPartRequest);
    public static final RequestID getTriggeredAlertsRequest = new RequestID(_getTriggeredAlertsRequest);
    public static final RequestID getAgentInfoRequest = new RequestID(_getAgentInfoRequest);
    public static final RequestID fetchCustomFunctions = new RequestID(_fetchCustomFunctions);
    public static final RequestID modifyCustomFunctionRequest = new RequestID(_modifyCustomFunctionRequest);
    public static final RequestID canBrowseDataRequest = new RequestID(_canBrowseDataRequest);
    public static final RequestID modifyViewTimeSelectionFormulaRequest = new RequestID(_modifyViewTimeSelectionFormulaRequest);
    public static final RequestID testTableConnectivity = new RequestID(_testTableConnectivity);
    public static final RequestID fetchSubreportContents = new RequestID(_fetchSubreportContents);
    public static final RequestID importPicture = new RequestID(_importPicture);
    public static final RequestID importSubreport = new RequestID(_importSubreport);
    /**
     * importFlashObject is 380 but is declared among the 283 to 291 instances.
     */
    public static final RequestID importFlashObject = new RequestID(_importFlashObject);
    public static final RequestID startPrompting = new RequestID(_startPrompting);
    public static final RequestID processPrompting = new RequestID(_processPrompting);
    public static final RequestID getParameterPromptingInfo = new RequestID(_getParameterPromptingInfo);
    public static final RequestID resolveParameterPromptingResult = new RequestID(_resolveParameterPromptingResult);
    public static final RequestID replaceConnection = new RequestID(_replaceConnection);
    public static final RequestID getSavedExportOptions = new RequestID(_getSavedExportOptions);
    public static final RequestID setSavedExportOptions = new RequestID(_setSavedExportOptions);
    /**
     * 408 is declared among the instances in the 290s.
     */
    public static final RequestID setStoredXMLExportFormatsRequest = new RequestID(_setStoredXMLExportFormatsRequest);
    public static final RequestID addRunningTotalFieldRequest = new RequestID(_addRunningTotalFieldRequest);
    public static final RequestID removeRunningTotalFieldRequest = new RequestID(_removeRunningTotalFieldRequest);
    public static final RequestID modifyRunningTotalFieldRequest = new RequestID(_modifyRunningTotalFieldRequest);
    public static final RequestID addTableJoinRequest = new RequestID(_addTableJoinRequest);
    public static final RequestID removeTableJoinRequest = new RequestID(_removeTableJoinRequest);
    public static final RequestID modifyTableJoinRequest = new RequestID(_modifyTableJoinRequest);
    public static final RequestID addCustomFunctionRequest = new RequestID(_addCustomFunctionRequest);
    public static final RequestID removeCustomFunctionRequest = new RequestID(_removeCustomFunctionRequest);
    public static final RequestID modifyFieldNameRequest = new RequestID(_modifyFieldNameRequest);
    public static final RequestID checkFormulaRequest = new RequestID(_checkFormulaRequest);
    public static final RequestID formulaLanguageRequest = new RequestID(_formulaLanguageRequest);
    public static final RequestID renameCustomFunctionRequest = new RequestID(_renameCustomFunctionRequest);
    public static final RequestID reorderObjectRequest = new RequestID(_reorderObjectRequest);
    public static final RequestID reorderSectionRequest = new RequestID(_reorderSectionRequest);
    public static final RequestID queryServerCapabilitiesRequest = new RequestID(_queryServerCapabilitiesRequest);
    /**
     * 400 to 403 are declared between the instances for 309 and 310.
     */
    public static final RequestID setInteractiveSortRequest = new RequestID(_setInteractiveSortRequest);
    public static final RequestID modifySavedDataFilterRequest = new RequestID(_modifySavedDataFilterRequest);
    public static final RequestID fetchPrimaryInteractiveSortInfosRequest = new RequestID(_fetchPrimaryInteractiveSortInfosRequest);
    public static final RequestID fetchExportInfo = new RequestID(_fetchExportInfo);
    public static final RequestID insertCrossTabGroupRequest = new RequestID(_insertCrossTabGroupRequest);
    public static final RequestID removeCrossTabGroupRequest = new RequestID(_removeCrossTabGroupRequest);
    public static final RequestID modifyCrossTabGroupRequest = new RequestID(_modifyCrossTabGroupRequest);
    public static final RequestID modifyEmbeddedObjectRequest = new RequestID(_modifyEmbeddedObjectRequest);
    public static final RequestID insertCrossTabSummaryRequest = new RequestID(_insertCrossTabSummaryRequest);
    public static final RequestID modifyCrossTabSummaryRequest = new RequestID(_modifyCrossTabSummaryRequest);
    public static final RequestID removeCrossTabSummaryRequest = new RequestID(_removeCrossTabSummaryRequest);
    /**
     * The cross-tab instances for 314 to 322 are not in numeric order; 321 comes before 318, and
     * 320 after 317.
     */
    public static final RequestID moveCrossTabSummaryRequest = new RequestID(_moveCrossTabSummaryRequest);
    public static final RequestID modifyCrossTabFormatRequest = new RequestID(_modifyCrossTabFormatRequest);
    public static final RequestID modifyCrossTabGroupFormatRequest = new RequestID(_modifyCrossTabGroupFormatRequest);
    public static final RequestID moveCrossTabGroupRequest = new RequestID(_moveCrossTabGroupRequest);
    public static final RequestID pivotRequest = new RequestID(_pivotRequest);
    public static final RequestID insertCrossTabObjectRequest = new RequestID(_insertCrossTabObjectRequest);
    public static final RequestID querySubreportDocument = new RequestID(_querySubreportDocument);
    public static final RequestID mapFieldsRequest = new RequestID(_mapFieldsRequest);
    public static final RequestID fetchBlobFieldAttributes = new RequestID(_fetchBlobFieldAttributes);
    public static final RequestID fetchUnsupportedFeatures = new RequestID(_fetchUnsupportedFeatures);
    public static final RequestID fetchDesignerProperties = new RequestID(_fetchDesignerProperties);
    public static final RequestID modifyDesignerProperties = new RequestID(_modifyDesignerProperties);
    public static final RequestID modifyJNDIOptionalName = new RequestID(_modifyJNDIOptionalName);
    public static final RequestID checkDatabase = new RequestID(_checkDatabase);
    public static final RequestID fetchTableNames = new RequestID(_fetchTableNames);
    public static final RequestID fetchTableSchema = new RequestID(_fetchTableSchema);
    public static final RequestID setTableLocationFieldMapping = new RequestID(_setTableLocationFieldMapping);
    public static final RequestID reorderParameterRequest = new RequestID(_reorderParameterRequest);
    public static final RequestID addAlertRequest = new RequestID(_addAlertRequest);
    public static final RequestID removeAlertRequest = new RequestID(_removeAlertRequest);
    public static final RequestID modifyAlertRequest = new RequestID(_modifyAlertRequest);
    /**
     * 549 to 552 are declared among the 342 to 348 instances, next to the alert codes.
     */
    public static final RequestID addStyleRequest  =  new RequestID(_addStyleRequest);
    public static final RequestID removeStyleRequest  =  new RequestID(_removeStyleRequest);
    public static final RequestID modifyReportObjectStyle = new RequestID(_modifyReportObjectStyle);
    public static final RequestID changeStyleSetRequest = new RequestID(_changeStyleSetRequest);
    public static final RequestID fetchThumbnailRequest = new RequestID(_fetchThumbnailRequest);
    public static final RequestID logOnToRepository = new RequestID(_logOnToRepository);
    public static final RequestID refreshRepositoryObjects = new RequestID(_refreshRepositoryObjects);
    public static final RequestID setReportPackageID = new RequestID(_setReportPackageID);
    public static final RequestID fetchAvailableExportFormatInfo = new RequestID(_fetchAvailableExportFormatInfo);
    public static final RequestID fetchCustomFunctionRelation = new RequestID(_fetchCustomFunctionRelation);
    public static final RequestID openConnection = new RequestID(_openConnection);
	public static final RequestID closeConnection = new RequestID(_closeConnection);
	public static final RequestID getIsConnectionOpen = new RequestID(_getIsConnectionOpen);
    public static final RequestID addConnection = new RequestID(_addConnection);
    public static final RequestID removeConnection = new RequestID(_removeConnection);
    public static final RequestID setTableLocationEx = new RequestID(_setTableLocationEx);
    public static final RequestID replaceConnectionEx = new RequestID(_replaceConnectionEx);
    public static final RequestID processConnectionUI = new RequestID(_processConnectionUI);
    public static final RequestID retrieveCatalogItems = new RequestID(_retrieveCatalogItems);
    public static final RequestID retrieveConnectionTypes = new RequestID(_retrieveConnectionTypes);
    public static final RequestID createConnection = new RequestID(_createConnection);
    public static final RequestID attachConnection = new RequestID(_attachConnection);
    public static final RequestID modifyConnection = new RequestID(_modifyConnection);
    public static final RequestID getTableFields = new RequestID(_getTableFields);
    public static final RequestID getCatalogItemChildren = new RequestID(_getCatalogItemChildren);
    public static final RequestID getStatusVariablesRequest = new RequestID(_getStatusVariablesRequest);
    public static final RequestID setSQLExpressionTypeRequest = new RequestID(_setSQLExpressionTypeRequest);
    /**
     * The field name carries a Request suffix that the constant _getTableParameters lacks, and
     * from_int(382) returns this field.
     */
    public static final RequestID getTableParametersRequest = new RequestID(_getTableParameters);

    public static final RequestID reportAddRequest = new RequestID(_reportAddRequest);
    public static final RequestID fetchForeignKeyInfo = new RequestID(_fetchForeignKeyInfo);
    public static final RequestID getOrderedLinks = new RequestID(_getOrderedLinks);
    public static final RequestID setLinksOrder = new RequestID(_setLinksOrder);
    public static final RequestID getConnectionProperties = new RequestID(_getConnectionProperties);

    /**
     * 503 and 504, declared apart from the 500 to 502 instances further up.
     */
    public static final RequestID fetchQuerySpec = new RequestID(_fetchQuerySpec);
    public static final RequestID setQuerySpec = new RequestID(_setQuerySpec);

    public static final RequestID fetchLOVRowsetRequest = new RequestID(_fetchLOVRowsetRequest);

    public static final RequestID fetchRecordSelectionFilter = new RequestID(_fetchRecordSelectionFilter);
    public static final RequestID fetchInitialReportPartInfo = new RequestID(_fetchInitialReportPartInfo);
    public static final RequestID fetchGroupSelectionFilter =  new RequestID(_fetchGroupSelectionFilter);
    public static final RequestID fetchBarcodeEntryList =  new RequestID(_fetchBarcodeEntryList);
    public static final RequestID initFlashObject = new RequestID(_initFlashObject);
    public static final RequestID fetchFlashObjectDesignTimeData = new RequestID(_fetchFlashObjectDesignTimeData);

    public static final RequestID addParameterGroupRequest = new RequestID(_addParameterGroupRequest);
    public static final RequestID removeParameterGroupRequest = new RequestID(_removeParameterGroupRequest);
    public static final RequestID modifyParameterGroupAttributesRequest = new RequestID( _modifyParameterGroupAttributesRequest);
    public static final RequestID modifyParameterGroupParametersRequest = new RequestID( _modifyParameterGroupParametersRequest);
    public static final RequestID addParameterToGroupRequest = new RequestID( _addParameterToGroupRequest);
    public static final RequestID reorderParameterGroupsRequest = new RequestID( _reorderParameterGroupsRequest);

    public static final RequestID fetchInUseFieldsNames = new RequestID(_fetchInUseFieldsNames);
    public static final RequestID fetchInUseByCanvasFieldNames = new RequestID(_fetchInUseByCanvasFieldNames);
    public static final RequestID doSpeculativeProcessing = new RequestID(_doSpeculativeProcessing);
    public static final RequestID setPreferredViewingLocale = new RequestID(_setPreferredViewingLocale);
    public static final RequestID setProductLocale = new RequestID(_setProductLocale);
    public static final RequestID addIndexedField = new RequestID(_addIndexedField);
    public static final RequestID removeIndexedField = new RequestID(_removeIndexedField);

    public static final RequestID getBestFieldsForIndexing = new RequestID(_getBestFieldsForIndexing);
    public static final RequestID fetchUnsupportedDatasources = new RequestID(_fetchUnsupportedDatasources);
    public static final RequestID printReport = new RequestID(_printReport);

    public static final RequestID getUserSpecificInfoUsage = new RequestID(_getUserSpecificInfoUsage);
    public static final RequestID fetchDatabase  = new RequestID(_fetchDatabase );
    public static final RequestID fetchFields  = new RequestID(_fetchFields );
    public static final RequestID fetchFieldsInSubreport  = new RequestID(_fetchFieldsInSubreport );

    public static final RequestID validateFieldForGrouping = new RequestID(_validateFieldForGrouping);
    public static final RequestID updateReportWithCheckDataSourceFeedback = new RequestID(_updateReportWithCheckDataSourceFeedback );
    /**
     * 602 is declared among the 544 to 546 instances. 603 and 701 further down are likewise out of
     * sequence.
     */
    public static final RequestID modifyVisualizationProperties = new RequestID(_modifyVisualizationProperties);

    public static final RequestID fetchReportAuditInfo = new RequestID(_fetchReportAuditInfo);

    public static final RequestID  getReportObjectDependencies = new RequestID(_getReportObjectDependencies);

    public static final RequestID addProvidedRowset = new RequestID(_addProvidedRowset);
    public static final RequestID getXMLExportFormats = new RequestID(_getXMLExportFormats);
    public static final RequestID getExtendedSummaryInfo = new RequestID(_getExtendedSummaryInfo);
    public static final RequestID getInUseConnectionNames = new RequestID(_getInUseConnectionNames);
    public static final RequestID updateReportFile = new RequestID(_updateReportFile);
    public static final RequestID checkCustomFunctionNameRequest = new RequestID(_checkCustomFunctionNameRequest);
    public static final RequestID setColumnsRequest = new RequestID(_setColumnsRequest);
    /**
     * The fields for 559 to 563 add a Request suffix to their constant names, and from_int returns
     * these fields for those codes.
     */
    public static final RequestID getTableFieldsQuerySpecRequest = new RequestID(_getTableFieldsQuerySpec);
    public static final RequestID getConnectionLogonTokenRequest = new RequestID(_getConnectionLogonToken);
    public static final RequestID getTableQualifiedNamesRequest = new RequestID(_getTableQualifiedNames);
    public static final RequestID getTableCatalogTypeRequest = new RequestID(_getTableCatalogType);
    public static final RequestID isTableAliasUniqueRequest = new RequestID(_isTableAliasUnique);
    public static final RequestID clearAllConnections = new RequestID(_clearAllConnections);
    public static final RequestID checkVerifyOnFirstRefreshDone = new RequestID(_checkVerifyOnFirstRefreshDone);
    public static final RequestID fetchInUseFieldNamesForDataSourceMapping = new RequestID(_fetchInUseFieldNamesForDataSourceMapping);
    public static final RequestID verifyParameterFields = new RequestID(_verifyParameterFields);
    public static final RequestID setConnectionNameTableRequest = new RequestID(_setConnectionNameTableRequest);

}
