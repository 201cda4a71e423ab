package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.data.TableJoin;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;

/**
 * Action that adds or removes one table join through the agent and mirrors it in the
 * DatabaseController.
 */
class AddTableJoinAction extends AddRemoveElementAction
{
   /**
    * Initializes the action.
    */
   AddTableJoinAction()
   {
      // Same type code as the table link action, so listeners see joins and links as one kind.
      m_Type = 3;
      m_AddRequestId = RequestID.addTableJoinRequest;
      m_RemoveRequestId = RequestID.removeTableJoinRequest;
   }

  /** <code>getAt</code> - Gets the T (TableJoin) at the specified index.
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
        // Join lookups need a DatabaseController; any other controller, or none, throws.
        ReportSDKException.throwReportSDKException("CRSDK00000082", -2147215357,""); 
      }
      DatabaseController ctrl = (DatabaseController)m_Controller;
      return ctrl.getTableJoinInternal(index);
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

      if((T instanceof TableJoin) == false)
      {
          // Type check comes first, so a non-TableJoin fails even without a controller.
          throw new ReportSDKIllegalArgumentException("CRSDK00001585");
      }

      if(null == m_Controller || false == (m_Controller instanceof DatabaseController))
      {
        ReportSDKException.throwReportSDKException("CRSDK00000083", -2147215357,""); 
      }
      DatabaseController ctrl = (DatabaseController)m_Controller;
      // Return the index.
      return ctrl.addTableJoinInternal(index,(TableJoin)T);
   }

   /**
   * <code>removeAt</code> - Removes object at the index specified.
   * @param index - index of object to remove.
   * @exception ReportSDKException */
   void removeAt(int index) throws ReportSDKException
   {
        if(null == m_Controller || false == (m_Controller instanceof DatabaseController))
         {
             ReportSDKException.throwReportSDKException("CRSDK00000084", -2147215357,""); 
         }
        DatabaseController ctrl = (DatabaseController)m_Controller;
        // No navigation nodes are involved, unlike table removal.
        ctrl.removeTableJoinInternal(index);
   }
}
