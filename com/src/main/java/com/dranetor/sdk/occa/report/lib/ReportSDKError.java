/*
 * Maps integer result codes to a fixed set of shared ReportSDKError objects and turns those
 * objects back into codes and names. Each code is a public int constant paired with a public
 * static instance. Each instance is built by the private constructor, either in its field
 * initialiser or in the static block at the end. from_int looks up the shared instance for an int,
 * value() returns the int an instance holds, and toString switches on that int to produce a name.
 * No other instances can be created, so results can be compared with ==, and codes without a case
 * fall back to failed or "failed".
 */
package com.dranetor.sdk.occa.report.lib;

/**
 * Instances behave like enum constants: the constructor is private and each instance is a static
 * final field, so the set is closed once the class is initialised. equals and hashCode are not
 * overridden, so two references match only when they are the same object. That works because
 * from_int hands back the shared fields rather than new objects. The class is final, so no
 * subclass can add values or override toString.
 */
public final class ReportSDKError
{

    //
    // Utility factory methods
    //

    public static final ReportSDKError from_int(int i)
    {
        // Looks a code up by switching on the int constants declared below. These are compile-time
        // constants, so each case label is a literal, and Java rejects the switch if two labels
        // share a value. Each case returns an instance already built during class initialisation,
        // so from_int(_fieldNotFound), that is from_int(-2147213310), yields the very object held
        // in fieldNotFound and nothing is allocated. Cases may appear in any order, because the
        // order of labels has no effect on which branch matches.
        switch(i)
        {
            // The first two cases carry -2147213556 and -2147213555. These sit well below the
            // consecutive run -2147213311 to -2147213264 that the cases from invalidTableAlias
            // onward walk through.
            case _invalidFieldNameChange: 
                return invalidFieldNameChange;

            case _invalidRunningTotalField: 
                return invalidRunningTotalField;

            // From here through _invalidPageRange each case is one step above the previous one,
            // starting at -2147213311. A new code placed in this range must take a value no other
            // constant uses, or the switch no longer compiles.
            case _invalidTableAlias: 
                return invalidTableAlias;

            case _fieldNotFound: 
                return fieldNotFound;

            case _sortNotFound: 
                return sortNotFound;

            case _groupNotFound: 
                return groupNotFound;

            case _fieldAlreadyExists: 
                return fieldAlreadyExists;

            case _groupAlreadyExists: 
                return groupAlreadyExists;

            case _sortAlreadyExists: 
                return sortAlreadyExists;

            case _invalidSummaryField: 
                return invalidSummaryField;

            case _invalidParameterField: 
                return invalidParameterField;

            case _invalidFormulaField: 
                return invalidFormulaField;

            case _invalidGroup: 
                return invalidGroup;

            case _invalidSort: 
                return invalidSort;

            case _invalidFilterItem: 
                return invalidFilterItem;

            case _connectionDirectoryNotFetched: 
                return connectionDirectoryNotFetched;

            case _invalidReportObjectName: 
                return invalidReportObjectName;

            case _invalidReportSectionName: 
                return invalidReportSectionName;

            case _rowsetNotFetched: 
                return rowsetNotFetched;

            case _totallerNotFetched: 
                return totallerNotFetched;

            case _invalidTableLink: 
                return invalidTableLink;

            case _tableLinkNotFound: 
                return tableLinkNotFound;

            case _tableAlreadyExists: 
                return tableAlreadyExists;

            case _tableNotExist: 
                return tableNotExist;

            case _invalidFieldHeading: 
                return invalidFieldHeading;

            case _invalidTable: 
                return invalidTable;

            case _invalidChartObject: 
                return invalidChartObject;

            case _invalidReportAreaName: 
                return invalidReportAreaName;

            case _reportObjectNotFound: 
                return reportObjectNotFound;

            case _invalidReportObject: 
                return invalidReportObject;

            case _invalidFieldObject: 
                return invalidFieldObject;

            case _invalidTextObject: 
                return invalidTextObject;

            case _objectAlreadyExists: 
                return objectAlreadyExists;

            case _areaNotFound: 
                return areaNotFound;

            case _sectionNotFound: 
                return sectionNotFound;

            case _invalidSection: 
                return invalidSection;

            case _invalidArea: 
                return invalidArea;

            case _invalidCustomFunction: 
                return invalidCustomFunction;

            case _subreportNotFound: 
                return subreportNotFound;

            case _connectionDirManagerInvalidState: 
                return connectionDirManagerInvalidState;

            case _invalidBookmarkObjectName: 
                return invalidBookmarkObjectName;

            case _invalidDataSource: 
                return invalidDataSource;

            case _reportSourceNotReady: 
                return reportSourceNotReady;

            case _enterprisePluginNotFound: 
                return enterprisePluginNotFound;

            case _initializeSecurityContextFail: 
                return initializeSecurityContextFail;

            case _getPromptParameterFieldFail: 
                return getPromptParameterFieldFail;

            case _getPromptDatabaseLogonFail: 
                return getPromptDatabaseLogonFail;

            case _getParamPromptingInfoFail: 
                return getParamPromptingInfoFail;

            case _resolveParamPromptingResultFail: 
                return resolveParamPromptingResultFail;

            // _invalidPageRange is -2147213264, the top of the first consecutive run. The next
            // four cases continue directly above it.
            case _invalidPageRange: 
                return invalidPageRange;

            // Export options, cross-tab, coordinates and missing info are matched here in rising
            // numeric order, -2147213263 to -2147213260. Their constants are declared below in a
            // different order, which has no effect on matching.
            case _invalidExportOptions: 
                return invalidExportOptions;

            case _invalidCrossTabObject: 
                return invalidCrossTabObject;

            case _invalidReportObjectCoordinates: 
                return invalidReportObjectCoordinates;

            case _missingInfo: 
                return missingInfo;

            // After missingInfo the codes jump from -2147213260 to -2147213257. A call such as
            // from_int(-2147213259) matches no case and returns failed.
            case _invalidSubreportObject: 
                return invalidSubreportObject;

            case _invalidPOJODataSource: 
                return invalidPOJODataSource;

            case _invalidAlert: 
                return invalidAlert;

            case _alertNotFound: 
                return alertNotFound;

            case _alertAlreadyExists: 
                return alertAlreadyExists;

            case _invalidFieldMapping: 
                return invalidFieldMapping;

            case _invalidFlashObject: 
                return invalidFlashObject;

            case _getReportDocumentFail: 
                return getReportDocumentFail;

            // The parameter group cases take -2147213249 up to -2147213244. emptyParameterGroup
            // and nonEmptyParameterGroup differ by three, at -2147213247 and -2147213244.
            case _parameterGroupNotFound: 
                return parameterGroupNotFound;

            case _invalidGroupType: 
                return invalidGroupType;

            case _emptyParameterGroup: 
                return emptyParameterGroup;

            case _invalidGroupList: 
                return invalidGroupList;

            case _parameterGroupsNotSupported: 
                return parameterGroupsNotSupported;

            case _nonEmptyParameterGroup: 
                return nonEmptyParameterGroup;

            // These eight cases continue the same run upward from -2147213243 to -2147213236. The
            // run ends with ebisReportNotSupported, so it spans 76 values from invalidTableAlias,
            // with only -2147213259 and -2147213258 left unmatched.
            case _noSavedData: 
                return noSavedData;

            case _universeReportsNotSupported: 
                return universeReportsNotSupported;

            case _businessViewReportsNotSupported: 
                return businessViewReportsNotSupported;

            case _dictionaryReportsNotSupported: 
                return dictionaryReportsNotSupported;

            case _addRowNotAllowed: 
                return addRowNotAllowed;

            case _verifyDatasourceFailed: 
                return verifyDatasourceFailed;

            case _direct2DataReportNotSupported: 
                return direct2DataReportNotSupported;

            case _ebisReportNotSupported: 
                return ebisReportNotSupported;

            // A separate run starts here. _serverUnavailable is -2147217407, and the following
            // cases climb one at a time, so from_int(-2147217406) returns cancelled and
            // from_int(-2147217405) returns nullResultInfo.
            case _serverUnavailable: 
                return serverUnavailable;

            case _cancelled: 
                return cancelled;

            case _nullResultInfo: 
                return nullResultInfo;

            case _serverOutOfMemory: 
                return serverOutOfMemory;

            case _serverConfigError: 
                return serverConfigError;

            case _directoryItemLogonFailed: 
                return directoryItemLogonFailed;

            case _agentTimeout: 
                return agentTimeout;

            case _versionTooNew: 
                return versionTooNew;

            case _versionTooOld: 
                return versionTooOld;

            case _invalidChartType: 
                return invalidChartType;

            // enterpriseLogonFailed is -2147217397 and serverProgrammingError is -2147217395.
            // Nothing is matched for -2147217396, so from_int(-2147217396) returns failed.
            case _enterpriseLogonFailed: 
                return enterpriseLogonFailed;

            case _serverProgrammingError: 
                return serverProgrammingError;

            case _missingParameterValueError: 
                return missingParameterValueError;

            case _dbLogonFailed: 
                return dbLogonFailed;

            case _fileExists: 
                return fileExists;

            case _directoryItemUnknownLogonFailed: 
                return directoryItemUnknownLogonFailed;

            case _serverNotFound: 
                return serverNotFound;

            case _channelNotReady: 
                return channelNotReady;

            case _serverInternal: 
                return internal;

            case _connectServer: 
                return connectServer;

            case _exceedAgentLimit: 
                return exceedAgentLimit;

            case _requestTimeout: 
                return requestTimeout;

            case _exceedLicenceLimit: 
                return exceedLicenceLimit;

            case _formulaParseError: 
                return formulaParseError;

            case _invalidParameterValue: 
                return invalidParameterValue;

            case _dbConnectionFailure: 
                return dbConnectionFailure;

            // The server run breaks after serverGroupingNotSupported at -2147217377. The next case
            // resumes at -2147217374 and climbs again to -2147217363.
            case _oldVersionReport: 
                return oldVersionReport;

            case _serverGroupingNotSupported: 
                return serverGroupingNotSupported;

            case _nativeReportsNotSupported: 
                return nativeReportsNotSupported;

            case _crystalQueryReportsNotSupported: 
                return crystalQueryReportsNotSupported;

            case _getHTMLPageFailed: 
                return getHTMLPageFailed;

            case _xmlDeserializationFailed: 
                return xmlDeserializationFailed;

            case _cycleInParameterField: 
                return cycleInParameterField;

            case _cannotModifyDirectPrerequisites: 
                return cannotModifyDirectPrerequisites;

            case _invalidSubreportName: 
                return invalidSubreportName;

            case _serverChangePrintOptionsFailed: 
                return serverChangePrintOptionsFailed;

            case _invalidSecurityRights: 
                return invalidSecurityRights;

            case _onlyViewerCanOpenRPTR: 
                return onlyViewerCanOpenRPTR;

            case _incompatibleDataConnection: 
                return incompatibleDataConnection;

            // The four style cases take -2147217362 to -2147217359. They sit directly above
            // incompatibleDataConnection at -2147217363, even though their constants are declared
            // among the report-object codes.
            case _invalidStyle: 
                return invalidStyle;

            case _styleAlreadyExists: 
                return styleAlreadyExists;

            case _modifyStyleAndProperties: 
                return modifyStyleAndProperties;

            case _styleNotFound: 
                return styleNotFound;

            // These cases walk a run that counts downward: barcodeNotFoundError is -2147215369 and
            // noGraphicsEnvironmentError is -2147215360. The cases after it then count up from
            // -2147215359 to -2147215345 for docIsReadOnly.
            case _barcodeNotFoundError: 
                return barcodeNotFoundError;

            case _undoError: 
                return undoError;

            case _printerPaperSourceError: 
                return printerPaperSourceError;

            case _printerPaperSizeError: 
                return printerPaperSizeError;

            case _printerNotFoundError: 
                return printerNotFoundError;

            case _printerJVMError: 
                return printerJVMError;

            case _printerError: 
                return printerError;

            case _unknownError: 
                return unknownError;

            case _outOfMemoryError: 
                return outOfMemoryError;

            case _noGraphicsEnvironmentError: 
                return noGraphicsEnvironmentError;

            case _clientDocFileExists: 
                return clientDocFileExists;

            case _invalidFilePath: 
                return invalidFilePath;

            case _internal: 
                return internal;

            case _fileNotOpened: 
                return fileNotOpened;

            case _fileAlreadyOpen: 
                return fileAlreadyOpen;

            case _licenseLimitExceeded: 
                return licenseLimitExceeded;

            case _buildCube: 
                return buildCube;

            case _sessionInitialized: 
                return sessionInitialized;

            case _sessionNotInitialized: 
                return sessionNotInitialized;

            case _changeIdentity: 
                return changeIdentity;

            case _docNotReady: 
                return docNotReady;

            case _docAlreadyOpened: 
                return docAlreadyOpened;

            case _noDocument: 
                return noDocument;

            case _changeServer: 
                return changeServer;

            case _docIsReadOnly: 
                return docIsReadOnly;

            // The four saved-export and fetch cases use -2147482861 to -2147482864, the lowest
            // codes in the class. A code such as -2147483648 still matches nothing and returns
            // failed.
            case _savedExportOptionsNotFound: 
                return savedExportOptionsNotFound;

            case _getDatabaseFail: 
                return getDatabaseFail;

            case _getFieldsFail: 
                return getFieldsFail;

            case _getReportTakeActionInfoFail: 
                return getReportTakeActionInfoFail;

            // notSupported is -2147467231 and invalidIndex is -2147352565. Neither belongs to a
            // run, so a neighbouring value such as -2147467230 returns failed.
            case _notSupported: 
                return notSupported;

            case _invalidIndex: 
                return invalidIndex;

            // Matching _failed explicitly returns the same instance as the fall-through at the
            // end. from_int(-2147467259) and from_int(1) therefore both give failed, and a caller
            // who needs to tell them apart must keep the int it passed in.
            case _failed: 
                return failed;

            // The warning-style cases carry the only positive codes: 266241, 266242, 266245,
            // 266246 and 266247. Values 266243 and 266244 have no case, so from_int(266243)
            // returns failed.
            case _linkingWarning: 
                return linkingWarning;

            case _olderVersion: 
                return olderVersion;

            case _exceedLicenseLimit: 
                return exceedLicenseLimit;

            case _warning: 
                return warning;

            // Zero maps to succeeded, and succeeded.value() is 0, so an int result of 0 and this
            // instance round-trip through from_int and value().
            case _succeeded: 
                return succeeded;

            case _newerVersion: 
                return newerVersion;

            // invalidFormulaName is -2147217436, 29 below the start of the server run at
            // -2147217407, so it forms a run of one.
            case _invalidFormulaName: 
                return invalidFormulaName;
        }
        return failed;
    }


