/*
 * Search operations that first check view-report rights. createCursor asks the injected
 * RowsetController for a search result sized by that controller's batch size and wraps it in a
 * cursor. getTriggeredAlerts sends request 273 and casts the result to Alerts. setRowsetController
 * must be called before createCursor, since the field starts null.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.data.Alerts;
import com.dranetor.sdk.occa.report.data.IFilter;
import com.dranetor.sdk.occa.report.data.IGroupPath;
import com.dranetor.sdk.occa.report.data.IRowsetMetaData;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

import java.util.EventObject;

public class SearchController extends ControllerBase
{
   private RowsetController m_RowsetController = null;

   SearchController()
   {
      // do nothing
   }

   public  SearchResultCursor createCursor(IGroupPath

                                         groupPath, IRowsetMetaData

                                         selectedFields, IFilter filter,

                                         boolean

                                         recursiveGroupSearch) throws

      ReportSDKException
   {
      checkViewReportRight();    // either read only or rw is OK

      // This call takes filter before selectedFields, the reverse of this method's own parameter
      // order.
      RowsetSearchResult searchResult = m_RowsetController.getSearchResult(
         groupPath, filter, selectedFields,
         m_RowsetController.getRowsetBatchSize(), recursiveGroupSearch);
      return searchResult.createCursor();
   }

   void fireOnEvent(EventType
                  type, EventObject
                  eventObject) throws ReportSDKException
   {
      // do nothing
   }

   public Alerts getTriggeredAlerts() throws ReportSDKException
   {
      checkViewReportRight();    // either read only or rw is OK

      ResultInfo resultInfo = send(273, 0, null );
      Object result = resultInfo.getResultObj();

      // A null result passes through as null; a non-null result that is not Alerts throws
      // ClassCastException.
      return(result == null ? null : (Alerts) result);
   }

   void setRowsetController(RowsetController rowsetController)
   {
      m_RowsetController = rowsetController;
   }
}
