/*
 * Manages the list-of-values networks in the data definition of a DataDefController. The public
 * add, modify and remove calls validate their input, then run an action through the
 * DataDefController, while package-level helpers change the list directly. Each stored network is
 * kept pointing at the definition's own data source instance with the matching ID;
 * resolveDataSource restores this after every copy or clone. Removing a network first removes the
 * parameter fields that use it, and removeIfUnused chains upward from parameters to networks to
 * data sources.
 */
package com.dranetor.sdk.occa.report.application;

import com.torvevia.lov.ILOVDataSource;
import com.torvevia.prompting.internal.ILOVNetworkController;
import com.torvevia.prompting.objectmodel.common.ILOVNetwork;
import com.torvevia.prompting.objectmodel.common.ILOVNetworks;
import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.sdk.occa.report.data.FieldDisplayNameType;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IParameter;
import com.dranetor.sdk.occa.report.data.ParameterField;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKParameterFieldException;

public class LOVNetworkController implements ILOVNetworkController {
   private final DataDefController dataDefController;

   LOVNetworkController(DataDefController controller) {
      this.dataDefController = controller;
   }

   public void modify(ILOVNetwork oldNetwork, ILOVNetwork newNetwork) throws ReportSDKException {
      // Both arguments must be non-null. The old network is located with findIndexOf, and a
      // negative index is reported as not found.
      if (oldNetwork != null && newNetwork != null) {
         int idx = this.getNetworks().findIndexOf(oldNetwork);
         if (idx < 0) {
            ReportSDKException.throwReportSDKException(-2147467259,
                  SDKResourceManager.getString("Error_LOVNetworkNotFound", this.dataDefController.getLocale()));
         }

         this.modify(idx, newNetwork);
      } else {
         throw new IllegalArgumentException();
      }
   }

   public void modify(int idx, ILOVNetwork newNetwork) throws ReportSDKException {
      if (newNetwork == null) {
         throw new IllegalArgumentException();
      } else {
         this.dataDefController.checkCanModify();
         // Only existing positions can be modified; unlike add, no clamping happens here.
         if (idx >= 0 && idx < this.getNetworks().size()) {
            ILOVNetwork oldNetwork = this.getNetwork(idx);
            this.validateUnique(oldNetwork, newNetwork);
            ModifyLOVNetworkAction action = new ModifyLOVNetworkAction();
            action.setController(this.dataDefController);
            action.setModification(idx, newNetwork);
            this.dataDefController.performAction(action, true);
         } else {
            throw new ArrayIndexOutOfBoundsException();
         }
      }
   }

   void updateAt(int idx, ILOVNetwork newNetwork) throws ReportSDKException {
      ILOVNetwork network = this.getNetworks().get(idx);
      // Copies into the stored object in place, then re-resolves its data source so it refers to
      // the definition's instance rather than one copied from newNetwork.
      newNetwork.copyTo(network, true);
      this.resolveDataSource(network);
   }

   public int add(ILOVNetwork network) throws ReportSDKException {
      return this.add(-1, network);
   }

   public int add(int idx, ILOVNetwork network) throws ReportSDKException {
      this.dataDefController.checkCanAdd();
      // Out-of-range indexes fall back to appending: with 2 networks, -1 and 5 both become 2.
      if (idx < 0 || idx > this.getNetworks().size()) {
         idx = this.getNetworks().size();
      }

      if (network == null) {
         throw new IllegalArgumentException();
      } else {
         // With no existing network given, the new one is checked against every stored network,
         // and its data source must already be in the definition.
         this.validateUnique(null, network);
         AddLOVNetworkAction action = new AddLOVNetworkAction();
         action.setController(this.dataDefController);
         action.setItem(idx, network);
         this.dataDefController.performAction(action, false);
         return idx;
      }
   }

