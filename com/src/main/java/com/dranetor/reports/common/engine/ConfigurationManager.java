package com.dranetor.reports.common.engine;

import com.dranetor.reports.common.engine.config.MultiThreadedConfig;
import com.dranetor.reports.common.engine.config.apache.CrystalConfigurationImpl;

/**
 * Central registry of engine configuration keys with their defaults; values are resolved through
 * the configuration stack built in the constructor.
 */
public final class ConfigurationManager extends MultiThreadedConfig
{

  // Relative path to locate keycode config file
  public static final StringKey CONFIG_CLASSPATH = new StringKey("classpath", "");
  // Keycode values
  public static final StringArrayKey CONFIG_KEYCODE = new StringArrayKey("keycode",
    null);
  // Dynamic key populated with information about which classes should be used as
  // the external function caching library
  public static final String CONFIG_EXTERNAL_FUNCTION_LIBS = "ExternalFunctionLibraryClassNames";
  /**
   * The default is an empty array, not null, so readers can iterate over it without a null check.
   */
  public static final StringArrayKey CONFIG_EXTERNAL_FUNCTION_LIBS_CLASSNAME = new StringArrayKey("ExternalFunctionLibraryClassNames.classname",
    new String[0]);
  /**
   * Plain String names are property paths looked up directly and carry no typed default.
   */
  public static final String CONFIG_NONJAVA_EXTERNAL_FUNCTION_LIBS = "NonJavaExternalFunctionLibraries";
  public static final StringKey CONFIG_NONJAVA_EXTERNAL_FUNCTION_LIBS_MANAGER_DIR = new StringKey("NonJavaExternalFunctionLibraries.managerDirectory",
    null);
  // Common directory for e4j and VisualBuilder binaries
  public static final StringKey COMMON_BIN_DIR = new StringKey("CommonBinDir", null);
  // Location of data to link.
  public static final String CONFIG_DB_CONNECTION_INFO = "DatabaseConnectionInformation";
  // Location of data to link.
  public static final String CONFIG_DB_CONNECTION_INFO_CONN = "DatabaseConnectionInformation.Connection";
  //adapter timeout
  public static final LongKey CONFIG_ADAPTER_TIMEOUT = new LongKey("timeout", 0L);
  // Physical location of the repository.
  public static final StringKey CONFIG_REPORT_LOCATION = new StringKey("reportlocation",
    null);
  // The number of bytes to preread for URLs and JDBC char arrays.
  public static final String CONFIG_PREREAD_N_BYTES = "PreReadNBytes";
  // Use legacy Show SQL?
  public static final BooleanKey CONFIG_USE_LEGACY_SHOW_SQL = new BooleanKey("UseLegacyShowSQL",
    Boolean.FALSE);
  // Alternate fallback option for refresh performed.
  // Valid values are -> FallBackFromJNDIToJDBC - Default. Alternate -> FallBackFromDefToJDBC
  public static final StringKey JNDI_JDBC_FALLBACK_OPTION = new StringKey("JNDIToJDBCFallBackOption",
    "FallBackFromJNDIToJDBC");
  // Prefix for IS configuration this goes direct in the DB server session information.
  public static final String JAVA_SERVER_CONFIGURATION = "Javaserver-configuration";
  /**
   * The JDBC.* names below are sub-keys nested under the CONFIG_JDBC block; each keeps the "JDBC."
   * prefix so that a lookup resolves inside that block.
   */
  public static final String CONFIG_JDBC = "JDBC";
  public static final String JDBC_URL = "JDBC.JDBCURL";
  public static final String JDBC_CLASS_NAME = "JDBC.JDBCClassName";
  public static final String JDBC_USER_NAME = "JDBC.JDBCUserName";
  public static final String JNDI_URL = "JDBC.JNDIURL";
  public static final String JNDI_CONNECTION_FACTORY = "JDBC.JNDIConnectionFactory";
  public static final String JNDI_INITIAL_CONTEXT = "JDBC.JNDIInitContext";
  // Valid if default InitialContext is used for refresh.
  public static final String JNDI_USER_NAME = "JDBC.JNDIUserName";
  /**
   * The XML.* names are nested under JAVA_SERVER_CONFIGURATION, so every one of them starts with
   * "Javaserver-configuration.XML.".
   */
  public static final String CONFIG_XML = "Javaserver-configuration.XML";
  public static final String XML_CACHE_ROWSET_SIZE = "Javaserver-configuration.XML.CacheRowSetSize";
  public static final String XML_PREREAD_N_BYTES = "Javaserver-configuration.XML.PreReadNBytes";
  public static final String XML_MAX_CACHE_SIZE = "Javaserver-configuration.XML.MaxCacheXMLSize";
  public static final String XML_LOCAL_URL = "Javaserver-configuration.XML.XMLLocalURL";
  public static final String XML_SCHEMA_LOCAL_URL = "Javaserver-configuration.XML.SchemaLocalURL";
  public static final String XML_HTTP_URL = "Javaserver-configuration.XML.XMLHttpURL";
  public static final String XML_SCHEMA_HTTP_URL = "Javaserver-configuration.XML.SchemaHttpURL";
  public static final String XML_REPOSITORY_PATH = "Javaserver-configuration.XML.RepositoryPath";
  public static final String XML_EXTERNAL_NAMESPACE = "Javaserver-configuration.XML.ExternalNamespace";
  public static final String XML_SOCKET_TIME_OUT = "Javaserver-configuration.XML.SocketTimeout";
  public static final String XML_CONFIG_CLASSPATH = "Javaserver-configuration.XML.AdditionalClasspath";
  // The top block containing all the CRDB driver options
  public static final String CRDB_DRIVER_OPTION = "CRDBDriverOptions";
  // CRDBDriverOptions sub-key option used to specify whether to use JNI in CR Native Drivers
  public static final String CRDB_DRIVER_OPTION_USE_JNI_SUBKEY = "UseJNI";
  // CRDBDriverOptions sub-key option used to specify whether to use JDBC drivers to access the database
  public static final String CRDB_DRIVER_OPTION_USE_JDBC_SUBKEY = "UseJDBC";
  // CRDBDriverOptions option used to specify whether to use JNI in CR Native Drivers
  public static final String CRDB_DRIVER_OPTION_USE_JNI = "CRDBDriverOptions.UseJNI";
  // CRDBDriverOptions option used to specify whether to use JDBC drivers to access the database
  public static final String CRDB_DRIVER_OPTION_USE_JDBC = "CRDBDriverOptions.UseJDBC";
  // **Option to force reports to use PFJ lite chart properties
  public static final BooleanKey USE_PFJ_LITE_CHART_SETTINGS = new BooleanKey("UsePFJLiteChartProperties",
    Boolean.FALSE);
  // **Option to restrict loading of reports that have no saved data.
  public static final BooleanKey REQUIRE_SAVED_DATA = new BooleanKey("OnlyReportWithSavedDataCanLoad",
    Boolean.FALSE);
  // **Option to lock the Current Date Time so it won't be re-evaluated automatically.
  public static final BooleanKey LOCK_PRINT_DATETIME = new BooleanKey("LockPrintDateTimeOnLoadingReport",
    Boolean.FALSE);
  // Allow or Disallow loading of Pushdown Grouping reports.
  public static final BooleanKey DISALLOW_PUSH_DOWN_GROUPING = new BooleanKey("DisallowReportsUsingPushDownGroupingToLoad",
    Boolean.FALSE);
  // **Option to restrict loading of reports contains formulas have syntax error.
  public static final BooleanKey REQUIRE_ALL_FORMULAS_TO_COMPILE = new BooleanKey("AllFormulasMustCompileAtLoadTime",
    Boolean.FALSE);
  // Option to disallow Database connections.
  public static final BooleanKey DISALLOW_DB_CONNECTIONS = new BooleanKey("DisallowConnectionsToDBServer",
    Boolean.FALSE);
  // Option to use the default formatting  formulas if a property value does not fall
  // within the property range.
  public static final BooleanKey USE_DEFAULT_FOR_OUT_OF_RANGE_FORMAT_FORMULAS = new BooleanKey("UseDefaultForOutOfRangFormattingFormulas",
    Boolean.FALSE);
  // Option to disallow ChangeLocation() or StoreSavedData()
  public static final BooleanKey DISALLOW_DF_MODIFICATIONS = new BooleanKey("DisallowModificationsToTheDataFoundation",
    Boolean.FALSE);
  // This is the flag used to tell to the JRC that the client (Java client and Web client RAS forwarding)
  // side can open reports natively (no need to stream them)
  public static final BooleanKey CONFIG_CAN_CLIENT_OPEN_NATIVELY = new BooleanKey("CanClientOpenNatively",
    Boolean.FALSE);
  /**
   * Defaults to FALSE, so value grid conversion stays enabled unless it is turned off explicitly.
   */
  public static final BooleanKey CONFIG_DISABLE_VALUE_GRID_CONVERSION = new BooleanKey("DisableValueGridConversion",
    Boolean.FALSE);
  /**
   * ObjectKey defaults may be null, unlike BooleanKey, IntegerKey and LongKey, whose constructors
   * assert a non-null default.
   */
  public static final ObjectKey LOCALE = new ObjectKey("Locale", null);
  public static final ObjectKey THREAD_PROTECTOR_FACTORY = new ObjectKey("ThreadProtectorFactory",
    null);
  /**
   * Integer.MAX_VALUE as the default means that, in effect, no page size limit applies.
   */
  public static final IntegerKey MAXIMUM_PAGESIZE = new IntegerKey("MaximumPageSize",
    Integer.MAX_VALUE);
  // If a page is greater than MAXIMUM_PAGESIZE, does the loading of the report
  // fail with an exception?
  public static final BooleanKey FAIL_LOADING_ON_MAX_PAGE_SIZE_ERROR = new BooleanKey("FailLoadingOnMaxPageSizeError",
    Boolean.FALSE);
  // Maximum number of saved data records used for a list of values
  public static final IntegerKey MAX_N_SAVED_DATA_RECORDS_FOR_LOV = new IntegerKey("MaxNSavedDataRecordsForLOV",
    10000);
  /**
   * The max age of a rowset before it becomes a candidate for being closed
   */
  public static final IntegerKey ROWSET_MANAGER_MAX_ROWSET_AGE_MINUTES = new IntegerKey("RowsetManagerMaxRowsetAgeMinutes",
    20);
  /**
   * The max age of a JDBC connection before it is closed automatically
   */
  public static final IntegerKey CONNECTION_MAX_IDLE_TIME_MINUTES = new IntegerKey("ConnectionMaxIdleTimeMinutes",
    1);
  /**
   * Fail Loading Inconsistent Report Definition
   * This property is only use to test for error, should not be use for production
   */
  public static final BooleanKey FAIL_LOADING_INCONSISTENT_REPORT_DEFINITION = new BooleanKey("FailLoadingInconsistentReportDefinition",
    Boolean.FALSE);
  /**
   * Whether to support .unv.rpt report.
   */
  public static final BooleanKey SUPPORT_UNV_RPT = new BooleanKey("SupportUniverseReport",
    Boolean.FALSE);
  /**
   * Defaults to FALSE, so wide pages get no extra page breaks unless this is enabled.
   */
  public static final BooleanKey PAGE_BREAK_FOR_WIDE_PAGES = new BooleanKey("PageBreaksForWidePages",
    Boolean.FALSE);
  //Granularity controls on the smart page access
  public static final IntegerKey EXPORT_PAGES_GRANULARITY = new IntegerKey("ExportPagesGranularity",
    5);
  /**
   * Each granularity value is a step size in pages or records; for example, the default of 10 here
   * means the search for the last page moves 10 pages at a time.
   */
  public static final IntegerKey FIND_LAST_PAGE_GRANULARITY = new IntegerKey("FindLastPageGranularity",
    10);
  /**
   * This is counted in records rather than pages, hence the much larger default of 1000.
   */
  public static final IntegerKey EXPORT_RECORDS_GRANULARITY = new IntegerKey("ExportRecordsGranularity",
    1000);
  /**
   * Uses the same default of 5 as EXPORT_PAGES_GRANULARITY.
   */
  public static final IntegerKey SEARCH_PAGES_GRANULARITY = new IntegerKey("SearchPagesGranularity",
    5);
  // Forces the engine to output a debug epf instead of just requiring an external utility to regenerate one.
  public static final String GENERATE_EPF_DEBUG_INFO = "GenerateEPFDebug";
  // Indicates if the engine was loaded by Java Designer
  public static final BooleanKey LOADED_BY_JAVA_DESIGNER = new BooleanKey("LoadedByJavaDesigner",
    Boolean.FALSE);
  /**
   * Like the other LOADED_BY_* keys, this one is excluded from user changes by isChangeableByUser.
   */
  public static final BooleanKey LOADED_BY_JAVA_VIEWER = new BooleanKey("LoadedByJavaViewer",
    Boolean.FALSE);
  /**
   * Also locked against user changes by isChangeableByUser.
   */
  public static final BooleanKey LOADED_BY_SERVER = new BooleanKey("LoadedByServer",
    Boolean.FALSE);
  // Indicates if the engine was loaded by Hana Side Car Server
  public static final BooleanKey LOADED_BY_HANA_SIDECAR = new BooleanKey("LoadedByHANASideCar",
    Boolean.FALSE);
  /**
   * Name of the tracing property; it has no typed default.
   */
  public static final String TRACE = "Trace";
  // Property to enable report objects to collect server engine requests
  public static final String REQUEST_TRACE = "RequestTrace";
  /**
   * Determine whether the images in the report should be stored as OLE objects.
   */
  public static final BooleanKey STORE_IMAGES_AS_OLE_OBJECTS = new BooleanKey("StoreImagesAsOleObjects",
    Boolean.TRUE);
  /**
   * To enable a report to be run multiple times, staging?
   */
  public static final BooleanKey REPORT_STAGE_TEST = new BooleanKey("ReportStageTest",
    Boolean.FALSE);
  /**
   * The time interval between performing idle processing. Unit is in millisecond.
   * This is applicable when the report source/connection is idle -- not in progress.
   * By default, we do idle processing every 10 seconds.
   */
  public static final LongKey WORKER_THREAD_IDLE_PROCESSING_INTERVAL_IDLE_MS = new LongKey("WorkerIdleProcessingIntervalWhenIdleInMs",
    10 * 1000L);
  /**
   * The time interval between processing when the report source/connection is
   * in progress. Unit is millisecond.
   * Set to 60 seconds by default.
   */
  public static final LongKey WORKER_THREAD_IDLE_PROCESSING_INTERVAL_BUSY_MS = new LongKey("WorkerIdleProcessingIntervalWhenBusyInMs",
    60 * 1000L);
  /**
   * Property to set to define that UNX files will be localized to specific path on each invokation.
   */
  public static final String USE_LOCAL_UNX = "UseLocalUNX";
  /**
   * Property to set the default path to save UNX file when use UseLocalUNX features.
   */
  public static final String LOCAL_UNX_PATH = "LocalUNXPath";
  /**
   * Session managed mode session property. This property can be passed into each
   * Request, and can override the default session managed mode setting set in
   * ConfigurationManager.
   * If this property exist in Session, the boolean value of the property will
   * be used to indicate whether we are on session managed mode or not. If this
   * property is null or does not exist in Session, the default session managed
   * mode setting will be used.
   */
  public static final String SESSION_MANAGED_MODE_SESSION_PROPERTY = "SESSION_MANAGED_MODE";
  /**
   * property: path to cr.jrcjni native lib.
   */
  public final static StringKey jrcJniLibPathProperty = new StringKey("cr.jrcjni.path", null);
  /**
   * property: whether enable cr.jrcjni native lib.
   */
  public final static BooleanKey jrcJniLibEnabledProperty = new BooleanKey("cr.jrcjni.enabled", Boolean.FALSE);
  /**
   * The default stylesheet of the Rich Text Object
   */
  public static final ObjectKey DEFAULT_STYLESET = new ObjectKey("DefaultStyleset", null);
  /**
   * Denotes the number of "batch spillers" to create when spilling batches to some storage.
   */
  public static final IntegerKey NUMBER_OF_BATCH_SPILLERS = new IntegerKey("NumberOfBatchSpillers",
    3);
  /**
   * Denotes the maximum number of "batch spill files" possible by the engine when using a spiller to write to.
   */
  public static final IntegerKey MAX_NUMBER_OF_BATCHES_PER_SPILLER = new IntegerKey("MaxNumberOfBatchesPerSpiller",
    10);
  /**
   * indicates max size for lov for parameter or group choice.
   * If value is less than zero, the engine will load as many as it can.
   */
  public static final IntegerKey DSL_LOV_MAX_SIZE = new IntegerKey("DslLovMaxSize",
    -1);
  /**
   * This default setting can be overridden at the Session or Request level.
   * If set to true, DataEngine will log off the connection when we finish
   * processing at least part of the record(s), and leave the connection hanging open
   * if we didn't access any records.
   * If set to false, DataEngine will leave the connection hanging open regardless whether or not we accessed
   * records.
   */
  public static final BooleanKey LOGOFF_CONNECTIONS_AFTER_FETCHING_RECORDS = new BooleanKey("LogoffConnectionsWhenFinishedProcessing",
    Boolean.FALSE);
  /**
   * If set to true, PageEngine will force in memory prompt search.
   */
  public static final BooleanKey FORCE_IN_MEMORY_PROMPT_SEARCH = new BooleanKey("ForceInMemoryPromptSearch",
    Boolean.FALSE);
  /**
   * Maximum number of results returned by a prompt find.
   */
  public static final IntegerKey MAX_PROMPT_FIND_RESULTS = new IntegerKey("MaxPromptFindResults",
    1000);
  /**
   * Sets whether the result of delegated prompt search should be filtered out.
   */
  public static final BooleanKey FILTER_DELEGATED_SEARCH_RESULT = new BooleanKey("FilterDelegatedSearchResult",
    Boolean.FALSE);
  /**
   * Sets whether iReportClientDocument::checkDatabase() should verify the loaded runtime report object.
   */
  public static final BooleanKey DO_NOT_FORCE_VERIFY_ON_CHECK_DATABASE = new BooleanKey("DoNotForceVerifyOnCheckDatabase",
    Boolean.FALSE);

  /**
   * Only the four LOADED_BY_* keys are reported as not changeable by the user; any other name,
   * including null, is reported as changeable.
   */
  public boolean isChangeableByUser(String propName)
  {
    // This compares a key object with a String, so the result depends on how
    // ConfigurationKey.equals treats a String argument.
    if (LOADED_BY_JAVA_DESIGNER.equals(propName))
    {
      return false;
    }
    if (LOADED_BY_JAVA_VIEWER.equals(propName))
    {
      return false;
    }
    if (LOADED_BY_SERVER.equals(propName))
    {
      return false;
    }
    if (LOADED_BY_HANA_SIDECAR.equals(propName))
    {
      return false;
    }
    return true;
  }

  /**
   * Constructs the configuration manager with the "top-level" configuration.
   */
  public ConfigurationManager()
  {
    // The constructor supplies the top-level configuration; configure() later pushes XML
    // configurations on top of it.
    super(new CrystalConfigurationImpl());
  }
}
