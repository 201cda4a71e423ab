package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.data.ITableLink;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;

/**
 * Action that adds or removes one table link through the agent and mirrors it in the
 * DatabaseController.
 */
class AddTableLinkAction extends AddRemoveElementAction
{
   /**
    * Initializes the action.
    */
   AddTableLinkAction()
   {
      // Shares type code 3 with the join action, so listeners cannot tell links from joins by type
      // alone.
      m_Type = 3;
      m_AddRequestId = RequestID.addTableLinkRequest;
      m_RemoveRequestId = RequestID.removeTableLinkRequest;
   }

  /** <code>getAt</code> - Gets the T (TableLink) at the specified index.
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
        // Link lookups need a DatabaseController; any other controller, or none, throws.
        ReportSDKException.throwReportSDKException("CRSDK00000085", -2147215357,""); 
      }
      DatabaseController ctrl = (DatabaseController)m_Controller;
      return ctrl.getTableLinkInternal(index);
   }

   /**
   * <code>insertAt</code> - Insert an object of type T into the collection at the specified index.
   * @param index - index where object is to be inserted.
   * @param tableLink - object to insert.
   * @return index of object insertted.
   * @exception ReportSDKException */
   int insertAt(int index,Object tableLink) throws ReportSDKException
   {
      // Add will have already verified the index
      // so don't do it again.
      // 

      if((tableLink instanceof ITableLink) == false)
      {
          // Type check comes first, so a non-ITableLink fails even without a controller.
          throw new ReportSDKIllegalArgumentException("CRSDK00001586");
      }

      if(null == m_Controller || false == (m_Controller instanceof DatabaseController))
      {
        ReportSDKException.throwReportSDKException("CRSDK00000086", -2147215357,""); 
      }
      DatabaseController ctrl = (DatabaseController)m_Controller;
      // Returns the controller's index, which may differ from the one asked for.
      return ctrl.addTableLinkInternal(index,(ITableLink)tableLink);
   }

   /**
   * <code>removeAt</code> - Removes object at the index specified.
   * @param index - index of object to remove.
   * @exception ReportSDKException */
   void removeAt(int index) throws ReportSDKException
   {
        if(null == m_Controller || false == (m_Controller instanceof DatabaseController))
         {
             ReportSDKException.throwReportSDKException("CRSDK00000087", -2147215357,""); 
         }
        DatabaseController ctrl = (DatabaseController)m_Controller;
        // Index is assumed checked earlier, as no range check is made here.
        ctrl.removeTableLinkInternal(index);
   }
}
