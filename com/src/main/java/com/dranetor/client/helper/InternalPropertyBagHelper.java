package com.dranetor.client.helper;

import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;

import java.util.Locale;

/**
 * This helper class encapsulates the mapping of public Object interface to internal RPT
 * PropertyBag interface.
 */
public final class InternalPropertyBagHelper
{
    // Document

    // Handelling the different path when dealing with local documents.
    public static final String DOCUMENT_PATH = "path";

    /**
     * Neither fromObject nor checkIfPathIsLocalDoc reads or writes this key; the remote flag is
     * derived only from the entry under DOCUMENT_PATH, so a value stored here has no effect on
     * DOCUMENT_IS_REMOTE.
     */
    public static final String TEMP_DOCUMENT_PATH = "temppath";

    public static final String DOCUMENT_OPEN_READONLY = "openreadonly";

    public static final String DOCUMENT_IS_REMOTE = "isremotedoc";

    public static final String DOCUMENT_ENTERPRISE_SESSION_STRING = "entsession";

    public static final String SERVER_TOKEN = "servertoken";

    public static final String TEMP_DOCUMENT_IS_REMOTE = "tempisremotedoc";

    /**
     * The value is lowercase 'name', a different string from the capitalized 'Name' used by
     * ImportSubreport_Param_ReportName, so the two constants are not interchangeable as keys.
     */
    public static final String FILE_NAME = "name";

    public static final String PROG_ID = "progid";

    public static final String PVL_OVERRIDE = "pvloverride";

    // Key for returning the ExportFormat bytes array.
    public static final String REPORT_BYTE_ARRAY = "ReportByteArray";

    /*
     * Parameters for Params.GetUnDefinedParametersListType 'All' : Returns all the
     * unresolved parameters other than panel only parameters. 'IncludeOnDemandSubreport'
     * : Returns on-demand parameters along with the parameters returned from 'All.
     * 'ReportName' : Returns parameters of the given (sub/main)report. 'IncludeDynamic
     * Only' : Returns unresolved dynamic parameters only. 'ShowOnPanelOnly' : Returns
     * only prompt parameters that can be used on panel.
     * 'WithoutCurrentValueOnly' : Returns only prompt parameters that dont have
     * current value. 'UpdateParameterUsage' : This property is to make it compatible
     * with old sdk behaviour.When getUndefinedParameters is called, it checks for
     * unused parameters and enable them.
     */
    public static final String FETCHPROMPTVARS_PARAM_ALL = "All";

    /**
     * Same key text as GETPROMPTCONNINFOS_PARAM_INCLUDEONDEMANDSUBREPORT, so a bag built for
     * prompt variables and one built for prompting connections name this option identically, and
     * either constant reads the other's entry.
     */
    public static final String FETCHPROMPTVARS_PARAM_INCLUDEONDEMANDSUBREPORT = "IncludeOndemandSubreport";

    /**
     * 'ReportName' is also the value of FETCHPROMPTVARS_RESULT_PARAMETERINFOS_PARAM_REPORTNAME,
     * GETPROMPTCONNINFOS_PARAM_REPORTNAME, SETTABLELOCATION_PARAM_REPORTNAME,
     * FETCHSUBREPORTDATABASE_PARAM_REPORTNAME, AddDataSource_Param_ReportName,
     * SetDataSource_Param_ReportName and FetchSubreportContents_Param_ReportName; within a single
     * bag all of them address one entry.
     */
    public static final String FETCHPROMPTVARS_PARAM_REPORTNAME = "ReportName";

    /**
     * This is the request flag. The matching result entry uses the distinct key
     * 'IncludeDynamicOnlyResult'
     * (FETCHPROMPTVARS_RESULT_PARAMETERINFOS_PARAM_PARAMETERFILEDS_DYNAMIC), so the flag and the
     * returned value never share a key even when both sit in one bag.
     */
    public static final String FETCHPROMPTVARS_PARAM_DYNAMIC = "IncludeDynamicOnly";

    public static final String FETCHPROMPTVARS_PARAM_SHOWONPANELONLY = "ShowOnPanelOnly";

    public static final String FETCHPROMPTVARS_PARAM_WITHOUTCURRENTVALUEONLY = "WithoutCurrentValueOnly";

    public static final String FETCHPROMPTVARS_PARAM_UPDATEUSAGE = "UpdateParameterUsage";

    /* Right now only PromptingRequestInfo uses this to pass reportname for prompting */
    public static final String PROMPT_PROPERTYOPTIONS = "Options";

    /* Result Params For Params.GetUnDefinedParametersType */
    public static final String FETCHPROMPTVARS_RESULT_PARAMETERINFOS = "ParameterInfos";

    /**
     * Per-report entry inside each ParameterInfos result. Its text equals
     * FETCHPROMPTVARS_PARAM_REPORTNAME, so request code and result code reach the report name with
     * the same key.
     */
    public static final String FETCHPROMPTVARS_RESULT_PARAMETERINFOS_PARAM_REPORTNAME = "ReportName";

    /**
     * 'ParameterFields' is shared with FETCHSIMPLETOTALLERNODE_PARAM_PARAMETERFIELDS,
     * FETCHSQLSTATEMENT_PARAM_PARAMETERFIELDS and REPLACECONNECTION_PARAM_PARAMETERFIELDS. These
     * constants are interchangeable as keys even though they are grouped under different
     * operations.
     */
    public static final String FETCHPROMPTVARS_RESULT_PARAMETERINFOS_PARAM_PARAMETERFILEDS = "ParameterFields";

    public static final String FETCHPROMPTVARS_RESULT_PARAMETERINFOS_PARAM_ISONDEMANDSUBREPORT = "IsOnDemandSubreport";

    public static final String FETCHPROMPTVARS_RESULT_PARAMETERINFOS_PARAM_PARAMETERFILEDS_DYNAMIC = "IncludeDynamicOnlyResult";

    /* 
     * Parameters for Views.BrowseSimpleTotaller properties
     */

    /* Optional : Pass the full group path name rather then the field object */
    /* Used in simple totaller mode only. LHS of condition to display popup menu */
    public static final String FETCHSIMPLETOTALLERNODE_PARAM_GROUPPATH = "GroupPath";

    /* Optional : Passed only from selection formula totaller mode. */
    public static final String FETCHSIMPLETOTALLERNODE_PARAM_PARAMETERFIELDS = "ParameterFields";

    /*
     * Parameters for View.getSQLStatement properties
     */

    /* Optional : Pass the full group path name rather then the field object */
    public static final String FETCHSQLSTATEMENT_PARAM_GROUPPATH = "GroupPath";

    /* Optional : Passed only from selection formula dialog. */
    public static final String FETCHSQLSTATEMENT_PARAM_PARAMETERFIELDS = "ParameterFields";

    /* Result Params For View.getPromptingVariables */
    public static final String FETCHPROMPTVARS_RESULT_FIELDS = "Tields";

