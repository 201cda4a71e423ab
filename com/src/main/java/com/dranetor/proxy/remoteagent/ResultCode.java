/*
 * Maps the integer result codes an agent reports onto shared ResultCode instances and classifies
 * raw codes as success or failure. Each code is declared twice: an int constant with a leading
 * underscore, used as a switch label, and an instance built from it. from_int looks an int up in
 * the switch and falls back to errFailed for anything unlisted. SUCCEEDED and FAILED test only the
 * sign, so they can disagree with from_int on a code that is not listed.
 */
package com.dranetor.proxy.remoteagent;

/**
 * Enumeration for agent result code.
 */
public final class ResultCode
{
    // constructor, NOT part of the interface
    private ResultCode(int v)
    {
        // Only the static instances below call this, so each declared code has exactly one
        // instance and instances can be compared with ==.
        _value = v;
    }

    public static final boolean FAILED(int v)
    {
        // Only the sign matters: every code declared after the zero success code is negative, so
        // FAILED is true for all of them and false for positive codes such as 266241.
        return v < 0;
    }

    public static final ResultCode from_int(int v)
    {
        switch(v)
        {
        // Each case returns the instance built from the same constant, so from_int(x.value())
        // gives back x for every declared code.
        case _errExceedLicenseLimit: return errExceedLicenseLimit;
        case _errNewerVersion: return errNewerVersion;
        case _errOlderVersion: return errOlderVersion;
        case _errLinkingWarning: return errLinkingWarning;
        case _errWarning: return errWarning;
        case _errSucceeded: return errSucceeded;
        case _errFailed: return errFailed;
        case _errInvalidIndex: return errInvalidIndex;
        case _errNotSupported: return errNotSupported;
        case _errServerUnavailable: return errServerUnavailable;
        case _errCancelled: return errCancelled;
        case _errNullResultInfo: return errNullResultInfo;
        case _errServerOutOfMemory: return errServerOutOfMemory;
        case _errServerConfigError: return errServerConfigError;
        case _errDirectoryItemLogonFailed: return errDirectoryItemLogonFailed;
        case _errAgentTimeout: return errAgentTimeout;
        case _errVersionTooNew: return errVersionTooNew;
        case _errVersionTooOld: return errVersionTooOld;
        case _errInvalidChartType: return errInvalidChartType;
        case _errServerProgrammingError: return errServerProgrammingError;
        case _errMissingParameterValueError: return errMissingParameterValueError;
        case _errDbLogonFailed: return errDbLogonFailed;
        case _errFileExists: return errFileExists;
        case _errServerNotFound: return errServerNotFound;
        case _errChannelNotReady: return errChannelNotReady;
        case _errInternal: return errInternal;
        case _errConnectServer: return errConnectServer;
        case _errExceedAgentLimit: return errExceedAgentLimit;
        case _errRequestTimeout: return errRequestTimeout;
        case _errExceedLicenceLimit: return errExceedLicenceLimit;
        case _errFormulaParseError: return errFormulaParseError;
        case _errInvalidParameterField: return errInvalidParameterField;
        case _errInvalidParameterValue: return errInvalidParameterValue;
        case _errOldVersionReport: return errOldVersionReport;
        case _errInvalidSecurityRights: return errInvalidSecurityRights;
        case _errDirectoryItemUnknownLogonFailed: return errDirectoryItemUnknownLogonFailed;
        case _errEnterpriseLogonFailed: return errEnterpriseLogonFailed;
        case _errDirect2DataReportNotSupported: return errDirect2DataReportNotSupported;
        case _errEbisReportNotSupported: return errEbisReportNotSupported;

        // An unlisted value maps to errFailed whatever its sign; for example, from_int(7) returns
        // errFailed even though SUCCEEDED(7) is true.
        default: return errFailed;
        }
    }

    public static final boolean SUCCEEDED(int v)
    {
        // Zero and every positive code count as success, so from_int(266241) gives errWarning and
        // SUCCEEDED(266241) is true; warnings do not fail.
        return v >= 0;
    }

    /**
     * Returns the raw code, which can be passed to SUCCEEDED or FAILED or back to from_int.
     */
    public int value()
    {
        return _value;
    }

    /**
     * The positive codes below pass SUCCEEDED, so callers that test only the sign treat them as
     * success.
     */
    public final static int _errExceedLicenseLimit = 266247;
    public final static int _errNewerVersion = 266246;
    public final static int _errOlderVersion = 266245;
    public final static int _errLinkingWarning = 266242;
    public final static int _errWarning = 266241;
    /**
     * Zero is both this code and the field default; SUCCEEDED accepts it and FAILED rejects it.
     */
    public final static int _errSucceeded = 0;
    /**
     * From here on every code is negative, so FAILED returns true for each. The switch in from_int
     * relies on all these values being distinct, because duplicate case labels would not compile.
     */
    public final static int _errFailed = -2147467259;
    public final static int _errInvalidIndex = -2147352565;
    public final static int _errNotSupported = -2147467231;
    public final static int _errServerUnavailable = -2147217407;
    public final static int _errCancelled = -2147217406;
    public final static int _errNullResultInfo = -2147217405;
    public final static int _errServerOutOfMemory = -2147217404;
    public final static int _errServerConfigError = -2147217403;
    public final static int _errDirectoryItemLogonFailed = -2147217402;
    public final static int _errAgentTimeout = -2147217401;
    public final static int _errVersionTooNew = -2147217400;
    public final static int _errVersionTooOld = -2147217399;
    public final static int _errInvalidChartType = -2147217398;
    public final static int _errEnterpriseLogonFailed = -2147217397;
    public final static int _errServerProgrammingError = -2147217395;
    public final static int _errMissingParameterValueError = -2147217394;
    public final static int _errDbLogonFailed = -2147217393;
    public final static int _errFileExists = -2147217392;
    public final static int _errDirectoryItemUnknownLogonFailed = -2147217391;
    public final static int _errServerNotFound = -2147217390;
    public final static int _errChannelNotReady = -2147217389;
    public final static int _errInternal = -2147217388;
    public final static int _errConnectServer = -2147217387;
    public final static int _errExceedAgentLimit = -2147217386;
    public final static int _errRequestTimeout = -2147217385;
    /**
     * A separate code from _errExceedLicenseLimit above, which is positive; the two names differ
     * only in spelling.
     */
    public final static int _errExceedLicenceLimit = -2147217384;
    public final static int _errFormulaParseError = -2147217383;
    /**
     * This value lies outside the run of its neighbours, so codes cannot be derived by counting
     * from adjacent constants.
     */
    public final static int _errInvalidParameterField = -2147213303;
    public final static int _errInvalidParameterValue = -2147217382;
    public final static int _errOldVersionReport = -2147217380;
    public final static int _errInvalidSecurityRights = -2147217366;
    public final static int _errDirect2DataReportNotSupported = -2147213237;
    public final static int _errEbisReportNotSupported = -2147213236;

