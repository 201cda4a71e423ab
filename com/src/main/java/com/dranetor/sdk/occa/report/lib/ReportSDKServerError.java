package com.dranetor.sdk.occa.report.lib;

/**
 * Enum <code>ReportSDKServerError</code> contains server detail error.
 * 
 */
public final class ReportSDKServerError
{
  /**
   * The license limit was exceeded.
   */
  public static final int _exceedLicenseLimit = 0x41007;
  
  /**
   * The report document was prepared with a newer version of Business Objects
   * Business Intelligence platform.
   * 
   * A newer report document may contain functionality that is not supported by
   * the libraries that are currently available.
   * 
   * Use the API HasNotSupportedData() to load the legacy Business
   * Objectsdocument.
   */
  public static final int _newerVersion       = 0x41006;
  
  
  /**
   * A legacy Business Objects document.
   * 
   * Use the API HasNotSupportedData() to check if document has
   * "Not Supported Data".
   * 
   * If so, the above functionality will be lost when the legacy Business
   * Objects document is saved.
   */
  public static final int _olderVersion       = 0x41005;
  
  /**
   * No linked sub report is not loaded.
   * 
   * You can try opening the report later using the
   * LoadLinkedSubReport() API.
   */
  public static final int _linkingWarning     = 0x41002;

  /**
   * The report was successfully loaded but some exception occurred.
   * 
   * This is a warning. Use the ReportSDKWarnings class to get details.
   */
  public static final int _warning            = 0x41001;

  /**
   * The API was executed successfully.
   */ 
  public static final int _succeeded = 0;

  /**
   * The API was not executed successfully.
   */
  public static final int _failed = 0x80004005;

  /**
   * The report part specified by the given port number is not found for the
   * Java Report Factory.
   */
  public static final int _missingReportPart = 0x800002E9;

  /**
   * The application which was trying to retrieve that report part is modifying
   * its JobRequest concurrently.
   */
  public static final int _invalidReportPartDataContext = 0x800002E8;
  
  /**
   * The specified index is out of range.
   */ 
  public static final int _invalidIndex = 0x8002000B;
  
  
  /**
   * This interface method is not implemented yet. 
   */
  public static final int _notSupported = 0x80004021;

  /**
   * The server, application, report agent or other server related 
   * component specified is not available.
   */
  public static final int _serverUnavailable     = 0x80041001;
  
  /**
   * The operation was cancelled.
   */
  public static final int _cancelled             = 0x80041002;

  /**
   * The ResultInfo object obtained from the ReportClientDocument is null.
   *
   * This error may occur if the function immediately after the
   * ReportClientDocument.open() is not getSummaryInfo() or HasNotSupportedData().
   * 
   * Other functions work once ReportClientDocument.open() runs successfully.
   */ 
  public static final int _nullResultInfo        = 0x80041003;

  /**
   * The server ran out of memory. Please increase the memory for the
   * report server.
   */ 
  public static final int _serverOutOfMemory     = 0x80041004;
  
  /**
   * A server configuration error occurred. Please check the server 
   * configuration. 
   */
  public static final int _serverConfigError     = 0x80041005;

  /**
   * The directory item logon failed to authenticate.
   */
  public static final int _directoryItemLogonFailed = 0x80041006;
   
  /**
   * The agent task timed out.
   */
  public static final int _agentTimeout          = 0x80041007;
  
  /**
   * The SDK version is too new.
   */
  public static final int _versionTooNew = 0x80041008;
  
  /**
   * The SDK version is too old.
   */
  public static final int _versionTooOld = 0x80041009;
  
  /**
   * Failed to create the requested chart or map type.
   */
  public static final int _invalidChartType = 0x8004100a;
  
  /**
   * The specified log on information to the Business Objects Business Intelligence
   * platform was not a real account.
   */
  public static final int _enterpriseLogonFailed = 0x8004100b;
      
  /**
   * The server had a programming error.
   */
  public static final int _serverProgrammingError = 0x8004100d;

  /**
   * Missing parameter value.
   */
  public static final int _missingParameterValueError = 0x8004100e;

