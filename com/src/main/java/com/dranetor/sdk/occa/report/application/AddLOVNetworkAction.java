/*
 * Describes the undoable insertion of a list-of-values network, routing ControllerAction's get,
 * insert and remove of an item by index to the LOVNetworkController of the owning
 * DataDefController.
 */
package com.dranetor.sdk.occa.report.application;

import com.torvevia.prompting.objectmodel.common.ILOVNetwork;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

public class AddLOVNetworkAction extends ControllerAction {
   AddLOVNetworkAction() {
      this.type = 15;
      this.addRequest = RequestID.addPromptingObjectRequest;
      this.removeRequest = RequestID.removePromptingObjectRequest;
   }

   private LOVNetworkController getNetworkController() throws ReportSDKException {
      // The owner must be a DataDefController; a missing or different controller is rejected with
      // a ReportSDKException rather than reaching the cast.
      if (this.controller == null || !(this.controller instanceof DataDefController)) {
         ReportSDKException.throwReportSDKException(-2147215357, "");
      }

      return ((DataDefController)this.controller).getLOVNetworkController();
   }

   @Override
   Object getItem(int idx) throws ReportSDKException {
      return this.getNetworkController().getNetwork(idx);
   }

   @Override
   int insertItem(int index, Object item) throws ReportSDKException {
      ILOVNetwork network = (ILOVNetwork)item;
      // The stored network is a deep clone whose data source has been resolved against the
      // definition, so later changes to the caller's object do not reach it.
      return this.getNetworkController().insertClone(index, network);
   }

   @Override
   void removeItem(int index) throws ReportSDKException {
      this.getNetworkController().removeAt(index);
   }
}