    /*
     * Parameter keys for PromptingServiceRequestInfo, which represents Request Packet
     */
    public static final String CLOSEDATADOCUMENTREQUEST_PARAM_REMOTEID = "RemoteID";

    /* Document Property */
    public static final String DOCUMENT_TYPE = "ext";

    public static final String DOCUMENT_TIMESTAMP = "timestamp";

    /*
     * Parameter keys for PromptingServiceRequestInfo, which represents Request Packet :
     * hasSavedDataRequest
     */
    public static final String HASSAVEDDATA_RESULT_CONNINFOS = "HasSaveData";

    /*
     * Parameter keys for PromptingServiceRequestInfo, which represents Request Packet :
     * saveAttachedDocument
     */
    public static final String SAVEATTACHEDDOCUMENT_RESULT_SERIALIZEDDOCUMENT = "SerializedDocument";

    /**
     * Major and minor version sit under two separate keys, 'MajorVersion' and 'MinorVersion'.
     * These differ from the report property keys Report_VersionMajor and Report_VersionMinor
     * further down ('ReportVersionMajor', 'ReportVersionMinor'), so the two pairs never address
     * the same entries.
     */
    public static final String SAVEATTACHEDDOCUMENT_RESULT_DOCMAJORVERSION = "MajorVersion";

    public static final String SAVEATTACHEDDOCUMENT_RESULT_DOCMINORVERSION = "MinorVersion";

    public static final String SAVEATTACHEDDOCUMENT_RESULT_DISPLAYNAME = "DisplayName";

    public static final String SAVEATTACHEDDOCUMENT_RESULT_DOCUMENTUID = "DocumentUID";

    /*
     * Parameter keys for DataDefController..getPromptingConnections
     */
    /* Optional : Passed only from subreport linking wizard. */
    public static final String GETPROMPTCONNINFOS_PARAM_SUBREPORTONLY = "SubreportOnly";

    /**
     * Holds the same 'All' text as FETCHPROMPTVARS_PARAM_ALL, so both option groups use one key
     * name for this option.
     */
    public static final String GETPROMPTCONNINFOS_PARAM_ALL = "All";

    public static final String GETPROMPTCONNINFOS_PARAM_INCLUDEONDEMANDSUBREPORT = "IncludeOndemandSubreport";

    public static final String GETPROMPTCONNINFOS_PARAM_REPORTNAME = "ReportName";

    /**
     * The request flag 'IncludeMetaDataSubConnectionInfos' and the result key
     * 'MetaDataSubConnectionInfos' (GETPROMPTCONNINFOS_RESULT_METADATASUBCONNECTIONINFOS) differ
     * in text, so the flag and the returned list never share an entry.
     */
    public static final String GETPROMPTCONNINFOS_PARAM_INCLUDEMETADATASUBCONNECTIONINFOS = "IncludeMetaDataSubConnectionInfos";

    /**
     * 'ConnInfos' is a different string from HASSAVEDDATA_RESULT_CONNINFOS, whose value is
     * 'HasSaveData', so these two result entries stay apart despite their similar constant names.
     */
    public static final String GETPROMPTCONNINFOS_RESULT_CONNINFOS = "ConnInfos";

    public static final String GETPROMPTCONNINFOS_RESULT_METADATASUBCONNECTIONINFOS = "MetaDataSubConnectionInfos";

    /**
     * The OLAP request flag 'IncludeOlapConnections' and its result key 'OlapConnectionInfos' also
     * use different text, following the same split as the metadata pair above.
     */
    public static final String GETPROMPTCONNINFOS_PARAM_INCLUDEOLAPCONNECTIONINFOS = "IncludeOlapConnections";

    public static final String GETPROMPTCONNINFOS_RESULT_OLAPCONNECTIONINFOS = "OlapConnectionInfos";

    /*
     * Parameter keys for RDoc::setTableLocation
     */
    public static final String SETTABLELOCATION_PARAM_REPORTNAME = "ReportName";

    public static final String SETTABLELOCATION_PARAM_CURTABLE = "CurrentTable";

    /**
     * 'NewTable' is also the value of New_Table, so a bag touched by both the table-location keys
     * and New_Table addresses a single entry.
     */
    public static final String SETTABLELOCATION_PARAM_NEWTABLE = "NewTable";

    public static final String SETTABLELOCATION_PARAM_MERGECONNECTION = "MergeConnection";

    /**
     * Same text as FIELDMAPPING_PARAM_FIELDMAPPINGINFOS; either constant reads the mapping list
     * the other wrote.
     */
    public static final String SETTABLELOCATION_PARAM_FIELDMAPPINGINFOS = "FieldMappingInfos";

    /*
     * Parameter keys for RDoc::mapFields
     */
    public static final String MAPFIELDS_RESULT_DOC = "MapFieldsResultDoc";

    /**
     * All three MapFields result keys carry the 'MapFieldsResult' prefix, which keeps them apart
     * from request keys such as 'FieldMappingInfos' in the same bag.
     */
    public static final String MAPFIELDS_RESULT_SQLEXPRESSIONS = "MapFieldsResultSQLExpressions";

    public static final String MAPFIELDS_RESULT_UNMAPPEDFIELDS = "MapFieldsResultUnmappedFields";

    /* Parameter keys for RDoc::fetchSubReportDatabaseInfo */
    public static final String FETCHSUBREPORTDATABASE_PARAM_REPORTNAME = "ReportName";

    /*
     * Parameter used by RDoc::verifyDatabase
     */
    public static final String VERIFYDATABASE_PARAM_UPDATEONLY = "UpdateOnly";

    public static final String VERIFYDATABASE_PARAM_REFRESHREPOSITORY = "RefreshRepository";

    public static final String VERIFYDATABASE_PARAM_FETCHREPORTDEFINITION = "FetchReportDefinition";

    public static final String VERIFYDATABASE_PARAM_VERIFYCHANGEDDATASOURCEONLY = "VerifyChangedDataSourceOnly";

    /*
     * Parameter used by RDoc::checkDatabase
     */
    public static final String CHECKDB_PARAM_CHECKCHANGEDDATASOURCEONLY = "CheckChangedDataSourceOnly";

    public static final String CHECKDB_PARAM_SUBREPORT = "CheckDataSourceSubreport";

    /*
     * Parameter keys used by the Insert and Delete Generic Object methods (and some of
     * the derivatives)
     */
    public static final String INSDEL_GENERICOBJECT_PARAM_HOSTNAME = "InsDelGeneric_HostName";

    /**
     * 'InsDelGeneric_Index' is reused by INSDEL_RESULTFIELDOBJECT_PARAM_OBJECTINDEX,
     * MOVE_GENERICOBJECT_PARAM_OBJECTINDEX and ImportSubreport_Index, so an index stored under any
     * one of them is read back by all the others.
     */
    public static final String INSDEL_GENERICOBJECT_PARAM_INDEX = "InsDelGeneric_Index";