  /**
   * The report engine was not able to log on to a database.
   */
  public static final int _dbLogonFailed = 0x8004100f;

  /**
   * The file specified already existed and force flag is not set.
   */
  public static final int _fileExists = 0x80041010;
  
  /**
   * The directory item logon failed to authenticate, but it was
   * unknown if the Business Objects Business Intelligence platform was the cause of
   * the error.
   */
  public static final int _directoryItemUnknownLogonFailed = 0x80041011;
  
  /**
   * A connection could not be established because the server was not found.
   */
  public static final int _serverNotFound = 0x80041012;
  
  /**
   * A query failed because a channel was not synchronized and ready.
   */
  public static final int _channelNotReady = 0x80041013;
  
  /**
   * Internal server error has occurred.
   */
  public static final int _serverInternal = 0x80041014;
  /**
   * Connect to server failure. Please check the connection parameters, and 
   * if the server is running or reachable.
   */
  public static final int _connectServer = 0x80041015;
  
  /**
   * Failed to allocate an agent
   */
  public static final int _exceedAgentLimit = 0x80041016;
  
  /**
   * Request has time out.
   */
  public static final int _requestTimeout = 0x80041017;
  
  /**
   * Exceed License Limit.
   */
  public static final int _exceedLicenceLimit = 0x80041018;
  
  /**
   * Formula parse error
   */
  public static final int _formulaParseError = 0x80041019;
  
  /**
   * Invalid parameter value.
   */
  public static final int _invalidParameterValue = 0x8004101a;
  
  /**
   * SSO Context Expired.
   */
  public static final int _ssoContextExpired = 0x8004101b;
  
  /**
   * Report Document has been closed and must be
   * re-opened before accessing again.
   */
  public static final int _reportClosed = 0x8004101c;
  
  /**
   * Failure in re-connecting to database server.
   */
  public static final int _dbConnectionFailure = 0x8004101d;
  
  /**
   * Older version report does not support data refresh.
   */
  public static final int _oldVersionReport = 0x8004101e;
  
  /**
   * Server Based Grouping is not supported.
   */
  public static final int _serverGroupingNotSupported = 0x8004101f;
  
  /**
   * The given Transient Instance is not found.
   */
  public static final int _transientInstanceNotFound = 0x80041020;
  
  /**
   * Data Refresh is not allowed.
   */
  public static final int _dataRefreshNotAllowed = 0x80041021;
  