    /**
     * Instances are created during class initialization, after the int constants, which are
     * compile-time constants and so are already set.
     */
    public final static ResultCode errExceedLicenseLimit = new ResultCode(_errExceedLicenseLimit);
    public final static ResultCode errNewerVersion = new ResultCode(_errNewerVersion);
    public final static ResultCode errOlderVersion = new ResultCode(_errOlderVersion);
    public final static ResultCode errLinkingWarning = new ResultCode(_errLinkingWarning);
    public final static ResultCode errWarning = new ResultCode(_errWarning);
    public final static ResultCode errSucceeded = new ResultCode(_errSucceeded);
    /**
     * This instance is also the fallback from_int returns for unlisted values, so identity with
     * errFailed does not prove the agent sent this exact code.
     */
    public final static ResultCode errFailed = new ResultCode(_errFailed);
    public final static ResultCode errInvalidIndex = new ResultCode(_errInvalidIndex);
    public final static ResultCode errNotSupported = new ResultCode(_errNotSupported);
    public final static ResultCode errServerUnavailable = new ResultCode(_errServerUnavailable);
    public final static ResultCode errCancelled = new ResultCode(_errCancelled);
    public final static ResultCode errNullResultInfo = new ResultCode(_errNullResultInfo);
    public final static ResultCode errServerOutOfMemory = new ResultCode(_errServerOutOfMemory);
    public final static ResultCode errServerConfigError = new ResultCode(_errServerConfigError);
    public final static ResultCode errDirectoryItemLogonFailed = new ResultCode(_errDirectoryItemLogonFailed);
    public final static ResultCode errAgentTimeout = new ResultCode(_errAgentTimeout);
    public final static ResultCode errVersionTooNew = new ResultCode(_errVersionTooNew);
    public final static ResultCode errVersionTooOld = new ResultCode(_errVersionTooOld);
    public final static ResultCode errInvalidChartType = new ResultCode(_errInvalidChartType);
    public final static ResultCode errEnterpriseLogonFailed = new ResultCode(_errEnterpriseLogonFailed);
    public final static ResultCode errServerProgrammingError = new ResultCode(_errServerProgrammingError);
    public final static ResultCode errMissingParameterValueError = new ResultCode(_errMissingParameterValueError);
    public final static ResultCode errDbLogonFailed = new ResultCode(_errDbLogonFailed);
    public final static ResultCode errFileExists = new ResultCode(_errFileExists);
    public final static ResultCode errDirectoryItemUnknownLogonFailed = new ResultCode(_errDirectoryItemUnknownLogonFailed);
    public final static ResultCode errServerNotFound = new ResultCode(_errServerNotFound);
    public final static ResultCode errChannelNotReady = new ResultCode(_errChannelNotReady);
    public final static ResultCode errInternal = new ResultCode(_errInternal);
    public final static ResultCode errConnectServer = new ResultCode(_errConnectServer);
    public final static ResultCode errExceedAgentLimit = new ResultCode(_errExceedAgentLimit);
    public final static ResultCode errRequestTimeout = new ResultCode(_errRequestTimeout);
    public final static ResultCode errExceedLicenceLimit = new ResultCode(_errExceedLicenceLimit);
    public final static ResultCode errFormulaParseError = new ResultCode(_errFormulaParseError);
    public final static ResultCode errInvalidParameterValue = new ResultCode(_errInvalidParameterValue);
    public final static ResultCode errInvalidParameterField = new ResultCode(_errInvalidParameterField);
    public final static ResultCode errOldVersionReport = new ResultCode(_errOldVersionReport);

    /**
     * These follow the same pattern. A new code needs an int constant, an instance here and a case
     * in from_int, or from_int will map it to errFailed.
     */
    public final static ResultCode errInvalidSecurityRights = new ResultCode(_errInvalidSecurityRights);
    public final static ResultCode errDirect2DataReportNotSupported = new ResultCode(_errDirect2DataReportNotSupported);
    public final static ResultCode errEbisReportNotSupported = new ResultCode(_errEbisReportNotSupported);

    /**
     * The single constructor assigns this field, so the default is always replaced by the
     * constructor argument.
     */
    private int _value = _errSucceeded;
}
