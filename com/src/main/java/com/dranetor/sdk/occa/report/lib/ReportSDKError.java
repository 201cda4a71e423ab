package com.dranetor.sdk.occa.report.lib;

/**
 * Immutable wrapper around an integer result code. The constructor is private, so the only
 * instances are the public constants created while the class initializes. Because of that, the
 * instances returned by from_int can be compared with == against those constants.
 */
public final class ReportSDKError
{

    //
    // Utility factory methods
    //

    public static final ReportSDKError from_int(int i)
    {
        // Each case must return the field whose value matches the case label. The int constants
        // and instances below must stay in step with these labels, or a round trip through value()
        // and from_int will yield a different constant.
        switch(i)
        {
            case -2147213556: 
                return invalidFieldNameChange;

            case -2147213555: 
                return invalidRunningTotalField;

            case -2147213311: 
                return invalidTableAlias;

            case -2147213310: 
                return fieldNotFound;

            case -2147213309: 
                return sortNotFound;

            case -2147213308: 
                return groupNotFound;

            case -2147213307: 
                return fieldAlreadyExists;

            case -2147213306: 
                return groupAlreadyExists;

            case -2147213305: 
                return sortAlreadyExists;

            case -2147213304: 
                return invalidSummaryField;

            case -2147213303: 
                return invalidParameterField;

            case -2147213302: 
                return invalidFormulaField;

            case -2147213301: 
                return invalidGroup;

            case -2147213300: 
                return invalidSort;

            case -2147213299: 
                return invalidFilterItem;

            case -2147213298: 
                return connectionDirectoryNotFetched;

            case -2147213297: 
                return invalidReportObjectName;

            case -2147213296: 
                return invalidReportSectionName;

            case -2147213295: 
                return rowsetNotFetched;

            case -2147213294: 
                return totallerNotFetched;

            case -2147213293: 
                return invalidTableLink;

            case -2147213292: 
                return tableLinkNotFound;

            case -2147213291: 
                return tableAlreadyExists;

            case -2147213290: 
                return tableNotExist;

            case -2147213289: 
                return invalidFieldHeading;

            case -2147213288: 
                return invalidTable;

            case -2147213287: 
                return invalidChartObject;

            case -2147213286: 
                return invalidReportAreaName;

            case -2147213285: 
                return reportObjectNotFound;

            case -2147213284: 
                return invalidReportObject;

            case -2147213283: 
                return invalidFieldObject;

            case -2147213282: 
                return invalidTextObject;

            case -2147213281: 
                return objectAlreadyExists;

            case -2147213280: 
                return areaNotFound;

            case -2147213279: 
                return sectionNotFound;

            case -2147213278: 
                return invalidSection;

            case -2147213277: 
                return invalidArea;

            case -2147213276: 
                return invalidCustomFunction;

            case -2147213275: 
                return subreportNotFound;

            case -2147213274: 
                return connectionDirManagerInvalidState;

            case -2147213273: 
                return invalidBookmarkObjectName;

            case -2147213272: 
                return invalidDataSource;

            case -2147213271: 
                return reportSourceNotReady;

            case -2147213270: 
                return enterprisePluginNotFound;

            case -2147213269: 
                return initializeSecurityContextFail;

            case -2147213268: 
                return getPromptParameterFieldFail;

            case -2147213267: 
                return getPromptDatabaseLogonFail;

            case -2147213266: 
                return getParamPromptingInfoFail;

            case -2147213265: 
                return resolveParamPromptingResultFail;

            case -2147213264: 
                return invalidPageRange;

            case -2147213263: 
                return invalidExportOptions;

            case -2147213262: 
                return invalidCrossTabObject;

            case -2147213261: 
                return invalidReportObjectCoordinates;

            case -2147213260: 
                return missingInfo;

            case -2147213257: 
                return invalidSubreportObject;

            case -2147213256: 
                return invalidPOJODataSource;

            case -2147213255: 
                return invalidAlert;

            case -2147213254: 
                return alertNotFound;

            case -2147213253: 
                return alertAlreadyExists;

            case -2147213252: 
                return invalidFieldMapping;

            case -2147213251: 
                return invalidFlashObject;

            case -2147213250: 
                return getReportDocumentFail;

            case -2147213249: 
                return parameterGroupNotFound;

            case -2147213248: 
                return invalidGroupType;

            case -2147213247: 
                return emptyParameterGroup;

            case -2147213246: 
                return invalidGroupList;

            case -2147213245: 
                return parameterGroupsNotSupported;

            case -2147213244: 
                return nonEmptyParameterGroup;

            case -2147213243: 
                return noSavedData;

            case -2147213242: 
                return universeReportsNotSupported;

            case -2147213241: 
                return businessViewReportsNotSupported;

            case -2147213240: 
                return dictionaryReportsNotSupported;

            case -2147213239: 
                return addRowNotAllowed;

            case -2147213238: 
                return verifyDatasourceFailed;

            case -2147213237: 
                return direct2DataReportNotSupported;

            case -2147213236: 
                return ebisReportNotSupported;

            case -2147217407: 
                return serverUnavailable;

            case -2147217406: 
                return cancelled;

            case -2147217405: 
                return nullResultInfo;

            case -2147217404: 
                return serverOutOfMemory;

            case -2147217403: 
                return serverConfigError;

            case -2147217402: 
                return directoryItemLogonFailed;

            case -2147217401: 
                return agentTimeout;

            case -2147217400: 
                return versionTooNew;

            case -2147217399: 
                return versionTooOld;

            case -2147217398: 
                return invalidChartType;

            case -2147217397: 
                return enterpriseLogonFailed;

            case -2147217395: 
                return serverProgrammingError;

            case -2147217394: 
                return missingParameterValueError;

            case -2147217393: 
                return dbLogonFailed;

            case -2147217392: 
                return fileExists;

            case -2147217391: 
                return directoryItemUnknownLogonFailed;

            case -2147217390: 
                return serverNotFound;

            case -2147217389: 
                return channelNotReady;

            case -2147217388: 
                return internal;

            case -2147217387: 
                return connectServer;

            case -2147217386: 
                return exceedAgentLimit;

            case -2147217385: 
                return requestTimeout;

            case -2147217384: 
                return exceedLicenceLimit;

            case -2147217383: 
                return formulaParseError;

            case -2147217382: 
                return invalidParameterValue;

            case -2147217379: 
                return dbConnectionFailure;

            case -2147217378: 
                return oldVersionReport;

            case -2147217377: 
                return serverGroupingNotSupported;

            case -2147217374: 
                return nativeReportsNotSupported;

            case -2147217373: 
                return crystalQueryReportsNotSupported;

            case -2147217372: 
                return getHTMLPageFailed;

            case -2147217371: 
                return xmlDeserializationFailed;

            case -2147217370: 
                return cycleInParameterField;

            case -2147217369: 
                return cannotModifyDirectPrerequisites;

            case -2147217368: 
                return invalidSubreportName;

            case -2147217367: 
                return serverChangePrintOptionsFailed;

            case -2147217366: 
                return invalidSecurityRights;

            case -2147217364: 
                return onlyViewerCanOpenRPTR;

            case -2147217363: 
                return incompatibleDataConnection;

            case -2147217362: 
                return invalidStyle;

            case -2147217361: 
                return styleAlreadyExists;

            case -2147217360: 
                return modifyStyleAndProperties;

            case -2147217359: 
                return styleNotFound;

            case -2147215369: 
                return barcodeNotFoundError;

            case -2147215368: 
                return undoError;

            case -2147215367: 
                return printerPaperSourceError;

            case -2147215366: 
                return printerPaperSizeError;

            case -2147215365: 
                return printerNotFoundError;

            case -2147215364: 
                return printerJVMError;

            case -2147215363: 
                return printerError;

            case -2147215362: 
                return unknownError;

            case -2147215361: 
                return outOfMemoryError;

            case -2147215360: 
                return noGraphicsEnvironmentError;

            case -2147215359: 
                return clientDocFileExists;

            case -2147215358: 
                return invalidFilePath;

            case -2147215357: 
                return internal;

            case -2147215356: 
                return fileNotOpened;

            case -2147215355: 
                return fileAlreadyOpen;

            case -2147215354: 
                return licenseLimitExceeded;

            case -2147215353: 
                return buildCube;

            case -2147215352: 
                return sessionInitialized;

            case -2147215351: 
                return sessionNotInitialized;

            case -2147215350: 
                return changeIdentity;

            case -2147215349: 
                return docNotReady;

            case -2147215348: 
                return docAlreadyOpened;

            case -2147215347: 
                return noDocument;

            case -2147215346: 
                return changeServer;

            case -2147215345: 
                return docIsReadOnly;

            case -2147482861: 
                return savedExportOptionsNotFound;

            case -2147482862: 
                return getDatabaseFail;

            case -2147482863: 
                return getFieldsFail;

            case -2147482864: 
                return getReportTakeActionInfoFail;

            case -2147467231: 
                return notSupported;

            case -2147352565: 
                return invalidIndex;

            case -2147467259: 
                return failed;

            // Positive codes in this switch are warnings and zero is success. Every other mapped
            // code is negative.
            case 266242: 
                return linkingWarning;

            case 266245: 
                return olderVersion;

            case 266247: 
                return exceedLicenseLimit;

            case 266241: 
                return warning;

            case 0: 
                return succeeded;

            case 266246: 
                return newerVersion;

            case -2147217436: 
                return invalidFormulaName;
        }
        // Fallback for codes with no case, as described above. This never throws and never returns
        // null.
        return failed;
    }