    //
    // Utility method
    //
    @Override
    public String toString()
    {
        // Names the code held by this instance by switching on _value rather than on identity. The
        // text mostly equals the field name without its leading underscore, so fieldNotFound
        // prints "fieldNotFound". Any value with no case prints "failed", the same text failed
        // itself prints. The string alone therefore does not always identify the code, and value()
        // is the reliable way to get it.
        switch(_value)
        {
            // Most cases here follow the order used in from_int, which helps check the two
            // switches against each other. A code given a case in from_int but none here still
            // resolves to its own instance but prints as "failed".
            case _invalidFieldNameChange: 
                                return "invalidFieldNameChange";

            case _invalidRunningTotalField: 
                                return "invalidRunningTotalField";

            case _invalidTableAlias: 
                                return "invalidTableAlias";

            case _fieldNotFound: 
                                return "fieldNotFound";

            case _sortNotFound: 
                                return "sortNotFound";

            case _groupNotFound: 
                                return "groupNotFound";

            case _fieldAlreadyExists: 
                                return "fieldAlreadyExists";

            case _groupAlreadyExists: 
                                return "groupAlreadyExists";

            case _sortAlreadyExists: 
                                return "sortAlreadyExists";

            case _invalidSummaryField: 
                                return "invalidSummaryField";

            case _invalidParameterField: 
                                return "invalidParameterField";

            case _invalidFormulaField: 
                                return "invalidFormulaField";

            case _invalidGroup: 
                                return "invalidGroup";

            case _invalidSort: 
                                return "invalidSort";

            case _invalidFilterItem: 
                                return "invalidFilterItem";

            case _connectionDirectoryNotFetched: 
                                return "connectionDirectoryNotFetched";

            case _invalidReportObjectName: 
                                return "invalidReportObjectName";

            case _invalidReportSectionName: 
                                return "invalidReportSectionName";

            case _rowsetNotFetched: 
                                return "rowsetNotFetched";

            case _totallerNotFetched: 
                                return "totallerNotFetched";

            case _invalidTableLink: 
                                return "invalidTableLink";

            case _tableLinkNotFound: 
                                return "tableLinkNotFound";

            case _tableAlreadyExists: 
                                return "tableAlreadyExists";

            case _tableNotExist: 
                                return "tableNotExist";

            case _invalidFieldHeading: 
                                return "invalidFieldHeading";

            case _invalidTable: 
                                return "invalidTable";

            case _invalidChartObject: 
                                return "invalidChartObject";

            case _invalidReportAreaName: 
                                return "invalidReportAreaName";

            case _reportObjectNotFound: 
                                return "reportObjectNotFound";

            case _invalidReportObject: 
                                return "invalidReportObject";

            case _invalidFieldObject: 
                                return "invalidFieldObject";

            case _invalidTextObject: 
                                return "invalidTextObject";

            case _objectAlreadyExists: 
                                return "objectAlreadyExists";

            case _areaNotFound: 
                                return "areaNotFound";

            case _sectionNotFound: 
                                return "sectionNotFound";

            case _invalidSection: 
                                return "invalidSection";

            case _invalidArea: 
                                return "invalidArea";

            case _invalidCustomFunction: 
                                return "invalidCustomFunction";

            case _subreportNotFound: 
                                return "subreportNotFound";

            case _connectionDirManagerInvalidState: 
                                return "connectionDirManagerInvalidState";

            case _invalidBookmarkObjectName: 
                                return "invalidBookmarkObjectName";

            case _invalidDataSource: 
                                return "invalidDataSource";

            case _reportSourceNotReady: 
                                return "reportSourceNotReady";

            case _enterprisePluginNotFound: 
                                return "enterprisePluginNotFound";

            case _initializeSecurityContextFail: 
                                return "initializeSecurityContextFail";

            case _getPromptParameterFieldFail: 
                                return "getPromptParameterFieldFail";

            case _getPromptDatabaseLogonFail: 
                                return "getPromptDatabaseLogonFail";

            case _getParamPromptingInfoFail: 
                                return "getParamPromptingInfoFail";

            case _resolveParamPromptingResultFail: 
                                return "resolveParamPromptingResultFail";

            case _invalidPageRange: 
                                return "invalidPageRange";

            case _invalidExportOptions: 
                                return "invalidExportOptions";

            case _invalidCrossTabObject: 
                                return "invalidCrossTabObject";

            case _invalidReportObjectCoordinates: 
                                return "invalidReportObjectCoordinates";

            case _missingInfo: 
                                return "missingInfo";

            case _invalidSubreportObject: 
                                return "invalidSubreportObject";

            case _invalidPOJODataSource: 
                                return "invalidPOJODataSource";

            case _invalidAlert: 
                                return "invalidAlert";

            case _alertNotFound: 
                                return "alertNotFound";

            case _alertAlreadyExists: 
                                return "alertAlreadyExists";

            case _invalidFieldMapping: 
                                return "invalidFieldMapping";

            // The cases from here to invalidFormulaName print their identifiers unchanged. For
            // example, from_int(-2147213250).toString() gives "getReportDocumentFail".
            case _getReportDocumentFail: 
                                return "getReportDocumentFail";

            case _parameterGroupNotFound: 
                                return "parameterGroupNotFound";

            case _invalidGroupType: 
                                return "invalidGroupType";

            case _emptyParameterGroup: 
                                return "emptyParameterGroup";

            case _invalidGroupList: 
                                return "invalidGroupList";

            case _parameterGroupsNotSupported: 
                                return "parameterGroupsNotSupported";

            case _nonEmptyParameterGroup: 
                                return "nonEmptyParameterGroup";

            case _noSavedData: 
                                return "noSavedData";

            case _universeReportsNotSupported: 
                                return "universeReportsNotSupported";

            case _businessViewReportsNotSupported: 
                                return "businessViewReportsNotSupported";

            case _dictionaryReportsNotSupported: 
                                return "dictionaryReportsNotSupported";

            case _addRowNotAllowed: 
                                return "addRowNotAllowed";

            case _verifyDatasourceFailed: 
                                return "verifyDatasourceFailed";

            case _direct2DataReportNotSupported: 
                                return "direct2DataReportNotSupported";

            case _ebisReportNotSupported: 
                                return "ebisReportNotSupported";

            case _serverUnavailable: 
                                return "serverUnavailable";

            // cancelled holds -2147217406, so from_int(-2147217406).toString() is "cancelled". A
            // caller logging an int result can pass it through from_int first to get this readable
            // name.
            case _cancelled: 
                                return "cancelled";

            case _nullResultInfo: 
                                return "nullResultInfo";

            case _serverOutOfMemory: 
                                return "serverOutOfMemory";

            case _serverConfigError: 
                                return "serverConfigError";

            case _directoryItemLogonFailed: 
                                return "directoryItemLogonFailed";

            case _agentTimeout: 
                                return "agentTimeout";

            case _versionTooNew: 
                                return "versionTooNew";

            case _versionTooOld: 
                                return "versionTooOld";

            case _invalidChartType: 
                                return "invalidChartType";

            case _enterpriseLogonFailed: 
                                return "enterpriseLogonFailed";

            case _serverProgrammingError: 
                                return "serverProgrammingError";

            case _missingParameterValueError: 
                                return "missingParameterValueError";

            case _dbLogonFailed: 
                                return "dbLogonFailed";

            case _fileExists: 
                                return "fileExists";

            case _directoryItemUnknownLogonFailed: 
                                return "directoryItemUnknownLogonFailed";

            case _serverNotFound: 
                                return "serverNotFound";

            case _channelNotReady: 
                                return "channelNotReady";

            case _serverInternal: 
                                return "internal";

            case _connectServer: 
                                return "connectServer";

            case _exceedAgentLimit: 
                                return "exceedAgentLimit";

            case _requestTimeout: 
                                return "requestTimeout";

            case _exceedLicenceLimit: 
                                return "exceedLicenceLimit";

            case _formulaParseError: 
                                return "formulaParseError";

            case _invalidParameterValue: 
                                return "invalidParameterValue";

            case _dbConnectionFailure: 
                                return "dbConnectionFailure";

            case _oldVersionReport: 
                                return "oldVersionReport";

            case _serverGroupingNotSupported: 
                                return "serverGroupingNotSupported";

            case _nativeReportsNotSupported: 
                                return "nativeReportsNotSupported";

            case _crystalQueryReportsNotSupported: 
                                return "crystalQueryReportsNotSupported";

            case _getHTMLPageFailed: 
                                return "getHTMLPageFailed";

            case _xmlDeserializationFailed: 
                                return "xmlDeserializationFailed";

            case _cycleInParameterField:
                                return "cycleInParameterField";

            case _cannotModifyDirectPrerequisites:
                                return "cannotModifyDirectPrerequisites";

            case _invalidSubreportName:
                                return "invalidSubreportName";

            case _invalidSecurityRights:
                                return "invalidSecurityRights";

            case _onlyViewerCanOpenRPTR:
                                return "onlyViewerCanOpenRPTR";

            case _incompatibleDataConnection:
                                return "incompatibleDataConnection";

            case _invalidStyle:
                                return "invalidStyle";

            case _styleAlreadyExists:
                                return "styleAlreadyExists";

            case _modifyStyleAndProperties:
                                return "_modifyStyleAndProperties";

            case _styleNotFound:
                                return "styleNotFound";

            case _barcodeNotFoundError: 
                                return "barcodeNotFoundError";

            case _undoError: 
                                return "undoError";

            case _printerPaperSourceError: 
                                return "printerPaperSourceError";

            case _printerPaperSizeError: 
                                return "printerPaperSizeError";

            case _printerNotFoundError: 
                                return "printerNotFoundError";

            case _printerJVMError: 
                                return "printerJVMError";

            case _printerError: 
                                return "printerError";

            case _unknownError: 
                                return "unknownError";

            case _outOfMemoryError: 
                                return "outOfMemoryError";

            // Unlike the neighbouring cases, this one returns a readable sentence rather than the
            // identifier. Code that maps toString output back to a constant name will find no
            // match for -2147215360.
            case _noGraphicsEnvironmentError: 
                                return "Can not initialize local Graphics environment";

            case _clientDocFileExists: 
                                return "clientDocFileExists";

            case _invalidFilePath: 
                                return "invalidFilePath";

            case _internal: 
                                return "internal";

            case _fileNotOpened: 
                                return "fileNotOpened";

            case _fileAlreadyOpen: 
                                return "fileAlreadyOpen";

            case _licenseLimitExceeded: 
                                return "licenseLimitExceeded";

            case _buildCube: 
                                return "buildCube";

            case _sessionInitialized: 
                                return "sessionInitialized";

            case _sessionNotInitialized: 
                                return "sessionNotInitialized";

            case _changeIdentity: 
                                return "changeIdentity";

            case _docNotReady: 
                                return "docNotReady";

            case _docAlreadyOpened: 
                                return "docAlreadyOpened";

            case _noDocument: 
                                return "noDocument";

            case _changeServer: 
                                return "changeServer";

            case _docIsReadOnly: 
                                return "docIsReadOnly";

            case _savedExportOptionsNotFound: 
                                return "savedExportOptionsNotFound";

            case _getDatabaseFail: 
                                return "getDatabaseFail";

            case _getFieldsFail: 
                                return "getFieldsFail";

            case _getReportTakeActionInfoFail: 
                                return "getReportTakeActionInfoFail";

            case _notSupported: 
                                return "notSupported";

            case _invalidIndex: 
                                return "invalidIndex";

            // "failed" is produced both here, for -2147467259, and by the fall-through below for
            // any unmatched value. Printing alone cannot distinguish the two.
            case _failed: 
                                return "failed";

            // The positive codes are listed in a different order than in from_int. Switch order
            // does not affect matching, so olderVersion, 266245, still prints "olderVersion".
            case _olderVersion:
                                return "olderVersion";

            case _linkingWarning:
                                return "linkingWarning";

            case _exceedLicenseLimit:
                                return "exceedLicenseLimit";

            case _warning:
                                return "warning";

            // succeeded holds 0, so a zero result printed through from_int(0).toString() reads
            // "succeeded".
            case _succeeded:
                                return "succeeded";

            case _newerVersion:
                                return "newerVersion";

            case _invalidFormulaName: 
                                return "invalidFormulaName";
        }
        // Only values with no case above reach this line, and they print the same text as failed,
        // regardless of their number.
        return "failed";
    }