    /**
     * Same text as INSDEL_RESULTFIELDOBJECT_PARAM_OBJECT. The host-name key above is likewise
     * shared with INSDEL_RESULTFIELDOBJECT_PARAM_SECTIONNAME and ImportSubreport_Param_Section.
     */
    public static final String INSDEL_GENERICOBJECT_PARAM_OBJECT = "InsDelGeneric_Object";

    /*
     * parameter keys used by Modify Generic Objects
     */
    public static final String MODIFY_GENERICOBJECT_PARAM_HOSTNAME = "ModifyGeneric_HostName";

    public static final String MODIFY_GENERICOBJECT_PARAM_OLDNAME = "ModifyGeneric_OldName";

    public static final String MODIFY_GENERICOBJECT_PARAM_NEWNAME = "ModifyGeneric_NewName";

    public static final String MODIFY_GENERICOBJECT_PARAM_OLDINDEX = "ModifyGeneric_OldIndex";

    public static final String MODIFY_GENERICOBJECT_PARAM_NEWOBJECT = "ModifyGeneric_NewObject";

    /**
     * The result key has its own 'ModifyGeneric_ResultObject' text, separate from the
     * 'ModifyGeneric_NewObject' request key, so the supplied object and the returned object are
     * stored under different entries.
     */
    public static final String MODIFY_GENERICOBJECT_RESULT_OBJECT = "ModifyGeneric_ResultObject";

    public static final String MODIFY_CLIENTOBJECT_PARAM_OLDFIELD = "ModifyClient_OldField";

    public static final String MODIFY_CLIENTOBJECT_PARAM_NEWFIELD = "ModifyClient_NewField";

    public static final String MODIFY_CLIENTOBJECT_PARAM_INSERTFIELDINDEX = "ModifyClient_InsertFieldIndex";

    /*
     * Parameter keys used by InsertResultFieldObject & DeleteResultFieldObject (if these
     * remain around)
     */
    public static final String INSDEL_RESULTFIELDOBJECT_PARAM_SECTIONNAME = "InsDelGeneric_HostName";

    public static final String INSDEL_RESULTFIELDOBJECT_PARAM_OBJECTINDEX = "InsDelGeneric_Index";

    public static final String INSDEL_RESULTFIELDOBJECT_PARAM_OBJECT = "InsDelGeneric_Object";

    public static final String INSDEL_RESULTFIELDOBJECT_PARAM_FIELDINDEX = "FieldIndex";

    /**
     * 'Field' is also the value of BrowseData_Field. The neighbouring 'FieldIndex' has no prefix,
     * unlike the InsDelGeneric_ keys this group borrows for section, index and object.
     */
    public static final String INSDEL_RESULTFIELDOBJECT_PARAM_FIELD = "Field";

    /*
     * parameter keys used by MoveGenericObject (and some of the derivatives)
     */
    public static final String MOVE_GENERICOBJECT_PARAM_OBJECTNAME = "MoveGeneric_ObjectName";

    public static final String MOVE_GENERICOBJECT_PARAM_NEWSECTIONNAME = "MoveGeneric_NewSectionName";

    public static final String MOVE_GENERICOBJECT_PARAM_TOP = "MoveGeneric_Top";

    public static final String MOVE_GENERICOBJECT_PARAM_LEFT = "MoveGeneric_Left";

    public static final String MOVE_GENERICOBJECT_PARAM_HEIGHT = "MoveGeneric_Height";

    public static final String MOVE_GENERICOBJECT_PARAM_WIDTH = "MoveGeneric_Width";

    /**
     * Unlike its MoveGeneric_ siblings, this key reuses the insert/delete text
     * 'InsDelGeneric_Index', so move and insert requests place the object index under the same
     * entry name.
     */
    public static final String MOVE_GENERICOBJECT_PARAM_OBJECTINDEX = "InsDelGeneric_Index";

    /*
     * Keys for MoveDrawingObject - if this continues to live
     */
    public static final String MOVE_DRAWINGOBJECT_PARAM_ENDSECTIONNAME = "MoveGeneric_EndSectionName";

    /**
     * The drawing-object keys keep the 'MoveGeneric_' prefix, so end section, bottom and right
     * share the key family of the generic move bounds without overlapping any of them.
     */
    public static final String MOVE_DRAWINGOBJECT_PARAM_BOTTOM = "MoveGeneric_Bottom";

    public static final String MOVE_DRAWINGOBJECT_PARAM_RIGHT = "MoveGeneric_Right";

    public static final String CROSSTAB_DEPENDENT_OBJECTS = "Crosstab_Dependent_Objects";

    public static final String Is_Row = "IsRow";

    public static final String Was_Row = "WasRow";

    public static final String Swap = "Swap";

    public static final String AddGroupAreaPair_Param_Group = "Group";

    /**
     * Group position when adding. Moving a group instead uses the separate keys 'From' and 'To'
     * (MoveGroupAreaPair_Param_SourceGroupIndex and MoveGroupAreaPair_Param_TargetGroupIndex).
     */
    public static final String AddGroupAreaPair_Param_GroupIndex = "GroupIndex";

    public static final String AddGroupAreaPair_Param_SortDirection = "SortDirection";

    public static final String AddGroupAreaPair_Param_AreaPair = "AreaPair";

    public static final String MoveGroupAreaPair_Param_SourceGroupIndex = "From";

    public static final String MoveGroupAreaPair_Param_TargetGroupIndex = "To";

    public static final String MoveGroupAreaPair_Param_PercentageSummaryList = "PercentageSummaryList";

    /**
     * The old and new percentage-summary lists use keys distinct from
     * MoveGroupAreaPair_Param_PercentageSummaryList, so all three lists can be held in one bag at
     * once.
     */
    public static final String AddGroupAreaPair_Old_PercentageSummaryList = "OldPercentageSummaryList";

    public static final String AddGroupAreaPair_New_PercentageSummaryList = "NewPercentageSummaryList";

    public static final String PAGE_WIDTH = "PageWidth";

    public static final String PAGE_HEIGHT = "PageHeight";

    public static final String DATAFETCH_DATETIME = "DataFetchDateTime";

    /**
     * 'OldTableAlias' and 'NewTableAlias' are distinct from TABLE_ALIAS ('TableAlias'), so all
     * three alias values can be stored side by side.
     */
    public static final String OLDTABLEALIAS = "OldTableAlias";

    public static final String NEWTABLEALIAS = "NewTableAlias";

    public static final String IS_TABLE_ALIAS_UNIQUE = "IsTableAliasUnique";

    // /////////////////////////////////////////////////////////////////////////////
    // Data Source
    // /////////////////////////////////////////////////////////////////////////////

    public static final String DATASOURCEOBJ = "DataSourceObj";

