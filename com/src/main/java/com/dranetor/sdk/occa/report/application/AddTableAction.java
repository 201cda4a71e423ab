package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.data.ITable;
import com.dranetor.sdk.occa.report.data.NavigationHierarchyNodes;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.xml.serialization.IXMLSerializable;

/**
 * Action that adds or removes one table through the agent and mirrors the change in the
 * DatabaseController, carrying the navigation hierarchy nodes the agent returns into the local
 * insert or removal.
 */
class AddTableAction extends AddRemoveElementAction
{
   // navigation hierarchy nodes returned by the agent on the last add or remove.
   private NavigationHierarchyNodes m_NewNavigationHierarchyNodes = null;

   /**
    * Initializes the action.
    */
   AddTableAction()
   {
      // Type code passed to every fireOn... call so listeners can tell table changes from join or
      // link changes.
      m_Type = 2;
      m_AddRequestId = RequestID.addTableRequest;
      m_RemoveRequestId = RequestID.removeTableRequest;
   }

   /** <code>getAt</code> - Gets the T (Table) at the specified index.
   * @param index - the index of the object
   * to return.
   * @return the object in the collection at
   * the specified index.
   * @exception ReportSDKException */
   Object getAt(int index) throws ReportSDKException
   {
      // Add will have already verified the index
      // so don't do it again.
      // 

      if(null == m_Controller || false == (m_Controller instanceof DatabaseController))
      {
        // Table lookups are only possible through a DatabaseController; any other controller, or
        // none, throws here.
        ReportSDKException.throwReportSDKException(
             "CRSDK00000078", -2147215357,""); 
      }
      DatabaseController databaseController = (DatabaseController)m_Controller;
      return databaseController.getTableInternal(index);
   }

   /**
   * <code>insertAt</code> - Insert an object of type T into the collection at the specified index.
   * @param index - index where object is to be inserted.
   * @param T - object to insert.
   * @return index of object insertted.
   * @exception ReportSDKException */
   int insertAt(int index,Object T) throws ReportSDKException
   {
      // Add will have already verified the index
      // so don't do it again.
      // 

      if((T instanceof ITable) == false)
      {
         // Rejects anything that is not an ITable before touching the controller, so a wrong type
         // fails even when no controller is set.
         throw new ReportSDKIllegalArgumentException("CRSDK00001584");
      }
      
      if(null == m_Controller || false == (m_Controller instanceof DatabaseController))
      {
        ReportSDKException.throwReportSDKException(
             "CRSDK00000079", -2147215357,""); 
      }
      DatabaseController databaseController = (DatabaseController)m_Controller;
      // Passes the nodes from the last agent reply, which is null unless add or remove has stored
      // some.
      return databaseController.addTableInternal(index,(ITable)T, 
                             m_NewNavigationHierarchyNodes);
   }

   /**
   * <code>removeAt</code> - Removes object at the index specified.
   * @param index - index of object to remove.
   * @exception ReportSDKException */
   void removeAt(int index) throws ReportSDKException
   {
        if(null == m_Controller || 
            false == (m_Controller instanceof DatabaseController))
        { 
             ReportSDKException.throwReportSDKException(
                                    "CRSDK00000080", -2147215357,""); 
        }
        DatabaseController databaseController = (DatabaseController)m_Controller;
        // Uses the nodes stored by remove just before this call, so the agent request must come
        // first.
        databaseController.removeTableInternal(index, 
                                        m_NewNavigationHierarchyNodes);
   }

   /**
   * <code>add</code> - Add an object to the Repository.
   * @exception ReportSDKException */
   void add() throws ReportSDKException
   {
      fireOnAdding(m_Type,m_Index,m_T);

      // Sends the add request; the argument is negated here and passed as is in remove.
      ResultInfo resultInfo = sendRequest(!m_ForAdd);

      // The agent returns either the new table alone or a bag holding
      // the new table and the new navigation hierarchy nodes.
      IClone tableIn = (IClone)resultInfo.getResultObj();
      IClone newTable;

      // A bag reply carries both the table and the new nodes; a plain reply leaves the stored
      // nodes as they were.
      if (tableIn instanceof PropertyBag)
      {
          newTable = (IClone)((PropertyBag)tableIn).get("NewTable");
          m_NewNavigationHierarchyNodes = (NavigationHierarchyNodes) 
                ((PropertyBag)tableIn).get("NewNavigationHierarchyNodes");
      }
      else
      {
          newTable = tableIn;
      }

      // check table data to see if we have content 
      if (newTable.hasContent(m_T) == false)
      {
          // First save off the password.
          String oldPassword = ((ITable)m_T).getConnectionInfo().getPassword();

          // Now take a copy of the returned table.
          m_T = (IClone)newTable.clone(true);
          // The returned copy may lack the password; a null or empty one is replaced by the
          // caller's, so the connection keeps working.
          String newPassword = ((ITable)m_T).getConnectionInfo().getPassword();

          if(newPassword == null || newPassword.length() == 0)
          {
              // use the old password
              ((ITable)m_T).getConnectionInfo().setPassword(oldPassword);
          }               
      }
      // Puts the table in the collection at index m_Index.
      m_Index = insertAt(m_Index,m_T);
      
      // Fires with the index returned by insertAt, which may differ from the requested one.
      fireOnAdded(m_Type,m_Index,m_T);
   }

   /**
   * <code>remove</code> - Remove the object at the current index.
   * @exception ReportSDKException */
   void remove() throws ReportSDKException
   {
      // Call getAt first to make sure the index is valid.
      // (it will throw if it isn't)
      Object T = getAt(m_Index);

      // fire before calling RemoveAt, in case listeners
      // need to get the object at this index.
      fireOnRemoving(m_Type,m_Index,T);
      // The agent is asked before the local removal, so a failed request leaves the collection
      // intact.
      ResultInfo resultInfo = sendRequest(m_ForAdd);
      IXMLSerializable obj = resultInfo.getResultObj();
      // A null result keeps the nodes from the previous call.
      if(obj != null) 
      {
          assert(obj instanceof NavigationHierarchyNodes);
          m_NewNavigationHierarchyNodes = (NavigationHierarchyNodes)obj;
      }
      // Local removal runs only after listeners were told and the agent replied.
      removeAt(m_Index);
      fireOnRemoved(m_Type,m_Index,T);
   }


}