    /**
     * Returns the raw code this instance was built with. For the static instances it equals the
     * number in the matching underscore constant: warning.value() is 266241, the same as _warning.
     * Passing it to from_int gives the same instance back in the usual case, for example
     * from_int(warning.value()) is warning itself.
     */
    public int value()
    {
        return _value;
    }


    //
    // Utility Constructor
    //

    private ReportSDKError(int i)
    {
        // Only the static initialisers call this, because the constructor is private. _value is
        // written nowhere else, so an instance's code never changes after construction and the
        // shared instances can be handed out freely.
        _value = 0;
        // The stored code is whatever i was, with no range or duplicate check. Keeping each
        // literal passed here equal to its underscore constant is what keeps value() and from_int
        // consistent.
        _value = i;
    }


    //
    // General Error
    //
    public static final int _invalidTableAlias = -2147213311;
    /**
     * Together with _invalidTableAlias above, the values rise by one per line up to
     * _invalidPageRange, from -2147213311 to -2147213264. static final ints with literal
     * initialisers are compile-time constants, so classes that read them copy the number when they
     * are compiled. A changed value here reaches those classes only after they are recompiled.
     */
    public static final int _fieldNotFound = -2147213310;
    public static final int _sortNotFound = -2147213309;
    public static final int _groupNotFound = -2147213308;
    public static final int _fieldAlreadyExists = -2147213307;
    public static final int _groupAlreadyExists = -2147213306;
    public static final int _sortAlreadyExists = -2147213305;
    public static final int _invalidSummaryField = -2147213304;
    public static final int _invalidParameterField = -2147213303;
    public static final int _invalidFormulaField = -2147213302;
    public static final int _invalidGroup = -2147213301;
    public static final int _invalidSort = -2147213300;
    public static final int _invalidFilterItem = -2147213299;
    public static final int _connectionDirectoryNotFetched = -2147213298;
    public static final int _invalidReportObjectName = -2147213297;
    public static final int _invalidReportSectionName = -2147213296;
    public static final int _rowsetNotFetched = -2147213295;
    public static final int _totallerNotFetched = -2147213294;
    public static final int _invalidTableLink = -2147213293;
    public static final int _tableLinkNotFound = -2147213292;
    public static final int _tableAlreadyExists = -2147213291;
    public static final int _tableNotExist = -2147213290;
    public static final int _invalidFieldHeading = -2147213289;
    public static final int _invalidTable = -2147213288;
    public static final int _invalidChartObject = -2147213287;
    public static final int _invalidReportAreaName = -2147213286;
    public static final int _reportObjectNotFound = -2147213285;
    public static final int _invalidReportObject = -2147213284;
    public static final int _invalidFieldObject = -2147213283;
    public static final int _invalidTextObject = -2147213282;
    public static final int _objectAlreadyExists = -2147213281;
    public static final int _areaNotFound = -2147213280;
    public static final int _sectionNotFound = -2147213279;
    public static final int _invalidSection = -2147213278;
    public static final int _invalidArea = -2147213277;
    public static final int _invalidCustomFunction = -2147213276;
    public static final int _subreportNotFound = -2147213275;
    public static final int _connectionDirManagerInvalidState = -2147213274;
    public static final int _invalidBookmarkObjectName = -2147213273;
    public static final int _invalidDataSource = -2147213272;
    public static final int _reportSourceNotReady = -2147213271;
    public static final int _enterprisePluginNotFound = -2147213270;
    public static final int _initializeSecurityContextFail = -2147213269;
    public static final int _getPromptParameterFieldFail = -2147213268;
    public static final int _getPromptDatabaseLogonFail = -2147213267;
    public static final int _getParamPromptingInfoFail = -2147213266;
    public static final int _resolveParamPromptingResultFail = -2147213265;
    /**
     * _invalidPageRange at -2147213264 ends the first unbroken run of 48 consecutive codes.
     */
    public static final int _invalidPageRange = -2147213264;
    /**
     * These two are -2147213555 and -2147213556, far below the run above, and are declared here
     * out of numeric order. Declaration order has no effect on values or on matching.
     */
    public static final int _invalidRunningTotalField = -2147213555;
    public static final int _invalidFieldNameChange = -2147213556;
    /**
     * Codes -2147213263 to -2147213260 are declared in the order -261, -260, -262, -263 by their
     * last three digits. Values -2147213259 and -2147213258 are not declared.
     */
    public static final int _invalidReportObjectCoordinates = -2147213261;
    public static final int _missingInfo = -2147213260;
    public static final int _invalidCrossTabObject = -2147213262;
    public static final int _invalidExportOptions = -2147213263;
    /**
     * The run resumes at -2147213257 and continues upward to _nonEmptyParameterGroup at
     * -2147213244, broken in this listing only by the four style constants.
     */
    public static final int _invalidSubreportObject = -2147213257;
    public static final int _invalidPOJODataSource = -2147213256;
    public static final int _invalidAlert = -2147213255;
    /**
     * The style constants form their own run, -2147217362 to -2147217359. Numerically they sit
     * next to _incompatibleDataConnection at -2147217363 rather than near the codes around them
     * here.
     */
    public static final int _invalidStyle = -2147217362;
    public static final int _styleAlreadyExists = -2147217361;
    public static final int _modifyStyleAndProperties = -2147217360;
    public static final int _styleNotFound = -2147217359;
    public static final int _alertNotFound = -2147213254;
    public static final int _alertAlreadyExists = -2147213253;
    public static final int _invalidFieldMapping = -2147213252;
    public static final int _invalidFlashObject = -2147213251;
    public static final int _getReportDocumentFail = -2147213250;
    public static final int _parameterGroupNotFound = -2147213249;
    public static final int _invalidGroupType = -2147213248;
    public static final int _emptyParameterGroup = -2147213247;
    public static final int _invalidGroupList = -2147213246;
    public static final int _parameterGroupsNotSupported = -2147213245;
    public static final int _nonEmptyParameterGroup = -2147213244;
    /**
     * This group counts downward line by line, -2147482861 to -2147482864. The lowest value,
     * -2147482864, is 784 above Integer.MIN_VALUE.
     */
    public static final int _savedExportOptionsNotFound = -2147482861;
    public static final int _getDatabaseFail = -2147482862;
    public static final int _getFieldsFail = -2147482863;
    public static final int _getReportTakeActionInfoFail = -2147482864;
    /**
     * Another downward run: -2147215360 down to -2147215369 over ten lines. The next line restarts
     * at -2147215359 and counts upward to -2147215345, so this family covers 25 consecutive
     * values.
     */
    public static final int _noGraphicsEnvironmentError = -2147215360;
    public static final int _outOfMemoryError = -2147215361;
    public static final int _unknownError = -2147215362;
    public static final int _printerError = -2147215363;
    public static final int _printerJVMError = -2147215364;
    public static final int _printerNotFoundError = -2147215365;
    public static final int _printerPaperSizeError = -2147215366;
    public static final int _printerPaperSourceError = -2147215367;
    public static final int _undoError = -2147215368;
    public static final int _barcodeNotFoundError = -2147215369;
    public static final int _clientDocFileExists = -2147215359;
    public static final int _invalidFilePath = -2147215358;
    public static final int _internal = -2147215357;
    public static final int _fileNotOpened = -2147215356;
    public static final int _fileAlreadyOpen = -2147215355;
    public static final int _licenseLimitExceeded = -2147215354;
    public static final int _buildCube = -2147215353;
    public static final int _sessionInitialized = -2147215352;
    public static final int _sessionNotInitialized = -2147215351;
    public static final int _changeIdentity = -2147215350;
    public static final int _docNotReady = -2147215349;
    public static final int _docAlreadyOpened = -2147215348;
    public static final int _noDocument = -2147215347;
    public static final int _changeServer = -2147215346;
    public static final int _docIsReadOnly = -2147215345;
    /**
     * The only positive codes are 266241, 266242, 266245, 266246 and 266247, and _succeeded below
     * is zero. Every other constant in the class is negative.
     */
    public static final int _exceedLicenseLimit = 266247;
    public static final int _newerVersion = 266246;
    public static final int _olderVersion = 266245;
    public static final int _linkingWarning = 266242;
    public static final int _warning = 266241;
    /**
     * _succeeded is zero. from_int(0) returns succeeded, and succeeded.toString() is "succeeded".
     */
    public static final int _succeeded = 0;
    /**
     * These three belong to no numbered run. _failed also serves as the result of from_int for any
     * int it does not match.
     */
    public static final int _failed = -2147467259;
    public static final int _invalidIndex = -2147352565;
    public static final int _notSupported = -2147467231;
    /**
     * From _serverUnavailable to _dataRefreshNotAllowed the values rise by one per line,
     * -2147217407 to -2147217375. -2147217396 is skipped between _enterpriseLogonFailed and
     * _serverProgrammingError.
     */
    public static final int _serverUnavailable = -2147217407;
    public static final int _cancelled = -2147217406;
    public static final int _nullResultInfo = -2147217405;
    public static final int _serverOutOfMemory = -2147217404;
    public static final int _serverConfigError = -2147217403;
    public static final int _directoryItemLogonFailed = -2147217402;
    public static final int _agentTimeout = -2147217401;
    public static final int _versionTooNew = -2147217400;
    public static final int _versionTooOld = -2147217399;
    public static final int _invalidChartType = -2147217398;
    public static final int _enterpriseLogonFailed = -2147217397;
    public static final int _serverProgrammingError = -2147217395;
    public static final int _missingParameterValueError = -2147217394;
    public static final int _dbLogonFailed = -2147217393;
    public static final int _fileExists = -2147217392;
    public static final int _directoryItemUnknownLogonFailed = -2147217391;
    public static final int _serverNotFound = -2147217390;
    public static final int _channelNotReady = -2147217389;
    public static final int _serverInternal = -2147217388;
    public static final int _connectServer = -2147217387;
    public static final int _exceedAgentLimit = -2147217386;
    public static final int _requestTimeout = -2147217385;
    public static final int _exceedLicenceLimit = -2147217384;
    public static final int _formulaParseError = -2147217383;
    public static final int _invalidParameterValue = -2147217382;
    /**
     * _ssoContextExpired, _reportClosed, _transientInstanceNotFound and _dataRefreshNotAllowed
     * exist only as ints. No instance field carries them, so from_int(_reportClosed), that is
     * from_int(-2147217380), returns failed.
     */
    public static final int _ssoContextExpired = -2147217381;
    public static final int _reportClosed = -2147217380;
    public static final int _dbConnectionFailure = -2147217379;
    public static final int _oldVersionReport = -2147217378;
    public static final int _serverGroupingNotSupported = -2147217377;
    public static final int _transientInstanceNotFound = -2147217376;
    public static final int _dataRefreshNotAllowed = -2147217375;
    /**
     * These four continue the run that reached -2147213244 with _nonEmptyParameterGroup, taking
     * -2147213243 to -2147213240.
     */
    public static final int _noSavedData = -2147213243;
    public static final int _universeReportsNotSupported = -2147213242;
    public static final int _businessViewReportsNotSupported = -2147213241;
    public static final int _dictionaryReportsNotSupported = -2147213240;
    /**
     * The server run resumes at -2147217374 and rises to -2147217363. -2147217365 is skipped
     * between _invalidSecurityRights and _onlyViewerCanOpenRPTR, and the run then meets the style
     * codes starting at -2147217362.
     */
    public static final int _nativeReportsNotSupported = -2147217374;
    public static final int _crystalQueryReportsNotSupported = -2147217373;
    public static final int _getHTMLPageFailed = -2147217372;
    public static final int _xmlDeserializationFailed = -2147217371;
    public static final int _cycleInParameterField = -2147217370;
    public static final int _cannotModifyDirectPrerequisites = -2147217369;
    public static final int _invalidSubreportName = -2147217368;
    public static final int _serverChangePrintOptionsFailed = -2147217367;
    public static final int _invalidSecurityRights = -2147217366;
    public static final int _onlyViewerCanOpenRPTR = -2147217364;
    public static final int _incompatibleDataConnection = -2147217363;
    /**
     * These four take -2147213239 to -2147213236, the highest values in the run that began at
     * -2147213311.
     */
    public static final int _addRowNotAllowed = -2147213239;
    public static final int _verifyDatasourceFailed = -2147213238;
    public static final int _direct2DataReportNotSupported = -2147213237;
    public static final int _ebisReportNotSupported = -2147213236;
    /**
     * _invalidFormulaName at -2147217436 lies 29 below the server run's start at -2147217407, so
     * no neighbouring constant shares its range.
     */
    public static final int _invalidFormulaName = -2147217436;
    /**
     * Holds the code for one instance. It is private and written only by the constructor, and both
     * value() and toString() read it.
     */
    private int _value;
    /**
     * The instance fields mirror the int constants by name without the underscore. Most are blank
     * finals assigned in the static block at the end. Java requires each blank final to be
     * assigned exactly once during class initialisation, so a new field left unassigned, or
     * assigned twice, fails to compile.
     */
    public static final ReportSDKError invalidTableAlias;
    /**
     * A few fields are initialised inline instead of in the static block. Java runs static
     * initialisers and static blocks in textual order, so these are built first. None of these
     * initialisers reads another field, so that order changes no value.
     */
    public static final ReportSDKError fieldNotFound = new ReportSDKError(-2147213310);
    public static final ReportSDKError sortNotFound = new ReportSDKError(-2147213309);
    public static final ReportSDKError groupNotFound = new ReportSDKError(-2147213308);
    public static final ReportSDKError fieldAlreadyExists;
    public static final ReportSDKError groupAlreadyExists;
    public static final ReportSDKError sortAlreadyExists;
    public static final ReportSDKError invalidSummaryField;
    public static final ReportSDKError invalidParameterField;
    public static final ReportSDKError invalidFormulaField;
    public static final ReportSDKError invalidGroup;
    public static final ReportSDKError invalidSort;
    public static final ReportSDKError invalidFilterItem;
    public static final ReportSDKError connectionDirectoryNotFetched;
    public static final ReportSDKError invalidReportObjectName;
    public static final ReportSDKError invalidReportSectionName;
    public static final ReportSDKError rowsetNotFetched;
    public static final ReportSDKError totallerNotFetched;
    public static final ReportSDKError invalidTableLink;
    public static final ReportSDKError tableLinkNotFound;
    public static final ReportSDKError tableNotExist;
    /**
     * Built inline with -2147213291. Its value() equals _tableAlreadyExists only while both
     * literals stay equal, because the constant name is not used here.
     */
    public static final ReportSDKError tableAlreadyExists = new ReportSDKError(-2147213291);
    public static final ReportSDKError invalidFieldHeading;
    public static final ReportSDKError invalidTable;
    public static final ReportSDKError invalidChartObject;
    public static final ReportSDKError invalidReportAreaName;
    public static final ReportSDKError reportObjectNotFound;
    public static final ReportSDKError invalidReportObject;
    public static final ReportSDKError invalidFieldObject;
    public static final ReportSDKError invalidTextObject;
    public static final ReportSDKError objectAlreadyExists;
    public static final ReportSDKError areaNotFound;
    public static final ReportSDKError sectionNotFound;
    public static final ReportSDKError invalidSection;
    public static final ReportSDKError invalidArea;
    public static final ReportSDKError invalidCustomFunction;
    public static final ReportSDKError subreportNotFound;
    public static final ReportSDKError connectionDirManagerInvalidState;
    public static final ReportSDKError invalidBookmarkObjectName;
    public static final ReportSDKError invalidDataSource;
    public static final ReportSDKError reportSourceNotReady;
    public static final ReportSDKError enterprisePluginNotFound;
    public static final ReportSDKError initializeSecurityContextFail;
    public static final ReportSDKError getPromptParameterFieldFail;
    public static final ReportSDKError getPromptDatabaseLogonFail;
    public static final ReportSDKError getParamPromptingInfoFail;
    public static final ReportSDKError resolveParamPromptingResultFail;
    public static final ReportSDKError invalidPageRange;
    public static final ReportSDKError invalidRunningTotalField;
    public static final ReportSDKError invalidFieldNameChange;
    public static final ReportSDKError invalidReportObjectCoordinates;
    public static final ReportSDKError missingInfo;
    public static final ReportSDKError invalidCrossTabObject;
    public static final ReportSDKError invalidExportOptions;
    public static final ReportSDKError invalidSubreportObject;
    public static final ReportSDKError invalidPOJODataSource;
    public static final ReportSDKError invalidAlert;
    public static final ReportSDKError invalidStyle;
    public static final ReportSDKError styleAlreadyExists;
    public static final ReportSDKError modifyStyleAndProperties;
    public static final ReportSDKError styleNotFound;
    public static final ReportSDKError alertNotFound;
    public static final ReportSDKError alertAlreadyExists;
    public static final ReportSDKError invalidFieldMapping;
    public static final ReportSDKError invalidFlashObject;
    public static final ReportSDKError getReportDocumentFail;
    public static final ReportSDKError parameterGroupNotFound;
    public static final ReportSDKError invalidGroupType;
    public static final ReportSDKError emptyParameterGroup;
    /**
     * Built inline with -2147213244, the number also written in _nonEmptyParameterGroup. Changing
     * one without the other would make from_int(_nonEmptyParameterGroup) return an instance whose
     * value() differs.
     */
    public static final ReportSDKError nonEmptyParameterGroup = new ReportSDKError(-2147213244);
    public static final ReportSDKError invalidGroupList;
    public static final ReportSDKError parameterGroupsNotSupported;
    public static final ReportSDKError savedExportOptionsNotFound;
    public static final ReportSDKError getDatabaseFail;
    public static final ReportSDKError getFieldsFail;
    public static final ReportSDKError getReportTakeActionInfoFail;
    public static final ReportSDKError noGraphicsEnvironmentError;
    public static final ReportSDKError outOfMemoryError;
    public static final ReportSDKError unknownError;
    public static final ReportSDKError printerError;
    public static final ReportSDKError printerJVMError;
    public static final ReportSDKError printerNotFoundError;
    public static final ReportSDKError printerPaperSizeError;
    public static final ReportSDKError printerPaperSourceError;
    public static final ReportSDKError undoError;
    public static final ReportSDKError barcodeNotFoundError;
    public static final ReportSDKError clientDocFileExists;
    public static final ReportSDKError invalidFilePath;
    public static final ReportSDKError internal;
    public static final ReportSDKError fileNotOpened;
    public static final ReportSDKError fileAlreadyOpen;
    public static final ReportSDKError licenseLimitExceeded;
    public static final ReportSDKError buildCube;
    public static final ReportSDKError sessionInitialized;
    public static final ReportSDKError sessionNotInitialized;
    public static final ReportSDKError changeIdentity;
    public static final ReportSDKError docNotReady;
    public static final ReportSDKError docAlreadyOpened;
    public static final ReportSDKError noDocument;
    public static final ReportSDKError changeServer;
    public static final ReportSDKError docIsReadOnly;
    public static final ReportSDKError exceedLicenseLimit;
    public static final ReportSDKError newerVersion;
    public static final ReportSDKError olderVersion;
    public static final ReportSDKError linkingWarning;
    public static final ReportSDKError warning;
    public static final ReportSDKError succeeded;
    public static final ReportSDKError failed;
    public static final ReportSDKError invalidIndex;
    public static final ReportSDKError notSupported;
    public static final ReportSDKError serverUnavailable;
    public static final ReportSDKError cancelled;
    public static final ReportSDKError nullResultInfo;
    public static final ReportSDKError serverOutOfMemory;
    public static final ReportSDKError serverConfigError;
    public static final ReportSDKError directoryItemLogonFailed;
    public static final ReportSDKError agentTimeout;
    /**
     * Built inline with -2147217400, matching _versionTooNew. Being inline, it is created before
     * every instance assigned in the static block below.
     */
    public static final ReportSDKError versionTooNew = new ReportSDKError(-2147217400);
    public static final ReportSDKError versionTooOld;
    public static final ReportSDKError invalidChartType;
    public static final ReportSDKError enterpriseLogonFailed;
    public static final ReportSDKError serverProgrammingError;
    public static final ReportSDKError missingParameterValueError;
    public static final ReportSDKError dbLogonFailed;
    public static final ReportSDKError fileExists;
    public static final ReportSDKError directoryItemUnknownLogonFailed;
    public static final ReportSDKError serverNotFound;
    public static final ReportSDKError channelNotReady;
    public static final ReportSDKError serverInternal;
    public static final ReportSDKError connectServer;
    public static final ReportSDKError exceedAgentLimit;
    public static final ReportSDKError requestTimeout;
    public static final ReportSDKError exceedLicenceLimit;
    public static final ReportSDKError formulaParseError;
    public static final ReportSDKError invalidParameterValue;
    public static final ReportSDKError dbConnectionFailure;
    public static final ReportSDKError oldVersionReport;
    public static final ReportSDKError serverGroupingNotSupported;
    public static final ReportSDKError addRowNotAllowed;
    public static final ReportSDKError noSavedData;
    public static final ReportSDKError universeReportsNotSupported;
    public static final ReportSDKError businessViewReportsNotSupported;
    public static final ReportSDKError dictionaryReportsNotSupported;
    public static final ReportSDKError nativeReportsNotSupported;
    public static final ReportSDKError crystalQueryReportsNotSupported;
    public static final ReportSDKError getHTMLPageFailed;
    public static final ReportSDKError verifyDatasourceFailed;
    public static final ReportSDKError xmlDeserializationFailed;
    public static final ReportSDKError cycleInParameterField;
    public static final ReportSDKError cannotModifyDirectPrerequisites;
    public static final ReportSDKError invalidSubreportName;
    public static final ReportSDKError serverChangePrintOptionsFailed;
    public static final ReportSDKError invalidSecurityRights;
    public static final ReportSDKError onlyViewerCanOpenRPTR;
    public static final ReportSDKError incompatibleDataConnection;
    public static final ReportSDKError direct2DataReportNotSupported;
    public static final ReportSDKError ebisReportNotSupported;
    public static final ReportSDKError invalidFormulaName;

