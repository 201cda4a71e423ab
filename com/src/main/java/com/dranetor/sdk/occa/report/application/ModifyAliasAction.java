package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.ModifyAliasRequest;
import com.dranetor.proxy.remoteagent.RequestBase;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.data.DBField;
import com.dranetor.sdk.occa.report.data.IDBField;
import com.dranetor.sdk.occa.report.data.ITable;
import com.dranetor.sdk.occa.report.data.NavigationHierarchyNodes;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.xml.serialization.IXMLSerializable;

/**
 * Undoable rename of a table alias or, when a field is set, of a field heading. The server request
 * goes first and the local client objects are changed only after it returns.
 */
class ModifyAliasAction extends DelayedEventFiringRequestAction
{
  // ITable that contains the field(s)
  private ITable m_Table = null;
  // IDBField that gets modified
  private IDBField m_Field = null;
  // Index of the table in the Tables object
  private int m_TableIndex = 0;
  // Index of the field (if one is being modified) in the Fields object in the table
  private int m_FieldIndex = 0;
  // New table alias name.
  private String m_NewTableAliasName = "";
  // Old table alias name
  private String m_OldTableAliasName = "";

  ModifyAliasAction()
  {
    m_Type = 0;
  } // ModifyAliasAction()

  public RequestBase createRequest()
  {
    return createRequest(false);
  }

  /**
   * One builder serves both directions. Undo swaps the new and old alias, so renaming "A" to "B"
   * is undone by a request renaming "B" back to "A".
   */
  RequestBase createRequest(boolean fUndoReq)
  {
	ModifyAliasRequest spRequest = null;
    spRequest = new ModifyAliasRequest();
    spRequest.setID(RequestID.modifyAliasRequest);
    spRequest.setNewAlias(fUndoReq == true ? m_OldTableAliasName: m_NewTableAliasName);
    spRequest.setOldAlias(fUndoReq == true ? m_NewTableAliasName: m_OldTableAliasName);
    // A null field selects table mode (option 1). Otherwise option 2 is used and the field travels
    // with the request.
    if (m_Field == null)
    {
      // the user is renaming a table
      spRequest.setOptions(1);
    }
    else
    {
      // the user is renaming a field
      spRequest.setOptions(2);
      // The cast needs the concrete DBField class; any other IDBField implementation throws
      // ClassCastException here.
      spRequest.setReqObject((DBField)m_Field);
    }

    return spRequest;
  } // createRequest()

  public RequestBase createUndoRequest()
  {
    return createRequest(true);
  } // createUndoRequest()

  /**
   * Event order is onChanging, request, local update, onAliasChanged, then onChanged. If
   * sendRequest throws, no local change is made and onChanged is not fired.
   */
  public void perform() throws ReportSDKException
  {
    ResultInfo result = null;
    IXMLSerializable resultObj = null;
    NavigationHierarchyNodes newNavigationHierarchyNodes = null;
    DatabaseController databaseController = (DatabaseController)m_Controller;

    fireOnChanging(2, m_TableIndex, m_Table);
    result = sendRequest(false);

    // A null result object leaves the hierarchy nodes null, and that null is passed on to
    // modifyTableAliasInternal.
    resultObj = result.getResultObj();
    if (resultObj != null)
    {
      assert(resultObj instanceof NavigationHierarchyNodes);
      newNavigationHierarchyNodes = (NavigationHierarchyNodes)resultObj;
    }

    // now that RAS has succeeded, we shall go ahead and do our rename thing on the SCO client
    // objects
    if (m_Field != null)
    {
      // the user is modifying a field heading
      databaseController.modifyFieldHeadingInternal(m_Table,
                                            m_Field,
                                            m_FieldIndex,
                                            m_NewTableAliasName);

      fireOnAliasChanged(4, m_FieldIndex, m_Field,
                         m_OldTableAliasName, m_NewTableAliasName);
    }
    else
    {
      // the user is modifying a table heading
      databaseController.modifyTableAliasInternal(m_TableIndex,
                                            m_NewTableAliasName,
                                            newNavigationHierarchyNodes);
      fireOnAliasChanged(2, m_TableIndex, m_Table,
                         m_OldTableAliasName, m_NewTableAliasName);
    }

    // onChanged always reports the table (type 2), even after a field rename, matching the
    // onChanging call.
    fireOnChanged(2, m_TableIndex, m_Table);
  } // perform()

  /**
   * Field variant. It sets m_Type to 4; the field must be non-null, or the action behaves as a
   * table rename.
   */
  void setParam(ITable table, int tableIndex, IDBField field, int fieldIndex,
                String newTableAliasName, String oldTableAliasName)
  {
    m_Type = 4;
    setParamInternal(table, tableIndex, field, fieldIndex, newTableAliasName, oldTableAliasName);
  } // setParam(for field)

  /**
   * Table variant. The field is null and the field index is -1, so perform and undo take the table
   * branch.
   */
  void setParam(ITable table, int tableIndex, String newTableAliasName, String oldTableAliasName)
  {
    m_Type = 2;
    setParamInternal(table, tableIndex, null, -1, newTableAliasName, oldTableAliasName);
  } // setParam(for table)

  void setParamInternal(ITable table, int tableIndex, IDBField field, int fieldIndex,
                 String newTableAliasName, String oldTableAliasName)
  {
    m_Table = table;
    m_Field = field;
    m_TableIndex = tableIndex;
    m_FieldIndex = fieldIndex;
    m_NewTableAliasName = newTableAliasName;
    m_OldTableAliasName = oldTableAliasName;
  } // setParamInternal()

  /**
   * Mirror of perform with the request sent as undo. The old name is applied locally, and
   * onAliasChanged gets the names in reverse order.
   */
  public void undo() throws ReportSDKException
  {
    ResultInfo result = null;
    IXMLSerializable resultObj = null;
    NavigationHierarchyNodes newNavigationHierarchyNodes = null;

    fireOnChanging(2, m_TableIndex, m_Table);

    result = sendRequest(true);

    resultObj = result.getResultObj();
    if (resultObj != null)
    {
      assert(resultObj instanceof NavigationHierarchyNodes);
      newNavigationHierarchyNodes = (NavigationHierarchyNodes)resultObj;
    }

    // now that RAS has succeeded, we shall go ahead and do our rename thing on the SCO client
    // objects
    if (m_Field != null)
    {
      // the user is modifying a field heading

      ((DatabaseController)m_Controller).modifyFieldHeadingInternal(m_Table,
                                                            m_Field,
                                                            m_FieldIndex,
                                                            m_OldTableAliasName);

      fireOnAliasChanged(4, m_FieldIndex, m_Field,
                         m_NewTableAliasName, m_OldTableAliasName);
    }
    else
    {
      // the user is modifying a table heading

      ((DatabaseController)m_Controller).modifyTableAliasInternal(m_TableIndex,
                                                                  m_OldTableAliasName,
                                                                  newNavigationHierarchyNodes);

      fireOnAliasChanged(2, m_TableIndex,  m_Table,
                         m_NewTableAliasName, m_OldTableAliasName);
    }

    fireOnChanged(2, m_TableIndex, m_Table);
  } // undo()
} // ModifyAliasAction