    public static final String DATASOURCENAME = "DataSourceName";

    // ////////////////////////////////////////////////////////////////////////////
    // Data Context
    // ////////////////////////////////////////////////////////////////////////////
    public static final String Object_Name = "ObjectName";

    public static final String Data_Context = "DataContext";

    public static final String Page_Number = "PageNumber";

    public static final String Section_Number = "SectionNumber";

    public static final String Group_Name = "GroupName";

    /**
     * 'GroupPath' is also used by FETCHSIMPLETOTALLERNODE_PARAM_GROUPPATH and
     * FETCHSQLSTATEMENT_PARAM_GROUPPATH. Group_Name_Path below uses the different text
     * 'GroupNamePath'.
     */
    public static final String Group_Path = "GroupPath";

    public static final String Group_Name_Path = "GroupNamePath";

    // ////////////////////////////////////////////////////////////////////////////
    // Security context
    // ////////////////////////////////////////////////////////////////////////////
    public static final String SECURITY_CONTEXT = "SecurityContext";

    // ////////////////////////////////////////////////////////////////////////////
    // Server Agent Info
    // ////////////////////////////////////////////////////////////////////////////
    public static final String SERVER_AGENT_INFO = "ServerAgentInfo";

    public static final String AgentInfo_JobID = "JobID";

    public static final String AgentInfo_JobUseCount = "JobUseCount";

    // ////////////////////////////////////////////////////////////////////////////
    // URI protocal string
    // ////////////////////////////////////////////////////////////////////////////
    public static final String URIPROTOCAL_RAS = "ras";

    public static final String URIPROTOCAL_RASSDK = "rassdk";

    public static final String URIPROTOCAL_CEIS = "ceis";

    // CUID but will be put in the data bag.
    public static final String URIPROTOCAL_CECUID = "cecuid";

    // ////////////////////////////////////////////////////////////////////////////
    // User Security info
    // ////////////////////////////////////////////////////////////////////////////
    public static final String SECURITY_APS_NAME = "APS";

    public static final String SECURITY_USER_ID = "UserID";

    public static final String SECURITY_PASSWORD = "Password";

    public static final String SECURITY_LOGON_TOKEN = "LogonToken";

    public static final String SECURITY_AUTHENTICATION_METHOD = "AuthenticationMethod";

    // ////////////////////////////////////////////////////////////////////////////
    // Method Parameters
    // ////////////////////////////////////////////////////////////////////////////

    // FetchDataDocument
    public static final String FETCHDATADOCUMENT_DOCUMENT = "Document";

    /**
     * 'SecurityContext' is the same text as SECURITY_CONTEXT, so both constants address one entry.
     */
    public static final String FETCHDATADOCUMENT_SECURITYCONTEXT = "SecurityContext";

    // Tables
    public static final String TABLE_ALIAS = "TableAlias";

    public static final String TABLE_INDEX = "TableIndex";

    public static final String TABLE_CONNECTED = "Connected";

    // Add Data Source to report or Subreport
    public static final String AddDataSource_Param_BusinessViewCuid = "BusinessViewCuid";

    public static final String AddDataSource_Param_ReportName = "ReportName";

    /**
     * Same text as SetDataSource_Param_Subreport_Dataset. The BusinessViewCuid and ReportName keys
     * are likewise shared between the add and set groups, so one bag serves both with identical
     * entry names.
     */
    public static final String AddDataSource_Param_Subreport_Dataset = "SubreportDataset";

    public static final String AddDataSource_Database = "Database";

    public static final String AddDataSource_ConnectionParameterFields = "ConnectionParameterFields";

    public static final String AddDataSource_HasRowRestriction = "HasRowRestriction";

    public static final String AddDataSource_HasColumnRestriction = "HasColumnRestriction";

    // Set Data Source (QueryEngine)
    public static final String SetDataSource_Param_BusinessViewCuid = "BusinessViewCuid";

    public static final String SetDataSource_Param_ReportName = "ReportName";

    public static final String SetDataSource_Param_Subreport_Dataset = "SubreportDataset";

    // ////////////////////////////////////////////////////////////////////////////
    // Fetch the subreport contents
    // ////////////////////////////////////////////////////////////////////////////
    public static final String FetchSubreportContents_Param_ReportName = "ReportName";

    /**
     * 'QueryNames' matches ImportSubreport_Param_QueryNames.
     */
    public static final String FetchSubreportContents_Param_QueryNames = "QueryNames";

    /**
     * 'Document' matches FETCHDATADOCUMENT_DOCUMENT and ImportSubreport_Document.
     */
    public static final String FetchSubreportContents_Document = "Document";

    /**
     * 'Names' matches ImportSubreport_SubreportNames and QuerySubreport_Param_Names, so three
     * constants refer to one entry.
     */
    public static final String FetchSubreportContents_Names = "Names";

    public static final String FetchSubreportContents_FetchFieldsOptions = "FetchFieldsOptions";

    // ////////////////////////////////////////////////////////////////////////////
    // Subreport Delegate options
    // ////////////////////////////////////////////////////////////////////////////
    public static final String SubreportDelegateRequest_Param_Name = "sdr_name";

    public static final String SubreportDelegateRequest_Param_Object = "sdr_object";

    // ////////////////////////////////////////////////////////////////////////////
    // Import Picture function
    // ////////////////////////////////////////////////////////////////////////////
    public static final String ImportPicture_Param_PictureType = "PictureType";

    /**
     * 'ByteArray', 'Left' and 'Top' in this group have the same text as the ImportSubreport_Param_
     * keys of those names, so picture and subreport requests read bytes and position from
     * identically named entries.
     */
    public static final String ImportPicture_Param_ByteArray = "ByteArray";

    public static final String ImportPicture_Param_Left = "Left";

    public static final String ImportPicture_Param_Top = "Top";

    public static final String ImportPicture_PictureObject = "PictureObject";

    // ////////////////////////////////////////////////////////////////////////////
    // Import Flash function
    // ////////////////////////////////////////////////////////////////////////////
    public static final String ImportFlash_FlashObject = "FlashObject";

    // ////////////////////////////////////////////////////////////////////////////
    // Import Subreport function
    // ////////////////////////////////////////////////////////////////////////////
    public static final String ImportSubreport_Param_Section = "InsDelGeneric_HostName";

    public static final String ImportSubreport_Param_ReportName = "Name";

    public static final String ImportSubreport_Param_ReportURI = "ReportURI";

    public static final String ImportSubreport_Param_ReportRef = "ReportRef";

    public static final String ImportSubreport_Param_ByteArray = "ByteArray";

    public static final String ImportSubreport_Param_Left = "Left";

    public static final String ImportSubreport_Param_Top = "Top";

    public static final String ImportSubreport_Param_Width = "Width";

    public static final String ImportSubreport_Param_Height = "Height";