    /**
     * Assigns each blank final instance field declared above, each from a literal rather than from
     * the matching constant's name. If a constant's number changes, the literal here must change
     * with it. For example, changing _fieldAlreadyExists alone would leave
     * fieldAlreadyExists.value() at -2147213307 while from_int matched the new number.
     */
    static 
    {
        // The JVM runs this block once per class loader when the class is first initialised. The
        // assignments run in the listed order, and none of them reads another field, so reordering
        // them would change no value.
        invalidTableAlias = new ReportSDKError(-2147213311);
        fieldAlreadyExists = new ReportSDKError(-2147213307);
        groupAlreadyExists = new ReportSDKError(-2147213306);
        sortAlreadyExists = new ReportSDKError(-2147213305);
        invalidSummaryField = new ReportSDKError(-2147213304);
        invalidParameterField = new ReportSDKError(-2147213303);
        invalidFormulaField = new ReportSDKError(-2147213302);
        invalidGroup = new ReportSDKError(-2147213301);
        invalidSort = new ReportSDKError(-2147213300);
        invalidFilterItem = new ReportSDKError(-2147213299);
        connectionDirectoryNotFetched = new ReportSDKError(-2147213298);
        invalidReportObjectName = new ReportSDKError(-2147213297);
        invalidReportSectionName = new ReportSDKError(-2147213296);
        rowsetNotFetched = new ReportSDKError(-2147213295);
        totallerNotFetched = new ReportSDKError(-2147213294);
        invalidTableLink = new ReportSDKError(-2147213293);
        tableLinkNotFound = new ReportSDKError(-2147213292);
        tableNotExist = new ReportSDKError(-2147213290);
        invalidFieldHeading = new ReportSDKError(-2147213289);
        invalidTable = new ReportSDKError(-2147213288);
        invalidChartObject = new ReportSDKError(-2147213287);
        invalidReportAreaName = new ReportSDKError(-2147213286);
        reportObjectNotFound = new ReportSDKError(-2147213285);
        invalidReportObject = new ReportSDKError(-2147213284);
        invalidFieldObject = new ReportSDKError(-2147213283);
        invalidTextObject = new ReportSDKError(-2147213282);
        objectAlreadyExists = new ReportSDKError(-2147213281);
        areaNotFound = new ReportSDKError(-2147213280);
        sectionNotFound = new ReportSDKError(-2147213279);
        invalidSection = new ReportSDKError(-2147213278);
        invalidArea = new ReportSDKError(-2147213277);
        invalidCustomFunction = new ReportSDKError(-2147213276);
        subreportNotFound = new ReportSDKError(-2147213275);
        connectionDirManagerInvalidState = new ReportSDKError(-2147213274);
        invalidBookmarkObjectName = new ReportSDKError(-2147213273);
        invalidDataSource = new ReportSDKError(-2147213272);
        reportSourceNotReady = new ReportSDKError(-2147213271);
        enterprisePluginNotFound = new ReportSDKError(-2147213270);
        initializeSecurityContextFail = new ReportSDKError(-2147213269);
        getPromptParameterFieldFail = new ReportSDKError(-2147213268);
        getPromptDatabaseLogonFail = new ReportSDKError(-2147213267);
        getParamPromptingInfoFail = new ReportSDKError(-2147213266);
        resolveParamPromptingResultFail = new ReportSDKError(-2147213265);
        invalidPageRange = new ReportSDKError(-2147213264);
        // The two codes outside the main run get their instances here like the others, from
        // -2147213555 and -2147213556.
        invalidRunningTotalField = new ReportSDKError(-2147213555);
        invalidFieldNameChange = new ReportSDKError(-2147213556);
        invalidReportObjectCoordinates = new ReportSDKError(-2147213261);
        missingInfo = new ReportSDKError(-2147213260);
        invalidCrossTabObject = new ReportSDKError(-2147213262);
        invalidExportOptions = new ReportSDKError(-2147213263);
        invalidSubreportObject = new ReportSDKError(-2147213257);
        invalidPOJODataSource = new ReportSDKError(-2147213256);
        invalidAlert = new ReportSDKError(-2147213255);
        invalidStyle = new ReportSDKError(-2147217362);
        styleAlreadyExists = new ReportSDKError(-2147217361);
        modifyStyleAndProperties = new ReportSDKError(-2147217360);
        styleNotFound = new ReportSDKError(-2147217359);
        alertNotFound = new ReportSDKError(-2147213254);
        alertAlreadyExists = new ReportSDKError(-2147213253);
        invalidFieldMapping = new ReportSDKError(-2147213252);
        invalidFlashObject = new ReportSDKError(-2147213251);
        getReportDocumentFail = new ReportSDKError(-2147213250);
        parameterGroupNotFound = new ReportSDKError(-2147213249);
        invalidGroupType = new ReportSDKError(-2147213248);
        emptyParameterGroup = new ReportSDKError(-2147213247);
        invalidGroupList = new ReportSDKError(-2147213246);
        parameterGroupsNotSupported = new ReportSDKError(-2147213245);
        // These four follow the downward order of their constants, -2147482861 to -2147482864, the
        // lowest codes in the class.
        savedExportOptionsNotFound = new ReportSDKError(-2147482861);
        getDatabaseFail = new ReportSDKError(-2147482862);
        getFieldsFail = new ReportSDKError(-2147482863);
        getReportTakeActionInfoFail = new ReportSDKError(-2147482864);
        noGraphicsEnvironmentError = new ReportSDKError(-2147215360);
        outOfMemoryError = new ReportSDKError(-2147215361);
        unknownError = new ReportSDKError(-2147215362);
        printerError = new ReportSDKError(-2147215363);
        printerJVMError = new ReportSDKError(-2147215364);
        printerNotFoundError = new ReportSDKError(-2147215365);
        printerPaperSizeError = new ReportSDKError(-2147215366);
        printerPaperSourceError = new ReportSDKError(-2147215367);
        undoError = new ReportSDKError(-2147215368);
        barcodeNotFoundError = new ReportSDKError(-2147215369);
        clientDocFileExists = new ReportSDKError(-2147215359);
        invalidFilePath = new ReportSDKError(-2147215358);
        internal = new ReportSDKError(-2147215357);
        fileNotOpened = new ReportSDKError(-2147215356);
        fileAlreadyOpen = new ReportSDKError(-2147215355);
        licenseLimitExceeded = new ReportSDKError(-2147215354);
        buildCube = new ReportSDKError(-2147215353);
        sessionInitialized = new ReportSDKError(-2147215352);
        sessionNotInitialized = new ReportSDKError(-2147215351);
        changeIdentity = new ReportSDKError(-2147215350);
        docNotReady = new ReportSDKError(-2147215349);
        docAlreadyOpened = new ReportSDKError(-2147215348);
        noDocument = new ReportSDKError(-2147215347);
        changeServer = new ReportSDKError(-2147215346);
        docIsReadOnly = new ReportSDKError(-2147215345);
        // The positive codes get their instances here. From this line on, from_int(266247) returns
        // exceedLicenseLimit rather than null.
        exceedLicenseLimit = new ReportSDKError(266247);
        newerVersion = new ReportSDKError(266246);
        olderVersion = new ReportSDKError(266245);
        linkingWarning = new ReportSDKError(266242);
        warning = new ReportSDKError(266241);
        // succeeded wraps 0, so succeeded.value() is 0 and from_int(0) returns this same object.
        succeeded = new ReportSDKError(0);
        // failed is the fall-through result of from_int. A call to from_int made during this
        // class's own static initialisation, before this line runs, would read the field while it
        // is still null.
        failed = new ReportSDKError(-2147467259);
        invalidIndex = new ReportSDKError(-2147352565);
        notSupported = new ReportSDKError(-2147467231);
        serverUnavailable = new ReportSDKError(-2147217407);
        cancelled = new ReportSDKError(-2147217406);
        nullResultInfo = new ReportSDKError(-2147217405);
        serverOutOfMemory = new ReportSDKError(-2147217404);
        serverConfigError = new ReportSDKError(-2147217403);
        directoryItemLogonFailed = new ReportSDKError(-2147217402);
        agentTimeout = new ReportSDKError(-2147217401);
        versionTooOld = new ReportSDKError(-2147217399);
        invalidChartType = new ReportSDKError(-2147217398);
        enterpriseLogonFailed = new ReportSDKError(-2147217397);
        serverProgrammingError = new ReportSDKError(-2147217395);
        missingParameterValueError = new ReportSDKError(-2147217394);
        dbLogonFailed = new ReportSDKError(-2147217393);
        fileExists = new ReportSDKError(-2147217392);
        directoryItemUnknownLogonFailed = new ReportSDKError(-2147217391);
        serverNotFound = new ReportSDKError(-2147217390);
        channelNotReady = new ReportSDKError(-2147217389);
        serverInternal = new ReportSDKError(-2147217388);
        connectServer = new ReportSDKError(-2147217387);
        exceedAgentLimit = new ReportSDKError(-2147217386);
        requestTimeout = new ReportSDKError(-2147217385);
        exceedLicenceLimit = new ReportSDKError(-2147217384);
        formulaParseError = new ReportSDKError(-2147217383);
        invalidParameterValue = new ReportSDKError(-2147217382);
        dbConnectionFailure = new ReportSDKError(-2147217379);
        oldVersionReport = new ReportSDKError(-2147217378);
        serverGroupingNotSupported = new ReportSDKError(-2147217377);
        // addRowNotAllowed is assigned ahead of noSavedData although its code is four higher.
        // Assignment order here affects no value.
        addRowNotAllowed = new ReportSDKError(-2147213239);
        noSavedData = new ReportSDKError(-2147213243);
        universeReportsNotSupported = new ReportSDKError(-2147213242);
        businessViewReportsNotSupported = new ReportSDKError(-2147213241);
        dictionaryReportsNotSupported = new ReportSDKError(-2147213240);
        nativeReportsNotSupported = new ReportSDKError(-2147217374);
        crystalQueryReportsNotSupported = new ReportSDKError(-2147217373);
        getHTMLPageFailed = new ReportSDKError(-2147217372);
        verifyDatasourceFailed = new ReportSDKError(-2147213238);
        xmlDeserializationFailed = new ReportSDKError(-2147217371);
        cycleInParameterField = new ReportSDKError(-2147217370);
        cannotModifyDirectPrerequisites = new ReportSDKError(-2147217369);
        invalidSubreportName = new ReportSDKError(-2147217368);
        serverChangePrintOptionsFailed = new ReportSDKError(-2147217367);
        invalidSecurityRights = new ReportSDKError(-2147217366);
        onlyViewerCanOpenRPTR = new ReportSDKError(-2147217364);
        incompatibleDataConnection = new ReportSDKError(-2147217363);
        direct2DataReportNotSupported = new ReportSDKError(-2147213237);
        ebisReportNotSupported = new ReportSDKError(-2147213236);
        // Last assignment. When the block ends, every instance field holds its object, and from
        // that point no case of from_int returns null.
        invalidFormulaName = new ReportSDKError(-2147217436);
    }



}