  // declare all values here as final static variables
  public static final ReportSDKServerError exceedLicenseLimit         = new ReportSDKServerError(_exceedLicenseLimit); 
  /**
   * Each shared instance wraps one code from above. The private constructor means these fields are
   * the only instances, so from_int hands back these same objects and callers can compare them
   * with ==.
   */
  public static final ReportSDKServerError newerVersion       = new ReportSDKServerError(_newerVersion   ); 
  public static final ReportSDKServerError olderVersion       = new ReportSDKServerError(_olderVersion   ); 
  public static final ReportSDKServerError linkingWarning     = new ReportSDKServerError(_linkingWarning ); 
  public static final ReportSDKServerError warning            = new ReportSDKServerError(_warning        ); 
  public static final ReportSDKServerError succeeded          = new ReportSDKServerError(_succeeded      ); 
  public static final ReportSDKServerError failed             = new ReportSDKServerError(_failed         ); 
  public static final ReportSDKServerError missingReportPart  = new ReportSDKServerError(_missingReportPart); 
  public static final ReportSDKServerError invalidIndex       = new ReportSDKServerError(_invalidIndex   ); 
  public static final ReportSDKServerError notSupported       = new ReportSDKServerError(_notSupported   ); 
  public static final ReportSDKServerError serverUnavailable     = new ReportSDKServerError(_serverUnavailable); 
  public static final ReportSDKServerError cancelled             = new ReportSDKServerError(_cancelled); 
  public static final ReportSDKServerError nullResultInfo        = new ReportSDKServerError(_nullResultInfo); 
  public static final ReportSDKServerError serverOutOfMemory     = new ReportSDKServerError(_serverOutOfMemory); 
  public static final ReportSDKServerError serverConfigError     = new ReportSDKServerError(_serverConfigError); 
  public static final ReportSDKServerError directoryItemLogonFailed = new ReportSDKServerError(_directoryItemLogonFailed); 
  public static final ReportSDKServerError agentTimeout          = new ReportSDKServerError(_agentTimeout); 
  public static final ReportSDKServerError versionTooNew         = new ReportSDKServerError(_versionTooNew); 
  public static final ReportSDKServerError versionTooOld         = new ReportSDKServerError(_versionTooOld);
  public static final ReportSDKServerError invalidChartType      = new ReportSDKServerError(_invalidChartType);
  public static final ReportSDKServerError enterpriseLogonFailed = new ReportSDKServerError(_enterpriseLogonFailed);  
  public static final ReportSDKServerError serverProgrammingError  = new ReportSDKServerError(_serverProgrammingError);
  public static final ReportSDKServerError missingParameterValueError = new ReportSDKServerError(_missingParameterValueError ); 
  public static final ReportSDKServerError dbLogonFailed                    = new ReportSDKServerError(_dbLogonFailed );  
  public static final ReportSDKServerError fileExists                       = new ReportSDKServerError(_fileExists );  
  public static final ReportSDKServerError directoryItemUnknownLogonFailed  = new ReportSDKServerError(_directoryItemUnknownLogonFailed);
  public static final ReportSDKServerError serverNotFound                   = new ReportSDKServerError(_serverNotFound );
  public static final ReportSDKServerError channelNotReady                  = new ReportSDKServerError(_channelNotReady);
  public static final ReportSDKServerError serverInternal                   = new ReportSDKServerError(_serverInternal);
  public static final ReportSDKServerError connectServer                    = new ReportSDKServerError(_connectServer);
  public static final ReportSDKServerError exceedAgentLimit                 = new ReportSDKServerError(_exceedAgentLimit);
  public static final ReportSDKServerError requestTimeout                   = new ReportSDKServerError(_requestTimeout);
  public static final ReportSDKServerError exceedLicenceLimit               = new ReportSDKServerError(_exceedLicenceLimit);
  public static final ReportSDKServerError formulaParseError                = new ReportSDKServerError(_formulaParseError);
  public static final ReportSDKServerError invalidParameterValue            = new ReportSDKServerError(_invalidParameterValue);
  public static final ReportSDKServerError ssoContextExpired                = new ReportSDKServerError(_ssoContextExpired);
  public static final ReportSDKServerError reportClosed                     = new ReportSDKServerError(_reportClosed);
  public static final ReportSDKServerError dbConnectionFailure              = new ReportSDKServerError(_dbConnectionFailure);
  public static final ReportSDKServerError oldVersionReport                 = new ReportSDKServerError(_oldVersionReport);
  public static final ReportSDKServerError serverGroupingNotSupported       = new ReportSDKServerError(_serverGroupingNotSupported);
  public static final ReportSDKServerError transientInstanceNotFound        = new ReportSDKServerError(_transientInstanceNotFound);
  public static final ReportSDKServerError dataRefreshNotAllowed            = new ReportSDKServerError(_dataRefreshNotAllowed);
  
  /**
   * Holds the raw code. It is set once in the constructor and only read after that.
   */
  private int _value = 0;
  
  /**
   * Constructor of class <code>ReportSDKServerError</code>. 
   * 
   * @param value the value of ReportSDKServerError
   */  
  private ReportSDKServerError(int value)
  {
    // No range check is made. The only callers are the static fields above, which each pass one of
    // the declared codes.
    _value = value;
  }
  
