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
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.xml.sax.Attributes;

public class ReportLOVDataSource extends LOVDataSource
  implements ILOVConvertor
{
  private static final String TYPE_NAME = "BusinessObjects.ReportLOVDataSource";
  private static final String TABLE_LOGON_MAP_TAG = "TableLogonMap";
  private static final String SERVER_TABLE_MAP_TAG = "ServerTableMap";
  private static final String PROC_PARAMS_TAG = "ProcParams";
  private static final String TABLE_PSEUDONYMS_MAP_TAG = "TablePsedonymsMap";
  private static final String APP_SERVER_URL = "inproc:jrc";
  private static final String SERVER_ID = "f274defc-c717-4111-8a84-84f269fb8cfc";
  private static final String DATABASE_ID = "36009cd2-9a5c-4ef9-99d1-52d32d9a7389";
  private static final String USER_ID = "50c13ebc-802d-4166-93d4-243b171c8abf";
  private static final String PASSWORD_ID = "e00eb965-646f-4911-a01a-e7185393f69c";
  private static final String SERVER_LABEL = "Server";
  private static final String DATABASE_LABEL = "Database";
  private static final String USER_LABEL = "User";
  private static final String PASSWORD_LABEL = "Password";
  private PropertyBag<String, ClonableList<ILOVRequestObject>> tableLogons = new PropertyBag();

  private PropertyBag<String, PropertyBag<String, String>> tablePseudonyms = new PropertyBag();
  private PropertyBag<String, String> serverTableMap = new PropertyBag();
  private ClonableList<ILOVRequestObject> promptParams = new ClonableList();
  private static final Set<String> serverKeys;
  private static final Set<String> databaseKeys = new HashSet();

  private static final Set<String> userKeys = new HashSet();
  private static final Set<String> passwordKeys = new HashSet();

  private ReportLOVObject lovObject = null;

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
    this.m_objectTypeName = "BusinessObjects.ReportLOVDataSource";
  }

  @Override
  public ILOVRowset getLOVRowset(ILOVContext paramLOVContext)
  {
    // findLOVObject returns null for an unknown CUID. In that case getClonedQueryDefinition falls
    // back to the first LOV object only if no definition is cached yet.
    this.lovObject = (ReportLOVObject)findLOVObject(paramLOVContext.getFetchLOVUUID());

    ReportClientDocument localReportClientDocument = createReportDocument(paramLOVContext);

    ensureRequestObjects();

    applyRecordFilter(localReportClientDocument, paramLOVContext);

    return readRowset(localReportClientDocument);
  }

  @Override
  public ClonableList<ClonableList<ILOVRequestObject>> getLOVRequestObjects()
  {
    // Request objects are built lazily from the table logons and reused until they are cleared or
    // replaced.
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

  @Override
  public void putLOVRequestObjects(ClonableList<ClonableList<ILOVRequestObject>> paramClonableList)
  {
    String str1 = "";

    if ((paramClonableList == null) || (paramClonableList.isEmpty()))
    {
      return;
    }

    this.m_requestObjects = paramClonableList;
    Tables localTables = getClonedQueryDefinition().getTables();

    // Pseudonyms and serverTableMap must be filled before the re-keying loop below, because that
    // loop reads serverTableMap to pick a table alias for each logon list.
    if (this.tablePseudonyms.isEmpty())
    {
      for (int i = 0; i < localTables.size(); i++)
      {
        ITable localITable = localTables.getTable(i);

        moveLogonProperties(localITable.getConnectionInfo());

        registerPseudonyms(localITable);
      }

    }

    boolean bool = false;

    if (this.tableLogons.isEmpty())
    {
      Iterator localIterator1 = this.m_requestObjects.iterator();

      while (localIterator1.hasNext())
      {
        ClonableList localClonableList = (ClonableList)localIterator1.next();
        str1 = "";

        Iterator localIterator2 = localClonableList.iterator();

        ILOVRequestObject localILOVRequestObject;
        String str2;
        while (localIterator2.hasNext())
        {
          localILOVRequestObject = (ILOVRequestObject)localIterator2.next();
          str2 = localILOVRequestObject.getID();

          // Incoming request objects still carry raw connection-attribute keys. They are re-keyed
          // here to the fixed server, database, user and password IDs so that findRequestObject
          // and setTableLogOnInfo can locate them.
          if (serverKeys.contains(str2))
          {
            localILOVRequestObject.putID("f274defc-c717-4111-8a84-84f269fb8cfc");
            localILOVRequestObject.putDisplayName("Server");
            str1 = this.serverTableMap.get(str2);
          }

          if (databaseKeys.contains(str2))
          {
            localILOVRequestObject.putID("36009cd2-9a5c-4ef9-99d1-52d32d9a7389");
            localILOVRequestObject.putDisplayName("Database");
          }

          if (userKeys.contains(str2))
          {
            localILOVRequestObject.putID("50c13ebc-802d-4166-93d4-243b171c8abf");
            localILOVRequestObject.putDisplayName("User");
          }

          if (passwordKeys.contains(str2))
          {
            localILOVRequestObject.putID("e00eb965-646f-4911-a01a-e7185393f69c");
            localILOVRequestObject.putDisplayName("Password");
          }
        }

        // When the server key had no table recorded in serverTableMap, the logon list is stored
        // under the alias of the first table instead. str1 is reset for each list, so a later list
        // never reuses the alias chosen for an earlier one.
        if ((str1 == null) || (str1.length() == 0))
        {
          ITable localITable = localTables.get(0);
          str1 = localITable.getAlias();
        }

        this.tableLogons.put(str1, localClonableList);
        bool = true;
      }
    }

    // The copy step runs only when no new logon lists were built above. If the first list holds a
    // server ID, the values are matched to the stored table logons; otherwise they are treated as
    // prompt values and copied onto the first list.
    if (!bool)
      if (containsServerId(this.m_requestObjects))
      {
        copyStringValues(this.tableLogons);
      }
      else
      {
        copyValues((ClonableList)this.m_requestObjects.get(0));
      }
  }

  boolean containsServerId(ClonableList<ClonableList<ILOVRequestObject>> paramClonableList) {
    ClonableList localClonableList = null;
    Iterator localIterator = null;
    ILOVRequestObject localILOVRequestObject = null;

    if (!paramClonableList.isEmpty())
    {
      localClonableList = (ClonableList)paramClonableList.get(0);
      localIterator = localClonableList.iterator();

      while (localIterator.hasNext())
      {
        localILOVRequestObject = (ILOVRequestObject)localIterator.next();
        String str = localILOVRequestObject.getID();

        if ("f274defc-c717-4111-8a84-84f269fb8cfc".equals(str))
        {
          return true;
        }
      }
    }

    return false;
  }

  private IQueryDefinition getClonedQueryDefinition()
  {
    // The clone is cached on first use, so later calls reuse it even if the selected lovObject
    // changes. When no object was selected yet, the first LOV object is used.
    if (this.queryDefinition != null) {
      return this.queryDefinition;
    }
    if (this.lovObject == null) {
      this.lovObject = ((ReportLOVObject)this.m_lovObjects.get(0));
    }

    this.queryDefinition = ((IQueryDefinition)this.lovObject.getQueryDefinition().clone(true));

    return this.queryDefinition;
  }

  private ILOVRowset readRowset(ReportClientDocument paramReportClientDocument)
  {
    IPullModelSession localIPullModelSession = null;
    LOVRowset localLOVRowset = null;
    File localFile = null;
    try {
      // The document is written to a temporary .rpt file so a pull-model session can be opened on
      // it. The session is closed and the file deleted in finally.
      localFile = File.createTempFile("lov_", ".rpt");
      String str = localFile.getParent();

      paramReportClientDocument.saveAs(localFile.getName(), str, 1);
      // Result columns follow the field objects added in createReportDocument: the main LOV field
      // first, then any sibling fields that were found.
      localIPullModelSession = SessionManager.CreatePullModelSessionFromFile(localFile.getAbsolutePath(), -1);

      IMetaData localIMetaData = localIPullModelSession.getMetaData();

      DatabaseController localDatabaseController = paramReportClientDocument.getDatabaseController();
      Tables localTables = localDatabaseController.getDatabase().getTables();

      setTableLogOnInfo(localIMetaData, localTables);

      setParameterValues(localIMetaData);

      SessionOptions localSessionOptions = new SessionOptions();

      // Passing false, false excludes "Special" category columns and formatted-value columns,
      // leaving only the raw data columns.
      int[] arrayOfInt = getSelectedColumns(localIMetaData, false, false);
      localSessionOptions.selectedColumns = arrayOfInt;
      localSessionOptions.alwaysRefresh = true;

      SessionResults localSessionResults = new SessionResults();
      localIPullModelSession.run(localSessionOptions, localSessionResults);

      IResultSet localIResultSet = localIPullModelSession.getResultSet();

      int i = localIResultSet.getNDataColumns();
      ClonableList localMetaData = new ClonableList();
      for (int j = 0; j < i; j++) {
        localMetaData.add(new LOVField());
      }
      localLOVRowset = new LOVRowset();
      localLOVRowset.setMetaData(localMetaData);

      String str1 = "";
      while (localIResultSet.next()) {
        IDataRecord localIDataRecord = localIResultSet.getRecord();

        ClonableList localClonableList = new ClonableList();
        for (int k = 0; k < i; k++) {
          Object localValue = localIDataRecord.getObj(k);
          // Null column values are dropped here. The size check below then discards the whole row,
          // so each returned row has exactly one value per data column.
          if (localValue != null) {
            localClonableList.add(localValue);
          }
        }
        // rows with a missing column value are skipped
        if (localClonableList.size() == i)
          localLOVRowset.addRow(localClonableList);
      }
    }
    catch (ReportSDKException localReportSDKException) {
      localReportSDKException.printStackTrace();
    } catch (IOException localIOException) {
      localIOException.printStackTrace();
    } catch (ReportDataInterfaceException localReportDataInterfaceException) {
      localReportDataInterfaceException.printStackTrace();
      // A root cause of "RCIJRC00000865" means the query needs input before it can run. With the
      // resource key "MissingParameterValues", the request objects become the prompt parameters;
      // any other key makes them the table logons. Either way, the caller can fill these in and
      // call again. No rowset is returned in this case.
      String str2 = localReportDataInterfaceException.getRootCauseIdentifier();

      if (str2.equals("RCIJRC00000865"))
      {
        if (localReportDataInterfaceException.getResourceKey().equalsIgnoreCase("MissingParameterValues"))
        {
          if (this.promptParams.isEmpty()) {
            collectPromptParams(paramReportClientDocument);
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

      System.out.println(str2);
    } catch (Exception localException) {
      localException.printStackTrace();
    } catch (Throwable localThrowable) {
      localThrowable.printStackTrace();
    } finally {
      if (localIPullModelSession != null) {
        localIPullModelSession.close();
      }
      if (localFile != null) {
        localFile.delete();
      }
    }
    // Null whenever any exception was caught before the rowset was built. Errors are printed, not
    // rethrown.
    return localLOVRowset;
  }

  private ReportClientDocument createReportDocument(ILOVContext paramLOVContext) {
    IQueryDefinition localIQueryDefinition = getClonedQueryDefinition();

    ReportClientDocument localReportClientDocument = null;
    try
    {
      localReportClientDocument = new ReportClientDocument();

      Locale localLocale = Locale.getDefault();
      localReportClientDocument.setLocale(localLocale);
      localReportClientDocument.setReportAppServer("inproc:jrc");
      localReportClientDocument.newDocument();

      DatabaseController localDatabaseController = localReportClientDocument.getDatabaseController();
      ReportDefController localReportDefController = localReportClientDocument.getReportDefController();
      IReportDefinition localIReportDefinition = localReportDefController.getReportDefinition();
      ReportObjectController localReportObjectController = localReportDefController.getReportObjectController();
      addTablesWithJoins(localIQueryDefinition, localDatabaseController);

      String str = this.lovObject.getField().getName();

      Tables localTables = localIQueryDefinition.getTables();
      IField localIField = findField(str, localTables);
      // Only the main field is required to exist. Sibling fields that cannot be found are skipped
      // below.
      if (localIField == null)
      {
        throw new IllegalArgumentException("Invalid context.  Field cannot be found");
      }

      addFieldObject(localIField, localIReportDefinition, localReportObjectController);

      List localList = this.lovObject.getSiblingFields();
      if (localList != null) {
        Iterator localIterator = localList.iterator();

        while (localIterator.hasNext()) {
          ILOVField localILOVField = (ILOVField)localIterator.next();
          IField localIField2 = findField(localILOVField.getName(), localTables);

          if (localIField2 != null) {
            addFieldObject(localIField2, localIReportDefinition, localReportObjectController);
          }
        }
      }

      // Passing 0 leaves the record limit unchanged, while still turning on distinct records and
      // turning off the max-records error.
      applyMaxRecords(localReportClientDocument, 0);
    } catch (ReportSDKException localReportSDKException) {
      localReportSDKException.printStackTrace();
    } catch (Exception localException) {
      localException.printStackTrace();
    }
    return localReportClientDocument;
  }

  private void addTablesWithJoins(IQueryDefinition paramIQueryDefinition, DatabaseController paramDatabaseController)
  {
    try
    {
      Tables localTables = paramIQueryDefinition.getTables();
      TableJoins localTableJoins = paramIQueryDefinition.getTableJoins();

      for (int i = 0; i < localTables.size(); i++)
      {
        ITable localITable = localTables.getTable(i);
        moveLogonProperties(localITable.getConnectionInfo());
        registerPseudonyms(localITable);
        paramDatabaseController.addTable(localITable, localTableJoins);
      }
    } catch (ReportSDKException localReportSDKException) {
      localReportSDKException.printStackTrace();
    }
  }

  private void addFieldObject(IField paramIField, IReportDefinition paramIReportDefinition, ReportObjectController paramReportObjectController)
  {
    try
    {
      // Every field goes into the first detail section. Passing -1 appends it after fields already
      // added, which keeps the column order matching the call order.
      ISection localISection = paramIReportDefinition.getDetailArea().getSections().getSection(0);
      IFieldObject localIFieldObject = new FieldObject();
      localIFieldObject.setDataSourceName(paramIField.getFormulaForm());

      localIFieldObject.setFieldValueType(paramIField.getType());
      paramReportObjectController.add(localIFieldObject, localISection, -1);
    } catch (ReportSDKException localReportSDKException) {
      localReportSDKException.printStackTrace();
    }
  }

  private IField findField(String paramString, Tables paramTables)
  {
    Iterator localIterator1 = paramTables.iterator();

    while (localIterator1.hasNext())
    {
      ITable localITable = (ITable)localIterator1.next();

      Iterator localIterator2 = localITable.getDataFields().iterator();

      while (localIterator2.hasNext())
      {
        IField localIField = (IField)localIterator2.next();

        if (localIField.getName().equals(paramString))
          return localIField;
      }
    }
    return null;
  }

  private ILOVObject findLOVObject(UUID paramUUID)
  {
    for (ILOVObject localILOVObject : this.m_lovObjects)
    {
      if (paramUUID.toString().equals(localILOVObject.getCUID().toString()))
      {
        return localILOVObject;
      }
    }

    return null;
  }

  private void applyMaxRecords(ReportClientDocument paramReportClientDocument, int paramInt)
    throws ReportSDKException
  {
    ReportOptions localReportOptions1 = (ReportOptions)paramReportClientDocument.getReportDocument().getReportOptions();

    ReportOptions localReportOptions2 = new ReportOptions();
    localReportOptions1 = (ReportOptions)localReportOptions1.clone(true);

    localReportOptions1.setEnableSelectDistinctRecords(true);

    localReportOptions1.setErrorOnMaxNumOfRecords(false);

    if (paramInt > 0)
    {
      localReportOptions1.setMaxNumOfRecords(paramInt);
    }

    paramReportClientDocument.modifyReportOptions(localReportOptions1);
  }

  private void applyRecordFilter(ReportClientDocument paramReportClientDocument, ILOVContext paramLOVContext) {
    try {
      List localList1 = paramLOVContext.getLOVNodes();

      if ((localList1 == null) || (localList1.isEmpty()))
      {
        return;
      }

      DataDefController localDataDefController = paramReportClientDocument.getDataDefController();

      StringBuffer localStringBuffer = new StringBuffer();

      for (int i = 0; i < localList1.size(); i++) {
        ILOVNode localILOVNode = (ILOVNode)localList1.get(i);
        ILOVObject localILOVObject = findLOVObject(localILOVNode.getCUID());

        List localList2 = localILOVNode.getFieldValues();
        if (localList2.size() > 0) {
          // The " AND " separator is added only when an earlier node actually wrote a clause.
          if (localStringBuffer.length() > 0)
          {
            localStringBuffer.append(" AND ");
          }

          // Builds one clause per node, such as {T.F} IN [ "a", "b" ], using the field's unique
          // name. If the node's CUID matches no LOV object, findLOVObject returns null and this
          // line throws.
          localStringBuffer.append(localILOVObject.getField().getUniqueName());
          localStringBuffer.append(" IN [ ");
          localStringBuffer.append("\"");
          localStringBuffer.append(escapeFilterValue((String)localList2.get(0)));
          localStringBuffer.append("\"");

          for (int j = 1; j < localList2.size(); j++)
          {
            localStringBuffer.append(", ");
            localStringBuffer.append("\"");
            localStringBuffer.append(escapeFilterValue((String)localList2.get(j)));
            localStringBuffer.append("\"");
          }
          localStringBuffer.append(" ] ");
        }
      }

      IFilter localIFilter = localDataDefController.getDataDefinition().getRecordFilter();

      localIFilter.setText(localStringBuffer.toString());

      localDataDefController.getRecordFilterController().modify(localIFilter);
    } catch (ReportSDKException localReportSDKException) {
      localReportSDKException.printStackTrace();
    }
  }

  // Doubles embedded quotes so a value cannot end the string literal in the record filter formula.
  private String escapeFilterValue(String paramString)
  {
    if (paramString == null) {
      return null;
    }
    return paramString.replace("\"", "\"\"");
  }

  private int[] getSelectedColumns(IMetaData paramIMetaData, boolean paramBoolean1, boolean paramBoolean2)
    throws ReportDataInterfaceException
  {
    int i = paramIMetaData.getNDataColumns();
    boolean[] arrayOfBoolean = new boolean[i];

    for (int j = 0; j < i; j++) {
      arrayOfBoolean[j] = true;
      IDataColumn localIDataColumn = paramIMetaData.getNthDataColumn(j);
      if (localIDataColumn.getColumnCategory().compareTo("Special") == 0)
      {
        if (!paramBoolean2)
          arrayOfBoolean[j] = false;
      }
      else if ((!paramBoolean1) && (localIDataColumn.isFormattedValue()))
      {
        arrayOfBoolean[j] = false;
      }
    }

    return ReportDataInterfaceUtils.GetSelectedColumns(arrayOfBoolean);
  }

  private void setParameterValues(IMetaData paramIMetaData)
    throws ReportDataInterfaceException
  {
    if (!this.promptParams.isEmpty())
    {
      Iterator localIterator = this.promptParams.iterator();

      while (localIterator.hasNext()) {
        ILOVRequestObject localILOVRequestObject = (ILOVRequestObject)localIterator.next();

        ArrayList localArrayList = new ArrayList();
        for (Object localValue : localILOVRequestObject.getValues())
        {
          // Only SQL VARCHAR (12) and INTEGER (4) values are converted. A value of any other type
          // is silently left out of the parameter's value list.
          switch (localILOVRequestObject.getValueType())
          {
          case 12:
            localArrayList.add(StringValue.fromString((String)localValue));
            break;
          case 4:
            // The value must be an Integer; a Long or other Number here throws ClassCastException.
            localArrayList.add(NumberValue.fromLong(((Integer)localValue).intValue()));
            break;
          default:
            break;
          }
        }

        ParameterValueInfo localParameterValueInfo = new ParameterValueInfo(localILOVRequestObject.getDisplayName(), "", localArrayList);

        ArrayList localArrayList1 = new ArrayList();
        localArrayList1.add(localParameterValueInfo);

        // Called once per prompt parameter, each time with a single-element list.
        paramIMetaData.setParameteValues(localArrayList1);
      }
    }
  }

  private void setTableLogOnInfo(IMetaData paramIMetaData, Tables paramTables)
    throws ReportDataInterfaceException
  {
    for (int i = 0; i < paramTables.size(); i++) {
      ITable localITable = paramTables.getTable(i);
      ClonableList localClonableList = (ClonableList)this.tableLogons.get(localITable.getAlias());

      if (localClonableList != null)
      {
        ILOVRequestObject localILOVRequestObject = findRequestObject("50c13ebc-802d-4166-93d4-243b171c8abf", localClonableList);

        String str1 = "";
        if (localILOVRequestObject != null) {
          str1 = localILOVRequestObject.getStringValue();
        }

        localILOVRequestObject = findRequestObject("e00eb965-646f-4911-a01a-e7185393f69c", localClonableList);

        String str2 = "";
        if (localILOVRequestObject != null) {
          str2 = localILOVRequestObject.getStringValue();
        }
        // Only the user and password are set. Server and database are passed as empty strings.
        // Tables with no entry in tableLogons under their alias are skipped.
        paramIMetaData.setNthTableLogOnInfo(i, "", "", str1, str2);
      }
    }
  }

  /**
   * Lifts the entries nested under "QE_LogonProperties" up into the top-level attributes, then
   * drops both nested bags. After this, the key sets below see logon keys directly. This changes
   * the table's own connection info in place.
   */
  private void moveLogonProperties(IConnectionInfo paramIConnectionInfo) {
    com.dranetor.sdk.occa.report.lib.PropertyBag localPropertyBag1 = paramIConnectionInfo.getAttributes();
    com.dranetor.sdk.occa.report.lib.PropertyBag localPropertyBag2 = (com.dranetor.sdk.occa.report.lib.PropertyBag)localPropertyBag1.get("QE_LogonProperties");

    if (localPropertyBag2 != null)
    {
      Iterator localIterator = localPropertyBag2.keySet().iterator();

      while (localIterator.hasNext()) {
        Object localKey = localIterator.next();
        Object localValue = localPropertyBag2.get(localKey);

        localPropertyBag1.put(localKey, localValue);
      }
      localPropertyBag1.remove("QE_LogonProperties");
      localPropertyBag1.remove("QE_QEProperties");
    }
  }

  private void ensureRequestObjects()
  {
    // Logons are built only when neither stored logons nor request objects exist, so values
    // supplied through putLOVRequestObjects are not overwritten.
    if ((this.tableLogons.isEmpty()) && ((this.m_requestObjects == null) || (this.m_requestObjects.isEmpty())))
    {
      buildRequestObjects();
    }
  }

  private void buildRequestObjects()
  {
    Tables localTables = getClonedQueryDefinition().getTables();
    List<IConnectionInfo> localList = new ArrayList<IConnectionInfo>();

    for (int i = 0; i < localTables.size(); i++)
    {
      ITable localITable = localTables.getTable(i);
      IConnectionInfo localIConnectionInfo1 = localITable.getConnectionInfo();

      boolean bool = false;
      // Tables that share a matching connection get a single logon entry, kept under the alias of
      // the first such table.
      for (IConnectionInfo localIConnectionInfo2 : localList)
      {
        if (localIConnectionInfo2.isMatch(localIConnectionInfo1, true))
        {
          bool = true;
          break;
        }
      }

      if (!bool)
      {
        localList.add(localIConnectionInfo1);
        ClonableList localClonableList = createTableRequestObjects(localITable);

        // If the alias already has an entry, the existing one is kept. createTableRequestObjects
        // may return null, and that null is stored when the attributes are missing.
        if (!this.tableLogons.containsKey(localITable.getAlias()))
        {
          this.tableLogons.put(localITable.getAlias(), localClonableList);
        }
      }
    }
  }

  private void collectPromptParams(ReportClientDocument paramReportClientDocument)
  {
    IReportSource localIReportSource = paramReportClientDocument.getReportSource();
    IPromptingRequestInfo localIPromptingRequestInfo = new PromptingRequestInfo();
    localIPromptingRequestInfo.setAll(false);
    localIPromptingRequestInfo.setIncludeOndemandSubreport(false);
    try
    {
      List localList = localIReportSource.getPromptParameterFields(localIPromptingRequestInfo);

      Iterator localIterator = localList.iterator();

      while (localIterator.hasNext())
      {
        IParameterField localIParameterField = (IParameterField)localIterator.next();

        ILOVRequestObject localILOVRequestObject = newPromptRequestObject(localIParameterField.getName());

        localILOVRequestObject.putValueType(toSqlType(localIParameterField.getType()));
        this.promptParams.add(localILOVRequestObject);
      }
    }
    catch (ReportSDKExceptionBase localReportSDKExceptionBase)
    {
      localReportSDKExceptionBase.printStackTrace();
    }
  }

  private void copyStringValues(PropertyBag<String, ClonableList<ILOVRequestObject>> paramPropertyBag)
  {
    if ((this.m_requestObjects == null) || (this.m_requestObjects.isEmpty()))
    {
      return;
    }

    Iterator localIterator = this.m_requestObjects.iterator();

    while (localIterator.hasNext())
    {
      ClonableList localClonableList = (ClonableList)localIterator.next();

      Iterator localIterator2 = localClonableList.iterator();

      // only the first matching stored object takes the value
      nextRequestObject:
      while (localIterator2.hasNext())
      {
        ILOVRequestObject localILOVRequestObject1 = (ILOVRequestObject)localIterator2.next();

        // Any stored logon list can receive the value. Matching relies on
        // ILOVRequestObject.equals, and stops at the first match for each incoming object.
        Iterator localIterator3 = paramPropertyBag.values().iterator();

        while (localIterator3.hasNext())
        {
          ClonableList localClonableList2 = (ClonableList)localIterator3.next();

          Iterator localIterator4 = localClonableList2.iterator();

          while (localIterator4.hasNext())
          {
            ILOVRequestObject localILOVRequestObject2 = (ILOVRequestObject)localIterator4.next();

            if (!localILOVRequestObject2.equals(localILOVRequestObject1))
              continue;
            localILOVRequestObject2.putStringValue(localILOVRequestObject1.getStringValue());
            continue nextRequestObject;
          }
        }
      }
    }
  }

  private void copyValues(ClonableList<ILOVRequestObject> paramClonableList)
  {
    if ((this.m_requestObjects == null) || (this.m_requestObjects.isEmpty()))
    {
      return;
    }

    Iterator localIterator = this.m_requestObjects.iterator();

    while (localIterator.hasNext())
    {
      ClonableList localClonableList = (ClonableList)localIterator.next();

      Iterator localIterator2 = localClonableList.iterator();

      while (localIterator2.hasNext())
      {
        ILOVRequestObject localILOVRequestObject1 = (ILOVRequestObject)localIterator2.next();

        // Values are copied onto the first equal object in paramClonableList only.
        for (ILOVRequestObject localILOVRequestObject2 : paramClonableList)
        {
          if (!localILOVRequestObject2.equals(localILOVRequestObject1)) {
            continue;
          }
          localILOVRequestObject2.putValues(localILOVRequestObject1.getValues());

          break;
        }
      }
    }
  }

  private ClonableList<ClonableList<ILOVRequestObject>> toRequestObjectLists(PropertyBag<String, ClonableList<ILOVRequestObject>> paramPropertyBag)
  {
    ClonableList localClonableList1 = new ClonableList();

    if ((paramPropertyBag != null) && (!paramPropertyBag.isEmpty()))
    {
      for (ClonableList localClonableList2 : paramPropertyBag.values())
      {
        localClonableList1.add(localClonableList2);
      }
    }
    return localClonableList1;
  }

  private void registerPseudonyms(ITable paramITable)
  {
    if (!this.tablePseudonyms.containsKey(paramITable.getAlias()))
    {
      com.dranetor.sdk.occa.report.lib.PropertyBag localPropertyBag1 = paramITable.getConnectionInfo().getAttributes();

      if (localPropertyBag1 == null) {
        return;
      }

      PropertyBag localPropertyBag2 = new PropertyBag();

      // When several keys in the bag belong to the same category, the last one iterated is the one
      // kept as the pseudonym. Every server key found maps back to this table alias in
      // serverTableMap.
      for (String str : (Set<String>)localPropertyBag1.keySet())
      {
        if (serverKeys.contains(str))
        {
          localPropertyBag2.put("f274defc-c717-4111-8a84-84f269fb8cfc", str);
          this.serverTableMap.put(str, paramITable.getAlias());
        }

        if (databaseKeys.contains(str))
        {
          localPropertyBag2.put("36009cd2-9a5c-4ef9-99d1-52d32d9a7389", str);
        }

        if (userKeys.contains(str))
        {
          localPropertyBag2.put("50c13ebc-802d-4166-93d4-243b171c8abf", str);
        }

        if (passwordKeys.contains(str))
        {
          localPropertyBag2.put("e00eb965-646f-4911-a01a-e7185393f69c", str);
        }
      }

      // Defaults let createTableRequestObjects always look up user and password keys, even when
      // the connection attributes had none.
      if (localPropertyBag2.get("50c13ebc-802d-4166-93d4-243b171c8abf") == null)
      {
        localPropertyBag2.put("50c13ebc-802d-4166-93d4-243b171c8abf", "User");
      }

      if (localPropertyBag2.get("e00eb965-646f-4911-a01a-e7185393f69c") == null)
      {
        localPropertyBag2.put("e00eb965-646f-4911-a01a-e7185393f69c", "Password");
      }

      this.tablePseudonyms.put(paramITable.getAlias(), localPropertyBag2);
    }
  }

  private ILOVRequestObject findRequestObject(String paramString, ClonableList<ILOVRequestObject> paramClonableList)
  {
    for (ILOVRequestObject localILOVRequestObject : paramClonableList)
    {
      if (paramString.equals(localILOVRequestObject.getID()))
      {
        return localILOVRequestObject;
      }
    }

    return null;
  }

  private ClonableList<ILOVRequestObject> createTableRequestObjects(ITable paramITable)
  {
    ClonableList localClonableList = new ClonableList();

    IConnectionInfo localIConnectionInfo = paramITable.getConnectionInfo();

    com.dranetor.sdk.occa.report.lib.PropertyBag localPropertyBag = localIConnectionInfo.getAttributes();

    if (localPropertyBag == null) {
      return null;
    }

    // Assumes registerPseudonyms already ran for this alias; otherwise this bag is null and the
    // next line throws.
    PropertyBag localPropertyBag1 = (PropertyBag)this.tablePseudonyms.get(paramITable.getAlias());

    String str1 = localPropertyBag1.getStringValue("f274defc-c717-4111-8a84-84f269fb8cfc");
    String str2 = localPropertyBag1.getStringValue("36009cd2-9a5c-4ef9-99d1-52d32d9a7389");
    String str3 = localPropertyBag1.getStringValue("50c13ebc-802d-4166-93d4-243b171c8abf");
    String str4 = localPropertyBag1.getStringValue("e00eb965-646f-4911-a01a-e7185393f69c");

    ILOVRequestObject localServerObject = null;
    ILOVRequestObject localDatabaseObject = null;
    ILOVRequestObject localUserObject = null;
    ILOVRequestObject localPasswordObject = null;

    for (Iterator localIterator = localPropertyBag.keySet().iterator(); localIterator.hasNext(); )
    {
      Object localKey = localIterator.next();
      Object localValue = localPropertyBag.get(localKey);

      if (localKey == null) {
        continue;
      }

      if (localKey.equals(str1))
      {
        localServerObject = newValueRequestObject("f274defc-c717-4111-8a84-84f269fb8cfc", (String)localValue);

        localServerObject.putDisplayName("Server");
      }

      if (localKey.equals(str2))
      {
        localDatabaseObject = newValueRequestObject("36009cd2-9a5c-4ef9-99d1-52d32d9a7389", (String)localValue);

        localDatabaseObject.putDisplayName("Database");
      }

      if (localKey.equals(str3))
      {
        localUserObject = newValueRequestObject("50c13ebc-802d-4166-93d4-243b171c8abf", (String)localValue);

        localUserObject.putDisplayName("User");
      }

      if (localKey.equals(str4))
      {
        localPasswordObject = newValueRequestObject("e00eb965-646f-4911-a01a-e7185393f69c", (String)localValue);

        localPasswordObject.putDisplayName("Password");
      }

    }

    // If the attributes have no user or password entry, the values fall back to the connection
    // info's own user name and password. Server and database objects are simply omitted when they
    // are absent.
    if (localUserObject == null) {
      localUserObject = newValueRequestObject("50c13ebc-802d-4166-93d4-243b171c8abf", localIConnectionInfo.getUserName());

      localUserObject.putDisplayName("User");
    }

    if (localPasswordObject == null) {
      localPasswordObject = newValueRequestObject("e00eb965-646f-4911-a01a-e7185393f69c", localIConnectionInfo.getPassword());

      localPasswordObject.putDisplayName("Password");
    }

    if (localServerObject != null) {
      localClonableList.add(localServerObject);
    }

    if (localDatabaseObject != null) {
      localClonableList.add(localDatabaseObject);
    }

    if (localUserObject != null) {
      localClonableList.add(localUserObject);
    }

    if (localPasswordObject != null) {
      localClonableList.add(localPasswordObject);
    }

    return localClonableList;
  }

  private ILOVRequestObject newValueRequestObject(String paramString1, String paramString2)
  {
    LOVRequestObject localLOVRequestObject = new LOVRequestObject();

    localLOVRequestObject.putID(paramString1);
    localLOVRequestObject.putStringValue(paramString2);

    // Bit 32 is set on every request object. Password objects also get 8, and server and database
    // objects get 2. The meaning of these bits is defined by LOVRequestObject's option flags.
    int i = localLOVRequestObject.getOptions();
    i |= 32;

    if (paramString1.equals("e00eb965-646f-4911-a01a-e7185393f69c"))
      i |= 8;
    else if ((paramString1.equals("f274defc-c717-4111-8a84-84f269fb8cfc")) || (paramString1.equals("36009cd2-9a5c-4ef9-99d1-52d32d9a7389")))
    {
      i |= 2;
    }

    localLOVRequestObject.putOptions(i);

    return localLOVRequestObject;
  }

  private ILOVRequestObject newPromptRequestObject(String paramString)
  {
    LOVRequestObject localLOVRequestObject = new LOVRequestObject();

    localLOVRequestObject.putDisplayName(paramString);
    localLOVRequestObject.putID(paramString);

    int i = localLOVRequestObject.getOptions();
    i |= 32;

    localLOVRequestObject.putOptions(i);

    return localLOVRequestObject;
  }

  String buildSelectQuery(ILOVContext paramLOVContext, String paramString1, String paramString2)
  {
    String str1 = "Select Distinct " + paramString2;

    str1 = str1 + " from ";
    str1 = str1 + paramString1;

    List localList1 = paramLOVContext.getLOVNodes();
    if (localList1 != null)
      for (int i = 0; i < localList1.size(); i++)
      {
        ILOVNode localILOVNode = (ILOVNode)localList1.get(i);
        String str2 = "";
        String str3 = localILOVNode.getName();

        for (ILOVObject localILOVObject : getLOVObjects()) {
          // The name comparison is case-sensitive. The " where " or " and " prefix depends on i,
          // so a second match within the same node also gets " where " when i is 0.
          if (str3.compareTo(localILOVObject.getName()) == 0) {
            str2 = ((LOVField)localILOVObject.getField()).getName();
          }
          if (str2.length() <= 0)
            continue;
          if (i == 0) {
            str1 = str1 + " where ";
          } else {
            str1 = str1 + " and ";
          }
          List<String> localList2 = localILOVNode.getFieldValues();
          boolean bool = true;

          // Multiple values for one node are joined with "or" inside parentheses. Single quotes are
          // doubled, and a null value becomes IS NULL. For example, values x and y give
          // " (F='x' or F='y')".
          for (String str4 : localList2) {
            if (bool) {
              str1 = str1 + " (";
              bool = false;
            } else {
              str1 = str1 + " or ";
            }
            str1 = str1 + str2;
            if (str4 != null) {
              str1 = str1 + "=";
              str1 = str1 + "'";
              str1 = str1 + str4.replace("'", "''");
              str1 = str1 + "'";
            }
            else {
              str1 = str1 + " IS NULL";
            }
          }
          if (!bool) {
            str1 = str1 + ")";
          }
          str2 = "";
        }
      }
    return str1;
  }

  public XILOVDataSource toXILOVDataSource() {
    XILOVDataSource localXILOVDataSource = new XILOVDataSource();

    localXILOVDataSource.putName(getName());

    List localList = getLOVObjects();
    if (localList != null) {
      ReportLOVObject localReportLOVObject = (ReportLOVObject)localList.get(0);
      // get(0) throws on an empty list, and a non-ReportLOVObject fails on the cast. This check is
      // reached only when the list holds null at index 0.
      if (localReportLOVObject == null) {
        throw new ClassCastException();
      }
      localXILOVDataSource.putDefinition(localReportLOVObject.getQueryDefinition());
      localXILOVDataSource.putSchema(buildSchema());
    }

    return localXILOVDataSource;
  }

  public ILOVDataSource toXIILOVDataSource()
  {
    return this;
  }

  private IXILOVField buildSchema()
  {
    XILOVField localXILOVField1 = null;
    IXILOVField localPreviousField = null;
    // Walks the chain of LOV objects as a linked list: the first has no dependent CUIDs, and each
    // next one names the previous CUID among its dependents. Each schema field is attached as the
    // child of the field before it, and the first field built is returned as the root. If no
    // object lacks dependents, the result is null.
    for (ILOVObject localILOVObject = findObjectAfter(null); localILOVObject != null; localILOVObject = findObjectAfter(localILOVObject.getCUID())) {
      IXILOVField localCurrentField = new XILOVField();

      localCurrentField.putName(localILOVObject.getName());

      localCurrentField.putField(toDBField(localILOVObject.getField()));

      localCurrentField.putSortOrder(localILOVObject.getSortOrder().ordinal());

      List localList = localILOVObject.getSiblingFields();
      if (localList != null) {
        IXILOVField localSiblingField = new XILOVField();

        // Only the first sibling field goes into the schema; any further siblings are not written.
        ILOVField localILOVField = (ILOVField)localList.get(0);
        localSiblingField.putName(localILOVField.getName());

        localSiblingField.putField(toDBField(localILOVField));

        localSiblingField.putSortOrder(SortOrder.NoSort.ordinal());

        localCurrentField.putSibling(localSiblingField);
      }

      if (localPreviousField != null) {
        localPreviousField.putChild(localCurrentField);
      }

      localPreviousField = localCurrentField;
      if (localXILOVField1 == null) {
        localXILOVField1 = (XILOVField)localPreviousField;
      }

    }

    return localXILOVField1;
  }

  private ILOVObject findObjectAfter(UUID paramUUID)
  {
    for (ILOVObject localILOVObject : getLOVObjects()) {
      List<UUID> localList = localILOVObject.getDependentCUIDs();

      if ((paramUUID == null) && ((localList == null) || (localList.isEmpty()))) {
        return localILOVObject;
      }
      if ((paramUUID != null) && (localList != null)) {
        for (UUID localUUID : localList) {
          if (paramUUID.equals(localUUID)) {
            return localILOVObject;
          }
        }
      }
    }

    return null;
  }

  private IField toDBField(ILOVField paramILOVField)
  {
    DBField localDBField = new DBField();

    localDBField.setName(paramILOVField.getName());
    localDBField.setDescription(paramILOVField.getDescription());
    localDBField.setLength(paramILOVField.getLength());
    localDBField.setType(fromSqlType(paramILOVField.getType()));
    localDBField.setTableAlias(paramILOVField.getQualifier());

    return localDBField;
  }

  /**
   * Maps report field types to java.sql.Types codes. Unlisted types fall back to VARCHAR (12).
   * Example: types 4 and 5 both give INTEGER (4).
   */
  private int toSqlType(FieldValueType paramFieldValueType)
  {
    int i = 12;

    switch (paramFieldValueType.value())
    {
    case 2:
    case 3:
      i = 5;
      break;
    case 4:
    case 5:
      i = 4;
      break;
    case 0:
    case 1:
      i = -6;
      break;
    case 6:
      i = 8;
      break;
    case 9:
      i = 91;
      break;
    case 10:
      i = 92;
      break;
    case 15:
      i = 93;
      break;
    default:
      break;
    }

    return i;
  }

  /**
   * Inverse of toSqlType, except several numeric codes all collapse into numberField. Unknown
   * codes fall back to stringField.
   */
  private FieldValueType fromSqlType(int paramInt)
  {
    FieldValueType localFieldValueType = FieldValueType.stringField;
    switch (paramInt)
    {
    case -5:
    case 2:
    case 3:
    case 6:
    case 7:
    case 8:
      localFieldValueType = FieldValueType.numberField;
      break;
    case 5:
      localFieldValueType = FieldValueType.int16sField;
      break;
    case 4:
      localFieldValueType = FieldValueType.int32sField;
      break;
    case -6:
      localFieldValueType = FieldValueType.int8sField;
      break;
    case 91:
      localFieldValueType = FieldValueType.dateField;
      break;
    case 92:
      localFieldValueType = FieldValueType.timeField;
      break;
    case 93:
      localFieldValueType = FieldValueType.dateTimeField;
      break;
    default:
      break;
    }

    return localFieldValueType;
  }

  @Override
  public Object createMember(String paramString, Attributes paramAttributes, XMLSerializationContext paramXMLSerializationContext, Map paramMap, boolean[] paramArrayOfBoolean)
  {
    Object localObject = null;

    if (paramString.equals("TableLogonMap"))
    {
      localObject = ClassFactory.createObject(paramAttributes, paramXMLSerializationContext, paramArrayOfBoolean);

      this.tableLogons = ((PropertyBag)localObject);
    }
    else if (paramString.equals("TablePsedonymsMap"))
    {
      localObject = ClassFactory.createObject(paramAttributes, paramXMLSerializationContext, paramArrayOfBoolean);

      this.tablePseudonyms = ((PropertyBag)localObject);
    }
    else if (paramString.equals("ServerTableMap"))
    {
      localObject = ClassFactory.createObject(paramAttributes, paramXMLSerializationContext, paramArrayOfBoolean);

      this.serverTableMap = ((PropertyBag)localObject);
    }
    else if (paramString.equals("ProcParams"))
    {
      localObject = ClassFactory.createObject(paramAttributes, paramXMLSerializationContext, paramArrayOfBoolean);

      this.promptParams = ((ClonableList)localObject);
    } else {
      localObject = super.createMember(paramString, paramAttributes, paramXMLSerializationContext, paramMap, paramArrayOfBoolean);
    }

    return localObject;
  }

  @Override
  public void saveContents(XMLWriter paramXMLWriter, XMLSerializationContext paramXMLSerializationContext)
    throws IOException
  {
    super.saveContents(paramXMLWriter, paramXMLSerializationContext);

    this.tableLogons.save(paramXMLWriter, "TableLogonMap", paramXMLSerializationContext);

    this.tablePseudonyms.save(paramXMLWriter, "TablePsedonymsMap", paramXMLSerializationContext);
    this.serverTableMap.save(paramXMLWriter, "ServerTableMap", paramXMLSerializationContext);
    // The tag names here must match those read in createMember, including the "TablePsedonymsMap"
    // spelling, or saved data will not load back.
    this.promptParams.save(paramXMLWriter, "ProcParams", paramXMLSerializationContext);
  }

  public Object clone(boolean paramBoolean)
  {
    ReportLOVDataSource localReportLOVDataSource = new ReportLOVDataSource();
    copyTo(localReportLOVDataSource, paramBoolean);
    return localReportLOVDataSource;
  }

  @Override
  public void copyTo(Object paramObject, boolean paramBoolean)
  {
    ReportLOVDataSource localReportLOVDataSource = (ReportLOVDataSource)paramObject;
    super.copyTo(localReportLOVDataSource, paramBoolean);

    mapCopyTo(this.tableLogons, localReportLOVDataSource.tableLogons, paramBoolean);

    mapCopyTo(this.tablePseudonyms, localReportLOVDataSource.tablePseudonyms, paramBoolean);

    mapCopyTo(this.serverTableMap, localReportLOVDataSource.serverTableMap, paramBoolean);

    // Prompt parameters are always copied deep, whatever the flag passed in.
    this.promptParams.copyTo(localReportLOVDataSource.promptParams, true);
  }

  @Override
  public boolean hasContent(Object paramObject)
  {
    if (!(paramObject instanceof ReportLOVDataSource))
    {
      return false;
    }

    ReportLOVDataSource localReportLOVDataSource = (ReportLOVDataSource)paramObject;
    if (!super.hasContent(localReportLOVDataSource))
    {
      return false;
    }

    if (!CloneUtil.hasContent(this.tableLogons, localReportLOVDataSource.tableLogons))
    {
      return false;
    }

    if (!CloneUtil.hasContent(this.tablePseudonyms, localReportLOVDataSource.tablePseudonyms))
    {
      return false;
    }

    if (!CloneUtil.hasContent(this.serverTableMap, localReportLOVDataSource.serverTableMap))
    {
      return false;
    }

    if (!CloneUtil.hasContent(this.promptParams, localReportLOVDataSource.promptParams))
    {
      return false;
    }

    return true;
  }

  public void mapCopyTo(PropertyBag paramPropertyBag1, PropertyBag paramPropertyBag2, boolean paramBoolean)
  {
    // The clone and assign branches below only reassign the local parameter. Only the copyTo
    // branch changes the target bag.
    if (paramPropertyBag1 != null)
    {
      if (CloneUtil.canCopyTo(paramPropertyBag1, paramPropertyBag2))
        paramPropertyBag1.copyTo(paramPropertyBag2, paramBoolean);
      else {
        paramPropertyBag2 = (PropertyBag)paramPropertyBag1.clone(paramBoolean);
      }
    }
    else
      paramPropertyBag2 = paramPropertyBag1;
  }
}