   public void remove(ILOVNetwork network) throws ReportSDKException {
      int idx = this.getNetworks().findIndexOf(network);
      if (idx < 0) {
         ReportSDKException.throwReportSDKException(-2147467259,
               SDKResourceManager.getString("Error_LOVNetworkNotFound", this.dataDefController.getLocale()));
      }

      this.remove(idx);
   }

   private void removeParameterReferences(ILOVNetwork oldNetwork) throws ReportSDKException {
      Fields parameterFields = this.dataDefController.getDataDefinition().getParameterFields();

      // Walks backwards so that removing parameter i does not shift the positions still to be
      // visited.
      for(int i = parameterFields.size() - 1; i >= 0; --i) {
         IParameter param = (IParameter)parameterFields.get(i);
         if (param.getLOVNetwork() != null && CloneUtil.equalObjects(param.getLOVNetwork().getID(), oldNetwork.getID())) {
            this.dataDefController.getParameterFieldController().removeParameter(i, false, false);
         }
      }

   }

   public void remove(int idx) throws ReportSDKException {
      this.dataDefController.checkCanModify();
      // Parameters that refer to the network by ID go first, so none is left pointing at a removed
      // network.
      this.removeParameterReferences(this.getNetworks().get(idx));
      RemoveLOVNetworkAction action = new RemoveLOVNetworkAction();
      action.setController(this.dataDefController);
      action.setRemovedIndex(idx);
      this.dataDefController.performAction(action, false);
   }

   private void validateUnique(ILOVNetwork existingNetwork, ILOVNetwork newNetwork) throws ReportSDKException {
      if (newNetwork == null) {
         throw new IllegalArgumentException();
      } else {
         for (ILOVNetwork other : this.getNetworks()) {
            // The network being replaced, matched by content, is left out of the name, ID and URI
            // checks, so it may keep its own values.
            if (!CloneUtil.hasContent(other, existingNetwork)) {
               if (CloneUtil.equalStrings(other.getName(), newNetwork.getName())) {
                  ReportSDKException.throwReportSDKException(-2147467259,
                        SDKResourceManager.getString("Error_LOVNetworkNameMustBeUnique", this.dataDefController.getLocale()));
               }

               if (CloneUtil.equalObjects(other.getID(), newNetwork.getID())) {
                  ReportSDKException.throwReportSDKException(-2147467259,
                        SDKResourceManager.getString("Error_LOVNetworkIDMustBeUnique", this.dataDefController.getLocale()));
               }

               // Blank or absent URIs on stored networks never conflict.
               if (other.getEnterpriseURI() != null && other.getEnterpriseURI().length() > 0 && CloneUtil.equalStrings(other.getEnterpriseURI(), newNetwork.getEnterpriseURI())) {
                  ReportSDKException.throwReportSDKException(-2147467259,
                        SDKResourceManager.getString("Error_LOVNetworkEnterpriseURIMustBeUnique", this.dataDefController.getLocale()));
               }
            }
         }

         // A modification may not change how many prompts a network has; new networks skip this
         // check.
         if (existingNetwork != null && existingNetwork.getNumPrompts() != newNetwork.getNumPrompts()) {
            ReportSDKException.throwReportSDKException(-2147467259,
                  SDKResourceManager.getString("Error_CannotChangeLOVNetworkPrompts", this.dataDefController.getLocale()));
         }

         ILOVDataSource newDataSource = newNetwork.getLOVDataSource();
         if (newDataSource != null) {
            boolean found = false;

            for (ILOVDataSource ds : this.dataDefController.getDataDefinition().getLOVDataSources()) {
               // Every stored data source is compared by ID with no early exit; the network is
               // rejected when none matches.
               found |= ds.getID().equals(newDataSource.getID());
            }

            if (!found) {
               ReportSDKParameterFieldException.throwReportSDKParameterFieldException(-2147213303,
                     SDKResourceManager.getString("Error_LOVDataSourceNotFound", this.dataDefController.getLocale()));
            }
         }

      }
   }