    //
    // Utility method
    //
    @Override
    public String toString()
    {
        // Keep these labels aligned with the cases in from_int so that each constant's text
        // describes the same code it maps from.
        switch(_value)
        {
            case -2147213556: 
                                return "invalidFieldNameChange";

            case -2147213555: 
                                return "invalidRunningTotalField";

            case -2147213311: 
                                return "invalidTableAlias";

            case -2147213310: 
                                return "fieldNotFound";

            case -2147213309: 
                                return "sortNotFound";

            case -2147213308: 
                                return "groupNotFound";

            case -2147213307: 
                                return "fieldAlreadyExists";

            case -2147213306: 
                                return "groupAlreadyExists";

            case -2147213305: 
                                return "sortAlreadyExists";

            case -2147213304: 
                                return "invalidSummaryField";

            case -2147213303: 
                                return "invalidParameterField";

            case -2147213302: 
                                return "invalidFormulaField";

            case -2147213301: 
                                return "invalidGroup";

            case -2147213300: 
                                return "invalidSort";

            case -2147213299: 
                                return "invalidFilterItem";

            case -2147213298: 
                                return "connectionDirectoryNotFetched";

            case -2147213297: 
                                return "invalidReportObjectName";

            case -2147213296: 
                                return "invalidReportSectionName";

            case -2147213295: 
                                return "rowsetNotFetched";

            case -2147213294: 
                                return "totallerNotFetched";

            case -2147213293: 
                                return "invalidTableLink";

            case -2147213292: 
                                return "tableLinkNotFound";

            case -2147213291: 
                                return "tableAlreadyExists";

            case -2147213290: 
                                return "tableNotExist";

            case -2147213289: 
                                return "invalidFieldHeading";

            case -2147213288: 
                                return "invalidTable";

            case -2147213287: 
                                return "invalidChartObject";

            case -2147213286: 
                                return "invalidReportAreaName";

            case -2147213285: 
                                return "reportObjectNotFound";

            case -2147213284: 
                                return "invalidReportObject";

            case -2147213283: 
                                return "invalidFieldObject";

            case -2147213282: 
                                return "invalidTextObject";

            case -2147213281: 
                                return "objectAlreadyExists";

            case -2147213280: 
                                return "areaNotFound";

            case -2147213279: 
                                return "sectionNotFound";

            case -2147213278: 
                                return "invalidSection";

            case -2147213277: 
                                return "invalidArea";

            case -2147213276: 
                                return "invalidCustomFunction";

            case -2147213275: 
                                return "subreportNotFound";

            case -2147213274: 
                                return "connectionDirManagerInvalidState";

            case -2147213273: 
                                return "invalidBookmarkObjectName";

            case -2147213272: 
                                return "invalidDataSource";

            case -2147213271: 
                                return "reportSourceNotReady";

            case -2147213270: 
                                return "enterprisePluginNotFound";

            case -2147213269: 
                                return "initializeSecurityContextFail";

            case -2147213268: 
                                return "getPromptParameterFieldFail";

            case -2147213267: 
                                return "getPromptDatabaseLogonFail";

            case -2147213266: 
                                return "getParamPromptingInfoFail";

            case -2147213265: 
                                return "resolveParamPromptingResultFail";

            case -2147213264: 
                                return "invalidPageRange";

            case -2147213263: 
                                return "invalidExportOptions";

            case -2147213262: 
                                return "invalidCrossTabObject";

            case -2147213261: 
                                return "invalidReportObjectCoordinates";

            case -2147213260: 
                                return "missingInfo";

            case -2147213257: 
                                return "invalidSubreportObject";

            case -2147213256: 
                                return "invalidPOJODataSource";

            case -2147213255: 
                                return "invalidAlert";

            case -2147213254: 
                                return "alertNotFound";

            case -2147213253: 
                                return "alertAlreadyExists";

            case -2147213252: 
                                return "invalidFieldMapping";

            case -2147213250: 
                                return "getReportDocumentFail";

            case -2147213249: 
                                return "parameterGroupNotFound";

            case -2147213248: 
                                return "invalidGroupType";

            case -2147213247: 
                                return "emptyParameterGroup";

            case -2147213246: 
                                return "invalidGroupList";

            case -2147213245: 
                                return "parameterGroupsNotSupported";

            case -2147213244: 
                                return "nonEmptyParameterGroup";

            case -2147213243: 
                                return "noSavedData";

            case -2147213242: 
                                return "universeReportsNotSupported";

            case -2147213241: 
                                return "businessViewReportsNotSupported";

            case -2147213240: 
                                return "dictionaryReportsNotSupported";

            case -2147213239: 
                                return "addRowNotAllowed";

            case -2147213238: 
                                return "verifyDatasourceFailed";

            case -2147213237: 
                                return "direct2DataReportNotSupported";

            case -2147213236: 
                                return "ebisReportNotSupported";

            case -2147217407: 
                                return "serverUnavailable";

            case -2147217406: 
                                return "cancelled";

            case -2147217405: 
                                return "nullResultInfo";

            case -2147217404: 
                                return "serverOutOfMemory";

            case -2147217403: 
                                return "serverConfigError";

            case -2147217402: 
                                return "directoryItemLogonFailed";

            case -2147217401: 
                                return "agentTimeout";

            case -2147217400: 
                                return "versionTooNew";

            case -2147217399: 
                                return "versionTooOld";

            case -2147217398: 
                                return "invalidChartType";

            case -2147217397: 
                                return "enterpriseLogonFailed";

            case -2147217395: 
                                return "serverProgrammingError";

            case -2147217394: 
                                return "missingParameterValueError";

            case -2147217393: 
                                return "dbLogonFailed";

            case -2147217392: 
                                return "fileExists";

            case -2147217391: 
                                return "directoryItemUnknownLogonFailed";

            case -2147217390: 
                                return "serverNotFound";

            case -2147217389: 
                                return "channelNotReady";

            case -2147217388: 
                                return "internal";

            case -2147217387: 
                                return "connectServer";

            case -2147217386: 
                                return "exceedAgentLimit";

            case -2147217385: 
                                return "requestTimeout";

            case -2147217384: 
                                return "exceedLicenceLimit";

            case -2147217383: 
                                return "formulaParseError";

            case -2147217382: 
                                return "invalidParameterValue";

            case -2147217379: 
                                return "dbConnectionFailure";

            case -2147217378: 
                                return "oldVersionReport";

            case -2147217377: 
                                return "serverGroupingNotSupported";

            case -2147217374: 
                                return "nativeReportsNotSupported";

            case -2147217373: 
                                return "crystalQueryReportsNotSupported";

            case -2147217372: 
                                return "getHTMLPageFailed";

            case -2147217371: 
                                return "xmlDeserializationFailed";

            case -2147217370:
                                return "cycleInParameterField";

            case -2147217369:
                                return "cannotModifyDirectPrerequisites";

            case -2147217368:
                                return "invalidSubreportName";

            case -2147217366:
                                return "invalidSecurityRights";

            case -2147217364:
                                return "onlyViewerCanOpenRPTR";

            case -2147217363:
                                return "incompatibleDataConnection";

            case -2147217362:
                                return "invalidStyle";

            case -2147217361:
                                return "styleAlreadyExists";

            case -2147217360:
                                return "_modifyStyleAndProperties";

            case -2147217359:
                                return "styleNotFound";

            case -2147215369: 
                                return "barcodeNotFoundError";

            case -2147215368: 
                                return "undoError";

            case -2147215367: 
                                return "printerPaperSourceError";

            case -2147215366: 
                                return "printerPaperSizeError";

            case -2147215365: 
                                return "printerNotFoundError";

            case -2147215364: 
                                return "printerJVMError";

            case -2147215363: 
                                return "printerError";

            case -2147215362: 
                                return "unknownError";

            case -2147215361: 
                                return "outOfMemoryError";

            case -2147215360: 
                                return "Can not initialize local Graphics environment";

            case -2147215359: 
                                return "clientDocFileExists";

            case -2147215358: 
                                return "invalidFilePath";

            case -2147215357: 
                                return "internal";

            case -2147215356: 
                                return "fileNotOpened";

            case -2147215355: 
                                return "fileAlreadyOpen";

            case -2147215354: 
                                return "licenseLimitExceeded";

            case -2147215353: 
                                return "buildCube";

            case -2147215352: 
                                return "sessionInitialized";

            case -2147215351: 
                                return "sessionNotInitialized";

            case -2147215350: 
                                return "changeIdentity";

            case -2147215349: 
                                return "docNotReady";

            case -2147215348: 
                                return "docAlreadyOpened";

            case -2147215347: 
                                return "noDocument";

            case -2147215346: 
                                return "changeServer";

            case -2147215345: 
                                return "docIsReadOnly";

            case -2147482861: 
                                return "savedExportOptionsNotFound";

            case -2147482862: 
                                return "getDatabaseFail";

            case -2147482863: 
                                return "getFieldsFail";

            case -2147482864: 
                                return "getReportTakeActionInfoFail";

            case -2147467231: 
                                return "notSupported";

            case -2147352565: 
                                return "invalidIndex";

            case -2147467259: 
                                return "failed";

            case 266245:
                                return "olderVersion";

            case 266242:
                                return "linkingWarning";

            case 266247:
                                return "exceedLicenseLimit";

            case 266241:
                                return "warning";

            case 0:
                                return "succeeded";

            case 266246:
                                return "newerVersion";

            case -2147217436: 
                                return "invalidFormulaName";
        }
        return "failed";
    }