  /**
   * Returns the ReportSDKServerError.
   * 
   * @param value an integer representation for this ReportSDKServerError.
   * @return the ReportSDKServerError whose value is equal to value.
   */
  public static final ReportSDKServerError from_int(int value)
  {    
    // Every case label must be a distinct compile-time constant. Giving a new code the same value
    // as an existing one stops this switch from compiling.
    switch(value)
    {
    // Zero is succeeded. Success and the warning codes are zero or small positive values, while
    // the (int) casts above make the failure codes negative because their high bit is set.
    case _succeeded:
      return  succeeded;
    case _warning:
      return  warning;
    case _ssoContextExpired:
      return  ssoContextExpired;
    case _missingReportPart:
      return missingReportPart;
    // _invalidReportPartDataContext has no instance of its own, so it folds into
    // missingReportPart. The value() of the result is therefore _missingReportPart, not the code
    // passed in.
    case _invalidReportPartDataContext:
      return missingReportPart;
    case _invalidIndex:
      return invalidIndex;
    case _notSupported:
      return notSupported;
    case _failed:
      return failed;
    case _requestTimeout:
      return requestTimeout;
    case _olderVersion:
          return olderVersion;
    case _newerVersion:
          return newerVersion;
    case _exceedLicenseLimit:
          return exceedLicenseLimit;
    case _linkingWarning:
          return linkingWarning;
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
          return serverInternal; 
        case _connectServer:
          return connectServer;
        case _exceedAgentLimit:
          return exceedAgentLimit;
        case _formulaParseError:
          return formulaParseError;
        case _invalidParameterValue:
          return invalidParameterValue;
        case _reportClosed:
          return reportClosed;
        case _dbConnectionFailure:
          return dbConnectionFailure;
        case _oldVersionReport:
          return oldVersionReport;
        case _serverGroupingNotSupported:
          return serverGroupingNotSupported;
        case _transientInstanceNotFound:
          return transientInstanceNotFound;
        case _dataRefreshNotAllowed:
          return dataRefreshNotAllowed;
    // Any code with no case here becomes failed, so the original number is lost. For example,
    // from_int(0x12345) returns failed, whose value() is 0x80004005.
    default:
     return ReportSDKServerError.failed;
    }
  }

  /**
   * Returns a String that represents the value of this ReportSDKServerError.
   * 
   * @return a String that represents the value of this ReportSDKServerError.
   */
  public String toString() {
    // The names match the field names so that log output can be traced back to a constant. A value
    // with no case falls to the default and throws instead of returning text.
    switch(_value){
     case _succeeded:
       return  "succeeded";
     case _warning:
       return  "warning";
     case _ssoContextExpired:
       return  "ssoContextExpired";
     case _missingReportPart:
      return "missingReportPart";
     // Mirrors from_int by reporting this code under the missingReportPart name.
     case _invalidReportPartDataContext:
           return "missingReportPart";
     case _invalidIndex:
      return "invalidIndex";
     case _notSupported:
      return "notSupported";
     case _failed:
      return "failed";
     case _requestTimeout:
      return "requestTimeout";
     case _olderVersion:
          return "olderVersion";
     case _newerVersion:
          return "newerVersion";
     case _exceedLicenseLimit:
          return "exceedLicenseLimit";
     case _linkingWarning:
          return "linkingWarning";
        case _serverUnavailable:
          return "serverUnavailable";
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
              return "serverInternal"; 
            case _connectServer:
              return "connectServer";
            case _exceedAgentLimit:
              return "exceedAgentLimit";    
            case _formulaParseError:
              return "formulaParseError";
            case _invalidParameterValue:
              return "invalidParameterValue";
            case _reportClosed:
              return "reportClosed";
            case _dbConnectionFailure:
              return "dbConnectionFailure";
            case _oldVersionReport:
              return "oldVersionReport";
            case _serverGroupingNotSupported:
              return "serverGroupingNotSupported";
            case _transientInstanceNotFound:
              return "transientInstanceNotFound";
            case _dataRefreshNotAllowed:
              return "dataRefreshNotAllowed";    
     // The exception is thrown rather than a fallback name returned, so any code added to the
     // class needs a case here as well.
     default:
      throw new ReportSDKIndexOutOfBoundsException("CRSDK00002402");
    }
    
  }
    
  /** 
   * To get the value of ReportSDKServerError enumeration.
   * @return The value of the ReportSDKServerError in the format of int
   */
  public int value()
  {
    // This is the raw server code, which may be negative for failure codes.
    return _value;
  }
}