    public static final String ImportSubreport_Param_QueryNames = "QueryNames";

    public static final String ImportSubreport_Document = "Document";

    public static final String ImportSubreport_SubreportObject = "SubreportObj";

    public static final String ImportSubreport_SubreportNames = "Names";

    public static final String ImportSubreport_Index = "InsDelGeneric_Index";

    /**
     * This constant and QuerySubreport_Param_UseSubreportDocReference are the only int constants
     * in the class; every other constant is a String key. Their values are 0 and 1, so the two
     * choices are distinct.
     */
    public static final int QuerySubreport_Param_UseByteArray = 0;

    public static final int QuerySubreport_Param_UseSubreportDocReference = 1;

    /**
     * 'Options' is also the value of PROMPT_PROPERTYOPTIONS.
     */
    public static final String QuerySubreport_Param_Options = "Options";

    public static final String QuerySubreport_Param_Names = "Names";

    public static final String ImportSubreport_SubreportDocReference = "SubreportDocReference";

    // /////////////////////////////////////////////////////////////////////////////
    // Get Parameter prompting info
    // /////////////////////////////////////////////////////////////////////////////
    public static final String GetParameterPromptingInfo_Param_FieldList = "Fields";

    public static final String GetParameterPromptingInfo_Param_ReturnFormat = "Format";

    /**
     * 'Units' is shared by GetParameterPromptingInfo_Units,
     * ResolveParameterPromptingResult_Param_Units and StartPrompting_Param_Units. 'InfoProvider'
     * is likewise shared by the Prompts_ variant, the plain variant and
     * StartPrompting_Param_InfoProvider.
     */
    public static final String GetParameterPromptingInfo_Prompts_Units = "Units";

    public static final String GetParameterPromptingInfo_Prompts_InfoProvider = "InfoProvider";

    public static final String GetParameterPromptingInfo_Units = "Units";

    public static final String GetParameterPromptingInfo_InfoProvider = "InfoProvider";

    public static final String GetParameterPromptingInfo_RSParameterValues = "RSParameterValues";

    public static final String GetParameterPromptingInfo_PromptingData = "PromptingData";

    // // Params for resolveParameterPromptingResult
    public static final String ResolveParameterPromptingResult_Param_Units = "Units";

    public static final String ResolveParameterPromptingResult_Parameters = "Parameters";

    public static final String ResolveParameterPromptingResult_DBConns = "DBConns";

    /**
     * 'Feedback' equals ProcessPrompting_Param_Feedback.
     */
    public static final String ResolveParameterPromptingResult_Feedback = "Feedback";

    // /////////////////////////////////////////////////////////////////////////////
    // Start Prompting
    // /////////////////////////////////////////////////////////////////////////////
    public static final String StartPrompting_Param_Units = "Units";

    public static final String StartPrompting_Param_InfoProvider = "InfoProvider";

    public static final String StartPrompting_Param_Option = "Option";

    /**
     * StartPrompting_Result and ProcessPrompting_Result both use 'Result', so their outcomes
     * occupy the same entry name.
     */
    public static final String StartPrompting_Result = "Result";

    // /////////////////////////////////////////////////////////////////////////////
    // Process Prompting
    // /////////////////////////////////////////////////////////////////////////////
    public static final String ProcessPrompting_Param_Feedback = "Feedback";

    public static final String ProcessPrompting_Result = "Result";

    public static final String ProcessPrompting_Rowset_Description = "RowsetDescription";

    public static final String ProcessPrompting_LOV_IsFetchLiveData = "LOVFetchLiveData"; // used
                                                                                          // to
                                                                                          // remember
                                                                                          // the
                                                                                          // seesion
                                                                                          // is
                                                                                          // created
                                                                                          // for
                                                                                          // live
                                                                                          // data

    /***********************************************************************************
     * The private keys to pass to BOClientController's method
     * IClientController.controlOperation.
     **********************************************************************************/
    public static final String REPLACECONNECTION_PARAM_OLDCONNECTION = "OldConnection";

    public static final String REPLACECONNECTION_PARAM_NEWCONNECTION = "NewConnection";

    public static final String REPLACECONNECTION_PARAM_DBOPTIONS = "DBOptions";

    public static final String REPLACECONNECTION_PARAM_PARAMETERFIELDS = "ParameterFields";

    public static final String REPLACECONNECTION_CONNECTION = "ReplaceConnection";

    public static final String SavedExportOptions_ExportFormat = "ExportFormat";

    public static final String SavedExportOptions_ExportFormatID = "ExportFormatID";

    public static final String SavedExportOptions_ExportOptions = "ExportOptions";

    public static final String SavedExportOptions_ReturnInCanonicalForm = "ReturnInCanoncialForm";

    public static final String Report_Available_Export_Formats = "ReportAvailableExportFormats";

    public static final String UpdateSubreportLinkRecordFormula_NewFormulaText = "NewFormulaText";

    public static final String UpdateSubreportLinks = "UpdateSubreportLinks";

    public static final String FIELDMAPPING_PARAM_FIELDMAPPINGINFOS = "FieldMappingInfos";

    /***********************************************************************************
     * The private keys to pass into ADK API's
     **********************************************************************************/

    // PrintOptions
    public static final String MODIFY_PRINTOPTIONS_PARAM_PRINTOPTIONS = "PrintOptions";

    public static final String MODIFY_PRINTOPTIONS_PARAM_PRINTREPORTOPTIONS =
        "PrintReportOptions";

    public static final String MODIFY_PRINTOPTIONS_PARAM_PAGEMARGINS = "PageMargins";

    public static final String MODIFY_PRINTOPTIONS_PARAM_CUSTOMPAPERHEIGHT =
        "CustomPaperHeight";

    public static final String MODIFY_PRINTOPTIONS_PARAM_CUSTOMPAPERWIDTH =
        "CustomPaperWidth";

    public static final String MODIFY_PRINTOPTIONS_PARAM_PAPERSIZE = "PaperSize";

    public static final String MODIFY_PRINTOPTIONS_PARAM_PRINTERNAME = "PrinterName";

    public static final String MODIFY_PRINTOPTIONS_PARAM_PAPERORIENTATION =
        "PaperOrientation";

    public static final String MODIFY_PRINTOPTIONS_PARAM_DISSOCIATEPAGESIEANDWITHPRINTER =
        "DissociatePageSizeAndPrinterPaperSize";

    /**
     * 'ConnectionInfo' is shared with GET_TABLE_NAMES_CONNECTIONINFO and
     * ConnectionExplorer_ConnectionInfo. GetConnectionProperties_ConnectionInfo uses the longer
     * 'ConnectionPropertiesConnectionInfo' instead.
     */
    public static final String SET_JNDIOPTIONALNAME_PARAM_CONNECTIONINFO =
        "ConnectionInfo";