    /**
     * Returns the raw code given at construction. It is the only way to recover the number, since
     * the field is private and never reassigned after the constructor.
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
        _value = 0;
        _value = i;
    }


    //
    // General Error
    //
    public static final int _invalidTableAlias = -2147213311;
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
    public static final int _invalidPageRange = -2147213264;
    public static final int _invalidRunningTotalField = -2147213555;
    public static final int _invalidFieldNameChange = -2147213556;
    public static final int _invalidReportObjectCoordinates = -2147213261;
    public static final int _missingInfo = -2147213260;
    public static final int _invalidCrossTabObject = -2147213262;
    public static final int _invalidExportOptions = -2147213263;
    public static final int _invalidSubreportObject = -2147213257;
    public static final int _invalidPOJODataSource = -2147213256;
    public static final int _invalidAlert = -2147213255;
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
    public static final int _savedExportOptionsNotFound = -2147482861;
    public static final int _getDatabaseFail = -2147482862;
    public static final int _getFieldsFail = -2147482863;
    public static final int _getReportTakeActionInfoFail = -2147482864;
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
    public static final int _exceedLicenseLimit = 266247;
    public static final int _newerVersion = 266246;
    public static final int _olderVersion = 266245;
    public static final int _linkingWarning = 266242;
    public static final int _warning = 266241;
    public static final int _succeeded = 0;
    public static final int _failed = -2147467259;
    public static final int _invalidIndex = -2147352565;
    public static final int _notSupported = -2147467231;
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
    public static final int _ssoContextExpired = -2147217381;
    public static final int _reportClosed = -2147217380;
    public static final int _dbConnectionFailure = -2147217379;
    public static final int _oldVersionReport = -2147217378;
    public static final int _serverGroupingNotSupported = -2147217377;
    public static final int _transientInstanceNotFound = -2147217376;
    public static final int _dataRefreshNotAllowed = -2147217375;
    public static final int _noSavedData = -2147213243;
    public static final int _universeReportsNotSupported = -2147213242;
    public static final int _businessViewReportsNotSupported = -2147213241;
    public static final int _dictionaryReportsNotSupported = -2147213240;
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
    public static final int _addRowNotAllowed = -2147213239;
    public static final int _verifyDatasourceFailed = -2147213238;
    public static final int _direct2DataReportNotSupported = -2147213237;
    public static final int _ebisReportNotSupported = -2147213236;
    public static final int _invalidFormulaName = -2147217436;
    /**
     * Set once in the constructor. There is no setter, so each instance always reports the same
     * code.
     */
    private int _value;
    /**
     * Shared instances, one per supported code. Some are initialized inline and the rest in the
     * static block below. Both run in textual order during class initialization, before from_int
     * can be called from outside, so no instance is null by the time from_int or a caller reads
     * it.
     */
    public static final ReportSDKError invalidTableAlias;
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
     * Assigns the blank final instances declared above. Every blank final must be assigned exactly
     * once here, or the class will not compile. The code passed to each constructor must equal the
     * matching int constant.
     */
    static 
    {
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
        exceedLicenseLimit = new ReportSDKError(266247);
        newerVersion = new ReportSDKError(266246);
        olderVersion = new ReportSDKError(266245);
        linkingWarning = new ReportSDKError(266242);
        warning = new ReportSDKError(266241);
        // Success is code zero, the only non-warning, non-failure value.
        succeeded = new ReportSDKError(0);
        // This is the instance from_int and callers fall back to for any unrecognized code.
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
        invalidFormulaName = new ReportSDKError(-2147217436);
    }



}
