/*
 * Describes the undoable insertion of a list-of-values data source, mapping ControllerAction's
 * get, insert and remove of an item by index onto the LOVDataSourceController of the owning
 * DataDefController.
 */
package com.dranetor.sdk.occa.report.application;

import com.torvevia.lov.ILOVDataSource;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

public class AddLOVDataSourceAction extends ControllerAction {
   AddLOVDataSourceAction() {
      this.type = 16;
      this.addRequest = RequestID.addPromptingObjectRequest;
      this.removeRequest = RequestID.removePromptingObjectRequest;
   }

   private LOVDataSourceController getDataSourceController() throws ReportSDKException {
      // A missing controller, or one that is not a DataDefController, is rejected with a
      // ReportSDKException rather than reaching the cast.
      if (this.controller == null || !(this.controller instanceof DataDefController)) {
         ReportSDKException.throwReportSDKException(-2147215357, "");
      }

      return ((DataDefController)this.controller).getLOVDataSourceController();
   }

   @Override
   Object getItem(int idx) throws ReportSDKException {
      return this.getDataSourceController().getDataSource(idx);
   }

   @Override
   int insertItem(int index, Object item) throws ReportSDKException {
      ILOVDataSource ds = (ILOVDataSource)item;
      // insertClone stores a deep clone and returns the index actually used, which is the end of
      // the list when the requested one is out of range.
      return this.getDataSourceController().insertClone(index, ds);
   }

   @Override
   void removeItem(int index) throws ReportSDKException {
      this.getDataSourceController().removeAt(index);
   }
}