    /**
     * Its key text starts with a lowercase letter, 'newOptionalName', unlike most keys in this
     * class.
     */
    public static final String SET_JNDIOPTIONALNAME_PARAM_NEWNAME = "newOptionalName";

    // ///////// Database connectivity information //////////////
    public static final String GET_TABLE_NAMES_CONNECTIONINFO = "ConnectionInfo";

    public static final String GET_TABLE_SCHEMA_TABLENAMES = "TableNames";

    // GetProcedureSchema parameter
    public static final String GET_PROCEDURE_SCHEMA_PROCEDUREINFOS = "ProcedureInfos";

    public static final String DESIGNER_PROPERTIES_LINKING_EDITOR_LAYOUT =
        "LinkingEditorLayout";

    public static final String DATASOURCE_TYPE_POJO = "POJO";

    // ///////// RequestContext /////////////////////////////////................
    public static final String RequestContext_ClientCapability_ImageFormat =
        "ImageFormat";

    public static final String RequestContext_ClientCapability_IncludeFieldValues =
        "IncludeFieldValues";

    // ///////////////// CheckFormulaResult /////////////////////////////////................
    public static final String CheckFormulaResult_NewFormulaField = "NewFormulaField";

    public static final String CheckFormulaResult_DependeeList = "DependeeList";

    public static final String FetchCustomFunctionRelation_FunctionName = "FunctionName";

    public static final String CheckFormulaResult_IsSingleConstantString =
        "IsSingleConstantString";

    // //////////////// RAP ALERT ///////////////////////////////
    /** Number of Alert instances */
    public static final String ALERT_NUM_INSTANCES = "AlertInstanceN";

    /** Name of alerts */
    public static final String ALERT_NAMES = "AlertNames";

    /** Include subrports when checking instance count */
    public static final String ALERT_INCLUDE_SUBREPORTS = "AlertIncludeSubreports";

    // /////////////////////////////////////////////////////////////
    // Repository Refresh API
    // ////////////////////////////////////////////////////////////////

    public static final String Repository_Refresh_ObjectType =
        "RepositoryRefreshObjectType";

    public static final String Repository_Refresh_ObjectNames =
        "RepositoryRefreshObjectNames";

    public static final String Repository_Refresh_ResultObjects =
        "RepositoryRefreshResultObjects";

    // ///////////////////////////////////////////////////////////////////
    // Report Package ID. Used for replacing package id in report
    // ///////////////////////////////////////////////////////////////////

    public static final String Repository_Report_Package_ID = "RepositoryReportPackageID";

    // ///////////////////////////////////////////////////////////////////////
    // Report Property Bag
    // ///////////////////////////////////////////////////////////////////////
    public static final String Report_VersionMajor = "ReportVersionMajor";

    public static final String Report_VersionMinor = "ReportVersionMinor";

    public static final String Report_VersionLetter = "ReportVersionLetter";

    public static final String Report_LastSavedBy = "ReportLastSavedBy";

    public static final String Report_RevisionNumber = "ReportRevisionNumber";

    public static final String Report_ToalEditingTime = "ReportTotalEditingTime";

    public static final String Report_LastPrintedDate = "ReportLastPrintedDate";

    public static final String Report_CreatedDate = "ReportCreatedDate";

    public static final String Report_LastSavedDate = "ReportLastSavedDate";

    public static final String Report_DataFetchDate = "ReportDataFetchDate";

    // ///////////////////// Object Processing Information ////////////////////////
    public static final String RequestContext_ClientCapability_IncludeEmbeddedHTML =
        "IncludeEmbeddedHTML";

    // /////////////////////////////////////////////////////////////////////////////
    // Properties used for QueryInfoStore Request
    // /////////////////////////////////////////////////////////////////////////////
    public static final String QueryInfoStore_UserRights = "UserRights";

    public static final String QueryInfoStore_Title = "Title";

    // ///////////////////// ExportFormats Parameters ////////////////////////////
    public static final String ExportFormats_DisplayLanguage = "ExportFormatsDisplayLanguage";

    public static final String ExportFormats_IncludeProperties = "ExportFormatsIncludeProperties";

      // ////////////////////RetrieveConnectionType Parameters ///////////////////////
     public static final String RetrieveConnectionType_DriverName = "ConnectionTypeDriverName";
     public static final String RetrieveConnectionType_ServerType = "ConnectionTypeServerType";

    // /////////////////////////////////////////////////////////////////////////////////////
    // Properties used to change Creation Session Name in FileManagementRequest properties
    // /////////////////////////////////////////////////////////////////////////////////////
    public static final String NewConnection_ConnectionName = "ConnectionName";

    public static final String NewConnection_ConnectionType = "ConnectionType";

    /**
     * 'Connection' is also ConnectionExplorer_Connection. FetchForeignKeyInfo_Connection uses
     * 'ForeignKeyInfoConnection' instead and so stays separate.
     */
    public static final String AttachConnection_Connection = "Connection";

    public static final String ProcessConnection_UIProperties = "UIProperties";

    public static final String RetrieveCatalogItems_CatalogItemName = "CatalogItemName";

    public static final String getCatalogItemChildren_ParentPath = "ParentPath";

    public static final String ConnectionExplorer_Connection = "Connection";

    public static final String ConnectionExplorer_ConnectionInfo = "ConnectionInfo";

    public static final String CheckConnection_isConnectionOpen = "IsOpen";

    public static final String ModifyConnection_NewName = "NewName";

    public static final String ModifyConnection_NewDescription = "NewDescription";

    public static final String ModifyConnection_NewConnectionInfo = "NewConnectionInfo";

    public static final String ModifyConnection_NewParameters = "NewParameters";

    public static final String ModifyConnection_ResultObject = "ResultConnection";

    public static final String BrowseData_Field = "Field";

    /**
     * 'Table' is the value of BrowseData_Table, GetTableFields_Table, GetTableParameters_Table and
     * GetTableQualifiedNames_Table alike.
     */
    public static final String BrowseData_Table = "Table";

    public static final String BrowseData_Data = "Data";

    public static final String BrowseData_RecordNumber = "RecordNumber";

    public static final String CanBrowseData = "CanBrowseData";

    public static final String GetTableFields_Table = "Table";

    /**
     * 'Fields' is also GetParameterPromptingInfo_Param_FieldList.
     */
    public static final String GetTableFields_Fields = "Fields";

    public static final String SetSQLExpressionFieldName = "SQLExpressionFieldName";

    public static final String SetSQLExpressionFieldType = "SQLExpressionFieldType";

    public static final String SetSQLExpressionFieldSize = "SQLExpressionFieldSize";

    public static final String GetTableParameters_Table = "Table";

    public static final String GetTableQualifiedNames_Table = "Table";

    public static final String GetTable_CatalogType = "CatalogType";

    public static final String FetchForeignKeyInfo_Connection = "ForeignKeyInfoConnection";

