/*
 * Produces list-of-values rows for one LOV object by building an in-memory report from a cloned
 * query definition, running it, and returning the field values it yields. getLOVRowset finds the
 * LOV object, then createReportDocument adds the tables and field objects, ensureRequestObjects
 * builds per-table logon request objects, applyRecordFilter narrows records to the parent nodes'
 * chosen values, and readRowset saves the report to a temporary file and runs a pull-model session
 * on it. Shared state links these steps: tableLogons (logons by table alias), tablePseudonyms
 * (which connection attribute key plays each logon role), serverTableMap and promptParams. When a
 * run fails for missing logon or parameter values, m_requestObjects is refilled so the caller can
 * supply values through putLOVRequestObjects and fetch again. The same state is written to and
 * read from XML, copied, compared, and converted to an XI data source whose schema chain follows
 * dependent CUIDs.
 */
package com.torvevia.reports.crlov;

import com.torvevia.lov.ILOVContext;
import com.torvevia.lov.ILOVConvertor;
import com.torvevia.lov.ILOVDataSource;
import com.torvevia.lov.ILOVField;
import com.torvevia.lov.ILOVNode;
import com.torvevia.lov.ILOVObject;
import com.torvevia.lov.ILOVRequestObject;
import com.torvevia.lov.ILOVRowset;
import com.torvevia.lov.LOVDataSource;
import com.torvevia.lov.LOVField;
import com.torvevia.lov.LOVRequestObject;
import com.torvevia.lov.LOVRowset;
import com.torvevia.lov.SortOrder;
import com.torvevia.prompting.internal.PropertyBag;
import com.torvevia.reports.reportdatainterface.IDataColumn;
import com.torvevia.reports.reportdatainterface.IDataRecord;
import com.torvevia.reports.reportdatainterface.IMetaData;
import com.torvevia.reports.reportdatainterface.IPullModelSession;
import com.torvevia.reports.reportdatainterface.IResultSet;
import com.torvevia.reports.reportdatainterface.ParameterValueInfo;
import com.torvevia.reports.reportdatainterface.ReportDataInterfaceException;
import com.torvevia.reports.reportdatainterface.ReportDataInterfaceUtils;
import com.torvevia.reports.reportdatainterface.SessionManager;
import com.torvevia.reports.reportdatainterface.SessionOptions;
import com.torvevia.reports.reportdatainterface.SessionResults;
import com.torvevia.reports.xicrlov.IXILOVField;
import com.torvevia.reports.xicrlov.XILOVDataSource;
import com.torvevia.reports.xicrlov.XILOVField;
import com.dranetor.client.helper.CloneUtil;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.sdk.occa.report.application.DataDefController;
import com.dranetor.sdk.occa.report.application.DatabaseController;
import com.dranetor.sdk.occa.report.application.ReportClientDocument;
import com.dranetor.sdk.occa.report.application.ReportDefController;
import com.dranetor.sdk.occa.report.application.ReportObjectController;
import com.dranetor.sdk.occa.report.application.ReportSaveAsOptions;
import com.dranetor.sdk.occa.report.data.DBField;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.IConnectionInfo;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IFilter;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.data.IQueryDefinition;
import com.dranetor.sdk.occa.report.data.ITable;
import com.dranetor.sdk.occa.report.data.TableJoins;
import com.dranetor.sdk.occa.report.data.Tables;
import com.dranetor.sdk.occa.report.definition.FieldObject;
import com.dranetor.sdk.occa.report.definition.IFieldObject;
import com.dranetor.sdk.occa.report.definition.IReportDefinition;
import com.dranetor.sdk.occa.report.definition.ISection;
import com.dranetor.sdk.occa.report.document.ReportOptions;
import com.dranetor.sdk.occa.report.lib.ClonableList;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKExceptionBase;
import com.dranetor.sdk.occa.report.reportsource.IPromptingRequestInfo;
import com.dranetor.sdk.occa.report.reportsource.IReportSource;
import com.dranetor.sdk.occa.report.reportsource.PromptingRequestInfo;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.File;
import java.io.IOException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.xml.sax.Attributes;

/**
 * Also serves as its own converter: toXILOVDataSource builds the XI form and toXIILOVDataSource
 * returns this instance.
 */
