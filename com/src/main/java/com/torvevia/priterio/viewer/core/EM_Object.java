/*
 * Base class for message records with type codes 500 to 522. It maps a type code to a record name
 * and to a new, empty subclass instance. Each subclass reads its fields in init(record, message)
 * and then calls init(message) to hand its result to the message. The defaults here read nothing,
 * need no info and accept the record.
 */
package com.torvevia.priterio.viewer.core;

public class EM_Object extends E_Object
        implements CoreRecord
{
    public static final int emServerError = 500;
    public static final int emPageNumber = 501;
    public static final int emGroupPath = 502;
    public static final int emLogonInfoHeader = 503;
    public static final int emLogonInfo = 504;
    public static final int emWebLogInfoHeader = 505;
    public static final int emWebLogInfo = 506;
    public static final int emPromptInfoHeader = 507;
    public static final int emPromptInfo = 508;
    public static final int emSelectionFormula = 509;
    public static final int emCookieInfoHeader = 510;
    public static final int emCookieInfo = 511;
    public static final int emServerVersion = 512;
    public static final int emPrinterInfo = 513;
    public static final int emExportFormatHeader = 514;
    public static final int emExportFormat = 515;
    public static final int emBoolSearch = 516;
    public static final int emEndOfEMFile = 517;
    public static final int emParameterValue = 518;
    public static final int emCMSLogonInfo = 519;
    public static final int emAuthenticationType = 520;
    public static final int emPromptingML = 521;
    public static final int emPublicKey = 522;

    /**
     * The record names are indexed by type code minus this base, so their order must match the
     * codes exactly.
     */
    private static final int firstMessageRecord = 500;

    private static final String[] recordNames =
    { "EMServerError", "EMPageNumber", "EMGroupPath", "EMLogonInfoHeader",
      "EMLogonInfo", "EMWebLogInfoHeader", "EMWebLogInfo",
      "EMPromptInfoHeader", "EMPromptInfo", "EMSelectionFormula",
      "EMCookieInfoHeader", "EMCookieInfo", "EMServerVersion",
      "EMPrinterInfo", "EMExportFormatHeader", "EMExportFormat",
      "EMBoolSearch", "EMEndOfEMFile", "EMParameterValue", "EMCMSLogonInfo",
      "EMAuthenticationType", "EMPromptingML", "EMPublicKey" };

    /**
     * Example: 508 - 500 = 8, which gives "EMPromptInfo". Codes below 500, or at 523 and above,
     * give null because they fall outside the 23 names.
     */
    public static String getClassName(int pType)
    {
        int arrayIdx = pType - firstMessageRecord;
        if ((firstMessageRecord <= pType) && (arrayIdx < recordNames.length))
        {
            return recordNames[arrayIdx];
        }
        return null;
    }

    /**
     * Returns a new uninitialized instance for the code, or null for an unknown code. A new code
     * needs a constant, a name in recordNames at the matching position and a case here.
     */
    public static EM_Object newEMSubclass(int pType)
    {
        switch (pType)
        {
        case emServerError:
            return new EMServerError();
        case emPageNumber:
            return new EMPageNumber();
        case emGroupPath:
            return new EMGroupPath();
        case emLogonInfoHeader:
            return new EMLogonInfoHeader();
        case emLogonInfo:
            return new EMLogonInfo();
        case emWebLogInfoHeader:
            return new EMWebLogInfoHeader();
        case emWebLogInfo:
            return new EMWebLogInfo();
        case emPromptInfoHeader:
            return new EMPromptInfoHeader();
        case emPromptInfo:
            return new EMPromptInfo();
        case emSelectionFormula:
            return new EMSelectionFormula();
        case emCookieInfoHeader:
            return new EMCookieInfoHeader();
        case emCookieInfo:
            return new EMCookieInfo();
        case emServerVersion:
            return new EMServerVersion();
        case emPrinterInfo:
            return new EMPrinterInfo();
        case emExportFormatHeader:
            return new EMExportFormatHeader();
        case emExportFormat:
            return new EMExportFormat();
        case emBoolSearch:
            return new EMBoolSearch();
        case emEndOfEMFile:
            return new EMEndOfEMFile();
        case emParameterValue:
            return new EMParameterValue();
        case emCMSLogonInfo:
            return new EMCMSLogonInfo();
        case emAuthenticationType:
            return new EMAuthenticationType();
        case emPromptingML:
            return new EMPromptingML();
        case emPublicKey:
            return new EMPublicKey();
        }
        return null;
    }

    public boolean needsInfo()
    {
        return false;
    }

    /**
     * Default for records that carry no fields: nothing is read, and the record goes straight to
     * init(message).
     */
    public boolean init(TSLVRecord pRecord, ServerMessage pMessage)
    {
        return init(pMessage);
    }

    public boolean init(ServerMessage pMessage)
    {
        return true;
    }
}