    public static final String FetchForeignKeyInfo_PrimaryKeyTable = "PKTable";

    public static final String FetchForeignKeyInfo_ForeignKeyTable = "FKTable";

    public static final String SetLinksOrder_OrderedLinks = "OrderedLinks";

    /**
     * SetLinksOrder_AllJoins and GetOrderedLinks_AllJoins share 'AllJoins', so the set and get
     * sides use one entry name.
     */
    public static final String SetLinksOrder_AllJoins = "AllJoins";

    public static final String GetOrderedLinks_AllJoins = "AllJoins";

    public static final String GetConnectionProperties_ConnectionInfo =
        "ConnectionPropertiesConnectionInfo";

    public static final String GetConnectionProperties_ConnectionName =
        "ConnectionPropertiesConnectionName";

    public static final String PageMargin_ConditionFormula = "PageMarginConditionFormula";

    public static final String PageMargin_ConditionFormula_Type =
        "PageMarginConditionFormulaType";

    public static final String PageMargin_ConditionFormula_Bag =
        "PageMarginConditionFormulaBag";

    public static final String PageMargin_Values_Initialized =
        "IsPageMarginValuesInitialized";

    public static final String PageMargin_ConditionFormulas_Initialized =
        "IsPageMarginConditionFormulasInitialized";

    public static final String ParameterField_Attr_IsDCP = "IsDCP";

    public static final String ParameterField_Attr_PGURI = "PGURI";

    // the original, untransformed name passed in from prompting JRC
    public static final String Parameterfield_Attr_OriginalName = "OriginalName";

    public static final String PromptingRequestInfo_RequestOptions_MaxDefaultValues =
        "MaxDefaultValues";

    public static final String PromptingRequestInfo_RequestOptions_DoVerifyParameters =
        "DoVerifyParameters";

    public static final String GetExportInfo_ExportInfo = "ExportInfo";

    // ////////////////////////////////////////////////////////////////////////////
    // Parameter keys for Add()-like ReportJRCFactorys
    // ////////////////////////////////////////////////////////////////////////////
    public static final String ReportAdd_Param_UserSession = "UserSession";

    /**
     * Request and result keys of this group overlap. CommittedObjectID, InfoObjectDelta and
     * ReportTitle each have a _Param_ and a _Result_ constant with identical text.
     */
    public static final String ReportAdd_Param_CommittedObjectID = "CommittedObjectID";

    public static final String ReportAdd_Param_InfoObjectDelta = "InfoObjectDelta";

    public static final String ReportAdd_Param_ParentObjectID = "ParentObjectID";

    public static final String ReportAdd_Param_ReportTitle = "ReportTitle";

    public static final String ReportAdd_Param_HyperlinkResolves = "HyperlinkResolves";

    public static final String ReportAdd_Param_FileTransferObjectID =
        "FileTransferObjectID";

    public static final String ReportAdd_Param_ServerCommit = "ServerCommit";

    public static final String ReportAdd_Param_RetainDCPsOnSave = "RetainDCPsOnSave";

    public static final String ReportAdd_Result_CommittedObjectID = "CommittedObjectID";

    public static final String ReportAdd_Result_InfoObjectDelta = "InfoObjectDelta";

    public static final String ReportAdd_Result_ReportTitle = "ReportTitle";

    public static final String ReportAdd_Result_HasReportFile = "HasReportFile";

    public static final String ReportAdd_Result_HasThumbnailFile = "HasThumbnailFile";

    public static final String ReportAdd_Result_HasMLTranslations = "HasMLTranslations";

    public static final String IsJRCPromptingSDK = "IsJRCPromptingSDK";

    public static final String SubreportDelegateName = "SubreportDelegateName";

    public static final String Group_Sort_Names = "GroupSortNames";

    public static final String Record_Sorts = "RecordSorts";

    // Print time for incremental paging
    public static final String Report_Print_Time = "printTime";

    /**
     * The value is Report_Print_Time's 'printTime' followed by '.locked', giving two separate keys
     * with a shared prefix.
     */
    public static final String Report_Print_Time_locked = "printTime.locked";

    public static final String SET_Stored_XML_Export_Formats = "setStoredXMLExportFormats";

    public static final String Query_Spec_ConnectionName = "QuerySpecConnName";

    public static final String Query_Spec_String = "QuerySpecString";

    public static final String New_Table = "NewTable";

    public static final String New_NavigationHierarchyNodes = "NewNavigationHierarchyNodes";

    public static final String Report_Record_Filter = "ReportRecordFilter";

    public static final String Report_Group_Filter = "ReportGroupFilter";

    public static final String Initial_ReportPart_Name = "InitialReportPartName";

    public static final String Initial_ReportPart_DataContext =
        "InitialReportPartDataContext";

    public static final String AddParameterToGroup_parameterGroup = "ParameterGroup";

    /**
     * 'ParameterField' (singular) is a different key from the plural 'ParameterFields' used by
     * several groups above.
     */
    public static final String AddParameterToGroup_ParameterFieldName = "ParameterField";

    public static final String AddParameterToGroup_paramIndex = "ParameterIndex";

    public static final String Parameter_Groups = "ParameterGroups";

    public static final String Flash_TempFileURL = "FlashTempFileURL";

    public static final String Flash_DesignTime_VariableValues =
        "FlashDesignTimeVariableValues";

    public static final String Flash_pageN = "FlashPageN";

    public static final String Flash_printTimeRecordN = "FlashPrintTimeRecordN";

    public static final String Flash_SubreportObjectPrintTimeRecordN =
        "FlashSubreportPrintTimeRecordN";

    public static final String Flash_PageNInSubreport = "FlashSubreportPageN";

    /**
     * 'FlashObject' is also ImportFlash_FlashObject.
     */
    public static final String Flash_Object = "FlashObject";

    public static final String Report_PreferredViewingLocale =
        "ReportPreferredViewingLocale";

    public static final String Report_ProductLocale = "ReportProductLocale";

    public static final String Unsupported_Datasources = "Unsupported_Datasources";

    public static final String Result_Info = "ResultInfo";

    public static final String Audit_Result = "AuditResult";

    public static final String Report_State_Info = "ReportStateInfo";

    public static final String Parameter_Prompting_Info = "ParameterPromptingInfo";

    public static final String Database_Logon_Info = "DatabaseLogonInfo";

    public static final String PRINTREPORT_PARAM_PRINTREPORTOPTIONS =
        "Print_PrintReportOptions";

    public static final String PRINTREPORT_PARAM_VIEWS = "Print_Views";

    public static final String PRINTREPORT_PARAM_PRINTERJOB = "Print_PrinterJob";

    public static final String Uses_User_Specific_Info_In_Report =
        "UsesUserSpecificInfoInReport";

    public static final String Validation_Result = "ValidationResult";

    public static final String FetchFields_ResultFields = "ResultFields";