public class ReportLOVDataSource extends LOVDataSource
  implements ILOVConvertor
{
  /**
   * Written to m_objectTypeName by the constructor.
   */
  private static final String TYPE_NAME = "BusinessObjects.ReportLOVDataSource";
  /**
   * The four tag names below are shared by saveContents and createMember, so a saved map is read
   * back into the same field only while both sides use these constants.
   */
  private static final String TABLE_LOGON_MAP_TAG = "TableLogonMap";
  private static final String SERVER_TABLE_MAP_TAG = "ServerTableMap";
  private static final String PROC_PARAMS_TAG = "ProcParams";
  private static final String TABLE_PSEUDONYMS_MAP_TAG = "TablePsedonymsMap";
  /**
   * Handed to setReportAppServer before newDocument in createReportDocument.
   */
  private static final String APP_SERVER_URL = "inproc:jrc";
  /**
   * Fixed IDs that replace the driver-specific attribute keys on request objects, so
   * setTableLogOnInfo can find the user and password with findRequestObject whatever key the
   * driver used.
   */
  private static final String SERVER_ID = "f274defc-c717-4111-8a84-84f269fb8cfc";
  private static final String DATABASE_ID = "36009cd2-9a5c-4ef9-99d1-52d32d9a7389";
  private static final String USER_ID = "50c13ebc-802d-4166-93d4-243b171c8abf";
  private static final String PASSWORD_ID = "e00eb965-646f-4911-a01a-e7185393f69c";
  /**
   * Display names paired with the four fixed IDs above.
   */
  private static final String SERVER_LABEL = "Server";
  private static final String DATABASE_LABEL = "Database";
  private static final String USER_LABEL = "User";
  private static final String PASSWORD_LABEL = "Password";
  /**
   * Table alias to that table's logon request objects, in the order server, database, user,
   * password, as createTableRequestObjects builds them. Filled by buildRequestObjects or
   * putLOVRequestObjects and read by setTableLogOnInfo when the report runs.
   */
  private PropertyBag<String, ClonableList<ILOVRequestObject>> tableLogons = new PropertyBag();

  /**
   * Table alias to a bag that maps each fixed ID to the attribute key actually found in that
   * table's connection attributes; createTableRequestObjects reads it to pick attribute values.
   */
  private PropertyBag<String, PropertyBag<String, String>> tablePseudonyms = new PropertyBag();
  /**
   * Server attribute key to the alias of the table it was last registered from;
   * putLOVRequestObjects uses it to route an incoming logon list back to its table.
   */
  private PropertyBag<String, String> serverTableMap = new PropertyBag();
  /**
   * Prompt parameter request objects, gathered when a run reports missing parameter values;
   * setParameterValues passes their values to the session.
   */
  private ClonableList<ILOVRequestObject> promptParams = new ClonableList();
  /**
   * Each set holds the attribute keys that different connections use for one logon role. The sets
   * share no key, so a key matches at most one role, and matching is case-sensitive, which is why
   * both spellings of the password key are listed.
   */
  private static final Set<String> serverKeys;
  private static final Set<String> databaseKeys = new HashSet();

  private static final Set<String> userKeys = new HashSet();
  private static final Set<String> passwordKeys = new HashSet();

  /**
   * Set by getLOVRowset from the fetch UUID, or to the first LOV object by
   * getClonedQueryDefinition when still null.
   */
  private ReportLOVObject lovObject = null;

  /**
   * Cached on first use; later calls get this same clone whichever LOV object is current.
   */
  private IQueryDefinition queryDefinition = null;

  static
  {
    databaseKeys.add("PreQEDatabaseName");
    databaseKeys.add("DBQ");
    databaseKeys.add("Database");
    databaseKeys.add("Location");
    databaseKeys.add("DB");
    databaseKeys.add("Initial Catalog");
    databaseKeys.add("Database Name");
    databaseKeys.add("Repository URI");

    serverKeys = new HashSet();
    serverKeys.add("Server");
    serverKeys.add("Server Name");
    serverKeys.add("DSN");
    serverKeys.add("FDSN");
    serverKeys.add("FILEDSN");
    serverKeys.add("Data Source");
    serverKeys.add("Repository Object Name");

    userKeys.add("UserId");
    userKeys.add("User Id");
    userKeys.add("User ID");
    userKeys.add("UID");
    userKeys.add("User");
    userKeys.add("UserName");

    passwordKeys.add("Password");
    passwordKeys.add("password");
    
  }

  public ReportLOVDataSource()
  {
    this.m_objectTypeName = TYPE_NAME;
  }

  /**
   * The order matters: lovObject must be set before createReportDocument reads its field, logons
   * must exist before readRowset passes them to the session, and the filter must be in the
   * document before it is saved. The result is null when the run fails, and m_requestObjects may
   * then list the values the caller still has to supply.
   */
  @Override
  public ILOVRowset getLOVRowset(ILOVContext lovContext)
  {
    this.lovObject = (ReportLOVObject)findLOVObject(lovContext.getFetchLOVUUID());

    ReportClientDocument reportDocument = createReportDocument(lovContext);

    ensureRequestObjects();

    applyRecordFilter(reportDocument, lovContext);

    return readRowset(reportDocument);
  }

  /**
   * Builds the lists lazily, one per entry in tableLogons, which holds one entry per table with a
   * distinct connection.
   */
  @Override
  public ClonableList<ClonableList<ILOVRequestObject>> getLOVRequestObjects()
  {
    if ((this.m_requestObjects == null) || (this.m_requestObjects.isEmpty()))
    {
      if (this.tableLogons.isEmpty())
      {
        buildRequestObjects();
      }

      this.m_requestObjects = toRequestObjectLists(this.tableLogons);
    }

    return this.m_requestObjects;
  }

  /**
   * Takes the caller's edited request objects. On the first call the connection IDs are still
   * driver attribute keys; each list is relabelled with the fixed IDs and filed under its table.
   * On later calls only the values are copied onto the objects already held.
   */
  @Override
  public void putLOVRequestObjects(ClonableList<ClonableList<ILOVRequestObject>> requestObjects)
  {
    // Reset for each list, so an alias found for one list is not carried into the next.
    String tableAlias = "";

    // Null or empty input leaves every field, m_requestObjects included, unchanged.
    if ((requestObjects == null) || (requestObjects.isEmpty()))
    {
      return;
    }

    this.m_requestObjects = requestObjects;
    Tables tables = getClonedQueryDefinition().getTables();

    // Pseudonyms are registered once, so that serverTableMap is filled before it is used below to
    // route the lists.
    if (this.tablePseudonyms.isEmpty())
    {
      for (int i = 0; i < tables.size(); i++)
      {
        ITable table = tables.getTable(i);

        // Flattening first makes the keys inside the nested logon bag visible to
        // registerPseudonyms.
        moveLogonProperties(table.getConnectionInfo());

        registerPseudonyms(table);
      }

    }

    boolean addedLogons = false;

    // Only runs when no logons are stored yet, for example after deserialization with an empty map
    // or when the caller supplies lists before any fetch.
    if (this.tableLogons.isEmpty())
    {
      Iterator listIterator = this.m_requestObjects.iterator();

      while (listIterator.hasNext())
      {
        ClonableList logonList = (ClonableList)listIterator.next();
        tableAlias = "";

        Iterator requestIterator = logonList.iterator();

        ILOVRequestObject requestObject;
        String id;
        while (requestIterator.hasNext())
        {
          requestObject = (ILOVRequestObject)requestIterator.next();
          // The original attribute key is kept in id, so the checks below and the serverTableMap
          // lookup still use it after putID has replaced the object's ID.
          id = requestObject.getID();

          if (serverKeys.contains(id))
          {
            requestObject.putID(SERVER_ID);
            requestObject.putDisplayName(SERVER_LABEL);
            // Keyed by the original attribute key; if two tables used the same server key, the
            // alias of the table registered last is returned.
            tableAlias = this.serverTableMap.get(id);
          }

          if (databaseKeys.contains(id))
          {
            requestObject.putID(DATABASE_ID);
            requestObject.putDisplayName(DATABASE_LABEL);
          }

          if (userKeys.contains(id))
          {
            requestObject.putID(USER_ID);
            requestObject.putDisplayName(USER_LABEL);
          }

          if (passwordKeys.contains(id))
          {
            requestObject.putID(PASSWORD_ID);
            requestObject.putDisplayName(PASSWORD_LABEL);
          }
        }

        // When the server key had no table recorded in serverTableMap, the logon list is stored
        // under the alias of the first table instead. tableAlias is reset for each list, so a later list
        // never reuses the alias chosen for an earlier one.
        if ((tableAlias == null) || (tableAlias.length() == 0))
        {
          ITable table = tables.get(0);
          tableAlias = table.getAlias();
        }

        this.tableLogons.put(tableAlias, logonList);
        addedLogons = true;
      }
    }

    // With logons already held, incoming values are merged. If the first incoming list carries the
    // fixed server ID, the lists are logon lists and their string values go into the matching
    // stored objects in tableLogons. Otherwise copyValues gets the first incoming list as its
    // targets.
    if (!addedLogons)
      if (containsServerId(this.m_requestObjects))
      {
        copyStringValues(this.tableLogons);
      }
      else
      {
        copyValues((ClonableList)this.m_requestObjects.get(0));
      }
  }

  /**
   * Only the first list is inspected. True when one of its objects already carries the fixed
   * server ID, which createTableRequestObjects sets and prompt parameter objects never have. An
   * empty outer list gives false.
   */
  boolean containsServerId(ClonableList<ClonableList<ILOVRequestObject>> requestObjects) {
    ClonableList firstList = null;
    Iterator iterator = null;
    ILOVRequestObject requestObject = null;

    if (!requestObjects.isEmpty())
    {
      firstList = (ClonableList)requestObjects.get(0);
      iterator = firstList.iterator();

      while (iterator.hasNext())
      {
        requestObject = (ILOVRequestObject)iterator.next();
        String id = requestObject.getID();

        if (SERVER_ID.equals(id))
        {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * The query definition is cloned with the deep flag, so moveLogonProperties and
   * registerPseudonyms work on the clone's connection attributes rather than the LOV object's own
   * definition.
   */
  private IQueryDefinition getClonedQueryDefinition()
  {
    if (this.queryDefinition != null) {
      return this.queryDefinition;
    }
    if (this.lovObject == null) {
      this.lovObject = ((ReportLOVObject)this.m_lovObjects.get(0));
    }

    this.queryDefinition = ((IQueryDefinition)this.lovObject.getQueryDefinition().clone(true));

    return this.queryDefinition;
  }

  /**
   * Runs the report and turns its result set into a rowset with one LOVField per data column.
   * Every exception is caught and printed. On failure the rowset is null, or holds only the rows
   * read so far, and the temporary file is still removed.
   */
  private ILOVRowset readRowset(ReportClientDocument reportDocument)
  {
    IPullModelSession session = null;
    LOVRowset rowset = null;
    File tempFile = null;
    try {
      // The document is written to a temporary .rpt file so a pull-model session can be opened on
      // it. The session is closed and the file deleted in finally.
      tempFile = File.createTempFile("lov_", ".rpt");
      String directory = tempFile.getParent();

      // The file is overwritten, since createTempFile has already created it empty.
      reportDocument.saveAs(tempFile.getName(), directory, ReportSaveAsOptions._overwriteExisting);
      session = SessionManager.CreatePullModelSessionFromFile(tempFile.getAbsolutePath(), -1);

      IMetaData metaData = session.getMetaData();

      DatabaseController databaseController = reportDocument.getDatabaseController();
      Tables tables = databaseController.getDatabase().getTables();

      // Logons and parameter values must be set on the metadata before session.run, or the run
      // cannot reach the data or fill its prompts.
      setTableLogOnInfo(metaData, tables);

      setParameterValues(metaData);

      SessionOptions options = new SessionOptions();

      // Passing false for both flags keeps only plain data columns, leaving out Special and
      // formatted-value columns.
      options.selectedColumns = getSelectedColumns(metaData, false, false);
      options.alwaysRefresh = true;

      SessionResults results = new SessionResults();
      session.run(options, results);

      IResultSet resultSet = session.getResultSet();

      int columnCount = resultSet.getNDataColumns();
      // The fields are left empty; they only fix the number of columns each row must have.
      ClonableList lovFields = new ClonableList();
      for (int j = 0; j < columnCount; j++) {
        lovFields.add(new LOVField());
      }
      rowset = new LOVRowset();
      rowset.setMetaData(lovFields);

      while (resultSet.next()) {
        IDataRecord record = resultSet.getRecord();

        ClonableList row = new ClonableList();
        for (int k = 0; k < columnCount; k++) {
          Object value = record.getObj(k);
          if (value != null) {
            row.add(value);
          }
        }
        // rows with a missing column value are skipped
        if (row.size() == columnCount)
          rowset.addRow(row);
      }
    }
    catch (ReportSDKException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } catch (ReportDataInterfaceException e) {
      e.printStackTrace();
      // Only this root cause identifier changes m_requestObjects. A MissingParameterValues key
      // makes it a single list of prompt parameters, which are collected once and then reused. Any
      // other resource key makes it the per-table logon lists. Other root causes leave it as it
      // was.
      String rootCause = e.getRootCauseIdentifier();

      if (rootCause.equals("RCIJRC00000865"))
      {
        if (e.getResourceKey().equalsIgnoreCase("MissingParameterValues"))
        {
          if (this.promptParams.isEmpty()) {
            collectPromptParams(reportDocument);
          }
          if (this.m_requestObjects == null)
            this.m_requestObjects = new ClonableList();
          else {
            this.m_requestObjects.clear();
          }
          this.m_requestObjects.add(this.promptParams);
        }
        else {
          if (this.tableLogons.isEmpty()) {
            buildRequestObjects();
          }
          this.m_requestObjects = toRequestObjectLists(this.tableLogons);
        }

      }

      // Printed for every ReportDataInterfaceException, whether or not it was handled above.
      System.out.println(rootCause);
    } catch (Exception e) {
      e.printStackTrace();
    } catch (Throwable e) {
      e.printStackTrace();
    } finally {
      if (session != null) {
        session.close();
      }
      if (tempFile != null) {
        tempFile.delete();
      }
    }
    return rowset;
  }

  /**
   * Builds a new, empty document, adds the query's tables and joins, then places one field object
   * for the LOV field and one for each sibling field that can be found. Only
   * IllegalArgumentException escapes. Report SDK errors are printed, and the partly built document
   * is returned, or null if its construction failed.
   */
  private ReportClientDocument createReportDocument(ILOVContext lovContext) {
    IQueryDefinition query = getClonedQueryDefinition();

    ReportClientDocument reportDocument = null;
    try
    {
      reportDocument = new ReportClientDocument();

      reportDocument.setLocale(Locale.getDefault());
      reportDocument.setReportAppServer(APP_SERVER_URL);
      reportDocument.newDocument();

      DatabaseController databaseController = reportDocument.getDatabaseController();
      ReportDefController reportDefController = reportDocument.getReportDefController();
      IReportDefinition reportDefinition = reportDefController.getReportDefinition();
      ReportObjectController objectController = reportDefController.getReportObjectController();
      addTablesWithJoins(query, databaseController);

      // Fields are found in the cloned query's tables, not the document's, and a sibling whose
      // name matches no field is skipped without an error.
      String fieldName = this.lovObject.getField().getName();

      Tables tables = query.getTables();
      IField mainField = findField(fieldName, tables);
      if (mainField == null)
      {
        throw new IllegalArgumentException("Invalid context.  Field cannot be found");
      }

      addFieldObject(mainField, reportDefinition, objectController);

      List siblingFields = this.lovObject.getSiblingFields();
      if (siblingFields != null) {
        Iterator iterator = siblingFields.iterator();

        while (iterator.hasNext()) {
          ILOVField siblingField = (ILOVField)iterator.next();
          IField field = findField(siblingField.getName(), tables);

          if (field != null) {
            addFieldObject(field, reportDefinition, objectController);
          }
        }
      }

      // Zero leaves the record limit unset; the call still turns on distinct records, so each
      // value comes back once.
      applyMaxRecords(reportDocument, 0);
    } catch (ReportSDKException e) {
      e.printStackTrace();
    } catch (IllegalArgumentException e) {
      // a main field that cannot be found goes back to the caller
      throw e;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return reportDocument;
  }

  /**
   * Each table is flattened and its pseudonyms registered before addTable, so the document's
   * tables carry top-level logon attributes. A report SDK error stops the loop, and later tables
   * are not added.
   */
  private void addTablesWithJoins(IQueryDefinition query, DatabaseController databaseController)
  {
    try
    {
      Tables tables = query.getTables();
      TableJoins tableJoins = query.getTableJoins();

      for (int i = 0; i < tables.size(); i++)
      {
        ITable table = tables.getTable(i);
        moveLogonProperties(table.getConnectionInfo());
        registerPseudonyms(table);
        databaseController.addTable(table, tableJoins);
      }
    } catch (ReportSDKException e) {
      e.printStackTrace();
    }
  }

  /**
   * The field object goes into the first section of the detail area, named by the field's formula
   * form and typed with the field's value type, so the run returns that field as a data column.
   */
  private void addFieldObject(IField field, IReportDefinition reportDefinition, ReportObjectController objectController)
  {
    try
    {
      ISection section = reportDefinition.getDetailArea().getSections().getSection(0);
      IFieldObject fieldObject = new FieldObject();
      fieldObject.setDataSourceName(field.getFormulaForm());

      fieldObject.setFieldValueType(field.getType());
      objectController.add(fieldObject, section, -1);
    } catch (ReportSDKException e) {
      e.printStackTrace();
    }
  }

  /**
   * Linear search over every table's data fields with an exact, case-sensitive name match. The
   * first table holding the name wins, and null comes back when none does.
   */
  private IField findField(String name, Tables tables)
  {
    Iterator tableIterator = tables.iterator();

    while (tableIterator.hasNext())
    {
      ITable table = (ITable)tableIterator.next();

      Iterator fieldIterator = table.getDataFields().iterator();

      while (fieldIterator.hasNext())
      {
        IField field = (IField)fieldIterator.next();

        if (field.getName().equals(name))
          return field;
      }
    }
    return null;
  }

  /**
   * Compares the string forms of the UUIDs. Returns null when no LOV object matches.
   */
  private ILOVObject findLOVObject(UUID cuid)
  {
    for (ILOVObject candidate : this.m_lovObjects)
    {
      if (cuid.toString().equals(candidate.getCUID().toString()))
      {
        return candidate;
      }
    }

    return null;
  }

  /**
   * The document's options are cloned, changed and handed back through modifyReportOptions.
   * Reaching the record limit does not raise an error.
   */
  private void applyMaxRecords(ReportClientDocument reportDocument, int maxRecords)
    throws ReportSDKException
  {
    ReportOptions options = (ReportOptions)reportDocument.getReportDocument().getReportOptions();

    options = (ReportOptions)options.clone(true);

    options.setEnableSelectDistinctRecords(true);

    options.setErrorOnMaxNumOfRecords(false);

    if (maxRecords > 0)
    {
      options.setMaxNumOfRecords(maxRecords);
    }

    reportDocument.modifyReportOptions(options);
  }

  /**
   * Builds a record filter formula from the parent nodes' chosen values. For example, a node with
   * values A and B whose LOV field has unique name X adds X IN [ "A", "B" ]. Clauses from further
   * nodes are joined with AND. Nodes with no values add nothing, and if every node is empty the
   * filter text is set to an empty string.
   */
  private void applyRecordFilter(ReportClientDocument reportDocument, ILOVContext lovContext) {
    try {
      List nodes = lovContext.getLOVNodes();

      if ((nodes == null) || (nodes.isEmpty()))
      {
        return;
      }

      DataDefController dataDefController = reportDocument.getDataDefController();

      StringBuffer filterText = new StringBuffer();

      for (int i = 0; i < nodes.size(); i++) {
        ILOVNode node = (ILOVNode)nodes.get(i);
        // The node is matched to its LOV object by CUID to get the field's unique name for the
        // formula.
        ILOVObject nodeObject = findLOVObject(node.getCUID());

        List values = node.getFieldValues();
        if (values.size() > 0) {
          // The " AND " separator is added only when an earlier node actually wrote a clause.
          if (filterText.length() > 0)
          {
            filterText.append(" AND ");
          }

          filterText.append(nodeObject.getField().getUniqueName());
          filterText.append(" IN [ ");
          filterText.append("\"");
          filterText.append(escapeFilterValue((String)values.get(0)));
          filterText.append("\"");

          for (int j = 1; j < values.size(); j++)
          {
            filterText.append(", ");
            filterText.append("\"");
            filterText.append(escapeFilterValue((String)values.get(j)));
            filterText.append("\"");
          }
          filterText.append(" ] ");
        }
      }

      IFilter recordFilter = dataDefController.getDataDefinition().getRecordFilter();

      recordFilter.setText(filterText.toString());

      dataDefController.getRecordFilterController().modify(recordFilter);
    } catch (ReportSDKException e) {
      e.printStackTrace();
    }
  }

  // Doubles embedded quotes so a value cannot end the string literal in the record filter formula.
  private String escapeFilterValue(String value)
  {
    if (value == null) {
      return null;
    }
    return value.replace("\"", "\"\"");
  }

  /**
   * Builds a flag per column and lets ReportDataInterfaceUtils turn the flags into the selected
   * column array. A Special column is judged only by its category, so it is dropped unless
   * includeSpecial is set, even when it is also a formatted value.
   */
  private int[] getSelectedColumns(IMetaData metaData, boolean includeFormattedValues, boolean includeSpecial)
    throws ReportDataInterfaceException
  {
    int columnCount = metaData.getNDataColumns();
    boolean[] selected = new boolean[columnCount];

    for (int j = 0; j < columnCount; j++) {
      selected[j] = true;
      IDataColumn column = metaData.getNthDataColumn(j);
      if (column.getColumnCategory().compareTo("Special") == 0)
      {
        if (!includeSpecial)
          selected[j] = false;
      }
      else if ((!includeFormattedValues) && (column.isFormattedValue()))
      {
        selected[j] = false;
      }
    }

    return ReportDataInterfaceUtils.GetSelectedColumns(selected);
  }

  /**
   * Each prompt parameter is matched by its display name. VARCHAR values become StringValue and
   * INTEGER values become NumberValue. Values of any other type are not added, so such a parameter
   * is sent with an empty value list. setParameteValues is called once per parameter with a
   * one-element list.
   */
  private void setParameterValues(IMetaData metaData)
    throws ReportDataInterfaceException
  {
    if (!this.promptParams.isEmpty())
    {
      Iterator iterator = this.promptParams.iterator();

      while (iterator.hasNext()) {
        ILOVRequestObject requestObject = (ILOVRequestObject)iterator.next();

        ArrayList values = new ArrayList();
        for (Object value : requestObject.getValues())
        {
          switch (requestObject.getValueType())
          {
          case Types.VARCHAR:
            values.add(StringValue.fromString((String)value));
            break;
          case Types.INTEGER:
            values.add(NumberValue.fromLong(((Integer)value).intValue()));
            break;
          default:
            break;
          }
        }

        ParameterValueInfo valueInfo = new ParameterValueInfo(requestObject.getDisplayName(), "", values);

        ArrayList valueInfos = new ArrayList();
        valueInfos.add(valueInfo);

        metaData.setParameteValues(valueInfos);
      }
    }
  }

  /**
   * Table i of the document is matched to its logons by alias, and the same index i is passed to
   * the metadata. Server and database are sent as empty strings. A missing user or password object
   * sends an empty string, and tables with no stored logons are skipped.
   */
  private void setTableLogOnInfo(IMetaData metaData, Tables tables)
    throws ReportDataInterfaceException
  {
    for (int i = 0; i < tables.size(); i++) {
      ITable table = tables.getTable(i);
      ClonableList logonList = (ClonableList)this.tableLogons.get(table.getAlias());

      if (logonList != null)
      {
        ILOVRequestObject requestObject = findRequestObject(USER_ID, logonList);

        String user = "";
        if (requestObject != null) {
          user = requestObject.getStringValue();
        }

        requestObject = findRequestObject(PASSWORD_ID, logonList);

        String password = "";
        if (requestObject != null) {
          password = requestObject.getStringValue();
        }
        metaData.setNthTableLogOnInfo(i, "", "", user, password);
      }
    }
  }

  /**
   * Lifts every entry of the nested QE_LogonProperties bag into the top-level attributes,
   * overwriting top-level keys with the same name, then removes that bag and QE_QEProperties. Once
   * flattened, later calls find no nested bag and change nothing.
   */
  private void moveLogonProperties(IConnectionInfo connectionInfo) {
    com.dranetor.sdk.occa.report.lib.PropertyBag attributes = connectionInfo.getAttributes();
    com.dranetor.sdk.occa.report.lib.PropertyBag logonProperties = (com.dranetor.sdk.occa.report.lib.PropertyBag)attributes.get("QE_LogonProperties");

    if (logonProperties != null)
    {
      Iterator iterator = logonProperties.keySet().iterator();

      while (iterator.hasNext()) {
        Object key = iterator.next();
        Object value = logonProperties.get(key);

        attributes.put(key, value);
      }
      attributes.remove("QE_LogonProperties");
      attributes.remove("QE_QEProperties");
    }
  }

  /**
   * Request objects are built only when neither stored logons nor caller-supplied lists exist.
   */
  private void ensureRequestObjects()
  {
    if ((this.tableLogons.isEmpty()) && ((this.m_requestObjects == null) || (this.m_requestObjects.isEmpty())))
    {
      buildRequestObjects();
    }
  }

  /**
   * Creates one logon list per distinct connection. For example, with tables A, B and C where B's
   * connection matches A's, only A and C get entries. Tables whose connection matched an earlier
   * one have no logons, so setTableLogOnInfo skips them.
   */
  private void buildRequestObjects()
  {
    Tables tables = getClonedQueryDefinition().getTables();
    List<IConnectionInfo> seenConnections = new ArrayList<IConnectionInfo>();

    for (int i = 0; i < tables.size(); i++)
    {
      ITable table = tables.getTable(i);
      IConnectionInfo connectionInfo = table.getConnectionInfo();

      boolean sharesConnection = false;
      for (IConnectionInfo seen : seenConnections)
      {
        if (seen.isMatch(connectionInfo, true))
        {
          sharesConnection = true;
          break;
        }
      }

      if (!sharesConnection)
      {
        seenConnections.add(connectionInfo);
        // Relies on registerPseudonyms having run for this alias, which createReportDocument or
        // putLOVRequestObjects does beforehand.
        ClonableList logonList = createTableRequestObjects(table);

        // An alias already present keeps its existing list.
        if (!this.tableLogons.containsKey(table.getAlias()))
        {
          this.tableLogons.put(table.getAlias(), logonList);
        }
      }
    }
  }

  /**
   * Asks the report source for its prompting parameter fields, excluding on-demand subreports.
   * Each field becomes a mandatory request object named after the parameter, with its value type
   * mapped to an SQL type. A report SDK error is printed and the parameters collected so far are
   * kept.
   */
  private void collectPromptParams(ReportClientDocument reportDocument)
  {
    IReportSource reportSource = reportDocument.getReportSource();
    IPromptingRequestInfo requestInfo = new PromptingRequestInfo();
    requestInfo.setAll(false);
    requestInfo.setIncludeOndemandSubreport(false);
    try
    {
      List parameterFields = reportSource.getPromptParameterFields(requestInfo);

      Iterator iterator = parameterFields.iterator();

      while (iterator.hasNext())
      {
        IParameterField parameterField = (IParameterField)iterator.next();

        ILOVRequestObject requestObject = newPromptRequestObject(parameterField.getName());

        requestObject.putValueType(toSqlType(parameterField.getType()));
        this.promptParams.add(requestObject);
      }
    }
    catch (ReportSDKExceptionBase e)
    {
      e.printStackTrace();
    }
  }

  /**
   * For each incoming object, searches every stored logon list and copies the string value into
   * the first stored object equal to it. Incoming objects with no equal stored object are ignored.
   */
  private void copyStringValues(PropertyBag<String, ClonableList<ILOVRequestObject>> logons)
  {
    if ((this.m_requestObjects == null) || (this.m_requestObjects.isEmpty()))
    {
      return;
    }

    Iterator listIterator = this.m_requestObjects.iterator();

    while (listIterator.hasNext())
    {
      ClonableList requestList = (ClonableList)listIterator.next();

      Iterator requestIterator = requestList.iterator();

      // only the first matching stored object takes the value
      nextRequestObject:
      while (requestIterator.hasNext())
      {
        ILOVRequestObject incoming = (ILOVRequestObject)requestIterator.next();

        Iterator logonListIterator = logons.values().iterator();

        while (logonListIterator.hasNext())
        {
          ClonableList logonList = (ClonableList)logonListIterator.next();

          Iterator logonIterator = logonList.iterator();

          while (logonIterator.hasNext())
          {
            ILOVRequestObject stored = (ILOVRequestObject)logonIterator.next();

            if (!stored.equals(incoming))
              continue;
            stored.putStringValue(incoming.getStringValue());
            continue nextRequestObject;
          }
        }
      }
    }
  }

  /**
   * Same matching as copyStringValues, but copies the whole value list and searches only the given
   * targets.
   */
  private void copyValues(ClonableList<ILOVRequestObject> targets)
  {
    if ((this.m_requestObjects == null) || (this.m_requestObjects.isEmpty()))
    {
      return;
    }

    Iterator listIterator = this.m_requestObjects.iterator();

    while (listIterator.hasNext())
    {
      ClonableList requestList = (ClonableList)listIterator.next();

      Iterator requestIterator = requestList.iterator();

      while (requestIterator.hasNext())
      {
        ILOVRequestObject incoming = (ILOVRequestObject)requestIterator.next();

        // Values are copied onto the first equal object in targets only.
        for (ILOVRequestObject target : targets)
        {
          if (!target.equals(incoming)) {
            continue;
          }
          target.putValues(incoming.getValues());

          break;
        }
      }
    }
  }

  /**
   * Adds the stored lists themselves to the result, in the bag's value order. Null or empty input
   * gives an empty list.
   */
  private ClonableList<ClonableList<ILOVRequestObject>> toRequestObjectLists(PropertyBag<String, ClonableList<ILOVRequestObject>> logons)
  {
    ClonableList lists = new ClonableList();

    if ((logons != null) && (!logons.isEmpty()))
    {
      for (ClonableList list : logons.values())
      {
        lists.add(list);
      }
    }
    return lists;
  }

  /**
   * Registers once per alias which attribute key plays each logon role. If several keys of one
   * role are present, the last one iterated wins. A server key is also recorded in serverTableMap.
   * When no user or password key is present, the plain User and Password keys are assumed, so
   * createTableRequestObjects looks for those. Null attributes register nothing.
   */
  private void registerPseudonyms(ITable table)
  {
    if (!this.tablePseudonyms.containsKey(table.getAlias()))
    {
      com.dranetor.sdk.occa.report.lib.PropertyBag attributes = table.getConnectionInfo().getAttributes();

      if (attributes == null) {
        return;
      }

      PropertyBag pseudonyms = new PropertyBag();

      for (String key : (Set<String>)attributes.keySet())
      {
        if (serverKeys.contains(key))
        {
          pseudonyms.put(SERVER_ID, key);
          this.serverTableMap.put(key, table.getAlias());
        }

        if (databaseKeys.contains(key))
        {
          pseudonyms.put(DATABASE_ID, key);
        }

        if (userKeys.contains(key))
        {
          pseudonyms.put(USER_ID, key);
        }

        if (passwordKeys.contains(key))
        {
          pseudonyms.put(PASSWORD_ID, key);
        }
      }

      if (pseudonyms.get(USER_ID) == null)
      {
        pseudonyms.put(USER_ID, "User");
      }

      if (pseudonyms.get(PASSWORD_ID) == null)
      {
        pseudonyms.put(PASSWORD_ID, "Password");
      }

      this.tablePseudonyms.put(table.getAlias(), pseudonyms);
    }
  }

  /**
   * First object with the given ID, or null.
   */
  private ILOVRequestObject findRequestObject(String id, ClonableList<ILOVRequestObject> requestObjects)
  {
    for (ILOVRequestObject requestObject : requestObjects)
    {
      if (id.equals(requestObject.getID()))
      {
        return requestObject;
      }
    }

    return null;
  }

  /**
   * Builds at most four mandatory request objects in the fixed order server, database, user,
   * password. Server and database appear only when their attribute key is present. User and
   * password fall back to the connection info's own user name and password. For example,
   * attributes Data Source=s1, Initial Catalog=db1 and User ID=u give server s1, database db1,
   * user u, and the connection's password. Attribute values are cast to String.
   */
  private ClonableList<ILOVRequestObject> createTableRequestObjects(ITable table)
  {
    ClonableList requestObjects = new ClonableList();

    IConnectionInfo connectionInfo = table.getConnectionInfo();

    com.dranetor.sdk.occa.report.lib.PropertyBag attributes = connectionInfo.getAttributes();

    if (attributes == null) {
      return null;
    }

    // Null when registerPseudonyms has not run for this alias.
    PropertyBag pseudonyms = (PropertyBag)this.tablePseudonyms.get(table.getAlias());

    String serverKey = pseudonyms.getStringValue(SERVER_ID);
    String databaseKey = pseudonyms.getStringValue(DATABASE_ID);
    String userKey = pseudonyms.getStringValue(USER_ID);
    String passwordKey = pseudonyms.getStringValue(PASSWORD_ID);

    ILOVRequestObject serverObject = null;
    ILOVRequestObject databaseObject = null;
    ILOVRequestObject userObject = null;
    ILOVRequestObject passwordObject = null;

    for (Iterator iterator = attributes.keySet().iterator(); iterator.hasNext(); )
    {
      Object key = iterator.next();
      Object value = attributes.get(key);

      if (key == null) {
        continue;
      }

      if (key.equals(serverKey))
      {
        serverObject = newValueRequestObject(SERVER_ID, (String)value);

        serverObject.putDisplayName(SERVER_LABEL);
      }

      if (key.equals(databaseKey))
      {
        databaseObject = newValueRequestObject(DATABASE_ID, (String)value);

        databaseObject.putDisplayName(DATABASE_LABEL);
      }

      if (key.equals(userKey))
      {
        userObject = newValueRequestObject(USER_ID, (String)value);

        userObject.putDisplayName(USER_LABEL);
      }

      if (key.equals(passwordKey))
      {
        passwordObject = newValueRequestObject(PASSWORD_ID, (String)value);

        passwordObject.putDisplayName(PASSWORD_LABEL);
      }

    }

    if (userObject == null) {
      userObject = newValueRequestObject(USER_ID, connectionInfo.getUserName());

      userObject.putDisplayName(USER_LABEL);
    }

    if (passwordObject == null) {
      passwordObject = newValueRequestObject(PASSWORD_ID, connectionInfo.getPassword());

      passwordObject.putDisplayName(PASSWORD_LABEL);
    }

    if (serverObject != null) {
      requestObjects.add(serverObject);
    }

    if (databaseObject != null) {
      requestObjects.add(databaseObject);
    }

    if (userObject != null) {
      requestObjects.add(userObject);
    }

    if (passwordObject != null) {
      requestObjects.add(passwordObject);
    }

    return requestObjects;
  }

  /**
   * Every logon object is mandatory. The password one is also flagged as a password, and the
   * server and database ones are flagged read-only, which leaves the user as the only plain
   * editable entry.
   */
  private ILOVRequestObject newValueRequestObject(String id, String value)
  {
    LOVRequestObject requestObject = new LOVRequestObject();

    requestObject.putID(id);
    requestObject.putStringValue(value);

    int options = requestObject.getOptions();
    options |= ILOVRequestObject.RequestOption_MandatoryValue;

    if (id.equals(PASSWORD_ID))
      options |= ILOVRequestObject.RequestOption_Password;
    else if ((id.equals(SERVER_ID)) || (id.equals(DATABASE_ID)))
    {
      options |= ILOVRequestObject.RequestOption_ReadOnlyMembers;
    }

    requestObject.putOptions(options);

    return requestObject;
  }

  /**
   * ID and display name both hold the parameter name; setParameterValues sends the display name to
   * the session.
   */
  private ILOVRequestObject newPromptRequestObject(String name)
  {
    LOVRequestObject requestObject = new LOVRequestObject();

    requestObject.putDisplayName(name);
    requestObject.putID(name);

    int options = requestObject.getOptions();
    options |= ILOVRequestObject.RequestOption_MandatoryValue;

    requestObject.putOptions(options);

    return requestObject;
  }

  /**
   * Builds SQL text rather than a record filter. Each node is matched to LOV objects by name, and
   * each match adds one parenthesised clause on that object's field name. Whether the clause
   * starts with where or and depends only on the node's index, not on whether an earlier node
   * added a clause.
   */
  String buildSelectQuery(ILOVContext lovContext, String tableName, String selectField)
  {
    String query = "Select Distinct " + selectField;

    query = query + " from ";
    query = query + tableName;

    List nodes = lovContext.getLOVNodes();
    if (nodes != null)
      for (int i = 0; i < nodes.size(); i++)
      {
        ILOVNode node = (ILOVNode)nodes.get(i);
        String nodeField = "";
        String nodeName = node.getName();

        for (ILOVObject candidate : getLOVObjects()) {
          if (nodeName.compareTo(candidate.getName()) == 0) {
            nodeField = ((LOVField)candidate.getField()).getName();
          }
          if (nodeField.length() <= 0)
            continue;
          if (i == 0) {
            query = query + " where ";
          } else {
            query = query + " and ";
          }
          List<String> values = node.getFieldValues();
          boolean first = true;

          // Multiple values for one node are joined with "or" inside parentheses. Single quotes are
          // doubled, and a null value becomes IS NULL. For example, values x and y give
          // " (F='x' or F='y')".
          for (String value : values) {
            if (first) {
              query = query + " (";
              first = false;
            } else {
              query = query + " or ";
            }
            query = query + nodeField;
            if (value != null) {
              query = query + "=";
              query = query + "'";
              query = query + value.replace("'", "''");
              query = query + "'";
            }
            else {
              query = query + " IS NULL";
            }
          }
          if (!first) {
            query = query + ")";
          }
          nodeField = "";
        }
      }
    return query;
  }

  /**
   * Takes the query definition from the first LOV object and the schema chain from buildSchema.
   * When the LOV object list is null, only the name is set.
   */
  public XILOVDataSource toXILOVDataSource() {
    XILOVDataSource dataSource = new XILOVDataSource();

    dataSource.putName(getName());

    List lovObjects = getLOVObjects();
    if (lovObjects != null) {
      ReportLOVObject firstObject = (ReportLOVObject)lovObjects.get(0);
      if (firstObject == null) {
        throw new ClassCastException();
      }
      dataSource.putDefinition(firstObject.getQueryDefinition());
      dataSource.putSchema(buildSchema());
    }

    return dataSource;
  }

  public ILOVDataSource toXIILOVDataSource()
  {
    return this;
  }

  /**
   * Links LOV objects into a parent-to-child chain. The root is the object with no dependents, and
   * each next object is the one listing the previous CUID among its dependents. For example,
   * Country (no dependents), Region (dependent on Country) and City (dependent on Region) give
   * Country, then Region, then City. Only the first sibling field is recorded, unsorted. Returns
   * null when no object lacks dependents.
   */
  private IXILOVField buildSchema()
  {
    XILOVField rootField = null;
    IXILOVField previousField = null;
    for (ILOVObject current = findObjectAfter(null); current != null; current = findObjectAfter(current.getCUID())) {
      IXILOVField currentField = new XILOVField();

      currentField.putName(current.getName());

      currentField.putField(toDBField(current.getField()));

      currentField.putSortOrder(current.getSortOrder().ordinal());

      List siblingFields = current.getSiblingFields();
      if (siblingFields != null) {
        IXILOVField siblingField = new XILOVField();

        ILOVField firstSibling = (ILOVField)siblingFields.get(0);
        siblingField.putName(firstSibling.getName());

        siblingField.putField(toDBField(firstSibling));

        siblingField.putSortOrder(SortOrder.NoSort.ordinal());

        currentField.putSibling(siblingField);
      }

      if (previousField != null) {
        previousField.putChild(currentField);
      }

      previousField = currentField;
      if (rootField == null) {
        rootField = (XILOVField)previousField;
      }

    }

    return rootField;
  }

  /**
   * Null previousCUID asks for the root; otherwise returns the first object listing previousCUID
   * as a dependent, or null to end the chain.
   */
  private ILOVObject findObjectAfter(UUID previousCUID)
  {
    for (ILOVObject candidate : getLOVObjects()) {
      List<UUID> dependents = candidate.getDependentCUIDs();

      if ((previousCUID == null) && ((dependents == null) || (dependents.isEmpty()))) {
        return candidate;
      }
      if ((previousCUID != null) && (dependents != null)) {
        for (UUID dependent : dependents) {
          if (previousCUID.equals(dependent)) {
            return candidate;
          }
        }
      }
    }

    return null;
  }

  /**
   * The LOV field's qualifier becomes the table alias, and its SQL type is mapped back with
   * fromSqlType.
   */
  private IField toDBField(ILOVField lovField)
  {
    DBField dbField = new DBField();

    dbField.setName(lovField.getName());
    dbField.setDescription(lovField.getDescription());
    dbField.setLength(lovField.getLength());
    dbField.setType(fromSqlType(lovField.getType()));
    dbField.setTableAlias(lovField.getQualifier());

    return dbField;
  }

  /**
   * Signed and unsigned integers of one width map to the same SQL type, and anything not listed
   * maps to VARCHAR. For example, _int32uField gives INTEGER.
   */
  private int toSqlType(FieldValueType type)
  {
    int sqlType = Types.VARCHAR;

    switch (type.value())
    {
    case FieldValueType._int16sField:
    case FieldValueType._int16uField:
      sqlType = Types.SMALLINT;
      break;
    case FieldValueType._int32sField:
    case FieldValueType._int32uField:
      sqlType = Types.INTEGER;
      break;
    case FieldValueType._int8sField:
    case FieldValueType._int8uField:
      sqlType = Types.TINYINT;
      break;
    case FieldValueType._numberField:
      sqlType = Types.DOUBLE;
      break;
    case FieldValueType._dateField:
      sqlType = Types.DATE;
      break;
    case FieldValueType._timeField:
      sqlType = Types.TIME;
      break;
    case FieldValueType._dateTimeField:
      sqlType = Types.TIMESTAMP;
      break;
    default:
      break;
    }

    return sqlType;
  }

  /**
   * The reverse of toSqlType, except that integer types come back signed, so _int16uField becomes
   * SMALLINT and then int16sField. The wide numeric types all become numberField, and anything
   * unlisted becomes stringField.
   */
  private FieldValueType fromSqlType(int sqlType)
  {
    FieldValueType type = FieldValueType.stringField;
    switch (sqlType)
    {
    case Types.BIGINT:
    case Types.NUMERIC:
    case Types.DECIMAL:
    case Types.FLOAT:
    case Types.REAL:
    case Types.DOUBLE:
      type = FieldValueType.numberField;
      break;
    case Types.SMALLINT:
      type = FieldValueType.int16sField;
      break;
    case Types.INTEGER:
      type = FieldValueType.int32sField;
      break;
    case Types.TINYINT:
      type = FieldValueType.int8sField;
      break;
    case Types.DATE:
      type = FieldValueType.dateField;
      break;
    case Types.TIME:
      type = FieldValueType.timeField;
      break;
    case Types.TIMESTAMP:
      type = FieldValueType.dateTimeField;
      break;
    default:
      break;
    }

    return type;
  }

  /**
   * Rebuilds the four maps from their XML elements, replacing each field with the newly created
   * object. Every other element goes to the superclass.
   */
  @Override
  public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
  {
    Object member = null;

    if (eleName.equals(TABLE_LOGON_MAP_TAG))
    {
      member = ClassFactory.createObject(attrs, ctxt, bLoaded);

      this.tableLogons = ((PropertyBag)member);
    }
    else if (eleName.equals(TABLE_PSEUDONYMS_MAP_TAG))
    {
      member = ClassFactory.createObject(attrs, ctxt, bLoaded);

      this.tablePseudonyms = ((PropertyBag)member);
    }
    else if (eleName.equals(SERVER_TABLE_MAP_TAG))
    {
      member = ClassFactory.createObject(attrs, ctxt, bLoaded);

      this.serverTableMap = ((PropertyBag)member);
    }
    else if (eleName.equals(PROC_PARAMS_TAG))
    {
      member = ClassFactory.createObject(attrs, ctxt, bLoaded);

      this.promptParams = ((ClonableList)member);
    } else {
      member = super.createMember(eleName, attrs, ctxt, objState, bLoaded);
    }

    return member;
  }

  /**
   * Writes the superclass state first, then the four maps under the tags that createMember
   * recognises.
   */
  @Override
  public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
    throws IOException
  {
    super.saveContents(writer, ctxt);

    this.tableLogons.save(writer, TABLE_LOGON_MAP_TAG, ctxt);

    this.tablePseudonyms.save(writer, TABLE_PSEUDONYMS_MAP_TAG, ctxt);
    this.serverTableMap.save(writer, SERVER_TABLE_MAP_TAG, ctxt);
    this.promptParams.save(writer, PROC_PARAMS_TAG, ctxt);
  }

  /**
   * Builds a fresh instance and fills it through copyTo.
   */
  public Object clone(boolean deepClone)
  {
    ReportLOVDataSource copy = new ReportLOVDataSource();
    copyTo(copy, deepClone);
    return copy;
  }

  @Override
  public void copyTo(Object destObject, boolean deepCopy)
  {
    ReportLOVDataSource dest = (ReportLOVDataSource)destObject;
    super.copyTo(dest, deepCopy);

    mapCopyTo(this.tableLogons, dest.tableLogons, deepCopy);

    mapCopyTo(this.tablePseudonyms, dest.tablePseudonyms, deepCopy);

    mapCopyTo(this.serverTableMap, dest.serverTableMap, deepCopy);

    // The prompt parameters are always copied with the deep flag set, whatever deepCopy is.
    this.promptParams.copyTo(dest.promptParams, true);
  }

  /**
   * Compares the superclass state and then each map and the prompt parameters with CloneUtil,
   * returning false at the first difference.
   */
  @Override
  public boolean hasContent(Object obj)
  {
    if (!(obj instanceof ReportLOVDataSource))
    {
      return false;
    }

    ReportLOVDataSource other = (ReportLOVDataSource)obj;
    if (!super.hasContent(other))
    {
      return false;
    }

    if (!CloneUtil.hasContent(this.tableLogons, other.tableLogons))
    {
      return false;
    }

    if (!CloneUtil.hasContent(this.tablePseudonyms, other.tablePseudonyms))
    {
      return false;
    }

    if (!CloneUtil.hasContent(this.serverTableMap, other.serverTableMap))
    {
      return false;
    }

    if (!CloneUtil.hasContent(this.promptParams, other.promptParams))
    {
      return false;
    }

    return true;
  }

  /**
   * When source is non-null and CloneUtil.canCopyTo allows it, source's entries are copied into
   * target with copyTo.
   */
  public void mapCopyTo(PropertyBag source, PropertyBag target, boolean deepCopy)
  {
    if (source != null)
    {
      if (CloneUtil.canCopyTo(source, target))
        source.copyTo(target, deepCopy);
      else {
        target = (PropertyBag)source.clone(deepCopy);
      }
    }
    else
      target = source;
  }
}