   void updateParameterFields(Fields newParameters) throws ReportSDKException {
      Fields existingParameters = this.dataDefController.getDataDefinition().getParameterFields();

      for(int i = 0; i < newParameters.size(); ++i) {
         IField paramField = newParameters.getField(i);
         // Parameters are matched by field name. The assert requires each one to exist, but with
         // assertions off an unmatched parameter is skipped by the check below.
         int idx = existingParameters.find(paramField.getName(), FieldDisplayNameType.fieldName, null);

         assert idx >= 0;

         if (idx >= 0) {
            ParameterField existingParam = (ParameterField)existingParameters.getField(idx);
            // Copies onto the existing ParameterField, then lets the parameter controller resolve
            // its references against the definition.
            paramField.copyTo(existingParam, true);
            this.dataDefController.getParameterFieldController().resolveReferences(existingParam);
         }
      }

   }

   ILOVNetworks getNetworks() {
      return this.dataDefController.getDataDefinition().getLOVNetworks();
   }

   ILOVNetwork getNetwork(int idx) {
      return this.getNetworks().get(idx);
   }

   void updateMatching(ILOVNetwork newNetwork) throws ReportSDKException {
      for (ILOVNetwork n : this.getNetworks()) {
         // Every network with the same ID is updated, not just the first.
         if (CloneUtil.equalObjects(n.getID(), newNetwork.getID())) {
            newNetwork.copyTo(n, true);
            this.resolveDataSource(n);
         }
      }

   }

   int insertClone(int idx, ILOVNetwork newNetwork) throws ReportSDKException {
      ILOVNetwork clonedNetwork = (ILOVNetwork)newNetwork.clone(true);
      // Resolution runs before the clone joins the list, so the stored network refers to the
      // definition's data source instance rather than the caller's.
      this.resolveDataSource(clonedNetwork);
      ILOVNetworks networks = this.getNetworks();
      int size = networks.size();
      if (idx < 0 || idx > size) {
         idx = size;
      }

      networks.add(idx, clonedNetwork);
      return idx;
   }

   void removeAt(int idx) {
      this.getNetworks().remove(idx);
   }

   void removeIfUnused(ILOVNetwork network) throws ReportSDKException {
      if (network == null) {
         return;
      }

      Fields params = this.dataDefController.getDataDefinition().getParameterFields();
      boolean stillInUse = false;

      // Stops at the first parameter whose network has the same content as this one.
      for(int i = 0; i < params.size() && !stillInUse; ++i) {
         IParameter param = (IParameter)params.get(i);
         if (network.hasContent(param.getLOVNetwork())) {
            stillInUse = true;
         }
      }

      if (!stillInUse) {
         // The network is removed before its data source is checked, so this network no longer
         // counts as a user of that source in the data source controller's scan.
         this.remove(network);
         this.dataDefController.getLOVDataSourceController().removeIfUnused(network.getLOVDataSource());
      }

   }

   void resolveDataSource(ILOVNetwork network) throws ReportSDKException {
      ILOVDataSource dataSource = network.getLOVDataSource();
      if (dataSource != null) {
         // Looks up the ID among the definition's data sources and swaps the network's reference
         // to the instance found. As a result, copies carrying equal-ID data source objects all
         // end up sharing the stored one.
         ILOVDataSource resolvedDataSource = this.dataDefController.getDataDefinition().getLOVDataSources().findByID(dataSource.getID());
         if (resolvedDataSource == null) {
            ReportSDKParameterFieldException.throwReportSDKParameterFieldException(-2147467259,
                  SDKResourceManager.getString("Error_LOVDataSourceNotFound", this.dataDefController.getLocale()));
         }

         network.setLOVDataSource(resolvedDataSource);
      }

   }

   ILOVNetwork findByName(String name) {
      for (ILOVNetwork n : this.getNetworks()) {
         // Returns the first network whose name matches, or null when none does.
         if (CloneUtil.equalStrings(name, n.getName())) {
            return n;
         }
      }

      return null;
   }
}