    public static final String FetchFields_FormulaFields = "FormulaFields";

    public static final String FetchFields_GroupConditionFields = "GroupConditionFields";

    public static final String FetchFields_RowDataFields = "RowDataFields";

    public static final String FetchFields_SummaryFields = "SummaryFields";

    public static final String FetchFields_ConstantFields = "ConstantFields";

    public static final String FetchFields_RunningTotalsFields = "RunningTotalsFields";

    public static final String FetchFields_FilterFields = "FilterFields";

    /***********************************************************************************
     * The private keys to pass to BOClientController's method
     * IClientController.controlOperation.
     **********************************************************************************/

    public static final String FIRE_SUBREPORT_EVENT = "subrptEvent";

    public static final String MODIFY_VISUALIZATIONPROPERTIES_PARAM_VALUES =
        "VisualizationPropertyValues";

    public static final String MODIFY_FIELDNAME_CURRENTNAME = "CurrentFieldName";

    public static final String REPORT_OBJECT_DEPENDENCIES = "ReportObjectDependencies";

    public static final String Rowset = "Rowset";

    public static final String REPORT_TAKEACTIONINFOS = "ReportTakeActionInfos";

    public static final String BOE_TAKEACTIONINFOS = "BOETakeActionInfos";

    public static final String MAIN_REPORT_BOETAKEACTIONINFOS =
        "MainReportBOETakeActionInfos";

    public static final String DBFIELD_TECHNICAL_NAMES = "DBFieldTechnicalNames";

    public static final String MAIN_REPORT_DBFIELD_TECHNICAL_NAMES =
        "MainReportDBFieldTechnicalNames";

    public static final String INCLUDE_DYNAMICRRIACTIONS = "IncludeDynamicRRIActions";

    public static final String MAIN_REPORT_INCLUDE_DYNAMICRRIACTIONSRRIACTIONS =
        "MainReportIncludeDynamicRRIActions";

    public static final String REPORT_STYLE_SET = "ReportStyleSet";

    public static final String FETCH_BLOB_MIMETYPE_ONLY = "FetchBLOBMimeTypeOnly";

    public static final String FETCH_BLOB_IN_MIMETYPE_FORMAT = "FetchBLOBInMimeTypeFormat";

    public static final String UpdateReportFile_RelationalConnectionConfig =
        "UpdateReportFile_RelationalConnectionConfig";

    public static final String UpdateReportFile_UniverseConfig =
        "UpdateReportFile_UniverseConfig";

    public static final String DatabaseField_Unconverted_FieldType =
        "DatabaseField_Unconverted_FieldType";

    /**
     * TargetFileName, TotalBytes and StartByte are different strings from the upper-case
     * EXPORT_OPTION_XSTARGETFILE, EXPORT_OPTION_XTOTALBYTES and EXPORT_OPTION_XSTARTBYTE below. A
     * value stored under one spelling is not found under the other.
     */
    public static final String TARGET_FILE_NAME = "TargetFileName";

    public static final String TOTAL_BYTES = "TotalBytes";

    public static final String START_BYTE = "StartByte";

    public static final String FILE_BYTE_ARRAY = "FileByteArray";

    public static final String EXPORT_OPTION_XTOTALBYTES = "XTOTALBYTES";

    public static final String EXPORT_OPTION_XSUPPORTSPLITTING = "XSUPPORTSPLITTING";

    public static final String EXPORT_OPTION_XSTARTBYTE = "XSTARTBYTE";

    public static final String EXPORT_OPTION_XSTARGETFILE = "XSTARGETFILE";

    // //////////////////////////////////////////////////////////////////////////////////
    // extract the path as the key information.
    // /////////////////////////////////////////////////////////////////////////////////
    private static void checkIfPathIsLocalDoc(PropertyBag bag)
    {
        // Reads the path that fromObject has just stored in the bag or found there. If the bag
        // returns null for this key, the toLowerCase call below throws NullPointerException.
        String path = bag.getStringValue(DOCUMENT_PATH);

        // This is a heuristic to detect if this is a local
        // path or rass path
        boolean isRemote = true;
        if (path.toLowerCase(Locale.ENGLISH).startsWith("rassdk://"))
        {
            isRemote = false;
        }
        // The flag is written into the bag passed in, so a PropertyBag given to fromObject is
        // changed in place as well as returned.
        bag.putBooleanValue(DOCUMENT_IS_REMOTE, isRemote);
    }

    /**
     * Wraps a document path or an existing PropertyBag and marks whether the document is
     * remote.
     */
    public static PropertyBag fromObject(Object o)
    {

        // ////////////////////////////////////////
        // Variables
        // ////////////////////////////////////////
        PropertyBag bag = null;

        // Dispatch is by runtime type. A null argument fails both instanceof tests and reaches the
        // exception branch.
        if ((o instanceof String))
        {
            // A bare path gets a fresh bag that holds the path and, after the check, the remote
            // flag.
            bag = new PropertyBag();
            // The path has to be stored under DOCUMENT_PATH before the check, because
            // checkIfPathIsLocalDoc reads it back from the bag rather than taking the string as an
            // argument.
            bag.put(DOCUMENT_PATH, o);
            checkIfPathIsLocalDoc(bag);
        }
        else if ((o instanceof PropertyBag))
        {
            // The cast keeps the caller's bag object and makes no copy, so the flag added next is
            // visible through the caller's own reference.
            bag = (PropertyBag) o;
            // The flag is recomputed from the bag's DOCUMENT_PATH entry even when the bag already
            // carried a DOCUMENT_IS_REMOTE value.
            checkIfPathIsLocalDoc(bag);
        }
        else
        {
            // Every other type, including null, ends here. The string argument is an SDK error
            // code handed to the exception.
            throw new ReportSDKIllegalArgumentException("CRSDK00001520");
        }
        // Both successful branches return a bag whose DOCUMENT_IS_REMOTE entry has just been set
        // from its path.
        return bag;
    }

    // ////////////////////////////////////////////////////////////////
    // Parameter Converters
    // ////////////////////////////////////////////////////////////////

    /** Convert string to java lang Boolean. */
    public static Boolean getBooleanFromString(String value)
    {
        // parse the global tokens to java.lang.Boolean
        if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("1")
            || value.equalsIgnoreCase("yes"))
            return Boolean.TRUE;

        else if (value.equalsIgnoreCase("false") || value.equalsIgnoreCase("0")
            || value.equalsIgnoreCase("no"))
            return Boolean.FALSE;

        // Reached when the text matches none of the six accepted spellings. Matching ignores case,
        // so 'TRUE', 'Yes' and '1' give TRUE and 'False', 'NO' and '0' give FALSE, but nothing is
        // trimmed, so ' true' or an empty string returns null here. A null argument instead throws
        // NullPointerException at the first equalsIgnoreCase call, so callers must treat null
        // input and a null result separately.
        return null;
    }
}
