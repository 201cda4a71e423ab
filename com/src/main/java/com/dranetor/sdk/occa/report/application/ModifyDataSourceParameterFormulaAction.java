/*
 * Records an undoable change to one parameter formula of a stored procedure table. The constructor
 * builds a forward bag carrying the new formula and a reverse bag carrying the old one, both keyed
 * by the same table name and formula index. applyModification applies whichever bag it is given.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.data.IDataSourceParameterFormula;
import com.dranetor.sdk.occa.report.data.IProcedure;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

public class ModifyDataSourceParameterFormulaAction extends ReportRequestAction {
   public ModifyDataSourceParameterFormulaAction(String tableName, int index, IDataSourceParameterFormula oldDsParamFormula, IDataSourceParameterFormula newDsParamFormula) {
      this.type = 7;
      this.modifyRequest = RequestID.modifyDataSourceParameterFormulaRequest;
      PropertyBag mainBag = new PropertyBag();
      mainBag.putStringValue("ModifyGeneric_HostName", tableName);
      mainBag.putIntValue("ModifyGeneric_OldIndex", index);
      mainBag.put("ModifyGeneric_NewObject", newDsParamFormula);
      PropertyBag reverseBag = new PropertyBag();
      reverseBag.putStringValue("ModifyGeneric_HostName", tableName);
      reverseBag.putIntValue("ModifyGeneric_OldIndex", index);
      reverseBag.put("ModifyGeneric_NewObject", oldDsParamFormula);
      this.setBags(mainBag, reverseBag);
   }

   @Override
   void applyModification(PropertyBag newData) throws ReportSDKException {
      String hostName = newData.getStringValue("ModifyGeneric_HostName");
      int oldIndex = newData.getIntValue("ModifyGeneric_OldIndex");
      IDataSourceParameterFormula dsParamFormula = (IDataSourceParameterFormula)newData.get("ModifyGeneric_NewObject");
      // The table is found by name through the DatabaseController and must be an IProcedure. The
      // formula at the stored index is then overwritten in place by copyTo, so applying the
      // reverse bag restores the old values into the same object.
      IProcedure proc = (IProcedure)((DatabaseController)this.controller).findTableByName(hostName);
      IDataSourceParameterFormula oldParameterFormula = proc.getParameterFormulas().getFormula(oldIndex);
      dsParamFormula.copyTo(oldParameterFormula, true);
   }
}
